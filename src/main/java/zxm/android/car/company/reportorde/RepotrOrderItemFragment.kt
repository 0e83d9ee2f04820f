/*
 * Shows one tab of fee report orders in a pull-to-refresh list, fetched from the server by the
 * tab's state. On lazy load the fragment reads the state from its arguments, builds the adapter
 * over mList and runs the first request, and item taps open ReportDetailsActivity. getData posts
 * the state with optional keyword and month filters as JSON and replaces mList with the reply.
 * registerReceiver sets the filters and reloads, a top pull clears them and reloads, and the last
 * pull action is kept in mPullAction so the request's onFinish can end its animation.
 */
package zxm.android.car.company.reportorde

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import java.util.ArrayList
import java.util.HashMap
import zxm.android.car.R
import zxm.android.car.base.BaseFragment
import zxm.android.car.company.reportorde.dapter.RepItemAdapter
import zxm.android.car.company.reportorde.vo.ReportListVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.LogUtil
import zxm.util.GsonUtil
import zxm.util.ResourceUtil

/**
 * Instances should come only from install(), which stores the tab state in the arguments. The
 * constructor stays public so the framework can recreate the fragment.
 */
class RepotrOrderItemFragment constructor() : BaseFragment() {

    var state: Int = 0
    private var mPage = 1
    private var PAGE_SIZE = 100
    var keyword: String = ""
    var startTime: String = ""
    /**
     * Handed to the adapter by reference, so each reply clears and refills it in place and then
     * notifies the adapter.
     */
    private val mList: MutableList<ReportListVo> = ArrayList()
    private var mAdapter: RepItemAdapter? = null
    /**
     * Search filters read by getData. They last across refreshes until registerReceiver replaces
     * them or a top pull clears them.
     */
    var mkeyworkd: String = ""
    var mstartDate: String = ""
    /**
     * Last pull action from the layout. onFinish ends it after each request, and it is never set
     * back to null.
     */
    var mPullAction: QMUIPullLayout.PullAction? = null
    /**
     * Reused request body, cleared at the start of every getData call so filters from an earlier
     * search don't carry over.
     */
    val map: MutableMap<String, Any> = HashMap()

    companion object {
        @JvmStatic
        fun install(state: Int): RepotrOrderItemFragment {
            val fragment = RepotrOrderItemFragment()
            val bundle = Bundle()
            bundle.putInt("state", state)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_diver_item
    }

    override fun onLazyLoadData() {
        arguments
        // Read here because install() puts the state in the arguments. A missing key gives 0.
        state = requireArguments().getInt("state", 0)
        mAdapter = RepItemAdapter(mList, state)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        // The position indexes mList, which the adapter shows, so a tap opens the row that was
        // tapped. The details screen gets the tab state as mState.
        mAdapter!!.setOnItemClickListener { _, _, position ->
            var flowId = mList[position].flowId
            var intent = Intent(requireActivity(), ReportDetailsActivity::class.java)
            intent.putExtra("flowId", flowId)
            intent.putExtra("mState", state)
            requireActivity().startActivity(intent)
        }
        onRefreshData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<QMUIPullLayout>(R.id.mRefreshLayout).setActionListener(object :
            QMUIPullLayout.ActionListener {
            override fun onActionTriggered(pullAction: QMUIPullLayout.PullAction) {
                if (pullAction.pullEdge == QMUIPullLayout.PULL_EDGE_TOP) {
                    // Pull-to-refresh drops the search filters and reloads
                    mkeyworkd = ""
                    mstartDate = ""
                    requireView().findViewById<QMUIPullLayout>(R.id.mRefreshLayout).postDelayed({
                        onRefreshData()
                    }, 500)
                } else if (pullAction.pullEdge == QMUIPullLayout.PULL_EDGE_BOTTOM) {
                    // Load-more only ends the pull action; the list is not paged
                    val refreshLayout = requireView().findViewById<QMUIPullLayout>(R.id.mRefreshLayout)
                    refreshLayout.postDelayed({
                        refreshLayout.finishActionRun(pullAction)
                    }, 500)
                }
                // Stored so the onFinish of the next request can stop this pull's loading
                // indicator.
                this@RepotrOrderItemFragment.mPullAction = pullAction
            }
        })
    }

    private fun onLoadMore() {
        mPage++
        getData()
    }

    private fun onRefreshData() {
        mPage = 1
        getData()
    }

    fun registerReceiver(keyworkd: String, startDate: String) {
        mkeyworkd = keyworkd
        mstartDate = startDate
        LogUtil.e("搜索" + state + "--->" + keyworkd + "--->" + startDate)
        onRefreshData()
    }

    /**
     * Example: state 1, keyword "abc" and an empty month give {state:1, keyword:"abc",
     * reportType:2}. mPage is not sent, so each call loads the whole list.
     */
    fun getData() {
        map.clear()
        map["state"] = state
        if (!TextUtils.isEmpty(mkeyworkd)) {
            map["keyword"] = mkeyworkd
        }
        if (!TextUtils.isEmpty(mstartDate)) {
            map["month"] = mstartDate
        }
        map["reportType"] = 2
        val json: String = GsonUtil.toJson(map)

        OkgoNet.getInstance().post(API.queryFeeReportList, json, object :
            HoCallback<List<ReportListVo>>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<List<ReportListVo>>) {
                var body: List<ReportListVo>? = response.body
                // The reply replaces the list rather than being appended to it, and this holds
                // even when the reply is empty.
                mList.clear()
                if (body == null || body.isEmpty()) {
                    // Returns when the fragment's view is gone, so no empty view is set and no
                    // notify follows.
                    val recyclerView = this@RepotrOrderItemFragment.view?.findViewById<RecyclerView>(R.id.recyclerView) ?: return
                    val empty: View = ResourceUtil.inflate(R.layout.block_no_data, recyclerView)
                    mAdapter!!.setEmptyView(empty)
                    empty.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                        }
                    })
                } else {
                    mList.addAll(body)
                }
                mAdapter?.notifyDataSetChanged()
            }

            override fun onErrorResponse(err: String) {
            }

            override fun onFinish() {
                super.onFinish()
                // requireView throws IllegalStateException once the view is destroyed. The catch
                // keeps a late callback from crashing.
                try {
                    if (mPullAction != null) {
                        val refreshLayout = requireView().findViewById<QMUIPullLayout>(R.id.mRefreshLayout)
                        refreshLayout.postDelayed({
                            refreshLayout.finishActionRun(mPullAction!!)
                        }, 200)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        })
    }

}
