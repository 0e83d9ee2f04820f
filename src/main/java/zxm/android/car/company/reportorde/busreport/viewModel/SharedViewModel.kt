/*
 * A ViewModel shared across screens that keeps the chosen fee entries, keyed by nullable string,
 * and the chosen day string. recycling() resets both.
 */
package zxm.android.car.company.reportorde.busreport.viewModel

import androidx.lifecycle.ViewModel
import zxm.android.car.company.reportorde.busreport.model.EffReportOrderDetail

/**
 * Description:
 * 共享ViewModel
 */
class SharedViewModel: ViewModel() {
    //当前已选择收费信息
    val selectfeeReportTravelMap: MutableMap<String?, EffReportOrderDetail.FeeReportTravelVO?> =
        HashMap<String?, EffReportOrderDetail.FeeReportTravelVO?>()
    //当前选中截取天
    var currSelectDay:String=""

    /**
     * Clears the existing map in place rather than replacing it, so any code holding this map sees
     * it emptied.
     */
    fun recycling(){
        currSelectDay=""
        selectfeeReportTravelMap.clear()
    }
}
