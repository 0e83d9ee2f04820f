package zxm.android.car.driver.vo

class CostConfigBean {
    var travelRecordId: String = ""
    var date: String = ""
    var dynamicBeanList: List<DynamicBean> = ArrayList()
    /**
     * Unlike dynamicBeanList, which starts empty, this stays null until assigned.
     */
    var waitReportItemList: List<SubCostReporVo.WaitReportItemListBean>? = null
}
