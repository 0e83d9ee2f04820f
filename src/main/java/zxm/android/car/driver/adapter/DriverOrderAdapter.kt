/*
 * Binds a driver's task list for DriverOrderItemFragment and drives each task's actions from its
 * row. convert fills the text fields and status label, then shows the accept and refuse buttons
 * only for state 1 and the drive-out and return buttons only for state 3. Accept and refuse go
 * through a confirm dialog into confirmDriverTask or cancelTask, which post the taskId as JSON
 * and, on success, call the fragment's registerReceiver. Drive-out and return reuse popups owned
 * by the fragment, so each click writes the row's taskId onto the popup before showing it.
 */
package zxm.android.car.driver.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import zxm.android.car.R
import zxm.android.car.company.cardispatch.bean.DriverOrderVo
import zxm.android.car.company.order.LocationUtils
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.driver.DriverMainActivity
import zxm.android.car.driver.fragment.DriverOrderItemFragment
import zxm.android.car.driver.popu.AddressCenterPopup
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.util.DialogUtil
import zxm.util.GsonUtil

/**
 * 用车人任务
 */
class DriverOrderAdapter(data: MutableList<DriverOrderVo>, state: Int, var fragment: DriverOrderItemFragment) :
    BaseQuickAdapter<DriverOrderVo, BaseViewHolder>(R.layout.item_driver_adapter, data) {

    override fun convert(holder: BaseViewHolder, bean: DriverOrderVo) {
        // The last row shows view2 and every other row hides it; both branches are set because
        // holders are recycled.
        if (holder.bindingAdapterPosition == data.size - 1) {
            holder.setGone(R.id.view2, false)
        } else {
            holder.setGone(R.id.view2, true)
        }

        var navi_ll: LinearLayout = holder.getView(R.id.navi_ll)
        // fragment.activity is cast to DriverMainActivity when the row is clicked, so the cast
        // fails under any other host. The picker receives the task's start and end addresses plus
        // LocationUtils.mAddress. The chosen address is written to mAmapNaviUtils.startAdd before
        // getSrartLatlon() is called.
        navi_ll.setOnClickListener {
            val aty: DriverMainActivity =
                fragment.activity as DriverMainActivity
            XPopup.Builder(context)
                .popupPosition(PopupPosition.Bottom)
                .hasStatusBarShadow(true)//启用状态栏阴影
                .enableDrag(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnBackPressed(true)
                .asCustom(AddressCenterPopup(context, object : AddressCenterPopup.C {
                    override fun call(address: String) {
                        aty.mAmapNaviUtils.startAdd = address
                        aty.mAmapNaviUtils.getSrartLatlon()
                    }

                }, bean.startAddr, bean.endAddr, LocationUtils.mAddress))
                .show()
        }
        holder.setText(R.id.name, bean.custWayName)
            .setText(R.id.use_car_time_tv, bean.startDate + "-" + bean.preEndDate)
            .setText(R.id.rider_tv, bean.riderName)
            .setText(R.id.remk_tv, bean.remark)
            .setText(R.id.adress_tv, bean.startAddr + "-" + bean.endAddr)

        val state_tv: TextView = holder.getView(R.id.state_tv)
        // 1 is pending, 2 refused, 3 in progress and 4 completed; other values leave the previous
        // text in place.
        when (bean.state) {
            1 -> {
                // 待处理
                state_tv.text = "待处理"
            }
            2 -> {
                // 未接受
                state_tv.text = "已拒绝"
            }
            3 -> {
                // 已接受
                state_tv.text = "进行中"
            }
            4 -> {
                // 已完成
                state_tv.text = "已完成"
            }
        }

        val takeOrdir_tv: TextView = holder.getView(R.id.takeOrdir_tv)
        val cancelOrder_tv: TextView = holder.getView(R.id.cancelOrder_tv)
        val outCar_tv: TextView = holder.getView(R.id.outCar_tv)
        val inCar_tv: TextView = holder.getView(R.id.inCar_tv)

        // Visibility is set in both branches for the same recycling reason. For example, state 1
        // shows only accept and refuse, state 3 shows only drive-out and return, and state 2 or 4
        // hides all four buttons.
        if (bean.state == 1) {
            takeOrdir_tv.visible()
            cancelOrder_tv.visible()
        } else {
            takeOrdir_tv.gone()
            cancelOrder_tv.gone()
        }
        if (bean.state == 3) {
            outCar_tv.visible()
            inCar_tv.visible()
        } else {
            outCar_tv.gone()
            inCar_tv.gone()
        }
        holder.getView<TextView>(R.id.takeOrdir_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The network call starts from the dialog's confirm listener, not from this click
                // itself.
                val createConfirmDialog = DialogUtil.createConfirmDialog(
                    context as FragmentActivity,
                    "是否确认接单", R.string.confirm,
                    View.OnClickListener {
                        confirmDriverTask(bean.taskId)
                    }
                )
                createConfirmDialog.show()
            }

        })

        // This uses the same confirm flow as accept, but leads to cancelTask and the refuse
        // endpoint.
        cancelOrder_tv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val createConfirmDialog = DialogUtil.createConfirmDialog(
                    context as FragmentActivity,
                    "是否拒绝接单", R.string.confirm,
                    View.OnClickListener {
                        cancelTask(bean.taskId)
                    }
                )
                createConfirmDialog.show()
            }

        })

        holder.getView<TextView>(R.id.outCar_tv).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                // mOutCarBottomPopup is one instance shared by all rows, so the tapped row's
                // taskId is written to it right before showing. Otherwise it would still hold the
                // taskId from an earlier click. If the field is null, the assignment is skipped.
                fragment.mOutCarBottomPopup?.taskId = bean.taskId
                // 将进行中的订单【出车】
                XPopup.Builder(context)
                    .popupPosition(PopupPosition.Bottom)
                    .hasStatusBarShadow(true)//启用状态栏阴影
                    .enableDrag(false)
                    .popupAnimation(PopupAnimation.NoAnimation)
                    .dismissOnBackPressed(true)
                    .asCustom(fragment.mOutCarBottomPopup)
                    .show()
            }

        })

        inCar_tv.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                // The same shared-popup rule applies to the return popup. autoFocusEditText(false)
                // stops the popup's text field from taking focus as it appears.
                fragment.mInCarBottomPopup?.taskId = bean.taskId
                XPopup.Builder(context)
                    .popupPosition(PopupPosition.Bottom)
                    .hasStatusBarShadow(true)//启用状态栏阴影
                    .enableDrag(false)
                    .popupAnimation(PopupAnimation.NoAnimation)
                    .autoFocusEditText(false)
                    .dismissOnBackPressed(true)
                    .asCustom(fragment.mInCarBottomPopup)
                    .show()
            }

        })
    }

    /**
     * 确认接单
     */
    internal fun confirmDriverTask(taskId: String) {
        // The body is a single-key map from taskId to the row's id, turned into JSON with
        // GsonUtil.toJson.
        val params: MutableMap<String, String> = HashMap()
        params.put("taskId", taskId)
        val body = GsonUtil.toJson(params)
        // The loading dialog is shown in onStart and dismissed in onFinish, so it spans the
        // request. context must be a FragmentActivity, or the cast throws.
        val okhttp_dialog =
            DialogUtil.createAVLoadingDialog(context as FragmentActivity, "提交中...", "请稍后")
        OkgoNet.instance
            .post(API.confirmDriverTask, body, object : HoCallback<Any>() {

                override fun onStart() {
                    super.onStart()
                    okhttp_dialog.show()
                }

                // On success the fragment is notified through registerReceiver with two empty
                // strings; on failure, onErrorResponse shows the error text as a toast.
                override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                    ToastUtils.show("确认接单完成")
                    fragment!!.registerReceiver("",  "")
                }

                override fun onErrorResponse(err: String) {
                    ToastUtils.show(err)
                }

                override fun onFinish() {
                    super.onFinish()
                    okhttp_dialog.dismiss()
                }
            })


    }

    /**
     * 拒绝接单
     */
    internal fun cancelTask(taskId: String) {
        // This mirrors confirmDriverTask, except that it posts to API.refuseDriverTask and its
        // success toast reports the refusal.
        val params: MutableMap<String, String> = HashMap()
        params.put("taskId", taskId)
        val body = GsonUtil.toJson(params)
        val okhttp_dialog =
            DialogUtil.createAVLoadingDialog(context as FragmentActivity, "提交中...", "请稍后")
        OkgoNet.instance
            .post(API.refuseDriverTask, body, object : HoCallback<Any>() {

                override fun onStart() {
                    super.onStart()
                    okhttp_dialog.show()
                }

                override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                    ToastUtils.show("拒绝接单完成")
                    fragment!!.registerReceiver("",  "")
                }

                override fun onErrorResponse(err: String) {
                    ToastUtils.show(err)
                }

                override fun onFinish() {
                    super.onFinish()
                    okhttp_dialog.dismiss()
                }
            })


    }

}
