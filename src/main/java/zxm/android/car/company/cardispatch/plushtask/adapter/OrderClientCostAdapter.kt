/*
 * Binds each NewTaskModel row of a task's cost section into a key/value list item. Most rows
 * become decimal EditTexts, while the rows titled 包含费用项, 总费用 and 总公里 stay read-only TextViews.
 * convert reads the host activity's use mode, detail flag, order type and state to pick unit
 * labels, then hands the row to canEnable or notEnable for the final enabled state. Typing writes
 * back into the shared model list through a TextWatcher. In use mode 4, certain rows are also
 * clamped by judgeNumber and posted on the parameMap LiveEventBus channel.
 */
package zxm.android.car.company.cardispatch.plushtask.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jeremyliao.liveeventbus.LiveEventBus

import zxm.android.car.R
import zxm.android.car.company.cardispatch.plushtask.NewPlushTaskActivity
import zxm.android.car.company.cardispatch.plushtask.model.NewTaskModel
import zxm.android.car.company.cardispatch.plushtask.model.TaskEventBusModel
import zxm.android.car.util.gone
import zxm.android.car.util.isVisible
import zxm.android.car.util.visible

/**
 * 总费用、包含费用项adapter
 */
class OrderClientCostAdapter(data: MutableList<NewTaskModel>, activity: NewPlushTaskActivity)
    : BaseQuickAdapter<NewTaskModel, BaseViewHolder>(R.layout.task_order_a_handplush_item, data) {

    /**
     * Host screen whose view model and state fields steer every bind in convert.
     */
    var activity: NewPlushTaskActivity = activity

    /**
     * Text colours of the first bound value TextView, cached so each bind can undo the #aaaaaa
     * gray that total rows get in use mode 4 when a view is recycled.
     */
    private var defaultValueColors: ColorStateList? = null

    /**
     * Keeps at most two decimals, prefixes a leading dot with "0" and caps the integer part at five digits.
     */
    fun judgeNumber(edt: Editable) {
        // Each call removes at most one character, and Android calls watchers again when the
        // Editable changes inside afterTextChanged, so over-long input is trimmed one character
        // per pass until no branch fires.
        val temp = edt.toString()
        // indexOf gives -1 when there is no dot, so the first branch covers both a missing dot and
        // a leading dot.
        val posDot = temp.indexOf(".")
        when {
            posDot <= 0 -> {
                if (posDot == 0) {
                    // A zero is put before the dot, so ".5" becomes "0.5".
                    edt.insert(0, "0")
                    return
                }

                if (temp.length <= 5) {
                    return
                }
                // No dot and more than five digits: the sixth character is dropped, so "123456"
                // becomes "12345".
                edt.delete(5, 6)
                return
            }
            // Integer part longer than five digits: the digit at index 5 is dropped, so "123456.7"
            // becomes "12345.7".
            posDot > 5 -> edt.delete(5, 6)
            // More than two decimals: the third decimal is dropped, so "1.234" (dot at 1, three
            // decimals) becomes "1.23".
            temp.length - posDot - 1 > 2 -> edt.delete(posDot + 3, posDot + 4)
        }
    }

    @Synchronized
    override fun convert(holder: BaseViewHolder, item: NewTaskModel) {
        val valueTv = holder.getView<TextView>(R.id.value_tv)
        val valueEt = holder.getView<EditText>(R.id.value_et)
        val arrowIv = holder.getView<ImageView>(R.id.arrow_iv)
        val keyTv = holder.getView<TextView>(R.id.key_tv)
        val unitTv = holder.getView<TextView>(R.id.unit_tv)

        if (defaultValueColors == null) defaultValueColors = valueTv.textColors
        valueTv.setTextColor(defaultValueColors)

        // For every item in this list, the driver radio row is hidden and the text row is shown.
        holder.setGone(R.id.hasDriver_layout, true)
        holder.setGone(R.id.txt_ll, false)

        keyTv.text = item.title
        holder.setText(R.id.unit_tv, item.unit)

        // Visibility comes from item.unit only; the mode-specific labels set further down change
        // the text but not whether it is shown.
        if (item.unit.isEmpty()) {
            holder.setGone(R.id.unit_tv, true)
        } else {
            holder.setGone(R.id.unit_tv, false)
        }

        // This only hides the arrow; a later branch may show it again.
        if (item.isGoneArr) {
            gone(arrowIv)
        }

        valueTv.text = item.content
        // content is set to an empty string so the non-null assertions below hold.
        if (item.content == null) {
            item.content = ""
        }
        // Content starting with 请 is a prompt, so it is shown as a hint with empty text rather
        // than as a value.
        if (item.content!!.startsWith("请")) {
            valueTv.hint = item.content
            valueTv.text = ""
        } else {
            valueTv.hint = null
        }
        if (item.title != "包含费用项" && item.title != "总费用" && item.title != "总公里") {
            visible(valueEt)
            gone(valueTv)
            valueEt.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            val watcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    val temp = s.toString()
                    val text = temp.trim()
                    // The trimmed text is stored as both content and ext on the shared model, so
                    // the list holds what was typed.
                    item.content = text
                    item.ext = text

                    if (activity.plshTaskViewModel.mUseWay == 4) {
                        if (item.title == "租期" || item.title == "租车费用" || item.title == "限公里数") {
                            // The edit made by judgeNumber re-enters this watcher before the post
                            // below, and item.content is read after it, so both the nested and the
                            // outer post carry the clamped value.
                            judgeNumber(s)
                            LiveEventBus.get<Any>("parameMap").post(TaskEventBusModel(item.title!!, item.content!!, 1))
                        }
                    }
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }
            }
            // Drop the watcher left by a recycled view before setting the new text
            if (valueEt.tag is TextWatcher) {
                val watcherTag = valueEt.tag
                valueEt.removeTextChangedListener(watcherTag as TextWatcher)
            }
            // The text is set while no watcher is attached, so binding neither writes back into
            // the model nor posts an event.
            valueEt.setText(item.content)
            if (item.content!!.startsWith("请")) {
                valueEt.hint = item.content
                valueEt.setText("")
            } else {
                valueEt.hint = null
            }
            valueEt.addTextChangedListener(watcher)
            // The watcher is kept in the tag so the next bind of this view can remove it.
            valueEt.tag = watcher
        } else {
            gone(valueEt)
            visible(valueTv)
        }

        // Use modes 1 to 3 label rent cost per day and mode 4 per month; mileage follows the same
        // split, and 包含时长 is always hours per day.
        if (activity.plshTaskViewModel.mUseWay == 1 || activity.plshTaskViewModel.mUseWay == 2) {
            if (item.title == "租车费用") {
                holder.setText(R.id.unit_tv, "元/天")

            }
        }
        if (activity.plshTaskViewModel.mUseWay == 3) {
            if (item.title == "租车费用") {
                holder.setText(R.id.unit_tv, "元/天")
            }
        }
        if (activity.plshTaskViewModel.mUseWay == 4) {
            if (item.title == "租车费用") {
                holder.setText(R.id.unit_tv, "元/月")
            }
        }
        if (activity.plshTaskViewModel.mUseWay == 4 && item.title == "限公里数") {
            holder.setText(R.id.unit_tv, "公里/月")
        } else if (item.title == "限公里数") {
            holder.setText(R.id.unit_tv, "公里/天")
        }

        if (item.title == "包含时长") {
            holder.setText(R.id.unit_tv, "小时/天")

        }
        // When details of an existing task are shown, the row is locked and its arrow hidden.
        if (!activity.taskId_2.isNullOrEmpty() && activity.isShowDetailsArr) {
            gone(arrowIv)
            holder.itemView.isEnabled = false
            valueEt.isEnabled = false
        } else {
            // Otherwise the arrow appears only on rows without a visible unit label.
            if (isVisible(unitTv)) {
                gone(arrowIv)
            } else {
                visible(arrowIv)
            }
            holder.itemView.isEnabled = true
            valueEt.isEnabled = true
            // Order type 2 locks the row whatever the state; states 1, 6, 7, 10 and 11 unlock it,
            // states 3, 4, 5 and 12 lock it, and any other state keeps the settings above.
            when {
                activity.mOrderType == 2 -> notEnable(holder, item)
                activity.mState == "1" || activity.mState == "6" || activity.mState == "7" -> canEnable(holder, item)
                activity.mState == "10" || activity.mState == "11" -> canEnable(holder, item)
                activity.mState == "3" -> notEnable(holder, item)
                activity.mState == "12" || activity.mState == "4" || activity.mState == "5" -> notEnable(holder, item)
            }
        }
        // This runs last, so it overrides canEnable: in mode 4 the total rows turn gray and none
        // of the three aggregate rows shows an arrow.
        if (activity.plshTaskViewModel.mUseWay == 4) {
            if ("总费用" == item.title || "总公里" == item.title) {
                gone(arrowIv)
                valueTv.setTextColor(Color.parseColor("#aaaaaa"))
            }
            if ("包含费用项" == item.title) {
                gone(arrowIv)
            }
        }
    }

    /**
     * Shows the value as plain text, hides the EditText and arrow, and disables the driver radio
     * buttons and item clicks.
     */
    private fun notEnable(holder: BaseViewHolder, item: NewTaskModel) {
        val valueTv = holder.getView<TextView>(R.id.value_tv)
        val valueEt = holder.getView<EditText>(R.id.value_et)
        val arrowIv = holder.getView<ImageView>(R.id.arrow_iv)
        val keyTv = holder.getView<TextView>(R.id.key_tv)
        val unitTv = holder.getView<TextView>(R.id.unit_tv)

        val radioGroup = holder.getView<RadioGroup>(R.id.is_need_driver_rg)
        val haDriverRb = holder.getView<RadioButton>(R.id.driver_y_rb)
        val NoDriverRb = holder.getView<RadioButton>(R.id.driver_n_rb)

        radioGroup.isEnabled = false
        haDriverRb.isEnabled = false
        NoDriverRb.isEnabled = false

        gone(valueEt)
        visible(valueTv)
        gone(arrowIv)
        holder.itemView.isEnabled = false
    }

    /**
     * Enables the driver radios and item clicks. Editable rows get the EditText with the unit
     * label forced visible and no arrow, while aggregate rows get the TextView with an arrow.
     */
    private fun canEnable(holder: BaseViewHolder, item: NewTaskModel) {
        val valueTv = holder.getView<TextView>(R.id.value_tv)
        val valueEt = holder.getView<EditText>(R.id.value_et)
        val arrowIv = holder.getView<ImageView>(R.id.arrow_iv)
        val unitTv = holder.getView<TextView>(R.id.unit_tv)

        val radioGroup = holder.getView<RadioGroup>(R.id.is_need_driver_rg)
        val haDriverRb = holder.getView<RadioButton>(R.id.driver_y_rb)
        val NoDriverRb = holder.getView<RadioButton>(R.id.driver_n_rb)

        radioGroup.isEnabled = true
        haDriverRb.isEnabled = true
        NoDriverRb.isEnabled = true

        holder.itemView.isEnabled = true
        if (item.title != "包含费用项" && item.title != "总费用" && item.title != "总公里") {

            visible(valueEt)
            gone(valueTv)
            gone(arrowIv)
            visible(unitTv)
        } else {
            gone(valueEt)
            visible(valueTv)
            visible(arrowIv)
        }
    }
}
