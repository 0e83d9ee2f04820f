/*
 * Builds a right-side filter drawer for the car dispatch screen and turns the user's picks into a
 * parameter map for a search. Each filter group is a QMUIFloatLayout of inflated tag views. A tag
 * view's isSelected flag holds its checked state, and its tag holds the id that gets sent. Address
 * filtering uses a shared AddressPagerPopup: its selectmapA values feed the area grid and the
 * confirm step, and a startup queryDistList request seeds it with the current city's districts.
 * Reset and confirm both report through ConfirmCallBack, with 1 for reset and 2 for confirm, so
 * the host can tell them apart.
 */
package zxm.android.car.company.cardispatch.popu

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.DrawerPopupView
import com.lxj.xpopup.enums.PopupPosition
import com.orhanobut.hawk.Hawk
import com.qmuiteam.qmui.widget.QMUIFloatLayout
import kotlinx.android.synthetic.main.draw_filter3_layout.view.*
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.car.DictGroupVo
import zxm.android.car.company.cardispatch.bean.ProvinceVo
import zxm.android.car.company.cardispatch.newfragment.CardispatchActivity
import zxm.android.car.company.cardispatch.vo.DistVoModel
import zxm.android.car.company.cardispatch.vo.ItemTypeVo
import zxm.android.car.company.cardispatch.vo.OwnSeriesVo
import zxm.android.car.company.order.LocationUtils
import zxm.android.car.company.order.dialog.CalendarBottomPopup3
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.model.vo.CarBrandVo
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.android.car.view.AbsBaseAdapter
import zxm.android.car.view.QGridView
import zxm.util.GsonUtil
import zxm.util.LogX
import zxm.util.ScreenUtil
import zxm.view.CustomDrawableSizeRadioButton

/**
 * 升级改版筛选
 */
@Deprecated("改版不用了")
class SearchDrawerPopup2(var syBaseActivity: SyBaseActivity) : DrawerPopupView(
        syBaseActivity) {
    /**
     * Receives onConfirm(emptyMap, 1) from the reset button and onConfirm(filters, 2) from the
     * confirm button. When it is null, confirm builds nothing but still dismisses the drawer.
     */
    var confirmCallBack: ConfirmCallBack? = null
    /**
     * Created once in initView and reused afterwards. Many calls later use it with !!, so initView
     * must run before setADTitle, reset or the district response handler touch it. Its maps
     * (selectmapP, selectmapC, selectmapA) map a display name to an ad code, and mDataList holds
     * the names shown in the title.
     */
    var pagerBottomPopup: AddressPagerPopup? = null

    /**
     * Filled by the queryDistList response and read by reset to restore the default province, city
     * and district. It stays null if that request fails or is never sent.
     */
    var mDistVoModel: DistVoModel? = null
    /**
     * Only read on confirm in find-address mode (qryType "2"), and only sent when not blank. Reset
     * clears both coordinates back to empty.
     */
    public var latitude: String = "";
    public var longitude: String = "";

    /**
     * The drawer's content views must exist before initView binds listeners to them, so
     * super.onCreate() runs first.
     */
    override fun onCreate() {
        super.onCreate()
        initView()
    }

    /**
     * Districts copied from the queryDistList response. initareaData may insert the placeholder
     * entry at index 0, and it changes this list in place when it does.
     */
    val addressData = mutableListOf<ProvinceVo>()

    /**
     * With no selected area, a prompt is shown. Otherwise the title joins the first two entries of
     * mDataList: for mDataList = [province, city, district] it shows province+city. This needs at
     * least two entries in mDataList.
     */
    fun setADTitle() {
        var ad = ""
        if (pagerBottomPopup!!.selectmapA.isNullOrEmpty()) {
            address_tv.text = "请选择地址区域"

        } else {
            val datas = pagerBottomPopup!!.mDataList
            ad = datas[0] + datas[1]
            address_tv.text = ad
        }
    }

    /**
     * Shared by initareaData, which fills it and attaches it to the grid, and by reset, which only
     * redraws it.
     */
    val adapter = AreaAdapter(syBaseActivity)
    /**
     * Wires every button, builds all tag groups, creates the address popup, sets both radio pairs
     * to their first option, and fires the district lookup when a city code is known.
     */
    private fun initView() {
        find_address_fl.setOnClickListener(FindAddressClickListener(this@SearchDrawerPopup2))
        // Both date fields open the same calendar popup. The chosen value is written into
        // whichever TextView was tapped.
        order_startTime_tv.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                showTimePopu(v as TextView)
            }
        })
        order_endTime_tv.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                showTimePopu(v as TextView)
            }
        })
        // Reset returns every control to its default, reseeds the default address when one was
        // fetched, deselects all tags, then reports an empty map with isReset = 1.
        reset_tv.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                // Stays empty, so the host receives no filters on reset.
                val m = HashMap<String, Any>()
                // Restores isSystem to its first option, which sets rb_y_isSystem.tag to "1".
                updateCheck(true, rb_y_isSystem, rb_n_isSystem)

                // The lower seat bound defaults to "5" and the upper bound to blank. Confirm later
                // sends both as they are.
                startSeat_et.setText("5")
                endSeat_et.setText("")
                latitude = ""
                longitude = ""
                order_startTime_tv.text = ""
                order_endTime_tv.text = ""
                find_address_tv.text = ""
                // With an empty tag, confirm's adCode check finds nothing and adds no address.
                find_address_tv.tag = ""
                // Switches back to area mode (qryType "1"), so the area grid is shown and the
                // free-address row is hidden.
                updateCheck(true, rb_own, rb_order)
                pagerBottomPopup?.selectmapA?.clear()
                find_address_fl.gone()
                ssq_layout.visible()
                // convertView marks a cell selected only if its name is a key in selectmapA. With
                // that map just cleared, this redraw shows every area as unselected.
                adapter.notifyDataSetChanged()
                //重置时需要把默认地址更新上去
                //先判断基本地址码存不存在，存在就直接更新address_tv,并初始化地址控件数据
                if (mDistVoModel != null) {
                    // Reseeding happens only when districts were fetched earlier and the popup's
                    // area adapter still holds data.
                    val data = pagerBottomPopup?.areaAdapter?.getmDatas()
                    if (!data.isNullOrEmpty()) {
                        // Rebuilds mDataList as [province, city, district] so that setADTitle can
                        // read the first two entries.
                        pagerBottomPopup!!.mDataList.clear()
                        pagerBottomPopup!!.mDataList.add(LocationUtils.provider)
                        pagerBottomPopup!!.mDataList.add(LocationUtils.city)
                        pagerBottomPopup!!.mDataList.add(LocationUtils.district)
                        // Reuses the same addressData list. It already contains the placeholder,
                        // so initareaData adds no second one.
                        initareaData(addressData)
                        LogX.e("size---" + addressData.size)
                        pagerBottomPopup!!.provAdCode = mDistVoModel!!.provAdCode
                        pagerBottomPopup!!.cityAdCode = mDistVoModel!!.cityAdCode
                        // Each map is cleared before the put, so it ends up holding exactly the
                        // default name→code pair.
                        pagerBottomPopup!!.selectmapP.clear()
                        pagerBottomPopup!!.selectmapP.put(LocationUtils.provider,
                                mDistVoModel!!.provAdCode)
                        pagerBottomPopup!!.selectmapC.clear()
                        pagerBottomPopup!!.selectmapC.put(LocationUtils.city, mDistVoModel!!.cityAdCode)
                        pagerBottomPopup!!.selectmapA.clear()
                        // Selecting the current district makes selectmapA non-empty, so the title
                        // shows names instead of the prompt.
                        pagerBottomPopup!!.selectmapA.put(LocationUtils.district,
                                LocationUtils.adCode)
                        setADTitle()
                        // All three adapters are emptied before the province list is reloaded from
                        // the Hawk cache entry "provinces_data".
                        pagerBottomPopup?.provinceAdapter?.getmDatas()?.clear()
                        pagerBottomPopup?.areaAdapter?.getmDatas()?.clear()
                        pagerBottomPopup?.cityAdapter?.getmDatas()?.clear()
                        //更新默认具体地址
                        val newData: MutableList<ProvinceVo>? =
                                Hawk.get("provinces_data")
                        pagerBottomPopup!!.provinceAdapter.setDatas(newData)
                        // Region lookups run only when datasMap already has entries. 1 is passed
                        // for the province code and 2 for the city code.
                        if (pagerBottomPopup!!.datasMap.isNullOrEmpty()) {
                        } else {
                            pagerBottomPopup!!.queryRegionInfo(mDistVoModel!!.provAdCode, 1)
                            pagerBottomPopup!!.queryRegionInfo(mDistVoModel!!.cityAdCode, 2)
                        }
                        pagerBottomPopup!!.cityAdapter.notifyDataSetChanged()
                        pagerBottomPopup!!.provinceAdapter.notifyDataSetChanged()
                        pagerBottomPopup!!.areaAdapter.notifyDataSetChanged()
                    }
                }
                //更新已选择的品牌数据,更新为未选中状态
                brandMoreIds.clear()
                // Every group is cleared the same way: each child is an inflated special_item_sku
                // whose tv_attr_tag carries the selection flag.
                var childCount = brandLayout.childCount
                for (index in 0 until childCount) {
                    val childAt = findViewById<QMUIFloatLayout>(R.id.brandLayout).getChildAt(index)
                    val childView = childAt.findViewById<TextView>(R.id.tv_attr_tag)
                    childView.isSelected = false
                }

                //更新已选择的车级数据,更新为未选中状态
                childCount = carLevelLayout.childCount
                for (index in 0 until childCount) {
                    val childAt = findViewById<QMUIFloatLayout>(R.id.carLevelLayout).getChildAt(index)
                    val childView = childAt.findViewById<TextView>(R.id.tv_attr_tag)
                    childView.isSelected = false
                }



                //更新已选择的颜色数据,更新为未选中状态
                childCount = colorLayout.childCount
                for (index in 0 until childCount) {
                    val childAt = findViewById<QMUIFloatLayout>(R.id.colorLayout).getChildAt(index)
                    val childView = childAt.findViewById<TextView>(R.id.tv_attr_tag)
                    childView.isSelected = false
                }
                //更新已选择的座位数据,更新为未选中状态
                childCount = seatLayout.childCount
                for (index in 0 until childCount) {
                    val childAt = findViewById<QMUIFloatLayout>(R.id.seatLayout).getChildAt(index)
                    val childView = childAt.findViewById<TextView>(R.id.tv_attr_tag)
                    childView.isSelected = false
                }
                // Car model tags are deselected here as well. Confirm skips index 0 of this group,
                // the inserted "全部" tile.
                childCount = car_models_fl.childCount
                for (index in 0 until childCount) {
                    val childAt = findViewById<QMUIFloatLayout>(R.id.car_models_fl).getChildAt(index)
                    val childView = childAt.findViewById<TextView>(R.id.tv_attr_tag)
                    childView.isSelected = false
                }
                /**
                 *重置车级数据
                 */
                childCount = carLevelLayout.childCount
                for (index in 0 until childCount) {
                    val childAt = findViewById<QMUIFloatLayout>(R.id.carLevelLayout).getChildAt(index)
                    val childView = childAt.findViewById<TextView>(R.id.tv_attr_tag)
                    childView.isSelected = false
                }
                //更新已选择的配置数据,更新为未选中状态
                childCount = configurationLayout.childCount
                for (index in 0 until childCount) {
                    val childAt =
                            findViewById<QMUIFloatLayout>(R.id.configurationLayout).getChildAt(index)
                    val childView = childAt.findViewById<TextView>(R.id.tv_attr_tag)
                    childView.isSelected = false
                }
                // The reset result is sent before the scroll, and the drawer stays open, unlike
                // after confirm.
                confirmCallBack?.onConfirm(m, 1)
                // Scrolls back to the top so the first filter group is in view after a reset.
                findViewById<NestedScrollView>(R.id.scrollView).smoothScrollTo(0, 0);
            }
        })
        // Confirm reads every group's selected tags into one map, adding a key only when it has
        // values. The exceptions are qryType, isSystem, startSeat and endSeat, which are always
        // set.
        confirm_tv.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                val m = HashMap<String, Any>()
                // Everything inside runs only when a callback is set. dismiss() below runs either
                // way.
                confirmCallBack?.apply {
                    // Trimmed text is checked, so a blank date adds no startDate or preEndDate
                    // key.
                    val startDate = order_startTime_tv.text.trim()
                    val endDate = order_endTime_tv.text.trim()
                    if (startDate.isNotEmpty()) {
                        m["startDate"] = startDate
                    }
                    if (endDate.isNotEmpty()) {
                        m["preEndDate"] = endDate
                    }
                    //选择品牌
                    val brandIds = mutableListOf<String>()
                    // Brand scanning starts at index 0, because the "全部..." tile was appended at
                    // the end of the group, not the front.
                    val childCount = brandLayout.childCount
                    for (index in 0 until childCount) {
                        val childAt = findViewById<QMUIFloatLayout>(R.id.brandLayout).getChildAt(index)
                        val childView = childAt.findViewById<TextView>(R.id.tv_attr_tag)
                        if (childView.isSelected) {
                            brandIds.add(childView.tag.toString())
                        }
                    }
                    // Extra brand ids are appended after the tile ids as they are. Duplicates are
                    // not filtered out.
                    if (brandMoreIds.isNotEmpty()) {
                        brandIds.addAll(brandMoreIds)
                    }
                    if (brandIds.isNotEmpty()) {
                        m["brandIds"] = brandIds
                    }
                    //找车
                    val qryType: String = rb_own.tag as String
                    if ("1" == qryType) {
                        val selectMapA = pagerBottomPopup?.selectmapA
                        // An empty or null area selection leaves adCodeList out of the map.
                        if (!selectMapA.isNullOrEmpty()) {// 地址空，不传给后台
                            //选择的地址才有adCode,没有选择就不带上
                            val adCodeList = mutableListOf<String>()
                            // The list is put into the map before it is filled. Because it is the
                            // same object, the filled list is what gets sent. If only the
                            // placeholder was picked, an empty list is sent.
                            m["adCodeList"] = adCodeList

                            // Iterates the entries of selectmapA, whose values are ad codes, and
                            // adds every code except the placeholder's "-789".
                            pagerBottomPopup?.selectmapA?.mapKeys {
                                if ("-789" != it.value) {// 跳过“中心市区”占位项
                                    adCodeList.add(it.value)
                                }
                            }

                        }
                    } else {
                        // Find-address mode uses the single ad code stored in find_address_tv's
                        // tag. Coordinates are added only inside this branch, so they never go
                        // with area mode.
                        if (find_address_tv.text.toString().isNotEmpty()) {// 地址空，不传给后台
                            val adCode = find_address_tv.tag as String
                            if (adCode.isNotEmpty()) {// 地址空，不传给后台
                                val adCodeList = mutableListOf<String>()
                                adCodeList.add(adCode)
                                m["adCodeList"] = adCodeList
                            }
                            if (latitude.isNotBlank()) {
                                m["latitude"] = latitude
                            }
                            if (longitude.isNotBlank()) {
                                m["longitude"] = longitude
                            }
                        }
                    }
                    // Always added, so the host can tell the two address modes apart.
                    m["qryType"] = qryType
                    // Seat tags have no "全部" tile, so scanning starts at 0. Only the first
                    // selected seat id is sent, as the single value seatsId.
                    val seatIds = mutableListOf<String>()
                    val childCount3 = seatLayout.childCount
                    for (index in 0 until childCount3) {
                        val childAt = findViewById<QMUIFloatLayout>(R.id.seatLayout).getChildAt(index)
                        val childView = childAt.findViewById<TextView>(R.id.tv_attr_tag)
                        if (childView.isSelected) {
                            seatIds.add(childView.tag.toString())
                        }
                    }
                    if (seatIds.isNotEmpty()) {
                        m["seatsId"] = seatIds[0]
                    }
                    //选择颜色,跳过全部
                    val colorCodeList = mutableListOf<String>()
                    val colorChild: Int = colorLayout.childCount
                    for (index in 1 until colorChild) {
                        val childAt = findViewById<QMUIFloatLayout>(R.id.colorLayout).getChildAt(index)
                        val childView = childAt.findViewById<TextView>(R.id.tv_attr_tag)
                        if (childView.isSelected) {
                            colorCodeList.add(childView.tag.toString())
                        }
                    }
                    if (colorCodeList.isNotEmpty()) {
                        m["colorIds"] = colorCodeList
                    }
                    //选择车型,跳过全部
                    val carModelsList = mutableListOf<String>()
                    // Same skip of the first "全部" tile for car models. The ids come from dictId
                    // tags.
                    val carModelsCount: Int = car_models_fl.childCount
                    for (index in 1 until carModelsCount) {
                        val childAt = findViewById<QMUIFloatLayout>(R.id.car_models_fl).getChildAt(index)
                        val childView = childAt.findViewById<TextView>(R.id.tv_attr_tag)
                        if (childView.isSelected) {
                            carModelsList.add(childView.tag.toString())
                        }
                    }
                    if (carModelsList.isNotEmpty()) {
                        m["carFormIds"] = carModelsList
                    }

                    //选择车级,跳过全部
                    val carLevelList = mutableListOf<String>()
                    // Car level ids come from dictId tags, again skipping the first tile.
                    val carLevelCount: Int = carLevelLayout.childCount
                    for (index in 1 until carLevelCount) {
                        val childAt = findViewById<QMUIFloatLayout>(R.id.carLevelLayout).getChildAt(index)
                        val childView = childAt.findViewById<TextView>(R.id.tv_attr_tag)
                        if (childView.isSelected) {
                            carLevelList.add(childView.tag.toString())
                        }
                    }
                    if (carLevelList.isNotEmpty()) {
                        m["carLevelIds"] = carLevelList
                    }

                    //选择配置,跳过全部
                    val itemCodeList = mutableListOf<String>()
                    // Configuration ids come from itemId tags, so toString() turns the Int tag
                    // into text.
                    val itemCount: Int = configurationLayout.childCount
                    for (index in 1 until itemCount) {
                        val childAt =
                                findViewById<QMUIFloatLayout>(R.id.configurationLayout).getChildAt(index)
                        val childView = childAt.findViewById<TextView>(R.id.tv_attr_tag)
                        if (childView.isSelected) {
                            itemCodeList.add(childView.tag.toString())
                        }
                    }
                    if (itemCodeList.isNotEmpty()) {
                        m["itemIds"] = itemCodeList
                    }
                    // isSystem is 1 when the first option is checked (tag "1") and 0 when the
                    // second is checked (tag "2").
                    if ("2" == rb_y_isSystem.tag) {
                        m["isSystem"] = 0
                    } else {
                        m["isSystem"] = 1
                    }
                    // Seat bounds are sent as raw strings, so blank text is passed as an empty
                    // string.
                    val startSeat = startSeat_et.text.toString()
                    val endSeat = endSeat_et.text.toString()
                    m["startSeat"] = startSeat
                    m["endSeat"] = endSeat
                    onConfirm(m, 2)
                }
                // The drawer closes after confirm even when no callback is set.
                dismiss()
            }
        })
        // Each tag group is built from cached data. A group whose source is empty or missing keeps
        // whatever its layout already contains.
        initBrandData()
        /**
         * 初始化车级控件
         */
        initcarLevelData()
        /**
         * 初始化座位控件
         */
        initSeatData()
        /**
         * 初始化颜色控件
         */
        initColorData()
        /**
         * 初始化车系控件
         */
        initSeriesData()
        /**
         * 初始化配置控件
         */
        initconfigurationData()
        /**
         * 初始化车型控件
         */
        initCarModelsData()
        // The address popup is built once. Its callback ignores empty area lists. Otherwise it
        // rebuilds the grid from a copy (toMutableList), so the placeholder insert does not change
        // the popup's own list, and then refreshes the title.
        if (pagerBottomPopup == null) {
            pagerBottomPopup = AddressPagerPopup(syBaseActivity, object : AddressPagerPopup.Call {
                override fun call(areaList: List<ProvinceVo>?, add: String) {
                    //区域为空时不更新
                    if (areaList.isNullOrEmpty()) {
                        return
                    }
                    initareaData(areaList.toMutableList())
                    setADTitle()
                }

            })
        }
        // Opens the address popup with moveUpToKeyboard(false), so the keyboard does not push it
        // up.
        spq_fl.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                XPopup.Builder(syBaseActivity).moveUpToKeyboard(false)
                        .asCustom(pagerBottomPopup as BasePopupView?).show()
            }
        })


        // The drawer starts in area mode, with the area grid visible.
        updateCheck(true, rb_own, rb_order)
        ssq_layout.visible()
        // Each mode button updates the radio drawables and tag, then shows its own address input
        // and hides the other.
        rb_own.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                updateCheck(true, rb_own, rb_order)
                ssq_layout.visible()
                find_address_fl.gone()
            }
        })
        rb_order.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                updateCheck(false, rb_own, rb_order)
                ssq_layout.gone()
                find_address_fl.visible()
            }
        })
        // isSystem starts on the first option. Its two buttons also show or hide the filter groups
        // through setIsSystemUi.
        updateCheck(true, rb_y_isSystem, rb_n_isSystem)
        rb_y_isSystem.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                updateCheck(true, rb_y_isSystem, rb_n_isSystem)
                setIsSystemUi(true)
            }
        })
        rb_n_isSystem.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                updateCheck(false, rb_y_isSystem, rb_n_isSystem)
                setIsSystemUi(false)
            }
        })
        //初始化更新城市编码
        if (!TextUtils.isEmpty(LocationUtils.mCityCode)) {
            val params = HashMap<String, Any?>()
            params["cityCode"] = LocationUtils.mCityCode
            val post = GsonUtil.toJson(params)

            OkgoNet.getInstance().post(API.queryDistList, post, object :
                    HoCallback<DistVoModel>() {
                override fun handleSuccess(json: String, data: HoBaseResponse<DistVoModel>) {

                    // The response body is kept even when its distList is empty. In that case
                    // addressData is left unchanged, while the default selections below are still
                    // seeded.
                    mDistVoModel = data.body
                    if (mDistVoModel != null && !mDistVoModel?.distList.isNullOrEmpty()) {
                        addressData.clear()
                        // Each district is copied field by field into a ProvinceVo, so the grid
                        // adapter and the placeholder logic share one type.
                        mDistVoModel?.distList!!.forEach {
                            val provinceVo = ProvinceVo()
                            provinceVo.name = it.name
                            provinceVo.centerDist = it.centerDist
                            provinceVo.adCode = it.adCode
                            provinceVo.parentCode = it.parentCode
                            provinceVo.center = it.center
                            provinceVo.cityCode = it.cityCode
                            addressData.add(provinceVo)
                        }
                    }
                    // Seeds the same defaults as reset, but puts them without clearing the maps
                    // first and uses queryRegionBeforeInfo for the region lookups.
                    if (mDistVoModel != null) {
                        pagerBottomPopup!!.mDataList.clear()
                        pagerBottomPopup!!.mDataList.add(LocationUtils.provider)
                        pagerBottomPopup!!.mDataList.add(LocationUtils.city)
                        pagerBottomPopup!!.mDataList.add(LocationUtils.district)
                        initareaData(addressData)
                        LogX.e("size---" + addressData.size)
                        pagerBottomPopup!!.provAdCode = mDistVoModel!!.provAdCode
                        pagerBottomPopup!!.cityAdCode = mDistVoModel!!.cityAdCode
                        pagerBottomPopup!!.selectmapP.put(LocationUtils.provider,
                                mDistVoModel!!.provAdCode)
                        pagerBottomPopup!!.selectmapC.put(LocationUtils.city, mDistVoModel!!.cityAdCode)
                        pagerBottomPopup!!.selectmapA.put(LocationUtils.district,
                                LocationUtils.adCode)
                        setADTitle()
                        //更新默认具体地址
                        pagerBottomPopup!!.queryRegionBeforeInfo(mDistVoModel!!.provAdCode, 1)
                        pagerBottomPopup!!.queryRegionBeforeInfo(mDistVoModel!!.cityAdCode, 2)
                    }
                }

                // Failures are ignored: mDistVoModel stays null, and reset then skips address
                // reseeding.
                override fun onErrorResponse(err: String) {

                }
            })
        }

    }


    /**
     * An empty or null list hides the grid and empties the adapter. Otherwise a "中心市区" entry with
     * ad code "-789" is put first if none exists, and the list is handed to the adapter. For [A,
     * B], the grid shows [中心市区, A, B]. Because pros is changed in place, calling again with the
     * same list adds nothing new.
     */
    private fun initareaData(pros: MutableList<ProvinceVo>?) {
        if (pros.isNullOrEmpty()) {
            qglayout.gone()
            adapter.mList.clear()
            adapter.notifyDataSetChanged()
            return
        }
        qglayout.visible()
        // The old entries are cleared before addElements, so the grid shows only the new list
        // rather than appending to the old one.
        if (adapter.mList != null) {
            adapter.mList.clear()
        }
        val zx = pros.filter {
            if (it.name == "中心市区") {
                true
            } else {
                false
            }
        }
        if (zx.isEmpty()) {
            val citysVo = ProvinceVo()
            citysVo.name = "中心市区"
            citysVo.adCode = "-789"
            citysVo.centerDist = "-789"
            pros.add(0, citysVo)
        }

        adapter.addElements(pros)
        // The adapter is attached again on every call, which makes the grid rebuild its cells from
        // the new contents.
        val gridview: QGridView = findViewById(R.id.areaLayout)
        gridview.adapter = adapter
    }


    /**
     * Gives the chosen button the 18dp check icon and the other the empty box. The first button's
     * tag records the choice, "1" or "2", and confirm reads only that tag.
     */
    private fun updateCheck(isOwn: Boolean, rb_own: CustomDrawableSizeRadioButton, rb_order: CustomDrawableSizeRadioButton) {
        val drawable: Drawable? = resources.getDrawable(R.mipmap.ic_select_check)
        drawable?.setBounds(0, 0, ScreenUtil.dp2px(syBaseActivity, 18f), ScreenUtil.dp2px(
                syBaseActivity, 18f))
        val unDrawable: Drawable? = resources.getDrawable(R.drawable.ic_checkbox_3)
        unDrawable?.setBounds(0, 0, ScreenUtil.dp2px(syBaseActivity, 18f), ScreenUtil.dp2px(
                syBaseActivity, 18f))

        if (isOwn) {
            rb_own.setCompoundDrawables(drawable, null, null, null)
            rb_order.setCompoundDrawables(unDrawable, null, null, null)
            rb_own.tag = "1"
        } else {
            rb_own.setCompoundDrawables(unDrawable, null, null, null)
            rb_order.setCompoundDrawables(drawable, null, null, null)
            rb_own.tag = "2"
        }
    }

    /**
     * Extra brand ids that confirm appends to the tile selections. Reset empties the list.
     */
    val brandMoreIds = mutableListOf<String>()

    /**
     * 初始化品牌控件
     */
    private fun initBrandData() {
        if (syBaseActivity !is CardispatchActivity) {
            return
        }
        val carBrandVos = (syBaseActivity as CardispatchActivity).hotCarBrandVos
        val brandAll = CarBrandVo()
        brandAll.brandName = "全部..."
        brandAll.brandId = -1
        carBrandVos.add(brandAll)
        // An unlimited line count lets every tag wrap onto new rows instead of being cut off.
        brandLayout.setMaxLines(Int.MAX_VALUE);
        // Existing tiles are removed first, so the group holds only the tiles built in this call.
        findViewById<QMUIFloatLayout>(R.id.brandLayout).removeAllViews()
        carBrandVos.forEach {
            val specialItemSku: View = LayoutInflater.from(context)
                    .inflate(R.layout.special_item_sku, null)
            val attrTagTextView: TextView = specialItemSku.findViewById(R.id.tv_attr_tag)
            // Brand names are padded with two spaces on each side. The -1 tile then gets its own
            // text, background, color and listener.
            attrTagTextView.text = "  " + it.brandName + "  "
            attrTagTextView.tag = it.brandId
            if (-1 == it.brandId) {
                attrTagTextView.text = "全部..."
                attrTagTextView.setBackgroundResource(R.drawable.sku_s3)
                attrTagTextView.setTextColor(Color.parseColor("#4E4E4E"))
                attrTagTextView.setOnClickListener(BrandAllClickListener(this@SearchDrawerPopup2))
            } else {
                attrTagTextView.setOnClickListener(BrandClickListener(attrTagTextView))
            }
            findViewById<QMUIFloatLayout>(R.id.brandLayout).addView(specialItemSku)
        }


    }

    /**
     * 初始化车系控件
     */
    private fun initSeriesData() {
        val vos = CardispatchActivity.ownSeriesVos
        //加载车系数据
        if (vos.isNullOrEmpty()) {
            return
        }
        val typeFnameVos = CardispatchActivity.ownSeriesVos
        val typeFnameVo = OwnSeriesVo()
        typeFnameVo.brandId = -1
        typeFnameVo.seriesId = -1
        typeFnameVo.seriesName = "全部"
        typeFnameVos!!.add(0, typeFnameVo)
        carSeriesLayout.setMaxLines(Int.MAX_VALUE);
        findViewById<QMUIFloatLayout>(R.id.carSeriesLayout).removeAllViews()
        typeFnameVos!!.forEach {
            val specialItemSku: View = LayoutInflater.from(context)
                    .inflate(R.layout.special_item_sku, null)
            val attrTagTextView: TextView = specialItemSku.findViewById(R.id.tv_attr_tag)
            attrTagTextView.text = it.seriesName
            attrTagTextView.tag = it.seriesId.toString()
            if ("全部" == it.seriesName) {
                // The "全部" tile toggles the whole group based on its own state: if it is selected,
                // every tile, including itself, is deselected; otherwise every tile is selected.
                attrTagTextView.setOnClickListener(object : OnClickListener {
                    override fun onClick(v: View?) {
                        val allSelect = findViewById<QMUIFloatLayout>(R.id.carSeriesLayout)
                                .getChildAt(0).findViewById<TextView>(R.id.tv_attr_tag).isSelected
                        if (allSelect) {
                            var count = carSeriesLayout.childCount
                            for (index in 0 until count) {
                                val childAt =
                                        findViewById<QMUIFloatLayout>(R.id.carSeriesLayout).getChildAt(index)
                                val childView = childAt.findViewById<TextView>(R.id.tv_attr_tag)
                                childView.isSelected = false
                            }
                        } else {
                            var count = carSeriesLayout.childCount
                            for (index in 0 until count) {
                                val childAt =
                                        findViewById<QMUIFloatLayout>(R.id.carSeriesLayout).getChildAt(index)
                                val childView = childAt.findViewById<TextView>(R.id.tv_attr_tag)
                                childView.isSelected = true
                            }
                        }
                    }
                })
            } else {
                // Other series tiles get their own listener, which receives the tile, this popup
                // and the full list.
                attrTagTextView.setOnClickListener(SeriesClickListener(
                        attrTagTextView, this@SearchDrawerPopup2, typeFnameVos))
            }
            findViewById<QMUIFloatLayout>(R.id.carSeriesLayout).addView(specialItemSku)
        }

    }

    /**
     * 车级
     */

    private fun initcarLevelData() {
        // Car levels come from the Hawk cache entry "car_level". A "全部" entry with dictId "0" is
        // put first, which confirm skips by starting at index 1.
        val carLevel: MutableList<DictGroupVo>? = Hawk.get("car_level")
        if (carLevel.isNullOrEmpty()) {
            return
        }
        val dictGroupVo = DictGroupVo()
        dictGroupVo.dictValue = "全部"
        dictGroupVo.dictId = "0"
        carLevel.add(0, dictGroupVo)
        carLevelLayout.setMaxLines(Int.MAX_VALUE);
        findViewById<QMUIFloatLayout>(R.id.carLevelLayout).removeAllViews()
        carLevel.forEach {
            val specialItemSku: View = LayoutInflater.from(context)
                    .inflate(R.layout.special_item_sku, null)
            val attrTagTextView: TextView = specialItemSku.findViewById(R.id.tv_attr_tag)
            attrTagTextView.text = it.dictValue
            attrTagTextView.tag = it.dictId
            if ("全部" == it.dictValue) {
                attrTagTextView.setOnClickListener(object : OnClickListener {
                    override fun onClick(v: View?) {
                        val allSelect = findViewById<QMUIFloatLayout>(R.id.carLevelLayout)
                                .getChildAt(0).findViewById<TextView>(R.id.tv_attr_tag).isSelected
                        if (allSelect) {
                            var count = carLevelLayout.childCount
                            for (index in 0 until count) {
                                val childAt =
                                        findViewById<QMUIFloatLayout>(R.id.carLevelLayout).getChildAt(index)
                                val childView = childAt.findViewById<TextView>(R.id.tv_attr_tag)
                                childView.isSelected = false
                            }
                        } else {
                            var count = carLevelLayout.childCount
                            for (index in 0 until count) {
                                val childAt =
                                        findViewById<QMUIFloatLayout>(R.id.carLevelLayout).getChildAt(index)
                                val childView = childAt.findViewById<TextView>(R.id.tv_attr_tag)
                                childView.isSelected = true
                            }
                        }
                    }
                })
            } else {
                attrTagTextView.setOnClickListener(CarLevelClickListener(attrTagTextView,
                        this@SearchDrawerPopup2, carLevel))
            }
            findViewById<QMUIFloatLayout>(R.id.carLevelLayout).addView(specialItemSku)
        }
    }

    /**
     * 座位区间
     */
    private fun initSeatData() {
        // Seat ranges come from the Hawk cache entry "car_num_interval". No "全部" tile is added, so
        // confirm scans every child.
        val seatLevel: MutableList<DictGroupVo>? = Hawk.get("car_num_interval")
        if (seatLevel.isNullOrEmpty()) {
            return
        }
        seatLayout.setMaxLines(Int.MAX_VALUE);
        findViewById<QMUIFloatLayout>(R.id.seatLayout).removeAllViews()
        seatLevel.forEach {
            val specialItemSku: View = LayoutInflater.from(context)
                    .inflate(R.layout.special_item_sku, null)
            val attrTagTextView: TextView = specialItemSku.findViewById(R.id.tv_attr_tag)
            attrTagTextView.text = it.dictValue
            attrTagTextView.tag = it.dictId
            // Seat taps are handled by SeatClickListener, and confirm sends only the first
            // selected seat id.
            attrTagTextView.setOnClickListener(SeatClickListener(attrTagTextView, this@SearchDrawerPopup2))
            findViewById<QMUIFloatLayout>(R.id.seatLayout).addView(specialItemSku)
        }
    }

    /**
     * 初始化车型数据
     */

    private fun initCarModelsData() {
        // Car models come from the Hawk cache entry "equipment_data". The inserted "全部" entry sets
        // only its text, so its dictId stays at the DictGroupVo default.
        val carModels: MutableList<DictGroupVo>? = Hawk.get("equipment_data")
        if (carModels.isNullOrEmpty()) {
            return
        }
        val itemTypeVo = DictGroupVo()
        itemTypeVo.dictValue = "全部"
        carModels.add(0, itemTypeVo)
        car_models_fl.setMaxLines(Int.MAX_VALUE);
        findViewById<QMUIFloatLayout>(R.id.car_models_fl).removeAllViews()
        carModels.forEach {
            val specialItemSku: View = LayoutInflater.from(context)
                    .inflate(R.layout.special_item_sku, null)
            val attrTagTextView: TextView = specialItemSku.findViewById(R.id.tv_attr_tag)
            attrTagTextView.text = it.dictValue
            attrTagTextView.tag = it.dictId
            if ("全部" == it.dictValue) {
                attrTagTextView.setOnClickListener(object : OnClickListener {
                    override fun onClick(v: View?) {
                        val allSelect = findViewById<QMUIFloatLayout>(R.id.car_models_fl)
                                .getChildAt(0).findViewById<TextView>(R.id.tv_attr_tag).isSelected
                        if (allSelect) {
                            var count = car_models_fl.childCount
                            for (index in 0 until count) {
                                val childAt =
                                        findViewById<QMUIFloatLayout>(R.id.car_models_fl).getChildAt(index)
                                val childView = childAt.findViewById<TextView>(R.id.tv_attr_tag)
                                childView.isSelected = false
                            }
                        } else {
                            var count = car_models_fl.childCount
                            for (index in 0 until count) {
                                val childAt =
                                        findViewById<QMUIFloatLayout>(R.id.car_models_fl).getChildAt(index)
                                val childView = childAt.findViewById<TextView>(R.id.tv_attr_tag)
                                childView.isSelected = true
                            }
                        }
                    }
                })
            } else {
                attrTagTextView.setOnClickListener(CarModelsClickListener(attrTagTextView,
                        this@SearchDrawerPopup2, carModels))
            }
            findViewById<QMUIFloatLayout>(R.id.car_models_fl).addView(specialItemSku)
        }
    }

    /**
     * 颜色
     */
    private fun initColorData() {
        // Colors come from the Hawk cache entry "car_color", with a "全部" entry (dictId "0") put
        // first.
        val colors: MutableList<DictGroupVo>? = Hawk.get("car_color")
        if (colors.isNullOrEmpty()) {
            return
        }
        val colorTypeVo = DictGroupVo()
        colorTypeVo.dictValue = "全部"
        colorTypeVo.dictId = "0"
        colors.add(0, colorTypeVo)
        colorLayout.setMaxLines(Int.MAX_VALUE);
        findViewById<QMUIFloatLayout>(R.id.colorLayout).removeAllViews()
        colors.forEach {
            val specialItemSku: View = LayoutInflater.from(context)
                    .inflate(R.layout.special_item_sku, null)
            val attrTagTextView: TextView = specialItemSku.findViewById(R.id.tv_attr_tag)
            attrTagTextView.text = it.dictValue
            attrTagTextView.tag = it.dictId
            // The "全部" tile is matched by its text. Any cached color whose dictValue is also "全部"
            // would get the toggle-all listener too.
            if ("全部" == it.dictValue) {
                attrTagTextView.setOnClickListener(object : OnClickListener {
                    override fun onClick(v: View?) {
                        val allSelect = findViewById<QMUIFloatLayout>(R.id.colorLayout)
                                .getChildAt(0).findViewById<TextView>(R.id.tv_attr_tag).isSelected
                        if (allSelect) {
                            var count = colorLayout.childCount
                            for (index in 0 until count) {
                                val childAt =
                                        findViewById<QMUIFloatLayout>(R.id.colorLayout).getChildAt(index)
                                val childView = childAt.findViewById<TextView>(R.id.tv_attr_tag)
                                childView.isSelected = false
                            }
                        } else {
                            var count = colorLayout.childCount
                            for (index in 0 until count) {
                                val childAt =
                                        findViewById<QMUIFloatLayout>(R.id.colorLayout).getChildAt(index)
                                val childView = childAt.findViewById<TextView>(R.id.tv_attr_tag)
                                childView.isSelected = true
                            }
                        }
                    }
                })
            } else {
                attrTagTextView.setOnClickListener(ColorClickListener(attrTagTextView,
                        this@SearchDrawerPopup2, colors))
            }
            findViewById<QMUIFloatLayout>(R.id.colorLayout).addView(specialItemSku)
        }

    }

    /**
     * Shows the order, isSystem, brand, color and configuration groups, and always keeps the
     * series group hidden.
     */
    fun setUI() {
        order_layout.visible()
        isSystemlayout.visible()
        series_Layout.gone()
        brand_layout.visible()
        color_ll.visible()
        configuration_layout.visible()
    }

    /**
     * The second isSystem option hides the order, brand, color and configuration groups.
     * isSystemlayout itself stays visible so the user can switch back.
     */
    fun setIsSystemUi(isY: Boolean) {
        if (isY) {
            setUI()
        } else {
            order_layout.gone()
            brand_layout.gone()
            color_ll.gone()
            configuration_layout.gone()
        }

    }


    /**
     * Copies the start and end dates from the activity's static car when it is set. Otherwise both
     * fields are left unchanged.
     */
    fun setDataUi() {
        val car = CardispatchActivity.car
        car?.apply {
            order_startTime_tv.text = car.startDate
            order_endTime_tv.text = car.preEndDate
        }
    }

    /**
     * 上次选择的时间
     */
    var oldTime = ""

    /**
     * Opens a bottom calendar that starts from oldTime. The value picked for either date field
     * becomes the starting point for the next popup, whichever field opens it.
     */
    private fun showTimePopu(textView: TextView) {
        val builder = XPopup.Builder(context).popupPosition(PopupPosition.Bottom)
                .hasStatusBarShadow(true).enableDrag(true).dismissOnBackPressed(true)
        val call = object : CalendarBottomPopup3.TimeCall {
            override fun timeCall(str: String) {
                oldTime = str
                textView.text = str
            }
        }
        builder.asCustom(CalendarBottomPopup3(call, context, oldTime, this) as BasePopupView).show()
    }

    /**
     * 配置数据
     */
    private fun initconfigurationData() {
        // Configuration items come from the activity's static itemTypeVos, with a "全部" entry
        // (itemId -1) put at index 0. Tags hold the Int itemId.
        val itemTypeVos = CardispatchActivity.itemTypeVos
        if (itemTypeVos.isNullOrEmpty()) {
            return
        }
        val itemTypeVo = ItemTypeVo()
        itemTypeVo.itemId = -1
        itemTypeVo.tempId = -1
        itemTypeVo.itemName = "全部"

        itemTypeVos.add(0, itemTypeVo)
        configurationLayout.setMaxLines(Int.MAX_VALUE);
        findViewById<QMUIFloatLayout>(R.id.configurationLayout).removeAllViews()
        itemTypeVos.forEach {
            val specialItemSku: View = LayoutInflater.from(context)
                    .inflate(R.layout.special_item_sku, null)
            val attrTagTextView: TextView = specialItemSku.findViewById(R.id.tv_attr_tag)
            attrTagTextView.text = it.itemName
            attrTagTextView.tag = it.itemId
            if ("全部" == it.itemName) {
                attrTagTextView.setOnClickListener(object : OnClickListener {
                    override fun onClick(v: View?) {
                        val allSelect = findViewById<QMUIFloatLayout>(R.id.configurationLayout)
                                .getChildAt(0).findViewById<TextView>(R.id.tv_attr_tag).isSelected
                        if (allSelect) {
                            var count = configurationLayout.childCount
                            for (index in 0 until count) {
                                val childAt =
                                        findViewById<QMUIFloatLayout>(R.id.configurationLayout).getChildAt(index)
                                val childView = childAt.findViewById<TextView>(R.id.tv_attr_tag)
                                childView.isSelected = false
                            }
                        } else {
                            var count = configurationLayout.childCount
                            for (index in 0 until count) {
                                val childAt =
                                        findViewById<QMUIFloatLayout>(R.id.configurationLayout).getChildAt(index)
                                val childView = childAt.findViewById<TextView>(R.id.tv_attr_tag)
                                childView.isSelected = true
                            }
                        }
                    }
                })
            } else {
                attrTagTextView.setOnClickListener(ConfigurationClickListener(attrTagTextView,
                        this@SearchDrawerPopup2, itemTypeVos))
            }
            findViewById<QMUIFloatLayout>(R.id.configurationLayout).addView(specialItemSku)
        }

    }

    /**
     * Has the same effect as assigning confirmCallBack directly.
     */
    fun setCallBack(confirmCallBack: ConfirmCallBack) {
        this.confirmCallBack = confirmCallBack
    }

    /**
     * Grid adapter for districts. A cell is highlighted when selectmapA has its name as a key, and
     * taps go to AreaClickListener along with this adapter and holder.
     */
    inner class AreaAdapter(context: Context) :
            AbsBaseAdapter<ProvinceVo, AreaAdapter.ViewHolder>(context,
                    R.layout.special_item_city) {
        /**
         * Gives code that holds the adapter a way back to the enclosing drawer.
         */
        val popup = this@SearchDrawerPopup2

        override fun createViewHolder(view: View): ViewHolder {
            return ViewHolder(view)
        }

        /**
         * Called for each visible cell. When pagerBottomPopup or its selectmapA is null, the
         * selection flag is left untouched.
         */
        override fun convertView(provinceVo: ProvinceVo, position: Int, holder: ViewHolder) {
            holder.tvAttrTag.text = provinceVo.name
            pagerBottomPopup?.selectmapA?.apply {
                holder.tvAttrTag.isSelected = containsKey(provinceVo.name)
            }
            holder.tvAttrTag.setOnClickListener(AreaClickListener(this@AreaAdapter, holder, provinceVo))
        }

        /**
         * Caches the cell's tv_attr_tag so convertView can set its text and selection without
         * searching the view again.
         */
        inner class ViewHolder(view: View) : AbsBaseAdapter.IViewHolder {
            val tvAttrTag: TextView = view.findViewById<View>(R.id.tv_attr_tag) as TextView
        }
    }


    /**
     * Implemented by the host. isReset is 1 for a reset with an empty map and 2 for a confirm
     * carrying the chosen filters.
     */
    interface ConfirmCallBack {
        fun onConfirm(params: MutableMap<String, Any>, isReset: Int)
    }

    /**
     * Supplies draw_filter3_layout as the drawer body. The synthetic view references used
     * throughout come from this layout.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.draw_filter3_layout
    }
}
