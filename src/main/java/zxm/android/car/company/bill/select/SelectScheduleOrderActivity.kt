/*
 * Lets the user pick one scheduling expense record for a car from a paged server list and hands it
 * back to the calling screen. initConfig reads carId from the launching intent, wires the top and
 * bottom pull gestures of the QMUIPullLayout and triggers the first fetch. Refresh and load-more
 * both adjust mPage and then call getData, whose callback fills the shared mList that the adapter
 * displays. Tapping a row returns that record in the "scheExpendFeeRepoVo" extra with result code
 * 323 and closes the screen.
 */
package zxm.android.car.company.bill.select

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import com.hjq.toast.ToastUtils

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.listener.OnItemClickListener
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.bill.adapter.SelectScheduleOrderAdapter
import zxm.android.car.company.bill.bean.ScheExpendFeeRepoVo
import zxm.android.car.company.bill.spending.tab.SchedulerZhichuActivity
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.AndroidBug5497Workaround
import zxm.android.car.util.CollectionUtils
import zxm.android.car.util.gone
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil
import zxm.util.ResourceUtil

class SelectScheduleOrderActivity : SyBaseActivity() {
    /**
     * Holds the last pull gesture so onFinish can end its indicator once the request completes,
     * whether it succeeded or failed.
     */
    var mPullAction: QMUIPullLayout.PullAction? = null
    override fun getLayout(): Int {
        return R.layout.activity_select_order
    }
    var state = 0
    var carId: String? = ""
    var keyword = ""
    var startTime = ""

    override fun onBackPressed() {
        KeyboardUtil.hideKeyBoard(this)
        super.onBackPressed()
    }

    private var mAdapter: SelectScheduleOrderAdapter? = null

    private var mLoadingDialog: Dialog? = null
    private var mPage = 1
    /**
     * With 100 rows per request, page 3 asks the server for rows 201 to 300.
     */
    private var PAGE_SIZE = 100
    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view))
            .init()
        AndroidBug5497Workaround.assistActivity(this)
        findViewById<View>(R.id.back_image).setOnClickListener { v: View? ->
            KeyboardUtil.hideKeyBoard(this)
            finish()
        }
        // getStringExtra returns null when the caller passed no "carId", and getData then puts
        // null into the request map.
        carId = intent.getStringExtra("carId")
        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")
        findViewById<QMUIPullLayout>(R.id.mRefreshLayout).setActionListener(object : QMUIPullLayout.ActionListener {
            override fun onActionTriggered(floatAction: QMUIPullLayout.PullAction) {
                // A top pull reloads from page 1, and a bottom pull asks for the next page.
                if (floatAction.pullEdge == QMUIPullLayout.PULL_EDGE_TOP) {
                    mkeyworkd = ""
                    mstartDate = ""
                    onRefreshData()
                } else if (floatAction.pullEdge == QMUIPullLayout.PULL_EDGE_BOTTOM) {
                    onLoadMore()
                }
                mPullAction = floatAction
            }
        })
        mAdapter = SelectScheduleOrderAdapter(mList)

        mAdapter!!.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
            val scheExpendFeeRepoVo = mList[position]

            val intent = Intent(
                this@SelectScheduleOrderActivity,
                SchedulerZhichuActivity::class.java
            )
            intent.putExtra("scheExpendFeeRepoVo", scheExpendFeeRepoVo)
            // The caller tells this selection apart by result code 323 and reads the chosen record
            // from the extra.
            setResult(323, intent)
            finish()
        })

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setAdapter(mAdapter)
        onRefreshData()

        val onClickAdd = findViewById<LinearLayout>(R.id.onClick_add)
        onClickAdd.gone()
    }

    private fun onRefreshData() {
        mPage = 1
        getData()
    }

    private fun onLoadMore() {
        // Incremented before the request; onErrorResponse undoes it, so a failed load-more
        // requests the same page next time.
        mPage++
        getData()
    }
    var mkeyworkd = ""
    var mstartDate = ""
    private fun getData() {
        val map: MutableMap<String, Any?> = HashMap()
        map["pageNum"] = mPage
        map["pageSize"] = PAGE_SIZE
        map["carId"] = carId
        OkgoNet.getInstance().post(API.queryScheExpendFeeRepoList, GsonUtil.toJson(map), object :
            HoCallback<List<ScheExpendFeeRepoVo>>() {
            override fun handleSuccess(json: String, rsp: HoBaseResponse<List<ScheExpendFeeRepoVo>>) {
                val list = rsp.body
                    // A page-1 response replaces the list and later pages append to it. For
                    // example, two full pages hold 200 entries.
                    if (mPage == 1) {
                        mList.clear()
                    }
                    if (CollectionUtils.checkNull(list)) {
                        mList.addAll(list!!)
                    }

                // The no-data block is attached only when the server reports a total of zero; it
                // is inflated against the RecyclerView.
                if (rsp.total == 0) {
                    val emptyView =
                        ResourceUtil.inflate(R.layout.block_no_data, findViewById(R.id.recyclerView))
                    mAdapter!!.setEmptyView(emptyView)
                    emptyView.setOnClickListener { v: View? -> }
                }
                mAdapter!!.notifyDataSetChanged()
            }

            override fun onErrorResponse(err: String) {
                // The guard keeps mPage at least 1, so a failed refresh leaves it at 1.
                if (mPage > 1) {
                    mPage--
                }
                ToastUtils.show(err)
            }

            override fun onFinish() {
                super.onFinish()
                // The try/catch keeps an exception thrown while finishing the pull action from
                // escaping the network callback.
                try {
                    if (mPullAction != null) {
                        findViewById<QMUIPullLayout>(R.id.mRefreshLayout).finishActionRun(mPullAction!!)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

    }

    private val mList: MutableList<ScheExpendFeeRepoVo> = ArrayList()
}
