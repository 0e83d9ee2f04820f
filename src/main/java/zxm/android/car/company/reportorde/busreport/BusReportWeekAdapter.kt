/*
 * Binds each string in the list to the day_tv text of an adapter_work_day_item3 row, always in the
 * same dark grey, one row per item.
 */
package zxm.android.car.company.reportorde.busreport

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zxm.android.car.R

class BusReportWeekAdapter(data: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_work_day_item3, data) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.day_tv, item)
        holder.setTextColor(R.id.day_tv, Color.parseColor("#333333"))
    }

}
