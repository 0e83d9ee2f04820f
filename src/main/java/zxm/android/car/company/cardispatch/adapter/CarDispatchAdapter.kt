/*
 * Binds CarDispatchVo items to item_car_dispatch rows; convert sets nothing, so each row shows
 * only what the layout itself defines.
 */
package zxm.android.car.company.cardispatch.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import zxm.android.car.R
import zxm.android.car.company.cardispatch.bean.CarDispatchVo

class CarDispatchAdapter(data: MutableList<CarDispatchVo>) :
    BaseQuickAdapter<CarDispatchVo, BaseViewHolder>(R.layout.item_car_dispatch, data) {
    override fun convert(helper: BaseViewHolder, item: CarDispatchVo) {
    }
}
