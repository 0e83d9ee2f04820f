/*
 * Binds same-city carpool cars to list rows, showing the time span, addresses, licence, model,
 * seat count and company name.
 */
package zxm.android.car.company.affordcar.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import zxm.android.car.R
import zxm.android.car.company.affordcar.vo.ShareModeCarVo
import zxm.android.car.config.CommonRequest

/**
 * @Description 同城拼车Adapter
 */
class CityShareModeCarAdapter(data: MutableList<ShareModeCarVo>) :
    BaseQuickAdapter<ShareModeCarVo, BaseViewHolder>(R.layout.item_city_share_mode_car, data) {
    override fun convert(helper: BaseViewHolder, item: ShareModeCarVo) {
        item.run {
            // The model label comes from the equipment_data table in CommonRequest.getMap(), keyed
            // by carFormId as a string; a missing table throws at !!, while an unknown id sets
            // null text.
            helper.setText(R.id.routeTimeTv,"${startTime}至${endTime}")
                .setText(R.id.outgoingValueTv,startAddr)
                .setText(R.id.destinationValueTv,endAddr)
                .setText(R.id.carNumTv,carLicense)
                .setText(R.id.modelTv,
                    CommonRequest.getMap()["equipment_data"]!![carFormId.toString()] as CharSequence?
                )
                .setText(R.id.seatTv,"${seat}座")

                .setText(R.id.carCompanyTv,wayName)
        }
    }




}
