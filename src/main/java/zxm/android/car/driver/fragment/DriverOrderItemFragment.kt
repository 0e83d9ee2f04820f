/*
 * Shows a paged list of driver orders for one order state and lets the user refresh it, load more
 * pages and confirm actions through two bottom popups. onLazyLoadData builds the adapter over the
 * shared mList and requests page 1. Pull gestures and popup confirmations change mPage or the
 * filters, then call getData. getData posts state, page and any non-empty keyword or month, and
 * its callbacks update mList and end the pull animation. A host must forward results to
 * cusonActivityResult, which writes a picked address and adcode into the popups.
 */
package zxm.android.car.driver.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout.PullAction

import kotlin.jvm.JvmStatic

import zxm.android.car.R
import zxm.android.car.base.BaseFragment
import zxm.android.car.company.cardispatch.bean.DriverOrderVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.driver.adapter.DriverOrderAdapter
import zxm.android.car.driver.popu.InCarBottomPopup
import zxm.android.car.driver.popu.OutCarBottomPopup
import zxm.android.car.util.CollectionUtils
import zxm.util.GsonUtil
import zxm.util.ResourceUtil

class DriverOrderItemFragment : BaseFragment() {
    /**
     * Read from the "state" argument in onLazyLoadData, then passed to the adapter and sent as
     * "state" in every request.
     */
    var state: Int = 0


    private var mAdapter: DriverOrderAdapter? = null
    override fun getLayoutId(): Int = R.layout.fragment_diver_item2
    var mInCarBottomPopup: InCarBottomPopup? = null
    var mOutCarBottomPopup: OutCarBottomPopup? = null

    /**
     * requireView is used here, so this must run after the view exists. The adapter wraps mList
     * itself, so later changes to mList appear once notifyDataSetChanged is called.
     */
    override fun onLazyLoadData() {
        arguments
        state = requireArguments().getInt("state",0)
        mAdapter = DriverOrderAdapter(mList, state,this)
        val mRecyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        mRecyclerView.adapter = mAdapter
        onRefreshData()

        var item = DriverOrderVo()
        mList.add(item)
        mAdapter?.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A top pull clears keyword and month before reloading page 1. The action is stored in
        // mPullAction so onFinish can end that pull's animation.
        requireView().findViewById<QMUIPullLayout>(R.id.mRefreshLayout).setActionListener { pullAction: PullAction ->
            // pull edge 2 is the top edge, 8 the bottom edge
            if (pullAction.pullEdge == 2) {
                mkeyworkd = ""
                mMonth = ""
                onRefreshData()
            } else if (pullAction.pullEdge == 8) {
                onLoadMore()
            }
            mPullAction = pullAction
        }

        // Both popup callbacks ignore their input and call registerReceiver with empty strings,
        // which clears the filters and reloads page 1. getActivity()!! throws if the fragment is
        // not attached.
        mInCarBottomPopup = InCarBottomPopup(object : InCarBottomPopup.Call {
            override fun call() {
                registerReceiver("","")
            }
        }, getActivity()!!)
        mOutCarBottomPopup = OutCarBottomPopup(object : OutCarBottomPopup.Call {
            override fun call(selectMap: HashMap<String, String>) {
                registerReceiver("","")
            }
        }, getActivity()!!)

    }
    /**
     * This is not an override, so a host must call it. data!! throws if the intent is null for
     * result codes 857 or 856. The adcode is kept in the TextView tag beside the shown address.
     */
    fun cusonActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 857) {
            val address = data!!.getStringExtra("address")
            val adcode = data!!.getStringExtra("adcode")
            if (mOutCarBottomPopup != null) {
                val addressTv = mOutCarBottomPopup!!.findViewById<TextView>(R.id.start_address_tv)
                addressTv.text = address
                addressTv.tag = adcode
            }
        }
        if (resultCode == 856) {
            val address = data!!.getStringExtra("address")
            val adcode = data!!.getStringExtra("adcode")
            if (mInCarBottomPopup != null) {
                val addressTv = mInCarBottomPopup!!.findViewById<TextView>(R.id.address_tv)
                addressTv.text = address
                addressTv.tag = adcode
            }
        }
    }
    /**
     * 1-based page index. onLoadMore raises it and onErrorResponse may lower it again.
     */
    private var mPage = 1
    private var PAGE_SIZE = 100
    /**
     * Owned by the fragment and shared with the adapter. It is cleared only when a page-1 response
     * succeeds, so a failed refresh keeps the old rows.
     */
    private val mList: MutableList<DriverOrderVo> = ArrayList()
    var mkeyworkd = ""
    var mMonth = ""
    private fun onLoadMore() {
        // mPage is incremented before the request and is restored if it fails.
        mPage++
        getData()
    }

    var mPullAction: PullAction? = null
    private fun onRefreshData() {
        mPage = 1
        getData()
    }
    /**
     * Empty strings mean "no filter", because getData leaves empty values out of the request.
     */
    fun registerReceiver(keyworkd:String,month:String) {
        mkeyworkd = keyworkd
        mMonth = month
        onRefreshData()
    }
    /**
     * With mPage 3, state 1 and both filters empty, the body is the JSON of {state=1, pageNum=3}.
     * Keyword and month are added only when non-empty.
     */
    fun getData() {
        val params: MutableMap<String, Any> = java.util.HashMap()
        if (mkeyworkd.length > 0) {
            params["keyword"] = mkeyworkd
        }
        if (mMonth.length > 0) {
            params["month"] = mMonth
        }
        params["state"] = state
        params["pageNum"] = mPage
        // The page is captured so each callback knows which page it answers, even if mPage changes
        // before the reply arrives.
        val page = mPage
        val json = GsonUtil.toJson(params)
        OkgoNet.instance.post(API.queryDriverTaskList, json, object : HoCallback<List<DriverOrderVo>>(){
            override fun handleSuccess(json: String, response: HoBaseResponse<List<DriverOrderVo>>) {
                val list = response.body as List<DriverOrderVo>
                // Page 1 replaces the list, and any later page appends to it.
                if (page == 1) {
                    mList.clear()
                }
                if (CollectionUtils.checkNull(list)) {
                    mList.addAll(list)
                }
                // The empty-state view is set only when the server total is 0 and the fragment
                // still has a view.
                if (response.total == 0 && view != null) {
                    val view = ResourceUtil.inflate(R.layout.block_no_data, requireView().findViewById<RecyclerView>(R.id.recyclerView))
                    mAdapter!!.setEmptyView(view)
                    view.setOnClickListener(View.OnClickListener {

                    })
                }
                mAdapter!!.notifyDataSetChanged()
            }

            override fun onFinish() {
                super.onFinish()
                // requireView throws if the view is gone by the time the response finishes, so the
                // exception is caught.
                try {
                    if (mPullAction != null) requireView().findViewById<QMUIPullLayout>(R.id.mRefreshLayout).finishActionRun(mPullAction!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onErrorResponse(err: String) {
                // Rollback happens only if no later pull has moved mPage. For example, load-more
                // moves mPage from 2 to 3 and the request fails, so mPage returns to 2. If mPage
                // is already 4, it is left alone, and page 1 is never decremented.
                if (page > 1 && mPage == page) mPage--
            }

        })



    }


    companion object {
        /**
         * Creates the fragment with "state" in its arguments, where onLazyLoadData reads it.
         */
        @JvmStatic
        fun install(state: Int): DriverOrderItemFragment {
            val registerOrderItemFragment = DriverOrderItemFragment()
            val args = Bundle()
            args.putInt("state",state)
            registerOrderItemFragment.arguments = args
            return registerOrderItemFragment
        }
    }

}
