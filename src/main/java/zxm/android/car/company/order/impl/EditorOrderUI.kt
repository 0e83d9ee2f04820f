/*
 * Builds and drives the fee-detail rows of the add-order screen for whichever use way the activity
 * holds in mUseWay. addCostListItemView copies one of the preset CostItemVo lists into
 * clentCostList and inflates exactly one row per entry into costDetails_ll, so a list index from
 * tryIndex is also the child index; every later lookup depends on that match. Typed values flow
 * through debounced text watchers into rxWathOnNext, which writes them back into the entries and,
 * for use way "4", fills the computed total rows. setCustFeeTemplateData shares the selected fee
 * item ids in custFeeItemList with FeeTemplateRequst, getData reads the rows back into a map by
 * their labels, and upadteUi fills already-built rows from saved order details.
 */
package zxm.android.car.company.order.impl

import android.text.Editable
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.jakewharton.rxbinding2.widget.RxTextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import zxm.android.car.R
import zxm.android.car.company.cardispatch.FeeTemplateRequst
import zxm.android.car.company.cardispatch.popu.PriceItemBottomPopup
import zxm.android.car.company.cardispatch.vo.FeeTemplateVo
import zxm.android.car.company.order.AddOrderActivity
import zxm.android.car.company.order.dto.CostItemVo
import zxm.android.car.company.order.vo.OrderDetailsVo
import zxm.android.car.util.gone
import zxm.android.car.util.isVisible
import zxm.android.car.util.visible

/**
 * Holds no views of its own: every lookup goes through activity.findViewById, so the methods only
 * work once the activity's layout with costDetails_ll is in place.
 */
class EditorOrderUI(var activity: AddOrderActivity) {

    /**
     * The preset lists are built once in init; addCostListItemView adds these same CostItemVo
     * objects to clentCostList rather than copies, so txt values written later stay with the
     * preset entries across rebuilds.
     */
    val rizulist: MutableList<CostItemVo> =  mutableListOf<CostItemVo>()
    val zijialist: MutableList<CostItemVo> =  mutableListOf<CostItemVo>()
    val danjiesonglist: MutableList<CostItemVo> =  mutableListOf<CostItemVo>()
    val changzulist: MutableList<CostItemVo> =  mutableListOf<CostItemVo>()
    /**
     * Model of the rows now shown; entry i is child i of costDetails_ll, and it is cleared and
     * refilled on each addCostListItemView call.
     */
    val clentCostList = mutableListOf<CostItemVo>()
    /**
     * Filled into the limit row by showLimitKilo when the user picks the "yes" radio button.
     */
    var mMaxKilo = ""//限制公里数
    /**
     * Read as 1 for limited; any other value is treated as not limited, both when setting the
     * radio buttons and when deciding whether the limit row starts hidden.
     */
    var mIsLimitKilo = 0//是否限制公里数
    /**
     * Item ids feed setCustFeeTemplateData, which marks matching templates selected and then
     * rebuilds this list from everything selected.
     */
    val custFeeItemList = mutableListOf<Int>()//已经选择的包含费用项
    val selectFeeTemplateMap = HashMap<Int, List<FeeTemplateVo>>();//费用项分类
    /**
     * Holds the popup built by the latest showQ call; it stays null until then.
     */
    var priceAllBottomPopup : PriceItemBottomPopup? = null;

    /**
     * Last template type passed to showQ, -1 until the first call.
     */
    var showQType = -1

    /**
     * The order of entries defines the row order and therefore the indices tryIndex returns; each
     * list starts with "包含费用项", which addCostListItemView and upadteUi address as index 0.
     */
    init {
            //日租
            rizulist.add(CostItemVo("包含费用项","请选择包含费用项",""))
            rizulist.add(CostItemVo("租车费用","请输入租车费用",""))
            rizulist.add(CostItemVo("是否限公里","请输入限公里数",""))
            rizulist.add(CostItemVo("限公里数","请输入限公里数",""))
            rizulist.add(CostItemVo("包含时长","请输入包含时长",""))
            rizulist.add(CostItemVo("接送车费用","请输入接送车费用",""))

            //单接送
            danjiesonglist.add(CostItemVo("包含费用项","请选择包含费用项",""))
            danjiesonglist.add(CostItemVo("租车费用","请输入租车费用",""))
            danjiesonglist.add(CostItemVo("是否限公里","请输入限公里数",""))
            danjiesonglist.add(CostItemVo("限公里数","请输入限公里数",""))
            danjiesonglist.add(CostItemVo("包含时长","请输入包含时长",""))

            //长租
            changzulist.add(CostItemVo("包含费用项","请选择包含费用项",""))
            changzulist.add(CostItemVo("租车费用","请输入租车费用",""))
            changzulist.add(CostItemVo("总费用","计算方式为租车费用*月份",""))
            changzulist.add(CostItemVo("是否限公里","请输入限公里数",""))
            changzulist.add(CostItemVo("限公里数","请输入限公里数",""))
            changzulist.add(CostItemVo("总公里","计算方式为限公里数*月份",""))
            changzulist.add(CostItemVo("接送车费用","请输入接送车费用",""))
    }

    /**
     * Hides the selection arrows and the confirm button and shows t_view; showView makes the exact
     * opposite change to the same views, so the two can be toggled back and forth.
     */
    fun hideView() {
        activity.findViewById<ImageView>(R.id.car_level_arr).gone()//车辆级别箭头
        activity.findViewById<ImageView>(R.id.brand_car_arr).gone()//车辆品牌箭头
        activity.findViewById<ImageView>(R.id.start_time_arr).gone()//开始时间箭头
        activity.findViewById<ImageView>(R.id.end_time_arr).gone()//结束时间箭头
        activity.findViewById<ImageView>(R.id.seating_arr).gone()//车辆座位数箭头
        activity.findViewById<ImageView>(R.id.leasee_arr).gone()//承租人
        activity.findViewById<Button>(R.id.onClick_confirm_btn).gone()//生成此订单
        activity.findViewById<View>(R.id.t_view).visible()

        activity.findViewById<ImageView>(R.id.use_car_tv_arr).gone()//用车方式
        activity.findViewById<ImageView>(R.id.rent_time_et_arr).gone()//租时长
        activity.findViewById<ImageView>(R.id.carfrom_iamge).gone()//车辆来源

        activity.findViewById<ImageView>(R.id.new_start_address_arr).gone()//出发地箭头
        activity.findViewById<ImageView>(R.id.new_end_address_arr).gone()//目的地箭头
    }

    fun showView() {
        activity.findViewById<ImageView>(R.id.car_level_arr).visible()//车辆级别箭头
        activity.findViewById<ImageView>(R.id.brand_car_arr).visible()//车辆品牌箭头
        activity.findViewById<ImageView>(R.id.start_time_arr).visible()//开始时间箭头
        activity.findViewById<ImageView>(R.id.end_time_arr).visible()//结束时间箭头
        activity.findViewById<ImageView>(R.id.seating_arr).visible()//车辆座位数箭头
        activity.findViewById<ImageView>(R.id.leasee_arr).visible()//承租人
        activity.findViewById<Button>(R.id.onClick_confirm_btn).visible()//生成此订单
        activity.findViewById<View>(R.id.t_view).gone()

        activity.findViewById<ImageView>(R.id.use_car_tv_arr).visible()//用车方式
        activity.findViewById<ImageView>(R.id.rent_time_et_arr).visible()//租时长
        activity.findViewById<ImageView>(R.id.carfrom_iamge).visible()//车辆来源

        activity.findViewById<ImageView>(R.id.new_start_address_arr).visible()//出发地箭头
        activity.findViewById<ImageView>(R.id.new_end_address_arr).visible()//目的地箭头
    }

    /**
     * Rebuilds the whole fee section: picks the rows for mUseWay, fills the included-fee text of
     * the first row, clears costDetails_ll and inflates one row per entry. Use way "2" has an
     * empty preset, so it gets no rows; "5" and "6" get a single fresh "租车费用" entry each time, so
     * their typed text is not kept across rebuilds.
     */
    fun addCostListItemView() {
        clentCostList.clear()
        when (activity.mUseWay) {
            "1" -> {//日租
                clentCostList.addAll(rizulist)
            }
            "2" -> {//日接送机

            }
            "3" -> {//单接送机
                clentCostList.addAll(danjiesonglist)
            }
            "4" -> {//长租
                clentCostList.addAll(changzulist)
            }
            "5" -> {//时租
                clentCostList.add(CostItemVo("租车费用","请输入租车费用",""))
            }
            "6" -> {//自驾
                clentCostList.add(CostItemVo("租车费用","请输入租车费用",""))
            }
        }

        //这部分需要动态添加
        //重新添加包含费用项数据
        try {
            // Use way "4" fixes the included items to id 1 and shows fixed text; showQ and
            // showArrImge also block changing this row for "4".
            if (activity.mUseWay == "4") {
                custFeeItemList.clear()
                custFeeItemList.add(1)
                clentCostList[0]?.let {
                    it.txt = "车费"
                }
            }else {
                // Template type 1 is looked up in FeeTemplateRequst.dataMap; if it has no entry
                // the first row keeps whatever txt it already has.
                FeeTemplateRequst.dataMap[1]?.let {
                    val temptStr = setCustFeeTemplateData(1,it)
                    // This assumes index 0, when present, is the included-fees item. An empty
                    // list (useWay "2") has no such item and is skipped.
                    clentCostList.getOrNull(0)?.let {
                        it.txt = temptStr
                    }
                }
            }

            // Old rows must go before adding new ones, otherwise child indices would no longer
            // line up with clentCostList.
            activity.findViewById<LinearLayout>(R.id.costDetails_ll).removeAllViews()
            for (vo in clentCostList) {
                val  add_order_item_view = LayoutInflater.from(activity).inflate(R.layout.add_order_item_view,null)
                val key_tv = add_order_item_view.findViewById<TextView>(R.id.key_tv)
                val value_et = add_order_item_view.findViewById<EditText>(R.id.value_et)
                val value_tv = add_order_item_view.findViewById<TextView>(R.id.value_tv)
                val txt_ll = add_order_item_view.findViewById<LinearLayout>(R.id.txt_ll)
                val isLimitKilo_layout = add_order_item_view.findViewById<LinearLayout>(R.id.isLimitKilo_layout)
                val normal_item_ll = add_order_item_view.findViewById<LinearLayout>(R.id.normal_item_ll)
                val title = vo.title
                val txt = vo.txt
                val hint = vo.hint
                key_tv.setText(title)

                // These three titles are display-only rows using value_tv; only "包含费用项" reacts to
                // a tap, opening the picker with template type 1.
                if (title == "包含费用项" || title == "总费用" || title == "总公里") {
                    isLimitKilo_layout.gone()
                    normal_item_ll.visible()

                    value_et.gone()
                    value_tv.visible()
                    value_tv?.let {
                        it.setHint(hint)
                        it.setText(txt)
                        it.setOnClickListener {
                            //选择包含费用项
                            if (title == "包含费用项") {
                                showQ(1, true, title)
                            }
                        }
                    }
                    // The monthly mileage total starts hidden whatever the limit state is;
                    // rxWathOnNext and upadteUi still write into it by index.
                    if (title == "总公里") {
                        add_order_item_view.gone()
                    }
                }else {
                    // The limit choice row swaps the normal layout for a radio group whose initial
                    // state comes from mIsLimitKilo.
                    if (title == "是否限公里") {
                        isLimitKilo_layout.visible()
                        normal_item_ll.gone()
                        val isLimitKilo_rg = add_order_item_view.findViewById<RadioGroup>(R.id.isLimitKilo_rg)
                        val isLimitKilo_rb_y = add_order_item_view.findViewById<RadioButton>(R.id.isLimitKilo_rb_y)
                        val isLimitKilo_rb_n = add_order_item_view.findViewById<RadioButton>(R.id.isLimitKilo_rb_n)
                        if (mIsLimitKilo == 1) {
                            isLimitKilo_rb_y.isChecked = true
                            isLimitKilo_rb_n.isChecked = false
                        }else {
                            isLimitKilo_rb_y.isChecked = false
                            isLimitKilo_rb_n.isChecked = true
                        }

                        // Changing the choice updates mIsLimitKilo and shows or hides the limit
                        // row through showLimitKilo, which also resets the radio buttons to match.
                        isLimitKilo_rg.setOnCheckedChangeListener { _, checkedId ->
                            if (checkedId == R.id.isLimitKilo_rb_y) {
                                mIsLimitKilo = 1
                                showLimitKilo(true, mMaxKilo)
                            }else {
                                mIsLimitKilo = 0
                                showLimitKilo(false)
                            }
                        }
                    }else {
                        isLimitKilo_layout.gone()
                        normal_item_ll.visible()

                        value_tv.gone()
                        value_et.visible()
                        // Every other title becomes an editable numeric field.
                        // RxTextView.textChanges emits the current text at subscription; after the
                        // 500 ms debounce, skip(1) drops that first value, so the text restored by
                        // setText here does not start a recalculation.
                        value_et?.let {
                            it.setHint(hint)
                            it.setText(txt)
                            it.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
                            //输入停顿后再做联动计算
                            RxTextView.textChanges(it)
                                .debounce(500, TimeUnit.MILLISECONDS)
                                .skip(1)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : Observer<CharSequence> {
                                    override fun onSubscribe(d: Disposable) {
                                    }

                                    // vo is the entry this row was built from, so the typed text
                                    // lands in the matching clentCostList item.
                                    override fun onNext(charSequence: CharSequence) {
                                        rxWathOnNext(vo, charSequence, title, activity.findViewById<LinearLayout>(R.id.costDetails_ll))
                                    }

                                    override fun onError(e: Throwable) {
                                    }

                                    override fun onComplete() {
                                    }
                                })
                        }
                        // The limit row starts hidden unless the mileage is already limited, and
                        // otherwise appears through showLimitKilo(true).
                        if (title == "限公里数" && mIsLimitKilo != 1) {
                            add_order_item_view.gone()
                        }
                    }

                }


                //选项箭头
                val arr_iamge = add_order_item_view.findViewById<ImageView>(R.id.arr_iamge)
                //单位
                val unit_tv = add_order_item_view.findViewById<TextView>(R.id.unit_tv)
                // Only the included-fees row shows a picker arrow; every other row shows a unit
                // label instead.
                if (title == "包含费用项") {
                    arr_iamge.visible()
                    unit_tv.gone()
                }else {
                    arr_iamge.gone()
                    unit_tv.visible()
                }

                // The row is added before showPickPrice runs, because that method finds the
                // "接送车费用" row by child index and the current row must already be attached for the
                // lookup to succeed.
                activity.findViewById<LinearLayout>(R.id.costDetails_ll).addView(add_order_item_view)

                setUnit(unit_tv,title)
                //是否显示箭头
                showArrImge(arr_iamge,title)
                //是否显示接送车费用
                showPickPrice(txt_ll,title)
            }
        }catch (e : java.lang.Exception) {
            // A failure part way through leaves the rows added so far in place, and the rest of
            // the list is not shown.
            e.printStackTrace()
        }
    }

    //接送车费用显示
    fun showPickPrice() {
        // Finds the "接送车费用" row by index and applies the private rule again, for example after
        // mDriveServiceType has changed; nothing happens when the current list has no such row.
        var index = tryIndex("接送车费用")
        if (index != -1) {
            val vale_itemView: View? = activity.findViewById<LinearLayout>(R.id.costDetails_ll).getChildAt(index)
            vale_itemView?.let {
                val txt_ll: View = it.findViewById<View>(R.id.txt_ll)
                showPickPrice(txt_ll as LinearLayout,"接送车费用")
            }
        }
    }

    //用户选择不同的 租车方式,租车费用单位不同
    fun showRentCarPriceUnit(unit : String) {
        // Sets the unit label of the "租车费用" row, overriding what setUnit chose when the row was
        // built.
        val index = tryIndex("租车费用")
        if (index != -1) {
            val vale_itemView: View? = activity.findViewById<LinearLayout>(R.id.costDetails_ll).getChildAt(index)
            vale_itemView?.let {
                val unit_tv = it.findViewById<TextView>(R.id.unit_tv)
                unit_tv.setText(unit)
            }
        }
    }

    //显示或隐藏限公里数，并同步是否限公里的选中状态
    fun showLimitKilo(isLimitko : Boolean, defuKm : String = "") {
        //限公里数
        var index = tryIndex("限公里数")
        // When shown with a non-empty defuKm the limit field is overwritten with it; an empty
        // defuKm keeps the field's current text.
        if (index != -1) {
            val vale_itemView: View? = activity.findViewById<LinearLayout>(R.id.costDetails_ll).getChildAt(index)
            vale_itemView?.let {
                if (isLimitko) {
                    it.visible()
                    if (defuKm.isNotEmpty() && defuKm.isNotEmpty()) {
                        val value_et = it.findViewById<EditText>(R.id.value_et)
                        value_et.setText(defuKm)
                    }
                }else {
                    it.gone()
                }
            }
        }
        //是否限公里数 "是否限公里"
        index = tryIndex("是否限公里")
        // The radio buttons are set here as well, so calling this from outside keeps the limit
        // choice in step with the limit row.
        if (index != -1) {
            val vale_itemView: View? = activity.findViewById<LinearLayout>(R.id.costDetails_ll).getChildAt(index)
            vale_itemView?.let {
                val isLimitKilo_rb_y = it.findViewById<RadioButton>(R.id.isLimitKilo_rb_y)
                val isLimitKilo_rb_n = it.findViewById<RadioButton>(R.id.isLimitKilo_rb_n)
                if (isLimitko) {
                    isLimitKilo_rb_y.isChecked = true
                    isLimitKilo_rb_n.isChecked = false
                }else {
                    isLimitKilo_rb_y.isChecked = false
                    isLimitKilo_rb_n.isChecked = true
                }
            }
        }

    }

    /**
     * 显示费用模板
     */
    fun showFeeTemplate(itenName : String) {
        //包含费用项
        var index = tryIndex("包含费用项")
        // Only the visible text changes; clentCostList[0].txt keeps its old value until
        // setCustFeeTemplateData is run again on a rebuild.
        if (index != -1) {
            val vale_itemView: View? = activity.findViewById<LinearLayout>(R.id.costDetails_ll).getChildAt(index)
            vale_itemView?.let {
                val value_tv = it.findViewById<TextView>(R.id.value_tv)
                value_tv.setText(itenName)
            }
        }
    }

    /**
     * 关于包含时长的相关操作 start
     */
    fun goneLongTime() {
        //包含时长 通过查找，找到View，隐藏包含时长
        var index = tryIndex("包含时长")
        // Hiding the row does not remove it, so indices stay valid; visibleLongTime reverses it.
        if (index != -1) {
            val vale_itemView: View? = activity.findViewById<LinearLayout>(R.id.costDetails_ll).getChildAt(index)
            vale_itemView?.let {
                it.gone()
            }
        }
    }

    fun visibleLongTime() {
        //包含时长 通过查找，找到View，显示包含时长
        var index = tryIndex("包含时长")
        if (index != -1) {
            val vale_itemView: View? = activity.findViewById<LinearLayout>(R.id.costDetails_ll).getChildAt(index)
            vale_itemView?.let {
                it.visible()
            }
        }
    }
    /**
     * 关于包含时长的相关操作 end
     */

    @Synchronized
    fun tryIndex(title : String) : Int {
        // Returns the first entry whose title matches exactly, or -1. Because rows are built in
        // list order, the result is also the child index in costDetails_ll, including for rows
        // that are hidden.
        var index = -1
        for (index1 in clentCostList.indices) {
            val item = clentCostList[index1]
            if (item.title == title) { index = index1; break
            }else {
                continue
            }
        }
        return index
    }

    /**
     * The pickup fee row is shown only when mDriveServiceType is 1, and only for use ways "1" and
     * "4"; for other titles or use ways nothing changes.
     */
    private fun showPickPrice(txt_ll : LinearLayout, title : String) {
        val isPickup = when {
            activity.mDriveServiceType == 1 -> {
                true
            }
            else -> {
                false
            }
        }
        //接送车费用 位置
        val vale_itemView: View? = activity.findViewById<LinearLayout>(R.id.costDetails_ll).getChildAt(tryIndex("接送车费用"))
        // When tryIndex gives -1 or an index beyond the rows added so far, getChildAt returns null
        // and only txt_ll is changed.
        if (activity.mUseWay == "1" && title == "接送车费用") {
            if (isPickup) {
                txt_ll.visible()
                vale_itemView?.visible()
            }else {
                txt_ll.gone()
                vale_itemView?.gone()
            }
        }
        if (activity.mUseWay == "4" && title == "接送车费用") {
            if (isPickup) {
                txt_ll.visible()
                vale_itemView?.visible()
            }else {
                txt_ll.gone()
                vale_itemView?.gone()
            }
        }

    }

    /**
     * The checks are independent ifs, so a title can match several of them; for titles no check
     * covers, such as "租车费用" under use ways "5" and "6", the label keeps the layout's own text.
     */
    private fun setUnit(unit_tv : TextView, title : String) {
        if ((activity.mUseWay == "1" || activity.mUseWay == "2")) {//日租 | 日接送机
            if (title == "租车费用") {//租车费用
                unit_tv.setText("元/天")
            }
        }
        if ((activity.mUseWay == "3")) {//单接送机
            if (title == "租车费用") {//租车费用
                unit_tv.setText("元/天")
            }
        }
        if (activity.mUseWay == "4") {//长租

            if (title == "租车费用") {//租车费用
                unit_tv.setText("元/月")
            }
        }
        // Example: "限公里数" gets "公里/月" under use way "4" and "公里/天" under every other use way.
        if (activity.mUseWay == "4" && title == "限公里数") {//限公里数
            unit_tv.setText("公里/月")
        }else if (title == "限公里数") {//限公里数
            unit_tv.setText("公里/天")
        }
        if (title == "包含时长") {//包含时长
            unit_tv.setText("小时/天")
        }

        if (title == "总公里") {
            unit_tv.setText("公里")
        }
        if (title == "总费用") {
            unit_tv.setText("元")
        }
        if (title == "接送车费用") {
            unit_tv.setText("元")
        }
    }

    /**
     * Runs after the arrow was made visible for the included-fees row, and hides it again for use
     * way "4".
     */
    private fun showArrImge(arr_iamge : ImageView, title : String) {
        if (activity.mUseWay == "4") {//长租
            if (title == "包含费用项") {//包含费用项--长租不允许修改包含费用项
                arr_iamge.gone()
            }
        }
    }

    //限制输入数字
    fun judgeNumber(edt: Editable) {
        // Limits a decimal to at most 5 digits before the point and 2 after by removing one
        // character per call, so it only keeps the limits if it runs after each single-character
        // edit. Examples: "123456" becomes "12345", "12.345" becomes "12.34", ".5" becomes "0.5".
        val temp = edt.toString()
        var dot = temp.indexOf(".")
        // indexOf gives the first point, so for "123456.1" dot is 6 and delete(5, 6) removes the
        // sixth digit, giving "12345.1".
        if (dot > 0) {
            /**
             * 如果包含有小数点
             */
            if (dot > 5) {
                /**
                 * 小数点前也最多5位，删掉多出的那一位。
                 */
                edt.delete(5, 6)
            } else if (temp.length - dot - 1 > 2) {
                /**
                 *  如果小数点后超过2位，删掉多出的那一位。
                 *  只保留2位有效数
                 */
                edt.delete(dot + 3, dot + 4)
            }
        } else if (dot == 0) {
            //如果第一位输入的是小数点，麻烦帮你补个 0 . 呗。
            edt.insert(0, "0")
        } else {
            // With no point, up to 5 digits pass unchanged.
            if (temp.length <= 5) {
                return
            }
            /**
             * 最大输入限制。
             */
            edt.delete(5, 6)
        }
    }


    /**
     * Debounced handler for one edited row: it saves the text into that row's CostItemVo and, for
     * use way "4", recalculates the matching monthly total from the month count in rent_time_et.
     */
    fun rxWathOnNext(
        costItemVo: CostItemVo,
        charSequence: CharSequence,
        title: String,
        costDetails_ll: LinearLayout
    ) {
        // Saving into the CostItemVo keeps the value across rebuilds, because the preset lists
        // share these objects.
        costItemVo.txt = charSequence.toString()

        /**
         * 这是一些联动处理
         */
        val useWay = activity.mUseWay
        // The month count is read from the activity's rent_time_et field each time rather than
        // kept here.
        val edt = activity.findViewById<EditText>(R.id.rent_time_et)
        val timePeriodStr = edt.text.toString()
        val timePeriod = timePeriodStr.trim()
        // Example: fee "3000" with months "6" writes "18000.0" into the "总费用" row; nothing is
        // recalculated while the month field is blank.
        if (useWay == "4" && title == "租车费用" && timePeriod.isNotEmpty()) {//长租，总费用=租车费用*时间月数
            var allRent = "计算方式为租车费用*月份"
            // allRent keeps its placeholder text when the fee is empty or does not parse as a
            // number, and that placeholder is then used as the signal to clear the total.
            if (costItemVo.txt.isNotEmpty()) {
                //替换总费用
                costItemVo.txt.toDoubleOrNull()?.let {
                    allRent = (it * timePeriod.toDouble()).toString()
                }
            }
            val allIndex: Int = tryIndex("总费用")
            if (allIndex != -1) {
                val allView: View? = costDetails_ll.getChildAt(allIndex)
                allView?.let {
                    // Clearing the text and setting the hint shows the formula again rather than a
                    // stale total.
                    if ( allRent == "计算方式为租车费用*月份") {
                        it.findViewById<TextView>(R.id.value_tv).setText("")
                        it.findViewById<TextView>(R.id.value_tv).setHint(allRent)
                    }else {
                        it.findViewById<TextView>(R.id.value_tv).setText(allRent)
                    }
                }
            }
        }

        // Same calculation for mileage: limit "200" with months "3" writes "600.0" into the "总公里"
        // row.
        if (useWay == "4" && title == "限公里数" && timePeriod.isNotEmpty()) {//长租，总公里=限制公里*时间月数
            var allKilo = "计算方式为限公里数*月份"
            if (costItemVo.txt.isNotEmpty()) {
                //替换总公里
                costItemVo.txt.toDoubleOrNull()?.let {
                    allKilo = (it * timePeriod.toDouble()).toString()
                }
            }
            val totalKiloIndex: Int = tryIndex("总公里")
            if (totalKiloIndex != -1) {
                val totalKiloView: View? = costDetails_ll.getChildAt(totalKiloIndex)
                totalKiloView?.let {
                    if (allKilo == "计算方式为限公里数*月份") {
                        it.findViewById<TextView>(R.id.value_tv).setText("")
                        it.findViewById<TextView>(R.id.value_tv).setHint(allKilo)
                    }else {
                        it.findViewById<TextView>(R.id.value_tv).setText(allKilo)
                    }
                }
            }
        }
    }

    /**
     * 时间输入变化 回调
     */
    fun rxWathOnNext(timePeriod: Int) {
        // Called with the month count when it changes; only use way "4" has totals. Zero resets
        // both total rows to their formula hints, and any other value recomputes them from the
        // current field text rather than from clentCostList.
        if (activity.mUseWay == "4") {//长租
            val rentFeeIndex = tryIndex("租车费用")
            val allFeeIndex = tryIndex("总费用")
            val limitKiloIndex = tryIndex("限公里数")//限公里数
            val allMileIndex = tryIndex("总公里")//总公里数
            // Each total is updated only when both its input row and its total row exist in the
            // current list.
            if (timePeriod == 0) {
                if (allFeeIndex != -1) {
                    val allView: View? = activity.findViewById<LinearLayout>(R.id.costDetails_ll).getChildAt(allFeeIndex)
                    allView?.let {
                        it.findViewById<TextView>(R.id.value_tv).setText("")
                        it.findViewById<TextView>(R.id.value_tv).setHint("计算方式为租车费用*月份")
                    }
                }
                //总公里
                if (allMileIndex != -1) {
                    val allView: View? = activity.findViewById<LinearLayout>(R.id.costDetails_ll).getChildAt(allMileIndex)
                    allView?.let {
                        it.findViewById<TextView>(R.id.value_tv).setText("")
                        it.findViewById<TextView>(R.id.value_tv).setHint("计算方式为限公里数*月份")
                    }
                }
            }else {
                if (rentFeeIndex != -1 && allFeeIndex != -1) {
                    val rentCarView = activity.findViewById<LinearLayout>(R.id.costDetails_ll).getChildAt(rentFeeIndex)
                    rentCarView?.let {
                        val rentFeeStr = it.findViewById<EditText>(R.id.value_et).text.toString()//租车费用
                        if (rentFeeStr.isNotEmpty()) {//租车费用不为空
                            val allChargeView = activity.findViewById<LinearLayout>(R.id.costDetails_ll).getChildAt(allFeeIndex)
                            allChargeView?.let {
                                // An unparsable fee leaves the let block through return@let, so
                                // the total keeps its previous text. Example: "2500" over 3 months
                                // gives "7500.0".
                                val rentFee = (rentFeeStr.toDoubleOrNull() ?: return@let) * timePeriod.toDouble()//总费用
                                it.findViewById<TextView>(R.id.value_tv).setText(rentFee.toString())
                            }
                        }
                    }
                }

                //限公里数和总公里数
                if (limitKiloIndex != -1 && allMileIndex != -1) {
                    val limitKiloView = activity.findViewById<LinearLayout>(R.id.costDetails_ll).getChildAt(limitKiloIndex)
                    limitKiloView?.let {
                        val limitKiloStr = it.findViewById<EditText>(R.id.value_et).text.toString()
                        if (limitKiloStr.isNotEmpty()) {//限公里数不为空
                            val allMileView = activity.findViewById<LinearLayout>(R.id.costDetails_ll).getChildAt(allMileIndex)
                            allMileView?.let {
                                val allKilo = (limitKiloStr.toDoubleOrNull() ?: return@let) * timePeriod.toDouble()//总公里
                                it.findViewById<TextView>(R.id.value_tv).setText(allKilo.toString())
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * title 弹窗标题
     */
    fun showQ(
        tempType: Int,
        b: Boolean,
        title: String
    ) {
        // Use way "4" has fixed included items, so no picker opens.
        if (activity.mUseWay == "4") {//长租
            return
        }
        // The popup is given a FeeTemplateSelectCallback carrying this instance, the title,
        // tempType and b, so the choice can be reported back here.
        showQType = tempType
        priceAllBottomPopup = createAllPricePopu(title,tempType,b)
        //XPopup显示方式以及属性设置
        XPopup.Builder(activity)
            .popupPosition(PopupPosition.Bottom)//位置
            .hasStatusBarShadow(true) // 开启statusBarShadow才会触发onDrag
            .enableDrag(true)
            .dismissOnBackPressed(true) // 按返回键是否关闭弹窗，默认为true
            .asCustom(priceAllBottomPopup)
            .show()
    }

    /**
     * Also stores the new popup in priceAllBottomPopup, so the field and the return value are the
     * same object.
     */
    private fun createAllPricePopu(title: String, tempType: Int, b: Boolean): PriceItemBottomPopup {
        priceAllBottomPopup = PriceItemBottomPopup(title, tempType, FeeTemplateSelectCallback(activity, this, title, tempType, b), activity, b)
        return priceAllBottomPopup as PriceItemBottomPopup
    }

    /**
     * 多功能的选择 start
     */
    fun setCustFeeTemplateData (
        tempType : Int,
        custFeeTemplateList: List<FeeTemplateVo>
    ) : String {
        // An empty template list returns "" and leaves custFeeItemList and
        // FeeTemplateRequst.allSelectMap unchanged.
        if (custFeeTemplateList == null || custFeeTemplateList.isEmpty()) {
            return ""
        }
        //顾客包含
        val custFeeTemplateList = custFeeTemplateList
        //加入已经选择的包含项目
        for (vo in custFeeTemplateList) {
            // Marks templates whose id is already in custFeeItemList; this changes the passed
            // FeeTemplateVo objects and only ever sets isSelected to 1, never back.
            if (custFeeItemList != null && custFeeItemList.isNotEmpty()) {
                for (itemId in custFeeItemList) {
                    if(vo.itemId == itemId) {
                        vo.isSelected = 1
                    }
                }
            }
        }

        // The id list is rebuilt from every selected template, including ones selected before this
        // call. Example: A (id 3, selected) and B (id 5) with custFeeItemList [5] give "A,B" and
        // leave custFeeItemList as [3, 5].
        custFeeItemList.clear()

        val sb = StringBuilder()

        val allSelectMap = hashMapOf<String, String>()

        // The names are joined with commas, and the same ids are collected into a map of id text
        // to name.
        for (vo in custFeeTemplateList) {
            if (vo.isSelected == 1) {
                sb.append(vo.itemName).append(",")
                //费用条目名称
                allSelectMap.put(vo.itemId.toString(),vo.itemName)

                custFeeItemList.add(vo.itemId)
            }
        }

        //平台包含
        if (!allSelectMap.isEmpty()) {
            // The shared map under tempType is replaced only when something is selected, so an
            // empty selection leaves the earlier entry there.
            FeeTemplateRequst.allSelectMap.put(tempType,allSelectMap)
        }

        return if (sb.toString().isEmpty()) {
            ""
        }else {
            // Drops the trailing comma left by the loop.
            sb.toString().substring(0,sb.toString().length - 1)
        }
    }

    /**
     * 多功能的选择 end
     */

    /**
     * 获取填写的数据 start
     */
    fun getData() : Map<String, String> {
        // Reads the shown rows back by their label text, not through clentCostList. The returned
        // map is the shared parame field, cleared at the start of each call, so an earlier result
        // changes when this is called again. Use ways "5" and "6" have no branch and get an empty
        // map; mUseWay must be numeric for toInt.
        parame.clear()
        when (activity.mUseWay.toInt()) {
            1 -> {//日租
                //租车费用 = "rentFee"
                //限公里     = "maxKilo"
                //包含时长   = "maxTime"
                //接送车费用 = "pickFee"
                val vale_parentView = activity.findViewById<LinearLayout>(R.id.costDetails_ll)
                val chiidCount = vale_parentView.childCount
                for (count in 0 until chiidCount) {
                    val vale_itemView: View = vale_parentView.getChildAt(count)
                    val key_tv = vale_itemView.findViewById<TextView>(R.id.key_tv)//key
                    val keyWord = key_tv.text.toString().trim()
                    val value_et = vale_itemView.findViewById<EditText>(R.id.value_et)//edt
                    //租车费用
                    if ("租车费用" == keyWord && key_tv.isVisible()) {//租车费用
                        val rentFee = value_et.text.toString().trim()
                        parame.put("rentFee",rentFee)
                    }
                    //限公里数
                    if ("限公里数" == keyWord && vale_itemView.isVisible()) {//限公里数
                        val maxKilo = value_et.text.toString().trim()
                        parame.put("maxKilo",maxKilo)
                    }
                    //包含时长
                    if ("包含时长" == keyWord  && key_tv.isVisible()) {//包含时长
                        val maxTime = value_et.text.toString().trim()
                        parame.put("maxTime",maxTime)
                    }
                    //接送车费用
                    if ("接送车费用" == keyWord  && vale_itemView.isVisible()) {//接送车费用
                        val pickFee = value_et.text.toString().trim()
                        parame.put("pickFee",pickFee)
                    }
                }
            }
            2 -> {//日接送机
                //租车费用       = "rentFee"
                //限公里         = "maxKilo"
                //接送车费用     = "pickFee"
                val vale_parentView = activity.findViewById<LinearLayout>(R.id.costDetails_ll)
                val chiidCount = vale_parentView.childCount
                for (count in 0 until chiidCount) {
                    val vale_itemView: View = vale_parentView.getChildAt(count)
                    val key_tv = vale_itemView.findViewById<TextView>(R.id.key_tv)//key
                    val keyWord = key_tv.text.toString().trim()
                    val value_et = vale_itemView.findViewById<EditText>(R.id.value_et)//edt
                    //租车费用
                    if ("租车费用" == keyWord  && key_tv.isVisible()) {//租车费用
                        val rentFee = value_et.text.toString().trim()
                        parame.put("rentFee",rentFee)
                    }
                    //限公里数
                    if ("限公里数" == keyWord  && key_tv.isVisible()) {//限公里数
                        val maxKilo = value_et.text.toString().trim()
                        parame.put("maxKilo",maxKilo)
                    }
                    //接送车费用
                    if ("接送车费用" == keyWord && key_tv.isVisible()) {//接送车费用
                        val pickFee = value_et.text.toString().trim()
                        parame.put("pickFee",pickFee)
                    }
                }
            }
            3 -> {//单接送机
                //租车费用       = "rentFee"
                //限公里         = "maxKilo"
                //包含时长       = "maxTime"
                val vale_parentView = activity.findViewById<LinearLayout>(R.id.costDetails_ll)
                val chiidCount = vale_parentView.childCount
                for (count in 0 until chiidCount) {
                    val vale_itemView: View = vale_parentView.getChildAt(count)
                    val key_tv = vale_itemView.findViewById<TextView>(R.id.key_tv)//key
                    val keyWord = key_tv.text.toString().trim()
                    val value_et = vale_itemView.findViewById<EditText>(R.id.value_et)//edt
                    //租车费用
                    if ("租车费用" == keyWord && key_tv.isVisible()) {//租车费用
                        val rentFee = value_et.text.toString().trim()
                        parame.put("rentFee",rentFee)
                    }
                    //限公里数
                    if ("限公里数" == keyWord  && vale_itemView.isVisible()) {//限公里数
                        val maxKilo = value_et.text.toString().trim()
                        parame.put("maxKilo",maxKilo)
                    }
                    //包含时长
                    if ("包含时长" == keyWord  && key_tv.isVisible()) {//包含时长
                        val maxTime = value_et.text.toString().trim()
                        parame.put("maxTime",maxTime)
                    }
                }
            }
            // For use way "4" the read-only total rows are not collected; only the rent fee,
            // mileage limit and pickup fee are.
            4 -> {//长租
                //租车费用       = "rentFee"
                //限公里         = "maxKilo"
                //接送车费用     = "pickFee"
                val vale_parentView = activity.findViewById<LinearLayout>(R.id.costDetails_ll)
                val chiidCount = vale_parentView.childCount
                for (count in 0 until chiidCount) {
                    val vale_itemView: View = vale_parentView.getChildAt(count)
                    val key_tv = vale_itemView.findViewById<TextView>(R.id.key_tv)//key
                    val keyWord = key_tv.text.toString().trim()
                    val value_et = vale_itemView.findViewById<EditText>(R.id.value_et)//edt
                    //租车费用
                    if ("租车费用" == keyWord  && key_tv.isVisible()) {//租车费用
                        val rentFee = value_et.text.toString().trim()
                        parame.put("rentFee",rentFee)
                    }
                    //限公里数
                    if ("限公里数" == keyWord && vale_itemView.isVisible()) {//限公里数
                        val maxKilo = value_et.text.toString().trim()
                        parame.put("maxKilo",maxKilo)
                    }
                    //接送车费用
                    if ("接送车费用" == keyWord && vale_itemView.isVisible()) {//接送车费用
                        val pickFee = value_et.text.toString().trim()
                        parame.put("pickFee",pickFee)
                    }
                }
            }
        }
        // Keys with empty input are still present with an empty string.
        return parame
    }

    /**
     * Declared after getData, but as a property it is set up when the object is built, before any
     * method can run.
     */
    val parame = mutableMapOf<String,String>()
    /**
     * 获取填写的数据 end
     */

    /**
     * 根据不同的条件 显示
     */
    fun upadteUi(orderDetailsVo: OrderDetailsVo) {
        // Hides the first row's arrow and clears focus from the fields before the saved values are
        // filled in.
        detailsArr(false)

        //不管用车方式，先恢复包含费用项
        orderDetailsVo?.itemDefineList?.let {
            if (!it.isNullOrEmpty()) {
                // The saved included items are run through setCustFeeTemplateData, so
                // custFeeItemList and FeeTemplateRequst.allSelectMap also follow the order being
                // shown.
                val lastViewArr = setCustFeeTemplateData(1,it)
                clentCostList.getOrNull(0)?.let {
                    it.txt = lastViewArr
                }
                // Child 0 is assumed to be the included-fees row, as in every preset list.
                val value_vale_itemView: View? = activity.findViewById<LinearLayout>(R.id.costDetails_ll).getChildAt(0)
                value_vale_itemView?.let {
                    val value_tv = it.findViewById<TextView>(R.id.value_tv)
                    value_tv.setText(lastViewArr)
                }
            }
        }

        // The branch follows the saved order's use way, while the rows come from the last
        // addCostListItemView call, so rows are found by label and only keys present in the
        // current rows get values.
        val useWay = orderDetailsVo.useWay
        when(useWay) {
            1 -> {//日租
                val vale_parentView = activity.findViewById<LinearLayout>(R.id.costDetails_ll)
                val chiidCount = vale_parentView.childCount
                for (count in 0 until chiidCount) {
                    val vale_itemView: View = vale_parentView.getChildAt(count)
                    val key_tv = vale_itemView.findViewById<TextView>(R.id.key_tv)//key
                    val keyWord = key_tv.text.toString().trim()
                    val value_et = vale_itemView.findViewById<EditText>(R.id.value_et)//edt
                    //租车费用
                    if ("租车费用" == keyWord) {//租车费用
                        value_et.setText(orderDetailsVo.rentFee)

                        val unit_tv = vale_itemView.findViewById<TextView>(R.id.unit_tv)
                        // For use way 1 the unit depends on priceType: 1 gives "元/天" and any other
                        // value "元".
                        if (orderDetailsVo.priceType == 1) {
                            unit_tv?.setText("元/天")
                        }else {
                            unit_tv?.setText("元")
                        }
                    }

                    //限公里数
                    if ("限公里数" == keyWord) {//限公里数
                        value_et.setText(orderDetailsVo.maxKilo)
                    }
                    //包含时长
                    if ("包含时长" == keyWord) {//包含时长
                        value_et.setText(orderDetailsVo.maxTime)
                    }
                    //接送车费用
                    if ("接送车费用" == keyWord) {//接送车费用
                        value_et.setText(orderDetailsVo.pickFee)
                    }
                }
            }
            2 -> {//日接送机
                val vale_parentView = activity.findViewById<LinearLayout>(R.id.costDetails_ll)
                val chiidCount = vale_parentView.childCount
                for (count in 0 until chiidCount) {
                    val vale_itemView: View = vale_parentView.getChildAt(count)
                    val key_tv = vale_itemView.findViewById<TextView>(R.id.key_tv)//key
                    val keyWord = key_tv.text.toString().trim()
                    val value_et = vale_itemView.findViewById<EditText>(R.id.value_et)//edt
                    //租车费用
                    if ("租车费用" == keyWord) {//租车费用
                        value_et.setText(orderDetailsVo.rentFee)

                        //单位
                        val unit_tv = vale_itemView.findViewById<TextView>(R.id.unit_tv)
                        unit_tv?.setText("元/天")
                    }
                    //限公里数
                    if ("限公里数" == keyWord) {//限公里数
                        value_et.setText(orderDetailsVo.maxKilo)
                    }
                    //接送车费用
                    if ("接送车费用" == keyWord) {//接送车费用
                        value_et.setText(orderDetailsVo.pickFee)
                    }
                }
            }
            3  -> {//单接送机
                val vale_parentView = activity.findViewById<LinearLayout>(R.id.costDetails_ll)
                val chiidCount = vale_parentView.childCount
                for (count in 0 until chiidCount) {
                    val vale_itemView: View = vale_parentView.getChildAt(count)
                    val key_tv = vale_itemView.findViewById<TextView>(R.id.key_tv)//key
                    val keyWord = key_tv.text.toString().trim()
                    val value_et = vale_itemView.findViewById<EditText>(R.id.value_et)//edt
                    //租车费用
                    if ("租车费用" == keyWord) {//租车费用
                        //单位
                        val unit_tv = vale_itemView.findViewById<TextView>(R.id.unit_tv)
                        value_et.setText(orderDetailsVo.rentFee)
                        unit_tv?.setText("元/天")
                    }
                    //限公里数
                    if ("限公里数" == keyWord) {//限公里数
                        value_et.setText(orderDetailsVo.maxKilo)
                    }
                    //包含时长
                    if ("包含时长" == keyWord) {//包含时长
                        value_et.setText(orderDetailsVo.maxTime)
                    }
                }
            }
            4 ->{//长租
                val vale_parentView = activity.findViewById<LinearLayout>(R.id.costDetails_ll)
                val chiidCount = vale_parentView.childCount
                for (count in 0 until chiidCount) {
                    val vale_itemView: View = vale_parentView.getChildAt(count)
                    val key_tv = vale_itemView.findViewById<TextView>(R.id.key_tv)//key
                    val keyWord = key_tv.text.toString().trim()
                    val value_et = vale_itemView.findViewById<EditText>(R.id.value_et)//edt
                    val value_tv = vale_itemView.findViewById<TextView>(R.id.value_tv)
                    //租车费用
                    if ("租车费用" == keyWord) {//租车费用
                        value_et.setText(orderDetailsVo.rentFee)
                        //单位
                        val unit_tv = vale_itemView.findViewById<TextView>(R.id.unit_tv)
                        unit_tv?.setText("元/月")
                    }
                    //限公里数
                    if ("限公里数" == keyWord) {//限公里数
                        value_et.setText(orderDetailsVo.maxKilo)
                    }
                    //接送车费用
                    if ("接送车费用" == keyWord) {//接送车费用
                        value_et.setText(orderDetailsVo.pickFee)
                    }

                    if ("总费用" == keyWord) {//总费用要显示一次
                        // Both totals are shown once from the saved values rather than from the
                        // fields. Example: rentFee "2000" with timePeriod "6" gives "12000.0"; a
                        // blank value on either side leaves the total unset.
                        if (!orderDetailsVo.rentFee.isNullOrEmpty() && !orderDetailsVo.timePeriod.isNullOrEmpty()) {
                           value_tv?.let {
                               // timePeriod goes through toInt, so it must be whole-number text,
                               // while rentFee may have decimals.
                               val price = orderDetailsVo.rentFee.toDouble() * orderDetailsVo.timePeriod.toInt().toDouble()
                               val s = price.toString()
                               it.setText(s)
                           }

                        }
                    }

                    if ("总公里" == keyWord) {//总公里要显示一次
                        if (!orderDetailsVo.maxKilo.isNullOrEmpty() && !orderDetailsVo.timePeriod.isNullOrEmpty()) {
                            value_tv?.let {
                                val kilo = orderDetailsVo.maxKilo.toDouble() * orderDetailsVo.timePeriod.toInt().toDouble()
                                val s = kilo.toString()
                                it.setText(s)
                            }

                        }
                    }
                }
            }
            5 -> {
                val vale_parentView = activity.findViewById<LinearLayout>(R.id.costDetails_ll)
                val chiidCount = vale_parentView.childCount
                for (count in 0 until chiidCount) {
                    val vale_itemView: View = vale_parentView.getChildAt(count)
                    val key_tv = vale_itemView.findViewById<TextView>(R.id.key_tv)//key
                    val keyWord = key_tv.text.toString().trim()
                    val value_et = vale_itemView.findViewById<EditText>(R.id.value_et)//edt
                    //租车费用
                    if ("租车费用" == keyWord) {//租车费用
                        //单位
                        val unit_tv = vale_itemView.findViewById<TextView>(R.id.unit_tv)
                        value_et.setText(orderDetailsVo.rentFee)
                        unit_tv?.setText("元")
                    }
                }
            }

            6 -> {

                val vale_parentView = activity.findViewById<LinearLayout>(R.id.costDetails_ll)
                val chiidCount = vale_parentView.childCount
                for (count in 0 until chiidCount) {
                    val vale_itemView: View = vale_parentView.getChildAt(count)
                    val key_tv = vale_itemView.findViewById<TextView>(R.id.key_tv)//key
                    val keyWord = key_tv.text.toString().trim()
                    val value_et = vale_itemView.findViewById<EditText>(R.id.value_et)//edt
                    //租车费用
                    if ("租车费用" == keyWord) {//租车费用
                        //单位
                        val unit_tv = vale_itemView.findViewById<TextView>(R.id.unit_tv)
                        value_et.setText(orderDetailsVo.rentFee)
                        unit_tv?.setText("元")
                    }
                }
            }
        }

    }
    /**
     * 根据不同的条件 显示
     */

    //切换费用明细的箭头显示和输入框焦点
    fun detailsArr(isFocus : Boolean) {
        // With no rows there is nothing to toggle.
        val vale_parentView = activity.findViewById<LinearLayout>(R.id.costDetails_ll)
        if (vale_parentView.childCount == 0) {
            return
        }
        val vale_itemView: View = vale_parentView.getChildAt(0)
        val ima = vale_itemView.findViewById<ImageView>(R.id.arr_iamge)
        if (isFocus) {
            ima.visible()
        }else {
            ima.gone()
        }
        val chiidCount = vale_parentView.childCount
        // Each visible field in turn gets requestFocus or clearFocus; since focus moves with each
        // request, the last visible field ends up holding it.
        for (count in 0 until chiidCount) {
            val vale_itemView: View = vale_parentView.getChildAt(count)
            val value_et = vale_itemView.findViewById<EditText>(R.id.value_et)//edt
            if (value_et.isVisible()) {
                if (isFocus) {
                    value_et.requestFocus()
                }else {
                    value_et.clearFocus()
                }
            }
        }
        // Use way "4" never shows the first row's arrow, even when focus is requested.
        if (activity.mUseWay == "4") {
            ima.gone()
        }
    }
}
