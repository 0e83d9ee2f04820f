/*
 * Runs the company-side main screen: a bottom bar whose tabs swap four fragments inside one
 * container, plus the app-wide startup work for push, chat logout, permissions, updates and MQTT.
 * initConfig registers LiveEventBus observers, fires the base-data requests and the menu-tree
 * request, queues delayed jobs on handler (permissions and version check at 500 ms, notification
 * check at 1000 ms, MQTT connect at 1500 ms, alias setup at 3500 ms), fills apiMap and parses the
 * launching intent. The bottom bar is wired only when the menu-tree request returns, after which
 * changeIndex keeps the shown fragment and the tab states in step. Push payloads arrive either
 * through the intent read by handleOpenClick or through the pushACTION event, whose grab-order
 * popup is gated by isForeground.
 */
package zxm.android.car.company

import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer

import cn.jpush.android.api.JPluginPlatformInterface
import cn.jpush.android.api.JPushInterface

import com.blankj.utilcode.util.LogUtils
import com.hjq.toast.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup

import com.hyphenate.EMCallBack
import com.orhanobut.hawk.Hawk
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

import kotlinx.android.synthetic.main.activity_sy_main.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONObject

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.com.hyphenate.easeim.DemoHelper
import zxm.android.car.com.hyphenate.easeim.HxMsgListener
import zxm.android.car.com.hyphenate.easeim.common.db.DemoDbHelper
import zxm.android.car.company.chat.keyboard.util.DensityUtil
import zxm.android.car.company.chat.vo.PlushChatVo
import zxm.android.car.company.home.HomeFragment
import zxm.android.car.company.home.Num
import zxm.android.car.company.home.WaitTaskFragment
import zxm.android.car.company.login.LoginVo
import zxm.android.car.company.login.SyLoginActivity
import zxm.android.car.company.me.MeFragment
import zxm.android.car.company.me.QuanZiFragment
import zxm.android.car.company.peerorder.mager.PeerOrderMagerActivity
import zxm.android.car.company.push.LiveEventModel
import zxm.android.car.company.push.PopCapVo
import zxm.android.car.company.push.jpush.JpSountUtils
import zxm.android.car.company.push.jpush.JpushConstant
import zxm.android.car.company.push.jpush.TagHandle
import zxm.android.car.config.CommonRequest
import zxm.android.car.config.MyApplication
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.driver.popu.ReceiveCenterPopup
import zxm.android.car.model.VersionModel
import zxm.android.car.model.vo.MenuTreeModel
import zxm.android.car.mqttv3.MqttManager
import zxm.android.car.update.ListModel
import zxm.android.car.update.UpdateHandle
import zxm.android.car.util.AcManager
import zxm.android.car.util.PERMISSIONS
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.android.car.util.widthAndHeight
import zxm.util.GsonUtil

/**
 * 企业主页面
 */
class SyMainActivity : SyBaseActivity() {

    /**
     * Each tab fragment is created lazily by setCurrentFragment on its first selection and stays
     * null until then; later selections show the same instance again, and the logout path removes
     * whichever ones exist.
     */
    private var mHomeFragment: HomeFragment? = null
    private var mWaitTaskFragment: WaitTaskFragment? = null
    private var mQuanZiFragment: QuanZiFragment? = null
    private var mMeFragment: MeFragment? = null

    companion object {

        /**
         * Set true in onResume and false in onPause of this activity; the pushACTION observer asks
         * for the grab-order popup only while it is true.
         */
        @JvmField
        var isForeground = false

        /**
         * Shared list of endpoint paths, filled by initConfig; it is never cleared here, so each
         * run of initConfig appends the same paths again.
         */
        val apiMap = mutableListOf<String>()

        /**
         * These strings serve as LiveEventBus channel names: this screen observes
         * JPushMessageReceiver, numTv, pushACTION and PayOrder, and posts pushACTION from
         * handleOpenClick.
         */
        @JvmField
        var JPushMessageReceiver = "JPushMessageReceiver"
        var pushACTION = "pushACTION"
        @JvmField
        var numTv = "numTv"
        @JvmField
        var numTv2 = "numTv2"

        @JvmField
        var PayOrder = "PayOrder"
    }

    /**
     * Log tag used by handleOpenClick.
     */
    private val TAG = "OpenClickActivity"

    //Push消息id
    private val KEY_MSGID = "msg_id"

    //Push内容来自哪个厂商推送
    private val KEY_WHICH_PUSH_SDK = "rom_type"

    //Push消息标题 Android
    private val KEY_TITLE = "n_title"

    // Push消息内容 Android
    private val KEY_CONTENT = "n_content"

    //额外的内容 json字符串 Android
    private val KEY_EXTRAS = "n_extras"

    /**
     * The layout must provide ll_bottom_bar, main_container and numA_tv, which the code below
     * looks up.
     */
    override fun getLayout(): Int = R.layout.activity_sy_main

    /**
     * The !! throws if initConfig has not yet assigned jPluginPlatformInterface; onStop relies on
     * the same assignment.
     */
    override fun onStart() {
        super.onStart()
        jPluginPlatformInterface!!.onStart(this)
    }

    override fun onStop() {
        super.onStop()
        jPluginPlatformInterface!!.onStop(this)
    }

    /**
     * Time of the last back press that showed the exit toast; starts at 0, so the first press
     * always counts as outside the 2000 ms window.
     */
    private var touchTime: Long = 0
    private val waitTime = 2000L

    override fun initConfig() {
        // Any value posted on PayOrder sends the user to tab 0, the home fragment.
        LiveEventBus.get(PayOrder, Int::class.java).observe(this, Observer<Int> {
            changeIndex(0)
        })

        // A positive count is shown on the badge; zero or a negative count hides it.
        LiveEventBus.get(numTv, Int::class.java).observe(this, Observer<Int> {
            if (it > 0) {
                numA_tv.visible()
                numA_tv.text = "$it"
            } else {
                numA_tv.gone()
            }
        })

        // Each event re-runs setAlias, so alias, tags and the notification channel are registered
        // again.
        LiveEventBus.get(JPushMessageReceiver, String::class.java).observe(this, Observer<String> {
            setAlias()
        })

        // Posted by queryMenuTree when the server reports the expired-login code; logs out of chat
        // and returns to the login screen.
        LiveEventBus.get("registerAccountObservableDo", String::class.java)
            .observe(this, Observer<String> {
                DemoHelper.getInstance().logout(true, object : EMCallBack {
                    override fun onSuccess() {
                        // Switches to the main dispatcher so the fragment transaction and
                        // startActivity run on the main thread, whichever thread delivered the
                        // callback.
                        GlobalScope.launch(Dispatchers.Main) {
                            LogUtils.i("EMClient.getInstance().logout.onSuccess")
                            DemoHelper.getInstance().setAutoLogin(false)
                            DemoDbHelper.getInstance(MyApplication.APP).closeDb()
                            HxMsgListener.removeMessageListener()
                            // Removes the cached "loginVo", the same key the delayed MQTT job
                            // reads for its token.
                            Hawk.delete("loginVo")
                            AcManager.acitivityManager.finishAllActivity()

                            val fragmentTransaction: FragmentTransaction =
                                supportFragmentManager.beginTransaction()
                            if (mHomeFragment != null) fragmentTransaction.remove(mHomeFragment!!)
                            if (mWaitTaskFragment != null) fragmentTransaction.remove(
                                mWaitTaskFragment!!
                            )
                            if (mQuanZiFragment != null) fragmentTransaction.remove(
                                mQuanZiFragment!!
                            )
                            if (mMeFragment != null) fragmentTransaction.remove(mMeFragment!!)
                            // commitAllowingStateLoss is used because the activities have just
                            // been told to finish, and a plain commit after state is saved would
                            // throw.
                            fragmentTransaction.commitAllowingStateLoss()

                            val intent = Intent(this@SyMainActivity, SyLoginActivity::class.java)
                            startActivity(intent)
                            finish()
                        }
                    }

                    override fun onProgress(progress: Int, status: String?) {
                    }

                    // A failed chat logout runs the same cleanup, so the user still ends on the
                    // login screen.
                    override fun onError(code: Int, error: String?) {
                        onSuccess()
                    }
                })
            })

        // Extras are parsed only when non-empty and not "{}"; a msgText entry is only logged,
        // otherwise routeId picks the branch and only peer_task_simple acts, requesting the popup
        // while the screen is in front. optString yields "" for a missing key, so an absent busiId
        // reaches popCapTask, which returns at once.
        LiveEventBus.get(pushACTION, LiveEventModel::class.java)
            .observe(this, Observer<LiveEventModel> {
                if (it != null) {
                    if (null != it.notificationExtras && it.notificationExtras.isNotEmpty() && "{}" != it.notificationExtras) {
                        val extrasJson = JSONObject(it.notificationExtras)
                        val msgText = extrasJson.optString("msgText")
                        if (null != msgText && msgText.isNotEmpty()) {
                            LogUtils.i(msgText)
                        } else {
                            val routeId = extrasJson.optString("routeId")
                            val busiId = extrasJson.optString("busiId")
                            when (routeId) {
                                "platform_approve" -> {
                                }
                                "peer_task_simple" -> {
                                    if (isForeground && null != busiId)
                                        popCapTask(busiId)
                                }
                                "task_detail", "driver_fee_report", "sched_fee_report" -> {
                                }
                                "fee_report_approve" -> {
                                }
                            }
                        }
                    }
                }
            })

        // Must be created here before onStart and onStop use it with !!.
        jPluginPlatformInterface = JPluginPlatformInterface(this)

        // Base-data dictionary requests are started one after another without waiting for any
        // result here.
        CommonRequest.getQueryDictCarGroup()//基础数据
        CommonRequest.get_car_num_interval()
        CommonRequest.get_car_num_list()
        CommonRequest.get_car_color()
        CommonRequest.get_client_identity()
        CommonRequest.get_car_level()
        CommonRequest.get_car_rent_type()
        CommonRequest.getRoleDatas()
        CommonRequest.getUseCarType()
        CommonRequest.getOwnCarType()
        CommonRequest.queryRegionInfo()
        CommonRequest.getEquipmentDatas()
        CommonRequest.queryCarBrandInfo()
        CommonRequest.queryCarBrandInfo2()

        // Its callback builds the bottom bar and shows the first tab, so the tabs stay unwired
        // until this request answers.
        queryMenuTree()

        // After 500 ms, requests the required permissions and then queries the latest APK version;
        // only a permanent denial leads anywhere, to the app's permission settings page, and a
        // grant does nothing further.
        handler.postDelayed({//版本更新请求
            //动态权限，必须要先请求的权限

            XXPermissions.with(this@SyMainActivity)
                .permission(PERMISSIONS.needPermissions)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    }

                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                        if (never) {
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(
                                this@SyMainActivity,
                                permissions
                            )
                        }
                    }
                })

            //版本更新
            val map = hashMapOf<String, String>()
            // Both fields are sent as the string "1" in the JSON body.
            map["appType"] = "1"
            map["clientType"] = "1"
            val bodyJson = GsonUtil.toJson(map)

            OkgoNet.instance.post(
                API.queryApkVersion,
                bodyJson,
                object : HoCallback<VersionModel>() {
                    override fun onErrorResponse(err: String) {

                    }

                    override fun handleSuccess(
                        json: String,
                        response: HoBaseResponse<VersionModel>
                    ) {
                        // forceUpdate is true only when isForceUpdate equals 1; any other value
                        // gives an optional update, and the remaining settings are handed to
                        // UpdateHandle unchanged.
                        val versionModel = response.body
                        if (versionModel != null) {
                            val uiConfig = ListModel()
                            uiConfig.forceUpdate = versionModel.isForceUpdate == 1
                            uiConfig.uiTypeValue = 307
                            uiConfig.checkFileMD5 = false
                            uiConfig.sourceTypeVaule = 10
                            UpdateHandle().update(uiConfig, versionModel)
                        }
                    }

                    // The guide check sits in onFinish rather than handleSuccess, so it does not
                    // depend on the response carrying a version body. Hawk returns false when
                    // "isFirst" was never stored, so the guide opens until a true value is saved.
                    override fun onFinish() {
                        super.onFinish()
                        // 判断是否是第一次开启应用
                        val isFirstOpen: Boolean = Hawk.get("isFirst", false)
                        // 如果是第一次启动，则先进入引导页
                        if (!isFirstOpen) {
                            val intent = Intent(
                                this@SyMainActivity,
                                CompanyGuideActivity::class.java
                            )
                            startActivity(intent)
                        }
                    }

                })
        }, 500)

        // Alias and channel setup runs last of the delayed jobs, at 3500 ms.
        handler.postDelayed({
            setAlias()
        }, 3500)

        handler.postDelayed({
            // Connects only when a LoginVo is cached, passing its token and the rent_order_topic
            // subscription; with no cached login nothing connects.
            val loginHawk = Hawk.get<LoginVo?>("loginVo")
            if (null != loginHawk) {
                val token = loginHawk.token
                MqttManager.getInstance()
                    .creatConnect(API.mqttHost, "admin", "YOUR_MQTT_PASSWORD", token, "rent_order_topic")
            }
        }, 1500)

        // mac is the same list object as apiMap, so these adds fill the shared companion list.
        var mac = apiMap

        mac.add(API.addCarInfo)
        mac.add(API.addCarLocation)
        mac.add(API.addCustomInfo)
        mac.add(API.addExpend)
        mac.add(API.addOrder)
        mac.add(API.addOutRent)
        mac.add(API.addOwnTeamCar)
        mac.add(API.addRental)
        mac.add(API.addTask)
        mac.add(API.addUserInfo)
        mac.add(API.addTeamFinanceRel)
        mac.add(API.updateCustRevenueState)
        mac.add(API.updateGroup)
        mac.add(API.updateOrder)
        mac.add(API.updateOrderState)
        mac.add(API.dealOrder)
        mac.add(API.updateTask)
        mac.add(API.updateUserInfo)
        mac.add(API.deleteTask)
        mac.add(API.deleteOwnTeamCar)
        mac.add(API.delGroup)
        mac.add(API.addTodoDetail)
        mac.add(API.submitOrder)

        //解析通知参数
        handleOpenClick()


        // The notification-permission check waits 1000 ms after startup.
        handler.postDelayed({
            checkPushSwitchStatus()
        }, 1000)
    }

    /**
     * 检测是否开启接收通知
     */
    private fun checkPushSwitchStatus() {
        // When notifications are off, a popup is shown whose confirm callback opens the system
        // notification settings through initClickListener.
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            val MODEL: String = Build.MODEL // 手机型号

            val SDK_INT: Int = Build.VERSION.SDK_INT // 系统版本号

            val RELEASE: String = Build.VERSION.RELEASE // Android Release version, value is like "1.0" or "3.4b5".

            val pkg = getPackageName() //应用的包名

        } else {
            //提示用户去设置界面打开通知开关
            val context = this@SyMainActivity
            XPopup.Builder(context)
                .hasStatusBarShadow(true)
                .dismissOnBackPressed(true)
                .asCustom(
                    NotificationUPopup(context,
                        object : NotificationUPopup.C {
                            override fun call() {
                                initClickListener()
                            }
                        })
                )
                .show()
        }
    }

    /**
     * Builds one intent for the app's notification settings; on API 26 and above it uses
     * ACTION_APP_NOTIFICATION_SETTINGS with the package extra, and the app_package and app_uid
     * extras are added on every version. Below API 26 no action is set, so startActivity finds
     * nothing to launch, throws, and the catch block falls back.
     */
    private fun initClickListener() {
        val intent: Intent = Intent()
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            }
            //8.0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 这种方案适用于 API 26, 即8.0（含8.0）以上可以用
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName())
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, applicationInfo.uid)
            }
            intent.putExtra("app_package", getPackageName())
            intent.putExtra("app_uid", applicationInfo.uid)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            // The fallback reuses the same intent, so the extras added above are still attached
            // when the app details settings page opens.
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.putExtra("package", getPackageName())
            intent.data = Uri.fromParts("package", getPackageName(), null)
            startActivity(intent)
        }
    }

    /**
     * 处理推送回调内容
     */
    private fun handleOpenClick() {
        // Reads the payload from the intent's data URI first and, if that is empty, from the
        // "JMessageExtra" extra; with neither present it returns early. A payload with a msgText
        // in its extras is only parsed, while any other is routed by routeId to a JpushConstant
        // screen or forwarded on pushACTION, and any parse error is caught and printed.
        val sb = StringBuffer()
        sb.append("用户点击打开了通知")
        Log.d(TAG, sb.toString())
        //消息内容
        val data = if (intent.data != null) {
            intent.data.toString()
        } else null
        var msgContent: String? = data

        if (TextUtils.isEmpty(msgContent)) {
            if (intent.extras != null) {
                val bundle = intent.extras
                msgContent = bundle!!.getString("JMessageExtra")
            }
        }
        Log.w(TAG, "msg content is $msgContent")
        if (TextUtils.isEmpty(msgContent)) return
        try {
            val json = JSONObject(msgContent)
            // optJSONObject returns null when n_extras is missing or not an object, and then
            // nothing happens.
            val extrasJson = json.optJSONObject(KEY_EXTRAS)
            if (null != extrasJson) {
                val msgText = extrasJson.optString("msgText")
                if (null != msgText && msgText.isNotEmpty()) {
                    val chatVo = GsonUtil.fromJson(
                        msgText,
                        PlushChatVo::class.java
                    )
                } else {
                    var liveEventModel = LiveEventModel()
                    liveEventModel.notificationContent = json.optString(KEY_CONTENT)
                    // optString on an object value returns its JSON text, which is parsed again
                    // just below to read routeId.
                    liveEventModel.notificationExtras = json.optString(KEY_EXTRAS)
                    liveEventModel.notificationTitle = json.optString(KEY_TITLE)

                    val json = JSONObject(liveEventModel.notificationExtras)
                    val routeId = json.optString("routeId")
                    when (routeId) {
                        "platform_approve" -> {
                            JpushConstant.startPlatformDetailsActivity(
                                this,
                                liveEventModel.notificationTitle,
                                liveEventModel.notificationContent,
                                liveEventModel.notificationExtras
                            )
                        }
                        "driver_fee_report" -> {//费用上报
                            JpushConstant.startFeereporListActivity(
                                this,
                                liveEventModel.notificationTitle,
                                liveEventModel.notificationContent,
                                liveEventModel.notificationExtras
                            )
                        }
                        "peer_schedul_detail" -> {
                            JpushConstant.startPeerOrderListActivity(
                                this,
                                liveEventModel.notificationTitle,
                                liveEventModel.notificationContent,
                                liveEventModel.notificationExtras
                            )
                        }
                        "task_detail", "cust_order_detail" -> {
                            JpushConstant.startTaskListActivity(
                                this,
                                liveEventModel.notificationTitle,
                                liveEventModel.notificationContent,
                                liveEventModel.notificationExtras
                            )
                        }
                        "news_detail" -> {
                            JpushConstant.startNewsDetailsActivity(
                                this,
                                liveEventModel.notificationTitle,
                                liveEventModel.notificationContent,
                                liveEventModel.notificationExtras
                            )
                        }
                        else -> {
                            // Any other route, including peer_task_simple, is forwarded to the
                            // pushACTION observer in this activity.
                            LiveEventBus.get<LiveEventModel>(pushACTION)
                                .post(liveEventModel)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Holds the last non-empty menu list from the server; it stays null when the response is empty
     * or the request fails.
     */
    var queryMenuTrees: List<MenuTreeModel>? = null

    /**
     * 获取菜单树
     */
    private fun queryMenuTree() {
        // The menu query sends an empty JSON object as its body.
        val bodyJson = "{}"
        OkgoNet.instance.post(
            API.queryMenuTree,
            bodyJson,
            object : HoCallback<List<MenuTreeModel>>() {
                override fun handleSuccess(
                    json: String,
                    response: HoBaseResponse<List<MenuTreeModel>>
                ) {
                    val list = response.body
                    if (null != list && list.isNotEmpty()) {
                        queryMenuTrees = list
                    }
                    // The bottom bar is wired even when the list is empty, so the tabs work
                    // without menu data.
                    initBottomBar()

                }

                override fun onErrorResponse(err: String) {
                    // Code 1000017 marks an expired login and triggers the logout event instead of
                    // building the bar; every other error still wires the tabs.
                    if (HoCallback.code == "1000017")
                    //登录过期
                        LiveEventBus.get<String>("registerAccountObservableDo").post("registerAccountObservableDo")
                    else
                        initBottomBar()
                }
            })
    }

    /**
     * 设置别名和标签
     */
    private fun setAlias() {
        // Registers alias and tags through TagHandle, then creates the high-importance channel
        // "channel1" used for notifications.
        TagHandle.getInstance().onTagAliasAction(8)

        //创建一个默认通道
        JpSountUtils.createChannel(
            this, "channel1",
            "channel1", NotificationManager.IMPORTANCE_HIGH,
            "this is " + "channel1", "didi"
        )
    }

    /**
     * 是否抢单
     */
    private fun popCapTask(busiId: String) {
        // An empty busiId ends here without a request; otherwise it is sent as subOrderId, and a
        // non-null body opens the grab-order popup while errors are ignored.
        if (busiId.isEmpty()) return
        val map = hashMapOf<String, String>()
        map["subOrderId"] = busiId
        val bodyJson = GsonUtil.toJson(map)
        OkgoNet.instance.post(
            API.popCapTask,
            bodyJson,
            object : HoCallback<PopCapVo>() {
                override fun handleSuccess(
                    json: String,
                    response: HoBaseResponse<PopCapVo>
                ) {
                    var mPopCapVo = response.body
                    if (mPopCapVo != null) {
                        showOrderPopu(busiId, mPopCapVo)
                    }
                }

                override fun onErrorResponse(err: String) {
                }
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Marks the screen as in front, resumes JPush and passes -1 as the badge number; reminder
     * counts refresh only once the home fragment exists and has built its root view.
     */
    override fun onResume() {
        super.onResume()
        isForeground = true
        JPushInterface.onResume(this)
        JPushInterface.setBadgeNumber(this, -1)

        if (mHomeFragment != null && mHomeFragment!!.mRootView != null) Num.getRemindall()
    }

    /**
     * isForeground is cleared before super.onPause so popups stop being requested as soon as the
     * screen starts leaving.
     */
    override fun onPause() {
        isForeground = false
        JPushInterface.onPause(this)
        super.onPause()
    }

    /**
     * Hides every existing fragment, then adds the chosen one on its first visit or shows it
     * again. Example: the first changeIndex(2) hides home and adds a new QuanZiFragment; an index
     * outside 0 to 3 leaves every fragment hidden.
     */
    private fun setCurrentFragment(index: Int) {
        val ft = supportFragmentManager.beginTransaction()
        hideFragment(ft)

        when (index) {
            0 -> if (mHomeFragment == null) {
                mHomeFragment = HomeFragment()
                ft.add(R.id.main_container, mHomeFragment!!)
            } else {
                ft.show(mHomeFragment!!)
            }
            1 -> if (mWaitTaskFragment == null) {
                mWaitTaskFragment = WaitTaskFragment()
                ft.add(R.id.main_container, mWaitTaskFragment!!)
            } else {
                ft.show(mWaitTaskFragment!!)
            }
            2 -> if (mQuanZiFragment == null) {
                mQuanZiFragment = QuanZiFragment()
                ft.add(R.id.main_container, mQuanZiFragment!!)
            } else {
                ft.show(mQuanZiFragment!!)
            }
            3 -> if (mMeFragment == null) {
                mMeFragment = MeFragment()
                ft.add(R.id.main_container, mMeFragment!!)
            } else {
                ft.show(mMeFragment!!)
            }
        }
        ft.commitAllowingStateLoss()
    }

    /**
     * Only fragments already created are hidden; the order of hide calls inside one transaction
     * does not matter.
     */
    private fun hideFragment(fragmentTransaction: FragmentTransaction) {
        if (mHomeFragment != null) {
            fragmentTransaction.hide(mHomeFragment!!)
        }

        if (mMeFragment != null) {
            fragmentTransaction.hide(mMeFragment!!)
        }
        if (mWaitTaskFragment != null) {
            fragmentTransaction.hide(mWaitTaskFragment!!)
        }
        if (mQuanZiFragment != null) {
            fragmentTransaction.hide(mQuanZiFragment!!)
        }
    }

    /**
     * Gives each bottom-bar child a click listener carrying its own position, so child order must
     * match the fragment indexes 0 to 3. With four children the loop runs i = 0..3; with none,
     * 0..-1 is empty and only changeIndex(0) runs.
     */
    private fun initBottomBar() {
        var bottomBar: LinearLayout = findViewById(R.id.ll_bottom_bar)
        var vg: ViewGroup = bottomBar
        var childNumber = vg.childCount - 1
        for (i in 0..childNumber) {
            val index = i
            val child = vg.getChildAt(index)
            child.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    changeIndex(index)
                }
            })
        }

        changeIndex(0)
    }

    /**
     * Shows the fragment for index, then disables the matching tab and enables the rest, so the
     * selected tab ignores taps and can draw its selected look from the enabled state.
     */
    fun changeIndex(index: Int) {
        setCurrentFragment(index)
        val bottomBar: LinearLayout = findViewById(R.id.ll_bottom_bar)
        val v: ViewGroup = bottomBar
        val childNumber = v.childCount - 1
        for (i in 0..childNumber) {
            val child = v.getChildAt(i)
            if (i == index) {
                setEnable(child, false)
            } else {
                setEnable(child, true)
            }
        }
    }

    /**
     * Sets the enabled flag on the view and, recursively, on every descendant; each ImageView
     * found under a group is resized to 20 dp when enabled (unselected) or 26 dp when disabled
     * (selected).
     */
    private fun setEnable(child: View, isEnable: Boolean) {
        child.isEnabled = isEnable;
        if (child is ViewGroup) {
            var v: ViewGroup = child
            val num = v.childCount - 1
            for (i in 0..num) {
                setEnable(v.getChildAt(i), isEnable);
                if (v.getChildAt(i) is ImageView) {
                    if (isEnable) {
                        //未选中
                        var iconSize = DensityUtil.dp2px(this@SyMainActivity, 20f)
                        (v.getChildAt(i) as ImageView).widthAndHeight(iconSize, iconSize)
                    } else {
                        //选中
                        var iconSize = DensityUtil.dp2px(this@SyMainActivity, 26f)
                        (v.getChildAt(i) as ImageView).widthAndHeight(iconSize, iconSize)
                    }
                }
            }
        }
    }

    /**
     * Confirming the popup posts confirmTask with the sub-order id and confirmSide 1; success
     * opens the peer-order manager screen and an error shows the server message as a toast.
     */
    private fun showOrderPopu(subOrderId: String, mPopCapVo: PopCapVo) {
        XPopup.Builder(this)
            .hasStatusBarShadow(true)
            .dismissOnBackPressed(true)
            .asCustom(ReceiveCenterPopup(this,
                object : ReceiveCenterPopup.C {
                    override fun call() {
                        val taskMap = hashMapOf<String, Any>()
                        taskMap["subOrderId"] = subOrderId
                        taskMap["confirmSide"] = 1
                        OkgoNet.instance.post(API.confirmTask, GsonUtil.toJson(taskMap), object : HoCallback<Any?>() {
                            override fun handleSuccess(json: String, response: HoBaseResponse<Any?>) {
                                startActivity(Intent(this@SyMainActivity, PeerOrderMagerActivity::class.java))
                            }

                            override fun onErrorResponse(err: String) {
                                ToastUtils.show(err)
                            }
                        })
                    }
                }, mPopCapVo))
            .show()
    }

    /**
     * Assigned in initConfig and required non-null by onStart and onStop.
     */
    var jPluginPlatformInterface: JPluginPlatformInterface? = null
    /**
     * A press 2000 ms or more after the last recorded one shows the toast and records its time; a
     * press within the window finishes all activities and kills the process. Example: toast at
     * 10,000 ms, press at 11,500 gives 1,500 < 2,000 and exits, while a press at 12,500 shows the
     * toast again.
     */
    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        if (currentTime - touchTime >= waitTime) {
            ToastUtils.show("再点一下退出APP")
            touchTime = currentTime
        } else {
            AcManager.acitivityManager.finishAllActivity()
            android.os.Process.killProcess(android.os.Process.myPid())
            System.exit(0)
        }
    }
}
