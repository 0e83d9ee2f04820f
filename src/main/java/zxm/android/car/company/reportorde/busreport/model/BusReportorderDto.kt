/*
 * Models a reconciliation submission as nested nullable properties: an order id and report month,
 * a list of tasks, each task a list of travel records, and each record a list of fee items given
 * as id and value. Every property starts null, and every leaf value is a String.
 */
package zxm.android.car.company.reportorde.busreport.model

/**
 * 商务出行对账提交
 */
class BusReportorderDto {
    var orderId: String? = null
    var reportMonth: String? = null
    var feeReportTaskVOList: List<FeeReportTaskVOListBean>? = null

    class FeeReportTaskVOListBean {
        var taskId: String? = null
        var feeReportTravelVOList: List<FeeReportTravelVOListBean>? = null
    }

    class FeeReportTravelVOListBean {
        var travelRecordId: String? = null
        var travelDate: String? = null
        var startAddr: String? = null
        var endAddr: String? = null
        var startTime: String? = null
        var endTime: String? = null
        var startMileage: String? = null
        var endMileage: String? = null
        var feeItemDetailVOList: List<FeeItemDetailVOListBean>? = null
    }

    class FeeItemDetailVOListBean {
        var itemId: String? = null
        var itemValue: String? = null
    }
}
