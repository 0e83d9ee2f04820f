/*
 * Fills an AddOrderActivity's form with an existing order fetched from the server. loadData stores
 * the activity and order id, posts a detail query, and on success keeps the response body, calls
 * showCommData, then copies customer images, riders and the drive service type onto the activity.
 * showCommData picks one of the per-type fillers from useWay, and each filler writes dates,
 * addresses, riders, ID-card images or the car pick type into the activity's binding, fields and
 * adapters. Every show method reads the shared orderDetailsVo and activity fields and does nothing
 * while either is null, so loadData has to run first.
 */
package zxm.android.car.company.order.vo

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.hjq.toast.ToastUtils

import zxm.android.car.R
import zxm.android.car.company.car.DictGroupVo
import zxm.android.car.company.order.AddOrderActivity
import zxm.android.car.company.order.adapter.UseCarAdapter
import zxm.android.car.company.order.dto.OrderImageDto
import zxm.android.car.company.order.dto.QueryOrderInfoDto
import zxm.android.car.config.CommonRequest
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.driver.vo.ServiceUrlVo
import zxm.android.car.util.GlideUtils
import zxm.android.car.util.MyDateUtil
import zxm.android.car.util.gone
import zxm.android.car.util.invisible
import zxm.android.car.util.visible
import zxm.android.car.view.ninegridview.EditorNineGridView
import zxm.android.car.view.ninegridview.NineGridBean
import zxm.util.GsonUtil

class OrderDetailsImpl : OrderDetails {
    /**
     * Set only in loadData's success callback, so every show method is a no-op until the detail
     * response has arrived.
     */
    var orderDetailsVo: OrderDetailsVo? = null
    /**
     * The form every show method writes into; assigned by loadData before the request is sent.
     */
    var activity: AddOrderActivity? = null
    var orderId: String? = null

    /**
     * Writes the dates into both the activity fields and the visible text, shows the inclusive day
     * count, restores the three ID-card image slots and rebuilds the pick-type list with one
     * entry.
     */
    override fun showSelfDrivingInfo() {
        val activity = activity ?: return
        orderDetailsVo?.let {
            activity.mStartTime = it.startDate
            activity.mEndTime = it.preEndDate
            val binding = activity.mBinding!!
            binding.startTime.text = it.startDate
            binding.endTime.text = it.preEndDate
            // calculateTime counts both ends, so an end date one day after the start shows "2天".
            val result = calculateTime(it.startDate, it.preEndDate)
            binding.useDayCount.text = "$result" + "天"

            //图片数据
            val imageList = it.orderImageList
            if (!imageList.isNullOrEmpty()) {
                // Maps each image by imgType. Every image needs a non-null imgType, and a later
                // image of the same type replaces an earlier one.
                val hashMap = HashMap<Int, OrderImageDto>()
                for (i in imageList) {
                    hashMap[i.imgType!!] = i
                }
                // Plain let, not ?.let, so this block runs even when no type-3 image exists. image
                // is then null, imgId.toString() gives "null", the empty-fileId branch runs and
                // resets the value to "".
                hashMap[3].let { image ->
                    activity.driverIDCard = image?.imgId.toString()
                    // An image without a fileId counts as not uploaded. The add-picture layout is
                    // shown, the preview is hidden and the id is cleared so no id is kept for a
                    // missing file.
                    if (image?.fileId.isNullOrEmpty()) {
                        activity.findViewById<LinearLayout>(R.id.add_pic_ll).visibility = View.VISIBLE
                        activity.findViewById<FrameLayout>(R.id.show_pic_ll).visibility = View.GONE
                        activity.driverIDCard = ""
                    } else {
                        activity.findViewById<LinearLayout>(R.id.add_pic_ll).visibility = View.GONE
                        activity.findViewById<FrameLayout>(R.id.show_pic_ll).visibility = View.VISIBLE
                        GlideUtils.load(activity, image?.fileUrl, activity.findViewById(R.id.image_head_view))
                    }
                }
                // Type 1 feeds idCardPositive and its preview; a missing entry falls into the
                // empty branch the same way as type 3.
                hashMap[1].let { image ->
                    activity.idCardPositive = image?.imgId.toString()
                    if (image?.fileId.isNullOrEmpty()) {
                        activity.findViewById<LinearLayout>(R.id.add_idcard_positive_pic_ll).visibility = View.VISIBLE
                        activity.findViewById<FrameLayout>(R.id.idcard_positive_ll).visibility = View.GONE
                        activity.idCardPositive = ""
                    } else {
                        activity.findViewById<LinearLayout>(R.id.add_idcard_positive_pic_ll).visibility = View.GONE
                        activity.findViewById<FrameLayout>(R.id.idcard_positive_ll).visibility = View.VISIBLE
                        GlideUtils.load(activity, image?.fileUrl, activity.findViewById(R.id.idcard_positive_image))
                    }
                }
                // Type 2 feeds idCardReverse; same null handling as the other two types.
                hashMap[2].let { image ->
                    activity.idCardReverse = image?.imgId.toString()
                    if (image?.fileId.isNullOrEmpty()) {
                        activity.findViewById<LinearLayout>(R.id.add_idcard_reverse_pic_ll).visibility = View.VISIBLE
                        activity.findViewById<FrameLayout>(R.id.idcard_reverse_pic_ll).visibility = View.GONE
                        activity.idCardReverse = ""
                    } else {
                        activity.findViewById<LinearLayout>(R.id.add_idcard_reverse_pic_ll).visibility = View.GONE
                        activity.findViewById<FrameLayout>(R.id.idcard_reverse_pic_ll).visibility = View.VISIBLE
                        GlideUtils.load(activity, image?.fileUrl, activity.findViewById(R.id.idcard_reverse_image))
                    }
                }
            }
            // Any carPickType other than 2, including null, is treated as pick type "1" below.
            // selectMap is keyed by the pick type that is shown.
            activity.carPickType = it.carPickType.toString()
            val useCarAdapter = activity.useCarAdapter!!
            // Cleared first so only the pick type set below stays selected.
            useCarAdapter.selectMap.clear()
            if (it.carPickType == 2) {
                useCarAdapter.data.clear()
                // If mOwncarsMap has no "2" entry, the adapter is left with an empty list but the
                // selection is still recorded.
                activity.mOwncarsMap["2"]?.let { vo -> useCarAdapter.data.add(vo) }
                useCarAdapter.selectMap[activity.carPickType!!] = "送车上门"
            } else {
                useCarAdapter.data.clear()
                activity.mOwncarsMap["1"]?.let { vo -> useCarAdapter.data.add(vo) }
                useCarAdapter.selectMap["1"] = "上门自提"
            }
            useCarAdapter.notifyDataSetChanged()
        }

    }

    /**
     * Returns the inclusive number of days between two yyyy-MM-dd strings. For start and end one
     * day apart the difference is 86,400,000 ms, which divides to 1 and returns 2. Equal dates
     * return 1.
     */
    private fun calculateTime(mStartTime: String, mEndTime: String): Int {
        // An empty date returns 0 without the toast, so a half-filled order shows "0天" silently.
        if (TextUtils.isEmpty(mStartTime) || TextUtils.isEmpty(mEndTime)) {
            return 0
        }
        val mStart = MyDateUtil.parseDate(mStartTime, "yyyy-MM-dd")
        val mEnd = MyDateUtil.parseDate(mEndTime, "yyyy-MM-dd")
        var time = mEnd.time - mStart.time
        // Integer division drops any partial day in the difference.
        time = time / (1000 * 60 * 60 * 24L)
        val result = (time + 1).toInt()
        // The toast shows for a result of 0 or less, which happens when the end is before the
        // start.
        if (result <= 0) {
            ToastUtils.show("结束时间不能小于开始时间")
        }
        return result
    }

    /**
     * Fills the single pick-up or drop-off form: dates, day count, both addresses, trip
     * description, riders and flight number.
     */
    override fun showSinglePickUpPersonInfo() {
        val activity = activity ?: return
        orderDetailsVo?.let {
            activity.mStartTime = it.startDate
            activity.mEndTime = it.preEndDate
            val binding = activity.mBinding!!
            binding.startTime.text = it.startDate
            binding.endTime.text = it.preEndDate
            val result = calculateTime(it.startDate, it.preEndDate)
            binding.useDayCount.text = "$result" + "天"
            binding.startAddress.text = it.startAddr
            binding.endAddress.text = it.endAddr
            binding.journeyDesc.setText(it.travelDetail)

            // The activity's list is refilled in place because personAdapter displays that same
            // list. A null orderRidersList leaves the list empty.
            activity.orderRidersList.clear()
            it.orderRidersList?.let { riders -> activity.orderRidersList.addAll(riders) }
            activity.personAdapter!!.notifyDataSetChanged()
            binding.flightNumDescEt.setText(it.flightNum)
        }
    }

    /**
     * Long-rent orders put their dates into useCarEt and uesEndTimeTv rather than the start and
     * end time views, and no day count is computed. The pick-up address block is shown and the
     * take-car block is hidden.
     */
    override fun showLongRentInfo() {
        val activity = activity ?: return
        orderDetailsVo?.let {
            val binding = activity.mBinding!!
            binding.useCarEt.setText(it.startDate)
            binding.uesEndTimeTv.setText(it.preEndDate)
            activity.findViewById<EditText>(R.id.rent_time_et).setText(it.timePeriod)
            activity.findViewById<LinearLayout>(R.id.tick_car_address_ll).visible()
            activity.findViewById<LinearLayout>(R.id.block_take_car).gone()

            // hasDriver equal to 1 marks the order as having a driver and hides the ID-card
            // section; any other value shows it so the customer's ID images can be filled.
            if (it.hasDriver == 1) {
                activity.createOrderInfoDto!!.updateIsLectricDoor(true)
                activity.findViewById<LinearLayout>(R.id.idcard_ll).gone()
            } else {
                activity.createOrderInfoDto!!.updateIsLectricDoor(false)
                activity.findViewById<LinearLayout>(R.id.idcard_ll).visible()
            }

            //图片数据
            val imageList = it.orderImageList
            // The image and pick-type handling below repeats showSelfDrivingInfo's, so any change
            // to one must be copied to the other.
            if (!imageList.isNullOrEmpty()) {
                val hashMap = HashMap<Int, OrderImageDto>()
                for (i in imageList) {
                    hashMap.put(i.imgType!!, i)
                }
                hashMap[3].let { image ->
                    activity.driverIDCard = image?.imgId.toString()
                    if (image?.fileId.isNullOrEmpty()) {
                        activity.findViewById<LinearLayout>(R.id.add_pic_ll).visibility = View.VISIBLE
                        activity.findViewById<FrameLayout>(R.id.show_pic_ll).visibility = View.GONE
                        activity.driverIDCard = ""
                    } else {
                        activity.findViewById<LinearLayout>(R.id.add_pic_ll).visibility = View.GONE
                        activity.findViewById<FrameLayout>(R.id.show_pic_ll).visibility = View.VISIBLE
                        GlideUtils.load(activity, image?.fileUrl, activity.findViewById(R.id.image_head_view))
                    }
                }
                hashMap[1].let { image ->
                    activity.idCardPositive = image?.imgId.toString()
                    if (image?.fileId.isNullOrEmpty()) {
                        activity.findViewById<LinearLayout>(R.id.add_idcard_positive_pic_ll).visibility = View.VISIBLE
                        activity.findViewById<FrameLayout>(R.id.idcard_positive_ll).visibility = View.GONE
                        activity.idCardPositive = ""
                    } else {
                        activity.findViewById<LinearLayout>(R.id.add_idcard_positive_pic_ll).visibility = View.GONE
                        activity.findViewById<FrameLayout>(R.id.idcard_positive_ll).visibility = View.VISIBLE
                        GlideUtils.load(activity, image?.fileUrl, activity.findViewById(R.id.idcard_positive_image))
                    }
                }
                hashMap[2].let { image ->
                    activity.idCardReverse = image?.imgId.toString()
                    if (image?.fileId.isNullOrEmpty()) {
                        activity.findViewById<LinearLayout>(R.id.add_idcard_reverse_pic_ll).visibility = View.VISIBLE
                        activity.findViewById<FrameLayout>(R.id.idcard_reverse_pic_ll).visibility = View.GONE
                        activity.idCardReverse = ""
                    } else {
                        activity.findViewById<LinearLayout>(R.id.add_idcard_reverse_pic_ll).visibility = View.GONE
                        activity.findViewById<FrameLayout>(R.id.idcard_reverse_pic_ll).visibility = View.VISIBLE
                        GlideUtils.load(activity, image?.fileUrl, activity.findViewById(R.id.idcard_reverse_image))
                    }
                }
            }

            // This block sits outside the image check, so the pick type and its adapter item
            // are applied whether or not the order has images.
            activity.carPickType = it.carPickType.toString()
            val useCarAdapter = activity.useCarAdapter!!
            useCarAdapter.selectMap.clear()
            if (it.carPickType == 2) {
                useCarAdapter.data.clear()
                activity.mOwncarsMap["2"]?.let { vo -> useCarAdapter.data.add(vo) }
                useCarAdapter.selectMap[activity.carPickType!!] = "送车上门"
            } else {
                useCarAdapter.data.clear()
                activity.mOwncarsMap["1"]?.let { vo -> useCarAdapter.data.add(vo) }
                useCarAdapter.selectMap["1"] = "上门自提"
            }
            useCarAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Fills the daily-rent fields. showCommData also calls it for useWay 5 and 6, so those ways
     * share these fields.
     */
    override fun showDailyRentInfo() {
        val activity = activity ?: return
        orderDetailsVo?.let {
            activity.mStartTime = it.startDate
            activity.mEndTime = it.preEndDate
            val binding = activity.mBinding!!
            binding.startTime.text = it.startDate
            binding.endTime.text = it.preEndDate
            val result = calculateTime(it.startDate, it.preEndDate)
            binding.useDayCount.text = "$result" + "天"
            binding.startAddress.text = it.startAddr
            binding.endAddress.text = it.endAddr
            binding.journeyDesc.setText(it.travelDetail)
            // Cleared and refilled in place so personAdapter, which shows this list, sees the new
            // riders; a null rider list leaves it empty.
            activity.orderRidersList.clear()
            it.orderRidersList?.let { riders -> activity.orderRidersList.addAll(riders) }
            activity.personAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Routes by useWay, then fills the fields common to all ways, then sets button visibility from
     * the activity's loss-order flags. Values 1 to 4 select a label and run their filler. 5 and 6
     * are handled after the when with a locally built entry. Any other value runs no per-type
     * filler.
     */
    override fun showCommData() {
        val activity = activity ?: return
        orderDetailsVo?.let { orderDetailsVo ->
            activity.useCarId = orderDetailsVo.useWay.toString()

            // This is the use-way list, distinct from the pick-type useCarAdapter the fillers
            // rebuild.
            val adapter: UseCarAdapter = activity.adapter!!
            adapter.selectMap.clear()
            when (orderDetailsVo.useWay) {
                1 -> {
                    adapter.selectMap[orderDetailsVo.useWay.toString()] = "日租"
                    showDailyRentInfo()//日租
                }
                2 -> {
                    adapter.selectMap[orderDetailsVo.useWay.toString()] = "自驾"
                    showSelfDrivingInfo()//自驾
                }
                3 -> {
                    adapter.selectMap[orderDetailsVo.useWay.toString()] = "单接/送"
                    showSinglePickUpPersonInfo()//单接/送
                }
                4 -> {
                    adapter.selectMap[orderDetailsVo.useWay.toString()] = "长租"
                    showLongRentInfo()//长租
                }
            }
            // The dictionary entry for this use way, if loaded, becomes the single item of the
            // use-way list below.
            val useWayVo = activity.dictGroupVosMap[orderDetailsVo.useWay.toString()]

            activity.createOrderInfoDto!!.isShow(orderDetailsVo.useWay.toString())
            // For useWay 4 showLongRentInfo runs a second time, after isShow has been applied.
            // Other ways copy a non-null timePeriod instead.
            if (orderDetailsVo.useWay == 4) {//长租
                showLongRentInfo()
            } else {
                orderDetailsVo.timePeriod?.let {
                    activity.mTimePeriod = it
                }
            }
            if (useWayVo != null) {
                adapter.data.clear()
                adapter.data.add(useWayVo)
            }
            // For useWay 5 the list gets a locally built entry that replaces any dictionary entry
            // added above. The count block is hidden, the daily-rent fields are filled and the
            // lessee title is changed.
            if (orderDetailsVo.useWay == 5) {//顺风车
                adapter.data.clear()
                val vo = DictGroupVo()
                vo.dictValue = "顺风车"
                vo.dictId = orderDetailsVo.useWay.toString()
                adapter.data.add(vo)
                adapter.selectMap.put(orderDetailsVo.useWay.toString(), vo.dictValue!!)
                activity.findViewById<ConstraintLayout>(R.id.block_use_car_count).gone()
                showDailyRentInfo()
                activity.findViewById<TextView>(R.id.title_leasee).text = "同行车队"
            }
            // Same as useWay 5 but keeps the lessee title.
            if (orderDetailsVo.useWay == 6) {//套单车

                adapter.data.clear()
                val vo = DictGroupVo()
                vo.dictId = orderDetailsVo.useWay.toString()
                vo.dictValue = "套单车"
                adapter.data.add(vo)
                adapter.selectMap.put(orderDetailsVo.useWay.toString(), vo.dictValue!!)
                activity.findViewById<ConstraintLayout>(R.id.block_use_car_count).gone()
                showDailyRentInfo()
            }
            // A single notify after every list and selection change above.
            adapter.notifyDataSetChanged()
            // Replaces any earlier child-click handler with one that does nothing, so taps on item
            // children in this list have no effect.
            adapter.setOnItemChildClickListener(OnItemChildClickListener { _, _, _ -> })

            // Needs "car_level" already present in CommonRequest.map; an unknown carLevelId leaves
            // the text null.
            val carLevelMap = CommonRequest.map["car_level"]!! as HashMap<Int, String>
            activity.mBinding!!.carLevel.text = carLevelMap[orderDetailsVo.carLevelId]
            //品牌
            activity.mBinding!!.brandCar.setText(orderDetailsVo.seriesName)
            // The tag carries the series id as a string next to the displayed series name.
            activity.mBinding!!.brandCar.tag = orderDetailsVo.seriesId.toString()
            activity.mBrandId = orderDetailsVo.brandId
            activity.mBinding!!.useCarCount.text = orderDetailsVo.carCount.toString()

            //坐位
            val carNumListMap = CommonRequest.map["car_num_list"]!! as HashMap<Int, String>
            activity.mBinding!!.seating.text = carNumListMap[orderDetailsVo.seatId]
            activity.mBinding!!.remarkDescEt.setText(orderDetailsVo.remark)
            // Coordinates and area codes are copied so the activity keeps the order's start and
            // end points without a new address pick.
            activity.start_longitude = orderDetailsVo.startLongitude
            activity.start_latitude = orderDetailsVo.startLatitude
            activity.start_mAdCode = orderDetailsVo.startAddrAdCode
            activity.end_longitude = orderDetailsVo.endLongitude
            activity.end_latitude = orderDetailsVo.endLatitude
            activity.end_mAdCode = orderDetailsVo.endAddrAdCode

            // A non-empty timePeriod is written again here, after the per-type handling, so it
            // wins over earlier values.
            if (!orderDetailsVo.timePeriod.isNullOrEmpty()) {
                activity.mTimePeriod = orderDetailsVo.timePeriod!!
            }
            // An orderType of 0 or less keeps whatever order type the activity already had.
            if (orderDetailsVo.orderType > 0) {
                activity.mOrderType = orderDetailsVo.orderType
            }
            activity.mBinding!!.leasee.setText(orderDetailsVo.wayName)
            // The tag holds custWayId as a string next to the displayed wayName.
            activity.mBinding!!.leasee.tag = orderDetailsVo.custWayId.toString()
            activity.mBinding!!.orderContact.setText(orderDetailsVo.booker)
            activity.mBinding!!.orderContactPhone.setText(orderDetailsVo.bookerTel)

            //是否计损单，1是
            if (activity.isPeeOrder == 1) {
                if (activity.isPeeOrderStatus == 2) {
                    activity.findViewById<TextView>(R.id.editor_tv).invisible()
                }
                if (activity.isPeeOrderStatus == 2) {
                    activity.findViewById<TextView>(R.id.delete_order_tv).invisible()
                }
                activity.findViewById<TextView>(R.id.task_details_tv).visible()
                if (activity.isPeeOrderStatus == 3) {
                    activity.findViewById<TextView>(R.id.editor_tv).invisible()
                }
                if (activity.isPeeOrderStatus == 1) {//计损中
                    activity.findViewById<TextView>(R.id.editor_tv).invisible()
                    activity.findViewById<TextView>(R.id.delete_order_tv).invisible()
                }
            } else {
                if (orderDetailsVo.state == 1 || orderDetailsVo.state == 2) {
                    activity.findViewById<TextView>(R.id.editor_tv).visible()
                } else {
                    activity.findViewById<TextView>(R.id.editor_tv).invisible()
                }
            }
            // Runs after the branch above, so with no tasks the task-details button is removed
            // even when the loss-order branch just showed it.
            if (activity.taskCount <= 0) {
                activity.findViewById<TextView>(R.id.task_details_tv).gone()
            }
        }

        // Second pass on the same order data, run after all the per-type filling above.
        orderDetailsVo?.let {
            if (it.useWay == 4) {
                // Mirrors hasDriver into the electric-door checkbox, using the same rule as
                // showLongRentInfo: 1 means checked.
                activity.mBinding!!.lectricDoorY.isChecked = it.hasDriver == 1
            } else if (it.useWay == 2) {
            }
            // The address title is set before the two address texts are written.
            activity.setAddressTitle()
            activity.findViewById<TextView>(R.id.new_start_address_et).text = it.startAddr
            activity.findViewById<TextView>(R.id.new_end_address_et).text = it.endAddr
        }
    }

    /**
     * Stores the activity and order id first, because the callback and every show method read them
     * through the fields.
     */
    override fun loadData(orderId: String, activity: AddOrderActivity) {
        this.activity = activity
        this.orderId = orderId
        val dto = QueryOrderInfoDto(orderId)
        // The order id is sent as a JSON body built from QueryOrderInfoDto.
        OkgoNet.getInstance().post(API.queryOrderDetail, GsonUtil.toJson(dto), object : HoCallback<OrderDetailsVo>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<OrderDetailsVo>) {
                orderDetailsVo = response.body
                // Runs the form filling before the image and rider lists below are added.
                showCommData()
                orderDetailsVo!!.custImgList?.let {
                    if (it.isNotEmpty()) {
                        for (e in it) {
                            // The display list gets API.iamgeHost plus the path, while
                            // serviceResultList keeps the raw path. Both lists are appended to,
                            // not cleared, so a second load adds the images again.
                            activity.resultList.add(NineGridBean(API.iamgeHost + e))
                            val vo = ServiceUrlVo()
                            vo.serviceUrl = e
                            activity.serviceResultList!!.add(vo)
                        }
                        activity.findViewById<EditorNineGridView>(R.id.mNineGridView).setDataList(activity.resultList!!)
                    }
                }

                //同行人员
                val orderRidersList = orderDetailsVo?.orderRidersList
                // The riders are replaced only when the response has some. For useWay 2 and 4 this
                // is the only place they are copied, since those fillers do not touch riders.
                if (!orderRidersList.isNullOrEmpty()) {
                    activity.orderRidersList.clear()
                    activity.orderRidersList.addAll(orderRidersList)
                }
                activity.driveServiceType = orderDetailsVo!!.driveServiceType
            }

            // Errors are ignored, so a failed request leaves the form empty and orderDetailsVo
            // unchanged.
            override fun onErrorResponse(err: String) {
            }
        })
    }

}
