/*
 * Shows a paged list of groups fetched from the server, ten per request. It reloads from page one
 * every time the screen resumes and loads the next page when the list is pulled at its bottom
 * edge. mPage is shared by the pull handlers and getData: refresh resets it, load-more increments
 * it before the request is sent, and a failed load-more rolls it back. Each response replaces or
 * extends mList, which the adapter displays, and onFinish ends the pull animation kept in
 * mPullAction.
 */
package zxm.android.car.company.me.tab

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.me.adapter.QueryGroupAdapter
import zxm.android.car.company.me.bean.QueryGroupVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.CollectionUtils
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil
import zxm.util.ResourceUtil

/**
 *车友组
 */
class CarGroupListActivity : SyBaseActivity() {
    private var mAdapter: QueryGroupAdapter? = null
    private val mList: MutableList<QueryGroupVo> = arrayListOf()
    /**
     * Page to request next, starting at 1. It is advanced before the response arrives, so a
     * failure must undo it.
     */
    private var mPage = 1
    /**
     * Last pull action from the user, kept so onFinish can end its animation. It is null until the
     * first pull, and then nothing is finished.
     */
    var mPullAction: QMUIPullLayout.PullAction? = null

    override fun getLayout(): Int {
        return R.layout.activity_car_group
    }

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById<View?>(R.id.top_view)).init()
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                KeyboardUtil.hideKeyBoard(this@CarGroupListActivity)
                finish()
            }

            override fun onTitleClick(v: View?) {}

            override fun onRightClick(v: View?) {
                val intent = Intent(this@CarGroupListActivity, CreateCarGroupActivity::class.java)
                startActivity(intent)
            }
        })

        setLeftIconSize(findViewById(R.id.titleBar) as TitleBar)

        mAdapter = QueryGroupAdapter(mList)

        findViewById<RecyclerView>(R.id.recyclerView)!!.adapter = mAdapter

        // pull edge 2 = top (refresh), 8 = bottom (load more)
        findViewById<QMUIPullLayout>(R.id.mRefreshLayout).setActionListener { pullAction ->
            if (pullAction.pullEdge == 2) {
                onRefreshData()
            } else if (pullAction.pullEdge == 8) {
                onLoadMore()
            }
            mPullAction = pullAction
        }

    }


    override fun onResume() {
        super.onResume()
        // This reload resets any pages already loaded, and it also runs on return from
        // CreateCarGroupActivity.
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

    fun getData() {

        val params: MutableMap<String, Any> = HashMap()
        // Captures the page for this request, so the callbacks compare against it even if mPage
        // changes while the request is in flight.
        val page = mPage
        params["pageNum"] = page
        params["pageSize"] = 10

        val paramsJson: String = GsonUtil.toJson(params)

        OkgoNet.instance.post(API.queryGroupList, paramsJson, object : HoCallback<List<QueryGroupVo>>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<List<QueryGroupVo>>) {

                var list = response.body
                // Only a page-1 response clears the list. Later pages append, so page 2's items
                // follow page 1's.
                if (page == 1) {
                    mList.clear()
                }
                if (list != null && CollectionUtils.checkNull(list)) {
                    mList.addAll(list)
                }

                // The empty view is installed only when the response reports a total of 0. A
                // non-zero total leaves whatever empty view was set before.
                if (response.total == 0) {
                    ResourceUtil.inflate(
                        R.layout.block_no_data,
                        findViewById<RecyclerView>(R.id.recyclerView)
                    )
                        .let {
                            mAdapter!!.setEmptyView(it)
                            it.setOnClickListener {
                            }
                        }
                }
                mAdapter!!.notifyDataSetChanged()
            }


            override fun onErrorResponse(err: String) {
                // Rolls back only a load-more that is still the latest. For example, if mPage is 3
                // and the page-3 request fails, mPage returns to 2. A failed page-1 request, or an
                // outdated one, leaves mPage unchanged.
                if (page > 1 && mPage == page) {
                    mPage--
                }
            }

            override fun onFinish() {
                super.onFinish()
                // Any exception while ending the pull action is caught and only printed.
                try {
                    if (null != mPullAction) {
                        findViewById<QMUIPullLayout>(R.id.mRefreshLayout).finishActionRun(
                            mPullAction!!
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }


}
