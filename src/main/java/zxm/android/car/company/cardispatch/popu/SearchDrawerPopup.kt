/*
 * Provides a right-hand drawer of car filters for the dispatch screen: time range, seat range and
 * counts, series, brand, level, colour, body type and configuration. When the popup is created,
 * initView wires the buttons and then fills each QMUIFloatLayout with tag views built from lists
 * held by CardispatchActivity or stored in Hawk. In most filter groups, child 0 is a synthetic
 * "全部" entry that selects or clears the whole group, and the other tags keep it in step. Selection
 * lives only in each tag TextView's isSelected flag, and its id lives in the view's tag. Reset and
 * confirm read those flags back, build a key/value map and pass it to the registered
 * ConfirmCallBack, using mode 1 for reset and 2 for confirm.
 */
package zxm.android.car.company.cardispatch.popu

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.DrawerPopupView
import com.lxj.xpopup.enums.PopupPosition
import com.orhanobut.hawk.Hawk
import com.qmuiteam.qmui.widget.QMUIFloatLayout

import vn.luongvo.widget.iosswitchview.SwitchView

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.car.DictGroupVo
import zxm.android.car.company.cardispatch.CarBrandActivity2
import zxm.android.car.company.cardispatch.newfragment.CardispatchActivity
import zxm.android.car.company.cardispatch.vo.ItemTypeVo
import zxm.android.car.company.cardispatch.vo.OwnSeriesVo
import zxm.android.car.company.order.dialog.CalendarBottomPopup
import zxm.android.car.model.vo.CarBrandVo
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.util.ScreenUtil
import zxm.view.CustomDrawableSizeRadioButton

// 抽屉筛选 被废弃了
@Deprecated("改版不用了")
class SearchDrawerPopup(var context: SyBaseActivity) : DrawerPopupView(context) {
    /**
     * Receives the filter map. It stays null until setCallBack is called, and while it is null,
     * confirm builds no map and only closes the drawer.
     */
    var confirmCallBack: ConfirmCallBack? = null

    /**
     * Holds the last date text picked in the calendar popup. Both time fields share it, so a
     * picker opened for the end time starts from whatever was picked last, even if that was the
     * start time.
     */
    var oldTime: String = ""
    var latitude = ""//纬度
    var longitude = ""//经度

    /**
     * initView calls findViewById on the layout that getImplLayoutId names, so it runs only after
     * super.onCreate() has put that content in place.
     */
    override fun onCreate() {
        super.onCreate()
        initView()
    }

    /**
     * Wires the click handlers first and then populates the float layouts. The handlers look up
     * their children when clicked, so the tags added later are still seen.
     */
    private fun initView() {
        // Both time fields open the same calendar picker, which writes the chosen string straight
        // back into the tapped TextView.
        findViewById<TextView>(R.id.startTime_tv).setOnClickListener { v ->
            showTimePopu(v as TextView)
        }
        findViewById<TextView>(R.id.endTime_tv).setOnClickListener { v ->
            showTimePopu(v as TextView)
        }
        // Reset puts the widgets back to their defaults and reports mode 1 to the callback, but it
        // leaves the drawer open.
        findViewById<TextView>(R.id.reset_tv).setOnClickListener {
            //重置所有数
            val map: MutableMap<String, Any> = HashMap()

            //重置时间
            findViewById<TextView>(R.id.startTime_tv).text = ""
            // Cleared times are what confirm tests with isEmpty when the owner switch is on. The
            // start seat then goes back to 5 and the end seat is left blank.
            findViewById<TextView>(R.id.endTime_tv).text = ""
            //重置数量

            findViewById<EditText>(R.id.startSeat_et).setText("5")
            findViewById<EditText>(R.id.endSeat_et).setText("")


            //重置工单类型
            findViewById<SwitchView>(R.id.switchview).setChecked(false)
            // Hidden here as well, to match the switch, which reset always leaves off.
            findViewById<LinearLayout>(R.id.time_layout).gone()
            // This is the only key the reset map carries, so the receiver gets isShowOwn=false and
            // mode 1 and nothing else.
            map["isShowOwn"] = false
            //重置品牌选择
            for (i in 0 until findViewById<QMUIFloatLayout>(R.id.carSeriesLayout)
                    .childCount) {
                // Every child is deselected, including the "全部" tag at index 0. The brand tags are
                // cleared here as well, even though confirm never reads brandLayout.
                val view: View =
                    findViewById<QMUIFloatLayout>(R.id.carSeriesLayout).getChildAt(i)
                val tvAttrTag = view.findViewById<TextView>(R.id.tv_attr_tag)
                tvAttrTag.isSelected = false
            }
            for (i in 0 until findViewById<QMUIFloatLayout>(R.id.brandLayout)
                    .childCount) {
                val view: View =
                    findViewById<QMUIFloatLayout>(R.id.brandLayout).getChildAt(i)
                val tvAttrTag = view.findViewById<TextView>(R.id.tv_attr_tag)
                tvAttrTag.isSelected = false
            }
            //重置车级别
            for (i in 0 until findViewById<QMUIFloatLayout>(R.id.carLevelLayout)
                    .childCount) {
                val view: View =
                    findViewById<QMUIFloatLayout>(R.id.carLevelLayout).getChildAt(i)
                val tvAttrTag = view.findViewById<TextView>(R.id.tv_attr_tag)
                tvAttrTag.isSelected = false
            }
            //重置颜色
            for (i in 0 until findViewById<QMUIFloatLayout>(R.id.colorLayout)
                    .childCount) {
                val view: View =
                    findViewById<QMUIFloatLayout>(R.id.colorLayout).getChildAt(i)
                val tvAttrTag = view.findViewById<TextView>(R.id.tv_attr_tag)
                tvAttrTag.isSelected = false
            }
            //重置座位数
            for (i in 0 until findViewById<QMUIFloatLayout>(R.id.seatLayout)
                    .childCount) {
                val view: View =
                    findViewById<QMUIFloatLayout>(R.id.seatLayout).getChildAt(i)
                val tvAttrTag = view.findViewById<TextView>(R.id.tv_attr_tag)
                tvAttrTag.isSelected = false
            }
            //重置车型
            for (i in 0 until findViewById<QMUIFloatLayout>(R.id.car_models_fl)
                    .childCount) {
                val view: View =
                    findViewById<QMUIFloatLayout>(R.id.car_models_fl).getChildAt(i)
                val tvAttrTag = view.findViewById<TextView>(R.id.tv_attr_tag)
                tvAttrTag.isSelected = false
            }

            //重置车级别
            for (i in 0 until findViewById<QMUIFloatLayout>(R.id.carLevelLayout)
                    .childCount) {
                val view: View =
                    findViewById<QMUIFloatLayout>(R.id.carLevelLayout).getChildAt(i)
                val tvAttrTag = view.findViewById<TextView>(R.id.tv_attr_tag)
                tvAttrTag.isSelected = false
            }
            //重置配置
            for (i in 0 until findViewById<QMUIFloatLayout>(R.id.configurationLayout)
                    .childCount) {
                val view: View =
                    findViewById<QMUIFloatLayout>(R.id.configurationLayout).getChildAt(
                        i
                    )
                val tvAttrTag = view.findViewById<TextView>(R.id.tv_attr_tag)
                tvAttrTag.isSelected = false
            }
            // The callback is invoked after all widgets are cleared, so the host can react to a
            // state that is already blank.
            if (confirmCallBack != null) {
                confirmCallBack!!.onConfirm(map, 1)
            }
            // Returns the scrolled content to its top so the cleared form is seen from the first
            // filter.
            findViewById<NestedScrollView>(R.id.scrollView).smoothScrollTo(0,0)
        }
        // Confirm collects the current selections into a map, sends it with mode 2, and then
        // closes the drawer.
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            val map: MutableMap<String, Any> = HashMap()

            // With no callback set, none of the checks below run, and the drawer is dismissed with
            // nothing reported.
            if (confirmCallBack != null) {
                val startseat = findViewById<EditText>(R.id.startSeat_et).text.toString()
                val endseat = findViewById<EditText>(R.id.endSeat_et).text.toString()
                // The seat bounds are passed as raw EditText text, so they may be empty or
                // non-numeric; no conversion happens here.
                map["startSeat"] = startseat
                map["endSeat"] = endseat

                //车主叫车
                map["isShowOwn"] = findViewById<SwitchView>(R.id.switchview).isChecked

                // When the owner switch is on, both dates are required. A missing one shows a
                // toast and returns from the listener before dismiss(), so the drawer stays open
                // for correction.
                if (findViewById<SwitchView>(R.id.switchview).isChecked) {
                    val startTime = findViewById<TextView>(R.id.startTime_tv).text.trim()
                    val endTime = findViewById<TextView>(R.id.endTime_tv).text.trim()

                    if (startTime.isEmpty()) {
                        ToastUtils.show("请选择开始时间")
                        return@setOnClickListener
                    } else if (endTime.isEmpty()) {
                        ToastUtils.show("请选择结束时间")
                        return@setOnClickListener
                    } else {
                        map["startDate"] = startTime
                        map["preEndDate"] = endTime
                    }
                }
                //车系
                val CarSeries: MutableList<String> = java.util.ArrayList()
                // Scanning starts at index 1 to skip the "全部" tag. For children [全部, A, B, C] with
                // A and C selected, seriesIds becomes [tagA, tagC], and the "全部" state never
                // appears in the map.
                for (i in 1 until findViewById<QMUIFloatLayout>(R.id.carSeriesLayout)
                        .childCount) {
                    val view: View =
                        findViewById<QMUIFloatLayout>(R.id.carSeriesLayout).getChildAt(i)
                    val tvAttrTag = view.findViewById<TextView>(R.id.tv_attr_tag)
                    if (tvAttrTag.isSelected) {
                        CarSeries.add(tvAttrTag.tag.toString())
                    }
                }
                // Each list key is put only when something is selected, so an absent key means no
                // filter for that group and never an empty list.
                if (CarSeries.isNotEmpty()) {
                    map["seriesIds"] = CarSeries
                }
                //座位
                val seats: MutableList<String> = java.util.ArrayList()
                // The seat group has no "全部" entry, so the scan starts at index 0.
                for (i in 0 until findViewById<QMUIFloatLayout>(R.id.seatLayout)
                        .childCount) {
                    val view: View = findViewById<QMUIFloatLayout>(R.id.seatLayout).getChildAt(i)
                    val tvAttrTag = view.findViewById<TextView>(R.id.tv_attr_tag)
                    if (tvAttrTag.isSelected) {
                        seats.add(tvAttrTag.tag.toString())
                    }
                }
                if (seats.isNotEmpty()) {
                    // Only the first selected seat id is sent, and as a single string under
                    // seatsId. The seat click handler allows at most one selection anyway.
                    map["seatsId"] = seats[0]
                }

                //颜色
                val colorIds: MutableList<String> = ArrayList()
                // Follows the same rule as the other groups, written as a while loop, and starts
                // at index 1 to skip the colour "全部" tag.
                run {
                    var i = 1
                    while (i < findViewById<QMUIFloatLayout>(R.id.colorLayout)
                            .childCount) {
                        val view: View = findViewById<QMUIFloatLayout>(R.id.colorLayout).getChildAt(i)
                        val tvAttrTag = view.findViewById<TextView>(R.id.tv_attr_tag)
                        if (tvAttrTag.isSelected) {
                            colorIds.add(tvAttrTag.tag.toString())
                        }
                        i++
                    }
                }
                if (colorIds.isNotEmpty()) {
                    map["colorIds"] = colorIds
                }
                //车型
                val formIds: MutableList<String> = java.util.ArrayList()
                // Body type ids come from the car_models_fl tags at index 1 and up and are sent as
                // carFormIds.
                for (i in 1 until findViewById<QMUIFloatLayout>(R.id.car_models_fl)
                        .childCount) {
                    val view: View =
                        findViewById<QMUIFloatLayout>(R.id.car_models_fl).getChildAt(i)
                    val tvAttrTag = view.findViewById<TextView>(R.id.tv_attr_tag)
                    if (tvAttrTag.isSelected) {
                        formIds.add(tvAttrTag.tag.toString())
                    }
                }
                if (formIds.isNotEmpty()) {
                    map["carFormIds"] = formIds
                }
                //车级别
                val carLevelIds: MutableList<String> = java.util.ArrayList()
                // Level ids come from index 1 and up, which skips the "全部" entry whose dictId is
                // "0".
                for (i in 1 until findViewById<QMUIFloatLayout>(R.id.carLevelLayout)
                        .childCount) {
                    val view: View =
                        findViewById<QMUIFloatLayout>(R.id.carLevelLayout).getChildAt(i)
                    val tvAttrTag = view.findViewById<TextView>(R.id.tv_attr_tag)
                    if (tvAttrTag.isSelected) {
                        carLevelIds.add(tvAttrTag.tag.toString())
                    }
                }
                if (carLevelIds.isNotEmpty()) {
                    map["carLevelIds"] = carLevelIds
                }
                //配置
                val itemIds: MutableList<String> = java.util.ArrayList()
                // Configuration tags hold itemId, which may not be a String, so toString() turns
                // each one into the String that the list needs.
                for (i in 1 until findViewById<QMUIFloatLayout>(R.id.configurationLayout)
                        .childCount) {
                    val view: View =
                        findViewById<QMUIFloatLayout>(R.id.configurationLayout).getChildAt(i)
                    val tvAttrTag = view.findViewById<TextView>(R.id.tv_attr_tag)
                    if (tvAttrTag.isSelected) {
                        itemIds.add(tvAttrTag.tag.toString())
                    }
                }
                if (itemIds.isNotEmpty()) {
                    map["itemIds"] = itemIds
                }
                // Mode 2 marks the result of a confirmed selection, as opposed to the reset signal
                // that mode 1 gives.
                confirmCallBack!!.onConfirm(map, 2)
            }
            // Runs whether or not a callback exists, but not after the date checks above return
            // early.
            dismiss()
        }
        // Each init call fills one float layout. Any call whose data is missing returns early and
        // leaves its layout as the XML defines it.
        initBrandData()
        initcarLevelData()
        initSeatData()
        initColorData()
        initSeriesData()
        initconfigurationData()
        initCarModelsData()

        // Shows the time range row only while the owner switch is on, in step with the date checks
        // in confirm.
        findViewById<SwitchView>(R.id.switchview).setOnCheckedChangeListener(object :
            SwitchView.OnCheckedChangeListener {
            override fun onCheckedChanged(view: SwitchView, isChecked: Boolean) {
                if (isChecked) {
                    findViewById<LinearLayout>(R.id.time_layout).visible()
                } else {
                    findViewById<LinearLayout>(R.id.time_layout).gone()
                }
            }
        })

        //阿拉丁弹窗 是、否 选择
        var rb1 = findViewById<CustomDrawableSizeRadioButton>(R.id.rb_y_isSystem)
        var rb2 = findViewById<CustomDrawableSizeRadioButton>(R.id.rb_n_isSystem)
        // Starts with the first choice marked and its tag set to "1". This does not call
        // setIsSystemUi, so the section visibility stays as the layout defines it until one of the
        // buttons is tapped.
        updateCheck(true, rb1, rb2)

        // Each button marks itself through updateCheck and then switches which filter sections are
        // visible.
        findViewById<CustomDrawableSizeRadioButton>(R.id.rb_y_isSystem).setOnClickListener {
            updateCheck(
                true,
                rb1 = findViewById(R.id.rb_y_isSystem),
                rb2 = findViewById(R.id.rb_n_isSystem)
            )
            setIsSystemUi(true)
        }

        // The "no" choice sets rb1.tag to "2" and hides the brand, colour and configuration
        // sections through setIsSystemUi(false).
        findViewById<CustomDrawableSizeRadioButton>(R.id.rb_n_isSystem).setOnClickListener {
            updateCheck(
                false,
                rb1 = findViewById(R.id.rb_y_isSystem),
                rb2 = findViewById(R.id.rb_n_isSystem)
            )
            setIsSystemUi(false)
        }
    }


    /**
     * 是 1
     * 否 2
     */
    private fun updateCheck(
        rb1IsCheck: Boolean,
        rb1: CustomDrawableSizeRadioButton,
        rb2: CustomDrawableSizeRadioButton
    ) {
        // setCompoundDrawables uses each drawable's own bounds, so both icons get explicit 18dp
        // square bounds first. Without them the icons would draw at zero size.
        var drawable = resources.getDrawable(R.mipmap.ic_select_check)
        drawable.setBounds(
            0,
            0,
            ScreenUtil.dp2px(context, 18f),
            ScreenUtil.dp2px(context, 18f)
        )
        var drawable2 = resources.getDrawable(R.drawable.ic_checkbox_3)
        drawable2.setBounds(
            0,
            0,
            ScreenUtil.dp2px(context, 18f),
            ScreenUtil.dp2px(context, 18f)
        )

        // Only rb1's tag records the choice ("1" for yes, "2" for no). rb2 only swaps its icon.
        if (rb1IsCheck) {
            rb1.setCompoundDrawables(drawable, null, null, null)
            rb2.setCompoundDrawables(drawable2, null, null, null)
            rb1.tag = "1"
        } else {
            rb1.setCompoundDrawables(drawable2, null, null, null)
            rb2.setCompoundDrawables(drawable, null, null, null)
            rb1.tag = "2"
        }
    }


    /**
     * 品牌列表
     */
    private fun initBrandData() {
        // Brand tags depend on hotCarBrandVos from CardispatchActivity, so under any other host
        // the brand layout is left untouched.
        if (context !is CardispatchActivity) {
            return
        }
        // The "全部..." entry is appended at the end of this list rather than inserted at index 0 as
        // in the other groups. Brand id -1 marks it.
        val brands: MutableList<CarBrandVo> =
            (context as CardispatchActivity).hotCarBrandVos
        val carBrandVo = CarBrandVo()
        carBrandVo.brandName = "全部..."
        carBrandVo.brandId = -1
        brands.add(carBrandVo)
        findViewById<QMUIFloatLayout>(R.id.brandLayout).maxLines =
            Int.MAX_VALUE
        findViewById<QMUIFloatLayout>(R.id.brandLayout).removeAllViews()
        for (vo in brands) {
            val view =
                LayoutInflater.from(getContext()).inflate(R.layout.special_item_sku, null)
            val tvAttrTag = view.findViewById<TextView>(R.id.tv_attr_tag)
            // Brand names are padded with two spaces on each side. The tag holds brandId and not a
            // string.
            tvAttrTag.text = "  " + vo.brandName + "  "
            tvAttrTag.tag = vo.brandId
            // The trailing -1 entry is not a select-all toggle. It gets its own grey styling and
            // text, and it opens the full brand list instead.
            if (vo.brandId == -1) {
                tvAttrTag.text = "全部..."
                tvAttrTag.setBackgroundResource(R.drawable.sku_s3)
                tvAttrTag.setTextColor(Color.parseColor("#4E4E4E"))
                tvAttrTag.setOnClickListener {
                    val intent = Intent(getContext(), CarBrandActivity2::class.java)
                    // Started through the host activity with request code 910, so the result comes
                    // back to that activity's onActivityResult and not to this popup.
                    context.startActivityForResult(intent, 910)
                }
            } else {
                // Other brand tags just flip their own selection. There is no "全部" state to keep
                // in sync for brands.
                tvAttrTag.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        tvAttrTag.isSelected = !tvAttrTag.isSelected
                    }
                })
            }
            findViewById<QMUIFloatLayout>(R.id.brandLayout).addView(view)
        }
    }

    /**
     * 车系列表
     */
    private fun initSeriesData() {
        // Series come from the static ownSeriesVos on CardispatchActivity. A null or empty list
        // leaves the layout as it is.
        val brands = CardispatchActivity.ownSeriesVos
        if (brands == null || brands.isEmpty()) {
            return
        }
        val vo = OwnSeriesVo()
        vo.brandId = -1
        vo.seriesId = -1
        vo.seriesName = "全部"
        // The synthetic entry goes in at index 0, so it becomes child 0, which the handlers and
        // confirm treat as the select-all slot.
        brands.add(0, vo)
        findViewById<QMUIFloatLayout>(R.id.carSeriesLayout).maxLines =
            Int.MAX_VALUE
        findViewById<QMUIFloatLayout>(R.id.carSeriesLayout).removeAllViews()
        for (vo2 in brands) {
            val view =
                LayoutInflater.from(getContext()).inflate(R.layout.special_item_sku, null)
            val tvAttrTag = view.findViewById<TextView>(R.id.tv_attr_tag)
            tvAttrTag.text = vo2.seriesName
            tvAttrTag.tag = vo2.seriesId.toString()
            // The handler is chosen by the label text, so any real series named "全部" would also
            // get the select-all behaviour.
            if ("全部" == vo2.seriesName) {
                tvAttrTag.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Child 0's current flag decides the action. If it is selected, every
                        // child including itself is cleared; otherwise every child including
                        // itself is selected. The loops therefore toggle "全部" as well.
                        val check =
                            findViewById<QMUIFloatLayout>(R.id.carSeriesLayout)
                                .getChildAt(0).findViewById<TextView>(R.id.tv_attr_tag).isSelected
                        if (check) {
                            for (i in 0 until findViewById<QMUIFloatLayout>(R.id.carSeriesLayout)
                                    .childCount) {
                                val view1: View =
                                    findViewById<QMUIFloatLayout>(R.id.carSeriesLayout).getChildAt(
                                        i
                                    )
                                val tvAttrTag =
                                    view1.findViewById<TextView>(R.id.tv_attr_tag)
                                tvAttrTag.isSelected = false
                            }
                        } else {
                            for (i in 0 until findViewById<QMUIFloatLayout>(R.id.carSeriesLayout)
                                    .childCount) {
                                val view1: View =
                                    findViewById<QMUIFloatLayout>(R.id.carSeriesLayout).getChildAt(
                                        i
                                    )
                                val tvAttrTag =
                                    view1.findViewById<TextView>(R.id.tv_attr_tag)
                                tvAttrTag.isSelected = true
                            }
                        }
                    }
                })
            } else {
                tvAttrTag.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val id = tvAttrTag!!.tag as String
                        // Flips this tag and then recounts the selected tags from index 1 on, so
                        // that child 0 reflects whether every real entry is chosen.
                        tvAttrTag.isSelected = !tvAttrTag.isSelected

                        var isAllSelect = 0
                        for (i in 1 until findViewById<QMUIFloatLayout>(R.id.carSeriesLayout)
                                .childCount) {
                            val view1: View =
                                findViewById<QMUIFloatLayout>(R.id.carSeriesLayout).getChildAt(i)
                            val tvAttrTag = view1.findViewById<TextView>(R.id.tv_attr_tag)
                            if (tvAttrTag.isSelected) {
                                isAllSelect++
                            }
                        }
                        val view1: View =
                            findViewById<QMUIFloatLayout>(R.id.carSeriesLayout).getChildAt(0)
                        val view0 = view1.findViewById<TextView>(R.id.tv_attr_tag)
                        // The list size includes the inserted "全部". With 4 real series the size is
                        // 5, and child 0 turns selected only when all 4 are selected. Deselecting
                        // any one clears it.
                        view0.isSelected = isAllSelect == brands.size - 1
                    }
                })
            }
            findViewById<QMUIFloatLayout>(R.id.carSeriesLayout).addView(view)
        }
    }

    /**
     * 车级别
     */
    private fun initcarLevelData() {
        // Level options come from the Hawk entry "car_level". A null or empty list returns early
        // and adds no "全部".
        val brands: MutableList<DictGroupVo>? = Hawk.get<MutableList<DictGroupVo>>("car_level")
        if (brands == null || brands.isEmpty()) {
            return
        }
        val carFormVo = DictGroupVo()
        carFormVo.dictValue = "全部"
        carFormVo.dictId = "0"
        // Inserted at index 0 with dictId "0", so it sits in the select-all slot that confirm
        // skips.
        brands.add(0, carFormVo)
        findViewById<QMUIFloatLayout>(R.id.carLevelLayout).maxLines =
            Int.MAX_VALUE
        findViewById<QMUIFloatLayout>(R.id.carLevelLayout).removeAllViews()
        for (vo in brands) {
            val view =
                LayoutInflater.from(getContext()).inflate(R.layout.special_item_sku, null)
            val tvAttrTag = view.findViewById<TextView>(R.id.tv_attr_tag)
            tvAttrTag.text = vo.dictValue
            tvAttrTag.tag = vo.dictId
            // Matches by label, in the same way as the series group: the first tag selects or
            // clears all levels, based on its own current state.
            if ("全部" == vo.dictValue) {
                tvAttrTag.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val check =
                            findViewById<QMUIFloatLayout>(R.id.carLevelLayout)
                                .getChildAt(0).findViewById<TextView>(R.id.tv_attr_tag).isSelected
                        if (check) {
                            for (i in 0 until findViewById<QMUIFloatLayout>(R.id.carLevelLayout).childCount) {
                                val view1: View =
                                    findViewById<QMUIFloatLayout>(R.id.carLevelLayout).getChildAt(i)
                                val tvAttrTag =
                                    view1.findViewById<TextView>(R.id.tv_attr_tag)
                                tvAttrTag.isSelected = false
                            }
                        } else {
                            for (i in 0 until findViewById<QMUIFloatLayout>(R.id.carLevelLayout).childCount) {
                                val view1: View =
                                    findViewById<QMUIFloatLayout>(R.id.carLevelLayout).getChildAt(i)
                                val tvAttrTag =
                                    view1.findViewById<TextView>(R.id.tv_attr_tag)
                                tvAttrTag.isSelected = true
                            }
                        }
                    }
                })
            } else {
                tvAttrTag.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val id = tvAttrTag!!.tag as String
                        // Toggles this level, then counts the selected children from index 1 to
                        // decide the "全部" flag.
                        tvAttrTag.isSelected = !tvAttrTag.isSelected

                        var isAllSelect = 0
                        for (i in 1 until findViewById<QMUIFloatLayout>(R.id.carLevelLayout).childCount) {
                            val view1: View =
                                findViewById<QMUIFloatLayout>(R.id.carLevelLayout).getChildAt(i)
                            val tvAttrTag = view1.findViewById<TextView>(R.id.tv_attr_tag)
                            if (tvAttrTag.isSelected) {
                                isAllSelect++
                            }
                        }
                        val view1: View =
                            findViewById<QMUIFloatLayout>(R.id.carLevelLayout).getChildAt(0)
                        val view0 = view1.findViewById<TextView>(R.id.tv_attr_tag)
                        // With 3 levels plus "全部" the size is 4, so child 0 is selected only when
                        // the count reaches 3.
                        view0.isSelected = isAllSelect == brands.size - 1
                    }
                })
            }
            findViewById<QMUIFloatLayout>(R.id.carLevelLayout).addView(view)
        }
    }

    /**
     * 车座
     */
    private fun initSeatData() {
        // Seat ranges come from the Hawk entry "car_num_interval" with no "全部" entry, so every
        // child is a real option.
        val seatVos: MutableList<DictGroupVo>? =
            Hawk.get<MutableList<DictGroupVo>>("car_num_interval")
        if (seatVos == null || seatVos.isEmpty()) {
            return
        }
        findViewById<QMUIFloatLayout>(R.id.seatLayout).maxLines =
            Int.MAX_VALUE
        findViewById<QMUIFloatLayout>(R.id.seatLayout).removeAllViews()
        for (vo in seatVos) {
            val view =
                LayoutInflater.from(getContext()).inflate(R.layout.special_item_sku, null)
            val tvAttrTag = view.findViewById<TextView>(R.id.tv_attr_tag)
            tvAttrTag.text = vo.dictValue
            tvAttrTag.tag = vo.dictId
            // Seats behave as single choice, unlike the other multi-select groups.
            tvAttrTag.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Tapping the tag that is already selected just deselects it, which leaves no
                    // seat chosen.
                    if (tvAttrTag.isSelected) {
                        tvAttrTag.isSelected = false
                        return
                    }
                    // Clears all seat tags, including this one. The next line then flips it from
                    // false to true, so exactly one stays selected.
                    for (i in 0 until findViewById<QMUIFloatLayout>(R.id.seatLayout).childCount) {
                        val view1: View =
                            findViewById<QMUIFloatLayout>(R.id.seatLayout).getChildAt(i)
                        val tvAttrTag = view1.findViewById<TextView>(R.id.tv_attr_tag)
                        tvAttrTag.isSelected = false
                    }
                    tvAttrTag.isSelected = !tvAttrTag.isSelected
                }
            })
            findViewById<QMUIFloatLayout>(R.id.seatLayout).addView(view)
        }
    }

    /**
     * 车型
     */
    private fun initCarModelsData() {
        //车型
        val carFormsVos: MutableList<DictGroupVo>? =
            Hawk.get<MutableList<DictGroupVo>>("equipment_data")
        // Body types come from the Hawk entry "equipment_data". A null or empty list skips the
        // group.
        if (carFormsVos == null || carFormsVos.isEmpty()) {
            return
        }
        // This "全部" entry gets no dictId, unlike the level and colour entries. Its tag holds
        // whatever DictGroupVo leaves there, and confirm skips index 0 in any case.
        val carFormVo = DictGroupVo()
        carFormVo.dictValue = "全部"
        carFormsVos.add(0, carFormVo)
        findViewById<QMUIFloatLayout>(R.id.car_models_fl).maxLines =
            Int.MAX_VALUE
        findViewById<QMUIFloatLayout>(R.id.car_models_fl).removeAllViews()
        for (vo in carFormsVos) {
            val view =
                LayoutInflater.from(getContext()).inflate(R.layout.special_item_sku, null)
            val tvAttrTag: TextView = view.findViewById<TextView>(R.id.tv_attr_tag)
            tvAttrTag.text = vo.dictValue
            tvAttrTag.tag = vo.dictId
            // The tag labelled "全部" selects or clears every body type tag according to child 0's
            // current flag.
            if ("全部" == vo.dictValue) {
                tvAttrTag.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val check =
                            findViewById<QMUIFloatLayout>(R.id.car_models_fl)
                                .getChildAt(0)
                                .findViewById<TextView>(R.id.tv_attr_tag).isSelected
                        if (check) {
                            for (i in 0 until findViewById<QMUIFloatLayout>(R.id.car_models_fl).childCount) {
                                val view1: View =
                                    findViewById<QMUIFloatLayout>(R.id.car_models_fl).getChildAt(
                                        i
                                    )
                                val tvAttrTag =
                                    view1.findViewById<TextView>(R.id.tv_attr_tag)
                                tvAttrTag.isSelected = false
                            }
                        } else {
                            for (i in 0 until findViewById<QMUIFloatLayout>(R.id.car_models_fl).childCount) {
                                val view1: View =
                                    findViewById<QMUIFloatLayout>(R.id.car_models_fl).getChildAt(
                                        i
                                    )
                                val tvAttrTag =
                                    view1.findViewById<TextView>(R.id.tv_attr_tag)
                                tvAttrTag.isSelected = true
                            }
                        }
                    }
                })
            } else {
                tvAttrTag.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val id = tvAttrTag!!.tag as String
                        // Toggles this body type and recounts the selections from index 1 to
                        // update child 0.
                        tvAttrTag.isSelected = !tvAttrTag.isSelected

                        var isAllSelect = 0
                        for (i in 1 until findViewById<QMUIFloatLayout>(R.id.car_models_fl).childCount) {
                            val view1: View =
                                findViewById<QMUIFloatLayout>(R.id.car_models_fl).getChildAt(i)
                            val tvAttrTag = view1.findViewById<TextView>(R.id.tv_attr_tag)
                            if (tvAttrTag.isSelected) {
                                isAllSelect++
                            }
                        }
                        val view1: View =
                            findViewById<QMUIFloatLayout>(R.id.car_models_fl).getChildAt(0)
                        val view0 = view1.findViewById<TextView>(R.id.tv_attr_tag)
                        // Compares against carFormsVos.size - 1, which is the number of real
                        // entries after "全部" was inserted at index 0.
                        view0.isSelected = isAllSelect == carFormsVos.size - 1
                    }
                })
            }
            findViewById<QMUIFloatLayout>(R.id.car_models_fl).addView(view)
        }
    }

    /**
     * 颜色
     */
    private fun initColorData() {
        // Colours come from the Hawk entry "car_color". A null or empty list leaves colorLayout
        // untouched.
        val colors: MutableList<DictGroupVo>? = Hawk.get<MutableList<DictGroupVo>>("car_color")
        if (colors == null || colors.isEmpty()) {
            return
        }
        val carFormVo = DictGroupVo()
        carFormVo.dictValue = "全部"
        // Gives the select-all entry dictId "0" and places it at index 0, as in the level group.
        carFormVo.dictId = "0"
        colors.add(0, carFormVo)
        findViewById<QMUIFloatLayout>(R.id.colorLayout).maxLines =
            Int.MAX_VALUE
        findViewById<QMUIFloatLayout>(R.id.colorLayout).removeAllViews()

        //添加列表
        for (vo in colors) {
            val view =
                LayoutInflater.from(getContext()).inflate(R.layout.special_item_sku, null)
            val tvAttrTag = view.findViewById<TextView>(R.id.tv_attr_tag)
            tvAttrTag.text = vo.dictValue
            tvAttrTag.tag = vo.dictId
            if ("全部" == vo.dictValue) {
                // Clicking "全部" turns every colour tag on or off together, based on child 0's
                // selection at the time of the click.
                tvAttrTag.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val check =
                            findViewById<QMUIFloatLayout>(R.id.colorLayout)
                                .getChildAt(0).findViewById<TextView>(R.id.tv_attr_tag).isSelected
                        if (check) {
                            for (i in 0 until findViewById<QMUIFloatLayout>(R.id.colorLayout).childCount) {
                                val view1: View =
                                    findViewById<QMUIFloatLayout>(R.id.colorLayout).getChildAt(i)
                                val tvAttrTag =
                                    view1.findViewById<TextView>(R.id.tv_attr_tag)
                                tvAttrTag.isSelected = false
                            }
                        } else {
                            for (i in 0 until findViewById<QMUIFloatLayout>(R.id.colorLayout).childCount) {
                                val view1: View =
                                    findViewById<QMUIFloatLayout>(R.id.colorLayout).getChildAt(i)
                                val tvAttrTag =
                                    view1.findViewById<TextView>(R.id.tv_attr_tag)
                                tvAttrTag.isSelected = true
                            }
                        }
                    }
                })
            } else {
                tvAttrTag.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val id = tvAttrTag!!.tag as String
                        // Toggles this colour and then counts the selections from index 1 to keep
                        // the "全部" tag accurate.
                        tvAttrTag.isSelected = !tvAttrTag.isSelected

                        var isAllSelect = 0
                        for (i in 1 until findViewById<QMUIFloatLayout>(R.id.colorLayout).childCount) {
                            val view1: View =
                                findViewById<QMUIFloatLayout>(R.id.colorLayout).getChildAt(i)
                            val tvAttrTag = view1.findViewById<TextView>(R.id.tv_attr_tag)
                            if (tvAttrTag.isSelected) {
                                isAllSelect++
                            }
                        }
                        val view1: View =
                            findViewById<QMUIFloatLayout>(R.id.colorLayout).getChildAt(0)
                        val view0 = view1.findViewById<TextView>(R.id.tv_attr_tag)
                        // For colours [全部, red, black], the size is 3. Selecting both red and
                        // black gives a count of 2, so "全部" becomes selected.
                        view0.isSelected = isAllSelect == colors.size - 1
                    }
                })
            }
            findViewById<QMUIFloatLayout>(R.id.colorLayout).addView(view)
        }
    }

    /**
     * 配置
     */
    private fun initconfigurationData() {
        // Configuration items come from the static itemTypeVos on CardispatchActivity and are
        // skipped when that list is null or empty.
        val brands = CardispatchActivity.itemTypeVos
        if (brands == null || brands.isEmpty()) {
            return
        }
        val vo = ItemTypeVo()
        // Item id -1 and tempId -1 mark the synthetic "全部" item that goes in at index 0.
        vo.itemId = -1
        vo.tempId = -1
        vo.itemName = "全部"
        brands.add(0, vo)
        findViewById<QMUIFloatLayout>(R.id.configurationLayout).maxLines =
            Int.MAX_VALUE
        findViewById<QMUIFloatLayout>(R.id.configurationLayout).removeAllViews()
        for (vo2 in brands) {
            val view =
                LayoutInflater.from(getContext()).inflate(R.layout.special_item_sku, null)
            val tvAttrTag = view.findViewById<TextView>(R.id.tv_attr_tag)
            tvAttrTag.text = vo2.itemName
            // The tag holds itemId in its raw type, and confirm later calls toString() on it.
            tvAttrTag.tag = vo2.itemId
            if ("全部" == vo2.itemName) {
                tvAttrTag.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val check =
                            findViewById<QMUIFloatLayout>(R.id.configurationLayout)
                                .getChildAt(0).findViewById<TextView>(R.id.tv_attr_tag).isSelected
                        if (check) {
                            for (i in 0 until findViewById<QMUIFloatLayout>(R.id.configurationLayout).childCount) {
                                val view1: View =
                                    findViewById<QMUIFloatLayout>(R.id.configurationLayout).getChildAt(
                                        i
                                    )
                                val tvAttrTag =
                                    view1.findViewById<TextView>(R.id.tv_attr_tag)
                                tvAttrTag.isSelected = false
                            }
                        } else {
                            for (i in 0 until findViewById<QMUIFloatLayout>(R.id.configurationLayout).childCount) {
                                val view1: View =
                                    findViewById<QMUIFloatLayout>(R.id.configurationLayout).getChildAt(
                                        i
                                    )
                                val tvAttrTag =
                                    view1.findViewById<TextView>(R.id.tv_attr_tag)
                                tvAttrTag.isSelected = true
                            }
                        }
                    }
                })
            } else {
                tvAttrTag.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // This handler has no String cast on the tag, unlike the other groups,
                        // because the configuration tag may not be a String. It simply toggles and
                        // recounts.
                        tvAttrTag.isSelected = !tvAttrTag.isSelected

                        var isAllSelect = 0
                        for (i in 1 until findViewById<QMUIFloatLayout>(R.id.configurationLayout).childCount) {
                            val view1: View =
                                findViewById<QMUIFloatLayout>(R.id.configurationLayout).getChildAt(i)
                            val tvAttrTag =
                                view1.findViewById<TextView>(R.id.tv_attr_tag)
                            if (tvAttrTag.isSelected) {
                                isAllSelect++
                            }
                        }
                        val view1: View =
                            findViewById<QMUIFloatLayout>(R.id.configurationLayout).getChildAt(0)
                        val view0 = view1.findViewById<TextView>(R.id.tv_attr_tag)
                        // child 0 mirrors whether all items from index 1 on are selected, compared
                        // with brands.size - 1.
                        view0.isSelected = isAllSelect == brands.size - 1
                    }
                })
            }
            findViewById<QMUIFloatLayout>(R.id.configurationLayout).addView(view)
        }
    }

    /**
     * 车主叫车显示这些字段
     */
    fun setUI() {
        // Shows the owner, series, colour and configuration sections and hides the brand section.
        // It also hides the isSystemlayout row.
        findViewById<LinearLayout>(R.id.owm_layout).visible()
        findViewById<LinearLayout>(R.id.series_Layout).visible()
        findViewById<LinearLayout>(R.id.brand_layout).gone()
        findViewById<LinearLayout>(R.id.isSystemlayout).gone()
        findViewById<LinearLayout>(R.id.color_ll).visible()
        findViewById<LinearLayout>(R.id.configuration_layout).visible()

    }

    /**
     * 阿拉丁显示这些字段
     */
    fun setIsSystemUi(isSystem: Boolean) {
        // true reuses setUI. false only hides the brand, colour and configuration sections and
        // leaves the other sections as they were.
        if (isSystem) {
            setUI()
        } else {

            findViewById<LinearLayout>(R.id.brand_layout).gone()
            findViewById<LinearLayout>(R.id.color_ll).gone()
            findViewById<LinearLayout>(R.id.configuration_layout).gone()
        }
    }

    /**
     * 回显数据
     */
    fun setDataUi() {
        // Copies the dates from the static car on CardispatchActivity into the time fields. When
        // car is null, the fields keep their current text.
        val cars = CardispatchActivity.car
        if (cars != null) {
            findViewById<TextView>(R.id.startTime_tv).text = cars.startDate
            findViewById<TextView>(R.id.endTime_tv).text = cars.preEndDate
        }
    }

    /**
     * Opens the calendar as a draggable bottom sheet that the back key can close, seeded with
     * oldTime. The chosen string goes to both oldTime and the tapped field.
     */
    private fun showTimePopu(textView: TextView) {
        XPopup.Builder(getContext())
            .popupPosition(PopupPosition.Bottom)
            .hasStatusBarShadow(true)
            .enableDrag(true)
            .dismissOnBackPressed(true)
            .asCustom(CalendarBottomPopup(object : CalendarBottomPopup.TimeCall {
                override fun timeCall(str: String) {
                    // Records the pick so that the next picker, for either field, opens on this
                    // value.
                    oldTime = str
                    textView.text = str
                }
            }, getContext(), oldTime, this@SearchDrawerPopup))
            .show()
    }

    /**
     * Must be called before the user taps reset or confirm, or else both results are dropped.
     */
    fun setCallBack(confirmCallBack: ConfirmCallBack) {
        this.confirmCallBack = confirmCallBack
    }

    /**
     * Supplies the drawer content layout whose view ids every findViewById in this class relies
     * on.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.draw_filter2_layout
    }

    /**
     * The map keys depend on the mode. Reset sends only isShowOwn. Confirm sends startSeat,
     * endSeat and isShowOwn, adds startDate and preEndDate when the switch is on, and adds
     * seriesIds, seatsId, colorIds, carFormIds, carLevelIds and itemIds only when they are
     * non-empty.
     */
    interface ConfirmCallBack {
        fun onConfirm(
            map: Map<String, Any?>,
            isRest: Int
        ) //isRest =1 是重置所有的信息  isRest =2 是选择结果后返回的信息
    }
}
