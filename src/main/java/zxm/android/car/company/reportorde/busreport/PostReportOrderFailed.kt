/*
 * This error callback ignores both the scope and the throwable and only shows a fixed failure
 * toast.
 */
package zxm.android.car.company.reportorde.busreport

import com.drake.net.scope.AndroidScope
import com.hjq.toast.ToastUtils

object PostReportOrderFailed : (AndroidScope, Throwable) -> Unit {
    override fun invoke(scope: AndroidScope, error: Throwable) {
        ToastUtils.show("对账失败")
    }
}
