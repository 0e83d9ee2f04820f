/*
 * Handles the submit click by validating the meal price and the selected travel records, then
 * builds a BusReportorderDto with one task holding one travel entry per non-null record. Each
 * entry carries only its positive fee items. A BigDecimal total is summed from the items in 元 plus
 * the meal products, and it is shown in a TopUpTispPopup together with PostReportCallback, which
 * receives the DTO.
 */
package zxm.android.car.company.reportorde.busreport

import android.view.View
import android.widget.EditText
import java.math.BigDecimal
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import zxm.android.car.R
import zxm.android.car.company.reportorde.busreport.model.BusReportorderDto
import zxm.android.car.company.topup.view.TopUpTispPopup

internal class SubmitClickListener(private val activity: BusSubReportOrderActivity) :
        View.OnClickListener {

    override fun onClick(v: View) {
        val mealsPrice_et = activity.findViewById<EditText>(R.id.mealsPrice_et)
        val mealPriceStr = mealsPrice_et.text.toString().trim()
        if (mealPriceStr.isEmpty()) {
            ToastUtils.show("请输入每餐费用")
            return
        }
        val selectfeeReportTravelMap = activity.mSharedViewModel.selectfeeReportTravelMap
        // A null or empty selection shows a toast and stops.
        if (selectfeeReportTravelMap == null || selectfeeReportTravelMap.isEmpty()) {
            ToastUtils.show("请添加账单")
            return
        }

        // With no report detail loaded, the handler returns silently without a toast.
        val mEffReportOrderDetail = activity.mEffReportOrderDetail ?: return


        val busSubReportOrder = BusReportorderDto()
        busSubReportOrder.orderId = mEffReportOrderDetail.orderId
        busSubReportOrder.reportMonth = mEffReportOrderDetail.reportMonth
        // The lists are attached before they are filled, so the items added later end up inside
        // busSubReportOrder.
        val feeReportTaskVOListBeans =
                ArrayList<BusReportorderDto.FeeReportTaskVOListBean>()
        busSubReportOrder.feeReportTaskVOList = feeReportTaskVOListBeans

        val feeReportTaskVOListBean =
                BusReportorderDto.FeeReportTaskVOListBean()
        val feeReportTravelVOListBeans =
                ArrayList<BusReportorderDto.FeeReportTravelVOListBean>()
        feeReportTaskVOListBean.taskId = mEffReportOrderDetail.taskId
        feeReportTaskVOListBean.feeReportTravelVOList = feeReportTravelVOListBeans

        feeReportTaskVOListBeans.add(feeReportTaskVOListBean)
        // BigDecimal keeps the sum exact, e.g. 0.1 + 0.2 gives 0.3.
        var fee = BigDecimal.ZERO

        //主数据对账
        activity.mSharedViewModel.selectfeeReportTravelMap.mapNotNull { map ->
            //对账话单VO对象
            val travel = map.value
            return@mapNotNull travel?.run {
                //子数据对账
                val feeReportTravelVOListBean =
                        BusReportorderDto.FeeReportTravelVOListBean()
                feeReportTravelVOListBean.startAddr = startAddr
                feeReportTravelVOListBean.endAddr = endAddr
                feeReportTravelVOListBean.startTime = startTime
                feeReportTravelVOListBean.endTime = endTime
                feeReportTravelVOListBean.startMileage = startMileage
                feeReportTravelVOListBean.endMileage = endMileage
                feeReportTravelVOListBean.travelDate = travelDate
                feeReportTravelVOListBean.travelRecordId = travelRecordId
                // When the fee list is null, the travel entry is still added, but with no fee
                // items.
                feeItemDetailVOList?.run {
                    val feeItemDetailVOListBeans =
                            ArrayList<BusReportorderDto.FeeItemDetailVOListBean>()
                    forEach {
                        val itemValue = it.itemValue
                        if (itemValue.isNullOrEmpty()) {
                            return@forEach
                        } else {
                            //等于0不提交
                            if (itemValue.toDouble() <= 0) {
                                return@forEach
                            }
                        }
                        val bean =
                                BusReportorderDto.FeeItemDetailVOListBean()
                        bean.itemId = it.itemId
                        bean.itemValue = it.itemValue
                        feeItemDetailVOListBeans.add(bean)
                        // Only items whose unit is 元 are added to the total.
                        if ("元" == it.itemUnit) {
                            //计算总费用
                            fee += itemValue.toBigDecimal()
                        }
                        // The field is read again for each item, so it uses the same text that was
                        // validated at the top.
                        val mealsPrice_et = activity.findViewById<EditText>(R.id.mealsPrice_et)
                        val trim = mealsPrice_et.text
                                .toString()
                                .trim()
                        //餐费
                        if ("25" == it.itemId && !it.itemValue.isNullOrEmpty() && trim.isNotEmpty()) {
                            val itemFee = it.itemValue!!.toDouble() * trim.toDouble()
                            // If the meal price is zero or negative, the total is left unchanged,
                            // but the "35" item is still added.
                            if (itemFee > 0.0) {
                                fee += it.itemValue!!.toBigDecimal() * trim.toBigDecimal()
                            }
                            val bean =
                                    BusReportorderDto.FeeItemDetailVOListBean()
                            bean.itemId = "35"
                            // The value is formatted from the double, so it always has a decimal
                            // part such as "30.0".
                            bean.itemValue = itemFee.toString()
                            feeItemDetailVOListBeans.add(bean)
                        }
                    }
                    feeReportTravelVOListBean.feeItemDetailVOList = feeItemDetailVOListBeans
                }
                feeReportTravelVOListBeans.add(feeReportTravelVOListBean)
            }
        }
        // Nothing is sent here. The DTO goes to SubmitConfirmCallback, and the popup shows the
        // exact decimal total, e.g. "账单总费用为30.0元".
        XPopup.Builder(activity)
                .popupAnimation(PopupAnimation.TranslateFromTop)
                .hasStatusBarShadow(true)
                .dismissOnBackPressed(true)
                .asCustom(
                        TopUpTispPopup(
                                activity,
                                PostReportCallback(activity, busSubReportOrder),
                                "账单总费用",
                                "账单总费用为" + fee.toPlainString() + "元"
                        )
                )
                .show()
        return
    }

}
