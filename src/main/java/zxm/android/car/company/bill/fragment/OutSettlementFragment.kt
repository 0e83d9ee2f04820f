/*
 * Shows the settlement items for one state and peerWayId, lets the user tick the unsettled ones,
 * shows the signed total of the ticked items, and submits their order ids. onViewCreated reads the
 * arguments, builds the adapter and wires the selection callback, the select-all toggle, the
 * submit button and pull-to-refresh. It also calls getData every time the fragment becomes
 * visible. getData refills the shared mList in place from the server response. The adapter's map
 * of selected items, keyed by orderId, is the selection state that the total, the select-all
 * toggle and postCostService all read. After a successful submit the selection is cleared and the
 * list reloads.
 */
package zxm.android.car.company.bill.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.hjq.toast.ToastUtils
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout
import java.text.DecimalFormat
import kotlin.jvm.JvmStatic
import zxm.android.car.R
import zxm.android.car.base.BaseVisibilityFragment
import zxm.android.car.base.OnFragmentVisibilityChangedListener
import zxm.android.car.company.bill.OutSettlementListActivity
import zxm.android.car.company.bill.adapter.OutSettlementlDeataisAdapter
import zxm.android.car.company.bill.bean.NewQuerySettleItemVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.ResourceUtil

/**
 * Instances are built through install(), which fills in the arguments that onViewCreated reads.
 */
class OutSettlementFragment : BaseVisibilityFragment() {

    /**
     * Sent as settleState in every query and passed to the adapter; the values 1 and 2 also switch
     * which success toast postCostService shows.
     */
    var state = 0
    /**
     * Sent as the peerWayId query parameter; filled from the arguments in onViewCreated.
     */
    var peerWayId = 0
    var keyword: String = ""
    var startTime: String = ""

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, so the adapter
     * keeps the same reference across reloads.
     */
    private val mList: MutableList<NewQuerySettleItemVo.ThSettleItemVOListBean> = ArrayList()

    //适配器
    private var mAdapter = OutSettlementlDeataisAdapter(mList, state)
    /**
     * The pattern keeps exactly two decimals and a leading zero, e.g. 70 formats as "70.00" and
     * 0.5 as "0.50".
     */
    val df: DecimalFormat = DecimalFormat("0.00")
    /**
     * Request parameters for getData; they are cleared and rebuilt on each call, so filters from
     * an earlier request never carry over.
     */
    val map: MutableMap<String, String?> = HashMap()
    /**
     * These three are only assigned from outside this class. getData sends settleType and endDate
     * unless they equal the text "null", and sends startDate only when it is non-empty.
     */
    var settleType: String? = ""
    var startDate: String? = ""
    var endDate: String? = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.fragment_out_settlement_details_item, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! requires arguments to be set, as install() does; a fragment created without them
        // throws here.
        state = arguments?.getInt("state", 0)!!
        LogUtils.i("state=$state")
        peerWayId = requireArguments().getInt("peerWayId", 0)
        // The adapter is rebuilt here because the field initializer ran with state still 0, before
        // the arguments were read.
        mAdapter = OutSettlementlDeataisAdapter(mList, state)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            adapter = mAdapter
        }
        // The adapter calls this with its whole selection map after each change; the total label
        // and the select-all icon are both recomputed from that map.
        mAdapter.setSelectCall(object :
            OutSettlementlDeataisAdapter.SelectCall {
            override fun callMap(map: Map<String, NewQuerySettleItemVo.ThSettleItemVOListBean>) {
                if (map.isNotEmpty()) {
                    var money = 0.0
                    //求和
                    map.mapKeys {
                        // Items with settleType 1 are subtracted and all others added. For
                        // example, selecting 100 (type 0) and 30 (type 1) gives 70, which shows as
                        // the receivable label with "70.00".
                        money += if (map[it.key]?.settleType == 1) {
                            -map[it.key]?.amount!!
                        } else {
                            map[it.key]?.amount!!
                        }
                    }
                    //取绝对值
                    val moneyStr = df.format(kotlin.math.abs(money))

                    //判断是否全选
                    val selectList = mList.filter { it.isSettle == 0 }
                    // The icon is checked only when the selection covers as many items as there
                    // are unsettled ones. The tag "1" or "0" mirrors the icon so the click handler
                    // knows which way to toggle.
                    if (map.isNotEmpty() && map.size == selectList.size) {
                        requireView().findViewById<ImageView>(R.id.selectReconciliation_image)
                            .setImageResource(R.mipmap.ic_select_check)
                        requireView().findViewById<ImageView>(R.id.selectReconciliation_image).tag =
                            "1"
                    } else {
                        requireView().findViewById<ImageView>(R.id.selectReconciliation_image)
                            .setImageResource(R.mipmap.ic_pay_unselect)
                        requireView().findViewById<ImageView>(R.id.selectReconciliation_image).tag =
                            "0"
                    }


                    // The sign picks the label (negative means payable, otherwise receivable),
                    // while the text always shows the absolute value.
                    if (money < 0) {
                        requireView().findViewById<TextView>(R.id.reconciliationPrice_tv).text =
                            "应支付$moneyStr"
                    } else {
                        requireView().findViewById<TextView>(R.id.reconciliationPrice_tv).text =
                            "应收款$moneyStr"
                    }
                } else {
                    // An empty selection resets both the label and the select-all icon to the
                    // unselected state.
                    requireView().findViewById<TextView>(R.id.reconciliationPrice_tv).text =
                        "请勾选账单"

                    requireView().findViewById<ImageView>(R.id.selectReconciliation_image)
                        .setImageResource(R.mipmap.ic_pay_unselect)
                    requireView().findViewById<ImageView>(R.id.selectReconciliation_image).tag =
                        "0"
                }
            }
        })
        // Sets the starting prompt before any selection exists; the selection callback only
        // updates the label after a change.
        requireView().findViewById<TextView>(R.id.reconciliationPrice_tv).text = "请勾选账单"
        requireView().findViewById<ImageView>(R.id.selectReconciliation_image)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The tag is read as a String; "0" means select all and anything else means
                    // clear.
                    val tag = requireView().findViewById<ImageView>(R.id.selectReconciliation_image).tag as String
                    //全选
                    if ("0" == tag) {
                        //1、获取未结算的所有账单
                        val noBillList = mList.filter { it.isSettle == 0 }
                        //2、把全选的添加到map集合中
                        noBillList.forEach {
                            // The map is keyed by orderId, so items that are already selected are
                            // overwritten rather than counted twice.
                            mAdapter.map[it.orderId] = it
                        }
                        // The total is summed over the entire selection map using the same sign
                        // rule as the adapter callback.
                        var money = 0.0
                        //求和
                        mAdapter.map.mapKeys {
                            money += if (mAdapter.map[it.key]?.settleType == 1) {
                                -mAdapter.map[it.key]?.amount!!
                            } else {
                                mAdapter.map[it.key]?.amount!!
                            }
                        }
                        //取绝对值
                        val moneyStr = df.format(kotlin.math.abs(money))
                        if (money < 0) {
                            requireView().findViewById<TextView>(R.id.reconciliationPrice_tv).text =
                                "应支付$moneyStr"
                        } else {
                            requireView().findViewById<TextView>(R.id.reconciliationPrice_tv).text =
                                "应收款$moneyStr"
                        }
                        //4、勾选选择框
                        requireView().findViewById<ImageView>(R.id.selectReconciliation_image)
                            .setImageResource(R.mipmap.ic_select_check)
                        requireView().findViewById<ImageView>(R.id.selectReconciliation_image).tag =
                            "1"
                    } else {
                        // Clearing the adapter's map deselects everything, including items the
                        // user ticked one by one.
                        mAdapter.map.clear()
                        requireView().findViewById<TextView>(R.id.reconciliationPrice_tv).text =
                            "请勾选账单"

                        requireView().findViewById<ImageView>(R.id.selectReconciliation_image)
                            .setImageResource(R.mipmap.ic_pay_unselect)
                        requireView().findViewById<ImageView>(R.id.selectReconciliation_image).tag =
                            "0"
                    }
                    // Redraws the rows so their checkboxes match the updated selection map.
                    mAdapter.notifyDataSetChanged()
                }
            })
        requireView().findViewById<TextView>(R.id.reconciliation_tv)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    //结算
                    postCostService()
                }
            })
        // Only onRefresh does any work; the spinner is stopped in getData's onFinish, whether the
        // request succeeds or fails.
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
        // Reloads each time the fragment becomes visible, so switching back to this page always
        // fetches fresh data.
        addOnVisibilityChangedListener(object : OnFragmentVisibilityChangedListener {
            override fun onFragmentVisibilityChanged(visible: Boolean) {
                if (visible) {
                    //结算列表
                    getData()
                }
            }
        })

    }

    /**
     * Builds the query from the fields, posts it as JSON, and on success replaces mList and
     * refreshes the adapter.
     */
    fun getData() {
        map.clear()
        map["settleState"] = state.toString()
        map["peerWayId"] = peerWayId.toString()
        if ("null" != settleType) {
            map["settleType"] = settleType
        }
        if (!startDate.isNullOrEmpty()) {
            map["startDate"] = startDate
        }
        if ("null" != endDate) {
            map["endDate"] = endDate
        }
        val jsonStr = GsonUtil.toJson(map)
        OkgoNet.instance.post(
            API.querySettleItemList,
            jsonStr,
            object : HoCallback<NewQuerySettleItemVo>() {
                override fun handleSuccess(
                    json: String,
                    response: HoBaseResponse<NewQuerySettleItemVo>
                ) {
                    // The response can arrive after the view is destroyed; requireView would
                    // throw, so the handler stops here.
                    if (view == null) return
                    val body = response.body
                    // The list is cleared even when the body is null, so a response without a body
                    // shows an empty list.
                    mList.clear()
                    if (null != body) {
                        if (!body.thSettleItemVOList.isNullOrEmpty()) {
                            mList.addAll(body.thSettleItemVOList)
                        }
                    }
                    val selectList = mList.filter { it.isSettle == 0 }
                    // The settle button bar is hidden when no item is unsettled, because there is
                    // nothing left to submit.
                    if (selectList.isEmpty()) {
                        requireView().findViewById<LinearLayout>(R.id.button_layout).gone()
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.button_layout).visible()
                    }
                    // The no-data layout is attached only when the list is empty; it is inflated
                    // against the RecyclerView.
                    if (mList.isEmpty()) {
                        val inflate = ResourceUtil.inflate(
                            R.layout.block_no_data,
                            requireView().findViewById<RecyclerView>(R.id.recyclerView)
                        )
                        mAdapter.setEmptyView(inflate)
                    }
                    mAdapter.notifyDataSetChanged()
                }

                override fun onFinish() {
                    super.onFinish()
                    // Uses ?. here because onFinish also runs after the view may already be gone.
                    view?.findViewById<QMUIPullRefreshLayout>(R.id.pullRefresh)
                        ?.finishRefresh()
                }

                override fun onErrorResponse(err: String) {
                    // Any error shows the shared message from HoCallback rather than the error
                    // text it receives.
                    ToastUtils.show(HoCallback.errtisp)
                }
            });
    }

    /**
     * post
     */
    private fun postCostService() {
        // Submitting with nothing selected only shows a prompt, and no request is sent.
        if (mAdapter.map.isNullOrEmpty()) {
            ToastUtils.show("请勾选账单")
            return
        }
        val selectlist: MutableList<String> = java.util.ArrayList()
        // Collects the orderId of each selected item; the request body is {"orderIdList": [...]}.
        mAdapter.map.mapKeys {
            selectlist.add(mAdapter.map[it.key]?.orderId!!)
        }

        val map = HashMap<String, Any>()
        map["orderIdList"] = selectlist

        // The loading dialog is shown in onStart and dismissed in onFinish, so it closes on both
        // success and failure.
        val dialg = DialogUtil.createAVLoadingDialog(context as Activity?, "提交中", "请稍后")
        val jsonStr = GsonUtil.toJson(map)
        LogUtils.e(jsonStr)
        OkgoNet.instance.post(
            API.updateSettleState,
            jsonStr,
            object : HoCallback<Any>() {
                override fun onErrorResponse(err: String) {
                    ToastUtils.show(HoCallback.errtisp)
                }

                override fun handleSuccess(
                    json: String,
                    response: HoBaseResponse<Any>
                ) {
                    // The toast comes before the view check, so the user still sees the result
                    // after leaving the screen.
                    if (state != 1 && state != 2) {
                        ToastUtils.show("结算成功")
                    } else {
                        ToastUtils.show("对账成功")
                    }
                    if (view == null) return
                    // Casting requireActivity() requires the host to be OutSettlementListActivity;
                    // any other host throws here.
                    val fragmentList = (requireActivity() as OutSettlementListActivity).fragments
                    for (fragment in fragmentList) {
                    }

                    // Clear the selection and reload so the submitted items come back with their
                    // new settle state, then reset the total label.
                    mAdapter.map.clear()
                    getData()
                    requireView().findViewById<TextView>(R.id.reconciliationPrice_tv).text =
                        "请勾选账单"
                }

                override fun onStart() {
                    super.onStart()
                    dialg.show()
                }

                override fun onFinish() {
                    super.onFinish()
                    dialg.dismiss()
                }
            })
    }

    companion object {
        @JvmStatic
        fun install(state: Int, peerWayId: Int): OutSettlementFragment {
            val arguments = Bundle()
            val pageFragment = OutSettlementFragment()
            arguments.putInt("state", state)
            arguments.putInt("peerWayId", peerWayId)
            pageFragment.arguments = arguments
            return pageFragment
        }
    }

}
