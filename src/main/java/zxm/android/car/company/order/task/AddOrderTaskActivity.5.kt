package zxm.android.car.company.order.task

import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.util.gone
import zxm.android.car.util.invisible
import zxm.android.car.util.visible

@Suppress("SameParameterValue")
class AddOrderTaskActivity : SyBaseActivity() {

    var mOrderDriveServiceType = 0
    var mUseWay = 0
    private var mIsOwn = true
    private val mAddOrderTaskUi = AddOrderTaskUi(this@AddOrderTaskActivity)

    /**
     * 设置用车方式 UI
     */
    fun setUseWayUi() {
        // Other values, including the default 0, change nothing here and go straight to the limit
        // check.
        when (mUseWay) {
            1, 4 -> {
                if (mOrderDriveServiceType == 1) {
                    // Both branches show selfDrivePact_ll first, then the also block applies the
                    // proxy or non-proxy layout.
                    if (findViewById<RadioButton>(R.id.isProxy_rb_y).isChecked) visible(findViewById<LinearLayout>(R.id.selfDrivePact_ll))
                        .also {
                            visible(findViewById<LinearLayout>(R.id.proxy_Part_ll))
                            gone(findViewById<LinearLayout>(R.id.includeCar_Part_ll))
                            gone(findViewById<LinearLayout>(R.id.driverName_layout))
                            visible(findViewById<LinearLayout>(R.id.pickPrice_layout))
                        }
                    else visible(findViewById<LinearLayout>(R.id.selfDrivePact_ll)).also {
                        gone(findViewById<LinearLayout>(R.id.proxy_Part_ll))
                        gone(findViewById<LinearLayout>(R.id.includeCar_Part_ll))
                        visible(findViewById<LinearLayout>(R.id.driverName_layout))
                        gone(findViewById<LinearLayout>(R.id.pickPrice_layout))
                    }
                    visible(findViewById<LinearLayout>(R.id.carRentalFee_layout))
                    visible(findViewById<LinearLayout>(R.id.withKm_layout))
                }
                if (mOrderDriveServiceType == 2) {
                    visible(findViewById<LinearLayout>(R.id.selfDriving_layout))
                    gone(findViewById<LinearLayout>(R.id.deliveryTh_layout))
                    if (findViewById<RadioButton>(R.id.selfDriving_rb_y).isChecked) {
                        visible(findViewById<LinearLayout>(R.id.selfDrivePact_ll))
                        gone(findViewById<LinearLayout>(R.id.proxy_Part_ll))
                        gone(findViewById<LinearLayout>(R.id.includeCar_Part_ll))
                        visible(findViewById<LinearLayout>(R.id.carRentalFee_layout))
                        visible(findViewById<LinearLayout>(R.id.withKm_layout))
                        gone(findViewById<LinearLayout>(R.id.withTime_layout))
                        visible(findViewById<LinearLayout>(R.id.driverName_layout))
                    } else {
                        gone(findViewById<LinearLayout>(R.id.selfDrivePact_ll))
                        gone(findViewById<LinearLayout>(R.id.proxy_Part_ll))
                        visible(findViewById<LinearLayout>(R.id.includeCar_Part_ll))
                        visible(findViewById<LinearLayout>(R.id.carRentalFee_layout))
                        visible(findViewById<LinearLayout>(R.id.withKm_layout))
                        visible(findViewById<LinearLayout>(R.id.withTime_layout))
                        gone(findViewById<LinearLayout>(R.id.driverName_layout))
                    }
                }
                // This runs after the service-type branches, so for long rent (4) it hides
                // withTime_layout even when the self-driving "no" branch has just shown it.
                showLongRentUi()
            }

        }

        // Way 3 is handled outside the when, and only for non-own vehicles or the "n" scheduling
        // mode.
        if (mUseWay == 3) {
            if (!mIsOwn || findViewById<RadioButton>(R.id.schedulMode_rb_n).isChecked) {
                gone(findViewById<LinearLayout>(R.id.deliveryTh_layout))
                visible(findViewById<LinearLayout>(R.id.carRentalFee_layout))
                visible(findViewById<LinearLayout>(R.id.withKm_layout))
                visible(findViewById<LinearLayout>(R.id.withTime_layout))
                // Invisible rather than gone, so these sections keep their layout space.
                invisible(findViewById<LinearLayout>(R.id.selfDrivePact_ll))
                invisible(findViewById<LinearLayout>(R.id.proxy_Part_ll))
                visible(findViewById<LinearLayout>(R.id.includeCar_Part_ll))
            }
        }

        // This runs last so that its show or hide of withKm_layout overrides the visible calls
        // made above whenever the limit section applies.
        isLimitKilo()
    }

    /**
     * 是否限制公里数
     */
    private fun isLimitKilo() {
        // For own vehicles not in the "n" scheduling mode, the limit section is left untouched and
        // withKm_layout keeps whatever the branches above set.
        if (mIsOwn && !findViewById<RadioButton>(R.id.schedulMode_rb_n).isChecked) {
            return
        }

        visible(findViewById<LinearLayout>(R.id.isLimitKilo_layout))
        if (findViewById<RadioButton>(R.id.isLimitKilo_rb_y).isChecked) {
            visible(findViewById<LinearLayout>(R.id.withKm_layout))
            if (mUseWay == 4) {
                visible(findViewById<LinearLayout>(R.id.totalKm_layout))
            }
        } else {
            gone(findViewById<LinearLayout>(R.id.withKm_layout))
            if (mUseWay == 4) {
                gone(findViewById<LinearLayout>(R.id.totalKm_layout))
            }
        }
    }

    /**
     * 长租时显示总公里数、总价，并按月设置单位
     */
    private fun showLongRentUi() {
        if (mUseWay == 4) {
            visible(findViewById<LinearLayout>(R.id.totalKm_layout))
            visible(findViewById<LinearLayout>(R.id.totalPrice_layout))
            // Long rent prices and mileage per month, while the totals carry plain units.
            findViewById<TextView>(R.id.carRentalFee_unit_tv).text = "元/月"
            findViewById<TextView>(R.id.totalPrice_unit_tv).text = "元"
            findViewById<TextView>(R.id.withKm_unit_tv).text = "公里/月"
            findViewById<TextView>(R.id.totalKm_unit_tv).text = "公里"
            mAddOrderTaskUi.isClickTemplatePriceLayout(false)
            gone(findViewById<LinearLayout>(R.id.withTime_layout))
        }
    }

}
