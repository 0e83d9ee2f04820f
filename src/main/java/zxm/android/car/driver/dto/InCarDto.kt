package zxm.android.car.driver.dto

/**
 * One fee row typed when the driver ends a trip: the item's title, its value and its id.
 */
class InCarDto(var title: String, var value: String, var id: String)
