/*
 * Serializable car-series record whose seriesId defaults to "-1", with extra ext text.
 */
package zxm.android.car.company.order.dto

import kotlinx.serialization.Serializable

@Serializable
class CarBrandModel {
    var ext: String = ""
    //车系
    var seriesId: String = "-1"
    var seriesName: String = ""
}
