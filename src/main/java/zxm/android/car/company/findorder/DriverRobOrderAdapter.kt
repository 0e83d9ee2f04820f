/*
 * Binds each FindOrderVo to a card for accepting a published order, then sends the acceptance to
 * the server. convert first hides or resets every optional view and then sets it for the current
 * item, because BaseQuickAdapter reuses holders. It also reattaches the click listeners on each
 * bind so they capture the current item. Pressing confirm_order opens a confirmation dialog whose
 * button calls showOrderPopu. That method posts the order id and, on success, opens
 * PeerOrderMagerActivity and finishes the Activity given as mRobOrderFragment.
 */
package zxm.android.car.company.findorder

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.peerorder.mager.PeerOrderMagerActivity
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.driver.popu.AddPriceBottomPopup
import zxm.android.car.util.DoElse
import zxm.android.car.util.NotDoElse
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.ScreenUtil

/**
 * mRobOrderFragment is used only to be finished after a successful confirmation.
 */
class DriverRobOrderAdapter(
    data: MutableList<FindOrderVo>,
    var mRobOrderFragment: Activity
) : BaseQuickAdapter<FindOrderVo, BaseViewHolder>(R.layout.item_driver_rob_order, data) {

    override fun convert(holder: BaseViewHolder, item: FindOrderVo) {

        // ---------- 卡片操作 ----------
        if (holder.bindingAdapterPosition == data.size - 1) {
            holder.setGone(R.id.bottom_view, false)
        } else {
            holder.setGone(R.id.bottom_view, true)
        }

        // remark_ll is hidden first and shown again only when the remark has text, so a reused
        // holder does not keep an earlier card's remark.
        holder.setGone(R.id.remark_ll, true)

        val remark = item.remark
        if (!remark.isNullOrEmpty()) {
            holder.setGone(R.id.remark_ll, false)
            holder.setText(R.id.remark_tv, remark)
        }

        // For pubType 1, 2 or 3, exactly one of day_r_tv, shun_tv and tao_o_tv is shown; any other
        // value hides all three.
        if (item.pubType == 1) {
            holder.setGone(R.id.day_r_tv, false)
        } else {
            holder.setGone(R.id.day_r_tv, true)
        }
        if (item.pubType == 2) {
            holder.setGone(R.id.shun_tv, false)
        } else {
            holder.setGone(R.id.shun_tv, true)
        }
        if (item.pubType == 3) {
            holder.setGone(R.id.tao_o_tv, false)
        } else {
            holder.setGone(R.id.tao_o_tv, true)
        }



        val state_tv = holder.getView<TextView>(R.id.state_tv)
        val confirm_order = holder.getView<TextView>(R.id.confirm_order)
        // State 1 shows 抢单中 and the confirm button and hides bglayout; state 2 shows 已被同行接单, hides
        // the button and shows bglayout.
        if (item.state == 1) {
            state_tv.text = "抢单中"
            state_tv.setTextColor(context.resources.getColor(R.color.jinxingzhong))
            visible(confirm_order)
            holder.setGone(R.id.bglayout, true)

        } else if (item.state == 2) {
            state_tv.text = "已被同行接单"
            state_tv.setTextColor(context.resources.getColor(R.color.yiwancehng))
            gone(confirm_order)
            holder.setGone(R.id.bglayout, false)
        }

        holder.setText(R.id.name_tv, item.peerWayName)
        holder.setText(R.id.start_tv, item.startAddr)
        holder.setText(R.id.end_tv, item.endAddr)
        holder.setText(R.id.name_tv, item.peerWayName)



        holder.setText(
            R.id.date_tv, item.startDate + " - " + item.preEndDate
        )
        holder.setText(R.id.distance_tv, item.distance.toString() + "公里")

        // carCategoryTv 不为空填充
        val carCategoryTv = holder.getView<TextView>(R.id.carCategory_tv)
        val carLevelTv = holder.getView<TextView>(R.id.carLevel_tv)
        val carSeriesTv = holder.getView<TextView>(R.id.carSeries_tv)
        val seatTv = holder.getView<TextView>(R.id.seat_tv)
        // Hidden first, because holders are reused and an earlier card may have shown them.
        gone(carCategoryTv)
        gone(carLevelTv)
        gone(carSeriesTv)
        gone(seatTv)

        // Each list is joined with commas, so [SUV, MPV] shows as SUV,MPV; a null or empty list
        // leaves its view hidden.
        val carCategoryTvStr = item.carCategoryList
        if (!carCategoryTvStr.isNullOrEmpty()) {
            carCategoryTv.text = carCategoryTvStr?.joinToString(",")
            visible(carCategoryTv)
        }
        val carLevelTvStr = item.carPackageList
        if (!carLevelTvStr.isNullOrEmpty()) {
            carLevelTv.text = carLevelTvStr?.joinToString(",")
            visible(carLevelTv)
        }
        val carSeriesTvStr = item.carSeriesList
        if (!carSeriesTvStr.isNullOrEmpty()) {
            carSeriesTv.text = carSeriesTvStr?.joinToString(",")
            visible(carSeriesTv)

            // 两个以上车系
            if (item.carSeriesList!!.size > 2) {
                val layoutParams = carSeriesTv.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.setMarginStart(0)
                layoutParams.bottomMargin = 24
                layoutParams.topMargin = 24
                carSeriesTv.layoutParams = layoutParams
            } else {
                // Back to the layout's margins, which an earlier card of this holder may have changed.
                val layoutParams = carSeriesTv.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.setMarginStart(ScreenUtil.dp2px(context, 8f))
                layoutParams.bottomMargin = 0
                layoutParams.topMargin = 0
                carSeriesTv.layoutParams = layoutParams
            }
        }
        // The seat text is built in two steps. minSeat alone gives, for example, 5座, and when
        // maxSeat is also present that is replaced by 5-7座. maxSeat without minSeat shows nothing.
        val minSeatStr = item.minSeat
        if (!minSeatStr.isNullOrEmpty()) {
            seatTv.text = "$minSeatStr" + "座"
            visible(seatTv)
        }


        if (!minSeatStr.isNullOrEmpty() && !item.maxSeat.isNullOrEmpty()) {
            seatTv.text = "$minSeatStr-${item.maxSeat}座"
            visible(seatTv)
        }

        // The fee is first written as rentFee plus 元. pubType 1 then rewrites it with 元/天, so 300
        // gives 300元/天; types 2 and 3 write the same text as the default.
        holder.setText(R.id.title_tv, "租车费:")
        holder.setText(R.id.total_fee_tv, "${item.rentFee}元")

        // 日租
        if (item.pubType == 1) {
            holder.setText(R.id.total_fee_tv, "${item.rentFee}元/天")
            NotDoElse(true)
        } else {
            DoElse(false)
        }

        // 顺风车

        if (item.pubType == 2) {
            holder.setText(R.id.total_fee_tv, "${item.rentFee}元")
            NotDoElse(true)
        } else {
            DoElse(false)
        }
        // 淘o

        if (item.pubType == 3) {
            holder.setText(R.id.total_fee_tv, "${item.rentFee}元")
            NotDoElse(true)
        } else {
            DoElse(false)
        }
        // Setting a listener replaces the one from the previous bind of this holder, so clicks act
        // on the item bound now.
        holder.getView<TextView>(R.id.add_price_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                XPopup.Builder(context)
                    .hasStatusBarShadow(true)
                    .dismissOnBackPressed(true)

                    .asCustom(AddPriceBottomPopup(object : AddPriceBottomPopup.Call {
                        override fun call(selectMap: HashMap<String, String>) {
                        }
                    }, context))
                    .show()
            }
        })
        holder.getView<TextView>(R.id.confirm_order).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The cast needs the adapter's context to be a SyBaseActivity; any other context
                // throws ClassCastException when the button is pressed.
                DialogUtil.createConfirmDialog(context as SyBaseActivity, "是否确认接单", R.string.confirm, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The item's orderId is sent as the subOrderId field.
                        showOrderPopu(item.orderId)
                    }
                }).show()
            }
        })


    }

    // 确认接单
    fun showOrderPopu(subOrderId: String) {

        // The request body is this map serialized to JSON by GsonUtil, with confirmSide always 1.
        val taskMap = hashMapOf<String, Any>()
        taskMap["subOrderId"] = subOrderId
       taskMap["confirmSide"] = 1

        OkgoNet.instance.post(API.confirmTask, GsonUtil.toJson(taskMap), object : HoCallback<Any?>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<Any?>) {
                // On success the app opens PeerOrderMagerActivity and then finishes the
                // constructor's Activity, which removes this list from the back stack.
                val intent = Intent(context, PeerOrderMagerActivity::class.java)
                context.startActivity(intent)
                mRobOrderFragment.finish()
            }

            override fun onErrorResponse(err: String) {
                // On failure the error text is only shown as a toast; the card and the list stay
                // as they were.
                ToastUtils.show(err)
            }

        })

    }
}
