/*
 * Shows a pull-to-refresh list of to-do items for one "state" value, loading it from the
 * querybussTodoList endpoint into mList and drawing it through NoteListAdapter. getData reads
 * mPage, mkeyworkd and mstartDate to build each request, and onRefreshData resets the page first.
 * Reloads are triggered by the fragment becoming visible, a pull gesture, a broadcast on
 * Action_Refresh, a new filter from registerReceiver, or a successful status update in dealOrder.
 */
package zxm.android.car.company.home.sys

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.hjq.toast.ToastUtils
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout
import java.util.ArrayList
import java.util.HashMap
import zxm.android.car.R
import zxm.android.car.base.BaseVisibilityFragment
import zxm.android.car.base.OnFragmentVisibilityChangedListener
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.model.req.order.ReqQueryOrderList
import zxm.android.car.util.CollectionUtils
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.ResourceUtil

/**
 * Instances should come from install(), which puts the "state" argument that onViewCreated
 * reads.
 */
class NoteItemFragment : BaseVisibilityFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LayoutInflater.from(context).inflate(R.layout.fragment_note_item, container, false)
    }
    private var mAdapter: NoteListAdapter? = null
    private var mIsEmptyViewVisibleWhenDataEmpty = false

    var mPullAction: QMUIPullLayout.PullAction? = null
    var state = 0
    /**
     * Page number sent as pageNum; 1 means the response replaces mList rather than appending to
     * it.
     */
    private var mPage = 1
    private var PAGE_SIZE = 100
    var keyword = ""
    var startTime = ""
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        state = requireArguments().getInt("state", 0)
        // The adapter is built over mList, which getData changes in place before calling
        // notifyDataSetChanged.
        mAdapter = NoteListAdapter(mList, state)
        mAdapter!!.addChildClickViewIds(R.id.tv_2, R.id.tv_delete)
      
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        mAdapter!!.setOnItemChildClickListener { adapter, v, position ->
            if (v.id== R.id.tv_2){
                // The position is captured at click time and read from mList only when the dialog
                // is confirmed; the tv_2 button sends state 2.
                DialogUtil.createConfirmDialog(requireActivity(), "是否确认已办", R.string.confirm) {
                    dealOrder(mList[position].todoId,2)
                }.show()
            }
            if (v.id== R.id.tv_delete){
                DialogUtil.createConfirmDialog(requireActivity(), "是否删除", R.string.confirm) {
                    // The tv_delete button sends state 3 to the same endpoint.
                    dealOrder(mList[position].todoId,3)
                }.show()
            }
        }
        // Every time the fragment turns visible, page 1 is reloaded with whatever filters are
        // currently set.
        addOnVisibilityChangedListener(object : OnFragmentVisibilityChangedListener {
            override fun onFragmentVisibilityChanged(visible: Boolean) {
                if (visible) {
                    onRefreshData()
                }
            }
        })
        requireView().findViewById<QMUIPullRefreshLayout>(R.id.mRefreshLayout)
            .setOnPullListener(object : QMUIPullRefreshLayout.OnPullListener {
                override fun onRefresh() {
                    // A pull clears both filters, so the refreshed list is unfiltered; the reload
                    // runs 200 ms later on the layout's handler.
                    mkeyworkd=""
                    mstartDate=""
                    requireView().findViewById<QMUIPullRefreshLayout>(R.id.mRefreshLayout).postDelayed(
                        { onRefreshData() }, 200
                    )
                }

                override fun onMoveTarget(offset: Int) {}
                override fun onMoveRefreshView(offset: Int) {}
            })
        requireView().findViewById<LinearLayout>(R.id.onClick_add).setOnClickListener {
           var intent = Intent(requireContext(),AddNoteActivity::class.java)
            startActivity(intent)
        }
        //注册刷新广播
        requireContext().registerReceiver(
            mRefreshReceiver,
            IntentFilter(Action_Refresh)
        )

    }

    override fun onDestroyView() {
        requireContext().unregisterReceiver(mRefreshReceiver)
        super.onDestroyView()
    }

    private fun onLoadMore() {
        mPage++
        getData()
    }

    internal fun onRefreshData() {
        mPage=1
        getData()
    }

    internal val mList: MutableList<QueerBussListVo> = ArrayList<QueerBussListVo>()
    private val mRefreshReceiver:BroadcastReceiver= object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
                onRefreshData()
        }
    }
    /**
     * Filter values copied into the request by getData; an empty string means the filter is left
     * off.
     */
    var mkeyworkd   = ""
    var mstartDate = ""

    companion object {
        @JvmField
        var Action_Refresh= NoteItemFragment::class.java.simpleName + ".refresh"

        @JvmStatic
        fun install(state: Int): NoteItemFragment {
            val bundle = Bundle()
            bundle.putInt("state", state)
            val fragment = NoteItemFragment()
            fragment.arguments = bundle
            return fragment
        }
    }


    internal fun dealOrder( oderId: String,state:Int) {
        val ps: MutableMap<String, Any> = HashMap()
        ps["todoId"] = oderId
        ps["state"] = state
        val jq = GsonUtil.toJson(ps)
        val dialog =
            DialogUtil.createAVLoadingDialog(context as FragmentActivity, "提交中...", "请稍后")
        OkgoNet.getInstance().post(
            API.updateTodoState,
            jq,
            object : HoCallback<Any>() {
                override fun handleSuccess(s: String, mRespond: HoBaseResponse<Any>) {
                    getData()
                }

                override fun onStart() {
                    super.onStart()
                    dialog.show()
                }

                override fun onFinish() {
                    super.onFinish()
                    dialog.dismiss()
                }

                override fun onErrorResponse(s: String) {
                    ToastUtils.show(HoCallback.errtisp)
                }
            })
    }

    /**
     * Stores a keyword and month filter and reloads from page 1; it does not register any
     * broadcast receiver.
     */
    fun registerReceiver(keyworkd:String,startDate:String) {
        mkeyworkd=keyworkd
        mstartDate=startDate
        onRefreshData()
    }
    fun getData(){
        val reqs = ReqQueryOrderList()
        reqs.pageNum = mPage
        reqs.pageSize = PAGE_SIZE
        // Setting keyword or month only when non-empty keeps these fields at the request object's
        // defaults when no filter is set.
        if (mkeyworkd.isNotEmpty()) reqs.keyword = mkeyworkd
        if (mstartDate.isNotEmpty()) reqs.month = mstartDate
        val jq = GsonUtil.toJson(reqs)
        OkgoNet.getInstance().post(
            API.querybussTodoList,
            jq,
            object :
                HoCallback<List<QueerBussListVo>>() {
                override fun handleSuccess(
                    s: String,
                    mRespond: HoBaseResponse<List<QueerBussListVo>>
                ) {
                    val fileRecords = mRespond.body as List<QueerBussListVo>

                    // Page 1 replaces the list; later pages append to it.
                    if (mPage == 1) {
                        mList.clear()
                    }
                    if (CollectionUtils.checkNull(fileRecords)) {
                        mList.addAll(fileRecords)
                    }

                    // An empty first page installs the no-data view. The view check is needed
                    // because the response can arrive after the view is destroyed, when
                    // requireView would throw.
                    if (mPage == 1 && fileRecords.isEmpty() && view != null) {
                        val emptyView = ResourceUtil.inflate(
                            R.layout.block_no_data,
                            requireView().findViewById<RecyclerView>(R.id.recyclerView)
                        )
                        mAdapter!!.setEmptyView(emptyView)
                        // The empty listener consumes taps so they do not reach the list behind
                        // the no-data view.
                        emptyView.setOnClickListener { }
                        mList.clear()
                    }

                    mAdapter!!.notifyDataSetChanged()
                }

                override fun onFinish() {
                    super.onFinish()
                    // requireView throws IllegalStateException once the view is gone, so stopping
                    // the refresh spinner is guarded.
                    try {
                        requireView().findViewById<QMUIPullRefreshLayout>(R.id.mRefreshLayout)
                            .finishRefresh()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onErrorResponse(s: String) {
                    // Rolls back a failed page advance, so the next load asks for the same page
                    // again; page 1 is never decremented.
                    if (mPage > 1) {
                        mPage--
                    }
                }
            })
    }
}
