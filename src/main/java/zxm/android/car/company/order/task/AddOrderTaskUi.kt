/*
 * Controls which parts of the order task editing screen are shown and which can be edited, by
 * working directly on the passed activity's views and flags. The two dispatch setups,
 * manualScheduUi and aKeyRelease, each first call defultGone to hide every optional section, then
 * show only the sections their mode needs. Switching from one mode to the other therefore fully
 * replaces the earlier layout for those sections. They read the activity's mIsOwn, mUseWay and
 * mOrderDriveServiceType, so those must be set before either is called. The isClick and isInput
 * methods only change enabled state and can be called any time after the layout exists.
 */
package zxm.android.car.company.order.task

import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import zxm.android.car.R
import zxm.android.car.company.cardispatch.FeeTemplateRequst
import zxm.android.car.util.gone
import zxm.android.car.util.visible

/** 任务编辑页抽出 UI 、逻辑控制 */
class AddOrderTaskUi(var activity: AddOrderTaskActivity) {

    /**手工调度UI设置 */
    fun manualScheduUi() {
        // Resetting first keeps sections shown by an earlier mode from staying visible after
        // switching to manual dispatch.
        defultGone()
        // Own vehicles show the car and driver pickers and hide the kilometre limit. Other
        // vehicles show car, peer company, delivery, template price and the limit, but no driver.
        if (activity.mIsOwn) {
            //如果是自有
            activity.findViewById<LinearLayout>(R.id.travelCar_layout).visible()
            activity.findViewById<LinearLayout>(R.id.driverName_layout).visible()
            activity.findViewById<LinearLayout>(R.id.isLimitKilo_layout).gone()
        } else {
            activity.findViewById<LinearLayout>(R.id.travelCar_layout).visible()
            activity.findViewById<LinearLayout>(R.id.peerCompany_layout).visible()
            activity.findViewById<LinearLayout>(R.id.deliveryTh_layout).visible()
            activity.findViewById<LinearLayout>(R.id.templatePrice_layout).visible()
            activity.findViewById<LinearLayout>(R.id.isLimitKilo_layout).visible()
            // This runs after the visibility settings above, so whatever it sets on these same
            // views is what remains.
            activity.setUseWayUi()
        }
    }

    /**一键调度UI设置 */
    fun aKeyRelease() {
        // Uses the same reset-then-show pattern as manual dispatch. The method ends by writing
        // into templatePrice_tv the text that setCustFeeTemplateData returns for key 2 and the
        // entry stored under 2 in FeeTemplateRequst.dataMap.
        defultGone()
        // This is called before the explicit toggles below, so the later calls here decide the
        // final state of the car, circle, template, limit, self-drive and delivery views.
        activity.setUseWayUi()
        activity.findViewById<LinearLayout>(R.id.travelCar_layout).gone()
        activity.findViewById<LinearLayout>(R.id.carRentalCircle_layout).visible()
        activity.findViewById<LinearLayout>(R.id.templatePrice_layout).visible()
        activity.findViewById<LinearLayout>(R.id.isLimitKilo_layout).visible()
        // Only use ways 1 and 4 switch between self-drive and delivery. For any other value, both
        // rows stay as defultGone and setUseWayUi left them.
        if (activity.mUseWay == 1 || activity.mUseWay == 4) {
            //按服务类型切换自驾与送车栏
            activity.run {
                // Exactly one of the two rows ends up visible. Service type 1 shows delivery; any
                // other value, such as 2, shows self-drive and hides delivery.
                if (mOrderDriveServiceType == 1) {
                    activity.findViewById<LinearLayout>(R.id.selfDriving_layout).gone()
                    activity.findViewById<LinearLayout>(R.id.deliveryTh_layout).visible()
                } else {
                    activity.findViewById<LinearLayout>(R.id.selfDriving_layout).visible()
                    activity.findViewById<LinearLayout>(R.id.deliveryTh_layout).gone()
                }
            }
        }
        //模板名称设置
        activity.findViewById<TextView>(R.id.templatePrice_tv).text =
            activity.setCustFeeTemplateData(2, FeeTemplateRequst.dataMap[2])
    }

    /** defult UI */
    fun defultGone() {
        // Hides 22 views: one TextView and the rest LinearLayouts. Any new section that should
        // disappear on a mode change must be listed here too.
        activity.run {
            findViewById<LinearLayout>(R.id.travelCar_layout).gone()
            findViewById<LinearLayout>(R.id.driverName_layout).gone()
            findViewById<LinearLayout>(R.id.deliveryTh_layout).gone()
            findViewById<LinearLayout>(R.id.carRentalCircle_layout).gone()
            findViewById<LinearLayout>(R.id.peerCompany_layout).gone()
            findViewById<LinearLayout>(R.id.templatePrice_layout).gone()
            findViewById<LinearLayout>(R.id.carRentalFee_layout).gone()
            findViewById<LinearLayout>(R.id.totalPrice_layout).gone()
            findViewById<LinearLayout>(R.id.withKm_layout).gone()
            findViewById<LinearLayout>(R.id.totalKm_layout).gone()
            findViewById<LinearLayout>(R.id.withTime_layout).gone()
            findViewById<LinearLayout>(R.id.pickPrice_layout).gone()
            findViewById<LinearLayout>(R.id.selfDriving_layout).gone()
            findViewById<LinearLayout>(R.id.selfDrivePact_ll).gone()
            findViewById<LinearLayout>(R.id.proxy_Part_ll).gone()
            findViewById<LinearLayout>(R.id.includeCar_Part_ll).gone()
            findViewById<TextView>(R.id.schedulType_tv).gone()
            findViewById<LinearLayout>(R.id.taskMode_layout).gone()
            findViewById<LinearLayout>(R.id.area_layout).gone()
            findViewById<LinearLayout>(R.id.qglayout).gone()
            findViewById<LinearLayout>(R.id.calculateType_layout).gone()
            findViewById<LinearLayout>(R.id.isLimitKilo_layout).gone()
        }
    }

    /**测试数据 */
    fun setData() {
        // Fills the fields with fixed sample values, overwriting whatever the user or a loaded
        // order put there.
        activity.run {
            findViewById<TextView>(R.id.travelCar_tv).text = "雷凌"
            findViewById<TextView>(R.id.driverName_tv).text = "王师傅"
            findViewById<TextView>(R.id.carRentalCircle_tv).text = "雷凌车圈"
            findViewById<TextView>(R.id.peerCompany_tv).text = "XXX有限公司"
            findViewById<TextView>(R.id.templatePrice_tv).text = "车费，油费"
            findViewById<EditText>(R.id.carRentalFee_et).setText("500")
            findViewById<TextView>(R.id.totalPrice_tv).text = "900"
            findViewById<EditText>(R.id.withKm_et).setText("33")
            findViewById<TextView>(R.id.totalKm_tv).text = "90"
            findViewById<EditText>(R.id.withTime_et).setText("10")
            findViewById<EditText>(R.id.pickPrice_et).setText("222")
        }
    }

    /**设置单位 */
    fun setUnit() {
        // Only the unit label texts change; the values in the matching fields are left as they
        // are.
        activity.run {
            findViewById<TextView>(R.id.carRentalFee_unit_tv).text = "元/天"
            findViewById<TextView>(R.id.totalPrice_unit_tv).text = "元"
            findViewById<TextView>(R.id.withKm_unit_tv).text = "公里/天"
            findViewById<TextView>(R.id.totalKm_unit_tv).text = "公里"
            findViewById<TextView>(R.id.withTime_unit_tv).text = "小时/天"
            findViewById<TextView>(R.id.pickPrice_unit_tv).text = "元"
        }
    }

    /**是否可以点击选择车 */
    fun isClickTravelCarLayout(isCan: Boolean) {
        // The arrow icon follows the enabled state, so it shows only when the row can be tapped.
        if (isCan) {
            activity.findViewById<LinearLayout>(R.id.travelCar_layout).isEnabled = true
            activity.findViewById<ImageView>(R.id.car_arr_iamge).visible()
        } else {
            activity.findViewById<LinearLayout>(R.id.travelCar_layout).isEnabled = false
            activity.findViewById<ImageView>(R.id.car_arr_iamge).gone()
        }
    }

    /**是否可以点击选择驾驶员 */
    fun isClickDriverLayout(isCan: Boolean) {
        // Pairs the enabled state with the arrow for the driver picker, the same way as the car
        // row.
        if (isCan) {
            activity.findViewById<LinearLayout>(R.id.driverName_layout).isEnabled = true
            activity.findViewById<ImageView>(R.id.driver_arr_iamge).visible()
        } else {
            activity.findViewById<LinearLayout>(R.id.driverName_layout).isEnabled = false
            activity.findViewById<ImageView>(R.id.driver_arr_iamge).gone()
        }
    }

    /**是否可以点击选择车圈货圈 */
    fun isClickCarRentalCircleLayout(isCan: Boolean) {
        // Pairs the enabled state with the arrow for the car rental circle picker.
        if (isCan) {
            activity.findViewById<LinearLayout>(R.id.carRentalCircle_layout).isEnabled = true
            activity.findViewById<ImageView>(R.id.carRentalCircle_arr_iamge).visible()
        } else {
            activity.findViewById<LinearLayout>(R.id.carRentalCircle_layout).isEnabled = false
            activity.findViewById<ImageView>(R.id.carRentalCircle_arr_iamge).gone()
        }
    }

    /** 是否可以选择模板价格 */
    fun isClickTemplatePriceLayout(isCan: Boolean) {
        // Pairs the enabled state with the arrow for the template price picker. This does not
        // change whether the row is visible.
        if (isCan) {
            activity.findViewById<LinearLayout>(R.id.templatePrice_layout).isEnabled = true
            activity.findViewById<ImageView>(R.id.templatePrice_arr_iamge).visible()
        } else {
            activity.findViewById<LinearLayout>(R.id.templatePrice_layout).isEnabled = false
            activity.findViewById<ImageView>(R.id.templatePrice_arr_iamge).gone()
        }
    }

    /**
     * Input fields have no arrow, so only the enabled flag changes and the current text stays.
     */
    fun isInputCarRentalFee(isCan: Boolean) {
        activity.findViewById<EditText>(R.id.carRentalFee_et).isEnabled = isCan
    }

    fun isInputAllRentalFee(isCan: Boolean) {
        activity.findViewById<EditText>(R.id.allRentalFee_et).isEnabled = isCan
    }

    fun isInputWithKm(isCan: Boolean) {
        activity.findViewById<EditText>(R.id.withKm_et).isEnabled = isCan
    }

    fun isInputWithTime(isCan: Boolean) {
        activity.findViewById<EditText>(R.id.withTime_et).isEnabled = isCan
    }

    fun isInputPickPrice(isCan: Boolean) {
        activity.findViewById<EditText>(R.id.pickPrice_et).isEnabled = isCan
    }

    /**
     * Both radio buttons of the pair are switched together, so the current choice is either fully
     * locked or fully editable.
     */
    fun isClickProxy(isCan: Boolean) {
        activity.findViewById<RadioButton>(R.id.isProxy_rb_y).isEnabled = isCan
        activity.findViewById<RadioButton>(R.id.isProxy_rb_n).isEnabled = isCan
    }

    /**
     * Locks or unlocks both buttons of the dispatch mode choice together.
     */
    fun isClickSchedulMode(isCan: Boolean) {
        activity.findViewById<RadioButton>(R.id.schedulMode_rb_y).isEnabled = isCan
        activity.findViewById<RadioButton>(R.id.schedulMode_rb_n).isEnabled = isCan
    }

    /**
     * Locks or unlocks both buttons of the self-drive choice together.
     */
    fun isClickSelfDrivingModel(isCan: Boolean) {
        activity.findViewById<RadioButton>(R.id.selfDriving_rb_y).isEnabled = isCan
        activity.findViewById<RadioButton>(R.id.selfDriving_rb_n).isEnabled = isCan
    }
}
