/*
 * Hosts three dispatch fragments in one container and swaps between them by hiding and showing, so
 * each keeps its state. A right-side drawer popup collects filters; its confirm callback writes
 * them into the shared request map and hands a copy to the fragment for the active tab, which then
 * reloads. On start it loads hot brands, owned series, service items and, when a city code is
 * known, the district list, keeping results in fields and companion-object state. An optional
 * CarDispathcIntentDto extra preselects the tab and pre-fills the request. A broadcast on
 * Action_Refresh reloads whichever fragment is shown.
 */
package zxm.android.car.company.cardispatch

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition

import kotlinx.android.synthetic.main.activity_cardispatch.*

import vn.luongvo.widget.iosswitchview.SwitchView

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.car.DictGroupParame
import zxm.android.car.company.car.own.CarListActivity
import zxm.android.car.company.cardispatch.bean.ProvinceVo
import zxm.android.car.company.cardispatch.dto.CarDispathcIntentDto
import zxm.android.car.company.cardispatch.fragment.DispatchFragment
import zxm.android.car.company.cardispatch.fragment.DispatchItemFragment2
import zxm.android.car.company.cardispatch.fragment.DispatchOwnFragment
import zxm.android.car.company.cardispatch.popu.SearchDrawerPopup
import zxm.android.car.company.cardispatch.vo.DistVo
import zxm.android.car.company.cardispatch.vo.DistVoModel
import zxm.android.car.company.cardispatch.vo.ItemTypeVo
import zxm.android.car.company.cardispatch.vo.OwnSeriesVo
import zxm.android.car.company.order.LocationUtils
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.model.vo.CarBrandVo
import zxm.android.car.util.gone
import zxm.android.car.util.invisible
import zxm.android.car.util.visible
import zxm.util.GsonUtil
import zxm.util.LogX
import zxm.view.CustomDrawableSizeRadioButton

class CardispatchActivity : SyBaseActivity() {
    private var mIsRefreshData: Boolean = false

    /**
     * Registered in initConfig and unregistered in onDestroy; it reloads only the fragment that is
     * currently visible and leaves the hidden ones untouched.
     */
    private val mRefreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
            LogX.e("我收到了")
            if (currentFragment is DispatchOwnFragment)
                dispatchOwnFragment!!.getData()
            if (currentFragment is DispatchFragment) {
                // DispatchFragment is reloaded with an empty map and the last isRest value, so
                // this path drops any filters the drawer had set.
                val map = HashMap<String, Any?>()
                mDispatchFragment!!.setParame(map, isRest)
            }
            if (currentFragment is DispatchItemFragment2)
                mDispatchItemFragment2!!.getData()
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_cardispatch
    }

    /**
     * Starts as a detached placeholder so the first showFragment call always sees a different
     * fragment and has something to hide.
     */
    private var currentFragment: Fragment = Fragment()
    var mDispatchFragment: DispatchFragment? = null
    var mDispatchItemFragment2: DispatchItemFragment2? = null
    var dispatchOwnFragment: DispatchOwnFragment? = null
    var drawerPopupView: SearchDrawerPopup? = null

    /**
     * Same-instance calls do nothing; otherwise the current fragment is hidden and the target is
     * added on first use or just shown afterwards, so fragments are never replaced or recreated.
     */
    private fun showFragment(toFragment: Fragment) {
        if (currentFragment !== toFragment) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.hide(currentFragment)
            currentFragment = toFragment
            if (!toFragment.isAdded) {
                transaction.add(R.id.layout_main_fragment, toFragment).show(toFragment).commit()
            } else {
                transaction.show(toFragment).commit()
            }
        }
    }


    /**
     * Holds the drawer's last own-car switch choice from onConfirm; when no intent data was given,
     * tab1 uses it to choose between DispatchFragment and DispatchOwnFragment.
     */
    var isShowOwn: Boolean = false
    var mDistVoModel: DistVoModel? = null

    /**
     * Replaces hotCarBrandVos only on a non-empty body, so an empty or failed response keeps the
     * previous list; errors are ignored.
     */
    private fun queryCarBrandInfo2() {
        //查询分组品牌车型信息
        val dictGroupParame = DictGroupParame()
        dictGroupParame.dataFlag = 1
        dictGroupParame.version = 0
        dictGroupParame.isHot = 1
        var json = GsonUtil.toJson(dictGroupParame)
        OkgoNet.getInstance().post<List<CarBrandVo>>(API.queryBrandList, json, object :
            HoCallback<List<CarBrandVo>>() {
            override  fun handleSuccess(
                json: String,
                response: HoBaseResponse<List<CarBrandVo>>
            ) {
                var data = response.body
                if (data != null && data.isNotEmpty()) {
                    hotCarBrandVos.clear()
                    hotCarBrandVos.addAll(data)
                }
            }

            override  fun onErrorResponse(err: String) {
            }
        })
    }

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(
            true,
            0.2f
        ).statusBarView(top_view).init()

        // The receiver must be registered here and unregistered in onDestroy; the two calls are
        // paired.
        registerReceiver(mRefreshReceiver, IntentFilter(Action_Refresh))

        queryCarBrandInfo2()

        // All three fragments are created up front because the tab listeners, receiver and
        // callback dereference them with !!.
        mDispatchFragment = DispatchFragment.install(1)
        mDispatchItemFragment2 = DispatchItemFragment2.install(2)
        dispatchOwnFragment = DispatchOwnFragment.install(3)

        // sharedRequst is companion state that onDestroy sets to null, so a new activity instance
        // recreates it here.
        if (sharedRequst == null)
            sharedRequst = HashMap<String, Any?>()

        back_image.setOnClickListener {
            finish()
        }
        //正在被使用图片大小设置
        setRightIconSize(right_tv)

        // fromType 1 hides the smart-pick tab, leaving only the dispatch tab visible.
        if (intent.getIntExtra("fromType", 0) == 1) {
            tab2.gone()
            layout_tab2.gone()
            layout_tab1.visible()
            tab1.visible()
        }

        // Default view; the intent handling below may switch to another fragment.
        showFragment(mDispatchFragment!!)
        rightTitle_tv.setOnClickListener {
            // The drawer exists only after the district request ends, or at once without a city
            // code, so taps before that are ignored.
            drawerPopupView ?: return@setOnClickListener
            XPopup.Builder(this)
                .popupPosition(PopupPosition.Right)
                .hasStatusBarShadow(true)
                .asCustom(drawerPopupView as SearchDrawerPopup)
                .show()
        }


        car = intent.getParcelableExtra("CarDispathcIntentDto")

        if (car != null) {
            // An empty isOwn or "1" takes the own-car path, but isOwm is set to 1 only for an
            // explicit "1"; any other value, such as "0", goes to smart pick with isOwm 2.
            if (car!!.getIsOwn().isNullOrEmpty() || "1".equals(car!!.getIsOwn())) {
                if (!(car!!.getIsOwn().isNullOrEmpty())) {
                    isOwm = 1
                }
                tab1.visible()
                tab2.invisible()
                showFragment(dispatchOwnFragment!!)
                dispatchOwnFragment!!.setTitle(
                    car!!.getStartDate(),
                    car!!.getPreEndDate()
                )

                // Brand and series ids of "0" mean no filter and give an empty list; e.g. brandId
                // "0" and seriesId "12" give brandIds [] and seriesIds ["12"].
                var map = HashMap<String, Any?>()
                car?.run {
                    val seriesIds: MutableList<String> = ArrayList()
                    if (("0" != car!!.getSeriesId())) {
                        seriesIds.add(car!!.getSeriesId())
                    }
                    map["seriesIds"] = seriesIds
                    val brandIds: MutableList<String> = ArrayList()
                    if (("0" != car!!.getBrandId())) {
                        brandIds.add(car!!.getBrandId())
                    }
                    map["brandIds"] = brandIds
                    map["seatId"] = car!!.getSeatId()
                    map["startDate"] = car!!.getStartDate()
                    map["endDate"] = car!!.getPreEndDate()
                }

                dispatchOwnFragment!!.requstMap = (map)
                dispatchOwnFragment!!.getData()
            } else {
                isOwm = 2
                tab2.visible()
                tab1.invisible()
                showFragment(mDispatchItemFragment2!!)
            }
        } else {
            // DispatchFragment is already shown here, so this call hits the identity check and
            // does nothing.
            showFragment(mDispatchFragment!!)
        }

        //部门自有
        if (car == null) {
            // Without intent data the fragment choice follows isShowOwn from the last confirm;
            // with intent data (below) it reads the drawer's switch state directly.
            layout_tab1.setOnClickListener {
                isOwm = 1
                drawerPopupView?.setUI()
                drawerPopupView?.setIsSystemUi(true)
                // The order-time row is hidden for the dispatch tab and shown again for the
                // smart-pick tab.
                drawerPopupView?.findViewById<LinearLayout>(R.id.order_time_layout)?.gone()
                if (!(isShowOwn)) {
                    showFragment(mDispatchFragment!!)
                } else {
                    showFragment(dispatchOwnFragment!!)
                }
                tab1.visible()
                tab2.invisible()
            }
        } else {
            layout_tab1.setOnClickListener {
                isOwm = 1
                drawerPopupView?.setUI()
                drawerPopupView?.setIsSystemUi(true)
                drawerPopupView?.findViewById<LinearLayout>(R.id.order_time_layout)?.gone()
                if (drawerPopupView?.findViewById<SwitchView>(R.id.switchview)?.isChecked == true) {
                    showFragment(dispatchOwnFragment!!)
                } else {
                    showFragment(mDispatchFragment!!)
                }
                tab1.visible()
                tab2.invisible()
            }
        }

        //智选
        layout_tab2.setOnClickListener {
            try {
                isOwm = 2
                drawerPopupView?.setUI()
                drawerPopupView?.findViewById<LinearLayout>(R.id.order_time_layout)?.visible()
                var radioButton = drawerPopupView?.findViewById<CustomDrawableSizeRadioButton>(
                    R.id.rb_y_isSystem
                )
                // The `as String` cast throws if the radio button or its tag is missing; the catch
                // then swallows it and the tab does not switch.
                var isSystem = radioButton?.tag as String
                if ("1" == isSystem) {
                    drawerPopupView?.setIsSystemUi(true)
                } else {
                    drawerPopupView?.setIsSystemUi(false)
                }
                showFragment(mDispatchItemFragment2!!)
                tab2.visible()
                tab1.invisible()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        // Each confirm stores isReset in isRest, clears sharedRequst and rebuilds it for the
        // active tab (isOwm 1 dispatch, 2 smart pick).
        var callback = object : SearchDrawerPopup.ConfirmCallBack {
            override fun onConfirm(map: Map<String, Any?>, isReset: Int) {
                isRest = isReset
                sharedRequst?.run {
                    clear()
                    if (1 == isOwm) {
                        // The cast throws if the drawer's map has no "isShowOwn" entry.
                        isShowOwn = map["isShowOwn"] as Boolean
                        if (isShowOwn) {
                            put("startDate", map["startDate"] as String)
                            put("endDate", map["endDate"])
                            put("seriesIds", map["seriesIds"])
                            put("colorIds", map["colorIds"])
                            put("itemIds", map["itemIds"])
                            put("carformId", map["carformId"])
                            // The fragment gets a copy, so the clear() on the next confirm does
                            // not empty the fragment's map.
                            dispatchOwnFragment!!.requstMap = HashMap(sharedRequst!!)
                            dispatchOwnFragment!!.setTitle(
                                map["startDate"] as String,
                                map["endDate"] as String
                            )
                            // On reset the fragment's map is cleared after setTitle, so the title
                            // still shows the chosen dates while the request carries no filters.
                            if (isReset == 1) {
                                dispatchOwnFragment!!.requstMap.clear()
                            }
                            dispatchOwnFragment!!.getData()
                        } else {
                            put("seriesIds", map["seriesIds"])
                            put("colorIds", map["colorIds"])
                            put("itemIds", map["itemIds"])
                            put("carformId", map["carformId"])
                            // For the dispatch fragment the reset clears sharedRequst itself
                            // before the copy is made, so an empty map is passed along with
                            // isReset.
                            if (isReset == 1) {
                                clear()
                            }
                            mDispatchFragment!!.setParame(HashMap(sharedRequst!!), isReset)
                        }
                    } else {
                        put("seatsId", map["seatsId"])
                        put("colorIds", map["colorIds"])
                        put("qryType", map["qryType"])
                        put("adCodeList", map["adCodeList"])
                        put("startDate", map["startDate"])
                        put("endDate", map["endDate"])
                        put("brandIds", map["brandIds"])
                        put("itemIds", map["itemIds"])
                        put("carformId", map["carformId"])
                        // The drawer's latitude is sent as centerY and longitude as centerX.
                        put("centerY", map["latitude"])
                        put("centerX", map["longitude"])
                        put("isSystem", map["isSystem"])
                        mDispatchItemFragment2!!.requstMap = HashMap(sharedRequst!!)
                        // Reset empties only the smart-pick fragment's copy; sharedRequst keeps
                        // the values until the next confirm clears it.
                        if (isReset == 1) {
                            mDispatchItemFragment2!!.requstMap?.clear()
                        }
                        mDispatchItemFragment2!!.getData()
                    }
                }

            }
        }
        //查询车辆表包含的品牌车系
        queryOwnSeriesList()
        //获取所有服务项目
        queryAllItemList()
        // The district list is requested only when LocationUtils.mCityCode is non-empty; otherwise
        // the drawer is built immediately in the else branch.
        if (!TextUtils.isEmpty(LocationUtils.mCityCode)) {
            val map = HashMap<String, Any>()
            map["cityCode"] = LocationUtils.mCityCode
            val json = GsonUtil.toJson(map)
            OkgoNet.getInstance().post<DistVoModel>(
                API.queryDistList,
                json,
                object : HoCallback<DistVoModel>() {
                    public override  fun handleSuccess(
                        json: String,
                        response: HoBaseResponse<DistVoModel>
                    ) {
                        mDistVoModel = response.body

                        // addressData is replaced only when distList is non-empty; each DistVo is
                        // copied field by field into a ProvinceVo.
                        mDistVoModel?.run {
                            if (mDistVoModel != null && mDistVoModel?.distList != null && mDistVoModel?.distList!!.isNotEmpty()) {
                                addressData.clear()
                                for (distVo: DistVo in mDistVoModel?.distList!!) {
                                    val provinceVo = ProvinceVo();
                                    provinceVo.name = distVo.name
                                    provinceVo.centerDist = distVo.centerDist
                                    provinceVo.adCode = distVo.adCode
                                    provinceVo.parentCode = distVo.parentCode
                                    provinceVo.center = distVo.center
                                    provinceVo.cityCode = distVo.cityCode
                                    addressData.add(provinceVo)
                                }
                            }
                        }
                    }

                    // The drawer is built in onFinish, after handleSuccess has had its chance to
                    // fill addressData.
                    override fun onFinish() {
                        super.onFinish()
                        drawerPopupView = SearchDrawerPopup(this@CardispatchActivity)
                        drawerPopupView?.setCallBack(callback)
                        drawerPopupView?.setUI()
                        // When intent data is present, setDataUi is also called on the new drawer.
                        if (car != null) {
                            drawerPopupView?.setDataUi()
                        }
                    }

                    override fun onErrorResponse(err: String) {
                    }
                })
        } else {
            drawerPopupView = SearchDrawerPopup(this@CardispatchActivity)
            drawerPopupView?.setCallBack(callback)
            drawerPopupView?.setUI()
            if (car != null) {
                drawerPopupView?.setDataUi()
            }
        }


    }

    /**
     * Result code 6 carries a picked address and code 910 a brand selection; any other code is
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 6) {
            val address = data!!.getStringExtra("address")
            val adcode = data.getStringExtra("adcode")
            val latitude = data.getStringExtra("latitude")
            val longitude = data.getStringExtra("longitude")
            // The address text goes on the view and the adcode in its tag; missing coordinates
            // become empty strings.
            drawerPopupView?.findViewById<TextView>(R.id.find_address_tv)
                ?.setText(address)
            drawerPopupView?.findViewById<TextView>(R.id.find_address_tv)?.tag = adcode
            drawerPopupView?.latitude = latitude.orEmpty()
            drawerPopupView?.longitude = longitude.orEmpty()
        }

        if (resultCode == 910) {
            // An empty or missing brand list changes nothing; otherwise the smart-pick request's
            // brandIds are replaced, the fragment reloads and the drawer closes.
            var carBrandVos = data!!.getParcelableArrayListExtra<CarBrandVo>("carBrandVos")
            if (carBrandVos != null && carBrandVos.isNotEmpty()) {
                var brandIds = ArrayList<Int>()

                for (carBrandVo in carBrandVos) {
                    brandIds.add(carBrandVo.brandId)
                }
                mDispatchItemFragment2!!.requstMap!!.set("brandIds", brandIds)
                mDispatchItemFragment2!!.getData()
                drawerPopupView!!.dismiss()
            }
        }

    }

    var hotCarBrandVos: MutableList<CarBrandVo> = ArrayList()
    val addressData: MutableList<ProvinceVo> = ArrayList()

    /**
     * Companion fields outlive this activity, so car, isOwm, the cached lists, sharedRequst and
     * isSystem are reset here; otherwise the next launch would start with the old tab and filters.
     */
    override fun onDestroy() {
        super.onDestroy()
        car = null
        isOwm = 1
        ownSeriesVos?.apply { this.clear() }
        ownSeriesVos = null
        itemTypeVos?.apply { this.clear() }
        itemTypeVos = null
        sharedRequst?.apply { this.clear() }
        sharedRequst = null
        isSystem = false

        unregisterReceiver(mRefreshReceiver)
    }

    companion object {
        var car: CarDispathcIntentDto? = null
        @JvmField
        var isSystem: Boolean = false
        var itemTypeVos: MutableList<ItemTypeVo>? = null
        var ownSeriesVos: MutableList<OwnSeriesVo>? = null
        var sharedRequst: MutableMap<String, Any?>? = HashMap()

        //1表示派车 2表示智选
        var isOwm: Int = 1

        /**
         * The action name is CarListActivity's simple name plus ".refresh", e.g.
         * "CarListActivity.refresh"; the getter below exposes it to Java as action_Refresh.
         */
        var Action_Refresh = CarListActivity::class.java.simpleName + ".refresh"
        @get:JvmName("action_Refresh") val action_Refresh get() = Action_Refresh

        /**
         * Last isReset from the drawer; 1 means reset, and the default is 2.
         */
        var isRest: Int = 2

    }

    //ownSeriesVos 查询车辆表包含的品牌车系
    private fun queryOwnSeriesList() {
        // The request is sent with an empty JSON object as its body.
        val json = "{}"
        OkgoNet.getInstance().post<List<OwnSeriesVo>>(
            API.queryOwnSeriesList,
            json,
            object : HoCallback<List<OwnSeriesVo>>() {
                public override  fun handleSuccess(
                    json: String,
                    response: HoBaseResponse<List<OwnSeriesVo>>
                ) {
                    val ownSeriesTmps = response.body
                    ownSeriesTmps?.run {

                        // ownSeriesVos is replaced only by a non-empty body; a null, empty or
                        // failed response keeps the previous value.
                        if (ownSeriesTmps != null && ownSeriesTmps.isNotEmpty()) {
                            ownSeriesVos = ownSeriesTmps.toMutableList()
                        }
                    }
                }

                public override  fun onErrorResponse(err: String) {
                }
            })
    }

    //获取所有服务项目
    private fun queryAllItemList() {
        val map = HashMap<String, Any>()
        // Only items of itemType "car" are requested.
        map["itemType"] = "car"
        val json = GsonUtil.toJson(map)
        OkgoNet.getInstance().post<List<ItemTypeVo>>(
            API.queryAllItemList,
            json,
            object : HoCallback<List<ItemTypeVo>>() {
                public override  fun handleSuccess(
                    json: String,
                    response: HoBaseResponse<List<ItemTypeVo>>
                ) {
                    val itemTypeVoTmps = response.body
                    // itemTypeVos is replaced only when the body is non-empty; a null, empty or
                    // failed response keeps the previous value.
                    if (itemTypeVoTmps != null && itemTypeVoTmps.isNotEmpty()) {
                        itemTypeVos = itemTypeVoTmps.toMutableList()
                    }
                }

                override  fun onErrorResponse(err: String) {
                }
            })
    }
}
