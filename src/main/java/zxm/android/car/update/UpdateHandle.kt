/*
 * Runs one update check per call to update. It reads the installed version through the package
 * manager, returns if the server's code is not higher, and otherwise builds a NetCenterPopup2 on
 * the activity AcManager reports as current. The popup's callback chooses between the download
 * link and AppStore.startMarket, and XPopup shows the popup with back-press dismissal tied to
 * ListModel.forceUpdate.
 */
package zxm.android.car.update

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.core.content.pm.PackageInfoCompat
import com.lxj.xpopup.XPopup
import updatelibrary.view.NetCenterPopup2
import zxm.android.car.model.VersionModel
import zxm.android.car.util.AcManager

/**
 * 版本更新：后台版本号大于本机时，在当前页面弹出更新提示；确定后交给系统打开下载地址
 * （没有下载地址时打开应用市场）。
 */
class UpdateHandle {

    fun update(model: ListModel, versionModel: VersionModel) {
        // The popup attaches to whatever activity is current at call time, so update must run
        // while an activity is in front.
        val activity: Activity = AcManager.getAcitivityManager().currentActivity()
        val info = activity.packageManager.getPackageInfo(activity.packageName, 0)
        // PackageInfoCompat returns the long version code on every API level. Equal codes return
        // here: installed 12 with server 12 shows nothing, while server 13 shows the popup.
        if (versionModel.versionCode <= PackageInfoCompat.getLongVersionCode(info)) {
            return
        }
        // A null versionName leaves just the prefix ending in V, and null update notes add no
        // second line.
        val title = "发现新版本V${versionModel.versionName ?: ""}" +
                (versionModel.updateContent?.let { "\n$it" } ?: "")
        val popup = NetCenterPopup2(activity, object : NetCenterPopup2.C {
            override fun call() {
                val url = versionModel.downloadUrl
                // A null, empty or whitespace-only link all go to the market instead.
                if (url.isNullOrBlank()) {
                    AppStore.startMarket(activity)
                } else {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivity(intent)
                }
            }
        }, title)
        XPopup.Builder(activity)
            .dismissOnBackPressed(!model.forceUpdate)
            .asCustom(popup)
            .show()
    }
}
