/*
 * Bottom popup built from popup_add_price_item that explains the price-raise request. onCreate
 * makes the cancel text close the popup and fills the tip view with a multi-coloured message. The
 * Call interface, mCall and taskId are declared here for callers to supply.
 */
package zxm.android.car.driver.popu

import android.content.Context
import android.text.Html
import android.widget.TextView
import com.lxj.xpopup.core.BottomPopupView
import zxm.android.car.R

/**
 * 加价的弹窗
 **/
class AddPriceBottomPopup(val mCall: Call, context: Context) :
    BottomPopupView(context){
    override fun getImplLayoutId(): Int {
        return R.layout.popup_add_price_item
    }
    /**
     * taskId 任务id
     * */
    public var taskId = ""
    override fun onCreate() {
        super.onCreate()
        val cancelView = findViewById<TextView>(R.id.cancel_tv)
        cancelView.setOnClickListener {
            dismiss()
        }

        val view = findViewById<TextView>(R.id.tisp_tv)
        val s3 = "本次行程您申请加价后，系统会通知到用车同行。 若 "
        val s4 = "<font color='#03AC95'>同行同意</font>"
        val s5 = "<font color='#818181'> 系统将自动为您接单；若 </font>"
        val s6 = "<font color='#F1594B'>同行拒绝 </font>"
        // Html.fromHtml turns the font tags into coloured spans; the last sentence sits outside
        // any font tag, so it keeps the TextView's default colour.
        view.text = Html.fromHtml("<font color='#818181'>$s3</font>${s4}${s5}${s6}系统会通知到您。")

    }

    /**
     * Callback contract that hands over selections as a map of string keys to string values.
     */
    public interface Call{
        fun call(selectMap: HashMap<String, String>)
    }
}
