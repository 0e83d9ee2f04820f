/*
 * Runs before the driver login screen and makes sure location is started before moving on. It asks
 * for six permissions, and once all are granted it checks whether the GPS provider is on. If GPS
 * is on, it requests fine location where needed, starts location and opens DriverLoginActivity. If
 * GPS is off, a dialog sends the user either to the location settings or straight to login.
 * Returning from settings, or a granted permission result, leads back to startLocation.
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
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.order.LocationUtils
import zxm.android.car.util.PERMISSIONS
import zxm.util.DialogUtil
import zxm.util.ScreenUtil

class WelcomeDriverActivity : SyBaseActivity() {
    /**
     * Request codes: the first is matched in onRequestPermissionsResult, the second in
     * onActivityResult after the settings screen.
     */
    private val BAIDU_READ_PHONE_STATE = 100
    private val PRIVATE_CODE = 1315

    //定位权限
    private val LOCATIONGPS = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE
    )

    override fun getLayout(): Int = R.layout.activity_welcomedriver

    override fun initConfig() {
        rxPermissions!!.request(
            PERMISSIONS.needPermissions[0], PERMISSIONS.needPermissions[1],
            PERMISSIONS.needPermissions[2], PERMISSIONS.needPermissions[3],
            PERMISSIONS.needPermissions[4], PERMISSIONS.needPermissions[5]
        ).subscribe { aBoolean -> if (aBoolean) showGPSContacts() }
    }

    private fun showGPSContacts() {
        val locationManager =
            getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(this, LOCATIONGPS, BAIDU_READ_PHONE_STATE)
                } else {
                    startLocation()
                }
            } else {
                startLocation()
            }
        } else {
            // The dialog width is the portrait screen width passed through ScreenUtil.px2dp, minus
            // 100. Its height wraps the content.
            val mDialog = DialogUtil.createDialog(
                this, R.layout.dialog_confirm,
                (ScreenUtil.px2dp(
                    this,
                    ScreenUtil.getWidthPixelInPortrait(this)
                ) - 100).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val tv_content =
                mDialog.findViewById<TextView>(R.id.content_tv)
            tv_content.text = "系统检测到未开启GPS定位服务,请开启"
            // Declining goes to login without turning GPS on.
            mDialog.findViewById<View>(R.id.negative_btn).setOnClickListener {
                mDialog.dismiss()
                startActvity()
            }
            val positiveBtn = mDialog.findViewById<Button>(R.id.positive_btn)
            positiveBtn.setText(R.string.confirm)
            positiveBtn.setOnClickListener {
                val intent = Intent()
                intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
                // The result returns under PRIVATE_CODE, and onActivityResult then starts
                // location.
                startActivityForResult(intent, PRIVATE_CODE)
                mDialog.dismiss()
            }
            mDialog.show()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == BAIDU_READ_PHONE_STATE) {
            // On denial, showGPSContacts runs again, which asks again as long as fine location is
            // still not granted.
            if (grantResults.isNotEmpty() && grantResults[0] == 0) {
                startLocation()
            } else {
                showGPSContacts()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PRIVATE_CODE) {
            startLocation()
        }
    }

    /**
     * The callback is empty; the location values are read later from LocationUtils. The 500 ms
     * sleep blocks the calling thread before login opens.
     */
    private fun startLocation() {
        LocationUtils.instance.startLocation(object : LocationUtils.Call {
            override fun call(
                province: String?, city: String?, area: String?, address: String?,
                cityCode: String?, street: String?, centerX: String?, centerY: String?
            ) {
            }
        })
        Thread.sleep(500)
        startActvity()
    }


    /**
     * Finishing here means Back from the login screen does not return to this one.
     */
    private fun startActvity() {
        startActivity(Intent(this, DriverLoginActivity::class.java))
        finish()
    }
}
