/*
 * Lists peer orders for one order state and requests them from the server with orderType 2 and
 * busiType "1". install() stores the state in the arguments Bundle. onLazyLoadData reads that
 * state, binds an adapter to mList and starts the first fetch. Pull-to-refresh clears the keyword
 * and month filters, while registerReceiver sets them, and both routes reset to page 1 and call
 * getData. Each successful response replaces the contents of the shared mList and refreshes the
 * adapter. onFinish stops the pull indicator.
 */
package zxm.android.car.company.peerorder.mager

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout
import zxm.android.car.R
import zxm.android.car.base.BaseFragment
import zxm.android.car.company.order.vo.OrdersVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.company.peerorder.NewPeeOrderCarAdapter
import zxm.android.car.model.req.order.ReqQueryOrderList
import zxm.android.car.util.CollectionUtils
import zxm.util.GsonUtil
import zxm.util.ResourceUtil

/**
 * Build instances with install(), which puts state into the arguments Bundle. The constructor
 * stays public so the framework can recreate the fragment.
 */
class NewPeerOrderFragment constructor() : BaseFragment() {
    var mPullAction: QMUIPullLayout.PullAction? = null
    /**
     * A state of 0 means no state filter is sent. It is read from the arguments in onLazyLoadData.
     */
    var state = 0
    private var mAdapter: NewPeeOrderCarAdapter? = null
    private var mPage = 1
    /**
     * Each request asks for up to 100 orders.
     */
    private var PAGE_SIZE = 100
    private var mIsEmptyViewVisibleWhenDataEmpty = false
    var keyword = ""
    var startTime = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_item
    }

    /**
     * This must run before any getData call, because the success handler dereferences mAdapter
     * with !!. The adapter receives mList itself, so later clear and addAll calls show up after
     * notifyDataSetChanged.
     */
    override fun onLazyLoadData() {
        state = requireArguments().getInt("state", 0)
        mAdapter = NewPeeOrderCarAdapter(mList, state)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        onRefreshData()
    }

    override  fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<QMUIPullRefreshLayout>(R.id.mRefreshLayout).setOnPullListener(object :QMUIPullRefreshLayout.OnPullListener{
            override fun onMoveTarget(offset: Int) {
            }

            override fun onMoveRefreshView(offset: Int) {
            }

            override fun onRefresh() {
                // Clears filters set through registerReceiver, so a manual pull always reloads the
                // unfiltered list.
                mkeyworkd = ""
                mstartDate = ""
                onRefreshData()
            }

        })
    }

    private fun onLoadMore() {
        // Moves to the next page number, for example from 1 to 2, before fetching.
        mPage++
        getData()
    }

    fun onRefreshData() {
        mPage = 1
        getData()
    }

    var mkeyworkd = ""
    var mstartDate = ""
    /**
     * Stores the keyword and month filters and reloads from page 1. Later pulls discard these
     * filters.
     */
    fun registerReceiver(keyworkd: String, startDate: String) {
        mkeyworkd = keyworkd
        mstartDate = startDate
        onRefreshData()
    }

    private val mList: MutableList<OrdersVo> = ArrayList()
    private fun getData() {
        val req = ReqQueryOrderList()
        req.pageNum = mPage
        req.pageSize = PAGE_SIZE
        // A state of 0 leaves req.state unset. A state such as 3 is sent as the string "3".
        if (state != 0) req.state = state.toString()
        // Empty filter strings are left out of the request instead of being sent as blanks.
        if (!TextUtils.isEmpty(mkeyworkd)) req.keyword = mkeyworkd
        if (!TextUtils.isEmpty(mstartDate)) req.month = mstartDate
        req.orderType = 2
        req.busiType = 1.toString()
        val s = GsonUtil.toJson(req)
        OkgoNet.instance.post(API.queryOrderListForAPP, s, object : HoCallback<List<OrdersVo>?>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<List<OrdersVo>?>) {
                // A null body (no orders) counts as an empty list.
                val list = response.body.orEmpty()
                // Clearing first means each response replaces the list rather than appending to
                // it.
                mList.clear()
                if (CollectionUtils.checkNull(list)) mList.addAll(list)
                // The empty view is installed only for an empty first page. The view != null check
                // skips this when the response arrives after the fragment's view is gone.
                if (mPage == 1 && list.isEmpty() && view != null) {
                    val emptyView: View = ResourceUtil.inflate(R.layout.block_no_data, requireView().findViewById<RecyclerView>(R.id.recyclerView))
                    mAdapter!!.setEmptyView(emptyView)
                    // A no-op listener makes the empty view consume taps without any action.
                    emptyView.setOnClickListener { }
                }
                mAdapter!!.notifyDataSetChanged()
            }

            override fun onFinish() {
                super.onFinish()
                try{
                    // requireView throws IllegalStateException once the view is destroyed; the
                    // catch keeps a late callback from crashing.
                    requireView().findViewById<QMUIPullRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
                }catch (e:Exception){
                    e.printStackTrace()
                }

            }

            // On error nothing is changed, so the previously shown list stays as it was.
            override fun onErrorResponse(err: String) {

            }
        })
    }

    companion object{
        @JvmStatic
        fun install(state:Int):NewPeerOrderFragment{
            // Places state in the arguments so it is restored if the framework recreates the
            // fragment.
            val newPeerOrderFragment = NewPeerOrderFragment()
            val bundle = Bundle()
            bundle.putInt("state",state)
            newPeerOrderFragment.arguments = bundle
            return newPeerOrderFragment
        }
    }

}
