/*
 * Shows package consumption records from API.packageconsume, filtered by month, in a
 * pull-to-refresh list. On the first lazy load it attaches the adapter, stores the current month
 * in currMonth and fetches that month. After that, both a pull and the tab becoming visible again
 * reload using currMonth. Results go into mList, which the adapter also holds. The callback
 * handles an empty result with a no-data view and ends the refresh spinner.
 */
package zxm.android.car.company.topup.fragment

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.jvm.JvmStatic
import zxm.android.car.R
import zxm.android.car.base.BaseFragment
import zxm.android.car.company.topup.PayRecordListActivity
import zxm.android.car.company.topup.model.YetBuyProModel3
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.util.GsonUtil
import zxm.util.ResourceUtil

class PayRecordRightFragment constructor() : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_pay_record_item
    }

    /**
     * Stays empty until onLazyLoadData runs. Until then, a getData() call sends no month, because
     * empty filters are left out.
     */
    var currMonth = ""
    val mList: MutableList<YetBuyProModel3> = mutableListOf()
    val mAdapter = TopUpAdapter(mList)

    override fun onLazyLoadData() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        // Uses the pattern "yyyy-MM" with the device's default locale and time zone.
        currMonth = SimpleDateFormat("yyyy-MM").format(Date())
        getData(currMonth)
        requireView().findViewById<QMUIPullRefreshLayout>(R.id.pullRefresh).setOnPullListener(
                object : QMUIPullRefreshLayout.OnPullListener {
                    override fun onMoveTarget(offset: Int) {

                    }

                    override fun onMoveRefreshView(offset: Int) {

                    }

                    override fun onRefresh() {
                        (requireActivity() as? PayRecordListActivity)?.getpackageremain()
                        // The default argument reads currMonth each time it is called, so a pull
                        // reloads the stored month.
                        getData()
                    }
                }
        )
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (mRootView != null && isVisibleToUser) {
            getData(currMonth)
        }
    }

    /**
     * An explicit null or "" for month removes the month filter. For example, getData(null, "a",
     * "b") sends {"startDate":"a","endDate":"b"}.
     */
    fun getData(month: String? = currMonth, beginTime: String? = "", endTime: String? = "") {
        val params: MutableMap<String, Any> = hashMapOf()
        if (!beginTime.isNullOrEmpty()) {
            // The date filters are sent under startDate and endDate, and no type field is added.
            params["startDate"] = beginTime
        }
        if (!endTime.isNullOrEmpty()) {
            params["endDate"] = endTime
        }
        if (!month.isNullOrEmpty()) {
            params["month"] = month
        }
        val data = GsonUtil.toJson(params)
        OkgoNet.instance.post(API.packageconsume, data, object : HoCallback<List<YetBuyProModel3>>() {

            override fun onErrorResponse(err: String) {

            }

            override fun onFinish() {
                super.onFinish()
                view?.findViewById<QMUIPullRefreshLayout>(R.id.pullRefresh)?.finishRefresh()
            }

            override fun handleSuccess(json: String, response: HoBaseResponse<List<YetBuyProModel3>>) {
                // The callback may arrive after the view is destroyed, and requireView below would
                // then throw.
                if (view == null) return
                val data = response.body
                // Clearing first means an empty month removes the previous month's rows.
                mList.clear()
                if (data.isNullOrEmpty()) {
                    val empty = ResourceUtil.inflate(
                            R.layout.block_no_data,
                            requireView().findViewById(R.id.recyclerView)
                    )
                    mAdapter.setEmptyView(empty)
                } else {
                    mList.addAll(data)
                }
                // Runs in both branches, so the adapter either shows the new rows or switches to
                // the empty view.
                mAdapter.notifyDataSetChanged()
            }
        })
    }

    inner class TopUpAdapter(data: MutableList<YetBuyProModel3>) : BaseQuickAdapter<YetBuyProModel3, BaseViewHolder>(R.layout.adapter_topup_item2, data) {

        override fun convert(helper: BaseViewHolder, item: YetBuyProModel3) {
            helper.setText(R.id.content_tv, item.content)
            // The receiver and phone number are joined with three spaces in a single view.
            helper.setText(R.id.receiver_tv, item.receiver + "   " + item.phoneNumber)
            helper.setText(R.id.sendDate_tv, item.sendDate)
        }

    }

    companion object {
        @JvmStatic
        fun install(): PayRecordRightFragment {
            return PayRecordRightFragment().apply {
                // Stores the same "state" = 0 argument as PayRecordLeftFragment.install.
                arguments = Bundle().apply { putInt("state", 0) }
            }
        }
    }

}
