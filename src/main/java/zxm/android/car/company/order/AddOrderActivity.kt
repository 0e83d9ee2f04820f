/*
 * Creates a car-rental order, or shows an existing one read-only and lets it be edited, then
 * submits it to the add or update endpoint. Start-up reads the intent extras, builds the use-way
 * list and the seat, level and car-group pickers from Hawk-cached dictionaries, and wires the
 * click handlers. A non-empty orderId switches to detail mode: details come from mDetailsImpl and
 * upadteRnetFeeDetails pushes them into the form. Otherwise the fee template is fetched and the
 * defaults applied. The mUseWay string decides the address titles, the calculation-mode row, the
 * price unit and the request builder. Fee templates live in the shared FeeTemplateRequst maps
 * under key 1 and are cleared in onDestroy.
 */
package zxm.android.car.company.order

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.gyf.barlibrary.ImmersionBar
import com.hjq.toast.ToastUtils
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.orhanobut.hawk.Hawk
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTime

import rx_activity_result2.Result
import rx_activity_result2.RxActivityResult

import zxm.android.car.R
import zxm.android.car.base.BaseActivity
import zxm.android.car.company.affordcar.vo.AddOrderVo
import zxm.android.car.company.car.DictGroupVo
import zxm.android.car.company.car.DictGroupVo2
import zxm.android.car.company.cardispatch.FeeTemplateRequst
import zxm.android.car.company.cardispatch.vo.FeeTemplateVo
import zxm.android.car.company.client.AddClientVo
import zxm.android.car.company.client.CustomerListActivity
import zxm.android.car.company.home.Num
import zxm.android.car.company.map.PoiKeywordSearchActivity
import zxm.android.car.company.order.adapter.UseCarAdapter
import zxm.android.car.company.order.bus.AddBusOrderActivity
import zxm.android.car.company.order.dto.AddOrderDto
import zxm.android.car.company.order.dto.UpdateOrderStateDto
import zxm.android.car.company.order.impl.CreateOrderInfoDto
import zxm.android.car.company.order.impl.CreateOrderInfoDtoImpl
import zxm.android.car.company.order.impl.EditorOrderUI
import zxm.android.car.company.order.impl.OrderDetailsImpl
import zxm.android.car.company.order.task.AddOrderTaskActivity
import zxm.android.car.company.order.vo.OrderEvent
import zxm.android.car.company.order.vo.RequstSeatParame
import zxm.android.car.company.order.vo.SelectSeatResultModel
import zxm.android.car.company.peerorder.PeerOrderListActivity
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.databinding.ActivityAddOrderBinding
import zxm.android.car.util.AndroidBug5497Workaround
import zxm.android.car.util.CollectionUtils
import zxm.android.car.util.MyDateUtil
import zxm.android.car.util.RegexUtils
import zxm.android.car.util.gone
import zxm.android.car.util.invisible
import zxm.android.car.util.visible
import zxm.android.car.view.ScEditText
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil
import zxm.util.ToastUtil
import zxm.view.CustomDrawableSizeRadioButton
import zxm.view.picker.XPicker

/**
 * 创建订单
 */
class AddOrderActivity : BaseActivity() {

    /**
     * Set in initViews and read with !! everywhere, so initViews must run before any listener or
     * callback touches it.
     */
    var mBinding: ActivityAddOrderBinding? = null

    /**
     * Each read builds a new RxPermissions for this activity; no instance is kept between reads.
     */
    val rxPermissions: RxPermissions
        get() = RxPermissions(this)
    /**
     * Read from the intent in onCreate. In detail mode, isPeeOrder 1 with isPeeOrderStatus 2 makes
     * the edit and delete buttons invisible.
     */
    var isPeeOrder = 0
    var isPeeOrderStatus = 0
    /**
     * Read from the intent in initViews; the value 3 hides the delete button in detail mode.
     */
    var orderState = 0
    /**
     * Read from the intent in onCreate. 111 hides the delete and edit buttons for a new order
     * (chang202147). 2 makes a successful submit hand the new id back through postEvent instead of
     * refreshing the list.
     */
    var from = 0
    var lastDay = 0
    /**
     * Copied into the update request as orderType only when greater than zero.
     */
    var mOrderType = 0
    /**
     * Read from the intent in initViews; zero or less hides the task-details button after each
     * edit/cancel toggle.
     */
    var taskCount = 0
    /**
     * Taken from the loaded details' priceType in upadteRnetFeeDetails.
     */
    var mPriceType = 0
    /**
     * Created in initViews; shown when the submit request starts and dismissed when it finishes.
     */
    private var mLoadingDialog: Dialog? = null
    private var mSeatingPicker: XPicker? = null
    var adapter: UseCarAdapter? = null
    /**
     * Read from the intent. 898 preselects the second use-way entry, limits which ways can be
     * tapped, runs Num.verdictTime on the start time before submitting, and opens the task screen
     * after a successful submit.
     */
    var shunCar = 0
    /**
     * Built in initViews as CreateOrderInfoDtoImpl and used with !!, so it must exist before any
     * item tap or submit.
     */
    var createOrderInfoDto: CreateOrderInfoDto? = null
    /**
     * The dictId of the selected use way, kept as a string and compared against "1", "2", "3" and
     * "4".
     */
    var mUseWay= ""
    var carPickType= ""
    var type: Int = 0
    /**
     * Empty or null means a new order; any other value means detail/edit mode. initViews replaces
     * the default with the intent extra, which is null when the extra is absent.
     */
    var orderId: String? = ""
    var oldTime = ""
    val dictGroupVosMap: MutableMap<String, DictGroupVo> = HashMap()
    val mOwncarsMap: MutableMap<String, DictGroupVo> = HashMap()
    val mEditorOrderUIU = EditorOrderUI(this)
    /** 治理订单详情 */
    val mDetailsImpl = OrderDetailsImpl()
    var allItemName: String? = ""
    /**
     * Maps a dictionary type to a map from display value to dictId. initMap clears it before
     * refilling, and getItemDescArray adds to it.
     */
    var cacheDictMap = HashMap<String, HashMap<String, String>>()
    val `DATE_PICKER_$_PATTERN` = "yyyy-MM-dd HH:mm"
    /**
     * Parses the use-car time in the rent-time watcher so a month count can be added to it; same
     * pattern as the constant above.
     */
    val df = SimpleDateFormat("yyyy-MM-dd HH:mm")
    /**
     * Day count produced by calculateDay and sent as timePeriod. It stays "" until both times have
     * been set.
     */
    var mTimePeriod = ""
    /**
     * 1 when lectricDoor_y is checked, otherwise 2. 1 gives the send/pick address labels and hides
     * the long-time row; 2 requires maxTime on submit.
     */
    var mDriveServiceType = 1
    /**座位数的集合*/
    val seatList: MutableList<String> = ArrayList()
    /**车辆级别数的集合*/
    val carlevelList: MutableList<String> = ArrayList()
    /**
     * Both this and mEndTime must be non-empty for calculateDay to compute anything.
     */
    var mStartTime: String? = null
    var mEndTime: String? = null

    /**
     * Extras are read before initViews because initViews uses shunCar to pick the default use way.
     * Registering with EventBus is what lets onMoonEvent fire; onDestroy unregisters.
     */
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shunCar = intent.getIntExtra("shunCar", 0)
        from = intent.getIntExtra("from", 0)
        isPeeOrder = intent.getIntExtra("isPeeOrder", 0)
        isPeeOrderStatus = intent.getIntExtra("isPeeOrderStatus", 0)
        EventBus.getDefault().register(this)
        initViews()
        setcalculateTypeChangeListener()
        val lists = Hawk.get<List<DictGroupVo>>("use_car_type")
        // With shunCar 898 and at least two cached entries, index 1 is forced again as the only
        // selection. Address titles, cost items and calculation mode are then refreshed for it.
        // This is needed because initViews calls isShow("1") after choosing the default way.
        if (shunCar == 898) {
            if (lists != null && lists.isNotEmpty() && lists.size > 1 && null != adapter) {
                val id = lists[1].dictId
                val value = lists[1].dictValue
                adapter?.selectMap?.clear()
                adapter!!.selectMap[id] = value
                adapter!!.notifyDataSetChanged()
                createOrderInfoDto!!.isShow(id)
                setAddressTitle()
                // Limit-kilo is reset to off before the cost list is rebuilt for the new way.
                mEditorOrderUIU.mIsLimitKilo = 0
                mEditorOrderUIU.addCostListItemView()
                calculateType()
            }
        }


    }

    /**
     * 设置 计算方式 改变事件监听
     */
    fun setcalculateTypeChangeListener() {
        // The listener is detached and reattached by upadteRnetFeeDetails, so that setting the
        // radios from loaded details does not fire calculateType.
        findViewById<RadioGroup>(R.id.calculateType_rg).setOnCheckedChangeListener(object :
            RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                if (findViewById<RadioButton>(R.id.calculateType_rb_y).isChecked) {
                    findViewById<RadioButton>(R.id.calculateType_rb_y).isChecked = true
                }
                if (findViewById<RadioButton>(R.id.calculateType_rb_n).isChecked) {
                    findViewById<RadioButton>(R.id.calculateType_rb_n).isChecked = true
                }
                // Every change reruns calculateType, which reads calculateType_rb_y to choose
                // between the per-day fare-only template and the total price with all items
                // selected.
                calculateType()
            }
        })
    }

    /**
     * Holds the group id from the car-group picker. The *_2 fields hold the sub-item; 0 and ""
     * mean the chosen group has no sub items.
     */
    var dictId_1 = 0
    var dictId_2 = 0
    var dictId_dictValue_1 = ""
    var dictId_dictValue_2 = ""
    /**
     * 获取 费用计算方式 再设置
     */
    fun doCostTempData(taskId: String = "") {
        // Template type 1 is the only kind this screen reads back: dataMap[1] and allSelectMap[1].
        // The taskId argument is passed on as the order id.
        doTempTypeData(1, taskId)
    }

    /**
     * The orderId parameter shadows the field of the same name, so every check inside this method
     * sees the argument. The request body is {"tempType": n}, plus "orderId" only when the
     * argument is non-empty.
     */
    fun doTempTypeData(tempType: Int, orderId: String = "") {
        val map = HashMap<String, Any>()
        map["tempType"] = tempType
        if (!TextUtils.isEmpty(orderId)) {
            map["orderId"] = orderId
        }
        val json = GsonUtil.toJson(map)

        // Failures are ignored: dataMap keeps whatever it held, and no UI is updated.
        OkgoNet.getInstance().post(API.queryFeeTemplate, json, object : HoCallback<List<FeeTemplateVo>>() {
            override fun onErrorResponse(err: String) {

            }

            public override fun handleSuccess(json: String, response: HoBaseResponse<List<FeeTemplateVo>>) {

                // A null body leaves dataMap and the form untouched.
                if (response.body == null) return
                // Stored under the template type, so calculateType and setDefuFeeTemplate can find
                // it as dataMap[1].
                FeeTemplateRequst.dataMap.put(tempType, response.body as MutableList<FeeTemplateVo>)

                mEditorOrderUIU.addCostListItemView()
                // 如果是从任务进来的,就按照订单原有的包含费用项显示

                if (orderId.isEmpty()) {

                    defuletPeiDrive()
                    calculateType()

                }
                // For a new order this call does nothing, because it returns early when the field
                // orderId is empty.
                upadteRnetFeeDetails()
            }
        })
    }

    /**
     * Copies the loaded order into the form. It does nothing unless the field orderId is non-empty
     * and mDetailsImpl.orderDetailsVo is already set, so calling it before details arrive is
     * harmless.
     */
    private fun upadteRnetFeeDetails() {
        if (!orderId.isNullOrEmpty()) {
            if (mDetailsImpl.orderDetailsVo != null) {
                val details = mDetailsImpl.orderDetailsVo
                if (null != details) {
                    mPriceType = details.priceType.toInt()
                    mEditorOrderUIU.mIsLimitKilo = details.isLimitKilo.toInt()
                    mEditorOrderUIU.mMaxKilo = details.maxKilo
                    mEditorOrderUIU.upadteUi(mDetailsImpl.orderDetailsVo!!)
                    setAddressTitle()
                    mEditorOrderUIU.showPickPrice()
                    // orderType 2 hides the edit button. It also hides the drive-service section
                    // for useWay 3, 5 and 6 and shows it for the others.
                    if (details.orderType.toInt() == 2) {
                        if (details.useWay.toInt() == 3 || details.useWay.toInt() == 5 || details.useWay.toInt() == 6) {
                            findViewById<ConstraintLayout>(R.id.peijia_cl).gone()
                        } else {
                            findViewById<ConstraintLayout>(R.id.peijia_cl).visible()
                        }
                        // For useWay 4 with driveServiceType 1, the end-address field shows the
                        // order's start address.
                        if (details.useWay.toInt() == 4) {
                            if (details.driveServiceType.toInt() == 1) {
                                findViewById<TextView>(R.id.new_end_address_et).text = details.startAddr
                            }

                        }
                        findViewById<TextView>(R.id.editor_tv).gone()
                    }
                    if (details.driveServiceType.toInt() == 1) {
                        mEditorOrderUIU.goneLongTime()
                    }
                    if (mUseWay == "1" || mUseWay == "3") {
                        findViewById<LinearLayout>(R.id.calculateType_layout).visible()
                        // Detached so the programmatic checks below do not run calculateType and
                        // overwrite the order's fee selection. priceType 1 checks the per-day
                        // button and 2 the total button.
                        findViewById<RadioGroup>(R.id.calculateType_rg).setOnCheckedChangeListener(null)
                        if (details.priceType.toInt() == 1) {
                            findViewById<RadioButton>(R.id.calculateType_rb_y).isChecked = true
                            findViewById<RadioButton>(R.id.calculateType_rb_n).isChecked = false
                        }
                        if (details.priceType.toInt() == 2) {
                            findViewById<RadioButton>(R.id.calculateType_rb_y).isChecked = false
                            findViewById<RadioButton>(R.id.calculateType_rb_n).isChecked = true
                        }
                        setcalculateTypeChangeListener()
                    } else {
                        findViewById<LinearLayout>(R.id.calculateType_layout).gone()
                    }
                    // isLimitKilo 1 shows the limit-kilo input; any other value hides it.
                    if (details.isLimitKilo.toInt() == 1) {
                        mEditorOrderUIU.showLimitKilo(true)
                    } else {
                        mEditorOrderUIU.showLimitKilo(false)
                    }
                    if (details.hasTask.toInt() == 1) {
                        findViewById<TextView>(R.id.task_details_tv).visible()
                    } else {
                        findViewById<TextView>(R.id.task_details_tv).gone()
                    }
                    //任务单  待确认 状态下 可修改是否取车送车,其他状态显示后不可修改。
                    if (details.state.toInt() != 1) {
                        findViewById<CustomDrawableSizeRadioButton>(R.id.lectricDoor_y).isEnabled = false
                        findViewById<CustomDrawableSizeRadioButton>(R.id.lectricDoor_n).isEnabled = false

                        //待补单的详情不可编辑
                        if (details.orderType.toInt() == 2) {
                            findViewById<TextView>(R.id.editor_tv).gone()
                        } else {
                            findViewById<TextView>(R.id.editor_tv).visible()
                        }
                    }
                }

            }
        }

    }

    /**
     * 更新包含费用列表  或者费用计算方式显示
     */
    private fun noty(isEdit: Boolean) {
        upadteRnetFeeDetails()
        mEditorOrderUIU.detailsArr(isEdit)
    }

    /**
     * The FeeTemplateRequst maps are reached through the class name, so they outlive this
     * activity. Clearing them keeps the next order screen from seeing this order's templates and
     * selections.
     */
    override fun onDestroy() {

        EventBus.getDefault().unregister(this)

        FeeTemplateRequst.dataMap.clear()
        FeeTemplateRequst.allSelectMap.clear()
        FeeTemplateRequst.firstMap.clear()
        super.onDestroy()
    }

    /**
     * 当是空白单时候要删除
     */
    fun chang202147() {
        if (from == 111) {
            findViewById<TextView>(R.id.delete_order_tv).gone()
            findViewById<TextView>(R.id.editor_tv).gone()
        }
    }

    private fun setOnClickListener() {
        // Opens the task screen with from 2 and the current drive-service type, so the task screen
        // gets the value as it stands when the button is tapped.
        findViewById<TextView>(R.id.task_details_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(this@AddOrderActivity, AddOrderTaskActivity::class.java)
                intent.putExtra("orderId", orderId)
                intent.putExtra("from", 2)
                intent.putExtra("driveServiceType", mDriveServiceType)
                startActivity(intent)
            }

        })

        //用车

        mBinding!!.useCarEt.setOnClickListener(RentTimeClickListener(this))

        //开始时间
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
        mBinding!!.startTime.setOnClickListener(StartTimeClickListener(this, format))
        //结束时间
        mBinding!!.endTime.setOnClickListener(EndTimeClickListener(this))
        // Type 1 marks the start address. The current text and the last picked adcode and
        // coordinates are passed along. The result returns in onActivityResult under
        // PICK_StartAddress.
        findViewById<ConstraintLayout>(R.id.new_start_address_cl).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                newAddressType = 1
                var intent = Intent(this@AddOrderActivity, PoiKeywordSearchActivity::class.java)
                intent.putExtra("type", 1)
                intent.putExtra("address", findViewById<TextView>(R.id.new_start_address_et).text.toString())
                intent.putExtra("mAdCode", start_mAdCode)
                intent.putExtra("latitude", start_latitude)
                intent.putExtra("longitude", start_longitude)
                startActivityForResult(intent, PICK_StartAddress)
            }
        })

        // Same as the start address but with type 2 and PICK_EndAddress, carrying the end fields.
        findViewById<ConstraintLayout>(R.id.new_end_address_cl).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                newAddressType = 2
                var intent = Intent(this@AddOrderActivity, PoiKeywordSearchActivity::class.java)
                intent.putExtra("type", 2)
                intent.putExtra("address", findViewById<TextView>(R.id.new_end_address_et).text.toString())
                intent.putExtra("mAdCode", end_mAdCode)
                intent.putExtra("latitude", end_latitude)
                intent.putExtra("longitude", end_longitude)
                startActivityForResult(intent, PICK_EndAddress)
            }
        })

        //监听租期
        RxTextView.textChanges(findViewById<EditText>(R.id.rent_time_et))
            .skip(1)
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CharSequence> {
                override fun onSubscribe(d: Disposable) {
                }

                // skip(1) drops the initial emission that textChanges sends on subscribe, before
                // the 500 ms debounce. The value is a month count.
                override fun onNext(textViewTextChangeEvent: CharSequence) {
                    val text = textViewTextChangeEvent.toString().trim().length
                    if (text >= 1) {
                        if (textViewTextChangeEvent.toString().trim().startsWith("0")) {
                            findViewById<EditText>(R.id.rent_time_et).editableText.replace(0, 1, "1")
                        }
                    }
                    // A positive month count adds that many months to the use-car time with Joda
                    // and writes the end time, e.g. 3 gives the same clock time three months
                    // later. An empty use-car time leaves the end field unchanged but still passes
                    // the count on.
                    if (textViewTextChangeEvent.toString().trim().isNotEmpty() && textViewTextChangeEvent.toString().trim().toInt() > 0) {
                        val startTimeStr = mBinding!!.useCarEt.text.toString().trim()
                        if (startTimeStr.isNotEmpty()) {
                            val month = textViewTextChangeEvent.toString().trim().toInt()
                            val endTime = DateTime(df.parse(startTimeStr)).plusMonths(month)
                            val endF = endTime.toString("yyyy-MM-dd HH:mm")
                            findViewById<EditText>(R.id.ues_end_time_tv).setText(endF)
                        }
                        mEditorOrderUIU.rxWathOnNext(textViewTextChangeEvent.toString().trim().toInt())
                    } else {
                        // Empty input, or a count of 0, clears the end time and reports 0 months.
                        findViewById<EditText>(R.id.ues_end_time_tv).setText("")
                        mEditorOrderUIU.rxWathOnNext(0)
                    }
                }

                override fun onError(e: Throwable) {}

                override fun onComplete() {}
            })
    }

    /**
     * Order matters here. The use-way adapter and pickers are built and listeners attached before
     * createOrderInfoDto and orderId exist. The listeners read those fields only at click time.
     */
    private fun initViews() {
        mBinding = DataBindingUtil.setContentView<ActivityAddOrderBinding>(this, R.layout.activity_add_order)
        mBinding!!.blockTitlebar.title.setText(R.string.add_order)
        val mImmersionBar = ImmersionBar.with(this)
        mImmersionBar.statusBarDarkFont(false, 0.2f).init()
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(mBinding!!.topView).init()
        /**用车方式数据*/
        val useCarLists = Hawk.get<List<DictGroupVo>>("use_car_type")

        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mBinding!!.rbRv.layoutManager = linearLayoutManager
        mBinding!!.rbRv.isFocusable = false
        if (CollectionUtils.checkNull(useCarLists)) {
            val datas = useCarLists
            adapter = UseCarAdapter(datas as MutableList<DictGroupVo>)
            // shunCar 898 takes index 1, so the cache must then hold at least two entries; any
            // other case takes index 0. selectMap holds exactly one entry, id to display value,
            // marking the highlighted way.
            if (shunCar == 898) {
                //顺风车在创建订单时，使用顺风车方式
                mUseWay = datas[1].dictId
                adapter!!.selectMap[mUseWay] = datas[1].dictValue
            } else {
                mUseWay = datas[0].dictId
                adapter!!.selectMap[mUseWay] = datas[0].dictValue
            }
            mBinding!!.rbRv.adapter = adapter
            adapter!!.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // In detail/edit mode the use way cannot be changed from the list.
                    if (!orderId.isNullOrEmpty()) {
                        return
                    }
                    val selectMap = adapter!!.selectMap
                    val id = datas[position].dictId
                    mUseWay = id
                    // Under shunCar 898, ways 1, 2 and 4 cannot be chosen.
                    if (shunCar == 898) {
                        //顺风车只能使用顺风车的方式
                        if (mUseWay == "1" || mUseWay == "2" || mUseWay == "4") {
                            return
                        }
                    }
                    // Way 2 opens the separate bus-order screen and leaves this form as it is.
                    if (mUseWay == "2") {
                        val intent = Intent(this@AddOrderActivity, AddBusOrderActivity::class.java)
                        startActivity(intent)
                        return
                    }
                    val value = datas[position].dictValue
                    // Tapping the already-selected way keeps the map; any other way replaces it
                    // with a single entry.
                    if (!selectMap.containsKey(id)) {
                        selectMap.clear()
                        selectMap[id] = value
                    }
                    adapter!!.notifyDataSetChanged()
                    // Refresh order: visible sections for the way, address titles, limit-kilo off,
                    // cost items rebuilt, then the calculation mode reapplied.
                    createOrderInfoDto!!.isShow(id)
                    setAddressTitle()
                    mEditorOrderUIU.mIsLimitKilo = 0

                    mEditorOrderUIU.addCostListItemView()
                    calculateType()


                }
            })

        }

        initMap()
        setOnClickListener()
        this.mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")

        createOrderInfoDto = CreateOrderInfoDtoImpl(this)
        // Always starts with way 1's sections, whatever mUseWay was set to above. onCreate
        // corrects this for shunCar 898.
        this.createOrderInfoDto!!.isShow("1")
        AndroidBug5497Workaround.assistActivity(this@AddOrderActivity)
        // A missing extra yields null, which every later check treats as a new order.
        orderId = intent.getStringExtra("orderId")
        orderState = intent.getIntExtra("orderState", 0)
        taskCount = intent.getIntExtra("taskCount", 0)
        // Detail mode starts read-only. The edit button's own text ("编辑" or "取消") is the toggle
        // state that decides which branch runs.
        if (!TextUtils.isEmpty(orderId)) {
            findViewById<TextView>(R.id.task_details_tv).visible()

            findViewById<TextView>(R.id.title_tv).setText("订单详情")
            findViewById<TextView>(R.id.editor_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.editor_tv).text = "编辑"
            mEditorOrderUIU.hideView()

            findViewById<View>(R.id.t_view).visible()
            findViewById<TextView>(R.id.delete_order_tv).visible()
            findViewById<TextView>(R.id.editor_tv).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (findViewById<TextView>(R.id.editor_tv).text.toString() == "编辑") {
                        findViewById<TextView>(R.id.editor_tv).text = "取消"
                        mEditorOrderUIU.showView()
                        findViewById<TextView>(R.id.delete_order_tv).gone()
                        findViewById<TextView>(R.id.task_details_tv).gone()

                        findViewById<TextView>(R.id.title_tv).setText("编辑订单")
                        findViewById<ImageView>(R.id.rent_time_et_arr).gone()
                        noty(true)
                    } else {
                        findViewById<TextView>(R.id.editor_tv).text = "编辑"
                        mEditorOrderUIU.hideView()
                        findViewById<TextView>(R.id.delete_order_tv).visible()
                        // Cancelling restores the loaded values through showCommData and discards
                        // the edits.
                        mDetailsImpl.showCommData()
                        findViewById<TextView>(R.id.task_details_tv).visible()
                        findViewById<TextView>(R.id.title_tv).setText("订单详情")
                        findViewById<ImageView>(R.id.rent_time_et_arr).gone()
                        noty(false)
                    }
                    if (taskCount <= 0) {
                        findViewById<TextView>(R.id.task_details_tv).gone()
                    }

                }
            })

            findViewById<View>(R.id.t_view).setOnClickListener(EmptyClickListener)
            findViewById<TextView>(R.id.delete_order_tv).setOnClickListener(DeleteClickListener(this))

            // invisible rather than gone, so the buttons keep their space in the layout.
            if (isPeeOrder == 1) {
                if (isPeeOrderStatus == 2) {
                    findViewById<TextView>(R.id.editor_tv).invisible()
                }
                if (isPeeOrderStatus == 2) {
                    findViewById<TextView>(R.id.delete_order_tv).invisible()
                }
            }
            if (orderState == 3) {
                findViewById<TextView>(R.id.delete_order_tv).gone()
            }
            // upadteRnetFeeDetails depends on the details this request loads, reading them from
            // mDetailsImpl.orderDetailsVo.
            mDetailsImpl.loadData(
                orderId!!,
                this@AddOrderActivity
            )

        } else {
            // New-order branch: the fee template is fetched without an order id, and its success
            // handler applies the default drive type and calculation mode.
            findViewById<TextView>(R.id.task_details_tv).gone()
            findViewById<TextView>(R.id.title_tv).setText("新增订单")
            chang202147()
            doCostTempData()
        }
        //收到通知后刷新订单详情
        LiveEventBus.get("orderDetailsApi", String::class.java)
            .observe(this, object : androidx.lifecycle.Observer<String> {
                override fun onChanged(s: String?) {
                    if (s != null && !TextUtils.isEmpty(orderId)) {

                        mDetailsImpl.loadData(
                            orderId!!,
                            this@AddOrderActivity
                        )
                    }
                }
            })

        // The car-type field opens the same seat/type/level/brand selection screen as the other
        // car fields.
        findViewById<EditText>(R.id.carfrom_et).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startSelectSeatActivity()
            }
        })

    }

    /**
     * 用车方式为 1 或 4 时恢复默认的驾驶服务类型
     */
    fun defuletPeiDrive() {
        // Ways 1 and 4 get the drive-service radio reset through updateIsLectricDoor(false).
        // setPeiJiaUi then reads the radio again to set mDriveServiceType and refresh the titles.
        if (mUseWay == "1" || mUseWay == "4") {
            createOrderInfoDto!!.updateIsLectricDoor(false)
            setPeiJiaUi()
        }
    }

    /**
     * 计算方式显示判断
     */
    fun calculateType() {

        // An absent or empty dataMap[1] gives an empty list, so a template request that has not
        // arrived leaves no items selected on the total-price path.
        var mGetFeeTemplate: MutableList<FeeTemplateVo> =
            if (FeeTemplateRequst.dataMap[1].isNullOrEmpty().not()) FeeTemplateRequst.dataMap[1]!! as MutableList<FeeTemplateVo> else ArrayList()
        // Ways 1 and 3 show the calculation row. Per day gives "元/天" and only "车费"; total gives
        // "元" and every template item. Way 4 hides the row and uses "元/月" with only "车费". Other
        // ways change nothing.
        if (mUseWay == "1" || mUseWay == "3") {
            findViewById<LinearLayout>(R.id.calculateType_layout).visible()
            if (findViewById<RadioButton>(R.id.calculateType_rb_y).isChecked) {
                mEditorOrderUIU.showRentCarPriceUnit("元/天")
                //自动选中
                setDefuFeeTemplate()
            } else {
                mEditorOrderUIU.showRentCarPriceUnit("元")
                mEditorOrderUIU.custFeeItemList.clear()

                var stringBuilder = StringBuilder()
                var hashMap: HashMap<String, String> = HashMap()
                // Each template item is marked selected and added both to allSelectMap[1] (itemId
                // string to name) and to custFeeItemList by id.
                for (value in mGetFeeTemplate) {
                    value.isSelected = 1
                    stringBuilder.append(value.itemName).append(",")
                    hashMap.put(value.itemId.toString(), value.itemName)
                    mEditorOrderUIU.custFeeItemList.add(value.itemId)
                }
                FeeTemplateRequst.allSelectMap.put(1, hashMap)
                // 去掉末尾的逗号
                allItemName = if (stringBuilder.isEmpty()) "" else stringBuilder.toString().substring(0, stringBuilder.toString().length - 1)

                allItemName?.let {
                    mEditorOrderUIU.showFeeTemplate(
                        it
                    )
                }
            }
        } else if (mUseWay == "4") {
            findViewById<LinearLayout>(R.id.calculateType_layout).gone()
            mEditorOrderUIU.showRentCarPriceUnit("元/月")
            setDefuFeeTemplate()
        }


    }

    /**
     * 设置默认好的选择的
     */
    fun setDefuFeeTemplate() {
        var mGetFeeTemplate =
            if (FeeTemplateRequst.dataMap[1].isNullOrEmpty().not()) FeeTemplateRequst.dataMap[1]!! as MutableList<FeeTemplateVo> else ArrayList()
        mEditorOrderUIU.showFeeTemplate(
            "车费"
        )
        mEditorOrderUIU.custFeeItemList.clear()
        mEditorOrderUIU.custFeeItemList.add(1)
        for (value in mGetFeeTemplate) {
            if (value.itemName.equals("车费")) {
                value.isSelected = 1
            } else {
                value.isSelected = 0
            }

        }
        var hashMap: HashMap<String, String> = HashMap()
        hashMap.put(
            "1",
            "车费"
        )
        FeeTemplateRequst.allSelectMap.put(1, hashMap)
    }

    /**
     * 设置配驾车和定制车的出发地和目的地的Title文本
     */
    fun setAddressTitle() {
        mEditorOrderUIU.showPickPrice()
        val isup = mDriveServiceType == 1

        if (mDriveServiceType == 1) {
            mEditorOrderUIU.goneLongTime()
        } else {
            mEditorOrderUIU.visibleLongTime()
        }

        if (mUseWay == "1") {
            mBinding!!.peijiaCl.visible()
            findViewById<ConstraintLayout>(R.id.new_start_address_cl).visible()
            findViewById<ConstraintLayout>(R.id.new_end_address_cl).visible()
            if (isup) {
                findViewById<TextView>(R.id.new_start_address_tv).text = "送车地点"
                findViewById<TextView>(R.id.new_start_address_et).hint = "请输入送车地点"
                findViewById<TextView>(R.id.new_end_address_tv).text = "接车地点"
                findViewById<TextView>(R.id.new_end_address_et).hint = "请输入接车地点"

            } else {
                findViewById<TextView>(R.id.new_start_address_tv).text = "出发地"
                findViewById<TextView>(R.id.new_start_address_et).hint = "请输入出发地"
                findViewById<TextView>(R.id.new_end_address_tv).text = "目的地"
                findViewById<TextView>(R.id.new_end_address_et).hint = "请输入目的地"
            }
        } else if (mUseWay == "4") {
            mBinding!!.peijiaCl.visible()
            if (isup) {
                findViewById<ConstraintLayout>(R.id.new_start_address_cl).visible()
                findViewById<ConstraintLayout>(R.id.new_end_address_cl).visible()
                findViewById<TextView>(R.id.new_start_address_tv).text = "送车地点"
                findViewById<TextView>(R.id.new_start_address_et).hint = "请输入送车地点"
                findViewById<TextView>(R.id.new_end_address_tv).text = "接车地点"
                findViewById<TextView>(R.id.new_end_address_et).hint = "请输入接车地点"
            } else {
                findViewById<ConstraintLayout>(R.id.new_start_address_cl).visible()
                findViewById<ConstraintLayout>(R.id.new_end_address_cl).gone()
                findViewById<TextView>(R.id.new_start_address_tv).text = "用车地点"
                findViewById<TextView>(R.id.new_start_address_et).hint = "请输入用车地点"
            }
        } else if (mUseWay == "3") {
            mBinding!!.peijiaCl.gone()
            findViewById<ConstraintLayout>(R.id.new_start_address_cl).visible()
            findViewById<ConstraintLayout>(R.id.new_end_address_cl).visible()
            findViewById<TextView>(R.id.new_start_address_tv).text = "出发地"
            findViewById<TextView>(R.id.new_start_address_et).hint = "请输入出发地"
            findViewById<TextView>(R.id.new_end_address_tv).text = "目的地"
            findViewById<TextView>(R.id.new_end_address_et).hint = "请输入目的地"
        }
    }


    /**
     * Uses its own loading dialog, separate from mLoadingDialog. On success it toasts by state (2
     * accept, 4 reject, any other value delete), asks both order lists to refresh by broadcast,
     * and closes.
     */
    internal fun updateOrderState(orderId: String, state: Int) {
        val data = UpdateOrderStateDto()
        data.orderId = orderId
        data.state = state
        val json = GsonUtil.toJson(data)
        val dialog = DialogUtil.createAVLoadingDialog(this@AddOrderActivity, "提交中...", "请稍后")
        OkgoNet.getInstance().post(API.updateOrderState, json, object : HoCallback<Any>() {
            public override fun onStart() {
                super.onStart()
                dialog.show()
            }

            public override fun onFinish() {
                super.onFinish()
                dialog.dismiss()
            }

            override fun onErrorResponse(err: String) {
                ToastUtils.show(HoCallback.errtisp)
            }

            public override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                //如果state是2 就是接单
                if (state == 2) {
                    ToastUtils.show("接单成功")
                } else if (state == 4) {
                    ToastUtils.show("拒绝订单成功")//如果是4 就是拒绝订单
                } else {
                    ToastUtils.show("删除订单成功")
                }
                sendBroadcast(Intent(OrderListActivity.action_Refresh))
                sendBroadcast(Intent(PeerOrderListActivity.Action_Refresh))
                finish()
            }
        })
    }


    /**
     * Takes a View so it can serve as a click handler; all validation and submission happen in
     * addOrderInfo.
     */
    fun onClick_confirm(view: View) {
        addOrderInfo()
    }

    /**
     * 添加订单需要返回 订单对象
     *
     * @param orderId
     */
    private fun postEvent(orderId: String) {
        // Acts only when from is 2: the new id goes out on LiveEventBus "addOrder" and the screen
        // closes. Any other from does nothing here.
        if (from == 2) {
            val bus = OrderEvent()
            bus.orderId = orderId
            ToastUtils.show("添加订单成功")
            LiveEventBus.get<String>("addOrder").post(orderId)
            finish()
        }
    }

    /**
     * Returns the display values in list order and caches value to dictId under dicttype. It
     * returns null for a null or empty list. When two entries share a display value, the later
     * dictId wins in the cache.
     */
    fun getItemDescArray(groupVoList: List<DictGroupVo>?, dicttype: String): Array<String?>? {
        if (groupVoList == null || groupVoList.isEmpty()) {
            return null
        }
        val hashMap = HashMap<String, String>()
        val itemArray = arrayOfNulls<String>(groupVoList.size)
        for (i in groupVoList.indices) {
            val strDictValue = groupVoList[i].dictValue
            val dictId = groupVoList[i].dictId
            itemArray[i] = strDictValue
            hashMap.put(strDictValue, dictId)
        }
        cacheDictMap.put(dicttype, hashMap)

        return itemArray
    }

    /**
     * 选择定制车或配驾车
     *
     * @param view
     */
    fun onClick_isLectricDoor(view: View) {
        // lectricDoor_y means true; setPeiJiaUi then derives the drive-service type from the
        // radio.
        createOrderInfoDto!!.updateIsLectricDoor(view.id == R.id.lectricDoor_y)
        setPeiJiaUi()
    }

    /**
     * 设置配驾车 定制车UI
     */
    private fun setPeiJiaUi() {
        // Checked lectricDoor_y gives 1, anything else 2.
        mDriveServiceType = if (findViewById<CustomDrawableSizeRadioButton>(R.id.lectricDoor_y).isChecked) {
            1
        } else {
            2
        }
        setAddressTitle()

    }

    /**
     * 选择车型
     *
     * @param view
     */
    fun onClick_carBrand(view: View) {
        startSelectSeatActivity()
    }

    /**
     * 出租时长
     */
    internal fun calculateDay() {
        if (!TextUtils.isEmpty(mStartTime) && !TextUtils.isEmpty(mEndTime)) {
            val dateStr1 = mStartTime
            val dateStr2 = mEndTime
            val start: Date = MyDateUtil.parseDate(dateStr1, "yyyy-MM-dd HH:mm")
            val end: Date = MyDateUtil.parseDate(dateStr2, "yyyy-MM-dd HH:mm")
            var days = (end.time - start.time) / (1000 * 60 * 60 * 24) + 1
            if (end.time < start.time) {
                ToastUtils.show("结束时间不能小于开始时间")
                return
            }
            mTimePeriod = days.toString()
            mBinding!!.useDayCount.setText("$days" + "天")
        }

    }

    /**
     * 初始化 座位数选项选择框的数据集合
     */
    private fun initMap() {
        // The lists and cache entries are replaced only when Hawk holds a non-empty list for that
        // key; otherwise the old contents stay. Picker data must be filled before the picker is
        // built, since building hands it one and two.
        this.cacheDictMap.clear()
        val seatNumList = Hawk.get<List<DictGroupVo>>("car_num_interval")
        if (seatNumList != null && seatNumList.isNotEmpty()) {
            this.seatList.clear()
            val hashMap = HashMap<String, String>()
            val size = seatNumList.size
            for (i in 0 until size) {
                val strDictValue = seatNumList[i].dictValue
                val dictId = seatNumList[i].dictId
                this.seatList.add(strDictValue)
                hashMap[strDictValue] = dictId
            }

            this.cacheDictMap["car_num_interval"] = hashMap
        }
        //车辆级别
        val lexList = Hawk.get<List<DictGroupVo>>("car_level")
        if (lexList != null && lexList.isNotEmpty()) {
            this.carlevelList.clear()
            val hashMap = HashMap<String, String>()
            val size = lexList.size
            for (i in 0 until size) {
                val strDictValue = lexList[i].dictValue
                val dictId = lexList[i].dictId
                this.carlevelList.add(strDictValue)
                hashMap[strDictValue] = dictId
            }

            this.cacheDictMap["car_level"] = hashMap
        }

        initCustomOptionPickerData()
        initCustomOptionPicker()
    }

    /**车型*/
    var pvCustomOptions: OptionsPickerView<String>? = null
    /**
     * Parallel lists for the picker: one[i] is a group's name, oneIds[i] its id, and two[i] its
     * sub-item names in the same order.
     */
    val one: MutableList<String> = ArrayList()
    val oneIds: MutableList<Int> = ArrayList()
    val two: MutableList<List<String>> = ArrayList()
    var queryDictCarGroupMap = HashMap<Int, DictGroupVo2>()

    private fun initCustomOptionPickerData() {
        val list = Hawk.get<List<DictGroupVo2>>("queryDictCarGroup")
        if (list != null && list.isNotEmpty()) {
            one.clear()
            oneIds.clear()
            two.clear()
            queryDictCarGroupMap.clear()
            for (value1Bean in list) {
                queryDictCarGroupMap.put(value1Bean.dictId, value1Bean)
                one.add(value1Bean.dictValue)
                oneIds.add(value1Bean.dictId)
                val value2BeanList = value1Bean.subDictItems
                val list2 = ArrayList<String>()
                // A group with no sub items still gets an empty list, so two keeps the same index
                // as one and oneIds.
                if (value2BeanList != null && value2BeanList.isNotEmpty()) {
                    for (value2Bean in value2BeanList) {
                        list2.add(value2Bean.dictValue)
                    }
                }
                two.add(list2)
            }
        }

    }

    /**
     * options1 indexes oneIds and option2 indexes the group's subDictItems. This relies on two[i]
     * mirroring subDictItems in order. A group without sub items clears the second-level value
     * and id.
     */
    private fun initCustomOptionPicker() { //条件选择器初始化，自定义布局
        pvCustomOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, options3, v -> //返回的分别是三个级别的选中位置
                    dictId_1 = oneIds[options1]
                    val dictGroupVo = queryDictCarGroupMap[dictId_1]
                    if (dictGroupVo != null) {
                        dictId_dictValue_1 = dictGroupVo.dictValue
                        if (!dictGroupVo.subDictItems.isNullOrEmpty()) {
                            dictId_dictValue_2 = dictGroupVo.subDictItems[option2].dictValue
                            dictId_2 = dictGroupVo.subDictItems[option2].dictId
                        } else {
                            dictId_dictValue_2 = ""
                            dictId_2 = 0
                        }
                        // Both names give "group-sub"; a group without sub items shows just the
                        // group name.
                        if (dictId_dictValue_1.isNotEmpty() && dictId_dictValue_2.isNotEmpty()) {
                            mBinding!!.carLevel.setText(dictId_dictValue_1+"-"+dictId_dictValue_2)
                        } else {
                            mBinding!!.carLevel.setText(dictId_dictValue_1)
                        }

                    }
               })
            .setLayoutRes(R.layout.pickerview_custom_options, CustomListener { v ->
                       val tvSubmit = v.findViewById<View>(R.id.tv_finish) as TextView
                       val ivCancel = v.findViewById<View>(R.id.iv_cancel) as TextView
                       // Finish pushes the wheel positions to the select listener, then closes;
                       // cancel only closes.
                       tvSubmit.setOnClickListener {
                           pvCustomOptions!!.returnData()
                           pvCustomOptions!!.dismiss()
                       }
                       ivCancel.setOnClickListener { pvCustomOptions!!.dismiss() }
            })
            .setOutSideCancelable(true)
            .setTextColorCenter(Color.parseColor("#1E80EF"))
            .setTextColorOut(Color.parseColor("#AAAAAA"))
            .setItemVisibleCount(5)
            .setLineSpacingMultiplier(2f)
            .build<String>()
        // two needs exactly one entry per entry of one, which initCustomOptionPickerData keeps.
        pvCustomOptions!!.setPicker(one, two) //添加数据源

    }

    /**
     * 选择车型级别
     *
     * @param view
     */
    fun onClick_carLevel(view: View) {
        startSelectSeatActivity()
    }

    /**
     * 选择座位数
     *
     * 已经允许选择 车型 车型级别
     */
    fun startSelectSeatActivity() {
        val intent = Intent(this, SelectOrderSeatActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("mRequstSeatParame", mRequstSeatParame)
        intent.putExtras(bundle)
        RxActivityResult.on(this).startIntent(intent).subscribe(object : Consumer<Result<AddOrderActivity>> {
            @Throws(Exception::class)
            override fun accept(booleanActivityResult: Result<AddOrderActivity>) {
                val data = booleanActivityResult.data()
                val resultCode = booleanActivityResult.resultCode()
                var carSeats: Bundle? = null
                if (data != null) {
                    carSeats = data.getBundleExtra("slectOrderSeat")
                }
                // Only a RESULT_OK return with the "slectOrderSeat" bundle updates anything. An
                // exception is printed and swallowed, and fields already set before it keep their
                // new values.
                if (Activity.RESULT_OK == resultCode && carSeats != null) {
                    try {
                        var stringBuilder = StringBuilder()
                        var carselectdata = carSeats.getSerializable("carfromResults") as MutableList<SelectSeatResultModel>?
                        if (null != carselectdata && !carselectdata.isNullOrEmpty()) {
                            for (value in carselectdata) {
                                stringBuilder.append(value.key).append(",")
                            }
                            // Keys X and Y give "X,Y,", and the last character is cut to give
                            // "X,Y".
                            var carfrongStr = stringBuilder.toString().subSequence(0, stringBuilder.toString().length - 1)
                            findViewById<EditText>(R.id.carfrom_et).setText(carfrongStr)
                            mRequstSeatParame.carfromResults = carselectdata

                        }
                        carselectdata = carSeats.getSerializable("carLeverResults") as MutableList<SelectSeatResultModel>?
                        if (null != carselectdata && !carselectdata.isNullOrEmpty()) {
                            stringBuilder = StringBuilder()
                            for (value in carselectdata) {
                                stringBuilder.append(value.key).append(",")
                            }
                            var carfrongStr = stringBuilder.toString().subSequence(0, stringBuilder.toString().length - 1)
                            findViewById<ScEditText>(R.id.car_level).setText(carfrongStr)
                            mRequstSeatParame.carLeverResults = carselectdata

                        }
                        carselectdata = carSeats.getSerializable("carBrandResults") as MutableList<SelectSeatResultModel>?
                        if (null != carselectdata && !carselectdata.isNullOrEmpty()) {
                            stringBuilder = StringBuilder()
                            for (value in carselectdata) {
                                stringBuilder.append(value.key).append(",")
                            }
                            var carfrongStr = stringBuilder.toString().subSequence(0, stringBuilder.toString().length - 1)
                            findViewById<ScEditText>(R.id.brand_car).setText(carfrongStr)
                            mRequstSeatParame.carBrandResults = carselectdata

                        }
                        // A start seat alone shows as "5" and clears endSeat; with an end seat of
                        // 7 it shows "5-7". An end seat without a start seat is ignored.
                        val startSeat = carSeats.getString("startSeat")
                        val endSeat = carSeats.getString("endSeat")

                        var seat = ""
                        if (!startSeat.isNullOrEmpty()) {
                            seat = startSeat
                            mRequstSeatParame.startSeat = startSeat
                            mRequstSeatParame.endSeat = ""
                        }
                        if (!startSeat.isNullOrEmpty() && !endSeat.isNullOrEmpty()) {
                            seat = startSeat + "-" + endSeat
                            mRequstSeatParame.startSeat = startSeat
                            mRequstSeatParame.endSeat = endSeat
                        }
                        findViewById<EditText>(R.id.seating_et).setText(seat)

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    /**
     * 选择座位数
     */
    fun onClick_seating(view: View) {
        startSelectSeatActivity()

    }

    /**
     * 租赁方
     */
    fun onClick_leasee(view: View) {
        // Request code 30000; onActivityResult accepts the result only when the result code is
        // also 30000.
        val intent = Intent(this, CustomerListActivity::class.java)
        intent.putExtra("type", 2)
        startActivityForResult(intent, 30000)
    }

    var mBrandId: String? = ""
    /**
     * Every block requires the result code to equal the request code, not RESULT_OK. A null data
     * with a matching pair would fail on the !!.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 30000 && resultCode == 30000) {
            val customWayId = data!!.getStringExtra("customWayId")
            val cusWayName = data.getStringExtra("cusWayName")
            val contactName = data.getStringExtra("contactName")
            val contactTel = data.getStringExtra("contactTel")
            // The display name goes in the text and the id in the tag; addOrderInfo reads the tag
            // back as a String and converts it to the company id.
            mBinding!!.leasee.setText(cusWayName)
            mBinding!!.leasee.setTag(customWayId)
            mBinding!!.orderContact.setText(contactName)
            mBinding!!.orderContactPhone.setText(contactTel)

            // The contact becomes only a hint for the passenger fields. Empty passenger fields are
            // later filled from the booker anyway.
            mBinding!!.passengersEt.setHint(contactName)
            mBinding!!.passengersphoneEt.setHint(contactTel)
            KeyboardUtil.hideKeyBoard(this)
        }

        // Request code 30002 stores the series name in the text, the series id in the tag and the
        // brand id in mBrandId.
        if (requestCode == 30002 && resultCode == 30002) {
            val mSeriesName = data!!.getStringExtra("mSeriesName")
            val mSeriesId = data.getStringExtra("mSeriesId")
            mBrandId = data.getStringExtra("brandId")
            mBinding!!.brandCar.setText(mSeriesName)
            mBinding!!.brandCar.setTag(mSeriesId)
        }

        //出发地
        if (requestCode == PICK_StartAddress && resultCode == PICK_StartAddress) {
            val mSeriesName = data!!.getStringExtra("address")
            findViewById<TextView>(R.id.new_start_address_et).text = mSeriesName
            start_mAdCode = data.getStringExtra("adcode")
            start_latitude = data.getStringExtra("latitude")
            start_longitude = data.getStringExtra("longitude")
        }
        //目的地
        if (requestCode == PICK_EndAddress && resultCode == PICK_EndAddress) {
            val mSeriesName = data!!.getStringExtra("address")
            findViewById<TextView>(R.id.new_end_address_et).text = mSeriesName
            end_mAdCode = data.getStringExtra("adcode")
            end_latitude = data.getStringExtra("latitude")
            end_longitude = data.getStringExtra("longitude")
        }
    }

    /**
     * 地址选择的 code   1为取车  2为目的地
     */
    var newAddressType = 0
    /**
     * Filled from the address search result and sent as the start coordinates and adcode on
     * submit.
     */
    var start_mAdCode: String? = ""
    var start_latitude: String? = ""
    var start_longitude: String? = ""

    /**
     * Filled from the end-address search. Sent for every way except way 4 without the send/pick
     * drive service.
     */
    var end_mAdCode: String? = ""
    var end_latitude: String? = ""
    var end_longitude: String? = ""

    /**
     * Delivered on the main thread through the EventBus registration in onCreate. Fills the
     * company and booker like request 30000, without touching the passenger hints.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMoonEvent(data: AddClientVo?) {
        if (data != null) {
            mBinding!!.leasee.setText(data.cusWayName)
            mBinding!!.leasee.setTag(data.customWayId)
            mBinding!!.orderContact.setText(data.contactName)
            mBinding!!.orderContactPhone.setText(data.contactTel)
            KeyboardUtil.hideKeyBoard(this)


        }
    }

    /**
     * Shared with the seat screen, which receives it as an extra and whose results are written
     * back into it. Its fields are the car part that addOrderInfo validates.
     */
    var mRequstSeatParame = RequstSeatParame()//座位选择的对象

    /**
     * 添加订单,修改订单
     */

    private fun addOrderInfo() {
        if (shunCar == 898) {
            // A true result from Num.verdictTime on the start time stops submission before any
            // other check.
            if (Num.verdictTime(mBinding!!.startTime.text.toString())) {
                return
            }
        }
        val content = AddOrderDto()
        content.orderWay = 2

        if (TextUtils.isEmpty(mUseWay)) {
            ToastUtils.show("请选择用车方式")
            return
        }
        // mUseWay is a dictionary id string; it is converted here for the request.
        content.useWay = mUseWay.toInt()
        val minSeat = mRequstSeatParame.startSeat
        if (minSeat.isNullOrEmpty()) {
            ToastUtils.show("请选择座位数")
            return
        }

        content.minSeat = mRequstSeatParame.startSeat

        // maxSeat is sent only when a range was picked, e.g. 5-7 sends minSeat 5 and maxSeat 7.
        if (!mRequstSeatParame.endSeat.isNullOrEmpty()) {
            content.maxSeat = mRequstSeatParame.endSeat
        }
        if (mRequstSeatParame.carfromResults.isNullOrEmpty()) {
            ToastUtils.show("请选择车型")
            return
        }
        var idList = ArrayList<String>()
        for (value in mRequstSeatParame.carfromResults) {
            idList.add(value.valueId)
        }
        content.carCategoryIdList = idList
        if (mRequstSeatParame.carLeverResults.isNullOrEmpty()) {
            ToastUtils.show("请选择车辆级别")
            return
        }
        idList = ArrayList<String>()
        for (value in mRequstSeatParame.carLeverResults) {
            idList.add(value.valueId)
        }
        content.carPackageIdList = idList
        if (mRequstSeatParame.carLeverResults.isNullOrEmpty()) {
            ToastUtils.show("请选择车辆级别")
            return
        }
        idList = ArrayList<String>()
        for (value in mRequstSeatParame.carBrandResults) {
            idList.add(value.valueId)
        }
        // The brand list is sent even when empty.
        content.carSeriesIdList = idList
        val remark = mBinding!!.remarkDescEt
        content.remark = remark.text.toString()
        val custWayId = mBinding!!.leasee
        if (TextUtils.isEmpty(custWayId.text.toString())) {
            ToastUtils.show("请选择公司")
            return
        }
        // The company id comes from the tag set by the customer pick or by onMoonEvent, not from
        // the visible text.
        val cuswayid = custWayId.tag as String
        content.custWayId = cuswayid.toInt()

        val orderContact = mBinding!!.orderContact
        val orderContactStr = orderContact.text.toString()
        if (TextUtils.isEmpty(orderContactStr)) {
            ToastUtils.show("请输入订车人昵称")
            return
        }
        content.booker = orderContactStr
        val orderContactPhone = mBinding!!.orderContactPhone
        val orderContactPhoneStr = orderContactPhone.text.toString()
        if (!RegexUtils.isPhoneNumber(orderContactPhoneStr)) {
            ToastUtils.show("请输入订车人电话")
            return
        }

        content.bookerTel = orderContactPhoneStr

        //乘客昵称
        val passengersetValue = findViewById<ScEditText>(R.id.passengers_et).text.toString().trim()
        // Empty passenger name or phone fall back to the booker's values.
        if (passengersetValue.isNotEmpty()) {
            content.rider = passengersetValue
        } else {
            content.rider = content.booker
        }
        //乘客电话
        val passengersPETtValue = findViewById<ScEditText>(R.id.passengersphone_et).text.toString().trim()
        if (passengersPETtValue.isNotEmpty()) {
            content.riderTel = passengersPETtValue
        } else {
            content.riderTel = content.bookerTel
        }
        //配驾车  定制车
        val isLectricDoorY = findViewById<CustomDrawableSizeRadioButton>(R.id.lectricDoor_y).isChecked

        val addUrl: String

        var info: AddOrderDto
        if (mUseWay == "1") {
            // Each builder may return null, which ends submission at once. Way 1 takes the drive
            // type from the radio; way 3 always uses 2; way 2 sends the common fields unchanged.
            info = createOrderInfoDto!!.createDailyRentInfo(mBinding, content) ?: return
            mDriveServiceType = if (isLectricDoorY) {
                1
            } else {
                2
            }
        } else if (mUseWay == "2") {
            info = content
        } else if (mUseWay == "3") {//单次
            info = createOrderInfoDto!!.createSinglePickUpPersonInfo(mBinding, content) ?: return
            mDriveServiceType = 2 //配接人
        } else {
            // Any way other than 1, 2 or 3 takes the long-rent builder; the address checks below
            // apply to that branch.
            info = createOrderInfoDto!!.createLongRentInfo(mBinding, content) ?: return
            if (isLectricDoorY) {
                mDriveServiceType = 1
                // The toast uses the field's current title, so with send/pick labels it reads
                // "请添加送车地点" or "请添加接车地点".
                val startAddrStr = findViewById<TextView>(R.id.new_start_address_tv).text.toString()
                val startAddr = findViewById<TextView>(R.id.new_start_address_et).text.toString()
                if (startAddr.trim().isEmpty()) {
                    ToastUtils.show("请添加" + startAddrStr)
                    return
                }
                info.startAddr = startAddr
                val endAddr = findViewById<TextView>(R.id.new_end_address_et).text.toString()
                val endAddrStr = findViewById<TextView>(R.id.new_end_address_tv).text.toString()
                if (endAddr.trim().isEmpty()) {
                    ToastUtils.show("请添加" + endAddrStr)
                    return
                }
                info.endAddr = endAddr
            } else {
                mDriveServiceType = 2
                val startAddr = findViewById<TextView>(R.id.new_start_address_et).text
                if(startAddr.trim().isEmpty()){
                    ToastUtils.show("请添加用车地点")
                    return

                }
                info.startAddr = findViewById<TextView>(R.id.new_start_address_et).text.toString()
            }

        }
        // Drive type, period and start coordinates are always sent. End coordinates are sent for
        // way 4 only with the send/pick service, and for every other way always.
        info.driveServiceType = mDriveServiceType
        info.timePeriod = mTimePeriod
        info.startLatitude = start_latitude
        info.startLongitude = start_longitude
        info.startAddrAdCode = start_mAdCode
        if("4" ==mUseWay){
            val isLectricDoorY = findViewById<CustomDrawableSizeRadioButton>(R.id.lectricDoor_y).isChecked
            if(isLectricDoorY){
                info.endLatitude = end_latitude
                info.endLongitude = end_longitude
                info.endAddrAdCode = end_mAdCode
            }
        }else{
            info.endLatitude = end_latitude
            info.endLongitude = end_longitude
            info.endAddrAdCode = end_mAdCode
        }


        info.isSendSms = if (findViewById<RadioButton>(R.id.notify_msg_rb_y).isChecked) 1 else 0

        // An empty orderId posts to addOrder. Otherwise it posts to updateOrder with the order id
        // and, when positive, mOrderType.
        if (TextUtils.isEmpty(orderId)) {
            addUrl = API.addOrder

        } else {
            addUrl = API.updateOrder
            info.orderId = orderId
            if (mOrderType > 0) {
                info.orderType = mOrderType
            }
        }
        // Entries are keyed by field name. rentFee is always required; maxKilo is required only
        // with limit-kilo on. maxTime is read only for drive type 2 and is then required; pickFee
        // is copied as given.
        val centerArr = mEditorOrderUIU.getData()
        if (null != centerArr && centerArr.isNotEmpty()) {
            var inputUnit = LinkedHashMap<Unit, String>(centerArr.size)
            for ((key, value) in centerArr) {
                if (key.equals("rentFee")) {
                    if (value.isEmpty()) {
                        ToastUtils.show("请输入租车费用")
                        return
                    }
                    info.rentFee = value
                }
                if (key.equals("maxKilo")) {
                    if (mEditorOrderUIU.mIsLimitKilo == 1 && value.isEmpty()) {
                        ToastUtils.show("请输入限公里数")
                        return
                    }
                    info.maxKilo = value
                }
                if (key.equals("maxTime")) {
                    if (mDriveServiceType == 2) {
                        if (value.isEmpty()) {
                            ToastUtils.show("请输入包含时长")
                            return
                        }
                        info.maxTime = value
                    }
                }
                if (key.equals("pickFee")) {
                    info.pickFee = value
                }
                inputUnit[Unit] = value

            }
        }
        // Only ways 1 and 3 send priceType: the per-day button gives 1, matching the "元/天" unit
        // set in calculateType, and otherwise 2.
        if (mUseWay == "1" || mUseWay == "3") {
            if (findViewById<RadioButton>(R.id.calculateType_rb_y).isChecked) {
                info.priceType = 1
            } else {
                info.priceType = 2
            }
        }
        // At least one fee item id is required; calculateType and setDefuFeeTemplate are what fill
        // this list by default.
        if (mEditorOrderUIU.custFeeItemList == null || mEditorOrderUIU.custFeeItemList.isEmpty()) {
            ToastUtils.show("请选择包含费用项")
            return
        }
        info.feeItemList = mEditorOrderUIU.custFeeItemList
        // With limit-kilo off, maxKilo is forced to "0", overriding any value copied from the
        // inputs above.
        if (mEditorOrderUIU.mIsLimitKilo == 1) {
            info.isLimitKilo = 1
        } else {
            info.isLimitKilo = 0
            info.maxKilo = "0"
        }

        var json = GsonUtil.toJson(info)
        Log.i("pvs", json + "\n" + addUrl)

        // The shared loading dialog covers the whole request, from start to finish callback.
        OkgoNet.getInstance().post(addUrl, json, object : HoCallback<AddOrderVo>() {
            public override fun onStart() {
                super.onStart()
                mLoadingDialog!!.show()
            }

            public override fun onFinish() {
                super.onFinish()
                mLoadingDialog!!.dismiss()
            }

            override fun onErrorResponse(err: String) {
                ToastUtils.show(HoCallback.errtisp)
            }

            public override fun handleSuccess(json: String, response: HoBaseResponse<AddOrderVo>) {
                // shunCar 898 continues to the task screen for the new order with from 4.
                // Otherwise, from 2 returns the id through postEvent, and any other value
                // refreshes the list and closes. Errors show a generic toast.
                if (shunCar == 898) {
                    val intent = Intent(this@AddOrderActivity, AddOrderTaskActivity::class.java)
                    intent.putExtra("orderId", response.body?.orderId)
                    intent.putExtra("from", 4)
                    startActivity(intent)
                    finish()
                } else {
                    if (from != 2) {
                        sendBroadcast(Intent(OrderListActivity.action_Refresh))
                        if (TextUtils.isEmpty(orderId)) {
                            ToastUtil.showLong("下单成功")
                        } else {
                            ToastUtil.showLong("编辑成功")
                        }
                        finish()
                    } else {
                        // With from 2 and a null body nothing happens and the screen stays open.
                        if (response.body != null) {
                            postEvent(response.body!!.orderId.toString())
                        }
                    }
                }
            }
        })
    }

    /**
     * Closes without saving or confirming.
     */
    override fun onClick_back(view: View) {
        finish()
    }

    /**
     * The address search returns these same values as result codes, which is what onActivityResult
     * matches on. They differ from the 30000 and 30002 codes used for the other pickers.
     */
    companion object {
        /*地址选择*/
        const val PICK_StartAddress = 30004
        const val PICK_EndAddress = 30005
    }
}
