/*
 * Shows the details of one dispatch expense. On setup it reads expendId and expendType from the
 * launching intent, posts them as JSON to the expense-detail endpoint, and fills the header fields
 * from the reply. Each travel record is indexed by its travelDate in dataMap, and one tag view per
 * entry of travelDateList is added to dayLayout. Tapping a tag swaps the single record shown in
 * the recycler view for the record of that date. A refresh receiver is registered in initConfig
 * and unregistered in onDestroy, and it only sets mIsRefreshData.
 */
package zxm.android.car.company.bill.spending.details

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.hjq.bar.OnTitleBarListener

import kotlinx.android.synthetic.main.activity_scheduler_zc_details.*

import me.drakeet.multitype.MultiTypeAdapter

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.bill.spending.details.vb.SchedulerDetailsVo
import zxm.android.car.company.bill.spending.details.vb.SchedulerZcDetaisViewBinder
import zxm.android.car.config.BroadcastFlag
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.gone
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil

/**
 * 查看调度支出详情
 */
class SchedulerZcDetailsActivity : SyBaseActivity() {
    /**
     * Becomes true when the refresh broadcast arrives; nothing here resets it.
     */
    private var mIsRefreshData = false

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(top_view).init()
        //刷新广播
        registerReceiver(mRefreshReceiver, IntentFilter(BroadcastFlag.BillActivity_Action_Refresh))
        titleBar.onTitleBarListener = object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                KeyboardUtil.hideKeyBoard(this@SchedulerZcDetailsActivity)
                this@SchedulerZcDetailsActivity.finish()
            }

            override fun onRightClick(v: View?) {

            }

            override fun onTitleClick(v: View?) {
            }
        }
        setLeftIconSize(titleBar)
        titleBar.setTitle("调度支出详情")
        mViewBinder = SchedulerZcDetaisViewBinder(this)
        // The binder must be registered for the travel-record class before any such record is put
        // in items, so the adapter knows how to draw it.
        adapter.register(SchedulerDetailsVo.SchedulExpendDetailBean.ExpendTravelVOListBean::class.java, mViewBinder!!)
        // Later changes go into this same items list, followed by notifyDataSetChanged.
        adapter.items = items
        recyclerView.adapter = adapter
        // Runs after the adapter is attached, so the success callback can fill items straight
        // away.
        queryExpendDetail()
        titleBar.rightView.gone()
    }

    var mViewBinder: SchedulerZcDetaisViewBinder? = null
    private val mRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
        }
    }


    val items = mutableListOf<SchedulerDetailsVo.SchedulExpendDetailBean.ExpendTravelVOListBean>()
    var adapter = MultiTypeAdapter()

    /**
     * 查询支出详情，参数为 expendId 和 expendType
     */
    private fun queryExpendDetail() {
        val expendId=intent.getStringExtra("expendId")
        // Defaults to -1 when the extra is absent, and expendId may be null; both still go into
        // the request body.
        val expendType=intent.getIntExtra("expendType",-1)
        val   param = mutableMapOf<String, Any?>()
        param["expendType"] = expendType
        param["expendId"] = expendId
        val json = GsonUtil.toJson(param)
        OkgoNet.getInstance().post(API.queryExpendDetail, json, object : HoCallback<SchedulerDetailsVo>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<SchedulerDetailsVo>) {
                // If the body or schedulExpendDetail is null, no field, record or date tag is
                // filled in.
                response.body?.schedulExpendDetail?.let { bean ->
                    expendAccount_et.setText(bean.expendAccount.toString())
                    carLicense_et.setText(expendId)
                    driver_et.setText(bean.driver + "," + bean.carLicense)
                    endAddr_et.setText(bean.endAddr)
                    startAddr_et.setText(bean.startAddr)
                    // When two records share a travelDate, the later one replaces the earlier in
                    // dataMap.
                    bean.expendTravelVOList.forEach {
                        dataMap[it.travelDate] = it
                    }
                    // Reads index 0, so expendTravelVOList must hold at least one record here.
                    items.add(bean.expendTravelVOList[0])
                    adapter.notifyDataSetChanged()

                    // Clears any earlier tags so a repeated reply does not add duplicate dates.
                    dayLayout.removeAllViews()
                    bean.travelDateList.forEach { day ->
                        val layout = dayLayout
                        val skuView = LayoutInflater.from(layout.context).inflate(R.layout.special_item_sku, null)
                        val tv = skuView.findViewById(R.id.tv_attr_tag) as TextView
                        tv.setText(day)
                        tv?.tag = day
                        tv?.setOnClickListener {
                            val tagStr = it?.tag as String
                            val flow = dayLayout
                            // Every tag is cleared first, so the toggle below always leaves the
                            // tapped tag selected, even if it was selected before.
                            for (index in 0 until flow.childCount) {
                                val child = dayLayout.getChildAt(index)
                                (child.findViewById<View>(R.id.tv_attr_tag) as TextView).isSelected = false
                            }
                            tv.isSelected = !tv.isSelected
                            // A date with no record in dataMap leaves the list showing the
                            // previous record.
                            dataMap[tagStr]?.let { bean ->
                                items.clear()
                                items.add(bean)
                                adapter.notifyDataSetChanged()
                            }
                        }
                        dayLayout.run {
                            addView(skuView)
                        }
                    }
                    // Needs at least one date in travelDateList, since child 0 is read directly.
                    dayLayout.getChildAt(0).isSelected = true
                }
            }

            // Errors are ignored and the screen keeps whatever it already shows.
            override fun onErrorResponse(err: String) {
            }
        })
    }


    /**
     * Maps travelDate to its record; the success callback fills it and the tag clicks read it.
     */
    val dataMap = mutableMapOf<String, SchedulerDetailsVo.SchedulExpendDetailBean.ExpendTravelVOListBean>()
    override fun onDestroy() {
        //取消广播
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }

    override fun getLayout(): Int {
        return R.layout.activity_scheduler_zc_details

    }
}
