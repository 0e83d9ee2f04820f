/*
 * Exposes the file-private age to the module through getAge.
 */
package zxm.android.car.test

private val age: Int = 1

internal fun getAge(): Int {
    return age
}
