/*
 * Shows a pull-to-refresh list of the department's own cars that are free in the filter period.
 * The host fills requstMap and may call setTitle; onLazyLoadData then wires the refresh listener,
 * adapter and title and runs the first getData. Each getData copies requstMap, adds isQryAvail =
 * 1, posts it, replaces mList on success and stops the refresh spinner when the call ends.
 */
package zxm.android.car.company.cardispatch.fragment

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout
import zxm.android.car.R
import zxm.android.car.base.BaseFragment
import zxm.android.car.company.cardispatch.adapter.CarDispatch2Adapter
import zxm.android.car.company.cardispatch.vo.OwnCarVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.util.GsonUtil
import zxm.util.ResourceUtil

/**
 * 部门自有车辆：按筛选时间查询空闲的自有车
 */
class DispatchOwnFragment : BaseFragment() {
    /**
     * Filter fields sent with every query. getData works on a copy, so isQryAvail is never written
     * back here.
     */
    var requstMap: MutableMap<String, Any?> = HashMap()
    private val mList = mutableListOf<OwnCarVo>()
    private var mAdapter: CarDispatch2Adapter? = null
    private var title = ""

    override fun getLayoutId() = R.layout.fragment_dispatchr_own

    override fun onLazyLoadData() {
        requireView().findViewById<QMUIPullRefreshLayout>(R.id.mRefreshLayout).setOnPullListener(object :
            QMUIPullRefreshLayout.OnPullListener {
            override fun onMoveTarget(offset: Int) {
            }

            override fun onMoveRefreshView(offset: Int) {
            }

            override fun onRefresh() {
                getData()
            }
        })
        mAdapter = CarDispatch2Adapter(mList, "")
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        requireView().findViewById<TextView>(R.id.time_tv).text = title
        getData()
    }

    /**
     * The title is stored so a call made before the view exists still shows it later;
     * setTitle("a", "b") gives "筛选时间:a--b", and a null date prints as "null".
     */
    fun setTitle(startDate: String?, endDate: String?) {
        title = "筛选时间:$startDate--$endDate"
        view?.findViewById<TextView>(R.id.time_tv)?.text = title
    }

    fun getData() {
        // 视图未建好时由 onLazyLoadData 再查
        if (mAdapter == null) return
        val map = HashMap<String, Any?>(requstMap)
        map["isQryAvail"] = 1
        OkgoNet.instance.post(API.queryOwnCarList, GsonUtil.toJson(map), object : HoCallback<List<OwnCarVo>>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<List<OwnCarVo>>) {
                mList.clear()
                response.body?.let { mList.addAll(it) }
                // The view check covers a response that arrives after the fragment's view is gone.
                if (mList.isEmpty() && view != null) {
                    mAdapter!!.setEmptyView(ResourceUtil.inflate(R.layout.block_no_data, view?.findViewById<RecyclerView>(R.id.recyclerView)))
                }
                mAdapter!!.notifyDataSetChanged()
            }

            override fun onErrorResponse(err: String) {
            }

            // onFinish runs after success and after error, so the spinner stops either way; ?.
            // skips it when there is no view.
            override fun onFinish() {
                super.onFinish()
                view?.findViewById<QMUIPullRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()
            }
        })
    }

    companion object {
        @JvmStatic
        fun install(state: Int) = DispatchOwnFragment().apply {
            arguments = Bundle().apply { putInt("state", state) }
        }
    }
}
