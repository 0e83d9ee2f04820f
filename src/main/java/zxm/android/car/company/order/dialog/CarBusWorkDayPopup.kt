/*
 * Shows a bottom popup with a weekday header row and a paged grid of day numbers for the current
 * month, where the user toggles days and then confirms or cancels. onCreate builds both lists
 * once. WorkDayAdapter reads and writes the caller's busDayMap, which is keyed by two-digit day
 * text, so the choices stay in that map after the popup closes. Confirm and cancel each report a
 * fixed status string through TimeCall and then dismiss.
 */
package zxm.android.car.company.order.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.core.BottomPopupView

import java.util.ArrayList
import java.util.Date

import org.apache.commons.lang3.time.DateFormatUtils
import org.apache.commons.lang3.time.DateUtils

import zxm.android.car.R
import zxm.android.car.company.order.bus.BusDayModel

/**
 * @Description 用车时间
 */
@Deprecated("废弃")
class CarBusWorkDayPopup(
    var mTimeCall: TimeCall,
    var busDayMap: MutableMap<String, BusDayModel>,
    context: Context
) : BottomPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        initTimePicker()
    }

    private fun initTimePicker() {
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            // Only a status string is passed back; the chosen days live in the shared busDayMap.
            mTimeCall.timeCall("scc")
            dismiss()
        }
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            mTimeCall.timeCall("err")
            dismiss()
        }
        val dayList = ArrayList<BusDayModel>()
        // 5 = DateUtils.RANGE_MONTH_SUNDAY
        val calRange = DateUtils.iterator(Date(), 5)
        while (calRange.hasNext()) {
            val cal = calRange.next()
            val model = BusDayModel()
            // Day text is zero-padded, such as "05", so a neighbouring month's day shares its map
            // key with the same day number of this month.
            model.day = DateFormatUtils.format(cal, "dd")
            // Only these three day numbers get state 1. Every other day keeps BusDayModel's
            // default state.
            if (model.day == "15" || model.day == "16" || model.day == "17") {
                model.state = 1
            }
            dayList.add(model)
        }

        // Every day appears twice in the adapter, so each key shows in two cells that read and
        // toggle the same map entry.
        val duplicateList = ArrayList<BusDayModel>()
        duplicateList.addAll(dayList)
        duplicateList.addAll(dayList)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = WorkDayAdapter(duplicateList)
        // PagerSnapHelper makes scrolling settle on one page at a time.
        val snapHelper: SnapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(findViewById(R.id.recyclerView))

        val weekList = arrayListOf("日", "一", "二", "三", "四", "五", "六")
        findViewById<RecyclerView>(R.id.recyclerViewWeek).adapter = WeekAdapter(weekList)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_car_bus_work_day
    }

    inner class WorkDayAdapter(data: MutableList<BusDayModel>) :
        BaseQuickAdapter<BusDayModel, BaseViewHolder>(R.layout.adapter_work_day_item, data) {
        override fun convert(holder: BaseViewHolder, item: BusDayModel) {
            holder.setText(R.id.mDayTv, item.day)
            val mTextView: TextView = holder.getView(R.id.mDayTv)

            // Colour comes from busDayMap, not from item.state, so a day that is absent from the
            // map is drawn grey even when its item state is 1.
            when (busDayMap[item.day]?.state) {
                1 -> {
                    mTextView.setTextColor(Color.parseColor("#333333"))
                    mTextView.setBackgroundResource(R.drawable.normal2_bg)
                }
                2 -> {
                    mTextView.setTextColor(Color.parseColor("#FFFFFF"))
                    mTextView.setBackgroundResource(R.drawable.checked2_bg)
                }
                else -> {
                    mTextView.setTextColor(Color.parseColor("#AAAAAA"))
                    mTextView.setBackgroundResource(R.drawable.normal2_bg)
                }
            }

            mTextView.setOnClickListener(View.OnClickListener {
                // Taps are filtered by the item's own state while the look comes from the map, so
                // an item with state 0 ignores taps.
                if (item.state == 0) {
                    return@OnClickListener
                }
                val model: BusDayModel? = busDayMap[item.day]
                if (model == null) {
                    // The first accepted tap on a day adds it to the map with state 2.
                    busDayMap[item.day] = BusDayModel(2, item.day)
                } else {
                    // Later taps flip the state between 1 and 2, and any other stored state
                    // becomes 1.
                    if (model.state == 1) {
                        model.state = 2
                    } else {
                        model.state = 1
                    }
                }
                // Only this cell is rebound, so the duplicate cell for the same day keeps its old
                // look until it is bound again.
                notifyItemChanged(holder.bindingAdapterPosition)
            })
        }

    }

    inner class WeekAdapter(data: MutableList<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_work_day_item, data) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.mDayTv, item)
            holder.setTextColor(R.id.mDayTv, Color.parseColor("#333333"))
        }
    }

    interface TimeCall {
        fun timeCall(result: String?)
    }
}
