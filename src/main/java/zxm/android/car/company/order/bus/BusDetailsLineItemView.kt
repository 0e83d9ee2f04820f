/*
 * Builds one bus order line item as a LinearLayout and reads a layout attribute to choose which of
 * two item layouts to inflate. It then wires the start and end time rows so that tapping either
 * opens a bottom time popup, which writes the chosen string back into the tapped text view. After
 * that, callers restyle the same inflated views by id: accent colors for the two trip styles,
 * toggling the tags against the send-car-time row, locking the item read-only, or clearing its
 * inputs. Every method looks its views up by id, so init must already have inflated a layout that
 * contains them.
 */
package zxm.android.car.company.order.bus

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition

import zxm.android.car.R
import zxm.android.car.company.order.dialog.CarBusTimePopup
import zxm.android.car.util.gone
import zxm.android.car.util.visible

/**
 * All three constructors finish in init, so every way of creating the view inflates a layout and
 * attaches the same click listeners.
 */
class BusDetailsLineItemView : LinearLayout {
    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }


    fun init(context: Context, attrs: AttributeSet?) {
        // Layout variant; defaults to 1
        var type = 1
        // When attrs is null, the returned array holds no values, so type stays at 1 and the first
        // layout is used.
        val typedArray: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.BusDetailsLineItemView)
        // Reads index 0 of the BusDetailsLineItemView styleable, and falls back to 1 when the
        // attribute is unset.
        type = typedArray.getInt(0, 1)
        // Recycled before inflation, because only the int read above is needed.
        typedArray.recycle()
        // Any value other than exactly 1 (for example 0 or 2) selects bus_item_view2.
        if (type == 1) {
            // Passing this as root attaches the inflated children directly to this LinearLayout.
            LayoutInflater.from(context).inflate(R.layout.bus_item_view, this)
        } else {
            LayoutInflater.from(context).inflate(R.layout.bus_item_view2, this)
        }
        findViewById<LinearLayout>(R.id.startTime_ll).setOnClickListener {
            // Type 1 marks the start time picker, and the end picker passes 2.
            showTimePopu(findViewById<TextView>(R.id.startTime_tv), 1)
        }
        findViewById<LinearLayout>(R.id.endTime_ll).setOnClickListener {
            // The end time can't be picked before a start time exists: empty start text shows a
            // toast and returns without opening the popup.
            if (findViewById<TextView>(R.id.startTime_tv).text.toString().isEmpty()) {
                ToastUtils.show("请选择开始时间")
                return@setOnClickListener
            }
            showTimePopu(findViewById<TextView>(R.id.endTime_tv), 2)

        }


    }

    /**
     * Both pickers hand the popup the current start time text along with type, so the end picker
     * gets whatever start time is already shown; the result comes back only through timeCall.
     */
    fun showTimePopu(textView: TextView, type: Int) {
        XPopup.Builder(textView.context)
            .popupPosition(PopupPosition.Bottom)
            .hasStatusBarShadow(true)
            .enableDrag(true)
            .dismissOnBackPressed(true)
            .asCustom(
                CarBusTimePopup(
                    object : CarBusTimePopup.TimeCall {
                        override fun timeCall(str: String) {
                            // Overwrites the tapped field with the popup's string exactly as
                            // received, with no further formatting.
                            textView.text = str
                        }
                    },
                    findViewById<TextView>(R.id.startTime_tv).text.toString(),
                    type,
                    textView.context
                )
            ).show()
    }

    /**
     * Applies one accent color to the three tags and the divider, and swaps the details
     * background; tag texts are left unchanged.
     */
    fun setGoUi() {
        findViewById<TextView>(R.id.details_tag).setTextColor(Color.parseColor("#09D3B6"))
        findViewById<TextView>(R.id.endTime_tag).setTextColor(Color.parseColor("#09D3B6"))
        findViewById<TextView>(R.id.startTime_tag).setTextColor(Color.parseColor("#09D3B6"))
        findViewById<View>(R.id.line_view).setBackgroundColor(Color.parseColor("#09D3B6"))
        findViewById<LinearLayout>(R.id.details_ll).setBackgroundResource(R.drawable.address_xu)
    }

    /**
     * carModel 0 hides the three tags and shows the send-car-time row; any other value, such as 1
     * or -1, does the reverse.
     */
    fun chuansongBus(carModel: Int) {

        if (carModel == 0) {
            gone(findViewById<TextView>(R.id.startTime_tag))
            gone(findViewById<TextView>(R.id.endTime_tag))
            gone(findViewById<TextView>(R.id.details_tag))
            visible(findViewById<LinearLayout>(R.id.sendCarTime_ll))
        } else {
            visible(findViewById<TextView>(R.id.startTime_tag))
            visible(findViewById<TextView>(R.id.endTime_tag))
            visible(findViewById<TextView>(R.id.details_tag))
            gone(findViewById<LinearLayout>(R.id.sendCarTime_ll))
        }

    }

    /**
     * Hides only the send-car-time row and leaves the tags as they are.
     */
    fun goneBack() {
        gone(findViewById<LinearLayout>(R.id.sendCarTime_ll))

    }

    /**
     * Clears the four input texts only; colors, sizes and enabled state set elsewhere stay as they
     * were.
     */
    fun reset() {
        findViewById<TextView>(R.id.startTime_tv).setText("")
        findViewById<TextView>(R.id.endTime_tv).setText("")
        findViewById<EditText>(R.id.minutes_tv).setText("")
        findViewById<TextView>(R.id.description_tv).setText("")
    }

    /**
     * Removes the trailing icons from both time fields and disables the inputs and both rows, so
     * their click listeners no longer open the popup; it then fixes text colors and sizes in dip.
     */
    fun goneArr() {
        findViewById<TextView>(R.id.startTime_tv).setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            null,
            null
        )
        findViewById<TextView>(R.id.endTime_tv).setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            null,
            null
        )
        findViewById<EditText>(R.id.minutes_tv).setEnabled(false)
        findViewById<TextView>(R.id.description_tv).setEnabled(false)
        findViewById<LinearLayout>(R.id.startTime_ll).setEnabled(false)
        findViewById<LinearLayout>(R.id.endTime_ll).setEnabled(false)

        findViewById<TextView>(R.id.startTime_tv).setTextColor(Color.parseColor("#333333"))
        findViewById<TextView>(R.id.startTime_tv).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        findViewById<TextView>(R.id.startTitle_tv).setTextColor(Color.parseColor("#666666"))
        findViewById<TextView>(R.id.startTitle_tv).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)

        findViewById<TextView>(R.id.endTime_tv).setTextColor(Color.parseColor("#333333"))
        findViewById<TextView>(R.id.endTime_tv).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        findViewById<TextView>(R.id.endTimeTitle_tv).setTextColor(Color.parseColor("#666666"))
        findViewById<TextView>(R.id.endTimeTitle_tv).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)

        findViewById<EditText>(R.id.minutes_tv).setTextColor(Color.parseColor("#333333"))
        findViewById<EditText>(R.id.minutes_tv).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        findViewById<TextView>(R.id.minutesTitle_tv).setTextColor(Color.parseColor("#666666"))
        findViewById<TextView>(R.id.minutesTitle_tv).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)

        findViewById<TextView>(R.id.detailsTitle_tv).setTextColor(Color.parseColor("#666666"))
        findViewById<TextView>(R.id.detailsTitle_tv).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
    }

    /**
     * Besides the second accent color and the tag text, it hides button_split_line, which setGoUi
     * never shows again.
     */
    fun setBackUi() {
        findViewById<TextView>(R.id.details_tag).setTextColor(Color.parseColor("#FF9E00"))
        findViewById<TextView>(R.id.details_tag).setText("（返程）")
        findViewById<TextView>(R.id.endTime_tag).setTextColor(Color.parseColor("#FF9E00"))
        findViewById<TextView>(R.id.endTime_tag).setText("（返程）")
        findViewById<TextView>(R.id.startTime_tag).setTextColor(Color.parseColor("#FF9E00"))
        findViewById<TextView>(R.id.startTime_tag).setText("（返程）")
        findViewById<View>(R.id.line_view).setBackgroundColor(Color.parseColor("#FF9E00"))
        findViewById<LinearLayout>(R.id.details_ll).setBackgroundResource(R.drawable.address_xu2)
        gone(findViewById<View>(R.id.button_split_line))
    }
}
