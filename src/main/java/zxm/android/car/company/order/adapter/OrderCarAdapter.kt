package zxm.android.car.company.order.adapter

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation

import java.text.ParseException

import zxm.android.car.R
import zxm.android.car.company.order.AddOrderActivity
import zxm.android.car.company.order.OrderListActivity
import zxm.android.car.company.order.TimeGunPopup
import zxm.android.car.company.order.bus.AddBusOrderActivity
import zxm.android.car.company.order.dto.UpdateOrderStateDto
import zxm.android.car.company.order.task.AddOrderTaskActivity
import zxm.android.car.company.order.vo.OrdersVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.util.ContactUtil
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.LogX

class OrderCarAdapter(data: MutableList<OrdersVo>, state: Int) :
    BaseQuickAdapter<OrdersVo, BaseViewHolder>(R.layout.item_order, data) {

    override fun convert(helper: BaseViewHolder, item: OrdersVo) {

        //adapter最后一项不显示h分割线adapterPosition
        if (helper.bindingAdapterPosition == data.size - 1) {
            helper.setGone(R.id.z_tv, false)
        } else {
            helper.setGone(R.id.z_tv, true)
        }

        helper.setGone(R.id.remark_ll, true)
        item.remark?.let { s ->
            if (s.isNotEmpty()) {
                helper.setGone(R.id.remark_ll, false)
                helper.setText(R.id.remark_tv, item.remark)
            }
        }


        val nameTv = helper.getView<TextView>(R.id.name)
        nameTv.text = item.custWayName

        val travelTimeTv = helper.getView<TextView>(R.id.travelTime_tv)
        if (item.endDate.isNullOrEmpty()) {
            travelTimeTv.text = item.startDate + "-" + item.preEndDate
        } else {
            travelTimeTv.text = item.startDate + "-" + item.endDate
        }
        val stateTv = helper.getView<TextView>(R.id.order_sateus)
        val state = item.state

        when (state) {
            1 -> {
                stateTv.text = "待处理"
                stateTv.setTextColor(context.resources.getColor(R.color.dengdai))
                stateTv.setTextColor(Color.parseColor("#FF5D1C"))
            }
            2 -> {
                stateTv.text = "进行中"
                stateTv.setTextColor(context.resources.getColor(R.color.jinxingzhong))
            }
            3 -> {
                stateTv.text = "已完成"
                stateTv.setTextColor(context.resources.getColor(R.color.yiwancehng))
            }
            4 -> {
                stateTv.text = "拒绝接单"
                stateTv.setTextColor(context.resources.getColor(R.color.jujue))
            }
            5 -> {
                stateTv.text = "已删除"
                stateTv.setTextColor(context.resources.getColor(R.color.jujue))
            }
            6 -> {
                stateTv.text = "已取消"
                stateTv.setTextColor(context.resources.getColor(R.color.quxiao))
            }
        }
        val pickDriverTV = helper.getView<TextView>(R.id.pickDriver_btn)
        if (item.pickDriverFlag == 1) {
            if (item.state != 1 && item.state != 6) {
                pickDriverTV.visible()
            } else {
                pickDriverTV.gone()
            }
        } else {
            pickDriverTV.gone()
        }

        pickDriverTV.setOnClickListener {
            Intent(context, PickDriverActivity::class.java)
                .apply {
                    putExtra("orderId", item.orderId)
                    context.startActivity(this)
                }
        }

        helper.setGone(R.id.confirm_order, true)
        helper.setGone(R.id.taskCount_ll, true)
        helper.setGone(R.id.refuse_order, true)
        helper.setGone(R.id.operate_order, true)
        helper.setGone(R.id.cancel_order, true)
        helper.setGone(R.id.completeOrder_tv, true)
        if (state == 3 || state == 6) {
            helper.setGone(R.id.id_bigMenu, true)
            helper.setGone(R.id.menu_line_view, true)
        } else {
            helper.setGone(R.id.id_bigMenu, false)
            helper.setGone(R.id.menu_line_view, false)
        }


        if (1 == state) {//待处理状态
            if (item.isDeal == 1) {
                helper.setGone(R.id.taskCount_ll, false)
                helper.setGone(R.id.cancel_order, false)
            } else {
                helper.setGone(R.id.confirm_order, false)
                helper.setGone(R.id.refuse_order, false)
            }
        } else if (2 == state) {//进行中状态
            helper.setGone(R.id.cancel_order, false)
            helper.setGone(R.id.taskCount_ll, true)
            helper.setGone(R.id.completeOrder_tv, false)
            helper.getView<TextView>(R.id.completeOrder_tv).setOnClickListener {
                //弹出填写结束时间popup
                XPopup.Builder(context)
                    .hasStatusBarShadow(true)
                    .dismissOnBackPressed(true)
                    .popupAnimation(PopupAnimation.TranslateFromTop)
                    .asCustom(TimeGunPopup(context, object : TimeGunPopup.CC {
                        override fun cc(timestr: String) {
                            HashMap<String, Any>().apply {
                                put("orderId", item.orderId)
                                put("orderType", 1)
                                put("endDate", timestr)
                            }.run {
                                val json = GsonUtil.toJson(this)
                                val dialog =
                                    DialogUtil.createAVLoadingDialog(context as FragmentActivity, "取消中...", "请稍后")
                                OkgoNet.instance.post(API.completeOrder, json, object : HoCallback<Any>() {
                                    override fun onStart() {
                                        super.onStart()
                                        dialog.show()
                                    }

                                    override fun onFinish() {
                                        super.onFinish()
                                        dialog.dismiss()
                                    }

                                    override fun handleSuccess(response: String, result: HoBaseResponse<Any>) {
                                        ToastUtils.show("订单已完成")
                                        context.sendBroadcast(Intent(OrderListActivity.action_Refresh))
                                    }

                                    override fun onErrorResponse(err: String) {
                                        ToastUtils.show(HoCallback.errtisp)
                                    }

                                })
                            }
                        }

                    }))
                    .show()
            }
        }
        helper.getView<TextView>(R.id.cancel_order).setOnClickListener {
            DialogUtil.createConfirmDialog(context as FragmentActivity, "是否取消该订单", R.string.confirm, View.OnClickListener {
                HashMap<String, Any>().apply {
                    put("orderId", item.orderId)
                    put("orderType", 1)
                }.run {
                    val json = GsonUtil.toJson(this)
                    val dialog =
                        DialogUtil.createAVLoadingDialog(context as FragmentActivity, "取消中...", "请稍后")
                    OkgoNet.instance.post(API.cancleOrder, json, object : HoCallback<Any>() {
                        override fun onStart() {
                            super.onStart()
                            dialog.show()
                        }

                        override fun onFinish() {
                            super.onFinish()
                            dialog.dismiss()
                        }

                        override fun handleSuccess(response: String, result: HoBaseResponse<Any>) {
                            ToastUtils.show("取消成功")
                            context.sendBroadcast(Intent(OrderListActivity.action_Refresh))
                        }

                        override fun onErrorResponse(err: String) {
                            ToastUtils.show(HoCallback.errtisp)
                        }

                    })
                }
            }).show()
        }
        helper.setText(R.id.taskCount_tv, item.taskCount.toString()).setText(R.id.carCount_tv, " / " + item.carCount)
        helper.getView<TextView>(R.id.taskCount_ll).setOnClickListener {
            Intent(context, AddOrderTaskActivity::class.java).apply {
                putExtra("orderId", item.orderId)
                putExtra("from", 1)
                context.startActivity(this)
            }
        }
        helper.getView<TextView>(R.id.car_count).text = item.carCount.toString() + "辆"
        val carSeatTv = helper.getView<TextView>(R.id.car_seat)

        try {
            carSeatTv.text = item.seatStr
            carSeatTv.visible()
            val carLvTv = helper.getView<TextView>(R.id.car_carLevel)
            carLvTv.visible()
            carLvTv.text = item.carPackageName
        } catch (e: ParseException) {
            LogX.e(e)
        }

        helper.getView<TextView>(R.id.contact).text = "" + item.booker
        helper.getView<TextView>(R.id.contact_tv).let {
            when (item.useWay) {
                1 -> {
                    it.text = "散租"
                    it.setBackgroundResource(R.drawable.shape_rizhu)
                }
                2 -> {
                    it.text = "班车"
                    it.setBackgroundResource(R.drawable.shape_zijia)
                }
                3 -> {
                    it.text = "单接/送"
                    it.setBackgroundResource(R.drawable.shape_danjiesong)
                }
                4 -> {
                    it.text = "长租"
                    it.setBackgroundResource(R.drawable.shape_changzu)
                }
                5 -> {
                    it.text = "顺风车"
                    it.setBackgroundResource(R.drawable.shape_shunfengche)
                }
                6 -> {
                    it.text = "套单车"
                    it.setBackgroundResource(R.drawable.shape_taodanche)
                }
            }
        }


        // 点击电话图标 弹出拨打电话窗口
        helper.getView<ImageView>(R.id.phone_iamge).setOnClickListener {
            ContactUtil.dial(context, item.bookerTel)
        }


        val earlyStr = helper.getView<TextView>(R.id.early_time)
        earlyStr.gone()

        if (item.useWay == 2) {//班车
            helper.setGone(R.id.busLineName_ll, false)
            helper.setGone(R.id.travelInfo_ll, true)
            helper.setGone(R.id.endAddr_ll, true)

            helper.setText(R.id.busLineName_tv, item.busLineName)
            if (item.busMod == "0") {
                earlyStr.visible()
                earlyStr.text = "穿梭巴士"
            }
            if (item.busMod == "1") {
                earlyStr.visible()
                earlyStr.text = "固定线路"
            }
        } else {//非班车
            helper.setGone(R.id.busLineName_ll, true)

            helper.getView<TextView>(R.id.travelInfo_tv).text = item.startAddr

            if (item.startAddr.isNullOrEmpty()) {
                helper.getView<View>(R.id.travelInfo_ll).gone()
            } else {
                helper.getView<View>(R.id.travelInfo_ll).visible()
            }

            helper.getView<TextView>(R.id.endAddr_tv).text = item.endAddr
            if (item.endAddr.isNullOrEmpty()) {
                helper.getView<View>(R.id.endAddr_ll).gone()
            } else {
                helper.getView<View>(R.id.endAddr_ll).visible()
            }

            //长租、散租按服务类型显示地址标题
            if (item.useWay == 4 && item.driveServiceType == 1) {//长租 单接送  送 还
                helper.setText(R.id.startAddressTitle_tv, "送车地点:")
                helper.setText(R.id.endAddressTitle_tv, "还车地点:")
                helper.getView<View>(R.id.travelInfo_ll).visible()
                helper.getView<View>(R.id.endAddr_ll).visible()
            } else if (item.useWay == 4 && item.driveServiceType == 2) {//长租 带驾  只显示用车地点
                helper.setText(R.id.startAddressTitle_tv, "用车地点:")
                helper.setText(R.id.travelInfo_tv, item.startAddr)
                helper.getView<View>(R.id.travelInfo_ll).visible()
                helper.getView<View>(R.id.endAddr_ll).gone()
            } else if (item.useWay == 1 && item.driveServiceType == 1) {//散租 单接送  送车地点 接车地点
                helper.setText(R.id.startAddressTitle_tv, "送车地点:")
                helper.setText(R.id.endAddressTitle_tv, "接车地点:")
                helper.getView<View>(R.id.travelInfo_ll).visible()
                helper.getView<View>(R.id.endAddr_ll).visible()
            } else if (item.useWay == 1 && item.driveServiceType == 2) {//散租 带驾  出发地  目的地
                helper.setText(R.id.startAddressTitle_tv, "出发地:")
                helper.setText(R.id.endAddressTitle_tv, "目的地:")
                helper.getView<View>(R.id.travelInfo_ll).visible()
                helper.getView<View>(R.id.endAddr_ll).visible()
            } else {
                helper.setText(R.id.startAddressTitle_tv, "出发地:")
                helper.setText(R.id.endAddressTitle_tv, "目的地:")
                helper.getView<View>(R.id.travelInfo_ll).visible()
                helper.getView<View>(R.id.endAddr_ll).visible()
            }
        }

        //  1 确认接单 2 拒绝接单
        helper.getView<TextView>(R.id.confirm_order).setOnClickListener {
            DialogUtil.createConfirmDialog(context as FragmentActivity, "是否确认接单", R.string.confirm, View.OnClickListener {
                dealOrder(item.orderId, 1)
            }).show()
        }
        helper.getView<TextView>(R.id.refuse_order).setOnClickListener {
            DialogUtil.createConfirmDialog(context as FragmentActivity, "是否拒绝订单", R.string.confirm, View.OnClickListener {
                dealOrder(item.orderId, 2)
            }).show()
        }
        helper.getView<TextView>(R.id.operate_order).setOnClickListener {
            DialogUtil.createConfirmDialog(context as FragmentActivity, "是否删除订单", R.string.confirm, View.OnClickListener {
                updateOrderState(item.orderId, 5)
            }).show()
        }

        helper.itemView.setOnClickListener {
            if (item.useWay == 2) {//班车单管理
                Intent(context, AddBusOrderActivity::class.java).apply {
                    putExtra("orderId", item.orderId)
                    putExtra("from", 1)
                    context.startActivity(this)
                }
            } else {//其他订单管理
                Intent(context, AddOrderActivity::class.java).apply {
                    putExtra("orderId", item.orderId)
                    putExtra("taskCount", item.taskCount)
                    putExtra("orderState", item.state)
                    context.startActivity(this)
                }
            }
        }
    }

    /**
     * 处理订单
     */
    fun updateOrderState(orderId: String, state: Int) {
        UpdateOrderStateDto().apply {
            this.orderId = orderId
            this.state = state
        }.let {
            val json = GsonUtil.toJson(it)
            val dialog = DialogUtil.createAVLoadingDialog(context as FragmentActivity, "提交中...", "请稍后")

            OkgoNet.instance.post(API.updateOrderState, json, object : HoCallback<Any>() {
                override fun onStart() {
                    super.onStart()
                    dialog.show()
                }

                override fun onFinish() {
                    super.onFinish()
                    dialog.dismiss()
                }

                override fun handleSuccess(response: String, result: HoBaseResponse<Any>) {
                    if (state == 2) {
                        ToastUtils.show("接单成功")
                    } else if (state == 4) {
                        ToastUtils.show("拒绝订单成功")
                    } else {
                        ToastUtils.show("删除订单成功")
                    }
                    context.sendBroadcast(Intent(OrderListActivity.action_Refresh))
                }

                override fun onErrorResponse(err: String) {
                    ToastUtils.show(HoCallback.errtisp)
                }
            })
        }
    }

    /**
     * 处理订单
     */
    fun dealOrder(orderId: String, state: Int) {
        HashMap<String, Any>().apply {
            put("orderId", orderId)
            put("dealType", state)
        }.run {
            val json = GsonUtil.toJson(this)
            val dialog = DialogUtil.createAVLoadingDialog(context as FragmentActivity, "提交中...", "请稍后")
            OkgoNet.instance.post(API.dealOrder, json, object : HoCallback<Any>() {
                override fun onStart() {
                    super.onStart()
                    dialog.show()
                }

                override fun onFinish() {
                    super.onFinish()
                    dialog.dismiss()
                }

                override fun handleSuccess(response: String, result: HoBaseResponse<Any>) {
                    if (state == 1) {
                        ToastUtils.show("接单成功")
                    } else if (state == 2) {
                        ToastUtils.show("拒绝订单成功")
                    } else {
                        ToastUtils.show("删除订单成功")
                    }
                    context.sendBroadcast(Intent(OrderListActivity.action_Refresh))
                }

                override fun onErrorResponse(err: String) {
                    ToastUtils.show(HoCallback.errtisp)
                }

            })
        }
    }
}
