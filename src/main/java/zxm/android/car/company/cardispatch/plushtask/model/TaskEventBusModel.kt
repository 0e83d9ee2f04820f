/*
 * Carries a mutable string key and value plus an integer type, defaulting to empty strings and
 * zero.
 */
package zxm.android.car.company.cardispatch.plushtask.model

class TaskEventBusModel(var key: String = "", var value: String = "", var type: Int = 0)
