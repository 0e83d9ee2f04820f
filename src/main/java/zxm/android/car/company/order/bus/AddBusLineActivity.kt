/*
 * Lets the user create or edit a bus line made of an outbound trip and, optionally, a return trip,
 * each with a start, an end and intermediate stops held in one of two BusAddLineItemView widgets.
 * initConfig reads type, fromType and lineId from the intent, optionally builds a two-tab
 * selector, and wires the submit button, which checks the fields, builds an AddBusLineModel and
 * posts it as JSON. When lineId is present, getbuslinedetail loads the saved line and writes its
 * trips back into the widgets. The type field is shared state: tab clicks set it, showtype reads
 * it to show or hide the return widget, and submit reads it to decide whether to add a return
 * trip.
 */
package zxm.android.car.company.order.bus

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.hjq.toast.ToastUtils

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.order.bus.BusAddLineItemView.MultipleEntity
import zxm.android.car.company.order.busModel.AddBusLineModel
import zxm.android.car.company.order.busModel.AddBusLineModel.LocationsBean
import zxm.android.car.company.order.busModel.AddBusLineModel.TripsBean
import zxm.android.car.company.order.busModel.BuslineDetailModel
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.AndroidBug5497Workaround
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.android.car.view.shapebtn.CommonShapeButton
import zxm.util.DialogUtil
import zxm.util.GsonUtil

//type 0 无返程 1多线路
class AddBusLineActivity : SyBaseActivity() {
    /**
     * Trip mode: 0 shows only the outbound widget and submits one trip; any other value also shows
     * and submits the return trip. Tab clicks assign the tab index directly, so index 0 gives 0
     * and index 1 gives 1.
     */
    var type = 0
    /**
     * Null or empty means create and posts to the create endpoint; otherwise this is an edit, and
     * the id is also copied into the submitted model. getStringExtra yields null when the extra is
     * absent.
     */
    var lineId: String? = ""
    /**
     * Any nonzero value makes initConfig build and show the tab selector; with 0 the selector is
     * neither built nor made visible here.
     */
    var fromType = 0
    /**
     * Created in initConfig before the submit button can be pressed, which the !! calls in the
     * submit callback depend on; shown in onStart and dismissed in onFinish.
     */
    var mLoadingDialog: Dialog? = null

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view)).init()
        val activity: Activity = this
        AndroidBug5497Workaround.assistActivity(activity)
        findViewById<View>(R.id.backImage).setOnClickListener { v: View? -> finish() }
        findViewById<TextView>(R.id.delLine_tv).setOnClickListener { v: View? -> ToastUtils.show("删除") }
        mLoadingDialog = DialogUtil.createAVLoadingDialog(activity, "提交中...", "请稍后")
        findViewById<BusAddLineItemView>(R.id.goBusLineView).activity = this
        findViewById<BusAddLineItemView>(R.id.backBusLineView).activity = this
        findViewById<BusAddLineItemView>(R.id.backBusLineView).setTitle(true)
        // The extras are read before initMagicIndicator and showtype because both read type: the
        // indicator's starting tab and the return widget's visibility follow the intent value.
        type = intent.getIntExtra("type", 0)
        fromType = intent.getIntExtra("fromType", 0)
        lineId = intent.getStringExtra("lineId")
        if (fromType != 0) {
            initMagicIndicator()
            findViewById<MagicIndicator>(R.id.magicIndicator).visible()
        }
        showtype()
        // Submit flow: the checks run in order (name, outbound start, outbound end, and then
        // return start and end only when type is nonzero). The first failure shows a toast and
        // returns before any request is sent.
        findViewById<CommonShapeButton>(R.id.sub_shapeBtn).setOnClickListener { v: View? ->
            val busLineName = (findViewById<View>(R.id.busLineName_tv) as EditText).text.toString()
            if (busLineName.isEmpty()) {
                ToastUtils.show("请输入线路名称")
                return@setOnClickListener
            }
            val go_start = findViewById<BusAddLineItemView>(R.id.goBusLineView).startAddress
            if (go_start.isNullOrEmpty()) {
                ToastUtils.show("请输入去程出发地")
                return@setOnClickListener
            }
            val go_end = findViewById<BusAddLineItemView>(R.id.goBusLineView).endAddress
            if (go_end.isNullOrEmpty()) {
                ToastUtils.show("请输入去程目的地")
                return@setOnClickListener
            }
            val goList: MutableList<MultipleEntity> =
                findViewById<BusAddLineItemView>(R.id.goBusLineView).list
            // The model type starts at 0 and becomes 1 only after a return trip has been added
            // below.
            val busLineModel = AddBusLineModel()
            busLineModel.name = busLineName
            busLineModel.type = 0
            // The list is attached to the model first and then filled, so trips keep their
            // insertion order: outbound first, return second.
            val tripsBeanList: MutableList<TripsBean> = ArrayList()
            busLineModel.trips = tripsBeanList
            val goTripsBean = TripsBean()
            goTripsBean.startLatitude =
                findViewById<BusAddLineItemView>(R.id.goBusLineView).startLatitude
            goTripsBean.startLongitude =
                findViewById<BusAddLineItemView>(R.id.goBusLineView).startLongitude
            goTripsBean.startAddr = findViewById<BusAddLineItemView>(R.id.goBusLineView).startAddress
            goTripsBean.startCode = findViewById<BusAddLineItemView>(R.id.goBusLineView).startAdcode
            goTripsBean.endLatitude =
                findViewById<BusAddLineItemView>(R.id.goBusLineView).endLatitude
            goTripsBean.endLongitude =
                findViewById<BusAddLineItemView>(R.id.goBusLineView).endLongitude
            goTripsBean.endCode = findViewById<BusAddLineItemView>(R.id.goBusLineView).endAdcode
            goTripsBean.endAddr = findViewById<BusAddLineItemView>(R.id.goBusLineView).endAddress
            // Trip type 0 marks the outbound leg; the return leg is given 1.
            goTripsBean.type = 0
            tripsBeanList.add(goTripsBean)
            // With no intermediate stops, locations is left unset on the trip.
            if (!goList.isNullOrEmpty()) {
                val locationlist: MutableList<LocationsBean> = ArrayList()
                // Each stop becomes one LocationsBean in list order; for example, three stops give
                // three locations in the same order. tripId and locationId on the stops are not
                // carried over.
                for (sectionEntity in goList) {
                    val locationsBean = LocationsBean(
                        sectionEntity.latitude,
                        sectionEntity.longitude,
                        sectionEntity.address,
                        sectionEntity.adcode
                    )
                    locationlist.add(locationsBean)
                }
                goTripsBean.locations = locationlist
            }
            // Return trip is built only in round-trip mode; in one-way mode whatever the hidden
            // return widget holds is ignored.
            if (type != 0) {
                val back_start = findViewById<BusAddLineItemView>(R.id.backBusLineView).startAddress
                if (back_start.isNullOrEmpty()) {
                    ToastUtils.show("请输入返程出发地")
                    return@setOnClickListener
                }
                val back_end = findViewById<BusAddLineItemView>(R.id.backBusLineView).endAddress
                if (back_end.isNullOrEmpty()) {
                    ToastUtils.show("请输入返程目的地")
                    return@setOnClickListener
                }
                val backList: MutableList<MultipleEntity> =
                    findViewById<BusAddLineItemView>(R.id.backBusLineView).list
                val backTripsBean = TripsBean()
                backTripsBean.startLatitude =
                    findViewById<BusAddLineItemView>(R.id.backBusLineView).startLatitude
                backTripsBean.startLongitude =
                    findViewById<BusAddLineItemView>(R.id.backBusLineView).startLongitude
                backTripsBean.startAddr =
                    findViewById<BusAddLineItemView>(R.id.backBusLineView).startAddress
                backTripsBean.startCode =
                    findViewById<BusAddLineItemView>(R.id.backBusLineView).startAdcode
                backTripsBean.endLatitude =
                    findViewById<BusAddLineItemView>(R.id.backBusLineView).endLatitude
                backTripsBean.endLongitude =
                    findViewById<BusAddLineItemView>(R.id.backBusLineView).endLongitude
                backTripsBean.endCode =
                    findViewById<BusAddLineItemView>(R.id.backBusLineView).endAdcode
                backTripsBean.endAddr =
                    findViewById<BusAddLineItemView>(R.id.backBusLineView).endAddress
                backTripsBean.type = 1
                tripsBeanList.add(backTripsBean)
                if (!backList.isNullOrEmpty()) {
                    val backLocationList: MutableList<LocationsBean> = ArrayList()
                    for (sectionEntity in backList) {
                        val locationsBean = LocationsBean(
                            sectionEntity.latitude,
                            sectionEntity.longitude,
                            sectionEntity.address,
                            sectionEntity.adcode
                        )
                        backLocationList.add(locationsBean)
                    }
                    backTripsBean.locations = backLocationList
                }
                busLineModel.type = 1
            }
            // The endpoint is chosen from lineId: empty gives create, and anything else gives
            // update with lineId put into the body.
            var url = ""
            if (lineId.isNullOrEmpty()) {
                url = API.createBusline
            } else {
                url = API.updateBusline
                busLineModel.lineId = lineId
            }
            val body = GsonUtil.toJson(busLineModel)
            Log.i("pvp",body)
            // The callback shows the loading dialog when the request starts and dismisses it when
            // it finishes. Success shows a toast and closes the screen.
            OkgoNet.instance.post(url, body, object : HoCallback<Any?>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<Any?>) {
                    // lineId is read again here, when the response arrives, to choose between the
                    // create and edit wording.
                    if (lineId.isNullOrEmpty()) {
                        ToastUtils.show("添加成功")
                    }else{
                        ToastUtils.show("编辑成功")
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

                // Error responses get no handling here, so the screen stays open with the entered
                // data.
                override fun onErrorResponse(err: String) {}
            })
        }
        // Edit mode loads the saved line and uses the edit title. Create mode uses the new-line
        // title.
        if (!lineId.isNullOrEmpty()) {
            getbuslinedetail()
            findViewById<TextView>(R.id.delLine_tv).visible()
            findViewById<TextView>(R.id.title_tv).text = "编辑出行线路"
        } else {
            findViewById<TextView>(R.id.delLine_tv).gone()
            findViewById<TextView>(R.id.title_tv).text = "新增出行线路"
        }
        // This runs after the branch above, so the delete label ends up hidden whichever branch
        // ran.
        findViewById<TextView>(R.id.delLine_tv).gone()
    }


    /**
     * Builds a two-tab selector whose tab index equals the type value. It is driven by hand, not
     * by a pager.
     */
    private fun initMagicIndicator() {
        val tabs = arrayOf(
            "单程",
            "单程/往返"
        )
        val magicIndicator = findViewById<MagicIndicator>(R.id.magicIndicator)
        magicIndicator.setBackgroundResource(R.drawable.round_indicator_bg)
        val commonNavigator = CommonNavigator(this)
        // Adjust mode makes the two tabs share the navigator width.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabs.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val clipPagerTitleView = ClipPagerTitleView(context)
                clipPagerTitleView.text = tabs[index]
                clipPagerTitleView.setTextSize(UIUtil.dip2px(context, 14.0).toFloat())
                clipPagerTitleView.setClipColor(Color.parseColor("#111111"))
                clipPagerTitleView.setTextColor(Color.parseColor("#AAAAAA"))
                // With no pager attached, the click moves the indicator itself by calling
                // onPageSelected and then onPageScrolled with zero offset. It then updates type
                // and refreshes which widgets are visible.
                clipPagerTitleView.setOnClickListener {
                    findViewById<MagicIndicator>(R.id.magicIndicator).onPageSelected(index)
                    findViewById<MagicIndicator>(R.id.magicIndicator).onPageScrolled(
                        index,
                        0.0f,
                        0
                    )
                    type = index
                    showtype()
                }
                return clipPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // Sizes a pill inside the bar. With a 38dp bar and a 2dp border, lineHeight is 38
                // - 2*2 = 34dp, the corner radius is 17dp, and yOffset leaves a 2dp gap above and
                // below. At density 2 that is 76 - 8 = 68px with a 34px radius.
                val navigatorHeight = UIUtil.dip2px(context, 38.0).toFloat()
                val borderWidth = UIUtil.dip2px(context, 2.0).toFloat()
                val lineHeight = navigatorHeight - 2 * borderWidth
                indicator.lineHeight = lineHeight
                indicator.roundRadius = lineHeight / 2
                indicator.yOffset = borderWidth
                indicator.xOffset = 6f
                indicator.setColors(Color.parseColor("#FFFFFF"))
                return indicator
            }
        }
        magicIndicator.navigator = commonNavigator
        // Places the indicator on the tab matching the intent's type without animation; for
        // example, type 1 starts on the second tab.
        magicIndicator.onPageScrolled(type, 0.0f, 0)
    }

    /**
     * The outbound widget is visible in both modes; only the return widget is toggled. Its field
     * values are kept while it is hidden.
     */
    fun showtype() {
        if (type == 0) {
            findViewById<BusAddLineItemView>(R.id.goBusLineView).visible()
            findViewById<BusAddLineItemView>(R.id.backBusLineView).gone()
        } else {
            findViewById<BusAddLineItemView>(R.id.goBusLineView).visible()
            findViewById<BusAddLineItemView>(R.id.backBusLineView).visible()
        }
    }

    /**
     * Posts a body such as {"lineId":"…","type":1} to the detail endpoint. It fills the name field
     * and then routes each returned trip into the outbound or return widget.
     */
    fun getbuslinedetail() {
        var busLineModel = HashMap<String, Any?>()
        busLineModel["lineId"] = lineId
        busLineModel["type"] = type;
        var re = GsonUtil.toJson(busLineModel)
        OkgoNet.instance.post(
            API.buslinedetail,
            re,
            object : HoCallback<BuslineDetailModel>() {
                override fun handleSuccess(
                    json: String,
                    response: HoBaseResponse<BuslineDetailModel>,
                ) {
                    // A response with no body leaves every field as it was.
                    if (response.body != null) {
                        findViewById<EditText>(R.id.busLineName_tv).setText(response.body!!.name)
                        // Each trip goes into one widget. Inside apply, the trip element is the
                        // receiver, so a type property on it, if present, is used ahead of the
                        // activity's field. If two trips go to the same widget, the later one
                        // overwrites the earlier.
                        response.body!!.trips?.forEach {
                            it?.apply {
                                if (type == 0) {
                                    // The coordinates and codes go into the widget's properties,
                                    // which submit reads back. The visible address text fields are
                                    // set separately below.
                                    findViewById<BusAddLineItemView>(R.id.goBusLineView).startAddress =
                                        it.startAddr
                                    findViewById<BusAddLineItemView>(R.id.goBusLineView).startAdcode =
                                        it.startCode
                                    findViewById<BusAddLineItemView>(R.id.goBusLineView).startLatitude =
                                        it.startLatitude
                                    findViewById<BusAddLineItemView>(R.id.goBusLineView).startLongitude =
                                        it.startLongitude
                                    findViewById<BusAddLineItemView>(R.id.goBusLineView).endAddress =
                                        it.endAddr
                                    findViewById<BusAddLineItemView>(R.id.goBusLineView).endAdcode =
                                        it.endCode
                                    findViewById<BusAddLineItemView>(R.id.goBusLineView).endLatitude =
                                        it.endLatitude
                                    findViewById<BusAddLineItemView>(R.id.goBusLineView).endLongitude =
                                        it.endLongitude
                                    findViewById<BusAddLineItemView>(R.id.goBusLineView).findViewById<TextView>(
                                        R.id.startAddr_et
                                    ).text = it.startAddr
                                    findViewById<BusAddLineItemView>(R.id.goBusLineView).findViewById<TextView>(
                                        R.id.endAddr_et
                                    ).text = it.endAddr
                                    // The stop list is cleared before refilling, so loading twice
                                    // does not duplicate stops.
                                    findViewById<BusAddLineItemView>(R.id.goBusLineView).list.clear()
                                    it.locations?.forEach {
                                        var multipleEntity =
                                            BusAddLineItemView.MultipleEntity()
                                        // The response's addCode becomes adcode and its name
                                        // becomes address. tripId and locationId are kept on the
                                        // entity, though submit does not send them.
                                        multipleEntity.adcode = it.addCode
                                        multipleEntity.latitude = it.latitude
                                        multipleEntity.longitude = it.longitude
                                        multipleEntity.address = it.name
                                        multipleEntity.tripId = it.tripId
                                        multipleEntity.locationId = it.locationId
                                        findViewById<BusAddLineItemView>(R.id.goBusLineView).list.add(
                                            multipleEntity
                                        )
                                    }
                                    // The adapter is notified after the list is rebuilt, so the
                                    // stop rows show the loaded data.
                                    findViewById<BusAddLineItemView>(R.id.goBusLineView).adapter.notifyDataSetChanged()
                                } else {
                                    // Same copy as the outbound branch, aimed at the return
                                    // widget.
                                    findViewById<BusAddLineItemView>(R.id.backBusLineView).startAddress =
                                        it.startAddr
                                    findViewById<BusAddLineItemView>(R.id.backBusLineView).startAdcode =
                                        it.startCode
                                    findViewById<BusAddLineItemView>(R.id.backBusLineView).startLatitude =
                                        it.startLatitude
                                    findViewById<BusAddLineItemView>(R.id.backBusLineView).startLongitude =
                                        it.startLongitude
                                    findViewById<BusAddLineItemView>(R.id.backBusLineView).endAddress =
                                        it.endAddr
                                    findViewById<BusAddLineItemView>(R.id.backBusLineView).endAdcode =
                                        it.endCode
                                    findViewById<BusAddLineItemView>(R.id.backBusLineView).endLatitude =
                                        it.endLatitude
                                    findViewById<BusAddLineItemView>(R.id.backBusLineView).endLongitude =
                                        it.endLongitude
                                    findViewById<BusAddLineItemView>(R.id.backBusLineView).findViewById<TextView>(
                                        R.id.startAddr_et
                                    ).text = it.startAddr
                                    findViewById<BusAddLineItemView>(R.id.backBusLineView).findViewById<TextView>(
                                        R.id.endAddr_et
                                    ).text = it.endAddr
                                    // The return stop list is cleared first, for the same reason
                                    // as the outbound list.
                                    findViewById<BusAddLineItemView>(R.id.backBusLineView).list.clear()
                                    it.locations?.forEach {
                                        var multipleEntity =
                                            BusAddLineItemView.MultipleEntity()
                                        multipleEntity.adcode = it.addCode
                                        multipleEntity.latitude = it.latitude
                                        multipleEntity.longitude = it.longitude
                                        multipleEntity.address = it.name
                                        multipleEntity.tripId = it.tripId
                                        multipleEntity.locationId = it.locationId
                                        findViewById<BusAddLineItemView>(R.id.backBusLineView).list.add(
                                            multipleEntity
                                        )
                                    }
                                    findViewById<BusAddLineItemView>(R.id.backBusLineView).adapter.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                }

                // Failures are ignored, so the form stays empty or partly filled and the user can
                // still submit it.
                override fun onErrorResponse(err: String) {

                }
            })

    }

    /**
     * Supplies the layout for the base activity to inflate.
     */
    override fun getLayout(): Int {
        return R.layout.activity_add_bus_line
    }
}
