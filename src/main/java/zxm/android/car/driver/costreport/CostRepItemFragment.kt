/*
 * Lists items waiting for a cost report for one state value taken from the fragment's arguments,
 * loaded page by page from queryWaitReportList. onLazyLoadData creates the adapter and triggers
 * the first load. registerReceiver stores the keyword and month filters and reloads from page 1.
 * getData builds each request from those filters, state and mPage. Both bottom popups built in
 * onViewCreated call registerReceiver with empty filters, and onActivityResult writes a picked
 * address into whichever popup matches the result code.
 */
package zxm.android.car.driver.costreport

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import kotlin.jvm.JvmStatic
import zxm.android.car.R
import zxm.android.car.base.BaseFragment
import zxm.android.car.company.cardispatch.bean.WaitReportListVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.driver.adapter.CostRepItemAdapter
import zxm.android.car.driver.popu.InCarBottomPopup
import zxm.android.car.driver.popu.OutCarBottomPopup
import zxm.android.car.util.CollectionUtils
import zxm.util.GsonUtil
import zxm.util.ResourceUtil

/**
 * Instances should come from install(), which always sets the "state" argument. The constructor
 * stays public so the framework can recreate the fragment.
 */
class CostRepItemFragment constructor() : BaseFragment() {
    private var mAdapter: CostRepItemAdapter? = null

    var state = 0

    var mInCarBottomPopup: InCarBottomPopup? = null
    var mOutCarBottomPopup: OutCarBottomPopup? = null
    var mPullAction: QMUIPullLayout.PullAction? = null
    /**
     * mPage is 1-based; onRefreshData resets it to 1, and getData sends it as pageNum.
     */
    private var mPage = 1
    private var PAGE_SIZE = 100

    private val mList: MutableList<WaitReportListVo> = ArrayList()

    override fun onLazyLoadData() {
        arguments
        // A missing "state" argument falls back to 0.
        state = requireArguments().getInt("state", 0)
        // mAdapter is assigned only here, and getData's success path dereferences it, so this must
        // run before any load response arrives.
        mAdapter = CostRepItemAdapter(mList, state)
        var mRecyclerView: RecyclerView = requireView().findViewById(R.id.recyclerView)
        mRecyclerView.adapter = mAdapter
        onRefreshData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mInCarBottomPopup = InCarBottomPopup(object : InCarBottomPopup.Call {
            override fun call() {
                // After the popup's action, this clears both filters and reloads from page 1.
                registerReceiver("", "")
            }
        }, requireActivity())
        mOutCarBottomPopup = OutCarBottomPopup(object : OutCarBottomPopup.Call {
            override fun call(selectMap: HashMap<String, String>) {
                registerReceiver("", "")
            }

        }, requireActivity())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 857 carries an address for the out-car popup's start field, and 856 carries
        // one for the in-car popup's address field. The address text is shown and the adcode is
        // kept in the view's tag. For these codes, data must be non-null.
        if (resultCode == 857) {
            val address = data!!.getStringExtra("address")
            val adcode = data.getStringExtra("adcode")
            if (mOutCarBottomPopup != null) {
                val addressTv = mOutCarBottomPopup!!.findViewById<TextView>(R.id.start_address_tv)
                addressTv.text = address
                addressTv.tag = adcode
            }
        }
        if (resultCode == 856) {
            val address = data!!.getStringExtra("address")
            val adcode = data.getStringExtra("adcode")
            if (mInCarBottomPopup != null) {
                val addressTv = mInCarBottomPopup!!.findViewById<TextView>(R.id.address_tv)
                addressTv.text = address
                addressTv.tag = adcode
            }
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

    var mkeyworkd = ""
    var mMonth = ""
    /**
     * Replaces both filters, so passing "" for one drops it from the next request; the list then
     * reloads page 1.
     */
    fun registerReceiver(keyworkd: String, month: String) {
        mkeyworkd = keyworkd
        mMonth = month
        onRefreshData()
    }

    fun getData() {
        val map = HashMap<String, Any>()
        // Empty filters are left out, while state and pageNum are always sent. For example,
        // keyword "abc", no month, state 2 and page 1 send keyword, state and pageNum with no
        // month key.
        if (mkeyworkd.isNotEmpty()) {
            map["keyword"] = mkeyworkd
        }
        if (mMonth.isNotEmpty()) {
            map["month"] = mMonth
        }
        map["state"] = state
        map["pageNum"] = mPage
        val data = GsonUtil.toJson(map)
        OkgoNet.instance.post(API.queryWaitReportList,
                data, object : HoCallback<List<WaitReportListVo>>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<List<WaitReportListVo>>) {
                val mList1 = response.body as List<WaitReportListVo>

                // Page 1 clears the list, so a refresh replaces the rows instead of adding to
                // them; later pages add to the end.
                if (mPage == 1) {
                    mList.clear()
                }

                if (CollectionUtils.checkNull(mList1)) {
                    mList.addAll(mList1)
                }
                // The empty view is set only when the server reports a total of 0 and the fragment
                // still has a view, because requireView would throw once the view is gone.
                if (response.total == 0 && view != null) {
                    val mNoDataView = ResourceUtil.inflate(R.layout.block_no_data, requireView().findViewById<RecyclerView>(R.id.recyclerView))
                    mAdapter!!.setEmptyView(mNoDataView)
                    mNoDataView.setOnClickListener {
                    }
                }
                mAdapter!!.notifyDataSetChanged()
            }

            // Errors are ignored: no toast is shown, and the list keeps its previous contents.
            override fun onErrorResponse(err: String) {}
            override fun onFinish() {
                super.onFinish()
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_diver_item
    }

    companion object {
        @JvmStatic
        fun install(state: Int): CostRepItemFragment {
            val mCostRepItemFragment = CostRepItemFragment()
            val bundle = Bundle()
            bundle.putInt("state", state)
            mCostRepItemFragment.arguments = bundle
            return mCostRepItemFragment
        }
    }
}
