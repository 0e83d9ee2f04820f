/*
 * Declares one serializable, mutable record with dozens of properties and a nested item type that
 * it holds in a list, so kotlinx.serialization can encode or decode the whole structure, items
 * included, in one call.
 */
package zxm.android.car.company.order.dto

import kotlinx.serialization.Serializable

/**
 * No property has a default and none is nullable, so decoding fails when any key is absent or
 * holds null; each Id string and its matching Int list are separate properties, and nothing here
 * keeps them in step.
 */
@Serializable
data class TestOrderDetailsModel(
    var billState: Int,
    var booker: String,
    var bookerTel: String,
    var carCategoryId: String,
    var carCategoryIdList: MutableList<Int>,
    var carCategoryName: String,
    var carPackageId: String,
    var carPackageIdList: MutableList<Int>,
    var carPackageName: String,
    var carSeriesId: String,
    var carSeriesIdList: MutableList<Int>,
    var carSeriesName: String,
    var createTime: String,
    var creator: String,
    var custWayId: Int,
    var driveServiceType: Int,
    var endAddr: String,
    var endAddrAdCode: String,
    var endLatitude: Double,
    var endLongitude: Double,
    var hasTask: Int,
    var isDeal: Int,
    var isLimitKilo: Int,
    var isOrderEffect: Int,
    var isSendSms: Int,
    var itemDefineList: MutableList<ItemDefine>,
    var maxKilo: Double,
    var maxSeat: Int,
    var maxTime: Double,
    var minSeat: Int,
    var orderId: String,
    var orderType: Int,
    var preEndDate: String,
    var priceType: Int,
    var remark: String,
    var rentFee: Double,
    var rider: String,
    var riderTel: String,
    var seat: String,
    var seatStr: String,
    var settleState: Int,
    var startAddr: String,
    var startAddrAdCode: String,
    var startDate: String,
    var startLatitude: Double,
    var startLongitude: Double,
    var state: Int,
    var timePeriod: Int,
    var trId: String,
    var travelDetail: String,
    var useWay: Int,
    var wayId: Int,
    var wayName: String
) {
    /**
     * Needs its own annotation because the outer class holds a MutableList of it; without one, no
     * serializer exists for itemDefineList and the outer class fails to compile.
     */
    @Serializable
    data class ItemDefine(
        var itemId: Int,
        var itemName: String,
        var itemSeq: Int,
        var itemValue: Double
    )
}
