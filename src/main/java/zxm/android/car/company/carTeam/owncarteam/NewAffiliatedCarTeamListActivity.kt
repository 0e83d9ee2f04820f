/*
 * Lists affiliated fleets and their cars. initConfig sets up the title bar, where the left button
 * closes the screen and the right one opens the add screen. It also registers a refresh receiver,
 * makes header clicks toggle expansion, attaches the adapter and starts the first load. getData
 * posts a request, replaces the contents of mList and restores each fleet's expansion from
 * expandMap. The adapter shares mList, so refilling that list and then notifying is how new data
 * reaches the screen. A broadcast with the action mRefreshReceiverFlag reloads the data. The
 * receiver is unregistered in onDestroy.
 */
package zxm.android.car.company.carTeam.owncarteam

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View

import com.hjq.bar.OnTitleBarListener

import kotlinx.android.synthetic.main.activity_thire_car_team.*

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.carTeam.affiliated.AddAffiliatedCarTeamActivity
import zxm.android.car.company.carTeam.owncarteam.vo.NewAffiliatedCarTeamVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.view.groupedadapter.adapter.GroupedRecyclerViewAdapter
import zxm.android.car.view.groupedadapter.holder.BaseViewHolder
import zxm.util.GsonUtil

class NewAffiliatedCarTeamListActivity : SyBaseActivity() {
    override fun initConfig() {
        //状态栏
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(top_view).init()
        setLeftIconSize(titleBar)
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onTitleClick(v: View?) {

            }

            override fun onRightClick(v: View?) {
                val intent = Intent(this@NewAffiliatedCarTeamListActivity, AddAffiliatedCarTeamActivity::class.java)
                startActivity(intent)
            }
        })
        titleBar.title = "挂靠车队列表"
        setLeftIconSize(titleBar)
        // Each registration here is paired with the unregisterReceiver call in onDestroy.
        registerReceiver(mRefreshReceiver, IntentFilter(mRefreshReceiverFlag))
        //车队点击事件
        affiliatedCarAdapter.setOnHeaderClickListener(object : GroupedRecyclerViewAdapter.OnHeaderClickListener {
            override fun onHeaderClick(adapter: GroupedRecyclerViewAdapter?, holder: BaseViewHolder?, groupPosition: Int) {
                // The adapter changes the flag on the group object itself, so mList[groupPosition]
                // already holds the new state when it is read below.
                val affiliatedCarAdapter = adapter as AffiliatedCarAdapter
                if (affiliatedCarAdapter.isExpand(groupPosition)) {
                    affiliatedCarAdapter.collapseGroup(groupPosition)
                } else {
                    affiliatedCarAdapter.expandGroup(groupPosition)
                }
                //维护展开map
                if (mList.isEmpty()){
                    return
                }
                val newAffiliatedCarTeamVo = mList[groupPosition]
                // The state is keyed by fleetName, so it outlasts the objects that each reload
                // replaces; fleets with the same name share one entry.
                expandMap[newAffiliatedCarTeamVo.fleetName] = newAffiliatedCarTeamVo.isExpand
            }
        })
        with(dispatcher_rv) {
            this.adapter = affiliatedCarAdapter
        }
        //假数据
        val carList:MutableList<String> = mutableListOf()
        for (i in 0..2){
            carList.add(i.toString())
        }
        affiliatedCarAdapter.notifyDataSetChanged()
        getData()
    }

    /**
     * 获取数据
     */
    private fun getData() {
        val params = mutableMapOf<String, String>()
        params["keyword"] = ""
        // The parameters are sent as the JSON object {"keyword":""}.
        val jsonData = GsonUtil.toJson(params)
        (OkgoNet
                .getInstance()
                .post(API.queryHangFleetList, jsonData,
                        object : HoCallback<List<NewAffiliatedCarTeamVo>>() {
                            override fun handleSuccess(json: String, response: HoBaseResponse<List<NewAffiliatedCarTeamVo>>) {
                                val data = response.body
                                // The list is cleared first, so a null or empty body leaves an
                                // empty list.
                                mList.clear()
                                if (data != null && data.isNotEmpty()) {
                                    mList.addAll(data)
                                    //增加展开特性
                                    for (vo in mList) {
                                        // Fleets with no stored state start collapsed.
                                        vo.isExpand = expandMap[vo.fleetName] ?: false
                                    }
                                }
                                // The full refresh is needed because the group count and contents
                                // may all have changed.
                                affiliatedCarAdapter.notifyDataSetChanged()
                            }

                            override fun onErrorResponse(err: String) {
                            }
                        }))
    }

    override fun onDestroy() {
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }

    /**
     * Property initializers run during construction, so this list and the adapter exist before
     * initConfig uses them.
     */
    private val mList: MutableList<NewAffiliatedCarTeamVo> = mutableListOf()

    /**
     * The adapter gets this same list instance, so it sees every clear and addAll made in getData.
     */
    val affiliatedCarAdapter = AffiliatedCarAdapter(this, mList)

    override fun getLayout() = R.layout.activity_thire_car_team

    /**
     * The map maps each fleetName to its last expanded state.
     */
    var expandMap: MutableMap<String, Boolean> = HashMap()

    /**
     * 刷新广播
     */
    companion object {
        // The same action string is used to build the receiver's IntentFilter.
        const val mRefreshReceiverFlag = "NewAffiliatedCarTeamListActivity"
    }

    private val mRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Every matching broadcast triggers a full reload, and expansion is restored from
            // expandMap.
            getData()
        }
    }


}
