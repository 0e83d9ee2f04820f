/*
 * Turns an order into a dispatch task, or shows the task already dispatched for it, on one long
 * form whose visible rows depend on the use way, the order's drive service type, own versus
 * outside car, the scheduling-mode radios and the third-party flag. Loading runs as a chain:
 * queryOrderDetail's onFinish starts doTempTypeData, and its onFinish starts queryTaskDetail when
 * fromType is 2, so a loaded task always draws after the order and the fee templates. Car, driver,
 * fee items, car circles and regions come from child activities, bottom popups, the area grid and
 * a LiveEventBus event, and each one writes into the m-prefixed fields. addTask reads those fields
 * and the radio and checkbox states to build an AddTaskVo, using creteTaskParame for the from 1
 * and 5 entry paths. Fee templates and fee selections live in the static maps of
 * FeeTemplateRequst, and onDestroy clears them when the screen closes.
 */
package zxm.android.car.company.order.task

import android.app.Dialog
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.hjq.toast.ToastUtils
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.concurrent.TimeUnit
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.carTeam.owncarteam.vo.ThireCarTeamVo
import zxm.android.car.company.cardispatch.FeeTemplateRequst
import zxm.android.car.company.cardispatch.SelectOrderActivity
import zxm.android.car.company.cardispatch.TaskState
import zxm.android.car.company.cardispatch.bean.ProvinceVo
import zxm.android.car.company.cardispatch.dto.AddTaskVo
import zxm.android.car.company.cardispatch.newfragment.CardispatchActivity
import zxm.android.car.company.cardispatch.plushtask.adapter.AreaAdapter
import zxm.android.car.company.cardispatch.popu.CarCircleBottomPopup
import zxm.android.car.company.cardispatch.popu.PriceItemBottomPopup
import zxm.android.car.company.cardispatch.vo.DistVoModel
import zxm.android.car.company.cardispatch.vo.FeeTemplateVo
import zxm.android.car.company.cardispatch.vo.TaskDetailVo
import zxm.android.car.company.home.Num
import zxm.android.car.company.me.bean.QueryGroupVo
import zxm.android.car.company.order.AddOrderActivity
import zxm.android.car.company.order.OrderListActivity
import zxm.android.car.company.order.dto.QueryOrderInfoDto
import zxm.android.car.company.order.vo.NewTaskDetailsVo
import zxm.android.car.company.order.vo.OrderDetailsVo
import zxm.android.car.company.peerorder.PeerOrderListActivity
import zxm.android.car.company.staff.StaffListActivity2
import zxm.android.car.config.BroadcastFlag
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.AcManager
import zxm.android.car.util.AndroidBug5497Workaround
import zxm.android.car.util.gone
import zxm.android.car.util.invisible
import zxm.android.car.util.visible
import zxm.android.car.view.QGridView
import zxm.android.car.xieyi.XieYiActivity
import zxm.util.DialogUtil
import zxm.util.GsonUtil

/**
 * Until the intent or the server says otherwise, the fields assume an own car (mIsOwn true),
 * manual scheduling (mSchedulType 1), query type 2 and a collapsed order-details panel.
 */
class AddOrderTaskActivity : SyBaseActivity() {

    /**
     * Created in initConfig and shown or dismissed only by addTask's request callbacks, which use
     * !!, so addTask must not run before initConfig.
     */
    var mLoadingDialog: Dialog? = null
    /**
     * Receives the order's seat range, vehicle category, package, series and dates in
     * queryOrderDetail, then goes to CardispatchActivity as a Serializable extra in selectCar so
     * the car list can be filtered.
     */
    val mCarOderModel = CarOderModel()
    /**
     * Null until queryOrderDetail succeeds. While it is null, selectCar, setOrderType2Ui and
     * cancelOrdeleteTask do nothing, and addTask's fromType 4 path dereferences it with !!.
     */
    var orderDetailsVo: OrderDetailsVo? = null
    /**
     * Set only by setUseWayDataUi, that is, only when an existing task was loaded.
     * cancelOrdeleteTask needs it for taskId and state, and setOrderType2Ui lets its car and
     * driver override the order's pre-assigned ones.
     */
    var mNewTaskDetailsVo:NewTaskDetailsVo? = null

    /**
     * The order's drive service type. Value 1 switches the driver title to 送车司机, the send-car
     * address labels and the proxy (isProxy) rows. Value 2 shows the self-driving yes/no group.
     */
    var mOrderDriveServiceType = 0
    /**
     * Drive service type of a loaded task. It is read only in setUseWayDataUi, where 1 checks
     * selfDriving_rb_y and any other value checks selfDriving_rb_n.
     */
    var mTaskDriveServiceType = 0
    /**
     * Use-way code, first from the order and then overwritten by a loaded task. queryOrderDetail
     * maps 1 to 6 onto labels. Value 4 switches to monthly units, computed totals and the fixed
     * default fee.
     */
    var mUseWay = 0
    /**
     * Multiplier for long-rent totals, parsed from the order's timePeriod. With a monthly fee of
     * 3000 and a period of 2.5, the total shown is 7500.0. It stays 0.0 when timePeriod is blank,
     * so every computed total is then 0.0.
     */
    var mTimePeriod = 0.0
    /**
     * Intent extra "from". initConfig, queryOrderDetail, doTempTypeData and addTask branch on the
     * values 1 to 5.
     */
    var fromType = 0
    /**
     * Built once in initConfig and reused by every showNormalPopup. queryGroupList fills its list
     * asynchronously.
     */
    var mCarCircleBottomPopup:CarCircleBottomPopup? = null

    /**
     * Sent to every order, task and template query. It is null when the caller passed no "orderId"
     * extra; queryTaskDetail and doTempTypeData send "" in that case.
     */
    var mOrderId:String? = ""
    /**
     * Driver id and name for the task. They come from the intent (from 5), the car picker (request
     * 99), the driver picker (request 30003), the order's pre-assigned driver or a loaded task,
     * and the driver fields are reset to "" whenever the id arrives empty.
     */
    var mDriverId:String? = ""
    var mDriver:String? = ""
    /**
     * Car, fleet and plate data, filled by the same sources as the driver plus the "thireCar"
     * event. creteTaskParame requires a non-empty mCarId before it sends any car-based task.
     */
    var mCarId:String? = ""
    var mWayId:String? = ""
    var mCarLicense:String? = ""
    var mWayName:String? = ""
    /**
     * True for an own car, false for an outside (peer) car. It is read from the intent, from the
     * car picker's "isOwn" == "1" and from a task's isOwnCar == 1, and it decides which validation
     * path creteTaskParame takes.
     */
    var mIsOwn = true
    /**
     * 1 is manual scheduling (schedulMode_rb_y) and 2 is release (schedulMode_rb_n). The
     * schedulMode radio listener or a loaded task sets it, and calculateType treats 2 like an
     * outside car.
     */
    var mSchedulType = 1
    /**
     * The order's pick fee. creteTaskParame sends it as pickFee only for an own car on drive
     * service type 1; the proxy paths read pickPrice_et instead.
     */
    var mPickFee:String? = "0" //"提车费"
    /**
     * Set to 1 by the from 5 intent extra, by the "thireCar" event or by the car picker's
     * "isThird" flag, and no code here sets it back to 0. While it is 1, the schedulMode radios
     * stay on manual and creteTaskParame takes its third-party branch.
     */
    var isThird = 0

    /**
     * Helper bound to this activity. Its calls (defultGone, manualScheduUi, aKeyRelease, the
     * isClick/isInput toggles) switch groups of rows, so each layout method here first calls
     * defultGone and then shows what it needs.
     */
    var mAddOrderTaskUi = AddOrderTaskUi(this)

    /**
     * Receives the loaded order through loadData in queryOrderDetail.
     */
    val mDetailsImpl = OrderTaskDetailsImpl()

    /**
     * Holds the order's limit-kilo values and custFeeItemList. calculateType and
     * setDefuFeeTemplate rebuild that list alongside thFeeItemList.
     */
    val mEditorOrderUIU = EditorTaskOrderCostUI(this)

    /**
     * Car-circle group ids picked in CarCircleBottomPopup. The id -1 is the whole-platform entry
     * added by queryGroupList, and creteTaskParame clears the list when it contains -1.
     */
    var mGroupIds: MutableList<Int> = ArrayList()
    /**
     * Passed to the car-circle popup before each show, but only when it is non-empty.
     */
    var groupInfoList: List<TaskDetailVo.GroupInfoList>? = null
    /**
     * Ids of the selected fee items, sent as feeItemList. setCustFeeTemplateData, calculateType
     * and setDefuFeeTemplate each clear and rebuild it.
     */
    val thFeeItemList: MutableList<Int> = ArrayList()
    /**
     * Fee items picked in the price popup, keyed by template type.
     */
    val selectFeeTemplateMap = HashMap<Int, List<FeeTemplateVo>>()
    /**
     * Template type of the price popup that is open. The popup callback reads it back so the
     * selection is stored under the right type.
     */
    var showQType = -1
    var priceAllBottomPopup: PriceItemBottomPopup? = null
    /**
     * 2 when the order starts within two hours (or already started), 1 otherwise; check2Hous sets
     * it. With 1, creteTaskParame requires at least one region in selectmapA.
     */
    var qryType = 2
    /**
     * District code of the order's start address. check2Hous passes it to queryDistList to load
     * the area grid.
     */
    var mStartAddrAdCode: String? = ""
    /**
     * Region selections shared with AreaAdapter through its constructor, so the grid writes into
     * the same map that creteTaskParame reads. Its values are sent as adCodeList.
     */
    var selectmapA: MutableMap<String, String> = HashMap()
    var mAreaAdapter: AreaAdapter? = null
    /**
     * Whether the order-details panel is open; order_title_rl toggles it.
     */
    var isExpand = false

    /**
     * Reads the intent before starting any request, because queryOrderDetail and the later steps
     * depend on mOrderId, fromType and the from 5 extras. It then starts the order and group
     * queries and wires the listeners and the "thireCar" observer.
     */
    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .statusBarView(findViewById<View>(R.id.top_view))
                .init()
        AndroidBug5497Workaround.assistActivity(this)
        // The popup reports the chosen group ids and the display text to show for them.
        mCarCircleBottomPopup = CarCircleBottomPopup(object :CarCircleBottomPopup.Call{
            override fun call(groupIds: List<Int>, str: String) {
                mGroupIds.clear()
                if (!groupIds.isNullOrEmpty()) {
                    // filterNotNull keeps only non-null ids, so mGroupIds never holds null.
                    mGroupIds.addAll(groupIds.filterNotNull())
                }
                // No selected group means the whole platform
                var mstr = if (mGroupIds.isEmpty()){
                    "全平台"
                }else{
                    str
                }
                findViewById<TextView>(R.id.carRentalCircle_tv).text = mstr
            }

        },this)

        // One dialog, reused for every addTask submit.
        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")

        mOrderId = intent.getStringExtra("orderId")
        fromType = intent.getIntExtra("from",0)

        // from == 5: the car, driver and fleet are passed in by the caller
        if (fromType == 5){
            // from 5 callers pass an own-car flag that defaults to true when the extra is missing.
            mIsOwn = intent.getBooleanExtra("mIsOwn",true)
            mCarId = intent.getStringExtra("mCarId")
            mCarLicense = intent.getStringExtra("mCarLicense")
            mDriver = intent.getStringExtra("mDriver")
            mDriverId = intent.getStringExtra("mDriverId")
            mWayName = intent.getStringExtra("mWayName")
            mWayId = intent.getStringExtra("mWayId")
            // isThird arrives as a string, and only the exact value "1" turns on the third-party
            // flow.
            val isStr = intent.getStringExtra("isThird")
            if (!isStr.isNullOrEmpty() && isStr == "1"){
                isThird = 1
            }
        }

        // Created before any listener reads it; the schedulMode radio listener and calculateType
        // dereference it with !!.
        mAreaAdapter = AreaAdapter(this,selectmapA)
        // Starting layout is manual scheduling with units set; queryOrderDetail later overrides it
        // per fromType.
        mAddOrderTaskUi.manualScheduUi()
        mAddOrderTaskUi.setUnit()

        // from 1 starts with the circle shown as the whole platform even before a group is picked.
        if (fromType == 1){
            findViewById<TextView>(R.id.carRentalCircle_tv).text = "全平台"
        }
        // The two queries run independently; the group list only fills the circle popup.
        queryOrderDetail()
        queryGroupList()
        setOnClickListener()
        // Another screen posts the chosen third-party car on "thireCar". Because the observer is
        // bound to this activity's lifecycle, events reach it only while the activity is active.
        LiveEventBus.get("thireCar", ThireCarTeamVo.ThirdCarDetailVO::class.java)
            .observe(this, object : Observer<ThireCarTeamVo.ThirdCarDetailVO> {
                override fun onChanged(vo: ThireCarTeamVo.ThirdCarDetailVO?) {
                    vo?.let {
                        mCarLicense = it.carLicense
                        mCarId = it.thirdCarId.toString()
                        mWayId = it.thirdFleetId
                        mWayName = it.thirdFleetName
                        // Marks the task as third-party and redraws with selectThirdCarUi, which
                        // shows the car, peer and fee rows.
                        isThird = 1
                        selectThirdCarUi()
                    }
                }

            })
    }

    // Loads the order's details from the server and fills the screen with them.
    private fun queryOrderDetail() {
        // On success it copies order data into fields and the form and applies the
        // fromType-specific layout. onFinish runs after success or error and continues the load
        // chain with the fee templates.
        OkgoNet.getInstance().post(API.queryOrderDetail,
                GsonUtil.toJson(QueryOrderInfoDto(mOrderId)),
                object : HoCallback<OrderDetailsVo>() {
                    override fun handleSuccess(json: String, response: HoBaseResponse<OrderDetailsVo>) {
                        orderDetailsVo = response.body
                        orderDetailsVo?.let {
                            // The order's kilometre limit settings go to the cost UI helper before
                            // anything else is drawn.
                            mEditorOrderUIU.mIsLimitKilo=it.isLimitKilo
                            mEditorOrderUIU.mMaxKilo=it.maxKilo
                            mUseWay=it.useWay
                            // Use ways 4 and 1 start with self-driving set to no, all others with
                            // yes. setUseWayUi later reads these radios to choose rows.
                            if(mUseWay==4||mUseWay==1){
                                findViewById<RadioButton>(R.id.selfDriving_rb_y).isChecked =false
                                findViewById<RadioButton>(R.id.selfDriving_rb_n).isChecked=true
                            }else{
                                findViewById<RadioButton>(R.id.selfDriving_rb_y).isChecked =true
                                findViewById<RadioButton>(R.id.selfDriving_rb_n).isChecked=false
                            }
                            // performClick checks the radio and also runs any click listener
                            // attached to it, which setting isChecked would not do.
                            if(it.isSendSms==1){
                                findViewById<RadioButton>(R.id.notify_msg_rb_y).performClick()
                            }else{
                                findViewById<RadioButton>(R.id.notify_msg_rb_n).performClick()
                            }
                            if (!it.timePeriod.isNullOrBlank()) {
                                mTimePeriod = it.timePeriod.toDouble()
                            }

                            // Vehicle class, seat range and dates that selectCar passes to the car
                            // picker.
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
                            // mStartAddrAdCode must be set before check2Hous runs, because
                            // check2Hous ends by calling queryDistList with it.
                            mStartAddrAdCode=it.startAddrAdCode
                            check2Hous(it.startDate)
                            // mPickFee becomes null when the order has no pickFee.
                            mPickFee=it.pickFee
                            if(mOrderDriveServiceType==1){
                                findViewById<TextView>(R.id.dirve_title_tv).text="送车司机"
                            }else{
                                findViewById<TextView>(R.id.dirve_title_tv).text="司机"

                            }


                            // Long rent clears the daily km and daily time inputs, since its km
                            // figure is per month and it has no included time.
                            if(mUseWay==4){
                                findViewById<EditText>(R.id.withKm_et).setText("")  //清空 日里程
                                findViewById<EditText>(R.id.withTime_et).setText("") //清空 日时长
                            }
                            // Any use-way code outside 1 to 6 leaves the label as it was.
                            when(mUseWay){
                                1-> findViewById<TextView>(R.id.useCarWay_tv).text="散租"
                                2-> findViewById<TextView>(R.id.useCarWay_tv).text="班车"
                                3-> findViewById<TextView>(R.id.useCarWay_tv).text="单接送"
                                4-> findViewById<TextView>(R.id.useCarWay_tv).text="长租"
                                5-> findViewById<TextView>(R.id.useCarWay_tv).text="顺风车"
                                6-> findViewById<TextView>(R.id.useCarWay_tv).text="套单车"
                            }

                            // from 3 (trip dispatch) takes the order's pre-assigned car and hides
                            // the scheduling choice. The driver and plate labels change only when
                            // the values are non-empty, and addTask's from 3 path requires both
                            // ids.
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

                            // from 4 replaces the scheduling radios with the task-mode radios.
                            // addTask maps taskMode_rb_y to pubType 2 and everything else to 3.
                            if(fromType==4){
                                mAddOrderTaskUi.defultGone()
                                findViewById<LinearLayout>(R.id.schedulMode_layout).gone()
                                findViewById<LinearLayout>(R.id.taskMode_layout).visible()
                            }

                            // from 5 arrives with a car already chosen. An own car shows car and
                            // driver with the car row not clickable. An outside car falls back to
                            // manual-scheduling rows, recomputes pricing, shows the order's
                            // wayName as peer and clears the driver.
                            if(fromType==5){
                                mAddOrderTaskUi.defultGone()
                                findViewById<LinearLayout>(R.id.schedulMode_layout).gone()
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
                                    // manualScheduUi runs after defultGone so the outside-car
                                    // layout starts from a known state before calculateType
                                    // adjusts units and fee items.
                                    mAddOrderTaskUi.manualScheduUi()
                                    mAddOrderTaskUi.isClickTravelCarLayout(false)
                                    calculateType()
                                    if(!mCarLicense.isNullOrEmpty()){
                                        findViewById<TextView>(R.id.travelCar_tv).text = mCarLicense
                                    }
                                    if(!it.wayName.isNullOrEmpty()){
                                        findViewById<TextView>(R.id.peerCompany_tv).text=it.wayName
                                    }
                                    mDriverId=""
                                    mDriver=""
                                }
                            }

                            // These two run for every fromType after the branches above, so an
                            // orderType 2 layout from setOrderType2Ui overrides them.
                            setAddressTitle()
                            setOrderType2Ui()
                            // Use way 2 disables the release radio, so only manual scheduling can
                            // be chosen.
                            if(mUseWay==2){
                                findViewById<RadioButton>(R.id.schedulMode_rb_n).isEnabled=false
                            }

                            if(!it.travelDetail.isNullOrEmpty()){
                                findViewById<LinearLayout>(R.id.block_journey_desc).visible()
                                findViewById<EditText>(R.id.journey_desc).setText(it.travelDetail)
                            }
                            // A third-party flag from the from 5 intent reapplies the third-party
                            // layout last, over the fromType branches.
                            if(isThird==1){
                                selectThirdCarUi()
                            }
                            // The end-date row appears only when the server sent an end date.
                            if(!it.endDate.isNullOrEmpty()){
                                findViewById<ConstraintLayout>(R.id.endDate_cl).visible()
                                findViewById<TextView>(R.id.endDate_title_value_tv).text=it.endDate
                            }
                     if(!it.timePeriod.isNullOrEmpty()){
                          findViewById<EditText>(R.id.use_day_count).setText(it.timePeriod)
                      }
            }
        }

                    // Errors show nothing here, and onFinish still continues the chain.
                    override fun onErrorResponse(err: String) {
                    }

                    override fun onFinish() {
                        super.onFinish()
                        // Template type 2 is the only type this screen loads; calculateType,
                        // setDefuFeeTemplate and showQ all use type 2.
                        doTempTypeData(2, mOrderId ?: "")
                    }
                }
        )
    }

    /**
     * Loads the fee templates of one type into FeeTemplateRequst.dataMap, where calculateType,
     * setDefuFeeTemplate and onActivityResult read them, and shows the names already marked as
     * selected.
     */
    private fun doTempTypeData(tempType: Int, orderId: String = "") {
        val param = HashMap<String, Any>()
        param["tempType"] = tempType
        // orderId is left out of the request when it is empty rather than sent as "".
        if (!TextUtils.isEmpty(orderId)) {
            param["orderId"] = orderId
        }
        val jsonString = GsonUtil.toJson(param)
        OkgoNet.getInstance()
            .post(API.queryFeeTemplate, jsonString, object : HoCallback<List<FeeTemplateVo>>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<List<FeeTemplateVo>>) {
                    // A null body leaves dataMap and the label unchanged, but onFinish still runs.
                    if (response.body == null) {
                        return
                    }
                    FeeTemplateRequst.dataMap[tempType] = response.body as MutableList<FeeTemplateVo>
                    // Always renders type 2. setCustFeeTemplateData marks the items whose id is in
                    // thFeeItemList and returns the selected names joined by commas.
                    val dataStr = setCustFeeTemplateData(2, FeeTemplateRequst.dataMap[2])
                    findViewById<TextView>(R.id.templatePrice_tv).text = dataStr
                }

                override fun onFinish() {
                    super.onFinish()
                    // The task detail loads only after the templates, so showNetData's
                    // itemDefineList names can overwrite the template label written just above.
                    if (fromType == 2) {
                        queryTaskDetail()
                    }
                }

                override fun onErrorResponse(err: String) {
                }
            })
    }

    //查询任务详情
    private fun queryTaskDetail() {
        // The task is looked up by order id alone.
        val param = HashMap<String, Any>()
        param["orderId"] = mOrderId ?: ""
        val jsonString = GsonUtil.toJson(param)
        OkgoNet.getInstance().post(API.queryTaskDetail, jsonString, object : HoCallback<NewTaskDetailsVo>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<NewTaskDetailsVo>) {
                // A null body is ignored by showNetData.
                showNetData(response.body)
            }

            override fun onErrorResponse(err: String) {
            }
        })
    }

    //展示任务详情数据
    internal fun showNetData(data: NewTaskDetailsVo?) {
        // State fields are copied first because setUseWayDataUi and the layout helpers read
        // mSchedulType, mUseWay, mIsOwn and the driver fields rather than data.
        if (null != data) {
            mSchedulType = data.schedulType
            mUseWay = data.useWay
            mTaskDriveServiceType = data.driveServiceType
            mDriverId = data.driverId
            mDriver = data.driver
            // isOwnCar 1 means an own car; any other value means an outside car.
            mIsOwn = if (data.isOwnCar == 1) true else false
            findViewById<TextView>(R.id.title_tv).text = "任务详情"
            //用车方式
            setUseWayDataUi(data)

            //包车自驾代驾合同全部隐藏
            findViewById<LinearLayout>(R.id.selfDrivePact_ll).gone()
            findViewById<LinearLayout>(R.id.includeCar_Part_ll).gone()
            findViewById<LinearLayout>(R.id.proxy_Part_ll).gone()
            // Protocol codes arrive as the strings "1", "2" and "3", matching the
            // PROTOCOL_CAR_PART, PROTOCOL_DRIVE_PACT and PROTOCOL_PROXY_PART values. Each listed
            // protocol is shown ticked and locked, and zhan_v2 is shown only when the list is
            // empty.
            val funWayList: Collection<String?>? = data.protocolList
            if (funWayList == null || funWayList.isEmpty()) {
                findViewById<View>(R.id.zhan_v2).visible()
            } else {
                findViewById<View>(R.id.zhan_v2).gone()
                for (iterater in funWayList) {
                    if ("1" == iterater) {
                        findViewById<LinearLayout>(R.id.includeCar_Part_ll).visible()
                        findViewById<ImageView>(R.id.car_Part_image).isSelected = true
                        findViewById<ImageView>(R.id.car_Part_image).isEnabled = false
                    }
                    if ("2" == iterater) {
                        findViewById<LinearLayout>(R.id.selfDrivePact_ll).visible()
                        findViewById<ImageView>(R.id.drivePact_image).isSelected = true
                        findViewById<ImageView>(R.id.drivePact_image).isEnabled = false
                    }
                    if ("3" == iterater) {
                        findViewById<LinearLayout>(R.id.proxy_Part_ll).visible()
                        findViewById<ImageView>(R.id.proxy_Part_tv_image).isSelected = true
                        findViewById<ImageView>(R.id.proxy_Part_tv_image).isEnabled = false
                    }
                }
            }
            // The bottom cancel row is shown for every loaded task except one in state 4.
            findViewById<LinearLayout>(R.id.cancel_ll).visible()
            //状态为4时隐藏底部按钮
            if (data.state == 4) {
                findViewById<LinearLayout>(R.id.cancel_ll).gone()
            }
            // The confirm button is hidden, so a loaded task can only be cancelled or deleted from
            // here.
            findViewById<Button>(R.id.onClick_confirm_btn).gone()
            if (data.driveServiceType == 3) {
                //代驾
            } else {
                //包车自驾
            }
        }
    }

    //跳转选择车辆
    private fun selectCar() {
        // Does nothing until the order has loaded.
        orderDetailsVo?.let {
            // 0 means the start time is empty, 2 means it is within two hours or past, 1 means
            // later. The value goes to the picker as qryType.
            var gotoCarType = checkHousSelectCar(it.startDate)
            if (gotoCarType == 0) {
                ToastUtils.show("请选择用车时间")
                return
            }
            val intent = Intent(this, CardispatchActivity::class.java)
            intent.putExtra("qryType", gotoCarType)
            // isOwn travels as the string "1" or "0", the same form onActivityResult reads back.
            intent.putExtra("isOwn", if (mIsOwn) "1" else "0")

            intent.putExtra("fromType", it.orderType)
            intent.putExtra("orderId", it.orderId)
            intent.putExtra("isNewPlushTask", true)
            intent.putExtra("startTime", it.startDate)
            intent.putExtra("endTime", it.preEndDate)
            intent.putExtra("mCarOderModel", mCarOderModel as Serializable)
            // The result comes back under request code 99.
            this.startActivityForResult(intent, 99)
        }

    }

    /**
     * Wires every control on the form. The radio listeners recompute layouts through setUseWayUi
     * or calculateType, and the text watchers keep the long-rent totals current.
     */
    private fun setOnClickListener() {

        findViewById<LinearLayout>(R.id.travelCar_layout).setOnClickListener {
                    //出行车辆
                    selectCar()
                }
        // Driver picker. Its result comes back under request code 30003 with "driverId" and
        // "userName".
        findViewById<LinearLayout>(R.id.driverName_layout).setOnClickListener {
                    //出车司机
                    val intent = Intent(this, StaffListActivity2::class.java)
                    intent.putExtra("type", 2)
                    startActivityForResult(intent, 30003)
                }
        findViewById<LinearLayout>(R.id.carRentalCircle_layout).setOnClickListener {
                    //计费循环

                    showNormalPopup()
                }

        // Opens the all-inclusive fee template popup for template type 2; showQ ignores this for
        // long rent.
        findViewById<LinearLayout>(R.id.templatePrice_layout).setOnClickListener {
                    //模板计费
                    showQ(2, true, "全包价计费模板")
                        }
        //运车日志状态 点击事件
        findViewById<RadioGroup>(R.id.taskMode_rg).setOnCheckedChangeListener{ group,checkedId ->
                    if (findViewById<RadioButton>(R.id.taskMode_rb_y).isChecked) {
                        findViewById<RadioButton>(R.id.taskMode_rb_y).isChecked = true
                    }
                    if (findViewById<RadioButton>(R.id.taskMode_rb_n).isChecked) {
                        findViewById<RadioButton>(R.id.taskMode_rb_n).isChecked = true
                    }
                }
        //智能调度状态 点击事件
        findViewById<RadioGroup>(R.id.schedulMode_rg).setOnCheckedChangeListener{ group,checkedId ->
                    if (isThird == 1) {
                        // For a third-party task, manual scheduling is forced back on whichever
                        // radio was tapped, and none of the layout changes below run.
                        findViewById<RadioButton>(R.id.schedulMode_rb_y).isChecked = true
                    } else {
                        if (findViewById<RadioButton>(R.id.schedulMode_rb_y).isChecked) {
                            findViewById<RadioButton>(R.id.schedulMode_rb_y).isChecked = true
                            mAddOrderTaskUi
                                    .manualScheduUi()
                            // Manual scheduling hides the region grid.
                            mSchedulType = 1
                            findViewById<LinearLayout>(R.id.qglayout).gone()
                        }
                        if (findViewById<RadioButton>(R.id.schedulMode_rb_n).isChecked) {
                            findViewById<RadioButton>(R.id.schedulMode_rb_n).isChecked = true
                            mAddOrderTaskUi
                                    .aKeyRelease()
                            // Release mode shows the region grid only once queryDistList has
                            // filled the adapter.
                            mSchedulType = 2
                            if (mAreaAdapter!!.mList.isNullOrEmpty()) {
                                findViewById<LinearLayout>(R.id.qglayout).gone()
                            } else {
                                findViewById<LinearLayout>(R.id.qglayout).visible()
                            }
                        }
                        // calculateType treats release mode like an outside car, so the pricing
                        // row and fee items are recomputed whenever the mode changes.
                        calculateType()
                    }
                }
        findViewById<RadioGroup>(R.id.isProxy_rg).setOnCheckedChangeListener{ group,checkedId ->
                    if (findViewById<RadioButton>(R.id.isProxy_rb_y).isChecked) {
                        findViewById<RadioButton>(R.id.isProxy_rb_y).isChecked = true
                    }
                    if (findViewById<RadioButton>(R.id.isProxy_rb_n).isChecked) {
                        findViewById<RadioButton>(R.id.isProxy_rb_n).isChecked = true
                    }
                    // The proxy choice changes which contract, pick-fee and driver rows appear, so
                    // the use-way layout is redrawn.
                    setUseWayUi()
                }
        findViewById<RadioGroup>(R.id.selfDriving_rg).setOnCheckedChangeListener{ group,checkedId ->
                    if (findViewById<RadioButton>(R.id.selfDriving_rb_y).isChecked) {
                        findViewById<RadioButton>(R.id.selfDriving_rb_y).isChecked = true
                    }
                    if (findViewById<RadioButton>(R.id.selfDriving_rb_n).isChecked) {
                        findViewById<RadioButton>(R.id.selfDriving_rb_n).isChecked = true
                    }
                    setUseWayUi()
                }

        // Both radios run the same check, which reads the checked state after the click.
        findViewById<RadioButton>(R.id.isLimitKilo_rb_y).setOnClickListener {
                    isLimitKilo()
                }
        findViewById<RadioButton>(R.id.isLimitKilo_rb_n).setOnClickListener {
                    isLimitKilo()
                }
        // 500 ms debounce, then skip(1) drops the first debounced value, normally the text that
        // was already present when the subscription started.
        RxTextView
                .textChanges(findViewById<EditText>(R.id.carRentalFee_et))
                .debounce(500, TimeUnit.MILLISECONDS)//防抖
                .skip(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.Observer<CharSequence> {
                    override fun onComplete() {}
                    override fun onSubscribe(d: Disposable) {}
                    override fun onError(e: Throwable) {}
                    // Only long rent computes a total. judgeNumber trims the input first and its
                    // edit fires this watcher again, so the total is read from the corrected text.
                    // "3000" with mTimePeriod 3.0 shows "9000.0"; an empty field clears the total.
                    override fun onNext(charSequence: CharSequence) {
                        if (mUseWay == 4) {
                            judgeNumber(findViewById<EditText>(R.id.carRentalFee_et).getEditableText())
                            val s = findViewById<EditText>(R.id.carRentalFee_et).text.toString()
                            if (s.isNotEmpty()) {
                                val totalPrice = (s.toDouble() * mTimePeriod).toString()
                                findViewById<TextView>(R.id.totalPrice_tv).setText(totalPrice)
                            } else {
                                findViewById<TextView>(R.id.totalPrice_tv).setText("")
                            }
                        }
                    }
                })
        RxTextView
                .textChanges(findViewById<EditText>(R.id.withKm_et))
                .debounce(500, TimeUnit.MILLISECONDS)//防抖
                .skip(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.Observer<CharSequence> {
                    override fun onComplete() {}
                    override fun onSubscribe(d: Disposable) {}
                    override fun onError(e: Throwable) {}
                    // Same flow for kilometres: a monthly km limit of 2000 over a period of 1.5
                    // shows 3000.0 in totalKm_tv.
                    override fun onNext(charSequence: CharSequence) {
                        if (mUseWay == 4) {
                            judgeNumber(findViewById<EditText>(R.id.withKm_et).getEditableText())
                            val s = findViewById<EditText>(R.id.withKm_et).text.toString()
                            if (s.isNotEmpty()) {
                                val totalPrice = (s.toDouble() * mTimePeriod).toString()
                                findViewById<TextView>(R.id.totalKm_tv).setText(totalPrice)
                            } else {
                                findViewById<TextView>(R.id.totalKm_tv).setText("")
                            }
                        }
                    }
                })
        findViewById<Button>(R.id.onClick_confirm_btn).setOnClickListener {
                    addTask()
                }
        // The three agreement images toggle isSelected, and creteTaskParame treats isSelected as
        // "agreement ticked".
        findViewById<ImageView>(R.id.drivePact_image).setOnClickListener {
                    findViewById<ImageView>(R.id.drivePact_image).isSelected = !findViewById<ImageView>(R.id.drivePact_image).isSelected
                }
        findViewById<ImageView>(R.id.proxy_Part_tv_image).setOnClickListener {
                    findViewById<ImageView>(R.id.proxy_Part_tv_image).isSelected = !findViewById<ImageView>(R.id.proxy_Part_tv_image).isSelected
                }
        findViewById<ImageView>(R.id.car_Part_image).setOnClickListener {
                    findViewById<ImageView>(R.id.car_Part_image).isSelected = !findViewById<ImageView>(R.id.car_Part_image).isSelected
                }
        // setUseWayDataUi replaces this finish-only listener with CancelClickListener when a task
        // is loaded.
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.drivePact_tv).setOnClickListener {
            XieYiActivity.startziJia(this)
        }
        findViewById<TextView>(R.id.proxy_Part_tv).setOnClickListener {
            XieYiActivity.startWeiTuo(this)
        }
        findViewById<TextView>(R.id.car_Part_tv).setOnClickListener {
            XieYiActivity.startBaoChe(this)
        }
        // The arrow turns 90 degrees while the order-details panel is open and back to 0 when it
        // closes.
        findViewById<RelativeLayout>(R.id.order_title_rl).setOnClickListener {
            if (isExpand) {
                findViewById<ImageView>(R.id.expand_iamge).setRotation(0f)
                isExpand = false
                findViewById<LinearLayout>(R.id.order_details_ll).gone()
            } else {
                findViewById<ImageView>(R.id.expand_iamge).setRotation(90f)
                isExpand = true
                findViewById<LinearLayout>(R.id.order_details_ll).visible()
            }
        }

        //计价 点击事件
        findViewById<RadioGroup>(R.id.calculateType_rg).setOnCheckedChangeListener{ group,checkedId ->
                    if (findViewById<RadioButton>(R.id.calculateType_rb_y).isChecked) {
                        findViewById<RadioButton>(R.id.calculateType_rb_y).isChecked = true
                    }
                    if (findViewById<RadioButton>(R.id.calculateType_rb_n).isChecked) {
                        findViewById<RadioButton>(R.id.calculateType_rb_n).isChecked = true
                    }
                    // Switching between the two pricing choices recomputes the rental fee unit and
                    // the fee items.
                    calculateType()
                }

    }

    /**
     * 设置用车方式 UI
     */
    fun setUseWayUi() {
        // Redraws the rows for use ways 1 and 4 from the proxy and self-driving radios, then
        // handles use way 3, then the kilometre limit.
        when (mUseWay) {
            1, 4 -> {
                if (mOrderDriveServiceType == 1) {
                    // Both branches show selfDrivePact_ll and differ in the also-block. Proxy yes
                    // shows the proxy agreement and pick price and hides the driver; proxy no
                    // shows the driver and hides the pick price.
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
                // Drive service 2: self-driving yes shows the self-drive contract and driver and
                // no included time; no shows the car-part agreement and included time and hides
                // the driver.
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
                // Applies the monthly units only when the use way is 4.
                showLongRentUi()
            }

        }

        // Use way 3 changes rows only for an outside car or release mode. invisible keeps the
        // contract rows' space while gone removes it.
        if (mUseWay == 3) {
            if (!mIsOwn || findViewById<RadioButton>(R.id.schedulMode_rb_n).isChecked) {
                gone(findViewById<LinearLayout>(R.id.deliveryTh_layout))
                visible(findViewById<LinearLayout>(R.id.carRentalFee_layout))
                visible(findViewById<LinearLayout>(R.id.withKm_layout))
                visible(findViewById<LinearLayout>(R.id.withTime_layout))
                invisible(findViewById<LinearLayout>(R.id.selfDrivePact_ll))
                invisible(findViewById<LinearLayout>(R.id.proxy_Part_ll))
                visible(findViewById<LinearLayout>(R.id.includeCar_Part_ll))
            }
        }

        // Runs last so its decision about the km row overrides the withKm visibility set above.
        isLimitKilo()
    }

    /**
     * 是否限制公里数
     */
    private fun isLimitKilo() {
        // An own car in manual scheduling returns here without touching the limit rows.
        if (mIsOwn && !findViewById<RadioButton>(R.id.schedulMode_rb_n).isChecked) {
            return
        }

        visible(findViewById<LinearLayout>(R.id.isLimitKilo_layout))
        // Limit yes shows the km row (and the total km row for long rent); limit no hides them.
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
        // Long rent shows totals and switches labels to 元/月 and 公里/月, locks the template row and
        // hides included time, because fees are monthly and the fee item is fixed by
        // setDefuFeeTemplate.
        if (mUseWay == 4) {
            visible(findViewById<LinearLayout>(R.id.totalKm_layout))
            visible(findViewById<LinearLayout>(R.id.totalPrice_layout))
            findViewById<TextView>(R.id.carRentalFee_unit_tv).text = "元/月"
            findViewById<TextView>(R.id.totalPrice_unit_tv).text = "元"
            findViewById<TextView>(R.id.withKm_unit_tv).text = "公里/月"
            findViewById<TextView>(R.id.totalKm_unit_tv).text = "公里"
            mAddOrderTaskUi.isClickTemplatePriceLayout(false)
            gone(findViewById<LinearLayout>(R.id.withTime_layout))
        }
    }

    /**
     * Draws a loaded task read-only. It locks every input first, then chooses rows from the task's
     * scheduling type, use way, ownership and drive service type, and finally sets the state, the
     * cancel/delete action and the locked pricing radios.
     */
    private fun setUseWayDataUi(data: NewTaskDetailsVo) {
        mNewTaskDetailsVo = data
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
        // Manual scheduling (1) fills rows for use ways 1, 4 and 3; release or task mode (2) is
        // handled further down.
        if (mSchedulType == 1) {  //天数调度模式
            if (mUseWay == 1 || mUseWay == 4) { //日租和月租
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
                    // An outside car also shows the peer fleet and the T-side service row, with
                    // fees filled from the task.
                    visible(findViewById<LinearLayout>(R.id.travelCar_layout))
                    findViewById<TextView>(R.id.travelCar_tv).text = data.carLicense  //行驶车辆
                    visible(findViewById<LinearLayout>(R.id.peerCompany_layout))
                    findViewById<TextView>(R.id.peerCompany_tv).text = data.peerWayName  //同行
                    visible(findViewById<LinearLayout>(R.id.deliveryTh_layout)) //T端下单服务


                    //同行下单
                    //模版计价项目
                    visible(findViewById<LinearLayout>(R.id.templatePrice_layout))
                    if (mOrderDriveServiceType == 1) {
                        // isProxy 1 checks the proxy radio, and the rows shown next follow that
                        // check.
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
                        // The self-driving radio follows the task's own drive service type, not
                        // the order's.
                        if (mTaskDriveServiceType == 1) {
                            findViewById<RadioButton>(R.id.selfDriving_rb_y).isChecked = true  //是 自驾
                            findViewById<RadioButton>(R.id.selfDriving_rb_n).isChecked = false  //否 自驾
                        } else {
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
                    if (mUseWay == 4) {
                        visible(findViewById<LinearLayout>(R.id.totalKm_layout))
                        visible(findViewById<LinearLayout>(R.id.totalPrice_layout))
                        findViewById<TextView>(R.id.carRentalFee_unit_tv).text = "元/月"
                        findViewById<TextView>(R.id.totalPrice_unit_tv).text = "元"
                        findViewById<TextView>(R.id.withKm_unit_tv).text = "公里/月"
                        findViewById<TextView>(R.id.totalKm_unit_tv).text = "公里"
                        mAddOrderTaskUi.isClickTemplatePriceLayout(false)
                        // rentFee or maxKilo may be null or non-numeric; the exception is printed
                        // and the totals keep their earlier text. With rentFee 3000 and
                        // mTimePeriod 2.0 the total is 6000.0.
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
            if (mUseWay == 3) {  //次租

                // Use way 3 with an own car shows only car and driver; an outside car also shows
                // the peer and the fee, km and time inputs, filled from the task.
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
        // Scheduling type 2 splits on pubType. 1 is release to circles and regions; any other
        // value is task mode, where pubType 2 checks taskMode_rb_y.
        if (mSchedulType == 2) {  //任务调度模式

            if (data.pubType == 1) {  //调度
                findViewById<RadioButton>(R.id.schedulMode_rb_y).isChecked = false
                findViewById<RadioButton>(R.id.schedulMode_rb_n).isChecked = true

                // Use ways 1 and 4 in release mode follow the same proxy and self-driving rules as
                // manual mode, without car or peer rows.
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
                // Group names are joined with commas and the trailing one is cut. [A, B] builds
                // "A,B," and shows "A,B". The list is non-empty here, so the substring end is
                // never negative.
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
                    // Region names replace the selectable grid: area_tv shows them joined and
                    // qglayout is hidden.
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
                // For use ways 1 and 4 this redoes the service rows: drive service 1 shows the
                // T-side row, anything else shows the self-driving row.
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
                // Task mode hides the scheduling radios. The task reward is the rentFee shown in
                // allRentalFee_et, locked.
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

            // The peer, car and driver are written back into the fields as well as the labels, so
            // later redraws and setOrderType2Ui see the task's values.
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
            // The task's fee item names overwrite the template label drawn by doTempTypeData.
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
        // mNewTaskDetailsVo is now set, so for orderType 2 the task's car and driver win over the
        // order's pre-assigned ones.
        setOrderType2Ui()
        //单据状态
        visible(findViewById<LinearLayout>(R.id.state_ll))
        findViewById<TextView>(R.id.task_state_tv).text = TaskState.getTaskState(data.state)
        // The cancel_tv actions: states 2, 5 and 8 delete, state 4 gets no listener (its row is
        // hidden in showNetData), and all others cancel. cancelOrdeleteTask picks the endpoint
        // from the same state groups, so both must change together.
        when (data.state) {
            2, 5, 8 -> {
                findViewById<TextView>(R.id.cancel_tv).text = "删除任务"
                findViewById<TextView>(R.id.cancel_tv).setOnClickListener(CancelClickListener(this))
            }
            4 -> {
            }
            else -> {
                findViewById<TextView>(R.id.cancel_tv).text = "取消任务"
                findViewById<TextView>(R.id.cancel_tv).setOnClickListener(CancelClickListener(this))
            }
        }

        //任务来源 1:司机 2:送车 3:接车
        if (data.taskType > 0) {
            // taskType 1, 2 and 3 set the driver title and source label; because of the check
            // below, only 2 and 3 keep the row visible.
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
        if (data.taskType == 1) {
            gone(findViewById<LinearLayout>(R.id.pubType_ll))
        }

        // 是否有公里数限制
        if (data.isLimitKilo==1) {
            // Both limit radios are locked in the task's state, and isLimitKilo then shows or
            // hides the km rows to match.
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
            // priceType 1 checks calculateType_rb_y and 2 checks calculateType_rb_n, both locked;
            // any other value leaves the pricing row as it was.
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
            // pubType 2 or 3 (task mode) hides the limit and pricing rows and locks the task-mode
            // radios.
            gone(findViewById<LinearLayout>(R.id.isLimitKilo_layout))
            gone(findViewById<LinearLayout>(R.id.calculateType_layout))
            findViewById<RadioButton>(R.id.taskMode_rb_n).isEnabled = false
            findViewById<RadioButton>(R.id.taskMode_rb_y).isEnabled = false
        }
        // Use ways 1 and 3 label the fee unit 元/天 for priceType 1 and 天 otherwise; long rent uses
        // 元/月 and has no included time.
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

        // Use way 2 is redrawn from scratch after defultGone, using the scheduling radio set
        // earlier in this method.
        if(mUseWay==2){
            //送车
            mAddOrderTaskUi.defultGone()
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
                // The non-manual branch shows circles, regions, fee and the car-part agreement,
                // with circle and region names joined the same way as above.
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

        // Third-party tasks end with the third-party layout over everything drawn above.
        if(data.isThird==1){
            selectThirdCarUi()
        }

    }

    /**
     * 订单类型为 2 时的界面
     */
    fun setOrderType2Ui() {
        // Only orderType 2 changes anything: the scheduling choice is hidden and the car and
        // driver rows are always shown.
        orderDetailsVo?.let {
            if (it.orderType == 2) {
                mAddOrderTaskUi.defultGone()
                findViewById<LinearLayout>(R.id.schedulMode_layout).gone()
                findViewById<LinearLayout>(R.id.travelCar_layout).visible()
                findViewById<LinearLayout>(R.id.driverName_layout).visible()
                // The peijia row is hidden for use ways 3, 5 and 6.
                if (it.useWay == 3 || it.useWay == 5 || it.useWay == 6) {
                    findViewById<ConstraintLayout>(R.id.peijia_cl).gone()
                } else {
                    findViewById<ConstraintLayout>(R.id.peijia_cl).visible()
                }
                // Long rent on drive service 1 prefills the end address with the order's start
                // address.
                if (it.useWay == 4 && it.driveServiceType == 1) {
                    findViewById<TextView>(R.id.new_end_address_et).setText(it.startAddr)
                }
                // The order's pre-assigned car and driver are shown first, and a loaded task's car
                // and driver then replace them. mDriverId always takes the order's preDriverId.
                orderDetailsVo?.let { orderDetailsVo ->
                    findViewById<TextView>(R.id.travelCar_tv).text = orderDetailsVo.preCarLicense
                    findViewById<TextView>(R.id.driverName_tv).text = orderDetailsVo.preDriver
                    mDriverId = orderDetailsVo.preDriverId
                }
                mNewTaskDetailsVo?.let {
                    findViewById<TextView>(R.id.travelCar_tv).text = it.carLicense
                    findViewById<TextView>(R.id.driverName_tv).text = it.driver
                }
            }
        }
    }

    /**
     * A null Intent is ignored. resultCode is not checked, so any returned Intent under a known
     * request code is applied.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            return
        }
        // Car picker result. An empty driver id clears the name too, so a name never appears
        // without an id.
        if (requestCode == 99) {
            mDriver = data.getStringExtra("driver")
            mDriverId = data.getStringExtra("driverId")
            if (mDriverId.isNullOrEmpty()) {
                mDriverId = ""
                mDriver = ""
            }
            mCarId = data.getStringExtra("carId")
            mWayId = data.getStringExtra("wayId")
            mCarLicense = data.getStringExtra("carLicense")
            mWayName = data.getStringExtra("wayName")
            // Only the string "1" counts as an own car, the same form selectCar sends.
            mIsOwn = "1" == data.getStringExtra("isOwn")
            // In manual mode the own-car layout shows plate and driver. The outside-car layout
            // shows plate and peer, then re-renders the fee template label and recomputes pricing.
            // Release mode switches to the release layout.
            if (findViewById<RadioButton>(R.id.schedulMode_rb_y).isChecked) {
                mAddOrderTaskUi.manualScheduUi()

                if (mIsOwn) {
                    findViewById<TextView>(R.id.travelCar_tv).text = mCarLicense
                    findViewById<TextView>(R.id.driverName_tv).text = mDriver
                } else {
                    findViewById<TextView>(R.id.travelCar_tv).text = mCarLicense
                    findViewById<TextView>(R.id.peerCompany_tv).text = mWayName
                    val sb = setCustFeeTemplateData(2, FeeTemplateRequst.dataMap[2])
                    findViewById<TextView>(R.id.templatePrice_tv).text = sb
                    calculateType()
                }
            } else {
                mAddOrderTaskUi.aKeyRelease()
            }
            //是否走第三方调度
            val flag = data.getStringExtra("isThird")
            // Third-party mode turns on only for an outside car with "isThird" == "1", and this
            // block never sets it back.
            if (!mIsOwn && "1" == flag) {
                isThird = 1
                selectThirdCarUi()
            }
        }

        if (requestCode == 30003) {
            // Driver picker result. The name comes from "userName", and a null id becomes "".
            mDriverId = data.getStringExtra("driverId")
            if (mDriverId.isNullOrEmpty()) {
                mDriverId = ""
            }
            mDriver = data.getStringExtra("userName")
            findViewById<TextView>(R.id.driverName_tv).text = mDriver
        }

    }

    /**
     * Acts only for an outside car or release mode; an own car in manual scheduling keeps its
     * layout and fee lists untouched.
     */
    private fun calculateType() {
        if (!mIsOwn || (mSchedulType == 2)) {
            val allList = FeeTemplateRequst.dataMap[2]
            val thCustFeeTemplateList =
                if (allList.isNullOrEmpty()) ArrayList<FeeTemplateVo>() else allList
            // Use ways 1 and 3 show the pricing choice. Per day (rb_y) applies the default fee;
            // otherwise every template item is selected. Items A (id 1) and B (id 5) give the
            // label "A,B", thFeeItemList [1, 5] and allSelectMap[2] {"1": A, "5": B}.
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
            // Long rent hides the pricing choice and always applies the default fee.
            if (mUseWay == 4) {
                findViewById<LinearLayout>(R.id.calculateType_layout).gone()
                findViewById<TextView>(R.id.carRentalFee_unit_tv).text = "元/月"
                setDefuFeeTemplate()
            }
            // Use way 2: manual mode shows car, peer, fee and the car-part agreement; release mode
            // shows circles and fee, plus the region grid once it is loaded.
            if (mUseWay == 2) {
                mAddOrderTaskUi.defultGone()
                if (findViewById<RadioButton>(R.id.schedulMode_rb_y).isChecked) {
                    findViewById<LinearLayout>(R.id.travelCar_layout).visible()
                    findViewById<LinearLayout>(R.id.peerCompany_layout).visible()
                    findViewById<LinearLayout>(R.id.carRentalFee_layout).visible()
                    findViewById<LinearLayout>(R.id.includeCar_Part_ll).visible()
                } else {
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
        // Whether or not the loaded templates contain it, the selection is set to the item named
        // 车费 under the hard-coded id 1. The label, both id lists and allSelectMap[2] all become
        // that single item, and every template item is re-marked to match.
        val allList = FeeTemplateRequst.dataMap[2]
        val thCustFeeTemplateList =
            if (allList.isNullOrEmpty()) ArrayList<FeeTemplateVo>() else allList
        findViewById<TextView>(R.id.templatePrice_tv).text = "车费"
        mEditorOrderUIU.custFeeItemList.clear()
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

    /**
     * After defultGone it shows only the car, peer and fee rows. The unit is 元, replaced by the
     * monthly labels and total rows for long rent.
     */
    private fun selectThirdCarUi() {
        mAddOrderTaskUi.defultGone()
        val travelCarLayout: LinearLayout = findViewById<View>(R.id.travelCar_layout) as LinearLayout
        travelCarLayout.visible()
        val peerCompanyLayout: LinearLayout = findViewById<View>(R.id.peerCompany_layout) as LinearLayout
        peerCompanyLayout.visible()
        if (!mWayName.isNullOrEmpty()) {
            val peerCompanyTv: TextView = findViewById<View>(R.id.peerCompany_tv) as TextView
            peerCompanyTv.text = mWayName
        }

        val ll_car_rental_layout: LinearLayout = findViewById<View>(R.id.carRentalFee_layout) as LinearLayout
        ll_car_rental_layout.visible()
        val carRentalFeeUnitTv: TextView = findViewById<View>(R.id.carRentalFee_unit_tv) as TextView
        carRentalFeeUnitTv.text = "元"
        if (mUseWay == 4) {
            val ll_totalPrice_layout: LinearLayout = findViewById<View>(R.id.totalPrice_layout) as LinearLayout
            ll_totalPrice_layout.visible()
            val ll_withKm_layout: LinearLayout = findViewById<View>(R.id.withKm_layout) as LinearLayout
            ll_withKm_layout.visible()
            val ll_totalKm_layout: LinearLayout = findViewById<View>(R.id.totalKm_layout) as LinearLayout
            ll_totalKm_layout.visible()
            val monthlyFeeUnitTv: TextView = findViewById<View>(R.id.carRentalFee_unit_tv) as TextView
            monthlyFeeUnitTv.text = "元/月"
            val totalPriceUnitTv: TextView = findViewById<View>(R.id.totalPrice_unit_tv) as TextView
            totalPriceUnitTv.text = "元"
            val withKmUnitTv: TextView = findViewById<View>(R.id.withKm_unit_tv) as TextView
            withKmUnitTv.text = "公里/月"
            val totalKmUnitTv: TextView = findViewById<View>(R.id.totalKm_unit_tv) as TextView
            totalKmUnitTv.text = "公里"
        }
    }

    /**
     * 检测是否小于2小时
     */
    @Throws(ParseException::class)
    private fun checkHousSelectCar(startTime: String): Int {
        // Returns 0 for an empty start time. Otherwise it compares now plus two hours with the
        // start: at 10:00, a start of 11:30 gives 2 and 13:00 gives 1; past starts also give 2.
        // Text not in "yyyy-MM-dd HH:mm" throws ParseException.
        if (startTime.isEmpty()) {
            return 0
        }
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val ds2 = simpleDateFormat.parse(startTime)
        // 获取日历类实例
        val calendar = Calendar.getInstance()
        // 两小时后的时间
        calendar.add(Calendar.HOUR, 2)
        return if (calendar.time.after(ds2)) {
            2
        } else {
            1
        }
    }

    /**
     * The popup object is the one built in initConfig, so its earlier selection and list carry
     * over between shows.
     */
    private fun showNormalPopup() {
        if (!groupInfoList.isNullOrEmpty()) {
            mCarCircleBottomPopup?.setGroupInfoList(groupInfoList)
        }
        XPopup.Builder(this@AddOrderTaskActivity)
            .popupPosition(PopupPosition.Bottom)
            .hasStatusBarShadow(true)
            .enableDrag(true)
            .dismissOnBackPressed(true)
            .asCustom(mCarCircleBottomPopup)
            .show()
    }

    /**
     * Loads only the first page of up to 100 groups. The popup list is rebuilt with a leading
     * whole-platform entry with id -1, then the fetched groups, and the adapter is refreshed.
     */
    fun queryGroupList() {
        val objectMap: MutableMap<String, Any> = java.util.HashMap()
        objectMap["pageNum"] = 1
        objectMap["pageSize"] = 100
        val paramsJson = GsonUtil.toJson(objectMap)
        OkgoNet.getInstance().post(
            API.queryGroupList,
            paramsJson,
            object : HoCallback<List<QueryGroupVo>?>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<List<QueryGroupVo>?>) {
                    val mList: List<QueryGroupVo> = response.body as List<QueryGroupVo>
                    mCarCircleBottomPopup?.getMList()?.clear()
                    val q = QueryGroupVo()
                    q.groupName = "全平台"
                    q.groupId = -1
                    mCarCircleBottomPopup?.getMList()?.add(q)
                    mCarCircleBottomPopup?.getMList()?.addAll(mList)
                    mCarCircleBottomPopup?.getMAdapter()?.notifyDataSetChanged()
                }

                override fun onErrorResponse(err: String) {}
            })
    }

    /**
     * Long rent never opens the fee popup, so monthly tasks keep the default fee from
     * setDefuFeeTemplate. Other use ways record the type in showQType and show a new popup each
     * time.
     */
    private fun showQ(tempType: Int, b: Boolean, title: String) {
        if (mUseWay == 4) {
            return
        }
        showQType = tempType
        priceAllBottomPopup = createAllPricePopu(title, tempType, b)
        XPopup.Builder(this@AddOrderTaskActivity)
            .popupPosition(PopupPosition.Bottom)
            .hasStatusBarShadow(true)
            .enableDrag(true)
            .dismissOnBackPressed(true)
            .asCustom(priceAllBottomPopup)
            .show()
    }

    /**
     * The callback turns each selected entry (item id as a string mapped to name) into a selected
     * FeeTemplateVo. key.toInt needs numeric keys. An empty selection leaves the label and the id
     * lists unchanged.
     */
    private fun createAllPricePopu(title: String, tempType: Int, b: Boolean): PriceItemBottomPopup? {
        priceAllBottomPopup = PriceItemBottomPopup(title, tempType, object : PriceItemBottomPopup.Call {
            override fun call(selectMap: HashMap<String, String>) {
                if (selectMap.isNotEmpty()) {
                    val custFeeTemplateList = arrayListOf<FeeTemplateVo>()
                    val aa = selectMap.entries.associateBy({it.key}, {it.value})
                    for ((key, value) in aa ) {
                        val f = FeeTemplateVo()
                        f.itemId = key.toInt()
                        f.itemName = value
                        f.isSelected = 1
                        custFeeTemplateList.add(f)
                    }
                    // setCustFeeTemplateData rebuilds thFeeItemList and allSelectMap from exactly
                    // the items picked in the popup.
                    val str1 = setCustFeeTemplateData(showQType, custFeeTemplateList)
                    selectFeeTemplateMap[showQType] = custFeeTemplateList
                    val templatePrice = findViewById<View>(R.id.templatePrice_tv) as TextView
                    templatePrice.text = str1
                }
            }
        }, this, b)
        return priceAllBottomPopup
    }

    /**
     * Two passes over the list. The first marks every item whose id is already in thFeeItemList,
     * and no item is ever unmarked. The second rebuilds thFeeItemList and the name string from all
     * marked items. [A id 1 unmarked, B id 2 marked] with thFeeItemList [1] gives "A,B" and [1,
     * 2]. The FeeTemplateVo objects passed in are changed in place.
     */
    fun setCustFeeTemplateData(tempType: Int, custFeeTemplateList: List<FeeTemplateVo>?): String {
        if (!custFeeTemplateList.isNullOrEmpty()) {
            for (fee in custFeeTemplateList) {
                if (!thFeeItemList.isNullOrEmpty()) {
                    for (i in thFeeItemList) {
                        if (fee.itemId == i) {
                            fee.isSelected = 1
                        }
                    }
                }
            }
            // thFeeItemList is cleared only when the list has items; a null or empty list returns
            // "" and keeps the previous ids.
            thFeeItemList.clear()
            val sb: StringBuilder = StringBuilder()
            val selectMap = HashMap<String, String>()
            for (fee in custFeeTemplateList) {
                if (fee.isSelected == 1) {
                    sb.append(fee.itemName).append(",")
                    selectMap.put(fee.itemId.toString(), fee.itemName)
                    thFeeItemList.add(fee.itemId)
                }
            }
            // allSelectMap keeps its previous entry for this type when nothing is selected.
            if (selectMap.isNotEmpty()) {
                FeeTemplateRequst.allSelectMap[tempType] = selectMap
            }
            if (sb.toString().isEmpty()) {
                return ""
            }
            return sb.toString().substring(0, sb.toString().length - 1)
        }
        return ""
    }

    override fun onDestroy() {
        // The FeeTemplateRequst maps are static and shared with other screens, so they are cleared
        // before the activity goes away.
        FeeTemplateRequst.dataMap.clear()
        FeeTemplateRequst.allSelectMap.clear()
        FeeTemplateRequst.firstMap.clear()
        super.onDestroy()
    }

    /**
     * Keeps input to five whole digits or two decimals by removing one character per call. A
     * leading dot gets a zero in front (".5" becomes "0.5"); "123456" and "123456.5" lose their
     * sixth digit; "1.234" becomes "1.23". A posDot of -1 (no dot) and 0 (leading dot) both go
     * into the first branch.
     */
    fun judgeNumber(edt: Editable) {
        // Each call removes at most one character. In the two long-rent watchers, the edit fires
        // the debounced watcher again, so longer overflows are trimmed one pass at a time.
        var temp = edt.toString()
        val posDot = temp.indexOf(".")
        if (posDot <= 0) {
            if (posDot == 0) {
                edt.insert(0, "0")
                return
            }
            if (temp.length <= 5) {
                return
            }
            edt.delete(5, 6)
            return
        }
        if (posDot > 5) {
            edt.delete(5, 6)
            return
        }
        if (temp.length - posDot - 1 > 2) {
            edt.delete(posDot + 3, posDot + 4)
            return
        }
    }

    /**
     * Same two-hour rule as checkHousSelectCar, stored in qryType, and then the district grid is
     * loaded. An empty start time returns before the district query, so the grid stays empty.
     */
    @Throws(ParseException::class)
    fun check2Hous(startTime: String) {
        if (startTime.isEmpty()) {
            return
        }
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val ds2 = simpleDateFormat.parse(startTime)
        // 获取日历类实例
        val calendar = Calendar.getInstance()
        // 两小时后的时间
        calendar.add(Calendar.HOUR, 2)
        //进行比较
        if (calendar.time.after(ds2)) {
            qryType = 2
        } else {
            qryType = 1
        }
        queryDistList(mStartAddrAdCode)
    }

    /**
     * Nothing is sent for an empty code. A non-empty district list becomes a new list headed by a
     * fixed 中心市区 entry, replaces the adapter's items and is set on the areaLayout grid again. An
     * empty or null list leaves the grid as it was.
     */
    fun queryDistList(startAdCode: String?) {
        val addressData: ArrayList<ProvinceVo?> = ArrayList()
        if (!TextUtils.isEmpty(startAdCode)) {
            val objectMap: MutableMap<String, Any?> = java.util.HashMap()
            objectMap["adCode"] = startAdCode
            val paramsJson: String = GsonUtil.toJson(objectMap)
            OkgoNet.getInstance().post(
                API.queryDistList,
                paramsJson,
                object : HoCallback<DistVoModel?>() {
                    override fun handleSuccess(json: String, response: HoBaseResponse<DistVoModel?>) {
                        val body = response.body
                        if (body != null) {
                            val list = body.distList
                            if (!list.isNullOrEmpty()) {
                                addressData.clear()
                                val initialItem = ProvinceVo()
                                initialItem.name = "中心市区"
                                initialItem.adCode = "-789"
                                initialItem.centerDist = "-789"
                                addressData.add(initialItem)
                                for (s in list) {
                                    val mZone = ProvinceVo()
                                    mZone.name = s.name
                                    mZone.centerDist = s.centerDist
                                    mZone.adCode = s.adCode
                                    mZone.parentCode = s.parentCode
                                    mZone.center = s.center
                                    mZone.cityCode = s.cityCode
                                    addressData.add(mZone)
                                }
                                if (null != mAreaAdapter!!.mList) {
                                    mAreaAdapter!!.mList.clear()
                                }
                                mAreaAdapter!!.addElements(addressData)
                                val gridView: QGridView = findViewById<View>(R.id.areaLayout) as QGridView
                                gridView.setAdapter(mAreaAdapter)
                            }
                        }
                    }

                    override fun onErrorResponse(err: String) {}
                })
        }
    }

    /** 取消或删除任务*/
    internal fun cancelOrdeleteTask() {
        // Needs both the task and the order loaded, and returns silently otherwise.
        if (mNewTaskDetailsVo == null) return
        if (orderDetailsVo == null) return
        val jsonMap = HashMap<String, Any>()
        jsonMap["taskId"] = mNewTaskDetailsVo!!.taskId
        if (mIsOwn) {        //自营
            jsonMap["isOwn"] = 1
        }else {
            jsonMap["isOwn"] = 0
        }
        val json = GsonUtil.toJson(jsonMap)
        var url = ""
        // Each call builds its own loading dialog, separate from mLoadingDialog.
        val loadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")
        val state = mNewTaskDetailsVo!!.state
        // The state picks the endpoint with the same groups as setUseWayDataUi: 2, 5 and 8 delete,
        // other states (apart from 4) cancel. The button text is reset to match.
        when (state) {
            2,5,8 -> {      //已调度
                findViewById<TextView>(R.id.cancel_tv).text = "删除任务"
                url = API.deleteTask
            }
            4 -> {          //已取消  不允许再点取消
            }
            else -> {       //默认
                findViewById<TextView>(R.id.cancel_tv).text = "取消任务"
                url = API.cancelTask
            }
        }
        OkgoNet.getInstance().post(url, json, object : HoCallback<Any>() {
            override fun handleSuccess(successString: String, boBaseResponse: HoBaseResponse<Any>) {
                when (state) {
                    2,5,8 -> {      //已调度
                        ToastUtils.show("删除任务成功")
                    }
                    else -> {       //默认
                        ToastUtils.show("取消任务成功")
                    }
                }
                // On success the order list is told to refresh, the "orderDetailsApi" event is
                // posted and the screen closes.
                sendBroadcast(Intent(OrderListActivity.action_Refresh))
                LiveEventBus.get<String>("orderDetailsApi")
                    .post("orderDetailsApi")
                finish()
            }

            override fun onErrorResponse(errorString: String) {
                ToastUtils.show(errtisp)
            }

            override fun onStart() {
                super.onStart()
                loadingDialog.show()
            }
            override fun onFinish() {
                super.onFinish()
                loadingDialog.dismiss()
            }
        })
    }

    /** 根据 订单 二级分类  设置 行后地点类型*/
    fun setAddressTitle(){
        // Sets the address labels and hints from the use way and send-car type. Long rent without
        // send-car changes only the start address, and other use ways keep the layout's labels.
        val isSend = if (mOrderDriveServiceType == 1) true else false
        if (mUseWay == 1) {     //1 市内接送
            if (isSend) {
                findViewById<TextView>(R.id.new_start_address_tv).text = "送车地点"
                findViewById<TextView>(R.id.new_start_address_et).hint = "请输入送车地点"
                findViewById<TextView>(R.id.new_end_address_tv).text = "接车地点"
                findViewById<TextView>(R.id.new_end_address_et).hint = "请输入接车地点"
            }else {
                findViewById<TextView>(R.id.new_start_address_tv).text = "出发地"
                findViewById<TextView>(R.id.new_start_address_et).hint = "请输入出发地"
                findViewById<TextView>(R.id.new_end_address_tv).text = "目的地"
                findViewById<TextView>(R.id.new_end_address_et).hint = "请输入目的地"
            }
        }else if (mUseWay == 4) {       //4 城际包车
            if (isSend) {
                findViewById<TextView>(R.id.new_start_address_tv).text = "送车地点"
                findViewById<TextView>(R.id.new_start_address_et).hint = "请输入送车地点"
                findViewById<TextView>(R.id.new_end_address_tv).text = "接车地点"
                findViewById<TextView>(R.id.new_end_address_et).hint = "请输入接车地点"
            }else {
                findViewById<TextView>(R.id.new_start_address_tv).text = "用车地点"
                findViewById<TextView>(R.id.new_start_address_et).hint = "请输入用车地点"
            }
        }else if (mUseWay == 3) {       //3 接送机
            findViewById<TextView>(R.id.new_start_address_tv).text = "出发地"
            findViewById<TextView>(R.id.new_start_address_et).hint = "请输入出发地"
            findViewById<TextView>(R.id.new_end_address_tv).text = "目的地"
            findViewById<TextView>(R.id.new_end_address_et).hint = "请输入目的地"
        }
    }

    /** 发布任务*/
    fun addTask(){
        // Starts from pubType 1 and the scheduling radio, then lets the fromType branches override
        // fields. Every failed check shows a toast and returns without posting.
        var addtask = AddTaskVo()
        addtask.pubType = 1                 //指定司机
        addtask.orderId = mOrderId

        val findViewById = findViewById<RadioButton>(R.id.schedulMode_rb_y)
        if (findViewById.isChecked) {
            addtask.schedulType = 1     //抢单
        }else{
            addtask.schedulType = 2     //指派
        }


        if (fromType == 1 || fromType == 5) {       //1、别人约单   5、约单 点击 跳进来
            // creteTaskParame returns null after showing its own toast, and the elvis return stops
            // the submit.
            addtask = creteTaskParame(addtask) ?: return
        }
        // Trip dispatch always posts an own car with manual scheduling and needs both car and
        // driver. The driver prompt reuses the current driver title text.
        if (fromType == 3) {         //3、行程调度 点击 发布任务 跳进来
            addtask.busiType = 1            //自营
            addtask.isOwnCar = 1            //自营
            addtask.schedulType = 1       //抢单
            addtask.driveServiceType = mOrderDriveServiceType    //订单 二级分类
            if (mCarId.isNullOrEmpty() ) { ToastUtils.show("请选择出行车辆");return }
            addtask.carId = mCarId
            if (mDriverId.isNullOrEmpty() ) { ToastUtils.show("请选择"+findViewById<TextView>(R.id.dirve_title_tv).text.toString().trim());return }
            addtask.driverId = mDriverId
        }
        if (fromType == 4) {       //4 包车约单  点击 发布任务 跳进来

            // The fromType 4 path stops when Num.verdictTime returns true for the start date.
            // Otherwise it posts an outside-car task-mode task whose rentFee is the total from
            // allRentalFee_et.
            if (Num.verdictTime(orderDetailsVo!!.startDate)) return
            addtask.busiType = 1
            addtask.isOwnCar = 0            //外调
            addtask.schedulType = 2         //指派
            addtask.driveServiceType = 2
            addtask.qryType = 2
            val findViewById = findViewById<EditText>(R.id.allRentalFee_et).text.toString().trim()
            if (findViewById.isEmpty()) { ToastUtils.show("请输入总费用");return }
            addtask.rentFee = findViewById

            val findViewById1 = findViewById<RadioButton>(R.id.taskMode_rb_y)
            if (findViewById1.isChecked) {
                addtask.pubType = 2                 //通知接单
            }else{
                addtask.pubType = 3                 //通知抢单
            }
        }
        // Release mode runs the same start-time check before posting.
        if (orderDetailsVo != null) {
            val findViewById = findViewById<RadioButton>(R.id.schedulMode_rb_n)
            if (findViewById.isChecked) {           //指派
                if (Num.verdictTime(orderDetailsVo!!.startDate)) return
            }
        }
        // priceType is set only for use ways 1 and 3; other use ways keep what creteTaskParame
        // set.
        if (mUseWay == 1 || mUseWay == 3) {
            val findViewById = findViewById<RadioButton>(R.id.calculateType_rb_y)
            if (findViewById.isChecked) {
                addtask.priceType = 1           //里程计价
            }else {
                addtask.priceType = 2           //按天计价
            }
        }
        // An unlimited task always sends maxKilo "0", overriding any value creteTaskParame copied
        // from the km field.
        if (isCheckLimitKilo()) {       //限公里   点击 了
            addtask.isLimitKilo = 1
        }else {                         //不限公里
            addtask.isLimitKilo = 0
            addtask.maxKilo = "0"
        }
        val json = GsonUtil.toJson(addtask)
        Log.i("pvp", "$json")
        OkgoNet.getInstance().post(API.addTask, json, object : HoCallback<Any>(){
            // On success the task, order and peer-order lists are refreshed, SelectOrderActivity
            // and AddOrderActivity are closed through AcManager, and this screen finishes.
            override fun handleSuccess(successString: String, boBaseResponse: HoBaseResponse<Any>) {
                //刷新 任务 列表
                sendBroadcast(Intent(BroadcastFlag.TaskListActivity_Action_Refresh))
                //刷新 我的订单列表
                sendBroadcast(Intent(OrderListActivity.action_Refresh))
                //刷新 点单列表
                sendBroadcast(Intent(PeerOrderListActivity.Action_Refresh))
                //通知 NewPeerOrderFragment 刷新
                LiveEventBus.get<String>("NewPeerOrderFragment").post("")

                //关闭 选择订单页面
                AcManager.getAcitivityManager().finishActivity(SelectOrderActivity::class.java)
                //关闭 新建订单页面
                AcManager.getAcitivityManager().finishActivity(AddOrderActivity::class.java)
                ToastUtils.show("发布成功")
                finish()
            }

            override fun onStart() {
                super.onStart()
                mLoadingDialog!!.show()
            }
            override fun onFinish() {
                super.onFinish()
                mLoadingDialog!!.dismiss()
            }
            // Errors show nothing here; onFinish still dismisses the dialog.
            override fun onErrorResponse(errorString: String) {}
        })
    }

    /** 是否 限公里*/
    private fun isCheckLimitKilo(): Boolean {
        val findViewById = findViewById<RadioButton>(R.id.isLimitKilo_rb_y)
        return findViewById.isChecked
    }

    override fun getLayout(): Int {
        return R.layout.activity_add_order_task
    }

    /**
     * Protocol codes sent in protocolList. They are the same values showNetData matches as the
     * strings "1", "2" and "3".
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

    fun creteTaskParame(addTaskVo: AddTaskVo?): AddTaskVo? {
        // addTask always passes a non-null object here.
        addTaskVo!!.busiType = 1
        val schedulMode_rb_y = findViewById<RadioButton>(R.id.schedulMode_rb_y)

        // Two separate sections follow: one for manual scheduling (schedulMode_rb_y) and one for
        // release (schedulMode_rb_n). Each returns null on the first missing input and otherwise
        // fills the matching fields.
        if (schedulMode_rb_y.isChecked) {
            // Third-party path: a car and a rental fee are required and priceType is fixed to 2.
            // Only long rent with the limit ticked also needs km.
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
                // Outside cars in manual scheduling send the current fee item selection.
                if (!mIsOwn) {
                    addTaskVo.feeItemList = thFeeItemList
                }

                if (mUseWay == 1 || mUseWay == 4) {
                    // An own car on use way 1 or 4 needs a car and a driver, takes the order's
                    // drive service type, and sends mPickFee only on drive service type 1.
                    if (mIsOwn) {
                        // 自有车故
                        if (mCarId.isNullOrEmpty()) {
                            ToastUtils.show("请选择出行车辆")
                            return null
                        }
                        addTaskVo.carId = mCarId

                        if (mDriverId.isNullOrEmpty()) {
                            ToastUtils.show("请选择司机")
                            return null
                        }
                        addTaskVo.driverId = mDriverId
                        addTaskVo.isOwnCar = 1
                        addTaskVo.driveServiceType = mOrderDriveServiceType

                        // 接送
                        if (mOrderDriveServiceType == 1) {
                            addTaskVo.pickFee = mPickFee
                        }
                    } else {
                        // 交通故
                        addTaskVo.isOwnCar = 0

                        // 交通接送
                        if (mOrderDriveServiceType == 1) {
                            // Outside car on drive service type 1: a car is required, and the
                            // proxy radio decides the rest.
                            if (mCarId.isNullOrEmpty()) {
                                ToastUtils.show("请选择出行车辆")
                                return null
                            }
                            addTaskVo.carId = mCarId
                            addTaskVo.peerWayId = mWayId
                            addTaskVo.driveServiceType = 1
                            // Proxy tasks need the rental fee, km when limited, and both the
                            // self-drive contract and the power-of-attorney ticks; they send
                            // protocols [2, 3]. pickFee is taken from pickPrice_et without a
                            // check.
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
                                addTaskVo.protocolList = arrayListOf<Int>().apply {
                                    this.add(PROTOCOL_DRIVE_PACT)
                                    this.add(PROTOCOL_PROXY_PART)
                                }
                            } else {
                                // 非代收
                                addTaskVo.isProxy = 0
                                // Non-proxy tasks need a driver, the rental fee, km when limited
                                // and the self-drive contract, and send protocol [2].
                                if (mDriverId.isNullOrEmpty()) {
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


                        // Outside car on drive service type 2: car, rental fee and km when
                        // limited, then the self-driving radio chooses the service type and the
                        // agreement.
                        if (mOrderDriveServiceType == 2) {
                            if (mCarId.isNullOrEmpty()) {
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

                            // Self-driving sends service type 1 and needs a driver and the
                            // self-drive contract.
                            if (findViewById<RadioButton>(R.id.selfDriving_rb_y).isChecked){
                                // 自驾租车
                                addTaskVo.driveServiceType = 1

                                if (mDriverId.isNullOrEmpty()){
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
                                // The car-part option skips included time for long rent and needs
                                // the car-part agreement.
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

                // Use way 3 with an own car checks only car and driver. An outside car also needs
                // fee, km when limited, included time and the car-part agreement.
                if (mUseWay == 3) {
                    if (mIsOwn) {
                        if (mCarId.isNullOrEmpty()) {
                            ToastUtils.show("请选择出行车辆")
                            return null
                        }
                        addTaskVo.carId = mCarId
                        if (mDriverId.isNullOrEmpty()) {
                            ToastUtils.show("请选择司机")
                            return null
                        }
                        addTaskVo.driverId = mDriverId
                        addTaskVo.isOwnCar = 1
                    } else {
                        addTaskVo.driveServiceType = 2
                        addTaskVo.isOwnCar = 0
                        if (mCarId.isNullOrEmpty()) {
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

                // Use way 2 is like use way 3 without the km and time inputs.
                if (mUseWay == 2) {
                    if (mIsOwn) {
                        if (mCarId.isNullOrEmpty()) {
                            ToastUtils.show("请选择出行车辆")
                            return null
                        }
                        addTaskVo.carId = mCarId
                        if (mDriverId.isNullOrEmpty()) {
                            ToastUtils.show("请选择司机")
                            return null
                        }
                        addTaskVo.driverId = mDriverId
                        addTaskVo.isOwnCar = 1
                    } else {
                        addTaskVo.driveServiceType = 2
                        addTaskVo.isOwnCar = 0
                        if (mCarId.isNullOrEmpty()) {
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

        // Release mode always posts as an outside car with the current fee item ids.
        val schedulMode_rb_n = findViewById<RadioButton>(R.id.schedulMode_rb_n)
        if (schedulMode_rb_n.isChecked) {
            addTaskVo.isOwnCar = 0
            addTaskVo.feeItemList = thFeeItemList
            if (mUseWay == 1 || mUseWay == 4) {
                // 交通接送
                if (mOrderDriveServiceType == 1) {
                    // Drive service type 1 in release mode uses the same proxy rules as manual
                    // mode but asks for no car, since none is assigned yet.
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

                        if (mDriverId.isNullOrEmpty()) {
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
                    // Drive service type 2 in release mode reads the km field only when the limit
                    // is ticked.
                    val rentFee =
                        findViewById<EditText>(R.id.carRentalFee_et).text.toString().trim()
                    if (rentFee.isEmpty()) {
                        ToastUtils.show("请输入租车费用")
                        return null
                    }
                    addTaskVo.rentFee = rentFee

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

                        if (mDriverId.isNullOrEmpty()) {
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
                        // The car-part option needs included time except for long rent.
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

            // Use way 3 in release mode always sends drive service type 2 with fee, km when
            // limited, time and the car-part agreement.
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

            // Use way 2 in release mode needs only the rental fee and the car-part agreement.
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
            // qryType comes from check2Hous. With 1 the task is queried by region and at least one
            // region is required.
            addTaskVo.qryType = qryType
            // 按区域
            if (qryType == 1) {
                if (selectmapA.isEmpty()) {
                    ToastUtils.show("请选择区域")
                    return null
                } else {
                    val codeList = arrayListOf<String>()
                    // The 中心市区 key is removed from the shared selection map itself, not a copy, so
                    // it is gone on later submits too. The remaining values are collected as
                    // adCodeList.
                    selectmapA.remove("中心市区")
                    selectmapA.mapKeys { codeList.add(it.value) }
                    addTaskVo.adCodeList = codeList
                }
            }

            // When the whole-platform id -1 is among the picks, the list is emptied, so an empty
            // groupIdList stands for the whole platform. The same list object is sent.
            if (mGroupIds.contains(-1)) {
                mGroupIds.clear()
            }
            addTaskVo.groupIdList = mGroupIds

        }

        return addTaskVo
    }
}
