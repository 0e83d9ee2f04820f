package zxm.android.car.company.cardispatch.plushtask

import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.cardispatch.FeeTemplateRequst
import zxm.android.car.company.cardispatch.plushtask.adapter.AreaAdapter
import zxm.android.car.company.cardispatch.plushtask.hodel.TaskDetailsHodel
import zxm.android.car.company.cardispatch.plushtask.model.NewTaskModel
import zxm.android.car.company.cardispatch.vo.FeeTemplateVo
import zxm.android.car.util.AndroidBug5497Workaround
import zxm.android.car.util.visible
import zxm.android.car.util.gone
import zxm.util.DialogUtil

/**
 * Screen for publishing, editing or re-dispatching a task. The fromType intent extra picks the
 * mode (1 to 4 or other), and the presence of orderId decides between posting and updating on
 * submit.
 */
class NewPlushTaskActivity: SyBaseActivity() {

   companion object {
       const val queryOrderTask = "queryOrderTask"
   }

    private var resetTask = 0 //1为重新调度
    private var taskId: String? = null //任务id
    private var wayName: String? = null //波次名称
    private var carId: String? = null
    private var driverId: String? = null
    private var driver: String? = null
    private var wayId: String? = null
    private var carLicense: String? = null
    var fromType = 0
    var pubType = 0
    var schedulType = 0
    var driveServiceType = 0
    var orderId: String? = null
        private set
    private lateinit var mAreaAdapter: AreaAdapter
    private var selectmapA: MutableMap<String,String> = HashMap()
    private lateinit var taskDetailsHodel: TaskDetailsHodel
    private var mLoadingDialog: Dialog? = null
    private val scheduCarmap: HashMap<String, String?> = HashMap()
    private val selectdataMap: HashMap<Int, List<FeeTemplateVo>> = HashMap()
    private val parameMap: MutableMap<String, String> = HashMap()
    private val thFeeItemList: MutableList<Int> = ArrayList()
    private val custFeeItemList: MutableList<Int> = ArrayList()
    var isShowDetailsArr = false
    private var isShunCar = false // 是否从顺风车
    private var peerWayName:String? = null // 对端波次名称
    val handPublishlist:MutableList<NewTaskModel> = ArrayList() //手工发布数据
    val akeyList:MutableList<NewTaskModel> = ArrayList() // akey数据

    public override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view)).init()
        AndroidBug5497Workaround.assistActivity(this)
        findViewById<TextView>(R.id.cancel_tv).text = "取消任务"
        findViewById<LinearLayout>(R.id.back_image).setOnClickListener { finish() }
        // When neither radio button is checked, schedulType keeps its previous value. When
        // fromType is 2, only pubType changes and no layout is switched.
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
                // Manual (1) maps to pubType 2 and akey (2) maps to pubType 3.
                pubType = if(schedulType == 1) 2 else 3
            }else {
                if (schedulType == 1) { //手工发布
                    findViewById<RecyclerView>(R.id.manual_rv).visible()
                    findViewById<LinearLayout>(R.id.akey_layout).gone()
                    // An empty entry is added only the first time, so switching back and forth
                    // does not stack duplicate rows.
                    if (handPublishlist.isEmpty()) {
                        addAkOrHandUtils.addHandPublish(plshTaskViewModel.mUseWay)
                    }
                    // If no fee template is cached under key 1 yet, the current fee data is left
                    // as it is.
                    FeeTemplateRequst.dataMap[1]?.let { setCustFeeTemplateData(1, it) }
                    findViewById<LinearLayout>(R.id.qglayout).gone()
                } else { // 套单
                    // The qglayout row appears only for qryType 1, but it is hidden again whenever
                    // manual mode is selected.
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
        mAreaAdapter = AreaAdapter(this, selectmapA)
        // The init calls above run before these extras are read, so they still see orderId, taskId
        // and fromType at their defaults (null or 0).
        orderId = intent.getStringExtra("orderId")
        taskId = intent.getStringExtra("taskId")
        resetTask = intent.getIntExtra("resetTask", 0)
        fromType = intent.getIntExtra("fromType", 0)
        pubType = intent.getIntExtra("pubType", 0)
        isShunCar = intent.getBooleanExtra("isShunCar", false)
        driveServiceType = intent.getIntExtra("driveServiceType", 0)
        peerWayName = intent.getStringExtra("peerWayName")
        // The view model is handed these map and list fields, so both it and this activity work
        // with the same field references.
        plshTaskViewModel.setParameMap(parameMap)
        plshTaskViewModel.setFromType(fromType)
        plshTaskViewModel.setDriveServiceType(driveServiceType)
        plshTaskViewModel.setCustFeeItemList(custFeeItemList)
        plshTaskViewModel.setThFeeItemList(thFeeItemList)
        plshTaskViewModel.setSelectdataMap(selectdataMap)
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
                // This overrides any pubType extra so it matches the default manual ("顺风车")
                // choice.
                pubType = 2
                // This runs 200 ms later on the UI thread, after initConfig has returned. It keys
                // on taskId_2, not taskId.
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
                // Only the value 1 marks the car as owned. A missing extra or any other value
                // counts as not owned.
                val isOwm = intent.getIntExtra("isOwm", 0)
                carId = intent.getStringExtra("carId")
                driverId = intent.getStringExtra("driverId")
                carLicense = intent.getStringExtra("carLicense")
                driver = intent.getStringExtra("driver")
                wayId = intent.getStringExtra("wayId")
                val seriesName = intent.getStringExtra("seriesName")
                wayName = intent.getStringExtra("wayName")
                // Extras that are absent are stored as null values, so every key is always present
                // in the map.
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
                // A placeholder id that is non-empty, which keeps state_ll shown below for this
                // mode.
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
        // state_ll is shown only when taskId is set, either from the intent or by the fromType 4
        // placeholder.
        if (!taskId.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.state_ll).visible()
        }
        plshTaskViewModel.queryGroupList()
        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")
        findViewById<Button>(R.id.onClick_confirm_btn).setOnClickListener { //点击提交
            // A null or empty orderId means the task is updated; otherwise a new task is posted.
            // In both cases the data builder must run before the request is sent.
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
                    // An mUseWay value other than 1 to 4 makes the click do nothing.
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
        // This is applied last so the re-dispatch title is set after the mode setup above.
        if (resetTask == 1) {
            findViewById<TextView>(R.id.title_tv).text = "重新调度"
        }
        findViewById<TextView>(R.id.clientCost_tv).text = "费用详情"
    }
}
