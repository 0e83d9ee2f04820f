/*
 * Shows the server's group list in a pull-to-refresh list. onLazyLoadData wires the title bar, the
 * adapter and the pull layout, then runs the first fetch. A top pull resets the page and calls
 * getData after 400 ms, while a bottom pull only ends the pull gesture. getData posts an empty
 * JSON body, replaces the contents of mList with the response and refreshes the adapter. Its
 * onFinish ends whichever pull action was last stored in mPullAction.
 */
package zxm.android.car.company.me

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout

import zxm.android.car.R
import zxm.android.car.base.BaseFragment
import zxm.android.car.company.me.adapter.QueryGroupAdapter
import zxm.android.car.company.me.bean.QueryGroupVo
import zxm.android.car.company.me.tab.CreateCarGroupActivity
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.CollectionUtils
import zxm.util.ResourceUtil

class QuanZiFragment : BaseFragment() {
    /**
     * The adapter is built on this same list object, so getData clears and refills it in place and
     * then calls notifyDataSetChanged.
     */
    private val mList = mutableListOf<QueryGroupVo>()
    private var mAdapter: QueryGroupAdapter? = null
    /**
     * Set back to 1 by onRefreshData and incremented by onLoadMore.
     */
    private var mPage = 1

    override fun getLayoutId(): Int {
        return R.layout.fragment_quanzi
    }

    /**
     * Each time the fragment is shown again, the dark status-bar text is reapplied against
     * top_view; nothing happens if mImmersionBar is null.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            mImmersionBar?.let {
                it.statusBarDarkFont(true, 0.2f)?.let {
                    it.statusBarView(requireView().findViewById<View>(R.id.top_view))?.let {
                        it.init()
                    }
                }
            }
        }
    }

    /**
     * The listeners and adapter are attached before onRefreshData, so the first response finds
     * mAdapter already set.
     */
    override fun onLazyLoadData() {
        var top_view = requireView().findViewById(R.id.top_view) as View
        isStatusBar(true, top_view)
        val titleBar = requireView().findViewById(R.id.titleBar) as TitleBar
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
            }

            override fun onTitleClick(v: View?) {
            }

            // The right title-bar button is the only one with an action: it opens
            // CreateCarGroupActivity.
            override fun onRightClick(v: View?) {
                val toCreate = Intent(requireActivity(), CreateCarGroupActivity::class.java)
                requireActivity().startActivity(toCreate)
            }
        })

        mAdapter = QueryGroupAdapter(mList)
        val recyclerView = requireView().findViewById(R.id.recyclerView) as RecyclerView
        recyclerView.adapter = mAdapter
        val mRefreshLayout  = requireView().findViewById(R.id.mRefreshLayout) as QMUIPullLayout
        mRefreshLayout.setActionListener(object : QMUIPullLayout.ActionListener {
            override fun onActionTriggered(action: QMUIPullLayout.PullAction) {
                // The top edge refreshes the list; the bottom edge has no data load and only
                // finishes the gesture.
                if (action.pullEdge == QMUIPullLayout.PULL_EDGE_TOP) {
                    requireView().findViewById<QMUIPullLayout>(R.id.mRefreshLayout).postDelayed(Runnable {
                        onRefreshData()
                    }, 400)
                } else if (action.pullEdge == QMUIPullLayout.PULL_EDGE_BOTTOM) {
                    // Loading more is not supported; just end the pull action
                    val refreshLayout = requireView().findViewById<QMUIPullLayout>(R.id.mRefreshLayout)
                    refreshLayout.postDelayed(Runnable {
                        refreshLayout.finishActionRun(mPullAction!!)

                    }, 400)
                }
                // Stored so that the bottom-pull runnable and getData's onFinish can end it. It is
                // never cleared, so later fetches also finish this last action.
                mPullAction = action
            }

        })

        // The first load has no pull gesture, so mPullAction is still null and onFinish skips
        // finishActionRun.
        onRefreshData()
    }


    private fun onRefreshData() {
        mPage = 1
        getData()
    }

    private fun onLoadMore() {
        mPage++
        getData()
    }

    var mPullAction: QMUIPullLayout.PullAction? = null
    fun getData() {
        val url = API.queryGroupList
        OkgoNet.instance.post(url, "{}", object : HoCallback<List<QueryGroupVo>>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<List<QueryGroupVo>>) {

                val qvo = response.body
                // Clearing first makes every response replace the list rather than append to it. A
                // null or empty body leaves the list empty.
                mList.clear()
                if (qvo != null && CollectionUtils.checkNull(qvo)) {
                    mList.addAll(qvo)
                }

                // The view check keeps requireView from throwing when the response arrives after
                // the fragment's view is gone.
                if (mList.isEmpty() && view != null) {
                    var no_data_view =
                        ResourceUtil.inflate(R.layout.block_no_data, requireView().findViewById<RecyclerView>(R.id.recyclerView)) as View
                    // mAdapter is always assigned in onLazyLoadData before any fetch, so the
                    // non-null assertion holds.
                    mAdapter!!.setEmptyView(no_data_view)
                    no_data_view.setOnClickListener {

                    }
                }
                mAdapter!!.notifyDataSetChanged()
            }

            override fun onErrorResponse(err: String) {

            }

            override fun onFinish() {
                super.onFinish()
                // requireView throws if the view has been destroyed; that exception is caught
                // here, so a late callback only prints a stack trace.
                try {
                    if (mPullAction != null) {
                        var mRefreshLayout = requireView().findViewById(R.id.mRefreshLayout) as QMUIPullLayout?
                        mRefreshLayout?.finishActionRun(mPullAction!!)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        })
    }

}
