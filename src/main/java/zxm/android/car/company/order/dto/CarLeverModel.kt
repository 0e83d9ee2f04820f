/*
 * Holds a car package id and name; decoding fails unless both are present.
 */
package zxm.android.car.company.order.dto

import kotlinx.serialization.Serializable

@Serializable
data class CarLeverModel(
    // 车型套餐id
    var packageId : String,
    // 车型套餐名称
    var packageName : String
)
