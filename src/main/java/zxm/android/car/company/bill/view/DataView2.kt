/*
 * Copies a DataViewModel's title and value into the two text views of the dataview_item2 layout.
 * Callers set mDataViewModel and then call setData.
 */
package zxm.android.car.company.bill.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import kotlinx.android.synthetic.main.dataview_item2.view.*
import zxm.android.car.R
import zxm.android.car.company.bill.bean.DataViewModel

class DataView2 : LinearLayout {
    constructor(context: Context) : super(context) {
        init(context)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    var mDataViewModel : DataViewModel? = null

    fun init(context: Context){
        LayoutInflater.from(context).inflate(R.layout.dataview_item2, this)
    }
    fun setData(){
        mDataViewModel?.apply {
            // The ?. calls skip a view that the synthetic lookup returns as null instead of
            // failing.
            title_journey_desc?.text = title
            journey_desc?.text = value
        }
    }
}
