/*
 * Shows one tab of the order list, filtered by the state read from its arguments. onLazyLoadData
 * attaches the adapter over mList and loads page 1. Pull-to-refresh, onResume and registerReceiver
 * all reload through getData, which posts a JSON ReqQueryOrderList. The response replaces mList on
 * page 1 and appends to it otherwise, shows a no-data view when page 1 is empty, and ends the
 * refresh animation.
 */
package zxm.android.car.company.order.tab

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout
import zxm.android.car.R
import zxm.android.car.base.BaseFragment
import zxm.android.car.company.order.adapter.OrderCarAdapter
import zxm.android.car.company.order.vo.OrdersVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.model.req.order.ReqQueryOrderList
import zxm.android.car.util.CollectionUtils
import zxm.util.GsonUtil
import zxm.util.ResourceUtil

class OrderItemFragment constructor() : BaseFragment() {

    private var mAdapter: OrderCarAdapter? = null
    private var mIsEmptyViewVisibleWhenDataEmpty = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_item
    }

    var mPullAction: QMUIPullLayout.PullAction? = null

    var state: Int = 0

    private var mPage = 1
    private var PAGE_SIZE = 100

    var keyword = ""
    var startTime = ""

    private val mList = ArrayList<OrdersVo>()

    /**
     * mAdapter is assigned only here and handleSuccess dereferences it with !!, so this must run
     * before any response is handled; the view must also exist by now.
     */
    override fun onLazyLoadData() {
        arguments
        // A state of 0 means no state filter, because getData leaves req.state unset for it.
        state = requireArguments().getInt("state", 0)
        mAdapter = OrderCarAdapter(mList, state)
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = mAdapter
        onRefreshData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mRefreshLayout = this.view!!.findViewById<QMUIPullRefreshLayout>(R.id.mRefreshLayout)
        mRefreshLayout.setOnPullListener(object : QMUIPullRefreshLayout.OnPullListener {
            override fun onMoveTarget(offset: Int) {}
            override fun onMoveRefreshView(offset: Int) {}
            // Pull-to-refresh clears both search filters before reloading page 1, so a refresh
            // always shows the unfiltered list.
            override fun onRefresh() {
                //刷新
                mkeyworkd = ""
                mstartDate = ""
                onRefreshData()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume once mRootView is set, keeping the current mPage and search
        // filters.
        if (mRootView != null) {
            getData()
        }
    }

    private fun onLoadMore() {
        // Incrementing mPage first makes handleSuccess append to mList instead of clearing it.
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
     * Stores the search filters and reloads from page 1; an empty string leaves the matching
     * request field unset.
     */
    fun registerReceiver(keyworkd: String, startDate: String) {
        mkeyworkd = keyworkd
        mstartDate = startDate

        onRefreshData()
    }


    private fun getData() {
        val req = ReqQueryOrderList()
        if (state != 0) {
            req.state = state.toString()
        }
        if (!TextUtils.isEmpty(mkeyworkd)) {
            req.keyword = mkeyworkd
        }
        if (!TextUtils.isEmpty(mstartDate)) {
            req.month = mstartDate
        }
        // orderType and busiType are fixed for every request made by this fragment.
        req.orderType = 1
        req.busiType = 1.toString()
        // 列表请求
        val param = GsonUtil.toJson(req)

        OkgoNet.getInstance().post(API.queryOrderListForAPP, param, object : HoCallback<List<OrdersVo>>() {
            override fun onErrorResponse(err: String) {
            }

            override fun handleSuccess(json: String, response: HoBaseResponse<List<OrdersVo>>) {
                // 成功回调
                val body = response.body as List<OrdersVo>
                // Page 1 replaces the list, and later pages append to it.
                if (mPage == 1) {
                    mList.clear()
                }
                if (CollectionUtils.checkNull(body)) {
                    mList.addAll(body)
                }
                // On an empty first page, a no-data view inflated against the RecyclerView is set
                // on the adapter and mList is cleared; if the fragment's view is already gone, the
                // callback returns before notifyDataSetChanged.
                if (mPage == 1 && body.isEmpty()) {
                    val recyclerView = this@OrderItemFragment.view?.findViewById<RecyclerView>(R.id.recyclerView) ?: return
                    val emptyView = ResourceUtil.inflate(R.layout.block_no_data, recyclerView)
                    mAdapter!!.setEmptyView(emptyView)
                    // Taps on the no-data view go to a listener that does nothing.
                    emptyView.setOnClickListener(EmptyViewClickListener)
                    mList.clear()
                }
                mAdapter!!.notifyDataSetChanged()
            }

            override fun onFinish() {
                super.onFinish()
                // finishRefresh runs after success or error; the try/catch absorbs the exception
                // that view!! throws once the fragment's view is destroyed.
                try {
                    val mRefreshLayout = this@OrderItemFragment.view!!.findViewById<QMUIPullRefreshLayout>(R.id.mRefreshLayout)
                    mRefreshLayout?.finishRefresh()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    companion object {
        @JvmStatic
        fun install(state: Int): OrderItemFragment {
            val pendingServiceFragment = OrderItemFragment()
            val bundle = Bundle()
            bundle.putInt("state", state)
            pendingServiceFragment.arguments = bundle
            return pendingServiceFragment
        }
    }
}
