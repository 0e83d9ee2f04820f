/*
 * Binds NewTaskModel rows as a title plus an editable value and writes what the user types back
 * into a model's content. One shared TextWatcher is added to a row's EditText when the row is
 * attached to the window and removed when it is detached. The watcher writes to data at
 * etFocusPos, the row that last gained focus. The isBinding flag stops convert's own setText from
 * being saved as input, and attach and detach move focus and the keyboard so a focused row gets
 * its cursor back after scrolling.
 */
package zxm.android.car.company.cardispatch.plushtask.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import zxm.android.car.R
import zxm.android.car.company.cardispatch.plushtask.NewPlushTaskActivity
import zxm.android.car.company.cardispatch.plushtask.model.NewTaskModel

class EditAdapter(data: MutableList<NewTaskModel>, var activity: NewPlushTaskActivity) : BaseQuickAdapter<NewTaskModel, BaseViewHolder>(R.layout.task_order_client_item, data) {
    /**
     * Adapter position of the row that last gained focus, or -1 until any row has focus; the
     * watcher, attach and detach all read it.
     */
    var etFocusPos = -1
    private var isBinding = false
    var inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    @Synchronized
    override fun convert(holder: BaseViewHolder, item: NewTaskModel) {
        holder.setText(R.id.key_tv, item.title)
        val view = holder.getView<EditText>(R.id.value_et)
        // The watcher may already be on this recycled EditText, so the flag makes it skip this
        // programmatic change.
        isBinding = true
        view.setText(item.content)
        isBinding = false
        view.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                etFocusPos = holder.adapterPosition
                Log.e("tag", "etFocusPos焦点选中-$etFocusPos")
            }
        }
    }

    var textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            if (isBinding) return
            Log.e("tag", "index=$etFocusPos,save=$s")
            // Saves to the focused row rather than the row that owns this EditText, so it relies
            // on focus tracking the field being typed in.
            data[etFocusPos].content = s.toString()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        Log.e("tag", "隐藏item=" + holder.adapterPosition)
        // With the watcher removed, an off-screen, recycled EditText cannot write into the data.
        holder.getView<EditText>(R.id.value_et).removeTextChangedListener(textWatcher)
        holder.getView<EditText>(R.id.value_et).clearFocus()
        if (etFocusPos == holder.adapterPosition)
        //粗暴的隐藏了键盘
            inputMethodManager.hideSoftInputFromWindow(holder.getView<EditText>(R.id.value_et).windowToken, 0)

    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        Log.e("tag", "显示item=" + holder.adapterPosition)
        holder.getView<EditText>(R.id.value_et).addTextChangedListener(textWatcher)
        // When the previously focused row scrolls back into view, focus returns to it and the
        // cursor goes to the end.
        if (etFocusPos == holder.adapterPosition) {
            holder.getView<EditText>(R.id.value_et).requestFocus()
            holder.getView<EditText>(R.id.value_et).setSelection(holder.getView<EditText>(R.id.value_et).text.length)
        }
    }

    //控制输入 后面保留2位
    fun judgeNumber(edt: Editable) {
        val temp = edt.toString()
        // Deletes only one character per call, so it relies on being run after each edit. For
        // example, "12.345" becomes "12.34", ".5" becomes "0.5", and "123456" becomes "12345".
        val position = temp.indexOf(".")
        // A dot after index 5 means too many integer digits, so the character at index 5 is
        // removed; for example, "123456.7" becomes "12345.7".
        if (position > 5) {
            edt.delete(5, 6)
        } else if (position > 0) {
            val len = temp.length
            // When more than two digits follow the dot, the third digit is removed; for example,
            // "1.234" has its dot at 1, so index 4 goes and "1.23" remains.
            if (len - position - 1 > 2) {
                edt.delete(position + 3, position + 4)
            }
        } else if (position == 0) {
            edt.insert(0, "0")
        } else {
            // With no dot, the integer part is capped at five digits.
            if (temp.length > 5) {
                edt.delete(5, 6)
                return
            }
        }
    }

}
