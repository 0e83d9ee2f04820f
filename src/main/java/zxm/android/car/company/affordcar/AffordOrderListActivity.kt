/*
 * Lists ride-share tasks from the queryShareTaskList endpoint in a RecyclerView. Loading happens
 * in getData, which runs on every onResume and on pull-to-refresh. Its result replaces the
 * adapter's list, errors show a toast, and the refresh indicator stops when the request finishes.
 */
package zxm.android.car.company.affordcar

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.affordcar.adapter.AffordOrderAdapter
import zxm.android.car.company.affordcar.vo.ShareTaskVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet

/**
 * 顺风车订单: 等待同行接单的顺风车任务, 点击进入顺路车辆列表
 */
class AffordOrderListActivity : SyBaseActivity() {

    private val mList = mutableListOf<ShareTaskVo>()
    /**
     * Lazy, so the adapter over mList is built on first use in initConfig.
     */
    private val mAdapter by lazy { AffordOrderAdapter(mList) }

    override fun getLayout() = R.layout.activity_afford_order_list

    override fun initConfig() {
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onTitleClick(v: View?) {
            }

            override fun onRightClick(v: View?) {
            }
        })
        // Set once here and displayed by the adapter whenever its list is empty, including after a
        // reply with no tasks.
        mAdapter.setEmptyView(R.layout.block_no_data)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        findViewById<QMUIPullRefreshLayout>(R.id.pullRefresh).setOnPullListener(object :
            QMUIPullRefreshLayout.OnPullListener {
            override fun onMoveTarget(offset: Int) {
            }

            override fun onMoveRefreshView(offset: Int) {
            }

            override fun onRefresh() {
                getData()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the screen comes back, so changes made on other screens appear without
        // a manual pull.
        getData()
    }

    private fun getData() {
        // The request body is an empty JSON object, so the request sends no filters.
        OkgoNet.instance.post(API.queryShareTaskList, "{}", object : HoCallback<List<ShareTaskVo>>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<List<ShareTaskVo>>) {
                mAdapter.setList(response.body)
            }

            override fun onErrorResponse(err: String) {
                ToastUtils.show(err)
            }

            override fun onFinish() {
                super.onFinish()
                // Stops the pull indicator after either outcome. This also runs when the load came
                // from onResume, where no pull is in progress.
                findViewById<QMUIPullRefreshLayout>(R.id.pullRefresh).finishRefresh()
            }
        })
    }
}
