/*
 * trueLet and falseLet run a block when the Boolean is true or false. They return NotDoElse, which
 * ignores a following elseLet, when the block ran, and DoElse otherwise. fly starts activity T
 * with optional extras and can finish the caller.
 */
package zxm.android.car.util

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity

inline fun Boolean.trueLet(trueBlock: (Boolean) -> Unit): Else = if (this) {
    trueBlock(this)
    NotDoElse(
        this
    )
} else {
    DoElse(
        this
    )
}

inline fun Boolean.falseLet(falseBlock: (Boolean) -> Unit): Else = if (!this) {
    falseBlock(this)
    NotDoElse(
        this
    )
} else {
    DoElse(
        this
    )
}


inline fun <reified T : Activity> FragmentActivity.fly(bundle: Bundle? = null, isFinish: Boolean = false) {
    val intent = Intent(this, T::class.java)
    if (bundle != null) intent.putExtras(bundle)
    startActivity(intent)
    (isFinish == true).trueLet {
        finish()
    }
}
