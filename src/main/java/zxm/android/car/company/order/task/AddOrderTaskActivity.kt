package zxm.android.car.company.order.task

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.carTeam.owncarteam.vo.ThireCarTeamVo
import zxm.android.car.company.cardispatch.plushtask.adapter.AreaAdapter
import zxm.android.car.company.cardispatch.popu.CarCircleBottomPopup
import zxm.android.car.company.cardispatch.popu.PriceItemBottomPopup
import zxm.android.car.company.cardispatch.vo.FeeTemplateVo
import zxm.android.car.company.cardispatch.vo.TaskDetailVo
import zxm.android.car.company.order.vo.NewTaskDetailsVo
import zxm.android.car.company.order.vo.OrderDetailsVo
import zxm.android.car.util.AndroidBug5497Workaround
import zxm.util.DialogUtil

class AddOrderTaskActivity : SyBaseActivity() {

    var mLoadingDialog: Dialog? = null
    val mCarOderModel = CarOderModel()
    var orderDetailsVo: OrderDetailsVo? = null
    var mNewTaskDetailsVo:NewTaskDetailsVo? = null

    var mOrderDriveServiceType = 0
    var mTaskDriveServiceType = 0
    var mUseWay = 0
    var mTimePeriod = 0.0
    var fromType = 0
    var mCarCircleBottomPopup:CarCircleBottomPopup? = null

    var mOrderId:String? = ""
    var mDriverId:String? = ""
    var mDriver:String? = ""
    var mCarId:String? = ""
    var mWayId:String? = ""
    var mCarLicense:String? = ""
    var mWayName:String? = ""
    var mIsOwn = true
    var mSchedulType = 1
    var mPickFee:String? = "0" //"提车费"
    var isThird = 0

    var mAddOrderTaskUi = AddOrderTaskUi(this)

    val mDetailsImpl = OrderTaskDetailsImpl()

    val mEditorOrderUIU = EditorTaskOrderCostUI(this)

    var mGroupIds: MutableList<Int> = ArrayList()
    var groupInfoList: List<TaskDetailVo.GroupInfoList>? = null
    val thFeeItemList: MutableList<Int> = ArrayList()
    val selectFeeTemplateMap = HashMap<Int, List<FeeTemplateVo>>()
    var showQType = -1
    var priceAllBottomPopup: PriceItemBottomPopup? = null
    var qryType = 2
    var mStartAddrAdCode: String? = ""
    var selectmapA: MutableMap<String, String> = HashMap()
    var mAreaAdapter: AreaAdapter? = null
    var isExpand = false

    override fun initConfig() {
        getMImmersionBar().statusBarDarkFont(true, 0.2f)
                .statusBarView(findViewById<View>(R.id.top_view))
                .init()
        AndroidBug5497Workaround.assistActivity(this)
        mCarCircleBottomPopup = CarCircleBottomPopup(object :CarCircleBottomPopup.Call{
            override fun call(groupIds: List<Int>, str: String) {
                // The old selection is cleared first, so each callback replaces the groups instead
                // of merging with them. An empty pick leaves mGroupIds empty.
                mGroupIds.clear()
                if (!groupIds.isEmpty()) {
                    mGroupIds.addAll(groupIds)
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

        // One loading dialog is built here and reused for every submit.
        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")

        // If the caller passes no "orderId", mOrderId becomes null.
        mOrderId = intent.getStringExtra("orderId")
        fromType = intent.getIntExtra("from",0)

        // from == 5: the car, driver and fleet are passed in by the caller
        if (fromType == 5){
            // Missing string extras turn these fields into null, not the "" defaults. mIsOwn falls
            // back to true.
            mIsOwn = intent.getBooleanExtra("mIsOwn",true)
            mCarId = intent.getStringExtra("mCarId")
            mCarLicense = intent.getStringExtra("mCarLicense")
            mDriver = intent.getStringExtra("mDriver")
            mDriverId = intent.getStringExtra("mDriverId")
            mWayName = intent.getStringExtra("mWayName")
            mWayId = intent.getStringExtra("mWayId")
            val isStr = intent.getStringExtra("isThird")
            // isThird becomes 1 only when the extra is exactly "1"; a missing or different value
            // leaves it at 0.
            if (!isStr.isNullOrEmpty() && isStr == "1"){
                isThird = 1
            }
        }

        mAreaAdapter = AreaAdapter(this,selectmapA)
        mAddOrderTaskUi.manualScheduUi()
        mAddOrderTaskUi.setUnit()

        // For from == 1 the label starts as the whole platform before the group list is queried.
        if (fromType == 1){
            findViewById<TextView>(R.id.carRentalCircle_tv).text = "全平台"
        }
        queryOrderDetail()
        queryGroupList()
        setOnClickListener()
        // The observer is bound to this activity's lifecycle, so it stops receiving "thireCar"
        // events once the activity is destroyed.
        LiveEventBus.get("thireCar", ThireCarTeamVo.ThirdCarDetailVO::class.java)
            .observe(this, object : Observer<ThireCarTeamVo.ThirdCarDetailVO> {
                override fun onChanged(vo: ThireCarTeamVo.ThirdCarDetailVO?) {
                    vo?.let {
                        mCarLicense = it.carLicense
                        // A car picked from the third-party list replaces the car and fleet and
                        // forces isThird to 1. Driver fields keep whatever they held before.
                        mCarId = it.thirdCarId.toString()
                        mWayId = it.thirdFleetId
                        mWayName = it.thirdFleetName
                        isThird = 1
                        selectThirdCarUi()
                    }
                }

            })
    }
}
