/*
 * Shows a paged list of fee-report tasks fetched from API.queryReportFeeTask, with pull-down
 * refresh and pull-up load-more through a QMUIPullLayout. mPage is the shared cursor:
 * onRefreshData resets it to 1, onLoadMore advances it, and getData posts it as pageNum. The
 * success callback merges the response into mList, which the adapter reads; onFinish ends the pull
 * animation, and onErrorResponse rolls the cursor back. initConfig wires the adapter before the
 * first refresh so that the first response has a list to fill.
 */
package zxm.android.car.driver.costreport

import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout

import java.util.ArrayList
import java.util.HashMap

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.cardispatch.bean.DriverOrderVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.driver.adapter.CostReoprTaskAdapter
import zxm.android.car.util.CollectionUtils
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil
import zxm.util.ResourceUtil

class CostReportTasksActivity : SyBaseActivity() {
    override fun getLayout(): Int {
        return R.layout.activity_cost_report_tasks
    }

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view)).init()
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener{
            override fun onLeftClick(v: View?) {
                // Back hides the soft keyboard before finishing.
                KeyboardUtil.hideKeyBoard(this@CostReportTasksActivity)
                finish()

            }

            override fun onTitleClick(v: View?) {
            }

            override fun onRightClick(v: View?) {
            }
        })
        mAdapter = CostReoprTaskAdapter(mList)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter

        findViewById<QMUIPullLayout>(R.id.mRefreshLayout).setActionListener(object : QMUIPullLayout.ActionListener{
            override fun onActionTriggered(action: QMUIPullLayout.PullAction) {
                // Edge 2 refreshes and edge 8 loads the next page; any other edge only records the
                // action.
                if (action.pullEdge == 2) {
                    onRefreshData()
                } else if (action.pullEdge == 8) {
                    onLoadMore()
                }
                // Recorded so onFinish can end this pull; the first refresh from initConfig has no
                // action, so onFinish skips it there.
                mPullAction = action
            }
        })
        onRefreshData()
    }

    var mPullAction : QMUIPullLayout.PullAction  ?=null
    private fun onRefreshData() {
        mPage = 1
        getData()
    }

    private fun onLoadMore() {
        mPage++
        getData()
    }

    private var mAdapter: CostReoprTaskAdapter? = null

    private var mPage = 1

    private val mList: MutableList<DriverOrderVo> = ArrayList<DriverOrderVo>()

    fun getData() {
        val params = HashMap<String, Any>()
        // The request body is this map serialized to JSON, holding only the page number.
        params["pageNum"] = mPage
        OkgoNet.getInstance().post(API.queryReportFeeTask, GsonUtil.toJson(params), object : HoCallback<List<DriverOrderVo>>(){

            override fun handleSuccess(json: String, response: HoBaseResponse<List<DriverOrderVo>>) {
                val reportFeeTasks = (response.body as List<DriverOrderVo>)
                // Page 1 replaces the list and later pages append, so a refresh drops rows from
                // earlier pages.
                if (mPage == 1) {
                    mList.clear()
                }
                // Rows are added only when CollectionUtils.checkNull accepts the list.
                if (CollectionUtils.checkNull(reportFeeTasks)) {
                    mList.addAll(reportFeeTasks)
                }
                /**
                 * 没有数据的处理
                 */
                if (response.total == 0 ) {
                    // The empty view is set only when the server reports a total of 0.
                    val noData = ResourceUtil.inflate(R.layout.block_no_data,  findViewById<RecyclerView>(R.id.recyclerView))
                    mAdapter!!.setEmptyView(noData)
                    noData.setOnClickListener(object : View.OnClickListener{
                        override fun onClick(v: View?) {
                        }
                    })
                }
                mAdapter!!.notifyDataSetChanged()
            }

            override fun onFinish() {
                super.onFinish()
                // Wrapped in try so a failure while ending the pull is only printed.
                try {
                    if (mPullAction != null) {
                        findViewById<QMUIPullLayout>(R.id.mRefreshLayout).finishActionRun(mPullAction!!);
                    }
                } catch ( e : Exception ) {
                    e.printStackTrace()
                }


            }

            override fun onErrorResponse(error: String) {
                // Undoes the advance from onLoadMore so the same page is asked for again: if page
                // 3 fails, mPage returns to 2 and the next pull requests 3 again; page 1 is never
                // decremented.
                if (mPage > 1) {
                    mPage--
                }
                Toast.makeText(this@CostReportTasksActivity, error, Toast.LENGTH_SHORT).show()
            }


        })
    }
}
