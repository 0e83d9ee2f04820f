/*
 * Declares an infix elseLet that takes a block receiving a Boolean.
 */
package zxm.android.car.util

interface Else {
  infix fun elseLet(elseBlock: (Boolean) -> Unit)
}
