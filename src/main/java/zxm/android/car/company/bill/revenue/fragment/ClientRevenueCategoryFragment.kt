/*
 * Shows one category of a customer's revenue bills inside ClientRevenueCategoryActivity, loading
 * it from API.queryCustBillList each time the page becomes visible to the user. getData builds a
 * JSON body from the "state" argument that install stores and the host activity's custWayId, posts
 * it, and on success refills mList, which the adapter wraps. When no bills come back, it sets an
 * empty view instead. onVisibleFirst wires the adapter and pull-to-refresh listener once, and
 * registers a LiveEventBus observer keyed by mClientRevenueCategoryFragment that also reloads
 * visible pages. onFinish ends the pull-refresh animation.
 */
package zxm.android.car.company.bill.revenue.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import cc.taylorzhang.fragmentvisibility.VisibilityFragment

import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout

import updatelibrary.utils.LogUtils

import zxm.android.car.R
import zxm.android.car.company.bill.bean.BillDetailsModel
import zxm.android.car.company.bill.revenue.ClientRevenueCategoryActivity
import zxm.android.car.company.bill.revenue.adapter.ClientRevenueCategoryAdapter
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.util.GsonUtil
import zxm.util.ResourceUtil

class ClientRevenueCategoryFragment constructor() : VisibilityFragment() {

    var state = 0

    /**
     * Request body reused by every getData call; it is cleared first so keys from an earlier call
     * never linger.
     */
    val map = mutableMapOf<String, Any?>()

    var custWayId: String? = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return LayoutInflater.from(context).inflate(R.layout.fragment_time_revenue, container, false)
    }


    override fun onVisible() {
        super.onVisible()
        if (isVisibleToUser) {
            LogUtils.log("530--->TimeRevenueFragment+onVisible")
            getData()
        }
    }



    /**
     * Backing list handed to the adapter at construction; it is changed in place and followed by
     * notifyDataSetChanged, so it must not be reassigned.
     */
    val mList = mutableListOf<BillDetailsModel>()
    var endDate = ""
    var month = ""
    var startDate = ""


    fun getData() {
        map.clear()
        // requireArguments throws if the fragment has no arguments bundle; a bundle without
        // "state" yields 0.
        state = requireArguments().getInt("state")
        map["state"] = state
        // The cast throws if this fragment is hosted by any activity other than
        // ClientRevenueCategoryActivity.
        map["custWayId"] = (requireActivity() as ClientRevenueCategoryActivity).custWayId
        val json = GsonUtil.toJson(map)
        OkgoNet.instance.post(API.queryCustBillList, json, object :
            HoCallback<List<BillDetailsModel>>() {
            override fun handleSuccess(
                json: String,
                response: HoBaseResponse<List<BillDetailsModel>>
            ) {
                val list = response.body
                mList.clear()
                if (list != null && list.isNotEmpty()) {
                    mList.addAll(list)
                }
                // The callback can arrive after the view is destroyed, and requireView would then
                // throw, so the empty view is set only while a view exists.
                if ((list == null || list.isEmpty()) && view != null) {
                    val viewNotData = ResourceUtil.inflate(
                        R.layout.block_no_data,
                        requireView().findViewById(R.id.recyclerView)
                    )
                    adapter.setEmptyView(viewNotData)
                    viewNotData.setOnClickListener { }
                }
                adapter.notifyDataSetChanged()

            }

            override fun onFinish() {
                super.onFinish()
                view?.findViewById<QMUIPullRefreshLayout>(R.id.pullRefresh)?.finishRefresh()
            }

            override fun onErrorResponse(err: String) {

            }
        })
    }

    override fun onInvisible() {
        super.onInvisible()

    }

    /**
     * Built at construction time over mList, so it already exists when a reload runs.
     */
    val adapter = ClientRevenueCategoryAdapter(mList)

    override fun onVisibleFirst() {
        super.onVisibleFirst()
        // The observer is tied to this fragment's lifecycle; any string posted under this key
        // reloads the list, but only while the page is visible to the user.
        LiveEventBus.get(mClientRevenueCategoryFragment, String::class.java)
            .observe(this, object : Observer<String> {
                override fun onChanged(to: String?) {
                    if (isVisibleToUser) {
                        getData()
                    }
                }
            })
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter
        requireView().findViewById<QMUIPullRefreshLayout>(R.id.pullRefresh)
            .setOnPullListener(object : QMUIPullRefreshLayout.OnPullListener {
                override fun onMoveTarget(offset: Int) {

                }

                override fun onMoveRefreshView(offset: Int) {

                }

                override fun onRefresh() {
                    getData()
                }
            })

    }


    override fun onVisibleExceptFirst() {
        super.onVisibleExceptFirst()

    }

    companion object {
        const val mClientRevenueCategoryFragment = "ClientRevenueCategoryFragment"

        @JvmStatic
        fun install(state: Int) = ClientRevenueCategoryFragment().apply {
            arguments = Bundle().apply {
                putInt("state", state)
            }
        }
    }
}
