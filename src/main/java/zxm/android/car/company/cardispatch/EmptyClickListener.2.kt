package zxm.android.car.company.cardispatch

import android.view.View

/**
 * Shared listener for clicks that need no action.
 */
internal object EmptyClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        //空实现
    }
}
