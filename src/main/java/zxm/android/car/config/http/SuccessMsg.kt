/*
 * Pairs a numeric status with a payload of any type.
 */
package zxm.android.car.config.http

class SuccessMsg(val status: Int, val any: Any)
