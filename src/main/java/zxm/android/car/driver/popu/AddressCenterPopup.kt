/*
 * Centre popup that lists the start, end and current addresses, each next to its own selectable
 * image. Tapping an image makes it the only one shown as selected and records the choice in type.
 * The confirm text then passes the chosen address back through mC.call and closes the popup. The
 * three addresses are written into their views in onCreate, so every listener reads from those
 * views rather than from the constructor values.
 */
package zxm.android.car.driver.popu

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import zxm.android.car.R

class AddressCenterPopup(context: Context,var mC :C, var startAddr: String?, var endAddr: String?, var currAddr: String?) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.popu_select_add
    }

    interface C{
        fun call(address:String)
    }

    /**
     * Stays -1 until one of the three image listeners runs; nothing else changes it.
     */
    private var type = -1   //1 起点地址，2终点地址，3当前地址

    override fun onCreate() {
        super.onCreate()
        // A null address gives setText(null), which TextView shows as empty text.
        findViewById<TextView>(R.id.select_start_tv).text = startAddr
        findViewById<TextView>(R.id.select_end_tv).text = endAddr
        findViewById<TextView>(R.id.select_curr_tv).text = currAddr

        // Each of the three listeners sets its own image to selected and the other two to
        // unselected, so they behave like one radio group.
        findViewById<ImageView>(R.id.select_start_iamge).setOnClickListener {
            findViewById<ImageView>(R.id.select_start_iamge).setImageResource(R.mipmap.ic_pay_select)
            findViewById<ImageView>(R.id.select_end_iamge).setImageResource(R.mipmap.ic_pay_unselect)
            findViewById<ImageView>(R.id.select_curr_iamge).setImageResource(R.mipmap.ic_pay_unselect)
            type = 1
        }

        findViewById<ImageView>(R.id.select_end_iamge).setOnClickListener {
            findViewById<ImageView>(R.id.select_start_iamge).setImageResource(R.mipmap.ic_pay_unselect)
            findViewById<ImageView>(R.id.select_end_iamge).setImageResource(R.mipmap.ic_pay_select)
            findViewById<ImageView>(R.id.select_curr_iamge).setImageResource(R.mipmap.ic_pay_unselect)
            type = 2
        }

        findViewById<ImageView>(R.id.select_curr_iamge).setOnClickListener {
            findViewById<ImageView>(R.id.select_start_iamge).setImageResource(R.mipmap.ic_pay_unselect)
            findViewById<ImageView>(R.id.select_end_iamge).setImageResource(R.mipmap.ic_pay_unselect)
            findViewById<ImageView>(R.id.select_curr_iamge).setImageResource(R.mipmap.ic_pay_select)
            type = 3
        }

        val nextBtn = findViewById<TextView>(R.id.receive_order_tv)
        nextBtn.setOnClickListener {
            // The chosen address is trimmed before it goes to mC. The popup is dismissed
            // after the callback returns in every case.
            if(type == 1){
                // The address is read back from the TextView, so a null startAddr arrives as an
                // empty string, not as null.
                mC.call(findViewById<TextView>(R.id.select_start_tv).text.toString().trim())
            }else if(type == 2){
                mC.call(findViewById<TextView>(R.id.select_end_tv).text.toString().trim())
            }else if(type == 3){
                mC.call(findViewById<TextView>(R.id.select_curr_tv).text.toString().trim())
            }
            this@AddressCenterPopup.dismiss()
        }
    }
}
