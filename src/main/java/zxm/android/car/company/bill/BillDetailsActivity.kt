/*
 * Shows one customer route's bill list with selectable entries and a running settlement total.
 * initConfig wires the adapter's selection callback, the back button and pull-to-refresh. It then
 * reads state, custWayId, billState and the title from the intent before the first getData call.
 * getData posts those filters and refills mList in place; the adapter shares that list, so
 * notifyDataSetChanged redraws it.
 */
package zxm.android.car.company.bill

import android.view.View

import com.hjq.bar.OnTitleBarListener
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout

import java.text.DecimalFormat

import kotlinx.android.synthetic.main.activity_revenue_details.*

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.bill.adapter.BillDeataisAdapter
import zxm.android.car.company.bill.bean.BillDetailsModel
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.util.GsonUtil

class BillDetailsActivity : SyBaseActivity() {
    val mList: MutableList<BillDetailsModel> = ArrayList()
    /**
     * Built during field initialisation with state 0 and sharing mList; initConfig later sets its
     * real state.
     */
    val adapter: BillDeataisAdapter = BillDeataisAdapter(
        mList, 0, this
    )
    val map: MutableMap<String, Any?> = mutableMapOf()
    /**
     * "0.00" always keeps two decimals and a leading zero: 1234.5 gives "1234.50" and 0.5
     * gives "0.50".
     */
    val df = DecimalFormat("0.00")
    var state: String? = ""
    var custWayId: String? = ""
    /**
     * Stays -1 when the intent has no billState, and getData then leaves that filter out of the
     * request.
     */
    var billState = -1
    override fun getLayout() = R.layout.activity_revenue_details
    override fun initConfig() {
        //透明化
        mImmersionBar.statusBarDarkFont(true, 0.2f)
            .statusBarView(top_view).init()

        recyclerView.adapter = adapter
        adapter.setSelectCall(object : BillDeataisAdapter.SelectCall {
            override fun callMap(map: Map<String, String>) {
                // The callback's map holds the selected entries with their amounts as strings. The
                // all-select icon and its tag "1" apply only when every listed bill is selected;
                // otherwise the tag is "0" and the prompt returns.
                if (map.isEmpty() || map.size != mList.size) {
                    all_select_image.setImageResource(R.mipmap.ic_pay_unselect)
                    all_select_image.tag = "0"
                    reconciliationPrice_tv.text = "请勾选"
                } else {
                    //可以是全选
                    all_select_image.setImageResource(R.mipmap.ic_ckeck_y)
                    all_select_image.tag = "1"
                }
                if (map.isNotEmpty()) {
                    //可以算钱
                    var totalPrice = 0.0
                    map.forEach {
                        // For amounts "12.5" and "7.5" the sum is 20.0, shown as "结算20.00" only
                        // when state is "1"; a non-numeric amount throws NumberFormatException.
                        totalPrice += it.value.toDouble()
                    }
                    val total = df.format(totalPrice)
                    if (state == "1") reconciliationPrice_tv.text = "结算$total"

                }
            }
        })
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onTitleClick(v: View?) = Unit

            override fun onRightClick(v: View?) = Unit
        })

        pullRefresh.setOnPullListener(object : QMUIPullRefreshLayout.OnPullListener {
            override fun onMoveTarget(offset: Int) = Unit

            override fun onMoveRefreshView(offset: Int) = Unit

            override fun onRefresh() {
                getData()
            }

        })
        setLeftIconSize(titleBar)
        reconciliationPrice_tv.text = "请勾选"
        billState = intent.getIntExtra("billState", -1)
        state = intent.getStringExtra("state")
        custWayId = intent.getStringExtra("custWayId")
        val custWayName = intent.getStringExtra("custWayName")
        if (!custWayName.isNullOrEmpty()) {
            titleBar.title = custWayName
        }
        // The state extra must be present and numeric: null fails at !! and text such as "a"
        // throws in toInt.
        adapter.state = state?.toInt()!!
        getData()
    }

    /**
     * 获取账单详情
     */
    fun getData() {
        // The shared map is cleared first so no key from an earlier request is carried over.
        map.clear()
        map["state"] = state
        map["custWayId"] = custWayId
        if (billState > 0) map["billState"] = billState
        val json = GsonUtil.toJson(map)
        OkgoNet.getInstance().post(API.queryCustBillList, json, object : HoCallback<List<BillDetailsModel>>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<List<BillDetailsModel>>) {
                val billDetailsModels = response.body
                mList.run {
                    clear()
                    if (!billDetailsModels.isNullOrEmpty()) {
                        addAll(billDetailsModels)
                    }
                    adapter.notifyDataSetChanged()
                }
            }

            // Errors leave mList and the list on screen unchanged.
            override fun onErrorResponse(err: String) {
            }

            override fun onFinish() {
                // The pull indicator is stopped here, in onFinish, and not in either result
                // handler.
                super.onFinish()
                pullRefresh?.finishRefresh()
            }
        })

    }
}
