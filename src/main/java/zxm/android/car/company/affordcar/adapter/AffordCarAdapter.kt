/*
 * Fills each row of a shared-car list from one entry: the route name, the start-to-end time span
 * and both addresses go into text views, while licence, seat count and series are set on shape
 * buttons.
 */
package zxm.android.car.company.affordcar.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import zxm.android.car.R
import zxm.android.car.company.affordcar.vo.NewShareCarVO
import zxm.android.car.view.shapebtn.CommonShapeButton

class AffordCarAdapter(data: MutableList<NewShareCarVO.ShareCarVO?>) :
    BaseQuickAdapter<NewShareCarVO.ShareCarVO?, BaseViewHolder>(R.layout.item_afford_car2, data) {
    override fun convert(helper: BaseViewHolder, item: NewShareCarVO.ShareCarVO?) {
        // A null entry skips every binding, so the row keeps whatever a recycled view last showed.
        item?.apply {
            helper.setText(R.id.title_tv, wayName)
            helper.setText(R.id.time_value_tv, "$startTime" + "至" + endTime)
            helper.setText(R.id.outgoing_value_tv, startAddr)
            helper.setText(R.id.destination_value_tv, endAddr)
            helper.getView<CommonShapeButton>(R.id.car_number_tv).text = carLicense
            helper.getView<CommonShapeButton>(R.id.seat_tv).text = "${seat}座"
            helper.getView<CommonShapeButton>(R.id.series_tv).text = seriesName.toString()
        }

    }


}
