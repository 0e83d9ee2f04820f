/*
 * Builds, edits and submits a vehicle dispatch task on one screen. initConfig reads the launch
 * extras, picks a flow by fromType, binds four RecyclerViews to adapters over mutable NewTaskModel
 * lists, registers LiveEventBus observers and then asks PlshTaskViewModel to query order, task and
 * group data, whose results the observers write back into those lists in place. Rows are found by
 * their title text; popups, child activities and parameMap events write each picked value into a
 * row's content (the text shown) and ext (the value read back later, such as an id or a raw
 * number). On confirm a helper turns the rows into a TaskDetailVo, which postTask or updateTask
 * checks for areas and drivers and sends as JSON. parameMap, the fee-item id lists and
 * selectdataMap are handed to the view model in initConfig, so both sides work on the same
 * collections.
 */
package zxm.android.car.company.cardispatch.plushtask

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.hjq.toast.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupPosition
import com.qmuiteam.qmui.widget.QMUIFloatLayout
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.stream.Collectors
import org.apache.commons.lang3.time.DateUtils
import org.joda.time.DateTime
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.carTeam.owncarteam.vo.ThireCarTeamVo
import zxm.android.car.company.cardispatch.FeeTemplateRequst
import zxm.android.car.company.cardispatch.TaskState
import zxm.android.car.company.cardispatch.dto.CarDispathcIntentDto
import zxm.android.car.company.cardispatch.newfragment.CardispatchActivity
import zxm.android.car.company.cardispatch.bean.ProvinceVo
import zxm.android.car.company.cardispatch.plushtask.adapter.AreaAdapter
import zxm.android.car.company.cardispatch.plushtask.adapter.OrderClientCostAdapter
import zxm.android.car.company.cardispatch.plushtask.adapter.OrderClientFootMsgAdapter
import zxm.android.car.company.cardispatch.plushtask.adapter.OrderHandPublishAdapter
import zxm.android.car.company.cardispatch.plushtask.adapter.OrderMessageAdapter
import zxm.android.car.company.cardispatch.plushtask.adapter.SchedulAkeyAdapter
import zxm.android.car.company.cardispatch.plushtask.hodel.AddAkOrHandUtils
import zxm.android.car.company.cardispatch.plushtask.hodel.CretaeParameHodel
import zxm.android.car.company.cardispatch.plushtask.hodel.ScheduCarUiHodel
import zxm.android.car.company.cardispatch.plushtask.hodel.ShunCarUiHodel
import zxm.android.car.company.cardispatch.plushtask.hodel.TaskDetailsHodel
import zxm.android.car.company.cardispatch.plushtask.model.NewTaskModel
import zxm.android.car.company.cardispatch.plushtask.model.OrderDetailsModel
import zxm.android.car.company.cardispatch.plushtask.model.TaskEventBusModel
import zxm.android.car.company.cardispatch.popu.CarCircleBottomPopup
import zxm.android.car.company.cardispatch.popu.ContactCenterPopup
import zxm.android.car.company.cardispatch.popu.PriceItemBottomPopup
import zxm.android.car.company.cardispatch.vo.FeeTemplateVo
import zxm.android.car.company.cardispatch.vo.TaskDetailVo
import zxm.android.car.company.map.PoiKeywordSearchActivity
import zxm.android.car.company.me.bean.QueryGroupVo
import zxm.android.car.company.order.OrderListActivity
import zxm.android.car.company.order.dialog.AddOrderTimePopup
import zxm.android.car.company.order.vo.QueryOrderInfoVo
import zxm.android.car.company.peerorder.PeerOrderListActivity
import zxm.android.car.company.staff.StaffListActivity2
import zxm.android.car.config.BroadcastFlag
import zxm.android.car.config.RequestCode
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.AndroidBug5497Workaround
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.android.car.view.QGridView
import zxm.util.DialogUtil
import zxm.util.GsonUtil

/**
 * The helper objects built from this activity in the field list (CretaeParameHodel,
 * TaskDetailsHodel, ShunCarUiHodel, ScheduCarUiHodel) are constructed during field initialization,
 * before initConfig has read any intent extra, and they keep the activity itself rather than a
 * copy of its data.
 */
class NewPlushTaskActivity : SyBaseActivity() {

    /**
     * Each value matches a LiveEventBus channel name that this class observes or posts as a string
     * literal, for example PARAMEMAP is "parameMap" and ORDERDETAILS is "orderDeatails"; renaming
     * a channel on one side only means events posted under the other spelling reach no observer
     * here.
     */
    companion object {
        const val PARAMEMAP = "parameMap"
        const val FeeTemplateVoKEY = "FeeTemplateVoKEY"
        const val ORDERDETAILS = "orderDeatails"
        const val Manual = "Manual"
        const val Akey = "Akey"
        const val QUERYTASKDETAILS = "queryTaskDetail"
        const val QUERYGROUPLIST = "queryGroupList"
        const val queryDistList = "queryDistList"
        const val queryOrderTask = "queryOrderTask"
        const val CLIENTCOSTDETAILS = "clientcostdetails"
        const val CLIENTTRIPMESSAGE = "clientTripMessage"
        const val eventbusOrderType = "eventbusOrderType"
        const val shunCarEventBus = "shunCarEvent"
        const val shunCarEventBus2 = "shunCarEventBus2"
        const val shunCarEventBus3 = "shunCarEventBus3"
        const val thireCar = "thireCar"


    }


    /**
     * Group ids chosen in CarCircleBottomPopup; the popup callback clears and refills the list
     * each time, and an empty result makes the "租车圈" row read "全平台".
     */
    var mGroupIds: MutableList<Int> = ArrayList()
    /**
     * Shared by reference with AreaAdapter, which receives it at construction; its values are the
     * area codes that insertArea copies into autopubRecord.adCodeList after removing the "中心市区"
     * key.
     */
    var selectmapA: MutableMap<String, String> = HashMap()
    /**
     * Set to 1, 2 or 3 just before the staff picker opens, depending on mUseWay and which driver
     * row was tapped.
     */
    private var driverBtnPos = 0
    /**
     * Positions of the last tapped row in the dispatch, customer-cost and customer-trip lists,
     * stored by the respective click listeners before they act.
     */
    private var manualPostion = 0
    private var clientCostPostion = 0
    private var clientTripPostion = 0
    /**
     * The presence of an order id decides the submit path: null or empty updates an existing task,
     * non-empty publishes a new one. It comes from the intent and can later be replaced by a 909
     * result or a shunCarEventBus3 event.
     */
    var orderId: String? = ""
    /**
     * Driver and car chosen through CardispatchActivity (request 99), the staff picker (request
     * 30003), the intent in the fromType 3 flow, or the thireCar event; the row rebuild helpers
     * copy them into the dispatch rows.
     */
    var driverId: String? = ""
    var driver: String? = ""

    var carId: String? = ""
    /**
     * 1 for the first radio button (manual) and 2 for the second (套单); it decides whether peer fee
     * names go to handPublishlist or akeyList, and whether submit runs the area check.
     */
    var schedulType = 1
    var wayId: String? = ""
    var carLicense: String? = ""
    var wayName: String? = ""
    var peerWayName: String? = ""

    /**
     * Set by check2Hous: 2 when the start time is less than two hours away or already past, 1 when
     * it is later. With 1 the area grid is shown and submit needs at least one selected area; with
     * 2 the start and end coordinates from parameMap are sent instead.
     */
    var qryType: Int = 2
    /**
     * Template type of the most recent showQ call: 1 for the customer fee template, 2 for the peer
     * one; the popup callback reads it to apply the choice to the right side.
     */
    var showQType: Int = -1
    /**
     * Template type mapped to the FeeTemplateVo list last confirmed in the price popup; the same
     * map instance is given to the view model in initConfig.
     */
    val selectdataMap = HashMap<Int, MutableList<FeeTemplateVo>>()
    /**
     * Filled through this reference and shared with the view model.
     */
    val parameMap: MutableMap<String, String> = HashMap()

    /**
     * Item ids currently selected in the peer (thFeeItemList) and customer (custFeeItemList) fee
     * templates; the two setters read them to re-mark a reloaded template and then rebuild them
     * from the marked items.
     */
    val thFeeItemList: MutableList<Int> = ArrayList()
    val custFeeItemList: MutableList<Int> = ArrayList()
    /**
     * Activity-scoped and created on first access; initConfig gives it this screen's maps and
     * lists before any query is issued.
     */
    val plshTaskViewModel by lazy {
        getActivityScopeViewModel(PlshTaskViewModel::class.java)
    }
    /**
     * Read from the intent; in the fromType 2 flow it is forced to 2 and then follows the radio
     * group, 2 for the first button and 3 for the second.
     */
    var pubType: Int = 0
    var driveServiceType = 0
    val inputMethodManager by lazy {
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }
    var taskId: String? = ""
    /**
     * Alias that reads and writes taskId.
     */
    var taskId_2: String?
        get() = taskId
        set(value) { taskId = value }
    var priceAllBottomPopup: PriceItemBottomPopup? = null
    /**
     * Chooses the flow in initConfig: 1 and the default load an order and, with a task id, its
     * task; 2 runs the 顺风车 flow through shunCarUiHodel; 3 starts from a car and driver passed in
     * the intent; 4 shows an order's tasks without editing. Several observers and selectCar check
     * it too.
     */
    var fromType: Int = 0
    var mCarCircleBottomPopup: CarCircleBottomPopup? = null
    var mAreaAdapter: AreaAdapter? = null
    /**
     * Group info of a loaded task; showNormalPopup hands it to the car-circle popup each time it
     * opens, when non-empty.
     */
    var groupInfoList: List<TaskDetailVo.GroupInfoList>? =
        null
    private var mLoadingDialog: Dialog? = null
    /**
     * Set from the eventbusOrderType channel; 2 turns on the driver checks in postTask and
     * updateTask and the round-trip branches of onActivityResult.
     */
    var mOrderType = 0
    private var centerPopup: ContactCenterPopup? = null
    var isShunCar = false
    /**
     * mStartTime keeps the last start time picked so the start popup reopens on it; mEndTime is
     * what the end time popup receives as its current value.
     */
    private var mStartTime: String? = null
    private var mEndTime: String? = null
    /**
     * 1 when the screen reschedules a task: the title changes, and updateTask sends busiType 3 to
     * API.addTask instead of busiType 2 to API.updateTask.
     */
    var resetTask: Int = 0
    /**
     * Set to true whenever an existing task is loaded: fromType 1, 2 or the default flow with a
     * task id, and always for fromType 4.
     */
    var isShowDetailsArr = false
    /**
     * Pattern of the start and end time rows; parses the start time before lease months are added
     * to it.
     */
    val df = SimpleDateFormat("yyyy-MM-dd HH:mm")
    /**
     * These helpers are created while the fields initialize, so at that point the activity's
     * fields still hold their defaults and no intent extra has been read.
     */
    var cretaeParameHodel = CretaeParameHodel(this)
    var taskDetailsHodel = TaskDetailsHodel(this)
    var addAkOrHandUtils = AddAkOrHandUtils()
    var shunCarUiHodel = ShunCarUiHodel(this)

    var mState: String? = ""

    // Shows the status text and hides or shows the menu controls for the given task state.
    fun setStatus(state: String?) {
        mState = state

        // States "5" and "12" turn the cancel action into "删除任务" and show the menu; the checks
        // further down run afterwards, so fromType 4 still hides these controls again.
        if (state == "5" || state == "12") {
            findViewById<TextView>(R.id.cancel_tv).text = "删除任务"
            findViewById<LinearLayout>(R.id.memu_ll).visible()

        }
        // The area grid row is hidden on every status update, whatever qryType currently is.
        findViewById<LinearLayout>(R.id.qglayout).gone()
        // A null or empty state leaves the previous status text in place; a non-numeric state
        // would throw from toInt.
        if (!state.isNullOrEmpty()) {
            findViewById<TextView>(R.id.task_state_tv).text = TaskState.getTaskState(state.toInt())
        }

        if (state == "4") {
            findViewById<TextView>(R.id.cancel_tv).gone()
            findViewById<LinearLayout>(R.id.memu_ll).gone()
            findViewById<TextView>(R.id.edit_tv).gone()
        }

        if (fromType == 4) {
            findViewById<TextView>(R.id.cancel_tv).gone()
            findViewById<LinearLayout>(R.id.memu_ll).gone()
            findViewById<TextView>(R.id.edit_tv).gone()
        }


    }

    /**
     * Car, driver and fleet values copied from the intent, filled only in the fromType 3 branch of
     * initConfig.
     */
    val scheduCarmap = HashMap<String, String?>()
    var scheduCarUiHodel = ScheduCarUiHodel(this)
    /**
     * Task id to TaskDetailVo for the tasks of one order; the queryOrderTask observer rebuilds it
     * with only the tasks whose id appears in the event's taskIds.
     */
    val orderDetailsDataMap: MutableMap<String, TaskDetailVo> = HashMap()
    /**
     * Each adapter keeps the list instance it was given, so these lists are only changed in place
     * (clear, addAll, add, removeAt, removeIf) and the matching adapter is notified afterwards.
     */
    val daylist: MutableList<NewTaskModel> = ArrayList()
    val orderAdapter = OrderMessageAdapter(daylist, this)
    val clientFootLists: MutableList<NewTaskModel> = ArrayList()
    val mOrderRidersList: MutableList<QueryOrderInfoVo.OrderRidersListBean> = ArrayList()
    val orderClientFootAdapter = OrderClientFootMsgAdapter(clientFootLists, this)
    val clientCostList: MutableList<NewTaskModel> = ArrayList()
    val orderClientCostAdapter = OrderClientCostAdapter(clientCostList, this)
    val handPublishlist: MutableList<NewTaskModel> = ArrayList()
    val handPublishAdapter = OrderHandPublishAdapter(handPublishlist, this)
    val akeyList: MutableList<NewTaskModel> = ArrayList()
    val schedulAkeyAdapter = SchedulAkeyAdapter(akeyList, this)
    val mSimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")

    /**
     * Sets up the screen in a fixed order: header and schedule-type listener, the four lists, the
     * bus observers, then the intent extras, the view model's shared state and the flow chosen by
     * fromType, and last the group query, loading dialog and submit button. Observers are
     * registered before any query in this method, so the results those queries post find them
     * already listening.
     */
    public override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view)).init()
        AndroidBug5497Workaround.assistActivity(this)
        findViewById<TextView>(R.id.cancel_tv).text = "取消任务"
        findViewById<LinearLayout>(R.id.back_image).setOnClickListener { finish() }
        // Any change re-reads both buttons to set schedulType. In the 顺风车 flow only pubType
        // follows it; otherwise the manual list or the 套单 layout is shown, an empty list is seeded
        // by addAkOrHandUtils for the current mUseWay, and the cached template for that side
        // (dataMap[1] customer, dataMap[2] peer) is applied again.
        findViewById<RadioGroup>(R.id.schedul_type_rg).setOnCheckedChangeListener { group, checkedId ->
            if (findViewById<RadioButton>(R.id.manual_rb).isChecked) {
                schedulType = 1 //手工发布
                findViewById<RadioButton>(R.id.manual_rb).isChecked = true
            }
            if (findViewById<RadioButton>(R.id.akey_rb).isChecked) {
                schedulType = 2 // 套单
                findViewById<RadioButton>(R.id.akey_rb).isChecked = true
            }
            if (fromType == 2) { //顺风车调度
                pubType = if(schedulType == 1) 2 else 3
            }else {
                if (schedulType == 1) { //手工发布
                    findViewById<RecyclerView>(R.id.manual_rv).visible()
                    findViewById<LinearLayout>(R.id.akey_layout).gone()
                    if (handPublishlist.isEmpty()) {
                        addAkOrHandUtils.addHandPublish(plshTaskViewModel.mUseWay)
                    }
                    FeeTemplateRequst.dataMap[1]?.let { setCustFeeTemplateData(1, it) }
                    findViewById<LinearLayout>(R.id.qglayout).gone()
                } else { // 套单
                    // The area grid appears only when qryType is 1, that is, the start time is at
                    // least two hours away.
                    if(qryType == 1) {
                        findViewById<LinearLayout>(R.id.qglayout).visible()
                    }
                    findViewById<RecyclerView>(R.id.manual_rv).gone()
                    findViewById<LinearLayout>(R.id.akey_layout).visible()
                    if (akeyList.isEmpty()) {
                        addAkOrHandUtils.addAkey(plshTaskViewModel.mUseWay)
                    }
                    FeeTemplateRequst.dataMap[2]?.let { setPeerFeeTemplateData(2, it) }
                }
            }
        }
        initorderDetails()  //订单详情
        initclientMessage()
        initClientCost() // 费用详情
        initManual() // manual 菜单
        initAkey() // akey 菜单
        registeredBus()
        // Receives selectmapA by reference, so the areas selected in the grid are exactly what
        // insertArea later reads; the queryDistList observer dereferences this adapter with !!,
        // and the district query is issued from check2Hous.
        mAreaAdapter = AreaAdapter(this, selectmapA)
        // Missing string extras come back null and missing numbers 0 or false, so a screen opened
        // without extras takes the default branch below with no order or task to load.
        orderId = intent.getStringExtra("orderId")
        taskId = intent.getStringExtra("taskId")
        resetTask = intent.getIntExtra("resetTask", 0)
        fromType = intent.getIntExtra("fromType", 0)
        pubType = intent.getIntExtra("pubType", 0)
        isShunCar = intent.getBooleanExtra("isShunCar", false)
        driveServiceType = intent.getIntExtra("driveServiceType", 0)
        peerWayName = intent.getStringExtra("peerWayName")
        // Handed to the view model before any query below runs, so query results and the view
        // model's later reads use this screen's collections.
        plshTaskViewModel.setParameMap(parameMap)
        plshTaskViewModel.setFromType(fromType)
        plshTaskViewModel.setDriveServiceType(driveServiceType)
        plshTaskViewModel.setCustFeeItemList(custFeeItemList)
        plshTaskViewModel.setThFeeItemList(thFeeItemList)
        plshTaskViewModel.setSelectdataMap(selectdataMap)
        // fromType 1 hides the schedule choice and queries the order and, when a task id is
        // present, its detail; the else branch does the same but keeps the choice. 2 relabels the
        // radio buttons for 顺风车 and builds rows after a delay, 3 seeds scheduCarmap from the
        // intent, and 4 shows an order's tasks read-only.
        when(fromType){
            1 -> {
                findViewById<LinearLayout>(R.id.schedul_layout).gone()
                orderId?.let {
                    plshTaskViewModel.queryOrderInfo(it)
                }
                taskId?.let {
                    isShowDetailsArr = true
                    taskDetailsHodel.init()
                    plshTaskViewModel.queryTaskDetail(it)
                }
            }
            2 -> {// 顺风车调度
                findViewById<TextView>(R.id.schedul_tv).text = "任务类型"
                findViewById<RadioButton>(R.id.manual_rb).text = "顺风车"
                findViewById<RadioButton>(R.id.akey_rb).text = "套单车"
                pubType = 2
                // Runs 200 ms later on the scroll view's message queue; because taskId_2 is
                // taskId, a task id from the intent also loads that task's detail through
                // shunCarUiHodel.
                findViewById<NestedScrollView>(R.id.scrollView).postDelayed({
                    shunCarUiHodel.addEmptyDatas()
                    taskId_2?.let {
                        isShowDetailsArr = true
                        shunCarUiHodel.initDetailsMenu()
                        shunCarUiHodel.queryTaskDetail(it)
                    }
                }, 200)
            }
            3 -> {
                findViewById<LinearLayout>(R.id.schedul_layout).gone()
                // isOwm 1 marks the car as the company's own in the view model; any other value,
                // including a missing extra, marks it as not own.
                val isOwm = intent.getIntExtra("isOwm", 0)
                carId = intent.getStringExtra("carId")
                driverId = intent.getStringExtra("driverId")
                carLicense = intent.getStringExtra("carLicense")
                driver = intent.getStringExtra("driver")
                wayId = intent.getStringExtra("wayId")
                val seriesName = intent.getStringExtra("seriesName")
                wayName = intent.getStringExtra("wayName")
                scheduCarmap["driverId"] = driverId
                scheduCarmap["driver"] = driver
                scheduCarmap["seriesName"] = seriesName
                scheduCarmap["carId"] = carId
                scheduCarmap["wayName"] = wayName
                scheduCarmap["wayId"] = wayId
                scheduCarmap["carLicense"] = carLicense
                plshTaskViewModel.setMIsOwn(isOwm == 1)
                findViewById<RecyclerView>(R.id.manual_rv).visible()
                findViewById<RecyclerView>(R.id.akey_rv).gone()
                findViewById<NestedScrollView>(R.id.scrollView).postDelayed({
                    scheduCarUiHodel.addOutCarEmptyDatas()
                }, 200)
            }
            4 -> {
                isShowDetailsArr = true
                // A non-empty placeholder id so the state row below is shown; the actual tasks
                // arrive through the queryOrderTask observer.
                taskId = "0000"
                taskDetailsHodel.init()
                findViewById<TextView>(R.id.edit_tv).gone()
                findViewById<LinearLayout>(R.id.memu_ll).gone()
                plshTaskViewModel.queryOrderTask(orderId)
            }
            else -> {
                orderId?.let {
                    plshTaskViewModel.queryOrderInfo(it)
                }
                taskId?.let {
                    isShowDetailsArr = true
                    taskDetailsHodel.init()
                    plshTaskViewModel.queryTaskDetail(it)
                }
            }
        }
        // Shown for every flow that ends with a task id, including the placeholder of fromType 4.
        if (!taskId.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.state_ll).visible()
        }
        plshTaskViewModel.queryGroupList()
        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")
        // With fromType 2 shunCarUiHodel builds the payload; otherwise cretaeParameHodel builds it
        // by mUseWay (1 day rent, 2 self drive, 3 one-way, 4 manual), and an mUseWay outside 1 to
        // 4 sends nothing. In both cases a missing order id updates an existing task and a present
        // one publishes a new task.
        findViewById<Button>(R.id.onClick_confirm_btn).setOnClickListener { //点击提交
            if (this.fromType == 2) {
                 if(orderId.isNullOrEmpty()){ //没有订单id时更新任务
                     val taskDetailVo = shunCarUiHodel.createShunCarData()
                     updateTask(taskDetailVo)
                 }else {
                     val taskDetailVo = shunCarUiHodel.createShunCarData()
                     postTask(taskDetailVo)
                 }
            }else {
                if(orderId.isNullOrEmpty()){ //没有订单id时更新任务
                    when(plshTaskViewModel.mUseWay){
                        1 -> { //日租模式
                            val taskDetailVo = cretaeParameHodel.createDayRentData()
                            updateTask(taskDetailVo)
                        }
                        2 -> { //自驾
                            val taskDetailVo = cretaeParameHodel.createSelfDriving()
                            updateTask(taskDetailVo)
                        }
                        3 -> { //单向接驳
                            val taskDetailVo = cretaeParameHodel.createSingleReceptionData()
                            updateTask(taskDetailVo)
                        }
                        4 -> { //手动发布
                            val taskDetailVo = cretaeParameHodel.createHandPublishData()
                            updateTask(taskDetailVo)
                        }
                    }
                }else { //有订单id时发布任务
                    when(plshTaskViewModel.mUseWay){
                        1 -> { //日租模式
                            val taskDetailVo = cretaeParameHodel.createDayRentData()
                            postTask(taskDetailVo)
                        }
                        2 -> { //自驾
                            val taskDetailVo = cretaeParameHodel.createSelfDriving()
                            postTask(taskDetailVo)
                        }
                        3 -> { //单向接驳
                            val taskDetailVo = cretaeParameHodel.createSingleReceptionData()
                            postTask(taskDetailVo)
                        }
                        4 -> { //手动发布
                            val taskDetailVo = cretaeParameHodel.createHandPublishData()
                            postTask(taskDetailVo)
                        }
                    }
                }
            }
        }
        if (resetTask == 1) {
            findViewById<TextView>(R.id.title_tv).text = "重新调度"
        }
        findViewById<TextView>(R.id.clientCost_tv).text = "费用详情"
    }

    /**
     * Adds location data to the payload according to qryType. With 2 the start coordinates and
     * adcode come from parameMap, and the end ones only when an end adcode is present. Otherwise
     * the selected areas become adCodeList: an empty selection only shows a toast, and the "中心市区"
     * entry is removed from selectmapA itself before the rest are collected. Example: {"中心市区" to
     * "c0", "A" to "a1", "B" to "b2"} yields "a1" and "b2" in the map's iteration order, and the
     * grid's map loses "中心市区".
     */
    private fun insertArea(taskDetailVo: TaskDetailVo?) {
        if (taskDetailVo == null) return

        when (qryType) {
            2 -> {//乘客上线
                taskDetailVo?.taskDetail?.startLongitude = parameMap["startLongitude"]
                taskDetailVo?.taskDetail?.startLatitude = parameMap["startLatitude"]
                taskDetailVo?.taskDetail?.startAddrAdCode = parameMap["startAddrAdCode"]

                val endAdCode = parameMap["endAddrAdCode"]
                if (!endAdCode.isNullOrEmpty()) {
                    taskDetailVo?.taskDetail?.endLongitude = parameMap["endLongitude"]
                    taskDetailVo?.taskDetail?.endLatitude = parameMap["endLatitude"]
                    taskDetailVo?.taskDetail?.endAddrAdCode = parameMap["endAddrAdCode"]
                }
            }
            else -> {//司机模式
                if (selectmapA.isNullOrEmpty()) {
                    ToastUtils.show("请选择区域")
                    return
                }


                val inteList = arrayListOf<String>()
                selectmapA?.remove("中心市区")
                // 收集剩余区域的区域码
                selectmapA!!.mapKeys {
                    inteList.add(it.value)
                }
                //设置区域码
                taskDetailVo?.autopubRecord?.adCodeList = inteList
            }
        }
    }

    /**
     * 发布
     */
    private fun postTask(taskDetailVo: TaskDetailVo?) {
        if (taskDetailVo == null) return

        // Only 套单 dispatch outside the 顺风车 flow is checked for areas. hasArea is taken before
        // insertArea removes "中心市区", so a selection holding only that entry passes and is sent
        // with an empty adCodeList; with qryType 1 and nothing selected, insertArea shows the
        // toast and this returns without sending.
        if (schedulType == 2 && fromType != 2) {//区域判断
            val hasArea = qryType == 2 || selectmapA.isNotEmpty()
            insertArea(taskDetailVo)
            if (!hasArea) return
        }

        // For round trips (mOrderType 2) the driver id comes from the ext of the first dispatch
        // row titled "司机" (service type 2) or "接送车司机" (type 3), which the picker results filled; a
        // missing row or empty ext stops the submit with a toast.
        if (mOrderType == 2) {//往返
            if (driveServiceType == 2) {//专车判断司机

                val selectList = handPublishlist.filter {
                    "司机" == it.title
                }
                if (selectList.isNullOrEmpty() || selectList[0].ext.isEmpty()) {
                    ToastUtils.show("请选择司机")
                    return
                }
                taskDetailVo.taskDetail.driverId = selectList[0].ext
            }

            if (driveServiceType == 3) {//接送车判断司机
                val selectListJsc = handPublishlist.filter {
                    "接送车司机" == it.title
                }
                if (selectListJsc.isNullOrEmpty() || selectListJsc[0].ext.isEmpty()) {
                    ToastUtils.show("请选择接送车司机")
                    return
                }
                taskDetailVo.taskDetail.driverId = selectListJsc[0].ext
            }
        }

        // Serialized with GsonUtil and logged under the tag "pvp" before it is posted.
        val string = GsonUtil.toJson(taskDetailVo)
        Log.i("pvp", string)
        OkgoNet.getInstance().post(API.addTask, string, object : HoCallback<Any>() {
            // On success the task list, the order list and the peer order list each receive a
            // refresh broadcast, then the screen closes.
            override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                sendBroadcast(Intent(BroadcastFlag.TaskListActivity_Action_Refresh))
                sendBroadcast(Intent(OrderListActivity.action_Refresh))//刷新包车列表
                sendBroadcast(Intent(PeerOrderListActivity.Action_Refresh))
                ToastUtils.show("发布成功")
                finish()
            }

            // mLoadingDialog is created in initConfig before the submit button gets its listener,
            // so it is already set whenever this callback runs.
            override fun onStart() {
                super.onStart()
                mLoadingDialog!!.show()
            }

            override fun onFinish() {
                super.onFinish()
                mLoadingDialog!!.dismiss()
            }

            override fun onErrorResponse(err: String) {
            }
        })
    }

    /**
     * 重新发布 修改
     */
    private fun updateTask(taskDetailVo: TaskDetailVo?) {
        // busiType 3 marks a reschedule and 2 an edit; it also picks the endpoint below, so a
        // reschedule goes to API.addTask and an edit to API.updateTask. The area and driver checks
        // that follow match postTask step for step.
        val busiType = if (resetTask == 1) 3 else 2

        if (taskDetailVo == null) return
        taskDetailVo.busiType = busiType

        if (schedulType == 2 && fromType != 2) {//区域判断
            val hasArea = qryType == 2 || selectmapA.isNotEmpty()
            insertArea(taskDetailVo)
            if (!hasArea) return
        }
        if (mOrderType == 2) {//往返
            if (driveServiceType == 2) {//专车判断司机

                val selectList = handPublishlist.filter {
                    "司机" == it.title
                }
                if (selectList.isNullOrEmpty() || selectList[0].ext.isEmpty()) {
                    ToastUtils.show("请选择司机")
                    return
                }
                taskDetailVo.taskDetail.driverId = selectList[0].ext
            }

            if (driveServiceType == 3) {//接送车判断
                val selectListJsc = handPublishlist.filter {
                    "接送车司机" == it.title
                }
                if (selectListJsc.isNullOrEmpty() || selectListJsc[0].ext.isEmpty()) {
                    ToastUtils.show("请选接送车司机")
                    return
                }
                taskDetailVo.taskDetail.driverId = selectListJsc[0].ext
            }
        }
        val string = GsonUtil.toJson(taskDetailVo)
        Log.i("pvp", string)
        val update = if (busiType == 3) API.addTask else API.updateTask
        OkgoNet.getInstance().post(update, string, object : HoCallback<Any>() {
            // Only the task list is told to refresh here, while postTask also refreshes the two
            // order lists.
            override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                sendBroadcast(Intent(BroadcastFlag.TaskListActivity_Action_Refresh))
                ToastUtils.show("更新成功")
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

            override fun onErrorResponse(err: String) {
            }
        })
    }

    /**
     * Builds the car-circle popup and subscribes to every channel this screen listens on, each
     * observer bound to the activity's lifecycle. Most observers replace one row list in place and
     * notify its adapter; the parameMap observer also recomputes the derived total rows.
     */
    private fun registeredBus() {
        // The popup reports the chosen group ids and their text; an empty selection is written as
        // "全平台". The text goes into content and ext of the first "租车圈" row of akeyList, so that
        // row must exist when the popup confirms.
        mCarCircleBottomPopup = CarCircleBottomPopup(object : CarCircleBottomPopup.Call {
            override fun call(groupIds: List<Int>, content: String) {
                var c = content
                mGroupIds.clear()
                if (groupIds.isNotEmpty()) {
                    mGroupIds.addAll(groupIds)
                }
                if (mGroupIds.isNullOrEmpty()) {
                    c = "全平台"
                }
                akeyList.filter { t ->
                    t.title.equals("租车圈")
                }.let {
                    val model = it[0]
                    model.ext = c
                    model.content = c
                    notifyAkeyItemPosChanged(akeyList.indexOf(model))
                }
            }
        }, this)
        // Rebuilds the popup's list with a leading "全平台" entry whose groupId is -1, followed by
        // the queried groups.
        LiveEventBus.get("queryGroupList", Any::class.java).observe(this, Observer { event ->
            when (event) {
                is Collection<*> -> {
                    mCarCircleBottomPopup?.mList?.clear()
                    val queryGroupVo = QueryGroupVo()
                    queryGroupVo.groupName = "全平台"
                    queryGroupVo.groupId = -1
                    mCarCircleBottomPopup?.mList?.add(queryGroupVo)
                    mCarCircleBottomPopup?.mList?.addAll(event as Collection<QueryGroupVo>)
                    mCarCircleBottomPopup?.mAdapter?.notifyDataSetChanged()
                }
            }
        })
        // Order details replace the customer trip and cost lists; setting the item-view cache size
        // to the list size keeps a view cached for every row instead of rebinding recycled ones.
        LiveEventBus.get("orderDeatails", Any::class.java).observe(this, Observer { event ->
            when (event) {
                is OrderDetailsModel -> {
                    clientFootLists.clear()
                    clientFootLists.addAll(event.footMsgs)
                    findViewById<RecyclerView>(R.id.client_msg_rv).setItemViewCacheSize(clientFootLists.size)
                    orderClientFootAdapter.notifyDataSetChanged()
                    clientCostList.clear()
                    clientCostList.addAll(event.costDetails)
                    findViewById<RecyclerView>(R.id.client_cost_rv).setItemViewCacheSize(clientCostList.size)
                    orderClientCostAdapter.notifyDataSetChanged()
                    // Only flows other than fromType 1, 2, 3 and 5 take the dispatch and
                    // car-circle rows from the order details; fromType 1 takes just the car-circle
                    // rows in the else branch.
                    if (fromType != 1 && fromType != 2 && fromType != 3 && fromType != 5) {//非自派单
                        handPublishlist.clear()
                        handPublishlist.addAll(event.dispatchs)
                        handPublishAdapter.notifyDataSetChanged()
                        akeyList.clear()
                        akeyList.addAll(event.carCircles)
                        try {
                            // The condition reads costDetails[0] first, so an empty costDetails
                            // list throws and is handled by the catch below, which runs only the
                            // row-adding part of this block. A first cost row with empty content
                            // or containing "无规则" runs the whole block.
                            if (event.costDetails[0].content == "" || event.costDetails[0].content?.contains("无规则") == true || event.costDetails == null || event.costDetails.isEmpty()) {
                                if (plshTaskViewModel.getQueryOrderInfoVo() != null) {
                                    // && binds tighter than ||, so the pickup fee rows are added
                                    // when the order has a driver and selfCarOrDis is 1, or
                                    // whenever dispatchCarType is 1; each row is added only if the
                                    // order's dispatch rows lack it.
                                    val queryOrderInfoVo = plshTaskViewModel.getQueryOrderInfoVo()!!
                                    //自有车与分配车的时候
                                    if (queryOrderInfoVo.hasDriver == 1 && queryOrderInfoVo.selfCarOrDis == 1
                                            || queryOrderInfoVo.dispatchCarType == 1) {//自有车与非枢纽类型
                                        //            接送车费用		元			计算方式为租车费用*月份
                                        //			接送月台费			元
                                        if (event.dispatchs.filter { f -> f.title.equals("接送车费用") }

                                                        .isEmpty()) {
                                            val model = NewTaskModel("接送车费用", "请输入接送车费用")
                                            model.unit = "元"
                                            akeyList.add(model)
                                        }
                                        if (event.dispatchs.filter { f -> f.title.equals("接送月台费") }

                                                        .isEmpty()) {
                                            val model = NewTaskModel("接送月台费", "请输入接送月台费")
                                            model.unit = "元"
                                            akeyList.add(model)
                                        }
                                    }
                                    // For mUseWay 4 orders whose orderMark lacks "枢纽", the 接送车费用
                                    // content in the dispatch rows is blanked when hasDriver is 0
                                    // or 1, and akeyList keeps one of the two pickup fee rows: own
                                    // or dispatched cars lose 接送车费用, other cars lose 接送月台费.
                                    if (plshTaskViewModel.getMUseWay() == 4 &&
                                            !queryOrderInfoVo.orderMark.contains("枢纽")) {
                                        if (queryOrderInfoVo.hasDriver == 1 || queryOrderInfoVo.hasDriver == 0) {
                                            handPublishlist.filter { f ->
                                                f.title.equals("接送车费用")
                                            }.forEach {
                                                it.content = ""
                                            }
                                            handPublishAdapter.notifyDataSetChanged()
                                        }
                                        if (queryOrderInfoVo.selfCarOrDis == 1 ||
                                                queryOrderInfoVo.dispatchCarType == 1) {//自有车
                                            akeyList.removeIf { remove ->
                                                remove.title.equals("接送车费用")
                                            }
                                            schedulAkeyAdapter.notifyDataSetChanged()
                                        } else {
                                            akeyList.removeIf { remove ->
                                                remove.title.equals("接送月台费")
                                            }
                                            schedulAkeyAdapter.notifyDataSetChanged()
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Reached, among other cases, when costDetails is empty; it repeats
                            // the row-adding rule and skips the mUseWay 4 removals.
                            e.printStackTrace()
                            if (plshTaskViewModel.getQueryOrderInfoVo() != null) {
                                val queryOrderInfoVo = plshTaskViewModel.getQueryOrderInfoVo()!!
                                //自有车与分配车的时候
                                if (queryOrderInfoVo.hasDriver == 1 && queryOrderInfoVo.selfCarOrDis == 1
                                        || queryOrderInfoVo.dispatchCarType == 1) {//自有车与非枢纽类型
                                    //            接送车费用		元			计算方式为租车费用*月份
                                    //			接送月台费			元
                                    if (event.dispatchs.filter { f -> f.title.equals("接送车费用") }

                                                    .isEmpty()) {
                                        val model = NewTaskModel("接送车费用", "请输入接送车费用")
                                        model.unit = "元"
                                        akeyList.add(model)
                                    }
                                    if (event.dispatchs.filter { f -> f.title.equals("接送月台费") }

                                                    .isEmpty()) {
                                        val model = NewTaskModel("接送月台费", "请输入接送月台费")
                                        model.unit = "元"
                                        akeyList.add(model)
                                    }
                                }
                            }
                        }
                    } else {
                        // fromType 1 replaces only the car-circle rows and, for an own or
                        // dispatched car on an mUseWay 4 order without "枢纽", drops the 接送车费用 row
                        // from them.
                        if (fromType == 1) {
                            akeyList.clear()
                            akeyList.addAll(event.carCircles)
                            if (plshTaskViewModel.getQueryOrderInfoVo() != null) {
                                val queryOrderInfoVo = plshTaskViewModel.getQueryOrderInfoVo()!!
                                //自有车与分配车的时候
                                if (queryOrderInfoVo.hasDriver == 1 && queryOrderInfoVo.selfCarOrDis == 1 || queryOrderInfoVo.dispatchCarType == 1) {//自有车
                                    if (plshTaskViewModel.getMUseWay() == 4 &&
                                            !queryOrderInfoVo.orderMark.contains("枢纽")) {
                                        akeyList.removeIf { t -> t.title.equals("接送车费用") }
                                                .let {
                                                    schedulAkeyAdapter.notifyDataSetChanged()
                                                }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })
        // Events on the same channel are also delivered to a DaylistObserver built with this
        // activity.
        LiveEventBus.get("orderDeatails", Any::class.java).observe(this, DaylistObserver(this))
        // Replaces the customer trip rows and caches a view for each of them.
        LiveEventBus.get("clientTripMessage", Any::class.java)
                .observe(this@NewPlushTaskActivity, Observer { event ->
                    when (event) {
                        is Collection<*> -> {
                            clientFootLists.clear()
                            clientFootLists.addAll(event as Collection<NewTaskModel>)
                            findViewById<RecyclerView>(R.id.client_msg_rv)
                                    .setItemViewCacheSize(clientFootLists.size)
                            orderClientFootAdapter.notifyDataSetChanged()
                        }
                    }
                })
        // Hides the whole customer cost section when the list is empty, then replaces the rows.
        LiveEventBus.get("clientcostdetails", Any::class.java)
                .observe(this@NewPlushTaskActivity, Observer { event ->
                    when (event) {
                        is Collection<*> -> {
                            findViewById<LinearLayout>(R.id.clientCost_ll).apply {
                                if (event.isEmpty()) {
                                    gone(this)
                                } else {
                                    visible(this)
                                }
                            }
                            clientCostList.clear()
                            clientCostList.addAll(event as Collection<NewTaskModel>)
                            findViewById<RecyclerView>(R.id.client_cost_rv)
                                    .setItemViewCacheSize(clientCostList.size)
                            orderClientCostAdapter.notifyDataSetChanged()
                        }
                    }
                })
        // Replaces the dispatch rows; in fromType 1 the car id and license then default to the
        // order's preset car, once order info is loaded.
        LiveEventBus.get("Manual", Any::class.java)
                .observe(this@NewPlushTaskActivity, Observer { event ->
                    when (event) {
                        is Collection<*> -> {
                            handPublishlist.clear()
                            handPublishlist.addAll(event as Collection<NewTaskModel>)
                            handPublishAdapter.notifyDataSetChanged()
                            if (fromType == 1) {
                                if (plshTaskViewModel.getQueryOrderInfoVo() != null) {
                                    carId = plshTaskViewModel.getQueryOrderInfoVo()!!.preCarId
                                    carLicense = plshTaskViewModel.getQueryOrderInfoVo()!!.preCarLicense
                                }
                            }
                        }
                    }
                })
        // Replaces the car-circle rows; for mUseWay 4 orders whose hasDriver is not 1, a 接送车费用 row
        // in 元 is appended unless one is already there.
        LiveEventBus.get("Akey", Any::class.java)
                .observe(this@NewPlushTaskActivity, Observer { event ->
                    when (event) {
                        is Collection<*> -> {
                            akeyList.clear()
                            akeyList.addAll(event as Collection<NewTaskModel>)
                            if (plshTaskViewModel.getQueryOrderInfoVo() != null
                                    && plshTaskViewModel.getMUseWay() == 4) {
                                if (plshTaskViewModel.getQueryOrderInfoVo()!!.hasDriver != 1) {
                                    val filter = akeyList.filter { t -> t.title.equals("接送车费用") }
                                    if (filter.isEmpty()) {
                                        val model =
                                                NewTaskModel("接送车费用", "请输入接送车费用")
                                        model.unit = "元"
                                        akeyList.add(model)
                                    }
                                }
                            }
                            schedulAkeyAdapter.notifyDataSetChanged()
                        }
                    }
                })
        // Each edited field arrives as a key/value pair and is stored in parameMap first. For
        // mUseWay 4 a change of "租期" (months) recomputes the end time and the 总费用 and 总公里 rows of
        // all three lists; model.type then names the list whose totals follow a change of "租车费用"
        // or "限公里数" (1 customer cost, 2 car circle, 3 dispatch). A failure such as a non-numeric
        // value or a missing row is caught at the end.
        LiveEventBus.get("parameMap", TaskEventBusModel::class.java)
                .observe(this@NewPlushTaskActivity, Observer { model ->
                    parameMap[model.key] = model.value
                    try {
                        if (plshTaskViewModel.getMUseWay() == 4) {
                            if (model.key.equals("租期")) {
                                val filter =
                                        clientFootLists.filter { t -> t.title.equals("开始用车时间") }
                                val filter2 =
                                        clientFootLists.filter { t -> t.title.equals("预计结束时间") }
                                if (filter.isNotEmpty()) {
                                    val model1 = filter[0]
                                    if (TextUtils.isEmpty(model1.ext)) {
                                        //开始时间为空时不计算租期
                                    } else {
                                        // End time is the start time plus the months in the value,
                                        // formatted back to the row pattern; an empty start time
                                        // leaves the end row as it is. A "预计结束时间" row is expected
                                        // whenever the start row exists.
                                        val useTime = DateTime(df.parse(model1.ext)).plusMonths(model.value.toInt()).toString("yyyy-MM-dd HH:mm")
                                        val model2 = filter2[0]
                                        model2.ext = useTime
                                        model2.content = useTime
                                        notifyFootMsgAdapterItemPosChanged(clientFootLists.indexOf(model2))
                                    }
                                }

                                //计算总费用
                                val filter3 =
                                        clientCostList.filter { t -> t.title.equals("租车费用") }
                                if (filter3.isNotEmpty()) {
                                    val model1 = filter3[0]
                                    if (model1.ext.isNotEmpty()) {
                                        // Example: 租车费用 ext "2000" with 租期 "3" gives 6000.0,
                                        // written to 总费用 as "6000.0" in both content and ext.
                                        val totalCost = model1.ext.toDouble() * model.value.toDouble()
                                        val filterModel =
                                                clientCostList.filter { f -> f.title.equals("总费用") }[0]
                                        filterModel.content = totalCost.toString()
                                        filterModel.ext = totalCost.toString()
                                        notifyClientCostAdapterItemPosChanged(clientCostList.indexOf(filterModel))
                                    }

                                }
                                //计算总公里
                                val filter4 =
                                        clientCostList.filter { f -> f.title.equals("限公里数") }
                                if (filter4.isNotEmpty()) {
                                    val model1 = filter4[0]
                                    if (model1.ext.isNotEmpty()) {
                                        // Same rule for mileage: 限公里数 ext "300" with 租期 "3" writes
                                        // "900.0" into 总公里.
                                        val totalCost = model1.ext.toDouble() * model.value.toDouble()
                                        val filterModel =
                                                clientCostList.filter { f -> f.title.equals("总公里") }[0]
                                        filterModel.content = totalCost.toString()
                                        filterModel.ext = totalCost.toString()
                                        notifyClientCostAdapterItemPosChanged(clientCostList.indexOf(filterModel))
                                    }

                                }


                                //计算akeyList的总费用
                                val filter5 = akeyList.filter { f -> f.title.equals("租车费用") }
                                // The same two products are repeated for the car-circle and the
                                // dispatch lists, so every visible total follows the new lease
                                // length.
                                if (filter5.isNotEmpty()) {
                                    val model1 = filter5[0]
                                    if (model1.ext.isNotEmpty()) {
                                        val totalCost = model1.ext.toDouble() * model.value.toDouble()
                                        val filterModel =
                                                akeyList.filter { f -> f.title.equals("总费用") }[0]
                                        filterModel.content = totalCost.toString()
                                        filterModel.ext = totalCost.toString()
                                        notifyAkeyItemPosChanged(akeyList.indexOf(filterModel))
                                    }

                                }

                                //计算akeyList的总公里
                                val filter6 =
                                        akeyList.filter { f -> f.title.equals("限公里数") }
                                if (filter6.isNotEmpty()) {
                                    val model1 = filter6[0]
                                    if (model1.ext.isNotEmpty()) {
                                        val totalCost = model1.ext.toDouble() * model.value.toDouble()
                                        val filterModel =
                                                akeyList.filter { f -> f.title.equals("总公里") }[0]
                                        filterModel.content = totalCost.toString()
                                        filterModel.ext = totalCost.toString()
                                        notifyAkeyItemPosChanged(akeyList.indexOf(filterModel))
                                    }

                                }


                                //计算handPublishlist的总费用
                                val filter7 = handPublishlist.filter { f ->
                                    f.title.equals("租车费用")
                                }
                                if (filter7.isNotEmpty()) {
                                    val model1 = filter7[0]
                                    if (model1.ext.isNotEmpty()) {
                                        val totalCost = model1.ext.toDouble() * model.value.toDouble()
                                        val filterModel =
                                                handPublishlist.filter { f -> f.title.equals("总费用") }[0]
                                        filterModel.content = totalCost.toString()
                                        filterModel.ext = totalCost.toString()
                                        notifyHandPublishItemPosChanged(handPublishlist.indexOf(filterModel))
                                    }

                                }

                                //计算handPublishlist的总公里
                                val filter8 =
                                        handPublishlist.filter { f -> f.title.equals("限公里数") }
                                if (filter8.isNotEmpty()) {
                                    val model1 = filter8[0]
                                    if (model1.ext.isNotEmpty()) {
                                        val totalCost = model1.ext.toDouble() * model.value.toDouble()
                                        val filterModel = handPublishlist.filter { f ->
                                            f.title.equals("总公里")
                                        }[0]
                                        filterModel.content = totalCost.toString()
                                        filterModel.ext = totalCost.toString()
                                        notifyHandPublishItemPosChanged(handPublishlist.indexOf(filterModel))
                                    }

                                }
                            }
                            // type 1 targets the customer cost list, taking the month count from
                            // the ext of the "租期" trip row. An empty fee puts the formula text
                            // back into 总费用; otherwise the product goes into content only, while
                            // the mileage branch below writes content and ext. Example: fee "1500"
                            // with 租期 ext "2" shows "3000.0".
                            if (model.type == 1) {
                                //租车费用
                                if (model.key == "租车费用") {
                                    clientFootLists.filter { f ->
                                        f.title.equals("租期")
                                    }.let {
                                        if (it.isNotEmpty()) {
                                            //租车费用值为空
                                            if (model.value.isEmpty()) {
                                                clientCostList.filter { f ->
                                                    f.title.equals("总费用")
                                                }.let {
                                                    if (it.isNotEmpty()) {
                                                        val model = it[0]
                                                        model.content = "计算方式为租车费用*月份"
                                                        notifyClientCostAdapterItemPosChanged(clientCostList.indexOf(model))
                                                    }
                                                }
                                            } else {
                                                val len = it[0].ext.toDouble()
                                                val counterCost = model.value.toDouble() * len
                                                clientCostList.filter { f ->
                                                    f.title.equals("总费用")
                                                }.let {
                                                    if (it.isNotEmpty()) {
                                                        val model = it[0]
                                                        model.content = "${counterCost}"
                                                        notifyClientCostAdapterItemPosChanged(clientCostList.indexOf(model))
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                //限公里数
                                if (model.key == "限公里数") {
                                    // The mileage branch runs only when the cost list has a 限公里数
                                    // row; the "租期" lookup indexes [0] directly, so a missing
                                    // lease row throws and lands in the catch at the end.
                                    clientCostList.filter { f -> f.title.equals("限公里数") }
                                            .let {
                                                if (it.isNotEmpty()) {
                                                    if (model.value.isEmpty()) {
                                                        clientCostList.filter { f ->
                                                            f.title.equals("总公里")
                                                        }
                                                                .let {
                                                                    if (it.isNotEmpty()) {
                                                                        val model = it[0]
                                                                        model.content =
                                                                                "计算方式为限公里数*月份"
                                                                        notifyClientCostAdapterItemPosChanged(clientCostList.indexOf(model))
                                                                    }
                                                                }
                                                    } else {
                                                        val ext = clientFootLists.filter { f ->
                                                            f.title.equals("租期")
                                                        }[0].ext
                                                        val counterMailCost = model.value.toDouble() * ext.toDouble()
                                                        clientCostList.filter { f ->
                                                            f.title.equals("总公里")
                                                        }.let {
                                                            if (it.isNotEmpty()) {
                                                                val model = it[0]
                                                                model.content = "$counterMailCost"
                                                                model.ext = "$counterMailCost"
                                                                notifyClientCostAdapterItemPosChanged(clientCostList.indexOf(model))
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                }
                            }
                            // type 2 applies the same two rules to akeyList.
                            if (model.type == 2) {
                                //租车费用
                                if (model.key == "租车费用") {
                                    clientFootLists.filter { f ->
                                        f.title.equals("租期")
                                    }.let {
                                        if (it.isNotEmpty()) {
                                            //租车费用值为空
                                            if (model.value.isEmpty()) {
                                                akeyList.filter { f ->
                                                    f.title.equals("总费用")
                                                }.let {
                                                    if (it.isNotEmpty()) {
                                                        val model = it[0]
                                                        model.content = "计算方式为租车费用*月份"
                                                        notifyAkeyItemPosChanged(akeyList.indexOf(model))
                                                    }
                                                }
                                            } else {
                                                val e = it[0].ext
                                                val l = e.toDouble()
                                                var calculatCost = model.value.toDouble() * l
                                                akeyList.filter { f ->
                                                    f.title.equals("总费用")
                                                }.let {
                                                    if (it.isNotEmpty()) {
                                                        val model = it[0]
                                                        model.content = calculatCost.toString()
                                                        notifyAkeyItemPosChanged(akeyList.indexOf(model))
                                                    }
                                                }
                                            }
                                        }
                                    }

                                }
                                //限公里数
                                if (model.key == "限公里数") {
                                    akeyList.filter { f ->
                                        f.title.equals("限公里数")
                                    }.let {
                                        if (it.isNotEmpty()) {
                                            if (model.value.isEmpty()) {
                                                // Indexes [0] without a check, so akeyList must hold
                                                // a "总公里" row here; otherwise the exception ends the
                                                // handling of this event.
                                                akeyList.filter { f -> f.title.equals("总公里") }[0].apply {
                                                    content = "计算方式为限公里数*月份"
                                                    notifyAkeyItemPosChanged(akeyList.indexOf(this))
                                                }
                                            } else {
                                                val e = clientFootLists.filter { f -> f.title.equals("租期") }[0].ext
                                                val calculateMileCost = model.value.toDouble() * e.toDouble()
                                                akeyList.filter { f ->
                                                    f.title.equals("总公里")
                                                }[0].apply {
                                                    content = calculateMileCost.toString()
                                                    ext = calculateMileCost.toString()
                                                    notifyAkeyItemPosChanged(akeyList.indexOf(this))
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                            // type 3 applies the same rules to handPublishlist, whose 总费用 and 总公里
                            // rows are added by createonActivityResultUseWay4.
                            if (model.type == 3) {
                                //租车费用
                                if (model.key == "租车费用") {
                                    clientFootLists.filter { f ->
                                        f.title.equals("租期")
                                    }.let {
                                        if (it.isNotEmpty()) {
                                            //租车费用值为空
                                            if (model.value.isEmpty()) {
                                                handPublishlist.filter { f ->
                                                    f.title.equals("总费用")
                                                }.let {
                                                    if (it.isNotEmpty()) {
                                                        val model = it[0]
                                                        model.content = "计算方式为租车费用*月份"
                                                        notifyHandPublishItemPosChanged(handPublishlist.indexOf(model))
                                                    }
                                                }
                                            } else {
                                                val e = it[0].ext
                                                val l = e.toDouble()
                                                var calculatCost = model.value.toDouble() * l
                                                handPublishlist.filter { f ->
                                                    f.title.equals("总费用")
                                                }.let {
                                                    if (it.isNotEmpty()) {
                                                        val model = it[0]
                                                        model.content = calculatCost.toString()
                                                        notifyHandPublishItemPosChanged(handPublishlist.indexOf(model))
                                                    }
                                                }
                                            }
                                        }
                                    }

                                }
                                if (model.key == "限公里数") {
                                    handPublishlist.filter { f ->
                                        f.title.equals("限公里数")
                                    }.let {
                                        if (it.isNotEmpty()) {
                                            if (model.value.isEmpty()) {
                                                handPublishlist.filter { f ->
                                                    f.title.equals("总公里")
                                                }.let {
                                                    if (it.isNotEmpty()) {
                                                        val model = it[0]
                                                        model.content = "计算方式为限公里数*月份"
                                                        notifyHandPublishItemPosChanged(handPublishlist.indexOf(model))
                                                    }
                                                }
                                            } else {
                                                val e = clientFootLists.filter { f -> f.title.equals("租期") }[0].ext
                                                val calculateMileCost = model.value.toDouble() * e.toDouble()
                                                handPublishlist.filter { f ->
                                                    f.title.equals("总公里")
                                                }.let {
                                                    if (it.isNotEmpty()) {
                                                        val model = it[0]
                                                        model.content = calculateMileCost.toString()
                                                        model.ext = calculateMileCost.toString()
                                                        notifyHandPublishItemPosChanged(handPublishlist.indexOf(model))
                                                    }
                                                }
                                            }
                                        }
                                    }

                                }
                            }

                        }
                    } catch (e: Exception) {
                        // Parsing errors and missing rows end here: updates made before the
                        // failure stay, the remaining ones are skipped.
                        e.printStackTrace()
                    }
                })
        // The payload is not used: FeeTemplateRequst.dataMap is read instead, and key 1 is applied
        // to the customer side and key 2 to the peer side.
        LiveEventBus.get("FeeTemplateVoKEY", String::class.java)
                .observe(this@NewPlushTaskActivity, Observer { event ->
                    val dataMap = FeeTemplateRequst.dataMap
                    if (dataMap != null && dataMap.isNotEmpty()) {
                        val custDataList = FeeTemplateRequst.dataMap[1]
                        if (custDataList != null) {
                            setCustFeeTemplateData(1, custDataList)
                        }
                        val peerDataList = FeeTemplateRequst.dataMap[2]
                        if (peerDataList != null) {
                            setPeerFeeTemplateData(2, peerDataList)
                        }
                    }
                })
        // District results replace the area grid's items, and the adapter is set on the grid again
        // so it redraws.
        LiveEventBus.get("queryDistList", Any::class.java)
                .observe(this@NewPlushTaskActivity, Observer { event ->
                    when (event) {
                        is Collection<*> -> {
                            val elements = event as MutableList<ProvinceVo>
                            if (mAreaAdapter!!.mList != null) {
                                mAreaAdapter!!.mList.clear()
                            }
                            mAreaAdapter!!.addElements(elements)
                            findViewById<QGridView>(R.id.areaLayout).adapter = mAreaAdapter
                        }
                    }
                })
        LiveEventBus.get("shunCarEvent", QueryOrderInfoVo::class.java)
                .observe(this@NewPlushTaskActivity, Observer { event ->
                    shunCarUiHodel.showDetails(event)
                })
        // In fromType 3 the schedule rows are synchronized, and a third-party car then has its
        // dispatch rows rebuilt by deleteDrive.
        LiveEventBus.get("shunCarEventBus2", String::class.java)
                .observe(this@NewPlushTaskActivity, Observer { event ->
                    if (fromType == 3) {
                        scheduCarUiHodel.synchronizationScheduCarUi()
                        if (plshTaskViewModel.isThird() == 1) {
                            deleteDrive()
                        }
                    }
                })
        // A non-empty order id in fromType 3 replaces orderId and queries that order's info
        // through createSchdeCarView.
        LiveEventBus.get("shunCarEventBus3", String::class.java)
                .observe(this@NewPlushTaskActivity, Observer { event ->
                    if (!event.isNullOrEmpty()) {
                        if (fromType == 3) {
                            orderId = event
                            createSchdeCarView()
                        }
                    }
                })
        // Keeps only tasks whose id is listed in taskIds, shows the task list and the id tags, and
        // makes the first returned task current in the view model and taskDetailsHodel before
        // reposting it on the "queryTaskDetail" channel.
        LiveEventBus.get("queryOrderTask", OrderDetailsModel::class.java)
                .observe(this@NewPlushTaskActivity, Observer { model ->
                    if (model != null) {
                        if (model.orderTaskList != null && model.orderTaskList.isNotEmpty()) {
                            orderDetailsDataMap.clear()
                            model.orderTaskList.forEach { vo ->
                                val taskDetail = vo.taskDetail
                                val taskId = taskDetail.taskId
                                model.taskIds.forEach {
                                    if (taskId == it) {
                                        orderDetailsDataMap[it] = vo
                                    }
                                }
                            }
                            findViewById<LinearLayout>(R.id.task_list_layout).apply {
                                visible(this)
                            }
                            findViewById<NestedScrollView>(R.id.scrollView).apply {
                                visible(this)
                            }
                            inconsiderationData(model.taskIds)
                            val vo = model.orderTaskList[0]
                            plshTaskViewModel.setMTaskDetailVo(vo)
                            taskDetailsHodel.mTaskDetailVo = vo
                            LiveEventBus.get<Any>("queryTaskDetail").post(vo)
                        }
                    }
                })
        // Round trips (type 2) are always treated as the company's own car.
        LiveEventBus.get("eventbusOrderType", Int::class.java)
                .observe(this@NewPlushTaskActivity, Observer { type ->
                    mOrderType = type
                    if (mOrderType == 2) {
                        plshTaskViewModel.setMIsOwn(true)
                    }
                })
        // A picked third-party car replaces the car and fleet fields, sets the third-party flag
        // and rebuilds the dispatch rows around the new car.
        LiveEventBus.get("thireCar", ThireCarTeamVo.ThirdCarDetailVO::class.java)
                .observe(this@NewPlushTaskActivity, Observer { event ->
                    if (event != null) {
                        carLicense = event.carLicense
                        carId = event.thirdCarId.toString()
                        wayId = event.thirdFleetId
                        wayName = event.thirdFleetName
                        plshTaskViewModel.setThird(1)
                        deleteDrive()
                    }
                })
    }

    /**
     * Merges a customer fee template with the current selection and shows it. Items whose id is in
     * custFeeItemList are marked first; custFeeItemList is then rebuilt from every marked item,
     * their id-to-name map is stored under tempType in FeeTemplateRequst.allSelectMap, and their
     * names joined by commas go into the "包含费用项" cost row. This method only sets marks, never
     * clears them. Example: items 3 "A" (marked) and 5 "B" with custFeeItemList [5] end as [3, 5]
     * and row text "A,B".
     */
    fun setCustFeeTemplateData(tempType: Int, custFeeTemplateList: List<FeeTemplateVo>?) {
        if (custFeeTemplateList.isNullOrEmpty()) {
            return
        }
        //以前的选中状态赋值上
        custFeeTemplateList.forEach {
            if (custFeeItemList.isNotEmpty()) {
                custFeeItemList.forEach { itemId ->
                    if (it.getItemId() == itemId) {
                        it.setIsSelected(1)
                    }
                }
            }
        }
        custFeeItemList.clear()

        val title = StringBuilder()
        //保存选中的文本和ID
        val selectMap = hashMapOf<String, String>()
        custFeeTemplateList.forEach {
            if (it.getIsSelected() == 1) {
                title.append(it.getItemName()).append(",")
                selectMap[it.getItemId().toString()] = it.getItemName()
                custFeeItemList.add(it.getItemId())


            }
        }
        // An empty selection leaves any earlier allSelectMap entry for this type in place.
        if (selectMap.isNotEmpty()) {
            FeeTemplateRequst.allSelectMap[tempType] = selectMap
        }
        if (title.toString().length == 0) {
            return
        }
        // Drops the comma appended after the last name.
        title.toString().substring(0,title.toString().length - 1).let { content ->
            clientCostList.filter {
                it.title == "包含费用项"
            }.apply {
                if (!this.isNullOrEmpty()) {
                    val model = this[0]
                    model.content = content
                    orderClientCostAdapter.notifyDataSetChanged()

                }
            }
        }



    }

    /**
     * Same merge for the peer template using thFeeItemList; the joined names go to the "包含费用项" row
     * of handPublishlist for manual dispatch (schedulType 1) or of akeyList otherwise, refreshed
     * as a single row after a delay.
     */
    fun setPeerFeeTemplateData(tempType: Int, peerFeeTemplateList: List<FeeTemplateVo>?) {

        if (peerFeeTemplateList.isNullOrEmpty()) {
            return
        }
        peerFeeTemplateList.forEach {
            if (thFeeItemList.isNotEmpty()) {
                thFeeItemList.forEach { itemId ->
                    if (it.getItemId() == itemId) {
                        it.setIsSelected(1)
                    }
                }
            }
        }
        thFeeItemList.clear()
        val title = StringBuilder()

        val selectMap = hashMapOf<String, String>()
        peerFeeTemplateList.forEach {
            if (it.getIsSelected() == 1) {
                title.append(it.getItemName()).append(",")
                selectMap[it.getItemId().toString()] = it.getItemName()
                thFeeItemList.add(it.getItemId())
            }
        }

        if (selectMap.isNotEmpty()) {
            FeeTemplateRequst.allSelectMap[tempType] = selectMap

        }


        if (title.toString().length == 0) {
            return
        }
        if (schedulType == 1) {
            title.toString().substring(0, title.toString().length - 1).let { content ->
                handPublishlist.filter {
                    it.title == "包含费用项"
                }.apply {
                    if (!this.isNullOrEmpty()) {
                        val model = this[0]
                        model.content = content
                        notifyHandPublishItemPosChanged(
                            handPublishlist.indexOf(model)
                        )

                    }
                }
            }
        } else {
            title.toString().substring(0, title.toString().length - 1).let { content ->
                akeyList.filter {
                    it.title == "包含费用项"
                }.apply {
                    if (!this.isNullOrEmpty()) {
                        val model = this[0]
                        model.content = content
                        notifyAkeyItemPosChanged(
                            akeyList.indexOf(model)
                        )

                    }
                }
            }
        }


    }


    /**
     * Each of the four row-refresh helpers ignores -1, the indexOf result for a row not in the
     * list, and refreshes one row 130 ms later. All post through client_cost_rv, whichever adapter
     * they refresh, so that view must be in the layout.
     */
    fun notifyAkeyItemPosChanged(pos: Int) {
        if (pos == -1) return
        findViewById<RecyclerView>(R.id.client_cost_rv).postDelayed({
            schedulAkeyAdapter.notifyItemChanged(pos)
        }, 130)

    }


    fun notifyHandPublishItemPosChanged(pos: Int) {
        if (pos == -1) return
        findViewById<RecyclerView>(R.id.client_cost_rv).postDelayed({
            handPublishAdapter.notifyItemChanged(pos)
        }, 130)

    }

    private fun notifyFootMsgAdapterItemPosChanged(pos: Int) {
        if (pos == -1) return
        findViewById<RecyclerView>(R.id.client_cost_rv).postDelayed({
            orderClientFootAdapter.notifyItemChanged(pos)
        }, 130)

    }

    private fun notifyClientCostAdapterItemPosChanged(pos: Int) {
        if (pos == -1) return
        findViewById<RecyclerView>(R.id.client_cost_rv).postDelayed({
            orderClientCostAdapter.notifyItemChanged(pos)
        }, 130)

    }

    /**
     * Shows one selectable tag per task id in the float layout, after clearing old tags and
     * lifting the line limit. Tapping a tag deselects all tags and selects the tapped one; the
     * first tag starts selected, so taskIds must hold at least one id.
     */
    private fun inconsiderationData(taskIds: MutableList<String>) {
        val configurationLayout = findViewById<QMUIFloatLayout>(R.id.configurationLayout)
        configurationLayout.apply {
            setMaxLines(Int.MAX_VALUE)
            removeAllViews()

        }
        taskIds.forEach {
            val itemView: View = LayoutInflater.from(this).inflate(R.layout.special_item_sku, null)
            itemView.findViewById<TextView>(R.id.tv_attr_tag).apply {
                text = it
                tag = it
                // 单选：取消其它标签的选中状态，只选中当前点击的标签
                setOnClickListener {
                    for (index in 0 until configurationLayout.childCount) {
                        configurationLayout.getChildAt(index)
                            .findViewById<TextView>(R.id.tv_attr_tag).isSelected = false
                    }
                    isSelected = true
                }
            }

            configurationLayout.addView(itemView)
        }
        // 默认选中第一个参数
        configurationLayout.getChildAt(0).findViewById<TextView>(R.id.tv_attr_tag).apply {
            isSelected = true
        }
        configurationLayout.getChildAt(0).findViewById<TextView>(R.id.tv_attr_tag).text.toString()
            .trim()
    }

    /**
     * FeeTemplateRequst's maps live beyond this activity, so they are cleared here and the next
     * screen starts with no cached templates or selections.
     */
    override fun onDestroy() {
        FeeTemplateRequst.dataMap.clear()
        FeeTemplateRequst.allSelectMap.clear()
        FeeTemplateRequst.firstMap.clear()
        super.onDestroy()
    }

    private fun initorderDetails() {

        findViewById<RecyclerView>(R.id.order_details_rv).apply {
            configRv(this)
            adapter = orderAdapter
        }

    }


    /**
     * Reloads the riders from the order info each time; without order info the previous list is
     * kept, and no popup opens when there are no riders.
     */
    private fun showRidersPop() {
        plshTaskViewModel.queryOrderInfoVo?.let { data ->

            mOrderRidersList.clear()
            mOrderRidersList.addAll(data.orderRidersList)
        }
        if (mOrderRidersList.isNotEmpty()) {
            showPopu(mOrderRidersList)
        }
    }

    /**
     * 客户信息
     */
    private fun initclientMessage() {
        val mRecyclerView: RecyclerView = findViewById(R.id.client_msg_rv)
        configRv(mRecyclerView)
        mRecyclerView.adapter = orderClientFootAdapter
        // Positions are fixed by the order in which the trip rows are built: 0 and 1 open the
        // rider popup, 2 the start time, 3 the end time (not for mUseWay 4), 5 and 6 the start and
        // end address search. Position 4 does nothing.
        orderClientFootAdapter.setOnItemClickListener { adapter, view, position ->
            clientTripPostion = position
            if (plshTaskViewModel.mUseWay == 1) {
                when (position) {
                    0 -> {
                        //接车人
                        showRidersPop()
                    }
                    1 -> {
                        //在此方弹框
                        showRidersPop()
                    }
                    2 -> {
                        //上车时间
                        showStartTimePopu()
                    }
                    3 -> {
                        //下车时间
                        showEndTimePopu()
                    }
                    5 -> {
                        //上车地点
                        val trim =
                            clientFootLists[position].content
                        startAddressSelect(trim!!, 3, RequestCode.PICK_StartAddress)
                    }
                    6 -> {
                        //下车地点
                        val trim =
                            clientFootLists[position].content
                        startAddressSelect(trim!!, 4, RequestCode.PICK_EndAddress)
                    }
                }
            }
            if (plshTaskViewModel.mUseWay == 2) {
                when (position) {
                    0 -> {
                        //接车人
                        showRidersPop()
                    }
                    1 -> {
                        //在此方弹框
                        showRidersPop()
                    }
                    2 -> {
                        //上车时间
                        showStartTimePopu()
                    }
                    3 -> {
                        //下车时间
                        showEndTimePopu()
                    }
                    // For self drive, position 5 opens the search once for each of "提车地点" and
                    // "送车地点" present, both with the start request code; position 6 does likewise
                    // for "还车地点" and "接车地点" with the end code.
                    5 -> {
                        //上车地点
                        val filter =
                            clientFootLists.filter { it.title == "提车地点" }
                        if (!filter.isNullOrEmpty())
                            startAddressSelect(filter[0].ext, 3, RequestCode.PICK_StartAddress)
                        val filter1 =
                            clientFootLists.filter { it.title == "送车地点" }
                        if (!filter1.isNullOrEmpty())
                            startAddressSelect(filter1[0].ext, 3, RequestCode.PICK_StartAddress)
                    }
                    6 -> {
                        //下车地点
                        val filter =
                            clientFootLists.filter { it.title == "还车地点" }
                        if (!filter.isNullOrEmpty()) {
                            startAddressSelect(filter[0].ext, 4, RequestCode.PICK_EndAddress)
                        }
                        val filter1 =
                            clientFootLists.filter { it.title == "接车地点" }
                        if (!filter1.isNullOrEmpty()) {
                            startAddressSelect(filter1[0].ext, 3, RequestCode.PICK_EndAddress)
                        }
                    }
                }
            }
            if (plshTaskViewModel.mUseWay == 3) {
                when (position) {
                    0 -> {
                        //接车人
                        showRidersPop()
                    }
                    1 -> {
                        //在此方弹框
                        showRidersPop()
                    }
                    2 -> {
                        //上车时间
                        showStartTimePopu()
                    }
                    3 -> {
                        //下车时间
                        showEndTimePopu()
                    }
                    5 -> {
                        //上车地点
                        val trim =
                            clientFootLists[position].content
                        startAddressSelect(trim!!, 3, RequestCode.PICK_StartAddress)
                    }
                    6 -> {
                        //下车地点
                        val trim =
                            clientFootLists[position].content
                        startAddressSelect(trim!!, 4, RequestCode.PICK_EndAddress)
                    }
                }
            }
            if (plshTaskViewModel.mUseWay == 4) {
                when (position) {
                    0 -> {
                        //接车人
                        showRidersPop()
                    }
                    1 -> {
                        //在此方弹框
                        showRidersPop()
                    }
                    2 -> {
                        //上车时间
                        showStartTimePopu()
                    }

                    // mUseWay 4 starts the search from the row's content, which !! requires to be
                    // non-null.
                    5 -> {
                        //上车地点
                        val filter =
                            clientFootLists.filter { it.title == "用车地点" }
                        if (!filter.isNullOrEmpty())
                            startAddressSelect(filter[0].content!!, 3, RequestCode.PICK_StartAddress)
                        val filter1 =
                            clientFootLists.filter { it.title == "送车地点" }
                        if (!filter1.isNullOrEmpty())
                            startAddressSelect(filter1[0].content!!, 3, RequestCode.PICK_StartAddress)
                    }
                    6 -> {
                        //下车地点
                        val filter =
                            clientFootLists.filter { it.title == "接车地点" }
                        if (!filter.isNullOrEmpty())
                            startAddressSelect(filter[0].content!!, 3, RequestCode.PICK_EndAddress)
                    }
                }
            }
        }
    }

    /**
     * 客户费用
     */
    private fun initClientCost() {
        val mRecyclerView: RecyclerView = findViewById(R.id.client_cost_rv)
        configRv(mRecyclerView)
        mRecyclerView.adapter = orderClientCostAdapter
        // Only row 0 reacts, opening the customer fee template (type 1) for mUseWay 1 to 3; showQ
        // ignores mUseWay 4 anyway.
        orderClientCostAdapter.setOnItemClickListener { adapter, view, position ->
            clientCostPostion = position
            if (plshTaskViewModel.mUseWay == 1) {
                if (position == 0)
                    showQ(1, true, "全包价计费模板")
            }
            if (plshTaskViewModel.mUseWay == 2) {
                if (position == 0)
                    showQ(1, true, "全包价计费模板")
            }
            if (plshTaskViewModel.mUseWay == 3) {
                if (position == 0)
                    showQ(1, true, "全包价计费模板")
            }

            plshTaskViewModel.mUseWay
        }
    }

    /**
     * Opens CardispatchActivity to choose a car, with request code 99. fromType 3 never opens it.
     * With an order id the filters come from the order info and qryType from checkHousSelectCar,
     * and an order without a start date gets a toast instead. Without one they come from the
     * loaded task's order detail and isOwn follows the view model. fromType 1 is passed on for
     * round trips, 2 otherwise.
     */
    private fun selectCar() {
        if (fromType == 3) return
        if (!orderId.isNullOrEmpty()) {
            val queryOrderInfoVo: QueryOrderInfoVo? =
                plshTaskViewModel.queryOrderInfoVo
            if (queryOrderInfoVo != null) {

                val qryTypeAm: String = queryOrderInfoVo.startDate
                val am = checkHousSelectCar(qryTypeAm)
                if (am == 0) {
                    ToastUtils.show("请选择用车时间")
                    return
                }
                val dto = CarDispathcIntentDto()
                dto.qryType = am
                dto.seatsId = (queryOrderInfoVo.seatsId)
                dto.seriesId = (queryOrderInfoVo.seriesId?.toString()).toString()
                dto.brandId = (queryOrderInfoVo.brandId)
                dto.startDate = queryOrderInfoVo.startDate
                dto.preEndDate = queryOrderInfoVo.preEndDate
                dto.carLevelId =
                    arrayListOf((queryOrderInfoVo.carLevelId).toString())
                dto.carFormId = arrayListOf(queryOrderInfoVo.carFormId)
                dto.startLongitude = parameMap["startLongitude"]
                dto.startLatitude = parameMap["startLatitude"]
                dto.startAddrAdCode = parameMap["startAddr"]
                dto.isOwn = "1"

                val intent = Intent(this@NewPlushTaskActivity, CardispatchActivity::class.java)
                intent.putExtra("CarDispathcIntentDto", dto as Parcelable)
                if (plshTaskViewModel.mOrderType == 2) {
                    intent.putExtra("fromType", 1)
                } else {
                    intent.putExtra("fromType", 2)
                }
                intent.putExtra("isNewPlushTask", true)
                startActivityForResult(intent, 99)
            }
        } else {
            val mTaskDetailVo: TaskDetailVo? =
                taskDetailsHodel.mTaskDetailVo
            if (mTaskDetailVo != null) {
                val dto = CarDispathcIntentDto()
                if (plshTaskViewModel.mIsOwn) {
                    dto.isOwn = "1"
                } else {
                    dto.isOwn = "0"
                }
                val orderDetail: TaskDetailVo.OrderDetailRespBean? = mTaskDetailVo.orderDetail
                if (orderDetail != null) {
                    dto.seatsId = (orderDetail?.seatsId?.toString()).toString()
                    dto.seriesId = (orderDetail?.seriesId?.toString()).toString()
                    dto.brandId = (orderDetail?.brandId?.toString()).toString()
                    dto.startDate = orderDetail?.startDate
                    dto.preEndDate = orderDetail?.preEndDate
                    dto.carLevelId =
                        arrayListOf((orderDetail?.carLevelId?.toString()).toString())
                    dto.carFormId = arrayListOf((orderDetail?.carFormId?.toString()).toString())
                    dto.startLongitude = parameMap["startLongitude"]
                    dto.startLatitude = parameMap["startLatitude"]
                    dto.startAddrAdCode = parameMap["startAddrAdCode"]
                }
                val intent = Intent(this, CardispatchActivity::class.java)
                intent.putExtra("CarDispathcIntentDto", dto as Parcelable)
                if (plshTaskViewModel.mOrderType == 2) {
                    intent.putExtra("fromType", 1)
                } else {
                    intent.putExtra("fromType", 2)
                }

                startActivityForResult(intent, 99)
            }
        }


    }

   /**
    * 初始化手动派车rv
    */
    private fun initManual() {
        configRv(findViewById<RecyclerView>(R.id.manual_rv))
        findViewById<RecyclerView>(R.id.manual_rv).adapter = handPublishAdapter

        //获取按钮的控件id
        handPublishAdapter.addChildClickViewIds(R.id.txt_ll, R.id.key_tv, R.id.driver_y_rb, R.id.driver_n_rb)
        // Only the four registered child views report clicks. Taps on txt_ll act on the row's key
        // text: "车牌号" selects a car, a driver row opens the staff picker (type 2, request 30003),
        // and "包含费用项" opens the peer template. The driver radio buttons reach createViewDrive for
        // mUseWay 1 and 3, for 4 only with mHasDriver 1, and not for 2.
        handPublishAdapter.setOnItemChildClickListener { _, view, position ->
            manualPostion = position
            if (plshTaskViewModel.mUseWay == 1) {
                if(view.id == R.id.txt_ll){
                    val tvKey = view.findViewById<TextView>(R.id.key_tv)
                    if (tvKey.text == "车牌号") {
                        selectCar()
                    }
                    if (tvKey.text == "司机") {
                        //列表中有司机项时才查询
                        val driverName = handPublishlist.filter {
                            it.title == "司机"
                        }
                        if(driverName.isNotEmpty()) {
                            //查询司机
                            val it = Intent(this@NewPlushTaskActivity, StaffListActivity2::class.java)
                            it.putExtra("type", 2)
                            startActivityForResult(it, 30003)

                            driverBtnPos = 3
                        }
                    }
                    if (tvKey.text == "包含费用项") {
                        showQ(2,true,"散租价计费模板")
                    }
                }
                createViewDrive(view)
            }
            if (plshTaskViewModel.mUseWay == 2) {
                if(view.id == R.id.txt_ll){
                    val tvKey = view.findViewById<TextView>(R.id.key_tv)
                    if (tvKey.text == "车牌号") {
                        selectCar()
                    }
                    if (tvKey.text == "司机") {
                        //列表中有司机项时才查询
                        val driverName = handPublishlist.filter {
                            it.title == "司机"
                        }
                        if (driverName.isNotEmpty()) {
                            //查询司机
                            val it = Intent(this@NewPlushTaskActivity, StaffListActivity2::class.java)
                            it.putExtra("type", 2)
                            startActivityForResult(it, 30003)

                            driverBtnPos = 1
                        }
                    }
                    if (tvKey.text == "接送车司机") {
                        //列表中有接送车司机项时才查询
                        val driverName = handPublishlist.filter {
                            it.title == "接送车司机"
                        }
                        if (driverName.isNotEmpty()) {
                            //查询司机
                            val it = Intent(this@NewPlushTaskActivity, StaffListActivity2::class.java)
                            it.putExtra("type", 2)
                            startActivityForResult(it, 30003)

                            driverBtnPos = 1
                        }
                    }
                    if (tvKey.text == "包含费用项") {
                        val driverName = handPublishlist.filter {
                            it.title == "包含费用项"
                        }
                        if (driverName.isNotEmpty()) {
                            showQ(2,true,"散租价计费模板")
                        }
                    }

                }
            }
            if (plshTaskViewModel.mUseWay == 3) {
                if(view.id == R.id.txt_ll) {
                    val tvKey = view.findViewById<TextView>(R.id.key_tv)
                    if (tvKey.text == "车牌号") {
                        selectCar()
                    }
                    if (tvKey.text == "司机") {
                        //列表中有司机项时才查询
                        val driverName = handPublishlist.filter {
                            it.title == "司机"
                        }
                        if (driverName.isNotEmpty()) {
                            //查询司机
                            val it = Intent(this@NewPlushTaskActivity, StaffListActivity2::class.java)
                            it.putExtra("type", 2)
                            startActivityForResult(it, 30003)

                            driverBtnPos = 3
                        }
                    }
                    if (tvKey.text == "包含费用项") {
                        val driverName = handPublishlist.filter {
                            it.title == "包含费用项"
                        }
                        if (driverName.isNotEmpty()) {
                            showQ(2,true,"散租价计费模板")
                        }
                    }
                }
                createViewDrive(view)
            }
            if (plshTaskViewModel.mUseWay == 4) {
                if(view.id == R.id.txt_ll){
                    val tvKey = view.findViewById<TextView>(R.id.key_tv)
                    if (tvKey.text == "车牌号") {
                        selectCar()
                    }
                    if (tvKey.text == "司机") {
                        //列表中有司机项时才查询
                        val driverName = handPublishlist.filter {
                            it.title == "司机"
                        }
                        if (driverName.isNotEmpty()) {
                            //查询司机
                            val it = Intent(this@NewPlushTaskActivity, StaffListActivity2::class.java)
                            it.putExtra("type", 2)
                            startActivityForResult(it, 30003)

                            driverBtnPos = 3
                        }
                    }
                    if (tvKey.text == "接送车司机") {
                        //列表中有接送车司机项时才查询
                        val driverName = handPublishlist.filter {
                            it.title == "接送车司机"
                        }
                        if (driverName.isNotEmpty()) {
                            //查询司机
                            val it = Intent(this@NewPlushTaskActivity, StaffListActivity2::class.java)
                            it.putExtra("type", 2)
                            startActivityForResult(it, 30003)

                            driverBtnPos = 2
                        }
                    }
                    if (tvKey.text == "包含费用项") {
                        val driverName = handPublishlist.filter {
                            it.title == "包含费用项"
                        }
                        if (driverName.isNotEmpty()) {
                            showQ(2,true,"散租价计费模板")
                        }
                    }
                }
                //含司机
                if(plshTaskViewModel.mHasDriver==1) {
                    createViewDrive(view)
                }
            }
        }
    }

    /**
     * Keeps the "司机" row in step with the 含司机 radio buttons. Yes removes the row right after "含司机"
     * when a 司机 row exists and sets hasThDriver to 1; no, when no 司机 row exists, clears the picked
     * driver and inserts an uneditable 司机 row right after "含司机", setting hasThDriver to 0.
     * Example: [车牌号, 外调公司, 含司机, 司机, …] with yes becomes [车牌号, 外调公司, 含司机, …].
     */
    private fun createViewDrive(view: View) {
        if (view.id == R.id.driver_y_rb) {
            val rb_y = view.findViewById<RadioButton>(R.id.driver_y_rb)
            if (rb_y.isChecked) {
                //选中含司机：有含司机项且已显示司机项时，移除含司机项后的一项
                val targetYs = handPublishlist.filter {
                    it.title == "含司机"
                }
                val target = handPublishlist.filter {
                    it.title == "司机"
                }
                if (targetYs.isNotEmpty() && target.isNotEmpty()) {
                    val y_pos = handPublishlist.indexOf(targetYs[0])
                    handPublishlist.removeAt(y_pos + 1)
                    handPublishAdapter.notifyDataSetChanged()

                    plshTaskViewModel.hasThDriver = 1
                }
            }
        }

        if (view.id == R.id.driver_n_rb) {
            val rb_n = view.findViewById<RadioButton>(R.id.driver_n_rb)
            if (rb_n.isChecked) {
                //选中不含司机：有含司机项且没有司机项时，在含司机项后插入司机项
                val targetYs = handPublishlist.filter {
                    it.title == "含司机"
                }
                val target = handPublishlist.filter {
                    it.title == "司机"
                }
                if (targetYs.isNotEmpty() && target.isEmpty()) {
                    driver = ""
                    driverId = ""
                    val n_pos = handPublishlist.indexOf(targetYs[0])
                    val driverModelB = NewTaskModel("司机", "请选择司机")
                    driverModelB.isEdit = false
                    handPublishlist.add(n_pos + 1, driverModelB)
                    handPublishAdapter.notifyDataSetChanged()

                    plshTaskViewModel.hasThDriver = 0
                }
            }
        }
    }

    /**
     * 初始化一键派单rv
     */
    private fun initAkey() {
        configRv(findViewById<RecyclerView>(R.id.akey_rv))
        findViewById<RecyclerView>(R.id.akey_rv).setItemViewCacheSize(10)
        findViewById<RecyclerView>(R.id.akey_rv).adapter = schedulAkeyAdapter

        // Positions follow the car-circle row order: 0 always opens the car-circle popup; the fee
        // template opens from position 2 for mUseWay 1, 1 for mUseWay 2 and 4, and 1 or 2 for
        // mUseWay 3. showQ returns at once for mUseWay 4, so that tap has no effect.
        schedulAkeyAdapter.setOnItemClickListener { _, _, position ->
            if (plshTaskViewModel.mUseWay == 1) {

                when (position) {
                    0 -> {
                        showNormalPopup()
                    }
                    2 -> {
                        showQ(2,true,"散租价计费模板")
                    }
                }
            }
            if (plshTaskViewModel.mUseWay == 2) {

                when (position) {
                    0 -> {
                        showNormalPopup()
                    }
                    1 -> {
                        showQ(2,true,"散租价计费模板")
                    }
                }
            }
            if (plshTaskViewModel.mUseWay == 3) {
                when (position) {
                    0 -> {
                        showNormalPopup()
                    }
                    1 -> {
                        showQ(2,true,"散租价计费模板")
                    }
                    2 -> {
                        showQ(2,true,"散租价计费模板")
                    }
                }
            }

            if (plshTaskViewModel.mUseWay == 4) {
                when (position) {
                    0 -> {
                        showNormalPopup()
                    }
                    1 -> {
                        showQ(2,true,"散租价计费模板")
                    }
                }
            }
        }
    }

    /**
     * Each list gets its own vertical LinearLayoutManager with nested scrolling turned off, so the
     * list does not scroll by itself inside a scrolling parent.
     */
    private fun configRv(mRecyclerView: RecyclerView) {
        mRecyclerView.isNestedScrollingEnabled = false
        val layoutManager = LinearLayoutManager(this)
        layoutManager.isSmoothScrollbarEnabled = true
        layoutManager.isAutoMeasureEnabled = true
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.setHasFixedSize(true)
    }

    /**
     * The rider popup is created once and reused; the first rider is preselected only when it is
     * created. On confirm each selected rider is copied into the "用车人" (id, name), "联系方式" (phone)
     * and "乘车人" (id, name) trip rows, so with several selections the last one iterated wins.
     */
    private fun showPopu(orderRidersList: List<QueryOrderInfoVo.OrderRidersListBean>?) {
        if (null == centerPopup) {
            centerPopup = ContactCenterPopup(this, orderRidersList, object : ContactCenterPopup.C {
                override fun call(selectMap: HashMap<String, QueryOrderInfoVo.OrderRidersListBean>) {
                    if (selectMap.isNotEmpty()) {
                        // Copy the selected rider into the matching footer rows
                        selectMap.mapKeys { (_, value) ->
                            var contactName = clientFootLists.filter { it.title == "用车人" }
                            if (contactName.isNotEmpty()) {
                                contactName[0].ext = value.riderId
                                contactName[0].content = value.rider
                                notifyFootMsgAdapterItemPosChanged(clientFootLists.indexOf(contactName[0]))
                            }
                            contactName = clientFootLists.filter { it.title == "联系方式" }
                            if (contactName.isNotEmpty()) {
                                contactName[0].content = value.riderTel
                                notifyFootMsgAdapterItemPosChanged(clientFootLists.indexOf(contactName[0]))
                            }
                            contactName = clientFootLists.filter { it.title == "乘车人" }
                            if (contactName.isNotEmpty()) {
                                contactName[0].ext = value.riderId
                                contactName[0].content = value.rider
                                notifyFootMsgAdapterItemPosChanged(clientFootLists.indexOf(contactName[0]))
                            }
                        }
                    }
                }
            })
            if (!orderRidersList.isNullOrEmpty()) centerPopup!!.selectMap[orderRidersList[0].riderId] = orderRidersList[0]
        }
        XPopup.Builder(this)
            .hasStatusBarShadow(true)
            .dismissOnBackPressed(true)
            .asCustom(centerPopup)
            .show()
    }

    /**
     * The type and the current address are passed to the POI search; its result comes back to
     * onActivityResult under reqCode.
     */
    private fun startAddressSelect(address: String?, type: Int, reqCode: Int) {
        val intent = Intent(this, PoiKeywordSearchActivity::class.java)
        intent.putExtra("type", type)
        intent.putExtra("address", address)
        startActivityForResult(intent, reqCode)
    }

    /**
     * Handles the address search, car selection (99), staff picker (30003) and any screen
     * returning result code 909; a null data intent is ignored for all of them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if(data == null) return

        // Start address results need a result code equal to the request code, while the end
        // address branch checks only the request code. Each value is stored in parameMap by
        // concatenating it to "", so a missing extra is stored as the text "null".
        if(requestCode == RequestCode.PICK_StartAddress && resultCode == RequestCode.PICK_StartAddress){
            val address: String? = data.getStringExtra("address")
            val adCode: String? = data.getStringExtra("adcode")
            val lat: String? = data.getStringExtra("latitude")
            val lon: String? = data.getStringExtra("longitude")
            parameMap["startAddr"] = "" + address
            parameMap["startAddrAdCode"] = "" + adCode
            parameMap["startLongitude"] = "" + lon
            parameMap["startLatitude"] = "" + lat

            // mUseWay 1 and 3 index [0] directly, so the trip list must hold a "出发地" row; the
            // other modes update whichever of their address rows exist.
            if(plshTaskViewModel.mUseWay == 1){
                val fromplaceModels = clientFootLists.stream().filter { predicate ->
                    predicate.title == "出发地"
                }.collect(Collectors.toList())
                val fromPlaceModel = fromplaceModels[0]
                fromPlaceModel.content = address
                fromPlaceModel.ext = address!!
                notifyFootMsgAdapterItemPosChanged(clientFootLists.indexOf(fromPlaceModel))
            }
            if(plshTaskViewModel.mUseWay == 2){

                val list = clientFootLists.stream().filter { predicate -> //查找到提车地址
                    predicate.title == "提车地点"
                }.collect(Collectors.toList())
                if(!list.isNullOrEmpty()){
                    val getCarAddr = list[0]
                    getCarAddr.content = address
                    getCarAddr.ext = address!!
                    notifyFootMsgAdapterItemPosChanged(clientFootLists.indexOf(getCarAddr))
                }

                val sendList = clientFootLists.stream().filter { predicate -> //查找到送车地址
                    predicate.title == "送车地点"
                }.collect(Collectors.toList())
                if(!sendList.isNullOrEmpty()){
                    val sendCarAddrs = sendList[0]
                    sendCarAddrs.content = address
                    sendCarAddrs.ext = address!!
                    notifyFootMsgAdapterItemPosChanged(clientFootLists.indexOf(sendCarAddrs))
                }

            }
            if(plshTaskViewModel.mUseWay == 3){
                val list = clientFootLists.stream().filter { predicate -> predicate.title == "出发地" }.collect(Collectors.toList())

                val model = list[0]
                model.content = address
                model.ext = address!!

                notifyFootMsgAdapterItemPosChanged(clientFootLists.indexOf(model))
            }
            if(plshTaskViewModel.mUseWay == 4){
                val list = clientFootLists.stream().filter { predicate -> //查找到用车地址
                    predicate.title == "用车地点"
                }.collect(Collectors.toList())
                if(!list.isNullOrEmpty()){
                    val getCarAddr = list[0]
                    getCarAddr.content = address
                    getCarAddr.ext = address!!
                    notifyFootMsgAdapterItemPosChanged(clientFootLists.indexOf(getCarAddr))
                }

                val sendList = clientFootLists.stream().filter { predicate -> //查找到送车地址
                    predicate.title == "送车地点"
                }.collect(Collectors.toList())
                if(!sendList.isNullOrEmpty()){
                    val sendCarAddrs = sendList[0]
                    sendCarAddrs.content = address
                    sendCarAddrs.ext = address!!
                    notifyFootMsgAdapterItemPosChanged(clientFootLists.indexOf(sendCarAddrs))
                }
            }

            // A new start address can change whether the area grid is needed, so qryType is
            // recomputed from the start time row.
            this.check2Hous()
        }
        if(requestCode == RequestCode.PICK_EndAddress){
            val address: String? = data.getStringExtra("address")
            val adCode: String? = data.getStringExtra("adcode")
            val lat: String? = data.getStringExtra("latitude")
            val lon: String? = data.getStringExtra("longitude")
            parameMap["endAddr"] = "" + address
            parameMap["endAddrAdCode"] = "" + adCode
            parameMap["endLongitude"] = "" + lon
            parameMap["endLatitude"] = "" + lat
            if(plshTaskViewModel.mUseWay == 1){
                val toplaceModels = clientFootLists.stream().filter { predicate -> predicate.title == "目的地" }.collect(Collectors.toList())

                val fromPlaceModel = toplaceModels[0]
                fromPlaceModel.content = address
                fromPlaceModel.ext = address!!
                notifyFootMsgAdapterItemPosChanged(clientFootLists.indexOf(fromPlaceModel))
            }
            if(plshTaskViewModel.mUseWay == 2){

                val list = clientFootLists.stream().filter { predicate ->
                    predicate.title == "还车地点"
                }.collect(Collectors.toList())
                if(!list.isNullOrEmpty()){
                    val getCarAddr = list[0]
                    getCarAddr.content = address
                    getCarAddr.ext = address!!
                    notifyFootMsgAdapterItemPosChanged(clientFootLists.indexOf(getCarAddr))
                }

                val sendList = clientFootLists.stream().filter { predicate -> //查找到接车地址
                    predicate.title == "接车地点"
                }.collect(Collectors.toList())
                if(!sendList.isNullOrEmpty()){
                    val sendCarAddrs = sendList[0]
                    sendCarAddrs.content = address
                    sendCarAddrs.ext = address!!
                    notifyFootMsgAdapterItemPosChanged(clientFootLists.indexOf(sendCarAddrs))
                }
            }
            if(plshTaskViewModel.mUseWay == 3){
                val list = clientFootLists.stream().filter { predicate -> predicate.title == "目的地" }.collect(Collectors.toList())

                val model = list[0]
                model.content = address
                model.ext = address!!

                notifyFootMsgAdapterItemPosChanged(clientFootLists.indexOf(model))
            }
            if(plshTaskViewModel.mUseWay == 4){
                val list = clientFootLists.stream().filter { predicate -> predicate.title == "接车地点" }.collect(Collectors.toList())
                if(!list.isNullOrEmpty()){
                    val cardressModel = list[0]
                    cardressModel.content = address
                    cardressModel.ext = address!!

                    notifyFootMsgAdapterItemPosChanged(clientFootLists.indexOf(cardressModel))
                }
            }
        }
        // Car selection: a missing driver id clears both driver fields; brand year, series name
        // and user id are read and not kept.
        if(requestCode == 99 && resultCode == 99){
            val isSystem = data.getBooleanExtra("isSystem", false)
            val isown = data.getStringExtra("isOwn")

            driver = data.getStringExtra("driver")
            driverId = data.getStringExtra("driverId")
            if(driverId.isNullOrEmpty()){
                driverId = ""
                driver = ""
            }
            carId = data.getStringExtra("carId")

            wayId = data.getStringExtra("wayId")
            carLicense = data.getStringExtra("carLicense")
            data.getStringExtra("brandYear")
            data.getStringExtra("seriesName")
            wayName = data.getStringExtra("wayName")
            data.getStringExtra("userId")
            plshTaskViewModel.mIsOwn = "1" == isown

            // Round trips keep the existing rows and fill them: the customer 租车费用 is set to "300",
            // the 车牌号 row gets the car, and the driver row for the service type (2 司机, 3 接送车司机)
            // gets the driver, while service type 1 drops the driver id. Other orders rebuild the
            // dispatch rows for the current mUseWay.
            if(mOrderType == 2){

                val feeitems = clientCostList.stream().filter { f ->
                    f.title == "租车费用"
                }.collect(Collectors.toList())
                if(!feeitems.isNullOrEmpty()){
                    val stdField = feeitems[0]
                    stdField.ext = "300"
                    stdField.content = "300"
                    notifyClientCostAdapterItemPosChanged(clientCostList.indexOf(stdField))
                }


                val vehicleNumFields = handPublishlist.stream().filter { f ->
                    f.title == "车牌号" }.collect(Collectors.toList())
                if(!vehicleNumFields.isNullOrEmpty()){
                    val rents = vehicleNumFields[0]
                    rents.ext = "${carLicense}"
                    rents.content = carLicense

                    notifyHandPublishItemPosChanged(handPublishlist.indexOf(rents))
                }

                if(driveServiceType == 1){
                    driverId = null
                }
                if(driveServiceType == 2){
                    val stdField = handPublishlist.stream().filter { f ->
                        f.title == "司机"
                    }.collect(Collectors.toList())
                    if(!stdField.isNullOrEmpty()){
                        val rents = stdField[0]
                        rents.ext = "${driverId}"
                        rents.content = driver

                        notifyHandPublishItemPosChanged(handPublishlist.indexOf(rents))
                    }
                }
                if(driveServiceType == 3){
                    val stdField = handPublishlist.stream().filter { f ->
                        f.title == "接送车司机"
                    }.collect(Collectors.toList())
                    if(!stdField.isNullOrEmpty()){
                        val rents = stdField[0]
                        rents.ext = "${driverId}"
                        rents.content = driver

                        notifyHandPublishItemPosChanged(handPublishlist.indexOf(rents))
                    }
                }

            }else{
                when(plshTaskViewModel.mUseWay){
                    1 -> { this.createonActivityResultUseWay1() }
                    2 -> { this.createonActivityResultUseWay2() }
                    3 -> { this.createonActivityResultUseWay3() }
                    4 -> { this.createonActivityResultUseWay4() }
                }
            }
            //判断第三方车辆
            plshTaskViewModel.setThird(0)
            // The car counts as third-party only when it is not the company's own and the
            // selection did not come from the system list; deleteDrive then reduces the dispatch
            // rows to car, fleet and rental fee.
            if (!plshTaskViewModel.mIsOwn && !isSystem) {
                plshTaskViewModel.setThird(1)
                LogUtils.i("isSystem=" + isSystem + "-----isOwn=" + isown + "-----isThird=" + plshTaskViewModel.isThird())
                this.deleteDrive()
            }
        }
        // Staff picker: for round trips the driver goes into the row matching the service type,
        // and for any other order into the first 司机 and first 接送车司机 rows, whichever exist.
        if(requestCode == 30003){
            driverId = data.getStringExtra("driverId")

            if(driverId.isNullOrEmpty()){
                driverId = ""
            }

            driver = data.getStringExtra("userName")
            LogUtils.i("driver=="+driver +"---driverId=="+ driverId + "---userName==")
            if(mOrderType == 2){
                if(driveServiceType == 2){
                    val stdField = handPublishlist.stream().filter { f ->
                        f.title == "司机"
                    }.collect(Collectors.toList())
                    if(!stdField.isNullOrEmpty()){
                        val rents = stdField[0]
                        rents.ext = "${driverId}"
                        rents.content = driver

                        notifyHandPublishItemPosChanged(handPublishlist.indexOf(rents))
                    }
                }
                if(driveServiceType == 3){
                    val stdField = handPublishlist.stream().filter { f ->
                        f.title == "接送车司机"
                    }.collect(Collectors.toList())
                    if(!stdField.isNullOrEmpty()){
                        val rents = stdField[0]
                        rents.ext = "${driverId}"
                        rents.content = driver

                        notifyHandPublishItemPosChanged(handPublishlist.indexOf(rents))
                    }
                }
                // When rescheduling a round trip the 司机 row is filled as well, whatever the
                // service type.
                if(resetTask == 1){
                    val stdField = handPublishlist.stream().filter { f ->
                        f.title == "司机"
                    }.collect(Collectors.toList())
                    if(!stdField.isNullOrEmpty()){
                        val rents = stdField[0]
                        rents.ext = "${driverId}"
                        rents.content = driver

                        notifyHandPublishItemPosChanged(handPublishlist.indexOf(rents))
                    }
                }
            }else{
                val transfereDriveModels = handPublishlist.stream().filter { predicate ->
                    predicate.title == "接送车司机"
                }.collect(Collectors.toList())
                if(!transfereDriveModels.isNullOrEmpty()){
                    val modelTransferDrive = transfereDriveModels[0]
                    modelTransferDrive.content = driver
                    modelTransferDrive.ext = "${driverId}"
                    notifyHandPublishItemPosChanged(handPublishlist.indexOf(modelTransferDrive))
                }
                val driveModels = handPublishlist.stream().filter { predicate ->
                    predicate.title == "司机"
                }.collect(Collectors.toList())
                if(!driveModels.isNullOrEmpty()){
                    val modelDrive = driveModels[0]
                    modelDrive.content = driver
                    modelDrive.ext = "${driverId}"
                    notifyHandPublishItemPosChanged(handPublishlist.indexOf(modelDrive))
                }
            }
        }
        // Result code 909 carries an order id: the 顺风车 flow queries that order when it is
        // non-empty, and fromType 3 queries it through createSchdeCarView. The request code is not
        // checked.
        if(resultCode == 909){
            val orderId = data.getStringExtra("orderId")
            this.orderId = orderId
            if (fromType == 2) {
                if(orderId.isNullOrEmpty()) return
                plshTaskViewModel.queryShunCarOrderInfo(this.orderId)
            }
            if (fromType == 3) {
                this.createSchdeCarView()
            }
        }
    }

    /**
     * Queries order info for the current orderId with the newIsOwm extra, first resetting the
     * third-party flag and setting it again when newIsOwm is 2 and the screen was not opened from
     * the system task list.
     */
    private fun createSchdeCarView(){
        val isOwn = intent.getIntExtra("newIsOwm", 0)
        // 是否系统任务列表过来的
        val isSystem = intent.getBooleanExtra("isSystem", false)

        plshTaskViewModel.setThird(0)
        LogUtils.i("isSystem=$isSystem-----isOwn=$isOwn-----isThird=${plshTaskViewModel.isThird()}")
        if (!isSystem) {
            if (isOwn == 2) {
                plshTaskViewModel.setThird(1)
            }
        }
        // 查询派单信息
        orderId?.let { plshTaskViewModel.queryOrderInfo(it, isOwn) }
    }



    /**
     * Replaces the dispatch rows with three: car license, external fleet (ext set to wayId when
     * present) and rental fee in 元/天. A rental fee already entered is carried over into content
     * and ext; otherwise the row shows the placeholder and ext stays unset. Example: an old 租车费用
     * ext "450" yields a new row whose content and ext are "450".
     */
    private fun deleteDrive() {
        val rentalFeeList = handPublishlist.filter { it.title == "租车费用" }

        handPublishlist.clear()

        handPublishlist.add(NewTaskModel("车牌号", "请选择出行车辆").apply {
            isEdit = false
            ext = "$carLicense"
            content = carLicense
        })
        handPublishlist.add(NewTaskModel("外调公司", wayName).apply {
            isEdit = false
            wayId?.run { ext = this }
        })
        val ext = if (rentalFeeList.isNotEmpty() && rentalFeeList[0].ext.isNotEmpty()) {
            rentalFeeList[0].ext
        } else {
            "请输入租车费用"
        }
        handPublishlist.add(NewTaskModel("租车费用", ext).apply {
            if ("请输入租车费用" != ext) {
                this.ext = ext
            }
            unit = "元/天"
        })
        handPublishAdapter.notifyDataSetChanged()
    }


    /**
     * Opens the fee template popup from the bottom for type 1 (customer) or 2 (peer); nothing
     * opens for mUseWay 4.
     */
    private fun showQ(showQType:Int,ishtml:Boolean,title:String){
        if(plshTaskViewModel.mUseWay==4){
            return
        }

        // Stored so the popup callback, which reads showQType, applies the selection to the
        // right template type.
        this.showQType=showQType
        // Set up as the add-order screens set it up: the popup selects into this map.
        FeeTemplateRequst.allSelectMap.getOrPut(showQType) { hashMapOf() }
        // A new popup is built on every call, and createAllPricePopu also stores it in
        // priceAllBottomPopup.
        priceAllBottomPopup= createAllPricePopu(title,showQType,ishtml)
        val p= XPopup.Builder(this)
            .popupPosition(PopupPosition.Bottom)
            .hasStatusBarShadow(true)
            .enableDrag(true)
            .dismissOnBackPressed(true)


        p.asCustom(priceAllBottomPopup as BasePopupView).show()
    }

    /**
     * The confirm callback turns the popup's id-to-name map into marked FeeTemplateVo items and
     * applies them, type 1 through setCustFeeTemplateData and type 2 through
     * setPeerFeeTemplateData, then keeps the list in selectdataMap. An empty selection changes
     * nothing, and each key must parse as an Int.
     */
    private fun createAllPricePopu(title:String,showQType:Int,ishtml:Boolean): PriceItemBottomPopup {
        return PriceItemBottomPopup(title,showQType,object:PriceItemBottomPopup.Call{
            override fun call(selectMap: HashMap<String, String>) {
                if(!selectMap.isEmpty()){
                    if(showQType==1){
                        val zks=ArrayList<FeeTemplateVo>()
                        for ((key, value) in selectMap) {
                            zks.add(FeeTemplateVo().apply {
                                itemId=key.toInt();
                                itemName=value
                                isSelected=1
                            })
                        }
                        setCustFeeTemplateData(showQType,zks)
                        selectdataMap[showQType]=zks
                    }
                    if(showQType==2){
                        val zks=ArrayList<FeeTemplateVo>()
                        for ((key, value) in selectMap) {
                            zks.add(FeeTemplateVo().apply {
                                itemId=key.toInt();
                                itemName=value
                                isSelected=1
                            })
                        }
                        setPeerFeeTemplateData(showQType,zks)
                        selectdataMap[showQType]=zks
                    }
                }
            }

        },this,ishtml).also { priceAllBottomPopup = it }
    }

    /**
     * Returns 0 for an empty start time, 2 when the start is less than two hours from now or
     * already past, and 1 otherwise; the result becomes the dispatch query type. Example: a start
     * 90 minutes ahead lies before now plus two hours and gives 2, a start five hours ahead gives
     * 1. An unparsable time throws ParseException.
     */
    private fun checkHousSelectCar(atime: String): Int {
        if (atime.isEmpty()) return 0

        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val date = sdf.parse(atime)
        val cale = Calendar.getInstance()
        //往后延顺2小时
        cale.add(Calendar.HOUR, 2)
        return if (cale.time.after(date)) 2 else 1
    }

    /**
     * Passes the loaded task's groups to the popup, when there are any, before showing it from the
     * bottom.
     */
    private fun showNormalPopup() {

        //传入任务详情群
        if (mCarCircleBottomPopup != null && !groupInfoList.isNullOrEmpty()) {
            mCarCircleBottomPopup!!.setGroupInfoList(groupInfoList)
        }

        val p= XPopup.Builder(this)
            .popupPosition(PopupPosition.Bottom)
            .hasStatusBarShadow(true)
            .enableDrag(true)
            .dismissOnBackPressed(true)

        p.asCustom(mCarCircleBottomPopup as BasePopupView?).show()
    }

    /**
     * Recomputes qryType from the ext of the "开始用车时间" trip row; nothing changes when that row is
     * absent.
     */
    internal fun check2Hous() {
        //开始用车时间 列表
        val beginTimeList = clientFootLists.filter {   it.title == "开始用车时间"  }

        if (beginTimeList.isNotEmpty()) {
            //开始时间的内容
            val ext = beginTimeList[0].ext
            check2Hous(ext)
        }
    }
    /**
     * The picked time is kept in mStartTime so the popup reopens on it, written to the start row,
     * and calculateDay then recomputes days, lease end and qryType.
     */
    private fun showStartTimePopu() {
        val p= XPopup.Builder(this)
            .popupPosition(PopupPosition.Bottom)
            .hasStatusBarShadow(true)
            .enableDrag(true)
            .dismissOnBackPressed(true)

        p.asCustom(AddOrderTimePopup(object : AddOrderTimePopup.TimeCall {
            @Throws(ParseException::class)
            override fun timeCall(str: String) {
                //存储 开始时间
                mStartTime = str
                // 修改开始时间
                val beginTimeList = clientFootLists.filter {   it.title == "开始用车时间" }

                if (beginTimeList.isNotEmpty()) {

                    beginTimeList[0].ext = str
                    beginTimeList[0].content = str
                    notifyFootMsgAdapterItemPosChanged(clientFootLists.indexOf(beginTimeList[0]))

                }
                calculateDay(str)

            }
        },this,mStartTime,false)).show()


    }

    /**
     * Same two-hour rule as checkHousSelectCar, stored in qryType instead of returned. When the
     * start is far enough ahead the district list for the start adcode is queried, and the
     * queryDistList observer turns it into the area grid. An empty time leaves qryType unchanged.
     */
    fun check2Hous(startTime: String) {
        if(startTime.isEmpty()){
            return
        }
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val date = sdf.parse(startTime)
        val cale = Calendar.getInstance()
        //往后延顺2小时
        cale.add(Calendar.HOUR, 2)
        if (cale.time.after(date)) {
            qryType=2
        } else {
            qryType=1
            plshTaskViewModel.queryDistList(parameMap["startAddrAdCode"] )
        }
    }


    /**
     * Recomputes 用车天数 from the start and end rows, then the end time from the lease months, then
     * qryType. Days come from TaskTimeUtils.calculateDay; an empty or "0" result, or a start later
     * than the end, resets the end row to its placeholder and clears the days. A lease other than
     * "" or "0" together with a start time sets the end time to start plus that many months;
     * otherwise the end row is emptied.
     */
    @Throws(ParseException::class)
    fun calculateDay(str:String){
        // 开始用车时间
        val startTimeList = clientFootLists.filter {  it.title == "开始用车时间" }
        // 预计结束时间
        val endTimeList = clientFootLists.filter {  it.title ==  "预计结束时间" }
        // 用车天数
        val daysList = clientFootLists.filter {   it.title == "用车天数" }

        if (startTimeList.isNotEmpty() && endTimeList.isNotEmpty() && daysList.isNotEmpty()) {

            val stMessgae = startTimeList[0].content
            if (!stMessgae.isNullOrEmpty()) {

                val endMessage = endTimeList[0].content
                if (!endMessage.isNullOrEmpty()) {

                    val startTimeL = startTimeList[0].ext
                    val endTimeL = endTimeList[0].ext

                    val rentalDays = TaskTimeUtils.calculateDay(startTimeL, endTimeL)

                    if (rentalDays.isNotEmpty() && "0" != rentalDays) {

                        // truncatedCompareTo returns 1 when the start is after the end once both
                        // are truncated to the minute.
                        val dayResult = DateUtils.truncatedCompareTo(
                            mSimpleDateFormat.parse(startTimeList[0].content)
                            , mSimpleDateFormat.parse(endTimeList[0].content)
                            , Calendar.MINUTE
                        )
                        if (dayResult == 1) {
                            // 重置结束时间
                            endTimeList[0].apply {
                                ext = ""
                                content = "请选择预计结束时间"
                            }
                            // 重置用车天数
                            daysList[0].apply {
                                ext =""
                                content = ""
                            }

                            orderClientFootAdapter.notifyDataSetChanged()
                        } else {

                            daysList[0].apply {
                                ext = rentalDays
                                content = rentalDays
                            }
                            notifyFootMsgAdapterItemPosChanged(clientFootLists.indexOf(daysList[0]))

                        }

                    } else {
                        // 重置结束时间
                        endTimeList[0].apply {
                            ext = ""
                            content = "请选择预计结束时间"
                        }
                        // 重置用车天数
                        daysList[0].apply {
                            ext =""
                            content = ""
                        }

                        orderClientFootAdapter.notifyDataSetChanged()
                    }

                }

            }

        }

        // Runs even when the day block above was skipped, so the lease rule decides the final end
        // time whenever a 租期 row exists.
        val zulinL= clientFootLists.filter {   it.title ==  "租期"   }
        // 按租期（月）从开始时间推算预计结束时间
        if (zulinL.isNotEmpty() && endTimeList.isNotEmpty()) {
            val zulin=zulinL[0].ext
            if(zulin.isNotEmpty()&&"0"!=zulin&&str.isNotEmpty()){
                val date = DateTime(df.parse(str)).plusMonths(zulin.toInt())
                val time =date.toString("yyyy-MM-dd HH:mm")

                endTimeList[0].apply {
                    ext = time
                    content = time
                }
                notifyFootMsgAdapterItemPosChanged(clientFootLists.indexOf(endTimeList[0]))
            }else{
                endTimeList[0].apply {
                    ext = ""
                    content = ""
                }
                notifyFootMsgAdapterItemPosChanged(clientFootLists.indexOf(endTimeList[0]))
            }
        }


        check2Hous()
    }
    /**
     * Variant used after an end time is picked: it recomputes the days from the two rows without
     * the start-after-end comparison or the lease rule, resets the end row when no positive day
     * count results, and then recomputes qryType.
     */
    fun calculateDay2(){
        // 开始用车时间
        val startTimeList = clientFootLists.filter {  it.title == "开始用车时间" }
        // 预计结束时间
        val endTimeList = clientFootLists.filter {  it.title == "预计结束时间" }
        // 用车天数
        val daysList = clientFootLists.filter {   it.title ==  "用车天数"}

        if (startTimeList.isNotEmpty() && endTimeList.isNotEmpty() && daysList.isNotEmpty()) {

            val stMessgae = startTimeList[0].content
            if (!stMessgae.isNullOrEmpty()) {

                val endMessage = endTimeList[0].content
                if (!endMessage.isNullOrEmpty()) {

                    val startTimeL = startTimeList[0].ext
                    val endTimeL = endTimeList[0].ext

                    val rentalDays = TaskTimeUtils.calculateDay(startTimeL, endTimeL)

                    if (rentalDays.isNotEmpty() && "0" != rentalDays) {

                        daysList[0].apply {
                            ext = rentalDays
                            content = rentalDays
                        }
                        notifyFootMsgAdapterItemPosChanged(clientFootLists.indexOf(daysList[0]))

                    } else {
                        // 重置结束时间
                        endTimeList[0].apply {
                            ext = ""
                            content = "请选择预计结束时间"
                        }
                        // 重置用车天数
                        daysList[0].apply {
                            ext =""
                            content = ""
                        }

                        orderClientFootAdapter.notifyDataSetChanged()
                    }

                }

            }

        }


        check2Hous()
    }

    /**
     * Rebuilds the dispatch rows after a car is chosen for day rent. A leased car gets fleet, 含司机
     * (ext "1"), fee items, a daily rental fee, 300 km and 9 hours; an own car gets only a driver
     * row carrying any picked driver. For leased cars the peer template is reapplied when
     * templates are cached, with item id 1 marked if no id was selected yet.
     */
    fun createonActivityResultUseWay1() {
        handPublishlist.clear()
        handPublishlist.add(NewTaskModel("车牌号", "请选择出行车辆").apply {
            edit = false
            ext = carLicense.toString()
            content = carLicense
        })
        if (!plshTaskViewModel.mIsOwn) {//租赁
            handPublishlist.add(NewTaskModel("外调公司", wayName).apply {
                edit = false
            })
            handPublishlist.add(NewTaskModel("含司机", "").apply {
                edit = false
                ext = "1"
            })
            handPublishlist.add(NewTaskModel("包含费用项", "请选择包含费用项").apply {
                edit = false
            })
            handPublishlist.add(NewTaskModel("租车费用", "请输入租车费用").apply {
                unit = "元/天"
            })
            handPublishlist.add(NewTaskModel("限公里数", "300").apply {
                unit = "公里"
                ext = "300"
            })
            handPublishlist.add(NewTaskModel("包含时长", "9").apply {
                ext = "9"
                unit = "小时"
            })
        } else {//自有
            handPublishlist.add(NewTaskModel("司机", if (driver.isNullOrEmpty()) "请选择接司机" else driver.toString()).apply {
                edit = false
                if (driverId != null) {
                    ext = driverId.toString()
                }
            })
        }
        handPublishAdapter.notifyDataSetChanged()
        if (!plshTaskViewModel.mIsOwn) {
            //费用项模板
            if (!FeeTemplateRequst.dataMap.isNullOrEmpty()) {
                if (thFeeItemList.isEmpty()) thFeeItemList.add(1)
                FeeTemplateRequst.dataMap?.get(2)?.let { setPeerFeeTemplateData(2, it) }
            }
        }
    }

    /**
     * Self-drive variant: a leased car gets fleet, fee items, a daily rental fee and 300 km, plus
     * a 接送车费用 row unless mCarPickType is 1; an own car gets a 接送车司机 row. The peer template is
     * reapplied as in the day-rent variant.
     */
    fun createonActivityResultUseWay2() {
        handPublishlist.clear()
        handPublishlist.add(NewTaskModel("车牌号", carLicense).apply {
            content = carLicense
            ext = carLicense!!
            edit = false
        })
        if (!plshTaskViewModel.mIsOwn) {//租赁
            handPublishlist.add(NewTaskModel("外调公司", wayName).apply {
                edit = false
            })
            handPublishlist.add(NewTaskModel("包含费用项", "请选择包含费用项").apply {
                edit = false
            })
            handPublishlist.add(NewTaskModel("租车费用", "请输入租车费用").apply {
                unit = "元/天"
            })
            handPublishlist.add(NewTaskModel("限公里数", "300").apply {
                unit = "公里"
                ext = "300"
            })
            if (plshTaskViewModel.mCarPickType != 1 && handPublishlist.filter { it.title == "接送车费用" }
                    .isEmpty() && !plshTaskViewModel.mIsOwn) {
                handPublishlist.add(NewTaskModel("接送车费用", "请输入接送车费用").apply {
                    unit = "元"
                })
            }
        } else {//自有
            val driverContent = if (!driver.isNullOrEmpty()) driver.toString() else "请选择接送车司机"
            val stringBuilder = NewTaskModel("接送车司机", driverContent)
            stringBuilder.content = driverContent
            if (driverId != null) {
                stringBuilder.ext = driverId.toString()
            }
            stringBuilder.edit = false
            handPublishlist.add(stringBuilder)
        }
        handPublishAdapter.notifyDataSetChanged()
        if (!plshTaskViewModel.mIsOwn) {
            if (!FeeTemplateRequst.dataMap.isNullOrEmpty()) {
                if (thFeeItemList.isEmpty()) thFeeItemList.add(1)
                FeeTemplateRequst.dataMap?.get(2)?.let { setPeerFeeTemplateData(2, it) }
            }
        }
    }

    /**
     * One-way variant; its rows and the template step match the day-rent variant.
     */
    fun createonActivityResultUseWay3() {
        handPublishlist.clear()
        handPublishlist.add(NewTaskModel("车牌号", carLicense).apply {
            content = carLicense
            ext = carLicense!!
            edit = false
        })
        if (!plshTaskViewModel.mIsOwn) {//租赁
            handPublishlist.add(NewTaskModel("外调公司", wayName).apply {
                edit = false
            })
            handPublishlist.add(NewTaskModel("含司机", "").apply {
                edit = false
                ext = "1"
            })
            handPublishlist.add(NewTaskModel("包含费用项", "请选择包含费用项").apply {
                edit = false
            })
            handPublishlist.add(NewTaskModel("租车费用", "请输入租车费用").apply {
                unit = "元/天"
            })
            handPublishlist.add(NewTaskModel("限公里数", "300").apply {
                unit = "公里"
                ext = "300"
            })
            handPublishlist.add(NewTaskModel("包含时长", "9").apply {
                ext = "9"
                unit = "小时"
            })
        } else {//自有
            handPublishlist.add(NewTaskModel("司机", if (driver.isNullOrEmpty()) "请选择接司机" else driver.toString()).apply {
                if (driverId != null) {
                    ext = driverId.toString()
                }
                edit = false
            })
        }
        handPublishAdapter.notifyDataSetChanged()
        if (!plshTaskViewModel.mIsOwn) {
            if (!FeeTemplateRequst.dataMap.isNullOrEmpty()) {
                if (thFeeItemList.isEmpty()) thFeeItemList.add(1)
                FeeTemplateRequst.dataMap?.get(2)?.let { setPeerFeeTemplateData(2, it) }
            }
        }
    }

    /**
     * Monthly variant: a leased car gets monthly fee and mileage rows followed by uneditable 总费用
     * and 总公里 rows, which the parameMap observer fills with value times months. 含司机 is added only
     * with mHasDriver 1 and 接送车费用 only without it. An own car gets a 司机 row with a driver or a
     * 接送车司机 row without, showing placeholder text when no driver is picked.
     */
    fun createonActivityResultUseWay4() {
        handPublishlist.clear()
        handPublishlist.add(NewTaskModel("车牌号", carLicense).apply {
            content = carLicense
            ext = carLicense!!
            edit = false
        })
        if (!plshTaskViewModel.mIsOwn) {//租赁
            handPublishlist.add(NewTaskModel("外调公司", wayName).apply {
                edit = false
            })
            if (plshTaskViewModel.mHasDriver == 1) {
                handPublishlist.add(NewTaskModel("含司机", "").apply {
                    edit = false
                    ext = "1"
                })
            }
            handPublishlist.add(NewTaskModel("包含费用项", "请选择包含费用项").apply {
                edit = false
            })
            handPublishlist.add(NewTaskModel("租车费用", "请输入租车费用").apply {
                unit = "元/月"
            })
            handPublishlist.add(NewTaskModel("总费用", "计算方式为租车费用*月份").apply {
                edit = false
                unit = "元"
                isGoneArr = true
            })
            handPublishlist.add(NewTaskModel("限公里数", "请输入限公里数").apply {
                unit = "公里/月"
            })
            handPublishlist.add(NewTaskModel("总公里", "计算方式为限公里数*月份").apply {
                unit = "公里"
                edit = false
                isGoneArr = true
            })
            //对于单车有车无司包月 外调
            if (plshTaskViewModel.mHasDriver != 1) {
                handPublishlist.add(NewTaskModel("接送车费用", "请输入接送车费用").apply {
                    unit = "元"
                })
            }
        } else {//自有
            if (plshTaskViewModel.mHasDriver == 1) {
                handPublishlist.add(NewTaskModel("司机", driver).apply {
                    content = driver
                    edit = false
                    // driverId.toString() gives "null" for a missing id; the check below resets
                    // ext to "" whenever the driver name is empty.
                    ext = driverId.toString()
                    if (driver.isNullOrEmpty()) {
                        content = "请选择司机"
                        ext = ""
                    }
                })
            } else {
                handPublishlist.add(NewTaskModel("接送车司机", driver).apply {
                    content = driver
                    ext = driverId.toString()
                    edit = false
                    if (driver.isNullOrEmpty()) {
                        content = "请选择接送车司机"
                        ext = ""
                    }
                })
            }
        }
        handPublishAdapter.notifyDataSetChanged()
        if (!plshTaskViewModel.mIsOwn) {
            if (!FeeTemplateRequst.dataMap.isNullOrEmpty()) {
                if (thFeeItemList.isEmpty()) thFeeItemList.add(1)
                FeeTemplateRequst.dataMap?.get(2)?.let { setPeerFeeTemplateData(2, it) }
            }
        }
    }
    /**
     * Opens the end time popup with the start row's ext, or "" when absent; the picked time fills
     * the "预计结束时间" row, which must exist, and calculateDay2 recomputes the days.
     */
    private fun showEndTimePopu() {
        val str = clientFootLists.filter { it.title == "开始用车时间" }
            .run { if (isNotEmpty() && this[0].ext.isNotEmpty()) this[0].ext else "" }
        XPopup.Builder(this).popupPosition(PopupPosition.Bottom)
            .hasStatusBarShadow(true)
            .enableDrag(true)
            .dismissOnBackPressed(true)
            .asCustom(AddOrderTimePopup(object : AddOrderTimePopup.TimeCall {
                override fun timeCall(str: String) {
                    val taskModel = clientFootLists.filter { it.title == "预计结束时间" }[0]
                    taskModel.ext = str
                    taskModel.content = str
                    orderClientFootAdapter.notifyDataSetChanged()
                    // 同步计算天
                    calculateDay2()
                }
            }, this@NewPlushTaskActivity, mEndTime, true, str)).show()
    }

    override fun getLayout() = R.layout.activity_new_plush_task
}
