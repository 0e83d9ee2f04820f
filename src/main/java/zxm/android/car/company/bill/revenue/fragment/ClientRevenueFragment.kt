/*
 * Shows a customer revenue list with settled and unsettled totals for ClientRevenueActivity,
 * fetched from API.queryRevenueList each time the page becomes visible. onVisibleFirst creates
 * BillsAdapter over mList with the "state" argument and wires QMUIPullLayout. A top pull reloads
 * after 500 ms, and a bottom pull just finishes after 500 ms. getData builds the request from
 * state plus whichever of the activity's keyword, time range and month are non-empty. It replaces
 * mList on success and shows or hides the totals banner. mPullAction remembers the last pull so
 * that onFinish can end its animation.
 */
package zxm.android.car.company.bill.revenue.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cc.taylorzhang.fragmentvisibility.VisibilityFragment

import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout

import java.text.DecimalFormat

import updatelibrary.utils.LogUtils

import zxm.android.car.R
import zxm.android.car.company.bill.adapter.BillsAdapter
import zxm.android.car.company.bill.bean.BillModel
import zxm.android.car.company.bill.revenue.ClientRevenueActivity
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.CollectionUtils
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.util.GsonUtil
import zxm.util.ResourceUtil

class ClientRevenueFragment constructor() : VisibilityFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return LayoutInflater.from(context)
            .inflate(R.layout.fragment_client_revenue, container, false)
    }

    /**
     * Set in onVisibleFirst; install's empty bundle has no "state", so getInt falls back to 0.
     */
    private var state = 0
    private val map = mutableMapOf<String, Any?>()
    private val df = DecimalFormat("0.0")
    private val mList = mutableListOf<BillModel.CustRevenueListBean>()
    /**
     * Null until onVisibleFirst assigns it; the !! calls in handleSuccess depend on that having
     * happened.
     */
    private var mAdapter: BillsAdapter? = null

    override fun onVisibleFirst() {
        super.onVisibleFirst()
        arguments
        state = requireArguments().getInt("state", 0)
        mAdapter = BillsAdapter(mList, state)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = mAdapter
        requireView().findViewById<QMUIPullLayout>(R.id.mRefreshLayout)
            .setActionListener(object : QMUIPullLayout.ActionListener {
                override fun onActionTriggered(pullAction: QMUIPullLayout.PullAction) {
                    // A top pull reloads after a 500 ms delay; its animation is ended later by
                    // onFinish through mPullAction, not here.
                    if (pullAction.pullEdge == QMUIPullLayout.PULL_EDGE_TOP) {
                        requireView().findViewById<QMUIPullLayout>(R.id.mRefreshLayout)
                            .postDelayed({ getData() }, 500)
                    } else if (pullAction.pullEdge == QMUIPullLayout.PULL_EDGE_BOTTOM) {
                        val refreshLayout = requireView().findViewById<QMUIPullLayout>(R.id.mRefreshLayout)
                        refreshLayout.postDelayed(
                            {
                                refreshLayout
                                    .finishActionRun(
                                        pullAction
                                    )
                            }, 500
                        )
                    }
                    // Stored after scheduling so that the onFinish of the request can find the
                    // action to finish.
                    mPullAction = pullAction
                }
            })
    }

    override fun onVisible() {
        super.onVisible()
        if (isVisibleToUser) {
            LogUtils.log("530--->ClientRevenueFragment+onVisible")
            getData()
        }
    }

    fun getData() {
        val requireActivity = requireActivity() as ClientRevenueActivity
        map.clear()
        map["state"] = state
        // Each filter is added only when non-empty, so unset filters are left out of the JSON
        // instead of being sent as empty strings.
        if (!TextUtils.isEmpty(requireActivity.keyWord))map["keyword"] = requireActivity.keyWord
        if (!TextUtils.isEmpty(requireActivity.mEndTime))map["endTime"] = requireActivity.mEndTime
        if (!TextUtils.isEmpty(requireActivity.mStartTime)) map["startTime"] = requireActivity.mStartTime
        if (!TextUtils.isEmpty(requireActivity.mMonth))map["month"] = requireActivity.mMonth
        val json = GsonUtil.toJson(map)
        OkgoNet.instance.post(API.queryRevenueList, json, object : HoCallback<BillModel>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<BillModel>) {
                // The response may arrive after the view is destroyed; returning early keeps the
                // requireView calls below from throwing.
                if (view == null) return
                val body = response.body
                if (body != null) {
                    val custRevenueList = body.custRevenueList
                    val settledTotalAmount = body.settledTotalAmount
                    val unsettledTotalAmount = body.unsettledTotalAmount
                    // The banner is shown if either total is above zero, with the unsettled amount
                    // listed first; for example, unsettled 120 and settled 0 still shows it. It is
                    // hidden when both totals are zero or less.
                    if (body.settledTotalAmount > 0 || body.unsettledTotalAmount > 0) {
                        requireView().findViewById<TextView>(R.id.billTisp_tv)?.visible()
                        requireView().findViewById<TextView>(R.id.billTisp_tv)?.text = ("未结算总金额￥" + unsettledTotalAmount + ",已结算总金额￥" + settledTotalAmount)
                    } else {
                        requireView().findViewById<TextView>(R.id.billTisp_tv)?.gone()
                    }

                    mList.clear()
                    if (CollectionUtils.checkNull(custRevenueList)) {
                        mList.addAll(custRevenueList)
                    }
                    // A null or empty list installs the no-data view on the adapter; mList was
                    // already cleared above, so the old rows disappear too.
                    if (custRevenueList == null || custRevenueList.isEmpty()) {
                        val viewNotData = ResourceUtil.inflate(
                            R.layout.block_no_data,
                            requireView().findViewById(R.id.recyclerView)
                        )
                        mAdapter!!.setEmptyView(viewNotData)
                        viewNotData.setOnClickListener { }
                    }
                    mAdapter!!.notifyDataSetChanged()
                }
            }

            override fun onFinish() {
                super.onFinish()
                // requireView throws once the view is gone, so the try keeps a late finish from
                // crashing.
                try {
                    // mPullAction is null until the first pull and is never cleared here, so after
                    // one pull every later request also finishes that last action.
                    if (mPullAction != null) {
                        if (mPullAction != null) {
                            requireView().findViewById<QMUIPullLayout>(R.id.mRefreshLayout)
                                ?.finishActionRun(
                                    mPullAction!!
                                )
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            override fun onErrorResponse(err: String) {

            }
        })
    }

    override fun onInvisible() {
        super.onInvisible()
    }

    var mPullAction: QMUIPullLayout.PullAction? = null

    override fun onVisibleExceptFirst() {
        super.onVisibleExceptFirst()
    }

    companion object {
        @JvmStatic
        fun install() = ClientRevenueFragment().apply {
            arguments = Bundle()
        }
    }
}
