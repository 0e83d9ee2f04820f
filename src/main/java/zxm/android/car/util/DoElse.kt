package zxm.android.car.util

/**
 * Returned when the first block did not run, so elseLet runs its block.
 */
class DoElse(private val bool: Boolean) : Else {
    override fun elseLet(elseBlock: (Boolean) -> Unit) {
        elseBlock(bool)
    }
}
