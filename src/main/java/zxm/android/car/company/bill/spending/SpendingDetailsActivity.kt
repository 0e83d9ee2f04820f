/*
 * Shows one expense record, identified by the "expendId" and "expendType" intent extras.
 * initConfig sends both extras to the queryExpendDetail endpoint. On success, the response is
 * rendered only when expendType is 1. In that case show1 fills the header text views and builds a
 * two-level list: each outer row is a travel date, and each holds its own inner list of fee name
 * and value pairs. A receiver registered in initConfig and unregistered in onDestroy sets
 * mIsRefreshData when the bill refresh broadcast arrives.
 */
package zxm.android.car.company.bill.spending

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.TextView

import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar

import java.util.HashMap

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.bill.adapter.ZhiChuListAdapter
import zxm.android.car.company.bill.vo.QueryExpendDetail
import zxm.android.car.company.bill.vo.SchedulExpendDetail
import zxm.android.car.company.bill.vo.SchedulExpendDetail.FeeItemPreTravelListBean
import zxm.android.car.config.BroadcastFlag
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.view.DG_ListView
import zxm.android.car.view.viewgroup.adapter.CommonAdapter
import zxm.android.car.view.viewgroup.adapter.ViewHolder
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil

class SpendingDetailsActivity : SyBaseActivity() {
    var adapter: ZhiChuListAdapter? = null
    /**
     * The receiver reacts to BroadcastFlag.BillActivity_Action_Refresh by setting a flag only; it
     * does not query the server again itself.
     */
    private val mRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
            intent.getStringExtra("totalAmount")
        }
    }
    override fun getLayout(): Int {
        return R.layout.activity_spending_details
    }

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view))
            .init()
        // This registration must be balanced by unregisterReceiver in onDestroy. Unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        registerReceiver(mRefreshReceiver, IntentFilter(BroadcastFlag.BillActivity_Action_Refresh))
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                KeyboardUtil.hideKeyBoard(this@SpendingDetailsActivity)
                finish()
            }

            override fun onTitleClick(v: View) {}
            override fun onRightClick(v: View) {}
        })
        val expendId = intent.getStringExtra("expendId")
        // A missing extra gives -1, which matches no branch in handleSuccess, so nothing is
        // rendered.
        val expendType = intent.getIntExtra("expendType", -1)
        val map: MutableMap<String, Any?> = HashMap()
        map["expendType"] = expendType
        map["expendId"] = expendId
        queryExpendDetail(map)
    }

    private fun queryExpendDetail(map: MutableMap<String, Any?>) {
        val json = GsonUtil.toJson(map)
        OkgoNet.getInstance().post(
            API.queryExpendDetail,
            json,
            object : HoCallback<QueryExpendDetail>() {
                override fun handleSuccess(json: String, rsp: HoBaseResponse<QueryExpendDetail>) {

                    val body = rsp.getBody()
                    // Without a body the callback returns early and no view is filled in.
                    if (body == null) {
                        return
                    }
                    // The type is read again from the intent, not from the response. Only type 1
                    // has a renderer; any other value leaves the views unfilled.
                    val expendType = intent.getIntExtra("expendType", -1)
                    when (expendType) {

                        1 -> {
                            show1(body.schedulExpendDetail)
                        }
                    }
                }

                // Errors are swallowed: the user sees no message and the views stay unfilled.
                override fun onErrorResponse(err: String) {}
            })
    }

    private fun show1(schedulExpendDetail: SchedulExpendDetail) {
        val expendId = intent.getStringExtra("expendId")
        // The order field shows the expendId from the intent, not a value from the response.
        findViewById<TextView>(R.id.order_tv).text = expendId
        findViewById<TextView>(R.id.carNum_tv).text = schedulExpendDetail.getCarLicense()
        findViewById<TextView>(R.id.driver_tv).text = schedulExpendDetail.getDriver()
        findViewById<TextView>(R.id.client_tv).text = schedulExpendDetail.getDriver()
        val lv = findViewById<DG_ListView>(R.id.dynamic_lv)
        val feeItemPreTravelList = schedulExpendDetail.getFeeItemPreTravelList()
        // One row per travel date, each holding its own list of fee items
        val adapter: CommonAdapter<*> = object : CommonAdapter<FeeItemPreTravelListBean>(
            this,
            feeItemPreTravelList,
            R.layout.fl_item_
        ) {
            // Each outer row creates a new inner adapter over that date's fee items and sets it on
            // the row's own DG_ListView. Inner rows therefore never share data between dates.
            override fun convert(holder: ViewHolder, b: FeeItemPreTravelListBean, position: Int) {
                holder.setText(R.id.tv_attr_tag, b.getTravelDate())
                val lv2 = holder.getView<DG_ListView>(R.id.dynamic_lv2)
                val feeItemDetailList = b.getFeeItemDetailList()
                val a: CommonAdapter<*> =
                    object : CommonAdapter<FeeItemPreTravelListBean.FeeItemDetailListBean>(
                        this@SpendingDetailsActivity,
                        feeItemDetailList,
                        R.layout.fl_item_2
                    ) {
                        override fun convert(
                            holder: ViewHolder,
                            b: FeeItemPreTravelListBean.FeeItemDetailListBean,
                            position: Int
                        ) {
                            holder.setText(R.id.key_tv, b.getItemName())
                            // Whatever type getItemValue returns is shown through toString.
                            holder.setText(R.id.value_tv, b.getItemValue().toString())
                        }
                    }
                lv2.setAdapter(a)
            }
        }
        lv.setAdapter(adapter)
    }

    override fun onDestroy() {
        // Unregistering here balances the registration in initConfig. A receiver left registered
        // past onDestroy leaks the activity.
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }

    private var mIsRefreshData = false
}
