/*
 * Builds the order payload for each of four rental types by reading the add-order screen's fields,
 * checking them in a fixed order and copying accepted values onto the passed AddOrderDto. It also
 * switches which screen sections are visible for the chosen type. Each create method stops at the
 * first empty or invalid field, shows a toast and returns null, so a null result means the order
 * is not ready. The activity is shared state: its lastDay, df format, carPickType and binding are
 * read, and createLongRentInfo writes back mTimePeriod. isShow decides which fields are on screen,
 * and updateIsLectricDoor sets the tag that createLongRentInfo parses.
 */
package zxm.android.car.company.order.impl

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.hjq.toast.ToastUtils
import org.joda.time.DateTime
import zxm.android.car.R
import zxm.android.car.company.order.AddOrderActivity
import zxm.android.car.company.order.dto.AddOrderDto
import zxm.android.car.databinding.ActivityAddOrderBinding
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.util.ScreenUtil

/**
 * Keeps the activity to reach its views, its binding and its screen state. Methods that use
 * mAddOrderActivity.mBinding unwrap it with !!, so they must run only after the activity has set
 * its binding.
 */
class CreateOrderInfoDtoImpl(var mAddOrderActivity: AddOrderActivity) : CreateOrderInfoDto {
    /**
     * Checks fields in screen order: start address, end address, start time, end time, the
     * activity's lastDay, then the order of the two times. The addresses are written to orderDto
     * before the time checks, so a null return can still leave orderDto partly filled.
     */
    override fun createDailyRentInfo(mBinding: ActivityAddOrderBinding, orderDto: AddOrderDto): AddOrderDto? {
        // The label beside the start field supplies the toast's wording, so the message follows
        // whatever title the activity currently shows for that address.
        val waySegmentAddrTv = mAddOrderActivity.findViewById<TextView>(R.id.new_start_address_tv)
        val waySegmentAddr = waySegmentAddrTv.text.toString()
        val startAddr = mBinding.newStartAddressEt.text.toString()
        if (TextUtils.isEmpty(startAddr)) {
            ToastUtils.show("请选择$waySegmentAddr")
            return null
        }
        orderDto.startAddr = startAddr
        val endAddressTv = mAddOrderActivity.findViewById<TextView>(R.id.new_end_address_tv)
        val endAddr = endAddressTv.text.toString()
        val endAddress = mBinding.newEndAddressEt.text.toString()
        if (TextUtils.isEmpty(endAddress)) {
            ToastUtils.show("请选择$endAddr")
            return null
        }
        orderDto.endAddr = endAddress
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
        // lastDay comes from the activity; a negative value rejects the selection before either
        // time string is parsed.
        val lastDay = mAddOrderActivity.lastDay
        if (lastDay < 0) {
            ToastUtils.show("请选择正确的用车时间")
            return null
        }
        // Both strings are parsed with the activity's df, so they must match that format. An end
        // equal to or earlier than the start fails isAfter and returns null here.
        val startTimeDateTime = DateTime(mAddOrderActivity.df.parse(startTime))
        val endTimeDateTime = DateTime(mAddOrderActivity.df.parse(endTime))
        if (!(endTimeDateTime.isAfter(startTimeDateTime))) {
            ToastUtils.show("用车结束时间要大于用车开始时间")
            return null
        }
        if (startTimeDateTime.isEqual(endTimeDateTime)) {
            ToastUtils.show("用车开时间不能相等")
            return null
        }
        orderDto.startDate = startTime
        orderDto.preEndDate = endTime
        // The journey description is optional and is copied even when empty.
        orderDto.travelDetail = mBinding.journeyDesc.text.toString()
        return orderDto
    }

    /**
     * Marks one of two options as chosen by giving it a checked icon and the other an unchecked
     * one, both sized 18dp square because setCompoundDrawables draws nothing without bounds. true
     * selects lectricDoorY and stores tag "1" on lectricDoor; false selects lectricDoorN and
     * stores "0". createLongRentInfo later reads that tag into hasDriver.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun updateIsLectricDoor(isDoubleCarPlate: Boolean) {
        val drawable = mAddOrderActivity.resources.getDrawable(R.mipmap.ic_select_check)
        drawable.setBounds(
                0,
                0,
                ScreenUtil.dp2px(mAddOrderActivity, 18f),
                ScreenUtil.dp2px(mAddOrderActivity, 18f)
        )
        val drawable1 = mAddOrderActivity.resources.getDrawable(R.drawable.ic_checkbox_3)
        drawable1.setBounds(
                0,
                0,
                ScreenUtil.dp2px(mAddOrderActivity, 18f),
                ScreenUtil.dp2px(mAddOrderActivity, 18f)
        )
        if (isDoubleCarPlate) {
            mAddOrderActivity.mBinding!!.lectricDoorY.setCompoundDrawables(drawable, null, null, null)
            mAddOrderActivity.mBinding!!.lectricDoorY.isChecked = true
            mAddOrderActivity.mBinding!!.lectricDoorN.setCompoundDrawables(drawable1, null, null, null)
            mAddOrderActivity.mBinding!!.lectricDoorN.isChecked = false
            mAddOrderActivity.mBinding!!.lectricDoor.tag = "1"
        } else {
            mAddOrderActivity.mBinding!!.lectricDoorY.setCompoundDrawables(drawable1, null, null, null)
            mAddOrderActivity.mBinding!!.lectricDoorY.isChecked = false
            mAddOrderActivity.mBinding!!.lectricDoorN.setCompoundDrawables(drawable, null, null, null)
            mAddOrderActivity.mBinding!!.lectricDoorN.isChecked = true
            mAddOrderActivity.mBinding!!.lectricDoor.tag = "0"
        }
    }

    /**
     * Runs the same time checks as daily rent but reads no address fields. It converts the
     * activity's carPickType string with toInt, which throws on non-numeric text.
     */
    override fun createSelfDrivingInfo(mBinding: ActivityAddOrderBinding, orderDto: AddOrderDto): AddOrderDto? {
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
        val lastDay = mAddOrderActivity.lastDay
        if (lastDay < 0) {
            ToastUtils.show("请选择正确的用车时间")
            return null
        }
        val startTimeDateTime = DateTime(mAddOrderActivity.df.parse(startTime))
        val endTimeDateTime = DateTime(mAddOrderActivity.df.parse(endTime))
        if (!(endTimeDateTime.isAfter(startTimeDateTime))) {
            ToastUtils.show("用车结束时间要大于用车开始时间")
            return null
        }
        if (startTimeDateTime.isEqual(endTimeDateTime)) {
            ToastUtils.show("用车开时间不能相等")
            return null
        }
        orderDto.startDate = startTime
        orderDto.preEndDate = endTime
        orderDto.carPickType = mAddOrderActivity.carPickType.toInt()
        return orderDto
    }

    /**
     * Follows the daily-rent checks and then also copies the flight number. The flight number is
     * taken as entered, even when empty.
     */
    override fun createSinglePickUpPersonInfo(mBinding: ActivityAddOrderBinding, orderDto: AddOrderDto): AddOrderDto? {
        val startAddressTv = mAddOrderActivity.findViewById<TextView>(R.id.new_start_address_tv)
        val startAddr = startAddressTv.text.toString()
        val startAddress = mBinding.newStartAddressEt.text.toString()
        if (TextUtils.isEmpty(startAddress)) {
            ToastUtils.show("请选择$startAddr")
            return null
        }
        orderDto.startAddr = startAddress
        val endAddressTv = mAddOrderActivity.findViewById<TextView>(R.id.new_end_address_tv)
        val endAddr = endAddressTv.text.toString()
        val newEndAddress = mBinding.newEndAddressEt.text.toString()
        if (TextUtils.isEmpty(newEndAddress)) {
            ToastUtils.show("请选择$endAddr")
            return null
        }
        orderDto.endAddr = newEndAddress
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
        val lastDay = mAddOrderActivity.lastDay
        if (lastDay < 0) {
            ToastUtils.show("请选择正确的用车时间")
            return null
        }
        val startTimeDateTime = DateTime(mAddOrderActivity.df.parse(startTime))
        val endTimeDateTime = DateTime(mAddOrderActivity.df.parse(endTime))
        if (!(endTimeDateTime.isAfter(startTimeDateTime))) {
            ToastUtils.show("用车结束时间要大于用车开始时间")
            return null
        }
        if (startTimeDateTime.isEqual(endTimeDateTime)) {
            ToastUtils.show("用车开时间不能相等")
            return null
        }
        orderDto.startDate = startTime
        orderDto.preEndDate = endTime
        orderDto.travelDetail = mBinding.journeyDesc.text.toString()
        orderDto.flightNum = mBinding.flightNumDescEt.text.toString()
        return orderDto
    }

    /**
     * Reads the lectricDoor tag first, so updateIsLectricDoor must already have stored "1" or "0";
     * the cast or toInt throws otherwise. It reads the long-rent time and rent-period fields
     * rather than startTime and endTime, and it has no lastDay check.
     */
    override fun createLongRentInfo(mBinding: ActivityAddOrderBinding, orderDto: AddOrderDto): AddOrderDto? {
        val doorStr = mBinding.lectricDoor.tag as String
        orderDto.hasDriver = doorStr.toInt()
        val startTime = mBinding.useCarEt.text.toString()
        if (TextUtils.isEmpty(startTime)) {
            ToastUtils.show("请选择开始用车时间")
            return null
        }
        val endTime = mBinding.uesEndTimeTv.text.toString()
        if (TextUtils.isEmpty(endTime)) {
            ToastUtils.show("请选择结束时间")
            return null
        }
        val rentTime = mBinding.rentTimeEt.text.toString()
        if (TextUtils.isEmpty(rentTime)) {
            ToastUtils.show("请选择租期")
            return null
        }
        val startTimeDateTime = DateTime(mAddOrderActivity.df.parse(startTime))
        val endTimeDateTime = DateTime(mAddOrderActivity.df.parse(endTime))
        if (!(endTimeDateTime.isAfter(startTimeDateTime))) {
            ToastUtils.show("用车结束时间要大于用车开始时间")
            return null
        }
        if (startTimeDateTime.isEqual(endTimeDateTime)) {
            ToastUtils.show("用车开时间不能相等")
            return null
        }
        orderDto.startDate = startTime
        orderDto.preEndDate = endTime
        orderDto.timePeriod = rentTime
        // Also records the rental period on the activity, which happens only after every check has
        // passed.
        mAddOrderActivity.mTimePeriod = rentTime
        return orderDto
    }

    /**
     * Any unknown id leaves every section's visibility unchanged.
     */
    override fun isShow(dictId: String) {
        // Compares string literals, so "3" runs singlePickUpPerson, which shows the journey and
        // flight blocks and hides peijiaCl.
        if ("1" == dictId) {
            //	1:日租; 2:自驾租; 3:单接人; 4:长租
            dailyRent()
        } else if ("2" == dictId) {
            //  自驾租
            selfDriving()
        } else if ("3" == dictId) {
            singlePickUpPerson()
        } else if ("4" == dictId) {
            longRent()
        }
    }

    /**
     * Each of the four helpers sets the same five sections explicitly, so switching types never
     * leaves a section showing from the earlier choice.
     */
    private fun dailyRent() {
        mAddOrderActivity.mBinding!!.blockJourneyDesc.visibility = View.VISIBLE
        mAddOrderActivity.mBinding!!.uesOrderTimeLayout.visibility = View.VISIBLE
        mAddOrderActivity.mBinding!!.peijiaCl.visible()
        mAddOrderActivity.mBinding!!.flightNumDesc.visibility = View.GONE
        mAddOrderActivity.mBinding!!.userLongCarTimeLayout.visibility = View.GONE
    }

    /**
     * Also asks the activity to refresh the address titles before it sets the sections.
     */
    private fun selfDriving() {
        mAddOrderActivity.mBinding!!.uesOrderTimeLayout.visibility = View.VISIBLE
        if ("2" == mAddOrderActivity.carPickType) {
            mAddOrderActivity.setAddressTitle()
        } else {
            mAddOrderActivity.setAddressTitle()
        }
        mAddOrderActivity.mBinding!!.blockJourneyDesc.visibility = View.GONE
        mAddOrderActivity.mBinding!!.flightNumDesc.visibility = View.GONE
        mAddOrderActivity.mBinding!!.peijiaCl.visible()
        mAddOrderActivity.mBinding!!.userLongCarTimeLayout.visibility = View.GONE
    }

    /**
     * Shows the flight-number block, whose value createSinglePickUpPersonInfo reads, and is the
     * only type that hides peijiaCl.
     */
    private fun singlePickUpPerson() {
        mAddOrderActivity.mBinding!!.blockJourneyDesc.visibility = View.VISIBLE
        mAddOrderActivity.mBinding!!.flightNumDesc.visibility = View.VISIBLE
        mAddOrderActivity.mBinding!!.uesOrderTimeLayout.visibility = View.VISIBLE
        mAddOrderActivity.mBinding!!.peijiaCl.gone()
        mAddOrderActivity.mBinding!!.userLongCarTimeLayout.visibility = View.GONE
    }

    /**
     * Swaps the regular time layout for userLongCarTimeLayout, which holds the fields that
     * createLongRentInfo reads.
     */
    private fun longRent() {
        mAddOrderActivity.mBinding!!.peijiaCl.visible()
        mAddOrderActivity.mBinding!!.userLongCarTimeLayout.visibility = View.VISIBLE
        mAddOrderActivity.mBinding!!.blockJourneyDesc.visibility = View.GONE
        mAddOrderActivity.mBinding!!.flightNumDesc.visibility = View.GONE
        mAddOrderActivity.mBinding!!.uesOrderTimeLayout.visibility = View.GONE
    }
}
