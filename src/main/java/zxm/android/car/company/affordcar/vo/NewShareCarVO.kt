/*
 * Describes a group of shared cars as kotlinx.serialization data classes. Every field, and each
 * element of the inner list, is nullable, so readers must null-check them.
 */
package zxm.android.car.company.affordcar.vo

import kotlinx.serialization.Serializable

@Serializable
data class NewShareCarVO(
    var count: Int?,
    var endAddr: String?,
    var shareCarVOList: List<ShareCarVO?>?,
    var startAddr: String?,
    var startDate: String?,
    var state: Int?,
    var title: String?
) {
    /**
     * One vehicle entry in the group, with its own start and end addresses and times, separate
     * from those on the enclosing group.
     */
    @Serializable
    data class ShareCarVO(
        var carId: Int?,
        var carLicense: String?,
        var endAddr: String?,
        var endTime: String?,
        var modeType: Int?,
        var seat: Int?,
        var sendSeq: Int?,
        var seriesName: String?,
        var startAddr: String?,
        var startTime: String?,
        var wayId: Int?,
        var wayName: String?
    )
}
