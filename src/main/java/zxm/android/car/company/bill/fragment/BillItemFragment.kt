/*
 * Shows one tab of revenue bills, filtered by a numeric state, in a pull-to-refresh list.
 * onLazyLoadData reads the state from the arguments, binds an adapter to the shared mList and
 * starts the first load. Pulls, search calls and becoming visible all go through onRefreshData to
 * getData. getData posts the current filters and writes the reply into mList, the totals banner
 * and the empty view. The last pull action is kept so the request's onFinish can end it.
 */
package zxm.android.car.company.bill.fragment

import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout

import java.text.DecimalFormat

import zxm.android.car.R
import zxm.android.car.base.BaseFragment
import zxm.android.car.company.bill.adapter.BillsAdapter
import zxm.android.car.company.bill.bean.BillModel
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.CollectionUtils
import zxm.android.car.util.LogUtil
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.util.GsonUtil
import zxm.util.ResourceUtil

/**
 * Instances come from install() or are restored with its arguments, so the "state" argument
 * read in onLazyLoadData is always present.
 */
class BillItemFragment constructor() : BaseFragment() {

    private var mAdapter: BillsAdapter? = null

    var state: Int = 0

    /**
     * 页数
     */
    private var mPage = 1

    /**
     * 每页大小
     */
    private var PAGE_SIZE = 100

    /**
     * 关键词
     */
    var keyword: String = ""

    /**
     * 开始时间
     */
    var startTime: String = ""
    /**
     * The adapter holds this same list, so each change here is shown through notifyDataSetChanged
     * rather than by handing over a new list.
     */
    private val mList = mutableListOf<BillModel.CustRevenueListBean>()

    var mkeyworkd = ""
    var mstartDate = ""
    /**
     * A value of -1 means no bill-state filter: getData sends billState only when it is 0 or more.
     */
    var billState = -1

    override fun getLayoutId(): Int = R.layout.fragment_diver_item

    var mPullAction: QMUIPullLayout.PullAction? = null

    /**
     * Runs once the fragment first loads its data, so mAdapter is null before this and every later
     * getData depends on it.
     */
    override fun onLazyLoadData() {
        arguments
        state = requireArguments().getInt("state")
        mAdapter = BillsAdapter(mList, state)
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = mAdapter
        onRefreshData()
        view!!.findViewById<QMUIPullLayout>(R.id.mRefreshLayout).setActionListener { pullAction: QMUIPullLayout.PullAction ->
            when (pullAction.pullEdge) {
                // A top pull drops the keyword and month filters but keeps billState, then
                // refreshes after 500 ms.
                QMUIPullLayout.PULL_EDGE_TOP   -> {
                    mkeyworkd = ""
                    mstartDate = ""
                    view!!.findViewById<QMUIPullLayout>(R.id.mRefreshLayout).postDelayed({
                        onRefreshData()
                    }, 500)
                }
                // A bottom pull loads no further page; it only ends the pull animation after 500
                // ms.
                QMUIPullLayout.PULL_EDGE_BOTTOM -> {
                    val refreshLayout = view!!.findViewById<QMUIPullLayout>(R.id.mRefreshLayout)
                    refreshLayout.postDelayed({ refreshLayout.finishActionRun(pullAction) }, 500)
                }
            }
            // Kept so that onFinish of the next request can end this pull, even when the pull was
            // started before that request.
            mPullAction = pullAction
        }
    }

    private fun onLoadMore() {
        mPage++
        getData()
    }

    /**
     * Page 1 makes handleSuccess replace the list instead of appending to it.
     */
    internal fun onRefreshData() {
        mPage = 1
        getData()
    }

    /**
     * 关键字搜索
     * @param keyworkd 搜索关键字
     * @param startDate 搜索开始时间
     * @param billState 账单状态
     */
    fun registerReceiver(keyworkd: String, startDate: String = "", billState: Int = -1) {
        mkeyworkd = keyworkd
        mstartDate = startDate
        this.billState = billState
        LogUtil.e("搜索$state--->$keyworkd--->$startDate")
        onRefreshData()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The mRootView check skips the refresh when visibility changes before the view exists,
        // when mAdapter is not yet built.
        if (isVisibleToUser && mRootView != null) {
            onRefreshData()
        }
    }

    /**
     * One map is reused by every request.
     */
    val map = mutableMapOf<String, Any>()

    val df = DecimalFormat("0.0")

    /**
     * 请求网络，拉取当前数据分组
     */
    private fun getData() {
        // Cleared first so filters from an earlier call are not sent again; for example, after a
        // top pull clears mkeyworkd, "keyword" is left out entirely.
        map.clear()
        map["state"] = state
        if (!TextUtils.isEmpty(mkeyworkd)) {
            map["keyword"] = mkeyworkd
        }
        if (!TextUtils.isEmpty(mstartDate)) {
            map["month"] = mstartDate
        }
        if (billState >= 0) {
            map["billState"] = billState
        }
        val param = GsonUtil.toJson(map)
        OkgoNet.getInstance().post(API.queryRevenueList, param, object : HoCallback<BillModel?>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<BillModel?>) {
                // The reply can arrive after the fragment's view is gone, and the view!! calls
                // below would then throw.
                if (view == null) return
                response.body?.apply {
                    val custRevenueList = this.custRevenueList
                    val settledTotalAmount = this.settledTotalAmount
                    val unsettledTotalAmount = this.unsettledTotalAmount
                    val settledTotalAmount1 = this.settledTotalAmount
                    // The banner is hidden only when both totals are zero or below; settled 0 with
                    // unsettled 12.5 still shows it.
                    if (settledTotalAmount1 <= 0&&this.unsettledTotalAmount<=0){
                        view!!.findViewById<TextView?>(R.id.billTisp_tv)?.gone()
                    }else{
                        view!!.findViewById<TextView?>(R.id.billTisp_tv)?.visible()
                        // Only states 1 and 2 set the text; for any other state the banner keeps
                        // whatever text it had.
                        if ("1"==state.toString()){
                            view!!.findViewById<TextView?>(R.id.billTisp_tv)?.text="未结算总金额￥$unsettledTotalAmount,已结算总金额￥$settledTotalAmount"
                        }else if ("2"==state.toString()){
                            view!!.findViewById<TextView?>(R.id.billTisp_tv)?.text="未结算总金额￥$unsettledTotalAmount,已结算总金额￥$settledTotalAmount"
                        }
                    }


                    // Page 1 replaces the list, while any later page would append to it.
                    if (mPage == 1) {
                        mList.clear()
                    }
                    if (CollectionUtils.checkNull(custRevenueList)) {
                        mList.addAll(custRevenueList)
                    }
                    // Uses the response's total, not the list size, to decide whether to attach
                    // the no-data view.
                    if (response.total == 0) {
                        val emptyView = ResourceUtil.inflate(R.layout.block_no_data, view!!.findViewById<RecyclerView>(R.id.recyclerView))
                        mAdapter!!.setEmptyView(emptyView)
                        emptyView.setOnClickListener {

                        }
                    }
                    mAdapter!!.notifyDataSetChanged()
                }
            }

            override fun onErrorResponse(err: String) {
            }

            // Runs after success or error, so the spinner stops either way; the catch covers a
            // null view from view!!.
            override fun onFinish() {
                super.onFinish()
                try {
                    if (mPullAction != null && mPullAction != null) {
                        view!!.findViewById<QMUIPullLayout?>(R.id.mRefreshLayout)?.finishActionRun(mPullAction!!)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    companion object {
        @JvmStatic
        fun install(state: Int): BillItemFragment {
            // The state goes into the arguments so that onLazyLoadData can read it back, including
            // after the fragment is recreated.
            val fragment = BillItemFragment()
            val bundle = Bundle()
            bundle.putInt("state", state)
            fragment.arguments = bundle
            return fragment
        }
    }




}
