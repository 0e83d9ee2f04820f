/*
 * Builds a title, value and unit row from plain strings and fills it during construction, with no
 * separate setData step.
 */
package zxm.android.car.company.bill.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import kotlinx.android.synthetic.main.dataview_item.view.*
import zxm.android.car.R
import zxm.android.car.util.visible

class DataView4 : LinearLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    /**
     * The fields are assigned before init because init reads them. The XML constructors run init
     * with the "" defaults, so their rows stay blank.
     */
    constructor(context: Context, title:String? = "",value:String?,unit:String? = "") : super(context) {
        this.title = title
        this.value = value
        this.unit = unit
        init(context)
    }

    var title :String? = ""
    var value :String? = ""
    var unit :String? = ""

    fun init(context: Context){
        LayoutInflater.from(context).inflate(R.layout.dataview_item, this)
        title_tv.text = title
        value_tv.text = value
        // Example: "小时" is shown, while null or "" leaves unit_tv as the layout declares it.
        if (!unit.isNullOrEmpty()){
            unit_tv.visible()
            unit_tv.text = unit
        }
    }
}
