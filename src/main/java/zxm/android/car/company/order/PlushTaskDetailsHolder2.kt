/*
 * Loads an order's tasks from the server and fills a task-details screen of
 * PlushTaskOderDetailsActivity in read-only form. doData posts the order id, indexes the returned
 * tasks by id in dataMap, builds one tag per task id through inconsiderationData, and renders the
 * first task with setCommDtailsUi. It then pushes fee and publish settings back onto the activity
 * and locks the car, driver and remark inputs. setCommDtailsUi looks every view up on the activity
 * each time it is called. It writes order fields, then task fields, then one of two scheduling
 * sections chosen by schedulType, and finally hands the same task to the long-rent helper. The
 * updateCheck calls inside setCommDtailsUi go to the activity's own updateCheck, not to the one
 * defined here.
 */
package zxm.android.car.company.order

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.qmuiteam.qmui.widget.QMUIFloatLayout

import zxm.android.car.R
import zxm.android.car.company.cardispatch.TaskState
import zxm.android.car.company.cardispatch.vo.TaskDetailVo
import zxm.android.car.company.order.vo.TaskOrderDetailModel
import zxm.android.car.config.CommonRequest
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.TimeUtils
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.android.car.view.ScEditText
import zxm.util.GsonUtil
import zxm.util.ScreenUtil
import zxm.view.CustomDrawableSizeRadioButton

/**
 * Holds no views of its own: every widget is fetched from plushTaskActivity when needed, so the
 * holder only works once the activity shows a layout containing these ids. It both reads and
 * writes activity state (pubType, carId, driverId, driver, task_custFeeType, task_schedPayType,
 * groupInfoList, mGroupIds), so the activity and this holder share one mutable picture of the task
 * being shown.
 */
class PlushTaskDetailsHolder2(var plushTaskActivity: PlushTaskOderDetailsActivity) {
    /**
     * First entry of the last non-empty orderTaskList received by doData; null until such a
     * response has been handled.
     */
    var mTaskDetailVo: TaskDetailVo? = null
    /**
     * Numeric task state copied from the last task rendered by setCommDtailsUi that had a
     * taskDetail; stays 0 until then.
     */
    var mstate = 0
    /**
     * taskDetail of the last TaskDetailVo passed to setCommDtailsUi. It is set before any view is
     * touched, so the pubType read inside that method's try block comes from the task being
     * rendered.
     */
    var mtaskDetail: TaskDetailVo.TaskDetailRespBean? = null
    /**
     * Tasks from the last non-empty response, keyed by task id. Only ids that also appear in the
     * response's taskIds are kept, and the map is cleared and rebuilt on each such response.
     */
    var dataMap: MutableMap<String, TaskDetailVo> = HashMap()
    /**
     * Created once with the activity. It is called at the very end of every setCommDtailsUi, so
     * its UI changes are applied after everything this class writes.
     */
    var mPulshOrderDetailsLongRentUi: PulshOrderDetailsLongRentUi =
        PulshOrderDetailsLongRentUi(plushTaskActivity)


    /**
     * Requests the order's tasks with a JSON body that holds the parameter under the key orderId,
     * serialised by GsonUtil. The call is asynchronous, so nothing on screen changes until
     * handleSuccess runs. A null body or an empty task list leaves the screen and dataMap exactly
     * as they were.
     */
    @SuppressLint("CheckResult")
    fun doData(taskId: String) {
        val maps = HashMap<String, String>()
        maps["orderId"] = taskId
        val jsonStr = GsonUtil.toJson(maps)
        // The response is parsed into TaskOrderDetailModel by HoCallback before handleSuccess is
        // reached.
        OkgoNet.getInstance()
            .post(API.queryOrderTask, jsonStr,
                object : HoCallback<TaskOrderDetailModel>() {
                    override fun onErrorResponse(err: String) {
                    }

                    // Every early exit below returns quietly, so the screen keeps its previous
                    // content and no signal reaches the caller.
                    override fun handleSuccess(
                        jsonStr: String,
                        response: HoBaseResponse<TaskOrderDetailModel>
                    ) {
                        // The body may be absent even on success, so it is null-checked before any
                        // field is read.
                        val taskOrderDetailModel: TaskOrderDetailModel? = response.body
                        if (taskOrderDetailModel != null) {
                            // An empty or missing task list stops here, before dataMap is cleared,
                            // so the tasks of a previous load stay in the map.
                            if (taskOrderDetailModel.orderTaskList == null || taskOrderDetailModel.orderTaskList.isEmpty()) {
                                return
                            }
                            dataMap.clear()
                            // Nested match between tasks and taskIds: a task whose id is not in
                            // taskIds is dropped, and if two tasks share an id the later one wins.
                            // For taskIds [a, b] and tasks with ids b and c, the map ends as {b ->
                            // task b}.
                            for (taskList in taskOrderDetailModel.orderTaskList) {
                                val taskId = taskList.taskDetail.taskId
                                for (id in taskOrderDetailModel.taskIds) {
                                    if (taskId == id) {
                                        dataMap[id] = taskList
                                    }
                                }
                            }
                            // Tags are built from taskIds rather than from the tasks, so an id
                            // with no matching task still gets a tag.
                            inconsiderationData(taskOrderDetailModel.taskIds)
                            // The first task in response order is the one shown. This need not
                            // match the tag that inconsiderationData marks selected (the first
                            // entry of taskIds) if the two lists are ordered differently.
                            mTaskDetailVo = taskOrderDetailModel.orderTaskList[0]
                            // Rendering happens before setFromTypeUi and goneUi run, so anything
                            // those activity methods change is applied on top of what
                            // setCommDtailsUi wrote.
                            setCommDtailsUi(mTaskDetailVo!!)
                            // The safe-call chain yields null when taskDetail or custFeeType is
                            // missing, and Kotlin's toString on a null receiver turns that into
                            // the text "null" rather than throwing.
                            plushTaskActivity.task_custFeeType =
                                mTaskDetailVo?.taskDetail?.custFeeType.toString()
                            // Stays null when the task has no autopubRecord.
                            plushTaskActivity.task_schedPayType =
                                mTaskDetailVo?.autopubRecord?.schedPayType
                            plushTaskActivity.setFromTypeUi()
                            plushTaskActivity.pubType = mTaskDetailVo!!.taskDetail.pubType
                            // Publish types 2 and 3 also pass the task to the activity's
                            // mShunCarDetailsUiHandle, on top of the common rendering.
                            if (plushTaskActivity.pubType == 2 || plushTaskActivity.pubType == 3) {
                                plushTaskActivity.mShunCarDetailsUiHandle.handleUi(mTaskDetailVo!!)
                            }
                            // goneUi runs before the locking below, so the disabled and hidden
                            // states set after it are the last ones this callback leaves.
                            plushTaskActivity.goneUi()
                            // The car and driver choosers are made read-only here. Their text
                            // fields stop taking input and focus, and the arrow icons that hint at
                            // a picker are hidden.
                            var returnTasj = plushTaskActivity.findViewById<TextView>(R.id.title_car_et)
                            returnTasj.isEnabled = false
                            returnTasj = plushTaskActivity.findViewById(R.id.title_car_et)
                            returnTasj.isFocusable = false
                            var returnImg = plushTaskActivity.findViewById<ImageView>(R.id.title_car_arr)
                            gone(returnImg)
                            returnImg = plushTaskActivity.findViewById(R.id.title_driver_arr)
                            gone(returnImg)
                            val returnEdit = plushTaskActivity.findViewById<EditText>(R.id.title_driver_et)
                            returnEdit.isEnabled = false
                            returnEdit.isFocusable = false

                            // The second section uses the …_arr2 arrow ids, so both sections end
                            // up without picker arrows.
                            returnImg = plushTaskActivity.findViewById(R.id.title_car_arr2)
                            gone(returnImg)
                            returnImg = plushTaskActivity.findViewById(R.id.title_driver_arr2)
                            gone(returnImg)

                            // Both remark boxes are locked as well, so after a load none of the
                            // car, driver or remark fields can be typed into.
                            var returnTasje =
                                plushTaskActivity.findViewById<EditText>(R.id.remark_desc2_et)
                            returnTasje.isEnabled = false
                            returnTasje.isFocusable = false
                            returnTasje =
                                plushTaskActivity.findViewById<EditText>(R.id.remark_desc_et)
                            returnTasje.isEnabled = false
                            returnTasje.isFocusable = false
                        }
                    }
                })
    }


    /**
     * Rebuilds configurationLayout with one inflated tag per string and lifts its line limit so
     * every tag is shown. Each tag's TextView keeps its string as both text and tag, and gets a
     * TaskTagClickListener built with this holder and the full list. Afterwards the first tag is
     * marked selected. strList must not be empty, because the first child is read without a null
     * check.
     */
    private fun inconsiderationData(strList: List<String>) {
        // Int.MAX_VALUE lets the float layout wrap onto as many lines as the tags need.
        plushTaskActivity.findViewById<QMUIFloatLayout>(R.id.configurationLayout).maxLines =
            Int.MAX_VALUE
        // Old tags are removed first, so loading another order does not stack its tags onto
        // earlier ones.
        plushTaskActivity.findViewById<QMUIFloatLayout>(R.id.configurationLayout).removeAllViews()
        for (attrValue in strList) {
            // Inflated with a null parent, so layout_* attributes on the item layout's root are
            // not applied.
            val item = LayoutInflater.from(plushTaskActivity).inflate(R.layout.special_item_sku, null)
            val tv = item.findViewById<TextView>(R.id.tv_attr_tag)
            tv.text = attrValue
            tv.tag = attrValue
            // The listener gets the TextView, the activity, this holder and the whole id list, so
            // a click can work across all tags.
            tv.setOnClickListener(TaskTagClickListener(tv,plushTaskActivity ,this,strList))
            plushTaskActivity.findViewById<QMUIFloatLayout>(R.id.configurationLayout).addView(item)
        }
        (plushTaskActivity.findViewById<QMUIFloatLayout>(R.id.configurationLayout).getChildAt(0)
            .findViewById<View>(R.id.tv_attr_tag) as TextView).isSelected = true
        val strPro = (plushTaskActivity.findViewById<QMUIFloatLayout>(R.id.configurationLayout)
            .getChildAt(0)
            .findViewById<View>(R.id.tv_attr_tag) as TextView).text.toString()
        strPro.trim()
    }

    /**
     * Writes one TaskDetailVo into the activity's views in three passes. Order fields are written
     * when orderDetail is present. The price, kilometre and time inputs are always locked. Task
     * fields and a scheduling section are written when taskDetail is present. Several views, such
     * as title_car_et, the contact fields and the remark and address fields, may be written more
     * than once, and the last matching branch decides. The method always ends with the long-rent
     * helper.
     */
    @SuppressLint("SetTextI18n")
    fun setCommDtailsUi(taskDetailVo: TaskDetailVo) {
        // handler is the activity itself. Every updateCheck call below uses the activity's method,
        // not the updateCheck of this class.
        val handler = plushTaskActivity
        // Stored before any branch, so the try block below reads pubType from the task being
        // rendered.
        mtaskDetail = taskDetailVo.taskDetail
        if (taskDetailVo.orderDetail != null) {
            val ot = handler.findViewById<TextView>(R.id.orderNo_tv)
            ot.text = taskDetailVo.orderDetail.orderId
            // useWay picks the label in useWay_tv. A value outside 1 to 6 leaves that text
            // unchanged.
            when (taskDetailVo.orderDetail.useWay) {
                1 -> {
                    var returnTasj = handler.findViewById<TextView>(R.id.useWay_tv)
                    returnTasj.text = "散租"

                }
                // Way 2, like way 4 below, has only a pickup place. The end-address rows, the via
                // row and the detail-address block are hidden. The start-address title and hint
                // are set to the same text in both sections.
                2 -> {
                    var returnTasj = handler.findViewById<TextView>(R.id.useWay_tv)
                    returnTasj.text = "自驾"
                    var returnImg = handler.findViewById<RelativeLayout>(R.id.end_address_rl1)
                    gone(returnImg);
                    returnImg = handler.findViewById(R.id.end_address_rl2)
                    gone(returnImg);
                    val imgs = handler.findViewById<LinearLayout>(R.id.title_via_et_rl1)
                    gone(imgs);
                    val detailsAdd = handler.findViewById<ConstraintLayout>(R.id.title_detailsAdd_et_cl2)
                    gone(detailsAdd);
                    var tv = handler.findViewById<TextView>(R.id.title_startadd1_tv)
                    tv.text = "用车地点"
                    tv = handler.findViewById(R.id.title_startadd2_tv)
                    tv.text = "用车地点"
                    var et = handler.findViewById<EditText>(R.id.title_startadd1_et)
                    et.hint = "请选择用车地点"
                    et = handler.findViewById<EditText>(R.id.title_startadd2_et)
                    et.hint = "请选择用车地点"
                }
                3 -> {
                    var returnTasj = handler.findViewById<TextView>(R.id.useWay_tv)
                    returnTasj.text = "单接/送"
                }
                // Way 4 hides and relabels exactly the same views as way 2. It differs only in its
                // label and in the rental-period display further down.
                4 -> {
                    var returnTasj = handler.findViewById<TextView>(R.id.useWay_tv)
                    returnTasj.text = "长租"
                    var returnImg = handler.findViewById<RelativeLayout>(R.id.end_address_rl1)
                    gone(returnImg);
                    returnImg = handler.findViewById(R.id.end_address_rl2)
                    gone(returnImg);
                    val imgs = handler.findViewById<LinearLayout>(R.id.title_via_et_rl1)
                    gone(imgs);
                    val detailsAdd = handler.findViewById<ConstraintLayout>(R.id.title_detailsAdd_et_cl2)
                    gone(detailsAdd);

                    var tv = handler.findViewById<TextView>(R.id.title_startadd1_tv)
                    tv.text = "用车地点"
                    tv = handler.findViewById(R.id.title_startadd2_tv)
                    tv.text = "用车地点"
                    var et = handler.findViewById<EditText>(R.id.title_startadd1_et)
                    et.hint = "请选择用车地点"
                    et = handler.findViewById<EditText>(R.id.title_startadd2_et)
                    et.hint = "请选择用车地点"
                }
                5 -> {
                    var returnTasj = handler.findViewById<TextView>(R.id.useWay_tv)
                    returnTasj.text = "顺风车"

                }
                6 -> {
                    var returnTasj = handler.findViewById<TextView>(R.id.useWay_tv)
                    returnTasj.text = "套单车"

                }
                else -> {}
            }
            // The try block covers only the driver setup and the hasThDriver check. A missing
            // pubType makes the !! throw a NullPointerException, which is an Exception, and a
            // failure in the activity calls is caught the same way. In both cases only these steps
            // are skipped, and the rest of the order is still rendered.
            try {

                handler.pubType = mtaskDetail?.pubType!!
                // The activity decides from the use way, the order's hasDriver value and the
                // publish type how the driver part is shown.
                handler.isContainsDriver(
                    taskDetailVo.orderDetail.useWay,
                    taskDetailVo.orderDetail.hasDriver,
                    handler.pubType
                )

                // hasThDriver equal to 1 marks lectricDoor_y as chosen, and any other value marks
                // lectricDoor_n. Without an autopubRecord the pair keeps its previous look.
                if (taskDetailVo.autopubRecord != null) {
                    if (taskDetailVo.autopubRecord!!.hasThDriver == 1) {
                        handler.updateCheck(
                            true,
                            handler.findViewById(R.id.lectricDoor_y),
                            handler.findViewById(R.id.lectricDoor_n)
                        )
                    } else {
                        handler.updateCheck(
                            false,
                            handler.findViewById(R.id.lectricDoor_y),
                            handler.findViewById(R.id.lectricDoor_n)
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The way name is copied straight from the order.
            var et = handler.findViewById<TextView>(R.id.wayName_tv)
            et.text = taskDetailVo.orderDetail.wayName

            // Start and planned end dates go to both time rows, …tv1 and …tv2, so either section
            // shows the same period.
            et = handler.findViewById(R.id.ues_car_time_tv1)
            et.text = taskDetailVo.orderDetail.startDate

            et = handler.findViewById(R.id.use_car_end_tv1)
            et.text = taskDetailVo.orderDetail.preEndDate

            et = handler.findViewById<TextView>(R.id.ues_car_time_tv2)
            et.text = taskDetailVo.orderDetail.startDate

            et = handler.findViewById(R.id.use_car_end_tv2)
            et.text = taskDetailVo.orderDetail.preEndDate

            // useWay 4 shows the stored timePeriod with a month unit. Every other way shows a day
            // count that TimeUtils.calculateDay derives from startDate and preEndDate, with a day
            // unit.
            if (taskDetailVo.orderDetail.useWay == 4) {
                et = handler.findViewById<TextView>(R.id.useDayCarTitle_tv)
                et.text = "租期"
                et = handler.findViewById(R.id.useDayCar_tv)
                et.text = taskDetailVo.orderDetail.timePeriod

                et = handler.findViewById(R.id.useDayCarU_tv)
                et.text = "月"

                et = handler.findViewById(R.id.title_company_tv)
                et.text = "客户名称"

            } else {

                et = handler.findViewById(R.id.useDayCar_tv)
                et.text = TimeUtils.calculateDay(
                    taskDetailVo.orderDetail.startDate,
                    taskDetailVo.orderDetail.preEndDate
                )

                et = handler.findViewById(R.id.useDayCarTitle_tv)
                et.text = "用车天数"

                et = handler.findViewById(R.id.useDayCarU_tv)
                et.text = "天"

                et = handler.findViewById(R.id.title_company_tv)
                et.text = "外调公司"

            }

            // Looks the id up in a code table from CommonRequest.getMap(), keyed by the id as a
            // string. The table itself must exist, because the !! throws otherwise and this line
            // is outside the try. An id the table lacks just gives null, which the TextView shows
            // as empty.
            var str = CommonRequest.getMap()["car_level"]!![taskDetailVo.orderDetail.carLevelId.toString()]
            et = handler.findViewById(R.id.car_level_tv2)
            et.text = str

            // car_level_tv2 holds the level name. car_level_tv, under the title set here, holds
            // the value looked up in the seats-interval table.
            et = handler.findViewById(R.id.car_level_title_tv)
            et.text = "座 位 数"

            str = CommonRequest.getMap()["car_num_interval"]!![taskDetailVo.orderDetail.seatsId.toString()]
            et = handler.findViewById(R.id.car_level_tv)
            et.text = str



            // Booker fallback: when the order has no riders but does have a booker, the booker's
            // name and phone are shown as fixed text and the picker arrows are hidden. Otherwise
            // the fields become click-to-pick, with no focus and with hints, and a first rider is
            // prefilled if one exists. With no riders and no booker, the fields keep only their
            // hints.
            if ((taskDetailVo.orderDetail.orderRidersList == null || taskDetailVo.orderDetail.orderRidersList.isEmpty())
                && !TextUtils.isEmpty(taskDetailVo.orderDetail.booker)
            ) {
                var scet = handler.findViewById<ScEditText>(R.id.order_contact)
                scet.setText(taskDetailVo.orderDetail.booker)
                scet = handler.findViewById(R.id.order_contact_phone)
                scet.setText(taskDetailVo.orderDetail.bookerTel)

                var returnImg: ImageView = handler.findViewById(R.id.order_contact_arr)
                gone(returnImg);
                returnImg = handler.findViewById(R.id.order_contact_phone_arr)
                gone(returnImg);
            } else {
                var scet = handler.findViewById<ScEditText>(R.id.order_contact)
                scet.hint = "请选择用车人"
                scet = handler.findViewById(R.id.order_contact)
                scet.isFocusable = false
                scet = handler.findViewById(R.id.order_contact)
                // OrderContactClickListener is built with the whole orderDetail, so the picker
                // works from this order's data.
                scet.setOnClickListener(OrderContactClickListener(taskDetailVo.orderDetail))

                scet = handler.findViewById(R.id.order_contact_phone)
                scet.hint = "请选择联系方式"
                scet = handler.findViewById(R.id.order_contact_phone)
                scet.isFocusable = false
                // Only the first entry of orderRidersList is shown; any further riders are left to
                // the picker.
                if (taskDetailVo.orderDetail.orderRidersList != null && !taskDetailVo.orderDetail.orderRidersList.isEmpty()) {
                    scet = handler.findViewById(R.id.order_contact)
                    scet.setText(taskDetailVo.orderDetail.orderRidersList[0].rider) //姓名
                    scet = handler.findViewById(R.id.order_contact_phone)
                    scet.setText(taskDetailVo.orderDetail.orderRidersList[0].riderTel) // Tel
                }
            }
            // The phone picker is attached only when riders exist. In the booker case the phone
            // field gets no listener from this method.
            if (taskDetailVo.orderDetail.orderRidersList != null && !taskDetailVo.orderDetail.orderRidersList.isEmpty()) {
                var scet = handler.findViewById<ScEditText>(R.id.order_contact_phone)
                scet.setOnClickListener(OrderContactPhoneClickListener)
            }
            // Order-level addresses and the remark fill the second section (the …2 ids).
            // Task-level values fill the first section further down.
            et = handler.findViewById(R.id.title_startadd2_et)
            et.text = taskDetailVo.orderDetail.startAddr

            et = handler.findViewById(R.id.title_endadd2_et)
            et.text = taskDetailVo.orderDetail.endAddr

            et = handler.findViewById(R.id.remark_desc2_et)
            et.text = taskDetailVo.orderDetail.remark
        }
        // These three price inputs are disabled whether or not orderDetail or taskDetail is
        // present.
        var editText = handler.findViewById<EditText>(R.id.title_allprice_et)
        editText.isEnabled = false
        editText = handler.findViewById(R.id.title_km_et)
        editText.isEnabled = false
        editText = handler.findViewById(R.id.title_time_et)
        editText.isEnabled = false
        // Everything task-specific, including the scheduling section, lives under this check. A
        // TaskDetailVo without taskDetail therefore shows only order data, plus whatever the
        // long-rent helper adds.
        if (taskDetailVo.taskDetail != null) {
            // The car id, driver id and driver name are handed back to the activity, which keeps
            // them as its own fields.
            handler.carId = taskDetailVo.taskDetail.carId
            handler.driverId = taskDetailVo.taskDetail.driverId
            handler.driver = taskDetailVo.taskDetail.driver
            // The state row is shown only here, so it stays in its layout default when taskDetail
            // is absent.
            var returnImg = handler.findViewById<LinearLayout>(R.id.state_ll)
            visible(returnImg);
            var et = handler.findViewById<TextView>(R.id.task_state_tv)
            // The same integer from state drives the state label, mstate and every state branch
            // below.
            et.text = TaskState.getTaskState(taskDetailVo.taskDetail.state.toInt())
            mstate = taskDetailVo.taskDetail.state.toInt()
            val state = taskDetailVo.taskDetail.state.toInt()
            // State 4 also shows the end-time row and its divider, filled with taskDetail.endDate.
            if (state == 4) {
                val endTimeTv = handler.findViewById<TextView>(R.id.task_end_time_tv)
                endTimeTv.text = taskDetailVo.taskDetail.endDate
                var returnImgs =
                    handler.findViewById<LinearLayout>(R.id.task_end_time_ll)
                visible(returnImgs);
                val endTimeV = handler.findViewById<View>(R.id.task_end_time_v)
                visible(endTimeV);
            }
            // A missing or empty license leaves title_car_et with whatever text it already had.
            var returnTasj = handler.findViewById<TextView>(R.id.title_car_et)
            if (taskDetailVo.taskDetail.carLicense != null && taskDetailVo.taskDetail.carLicense!!.isNotEmpty()) {
                returnTasj.text = taskDetailVo.taskDetail.carLicense
            }
            returnTasj = handler.findViewById(R.id.title_car_et)
            returnTasj.isEnabled = false
            returnTasj = handler.findViewById(R.id.title_car_et)
            returnTasj.isFocusable = false
            var returnArr = handler.findViewById<ImageView>(R.id.title_car_arr)
            gone(returnArr);
            returnArr = handler.findViewById<ImageView>(R.id.title_driver_arr)
            gone(returnArr);
            // The driver field is disabled and made non-focusable regardless of state.
            var returnTasjes = handler.findViewById<EditText>(R.id.title_driver_et)
            returnTasjes.isEnabled = false
            returnTasjes = handler.findViewById<EditText>(R.id.title_driver_et)
            returnTasjes.isFocusable = false

            returnArr = handler.findViewById<ImageView>(R.id.title_car_arr2)
            gone(returnArr);
            returnArr = handler.findViewById<ImageView>(R.id.title_driver_arr2)
            gone(returnArr);
            // Text of cancel_tv by state: 1, 2, 3, 6, 7, 8, 10 and 11 get the cancel label, and 5
            // gets the delete label. Any other state, such as 4 or 9, keeps the text already on
            // cancel_tv.
            if (state == 1 || state == 2 || state == 3 || state == 6 || state == 7 || state == 8 || state == 10 || state == 11) {
                val tv = handler.findViewById<TextView>(R.id.cancel_tv)
                tv.text = "取消任务"
            }
            if (state == 5) {
                val tv = handler.findViewById<TextView>(R.id.cancel_tv)
                tv.text = "删除任务"
            }
            if (state == 4 || state == 9) {
                val ll = handler.findViewById<LinearLayout>(R.id.memu_ll)
                gone(ll);
                val editTv = handler.findViewById<TextView>(R.id.edit_tv)
                gone(editTv);
            } else {
                val ll = handler.findViewById<LinearLayout>(R.id.memu_ll)
                visible(ll);
                val editTv = handler.findViewById<TextView>(R.id.edit_tv)
                visible(editTv);
            }
            val editTv = handler.findViewById<TextView>(R.id.edit_tv)
            gone(editTv);
            val ll = handler.findViewById<LinearLayout>(R.id.memu_ll)
            gone(ll);

            val thisTaskDetails: TaskDetailVo.TaskDetailRespBean? = taskDetailVo.taskDetail
            if (thisTaskDetails != null) {
                // custFeeType 1 marks rb_allPrice and sets the all-inclusive fee title. Any other
                // value marks rb_dayPrice and sets the other title.
                val custFeeType = handler.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_allPrice)
                custFeeType.tag = thisTaskDetails.custFeeType.toString()
                if (thisTaskDetails.custFeeType == 1) {
                    handler.updateCheck(
                        true,
                        handler.findViewById(R.id.rb_allPrice),
                        handler.findViewById(R.id.rb_dayPrice)
                    )
                    var et = handler.findViewById<TextView>(R.id.title_allprice_tv)
                    et.text = "全包费用"
                } else {
                    handler.updateCheck(
                        false,
                        handler.findViewById(R.id.rb_allPrice),
                        handler.findViewById(R.id.rb_dayPrice)
                    )
                    var et = handler.findViewById<TextView>(R.id.title_allprice_tv)
                    et.text = "散租费用"
                }

                // The fees go through ?.toString(), so a null fee produces null text, and the
                // EditText shows it as empty rather than "null".
                var et = handler.findViewById<EditText>(R.id.title_allprice_et)
                et.setText(thisTaskDetails.custRentFee?.toString())
                et = handler.findViewById(R.id.title_km_et)
                et.setText(thisTaskDetails.custMaxKilo?.toString())
                et = handler.findViewById(R.id.title_time_et)
                et.setText(thisTaskDetails.custMaxTime?.toString())
                // The driver name is written again from this task and the field is re-locked,
                // matching the lock applied just above.
                var editText = handler.findViewById<EditText>(R.id.title_driver_et)
                editText.setText(thisTaskDetails.driver)
                editText = handler.findViewById(R.id.title_driver_et)
                editText.isEnabled = false
                editText = handler.findViewById(R.id.title_driver_et)
                editText.isFocusable = false
                // Task-level start and end addresses, remark and address detail fill the first
                // section of the form.
                editText = handler.findViewById(R.id.title_startadd1_et)
                editText.setText(thisTaskDetails.startAddr)
                editText = handler.findViewById(R.id.title_endadd1_et)
                editText.setText(thisTaskDetails.endAddr)
                editText = handler.findViewById(R.id.remark_desc_et)
                editText.setText(thisTaskDetails.remark)
                editText = handler.findViewById(R.id.title_via_et)
                editText.setText(thisTaskDetails.addrDetail)
                // The remark and via rows are shown only when their text is non-empty. An empty
                // value hides the whole row, label included.
                val remarkLayout = handler.findViewById<ConstraintLayout>(R.id.remark_desc_1)
                if (taskDetailVo.taskDetail.remark == null || taskDetailVo.taskDetail.remark!!.isEmpty()) {
                    gone(remarkLayout)
                } else {
                    visible(remarkLayout)
                }

                val viaLayout = handler.findViewById<LinearLayout>(R.id.title_via_et_rl1)
                if (taskDetailVo.taskDetail.addrDetail == null || taskDetailVo.taskDetail.addrDetail!!.isEmpty()) {
                    gone(viaLayout)
                } else {
                    visible(viaLayout)
                }
            }
            // Item names are joined with commas and the trailing comma is cut off. Names A and B
            // give "A,B," of length 4, and substring(0, 3) leaves "A,B". The non-empty check
            // guarantees there is a comma to cut, and both template fields receive the same text.
            if (taskDetailVo.thTaskFeeItemList != null && !taskDetailVo.thTaskFeeItemList.isEmpty()) {
                val sb = StringBuilder()
                for (thTaskFeeItem in taskDetailVo.thTaskFeeItemList) {
                    sb.append(thTaskFeeItem.itemName).append(",")
                }
                val sb2: String = sb.toString().substring(0, sb.toString().length - 1)
                var et = handler.findViewById<TextView>(R.id.title_template_et2)
                et.text = sb2

                et = handler.findViewById<TextView>(R.id.title_template_et3)
                et.text = sb2
            }

            // Customer fee items are joined the same way, but the result goes only to
            // title_template_et.
            if (taskDetailVo.custTaskFeeItemList != null && !taskDetailVo.custTaskFeeItemList.isEmpty()) {
                val sb = StringBuilder()
                for (custTaskFeeItem in taskDetailVo.custTaskFeeItemList) {
                    sb.append(custTaskFeeItem.itemName).append(",")
                }
                val sb2: String = sb.toString().substring(0, sb.toString().length - 1)
                val et = handler.findViewById<TextView>(R.id.title_template_et)
                et.text = sb2
            }

            // schedulType is compared as a string. Only "1" takes the first branch; any other
            // value, null included, takes the second.
            run {
                if (taskDetailVo.taskDetail.schedulType == "1") {
                    var layout = handler.findViewById<View>(R.id.rb_scheduling1_layout)
                    visible(layout)
                    val rs2 =
                        handler.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_scheduling1)
                    // Clearing the compound drawables removes the check icon from the single
                    // option shown, leaving it as plain text.
                    rs2.setCompoundDrawables(null, null, null, null)
                    var returnTasje =
                        handler.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_scheduling1)
                    visible(returnTasje);
                    returnTasje =
                        handler.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_scheduling2)
                    gone(returnTasje);
                    layout = handler.findViewById(R.id.rb_scheduling2_layout)
                    gone(layout);
                    // isOwn "1" hides the isown block. Any other value shows the block and fills
                    // it from taskSchedulRecord when that record is present.
                    if (taskDetailVo.taskDetail.isOwn == "1") {
                        val owns = handler.findViewById<LinearLayout>(R.id.isown_layout)
                        gone(owns);
                    } else {
                        val owns = handler.findViewById<LinearLayout>(R.id.isown_layout)
                        visible(owns);
                        if (taskDetailVo.taskSchedulRecord != null) {
                            var eti = handler.findViewById<EditText>(R.id.title_out_allprice_et)
                            eti.setText(taskDetailVo.taskSchedulRecord.rentFee)
                            eti = handler.findViewById(R.id.title_km_et1)
                            eti.setText(taskDetailVo.taskSchedulRecord.maxKilo)
                            eti = handler.findViewById(R.id.title_time_et1)
                            eti.setText(taskDetailVo.taskSchedulRecord.maxTime)
                            eti = handler.findViewById(R.id.title_company_et)
                            eti.setText(taskDetailVo.taskSchedulRecord.peerWayName)
                        }
                        // The task fields written earlier are written again here, without the
                        // ?.toString() used before. The remark and via rows are re-checked with
                        // the same non-empty rule.
                        if (taskDetailVo.taskDetail != null) {
                            var eti =
                                handler.findViewById<EditText>(R.id.title_allprice_et)
                            eti.setText(taskDetailVo.taskDetail.custRentFee)
                            eti = handler.findViewById(R.id.title_km_et)
                            eti.setText(taskDetailVo.taskDetail.custMaxKilo)
                            eti = handler.findViewById(R.id.title_time_et)
                            eti.setText(taskDetailVo.taskDetail.custMaxTime)

                            eti = handler.findViewById(R.id.title_driver_et)
                            eti.setText(taskDetailVo.taskDetail.driver)

                            eti = handler.findViewById(R.id.title_startadd1_et)
                            eti.setText(taskDetailVo.taskDetail.startAddr)

                            eti = handler.findViewById(R.id.title_endadd1_et)
                            eti.setText(taskDetailVo.taskDetail.endAddr)


                            eti = handler.findViewById(R.id.remark_desc_et)
                            eti.setText(taskDetailVo.taskDetail.remark)

                            eti = handler.findViewById(R.id.title_via_et)
                            eti.setText(taskDetailVo.taskDetail.addrDetail)


                            val remarkLayout = handler.findViewById<ConstraintLayout>(R.id.remark_desc_1)
                            if (taskDetailVo.taskDetail.remark == null || taskDetailVo.taskDetail.remark!!.isEmpty()) {
                                gone(remarkLayout)
                            } else {
                                visible(remarkLayout)
                            }

                            val viaLayout = handler.findViewById<LinearLayout>(R.id.title_via_et_rl1)
                            if (taskDetailVo.taskDetail.addrDetail == null || taskDetailVo.taskDetail.addrDetail!!.isEmpty()) {
                                gone(viaLayout)
                            } else {
                                visible(viaLayout)
                            }
                        }
                    }
                } else {
                    // Second scheduling mode: its option is shown as plain text in
                    // scheduling2_layout and the first option is hidden. The arrows on the time,
                    // car-team, start, template and end fields are hidden, so none of them looks
                    // editable.
                    handler.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_scheduling2)
                        .setCompoundDrawables(null, null, null, null)
                    var layout = handler.findViewById<View>(R.id.rb_scheduling2_layout)
                    visible(layout);
                    layout = handler.findViewById(R.id.rb_scheduling1_layout)
                    gone(layout);
                    var returnImgs =
                        handler.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_scheduling1)
                    gone(returnImgs);
                    returnImgs =
                        handler.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_scheduling1)
                    gone(returnImgs);
                    var returnImg =
                        handler.findViewById<ImageView>(R.id.ues_car_time_tv2_arr)
                    gone(returnImg);
                    returnImg =
                        handler.findViewById<ImageView>(R.id.use_car_end_tv2_arr)
                    gone(returnImg);

                    returnImg =
                        handler.findViewById<ImageView>(R.id.title_carteam_et_arr)
                    gone(returnImg);
                    returnImg =
                        handler.findViewById<ImageView>(R.id.title_startadd2_et_arr)
                    gone(returnImg);
                    returnImg =
                        handler.findViewById<ImageView>(R.id.template_arr_iamge3)
                    gone(returnImg);
                    returnImg =
                        handler.findViewById<ImageView>(R.id.title_endadd2_et_arr)
                    gone(returnImg);
                    // Without an autopubRecord there is no car group to show, so carGroup_rl is
                    // hidden and the second section is filled from taskDetail alone.
                    if (taskDetailVo.autopubRecord == null) {
                        val carGroup =
                            handler.findViewById<RelativeLayout>(R.id.carGroup_rl)
                        gone(carGroup);
                        if (taskDetailVo.taskDetail != null) {
                            var et =
                                handler.findViewById<EditText>(R.id.remark_desc2_et)
                            et.setText(taskDetailVo.taskDetail.remark)
                            var scet =
                                handler.findViewById<ScEditText>(R.id.order_contact2)
                            scet.setText(taskDetailVo.taskDetail.rider)
                            scet = handler.findViewById(R.id.order_contact_phone2)
                            scet.setText(taskDetailVo.taskDetail.riderTel)
                            et = handler.findViewById(R.id.title_detailsAdd_et)
                            et.setText(taskDetailVo.taskDetail.addrDetail)
                            // The client-cost title text is replaced and the tongxing block is
                            // hidden only in this no-record case.
                            var et2 = handler.findViewById<TextView>(R.id.client_cost_title_tv)
                            et2.text = "外调费用详情"

                            val tongxing =
                                handler.findViewById<LinearLayout>(R.id.tongxing_lll)
                            gone(tongxing);

                            // remark_desc_2 and the detail-address block are shown only when the
                            // matching task text is non-empty.
                            var returnImgx =
                                handler.findViewById<ConstraintLayout>(R.id.remark_desc_2)
                            if (taskDetailVo.taskDetail.remark == null || taskDetailVo.taskDetail.remark!!.isEmpty()) {
                                gone(returnImgx)
                            } else {
                                visible(returnImgx)
                            }

                            returnImgx =
                                handler.findViewById(R.id.title_detailsAdd_et_cl2)
                            if (taskDetailVo.taskDetail.addrDetail == null || taskDetailVo.taskDetail.addrDetail!!.isEmpty()) {
                                gone(returnImgx)
                            } else {
                                visible(returnImgx)
                            }
                            if (taskDetailVo.orderDetail != null) {
                                // For useWay 5 the car text falls back between brand and series.
                                // An empty series with brand "X" shows "X", and an empty brand
                                // with series "Y" shows "Y". When both are empty, the first two
                                // writes copy empty values and the third writes the fixed
                                // placeholder into both fields.
                                if (taskDetailVo.orderDetail != null && taskDetailVo.orderDetail.useWay == 5) {
                                    if (taskDetailVo.orderDetail.seriesName == null || taskDetailVo.orderDetail.seriesName.isEmpty()) {
                                        et2 = handler.findViewById(R.id.title_car_et)
                                        et2.text = taskDetailVo.orderDetail.brandName

                                        et2 = handler.findViewById(R.id.seriesName_tv)
                                        et2.text = taskDetailVo.orderDetail.brandName
                                    }
                                    if (taskDetailVo.orderDetail.brandName == null || taskDetailVo.orderDetail.brandName.isEmpty()) {
                                        et2 = handler.findViewById(R.id.seriesName_tv)
                                        et2.text = taskDetailVo.orderDetail.seriesName

                                        et2 = handler.findViewById<TextView>(R.id.title_car_et)
                                        et2.text = taskDetailVo.orderDetail.seriesName
                                    }
                                    if ((taskDetailVo.orderDetail.seriesName == null || taskDetailVo.orderDetail.seriesName.isEmpty())
                                        && (taskDetailVo.orderDetail.brandName == null || taskDetailVo.orderDetail.brandName.isEmpty())
                                    ) {
                                        et2 = handler.findViewById(R.id.seriesName_tv)
                                        et2.text = "任意品牌"

                                        et2 = handler.findViewById<TextView>(R.id.title_car_et)
                                        et2.text = "任意品牌"
                                    }
                                }
                                // This is the same booker-or-picker rule as the order section,
                                // applied to both contact pairs. It attaches the User*Click
                                // listeners here, while the autopubRecord branch below uses the UserAlt* set.
                                if ((taskDetailVo.orderDetail.orderRidersList == null || taskDetailVo.orderDetail.orderRidersList.isEmpty())
                                    && !TextUtils.isEmpty(taskDetailVo.orderDetail.booker)
                                ) {
                                    var scet =
                                        handler.findViewById<ScEditText>(R.id.order_contact)
                                    scet.setText(taskDetailVo.orderDetail.booker)
                                    scet = handler.findViewById(R.id.order_contact_phone)
                                    scet.setText(taskDetailVo.orderDetail.bookerTel)


                                    var returnArr =
                                        handler.findViewById<ImageView>(R.id.order_contact_arr)
                                    gone(returnArr);
                                    returnArr =
                                        handler.findViewById<ImageView>(R.id.order_contact_phone_arr)
                                    gone(returnArr);


                                    scet =
                                        handler.findViewById<ScEditText>(R.id.order_contact2)
                                    scet.setText(taskDetailVo.orderDetail.booker)
                                    scet = handler.findViewById(R.id.order_contact_phone2)
                                    scet.setText(taskDetailVo.orderDetail.bookerTel)

                                    returnArr =
                                        handler.findViewById<ImageView>(R.id.order_contact_arr2)
                                    gone(returnArr);
                                    returnArr =
                                        handler.findViewById<ImageView>(R.id.order_contact_phone_arr2)
                                    gone(returnArr);

                                } else {
                                    var scet =
                                        handler.findViewById<ScEditText>(R.id.order_contact)
                                    scet.hint = "请选择用车人"
                                    scet = handler.findViewById(R.id.order_contact)
                                    scet.isFocusable = false
                                    scet = handler.findViewById(R.id.order_contact)
                                    scet.setOnClickListener(UserContactClickListener)
                                    scet = handler.findViewById(R.id.order_contact2)
                                    scet.hint = "请选择用车人"
                                    scet = handler.findViewById(R.id.order_contact2)
                                    scet.isFocusable = false
                                    scet = handler.findViewById(R.id.order_contact2)
                                    scet.setOnClickListener(UserContact2ClickListener)

                                    scet = handler.findViewById(R.id.order_contact_phone)
                                    scet.hint = "请选择联系方式"
                                    scet = handler.findViewById(R.id.order_contact_phone)
                                    scet.isFocusable = false
                                    scet = handler.findViewById(R.id.order_contact_phone)
                                    scet.setOnClickListener(UserPhoneClickListener)
                                    scet = handler.findViewById(R.id.order_contact_phone2)
                                    scet.hint = "请选择联系方式"
                                    scet = handler.findViewById(R.id.order_contact_phone2)
                                    scet.isFocusable = false
                                    scet = handler.findViewById(R.id.order_contact_phone2)
                                    scet.setOnClickListener(UserPhone2ClickListener)
                                }
                                // The first rider fills both contact pairs, and its riderId is
                                // kept as the tag of both name fields.
                                if (taskDetailVo.orderDetail.orderRidersList != null && !taskDetailVo.orderDetail.orderRidersList.isEmpty()) {
                                    val ridersListBean =
                                        taskDetailVo.orderDetail.orderRidersList[0]
                                    var scet =
                                        handler.findViewById<ScEditText>(R.id.order_contact)
                                    scet.setText(ridersListBean.rider) //姓名
                                    scet.tag = ridersListBean.riderId
                                    scet = handler.findViewById(R.id.order_contact_phone)
                                    scet.setText(ridersListBean.riderTel) // Tel
                                    scet = handler.findViewById(R.id.order_contact2)
                                    scet.setText(ridersListBean.rider) //姓名
                                    scet.tag = ridersListBean.riderId
                                    scet = handler.findViewById(R.id.order_contact_phone2)
                                    scet.setText(ridersListBean.riderTel) // Tel
                                }
                            }
                            // Here the tag comes from the activity's schedPayType field. The
                            // autopubRecord branch below uses the record's own value instead.
                            val schedPayType = handler.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out2_allprice)
                            schedPayType.tag = handler.schedPayType
                        }
                    }
                    // This check is separate from the null check above. When a record exists, the
                    // second section is filled from the record and from taskDetail.
                    val autopubRecord = taskDetailVo.autopubRecord
                    if (autopubRecord != null) {
                        var et =
                            handler.findViewById<EditText>(R.id.remark_desc2_et)
                        et.setText(taskDetailVo.taskDetail.remark)
                        var scet =
                            handler.findViewById<ScEditText>(R.id.order_contact2)
                        scet.setText(taskDetailVo.taskDetail.rider)
                        scet = handler.findViewById(R.id.order_contact_phone2)
                        scet.setText(taskDetailVo.taskDetail.riderTel)

                        et = handler.findViewById(R.id.title_detailsAdd_et)
                        et.setText(taskDetailVo.taskDetail.addrDetail)

                        var returnImgs =
                            handler.findViewById<ConstraintLayout>(R.id.remark_desc_2)
                        if (taskDetailVo.taskDetail.remark == null || taskDetailVo.taskDetail.remark!!.isEmpty()) {
                            gone(returnImgs);
                        } else {
                            visible(returnImgs);
                        }

                        returnImgs =
                            handler.findViewById(R.id.title_detailsAdd_et_cl2)
                        if (taskDetailVo.taskDetail.addrDetail == null || taskDetailVo.taskDetail.addrDetail!!.isEmpty()) {
                            gone(returnImgs);
                        } else {
                            visible(returnImgs);
                        }
                        if (taskDetailVo.orderDetail != null) {
                            // seriesName goes to both car fields first. The placeholder replaces
                            // it only when both seriesName and carLicense are empty. Any non-empty
                            // license then overwrites title_car_et, while seriesName_tv keeps the
                            // series.
                            var tv = handler.findViewById<TextView>(R.id.seriesName_tv)
                            tv.text = taskDetailVo.orderDetail.seriesName

                            tv = handler.findViewById(R.id.title_car_et)
                            tv.text = taskDetailVo.orderDetail.seriesName

                            if ((taskDetailVo.orderDetail.seriesName == null || taskDetailVo.orderDetail.seriesName.isEmpty())
                                && (taskDetailVo.taskDetail.carLicense == null || taskDetailVo.taskDetail.carLicense!!.isEmpty())
                            ) {
                                tv = handler.findViewById(R.id.seriesName_tv)
                                tv.text = "任意品牌"

                                tv = handler.findViewById<TextView>(R.id.title_car_et)
                                tv.text = "任意品牌"
                            }

                            if (taskDetailVo.taskDetail.carLicense != null && taskDetailVo.taskDetail.carLicense!!.isNotEmpty()) {
                                tv = handler.findViewById<TextView>(R.id.title_car_et)
                                tv.text = taskDetailVo.taskDetail.carLicense
                            }


                            // Same booker-or-picker rule as the order section, but this branch
                            // attaches the UserAlt* listeners.
                            if ((taskDetailVo.orderDetail.orderRidersList == null || taskDetailVo.orderDetail.orderRidersList.isEmpty())
                                && !TextUtils.isEmpty(taskDetailVo.orderDetail.booker)
                            ) {
                                var scet =
                                    handler.findViewById<ScEditText>(R.id.order_contact)
                                scet.setText(taskDetailVo.orderDetail.booker)
                                scet = handler.findViewById(R.id.order_contact_phone)
                                scet.setText(taskDetailVo.orderDetail.bookerTel)

                                var returnImgx =
                                    handler.findViewById<ImageView>(R.id.order_contact_arr)
                                gone(returnImgx);
                                returnImgx =
                                    handler.findViewById<ImageView>(R.id.order_contact_phone_arr)
                                gone(returnImgx);

                                scet =
                                    handler.findViewById<ScEditText>(R.id.order_contact2)
                                scet.setText(taskDetailVo.orderDetail.booker)
                                scet = handler.findViewById(R.id.order_contact_phone2)
                                scet.setText(taskDetailVo.orderDetail.bookerTel)

                                returnImgx =
                                    handler.findViewById<ImageView>(R.id.order_contact_arr2)
                                gone(returnImgx);
                                returnImgx =
                                    handler.findViewById<ImageView>(R.id.order_contact_phone_arr2)
                                gone(returnImgx);


                            } else {
                                var scet =
                                    handler.findViewById<ScEditText>(R.id.order_contact)
                                scet.hint = "请选择用车人"
                                scet = handler.findViewById(R.id.order_contact)
                                scet.isFocusable = false
                                scet = handler.findViewById(R.id.order_contact)
                                scet.setOnClickListener(UserAltContactClickListener)
                                scet = handler.findViewById(R.id.order_contact2)
                                scet.hint = "请选择用车人"
                                scet = handler.findViewById(R.id.order_contact2)
                                scet.isFocusable = false
                                scet = handler.findViewById(R.id.order_contact2)
                                scet.setOnClickListener(UserAltContact2ClickListener)

                                scet = handler.findViewById(R.id.order_contact_phone)
                                scet.hint = "请选择联系方式"
                                scet = handler.findViewById(R.id.order_contact_phone)
                                scet.isFocusable = false
                                scet = handler.findViewById(R.id.order_contact_phone)
                                scet.setOnClickListener(UserAltPhoneClickListener)
                                scet = handler.findViewById(R.id.order_contact_phone2)
                                scet.hint = "请选择联系方式"
                                scet = handler.findViewById(R.id.order_contact_phone2)
                                scet.isFocusable = false
                                scet = handler.findViewById(R.id.order_contact_phone2)
                                scet.setOnClickListener(UserAltPhone2ClickListener)
                            }
                            // As in the other branch, the first rider fills both pairs and its
                            // riderId goes into the name fields' tags.
                            if (taskDetailVo.orderDetail.orderRidersList != null && !taskDetailVo.orderDetail.orderRidersList.isEmpty()) {
                                val ridersListBean =
                                    taskDetailVo.orderDetail.orderRidersList[0]
                                var scet =
                                    handler.findViewById<ScEditText>(R.id.order_contact)
                                scet.setText(ridersListBean.rider) //姓名
                                scet.tag = ridersListBean.riderId
                                scet = handler.findViewById(R.id.order_contact_phone)
                                scet.setText(ridersListBean.riderTel) // Tel
                                scet = handler.findViewById(R.id.order_contact2)
                                scet.setText(ridersListBean.rider) //姓名
                                scet.tag = ridersListBean.riderId
                                scet = handler.findViewById(R.id.order_contact_phone2)
                                scet.setText(ridersListBean.riderTel) // Tel
                            }
                        }
                        val schedPayType =
                            handler.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out2_allprice)
                        schedPayType.tag = autopubRecord.schedPayType
                        val groupInfoList = autopubRecord.groupInfoList
                        // A missing or empty group list shows the whole-platform text. Otherwise
                        // the activity receives the list, and its mGroupIds is cleared and
                        // refilled in list order so it mirrors the names shown.
                        if (groupInfoList == null || groupInfoList.isEmpty()) {
                            handler.findViewById<EditText>(R.id.title_carteam_et)
                                .setText("全平台")
                        } else {
                            handler.groupInfoList = autopubRecord.groupInfoList
                            handler.mGroupIds.clear()
                            val sb = StringBuilder()
                            for (bean in autopubRecord.groupInfoList) {
                                sb.append(bean.groupName).append(",")
                                handler.mGroupIds.add(bean.groupId)
                            }
                            // Names are joined like the fee items. Groups G1 and G2 give "G1,G2,",
                            // and subSequence(0, 5) yields "G1,G2". If the cut throws, the
                            // exception is printed and the car-team field keeps its previous text.
                            try {
                                val name: CharSequence = sb.subSequence(
                                    0,
                                    sb.toString().length - 1
                                )
                                handler.findViewById<EditText>(R.id.title_carteam_et)
                                    .setText(name)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        //拟叫地区
                        val adRegionList = autopubRecord.adRegionList
                        // The region row is shown only when the record lists regions, and their
                        // names are joined the same way.
                        if (adRegionList == null || adRegionList.isEmpty()) {
                            val rlx =
                                handler.findViewById<RelativeLayout>(R.id.title_arce_rl)
                            gone(rlx);
                        } else {
                            val rlx =
                                handler.findViewById<RelativeLayout>(R.id.title_arce_rl)
                            visible(rlx);

                            val sb = StringBuilder()
                            for (bean in autopubRecord.adRegionList) {
                                sb.append(bean.name).append(",")
                            }
                            try {
                                val name: CharSequence = sb.subSequence(
                                    0,
                                    sb.toString().length - 1
                                )
                                handler.findViewById<EditText>(R.id.title_arce_et).setText(name)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // schedPayType "3" marks rb_out2_allprice and the all-inclusive title; any
                        // other value, null included, marks rb_out2_dayprice. Either way this
                        // rewrites the title_allprice_tv text that the custFeeType check set
                        // earlier.
                        if ("3" == autopubRecord.schedPayType) {
                            handler.updateCheck(
                                true,
                                handler.findViewById(R.id.rb_out2_allprice),
                                handler.findViewById(R.id.rb_out2_dayprice)
                            )
                            val et = handler.findViewById<TextView>(R.id.title_allprice_tv)
                            et.text = "全包费用"
                        } else {
                            handler.updateCheck(
                                false,
                                handler.findViewById(R.id.rb_out2_allprice),
                                handler.findViewById(R.id.rb_out2_dayprice)
                            )
                            val et = handler.findViewById<TextView>(R.id.title_allprice_tv)
                            et.text = "散租费用"
                        }
                        // The record's fee, kilometre and time limits go to the out2 fields,
                        // separate from the customer fee fields above.
                        et = handler.findViewById(R.id.title_out2_allprice_et)
                        et.setText(autopubRecord.rentFee)
                        et = handler.findViewById(R.id.title_km_et2)
                        et.setText(autopubRecord.maxKilo)
                        et = handler.findViewById(R.id.title_time_et2)
                        et.setText(autopubRecord.maxTime)
                    }
                }
            }
        }
        // Runs on every path, even when neither orderDetail nor taskDetail is present. It runs
        // last, so nothing in this method overrides what the long-rent helper sets.
        mPulshOrderDetailsLongRentUi.handleUi(taskDetailVo)
    }

    /**
     * Marks one button of a pair as chosen. The chosen one gets the ic_select_check icon and the
     * other gets ic_checkbox_3, both 18 dp square on the left side. The choice is also stored as
     * rb1's tag, "1" when rb1 is chosen and "0" otherwise. rb2's tag and the checked state of both
     * buttons are never touched.
     */
    fun updateCheck(
        rb1IsCheck: Boolean,
        rb1: CustomDrawableSizeRadioButton,
        rb2: CustomDrawableSizeRadioButton
    ) {
        // Drawables are fetched fresh on each call. setBounds is needed because
        // setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws with the bounds
        // already set on the drawable.
        val drawable1: Drawable = plushTaskActivity.getResources()
            .getDrawable(R.mipmap.ic_select_check)
        drawable1.setBounds(
            0, 0,
            ScreenUtil.dp2px(plushTaskActivity, 18f), ScreenUtil.dp2px(plushTaskActivity, 18f)
        )
        val drawable2: Drawable = plushTaskActivity.getResources()
            .getDrawable(R.drawable.ic_checkbox_3)
        drawable2.setBounds(
            0, 0,
            ScreenUtil.dp2px(plushTaskActivity, 18f), ScreenUtil.dp2px(plushTaskActivity, 18f)
        )
        // Only rb1 carries the tag, so code reading the choice must look at the first button of
        // the pair.
        if (rb1IsCheck) {
            rb1.setCompoundDrawables(drawable1, null, null, null)
            rb2.setCompoundDrawables(drawable2, null, null, null)
            rb1.tag = "1"
        } else {
            rb1.setCompoundDrawables(drawable2, null, null, null)
            rb2.setCompoundDrawables(drawable1, null, null, null)
            rb1.tag = "0"
        }
    }
}
