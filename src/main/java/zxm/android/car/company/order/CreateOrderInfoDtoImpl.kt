/*
 * Builds the order request for each rental type and switches the add-order screen to match that
 * type. isShow picks a layout routine from the type id, which shows that type's input blocks and
 * hides the rest. Later, one of the create methods reads the same views. It shows a toast and
 * returns null at the first missing or invalid field, or returns the filled AddOrderDto. The
 * driver choice is kept as a tag on lectricDoor by updateIsLectricDoor and read back when a
 * long-rent order is built. All methods read and write the AddOrderActivity passed in, including
 * its binding, date format and picked image ids.
 */
package zxm.android.car.company.order

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.blankj.utilcode.util.LogUtils
import com.hjq.toast.ToastUtils

import org.joda.time.DateTime

import zxm.android.car.R
import zxm.android.car.company.order.dto.AddOrderDto
import zxm.android.car.company.order.dto.OrderImageDto
import zxm.android.car.databinding.ActivityAddOrderBinding
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.util.ScreenUtil
import zxm.view.CustomDrawableSizeRadioButton

/**
 * The activity's mBinding is dereferenced with !! throughout, so these methods must only run after
 * the activity has set its binding.
 */
class CreateOrderInfoDtoImpl(var mAddOrderActivity: AddOrderActivity) :
    CreateOrderInfoDto {

    /**
     * Checks run in screen order: start address, end address, start time, end time, lastDay, then
     * time order. Fields are written into orderDto as each one passes, so after a null return the
     * same dto may already hold the addresses.
     */
    override fun createDailyRentInfo(
        mBinding: ActivityAddOrderBinding,
        orderDto: AddOrderDto
    ): AddOrderDto? {
        val startAdd = mBinding.startAddress.text.toString()
        if (TextUtils.isEmpty(startAdd)) {
            ToastUtils.show("请选择出发地")
            return null
        }
        orderDto.startAddr = startAdd
        val endAdd = mBinding.endAddress.text.toString()
        if (TextUtils.isEmpty(endAdd)) {
            ToastUtils.show("请选择目的地")
            return null
        }
        orderDto.endAddr = endAdd
        val startTime = mBinding.startTime.text.toString()
        if (TextUtils.isEmpty(startTime)) {
            ToastUtils.show("请选择用车开始时间")
            return null
        }
        val endTime = mBinding.endTime.text.toString()
        if (TextUtils.isEmpty(endTime)) {
            ToastUtils.show("请选择预计结束时间")
            return null
        }
        // lastDay is kept by the activity; any negative value rejects the order before the time
        // texts are parsed.
        if (mAddOrderActivity.lastDay < 0) {
            ToastUtils.show("请选择正确的用车时间")
            return null
        }
        // Both texts are parsed with the activity's df, so they must be in the format df expects.
        // Example: a start of 09:00 and an end of 08:00 on the same day make isAfter false, so the
        // order is refused.
        val sDataC = DateTime(mAddOrderActivity.df.parse(startTime))
        val eDataC = DateTime(mAddOrderActivity.df.parse(endTime))
        if (!eDataC.isAfter(sDataC)) {
            ToastUtils.show("用车结束时间要大于用车开始时间")
            return null
        }
        if (sDataC.isEqual(eDataC)) {
            ToastUtils.show("用车开时间不能相等")
            return null
        }
        orderDto.startDate = startTime
        orderDto.preEndDate = endTime
        // The journey description is not checked and is stored as typed.
        val describes: String = mBinding.journeyDesc.text.toString()
        orderDto.travelDetail = describes
        return orderDto

    }

    /**
     * 切换有无司机的选中图标，并把结果("1"/"0")记在 lectricDoor 的 tag 上
     */
    override fun updateIsLectricDoor(issDoubleCarPlate: Boolean) {
        // Both icons get explicit 18dp square bounds because setCompoundDrawables draws with the
        // bounds already set on each drawable, unlike the WithIntrinsicBounds variant.
        val radioBtnRightDrawableTrue =
            mAddOrderActivity.resources.getDrawable(R.mipmap.ic_select_check)
        radioBtnRightDrawableTrue.setBounds(
            0,
            0,
            ScreenUtil.dp2px(mAddOrderActivity, 18f),
            ScreenUtil.dp2px(mAddOrderActivity, 18f)
        )
        val radioBtnRightDrawableFalse =
            mAddOrderActivity.resources.getDrawable(R.drawable.ic_checkbox_3)
        radioBtnRightDrawableFalse.setBounds(
            0,
            0,
            ScreenUtil.dp2px(mAddOrderActivity, 18f),
            ScreenUtil.dp2px(mAddOrderActivity, 18f)
        )
        // Only the icons and the tag change here, not the buttons' checked state. The tag is what
        // createLongRentInfo reads, so this must run before a long-rent order is built.
        if (issDoubleCarPlate) {
            mAddOrderActivity.mBinding!!.lectricDoorY.setCompoundDrawables(
                radioBtnRightDrawableTrue,
                null,
                null,
                null
            )//把选择器设置到自定义Radiobutton的左边
            mAddOrderActivity.mBinding!!.lectricDoorN.setCompoundDrawables(
                radioBtnRightDrawableFalse,
                null,
                null,
                null
            )
            mAddOrderActivity.mBinding!!.lectricDoor.tag = "1"
        } else {
            mAddOrderActivity.mBinding!!.lectricDoorY.setCompoundDrawables(
                radioBtnRightDrawableFalse,
                null,
                null,
                null
            )//把选择器设置到自定义Radiobutton的左边
            mAddOrderActivity.mBinding!!.lectricDoorN.setCompoundDrawables(
                radioBtnRightDrawableTrue,
                null,
                null,
                null
            )
            mAddOrderActivity.mBinding!!.lectricDoor.tag = "0"
        }
    }

    /**
     * Uses the same time checks as daily rent but no address or description; instead it attaches
     * the three document images and the pickup type.
     */
    override fun createSelfDrivingInfo(
        mBinding: ActivityAddOrderBinding,
        orderDto: AddOrderDto
    ): AddOrderDto? {
        val startTime = mBinding.startTime.text.toString()
        if (TextUtils.isEmpty(startTime)) {
            ToastUtils.show("请选择用车开始时间")
            return null
        }
        val endTime = mBinding.endTime.text.toString()
        if (TextUtils.isEmpty(endTime)) {
            ToastUtils.show("请选择预计结束时间")
            return null
        }
        if (mAddOrderActivity.lastDay < 0) {
            ToastUtils.show("请选择正确的用车时间")
            return null
        }
        val sDataC = DateTime(mAddOrderActivity.df.parse(startTime))
        val eDataC = DateTime(mAddOrderActivity.df.parse(endTime))
        if (!eDataC.isAfter(sDataC)) {
            ToastUtils.show("用车结束时间要大于用车开始时间")
            return null
        }
        if (sDataC.isEqual(eDataC)) {
            ToastUtils.show("用车开时间不能相等")
            return null
        }
        orderDto.startDate = startTime
        orderDto.preEndDate = endTime
        // Image type codes are 3 for the driverIDCard file, 1 for idCardPositive and 2 for
        // idCardReverse; the file ids are taken as the activity currently holds them.
        val driverImageDto = OrderImageDto()
        driverImageDto.fileId = mAddOrderActivity.driverIDCard
        driverImageDto.imgType = 3
        val idCardPositiveDto = OrderImageDto()
        idCardPositiveDto.fileId = mAddOrderActivity.idCardPositive
        idCardPositiveDto.imgType = 1
        val idCardReverseImageDto = OrderImageDto()
        idCardReverseImageDto.fileId = mAddOrderActivity.idCardReverse
        idCardReverseImageDto.imgType = 2
        val dateList = ArrayList<OrderImageDto>()
        dateList.add(driverImageDto)
        dateList.add(idCardPositiveDto)
        dateList.add(idCardReverseImageDto)
        orderDto.orderImageList = dateList
        // carPickType is held as a string on the activity; toInt throws NumberFormatException if
        // it does not hold a number.
        orderDto.carPickType = mAddOrderActivity.carPickType.toInt()
        return orderDto
    }

    /**
     * Works like daily rent plus a flight number. The end address is checked early but only
     * written after the time checks, so a null return from a time error leaves only startAddr set
     * on the dto.
     */
    override fun createSinglePickUpPersonInfo(
        mBinding: ActivityAddOrderBinding,
        orderDto: AddOrderDto
    ): AddOrderDto? {
        val startAdd = mBinding.startAddress.text.toString()
        if (TextUtils.isEmpty(startAdd)) {
            ToastUtils.show("请选择出发地")
            return null
        }
        orderDto.startAddr = startAdd
        val endAdd = mBinding.endAddress.text.toString()
        if (TextUtils.isEmpty(endAdd)) {
            ToastUtils.show("请选择目的地")
            return null
        }
        val startTime = mBinding.startTime.text.toString()
        if (TextUtils.isEmpty(startTime)) {
            ToastUtils.show("请选择用车开始时间")
            return null
        }
        val endTime = mBinding.endTime.text.toString()
        if (TextUtils.isEmpty(endTime)) {
            ToastUtils.show("请选择预计结束时间")
            return null
        }
        if (mAddOrderActivity.lastDay < 0) {
            ToastUtils.show("请选择正确的用车时间")
            return null
        }
        val sDataC = DateTime(mAddOrderActivity.df.parse(startTime))
        val eDataC = DateTime(mAddOrderActivity.df.parse(endTime))
        if (!eDataC.isAfter(sDataC)) {
            ToastUtils.show("用车结束时间要大于用车开始时间")
            return null
        }
        if (sDataC.isEqual(eDataC)) {
            ToastUtils.show("用车开时间不能相等")
            return null
        }
        orderDto.startDate = startTime
        orderDto.preEndDate = endTime
        orderDto.endAddr = endAdd
        val describes: String = mBinding.journeyDesc.text.toString()
        orderDto.travelDetail = describes
        // The flight number is optional and copied as typed.
        val flightNum: String = mBinding.flightNumDescEt.text.toString()
        orderDto.flightNum = flightNum
        return orderDto

    }

    /**
     * Long rent reads its own time fields (useCarEt, uesEndTimeTv) and a rent period instead of
     * the shared start and end times, and has no lastDay check.
     */
    override fun createLongRentInfo(
        mBinding: ActivityAddOrderBinding,
        orderDto: AddOrderDto
    ): AddOrderDto? {
        // The tag must already hold "1" or "0". A null tag fails the cast and other text fails
        // toInt, both with an exception rather than a toast.
        val hasDrive = mBinding.lectricDoor.tag as String
        orderDto.hasDriver = hasDrive.toInt()
        val startTime = mBinding.useCarEt.text.toString()
        if (TextUtils.isEmpty(startTime)) {
            ToastUtils.show("请选择开始用车时间")
            return null
        }

        // With no driver, the renter's documents are attached using the same type codes as
        // self-driving. This runs before the end-time and period checks, so a later null return
        // still leaves the list on the dto.
        if ("0" == hasDrive) {
            val driverImageDto = OrderImageDto()
            driverImageDto.fileId = mAddOrderActivity.driverIDCard
            driverImageDto.imgType = 3
            val idCardPositiveDto = OrderImageDto()
            idCardPositiveDto.fileId = mAddOrderActivity.idCardPositive
            idCardPositiveDto.imgType = 1
            val idCardReverseImageDto = OrderImageDto()
            idCardReverseImageDto.fileId = mAddOrderActivity.idCardReverse
            idCardReverseImageDto.imgType = 2
            val dateList = ArrayList<OrderImageDto>()
            dateList.add(driverImageDto)
            dateList.add(idCardPositiveDto)
            dateList.add(idCardReverseImageDto)
            orderDto.orderImageList = dateList
        }

        val endTime = mBinding.uesEndTimeTv.text.toString()
        if (TextUtils.isEmpty(endTime)) {
            ToastUtils.show("请选择结束时间")
            return null
        }
        val rentTime = mBinding.rentTimeEt.text.toString()
        if(TextUtils.isEmpty(rentTime)){
            ToastUtils.show("请选择租期")
            return null
        }

        // Example: equal start and end texts give isAfter false, so the order is refused with the
        // end-after-start toast.
        val sDataC = DateTime(mAddOrderActivity.df.parse(startTime))
        val eDataC = DateTime(mAddOrderActivity.df.parse(endTime))
        if (!eDataC.isAfter(sDataC)) {
            ToastUtils.show("用车结束时间要大于用车开始时间")
            return null
        }
        if (sDataC.isEqual(eDataC)) {
            ToastUtils.show("用车开时间不能相等")
            return null
        }
        orderDto.startDate = startTime
        orderDto.preEndDate = endTime
        orderDto.timePeriod = rentTime
        // The period goes both to the dto and to the activity's mTimePeriod.
        mAddOrderActivity.mTimePeriod = rentTime
        return orderDto
    }

    /**
     * Type ids "1", "5" and "6" share the daily-rent layout, "2" is self-driving and "3" is single
     * pickup. Every other id, including unknown ones, falls through to long rent.
     */
    override fun isShow(dictId: String) {
        when (dictId) {
            "1" -> dailyRent()
            "2" -> selfDriving()
            "3" -> singlePickUpPerson()
            "5" -> dailyRent()
            "6" -> dailyRent()
            else -> longRent()
        }
    }


    /**
     * Each of the four layout routines sets every binding section it touches: addresses,
     * description, passengers, both time rows, self-driving, driver, flight number, pickup address
     * and attachments. Switching types therefore resets them. idcard_ll and block_take_car are set
     * only by the self-driving and long-rent routines.
     */
    private fun dailyRent() {
        mAddOrderActivity.mBinding!!.blockStartAddress.visibility = View.VISIBLE
        mAddOrderActivity.mBinding!!.blockEndAddress.visibility = View.VISIBLE
        mAddOrderActivity.mBinding!!.blockJourneyDesc.visibility = View.VISIBLE
        mAddOrderActivity.mBinding!!.passengersLayout.visibility = View.VISIBLE
        mAddOrderActivity.mBinding!!.uesOrderTimeLayout.visibility = View.VISIBLE
        mAddOrderActivity.mBinding!!.selfdrivingLayout.visibility = View.GONE
        mAddOrderActivity.mBinding!!.driverCl.visibility = View.GONE
        mAddOrderActivity.mBinding!!.flightNumDesc.visibility = View.GONE
        mAddOrderActivity.mBinding!!.userLongCarTimeLayout.visibility = View.GONE
        gone(mAddOrderActivity.mBinding!!.tickCarAddressLl)
        // The attachment grid is looked up by id on the activity rather than through the binding.
        val mNineGridLayout = mAddOrderActivity.findViewById<FrameLayout>(R.id.mNineGridView_fl)
        gone(mNineGridLayout)//附件
    }

    /**
     * Shows the self-driving block, time row, pickup address, attachments, ID-card row and
     * take-car block, then hides all trip and long-rent fields.
     */
    private fun selfDriving() {
        mAddOrderActivity.mBinding!!.selfdrivingLayout.visibility = View.VISIBLE
        mAddOrderActivity.mBinding!!.uesOrderTimeLayout.visibility = View.VISIBLE
        visible(mAddOrderActivity.mBinding!!.tickCarAddressLl)
        val mNineGridLayout = mAddOrderActivity.findViewById<FrameLayout>(R.id.mNineGridView_fl)
        visible(mNineGridLayout)//附件
        val idcardLl = mAddOrderActivity.findViewById<LinearLayout>(R.id.idcard_ll)
        visible(idcardLl)//身份证
        val mIdcardll = mAddOrderActivity.findViewById<LinearLayout>(R.id.block_take_car)
        visible(mIdcardll)
        // Both branches call setAddressTitle; only the log text differs by pickup type.
        if ("2" == mAddOrderActivity.carPickType) {
            LogUtils.i("送车上门")
            mAddOrderActivity.setAddressTitle()
        } else {
            LogUtils.i("上门自提")
            mAddOrderActivity.setAddressTitle()
        }

        haiCarAddress(mAddOrderActivity.carPickType)
        mAddOrderActivity.mBinding!!.passengersLayout.visibility = View.GONE
        mAddOrderActivity.mBinding!!.blockStartAddress.visibility = View.GONE
        mAddOrderActivity.mBinding!!.blockEndAddress.visibility = View.GONE
        mAddOrderActivity.mBinding!!.blockJourneyDesc.visibility = View.GONE
        mAddOrderActivity.mBinding!!.flightNumDesc.visibility = View.GONE
        mAddOrderActivity.mBinding!!.driverCl.visibility = View.GONE
        mAddOrderActivity.mBinding!!.userLongCarTimeLayout.visibility = View.GONE
    }

    override fun haiCarAddress(type: String) {
        if ("2" == type) {
        } else {
        }
    }

    /**
     * Shows the same sections as daily rent plus the flight-number row, which matches the
     * flightNum read in createSinglePickUpPersonInfo.
     */
    private fun singlePickUpPerson() {
        mAddOrderActivity.mBinding!!.blockJourneyDesc.visibility = View.VISIBLE
        mAddOrderActivity.mBinding!!.blockStartAddress.visibility = View.VISIBLE
        mAddOrderActivity.mBinding!!.blockEndAddress.visibility = View.VISIBLE
        mAddOrderActivity.mBinding!!.passengersLayout.visibility = View.VISIBLE
        mAddOrderActivity.mBinding!!.flightNumDesc.visibility = View.VISIBLE
        mAddOrderActivity.mBinding!!.uesOrderTimeLayout.visibility = View.VISIBLE

        mAddOrderActivity.mBinding!!.selfdrivingLayout.visibility = View.GONE
        mAddOrderActivity.mBinding!!.driverCl.visibility = View.GONE
        mAddOrderActivity.mBinding!!.userLongCarTimeLayout.visibility = View.GONE
        gone(mAddOrderActivity.mBinding!!.tickCarAddressLl)
        val mNineGridLayout = mAddOrderActivity.findViewById<FrameLayout>(R.id.mNineGridView_fl)
        gone(mNineGridLayout)//附件
    }

    /**
     * Shows the driver choice, long-time row, self-driving block, attachments and pickup address.
     * Hides the take-car block and every trip field, including the uesOrderTimeLayout used by the
     * other types.
     */
    private fun longRent() {
        mAddOrderActivity.mBinding!!.driverCl.visibility = View.VISIBLE
        mAddOrderActivity.mBinding!!.userLongCarTimeLayout.visibility = View.VISIBLE
        visible(mAddOrderActivity.mBinding!!.selfdrivingLayout)
        val mNineGridLayout =
            mAddOrderActivity.findViewById<FrameLayout>(R.id.mNineGridView_fl)
        visible(mNineGridLayout)//附件
        val tickCarAddressll =
            mAddOrderActivity.findViewById<LinearLayout>(R.id.tick_car_address_ll)
        visible(tickCarAddressll)//提车地址
        val blockTackCar = mAddOrderActivity.findViewById<LinearLayout>(R.id.block_take_car)
        gone(blockTackCar)//取送车
        val lectricDoor = mAddOrderActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.lectricDoor_y)
        // The ID-card row follows the Y button's checked state, read only when this routine runs.
        // It is visible only when no driver is chosen.
        if (lectricDoor.isChecked) { //有司机
            val idCard = mAddOrderActivity.findViewById<LinearLayout>(R.id.idcard_ll)
            gone(idCard)//身份证
        } else {
            val idCard = mAddOrderActivity.findViewById<LinearLayout>(R.id.idcard_ll)
            visible(idCard)//身份证
        }
        mAddOrderActivity.mBinding!!.blockStartAddress.visibility = View.GONE
        mAddOrderActivity.mBinding!!.blockEndAddress.visibility = View.GONE
        mAddOrderActivity.mBinding!!.blockJourneyDesc.visibility = View.GONE
        mAddOrderActivity.mBinding!!.flightNumDesc.visibility = View.GONE
        mAddOrderActivity.mBinding!!.passengersLayout.visibility = View.GONE
        mAddOrderActivity.mBinding!!.uesOrderTimeLayout.visibility = View.GONE
    }

}
