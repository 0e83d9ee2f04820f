/*
 * Binds each ArrBean to one row of item_arr_pop: the title is always set, and the icon is shown
 * only when res is not -1.
 */
package zxm.android.car.view.popup

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zxm.android.car.R

/**
 * EasyPopup 菜单列表
 */
class ArrAdapter(data: MutableList<ArrBean>) :
    BaseQuickAdapter<ArrBean, BaseViewHolder>(R.layout.item_arr_pop, data) {

    override fun convert(holder: BaseViewHolder, item: ArrBean) {
        holder.setText(R.id.arr_title_tv, item.title)
        val icon = holder.getView<ImageView>(R.id.arr_icon_iv)
        if (item.res == -1) {
            holder.setGone(R.id.arr_icon_iv, true)
        } else {
            // The icon is made visible again here because a recycled row may have been hidden for
            // an earlier item without an icon.
            holder.setGone(R.id.arr_icon_iv, false)
            icon.setImageResource(item.res)
        }
    }
}
