/*
 * Shows waiting orders from API.queryWaitTaskList in a RecyclerView inside a QMUIPullLayout.
 * onLazyLoadData reads the state argument, binds an adapter over the shared mList and makes the
 * first request. Later requests come from a top pull or from registerReceiver. getData() builds
 * the request from the current location and any non-empty keyword or month, and getData(map) adds
 * pubType and posts the map as JSON. The success callback replaces or extends mList depending on
 * mPage, and onFinish ends whatever pull is stored in mPullAction.
 */
package zxm.android.car.company.findorder

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout.PullAction
import java.text.SimpleDateFormat
import java.util.Date
import zxm.android.car.R
import zxm.android.car.base.BaseFragment
import zxm.android.car.company.order.LocationUtils
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.CollectionUtils
import zxm.util.GsonUtil
import zxm.util.ResourceUtil

/**
 * Instances should come from install(), which always stores the "state" argument. The constructor
 * stays public so the framework can recreate the fragment.
 */
class RobOrderFragment constructor() : BaseFragment() {

    /**
     * Copied from the "state" argument in onLazyLoadData; any non-zero value is sent as pubType on
     * every request.
     */
    var state =0
    private var mAdapter: DriverRobOrderAdapter ?= null

    var mPullAction : PullAction ?= null
    private var mPage = 1
    private var PAGE_SIZE = 100
    /**
     * Backing list handed to the adapter; the success callback changes it in place and then
     * notifies the adapter, so it must not be swapped for a new list.
     */
    private val mList = ArrayList<FindOrderVo>()
    var mkeyworkd = ""
    var mMonth = ""
    val currentTime = Date()
    val formatter: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
    /**
     * These three hold copies of the location values used by the most recent getData() call.
     */
    var startLongitude: String? = ""
    var startLatitude: String? = ""
    var startAddrAdCode: String? = ""
    val adKCodeList = ArrayList<String>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_driver_rob_order;
    }

    override fun onLazyLoadData() {
        // Read from the arguments bundle rather than passed in, so a fragment the framework
        // recreates gets the same value back.
        state = requireArguments().getInt("state",0)
        val driverFindOrderActivity =  requireActivity()
        mAdapter = DriverRobOrderAdapter(mList, driverFindOrderActivity)


        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = mAdapter

        // The first load runs with mPage 1 and empty filters, so its result replaces the list.
        getData()
        var findOrderNearFragment = true
        System.out.println(findOrderNearFragment)
    }


    inline fun<reified T> isA(value: Any) = value is T


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<QMUIPullLayout>(R.id.mRefreshLayout).setActionListener(object :
            QMUIPullLayout.ActionListener {
            override fun onActionTriggered(pullAction: PullAction) {
                // A top pull clears the keyword and month filters set by registerReceiver, then
                // reloads page 1 after 500 ms.
                if (pullAction.pullEdge == QMUIPullLayout.PULL_EDGE_TOP) {
                    mkeyworkd=""
                    mMonth = ""
                    requireView().findViewById<QMUIPullLayout>(R.id.mRefreshLayout)
                        .postDelayed({ onRefreshData() }, 500)
                }else if(pullAction.pullEdge == QMUIPullLayout.PULL_EDGE_BOTTOM){
                    // A bottom pull requests no data; it only ends the pull animation after 500
                    // ms.
                    val refreshLayout = requireView().findViewById<QMUIPullLayout>(R.id.mRefreshLayout)
                    refreshLayout
                        .postDelayed({
                            mPullAction?.let {
                                refreshLayout
                                    .finishActionRun(
                                        it
                                    )
                            }
                        }, 500)

                }
                // Stored after the delayed tasks are posted but before they run, so both the
                // bottom-pull task and onFinish end this same action.
                mPullAction = pullAction
            }
        })
    }

    private fun onLoadMore() {
        mPage++
        getData()
    }

    fun onRefreshData() {
        mPage = 1
        getData()
    }
    /**
     * Sets both filters and reloads from page 1; an empty string for either one leaves that filter
     * out of the request.
     */
    fun registerReceiver(keyworkd:String,month:String){
        mkeyworkd = keyworkd
        mMonth = month
        onRefreshData()
    }

    fun getData() {
        var param = HashMap<String, Any>()
        // Location is read from LocationUtils on each call, so every refresh uses the latest
        // values.
        param["startLongitude"] = LocationUtils.longitude
        param["startLatitude"] = LocationUtils.latitude
        if (mkeyworkd.isNotEmpty()) {
            param["keyword"] = mkeyworkd
        }
        if (mMonth.isNotEmpty()) {
            param["month"] = mMonth
        }
        startLongitude = LocationUtils.longitude
        startLatitude = LocationUtils.latitude
        startAddrAdCode = LocationUtils.adCode
        getData(param)
    }
    fun getData(map: MutableMap<String, Any>) {


        // A state of 0 sends no pubType of its own, so only a type picked in the drawer filters.
        if(state!=0){
            map["pubType"] = state
        }
        // The non-null assertion throws if GsonUtil returns null for the map.
        val json = GsonUtil.toJson(map)
        OkgoNet.getInstance().post(

            API.queryWaitTaskList,
            json!!, object : HoCallback<List<FindOrderVo>>() {
                override fun handleSuccess(
                    json: String,
                    response: HoBaseResponse<List<FindOrderVo>>
                ) {
                    // A null body is treated as an empty page.
                    val list = response.getBody().orEmpty()
                    // Page 1 replaces the list and later pages append to it; for example, with
                    // mPage 2 and 10 new items, a list of 20 grows to 30.
                    if (mPage == 1) {
                        mList.clear()
                    }
                    if (CollectionUtils.checkNull(list)) {
                        mList.addAll(list)
                    }
                    // The view check covers a response that arrives after the fragment's view is
                    // gone, where requireView() below would throw.
                    if (mList.isEmpty() && view != null) {
                        val emptyView = ResourceUtil.inflate(
                            R.layout.block_no_data,
                            requireView().findViewById<RecyclerView>(R.id.recyclerView)
                        )
                        mAdapter?.setEmptyView(emptyView)

                        emptyView.setOnClickListener {

                        }

                    }
                    mAdapter!!.notifyDataSetChanged()
                }

                // Runs after both success and error, so the pull indicator stops either way; the
                // try catches the exception requireView() throws once the view no longer exists.
                override fun onFinish() {
                    super.onFinish()
                    try {
                        if (mPullAction != null) {
                            requireView().findViewById<QMUIPullLayout>(R.id.mRefreshLayout).finishActionRun(mPullAction!!)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onErrorResponse(err: String) {

                }

            })
    }
    companion object {
        @JvmStatic
        fun install(state: Int): RobOrderFragment {
            val robOrderFragment = RobOrderFragment()
            val bundle = Bundle()
            bundle.putInt("state",state)
            robOrderFragment.setArguments(bundle)
            return robOrderFragment
        }
    }
}
