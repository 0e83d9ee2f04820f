/*
 * Loads the outside fleets and their cars from queryThirdFleetList and feeds them to
 * ThireCarAdapter as expandable groups. The adapter holds this same mList, so getData refills the
 * list in place and then only notifies. Before notifying, each group gets a trailing placeholder
 * car with id -1 for the add button. Each group's expansion is also restored from expandMap, which
 * header clicks keep current by fleet name. A broadcast with the action mRefreshReceiverFlag
 * reloads the list; the receiver is registered in initConfig and unregistered in onDestroy.
 */
package zxm.android.car.company.carTeam.owncarteam

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.carTeam.outside.AddOutsideCarTeamActivity
import zxm.android.car.company.carTeam.owncarteam.vo.ThireCarTeamVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.view.groupedadapter.holder.BaseViewHolder
import zxm.util.GsonUtil

/**
 *  外调车队
 */

class ThireCarTeamListActivity : SyBaseActivity() {
    var fromType = 0
    private val mList: MutableList<ThireCarTeamVo> = mutableListOf()
    /**
     * Created with mList itself, so later changes to mList reach the adapter once it is notified.
     */
    val thireCarAdapter = ThireCarAdapter(this, mList)

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).
            statusBarView(findViewById<View>(R.id.top_view)).init()
        setLeftIconSize(findViewById<TitleBar>(R.id.titleBar))
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object :
            OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onTitleClick(v: View?) {

            }

            override fun onRightClick(v: View?) {
                val intent = Intent(this@ThireCarTeamListActivity, AddOutsideCarTeamActivity::class.java)
                startActivity(intent)
            }
        })
        setLeftIconSize(findViewById<TitleBar>(R.id.titleBar))
        // Once registered, any broadcast with this action runs getData again, which reloads the
        // list from the server.
        registerReceiver(mRefreshReceiver, IntentFilter(mRefreshReceiverFlag))
        thireCarAdapter.setOnHeaderClickListener(object : zxm.android.car.view.groupedadapter.adapter.GroupedRecyclerViewAdapter.OnHeaderClickListener {
            override fun onHeaderClick(adapter: zxm.android.car.view.groupedadapter.adapter.GroupedRecyclerViewAdapter?, holder: BaseViewHolder?, groupPosition: Int) {
                val expandableAdapter = adapter as ThireCarAdapter
                val expand = expandableAdapter.isExpand(groupPosition)
                if (expand) {
                    expandableAdapter.collapseGroup(groupPosition)
                } else {
                    expandableAdapter.expandGroup(groupPosition)
                }
                // The toggle above has already flipped vo.isExpand, so the value stored here is
                // the new state. getData restores that state after a reload.
                if (mList.isEmpty()) {
                    return
                } else {
                    val vo = mList[groupPosition]
                    vo.let {
                        expandMap.put(it.fleetName, it.isExpand)
                    }
                }
            }
        })

            val recyclerView = findViewById<RecyclerView>(R.id.dispatcher_rv)
            recyclerView.adapter=thireCarAdapter
            var list: MutableList<String> = mutableListOf()
            for (idex in 0..2){
                list.add("$idex")
            }
        // Defaults to 0, which is edit mode; a caller passes 1 to pick a car. The value is pushed
        // into the adapter before the first load, so the rows bind in the right mode.
        fromType= intent.getIntExtra("fromType",0)
        thireCarAdapter.fromType=fromType
        thireCarAdapter.notifyDataSetChanged()
            getData()
    }

    companion object{
        const val mRefreshReceiverFlag = "ThireCarTeamListActivity"
    }
    override fun getLayout(): Int {
        return R.layout.activity_thire_car_team
    }

    private fun getData() {

        val hasp = hashMapOf<String, String>()
        hasp["keyword"] = ""
        val body = GsonUtil.toJson(hasp)
        OkgoNet.instance.post(API.queryThirdFleetList, body, object : HoCallback<MutableList<ThireCarTeamVo>>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<MutableList<ThireCarTeamVo>>) {
                val body = response.getBody()
                // The list is cleared before the null check, so an empty or missing body leaves no
                // groups on screen rather than the previous ones.
                mList.clear()
                if (!body.isNullOrEmpty()) {
                    mList.addAll(body)
                    for (vo in mList) {
                        if (vo.thirdCarDetailVOList.isNullOrEmpty()) {
                            // A missing car list becomes an empty one so the placeholder can still
                            // be appended. A fleet with no cars then shows just the add button.
                            vo.thirdCarDetailVOList = mutableListOf<ThireCarTeamVo.ThirdCarDetailVO>()
                        }
                        //遍历每个分组的集合，添加占位item
                        val thirdCar= ThireCarTeamVo.ThirdCarDetailVO()
                        thirdCar.thirdCarId=-1
                        vo.thirdCarDetailVOList.add(thirdCar)

                        // Only a stored true expands the group, so a fleet not seen before gets
                        // null and starts collapsed. Fleets with the same name share one entry.
                        val isExpand = expandMap[vo.fleetName]
                        vo.isExpand = isExpand == true
                    }
                }
                thireCarAdapter.notifyDataSetChanged()
            }

            // Errors are ignored, so the list keeps whatever it last showed.
            override fun onErrorResponse(err: String) {
            }
        });

    }

    override fun onDestroy() {
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }

    /**
     * Maps each fleet name to whether its group was expanded. The map survives reloads, while
     * mList is refilled with the response's objects.
     */
    var expandMap: MutableMap<String, Boolean> = hashMapOf()

    private val mRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            getData()
        }
    }

}
