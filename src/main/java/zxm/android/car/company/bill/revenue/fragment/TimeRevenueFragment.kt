/*
 * Loads a list of BillDetailsModel records for the host ClientRevenueActivity and shows them in a
 * RecyclerView with pull-to-refresh. getData reads the current filters from the activity, posts
 * them as JSON to API.queryBillListByDate, and on success replaces the contents of mList, which
 * the adapter wraps directly. onVisibleFirst attaches the adapter, the pull listener and a
 * LiveEventBus observer once. After that, visibility changes, pulls and bus events all go through
 * getData.
 */
package zxm.android.car.company.bill.revenue.fragment

import android.os.Bundle
import android.text.TextUtils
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
import zxm.android.car.company.bill.revenue.ClientRevenueActivity
import zxm.android.car.company.bill.revenue.adapter.TimeRevenueAdapter
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.util.GsonUtil
import zxm.util.ResourceUtil

/**
 * Built through install(); reloads its list on each visibility change, each pull-to-refresh
 * and each bus event while visible.
 */
class TimeRevenueFragment constructor() : VisibilityFragment() {
    var custWayId:String? = ""
    /**
     * The adapter holds this same list instance, so it must be changed in place (clear/addAll),
     * never reassigned.
     */
    val mList: MutableList<BillDetailsModel> = mutableListOf()
    val adapter = TimeRevenueAdapter(mList)
    var startDate:String = ""
    var endDate:String = ""
    var month:String = ""
    var billState:Int = 0
    var state:Int = 0
    /**
     * Request body reused across calls; getData clears it first so filters left from an earlier
     * call are not sent again.
     */
    val map: MutableMap<String, Any?> = mutableMapOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return LayoutInflater.from(context).inflate(
            R.layout.fragment_time_revenue, container, false
        )
    }

    override fun onVisible() {
        super.onVisible()
        if(isVisibleToUser()) {
            LogUtils.log("530--->TimeRevenueFragment+onVisible")
            getData()
        }
    }

    fun getData(){
        map.clear()
        // Throws if the fragment is detached or hosted by any other activity type.
        val mParentActivity = requireActivity() as ClientRevenueActivity
        // The settlement state is always sent; the other keys are added only when set.
        map["state"] = mParentActivity.mJieSuanState
        // A value of "0" means no billing filter, so the key is left out; for example "1" is sent
        // as billState while "0" is omitted.
        if (mParentActivity.mKaiPiaoState != "0") {
            map["billState"] = mParentActivity.mKaiPiaoState
        }
        if (!TextUtils.isEmpty(mParentActivity.keyWord)) {
            map["keyword"] = mParentActivity.keyWord
        }
        if (!TextUtils.isEmpty(mParentActivity.mEndTime)) {
            map["endTime"] = mParentActivity.mEndTime
        }
        if (!TextUtils.isEmpty(mParentActivity.mStartTime)) {
            map["startTime"] = mParentActivity.mStartTime
        }
        if (!TextUtils.isEmpty(mParentActivity.mMonth)) {
            map["month"] = mParentActivity.mMonth
        }
        // Keys left unset are absent from the JSON rather than sent as empty strings.
        val json = GsonUtil.toJson(map)
        OkgoNet.instance.post(
            API.queryBillListByDate,
            json,
            object : HoCallback<MutableList<BillDetailsModel>>() {

                override fun handleSuccess(
                    json: String,
                    response: HoBaseResponse<MutableList<BillDetailsModel>>
                ) {
                    val body: MutableList<BillDetailsModel>? = response.body
                    // On a success response the list is replaced, so a null body clears what was
                    // shown before.
                    mList.clear()
                    body?.let { mList.addAll(it) }

                    // The view check skips the empty-state setup if the response arrives after the
                    // fragment's view is gone.
                    if (view != null && (body == null ||(body.isNullOrEmpty()))) {
                        // The no-data block is inflated against the RecyclerView as parent and
                        // handed to the adapter. Its empty click listener makes the block consume
                        // taps.
                        val block = ResourceUtil.inflate(R.layout.block_no_data,requireView().findViewById<RecyclerView>(R.id.recyclerView))
                        adapter.setEmptyView(block)
                        block.setOnClickListener {  }
                    }
                    // The list was changed in place, so the adapter is told about it here.
                    adapter.notifyDataSetChanged()
                }

                override fun onFinish() {
                    super.onFinish()
                    //结束下拉刷新
                    view?.findViewById<QMUIPullRefreshLayout>(R.id.pullRefresh)?.finishRefresh()
                }

                override fun onErrorResponse(err: String) {
                }
            }
        )
    }

    override fun onInvisible() {
        super.onInvisible()
    }

    override fun onVisibleFirst() {
        super.onVisibleFirst()

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Attached only once, on first visibility; later loads just update mList.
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
        // Bound to the fragment's lifecycle; the String payload is ignored and acts only as a
        // reload trigger.
        LiveEventBus.get(mTimeRevenueFragment, String::class.java)
            .observe(this@TimeRevenueFragment, Observer<String> {
                if(isVisibleToUser()) {
                    getData()
                }
            })
    }

    override fun onVisibleExceptFirst() {
        super.onVisibleExceptFirst()
    }

    companion object {
        /**
         * Also serves as the bus channel key that other code posts to in order to trigger a
         * reload.
         */
        const val mTimeRevenueFragment = "TimeRevenueFragment"
        @JvmStatic
        fun install():TimeRevenueFragment {
            val timeRevenueFragment = TimeRevenueFragment()
            timeRevenueFragment.arguments = Bundle()
            return timeRevenueFragment
        }
    }
}
