/*
 * Turns a district-list response into ProvinceVo entries and puts a fixed entry first. It then
 * publishes the filled list on the queryDistList bus channel.
 */
package zxm.android.car.company.cardispatch.plushtask

import com.jeremyliao.liveeventbus.LiveEventBus

import zxm.android.car.company.cardispatch.bean.ProvinceVo
import zxm.android.car.company.cardispatch.vo.DistVoModel
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback

class DistListCallback(private val addressData: MutableList<ProvinceVo>) : HoCallback<DistVoModel>() {
    override fun handleSuccess(json: String, response: HoBaseResponse<DistVoModel>) {
        val data = response.body
        // A null body, a null list or an empty list leaves addressData untouched and posts
        // nothing.
        data?.distList?.let {
            if(it.isNotEmpty()){
                // The list is cleared and refilled in place, so anything that holds this same list
                // sees the new contents.
                addressData.clear()
                // The fixed first entry has adCode and centerDist both set to -789. Three server
                // districts therefore give four entries.
                val distVo = ProvinceVo()
                distVo.name="中心市区"
                distVo.adCode="-789"
                distVo.centerDist = "-789"
                addressData.add(distVo)
                // Each district copies only six fields: name, centerDist, adCode, parentCode,
                // center and cityCode.
                for(vo in it){
                    val proCity = ProvinceVo()
                    proCity.name = vo.name
                    proCity.centerDist = vo.centerDist
                    proCity.adCode = vo.adCode
                    proCity.parentCode = vo.parentCode
                    proCity.center = vo.center
                    proCity.cityCode = vo.cityCode
                    addressData.add(proCity)
                }
                LiveEventBus.get<Any>("queryDistList").post(addressData)
            }
        }
    }

    /**
     * A failure posts nothing, so listeners keep the previous list.
     */
    override fun onErrorResponse(err: String) {

    }


}
