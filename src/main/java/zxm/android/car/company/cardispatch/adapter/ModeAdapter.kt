/*
 * Binds IntervalTimeData items to item_car_mode rows; convert sets nothing, so each row shows only
 * what the layout itself defines.
 */
package zxm.android.car.company.cardispatch.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import zxm.android.car.R
import zxm.android.car.company.cardispatch.bean.CarDispatchVo

class ModeAdapter(data: MutableList<CarDispatchVo.IntervalTimeData>) :
    BaseQuickAdapter<CarDispatchVo.IntervalTimeData, BaseViewHolder>(R.layout.item_car_mode, data) {
    override fun convert(helper: BaseViewHolder, item: CarDispatchVo.IntervalTimeData) {
    }
}
