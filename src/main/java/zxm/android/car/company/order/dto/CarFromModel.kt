/*
 * Holds a car category's id and name as a kotlinx-serializable value.
 */
package zxm.android.car.company.order.dto

import kotlinx.serialization.Serializable

@Serializable
data class CarFromModel(
    // 车型类型id
    var categoryId: String,
    // 车型名称
    var categoryName: String,
)
