/*
 * Holds a mutable title and content plus flags and text fields, with goneArr and edit acting as
 * aliases for isGoneArr and isEdit.
 */
package zxm.android.car.company.cardispatch.plushtask.model

class NewTaskModel(
        var title: String?, var content: String?
) {
    var isGoneArr = false
    var unit = ""
    var isEdit = true
    var ext = ""
    var goneArr: Boolean
        get() = isGoneArr
        /**
         * The setter is renamed because isGoneArr already generates setGoneArr on the JVM, and
         * edit's setter is renamed for the same clash with isEdit.
         */
        @JvmName("setGoneArr_") set(value) { isGoneArr = value }
    var edit: Boolean
        get() = isEdit
        @JvmName("setEdit_") set(value) { isEdit = value }
}
