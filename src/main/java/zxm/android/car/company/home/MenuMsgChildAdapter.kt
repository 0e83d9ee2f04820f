/*
 * Binds plain strings into the same tile layout as the menu grid, alternating margins so that
 * neighbouring items get their gutter on opposite sides.
 */
package zxm.android.car.company.home

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.lucode.hackware.magicindicator.buildins.UIUtil
import zxm.android.car.R

class MenuMsgChildAdapter(data: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(
        R.layout.item_memu_item_child, data
    ) {

    override fun convert(helper: BaseViewHolder, item: String) {

        val layoutParams = helper.itemView.layoutParams as ViewGroup.MarginLayoutParams
        // Even positions get 8dp on the left and odd positions 8dp on the right. Both margins are
        // set every time, so a recycled view drops its old values.
        if (helper.bindingAdapterPosition % 2 == 0) {
            layoutParams.leftMargin = UIUtil.dip2px(context, 8)
            layoutParams.rightMargin = UIUtil.dip2px(context, 0)
        } else {
            layoutParams.leftMargin = UIUtil.dip2px(context, 0)
            layoutParams.rightMargin = UIUtil.dip2px(context, 8)
        }
        helper.itemView.layoutParams = layoutParams
        helper.setText(R.id.memu_child_tv, item)
    }
}
