/*
 * A base activity that sets the screen from getLayout in onCreate, applies the immersive status
 * bar, then calls initConfig and the savedInstanceState hook, in that order. Two result launchers
 * drive the location flow. The permission result either shows a popup pointing to the app's
 * settings or checks GPS. The GPS popup opens location settings through myActivityLauncher, whose
 * result either starts location or checks GPS again. It also offers title-bar icon sizing, an
 * order dialog, and ViewModel lookup scoped to the activity or the application.
 */
package zxm.android.car.base

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gyf.barlibrary.ImmersionBar
import com.hjq.bar.TitleBar
import com.lxj.xpopup.XPopup
import com.tbruyelle.rxpermissions2.RxPermissions
import zxm.android.car.R
import zxm.android.car.company.GpsPermissionsPopup
import zxm.android.car.company.PermissionsCenterPopup
import zxm.android.car.company.order.LocationUtils
import zxm.android.car.config.MyApplication
import zxm.util.LogX
import zxm.util.ScreenUtil

abstract class SyBaseActivity : BaseActivity() {
    /**
     * Both providers start null and are created on first request by getActivityScopeViewModel and
     * getApplicationScopeViewModel, then reused.
     */
    private var mActivityProvider: ViewModelProvider? = null
    private var mApplicationProvider: ViewModelProvider? = null
    //布局
    abstract fun getLayout(): Int

    /**
     * The lazy ImmersionBar is created on first access; because onDestroy calls destroy on it, it
     * gets created then even when mIsImmer is false.
     */
    protected val mImmersionBar: ImmersionBar by lazy { ImmersionBar.with(this) }
    /**
     * Subclasses set this to false to make initImmersionBar skip the status bar setup.
     */
    protected open var mIsImmer: Boolean = true

    /**
     * A hook run last in onCreate, after initConfig, with the bundle that is null on a first
     * launch.
     */
    open fun savedInstanceState(savedInstanceState: Bundle?) { }

    //初始化配置
    abstract fun initConfig()

    /**
     * Handler() binds to the Looper of the thread that first reads this property.
     */
    protected val handler : Handler by lazy { Handler() }

    /**
     * Registered during field initialisation, before onCreate, as the Activity Result API requires
     * registration before the activity is started. A settings screen the user backs out of returns
     * RESULT_CANCELED; if both location permissions are granted, showGpsDialog runs again and
     * starts location if GPS is now on.
     */
    val myActivityLauncher : ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            startLocation()
        }
        if (it.resultCode == Activity.RESULT_CANCELED){
            // 定位权限都已授予时再检查GPS开关
            val checkState0 = packageManager.checkPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION, packageName)
            val checkState1 = packageManager.checkPermission(android.Manifest.permission.ACCESS_FINE_LOCATION, packageName)
            //检测GPS 权限
            if (checkState0 == PackageManager.PERMISSION_GRANTED && checkState1 == PackageManager.PERMISSION_GRANTED) {
                showGpsDialog()
            }
        }
    }
    /**
     * Neither granted nor showRationale combines its entries: each takes the value of the last
     * entry iterated. For example, {COARSE=true, FINE=false} iterated in that order gives
     * granted=false.
     */
    val requestMultiplePermissions : ActivityResultLauncher<Array<String>> = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        // 以最后一项的结果为准
        var granted = false
        for (entry in it.entries) {
            granted = entry.value
        }
        var showRationale = true
        // 用户点击拒绝权限
        if (!granted) {
            for (entry in it.entries) {
                showRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    entry.key
                )
            }
            if (!showRationale) {
                //勾选了“不再询问”条件
                showWaringDialog()
            }
        } else {
            //申请的权限通过了
            showGpsDialog()
        }
    }

    //初始化沉浸式
    @SuppressLint("CheckResult")
    open fun initImmersionBar() {
        // Runs only when mIsImmer is true.
        if (mIsImmer) {
            mImmersionBar.statusBarDarkFont(false, 0.2f)
                    .init()
        }
    }

    /**
     * The layout is set before initImmersionBar and initConfig, so views already exist when
     * subclasses look them up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayout())
        initImmersionBar()
        initConfig()
        savedInstanceState(savedInstanceState)
    }

    //重写onBackPressed方法解决点击返回键关闭软键盘
    override fun onBackPressed() {
        //关闭软键盘
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager)?.let {
            //需要先隐藏软键盘
            if(window.attributes.softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN){
                // The keyboard is hidden only when a view has focus and the window's soft input
                // mode is not SOFT_INPUT_STATE_HIDDEN; every path still ends in
                // super.onBackPressed.
                if(currentFocus!=null)  {
                    it.hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    super.onBackPressed()
                    return
                }
            }
        }
        super.onBackPressed()
    }

    //设置标题栏的返回按钮
    fun setLeftIconSize(titleBar: TitleBar, @DrawableRes res: Int = R.mipmap.ic_back2) {
        // setCompoundDrawables draws with the drawable's own bounds, so they are set explicitly:
        // 8x14 dp for the back icon, placed at the start.
        val drawable = resources.getDrawable(res)
        drawable.setBounds(0, 0, ScreenUtil.dp2px(this, 8f), ScreenUtil.dp2px(this, 14f))
        titleBar.leftView.setCompoundDrawables(drawable, null, null, null)
    }
    //设置右面的图标大小
    fun setRightIconSize(titleBar: TitleBar, @DrawableRes res: Int = R.mipmap.ic_f) {
        // 16x16 dp, placed at the end of the title bar's right view.
        val drawable = resources.getDrawable(res)
        drawable.setBounds(0, 0, ScreenUtil.dp2px(this, 16f), ScreenUtil.dp2px(this, 16f))
        titleBar.rightView.setCompoundDrawables(null, null, drawable, null)
    }
    //设置右面的图标大小
    fun setRightIconSize(tv: TextView, @DrawableRes res: Int = R.mipmap.ic_f) {
        // Same sizing as the TitleBar overload, applied to any TextView.
        val drawable = resources.getDrawable(res)
        drawable.setBounds(0, 0, ScreenUtil.dp2px(this, 16f), ScreenUtil.dp2px(this, 16f))
        tv.setCompoundDrawables(null, null, drawable, null)
    }

    override fun onDestroy() {
        // The ImmersionBar is released before super.onDestroy.
        mImmersionBar.destroy()
        super.onDestroy()
    }

    //---------- 申请权限 ---------------------
    open fun getRxPermissions(): RxPermissions {
        return RxPermissions(this)
    }

    // 接单弹窗
    fun showpopuReceiveOrder() {
        // show logs and swallows BadTokenException, which occurs when the activity's window is
        // gone. dismiss does nothing unless the decor view is still attached.
        val gpsMsgDialog = object : Dialog(this, R.style.MyDialog) {
            override fun show() {
                try {
                    super.show()
                } catch (e: WindowManager.BadTokenException) {
                    LogX.e(e)
                }
            }

            override fun dismiss() {
                // View.isAttachedToWindow exists from KITKAT; older versions use the ViewCompat
                // equivalent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (window!!.decorView.isAttachedToWindow) {
                        super.dismiss()
                    }
                } else {
                    if (ViewCompat.isAttachedToWindow(window!!.decorView)) {
                        super.dismiss()
                    }
                }
            }
        }
        gpsMsgDialog.setContentView(LayoutInflater.from(this).inflate(R.layout.popu_receive_order, null))
        val dialogWindow = gpsMsgDialog.window
        // A fixed 200x200 dp centred window; touching outside does not close it, but the back key
        // cancels it.
        dialogWindow!!.setLayout(ScreenUtil.dp2px(this, 200f), ScreenUtil.dp2px(this, 200f))
        dialogWindow.setGravity(Gravity.CENTER)
        gpsMsgDialog.setCanceledOnTouchOutside(false)
        gpsMsgDialog.setCancelable(true)
        gpsMsgDialog.show()
    }

    /**
     * When the GPS provider is off, a popup's callback opens location settings through
     * myActivityLauncher, so the outcome returns to that launcher's callback. When it is on,
     * location starts at once.
     */
    private fun showGpsDialog() {
        val manager = this@SyBaseActivity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val isOpen = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        if (!isOpen) {
            XPopup.Builder(this@SyBaseActivity)
                .hasStatusBarShadow(true)
                .dismissOnBackPressed(true)
                .asCustom(GpsPermissionsPopup(this@SyBaseActivity,
                    object : GpsPermissionsPopup.C {
                        override fun call() {
                            val intent = Intent()
                            intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
                            myActivityLauncher.launch(intent)
                        }
                    }))
                .show()
        }else {
            LocationUtils.instance.startLocation()
        }
    }

    /**
     * Opens this app's details screen via a package: URI; its result also lands in
     * myActivityLauncher's callback.
     */
    private fun showWaringDialog() {
        XPopup.Builder(this@SyBaseActivity)
            .hasStatusBarShadow(true)
            .dismissOnBackPressed(true)
            .asCustom(
                PermissionsCenterPopup(this@SyBaseActivity,
                    object : PermissionsCenterPopup.C {
                        override fun call() {
                            val uri = Uri.parse("package:$packageName")
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
                            myActivityLauncher.launch(intent)
                        }
                    }, 1)
            ).show()
    }

    private fun startLocation() {
        LocationUtils.instance.startLocation()
    }

    /**
     * The provider is scoped to this activity, so ViewModels survive configuration changes and are
     * cleared when it finishes.
     */
    protected fun <T : ViewModel> getActivityScopeViewModel(modelClass: Class<T>): T {
        if (mActivityProvider == null) {
            mActivityProvider = ViewModelProvider(this)
        }
        return mActivityProvider!!.get(modelClass)
    }

    /**
     * MyApplication.APP acts as the ViewModelStoreOwner, so every activity calling this shares the
     * same instance per class; AndroidViewModelFactory allows constructors that take the
     * Application.
     */
    protected fun <T : ViewModel> getApplicationScopeViewModel(modelClass: Class<T>): T {
        if (mApplicationProvider == null) {
            mApplicationProvider = ViewModelProvider(
                MyApplication.APP, getAppFactory(
                    this
                )
            )
        }
        return mApplicationProvider!!.get(modelClass)
    }

    private fun getAppFactory(activity: Activity): ViewModelProvider.Factory {
        val application = checkApplication(activity)
        return ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    }

    /**
     * Throws IllegalStateException when the activity has no application yet.
     */
    private fun checkApplication(activity: Activity): Application {
        val application = activity.application
            ?: throw IllegalStateException(
                "Your activity/fragment is not yet attached to " + "Application. You can't request ViewModel before onCreate call."
            )
        return application
    }

    /**
     * reified T lets T::class.java resolve at the call site; goActivity<X>() starts X with no
     * extras or flags.
     */
    inline fun <reified T> goActivity() {
        startActivity(Intent(this, T::class.java))
    }
}
