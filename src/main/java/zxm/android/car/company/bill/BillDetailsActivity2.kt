/*
 * Shows a customer's bill list for one state in a RecyclerView. initConfig reads the state,
 * customer id and optional bill state from the launching intent and sets up the title bar. It
 * calls getData only when a state is present. getData posts these values as JSON to the bill list
 * API and, on success, replaces the contents of mList, the same list the adapter was built over,
 * then refreshes the adapter.
 */
package zxm.android.car.company.bill

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import java.text.DecimalFormat
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.bill.adapter.BillDeataisAdapter2
import zxm.android.car.company.bill.bean.BillDetailsModel
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.util.GsonUtil

class BillDetailsActivity2 : SyBaseActivity() {
    val mList: MutableList<BillDetailsModel> = ArrayList()
    /**
     * The adapter holds mList itself, so changes to mList appear on screen after
     * notifyDataSetChanged.
     */
    val adapter = BillDeataisAdapter2(mList, 0, this)
    val df = DecimalFormat("#.00")
    var state: String? = ""
    var custWayId: String? = ""
    /**
     * -1 means no bill-state filter, because getData sends billState only when it is positive.
     */
    var billState = -1

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view))
            .init()
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onTitleClick(v: View?) {
            }

            override fun onRightClick(v: View?) {
            }
        })
        setLeftIconSize(findViewById(R.id.titleBar))
        findViewById<TextView>(R.id.reconciliationPrice_tv).text = "请勾选"

        billState = intent.getIntExtra("billState", -1)
        state = intent.getStringExtra("state")
        custWayId = intent.getStringExtra("custWayId")
        val custWayName = intent.getStringExtra("custWayName")
        if (!custWayName.isNullOrEmpty()) {
            findViewById<TitleBar>(R.id.titleBar).title = custWayName
        }
        if (!state.isNullOrEmpty()) {
            // state must be an integer string here; a non-numeric value makes toInt throw
            // NumberFormatException.
            adapter.state = state?.toInt()!!
            getData()
        }
    }

    val map: MutableMap<String, Any?> = HashMap()

    /***
     * 对账,账单
     */
    fun getData() {
        // map is a reused field, so clearing it drops a billState left over from an earlier call.
        map.clear()
        map["state"] = state
        map["custWayId"] = custWayId
        if (billState > 0) {
            map["billState"] = billState
        }
        var json = GsonUtil.toJson(map)
        OkgoNet.instance.post(API.queryCustBillList, json, object : HoCallback<Collection<BillDetailsModel>>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<Collection<BillDetailsModel>>) {
                var list = response.body
                mList.clear()
                // A null or empty body still clears mList, so the screen shows no rows rather than
                // stale ones.
                if (list != null && list.isNotEmpty()) {
                    mList.addAll(list)
                }
                adapter.notifyDataSetChanged()
            }

            // On error the current list is left unchanged.
            override fun onErrorResponse(err: String) {

            }
        })
    }

    override fun getLayout(): Int {
        return R.layout.activity_revenue_details
    }
}
