/*
 * Shows the purchase records (request type 2) from API.purchaselist in a pull-to-refresh list.
 * onLazyLoadData runs the first fetch, then wires up the pull listener and the adapter.
 * setUserVisibleHint fetches again each time the tab becomes visible once the root view exists.
 * Each getData call posts its filters as JSON. The callback replaces the contents of mList, which
 * the adapter also holds, shows a no-data view when the list is empty, and ends the refresh
 * spinner in onFinish.
 */
package zxm.android.car.company.topup.fragment

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout
import kotlin.jvm.JvmStatic
import zxm.android.car.R
import zxm.android.car.base.BaseFragment
import zxm.android.car.company.topup.PayRecordListActivity
import zxm.android.car.company.topup.model.YetBuyProModel2
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.util.GsonUtil
import zxm.util.ResourceUtil

class PayRecordLeftFragment constructor() : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_pay_record_item
    }

    /**
     * The adapter holds this same list instance, so the callback's clear and addAll change what
     * the list shows. Reassigning the field would detach the adapter from it.
     */
    val mList: MutableList<YetBuyProModel2> = mutableListOf()
    val mAdapter = TopUpAdapter(mList)

    override fun onLazyLoadData() {
        // getData only touches mList and mAdapter, so it does not depend on the RecyclerView
        // having its adapter yet.
        getData()
        requireView().findViewById<QMUIPullRefreshLayout>(R.id.pullRefresh).setOnPullListener(
                object : QMUIPullRefreshLayout.OnPullListener {
                    override fun onMoveTarget(offset: Int) {

                    }

                    override fun onMoveRefreshView(offset: Int) {

                    }

                    override fun onRefresh() {
                        (requireActivity() as? PayRecordListActivity)?.getpackageremain()
                        getData()
                    }
                }
        )
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Before the root view exists nothing is fetched here, so this only reloads on later
        // visibility changes.
        if (mRootView != null && isVisibleToUser) {
            getData()
        }
    }

    /**
     * An empty string means the filter is left out, and so does null. For example, getData("m")
     * sends {"type":2,"month":"m"}, while getData() sends only {"type":2}.
     */
    fun getData(month: String? = "", beginTime: String? = "", endTime: String? = "") {
        val params: MutableMap<String, Any> = hashMapOf()
        params["type"] = 2
        if (!beginTime.isNullOrEmpty()) {
            params["beginTime"] = beginTime
        }
        if (!endTime.isNullOrEmpty()) {
            params["endTime"] = endTime
        }
        if (!month.isNullOrEmpty()) {
            params["month"] = month
        }
        val data = GsonUtil.toJson(params)
        OkgoNet.instance.post(API.purchaselist, data, object : HoCallback<List<YetBuyProModel2>>() {

            override fun onErrorResponse(err: String) {

            }

            override fun onFinish() {
                super.onFinish()
                // The safe calls make this a no-op when the fragment's view is already gone.
                view?.findViewById<QMUIPullRefreshLayout>(R.id.pullRefresh)?.finishRefresh()
            }

            override fun handleSuccess(json: String, response: HoBaseResponse<List<YetBuyProModel2>>) {
                // A response that arrives after the view is destroyed is dropped, because
                // requireView below would throw.
                if (view == null) return
                val data = response.body
                // The list is cleared before the empty check, so an empty response removes the old
                // rows instead of leaving stale ones on screen.
                mList.clear()
                if (data.isNullOrEmpty()) {
                    // The no-data layout is inflated against the RecyclerView and installed as the
                    // empty view on every empty response.
                    val empty = ResourceUtil.inflate(
                            R.layout.block_no_data,
                            requireView().findViewById(R.id.recyclerView)
                    )
                    mAdapter.setEmptyView(empty)
                } else {
                    mList.addAll(data)
                }
                // A full notify is used because the whole list may have been replaced.
                mAdapter.notifyDataSetChanged()
            }
        })
    }

    inner class TopUpAdapter(data: MutableList<YetBuyProModel2>) : BaseQuickAdapter<YetBuyProModel2, BaseViewHolder>(R.layout.adapter_topup_item, data) {

        /**
         * Copies the item's title, time, price and status text straight into the row views, with
         * no formatting.
         */
        override fun convert(helper: BaseViewHolder, item: YetBuyProModel2) {
            helper.setText(R.id.tradeTitle_tv, item.tradeTitle)
            helper.setText(R.id.tradeTime_tv, item.tradeTime)
            helper.setText(R.id.tradePrice_tv, item.tradePrice)
            helper.setText(R.id.tradeStatus_tv, item.tradeStatus)
        }

    }

    companion object {
        @JvmStatic
        fun install(): PayRecordLeftFragment {
            // Call this instead of the constructor; it always stores "state" = 0 in the arguments.
            return PayRecordLeftFragment().apply {
                arguments = Bundle().apply { putInt("state", 0) }
            }
        }
    }

}
