/*
 * Shows one DataViewModel as a title, value and optional unit row in the dataview_item layout.
 * Callers create the view, assign mDataViewModel, then call setData, because nothing from the
 * model is drawn before that call. The unit text is picked from the title, priceType and useWay.
 */
package zxm.android.car.company.bill.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import kotlinx.android.synthetic.main.dataview_item.view.*
import zxm.android.car.R
import zxm.android.car.company.bill.bean.DataViewModel
import zxm.android.car.util.visible

class DataView : LinearLayout {
    constructor(context: Context) : super(context) {
        init(context)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    /**
     * Read only by setData; while it is null, setData changes nothing.
     */
    var mDataViewModel : DataViewModel? = null

    fun init(context: Context){
        // Inflating with this as root puts the layout's children directly under this LinearLayout,
        // so the synthetic ids resolve on it.
        LayoutInflater.from(context).inflate(R.layout.dataview_item, this)

    }

    fun setData(){
        mDataViewModel?.apply {
            // Only the title "任务状态:" changes the value colour, and the colour is never set back.
            if (title == "任务状态:"){
                value_tv.setTextColor(Color.parseColor("#ffff8a08"))
            }
            title_tv.text = title
            value_tv.text = value
            // Example: priceType 2 gives "元" whatever useWay is, and priceType 1 with useWay 4
            // gives "元/月". unit_tv is made visible only in these title branches.
            if (title == "租车费用"){
                unit_tv.visible()
                if (priceType == 2){
                    unit_tv.text = "元"
                }else{
                    if (useWay == 4){
                        unit_tv.text = "元/月"
                    }else{
                        unit_tv.text = "元"
                    }
                }
            }
            // useWay 4 gives "月" and any other value gives "天".
            if (title == "用车天数"){
                unit_tv.visible()
                if (useWay == 4){
                    unit_tv.text = "月"
                }else{
                    unit_tv.text = "天"
                }
            }
        }
    }


}
