/*
 * Loads the user's own team list from a POST endpoint and shows it in one RecyclerView. When the
 * stored role ids include 3 or 8, it uses a grouped, collapsible adapter over all teams; otherwise
 * it uses a flat car adapter for the first team only. The role ids are read once in initConfig
 * from the LoginVo kept in Hawk, and must be read before getData, since every branch checks
 * mRoleIds. The title bar's right button and a two-item popup menu start CarListActivity or
 * StaffListActivity2 with type 5, passing a dispatcher id. That id comes from queryRoleVos, which
 * getData rebuilds, or from a bottom picker when there are several entries. A broadcast with
 * action mRefreshReceiverFlag saves each group's expanded state by userName into expandMap and
 * then reloads, so expansion survives refreshes.
 */
package zxm.android.car.company.carTeam.owncarteam

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.orhanobut.hawk.Hawk
import kotlinx.android.synthetic.main.activity_owmcarteam_list.*
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.car.own.CarListActivity
import zxm.android.car.company.carTeam.owncarteam.adapter.AdminCarAdapter
import zxm.android.car.company.carTeam.owncarteam.adapter.DispatcherAdapter
import zxm.android.car.company.carTeam.owncarteam.popu.OwnBottomPopup
import zxm.android.car.company.carTeam.owncarteam.vo.QueryOwnTeamModel
import zxm.android.car.company.carTeam.owncarteam.vo.QueryOwnTeamVo
import zxm.android.car.company.carTeam.owncarteam.vo.TeamInfoVo
import zxm.android.car.company.login.LoginVo
import zxm.android.car.company.staff.StaffListActivity2
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.android.car.view.groupedadapter.adapter.GroupedRecyclerViewAdapter
import zxm.android.car.view.groupedadapter.holder.BaseViewHolder
import zxm.android.car.view.popup.ArrAdapter
import zxm.android.car.view.popup.ArrBean
import zxm.android.car.view.popup.EasyPopup
import zxm.android.car.view.popup.TriangleDrawable

class OwnCarTeamListActivity : SyBaseActivity() {
    override fun getLayout(): Int =
        R.layout.activity_owmcarteam_list
    /**
     * Index of the last tapped menu item, 0 for the car entry and 1 for the finance entry. The
     * bottom picker's callback reads it to choose which screen to open, so it must be set before
     * the picker is shown.
     */
    var pos: Int = 0
    // 职位选择弹窗
    var staffBottomPopup: OwnBottomPopup? = null
    /**
     * Backing list for mAdminCarAdapter, which is built over this same instance, so the list is
     * cleared and refilled in place rather than replaced.
     */
    private val mList:ArrayList<QueryOwnTeamVo> = ArrayList()
     val mAdminCarAdapter = AdminCarAdapter(this,mList)
    /**
     * Backing list for dispatchAdapter, refilled in place in the same way; it holds only the first
     * team's cars.
     */
    private  var mCarList:MutableList<QueryOwnTeamVo.CarListBean> = ArrayList()
    val dispatchAdapter = DispatcherAdapter(mCarList)

    /**
     * Rebuilt by getData from every team whose userId is not 0. Its size decides whether a menu
     * action starts a screen directly (one entry) or opens the picker (several); when it is empty,
     * nothing happens.
     */
    val queryRoleVos:MutableList<TeamInfoVo> =ArrayList()
    var mRoleIds:MutableList<Int> = ArrayList()
    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(top_view).init()
        // Requires a LoginVo saved under "loginVo"; Hawk returns null for a missing key, and
        // assigning that to this non-null type throws.
        val loginVo: LoginVo = Hawk.get("loginVo")
        //管理员+分派员 是管理员
        val roleInfoIdsList = loginVo.loginUserInfo.roleInfoIdsList
        // If roleInfoIdsList is null, mRoleIds stays empty, the right button keeps its layout
        // text, and every later role check takes the non-admin path.
        roleInfoIdsList?.let {
            mRoleIds.clear()
            mRoleIds.addAll(it)
            // 查询用户角色id 二次确认
            if (mRoleIds.contains(3) || mRoleIds.contains(8)) {
                // 是管理员或者分派员
                titleBar.rightView.setText("分配")
            }else{
                //车长
                titleBar.rightView.setText("添加")
            }
        }
        setLeftIconSize(titleBar)
        // 菜单列表
        staffBottomPopup = OwnBottomPopup(queryRoleVos, object : OwnBottomPopup.Call {
            // Each key is passed on as dispatcherId and, on the finance path, looked up in
            // financeUserIdMap, which getData keys by userId.toString(). One activity is started
            // per key.
            override fun call( selectMap: HashMap<String, String>) {
                if (pos == 0) {
                    selectMap.mapKeys {
                        val intent = Intent(this@OwnCarTeamListActivity, CarListActivity::class.java)
                        intent.putExtra("type", 5)
                        intent.putExtra("dispatcherId", it.key)
                        startActivity(intent)
                    }
                } else {
                    selectMap.mapKeys {
                        // A key with no entry in the map yields null, which is then put as the
                        // financeUserId extra.
                        val financeId = financeUserIdMap.get(it.key)
                        var intent = Intent(this@OwnCarTeamListActivity, StaffListActivity2::class.java)
                        intent.putExtra("type", 5)
                        intent.putExtra("dispatcherId", it.key)
                        intent.putExtra("financeUserId", financeId)
                        startActivity(intent)
                    }
                }
            }
        }, this)
        // The order of these entries defines the index i and pos used by the click handler and the
        // picker callback.
        val list: MutableList<ArrBean> = ArrayList()
        list.add(ArrBean("分配车辆", R.mipmap.ic_f_car))
        list.add(ArrBean("分配财务", R.mipmap.ic_f_caiwu))
        // Declared before assignment so the item listener can dismiss the popup that contains it.
        // That listener runs only after apply() has returned, so the value is set by then.
        var mQQPop: EasyPopup? = null
        mQQPop = EasyPopup.create()
            .setContext(this)
            .setContentView(R.layout.layout_right_pop)
            .setAnimationStyle(R.style.RightTop2PopAnim)
            .setOnViewListener { view, popup ->
                val vArrow: View = view.findViewById(R.id.v_arrow)
                vArrow.background = TriangleDrawable(12, Color.parseColor("#333333"))
                val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
                val adapter = ArrAdapter(list)
                recyclerView.adapter = adapter
                adapter.setOnItemClickListener { _, _, i ->
                    pos = i
                    // Non-admin path: opens the chosen screen without a dispatcherId extra.
                    if (!(mRoleIds.contains(3) || mRoleIds.contains(8))) {
                        //车长
                        if(i == 0){
                            val intent = Intent(this@OwnCarTeamListActivity, CarListActivity::class.java)
                            intent.putExtra("type", 5)
                            startActivity(intent)
                        }else{
                            // 分配财务
                            val intent = Intent(this@OwnCarTeamListActivity, StaffListActivity2::class.java)
                            intent.putExtra("type",5)
                            startActivity(intent)

                        }
                    }else{
                        //管理员 or 分派员
                        //获取所有分派人员的id
                        if (queryRoleVos.isEmpty()) return@setOnItemClickListener
                        // With exactly one dispatcher the picker is skipped and that entry's
                        // userId is used directly.
                        if (queryRoleVos.size == 1) {
                            //添加车辆
                            if(i == 0){
                                val queryRoleVo = queryRoleVos[0]
                                val intent = Intent(
                                    this@OwnCarTeamListActivity, CarListActivity::class.java
                                )
                                intent.putExtra("type", 5)
                                intent.putExtra("dispatcherId", queryRoleVo.userId.toString())
                                startActivity(intent)
                            }else{
                                //添加财务
                                val queryRoleVo = queryRoleVos[0]
                                val intent = Intent(
                                    this@OwnCarTeamListActivity, StaffListActivity2::class.java
                                )
                                intent.putExtra("type", 5)
                                intent.putExtra("dispatcherId", queryRoleVo.userId.toString())
                                startActivity(intent)
                            }

                        }else{
                            // Tells the picker which action was chosen; pos was set above for the
                            // same purpose.
                            staffBottomPopup!!.position = i
                            XPopup.Builder(this@OwnCarTeamListActivity)
                                .popupPosition(PopupPosition.Bottom)//设置位置
                                .hasStatusBarShadow(true) //启用状态栏阴影
                                .enableDrag(true)
                                .dismissOnBackPressed(true)
                                .asCustom(staffBottomPopup)
                                .show()
                        }
                    }
                    // Reached after a screen is started or the picker is shown, in both role
                    // branches.
                    mQQPop!!.dismiss()
                }
            }
            .setFocusAndOutsideEnable(true)
            .apply()
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onTitleClick(v: View?) {}
            override fun onRightClick(v: View?) {
                // The same role check as in initConfig decides between showing the menu and going
                // straight to the car list.
                if (mRoleIds.contains(3) || mRoleIds.contains(8)) {
                    //管理员
                    val measuredWidth: Int = SizeUtils.dp2px(20f)
                    // Offsets place the popup relative to the button. For example, if 20dp is 60px
                    // and the button is 80px wide, xOff = 60 - 40 = 20. With a 150px title bar and
                    // a 100px-tall button, yOff = (150 - 100) / 2 = 25.
                    val xOff = measuredWidth - v!!.width / 2
                    val yOff = (findViewById<TitleBar>(R.id.titleBar).height - v.height) / 2
                    mQQPop.showAtAnchorView(v, 2, 4, xOff, yOff)
                } else {
                    //车长
                    if (!(mRoleIds.contains(3) || mRoleIds.contains(8))) {
                        //司机
                        // 创建车辆绑定
                        val intent = Intent(
                            this@OwnCarTeamListActivity, CarListActivity::class.java
                        )
                        intent.putExtra("type", 5)
                        startActivity(intent)
                    }else{
                        //管理员 or 分派员
                        //获取所有分派人员的id
                        if (queryRoleVos.isEmpty()) return
                        if (queryRoleVos.size == 1) {
                            val queryRoleVo = queryRoleVos[0]
                            // 创建车辆绑定
                            val intent = Intent(
                                this@OwnCarTeamListActivity, CarListActivity::class.java
                            )
                            intent.putExtra("type", 5)
                            intent.putExtra("dispatcherId", queryRoleVo.userId.toString())
                            startActivity(intent)
                        } else {
                            // 分配车辆
                            XPopup.Builder(this@OwnCarTeamListActivity)
                                .popupPosition(PopupPosition.Bottom)//设置位置
                                .hasStatusBarShadow(true) //启用状态栏阴影
                                .enableDrag(true)
                                .dismissOnBackPressed(true)
                                .asCustom(staffBottomPopup)
                                .show()
                        }
                    }
                }
            }
        })
        setLeftIconSize(titleBar)
        // Registered here and unregistered in onDestroy, so any broadcast with this action
        // triggers a reload while the activity exists.
        registerReceiver(mRefreshReceiver, IntentFilter(mRefreshReceiverFlag))
        // Runs after mRoleIds is filled, because the response handling branches on it.
        getData()
        // 对分组设置点击事件，当分组头部被点击的时候，让其分组处于展开或收缩状态
        mAdminCarAdapter.setOnHeaderClickListener(object : GroupedRecyclerViewAdapter.OnHeaderClickListener {
            override fun onHeaderClick(
                adapter: GroupedRecyclerViewAdapter?,
                holder: BaseViewHolder?,
                groupPosition: Int
            ) {
                val userName = mList[groupPosition].userName
                val userId = mList[groupPosition].userId
                val carList = mList[groupPosition].carList
                // Groups with no cars are never expanded. A group whose userId is 0 gets a
                // different message and is also left out of queryRoleVos.
                if(carList == null || carList.isEmpty()){
                    if (userId != 0){
                        ToastUtils.show("该车队暂无车辆")
                        // Forcing isExpand to false means the next refresh snapshot records this
                        // group as collapsed.
                        mList[groupPosition].isExpand = false
                    }else{
                        ToastUtils.show("暂无未分配车辆")
                        mList[groupPosition].isExpand = false
                    }
                    return
                }
                (adapter as AdminCarAdapter).run {
                    if (isExpand(groupPosition)) {
                        collapseGroup(groupPosition)
                    } else {
                        expandGroup(groupPosition)
                    }
                }
            }
        })
    }
    /**
     * Posts an empty JSON object. onErrorResponse does nothing, so on failure the list, views and
     * queryRoleVos keep their previous contents.
     */
    fun getData(){
        OkgoNet.getInstance().post(API.queryOwnTeamList,
            "{}", object:HoCallback<QueryOwnTeamModel> (){
                override fun onErrorResponse(err: String) {
                }

                override fun handleSuccess(json: String, response: HoBaseResponse<QueryOwnTeamModel>) {
                    // A null body leaves everything unchanged.
                    response.body?.let {
                        // 分配
                        if(!it.ownTeamInfoList.isNullOrEmpty()){
                            // Hidden first; only the non-admin branch below can show it again, and
                            // only when a finance name exists.
                            findViewById<TextView>(R.id.financeUserName_tv).gone()
                            if (!(mRoleIds.contains(3) || mRoleIds.contains(8))) {
                                //司机
                                findViewById<TextView>(R.id.financeUserName_tv).visible()
                                mCarList.clear()
                                //判断当前角色
                                mCarList.addAll(it.ownTeamInfoList[0].carList.orEmpty())
                                dispatchAdapter.userId = it.ownTeamInfoList[0].userId
                                // Setting the adapter makes the RecyclerView bind the refilled
                                // list, so no notify call is needed here.
                                findViewById<RecyclerView>(R.id.dispatcher_rv).adapter = dispatchAdapter
                                //判断当前是否有保存财务
                                if(it.ownTeamInfoList[0].financeUserName.isNullOrEmpty()){
                                    findViewById<TextView>(R.id.financeUserName_tv).gone()
                                }else{
                                    findViewById<TextView>(R.id.financeUserName_tv).text =
                                        "财务: " + it.ownTeamInfoList[0].financeUserName
                                    findViewById<TextView>(R.id.financeUserName_tv).visible()
                                }
                            }else{
                                //管理员 or 分派员
                                mList.clear()
                                mList.addAll(it.ownTeamInfoList)

                                // 获取当前展开的只分组userName
                                val map = expandMap
                                if (!map.isNullOrEmpty()){
                                    mList.forEach { item->
                                            item.userName.apply {
                                                expandMap.mapKeys{
                                                    if(item.userName == it.key){
                                                        item.isExpand = it.value
                                                    }
                                                }
                                                if (item.carList.isNullOrEmpty()){
                                                    item.isExpand = false
                                                }

                                            }
                                    }
                                }

                                findViewById<RecyclerView>(R.id.dispatcher_rv).adapter = mAdminCarAdapter
                            }
                            //获取分派人员列表
                            queryRoleVos.clear()
                            for (ownTeamInfo in it.ownTeamInfoList) {
                                if(ownTeamInfo.userId != 0){
                                    val queryRoleVo= TeamInfoVo()
                                    queryRoleVo.userId = ownTeamInfo.userId
                                    queryRoleVo.userName = ownTeamInfo.userName
                                    queryRoleVo.financeUserId = ownTeamInfo.financeUserId
                                    queryRoleVos.add(queryRoleVo)
                                    // Entries are overwritten per user id on each load, so the
                                    // picker callback finds the current financeUserId.
                                    financeUserIdMap.put(ownTeamInfo.userId.toString(),ownTeamInfo.financeUserId)
                                }
                            }
                        }else{
                            //空
                            if (!(mRoleIds.contains(3) || mRoleIds.contains(8))) {
                                //司机
                                mCarList.clear()
                                dispatchAdapter.notifyDataSetChanged()
                            }else{
                                //管理员 or 分派员
                                mList.clear()
                                mAdminCarAdapter.notifyDataSetChanged()
                            }
                            // With no entries left, menu actions on the admin path now return
                            // without doing anything.
                            queryRoleVos.clear()
                            findViewById<TextView>(R.id.financeUserName_tv).gone()
                        }

                    }
                }

            })
    }
    // 上一次展开的列表的状态
     val expandMap: MutableMap<String, Boolean> = HashMap()
    // 刷新
    private val mRefreshReceiver:BroadcastReceiver = object : BroadcastReceiver() {
        // Takes the snapshot before reloading. When mList is empty, the previous snapshot is kept
        // and reused.
        override fun onReceive(context: Context, intent: Intent) {
            //保存上一次展开列表的状态
            if (!mList.isNullOrEmpty()){
                expandMap!!.clear()
                mList.forEach {
                    expandMap?.set(it.userName,it.isExpand)
                }
            }
            getData()


        }
    }

    override fun onDestroy() {
        // Unregisters the receiver registered in initConfig before the base class tears down.
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }

    fun createDish() {
    }

     companion object {
        /**
         * Action string used both for the IntentFilter and by any sender that wants this list
         * reloaded.
         */
        const val mRefreshReceiverFlag = "OwnCarTeamListActivity"
    }

    /**
     * Maps each dispatcher userId, as a string, to that team's financeUserId. getData fills it and
     * the picker callback reads it.
     */
    val financeUserIdMap:MutableMap<String,String> = HashMap()
}
