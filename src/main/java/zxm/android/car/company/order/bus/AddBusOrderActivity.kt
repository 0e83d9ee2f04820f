/*
 * Builds and submits a bus order. When started with an orderId extra it shows that order and lets
 * it be edited instead. initConfig wires the rows to pickers, listener classes or the
 * seat-selection screen, and the chosen values land in activity fields (mRequstSeatParame,
 * mBusLineMsg, queryScheduleDays, busLineModelPosition) and in view text. subOrder then reads
 * those fields and views in a fixed order, stops at the first missing value with a toast, and
 * posts one BusOrderModel as JSON to addOrder or updateOrder. In detail mode queryOrderDetail
 * loads the order, isShowEditUi switches between a read-only and an editing layout, and
 * updateOrderState posts a state change for the same order.
 */
package zxm.android.car.company.order.bus

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.hjq.toast.ToastUtils
import com.orhanobut.hawk.Hawk
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import com.zhy.view.flowlayout.TagView
import java.text.SimpleDateFormat
import kotlinx.android.synthetic.main.activity_addbusorder.*
import kotlinx.android.synthetic.main.pickerview_custom_options.view.*
import rx_activity_result2.RxActivityResult
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.affordcar.vo.AddOrderVo
import zxm.android.car.company.car.DictGroupVo
import zxm.android.car.company.car.DictGroupVo2
import zxm.android.car.company.order.AddOrderActivity
import zxm.android.car.company.order.OrderListActivity
import zxm.android.car.company.order.SelectOrderSeatActivity
import zxm.android.car.company.order.busModel.BusLineMode
import zxm.android.car.company.order.busModel.BusOrderModel
import zxm.android.car.company.order.busModel.QueryScheduleDaysModel
import zxm.android.car.company.order.dto.QueryOrderInfoDto
import zxm.android.car.company.order.dto.UpdateOrderStateDto
import zxm.android.car.company.order.vo.RequstSeatParame
import zxm.android.car.company.order.vo.SelectSeatResultModel
import zxm.android.car.company.peerorder.PeerOrderListActivity
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.AcManager
import zxm.android.car.util.AndroidBug5497Workaround
import zxm.android.car.util.RegexUtils
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.util.CollectionUtil
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.ToastUtil
import zxm.view.picker.XPicker

class AddBusOrderActivity : SyBaseActivity() {

    var mBrandId: String? = ""
    var mSeriesId: String? = ""

    val mSimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")


    /**
     * 订单id,订单详情页面进来的
     */
    var orderId: String? = ""


    /**
     * 座数
     */
    val carNumList: List<DictGroupVo>? = Hawk.get("car_num_interval")

    /**
     * Holds the seat range and the three vehicle selections returned by SelectOrderSeatActivity.
     * It is handed back to that screen each time it opens, so earlier choices travel with it, and
     * subOrder builds its posted ID lists from it.
     */
    var mRequstSeatParame = RequstSeatParame()

    //下单类型
    var mcusWayName: String? = ""
    /**
     * Sent unchanged as custWayId by subOrder.
     */
    var mCustomWayId: String? = ""
    var mcontactName: String? = ""
    var mcontactTel: String? = ""
    override fun getLayout(): Int {
        return R.layout.activity_addbusorder
    }

    var pvCustomOptions: OptionsPickerView<String>? = null


    /**
     * 要更新的订单状态
     */
    var mState: Int = 0

    /**
     * 路线模式
     */
    var busLineModelPosition=0


    /**
     * Shown and dismissed around the subOrder request, whose callback dereferences it with !!, so
     * a submit needs initConfig to have run first.
     */
    private var mLoadingDialog: Dialog? = null

    /**
     * 结束时间
     */
    var mEndTime:String?=null

    /**
     * 开始时间
     */
    var mStartTime:String?=null
    /**
     * Sets up the screen once: status bar and keyboard workaround, the loading dialog, both trip
     * views, the mode tags and the vehicle picker, then the click handlers. The orderId check
     * comes last, so detail mode starts from a fully wired form.
     */
    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(top_view).init()
        AndroidBug5497Workaround.assistActivity(this)
        backImage.setOnClickListener {
            finish()
        }
        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")


        // The same trip view type is configured once for the outgoing trip and once for the return
        // trip.
        goBusItemView.setGoUi()
        backBusItemView.setBackUi()

        baseMsgLayout.visible()
        clinetMsgLayout.visible()
        remarkLayout.visible()
        costPriceLayout.visible()

        // initBusModel ends by calling isGoneBusItemView, which hides both trip views while no
        // line name is set.
        initBusModel()
        initCustomOptionPicker()

        // All four vehicle rows open the same selection screen, which returns the seat range,
        // categories, levels and brands together.
        carFrom_ll.setOnClickListener {
            startSelectSeatActivity()
        }

        carBrand_ll.setOnClickListener {
            startSelectSeatActivity()
        }

        carSeat_ll.setOnClickListener {
            startSelectSeatActivity()
        }
        carLever_ll.setOnClickListener {
            startSelectSeatActivity()
        }

        // carNumList is read from Hawk when the activity object is constructed. Each entry's
        // dictValue goes into seatList in order and is mapped to its dictId in seatMap, so a
        // repeated dictValue appears twice in the list but keeps only the last dictId in the map.
        if (!carNumList.isNullOrEmpty()) {
            for (carNum: DictGroupVo in carNumList) {
                seatList.add(carNum.dictValue)
                seatMap[carNum.dictValue] = carNum.dictId
            }
        }


        // The listener objects receive the activity, giving them access to its fields and views.
        startTime_ll.setOnClickListener(StartTimeClickListener(this))

        endTime_ll.setOnClickListener(EndTimeClickListener(this))

        workDay_ll.setOnClickListener(ScheduleDaysClickListener(this))

        //班线名称
        busLineName_tv.setOnClickListener(BusLineClickListener(this))

        //备注框缩展
        remark_rl.setOnClickListener {
            if (remark_et.visibility == View.VISIBLE) {
                remark_et.gone()
                remark_iamge.setImageResource(R.mipmap.up_icon_black)
            } else {
                remark_et.visible()
                remark_iamge.setImageResource(R.mipmap.down_icon_black)
            }
        }

        company_tv.setOnClickListener(CustomerClickListener(this@AddBusOrderActivity))
        //下单
        sub_order_csb.setOnClickListener {
            subOrder()
        }

        // orderId is null when the extra is absent, and isNullOrEmpty treats that the same as
        // empty: a new order. Any other value puts the screen in detail mode and makes subOrder
        // post to updateOrder with this id.
        orderId = intent.getStringExtra("orderId")
        if (!orderId.isNullOrEmpty()) {
            title_tv.text = "订单详情"
            queryOrderDetail()
            zhan_v.setOnClickListener(EmptyClickListener)
            editor_tv.setOnClickListener { isShowEditUi() }
            val editTextView: TextView = findViewById(R.id.editor_tv)
            editTextView.visible()
            // Called once here to leave the initial state. Which state that is depends on the tag
            // editor_tv carries from the layout, because isShowEditUi flips on whether that tag is
            // "1".
            isShowEditUi()
        }
    }

    /**
     * Toggles by the tag on editor_tv. Tag "1" (editing) switches to read-only: submit hidden,
     * cancel/delete and task details shown, zhan_v shown, tag "2" and the label 编辑. Any other tag
     * switches to editing: submit shown, zhan_v hidden, tag "1" and the label 取消. goneArr receives
     * the new tag, so the arrows follow the mode just entered.
     */
    fun isShowEditUi() {
        val editTextView: TextView = findViewById(R.id.editor_tv)
        if (editTextView.tag.toString() == "1") {

            sub_order_csb.gone()
            cancelOrDelOrder_tv.visible()
            editor_tv.tag = "2"
            zhan_v.visible()
            editor_tv.text = "编辑"
            task_details_tv.visible()

        } else {
            cancelOrDelOrder_tv.gone()
            sub_order_csb.visible()
            editor_tv.tag = "1"
            zhan_v.gone()
            editor_tv.text = "取消"
            rentFee_et.clearFocus()
            task_details_tv.gone()


        }
        goneArr(editTextView.tag.toString())

    }

    /**
     * 按编辑状态显示或隐藏各选择项的箭头
     */
    fun goneArr(tag: String) {

        // With tag "1" (editing) every selectable row, including the time labels inside both trip
        // views, gets the right_icon arrow. Otherwise the arrows are cleared, except company_tv,
        // which gets right2_icon instead.
        if (tag == "1") {

            val drawable = resources.getDrawable(R.mipmap.right_icon)
            // Looked up inside each trip view, because both trip views reuse the ids startTime_tv
            // and endTime_tv.
            goBusItemView.findViewById<TextView>(R.id.startTime_tv).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            goBusItemView.findViewById<TextView>(R.id.endTime_tv).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            backBusItemView.findViewById<TextView>(R.id.startTime_tv).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            backBusItemView.findViewById<TextView>(R.id.endTime_tv).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            carFrom_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            carBrand_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            carSeat_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            carLever_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            startTime_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            endTime_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            workDay_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            company_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            busLineName_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)

        } else {
            goBusItemView.findViewById<TextView>(R.id.startTime_tv).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            goBusItemView.findViewById<TextView>(R.id.endTime_tv).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            backBusItemView.findViewById<TextView>(R.id.startTime_tv).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            backBusItemView.findViewById<TextView>(R.id.endTime_tv).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            carFrom_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            carBrand_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            carSeat_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            carLever_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            startTime_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            endTime_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            workDay_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            val drawable = resources.getDrawable(R.mipmap.right2_icon)
            company_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            busLineName_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }

    /**
     * 立即下单传入的工作日
     */
    var busScheduleDays: MutableList<BusOrderModel.BusScheduleDaysBean> = mutableListOf()

    /**
     * 创建下单的工作日数据
     */
    fun createBusScheduleDays() {
        // Flattens the month groups into busScheduleDays, keeping only days whose state is 1 and
        // storing state as a string. Example: two groups with day states [1,0,1] and [1,1] yield
        // four beans, in group order then day order. The list is cleared first, so each call
        // replaces rather than appends; subOrder itself posts queryScheduleDays, not this list.
        busScheduleDays.clear()
        queryScheduleDays.forEach {
            if (!it.days.isNullOrEmpty()) {
                it.days.forEach {
                    if (it.state == 1) {
                        val add = BusOrderModel.BusScheduleDaysBean()
                        add.day = it.day
                        add.month = it.month
                        add.state = it.state.toString()
                        busScheduleDays.add(add)
                    }
                }
            }
        }


    }

    /**
     * 班线信息
     */
    var mBusLineMsg: BusLineMode? = null

    /**
     * 显示班线信息
     */
    fun showBusLineModelData(bean: BusLineMode) {
        // Stores the chosen line and fills the trip views from its trips. The name is written
        // before isGoneBusItemView, because that method resets both views and hides them while the
        // name is empty. For a one-way line (type 0) every trip writes into the outgoing view, so
        // with several trips the last description stays. For other types, trips of type 0 go to
        // the outgoing view and all others to the return view. The cached interval is only applied
        // to the outgoing view.
        mBusLineMsg = bean
        busLineName_tv.text = bean.name
        isGoneBusItemView()
        //班线类型 0单向,1往返
        if (bean.type == 0) {
            bean.trips.forEach {
                goBusItemView.findViewById<TextView>(R.id.description_tv).text = it.description
                // Cached times are written only when non-empty, so a new order keeps whatever the
                // views show after reset.
                if (!goStartTime.isNullOrEmpty()) {
                    goBusItemView.findViewById<TextView>(R.id.startTime_tv).text = goStartTime
                }
                if (!goEndTime.isNullOrEmpty()) {
                    goBusItemView.findViewById<TextView>(R.id.endTime_tv).text = goEndTime
                }
                if (!goInterval.isNullOrEmpty()) {
                    goBusItemView.findViewById<EditText>(R.id.minutes_tv).setText(goInterval)
                }

            }

        } else {
            bean.trips.forEach {
                if (it.type == 0) {//去程
                    goBusItemView.findViewById<TextView>(R.id.description_tv).text = it.description
                    if (!goStartTime.isNullOrEmpty()) {
                        goBusItemView.findViewById<TextView>(R.id.startTime_tv).text = goStartTime
                    }
                    if (!goEndTime.isNullOrEmpty()) {
                        goBusItemView.findViewById<TextView>(R.id.endTime_tv).text = goEndTime
                    }
                    if (!goInterval.isNullOrEmpty()) {
                        goBusItemView.findViewById<EditText>(R.id.minutes_tv).setText(goInterval)
                    }

                } else {
                    backBusItemView.findViewById<TextView>(R.id.description_tv).text = it.description
                    if (!backStartTime.isNullOrEmpty()) {
                        backBusItemView.findViewById<TextView>(R.id.startTime_tv).text = backStartTime
                    }
                    if (!backEndTime.isNullOrEmpty()) {
                        backBusItemView.findViewById<TextView>(R.id.endTime_tv).text = backEndTime
                    }
                }
            }

        }
    }

    /**
     * 初始化班线模式
     */
    fun initBusModel() {
        // Tag order defines busLineModelPosition: index 0 is shuttle (one outgoing trip with an
        // interval) and 1 is fixed line (outgoing plus return trip). Tag 0 is preselected,
        // matching the field's initial 0.
        val mVals = arrayListOf<String>("穿梭巴士", "固定线路")
        val busModelAdapter = object : TagAdapter<String>(mVals) {
            override fun getView(parent: FlowLayout, position: Int, s: String): View {
                val tv =
                        LayoutInflater.from(this@AddBusOrderActivity).inflate(R.layout.tv, mFlowLayout, false) as TextView
                tv.text = s
                return tv
            }
        }

        mFlowLayout.adapter = busModelAdapter
        busModelAdapter.setSelectedList(0)

        mFlowLayout.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                // A click on anything other than a TagView is consumed without effect. If the tap
                // leaves the tag unchecked, it is selected again through the adapter, and the
                // second check then decides whether to apply the mode.
                val tagView: TagView? = view as? TagView ?: return true
                if (!tagView!!.isChecked) {
                    busModelAdapter.setSelectedList(position)
                }
                if (tagView!!.isChecked) {
                    // Clearing the line name makes isGoneBusItemView hide both trip views, so a
                    // line has to be picked again before any trip view shows in the new mode.
                    busLineName_tv.text = ""
                    busLineModelPosition = position
                    isGoneBusItemView()
                }
                return true
            }

        })
        // Applies the initial mode; with no line name yet, both trip views end up hidden.
        isGoneBusItemView()
    }

    /**
     * 是否隐藏班线view
     */
    fun isGoneBusItemView() {
        // Mode 0 shows only the outgoing view and any other mode shows both. Both views are then
        // reset and the mode is passed to the outgoing view's chuansongBus. The empty-name check
        // runs last and overrides the mode, so no trip view is visible until a line name is set.
        if (busLineModelPosition == 0) {
            goBusItemView.visible()
            backBusItemView.gone()
        } else {
            goBusItemView.visible()
            backBusItemView.visible()
        }
        goBusItemView.reset()
        backBusItemView.reset()
        goBusItemView.chuansongBus(busLineModelPosition)

        val name = busLineName_tv.text.toString()
        if (name.isEmpty()) {
            goBusItemView.gone()
            backBusItemView.gone()
        }
    }

    /**
     * one, oneIds and two are parallel lists: index i holds a group's label, its dictId and the
     * labels of its sub-items. That is the shape OptionsPickerView.setPicker takes for two linked
     * wheels.
     */
    val one: MutableList<String> = mutableListOf()
    val oneIds: MutableList<Int> = mutableListOf()
    val two: MutableList<MutableList<String>> = mutableListOf()


    /**
     * Turns a dictId, taken from oneIds by wheel index, back into its group.
     */
    var queryDictCarGroupMap: HashMap<Int, DictGroupVo2> = HashMap()

    /**
     * The last selection made through the picker's select listener. -1 and "" mean nothing is
     * chosen, and dictId_2 stays -1 when the group has no sub-items.
     */
    var dictId_1 = -1
    var dictId_dictValue_1 = ""
    var dictId_2 = -1
    var dictId_dictValue_2 = ""
    /**
     * Example: stored groups A (id 3, subs x and y) and B (id 7, no subs) give one=[A,B],
     * oneIds=[3,7] and two=[[x,y],[]]. Selecting (0,1) shows "A-y" in carFrom_tv; selecting (1,0)
     * shows "B" and sets dictId_2 to -1. When Hawk holds no groups, the lists are not refilled.
     */
    private fun initCustomOptionPicker() {//条件选择器初始化，自定义布局

        val queryDictCarGroup: MutableList<DictGroupVo2>? =
                Hawk.get<MutableList<DictGroupVo2>?>("queryDictCarGroup")
        if (!queryDictCarGroup.isNullOrEmpty()) {
            one.clear()
            oneIds.clear()
            two.clear()
            queryDictCarGroupMap.clear()
            for (i in queryDictCarGroup) {
                queryDictCarGroupMap.put(i.dictId, i)
                one.add(i.dictValue)
                oneIds.add(i.dictId)
                var two_list: MutableList<String> = mutableListOf()
                if (!i.subDictItems.isNullOrEmpty()) {
                    for (j in i.subDictItems) {
                        two_list.add(j.dictValue)
                    }
                }
                two.add(two_list)
            }
        }
        //选项选择器
        pvCustomOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, options3, v ->
            this@AddBusOrderActivity.dictId_1 = oneIds[options1]
            // options1 indexes oneIds to get the dictId. option2 indexes that group's
            // subDictItems, which follow the same order as two.
            val vo = queryDictCarGroupMap[dictId_1]
            if (vo != null) {
                this@AddBusOrderActivity.dictId_dictValue_1 = vo.dictValue
                if (!vo.subDictItems.isNullOrEmpty()) {
                    val dictGroupSubVo2 = vo.subDictItems[option2]
                    this@AddBusOrderActivity.dictId_dictValue_2 = dictGroupSubVo2.dictValue
                    this@AddBusOrderActivity.dictId_2 = dictGroupSubVo2.dictId
                } else {
                    this@AddBusOrderActivity.dictId_dictValue_2 = ""
                    this@AddBusOrderActivity.dictId_2 = -1
                }
                if (this@AddBusOrderActivity.dictId_dictValue_1.isNotEmpty() &&
                        this@AddBusOrderActivity.dictId_dictValue_2.isNotEmpty()) {
                    carFrom_tv.text = "${this@AddBusOrderActivity.dictId_dictValue_1}-${this@AddBusOrderActivity.dictId_dictValue_2}"
                } else {
                    carFrom_tv.text = "${this@AddBusOrderActivity.dictId_dictValue_1}"
                }
            }
        }).setLayoutRes(R.layout.pickerview_custom_options) { v ->

            v.closeBtn.setOnClickListener { pvCustomOptions!!.dismiss() }
            // The custom confirm button rebuilds the label from the wheels' current items and
            // dismisses the picker. It uses locals, so dictId_1, dictId_2 and their values are not
            // changed on this path.
            v.confirmBtn.setOnClickListener {
                var dictId_1 = oneIds[v.options1_pv.currentItem]
                var vo = queryDictCarGroupMap[dictId_1]
                if (vo != null) {
                    var dictId_dictValue_1 = vo.dictValue
                    var dictId_dictValue_2 = ""
                    if (!vo.subDictItems.isNullOrEmpty()) {
                        dictId_dictValue_2 = vo.subDictItems[v.options2_pv.currentItem].dictValue
                    }
                    if (dictId_dictValue_1.isNotEmpty() && dictId_dictValue_2.isNotEmpty()) {
                        carFrom_tv.text = "${dictId_dictValue_1}-${dictId_dictValue_2}"
                    } else {
                        carFrom_tv.text = "${dictId_dictValue_1}"
                    }
                }
                pvCustomOptions!!.dismiss()
            }
        }
                .setOutSideCancelable(true)
                .setTextColorCenter(Color.parseColor("#1E80EF"))
                .setTextColorOut(Color.parseColor("#AAAAAA"))
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2f)
                .build<String>()

        // Passing two lists links the wheels: turning the first wheel to index i shows two[i] in
        // the second.
        pvCustomOptions!!.setPicker(one, two)

    }

    /**
     * 座椅picker
     */
    private var mSeatingPicker: XPicker? = null

    /**
     * 座位数据
     */
    val seatList: MutableList<String> = mutableListOf()


    /**
     * 座位名称与座位id
     */
    var seatMap: MutableMap<String, String> = mutableMapOf()
    /** 显示座数 */
    private fun showSeat() {
        // Does nothing when there are no seat values. The XPicker is created on first use and
        // reused on later calls.
        if (seatList.isEmpty()) {
            return
        }
        if (mSeatingPicker == null) {
            mSeatingPicker = object : XPicker(this, CollectionUtil.list2Array(seatList)) {
                override fun onSelected(selectedText: String, selectedIndex: Int) {
                    // Only the label changes here; subOrder reads the seat range from
                    // mRequstSeatParame, not from this text.
                    carSeat_tv.text = selectedText
                }
            }
            mSeatingPicker!!.contentView.findViewById<TextView>(R.id.title).setText(R.string.req_seating)
        }
        mSeatingPicker!!.show()

    }

    /**
     * 日期内容
     */
    val queryScheduleDays: MutableList<QueryScheduleDaysModel> = mutableListOf()


    /**
     * Posts the date range, plus orderId only when it is non-empty, so a new order sends just the
     * two dates. On success the list is replaced (and left empty if the body is null or empty),
     * the row shows 已选 and busScheduleDays is rebuilt. An error response leaves all of these as
     * they were.
     */
    fun queryScheduleDays(startDate: String?, endDate: String?, orderId: String = "") {
        val map: HashMap<String, String?> = hashMapOf()
        map["endDate"] = endDate
        map["startDate"] = startDate
        if (orderId.isNotEmpty()) {
            map["orderId"] = orderId
        }
        val json = GsonUtil.toJson(map)

        OkgoNet.instance.post(API.queryScheduleDays, json, object :
                HoCallback<MutableList<QueryScheduleDaysModel>>() {
            override fun handleSuccess(
                    json: String,
                    response: HoBaseResponse<MutableList<QueryScheduleDaysModel>>
            ) {
                queryScheduleDays.clear()
                val data = response.body
                if (!data.isNullOrEmpty()) {
                    queryScheduleDays.addAll(data)
                }
                workDay_tv.text = "已选"
                createBusScheduleDays()

            }

            override fun onErrorResponse(err: String) {
            }
        })
    }

    /**
     * 下单
     */
    fun subOrder() {
        // Checks inputs in screen order and stops at the first gap with a toast, so nothing is
        // posted until every checked value is present. Required: seat start, categories, levels,
        // start and end date, schedule days, line, outgoing times, then the interval (shuttle) or
        // return times (fixed line), company, booker, a valid phone and the fee.
        val mBusOrderModel: BusOrderModel = BusOrderModel()

        if (mRequstSeatParame.startSeat.isNullOrEmpty()) {
            ToastUtils.show("请选择座位数")
            return
        }
        // maxSeat is set only when an end seat was chosen; otherwise the model's default is sent.
        mBusOrderModel.minSeat = mRequstSeatParame.startSeat
        if (!mRequstSeatParame.endSeat.isNullOrEmpty()) {
            mBusOrderModel.maxSeat = mRequstSeatParame.endSeat
        }

        if (mRequstSeatParame.carfromResults.isNullOrEmpty()) {
            ToastUtils.show("请选择车型")
            return
        }

        // Only each selection's valueId is posted; the key strings shown in the labels are not
        // sent.
        var carfromResults: MutableList<String> = mutableListOf()
        mRequstSeatParame.carfromResults.forEach {
            carfromResults.add(it.valueId)
        }
        mBusOrderModel.carCategoryIdList = carfromResults


        if (mRequstSeatParame.carLeverResults.isNullOrEmpty()) {
            ToastUtils.show("请选择车辆级别")
            return
        }

        var carLeverResults: MutableList<String> = mutableListOf()
        mRequstSeatParame.carLeverResults.forEach {
            carLeverResults.add(it.valueId)
        }
        mBusOrderModel.carPackageIdList = carLeverResults

        if (mRequstSeatParame.carLeverResults.isNullOrEmpty()) {
            ToastUtils.show("请选择车辆级别")
            return
        }
        var carBrandResults: MutableList<String> = mutableListOf()
        mRequstSeatParame.carBrandResults.forEach {
            carBrandResults.add(it.valueId)
        }
        mBusOrderModel.carSeriesIdList = carBrandResults



        // These are the activity's own date rows, separate from the per-trip times read from the
        // trip views below.
        val startDate = startTime_tv.text.toString()
        if (startDate.isEmpty()) {
            ToastUtils.show("请选择用车开始时间")
            return
        }
        mBusOrderModel.startDate = startDate

        val preEndDate = endTime_tv.text.toString()
        if (preEndDate.isEmpty()) {
            ToastUtils.show("请选择预计结束时间")
            return
        }
        mBusOrderModel.preEndDate = preEndDate


        if (queryScheduleDays.isEmpty()) {
            ToastUtils.show("请选择工作日")
            return
        }
        mBusOrderModel.busScheduleList = queryScheduleDays

        // mBusLineMsg is null until a line is chosen. Once set, it supplies busLineId here and the
        // trip ids below.
        if (mBusLineMsg == null) {
            ToastUtils.show("请选择线程")
            return
        }
        mBusOrderModel.busLineId = mBusLineMsg!!.lineId

        // The mode index is sent as a string: "0" for shuttle, "1" for fixed line.
        mBusOrderModel.busMod = busLineModelPosition.toString()
        /**
         * 发车时间
         */
        val busLineTripSchedules: MutableList<BusOrderModel.BusLineTripSchedulesBean> =
                mutableListOf()
        // The outgoing trip is added to the list before its fields are filled; the later
        // assignments still reach it because the list holds the same object.
        val goTrip = BusOrderModel.BusLineTripSchedulesBean()
        busLineTripSchedules.add(goTrip)
        mBusOrderModel.busLineTripSchedules = busLineTripSchedules

        val goStartTimeStr = goBusItemView.findViewById<TextView>(R.id.startTime_tv).text.toString()
        if (goStartTimeStr.isEmpty()) {//去程发车时间点
            ToastUtils.show("请选择去程开始时间")
            return
        } else {
            goTrip.startTime = goStartTimeStr
        }

        val goEndTimeStr = goBusItemView.findViewById<TextView>(R.id.endTime_tv).text.toString()
        if (goEndTimeStr.isEmpty()) {
            ToastUtils.show("请选择去程结束时间")
            return
        } else {
            goTrip.endTime = goEndTimeStr
        }

        // tripId comes from the first trip of type 0 on the line; if there is none, tripId is left
        // unset.
        val goType0 = mBusLineMsg?.trips?.filter { it.type == 0 }
        if (goType0 != null && goType0.isNotEmpty()) {
            goTrip.tripId = goType0[0].tripId
        }

        // Shuttle mode sends one trip with an interval. Fixed-line mode sends no interval but adds
        // a second, return trip whose tripId comes from the first trip of type 1.
        if (busLineModelPosition == 0) {//穿梭
            val interval = goBusItemView.findViewById<EditText>(R.id.minutes_tv).text.toString()
            if (interval.isEmpty()) {//发车间隔
                ToastUtils.show("请输入发车间隔")
                return
            } else {
                goTrip.interval = interval
            }
        } else {//固定线路时

            val backTrip = BusOrderModel.BusLineTripSchedulesBean()
            busLineTripSchedules.add(backTrip)


            val backStartTimeStr = backBusItemView.findViewById<TextView>(R.id.startTime_tv).text.toString()
            if (backStartTimeStr.isEmpty()) {//返程发车时间点
                ToastUtils.show("请选择返程开始时间")
                return
            } else {
                backTrip.startTime = backStartTimeStr
            }

            val backEndTimeStr = backBusItemView.findViewById<TextView>(R.id.endTime_tv).text.toString()
            if (backEndTimeStr.isEmpty()) {
                ToastUtils.show("请选择返程结束时间")
                return
            } else {
                backTrip.endTime = backEndTimeStr
            }

            val backType1 = mBusLineMsg?.trips?.filter { it.type == 1 }
            if (backType1 != null && backType1.isNotEmpty()) {
                backTrip.tripId = backType1[0].tripId
            }
        }


        // Only checks that a company label is present; the id actually sent is mCustomWayId.
        if (TextUtils.isEmpty(company_tv.text.toString())) {
            ToastUtils.show("请选择公司")
            return
        }
        mBusOrderModel.remark = remark_et.text.toString()
        // useWay is always "2" for orders from this screen.
        mBusOrderModel.useWay = "2"
        mBusOrderModel.custWayId = mCustomWayId

        val booker = orderContact.text.toString()
        if (TextUtils.isEmpty(booker)) {
            ToastUtils.show("请输入订车人昵称")
            return
        } else {
            mBusOrderModel.booker = booker
        }

        val bookerTel = orderContactPhone.text.toString()
        if (!RegexUtils.isPhoneNumber(bookerTel)) {
            ToastUtils.show("请输入订车人电话")
            return
        } else {
            mBusOrderModel.bookerTel = bookerTel
        }
        // Rider name and phone fall back to the booker's when left blank. Because they are
        // trimmed, whitespace-only input counts as blank; the booker fields are not trimmed.
        val rider = passengersEt.text.toString().trim()
        if (rider.isNotEmpty()) {
            mBusOrderModel.rider = rider
        } else {
            mBusOrderModel.rider = mBusOrderModel.booker
        }
        val riderTel = passengersphoneEt.text.toString().trim()
        if (riderTel.isNotEmpty()) {
            mBusOrderModel.riderTel = riderTel
        } else {
            mBusOrderModel.riderTel = mBusOrderModel.bookerTel
        }
        val rentFee = rentFee_et.text.toString()
        if (rentFee.isEmpty()) {
            ToastUtil.showLong("请输入租车费用")
            return
        }
        mBusOrderModel.rentFee = rentFee


        val notifymsgY = notify_msg_rb_y
        if (notifymsgY.isChecked) {
            // 1 when the yes radio button is checked, 2 otherwise.
            mBusOrderModel.isSendSms = 1
        } else {
            mBusOrderModel.isSendSms = 2
        }
        val url: String
        // An update also sends orderId and mBusScheduleId; a new order sends neither.
        if (orderId.isNullOrEmpty()) {
            url = API.addOrder
        } else {
            url = API.updateOrder
            mBusOrderModel.orderId = orderId
            mBusOrderModel.busScheduleId = mBusScheduleId
        }
        val json = GsonUtil.toJson(mBusOrderModel)
        Log.i("pvs", json)
        OkgoNet.instance.post(url, json, object : HoCallback<AddOrderVo?>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<AddOrderVo?>) {
                // Broadcasts a refresh to the order list and asks AcManager to finish
                // AddOrderActivity. This screen is finished after the toast.
                sendBroadcast(Intent(OrderListActivity.action_Refresh))
                AcManager.getAcitivityManager()
                        .finishActivity(AddOrderActivity::class.java)

                if (orderId.isNullOrEmpty()) {
                    ToastUtil.showLong("下单成功")
                } else {
                    ToastUtil.showLong("编辑成功")
                }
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

            override fun onErrorResponse(err: String) {}
        })


    }

    /**
     * 开始时间点
     */
    var goStartTime: String? = ""

    /**
     * 结束时间点
     */
    var goEndTime: String? = ""

    /**
     * 去程发车间隔(分钟)
     */
    var goInterval: String? = ""

    /**
     * bus_schedule_id
     */
    var mBusScheduleId: String? = ""

    /**
     * 返程开始时间
     */
    var backStartTime: String? = ""

    /**
     * 返程结束时间
     */
    var backEndTime: String? = ""


    /**
     * 查看详情
     */
    fun queryOrderDetail() {
        // Posts only the orderId; QueryOrderDetailCallback is handed this activity.
        val queryOrderInfoDto = QueryOrderInfoDto(orderId)
        val json = GsonUtil.toJson(queryOrderInfoDto)
        OkgoNet.instance.post(
                API.queryOrderDetail,
                json,
                QueryOrderDetailCallback(this@AddBusOrderActivity)
        )
    }

    /**
     * 选择座位数
     */
    fun startSelectSeatActivity() {
        // Opens SelectOrderSeatActivity with the current selection and handles the reply through
        // RxActivityResult. Only RESULT_OK with a slectOrderSeat bundle is applied, so a cancel
        // changes nothing. Each list is applied only when non-empty, so an empty returned list
        // keeps the previous choice.
        val intent = Intent(this@AddBusOrderActivity, SelectOrderSeatActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("mRequstSeatParame", mRequstSeatParame)
        intent.putExtras(bundle)

        RxActivityResult.on(this@AddBusOrderActivity)
                .startIntent(intent)
                .subscribe({
                    val data = it.data()
                    val resultCode = it.resultCode()
                    val slectOrderSeat = data?.getBundleExtra("slectOrderSeat")
                    if (resultCode == Activity.RESULT_OK && slectOrderSeat != null) {
                        try {

                            val carfromResults: MutableList<SelectSeatResultModel>? =
                                    slectOrderSeat.getSerializable("carfromResults") as MutableList<SelectSeatResultModel>?
                            if (!carfromResults.isNullOrEmpty()) {
                                // Each label joins the keys with commas and drops the trailing
                                // one. Keys [A, B] build "A,B,", and subSequence(0, length-1)
                                // gives "A,B". The non-empty check guarantees there is a comma to
                                // drop.
                                val sb = StringBuilder()
                                carfromResults.forEach {
                                    sb.append(it.key).append(",")
                                }
                                val str = sb.toString()
                                findViewById<TextView>(R.id.carFrom_tv).text =
                                        str.subSequence(0, str.length - 1)
                                mRequstSeatParame.carfromResults = carfromResults
                            }

                            val carLeverResults: MutableList<SelectSeatResultModel>? =
                                    slectOrderSeat.getSerializable("carLeverResults") as MutableList<SelectSeatResultModel>?
                            if (!carLeverResults.isNullOrEmpty()) {
                                val sb = StringBuilder()
                                carLeverResults.forEach {
                                    sb.append(it.key).append(",")
                                }
                                val str = sb.toString()
                                findViewById<TextView>(R.id.carLever_tv).text =
                                        str.subSequence(0, str.length - 1)
                                mRequstSeatParame.carLeverResults = carLeverResults
                            }
                            val carBrandResults: MutableList<SelectSeatResultModel>? =
                                    slectOrderSeat.getSerializable("carBrandResults") as MutableList<SelectSeatResultModel>?
                            if (!carBrandResults.isNullOrEmpty()) {
                                val sb = StringBuilder()
                                carBrandResults.forEach {
                                    sb.append(it.key).append(",")
                                }
                                val str = sb.toString()
                                findViewById<TextView>(R.id.carBrand_tv).text =
                                        str.subSequence(0, str.length - 1)
                                mRequstSeatParame.carBrandResults = carBrandResults
                            }
                            val startSeat = slectOrderSeat.getString("startSeat")
                            val endSeat = slectOrderSeat.getString("endSeat")


                            // Seat label: a start of "30" alone shows "30", and with an end of
                            // "50" it shows "30-50". An end seat is stored only when a start seat
                            // also came back. With no start seat the label becomes empty, while
                            // mRequstSeatParame keeps its earlier startSeat.
                            var str: String = ""
                            if (!startSeat.isNullOrEmpty()) {
                                mRequstSeatParame.startSeat = startSeat
                                str = startSeat
                            }

                            if (!startSeat.isNullOrEmpty()) {
                                if (!endSeat.isNullOrEmpty()) {
                                    str = "${startSeat}-${endSeat}"
                                    mRequstSeatParame.startSeat = startSeat
                                    mRequstSeatParame.endSeat = endSeat
                                }
                            }



                            findViewById<TextView>(R.id.carSeat_tv).text = str

                        } catch (e: Exception) {
                            // Any exception while reading the bundle, such as a failed cast, is
                            // printed and stops the remaining updates; values already applied stay
                            // applied.
                            e.printStackTrace()
                        }

                    }
                })
    }


    /**
     * 修改订单状态
     */
    fun updateOrderState() {
        // Posts orderId with mState, which starts at 0. On success it shows a toast, broadcasts a
        // refresh to both OrderListActivity and PeerOrderListActivity, and closes the screen. It
        // creates its own loading dialog on each call rather than using mLoadingDialog.
        val updateOrderStateDto = UpdateOrderStateDto()
        updateOrderStateDto.orderId = orderId
        updateOrderStateDto.state = mState
        val json = GsonUtil.toJson(updateOrderStateDto)
        val avLoadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")
        OkgoNet.instance.post(
                API.updateOrderState,
                json,
                object : HoCallback<Any?>() {
                    override fun handleSuccess(
                            json: String,
                            response: HoBaseResponse<Any?>
                    ) {
                        ToastUtils.show("删除订单成功")
                        sendBroadcast(Intent(OrderListActivity.action_Refresh))
                        sendBroadcast(Intent(PeerOrderListActivity.Action_Refresh))
                        finish()

                    }

                    override fun onErrorResponse(err: String) {
                        ToastUtils.show(errtisp)
                    }

                    override fun onStart() {
                        super.onStart()
                        avLoadingDialog.show()
                    }

                    override fun onFinish() {
                        super.onFinish()
                        avLoadingDialog.dismiss()
                    }

                })

    }
}
