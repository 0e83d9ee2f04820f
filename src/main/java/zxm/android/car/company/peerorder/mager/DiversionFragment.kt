/*
 * Shows one server-loaded list of orders and reloads it from page 1 after a pull-to-refresh, a
 * String posted on the LiveEventBus channel, a registerReceiver call or un-hiding. Every reload
 * path goes through onRefreshData, which resets mPage to 1 and calls getData. getData builds the
 * request from state, mkeyworkd and mstartDate, and its success callback replaces the contents of
 * mList and notifies the adapter. onLazyLoadData creates that adapter over mList, and the success
 * callback dereferences it with !!.
 */
package zxm.android.car.company.peerorder.mager

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout
import kotlinx.android.synthetic.main.fragment_diversion.*
import zxm.android.car.R
import zxm.android.car.base.BaseFragment
import zxm.android.car.company.order.vo.OrdersVo
import zxm.android.car.company.peerorder.DiversionAdapter
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.model.req.order.ReqQueryOrderList
import zxm.android.car.util.CollectionUtils
import zxm.util.GsonUtil
import zxm.util.ResourceUtil

class DiversionFragment : BaseFragment() {

    companion object {
        /**
         * Key of the LiveEventBus channel. A String posted on it becomes the keyword filter.
         */
        const val diversionFragment = "DiversionFragment"
        @JvmStatic
        fun install() = DiversionFragment().apply {

        }
    }

    private var mAdapter: DiversionAdapter? = null
    var mPullAction: QMUIPullLayout.PullAction? = null
    /**
     * 0 sends no state filter. Any other value is sent as its decimal string.
     */
    var state: Int = 0
    private var mPage = 1
    /**
     * Together with mPage, each request asks for a page of up to 100 orders.
     */
    private var PAGE_SIZE = 100
    var keyword: String = ""
    var startTime: String = ""
    override fun getLayoutId(): Int {
        return R.layout.fragment_diversion
    }

    /**
     * The adapter keeps this same list instance. getData clears and refills it in place and then
     * notifies the adapter.
     */
    private val mList: MutableList<OrdersVo> = mutableListOf()

    override fun onLazyLoadData() {
        // state is passed to the adapter here, so it must be set before lazy loading runs.
        mAdapter = DiversionAdapter(mList, state)
        recyclerView.adapter = mAdapter
        onRefreshData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRefreshLayout.setOnPullListener(object : QMUIPullRefreshLayout.OnPullListener {
            override fun onRefresh() {
                // A pull-to-refresh clears both text filters, so the reload is filtered by state
                // alone.
                mkeyworkd = ""
                mstartDate = ""
                onRefreshData()
            }

            override fun onMoveTarget(offset: Int) {

            }

            override fun onMoveRefreshView(offset: Int) {

            }
        })
        // Tied to this fragment's lifecycle. A message is ignored until the view and adapter
        // exist. It replaces the keyword but keeps mstartDate.
        LiveEventBus.get(diversionFragment, String::class.java).observe(this@DiversionFragment, object : Observer<String> {
            override fun onChanged(t: String) {
                if (mRootView != null) {
                    if (mAdapter != null) {
                        this@DiversionFragment.mkeyworkd = t
                        onRefreshData()
                    }
                }
            }
        })
    }

    /**
     * 对于已加入到ActivityStack中的fragment，也可以用hide/show方法。用hide()/show()方法后，
     * fragment会调用onHiddenChanged()方法而不会调用onResume()等方法。首次加载时，fragment会调用onResume()等方法，但是不会调用onHiddenChanged()方法。
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        notifyFragmentData(hidden)
    }

    /**
     * 更新Fragment们
     */
    fun notifyFragmentData(hidden: Boolean) {
        try {
            if (!hidden) {
                if (mRootView != null) {
                    // Every un-hide reloads page 1 with the current filters.
                    onRefreshData()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onLoadMore() {
        // Moves to the next page. onErrorResponse steps it back if the request fails.
        mPage++
        getData()
    }

    private fun onRefreshData() {
        mPage = 1
        getData()
    }

    var mkeyworkd: String = ""
    var mstartDate: String = ""
    /**
     * Stores both filters and reloads from page 1. An empty string leaves that filter out of the
     * request.
     */
    fun registerReceiver(keyworkd: String, startDate: String) {
        this.mkeyworkd = keyworkd
        this.mstartDate = startDate
        onRefreshData()
    }

    private fun getData() {
        val bean = ReqQueryOrderList().apply {
            pageNum = mPage
            pageSize = PAGE_SIZE
            // For example, state 2 is sent as "2", while state 0 leaves the request's state field
            // unset.
            if (this@DiversionFragment.state != 0) {
                this.state = this@DiversionFragment.state.toString()
            }
            if (!TextUtils.isEmpty(mkeyworkd)) {
                this.keyword = mkeyworkd
            }
            if (!TextUtils.isEmpty(mstartDate)) {
                this.month = mstartDate
            }
            // Every request carries these same fixed orderType and busiType values.
            this.orderType = 2
            this.busiType = 1.toString()
        }

        val json = GsonUtil.toJson(bean)
        OkgoNet.instance.post(API.queryOrderListForAPP, json, object : HoCallback<List<OrdersVo>?>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<List<OrdersVo>?>) {
                // A null body is handled as an empty list.
                val list = response.body.orEmpty()
                // Clearing before adding means each response replaces the whole list, even for
                // pages after the first.
                mList.clear()
                if (CollectionUtils.checkNull(list)) {
                    mList.addAll(list)
                }
                // The no-data view is attached only when the first page comes back empty and the
                // fragment still has a view.
                if (mPage == 1 && list.isEmpty() && view != null) {
                    val view = ResourceUtil.inflate(R.layout.block_no_data, recyclerView)
                    mAdapter!!.setEmptyView(view)
                    view.setOnClickListener {
                    }
                }
                mAdapter!!.notifyDataSetChanged()
            }

            override fun onFinish() {
                super.onFinish()
                try {
                    // This runs in onFinish so the refresh spinner stops after both success and
                    // error. The try catches the case where the layout is no longer reachable.
                    mRefreshLayout.finishRefresh()
                } catch (e: Exception) {
                    e.printStackTrace();
                }
            }

            // Errors leave the list unchanged and step the page back.
            override fun onErrorResponse(err: String) {
                // Rolling back keeps mPage at the last page that loaded. At page 1 it never drops
                // below 1.
                if (mPage > 1) {
                    mPage--
                }
            }
        })
    }
}
