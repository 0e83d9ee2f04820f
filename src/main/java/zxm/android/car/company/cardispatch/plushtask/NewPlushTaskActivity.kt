package zxm.android.car.company.cardispatch.plushtask

import android.app.Dialog
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import java.text.SimpleDateFormat
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.cardispatch.TaskState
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
import zxm.android.car.company.cardispatch.popu.CarCircleBottomPopup
import zxm.android.car.company.cardispatch.popu.ContactCenterPopup
import zxm.android.car.company.cardispatch.popu.PriceItemBottomPopup
import zxm.android.car.company.cardispatch.vo.FeeTemplateVo
import zxm.android.car.company.cardispatch.vo.TaskDetailVo
import zxm.android.car.company.order.vo.QueryOrderInfoVo
import zxm.android.car.util.gone
import zxm.android.car.util.visible

class NewPlushTaskActivity : SyBaseActivity() {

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


    var mGroupIds: MutableList<Int> = ArrayList()
    var selectmapA: Map<String, String> = HashMap()
    private var driverBtnPos = 0
    private var manualPostion = 0
    private var clientCostPostion = 0
    private var clientTripPostion = 0
    var orderId: String? = ""
    var driverId: String? = ""
    var driver: String? = ""

    var carId: String? = ""
    var schedulType = 1
    var wayId: String? = ""
    var carLicense: String? = ""
    var wayName: String? = ""
    var peerWayName: String? = ""

    var qryType: Int = 2
    var showQType: Int = -1
    val selectdataMap = HashMap<Int, MutableList<FeeTemplateVo>>()
    /**
     * Declared as a read-only Map, so no entries can be added through this reference.
     */
    val parameMap: Map<String, String> = HashMap()

    val thFeeItemList: MutableList<Int> = ArrayList()
    val custFeeItemList: MutableList<Int> = ArrayList()
    val plshTaskViewModel by lazy {
        getActivityScopeViewModel(PlshTaskViewModel::class.java)
    }
    var pubType: Int = 0
    var driveServiceType = 0
    /**
     * This is lazy because getSystemService needs the base context, which an activity only gets
     * after construction. An eager initializer here would fail.
     */
    val inputMethodManager by lazy {
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }
    var taskId: String? = ""
    var priceAllBottomPopup: PriceItemBottomPopup? = null
    var fromType: Int = 0
    var mCarCircleBottomPopup: CarCircleBottomPopup? = null
    var mAreaAdapter: AreaAdapter? = null
    var groupInfoList: List<TaskDetailVo.GroupInfoList>? =
        null
    private var mLoadingDialog: Dialog? = null
    var mOrderType = 0
    private var centerPopup: ContactCenterPopup? = null
    var isShunCar = false
    private var mStartTime: String? = null
    private var mEndTime: String? = null
    var resetTask: Int = 0
    var isShowDetailsArr = false
    /**
     * SimpleDateFormat is not thread-safe, so use it only on one thread. The pattern keeps minutes
     * but drops seconds.
     */
    val df = SimpleDateFormat("yyyy-MM-dd HH:mm")
    /**
     * These holders are built during construction, before onCreate. They receive the activity
     * before it has a content view.
     */
    var cretaeParameHodel = CretaeParameHodel(this)
    var taskDetailsHodel = TaskDetailsHodel(this)
    var addAkOrHandUtils = AddAkOrHandUtils()
    var shunCarUiHodel = ShunCarUiHodel(this)

    var mState: String? = ""

    // Shows the status text and hides or shows the menu controls for the given task state.
    fun setStatus(state: String?) {
        // The state is stored as given, even when it is null or empty.
        mState = state

        // Each branch below runs in turn, so a later one overrides an earlier one. With state "4"
        // or fromType 4, the menu shown for "5" or "12" is hidden again.
        if (state == "5" || state == "12") {
            findViewById<TextView>(R.id.cancel_tv).text = "删除任务"
            findViewById<LinearLayout>(R.id.memu_ll).visible()

        }
        // This layout is hidden for every state, including null.
        findViewById<LinearLayout>(R.id.qglayout).gone()
        if (!state.isNullOrEmpty()) {
            // toInt() throws NumberFormatException on a non-numeric state. Only null and empty are
            // guarded above.
            findViewById<TextView>(R.id.task_state_tv).text = TaskState.getTaskState(state.toInt())
        }

        if (state == "4") {
            findViewById<TextView>(R.id.cancel_tv).gone()
            findViewById<LinearLayout>(R.id.memu_ll).gone()
            findViewById<TextView>(R.id.edit_tv).gone()
        }

        // This check comes last, so fromType 4 hides cancel, menu and edit for every state.
        if (fromType == 4) {
            findViewById<TextView>(R.id.cancel_tv).gone()
            findViewById<LinearLayout>(R.id.memu_ll).gone()
            findViewById<TextView>(R.id.edit_tv).gone()
        }


    }

    val scheduCarmap = HashMap<String, String>()
    var scheduCarUiHodel = ScheduCarUiHodel(this)
    val orderDetailsDataMap: MutableMap<String, TaskDetailVo> = HashMap()
    val daylist: MutableList<NewTaskModel> = ArrayList()
    /**
     * Each adapter keeps the list instance declared just above it. Change those lists in place and
     * then notify the adapter.
     */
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

}
