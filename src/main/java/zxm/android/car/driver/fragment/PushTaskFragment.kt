/*
 * Lists tasks for one state, passed in through install's arguments, with pull-to-refresh at the
 * top and load-more at the bottom. Loading is lazy: onLazyLoadData reads the state, builds the
 * adapter over mList, hooks up the pull layout and loads page 1. getData posts state and pageNum.
 * Page 1 replaces the rows and later pages append. A failed later page rolls the counter back, and
 * onFinish ends the pull animation.
 */
package zxm.android.car.driver.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import zxm.android.car.R
import zxm.android.car.base.BaseFragment
import zxm.android.car.company.cardispatch.bean.DriverOrderVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.driver.adapter.DriverPushTaskAdapter
import zxm.android.car.util.CollectionUtils
import zxm.util.GsonUtil
import zxm.util.ResourceUtil

/**
 * 推送任务: the tasks pushed to the driver (API.queryDriverTaskList with the "state" argument).
 */
class PushTaskFragment constructor() : BaseFragment() {
    /**
     * The last pull gesture, kept so onFinish can end its animation. It is never cleared, so loads
     * after the first pull also call finishActionRun with it.
     */
    var mPullAction: QMUIPullLayout.PullAction? = null
    var state = 0
    /**
     * 1-based page number.
     */
    private var mPage = 1
    private var mAdapter: DriverPushTaskAdapter? = null
    private val mList = arrayListOf<DriverOrderVo>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_driver_push_task
    }

    override fun onLazyLoadData() {
        isStatusBar(true, requireView().findViewById<View>(R.id.top_view))
        // Defaults to 0 when the fragment was created without install.
        state = requireArguments().getInt("state", 0)
        mAdapter = DriverPushTaskAdapter(mList, state, this)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        requireView().findViewById<QMUIPullLayout>(R.id.mRefreshLayout).setActionListener { pullAction ->
            if (pullAction.pullEdge == QMUIPullLayout.PULL_EDGE_TOP) {
                onRefreshData()
            } else if (pullAction.pullEdge == QMUIPullLayout.PULL_EDGE_BOTTOM) {
                // Example: after pages 1 and 2 have loaded, a bottom pull sets mPage to 3 and
                // requests page 3. If that fails, onErrorResponse puts it back to 2, so the next
                // pull asks for 3 again.
                mPage++
                getData()
            }
            mPullAction = pullAction
        }
        onRefreshData()
    }

    fun onRefreshData() {
        mPage = 1
        getData()
    }

    fun getData() {
        val map = HashMap<String, Any>()
        map["state"] = state
        map["pageNum"] = mPage
        OkgoNet.instance.post(API.queryDriverTaskList, GsonUtil.toJson(map), object : HoCallback<List<DriverOrderVo>>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<List<DriverOrderVo>>) {
                val list = response.body
                // The old rows are cleared only once the page-1 response arrives, so they stay
                // visible during a refresh.
                if (mPage == 1) {
                    mList.clear()
                }
                // Only a body that passes CollectionUtils.checkNull adds rows; otherwise the page
                // contributes nothing.
                if (CollectionUtils.checkNull(list)) {
                    mList.addAll(list!!)
                }
                // The view check keeps requireView from throwing when the response arrives after
                // the view is destroyed.
                if (mList.isEmpty() && view != null) {
                    val view = ResourceUtil.inflate(
                        R.layout.block_no_data, requireView().findViewById<RecyclerView>(R.id.recyclerView)
                    )
                    mAdapter!!.setEmptyView(view)
                }
                mAdapter!!.notifyDataSetChanged()
            }

            override fun onErrorResponse(err: String) {
                if (mPage > 1) {
                    mPage--
                }
            }

            override fun onFinish() {
                super.onFinish()
                // Before any pull, for example on the first load, there is no animation to stop.
                val action = mPullAction ?: return
                // view?. skips this if the view is gone by the time the request finishes.
                view?.findViewById<QMUIPullLayout>(R.id.mRefreshLayout)?.finishActionRun(action)
            }
        })
    }

    companion object {
        @JvmStatic
        fun install(state: Int): PushTaskFragment {
            val fragment = PushTaskFragment()
            // The state is stored in the arguments, so it survives the system recreating the
            // fragment and is read again in onLazyLoadData.
            fragment.arguments = Bundle().apply { putInt("state", state) }
            return fragment
        }
    }
}
