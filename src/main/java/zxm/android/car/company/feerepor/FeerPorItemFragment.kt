/*
 * Shows one tab of fee reports for one approval state, loading them from queryFeeApproveList into
 * a list that FeereporAdapter draws. The state arrives through the argument bundle that install
 * fills. onLazyLoadData reads it and wires up the adapter, item taps that open
 * FeereporDetailsActivity, and pull actions. Top pulls and registerReceiver both reach
 * onRefreshData, which resets to page 1 and calls getData. The response callback clears the list
 * on page 1, appends rows and ends the pending pull action.
 */
package zxm.android.car.company.feerepor

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.listener.OnItemClickListener
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout

import zxm.android.car.R
import zxm.android.car.base.BaseFragment
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.LogUtil
import zxm.util.GsonUtil
import zxm.util.ResourceUtil

/**
 * Instances should come from install, which puts state into the arguments.
 */
class FeerPorItemFragment constructor() : BaseFragment() {
    /**
     * Created in onLazyLoadData, so it stays null until the fragment first becomes visible.
     */
    private var mAdapter: FeereporAdapter? = null
    /**
     * The last pull action the user triggered, remembered so that the request's onFinish can end
     * it.
     */
    var mPullAction: QMUIPullLayout.PullAction? = null

    /**
     * 1 代表待审批，2代表审批中，3代表通过  4驳回
     */
    var state:Int=0
    /**
     * Sent as pageNum. It is reset to 1 on refresh and moved back one step when a later page
     * fails.
     */
    private var mPage = 1
    private var PAGE_SIZE = 100
    var keyword=""
    var startTime=""
    /**
     * The same list object backs the adapter, so handleSuccess changes it in place and then
     * notifies the adapter.
     */
    private val mList: MutableList<FeeReportListVo> = mutableListOf()
    /**
     * Search filters sent only when non-empty. registerReceiver sets them and a top pull clears
     * them.
     */
    var mkeyworkd=""
    var mstartDate=""
    /**
     * The request body, cleared and refilled on every getData call and then turned into JSON.
     */
    val map: MutableMap<String, Any> = HashMap()

    companion object {
        @JvmStatic
        fun install(state:Int): FeerPorItemFragment {
            // For example, install(3) stores 3 under "state", which gives the approved tab.
            val fragment = FeerPorItemFragment()
            val bundle = Bundle()
            bundle.putInt("state",state)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_diver_item

    override fun onLazyLoadData() {
        // Fragment 可见时加载修改相应数据
        // state comes from the "state" argument written by install, and falls back to 0 when it is
        // absent.
        state = requireArguments().getInt("state", 0)
        // The adapter gets the same state, so each row shows the matching status label.
        mAdapter = FeereporAdapter(mList,state)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = mAdapter
        mAdapter!!.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
            val listVo=mList[position]
            val mId =listVo.flowId
            val intent = Intent(activity, FeereporDetailsActivity::class.java)
            intent.putExtra("flowId", mId)
            // The details screen gets the tab state together with the flowId.
            intent.putExtra("state",state)
            startActivity(intent)
        })
        requireView().findViewById<QMUIPullLayout>(R.id.mRefreshLayout).setActionListener(object : QMUIPullLayout.ActionListener {
            override fun onActionTriggered(pullAction: QMUIPullLayout.PullAction) {
                if (pullAction.pullEdge == QMUIPullLayout.PULL_EDGE_TOP) {
                    // After 500 ms, a top pull drops any search filters and reloads from page 1.
                    requireView().findViewById<QMUIPullLayout>(R.id.mRefreshLayout).postDelayed({
                        mkeyworkd=""
                        mstartDate=""
                        onRefreshData()
                    }, 500)
                } else if (pullAction.pullEdge == QMUIPullLayout.PULL_EDGE_BOTTOM) {
                    // A bottom pull only ends its action after 500 ms.
                    val refreshLayout = requireView().findViewById<QMUIPullLayout>(R.id.mRefreshLayout)
                    refreshLayout.postDelayed({
                        refreshLayout.finishActionRun(pullAction)
                    }, 500)
                }
                mPullAction = pullAction
            }
        })
        // First load for the tab once the adapter and listeners are in place.
        onRefreshData()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    private fun onLoadMore() {
        mPage++
        getData()
    }

    fun onRefreshData() {
        mPage = 1
        getData()
    }
    /**
     * Applies a search from outside: the keyword and the month value become filters and the list
     * reloads from page 1.
     */
    fun registerReceiver(keyworkd: String,startDate: String) {

        //根据keyword搜索
        mkeyworkd=keyworkd
        mstartDate=startDate
        LogUtil.e("搜索"+state+"--->"+keyworkd+"--->"+startDate)
        onRefreshData()
    }
    fun getData() {
        map.clear()
        // Example: state 2 on page 1 with no filters sends {repoState=2, pageNum=1}. An empty
        // filter sends no key at all.
        map["repoState"] = state
        map["pageNum"] = mPage
        if (!TextUtils.isEmpty(mkeyworkd)) {
            map["keyword"] = mkeyworkd
        }
        if (!TextUtils.isEmpty(mstartDate)) {
            map["month"] = mstartDate
        }
        val json = GsonUtil.toJson(map)
        OkgoNet.getInstance().post(API.queryFeeApproveList, json, object :
            HoCallback<List<FeeReportListVo>>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<List<FeeReportListVo>>) {
                val travelList = response.body
                //第一页的时候清空
                if (mPage == 1) {
                    mList.clear()
                }
                // A null or empty body leaves page 1 cleared and installs the no-data view. The
                // view check skips this when the callback arrives after the fragment's view is
                // gone.
                if (!travelList.isNullOrEmpty()) {
                    mList.addAll(travelList)
                }else if (view != null) {
                    val inflate= ResourceUtil.inflate(R.layout.block_no_data,requireView().findViewById<RecyclerView>(
                        R.id.recyclerView))
                    mAdapter!!.setEmptyView(inflate)
                    inflate.setOnClickListener {

                    }
                }
                // Runs after either branch, so a cleared page-1 list is redrawn too.
                mAdapter?.notifyDataSetChanged()
            }

            override fun onFinish() {
                super.onFinish()
                // requireView throws once the view is destroyed, so finishing the pull is wrapped
                // to survive a late response.
                try {
                    if (mPullAction != null) {
                        requireView().findViewById<QMUIPullLayout>(R.id.mRefreshLayout).finishActionRun(mPullAction!!)
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }

            override fun onErrorResponse(err: String) {
                // Takes back the step made by onLoadMore so that a retry asks for the same page.
                // Page 1 is never lowered.
                if (mPage > 1) {
                    mPage--
                }
            }
        })
    }
}
