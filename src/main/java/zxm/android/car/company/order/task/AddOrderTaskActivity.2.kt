package zxm.android.car.company.order.task

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.order.dto.QueryOrderInfoDto
import zxm.android.car.company.order.vo.OrderDetailsVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.util.GsonUtil

class AddOrderTaskActivity : SyBaseActivity() {

    var isThird = 0
    var mUseWay: Int = 0
    var orderDetailsVo: OrderDetailsVo? = null
    val mCarOderModel = CarOderModel()
    var mOrderId=""
    var mDriver=""
    /**
     * This is nullable because it is overwritten from preCarLicense, which may be null.
     */
    var mCarLicense: String? =""

    // Loads the order's details from the server and fills the screen with them.
    private fun queryOrderDetail() {
        OkgoNet.getInstance().post(API.queryOrderDetail,
                GsonUtil.toJson(QueryOrderInfoDto(mOrderId)),
                object : HoCallback<OrderDetailsVo>() {
                    override fun handleSuccess(json: String, response: HoBaseResponse<OrderDetailsVo>) {
                        orderDetailsVo = response.body
                        // A null body skips all of the UI setup below, and orderDetailsVo stays
                        // null.
                        orderDetailsVo?.let {
                            mEditorOrderUIU.mIsLimitKilo=it.isLimitKilo
                            mEditorOrderUIU.mMaxKilo=it.maxKilo
                            mUseWay=it.useWay
                            // Use ways 4 and 1 select "n" for self-driving. Every other code,
                            // including unknown ones, selects "y".
                            if(mUseWay==4||mUseWay==1){
                                findViewById<RadioButton>(R.id.selfDriving_rb_y).isChecked =false
                                findViewById<RadioButton>(R.id.selfDriving_rb_n).isChecked=true
                            }else{
                                findViewById<RadioButton>(R.id.selfDriving_rb_y).isChecked =true
                                findViewById<RadioButton>(R.id.selfDriving_rb_n).isChecked=false
                            }
                            if(it.isSendSms==1){
                                // performClick is used instead of setting isChecked so that the
                                // radio buttons' click listeners also run. Any value other than 1
                                // selects "n".
                                findViewById<RadioButton>(R.id.notify_msg_rb_y).performClick()
                            }else{
                                findViewById<RadioButton>(R.id.notify_msg_rb_n).performClick()
                            }
                            if (it.timePeriod != null) {
                                mTimePeriod = it.timePeriod.toDouble()
                            }

                            // These fields are copied into mCarOderModel before loadData and the
                            // fromType branches, so those steps see the values from this order.
                            mCarOderModel.maxSeat=orderDetailsVo?.maxSeat
                            mCarOderModel.minSeat=orderDetailsVo?.minSeat
                            mCarOderModel.carCategoryId=orderDetailsVo?.carCategoryId
                            mCarOderModel.carCategoryName=orderDetailsVo?.carCategoryName
                            mCarOderModel.carPackageId=orderDetailsVo?.carPackageId
                            mCarOderModel.carPackageName=orderDetailsVo?.carPackageName
                            mCarOderModel.carSeriesId=orderDetailsVo?.carSeriesId
                            mCarOderModel.carSeriesName=orderDetailsVo?.carSeriesName
                            mCarOderModel.startDate=orderDetailsVo?.startDate
                            mCarOderModel.preEndDate=orderDetailsVo?.preEndDate

                            mDetailsImpl.loadData(it,this@AddOrderTaskActivity)
                            mOrderDriveServiceType=it.driveServiceType
                            mStartAddrAdCode=it.startAddrAdCode
                            check2Hous(it.startDate)
                            mPickFee=it.pickFee
                            // driveServiceType 1 gives the driver row a different title from every
                            // other value.
                            if(mOrderDriveServiceType==1){
                                findViewById<TextView>(R.id.dirve_title_tv).text="送车司机"
                            }else{
                                findViewById<TextView>(R.id.dirve_title_tv).text="司机"

                            }


                            if(mUseWay==4){
                                findViewById<EditText>(R.id.withKm_et).setText("")  //清空 日里程
                                findViewById<EditText>(R.id.withTime_et).setText("") //清空 日时长
                            }
                            // Only codes 1 to 6 have a label. Any other code leaves the text view
                            // unchanged.
                            when(mUseWay){
                                1-> findViewById<TextView>(R.id.useCarWay_tv).text="散租"
                                2-> findViewById<TextView>(R.id.useCarWay_tv).text="班车"
                                3-> findViewById<TextView>(R.id.useCarWay_tv).text="单接送"
                                4-> findViewById<TextView>(R.id.useCarWay_tv).text="长租"
                                5-> findViewById<TextView>(R.id.useCarWay_tv).text="顺风车"
                                6-> findViewById<TextView>(R.id.useCarWay_tv).text="套单车"
                            }

                            // fromType 3 takes the car from the order's preset car. The driver and
                            // licence labels are overwritten only when they are non-empty, so a
                            // blank keeps the layout's default text.
                            if(fromType==3){
                                mCarId=it.preCarId
                                mCarLicense=it.preCarLicense
                                mAddOrderTaskUi.defultGone()
                                findViewById<LinearLayout>(R.id.schedulMode_layout).gone()
                                findViewById<LinearLayout>(R.id.travelCar_layout).visible()
                                findViewById<LinearLayout>(R.id.driverName_layout).visible()
                                if (!mDriver.isNullOrEmpty()) {
                                    findViewById<TextView>(R.id.driverName_tv).text=mDriver
                                }
                                if (!mCarLicense.isNullOrEmpty()) {
                                    findViewById<TextView>(R.id.travelCar_tv).text = mCarLicense
                                }
                            }

                            if(fromType==4){
                                mAddOrderTaskUi.defultGone()
                                findViewById<LinearLayout>(R.id.schedulMode_layout).gone()
                                findViewById<LinearLayout>(R.id.taskMode_layout).visible()
                            }

                            if(fromType==5){
                                mAddOrderTaskUi.defultGone()
                                findViewById<LinearLayout>(R.id.schedulMode_layout).gone()
                                // If mIsOwn is true, the preset car and driver are shown but the
                                // car row cannot be tapped. Otherwise the manual scheduling UI is
                                // used and the driver is cleared.
                                if(mIsOwn){
                                    findViewById<LinearLayout>(R.id.travelCar_layout).visible()
                                    findViewById<LinearLayout>(R.id.driverName_layout).visible()
                                    mAddOrderTaskUi.isClickTravelCarLayout(false)
                                    if(!mCarLicense.isNullOrEmpty()){
                                        findViewById<TextView>(R.id.travelCar_tv).text = mCarLicense
                                    }
                                    if (!mDriver.isNullOrEmpty()) {
                                        findViewById<TextView>(R.id.driverName_tv).text=mDriver
                                    }
                                }else{
                                    mAddOrderTaskUi.defultGone()
                                    findViewById<LinearLayout>(R.id.schedulMode_layout).gone()
                                    mAddOrderTaskUi.manualScheduUi()
                                    mAddOrderTaskUi.isClickTravelCarLayout(false)
                                    calculateType()
                                    if(!mCarLicense.isNullOrEmpty()){
                                        findViewById<TextView>(R.id.travelCar_tv).text = mCarLicense
                                    }
                                    if(!it.wayName.isNullOrEmpty()){
                                        findViewById<TextView>(R.id.peerCompany_tv).text=it.wayName
                                    }
                                    // The driver id and name are cleared after the labels are set,
                                    // so the peer company's order is not sent with a driver of our
                                    // own.
                                    mDriverId=""
                                    mDriver=""
                                }
                            }

                            setAddressTitle()
                            setOrderType2Ui()
                            // This runs after setOrderType2Ui, so for use way 2 the "n" scheduling
                            // option stays disabled whatever that call set.
                            if(mUseWay==2){
                                findViewById<RadioButton>(R.id.schedulMode_rb_n).isEnabled=false
                            }

                            if(!it.travelDetail.isNullOrEmpty()){
                                findViewById<LinearLayout>(R.id.block_journey_desc).visible()
                                findViewById<EditText>(R.id.journey_desc).setText(it.travelDetail)
                            }
                            // isThird must be set before this response arrives for the third-party
                            // car UI to be applied.
                            if(isThird==1){
                                selectThirdCarUi()
                            }
                            // The end date row is shown only when the order has one.
                            if(!it.endDate.isNullOrEmpty()){
                                findViewById<ConstraintLayout>(R.id.endDate_cl).visible()
                                findViewById<TextView>(R.id.endDate_title_value_tv).text=it.endDate
                            }
                     if(!it.timePeriod.isNullOrEmpty()){
                          findViewById<EditText>(R.id.use_day_count).setText(it.timePeriod)
                      }
            }
        }

                    // On error the screen is left unchanged, and onFinish still runs afterwards.
                    override fun onErrorResponse(err: String) {
                    }

                    override fun onFinish() {
                        super.onFinish()
                        // onFinish runs after both success and error, so the temp-type data for
                        // this order is loaded even when the detail request fails.
                        doTempTypeData(2, mOrderId)
                    }
                }
        )
    }

}
