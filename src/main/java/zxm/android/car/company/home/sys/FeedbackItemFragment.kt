/*
 * Shows one tab of the feedback list, filtered by a "state" code passed through install. Loading
 * is lazy: onLazyLoadData reads the state, binds an adapter over mList and requests page 1.
 * Pull-to-refresh clears the keyword and month filters and reloads, and registerReceiver sets them
 * and reloads. getData posts the paging values and filters as JSON; page 1 replaces the list, and
 * later pages are appended.
 */
package zxm.android.car.company.home.sys

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout

import zxm.android.car.R
import zxm.android.car.base.BaseFragment
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.util.GsonUtil

/**
 * Instances should come from install, so the "state" argument is always present.
 */
class FeedbackItemFragment : BaseFragment() {

    var mPullAction: QMUIPullLayout.PullAction? = null
    /**
     * Read from the arguments in onLazyLoadData; stays 0 until then.
     */
    var state: Int = 0
    /**
     * Created in onLazyLoadData; getData's success callback uses it, so no response may arrive
     * before the lazy load has run.
     */
    private lateinit var mAdapter: FeedbackListAdapter

    private var mIsEmptyViewVisibleWhenDataEmpty = false
    /**
     * 1-based page number; page 1 means the list is replaced instead of appended to.
     */
    private var mPage: Int = 1
    private var PAGE_SIZE: Int = 100

    var keyword: String = ""
    var startTime: String = ""
    /**
     * The adapter's backing list, changed in place and then announced with notifyDataSetChanged.
     */
    private val mList: MutableList<FeedbackVo> = mutableListOf()


    override fun getLayoutId(): Int {
        return R.layout.fragment_order_item
    }

    override fun onLazyLoadData() {
        arguments
        // Falls back to 0 when the argument is missing.
        state = requireArguments().getInt("state", 0)
        mAdapter = FeedbackListAdapter(mList)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        onRefreshData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<QMUIPullRefreshLayout>(R.id.mRefreshLayout)
            .setOnPullListener(object : QMUIPullRefreshLayout.OnPullListener {
                override fun onMoveTarget(offset: Int) {}
                override fun onMoveRefreshView(offset: Int) {}
                override fun onRefresh() {
                    // A manual pull drops the filters that registerReceiver set.
                    mkeyworkd = ""
                    mstartDate  = ""
                    onRefreshData()
                }
            })
    }

    private fun onLoadMore() {
        // If this page fails, onErrorResponse steps mPage back so the next call requests the same
        // page again.
        mPage += 1
        getData()
    }

    private fun onRefreshData() {
        mPage = 1
        getData()
    }
    /**
     * Filters sent by getData; an empty string means the filter is left out of the request.
     */
    var mkeyworkd:String  =""
    var mstartDate:String = ""
    /**
     * Stores both filters and reloads from page 1; for example, ("abc", "") sends keyword "abc"
     * and no month.
     */
    fun registerReceiver( keyworkd :String,startDate: String) {
        this@FeedbackItemFragment.mkeyworkd = keyworkd
        this@FeedbackItemFragment.mstartDate = startDate
        onRefreshData()
    }


    private  fun getData(){
        val map: MutableMap<String, Any> = HashMap()
        map["pageNum"] = mPage
        map["pageSize"] = PAGE_SIZE
        map["state"] = state
        if (mkeyworkd.isNotEmpty()) map["keyword"] = mkeyworkd
        // startDate goes to the server under the key "month".
        if (mstartDate.isNotEmpty()) map["month"] = mstartDate
            OkgoNet.instance.post<List<FeedbackVo>>(API.queryFeedBackList,GsonUtil.toJson(map),object:
                HoCallback<List<FeedbackVo>>(){
                override fun handleSuccess(
                    json: String,
                    response: HoBaseResponse<List<FeedbackVo>>
                ) {
                    // A first-page result replaces the list, so a refresh drops earlier pages; for
                    // example, page 2 adds its rows after the 100 rows of page 1.
                    if (mPage == 1) mList.clear()
                    response.body?.let { mList.addAll(it) }
                    mAdapter.notifyDataSetChanged()
                }

                override fun onErrorResponse(err: String) {
                    // Rolls back a failed load-more, for example from 3 to 2; a failed page 1
                    // stays at 1.
                    if (mPage > 1) {
                        mPage--
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    // Safe-call, because the view may already be destroyed when the response
                    // arrives; this also stops the refresh indicator after errors.
                    view?.findViewById<QMUIPullRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()
                }
            })

    }


    companion object {
        @JvmStatic
        fun install(state: Int): FeedbackItemFragment {
            val fragment = FeedbackItemFragment()
            val bundle = Bundle()
            bundle.putInt("state", state)
            fragment.arguments = bundle
            return fragment
        }
    }




}
