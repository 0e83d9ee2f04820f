/*
 * Binds NewTaskModel rows as a list of cost fields, each with a label, a unit, a value shown
 * either in an editable EditText or a read-only TextView, and a delete icon. Which view is shown,
 * the unit text and whether the row can be used all depend on the title and on state read from
 * NewPlushTaskActivity: plshTaskViewModel.mUseWay, taskId_2, isShowDetailsArr, mOrderType, mState
 * and resetTask. A single shared TextWatcher writes typed text back into the model at etFocusPos,
 * which the focus listener sets. convert, onViewAttachedToWindow and onViewDetachedFromWindow add
 * and remove that watcher so recycled rows do not write into the wrong item.
 */
package zxm.android.car.company.cardispatch.plushtask.adapter

import android.graphics.Color
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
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
 * 废弃
 */
@Deprecated("废弃")
class OrderClientCostAdapter2(data: MutableList<NewTaskModel>, activity: NewPlushTaskActivity) : BaseQuickAdapter<NewTaskModel, BaseViewHolder>(R.layout.task_order_client_item, data) {

    /**
     * Host activity whose flags and view model are read on every bind.
     */
    var activity = activity
    /**
     * One watcher instance shared by every row's EditText, so it only knows which item to update
     * through etFocusPos.
     */
    var textWatcher: TextWatcher
    /**
     * Adapter position of the EditText that last gained focus; -1 until any field is focused.
     */
    var etFocusPos: Int = -1

    init {
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                val price = s.toString()
                val trim = price.trim()
                // Typed text is saved to the item of the focused row, not to the row that owns
                // this watcher instance, since every row shares it.
                val item: NewTaskModel = data[etFocusPos]
                item.content = trim
                item.ext = trim
                // 年租过程中，价格改变的操作
                if (this@OrderClientCostAdapter2.activity.plshTaskViewModel.mUseWay == 4
                    && (item.title == "租期" || item.title == "租车费用" || item.title == "限公里数")
                ) {
                    // judgeNumber runs before the post. Its edits change the Editable again, which
                    // calls afterTextChanged again until the text stops changing.
                    judgeNumber(s)
                    // The title and content are sent to LiveEventBus under the key "parameMap"
                    // with the value 1 as the third argument.
                    val taskEventBusModel = TaskEventBusModel(item.title!!, item.content!!, 1)
                    LiveEventBus.get<Any>("parameMap").post(taskEventBusModel)
                }
            }
        }
    }

    /**
     * Rebuilds one row from scratch on each bind, because recycled views keep the visibility, text
     * and enabled state of the item they showed before.
     */
    @Synchronized
    override fun convert(holder: BaseViewHolder, item: NewTaskModel) {
        holder.setText(R.id.key_tv, item.title)
        val tvValue: TextView = holder.getView(R.id.value_tv)
        val etValue: EditText = holder.getView(R.id.value_et)
        // The watcher is detached first, so the setText calls below do not fire it and copy this
        // row's value into whichever item etFocusPos points at.
        etValue.removeTextChangedListener(textWatcher)
        val deleteImg: ImageView = holder.getView(R.id.delete_img)
        val valueUnit: TextView = holder.getView(R.id.value_unit_tv)
        holder.setText(R.id.value_unit_tv, item.unit)
        // The unit from the model is overridden for "租车费用", "限公里数" and "包含时长". For example,
        // mUseWay 4 shows "元/月" and "公里/月", while mUseWay 3 shows "元" for the cost.
        if (activity.plshTaskViewModel.mUseWay == 1 || activity.plshTaskViewModel.mUseWay == 2) {
            if (item.title == "租车费用") {
                holder.setText(R.id.value_unit_tv, "元/天")
            }
        }
        if (activity.plshTaskViewModel.mUseWay == 3) {
            if (item.title == "租车费用") {
                holder.setText(R.id.value_unit_tv, "元")
            }
        }
        if (activity.plshTaskViewModel.mUseWay == 4) {
            if (item.title == "租车费用") {
                holder.setText(R.id.value_unit_tv, "元/月")
            }
        }
        if (activity.plshTaskViewModel.mUseWay == 4) {
            if (item.title == "限公里数") {
                holder.setText(R.id.value_unit_tv, "公里/月")
            }
        } else {
            if (item.title == "限公里数") {
                holder.setText(R.id.value_unit_tv, "公里/天")
            }
        }
        if (item.title == "包含时长") {
            holder.setText(R.id.value_unit_tv, "小时/天")
        }
        // Null content becomes "", so the content!! and startsWith calls below cannot throw.
        if (item.content.isNullOrEmpty()) {
            item.content = ""
        }
        // Focus is what routes the shared watcher's writes to this row.
        etValue.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (hasFocus) {
                    etFocusPos = holder.bindingAdapterPosition
                }
            }
        }
        // Detail mode: when a task id is present and details are requested, every row shows plain
        // text with its unit and cannot be clicked.
        if (!activity.taskId_2.isNullOrEmpty() && activity.isShowDetailsArr) {
            deleteImg.gone()
            holder.itemView.isEnabled = false
            tvValue.text = item.content
            tvValue.visible()
            etValue.gone()
            valueUnit.visible()
        } else {
            if (item.title == "包含费用项") {
                tvValue.text = item.content
                tvValue.visible()
                etValue.gone()
                valueUnit.gone()
            } else {
                valueUnit.visible()
                if (activity.plshTaskViewModel.mUseWay == 4) {
                    if (item.title == "租车费用" || item.title == "限公里数" || item.title == "接送车费用") {
                        tvValue.gone()
                        etValue.visible()
                        // Content starting with "请输入" is treated as a prompt. It goes into the
                        // hint and the field is left empty.
                        if (item.content!!.startsWith("请输入")) {
                            etValue.setText("")
                            etValue.hint = item.content
                        } else {
                            etValue.setText(item.content)
                        }
                    }
                    // When mUseWay is 4, the totals are shown only as text hints and cannot be
                    // typed into.
                    if (item.title == "总费用" || item.title == "总公里") {
                        tvValue.visible()
                        etValue.gone()
                        tvValue.hint = item.content
                    }
                } else {
                    tvValue.gone()
                    etValue.visible()
                    if (item.content!!.startsWith("请输入")) {
                        etValue.setText("")
                        etValue.hint = item.content
                    } else {
                        etValue.setText(item.content)
                    }
                }
            }
            // Editable rows get a decimal number keyboard and no delete icon. Text rows show the
            // delete icon unless they are totals, or "包含费用项" when mUseWay is 4.
            if (etValue.isVisible()) {
                deleteImg.gone()
                etValue.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            }
            if (tvValue.isVisible()) {
                deleteImg.visible()
                if ("总费用" == item.title || "总公里" == item.title) {
                    deleteImg.gone()
                    tvValue.setTextColor(Color.parseColor("#aaaaaa"))
                }
                if ("包含费用项" == item.title && activity.plshTaskViewModel.mUseWay == 4) {
                    deleteImg.gone()
                    tvValue.setTextColor(Color.parseColor("#333333"))
                }
            }
            // When mOrderType is 2, the row and both value views are locked whatever mState holds.
            if (activity.mOrderType == 2) {
                deleteImg.gone()
                holder.itemView.isEnabled = false
                etValue.isEnabled = false
                etValue.isFocusable = false
                tvValue.isEnabled = false
                tvValue.isFocusable = false
            } else {
                // These checks run in order, so the last match wins for itemView. With resetTask
                // 1, the row is clickable again even after state "12" disabled it, but the
                // EditText stays disabled.
                if (activity.mState == "1" || activity.mState == "6" || activity.mState == "7") {
                    holder.itemView.isEnabled = true
                }
                if (activity.mState == "10" || activity.mState == "11") {
                    holder.itemView.isEnabled = true
                }
                if (activity.mState == "3") {
                    holder.itemView.isEnabled = false
                    etValue.isEnabled = false
                    etValue.isFocusable = false
                    tvValue.isEnabled = false
                    tvValue.isFocusable = false
                    if (item.title == "包含费用项") {
                        deleteImg.gone()
                    }
                }
                if (activity.mState == "12" || activity.mState == "4" || activity.mState == "5") {
                    deleteImg.gone()
                    holder.itemView.isEnabled = false
                    etValue.isEnabled = false
                    etValue.isFocusable = false
                    tvValue.isEnabled = false
                    tvValue.isFocusable = false
                }
                if (activity.resetTask == 1) {
                    holder.itemView.isEnabled = true
                }
            }
        }
        // When the row is not yet attached, onViewAttachedToWindow adds the watcher instead.
        if (holder.itemView.isAttachedToWindow) {
            etValue.addTextChangedListener(textWatcher)
        }
    }

    /**
     * A row leaving the screen stops writing to the model and loses focus. If it held the focus,
     * the soft keyboard is hidden.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.getView<EditText>(R.id.value_et).removeTextChangedListener(textWatcher)
        holder.getView<EditText>(R.id.value_et).clearFocus()
        if (etFocusPos == holder.adapterPosition) {
            activity.inputMethodManager
                .hideSoftInputFromWindow(holder.getView<EditText>(R.id.value_et).windowToken, 0)
        }
    }

    /**
     * A row coming back on screen gets the watcher back. If it was the focused row, focus is
     * restored with the cursor at the end of the text.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.getView<EditText>(R.id.value_et).addTextChangedListener(textWatcher)
        if (etFocusPos == holder.adapterPosition) {
            holder.getView<EditText>(R.id.value_et).requestFocus()
            holder.getView<EditText>(R.id.value_et)
                .setSelection(holder.getView<EditText>(R.id.value_et).text.length)
        }
    }

    /**
     * Removes at most one character per call and relies on the watcher calling it again until the
     * text passes. At most 5 digits are allowed before the dot and 2 after it.
     */
    fun judgeNumber(edt: Editable) {
        val temp: String = edt.toString()
        val posDot = temp.indexOf(".")
        //去掉开头的小数点
        if (posDot <= 0) {
            if (posDot == 0) {
                // A zero is put before the dot, so ".5" becomes "0.5".
                edt.insert(0, "0")
                return
            } else {
                // With no dot, "123456" has length 6, so index 5 is deleted, giving "12345".
                if (temp.length <= 5) return
                edt.delete(5, 6)
                return
            }
        }
        // A dot at index 6, as in "123456.7", means index 5 is deleted, giving "12345.7".
        if (posDot > 5) {
            edt.delete(5, 6)
            return
        }
        //小数后位数不能大于2位
        if (temp.length - posDot - 1 > 2) {
            edt.delete(posDot + 3, posDot + 4)
        }
    }
}
