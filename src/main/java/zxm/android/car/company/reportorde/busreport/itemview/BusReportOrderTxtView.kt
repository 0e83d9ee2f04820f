/*
 * Builds a display-only row of a bus report form from a DataMapper, with a title, a value text and
 * either a unit label or an arrow. The row is always read-only, and a tap on the value hands the
 * row title and the TextView to the callback, which can then fill it in. The unit and arrow
 * visibility follows the same rules as the editable row.
 */
package zxm.android.car.company.reportorde.busreport.itemview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import zxm.android.car.R
import zxm.android.car.company.reportorde.busreport.model.DataMapper
import zxm.android.car.util.gone
import zxm.android.car.util.visible

@SuppressLint("ViewConstructor")
class BusReportOrderTxtView(
    mDataMapper: DataMapper?
    , context: Context
    , call: (String, TextView) -> Unit) : LinearLayout(context) {

    companion object {
        // Unit value that hides both the unit label and the arrow
        const val POINT = "._."
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.busreportorder_itemview3,this)
        if (null != mDataMapper) {
            // This writes to the caller's mapper itself, so the object stays marked non-editable
            // afterwards, and the read-only branch below always runs.
            mDataMapper.isEdit = false
            findViewById<TextView>(R.id.title_tv).text = mDataMapper.title
            // Unlike the editable row, "0" is shown here as a real value; only a null or empty
            // value falls back to the hint.
            if (mDataMapper.value.isNullOrEmpty()) {
                findViewById<TextView>(R.id.value_tv).hint = mDataMapper.hint
            }else{
                findViewById<TextView>(R.id.value_tv).text = mDataMapper.value
            }
            findViewById<TextView>(R.id.value_tv).setHintTextColor(Color.parseColor("#aaaaaa"))
            findViewById<TextView>(R.id.value_tv).setTextColor(Color.parseColor("#aaaaaa"))
            // Long presses are turned off, so only the plain click below reacts to touch.
            findViewById<TextView>(R.id.value_tv).isLongClickable = false
            if (!mDataMapper.isEdit){
                findViewById<TextView>(R.id.value_tv).clearFocus()
                findViewById<TextView>(R.id.value_tv).isFocusable = false
                findViewById<TextView>(R.id.value_tv).inputType = InputType.TYPE_CLASS_PHONE
                findViewById<TextView>(R.id.value_tv).setOnClickListener {
                    // The title, not the value, is passed, so the callback can tell which row was
                    // tapped.
                    call(mDataMapper.title,findViewById(R.id.value_tv))
                }
            }
            // A non-empty unit shows the label and hides the arrow, and POINT hides both. An empty
            // unit shows only the arrow.
            if (mDataMapper.unit.isNotEmpty()){
                findViewById<TextView>(R.id.unit_tv).text = mDataMapper.unit
                findViewById<ImageView>(R.id.arrIamge).gone()
                findViewById<TextView>(R.id.unit_tv).visible()
                if (POINT == mDataMapper.unit) {
                    findViewById<ImageView>(R.id.arrIamge).gone()
                    findViewById<TextView>(R.id.unit_tv).gone()
                }
            }else{
                findViewById<ImageView>(R.id.arrIamge).visible()
                findViewById<TextView>(R.id.unit_tv).gone()
            }
        }
    }
}
