/*
 * Loads one dispatch task's detail from the server and spreads it over the PlushTaskActivity
 * screen. It sets the text and visibility of views, and it also hands values back to the activity
 * through its setters. doData sends the request, and its success callback saves the response on
 * the holder and on the activity, then calls setCommDtailsUi. setCommDtailsUi fills the order,
 * fee, task-state and scheduling rows, and may call isShowShun to collapse the scheduling rows
 * when the activity's fromType is 2. isShowShun reads the response back through the activity, so
 * the activity must hold it before setCommDtailsUi runs. Fee item ids, group ids, car and driver
 * ids and the selected fee templates are written into the activity's collections and into
 * FeeTemplateRequst.allSelectMap.
 */
package zxm.android.car.company.cardispatch

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import zxm.android.car.R
import zxm.android.car.company.cardispatch.vo.FeeTemplateVo
import zxm.android.car.company.cardispatch.vo.TaskDetailVo
import zxm.android.car.config.CommonRequest
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.TimeUtils
import zxm.android.car.util.gone
import zxm.android.car.util.invisible
import zxm.android.car.util.visible
import zxm.android.car.view.ScEditText
import zxm.util.GsonUtil
import zxm.view.CustomDrawableSizeRadioButton

/**
 * Owns no views of its own: every lookup goes through findViewById on the activity passed in. The
 * activity's layout must therefore already be set when a response arrives, or each lookup finds
 * nothing.
 */
class PlushTaskDetailsHolder(var plushTaskActivity: PlushTaskActivity) {
    /**
     * Task state as an Int, copied from taskDetail.state in setCommDtailsUi. It stays 0 until a
     * response that carries a taskDetail has been handled.
     */
    var mstate: Int = 0
    /**
     * Last non-null response body from doData. A later successful call replaces it, while a null
     * body or a failed request keeps the earlier one.
     */
    var mTaskDetailVo: TaskDetailVo? = null
    /**
     * The taskDetail part of the latest response handled by setCommDtailsUi. It is assigned even
     * when that part is null, so it always matches the latest response.
     */
    var mtaskDetail: TaskDetailVo.TaskDetailRespBean? = null
    /**
     * Builds a one-key map, serializes it with GsonUtil and posts it to API.queryTaskDetail; for
     * taskId "T1" the body is {"taskId":"T1"}. Everything else happens in the callback, so this
     * method returns before any view changes.
     */
    public fun doData(taskId: String) {

        var map: HashMap<String, String> = HashMap()
        map["taskId"] = taskId

        var requestParams: String = GsonUtil.toJson(map)
        OkgoNet.getInstance()
            .post<TaskDetailVo>(API.queryTaskDetail, requestParams, object :
                HoCallback<TaskDetailVo>() {
                // Runs only when the network layer reports success. A null body skips the whole
                // block, leaving the holder, the activity and the views as they were.
                override fun handleSuccess(
                    json: String,
                    response: HoBaseResponse<TaskDetailVo>
                ) {
                    var taskDetailVo: TaskDetailVo? = response.body
                    if (taskDetailVo != null) {
                        // Stored here and on the activity before setCommDtailsUi runs. isShowShun,
                        // called from inside setCommDtailsUi, reads the response through the
                        // activity's getter rather than through a parameter.
                        mTaskDetailVo = taskDetailVo

                        // orderDetail must be non-null for this response. The !! throws when it is
                        // missing, before any of the setters below run.
                        plushTaskActivity.setMUseWay(mTaskDetailVo?.orderDetail!!.useWay)

                        plushTaskActivity.setMTaskDetailVo(mTaskDetailVo)
                        // custFeeType goes through toString on a safe-call chain, so a null value
                        // is stored as the text "null", not as null.
                        plushTaskActivity.setTask_custFeeType(
                            mTaskDetailVo?.taskDetail?.custFeeType.toString()
                        )
                        // Both records can set the pay type. The taskSchedulRecord check runs
                        // second, so its schedPayType wins when both exist: autopub "3" with
                        // schedul "1" leaves "1".
                        if (mTaskDetailVo!!.autopubRecord != null) {
                            plushTaskActivity.setTask_schedPayType(mTaskDetailVo?.autopubRecord?.schedPayType)
                        }
                        if (mTaskDetailVo!!.taskSchedulRecord != null) {
                            plushTaskActivity.setTask_schedPayType(mTaskDetailVo?.taskSchedulRecord?.schedPayType)
                        }
                        // Called with the order id before the common rows are filled below.
                        plushTaskActivity.doCostTempData(taskDetailVo.orderDetail.orderId)

                        // setCommDtailsUi calls setPubType on the activity, so it has to run
                        // before the pubType check below. The long-rent handler then receives the
                        // same response object.
                        setCommDtailsUi(mTaskDetailVo!!)
                        plushTaskActivity.getMPulshLongRentUi().handleUi(mTaskDetailVo)

                        // pubType 2 or 3 turns on the shun-car handler. If the try block in
                        // setCommDtailsUi threw before setPubType ran, this compares against
                        // whatever pubType the activity held before.
                        if (plushTaskActivity.getPubType() == 2 || plushTaskActivity.getPubType() == 3) {
                            plushTaskActivity.getMShunCarUiHandle().handleUi()
                        }

                        // Runs last, so any visibility goneUi sets on these views takes effect
                        // after the changes made above.
                        plushTaskActivity.goneUi()

                    }


                }

                // A failed request leaves the holder, the activity and the screen unchanged.
                override fun onErrorResponse(err: String) {

                }
            })

    }


    /**
     * fromType 为 2 时隐藏调度相关布局，并回填外调公司与司机
     */
    private fun isShowShun() {
        // Called from two places in setCommDtailsUi: the schedulType "1" non-own branch, and the
        // end of the other schedulType branch. For any fromType other than 2 nothing happens. It
        // reads the response via getMTaskDetailVo, which doData sets before calling
        // setCommDtailsUi.
        if (plushTaskActivity.getFromType() == 2) {
            // All scheduling, price-rule and car, driver and company rows are hidden first. Only
            // the company and driver rows can be shown again below, depending on the data.
            plushTaskActivity.findViewById<RelativeLayout>(R.id.carGroup_rl).gone()
            plushTaskActivity.findViewById<LinearLayout>(R.id.schedul_layout).gone()
            plushTaskActivity.findViewById<RelativeLayout>(R.id.title_template_rl3).gone()

            plushTaskActivity.findViewById<RelativeLayout>(R.id.s2_km_rl).gone()
            plushTaskActivity.findViewById<RelativeLayout>(R.id.s2_hh_rl).gone()
            plushTaskActivity.findViewById<LinearLayout>(R.id.out2_allprice_ll).gone()
            plushTaskActivity.findViewById<View>(R.id.out2_allprice_v).gone()

            plushTaskActivity.findViewById<LinearLayout>(R.id.out1_allprice_ll).gone()

            plushTaskActivity.findViewById<RelativeLayout>(R.id.title_template_rl3).gone()
            plushTaskActivity.findViewById<RelativeLayout>(R.id.title_template_rl2).gone()

            plushTaskActivity.findViewById<RelativeLayout>(R.id.s1_km_rl).gone()
            plushTaskActivity.findViewById<RelativeLayout>(R.id.s1_hh_rl).gone()


            plushTaskActivity.findViewById<RelativeLayout>(R.id.find_car_rl2).gone()
            plushTaskActivity.findViewById<RelativeLayout>(R.id.find_driver_rl2).gone()
            plushTaskActivity.findViewById<RelativeLayout>(R.id.find_company_rl2).gone()

            plushTaskActivity.findViewById<RelativeLayout>(R.id.find_car_rl).gone()
            plushTaskActivity.findViewById<RelativeLayout>(R.id.find_drive_rl).gone()
            plushTaskActivity.findViewById<RelativeLayout>(R.id.find_company_rl).gone()

            // This runs only when autopubRecord is present. An empty peerWayName hides both
            // company rows. Otherwise, both title_company_et2 and title_company_et show the
            // name.
            if (plushTaskActivity.getMTaskDetailVo()?.autopubRecord != null) {
                // The same name goes into both company fields, so the first and second field sets
                // stay in step.
                var name: String? =
                    plushTaskActivity.getMTaskDetailVo()!!.autopubRecord.peerWayName
                if (name.isNullOrEmpty()) {
                    plushTaskActivity.findViewById<RelativeLayout>(R.id.find_company_rl2).gone()
                    plushTaskActivity.findViewById<RelativeLayout>(R.id.find_company_rl).gone()
                } else {
                    plushTaskActivity.findViewById<RelativeLayout>(R.id.find_company_rl2).visible()
                    plushTaskActivity.findViewById<RelativeLayout>(R.id.find_company_rl).visible()
                    plushTaskActivity.findViewById<EditText>(R.id.title_company_et2)
                        .setText(name)
                    plushTaskActivity.findViewById<EditText>(R.id.title_company_et)
                        .setText(name)


                }
                // Runs whenever autopubRecord exists, whatever peerWayName holds. It copies the
                // activity's current driverId into wayId, which at this point is the
                // taskDetail.driverId stored earlier by setCommDtailsUi. Any peerWayId set from
                // taskSchedulRecord is replaced.
                plushTaskActivity.setWayId(plushTaskActivity.getDriverId())
            }
            if (plushTaskActivity.getMTaskDetailVo()?.taskDetail != null) {
                // The driver rows show only for a non-empty taskDetail.driver, and an empty or
                // null name hides both.
                var driver: String? = plushTaskActivity.getMTaskDetailVo()!!.taskDetail.driver
                if (driver.isNullOrEmpty()) {
                    plushTaskActivity.findViewById<RelativeLayout>(R.id.find_drive_rl).gone()
                    plushTaskActivity.findViewById<RelativeLayout>(R.id.find_driver_rl2).gone()
                } else {
                    plushTaskActivity.findViewById<RelativeLayout>(R.id.find_drive_rl).visible()
                    plushTaskActivity.findViewById<RelativeLayout>(R.id.find_driver_rl2).visible()
                    plushTaskActivity.findViewById<EditText>(R.id.title_driver_et)
                        .setText(plushTaskActivity.getMTaskDetailVo()!!.taskDetail.driver)
                    plushTaskActivity.findViewById<EditText>(R.id.title_driver_et2).setText(
                        plushTaskActivity.getMTaskDetailVo()!!.taskDetail.driver
                    )

                }

                // Stored whether or not the name is empty, after the row visibility has been
                // chosen above.
                plushTaskActivity.setDriver(plushTaskActivity.getMTaskDetailVo()!!.taskDetail.driver)
                plushTaskActivity.setDriverId(plushTaskActivity.getMTaskDetailVo()!!.taskDetail.driverId)
            }

        }
    }

    /**
     * Fills the shared views from one response in four stages. First comes the order block, only
     * when there is an orderDetail. Next come the two fee item lists, then the task block, only
     * when there is a taskDetail. Last comes a reset when the activity's resetTask is 1. Later
     * stages overwrite some views filled by earlier ones, such as seriesName_tv and the contact
     * fields, so the order of these blocks decides what is finally shown.
     */
    private fun setCommDtailsUi(mTaskDetailVo: TaskDetailVo) {
        //公共区域数据


        mtaskDetail = mTaskDetailVo.taskDetail
        if (mTaskDetailVo.orderDetail != null) {
            var titleTV: TextView = plushTaskActivity.findViewById(R.id.orderNo_tv)
            titleTV.text = mTaskDetailVo.orderDetail?.orderId

            // useWay is stored again before the when, and the !! throws if it is null. The
            // useDayCar rows further down read it back through getMUseWay.
            plushTaskActivity.setMUseWay(mTaskDetailVo.orderDetail?.useWay!!)
            // Values 1 to 4 each set the use-way label. Modes 2 and 4 also hide the end address
            // and via rows and give both start address titles the same label. Any other value
            // leaves useWay_tv and the address rows as the layout had them.
            when (mTaskDetailVo.orderDetail?.useWay!!) {
                1 -> {
                    var useWayTV: TextView =
                        plushTaskActivity.findViewById(R.id.useWay_tv)
                    useWayTV.text = "散租"

                }
                2 -> {
                    var useWayTV: TextView =
                        plushTaskActivity.findViewById(R.id.useWay_tv)
                    useWayTV.text = "自驾"

                    plushTaskActivity.findViewById<RelativeLayout>(R.id.end_address_rl1).gone()
                    plushTaskActivity.findViewById<RelativeLayout>(R.id.end_address_rl2).gone()
                    plushTaskActivity.findViewById<LinearLayout>(R.id.title_via_et_rl1).gone()
                    plushTaskActivity.findViewById<ConstraintLayout>(R.id.title_detailsAdd_et_cl2).gone()
                    plushTaskActivity.findViewById<TextView>(R.id.title_startadd1_tv).text = "用车地点"
                    plushTaskActivity.findViewById<TextView>(R.id.title_startadd2_tv).text = "用车地点"
                }
                3 -> {
                    var useWayTV: TextView =
                        plushTaskActivity.findViewById(R.id.useWay_tv)
                    useWayTV.text = "单接/送"


                }
                4 -> {
                    var useWayTV: TextView =
                        plushTaskActivity.findViewById(R.id.useWay_tv)
                    useWayTV.text = "长租"

                    plushTaskActivity.findViewById<RelativeLayout>(R.id.end_address_rl1).gone()
                    plushTaskActivity.findViewById<RelativeLayout>(R.id.end_address_rl2).gone()

                    plushTaskActivity.findViewById<LinearLayout>(R.id.title_via_et_rl1).gone()
                    plushTaskActivity.findViewById<ConstraintLayout>(R.id.title_detailsAdd_et_cl2).gone()
                    plushTaskActivity.findViewById<TextView>(R.id.title_startadd1_tv).text = "用车地点"
                    plushTaskActivity.findViewById<TextView>(R.id.title_startadd2_tv).text = "用车地点"


                }
            }


            // Only long rent (4) shows a rental period in months, taken from
            // orderDetail.timePeriod, and relabels the company title as a customer name. Every
            // other mode shows a day count with a day unit and the outside-company title.
            if (plushTaskActivity.getMUseWay() == 4) {
                plushTaskActivity.findViewById<TextView>(R.id.useDayCarTitle_tv).text = "租期"
                plushTaskActivity.findViewById<TextView>(R.id.useDayCar_tv).text =
                    mTaskDetailVo.orderDetail?.timePeriod
                plushTaskActivity.findViewById<TextView>(R.id.useDayCarU_tv).text = "月"
                plushTaskActivity.findViewById<TextView>(R.id.title_company_tv).text = "客户名称"
            } else {
                // The shown count is the text TimeUtils.calculateDay returns for the order's
                // startDate and preEndDate.
                plushTaskActivity.findViewById<TextView>(R.id.useDayCar_tv).text =
                    TimeUtils.calculateDay(
                        mTaskDetailVo.orderDetail.startDate,
                        mTaskDetailVo.orderDetail.preEndDate
                    )
                plushTaskActivity.findViewById<TextView>(R.id.useDayCarTitle_tv).text =
                    "用车天数"
                plushTaskActivity.findViewById<TextView>(R.id.useDayCarU_tv).text = "天"
                plushTaskActivity.findViewById<TextView>(R.id.title_company_tv).text = "外调公司"
            }



            // One try wraps these calls. A null hasThDriver, pubType, useWay or hasDriver throws
            // at its !! and skips every later call in the block. The exception is only printed,
            // and filling continues below.
            try {
                if (mTaskDetailVo.autopubRecord != null) {
                    plushTaskActivity.setHasThDriver(mTaskDetailVo.autopubRecord?.hasThDriver!!)
                    // hasThDriver 1 passes true for the lectricDoor pair; 0 or any other value
                    // passes false.
                    if (mTaskDetailVo.autopubRecord?.hasThDriver == 1) {
                        plushTaskActivity.updateCheck(
                            true,
                            plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.lectricDoor_y),
                            plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.lectricDoor_n)
                        )
                    } else {
                        plushTaskActivity.updateCheck(
                            false,
                            plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.lectricDoor_y),
                            plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.lectricDoor_n)
                        )
                    }
                }
                // This is the pubType that doData checks afterwards to decide whether to run the
                // shun-car handler.
                plushTaskActivity.setPubType(mTaskDetailVo.taskDetail?.pubType!!)
                // isContainsDriver receives the order's useWay and hasDriver together with the
                // task's pubType.
                plushTaskActivity.isContainsDriver(
                    mTaskDetailVo.orderDetail?.useWay!!,
                    mTaskDetailVo.orderDetail?.hasDriver!!,
                    mTaskDetailVo.taskDetail?.pubType!!
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }


            var wayNameTV: TextView =
                plushTaskActivity.findViewById(R.id.wayName_tv)
            wayNameTV.text = mTaskDetailVo.orderDetail?.wayName

            // Both dictionary lookups go through CommonRequest.map, which must already hold
            // car_level and car_num_interval, or the !! throws. An id with no entry just leaves
            // the text empty. Keys are the ids turned into strings, so a null id looks up "null".
            var carLevelNamev: String? =
                CommonRequest.map["car_level"]!![mTaskDetailVo.orderDetail?.carLevelId.toString()]
            plushTaskActivity.findViewById<TextView>(R.id.car_level_tv2).text = carLevelNamev

            // car_level_title_tv gets a seat-count title, and car_level_tv below receives the seat
            // interval name. The car level name itself goes to car_level_tv2.
            plushTaskActivity.findViewById<TextView>(R.id.car_level_title_tv).text = "座 位 数"

            var seatsId: String? =
                CommonRequest.map["car_num_interval"]!![mTaskDetailVo.orderDetail?.seatsId.toString()]

            var carLevelNamev2: TextView = plushTaskActivity.findViewById(R.id.car_level_tv)
            carLevelNamev2.text = seatsId


            // 无用车人列表且有预订人时直接回填预订人，否则改为点击选择
            if (!mTaskDetailVo.orderDetail?.orderRidersList.isNullOrEmpty() || TextUtils.isEmpty(
                    mTaskDetailVo.orderDetail?.booker
                )
            ) {
                // In picker mode both contact fields stop taking focus and open selectors on tap.
                // With booker "A" and no riders, the else branch runs and fills A's name and
                // phone. With at least one rider, this branch runs even when a booker is set.
                var carLevelName: ScEditText =
                    plushTaskActivity.findViewById(R.id.order_contact)
                carLevelName.setHint("请选择用车人")

                plushTaskActivity.findViewById<ScEditText>(R.id.order_contact).isFocusable = (false)
                plushTaskActivity.findViewById<ScEditText>(R.id.order_contact)
                    .setOnClickListener(TaskContactClickListener(mTaskDetailVo.orderDetail!!, plushTaskActivity, this, mTaskDetailVo))

                carLevelName =
                    plushTaskActivity.findViewById(R.id.order_contact_phone)
                carLevelName.setHint("请选择联系方式")

                plushTaskActivity.findViewById<ScEditText>(R.id.order_contact_phone)
                    .isFocusable = (false)
                // Only the first rider of the list is prefilled.
                if (!mTaskDetailVo.orderDetail?.orderRidersList.isNullOrEmpty()) {
                    carLevelName =
                        plushTaskActivity.findViewById(R.id.order_contact)
                    carLevelName.setText(mTaskDetailVo.orderDetail?.orderRidersList?.get(0)?.rider)
                    carLevelName =
                        plushTaskActivity.findViewById(R.id.order_contact_phone)
                    carLevelName.setText(mTaskDetailVo.orderDetail?.orderRidersList?.get(
                        0
                    )?.riderTel)
                }


            } else {
                // Booker mode hides both arrows and attaches no click listener to order_contact.
                var carLevelName: ScEditText =
                    plushTaskActivity.findViewById(R.id.order_contact)
                carLevelName.setText(mTaskDetailVo.orderDetail?.booker)

                carLevelName =
                    plushTaskActivity.findViewById(R.id.order_contact_phone)
                carLevelName.setText(mTaskDetailVo.orderDetail?.bookerTel)

                plushTaskActivity.findViewById<ImageView>(R.id.order_contact_arr).gone()
                plushTaskActivity.findViewById<ImageView>(R.id.order_contact_phone_arr).gone()
            }

            // The phone picker listener is attached only when the order has riders.
            if (!mTaskDetailVo.orderDetail?.orderRidersList.isNullOrEmpty()) {
                plushTaskActivity.findViewById<ScEditText>(R.id.order_contact_phone)
                    .setOnClickListener(
                        TaskContactPhoneClickListener(
                            mTaskDetailVo.orderDetail!!,
                            plushTaskActivity,
                            this,
                            mTaskDetailVo
                        )
                    )

            }


            // The order's addresses and remark go to the "2" fields, while the task's own values
            // go to the "1" fields in the task block.
            plushTaskActivity.findViewById<EditText>(R.id.title_startadd2_et)
                .setText(mTaskDetailVo.orderDetail?.startAddr)

            plushTaskActivity.findViewById<EditText>(R.id.title_endadd2_et)
                .setText(mTaskDetailVo.orderDetail?.endAddr)

            plushTaskActivity.findViewById<EditText>(R.id.remark_desc2_et)
                .setText(mTaskDetailVo.orderDetail?.remark)

        }



        // Fee items of type 2 come from thTaskFeeItemList and type 1 from custTaskFeeItemList.
        // Each list rebuilds three things: the activity's id list, a selection list marked
        // isSelected 1, and a name map keyed by item id as a string. An empty or null list skips
        // its block, leaving whatever the activity and allSelectMap held for that key.
        if (!mTaskDetailVo.thTaskFeeItemList.isNullOrEmpty()) {
            // Clearing first makes each response replace the type-2 ids instead of adding to ids
            // from an earlier load.
            plushTaskActivity.getThFeeItemList().clear()
            var itemNames: HashMap<String, String> = HashMap<String, String>()
            var sb: java.lang.StringBuilder = java.lang.StringBuilder()

            var dataList = ArrayList<FeeTemplateVo>()
            mTaskDetailVo.thTaskFeeItemList.forEach {
                sb.append(it.itemName).append(",")
                // Duplicate item ids overwrite each other in itemNames, while dataList and the
                // activity's id list keep every entry.
                itemNames.put(it.itemId.toString(), it.itemName)
                plushTaskActivity.getThFeeItemList().add(it.itemId)

                var feeTemplateVo = FeeTemplateVo()
                feeTemplateVo.itemId = (it.itemId)
                feeTemplateVo.itemName = (it.itemName)
                feeTemplateVo.isSelected = (1)
                dataList.add(feeTemplateVo)

            }

            if (!itemNames.isEmpty()) {
                // allSelectMap is reached through FeeTemplateRequst rather than through this
                // holder, so the type-2 names stored here are visible wherever that map is read.
                FeeTemplateRequst.allSelectMap.put(2, itemNames)
            }
            plushTaskActivity.getSelectdataMap()
                .put(2, dataList)
            // 去掉末尾逗号
            var temp = sb.toString().substring(0, sb.toString().length - 1)
            // Each name is followed by a comma, so the trimmed text drops only the last one: items
            // A and B give "A,B," and then "A,B". The list is non-empty, so the builder is never
            // empty here. Both template fields show the same text.
            plushTaskActivity.findViewById<TextView>(R.id.title_template_et2).text = temp
            plushTaskActivity.findViewById<TextView>(R.id.title_template_et3).text = temp
        }

        if (!mTaskDetailVo.custTaskFeeItemList.isNullOrEmpty()) {


            var itemNames: HashMap<String, String> = HashMap<String, String>()
            // As with type 2, clearing before the loop makes this response replace the customer
            // fee ids.
            plushTaskActivity.getCustFeeItemList().clear()
            var sb: java.lang.StringBuilder = java.lang.StringBuilder()
            var dataList = ArrayList<FeeTemplateVo>()

            mTaskDetailVo.custTaskFeeItemList.forEach {
                sb.append(it.itemName).append(",")
                itemNames.put(it.itemId.toString(), it.itemName)
                plushTaskActivity.getCustFeeItemList().add(it.itemId)

                var feeTemplateVo = FeeTemplateVo()
                feeTemplateVo.itemId = (it.itemId)
                feeTemplateVo.itemName = (it.itemName)
                feeTemplateVo.isSelected = (1)
                dataList.add(feeTemplateVo)

            }
            if (!itemNames.isEmpty()) {
                FeeTemplateRequst.allSelectMap.put(1, itemNames)
            }

            plushTaskActivity.getSelectdataMap()
                .put(1, dataList)

            var temp = sb.toString().substring(0, sb.toString().length - 1)
            // Type-1 names are shown only in title_template_et, using the same trailing-comma trim
            // as above.
            plushTaskActivity.findViewById<TextView>(R.id.title_template_et).text = temp
        }

        // Car id, driver id and driver are stored on the activity before any task view is filled.
        // isShowShun and the final reset may overwrite them later.
        if (mTaskDetailVo.taskDetail != null) {
            plushTaskActivity.setCarId(mTaskDetailVo.taskDetail?.carId)
            plushTaskActivity.setDriverId(mTaskDetailVo.taskDetail?.driverId)
            plushTaskActivity.setDriver(mTaskDetailVo.taskDetail?.driver)
            // Both the "1" and "2" time fields show the task's startDate and preEndDate text as
            // received.
            plushTaskActivity.findViewById<TextView>(R.id.ues_car_time_tv1).text =
                mTaskDetailVo.taskDetail?.startDate
            plushTaskActivity.findViewById<TextView>(R.id.use_car_end_tv1).text =
                mTaskDetailVo.taskDetail?.preEndDate
            plushTaskActivity.findViewById<TextView>(R.id.ues_car_time_tv2).text =
                mTaskDetailVo.taskDetail?.startDate
            plushTaskActivity.findViewById<TextView>(R.id.use_car_end_tv2).text =
                mTaskDetailVo.taskDetail?.preEndDate

            // The state row is shown for every response with a taskDetail. TaskState.getTaskState
            // turns the parsed number into its label.
            plushTaskActivity.findViewById<LinearLayout>(R.id.state_ll).visible()
            // state is parsed with toInt on each use. A null state throws at !!, and non-numeric
            // text throws NumberFormatException; neither is caught here, so the rest of the method
            // would not run. The parsed value is also kept in mstate.
            plushTaskActivity.findViewById<TextView>(R.id.task_state_tv).text =
                TaskState.getTaskState(mTaskDetailVo.taskDetail?.state!!.toInt())
            mstate = mTaskDetailVo.taskDetail?.state!!.toInt()
            // Only state 4 reveals the end-time row and its divider. Other states leave them as
            // the layout had them.
            if (mTaskDetailVo.taskDetail?.state!!.toInt() == 4) {
                plushTaskActivity.findViewById<TextView>(R.id.task_end_time_tv).text =
                    mTaskDetailVo.taskDetail?.endDate
                plushTaskActivity.findViewById<LinearLayout>(R.id.task_end_time_ll)
                    .visible()
                plushTaskActivity.findViewById<View>(R.id.task_end_time_v).visible()
            }
            // An empty or null seriesName shows the 任意品牌 label. In the non-"1" schedulType branch
            // with an autopubRecord and orderDetail, this text is later replaced by the order's
            // seriesName.
            if (mTaskDetailVo.taskDetail?.seriesName.isNullOrEmpty()) {
                plushTaskActivity.findViewById<TextView>(R.id.seriesName_tv).text = "任意品牌"
            } else {
                plushTaskActivity.findViewById<TextView>(R.id.seriesName_tv).text =
                    mTaskDetailVo.taskDetail?.seriesName
            }

            // A plate number fills and shows both car rows, and no plate hides both.
            if (!mTaskDetailVo.taskDetail?.carLicense.isNullOrEmpty()) {
                plushTaskActivity.findViewById<TextView>(R.id.title_car_et).text =
                    mTaskDetailVo.taskDetail?.carLicense
                plushTaskActivity.findViewById<TextView>(R.id.title_car_et2).text =
                    mTaskDetailVo.taskDetail?.carLicense

                plushTaskActivity.findViewById<RelativeLayout>(R.id.find_car_rl)
                    .visible()
                plushTaskActivity.findViewById<RelativeLayout>(R.id.find_car_rl2)
                    .visible()
            } else {
                plushTaskActivity.findViewById<RelativeLayout>(R.id.find_car_rl)
                    .gone()
                plushTaskActivity.findViewById<RelativeLayout>(R.id.find_car_rl2)
                    .gone()
            }
            // These four whens touch the same views, so their order matters. For state 5, the
            // cancel label becomes 删除任务, the else branch shows memu_ll and edit_tv, then the last
            // when makes edit_tv invisible. For state 3, the label is 取消任务 and the menu and edit
            // views are hidden. States 4 and 9 keep the layout's cancel label.
            when (mTaskDetailVo.taskDetail?.state!!.toInt()) {
                1, 2, 3, 6, 7, 8, 10, 11 -> {
                    plushTaskActivity.findViewById<TextView>(R.id.cancel_tv).text = "取消任务"
                }
            }
            when (mTaskDetailVo.taskDetail?.state!!.toInt()) {
                5 -> {
                    plushTaskActivity.findViewById<TextView>(R.id.cancel_tv).text = "删除任务"
                }
            }
            when (mTaskDetailVo.taskDetail?.state!!.toInt()) {
                4, 9, 3 -> {
                    plushTaskActivity.findViewById<LinearLayout>(R.id.memu_ll).gone()
                    plushTaskActivity.findViewById<TextView>(R.id.edit_tv).gone()

                }
                else -> {
                    plushTaskActivity.findViewById<LinearLayout>(R.id.memu_ll).visible()
                    plushTaskActivity.findViewById<TextView>(R.id.edit_tv).visible()
                }
            }
            when (mTaskDetailVo.taskDetail?.state!!.toInt()) {
                5 -> {
                    plushTaskActivity.findViewById<TextView>(R.id.edit_tv).invisible()
                }
            }

            if (mTaskDetailVo.taskDetail != null) {
                // The rb_allPrice tag holds custFeeType as text. A value of 2 passes false and the
                // 散租费用 title; any other value, including null, passes true and the 全包费用 title.
                plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_allPrice).tag =
                    mTaskDetailVo.taskDetail?.custFeeType.toString()
                if (mTaskDetailVo.taskDetail?.custFeeType == 2) {
                    plushTaskActivity.updateCheck(
                        false,
                        plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_allPrice),
                        plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_dayPrice)
                    )
                    plushTaskActivity.findViewById<TextView>(R.id.title_allprice_tv).text =
                        "散租费用"
                } else {
                    plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_allPrice).tag =
                        mTaskDetailVo.taskDetail?.custFeeType.toString()
                    plushTaskActivity.updateCheck(
                        true,
                        plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_allPrice),
                        plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_dayPrice)
                    )
                    plushTaskActivity.findViewById<TextView>(R.id.title_allprice_tv).text =
                        "全包费用"
                }
                // Both price buttons are disabled afterwards, so the fee type shown cannot be
                // switched by tapping.
                plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_allPrice)
                    .isEnabled = (false)
                plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_dayPrice)
                    .isEnabled = (false)

                // The ?.toString() calls turn null numbers into null text, which the EditText
                // shows as empty, while 0 shows "0".
                plushTaskActivity.findViewById<EditText>(R.id.title_allprice_et)
                    .setText(mTaskDetailVo.taskDetail?.custRentFee?.toString())

                plushTaskActivity.findViewById<EditText>(R.id.title_km_et)
                    .setText(mTaskDetailVo.taskDetail?.custMaxKilo?.toString())

                plushTaskActivity.findViewById<EditText>(R.id.title_time_et)
                    .setText(mTaskDetailVo.taskDetail?.custMaxTime?.toString())

                plushTaskActivity.findViewById<EditText>(R.id.title_driver_et)
                    .setText(mTaskDetailVo.taskDetail?.driver)


                plushTaskActivity.findViewById<EditText>(R.id.title_startadd1_et)
                    .setText(mTaskDetailVo.taskDetail?.startAddr)

                plushTaskActivity.findViewById<EditText>(R.id.title_endadd1_et)
                    .setText(mTaskDetailVo.taskDetail?.endAddr)

                plushTaskActivity.findViewById<EditText>(R.id.remark_desc_et)
                    .setText(mTaskDetailVo.taskDetail?.remark)

                plushTaskActivity.findViewById<EditText>(R.id.title_via_et)
                    .setText(mTaskDetailVo.taskDetail?.addrDetail)

                // schedulType "1" shows only the first scheduling option and clears its compound
                // drawables. Any other value, including null, takes the else branch, which shows
                // only the second option.
                if ("1" == mTaskDetailVo.taskDetail?.schedulType) {
                    plushTaskActivity.findViewById<View>(R.id.rb_scheduling1_layout).visible()
                    plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_scheduling1)
                        .setCompoundDrawables(null,null,null,null);
                    plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_scheduling2)
                        .gone()
                    plushTaskActivity.findViewById<View>(R.id.rb_scheduling2_layout).gone()

                    // isOwn "1" hides the outside-company block. Any other value shows it and
                    // fills it from taskSchedulRecord when that record is present.
                    if ("1" == mTaskDetailVo.taskDetail?.isOwn) {

                        plushTaskActivity.findViewById<LinearLayout>(R.id.isown_layout).gone()

                    } else {

                        plushTaskActivity.findViewById<LinearLayout>(R.id.isown_layout)
                            .visible()

                        // Without a taskSchedulRecord, the outside block is shown but its fee
                        // fields and pay-type buttons keep their previous contents.
                        if (mTaskDetailVo.taskSchedulRecord != null) {

                            plushTaskActivity.findViewById<EditText>(R.id.title_out_allprice_et)
                                .setText(mTaskDetailVo.taskSchedulRecord.rentFee.toString())

                            plushTaskActivity.findViewById<EditText>(R.id.title_km_et1)
                                .setText(mTaskDetailVo.taskSchedulRecord.maxKilo.toString())

                            plushTaskActivity.findViewById<EditText>(R.id.title_time_et1)
                                .setText(mTaskDetailVo.taskSchedulRecord.maxTime?.toString())

                            plushTaskActivity.findViewById<EditText>(R.id.title_company_et)
                                .setText(mTaskDetailVo.taskSchedulRecord.peerWayName)

                            // schedPayType "3" passes true to both outside price pairs with the
                            // 全包费用 titles. Other values, including null, pass false with 散租费用. The
                            // autopubRecord case further down uses the same rule.
                            if ("3" == mTaskDetailVo.taskSchedulRecord.schedPayType) {
                                plushTaskActivity.updateCheck(
                                    true,
                                    plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out2_allprice),
                                    plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out2_dayprice)
                                )
                                plushTaskActivity.updateCheck(
                                    true,
                                    plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out_allprice),
                                    plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out_dayprice)
                                )
                                plushTaskActivity.findViewById<TextView>(R.id.title_out_allprice_tv).text =
                                    "全包费用"
                                plushTaskActivity.findViewById<TextView>(R.id.title_out2_allprice_tv).text =
                                    "全包费用"
                            } else {
                                plushTaskActivity.updateCheck(
                                    false,
                                    plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out2_allprice),
                                    plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out2_dayprice)
                                )
                                plushTaskActivity.updateCheck(
                                    false,
                                    plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out_allprice),
                                    plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out_dayprice)
                                )
                                plushTaskActivity.findViewById<TextView>(R.id.title_out_allprice_tv).text =
                                    "散租费用"
                                plushTaskActivity.findViewById<TextView>(R.id.title_out2_allprice_tv).text =
                                    "散租费用"
                            }
                            // The tag keeps the raw schedPayType string, and all four outside
                            // price buttons are disabled.
                            plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out2_allprice).tag =
                                mTaskDetailVo.taskSchedulRecord.schedPayType
                            plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out2_allprice)
                                .isEnabled = (false)
                            plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out2_dayprice)
                                .isEnabled = (false)
                            plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out_allprice)
                                .isEnabled = (false)
                            plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out_dayprice)
                                .isEnabled = (false)

                            // This peerWayId can be replaced inside isShowShun, which sets wayId
                            // from driverId when fromType is 2 and an autopubRecord exists.
                            plushTaskActivity.setWayId(mTaskDetailVo.taskSchedulRecord.peerWayId)
                        }

                        if (mTaskDetailVo.taskDetail != null) {
                            plushTaskActivity.findViewById<EditText>(R.id.title_allprice_et)
                                .setText(mTaskDetailVo.taskDetail.custRentFee.toString())

                            plushTaskActivity.findViewById<EditText>(R.id.title_km_et)
                                .setText(mTaskDetailVo.taskDetail.custMaxKilo.toString())

                            plushTaskActivity.findViewById<EditText>(R.id.title_time_et)
                                .setText(mTaskDetailVo.taskDetail?.custMaxTime?.toString())

                            plushTaskActivity.findViewById<EditText>(R.id.title_driver_et)
                                .setText(mTaskDetailVo.taskDetail?.driver)


                            plushTaskActivity.findViewById<EditText>(R.id.title_startadd1_et)
                                .setText(mTaskDetailVo.taskDetail?.startAddr)

                            plushTaskActivity.findViewById<EditText>(R.id.title_endadd1_et)
                                .setText(mTaskDetailVo.taskDetail?.endAddr)

                            plushTaskActivity.findViewById<EditText>(R.id.remark_desc_et)
                                .setText(mTaskDetailVo.taskDetail?.remark)

                            plushTaskActivity.findViewById<EditText>(R.id.title_via_et)
                                .setText(mTaskDetailVo.taskDetail?.addrDetail)
                        }

                        // Runs after the fee and task fields are filled, so the rows it hides and
                        // the driver values it stores are applied over them.
                        isShowShun()
                    }

                } else {
                    // Shows the second scheduling option and hides the arrow icons beside the
                    // time, car team, start address, end address and template rows.
                    plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_scheduling2)
                        .setCompoundDrawables(null, null, null, null)
                    plushTaskActivity.findViewById<View>(R.id.rb_scheduling2_layout).visible()
                    plushTaskActivity.findViewById<View>(R.id.rb_scheduling1_layout).gone()
                    plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_scheduling1)
                        .gone()
                    plushTaskActivity.findViewById<ImageView>(R.id.ues_car_time_tv2_arr)
                        .gone()
                    plushTaskActivity.findViewById<ImageView>(R.id.use_car_end_tv2_arr)
                        .gone()
                    plushTaskActivity.findViewById<ImageView>(R.id.title_carteam_et_arr)
                        .gone()
                    plushTaskActivity.findViewById<ImageView>(R.id.title_startadd2_et_arr)
                        .gone()
                    plushTaskActivity.findViewById<ImageView>(R.id.template_arr_iamge3)
                        .gone()
                    plushTaskActivity.findViewById<ImageView>(R.id.title_endadd2_et_arr)
                        .gone()

                    // Without an autopubRecord, this branch only changes the scheduling visibility
                    // before isShowShun runs.
                    if (mTaskDetailVo.autopubRecord != null) {

                        // Task-level remark, rider, rider phone and detail address go to the
                        // second field set, overwriting the order remark written to
                        // remark_desc2_et in the order block.
                        plushTaskActivity.findViewById<EditText>(R.id.remark_desc2_et)
                            .setText(mTaskDetailVo.taskDetail?.remark)

                        plushTaskActivity.findViewById<ScEditText>(R.id.order_contact2)
                            .setText(mTaskDetailVo.taskDetail?.rider)

                        plushTaskActivity.findViewById<ScEditText>(R.id.order_contact_phone2)
                            .setText(mTaskDetailVo.taskDetail?.riderTel)

                        plushTaskActivity.findViewById<EditText>(R.id.title_detailsAdd_et)
                            .setText(mTaskDetailVo.taskDetail?.addrDetail)

                        // Repeats the order-level contact choice for both field sets, but attaches
                        // the TaskDetail listeners, which also receive the taskDetail. A new
                        // setOnClickListener replaces the listeners set on order_contact and
                        // order_contact_phone in the order block. taskDetail!! holds because this
                        // whole branch sits inside the taskDetail check.
                        if (mTaskDetailVo.orderDetail != null) {
                            if (!mTaskDetailVo.orderDetail?.orderRidersList.isNullOrEmpty() || TextUtils.isEmpty(
                                    mTaskDetailVo.orderDetail?.booker
                                )) {
                                var carLevelName: ScEditText =
                                    plushTaskActivity.findViewById(R.id.order_contact)
                                carLevelName.setHint("请选择用车人")

                                plushTaskActivity.findViewById<ScEditText>(R.id.order_contact)
                                    .isFocusable = (false)
                                plushTaskActivity.findViewById<ScEditText>(R.id.order_contact)
                                    .setOnClickListener(
                                        TaskDetailContactClickListener(
                                            mTaskDetailVo.orderDetail!!,
                                            mTaskDetailVo.taskDetail!!,
                                            plushTaskActivity,
                                            this@PlushTaskDetailsHolder,
                                            mTaskDetailVo
                                        )
                                    )

                                carLevelName =
                                    plushTaskActivity.findViewById(R.id.order_contact2)
                                carLevelName.setHint("请选择用车人")

                                plushTaskActivity.findViewById<ScEditText>(R.id.order_contact2)
                                    .isFocusable = (false)
                                plushTaskActivity.findViewById<ScEditText>(R.id.order_contact2)
                                    .setOnClickListener(
                                        TaskDetailContact2ClickListener(
                                            mTaskDetailVo.orderDetail!!,
                                            mTaskDetailVo.taskDetail!!,
                                            plushTaskActivity,
                                            this@PlushTaskDetailsHolder,
                                            mTaskDetailVo

                                        )
                                    )

                                carLevelName =
                                    plushTaskActivity.findViewById(R.id.order_contact_phone)
                                carLevelName.setHint("请选择联系方式")

                                plushTaskActivity.findViewById<ScEditText>(R.id.order_contact_phone)
                                    .isFocusable = (false)
                                plushTaskActivity.findViewById<ScEditText>(R.id.order_contact_phone)
                                    .setOnClickListener(
                                        TaskDetailContactPhoneClickListener(
                                            mTaskDetailVo.orderDetail!!,
                                            mTaskDetailVo.taskDetail!!,
                                            plushTaskActivity,
                                            this@PlushTaskDetailsHolder,
                                            mTaskDetailVo
                                        )
                                    )

                                carLevelName =
                                    plushTaskActivity.findViewById(R.id.order_contact_phone2)
                                carLevelName.setHint("请选择联系方式")

                                plushTaskActivity.findViewById<ScEditText>(R.id.order_contact_phone2)
                                    .isFocusable = (false)
                                plushTaskActivity.findViewById<ScEditText>(R.id.order_contact_phone2)
                                    .setOnClickListener(
                                        TaskDetailContactPhone2ClickListener(
                                            mTaskDetailVo.orderDetail!!,
                                            mTaskDetailVo.taskDetail!!,
                                            plushTaskActivity,
                                            this@PlushTaskDetailsHolder,
                                            mTaskDetailVo
                                        )
                                    )

                            } else {
                                // Booker mode fills both field sets with the booker's name and
                                // phone. This overwrites the task rider values just written to
                                // order_contact2 and order_contact_phone2, and hides all four
                                // arrows.
                                var carLevelName: ScEditText =
                                    plushTaskActivity.findViewById(R.id.order_contact)
                                carLevelName.setText(mTaskDetailVo.orderDetail?.booker)

                                carLevelName =
                                    plushTaskActivity.findViewById(R.id.order_contact_phone)
                                carLevelName.setText(mTaskDetailVo.orderDetail?.bookerTel)

                                plushTaskActivity.findViewById<ImageView>(R.id.order_contact_arr)
                                    .gone()
                                plushTaskActivity.findViewById<ImageView>(R.id.order_contact_phone_arr)
                                    .gone()

                                carLevelName =
                                    plushTaskActivity.findViewById(R.id.order_contact2)
                                carLevelName.setText(mTaskDetailVo.orderDetail?.booker)

                                carLevelName =
                                    plushTaskActivity.findViewById(R.id.order_contact_phone2)
                                carLevelName.setText(mTaskDetailVo.orderDetail?.bookerTel)

                                plushTaskActivity.findViewById<ImageView>(R.id.order_contact_arr2)
                                    .gone()
                                plushTaskActivity.findViewById<ImageView>(R.id.order_contact_phone_arr2)
                                    .gone()
                            }

                            // The first rider overwrites both field sets, and its riderId becomes
                            // the tag of both name fields. Riders being present always selects
                            // picker mode above, so this follows the listener branch.
                            if (!mTaskDetailVo.orderDetail?.orderRidersList.isNullOrEmpty()) {
                                var rider = mTaskDetailVo.orderDetail?.orderRidersList?.get(0)

                                var carLevelName: ScEditText =
                                    plushTaskActivity.findViewById(R.id.order_contact)
                                carLevelName.setText(rider?.rider)
                                carLevelName.tag = rider?.riderId

                                carLevelName =
                                    plushTaskActivity.findViewById(R.id.order_contact_phone)
                                carLevelName.setText(rider?.riderTel)

                                carLevelName =
                                    plushTaskActivity.findViewById(R.id.order_contact2)
                                carLevelName.setText(rider?.rider)
                                carLevelName.tag = rider?.riderId

                                carLevelName =
                                    plushTaskActivity.findViewById(R.id.order_contact_phone2)
                                carLevelName.setText(rider?.riderTel)
                            }
                            // Replaces the seriesName shown earlier with the order's, with no
                            // fallback label for an empty name. orderDetail!! holds inside this
                            // null check.
                            plushTaskActivity.findViewById<TextView>(R.id.seriesName_tv).text =
                                mTaskDetailVo.orderDetail!!.seriesName

                        }
                        plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out2_allprice).tag =
                            mTaskDetailVo.autopubRecord.schedPayType
                        // An empty or null group list shows 全平台 and leaves the activity's group
                        // list and mGroupIds untouched. Otherwise mGroupIds is cleared and
                        // refilled with each group's id in list order, while the names are joined
                        // with commas.
                        if (mTaskDetailVo.autopubRecord.groupInfoList.isNullOrEmpty()) {
                            plushTaskActivity.findViewById<EditText>(R.id.title_carteam_et)
                                .setText("全平台")

                        } else {
                            plushTaskActivity.setGroupInfoList(mTaskDetailVo.autopubRecord.groupInfoList)
                            plushTaskActivity.getMGroupIds().clear()
                            var sb: java.lang.StringBuilder =
                                java.lang.StringBuilder()
                            mTaskDetailVo.autopubRecord.groupInfoList.forEach {
                                sb.append(it.groupName).append(",")
                                plushTaskActivity.getMGroupIds().add(it.groupId)
                            }
                            try {
                                // The list is non-empty, so the joined text always ends with a
                                // comma and subSequence drops exactly that comma. A failure is
                                // only printed and leaves title_carteam_et as it was.
                                var temp = sb.toString()
                                    .subSequence(0, sb.toString().length - 1)
                                plushTaskActivity.findViewById<EditText>(R.id.title_carteam_et)
                                    .setText(temp)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }

                        // The region row appears only when adRegionList has entries, with the
                        // names joined and trimmed the same way.
                        if (mTaskDetailVo.autopubRecord.adRegionList.isNullOrEmpty()) {
                            plushTaskActivity.findViewById<RelativeLayout>(R.id.title_arce_rl)
                                .gone()
                        } else {
                            plushTaskActivity.findViewById<RelativeLayout>(R.id.title_arce_rl)
                                .visible()
                            var sb: java.lang.StringBuilder = java.lang.StringBuilder()
                            mTaskDetailVo.autopubRecord.adRegionList.forEach {
                                sb.append(it.getName()).append(",")
                            }
                            try {
                                var temp = sb.toString()
                                    .subSequence(0, sb.toString().length - 1)
                                plushTaskActivity.findViewById<EditText>(R.id.title_arce_et)
                                    .setText(temp)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }



                        // Same pay-type rule as the taskSchedulRecord case, here driven by
                        // autopubRecord.schedPayType.
                        if ("3" == mTaskDetailVo.autopubRecord.schedPayType) {
                            plushTaskActivity.updateCheck(
                                true,
                                plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out2_allprice),
                                plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out2_dayprice)
                            )
                            plushTaskActivity.updateCheck(
                                true,
                                plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out_allprice),
                                plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out_dayprice)
                            )
                            plushTaskActivity.findViewById<TextView>(R.id.title_out_allprice_tv).text =
                                "全包费用"
                            plushTaskActivity.findViewById<TextView>(R.id.title_out2_allprice_tv).text =
                                "全包费用"
                        } else {
                            plushTaskActivity.updateCheck(
                                false,
                                plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out2_allprice),
                                plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out2_dayprice)
                            )
                            plushTaskActivity.updateCheck(
                                false,
                                plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out_allprice),
                                plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out_dayprice)
                            )
                            plushTaskActivity.findViewById<TextView>(R.id.title_out_allprice_tv).text =
                                "散租费用"
                            plushTaskActivity.findViewById<TextView>(R.id.title_out2_allprice_tv).text =
                                "散租费用"
                        }
                        plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out2_allprice).tag =
                            mTaskDetailVo.autopubRecord.schedPayType

                        plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out2_allprice)
                            .isEnabled = (false)
                        plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out2_dayprice)
                            .isEnabled = (false)
                        plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out_allprice)
                            .isEnabled = (false)
                        plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out_dayprice)
                            .isEnabled = (false)

                        // The autopubRecord's fee, kilometre and time limits go into the "2"
                        // outside fields.
                        plushTaskActivity.findViewById<EditText>(R.id.title_out2_allprice_et)
                            .setText(mTaskDetailVo.autopubRecord.rentFee)

                        plushTaskActivity.findViewById<EditText>(R.id.title_km_et2)
                            .setText(mTaskDetailVo.autopubRecord.maxKilo)

                        plushTaskActivity.findViewById<EditText>(R.id.title_time_et2)
                            .setText(mTaskDetailVo.autopubRecord.maxTime)

                    }

                    // Runs for every non-"1" schedulType, with or without an autopubRecord.
                    isShowShun()
                }
            }


        }

        // Runs after everything above. When resetTask is 1, the car id, driver id and driver
        // stored on the activity end up empty, along with the car, driver and company texts in
        // both field sets, whatever the response and isShowShun filled in. wayId is not touched
        // here.
        if (plushTaskActivity.getResetTask() == 1) {
            plushTaskActivity.setCarId("")
            plushTaskActivity.setDriverId("")
            plushTaskActivity.setDriver("")
            plushTaskActivity.findViewById<TextView>(R.id.title_car_et).text = ""

            plushTaskActivity.findViewById<EditText>(R.id.title_driver_et).setText("")
            plushTaskActivity.findViewById<EditText>(R.id.title_company_et).setText("")

            plushTaskActivity.findViewById<EditText>(R.id.title_driver_et2).setText("")
            plushTaskActivity.findViewById<EditText>(R.id.title_company_et2).setText("")

            plushTaskActivity.findViewById<TextView>(R.id.title_car_et2).text = ""
        }


    }
}
