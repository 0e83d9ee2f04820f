/*
 * Shows a pull-to-refresh list filled page by page from API.queryContactList. onViewCreated
 * attaches a ChatListAdapter over mList and reloads from page 1 each time the fragment becomes
 * visible. A pull clears the keyword and month filters before reloading, and registerReceiver sets
 * them from outside. getData posts the page, the page size and any non-empty filters, then changes
 * mList in place and notifies the adapter.
 */
package zxm.android.car.company.home.sys

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout

import zxm.android.car.R
import zxm.android.car.base.BaseVisibilityFragment
import zxm.android.car.base.OnFragmentVisibilityChangedListener
import zxm.android.car.company.home.Num
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.util.GsonUtil
import zxm.util.ResourceUtil

/**
 * Instances should come from install(), which always sets the "state"
 * argument.
 */
class ChatListFragment : BaseVisibilityFragment() {

    private var mAdapter: ChatListAdapter? = null
    var mPullAction: QMUIPullLayout.PullAction? = null
    /**
     * One-based page index, put back to 1 by onRefreshData before every reload.
     */
    private var mPage = 1
    private var PAGE_SIZE = 100
    var state = 0
    var keyword = ""
    var startTime = ""

    private val mList = ArrayList<ChatListVo>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return LayoutInflater.from(context).inflate(
            R.layout.fragment_order_item,
            container,
            false
        )
    }
override    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        state = requireArguments().getInt("state", 0)
        // The adapter is given mList itself; getData changes that list and then calls
        // notifyDataSetChanged.
        mAdapter = ChatListAdapter(mList, state)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter

        addOnVisibilityChangedListener(object : OnFragmentVisibilityChangedListener {
            override fun onFragmentVisibilityChanged(visible: Boolean) {
                // This fires on every change to visible, not only the first, so each return to
                // this fragment reloads page 1.
                if (visible) {
                    Num.getRemindall()
                    onRefreshData()
                }
            }
        })

        requireView().findViewById<QMUIPullRefreshLayout>(R.id.mRefreshLayout).setOnPullListener(object : QMUIPullRefreshLayout.OnPullListener {
            override fun onMoveTarget(offset: Int) {

            }

            override fun onMoveRefreshView(offset: Int) {

            }

            // A pull always shows the unfiltered list, because both filters are cleared first.
            override fun onRefresh() {
                mkeyworkd = ""
                mstartDate = ""
                onRefreshData()
            }
        })
    }


    /**
     * Filters read by getData; an empty string means the filter is left out.
     */
    var mkeyworkd = ""
    var mstartDate = ""


    private fun onLoadMore() {
        mPage++
        getData()
    }

    private fun onRefreshData() {
        mPage = 1
        getData()
    }

    /**
     * Sets both filters and reloads from page 1. For example, ("abc", "") sends keyword "abc" with
     * no month.
     */
    fun registerReceiver(keyworkd: String, startDate: String) {
        mkeyworkd = keyworkd
        mstartDate = startDate
        onRefreshData()
    }

    fun getData(){
        val map: MutableMap<String, Any> = HashMap()
        map["pageNum"] = mPage
        map["pageSize"] = PAGE_SIZE
        // Blank filters are left out of the request.
        if (mkeyworkd.isNotEmpty()) map["keyword"] = mkeyworkd
        if (mstartDate.isNotEmpty()) map["month"] = mstartDate
        OkgoNet.getInstance().post(API.queryContactList,GsonUtil.toJson(map),object:HoCallback<List<ChatListVo>>(){
            override fun handleSuccess(json: String, response: HoBaseResponse<List<ChatListVo>>) {
                // The response can arrive after the view is gone; returning early keeps
                // requireView() below from being reached without a view.
                if (view == null) return
                val voList = response.body
                // Page 1 replaces the list; a later page is appended to it.
                if (mPage == 1) mList?.clear()
                if (voList != null && voList.isNotEmpty()) {
                    mList?.addAll(voList)
                }
                // When page 1 comes back null or empty, block_no_data is installed as the
                // adapter's empty view and the list ends up empty.
                if (mPage == 1) {
                    if (voList.isNullOrEmpty()) {
                        val noDataView = ResourceUtil.inflate(
                            R.layout.block_no_data,
                            requireView().findViewById(R.id.recyclerView)
                        )
                        mAdapter!!.setEmptyView(noDataView)
                        // The empty click listener takes taps on the placeholder and does nothing
                        // with them.
                        noDataView.setOnClickListener { }
                        mList?.clear()
                    }
                }
                mAdapter?.notifyDataSetChanged()
            }

            override fun onFinish() {
                super.onFinish()
                // Uses view?. because this callback may run after the view has been destroyed.
                view?.findViewById<QMUIPullRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()

            }

            override fun onErrorResponse(err: String) {
            }
        })
    }

    companion object{
        @JvmStatic
        fun install(state: Int): ChatListFragment {
            val fragment = ChatListFragment()
            val bundle = Bundle()
            bundle.putInt("state", state)
            fragment.arguments = bundle
            return fragment
        }

    }


}
