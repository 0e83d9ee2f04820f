/*
 * Groups a travel record's cost items for one date, plus optional wait report items.
 */
package zxm.android.car.driver.vo

class CostConfigBean {
    var travelRecordId: String = ""
    var date: String = ""
    var dynamicBeanList: MutableList<DynamicBean> = ArrayList()
    var waitReportItemList: List<SubCostReporVo.WaitReportItemListBean>? = null
}
