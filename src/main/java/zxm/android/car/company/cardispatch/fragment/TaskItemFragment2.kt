/*
 * Shows a paged list of tasks from API.queryTaskList, with the isOwn flag set to 0, in a
 * pull-to-refresh RecyclerView backed by OrderTaskAdapter2 over the shared mList. onLazyLoadData
 * reads the state argument, builds the adapter and loads page 1. A top pull clears the filters and
 * reloads page 1 at once, while a bottom pull requests the next page and appends it. A failure
 * steps mPage back, and onFinish closes the indicator of the action stored in mPullAction.
 */
package zxm.android.car.company.cardispatch.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import java.util.ArrayList
import zxm.android.car.R
import zxm.android.car.base.BaseFragment
import zxm.android.car.company.cardispatch.adapter.OrderTaskAdapter2
import zxm.android.car.company.cardispatch.bean.QueryOwnTaskDto
import zxm.android.car.company.cardispatch.bean.QueryOwnTaskVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.CollectionUtils
import zxm.util.GsonUtil
import zxm.util.ResourceUtil

/**
 * Instances should come from install(), which always puts "state" into the arguments. The
 * constructor stays public so the framework can recreate the fragment.
 */
class TaskItemFragment2 constructor(): BaseFragment() {
    companion object {
        @JvmStatic
        fun install(state: Int): TaskItemFragment2 {
            val fragment =
                TaskItemFragment2()
            val bundle = Bundle()
            bundle.putInt("state", state)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var mAdapter: OrderTaskAdapter2? = null
    var mPullAction: QMUIPullLayout.PullAction? = null
    var state = 0
    /**
     * Holds the page counter sent as pageNum; onLoadMore raises it before the request, and
     * onErrorResponse lowers it again when that request fails.
     */
    private var mPage = 1
    private var PAGE_SIZE = 100
    var keyword: String = ""
    var startTime: String = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_task_2
    }

    override fun onLazyLoadData() {
        // Throws if the arguments are absent, so the fragment needs the bundle that install()
        // sets.
        val bundle = arguments!!
        state = bundle.getInt("state", 0)
        // The callbacks in getData dereference mAdapter with !!, so the adapter must exist before
        // any request completes; it shares mList rather than holding its own rows.
        mAdapter = OrderTaskAdapter2(mList, state)
        val recyclerView: RecyclerView = view!!.findViewById(R.id.recyclerView)
        recyclerView.adapter = mAdapter
        onRefreshData()
    }

    /**
     * 下拉刷新
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val refreshLayout = this.view!!.findViewById<QMUIPullLayout>(R.id.mRefreshLayout)
        refreshLayout.setActionListener { action: QMUIPullLayout.PullAction ->
            // 2: top edge, 8: bottom edge
            if (action.pullEdge == 2) {
                mkeyworkd = ""
                mstartDate = ""
                onRefreshData()
            } else if (action.pullEdge == 8) {
                // Unlike a top pull, this keeps the current filters, so the next page continues
                // the same filtered list.
                onLoadMore()
            }
            mPullAction = action
        }
    }

    /**
     * 加载更多
     */
    private fun onLoadMore() {
        mPage++
        getData()
    }

    /**
     * 刷新数据
     */
    private fun onRefreshData() {
        mPage = 1
        getData()
    }

    /**
     * 获取数据
     */
    private val mList: MutableList<QueryOwnTaskVo> = ArrayList()
    private fun getData() {
        val code1 = QueryOwnTaskDto().apply {
            pageNum = mPage
            isOwn = 0
            pageSize = PAGE_SIZE
            // Empty filters are left unset on the DTO, so only the ones that have text are sent.
            if (!TextUtils.isEmpty(mkeyworkd)) keyword = mkeyworkd
            if (!TextUtils.isEmpty(mstartDate)) month = mstartDate
        }
        OkgoNet.getInstance().post(API.queryTaskList, GsonUtil.toJson(code1), object : HoCallback<List<QueryOwnTaskVo>>() {
            override fun handleSuccess(
                json: String,
                response: HoBaseResponse<List<QueryOwnTaskVo>>
            ) {
                val temp = response.body
                // Page 1 replaces the list and later pages append to it: with PAGE_SIZE 100, full
                // pages 1 and 2 give 200 rows.
                if (mPage == 1) mList.clear()
                if (CollectionUtils.checkNull(temp)) mList.addAll(temp.orEmpty())
                // The no-data block depends on the response's total, not on this page's body. A
                // later page that comes back empty does not attach it while total is nonzero.
                if (response.total == 0 && this@TaskItemFragment2.view != null) {
                    val inflate: View = ResourceUtil.inflate(
                        R.layout.block_no_data,
                        this@TaskItemFragment2.view!!.findViewById<RecyclerView>(R.id.recyclerView)
                    )
                    mAdapter!!.setEmptyView(inflate)
                    inflate.setOnClickListener { }
                }
                mAdapter!!.notifyDataSetChanged()
            }

            // The pull indicator is closed here rather than in handleSuccess; onErrorResponse only
            // steps the page back.
            override fun onFinish() {
                super.onFinish()
                if (null != mPullAction) {
                    val layout =
                        this@TaskItemFragment2.view?.findViewById<QMUIPullLayout>(R.id.mRefreshLayout)
                    layout?.finishActionRun(mPullAction!!)
                }
            }

            override fun onErrorResponse(err: String) {
                // A failed page 4 leaves mPage at 3, so the next bottom pull asks for page 4
                // again; a failed refresh keeps mPage at 1.
                if (mPage > 1) {
                    mPage--
                }
            }
        })
    }

    var mkeyworkd: String = ""
    var mstartDate: String = ""
    /**
     * 接收外部传入的筛选条件并刷新
     */
    fun registerReceiver(keyworkd: String, startDate: String) {
        // Stores the filters and reloads from page 1; a top pull clears them again.
        mkeyworkd = keyworkd
        mstartDate = startDate
        onRefreshData()
    }
}
