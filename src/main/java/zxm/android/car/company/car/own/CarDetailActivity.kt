/*
 * Shows one car's stored details as a read-only screen and lets the user open the editor, view its
 * photos or delete the car. The car id comes in through the launching intent, and `queryCarInfo`
 * is run from `onStart` whenever `mIsRefreshData` is set. `mIsRefreshData` starts true and is set
 * again when a refresh broadcast arrives, so the data reloads after editing. Each successful
 * response is stored in `mBean` and then drawn by `initOriginalValueInView` and `initPicture`, in
 * that order. Dictionary lookups in `CommonRequest.map` turn stored ids into display names, and
 * deletion goes through `MyViewModel` and then tells the car list to refresh.
 */
package zxm.android.car.company.car.own

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.gyf.barlibrary.ImmersionBar
import com.hjq.bar.OnTitleBarListener
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnItemClickListener
import com.luck.picture.lib.tools.ScreenUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener
import com.orhanobut.hawk.Hawk
import zxm.android.car.R
import zxm.android.car.base.BaseActivity
import zxm.android.car.company.car.DictGroupVo2
import zxm.android.car.company.reportorde.GlideImageLoader2
import zxm.android.car.config.CommonRequest
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.databinding.ActivityCarDetailBinding
import zxm.android.car.model.req.car.own.ReqDeleteCar
import zxm.android.car.model.req.car.own.ReqQueryCar
import zxm.android.car.picture.FullyGridLayoutManager
import zxm.android.car.picture.GridImageAdapter
import zxm.android.car.util.CollectionUtils
import zxm.android.car.util.MyViewModel
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.ScreenUtil
import zxm.util.ToastUtil
import zxm.view.CustomDrawableSizeRadioButton

/**
 * 车辆详情
 */
class CarDetailActivity : BaseActivity() {
    /**
     * Holds the broadcast action other screens send to make this detail screen reload its data the
     * next time it starts.
     */
    companion object {
        @JvmField
        var Action_Refresh = CarDetailActivity::class.java.simpleName + ".refresh"
    }

    /**
     * Only sets the flag; the actual reload waits until `onStart`, so no request is made while the
     * screen is in the background.
     */
    private val mRefreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
        }
    }
    /**
     * Starts true so that the first `onStart` after creation loads the car; `onStart` clears it
     * once a query has been sent.
     */
    private var mIsRefreshData = true

    /**
     * Set by `initViews` through `DataBindingUtil.setContentView`; every later method dereferences
     * it with `!!`, so they rely on `initViews` having run first.
     */
    var mBinding: ActivityCarDetailBinding? = null
    /**
     * The last car loaded from the server; it stays null until the first query succeeds.
     */
    private var mBean: CarInfoVO? = null
    /**
     * The id of the car to show, read from the "id" extra; both the query and the delete request
     * are built from it.
     */
    private var mId: String? = null

    /**
     * The layout is inflated before the id is checked, so an empty id still leaves a screen
     * showing alongside the error toast.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()

        mId = intent.getStringExtra("id")

        // On a missing or empty id it returns early, so the refresh receiver is never registered
        // in that case.
        if (TextUtils.isEmpty(mId))
        {
            ToastUtil.showLong(R.string.has_error)
            return
        }
        initViews()

        // Registered only after a valid id is found; `onDestroy` makes the same id check so it
        // unregisters only a receiver that was registered.
        registerReceiver(mRefreshReceiver, IntentFilter(Action_Refresh))
    }

    /**
     * Inflates the layout, styles the status bar and title bar, and loads the picker lists from
     * the local cache; it does not touch car data.
     */
    private fun initViews() {
        mBinding = DataBindingUtil.setContentView(this@CarDetailActivity, R.layout.activity_car_detail)
        mBinding!!.blockTitlebar.title.setText(R.string.car_detail)
        val bar = ImmersionBar.with(this@CarDetailActivity)
        bar.statusBarDarkFont(false, 0.2f).init()
        bar.statusBarDarkFont(true, 0.2f).statusBarView(mBinding!!.topView).init()
        //初始化titlebar
        mBinding!!.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                finish()
            }

            // Opens the edit screen with whatever `mBean` holds at the moment of the tap; the
            // editor's changes return here through the refresh broadcast.
            override fun onRightClick(v: View) {
                val intent = Intent(this@CarDetailActivity, EditCarActivity::class.java)
                intent.putExtra("bean", mBean)
                startActivity(intent)
            }

            override fun onTitleClick(v: View) {
            }
        })
        // The back icon is drawn at 8 by 14 dp; `setCompoundDrawables` only shows a drawable that
        // has bounds, which is why `setBounds` comes first.
        val drawable = resources.getDrawable(R.mipmap.ic_back2)
        /// 这一步必须要做,否则不会显示.
        //指定图片显示的区域(必须全部包含，否则异常)
        drawable.setBounds(
            0,
            0,
            ScreenUtil.dp2px(this, 8f),
            ScreenUtil.dp2px(this, 14f)
        )
        mBinding!!.titleBar.leftView.setCompoundDrawables(drawable, null, null, null)

        initCustomOptionPickerData()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!TextUtils.isEmpty(mId))
            unregisterReceiver(mRefreshReceiver)
    }

    /**
     * Runs the query on the first start and after each refresh broadcast; clearing the flag stops
     * later starts from reloading again.
     */
    override fun onStart() {
        super.onStart()
        if (mIsRefreshData) {
            queryCarInfo()
            mIsRefreshData = false
        }
    }

    /**
     * Posts the car id as JSON and, on success, stores the body and redraws the whole screen from
     * it. An error response is ignored and leaves the current display as it is.
     */
    private fun queryCarInfo() {
        var strParams = GsonUtil.toJson(ReqQueryCar(mId))
        OkgoNet.instance.post(API.Host + "/car/message/car/queryCarInfo", strParams, object : HoCallback<CarInfoVO>() {
            // The fields are filled before the photo grid, and both read the `mBean` that was
            // assigned on the line just before.
            override fun handleSuccess(json: String, response: HoBaseResponse<CarInfoVO>) {
                mBean = response.body
                initOriginalValueInView()
                initPicture();
            }

            override fun onErrorResponse(err: String) {
            }
        })
    }
    /**
     * A new adapter is created on every successful query, so it is replaced each time the data is
     * reloaded.
     */
    var mAdapter : GridImageAdapter? = null;
    /**
     * Builds a four-column grid of the car's photo URLs that can only be viewed. Nothing is shown
     * unless `carDetail.fileUrlList` holds at least one entry. Tapping a tile opens a full-screen
     * viewer that starts at that position.
     */
    private fun initPicture(){
        val context:Context = this
        mAdapter = GridImageAdapter(context, object : GridImageAdapter.onAddPicClickListener {
            override fun onAddPicClick() {
            }

            override fun onDeletePicClick(position: Int) {
            }
        })
        // The adapter is given the `notDele` list itself, and that list is filled with positions
        // further down in this method.
        mAdapter!!.setNotDele(notDele);
        val urlImages: MutableList<String> = ArrayList()
        val bean = mBean
        if(bean != null){
            val carDetail = bean.carDetail
            if(carDetail != null){
                if(carDetail.fileUrlList != null && carDetail.fileUrlList!!.isNotEmpty()){
                    urlImages.clear()
                    var fileUrlList = carDetail.fileUrlList!!
                    for (s in fileUrlList){
                        urlImages.add(s)
                    }
                    // The viewer reads `urlImages`, so the tapped tile's position is also its
                    // index into the URL list.
                    mAdapter!!.setOnItemClickListener(object : OnItemClickListener {
                        override fun onItemClick(view: View, position: Int) {
                            val imageView = view.findViewById<ImageView?>(R.id.fiv)

                            XPopup.Builder(this@CarDetailActivity)
                                .asImageViewer(imageView,position, urlImages,
                                    OnSrcViewUpdateListener { popupView, position ->
                                    },
                                    GlideImageLoader2.ImageLoader())
                                .show()
                        }
                    })


                    // Four columns with a vertical orientation and no reversing, matching the span
                    // count of 4 used in the item decoration below.
                    val recycler: FullyGridLayoutManager =
                        FullyGridLayoutManager(context, 4, 1, false)
                    findViewById<RecyclerView>(R.id.mRecyclerView).setLayoutManager(recycler)
                    // A reload runs this method again on the same RecyclerView, and this check
                    // keeps the spacing decoration from being added more than once.
                    if (findViewById<RecyclerView>(R.id.mRecyclerView).itemDecorationCount == 0)
                    findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(
                        GridSpacingItemDecoration(4, ScreenUtils.dip2px(context, 8f), false)
                    )
                    findViewById<RecyclerView>(R.id.mRecyclerView).setAdapter(mAdapter)

                    // Turns each URL into a `LocalMedia` whose id is its index. With three URLs,
                    // `size` is 2, the loop covers 0, 1 and 2, and positions 0, 1 and 2 are added
                    // to `notDele`.
                    val selectList: MutableList<LocalMedia> = ArrayList()
                    val size = urlImages.size - 1
                    for (i in 0..size){
                        val url = urlImages[i]
                        val delLocalMedia = LocalMedia()
                        delLocalMedia.path = url
                        delLocalMedia.id = i.toLong()
                        selectList.add(delLocalMedia)
                        notDele.add(i)
                    }
                    // The adapter's data is replaced rather than appended, and `setSelectMax` is
                    // set to the photo count before the view is told to redraw.
                    mAdapter!!.data.clear()
                    mAdapter!!.data.addAll(selectList)
                    mAdapter?.setSelectMax(selectList.size)
                    mAdapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Collects the positions of the loaded photos and is shared by reference with each adapter
     * through `setNotDele`.
     */
    val notDele: MutableList<Int> =
        java.util.ArrayList()

    /**
     * `one`, `oneIds` and `two` are parallel lists filled by `initCustomOptionPickerData`, so
     * entry i of each describes the same group.
     */
    private val one: MutableList<String> = java.util.ArrayList()
    private val oneIds: MutableList<Int> = java.util.ArrayList()
    private val two: MutableList<MutableList<String>> = java.util.ArrayList()
    /**
     * Maps a group's `dictId` to its full `DictGroupVo2`; a repeated `dictId` keeps the last group
     * with that id.
     */
    var queryDictCarGroupMap: HashMap<Int, DictGroupVo2> = HashMap()
    var dictId_1 = 0
    var dictId_2 = 0
    var dictId_dictValue_1: String = ""
    var dictId_dictValue_2: String = ""

    /**
     * 初始化自定义选项选择器数据
     */
    private fun initCustomOptionPickerData() {
        // 选项1
        val queryDictCarGroup =
             Hawk.get<List<DictGroupVo2>>("queryDictCarGroup")
        if (queryDictCarGroup != null && queryDictCarGroup.isNotEmpty()) {
            one.clear()
            oneIds.clear()
            two.clear()
            queryDictCarGroupMap.clear()
            for (vo in queryDictCarGroup) {
                queryDictCarGroupMap.put(vo.dictId, vo)
                one.add(vo.dictValue)
                oneIds.add(vo.dictId)
                // 选项2
                val o2: MutableList<String> = java.util.ArrayList()
                val subDictBeans = vo.subDictItems
                if (subDictBeans != null && subDictBeans.isNotEmpty()) {
                    for (subDictBean in subDictBeans) {
                        o2.add(subDictBean.dictValue)
                    }
                }
                two.add(o2)
            }
        }
    }

    /**
     * 初始化值
     */
    private fun initOriginalValueInView() {
        val carDetail = mBean!!.carDetail //车辆详情
        val carTempRelList = mBean!!.carTempRelList //特色标签
        // Old tag views are removed first, so loading the data again does not show each feature
        // tag twice.
        mBinding!!.carConfigFl.removeAllViews()
        if (CollectionUtils.checkNull(carTempRelList)) {
            for (carTempRel in carTempRelList) {
                val inflate = LayoutInflater.from(this).inflate(R.layout.special_item_cd, null)
                val mTvAttrTag = inflate.findViewById<TextView>(R.id.tv_attr_tag)
                mTvAttrTag.text = carTempRel.itemName
                mBinding!!.carConfigFl.addView(inflate)
            }
        }
        // An `isElectric` value of 1 shows "是"; any other value shows "否".
        if (carDetail.isElectric == 1) {
            mBinding!!.lectricDoorEt.setText("是")
        } else {
            mBinding!!.lectricDoorEt.setText("否")
        }
        //车系
        mBinding!!.brandCar.setText(carDetail.seriesName)
        mBinding!!.brandCar.tag = carDetail.seriesName
        //车辆年款
        mBinding!!.carType.setText(carDetail.carYear)
        // Colour and level names are looked up by the id turned into a string key, for example
        // colorId 3 is looked up as "3". If a dictionary is missing, `!!` throws, the rest of this
        // block is skipped and the trace is printed.
        try {
            mBinding!!.seatingEt.setText(carDetail.seat)
            val map = CommonRequest.map["car_color"] as HashMap<String?, String?>?
            mBinding!!.carColor.setText(map!!["" + carDetail.colorId])
            val map1 = CommonRequest.map["car_level"] as HashMap<String?, String?>?
            mBinding!!.carLevel.setText(map1!!["" + carDetail.carLevelId])
            // Has its own try, so a missing equipment or level dictionary skips only the fields
            // written inside it.
            try {
                val share = CommonRequest.map["equipment_data"] as HashMap<String?, String?>?
                val equipment_data = share!![carDetail.carFormId.toString()]
                //车辆级别
                val carLevel = CommonRequest.map["car_level"] as HashMap<String?, String?>?
                val name_carlevel = carLevel!![carDetail.carLevelId.toString()]
                val tv_carlevel = findViewById<View>(R.id.car_model_et) as EditText
                tv_carlevel.setText(equipment_data)
                val tv_carlevel2 = findViewById<View>(R.id.car_model_et2) as EditText
                tv_carlevel2.setText(name_carlevel)

                // `brand_car` and `seating_et` are the same views the binding exposes as
                // `brandCar` and `seatingEt`. Here the seat count is written again with the "座"
                // suffix, replacing the plain value set above.
                val tv_brandCar = findViewById<View>(R.id.brand_car) as EditText
                tv_brandCar.setText(carDetail.seriesName)
                val tv_seating = findViewById<View>(R.id.seating_et) as EditText
                tv_seating.setText(carDetail.seat.toString() + "座")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //车牌
        mBinding!!.carPlate.setText(carDetail.carLicense)
        //上牌日期
        mBinding!!.carRegisteredDate.setText(carDetail.licenseTime)
        //原值
        mBinding!!.purchasePriceEt.setText(carDetail.price)
        val carDriver = mBean!!.carDriver // 驾驶员信息
        // With no driver record, the driver fields and the contact phone block stay as the layout
        // defines them.
        if (carDriver != null) {
            mBinding!!.driverName.setText(carDriver.driver)
            mBinding!!.driverName.tag = carDriver.driverId
            mBinding!!.blockContactPhone.visible()
            mBinding!!.contactPhone.setText(carDriver.phoneNumber)
        }
        val carServiceRecord = mBean!!.carServiceRecord //服务记录
        val repairTime = carServiceRecord.repairTime
        //维修时间/首保时间
        mBinding!!.serviceTime.setText(repairTime)
        //保险时间
        mBinding!!.insuranceTime.setText(carServiceRecord.safeEndTime)
        //下次年检时间
        mBinding!!.annualVerificationTime.setText(carServiceRecord.nextReviewTime)
        //里程
        if (carServiceRecord.kilometers != null && carServiceRecord.kilometers.isNotEmpty()) {
            mBinding!!.mileage.setText(carServiceRecord.kilometers.toString())
        }
        //租约信息
        val carRentDefault = mBean!!.carRentDefault
        // Chooses the lease blocks from the rent type's display name. "散租" hides both blocks, "长租"
        // shows the long-lease dates and "班车" shows the bus times. Any other name, or a lookup
        // that throws, leaves visibility unchanged.
        if (carRentDefault != null) {
            try {
                val car_rent_type = CommonRequest.map["car_rent_type"] as HashMap<String?, String?>?
                val name = car_rent_type!!["" + carRentDefault.rentType]
                mBinding!!.leaseType.setText(name)
                if ("散租" == name) {
                    mBinding!!.blockLeaseTypeLong.visibility = View.GONE
                    mBinding!!.blockLeaseTypeBus.visibility = View.GONE
                }
                if ("长租" == name) {
                    mBinding!!.blockLeaseTypeLong.visibility = View.VISIBLE
                    mBinding!!.blockLeaseTypeBus.visibility = View.GONE
                    mBinding!!.leaseTypeLongStart.setText(carRentDefault.rentStartDate)
                    mBinding!!.leaseTypeLongEnd.setText(carRentDefault.rentEndDate)
                }
                if ("班车" == name) {
                    mBinding!!.blockLeaseTypeLong.visibility = View.GONE
                    //班车模块可见
                    mBinding!!.blockLeaseTypeBus.visibility = View.VISIBLE
                    mBinding!!.leaseTypeBusStart.setText(carRentDefault.tdStartTime)
                    mBinding!!.leaseTypeBusEnd.setText(carRentDefault.tdEndTime)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // 班车信息
        val isyb = carDetail.isRegularBus
        // This section runs after the rent section. For a regular-bus car that has bus data, it
        // shows the bus block whatever the rent type chose. A regular-bus car without bus data
        // changes nothing here.
        if(isyb == 1){
            val bean = mBean!!.regularBusDefaultMode
            if(bean != null){
                val rb_check = findViewById<CustomDrawableSizeRadioButton>(R.id.regularbus_y_rb)
                val rb_uncheck = findViewById<CustomDrawableSizeRadioButton>(R.id.regularbus_n_rb)
                updateCheck(true,rb_check, rb_uncheck)
                mBinding!!.blockLeaseTypeLong.visibility = View.GONE
                mBinding!!.blockLeaseTypeBus.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.block_lease_type_bus).visible()
                //班车模块可见
                mBinding!!.leaseTypeBusStart.setText(bean.tdStartTime)
                mBinding!!.leaseTypeBusEnd.setText(bean.tdEndTime)
                //最大公里数(单位：公里)
                findViewById<EditText>(R.id.maxKilo_et).setText(bean.maxKilo)

                val maxKilo_et= findViewById<EditText>(R.id.maxKilo_et)
                // Turning off both focus and enabled keeps the shown value from being edited on
                // this read-only screen.
                maxKilo_et.isFocusable = false
                maxKilo_et.isEnabled = false
                //出发地
                findViewById<TextView>(R.id.startAddrAdCode_tv).setText(bean.startAddr)
                val startAddrAdCode_tv = findViewById<TextView>(R.id.startAddrAdCode_tv)
                startAddrAdCode_tv.isFocusable = false
                startAddrAdCode_tv.isEnabled = false

            }
        }else{
            // For a car that is not a regular bus, the bus block is hidden even if the "班车" rent
            // type showed it, and the "no" option is marked.
            findViewById<View>(R.id.block_lease_type_bus).gone()
            val rb_check = findViewById<CustomDrawableSizeRadioButton>(R.id.regularbus_y_rb)
            val rb_uncheck = findViewById<CustomDrawableSizeRadioButton>(R.id.regularbus_n_rb)
            updateCheck(false,rb_check, rb_uncheck)
        }
        //第二车牌
        val yzLicense = carDetail.yzLicense

        // The second plate block is shown only for a non-empty `yzLicense`; otherwise it keeps its
        // layout visibility.
        if (yzLicense != null && yzLicense.isNotEmpty()) {
            mBinding!!.blockSecondCarPlate.visibility = View.VISIBLE
            mBinding!!.secondCarPlate.setText(carDetail.yzLicense)
        }

        //是否已经外租
        val carOutRentalInfo = mBean!!.carOutRentalInfo
        // When there is outside-rental data, the owner block is shown and the second option is
        // marked, because `updateCheck(false, ...)` gives `out_car_rb` the checked icon.
        if (carOutRentalInfo != null) {
            val carinfo_layout = findViewById<LinearLayout>(R.id.carown_layout)
            carinfo_layout.visible()
            //是否已经外租
            val current_car_rb = findViewById<CustomDrawableSizeRadioButton>(R.id.own_car_rb)
            val out_car_rb = findViewById<CustomDrawableSizeRadioButton>(R.id.out_car_rb)
            updateCheck(false,current_car_rb, out_car_rb)

            val car_owner_name = findViewById<EditText>(R.id.car_owner_name)
            car_owner_name.setText(carOutRentalInfo.getOwnerName())
            val contact_phone2 = findViewById<EditText>(R.id.contact_phone2)
            contact_phone2.setText(carOutRentalInfo.getOwnerTel())
            val start_time = findViewById<EditText>(R.id.start_time)
            start_time.setText(carOutRentalInfo.getStartDate())
            val rental_time = findViewById<EditText>(R.id.rentalTime_et)
            rental_time.setText(carOutRentalInfo.getRentPeriod())
            val rental_cost = findViewById<EditText>(R.id.rentalCost_et)
            // The fee is turned into a string with `toString()` before it is set on the field.
            rental_cost.setText(carOutRentalInfo.getRentFee().toString())

        } else {
            updateCheck(true, findViewById(R.id.own_car_rb), findViewById(R.id.out_car_rb))
        }
    }

    /**
     * 更新复选
     * @param rb1IsCheck
     * @param rb1
     * @param rb2
     */
    fun updateCheck(
        rb1IsCheck: Boolean, rb1: CustomDrawableSizeRadioButton,
        rb2: CustomDrawableSizeRadioButton,
    ) {
        val drawable = resources
            .getDrawable(R.mipmap.ic_select_check)
        drawable.setBounds(
            0,
            0,
            ScreenUtil.dp2px(this, 18f),
            ScreenUtil.dp2px(this, 18f)
        )
        val drawable1 = resources
            .getDrawable(R.drawable.ic_checkbox_3)
        drawable1.setBounds(
            0,
            0,
            ScreenUtil.dp2px(this, 18f),
            ScreenUtil.dp2px(this, 18f)
        )
        if (rb1IsCheck == true) {
            rb1.setCompoundDrawables(drawable, null, null, null)
            rb2.setCompoundDrawables(drawable1, null, null, null)
            rb1.setTag("1")
        } else {
            rb1.setCompoundDrawables(drawable1, null, null, null)
            rb2.setCompoundDrawables(drawable, null, null, null)
            rb1.setTag("0")
        }
    }

    /**
     * 更新是否多车牌
     * @param issDoubleCarPlate
     */
    private fun updateIsDoubleCarPlate(issDoubleCarPlate: Boolean) {
        if (issDoubleCarPlate) {
            mBinding!!.blockDoubleCarPlateContainer.tag = "1"
            mBinding!!.isDoubleCarPlate.visibility = View.VISIBLE
            mBinding!!.notDoubleCarPlate.visibility = View.GONE
            mBinding!!.blockSecondCarPlate.visibility = View.VISIBLE
        } else {
            mBinding!!.blockDoubleCarPlateContainer.tag = "0"
            mBinding!!.isDoubleCarPlate.visibility = View.GONE
            mBinding!!.notDoubleCarPlate.visibility = View.VISIBLE
            mBinding!!.blockSecondCarPlate.visibility = View.GONE
        }
    }

    /**
     * Sends a delete request for `mId` and observes the result. An error shows the server's
     * message and keeps the screen open. On success it broadcasts the car list's refresh action so
     * that list reloads, shows a success toast and finishes.
     */
    private fun deleteCarInfo() {
        val req = ReqDeleteCar(mId)
        ViewModelProviders.of(this@CarDetailActivity).get(MyViewModel::class.java)
            .deleteCar(this@CarDetailActivity, req).observe(this@CarDetailActivity, Observer { model ->
                if (model!!.isError) {
                    ToastUtil.showLong(model!!.message)
                    return@Observer
                }
                sendBroadcast(Intent(CarListActivity.Action_Refresh))
                ToastUtil.showLong(R.string.delete_success)
                finish()
            })
    }

    /**
     * Folds or unfolds the extra details block and swaps the arrow icon to match the new state.
     */
    fun onClick_more(view: View?) {
        if (mBinding!!.blockMore.visibility == View.VISIBLE) {
            mBinding!!.blockMore.visibility = View.GONE
            mBinding!!.icMore.setImageResource(R.drawable.ic_arrow_top)
        } else {
            mBinding!!.blockMore.visibility = View.VISIBLE
            mBinding!!.icMore.setImageResource(R.drawable.ic_arrow_bottom)
        }
    }

    fun onClick_titlebarRight(v: View?) {

    }

    /**
     * Deletion starts only after the user confirms the dialog; the dialog's confirm listener calls
     * `deleteCarInfo`.
     */
    fun onClick_delete(v: View?) {
        DialogUtil.createConfirmDialog(this, "是否删车辆", R.string.confirm, object : View.OnClickListener {
            override fun onClick(v: View?) {
                deleteCarInfo()
            }
        }).show()
    }
}
