/*
 * Shows a paged list of to-do items in a RecyclerView. It reloads the list from the server each
 * time the fragment becomes visible or the user pulls to refresh. The "state" value given to
 * install travels in the arguments, is read in onViewCreated and is passed to the adapter. Every
 * reload sets the page back to 1 and goes through getData, which posts optional keyword and month
 * filters and merges the response into mList, the list the adapter shares. registerReceiver sets
 * new filters from outside and reloads, while a pull refresh clears those filters first.
 */
package zxm.android.car.company.home.sys

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout
import kotlin.jvm.JvmStatic
import zxm.android.car.R
import zxm.android.car.base.BaseVisibilityFragment
import zxm.android.car.base.OnFragmentVisibilityChangedListener
import zxm.android.car.company.home.Num
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.model.req.order.ReqQueryOrderList
import zxm.android.car.util.CollectionUtils
import zxm.util.GsonUtil
import zxm.util.ResourceUtil

/**
 * A fragment representing a list of Items.
 */
class MsgItemFragment : BaseVisibilityFragment() {

    private var mAdapter: SysQueryAdapter? = null
    var mPullAction: QMUIPullLayout.PullAction? = null// 刷新方向 todo不需要该属性
    var state: Int = 0

    private var mPage = 1
    private var PAGE_SIZE = 100


    //收索条件
    var keyword = ""
    var startTime = ""

    /**
     * Shared by reference with the adapter; getData clears and appends to it in place and then
     * notifies the adapter.
     */
    private val mList = mutableListOf<QueryTodoVo>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = LayoutInflater.from(context).inflate(R.layout.fragment_order_item, container, false)
        return rootView!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments needs a non-null Bundle, so the fragment has to be created with
        // arguments, as install does; a missing "state" key falls back to 0.
        arguments.let {
            state = requireArguments().getInt("state", 0)
        }

        // Built after state is read, so the adapter gets the argument value instead of the default
        // 0.
        mAdapter = SysQueryAdapter(mList, state)

        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter

        addOnVisibilityChangedListener(object : OnFragmentVisibilityChangedListener {
            override fun onFragmentVisibilityChanged(visible: Boolean) {
                // Each time the fragment becomes visible, Num.getRemindall is called and the list
                // reloads from page 1.
                if (visible) {
                    Num.getRemindall()
                    onRefreshData()
                }
            }
        })

        requireView().findViewById<QMUIPullRefreshLayout>(R.id.mRefreshLayout)
            .setOnPullListener(object : QMUIPullRefreshLayout.OnPullListener {
                override fun onMoveTarget(offset: Int) {}
                override fun onMoveRefreshView(offset: Int) {}
                // A pull refresh drops any filters set by registerReceiver, so the reload fetches
                // the list without them.
                override fun onRefresh() {
                    mkeyworkd = ""
                    mstartDate = ""
                    onRefreshData()
                }

            })

    }

    //加载更多
    private fun onLoadMore() {
        mPage++
        getData()
    }

    //刷新数据
    private fun onRefreshData() {
        mPage = 1
        getData()
    }

    var mkeyworkd = ""
    var mstartDate = ""

    /**
     * Stores the filters and reloads from page 1; an empty string for either one leaves that field
     * out of the request.
     */
    fun registerReceiver(keyworkd: String, startDate: String) {
        mkeyworkd = keyworkd
        mstartDate = startDate
        onRefreshData()
    }


    //查询列表
    private fun getData() {
        val rp = ReqQueryOrderList()
        rp.setPageNum(mPage)
        rp.setPageSize(PAGE_SIZE)
        if (mkeyworkd.isNotEmpty()) rp.setKeyword(mkeyworkd)
        if (mstartDate.isNotEmpty()) rp.setMonth(mstartDate)
        val json = GsonUtil.toJson(rp)
        OkgoNet.getInstance().post(API.queryTodoList, json, object : HoCallback<List<QueryTodoVo>>() {
            public override fun handleSuccess(json: String, response: HoBaseResponse<List<QueryTodoVo>>) {

                val list = response.body as List<QueryTodoVo>
                // Page 1 replaces the list and later pages append to it; for example, after 100
                // items, a page-2 response keeps them and adds the new rows.
                if (mPage == 1) {
                    mList.clear()
                }
                if (CollectionUtils.checkNull(list)) {
                    mList.addAll(list)
                }

                //加载首页空的View
                if (mPage == 1 && list.isEmpty() && view != null) {
                    val inflate = ResourceUtil.inflate(R.layout.block_no_data, requireView().findViewById<RecyclerView>(R.id.recyclerView))
                    mAdapter!!.setEmptyView(inflate)
                    inflate.setOnClickListener { }
                    mList.clear()
                }


                mAdapter!!.notifyDataSetChanged()

            }

            public override fun onErrorResponse(err: String) {
                // A failed page after the first moves mPage back, so the next load asks for the
                // same page again; page 1 is left unchanged.
                if (mPage > 1) {
                    mPage--
                }
            }

            public override fun onFinish() {
                super.onFinish()
                // Stops the pull indicator after both success and error; requireView throws if the
                // view is already destroyed, and the catch absorbs that.
                try {
                    requireView().findViewById<QMUIPullRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
                } catch (e: Exception) {
                    e.printStackTrace()
                }


            }
        })
    }


    companion object {


        /**
         * Instances should come from here, so state travels in the arguments Bundle.
         */
        @JvmStatic
        fun install(state: Int): MsgItemFragment {

            val fragment = MsgItemFragment()
            val args = Bundle()

            // This key must match the one read in onViewCreated.
            args.putInt("state", state)
            fragment.arguments = args
            return fragment
        }
    }


}
