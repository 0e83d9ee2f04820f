/*
 * Data holder pairing a day string with an integer state, defaulting to empty and 0.
 */
package zxm.android.car.company.order.bus

class BusDayModel(
    var state: Int = 0,
    var day: String = ""
)
