/*
 * Publishes a dispatch task for a chosen order. Picking an order, either through
 * SelectOrderActivity's result or an OrderEvent, calls queryOrderInfoVo, which fills the form and
 * stores orderId, coordinates and mUseWay. Fee template lists come from two queryFeeTemplate
 * requests started in initConfig and are cached in the static FeeTemplateRequst maps. The price
 * radio buttons, the template popup and the default-selection callbacks all route through
 * setCustFeeTemplateData, which rebuilds custFeeItemList. postTask checks the fields in a fixed
 * order and posts the TaskDetailVo JSON to addTask. onDestroy clears the static maps and the
 * EventBus registration made in initConfig.
 */
package zxm.android.car.company.affordcar

import android.app.Dialog
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.concurrent.atomic.AtomicInteger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTime
import org.joda.time.Days
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.cardispatch.FeeTemplateRequst
import zxm.android.car.company.cardispatch.SelectOrderActivity
import zxm.android.car.company.cardispatch.popu.ContactCenterPopup
import zxm.android.car.company.cardispatch.popu.PriceItemBottomPopup
import zxm.android.car.company.cardispatch.vo.FeeTemplateVo
import zxm.android.car.company.cardispatch.vo.TaskDetailVo
import zxm.android.car.company.map.PoiKeywordSearchActivity
import zxm.android.car.company.order.dialog.CalendarBottomPopup
import zxm.android.car.company.order.dto.QueryOrderInfoDto
import zxm.android.car.company.order.vo.OrderEvent
import zxm.android.car.company.order.vo.QueryOrderInfoVo
import zxm.android.car.config.CommonRequest
import zxm.android.car.config.RequestCode
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.AndroidBug5497Workaround
import zxm.android.car.util.CollectionUtils
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.android.car.view.ScEditText
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil
import zxm.util.ScreenUtil
import zxm.view.CustomDrawableSizeRadioButton

/**
 * Screen state is kept in plain fields written by popups, activity results and network callbacks,
 * and is read only when postTask builds the request.
 */
class PlushAffordCarActivity : SyBaseActivity() {

    /**
     * 全包费项添加
     */
    var priceAllBottomPopup: PriceItemBottomPopup? = null
    /**
     * Stays empty until queryOrderInfoVo succeeds, so a task posted before an order loads carries
     * an empty orderId.
     */
    var orderId: String? = ""
    var roleId: List<Int> = ArrayList()
    /**
     * Template type of the popup opened most recently by showQ; the popup callback reads it to
     * decide where the chosen items go: 1 or 2 go to the customer fee text, 3 or 4 to the
     * third-party list. In this class showQ is only called with 1 or 2.
     */
    var showQType = -1
    /**
     * Popup selections keyed by template type; the price radio buttons restore from here first and
     * fall back to the server defaults only when the entry is missing or empty.
     */
    val selectdataMap: HashMap<Int, List<FeeTemplateVo>> = HashMap()
    /**
     * Set from rb_allPrice's tag each time the template row is tapped: 1 for all-inclusive, 2 for
     * day rent.
     */
    private var templateType: Int = 1//模板类型
    /**
     * Item ids rebuilt by setPeerFeeTemplateData; postTask does not send them.
     */
    val thFeeItemList: MutableList<Int> = ArrayList()
    /**
     * Item ids rebuilt by setCustFeeTemplateData each time it gets a non-empty list; postTask
     * refuses to submit while this is empty and sends it as custFeeItemList.
     */
    val custFeeItemList: MutableList<Int> = ArrayList()
    /**
     * Sent as custFeeType; changed only by the two price radio buttons.
     */
    private var isAllPirce = 1//1全包价，2日租价
    /**
     * 2 when rb_scheduling1 is chosen, 3 for rb_scheduling2; sent as pubType.
     */
    private var taksType = 2
    /**
     * Last time picked in either picker, passed to the next picker as its starting value, so the
     * start and end pickers share one remembered time.
     */
    var oldTime: String = ""
    /**
     * Incremented once in each onFinish of the template requests, so it reaches 2 after both
     * initial requests end, whether they succeed or fail.
     */
    var atomicInteger = AtomicInteger(0)
    /**
     * The start and end location fields are written by the address picker results and overwritten
     * whenever an order loads; postTask sends them without checking them.
     */
    var start_mAdCode: String? = ""//出发地
    var start_latitude: String? = ""
    var start_longitude: String? = ""
    var end_mAdCode: String? = ""//目的地
    var end_latitude: String? = ""
    var end_longitude: String? = ""
    /**
     * Use type of the loaded order, -1 before any order loads; 2 and 4 hide the destination row
     * and make the end address optional in postTask.
     */
    var mUseWay = -1


    /**
     * Builds the template popup and stores it in priceAllBottomPopup. Its callback turns each
     * selected entry, item id string to item name, into a FeeTemplateVo marked selected, so a key
     * that is not a number makes toInt throw.
     */
    private fun createAllPricePopu(
        title: String,
        tempType: Int,
        b: Boolean
    ): PriceItemBottomPopup? {
        priceAllBottomPopup =
            PriceItemBottomPopup(title, tempType, object : PriceItemBottomPopup.Call {
                override fun call(selectMap: HashMap<String, String>) {
                    // An empty selection leaves the text, the id lists and selectdataMap as they
                    // were.
                    if (selectMap.isNotEmpty()) {
                        if (showQType == 1 || showQType == 2) {
                            val customerFeeMap: MutableList<FeeTemplateVo> = ArrayList()
                            // mapKeys is used only to walk the entries; the map it returns is
                            // discarded.
                            selectMap.mapKeys {
                                customerFeeMap.add(FeeTemplateVo().apply {
                                    itemId = it.key.toInt()
                                    itemName = it.value
                                    isSelected = 1
                                })
                            }
                            //设置界面上的客户报价费用
                            setCustFeeTemplateData(
                                showQType,
                                customerFeeMap
                            )
                            // Remembered per type so that switching price buttons later shows this
                            // selection again.
                            selectdataMap[showQType] = customerFeeMap
                        }
                        if (showQType == 3 || showQType == 4) {
                            val thirdFeeMap: MutableList<FeeTemplateVo> = ArrayList()
                            selectMap.mapKeys {
                                thirdFeeMap.add(FeeTemplateVo().apply {
                                    itemId = it.key.toInt()
                                    itemName = it.value
                                    isSelected = 1
                                })
                            }
                            //设置界面上的三方费用
                            setPeerFeeTemplateData(
                                showQType,
                                thirdFeeMap
                            )
                            // The third-party selection is stored under its own type key; postTask
                            // does not read it.
                            selectdataMap[showQType] = thirdFeeMap
                        }
                    }
                }
            }, this, b)
        return priceAllBottomPopup
    }

    /**
     * showQType must be set before the popup is built, because the popup's callback reads it when
     * the user confirms.
     */
    fun showQ(tempType: Int, b: Boolean, title: String) {
        showQType = tempType
        priceAllBottomPopup = createAllPricePopu(title, tempType, b)
        XPopup.Builder(this)
            .popupPosition(PopupPosition.Bottom)//设置显示在底部
            .hasStatusBarShadow(true)
            .enableDrag(true)
            .dismissOnBackPressed(true)
            .asCustom(priceAllBottomPopup)
            .show()
    }


    override fun onBackPressed() {
        // Hides the soft keyboard before the screen closes.
        KeyboardUtil.hideKeyBoard(this)
        super.onBackPressed()
    }
    /**
     * 设置界面上的客户报价费用
     * @param tempType
     * @param custFeeTemplateList
     */
    private fun setCustFeeTemplateData(tempType: Int, custFeeTemplateList: List<FeeTemplateVo>?) {
        if (null != custFeeTemplateList && custFeeTemplateList.isNotEmpty()) {
            custFeeItemList.clear()
            val sb = StringBuilder()
            val map: HashMap<String, String> = HashMap()
            for (i in custFeeTemplateList.indices) {
                // Only items flagged 1 count; with none selected the id list ends up cleared, the
                // text is blanked, and allSelectMap keeps its old entry.
                if (custFeeTemplateList[i].isSelected === 1) {
                    sb.append(custFeeTemplateList[i].itemName).append(",")
                    // A selected item whose name is null throws here.
                    map[custFeeTemplateList[i].itemId.toString()] = custFeeTemplateList[i].itemName!!
                    custFeeItemList.add(custFeeTemplateList[i].itemId)
                }
            }
            if (map.isNotEmpty()) {
                FeeTemplateRequst.allSelectMap[tempType] = map
            }
            if (sb.toString().isEmpty()) {
                findViewById<TextView>(R.id.title_template_et).setText("")
                return
            }
            // Drops the trailing comma the loop added after the last name.
            val substring = sb.toString().substring(0, sb.toString().length - 1)
            findViewById<TextView>(R.id.title_template_et).setText(substring)
        }
    }

    /**
     * 设置界面上的三方费用
     * @param tempType
     * @param peerFeeTemplateList
     */
    private fun setPeerFeeTemplateData(
        tempType: Int,
        peerFeeTemplateList: List<FeeTemplateVo>?
    ) {
        if (peerFeeTemplateList != null && peerFeeTemplateList.isNotEmpty()) {
            thFeeItemList.clear()
            val sb = StringBuilder()
            val map: HashMap<String, String> = HashMap()
            for (i in peerFeeTemplateList.indices) {
                if (peerFeeTemplateList[i].isSelected === 1) {
                    sb.append(peerFeeTemplateList[i].itemName).append(",")
                    map[peerFeeTemplateList[i].itemId.toString()] =
                        (peerFeeTemplateList[i].itemName)!!
                    thFeeItemList.add(peerFeeTemplateList[i].itemId)
                }
            }
            if (map.isNotEmpty()) {
                FeeTemplateRequst.allSelectMap[tempType] = map
            }
            if (sb.toString().isEmpty()) {
                return
            }
            val substring = sb.toString().substring(0, sb.toString().length - 1)
        }
    }

    override fun initConfig() {
        // Dark status bar icons over the top_view placeholder; the 5497 workaround then adjusts
        // the layout when the keyboard opens.
        mImmersionBar.statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById<View>(R.id.top_view)).init()
        AndroidBug5497Workaround.assistActivity(this)
        findViewById<LinearLayout>(R.id.back_image).setOnClickListener {
            KeyboardUtil.hideKeyBoard(this)
            finish()
        }
        // Needed for onMoonEvent to receive OrderEvent; undone in onDestroy.
        EventBus.getDefault().register(this)
        // Shared by postTask's onStart and onFinish, which both dereference it with !!, so those
        // calls assume initConfig has already run.
        mLoadingDialog = DialogUtil.createAVLoadingDialog(
            this,
            "提交中...",
            "请稍后"
        )

        // Starts both template requests. Their results arrive later, so the fee text stays blank
        // until the type 1 response arrives.
        doTempTypeData()
        // Initial state: all-inclusive checked, which sets rb_allPrice's tag to "1" for the
        // template row.
        updateCheck(
            true, findViewById<CustomDrawableSizeRadioButton>(R.id.rb_allPrice),
            findViewById<CustomDrawableSizeRadioButton>(R.id.rb_dayPrice)
        )
        findViewById<CustomDrawableSizeRadioButton>(R.id.rb_allPrice).setOnClickListener {
            updateCheck(
                true, findViewById<CustomDrawableSizeRadioButton>(R.id.rb_allPrice),
                findViewById<CustomDrawableSizeRadioButton>(R.id.rb_dayPrice)
            )
            isAllPirce = 1
            findViewById<TextView>(R.id.title_template_et).hint = "请选择全包费用计价模板"
            // Prefers the user's earlier popup selection for type 1. Otherwise it uses the cached
            // server list, which is null if that request has not returned, and then the text from
            // the other type stays on screen.
            val selectdataMap2 = selectdataMap[1]
            if (selectdataMap2 == null || selectdataMap2.isEmpty()) {
                val tempType = 1
                val customerFeeTemplateList =
                    FeeTemplateRequst.dataMap[tempType]
                setCustFeeTemplateData(1, customerFeeTemplateList)
            } else {
                setCustFeeTemplateData(1, selectdataMap2)
            }
        }
        findViewById<CustomDrawableSizeRadioButton>(R.id.rb_dayPrice).setOnClickListener {
            updateCheck(
                false, findViewById(R.id.rb_allPrice),
                findViewById<CustomDrawableSizeRadioButton>(R.id.rb_dayPrice)
            )
            isAllPirce = 2
            findViewById<TextView>(R.id.title_template_et).hint = "请选择散租费用计价模板"
            // Mirrors the all-price branch for type 2, and also writes custFeeItemList and
            // title_template_et.
            val selectdataMap2 = selectdataMap[2]
            if (selectdataMap2 == null || selectdataMap2.isEmpty()) {
                val tempType = 2
                val customerFeeTemplateList =
                    FeeTemplateRequst.dataMap[tempType]
                setCustFeeTemplateData(2, customerFeeTemplateList)
            } else {
                setCustFeeTemplateData(2, selectdataMap2)
            }
        }
        // The picker opens the template type of the checked price radio button.
        findViewById<RelativeLayout>(R.id.title_template_rl).setOnClickListener {
            val tag: String =
                findViewById<CustomDrawableSizeRadioButton>(R.id.rb_allPrice).tag as String
           // The tag is the only checked-state record, written by updateCheck: "1" when
           // rb_allPrice is checked, otherwise "0".
           templateType = if (tag == "1") 1 else 2
            showQ(
                templateType, true,
                if (templateType == 1) "全包价计费模板" else "散租价计费模板"
            )
        }

        // The customer cost selection block is hidden for this screen.
        findViewById<LinearLayout>(R.id.client_select_cost_ll).gone()
        // Task type starts as rb_scheduling1, matching taksType's initial 2.
        updateCheck(
            true, findViewById(R.id.rb_scheduling1),
            findViewById<CustomDrawableSizeRadioButton>(R.id.rb_scheduling2)
        )
        findViewById<CustomDrawableSizeRadioButton>(R.id.rb_scheduling1).setOnClickListener {
            taksType = 2
            updateCheck(
                true, findViewById(R.id.rb_scheduling1),
                findViewById<CustomDrawableSizeRadioButton>(R.id.rb_scheduling2)
            )
        }
        findViewById<CustomDrawableSizeRadioButton>(R.id.rb_scheduling2).setOnClickListener {

            taksType = 3
            updateCheck(
                false, findViewById(R.id.rb_scheduling1),
                findViewById<CustomDrawableSizeRadioButton>(R.id.rb_scheduling2)
            )
        }
        findViewById<EditText>(R.id.title_startadd1_et).setOnClickListener {
            // Passes the current text as the search seed. Type 3 marks the start field and 4 the
            // end field, and the request code is also checked as the result code in
            // onActivityResult.
            startAddressSelect(
                findViewById<EditText>(R.id.title_startadd1_et).text.toString().trim(),
                3,
                RequestCode.PICK_StartAddress
            )
        }
        findViewById<EditText>(R.id.title_endadd1_et).setOnClickListener {
            startAddressSelect(
                findViewById<EditText>(R.id.title_endadd1_et).text.toString().trim(),
                4,
                RequestCode.PICK_EndAddress
            )
        }
        findViewById<TextView>(R.id.ues_car_time_tv1).setOnClickListener {
            // Type 1 writes the start time view and type 2 the end time view; both pickers share
            // oldTime.
            showTimePopu(it as TextView, 1)
        }
        findViewById<TextView>(R.id.use_car_end_tv1).setOnClickListener {
            showTimePopu(it as TextView, 2)
        }

        findViewById<RelativeLayout>(R.id.select_order_rl).setOnClickListener {
            val intent = Intent(this, SelectOrderActivity::class.java)
            intent.putExtra("shun", 1)
            // The order picker's reply is matched in onActivityResult by resultCode 909, not by
            // this request code.
            startActivityForResult(intent, 909)
        }
        findViewById<Button>(R.id.onClick_confirm_btn).setOnClickListener {
          postTask()
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first missing one with a toast. It then
     * assembles TaskDetailVo with an AutopubRecord and a TaskDetailRespBean and posts it. The
     * numeric text fields are sent as typed, with no number check.
     */
    fun postTask() {
        val allPrice = findViewById<EditText>(R.id.title_allprice_et).text.toString()
        if (allPrice.isEmpty()) {
            ToastUtils.show("请输入全包费用")
            return
        }
        val km = findViewById<EditText>(R.id.title_km_et).text.toString()
        if (km.isEmpty()) {
            ToastUtils.show("请输入限公里数")
            return
        }
        val time = findViewById<EditText>(R.id.title_time_et).text.toString()
        if (time.isEmpty()) {
            ToastUtils.show("请输入含时长")
            return
        }
        val outAllPrice = findViewById<EditText>(R.id.title_out_allprice_et).text.toString()
        if (outAllPrice.isEmpty()) {
            ToastUtils.show("请输入总费用")
            return
        }
        val startTime = findViewById<TextView>(R.id.ues_car_time_tv1).text.toString()
        if (startTime.isEmpty()) {
            ToastUtils.show("请选择开始用车时间")
            return
        }
        val endTime = findViewById<TextView>(R.id.use_car_end_tv1).text.toString()
        if (endTime.isEmpty()) {
            ToastUtils.show("请选择预计结束时间")
            return
        }

        val startAddr = findViewById<EditText>(R.id.title_startadd1_et).text.toString()
        // For use types 2 and 4 the start field is labelled as the place of use, so the toast
        // wording follows mUseWay.
        if (startAddr.isEmpty()) {
            // 2:自驾 4:长租
            if (mUseWay == 2 || mUseWay == 4) {
                ToastUtils.show("请添加用车地")
            } else {
                ToastUtils.show("请添加出发地")
            }
            return
        }
        val endAddr = findViewById<EditText>(R.id.title_endadd1_et).text.toString()
        // Only non-2/4 use types need a destination; for 2 and 4 an empty endAddr is sent as is.
        if (mUseWay == 2 || mUseWay == 4) {
        } else {
            if (endAddr.isEmpty()) {
                ToastUtils.show("请添目的地")
                return
            }
        }
        val via = findViewById<EditText>(R.id.title_via_et).text.toString()
        val remark = findViewById<EditText>(R.id.remark_desc_et).text.toString()
        val userName = findViewById<ScEditText>(R.id.order_contact).text.toString()
        if (userName.isEmpty()) {
            ToastUtils.show("请输入用车人")
            return
        }
        val userTel = findViewById<ScEditText>(R.id.order_contact_phone).text.toString()
        if (userTel.isEmpty()) {
            ToastUtils.show("请输入联系方式")
            return
        }
        // Filled either by the type 1 default selection after loading or by the template popup;
        // blank text alone does not block submission, an empty id list does.
        if (custFeeItemList.isEmpty()) {
            ToastUtils.show("请选择包含费用项")
            return
        }

        val taskDetailVo = TaskDetailVo()
        val auto = TaskDetailVo.AutopubRecord()
        // Fixed codes written into every task from this screen, beside the user's all-inclusive
        // total sent as the rent fee.
        auto.qryType = "2"
        auto.schedPayType = "3"
        auto.setRentFee(outAllPrice)
        auto.setHasThDriver(1)
        taskDetailVo.autopubRecord = auto
        val details = TaskDetailVo.TaskDetailRespBean()
        taskDetailVo.setTaskDetail(details)
        details.setOrderId(orderId)
        details.setIsOwn("0")
        details.pubType = taksType
        details.setCustFeeType(isAllPirce)
        details.setCustRentFee( allPrice)
        details.setCustMaxKilo(km)//限制公里数
        details.setCustMaxTime(time)//限制小时数
        // The rider id exists only when the order had riders (set in queryOrderInfoVo or
        // showPopu); a typed-in user name sends no riderId.
        if (findViewById<ScEditText>(R.id.order_contact).tag != null) {
            details.setRiderId(findViewById<ScEditText>(R.id.order_contact).tag.toString())
        }
        details.setStartAddr( startAddr)
        details.setEndAddr(  endAddr)
        details.setStartDate(  startTime)
        details.setPreEndDate(  endTime)
        details.setAddrDetail(via)
        details.setRemark(remark)//备注
        details.setSchedulType( "2")
        details.setStartLongitude(start_longitude)
        details.setStartLatitude(start_latitude)
        details.setStartAddrAdCode(start_mAdCode)
        details.setEndLongitude(end_longitude)
        details.setEndLatitude(end_latitude)
        details.setEndAddrAdCode(end_mAdCode)
        taskDetailVo.custFeeItemList = custFeeItemList
        val taskJson = GsonUtil.toJson(taskDetailVo)
        Log.i("pp",taskJson)
        // On success the screen closes; onStart and onFinish bracket the request with the loading
        // dialog.
        OkgoNet.getInstance().post(API.addTask, taskJson, object : HoCallback<Any>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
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

            }
        })
    }

    /**
     * Created in initConfig.
     */
    private var mLoadingDialog: Dialog? = null

    /**
     * 显示时间选择器
     *
     * @param type 1：用车时间 2：结束用车时间
     */
    private fun showTimePopu(textView: TextView, type: Int) {
        XPopup.Builder(this)
            .popupPosition(PopupPosition.Bottom)
            .hasStatusBarShadow(true)
            .enableDrag(true)
            .dismissOnBackPressed(true)
            .asCustom(CalendarBottomPopup(object : CalendarBottomPopup.TimeCall {
                override fun timeCall(str: String) {
                    oldTime = str
                    if (type == 1)
                        findViewById<TextView>(R.id.ues_car_time_tv1).text = str
                    else
                        findViewById<TextView>(R.id.use_car_end_tv1).text = str
                }
            }, this, oldTime))
            .show()
    }

    /**
     * 获取费用服务模板数据
     *
     * @param taskId
     */
    fun doTempTypeData(taskId: String = "") {
        doTempTypeData(1, taskId)
        doTempTypeData(2, taskId)
    }

    /**
     * 根据模板类型获取数据
     *
     * @param tempType 模板类型
     * @param taskId   订单编号
     */
    private fun doTempTypeData(tempType: Int, taskId: String = "") {
        val map = HashMap<String, Any>()
        map["tempType"] = tempType
        if (!TextUtils.isEmpty(taskId)) {
            map["taskId"] = taskId
        }
        val json = GsonUtil.toJson(map)
        OkgoNet.getInstance()
            .post(API.queryFeeTemplate, json, object : HoCallback<List<FeeTemplateVo>>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<List<FeeTemplateVo>>) {
                    // Unchecked cast of the parsed body to a mutable list.
                    val customerFeeTemplateList = response.body as MutableList<FeeTemplateVo>
                    if (CollectionUtils.checkNull(customerFeeTemplateList)) {
                        FeeTemplateRequst.dataMap[tempType] = customerFeeTemplateList
                        //如果是新增，处理默认选中
                        if (taskId.isEmpty()) {
                            //全包价模板费用项
                            if (tempType == 1) {
                                val mArrayList = FeeTemplateRequst.dataMap[tempType]
                                setCustFeeTemplateData(tempType, mArrayList)
                            }
                            //短租模板费用项
                            if (tempType == 2) {
                                val mArrayList = FeeTemplateRequst.dataMap[tempType]
                                setPeerFeeTemplateData(tempType, mArrayList)
                            }
                        }
                    }
                }

                override fun onErrorResponse(err: String) {

                }

                override fun onFinish() {
                    super.onFinish()
                    // Read-then-set on the main-thread callbacks; each finished request adds one.
                    atomicInteger.set(atomicInteger.get() + 1)
                    if (atomicInteger.get() == 2) {

                    }
                }
            })
    }

    /**
     * Lets another screen push an order; runs on the main thread because queryOrderInfoVo's result
     * updates views. A null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMoonEvent(data: OrderEvent?) {
        if (data != null) {
            val orderId: String = data.orderId
            queryOrderInfoVo(orderId)
        }
    }

    /**
     * The third parameter is used as the request code, and onActivityResult expects the picker to
     * reply with the same value as its result code.
     */
    private fun startAddressSelect(k: String, type: Int, resultCode: Int) {
        val intent = Intent(this, PoiKeywordSearchActivity::class.java)
        intent.putExtra("type", type)
        intent.putExtra("address", k)
        startActivityForResult(intent, resultCode)
    }

    /**
     * Draws an 18dp checked icon on one button and an unchecked icon on the other. Only rb1's tag
     * records the state ("1" or "0"), which is what the template row reads.
     */
    fun updateCheck(
        rb1IsCheck: Boolean,
        rb1: CustomDrawableSizeRadioButton,
        rb2: CustomDrawableSizeRadioButton
    ) {
        var drawable = resources.getDrawable(R.mipmap.ic_select_check)
        drawable.setBounds(
            0,
            0,
            ScreenUtil.dp2px(this, 18f),
            ScreenUtil.dp2px(this, 18f)
        )
        var unDrawable = resources.getDrawable(R.drawable.ic_checkbox_3)
        unDrawable.setBounds(
            0,
            0,
            ScreenUtil.dp2px(this, 18f),
            ScreenUtil.dp2px(this, 18f)
        )
        if (rb1IsCheck) {
            rb1.setCompoundDrawables(drawable, null, null, null)
            rb2.setCompoundDrawables(unDrawable, null, null, null)
            rb1.tag = "1"
        } else {
            rb1.setCompoundDrawables(unDrawable, null, null, null)
            rb2.setCompoundDrawables(drawable, null, null, null)
            rb1.tag = "0"
        }
    }

    override fun onDestroy() {
        // These maps are static, so they are emptied here to keep a later instance from starting
        // with this screen's templates and selections.
        FeeTemplateRequst.firstMap.clear()
        FeeTemplateRequst.allSelectMap.clear()
        FeeTemplateRequst.dataMap.clear()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Matches on resultCode 909 regardless of request code, and a 909 reply without data or
        // without orderId throws.
        if (resultCode == 909) {
            val orderId: String = data!!.getStringExtra("orderId")!!
            queryOrderInfoVo(orderId)
        }
        // Address picks need both codes equal; the result carries the address text, adcode and
        // coordinates, which replace any values an order had set.
        if (requestCode == RequestCode.PICK_StartAddress && resultCode == RequestCode.PICK_StartAddress) {
            val address = data!!.getStringExtra("address")
            findViewById<EditText>(R.id.title_startadd1_et).setText(address)
            start_mAdCode = data.getStringExtra("adcode")
            start_latitude =
                data.getStringExtra("latitude")
            start_longitude =
                data.getStringExtra("longitude")
        }
        if (requestCode == RequestCode.PICK_EndAddress && resultCode == RequestCode.PICK_EndAddress) {
            val address = data!!.getStringExtra("address")
            findViewById<EditText>(R.id.title_endadd1_et).setText(address)
            end_mAdCode = data.getStringExtra("adcode")
            end_latitude =
                data.getStringExtra("latitude")
            end_longitude =
                data.getStringExtra("longitude")
        }
    }
    /**
     * Use types 2 and 4 hide the destination and via rows and relabel the start field; any other
     * value, including -1, shows them.
     */
    fun changUseWayUi() {
        // 2:自驾 4:长租
        if (mUseWay == 2 || mUseWay == 4) {
            findViewById<RelativeLayout>(R.id.end_address_rl1).gone()
            findViewById<RelativeLayout>(R.id.tujing_rl).gone()
            findViewById<TextView>(R.id.title_startadd1_tv).text = "用  车  地"
        } else {
            findViewById<TextView>(R.id.title_startadd1_tv).text = "出  发  地"
            findViewById<RelativeLayout>(R.id.end_address_rl1).visible()
            findViewById<RelativeLayout>(R.id.tujing_rl).visible()
        }
    }

    /**
     * Latest order returned by queryOrderInfo; stored for reference only.
     */
    var mQueryOrderInfoVo: QueryOrderInfoVo? = null

    /**
     * Fetches the order and, on a non-null body, overwrites the order fields, locations, times,
     * addresses and contact fields. orderId is stored only here, so a failed lookup leaves the
     * previous order in place.
     */
    private fun queryOrderInfoVo(orderId: String) {
        val visitQueryOrderInfoDto = QueryOrderInfoDto(orderId)
        val order = GsonUtil.toJson(visitQueryOrderInfoDto)
        OkgoNet.getInstance()
            .post(API.queryOrderInfo, order, object : HoCallback<QueryOrderInfoVo?>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<QueryOrderInfoVo?>) {
                    val orderInfoVo = response.body
                    if (orderInfoVo != null) {
                        mQueryOrderInfoVo = orderInfoVo
                        this@PlushAffordCarActivity.orderId = orderId
                        findViewById<TextView>(R.id.orderNo_tv).text = orderId
                        findViewById<TextView>(R.id.title_order_et).text = orderId
                        mUseWay = orderInfoVo.useWay
                        changUseWayUi()
                        // Values other than 1 to 4 leave useWay_tv unchanged.
                        when (orderInfoVo.useWay) {
                            1 -> {
                                findViewById<TextView>(R.id.useWay_tv).text = "散租"
                            }
                            2 -> {
                                findViewById<TextView>(R.id.useWay_tv).text = "自驾"
                            }
                            3 -> {
                                findViewById<TextView>(R.id.useWay_tv).text = "单接/送"
                            }
                            4 -> {
                                findViewById<TextView>(R.id.useWay_tv).text = "长租"
                            }

                        }
                        // Long rent shows timePeriod in months; every other type shows the day
                        // count from calculateDay.
                        if (mUseWay == 4) {
                            // 4:长租
                            findViewById<TextView>(R.id.useDayCarTitle_tv).text =
                                "租期"
                            findViewById<TextView>(R.id.useDayCar_tv).text =
                                orderInfoVo.timePeriod
                            findViewById<TextView>(R.id.useDayCarU_tv).text =
                                "月"
                        } else {
                            findViewById<TextView>(R.id.useDayCar_tv).text =
                                calculateDay(orderInfoVo.startDate, orderInfoVo.preEndDate)
                            findViewById<TextView>(R.id.useDayCarTitle_tv).text =
                                "用车天数"
                            findViewById<TextView>(R.id.useDayCarU_tv).text =
                                "天"
                        }

                        start_longitude = orderInfoVo.startLongitude
                        start_latitude = orderInfoVo.startLatitude
                        start_mAdCode = orderInfoVo.startAddrAdCode
                        end_longitude = orderInfoVo.endLongitude
                        end_latitude = orderInfoVo.endLatitude
                        end_mAdCode = orderInfoVo.endAddrAdCode

                        findViewById<TextView>(R.id.wayName_tv).text = orderInfoVo.wayName
                        findViewById<TextView>(R.id.ues_car_time_tv1).text = orderInfoVo.startDate
                        findViewById<TextView>(R.id.use_car_end_tv1).text = orderInfoVo.preEndDate
                        // Car level names come from the shared car_level map; a level id missing
                        // from it leaves the view blank.
                        val cans = CommonRequest.getMap()["car_level"] as HashMap<String, String>
                        val carL = cans[orderInfoVo.carLevelId.toString()]
                        findViewById<TextView>(R.id.car_level_tv).text = carL

                        findViewById<TextView>(R.id.seriesName_tv).text = orderInfoVo.seriesName

                        findViewById<EditText>(R.id.title_startadd1_et).setText(orderInfoVo.startAddr)
                        findViewById<EditText>(R.id.title_endadd1_et).setText(orderInfoVo.endAddr)
                        findViewById<EditText>(R.id.remark_desc_et).setText(orderInfoVo.remark)
                        findViewById<EditText>(R.id.title_via_et).setText(orderInfoVo.travelDetail)
                        // Without riders the contact fields become typed inputs with no picker,
                        // and they are prefilled with the booker only when a booker name exists.
                        if (null == orderInfoVo.orderRidersList || orderInfoVo.orderRidersList.isEmpty()) {
                            findViewById<ScEditText>(R.id.order_contact).tag = null
                            findViewById<ScEditText>(R.id.order_contact).isFocusableInTouchMode = true
                            findViewById<ScEditText>(R.id.order_contact).setOnClickListener(null)
                            findViewById<ScEditText>(R.id.order_contact_phone).isFocusableInTouchMode = true
                            findViewById<ScEditText>(R.id.order_contact_phone).setOnClickListener(null)
                            if (!TextUtils.isEmpty(orderInfoVo.booker)) {
                                findViewById<ScEditText>(R.id.order_contact)
                                    .setText(orderInfoVo.booker)
                                findViewById<ScEditText>(R.id.order_contact_phone)
                                    .setText(orderInfoVo.bookerTel)
                                findViewById<ImageView>(R.id.order_contact_arr).gone()
                                findViewById<ImageView>(R.id.order_contact_phone_arr).gone()
                            }

                        } else {
                            // With riders the first one is prefilled and its id kept in the tag;
                            // both fields become non-focusable and open the rider picker on tap.
                            findViewById<ScEditText>(R.id.order_contact).setText(orderInfoVo.orderRidersList[0].rider)
                            findViewById<ScEditText>(R.id.order_contact_phone)
                                .setText(orderInfoVo.orderRidersList[0].riderTel)
                            findViewById<ScEditText>(R.id.order_contact).tag =
                                orderInfoVo.orderRidersList[0].riderId
                            findViewById<ImageView>(R.id.order_contact_arr).visible()
                            findViewById<ImageView>(R.id.order_contact_phone_arr).visible()
                            findViewById<ScEditText>(R.id.order_contact).hint =
                                "请选择用车人"
                            findViewById<ScEditText>(R.id.order_contact).isFocusable = false
                            findViewById<ScEditText>(R.id.order_contact).setOnClickListener {
                                if (null != orderInfoVo.orderRidersList)
                                    showPopu(orderInfoVo.orderRidersList)
                            }
                            findViewById<ScEditText>(R.id.order_contact_phone).hint =
                                "请选择联系方式"
                            findViewById<ScEditText>(R.id.order_contact_phone).isFocusable = false
                            findViewById<ScEditText>(R.id.order_contact_phone).setOnClickListener {
                                if (null != orderInfoVo.orderRidersList)
                                    showPopu(orderInfoVo.orderRidersList)
                            }
                        }
                    }
                }

                override fun onErrorResponse(err: String) {

                }
            })
    }

    /**
     * Returns whole days between two "yyyy-MM-dd HH:mm" strings as text. A gap under 24 hours
     * counts as 1: 10:00 to 09:00 the next day is 0 full days, so it gives "1", while 08:00 to
     * 08:00 two days later gives "2". Empty or unparsable input gives "0", and an end before the
     * start gives a negative count.
     */
    fun calculateDay(mStartTime: String, mEndTime: String): String {
        var betweenDays = 0
        if (TextUtils.isEmpty(mStartTime) || TextUtils.isEmpty(mEndTime)) {
            betweenDays = 0
        } else {
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
            try {
                val startTime = format.parse(mStartTime)
                val endTime = format.parse(mEndTime)

                val time1 = DateTime(startTime)
                val time2 = DateTime(endTime)
                // daysBetween counts complete 24-hour days in the default time zone, so a partial
                // day is dropped.
                val days = Days.daysBetween(time1, time2)
                betweenDays = days.getDays()
                if (betweenDays == 0) {
                    betweenDays = 1
                }
            } catch (e: ParseException) {
                e.printStackTrace()
                betweenDays = 0
            }
        }
        return betweenDays.toString()
    }

    override fun getLayout(): Int {
        // Layout inflated by the base activity for this screen.
        return R.layout.activity_plush_afford_car
    }

    /**
     * Shows the order's riders in a centered popup. Each returned entry writes the name, id tag
     * and phone, so with several entries the last one visited wins.
     */
    fun showPopu(orderRidersList: List<QueryOrderInfoVo.OrderRidersListBean>) {
        XPopup.Builder(this)
            .hasStatusBarShadow(true)
            .dismissOnBackPressed(true)
            .asCustom(ContactCenterPopup(this, orderRidersList,
                object : ContactCenterPopup.C {
                    override fun call(selectMap: HashMap<String, QueryOrderInfoVo.OrderRidersListBean>) {
                        if (selectMap.isNotEmpty()) {
                            selectMap.mapKeys {
                                findViewById<ScEditText>(R.id.order_contact)
                                    .setText(it.value.rider)
                                findViewById<ScEditText>(R.id.order_contact).tag =
                                    it.value.riderId
                                findViewById<ScEditText>(R.id.order_contact_phone)
                                    .setText(it.value.riderTel)
                            }
                        }
                    }
                }))
            .show()
    }
}
