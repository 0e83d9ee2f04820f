/*
 * Collects the details of a new vehicle on one form screen and sends them as a single add-car
 * request. onCreate builds the data-binding layout, the two-level car-level picker and the
 * configuration popup, and wires two pairs of yes/no buttons that set isRegularBus and carOwner.
 * Pickers, date dialogs and child screens (seat/type/level/brand selection, driver list, address
 * search) write their choices back into views, mRequstSeatParame, carTempRelList and the
 * start-address fields. onClick_confirm then runs addCarInfo, which reads those values in a fixed
 * order, stops at the first missing or invalid one with a toast, and otherwise builds a ReqAddCar.
 * The EventBus registration made in onCreate is released in onDestroy.
 */
package zxm.android.car.company.car.own

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import android.content.Intent
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.drake.net.utils.scopeNetLife
import com.gyf.barlibrary.ImmersionBar
import com.hjq.bar.OnTitleBarListener
import com.hjq.toast.ToastUtils
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.tools.ScreenUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.orhanobut.hawk.Hawk
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx_activity_result2.RxActivityResult
import zxm.android.car.R
import zxm.android.car.base.BaseActivity
import zxm.android.car.company.car.CarBrandActivity
import zxm.android.car.company.car.CarConfigurationPopup
import zxm.android.car.company.car.DictGroupVo
import zxm.android.car.company.car.DictGroupVo2
import zxm.android.car.company.cardispatch.vo.ItemTypeVo
import zxm.android.car.company.map.PoiKeywordSearchActivity
import zxm.android.car.company.order.vo.RequstSeatParame
import zxm.android.car.company.reportorde.GlideImageLoader2
import zxm.android.car.company.staff.StaffListActivity2
import zxm.android.car.company.staff.stafflist.AddStaffVo
import zxm.android.car.databinding.ActivityAddCarBinding
import zxm.android.car.model.req.car.own.ReqAddCar
import zxm.android.car.picture.FullyGridLayoutManager
import zxm.android.car.picture.GridImageAdapter
import zxm.android.car.util.AndroidBug5497Workaround
import zxm.android.car.util.CollectionUtils
import zxm.android.car.util.DatePickerUtils
import zxm.android.car.util.MyDialogUtil
import zxm.android.car.util.RegexUtils
import zxm.android.car.util.RegularUtils
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.util.EditTextUtil
import zxm.util.ScreenUtil
import zxm.util.ToastUtil
import zxm.view.CustomDrawableSizeRadioButton
import zxm.view.picker.XPicker

/**
 * Form state lives in public fields of the activity, so each handler below reads and writes the
 * same values that addCarInfo later turns into the request.
 */
class AddCarActivity : BaseActivity() {
    /**
     * Assigned in initViews; every later access uses !!, so any code touching the views must run
     * after initViews.
     */
    var mBinding: ActivityAddCarBinding? = null

    override fun onDestroy() {
        // Unregisters before the activity is torn down, matching the register call in onCreate;
        // without it EventBus would keep delivering AddStaffVo events to a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // Order matters: initViews sets the content view and mBinding, and
        // initCustomOptionPickerData must fill the option lists before initCustomOptionPicker
        // hands them to the picker.
        initViews()
        initCustomOptionPickerData()
        initCustomOptionPicker()
        // The status bar is set up twice; the second call sets dark status-bar text with 0.2 alpha
        // and uses topView as the status-bar placeholder view.
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(false, 0.2f).init()
        immersionBar.statusBarDarkFont(true, 0.2f).statusBarView(mBinding!!.topView).init()
        mBinding!!.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                finish()
            }

            override fun onTitleClick(v: View) {}
            override fun onRightClick(v: View) {}
        })
        // Each confirmed selection rebuilds carTempRelList from the map keys and shows the values
        // joined by commas, e.g. {"3":"ABS","7":"GPS"} gives ids [3, 7] and the text "ABS,GPS" (in
        // the map's iteration order).
        carConfigPopu = CarConfigurationPopup(itemTypeVoList, object : CarConfigurationPopup.Call {
            override fun call(selectMap: HashMap<String, String>) {
                val sb = StringBuilder()
                carTempRelList.clear()
                for ((key, value) in selectMap) {
                    carTempRelList.add(key)
                    sb.append(value)
                    sb.append(",")
                }
                // Cuts off the final character, which is the trailing comma appended after the
                // last value.
                val s = sb.toString().substring(0, sb.toString().length - 1)
                mBinding!!.carConfigEt.setText(s)
            }
        }, this)
        // The regular-bus choice starts on "no", matching the initial isRegularBus of 0.
        val rb1 = findViewById<CustomDrawableSizeRadioButton>(R.id.regularbus_y_rb)
        val rb2 = findViewById<CustomDrawableSizeRadioButton>(R.id.regularbus_n_rb)
        updateCheck(false, rb1, rb2)
        mBinding!!.carownLayout.visibility = View.GONE
        // Choosing "yes" sets isRegularBus to 1 and shows the bus block, which makes addCarInfo
        // require the bus start time, end time and start address.
        findViewById<CustomDrawableSizeRadioButton>(R.id.regularbus_y_rb).setOnClickListener {
            updateCheck(true, findViewById(R.id.regularbus_y_rb), findViewById(R.id.regularbus_n_rb))
            isRegularBus = 1
            findViewById<LinearLayout>(R.id.block_lease_type_bus).visible()
        }
        // Choosing "no" hides the bus block again; addCarInfo then skips all regular-bus fields.
        findViewById<CustomDrawableSizeRadioButton>(R.id.regularbus_n_rb).setOnClickListener { v ->
            updateCheck(false, findViewById(R.id.regularbus_y_rb), findViewById(R.id.regularbus_n_rb))
            isRegularBus = 0
            findViewById<LinearLayout>(R.id.block_lease_type_bus).gone()
        }
        // The ownership choice starts on own car, matching the default carOwner of 1, and the
        // owner block stays hidden.
        val ownCarRbt = findViewById<CustomDrawableSizeRadioButton>(R.id.own_car_rb)
        val outCarRbt = findViewById<CustomDrawableSizeRadioButton>(R.id.out_car_rb)
        updateCheck(true, ownCarRbt, outCarRbt)
        mBinding!!.carownLayout.visibility = View.GONE
        findViewById<CustomDrawableSizeRadioButton>(R.id.own_car_rb).setOnClickListener { v ->
            updateCheck(true, findViewById(R.id.own_car_rb), findViewById(R.id.out_car_rb))
            mBinding!!.carownLayout.visibility = View.GONE
            carOwner = 1
        }
        // Choosing the outside car shows the owner block and sets carOwner to 2, which makes
        // addCarInfo require owner name, phone, start date, rental period and fee.
        findViewById<CustomDrawableSizeRadioButton>(R.id.out_car_rb).setOnClickListener { v ->
            updateCheck(false, findViewById(R.id.own_car_rb), findViewById(R.id.out_car_rb))
            mBinding!!.carownLayout.visibility = View.VISIBLE
            carOwner = 2
        }
    }

    /**
     * Limits the price to at most 5 integer digits and 2 decimals by editing the Editable in
     * place. It runs from afterTextChanged, and each edit re-enters the watcher, so one surplus
     * character is removed per pass until the text fits. Examples: "123456" becomes "12345",
     * "123456.7" becomes "12345.7", and "1.234" becomes "1.23".
     */
    fun judgeNumber(edt: Editable) {
        val temp = edt.toString()
        val posDot = temp.indexOf(".")
        // posDot is -1 when there is no dot and 0 when the dot is the first character; both cases
        // are handled here.
        if (posDot <= 0) {
            if (posDot == 0) {
                // A zero is put before the dot, so "." gives "0." and ".5" gives "0.5".
                edt.insert(0, "0")
            } else {
                // Without a dot, up to five digits are allowed; a sixth character at index 5 is
                // removed.
                if (temp.length <= 5) {
                    return
                }
                edt.delete(5, 6)
            }
            return
        }
        // The dot follows more than five digits, so the character at index 5, a sixth integer
        // digit, is removed.
        if (posDot > 5) {
            edt.delete(5, 6)
            return
        }
        // Counts the digits after the dot; a third decimal, at posDot + 3, is deleted.
        if (temp.length - posDot - 1 > 2) {
            edt.delete(posDot + 3, posDot + 4)
        }
    }

    private fun initViews() {
        // Sets the activity's content view through data binding; this must happen before any
        // findViewById call in this class.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_car)
        mBinding!!.blockTitlebar.title.setText(R.string.add_car)
        mBinding!!.titleBar.setTitle(R.string.add_car)
        // Forces the plate input to upper case while typing; addCarInfo upper-cases the text again
        // before validating it.
        EditTextUtil.toUpperCase(mBinding!!.carPlate)
        // The purchase price is constrained on every change by judgeNumber.
        mBinding!!.purchasePriceEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                judgeNumber(s)
            }
        })
        mBinding!!.mileage.addTextChangedListener(AddCarTextWatcher())
        // setCompoundDrawables uses the drawable's bounds, so the back icon is sized to 8 by 14 dp
        // first.
        val drawable = resources.getDrawable(R.mipmap.ic_back2)
        drawable.setBounds(0, 0, ScreenUtil.dp2px(this, 8f), ScreenUtil.dp2px(this, 14f))
        mBinding!!.titleBar.leftView.setCompoundDrawables(drawable, null, null, null)
        AndroidBug5497Workaround.assistActivity(this)
        // Opens the address search with type 1 and the current text; the result comes back under
        // request code 30004 and is handled in the last branch of onActivityResult.
        findViewById<TextView>(R.id.startAddrAdCode_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(this@AddCarActivity, PoiKeywordSearchActivity::class.java)
                intent.putExtra("type", 1)
                intent.putExtra("address", findViewById<TextView>(R.id.startAddrAdCode_tv).text.toString())
                startActivityForResult(intent, 30004)
            }
        })
        initPicture()
        // All four fields open the same selection screen, because that screen returns seats, car
        // type, level and brand together in one RequstSeatParame.
        findViewById<TextView>(R.id.seating_et).setOnClickListener { startSelectSeatActivity() }
        findViewById<TextView>(R.id.car_level).setOnClickListener { startSelectSeatActivity() }
        findViewById<EditText>(R.id.car_level2).setOnClickListener { startSelectSeatActivity() }
        findViewById<EditText>(R.id.brand_car).setOnClickListener { startSelectSeatActivity() }
    }

    /**
     * Passes the current mRequstSeatParame so the selection screen opens with earlier choices, and
     * receives the result through RxActivityResult rather than onActivityResult.
     */
    fun startSelectSeatActivity() {
        val intent2 = Intent(this, SelectCarSeatActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("mRequstSeatParame", (mRequstSeatParame as Serializable?)!!)
        intent2.putExtras(bundle)
        RxActivityResult.on(this)
                .startIntent(intent2)
                .subscribe { activityResult ->
                    if (activityResult.data() != null && activityResult.resultCode() == RESULT_OK) {
                        val bundle1 = activityResult.data().extras
                        if (bundle1 != null) {
                            // The returned object replaces the previous one, so addCarInfo later
                            // validates exactly what this screen returned.
                            mRequstSeatParame = (bundle1.getSerializable("mRequstSeatParame") as RequstSeatParame?)!!
                            val seatfromResults = mRequstSeatParame.carfromResults
                            val seatLeverResults = mRequstSeatParame.carLeverResults
                            // One level result fills carLevel and clears carLevel2; two results
                            // fill both fields; any other count leaves both fields as they were.
                            if (seatLeverResults != null && seatLeverResults.size == 1) {
                                mBinding!!.carLevel.text = seatLeverResults[0].key
                                mBinding!!.carLevel2.setText("")
                            }
                            if (seatLeverResults != null && seatLeverResults.size == 2) {
                                mBinding!!.carLevel.text = seatLeverResults[0].key
                                mBinding!!.carLevel2.setText(seatLeverResults[1].key)
                            }
                            val seatBrandResults = mRequstSeatParame.carBrandResults
                            val brandCarSb = StringBuilder()
                            // One brand result is shown directly; two are joined with a comma,
                            // e.g. "A,B"; other counts leave the field unchanged.
                            if (seatBrandResults != null && seatBrandResults.size == 1) {
                                mBinding!!.brandCar.setText(seatBrandResults[0].key)
                            }
                            if (seatBrandResults != null && seatBrandResults.size == 2) {
                                brandCarSb.append(seatBrandResults[0].key)
                                brandCarSb.append(",")
                                brandCarSb.append(seatBrandResults[1].key)
                                mBinding!!.brandCar.setText(brandCarSb.toString())
                            }
                            // Only the first entry of carfromResults is shown in the seating
                            // field.
                            if (!seatfromResults.isNullOrEmpty()) {
                                mBinding!!.seatingEt.text = seatfromResults[0].key //座位数
                            }
                        }
                    }
                }
    }

    /**
     * Each read of this property creates a new RxPermissions instance for this activity; nothing
     * is cached.
     */
    val rxPermissions: RxPermissions
        get() {
            return RxPermissions(this)
        }

    //////////////照片上传//////////////////////////
    var dictId_1 = 0
    var dictId_2 = 0
    var dictId_dictValue_1 = ""
    var dictId_dictValue_2 = ""
    /**
     * Created in initPicture and used for the photo grid's selection limit, protected items and
     * item clicks.
     */
    var mAdapter: GridImageAdapter? = null
    /**
     * Sets up the photo grid: 4 columns, 8 dp spacing, at most maxSelectNum (21) items, and the
     * positions in notDele passed to the adapter.
     */
    private fun initPicture() {
        mAdapter = GridImageAdapter(this, AddCarPicListener(this))
        mAdapter!!.setNotDele(notDele)
        // Tapping a photo opens a full-screen viewer on that item's realPath, using the item's fiv
        // image view as the view it opens from.
        mAdapter!!.setOnItemClickListener { view: View, position: Int ->
            val selectList = mAdapter!!.data
            val media = selectList[position]
            val realPath = media.realPath
            val fiv: ImageView = view.findViewById(R.id.fiv)
            XPopup.Builder(this@AddCarActivity)
                    .asImageViewer(fiv, realPath, false, -1, -1, 50, false, -1, GlideImageLoader2.ImageLoader(), ImageViewerLongPressListener())
                    .show()
        }
        // The column count of 4 matches the span passed to GridSpacingItemDecoration below.
        val manager: FullyGridLayoutManager = FullyGridLayoutManager(this,
                4, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.mRecyclerView).setLayoutManager(manager)
        findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(GridSpacingItemDecoration(4, ScreenUtils.dip2px(this, 8f), false))
        mAdapter?.setSelectMax(maxSelectNum)
        findViewById<RecyclerView>(R.id.mRecyclerView).setAdapter(mAdapter)
    }

    /**
     * Submit handler; all validation and request building happen in addCarInfo.
     */
    fun onClick_confirm(view: View?) {
        addCarInfo()
    }

    /**
     * Validates in a fixed order: seats, car type, level, brand, year, colour, price,
     * configuration, plate, registration date, lease type, then bus fields when isRegularBus is 1
     * and owner fields when carOwner is 2. The first failure shows a toast and returns, so no
     * request is sent until every required value is present.
     */
    private fun addCarInfo() {
        val carDetail = ReqAddCar.CarDetailBean()
        val carService = ReqAddCar.CarServiceRecordBean()
        val carDriverRel = ReqAddCar.CarDriverRelBean()
        // startSeat is filled only by the selection screen opened from startSelectSeatActivity.
        if (TextUtils.isEmpty(mRequstSeatParame.startSeat)) {
            ToastUtils.show("请选择座位数"); //座位
            return
        } else {
            carDetail.seat = mRequstSeatParame.startSeat
        }
        if (mRequstSeatParame.carfromResults.isNullOrEmpty()) {
            ToastUtils.show("请选择车型"); //车型
            return
        } else {
            // All valueIds are collected, but only the first one is sent as the car type id; the
            // same holds for level and series below.
            val carformResults = mRequstSeatParame.carfromResults
            val carformId = ArrayList<String?>()
            for (`val` in carformResults) {
                carformId.add(`val`.valueId)
            }
            carDetail.setCarFormId(carformId[0])
        }
        if (mRequstSeatParame.carLeverResults.isNullOrEmpty()) {
            ToastUtils.show("请选择车辆级别"); //车辆级别
            return
        } else {
            val carLevelResults = mRequstSeatParame.carLeverResults
            val carLevelId = ArrayList<String?>()
            for (`val` in carLevelResults) {
                carLevelId.add(`val`.valueId)
            }
            carDetail.setCarLevelId(carLevelId[0])
        }
        if (mRequstSeatParame.carBrandResults.isNullOrEmpty()) {
            ToastUtils.show("请选择品牌车系"); //品牌车型
            return
        } else {
            val carBrandResults = mRequstSeatParame.carBrandResults
            val seriesId = ArrayList<String?>()
            for (`val` in carBrandResults) {
                seriesId.add(`val`.valueId)
            }
            carDetail.setSeriesId(seriesId[0])
        }
        // carOwner is 1 for an own car and 2 for an outside car, set by the ownership buttons in
        // onCreate.
        carDetail.setCarOwner(carOwner)

        ///////////////////////////车辆信息
        val carYear = mBinding!!.carType.text.toString() //车辆年份
        if (TextUtils.isEmpty(carYear)) {
            ToastUtils.show("请选择汽车年份")
            return
        }
        carDetail.setCarYear(carYear)

        //车辆颜色
        val carColor = mBinding!!.carColor.text.toString()
        if (TextUtils.isEmpty(carColor)) {
            ToastUtils.show(R.string.req_car_color)
            return
        }
        // The colour id comes from the label-to-id map that getItemDescArray caches under
        // "car_color" when the colour picker is built; if there is no cached map, no colour id is
        // set, and an unknown label maps to null.
        val map = cacheDictMap["car_color"]
        if (map != null) {
            carDetail.setColorId(map[carColor])
        }

        //购置价格
        val purchasePrice = mBinding!!.purchasePriceEt.text.toString()
        if (TextUtils.isEmpty(purchasePrice)) {
            ToastUtils.show("请输入购置价格")
            return
        }
        carDetail.setPrice(purchasePrice)

        //配置项
        val tempRelList: MutableList<ReqAddCar.CarTempRelList> =
                ArrayList()
        // At least one configuration item is required; each selected key becomes a CarTempRelList
        // entry whose tempId is dictId_1 as a string.
        if (carTempRelList.isEmpty()) {
            ToastUtils.show("请选择配置项")
            return
        } else {
            for (itemId in carTempRelList) {
                val list = ReqAddCar.CarTempRelList()
                list.setItemId(itemId)
                list.setTempId(dictId_1.toString())
                tempRelList.add(list)
            }
        }
        /////////////////////////车辆信息

        ////////////////////////行驶证信息
        val carPlate = mBinding!!.carPlate.text.toString().toUpperCase()
        if (TextUtils.isEmpty(carPlate)) {
            ToastUtils.show(R.string.req_car_plate)
            return
        }
        if (!RegularUtils.isCarnumberNO(carPlate)) {
            ToastUtils.show("请输入正确的车牌号")
            return
        }
        carDetail.setCarLicense(carPlate)
        val carRegisteredDate = mBinding!!.carRegisteredDate.text.toString()
        if (TextUtils.isEmpty(carRegisteredDate)) {
            ToastUtils.show(R.string.req_car_registered_date)
            return
        }
        carDetail.setLicenseTime(carRegisteredDate)
        val driverName = mBinding!!.driverName
        // The driver is optional; its id is read from the name field's tag, which onActivityResult
        // (code 30003) or onMoonEvent sets, and is used only when that tag is a String.
        if (!TextUtils.isEmpty(driverName.text.toString())) {
            if (driverName.getTag() is String) carDriverRel.setDriverId(driverName.getTag().toString())
        }
        ////////////////////////行驶证信息

        ////////////////////////车辆维保信息
        carService.setRepairTime(mBinding!!.serviceTime.text.toString())
        carService.setSafeEndTime(mBinding!!.insuranceTime.text.toString())
        carService.setNextReviewTime(mBinding!!.annualVerificationTime.text.toString())
        carService.setKilometers(mBinding!!.mileage.text.toString())

        ///////////////////////////租赁类型信息
        val leaseType = mBinding!!.leaseType.text.toString()
        // Lease type text must be present before the regular-bus and owner sections are checked.
        if (TextUtils.isEmpty(leaseType)) {
            ToastUtil.showShort(R.string.req_leasee_type)
            return
        }
        // Created and attached to the request for every car; its fields are filled only when
        // carOwner is 2.
        val outRentalInfo = ReqAddCar.CarOutRentalInfo()
        // isRegularBus is written to the car detail only when it is 1.
        if (isRegularBus == 1) {
            carDetail.isRegularBus = isRegularBus //是否有定期班车
        }
        // Stays null without a regular bus, so the bus mode is attached to the request only when
        // isRegularBus is 1.
        var regularBusDefaultMode: ReqAddCar.RegularBusDefaultMode? = null
        if (isRegularBus == 1) {
            regularBusDefaultMode = ReqAddCar.RegularBusDefaultMode()
            val busStartTime = mBinding!!.leaseTypeBusStart.text.toString()
            if (TextUtils.isEmpty(busStartTime)) {
                ToastUtil.showShort(R.string.req_bus_rental_start_time)
                return
            }
            regularBusDefaultMode.tdStartTime = busStartTime

            //到店结束时间
            val busEndTime = mBinding!!.leaseTypeBusEnd.text.toString()
            if (TextUtils.isEmpty(busEndTime)) {
                ToastUtil.showShort(R.string.req_bus_rental_end_time)
                return
            }
            regularBusDefaultMode.tdEndTime = busEndTime

            //最大公里
            val maxKilo_et = findViewById<EditText>(R.id.maxKilo_et)
            regularBusDefaultMode.maxKilo = maxKilo_et.text.toString()

            //班车出发地
            val startAddrAdCode_tv = findViewById<TextView>(R.id.startAddrAdCode_tv)
            val startAddr = startAddrAdCode_tv.text.toString()
            if (TextUtils.isEmpty(startAddr)) {
                ToastUtil.showShort("请输入套单出发地")
                return
            }
            regularBusDefaultMode.startAddr = startAddr
            // The ad code and coordinates are the ones stored by the address-search result
            // handler; until a result arrives they keep their initial empty strings.
            regularBusDefaultMode.startAddrAdCode = start_mAdCode
            regularBusDefaultMode.startLatitude = start_latitude
            regularBusDefaultMode.startLongitude = start_longitude
        }

        //外调车辆租赁详情
        if (carOwner == 2) {

            //车主姓名
            val carOwnerName = mBinding!!.carOwnerName.text.toString()
            if (TextUtils.isEmpty(carOwnerName)) {
                ToastUtil.showShort(R.string.req_car_owner_name)
                return
            }
            outRentalInfo.ownerName = carOwnerName

            //车主电话
            val contactPhone2 = mBinding!!.contactPhone2.text.toString()
            // The phone must be non-empty and pass RegexUtils.isPhoneNumber; both failures show
            // the same message.
            if (contactPhone2.isEmpty()) {
                ToastUtils.show("请输入联系方式")
                return
            }
            if (!RegexUtils.isPhoneNumber(contactPhone2)) {
                ToastUtils.show("请输入联系方式")
                return
            }
            outRentalInfo.ownerTel = contactPhone2

            //开始时间
            val startTime = mBinding!!.startTime.text.toString()
            if (TextUtils.isEmpty(startTime)) {
                ToastUtils.show(R.string.req_start_time)
                return
            }
            outRentalInfo.startDate = startTime

            //租期
            val rentalTime = mBinding!!.rentalTime.text.toString()
            // Rejects an empty period and any value starting with "0", e.g. "0" or "05".
            if (TextUtils.isEmpty(rentalTime) || rentalTime.startsWith("0")) {
                ToastUtils.show("请输入租期")
                return
            }
            outRentalInfo.rentPeriod = rentalTime

            //租赁费用
            val rentalCost = mBinding!!.rentalCost.text.toString()
            if (rentalCost.isEmpty()) {
                ToastUtils.show("请输入租赁费用")
                return
            }
            outRentalInfo.rentFee = rentalCost
        }
        ///////////////////////////租赁类型信息

        //图片
        carDetail.carImgList = fileIds

        //创建车辆
        val carMode = ReqAddCar(carDetail, carService, carDriverRel)
        carMode.setCarOutRentalInfo(outRentalInfo) //外调车辆租赁详情
        carMode.setCarTempRelList(tempRelList) //配置项
        if (regularBusDefaultMode != null) {
            carMode.regularBusDefaultMode = regularBusDefaultMode //有班车模式
        }
        // The scope follows the activity lifecycle. addCarInfo finishes the screen only after the
        // request succeeds, and any failure shows the exception message in a dialog instead.
        scopeNetLife {
            addCarInfo(this@AddCarActivity, carMode)
        }.catch {
            MyDialogUtil.createMessageDialog(this@AddCarActivity, it.message).show()
        }
    }

    fun onClick_contacts(view: View?) {}

    private var mCarModelTypePicker: XPicker? = null
    /**
     * Dispatches on requestCode, and each branch acts only when resultCode carries the same
     * number. The final branch handles every other request code, but only a result code of 30004
     * takes effect.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 30002) {
            //品牌车型
            if (resultCode == 30002) {
                // The brand name is shown and its series id is kept in the field's tag.
                val mSeriesName = data!!.getStringExtra("mSeriesName")
                val mSeriesId = data.getStringExtra("mSeriesId")
                mBinding!!.brandCar.setText(mSeriesName)
                mBinding!!.brandCar.setTag(mSeriesId)
            }
        } else if (requestCode == 30003) {
            //选择司机
            if (resultCode == 30003) {
                // Shows the phone block, puts the driver's name in the field with the driver id in
                // its tag for addCarInfo, and stores roleId.
                mBinding!!.blockContactPhone.visibility = View.VISIBLE
                val cardId = data!!.getStringExtra("cardId")
                val driverId = data.getStringExtra("driverId")
                val userName = data.getStringExtra("userName")
                val phoneNumber = data.getStringExtra("phoneNumber")
                roleId = data.getStringExtra("roleId")
                mBinding!!.driverName.setText(userName)
                mBinding!!.driverName.setTag(driverId)
                mBinding!!.contactPhone.setText(phoneNumber)
            }
        } else {
            //套单出发地
            if (resultCode == 30004) {
                // Stores the chosen start address on screen plus its ad code and coordinates for
                // the regular-bus request.
                val start_addr = data!!.getStringExtra("address")
                findViewById<TextView>(R.id.startAddrAdCode_tv).setText(start_addr)
                start_mAdCode = data.getStringExtra("adcode")
                start_latitude = data.getStringExtra("latitude")
                start_longitude = data.getStringExtra("longitude")
            }
        }
    }

    /**
     * Assigned in onCreate and shown by onClickCarConfig.
     */
    var carConfigPopu: CarConfigurationPopup? = null

    /**
     * Receives AddStaffVo events on the main thread and fills the driver fields the same way as
     * the 30003 result branch; the phone block is made visible even when the event is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMoonEvent(bean: AddStaffVo?) {
        mBinding!!.blockContactPhone.visibility = View.VISIBLE
        if (bean == null) {
            return
        }
        mBinding!!.driverName.setText(bean.userName)
        mBinding!!.driverName.tag = bean.driverId
        mBinding!!.contactPhone.setText(bean.phoneNumber)
    }

    /**
     * The brand screen is opened with type 2; its result arrives under request code 30002.
     */
    fun onClick_carBrand(view: View?) {
        val intent = Intent(this, CarBrandActivity::class.java)
        intent.putExtra("type", 2)
        startActivityForResult(intent, 30002)
    }

    /**
     * Each picker is built on first use and reused on later taps.
     */
    private var mCarTypePicker: XPicker? = null
    private var mSeatingPicker: XPicker? = null
    private var mCarColorPicker: XPicker? = null
    private var mLeaseTypePicker: XPicker? = null
    private var mCarOwnTypePicker: XPicker? = null
    private var mCarLevelPicker: XPicker? = null
    private var roleId: String? = null

    /*把字典项转成显示文本，并按类型缓存 文本->id 的对应*/
    fun getItemDescArray(groupVoList: List<DictGroupVo>?,
                         dicttype: String): Array<String>? {
        // Returns null for a null or empty list, and the callers then return without building a
        // picker.
        if (groupVoList == null || groupVoList.isEmpty()) {
            return null
        }
        // Builds display labels and a label-to-id map for the given type; for duplicate labels the
        // later id wins. Example: [{dictValue "White", dictId "5"}] gives ["White"] and {"White"
        // to "5"}.
        val map: HashMap<String, String> = HashMap<String, String>()
        val items: Array<String?> = arrayOfNulls(groupVoList.size)
        for (i in groupVoList.indices) {
            val dictItem = groupVoList[i].dictValue
            val id = groupVoList[i].dictId
            items[i] = dictItem
            map[dictItem] = id
        }
        // Replaces any earlier map cached for this type; addCarInfo looks colour ids up here.
        cacheDictMap[dicttype] = map
        return items.requireNoNulls()
    }

    fun onClick_carModel(view: View?) {
        // Options come from the Hawk entry "equipment_data"; an empty list on the first tap
        // returns without building or showing the picker.
        val groupVoList = Hawk.get<List<DictGroupVo>?>("equipment_data")
        if (mCarModelTypePicker == null) {
            val leaseItems = getItemDescArray(groupVoList, "equipment_data")
                    ?: return
            mCarModelTypePicker = AddCarModelPicker(this, groupVoList, leaseItems, this, leaseItems)
            val titleView = mCarModelTypePicker!!.contentView.findViewById<TextView>(R.id.title)
            titleView.text = "请选择车型"
        }
        mCarModelTypePicker!!.show()
    }

    //车辆配置项
    fun onClickCarConfig(view: View?) {
        // The configuration popup opens only when CollectionUtils.checkNull returns true for
        // itemTypeVoList.
        if (!CollectionUtils.checkNull(itemTypeVoList)) {
            return
        }
        XPopup.Builder(this)
                .popupPosition(PopupPosition.Bottom) //手动指定弹窗的位置
                .hasStatusBarShadow(true) //是否需要给状态栏加半透明蒙层
                .enableDrag(true) //是否允许拖拽
                .dismissOnBackPressed(true) //按返回键是否关闭
                .asCustom(carConfigPopu)
                .show()
    }

    /*座位数*/
    fun onClick_seating(view: View?) {
        // Seat options come from the Hawk entry "carSeatList"; even with a built picker, an empty
        // list at tap time returns without showing it.
        val groupVoList = Hawk.get<List<DictGroupVo>?>("carSeatList")
        if (mSeatingPicker == null) {
            val leaseItems = getItemDescArray(groupVoList, "carSeatList")
                    ?: return
            mSeatingPicker = AddCarSeatingPicker(this, leaseItems, this, leaseItems)
            val titleView = mSeatingPicker!!.contentView.findViewById<TextView>(R.id.title)
            titleView.setText(R.string.req_seating)
        }
        if (groupVoList.isNullOrEmpty()) {
            return
        }
        mSeatingPicker!!.show()
    }

    /*车辆颜色*/
    fun onClick_carColor(view: View?) {
        // Building this picker is what caches the "car_color" label-to-id map that addCarInfo
        // needs to set the colour id.
        val groupVoList = Hawk.get<List<DictGroupVo>?>("car_color")
        if (mCarColorPicker == null) {
            val leaseItems = getItemDescArray(groupVoList, "car_color")
                    ?: return
            mCarColorPicker = AddCarColorPicker(this, leaseItems, this, leaseItems)
            val titleView = mCarColorPicker!!.contentView.findViewById<TextView>(R.id.title)
            titleView.setText(R.string.req_car_color)
        }
        if (groupVoList.isNullOrEmpty()) {
            return
        }
        mCarColorPicker!!.show()
    }

    /*汽车年份*/
    fun onClick_carType(view: View?) {
        // Year picker: timeType 2, started from the current date and time formatted as yyyy-MM-dd
        // HH:mm; the chosen text goes into carType.
        DatePickerUtils(this, object : DatePickerUtils.CallBack {
            override fun call(time: String) {
                mBinding!!.carType.setText(time)
            }
        }).apply {
            val currentYear = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date())
            timeType = 2
            initDatePicker(this@AddCarActivity, currentYear)
            showNow()
        }
    }

    /*车辆登记日期*/
    fun onClick_carRegisteredDate(view: View?) {
        // A new date picker is made on each tap and writes its result into one field only; the
        // later date handlers follow the same pattern.
        DatePickerUtils(this, object : DatePickerUtils.CallBack {
            override fun call(time: String) {
                mBinding!!.carRegisteredDate.setText(time)
            }
        }).apply { showNow() }
    }

    /*保养时间*/
    fun onClick_serviceTime(view: View?) {
        DatePickerUtils(this, object : DatePickerUtils.CallBack {
            override fun call(time: String) {
                mBinding!!.serviceTime.setText(time)
            }
        }).apply { showNow() }
    }

    /*保险维保*/
    fun onClick_insuranceTime(view: View?) {
        DatePickerUtils(this, object : DatePickerUtils.CallBack {
            override fun call(time: String) {
                mBinding!!.insuranceTime.setText(time)
            }
        }).apply { showNow() }
    }

    /**
     * one holds first-level labels, oneIds the matching ids, and two the second-level labels; the
     * same index refers to the same group in all three.
     */
    private val one: MutableList<String> = ArrayList()
    val oneIds: MutableList<Int> = ArrayList()
    private val two: MutableList<List<String>> = ArrayList()
    var pvCustomOptions: OptionsPickerView<String>? = null
    /**
     * Reads "queryDictCarGroup" from Hawk; when it is missing or empty the lists stay empty and
     * the picker gets no options.
     */
    private fun initCustomOptionPickerData() {
        val dictGroupVo2s = Hawk.get<List<DictGroupVo2>?>("queryDictCarGroup")
        if (dictGroupVo2s.isNullOrEmpty()) {
            return
        }
        // Cleared before filling so a repeated call does not duplicate entries.
        one.clear()
        oneIds.clear()
        two.clear()
        queryDictCarGroupMap.clear()
        for (dictGroupVo2 in dictGroupVo2s) {
            queryDictCarGroupMap[dictGroupVo2.dictId] = dictGroupVo2
            one.add(dictGroupVo2.dictValue)
            oneIds.add(dictGroupVo2.dictId)
            val mList2: MutableList<String> = ArrayList()
            val subDictItems = dictGroupVo2.subDictItems
            // Groups without sub-items still get an empty list, keeping two aligned by index with
            // one.
            if (!subDictItems.isNullOrEmpty()) {
                for (bean in subDictItems!!) {
                    mList2.add(bean.dictValue)
                }
            }
            two.add(mList2)
        }
    }

    /**
     * Must run after initCustomOptionPickerData, since the option lists are handed over at build
     * time below.
     */
    private fun initCustomOptionPicker() {
        // 条件选择器 - 自定义样式
        pvCustomOptions = OptionsPickerBuilder(this,
                OptionsSelectListener(this))
                .setLayoutRes(R.layout.pickerview_custom_options,
                        CustomLayoutListener(this))
                .setOutSideCancelable(true)
                .setTextColorCenter(Color.parseColor("#1E80EF"))
                .setTextColorOut(Color.parseColor("#AAAAAA"))
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2f)
                .build()

        // The picker receives the list objects built in initCustomOptionPickerData.
        pvCustomOptions!!.setPicker(one, two)
    }

    /*车辆级别*/
    fun onClick_carLevel(view: View?) {
        // Shows the car-level picker, passing the tapped view.
        pvCustomOptions!!.show(view)
    }

    /*车辆归属*/
    fun onClick_carOWNType(view: View?) {
        // Ownership uses a fixed pair of labels instead of dictionary data.
        val leaseItems = arrayOf("自有车辆", "外调车辆")
        val carStausVos: MutableList<DictGroupVo?> = ArrayList<DictGroupVo?>()
        val `val` = DictGroupVo()
        `val`.dictValue = "自有车辆"
        `val`.dictId = "1"
        carStausVos.add(`val`)
        val `val2` = DictGroupVo()
        `val2`.dictValue = "外调车辆"
        `val2`.dictId = "2"
        carStausVos.add(`val2`)
        if (mCarOwnTypePicker == null) {
            mCarOwnTypePicker = AddCarOwnTypePicker(this, leaseItems, this, leaseItems)
            val titleView = mCarOwnTypePicker!!.contentView.findViewById<TextView>(R.id.title)
            titleView.text = "请选择车辆归属"
        }
        mCarOwnTypePicker!!.show()
    }

    /*租赁类型*/
    fun onClick_leaseType(view: View?) {
        // Lease types come from the Hawk entry "car_rent_type"; building the picker also caches
        // that type's label-to-id map.
        val groupVoList = Hawk.get<List<DictGroupVo>?>("car_rent_type")
        if (mLeaseTypePicker == null) {
            val leaseItems = getItemDescArray(groupVoList, "car_rent_type")
                    ?: return
            mLeaseTypePicker = AddCarLeaseTypePicker(this, leaseItems, this, leaseItems)
            val titleView = mLeaseTypePicker!!.contentView.findViewById<TextView>(R.id.title)
            titleView.setText(R.string.req_leasee_type) //请选择租赁类型
        }
        mLeaseTypePicker!!.show()
    }

    /*更多信息*/
    fun onClick_more(view: View?) {
        // Toggles the extra-information block and swaps the arrow icon to match.
        val blockMore = mBinding!!.blockMore
        if (blockMore.visibility == View.VISIBLE) {
            blockMore.visibility = View.GONE
            mBinding!!.icMore.setImageResource(R.drawable.ic_arrow_top)
        } else {
            blockMore.visibility = View.VISIBLE
            mBinding!!.icMore.setImageResource(R.drawable.ic_arrow_bottom)
        }
    }

    /*下次验车时间*/
    fun onClick_annualVerificationTime(view: View?) {
        DatePickerUtils(this, object : DatePickerUtils.CallBack {
            override fun call(time: String) {
                mBinding!!.annualVerificationTime.setText(time)
            }
        }).apply { showNow() }
    }

    /*是否双车牌*/
    fun onClick_isDoubleCarPlate(view: View) {
        // The yes button is is_double_car_plate; any other view id counts as no.
        val isYes = view.id == R.id.is_double_car_plate
        updateIsDoubleCarPlate(isYes)
    }

    /**
     * Marks the chosen option with the check icon, stores "1" or "0" in the container's tag, and
     * shows or hides the second-plate block.
     */
    private fun updateIsDoubleCarPlate(issDoubleCarPlate: Boolean) {
        val drawable = resources.getDrawable(R.mipmap.ic_select_check)
        drawable.setBounds(0, 0, ScreenUtil.dp2px(this, 18f), ScreenUtil.dp2px(this, 18f))
        val drawable11 = resources.getDrawable(R.drawable.ic_checkbox_3)
        drawable11.setBounds(0, 0, ScreenUtil.dp2px(this, 18f), ScreenUtil.dp2px(this, 18f))
        if (issDoubleCarPlate) {
            mBinding!!.isDoubleCarPlate.setCompoundDrawables(drawable, null, null, null)
            mBinding!!.notDoubleCarPlate.setCompoundDrawables(drawable11, null, null, null)
            mBinding!!.blockDoubleCarPlateContainer.setTag("1")
            mBinding!!.blockSecondCarPlate.visibility = View.VISIBLE
        } else {
            mBinding!!.isDoubleCarPlate.setCompoundDrawables(drawable11, null, null, null)
            mBinding!!.notDoubleCarPlate.setCompoundDrawables(drawable, null, null, null)
            mBinding!!.blockDoubleCarPlateContainer.setTag("0")
            mBinding!!.blockSecondCarPlate.visibility = View.GONE
        }
    }

    /*是否有电动门*/
    fun onClick_isLectricDoor(view: View) {
        // lectricDoor_y means yes; updateIsLectricDoor sets the tag before it is read.
        val isYes = view.id == R.id.lectricDoor_y
        updateIsLectricDoor(isYes)
        val tag = mBinding!!.lectricDoor.tag as String
    }

    /**
     * Same two-icon toggle as the double-plate one, storing "1" or "0" in the lectricDoor tag.
     */
    private fun updateIsLectricDoor(issDoubleCarPlate: Boolean) {
        val drawable = resources.getDrawable(R.mipmap.ic_select_check)
        drawable.setBounds(0, 0, ScreenUtil.dp2px(this, 18f), ScreenUtil.dp2px(this, 18f))
        val drawable11 = resources.getDrawable(R.drawable.ic_checkbox_3)
        drawable11.setBounds(0, 0, ScreenUtil.dp2px(this, 18f), ScreenUtil.dp2px(this, 18f))
        if (issDoubleCarPlate) {
            mBinding!!.lectricDoorY.setCompoundDrawables(drawable, null, null, null)
            mBinding!!.lectricDoorN.setCompoundDrawables(drawable11, null, null, null)
            mBinding!!.lectricDoor.tag = "1"
        } else {
            mBinding!!.lectricDoorY.setCompoundDrawables(drawable11, null, null, null)
            mBinding!!.lectricDoorN.setCompoundDrawables(drawable, null, null, null)
            mBinding!!.lectricDoor.tag = "0"
        }
    }

    /*司机名称*/
    fun onClick_driverName(view: View?) {
        // The staff list is opened with type 2; the chosen driver returns under request code
        // 30003.
        val intent = Intent(this, StaffListActivity2::class.java)
        intent.putExtra("type", 2)
        startActivityForResult(intent, 30003)
    }

    /*是否有定期班车 1是 0否*/
    var isRegularBus = 0

    /*租赁结束时间*/
    fun onClick_longEndTime(view: View?) {
        // Fills the long-lease end field; addCarInfo does not read this field.
        DatePickerUtils(this, object : DatePickerUtils.CallBack {
            override fun call(time: String) {
                mBinding!!.leaseTypeLongEnd.setText(time)
            }
        }).apply { showNow() }
    }

    /*租赁开始时间*/
    fun onClick_longStartTime(view: View?) {
        // Fills the long-lease start field; addCarInfo does not read this field.
        DatePickerUtils(this, object : DatePickerUtils.CallBack {
            override fun call(time: String) {
                mBinding!!.leaseTypeLongStart.setText(time)
            }
        }).apply { showNow() }
    }

    /**
     * Replaced on each configuration selection and read by addCarInfo to build the configuration
     * items.
     */
    var carTempRelList: MutableList<String> = ArrayList()

    /*班车租赁结束时间*/
    fun onClick_busEndTime(view: View?) {
        // timeType 1 is used for both regular-bus time pickers, whose results addCarInfo requires
        // when isRegularBus is 1.
        DatePickerUtils(this, object : DatePickerUtils.CallBack {
            override fun call(time: String) {
                mBinding!!.leaseTypeBusEnd.setText(time)
            }
        }).apply {
            timeType = 1
            showNow()
        }
    }

    /**
     * Changed only by the ownership buttons wired in onCreate.
     */
    var carOwner = 1 //车辆归属 1自有车辆2外调车辆

    /*班车租赁开始时间*/
    fun onClick_busStartTime(view: View?) {
        DatePickerUtils(this, object : DatePickerUtils.CallBack {
            override fun call(time: String) {
                mBinding!!.leaseTypeBusStart.setText(time)
            }
        }).apply {
            timeType = 1
            showNow()
        }
    }

    /**
     * Handed to the configuration popup in onCreate and checked by onClickCarConfig before opening
     * it.
     */
    var itemTypeVoList: MutableList<ItemTypeVo> = ArrayList()
    /**
     * Sent to the selection screen and replaced by its result; addCarInfo validates seats, type,
     * level and brand from it.
     */
    var mRequstSeatParame = RequstSeatParame()
    val fileIds: MutableList<String> = ArrayList()

    /**
     * Passed to the photo adapter in initPicture.
     */
    val notDele: MutableList<Int> = ArrayList()

    /**
     * Photo grid selection limit, 21.
     */
    val maxSelectNum = 20 + 1

    /////////////////////////////// 套单出发地/////////////////////////////////
    var start_mAdCode: String? = ""
    /**
     * Filled by the address-search result and copied into the regular-bus mode.
     */
    var start_longitude: String? = ""
    var start_latitude: String? = ""
    /**
     * Maps a dictionary type to its label-to-id map, filled by getItemDescArray.
     */
    var cacheDictMap = HashMap<String, HashMap<String, String>>()
    /**
     * Groups from "queryDictCarGroup" keyed by their dictId.
     */
    var queryDictCarGroupMap = HashMap<Int, DictGroupVo2>()

    /*开始时间*/
    fun onClick_startTime(view: View?) {
        // Outside-rental start date, required by addCarInfo when carOwner is 2.
        DatePickerUtils(this, object : DatePickerUtils.CallBack {
            override fun call(time: String) {
                mBinding!!.startTime.setText(time)
            }
        }).apply {
            setTtitle("请选择开始时间")
            showNow()
        }
    }

    /*租期*/
    fun onClick_rentalTime(view: View?) {
        // Rental period, required by addCarInfo for outside cars and rejected when empty or
        // starting with "0".
        DatePickerUtils(this, object : DatePickerUtils.CallBack {
            override fun call(time: String) {
                mBinding!!.rentalTime.setText(time)
            }
        }).apply {
            setTtitle("请选择租期")
            showNow()
        }
    }

    /**
     * Gives both buttons 18 dp icons, the check icon on the selected one, and stores "1" or "0" in
     * rb1's tag only; rb2 gets no tag.
     */
    fun updateCheck(rb1IsCheck: Boolean, rb1: CustomDrawableSizeRadioButton, rb2: CustomDrawableSizeRadioButton) {
        val drawable = resources.getDrawable(R.mipmap.ic_select_check)
        drawable.setBounds(0, 0, ScreenUtil.dp2px(this, 18f), ScreenUtil.dp2px(this, 18f))
        val drawable11 = resources.getDrawable(R.drawable.ic_checkbox_3)
        drawable11.setBounds(0, 0, ScreenUtil.dp2px(this, 18f), ScreenUtil.dp2px(this, 18f))
        if (rb1IsCheck) {
            rb1.setCompoundDrawables(drawable, null, null, null)
            rb2.setCompoundDrawables(drawable11, null, null, null)
            rb1.setTag("1")
        } else {
            rb1.setCompoundDrawables(drawable11, null, null, null)
            rb2.setCompoundDrawables(drawable, null, null, null)
            rb1.setTag("0")
        }
    }
}
