/*
 * Checks that location services and permissions are in place before starting location updates, and
 * asks the user to fix whichever is missing. When the GPS provider is on, API 23+ devices need the
 * fine-location permission before LocationUtils starts; older devices start at once. When GPS is
 * off, a confirm dialog offers to open the system location settings. Both the permission prompt
 * and the settings screen report back to the given activity with this class's request codes, so
 * the activity must handle those results.
 */
package zxm.android.car.driver

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import zxm.android.car.R
import zxm.android.car.company.order.LocationUtils
import zxm.util.DialogUtil
import zxm.util.ScreenUtil

class CheckLocation {

    /**
     * All three permissions are requested together in one runtime prompt, although only fine
     * location is checked before asking.
     */
    private val LOCATIONGPS = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.READ_PHONE_STATE
    )

    /**
     * Request code for the location-settings screen; the result comes back to the activity's
     * onActivityResult with 1315.
     */
    private val PRIVATE_CODE = 1315//开启GPS权限
    /**
     * Request code passed to requestPermissions; the answer goes to the activity's
     * onRequestPermissionsResult with 100.
     */
    private val BAIDU_READ_PHONE_STATE = 100//定位权限请求码

    fun showGPSContacts(activity: FragmentActivity) {
        val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the GPS provider is tested, so a device with just network location enabled takes
        // the dialog branch.
        val ok = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        if (ok) {//开了定位服务
            if (Build.VERSION.SDK_INT >= 23) {
                // If fine location is granted, the request is skipped, even when coarse location
                // or phone state is still missing.
                if (ContextCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) {//没有授权
                    ActivityCompat.requestPermissions(
                        activity,
                        LOCATIONGPS,
                        BAIDU_READ_PHONE_STATE
                    );
                } else {//已经授权
                    LocationUtils.instance.startLocation()
                }
            } else {//系统低于6.0直接执行
                LocationUtils.instance.startLocation()
            }
        } else {
            // Dialog width is the value ScreenUtil.px2dp returns for the portrait screen width,
            // minus 100, truncated to Int; for example, 360.0 gives 260.
            val dialog = DialogUtil.createDialog(activity,
                R.layout.dialog_confirm,
                (ScreenUtil.px2dp(
                    activity,
                    ScreenUtil.getWidthPixelInPortrait(activity)
                ) - 100).toInt(),

                ViewGroup.LayoutParams.WRAP_CONTENT)
            val tvContent = dialog.findViewById<View>(R.id.content_tv) as TextView
            tvContent.text = "系统检测到未开启GPS定位服务,请开启"
            dialog.findViewById<View>(R.id.negative_btn).setOnClickListener { dialog.dismiss() }
            val btnConfirm = dialog.findViewById<Button>(R.id.positive_btn)
            btnConfirm.setText(R.string.confirm)
            btnConfirm.setOnClickListener { // 转到手机设置界面，用户设置GPS
                val intent = Intent()
                intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
                // Nothing here starts location after the user returns, so the activity has to
                // react to PRIVATE_CODE, for example by calling showGPSContacts again.
                activity.startActivityForResult(intent, PRIVATE_CODE) // 设置完成后返回到原来的界面

                dialog.dismiss()
            }
            dialog.show()
        }

    }


}
