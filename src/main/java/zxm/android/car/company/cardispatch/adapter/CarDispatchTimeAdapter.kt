/*
 * Shows one time interval per row, with text from interval and a border drawable chosen by status.
 */
package zxm.android.car.company.cardispatch.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import zxm.android.car.R
import zxm.android.car.company.cardispatch.bean.CarDispatchVo

class CarDispatchTimeAdapter(data: MutableList<CarDispatchVo.IntervalTimeData>) :
    BaseQuickAdapter<CarDispatchVo.IntervalTimeData, BaseViewHolder>(
        R.layout.item_car_dispatch_time, data
    ) {
    override fun convert(helper: BaseViewHolder, item: CarDispatchVo.IntervalTimeData) {
        helper.setText(R.id.time_tv, item.interval)
        // Status 1, 2 and 3 each pick their own stroke drawable. Any other status sets no
        // background, so a recycled row keeps the background from the item it showed before.
        when (item.status) {
            1 -> {
                helper.getView<TextView>(R.id.time_tv)
                    .setBackgroundResource(R.drawable.shape_stroke_fcbdbd)
            }
            2 -> {
                helper.getView<TextView>(R.id.time_tv)
                    .setBackgroundResource(R.drawable.shape_stroke_a8e1b2)
            }
            3 -> {
                helper.getView<TextView>(R.id.time_tv)
                    .setBackgroundResource(R.drawable.shape_stroke_f5da9d)
            }
        }

    }
}
