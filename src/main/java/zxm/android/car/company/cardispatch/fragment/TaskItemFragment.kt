/*
 * Shows a paged list of tasks from API.queryTaskList, with the isOwn flag set to 1, in a
 * pull-to-refresh RecyclerView. install() stores the state in the arguments, and onLazyLoadData
 * reads it, builds an OrderTaskAdapter over the shared mList and loads page 1. Pulling from the
 * top clears the keyword and month filters and reloads page 1, and registerReceiver sets new
 * filters and reloads page 1. Each response replaces mList on page 1 and appends to it otherwise,
 * then closes the pull action last stored in mPullAction.
 */
package zxm.android.car.company.cardispatch.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import zxm.android.car.R
import zxm.android.car.base.BaseFragment
import zxm.android.car.company.cardispatch.adapter.OrderTaskAdapter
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
class TaskItemFragment constructor(): BaseFragment() {
    companion object {
        @JvmStatic
        fun install(state: Int): TaskItemFragment {
            val fragment =
                TaskItemFragment()
            val bundle = Bundle()
            bundle.putInt("state", state)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var mAdapter: OrderTaskAdapter? = null
    /**
     * Holds the last pull action the refresh layout reported, so the response callbacks can end
     * its indicator; it is never reset to null afterwards.
     */
    var mPullAction: QMUIPullLayout.PullAction? = null
    var state = 0
    /**
     * Holds the page number sent as pageNum, counting from 1; onRefreshData resets it to 1.
     */
    private var mPage = 1
    private var PAGE_SIZE = 100
    var keyword: String = ""
    var startTime: String = ""
    override fun getLayoutId(): Int {
        return R.layout.fragment_diver_item2
    }

    override fun onLazyLoadData() {
        // Falls back to 0 when the arguments hold no "state".
        state = requireArguments().getInt("state", 0)
        // The adapter works on mList itself, so the rows change through clear/addAll followed by
        // notifyDataSetChanged. The callbacks in getData dereference mAdapter with !!, so it must
        // be built before any request completes.
        mAdapter = OrderTaskAdapter(mList, state)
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
                // The filters are cleared at once and the reload runs 200 ms later, so that
                // request carries neither keyword nor month.
                refreshLayout.postDelayed({ onRefreshData() }, 200)
            } else if (action.pullEdge == 8) {
                // A bottom pull requests nothing here; after 200 ms it only closes the indicator,
                // using the action stored below.
                refreshLayout.postDelayed({
                    if (null != mPullAction) {
                        refreshLayout.finishActionRun(mPullAction!!)
                    }
                }, 200)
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
    internal fun onRefreshData() {
        mPage = 1
        getData()
    }

    /**
     * 获取数据
     */
    private val mList: MutableList<QueryOwnTaskVo> = mutableListOf()
    private fun getData() {
        val code1 = QueryOwnTaskDto().apply {
            pageNum = mPage
            isOwn = 1
            pageSize = PAGE_SIZE
            // Empty filters are left unset on the DTO, so the request carries only the ones that
            // have text.
            if (!TextUtils.isEmpty(mkeyworkd)) keyword = mkeyworkd
            if (!TextUtils.isEmpty(mstartDate)) month = mstartDate
        }
        val json = GsonUtil.toJson(code1)
        OkgoNet.getInstance().post(API.queryTaskList, json, object : HoCallback<List<QueryOwnTaskVo>>() {
            override fun handleSuccess(
                json: String,
                response: HoBaseResponse<List<QueryOwnTaskVo>>
            ) {
                val temp = response.body
                // Page 1 replaces the list: for example, a refresh that returns 5 tasks while 40
                // are shown leaves exactly 5.
                if (mPage == 1) mList.clear()
                if (CollectionUtils.checkNull(temp)) mList.addAll(temp.orEmpty())
                // The no-data block is attached only for an empty first page and only while the
                // view exists; the empty click listener makes the block consume taps.
                if (mPage == 1 && temp.isNullOrEmpty() && this@TaskItemFragment.view != null) {
                    val inflate = ResourceUtil.inflate(
                        R.layout.block_no_data,
                        this@TaskItemFragment.view!!.findViewById<RecyclerView>(R.id.recyclerView)
                    )
                    mAdapter!!.setEmptyView(inflate)
                    inflate.setOnClickListener { }
                }
                mAdapter!!.notifyDataSetChanged()
                if (null != mPullAction) {
                    val layout =
                        this@TaskItemFragment.view?.findViewById<QMUIPullLayout>(R.id.mRefreshLayout)
                    layout?.finishActionRun(mPullAction!!)
                }
            }

            override fun onErrorResponse(err: String) {
                // After a failed later page the counter steps back: if page 3 fails, mPage is left
                // at 2. A failed page 1 keeps mPage at 1.
                if (mPage > 1) {
                    mPage--
                }
                if (null != mPullAction) {
                    val layout =
                        this@TaskItemFragment.view?.findViewById<QMUIPullLayout>(R.id.mRefreshLayout)
                    layout?.finishActionRun(mPullAction!!)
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
        // Stores the filters and restarts from page 1; a later top pull clears them again.
        mkeyworkd = keyworkd
        mstartDate = startDate
        onRefreshData()
    }
}
