/*
 * Screen that lists driver push tasks and pages through them from the server. initConfig wires the
 * title bar and the pull layout, then attaches the adapter to mList. A top pull clears the filters
 * and reloads page 1, and a bottom pull asks for the next page. getData posts the filters and page
 * as JSON. Its callback replaces or appends rows in the shared mList, ends the stored pull action,
 * and steps the page back if the request fails.
 */
package zxm.android.car.company.push

import android.view.View
import androidx.recyclerview.widget.RecyclerView

import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.cardispatch.bean.DriverOrderVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.CollectionUtils
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil
import zxm.util.ResourceUtil

class PushTaskActivity : SyBaseActivity() {
    /**
     * The last triggered pull; onFinish ends it so the pull indicator stops.
     */
    var mPullAction: QMUIPullLayout.PullAction? = null
    /**
     * Sent as "state" in every request and passed to the adapter.
     */
    var state = 0

    /**
     * 页码
     */
    private var mPage = 1

    /**
     * 每页的数量
     */
    private var PAGE_SIZE = 100


    /**
     * Stays null until initConfig runs; the callbacks use !! on it, so requests must not complete
     * before that.
     */
    private var mAdapter: DriverPushTaskAdapter2? = null

    /**
     * Shared with the adapter, which shows this same list, so changes here appear after
     * notifyDataSetChanged.
     */
    private val mList = arrayListOf<DriverOrderVo>()


    /**
     * An empty string means no filter; getData leaves empty filters out of the request.
     */
    var mkeyworkd: String = ""
    var mMonth: String = ""
    override fun getLayout(): Int {
        return R.layout.fragment_driver_push_task
    }

    override fun initConfig() {
        // Listeners are set up first, but no request is made here; loading starts only from a pull
        // or registerReceiver.
        onViewCreated()
        mImmersionBar!!.statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById<View>(R.id.top_view))
            .init()
        // Five default-constructed entries are shown until a page-1 response clears the list.
        mList.add(DriverOrderVo())
        mList.add(DriverOrderVo())
        mList.add(DriverOrderVo())
        mList.add(DriverOrderVo())
        mList.add(DriverOrderVo())
        mAdapter = DriverPushTaskAdapter2(mList, state)
        val mFeereporRecyclerView = findViewById<View>(R.id.recyclerView) as RecyclerView
        mFeereporRecyclerView.adapter = mAdapter
    }

    fun onViewCreated() {
        this.findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                KeyboardUtil.hideKeyBoard(this@PushTaskActivity)
                finish()
            }

            override fun onTitleClick(v: View) {
            }

            override fun onRightClick(v: View) {
            }
        })
        this.findViewById<QMUIPullLayout>(R.id.mRefreshLayout)
            .setActionListener(object : QMUIPullLayout.ActionListener {
                // Any edge other than top or bottom sends no request but is still stored below.
                override fun onActionTriggered(pullAction: QMUIPullLayout.PullAction) {
                    if (pullAction.pullEdge == QMUIPullLayout.PULL_EDGE_TOP) {
                        mkeyworkd = ""
                        mMonth = ""
                        onRefreshData()
                    } else if (pullAction.pullEdge == QMUIPullLayout.PULL_EDGE_BOTTOM) {
                        onLoadMore()
                    }
                    // Stored after the request has started; onFinish finishes whatever action is
                    // stored when the response ends.
                    mPullAction = pullAction
                }
            })
    }

    private fun onLoadMore() {
        // The page number is raised before the request and is lowered again when the request fails.
        mPage++
        getData()
    }

    /**
     * Sets page 1 so the success handler clears mList before adding rows, replacing rather than
     * appending.
     */
    private fun onRefreshData() {
        mPage = 1
        getData()
    }

    /**
     * Applies both filters together and reloads from page 1, unlike a top pull, which clears them.
     */
    fun registerReceiver(keyworkd: String, month: String) {
        mkeyworkd = keyworkd
        mMonth = month
        onRefreshData()
    }

    /**
     * 获取列表数据
     */
    fun getData() {
        // Example: keyword "a" with an empty month, state 0 and page 2 gives keyword, state and
        // pageNum, with no month key.
        val map = HashMap<String, Any>()
        if (mkeyworkd.isNotEmpty())
            map["keyword"] = mkeyworkd
        if (mMonth.isNotEmpty())
            map["month"] = mMonth
        map["state"] = state
        map["pageNum"] = mPage
        var json = GsonUtil.toJson(map)
        OkgoNet.getInstance().post(API.queryDriverTaskList, json,
            object : HoCallback<List<DriverOrderVo>>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<List<DriverOrderVo>>) {
                    // The unchecked cast assumes the body is a list of DriverOrderVo.
                    var list = response.body as List<DriverOrderVo>
                    // On page 1 the old rows, including the default entries, are dropped. On later
                    // pages, rows are added after the ones already loaded: 10 rows plus a page of
                    // 8 gives 18.
                    if (mPage == 1) {
                        mList.clear()
                    }

                    // Rows are added only when CollectionUtils.checkNull accepts the list.
                    if (CollectionUtils.checkNull(list)) {
                        mList.addAll(list)
                    }
                    var total = response.total
                    // The empty-state view is set only when the server reports a total of 0.
                    if (total == 0) {
                        val view =
                            ResourceUtil.inflate(
                                R.layout.block_no_data,
                                findViewById<View>(R.id.recyclerView) as RecyclerView
                            )

                        mAdapter!!.setEmptyView(view)
                        view.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                            }
                        })
                    }
                    // Runs on every success, including when no rows were added, so the list always
                    // redraws.
                    mAdapter!!.notifyDataSetChanged()
                }

                // Finishing the pull is wrapped in try/catch so that a failure there is only
                // printed.
                override fun onFinish() {
                    super.onFinish()
                    try {
                        if (mPullAction != null) {
                            val mRefreshLayout =
                                findViewById<QMUIPullLayout>(R.id.mRefreshLayout)
                            mRefreshLayout.finishActionRun(mPullAction!!)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onErrorResponse(err: String) {
                    // Undoes the increment from onLoadMore but never goes below 1. A failed page 3
                    // returns to 2, and a failed page 1 stays at 1.
                    if (mPage > 1) {
                        mPage--
                    }
                }
            })

    }

}
