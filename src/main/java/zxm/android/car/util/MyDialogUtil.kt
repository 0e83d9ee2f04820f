/*
 * Builds, without showing it, an AppCompat alert dialog that displays a message and closes itself
 * when its single confirm button is pressed.
 */
package zxm.android.car.util

import android.app.Dialog
import android.content.Context
import androidx.appcompat.app.AlertDialog

object MyDialogUtil {
    /**
     * 只有一个"确定"按钮的提示框
     */
    @JvmStatic
    fun createMessageDialog(context: Context, message: String?): Dialog {
        return AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton("确定") { dialog, _ -> dialog.dismiss() }
            .create()
    }
}
