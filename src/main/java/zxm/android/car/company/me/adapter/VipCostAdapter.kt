/*
 * Shows price options as cards with single selection, where map holds at most one key: the adapter
 * position of the chosen card. Each bind styles a card as selected or plain by checking for that
 * key, and a tap replaces the key and rebinds every row.
 */
package zxm.android.car.company.me.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import java.util.HashMap

import net.lucode.hackware.magicindicator.buildins.UIUtil

import zxm.android.car.R

class VipCostAdapter : BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Only the keys are read; the value stored is an empty string.
     */
    val map: MutableMap<Int, String> = HashMap()

    constructor(data: MutableList<String>) : super(R.layout.adapter_item_vip_cost, data)

    override fun convert(holder: BaseViewHolder, bean: String) {
        // The cast assumes the item's layout params are margin params. Each bind sets an 8dp left
        // margin, converted to pixels, and reassigns the params so the change applies.
        val layoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.leftMargin = UIUtil.dip2px(context, 8.0);

        holder.itemView.layoutParams = layoutParams

        val linearLayout = holder.getView<LinearLayout>(R.id.layout_kg)

        // Both branches set the background and all three text colours, so a recycled card never
        // keeps the other style.
        if (map.containsKey(holder.bindingAdapterPosition)) {

            linearLayout.setBackgroundResource(R.drawable.shape_solid_ffffff_corner10_org)
            holder.getView<TextView>(updatelibrary.R.id.title_tv).setTextColor(Color.parseColor("#6F4F23"))
            holder.getView<TextView>(R.id.discountPrice_tv)
                .setTextColor(Color.parseColor("#EC6A2C"))
            holder.getView<TextView>(R.id.originalPrice_tv)
                .setTextColor(Color.parseColor("#999999"))

        } else {


            linearLayout.setBackgroundResource(R.drawable.shape_solid_ffffff_corner10)
            holder.getView<TextView>(updatelibrary.R.id.title_tv).setTextColor(Color.parseColor("#333333"))
            holder.getView<TextView>(R.id.discountPrice_tv)
                .setTextColor(Color.parseColor("#333333"))
            holder.getView<TextView>(R.id.originalPrice_tv)
                .setTextColor(Color.parseColor("#999999"))
        }


        linearLayout.setOnClickListener(View.OnClickListener {

            // Clearing first keeps the selection single. Tapping position 2 after position 0
            // leaves only key 2, and notifyDataSetChanged rebinds all rows so card 0 returns to
            // the plain style.
            map.clear()
            map.put(holder.bindingAdapterPosition, "")
            notifyDataSetChanged()
        });

    }

}
