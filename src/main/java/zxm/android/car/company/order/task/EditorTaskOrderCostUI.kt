/*
 * Builds and updates the price-configuration rows in the activity's costDetails_ll container for
 * an order task, picking a template list of CostItemVo rows from the activity's mUseWay.
 * addCostListItemView must run first. It copies one template into clentCostList and inflates one
 * row per item in the same order, so tryIndex, which searches clentCostList by title, also gives
 * the child index of the matching row. Later calls use that lookup to show or hide rows, fill them
 * from an OrderDetailsVo, recompute long-rent totals from typed text, and read the values back
 * into a string map. The fee-item popup returns its selection through a callback.
 */
package zxm.android.car.company.order.task

import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.core.view.forEach

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition

import zxm.android.car.R
import zxm.android.car.company.cardispatch.popu.PriceItemBottomPopup
import zxm.android.car.company.cardispatch.vo.FeeTemplateVo
import zxm.android.car.company.order.dto.CostItemVo
import zxm.android.car.company.order.vo.OrderDetailsVo
import zxm.android.car.util.gone
import zxm.android.car.util.isVisible
import zxm.android.car.util.visible

//仅仅是一个ui控制的抽取
class EditorTaskOrderCostUI(var activity:AddOrderTaskActivity) {
    /**
     * Holds the popup last created by showQ; it is null until then.
     */
    var priceAllBottomPopup: PriceItemBottomPopup? = null
    //价格配置类型 1:日租; 2:一口价;3:单接送 4:长租;
    val rizulist= mutableListOf<CostItemVo>()//日租
    //自驾日制
    val zijialist= mutableListOf<CostItemVo>()
    //单接送
    val danjiesonglist= mutableListOf<CostItemVo>()
    /**
     * Template rows for mode 4. Only this template has the computed "总费用" and "总公里" rows, which
     * rxWathOnNext and upadteUi fill.
     */
    val changzulist= mutableListOf<CostItemVo>()
    /**
     * The rows currently shown, in the same order as the children of costDetails_ll.
     * addCostListItemView fills it with the template's own CostItemVo objects, not copies, so
     * setting txt on an entry here also changes the template entry.
     */
    val clentCostList= mutableListOf<CostItemVo>()
    var mIsLimitKilo = 0
    var mMaxKilo: String? = ""
    //包含费用项
    val custFeeItemList = mutableListOf<Int>()
    //费用弹窗中选择的费用类型  数据库的 Id  自定义的id
    val selectFeeTemplateMap= hashMapOf<Int,List<FeeTemplateVo>>()
    /**
     * Fee type of the popup opened last by showQ; -1 means no popup has been opened yet.
     */
    var showQType = -1
    /**
     * Titles are compared as exact strings in tryIndex, setUnit, getData and upadteUi, so renaming
     * a title here means changing every such literal too. The third argument is the row's initial
     * txt.
     */
    init {
         rizulist.add(CostItemVo("计价方式", "请选择包含费用项", ""))
         rizulist.add(CostItemVo("包含费用项", "请选择包含费用项", ""))
         rizulist.add(CostItemVo("租车费用", "请输入租车费用", ""))
         rizulist.add(CostItemVo("是否限公里", "请输入限公里数", ""))
         rizulist.add(CostItemVo("限公里数", "请输入限公里数", ""))
         rizulist.add(CostItemVo("包含时长", "请输入包含时长", ""))
         rizulist.add(CostItemVo("接送车费用","请输入接送车费用",""))

         // Same as the day-rent rows but without the pickup fee row, so in mode 3 that row is
         // never built and tryIndex("接送车费用") returns -1.
         danjiesonglist.add(CostItemVo("计价方式", "请选择包含费用项", ""))
         danjiesonglist.add(CostItemVo("包含费用项", "请选择包含费用项", ""))
         danjiesonglist.add(CostItemVo("租车费用", "请输入租车费用", ""))
         danjiesonglist.add(CostItemVo("是否限公里", "请输入限公里数", ""))
         danjiesonglist.add(CostItemVo("限公里数", "请输入限公里数", ""))
         danjiesonglist.add(CostItemVo("包含时长", "请输入包含时长", ""))

        // Here "总费用" and "总公里" come right after the values they multiply. There is no "包含时长" row,
        // so lookups for it return -1 in mode 4.
        with(changzulist){
            add(CostItemVo("计价方式", "请选择包含费用项", ""))
            add(CostItemVo("包含费用项", "请选择包含费用项", ""))
            add(CostItemVo("租车费用", "请输入租车费用", ""))
            add(CostItemVo("总费用", "计算方式为租车费用*月份", ""))
            add(CostItemVo("是否限公里", "请输入限公里数", ""))
            add(CostItemVo("限公里数", "请输入限公里数", ""))
            add(CostItemVo("总公里", "计算方式为限公里数*月份", ""))
            add(CostItemVo("接送车费用","请输入接送车费用",""))
        }
    }
    /**
     * Rebuilds the row views from scratch. Only mUseWay 1, 3 and 4 choose a template. For any
     * other value, such as 2, clentCostList stays empty and the container is left with no rows, so
     * every tryIndex then returns -1.
     */
    fun addCostListItemView(){
        clentCostList.clear()
        when(activity.mUseWay){
            1->{
                    clentCostList.addAll(rizulist)
            }
            3->{
                clentCostList.addAll(danjiesonglist)
            }
            4->{
                    clentCostList.addAll(changzulist)
            }
        }

       // The build runs in the activity's scope, so findViewById and the inflater context refer to
       // the activity. Any exception is printed and swallowed, which can leave only the rows added
       // before it.
       activity.apply {
           try {
               // Removing the old rows first keeps child indexes equal to clentCostList indexes.
               findViewById<LinearLayout>(R.id.costDetails_ll).removeAllViews()
               for ((index,testModel) in clentCostList.withIndex()) {
                   val item: View = LayoutInflater.from(this).inflate(R.layout.add_order_item_view, null )
                   val key_tv: TextView = item.findViewById(R.id.key_tv)
                   val value_et: EditText = item.findViewById(R.id.value_et)
                   val value_tv: TextView = item.findViewById(R.id.value_tv)
                   val txt_ll: LinearLayout = item.findViewById(R.id.txt_ll)
                   val isLimitKilo_layout: LinearLayout = item.findViewById(R.id.isLimitKilo_layout)
                   val normal_item_ll: LinearLayout = item.findViewById(R.id.normal_item_ll)
                   val divideView:View = item.findViewById(R.id.line1_view)
                   // Only the last row hides its divider line; with the seven day-rent rows, row 6
                   // has none.
                   if(index == (clentCostList.size - 1)){
                       divideView.gone()
                   }else{
                       divideView.visible()
                   }
                   val key = testModel.title
                   val txt = testModel.txt
                   val hint = testModel.hint
                   key_tv.text = key
                   // Rows are built read-only. The EditText is hidden, the item's txt goes into
                   // value_tv, and the item's hint shows while txt is empty.
                   value_et.gone()
                   value_tv.visible()
                   value_tv.setHint(hint)
                   value_tv.setText(txt)
                   val arr_image = item.findViewById<ImageView>(R.id.arr_image)
                   val unit_tv: TextView = item.findViewById(R.id.unit_tv)
                   // The arrow is hidden in both branches. Only the unit label depends on the
                   // title, and it is hidden just for the "包含费用项" row.
                   if (key == "包含费用项") {
                       arr_image.gone()
                       unit_tv.gone()
                   } else {
                       arr_image.gone()
                       unit_tv.visible()
                   }
                   // setUnit leaves unit_tv untouched for titles it does not match, such as
                   // "计价方式".
                   setUnit(unit_tv, key!!)
                   showArrImge(arr_image, key!!)
                   // This runs while the row is not yet attached. For "接送车费用" it toggles the
                   // "包含时长" row, which has already been added. That works only because that row
                   // comes before it in rizulist (index 5 before 6).
                   showPickPrice(txt_ll, key)
                   //是否限公里、计价方式使用单选布局
                   if (testModel!!.title != "是否限公里" && testModel!!.title != "计价方式") {
                       // Every other title uses the plain label/value layout; "是否限公里" and "计价方式"
                       // use the two-button layout instead.
                       isLimitKilo_layout.gone()
                       normal_item_ll.visible()
                   } else {
                       isLimitKilo_layout.visible()
                       normal_item_ll.gone()
                   }
                   // The radio label is set on every row, including rows whose radio layout is
                   // hidden.
                   val isLimitKilo_tv: TextView = item.findViewById(R.id.isLimitKilo_tv)
                   isLimitKilo_tv.setText(testModel!!.title)
                   val rectric_y = item.findViewById<RadioButton>(R.id.rectric_y)
                   val rectric_n = item.findViewById<RadioButton>(R.id.rectric_n)
                   // Both buttons are disabled, so the choice is display-only; upadteUi sets which
                   // one is checked.
                   rectric_y.isEnabled = false
                   rectric_n.isEnabled = false
                   // Button captions depend on the title; rows with other titles keep the layout's
                   // own captions.
                   if (testModel!!.title == "是否限公里") {
                       rectric_y.text = "是"
                       rectric_n.text = "否"
                   }
                   if (testModel!!.title == "计价方式") {
                       rectric_y.text = "日租价"
                       rectric_n.text = "一口价"
                   }
                   // Appending in list order is what lets tryIndex results double as child
                   // indexes.
                   findViewById<LinearLayout>(R.id.costDetails_ll).addView(item)
               }
           }catch (e:Exception){
               e.printStackTrace()
           }
       }
    }

    /**
     * 是否显示接送价格
     */
    fun showPickPrice(){
        // Reapplies the pickup-fee visibility rule to the built row, reading lectricDoor_y's
        // current state. It does nothing when the current template has no "接送车费用" row, as in mode
        // 3.
        val pickIndex = tryIndex("接送车费用")
        if(pickIndex != -1){
            val childAt = activity.findViewById<LinearLayout>(R.id.costDetails_ll).getChildAt(pickIndex)
            if(childAt != null){
                val txt_ll : LinearLayout = childAt.findViewById(R.id.txt_ll)
                showPickPrice(txt_ll,"接送车费用")
            }
        }
    }

    /**
     * Hides the whole "计价方式" row, radio buttons included. No method here shows it again; only a
     * rebuild by addCostListItemView inflates a fresh row.
     */
    fun himtJiJia(){
        val jijiaIndex = tryIndex("计价方式")
        if(jijiaIndex != -1){
            val childAt = activity.findViewById<LinearLayout>(R.id.costDetails_ll).getChildAt(jijiaIndex)
            if(childAt != null){
                childAt.gone()
            }
        }
    }
    /**
     * 日租或长租时，按 lectricDoor_y 的选中状态显示接送车费用及包含时长
     */
    private fun showPickPrice(txt_ll : LinearLayout , key : String) {
        // Other keys and other modes pass through unchanged, so callers may pass any row. The
        // activity layout must contain lectricDoor_y. Mode 4 has no "包含时长" row, so timeIndex is -1
        // there and only txt_ll toggles.
        val lectricDoor_y = activity.findViewById<RadioButton>(R.id.lectricDoor_y)
        val lectricDoorChecked = lectricDoor_y.isChecked
        val timeIndex = tryIndex("包含时长")
        if ((activity.mUseWay == 1 || activity.mUseWay == 4)) {
            if(key == "接送车费用"){
                if(lectricDoorChecked){
                    txt_ll.visible()
                    if(timeIndex != -1){
                        val childAt = activity.findViewById<LinearLayout>(R.id.costDetails_ll).getChildAt(timeIndex)
                        childAt.visible()
                    }
                }else{
                    txt_ll.gone()
                    if(timeIndex != -1){
                        val childAt = activity.findViewById<LinearLayout>(R.id.costDetails_ll).getChildAt(timeIndex)
                        childAt.gone()
                    }
                }
            }
        }
    }

    /**
     * 设置单位
     */
    private fun setUnit(unit_tv: TextView?, key: String) {
        // The checks are independent ifs, and at most one matches for a given key and mode. "限公里数"
        // gives "公里/月" in mode 4 and "公里/天" in every other mode. "租车费用" gives "元/天" in modes 1, 2
        // and 3 and "元/月" in mode 4, though upadteUi may overwrite it later.
        if ((activity.mUseWay == 1 || activity.mUseWay == 2) && key == "租车费用") {
            unit_tv!!.setText("元/天")
        }
        if (activity.mUseWay == 3 && key == "租车费用") {
            unit_tv!!.setText("元/天")
        }
        if (activity.mUseWay == 4 && key == "租车费用") {
            unit_tv!!.setText("元/月")
        }
        if (activity.mUseWay == 4 && key == "限公里数") {
            unit_tv!!.setText("公里/月")
        } else if (activity.mUseWay != 4 && key == "限公里数") {
            unit_tv!!.setText("公里/天")
        }
        if (key == "包含时长") {
            unit_tv!!.setText("小时/天")
        }
        if (key == "总公里") {
            unit_tv!!.setText("公里")
        }
        if (key == "总费用") {
            unit_tv!!.setText("元")
        }
        if (key == "接送车费用") {
            unit_tv!!.setText("元")
        }
    }

    /**
     * Hides the arrow only for the "包含费用项" row in mode 4. addCostListItemView has already hidden
     * every arrow, so as called there this leaves the views unchanged.
     */
    private fun showArrImge(arr_image: ImageView?, key: String) {
        if (activity.mUseWay == 4 && key == "包含费用项") {
            arr_image!!.gone()
        }
    }

    /**
     * 对金额的输入和格式进行判断.
     * @param edt EditText
     */
    fun judgeNumber(edt: Editable) {
        // Trims the amount in place to at most five digits before the point and two after it. Each
        // call removes at most one character, so several extra characters are trimmed one per
        // call.
        val iTextLength = 2 // 小数点后输入最大位数
        val temp = edt.toString()
        val posDot = temp.indexOf(".") //截取.的索引

        // posDot is -1 when there is no point and 0 when the text starts with one; both cases take
        // this branch.
        if (posDot <= 0) { //小数点前,没有小数点的情况
            if (posDot == 0) { //第一位为.改为0.
                // A zero is put in front, so ".5" becomes "0.5".
                edt.insert(0, "0")
                return
            }
            // Without a point, "123456" has length 6, so the character at index 5 is removed,
            // giving "12345".
            if (temp.length <= 5) { //小数点前最大位数5个
                return
            }
            edt.delete(5, 6)
            return
        }
        // With a point, the sixth integer digit is removed: "123456.7" has posDot 6 and becomes
        // "12345.7".
        if (posDot > 5) { //有小数点时小数点前也最多5位
            edt.delete(5, 6)
            return
        }

        // Counts the digits after the point and drops the third one. "12.345" has posDot 2 and
        // three decimals, so index 5 is removed, giving "12.34".
        if ((temp.length - posDot - 1) > iTextLength) { //小数点后
            edt.delete(posDot + iTextLength + 1, posDot + iTextLength + 2)
        }
    }

    /**
     * rxWathOnNext
     */
    fun rxWathOnNext(costItemVo: CostItemVo, charSequence: CharSequence, title: String, costDetails_ll: LinearLayout) {
        costItemVo.txt = charSequence.toString()
        val type = activity.mUseWay
        val rent_time_et = activity.findViewById<EditText>(R.id.rent_time_et)
        val timePeriod = rent_time_et.text.toString().trim()
        //计算总费用
        if (type == 4 && title == "租车费用") {
            if (timePeriod.length > 0) {
                //如果时间也不为空。自动计算
                val formula =
                        if (costItemVo.txt.length > 0) (costItemVo.txt.toDouble() * timePeriod.toDouble()).toString()
                        else "计算方式为租车费用*月份"
                // A fee of "3000" with a period of "6" shows "18000.0", Double's own string form.
                // An empty fee yields the hint text itself, which is used below as a marker to
                // clear the total and show the hint.
                val rentFeeIndex = tryIndex("总费用")
                if (rentFeeIndex != -1) {
                    val childAt = costDetails_ll.getChildAt(rentFeeIndex)
                    if (childAt != null) {
                        if ("计算方式为租车费用*月份" == formula) {
                            val value_tv : TextView = childAt.findViewById(R.id.value_tv)
                            value_tv.setText("")
                            val value_tv1 : TextView = childAt.findViewById(R.id.value_tv)
                            value_tv1.setHint(formula)
                        } else {
                            val value_tv : TextView = childAt.findViewById(R.id.value_tv)
                            value_tv.setText(formula)
                        }
                    }
                }
            }
        }
        // Same computation for kilometres: "200" over a period of "6" shows "1200.0" in the "总公里"
        // row.
        if (type == 4 && title == "限公里数") {
            if (timePeriod.length > 0) {
                //如果时间也不为空。自动计算
                val formula =
                        if (costItemVo.txt.length > 0) (costItemVo.txt.toDouble() * timePeriod.toDouble()).toString()
                        else "计算方式为限公里数*月份"
                val totalKiloIndex = tryIndex("总公里")
                if (totalKiloIndex != -1) {
                    val childAt = costDetails_ll.getChildAt(totalKiloIndex)
                    if (childAt != null) {
                        if ("计算方式为限公里数*月份" == formula) {
                            val value_tv : TextView = childAt.findViewById(R.id.value_tv)
                            value_tv.setText("")
                            val value_tv1 : TextView = childAt.findViewById(R.id.value_tv)
                            value_tv1.setHint(formula)
                        } else {
                            val value_tv : TextView = childAt.findViewById(R.id.value_tv)
                            value_tv.setText(formula)
                        }
                    }
                }
            }
        }
    }

    /**
     * rxWathOnNext
     * timePeriod  月份的时候 使用
     */
    fun rxWathOnNext(timePeriod: Int) {
        // Recomputes both long-rent totals when the period changes, in mode 4 only. A period of 0
        // clears both totals back to their hints. Otherwise each total is its base value times the
        // period; it is left unchanged when the base is empty or either row is missing. The base
        // is read from the row's value_et, not from value_tv.
        if (activity.mUseWay == 4) {
            //计算时间段
            val rentFeeIndex = tryIndex("租车费用")
            val totalFeeIndex = tryIndex("总费用")
            val limitKiloIndex = tryIndex("限公里数")
            val totalKiloIndex = tryIndex("总公里")
            if (timePeriod == 0) {
                if (totalFeeIndex !=-1) {
                    val childAt = activity.findViewById<LinearLayout>(R.id.costDetails_ll).getChildAt(totalFeeIndex)
                    if (childAt != null) {
                        val value_tv : TextView = childAt.findViewById(R.id.value_tv)
                        value_tv.setText("")
                        val value_tv1 : TextView = childAt.findViewById(R.id.value_tv)
                        value_tv1.setHint("计算方式为租车费用*月份")
                    }
                }
                if (totalKiloIndex != -1) {
                    val childAt = activity.findViewById<LinearLayout>(R.id.costDetails_ll).getChildAt(totalKiloIndex)
                    if (childAt != null) {
                        val value_tv : TextView = childAt.findViewById(R.id.value_tv)
                        value_tv.setText("")
                        val value_tv1 : TextView = childAt.findViewById(R.id.value_tv)
                        value_tv1.setHint("计算方式为限公里数*月份")
                    }
                }
            } else {
                if (rentFeeIndex !=-1 && totalFeeIndex != -1) {
                    val childAt = activity.findViewById<LinearLayout>(R.id.costDetails_ll).getChildAt(rentFeeIndex)
                    if (childAt != null) {
                        val rent_fee_et : EditText = childAt.findViewById(R.id.value_et)
                        val rentFee: String = rent_fee_et.text.toString()
                        if (rentFee.length > 0) {
                            // A fee of "1500" and a period of 4 give "6000.0". Double.valueOf
                            // throws NumberFormatException if the text is not a number.
                            val formula = java.lang.Double.valueOf(rentFee) * timePeriod
                            val childAt1 = activity.findViewById<LinearLayout>(R.id.costDetails_ll).getChildAt(totalFeeIndex)
                            if (childAt1 != null) {
                                val value_tv : TextView = childAt1.findViewById(R.id.value_tv)
                                value_tv.setText(formula.toString())
                            }
                        }
                    }
                }
                // The kilometre total follows the same rule, based on the "限公里数" row.
                if (limitKiloIndex !=-1 && totalKiloIndex != -1) {
                    val childAt = activity.findViewById<LinearLayout>(R.id.costDetails_ll).getChildAt(limitKiloIndex)
                    if (childAt != null) {
                        val rent_fee_et : EditText = childAt.findViewById(R.id.value_et)
                        val rentFee: String = rent_fee_et.text.toString()
                        if (rentFee.length > 0) {
                            val formula = java.lang.Double.valueOf(rentFee) * timePeriod
                            val childAt1 = activity.findViewById<LinearLayout>(R.id.costDetails_ll).getChildAt(totalKiloIndex)
                            if (childAt1 != null) {
                                val value_tv : TextView = childAt1.findViewById(R.id.value_tv)
                                value_tv.setText(formula.toString())
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * showQ
     */
    private fun showQ(tempType: Int, unEditor: Boolean, fundName: String) {
        // The popup is never shown in mode 4. The type is stored in this class's showQType before
        // the popup is built. The callback in createAllPricePopu reads the activity's showQType,
        // not this one.
        if (activity.mUseWay == 4) {
            return
        }
        showQType = tempType
        priceAllBottomPopup = createAllPricePopu(fundName, tempType, unEditor)
        // The bottom sheet can be dragged, closes with the back key and adds a status bar shadow.
        XPopup.Builder(activity)
            .popupPosition(PopupPosition.Bottom)
            .hasStatusBarShadow(true) //启用状态栏阴影
            .enableDrag(true)
            .dismissOnBackPressed(true)
            .asCustom(priceAllBottomPopup)
            .show()
    }


    /**
     *
     * 筛选选项 我包含的费用
     */
    private fun createAllPricePopu(title: String, tempType: Int, unEditor: Boolean): PriceItemBottomPopup { //显示的费用fee
        // This local shadows the class property, so activity here is the AddOrderTaskActivity. The
        // callback's selectFeeTemplateMap and showQType, and the priceAllBottomPopup assignment
        // below, all refer to the activity's members, not to the same-named properties of this
        // class.
        val activity = this.activity
        val popup = PriceItemBottomPopup(title, tempType, object : PriceItemBottomPopup.Call {
            //我的包含费用
            override fun call(selectMap: HashMap<String, String>) {
                // An empty selection returns without touching the map, so an earlier selection for
                // that type stays. A non-empty selection replaces it.
                if (!selectMap.isEmpty()) {
                    val selectItemlist =
                            mutableListOf<FeeTemplateVo>()
                    for ((key, value) in selectMap) {
                        val feeTemplateVo = FeeTemplateVo()
                        // Map keys must be integer strings, since toInt throws
                        // NumberFormatException otherwise. Every built item is marked selected
                        // with 1.
                        feeTemplateVo.itemId = key.toInt() //费用编码
                        feeTemplateVo.itemName = value //费用名
                        feeTemplateVo.isSelected = 1
                        selectItemlist.add(feeTemplateVo)
                    }
                    val selectFeeTemplateMap = activity.selectFeeTemplateMap
                    selectFeeTemplateMap[activity.showQType] = selectItemlist
                }
            }
        }, activity, unEditor)
        activity.priceAllBottomPopup = popup
        return popup
    }

    /**
     * One map instance is reused by every getData call and cleared at its start, so a map returned
     * earlier changes when getData runs again.
     */
    val parame: MutableMap<String, String> = hashMapOf()
    /**
     * Reads each row's trimmed value_et text under a request key chosen by title, only for rows
     * whose key_tv passes isVisible. Mode 1 gives rentFee, maxKilo, maxTime and pickFee; modes 2
     * and 4 give rentFee, maxKilo and pickFee; mode 3 gives rentFee, maxKilo and maxTime. Any
     * other mode returns an empty map. A title missing from the built rows adds no key.
     */
    fun getData(): Map<String, String> { //获取价格配置布局内输入框数据
        parame.clear()
        when (activity.mUseWay) {
            1->{
                // If two rows shared a title, the later row's value would overwrite the earlier
                // one.
                activity.findViewById<LinearLayout>(R.id.costDetails_ll).forEach {
                    val key_tv = it.findViewById<TextView>(R.id.key_tv)
                    val key = key_tv.text.toString().trim()
                    val value_et  = it.findViewById<EditText>(R.id.value_et)
                    val rentFee = value_et.text.toString().trim()
                    if(key == "租车费用" && key_tv.isVisible()){
                        parame.put("rentFee",rentFee)
                    }
                    if(key == "限公里数" && key_tv.isVisible()){
                        parame.put("maxKilo",rentFee)
                    }
                    if(key == "包含时长" && key_tv.isVisible()){
                        parame.put("maxTime",rentFee)
                    }
                    if(key == "接送车费用" && key_tv.isVisible()){
                        parame.put("pickFee",rentFee)
                    }
                }
            }
            2->{
                activity.findViewById<LinearLayout>(R.id.costDetails_ll).forEach {
                    val key_tv = it.findViewById<TextView>(R.id.key_tv)
                    val key = key_tv.text.toString().trim()
                    val value_et  = it.findViewById<EditText>(R.id.value_et)
                    val rentFee = value_et.text.toString().trim()
                    if(key == "租车费用" && key_tv.isVisible()){
                        parame.put("rentFee",rentFee)
                    }
                    if(key == "限公里数" && key_tv.isVisible()){
                        parame.put("maxKilo",rentFee)
                    }
                    if(key == "接送车费用" && key_tv.isVisible()){
                        parame.put("pickFee",rentFee)
                    }
                }
            }
            3->{
                activity.findViewById<LinearLayout>(R.id.costDetails_ll).forEach {
                    val key_tv = it.findViewById<TextView>(R.id.key_tv)
                    val key = key_tv.text.toString().trim()
                    val value_et  = it.findViewById<EditText>(R.id.value_et)
                    val rentFee = value_et.text.toString().trim()
                    if(key == "租车费用" && key_tv.isVisible()){
                        parame.put("rentFee",rentFee)
                    }
                    if(key == "限公里数" && key_tv.isVisible()){
                        parame.put("maxKilo",rentFee)
                    }
                    if(key == "包含时长" && key_tv.isVisible()){
                        parame.put("maxTime",rentFee)
                    }
                }
            }
            4->{

                activity.findViewById<LinearLayout>(R.id.costDetails_ll).forEach {
                    val key_tv = it.findViewById<TextView>(R.id.key_tv)
                    val key = key_tv.text.toString().trim()
                    val value_et  = it.findViewById<EditText>(R.id.value_et)
                    val rentFee = value_et.text.toString().trim()
                    if(key == "租车费用" && key_tv.isVisible()){
                        parame.put("rentFee",rentFee)
                    }
                    if(key == "限公里数" && key_tv.isVisible()){
                        parame.put("maxKilo",rentFee)
                    }
                    if(key == "接送车费用" && key_tv.isVisible()){
                        parame.put("pickFee",rentFee)
                    }
                }
            }
        }
        return parame
    }

    /**
     * updateUi
     */
    fun upadteUi(orderDetailsVo: OrderDetailsVo){
        // Fills the built rows from a loaded order, so addCostListItemView must already have run.
        // It first hides the first row's arrow and clears focus. Then it fills the included fee
        // names and the per-mode values, sets the visibility of the time and kilometre rows, and
        // sets the radio states and the rent unit.
        this@EditorTaskOrderCostUI.detailsArr(false)

            //包含费用项
            val custItemDefineList = orderDetailsVo.itemDefineList
            // The names are joined with commas and the trailing comma is cut off, so items "A" and
            // "B" give "A,B". A null or empty list leaves the row as it was.
            if (custItemDefineList != null && custItemDefineList.isNotEmpty()) {
                val builder = StringBuilder()
                for (packItem in custItemDefineList) {
                    builder.append(packItem.itemName).append(",")
                }
                val msg = builder.toString().substring(0, builder.toString().length - 1)
                // Index 1 is fixed here rather than found by tryIndex. Every template puts "包含费用项"
                // second, so row 1 and clentCostList[1] are that entry.
                if(clentCostList.isNotEmpty()) {
                    clentCostList.get(1).txt = msg
                    //更新显示ui
                    val childAt = activity.findViewById<LinearLayout>(R.id.costDetails_ll).getChildAt(1)
                    if (childAt != null) {
                        val value_tv: TextView = childAt.findViewById(R.id.value_tv)
                        value_tv.text = msg
                    }
                }
            }

            // The branch follows the order's useWay, while the rows were built from the activity's
            // mUseWay; titles missing from the built rows never match. Values go into value_tv,
            // the visible read-only text.
            when (orderDetailsVo.useWay) {
                1->{
                    activity.findViewById<LinearLayout>(R.id.costDetails_ll).forEach {
                        val key_tv = it.findViewById<TextView>(R.id.key_tv)
                        val key = key_tv.text.toString().trim()
                        val value_et  = it.findViewById<TextView>(R.id.value_tv)
                        if(key == "租车费用" ){
                            value_et.text = orderDetailsVo.rentFee
                        }
                        if(key == "限公里数" ){
                            value_et.text = orderDetailsVo.maxKilo
                        }
                        if(key == "包含时长" ){
                            value_et.text = orderDetailsVo.maxTime
                        }
                        if(key == "接送车费用" ){
                            value_et.text = orderDetailsVo.pickFee
                        }
                    }
                }
                2->{
                    activity.findViewById<LinearLayout>(R.id.costDetails_ll).forEach {
                        val key_tv = it.findViewById<TextView>(R.id.key_tv)
                        val key = key_tv.text.toString().trim()
                        val value_et  = it.findViewById<TextView>(R.id.value_tv)
                        if(key == "租车费用" ){
                            value_et.text = orderDetailsVo.rentFee
                        }
                        if(key == "限公里数" ){
                            value_et.text = orderDetailsVo.maxKilo
                        }
                        if(key == "接送车费用" ){
                            value_et.text = orderDetailsVo.pickFee
                        }
                    }
                }
                3->{
                    activity.findViewById<LinearLayout>(R.id.costDetails_ll).forEach {
                        val key_tv = it.findViewById<TextView>(R.id.key_tv)
                        val key = key_tv.text.toString().trim()
                        val value_et  = it.findViewById<TextView>(R.id.value_tv)
                        if(key == "租车费用" ){
                            value_et.text = orderDetailsVo.rentFee
                        }
                        if(key == "限公里数" ){
                            value_et.text = orderDetailsVo.maxKilo
                        }
                        if(key == "包含时长" ){
                            value_et.text = orderDetailsVo.maxTime
                        }
                    }
                }
                4->{
                    activity.findViewById<LinearLayout>(R.id.costDetails_ll).forEach {
                        val key_tv = it.findViewById<TextView>(R.id.key_tv)
                        val key = key_tv.text.toString().trim()
                        val value_et  = it.findViewById<TextView>(R.id.value_tv)
                        if(key == "租车费用" ){
                            value_et.text = orderDetailsVo.rentFee
                        }
                        if(key == "限公里数" ){
                            value_et.text = orderDetailsVo.maxKilo
                        }
                        if(key == "接送车费用" ){
                            value_et.text = orderDetailsVo.pickFee
                        }
                        if(key == "总费用" ){
                            // The total is recomputed, not stored: rentFee "2000" with timePeriod
                            // "3" gives "6000.0". timePeriod is parsed with toInt, so it must be
                            // whole-number text such as "3", not "3.0"; otherwise
                            // NumberFormatException is thrown.
                            if(!orderDetailsVo.rentFee.isNullOrEmpty() && !orderDetailsVo.timePeriod.isNullOrEmpty()){
                                val rentFee = orderDetailsVo.rentFee!!.toDouble() * orderDetailsVo.timePeriod!!.toInt()
                                value_et.text = rentFee.toString()
                            }

                        }
                        if(key == "总公里" ){
                            if(!orderDetailsVo.maxKilo.isNullOrEmpty() && !orderDetailsVo.timePeriod.isNullOrEmpty()){
                                // Same rule for kilometres: maxKilo "300" over timePeriod "3"
                                // shows "900.0".
                                val maxKilos = orderDetailsVo.maxKilo!!.toDouble() * orderDetailsVo.timePeriod!!.toInt()
                                value_et.text = maxKilos.toString()
                            }
                        }
                    }
                }
            }

        // driveServiceType 1 hides the whole "包含时长" row and 2 shows it. Any other value leaves the
        // row as the build or showPickPrice set it.
        if(orderDetailsVo.driveServiceType == 1){
            //包含时长收起
            val timeIndex = tryIndex("包含时长")
            if(timeIndex != -1){
                val childAt = activity.findViewById<LinearLayout>(R.id.costDetails_ll).getChildAt(timeIndex)
                if(childAt != null){
                    childAt.gone()
                }
            }
        }
        if(orderDetailsVo.driveServiceType == 2){
            val timeInex = tryIndex("包含时长")
            if(timeInex != -1){
                val childAt = activity.findViewById<LinearLayout>(R.id.costDetails_ll).getChildAt(timeInex)
                if(childAt != null){
                    childAt.visible()
                }
            }
        }


        // The radio buttons are disabled again after being checked, so they stay display-only.
        val limitIndex = tryIndex("是否限公里")
        if(limitIndex != -1){
            val childAt = activity.findViewById<LinearLayout>(R.id.costDetails_ll).getChildAt(limitIndex)
            val rectric_y : RadioButton = childAt.findViewById(R.id.rectric_y)
            val rectric_n : RadioButton = childAt.findViewById(R.id.rectric_n)
            // isLimitKilo 1 checks the "是" button and shows the inner content of the "限公里数" and
            // "总公里" rows. Any other value checks "否" and hides that content and those rows'
            // divider lines. Only normal_item_ll is toggled; the row views stay attached.
            if (orderDetailsVo.isLimitKilo == 1) {
                //选中
                rectric_y.isChecked = true
                rectric_n.isChecked = false
                rectric_y.isEnabled = false
                rectric_n.isEnabled = false
                //限公里数
                val limitKilo = tryIndex("限公里数")
                if(limitKilo !=-1){
                    val childAt = activity.findViewById<LinearLayout>(R.id.costDetails_ll).getChildAt(limitKilo)
                    val normal_item_ll : LinearLayout = childAt.findViewById(R.id.normal_item_ll)
                    normal_item_ll.visible()
                    val value_tv: TextView = childAt.findViewById(R.id.value_tv)
                    value_tv.text = orderDetailsVo.maxKilo
                }

                //总公里
                val maxKiloIndex = tryIndex("总公里")
                if(maxKiloIndex !=-1){
                    val childAt = activity.findViewById<LinearLayout>(R.id.costDetails_ll).getChildAt(maxKiloIndex)
                    val normal_item_ll : LinearLayout = childAt.findViewById(R.id.normal_item_ll)
                    normal_item_ll.visible()
                    val mileageLine : View = childAt.findViewById(R.id.line1_view)
                    mileageLine.visible()
                }
            } else {
                //非选中
                rectric_y.isChecked = false
                rectric_n.isChecked = true
                rectric_y.isEnabled = false
                rectric_n.isEnabled = false
                //限公里数
                val limitKilo = tryIndex("限公里数")
                if(limitKilo !=-1){
                    val childAt = activity.findViewById<LinearLayout>(R.id.costDetails_ll).getChildAt(limitKilo)
                    val normal_item_ll : LinearLayout = childAt.findViewById(R.id.normal_item_ll)
                    normal_item_ll.gone()
                    val mileageLine : View = childAt.findViewById(R.id.line1_view)
                    mileageLine.gone()
                }

                //总公里
                val maxKiloIndex = tryIndex("总公里")
                if(maxKiloIndex !=-1){
                    val childAt = activity.findViewById<LinearLayout>(R.id.costDetails_ll).getChildAt(maxKiloIndex)
                    val normal_item_ll : LinearLayout = childAt.findViewById(R.id.normal_item_ll)
                    normal_item_ll.gone()
                    val mileageLine : View = childAt.findViewById(R.id.line1_view)
                    mileageLine.gone()
                }
            }
        }

        // priceType 1 checks the first button, captioned "日租价" at build time; any other value
        // checks the second, "一口价".
        val jijiaIndex = tryIndex("计价方式")
        if(jijiaIndex != -1){
            val childAt = activity.findViewById<LinearLayout>(R.id.costDetails_ll).getChildAt(jijiaIndex)
            val rectric_y : RadioButton = childAt.findViewById(R.id.rectric_y)
            val rectric_n : RadioButton = childAt.findViewById(R.id.rectric_n)
            if (orderDetailsVo.priceType == 1) {
                rectric_y.isChecked = true
                rectric_n.isChecked = false
            } else {
                rectric_y.isChecked = false
                rectric_n.isChecked = true
            }
        }
        val rentIndex = tryIndex("租车费用")
        if(rentIndex != -1){
            val unit_tv: TextView =  activity.findViewById<LinearLayout>(R.id.costDetails_ll).getChildAt(rentIndex).findViewById(R.id.unit_tv)
            // For modes 1 and 3, this overrides the unit set when rows were built. It shows "元"
            // when the price type is not 1.
            if (orderDetailsVo.useWay == 1 || orderDetailsVo.useWay == 3) {
                if (orderDetailsVo.priceType == 1) {
                    unit_tv.setText("元/天")
                } else {
                    unit_tv.setText("元")
                }
            } else if (orderDetailsVo.useWay == 4) {
                unit_tv.setText("元/月")
            }
        }
    }

    /**
     * With b true, the first row's arrow is shown and each visible value_et requests focus in
     * turn, so the last one to ask keeps it. With b false, the arrow is hidden and focus is
     * cleared. Nothing happens when no rows are built.
     */
    fun detailsArr(b:Boolean){
        if(activity.findViewById<LinearLayout>(R.id.costDetails_ll).childCount == 0){
            return
        }
        val first : ImageView = activity.findViewById<LinearLayout>(R.id.costDetails_ll).getChildAt(0).findViewById(R.id.arr_image)
        if(b){
            first.visible()
        }else{
            first.gone()
        }
        activity.findViewById<LinearLayout>(R.id.costDetails_ll).forEach { view ->
            val value_et = view.findViewById<EditText>(R.id.value_et)
            if(value_et.isVisible()){
                if(b){
                    value_et.requestFocus()
                }else{
                    value_et.clearFocus()
                }
            }
        }
        //当 用车方式为长租时 隐藏
        if(activity.mUseWay == 4){
            // Mode 4 never shows the arrow, whatever b is.
            first.gone()
        }
    }

    /**
     * Linear search that returns the first match, or -1 when the title is absent, for example
     * "总费用" outside mode 4. The result is also the child index in costDetails_ll, but only after
     * addCostListItemView has built rows from the current clentCostList.
     */
    fun tryIndex(title : String): Int{
        for((index,item) in clentCostList.withIndex()){
            if(item.title == title){
                return index
            }
        }
        return -1
    }
}
