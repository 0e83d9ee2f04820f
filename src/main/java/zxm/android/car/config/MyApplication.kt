/*
 * Sets up process-wide services once and keeps an app-level ViewModelStore. onCreate sets APP
 * first and initialises Hawk before any token read. It then points the Net library at API.Host,
 * with a token header on each request, and configures LiveEventBus, JPush, the IM helper and
 * location. Finally it registers callbacks that keep AcManager's activity stack in step with
 * created and destroyed activities.
 */
package zxm.android.car.config

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import cn.jpush.android.api.JPushInterface
import com.drake.net.NetConfig
import com.drake.net.interceptor.RequestInterceptor
import com.hjq.toast.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lzy.okgo.OkGo
import zxm.android.car.com.hyphenate.easeim.DemoHelper
import zxm.android.car.company.order.LocationUtils
import zxm.android.car.config.http.API
import zxm.android.car.util.AcManager
import zxm.config.BaseApplication

class MyApplication : BaseApplication(), ViewModelStoreOwner {

    companion object {
        /**
         * Set at the start of onCreate; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var APP: MyApplication

        //环信用户名 -> 昵称
        val hxUseMap: MutableMap<String, String> = HashMap()
    }

    //软键盘高度, 弹出过键盘的页面记下来给面板用
    var keyboardHeight: Int = 0

    /**
     * Returned by getViewModelStore, so ViewModels owned by the application live as long as the
     * process and can be shared between activities.
     */
    private val appViewModelStore: ViewModelStore by lazy { ViewModelStore() }

    override fun getViewModelStore(): ViewModelStore = appViewModelStore

    override fun onCreate() {
        super.onCreate()
        APP = this
        HawkInit.init(this)
        ToastUtils.init(this)
        OkGo.getInstance().init(this)
        NetConfig.host = API.Host
        // The token is read per request through UserPref.getToken, so a login or logout applies to
        // the next call. It is empty while nobody is logged in.
        NetConfig.requestInterceptor = RequestInterceptor { request ->
            request.setHeader("token", UserPref.getToken())
        }
        // Always-active observers get events even while their screen is stopped behind another
        // one. PayRecordListActivity's "fliterModel" observer depends on this.
        LiveEventBus.config().autoClear(true).lifecycleObserverAlwaysActive(true)
        JPushInterface.init(this)
        DemoHelper.getInstance().init(this)
        LocationUtils.instance.initLocation(this)
        // AcManager的页面栈
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                AcManager.getAcitivityManager().addActivity(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                AcManager.getAcitivityManager().removeActivity(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }
}
