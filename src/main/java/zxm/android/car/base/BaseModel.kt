/*
 * Serializable response envelope holding a nullable code and message.
 */
package zxm.android.car.base

import kotlinx.serialization.Serializable

@Serializable
data class BaseModel(
    var code: String?,
    var message: String?
)
