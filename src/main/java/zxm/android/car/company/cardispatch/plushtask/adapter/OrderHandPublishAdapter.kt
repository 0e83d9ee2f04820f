/*
 * Binds each NewTaskModel row of the hand-publish task form. By matching item.title against fixed
 * strings, each row becomes a numeric EditText, a read-only TextView with an arrow, or a yes/no
 * driver radio pair. convert applies its rules in a fixed order: base layout by title, unit text
 * by activity.plshTaskViewModel.mUseWay, locking or unlocking through canEnable or notEnable, and
 * then per-mode overrides; later steps win over earlier ones. Edits are written back into
 * item.content and item.ext, and view tags carry per-view state across recycled rows.
 */
package zxm.android.car.company.cardispatch.plushtask.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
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

class OrderHandPublishAdapter(data: MutableList<NewTaskModel>, var activity: NewPlushTaskActivity) :
    BaseQuickAdapter<NewTaskModel, BaseViewHolder>(R.layout.task_order_a_handplush_item, data) {


    // Keeps the input to at most five integer digits or two decimal places
    fun judgeNumber(edt: Editable) {
        // Worked cases: "123456.7" has the dot at 6 and loses its sixth character, giving
        // "12345.7"; "1.234" trims to "1.23"; ".5" becomes "0.5". Each edit to the Editable
        // re-enters afterTextChanged, so this check runs again on the shortened text.
        val value = edt.toString()
        val index = value.indexOf(".")
        if (index > 5) {
            edt.delete(5, 6)
        } else if (index > 0) {
            if (value.substring(index + 1, value.length).length > 2) {
                // Index + 3 is the first character past two decimals, so only one extra digit is
                // removed per pass.
                edt.delete(index + 3, index + 4)
            }
        } else if (index == 0) {
            edt.insert(0, "0")
        } else {
            if (value.length <= 5) {
                return
            }
            // For "123456" this deletes the sixth character, giving "12345".
            edt.delete(5, 6)
        }
    }

    override fun convert(holder: BaseViewHolder, item: NewTaskModel) {
        val tv_value = holder.getView<TextView>(R.id.tv_value)
        // The first bind caches the layout's original colors in the tag. Later binds restore them
        // here because recycled views may still hold a color set for another title below.
        if (tv_value.tag == null) tv_value.tag = tv_value.textColors
        tv_value.setTextColor(tv_value.tag as ColorStateList)
        val value_et = holder.getView<EditText>(R.id.value_et)
        val img_arr = holder.getView<ImageView>(R.id.img_arr)
        val key_tv = holder.getView<TextView>(R.id.key_tv)
        val tv_unit = holder.getView<TextView>(R.id.tv_unit)
        // The driver radio layout is hidden and the text row shown by default; only the "含司机"
        // branch swaps them.
        holder.setGone(R.id.hasDriver_layout, true)

        holder.setGone(R.id.txt_ll, false)
        key_tv.text = item.title

        holder.setText(R.id.tv_unit, item.unit)
        // unit must not be null here; an empty unit hides the label, which later decides whether
        // the arrow shows.
        if (item.unit!!.isEmpty()) {
            holder.setGone(R.id.tv_unit, true)
        } else {
            holder.setGone(R.id.tv_unit, false)
        }

        if (item.isGoneArr) {
            gone(img_arr)
        }

        tv_value.text = item.content
        // Null content is turned into "" so the later content!! reads do not throw.
        if (item.content == null) {
            item.content = ""
        }
        // Content starting with "请" is treated as a prompt: it is shown as the hint, and the text
        // stays empty.
        if (item.content!!.startsWith("请")) {
            tv_value.hint = item.content
            tv_value.text = ""
        }

        // These titles get a decimal-number EditText instead of the TextView; canEnable repeats
        // the same title list.
        if (item.title == "租车费用" || item.title == "限公里数" || item.title == "包含时长" || item.title == "接送车费用" || item.title == "总费用") {
            visible(value_et)
            gone(tv_value)

            value_et.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

            val watcher = object : TextWatcher {
                // Stores every edit in the item so the value survives rebinding. Only in mUseWay 4
                // is the text clamped and posted on the "parameMap" bus with code 3. The nested
                // call caused by judgeNumber stores the clamped text before this call posts
                // item.content.
                override fun afterTextChanged(s: Editable) {
                    item.content = s.toString()
                    item.ext = s.toString()
                    if (activity.plshTaskViewModel.mUseWay == 4 && (item.title == "租期" || item.title == "租车费用" || item.title == "限公里数")) {
                        judgeNumber(s)
                        LiveEventBus.get<TaskEventBusModel>("parameMap").post(TaskEventBusModel(item.title!!, item.content!!, 3))
                    }
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }
            }

            // The previous watcher, bound to whatever item this view showed before, must be
            // removed before setText. Otherwise it would copy this item's text into that other
            // item.
            if (value_et!!.tag is TextWatcher) {
                value_et.removeTextChangedListener(value_et.tag as TextWatcher)
            }
            value_et.setText(item.content)
            if (item.content!!.startsWith("请")) {
                value_et.hint = item.content
                value_et.setText("")
            }


            value_et.addTextChangedListener(watcher)

            // The tag keeps this watcher so the next bind of this view can remove it.
            value_et.tag = watcher
        } else {
            if (item.title == "含司机") {
                holder.setGone(R.id.hasDriver_layout, false)
                holder.setGone(R.id.txt_ll, true)
                val radioGroup = holder.getView<RadioGroup>(R.id.radioGroup)
                val driver_y_rb = holder.getView<RadioButton>(R.id.driver_y_rb)
                val driver_n_rb = holder.getView<RadioButton>(R.id.driver_n_rb)
                // Only "1" means yes; any other ext, including null, selects no and is stored as
                // "2".
                if (item.ext == "1") {
                    driver_y_rb.isChecked = true
                    driver_n_rb.isChecked = false
                    item.ext = "1"
                } else {
                    driver_y_rb.isChecked = false
                    driver_n_rb.isChecked = true
                    item.ext = "2"
                }

                // Each check change records the choice as "1" or "2" in item.ext.
                radioGroup.setOnCheckedChangeListener { group, checkedId ->
                    if (driver_y_rb.isChecked) {
                        driver_y_rb.isChecked = true
                        item.ext = "1"
                    }
                    if (driver_n_rb.isChecked) {
                        driver_n_rb.isChecked = true
                        item.ext = "2"
                    }
                }
            } else {
                gone(value_et)
                visible(tv_value)
            }
        }

        // These unit texts replace item.unit by use mode. For example, "限公里数" shows "公里/月" when
        // mUseWay is 4 and "公里/天" otherwise.
        if ((activity.plshTaskViewModel.mUseWay == 1 || activity.plshTaskViewModel.mUseWay == 2) && item.title == "租车费用") {
            holder.setText(R.id.tv_unit, "元/天")
        }
        if (activity.plshTaskViewModel.mUseWay == 3 && item.title == "租车费用") {
            holder.setText(R.id.tv_unit, "元")
        }
        if (activity.plshTaskViewModel.mUseWay == 4 && item.title == "租车费用") {
            holder.setText(R.id.tv_unit, "元/月")
        }
        if (activity.plshTaskViewModel.mUseWay == 4 && item.title == "限公里数"){
            holder.setText(R.id.tv_unit, "公里/月")
        }else if(item.title == "限公里数"){
            holder.setText(R.id.tv_unit, "公里/天")
        }
        if (item.title == "包含时长") {
            holder.setText(R.id.tv_unit, "小时/天")
        }


        // Picker rows are shown dark once they hold a real value, and gray while empty or still
        // showing a "请选择" prompt.
        if (item.title == "接送车司机" || item.title == "司机" || item.title == "车牌号" || item.title == "包含费用项" || item.title == "包含费用项") {
            if (item.content != null && item.content!!.isNotEmpty()) {
                if (!item.content!!.startsWith("请选择")) {
                    tv_value.setTextColor(Color.parseColor("#333333"))
                } else {
                    tv_value.setTextColor(Color.parseColor("#aaaaaa"))
                }
            } else {
                tv_value.setTextColor(Color.parseColor("#aaaaaa"))
            }
        }
        if (activity.fromType == 3) {
            if (item.title == "车牌号") {
                gone(img_arr)
            }
            if (item.title == "外调公司") {
                gone(img_arr)
            }
        }

        if (item.title == "外调公司") {
            gone(img_arr)
            tv_value.setTextColor(Color.parseColor("#333333"))
        }

        // A non-empty taskId_2 with isShowDetailsArr makes the whole row read-only. In that case,
        // none of the state rules below run.
        if (activity.taskId_2 != null && activity.taskId_2!!.isNotEmpty() && activity.isShowDetailsArr) {
            gone(img_arr)
            holder.getView<LinearLayout>(R.id.txt_ll).isEnabled = false
            value_et.isEnabled = false

        } else {

            // A visible unit label means the row is a typed value, so the arrow is hidden;
            // otherwise the arrow is shown.
            if (tv_unit.isVisible) {
                gone(img_arr)
            } else {
                visible(img_arr)
            }

            holder.getView<LinearLayout>(R.id.txt_ll).isEnabled = true
            value_et.isEnabled = true

            // For mOrderType 2, only state "1", "" or null unlocks the row. resetTask == 1 is
            // checked last, so it unlocks the row regardless of state.
            if (activity.mOrderType == 2) {

                if (activity.mState == "1" || activity.mState=="" || activity.mState == null) {
                    canEnable(holder, item)
                } else {
                    notEnable(holder, item)
                }
                if (activity.resetTask == 1) {
                    canEnable(holder, item)
                }
            } else {
                // mState values not listed in these checks keep the enabled state set just above.
                if (activity.mState == "1" || activity.mState == "6" || activity.mState == "7") {
                    canEnable(holder, item)
                }

                if (activity.mState == "10" || activity.mState == "11") {
                    notEnable(holder, item)
                }

                if (activity.mState == "3") {
                    notEnable(holder, item)
                }

                if (activity.mState == "12" || activity.mState == "4" || activity.mState == "5") {
                    notEnable(holder, item)
                }

                if (activity.resetTask == 1) {
                    canEnable(holder, item)
                }
            }
        }

        if (activity.plshTaskViewModel.mUseWay == 4) {
            if ("包含费用项" == item.title) {
                gone(img_arr)
            }
            if ("总费用" == item.title || "总公里" == item.title) {
                gone(img_arr)
                tv_value.setTextColor(Color.parseColor("#aaaaaa"))
            }
        }
        // The item view is re-enabled on every bind because a recycled view may have been disabled
        // for a "外调公司" row.
        holder.itemView.isEnabled = true
        if ("外调公司" == item.title) {
            gone(img_arr)
            holder.itemView.isEnabled = false
        }

        // The placeholder is set after the color rules, so an empty driver row shows the prompt in
        // the gray chosen above.
        if (item.title == "司机") {
            if (item.content == null || item.content!!.isEmpty()) {
                tv_value.text = "请选择司机"
            }
        }
        if (item.title == "接送车司机") {
            if (item.content == null || item.content!!.isEmpty()) {
                tv_value.text = "请选择接送车司机"
            }
        }
        if (item.title == "车牌号" && activity.fromType == 3) {
            gone(img_arr)
        }
        // This runs last, so in mUseWay 4 "总费用" stays a plain label even after canEnable has shown
        // its EditText.
        if (activity.plshTaskViewModel.mUseWay == 4 && item.title == "总费用") {
            gone(value_et)
            visible(tv_value)
            gone(img_arr)
        }
    }

    private fun notEnable(helper: BaseViewHolder?, item: NewTaskModel?) {
        val tv_value = helper!!.getView<TextView>(R.id.tv_value)
        val value_et = helper.getView<EditText>(R.id.value_et)
        val img_arr = helper.getView<ImageView>(R.id.img_arr)
        val key_tv = helper.getView<TextView>(R.id.key_tv)
        val tv_unit = helper.getView<TextView>(R.id.tv_unit)
        val radioGroup = helper.getView<RadioGroup>(R.id.radioGroup)
        val driver_y_rb = helper.getView<RadioButton>(R.id.driver_y_rb)
        val driver_n_rb = helper.getView<RadioButton>(R.id.driver_n_rb)
        // Locks the driver choice and turns any row into a plain label with no arrow. It also
        // disables the text row container.
        radioGroup.isEnabled = false
        driver_y_rb.isEnabled = false
        driver_n_rb.isEnabled = false

        gone(value_et)
        visible(tv_value)
        gone(img_arr)

        helper.getView<LinearLayout>(R.id.txt_ll).isEnabled = false

    }

    private fun canEnable(helper: BaseViewHolder?, item: NewTaskModel?) {
        val tv_value = helper!!.getView<TextView>(R.id.tv_value)
        val value_et = helper.getView<EditText>(R.id.value_et)
        val img_arr = helper.getView<ImageView>(R.id.img_arr)
        val tv_unit = helper.getView<TextView>(R.id.tv_unit)
        val radioGroup = helper.getView<RadioGroup>(R.id.radioGroup)
        val driver_y_rb = helper.getView<RadioButton>(R.id.driver_y_rb)
        val driver_n_rb = helper.getView<RadioButton>(R.id.driver_n_rb)
        radioGroup.isEnabled = true
        driver_y_rb.isEnabled = true
        driver_n_rb.isEnabled = true

        helper.getView<LinearLayout>(R.id.txt_ll).isEnabled = true

        // Editable titles show the EditText with its unit and no arrow; every other title shows
        // the label with a picker arrow.
        if (item!!.title == "租车费用" || item.title == "限公里数" || item.title == "包含时长" || item.title == "接送车费用" || item.title == "总费用") {
            visible(value_et)
            gone(tv_value)
            gone(img_arr)
            visible(tv_unit)
        } else {
            gone(value_et)
            visible(tv_value)
            visible(img_arr)
        }

    }

}
