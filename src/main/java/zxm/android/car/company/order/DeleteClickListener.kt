/*
 * Asks before deleting an order. A tap shows a confirm dialog whose confirm action is a
 * ConfirmDeleteListener, which reaches the activity through this listener.
 */
package zxm.android.car.company.order

import android.view.View

import zxm.android.car.R
import zxm.util.DialogUtil

internal class DeleteClickListener(val activity: AddOrderActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val confirmDialog =
            DialogUtil.createConfirmDialog(activity, "是否删除订单", R.string.confirm,
                ConfirmDeleteListener(this)
            )
        confirmDialog.show()
    }
}
