/*
 * Holds one labelled entry: a title, a nullable value, an editable flag, a unit (empty unless
 * given) and a hint (empty until set).
 */
package zxm.android.car.company.reportorde.busreport.model

class DataMapper {
    var title: String
    var value: String?
    var isEdit: Boolean
    var unit: String
    var hint: String = ""

    constructor(title: String,value: String?, isEdit: Boolean, unit: String="") {
        this.title = title
        this.value = value
        this.isEdit = isEdit
        this.unit = unit
    }
}
