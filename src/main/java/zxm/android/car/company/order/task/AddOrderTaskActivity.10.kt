package zxm.android.car.company.order.task

import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import com.hjq.toast.ToastUtils
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.cardispatch.dto.AddTaskVo

class AddOrderTaskActivity : SyBaseActivity() {

    /**
     * When set to 1, the own-schedule branch takes the third-party path, and mIsOwn is ignored
     * there.
     */
    private var isThird = 0
    private var mOrderDriveServiceType = 0
    private var mUseWay = 0
    private var mDriverId = ""
    private var mCarId = ""
    private var mWayId = ""
    private var mIsOwn = true
    /**
     * Used as pickFee only for own-car pickup orders.
     */
    private var mPickFee = "0"
    /**
     * A value of -1 in this list makes the request carry an empty groupIdList.
     */
    private var mGroupIds: MutableList<Int> = ArrayList()
    private val thFeeItemList: MutableList<Int> = ArrayList()
    /**
     * Only 1 triggers the area checks; the default 2 skips them.
     */
    private var qryType = 2
    /**
     * Only the values are sent as adCodeList. The entry keyed "中心市区" is dropped before sending.
     */
    private var selectmapA: MutableMap<String, String> = HashMap()

    override fun getLayout(): Int {
        return R.layout.activity_add_order_task
    }

    /**
     * Protocol ids placed in protocolList, each added only after its matching checkbox image is
     * selected.
     */
    companion object {
        /**
         * 配驾协议
         */
        private const val PROTOCOL_CAR_PART = 1

        /**
         * 自驾协议
         */
        private const val PROTOCOL_DRIVE_PACT = 2

        /**
         * 委托协议
         */
        private const val PROTOCOL_PROXY_PART = 3
    }

    /**
     * Fields are written into addTaskVo as each check passes, so a null return still leaves the
     * caller's object partly filled, and busiType is always set to 1. Returns null right after the
     * first failed check, once its toast is shown. Otherwise it returns the same instance that was
     * passed in. A null argument throws at the !! on the next line.
     */
    fun creteTaskParame(addTaskVo: AddTaskVo?): AddTaskVo? {
        addTaskVo!!.busiType = 1
        val schedulMode_rb_y = findViewById<RadioButton>(R.id.schedulMode_rb_y)

        if (schedulMode_rb_y.isChecked) {
            // The third-party path skips mIsOwn and mDriverId and never sets isOwnCar or
            // driveServiceType. It needs only a car and a rent fee, plus the kilometre limit when
            // mUseWay is 4 and isCheckLimitKilo() is true.
            if (isThird == 1) {
                // 转第三方订单
                if (TextUtils.isEmpty(mCarId)) {
                    ToastUtils.show("请选择车辆")
                    return null
                } else {
                    addTaskVo.carId = mCarId
                }
                addTaskVo.peerWayId = mWayId
                addTaskVo.priceType = 2

                val et = findViewById<EditText>(R.id.carRentalFee_et).text.toString().trim()
                if (et.isEmpty()) {
                    ToastUtils.show("请输入租车费用")
                    return null
                }
                addTaskVo.rentFee = et
                if (mUseWay == 4) {
                    val withKm = findViewById<EditText>(R.id.withKm_et).text.toString().trim()
                    if (isCheckLimitKilo()) {
                        if (withKm.isEmpty()) {
                            ToastUtils.show("请输入限公里数")
                            return null
                        }
                        addTaskVo.maxKilo = withKm
                    }
                }
            } else {
                // feeItemList is attached only for non-own cars in this branch. In the
                // schedulMode_rb_n branch it is always attached.
                if (!mIsOwn) {
                    addTaskVo.feeItemList = thFeeItemList
                }

                // Ways 1 and 4 share this path. The only difference is that way 4 skips the
                // included-duration field when the accompanied-driver option is chosen.
                if (mUseWay == 1 || mUseWay == 4) {
                    if (mIsOwn) {
                        // 自有车故
                        if (mCarId.isEmpty()) {
                            ToastUtils.show("请选择出行车辆")
                            return null
                        }
                        addTaskVo.carId = mCarId

                        if (mDriverId.isEmpty()) {
                            ToastUtils.show("请选择司机")
                            return null
                        }
                        addTaskVo.driverId = mDriverId
                        addTaskVo.isOwnCar = 1
                        addTaskVo.driveServiceType = mOrderDriveServiceType

                        // 接送
                        if (mOrderDriveServiceType == 1) {
                            // Here pickFee comes from mPickFee, which defaults to "0", and not
                            // from the pickPrice field. That happens only for own cars with
                            // service type 1.
                            addTaskVo.pickFee = mPickFee
                        }
                    } else {
                        // 交通故
                        addTaskVo.isOwnCar = 0

                        // 交通接送
                        if (mOrderDriveServiceType == 1) {
                            if (mCarId.isEmpty()) {
                                ToastUtils.show("请选择出行车辆")
                                return null
                            }
                            addTaskVo.carId = mCarId
                            addTaskVo.peerWayId = mWayId
                            addTaskVo.driveServiceType = 1
                            // With proxy collection, no driver is required but both the self-drive
                            // contract and the proxy letter must be ticked. Without it, a driver
                            // is required and only the contract is needed.
                            if (findViewById<RadioButton>(R.id.isProxy_rb_y).isChecked) {
                                // 是代收
                                addTaskVo.isProxy = 1
                                val rentFee =
                                    findViewById<EditText>(R.id.carRentalFee_et).text.toString()
                                        .trim()
                                if (rentFee.isEmpty()) {
                                    ToastUtils.show("请输入租车费用")
                                    return null
                                }
                                addTaskVo.rentFee = rentFee
                                val withKm =
                                    findViewById<EditText>(R.id.withKm_et).text.toString().trim()
                                if (isCheckLimitKilo()) {
                                    if (withKm.isEmpty()) {
                                        ToastUtils.show("请输入限公里数")
                                        return null
                                    } else {
                                        addTaskVo.maxKilo = withKm
                                    }
                                }
                                // pickFee is taken from the pickPrice field without an empty
                                // check, so it may be sent as an empty string.
                                addTaskVo.pickFee =
                                    findViewById<EditText>(R.id.pickPrice_et).text.toString()
                                        .trim()
                                if (!findViewById<ImageView>(R.id.drivePact_image).isSelected) {
                                    ToastUtils.show("请勾选自驾合同")
                                    return null
                                }

                                if (!findViewById<ImageView>(R.id.proxy_Part_tv_image).isSelected) {
                                    ToastUtils.show("请勾选委托书")
                                    return null
                                }
                                // protocolList is always rebuilt from scratch. The proxy path
                                // sends two ids in this order; all other paths send one.
                                addTaskVo.protocolList = arrayListOf<Int>().apply {
                                    this.add(PROTOCOL_DRIVE_PACT)
                                    this.add(PROTOCOL_PROXY_PART)
                                }
                            } else {
                                // 非代收
                                addTaskVo.isProxy = 0
                                if (mDriverId.isEmpty()) {
                                    ToastUtils.show("请选择接送车司机")
                                    return null
                                }
                                addTaskVo.driverId = mDriverId

                                val rentFee =
                                    findViewById<EditText>(R.id.carRentalFee_et).text.toString()
                                        .trim()
                                if (rentFee.isEmpty()) {
                                    ToastUtils.show("请输入租车费用")
                                    return null
                                }
                                addTaskVo.rentFee = rentFee

                                val withKm =
                                    findViewById<EditText>(R.id.withKm_et).text.toString().trim()
                                if (isCheckLimitKilo()) {
                                    if (withKm.isEmpty()) {
                                        ToastUtils.show("请输入限公里数")
                                        return null
                                    } else {
                                        addTaskVo.maxKilo = withKm
                                    }
                                }

                                if (!findViewById<ImageView>(R.id.drivePact_image).isSelected) {
                                    ToastUtils.show("请勾选自驾合同")
                                    return null
                                }
                                addTaskVo.protocolList = arrayListOf<Int>().apply {
                                    this.add(PROTOCOL_DRIVE_PACT)
                                }
                            }
                        }


                        // If mOrderDriveServiceType is neither 1 nor 2, a non-own car under ways 1
                        // or 4 gets only isOwnCar = 0, and nothing is validated.
                        if (mOrderDriveServiceType == 2) {
                            if (mCarId.isEmpty()) {
                                ToastUtils.show("请选择出行车辆")
                                return null
                            }
                            addTaskVo.carId = mCarId
                            addTaskVo.peerWayId = mWayId
                            val rentFee = findViewById<EditText>(R.id.carRentalFee_et).text.toString().trim()
                            if (rentFee.isEmpty()){
                                ToastUtils.show("请输入租车费用")
                                return null
                            }
                            addTaskVo.rentFee = rentFee

                            val withKm = findViewById<EditText>(R.id.withKm_et).text.toString().trim()
                            if (isCheckLimitKilo()){
                                if (withKm.isEmpty()){
                                    ToastUtils.show("请输入限公里数")
                                    return null
                                }
                                addTaskVo.maxKilo = withKm
                            }

                            // The selfDriving radio overrides the order's service type: an order
                            // of type 2 can still be sent with driveServiceType = 1.
                            if (findViewById<RadioButton>(R.id.selfDriving_rb_y).isChecked){
                                // 自驾租车
                                addTaskVo.driveServiceType = 1

                                if (mDriverId.isEmpty()){
                                    ToastUtils.show("请选择司机")
                                    return null
                                }
                                addTaskVo.driverId = mDriverId

                                if(!findViewById<ImageView>(R.id.drivePact_image).isSelected){
                                    ToastUtils.show("请勾选自驾合同")
                                    return null
                                }

                                addTaskVo.protocolList = arrayListOf<Int>().apply {
                                    this.add(PROTOCOL_DRIVE_PACT)
                                }
                            }else{
                                // 配驾租车
                                addTaskVo.driveServiceType = 2
                                if (mUseWay != 4){
                                    val withTime =
                                        findViewById<EditText>(R.id.withTime_et).text.toString()
                                            .trim()
                                    if (withTime.isEmpty()) {
                                        ToastUtils.show("请输入包含时长")
                                        return null
                                    }
                                    addTaskVo.maxTime = withTime
                                }

                                if (!findViewById<ImageView>(R.id.car_Part_image).isSelected) {
                                    ToastUtils.show("请勾选配驾协议")
                                    return null
                                }
                                addTaskVo.protocolList = arrayListOf<Int>().apply {
                                    this.add(PROTOCOL_CAR_PART)
                                }
                            }
                        }
                    }
                }

                // For way 3 with a non-own car, rent fee, included duration and the
                // accompanied-driver agreement are all required.
                if (mUseWay == 3) {
                    if (mIsOwn) {
                        if (mCarId.isEmpty()) {
                            ToastUtils.show("请选择出行车辆")
                            return null
                        }
                        addTaskVo.carId = mCarId
                        if (mDriverId.isEmpty()) {
                            ToastUtils.show("请选择司机")
                            return null
                        }
                        addTaskVo.driverId = mDriverId
                        // For own cars under ways 2 and 3, driveServiceType is never set, only the
                        // car, the driver and isOwnCar.
                        addTaskVo.isOwnCar = 1
                    } else {
                        addTaskVo.driveServiceType = 2
                        addTaskVo.isOwnCar = 0
                        if (mCarId.isEmpty()) {
                            ToastUtils.show("请选择出行车辆")
                            return null
                        }
                        addTaskVo.carId = mCarId
                        addTaskVo.peerWayId = mWayId
                        val rentFee =
                            findViewById<EditText>(R.id.carRentalFee_et).text.toString().trim()
                        if (rentFee.isEmpty()) {
                            ToastUtils.show("请输入租车费用")
                            return null
                        }
                        addTaskVo.rentFee = rentFee

                        val withKm = findViewById<EditText>(R.id.withKm_et).text.toString().trim()
                        if (isCheckLimitKilo()) {
                            if (withKm.isEmpty()) {
                                ToastUtils.show("请输入限公里数")
                                return null
                            } else {
                                addTaskVo.maxKilo = withKm
                            }
                        }

                        val withTime =
                            findViewById<EditText>(R.id.withTime_et).text.toString().trim()
                        if (withTime.isEmpty()) {
                            ToastUtils.show("请输入包含时长")
                            return null
                        } else {
                            addTaskVo.maxTime = withTime
                        }

                        if (!findViewById<ImageView>(R.id.car_Part_image).isSelected) {
                            ToastUtils.show("请勾选配驾协议")
                            return null
                        } else {
                            addTaskVo.protocolList = arrayListOf<Int>().apply {
                                this.add(PROTOCOL_CAR_PART)
                            }
                        }
                    }
                }

                // For way 2 with a non-own car, only the car, the rent fee and the agreement are
                // required. There is no duration or kilometre check, unlike way 3.
                if (mUseWay == 2) {
                    if (mIsOwn) {
                        if (mCarId.isEmpty()) {
                            ToastUtils.show("请选择出行车辆")
                            return null
                        }
                        addTaskVo.carId = mCarId
                        if (mDriverId.isEmpty()) {
                            ToastUtils.show("请选择司机")
                            return null
                        }
                        addTaskVo.driverId = mDriverId
                        addTaskVo.isOwnCar = 1
                    } else {
                        addTaskVo.driveServiceType = 2
                        addTaskVo.isOwnCar = 0
                        if (mCarId.isEmpty()) {
                            ToastUtils.show("请选择出行车辆")
                            return null
                        }
                        addTaskVo.carId = mCarId
                        addTaskVo.peerWayId = mWayId
                        val rentFee =
                            findViewById<EditText>(R.id.carRentalFee_et).text.toString().trim()
                        if (rentFee.isEmpty()) {
                            ToastUtils.show("请输入租车费用")
                            return null
                        }
                        addTaskVo.rentFee = rentFee

                        if (!findViewById<ImageView>(R.id.car_Part_image).isSelected) {
                            ToastUtils.show("请勾选配驾协议")
                            return null
                        } else {
                            addTaskVo.protocolList = arrayListOf<Int>().apply {
                                this.add(PROTOCOL_CAR_PART)
                            }
                        }
                    }
                }

            }
        }

        // If neither schedule radio is checked, the result carries only busiType. In this branch
        // no car is chosen, isOwnCar is always 0 and thFeeItemList is always attached.
        val schedulMode_rb_n = findViewById<RadioButton>(R.id.schedulMode_rb_n)
        if (schedulMode_rb_n.isChecked) {
            addTaskVo.isOwnCar = 0
            addTaskVo.feeItemList = thFeeItemList
            // Same split as the own-schedule path, except that no car is required under either
            // service type.
            if (mUseWay == 1 || mUseWay == 4) {
                // 交通接送
                if (mOrderDriveServiceType == 1) {
                    addTaskVo.driveServiceType = 1

                    if (findViewById<RadioButton>(R.id.isProxy_rb_y).isChecked) {
                        // 是代收
                        addTaskVo.isProxy = 1
                        val rentFee =
                            findViewById<EditText>(R.id.carRentalFee_et).text.toString().trim()
                        if (rentFee.isEmpty()) {
                            ToastUtils.show("请输入租车费用")
                            return null
                        }
                        addTaskVo.rentFee = rentFee
                        val withKm = findViewById<EditText>(R.id.withKm_et).text.toString().trim()
                        if (isCheckLimitKilo()) {
                            if (withKm.isEmpty()) {
                                ToastUtils.show("请输入限公里数")
                                return null
                            } else {
                                addTaskVo.maxKilo = withKm
                            }
                        }
                        addTaskVo.pickFee =
                            findViewById<EditText>(R.id.pickPrice_et).text.toString().trim()

                        if (!findViewById<ImageView>(R.id.drivePact_image).isSelected) {
                            ToastUtils.show("请勾选自驾合同")
                            return null
                        }

                        if (!findViewById<ImageView>(R.id.proxy_Part_tv_image).isSelected) {
                            ToastUtils.show("请勾选委托书")
                            return null
                        }
                        addTaskVo.protocolList = arrayListOf<Int>().apply {
                            this.add(PROTOCOL_DRIVE_PACT)
                            this.add(PROTOCOL_PROXY_PART)
                        }

                    } else {
                        // 非代收
                        addTaskVo.isProxy = 0

                        if (mDriverId.isEmpty()) {
                            ToastUtils.show("请选择接送车司机")
                            return null
                        }
                        addTaskVo.driverId = mDriverId

                        val rentFee =
                            findViewById<EditText>(R.id.carRentalFee_et).text.toString().trim()
                        if (rentFee.isEmpty()) {
                            ToastUtils.show("请输入租车费用")
                            return null
                        }
                        addTaskVo.rentFee = rentFee

                        val withKm = findViewById<EditText>(R.id.withKm_et).text.toString().trim()
                        if (isCheckLimitKilo()) {
                            if (withKm.isEmpty()) {
                                ToastUtils.show("请输入限公里数")
                                return null
                            } else {
                                addTaskVo.maxKilo = withKm
                            }
                        }

                        if (!findViewById<ImageView>(R.id.drivePact_image).isSelected) {
                            ToastUtils.show("请勾选自驾合同")
                            return null
                        }

                        addTaskVo.protocolList = arrayListOf<Int>().apply {
                            this.add(PROTOCOL_DRIVE_PACT)
                        }

                    }
                }

                // 交通租车
                if (mOrderDriveServiceType == 2) {
                    val rentFee =
                        findViewById<EditText>(R.id.carRentalFee_et).text.toString().trim()
                    if (rentFee.isEmpty()) {
                        ToastUtils.show("请输入租车费用")
                        return null
                    }
                    addTaskVo.rentFee = rentFee

                    // The kilometre field is read only when the limit applies. Other paths read it
                    // first; either way the result is the same.
                    if (isCheckLimitKilo()) {
                        val withKm =
                            findViewById<EditText>(R.id.withKm_et).text.toString().trim()
                        if (withKm.isEmpty()) {
                            ToastUtils.show("请输入限公里数")
                            return null
                        }
                        addTaskVo.maxKilo = withKm
                    }

                    if (findViewById<RadioButton>(R.id.selfDriving_rb_y).isChecked) {
                        // 交通自驾租车
                        addTaskVo.driveServiceType = 1

                        if (mDriverId.isEmpty()) {
                            ToastUtils.show("请选择司机")
                            return null
                        }
                        addTaskVo.driverId = mDriverId

                        if (!findViewById<ImageView>(R.id.drivePact_image).isSelected) {
                            ToastUtils.show("请勾选自驾合同")
                            return null
                        }
                        addTaskVo.protocolList = arrayListOf<Int>().apply {
                            this.add(PROTOCOL_DRIVE_PACT)
                        }
                    } else {
                        // 交通配驾租车
                        addTaskVo.driveServiceType = 2
                        // Way 4 sends no maxTime for an accompanied-driver rental, even when the
                        // duration field has text.
                        if (mUseWay != 4){
                            val withTime =
                                findViewById<EditText>(R.id.withTime_et).text.toString().trim()
                            if (withTime.isEmpty()) {
                                ToastUtils.show("请输入包含时长")
                                return null
                            }
                            addTaskVo.maxTime = withTime
                        }

                        if (!findViewById<ImageView>(R.id.car_Part_image).isSelected){
                            ToastUtils.show("请勾选配驾协议")
                            return null
                        }
                        addTaskVo.protocolList = arrayListOf<Int>().apply {
                            this.add(PROTOCOL_CAR_PART)
                        }
                    }
                }
            }

            if (mUseWay == 3) {
                addTaskVo.driveServiceType = 2
                val rentFee =
                    findViewById<EditText>(R.id.carRentalFee_et).text.toString().trim()
                if (rentFee.isEmpty()) {
                    ToastUtils.show("请输入租车费用")
                    return null
                }
                addTaskVo.rentFee = rentFee

                val withKm = findViewById<EditText>(R.id.withKm_et).text.toString().trim()
                if (isCheckLimitKilo()) {
                    if (withKm.isEmpty()) {
                        ToastUtils.show("请输入限公里数")
                        return null
                    } else {
                        addTaskVo.maxKilo = withKm
                    }
                }

                val withTime =
                    findViewById<EditText>(R.id.withTime_et).text.toString().trim()
                if (withTime.isEmpty()) {
                    ToastUtils.show("请输入包含时长")
                    return null
                } else {
                    addTaskVo.maxTime = withTime
                }

                if (!findViewById<ImageView>(R.id.car_Part_image).isSelected) {
                    ToastUtils.show("请勾选配驾协议")
                    return null
                } else {
                    addTaskVo.protocolList = arrayListOf<Int>().apply {
                        this.add(PROTOCOL_CAR_PART)
                    }
                }

            }

            if (mUseWay == 2) {
                addTaskVo.driveServiceType = 2
                val rentFee =
                    findViewById<EditText>(R.id.carRentalFee_et).text.toString().trim()
                if (rentFee.isEmpty()) {
                    ToastUtils.show("请输入租车费用")
                    return null
                }
                addTaskVo.rentFee = rentFee

                if (!findViewById<ImageView>(R.id.car_Part_image).isSelected) {
                    ToastUtils.show("请勾选配驾协议")
                    return null
                } else {
                    addTaskVo.protocolList = arrayListOf<Int>().apply {
                        this.add(PROTOCOL_CAR_PART)
                    }
                }
            }
            // qryType is written only when schedulMode_rb_n is checked. An area selection is
            // required only when qryType is 1.
            addTaskVo.qryType = qryType
            // 按区域
            if (qryType == 1) {
                if (selectmapA.isEmpty()) {
                    ToastUtils.show("请选择区域")
                    return null
                } else {
                    val codeList = arrayListOf<String>()
                    // This removes the entry from selectmapA itself, not from a copy, so the
                    // removal persists after this call.
                    selectmapA.remove("中心市区")
                    // mapKeys is used only for its side effect here: it adds each entry's value,
                    // not its key, to codeList, and its returned map is discarded.
                    selectmapA.mapKeys { codeList.add(it.value) }
                    addTaskVo.adCodeList = codeList
                }
            }

            // A list holding -1 is sent as an empty list. clear() empties the field mGroupIds
            // itself, so the selection is gone after this call.
            if (mGroupIds.contains(-1)) {
                mGroupIds.clear()
            }
            addTaskVo.groupIdList = mGroupIds

        }

        // Reaching this line means every required input for the chosen path has passed its check.
        return addTaskVo
    }


}
