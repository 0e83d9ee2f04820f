/*
 * Else returned once the branch block has run, so elseLet ignores its block.
 */
package zxm.android.car.util

class NotDoElse(private val bool: Boolean) : Else {
    override fun elseLet(elseBlock: (Boolean) -> Unit) {}
}
