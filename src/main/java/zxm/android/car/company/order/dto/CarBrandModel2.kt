/*
 * Serializable car-series record holding only an id, defaulting to "-1", and a name.
 */
package zxm.android.car.company.order.dto

import kotlinx.serialization.Serializable

@Serializable
class CarBrandModel2 {
    //车系
    var seriesId: String = "-1"

    var seriesName: String = ""
}
