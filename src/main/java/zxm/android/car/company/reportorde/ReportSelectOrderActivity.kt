/*
 * Shows a list of orders fetched from the server in a recycler view. initConfig sets up the status
 * bar and title bar, binds the adapter to mList, and starts the first load. getData posts an empty
 * JSON map to API.queryEffOrderList. On success, page 1 replaces the rows and later pages append
 * to them. An empty-state layout is attached when the response total is zero.
 */
package zxm.android.car.company.reportorde

import android.view.View
import com.hjq.bar.OnTitleBarListener
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import kotlinx.android.synthetic.main.activity_cost_report_tasks2.*
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.reportorde.dapter.SelectReoprOrderAdapter
import zxm.android.car.company.reportorde.vo.SelectReportOrderVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.CollectionUtils
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil
import zxm.util.ResourceUtil

class ReportSelectOrderActivity : SyBaseActivity() {

    /**
     * The adapter holds this same list instance, so getData changes it in place instead of
     * reassigning it.
     */
    private val mList: MutableList<SelectReportOrderVo> = mutableListOf()
    private var mAdapter: SelectReoprOrderAdapter? = null
    /**
     * Only read in handleSuccess: a value of 1 makes the response replace mList rather than append
     * to it.
     */
    private var mPage = 1

    /**
     * 设置顶部
     */
    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(top_view).init()
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                KeyboardUtil.hideKeyBoard(this@ReportSelectOrderActivity)
                finish()
            }

            override fun onTitleClick(v: View) {

            }

            override fun onRightClick(v: View) {

            }
        })
        setLeftIconSize(titleBar)
        titleBar.setTitle("选择订单")
        // Created before onRefreshData runs, so mAdapter!! in handleSuccess finds a non-null
        // adapter.
        mAdapter = SelectReoprOrderAdapter(mList)
        recyclerView.setAdapter(mAdapter)
        onRefreshData()

    }


    var mPullAction: QMUIPullLayout.PullAction? = null


    private fun onRefreshData() {
        mPage = 1
        getData()


    }

    private fun onLoadMore() {
        // For example, a page of 1 becomes 2, so the next response is appended instead of clearing
        // the list.
        mPage++
        getData()
    }

    fun getData() {
        val map = HashMap<String, Any?>()
        val json = GsonUtil.toJson(map)
        OkgoNet.getInstance().post(API.queryEffOrderList, json, object : HoCallback<List<SelectReportOrderVo>>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<List<SelectReportOrderVo>>) {
                val list = response.body as MutableList<SelectReportOrderVo>
                if (mPage == 1) {
                    mList.clear()
                }
                if (CollectionUtils.checkNull(list)) {
                    mList.addAll(list)
                }
                val total = response.total
                // Checks the server-reported total, not the size of the returned list.
                if (total == 0) {
                    val inflate = ResourceUtil.inflate(R.layout.block_no_data, recyclerView)
                    mAdapter!!.setEmptyView(inflate)
                    inflate.setOnClickListener {

                    }
                }
                // Refreshes every row, because page 1 may have cleared and replaced the whole
                // list.
                mAdapter!!.notifyDataSetChanged()
            }

            override fun onErrorResponse(err: String) {

            }

            override fun onFinish() {
                super.onFinish()


            }
        })
    }

    override fun getLayout(): Int {
        return R.layout.activity_cost_report_tasks2
    }

}
