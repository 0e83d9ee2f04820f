package zxm.android.car.company.cardispatch.plushtask

import android.content.Intent
import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView
import com.hjq.toast.ToastUtils
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.cardispatch.dto.CarDispathcIntentDto
import zxm.android.car.company.cardispatch.newfragment.CardispatchActivity
import zxm.android.car.company.cardispatch.plushtask.adapter.OrderClientCostAdapter
import zxm.android.car.company.cardispatch.plushtask.adapter.OrderClientFootMsgAdapter
import zxm.android.car.company.cardispatch.plushtask.adapter.OrderHandPublishAdapter
import zxm.android.car.company.cardispatch.plushtask.hodel.TaskDetailsHodel
import zxm.android.car.company.cardispatch.plushtask.model.NewTaskModel
import zxm.android.car.company.cardispatch.vo.TaskDetailVo
import zxm.android.car.company.order.vo.QueryOrderInfoVo

class NewPlushTaskActivity : SyBaseActivity() {

    private val parameMap: MutableMap<String, String> = HashMap()

    private lateinit var taskDetailsHodel: TaskDetailsHodel

    val handPublishlist: MutableList<NewTaskModel> = ArrayList()

    val clientCostList: MutableList<NewTaskModel> = ArrayList()//费用集合

    val clientFootLists: MutableList<NewTaskModel> = ArrayList()//客户信息集合
    var clientCostPostion = 0//计费模板点击
    private var fromType:Int=0
    private var orderId: String? =null

    var driverBtnPos = 0//选择接车人时点击的对象
    var manualPostion = 0//选择接车人时点击的对象

    private val orderClientFootAdapter: OrderClientFootMsgAdapter = OrderClientFootMsgAdapter(clientFootLists)

    val orderClientCostAdapter: OrderClientCostAdapter = OrderClientCostAdapter(clientCostList)

    val handPublishAdapter: OrderHandPublishAdapter = OrderHandPublishAdapter(handPublishlist)
    /**
     * 客户信息
     */
    private fun initclientMessage() {
        val mRecyclerView: RecyclerView = findViewById(R.id.client_msg_rv)
        configRv(mRecyclerView)
        mRecyclerView.adapter = orderClientFootAdapter
        // The clicked row is stored before dispatch, so any popup or address picker opened below
        // can tell which row to update. Row 4 has no action in any mode.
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
                        // content is force-unwrapped, so a row with a null content throws here
                        // instead of opening the picker.
                        startAddressSelect(trim!!, 3, 30006)
                    }
                    6 -> {
                        //下车地点
                        val trim =
                            clientFootLists[position].content
                        startAddressSelect(trim!!, 4, 30007)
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
                    // In mode 2, rows are found by title rather than by position, and their ext
                    // value is passed instead of content. If both titles are present, two pickers
                    // are started, both with request code 30006.
                    5 -> {
                        //上车地点
                        val filter =
                            clientFootLists.filter { it.title == "提车地点" }
                        if (!filter.isNullOrEmpty())
                            startAddressSelect(filter[0].ext, 3, 30006)
                        val filter1 =
                            clientFootLists.filter { it.title == "送车地点" }
                        if (!filter1.isNullOrEmpty())
                            startAddressSelect(filter1[0].ext, 3, 30006)
                    }
                    // Both lookups return under request code 30007, even though the 接车地点 row is
                    // opened with type 3 rather than 4.
                    6 -> {
                        //下车地点
                        val filter =
                            clientFootLists.filter { it.title == "还车地点" }
                        if (!filter.isNullOrEmpty()) {
                            startAddressSelect(filter[0].ext, 4, 30007)
                        }
                        val filter1 =
                            clientFootLists.filter { it.title == "接车地点" }
                        if (!filter1.isNullOrEmpty()) {
                            startAddressSelect(filter1[0].ext, 3, 30007)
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
                        startAddressSelect(trim!!, 3, 30006)
                    }
                    6 -> {
                        //下车地点
                        val trim =
                            clientFootLists[position].content
                        startAddressSelect(trim!!, 4, 30007)
                    }
                }
            }
            // Mode 4 has no case for row 3, so tapping the end-time row does nothing here.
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

                    // If both titled rows exist, two pickers are started, and content is
                    // force-unwrapped for each.
                    5 -> {
                        //上车地点
                        val filter =
                            clientFootLists.filter { it.title == "用车地点" }
                        if (!filter.isNullOrEmpty())
                            startAddressSelect(filter[0].content!!, 3, 30006)
                        val filter1 =
                            clientFootLists.filter { it.title == "送车地点" }
                        if (!filter1.isNullOrEmpty())
                            startAddressSelect(filter1[0].content!!, 3, 30006)
                    }
                    6 -> {
                        //下车地点
                        val filter =
                            clientFootLists.filter { it.title == "接车地点" }
                        if (!filter.isNullOrEmpty())
                            startAddressSelect(filter[0].content!!, 3, 30007)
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
        // Only row 0 opens the all-inclusive pricing template, and only in modes 1 to 3. In mode 4
        // a tap only records the position.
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

    private fun selectCar() {
        // fromType 3 turns car selection off entirely.
        if (fromType == 3) return
        // With an order id, the filter comes from the queried order. Without one, it comes from
        // the loaded task detail.
        if (!orderId.isNullOrEmpty()) {
            val queryOrderInfoVo: QueryOrderInfoVo? =
                plshTaskViewModel.queryOrderInfoVo
            if (queryOrderInfoVo != null) {

                val qryTypeAm: String = queryOrderInfoVo.startDate
                // A result of 0 means the start date gives no usable time, so the user is prompted
                // and nothing is launched.
                val am = checkHousSelectCar(qryTypeAm)
                if (am == 0) {
                    ToastUtils.show("请选择用车时间")
                    return
                }
                val dto = CarDispathcIntentDto()
                dto.qryType = am
                dto.seatsId = (queryOrderInfoVo.seatsId)
                // Because toString() is called on a nullable String?, a missing seriesId is sent
                // as the literal text "null" and not as null.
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
                // This branch always marks the car as owned. The task-detail branch takes the flag
                // from the view model instead.
                dto.isOwn = "1"

                val intent = Intent(this@NewPlushTaskActivity, CardispatchActivity::class.java)
                // The cast makes Kotlin pick the Parcelable overload of putExtra.
                intent.putExtra("CarDispathcIntentDto", dto as Parcelable)
                // Order type 2 maps to fromType 1. Every other type maps to 2.
                if (plshTaskViewModel.mOrderType == 2) {
                    intent.putExtra("fromType", 1)
                } else {
                    intent.putExtra("fromType", 2)
                }
                // Only the order branch sets this flag, so the task-detail branch launches without
                // it.
                intent.putExtra("isNewPlushTask", true)
                // Both branches use request code 99, so the result handler cannot tell from the
                // code alone which branch started it.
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
                // With no order detail, the dto is sent carrying only isOwn.
                if (orderDetail != null) {
                    // A null id becomes the text "null", for example a null seatsId gives "null".
                    dto.seatsId = (orderDetail?.seatsId?.toString()).toString()
                    dto.seriesId = (orderDetail?.seriesId?.toString()).toString()
                    dto.brandId = (orderDetail?.brandId?.toString()).toString()
                    dto.startDate = orderDetail?.startDate
                    dto.preEndDate = orderDetail?.preEndDate
                    // Each id list holds exactly one element, which may be the text "null".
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

}
