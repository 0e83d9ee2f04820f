/*
 * Presents a form that sets a car's dispatch mode: whole contract (modeType 1), which needs
 * destination districts in the same city or destination cities for cross-city trips, or per-trip
 * mileage (modeType 2), which needs a maximum distance; both modes need a start address and an
 * earliest and latest time. initConfig wires the toggles, time popups and address and city
 * pickers, and when a carModelData extra is present it fills the form read-only until the title
 * bar's right button turns on editing. onActivityResult receives the picked start address and
 * reloads the district chips through queryDistList and setareaData. addInfo validates the fields
 * in order, posts them as JSON to API.setCarMode, broadcasts a refresh action on success and
 * finishes.
 */
package zxm.android.car.company.cardispatch

import android.app.Dialog
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.hjq.bar.OnTitleBarListener
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.lzy.okgo.model.Response
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.android.synthetic.main.activity_dispatch_mode.*
import org.joda.time.DateTime
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.PoiKeywordSearchActivity
import zxm.android.car.company.cardispatch.vo.DistVo
import zxm.android.car.company.cardispatch.vo.DistVoModel
import zxm.android.car.company.cardispatch.vo.OwnTaskModeVo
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
 * 调度 模式 填写页面
 */
class DispatchModeActivity : SyBaseActivity() {

    companion object {
        /**
         * Its keys are joined with commas into title_kuacheng_et by onResume, and addInfo sends
         * its values as endAddrAdCodeList for cross-city trips. Because it sits in the companion
         * it outlives any one instance; onDestroy clears it and nulls it, and initConfig creates a
         * new map when it is null or empty.
         */
        var selectMap: MutableMap<String, String>? = HashMap()
    }

    override fun getLayout(): Int {
        return R.layout.activity_dispatch_mode
    }

    var mLoadingDialog: Dialog? = null

    /**
     * Read from the "carModelData" extra. When it is non-null the form opens read-only and
     * showCallData restores it on cancel. When it is null, the title bar's right button does
     * nothing.
     */
    var carModelData: OwnTaskModeVo.CarModeSimpleInfoListBean? = null

    var date: Date? = null
    var mCustomDatePicker: CustomDatePicker? = null

    /**
     * 1 for whole contract and 2 for mileage; it picks which branch addInfo validates and sends.
     */
    var modeType = 1//出车类型
    /**
     * Sent only when modeType is 1; at 1 addInfo reads the selected chips in city_fl, and at 2 it
     * reads selectMap.
     */
    var tripType = 1//同城跨城1为同城
    /**
     * Given to CalendarBottomPopup as its initial value and replaced by each value the popup
     * returns.
     */
    var oldTime: String? = ""
    /**
     * The click handlers set this before opening a popup; 1 sends the result to title_time_et, and
     * any other value sends it to title_time2_et.
     */
    private var timeFlag = 1 //选中那个时间
    /**
     * Both time fields must hold text in this pattern, because addInfo parses them with df before
     * it compares them.
     */
    var df = SimpleDateFormat("yyyy-MM-dd HH:mm")
    /**
     * Adcode of the picked start address; passed to AcrossCityActivity as "mCityCode" and used to
     * reload the district chips.
     */
    var mAdCode: String? = ""
    /**
     * Together with the two fields below, this is filled either from the address picker result or
     * from carModelData, and addInfo sends each one only when it is non-empty.
     */
    var start_mAdCode: String? = ""
    var start_latitude: String? = ""
    var start_longitude: String? = ""

    override fun onDestroy() {
        // The map is shared through the companion, so the next instance starts with no cross-city
        // choices.
        selectMap?.clear()
        selectMap = null
        super.onDestroy()
    }

    /**
     * true shows the edit icons and the confirm button and hides view_bg; false does the reverse,
     * so view_bg covers the form only in read-only mode.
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

    private fun showTimePopu(textView: TextView) {
        val popupView = XPopup.Builder(this)
            .popupPosition(PopupPosition.Bottom)
            .hasStatusBarShadow(true)
            .enableDrag(true)
            .dismissOnBackPressed(true)
            .asCustom(
                CalendarBottomPopup(
                    CalendarBottomPopup.TimeCall { data: String ->
                        oldTime = data
                        // The popup's string is parsed with df, so it has to follow "yyyy-MM-dd
                        // HH:mm".
                        date = df.parse(oldTime)
                        var calendarDate = DateTime(date)
                        // A time earlier than now is rejected and the field is left unchanged; for
                        // example, at 10:30 picking 10:00 shows the toast.
                        if (calendarDate.isBeforeNow()) {
                            ToastUtils.show("不能选择小于等于当前的时间段");
                        } else {
                            // Formatting back through df gives both fields the same pattern that
                            // addInfo parses.
                            val selectedTime = df.format(date!!.time)
                            if (timeFlag == 1) {
                                title_time_et.text = selectedTime
                            } else {
                                title_time2_et.text = selectedTime
                            }
                        }
                    }, this, oldTime
                )
            )
        popupView.show()
    }

    override fun initConfig() {
        // Dark status-bar text, with top_view used as the status-bar spacer.
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(top_view).init()

        initDatePicker()
        // Replaces a map that an earlier instance's onDestroy set to null.
        if (selectMap == null || selectMap!!.isEmpty()) {
            selectMap = HashMap()
        }
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {

            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onTitleClick(v: View?) {

            }

            // The right title text holds the state. "编辑" switches to editing; the other state
            // returns to read-only and reloads carModelData through showCallData, which drops any
            // edits.
            override fun onRightClick(v: View?) {
                if (carModelData == null) {
                    return
                }
                if (titleBar.rightTitle.toString().trim() == "编辑") {
                    titleBar.rightTitle = "取消"
                    showUI(true)
                } else {
                    titleBar.rightTitle = "编辑"
                    onClick_confirm_btn.gone()
                    view_bg.visible()
                    showUI(false)
                    showCallData()
                }

            }
        })
        setLeftIconSize(titleBar)

        // Whole contract is selected by default, which matches the initial modeType of 1.
        updateCheck(true, rb_allPrice, rb_dayPrice)
        rb_allPrice.setOnClickListener {
            updateCheck(true, rb_allPrice, rb_dayPrice)
            modeType = 1
            start_distance_rl.gone()
            tao_ll.visible()
            // In mode 1 both bounds are departure times, while mode 2 relabels the second bound as
            // the latest return time.
            title_time_tv.text = "最早出发时间"
            title_time2_tv.text = "最晚出发时间"
            title_time_et.hint = "请选择最早出发时间"
            title_time2_et.hint = "请选择最晚出发时间"
        }

        rb_dayPrice.setOnClickListener {
            updateCheck(false, rb_allPrice, rb_dayPrice)
            modeType = 2
            start_distance_rl.visible()
            tao_ll.gone()
            title_time_tv.text = "最早出发时间"
            title_time_et.hint = "请选择最早出发时间"
            title_time2_tv.text = "最晚返回时间"
            title_time2_et.hint = "请选择最晚返回时间"
        }

        oldTime = intent.getStringExtra("caltime")
        // The next lines overwrite this text, so the field starts at the current minute, while
        // oldTime keeps the "caltime" extra as the popup's initial value.
        title_time_et.text = oldTime + "  00:00"
        val now = Date();
        val df = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val time = df.format(now)
        title_time_et.text = time

        // Same-city is selected by default, which matches the initial tripType of 1.
        updateCheck(true, rb_tongcheng, rb_kuacheng)
        rb_tongcheng.setOnClickListener {
            updateCheck(true, rb_tongcheng, rb_kuacheng)
            city_layout.visible()
            kuaCity_layout.gone()
            tripType = 1
        }

        rb_kuacheng.setOnClickListener {
            updateCheck(false, rb_tongcheng, rb_kuacheng)
            city_layout.gone()
            kuaCity_layout.visible()
            tripType = 2
        }

        //跨城的城市选择
        kuaCity_layout.setOnClickListener {
            // mAdCode stays empty until an address has been picked.
            val intent = Intent(this@DispatchModeActivity, AcrossCityActivity::class.java)
            intent.putExtra("mCityCode", mAdCode)
            startActivity(intent)
        }
        start_address_rl.setOnClickListener {
            val intent = Intent(this@DispatchModeActivity, PoiKeywordSearchActivity::class.java)
            // Type 5 and request code 5 are sent, but onActivityResult checks only resultCode 5.
            intent.putExtra("type", 5)
            val address = title_address_et.text.toString()
            if (address.isNotEmpty()) {
                intent.putExtra("address", address)
            }
            startActivityForResult(intent, 5)
        }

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

        // addInfo's callback shows this dialog on start and dismisses it on finish.
        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中", "提交中")

        // Loads districts for the located city ahead of time; picking an address loads them again
        // for that address's adcode.
        if (!TextUtils.isEmpty(LocationUtils.mCityCode)) {
            queryDistList(LocationUtils.mCityCode)
        }

        this.carModelData = intent.getParcelableExtra("carModelData")
        if (carModelData != null) {
            showUI(false)
            titleBar.rightTitle = "编辑"
            view_bg.setOnClickListener {}
            val data = carModelData
            if (data != null) {
                data.modeId
                // The same mapping as showCallData: modeType 1 hides the distance row, and any
                // other value shows it.
                if (data.modeType == 1) { //整体承包
                    updateCheck(true, rb_allPrice, rb_dayPrice)
                    modeType = 1
                    start_distance_rl.gone()
                    tao_ll.visible()
                } else {
                    updateCheck(false, rb_allPrice, rb_dayPrice) //单程按里程计费
                    modeType = 2
                    start_distance_rl.visible()
                    tao_ll.gone()
                }
                // A non-empty endEreaList is read as a cross-city mode.
                if (data.endEreaList.isNullOrEmpty()) {
                    updateCheck(true, rb_tongcheng, rb_kuacheng)
                    tripType = 1
                    city_layout.visible()
                    kuaCity_layout.gone()
                } else {
                    updateCheck(false, rb_tongcheng, rb_kuacheng)
                    tripType = 2
                    city_layout.gone()
                    kuaCity_layout.visible()
                }

                start_longitude = data.startLongitude
                start_latitude = data.startLatitude
                start_mAdCode = data.startAddrAdCode
                title_distance_et.setText(data.maxKilo.toString())
                title_time_et.text = data.startTime
                title_time2_et.text = data.endTime
                title_address_et.text = data.startAddr

            }
        } else {
            city_layout.visible()
        }
    }

    /**
     * Applies the same carModelData values as the fill block in initConfig, so cancelling an edit
     * restores every toggle and field.
     */
    private fun showCallData() {
        if (carModelData != null) {
            carModelData!!.modeId
            if (carModelData!!.modeType == 1) { //整体承包
                updateCheck(true, rb_allPrice, rb_dayPrice)
                modeType = 1
                start_distance_rl.gone()
                tao_ll.visible()
            } else {
                updateCheck(false, rb_allPrice, rb_dayPrice) //单程按里程计费
                modeType = 2
                start_distance_rl.visible()
                tao_ll.gone()
            }
            if (carModelData!!.endEreaList.isNullOrEmpty()) {
                updateCheck(true, rb_tongcheng, rb_kuacheng)
                tripType = 1
                city_layout.visible()
                kuaCity_layout.gone()
            } else {
                updateCheck(false, rb_tongcheng, rb_kuacheng)
                tripType = 2
                city_layout.gone()
                kuaCity_layout.visible()
            }

            title_distance_et.setText(carModelData!!.maxKilo.toString())
            title_time_et.text = carModelData!!.startTime
            title_time2_et.text = carModelData!!.endTime
            title_address_et.text = carModelData!!.startAddr
            start_longitude = carModelData!!.startLongitude
            start_latitude = carModelData!!.startLatitude
            start_mAdCode = carModelData!!.startAddrAdCode
        }
    }

    override fun onResume() {
        super.onResume()
        // The label is rebuilt on every resume. For example, keys A and B build "A,B," and the
        // substring drops the last comma. The non-empty check means sb always holds at least one
        // comma.
        if (selectMap != null && selectMap!!.isNotEmpty()) {
            val sb: StringBuffer = StringBuffer()
            val map: MutableMap<StringBuffer, String> = mutableMapOf()
            for (entry in selectMap!!.entries) {
                sb.append(entry.key).append(",")
                map[sb] = entry.value
            }
            val text = sb.toString().substring(0, sb.toString().length - 1)
            title_kuacheng_et.text = text
        } else {
            title_kuacheng_et.text = ""
        }
    }

    /**
     * The first check that fails shows a toast and returns without posting. A missing "carId"
     * extra returns silently.
     */
    private fun addInfo() {
        var params = HashMap<String, Any>()
        val carId = intent.getStringExtra("carId")
        if (carId.isNullOrEmpty()) {
            return
        }
        params["carId"] = carId
        params["modeType"] = modeType

        //地址经纬度
        if (TextUtils.isEmpty(title_address_et.text.toString())) {
            ToastUtils.show("请选择地址")
            return
        }
        params["startAddr"] = title_address_et.text.trim()

        if (!start_longitude.isNullOrEmpty()) {
            params["startLongitude"] = start_longitude!!
        }
        if (!start_latitude.isNullOrEmpty()) {
            params["startLatitude"] = start_latitude!!
        }
        if (!start_mAdCode.isNullOrEmpty()) {
            params["startAddrAdCode"] = start_mAdCode!!
            // The same adcode is sent under both keys.
            params["parentCode"] = start_mAdCode!!
        }
        if (modeType == 1) {
            params["tripType"] = tripType

            var selectData = mutableListOf<String>()
            if (tripType == 1) { //同城
                var len = city_fl.childCount
                // Starts at 1 to skip the prepended "中心市区" chip, so only real district adcodes are
                // collected. For example, with 4 children it reads indices 1 to 3, and with no
                // children the range is empty.
                for (index in 1..len - 1) {
                    val view = city_fl.getChildAt(index)
                    val tv = view.findViewById<TextView>(R.id.dist_tv)
                    if (tv.isSelected) {
                        selectData.add(tv.tag.toString())
                    }
                }
                if (selectData.isEmpty()) {
                    ToastUtils.show("请选择区域名称")
                    return
                }
            } else {
                val mapCheck = mutableMapOf<Boolean, String>()
                if (selectMap == null || selectMap!!.isEmpty()) {
                    ToastUtils.show("请选择跨城城市名称")
                    return
                }
                for (entry in selectMap!!.entries) {
                    // Each selectMap value is appended to selectData.
                    mapCheck[selectData.add(entry.value)] = entry.value
                }
            }
            // Holds district adcodes from the chip tags for same-city trips, or selectMap values
            // for cross-city trips.
            params["endAddrAdCodeList"] = selectData as Any
        } else {
            // Mode 2 sends the trimmed text as maxKilo and sends no tripType or destinations.
            val distance = title_distance_et.text.toString().trim()
            if (TextUtils.isEmpty(distance)) {
                ToastUtils.show("请输入单程顺路距离")
                return
            }
            params["maxKilo"] = distance
        }
        if (TextUtils.isEmpty(title_time_et.text.toString())) {
            ToastUtils.show("请选择最早出发时间")
            return
        }

        if (TextUtils.isEmpty(title_time2_et.text.toString())) {
            ToastUtils.show("请选择最晚出发时间")
            return
        }

        // The end must be strictly later than the start; 08:00 to 08:00 or 09:00 to 08:00 is
        // rejected.
        val startLocalDateTime = DateTime(df.parse(title_time_et.text.toString()));
        val endLocalDateTime = DateTime(df.parse(title_time2_et.text.toString()));
        if (startLocalDateTime.isAfter(endLocalDateTime) || startLocalDateTime.isEqual(
                endLocalDateTime
            )
        ) {
            ToastUtils.show("最早最晚时间格式不正确");
            return
        }

        params["startTime"] = title_time_et.text.toString().trim()
        params["endTime"] = title_time2_et.text.toString().trim()

        val startJson = GsonUtil.toJson(params)
        LogX.e(startJson)

        OkgoNet.getInstance().post(API.setCarMode, startJson, object :
            HoCallback<Any?>() {
            override fun onStart() {
                super.onStart()
                if (mLoadingDialog != null) {
                    mLoadingDialog?.show()
                }
            }

            override fun onFinish() {
                super.onFinish()
                if (mLoadingDialog != null) {
                    mLoadingDialog?.dismiss()
                }
            }

            // The broadcast lets listeners of CardispatchActivity.action_Refresh reload before
            // this screen closes.
            override fun handleSuccess(json: String, response: HoBaseResponse<Any?>) {
                ToastUtils.show("设置模式成功")
                sendBroadcast(Intent(CardispatchActivity.action_Refresh))
                finish()
            }

            override fun onErrorResponse(err: String) {
            }
        })
    }

    private fun initDatePicker() {
        val calendar = DateTime()
        // The fields are not zero-padded, so a month of 3 and a minute of 7 appear as "-3-" and
        // ":7" in this string.
        val time = "${calendar.year}-${calendar.monthOfYear}-${calendar.dayOfMonth} ${calendar.hourOfDay}:${calendar.minuteOfHour}"
        mCustomDatePicker = CustomDatePicker(this, time, "2030-12-30 23:59").apply {
            `setDATE_PICKER_$_PATTERN_FLAG`(2)
            setIsLoop(false)
            setTitle("选择时间")
            // Applies the same past-time check and timeFlag routing as showTimePopu, and ignores a
            // result that df cannot parse.
            setSelectedResultListener(CustomDatePicker.ResultHandler { time ->
                try {
                    date = df.parse(time)
                    var calendarDate = DateTime(date)
                    if (calendarDate.isBeforeNow()) {
                        ToastUtils.show("不能选择小于等于当前的时间段");
                    } else {
                        val selectedTime = df.format(date!!.time)
                        if (timeFlag == 1) {
                            title_time_et.text = selectedTime
                        } else {
                            title_time2_et.text = selectedTime
                        }
                    }

                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            })
        }
    }

    /**
     * Puts an 18dp check icon on the chosen button and an unchecked icon on the other as the left
     * compound drawable. Only rb1's tag changes: "1" when rb1 is chosen, "0" otherwise.
     */
    private fun updateCheck(
        rb1IsCheck: Boolean,
        rb1: CustomDrawableSizeRadioButton,
        rb2: CustomDrawableSizeRadioButton
    ) {
        val selectBg = resources.getDrawable(R.mipmap.ic_select_check)
        selectBg.setBounds(0, 0, ScreenUtil.dp2px(this, 18f), ScreenUtil.dp2px(this, 18f))
        val unselectBg = resources.getDrawable(R.drawable.ic_checkbox_3)
        unselectBg.setBounds(0, 0, ScreenUtil.dp2px(this, 18f), ScreenUtil.dp2px(this, 18f))
        if (rb1IsCheck) {
            rb1.setCompoundDrawables(selectBg, null, null, null)
            rb1.setTag("1")
            rb2.setCompoundDrawables(unselectBg, null, null, null)
        } else {
            rb1.setCompoundDrawables(unselectBg, null, null, null)
            rb2.setCompoundDrawables(selectBg, null, null, null)
            rb1.setTag("0")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode 5 is handled and data is dereferenced with !!. The adcode goes into both
        // mAdCode and start_mAdCode, and then the district chips are reloaded for it.
        if (resultCode == 5) {
            val address = data!!.getStringExtra("address")
            mAdCode = data!!.getStringExtra("adcode")
            title_address_et.text = address

            start_mAdCode = data!!.getStringExtra("adcode")
            start_latitude = data!!.getStringExtra("latitude")
            start_longitude = data!!.getStringExtra("longitude")
            queryDistList(mAdCode)
        }
    }

    /**
     * Posts cityCode as JSON. A null or empty distList leaves the current chips as they are.
     */
    private fun queryDistList(cityCode: String?) {
        val params = HashMap<String, String?>()
        params["cityCode"] = cityCode
        val startJson = GsonUtil.toJson(params)
        OkgoNet.getInstance().post(API.queryDistList, startJson, object :
            HoCallback<DistVoModel?>() {
            override fun onError(response: Response<String>?) {
                super.onError(response)
            }

            override fun onFinish() {
                super.onFinish()
            }


            override fun handleSuccess(json: String, response: HoBaseResponse<DistVoModel?>) {
                val body = response.body
                val distList: List<DistVo>? = body?.distList
                if (distList.isNullOrEmpty()) {
                    return
                }
                // The cast gives setareaData a list it can insert into at index 0.
                setareaData(distList as MutableList<DistVo>)
            }

            override fun onErrorResponse(err: String) {
            }
        })
    }

    /**
     * Maps each chip's name to its centerDist. The "中心市区" chip selects exactly the districts whose
     * value is "1".
     */
    val map: MutableMap<String, String> = HashMap()

    /**
     * Prepends an entry with adCode "0" so that the chip at index 0 is the central-city toggle,
     * which addInfo skips. It then rebuilds city_fl from scratch, so earlier selections are lost.
     */
    private fun setareaData(data: MutableList<DistVo>) {
        val distVo = DistVo()
        distVo.adCode = "0"
        distVo.name = "中心市区"
        data.add(0, distVo)
        city_fl.setMaxLines(Integer.MAX_VALUE)
        city_fl.removeAllViews()
        for (element1 in data) {
            val view = LayoutInflater.from(this@DispatchModeActivity)
                .inflate(R.layout.special_item_city_arce, null)
            val dist_tv = view.findViewById<TextView>(R.id.dist_tv)
            dist_tv.text = element1.name
            dist_tv.tag = element1.adCode
            map[element1.name] = element1.centerDist
            // Spaces are removed before the comparison, so only the prepended entry or a name
            // equal to it once spaces are removed gets the group behaviour.
            if ("中心市区" == element1.name.replace(" ", "")) {
                dist_tv.setOnClickListener {
                    if (dist_tv.isSelected) {
                        dist_tv.isSelected = false
                        dist_tv.setBackgroundResource(R.drawable.shape_unselect_cfcfcf)
                    } else {
                        dist_tv.isSelected = true
                        dist_tv.setBackgroundResource(R.mipmap.ic_select_c)
                    }
                    // Whether the central chip was just turned on or off, every other chip is
                    // reset: it is selected when map gives "1" and cleared otherwise. For example,
                    // centerDist values "1" and "0" leave the first chip selected and the second
                    // cleared.
                    var len = city_fl.childCount
                    for (i in 1..len - 1) {
                        val vie = city_fl.getChildAt(i)
                        val tv = vie.findViewById<TextView>(R.id.dist_tv)
                        if ("1" == map[tv.text.toString()]) {
                            tv.isSelected = true
                            tv.setBackgroundResource(R.mipmap.ic_select_c)
                        } else {
                            tv.isSelected = false
                            tv.setBackgroundResource(R.drawable.shape_unselect_cfcfcf)
                        }
                    }
                }
            } else {
                // Ordinary district chips toggle on their own, and addInfo reads their isSelected
                // flag and tag.
                dist_tv.setOnClickListener {
                    if (dist_tv.isSelected) {
                        dist_tv.isSelected = false
                        dist_tv.setBackgroundResource(R.drawable.shape_unselect_cfcfcf)
                    } else {
                        dist_tv.isSelected = true
                        dist_tv.setBackgroundResource(R.mipmap.ic_select_c)
                    }
                }
            }
            city_fl.addView(view)
        }
    }
}
