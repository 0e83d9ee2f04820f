package zxm.android.car.company.cardispatch.plushtask

import com.blankj.utilcode.util.LogUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupPosition
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import org.apache.commons.lang3.time.DateUtils
import org.joda.time.DateTime
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.cardispatch.plushtask.adapter.OrderClientFootMsgAdapter
import zxm.android.car.company.cardispatch.plushtask.adapter.OrderHandPublishAdapter
import zxm.android.car.company.cardispatch.plushtask.model.NewTaskModel
import zxm.android.car.company.cardispatch.popu.CarCircleBottomPopup
import zxm.android.car.company.cardispatch.popu.PriceItemBottomPopup
import zxm.android.car.company.cardispatch.vo.FeeTemplateVo
import zxm.android.car.company.cardispatch.vo.TaskDetailVo
import zxm.android.car.company.order.dialog.AddOrderTimePopup

// This file shows one part of the NewPlushTaskActivity class. The part covers the
// rendering of the rental task's fee and time entries, the time and price pickers,
// and the recalculation of rental days and end times.
// Members used here but declared in other parts of the class:
//   fun getShowQType(): Int
//   fun getSelectdataMap(): HashMap<Int, List<FeeTemplateVo>>
//   fun setCustFeeTemplateData(tempType: Int, custFeeTemplateList: List<FeeTemplateVo>)
//   fun setPeerFeeTemplateData(tempType: Int, peerFeeTemplateList: List<FeeTemplateVo>)
//   private fun notifyFootMsgAdapterItemPosChanged(pos: Int)
//   fun getClientFootLists(): List<NewTaskModel>
//   fun getPlshTaskViewModel(): PlshTaskViewModel
class NewPlushTaskActivity : SyBaseActivity() {

    private var showQType=1

    private var wayId: String? = null
    private var wayName: String? = null
    private var carLicense: String? = null
    private lateinit var parameMap: MutableMap<String, String>
    private var orderId: String? = null

    private lateinit var clientFootLists: MutableList<NewTaskModel>

    private lateinit var orderClientFootAdapter: OrderClientFootMsgAdapter
    private lateinit var handPublishAdapter: OrderHandPublishAdapter
    private lateinit var handPublishlist: MutableList<NewTaskModel>
    private var mCarCircleBottomPopup: CarCircleBottomPopup? = null
    var groupInfoList: List<TaskDetailVo.GroupInfoList>? = null

    private var priceAllBottomPopup: PriceItemBottomPopup? = null

    val mSimpleDateFormat = SimpleDateFormat()
    private lateinit var df:SimpleDateFormat

    private var qryType:Int = 0


    private fun createSchdeCarView(){
        val isOwn = intent.getIntExtra("newIsOwm", 0)
        // 是否系统任务列表过来的
        val isSystem = intent.getBooleanExtra("isSystem", false)

        // Reset first so a later call does not keep the third-party flag; it becomes 1 only for a
        // non-system entry with isOwn equal to 2.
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



    private fun deleteDrive() {
        // Captured before the list is cleared, so an entered rental fee survives the rebuild.
        val rentalFeeList = handPublishlist.filter { it.title == "租车费用" }

        handPublishlist.clear()

        handPublishlist.add(NewTaskModel("车牌号", "请选择出行车辆").apply {
            isEdit = false
            ext = "$carLicense"
            content = carLicense
        })
        handPublishlist.add(NewTaskModel("外调公司", wayName).apply {
            isEdit = false
            // ext is set only when wayId is non-null.
            wayId?.run { ext = this }
        })
        val ext = if (rentalFeeList.isNotEmpty() && rentalFeeList[0].ext.isNotEmpty()) {
            rentalFeeList[0].ext
        } else {
            "请输入租车费用"
        }
        handPublishlist.add(NewTaskModel("租车费用", ext).apply {
            // The placeholder is only display text; ext stays unset when no fee was entered.
            if ("请输入租车费用" != ext) {
                this.ext = ext
            }
            unit = "元/天"
        })
        handPublishAdapter.notifyDataSetChanged()
    }


    private fun showQ(showQType:Int,ishtml:Boolean,title:String){
        // No price popup is shown when mUseWay is 4.
        if(plshTaskViewModel.mUseWay==4){
            return
        }

        // Stored so the popup callback, which reads getShowQType(), applies the selection to the
        // right template type.
        this.showQType=showQType
        priceAllBottomPopup= createAllPricePopu(title,showQType,ishtml)
        val p= XPopup.Builder(this)
            .popupPosition(PopupPosition.Bottom)
            .hasStatusBarShadow(true)
            .enableDrag(true)
            .dismissOnBackPressed(true)


        p.asCustom(priceAllBottomPopup as BasePopupView).show()
    }

    private fun createAllPricePopu(title:String,showQType:Int,ishtml:Boolean): PriceItemBottomPopup {
        return PriceItemBottomPopup(title,showQType,object:PriceItemBottomPopup.Call{
            override fun call(selectMap: HashMap<String, String>) {
                // An empty selection keeps the previous templates and the stored selection.
                if(!selectMap.isEmpty()){
                    // Type 1 feeds the customer fee templates and type 2 the peer ones; other
                    // types are ignored.
                    if(getShowQType()==1){
                        val zks=ArrayList<FeeTemplateVo>()
                        for ((key, value) in selectMap) {
                            zks.add(FeeTemplateVo().apply {
                                // Keys must be numeric ids, or toInt throws NumberFormatException.
                                // Item order follows HashMap iteration.
                                itemId=key.toInt();
                                itemName=value
                                isSelected=1
                            })
                        }
                        setCustFeeTemplateData(getShowQType(),zks)
                        getSelectdataMap()[getShowQType()]=zks
                    }
                    if(getShowQType()==2){
                        val zks=ArrayList<FeeTemplateVo>()
                        for ((key, value) in selectMap) {
                            zks.add(FeeTemplateVo().apply {
                                itemId=key.toInt();
                                itemName=value
                                isSelected=1
                            })
                        }
                        setPeerFeeTemplateData(getShowQType(),zks)
                        getSelectdataMap()[getShowQType()]=zks
                    }
                }
            }

        },this,ishtml).also { priceAllBottomPopup = it }
    }

    private fun checkHousSelectCar(atime: String): Int {

        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val date = sdf.parse(atime)
        val cale = Calendar.getInstance()
        //往后延顺2小时
        cale.add(Calendar.HOUR, 2)
        // Same two-hour rule as check2Hous, returning 2 or 1 without touching qryType or querying.
        return if (cale.time.after(date)) 2 else 1
    }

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

    internal fun check2Hous() {
        //开始用车时间 列表
        val beginTimeList = clientFootLists.filter {   it.title == "开始用车时间"  }

        if (beginTimeList.isNotEmpty()) {
            //开始时间的内容
            val ext = beginTimeList[0].ext
            check2Hous(ext)
        }
    }

    var mStartTime: String?=null
    var mEndTime: String?=null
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

                    // Both ext and content are set, because calculateDay checks content and
                    // computes from ext.
                    beginTimeList[0].ext = str
                    beginTimeList[0].content = str
                    notifyFootMsgAdapterItemPosChanged(getClientFootLists().indexOf(beginTimeList[0]))

                }
                // Recomputes days, end time and the two-hour rule from the new start.
                calculateDay(str)

            }
        },this,mStartTime,false)).show()


    }

    fun check2Hous(startTime: String) {
        // An empty start leaves qryType unchanged and skips the query.
        if(startTime.isEmpty()){
            return
        }
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
        // Throws ParseException if the text does not match "yyyy-MM-dd HH:mm".
        val date = sdf.parse(startTime)
        val cale = Calendar.getInstance()
        //往后延顺2小时
        cale.add(Calendar.HOUR, 2)
        // True when the start is less than two hours from now. With now at 10:00, a start at 11:30
        // gives 2 and one at 12:30 gives 1; exactly 12:00 is not "after", so it gives 1.
        if (cale.time.after(date)) {
            qryType=2
        } else {
            qryType=1
            // The district list is queried only for starts at least two hours away.
            plshTaskViewModel.queryDistList(parameMap["startAddrAdCode"] )
        }
    }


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

                        // Compares start and end to the minute; a result of 1 means the start is
                        // later than the end, so the end time and day count are cleared.
                        val dayResult = DateUtils.truncatedCompareTo(
                            mSimpleDateFormat.parse(startTimeList[0].content)
                            , mSimpleDateFormat.parse(endTimeList[0].content)
                            , Calendar.MINUTE
                        )
                        if (dayResult == 1) {
                            // 重置结束时间
                            endTimeList[0].apply {
                                // The value lives in ext and is cleared, while content gets the
                                // placeholder text shown in the row.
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
                            notifyFootMsgAdapterItemPosChanged(getClientFootLists().indexOf(daysList[0]))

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

        // This runs after the day count, so an end time derived from the lease term overwrites the
        // one the days were just computed from.
        val zulinL= clientFootLists.filter {   it.title ==  "租期"   }
        // 按租期（月）从开始时间推算预计结束时间
        if (zulinL.isNotEmpty() && endTimeList.isNotEmpty()) {
            val zulin=zulinL[0].ext
            // An empty or "0" lease term clears the end time to "" in both fields, not to the
            // placeholder.
            if(zulin.isNotEmpty()&&"0"!=zulin&&str.isNotEmpty()){
                // Adds whole months to the start and keeps hour and minute; a start on the 31st
                // lands on the last day of a shorter month. A non-numeric term throws
                // NumberFormatException.
                val date = DateTime(df.parse(str)).plusMonths(zulin.toInt())
                val time =date.toString("yyyy-MM-dd HH:mm")

                endTimeList[0].apply {
                    ext = time
                    content = time
                }
                notifyFootMsgAdapterItemPosChanged(getClientFootLists().indexOf(endTimeList[0]))
            }else{
                endTimeList[0].apply {
                    ext = ""
                    content = ""
                }
                notifyFootMsgAdapterItemPosChanged(getClientFootLists().indexOf(endTimeList[0]))
            }
        }


        // Runs on every path, so a new start time always re-evaluates the two-hour rule.
        check2Hous()
    }
    /**
     * Unlike calculateDay, this neither checks that the start precedes the end nor applies the
     * lease term.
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

                    // A zero or empty day count clears the end time, so the user must pick it
                    // again.
                    if (rentalDays.isNotEmpty() && "0" != rentalDays) {

                        daysList[0].apply {
                            ext = rentalDays
                            content = rentalDays
                        }
                        notifyFootMsgAdapterItemPosChanged(getClientFootLists().indexOf(daysList[0]))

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

}
