/*
 * Holds a report order as nested serializable data: the order's own fields, a list of
 * FeeReportTravelVO travel entries with FeeItemDetailVO fee items, one template entry of the same
 * type, and WorkDay groups of Day entries. Most scalars are nullable Strings defaulting to an
 * empty string, so a key missing from the input becomes empty text rather than null. Properties
 * are var, so a decoded instance can be edited in place.
 */
package zxm.android.car.company.reportorde.busreport.model

import kotlinx.serialization.Serializable

/**
 * The list and template properties have no default, so every constructor call must pass them, and
 * a decoder must find them in the input.
 */
@Serializable
data class EffReportOrderDetail(
    var busLineName: String? = "",
    var carLicense: String? = "",
    var completeType: String? = "",
    var custWayName: String? = "",
    var driver: String? = "",
    var dzType: String? = "",
    var endDate: String? = "",
    var feeReportTravelVOList: List<FeeReportTravelVO?>?,
    var orderId: String? = "",
    var preEndDate: String? = "",
    var reportMonth: String? = "",
    var startDate: String? = "",
    var taskId: String? = "",
    var template: FeeReportTravelVO?,
    var totalFee: String? = "",
    var useWay: String? = "",
    var workDays: List<WorkDay?>?
) {
    /**
     * The same type serves both the entries of feeReportTravelVOList and the separate template
     * property.
     */
    @Serializable
    data class FeeReportTravelVO(
        var beginTravelImageFileIdList: List<String>?,
        var damageLevel: String? = "",
        var endAddr: String? = "",
        var endMileage: String? = "",
        var endTime: String? = "",
        var endTravelImageFileIdList: List<String>?,
        // 结束行程图片列表
        var endTravelImgList: List<String>?,
        var feeItemDetailVOList: List<FeeItemDetailVO>?,
        var feeItemSum: String? = "",
        var isIllegal: String? = "",
        var loseScore: String? = "",
        var overKilo: String? = "",
        var overTime: String? = "",
        var startAddr: String? = "",
        var startMileage: String? = "",
        var startTime: String? = "",
        var travelDate: String? = "",
        var travelDetail: String? = "",
        var travelImgList: List<String>?,
        var travelRecordId: String? = "",
        var authorizeReportId: String? = "",
        var authorizeId: String? = "",
        var custuserId: String? = "",
        var workDate: String? = "",
        var isHoliday: String? = "",
        var isVacationDay: String? = "",
        var isWorkingDay: String? = ""
    ) {
        /**
         * Value and unit are kept as text, so any arithmetic must parse itemValue first.
         */
        @Serializable
        data class FeeItemDetailVO(
            var itemId: String? = "",
            var itemName: String? = "",
            var itemUnit: String? = "",
            var itemValue: String? = "",
            var remark: String? = ""
        )
    }

    /**
     * days is a MutableList, so entries can be added or removed after decoding.
     */
    @Serializable
    data class WorkDay(
        var days: MutableList<Day?>?,
        var groupMonth: String?
    ) {
        /**
         * Unlike most text fields, month defaults to null, and day and state have no default.
         */
        @Serializable
        data class Day(
            var day: String?,
            var month: String? = null,
            var state: Int?
        )
    }
}
