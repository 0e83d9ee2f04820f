/*
 * Filter popup for a bill list: the user picks a bill state with two tabs and a year-month on an
 * embedded wheel, then confirm or reset reports the choice through mCall. The tab listeners, the
 * reset button and both picker listeners all write the shared billState and month fields, and
 * confirm reads them into a map. Reset and confirm both call back, but reset passes null and
 * leaves the popup open, while confirm passes the filter and dismisses. onCreate must build the
 * picker after the listeners are set, because the picker writes month as soon as it is shown.
 */
package zxm.android.car.company.bill.view

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.lxj.xpopup.impl.PartShadowPopupView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import zxm.android.car.R
import zxm.android.car.company.bill.BillListActivity
import zxm.android.car.util.gone
import zxm.android.car.util.visible

class ShadowPopupView2(context: Context, var mCall: Call, var fromType: Int = -1) :
        PartShadowPopupView(context) {
    var text: TextView? = null
    /**
     * -1 means no tab is chosen, 0 is tab1 and 1 is tab2. Reset restores -1, and confirm sends the
     * value as it stands.
     */
    var billState = -1
    private var pvTime: TimePickerView? = null
    /**
     * Holds year-month text from format2. It starts empty and is filled once the picker is built.
     */
    var month: String? = ""
    val format = SimpleDateFormat("yyyy-MM-dd")
    val format2 = SimpleDateFormat("yyyy-MM")
    private fun getTime(date: Date): String {
        return format.format(date)
    }

    private fun getTime2(date: Date): String {
        return format2.format(date)
    }

    override fun onCreate() {
        super.onCreate()
        // The two tabs act as a single choice: selecting one clears the other.
        findViewById<TextView>(R.id.tab1).setOnClickListener {
            findViewById<TextView>(R.id.tab1).isSelected = true
            findViewById<TextView>(R.id.tab2).isSelected = false
            billState = 0
        }
        findViewById<TextView>(R.id.tab2).setOnClickListener {
            findViewById<TextView>(R.id.tab2).isSelected = true
            findViewById<TextView>(R.id.tab1).isSelected = false
            billState = 1
        }
        findViewById<TextView>(R.id.reset_tv).setOnClickListener {
            findViewById<TextView>(R.id.tab1).isSelected = false
            findViewById<TextView>(R.id.tab2).isSelected = false
            billState = -1
            pvTime?.setDate(Calendar.getInstance()) //重置为当前时间
            month = getTime2(Calendar.getInstance().time)
            // A null map tells the caller that the filter was cleared. The popup stays open.
            mCall.call(null)
        }
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            val hashMap = HashMap<String, Any>()
            hashMap["billState"] = billState
            // Sent as a String, with billState as an Int. These two keys are the whole contract
            // with the Call receiver.
            hashMap["month"] = month!!
            mCall.call(hashMap)
            dismiss()
        }

        // The category row is shown only when the list page is not at position 0.
        if (BillListActivity.pagePosition == 0) {
            findViewById<LinearLayout>(R.id.categ_ll)?.gone()
        } else {
            findViewById<LinearLayout>(R.id.categ_ll)?.visible()

        }
        initTimePicker()

    }

    override fun onShow() {
        super.onShow()
        Log.e("tag", "CustomPartShadowPopupView onShow")
    }

    override fun onDismiss() {
        super.onDismiss()
        Log.e("tag", "CustomPartShadowPopupView onDismiss")
    }

    override fun getImplLayoutId(): Int {
        return R.layout.custom_part_shadow_popup2
    }

    /**
     * 月份滚轮
     */
    private fun initTimePicker() {
        // Both the select and the scroll-change listeners update month, so it follows the wheel
        // without a confirm step on the picker.
        pvTime = TimePickerBuilder(context, OnTimeSelectListener { date, v ->//选中事件回调
            month = getTime2(date)
        })
                .setLayoutRes(
                        R.layout
                                .pickerview_custom_time
                ) {}
                .setType(booleanArrayOf(true, true, false, false, false, false))
                .setLabel("", "", "", "", "", "")
                .setDividerColor(Color.DKGRAY).setContentTextSize(20)
                .setDecorView(findViewById<FrameLayout?>(R.id.mFrameLayout))
                .setOutSideColor(0x00000000) //设置外部遮罩颜色
                .setTimeSelectChangeListener(OnTimeSelectChangeListener { date -> month = getTime2(date) })
                .setOutSideCancelable(false).build()
        // Back and outside taps cannot close the picker, so it stays part of the popup rather than
        // acting as a separate dialog.
        pvTime!!.setKeyBackCancelable(false)
        pvTime!!.show(findViewById(R.id.taskV), false)
        // Pushes the wheel's current date through the select listener, so month holds the shown
        // year-month before the user scrolls.
        pvTime!!.returnData()
    }

    /**
     * Receives null on reset, or a map with "billState" and "month" on confirm.
     */
    fun interface Call {
        fun call(map: Map<String, Any>?)
    }
}
