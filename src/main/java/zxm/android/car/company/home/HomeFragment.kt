/*
 * Drives the company home screen: on lazy load it fetches IM credentials from the server, logs
 * into the Hyphenate chat client through LoginFragmentViewModel, and opens the chat database for
 * that username. It then sets up a brand banner, a vertical ticker of instant orders, and a menu
 * list. doData rebuilds the menu list from the hosting SyMainActivity's queryMenuTrees plus
 * optional news, while getRemindall refills the shared Num.numMap counters by menu id.
 * LiveEventBus events from MQTT topics, the unread-message count and the remind API trigger these
 * reloads again, and each observer first checks that mRootView is set. registerAccountObservable
 * keeps at most one MyConnectionListener registered with EMClient, and onDestroy removes it.
 */
package zxm.android.car.company.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.hjq.toast.ToastUtils
import com.hyphenate.EMConnectionListener
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.hyphenate.easeui.domain.EaseUser
import com.hyphenate.easeui.model.EaseEvent
import com.hyphenate.easeui.model.EaseNotifier
import com.hyphenate.easeui.utils.EaseCommonUtils
import com.hyphenate.easeui.utils.EaseUserUtils
import com.hyphenate.util.EMLog
import com.jeremyliao.liveeventbus.LiveEventBus
import com.orhanobut.hawk.Hawk
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener

import kotlin.jvm.internal.Ref

import me.drakeet.multitype.MultiTypeAdapter

import zxm.android.car.R
import zxm.android.car.base.BaseFragment
import zxm.android.car.com.hyphenate.easeim.DemoHelper
import zxm.android.car.com.hyphenate.easeim.HMSPushHelper
import zxm.android.car.com.hyphenate.easeim.common.db.DemoDbHelper
import zxm.android.car.com.hyphenate.easeim.common.livedatas.LiveDataBus
import zxm.android.car.com.hyphenate.easeim.section.chat.ConversationListActivity
import zxm.android.car.com.hyphenate.easeim.section.chat.activity.ChatActivity
import zxm.android.car.com.hyphenate.easeim.section.login.viewmodels.LoginFragmentViewModel
import zxm.android.car.com.hyphenate.easeim.section.login.viewmodels.SplashViewModel
import zxm.android.car.company.SyMainActivity
import zxm.android.car.company.findorder.FindOrderActivity
import zxm.android.car.company.login.LoginVo
import zxm.android.car.config.MyApplication
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.model.ImModel
import zxm.android.car.mqttv3.MqVo
import zxm.android.car.mqttv3.MqttManager
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.android.car.view.shapebtn.CommonShapeButton
import zxm.util.GsonUtil

class HomeFragment:BaseFragment() {

    /**
     * Created in onLazyLoadData; until then getHxLoginData's safe call skips observing loginData.
     */
    private var model: SplashViewModel? = null
    /**
     * queryInstantTaskList clears and refills this list in place rather than replacing it, then
     * notifies titleAdapter, which was built with this same list.
     */
    val mqList: MutableList<MqVo> = ArrayList()
    val titleAdapter= TopLineAdapter(mqList)
    /**
     * Rows for memuAdapter; handed over once in onLazyLoadData and later rebuilt in place by
     * doData's onFinish.
     */
    private val items: MutableList<Any> = ArrayList()
    /**
     * Only one binder is registered, for Any, so every row class (menu nodes and NewsVo) goes to
     * MemuViewBinder.
     */
    private val memuAdapter = MultiTypeAdapter()
    private var mFragmentViewModel: LoginFragmentViewModel? = null
    /**
     * Held so the exact instance can be removed from EMClient again; null until
     * registerAccountObservable runs and after onDestroy.
     */
    private var connectionListener: MyConnectionListener? = null

    /**
     * Inner class, so it can call the fragment's onUserException; onConnected does nothing.
     */
    inner class MyConnectionListener: EMConnectionListener {
        override fun onConnected() {

        }

        override fun onDisconnected(error: Int) {
            EMLog.d("global listener", "onDisconnect$error")
            // 环信断开连接的错误码
            when (error) {
                // Only these five codes react. For example, 216 becomes
                // "kicked_by_change_password", which onUserException shows as the password-changed
                // toast; any other code is only logged.
                207 -> onUserException("account_removed")
                206 -> onUserException("conflict")
                305 -> onUserException("user_forbidden")
                216 -> onUserException("kicked_by_change_password")
                217 -> onUserException("kicked_by_another_device")
            }
        }

    }



   /**
    * When a JpToken is stored in Hawk, it requests an HMS token, sends the stored token to the
    * server, and posts the current unread count on "UnreadMessageCount", which drives the badge
    * observer set up in onLazyLoadData.
    */
   fun getHxLoginData() {
        val JpToken = Hawk.get<String>("JpToken")
        if (!JpToken.isNullOrEmpty()) {// 获取华为推送token
            HMSPushHelper.getInstance().getHMSToken(requireActivity())
            EMClient.getInstance().sendHMSPushTokenToServer(JpToken)
            LogUtils.i("JpToken" + JpToken)
            val unreadMessageCount = EMClient.getInstance()?.chatManager()?.unreadMessageCount
            LiveEventBus.get<Any>("UnreadMessageCount").post(unreadMessageCount)
        }
        // Observed with the fragment as lifecycle owner, so HxAutoLoginCallback handles each
        // loginData resource only while the fragment is active.
        model?.loginData?.observe(this) {

            parseResource(response = it, HxAutoLoginCallback(it, true))


        }

    }

    /**
     * Called from the getImUserSign success callback with the IM username, so the database is
     * opened per chat account.
     */
    fun initDb(userId:String){
        DemoDbHelper.getInstance(requireContext()).initDb(userId)
    }

    /**
     * 账号异常（被移除、被禁用、密码修改或在其他设备登录）
     */
    protected fun onUserException(exception:String ) {
        // Outside the release host, disconnect codes are ignored entirely. "conflict" and
        // "kicked_by_another_device" both fall to the else branch and show the same toast before
        // the re-register event is posted.
        if (API.Host == API.releaseHost) {
            when (exception) {
                "account_removed" -> ToastUtils.show("帐号已被移除")
                "user_forbidden" -> ToastUtils.show("帐号已被禁用")
                "kicked_by_change_password" -> ToastUtils.show("帐号密码已修改，请重新登录")
                else -> ToastUtils.show("同一帐号已在其他设备登录")
            }
            LiveEventBus.get<String>("registerAccountObservableDo")
                .post("registerAccountObservableDo")
        }
    }

    /**
     * Sets up account-change handling: it subscribes HxAccountChangeObserver to "account_change",
     * swaps in a fresh connection listener, requests the receiver list for a logged-in user, and
     * installs the notification text and intent provider.
     */
    fun registerAccountObservable() {
        LiveDataBus.get().with("account_change", EaseEvent::class.java).
        observe(this, HxAccountChangeObserver)
        //添加多端登录监听
        connectionListener?.let { EMClient.getInstance().removeConnectionListener(it) }
        val listener = MyConnectionListener()
        connectionListener = listener
        EMClient.getInstance().addConnectionListener(listener)
        val loginVo = Hawk.get<LoginVo>("loginVo")
        if (loginVo != null) {
            var params: MutableMap<String, String> =HashMap<String, String>()
            // The sender name is "c" plus the trimmed phone number, so " 12345 " becomes "c12345";
            // the trim drops leading and trailing characters up to and including space.
            params["senderUsername"] =
                "c" + loginVo.loginUserInfo.phoneNumber.trim { it <= ' ' }
            var object1 = GsonUtil.toJson(params)
            OkgoNet.getInstance().post(API.getReceiverList, object1, ReceiverListCallback())
        }
        //通知类
        val easeUI = DemoHelper.getInstance()
        // Returning null from getTitle and getLatestText, and 0 from getSmallIcon, leaves those
        // parts to the notifier; only the displayed text and the launch intent are customised.
        easeUI.notifier.setNotificationInfoProvider(object : EaseNotifier.EaseNotificationInfoProvider {
            override fun getTitle(message: EMMessage?): String? {
                //修改标题,这里使用默认
                return null
            }

            override fun getDisplayedText(message: EMMessage?): String {
                // 设置状态栏的消息提示，可以根据message的类型做相应提示
                var ticker =
                    EaseCommonUtils.getMessageDigest(message, requireActivity())
                // For text messages, bracketed tokens of two or three characters are replaced, so
                // "ok[aa]" becomes "ok[表情]", while "[a]" and "[abcd]" are left as they are.
                if (message!!.getType() == EMMessage.Type.TXT) {
                    ticker = ticker.replace("\\[.{2,3}\\]".toRegex(), "[表情]")
                }
                // The ticker is prefixed with the nickname when user info exists, else with the
                // raw sender id, giving for example "userA: ok[表情]".
                return if (EaseUserUtils.getUserInfo(message.from) != null) {
                    val uInfo: EaseUser = EaseUserUtils.getUserInfo(message.from)
                    uInfo.nickname.toString() + ": " + ticker
                } else {
                    message.from.toString() + ": " + ticker
                }
            }

            override fun getLatestText(
                message: EMMessage?,
                fromUsersNum: Int,
                messageNum: Int
            ): String? {
                return null // return null ,采用内部默认的
            }

            override fun getSmallIcon(message: EMMessage?): Int {
                return 0 // 不设置，使用APP的图标
            }


            override fun getLaunchIntent(message: EMMessage?): Intent {
                // 设置点击通知栏跳转事件
                var intent =
                    Intent(requireActivity(), ChatActivity::class.java)

                // Only single-chat messages get the conversationId, chatType 1 and nickname
                // extras; other chat types open ChatActivity with no extras.
                if (message!!.chatType == EMMessage.ChatType.Chat) { //单聊信息
                    intent.putExtra(
                        "conversationId",
                        message.from
                    )
                    intent.putExtra(
                        "chatType",
                        1
                    )
                    //设置备注名
                    val jsGson = MyApplication.hxUseMap[message.from]
                    // The nickname comes from MyApplication.hxUseMap keyed by sender, and falls
                    // back to the sender id when the entry is missing or empty.
                    if (jsGson.isNullOrEmpty()) {
                        intent.putExtra("nickname", message.from)
                    } else {
                        intent.putExtra("nickname", jsGson)
                    }


                }


                return intent
            }
        })
    }


    /**
     * Assigned in onLazyLoadData; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mViewBinder: MemuViewBinder

    /**
     * Runs after the view exists, because it uses requireView() throughout. The order is: view
     * models and observers, then the IM credential request, banner, menu adapter and doData, then
     * event subscriptions and the ticker.
     */
    override fun onLazyLoadData() {
        model = ViewModelProvider(this).get(SplashViewModel::class.java)
        // This shared holder is given to HxLoginObserver while still empty and filled by the
        // getImUserSign callback, so the observer reads the username set there.
        val hxUsername = Ref.ObjectRef<String>()
        hxUsername.element = ""
        mFragmentViewModel = ViewModelProvider(this)[LoginFragmentViewModel::class.java]
        mFragmentViewModel!!.loginObservable.observe(this, HxLoginObserver(this, hxUsername))


        val observe = DemoDbHelper.getInstance(requireContext()).databaseCreatedObservable
        observe.observe(viewLifecycleOwner, HxDbCreatedObserver)

        // On success, a null body is only logged. Otherwise login starts with the returned
        // username and password, and the username is stored and used to open the database. Errors
        // are only logged.
        OkgoNet.getInstance().post(API.getImUserSign,object :HoCallback<ImModel>(){

            override fun handleSuccess(json: String, response: HoBaseResponse<ImModel>) {

                if (response.body == null){
                    LogUtils.i("API.getImUserSign，获取Im信息为Null")
                }
                val body = response.body
                body?.let {
                    mFragmentViewModel!!.login(it.username, it.password, false)
                    hxUsername.element = body.username
                    initDb(body.username)
                }


            }


            override fun onErrorResponse(err: String){
                 LogUtils.i("API.getImUserSign，获取Im信息为Null")
            }

        })


        // The safe calls tolerate the banner view being absent from the layout.
        requireView().findViewById<Banner<*, *>>(R.id.banner)?.addBannerLifecycleObserver(this);
        requireView().findViewById<Banner<*, *>>(R.id.banner)?.setIndicator(CircleIndicator(activity));

        // Requests brandAll with an empty JSON object; BannerListCallback receives this fragment
        // to deliver the result.
        OkgoNet.getInstance().post(
            API.brandAll,
            "{}", BannerListCallback(this)
        )

        mViewBinder = MemuViewBinder(requireActivity())
        memuAdapter.register(Any::class.java,mViewBinder)

        val vo1 =  MemuVo()
        vo1.title = "调度管理"
        val child :  List<String> =  listOf("订单管理","任务管理","车辆调度", "顺风车")
        val res: List<Int> =  listOf(R.mipmap.ic_order_mage,
                R.mipmap.ic_task_mage,R.mipmap.ic_car_schedul_mage,
                R.mipmap.ic_shun_car_iamge)
        // resMap lives in the companion object, so it is shared by all instances. Repeating the
        // lazy load just overwrites the same menu-id keys with the same drawable ids.
        resMap[10601] =R.mipmap.ic_order_mage
        resMap[10602] =R.mipmap.ic_tongxing_logo
        resMap[10603] =R.mipmap.ic_task_mage
        resMap[10604] =R.mipmap.ic_car_schedul_mage
        resMap[10605] =R.mipmap.ic_shun_car_iamge
        resMap[10606] =R.mipmap.ic_find_order
        var  memuVoS = ArrayList<MemuVo.ClildMemuVo>()
        // Titles and icons are paired by index, so child and res must have equal length (four each
        // here), or res[it] throws IndexOutOfBoundsException.
        repeat(child.size) {
            val child1 =  MemuVo.ClildMemuVo()
            child1.title = child[it]
            child1.res = res[it]
            memuVoS.add(child1)
        }
        vo1.child = memuVoS

        val vo2 =  MemuVo()
        vo2.title = "财务管理"
        val child2 :  List<String> =  listOf("收支详情","财务审批")
        val res2: List<Int> =  listOf(R.mipmap.ic_shouzhi_mage,
            R.mipmap.ic_shenpi_mage)
        resMap[10701] =R.mipmap.ic_shouzhi_mage
        resMap[10702] =R.mipmap.ic_shenpi_mage
        resMap[10703] =R.mipmap.ic_fysb
        var  memuVoS2 = ArrayList<MemuVo.ClildMemuVo>()
        repeat(child2.size) {
            val child1 =  MemuVo.ClildMemuVo()
            child1.title = child2[it]
            child1.res = res2[it]
            memuVoS2.add(child1)
        }
        vo2.child = memuVoS2


        val vo3 =  MemuVo()
        vo3.title = "信息管理"
        val child3 :  List<String> =  listOf("客户管理","员工管理","车队管理","车辆管理")
        resMap[10801] =R.mipmap.ic_car_mage
        resMap[10802] =R.mipmap.ic_client_mage
        resMap[10803] =R.mipmap.ic_work_mage
        resMap[10804] =R.mipmap.ic_car_team_mage
        var  memuVoS3 = ArrayList<MemuVo.ClildMemuVo>()
        // Unlike the first two groups, these children get titles only and keep their default res.
        repeat(child3.size) {
            val child1 =  MemuVo.ClildMemuVo()
            child1.title = child3[it]
            memuVoS3.add(child1)
        }
        vo3.child = memuVoS3


        // Set once; doData later mutates this same list and only calls notifyDataSetChanged.
        memuAdapter.setItems(items)
        val recyclerview = requireView().findViewById(R.id.recyclerView) as RecyclerView
        recyclerview.adapter = memuAdapter



        doData()

        // A count of zero or less hides the badge; for example, 5 shows "5". Events arriving while
        // mRootView is null are dropped.
        LiveEventBus.get("UnreadMessageCount", Int::class.java).observe(this){
            if (mRootView==null){
                return@observe
            }
            if (it <=0) {
                requireView().findViewById<TextView>(R.id.hx_msg_num_tv).gone()
            } else {
                requireView().findViewById<TextView>(R.id.hx_msg_num_tv).visible()
                requireView().findViewById<TextView>(R.id.hx_msg_num_tv).text = it.toString()
            }
        }

        requireView().findViewById<FrameLayout>(R.id.msmImageView).setOnClickListener( object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(requireActivity(), ConversationListActivity::class.java)
                requireActivity().startActivity(intent)
            }
        }
            )

        // Initial load of the menu counters and the ticker; both reload again on the events below.
        getRemindall()
        queryInstantTaskList()

        // A remindall event refetches the counters, whereas a numTv2 event only redraws the menu
        // with the counters already held.
        LiveEventBus.get(API.remindall,String::class.java).observe(this){
            if (mRootView==null){
                return@observe
            }
            getRemindall()
        }
        LiveEventBus.get(SyMainActivity.numTv2,Int::class.java).observe(this){
            if (mRootView==null){
                return@observe
            }
            memuAdapter.notifyDataSetChanged()
        }

        requireView().findViewById<Banner<MqVo, TopLineAdapter>>(R.id.hotbanner).setOrientation(Banner.VERTICAL)
        requireView().findViewById<Banner<MqVo, TopLineAdapter>>(R.id.hotbanner).apply {
            setAdapter(titleAdapter)
        }

        // Tapping a ticker item opens FindOrderActivity only when it carries a non-empty busId;
        // other items, including the placeholder, do nothing.
        titleAdapter.setOnBannerListener(object  :OnBannerListener<MqVo>{
            override fun OnBannerClick(data: MqVo?, position: Int) {
                if(data is MqVo){
                    if(!data.busId.isNullOrEmpty() ){
                        var intent = Intent(requireActivity(), FindOrderActivity::class.java)
                        requireActivity().startActivity(intent)
                    }
                }
            }
        })




        // A rent-order MQTT event reloads the ticker, force-logout goes to ForcedLogoutObserver,
        // and a news event rebuilds the menu through doData.
        LiveEventBus.get(
            MqttManager.getInstance().rent_order_topic, //主题名称
            Any::class.java //数据类型
        ).observe(this, Observer {
            if (mRootView==null){
                return@Observer
            }
            queryInstantTaskList()
        })


        LiveEventBus.get(
            MqttManager.getInstance().force_logout_topic, //主题名称
            String::class.java //数据类型
        ).observe(this, ForcedLogoutObserver)


        LiveEventBus.get(
            MqttManager.getInstance().tt_topic_news, //主题名称
            Any::class.java //数据类型
        ).observe(this, Observer {
            if (mRootView==null){
                return@Observer
            }
            LogUtils. i( "~~~~~~tt_topic_news~~~")
            doData()

        })


    }

    /**
     * Posts an empty JSON body. A null or empty result leaves one placeholder item titled
     * "暂无实时订单", so the ticker always has at least one entry after success. On error, the list is
     * left untouched.
     */
    fun queryInstantTaskList(){

        OkgoNet.getInstance().post(
            API.queryInstantTaskList,"{}",object :HoCallback<List<MqVo>>(){
                override fun handleSuccess(json: String, response: HoBaseResponse<List<MqVo>>) {


                    val t: List<MqVo>? = response.body
                    this@HomeFragment.mqList.clear()
                    if (!t.isNullOrEmpty()){

                        this@HomeFragment.mqList.addAll(t)
                    }else{
                        val mqVo =  MqVo()
                        mqVo.title = "暂无实时订单"
                        this@HomeFragment.mqList.add(mqVo)
                    }
                    titleAdapter.notifyDataSetChanged()
                }

                 override fun onErrorResponse(err: String) {

                }




            })
    }

    /**
     * Skips the request when no loginVo is stored in Hawk, and otherwise posts {"userId": ...}.
     */
    fun getRemindall(){
        val loginVo = Hawk.get<LoginVo>("loginVo")
        if (loginVo!=null){
            val params: MutableMap<String, String> = HashMap()
            params["userId"] = loginVo.loginUserInfo.userId
            val `object` = GsonUtil.toJson(params)

            OkgoNet.getInstance().post(API.remindall,`object`,object :HoCallback<RemindallVo>(){
                override fun handleSuccess(json: String, response: HoBaseResponse<RemindallVo>) {

                    val t: RemindallVo? = response .body
                    // Counters are replaced only when menuCount is non-empty; a null body or empty
                    // list keeps the previous values in Num.numMap.
                    if (t!=null&&!t.menuCount.isNullOrEmpty()){
                        Num.numMap.clear()
                        for (x in t.menuCount) {
                            Num.numMap[x.menuId] = x.counter
                        }
                        memuAdapter.notifyDataSetChanged()
                        // The two counters are summed and posted on numTv. For example, 2 and 3
                        // post 5; if either key is missing, nothing is posted.
                        val i_1 = Num.numMap[10000]
                        val i_2 = Num.numMap[9999]
                        if (i_1!=null&&i_2!=null){
                            LiveEventBus.get<Int>(SyMainActivity.numTv).post( i_1+ i_2)
                        }
                    }
                }

                override fun onErrorResponse(err: String) {

                }

            })
        }
    }


    /**
     * Does nothing unless it is hosted in SyMainActivity with a non-empty queryMenuTrees. It posts
     * {"top": 3} for news and rebuilds the rows in onFinish, using whatever handleSuccess added to
     * newsList, possibly nothing.
     */
    fun doData(){
        if (activity is  SyMainActivity){
            val activity =   activity as  SyMainActivity
            if (activity.queryMenuTrees.isNullOrEmpty())return
            val newsList = mutableListOf<NewslistVo>()
            OkgoNet.getInstance().post(API.newslist,"""
                {
                    "top": 3
                }
            """.trimIndent(),object :HoCallback<List<NewslistVo>>(){
                override fun handleSuccess(json: String, response: HoBaseResponse<List<NewslistVo>>) {

                    val t: List<NewslistVo>? = response.body
                    if (!t.isNullOrEmpty()) {
                        newsList.addAll(t)
                    }
                }


                override fun onErrorResponse(err: String) {

                }

                override fun onFinish() {
                    super.onFinish()
                    items.clear()
                    // Only the first menu tree is used. Its grandchildren are pruned in place, so
                    // the activity's own tree loses menus 10103 and 10104, and later calls find
                    // nothing left to remove.
                    val mMenuTreeModel = activity.queryMenuTrees!![0]
                    if (mMenuTreeModel != null && !mMenuTreeModel.children.isNullOrEmpty()) {

                        for (x in mMenuTreeModel.children) {
                            // 移除菜单 10103 和 10104
                            val iterator = x?.children?.iterator()
                            if (iterator != null) {
                                while (iterator.hasNext()) {
                                    val x1 = iterator.next()
                                    if (x1.menuId==10103||x1.menuId==10104){
                                        iterator.remove()
                                    }
                                }
                            }
                        }
                        // Top-level children become the rows in order, and a single NewsVo is
                        // appended last only when news arrived.
                        if (mMenuTreeModel.children != null) {
                            items.addAll(mMenuTreeModel.children)
                            if (newsList.isNotEmpty()){
                                items.add(NewsVo().also {
                                    it.newsItemMdels = newsList
                                })
                            }

                            memuAdapter.notifyDataSetChanged()
                        }
                    }
                }

            })



        }

    }

    /**
     * Shared menu-id to drawable lookup, filled during onLazyLoadData.
     */
    companion object{
        val resMap: MutableMap<Int, Int> = HashMap()
    }

    /**
     * Each time the fragment is shown again, it refetches the counters through Num, reapplies the
     * status-bar styling to top_view, and redraws the menu.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            Num.getRemindall()
            mImmersionBar?.statusBarDarkFont(false, 0.2f)
                ?.statusBarView(requireView().findViewById<CommonShapeButton>(R.id.top_view))
                ?.init()
            memuAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Redraws the menu so the rows reflect the current counter values.
     */
    override fun onResume() {

        super.onResume()
        memuAdapter.notifyDataSetChanged()

    }

    /**
     * Detaching the listener here stops EMClient from calling into this destroyed fragment, since
     * the inner listener holds a reference to it.
     */
    override fun onDestroy() {
        connectionListener?.let { EMClient.getInstance().removeConnectionListener(it) }
        connectionListener = null
        super.onDestroy()
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Applies light status-bar text and uses top_view as the status-bar placeholder;
        // onHiddenChanged repeats this when the fragment becomes visible again.
        mImmersionBar.
        statusBarDarkFont( false, 0.2f)
            .statusBarView(requireView().findViewById<CommonShapeButton>(R.id.top_view))
            .init();

    }



}
