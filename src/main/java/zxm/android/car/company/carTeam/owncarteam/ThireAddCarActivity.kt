/*
 * Adds a third-party fleet car, or shows an existing one and lets the user edit or delete it.
 * initConfig reads the fleet id and an optional ThirdCarDetailVO from the launching intent. When
 * the detail is present, the fields are filled using dictionaries cached in Hawk and then locked,
 * and the title bar's right button toggles editing. The brand comes back from CarBrandActivity
 * through request code 30002, and model and level come from a two-column picker built from the
 * cached "queryDictCarGroup" list. A broadcast receiver registered in initConfig closes the screen
 * and is unregistered in onDestroy.
 */
package zxm.android.car.company.carTeam.owncarteam

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.view.View

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.hjq.bar.OnTitleBarListener
import com.hjq.toast.ToastUtils
import com.orhanobut.hawk.Hawk

import kotlinx.android.synthetic.main.activity_add_thire_car.*
import kotlinx.android.synthetic.main.pickerview_custom_options.view.*

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.car.CarBrandActivity
import zxm.android.car.company.car.DictGroupVo
import zxm.android.car.company.car.DictGroupVo2
import zxm.android.car.company.carTeam.owncarteam.vo.ThireCarTeamVo.ThirdCarDetailVO
import zxm.android.car.company.cardispatch.vo.ItemTypeVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.CollectionUtils
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.view.picker.XPicker

/**
 * 新增车辆
 */
class ThireAddCarActivity : SyBaseActivity() {

    /**
     * Ids of the chosen first-level group and second-level item; dictId_2 is reset to 0 when the
     * chosen group has no sub items.
     */
    var dictId_1 = 0
    var dictId_2 = 0

    private var mCarModelTypePicker: XPicker? = null

    //加载中对话框
    private var mLoadingDialog: Dialog? = null

    private var mSeatingPicker: XPicker? = null

    /**承运单位id*/
    var thirdFleetId: String? = ""

    /**
     * Null means add mode; a value means an existing car opened for viewing, editing or deleting.
     */
    var thirdCarDetailVO: ThirdCarDetailVO? = null

    // 车辆等级
    val one: MutableList<String> = ArrayList()
    /**
     * Parallel to one: picker first-column index i maps to oneIds[i], and two[i] holds the
     * second-column labels under one[i].
     */
    val oneIds: MutableList<Int> = ArrayList()
    val two: MutableList<MutableList<String>> = ArrayList()

    /**
     * Keyed by dictId so the picker callback can get the group back from the id it picked.
     */
    var queryDictCarGroupMap: HashMap<Int, DictGroupVo2> = HashMap()

    // 保存选中的车辆等级的文本值
    var dictId_dictValue_1: String? = ""
    /**
     * In edit mode both fields start as the car's raw ids from the detail; they hold display
     * labels only after a picker selection.
     */
    var dictId_dictValue_2: String? = ""

    // 乘车人数
    val seatList: MutableList<String> = ArrayList()

    val carlevelList: MutableList<String> = ArrayList()

    // 缓存Dictionary
    var cacheDictMap = HashMap<String, HashMap<String, String>>()

    var itemTypeVoList: MutableList<ItemTypeVo> = ArrayList()

    /**
     * Built in initCustomOptionPicker and dereferenced with !! by the click listeners, so it must
     * exist before any click.
     */
    var pvCustomOptions: OptionsPickerView<String>? = null


    /**
     * true gives read-only mode: arrows and submit are hidden and inputs disabled; false reverses
     * it. seating_et is toggled separately by callers.
     */
    private fun isShow(show: Boolean) {
        if (show) {
            brand_car_arr.gone()
            car_model_arr.gone()
            car_plate.isFocusable = false
            car_plate.isEnabled = false
            block_brand_car.isEnabled = false
            car_model_cl.isEnabled = false
            block_seating.isEnabled = false
            sub_btn.gone()
        } else {
            brand_car_arr.visible()
            car_model_arr.visible()
            car_plate.isFocusable = true
            car_plate.isEnabled = true
            block_brand_car.isEnabled = true
            car_model_cl.isEnabled = true
            block_seating.isEnabled = true
            sub_btn.visible()
        }
    }

    /**
     * Clears and refills the picker lists from the cache; if the cache is null or empty the lists
     * keep their previous contents, which are empty on first call.
     */
    private fun initCustomOptionPickerData() {
        val queryDictCarGroup = Hawk.get<List<DictGroupVo2>?>("queryDictCarGroup")
        if (!queryDictCarGroup.isNullOrEmpty()) {
            one.clear()
            oneIds.clear()
            two.clear()
            queryDictCarGroupMap.clear()
            for (dictGroupVO in queryDictCarGroup) {
                queryDictCarGroupMap[dictGroupVO.dictId] = dictGroupVO
                one.add(dictGroupVO.dictValue)
                oneIds.add(dictGroupVO.dictId)
                val options2Items: MutableList<String> = ArrayList()
                val subDictItemsNoEition: List<DictGroupVo2.SubDictItemsBean>? = dictGroupVO.subDictItems
                if (!subDictItemsNoEition.isNullOrEmpty()) {
                    for (item in subDictItemsNoEition) {
                        options2Items.add(item.dictValue)
                    }
                }
                // Added even when empty so two stays index-aligned with one; skipping it would
                // shift every later group's items.
                two.add(options2Items)
            }
        }
    }

    private fun initCustomOptionPicker() { // 条件选择器初始化，自定义布局
        // Runs on confirm with the selected indices; options1 picks the group through oneIds,
        // options2 indexes that group's subDictItems in the same order used to build two.
        pvCustomOptions = OptionsPickerBuilder(this
        ) { options1: Int, options2: Int, options3: Int, v: View? ->
            dictId_1 = oneIds[options1]
            val dictGroupVo2 = queryDictCarGroupMap[dictId_1]
            if (dictGroupVo2 != null) {
                dictId_dictValue_1 = dictGroupVo2.dictValue
                if (!dictGroupVo2.subDictItems.isNullOrEmpty()) {
                    val subDictItemsBean = dictGroupVo2.subDictItems[options2]
                    dictId_dictValue_2 = subDictItemsBean.dictValue
                    dictId_2 = subDictItemsBean.dictId
                } else {
                    dictId_dictValue_2 = ""
                    dictId_2 = 0
                }
                // Example: group "A" with item "B" shows "A-B"; a group with no sub items shows
                // just "A".
                if (!dictId_dictValue_1.isNullOrEmpty() && !dictId_dictValue_2.isNullOrEmpty()) {
                    car_model_et.text = "$dictId_dictValue_1-$dictId_dictValue_2"
                } else {
                    car_model_et.text = dictId_dictValue_1
                }
            }
        }
            .setLayoutRes(
                R.layout.pickerview_custom_options
            ) { v: View ->
                v.cancel_pv_custom_options.text = "取消"
                // returnData fires the selection callback above before the picker closes; cancel
                // closes without touching the fields.
                v.cancel_pv_custom_options.setOnClickListener { pvCustomOptions!!.dismiss() }
                v.pickeview_confirm_custom_options.text = "确认"
                v.pickeview_confirm_custom_options.setOnClickListener {
                    pvCustomOptions!!.returnData()
                    pvCustomOptions!!.dismiss()
                }
            }
            .setOutSideCancelable(true)
            .setTextColorCenter(Color.parseColor("#1E80EF"))
            .setTextColorOut(Color.parseColor("#AAAAAA"))
            .setItemVisibleCount(5)
            .setLineSpacingMultiplier(2f)
            .build()
        // Two columns only; the third callback index is unused.
        pvCustomOptions!!.setPicker(one, two)
    }

    override fun getLayout(): Int {
        return R.layout.activity_add_thire_car
    }

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(top_view).init()
        setLeftIconSize(titleBar)
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                finish()
            }

            override fun onTitleClick(v: View) {
            }

            override fun onRightClick(v: View) {
                // Mode is inferred from the button's text: "编辑" switches to editable and shows
                // "取消", anything else locks the form again.
                if (titleBar.rightView.text.toString() == "编辑") {
                    titleBar.rightView.text = "取消"
                    isShow(false)
                    seating_et.isEnabled = true
                    seating_et.requestFocus()
                } else {
                    titleBar.rightView.text = "编辑"
                    isShow(true)
                    seating_et.isEnabled = false
                    seating_et.clearFocus()
                }
            }
        })
        mLoadingDialog = DialogUtil.createAVLoadingDialog(this@ThireAddCarActivity, "提交中...", "请稍后")
        thirdFleetId = intent.getStringExtra("thirdFleetId")
        thirdCarDetailVO = intent.getSerializableExtra("thirdCarDetailVO") as ThirdCarDetailVO?
        sub_btn.visible()
        // Copied to a local val so it can be smart-cast to non-null.
        val detailVO = thirdCarDetailVO
        if (detailVO != null) {
            brand_car.text = detailVO.seriesName
            brand_car.tag = detailVO.seriesId
            car_model_et.tag = detailVO.carFormId
            dictId_dictValue_1 = detailVO.carFormId
            dictId_dictValue_2 = detailVO.carLevelId

            // 车型-车辆等级
            val equipmentData = Hawk.get<List<DictGroupVo?>>("equipment_data")
            // Built as "form-level" from two cached dictionaries.
            var s = ""
            if (CollectionUtils.checkNull(equipmentData)) {
                for (bean in equipmentData) {
                    // carFormId is compared as a string against the dictId; the first match sets
                    // the label and dictId_1.
                    if (detailVO.carFormId.toString() == bean!!.dictId) {
                        s = bean.dictValue
                        dictId_1 = bean.dictId.toInt()
                        break
                    }
                }
            }
            val carLevel = Hawk.get<List<DictGroupVo?>>("car_level")
            if (CollectionUtils.checkNull(carLevel)) {
                for (bean in carLevel) {
                    if (detailVO.carLevelId == bean!!.dictId) {
                        // The dash is appended even when no form matched, giving "-level" in that
                        // case.
                        s = "$s-" + bean.dictValue
                        dictId_2 = bean.dictId.toInt()
                        break
                    }
                }
            }
            car_model_et.text = s
            isShow(true)
            sub_btn.gone()
            titleBar.rightView.text = "编辑"
            memu_ll.visible()
            cancel_tv.setOnClickListener(CancelClickListener(this))
            try {
                // Wrapped so a failure setting the seat text still lets the plate be filled.
                seating_et.setText(detailVO.seat)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            car_plate.setText(detailVO.carLicense)
        }
        // Seat input is editable only in add mode; in edit mode the title button enables it.
        seating_et.isEnabled = thirdCarDetailVO == null
        setLeftIconSize(titleBar)
        // Paired with unregisterReceiver in onDestroy; the action string is the companion
        // constant.
        registerReceiver(mRefreshReceiver, IntentFilter(mRefreshReceiverFlag))
        block_brand_car.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(this@ThireAddCarActivity, CarBrandActivity::class.java)
                intent.putExtra("type", 2)
                // The result is accepted only when both request and result code are 30002.
                startActivityForResult(
                    intent,
                    30002
                )
            }
        })
        // Safe to dereference here because initMap, called below, builds the picker before the
        // user can tap.
        car_model_cl.setOnClickListener { pvCustomOptions!!.show(it) }
        block_seating.setOnClickListener(BlockSeatingClickListener(this))
        sub_btn.setOnClickListener(SubmitClickListener(this))
        initMap()
    }

    // 缓存
    private fun initMap() {
        cacheDictMap.clear()
        // 从缓存中获取乘车人数数据
        val carSeatList: List<DictGroupVo>? = Hawk.get("carSeatList")
        if (!carSeatList.isNullOrEmpty()) {
            seatList.clear()
            val map: HashMap<String, String> = HashMap<String, String>()
            for (i in carSeatList.indices) {
                val value: String = carSeatList[i].dictValue
                val id: String = carSeatList[i].dictId
                seatList.add(value)
                // A duplicate label overwrites its entry, so the last id for that label wins.
                map[value] = id
            }
            cacheDictMap["carSeatList"] = map
        }
        // 从缓存中获取车辆等级数据
        val car_level: List<DictGroupVo>? = Hawk.get("car_level")
        if (!car_level.isNullOrEmpty()) {
            carlevelList.clear()
            val map: HashMap<String, String> = HashMap<String, String>()
            for (i in car_level.indices) {
                val value: String = car_level[i].dictValue
                val id: String = car_level[i].dictId
                carlevelList.add(value)
                map[value] = id
            }
            cacheDictMap["car_level"] = map
        }
        initCustomOptionPickerData()
        initCustomOptionPicker()
    }

    /**
     * Returns the labels in list order and caches a label-to-id map under dicttype; returns null
     * for null or empty input without touching the cache.
     */
    fun getItemDescArray(groupVoList: List<DictGroupVo>?, dicttype: String): Array<String?>? {
        if (!groupVoList.isNullOrEmpty()) {
            val map: HashMap<String, String> = HashMap<String, String>()
            val itemDescArray: Array<String?> = arrayOfNulls(groupVoList.size)
            for (i in groupVoList.indices) {
                val value = groupVoList[i].dictValue
                val id: String = groupVoList[i].dictId
                map[value] = id
                itemDescArray[i] = value
            }
            cacheDictMap[dicttype] = map
            return itemDescArray
        }
        return null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 30002 && resultCode == 30002) {
            // data is force-unwrapped, so a 30002 result must carry an intent.
            val mSeriesName = data!!.getStringExtra("mSeriesName")
            val mSeriesId = data.getStringExtra("mSeriesId")
            brand_car.text = mSeriesName
            brand_car.tag = mSeriesId
        }
    }


    /** 刷新广播接收器 */
    private val mRefreshReceiver: BroadcastReceiver = RefreshReceiver()

    /** 我的车辆状态改变 接收器  */
    internal inner class RefreshReceiver : BroadcastReceiver() {
        // Any broadcast with the registered action shows a toast and closes the screen.
        override fun onReceive(context: Context, intent: Intent) {
            ToastUtils.show("车辆状态修完成")
            finish()
        }
    }

    override fun onDestroy() { //注销我的车辆状态改变接收器
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }

    /**
     * 取消或删除操作
     */
    fun cancelOrdeleteTask() { // 删除 不是 null
        // Only an existing car can be deleted; in add mode this returns at once.
        if (thirdCarDetailVO == null) return
        val map: MutableMap<String, Any?> = HashMap<String, Any?>()
        map["thirdCarId"] = thirdCarDetailVO!!.thirdCarId
        // Request body is a JSON object with the single key "thirdCarId".
        val jsonStr = GsonUtil.toJson(map)
        // 提交中对话框
        val dialog =
            DialogUtil.createAVLoadingDialog(this@ThireAddCarActivity, "提交中...", "请稍后")
        OkgoNet.instance.post(API.deleteThirdCar, jsonStr, object :
            HoCallback<Any?>() {
            override fun onStart() {
                super.onStart()
                dialog.show()
            }

            override fun handleSuccess(json: String, response: HoBaseResponse<Any?>) {
                ToastUtils.show("删除车辆成功")
                // Tells the list screen to refresh through the "ThireCarTeamListActivity" action
                // before closing.
                sendBroadcast(Intent("ThireCarTeamListActivity"))
                finish()
            }

            override fun onErrorResponse(err: String) {
                ToastUtils.show(errtisp)
            }

            // Runs after success or error, so the dialog is always dismissed.
            override fun onFinish() {
                super.onFinish()
                dialog.dismiss()
            }
        })
    }

    companion object {
        /**
         * Action shared by the receiver's IntentFilter and any sender that wants this screen to
         * close.
         */
        const val mRefreshReceiverFlag = "ThireAddCarActivity"
    }
}
