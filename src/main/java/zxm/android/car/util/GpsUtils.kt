/*
 * Each ON_START of the owner requests location permission for the held activity through
 * XXPermissions. Only when every requested permission is granted does it check the GPS provider,
 * and if GPS is off it shows a popup whose callback opens the system location settings. A partial
 * grant shows a toast, and a permanent denial opens the app's permission page instead. While
 * activity is null, both steps do nothing.
 */
package zxm.android.car.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import zxm.android.car.company.GpsPermissionsPopup

/**
 * 检测GPS是否打开
 */
class GpsUtils(var activity: Activity? = null) : LifecycleObserver {
    /**
     * This runs on every start of the owner, so coming back from the settings screen repeats the
     * permission and GPS checks.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun checkGps() {
        activity?.let { activity ->
            XXPermissions.with(activity)
                .permission(PERMISSIONS.LOCATION)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        if (all) {
                            showGpsDialog()
                        } else {
                            ToastUtils.show("获取部分权限成功，但部分权限未正常授予")
                        }
                    }

                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                        if (never) {
                            // never means the user blocked further prompts, so the system
                            // permission page is the only way left to grant access.
                            XXPermissions.startPermissionActivity(this@GpsUtils.activity, permissions)
                        } else {
                            ToastUtils.show("获取部分权限成功，但部分权限未正常授予")
                        }
                    }
                })
        }
    }

    //如果没有打开GPS显示对话框
    private fun showGpsDialog() {
        activity?.let { activity ->
            val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // Only the GPS provider is checked, so network-based location being on does not stop
            // the popup.
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                XPopup.Builder(activity).hasStatusBarShadow(true).dismissOnBackPressed(true)
                    .asCustom(GpsPermissionsPopup(this.activity!!, object : GpsPermissionsPopup.C {
                        override fun call() {
                            val intent = Intent()
                            intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
                            // The request code 10086 is what the activity receives in
                            // onActivityResult when the settings screen closes.
                            this@GpsUtils.activity!!.startActivityForResult(intent, 10086)
                        }
                    }))
                    .show()
            }
        }
    }
}
