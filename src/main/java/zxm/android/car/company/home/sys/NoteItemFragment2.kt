/*
 * Shows an order list in a RecyclerView for one state value passed through the fragment arguments,
 * and reloads it from the server whenever the fragment becomes visible or the user pulls to
 * refresh. The install factory stores the state. onViewCreated reads it back and builds the
 * adapter over the shared mList. Every load goes through onRefreshData, which resets mPage to 1
 * before getData posts the query, and the response callback rewrites mList in place and notifies
 * the adapter. While visible, the fragment also shows a floating view bounded by the list, tagged
 * so that it can be dismissed when hidden.
 */
package zxm.android.car.company.home.sys

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.hjq.toast.ToastUtils
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.OnInvokeView
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout
import zxm.android.car.R
import zxm.android.car.base.BaseVisibilityFragment
import zxm.android.car.base.OnFragmentVisibilityChangedListener
import zxm.android.car.company.cardispatch.plushtask.NewPlushTaskActivity
import zxm.android.car.company.order.adapter.OrderCarAdapter
import zxm.android.car.company.order.vo.OrdersVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.model.req.order.ReqQueryOrderList
import zxm.android.car.util.CollectionUtils
import zxm.util.GsonUtil
import zxm.util.ResourceUtil

/**
 * 已废弃
 */
@Deprecated(message = "废弃")
class NoteItemFragment2 : BaseVisibilityFragment() {
    var mPullAction: QMUIPullLayout.PullAction? = null
    private var mAdapter: OrderCarAdapter? = null
    /**
     * Order state filter read from the arguments in onViewCreated; a value of 0 sends no state
     * with the query.
     */
    var state = 0
    /**
     * Last visibility reported by the listener; the delayed float display checks it, so a fragment
     * hidden again within 200 ms shows no float.
     */
    private var mFloatVisible = false
    /**
     * Page number sent with each query; when it is 1, the response replaces mList instead of
     * appending to it.
     */
    private var mPage = 1
    private var PAGE_SIZE = 100
    /**
     * Backing list shared with the adapter by reference, so it is cleared and filled in place and
     * never reassigned.
     */
    private val mList: MutableList<OrdersVo> = ArrayList()
    /**
     * Keyword and month filters; empty values are left out of the request, and pull-to-refresh
     * clears both.
     */
    var mkeyworkd: String = ""
    var mstartDate: String = ""
    var keyword: String = ""
    var startTime: String = ""


    companion object {
        @JvmStatic
        fun install(state: Int): NoteItemFragment2 {
            val f = NoteItemFragment2()
            val bun = Bundle()
            bun.putInt("state", state)
            f.setArguments(bun)
            return f
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with attachToRoot false because the fragment manager attaches the view to
        // container itself.
        return LayoutInflater.from(context).inflate(R.layout.fragment_note_item, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the fragment has no arguments; install always supplies them.
        state = requireArguments().getInt("state", 0)
        mAdapter = OrderCarAdapter(mList, state)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        // Becoming visible reloads the list and schedules the float, and becoming hidden removes
        // the float.
        addOnVisibilityChangedListener(object : OnFragmentVisibilityChangedListener {
            override fun onFragmentVisibilityChanged(visible: Boolean) {
                LogUtils.i("visible=$visible")
                mFloatVisible = visible
                if (visible) {
                    onRefreshData()
                    // Waits 200 ms and shows the float only if the fragment is still visible and
                    // still has a view, so quick tab switches leave no float behind.
                    requireView().findViewById<RecyclerView>(R.id.recyclerView).postDelayed(Runnable { if (mFloatVisible && view != null) showBorderTest() }, 200)

                } else {
                    // Uses the same tag that showBorderTest sets, so this removes exactly that
                    // float.
                    EasyFloat.dismiss("EasyFloat");
                }
            }

        });

        requireView().findViewById<LinearLayout>(R.id.onClick_add).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val it = Intent(requireActivity(), NewPlushTaskActivity::class.java)
                startActivity(it)
            }
        })
        requireView().findViewById<QMUIPullRefreshLayout>(R.id.mRefreshLayout).setOnPullListener(object : QMUIPullRefreshLayout.OnPullListener {
            override fun onMoveTarget(offset: Int) {
            }

            override fun onMoveRefreshView(offset: Int) {
            }

            // A pull clears both filters, so a refresh after a search returns the unfiltered list;
            // the load starts 200 ms later.
            override fun onRefresh() {
                mkeyworkd = ""
                mstartDate = ""
                requireView().findViewById<QMUIPullRefreshLayout>(R.id.mRefreshLayout).postDelayed(Runnable { onRefreshData() }, 200)
            }
        })
    }

    /**
     * Builds the float from float_border_test and limits its movement to the RecyclerView's left,
     * top, right and bottom within its parent. It starts at the right edge with offsets 5 and 900
     * and uses the horizontal side pattern.
     */
    fun showBorderTest() {
        EasyFloat.with(requireActivity())
            .setTag("EasyFloat")
            .setLayout(R.layout.float_border_test, invokeView = OnInvokeView {
                it?.findViewById<LinearLayout>(R.id.click_item)?.setOnClickListener { ToastUtils.show("哈哈哈") }
            })
            .setBorder(
                requireView().findViewById<RecyclerView>(R.id.recyclerView).left,
                requireView().findViewById<RecyclerView>(R.id.recyclerView).top,
                requireView().findViewById<RecyclerView>(R.id.recyclerView).right,
                requireView().findViewById<RecyclerView>(R.id.recyclerView).bottom
            )
            .setGravity(Gravity.RIGHT, 5, 900)
            .setSidePattern(SidePattern.RESULT_HORIZONTAL)
            .show()
    }

    internal fun onRefreshData() {
        mPage = 1
        getData()
    }

    /**
     * Stores new filters and reloads from page 1; an empty string for either filter drops it from
     * the query.
     */
    fun registerReceiver(keyworkd: String, startDate: String) {
        mkeyworkd = keyworkd
        mstartDate = startDate
        onRefreshData()
    }

    /**
     * Builds the request from mPage, PAGE_SIZE, state and the filters; the order type and business
     * type are fixed.
     */
    private fun getData() {
        val r = ReqQueryOrderList()
        r.setPageNum(mPage)
        r.setPageSize(PAGE_SIZE)
        if (state != 0) {
            r.setState(state.toString())
        }
        if (!TextUtils.isEmpty(mkeyworkd)) {
            r.setKeyword(mkeyworkd)
        }
        if (!TextUtils.isEmpty(mstartDate)) {
            r.setMonth(mstartDate)
        }
        r.setOrderType(1)
        r.setBusiType("1")

        OkgoNet.getInstance()
            .post(API.queryOrderListForAPP, GsonUtil.toJson(r), object : HoCallback<Any>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                    // The cast checks only that body is a List; the element types are not verified
                    // here.
                    val list = response.body as List<OrdersVo>
                    // On the first page, old rows are dropped before the new ones are added.
                    if (mPage == 1) {
                        mList.clear()
                    }
                    // Items are appended only when CollectionUtils.checkNull accepts the list.
                    if (CollectionUtils.checkNull(list)) {
                        mList.addAll(list)
                    }
                    // An empty first page installs the no-data layout as the adapter's empty view;
                    // the view null check keeps requireView from throwing after the fragment's
                    // view is gone.
                    if (mPage == 1 && list.isEmpty() && view != null) {
                        val view = ResourceUtil.inflate(R.layout.block_no_data, (requireView().findViewById<View>(R.id.recyclerView) as RecyclerView))
                        mAdapter!!.setEmptyView(view)
                        view.setOnClickListener {
                        }
                        mList.clear()
                    }
                    mAdapter!!.notifyDataSetChanged()
                }


                override fun onErrorResponse(err: String) {
                }

                // Stops the refresh indicator; if the view no longer exists, requireView throws,
                // and the catch logs the exception instead of crashing.
                override fun onFinish() {
                    super.onFinish()
                    try {
                        if (requireView().findViewById<QMUIPullRefreshLayout>(R.id.mRefreshLayout) != null) {
                            requireView().findViewById<QMUIPullRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }
}
