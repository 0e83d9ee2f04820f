/*
 * Binds one fee item (name, value and unit) from CtBillDeatailsModel into the same dataview_item
 * layout that DataView uses. Callers set mDataViewModel and then call setData. goneLine can be
 * called before or after setData.
 */
package zxm.android.car.company.bill.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import kotlinx.android.synthetic.main.dataview_item.view.*
import zxm.android.car.R
import zxm.android.car.company.bill.dto.CtBillDeatailsModel
import zxm.android.car.util.gone
import zxm.android.car.util.visible

class DataView3 : LinearLayout {
    constructor(context: Context) : super(context) {
        init(context)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    var mDataViewModel : CtBillDeatailsModel.FeeItemDetailVOListBean? = null

    fun init(context: Context){
        LayoutInflater.from(context).inflate(R.layout.dataview_item, this)

    }

    fun setData(){
        mDataViewModel?.apply {
            // The unit view is shown for every item, even when itemUnit is null or empty.
            unit_tv.visible()
            unit_tv.text = itemUnit
            title_tv.text = itemName
            value_tv.text = itemValue

        }
    }

    /**
     * Hides the line1_view separator and does not depend on the model.
     */
    fun goneLine(){
        line1_view.gone()
    }

}
