/*
 * Loads an order or a task from the server and turns it into lists of label/value rows, which
 * screens receive over LiveEventBus on the keys orderDeatails, clientTripMessage,
 * clientcostdetails, Manual and Akey. queryOrderInfo is the main entry point. Its success handler
 * copies the order's use way, order type, driver flag and pick-up type into fields, then runs five
 * row builders in a fixed order. Each builder branches on useWay 1 to 4 and posts one list. Fee
 * templates are then fetched by doCostTempData, which stores both template types in
 * FeeTemplateRequst.dataMap and posts when both are present. The fee lists, the parameter map and
 * the flags are shared mutable state that screens read and replace through the explicit getters
 * and setters.
 */
package zxm.android.car.company.cardispatch.plushtask

import android.text.TextUtils

import androidx.lifecycle.ViewModel

import com.jeremyliao.liveeventbus.LiveEventBus

import zxm.android.car.company.car.CarLevelUtils
import zxm.android.car.company.cardispatch.FeeTemplateRequst
import zxm.android.car.company.cardispatch.bean.ProvinceVo
import zxm.android.car.company.cardispatch.plushtask.model.NewTaskModel
import zxm.android.car.company.cardispatch.vo.FeeTemplateVo
import zxm.android.car.company.cardispatch.vo.TaskDetailVo
import zxm.android.car.company.order.dto.QueryOrderInfoDto
import zxm.android.car.company.order.vo.QueryOrderInfoVo
import zxm.android.car.config.CommonRequest
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.util.GsonUtil

/**
 * Holds one order's dispatch state. Results never come back as return values or LiveData: every
 * request callback ends in LiveEventBus posts, so a screen gets results only by listening on the
 * matching key strings.
 */
class PlshTaskViewModel : ViewModel() {
    /**
     * Each property's accessors are renamed with a trailing underscore through JvmName. Without
     * this, the generated JVM getter and setter (for example getMUseWay and setMUseWay) would
     * clash with the hand-written functions of the same name further down.
     */
    @get:JvmName("mTaskDetailVo_") @set:JvmName("mTaskDetailVo_") var mTaskDetailVo: TaskDetailVo? = null
    /**
     * queryOrderInfo and queryShunCarOrderInfo copy the order's useWay into this field. The row
     * builders branch on the order object's own useWay, not on this copy, so calling setMUseWay
     * does not change which rows get built.
     */
    @get:JvmName("mUseWay_") @set:JvmName("mUseWay_") var mUseWay:Int = 0 //用车方式 1为 散租、2为 自驾、3为 单接/送、4为 长租
    /**
     * Copied from the order in queryOrderInfo. The builders read carPickType from the order
     * object, so this copy is only for callers of getMCarPickType.
     */
    @get:JvmName("mCarPickType_") @set:JvmName("mCarPickType_") var mCarPickType:Int = 0 //接车方式 0为 接送车、1为 提车
    /**
     * Copied from the order in queryOrderInfo. The row builders read hasDriver from the order
     * object instead of this field.
     */
    @get:JvmName("mHasDriver_") @set:JvmName("mHasDriver_") var mHasDriver:Int = 0 //是否含司机 0为 否、1为 是
    /**
     * Only queryOrderInfo changes this, and only when fromType is 3. There, newIsOwm 2 gives false
     * and any other value gives true. Otherwise it keeps its default false or whatever setMIsOwn
     * stored.
     */
    @get:JvmName("mIsOwn_") @set:JvmName("mIsOwn_") var mIsOwn : Boolean = false
    /**
     * Set from the order's orderType in queryOrderInfo. showHandPublish branches on this copy,
     * while showClientCostItem reads the order's own orderType. A later setMOrderType therefore
     * changes only the hand-publish rows on the next build.
     */
    @get:JvmName("mOrderType_") @set:JvmName("mOrderType_") var mOrderType:Int = 0
    /**
     * An Int flag despite the is prefix. Kotlin would name this property's JVM accessors isThird
     * and setThird, which are exactly the hand-written functions below, so JvmName is needed here
     * too.
     */
    @get:JvmName("isThird_") @set:JvmName("isThird_") var isThird:Int = 0 //是否是三方公司
    /**
     * Stays 0 unless setDriveServiceType is called. In showHandPublish only the values 2 and 3 add
     * driver rows when mOrderType is 2. With the default 0, no driver row is built in that case
     * for any use way.
     */
    @get:JvmName("driveServiceType_") @set:JvmName("driveServiceType_") var driveServiceType : Int = 0
    /**
     * Read only by queryOrderInfo, where 3 is the only value with an effect.
     */
    private var fromType = 0
    /**
     * Starts at 1, unlike the other flags, and is only read and written through its accessors.
     */
    @get:JvmName("hasThDriver_") @set:JvmName("hasThDriver_") var hasThDriver = 1 // 第三方公司是否带司机标识
    /**
     * Replaced on every queryOrderInfo or queryShunCarOrderInfo success, even by a null body.
     * Every row builder and getthTaskFeeIte do nothing (or return an empty string) while it is
     * null.
     */
    @get:JvmName("queryOrderInfoVo_") @set:JvmName("queryOrderInfoVo_") var queryOrderInfoVo: QueryOrderInfoVo? = null
    /**
     * showClientFootMsg fills this with the start and end addresses, area codes and coordinates.
     * Entries are only added or overwritten there, never removed.
     */
    private var parameMap : MutableMap<String, String> = hashMapOf()
    /**
     * Rebuilt by getthTaskFeeIte: cleared, then one itemId per third-party template entry, in list
     * order.
     */
    private var thFeeItemList : MutableList<Int> = mutableListOf() // 第三方包含费用id
    /**
     * Nothing in this class writes it; it changes only through setCustFeeItemList or through
     * changes to the returned list.
     */
    private var custFeeItemList :  MutableList<Int> = mutableListOf() // 客户端包含费用id
    /**
     * getthTaskFeeIte writes key 2 with the order's third-party fee items, each marked selected.
     * Other keys come only from setSelectdataMap or from changes callers make to the returned map.
     */
    private var selectdataMap : HashMap<Int, MutableList<FeeTemplateVo>> = hashMapOf() //分发包含费用data

    /**
     * Returns the live map, not a copy. A caller's edits and the writes from showClientFootMsg
     * land in the same object.
     */
    fun getParameMap(): MutableMap<String, String> {
        return this.parameMap
    }

    /**
     * Swaps in a new map object. Later showClientFootMsg writes go into the new one, and the old
     * map is no longer touched here.
     */
    fun setParameMap(parameMap: MutableMap<String, String>) {
        this.parameMap = parameMap
    }

    /**
     * Returns the live list. getthTaskFeeIte clears and refills whichever list is held at the
     * time, so a reference taken earlier sees those changes.
     */
    fun getThFeeItemList(): MutableList<Int> {
        return this.thFeeItemList
    }

    /**
     * After this swap, the next getthTaskFeeIte run clears the list passed in here.
     */
    fun setThFeeItemList(thFeeItemList: MutableList<Int>) {
        this.thFeeItemList = thFeeItemList
    }

    fun getCustFeeItemList(): MutableList<Int> {
        return this.custFeeItemList
    }

    fun setCustFeeItemList(custFeeItemList: MutableList<Int>) {
        this.custFeeItemList = custFeeItemList
    }

    /**
     * Live map, shared with getthTaskFeeIte, which overwrites key 2 whenever an order with
     * orderType 2 is built.
     */
    fun getSelectdataMap(): HashMap<Int, MutableList<FeeTemplateVo>> {
        return this.selectdataMap
    }

    /**
     * A replaced map loses the key 2 entry until getthTaskFeeIte runs again.
     */
    fun setSelectdataMap(selectdataMap: HashMap<Int, MutableList<FeeTemplateVo>>) {
        this.selectdataMap = selectdataMap
    }


    fun getMUseWay(): Int {
        return mUseWay
    }

    fun setMUseWay(mUseWay: Int) {
        this.mUseWay = mUseWay
    }


    fun getFromType(): Int {
        return fromType
    }

    /**
     * Set this before queryOrderInfo's response arrives if the fromType 3 handling of mIsOwn is
     * wanted.
     */
    fun setFromType(fromType: Int) {
        this.fromType = fromType
    }

    fun getDriveServiceType(): Int {
        return driveServiceType
    }

    /**
     * Must be set before the order response arrives for showHandPublish to add driver rows under
     * mOrderType 2.
     */
    fun setDriveServiceType(driveServiceType: Int) {
        this.driveServiceType = driveServiceType
    }
    fun getMOrderType(): Int {
        return mOrderType
    }
    /**
     * Affects only the next showHandPublish run. queryOrderInfo overwrites this value from the
     * order on each success.
     */
    fun setMOrderType(mOrderType: Int) {
        this.mOrderType = mOrderType
    }
    fun getMHasDriver(): Int {
        return mHasDriver
    }
    fun setMHasDriver(mHasDriver: Int) {
        this.mHasDriver = mHasDriver
    }
    fun getMCarPickType(): Int {
        return mCarPickType
    }
    fun setMCarPickType(mCarPickType: Int) {
        this.mCarPickType = mCarPickType
    }
    fun getMIsOwn(): Boolean {
        return mIsOwn
    }
    fun setMIsOwn(mIsOwn: Boolean) {
        this.mIsOwn = mIsOwn
    }


    fun isThird(): Int {
        return isThird
    }

    fun setThird(isThird: Int) {
        this.isThird = isThird
    }


    fun getHasThDriver(): Int {
        return hasThDriver
    }

    fun setHasThDriver(hasThDriver: Int) {
        this.hasThDriver = hasThDriver
    }
    fun getQueryOrderInfoVo(): QueryOrderInfoVo? {
        return queryOrderInfoVo
    }
    /**
     * Storing an order here does not rebuild any rows. Call showAkeyPublish or queryOrderInfo for
     * that.
     */
    fun setQueryOrderInfoVo(queryOrderInfoVo: QueryOrderInfoVo?) {
        this.queryOrderInfoVo = queryOrderInfoVo
    }

    /**
     * 查询订单详情的总封装
     */
    fun queryOrderInfo(orderId: String? ,newIsOwm :Int = 0) {
        // Sends the order id as JSON. newIsOwm matters only when fromType is 3; its default 0 then
        // makes mIsOwn true.
        OkgoNet.getInstance().post(API.queryOrderInfo,
            GsonUtil.toJson(QueryOrderInfoDto(orderId)),
            object : HoCallback<QueryOrderInfoVo>() {

                override fun handleSuccess(
                    json: String,
                    response: HoBaseResponse<QueryOrderInfoVo>
                ) {
                    // The body replaces the previous order even when it is null. In that case the
                    // let block is skipped, so no fields change and no rows are posted.
                    queryOrderInfoVo = response.body
                    queryOrderInfoVo?.let {
                        //用车方式 1为 散租、2为 自驾、3为 单接/送、4为 长租
                        mUseWay = it.useWay
                        mOrderType = it.orderType
                        //是否含司机 0为 否、1为 是
                        mHasDriver = it.hasDriver
                        //接车方式 0为 接送车、1为 提车
                        mCarPickType = it.carPickType

                        // With fromType 3: newIsOwm 2 sets mIsOwn to false, and 0 or 1 set it to
                        // true. For any other fromType, mIsOwn keeps its previous value.
                        if (fromType == 3) {
                            mIsOwn = if (newIsOwm == 2) false else true
                        }

                        //把订单类型发送出去
                        LiveEventBus.get<Any>("eventbusOrderType").post(it.orderType)
                        // The order of the builders matters. showClientCostItem may call
                        // getthTaskFeeIte, which refills thFeeItemList and selectdataMap. An
                        // exception in any builder, such as a missing car_num_interval dictionary
                        // or a non-numeric id, skips every builder after it, while lists already
                        // posted stay posted.
                        try {
                            //订单详情
                            showOrderDetails()
                            //客户端行程信息和公里数
                            showClientFootMsg()
                            //客户端费用项
                            showClientCostItem()
                            //手动发布
                            showHandPublish()
                            //A键发布
                            showAkeyPublish()
                        } catch (e: java.lang.Exception) {
                            // The failure is only printed; callers and listeners get no error
                            // event.
                            e.printStackTrace()
                        }
                    }
                }

                // Fetches the templates with the empty default taskId, so both template requests
                // carry only tempType.
                override fun onFinish() {
                    super.onFinish()

                    //查两种费用 获取费用模板
                    doCostTempData()
                }
                // This handler is empty: it resets no fields and posts no event.
                override fun onErrorResponse(err: String) {
                }
            })
    }


    /**
     * 订单详情
     */
    private fun showOrderDetails() {
        // The four branches share the rows order id, use-way text, unit name, seat range, car form
        // and series. Use way 3 adds a flight number and use way 4 adds the driver flag. A useWay
        // outside 1 to 4 posts nothing on orderDeatails.
        queryOrderInfoVo?.apply {
            when (useWay) {
                //散租
                1 -> {
                    // A new list is built on every call, so earlier posts are not changed by later
                    // builds.
                    val ldOrderInfoDetails = ArrayList<NewTaskModel>()
                    //关联订单
                    ldOrderInfoDetails.add(NewTaskModel("关联订单", orderId))
                    //用车方式
                    ldOrderInfoDetails.add(NewTaskModel("用车方式", "散租"))
                    //用车单位
                    ldOrderInfoDetails.add(NewTaskModel("用车单位", wayName))
                    //座位数
                    val seats = CommonRequest.getMap()["car_num_interval"]!![seatsId.toString()]
                    // The seat text is looked up in the car_num_interval dictionary by seatsId as
                    // text; seatsId 5 looks up "5". The !! throws if the dictionary has no such
                    // entry. An unknown seatsId just gives a null value for this row.
                    ldOrderInfoDetails.add(NewTaskModel("座位数", seats))

                    //车型
                    if (!carLevelId.isNullOrEmpty() && !carFormId.isNullOrEmpty()) {
                        // Added only when both ids are non-empty. toInt throws on non-numeric
                        // text, and queryOrderInfo's catch then stops all the builders after this
                        // one.
                        val carForm = CarLevelUtils.getcarFormName(carFormId.toInt(), carLevelId.toInt())
                        ldOrderInfoDetails.add(NewTaskModel("车型", carForm))
                    }

                    //品牌车型
                    ldOrderInfoDetails.add(NewTaskModel("品牌车型", seriesName))

                    // Listeners must subscribe to this exact key string.
                    LiveEventBus.get<Any>("orderDeatails").post(ldOrderInfoDetails)
                }

                //自驾
                2 -> {
                    val ldOrderInfoDetails = ArrayList<NewTaskModel>()
                    //关联订单
                    ldOrderInfoDetails.add(NewTaskModel("关联订单", orderId))
                    //用车方式
                    ldOrderInfoDetails.add(NewTaskModel("用车方式", "自驾"))
                    //用车单位
                    ldOrderInfoDetails.add(NewTaskModel("用车单位", wayName))
                    //座位数
                    val seats = CommonRequest.getMap()["car_num_interval"]!![seatsId.toString()]
                    ldOrderInfoDetails.add(NewTaskModel("座位数", seats))

                    //车型
                    if (!carLevelId.isNullOrEmpty() && !carFormId.isNullOrEmpty()) {
                        val carForm = CarLevelUtils.getcarFormName(carFormId.toInt(), carLevelId.toInt())
                        ldOrderInfoDetails.add(NewTaskModel("车型", carForm))
                    }
                    //品牌车型
                    ldOrderInfoDetails.add(NewTaskModel("品牌车型", seriesName))
                    LiveEventBus.get<Any>("orderDeatails").post(ldOrderInfoDetails)
                }

                //单接/送
                3 -> {
                    // Same rows as use ways 1 and 2, with the flight number inserted before the
                    // seat count.
                    val ldOrderInfoDetails = ArrayList<NewTaskModel>()
                    //关联订单
                    ldOrderInfoDetails.add(NewTaskModel("关联订单", orderId))
                    //用车方式
                    ldOrderInfoDetails.add(NewTaskModel("用车方式", "单接/送"))
                    //用车单位
                    ldOrderInfoDetails.add(NewTaskModel("用车单位", wayName))
                    //航班号
                    ldOrderInfoDetails.add(NewTaskModel("航班号", flightNum))
                    //座位数
                    val seats = CommonRequest.getMap()["car_num_interval"]!![seatsId.toString()]
                    // Same seat lookup and failure rule as in the use-way 1 branch.
                    ldOrderInfoDetails.add(NewTaskModel("座位数", seats))

                    //车型
                    if (!carLevelId.isNullOrEmpty() && !carFormId.isNullOrEmpty()) {
                        val carForm = CarLevelUtils.getcarFormName(carFormId.toInt(), carLevelId.toInt())
                        ldOrderInfoDetails.add(NewTaskModel("车型", carForm))
                    }
                    //品牌车型
                    ldOrderInfoDetails.add(NewTaskModel("品牌车型", seriesName))
                    LiveEventBus.get<Any>("orderDeatails").post(ldOrderInfoDetails)
                }

                //长租
                4 -> {
                    val ldOrderInfoDetails = ArrayList<NewTaskModel>()
                    //关联订单
                    ldOrderInfoDetails.add(NewTaskModel("关联订单", orderId))
                    //用车方式
                    ldOrderInfoDetails.add(NewTaskModel("用车方式", "长租"))
                    //用车单位
                    ldOrderInfoDetails.add(NewTaskModel("用车单位", wayName))
                    //座位数
                    val seats = CommonRequest.getMap()["car_num_interval"]!![seatsId.toString()]
                    ldOrderInfoDetails.add(NewTaskModel("座位数", seats))

                    //车型
                    if (!carLevelId.isNullOrEmpty() && !carFormId.isNullOrEmpty()) {
                        val carForm = CarLevelUtils.getcarFormName(carFormId.toInt(), carLevelId.toInt())
                        ldOrderInfoDetails.add(NewTaskModel("车型", carForm))
                    }
                    //品牌车型
                    ldOrderInfoDetails.add(NewTaskModel("品牌车型", seriesName))

                    //是否含司机
                    val driver = if (hasDriver == 1) "是" else "否"
                    // hasDriver 1 shows 是; 0 or any other value shows 否.
                    ldOrderInfoDetails.add(NewTaskModel("含司机", driver))
                    LiveEventBus.get<Any>("orderDeatails").post(ldOrderInfoDetails)
                }
            }
        }
    }


    /**
     * 客户端行程信息
     */
    private fun showClientFootMsg() {
        // Has two outputs: the address and coordinate entries go into parameMap for callers of
        // getParameMap, and one row list goes out on clientTripMessage.
        queryOrderInfoVo?.apply {
            //出发地
            parameMap["startAddr"] = startAddr
            //出发地行政区
            parameMap["startAddrAdCode"] = startAddrAdCode
            //出发地经纬度
            parameMap["startLongitude"] = startLongitude
            parameMap["startLatitude"] = startLatitude

            //目的地
            if (!endAddrAdCode.isNullOrEmpty()) {
                // The end fields are copied only when the end area code is present. endAddr and
                // the end coordinates are skipped too, even when they have values.
                parameMap["endAddr"] = endAddr
                //目的地行政区
                parameMap["endAddrAdCode"] = endAddrAdCode
                //目的地经纬度
                parameMap["endLongitude"] = endLongitude
                parameMap["endLatitude"] = endLatitude
            }
            // Branches on the order's useWay. Each branch builds rider, contact, time and place
            // rows, using prompt text where the order has no value.
            when (useWay) {

                //散租
                1 -> {
                    //用车人信息界面
                    val clientTripMsg = ArrayList<NewTaskModel>()
                    // These start empty. The else branch below swaps the name and phone for
                    // prompts, but rideId stays empty, so the rider row's ext is empty when there
                    // are no riders.
                    var riderName = ""
                    var riderTel = ""
                    var rideId = ""


                    if (!orderRidersList.isNullOrEmpty()) {
                        // Only the first rider is used; any further riders are ignored.
                        riderName = orderRidersList[0].rider
                        riderTel = orderRidersList[0].riderTel
                        rideId = orderRidersList[0].riderId
                    } else {
                        riderName = "请输入用车人"
                        riderTel = "请输入联系方式"
                    }


                    //用车人
                    clientTripMsg.add(NewTaskModel("用车人", riderName).apply {
                        edit = false
                        ext = rideId
                    })

                    //联系方式
                    clientTripMsg.add(NewTaskModel("联系方式", riderTel).apply {
                        edit = false
                    })


                    //开始用车时间
                    clientTripMsg.add(NewTaskModel("开始用车时间", startDate).apply {
                        edit = false
                        ext = startDate
                    })

                    //预计结束时间
                    clientTripMsg.add(NewTaskModel("预计结束时间", preEndDate).apply {
                        edit = false
                        ext = preEndDate
                    })

                    //用车天数
                    val day = TaskTimeUtils.calculateDay(startDate, preEndDate)
                    // Unlike use ways 2 and 3, an empty day count is shown as is, with no prompt
                    // text, and ext is not set on this row.
                    clientTripMsg.add(NewTaskModel("用车天数", day).apply {
                        unit = "天"
                        edit = false
                    })

                    //出发地
                    clientTripMsg.add(NewTaskModel("出发地", startAddr).apply {
                        edit = false
                        ext = startAddr
                    })

                    //目的地
                    clientTripMsg.add(NewTaskModel("目的地", endAddr).apply {
                        edit = false
                        ext = endAddr
                    })

                    //详细行程
                    clientTripMsg.add(NewTaskModel("详细行程",
                        if (!travelDetail.isNullOrEmpty()) {
                            travelDetail
                        } else {
                            "请输入详细行程"
                        }).apply {
                        // ext is set only when travelDetail is non-null, so the prompt text never
                        // reaches ext. An empty string does still reach it.
                        travelDetail?.let {
                            ext = it
                        }
                    })

                    //备注
                    clientTripMsg.add(NewTaskModel("备注", if (!remark.isNullOrEmpty()) {
                        remark
                    } else {
                        "请输入备注"
                    }).apply {
                        remark?.let {
                            ext = it
                        }
                    })

                    // One list per call. A second call posts a second, fresh list on the same key.
                    LiveEventBus.get<Any>("clientTripMessage").post(clientTripMsg)
                }

                //自驾
                2 -> {
                    //用车人信息界面
                    val clientTripMsg = ArrayList<NewTaskModel>()
                    var riderName = ""
                    var riderTel = ""
                    var rideId = ""


                    if (!orderRidersList.isNullOrEmpty()) {
                        riderName = orderRidersList[0].rider
                        riderTel = orderRidersList[0].riderTel
                        rideId = orderRidersList[0].riderId
                    } else {
                        riderName = "请输入用车人"
                        riderTel = "请输入联系方式"
                    }


                    //用车人
                    clientTripMsg.add(NewTaskModel("用车人", riderName).apply {
                        edit = false
                        ext = rideId
                    })

                    //联系方式
                    clientTripMsg.add(NewTaskModel("联系方式", riderTel).apply {
                        edit = false
                    })

                    //开始用车时间
                    clientTripMsg.add(NewTaskModel("开始用车时间", startDate).apply {
                        edit = false
                        ext = startDate
                    })

                    //预计结束时间
                    clientTripMsg.add(NewTaskModel("预计结束时间", preEndDate).apply {
                        edit = false
                        ext = preEndDate
                    })

                    //用车天数
                    val day = TaskTimeUtils.calculateDay(startDate, preEndDate).let {
                        if (it.isEmpty()) {
                            "请输入用车天数"
                        } else {
                            it
                        }
                    }
                    clientTripMsg.add(NewTaskModel("用车天数", day).apply {
                        edit = false
                        ext = day
                        unit = "天"
                    })


                    //提车还车地点
                    if (carPickType == 1) {
                        //提车地点
                        clientTripMsg.add(NewTaskModel("提车地点", startAddr).apply {
                            // carPickType 1 labels the start and end addresses as 提车 and 还车
                            // places. Any other value labels the same two addresses 送车 and 接车, so
                            // only the labels change, never the values.
                            edit = false
                            ext = startAddr
                        })
                        //还车地点
                        clientTripMsg.add(NewTaskModel("还车地点", endAddr).apply {
                            edit = false
                            ext = endAddr
                        })
                    } else {
                        //送车地点
                        clientTripMsg.add(NewTaskModel("送车地点", startAddr).apply {
                            edit = false
                            ext = startAddr
                        })
                        //接车地点
                        clientTripMsg.add(NewTaskModel("接车地点", endAddr).apply {
                            edit = false
                            ext = endAddr
                        })
                    }


                    //备注
                    clientTripMsg.add(NewTaskModel("备注", if (!remark.isNullOrEmpty()) {
                        remark
                    } else {
                        "请输入备注"
                    }).apply {
                        remark?.let {
                            ext = it
                        }
                    })

                    LiveEventBus.get<Any>("clientTripMessage").post(clientTripMsg)
                }

                //单接/送
                3 -> {
                    //用车人信息界面
                    val clientTripMsg = ArrayList<NewTaskModel>()
                    var riderName = ""
                    var riderTel = ""
                    var rideId = ""


                    if (!orderRidersList.isNullOrEmpty()) {
                        riderName = orderRidersList[0].rider
                        riderTel = orderRidersList[0].riderTel
                        rideId = orderRidersList[0].riderId
                    } else {
                        // Use way 3 prompts for selection with 请选择 wording instead of 请输入.
                        riderName = "请选择乘车人"
                        riderTel = "请选择联系方式"
                    }


                    //用车人
                    clientTripMsg.add(NewTaskModel("用车人", riderName).apply {
                        edit = false
                        ext = rideId
                    })

                    //联系方式
                    clientTripMsg.add(NewTaskModel("联系方式", riderTel).apply {
                        edit = false
                    })


                    //开始用车时间
                    clientTripMsg.add(NewTaskModel("开始用车时间", startDate).apply {
                        edit = false
                        ext = startDate
                    })

                    //预计结束时间
                    clientTripMsg.add(NewTaskModel("预计结束时间", preEndDate).apply {
                        edit = false
                        ext = preEndDate
                    })

                    //用车天数
                    val day = TaskTimeUtils.calculateDay(startDate, preEndDate).let {
                        if (it.isEmpty()) {
                            "请输入用车天数"
                        } else {
                            it
                        }
                    }
                    clientTripMsg.add(NewTaskModel("用车天数", day).apply {
                        edit = false
                        ext = day
                        unit = "天"
                    })

                    //出发地
                    clientTripMsg.add(NewTaskModel("出发地", startAddr).apply {
                        edit = false
                        ext = startAddr
                    })

                    //目的地
                    clientTripMsg.add(NewTaskModel("目的地", endAddr).apply {
                        edit = false
                        ext = endAddr
                    })

                    //详细行程
                    clientTripMsg.add(NewTaskModel("详细行程",
                        if (!travelDetail.isNullOrEmpty()) {
                            travelDetail
                        } else {
                            "请输入详细行程"
                        }).apply {
                        travelDetail?.let {
                            ext = it
                        }
                    })

                    //备注
                    clientTripMsg.add(NewTaskModel("备注", if (!remark.isNullOrEmpty()) {
                        remark
                    } else {
                        "请输入备注"
                    }).apply {
                        remark?.let {
                            ext = it
                        }
                    })

                    LiveEventBus.get<Any>("clientTripMessage").post(clientTripMsg)
                }

                //长租
                4 -> {
                    //用车人信息界面
                    val clientTripMsg = ArrayList<NewTaskModel>()
                    var riderName = ""
                    var riderTel = ""
                    var rideId = ""


                    if (!orderRidersList.isNullOrEmpty()) {
                        riderName = orderRidersList[0].rider
                        riderTel = orderRidersList[0].riderTel
                        rideId = orderRidersList[0].riderId
                    } else {
                        riderName = "请输入乘车人"
                        riderTel = "请输入联系方式"
                    }


                    //乘车人
                    clientTripMsg.add(NewTaskModel("乘车人", riderName).apply {
                        edit = false
                        ext = rideId
                    })

                    //联系方式
                    clientTripMsg.add(NewTaskModel("联系方式", riderTel).apply {
                        edit = false
                    })

                    //开始用车时间
                    clientTripMsg.add(NewTaskModel("开始用车时间", startDate).apply {
                        edit = false
                        ext = startDate
                    })

                    //租期
                    clientTripMsg.add(NewTaskModel("租期", timePeriod).apply {
                        // This lease-term row and the note row are the only rows in this list that
                        // leave edit at its default. It carries timePeriod in ext with unit 月.
                        ext = timePeriod
                        unit = "月"
                    })

                    //预计结束时间
                    clientTripMsg.add(NewTaskModel("预计结束时间", preEndDate).apply {
                        edit = false
                        ext = preEndDate
                        // goneArr is set on the expected-end row only for use way 4.
                        goneArr = true
                    })
                    // hasDriver 0 gives separate 送车 and 接车 rows from the start and end addresses.
                    // Any other value gives a single 用车地点 row from the start address.
                    if (hasDriver == 0) {
                        //送车地点
                        clientTripMsg.add(NewTaskModel("送车地点", startAddr).apply {
                            edit = false
                        })

                        //接车地点
                        clientTripMsg.add(NewTaskModel("接车地点", endAddr).apply {
                            edit = false
                        })
                    } else {
                        //用车地点
                        clientTripMsg.add(NewTaskModel("用车地点", startAddr).apply {
                            edit = false
                        })
                    }

                    //备注
                    clientTripMsg.add(NewTaskModel("备注", if (!remark.isNullOrEmpty()) {
                        // In this branch the note row gets no ext, unlike use ways 1 to 3.
                        remark
                    } else {
                        "请输入备注"
                    }))

                    LiveEventBus.get<Any>("clientTripMessage").post(clientTripMsg)
                }
            }
        }
    }

    /**
     * 获取第三方包含费用
     *
     */
    private  fun getthTaskFeeIte() : String {
        // Returns the third-party fee item names joined by commas. As side effects it rebuilds
        // thFeeItemList and sets FeeTemplateRequst.allSelectMap[2] and selectdataMap[2]. With no
        // order, or an empty template list, it returns an empty string and leaves all three
        // untouched.
        queryOrderInfoVo ?: return ""
        val feeitename = StringBuilder()
         if (!queryOrderInfoVo?.thFeeTemplateList.isNullOrEmpty()) {
            // Cleared first so that repeated builds do not pile up ids.
            thFeeItemList.clear()
            val list = mutableListOf<FeeTemplateVo>()
            val  thMap = hashMapOf<String,String>()
            queryOrderInfoVo?.thFeeTemplateList?.forEach {
                feeitename.append(it.itemName).append(",")
                // Keyed by itemId as text. A duplicate id keeps only the last name in this map,
                // while the name string, the id list and the item list keep every entry.
                thMap[it.itemId.toString()] = it.itemName
                thFeeItemList.add(it.itemId)
                list.add(FeeTemplateVo().apply {
                    this.itemId = it.itemId
                    this.itemName = it.itemName
                    this.setIsSelected(1)
                })
            }
             // thMap is never empty inside this branch, since each template entry adds a key.
             if(!thMap.isEmpty()){
                 FeeTemplateRequst.allSelectMap.put(2,thMap)
             }
             selectdataMap[2] = list
            // Worked example: items A (id 5) and B (id 7) build "A,B,", trimmed to "A,B".
            // thFeeItemList becomes [5, 7] and allSelectMap[2] holds "5" to A and "7" to B. The
            // trim cannot underflow because the list was checked non-empty.
            return feeitename.substring(0, feeitename.length - 1)
        }
        return ""
    }

    /**
     * 客户端费用项
     */

    private fun showClientCostItem() {
        // Branches on the order's own useWay and orderType. orderType 2 prefills rows from the
        // order's fee fields and reads fee names through getthTaskFeeIte. Any other orderType
        // posts prompts, with defaults of 300 km and 9 hours in the branches that have those rows.
        queryOrderInfoVo?.apply {
            when (useWay) {

                //散租
                1 -> {
                    val clientTripMsg = ArrayList<NewTaskModel>()
                    //包含费用项
                    if (orderType == 2) {
                        // This call also refreshes thFeeItemList and selectdataMap, so those
                        // change only for orders with orderType 2.
                        val feeItems = getthTaskFeeIte()
                        val txt = if (feeItems.isNotEmpty()) feeItems else "请选择包含费用项"
                        clientTripMsg.add(NewTaskModel("包含费用项", txt).apply {
                            edit = false
                        })
                        //租车费用
                        clientTripMsg.add(NewTaskModel("租车费用", rentFee).apply {
                            ext = rentFee
                            unit = "元/天"
                        })

                        //限公里数
                        clientTripMsg.add(NewTaskModel("限公里数", maxKilo).apply {
                            unit = "公里"
                            ext = maxKilo
                        })

                        //包含时长
                        clientTripMsg.add(NewTaskModel("包含时长", maxTime).apply {
                            unit = "小时"
                            ext = maxTime
                        })
                    } else {
                        clientTripMsg.add(NewTaskModel("包含费用项", "请选择包含费用项").apply {
                            edit = false
                        })
                        //租车费用
                        clientTripMsg.add(NewTaskModel("租车费用", "请输入租车费用").apply {
                            unit = "元/天"
                        })

                        //限公里数
                        clientTripMsg.add(NewTaskModel("限公里数", "300").apply {
                            unit = "公里"
                            ext = "300"
                        })

                        //包含时长
                        clientTripMsg.add(NewTaskModel("包含时长", "9").apply {
                            unit = "小时"
                            ext = "9"
                        })
                    }

                    LiveEventBus.get<Any>("clientcostdetails").post(clientTripMsg)
                }

                //自驾
                2 -> {
                    val clientTripMsg = ArrayList<NewTaskModel>()
                    //包含费用项
                    if (orderType == 2) {
                        val feeItems = getthTaskFeeIte()
                        val txt = if (feeItems.isNotEmpty()) feeItems else "请选择包含费用项"
                        clientTripMsg.add(NewTaskModel("包含费用项", txt).apply {
                            edit = false
                        })
                        //租车费用
                        clientTripMsg.add(NewTaskModel("租车费用", rentFee).apply {
                            ext = rentFee
                            unit = "元/天"
                        })

                        //限公里数
                        clientTripMsg.add(NewTaskModel("限公里数", maxKilo).apply {
                            unit = "公里"
                            ext = maxKilo
                        })
                    } else {
                        clientTripMsg.add(NewTaskModel("包含费用项", "请选择包含费用项").apply {
                            edit = false
                        })
                        //租车费用
                        clientTripMsg.add(NewTaskModel("租车费用", "请输入租车费用").apply {
                            unit = "元/天"
                        })

                        //限公里数
                        clientTripMsg.add(NewTaskModel("限公里数", "300").apply {
                            unit = "公里"
                            ext = "300"
                        })
                    }

                    //接送车费用
                    if (orderType == 2) {
                        // With orderType 2, the pick-up fee row appears only when carPickType is
                        // not 1 (not 提车) and the order has a fee. Otherwise a prompt row is added
                        // whenever carPickType is not 1.
                        if (carPickType != 1 && !this.pickFee.isNullOrEmpty()) {
                            clientTripMsg.add(NewTaskModel("接送车费用", pickFee).apply {
                                unit = "元"
                                ext = pickFee
                            })
                        }
                    } else {
                        if (carPickType != 1) {
                            //接送车费用
                            clientTripMsg.add(NewTaskModel("接送车费用", "请输入接送车费用").apply {
                                unit = "元"
                            })
                        }
                    }

                    LiveEventBus.get<Any>("clientcostdetails").post(clientTripMsg)
                }

                //单接/送
                3 -> {
                    val clientTripMsg = ArrayList<NewTaskModel>()
                    //包含费用项
                    if (orderType == 2) {
                        val feeItems = getthTaskFeeIte()
                        val txt = if (feeItems.isNotEmpty()) feeItems else "请选择包含费用项"
                        clientTripMsg.add(NewTaskModel("包含费用项", txt).apply {
                            edit = false
                        })
                        //租车费用
                        clientTripMsg.add(NewTaskModel("租车费用",
                            if (rentFee.isNullOrEmpty()) {
                                "请输入租车费用"
                            } else {
                                rentFee
                            }).apply {
                            // Use way 3 falls back to a prompt when rentFee is empty and sets ext
                            // only for a non-null rentFee. Its unit is 元 rather than the 元/天 of
                            // use ways 1 and 2.
                            rentFee?.let {
                                ext = it
                            }
                            unit = "元"
                        })

                        //限公里数
                        clientTripMsg.add(NewTaskModel("限公里数", maxKilo).apply {
                            unit = "公里"
                            ext = maxKilo
                        })

                        //包含时长
                        clientTripMsg.add(NewTaskModel("包含时长", maxTime).apply {
                            unit = "小时"
                            ext = maxTime
                        })
                    } else {
                        clientTripMsg.add(NewTaskModel("包含费用项", "请选择包含费用项").apply {
                            edit = false
                        })
                        //租车费用
                        clientTripMsg.add(NewTaskModel("租车费用", "请输入租车费用").apply {
                            unit = "元"
                        })

                        //限公里数
                        clientTripMsg.add(NewTaskModel("限公里数", "300").apply {
                            unit = "公里"
                            ext = "300"
                        })

                        //包含时长
                        clientTripMsg.add(NewTaskModel("包含时长", "9").apply {
                            unit = "小时"
                            ext = "9"
                        })
                    }

                    LiveEventBus.get<Any>("clientcostdetails").post(clientTripMsg)
                }

                //长租
                4 -> {
                    val clientCostMsg = ArrayList<NewTaskModel>()

                    //包含费用项
                    if (orderType == 2) {
                        val feeItems = getthTaskFeeIte()
                        val txt = if (feeItems.isNotEmpty()) feeItems else "请选择包含费用项"
                        clientCostMsg.add(NewTaskModel("包含费用项", txt).apply {
                            edit = false
                        })
                        //租车费用
                        clientCostMsg.add(NewTaskModel("租车费用", rentFee).apply {
                            ext = rentFee
                            unit = "元/月"
                        })
                    } else {
                        clientCostMsg.add(NewTaskModel("包含费用项", "请选择包含费用项").apply {
                            edit = false
                        })
                        //租车费用
                        clientCostMsg.add(NewTaskModel("租车费用", "请输入租车费用").apply {
                            unit = "元/月"
                        })
                    }


                    // The total fee is rentFee times timePeriod as doubles; "3000" and "12" give
                    // "36000.0". Non-numeric text throws, and this local catch absorbs it, so the
                    // list gets no total-fee row and building continues.
                    try {
                        //总费用
                        if (!timePeriod.isNullOrEmpty() && !rentFee.isNullOrEmpty()) {
                            val totalFee = rentFee.toDouble() * timePeriod.toDouble()
                            clientCostMsg.add(NewTaskModel("总费用", totalFee.toString()).apply {
                                unit = "元"
                                goneArr = true
                            })
                        } else {
                            clientCostMsg.add(NewTaskModel("总费用", "计算方式为租车费用*月份").apply {
                                edit = false
                                unit = "元"
                            })
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }


                    //限公里数
                    val kiloNum = if (!maxKilo.isNullOrEmpty()) {
                        maxKilo
                    } else {
                        "请输入限公里数"
                    }
                    clientCostMsg.add(NewTaskModel("限公里数", kiloNum).apply {
                        unit = "公里/月"
                        if (!maxKilo.isNullOrEmpty()) {
                            ext = maxKilo
                        }
                    })

                    //总公里数
                    if (!timePeriod.isNullOrEmpty() && !maxKilo.isNullOrEmpty()) {
                        // This product has no local catch. "2000" and "12" give "24000.0", but
                        // non-numeric text throws out to queryOrderInfo's catch, so this list is
                        // never posted and the later builders are skipped.
                        val totalKilo = maxKilo.toDouble() * timePeriod.toDouble()
                        clientCostMsg.add(NewTaskModel("总公里", totalKilo.toString()).apply {
                            unit = "公里"
                            goneArr = true
                        })
                    } else {
                        clientCostMsg.add(NewTaskModel("总公里", "计算方式为限公里数*月份").apply {
                            unit = "公里"
                            edit = false
                        })
                    }

                    //接送车费用
                    if (orderType == 2) {
                        // For long lease the pick-up fee depends on hasDriver instead of
                        // carPickType and is offered only when hasDriver is not 1.
                        if (hasDriver != 1 && !this.pickFee.isNullOrEmpty()) {
                            clientCostMsg.add(NewTaskModel("接送车费用", pickFee).apply {
                                unit = "元"
                                ext = pickFee
                            })
                        }
                    } else {
                        if (hasDriver != 1) {
                            //接送车费用
                            clientCostMsg.add(NewTaskModel("接送车费用", "请输入接送车费用").apply {
                                unit = "元"
                            })
                        }
                    }

                    // Same key as the other use ways, so listeners cannot tell branches apart by
                    // key alone.
                    LiveEventBus.get<Any>("clientcostdetails").post(clientCostMsg)
                }
            }
        }
    }


    /**
     * 手动发布
     */
    private fun showHandPublish() {
        // Builds the vehicle and driver rows for manual dispatch. It branches on the order's
        // useWay, but on this ViewModel's mOrderType and driveServiceType, so driveServiceType
        // must be set before the order response arrives.
        queryOrderInfoVo?.apply {
            when (useWay) {

                //散租
                1 -> {
                    val manual = ArrayList<NewTaskModel>()
                    //选择车辆
                    if (mOrderType == 2) {
                        // Use ways 1, 3 and 4 test preCarId before showing preCarLicense, while
                        // use way 2 tests preCarLicense itself. Either way ext receives preCarId.
                        if (!preCarId.isNullOrEmpty()) {
                            manual.add(NewTaskModel("车牌号", preCarLicense).apply {
                                ext = preCarId
                                edit = false
                            })
                        } else {
                            manual.add(NewTaskModel("车牌号", "请选择出行车辆").apply {
                                edit = false
                            })
                        }
                    } else {
                        manual.add(NewTaskModel("车牌号", "请选择出行车辆").apply {
                            edit = false
                        })
                    }

                    //司机
                    if (mOrderType == 2) {
                        // With mOrderType 2, driveServiceType 2 shows the order's preset driver
                        // only if the order's own orderType is also 2 and preDriver is set. Value
                        // 3 adds a pick-up driver prompt, and any other value adds no driver row.
                        if (driveServiceType == 2) {
                            if (this.orderType == 2 && !this.preDriver.isNullOrEmpty()) {
                                manual.add(NewTaskModel("司机", preDriver).apply {
                                    edit = false
                                    ext = preDriverId
                                })
                            } else {
                                manual.add(NewTaskModel("司机", "请选择司机").apply {
                                    edit = false
                                })
                            }
                        }

                        if (driveServiceType == 3) {
                            manual.add(NewTaskModel("接送车司机", "请选择接接送车司机").apply {
                                edit = false
                            })
                        }
                    } else {
                        manual.add(NewTaskModel("司机", "请选择司机").apply {
                            edit = false
                        })
                    }

                    LiveEventBus.get<Any>("Manual").post(manual)
                }

                //自驾
                2 -> {
                    val manual = ArrayList<NewTaskModel>()
                    //选择车辆
                    if (mOrderType == 2) {
                        if (preCarLicense.isNullOrEmpty()) {
                            manual.add(NewTaskModel("车牌号", "请选择出行车辆").apply {
                                edit = false
                            })
                        } else {
                            manual.add(NewTaskModel("车牌号", preCarLicense).apply {
                                ext = preCarId
                                edit = false
                            })
                        }
                    } else {
                        manual.add(NewTaskModel("车牌号", "请选择出行车辆").apply {
                            edit = false
                        })
                    }

                    //司机
                    if (mOrderType == 2) {
                        if (driveServiceType == 2) {
                            // For self-drive, driveServiceType 2 always prompts, even when the
                            // order has a preset driver.
                            manual.add(NewTaskModel("司机", "请选择司机").apply {
                                edit = false
                            })
                        }

                        if (driveServiceType == 3) {
                            // driveServiceType 3 shows preDriver when it is present. ext is set
                            // only for a non-null preDriverId.
                            manual.add(NewTaskModel("接送车司机",
                                if (!preDriver.isNullOrEmpty()) {
                                    preDriver
                                } else {
                                    "请选择接送车司机"
                                }).apply {
                                edit = false
                                preDriverId?.let {
                                    ext = it
                                }
                            })
                        }
                    } else {
                        // Without mOrderType 2, use way 2 always asks for a pick-up driver rather
                        // than a driver.
                        manual.add(NewTaskModel("接送车司机", "请选择接送车司机").apply {
                            edit = false
                        })
                    }

                    // isOwn is the order's text field, compared with "0"; it is separate from the
                    // mIsOwn flag. The fee prompt needs carPickType other than 1 and isOwn equal
                    // to "0".
                    if (carPickType != 1 && isOwn == "0") {
                        manual.add(NewTaskModel("接送车费用", "请输入接送车费用").apply {
                            unit = "元"
                        })
                    }

                    LiveEventBus.get<Any>("Manual").post(manual)
                }

                //单接/送
                3 -> {
                    val manual = ArrayList<NewTaskModel>()
                    //选择车辆
                    if (mOrderType == 2) {
                        if (preCarId.isNullOrEmpty()) {
                            manual.add(NewTaskModel("车牌号", "请选择出行车辆").apply {
                                edit = false
                            })
                        } else {
                            manual.add(NewTaskModel("车牌号", preCarLicense).apply {
                                ext = preCarId
                                edit = false
                            })
                        }
                    } else {

                        manual.add(NewTaskModel("车牌号", "请选择出行车辆").apply {
                            edit = false
                        })
                    }

                    //司机
                    if (mOrderType == 2) {
                        if (driveServiceType == 2) {
                            if (this.orderType == 2 && !this.preDriver.isNullOrEmpty()) {
                                manual.add(NewTaskModel("司机", preDriver).apply {
                                    edit = false
                                    ext = preDriverId
                                })
                            } else {
                                manual.add(NewTaskModel("司机", "请选择司机").apply {
                                    edit = false
                                })
                            }
                        }

                        if (driveServiceType == 3) {
                            manual.add(NewTaskModel("接送车司机", "请选择接送车司机").apply {
                                edit = false
                            })
                        }
                    } else {
                        manual.add(NewTaskModel("司机", "请选择司机").apply {
                            edit = false
                        })
                    }

                    // Use way 3 mirrors use way 1 in both its car and driver rules.
                    LiveEventBus.get<Any>("Manual").post(manual)
                }

                //长租
                4 -> {
                    val manual = ArrayList<NewTaskModel>()

                    if (mOrderType == 2) {
                        //选择车辆
                        if (preCarId.isNullOrEmpty()) {
                            manual.add(NewTaskModel("车牌号", "请选择出行车辆").apply {
                                edit = false
                            })
                        } else {
                            manual.add(NewTaskModel("车牌号", preCarLicense).apply {
                                ext = preCarId
                                edit = false
                            })
                        }
                    } else {
                        manual.add(NewTaskModel("车牌号", "请选择出行车辆").apply {
                            edit = false
                        })
                    }


                    //司机
                    if (mOrderType == 2) {
                        // For long lease, driveServiceType 2 and 3 both show preDriver when
                        // present and differ only in the row label. ext is set only for a non-null
                        // preDriverId.
                        if (driveServiceType == 2) {
                            manual.add(NewTaskModel("司机",
                                if (!preDriver.isNullOrEmpty()) {
                                    preDriver
                                } else {
                                    "请选择接送车司机"
                                }).apply {
                                edit = false
                                preDriverId?.let {
                                    ext = it
                                }
                            })
                        }

                        if (driveServiceType == 3) {
                            manual.add(NewTaskModel("接送车司机",
                                if (!preDriver.isNullOrEmpty()) {
                                    preDriver
                                } else {
                                    "请选择接送车司机"
                                }).apply {
                                edit = false
                                preDriverId?.let {
                                    ext = it
                                }
                            })
                        }
                    } else if (hasDriver == 1) {
                        // Without mOrderType 2, hasDriver 1 asks for a driver and any other value
                        // asks for a pick-up driver, so exactly one driver row is added.
                        manual.add(NewTaskModel("司机", "请选择司机").apply {
                            edit = false
                        })
                    } else {
                        manual.add(NewTaskModel("接送车司机", "请选择接送车司机").apply {
                            edit = false
                        })
                    }

                    LiveEventBus.get<Any>("Manual").post(manual)
                }
            }
        }
    }

    /**
     * A键发布
     */
    fun showAkeyPublish() {
        // Public, unlike the other builders, so it can be rerun on its own. The rows are fixed
        // templates; the order's data only decides which rows appear, through carPickType for use
        // way 2 and hasDriver for use way 4.
        queryOrderInfoVo?.apply {
            when (useWay) {

                //散租
                1 -> {
                    val akey = ArrayList<NewTaskModel>()
                    //租车圈
                    akey.add(NewTaskModel("租车圈", "全平台").apply {
                        edit = false
                    })
                    //是否含司机
                    akey.add(NewTaskModel("含司机", "请选择是否含司机").apply {
                        edit = false
                        // This row's ext starts at "1" while its shown text is still a prompt.
                        ext = "1"
                    })

                    //包含费用项
                    akey.add(NewTaskModel("包含费用项", "请输入包含费用项").apply {
                        edit = false
                    })
                    akey.add(NewTaskModel("租车费用", "请输入租车费用").apply {
                        unit = "元/天"
                    })
                    akey.add(NewTaskModel("限公里数", "300").apply {
                        unit = "公里"
                        ext = "300"
                    })
                    akey.add(NewTaskModel("包含时长", "9").apply {
                        unit = "小时"
                        ext = "9"
                    })

                    LiveEventBus.get<Any>("Akey").post(akey)
                }

                //自驾
                2 -> {
                    val akey = ArrayList<NewTaskModel>()
                    //租车圈
                    akey.add(NewTaskModel("租车圈", "全平台").apply {
                        edit = false
                    })
                    //包含费用项
                    akey.add(NewTaskModel("包含费用项", "请输入包含费用项").apply {
                        edit = false
                    })
                    akey.add(NewTaskModel("租车费用", "请输入租车费").apply {
                        unit = "元/天"
                    })
                    akey.add(NewTaskModel("限公里数", "300").apply {
                        ext = "300"
                        unit = "公里"
                    })

                    //接送车费用
                    if (carPickType != 1) {
                        // Added under the same carPickType rule that showClientCostItem uses for
                        // its pick-up fee prompt.
                        akey.add(NewTaskModel("接送车费用", "请输入接送车费用").apply {
                            unit = "元"
                        })
                    }

                    LiveEventBus.get<Any>("Akey").post(akey)
                }

                //单接/送
                3 -> {
                    val akey = ArrayList<NewTaskModel>()
                    //租车圈
                    akey.add(NewTaskModel("租车圈", "全平台").apply {
                        edit = false
                    })
                    //包含费用项
                    akey.add(NewTaskModel("包含费用项", "请输入包含费用项").apply {
                        edit = false
                    })
                    akey.add(NewTaskModel("租车费用", "请输入租车费用").apply {
                        unit = "元/天"
                    })
                    akey.add(NewTaskModel("限公里数", "300").apply {
                        unit = "公里"
                        ext = "300"
                    })
                    akey.add(NewTaskModel("包含时长", "9").apply {
                        unit = "小时"
                        ext = "9"
                    })
                    LiveEventBus.get<Any>("Akey").post(akey)
                }

                //长租
                4 -> {
                    val akey = ArrayList<NewTaskModel>()
                    //租车圈
                    akey.add(NewTaskModel("租车圈", "全平台").apply {
                        edit = false
                    })

                    //含司机
                    if (this.hasDriver == 1) {
                        // hasDriver 1 adds this driver row and leaves out the pick-up fee row
                        // below. Any other value does the reverse, so exactly one of the two
                        // appears.
                        akey.add(NewTaskModel("含司机", "选择车辆司机自动填充").apply {
                            edit = false
                            goneArr = true
                        })
                    }

                    //包含费用项
                    akey.add(NewTaskModel("包含费用项", "请输入包含费用项").apply {
                        edit = false
                    })
                    akey.add(NewTaskModel("租车费用", "请输入租车费用").apply {
                        unit = "元/月"
                    })
                    akey.add(NewTaskModel("总费用", "计算方式为租车费用*月份").apply {
                        edit = false
                        unit = "元"
                        goneArr = true
                    })
                    akey.add(NewTaskModel("限公里数", "请输入限公里数").apply {
                        unit = "公里/月"
                    })
                    akey.add(NewTaskModel("总公里", "计算方式为限公里数*月份").apply {
                        unit = "公里"
                        edit = false
                        goneArr = true
                    })

                    //接送车费用
                    if (hasDriver != 1) {
                        akey.add(NewTaskModel("接送车费用", "请输入接送车费用").apply {
                            unit = "元"
                        })
                    }

                    LiveEventBus.get<Any>("Akey").post(akey)
                }
            }
        }
    }


    /**
     * 查询两种费用的模板
    */

    fun doCostTempData(taskId : String = "") {
        // Requests type 1 and then type 2. The empty default taskId keeps orderId out of both
        // requests.
        doTempTypeData(1, taskId)
        doTempTypeData(2, taskId)
    }

    /**
     * 根据类型查询费用模板
     *
     * @param tempType 费用类型
     */
    @Synchronized
    fun doTempTypeData(tempType: Int, orderId: String = "") {
        // tempType is always sent; orderId is added only when it is non-empty.
        val map = hashMapOf<String, Any>()
        map["tempType"] = tempType
        if (!TextUtils.isEmpty(orderId)){
            map["orderId"] = orderId
        }
        OkgoNet.getInstance().post(
            API.queryFeeTemplate, GsonUtil.toJson(
                map
            ), object : HoCallback<List<FeeTemplateVo>>() {

                override fun handleSuccess(
                    json: String,
                    response: HoBaseResponse<List<FeeTemplateVo>>
                ) {
                    // The body is cast to MutableList and stored under tempType in the shared
                    // FeeTemplateRequst.dataMap, replacing any earlier list of that type. A null
                    // body makes the cast throw.
                    val temps = response.body as MutableList<FeeTemplateVo>
                    FeeTemplateRequst.dataMap.put(tempType,temps)

                    if(queryOrderInfoVo != null){
                        // FeeTemplateVoKEY is posted only for an order whose orderType is 1, and
                        // only once dataMap holds two keys. If both keys remain from an earlier
                        // fetch, each of the two callbacks posts again.
                        if(queryOrderInfoVo!!.orderType.equals(1) && FeeTemplateRequst.dataMap.size.equals(2)){
                            LiveEventBus.get<Any>("FeeTemplateVoKEY").post("SUCESS")
                        }
                    }

                    // Uses the same two-key condition regardless of order type, so with no order
                    // loaded this is the only event posted.
                    if(FeeTemplateRequst.dataMap.size.equals(2)) {
                        LiveEventBus.get<Any>("shunCarEventBus2").post("")
                    }
                }

                // This handler is empty. A failed request leaves its type out of dataMap, so
                // neither event fires unless earlier data already fills both keys.
                override fun onErrorResponse(err: String) {
                }
            })
    }

    /**
     * 查询分组列表
     */
    fun queryGroupList() {
        // Always asks for page 1 with 100 entries, so groups beyond the first hundred are not
        // requested here.
        val map = hashMapOf<String, Any>()
        map["pageNum"] = 1
        map["pageSize"] = 100
        OkgoNet.getInstance().post(API.queryGroupList, GsonUtil.toJson(map), QueryGroupListCallback())
    }

    fun getMTaskDetailVo(): TaskDetailVo? {
        return mTaskDetailVo
    }

    fun setMTaskDetailVo(mTaskDetailVo: TaskDetailVo?) {
        this.mTaskDetailVo = mTaskDetailVo
    }

    /**
     * 查询任务详情
     */
    fun queryTaskDetail(taskId:String) {
        // Loads a task instead of an order. On a non-null body it stores mTaskDetailVo, posts the
        // task's order type and the task itself, then fetches templates with the task's order id.
        // queryOrderInfoVo is not touched, so the FeeTemplateVoKEY check uses whichever order was
        // loaded before.
        val map = hashMapOf<String, Any>()
        map["taskId"] = taskId
        OkgoNet.getInstance().post(API.queryTaskDetail, GsonUtil.toJson(map),object : HoCallback<TaskDetailVo>() {

            override fun handleSuccess(
                json: String,
                response: HoBaseResponse<TaskDetailVo>
            ) {
                response.body?.let {
                    mTaskDetailVo = it
                    // Uses the same key as queryOrderInfo, so a listener cannot tell which load
                    // produced the type.
                    LiveEventBus.get<Any>("eventbusOrderType").post(mTaskDetailVo!!.orderDetail.orderType)
                    LiveEventBus.get<Any>("queryTaskDetail").post(mTaskDetailVo)
                    doCostTempData(it.orderDetail.orderId)
                }
            }
            override fun onErrorResponse(err: String) {
            }
        })
    }

    /**
     * 查询行政区列表
     */

    fun queryDistList(start_mAdCode:String?) {
        // sum starts empty and is handed to DistListCallback. With a null or empty adCode, no
        // request is sent and the list is simply discarded.
        val sum = arrayListOf<ProvinceVo>()
        if(!TextUtils.isEmpty(start_mAdCode)){
            val map = hashMapOf<String, Any?>()
            map["adCode"] = start_mAdCode
            OkgoNet.getInstance().post(API.queryDistList, GsonUtil.toJson(map),DistListCallback(sum))
        }

    }

    /**
     * 根据订单id查询订单信息
     */
    fun queryShunCarOrderInfo(orderId: String?) {
        // A lighter order load. It replaces queryOrderInfoVo and mUseWay and posts the whole order
        // on shunCarEvent, but leaves mOrderType, mHasDriver and mCarPickType unchanged and builds
        // no row lists.
        OkgoNet.getInstance().post(API.queryOrderInfo,
            GsonUtil.toJson(QueryOrderInfoDto(orderId)),
            object : HoCallback<QueryOrderInfoVo>() {

                override fun handleSuccess(
                    json: String,
                    response: HoBaseResponse<QueryOrderInfoVo>
                ) {

                    queryOrderInfoVo = response.body
                    queryOrderInfoVo?.apply {

                        //用车方式 1为 散租、2为 自驾、3为 单接/送、4为 长租
                        mUseWay = this.useWay
                        // Posted from inside apply, so a null body posts nothing on shunCarEvent.
                        LiveEventBus.get<Any>("shunCarEvent").post(queryOrderInfoVo)
                    }
                }
                // Same template fetch as in queryOrderInfo, again without an order id.
                override fun onFinish() {
                    super.onFinish()
                    //查两种费用 获取费用模板
                    doCostTempData()
                }
                override fun onErrorResponse(err: String) {
                }
            })
    }

    /**
     * 查询订单任务
     */
    fun queryOrderTask(orderId:String?) {
        // A null or empty id returns without sending a request. After this check, orderId is
        // smart-cast to a non-null String for the map.
        if(orderId.isNullOrEmpty()){
            return
        }
        val map = hashMapOf<String, Any>()
        map["orderId"] = orderId
        OkgoNet.getInstance().post(API.queryOrderTask, GsonUtil.toJson(map),OrderTaskCallback())
    }


}
