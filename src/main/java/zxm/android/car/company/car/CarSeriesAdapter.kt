/*
 * Binds each series bean's seriesName into an item_car_series row. The popup's click listener, not
 * this adapter, maps a position back to a series.
 */
package zxm.android.car.company.car

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zxm.android.car.R
import zxm.android.car.model.vo.CarBrandVo

class CarSeriesAdapter(data: MutableList<CarBrandVo.SeriesInfoListBean>) :
    BaseQuickAdapter<CarBrandVo.SeriesInfoListBean, BaseViewHolder>(R.layout.item_car_series, data) {

    override fun convert(helper: BaseViewHolder, item: CarBrandVo.SeriesInfoListBean) {

        helper.setText(R.id.carName_tv, item.seriesName)

    }
}
