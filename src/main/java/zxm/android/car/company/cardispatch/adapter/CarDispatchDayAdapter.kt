/*
 * Shows one row per DayData with its day text and an inner timeRv list. Each bind fills that list
 * with a new CarDispatchTimeAdapter over the day's timeDataList. Touches on the inner list are
 * handed to the row container.
 */
package zxm.android.car.company.cardispatch.adapter

import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import zxm.android.car.R
import zxm.android.car.company.cardispatch.bean.CarDispatchVo

class CarDispatchDayAdapter(data: MutableList<CarDispatchVo.DayData>) :
    BaseQuickAdapter<CarDispatchVo.DayData, BaseViewHolder>(R.layout.item_car_dispatch_day, data) {
    override fun convert(helper: BaseViewHolder, item: CarDispatchVo.DayData) {
        helper.setText(R.id.car_day_tv, item.day)
        // Setting an empty listener makes root_ll clickable, so its onTouchEvent handles and
        // consumes the events forwarded from timeRv.
        helper.getView<LinearLayout>(R.id.root_ll).setOnClickListener { }
        val timeRv = helper.getView<RecyclerView>(R.id.timeRv)
        timeRv.setHasFixedSize(true)
        // Forward touches on the inner list to the row container
        val onTouchListener = View.OnTouchListener { v, event ->
            helper.getView<LinearLayout>(R.id.root_ll).onTouchEvent(event)
        }
        timeRv.setOnTouchListener(onTouchListener)
        val adapter = CarDispatchTimeAdapter(item.timeDataList)
        timeRv.adapter = adapter

    }
}
