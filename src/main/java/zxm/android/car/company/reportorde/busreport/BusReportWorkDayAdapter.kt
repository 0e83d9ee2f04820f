/*
 * Renders one month's workdays as tappable day cells and keeps one selected day in the shared
 * BusSubReportOrderActivity.selectDayMap. Each bind styles the cell from the day's state, outlines
 * it when its day is in selectDayMap, and shows a red point when the day is in
 * crateWorkDayReportMap. A tap on a day whose state is not negative replaces the selection,
 * redraws this list and posts the day string on LiveEventBus.
 */
package zxm.android.car.company.reportorde.busreport

import android.graphics.Color
import android.widget.FrameLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import zxm.android.car.R
import zxm.android.car.company.reportorde.busreport.model.EffReportOrderDetail

class BusReportWorkDayAdapter(data: MutableList<EffReportOrderDetail.WorkDay.Day?>?) :
    BaseQuickAdapter<EffReportOrderDetail.WorkDay.Day?, BaseViewHolder>(
        R.layout.adapter_work_day_item2, data
    ) {

    override fun convert(holder: BaseViewHolder, item: EffReportOrderDetail.WorkDay.Day?) {
        if (item == null) {
            return
        }
        val xtv = holder.getView<TextView>(R.id.day_tv)
        try {
            // Shows only the third dash-separated part of day. If day has fewer than three parts,
            // the exception is caught and the recycled view keeps its previous text.
            xtv.text = item.day?.split("-")?.get(2)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (item.state != null && item.state == 0) {
            xtv.setTextColor(Color.parseColor("#333333"))
            xtv.setBackgroundResource(R.drawable.normal2_bg)
        }
        if (item.state != null && item.state == 1) {
            xtv.setTextColor(Color.parseColor("#FFFFFF"))
            xtv.setBackgroundResource(R.drawable.checked2_bg)
        }
        if (item.state != null && item.state == 2) { //已上报车务工作日
            xtv.setTextColor(Color.parseColor("#FFFFFF"))
            xtv.setBackgroundResource(R.drawable.checked2_bg)
        }
        // Negative states get the normal4_bg look, and the click listener below ignores taps on
        // them.
        if (item.state != null && item.state!! < 0) {
            xtv.setTextColor(Color.parseColor("#FFFFFF"))
            xtv.setBackgroundResource(R.drawable.normal4_bg)
        }

        val day = item.day!!
        if (BusSubReportOrderActivity.selectDayMap.containsKey(day)) {
            holder.getView<FrameLayout>(R.id.root_layout)
                .setBackgroundResource(R.drawable.normal5_bg)
        } else {
            holder.getView<FrameLayout>(R.id.root_layout)
                .setBackgroundResource(R.drawable.normal6_bg)
        }
        if (BusSubReportOrderActivity.crateWorkDayReportMap.containsKey(day)) {
            holder.setGone(R.id.red_point_tv, false)
        } else {
            holder.setGone(R.id.red_point_tv, true)
        }

        xtv.setOnClickListener {
            if (item.state != null && item.state!! < 0) {
                return@setOnClickListener
            }
            // Clearing the map before the put leaves at most one selected day in the shared map.
            BusSubReportOrderActivity.selectDayMap.clear()
            BusSubReportOrderActivity.selectDayMap.put(item.day!!, item.day!!)
            notifyDataSetChanged()
            LiveEventBus.get<String>("mBusReportSubOrderActivity").post(item.day!!)
        }
    }

}
