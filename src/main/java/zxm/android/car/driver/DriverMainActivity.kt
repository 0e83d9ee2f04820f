/*
 * Hosts the driver's five tab fragments behind a bottom bar and keeps uploading the car's position
 * to the server. initConfig wires the bar, asks for permissions, creates the fragments and shows
 * tab 0. It then either uploads right away or starts location with `call`, whose callback starts
 * the uploads. Each upload's reply or error schedules the next one through mHandler, and onDestroy
 * removes whatever is still pending. Two back presses within 2 s end every activity and kill the
 * process.
 */
package zxm.android.car.driver

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.hjq.toast.ToastUtils
import com.orhanobut.hawk.Hawk
import java.util.HashMap
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.login.LoginVo
import zxm.android.car.company.order.LocationUtils
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.driver.costreport.CostReportFragment
import zxm.android.car.driver.fragment.DriverMeFragment
import zxm.android.car.driver.fragment.DriverOrderFragment
import zxm.android.car.driver.fragment.PushTaskFragment
import zxm.android.car.company.findorder.RobOrderFragment
import zxm.android.car.driver.nav.AmapNaviUtils
import zxm.android.car.util.AcManager
import zxm.android.car.util.LogUtil
import zxm.android.car.util.PERMISSIONS
import zxm.util.GsonUtil

class DriverMainActivity : SyBaseActivity() {
    /**
     * Set before the upload is posted and cleared when its reply or error comes back, so at most
     * one delayed upload is pending at a time.
     */
    @Volatile
    var isAddCarLocation = false
    /**
     * The tab fragments are assigned in initConfig. setCurrentFragment force-unwraps them, so
     * switching tabs before initConfig would throw.
     */
    var mCostReportFragment: CostReportFragment? = null
    var mDriverMeFragment: DriverMeFragment? = null
    var mDriverOrderFragment: DriverOrderFragment? = null
    var mPushTaskFragment: PushTaskFragment? = null

    var mRobOrderFragment: RobOrderFragment? = null
    /**
     * Time of the last back press that showed the toast. Starting at 0 means the first press
     * always shows it, since now − 0 ≥ 2000.
     */
    private var touchTime: Long = 0
    val mCheckLocation =
        CheckLocation()
    val mAmapNaviUtils =
        AmapNaviUtils()
    /**
     * Handles no messages of its own. It only carries the delayed upload runnables, so onDestroy
     * can drop them all by clearing its queue.
     */
    private val mHandler: Handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }
    /**
     * A placeholder that is never added and that no tab fragment equals, so the first showFragment
     * call always runs a transaction.
     */
    private var currentFragment = Fragment()
    private val BAIDU_READ_PHONE_STATE = 100
    private val PRIVATE_CODE = 1315
    /**
     * Reused for every upload and cleared before each one, so no stale keys are left from an
     * earlier run.
     */
    val locationMap = HashMap<String, String>()
    /**
     * LocationUtils calls this when a fix arrives. The parameters are ignored, and addCarLocation
     * reads the static LocationUtils fields instead.
     */
    val call: LocationUtils.Call = object : LocationUtils.Call {
        override fun call(
            province: String?, city: String?, area: String?, address: String?,
            cityCode: String?, street: String?, centerX: String?, centerY: String?
        ) {
            addCarLocation()
        }
    }

    override fun getLayout(): Int = R.layout.activity_driver_main

    override fun initConfig() {
        initBottomBar()
        // RxPermissions emits true only when all six are granted. Only then does location start,
        // and it starts without a callback.
        rxPermissions.request(
            PERMISSIONS.needPermissions[0], PERMISSIONS.needPermissions[1],
            PERMISSIONS.needPermissions[2], PERMISSIONS.needPermissions[3],
            PERMISSIONS.needPermissions[4], PERMISSIONS.needPermissions[5]
        ).subscribe { aBoolean ->
            if (aBoolean) {
                LocationUtils.instance.startLocation()
            }
        }
        setAlias()
        mDriverOrderFragment = DriverOrderFragment.install(0)
        mPushTaskFragment = PushTaskFragment.install(0)
        mRobOrderFragment = RobOrderFragment.install(0)
        mCostReportFragment = CostReportFragment.install(0)
        mDriverMeFragment = DriverMeFragment()
        // Must come after the fragments are created, because setCurrentFragment force-unwraps
        // them.
        changeIndex(0)
        // If any of city code, longitude or latitude is empty, location starts with `call`, so the
        // first upload waits for a fix. Otherwise scheduling starts now.
        if (LocationUtils.mCityCode.isEmpty() || LocationUtils.longitude.isEmpty() || LocationUtils.latitude.isEmpty()) {
            LogUtil.e("定位失败")
            startLocation()
            return
        }
        addCarLocation()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun setAlias() {
        val loginVo = Hawk.get<LoginVo>("loginVo")
    }

    /**
     * The index is the bottom-bar child position. Any index outside 0..4 changes nothing.
     */
    private fun setCurrentFragment(index: Int) {
        when (index) {
            0 -> {
                showFragment(mDriverOrderFragment!!)
            }

            1 -> {
                showFragment(mPushTaskFragment!!)
            }

            2 -> {
                showFragment(mRobOrderFragment!!)
            }

            3 -> {
                showFragment(mCostReportFragment!!)
            }

            4 -> {
                showFragment(mDriverMeFragment!!)
            }

            else -> {}
        }
    }

    private fun detachFragment() {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.detach(mDriverOrderFragment!!)
        fragmentTransaction.commit()
    }

    /**
     * Does nothing if the fragment is already current. On its first show a fragment is added to
     * main_container; after that it is only hidden or shown, so each tab keeps its state.
     */
    private fun showFragment(fragment: Fragment) {
        if (currentFragment !== fragment) {
            val transaction =
                supportFragmentManager.beginTransaction()
            transaction.hide(currentFragment)
            currentFragment = fragment
            if (!fragment.isAdded) {
                transaction.add(R.id.main_container, fragment).show(fragment).commit()
            } else {
                transaction.show(fragment).commit()
            }
        }
    }

    /**
     * Gives each bar child a click listener that calls changeIndex with its own position, copied
     * into `position` on each pass. The guard skips an empty bar.
     */
    private fun initBottomBar() {
        val bar =
            findViewById<LinearLayout>(R.id.ll_bottom_bar)
        if (bar.childCount - 1 >= 0) {
            var index = 0
            while (true) {
                val position = index
                bar.getChildAt(index).setOnClickListener { changeIndex(position) }
                if (index == bar.childCount - 1) {
                    break
                }
                index++
            }
        }
    }

    /**
     * Disables the chosen tab's view tree and enables the others. For example, index 2 on a
     * five-child bar disables child 2 and enables 0, 1, 3 and 4.
     */
    fun changeIndex(index: Int) {
        setCurrentFragment(index)
        val bar =
            findViewById<LinearLayout>(R.id.ll_bottom_bar)
        if (bar.childCount - 1 >= 0) {
            var child = 0
            while (true) {
                val childAt = bar.getChildAt(child)
                if (child == index) {
                    setEnable(childAt, false)
                } else {
                    setEnable(childAt, true)
                }
                if (child == bar.childCount - 1) {
                    break
                }
                child++
            }
        }
    }

    /**
     * Recurses into ViewGroups so that nested icons and labels follow the parent's enabled state.
     */
    private fun setEnable(child: View, isEnable: Boolean) {
        child.isEnabled = isEnable
        if (child is ViewGroup) {
            val rg = child
            if (rg.childCount - 1 >= 0) {
                var i = 0
                while (true) {
                    setEnable(rg.getChildAt(i), isEnable)
                    if (i == rg.childCount - 1) {
                        break
                    }
                    i++
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the location permission request code is handled here. If the first result is
        // granted, location starts; otherwise mCheckLocation shows its GPS dialog.
        if (requestCode == BAIDU_READ_PHONE_STATE && grantResults.size >= 1) {
            if (grantResults[0] == 0 && grantResults.isNotEmpty()) {
                startLocation()
            } else {
                mCheckLocation.showGPSContacts(this)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from the screen opened with PRIVATE_CODE restarts location whatever the user
        // did there. Result codes 856 and 857 go to the order fragment for any request code.
        if (requestCode == PRIVATE_CODE) {
            startLocation()
        }
        if (resultCode == 857 || resultCode == 856) {
            mDriverOrderFragment?.cusonActivityResult(requestCode, resultCode, data)
        }
    }

    private fun startLocation() {
        LocationUtils.instance.startLocation(call)
    }

    // Uploads the car position after a minute and schedules the next upload once it is answered
    fun addCarLocation() {
        // If any location field is still empty, only a log line is written and nothing is
        // scheduled. The chain starts again only when addCarLocation is called again, for example
        // by `call`.
        if (LocationUtils.mCityCode.isNotEmpty() && LocationUtils.longitude.isNotEmpty()
            && LocationUtils.latitude.isNotEmpty()
        ) {
            if (isAddCarLocation) {
                LogUtil.e("上传中,,,请稍后")
                return
            }
            isAddCarLocation = true
            // Field values are read when the runnable runs, not when it is posted. Each reply or
            // error posts the next run, so uploads come about every 60 s plus the request time.
            mHandler.postDelayed(Runnable {
                locationMap.clear()
                locationMap["cityCode"] = LocationUtils.mCityCode
                locationMap["carId"] = "22"
                locationMap["pointX"] = LocationUtils.longitude
                locationMap["pointY"] = LocationUtils.latitude
                val json: String = GsonUtil.toJson(locationMap)
                OkgoNet.instance.post(
                    API.addCarLocation, json,
                    object : HoCallback<Any>() {
                        override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                            isAddCarLocation = false
                            // The flag is cleared first so the next call gets past the guard. The
                            // isDestroyed check ends the chain once the activity is gone.
                            if (!isDestroyed) addCarLocation()
                        }

                        override fun onErrorResponse(err: String) {
                            isAddCarLocation = false
                            if (!isDestroyed) addCarLocation()
                        }
                    })
            }, 60000)
            return
        }
        LogUtil.e("定位失败")
    }

    /**
     * For example, a press at 10,000 ms shows the toast. A second press at 11,500 ms (1,500 ms
     * apart) exits. A press at 12,500 ms instead would show the toast again.
     */
    override fun onBackPressed() {
        val now = System.currentTimeMillis()
        if (now - touchTime >= waitTime) {
            ToastUtils.show("再点一下退出APP")
            touchTime = now
        } else {
            AcManager.getAcitivityManager().finishAllActivity()
            Process.killProcess(Process.myPid())
            System.exit(0)
        }
    }

    companion object {
        private const val waitTime: Long = 2000
    }
}
