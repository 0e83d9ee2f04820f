/*
 * Turns a task-detail payload from the event bus into the task screen's state and into lists of
 * display rows. init switches the host activity into read-only detail mode when it carries a task
 * id, wires the edit and cancel controls, then subscribes to "queryTaskDetail". Each TaskDetailVo
 * delivered there is stored in mTaskDetailVo and spread into activity fields, the view model, and
 * NewTaskModel lists posted on "orderDeatails", "clientTripMessage", "clientcostdetails", "Manual"
 * and "Akey". The show builders read mTaskDetailVo and mUseWay, so they depend on the observer
 * setting both first, and the two fee-item helpers also refill the activity's selection lists and
 * FeeTemplateRequst.allSelectMap. cancelOrdeleteTask picks a cancel or delete endpoint from the
 * task state and closes the screen on success.
 */
package zxm.android.car.company.cardispatch.plushtask.hodel

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.hjq.toast.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import java.util.ArrayList
import java.util.HashMap
import zxm.android.car.R
import zxm.android.car.company.car.CarLevelUtils
import zxm.android.car.company.cardispatch.FeeTemplateRequst
import zxm.android.car.company.cardispatch.plushtask.NewPlushTaskActivity
import zxm.android.car.company.cardispatch.plushtask.TaskTimeUtils
import zxm.android.car.company.cardispatch.plushtask.model.NewTaskModel
import zxm.android.car.company.cardispatch.vo.FeeTemplateVo
import zxm.android.car.company.cardispatch.vo.TaskDetailVo
import zxm.android.car.config.BroadcastFlag
import zxm.android.car.config.CommonRequest
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.util.DialogUtil
import zxm.util.GsonUtil

/**
 * 任务详情页
 */
class TaskDetailsHodel(var activity: NewPlushTaskActivity) {

    /**
     * Copied from taskDetail.pubType on every event and mirrored into activity.pubType. A value of
     * 1 sends the observer into the manual or automatic publish builders. Any other value takes
     * the branch that relabels the radio pair and reads autopubRecord.pubType instead.
     */
    var pubType: Int = 0

    /**
     * Holds the order's useWay (1 to 4) from the latest event, and the four show builders choose
     * their row set by it. It starts at 0, which matches no when branch, so nothing keyed on it is
     * posted until an event carrying orderDetail arrives.
     */
    var mUseWay = 0

    /**
     * 基本信息
     */
    var mTaskDetailVo: TaskDetailVo? = null


    /**
     * 取消任务/删除任务
     */
    internal fun cancelOrdeleteTask(taskId: String, isOwn: String) {
        // The request body is the JSON of exactly two keys, taskId and isOwn. When called from the
        // cancel_tv handler, isOwn is taskDetail.isOwn from the latest event, or "" before any
        // event.
        val bizParameters = HashMap<String, String>()
        bizParameters["taskId"] = taskId
        bizParameters["isOwn"] = isOwn
        val content = GsonUtil.toJson(bizParameters)
        // The loading dialog is only created here. It is shown in onStart, so the early return
        // below never shows it.
        val dialog = DialogUtil.createAVLoadingDialog(activity, "提交中...", "请稍后")
        var api = ""
        // The state is read from the view model's TaskDetailVo, not from this class's
        // mTaskDetailVo. A null or empty state returns before any request is made.
        val status = activity.plshTaskViewModel.mTaskDetailVo?.taskDetail?.state
        if (status.isNullOrEmpty()) return
        // A non-numeric state makes toInt throw here, and nothing in this method catches it, so
        // the call ends without a request.
        val stateNum = status.toInt()
        // States 1, 2, 3, 6, 7 and 8 relabel cancel_tv and target API.cancelTask, and state 5
        // targets API.deleteTask. For example, state "7" becomes 7, matches this list, and the
        // post goes to the cancel endpoint.
        if (stateNum == 1 || stateNum == 2 || stateNum == 3 || stateNum == 6 || stateNum == 7 || stateNum == 8) {
            activity.findViewById<TextView>(R.id.cancel_tv).text = "取消任务"
            api = API.cancelTask
        }
        if (stateNum == 5) {
            activity.findViewById<TextView>(R.id.cancel_tv).text = "删除任务"
            api = API.deleteTask
        }
        // HoCallback drives the dialog: onStart shows it before the request and onFinish dismisses
        // it afterwards. The same stateNum is captured by the callbacks, so the result toast
        // matches the endpoint chosen above.
        OkgoNet.instance.post(api, content, object : HoCallback<Any>() {
            override fun onStart() {
                super.onStart()
                dialog.show()
            }

            override fun onFinish() {
                super.onFinish()
                dialog.dismiss()

            }

            // On failure only a toast is shown. The screen stays open and no refresh broadcast is
            // sent, so the task list is left as it was.
            override fun onErrorResponse(err: String) {
                ToastUtils.show(errtisp)
            }

            // The success toast is chosen with the same state tests used to pick the endpoint. A
            // cancelled task therefore reports a cancel and a deleted one reports a delete.
            override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                if (stateNum == 1 || stateNum == 2 || stateNum == 3 || stateNum == 6 || stateNum == 7 || stateNum == 8) {
                    ToastUtils.show("取消任务成功")
                }
                if (stateNum == 5) {
                    ToastUtils.show("删除任务成功")
                }
                // 刷新任务管理列表页
                activity.sendBroadcast(Intent(BroadcastFlag.TaskListActivity_Action_Refresh))
                // The refresh broadcast goes out before finish, so the task list receiver is told
                // to reload by the time this screen closes.
                activity.finish()
            }
        })
    }

    /**
     * 初始化
     */
    fun init() {
        // Detail mode applies only when the activity was opened with a non-empty taskId_2.
        // Otherwise the create form is left as laid out, and only the bus subscription at the end
        // runs.
        if (!activity.taskId_2.isNullOrEmpty()) {
            // In detail mode the confirm button is hidden and the edit entry, the t_view overlay
            // and the menu are shown. This keeps the form read-only until the user chooses to
            // edit.
            activity.findViewById<Button>(R.id.onClick_confirm_btn).gone()
            activity.findViewById<TextView>(R.id.title_tv).text = "任务详情"
            activity.findViewById<TextView>(R.id.edit_tv).visible()
            val t_view = activity.findViewById<View>(R.id.t_view)
            t_view.visible()
            activity.findViewById<LinearLayout>(R.id.memu_ll).visible()

            val edit_tv = activity.findViewById<TextView>(R.id.edit_tv)
            // Entering edit mode restores the confirm button and hides the overlay. That uncovers
            // the form fields beneath, so they can be tapped again.
            edit_tv.setOnClickListener {
                // 进入编辑状态
                activity.findViewById<Button>(R.id.onClick_confirm_btn).visible()
                activity.findViewById<View>(R.id.t_view).gone()
            }

            // This is the same t_view shown above. The empty listener makes the overlay consume
            // taps, so while it is visible the fields under it cannot receive clicks.
            val t_view_v = activity.findViewById<View>(R.id.t_view)
            // 拦截点击
            t_view_v.setOnClickListener { }

            val cancel_tv = activity.findViewById<TextView>(R.id.cancel_tv)
            // mTaskDetailVo is read at tap time rather than at init, so isOwn reflects whichever
            // detail event arrived last.
            cancel_tv.setOnClickListener {
                cancelOrdeleteTask(activity.taskId_2 ?: "", mTaskDetailVo?.taskDetail?.isOwn ?: "")
            }
            // When resetTask is 1, the screen opens straight in edit mode by simulating a tap on
            // edit_tv, and the cancel entry is hidden. The listener therefore has to be set before
            // this call.
            if (activity.resetTask == 1) {
                activity.findViewById<TextView>(R.id.edit_tv).performClick()
                activity.findViewById<TextView>(R.id.cancel_tv).gone()
            }
        }

        // The subscription is made in both create and detail mode. It runs after the listeners so
        // that a detail event cannot arrive before the controls it updates are wired.
        registeredBus()
    }

    /**
     * 注册EventBus
     */
    private fun registeredBus() {
        // The observer is bound to the activity's lifecycle, so the activity must be a
        // LifecycleOwner. Every post on "queryTaskDetail" reruns the whole handler and rebuilds
        // and reposts every row list.
        LiveEventBus.get<TaskDetailVo>("queryTaskDetail", TaskDetailVo::class.java)
                .observe(activity as LifecycleOwner, object : Observer<TaskDetailVo> {
                    override fun onChanged(t: TaskDetailVo?) {
                        // The field is assigned before the null check, so a null event clears the
                        // stored details and stops here. Later taps of cancel then send an empty
                        // isOwn.
                        mTaskDetailVo = t
                        t ?: return
                        // The three order, trip and cost builders run only when orderDetail
                        // exists. mUseWay and the view model's useWay and hasDriver are set first,
                        // because those builders branch on them.
                        if (t.orderDetail != null) {
                            activity.plshTaskViewModel.mUseWay = t.orderDetail.useWay
                            activity.plshTaskViewModel.mHasDriver = t.orderDetail.hasDriver
                            mUseWay = t.orderDetail.useWay
                            showOrderDetails()
                            showClientFootMsg()
                            showClientCostItem()
                        }
                        // The car, driver and driver id are copied onto the activity on every
                        // event, whatever the publish branch taken below.
                        activity.carId = t.taskDetail.carId
                        activity.driver = t.taskDetail.driver
                        activity.driverId = t.taskDetail.driverId // 司机id
                        // schedulType is compared as the string "1" further down. Any other value,
                        // including null, is treated as automatic publishing.
                        val schedulType = t.taskDetail?.schedulType // 1 人工发布 2 自动发布
                        // pubType must be present in taskDetail; !! throws NullPointerException
                        // inside the observer if it is null.
                        pubType = t.taskDetail?.pubType!!
                        activity.pubType = pubType

                        activity.plshTaskViewModel.mCarPickType = t.orderDetail.carPickType
                        // mIsOwn is true for every isOwn value except "0", including null or
                        // empty. showHandPublish reads it, which is why it is set before that
                        // builder runs.
                        activity.plshTaskViewModel.mIsOwn = t.taskDetail.isOwn != "0"
                        activity.plshTaskViewModel.mOrderType = t.orderDetail.orderType
                        // For orderType 2 only fixed rows are built: a plate row and, when
                        // driverId is non-empty, a driver row. Both are posted on "Manual", and
                        // the radio setup is skipped.
                        if (t.orderDetail.orderType == 2) {
                            // 展示固定信息
                            var info = ArrayList<NewTaskModel>()
                            // 车牌号
                            var taskModel = NewTaskModel("车牌号", t.taskDetail.carLicense)
                            taskModel.goneArr = true
                            taskModel.ext = t.taskDetail.carLicense
                            info.add(taskModel)
                            // The driver row keeps the driver id in ext while showing the name as
                            // content, so a consumer can read either value.
                            if (!t.taskDetail.driverId.isNullOrEmpty()) { // 司机
                                taskModel = NewTaskModel("司机", t.taskDetail.driver)
                                taskModel.goneArr = true
                                taskModel.ext = t.taskDetail.driverId
                                info.add(taskModel)
                            }
                            LiveEventBus.get<ArrayList<NewTaskModel>>("Manual").post(info)
                        } else {
                            // With pubType 1, schedulType decides the builder, and both radio
                            // buttons are set explicitly. activity.schedulType gets 1 or 2 in the
                            // same step, keeping the checked button and the stored value in step.
                            if (pubType == 1) {
                                if (schedulType == "1") { // 人工
                                    showHandPublish()
                                    activity.findViewById<RadioButton>(R.id.manual_rb).isChecked = true
                                    activity.findViewById<RadioButton>(R.id.akey_rb).isChecked = false
                                    activity.schedulType = 1
                                } else { // 自动发布
                                    showAkeyPublish()
                                    activity.findViewById<RadioButton>(R.id.akey_rb).isChecked = true
                                    activity.findViewById<RadioButton>(R.id.manual_rb).isChecked = false
                                    activity.schedulType = 2
                                }
                            } else {
                                // Other pubType values reuse the same two radio buttons under
                                // different labels. autopubRecord.pubType 2 checks manual_rb and
                                // stores schedulType 1, and every other value checks akey_rb and
                                // stores 2.
                                activity.findViewById<TextView>(R.id.schedul_tv).text = "任务类型"
                                activity.findViewById<RadioButton>(R.id.manual_rb).text = "顺风车"
                                activity.findViewById<RadioButton>(R.id.akey_rb).text = "套单车"
                                // autopubRecord is dereferenced directly here, so this branch
                                // needs it present in the event.
                                if (t.autopubRecord.pubType == 2) {
                                    activity.findViewById<RadioButton>(R.id.manual_rb).isChecked = true
                                    activity.findViewById<RadioButton>(R.id.akey_rb).isChecked = false
                                    activity.schedulType = 1
                                } else {
                                    activity.findViewById<RadioButton>(R.id.akey_rb).isChecked = true
                                    activity.findViewById<RadioButton>(R.id.manual_rb).isChecked = false
                                    activity.schedulType = 2
                                }
                                // 展示固定信息
                                val info = ArrayList<NewTaskModel>()
                                // 总费用
                                val rentFee = t.autopubRecord.rentFee
                                var taskModel = NewTaskModel("总费用", rentFee)
                                taskModel.unit = "元/天"
                                taskModel.ext = t.autopubRecord.rentFee
                                taskModel.goneArr = true
                                info.add(taskModel)
                                LiveEventBus.get<ArrayList<NewTaskModel>>("Manual").post(info)
                            }
                        }
                        // The raw state string is passed on once all row lists for this event have
                        // been posted.
                        activity.setStatus(t.taskDetail.state) // 任务状态
                        // For orderType 2 the whole scheduling layout is hidden, since that case
                        // built only the fixed rows above.
                        if (t.orderDetail?.orderType == 2) {
                            activity.findViewById<LinearLayout>(R.id.schedul_layout).gone()
                        }
                    }
                })
    }

    /**
     * 展示用车信息
     */
    private fun showOrderDetails() {
        // Builds the "orderDeatails" rows from orderDetail by useWay. A useWay outside 1 to 4
        // matches no branch and posts nothing.
        mTaskDetailVo ?: return
        // Any exception, such as a missing "car_num_interval" map or a null orderDetail, is caught
        // below. In that case no rows are posted for this event and the observer carries on with
        // the next builder.
        try {
            val orderDetail = mTaskDetailVo!!.orderDetail
            when (orderDetail.useWay) {
                1 -> { // 散租
                    val mInfo = ArrayList<NewTaskModel>()
                    // 关联订单
                    val orderId = orderDetail.orderId
                    var taskModel = NewTaskModel("关联订单", orderId)
                    mInfo.add(taskModel)
                    // 用车方式
                    taskModel = NewTaskModel("用车方式", "散租")
                    mInfo.add(taskModel)
                    // 用车单位
                    val wayName = orderDetail.wayName
                    taskModel = NewTaskModel("用车单位", wayName)
                    mInfo.add(taskModel)
                    // 座位数
                    val seatsId = orderDetail.seatsId
                    // Seats are looked up by seatsId converted to a string key, so seatsId 5 reads
                    // key "5". An absent key gives a null label, while an absent map throws
                    // through !! and ends the method in the catch.
                    val seats = CommonRequest.map["car_num_interval"]!!
                    taskModel = NewTaskModel("座位数", seats[seatsId.toString()])
                    mInfo.add(taskModel)
                    // 车型
                    val carFormName = CarLevelUtils.getcarFormName(orderDetail.carFormId, orderDetail.carLevelId)
                    // A seriesId of 0 overwrites seriesName on the shared orderDetail object
                    // itself. Every later reader of this TaskDetailVo therefore sees the
                    // replacement text too.
                    if (orderDetail.seriesId == 0) {
                        orderDetail.seriesName = "任意品牌"
                    }
                    taskModel = NewTaskModel("车型", carFormName)
                    mInfo.add(taskModel)
                    // 品牌车型
                    taskModel = NewTaskModel("品牌车型", orderDetail.seriesName)
                    mInfo.add(taskModel)
                    // One list is posted per event, and only after all rows have been added, so a
                    // throw partway through posts nothing.
                    LiveEventBus.get<ArrayList<NewTaskModel>>("orderDeatails").post(mInfo)
                }
                // The self-drive rows are the same six as the first branch, with only the use-way
                // label changed.
                2 -> { // 自驾
                    val mInfo = ArrayList<NewTaskModel>()
                    // 关联订单
                    val orderId = orderDetail.orderId
                    var taskModel = NewTaskModel("关联订单", orderId)
                    mInfo.add(taskModel)
                    // 用车方式
                    taskModel = NewTaskModel("用车方式", "自驾")
                    mInfo.add(taskModel)
                    // 用车单位
                    val wayName = orderDetail.wayName
                    taskModel = NewTaskModel("用车单位", wayName)
                    mInfo.add(taskModel)
                    // 座位数
                    val seatsId = orderDetail.seatsId
                    val seats = CommonRequest.map["car_num_interval"]!!
                    taskModel = NewTaskModel("座位数", seats[seatsId.toString()])
                    mInfo.add(taskModel)
                    // 车型
                    val carFormName = CarLevelUtils.getcarFormName(orderDetail.carFormId, orderDetail.carLevelId)
                    if (orderDetail.seriesId == 0) {
                        orderDetail.seriesName = "任意品牌"
                    }
                    taskModel = NewTaskModel("车型", carFormName)
                    mInfo.add(taskModel)
                    // 品牌车型
                    taskModel = NewTaskModel("品牌车型", orderDetail.seriesName)
                    mInfo.add(taskModel)
                    LiveEventBus.get<ArrayList<NewTaskModel>>("orderDeatails").post(mInfo)
                }
                // The pickup and drop-off rows add a flight number between the unit and the seat
                // count, making seven rows in all.
                3 -> { // 单接送
                    val mInfo = ArrayList<NewTaskModel>()
                    // 关联订单
                    val orderId = orderDetail.orderId
                    var taskModel = NewTaskModel("关联订单", orderId)
                    mInfo.add(taskModel)
                    // 用车方式
                    taskModel = NewTaskModel("用车方式", "单接/送")
                    mInfo.add(taskModel)
                    // 用车单位
                    val wayName = orderDetail.wayName
                    taskModel = NewTaskModel("用车单位", wayName)
                    mInfo.add(taskModel)
                    // 航班号
                    val flightNum = orderDetail.flightNum
                    taskModel = NewTaskModel("航班号", flightNum)
                    mInfo.add(taskModel)
                    // 座位数
                    val seatsId = orderDetail.seatsId
                    val seats = CommonRequest.map["car_num_interval"]!!
                    taskModel = NewTaskModel("座位数", seats[seatsId.toString()])
                    mInfo.add(taskModel)
                    // 车型
                    val carFormName = CarLevelUtils.getcarFormName(orderDetail.carFormId, orderDetail.carLevelId)
                    if (orderDetail.seriesId == 0) {
                        orderDetail.seriesName = "任意品牌"
                    }
                    taskModel = NewTaskModel("车型", carFormName)
                    mInfo.add(taskModel)
                    // 品牌车型
                    taskModel = NewTaskModel("品牌车型", orderDetail.seriesName)
                    mInfo.add(taskModel)
                    LiveEventBus.get<ArrayList<NewTaskModel>>("orderDeatails").post(mInfo)
                }
                // The long-lease rows end with a driver row. hasDriver 1 shows "是", and every
                // other value, including 0, shows "否".
                4 -> { // 长租
                    val mInfo = ArrayList<NewTaskModel>()
                    // 关联订单
                    val orderId = orderDetail.orderId
                    var taskModel = NewTaskModel("关联订单", orderId)
                    mInfo.add(taskModel)
                    // 用车方式
                    taskModel = NewTaskModel("用车方式", "长租")
                    mInfo.add(taskModel)
                    // 用车单位
                    val wayName = orderDetail.wayName
                    taskModel = NewTaskModel("用车单位", wayName)
                    mInfo.add(taskModel)
                    // 座位数
                    val seatsId = orderDetail.seatsId
                    val seats = CommonRequest.map["car_num_interval"]!!
                    taskModel = NewTaskModel("座位数", seats[seatsId.toString()])
                    mInfo.add(taskModel)
                    // 车型
                    val carFormName = CarLevelUtils.getcarFormName(orderDetail.carFormId, orderDetail.carLevelId)
                    if (orderDetail.seriesId == 0) {
                        orderDetail.seriesName = "任意品牌"
                    }
                    taskModel = NewTaskModel("车型", carFormName)
                    mInfo.add(taskModel)
                    // 品牌车型
                    taskModel = NewTaskModel("品牌车型", orderDetail.seriesName)
                    mInfo.add(taskModel)
                    // 是否含司机
                    val hasDriver = if (orderDetail.hasDriver == 1) "是" else "否"
                    taskModel = NewTaskModel("含司机", hasDriver)
                    mInfo.add(taskModel)
                    LiveEventBus.get<ArrayList<NewTaskModel>>("orderDeatails").post(mInfo)
                }
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 展示接送信息
     */
    private fun showClientFootMsg() {
        // Builds the "clientTripMessage" rows and also copies address and rider data into the
        // activity. Row layout depends on mUseWay, and values outside 1 to 4 post no rows,
        // although the copying above still happens.
        mTaskDetailVo ?: return
        try {
            val orderDetail = mTaskDetailVo!!.orderDetail
            // This sets mUseWay again from the same orderDetail, matching the value the observer
            // assigned just before.
            mUseWay = orderDetail.useWay
            // Without taskDetail the method returns here, before check2Hous and before any address
            // or rider data is copied.
            val taskDetail = mTaskDetailVo!!.taskDetail ?: return
            // check2Hous receives the task's start date before any rows are built.
            activity.check2Hous(taskDetail.startDate)
            // 判断司机
            val hasDriver = orderDetail.hasDriver
            // Start address fields go into parameMap only when the start ad code is non-empty.
            // With an empty code, any earlier entries in the map stay as they were. The end
            // address below follows the same rule.
            if (!orderDetail.startAddrAdCode.isNullOrEmpty()) {
                activity.parameMap["startAddr"] = orderDetail.startAddr
                activity.parameMap["startAddrAdCode"] = orderDetail.startAddrAdCode
                activity.parameMap["startLongitude"] = orderDetail.startLongitude
                activity.parameMap["startLatitude"] = orderDetail.startLatitude
            }
            if (!orderDetail.endAddrAdCode.isNullOrEmpty()) {
                activity.parameMap["endAddr"] = orderDetail.endAddr
                activity.parameMap["endAddrAdCode"] = orderDetail.endAddrAdCode
                activity.parameMap["endLongitude"] = orderDetail.endLongitude
                activity.parameMap["endLatitude"] = orderDetail.endLatitude
            }
            // The activity's rider list is replaced only when the order has riders. An empty or
            // null list leaves the activity's previous riders in place.
            if (!orderDetail.orderRidersList.isNullOrEmpty()) {
                activity.mOrderRidersList.clear()
                activity.mOrderRidersList.addAll(orderDetail.orderRidersList)
            }
            // Hourly-rental trip rows are non-editable except the itinerary and remark. The day
            // count is computed from the dates rather than read from the task.
            if (mUseWay == 1) { // 散租
                val mInfo = ArrayList<NewTaskModel>()
                // 用车人
                var taskModel = NewTaskModel("用车人", taskDetail.rider)
                taskModel.edit = false
                taskModel.ext = taskDetail.riderId
                mInfo.add(taskModel)
                // 联系方式
                taskModel = NewTaskModel("联系方式", taskDetail.riderTel)
                taskModel.edit = false
                mInfo.add(taskModel)
                // 开始用车时间
                taskModel = NewTaskModel("开始用车时间", taskDetail.startDate)
                taskModel.edit = false
                taskModel.ext = taskDetail.startDate
                mInfo.add(taskModel)
                // 预计结束时间
                taskModel = NewTaskModel("预计结束时间", taskDetail.preEndDate)
                taskModel.edit = false
                taskModel.ext = taskDetail.preEndDate
                mInfo.add(taskModel)
                // 用车天数
                val day = TaskTimeUtils.calculateDay(taskDetail.startDate, taskDetail.preEndDate)
                taskModel = NewTaskModel("用车天数", day)
                taskModel.unit = "天"
                mInfo.add(taskModel)
                // 出发地
                taskModel = NewTaskModel("出发地", taskDetail.startAddr)
                taskModel.edit = false
                taskModel.ext = taskDetail.startAddr
                mInfo.add(taskModel)
                // 目的地
                taskModel = NewTaskModel("目的地", taskDetail.endAddr)
                taskModel.edit = false
                taskModel.ext = taskDetail.endAddr
                mInfo.add(taskModel)
                // 详细行程
                var info = "请输入详细行程"
                if (!taskDetail.travelDetail.isNullOrEmpty()) {
                    info = taskDetail.travelDetail
                }
                taskModel = NewTaskModel("详细行程", info)
                taskModel.ext = info
                mInfo.add(taskModel)
                // 备注
                var remark = "请输入备注"
                if (!taskDetail.remark.isNullOrEmpty()) {
                    remark = taskDetail.remark
                }
                taskModel = NewTaskModel("备注", remark)
                taskModel.ext = remark
                mInfo.add(taskModel)
                LiveEventBus.get<ArrayList<NewTaskModel>>("clientTripMessage").post(mInfo)
            } else if (mUseWay == 2) { // 自驾
                // Self-drive trip rows take the day count straight from timePeriod and label the
                // two addresses according to carPickType.
                val mInfo = ArrayList<NewTaskModel>()
                // 用车人
                var taskModel = NewTaskModel("用车人", taskDetail.rider)
                taskModel.ext = taskDetail.riderId.toString()
                taskModel.edit = false
                mInfo.add(taskModel)
                // 联系方式
                taskModel = NewTaskModel("联系方式", taskDetail.riderTel)
                taskModel.edit = false
                mInfo.add(taskModel)
                // 开始用车时间
                taskModel = NewTaskModel("开始用车时间", taskDetail.startDate)
                taskModel.ext = taskDetail.startDate
                taskModel.edit = false
                mInfo.add(taskModel)
                // 预计结束时间
                taskModel = NewTaskModel("预计结束时间", taskDetail.preEndDate)
                taskModel.ext = taskDetail.preEndDate
                taskModel.edit = false
                mInfo.add(taskModel)
                // 用车天数
                taskModel = NewTaskModel("用车天数", taskDetail.timePeriod)
                taskModel.ext = taskDetail.timePeriod
                taskModel.edit = false
                taskModel.unit = "天"
                taskModel.goneArr = true
                mInfo.add(taskModel)
                // carPickType 1 labels startAddr and endAddr as pickup and return points. Any
                // other value labels the same two addresses as delivery and collection points.
                if (mTaskDetailVo!!.orderDetail.carPickType == 1) {
                    // 提车地点
                    taskModel = NewTaskModel("提车地点", taskDetail.startAddr)
                    taskModel.ext = taskDetail.startAddr
                    taskModel.edit = false
                    mInfo.add(taskModel)
                    // 还车地点
                    taskModel = NewTaskModel("还车地点", taskDetail.endAddr)
                    taskModel.ext = taskDetail.endAddr
                    taskModel.edit = false
                    mInfo.add(taskModel)
                } else {
                    // 送车地址
                    taskModel = NewTaskModel("送车地点", taskDetail.startAddr)
                    taskModel.edit = false
                    taskModel.ext = taskDetail.startAddr
                    mInfo.add(taskModel)
                    // 接车地址
                    taskModel = NewTaskModel("接车地点", taskDetail.endAddr)
                    taskModel.ext = taskDetail.endAddr
                    taskModel.edit = false
                    mInfo.add(taskModel)
                }
                // 备注
                taskModel = NewTaskModel("备注", taskDetail.remark)
                taskModel.ext = taskDetail.remark
                mInfo.add(taskModel)
                LiveEventBus.get<ArrayList<NewTaskModel>>("clientTripMessage").post(mInfo)
            } else if (mUseWay == 3) { // 单接送
                val mInfo = ArrayList<NewTaskModel>()
                // 用车人
                var taskModel = NewTaskModel("用车人", taskDetail.rider)
                taskModel.edit = false
                taskModel.ext = taskDetail.riderId
                mInfo.add(taskModel)
                // 联系方式
                taskModel = NewTaskModel("联系方式", taskDetail.riderTel)
                taskModel.edit = false
                mInfo.add(taskModel)
                // 开始用车时间
                taskModel = NewTaskModel("开始用车时间", taskDetail.startDate)
                taskModel.edit = false
                taskModel.ext = taskDetail.startDate
                mInfo.add(taskModel)
                // 预计结束时间
                taskModel = NewTaskModel("预计结束时间", taskDetail.preEndDate)
                taskModel.edit = false
                taskModel.ext = taskDetail.preEndDate
                mInfo.add(taskModel)
                // 用车天数
                val day = TaskTimeUtils.calculateDay(taskDetail.startDate, taskDetail.preEndDate)
                taskModel = NewTaskModel("用车天数", day)
                taskModel.unit = "天"
                mInfo.add(taskModel)
                // 出发地
                taskModel = NewTaskModel("出发地", taskDetail.startAddr)
                taskModel.edit = false
                taskModel.ext = taskDetail.startAddr
                mInfo.add(taskModel)
                // 目的地
                taskModel = NewTaskModel("目的地", taskDetail.endAddr)
                taskModel.edit = false
                taskModel.ext = taskDetail.endAddr
                mInfo.add(taskModel)
                // 详细行程
                var info = "请输入详细行程"
                if (!taskDetail.travelDetail.isNullOrEmpty()) {
                    info = taskDetail.travelDetail
                }
                taskModel = NewTaskModel("详细行程", info)
                taskModel.ext = info
                mInfo.add(taskModel)
                // 备注
                var remark = "请输入备注"
                if (!taskDetail.remark.isNullOrEmpty()) {
                    remark = taskDetail.remark
                }
                taskModel = NewTaskModel("备注", remark)
                taskModel.ext = remark
                mInfo.add(taskModel)
                LiveEventBus.get<ArrayList<NewTaskModel>>("clientTripMessage").post(mInfo)
            } else if (mUseWay == 4) {
                val mInfo = ArrayList<NewTaskModel>()
                // 乘车人
                var taskModel = NewTaskModel("乘车人", taskDetail.rider)
                taskModel.edit = false
                taskModel.ext = taskDetail.riderId.toString()
                mInfo.add(taskModel)
                // 联系方式
                taskModel = NewTaskModel("联系方式", taskDetail.riderTel)
                taskModel.edit = false
                mInfo.add(taskModel)
                // 开始用车时间
                taskModel = NewTaskModel("开始用车时间", taskDetail.startDate)
                taskModel.edit = false
                taskModel.ext = taskDetail.startDate
                mInfo.add(taskModel)
                // 租期
                taskModel = NewTaskModel("租期", taskDetail.timePeriod)
                // ext is set only when timePeriod is non-null, so a null period leaves the model's
                // default ext.
                if (taskDetail.timePeriod != null) {
                    taskModel.ext = taskDetail.timePeriod
                }
                taskModel.unit = "月"
                taskModel.goneArr = true
                mInfo.add(taskModel)
                // 预计结束时间
                taskModel = NewTaskModel("预计结束时间", taskDetail.preEndDate)
                taskModel.edit = false
                taskModel.ext = taskDetail.preEndDate
                taskModel.goneArr = true
                mInfo.add(taskModel)
                // hasDriver was read at the top of the method. A value of 0 gives separate
                // delivery and collection rows, and any other value gives a single usage location
                // row built from startAddr.
                if (hasDriver == 0) {
                    // 送车地址
                    taskModel = NewTaskModel("送车地点", taskDetail.startAddr)
                    taskModel.edit = false
                    mInfo.add(taskModel)
                    // 接车地址
                    taskModel = NewTaskModel("接车地点", taskDetail.endAddr)
                    taskModel.edit = false
                    mInfo.add(taskModel)
                } else {
                    // 用车地点
                    taskModel = NewTaskModel("用车地点", taskDetail.startAddr)
                    taskModel.edit = false
                    mInfo.add(taskModel)
                }
                // 备注
                taskModel = NewTaskModel("备注", taskDetail.remark)
                taskModel.ext = taskDetail.remark
                mInfo.add(taskModel)
                LiveEventBus.get<ArrayList<NewTaskModel>>("clientTripMessage").post(mInfo)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 展示客人费用明细
     */
    private fun showClientCostItem() {
        // Builds the "clientcostdetails" rows from the task's customer-side fees, by mUseWay.
        mTaskDetailVo ?: return
        val taskDetail = mTaskDetailVo!!.taskDetail
        // The order type is posted before the taskDetail null check. Listeners on
        // "eventbusOrderType" therefore get it even when the cost rows are skipped.
        LiveEventBus.get<Int>("eventbusOrderType").post(mTaskDetailVo!!.orderDetail.orderType)
        taskDetail ?: return
        try {
            when (mUseWay) {
                4 -> { // 长租
                    val mInfo = ArrayList<NewTaskModel>()
                    // 包含费用项
                    var ext = getCustFeeItem()
                    if (ext.isEmpty()) ext = "请选择包含费用项"
                    var taskModel = NewTaskModel("包含费用项", ext)
                    taskModel.edit = false
                    mInfo.add(taskModel)
                    // 租车费用
                    taskModel = NewTaskModel("租车费用", taskDetail.custRentFee)
                    taskModel.unit = "元/月"
                    taskModel.ext = taskDetail.custRentFee
                    taskModel.goneArr = true
                    mInfo.add(taskModel)
                    // The total fee is custRentFee times timePeriod, both parsed as doubles. For
                    // example "3000" and "6" give the row "18000.0". A non-numeric value throws,
                    // is caught here, and only this row is dropped.
                    try {
                        // 总费用
                        if (!taskDetail.timePeriod.isNullOrEmpty()) {
                            val mAllFee = taskDetail.custRentFee.toDouble() * taskDetail.timePeriod.toDouble()
                            taskModel = NewTaskModel("总费用", mAllFee.toString())
                            taskModel.unit = "元"
                            taskModel.goneArr = true
                            mInfo.add(taskModel)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // 限公里数
                    taskModel = NewTaskModel("限公里数", taskDetail.custMaxKilo)
                    taskModel.unit = "公里/月"
                    taskModel.ext = taskDetail.custMaxKilo
                    taskModel.goneArr = true
                    mInfo.add(taskModel)
                    // The total distance is custMaxKilo times timePeriod, for example "2000" and
                    // "6" give "12000.0". The pick fee row sits in the same try, so a parse
                    // failure on the distance drops both rows.
                    try {
                        // 总公里
                        if (!taskDetail.timePeriod.isNullOrEmpty()) {
                            val mAllKilo = taskDetail.custMaxKilo.toDouble() * taskDetail.timePeriod.toDouble()
                            taskModel = NewTaskModel("总公里", mAllKilo.toString())
                            taskModel.unit = "公里"
                            taskModel.goneArr = true
                            mInfo.add(taskModel)
                        }
                        // 接送车费用
                        if (mTaskDetailVo!!.orderDetail.hasDriver != 1) {
                            taskModel = NewTaskModel("接送车费用", taskDetail.pickFee)
                            taskModel.ext = taskDetail.pickFee
                            taskModel.content = taskDetail.pickFee
                            taskModel.unit = "元"
                            mInfo.add(taskModel)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    LiveEventBus.get<ArrayList<NewTaskModel>>("clientcostdetails").post(mInfo)
                }
                // Self-drive costs are per day and show no totals. The pick fee row depends on
                // carPickType rather than hasDriver.
                2 -> { // 自驾
                    val mInfo = ArrayList<NewTaskModel>()
                    // 包含费用项
                    var ext = getCustFeeItem()
                    if (ext.isEmpty()) ext = "请选择包含费用项"
                    var taskModel = NewTaskModel("包含费用项", ext)
                    taskModel.edit = false
                    mInfo.add(taskModel)
                    // 租车费用
                    taskModel = NewTaskModel("租车费用", taskDetail.custRentFee)
                    taskModel.unit = "元/天"
                    taskModel.goneArr = true
                    taskModel.ext = taskDetail.custRentFee
                    mInfo.add(taskModel)
                    // 限公里数
                    taskModel = NewTaskModel("限公里数", taskDetail.custMaxKilo)
                    taskModel.unit = "公里"
                    taskModel.goneArr = true
                    taskModel.ext = taskDetail.custMaxKilo
                    mInfo.add(taskModel)
                    // 接送车费用
                    if (mTaskDetailVo!!.orderDetail.carPickType != 1) {
                        taskModel = NewTaskModel("接送车费用", taskDetail.pickFee)
                        taskModel.unit = "元"
                        taskModel.ext = taskDetail.pickFee
                        taskModel.goneArr = true
                        mInfo.add(taskModel)
                    }
                    LiveEventBus.get<ArrayList<NewTaskModel>>("clientcostdetails").post(mInfo)
                }
                // Pickup and drop-off costs fall back to prompt text for the rent, "300" for the
                // distance and "9" for the hours when those fields are empty. Each fallback is
                // also stored as ext.
                3 -> { // 单接送
                    val mInfo = ArrayList<NewTaskModel>()
                    // 包含费用项
                    var ext = getCustFeeItem()
                    if (ext.isEmpty()) ext = "请选择包含费用项"
                    var taskModel = NewTaskModel("包含费用项", ext)
                    taskModel.edit = false
                    mInfo.add(taskModel)
                    // 租车费用
                    ext = if (!taskDetail.custRentFee.isNullOrEmpty()) {
                        taskDetail.custRentFee
                    } else {
                        "请输入租车费用"
                    }
                    taskModel = NewTaskModel("租车费用", ext)
                    taskModel.unit = "元/天"
                    taskModel.ext = ext
                    mInfo.add(taskModel)
                    // 限公里数
                    ext = if (!taskDetail.custMaxKilo.isNullOrEmpty()) {
                        taskDetail.custMaxKilo
                    } else {
                        "300"
                    }
                    taskModel = NewTaskModel("限公里数", ext)
                    taskModel.unit = "公里"
                    taskModel.ext = ext
                    mInfo.add(taskModel)
                    // 包含时长
                    ext = if (!taskDetail.custMaxTime.isNullOrEmpty()) {
                        taskDetail.custMaxTime
                    } else {
                        "9"
                    }
                    taskModel = NewTaskModel("包含时长", ext)
                    taskModel.unit = "小时"
                    taskModel.ext = ext
                    mInfo.add(taskModel)
                    LiveEventBus.get<ArrayList<NewTaskModel>>("clientcostdetails").post(mInfo)
                }
                // Hourly-rental costs use the same fallbacks as pickup and drop-off, but also set
                // goneArr on the three value rows.
                1 -> { // 散租
                    val mInfo = ArrayList<NewTaskModel>()
                    // 包含费用项
                    var ext = getCustFeeItem()
                    if (ext.isEmpty()) ext = "请选择包含费用项"
                    var taskModel = NewTaskModel("包含费用项", ext)
                    taskModel.edit = false
                    mInfo.add(taskModel)
                    // 租车费用
                    ext = if (!taskDetail.custRentFee.isNullOrEmpty()) {
                        taskDetail.custRentFee
                    } else {
                        "请输入租车费用"
                    }
                    taskModel = NewTaskModel("租车费用", ext)
                    taskModel.unit = "元/天"
                    taskModel.ext = ext
                    taskModel.goneArr = true
                    mInfo.add(taskModel)
                    // 限公里数
                    ext = if (!taskDetail.custMaxKilo.isNullOrEmpty()) {
                        taskDetail.custMaxKilo
                    } else {
                        "300"
                    }
                    taskModel = NewTaskModel("限公里数", ext)
                    taskModel.unit = "公里"
                    taskModel.goneArr = true
                    taskModel.ext = ext
                    mInfo.add(taskModel)
                    // 包含时长
                    ext = if (!taskDetail.custMaxTime.isNullOrEmpty()) {
                        taskDetail.custMaxTime
                    } else {
                        "9"
                    }
                    taskModel = NewTaskModel("包含时长", ext)
                    taskModel.unit = "小时"
                    taskModel.goneArr = true
                    taskModel.ext = ext
                    mInfo.add(taskModel)
                    LiveEventBus.get<ArrayList<NewTaskModel>>("clientcostdetails").post(mInfo)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 人工发布
     */
    private fun showHandPublish() {
        // Builds the "Manual" rows for a manually scheduled task. It is called from the observer
        // only after mIsOwn and mUseWay are set for this event.
        mTaskDetailVo ?: return
        // 承接公司
        val taskSchedulRecord = mTaskDetailVo!!.taskSchedulRecord
        val taskDetail = mTaskDetailVo!!.taskDetail

        // The third-party flag, driver and driver id are pushed to the view model and activity
        // before any branch. hasThDriver is copied only when the record exists.
        activity.plshTaskViewModel.setThird(taskDetail.isThird)
        activity.driverId = taskDetail.driverId
        activity.driver = taskDetail.driver
        if (taskSchedulRecord != null) {
            activity.plshTaskViewModel.hasThDriver = taskSchedulRecord.hasThDriver
        }

        // isThird 1 builds plate, optional outsourcing company and rent rows regardless of useWay.
        // It also copies plate, car, company name and company id onto the activity.
        if (taskDetail.isThird == 1) { // 外调
            val info = ArrayList<NewTaskModel>()
            activity.carLicense = taskDetail.carLicense
            activity.carId = taskDetail.carId
            activity.wayName = taskSchedulRecord?.peerWayName
            activity.wayId = taskSchedulRecord?.peerWayId
            // 车牌号
            var taskModel = NewTaskModel("车牌号", taskDetail.carLicense)
            taskModel.edit = false
            taskModel.ext = taskDetail.carLicense
            taskModel.content = taskDetail.carLicense
            info.add(taskModel)
            // 外调公司
            if (!taskSchedulRecord?.peerWayName.isNullOrEmpty()) {
                taskModel = NewTaskModel("外调公司", taskSchedulRecord?.peerWayName)
                taskModel.edit = false
                info.add(taskModel)
            }
            // 租车费用
            taskModel = NewTaskModel("租车费用", taskSchedulRecord?.rentFee)
            // If the record or its rentFee is null, the Kotlin toString on a null receiver makes
            // ext the text "null".
            taskModel.ext = taskSchedulRecord?.rentFee.toString()
            taskModel.unit = "元/天"
            info.add(taskModel)
            LiveEventBus.get<ArrayList<NewTaskModel>>("Manual").post(info)
        } else {
            try {
                // When isThird is not 1, rows depend on mUseWay. Any exception inside is caught at
                // the end, so a throw in one branch posts nothing on "Manual" for this event.
                when (mUseWay) {
                    4 -> { // 长租
                        val mInfo = ArrayList<NewTaskModel>()
                        // 车牌号
                        var ext = if (!taskDetail.carLicense.isNullOrEmpty()) {
                            taskDetail.carLicense
                        } else {
                            "请选择出行车辆"
                        }
                        var taskModel = NewTaskModel("车牌号", ext)
                        taskModel.edit = false
                        taskModel.ext = ext
                        mInfo.add(taskModel)
                        activity.driverId = taskDetail.driverId
                        activity.carId = taskDetail.carId
                        val driver = if (!taskDetail.driver.isNullOrEmpty()) {
                            taskDetail.driver
                        } else {
                            "请选择车辆司机自动填充"
                        }

                        // For an own vehicle only a driver row follows. Its label is 司机 when the
                        // order includes a driver and 接送车司机 otherwise, and its ext is the driver
                        // id.
                        if (activity.plshTaskViewModel.mIsOwn) { // 是否自有车辆
                            if (mTaskDetailVo!!.orderDetail.hasDriver == 1) {
                                // 司机
                                taskModel = NewTaskModel("司机", driver)
                                taskModel.edit = false
                                taskModel.ext = taskDetail.driverId
                                mInfo.add(taskModel)
                            } else {
                                // 接送车司机
                                taskModel = NewTaskModel("接送车司机", driver)
                                taskModel.edit = false
                                taskModel.ext = taskDetail.driverId
                                mInfo.add(taskModel)
                            }
                        } else {
                            // 外调公司
                            activity.wayId = taskSchedulRecord!!.peerWayId
                            ext = if (!taskSchedulRecord.peerWayName.isNullOrEmpty()) {
                                taskSchedulRecord.peerWayName
                            } else {
                                "请选择外调公司"
                            }
                            taskModel = NewTaskModel("外调公司", ext)
                            taskModel.edit = false
                            taskModel.ext = taskSchedulRecord.peerWayId
                            mInfo.add(taskModel)

                            // When the order includes a driver, a 含司机 row with empty content
                            // carries hasThDriver as a string in ext. If hasThDriver is 0, a
                            // separate driver row is added as well.
                            if (mTaskDetailVo!!.orderDetail.hasDriver == 1) {
                                // 含司机
                                taskModel = NewTaskModel("含司机", "")
                                taskModel.edit = false
                                taskModel.ext = taskSchedulRecord.hasThDriver.toString()
                                mInfo.add(taskModel)

                                if (taskSchedulRecord.hasThDriver == 0) { // 0无司机
                                    // 司机
                                    activity.driverId = taskDetail.driverId
                                    activity.carId = taskDetail.carId
                                    ext = if (!taskDetail.driver.isNullOrEmpty()) {
                                        taskDetail.driver
                                    } else {
                                        "请选择司机"
                                    }
                                    taskModel = NewTaskModel("司机", ext)
                                    taskModel.edit = false
                                    taskModel.ext = taskDetail.driverId
                                    mInfo.add(taskModel)
                                }
                            }

                            // The schedule and sub-order ids are stored in parameMap alongside the
                            // address entries written by showClientFootMsg.
                            activity.parameMap["schedId"] = taskSchedulRecord.schedId
                            activity.parameMap["subOrderId"] = taskSchedulRecord.subOrderId
                            // 包含费用项
                            var info = getthTaskFeeIte()
                            if (info.isEmpty()) info = "请选择包含费用项"
                            taskModel = NewTaskModel("包含费用项", info)
                            taskModel.edit = false
                            mInfo.add(taskModel)
                            // 租车费用
                            taskModel = NewTaskModel("租车费用", taskSchedulRecord.rentFee)
                            taskModel.unit = "元/月"
                            taskModel.ext = taskSchedulRecord.rentFee
                            mInfo.add(taskModel)
                            // The total fee is the schedule record's rentFee times timePeriod, for
                            // example "2500" and "12" give "30000.0". A parse failure drops only
                            // this row.
                            try {
                                // 总费用
                                val rentFee = taskSchedulRecord.rentFee
                                val timePeriod = taskDetail.timePeriod
                                val mAllFee = rentFee.toDouble() * timePeriod.toDouble()
                                taskModel = NewTaskModel("总费用", mAllFee.toString())
                                taskModel.edit = false
                                taskModel.unit = "元"
                                taskModel.goneArr = true
                                mInfo.add(taskModel)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // 限公里数
                            taskModel = NewTaskModel("限公里数", taskSchedulRecord.maxKilo)
                            taskModel.unit = "公里/月"
                            taskModel.ext = taskSchedulRecord.maxKilo
                            mInfo.add(taskModel)
                            // The total distance uses maxKilo times timePeriod. The pick fee row
                            // shares this try, so if the distance fails to parse, the pick fee row
                            // is dropped too.
                            try {
                                // 总公里
                                val info1 = taskSchedulRecord.maxKilo
                                val timePeriod = taskDetail.timePeriod
                                val mAllKilo = info1.toDouble() * timePeriod.toDouble()
                                taskModel = NewTaskModel("总公里", mAllKilo.toString())
                                taskModel.unit = "公里"
                                taskModel.edit = false
                                taskModel.goneArr = true
                                mInfo.add(taskModel)
                                // 接送车费用
                                if (mTaskDetailVo!!.orderDetail.hasDriver != 1) {
                                    taskModel = NewTaskModel("接送车费用", taskSchedulRecord.pickFee)
                                    taskModel.ext = taskSchedulRecord.pickFee
                                    taskModel.content = taskSchedulRecord.pickFee
                                    taskModel.unit = "元"
                                    mInfo.add(taskModel)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        LiveEventBus.get<ArrayList<NewTaskModel>>("Manual").post(mInfo)
                    }
                    // Self-drive always copies driver and car ids first. For own vehicles, which
                    // driver row appears depends on orderType and the view model's
                    // driveServiceType.
                    2 -> { // 自驾
                        activity.driverId = taskDetail.driverId
                        activity.carId = taskDetail.carId
                        val mInfo = ArrayList<NewTaskModel>()
                        // 车牌号
                        var ext = if (!taskDetail.carLicense.isNullOrEmpty()) {
                            taskDetail.carLicense
                        } else {
                            "请选择出行车辆"
                        }
                        var taskModel = NewTaskModel("车牌号", ext)
                        taskModel.edit = false
                        taskModel.ext = ext
                        mInfo.add(taskModel)
                        if (activity.plshTaskViewModel.mIsOwn) { // 是否自有车辆
                            // 司机
                            if (mTaskDetailVo!!.orderDetail.orderType == 2) {
                                if (activity.plshTaskViewModel.driveServiceType == 2) {
                                    taskModel = NewTaskModel("司机", taskDetail.driver)
                                    taskModel.ext = taskDetail.driverId
                                    taskModel.edit = false
                                    mInfo.add(taskModel)
                                }
                                if (activity.plshTaskViewModel.driveServiceType == 3) {
                                    if (!taskDetail.sendDriverName.isNullOrEmpty()) {
                                        taskModel = NewTaskModel("接送车司机", taskDetail.driver)
                                        taskModel.ext = taskDetail.driverId
                                        taskModel.edit = false
                                        mInfo.add(taskModel)
                                    }
                                }
                            } else {
                                taskModel = NewTaskModel("接送车司机", taskDetail.driver)
                                taskModel.ext = taskDetail.driverId
                                taskModel.edit = false
                                mInfo.add(taskModel)
                            }
                        } else {
                            // 外调公司
                            activity.wayId = taskSchedulRecord!!.peerWayId
                            taskModel = NewTaskModel("外调公司", taskSchedulRecord.peerWayName)
                            taskModel.edit = false
                            taskModel.goneArr = true
                            taskModel.ext = taskSchedulRecord.peerWayId
                            mInfo.add(taskModel)

                            // 包含费用项
                            val name = getthTaskFeeIte()
                            var mName = name
                            if (name.isEmpty()) mName = "请选择包含费用项"
                            taskModel = NewTaskModel("包含费用项", mName)
                            taskModel.edit = false
                            mInfo.add(taskModel)
                            // 租车费用
                            taskModel = NewTaskModel("租车费用", taskSchedulRecord.rentFee)
                            taskModel.unit = "元/天"
                            taskModel.goneArr = true
                            taskModel.ext = taskSchedulRecord.rentFee
                            mInfo.add(taskModel)
                            // 限公里数
                            taskModel = NewTaskModel("限公里数", taskSchedulRecord.maxKilo)
                            taskModel.unit = "公里"
                            taskModel.goneArr = true
                            taskModel.ext = taskSchedulRecord.maxKilo
                            mInfo.add(taskModel)
                            // 接送车费用
                            if (mTaskDetailVo!!.orderDetail.carPickType != 1) {
                                taskModel = NewTaskModel("接送车费用", taskSchedulRecord.pickFee)
                                taskModel.unit = "元"
                                taskModel.ext = taskSchedulRecord.pickFee
                                taskModel.goneArr = true
                                mInfo.add(taskModel)
                            }
                        }
                        LiveEventBus.get<ArrayList<NewTaskModel>>("Manual").post(mInfo)
                    }
                    // Pickup and drop-off here uses the same fallbacks as the customer cost rows:
                    // a prompt for the rent, "300" for the distance and "9" for the hours.
                    3 -> { // 单接送
                        val mInfo = ArrayList<NewTaskModel>()
                        // 车牌号
                        var ext = if (!taskDetail.carLicense.isNullOrEmpty()) {
                            taskDetail.carLicense
                        } else {
                            "请选择出行车辆"
                        }
                        var taskModel = NewTaskModel("车牌号", ext)
                        taskModel.edit = false
                        taskModel.ext = ext
                        mInfo.add(taskModel)
                        if (activity.plshTaskViewModel.mIsOwn) { // 是否自有车辆
                            activity.driverId = taskDetail.driverId
                            activity.carId = taskDetail.carId
                            // 司机
                            if (!taskDetail.driver.isNullOrEmpty()) {
                                ext = taskDetail.driver
                            } else {
                                ext = "请选择车辆司机自动填充"
                            }
                            taskModel = NewTaskModel("司机", ext)
                            taskModel.edit = false
                            taskModel.ext = taskDetail.driverId
                            mInfo.add(taskModel)
                        } else {
                            // 外调公司
                            activity.wayId = taskSchedulRecord!!.peerWayId
                            ext = if (!taskSchedulRecord.peerWayName.isNullOrEmpty()) {
                                taskSchedulRecord.peerWayName
                            } else {
                                "请选择外调公司"
                            }
                            taskModel = NewTaskModel("外调公司", ext)
                            taskModel.edit = false
                            // In this branch ext for the company row is the company name, while
                            // the long-lease branch stores the company id.
                            taskModel.ext = taskSchedulRecord.peerWayName
                            mInfo.add(taskModel)
                            // 含司机
                            taskModel = NewTaskModel("含司机", "")
                            taskModel.edit = false
                            taskModel.ext = taskSchedulRecord.hasThDriver.toString()
                            mInfo.add(taskModel)

                            if (taskSchedulRecord.hasThDriver == 0) { // 0无司机
                                // 司机
                                activity.driverId = taskDetail.driverId
                                activity.carId = taskDetail.carId
                                ext = if (!taskDetail.driver.isNullOrEmpty()) {
                                    taskDetail.driver
                                } else {
                                    "请选择司机"
                                }
                                taskModel = NewTaskModel("司机", ext)
                                taskModel.edit = false
                                taskModel.ext = taskDetail.driverId
                                mInfo.add(taskModel)
                            }

                            // 包含费用项
                            var info = getthTaskFeeIte()
                            if (info.isEmpty()) info = "请选择包含费用项"
                            taskModel = NewTaskModel("包含费用项", info)
                            taskModel.edit = false
                            mInfo.add(taskModel)
                            // 租车费用
                            info = if (!taskSchedulRecord.rentFee.isNullOrEmpty()) {
                                taskSchedulRecord.rentFee
                            } else {
                                "请输入租车费用"
                            }
                            taskModel = NewTaskModel("租车费用", info)
                            taskModel.unit = "元/天"
                            // ext is the raw rentFee, so it stays empty while the content shows
                            // the prompt. The hours row below follows the same pattern.
                            taskModel.ext = taskSchedulRecord.rentFee
                            mInfo.add(taskModel)
                            // 限公里数
                            info = if (!taskSchedulRecord.maxKilo.isNullOrEmpty()) {
                                taskSchedulRecord.maxKilo
                            } else {
                                "300"
                            }
                            taskModel = NewTaskModel("限公里数", info)
                            taskModel.unit = "公里"
                            taskModel.ext = info
                            mInfo.add(taskModel)
                            // 包含时长
                            info = if (!taskSchedulRecord.maxTime.isNullOrEmpty()) {
                                taskSchedulRecord.maxTime
                            } else {
                                "9"
                            }
                            taskModel = NewTaskModel("包含时长", info)
                            taskModel.ext = taskSchedulRecord.maxTime
                            taskModel.unit = "小时"
                            mInfo.add(taskModel)
                        }
                        LiveEventBus.get<ArrayList<NewTaskModel>>("Manual").post(mInfo)
                    }
                    // Hourly-rental rows mirror pickup and drop-off, except that the company row
                    // is added only when a company name exists.
                    1 -> { // 散租
                        val mInfo = ArrayList<NewTaskModel>()
                        // 车牌号
                        var ext = if (!taskDetail.carLicense.isNullOrEmpty()) {
                            taskDetail.carLicense
                        } else {
                            "请选择出行车辆"
                        }
                        var taskModel = NewTaskModel("车牌号", ext)
                        taskModel.edit = false
                        taskModel.ext = ext
                        mInfo.add(taskModel)
                        if (activity.plshTaskViewModel.mIsOwn) { // 是否自有车辆
                            activity.driverId = taskDetail.driverId
                            activity.carId = taskDetail.carId
                            // 司机
                            ext = if (!taskDetail.driver.isNullOrEmpty()) {
                                taskDetail.driver
                            } else {
                                "请选择车辆司机自动填充"
                            }
                            taskModel = NewTaskModel("司机", ext)
                            taskModel.edit = false
                            taskModel.ext = taskDetail.driverId
                            mInfo.add(taskModel)
                        } else {
                            // 外调公司
                            activity.wayId = taskSchedulRecord!!.peerWayId
                            ext = if (!taskSchedulRecord.peerWayName.isNullOrEmpty()) {
                                taskSchedulRecord.peerWayName
                            } else {
                                "请选择外调公司"
                            }
                            if (!taskSchedulRecord.peerWayName.isNullOrEmpty()) {
                                taskModel = NewTaskModel("外调公司", ext)
                                taskModel.edit = false
                                taskModel.ext = taskSchedulRecord.peerWayName
                                mInfo.add(taskModel)
                            }
                            // 含司机
                            taskModel = NewTaskModel("含司机", "")
                            taskModel.edit = false
                            taskModel.ext = taskSchedulRecord.hasThDriver.toString()
                            mInfo.add(taskModel)

                            if (taskSchedulRecord.hasThDriver == 0) { // 0无司机
                                // 司机
                                activity.driverId = taskDetail.driverId
                                activity.carId = taskDetail.carId
                                // The fallback driver text here differs from the one in the other
                                // branches, but the driver id is still stored as ext.
                                ext = if (!taskDetail.driver.isNullOrEmpty()) {
                                    taskDetail.driver
                                } else {
                                    "请选择车辆司机"
                                }
                                taskModel = NewTaskModel("司机", ext)
                                taskModel.edit = false
                                taskModel.ext = taskDetail.driverId
                                mInfo.add(taskModel)
                            }

                            // 包含费用项
                            var info = getthTaskFeeIte()
                            if (info.isEmpty()) info = "请选择包含费用项"
                            taskModel = NewTaskModel("包含费用项", info)
                            taskModel.edit = false
                            mInfo.add(taskModel)
                            // 租车费用
                            info = if (!taskSchedulRecord.rentFee.isNullOrEmpty()) {
                                taskSchedulRecord.rentFee
                            } else {
                                "请输入租车费用"
                            }
                            taskModel = NewTaskModel("租车费用", info)
                            taskModel.unit = "元/天"
                            taskModel.ext = taskSchedulRecord.rentFee
                            mInfo.add(taskModel)
                            // 限公里数
                            info = if (!taskSchedulRecord.maxKilo.isNullOrEmpty()) {
                                taskSchedulRecord.maxKilo
                            } else {
                                "300"
                            }
                            taskModel = NewTaskModel("限公里数", info)
                            taskModel.unit = "公里"
                            taskModel.ext = info
                            mInfo.add(taskModel)
                            // 包含时长
                            info = if (!taskSchedulRecord.maxTime.isNullOrEmpty()) {
                                taskSchedulRecord.maxTime
                            } else {
                                "9"
                            }
                            taskModel = NewTaskModel("包含时长", info)
                            taskModel.ext = info
                            taskModel.unit = "小时"
                            mInfo.add(taskModel)
                        }
                        LiveEventBus.get<ArrayList<NewTaskModel>>("Manual").post(mInfo)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 自动发布
     */
    private fun showAkeyPublish() {
        // Builds the "Akey" rows for an automatically published task from autopubRecord, by
        // mUseWay.
        mTaskDetailVo ?: return
        try {
            val autopubRecord = mTaskDetailVo!!.autopubRecord
            // When autopubRecord is null nothing is posted on "Akey", and the activity's group
            // fields keep their earlier values.
            if (autopubRecord != null) {
                when (mUseWay) {
                    4 -> { // 长租
                        val mInfo = ArrayList<NewTaskModel>()
                        // 租车圈
                        var info = ""
                        // No groups means the label 全平台 is shown and the activity's group fields
                        // are left untouched. Otherwise activity.groupInfoList is replaced and
                        // mGroupIds is cleared and refilled with each group's id.
                        if (autopubRecord.groupInfoList.isNullOrEmpty()) {
                            info = "全平台"
                        } else {
                            activity.groupInfoList = autopubRecord.groupInfoList
                            activity.mGroupIds.clear()
                            val stringBuffer = StringBuffer()
                            for (item in autopubRecord.groupInfoList) {
                                stringBuffer.append(item.groupName).append(",")
                                activity.mGroupIds.add(item.groupId)
                            }
                            info = try {
                                // The trailing comma is cut off by taking length minus one, so
                                // groups A and B build "A,B," and become "A,B". Any failure falls
                                // back to an empty label.
                                stringBuffer.toString().subSequence(0, stringBuffer.toString().length - 1).toString()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ""
                            }
                        }
                        var taskModel = NewTaskModel("租车圈", info)
                        taskModel.edit = false
                        mInfo.add(taskModel)
                        // 含司机
                        val mHasTh = "选择车辆司机自动填充"
                        taskModel = NewTaskModel("含司机", mHasTh)
                        taskModel.ext = autopubRecord.hasThDriver.toString()
                        mInfo.add(taskModel)
                        // 发布区域
                        if (!autopubRecord.adRegionList.isNullOrEmpty()) {
                            val stringBuffer = StringBuffer()
                            for (item in autopubRecord.adRegionList) {
                                stringBuffer.append(item.name).append(",")
                            }
                            val mAddr = stringBuffer.toString().substring(0, stringBuffer.toString().length - 1)
                            taskModel = NewTaskModel("发布区域", mAddr)
                            taskModel.edit = false
                            mInfo.add(taskModel)
                        }
                        // 包含费用项
                        var mName = getthTaskFeeIte()
                        if (mName.isEmpty()) mName = "请选择包含费用项"
                        taskModel = NewTaskModel("包含费用项", mName)
                        taskModel.edit = false
                        mInfo.add(taskModel)
                        // 租车费用
                        taskModel = NewTaskModel("租车费用", autopubRecord.rentFee)
                        taskModel.unit = "元/月"
                        taskModel.ext = autopubRecord.rentFee
                        mInfo.add(taskModel)
                        try {
                            // 总费用
                            val taskDetail = mTaskDetailVo!!.taskDetail
                            val timePeriod = taskDetail.timePeriod
                            // The total fee is rentFee times the task's timePeriod, for example
                            // "4000" and "3" give "12000.0". A parse failure is caught and drops
                            // only this row.
                            val mAllFee = autopubRecord.rentFee.toDouble() * timePeriod.toDouble()
                            taskModel = NewTaskModel("总费用", mAllFee.toString())
                            taskModel.edit = false
                            taskModel.unit = "元"
                            taskModel.goneArr = true
                            mInfo.add(taskModel)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // 限公里数
                        val mLimit = if (!autopubRecord.maxKilo.isNullOrEmpty()) {
                            autopubRecord.maxKilo
                        } else {
                            "请输入限公里数"
                        }
                        taskModel = NewTaskModel("限公里数", mLimit)
                        taskModel.unit = "公里/月"
                        if (!autopubRecord.maxKilo.isNullOrEmpty()) {
                            taskModel.ext = autopubRecord.maxKilo
                        }
                        mInfo.add(taskModel)
                        // 总公里
                        val taskDetail = mTaskDetailVo!!.taskDetail
                        val timePeriod = taskDetail.timePeriod
                        // The total distance is computed outside any inner try. A non-numeric
                        // maxKilo or timePeriod throws to the outer catch, and nothing is posted
                        // on "Akey" for this event. For example "2000" and "12" give "24000.0".
                        if (!autopubRecord.maxKilo.isNullOrEmpty()) {
                            val mAllKilo = autopubRecord.maxKilo.toDouble() * timePeriod.toDouble()
                            taskModel = NewTaskModel("总公里", mAllKilo.toString())
                            taskModel.unit = "公里"
                            taskModel.edit = false
                            taskModel.goneArr = true
                            mInfo.add(taskModel)
                        } else {
                            // Without maxKilo the total-distance row shows descriptive text in
                            // place of a number.
                            taskModel = NewTaskModel("总公里", "计算方式为限公里数*月份")
                            taskModel.unit = "公里"
                            taskModel.edit = false
                            taskModel.goneArr = true
                            mInfo.add(taskModel)
                        }
                        // 接送车费用
                        if (mTaskDetailVo!!.orderDetail.hasDriver != 1) {
                            taskModel = NewTaskModel("接送车费用", autopubRecord.pickFee)
                            taskModel.ext = autopubRecord.pickFee
                            taskModel.content = autopubRecord.pickFee
                            taskModel.unit = "元"
                            mInfo.add(taskModel)
                        }
                        LiveEventBus.get<ArrayList<NewTaskModel>>("Akey").post(mInfo)
                    }
                    // Pickup and drop-off starts from 全平台 and overwrites it only when groups
                    // exist. If joining the group names fails, an empty label is shown.
                    3 -> { // 单接送
                        val mInfo = ArrayList<NewTaskModel>()
                        // 租车圈
                        var mGroupName = "全平台"
                        if (!autopubRecord.groupInfoList.isNullOrEmpty()) {
                            activity.groupInfoList = autopubRecord.groupInfoList
                            activity.mGroupIds.clear()
                            val stringBuffer = StringBuffer()
                            for (item in autopubRecord.groupInfoList) {
                                stringBuffer.append(item.groupName).append(",")
                                activity.mGroupIds.add(item.groupId)
                            }
                            mGroupName = try {
                                stringBuffer.toString().subSequence(0, stringBuffer.toString().length - 1).toString()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ""
                            }
                        }
                        var taskModel = NewTaskModel("租车圈", mGroupName)
                        taskModel.edit = false
                        mInfo.add(taskModel)
                        // 发布区域
                        if (!autopubRecord.adRegionList.isNullOrEmpty()) {
                            val stringBuffer = StringBuffer()
                            for (item in autopubRecord.adRegionList) {
                                stringBuffer.append(item.name).append(",")
                            }
                            val situation = stringBuffer.toString().substring(0, stringBuffer.toString().length - 1)
                            taskModel = NewTaskModel("发布区域", situation)
                            taskModel.edit = false
                            mInfo.add(taskModel)
                        }
                        // 包含费用项
                        var mName = getthTaskFeeIte()
                        if (mName.isEmpty()) mName = "请选择包含费用项"
                        taskModel = NewTaskModel("包含费用项", mName)
                        taskModel.edit = false
                        mInfo.add(taskModel)
                        // 租车费用
                        taskModel = NewTaskModel("租车费用", autopubRecord.rentFee)
                        taskModel.unit = "元/天"
                        taskModel.ext = autopubRecord.rentFee
                        mInfo.add(taskModel)
                        // 限公里数
                        taskModel = NewTaskModel("限公里数", autopubRecord.maxKilo)
                        taskModel.unit = "公里"
                        if (null != autopubRecord.maxKilo) {
                            taskModel.ext = autopubRecord.maxKilo
                        }
                        mInfo.add(taskModel)
                        // 包含时长
                        taskModel = NewTaskModel("包含时长", autopubRecord.maxTime)
                        taskModel.unit = "小时"
                        if (null != autopubRecord.maxTime) {
                            taskModel.ext = autopubRecord.maxTime
                        }
                        mInfo.add(taskModel)
                        LiveEventBus.get<ArrayList<NewTaskModel>>("Akey").post(mInfo)
                    }
                    // Hourly rental joins group names without an inner try, so a failure here ends
                    // the method through the outer catch.
                    1 -> { // 散租
                        val mInfo = ArrayList<NewTaskModel>()
                        // 租车圈
                        var mGroupName = ""
                        if (autopubRecord.groupInfoList.isNullOrEmpty()) {
                            mGroupName = "全平台"
                        } else {
                            activity.groupInfoList = autopubRecord.groupInfoList
                            activity.mGroupIds.clear()
                            val stringBuffer = StringBuffer()
                            for (item in autopubRecord.groupInfoList) {
                                stringBuffer.append(item.groupName).append(",")
                                activity.mGroupIds.add(item.groupId)
                            }
                            mGroupName = stringBuffer.toString().subSequence(0, stringBuffer.toString().length - 1).toString()
                        }
                        var taskModel = NewTaskModel("租车圈", mGroupName)
                        taskModel.edit = false
                        mInfo.add(taskModel)
                        // 含司机
                        val mHasTh = "请选择是否含司机"
                        taskModel = NewTaskModel("含司机", mHasTh)
                        taskModel.edit = false
                        taskModel.ext = autopubRecord.hasThDriver.toString()
                        mInfo.add(taskModel)
                        // 发布区域
                        if (!autopubRecord.adRegionList.isNullOrEmpty()) {
                            val stringBuffer = StringBuffer()
                            for (item in autopubRecord.adRegionList) {
                                stringBuffer.append(item.name).append(",")
                            }
                            val mAddrDetailName = stringBuffer.toString().substring(0, stringBuffer.toString().length - 1)
                            taskModel = NewTaskModel("发布区域", mAddrDetailName)
                            taskModel.edit = false
                            mInfo.add(taskModel)
                        }
                        // 包含费用项
                        var mName = getthTaskFeeIte()
                        // This prompt text differs from the other branches. As elsewhere, it is
                        // applied only to the displayed content.
                        if (mName.isEmpty()) mName = "请输入包含费用项"
                        taskModel = NewTaskModel("包含费用项", mName)
                        taskModel.edit = false
                        mInfo.add(taskModel)
                        // 租车费用
                        val mRentFee = if (!autopubRecord.rentFee.isNullOrEmpty()) {
                            autopubRecord.rentFee
                        } else {
                            "请输入租车费用"
                        }
                        taskModel = NewTaskModel("租车费用", mRentFee)
                        taskModel.unit = "元/天"
                        taskModel.ext = mRentFee
                        taskModel.goneArr = true
                        mInfo.add(taskModel)
                        // 限公里
                        var mHasKilo = "300"
                        if (!autopubRecord.maxKilo.isNullOrEmpty()) {
                            mHasKilo = autopubRecord.maxKilo
                        }
                        taskModel = NewTaskModel("限公里数", mHasKilo)
                        taskModel.unit = "公里"
                        taskModel.goneArr = true
                        taskModel.ext = mHasKilo
                        mInfo.add(taskModel)
                        // 包含时长
                        var mTime = "9"
                        if (!autopubRecord.maxTime.isNullOrEmpty()) {
                            mTime = autopubRecord.maxTime
                        }
                        taskModel = NewTaskModel("包含时长", mTime)
                        taskModel.unit = "小时"
                        taskModel.ext = mTime
                        taskModel.goneArr = true
                        mInfo.add(taskModel)
                        LiveEventBus.get<ArrayList<NewTaskModel>>("Akey").post(mInfo)
                    }
                    // Self-drive shows a prompt for an empty maxKilo and adds the pick fee row
                    // only when carPickType is not 1.
                    2 -> { // 自驾
                        val mInfo = ArrayList<NewTaskModel>()
                        // 租车圈
                        var mGroupName = ""
                        if (autopubRecord.groupInfoList.isNullOrEmpty()) {
                            mGroupName = "全平台"
                        } else {
                            activity.groupInfoList = autopubRecord.groupInfoList
                            activity.mGroupIds.clear()
                            val stringBuffer = StringBuffer()
                            for (item in autopubRecord.groupInfoList) {
                                stringBuffer.append(item.groupName).append(",")
                                activity.mGroupIds.add(item.groupId)
                            }
                            mGroupName = stringBuffer.toString().subSequence(0, stringBuffer.toString().length - 1).toString()
                        }
                        var taskModel = NewTaskModel("租车圈", mGroupName)
                        taskModel.edit = false
                        mInfo.add(taskModel)
                        // 发布区域
                        if (!autopubRecord.adRegionList.isNullOrEmpty()) {
                            val stringBuffer = StringBuffer()
                            for (item in autopubRecord.adRegionList) {
                                stringBuffer.append(item.name).append(",")
                            }
                            val mAddrSituation = stringBuffer.toString().substring(0, stringBuffer.toString().length - 1)
                            taskModel = NewTaskModel("发布区域", mAddrSituation)
                            taskModel.edit = false
                            mInfo.add(taskModel)
                        }
                        // 包含费用项
                        var mName = getthTaskFeeIte()
                        if (mName.isEmpty()) mName = "请选择包含费用项"
                        taskModel = NewTaskModel("包含费用项", mName)
                        taskModel.edit = false
                        mInfo.add(taskModel)
                        // 租车费用
                        taskModel = NewTaskModel("租车费用", autopubRecord.rentFee)
                        taskModel.unit = "元/天"
                        taskModel.goneArr = true
                        taskModel.ext = autopubRecord.rentFee
                        mInfo.add(taskModel)
                        // 限公里数
                        val mKilo = if (!autopubRecord.maxKilo.isNullOrEmpty()) {
                            autopubRecord.maxKilo
                        } else {
                            "请输入限公里数"
                        }
                        taskModel = NewTaskModel("限公里数", mKilo)
                        taskModel.unit = "公里"
                        taskModel.goneArr = true
                        // ext is set for any non-null maxKilo, so an empty string is stored as ext
                        // while the prompt is displayed.
                        if (null != autopubRecord.maxKilo) {
                            taskModel.ext = autopubRecord.maxKilo
                        }
                        mInfo.add(taskModel)
                        // 接送车费用
                        if (mTaskDetailVo!!.orderDetail.carPickType != 1) {
                            taskModel = NewTaskModel("接送车费用", autopubRecord.pickFee)
                            taskModel.unit = "元"
                            taskModel.goneArr = true
                            taskModel.ext = autopubRecord.pickFee
                            mInfo.add(taskModel)
                        }
                        LiveEventBus.get<ArrayList<NewTaskModel>>("Akey").post(mInfo)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取客人包含费用项
     */
    private fun getCustFeeItem(): String {
        // Returns the customer fee item names joined by commas. It also republishes the selection
        // state under key 1 for the fee picker.
        mTaskDetailVo ?: return ""
        var mName = ""
        // A null or empty list returns "", and the activity's lists and both maps keep their
        // previous contents.
        if (!mTaskDetailVo!!.custTaskFeeItemList.isNullOrEmpty()) {
            val hashMap = HashMap<String, String>()
            // activity.custFeeItemList is cleared and refilled with item ids in list order. Each
            // item is also copied into a FeeTemplateVo marked selected with isSelected 1.
            activity.custFeeItemList.clear()
            val stringBuffer = StringBuffer()
            val custFeeItemList: ArrayList<FeeTemplateVo> = ArrayList()
            for (item in mTaskDetailVo!!.custTaskFeeItemList) {
                stringBuffer.append(item.itemName).append(",")
                // The map is keyed by itemId as a string, so duplicate ids collapse to the last
                // name. The id list and the FeeTemplateVo list still keep every entry.
                hashMap[item.itemId.toString()] = item.itemName
                activity.custFeeItemList.add(item.itemId)
                // 修改
                val vo = FeeTemplateVo()
                vo.itemId = item.itemId
                vo.itemName = item.itemName
                vo.isSelected = 1
                custFeeItemList.add(vo)
            }
            if (hashMap.isNotEmpty()) {
                // Customer items use key 1 in both FeeTemplateRequst.allSelectMap and
                // activity.selectdataMap. Task items use key 2 in getthTaskFeeIte.
                FeeTemplateRequst.allSelectMap[1] = hashMap
            }
            activity.selectdataMap[1] = custFeeItemList
            // The trailing comma is removed, so items 油费 and 路桥费 give "油费,路桥费".
            mName = stringBuffer.toString().substring(0, stringBuffer.toString().length - 1)
        }
        return mName
    }

    /**
     * 获取任务包含费用项
     */
    private fun getthTaskFeeIte(): String {
        // Same procedure as getCustFeeItem, applied to thTaskFeeItemList. It refills
        // activity.thFeeItemList and stores the selection under key 2. Both publish builders call
        // it, so each of them resets that state.
        mTaskDetailVo ?: return ""
        var mName = ""
        if (!mTaskDetailVo!!.thTaskFeeItemList.isNullOrEmpty()) {
            activity.thFeeItemList.clear()
            val selectVoList: ArrayList<FeeTemplateVo> = ArrayList()
            val hashMap = HashMap<String, String>()
            val stringBuffer = StringBuffer()
            for (item in mTaskDetailVo!!.thTaskFeeItemList) {
                val itemName = item.itemName
                val itemId = item.itemId
                stringBuffer.append(itemName).append(",")
                // Keyed by itemId as a string, so duplicate ids keep only the last name in the
                // map, while thFeeItemList and selectVoList keep every entry.
                hashMap[itemId.toString()] = itemName
                activity.thFeeItemList.add(item.itemId)

                // 修改
                val vo = FeeTemplateVo()
                vo.itemId = item.itemId
                vo.itemName = item.itemName
                vo.isSelected = 1
                selectVoList.add(vo)
            }
            if (hashMap.isNotEmpty()) {
                FeeTemplateRequst.allSelectMap[2] = hashMap
            }
            activity.selectdataMap[2] = selectVoList
            // The joined names lose their trailing comma, so a single item "A" gives "A".
            mName = stringBuffer.toString().substring(0, stringBuffer.toString().length - 1)
        }
        return mName
    }

}
