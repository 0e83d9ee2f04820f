/*
 * Shows one paged list of platform entries for a given state, loaded from API.queryApplyRentalList
 * into mList, which PlatrormAdapter renders. A pull at the top clears the keyword and month
 * filters and reloads page 1. A pull at the bottom requests the next page. registerReceiver
 * reloads page 1 with new filters. A page-1 response replaces the list and later pages append to
 * it, and onFinish ends the pull animation of the recorded action.
 */
package zxm.android.car.company.platform

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import zxm.android.car.R
import zxm.android.car.base.BaseFragment
import zxm.android.car.company.platform.bean.PlatrormListVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.CollectionUtils
import zxm.util.GsonUtil
import zxm.util.ResourceUtil

/**
 * Create through install() so the "state" argument is always present. The constructor stays
 * public so the framework can recreate the fragment.
 */
class PlatrormItemFragment constructor() : BaseFragment() {
    /**
     * Kept so onFinish can finish the pull action that led to the request; it is not cleared here,
     * so later fetches call finishActionRun on it again.
     */
    var mPullAction: QMUIPullLayout.PullAction? = null
    var state = 0
    private var mAdapter: PlatrormAdapter? = null
    private var mIsEmptyViewVisibleWhenDataEmpty = false
    /**
     * 1-based page number; onLoadMore increments it before the request and a failed load-more
     * rolls it back.
     */
    private var mPage = 1
    private val PAGE_SIZE = 100
    var keyword: String = ""
    var startTime: String = ""
    private val mList: MutableList<PlatrormListVo> = ArrayList()
    var mkeyworkd: String = ""
    var mstartDate: String = ""
    override fun getLayoutId(): Int {
        return R.layout.fragment_pull_item
    }

    override fun onLazyLoadData() {}
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<QMUIPullLayout>(R.id.mRefreshLayout).setActionListener { pullAction ->
            if (pullAction.pullEdge == QMUIPullLayout.PULL_EDGE_TOP) {
                // A top pull drops filters set by registerReceiver, so the refreshed list is
                // unfiltered.
                mkeyworkd = ""
                mstartDate = ""
                onRefreshData()
            } else if (pullAction.pullEdge == QMUIPullLayout.PULL_EDGE_BOTTOM) {
                onLoadMore()
            }
            mPullAction = pullAction
        }
        // Read from the arguments set by install, defaulting to 0 if absent; the adapter receives
        // this value when it is built on the next line.
        state = requireArguments().getInt("state", 0)
        mAdapter = PlatrormAdapter(mList, state)
        val rv = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        rv.adapter = mAdapter
    }

    private fun onLoadMore() {
        mPage++
        getData()
    }

    private fun onRefreshData() {
        mPage = 1
        getData()
    }

    /**
     * 监听刷新
     */
    fun registerReceiver(keyworkd: String, startDate: String) {
        // These filters apply to every later getData call until a top pull clears them; the reload
        // starts from page 1.
        mkeyworkd = keyworkd
        mstartDate = startDate
        onRefreshData()
    }

    private fun getData() {
        val map = HashMap<String, Any?>()
        // state and pageNum are always sent.
        map["state"] = state
        // The keyword and month are sent only when they are non-empty.
        if (mkeyworkd.isNotEmpty()) {
            map["keyword"] = mkeyworkd
        }
        if (mstartDate.isNotEmpty()) {
            map["month"] = mstartDate
        }
        map["pageNum"] = mPage
        val json = GsonUtil.toJson(map)
        OkgoNet.instance
            .post(API.queryApplyRentalList, json, object : HoCallback<List<PlatrormListVo>>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<List<PlatrormListVo>>) {
                    val list = response.getBody() as List<PlatrormListVo>
                    // Page 1 replaces the list and later pages append: a load-more from page 1
                    // sets mPage to 2, and the returned rows are added after the existing ones.
                    if (mPage == 1) {
                        mList.clear()
                    }
                    if (CollectionUtils.checkNull(list)) {
                        mList.addAll(list)
                    }
                    // The empty view is installed only when the server reports total 0 and the
                    // view still exists, since requireView throws once the view is destroyed.
                    if (response.total == 0 && view != null) {
                        val v = ResourceUtil.inflate(R.layout.block_no_data,
                            requireView().findViewById<RecyclerView>(R.id.recyclerView))
                        mAdapter!!.setEmptyView(v)
                        v.setOnClickListener { }
                    }
                    mAdapter!!.notifyDataSetChanged()
                }

                override fun onErrorResponse(err: String) {
                    // Undoes the onLoadMore increment so the next bottom pull asks for the same
                    // page again; a failed page-1 request leaves mPage at 1.
                    if (mPage > 1) {
                        mPage--
                    }
                }
                override fun onFinish() {
                    super.onFinish()
                    // Wrapped in try because requireView throws if the response arrives after the
                    // view is gone.
                    try {
                        if (mPullAction != null) {
                            requireView().findViewById<QMUIPullLayout>(R.id.mRefreshLayout)
                                .finishActionRun(mPullAction!!)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // Reloads page 1 on every resume while the fragment is visible and has a root view,
        // keeping the current filters.
        if (isVisible && mRootView != null) {
            onRefreshData()
        }
    }

    companion object {
        @JvmStatic
        fun install(state: Int): PlatrormItemFragment {
            val fr = PlatrormItemFragment()
            val bundle = Bundle()
            bundle.putInt("state", state)
            fr.arguments = bundle
            return fr
        }
    }
}
