/*
 * Edits an existing car record. The car arrives as a CarInfoVO parcel in the "bean" intent extra,
 * and initViews and initOriginalValueInView copy its values into the bound layout. The user then
 * changes them through pickers, date dialogs, radio-style buttons and child activities. Choices
 * live in view text and tags, in fields such as mRequstSeatParame, carTempRelList, fileIds,
 * carOwner, isRegularBus and the start-address coordinates, and in cacheDictMap, which maps a
 * dictionary type to a display-value-to-id table. On confirm, updateCarInfo validates the fields
 * in a fixed order, builds a ReqUpdateCar and sends it through MyViewModel; on success it
 * broadcasts refresh actions and finishes.
 */
package zxm.android.car.company.car.own

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.gyf.barlibrary.ImmersionBar
import com.hjq.bar.OnTitleBarListener
import com.hjq.toast.ToastUtils
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnItemClickListener
import com.luck.picture.lib.tools.ScreenUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.orhanobut.hawk.Hawk
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

import rx_activity_result2.Result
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
import zxm.android.car.company.order.vo.SelectSeatResultModel
import zxm.android.car.company.reportorde.GlideImageLoader2
import zxm.android.car.company.staff.StaffListActivity2
import zxm.android.car.config.CommonRequest
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.databinding.ActivityAddCarBinding
import zxm.android.car.model.req.car.own.ReqAddCar
import zxm.android.car.model.req.car.own.ReqUpdateCar
import zxm.android.car.picture.FullyGridLayoutManager
import zxm.android.car.picture.GridImageAdapter
import zxm.android.car.util.AndroidBug5497Workaround
import zxm.android.car.util.CollectionUtils
import zxm.android.car.util.DatePickerUtils
import zxm.android.car.util.LogUtil
import zxm.android.car.util.MyDialogUtil
import zxm.android.car.util.MyViewModel
import zxm.android.car.util.RegexUtils
import zxm.android.car.util.RegularUtils
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.util.EditTextUtil
import zxm.util.GsonUtil
import zxm.util.ScreenUtil
import zxm.util.ToastUtil
import zxm.view.CustomDrawableSizeRadioButton
import zxm.view.picker.XPicker

class EditCarActivity : BaseActivity() {
    /**
     * Builds a new RxPermissions instance on every read instead of caching one.
     */
    val rxPermissions: RxPermissions
        get() = RxPermissions(this)

    /**
     * Configuration-item popup built in initViews. It is given the itemTypeVoList object itself,
     * and initOriginalValueInView seeds its selectMap with the saved items.
     */
    var carConfigPopu: CarConfigurationPopup? = null

    /**
     * 配置参照的配置ID
     */
    var dictId_1: Int = 0

    var dictId_2: Int = 0


    /**
     * Car being edited, read from the "bean" extra in onCreate. initViews, initOriginalValueInView
     * and updateCarInfo dereference it with !!, so the screen must be started with that extra.
     */
    private var mBean: CarInfoVO? = null

    /**
     * Each XPicker field here is built on the first click of its field and reused after that; null
     * means it has not been built yet.
     */
    private var mLeaseTypePicker: XPicker? = null

    /**
     * Binding for activity_add_car, assigned in initViews; being lateinit, any access before
     * initViews throws.
     */
    lateinit var mBinding: ActivityAddCarBinding;


    private var mCarTypePicker: XPicker? = null

    private var mCarModelTypePicker: XPicker? = null

    private var mCarColorPicker:XPicker? = null

    private var mCarLevelPicker:XPicker? = null

    private var mSeatingPicker:XPicker? = null

    /**
     * 是否固定班线车 0:否 1:是
     */
    var isRegularBus = 0



    /**
     * Sets up the photo grid. The adapter gets a PictureAddClickListener and the notDele list. The
     * grid has four columns with 8dp spacing and a cap of 21 pictures. Tapping a cell opens an
     * XPopup image viewer on that item's realPath, anchored to the cell's ImageView.
     */
    private fun initPicture() {
        mAdapter = GridImageAdapter(this, PictureAddClickListener(this))
        mAdapter!!.setNotDele(notDele)
        mAdapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                // The adapter data holds LocalMedia items; for pictures loaded in onCreate,
                // realPath holds the URL taken from fileUrlList.
                val media = mAdapter!!.data[position] as LocalMedia
                val src = media.realPath
                val imageView = v.findViewById<ImageView>(R.id.fiv)
                //ImageViewer
                XPopup.Builder(this@EditCarActivity)
                    .asImageViewer(
                        imageView,
                        src,
                        false,
                        -1, -1, 50, false,
                        -1, GlideImageLoader2.ImageLoader(), ImageViewerLongPressListener()
                    )
                    .show()
            }
        })

        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = FullyGridLayoutManager(
            this,
            4,
            RecyclerView.VERTICAL,
            false
        )
        // The decoration is given the same span count, 4, as the layout manager, because it
        // computes each cell's offsets from that count.
        findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(
            GridSpacingItemDecoration(
                4,
                ScreenUtils.dip2px(this, 8f),
                false
            )
        )
        mAdapter?.setSelectMax(21)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
    }


    /**
     * maxSelectNum holds the picture slots left under the cap of 21: with 5 stored ids it becomes
     * 16, and with none it stays 21.
     */
    fun setSelectPicSize() {
        maxSelectNum = if (fileIds.isNullOrEmpty()) {
            21
        } else {
            21 - fileIds.size
        }
        mAdapter!!.setSelectMax(21)
    }


    /**
     * The order of the init calls matters, because each later step relies on objects the earlier
     * steps create.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBean = intent.getParcelableExtra("bean")

        // Must run first: it sets the content view through DataBindingUtil, assigns mBinding and
        // builds carConfigPopu, and everything below uses these.
        initViews()

        // The level lists one and two must be filled before initCustomOptionPicker passes them to
        // setPicker.
        initCustomOptionPickerData()
        initCustomOptionPicker()

        // The adapter has to exist before the saved pictures below are loaded into it.
        initPicture()

        // 车辆本身的照片
        if (mBean != null && mBean!!.carDetail != null && !mBean!!.carDetail.carImgList.isNullOrEmpty()) {
            val mViewList = arrayListOf<LocalMedia>()
            fileIds.clear()
            for (id in mBean!!.carDetail.carImgList) {
                fileIds.add(id)
            }
            for (item in mBean!!.carDetail.fileUrlList) {
                fileUrlList.add(item)
                val mLocalMedia = LocalMedia()
                // path and realPath are both set to the URL; the image viewer set up in
                // initPicture reads realPath.
                mLocalMedia.path = item
                mLocalMedia.realPath = item
                mViewList.add(mLocalMedia)
            }
            mAdapter!!.data.clear()
            mAdapter!!.data.addAll(mViewList)
            setSelectPicSize()
            mAdapter!!.notifyDataSetChanged()
        }


        //处理座位
        if (mBean != null && mBean!!.carDetail != null) {
            val carDetail: CarInfoVO.CarDetailBean = mBean!!.carDetail
            try {
                // CommonRequest.getMap() is read as dictionary type -> (id string -> display
                // text). A missing type throws on !!, and the catch below absorbs it, leaving
                // mRequstSeatParame unseeded.
                var carFromStr = CommonRequest.getMap()["equipment_data"]!![carDetail.carFormId.toString()]
                var carLeverStr = CommonRequest.getMap()["car_level"]!![carDetail.carLevelId.toString()]
                var hawk = Hawk.get<List<DictGroupVo>>("queryDictCarGroup")

                findViewById<TextView>(R.id.car_level).setText(carFromStr)

                findViewById<EditText>(R.id.car_level2).setText(carLeverStr)

                findViewById<EditText>(R.id.brand_car).setText(carDetail.seriesName)

                findViewById<TextView>(R.id.seating_et).setText("" + carDetail.seat + "座")


                var selectseat = SelectSeatResultModel()
                selectseat.valueId = carDetail.carFormId.toString()
                selectseat.key = carFromStr
                var selectlist: MutableList<SelectSeatResultModel> = mutableListOf()
                selectlist.add(selectseat)

                var selectLevelList: MutableList<SelectSeatResultModel> = mutableListOf()
                var selectlevel = SelectSeatResultModel()
                selectlevel.valueId = carDetail.carLevelId.toString()
                selectlevel.key = carLeverStr
                selectLevelList.add(selectlevel)


                var selectBrand = SelectSeatResultModel()
                selectBrand.valueId = carDetail.seriesId.toString()
                selectBrand.key = carDetail.seriesName
                var selectBrandList: MutableList<SelectSeatResultModel> = mutableListOf()
                selectBrandList.add(selectBrand)

                mRequstSeatParame.carfromResults = selectlist
                mRequstSeatParame.carLeverResults = selectLevelList
                mRequstSeatParame.carBrandResults = selectBrandList
                // A single stored seat count is sent as a range whose ends are equal, for example
                // 7 to 7.
                mRequstSeatParame.startSeat = carDetail.seat
                mRequstSeatParame.endSeat = carDetail.seat

            } catch (e: Exception) {
                e.printStackTrace()
            }

            // All four fields open the same seat picker, because form, level, brand and seats are
            // chosen together there.
            var toselectSeat = object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    startSelectSeatActivity()
                }
            }
            findViewById<TextView>(R.id.seating_et).setOnClickListener(toselectSeat)
            findViewById<TextView>(R.id.car_level).setOnClickListener(toselectSeat)
            findViewById<EditText>(R.id.car_level2).setOnClickListener(toselectSeat)
            findViewById<EditText>(R.id.brand_car).setOnClickListener(toselectSeat)

        }

    }


    /**
     * Photo grid adapter, created in initPicture and filled in onCreate.
     */
    var mAdapter: GridImageAdapter? = null
    var maxSelectNum = 21

    /**
     * Opens SelectCarSeatActivity with the current mRequstSeatParame serialized into the extras,
     * and receives the answer through RxActivityResult instead of onActivityResult. On RESULT_OK,
     * the returned parameters refresh the four display fields and are copied field by field into
     * mRequstSeatParame, which updateCarInfo reads later. Any other result code leaves the screen
     * unchanged.
     */
    fun startSelectSeatActivity() {
        var intent = Intent(this, SelectCarSeatActivity::class.java)
        var bundle = Bundle()
        bundle.putSerializable("mRequstSeatParame", mRequstSeatParame)
        intent.putExtras(bundle)
        RxActivityResult.on(this).startIntent(intent)
            .subscribe(object : Consumer<Result<EditCarActivity>?> {
                override fun accept(activityResult: Result<EditCarActivity>?) {
                    //回调
                    if (activityResult != null && activityResult.resultCode() == RESULT_OK) {
                        val intent: Intent? = activityResult.data()
                        intent?.let {
                            val mRequstSeatParamet =
                                it.getSerializableExtra("mRequstSeatParame") as RequstSeatParame
                            // Entry 0 is read from each returned list, so the picker must return
                            // at least one form, one level and one brand entry; an empty list
                            // would throw here.
                            findViewById<TextView>(R.id.car_level).setText("" +mRequstSeatParamet.carfromResults[0].key)

                            findViewById<EditText>(R.id.car_level2).setText("" + mRequstSeatParamet.carLeverResults[0].key)

                            findViewById<EditText>(R.id.brand_car).setText("" + mRequstSeatParamet.carBrandResults[0].key)

                            findViewById<TextView>(R.id.seating_et).setText("" + mRequstSeatParamet.startSeat + "座")

                            mRequstSeatParame.carfromResults = mRequstSeatParamet.carfromResults
                            mRequstSeatParame.carLeverResults = mRequstSeatParamet.carLeverResults
                            mRequstSeatParame.carBrandResults = mRequstSeatParamet.carBrandResults
                            mRequstSeatParame.startSeat = mRequstSeatParamet.startSeat
                            mRequstSeatParame.endSeat = mRequstSeatParamet.endSeat
                        }
                    }
                }
            })
    }

    /**
     * Creates the binding and the configuration popup, fills the form from mBean, styles the
     * status bar and title bar, and wires the regular-bus and ownership radio pairs. It ends by
     * loading the rent-type table and the keyboard workaround.
     */
    private fun initViews() {

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_car)

        ///车牌输入字母大写
        EditTextUtil.toUpperCase(mBinding.carPlate)

        carConfigPopu = CarConfigurationPopup(itemTypeVoList, object : CarConfigurationPopup.Call {
            override fun call(selectMap: HashMap<String, String>) {
                //回调
                var sb = StringBuilder()
                carTempRelList.clear()
                for ((itemId, itemName) in selectMap) {
                    carTempRelList.add(itemId)
                    sb.append(itemName).append(",")
                }
                var tem = sb.toString().substring(0, sb.toString().length - 1)
                mBinding.carConfigEt.setText(tem)
            }
        }, this)

        // Needs carConfigPopu from just above, because it writes the saved configuration into that
        // popup's selectMap.
        initOriginalValueInView()

        //状态栏亮色相关设置
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(false, 0.2f).init()
        immersionBar.statusBarDarkFont(true, 0.2f).statusBarView(
            mBinding.topView
        ).init()
        mBinding.titleBar.setTitle(R.string.edit_car)
        mBinding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                finish()
            }

            override fun onTitleClick(v: View) {
            }

            override fun onRightClick(v: View) {
            }
        })

        //设置 icon 的大小
        val drawable: Drawable? = resources.getDrawable(R.mipmap.ic_back2)
        drawable!!.setBounds(
            0,
            0,
            ScreenUtil.dp2px(this, 8f),
            ScreenUtil.dp2px(this, 14f)
        )
        mBinding.titleBar.leftView.setCompoundDrawables(drawable, null, null, null)

        var rb1: CustomDrawableSizeRadioButton;
        var rb2: CustomDrawableSizeRadioButton;
        // A non-null carOutRentalInfo marks an outsourced car: the second radio is checked, the
        // owner fields are filled and carOwner becomes 2. Otherwise the own-car radio is checked,
        // carOwner keeps its default of 1 and the owner block is hidden.
        var carOutRentalInfo: CarOutRentalInfo? = mBean!!.carOutRentalInfo;
        if (carOutRentalInfo != null) {
//           是否代租
            rb1 = findViewById<CustomDrawableSizeRadioButton>(R.id.own_car_rb);
            rb2 = findViewById<CustomDrawableSizeRadioButton>(R.id.out_car_rb);
            updateCheck(false, rb1, rb2)
            mBinding.carOwnerName.setText(carOutRentalInfo.ownerName);
            mBinding.contactPhone2.setText(carOutRentalInfo.ownerTel);
            mBinding.startTime.setText(carOutRentalInfo.startDate);
            mBinding.rentalTime.setText("" + carOutRentalInfo.rentPeriod);
            mBinding.rentalCost.setText("" + carOutRentalInfo.rentFee);
            carOwner = 2;
            mBinding.carownLayout.visibility = View.VISIBLE;
        } else {
            //           是否代租
            rb1 = findViewById<CustomDrawableSizeRadioButton>(R.id.own_car_rb);
            rb2 = findViewById<CustomDrawableSizeRadioButton>(R.id.out_car_rb);
            updateCheck(true, rb1, rb2)
            //          自有车
            mBinding.carownLayout.visibility = View.GONE;
        }


        //是否固定班线车
        findViewById<CustomDrawableSizeRadioButton>(R.id.regularbus_y_rb).setOnClickListener(object :
            View.OnClickListener {
            // rb1 and rb2 are the locals declared above; each listener reassigns them to the pair
            // it controls before calling updateCheck.
            override fun onClick(p0: View?) {
                rb1 = findViewById<CustomDrawableSizeRadioButton>(R.id.regularbus_y_rb);
                rb2 = findViewById<CustomDrawableSizeRadioButton>(R.id.regularbus_n_rb);
                updateCheck(true, rb1, rb2)
                // Choosing yes sets isRegularBus to 1 and shows the bus block, whose times and
                // start address updateCarInfo then requires.
                isRegularBus = 1;
                findViewById<LinearLayout>(R.id.block_lease_type_bus).visible()
            }
        })

        findViewById<CustomDrawableSizeRadioButton>(R.id.regularbus_n_rb).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                rb1 = findViewById<CustomDrawableSizeRadioButton>(R.id.regularbus_y_rb);
                rb2 = findViewById<CustomDrawableSizeRadioButton>(R.id.regularbus_n_rb);
                updateCheck(false, rb1, rb2)
                // Choosing no clears the flag, so updateCarInfo skips the regular-bus checks and
                // sends no RegularBusDefaultMode.
                isRegularBus = 0;
                findViewById<LinearLayout>(R.id.block_lease_type_bus).gone()
            }
        })

//           是否代租
        findViewById<CustomDrawableSizeRadioButton>(R.id.own_car_rb).setOnClickListener(object :
            View.OnClickListener {
            // The own-car radio hides the owner/rental block and sets carOwner to 1, so no
            // CarOutRentalInfo is built on save.
            override fun onClick(p0: View?) {
                rb1 = findViewById<CustomDrawableSizeRadioButton>(R.id.own_car_rb);
                rb2 = findViewById<CustomDrawableSizeRadioButton>(R.id.out_car_rb);
                updateCheck(true, rb1, rb2)
//                自有车
                mBinding.carownLayout.visibility = View.GONE;
                carOwner = 1;
            }
        })

        //           是否代租
        findViewById<CustomDrawableSizeRadioButton>(R.id.out_car_rb).setOnClickListener(object :
            View.OnClickListener {
            // The outsourced radio shows the owner block and sets carOwner to 2. That makes owner
            // name, phone, start date, period and fee mandatory in updateCarInfo.
            override fun onClick(p0: View?) {
                rb1 = findViewById<CustomDrawableSizeRadioButton>(R.id.own_car_rb);
                rb2 = findViewById<CustomDrawableSizeRadioButton>(R.id.out_car_rb);
                updateCheck(false, rb1, rb2)
//                代租车
                mBinding.carownLayout.visibility = View.VISIBLE;
                carOwner = 2;
            }
        })

        // Primes cacheDictMap with the car_rent_type table when the screen opens.
        initCarRentType();

        //解决EditText跟随键盘向上移动
        AndroidBug5497Workaround.assistActivity(this)
    }

    /**
     * Handler with the (View) signature that an XML onClick attribute uses. It shows a date picker
     * with a start-time title and writes the chosen text into startTime.
     */
    fun onClick_startTime(view: View?) {
        var mDatePickerUtils = DatePickerUtils(this, object : DatePickerUtils.CallBack {
            override fun call(time: String) {
                mBinding.startTime.setText(time)
            }
        })
        mDatePickerUtils.setTtitle("请选择开始时间")
        mDatePickerUtils.showNow()
    }

    /**
     * Writes the picked value into rentalTime; updateCarInfo rejects that text if it is empty or
     * begins with "0".
     */
    fun onClick_rentalTime(view: View?) {
        var mDatePickerUtils = DatePickerUtils(this, object : DatePickerUtils.CallBack {
            override fun call(time: String) {
                mBinding.rentalTime.setText(time)
            }
        })
        mDatePickerUtils.setTtitle("请选择租期")
        mDatePickerUtils.showNow()
    }

    /**
     * The yes button passes true. updateIsLectricDoor stores "1" or "0" on the lectricDoor tag,
     * and the toast shows that tag.
     */
    fun onClick_isLectricDoor(v: View) {
        updateIsLectricDoor(v.id == R.id.lectricDoor_y)

        ToastUtils.show(mBinding!!.lectricDoor.tag as String)
    }

    /**
     * Server ids of the car's pictures. updateCarInfo sends them as carImgList and refuses to save
     * when the list is empty.
     */
    val fileIds: MutableList<String> = java.util.ArrayList()
    /**
     * URLs shown in the photo grid, copied from the bean in onCreate.
     */
    val fileUrlList: MutableList<String> = java.util.ArrayList()
    val notDele: MutableList<Int> = java.util.ArrayList()
    /**
     * Selection shared with SelectCarSeatActivity. It is seeded in onCreate, overwritten from that
     * activity's result, and read by updateCarInfo for seat, form, level and series.
     */
    var mRequstSeatParame: RequstSeatParame = RequstSeatParame()
    /**
     * Item ids of the chosen configuration entries. They are filled from saved data in
     * initOriginalValueInView and rebuilt by the popup callback.
     */
    var carTempRelList: MutableList<String> = java.util.ArrayList()

    /**
     * 是否代租
     */
    var carOwner = 1;

    /**
     * Regular-bus start address details. They are set from saved data or from the 30004 address
     * result, and copied into the request, because the text view holds only the address.
     */
    var start_mAdCode: String? = "";
    var start_latitude: String? = "";
    var start_longitude: String? = "";

    /**
     * Dictionary type -> (display value -> id), filled by getItemDescArray. updateCarInfo uses the
     * car_color table to turn the chosen colour text back into an id.
     */
    var cacheDictMap = HashMap<String, HashMap<String, String>>()

    /**
     * Configuration items for the current template. The same list object is given to
     * carConfigPopu, so getConfig refills it in place rather than assigning a new list.
     */
    var itemTypeVoList: MutableList<ItemTypeVo> = java.util.ArrayList()

    /**
     * Two-option toggle. The checked icon goes on rb1 when rb1IsCheck is true and on rb2
     * otherwise, and the other button gets the unchecked icon. Only rb1's tag records the choice,
     * as "1" or "0". Both icons get 18dp square bounds, because setCompoundDrawables uses existing
     * bounds.
     */
    fun updateCheck(rb1IsCheck: Boolean, rb1: CustomDrawableSizeRadioButton, rb2: CustomDrawableSizeRadioButton) {
        var drawable: Drawable? = resources.getDrawable(R.mipmap.ic_select_check)
        drawable!!.setBounds(
            0,
            0,
            ScreenUtil.dp2px(this, 18f),
            ScreenUtil.dp2px(this, 18f)
        )

        var drawableno: Drawable? = resources.getDrawable(R.drawable.ic_checkbox_3)
        drawableno!!.setBounds(
            0,
            0,
            ScreenUtil.dp2px(this, 18f),
            ScreenUtil.dp2px(this, 18f)
        )

        if (rb1IsCheck) {
            rb1.setCompoundDrawables(drawable, null, null, null)
            rb2.setCompoundDrawables(drawableno, null, null, null)
            rb1.tag = "1";
        } else {
            rb1.setCompoundDrawables(drawableno, null, null, null)
            rb2.setCompoundDrawables(drawable, null, null, null)
            rb1.tag = "0";
        }
    }

    /**
     * 是否为电动门
     */
    private fun updateIsLectricDoor(issDoubleCarPlate: Boolean) {
        // Uses the same icon scheme as updateCheck, but stores the choice on the lectricDoor
        // container's tag as "1" or "0".
        var drawable: Drawable? = resources.getDrawable(R.mipmap.ic_select_check)
        drawable!!.setBounds(
            0,
            0,
            ScreenUtil.dp2px(this, 18f),
            ScreenUtil.dp2px(this, 18f)
        )

        var drawableno: Drawable? = resources.getDrawable(R.drawable.ic_checkbox_3)
        drawableno!!.setBounds(
            0,
            0,
            ScreenUtil.dp2px(this, 18f),
            ScreenUtil.dp2px(this, 18f)
        )

        if (issDoubleCarPlate) {
            mBinding!!.lectricDoorY.setCompoundDrawables(drawable, null, null, null)
            mBinding!!.lectricDoorN.setCompoundDrawables(drawableno, null, null, null)
            mBinding!!.lectricDoor.tag = "1"
        } else {
            mBinding!!.lectricDoorY.setCompoundDrawables(drawableno, null, null, null)
            mBinding!!.lectricDoorN.setCompoundDrawables(drawable, null, null, null)
            mBinding!!.lectricDoor.tag = "0"

        }
    }

    /**
     * Fills the views with the car's current values.
     */
    private fun initOriginalValueInView() {
        // Copies mBean into the form. Order matters only in that carConfigPopu must already exist;
        // the start-address click listener is attached at the end.
        val carDetailBean: CarInfoVO.CarDetailBean = mBean!!.carDetail

        // The form id, as a string, is matched against each cached equipment_data dictId. The
        // first match sets the model text and tag and starts getConfig for that template. With no
        // match the field stays empty and no configuration is fetched.
        var carEquipmentArrayList: MutableList<DictGroupVo>? = Hawk.get("equipment_data")
        if (CollectionUtils.checkNull(carEquipmentArrayList)) {
            val carForm = carDetailBean.carFormId
            for (typeBean in carEquipmentArrayList!!) {
                if (carForm.toString() == typeBean.dictId) {
                    mBinding.carModelEt.setText(typeBean.dictValue)
                    mBinding!!.carModelEt.tag = typeBean.dictId
                    var tempId = typeBean.dictId
                    //配置
                    getConfig(tempId)
                    break
                }
            }
        }
        //配置
        val tempList: MutableList<CarInfoVO.CarTempRelList>? = mBean!!.carTempRelList
        // For saved configuration, shows the config row, writes each item into the popup's
        // selectMap and into carTempRelList, and joins the names with commas, cutting the last
        // one.
        if (CollectionUtils.checkNull(tempList)) {
            var selectMap = carConfigPopu!!.selectMap
            mBinding.carConfigCl.visibility = View.VISIBLE
            var sb = StringBuilder()
            for (lis in tempList!!) {
                sb.append(lis.itemName).append(",")
                selectMap.put(lis.itemId, lis.itemName)
                carTempRelList.add(lis.itemId)
            }
            var tem = sb.toString().substring(0, sb.toString().length - 1)
            mBinding.carConfigEt.setText(tem)
        }

        //是否为电动门
        mBinding.lectricDoor.tag = "" + carDetailBean.isElectric.toString()
        if (carDetailBean.isElectric == 1) {
            updateIsLectricDoor(true)
        } else {
            updateIsLectricDoor(false)
        }

        mBinding.brandCar.setText(carDetailBean?.seriesName)
        mBinding.brandCar.tag = carDetailBean?.seriesId
        mBinding.carType.setText(carDetailBean?.carYear)
        try {
            // Lookups use id strings as keys; for example colorId 3 looks up "3". A missing
            // dictionary type throws on !!, and the catch then skips every lookup after it in this
            // block.
            val carSeatList = CommonRequest.getMap().get("carSeatList")!!
            // 座位数数据
            mBinding.seatingEt.setText(carDetailBean?.seat)
            // 车身颜色数据
            val mCarColorList = CommonRequest.getMap().get("car_color")!!
            mBinding.carColor.setText((mCarColorList as HashMap<Any, Any>)!![carDetailBean?.colorId.toString() + ""] as String?)
            //车辆等级
            val mCarLevelList = CommonRequest.getMap().get("car_level")!!
            mBinding.carLevel.setText((mCarLevelList as HashMap<Any, Any>)["" + mBean!!.carDetail.carLevelId.toString()] as String?)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mBinding.carPlate.setText(carDetailBean?.carLicense)
        mBinding.carRegisteredDate.setText(carDetailBean?.licenseTime)
        mBinding.purchasePriceEt.setText(carDetailBean.price)

        // The driver is optional. When present, the driver's id goes into the driverName tag,
        // which updateCarInfo sends as driverId.
        var carDriver: CarInfoVO.CarDriver? = mBean!!.carDriver
        if (carDriver != null) {
            mBinding.driverName?.text = carDriver.driver
            mBinding.driverName?.tag = carDriver.driverId
            mBinding.contactPhone?.setText(carDriver.phoneNumber)
        }
        var carServiceRecord = mBean!!.carServiceRecord;
        var repairTime = carServiceRecord.repairTime;
        mBinding.serviceTime.setText(repairTime)
        //保险
        mBinding.insuranceTime.setText(carServiceRecord.safeEndTime)

        //年审
        mBinding.annualVerificationTime.setText(carServiceRecord.nextReviewTime)
        // Mileage is written only when non-empty; otherwise the layout's own text stays.
        if (!carServiceRecord.kilometers.isNullOrEmpty()) {
            mBinding.mileage.setText(carServiceRecord.kilometers);
        }

        // The rent-type id is mapped to its text through car_rent_type, and the text decides which
        // of the long-rent and bus blocks is visible and filled. Text matching none of the three
        // strings leaves both blocks as the layout set them.
        val leaseType = mBean!!.carRentDefault;
        try {
            var mCarLeaseList = CommonRequest.getMap()["car_rent_type"];
            //           租赁方式
            var rentType = (mCarLeaseList as HashMap<Any, Any>)[leaseType.rentType.toString() + ""] as String?;
            mBinding.leaseType.setText(rentType);
            if ("散租" == rentType) {
//                隐藏长租和班车
                mBinding.blockLeaseTypeLong.visibility = View.GONE;
                mBinding.blockLeaseTypeBus.visibility = View.GONE;
            }
            if ("长租" == rentType) {
                //                显示长租，班车隐藏
                mBinding.blockLeaseTypeLong.visibility = View.VISIBLE;
                mBinding.blockLeaseTypeBus.visibility = View.GONE;
                mBinding.leaseTypeLongStart.setText(leaseType.rentStartDate);
                mBinding.leaseTypeLongEnd.setText(leaseType.rentEndDate);
            }
            if ("班车" == rentType) {
//                班车显示，长租隐藏
                mBinding.blockLeaseTypeLong.visibility = View.GONE;
                mBinding.blockLeaseTypeBus.visibility = View.VISIBLE;
                mBinding.leaseTypeBusStart.setText(leaseType.tdStartTime);
                mBinding.leaseTypeBusEnd.setText(leaseType.tdEndTime);
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //固定班线车
        isRegularBus = carDetailBean.isRegularBus;
        if (carDetailBean.isRegularBus == 1) {
            var regularbDefault: CarInfoVO.RegularBusDefaultMode? = mBean!!.regularBusDefaultMode;
            if (regularbDefault != null) {
                var rb1 = findViewById<CustomDrawableSizeRadioButton>(R.id.regularbus_y_rb);
                var rb2 = findViewById<CustomDrawableSizeRadioButton>(R.id.regularbus_n_rb);
                updateCheck(true, rb1, rb2)
                //                隐藏长租，显示班车
                mBinding.blockLeaseTypeLong.visibility = View.GONE;
                mBinding.blockLeaseTypeBus.visibility = View.VISIBLE;
                findViewById<LinearLayout>(R.id.block_lease_type_bus).visible()
                mBinding.leaseTypeBusStart.setText(regularbDefault?.tdStartTime);
                mBinding.leaseTypeBusEnd.setText(regularbDefault?.tdEndTime);
                findViewById<EditText>(R.id.maxKilo_et).setText(regularbDefault?.maxKilo);
                findViewById<TextView>(R.id.startAddrAdCode_tv).setText(regularbDefault?.startAddr);
                start_mAdCode = regularbDefault!!.startAddrAdCode;
                start_latitude = regularbDefault!!.startLatitude;
                start_longitude = regularbDefault!!.startLongitude;
                isRegularBus = 1;
            }

        } else {
            findViewById<LinearLayout>(R.id.block_lease_type_bus).gone()
            var rb1 = findViewById<CustomDrawableSizeRadioButton>(R.id.regularbus_y_rb);
            var rb2 = findViewById<CustomDrawableSizeRadioButton>(R.id.regularbus_n_rb);
            updateCheck(false, rb1, rb2)
        }
        // A non-empty second plate reveals its row and fills it.
        val yzcarPlate = carDetailBean?.yzLicense
        if (!yzcarPlate.isNullOrEmpty()) {
            mBinding.blockSecondCarPlate.visibility = View.VISIBLE
            mBinding.secondCarPlate.setText(carDetailBean?.yzLicense)
        }

        // Opens the address search with request code 30004, passing type 1 and the current address
        // text. onActivityResult stores the returned address, adcode and coordinates.
        findViewById<TextView>(R.id.startAddrAdCode_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                var intent = Intent(this@EditCarActivity, PoiKeywordSearchActivity::class.java)
                intent.putExtra("type", 1);
                intent.putExtra("address", findViewById<TextView>(R.id.startAddrAdCode_tv).text.toString());
                startActivityForResult(intent, 30004)
            }
        })
    }


    /**
     * Confirm handler; all the work is done in updateCarInfo.
     */
    fun onClick_confirm(v: View?) {
        updateCarInfo()
    }

    /**
     * Validates the form and sends the update. A failing check shows a toast and returns before
     * any request is sent, so only the first bad field is reported. Checks run in this order:
     * seat, form, level, year, colour, price, configuration, plate, registration date, lease type,
     * bus fields, second plate, outsourcing fields, pictures.
     */
    private fun updateCarInfo() {
        // 参数
        var carDetailReq = ReqUpdateCar.CarDetailBean();
        var carServiceRecordReq = ReqUpdateCar.CarServiceRecordBean();
        var carRentDefaultReq = ReqUpdateCar.CarRentDefaultBean();
        var carDriverRelReq = ReqUpdateCar.CarDriverRelBean();
        var carDetail: CarInfoVO.CarDetailBean = mBean!!.carDetail
        // Only the car id is taken from mBean; every other value comes from the form and the
        // shared selections.
        carDetailReq.carId = "" + carDetail.carId.toString()

        if (mRequstSeatParame.startSeat.isNullOrEmpty()) {
            ToastUtils.show("请选择座位数")
            return
        }
        carDetailReq.seat = mRequstSeatParame.startSeat

        if (mRequstSeatParame.carfromResults.isNullOrEmpty()) {
            ToastUtils.show("请选择车型");
            return;
        }
        // Only the first selected entry is sent; for example forms ["12","15"] send "12". The same
        // applies to level and series below.
        var carFormIds: MutableList<String> = java.util.ArrayList()
        for (barBean in mRequstSeatParame.carfromResults) {
            carFormIds.add(barBean.valueId);
        }
        carDetailReq.carFormId = carFormIds[0]


        ///车辆等级ID
        if (mRequstSeatParame.carLeverResults.isNullOrEmpty()) {
            ToastUtils.show("请选择车辆级别");
            return;
        }
        var carLevelIds: MutableList<String> = java.util.ArrayList()
        for (barBean in mRequstSeatParame.carLeverResults) {
            carLevelIds.add(barBean.valueId);
        }
        carDetailReq.carLevelId = carLevelIds[0]

        if (mRequstSeatParame.carLeverResults.isNullOrEmpty()) {
            ToastUtils.show("请选择车辆级别");
            return;
        }
        var carseriesId: MutableList<String> = java.util.ArrayList()
        for (barBean in mRequstSeatParame.carBrandResults) {
            carseriesId.add(barBean.valueId);
        }
        carDetailReq.seriesId = carseriesId[0]

        // 1 for an own car and 2 for an outsourced one, as set by the radio listeners.
        carDetailReq.carOwner = carOwner;

        //汽车年份
        val carYear = mBinding.carType.text.toString()
        if (TextUtils.isEmpty(carYear)) {
            ToastUtils.show("请选择汽车年份")
            return
        }
        carDetailReq.carYear = carYear

        //车身颜色
        val colorStr = mBinding.carColor.text?.toString() ?: ""
        if (TextUtils.isEmpty(colorStr)) {
            ToastUtils.show(R.string.req_car_color)
            return
        }
        // The car_color table exists only after getItemDescArray has run for car_color, which
        // onClick_carColor does on its first use; without the table, colorId is left unset.
        var mCarColorMap = cacheDictMap["car_color"]
        if (mCarColorMap != null) {
            carDetailReq.colorId = mCarColorMap[colorStr]
        }

        val purchasePrice = mBinding.purchasePriceEt.text.toString()
        if (TextUtils.isEmpty(purchasePrice)) {
            ToastUtils.show("请输入购置价格")
            return
        }
        carDetailReq.price = purchasePrice

        if (carTempRelList.isNullOrEmpty()) {
            ToastUtils.show("请选择配置项")
            return;
        }

        //配置项
        var carTempRelList: MutableList<ReqAddCar.CarTempRelList> = mutableListOf();
        for (carTempId in this.carTempRelList) {
            var carTempRel = ReqAddCar.CarTempRelList();
            carTempRel.itemId = carTempId;
            carTempRel.tempId = dictId_1.toString()
            carTempRelList.add(carTempRel);
        }


        // Upper-cased before the RegularUtils.isCarnumberNO check, however the text was entered.
        var carPlate: String = mBinding.carPlate.text.toString().toUpperCase()
        if (TextUtils.isEmpty(carPlate)) {
            ToastUtils.show(R.string.req_car_plate)
            return
        }
        if (!RegularUtils.isCarnumberNO(carPlate)) {
            ToastUtils.show("请输入正确的车牌号")
            return
        }
        carDetailReq.carLicense = carPlate

        val carRegisteredDate = mBinding.carRegisteredDate.text.toString()
        if (TextUtils.isEmpty(carRegisteredDate)) {
            ToastUtils.show(R.string.req_car_registered_date)
            return
        }
        carDetailReq.licenseTime = carRegisteredDate

        // driverId is read from the driverName tag only when a name is shown; the tag is set from
        // the saved driver or from the 30003 staff result.
        if (!TextUtils.isEmpty(mBinding.driverName.text.toString())) {
            carDriverRelReq.driverId = mBinding.driverName.tag.toString()
        }
        // Service, insurance, annual review and mileage are optional and are sent as typed, even
        // when empty.
        carServiceRecordReq.repairTime = mBinding.serviceTime.text.toString()
        carServiceRecordReq.safeEndTime = mBinding.insuranceTime.text.toString()
        carServiceRecordReq!!.nextReviewTime = mBinding.annualVerificationTime.text.toString()
        carServiceRecordReq!!.kilometers = mBinding.mileage.text.toString()
        val leaseType = mBinding.leaseType.text.toString()
        if (TextUtils.isEmpty(leaseType)) {
            ToastUtil.showShort(R.string.req_leasee_type)
            return
        }
        carDetailReq.isRegularBus = isRegularBus
        var reg: ReqAddCar.RegularBusDefaultMode? = null;
        // RegularBusDefaultMode is built only when the flag is 1. Start time, end time and start
        // address are mandatory, the distance field is optional, and the adcode and coordinates
        // come from the last saved or picked address.
        if (isRegularBus == 1) {
//            固定班线发车时间
            carDetailReq.isRegularBus = isRegularBus
            reg = ReqAddCar.RegularBusDefaultMode()
            val startTime = mBinding.leaseTypeBusStart.text.toString()
            if (TextUtils.isEmpty(startTime)) {
                ToastUtil.showShort(R.string.req_bus_rental_start_time)
                return
            }
            reg.tdStartTime = startTime
            val endTime = mBinding.leaseTypeBusEnd.text.toString()
            if (TextUtils.isEmpty(endTime)) {
                ToastUtil.showShort(R.string.req_bus_rental_end_time)
                return
            }
            reg.tdEndTime = endTime
//            套餐公里数
            reg.maxKilo = findViewById<EditText>(R.id.maxKilo_et).text.toString()
            //            出发地Ad码加地址
            val addr = findViewById<TextView>(R.id.startAddrAdCode_tv).text.toString()
            if (TextUtils.isEmpty(addr)) {
                ToastUtil.showShort("请输入套单出发地");
                return;
            }
            reg.startAddr = addr;
            reg.startAddrAdCode = start_mAdCode;
            reg.startLatitude = start_latitude;
            reg.startLongitude = start_longitude;
        }

        // The double-plate choice lives in the container's tag as "1" or "0". With "1" the second
        // plate must pass RegexUtils.isGDCarnumberNO, and the tag string itself is sent as
        // is2license.
        val isDoubleCarPlates = mBinding.blockDoubleCarPlateContainer.tag.toString()
        if ("1" == isDoubleCarPlates) {
            val secondCarPlate = mBinding.secondCarPlate.text.toString()
            if (!RegexUtils.isGDCarnumberNO(secondCarPlate)) {
                ToastUtil.showShort(R.string.req_second_car_plate)
                return
            } else {
                carDetailReq.yzLicense = secondCarPlate
            }
        }
        carDetailReq.is2license = (isDoubleCarPlates)

        //代租方信息
        var carOutRentalInfoReq: ReqAddCar.CarOutRentalInfo? = null;
        // An outsourced car needs an owner name and a phone that passes RegexUtils.isPhoneNumber.
        // It also needs a start date, a fee and a rental period that is not empty and does not
        // start with "0": "0" and "06" fail, "6" passes.
        if (carOwner == 2) {
            carOutRentalInfoReq = ReqAddCar.CarOutRentalInfo()

            val carOwnerName = mBinding.carOwnerName.text.toString()
            if (TextUtils.isEmpty(carOwnerName)) {
                ToastUtil.showShort(R.string.req_car_owner_name)
                return
            }
            carOutRentalInfoReq.ownerName = carOwnerName


            val contactPhone2 = mBinding.contactPhone2.text.toString()
            if (contactPhone2.isEmpty()) {
                ToastUtils.show("请输入联系方式")
                return

            } else {
                if (!RegexUtils.isPhoneNumber(contactPhone2)) {
                    ToastUtils.show("请输入联系方式")
                    return;
                }
            }
            carOutRentalInfoReq.ownerTel = contactPhone2;
            val startTime = mBinding.startTime.text.toString()
            if (TextUtils.isEmpty(startTime)) {
                ToastUtils.show(R.string.req_start_time)
                return
            }
            carOutRentalInfoReq.startDate = startTime
            val rentalTime = mBinding.rentalTime.text.toString()
            if (TextUtils.isEmpty(rentalTime) || rentalTime.startsWith("0")) {
                ToastUtils.show("请输入租期")
                return
            }
            carOutRentalInfoReq.rentPeriod = rentalTime

            val rentalCost = mBinding.rentalCost.text.toString()
            if (rentalCost.isEmpty()) {
                ToastUtils.show("请输入租赁费用")
                return
            }
            carOutRentalInfoReq.rentFee = rentalCost

        }


        // Pictures are checked last, so other errors are reported first; at least one picture id
        // is required.
        if (fileIds.isNullOrEmpty()) {
            ToastUtils.show("至少添加一张车辆图片");
            return;
        }
        carDetailReq.carImgList = fileIds
        var updateCarRequst = ReqUpdateCar(carDetailReq, carServiceRecordReq, carRentDefaultReq, carDriverRelReq);
        updateCarRequst.setCarOutRentalInfo(carOutRentalInfoReq)
        updateCarRequst.setCarTempRelList(carTempRelList)
        if (reg != null) {
            updateCarRequst.regularBusDefaultMode = reg
        }
        //观察者开始监听
        val viewModel = ViewModelProviders.of(this).get(MyViewModel::class.java)
        LogUtil.i(GsonUtil.toJson(updateCarRequst))
        viewModel.updateCar(this, updateCarRequst).observe(this) {
            if (it!!.isError) {
                MyDialogUtil.createMessageDialog(this, it.message).show()
            } else {
                // Both refresh broadcasts are sent before finish, so the car list and detail
                // screens are told the car changed.
                sendBroadcast(Intent(CarListActivity.Action_Refresh))
                sendBroadcast(Intent(CarDetailActivity.Action_Refresh))

                ToastUtils.show(R.string.edit_success)
                finish()
            }
        }
    }

    /**
     * Handles child-activity results: 30002 for the brand, 30003 for the driver, and the address
     * search. The brand and driver branches need both the request code and the matching result
     * code. The last branch tests only the result code, so any other request returning 30004 is
     * treated as an address. data is dereferenced with !!.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 30002) {
            if (resultCode == 30002) {
                val mSeriesName = data!!.getStringExtra("mSeriesName")
                val mSeriesId = data!!.getStringExtra("mSeriesId")
                mBinding.brandCar.setText(mSeriesName)
                mBinding.brandCar.tag = mSeriesId
            }
        } else if (requestCode == 30003) {
            if (resultCode == 30003) {
                // A chosen driver reveals the phone row and fills the name, the id tag and the
                // phone.
                mBinding.blockContactPhone.visibility = View.VISIBLE
                data!!.getStringExtra("cardId")
                var driverId = data!!.getStringExtra("driverId")
                var userName = data!!.getStringExtra("userName")
                var phoneNumber = data!!.getStringExtra("phoneNumber")
                mBinding!!.driverName?.text = userName
                mBinding!!.driverName?.tag = driverId
                mBinding!!.contactPhone?.setText(phoneNumber)
            }
        } else if (resultCode == 30004) {
            var addr = data!!.getStringExtra("address");
            findViewById<TextView>(R.id.startAddrAdCode_tv).setText(addr);
            start_mAdCode = data!!.getStringExtra("adcode");
            start_latitude = data!!.getStringExtra("latitude");
            start_longitude = data!!.getStringExtra("longitude");
        }
    }

    /**
     * Opens the brand picker with type 2; its 30002 result sets brandCar's text and tag.
     */
    fun onClick_carBrand(view: View?) {
        val intent = Intent(this, CarBrandActivity::class.java)
        intent.putExtra("type", 2)
        startActivityForResult(intent, 30002)
    }

    /**
     * 数组对象
     */
    fun getItemDescArray(groupVoList: List<DictGroupVo>?, dicttype: String): Array<String>? {
        // Returns null for a null or empty list. Otherwise it builds the display array in list
        // order and stores a dictValue -> dictId table under dicttype in cacheDictMap, replacing
        // any earlier table for that type. If two entries share a display value, the later id
        // wins. requireNoNulls throws if any dictValue is null.
        if (groupVoList != null && !groupVoList.isEmpty()) {
            var cacheMap: HashMap<String, String> = HashMap()
            var desc = arrayOfNulls<String>(groupVoList.size)
            val size = groupVoList.size
            for (i in 0 until size) {
                var dictValue = groupVoList.get(i)!!.dictValue
                var id = groupVoList.get(i)!!.dictId
                desc[i] = dictValue;
                cacheMap.put(dictValue, id);
            }
            cacheDictMap.put(dicttype, cacheMap);
            return desc.requireNoNulls()
        }
        return null
    }

    /**
     * Builds the model picker once from the cached equipment_data. When that list is null or
     * empty, getItemDescArray returns null and the method returns, so the next click tries again.
     */
    fun onClick_carModel(view: View?) {
        val mCarModelList = Hawk.get<MutableList<DictGroupVo>>("equipment_data")

        if (mCarModelTypePicker == null) {
            val spinnerArray = getItemDescArray(mCarModelList, "equipment_data") ?: return
            mCarModelTypePicker = CarModelPicker(this, mCarModelList, spinnerArray, this, spinnerArray)
            (mCarModelTypePicker!!.contentView.findViewById<View>(R.id.title) as TextView).setText("请选择车型")
        }
        mCarModelTypePicker!!.show()
    }

    /**
     * Fetches configuration items for a template by posting tempId and a fixed groupId as JSON. A
     * non-empty body replaces the contents of itemTypeVoList, which carConfigPopu reads. An empty
     * body leaves the list unchanged, and errors are ignored.
     */
    private fun getConfig(tempId: String) {
        val carTypeModel: MutableMap<String, String> = HashMap()
        carTypeModel["tempId"] = tempId
        carTypeModel["groupId"] = "9"
        val json = GsonUtil.toJson(carTypeModel)
        OkgoNet.instance.post(API.queryItemTempList, json, object : HoCallback<List<ItemTypeVo>>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<List<ItemTypeVo>>) {
                if (CollectionUtils.checkNull(response.body)) {
                    itemTypeVoList.clear()
                    itemTypeVoList.addAll(response.body!!)
                }
            }

            override fun onErrorResponse(err: String) {}
        })
    }

    /**
     * Opens the popup only after getConfig has loaded items; before that the click does nothing.
     */
    fun onClickCarConfig(v: View?) {
        if (CollectionUtils.checkNull(itemTypeVoList)) {

            XPopup.Builder(this)
                .popupPosition(PopupPosition.Bottom)
                .hasStatusBarShadow(true) //下移动状态栏高度 默认会移动,影响视觉效果
                .enableDrag(true)
                .dismissOnBackPressed(true)
                .asCustom(carConfigPopu)
                .show()
        }
    }

    /**
     * Seat picker, built once from the cached carSeatList and shown only when that list is
     * non-empty.
     */
    fun onClick_seating(v: View?) {


        val mCarSeatList = Hawk.get<MutableList<DictGroupVo>>("carSeatList")

        if(mSeatingPicker == null) {
            val spinnerArray = getItemDescArray(mCarSeatList, "carSeatList") ?: return
            mSeatingPicker = SeatingPicker(this, spinnerArray, this, spinnerArray)
            (mSeatingPicker!!.contentView.findViewById<View>(R.id.title) as TextView).setText(R.string.req_seating)
        }
        if(mCarSeatList.isNullOrEmpty())
        {
            return
        }
        mSeatingPicker!!.show()
    }

    /**
     * Colour picker. Building it also caches the car_color table that updateCarInfo needs to map
     * the colour text to an id.
     */
    fun onClick_carColor(v: View?) {

        val mCarColorList = Hawk.get<MutableList<DictGroupVo>>("car_color")

        if(mCarColorPicker == null) {
            val spinnerArray = getItemDescArray(mCarColorList, "car_color") ?: return
            mCarColorPicker = CarColorPicker(this, spinnerArray, this, spinnerArray)
            (mCarColorPicker!!.contentView.findViewById<View>(R.id.title) as TextView).setText(R.string.req_car_color)
        }
        if(mCarColorList.isNullOrEmpty())
        {
            return
        }
        mCarColorPicker!!.show()
    }


    /**
     * Year picker. timeType is set to 2 and the picker starts from the current time, formatted as
     * yyyy-MM-dd HH:mm, before it is shown.
     */
    fun onClick_carType(v: View?) {
        val context = this
        val mDatePickerUtils = DatePickerUtils(this, object : DatePickerUtils.CallBack {
            override fun call(time: String) {
                mBinding.carType.setText(time)
            }
        })
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
        var date = Date()
        mDatePickerUtils.timeType = 2
        mDatePickerUtils.initDatePicker(context, sdf.format(date))

        mDatePickerUtils.showNow()

    }

    /**
     * 车辆级别
     */
    var queryDictCarGroupMap = HashMap<Int, DictGroupVo2>();

    /**
     * 当前选择entry
     */
    var dictId_dictValue_1: String = "";
    /**
     * Picker data at equal indexes belongs together: one[i] is a group's label, oneIds[i] its id
     * and two[i] its sub-item labels.
     */
    var dictId_dictValue_2: String = "";
    private val one: MutableList<String> = ArrayList()
    val oneIds: MutableList<Int> = ArrayList()
    private val two: MutableList<List<String>> = ArrayList()
    /**
     * Rebuilds the two-level picker data from the cached queryDictCarGroup. Each group adds its
     * value and id to the first level and its sub-item values to the second. A group without
     * sub-items still adds an empty list, which keeps the indexes aligned. Null or empty cached
     * data leaves the lists as they were.
     */
    private fun initCustomOptionPickerData() {
        var queryDictCarGroupList: MutableList<DictGroupVo2>? = Hawk.get("queryDictCarGroup")
        if (!queryDictCarGroupList.isNullOrEmpty()) {
            one.clear()
            oneIds.clear()
            two.clear()

            queryDictCarGroupMap.clear()
            for (dictGroupVo2 in queryDictCarGroupList) {
                queryDictCarGroupMap.put(dictGroupVo2.dictId, dictGroupVo2)
                one.add(dictGroupVo2.dictValue)
                oneIds.add(dictGroupVo2.dictId)

                //   车容要求
                val options2Items01: MutableList<String> = java.util.ArrayList()

                if (!dictGroupVo2.subDictItems.isNullOrEmpty()) {
                    for (subdictValue in dictGroupVo2.subDictItems) {
                        options2Items01.add(subdictValue.dictValue)
                    }
                }
                two.add(options2Items01)
            }
        }
    }

    var pvCustomOptions: OptionsPickerView<String>? = null

    /**
     * Builds the two-level options picker. Submit calls returnData, which reports the selection to
     * CustomOptionsSelectListener, and then dismisses; cancel only dismisses. Five rows are
     * visible, with double line spacing.
     */
    private fun initCustomOptionPicker() { //条件选择器初始化，自定义布局
        pvCustomOptions = OptionsPickerBuilder(
            this,
            CustomOptionsSelectListener(this)
        )
            .setLayoutRes(
                R.layout.pickerview_custom_options
            ) { v ->
                val tvSubmit = v.findViewById<View>(R.id.tv_submit) as TextView
                val ivCancel = v.findViewById<View>(R.id.iv_cancel) as TextView
                tvSubmit.setOnClickListener { view: View? ->
                    pvCustomOptions!!.returnData()
                    pvCustomOptions!!.dismiss()
                }
                ivCancel.setOnClickListener { view: View? -> pvCustomOptions!!.dismiss() }
            }
            .setOutSideCancelable(true)
            .setTextColorCenter(Color.parseColor("#1E80EF"))
            .setTextColorOut(Color.parseColor("#AAAAAA"))
            .setItemVisibleCount(5) //可见条目数
            .setLineSpacingMultiplier(2.0f)
            .build()
        pvCustomOptions!!.setPicker(one, two) //二级选择器
    }

    /**
     * Shows the options picker for the clicked view; pvCustomOptions is built in onCreate.
     */
    fun onClick_carLevel(v: View?) {

        pvCustomOptions!!.show(v)

    }

    fun onClick_carRegisteredDate(v: View?) {
        val mDatePickerUtils = DatePickerUtils(this, object : DatePickerUtils.CallBack {
            override fun call(time: String) {
                mBinding.carRegisteredDate.setText(time)
            }
        })
        mDatePickerUtils.showNow()
    }

    fun onClick_serviceTime(v: View?) {
        val mDatePickerUtils = DatePickerUtils(this, object : DatePickerUtils.CallBack {
            override fun call(time: String) {
                mBinding.serviceTime.setText(time)
            }
        })
        mDatePickerUtils.showNow()
    }

    fun onClick_insuranceTime(v: View?) {
        val mDatePickerUtils = DatePickerUtils(this, object : DatePickerUtils.CallBack {
            override fun call(time: String) {
                mBinding.insuranceTime.setText(time)
            }
        })
        mDatePickerUtils.showNow()
    }

    /**
     * Toggles the extra-fields block and swaps the arrow icon to match its new state.
     */
    fun onClick_more(v: View?) {

        if (mBinding.blockMore.getVisibility() == View.VISIBLE) {
            mBinding.blockMore.setVisibility(View.GONE)
            mBinding.icMore.setImageResource(R.drawable.ic_arrow_top)
        } else {
            mBinding.blockMore.setVisibility(View.VISIBLE)
            mBinding.icMore.setImageResource(R.drawable.ic_arrow_bottom)

        }
    }
    /**
     * 初始化租赁类型
     */
    private fun initCarRentType() {
        // Only fills cacheDictMap; the returned array is not used here.
        var mCarRentList: MutableList<DictGroupVo>? = Hawk.get<MutableList<DictGroupVo>>("car_rent_type")
        getItemDescArray(mCarRentList, "car_rent_type")
    }


    /**
     * Lease-type picker built once from car_rent_type; with no cached types, the click returns
     * early.
     */
    fun onClick_leaseType(v: View?) {

        val mCarLeaseList = Hawk.get<MutableList<DictGroupVo>>("car_rent_type")

        if(mLeaseTypePicker == null) {
            val spinnerArray = getItemDescArray(mCarLeaseList, "car_rent_type") ?: return
            mLeaseTypePicker = LeaseTypePicker(this, spinnerArray, this, spinnerArray)
            (mLeaseTypePicker!!.contentView.findViewById<View>(R.id.title) as TextView).setText(R.string.req_leasee_type)
        }

        mLeaseTypePicker!!.show()
    }

    /*车辆归属 (activity_add_car 的 zWCar_et)*/
    fun onClick_carOWNType(v: View?) {
        // Creates a new two-option picker on each click. The chosen index calls performClick on
        // the matching radio, so that radio's listener updates carOwner and the owner block just
        // as a direct tap would.
        object : XPicker(this, arrayOf("自有车辆", "外调车辆")) {
            override fun onSelected(selected: String, index: Int) {
                mBinding.zWCarEt.setText(selected)
                findViewById<View>(if (index == 0) R.id.own_car_rb else R.id.out_car_rb).performClick()
            }
        }.show()
    }

    fun onClick_annualVerificationTime(v: View?) {
        val mDatePickerUtils = DatePickerUtils(this, object : DatePickerUtils.CallBack {
            override fun call(time: String) {
                mBinding.annualVerificationTime.setText(time)
            }
        })
        mDatePickerUtils.showNow()
    }

    /**
     * True only for the is_double_car_plate view; any other view passes false.
     */
    fun onClick_isDoubleCarPlate(v: View) {
        updateIsDoubleCarPlate(v.id == R.id.is_double_car_plate)
    }

    /**
     * 是否为两证合一
     */
    private fun updateIsDoubleCarPlate(issDoubleCarPlate: Boolean) {
        // Besides setting the icons, stores the choice on the container tag that updateCarInfo
        // reads and shows or hides the second-plate row.
        var drawable: Drawable? = resources.getDrawable(R.mipmap.ic_select_check)
        drawable!!.setBounds(
            0,
            0,
            ScreenUtil.dp2px(this, 18f),
            ScreenUtil.dp2px(this, 18f)
        )

        var drawableno: Drawable? = resources.getDrawable(R.drawable.ic_checkbox_3)
        drawableno!!.setBounds(
            0,
            0,
            ScreenUtil.dp2px(this, 18f),
            ScreenUtil.dp2px(this, 18f)
        )

        if (issDoubleCarPlate) {
            mBinding.isDoubleCarPlate.setCompoundDrawables(drawable, null, null, null)
            mBinding.notDoubleCarPlate.setCompoundDrawables(drawableno, null, null, null)
            mBinding.blockDoubleCarPlateContainer.tag = "1"
            mBinding.blockSecondCarPlate.visibility = View.VISIBLE
        } else {
            mBinding.isDoubleCarPlate.setCompoundDrawables(drawableno, null, null, null)
            mBinding.notDoubleCarPlate.setCompoundDrawables(drawable, null, null, null)
            mBinding.blockDoubleCarPlateContainer.tag = "0"
            mBinding.blockSecondCarPlate.visibility = View.GONE
        }
    }

    /**
     * 选择驾驶员
     */
    fun onClick_driverName(v: View?) {
        // Opens the staff list with type 2 and request code 30003; the result fills the driver
        // name, id and phone.
        val intent = Intent(this, StaffListActivity2::class.java)
        intent.putExtra("type", 2)
        startActivityForResult(intent, 30003)
    }

    fun onClick_contacts(v: View?) {

    }

    /**
     * Long-rent end date picker, writing into leaseTypeLongEnd.
     */
    fun onClick_longEndTime(v: View?) {
        val mDatePickerUtils = DatePickerUtils(this, object : DatePickerUtils.CallBack {
            override fun call(time: String) {
                mBinding.leaseTypeLongEnd.setText(time)
            }
        })
        mDatePickerUtils.showNow()
    }

    fun onClick_longStartTime(v: View?) {
        val mDatePickerUtils = DatePickerUtils(this, object : DatePickerUtils.CallBack {
            override fun call(time: String) {
                mBinding.leaseTypeLongStart.setText(time)
            }
        })
        mDatePickerUtils.showNow()
    }

    /**
     * Bus times set timeType 1 on the picker before showing it, unlike the plain date pickers.
     */
    fun onClick_busEndTime(v: View?) {
        val mDatePickerUtils = DatePickerUtils(this, object : DatePickerUtils.CallBack {
            override fun call(time: String) {
                mBinding.leaseTypeBusEnd.setText(time)
            }
        })
        mDatePickerUtils.timeType = 1
        mDatePickerUtils.showNow()
    }

    /**
     * Start counterpart of onClick_busEndTime; updateCarInfo requires this value when isRegularBus
     * is 1.
     */
    fun onClick_busStartTime(v: View?) {
        val mDatePickerUtils = DatePickerUtils(this, object : DatePickerUtils.CallBack {
            override fun call(time: String) {
                mBinding.leaseTypeBusStart.setText(time)
            }
        })
        mDatePickerUtils.timeType = 1
        mDatePickerUtils.showNow()
    }
}
