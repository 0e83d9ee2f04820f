/*
 * Drives the task screen of NewPlushTaskActivity for this task type. It loads a task, turns it
 * into rows, lets the user switch between viewing and editing, cancels or deletes the task, and
 * builds the submission object. queryTaskDetail stores the server result in mTaskDetailVo.
 * showDetails converts either a task or an order into NewTaskModel rows and posts them on four
 * LiveEventBus keys. createShunCarData reads the rows back from the activity's clientFootLists,
 * clientCostList and handPublishlist, plus activity.parameMap, and returns a TaskDetailVo, or null
 * after a toast when a required value is missing. mTaskDetailVo is shared by every method here, so
 * cancel and delete do nothing until queryTaskDetail has succeeded.
 */
package zxm.android.car.company.cardispatch.plushtask.hodel

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import com.hjq.toast.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus

import zxm.android.car.R
import zxm.android.car.company.car.CarLevelUtils
import zxm.android.car.company.cardispatch.FeeTemplateRequst
import zxm.android.car.company.cardispatch.plushtask.NewPlushTaskActivity
import zxm.android.car.company.cardispatch.plushtask.model.NewTaskModel
import zxm.android.car.company.cardispatch.vo.FeeTemplateVo
import zxm.android.car.company.cardispatch.vo.TaskDetailVo
import zxm.android.car.company.home.Num
import zxm.android.car.company.order.vo.QueryOrderInfoVo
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

/*
************************************************************************
@类描述: 顺风车类型的UI表现
************************************************************************
*/
class ShunCarUiHodel(var activity: NewPlushTaskActivity) {

    /**
     * Set only by a successful queryTaskDetail. While it is null, createShunCarData takes the
     * order from the view model instead of the task, and getCustFeeItem returns an empty string.
     */
    var mTaskDetailVo: TaskDetailVo? = null

    /**
     * Posts {taskId, isOwn} as JSON to either the cancel or the delete endpoint. The endpoint is
     * chosen from the loaded task's state. On success it shows a toast, broadcasts a task-list
     * refresh and closes the activity. The loading dialog is created up front, but it is only
     * shown through the callback's onStart.
     */
    private fun cancelOrdeleteTask(taskId: String, isOwn: String) {
        val map = HashMap<String, String>()
        map["taskId"] = taskId
        map["isOwn"] = isOwn
        val jsonStr = GsonUtil.toJson(map)
        val dialog = DialogUtil.createAVLoadingDialog(activity, "提交中...", "请稍后")
        var url = ""
        // With no task loaded, or a state that is null or empty, the method returns without
        // sending any request.
        val s = mTaskDetailVo?.taskDetail?.state
        if (s.isNullOrEmpty()) {
            return
        }
        // The state must be a decimal integer string, because toInt throws NumberFormatException
        // on anything else.
        val status = s.toInt()
        // Both when blocks switch on the same status, so at most one of them matches. For example,
        // state "3" relabels cancel_tv to the cancel text and targets API.cancelTask, while state
        // "12" relabels it to the delete text and targets API.deleteTask.
        when (status) {
            1, 2, 3, 6, 7, 8 -> {
                activity.findViewById<TextView>(R.id.cancel_tv).text = "取消任务"
                url = API.cancelTask
            }
        }
        when (status) {
            5, 12 -> {
                activity.findViewById<TextView>(R.id.cancel_tv).text = "删除任务"
                url = API.deleteTask
            }
        }
        // onStart shows the dialog and onFinish dismisses it, so the spinner lasts exactly as long
        // as the request.
        OkgoNet.getInstance().post(url, jsonStr, object : HoCallback<Any>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                // The success toast is chosen from the status captured before the request, not
                // from anything in the response.
                when (status) {
                    1, 2, 3, 6, 7, 8 -> {
                        ToastUtils.show("取消任务成功")
                    }
                }
                if (status == 5 || status == 12) {
                    ToastUtils.show("删除任务成功")
                }
                // The refresh broadcast is sent before finish(), so the task list is told to
                // reload while this screen closes.
                activity.sendBroadcast(Intent(BroadcastFlag.TaskListActivity_Action_Refresh))
                activity.finish()
            }

            override fun onErrorResponse(err: String) {
                ToastUtils.show(errtisp)
            }

            override fun onStart() {
                super.onStart()
                dialog.show()
            }

            override fun onFinish() {
                super.onFinish()
                dialog.dismiss()
            }
        })
    }

    /*
   ************************************   MARK: Init Method     ************************************
   */

    /**
     * 初始化任务菜单
     */
    fun initDetailsMenu() {
        // When taskId_2 is null or empty, the screen keeps its creation layout and no menu
        // handlers are attached.
        if (activity.taskId_2.isNullOrEmpty()) {
            return
        }

        // Sets up view mode: the confirm button is hidden, while the edit label, the t_view
        // overlay and the menu bar are shown.
        activity.findViewById<Button>(R.id.onClick_confirm_btn).gone()
        activity.findViewById<TextView>(R.id.title_tv).text = "任务详情"
        activity.findViewById<TextView>(R.id.edit_tv).visible()
        activity.findViewById<View>(R.id.t_view).visible()
        activity.findViewById<LinearLayout>(R.id.memu_ll).visible()


        // The label text itself holds the mode. When it reads "编辑" the screen is in view mode, and
        // a click switches to edit mode. Any other text means edit mode, and a click switches
        // back. Going back re-posts rows built from mTaskDetailVo through showDetails.
        activity.findViewById<TextView>(R.id.edit_tv).setOnClickListener {
            if (activity.findViewById<TextView>(R.id.edit_tv).text.toString() == "编辑") {
                activity.findViewById<TextView>(R.id.edit_tv).text = "取消"
                activity.findViewById<Button>(R.id.onClick_confirm_btn).visible()
                activity.findViewById<View>(R.id.t_view).gone()
                activity.findViewById<LinearLayout>(R.id.memu_ll).gone()
                // The flag is changed first and the four adapters are then told to rebind, so
                // every row is redrawn under the new mode.
                activity.isShowDetailsArr = false

                activity.orderAdapter.notifyDataSetChanged()
                activity.orderClientFootAdapter.notifyDataSetChanged()
                activity.orderClientCostAdapter.notifyDataSetChanged()
                activity.handPublishAdapter.notifyDataSetChanged()
            } else {
                activity.findViewById<TextView>(R.id.edit_tv).text = "编辑"
                activity.findViewById<Button>(R.id.onClick_confirm_btn).gone()
                activity.findViewById<View>(R.id.t_view).visible()
                activity.findViewById<LinearLayout>(R.id.memu_ll).visible()
                activity.isShowDetailsArr = true
                showDetails(mTaskDetailVo)
            }
        }

        // Setting any click listener makes t_view clickable, so touches on the overlay are
        // consumed and do not reach the views beneath it.
        activity.findViewById<View>(R.id.t_view).setOnClickListener { }


        // The prompt is "是否" followed by the button's current label, so it matches whichever of
        // cancel or delete the label shows. Confirming always sends isOwn "0". taskId_2 is
        // non-null here because the early return above already ruled out null.
        activity.findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            val showStr = activity.findViewById<TextView>(R.id.cancel_tv).text
            DialogUtil.createConfirmDialog(activity, "是否" + showStr, R.string.confirm, View.OnClickListener {
                cancelOrdeleteTask(activity.taskId_2!!, "0")
            }).show()
        }

        // When resetTask is 1, the screen opens directly in edit mode through a simulated click,
        // and the cancel/delete entry is hidden.
        if (activity.resetTask == 1) {
            activity.findViewById<TextView>(R.id.edit_tv).performClick()
            activity.findViewById<TextView>(R.id.cancel_tv).gone()
        }

    }

    /*
    ************************************   MARK: Net Method     ************************************
    */

    /**
     * 查询顺风车详情
     */
    fun queryTaskDetail(taskId: String) {
        // Posts {taskId} and handles only a non-null body. Errors are ignored, because
        // onErrorResponse is empty, so the screen keeps whatever it showed before. The order of
        // work on success matters: the result is stored, the activity's modes are set, the rows
        // are rendered, and then the cost-template load is started with the order id.
        val map = HashMap<String, String>()
        map["taskId"] = taskId
        val jsonStr = GsonUtil.toJson(map)
        OkgoNet.getInstance().post(API.queryTaskDetail, jsonStr, object : HoCallback<TaskDetailVo>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<TaskDetailVo>) {
                val body = response.body
                if (body != null) {
                    mTaskDetailVo = body
                    mTaskDetailVo?.let {
                        // useWay is copied into the view model only when orderDetail is present.
                        it.orderDetail?.let { orderDetail ->
                            activity.plshTaskViewModel.mUseWay = orderDetail.useWay // 用车方式
                        }
                        activity.pubType = it.taskDetail.pubType
                        // Both radio buttons are set explicitly so that exactly one stays checked.
                        // For example, pubType 2 checks manual_rb and sets schedulType 1. Any
                        // other pubType, such as 1, checks akey_rb and sets schedulType 2.
                        if (it.taskDetail.pubType == 2) {
                            activity.findViewById<RadioButton>(R.id.manual_rb).isChecked = true
                            activity.findViewById<RadioButton>(R.id.akey_rb).isChecked = false
                            activity.schedulType = 1
                        } else {
                            activity.findViewById<RadioButton>(R.id.akey_rb).isChecked = true
                            activity.findViewById<RadioButton>(R.id.manual_rb).isChecked = false
                            activity.schedulType = 2
                        }
                    }
                    showDetails(mTaskDetailVo)
                    // The id passed here comes from the stored result's orderDetail.
                    activity.plshTaskViewModel.doCostTempData(mTaskDetailVo!!.orderDetail.orderId)
                }
            }

            override fun onErrorResponse(err: String) {
            }

        })
    }

    /*
    ************************************   MARK: UI or private Method     ************************************
    */

    /**
     * 空数据填充
     */
    fun addEmptyDatas() {
        // 填充订单详情
        val orderDeatails = ArrayList<NewTaskModel>()
        // Posts placeholder rows for creating a new task on the same four LiveEventBus keys that
        // showDetails uses. In these rows the displayed value is either a hint or empty.
        var orderDeatails_1: NewTaskModel
        orderDeatails_1 = NewTaskModel("关联订单", "请选择订单")
        orderDeatails_1.edit = false

        orderDeatails.add(orderDeatails_1)
        orderDeatails.add(NewTaskModel("用车方式", ""))
        orderDeatails.add(NewTaskModel("用车单位", ""))
        orderDeatails.add(NewTaskModel("用车级别", ""))
        orderDeatails.add(NewTaskModel("品牌车型", ""))


        // 填充 客户行程 消息
        val clientTripMessage = ArrayList<NewTaskModel>()
        var clientTripMessageModel:NewTaskModel

        clientTripMessageModel = NewTaskModel("用车人", "")
        clientTripMessageModel.edit = false
        // An ext of "" is set on the rider row. createShunCarData later reads this ext as riderId.
        clientTripMessageModel.ext = ""
        clientTripMessage.add(clientTripMessageModel)

        clientTripMessageModel = NewTaskModel("联系方式", "")
        clientTripMessageModel.edit = false
        clientTripMessage.add(clientTripMessageModel)


        clientTripMessageModel = NewTaskModel("开始用车时间", "")
        clientTripMessageModel.edit = false
        clientTripMessageModel.ext = ""
        clientTripMessage.add(clientTripMessageModel)

        clientTripMessageModel = NewTaskModel("预计结束时间", "")
        clientTripMessageModel.edit = false
        clientTripMessageModel.ext = ""
        clientTripMessage.add(clientTripMessageModel)

        clientTripMessageModel = NewTaskModel("出发地", "")
        clientTripMessageModel.edit = false
        clientTripMessageModel.ext = ""
        clientTripMessage.add(clientTripMessageModel)

        clientTripMessageModel = NewTaskModel("目的地", "")
        clientTripMessageModel.edit = false
        clientTripMessageModel.ext = ""
        clientTripMessage.add(clientTripMessageModel)

        // These two rows carry only hint text and no ext. createShunCarData copies their ext into
        // remark and travelDetail only when the row exists.
        clientTripMessage.add(NewTaskModel("详细行程", "请输入详细行程"))
        clientTripMessage.add(NewTaskModel("备注", "请输入备注"))

        // 客户模块方式
        val clientcostdetails = ArrayList<NewTaskModel>()
        // The 300-kilometre and 9-hour rows set ext as well as the display value, so their
        // emptiness checks in createShunCarData pass without any input. The full-package fee row
        // and the total-fee row get no ext here, so the user must supply those values.
        clientcostdetails.add(NewTaskModel("包含费用项", "请选择包含费用项").apply {
            edit = false
        })
        clientcostdetails.add(NewTaskModel("全包费用", "请输入全包费用").apply {
            unit = "元/天"
        })
        clientcostdetails.add(NewTaskModel("限公里数", "300").apply {
            unit = "公里"
            ext = "300"
        })
        clientcostdetails.add(NewTaskModel("包含时长", "9").apply {
            unit = "小时"
            ext = "9"
        })

        // 派单模块
        val Manual = ArrayList<NewTaskModel>()
        Manual.add(NewTaskModel("总费用", "请输入总费用").apply {
            unit = "元/天"
        })

        // These keys form the contract with the row lists' subscribers, and both showDetails
        // overloads post to the same four keys.
        LiveEventBus.get<List<NewTaskModel>>("orderDeatails").post(orderDeatails)
        LiveEventBus.get<List<NewTaskModel>>("clientTripMessage").post(clientTripMessage)
        LiveEventBus.get<List<NewTaskModel>>("clientcostdetails").post(clientcostdetails)
        LiveEventBus.get<List<NewTaskModel>>("Manual").post(Manual)


    }

    /**
     * 显示详情数据
     */
    fun showDetails(queryOrderInfoVo: QueryOrderInfoVo?) {
        // Renders rows from an order rather than a task. The address fields are copied into
        // parameMap, where createShunCarData later reads them. The end-address fields are written
        // only when endAddrAdCode is non-empty, so otherwise any earlier end values in parameMap
        // are left in place.
        if (queryOrderInfoVo == null) {
            return
        }
        try {
            activity.parameMap["startAddr"] = queryOrderInfoVo.startAddr
            activity.parameMap["startAddrAdCode"] = queryOrderInfoVo.startAddrAdCode
            activity.parameMap["startLongitude"] = queryOrderInfoVo.startLongitude
            activity.parameMap["startLatitude"] = queryOrderInfoVo.startLatitude
            if (!(queryOrderInfoVo.endAddrAdCode.isNullOrEmpty())) {
                activity.parameMap["endAddr"] = queryOrderInfoVo.endAddr
                activity.parameMap["endAddrAdCode"] = queryOrderInfoVo.endAddrAdCode
                activity.parameMap["endLongitude"] = queryOrderInfoVo.endLongitude
                activity.parameMap["endLatitude"] = queryOrderInfoVo.endLatitude
            }
            // The activity's rider list is replaced only when the order has riders. An empty list
            // leaves the previous riders unchanged.
            if (!(queryOrderInfoVo.orderRidersList.isNullOrEmpty())) {
                activity.mOrderRidersList.clear()
                activity.mOrderRidersList.addAll(queryOrderInfoVo.orderRidersList)
            }

            // 填充订单详情
            val orderDeatails = ArrayList<NewTaskModel>()
            var orderDeatails_1: NewTaskModel


            orderDeatails_1 = NewTaskModel("关联订单", queryOrderInfoVo.orderId)
            orderDeatails_1.edit = false
            orderDeatails.add(orderDeatails_1)
            orderDeatails.add(NewTaskModel("用车方式", "单接/送"))
            orderDeatails.add(NewTaskModel("用车单位", queryOrderInfoVo.wayName))
            // Everything here runs inside the try. If the car_num_interval entry is missing or of
            // another type, the cast throws, and the remaining lists are not posted. Lists posted
            // before that point stay posted.
            val aa = CommonRequest.getMap()["car_num_interval"] as java.util.HashMap<*, *>
            // The lookup key is seatsId as a string. For example, seatsId 5 looks up "5", and a
            // missing key gives the row a null value.
            orderDeatails.add(NewTaskModel("座位数", aa[queryOrderInfoVo.seatsId.toString()] as String?))
            // The car-type row is added only when both ids are present. Both ids are parsed with
            // toInt.
            if (!queryOrderInfoVo.carLevelId.isNullOrEmpty() && !queryOrderInfoVo.carFormId.isNullOrEmpty()) {
                orderDeatails.add(NewTaskModel("车型", CarLevelUtils.getcarFormName(queryOrderInfoVo.carFormId.toInt(), queryOrderInfoVo.carLevelId.toInt())))
            }

            // A seriesId of 0 overwrites seriesName on the passed order object itself, not on a
            // copy.
            if (queryOrderInfoVo.seriesId == 0) {
                queryOrderInfoVo.seriesName = "任意品牌"
            }
            orderDeatails.add(NewTaskModel("品牌车型", queryOrderInfoVo.seriesName))

            LiveEventBus.get<List<NewTaskModel>>("orderDeatails").post(orderDeatails)

            // 填充 客户行程 消息
            val clientTripMessage = ArrayList<NewTaskModel>()
            var clientTripMessageModel:NewTaskModel
            // These defaults are the hint texts plus an empty riderId. Only the first rider in the
            // list fills the rider rows.
            var rider = "请选择乘车人"
            var riderTel = "请选择联系方式"
            var riderId = ""
            if (!(queryOrderInfoVo.orderRidersList.isNullOrEmpty())) {
                val ridersListBean = queryOrderInfoVo.orderRidersList[0]
                rider = ridersListBean.rider
                riderTel = ridersListBean.riderTel
                riderId = ridersListBean.riderId
            }
            clientTripMessageModel = NewTaskModel("用车人", rider)
            clientTripMessageModel.edit = false
            clientTripMessageModel.ext = riderId
            clientTripMessage.add(clientTripMessageModel)

            clientTripMessageModel = NewTaskModel("联系方式", riderTel)
            clientTripMessageModel.edit = false
            clientTripMessage.add(clientTripMessageModel)


            clientTripMessageModel = NewTaskModel("开始用车时间", queryOrderInfoVo.startDate)
            clientTripMessageModel.edit = false
            clientTripMessageModel.ext = queryOrderInfoVo.startDate
            clientTripMessage.add(clientTripMessageModel)

            clientTripMessageModel = NewTaskModel("预计结束时间", queryOrderInfoVo.preEndDate)
            clientTripMessageModel.edit = false
            clientTripMessageModel.ext = queryOrderInfoVo.preEndDate
            clientTripMessage.add(clientTripMessageModel)

            clientTripMessageModel = NewTaskModel("出发地", queryOrderInfoVo.startAddr)
            clientTripMessageModel.edit = false
            clientTripMessageModel.ext = queryOrderInfoVo.startAddr
            clientTripMessage.add(clientTripMessageModel)


            clientTripMessageModel = NewTaskModel("目的地", queryOrderInfoVo.endAddr)
            clientTripMessageModel.edit = false
            clientTripMessageModel.ext = queryOrderInfoVo.endAddr
            clientTripMessage.add(clientTripMessageModel)

            // The displayed text falls back to the hint when travelDetail is null or empty. ext,
            // however, is set whenever travelDetail is non-null. So an empty string shows the hint
            // while ext becomes "". The remark row below follows the same rule.
            var detilsr = "请输入详细行程"
            if (!(queryOrderInfoVo.travelDetail.isNullOrEmpty())) {
                detilsr = queryOrderInfoVo.travelDetail
            }
            val details_model = NewTaskModel("详细行程", detilsr)

            if (queryOrderInfoVo.travelDetail != null) {
                details_model.ext = queryOrderInfoVo.travelDetail
            }
            clientTripMessage.add(details_model)

            var remark = "请输入备注"
            if (!(queryOrderInfoVo.remark.isNullOrEmpty())) {
                remark = queryOrderInfoVo.remark

            }
            val remark_model = NewTaskModel("备注", remark)
            if (queryOrderInfoVo.remark != null) {
                remark_model.ext = queryOrderInfoVo.remark
            }
            clientTripMessage.add(remark_model)
            LiveEventBus.get<List<NewTaskModel>>("clientTripMessage").post(clientTripMessage)

            // 客户模块方式
            val clientcostdetails = ArrayList<NewTaskModel>()
            clientcostdetails.add(NewTaskModel("包含费用项", "请选择包含费用项").apply {
                edit = false
            })
            clientcostdetails.add(NewTaskModel("全包费用", "请输入全包费用").apply {
                unit = "元/天"
            })
            clientcostdetails.add(NewTaskModel("限公里数", "300").apply {
                unit = "公里"
                ext = "300"
            })
            clientcostdetails.add(NewTaskModel("包含时长", "9").apply {
                unit = "小时"
                ext = "9"
            })
            LiveEventBus.get<List<NewTaskModel>>("clientcostdetails").post(clientcostdetails)

            // 派单模块
            val Manual = ArrayList<NewTaskModel>()
            Manual.add(NewTaskModel("总费用", "请输入总费用").apply {
                unit = "元/天"
            })
            LiveEventBus.get<List<NewTaskModel>>("Manual").post(Manual)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 显示详情数据
     */
    fun showDetails(mTaskDetailVo: TaskDetailVo?) {
        // Renders rows from a loaded task and updates the activity status from the task state. It
        // is called after loading and again whenever edit mode is left, so each call re-posts all
        // four lists and also re-runs getCustFeeItem's changes to shared state.
        if (mTaskDetailVo == null) {
            return
        }
        try {
            val taskDetail = mTaskDetailVo.taskDetail
            val orderDetail = mTaskDetailVo.orderDetail
            val autopubRecord = mTaskDetailVo.autopubRecord
            activity.setStatus(taskDetail.state)
            activity.parameMap["startAddr"] = taskDetail.startAddr
            activity.parameMap["startAddrAdCode"] = taskDetail.startAddrAdCode
            activity.parameMap["startLongitude"] = taskDetail.startLongitude
            activity.parameMap["startLatitude"] = taskDetail.startLatitude

            // As in the order overload, the end address is copied only when endAddrAdCode is
            // non-empty.
            if (!(taskDetail.endAddrAdCode.isNullOrEmpty())) {

                activity.parameMap["endAddr"] = taskDetail.endAddr
                activity.parameMap["endAddrAdCode"] = taskDetail.endAddrAdCode
                activity.parameMap["endLongitude"] = taskDetail.endLongitude
                activity.parameMap["endLatitude"] = taskDetail.endLatitude
            }
            if (!(orderDetail.orderRidersList.isNullOrEmpty())) {
                activity.mOrderRidersList.clear()
                activity.mOrderRidersList.addAll(orderDetail.orderRidersList)

            }

            // 填充订单详情
            val orderDeatails = ArrayList<NewTaskModel>()
            orderDeatails.add(NewTaskModel("关联订单", taskDetail.orderId))
            orderDeatails.add(NewTaskModel("用车方式", "单接/送"))
            orderDeatails.add(NewTaskModel("用车单位", orderDetail.wayName).apply {
                ext = orderDetail.wayName
            })
            // Unlike the order overload, the car-type row is always added here, and it uses the
            // ids as stored.
            orderDeatails.add(NewTaskModel("车型", CarLevelUtils.getcarFormName(orderDetail.carFormId, orderDetail.carLevelId)))
            val aa = CommonRequest.getMap()["car_num_interval"] as java.util.HashMap<*, *>
            orderDeatails.add(NewTaskModel("座位数", aa[orderDetail.seatsId.toString()] as String?))
            // Like the order overload, this changes seriesName on the stored orderDetail, which is
            // the object held by mTaskDetailVo.
            if (orderDetail.seriesId == 0) {
                orderDetail.seriesName = "任意品牌"
            }
            orderDeatails.add(NewTaskModel("品牌车型", orderDetail.seriesName))

            LiveEventBus.get<List<NewTaskModel>>("orderDeatails").post(orderDeatails)

            // 填充 客户行程 消息
            val clientTripMessage = ArrayList<NewTaskModel>()
            var rider = "请选择乘车人"
            var riderTel = "请选择联系方式"
            var riderId = ""
            if (!(orderDetail.orderRidersList.isNullOrEmpty())) {
                val ridersListBean = orderDetail.orderRidersList[0]
                rider = ridersListBean.rider
                riderTel = ridersListBean.riderTel
                riderId = ridersListBean.riderId
            }
            var clientTripMessageModel = NewTaskModel("用车人", rider).apply {
                ext = riderId
                edit = false
            }
            clientTripMessage.add(clientTripMessageModel)
            clientTripMessage.add(NewTaskModel("联系方式", riderTel).apply {

                edit = false
            })
            clientTripMessage.add(NewTaskModel("开始用车时间", taskDetail.startDate).apply {
                ext = taskDetail.startDate
                edit = false
            })
            clientTripMessage.add(NewTaskModel("预计结束时间", taskDetail.preEndDate).apply {
                ext = taskDetail.preEndDate
                edit = false
            })
            clientTripMessage.add(NewTaskModel("出发地", taskDetail.startAddr).apply {
                ext = taskDetail.startAddr
                edit = false
            })
            clientTripMessage.add(NewTaskModel("目的地", taskDetail.endAddr).apply {
                ext = taskDetail.endAddr
                edit = false
            })

            var detilsr = "请输入详细行程"
            if (!(taskDetail.travelDetail.isNullOrEmpty())) {
                detilsr = taskDetail.travelDetail
            }
            val details_model = NewTaskModel("详细行程", detilsr)
            if (taskDetail.travelDetail != null) {
                details_model.ext = taskDetail.travelDetail
            }

            clientTripMessage.add(details_model)
            var remark = "请输入备注"
            if (!(taskDetail.remark.isNullOrEmpty())) {
                remark = taskDetail.remark

            }
            val remark_model = NewTaskModel("备注", remark)
            if (taskDetail.remark != null) {
                remark_model.ext = taskDetail.remark
            }

            clientTripMessage.add(remark_model)
            LiveEventBus.get<List<NewTaskModel>>("clientTripMessage").post(clientTripMessage)


            // 客户模块方式
            val clientcostdetails = ArrayList<NewTaskModel>()

            // The call returns the fee-item names joined with commas. It also rebuilds
            // activity.custFeeItemList and the entries under key 1 in both
            // FeeTemplateRequst.allSelectMap and activity.selectdataMap.
            var bb = getCustFeeItem()

            if (bb.isEmpty()) {
                bb = "请选择包含费用项"
            }

            var packagarr = NewTaskModel("包含费用项", bb).apply {
                edit = false
            }

            clientcostdetails.add(packagarr)
            // The displayed value falls back to the hint when custRentFee is null or empty.
            var aaa = "请输入全包费用"
            if (!(taskDetail.custRentFee.isNullOrEmpty())) {
                aaa = taskDetail.custRentFee

            }


            val fullBad = NewTaskModel("全包费用",aaa).apply {
                unit = "元/天"
                ext = aaa
                goneArr = true
            }
            clientcostdetails.add(fullBad)
            // The kilometre and duration rows are filled directly from the task, with no hint
            // fallback.
            clientcostdetails.add(NewTaskModel("限公里数", taskDetail.custMaxKilo).apply {
                unit = "公里"
                goneArr = true
                ext = taskDetail.custMaxKilo
            })
            clientcostdetails.add(NewTaskModel("包含时长", taskDetail.custMaxTime).apply {
                unit = "小时"
                ext = taskDetail.custMaxTime
                goneArr = true
            })
            LiveEventBus.get<List<NewTaskModel>>("clientcostdetails").post(clientcostdetails)


            // 派单模块
            val Manual = ArrayList<NewTaskModel>()
            // If autopubRecord is null, this line throws inside the try, and the total-fee list is
            // not posted.
            Manual.add(NewTaskModel("总费用", autopubRecord.rentFee).apply {
                unit = "元/天"
                ext = autopubRecord.rentFee
                goneArr = true

            })
            LiveEventBus.get<List<NewTaskModel>>("Manual").post(Manual)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * For example, items named A (id 3) and B (id 7) produce "A,B", the map {"3":"A","7":"B"},
     * custFeeItemList [3, 7] and two template entries marked selected. When mTaskDetailVo is null,
     * or its fee-item list is null or empty, the method returns "" and leaves the shared
     * collections untouched.
     */
    private fun getCustFeeItem(): String {
        if (mTaskDetailVo == null) {
            return ""
        }
        var str = ""
        val custTaskFeeItemList = mTaskDetailVo!!.custTaskFeeItemList
        if (custTaskFeeItemList != null && custTaskFeeItemList.isNotEmpty()) {
            val map = HashMap<String, String>()
            // The list is cleared only when there are items to add back, so it is never left
            // half-filled.
            activity.custFeeItemList.clear()

            val sb = StringBuilder()
            val templateVoList = ArrayList<FeeTemplateVo>()

            for (tempBean in custTaskFeeItemList) {
                sb.append(tempBean.itemName).append(",")
                map[tempBean.itemId.toString()] = tempBean.itemName
                activity.custFeeItemList.add(tempBean.itemId)

                val vo = FeeTemplateVo()
                vo.itemId = tempBean.itemId
                vo.itemName = tempBean.itemName
                vo.isSelected = 1
                templateVoList.add(vo)
            }
            if (map.isNotEmpty()) {
                FeeTemplateRequst.allSelectMap.put(1, map)
            }
            activity.selectdataMap.put(1, templateVoList)
            val fee = sb.toString()
            // The substring removes the trailing comma that the loop appends after every name.
            str = fee.substring(0, fee.length - 1)
        }
        return str
    }

    /**
     * 拼装顺风车数据
     */
    fun createShunCarData(): TaskDetailVo? {
        // Builds the object to submit from the current rows. It returns null, usually after a
        // toast, at the first missing required value. Fields are checked in this order: task or
        // order source, full-package fee, kilometre limit, included hours, the time check, and
        // then total fee.
        val vo = TaskDetailVo()
        /*
        订单类型
         */
        vo.busiType = 1

        /*
        任务详情
         */
        val taskDetail = TaskDetailVo.TaskDetailRespBean()
        vo.taskDetail = taskDetail
        // For an existing task, the stored autopubRecord, orderDetail and taskDetail must all be
        // present, and only orderId and taskId come from the stored task. For a new task, the
        // order held by the view model must be present.
        if (mTaskDetailVo != null) {
            mTaskDetailVo?.let {
                if (it.autopubRecord == null || it.orderDetail == null) {
                    return null
                }
                val taskDetailRespBean = it.taskDetail ?: return null
                taskDetail.orderId = taskDetailRespBean.orderId
                taskDetail.pubType = activity.pubType
                taskDetail.taskId = taskDetailRespBean.taskId
            }
        } else {
            val queryOrderInfoVo = activity.plshTaskViewModel.queryOrderInfoVo ?: return null
            taskDetail.orderId = queryOrderInfoVo.orderId
        }
        /**
         * 派单类型
         */
        taskDetail.pubType = activity.pubType

        /**
         * 是否是自营单
         */
        taskDetail.isOwn = "0"

        /**
         * 调度类型
         */
        taskDetail.schedulType = "2"

        /**
         * 时段
         */

        var beans = activity.clientFootLists.filter { it.title == "用车天数" }
        // The day-count, remark and travel-detail rows are optional: each is copied only when a
        // row with that title exists.
        if (beans.isNotEmpty()) {
            taskDetail.timePeriod = beans[0].ext
        }

        /**
         * 客户包含费用项
         */
        vo.custFeeItemList = activity.custFeeItemList

        // 预约备注
        beans = activity.clientFootLists.filter { it.title == "备注" }
        if (beans.isNotEmpty()) {
            taskDetail.remark = beans[0].ext
        }


        /**
         * 预约详细行程
         */
        beans = activity.clientFootLists.filter { it.title == "详细行程" }
        if (beans.isNotEmpty()) {
            taskDetail.travelDetail = beans[0].ext
        }

        /**
         * 全包费用
         */
        beans = activity.clientCostList.filter { it.title == "全包费用" }
        if (beans[0].ext.isNullOrEmpty()) {
            ToastUtils.show("请输入全包费用")
            return null
        }
        taskDetail.custRentFee = beans[0].ext
        /**
         * 限公里数
         */
        beans = activity.clientCostList.filter { it.title == "限公里数" }
        if (beans[0].ext.isNullOrEmpty()) {
            ToastUtils.show("请输入包限公里数")
            return null
        }
        taskDetail.custMaxKilo = beans[0].ext
        /**
         * 包含时长
         */
        beans = activity.clientCostList.filter { it.title == "包含时长" }
        if (beans[0].ext.isNullOrEmpty()) {
            ToastUtils.show("请输入包含时长")
            return null
        }
        taskDetail.custMaxTime = beans[0].ext

        /**
         * 出发地地址
         */
        taskDetail.startAddr = activity.parameMap["startAddr"]

        /**
         * 出发地区域编码
         */
        taskDetail.startAddrAdCode = activity.parameMap["startAddrAdCode"]

        /**
         * 出发地经度
         */
        taskDetail.startLongitude = activity.parameMap["startLongitude"]

        /**
         * 出发地纬度
         */
        taskDetail.startLatitude = activity.parameMap["startLatitude"]

        /**
         * 目的地地址
         */
        taskDetail.endAddr = activity.parameMap["endAddr"]

        /**
         * 目的地区域编码
         */
        taskDetail.endAddrAdCode = activity.parameMap["endAddrAdCode"]

        /**
         * 目的地经度
         */
        taskDetail.endLongitude = activity.parameMap["endLongitude"]

        /**
         * 目的地纬度
         */
        taskDetail.endLatitude = activity.parameMap["endLatitude"]

        /**
         * 乘客ID
         */
        beans = activity.clientFootLists.filter { it.title == "用车人" }
        // riderId is the ext of the rider row, which was set from the first rider's id or from "".
        taskDetail.riderId = (beans[0].ext)

        /**
         * 开始用车时间
         */
        val startDateBeans = activity.clientFootLists.filter { it.title == "开始用车时间" }
        // The start-time rows are kept in startDateBeans because the time check below needs them
        // after beans has been reassigned.
        taskDetail.startDate = startDateBeans[0].ext

        /**
         * 预计结束时间
         */
        beans = activity.clientFootLists.filter { it.title == "预计结束时间" }
        taskDetail.preEndDate = beans[0].ext

        try {
            // A true result stops the build with null. An exception from the check is printed and
            // the build continues.
            if (Num.verdictTime(startDateBeans[0].ext)) {
                return null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        val autopubRecord = TaskDetailVo.AutopubRecord()


        /**
         * 调度类型
         */
        autopubRecord.qryType = "2"

        /**
         * 司机付费方式
         */
        autopubRecord.schedPayType = "3"

        /**
         * 门店司机要求
         */
        autopubRecord.hasThDriver = 1

        /**
         * 总费用
         */
        beans = activity.handPublishlist.filter { it.title == "总费用" }
        // The row must be present and its ext must be filled.
        if (beans.isEmpty() || beans[0].ext.isNullOrEmpty()) {
            ToastUtils.show("请输入总费用")
            return null
        }
        // rentFee is taken from the total-fee row's ext. This is the last required value, and
        // after it the object is complete and is returned.
        autopubRecord.rentFee = (beans[0].ext)

        vo.autopubRecord = autopubRecord

        return vo
    }

}
