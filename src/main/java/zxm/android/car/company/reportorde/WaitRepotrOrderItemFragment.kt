/*
 * Shows one tab's orders from queryEffOrderList in a RecyclerView and opens AddOrderActivity when
 * an order is tapped. The tab's state arrives in the arguments Bundle built by install. The first
 * load runs in the lazy-load hook, after the adapter and click handler are wired. The search
 * values mkeyworkd and mstartDate are shared by registerReceiver, the pull-down handler and
 * getData. Every refresh resets mPage to 1, so the response replaces mList, and the latest pull
 * action is kept so the network callback can close the pull indicator.
 */
package zxm.android.car.company.reportorde

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import zxm.android.car.R
import zxm.android.car.base.BaseFragment
import zxm.android.car.company.order.AddOrderActivity
import zxm.android.car.company.reportorde.dapter.SelectReoprOrderAdapter2
import zxm.android.car.company.reportorde.vo.SelectReportOrderVo2
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.CollectionUtils
import zxm.android.car.util.LogUtil
import zxm.util.GsonUtil
import zxm.util.ResourceUtil

class WaitRepotrOrderItemFragment constructor() : BaseFragment() {

    var state = 0
    var mPullAction: QMUIPullLayout.PullAction? = null


    override fun onLazyLoadData() {
        // Defaults to 0 when the fragment was not built through install; here it only appears in
        // the search log line.
        state = requireArguments().getInt("state", 0)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            adapter = mAdapter
            // The adapter's data is the same mList the callback fills, so position indexes
            // straight into the current results.
            mAdapter.setOnItemClickListener { adapter, view, position ->
                val vo = adapter.data[position] as SelectReportOrderVo2
                startActivity(Intent(this@WaitRepotrOrderItemFragment.context, AddOrderActivity::class.java).apply {
                    putExtra("orderId", vo.orderId)
                    putExtra("orderState", vo.orderState)
                })
            }
        }
        onRefreshData()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_diver_item
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<QMUIPullLayout>(R.id.mRefreshLayout)
            .setActionListener(object : QMUIPullLayout.ActionListener {
                override fun onActionTriggered(pullAction: QMUIPullLayout.PullAction) {
                    // A top pull wipes both search values, so the reload 500 ms later returns the
                    // unfiltered list.
                    if (pullAction.pullEdge == 2) {
                        // pulled from the top: clear the search and reload
                        mkeyworkd = ""
                        mstartDate = ""

                        requireView().findViewById<QMUIPullLayout>(R.id.mRefreshLayout).postDelayed(
                            object : Runnable {
                                override fun run() {
                                    onRefreshData()
                                }
                            }, 500
                        )
                    } else if (pullAction.pullEdge == 8) {
                        // pulled from the bottom: only close the indicator
                        val refreshLayout = requireView().findViewById<QMUIPullLayout>(R.id.mRefreshLayout)
                        refreshLayout.postDelayed(
                            object : Runnable {
                                override fun run() {
                                    refreshLayout.finishActionRun(pullAction)
                                }
                            }, 500
                        )
                    }
                    // Stored after both branches so the delayed reload's onFinish can close this
                    // same action.
                    mPullAction = pullAction
                }
            })
    }
    /**
     * Backing list shared with mAdapter; changes show only after notifyDataSetChanged.
     */
    private val mList: MutableList<SelectReportOrderVo2> = mutableListOf<SelectReportOrderVo2>()
    private var mAdapter: SelectReoprOrderAdapter2 = SelectReoprOrderAdapter2(mList)
    private var mPage: Int = 1
    private var PAGE_SIZE: Int = 100
    var keyword: String = ""
    var startTime = ""

    companion object {
        @JvmStatic
        fun install(
            state: Int
        ): WaitRepotrOrderItemFragment {
            // State travels in the arguments Bundle rather than a constructor parameter, because
            // arguments are restored when the system recreates the fragment.
            val fragment = WaitRepotrOrderItemFragment()
            val bundle = Bundle()
            bundle.putInt("state", state)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun onLoadMore() {
        mPage++
        getData()
    }

    private fun onRefreshData(

    ) {
        // With mPage at 1, handleSuccess clears mList before adding, so a refresh replaces the
        // list instead of appending.
        mPage = 1
        getData()
    }

    var mkeyworkd = ""
    var mstartDate = ""
    /**
     * Entry point for the search: registerReceiver("abc", "") makes the next request body
     * {"keyword":"abc"} with no month, and reloads from page 1.
     */
    fun registerReceiver(keyworkd: String, startDate: String) {
        mkeyworkd = keyworkd
        mstartDate = startDate
        LogUtil.e("搜索$state--->$keyworkd--->$startDate")
        onRefreshData()
    }

    /**
     * Reused across requests and cleared at the start of getData, so a value from an earlier
     * search never leaks into the next body.
     */
    val map: MutableMap<String, Any> = HashMap()
    fun getData() {
        // Only the search's keyword and month are sent: this list has no paging (a pull from the
        // bottom loads nothing more) and its state 0 is no order state.
        map.clear()
        if (mkeyworkd.isNotEmpty()) map["keyword"] = mkeyworkd
        if (mstartDate.isNotEmpty()) map["month"] = mstartDate
        val objectToJsonParam = GsonUtil.toJson(map)

        OkgoNet.instance.post(API.queryEffOrderList,objectToJsonParam,object : HoCallback<List<SelectReportOrderVo2>>(){
            override fun handleSuccess(
                json: String,
                response: HoBaseResponse<List<SelectReportOrderVo2>>
            ) {

                // An unchecked cast of the decoded body to a mutable list.
                val lists: MutableList<SelectReportOrderVo2> = response.body as MutableList<SelectReportOrderVo2>
                if (mPage == 1) {
                    mList.clear()
                }
                if (CollectionUtils.checkNull(lists)) {
                    mList.addAll(lists)
                }

                // The empty view is set only when total is 0; if the fragment's view is already
                // gone, the callback returns here and the adapter is not notified.
                if (response.total == 0) {
                    //空数据
                    val recyclerView = this@WaitRepotrOrderItemFragment.view?.findViewById<RecyclerView>(R.id.recyclerView) ?: return
                    val emptyView: View = ResourceUtil.inflate(R.layout.block_no_data, recyclerView)
                    mAdapter.setEmptyView(emptyView)
                    emptyView.setOnClickListener {
                    }
                }
                mAdapter.notifyDataSetChanged()
            }

            override fun onFinish() {
                super.onFinish()
                // requireView throws once the view is destroyed, so the catch keeps a late
                // response from crashing the fragment.
                try {
                    if (mPullAction != null) {
                        requireView().findViewById<QMUIPullLayout>(R.id.mRefreshLayout)
                            .finishActionRun(mPullAction!!)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Errors are ignored, which leaves the previously shown list as it was.
            override fun onErrorResponse(err: String) {

            }
        })
    }


}
