package zxm.android.car.company.order.task

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.cardispatch.TaskState
import zxm.android.car.company.cardispatch.vo.TaskDetailVo
import zxm.android.car.company.order.vo.NewTaskDetailsVo
import zxm.android.car.util.gone
import zxm.android.car.util.visible

/**
 * Screen for a task of an order. setUseWayDataUi shows a loaded task with input and click areas
 * switched off through mAddOrderTaskUi.
 */
class AddOrderTaskActivity : SyBaseActivity(){

    private var groupInfoList: List<TaskDetailVo.GroupInfoList>? = null
    private var mNewTaskDetailsVo: NewTaskDetailsVo? = null
    private var mAddOrderTaskUi = AddOrderTaskUi(this)
    /**
     * 1 selects the proxy and peer-vehicle rows, 2 the self-driving rows. Other values show
     * neither.
     */
    private var mOrderDriveServiceType = 0
    /**
     * 1 checks the self-driving "yes" radio; any other value checks "no".
     */
    private var mTaskDriveServiceType = 0
    /**
     * Multiplier for the monthly rent and km totals.
     */
    private var mTimePeriod = 0.0
    /**
     * 1 daily, 2 delivery, 3 per trip, 4 monthly rent, as the branches below treat them.
     */
    private var mUseWay = 0
    /**
     * These are filled only from non-empty task data in task mode.
     */
    private var mDriverId = ""
    private var mDriver = ""
    private var mWayId = ""
    private var mCarLicense = ""
    private var mWayName = ""
    /**
     * True takes the own-fleet branches; false takes the outsourced-car branches.
     */
    private var mIsOwn = true
    /**
     * 1 is days scheduling mode, 2 is task scheduling mode. Other values skip both blocks.
     */
    private var mSchedulType = 1

    /**
     * Fills the form from a loaded task and keeps it in mNewTaskDetailsVo. The branches read
     * mSchedulType, mUseWay, mIsOwn and both service types, so these must be set before the call.
     * Later blocks override rows set by earlier ones, so the order of the blocks matters.
     */
    private fun setUseWayDataUi(data: NewTaskDetailsVo) {
        mNewTaskDetailsVo = data
        // Every input and click area is switched off before any branch runs. Later calls in this
        // method only pass false again, so the form shows the loaded task without editing.
        mAddOrderTaskUi.isClickDriverLayout(false)
        mAddOrderTaskUi.isClickTravelCarLayout(false)
        mAddOrderTaskUi.isClickCarRentalCircleLayout(false)
        mAddOrderTaskUi.isClickTemplatePriceLayout(false)
        mAddOrderTaskUi.isInputCarRentalFee(false)
        mAddOrderTaskUi.isInputWithKm(false)
        mAddOrderTaskUi.isInputWithTime(false)
        mAddOrderTaskUi.isInputPickPrice(false)
        mAddOrderTaskUi.isClickProxy(false)
        mAddOrderTaskUi.isClickSchedulMode(false)
        mAddOrderTaskUi.isClickSelfDrivingModel(false)
        if (mSchedulType == 1) {  //天数调度模式
            if (mUseWay == 1 || mUseWay == 4) { //日租和月租
                // defultGone comes first and rows are then shown one by one. Moving it below any
                // visible call would hide that row again.
                mAddOrderTaskUi.defultGone()
                // 调度模式
                findViewById<RadioButton>(R.id.schedulMode_rb_y).isChecked = true
                findViewById<RadioButton>(R.id.schedulMode_rb_n).isChecked = false
                if (mIsOwn) {
                    //面板
                    visible(findViewById<LinearLayout>(R.id.travelCar_layout))
                    visible(findViewById<LinearLayout>(R.id.driverName_layout))
                    findViewById<TextView>(R.id.travelCar_tv).text = data.carLicense  //行驶车辆
                    findViewById<TextView>(R.id.driverName_tv).text = data.driver  //司机
                } else { //外调车
                    visible(findViewById<LinearLayout>(R.id.travelCar_layout))
                    findViewById<TextView>(R.id.travelCar_tv).text = data.carLicense  //行驶车辆
                    visible(findViewById<LinearLayout>(R.id.peerCompany_layout))
                    findViewById<TextView>(R.id.peerCompany_tv).text = data.peerWayName  //同行
                    visible(findViewById<LinearLayout>(R.id.deliveryTh_layout)) //T端下单服务


                    //同行下单
                    //模版计价项目
                    visible(findViewById<LinearLayout>(R.id.templatePrice_layout))
                    // Service types 1 and 2 are tested separately. Any other value shows none of
                    // the fee, km or time rows in this branch.
                    if (mOrderDriveServiceType == 1) {
                        if (data.isProxy == 1) {
                            findViewById<RadioButton>(R.id.isProxy_rb_y).isChecked = true  //同行代驾
                            findViewById<RadioButton>(R.id.isProxy_rb_n).isChecked = false  //同行车辆
                        } else {
                            findViewById<RadioButton>(R.id.isProxy_rb_y).isChecked = false  //同行代驾
                            findViewById<RadioButton>(R.id.isProxy_rb_n).isChecked = true  //同行车辆
                        }
                        // Reads back the radio just set from data.isProxy, so this follows isProxy
                        // == 1. Proxy driving shows the proxy part and pickPrice and hides the
                        // driver row. The other case hides the fee and shows the driver.
                        if (findViewById<RadioButton>(R.id.isProxy_rb_y).isChecked) {  //同行代驾
                            visible(findViewById<LinearLayout>(R.id.selfDrivePact_ll))
                            //显示同行代驾 隐藏同行车辆
                            visible(findViewById<LinearLayout>(R.id.proxy_Part_ll))
                            gone(findViewById<LinearLayout>(R.id.includeCar_Part_ll))
                            //代驾费
                            visible(findViewById<LinearLayout>(R.id.pickPrice_layout))
                            findViewById<EditText>(R.id.pickPrice_et).setText(data.pickFee)  //代驾费
                            gone(findViewById<LinearLayout>(R.id.driverName_layout)) //司机
                        } else {
                            visible(findViewById<LinearLayout>(R.id.selfDrivePact_ll))
                            gone(findViewById<LinearLayout>(R.id.proxy_Part_ll))
                            gone(findViewById<LinearLayout>(R.id.includeCar_Part_ll))
                            //代驾费
                            gone(findViewById<LinearLayout>(R.id.pickPrice_layout))
                            visible(findViewById<LinearLayout>(R.id.driverName_layout)) //司机
                            findViewById<TextView>(R.id.driverName_tv).text = data.driver  //司机
                        }
                        visible(findViewById<LinearLayout>(R.id.carRentalFee_layout)) //车辆租金
                        findViewById<EditText>(R.id.carRentalFee_et).setText(data.rentFee)  //车辆租金
                        visible(findViewById<LinearLayout>(R.id.withKm_layout)) //100公里内
                        findViewById<EditText>(R.id.withKm_et).setText(data.maxKilo)  //100公里内
                    }
                    if (mOrderDriveServiceType == 2) {
                        visible(findViewById<LinearLayout>(R.id.selfDriving_layout))
                        gone(findViewById<LinearLayout>(R.id.deliveryTh_layout)) //T端服务方式
                        if (mTaskDriveServiceType == 1) {
                            findViewById<RadioButton>(R.id.selfDriving_rb_y).isChecked = true  //是 自驾
                            findViewById<RadioButton>(R.id.selfDriving_rb_n).isChecked = false  //否 自驾
                        } else {
                            findViewById<RadioButton>(R.id.selfDriving_rb_y).isChecked = false  //是 自驾
                            findViewById<RadioButton>(R.id.selfDriving_rb_n).isChecked = true  //否 自驾
                        }
                        // Self-driving hides the time limit and shows the driver. Otherwise the
                        // included-car part and the time limit with maxTime are shown, and the
                        // driver row is hidden.
                        if (findViewById<RadioButton>(R.id.selfDriving_rb_y).isChecked) {
                            visible(findViewById<LinearLayout>(R.id.selfDrivePact_ll))
                            gone(findViewById<LinearLayout>(R.id.proxy_Part_ll))
                            gone(findViewById<LinearLayout>(R.id.includeCar_Part_ll))
                            visible(findViewById<LinearLayout>(R.id.carRentalFee_layout))
                            findViewById<EditText>(R.id.carRentalFee_et).setText(data.rentFee)
                            visible(findViewById<LinearLayout>(R.id.withKm_layout)) //100公里内
                            findViewById<EditText>(R.id.withKm_et).setText(data.maxKilo)
                            //隐藏天内
                            gone(findViewById<LinearLayout>(R.id.withTime_layout))
                            visible(findViewById<LinearLayout>(R.id.driverName_layout))
                            findViewById<TextView>(R.id.driverName_tv).text = data.driver  //司机
                        } else {
                            gone(findViewById<LinearLayout>(R.id.selfDrivePact_ll))
                            gone(findViewById<LinearLayout>(R.id.proxy_Part_ll))
                            visible(findViewById<LinearLayout>(R.id.includeCar_Part_ll))
                            visible(findViewById<LinearLayout>(R.id.carRentalFee_layout)) //车辆租金
                            findViewById<EditText>(R.id.carRentalFee_et).setText(data.rentFee)  //车辆租金
                            visible(findViewById<LinearLayout>(R.id.withKm_layout)) //100公里内
                            findViewById<EditText>(R.id.withKm_et).setText(data.maxKilo)  //100公里内
                            visible(findViewById<LinearLayout>(R.id.withTime_layout))  //天内
                            findViewById<EditText>(R.id.withTime_et).setText(data.maxTime)  //天内
                            gone(findViewById<LinearLayout>(R.id.driverName_layout))
                        }
                    }
                    // Monthly rent only. Both totals are the per-month value times mTimePeriod,
                    // and the units switch to per month. With mTimePeriod 0 both totals read
                    // "0.0".
                    if (mUseWay == 4) {
                        visible(findViewById<LinearLayout>(R.id.totalKm_layout))
                        visible(findViewById<LinearLayout>(R.id.totalPrice_layout))
                        findViewById<TextView>(R.id.carRentalFee_unit_tv).text = "元/月"
                        findViewById<TextView>(R.id.totalPrice_unit_tv).text = "元"
                        findViewById<TextView>(R.id.withKm_unit_tv).text = "公里/月"
                        findViewById<TextView>(R.id.totalKm_unit_tv).text = "公里"
                        mAddOrderTaskUi.isClickTemplatePriceLayout(false)
                        try {
                            val totalPrice = (data.rentFee.toDouble() * mTimePeriod).toString()
                            findViewById<TextView>(R.id.totalPrice_tv).text = totalPrice  //总金额
                            val totalKm = (data.maxKilo.toDouble() * mTimePeriod).toString()
                            findViewById<TextView>(R.id.totalKm_tv).text = totalKm  //总公里数
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            // Unlike use ways 1 and 4, this branch does not call defultGone, so it only adds rows
            // to whatever is already visible.
            if (mUseWay == 3) {  //次租

                if (mIsOwn) {
                    //面板
                    visible(findViewById<LinearLayout>(R.id.travelCar_layout))
                    visible(findViewById<LinearLayout>(R.id.driverName_layout))
                    findViewById<TextView>(R.id.travelCar_tv).text = data.carLicense  //行驶车辆
                    findViewById<TextView>(R.id.driverName_tv).text = data.driver  //司机
                } else { //外调车
                    visible(findViewById<LinearLayout>(R.id.travelCar_layout))
                    findViewById<TextView>(R.id.travelCar_tv).text = data.carLicense  //行驶车辆
                    visible(findViewById<LinearLayout>(R.id.peerCompany_layout))
                    findViewById<TextView>(R.id.peerCompany_tv).text = data.peerWayName  //同行

                    //同行下单
                    // 模版计价项目
                    visible(findViewById<LinearLayout>(R.id.templatePrice_layout))
                    //同行次租车隐藏司机 T端下单服务
                    gone(findViewById<LinearLayout>(R.id.driverName_layout)) //司机
                    gone(findViewById<LinearLayout>(R.id.deliveryTh_layout)) //T端下单服务
                    //车辆租金 100公里内 天内
                    visible(findViewById<LinearLayout>(R.id.carRentalFee_layout))
                    visible(findViewById<LinearLayout>(R.id.withKm_layout)) //100公里内
                    visible(findViewById<LinearLayout>(R.id.withTime_layout))  //天内
                    findViewById<EditText>(R.id.carRentalFee_et).setText(data.rentFee)  //车辆租金
                    findViewById<EditText>(R.id.withKm_et).setText(data.maxKilo)  //100公里内
                    findViewById<EditText>(R.id.withTime_et).setText(data.maxTime)  //天内
                }
            }
        }
        if (mSchedulType == 2) {  //任务调度模式

            // pubType 1 in task mode checks the "n" scheduling radio, the opposite of days mode
            // above.
            if (data.pubType == 1) {  //调度
                findViewById<RadioButton>(R.id.schedulMode_rb_y).isChecked = false
                findViewById<RadioButton>(R.id.schedulMode_rb_n).isChecked = true

                if (mUseWay == 1 || mUseWay == 4) { //日租和月租
                    mAddOrderTaskUi.defultGone()
                    //T端下单服务
                    visible(findViewById<LinearLayout>(R.id.deliveryTh_layout))
                    //模版价格项
                    visible(findViewById<LinearLayout>(R.id.templatePrice_layout))
                    if (mOrderDriveServiceType == 1) {
                        if (data.isProxy == 1) {
                            findViewById<RadioButton>(R.id.isProxy_rb_y).isChecked = true  //同行代驾
                            findViewById<RadioButton>(R.id.isProxy_rb_n).isChecked = false  //同行车辆
                        } else {
                            findViewById<RadioButton>(R.id.isProxy_rb_y).isChecked = false  //同行代驾
                            findViewById<RadioButton>(R.id.isProxy_rb_n).isChecked = true  //同行车辆
                        }
                        if (findViewById<RadioButton>(R.id.isProxy_rb_y).isChecked) {  //同行代驾
                            visible(findViewById<LinearLayout>(R.id.selfDrivePact_ll))
                            //显示同行代驾 隐藏同行车辆
                            visible(findViewById<LinearLayout>(R.id.proxy_Part_ll))
                            gone(findViewById<LinearLayout>(R.id.includeCar_Part_ll))
                            //代驾费
                            visible(findViewById<LinearLayout>(R.id.pickPrice_layout))
                            findViewById<EditText>(R.id.pickPrice_et).setText(data.pickFee)  //代驾费
                            gone(findViewById<LinearLayout>(R.id.driverName_layout)) //司机
                        } else {
                            visible(findViewById<LinearLayout>(R.id.selfDrivePact_ll))
                            gone(findViewById<LinearLayout>(R.id.proxy_Part_ll))
                            gone(findViewById<LinearLayout>(R.id.includeCar_Part_ll))
                            //代驾费
                            gone(findViewById<LinearLayout>(R.id.pickPrice_layout))
                            visible(findViewById<LinearLayout>(R.id.driverName_layout)) //司机
                            findViewById<TextView>(R.id.driverName_tv).text = data.driver  //司机
                        }
                        visible(findViewById<LinearLayout>(R.id.carRentalFee_layout)) //车辆租金
                        findViewById<EditText>(R.id.carRentalFee_et).setText(data.rentFee)  //车辆租金
                        visible(findViewById<LinearLayout>(R.id.withKm_layout)) //100公里内
                        findViewById<EditText>(R.id.withKm_et).setText(data.maxKilo)  //100公里内
                    }
                    if (mOrderDriveServiceType == 2) {
                        visible(findViewById<LinearLayout>(R.id.selfDriving_layout))
                        gone(findViewById<LinearLayout>(R.id.deliveryTh_layout)) //T端服务方式
                        if (mTaskDriveServiceType == 1) {
                            findViewById<RadioButton>(R.id.selfDriving_rb_y).isChecked = true  //是 自驾
                            findViewById<RadioButton>(R.id.selfDriving_rb_n).isChecked = false  //否 自驾
                        }else{
                            findViewById<RadioButton>(R.id.selfDriving_rb_y).isChecked = false  //是 自驾
                            findViewById<RadioButton>(R.id.selfDriving_rb_n).isChecked = true  //否 自驾
                        }
                        if (findViewById<RadioButton>(R.id.selfDriving_rb_y).isChecked) {
                            visible(findViewById<LinearLayout>(R.id.selfDrivePact_ll))
                            gone(findViewById<LinearLayout>(R.id.proxy_Part_ll))
                            gone(findViewById<LinearLayout>(R.id.includeCar_Part_ll))
                            visible(findViewById<LinearLayout>(R.id.carRentalFee_layout))
                            findViewById<EditText>(R.id.carRentalFee_et).setText(data.rentFee)
                            visible(findViewById<LinearLayout>(R.id.withKm_layout)) //100公里内
                            //隐藏天内
                            gone(findViewById<LinearLayout>(R.id.withTime_layout))
                            visible(findViewById<LinearLayout>(R.id.driverName_layout))
                            findViewById<TextView>(R.id.driverName_tv).text = data.driver  //司机
                        } else {
                            gone(findViewById<LinearLayout>(R.id.selfDrivePact_ll))
                            gone(findViewById<LinearLayout>(R.id.proxy_Part_ll))
                            visible(findViewById<LinearLayout>(R.id.includeCar_Part_ll))
                            visible(findViewById<LinearLayout>(R.id.carRentalFee_layout)) //车辆租金
                            findViewById<EditText>(R.id.carRentalFee_et).setText(data.rentFee)  //车辆租金
                            visible(findViewById<LinearLayout>(R.id.withKm_layout)) //100公里内
                            findViewById<EditText>(R.id.withKm_et).setText(data.maxKilo)  //100公里内
                            visible(findViewById<LinearLayout>(R.id.withTime_layout))  //天内
                            findViewById<EditText>(R.id.withTime_et).setText(data.maxTime)  //天内
                            gone(findViewById<LinearLayout>(R.id.driverName_layout))
                        }
                    }
                    if (mUseWay == 4) {
                        visible(findViewById<LinearLayout>(R.id.totalKm_layout))
                        visible(findViewById<LinearLayout>(R.id.totalPrice_layout))
                        findViewById<TextView>(R.id.carRentalFee_unit_tv).text = "元/月"
                        findViewById<TextView>(R.id.totalPrice_unit_tv).text = "元"
                        findViewById<TextView>(R.id.withKm_unit_tv).text = "公里/月"
                        findViewById<TextView>(R.id.totalKm_unit_tv).text = "公里"

                        mAddOrderTaskUi.isClickTemplatePriceLayout(false)
                        try {
                            val totalPrice = (data.rentFee.toDouble() * mTimePeriod).toString()
                            findViewById<TextView>(R.id.totalPrice_tv).text = totalPrice  //总金额
                            val totalKm = (data.maxKilo.toDouble() * mTimePeriod).toString()
                            findViewById<TextView>(R.id.totalKm_tv).text = totalKm  //总公里数
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                //次租
                if (mUseWay == 3) {
                    //模版计价项目
                    visible(findViewById<LinearLayout>(R.id.templatePrice_layout))
                    gone(findViewById<LinearLayout>(R.id.driverName_layout)) //司机
                    gone(findViewById<LinearLayout>(R.id.deliveryTh_layout)) //T端下单服务
                    //车辆租金
                    visible(findViewById<LinearLayout>(R.id.carRentalFee_layout))
                    //100公里内
                    visible(findViewById<LinearLayout>(R.id.withKm_layout))
                    //天
                    visible(findViewById<LinearLayout>(R.id.withTime_layout))
                    findViewById<EditText>(R.id.carRentalFee_et).setText(data.rentFee)  //车辆租金
                    findViewById<EditText>(R.id.withKm_et).setText(data.maxKilo)  //100公里内
                    findViewById<EditText>(R.id.withTime_et).setText(data.maxTime)  //天内
                }
                //通用圈域
                visible(findViewById<LinearLayout>(R.id.carRentalCircle_layout))
                // A null or empty group list shows "全平台" instead of a joined list.
                if (data.groupInfoList.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.carRentalCircle_tv).text = "全平台"
                } else {
                    val groupNameBuilder = StringBuilder()
                    for (vo in data.groupInfoList) {
                        groupNameBuilder.append(vo.groupName)
                        groupNameBuilder.append(",")
                    }
                    // Drops the trailing comma. The list is non-empty, so the string holds at
                    // least one comma and length - 1 is never negative. Example: groups "A" and
                    // "B" build "A,B," and become "A,B".
                    val groupNameStr =
                        groupNameBuilder.toString()
                            .substring(0, groupNameBuilder.toString().length - 1)
                    findViewById<TextView>(R.id.carRentalCircle_tv).text = groupNameStr
                }
                //区域
                if (!data.regionInfoList.isNullOrEmpty()) {
                    visible(findViewById<LinearLayout>(R.id.area_layout))
                    gone(findViewById<LinearLayout>(R.id.qglayout))
                    var introductionBuilder = StringBuilder()
                    for (vo in data.regionInfoList!!) {
                        introductionBuilder.append(vo.name)
                        introductionBuilder.append(",")
                    }
                    val administrativeStr =
                        introductionBuilder.toString()
                            .substring(0, introductionBuilder.toString().length - 1)
                    findViewById<TextView>(R.id.area_tv).text = administrativeStr
                }
                //模版价格项
                visible(findViewById<LinearLayout>(R.id.templatePrice_layout))
                // Overrides the service rows set earlier in this branch. Type 1 shows deliveryTh
                // and hides self-driving. Any other value, 0 included, shows self-driving and
                // hides deliveryTh.
                if (mUseWay == 1 || mUseWay == 4) { //日租和月租
                    if (mOrderDriveServiceType == 1) {
                        gone(findViewById<LinearLayout>(R.id.selfDriving_layout))
                        visible(findViewById<LinearLayout>(R.id.deliveryTh_layout)) //T端下单服务
                    } else {
                        visible(findViewById<LinearLayout>(R.id.selfDriving_layout))
                        gone(findViewById<LinearLayout>(R.id.deliveryTh_layout)) //T端下单服务

                    }
                }

            }else{
                // Any pubType other than 1 hides the scheduling panel and shows the task-mode
                // panel. taskMode_rb_y is checked only for pubType 2; every other value checks
                // taskMode_rb_n.
                mAddOrderTaskUi.defultGone()
                gone(findViewById<LinearLayout>(R.id.schedulMode_layout))
                visible(findViewById<LinearLayout>(R.id.taskMode_layout))
                if(data.pubType==2){
                    findViewById<RadioButton>(R.id.taskMode_rb_y).isChecked=true
                }else{
                    findViewById<RadioButton>(R.id.taskMode_rb_n).isChecked=true
                }

                //任务调度中的任务赏金为租金
                findViewById<EditText>(R.id.allRentalFee_et).setText(data.rentFee)
                //输入任务赏金
                mAddOrderTaskUi.isInputAllRentalFee(false)
            }

            // These copy values into the fields only when non-empty, so an empty value leaves the
            // earlier field and row state as they were. They run for both pubType cases after
            // defultGone, so they show again rows it hid.
            if (!data.peerWayName.isNullOrEmpty()) { //同行名称
                visible(findViewById<LinearLayout>(R.id.peerCompany_layout))
                findViewById<TextView>(R.id.peerCompany_tv).text = data.peerWayName
                mWayId = data.peerWayId.toString()
                mWayName = data.peerWayName!!
            }
            if (!data.carLicense.isNullOrEmpty()) {  //行驶车辆车牌号
                visible(findViewById<LinearLayout>(R.id.travelCar_layout))
                findViewById<TextView>(R.id.travelCar_tv).text = data.carLicense
                mCarLicense = data.carLicense!!
            }
            if (!data.driver.isNullOrEmpty()) {  //司机
                visible(findViewById<LinearLayout>(R.id.driverName_layout))
                findViewById<TextView>(R.id.driverName_tv).text = data.driver
                mDriver = data.driver!!
                mDriverId = data.driverId
            }
        }
        //计价项目
        if (!data.itemDefineList.isNullOrEmpty()) {
            var templatePriceBuilder = StringBuilder()
            for (bean in data.itemDefineList!!) {
                templatePriceBuilder.append(bean.itemName)
                templatePriceBuilder.append(",")
            }
            val priceStr =
                templatePriceBuilder.toString()
                    .substring(0, templatePriceBuilder.toString().length - 1)
            findViewById<TextView>(R.id.templatePrice_tv).text = priceStr
        }
        setOrderType2Ui()
        //单据状态
        visible(findViewById<LinearLayout>(R.id.state_ll))
        findViewById<TextView>(R.id.task_state_tv).text = TaskState.getTaskState(data.state)
        // States 2, 5 and 8 relabel cancel_tv for deleting. State 4 leaves the label as it was.
        // Every other state labels it for cancelling.
        when (data.state) {
            2, 5, 8 -> {
                findViewById<TextView>(R.id.cancel_tv).text = "删除任务"
            }
            4 -> {
            }
            else -> {
                findViewById<TextView>(R.id.cancel_tv).text = "取消任务"
            }
        }

        //任务来源 1:司机 2:送车 3:接车
        if (data.taskType > 0) {
            visible(findViewById<LinearLayout>(R.id.pubType_ll))
            when (data.taskType) {
                1 -> {
                    findViewById<TextView>(R.id.dirve_title_tv).text = "司机"
                    findViewById<TextView>(R.id.pubType_tv).text = "配驾"
                }
                2 -> {
                    findViewById<TextView>(R.id.dirve_title_tv).text = "送车司机"
                    findViewById<TextView>(R.id.pubType_tv).text = "送车"
                }
                3 -> {
                    findViewById<TextView>(R.id.dirve_title_tv).text = "接车司机"
                    findViewById<TextView>(R.id.pubType_tv).text = "接车"
                }
            }
        }
        // Placed after the block above. Type 1 still gets its driver titles, but its source row is
        // hidden again. Only types 2 and 3, and any value above 3 with unchanged texts, keep the
        // row visible.
        if (data.taskType == 1) {
            gone(findViewById<LinearLayout>(R.id.pubType_ll))
        }

        // 是否有公里数限制
        if (data.isLimitKilo==1) {
            findViewById<RadioButton>(R.id.isLimitKilo_rb_y).isChecked = true
            findViewById<RadioButton>(R.id.isLimitKilo_rb_n).isChecked = false
            findViewById<RadioButton>(R.id.isLimitKilo_rb_y).isEnabled = false
            findViewById<RadioButton>(R.id.isLimitKilo_rb_n).isEnabled = false
        } else {
            findViewById<RadioButton>(R.id.isLimitKilo_rb_y).isChecked = false
            findViewById<RadioButton>(R.id.isLimitKilo_rb_n).isChecked = true
            findViewById<RadioButton>(R.id.isLimitKilo_rb_y).isEnabled = false
            findViewById<RadioButton>(R.id.isLimitKilo_rb_n).isEnabled = false
        }
        isLimitKilo()
        //计算方式
        if (data.priceType == 1) {
            visible(findViewById<LinearLayout>(R.id.calculateType_layout))
            findViewById<RadioButton>(R.id.calculateType_rb_y).isChecked = true
            findViewById<RadioButton>(R.id.calculateType_rb_n).isChecked = false
            findViewById<RadioButton>(R.id.calculateType_rb_y).isEnabled = false
            findViewById<RadioButton>(R.id.calculateType_rb_n).isEnabled = false
        }
        if (data.priceType == 2) {
            visible(findViewById<LinearLayout>(R.id.calculateType_layout))
            findViewById<RadioButton>(R.id.calculateType_rb_y).isChecked = false
            findViewById<RadioButton>(R.id.calculateType_rb_n).isChecked = true
            findViewById<RadioButton>(R.id.calculateType_rb_y).isEnabled = false
            findViewById<RadioButton>(R.id.calculateType_rb_n).isEnabled = false
        }


        //隐藏公里数限制和计算方式
        if (data.pubType == 2||data.pubType==3) {
            gone(findViewById<LinearLayout>(R.id.isLimitKilo_layout))
            gone(findViewById<LinearLayout>(R.id.calculateType_layout))
            findViewById<RadioButton>(R.id.taskMode_rb_n).isEnabled = false
            findViewById<RadioButton>(R.id.taskMode_rb_y).isEnabled = false
        }
        // Use ways 1 and 3 label the rent per day only for priceType 1, otherwise "天". Monthly
        // rent forces the per-month unit and hides the time row that the branches above may have
        // shown.
        if(mUseWay==1||mUseWay==3){
            //车辆租金单位
            if(data.priceType==1) {
                findViewById<TextView>(R.id.carRentalFee_unit_tv).text = "元/天"
            }else{
                findViewById<TextView>(R.id.carRentalFee_unit_tv).text = "天"
            }
        }else if(mUseWay==4){
            findViewById<TextView>(R.id.carRentalFee_unit_tv).text = "元/月"
            gone(findViewById<LinearLayout>(R.id.withTime_layout))
        }

        // Use way 2 calls defultGone after every step above, so only the rows shown in this block
        // stay visible. Texts already written into fields are kept.
        if(mUseWay==2){
            //送车
            mAddOrderTaskUi.defultGone()
            // This method sets the scheduling radio only in two cases: use ways 1 and 4 in days
            // mode, and pubType 1 in task mode (where it is unchecked). For use way 2 in days
            // mode, or in task mode with any other pubType, this branch depends on whatever state
            // the radio already had.
            if(findViewById<RadioButton>(R.id.schedulMode_rb_y).isChecked){
                if(mIsOwn){ //行驶车辆
                    visible(findViewById<LinearLayout>(R.id.travelCar_layout))
                    findViewById<TextView>(R.id.travelCar_tv).text = data.carLicense  //行驶车辆

                    //司机
                    visible(findViewById<LinearLayout>(R.id.driverName_layout))
                    findViewById<TextView>(R.id.driverName_tv).text = data.driver  //司机
                }else{ //外调车
                    visible(findViewById<LinearLayout>(R.id.travelCar_layout))
                    findViewById<TextView>(R.id.travelCar_tv).text = data.carLicense  //行驶车辆
                    visible(findViewById<LinearLayout>(R.id.peerCompany_layout))
                    findViewById<TextView>(R.id.peerCompany_tv).text = data.peerWayName  //同行
                    //租车费
                    visible(findViewById<LinearLayout>(R.id.carRentalFee_layout))
                    findViewById<EditText>(R.id.carRentalFee_et).setText(data.rentFee)  //租车费
                    //包含车辆
                    visible(findViewById<LinearLayout>(R.id.includeCar_Part_ll)) //外调车
                }
            }else{ //指定圈域
                //圈域
                visible(findViewById<LinearLayout>(R.id.area_layout))
                visible(findViewById<LinearLayout>(R.id.carRentalCircle_layout))
                visible(findViewById<LinearLayout>(R.id.carRentalFee_layout))
                findViewById<EditText>(R.id.carRentalFee_et).setText(data.rentFee)  //租车费

                visible(findViewById<LinearLayout>(R.id.includeCar_Part_ll))
                //通用圈域
                visible(findViewById<LinearLayout>(R.id.carRentalCircle_layout))
                if (data.groupInfoList.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.carRentalCircle_tv).text = "全平台"
                } else {
                    val groupNameBuilder = StringBuilder()
                    for (vo in data.groupInfoList) {
                        groupNameBuilder.append(vo.groupName)
                        groupNameBuilder.append(",")
                    }
                    val groupNameStr =
                        groupNameBuilder.toString()
                            .substring(0, groupNameBuilder.toString().length - 1)
                    findViewById<TextView>(R.id.carRentalCircle_tv).text = groupNameStr
                }
                //区域
                if (!data.regionInfoList.isNullOrEmpty()) {
                    visible(findViewById<LinearLayout>(R.id.area_layout))
                    gone(findViewById<LinearLayout>(R.id.qglayout))
                    var introductionBuilder = StringBuilder()
                    for (vo in data.regionInfoList!!) {
                        introductionBuilder.append(vo.name)
                        introductionBuilder.append(",")
                    }
                    val administrativeStr =
                        introductionBuilder.toString()
                            .substring(0, introductionBuilder.toString().length - 1)
                    findViewById<TextView>(R.id.area_tv).text = administrativeStr
                }
            }
        }

        // Runs last, so the third-party changes sit on top of every visibility and text set above
        // in this method.
        if(data.isThird==1){
            selectThirdCarUi()
        }

    }

}
