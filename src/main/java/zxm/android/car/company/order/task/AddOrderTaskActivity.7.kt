package zxm.android.car.company.order.task

import android.content.Intent
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.cardispatch.FeeTemplateRequst
import zxm.android.car.company.cardispatch.plushtask.adapter.AreaAdapter
import zxm.android.car.company.cardispatch.vo.FeeTemplateVo
import zxm.android.car.company.order.vo.NewTaskDetailsVo
import zxm.android.car.company.order.vo.OrderDetailsVo
import zxm.android.car.util.gone
import zxm.android.car.util.visible

class AddOrderTaskActivity : SyBaseActivity() {

    private var orderDetailsVo: OrderDetailsVo? = null

    private var mNewTaskDetailsVo: NewTaskDetailsVo? = null
    // 是否是第三方
    private var isThird = 0
    private var mIsOwn = true
    //用车方式
    private var mUseWay = 0
    private var mSchedulType = 1
    private var mAreaAdapter: AreaAdapter? = null
    private var mDriverId: String? = ""
    private var mDriver: String? = ""
    private var mCarId: String? = ""
    private var mWayId: String? = ""
    private var mCarLicense: String? = ""
    private var mWayName: String? = ""

    /**
     * 订单类型为 2 时的界面
     */
    fun setOrderType2Ui() {
        orderDetailsVo?.let {
            if (it.orderType == 2) {
                mAddOrderTaskUi.defultGone()
                findViewById<LinearLayout>(R.id.schedulMode_layout).gone()
                findViewById<LinearLayout>(R.id.travelCar_layout).visible()
                findViewById<LinearLayout>(R.id.driverName_layout).visible()
                // Use ways 3, 5 and 6 hide the peijia section.
                if (it.useWay == 3 || it.useWay == 5 || it.useWay == 6) {
                    findViewById<ConstraintLayout>(R.id.peijia_cl).gone()
                } else {
                    findViewById<ConstraintLayout>(R.id.peijia_cl).visible()
                }
                // For use way 4 with service type 1, the end address is prefilled with the start
                // address.
                if (it.useWay == 4 && it.driveServiceType == 1) {
                    findViewById<TextView>(R.id.new_end_address_et).setText(it.startAddr)
                }
                orderDetailsVo?.let { orderDetailsVo ->
                    findViewById<TextView>(R.id.travelCar_tv).text = orderDetailsVo.preCarLicense
                    findViewById<TextView>(R.id.driverName_tv).text = orderDetailsVo.preDriver
                    mDriverId = orderDetailsVo.preDriverId
                }
                // Runs after the order's pre-assigned values, so an existing task's car and driver
                // names override them on screen, while mDriverId keeps the order's preDriverId.
                mNewTaskDetailsVo?.let {
                    findViewById<TextView>(R.id.travelCar_tv).text = it.carLicense
                    findViewById<TextView>(R.id.driverName_tv).text = it.driver
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or empty result returns here and leaves all previously picked values
        // untouched.
        if (data == null) {
            return
        }
        if (requestCode == 99) {
            mDriver = data.getStringExtra("driver")
            mDriverId = data.getStringExtra("driverId")
            // A blank driverId also clears the driver name, so the shown name never points to a
            // driver without an id.
            if (mDriverId.isNullOrEmpty()) {
                mDriverId = ""
                mDriver = ""
            }
            mCarId = data.getStringExtra("carId")
            mWayId = data.getStringExtra("wayId")
            mCarLicense = data.getStringExtra("carLicense")
            mWayName = data.getStringExtra("wayName")
            // Only the exact string "1" counts as own. A missing extra makes the car non-own.
            mIsOwn = "1" == data.getStringExtra("isOwn")
            if (findViewById<RadioButton>(R.id.schedulMode_rb_y).isChecked) {
                mAddOrderTaskUi.manualScheduUi()

                if (mIsOwn) {
                    findViewById<TextView>(R.id.travelCar_tv).text = mCarLicense
                    findViewById<TextView>(R.id.driverName_tv).text = mDriver
                } else {
                    findViewById<TextView>(R.id.travelCar_tv).text = mCarLicense
                    findViewById<TextView>(R.id.peerCompany_tv).text = mWayName
                    // Fee data is read and stored under key 2 throughout this screen.
                    val sb = setCustFeeTemplateData(2, FeeTemplateRequst.dataMap[2])
                    findViewById<TextView>(R.id.templatePrice_tv).text = sb
                    calculateType()
                }
            } else {
                mAddOrderTaskUi.aKeyRelease()
            }
            //是否走第三方调度
            val flag = data.getStringExtra("isThird")
            // isThird is only ever raised to 1 here, never reset. It needs both a non-own car and
            // the flag "1".
            if (!mIsOwn && "1" == flag) {
                isThird = 1
                selectThirdCarUi()
            }
        }

        // This result changes only the driver. The car, way and own flag stay as they were.
        if (requestCode == 30003) {
            mDriverId = data.getStringExtra("driverId")
            if (mDriverId.isNullOrEmpty()) {
                mDriverId = ""
            }
            mDriver = data.getStringExtra("userName")
            findViewById<TextView>(R.id.driverName_tv).text = mDriver
        }

    }

    private fun calculateType() {
        // Fee handling applies only to non-own cars or schedule type 2.
        if (!mIsOwn || (mSchedulType == 2)) {
            val allList = FeeTemplateRequst.dataMap[2]
            val thCustFeeTemplateList =
                if (allList.isNullOrEmpty()) ArrayList<FeeTemplateVo>() else allList
            // Use ways 1 and 3 let the user choose the rental type: checked means a daily fee,
            // unchecked means a fixed amount over all items.
            if (mUseWay == 1 || mUseWay == 3) {
                findViewById<LinearLayout>(R.id.calculateType_layout).visible()
                val calculateBoolean = findViewById<RadioButton>(R.id.calculateType_rb_y).isChecked
                if (calculateBoolean) {
                    findViewById<TextView>(R.id.carRentalFee_unit_tv).text = "元/天"
                    setDefuFeeTemplate()
                } else {
                    findViewById<TextView>(R.id.carRentalFee_unit_tv).text = "元"
                    val feeMap = HashMap<String, String>()
                    mEditorOrderUIU.custFeeItemList.clear()
                    thFeeItemList.clear()
                    val stringBuilder = StringBuilder()
                    // With the rental-type option off, every template item is selected and its id
                    // goes into both id lists and the selection map.
                    for (it in thCustFeeTemplateList) {
                        it.isSelected = 1
                        stringBuilder.append(it.itemName).append(",")
                        feeMap[it.itemId.toString()] = it.itemName
                        mEditorOrderUIU.custFeeItemList.add(it.itemId)
                        thFeeItemList.add(it.itemId)
                    }
                    FeeTemplateRequst.allSelectMap[2] = feeMap
                    // drop the trailing separator
                    val feeName = if (stringBuilder.isEmpty()) "" else stringBuilder.toString().substring(0, stringBuilder.toString().length - 1)
                    findViewById<TextView>(R.id.templatePrice_tv).text = feeName

                }
            }
            // Use way 4 is always monthly with only the default fee, so the rental-type choice is
            // hidden.
            if (mUseWay == 4) {
                findViewById<LinearLayout>(R.id.calculateType_layout).gone()
                findViewById<TextView>(R.id.carRentalFee_unit_tv).text = "元/月"
                setDefuFeeTemplate()
            }
            if (mUseWay == 2) {
                mAddOrderTaskUi.defultGone()
                if (findViewById<RadioButton>(R.id.schedulMode_rb_y).isChecked) {
                    findViewById<LinearLayout>(R.id.travelCar_layout).visible()
                    findViewById<LinearLayout>(R.id.peerCompany_layout).visible()
                    findViewById<LinearLayout>(R.id.carRentalFee_layout).visible()
                    findViewById<LinearLayout>(R.id.includeCar_Part_ll).visible()
                } else {
                    // Throws if mAreaAdapter was never assigned, so this branch needs the adapter
                    // set up before it runs.
                    if (mAreaAdapter!!.mList.isNullOrEmpty()) {
                        findViewById<LinearLayout>(R.id.qglayout).gone()
                    } else {
                        findViewById<LinearLayout>(R.id.qglayout).visible()
                    }
                    findViewById<LinearLayout>(R.id.carRentalCircle_layout).visible()
                    findViewById<LinearLayout>(R.id.carRentalFee_layout).visible()
                    findViewById<LinearLayout>(R.id.includeCar_Part_ll).visible()
                }
            }
        }
    }

    /**
     * 默认车费 显示并选中
     */
    private fun setDefuFeeTemplate() {
        val allList = FeeTemplateRequst.dataMap[2]
        val thCustFeeTemplateList =
            if (allList.isNullOrEmpty()) ArrayList<FeeTemplateVo>() else allList
        findViewById<TextView>(R.id.templatePrice_tv).text = "车费"
        mEditorOrderUIU.custFeeItemList.clear()
        // Fee item id 1 is paired with the name "车费" here and in the selection map below, so these
        // two must stay in step.
        mEditorOrderUIU.custFeeItemList.add(1)
        thFeeItemList.clear()
        thFeeItemList.add(1)
        for (it in thCustFeeTemplateList) {
            if (it.itemName == "车费") {
                it.isSelected = 1
            } else {
                it.isSelected = 0
            }
        }
        val feeMap = HashMap<String, String>()
        feeMap["1"] = "车费"
        FeeTemplateRequst.allSelectMap[2] = feeMap
    }

    private var mAddOrderTaskUi = AddOrderTaskUi(this)
    private val mEditorOrderUIU = EditorTaskOrderCostUI(this)
    private val thFeeItemList: MutableList<Int> = ArrayList()

}
