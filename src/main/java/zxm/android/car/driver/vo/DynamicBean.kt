/*
 * An id, name and value entry that carries a NineGridBean list and a ServiceUrlVo list, both
 * starting empty.
 */
package zxm.android.car.driver.vo

import zxm.android.car.view.ninegridview.NineGridBean

class DynamicBean {
    var id = ""
    var itemName = ""
    var itemValue = ""
    var resultList: MutableList<NineGridBean> = ArrayList()
    var serviceResultList: MutableList<ServiceUrlVo> = ArrayList()
}
