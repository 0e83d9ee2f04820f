/*
 * Builds and submits a car dispatch task for one car, driver and fleet passed in by intent, and in
 * edit mode loads, edits or cancels an existing task. An order is chosen either through the
 * SelectOrderActivity result or an OrderEvent on EventBus, and both routes end in
 * queryOrderInfoVo. The start and end addresses come from PoiKeywordSearchActivity, and times come
 * from a calendar popup. Fee item templates for customer type 1 and carrier type 2 are fetched
 * into the shared FeeTemplateRequst maps. After both requests report, a new task gets its default
 * items through autoSetTemplate and setTempData, and onDestroy clears those maps. postTask
 * collects the form and the selected item ids, then posts to addTask or updateTask depending on
 * taskId.
 */
package zxm.android.car.company.cardispatch

import android.app.Dialog
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.android.synthetic.main.activity_plush_car_task.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTime
import org.joda.time.Days
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.cardispatch.newfragment.CardispatchActivity
import zxm.android.car.company.cardispatch.popu.PriceItemBottomPopup
import zxm.android.car.company.cardispatch.vo.FeeTemplateVo
import zxm.android.car.company.cardispatch.vo.TaskDetailVo
import zxm.android.car.company.map.PoiKeywordSearchActivity
import zxm.android.car.company.order.dialog.CalendarBottomPopup
import zxm.android.car.company.order.dto.QueryOrderInfoDto
import zxm.android.car.company.order.vo.OrderEvent
import zxm.android.car.company.order.vo.QueryOrderInfoVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.AndroidBug5497Workaround
import zxm.android.car.util.CollectionUtils
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil
import zxm.util.LogX
import zxm.util.ScreenUtil
import zxm.view.CustomDrawableSizeRadioButton

class PlushCarTaskActivity : SyBaseActivity() {
    /**
     * Read from the "isOwm" extra. A value of 1 hides isown_layout and sends isOwn "1". Any other
     * value counts as not own, so postTask adds a schedule record.
     */
    var isOwm = 0
    /**
     * Counts finished fee-template requests. doTempTypeData's onFinish adds one, and when the
     * count reaches 2 the defaults are auto-selected for a new task. It is reset to 0 only on that
     * new-task path.
     */
    var atomicInteger = AtomicInteger(0)
    /**
     * Set to 1 or 2 by the two template rows before they open the popup. The popup itself takes
     * its type from the argument passed to showQ.
     */
    private var templateType = 1
    private var mLoadingDialog: Dialog? = null

    var mQueryOrderInfoVo: QueryOrderInfoVo? = null
    var carId: String? = ""// 主车辆车ID
    var driverId: String? = "" // 司机id
    var driver: String? = ""// 司机名称
    var seriesName: String? = "" //车型名称
    var carLicense: String? = ""// 车牌号
    var wayName: String? = ""// 车队名称
    var wayId: String? = ""// 车队id
    var taskId: String? = ""// 任务详情ID，(任务bean)
    /**
     * Alias that reads and writes taskId directly, so both names always hold the same value.
     */
    var taskId_2: String?
        get() = taskId
        set(value) { taskId = value }
    var mTimePeriod: Int = 0
    /**
     * Holds the most recent popup built by createAllPricePopu. showQ replaces it on every open.
     */
    var priceAllBottomPopup: PriceItemBottomPopup? = null

    override fun initConfig() {
        (mImmersionBar!!.statusBarDarkFont(true, 0.2f)
            .statusBarView(top_view).init())
        AndroidBug5497Workaround.assistActivity(this)
        back_image.setOnClickListener {
            KeyboardUtil.hideKeyBoard(this)
            finish()
        }
        // Registered here and unregistered in onDestroy, so onMoonEvent only receives events while
        // the screen exists.
        EventBus.getDefault().register(this)
        carId = intent.getStringExtra("carId")
        driverId = intent.getStringExtra("driverId")
        driver = intent.getStringExtra("driver")
        seriesName = intent.getStringExtra("seriesName")
        carLicense = intent.getStringExtra("carLicense")
        wayName = intent.getStringExtra("wayName")
        wayId = intent.getStringExtra("wayId")
        isOwm = intent.getIntExtra("isOwm", 0)
        taskId = intent.getStringExtra("taskId")
        title_car_et.text = seriesName
        title_driver_et.setText(driver)
        title_company_et.setText(wayName)
        title_car_carLicense_et.text = carLicense
        // Created once and shared by postTask's onStart and onFinish. cancelOrdeleteTask makes its
        // own dialog instead.
        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")

        select_order_rl.setOnClickListener {
            val intent = Intent(this, SelectOrderActivity::class.java)
            intent.putExtra("shun", 2)
            // onActivityResult checks for result code 909 to read the chosen orderId and load it.
            startActivityForResult(intent, 909)
        }
        if (isOwm == 1) {
            gone(isown_layout)
        } else {
            visible(isown_layout)
        }
        ues_car_time_ll.setOnClickListener {
            showTimePopu(ues_car_time_tv)
        }
        use_car_end_ll.setOnClickListener {
            showTimePopu(use_car_end_tv)
        }

        title_startadd1_et.setOnClickListener {
            val s = title_startadd1_et.text.toString().trim()
            // The current text is passed as the search keyword. Type 3 marks the start address and
            // 4 the end address, and the request code doubles as the result code that
            // onActivityResult expects.
            startAddressSelect(s, 3, START_ADD_CODE)
        }

        title_endadd1_et.setOnClickListener {
            val s = title_endadd1_et.text.toString().trim()
            startAddressSelect(s, 4, END_ADD_CODE)
        }

        // The form starts with the all-inclusive option checked on both the customer and carrier
        // sides, matching the defaults custFeeType = 2 and schedPayType = 1.
        updateCheck(true, rb_allPrice, rb_dayPrice)
        rb_allPrice.setOnClickListener {
            updateCheck(true, rb_allPrice, rb_dayPrice)
            title_allprice_tv.text = "全包费用"
            title_allprice_et.hint = "请输入全包费用"
            title_template_et.hint = "请选择全包费用计价模板"
            // The field comment below defines 2 as the all-inclusive mode. If slot 1 of
            // allSelectMap already holds a selection, it is reapplied; otherwise the defaults are
            // rebuilt from dataMap[1].
            custFeeType = 2
            val map1 =
                FeeTemplateRequst.allSelectMap[1]
            if (map1 == null || map1.isEmpty()) {
                autoSetTemplate(1)
            } else {
                setTempData(map1, 1)
            }
        }
        rb_dayPrice.setOnClickListener {
            updateCheck(false, rb_allPrice, rb_dayPrice)
            title_allprice_tv.text = "散租费用"
            title_allprice_et.hint = "请输入散租费用"
            title_template_et.hint = "请选择散租费用计价模板"
            // This button also reads slot 1, so switching between the two customer modes keeps the
            // same customer item list.
            custFeeType = 1
            val map1 =
                FeeTemplateRequst.allSelectMap[1]
            if (map1 == null || map1.isEmpty()) {
                autoSetTemplate(1)
            } else {
                setTempData(map1, 1)
            }
        }

        updateCheck(true, rb_out_allprice, rb_out_dayprice)
        rb_out_allprice.setOnClickListener {
            updateCheck(true, rb_out_allprice, rb_out_dayprice)
            title_out_allprice_tv.text = "全包费用"
            title_out_allprice_et.hint = "请输入全包费用"
            title_template_et2.hint = "请选择全包费用计价模板"
            // On the carrier side 1 means all-inclusive. Slots 3 and 4 are separate from the 1 and
            // 2 that doTempTypeData loads, and setTempData puts the ids of any type other than 1
            // into thFeeItemList.
            schedPayType = 1
            val map1 =
                FeeTemplateRequst.allSelectMap[3]
            if (map1 == null || map1.isEmpty()) {
                autoSetTemplate(3)
            } else {
                setTempData(map1, 3)
            }
        }
        rb_out_dayprice.setOnClickListener {
            updateCheck(false, rb_out_allprice, rb_out_dayprice)
            title_out_allprice_tv.text = "散租费用"
            title_out_allprice_et.hint = "请输入散租费用"
            title_template_et2.hint = "请选择散租费用计价模板"
            schedPayType = 2
            val map1 =
                FeeTemplateRequst.allSelectMap[4]
            if (map1 == null || map1.isEmpty()) {
                autoSetTemplate(4)
            } else {
                setTempData(map1, 4)
            }
        }

        title_template_rl.setOnClickListener {
            templateType = 1
            // Type 1 selects customer fee items and type 2 selects carrier fee items. The choice
            // comes back through setTempData for the same type.
            showQ(1, true, "全包价计费模板")
        }
        title_template_rl2.setOnClickListener {
            templateType = 2
            showQ(2, true, "全包价计费模板")
        }
        onClick_confirm_btn.setOnClickListener {
            postTask()
        }
        // A non-empty taskId switches the screen to detail mode: the data is loaded, the confirm
        // button is hidden, and the edit and delete controls are shown.
        if (!taskId.isNullOrEmpty()) {// 判断编辑
            doData(taskId!!)
            title_tv.text = "任务详情"
            visible(edit_tv)
            visible(t_view)
            visible(delete_order_tv)
            gone(onClick_confirm_btn)
            edit_tv.setOnClickListener {
                // The button's own label holds the toggle state. Each tap swaps which of the
                // confirm button, the overlay view and the delete action is visible.
                if (edit_tv.text.toString() == "编辑") {
                    edit_tv.text = "取消"
                    visible(onClick_confirm_btn)
                    visible(order_arr)
                    gone(t_view)
                    gone(delete_order_tv)
                } else {
                    edit_tv.text = "编辑"
                    gone(onClick_confirm_btn)
                    visible(t_view)
                    gone(order_arr)
                    visible(delete_order_tv)
                }
            }

            t_view.setOnClickListener {

            }
            delete_order_tv.setOnClickListener {
                // Cancellation only runs after the confirm button is pressed, and it uses the
                // taskId that was checked as non-empty above.
                DialogUtil.alert(this@PlushCarTaskActivity, "确定取消该任务吗?", "取消任务", "确认", { dialog, which ->
                    dialog!!.dismiss()
                    cancelOrdeleteTask(taskId!!)
                }, "取消", { dialog, which ->
                    dialog!!.dismiss()
                })
            }
        }

        // Called with its default empty taskId, so neither template request sends a taskId, even
        // in edit mode.
        doTempType()
        // Hides the customer cost selector and the carrier template rows at start, whatever mode
        // the screen is in.
        goneUi()

    }

    fun goneUi() {
        gone(client_select_cost_ll)
        gone(client_select_cost_v)
        gone(out2_allprice_ll)
        gone(out2_allprice_ll)
        gone(title_template_v2)

    }

    /**
     * Posts the taskId and the own-car flag to deleteTask. On success it broadcasts the refresh
     * action to CardispatchActivity and closes the screen; on error it only shows a toast.
     */
    fun cancelOrdeleteTask(taskId: String) {
        val baseMap = HashMap<String, Any>()
        baseMap["taskId"] = taskId
        baseMap["isOwn"] = isOwm
        val toJson = GsonUtil.toJson(baseMap)

        val loadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")
        OkgoNet.instance.post(API.deleteTask, toJson, object : HoCallback<Any?>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<Any?>) {
                sendBroadcast(Intent(CardispatchActivity.action_Refresh))
                ToastUtils.show("删除任务成功")
                finish()
            }

            override fun onErrorResponse(err: String) {
                ToastUtils.show(errtisp)
            }

            override fun onStart() {
                super.onStart()
                loadingDialog.show()
            }

            override fun onFinish() {
                super.onFinish()
                loadingDialog.dismiss()
            }
        })
    }


    override fun getLayout(): Int {
        return R.layout.activity_plush_car_task
    }

    /**
     * Use ways 4 and 2 need only one location, so the end address and via rows are hidden and the
     * start field is relabelled. Every other value, including the initial -1, shows the full
     * route.
     */
    fun changUseWayUI() {
        if (mUseWay == 4 || mUseWay == 2) {
            gone(end_address_rl1)
            gone(title_via_rl)
            title_startadd1_tv.text = "用车地"
            title_startadd1_et.hint = "请输入用车地点"
        } else {
            visible(end_address_rl1)
            visible(title_via_rl)
            title_startadd1_tv.text = "出发地"
            title_startadd1_et.hint = "请输入出发地"
        }
    }

    /**
     * Stays -1 until a task detail loads. postTask uses it to decide whether an end address is
     * required.
     */
    var mUseWay = -1
    /**
     * The last picked time, shared by the start and end pickers as the initial value of the next
     * calendar popup.
     */
    var oldTime = ""
    /**
     * Fills the whole form from queryTaskDetail. It also sets orderId, so postTask's order check
     * passes when a loaded task is resubmitted.
     */
    private fun doData(taskId: String) {
        val map = HashMap<String, String>()
        map["taskId"] = taskId
        val toJson = GsonUtil.toJson(map)
        OkgoNet.instance.post(API.queryTaskDetail, toJson, object : HoCallback<TaskDetailVo2?>() {
            override fun handleSuccess(
                json: String,
                response: HoBaseResponse<TaskDetailVo2?>
            ) {
                val body = response.getBody()
                // The body is asserted non-null. A null taskDetail returns early and leaves the
                // form as initConfig set it.
                val taskDetail = body!!.getTaskDetail()
                if (taskDetail == null) {
                    return
                }

                orderId = taskDetail.getOrderId()

                // The contact phone fills both this sender field and the order contact phone
                // below.
                title_send_mobile_et.setText(taskDetail.getContactPhone() ?: "")// 发车人电话

                ues_car_time_tv.text = taskDetail.getStartDate()

                use_car_end_tv.text = taskDetail.getPreEndDate()

                var useWay = taskDetail.getUseWay() ?: ""
                // useWay should be numeric text. A missing or non-numeric value leaves mUseWay
                // at -1.
                mUseWay = useWay.toIntOrNull() ?: -1
                changUseWayUI()
                title_startadd1_et.setText(taskDetail.getStartAddr() ?: "")
                title_endadd1_et.setText(taskDetail.getEndAddr() ?: "")
                title_via_et.setText(taskDetail.getAddrDetail() ?: "")
                remark_desc_et.setText(taskDetail.getRemark() ?: "")
                // Missing kilometre and time limits show as "0" rather than blank.
                title_km_et.setText(taskDetail.getCustMaxKilo() ?: "0")
                title_km_et1.setText(taskDetail.getSchedKilo() ?: "0")
                title_time_et.setText(taskDetail.getCustMaxTime() ?: "0")
                title_time_et1.setText(taskDetail.getSchedTime() ?: "0")
                order_contact.setText(taskDetail.getContactName() ?: "")// 订单联系人
                order_contact_phone.setText(taskDetail.getContactPhone() ?: "")// 订单联系人电话

                custFeeType = taskDetail.getCustFeeType()

                // 用车时长类型（1按天， 2按月）
                val periodType = taskDetail.getPeriodType()

                // Any periodType other than 1, including null, shows months.
                if (periodType == 1) {
                    title_time_unit_tv.text = "天"
                    title_time_unit_tv2.text = "天"
                } else {
                    title_time_unit_tv.text = "月"
                    title_time_unit_tv2.text = "月"
                }

                title_company_et.setText(taskDetail.getPeerWayName())
                title_driver_et.setText(body.getDriverName() ?: "")
                title_car_et.setText(body.getModelName() ?: "")
                title_car_carLicense_et.setText(body.getCarLicense() ?: "")

                // A missing amount shows as "0元".
                setText(taskDetail.getAmount() ?: 0, tv_order_money)
                apply_order_no.text = taskDetail.getOrderNo() ?: ""
                var orderStatus = taskDetail.getOrderStatus() ?: "0"
                // The status text is parsed to Int. Values 1 to 6 get a label and anything else
                // shows blank.
                var searchOrderStatus = getStatus(orderStatus.toInt())
                apply_order_status.text = searchOrderStatus


                // The raw string is compared here. "2" enters this block but skips the inner
                // branch, so for way 2 the fee section stays as initConfig left it.
                if (useWay == "2" || useWay == "4") {//租车
                    if (mUseWay == 4) {
                        // Hides both customer mode buttons and shows the stored rent fee and item
                        // names under a fixed label, with no hint.
                        rb_group_custFeeType.getChildAt(0).visibility = View.GONE
                        rb_group_custFeeType.getChildAt(1).visibility = View.GONE
                        title_allprice_et.setText(taskDetail.getCustRentFee() ?: "")
                        title_template_et.text = taskDetail.getCustFeeItemNames() ?: ""
                        title_allprice_tv.text = "承运金额"
                        title_allprice_et.hint = ""

                        rb_out_allprice.visibility = View.GONE
                        rb_out_dayprice.visibility = View.GONE
                        updateCheck(true, rb_out_allprice!!, rb_out_dayprice!!)
                        title_out_allprice_tv.text = "全包费用"
                        title_out_allprice_et.hint = ""
                        title_template_et.hint = "请选择全包费用计价模板"
                        schedPayType = 1
                        setText2(taskDetail.getSchedRentFee() ?: "", title_out_allprice_et)
                        title_template_et2.text = taskDetail.getSchedFeeItemNames() ?: ""

                        client_select_cost_ll.visibility = View.GONE
                        client_select_cost_v.visibility = View.GONE
                        title_template_v2.visibility = View.GONE
                        out2_allprice_ll.visibility = View.GONE
                        // 禁止编辑
                        KeyboardUtil.setEditTextEnable(title_km_et)
                        KeyboardUtil.setEditTextEnable(title_time_et)

                    }
                } else {
                    // Every other use way resets both sides to all-inclusive and shows the stored
                    // fees and item names. These calls only set text: custFeeItemList and
                    // thFeeItemList are filled only by setTempData.
                    visible(custom_exp_layout)
                    visible(rg_group_custFeeType)
                    updateCheck(true, rb_out_allprice!!, rb_out_dayprice!!)
                    title_out_allprice_tv.text = "全包费用"
                    title_out_allprice_et.hint = "请输入全包费用"
                    title_template_et.hint = "请选择全包费用计价模板"
                    schedPayType = 1
                    updateCheck(true, rb_allPrice!!, rb_dayPrice!!)
                    title_allprice_tv!!.text = "全包费用"
                    title_allprice_et.hint = "请输入全包费用"
                    title_template_et.hint = "请选择全包费用计价模板"
                    custFeeType = 2

                    title_allprice_et!!.setText(taskDetail.getCustRentFee() ?: "")
                    title_template_et!!.setText(taskDetail.getCustFeeItemNames() ?: "")

                    title_out_allprice_et!!.setText(taskDetail.getSchedRentFee() ?: "")
                    title_template_et2!!.setText(taskDetail.getSchedFeeItemNames() ?: "")
                }
            }

            override fun onErrorResponse(err: String) {
                ToastUtils.show(errtisp)
            }
        })
    }

    /**
     * Starts both template requests at once. Their shared onFinish counter waits for both to
     * report.
     */
    fun doTempType(taskId: String = "") {
        doTempTypeData(1, taskId)
        doTempTypeData(2, taskId)
    }

    private fun doTempTypeData(tempType: Int, taskId: String = "") {
        val map = HashMap<String, Any>()
        map["tempType"] = tempType
        if (!TextUtils.isEmpty(taskId)) {
            map["taskId"] = taskId
        }


        val toJson = GsonUtil.toJson(map)
        OkgoNet.instance.post(
            API.queryFeeTemplate,
            toJson,
            object : HoCallback<List<FeeTemplateVo?>?>() {
                override fun handleSuccess(
                    json: String,
                    response: HoBaseResponse<List<FeeTemplateVo?>?>
                ) {
                    // The response body is cast to a mutable list and stored under tempType in the
                    // shared dataMap only when CollectionUtils.checkNull accepts it.
                    val list = response.body as MutableList<FeeTemplateVo>?
                    if (list != null && CollectionUtils.checkNull(list)) {
                        FeeTemplateRequst.dataMap[tempType] = list
                    }
                }

                override fun onErrorResponse(err: String) {

                }

                override fun onFinish() {
                    super.onFinish()
                    // Each finished request adds one, so the check below fires once both the type
                    // 1 and type 2 requests have reported. In edit mode the counter is not reset.
                    atomicInteger.set(atomicInteger.get() + 1)
                    if (atomicInteger.get() == 2) {
                        if (this@PlushCarTaskActivity.taskId.isNullOrEmpty()) {
                            autoSetTemplate(1)
                            autoSetTemplate(2)
                            atomicInteger.set(0)
                            LogX.e(" FeeTemplateRequst.dataMap size--->" + FeeTemplateRequst.dataMap.size)
                        }
                    }

                }
            })
    }

    // 自动选择模板
    private fun autoSetTemplate(type: Int) {
        // Builds an id-to-name map of the items whose isSelected is 1, stores it as the remembered
        // selection and applies it. For example, items (5, "A", selected) and (7, "B", not
        // selected) give {"5": "A"}, so custFeeItemList becomes [5] and the label reads "A". Types
        // other than 1 and 2 match neither block.
        if (type == 1) {
            if (!FeeTemplateRequst.dataMap.get(type).isNullOrEmpty()) {
                val list = FeeTemplateRequst.dataMap.get(type) as MutableList<FeeTemplateVo>
                if (!list.isNullOrEmpty()) {
                    val map: HashMap<String, String> = HashMap()
                    for (vo in list) {
                        if (vo.isSelected == 1) {
                            val id: String = vo.itemId.toString()
                            val name = vo.itemName
                            map[id] = name
                        }
                    }
                    FeeTemplateRequst.allSelectMap[type] = map
                    setTempData(map, type)
                }

            }
        }
        if (type == 2) {
            if (!FeeTemplateRequst.dataMap.get(type).isNullOrEmpty()) {
                val list = FeeTemplateRequst.dataMap.get(type) as MutableList<FeeTemplateVo>
                if (!list.isNullOrEmpty()) {
                    val map: HashMap<String, String> = HashMap()
                    for (vo in list) {
                        if (vo.isSelected == 1) {
                            val id: String = vo.itemId.toString()
                            val name = vo.itemName
                            map[id] = name
                        }
                    }
                    FeeTemplateRequst.allSelectMap[type] = map
                    setTempData(map, type)
                }

            }
        }
    }

    /**
     * Validation runs in this order: order, start address, then end address. The request body is
     * built in between, but any failed check returns before anything is posted.
     */
    private fun postTask() {
        if (orderId.isNullOrEmpty()) {
            ToastUtils.show("请选择订单")
            return
        }

        val vo = TaskDetailVo()
        val rdbean = TaskDetailVo.TaskDetailRespBean()
        vo.setTaskDetail(rdbean)
        // KM，TIME
        rdbean.setCustMaxKilo(title_km_et.text.toString())
        rdbean.setCustMaxTime(title_time_et.text.toString())
        // Use way 4 takes the customer fee from the all-inclusive field, where the detail loader
        // puts it.
        if (mUseWay == 4) {
            rdbean.setCustRentFee(title_allprice_et.text.toString())
        } else {
            rdbean.setCustRentFee(title_allprice_et.text.toString())
        }
        rdbean.setOrderId(orderId)
        rdbean.setStartDate(ues_car_time_tv.text.toString())
        rdbean.setPreEndDate(use_car_end_tv.text.toString())
        rdbean.setCarId(carId)
        rdbean.setDriverId(driverId)
        rdbean.setCustFeeType(custFeeType)
        // The schedule type "1" and publish type 1 are constant for every task sent from this
        // screen.
        rdbean.setSchedulType("1")
        rdbean.pubType = 1

        // Sends the id list that setTempData maintains for type 1.
        vo.setCustFeeItemList(custFeeItemList)

        if (isOwm == 1) {
            rdbean.setIsOwn("1")// 是否自有车辆（1是 0否）
        } else {
            rdbean.setIsOwn("0")
        }
        // Only non-own cars get a schedule record. It carries the fleet id, the carrier fee mode,
        // the carrier kilometre and time limits and the type 2 item ids.
        if (rdbean.getIsOwn() == "0") {// 非自有车需要处理
            val recordBean = TaskDetailVo.TaskSchedulRecordBean()
            recordBean.setPeerWayId(wayId)

            recordBean.setSchedPayType(schedPayType.toString())
            recordBean.setMaxKilo(title_km_et1.text.toString())
            recordBean.setMaxTime(title_time_et1.text.toString())
            vo.setTaskSchedulRecord(recordBean)

            vo.setThFeeItemList(thFeeItemList)
        }

        val startAddr = title_startadd1_et.text.toString().trim()
        if (TextUtils.isEmpty(startAddr)) {
            if (!(mUseWay == 2 || mUseWay == 4)) {
                ToastUtils.show("请选择出发地")
            } else {
                ToastUtils.show("请选择用车地点")
            }
            return
        }

        rdbean.setStartAddr(startAddr)

        val endAddr = title_endadd1_et.text.toString().trim()
        // The end address is required except for use ways 2 and 4, which have no end field. For
        // those ways it is sent as it is, possibly empty.
        if (!(mUseWay == 2 || mUseWay == 4)) {
            if (TextUtils.isEmpty(endAddr)) {
                ToastUtils.show("请选择目的地")
                return
            }
        }
        rdbean.setEndAddr(endAddr)

        val viaStr = title_via_et.text.toString().trim()
        rdbean.setAddrDetail(viaStr)

        val remarkStr = remark_desc_et.text.toString().trim()
        rdbean.setRemark(remarkStr)
        val contactName = order_contact.text.toString().trim()
        val contactPhone = order_contact_phone.text.toString().trim()

        // The rider id is the tag that queryOrderInfoVo put on order_contact, which is the first
        // rider's id. When checkNull rejects the rider list, null is sent.
        if (CollectionUtils.checkNull(mQueryOrderInfoVo?.orderRidersList)) {
            val tag = order_contact.tag
            rdbean.setRiderId(tag?.toString() ?: null)
        } else {
            rdbean.setRiderId(null)
        }

        // An empty taskId creates a new task; otherwise the existing task is updated.
        val url = if (taskId.isNullOrEmpty()) {
            API.addTask
        } else {
            API.updateTask
        }

        // taskId and orderId are written onto the detail bean again just before serialising, so
        // the bean carries the current values.
        vo.getTaskDetail().taskId = taskId
        vo.getTaskDetail().orderId = orderId

        val toJson = GsonUtil.toJson(vo)
        Log.i("pp", toJson)
        OkgoNet.instance.post(url, toJson, object : HoCallback<Any?>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<Any?>) {
                sendBroadcast(Intent(CardispatchActivity.action_Refresh))
                ToastUtils.show("发布成功")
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
                ToastUtils.show(errtisp)
            }
        })
    }

    var custFeeType = 2 //费用模式(1散租，2全包）
    var schedPayType = 1// 定制承运费用模式(1全包，2散租)
    val mCarTaskLongRentUi = CarTaskLongRentUi(this)
    /**
     * Clears the shared template maps so the next instance of this screen starts without stale
     * selections. It also pairs the EventBus unregister with the register in initConfig.
     */
    override fun onDestroy() {
        FeeTemplateRequst.firstMap.clear()
        FeeTemplateRequst.allSelectMap.clear()
        FeeTemplateRequst.dataMap.clear()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onBackPressed() {
        KeyboardUtil.hideKeyBoard(this)
        super.onBackPressed()
    }

    /**
     * The popup title is passed in, and the flag b is handed on to PriceItemBottomPopup unchanged.
     */
    fun showQ(tempType: Int, b: Boolean, title: String) {
        priceAllBottomPopup = createAllPricePopu(title, tempType, b)
        XPopup.Builder(this)
            .popupPosition(PopupPosition.Bottom)
            .hasStatusBarShadow(true) //启用阴影
            .enableDrag(true) //启用拖拽
            .dismissOnBackPressed(true)
            .asCustom(priceAllBottomPopup)
            .show()
    }

    /**
     * The popup reports the chosen id-to-name map, which is applied to the same template type it
     * was opened for. apply also stores the popup in priceAllBottomPopup.
     */
    private fun createAllPricePopu(title: String, templateType: Int, b: Boolean): PriceItemBottomPopup {
        return PriceItemBottomPopup(title, templateType, object : PriceItemBottomPopup.Call {
            override fun call(selectMap: HashMap<String, String>) {
                setTempData(selectMap, templateType)
            }
        }, this, b).apply {
            priceAllBottomPopup = this
        }
    }

    /**
     * Item ids sent by postTask: customer items here, carrier items on the next line. Only
     * setTempData fills them.
     */
    val custFeeItemList: MutableList<Int> = ArrayList()
    val thFeeItemList: MutableList<Int> = ArrayList()

    /**
     * For types 1 and 2 it first clears the list and label, so an empty or null map leaves them
     * blank. Otherwise it joins the names with commas, drops the trailing comma and parses each
     * key as an Integer id. For example, {"5": "Fuel", "8": "Toll"} gives ids 5 and 8 and a label
     * such as "Fuel,Toll", in HashMap iteration order.
     */
    private fun setTempData(selectMap: HashMap<String, String>?, tempType: Int) {
        if (tempType == 1) {
            custFeeItemList.clear()
            title_template_et.text = ""
        }
        if (tempType == 2) {
            thFeeItemList.clear()
            title_template_et2.text = ""
        }
        if (selectMap == null || selectMap.isEmpty()) {
            return
        }
        val s = StringBuilder()
        for ((k, v) in selectMap) {
            //k id,v name
            s.append("$v,")
            if (tempType == 1) {
                custFeeItemList.add(Integer.valueOf(k))
            } else {
                thFeeItemList.add(Integer.valueOf(k))
            }
        }
        val names = s.toString().substring(0, s.toString().length - 1)
        if (tempType == 1) {
            title_template_et.text = names
        }
        if (tempType == 2) {
            title_template_et2.text = names
        }
    }

    var orderId: String? = ""

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Order selection is detected by result code 909 alone, and then the order is loaded. The
        // address results need the request and result codes to match.
        if (resultCode == 909) {
            val orderId = data!!.getStringExtra("orderId")
            queryOrderInfoVo(orderId)
        }

        if (requestCode == START_ADD_CODE && resultCode == START_ADD_CODE) {
            val address = data!!.getStringExtra("address")
            title_startadd1_et.setText(address)
        }
        if (requestCode == END_ADD_CODE && resultCode == END_ADD_CODE) {
            val address = data!!.getStringExtra("address")
            title_endadd1_et.setText(address)
        }
    }


    /**
     * A second route into queryOrderInfoVo: an OrderEvent posted on EventBus, delivered on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMoonEvent(data: OrderEvent?) {
        if (data != null) {
            val orderId = data.orderId
            queryOrderInfoVo(orderId)
        }
    }

    fun showPopu(orderRidersList: List<QueryOrderInfoVo.OrderRidersListBean>) {
    }

    /**
     * Used as the request codes for the address search and also expected back as its result codes.
     */
    private val START_ADD_CODE = 30006
    private val END_ADD_CODE = 30007


    /**
     * Only the compound drawables change: the check icon, 18 dp square, goes on the chosen button
     * and the other icon on the second. rb1's tag records the state as "1" or "0".
     */
    fun updateCheck(
        rb1IsCheck: Boolean,
        rb1: CustomDrawableSizeRadioButton,
        rb2: CustomDrawableSizeRadioButton
    ) {
        val drawableUp = resources.getDrawable(R.mipmap.ic_select_check).apply {
            setBounds(
                0,
                0,
                ScreenUtil.dp2px(this@PlushCarTaskActivity, 18f),
                ScreenUtil.dp2px(this@PlushCarTaskActivity, 18f)
            )
        }
        val drawableUp2 = resources.getDrawable(R.drawable.ic_checkbox_3).apply {
            setBounds(
                0,
                0,
                ScreenUtil.dp2px(this@PlushCarTaskActivity, 18f),
                ScreenUtil.dp2px(this@PlushCarTaskActivity, 18f)
            )
        }
        if (rb1IsCheck) {
            rb1.setCompoundDrawables(drawableUp, null, null, null)
            rb2.setCompoundDrawables(drawableUp2, null, null, null)
            rb1.tag = "1"
        } else {
            rb1.setCompoundDrawables(drawableUp2, null, null, null)
            rb2.setCompoundDrawables(drawableUp, null, null, null)
            rb1.tag = "0"
        }
    }

    /**
     * Opens the place search, pre-filled with the keyword k. type tells the search whether this is
     * a start (3) or end (4) address.
     */
    private fun startAddressSelect(
        k: String,
        type: Int,
        resultCode: Int
    ) {
        val intent = Intent(this, PoiKeywordSearchActivity::class.java)
        intent.putExtra("type", type)
        intent.putExtra("address", k)
        startActivityForResult(intent, resultCode)
    }

    /**
     * Loads the chosen order. orderId is only saved here on success, so postTask keeps rejecting
     * until a load succeeds.
     */
    private fun queryOrderInfoVo(orderId: String) {
        val map = QueryOrderInfoDto(orderId)
        val toJson = GsonUtil.toJson(map)

        OkgoNet.instance.post(API.queryOrderInfo, toJson, object : HoCallback<QueryOrderInfoVo>() {
            override fun handleSuccess(
                json: String,
                response: HoBaseResponse<QueryOrderInfoVo>
            ) {
                this@PlushCarTaskActivity.orderId = orderId
                mQueryOrderInfoVo = response.body
                if (mQueryOrderInfoVo == null) {
                    return
                }

                title_send_mobile_et.setText(mQueryOrderInfoVo!!.bookerTel ?: "")// 下单人电话
                var periodType = 1
                var timePeriod = 1 // 下单租赁时长（年，月，天）
                // periodType and timePeriod are both fixed at 1, so this shows days and the next
                // test (1 == 1 and 1 < 10) takes its first branch.
                if (periodType == 1) {
                    title_time_unit_tv.text = "天"
                    title_time_unit_tv2.text = "天"
                } else {
                    title_time_unit_tv.text = "月"
                    title_time_unit_tv2.text = "月"
                }
                if (periodType == 1 && (timePeriod < 10)) {
                    title_allprice_tv.text = "散租费用"
                    title_out_allprice_tv.text = "散租费用"
                    gone(custom_exp_layout)
                    visible(rg_group_custFeeType)
                    visible(out_time_period_ll)
                    custFeeType = 2
                    updateCheck(true, rb_allPrice!!, rb_dayPrice!!)
                    title_allprice_tv!!.text = "全包费用"
                    title_allprice_et.hint = "请输入全包费用"
                    title_template_et.hint = "请选择全包费用计价模板"
                    updateCheck(true, rb_out_allprice!!, rb_out_dayprice!!)
                    schedPayType = 1
                    title_out_allprice_tv!!.text = "全包费用"
                    title_out_allprice_et.hint = "请输入全包费用"
                    title_template_et2.hint = "请选择全包费用计价模板"
                } else {
                    title_allprice_tv.text = "全包费用"
                    title_out_allprice_tv.text = "全包费用"
                    custFeeType = 2
                    schedPayType = 1
                }
                order_contact.setText(mQueryOrderInfoVo!!.booker ?: "")// 订单联系人
                // The tag holds the first rider's id as a string. It is "" when the list is empty
                // and null when there is no list.
                order_contact.tag = mQueryOrderInfoVo!!.orderRidersList?.let {
                    if (it.size > 0) it[0].riderId.toString() else ""
                }
                order_contact_phone.setText(mQueryOrderInfoVo!!.bookerTel ?: "")// 订单联系人电话
            }

            override fun onErrorResponse(err: String) {
                ToastUtils.show(errtisp)
            }
        })
    }

    /**
     * Opens the calendar starting from oldTime. The picked time is written into the given TextView
     * and remembered for the next picker.
     */
    private fun showTimePopu(tvContent: TextView) {
        XPopup.Builder(this)
            .popupPosition(PopupPosition.Bottom)
            .hasStatusBarShadow(true) //启用阴影
            .enableDrag(true) //启用拖拽
            .dismissOnBackPressed(true)
            .asCustom(CalendarBottomPopup(object : CalendarBottomPopup.TimeCall {
                override fun timeCall(time: String) {
                    oldTime = time
                    tvContent.setText(time)
                }
            }, this, oldTime))
            .show()
    }

    /**
     * For example, an amount of 120 shows as "120元".
     */
    private fun setText(amount: Number, tv: TextView) {
        tv.text = "${amount}元"
    }

    private fun setText2(money: String, et: TextView) {
        et.text = money
    }

    private fun getStatus(orderStatus: Int): String = when (orderStatus) {
        1 -> "待处理"
        2 -> "进行中"
        3 -> "已完成"
        4 -> "拒绝接单"
        5 -> "已删除"
        6 -> "已取消"
        else -> ""
    }

    class ActivityHolder(val activity: PlushCarTaskActivity)

    /**
     * Empty or unparsable input gives "0". Otherwise Joda counts whole days between the two
     * "yyyy-MM-dd HH:mm" times. A result of 0, such as 09:00 to 20:00 on the same day, is raised
     * to 1, while 30 hours apart gives 1. An end before the start gives a negative count.
     */
    fun calculateDay(mStartTime: String?, mEndTime: String?): String {
        if (TextUtils.isEmpty(mStartTime) || TextUtils.isEmpty(mEndTime)) {
            return 0.toString()
        }
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
        var date1: Date? = null
        var date2: Date? = null
        try {
            date1 = sdf.parse(mStartTime)
            date2 = sdf.parse(mEndTime)
        } catch (e: ParseException) {
            e.printStackTrace()
            return 0.toString()
        }
        val start: DateTime = DateTime(date1) //joda time 的 datetime
        val end: DateTime = DateTime(date2)
        val d: Days = Days.daysBetween(start, end)
        var days: Int = d.getDays()
        if (days == 0) {
            days = 1
        }
        return days.toString() + ""
    }
}
