/*
 * Shows a paged list of other cars for dispatch, fetched from API.queryOtherCars. On lazy load,
 * loadData builds query filters from CardispatchActivity.car into requstMap, or a default query
 * when no car is set. It keeps a copy without isSystem in resetMap, then fetches page 1. getData
 * merges pageNum, those filters and isQryAvail into map and posts it as JSON. The callbacks then
 * switch between the list, an empty-state text and an add-car button, based on the result and on
 * map's isSystem value.
 */
package zxm.android.car.company.cardispatch.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hjq.toast.ToastUtils
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout

import kotlin.jvm.JvmStatic

import zxm.android.car.R
import zxm.android.car.base.BaseFragment
import zxm.android.car.company.carTeam.owncarteam.ThireCarTeamListActivity
import zxm.android.car.company.cardispatch.CardispatchActivity
import zxm.android.car.company.cardispatch.adapter.CarDispatch3Adapter
import zxm.android.car.company.cardispatch.vo.OtherCarsModel
import zxm.android.car.company.cardispatch.vo.OtherCarsVo
import zxm.android.car.company.order.LocationUtils
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.CollectionUtils
import zxm.android.car.util.LogUtil
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.util.GsonUtil

/**
 * Created through install(), which puts "state" in the arguments that loadData reads.
 */
class DispatchItemFragment2 constructor() : BaseFragment() {

    /**
     * Created in loadData. The success path uses it with !!, so loadData must run before a
     * response with items arrives.
     */
    private var mAdapter: CarDispatch3Adapter? = null
    var mPullAction: QMUIPullLayout.PullAction? = null
    var state: Int = 0
    /**
     * Next page to request. It is reset to 1 on refresh and stepped back when a later page fails.
     */
    private var mPage = 1
    /**
     * Cleared and refilled on every response that takes the non-empty branch.
     */
    private val mList: MutableList<OtherCarsVo> = mutableListOf()
    /**
     * Request body, rebuilt by each getData call. The success callback reads its isSystem entry
     * afterwards, so it reflects the most recent request.
     */
    val map: MutableMap<String, Any?> = HashMap()

    /**
     * Filters sent with each request, including isSystem, which loadData sets to 1.
     */
    var requstMap: MutableMap<String, Any?>? = HashMap()

    /**
     * Copy of the filters taken before isSystem is added. getData falls back to it when requstMap
     * is null or empty, so those requests carry no isSystem.
     */
    var resetMap: MutableMap<String, Any?>? = HashMap()
    override fun getLayoutId(): Int {
        return R.layout.fragment_order_item
    }

    override fun onLazyLoadData() {
        loadData()
    }

    /**
     * Calls requireView(), which throws if the view does not exist yet.
     */
    private fun loadData() {
        state = requireArguments().getInt("state", 0)

        mAdapter = CarDispatch3Adapter(mList, state)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
       // Example: seriesId "0", brandId "12" and qryType 2 give seriesIds [] and brandIds ["12"],
       // and add centerX/centerY.
       if  (CardispatchActivity.car != null){
           val car = CardispatchActivity.car!!
           val seriesIds = arrayListOf<String>()
           // "0" means no series filter, so the list is sent empty rather than containing "0".
           if ("0" != car.seriesId) {
               seriesIds.add(car.seriesId)
           }
           requstMap?.put("seriesIds", seriesIds)

           val brandIds = arrayListOf<String>()
           if ("0" != car.brandId) {
               brandIds.add(car.brandId)
           }
           requstMap?.put("brandIds", brandIds)
           requstMap?.put("seatId", car.seatId)
           requstMap?.put("startDate", car.startDate)
           requstMap?.put("endDate", car.preEndDate)
           requstMap?.put("qryType", car.qryType)
           // Only qryType 2 sends a center point: X is the start longitude and Y is the start
           // latitude.
           if (car.qryType == 2) {
               requstMap!!["centerX"] =  car.startLongitude
               requstMap!!["centerY"] =  car.startLatitude
           }

           if (LocationUtils.adCode.isNotEmpty()) {
               requstMap?.put("adCodeList", arrayListOf(LocationUtils.adCode))
           }

       }else{
           // With no car selected, the query falls back to qryType 1 plus the area code, if one is
           // known.
           requstMap?.put("qryType", 1)
           if (LocationUtils.adCode.isNotEmpty()) {
               requstMap?.put("adCodeList", arrayListOf(LocationUtils.adCode))
           }
       }

        // resetMap is filled before isSystem is put, so it holds the same filters without
        // isSystem.
        resetMap?.clear()
        resetMap?.putAll(requstMap!!)
        requstMap?.put("isSystem", 1)
        onRefreshData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pull-to-refresh always reloads from page 1. The move callbacks do nothing.
        requireView().findViewById<QMUIPullRefreshLayout>(R.id.mRefreshLayout).setOnPullListener(object : QMUIPullRefreshLayout.OnPullListener{
            override fun onMoveTarget(offset: Int) {

            }

            override fun onMoveRefreshView(offset: Int) {

            }

            override fun onRefresh() {
                onRefreshData()
            }

        } )

        requireView().findViewById<TextView>(R.id.add_thread_car_tv).setOnClickListener {
            // Opens the team list with fromType 1 only while a car is selected. Otherwise the tap
            // does nothing.
            if (CardispatchActivity.car != null){
                val intent2 = Intent(context, ThireCarTeamListActivity::class.java)
                intent2.putExtra("fromType", 1)

                startActivity(intent2)
            }
        }


    }

    companion object {
        /**
         * Stores state in the arguments. loadData reads it back with a default of 0.
         */
        @JvmStatic
        fun install(state: Int): DispatchItemFragment2 {
            val fragment = DispatchItemFragment2()
            val bundle = Bundle()
            bundle.putInt("state", state)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogUtil.e("外调hidden==="+hidden)
        // Becoming visible again refetches page 1 with the current filters.
        if (!hidden){
            //外调显示时刷新
            onRefreshData()
        }

    }

    private fun onLoadMore() {
        mPage++
        getData()
    }

    private fun onRefreshData() {
        mPage = 1
        getData()
    }

    /**
     * 获取外调车辆列表
     */
    fun getData() {
        map.clear()
        // pageNum is put first, so a "pageNum" key in the merged filters would replace it.
        map["pageNum"] = mPage
        if (!requstMap.isNullOrEmpty()){
            map.putAll(requstMap!!)
        }else{
            mPage = 1
            map.putAll(resetMap!!)
        }
        map["isQryAvail"] = 1
        val param = GsonUtil.toJson(map)
        LogUtil.i(param)

        OkgoNet.instance.post(API.queryOtherCars, param, object : HoCallback<OtherCarsModel>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<OtherCarsModel>) {
                // The view may be gone when the response arrives, and the lookups below would
                // throw without it.
                if (view == null) return
                val response1 = response.body ?: return
                val listInfo = response1.otherCarInfoList
                // On an empty first page, the list is hidden. loadData's isSystem of 1 shows the
                // entity_own2_tv text. Only 0 with a selected car shows the add-car button, and a
                // missing isSystem changes neither view.
                if (listInfo.isNullOrEmpty() && mPage == 1) {
                    requireView().findViewById<LinearLayout>(R.id.context_layout2).gone()

                    val any =  map["isSystem"]
                    if (any is Int){
                        if (any == 0 && CardispatchActivity.car != null){
                            requireView().findViewById<TextView>(R.id.add_thread_car_tv).visible()
                            requireView().findViewById<TextView>(R.id.entity_own2_tv).gone()
                        }else{
                            requireView().findViewById<TextView>(R.id.entity_own2_tv).visible()
                            requireView().findViewById<TextView>(R.id.add_thread_car_tv).gone()
                        }
                    }
                } else {
                    // Items replace the list rather than being appended, so a later page takes the
                    // place of the earlier ones.
                    mList.clear()
                    if (CollectionUtils.checkNull(listInfo)) {
                        requireView().findViewById<LinearLayout>(R.id.context_layout2)?.visible()
                        requireView().findViewById<TextView>(R.id.entity_own2_tv)?.gone()
                        requireView().findViewById<TextView>(R.id.add_thread_car_tv).gone()
                        mList.addAll(listInfo)
                        mAdapter!!.notifyDataSetChanged()
                    }

                    // A later page with no items shows a no-more-data toast.
                    if (mPage > 1 && listInfo.isNullOrEmpty()) {
                        ToastUtils.show("没有更多数据了")
                    }
                }
            }

            override fun onErrorResponse(err: String) {
                // Steps back so a failed later page is requested again next time. Page 1 stays 1.
                if (mPage > 1) {
                    mPage--
                }
                if (view == null) return
                requireView().findViewById<LinearLayout>(R.id.context_layout2)?.gone()
                requireView().findViewById<TextView>(R.id.entity_own2_tv)?.visible()
            }

            override fun onFinish() {
                super.onFinish()
                // onFinish does not check the view, and requireView() throws once the view is
                // destroyed, so the catch stops that from crashing.
                try {
                    requireView().findViewById<QMUIPullRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        })
    }
}
