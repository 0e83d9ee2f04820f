/*
 * Builds an order-search filter drawer with sections for order type, start and end time, start and
 * end address, a trip-type choice that opens either nearby-area chips or a cross-city picker, and
 * chips for car level, equipment and seat count. onCreate fills each section from fixed data or
 * from lists cached in Hawk, then wires every control. One AddressPagerPopup holds selectmapA, a
 * map from area name to ad code. The area chips, the address title and the confirm step all read
 * that same map. Confirm packs the chosen values into a map for ConfirmCallBack and closes the
 * drawer, while reset clears everything and sends null instead.
 */
package zxm.android.car.company.findorder

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.DrawerPopupView
import com.lxj.xpopup.enums.PopupPosition
import com.orhanobut.hawk.Hawk

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.draw_rob_order_layout.view.*

import org.jetbrains.anko.runOnUiThread

import zxm.android.car.R
import zxm.android.car.company.car.DictGroupVo
import zxm.android.car.company.cardispatch.AcrossCityActivity
import zxm.android.car.company.cardispatch.bean.ProvinceVo
import zxm.android.car.company.cardispatch.popu.AddressPagerPopup
import zxm.android.car.company.map.PoiKeywordSearchActivity
import zxm.android.car.company.order.LocationUtils
import zxm.android.car.company.order.adapter.UseCarAdapter
import zxm.android.car.company.order.dialog.CalendarBottomPopup
import zxm.android.car.util.CollectionUtils
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.android.car.view.AbsBaseAdapter
import zxm.util.ScreenUtil
import zxm.view.CustomDrawableSizeRadioButton

/**
 * Several listeners cast mContext to FindOrderActivity, so the drawer works only when that
 * activity hosts it; any other Context throws ClassCastException when those controls are tapped.
 */
class RobOrderDrawerPopup(var mContext: Context) : DrawerPopupView(mContext) {
    /**
     * Sent as the mCityCode extra to the cross-city screen. This class never assigns it beyond its
     * empty starting value.
     */
    var mAdCode: String? = ""
    override fun getImplLayoutId(): Int {
        return R.layout.draw_rob_order_layout
    }


    /**
     * Id of the selected order type, or empty when none is selected. Confirm sends it as pubType
     * only when it is non-empty.
     */
    var useCarId: String = ""
    /**
     * Holds the three fixed order types built by initData, in the order they appear in rb_rv.
     */
    val dictGroupVos: MutableList<DictGroupVo> = ArrayList()
    var confirmCallBack: ConfirmCallBack? = null
    var mUseCarAdapter: UseCarAdapter? = null
    /**
     * Sections are set up in a fixed order. rb_rv needs its layout manager before an adapter is
     * attached. The chip sections only read Hawk caches, and the listeners attached later depend
     * on all of these views being filled.
     */
    override fun onCreate() {
        super.onCreate()
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rb_rv.layoutManager = linearLayoutManager
        rb_rv.isFocusable = false
        initData()
        // When the list passes checkNull, the first type ("1") is preselected, so an untouched
        // drawer still sends pubType "1" on confirm.
        if ( CollectionUtils.checkNull(dictGroupVos)) {
            mUseCarAdapter = UseCarAdapter(dictGroupVos)
            useCarId = dictGroupVos[0].dictId
            mUseCarAdapter!!.selectMap[useCarId] = dictGroupVos[0].dictValue
            rb_rv.adapter = mUseCarAdapter
            mUseCarAdapter!!.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int,
                ) {
                    // The selection is single-choice but can also be turned off. For example, with
                    // "1" selected, tapping position 1 clears the map and stores "2", so useCarId
                    // becomes "2". Tapping position 1 again removes "2" and leaves useCarId empty,
                    // so no pubType is sent.
                    val selectMap = mUseCarAdapter!!.selectMap
                    useCarId = dictGroupVos[position].dictId
                    val dictValue = dictGroupVos[position].dictValue
                    if (selectMap.containsKey(useCarId)) {
                        selectMap.remove(useCarId)
                        useCarId = ""
                    } else {
                        selectMap.clear()
                        selectMap[useCarId] = dictValue
                    }
                    mUseCarAdapter!!.notifyDataSetChanged()
                }
            })
        }
        initcarLevelData()
        initSeatData()
        initCarModelsData()
        // The start time defaults to the current moment in "yyyy-MM-dd HH:mm" format. The end time
        // starts blank and is sent only after a pick.
        val currentTime = Date()
        val formatter: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val dateString: String = formatter.format(currentTime)
        startTime_tv.text = dateString
        // The start address is prefilled by joining the cached location parts with no separator. A
        // blank location part adds nothing to the text.
        startAdd_tv.text =
            LocationUtils.provider + LocationUtils.city + LocationUtils.district + LocationUtils.description

        // Both time fields go through showTimePopu, which shares oldTime. Each calendar therefore
        // opens at whichever time was picked last, whether that was for the start or the end
        // field.
        start_time_fl.setOnClickListener {
            showTimePopu(startTime_tv)
        }
        end_time_fl.setOnClickListener {
            showTimePopu(endTime_tv)
        }
        // Request code 858 marks the start address. The result arrives in FindOrderActivity,
        // because it is that activity that starts the search screen.
        startAdd_fl.setOnClickListener {
            val intent = Intent(context, PoiKeywordSearchActivity::class.java)
            intent.putExtra("type", 858)
            val startAddText = startAdd_tv.text.toString()
            if (startAddText.isNotEmpty()) {
                intent.putExtra("address", startAddText)
            }
            (mContext as FindOrderActivity).startActivityForResult(intent, 858)
        }
        // Same flow as the start address, but under request code 859 so the two results can be
        // told apart.
        endAdd_fl.setOnClickListener {
            val intent = Intent(context, PoiKeywordSearchActivity::class.java)
            intent.putExtra("type", 859)
            val endAddText = endAdd_tv.text.toString()

            if (endAddText.isNotEmpty()) {
                intent.putExtra("address", endAddText)
            }
            (mContext as FindOrderActivity).startActivityForResult(intent, 859)
        }

        // Created once and reused for every spq_fl tap, so its selectmapA keeps the chosen areas
        // between openings. Its callback shows the returned area list as chips and refreshes the
        // title.
        if (pagerBottomPopup == null) {
            pagerBottomPopup = AddressPagerPopup(context, object : AddressPagerPopup.Call {
                override fun call(areaList: List<ProvinceVo>?, add: String) {
                    add_context_ll.visible()
                    initareaData(areaList)
                    setADTitle()
                }
            })
        }
        spq_fl.setOnClickListener {
            XPopup.Builder(context)
                .moveUpToKeyboard(false) //不随软键盘上移
                .asCustom(pagerBottomPopup)
                .show()
        }

        // If the activity already holds address data, the area chips are built now. Otherwise this
        // defers to the activity's doAddressData.
        if (FindOrderActivity.addressData?.isNotEmpty() == true) {
            loadAddress()
        } else {
            (mContext as FindOrderActivity).doAddressData()
        }

        // Both trip-type panels stay hidden until one of the two options is chosen.
        kuaCity_layout.gone()
        qglayout.gone()
        // The tag "1" marks rb_own as checked. Tapping it while checked unchecks it and sets
        // tripType to -1. Tapping it while unchecked checks it, unchecks rb_order through
        // updateCheck, shows the area panel and sets tripType to 1.
        rb_own.setOnClickListener {
            if (rb_own.tag as String == "1") {
                qglayout.gone()
                val drawable1 = resources.getDrawable(R.drawable.ic_checkbox_3)
                drawable1.setBounds(
                    0, 0, ScreenUtil.dp2px(context,18f),
                    ScreenUtil.dp2px(context,18f)
                )
                rb_own.setCompoundDrawables(drawable1, null, null, null)
                rb_own.tag = ""
                tripType = -1
            } else {
                updateCheck(true, rb_own, rb_order)
                kuaCity_layout.gone()
                qglayout.visible()
                tripType = 1
            }
        }

        // Mirrors rb_own. When checked it shows the cross-city panel and sets tripType to 2.
        rb_order.setOnClickListener {
            if (rb_order.tag as String == "1") {
                kuaCity_layout.gone()
                val drawable1 = resources.getDrawable(R.drawable.ic_checkbox_3)
                drawable1.setBounds(
                    0, 0, ScreenUtil.dp2px(context,18f),
                    ScreenUtil.dp2px(context,18f)
                )
                rb_order.setCompoundDrawables(drawable1, null, null, null)
                rb_order.tag = ""
                tripType = -1
            } else {
                updateCheck(false, rb_own, rb_order)
                kuaCity_layout.visible()
                qglayout.gone()
                tripType = 2
            }
        }

        // Passes the city code and the activity's current cross-city names and ids, so the picker
        // opens with them already chosen. The result returns under request code 860.
        kuaCity_layout.setOnClickListener {
            val finActivity = (mContext as FindOrderActivity)
            val intent = Intent(finActivity, AcrossCityActivity::class.java)
            intent.putExtra("mCityCode", mAdCode)
            intent.putExtra("from", 1)
            intent.putStringArrayListExtra("adCodeName", finActivity.adCodeNames as ArrayList<String>?)
            intent.putStringArrayListExtra("adCodesIds", finActivity.adKCodeList as ArrayList<String>?)
            finActivity.startActivityForResult(intent, 860)
        }
        // Returns every section to empty, including the order type. This differs from onCreate,
        // which preselects the first type. The chip loops start at index 0, so the "all" chips are
        // cleared as well.
        reset_tv.setOnClickListener {
            mUseCarAdapter?.selectMap?.clear()
            useCarId = ""
            mUseCarAdapter?.notifyDataSetChanged()
            startTime_tv.text = ""
            endTime_tv.text = ""
            startAdd_tv.text = ""
            poiName = ""

            qglayout.gone()
            val drawable = resources.getDrawable(R.drawable.ic_checkbox_3)
            drawable.setBounds(0, 0, ScreenUtil.dp2px(context,18f), ScreenUtil.dp2px(context,18f))
            rb_own.setCompoundDrawables(drawable, null, null, null)
            rb_own.tag = ""
            tripType = -1

            kuaCity_layout.gone()
            val drawable2 = resources.getDrawable(R.drawable.ic_checkbox_3)
            drawable2.setBounds(0, 0, ScreenUtil.dp2px(context,18f), ScreenUtil.dp2px(context,18f))
            rb_order.setCompoundDrawables(drawable2, null, null, null)
            rb_order.tag = ""
            tripType = -1

            pagerBottomPopup?.selectmapA?.clear()
            title_kuacheng_et.text = ""

            for (i in 0 until carLevelLayout.childCount) {
                val tvMovieStyle: TextView =
                    carLevelLayout.getChildAt(i).findViewById(R.id.tv_attr_tag)
                tvMovieStyle.isSelected = false
            }

            for (i in 0 until car_models_fl.childCount) {
                val tvMovieStyle: TextView =
                    car_models_fl.getChildAt(i).findViewById(R.id.tv_attr_tag)
                tvMovieStyle.isSelected = false
            }

            for (i in 0 until seatLayout.childCount) {
                val tvMovieStyle: TextView =
                    seatLayout.getChildAt(i).findViewById(R.id.tv_attr_tag)
                tvMovieStyle.isSelected = false
            }
            // Sends null so the listener can tell a reset apart from a confirm. Unlike confirm,
            // the drawer stays open.
            confirmCallBack?.onConfirm(null)
        }
        // Each filter is added to the map only when it has a value, so an empty section leaves its
        // key out entirely rather than sending an empty value.
        confirm_tv.setOnClickListener {
            val map: MutableMap<String, Any> = HashMap()
            // With no callback set, no map is built, but the drawer still closes.
            if (confirmCallBack != null) {
                // The order type ids "1" to "3" are the tasks' pubType (散租, 顺风车, 套单车).
                if (useCarId.isNotEmpty()) {
                    map["pubType"] = useCarId
                }
                val startTime = startTime_tv.text.toString()
                if (startTime.isNotEmpty()) {
                    map["startDate"] = startTime
                }
                val endTime = endTime_tv.text.toString()
                if (endTime.isNotEmpty()) {
                    map["endDate"] = endTime
                }
                val startAddress = startAdd_tv.text.toString()
                if (startAddress.isNotEmpty()) {
                    map["startAddress"] = startAddress
                    // The start address ad code is read from the view's tag. It is sent only when
                    // a tag is set and the address text is non-empty.
                    val tag = startAdd_tv.tag
                    if (tag != null) {
                        map["startAddrAdCode"] = tag.toString()
                    }
                }
                // tripType -1 means neither option is chosen and nothing is sent. Options 1 and 2
                // each require their own selection before the map can be delivered.
                if (tripType > 0) {
                    map["tripType"] = tripType
                    if (tripType == 1) {
                        // The early return skips dismiss, so the drawer stays open for the user to
                        // pick an area.
                        if (pagerBottomPopup?.selectmapA.isNullOrEmpty()) {
                            ToastUtils.show("请选择顺路区域")
                            return@setOnClickListener
                        }

                        if (pagerBottomPopup?.selectmapA?.isNotEmpty() == true) {
                            val adTCodeList: MutableList<String> = ArrayList()
                            map["adTCodeList"] = adTCodeList
                            if (pagerBottomPopup != null && pagerBottomPopup!!.selectmapA != null) {
                                val tempMap = LinkedHashMap<String, String>()
                                // Every selected area's ad code goes into adTCodeList except a
                                // value equal to "-789". The list is already in the map, so these
                                // additions are what gets sent.
                                for ((_, value) in pagerBottomPopup!!.selectmapA) {
                                    if ("-789" != value) {
                                        adTCodeList.add(value)
                                    }
                                    tempMap[value] = value
                                }
                            }
                        }
                    }
                    if (tripType == 2) {
                        // The cross-city choice is checked only through the text of
                        // title_kuacheng_et. An empty field blocks confirm and keeps the drawer
                        // open.
                        if (title_kuacheng_et.text.toString().isEmpty()) {
                            ToastUtils.show("请选择跨城城市")
                            return@setOnClickListener
                        }
                    }
                }

                val carLevelList = ArrayList<String>()

                // The loop starts at 1 to skip the leading "all" chip. Only real level ids, taken
                // from each chip's tag, are sent.
                for (i in 1 until carLevelLayout.childCount) {
                    var tvMovieStyle: TextView =
                        carLevelLayout.getChildAt(i).findViewById(R.id.tv_attr_tag)
                    if (tvMovieStyle.isSelected) {
                        carLevelList.add(tvMovieStyle.tag.toString())
                    }
                }
                if (carLevelList.isNotEmpty()) {
                    map["carLevelList"] = carLevelList
                }


                val carModelsList = ArrayList<String>()

                // The loop skips index 0, which is the "all" chip that initCarModelsData inserts.
                // Selected equipment ids are sent as carFromList.
                for (i in 1 until car_models_fl.childCount) {
                    var tvMovieStyle: TextView =
                        car_models_fl.getChildAt(i).findViewById(R.id.tv_attr_tag)
                    if (tvMovieStyle.isSelected) {
                        carModelsList.add(tvMovieStyle.tag.toString())
                    }
                }
                if (carModelsList.isNotEmpty()) {
                    map["carFromList"] = carModelsList
                }




                val squareList = ArrayList<String>()

                // The seat section has no "all" chip, so every child is checked, starting at index
                // 0.
                for (i in 0 until seatLayout.childCount) {
                    var tvMovieStyle: TextView =
                        seatLayout.getChildAt(i).findViewById(R.id.tv_attr_tag)
                    if (tvMovieStyle.isSelected) {
                        squareList.add(tvMovieStyle.tag.toString())
                    }
                }
                if (squareList.isNotEmpty()) {
                    map["seatsIdList"] = squareList
                }

                confirmCallBack?.onConfirm(map)
            }

            dismiss()
        }

    }

    /**
     * Clears the start address and the whole trip-type state, including the selected areas and the
     * cross-city text, in the same way reset does. Unlike reset, it leaves the other filters alone
     * and does not notify the callback.
     */
    fun restCityCode() {
        startAdd_tv.text = ""

        qglayout.gone()
        val drawable = resources.getDrawable(R.drawable.ic_checkbox_3)
        drawable.setBounds(0, 0, ScreenUtil.dp2px(context,18f), ScreenUtil.dp2px(context,18f))
        rb_own.setCompoundDrawables(drawable, null, null, null)
        rb_own.tag = ""
        tripType = -1

        kuaCity_layout.gone()
        val drawable2 = resources.getDrawable(R.drawable.ic_checkbox_3)
        drawable2.setBounds(0, 0, ScreenUtil.dp2px(context,18f), ScreenUtil.dp2px(context,18f))
        rb_order.setCompoundDrawables(drawable2, null, null, null)
        rb_order.tag = ""
        tripType = -1

        pagerBottomPopup?.selectmapA?.clear()
        title_kuacheng_et.text = ""

    }

    /**
     * Also read by AreaAdapter and setADTitle. Its selectmapA maps area name to ad code and is the
     * single record of which areas are selected.
     */
    var pagerBottomPopup: AddressPagerPopup? = null

    /**
     * Does nothing until FindOrderActivity.mDistVoModel is set. The chip rebuild is posted to the
     * UI thread, so this can be called from a background callback. Any exception is printed and
     * then swallowed.
     */
    fun loadAddress() {
        try {
            val model = FindOrderActivity.mDistVoModel
            if (model != null) {
                add_context_ll.visible()
                mContext.runOnUiThread {
                    initareaData(FindOrderActivity.addressData)
                    setADTitle()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The last picked time, handed to the next calendar as its starting value.
     */
    var oldTime: String = ""
    /**
     * -1 means none chosen, 1 means the rb_own option, and 2 means the rb_order option. Confirm
     * sends it only when it is positive.
     */
    var tripType: Int = -1

    /**
     * Renders one area chip per ProvinceVo. Each chip's selected state is kept in the enclosing
     * drawer's pagerBottomPopup.selectmapA, keyed by area name.
     */
    inner class AreaAdapter(mContext: Context) :
        AbsBaseAdapter<ProvinceVo, AreaAdapter.ViewHolder>(mContext, R.layout.special_item_city) {

        override fun createViewHolder(view: View): ViewHolder {
            return ViewHolder(view)
        }

        val popup: RobOrderDrawerPopup get() = this@RobOrderDrawerPopup

        inner class ViewHolder(view: View) :
            AbsBaseAdapter.IViewHolder {
            val tvAttrTag: TextView = view.findViewById(R.id.tv_attr_tag)
        }

        /**
         * The chip is redrawn as selected when its name is already a key in selectmapA. This is
         * how selections made earlier survive a rebuild of the list.
         */
        override fun convertView(entity: ProvinceVo, position: Int, vh: ViewHolder) {
            vh.tvAttrTag.text = entity.name
            if (pagerBottomPopup != null && pagerBottomPopup!!.selectmapA != null) {
                val s = pagerBottomPopup!!.selectmapA.containsKey(entity.name)
                vh.tvAttrTag.isSelected = s
            }
            // Tapping toggles the chip and its area in selectmapA, which confirm reads.
            vh.tvAttrTag.setOnClickListener {
                vh.tvAttrTag.isSelected = !vh.tvAttrTag.isSelected
                if (vh.tvAttrTag.isSelected) pagerBottomPopup?.selectmapA?.put(entity.name, entity.adCode)
                else pagerBottomPopup?.selectmapA?.remove(entity.name)
            }
        }

    }

    /**
     * Null or empty data hides the area panel and empties the chips. Otherwise the old items are
     * replaced by the new list and the adapter is attached again.
     */
    internal fun initareaData(data: List<ProvinceVo>?) {
        if (data.isNullOrEmpty()) {
            add_context_ll.gone()
            mAreaAdapter.mList.clear()
            mAreaAdapter.notifyDataSetChanged()
            return
        }
        add_context_ll.visible()
        if (mAreaAdapter.mList != null) mAreaAdapter.mList.clear()
        mAreaAdapter.addElements(data as MutableList<ProvinceVo>?)
        areaLayout.adapter = mAreaAdapter
    }

    /**
     * This is a property initializer, so it runs during construction, before onCreate or
     * loadAddress can use it.
     */
    val mAreaAdapter = AreaAdapter(context)

    /**
     * Requires pagerBottomPopup to exist. With no areas selected, the prompt text is shown.
     * Otherwise poiName is shown if it is set, else the first two entries of mDataList joined
     * together, so mDataList must then hold at least two items.
     */
    fun setADTitle() {
        if (pagerBottomPopup!!.selectmapA == null || pagerBottomPopup!!.selectmapA.isEmpty()) {
            address_tv.text = "请选择地址区域"
        } else {
            if (poiName.isNullOrEmpty()) {
                val addTC = pagerBottomPopup!!.mDataList[0]
                val addTL = pagerBottomPopup!!.mDataList[1]
                address_tv.text = addTC + addTL
            } else {
                address_tv.text = poiName
            }
        }
    }

    /**
     * Picked place name that setADTitle prefers over the area text. Reset clears it.
     */
    var poiName: String? = ""
    var latitude: String = ""
    var longitude: String = ""

    fun setCallBack(confirmCallBack: ConfirmCallBack) {
        this.confirmCallBack = confirmCallBack
    }

    /**
     * Rebuilds the fixed order-type list, ids "1" to "3". Clearing it first keeps repeated calls
     * from adding duplicates.
     */
    private fun initData() {
        dictGroupVos.clear()
        val dictGroupVo = DictGroupVo()
        dictGroupVo.dictId = "1"
        dictGroupVo.dictValue = "散租单"
        val dictGroupVo2 = DictGroupVo()
        dictGroupVo2.dictId = "2"
        dictGroupVo2.dictValue = "顺风车"
        val dictGroupVo3 = DictGroupVo()
        dictGroupVo3.dictId = "3"
        dictGroupVo3.dictValue = "套单车"
        dictGroupVos.add(dictGroupVo)
        dictGroupVos.add(dictGroupVo2)
        dictGroupVos.add(dictGroupVo3)
    }

    /**
     * Builds one toggle chip per cached seat option, with the option's dictId stored as the tag
     * that confirm sends. A missing or empty cache returns early and leaves the layout as
     * inflated.
     */
    private fun initSeatData() {
        val list: MutableList<DictGroupVo>? = Hawk.get("car_num_interval")
        if (list.isNullOrEmpty()) return
        seatLayout.setMaxLines(Int.MAX_VALUE)
        seatLayout.removeAllViews()
        for (dictGroupVo in list) {
            val inflate: View =
                LayoutInflater.from(context).inflate(R.layout.special_item_sku, null)
            val tvAttrTag: TextView = inflate.findViewById(R.id.tv_attr_tag)
            tvAttrTag.text = dictGroupVo.dictValue
            tvAttrTag.tag = dictGroupVo.dictId
            tvAttrTag.setOnClickListener {
                tvAttrTag.isSelected= !tvAttrTag.isSelected
            }
            seatLayout.addView(inflate)
        }
    }

    /**
     * The chosen time is written both to the target field and to oldTime.
     */
    private fun showTimePopu(textView: TextView) {
        val timePopup =
            CalendarBottomPopup(object : CalendarBottomPopup.TimeCall {
                override fun timeCall(str: String) {
                    oldTime = str
                    textView.text = str
                }
            }, context, oldTime)
        XPopup.Builder(context)
            .popupPosition(PopupPosition.Bottom)
            .hasStatusBarShadow(true)
            .enableDrag(true)
            .dismissOnBackPressed(true)
            .asCustom(timePopup)
            .show()
    }

    /**
     * Makes the two trip-type buttons mutually exclusive. rb1IsCheck true checks rb1 and unchecks
     * rb2, and false does the reverse. Both the check icon and the tag "1" are moved, because the
     * click listeners read the tag.
     */
    private fun updateCheck(
        rb1IsCheck: Boolean,
        rb1: CustomDrawableSizeRadioButton,
        rb2: CustomDrawableSizeRadioButton
    ) {
        val drawable3 = resources.getDrawable(R.mipmap.ic_select_check)
        drawable3.setBounds(0, 0, ScreenUtil.dp2px(context,18f), ScreenUtil.dp2px(context,18f))
        val drawable2 = resources.getDrawable(R.drawable.ic_checkbox_3)
        drawable2.setBounds(0, 0, ScreenUtil.dp2px(context,18f), ScreenUtil.dp2px(context,18f))
        if (rb1IsCheck) {
            rb1.setCompoundDrawables(drawable3, null, null, null)
            rb2.setCompoundDrawables(drawable2, null, null, null)

            rb1.tag = "1"
            rb2.tag = ""
        } else {
            rb1.setCompoundDrawables(drawable2, null, null, null)
            rb2.setCompoundDrawables(drawable3, null, null, null)

            rb1.tag = ""
            rb2.tag = "1"
        }
    }

    /**
     * Builds the car-level chips from the "car_level" cache, with an "all" chip inserted at index
     * 0 whose tag is "0". The insertion is made into the list that Hawk.get returned, and
     * list.size then includes the "all" chip.
     */
    private fun initcarLevelData() {
        val list: MutableList<DictGroupVo>? = Hawk.get("car_level")
        if (list.isNullOrEmpty()) return

        val dictGroupVo = DictGroupVo()
        dictGroupVo.dictValue = " 全 部 "
        dictGroupVo.dictId = "0"
        list.add(0, dictGroupVo)

        carLevelLayout.setMaxLines(Int.MAX_VALUE)
        carLevelLayout.removeAllViews()
        for (dictGroupVo in list) {
            val inflate: View =
                LayoutInflater.from(context).inflate(R.layout.special_item_sku, null)
            val tvAttrTag: TextView = inflate.findViewById(R.id.tv_attr_tag)
            tvAttrTag.text = dictGroupVo.dictValue
            tvAttrTag.tag = dictGroupVo.dictId
            // Tapping "all" selects every chip when it was unselected and clears every chip when
            // it was selected, itself included.
            if ("0" == dictGroupVo.dictId) {
                tvAttrTag.setOnClickListener {
                    val tvAttrTag =
                        carLevelLayout.getChildAt(0).findViewById<TextView>(R.id.tv_attr_tag)
                    if (tvAttrTag.isSelected) {
                        for (i in 0 until carLevelLayout.childCount) {
                            val tvMovieStyle: TextView =
                                carLevelLayout.getChildAt(i).findViewById(R.id.tv_attr_tag)
                            tvMovieStyle.isSelected = false
                        }
                    } else {
                        for (i in 0 until carLevelLayout.childCount) {
                            val tvMovieStyle: TextView =
                                carLevelLayout.getChildAt(i).findViewById(R.id.tv_attr_tag)
                            tvMovieStyle.isSelected = true
                        }
                    }
                }
            } else {
                // Toggles the tapped chip first, then updates the icon of the "all" chip at index
                // 0. The inner tvAttrTag below refers to that "all" chip, not the tapped one.
                tvAttrTag.setOnClickListener {
                    tvAttrTag.isSelected = !tvAttrTag.isSelected
                    val tvAttrTag =
                        carLevelLayout.getChildAt(0).findViewById<TextView>(R.id.tv_attr_tag)
                    if (tvAttrTag.isSelected) {
                        val camera_select = context.resources.getDrawable(
                            R.mipmap.a_icon_budai_z
                        )
                        camera_select.setBounds(
                            0,
                            0, ScreenUtil.dp2px(context, 12f),
                            ScreenUtil.dp2px(context, 12f)
                        )
                        tvAttrTag.setCompoundDrawables(null, null, camera_select, null)
                        // The count starts at 1 to stand for the "all" chip, then adds each
                        // selected chip from index 1. For example, with three levels list.size is
                        // 4, and selecting all three gives 1 + 3 = 4, which marks "all" as fully
                        // selected.
                        var cCount = 1;
                        for (i in 1 until carLevelLayout.childCount) {
                            val tvMovieStyle: TextView =
                                carLevelLayout.getChildAt(i).findViewById(R.id.tv_attr_tag)
                            if (tvMovieStyle.isSelected) {
                                cCount = cCount + 1;
                            }
                        }
                        if (cCount == list.size) {
                            val camera_select = context.resources.getDrawable(
                                R.mipmap.a_icon_quanxuan_xz
                            )
                            camera_select.setBounds(
                                0,
                                0, ScreenUtil.dp2px(context, 12f),
                                ScreenUtil.dp2px(context, 12f)
                            )
                            tvAttrTag.setCompoundDrawables(null, null, camera_select, null)
                            tvAttrTag.isSelected = true
                        }
                    } else {
                        val camera_select = context.resources.getDrawable(
                            R.mipmap.a_icon_quanxuan_wxz
                        )
                        camera_select.setBounds(
                            0,
                            0, ScreenUtil.dp2px(context, 12f),
                            ScreenUtil.dp2px(context, 12f)
                        )
                        tvAttrTag.setCompoundDrawables(null, null, camera_select, null)
                    }
                }
            }
            carLevelLayout.addView(inflate)
        }
    }

    /**
     * Same chip logic as initcarLevelData, but fed from the "equipment_data" cache. Here the "all"
     * chip is recognised by its text rather than by an id, because no dictId is set on it.
     */
    private fun initCarModelsData() {
        val list: MutableList<DictGroupVo>? = Hawk.get("equipment_data")
        if (list.isNullOrEmpty()) return
        val dictGroupVo = DictGroupVo()
        dictGroupVo.dictValue = "全部"
        list.add(0, dictGroupVo)
        car_models_fl.setMaxLines(Int.MAX_VALUE)
        car_models_fl.removeAllViews()
        for (dictGroupVo in list) {
            val inflate: View =
                LayoutInflater.from(context).inflate(R.layout.special_item_sku, null)
            val tvAttrTag: TextView = inflate.findViewById(R.id.tv_attr_tag)
            tvAttrTag.text = dictGroupVo.dictValue
            tvAttrTag.tag = dictGroupVo.dictId
            if ("全部" == dictGroupVo.dictValue) {
                tvAttrTag.setOnClickListener {
                    val tvAttrTag =
                        car_models_fl.getChildAt(0).findViewById<TextView>(R.id.tv_attr_tag)
                    if (tvAttrTag.isSelected) {
                        for (i in 0 until car_models_fl.childCount) {
                            val tvMovieStyle: TextView =
                                car_models_fl.getChildAt(i).findViewById(R.id.tv_attr_tag)
                            tvMovieStyle.isSelected = false
                        }
                    } else {
                        for (i in 0 until car_models_fl.childCount) {
                            val tvMovieStyle: TextView =
                                car_models_fl.getChildAt(i).findViewById(R.id.tv_attr_tag)
                            tvMovieStyle.isSelected = true
                        }
                    }
                }
            } else {
                tvAttrTag.setOnClickListener {
                    tvAttrTag.isSelected = !tvAttrTag.isSelected
                    val tvAttrTag =
                        car_models_fl.getChildAt(0).findViewById<TextView>(R.id.tv_attr_tag)
                    if (tvAttrTag.isSelected) {
                        val camera_select = context.resources.getDrawable(
                            R.mipmap.a_icon_budai_z
                        )
                        camera_select.setBounds(
                            0,
                            0, ScreenUtil.dp2px(context, 12f),
                            ScreenUtil.dp2px(context, 12f)
                        )
                        tvAttrTag.setCompoundDrawables(null, null, camera_select, null)
                        var cCount = 1;
                        for (i in 1 until car_models_fl.childCount) {
                            val tvMovieStyle: TextView =
                                car_models_fl.getChildAt(i).findViewById(R.id.tv_attr_tag)
                            if (tvMovieStyle.isSelected) {
                                cCount = cCount + 1;
                            }
                        }
                        // list.size includes the inserted "all" entry. The check therefore passes
                        // only when every equipment chip after index 0 is selected.
                        if (cCount == list.size) {
                            val camera_select = context.resources.getDrawable(
                                R.mipmap.a_icon_quanxuan_xz
                            )
                            camera_select.setBounds(
                                0,
                                0, ScreenUtil.dp2px(context, 12f),
                                ScreenUtil.dp2px(context, 12f)
                            )
                            tvAttrTag.setCompoundDrawables(null, null, camera_select, null)
                            tvAttrTag.isSelected = true
                        }
                    } else {
                        val camera_select = context.resources.getDrawable(
                            R.mipmap.a_icon_quanxuan_wxz
                        )
                        camera_select.setBounds(
                            0,
                            0, ScreenUtil.dp2px(context, 12f),
                            ScreenUtil.dp2px(context, 12f)
                        )
                        tvAttrTag.setCompoundDrawables(null, null, camera_select, null)
                    }
                }
            }
            car_models_fl.addView(inflate)
        }
    }

    /**
     * Receives the filter map on confirm, or null on reset. The map's keys are pubType, startDate,
     * endDate, startAddress, startAddrAdCode, tripType, adTCodeList, carLevelList, carFromList and
     * seatsIdList, each present only when set.
     */
    interface ConfirmCallBack {
        fun onConfirm(map: MutableMap<String, Any>?)
    }
}
