package zxm.android.car.company.cardispatch

import android.app.Dialog
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.bar.OnTitleBarListener
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import kotlinx.android.synthetic.main.activity_dispatch_mode2.*
import org.joda.time.DateTime
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.cardispatch.bean.QueryModeDetailVo
import zxm.android.car.company.cardispatch.newfragment.CardispatchActivity
import zxm.android.car.company.cardispatch.vo.DistVo
import zxm.android.car.company.cardispatch.vo.DistVoModel
import zxm.android.car.company.findorder.RegionByAdCode
import zxm.android.car.company.map.PoiKeywordSearchActivity
import zxm.android.car.company.order.LocationUtils
import zxm.android.car.company.order.dialog.CalendarBottomPopup
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.android.car.view.picker.CustomDatePicker
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.LogX
import zxm.util.ScreenUtil
import zxm.view.CustomDrawableSizeRadioButton

/**
 * Screen state lives in plain fields declared throughout the class. Most are filled by picker
 * results or by the fetched detail and read back by addInfo.
 */
class DispatchModeActivity2 : SyBaseActivity() {
    var mCustomDatePicker: CustomDatePicker? = null
    /**
     * Created in initConfig, then shown and dismissed by the submit request's onStart/onFinish
     * callbacks.
     */
    var mLoadingDialog: Dialog? = null

    /**
     * 1 selects the form with an end address and district choice, 2 the distance form. Set by the
     * radio buttons and by showModelDetails, and sent as "modeType".
     */
    var modeType = 1
    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(top_view).init()
        initDatePicker()
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                finish()
            }

            override fun onTitleClick(v: View) {}
            // The right title acts as a toggle only after a saved mode has loaded; for a new mode
            // the tap is ignored. Entering edit reveals the picker arrows and confirm button.
            // Leaving edit hides them and reapplies the values from mQueryModeDetailVo over any
            // changes made meanwhile.
            override fun onRightClick(v: View) {
                if (mQueryModeDetailVo == null) {
                    return
                }
                val right_title = titleBar.rightTitle.toString()
                if (right_title.trim() == "编辑") {
                    titleBar.setRightTitle("取消")
                    showUI(true)
                } else {
                    titleBar.setRightTitle("编辑")
                    onClick_confirm_btn.gone()
                    view_bg.visible()
                    showUI(false)
                    showModelDetails()
                }
            }
        })
        setLeftIconSize(titleBar)
        // Starts on mode type 1, matching modeType's initial value.
        updateCheck(true, rb_allPrice, rb_dayPrice)
        //选择全部
        rb_allPrice.setOnClickListener {
            // Type 1 hides the distance row and shows the end address. It also recomputes which
            // district section fits the current start and end cities.
            updateCheck(true, rb_allPrice, rb_dayPrice)
            modeType = 1
            start_distance_rl.gone()
            title_time_tv.text = "最早出发时间"
            title_time2_tv.text = "最晚出发时间"
            title_time_et.hint = "请选择最早出发时间"
            title_time2_et.hint = "请选择最晚出发时间"
            checkInCity()
            end_address_rl.visible()
        }
        //选择公里数
        rb_dayPrice.setOnClickListener {
            // Type 2 has no end point or district choice, so both district sections and the end
            // address row are hidden and the distance row is shown.
            updateCheck(false, rb_allPrice, rb_dayPrice)
            modeType = 2
            title_time_tv.text = "最早出发时间"
            title_time_et.hint = "请选择最早出发时间"
            title_time2_tv.text = "最晚返回时间"
            title_time2_et.hint = "请选择最晚返回时间"
            city_layout.gone()
            kuaCity_layout.gone()
            start_distance_rl.visible()
            end_address_rl.gone()
        }
        val caltime = intent.getStringExtra("caltime")
        oldTime = caltime
        title_time_et.text = "$caltime  00:00"

        // Formatted with the same pattern as df, so addInfo can parse the field back even if the
        // user never picks a start time.
        val now = Date()
        val starttime = SimpleDateFormat("yyyy-MM-dd HH:mm").format(now)
        title_time_et.text = starttime
        // Opens the cross-city picker with request code 860 and passes the current names and codes
        // as two parallel lists. Its answer arrives in onActivityResult under result code 860.
        kuaCity_layout.setOnClickListener {
            val intent = Intent(this@DispatchModeActivity2, AcrossCityActivity::class.java)
            intent.putExtra("mCityCode", start_mCityCode)
            intent.putExtra("from", 2)
            // The casts hold because both fields are created as ArrayList instances.
            intent.putStringArrayListExtra("adCodeName", adCodeNames as ArrayList<String>)
            intent.putStringArrayListExtra("adCodesIds", adKCodeList as ArrayList<String>)
            startActivityForResult(intent, 860)
        }
        // onActivityResult branches on the result code, not the request code, so the picker screen
        // has to return 5 for the start place and 55 for the end place.
        start_address_rl.setOnClickListener {
            val intent = Intent(this, PoiKeywordSearchActivity::class.java)
            intent.putExtra("type", 5)
            val address1 = title_address_et.text.toString()
            if (address1.isNotEmpty()) {
                intent.putExtra("address", address1)
            }
            startActivityForResult(intent, 5)
        }
        end_address_rl.setOnClickListener {
            val intent = Intent(this, PoiKeywordSearchActivity::class.java)
            intent.putExtra("type", 55)
            val address1 = end_address_et.text.toString()
            if (address1.isNotEmpty()) {
                intent.putExtra("address", address1)
            }
            startActivityForResult(intent, 55)
        }
        // timeFlag tells the popup callback which of the two time fields receives the chosen
        // value.
        start_time_layout.setOnClickListener {
            timeFlag = 1
            showTimePopu(title_time_et)
        }
        end_time_layout.setOnClickListener {
            timeFlag = 2
            showTimePopu(title_time2_et)
        }
        onClick_confirm_btn.setOnClickListener {
            addInfo()
        }
        mLoadingDialog =
            DialogUtil.createAVLoadingDialog(this, "提交中", "提交中")
        // The licence is shown only when a carId came with it. addInfo refuses to submit without a
        // carId.
        carId = intent.getStringExtra("carId")
        carLicense = intent.getStringExtra("carLicense")
        if (!carId.isNullOrEmpty()) {
            if (!carLicense.isNullOrEmpty()) {
                carline_tv.text = carLicense
            }
        }
        modeId = intent.getStringExtra("modeId")
        // No modeId means a new mode. Districts load for the located city when one is known;
        // otherwise the grid stays empty until a start address resolves to a city.
        if (modeId.isNullOrEmpty()) {
            if (!TextUtils.isEmpty(LocationUtils.mCityCode)) {
                queryDistList(LocationUtils.mCityCode)
            }
        } else {
            val map = HashMap<String, String?>()
            map["modeId"] = modeId
            val gson = GsonUtil.toJson(map)
            OkgoNet.getInstance()
                .post(API.queryModeDetail,
                    gson,
                    object : HoCallback<QueryModeDetailVo>() {
                        // The detail is applied first so that start_mCityCode and selectMap are
                        // filled before the district query. When the query returns, the restored
                        // districts and the centre entry therefore appear selected. Falls back to
                        // the located city when the saved mode has no start city.
                        override fun handleSuccess(
                            json: String,
                            response: HoBaseResponse<QueryModeDetailVo>
                        ) {
                            try {
                                mQueryModeDetailVo = response.body
                                showModelDetails()
                                if (!TextUtils.isEmpty(start_mCityCode)) {
                                    queryDistList(start_mCityCode)
                                } else if (!TextUtils.isEmpty(LocationUtils.mCityCode)) {
                                    queryDistList(LocationUtils.mCityCode)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        override fun onErrorResponse(err: String) {}
                    })
        }
    }

    /**
     * Copies the fetched mode into the screen fields and shows them read-only. For type 1 the
     * saved region list rebuilds selectMap keyed by adCode. When tripType is not 1, the same list
     * also refills adKCodeList/adCodeNames and the comma-joined label. Runs after loading and
     * again whenever editing is cancelled.
     */
    private fun showModelDetails() {
        showUI(false)
        titleBar.setRightTitle("编辑")
        // An empty listener makes the overlay clickable, so taps on it are consumed while the form
        // is read-only.
        view_bg.setOnClickListener { }
        mQueryModeDetailVo?.let {
            modeType = it.modeType
            tripType = it.tripType
            start_mCityCode = it.startCityCode
            start_mAdCode = it.startAddrAdCode
            start_latitude = it.startLatitude.toString()
            start_longitude = "" + it.startLongitude
            start_Address = it.startAddr
            end_mCityCode = it.endCityCode
            end_Address = it.endAddr
            end_latitude = it.endLatitude
            end_mAdCode = it.endAddrAdCode
            end_longitude = it.endLongitude
            val type = it.modeType
            if (type != 1) {
                updateCheck(false, rb_allPrice, rb_dayPrice)
                start_distance_rl.visible()
                end_address_rl.gone()
            } else {
                updateCheck(true, rb_allPrice, rb_dayPrice)
                start_distance_rl.gone()
                end_address_rl.visible()
                end_address_et.text = end_Address
            }
            if (type != 1) {
                city_layout.gone()
                kuaCity_layout.gone()
                val ereaList = it.endEreaList
                if (!ereaList.isNullOrEmpty()) {
                    val sb = StringBuilder()
                    for (bean in ereaList) {
                        sb.append(bean)
                        sb.append(",")
                    }
                }
            } else {
                val regions = it.adRegionList
                if (!regions.isNullOrEmpty()) {
                    // Cleared only when the saved list is non-empty, so an empty list leaves any
                    // earlier selection in place.
                    selectMap.clear()
                    for (bean in regions) {
                        val distVo = DistVo()
                        distVo.setAdCode(bean.adCode)
                        distVo.setName(bean.name)
                        selectMap[bean.adCode] = distVo
                    }
                }
                if (it.tripType == 1) {
                    city_layout.visible()
                    kuaCity_layout.gone()
                } else {
                    city_layout.gone()
                    kuaCity_layout.visible()
                    val regionList = it.adRegionList
                    if (!regionList.isNullOrEmpty()) {
                        adKCodeList.clear()
                        adCodeNames.clear()
                        val sb = StringBuilder()
                        for (region in regionList) {
                            sb.append(region.name + ",")
                            adKCodeList.add(region.adCode)
                            adCodeNames.add(region.name)
                        }
                        try {
                            // Drops the trailing comma: regions A and B produce "A,B".
                            val substring = sb.subSequence(0, sb.length - 1)
                            title_kuacheng_et.text = substring
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            if (!it.maxKilo.isNullOrEmpty()) {
                title_distance_et.setText(it.maxKilo.toString())
            }
            title_time_et.text = it.startTime
            title_time2_et.text = it.endTime
            title_address_et.text = it.startAddr

            if (!it.carId.isNullOrEmpty()) {
                if (!it.carLicense.isNullOrEmpty()) {
                    carLicense = it.carLicense
                    carId = it.carId
                    carline_tv.text = it.carLicense
                }
            }
        }
    }

    /**
     * 1 when start and end share a city code, 2 when they differ, and -1 until checkInCity or
     * showModelDetails sets it. Sent with type 1 modes, where it also decides the source of the
     * district codes.
     */
    var tripType = -1
    /**
     * Validates in a fixed order and stops with a toast at the first problem. The order is start
     * city, then end city (type 1) or distance (type 2), then both times, their order, and finally
     * carId. Addresses, coordinates and adcodes are added only when non-empty. A non-empty modeId
     * switches the endpoint from setCarMode to updateModeSet and adds modeId to the body.
     */
    private fun addInfo() {
        val map = HashMap<String, Any>()
        map["modeType"] = modeType
        if (start_mCityCode.isNullOrEmpty()) {
            ToastUtils.show("请添加出发地点")
            return
        }
        if (!start_Address.isNullOrEmpty()) {
            map["startAddr"] = start_Address!!
        }
        if (!start_longitude.isNullOrEmpty()) {
            map["startLongitude"] = start_longitude!!
        }
        if (!start_latitude.isNullOrEmpty()) {
            map["startLatitude"] = start_latitude!!
        }
        if (!start_mAdCode.isNullOrEmpty()) {
            map["startAddrAdCode"] = start_mAdCode!!
        }
        if (modeType == 1) {
            if (end_mCityCode.isNullOrEmpty()) {
                ToastUtils.show("请添加结束地点")
                return
            }
            if (!end_mAdCode.isNullOrEmpty()) {
                map["endAddrAdCode"] = end_mAdCode!!
            }
            if (!end_longitude.isNullOrEmpty()) {
                map["endLongitude"] = end_longitude!!
            }
            if (!end_latitude.isNullOrEmpty()) {
                map["endLatitude"] = end_latitude!!
            }
            if (!end_Address.isNullOrEmpty()) {
                map["endAddr"] = end_Address!!
            }
            map["tripType"] = tripType
            val sameTripCodeList: MutableList<String> = ArrayList()
            // Same-city trips send the keys of selectMap minus the synthetic centre key "0";
            // mapKeys walks every entry to collect them. For example, keys {"0","x","y"} give
            // ["x","y"] in the map's iteration order.
            if (tripType == 1) {
                val map2 = selectMap
                    .mapKeys {
                        if (it.key != "0") {
                            sameTripCodeList.add(it.key)
                        }
                    }
            } else {
                // Cross-city trips send the codes chosen in the cross-city picker or restored from
                // the saved mode.
                sameTripCodeList.addAll(adKCodeList)
            }
            map["sameTripCodeList"] = sameTripCodeList
        } else {
            val maxKilo = title_distance_et.text.toString().trim()
            if (TextUtils.isEmpty(maxKilo)) {
                ToastUtils.show("请输入单程顺路距离")
                return
            }
            map["maxKilo"] = maxKilo
        }
        if (TextUtils.isEmpty(title_time_et.text.toString())) {
            ToastUtils.show("请选择最早出发时间")
            return
        }
        if (TextUtils.isEmpty(title_time2_et.text.toString())) {
            ToastUtils.show("请选择最晚出发时间")
            return
        }
        // Both texts must match df's pattern. The end time must be strictly later, so equal times
        // such as 09:00 and 09:00 are rejected as well as reversed ones.
        val dateTime1 = DateTime(df.parse(title_time_et.text.toString()))
        val dateTime2 = DateTime(df.parse(title_time2_et.text.toString()))
        val isAfter = dateTime1.isAfter(dateTime2)
        val isEqual = dateTime1.isEqual(dateTime2)
        if (isAfter || isEqual) {
            ToastUtils.show("最早最晚时间格式不正确")
            return
        }
        val startTime = title_time_et.text.toString()
        map["startTime"] = startTime.trim()
        val endTime = title_time2_et.text.toString()
        map["endTime"] = endTime.trim()

        if (carId.isNullOrEmpty()) {
            ToastUtils.show("设置模式失败")
            return
        }
        map["carId"] = carId!!
        var setCarMode = API.setCarMode
        if (!modeId.isNullOrEmpty()) {
            map["modeId"] = modeId!!
            setCarMode = API.updateModeSet
        }
        val gson = GsonUtil.toJson(map)
        LogX.e(gson)
        OkgoNet.getInstance()
            .post(setCarMode,
                gson,
                object : HoCallback<Any>() {
                    // The message depends on whether this was an edit. The broadcast of
                    // CardispatchActivity.action_Refresh tells any receiver registered for it to
                    // refresh before this screen closes.
                    override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                        if (!modeId.isNullOrEmpty()) {
                            ToastUtils.show("编辑模式成功")
                        } else {
                            ToastUtils.show("设置模式成功")
                        }
                        sendBroadcast(Intent(CardispatchActivity.action_Refresh))
                        finish()
                    }

                    override fun onStart() {
                        super.onStart()
                        mLoadingDialog?.show()
                    }

                    override fun onFinish() {
                        super.onFinish()
                        mLoadingDialog?.dismiss()
                    }

                    override fun onErrorResponse(err: String) {}
                })
    }

    var oldTime: String? = ""
    var carId: String? = ""
    var carLicense: String? = ""
    /**
     * Empty for a new mode. When set, it selects the detail fetch at start and the update endpoint
     * on submit.
     */
    var modeId: String? = ""
    /**
     * Saved mode from queryModeDetail. It stays null for new modes, which also disables the edit
     * toggle.
     */
    var mQueryModeDetailVo: QueryModeDetailVo? = null

    /**
     * true reveals the picker arrows and confirm button and hides the overlay; false reverses each
     * of these.
     */
    private fun showUI(flag: Boolean) {
        if (flag) {
            location_iamge.visible()
            time_iamge.visible()
            kuacheng_iamge.visible()
            time2_iamge.visible()
            onClick_confirm_btn.visible()
            view_bg.gone()
        } else {
            location_iamge.gone()
            time_iamge.gone()
            time2_iamge.gone()
            kuacheng_iamge.gone()
            onClick_confirm_btn.gone()
            view_bg.visible()
        }
    }

    /**
     * Last value parsed from either time picker.
     */
    var date: Date? = null
    /**
     * 1 targets the start time field, 2 the end time field; set just before a popup opens.
     */
    private var timeFlag = 1
    private fun showTimePopu(textView: TextView) {
        //显示日期时间对话框
        XPopup.Builder(this)
            .popupPosition(PopupPosition.Bottom)
            .hasStatusBarShadow(true)
            .enableDrag(true)
            .dismissOnBackPressed(true)
            .asCustom(CalendarBottomPopup(object : CalendarBottomPopup.TimeCall {
                // The picked string is parsed with df, and a time before now is rejected with a
                // toast, leaving the field unchanged. Accepted values are re-formatted through df,
                // so the field always holds the yyyy-MM-dd HH:mm form that addInfo parses.
                override fun timeCall(str: String) {
                    oldTime = str
                    date = df.parse(str)
                    val dateTime = DateTime(date)
                    if (dateTime.isBeforeNow()) {
                        ToastUtils.show("不能选择小于等于当前的时间段")
                        return
                    }
                    val str1 = df.format(date!!.time)
                    if (timeFlag == 1) {
                        title_time_et.text = str1
                    } else {
                        title_time2_et.text = str1
                    }
                }

            }, this)).show()
    }

    /**
     * Shared pattern for display, parsing and the ordering check in addInfo.
     */
    var df = SimpleDateFormat("yyyy-MM-dd HH:mm")
    //开始选择时间
    private fun initDatePicker() {
        // Builds the picker's lower bound from the current time. Its parts are not zero-padded, so
        // single-digit values appear as one digit. The upper bound is fixed in the call below.
        val instance = DateTime()
        val year = instance.year
        val month = instance.monthOfYear
        val day = instance.dayOfMonth
        val hour = instance.hourOfDay
        val min = instance.minuteOfHour
        val per = "$year-$month-$day $hour:$min"
        mCustomDatePicker = CustomDatePicker(this, per, "2030-12-30 23:59")
        mCustomDatePicker!!.`setDATE_PICKER_$_PATTERN_FLAG`(2)
        mCustomDatePicker!!.setIsLoop(false)
        mCustomDatePicker!!.setTitle("选择时间")
        // Same rule as the popup: past times are dropped, and valid ones go to the field chosen by
        // timeFlag. Text that fails to parse is logged and ignored.
        mCustomDatePicker!!.setSelectedResultListener(object : CustomDatePicker.ResultHandler {
            //如果时间小于等于现在的时间 return
            override fun handle(time: String) {
                try {
                    date = df.parse(time)
                    val dateTime = DateTime(date)
                    if (dateTime.isBeforeNow()) {
                        ToastUtils.show("不能选择小于等于当前的时间段")
                        return
                    }
                    val str1 = df.format(date!!.time)
                    if (timeFlag == 1) {
                        title_time_et.text = str1
                    } else {
                        title_time2_et.text = str1
                    }
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Swaps the 18dp checked and unchecked icons between the two buttons. It records rb1's state
     * in its tag ("1" checked, "0" not) and does not touch the buttons' own checked state.
     */
    private fun updateCheck(
        rb1IsCheck: Boolean,
        rb1: CustomDrawableSizeRadioButton,
        rb2: CustomDrawableSizeRadioButton
    ) {
        val drawable = resources.getDrawable(R.mipmap.ic_select_check)
        drawable.setBounds(
            0,
            0,
            ScreenUtil.dp2px(this, 18f),
            ScreenUtil.dp2px(this, 18f)
        )
        val drawable2 = resources.getDrawable(R.drawable.ic_checkbox_3)
        drawable2.setBounds(
            0,
            0,
            ScreenUtil.dp2px(this, 18f),
            ScreenUtil.dp2px(this, 18f)
        )
        if (rb1IsCheck) {
            rb1.setCompoundDrawables(drawable, null, null, null)
            rb2.setCompoundDrawables(drawable2, null, null, null)
            rb1.tag = "1"
        } else {
            rb1.setCompoundDrawables(drawable2, null, null, null)
            rb2.setCompoundDrawables(drawable, null, null, null)
            rb1.tag = "0"
        }
    }

    /**
     * Start place from the POI picker or the saved mode. start_mCityCode is resolved separately
     * from the adcode and is required by addInfo.
     */
    var start_mAdCode: String? = ""
    var start_mCityCode: String? = ""
    var start_latitude: String? = ""
    var start_longitude: String? = ""
    var start_Address: String? = ""

    /**
     * End place fields, filled like the start ones; addInfo needs end_mCityCode only for type 1.
     */
    var end_mAdCode: String? = ""
    var end_latitude: String? = ""

    var end_longitude: String? = ""

    var end_mCityCode: String? = ""
    var end_Address: String? = ""


    /**
     * 选择返回的定位
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 5 stores the chosen start place, then resolves its adcode to a city code. On
        // success it reloads the districts for that city and recomputes the trip type. Until that
        // request returns, start_mCityCode keeps its previous value.
        if (resultCode == 5) {
            start_Address = data!!.getStringExtra("address")
            title_address_et.text = start_Address
            start_mAdCode = data.getStringExtra("adcode")
            start_latitude = data.getStringExtra("latitude")
            start_longitude = data.getStringExtra("longitude")
            val map = HashMap<String, Any?>()
            map["adCode"] = start_mAdCode
            OkgoNet.getInstance()
                .post(API.queryRegionByAdCode,
                    GsonUtil.toJson(map),
                    object : HoCallback<RegionByAdCode>() {
                        override fun handleSuccess(
                            json: String,
                            response: HoBaseResponse<RegionByAdCode>
                        ) {
                            val body = response.body
                            if (body != null) {
                                //查询城市下的可顺路城市
                                queryDistList(body.getCityCode())
                                start_mCityCode = body.getCityCode()
                                checkInCity()
                            }
                        }

                        override fun onErrorResponse(err: String) {
                        }
                    })
        }
        // Result code 55 does the same for the end place, but updates only the city code and trip
        // type. The district grid stays tied to the start city.
        if (resultCode == 55) {
            end_Address = data!!.getStringExtra("address")
            end_address_et.text = end_Address
            end_mAdCode = data.getStringExtra("adcode")
            end_latitude = data.getStringExtra("latitude")
            end_longitude = data.getStringExtra("longitude")
            val map = HashMap<String, Any?>()
            map["adCode"] = end_mAdCode
            OkgoNet.getInstance()
                .post(API.queryRegionByAdCode,
                    GsonUtil.toJson(map),
                    object : HoCallback<RegionByAdCode>() {
                        override fun handleSuccess(
                            json: String,
                            response: HoBaseResponse<RegionByAdCode>
                        ) {
                            val body = response.body
                            if (body != null) {
                                end_mCityCode = body.getCityCode()
                                checkInCity()
                            }
                        }

                        override fun onErrorResponse(err: String) {}
                    })
        }
        // Result code 860 returns names and codes as parallel lists. The result is ignored when
        // either list is empty or their sizes differ, so the stored pair is replaced only by lists
        // of equal length.
        if (resultCode == 860) {
            val stringArrayListExtra =
                data!!.getStringArrayListExtra("adCodeName")
            val adCodesIds = data.getStringArrayListExtra("adCodesIds")
            if (stringArrayListExtra.isNullOrEmpty()) {
                return
            }
            if (adCodesIds.isNullOrEmpty()) {
                return
            }
            if (stringArrayListExtra.size != adCodesIds.size) {
                return
            }
            val sb = StringBuilder()
            stringArrayListExtra.forEach {
                sb.append(it).append(",")
            }
            // Strips the trailing comma: names A and B become "A,B".
            val substring = sb.toString().substring(0, sb.length - 1)
            title_kuacheng_et.text = substring
            adKCodeList.clear()
            adKCodeList.addAll(adCodesIds)
            adCodeNames.clear()
            adCodeNames.addAll(stringArrayListExtra)
        }
    }

    /**
     * Parallel lists of cross-city codes and names, where index i of one matches index i of the
     * other. Passed to the cross-city picker, and the codes are sent as sameTripCodeList when
     * tripType is 2.
     */
    val adKCodeList: MutableList<String> = ArrayList()
    val adCodeNames: MutableList<String> = ArrayList()

    /**
     * Equal city codes (both "x", say) show the in-city district grid and set tripType 1.
     * Different codes show the cross-city row and set tripType 2. With either code missing, both
     * sections hide and tripType keeps its last value.
     */
    private fun checkInCity() {
        if (start_mCityCode.isNullOrEmpty() || end_mCityCode.isNullOrEmpty()) {
            city_layout.gone()
            kuaCity_layout.gone()
        } else {
            if (start_mCityCode == end_mCityCode) {
                city_layout.visible()
                kuaCity_layout.gone()
                tripType = 1
            } else {
                kuaCity_layout.visible()
                city_layout.gone()
                tripType = 2
            }
        }
    }

    /**
     * A non-empty district list replaces the grid's adapter, and an empty or missing one clears
     * the grid. Errors are ignored, leaving the previous grid in place.
     */
    private fun queryDistList(cityCode: String?) {
        val map = HashMap<String, Any?>()
        map["cityCode"] = cityCode
        val json = GsonUtil.toJson(map)
        OkgoNet.getInstance()
            .post(API.queryDistList,
                json,
                object : HoCallback<DistVoModel>() {
                    override fun handleSuccess(json: String, response: HoBaseResponse<DistVoModel>) {
                        val data = response.body?.distList
                        if (!data.isNullOrEmpty()) {
                            setareaData(data as MutableList<DistVo>)
                        } else {
                            city_rv.adapter = null
                        }
                    }

                    override fun onErrorResponse(err: String) {}
                })
    }

    /**
     * Inserts a synthetic centre entry at position 0, with adCode "0" and centre flag "1", which
     * the adapter handles separately. When a selection already exists, as after restoring a saved
     * mode, the centre entry is added to it too. The list passed in is modified in place.
     */
    private fun setareaData(data: MutableList<DistVo>) {
        val centerdistVo = DistVo()
        centerdistVo.setAdCode("0")
        centerdistVo.setName("中心市区")
        centerdistVo.setCenterDist("1")
        data.add(0, centerdistVo)
        if (!selectMap.isNullOrEmpty()) {
            selectMap["0"] = centerdistVo
        }
        val adapter = AreaDataAdapter(data)
        city_rv.adapter = adapter
    }


    /**
     * Binds each district and toggles its membership in selectMap on tap. At bind time the tag and
     * background mirror whether the adCode is a key in selectMap. Every tap ends with
     * notifyDataSetChanged, so all rows are rebound and their backgrounds and tags recomputed from
     * selectMap.
     */
    inner class AreaDataAdapter(data: MutableList<DistVo>) :
        BaseQuickAdapter<DistVo, BaseViewHolder>(R.layout.special_item_city_arce, data) {
        override fun convert(holder: BaseViewHolder, item: DistVo) {
            holder.setText(R.id.dist_tv, item.getName())
            val tv = holder.getView<TextView>(R.id.dist_tv)
            if (selectMap.containsKey(item.getAdCode())) {
                tv.setBackgroundResource(R.mipmap.ic_select_c)
                tv.tag = "1"
            } else {
                tv.setBackgroundResource(R.drawable.shape_unselect_cfcfcf)
                tv.tag = "0"
            }
            tv.setOnClickListener {
                val flag = tv.tag as String
                // Position 0 is the centre entry. Every selected entry with centre flag "1" is
                // removed through the iterator's own remove(), which avoids a
                // ConcurrentModificationException. In the "0" branch, every list entry flagged "1"
                // is then put back.
                if (holder.bindingAdapterPosition == 0) {
                    if (flag == "0") {
                        tv.setBackgroundResource(R.drawable.shape_unselect_cfcfcf)
                        selectMap.iterator().run {
                            forEach {
                                if (it.value.getCenterDist() == "1") {
                                    remove()
                                }
                            }
                        }
                        tv.tag = "1"
                        for (distVo in this@AreaDataAdapter.data) {
                            if ("1" == distVo.getCenterDist()) {
                                selectMap[distVo.getAdCode()] = distVo
                            }
                        }
                    } else {
                        tv.tag = "0"
                        tv.setBackgroundResource(R.mipmap.ic_select_c)
                        selectMap.iterator().run {
                            forEach {
                                if (it.value.getCenterDist() == "1") {
                                    remove()
                                }
                            }
                        }
                    }
                } else {
                    // Other rows add or remove only their own adCode key.
                    if (flag == "0") {
                        tv.setBackgroundResource(R.drawable.shape_unselect_cfcfcf)
                        tv.tag = "1"
                        selectMap[item.getAdCode()] = item
                    } else {
                        tv.tag = "0"
                        tv.setBackgroundResource(R.mipmap.ic_select_c)
                        selectMap.remove(item.getAdCode())
                    }
                }
                this.notifyDataSetChanged()
            }
        }
    }

    /**
     * Selected in-city districts keyed by adCode. Key "0" is the synthetic centre entry, which
     * addInfo leaves out of the submitted list.
     */
    val selectMap: MutableMap<String, DistVo> = HashMap()

    val map: MutableMap<String, String> = HashMap()

    override fun getLayout(): Int {
        return R.layout.activity_dispatch_mode2
    }
}
