/*
 * Binds each NewTaskModel row of the task order form into one shared item layout, choosing by the
 * row's title among a remark box, a detailed-itinerary box and a normal key/value row. Whether a
 * row is display-only, editable or locked is read on every bind from the hosting
 * NewPlushTaskActivity and its plshTaskViewModel (taskId_2, isShowDetailsArr, mOrderType, mState,
 * resetTask, mUseWay), so those must be set before the list is bound. Edits flow back through
 * TextWatchers that write the trimmed text into the item's content and ext fields. The lease-term
 * field also posts each change on the "parameMap" LiveEventBus channel. A separate judgeNumber
 * helper limits how many digits an Editable may hold.
 */
package zxm.android.car.company.cardispatch.plushtask.adapter

import android.graphics.Color
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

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
 * Items come from the list passed in; the activity reference is only read here, for mode and state
 * flags.
 */
class OrderClientFootMsgAdapter(
    data: MutableList<NewTaskModel>,
    var activity: NewPlushTaskActivity
) : BaseQuickAdapter<NewTaskModel, BaseViewHolder>(
    R.layout.task_order_client_item, data
) {


    /**
     * Runs for every bind, including rebinds of recycled holders, so each view's visibility, text,
     * focus and listener is set again from the current item rather than taken from the layout.
     */
    override fun convert(holder: BaseViewHolder, item: NewTaskModel) {
        val content_tv = holder.getView<TextView>(R.id.content_tv)
        val value_et = holder.getView<EditText>(R.id.value_et)
        val right_arrow_iv = holder.getView<ImageView>(R.id.right_arrow_iv)
        val remark_tv = holder.getView<TextView>(R.id.remark_tv)
        val detail_tv = holder.getView<TextView>(R.id.detail_tv)
        val day_tv = holder.getView<TextView>(R.id.day_tv)
        val remark_item_cl = holder.getView<ConstraintLayout>(R.id.remark_item_cl)
        val detail_ll = holder.getView<LinearLayout>(R.id.detail_stroke_ll)
        val normal_item_ll = holder.getView<LinearLayout>(R.id.normal_item_ll)
        (remark_tv.getTag(R.id.remark_tv) as? TextWatcher)?.let { remark_tv.removeTextChangedListener(it) }
        (detail_tv.getTag(R.id.detail_tv) as? TextWatcher)?.let { detail_tv.removeTextChangedListener(it) }
        (value_et.getTag(R.id.value_et) as? TextWatcher)?.let { value_et.removeTextChangedListener(it) }

        // Recycled views still carry the watcher from their previous item, stored as a tag keyed
        // by the view's own id; it is detached above before any text is set, otherwise setting
        // this item's text would write it into the old item.
        holder.setText(R.id.key_tv, item.title)
        gone(value_et)
        // Null content is turned into an empty string so the later content!! calls and startsWith
        // checks cannot fail.
        if (item.content.isNullOrEmpty()) {
            item.content = ""
        }
        //是否展开详细行程
        if (!activity.taskId_2.isNullOrEmpty() && activity.isShowDetailsArr) {
            // Display-only branch: rows show their stored content as is, with no watchers attached
            // and no prompt handling.
            gone(right_arrow_iv)
            if (item.title == "备注") {
                visible(remark_item_cl)
                gone(normal_item_ll)
                gone(detail_ll)
                remark_tv.text = item.content
            } else if (item.title == "详细行程") {
                visible(detail_ll)
                gone(normal_item_ll)
                gone(remark_item_cl)
                detail_tv.text = item.content
            } else {
                visible(normal_item_ll)
                gone(detail_ll)
                gone(remark_item_cl)
                gone(value_et)
                visible(content_tv)
                content_tv.text = item.content
            }
            // When mUseWay is 4 the lease row gets a month suffix in day_tv.
            if (activity.plshTaskViewModel.mUseWay == 4 && item.title == "租期") {
                visible(day_tv)
                gone(right_arrow_iv)
                holder.setText(R.id.day_tv, "月")
            }
        } else {
            // Editable branch: the same title dispatch as above, but each text field gets a
            // watcher that writes edits back into the item.
            if (item.title == "备注") {
                visible(remark_item_cl)
                gone(normal_item_ll)
                gone(detail_ll)
                // Content starting with "请输入" is a prompt, not a value: it goes into the hint and
                // the text is left empty, so the prompt is not written back as data.
                if (item.content!!.startsWith("请输入")) {
                    remark_tv.text = ""
                    remark_tv.hint = item.content
                } else {
                    remark_tv.text = item.content
                }

                // Every change stores the trimmed text in both content and ext; typing " abc "
                // stores "abc" in each.
                val remarkWatcher = object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        item.content = s.toString().trim()
                        item.ext = s.toString().trim()
                    }
                }
                remark_tv.addTextChangedListener(remarkWatcher)
                // Kept as a tag so the next bind of this holder can find and remove it.
                remark_tv.setTag(R.id.remark_tv, remarkWatcher)
            } else if (item.title == "详细行程") {
                visible(detail_ll)
                gone(normal_item_ll)
                gone(remark_item_cl)
                if (item.content!!.startsWith("请输入")) {
                    detail_tv.text = ""
                    detail_tv.hint = item.content
                } else {
                    detail_tv.text = item.content
                }

                val detailWatcher = object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        item.content = s.toString().trim()
                        item.ext = s.toString().trim()

                    }
                }
                detail_tv.addTextChangedListener(detailWatcher)
                detail_tv.setTag(R.id.detail_tv, detailWatcher)


            } else {
                visible(normal_item_ll)
                gone(detail_ll)
                gone(remark_item_cl)

                //租期输入
                if (activity.plshTaskViewModel.mUseWay == 4 && item.title == "租期") {
                    // Only the lease row when mUseWay is 4 is typed directly into value_et with a
                    // number keyboard; every other normal row shows content_tv instead.
                    visible(value_et)
                    visible(day_tv)
                    value_et.inputType = InputType.TYPE_CLASS_NUMBER
                    gone(content_tv)

                    if (item.content!!.startsWith("请输入")) {
                        value_et.setText("")
                        value_et.hint = item.content
                    } else {
                        value_et.setText(item.content)
                    }

                    val valueWatcher = object : TextWatcher {
                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                        }

                        override fun afterTextChanged(s: Editable?) {
                            var tempDiteral = s.toString().trim()
                            item.content = tempDiteral
                            item.ext = tempDiteral

                            //以0开头时，除小数外只保留一个0
                            if (tempDiteral.startsWith("0")) {
                                // Worked case: "05" starts with 0 and has length 2, its second
                                // character "5" is not a dot, so the whole text becomes "0"; "0.5"
                                // keeps its dot and is left alone. The replace fires this watcher
                                // again with "0", which overwrites content and ext and posts
                                // again.
                                if (tempDiteral.trim { it <= ' ' }.length > 1) {
                                    val s1 = tempDiteral.substring(1, 2)
                                    if (s1 != ".") {
                                        s!!.replace(0, s.length, "0")
                                    }
                                }
                            }

                            // Each change is published with the row title and new content on the
                            // "parameMap" channel; both must be non-null at this point.
                            var objeObj: TaskEventBusModel = TaskEventBusModel(
                                item.title!!,
                                item.content!!
                            )
                            LiveEventBus.get<TaskEventBusModel>("parameMap").post(objeObj)
                        }

                    }
                    value_et.addTextChangedListener(valueWatcher)
                    value_et.setTag(R.id.value_et, valueWatcher)
                } else {
                    gone(day_tv)
                    gone(value_et)
                    visible(content_tv)
                    content_tv.text = item.content

                    if (item.content!!.startsWith("请输入")) {
                        content_tv.text = ""
                        content_tv.hint = item.content
                    } else {
                        content_tv.text = item.content
                    }
                }
            }

            // Arrow visibility is settled after the layout choice: a direct input field hides it,
            // while a content_tv row shows it except for the day-count row and, when mUseWay is 4,
            // the expected end time row.
            if (isVisible(value_et)) {
                gone(right_arrow_iv)
            }

            //显示内容时显示箭头，个别项除外
            if (isVisible(content_tv)) {
                visible(right_arrow_iv)
                if ("用车天数" == item.title) {
                    gone(right_arrow_iv)
                }
                if (activity.plshTaskViewModel.mUseWay == 4 && "预计结束时间" == item.title) {
                    gone(right_arrow_iv)
                }
            }
            // Permission overrides run in order, so later checks win: mOrderType 2 locks every
            // row; otherwise mState decides, and resetTask 1 finally re-enables the row and
            // value_et whatever the state.
            if (activity.mOrderType == 2) {
                //不可修改
                gone(right_arrow_iv)
                holder.itemView.isEnabled = false
                value_et.isFocusable = false
                remark_tv.isFocusable = false
                detail_tv.isFocusable = false
            } else {
                // States "1", "6", "7", "10" and "11" show the arrow and make the row and value_et
                // active.
                if (activity.mState == "1" || activity.mState == "6" || activity.mState == "7") {
                    visible(right_arrow_iv)
                    holder.itemView.isEnabled = true
                    value_et.isFocusable = true
                }

                if (activity.mState == "10" || activity.mState == "11") {
                    visible(right_arrow_iv)
                    holder.itemView.isEnabled = true
                    value_et.isFocusable = true
                }

                // In state "3" only the end time, day count, itinerary and remark rows stay
                // editable; every other row is locked.
                if (activity.mState == "3") {
                    if (item.title == "预计结束时间" || item.title == "用车天数" || item.title == "详细行程" || item.title == "备注") {
                        visible(right_arrow_iv)
                        holder.itemView.isEnabled = true
                        value_et.isFocusable = true
                        remark_tv.isFocusable = true
                        detail_tv.isFocusable = true
                    } else {
                        gone(right_arrow_iv)
                        holder.itemView.isEnabled = false
                        value_et.isFocusable = false
                        remark_tv.isFocusable = false
                        detail_tv.isFocusable = false
                    }
                }

                // States "12", "4" and "5" lock every row, the same as mOrderType 2.
                if (activity.mState == "12" || activity.mState == "4" || activity.mState == "5") {
                    gone(right_arrow_iv)
                    holder.itemView.isEnabled = false
                    value_et.isFocusable = false
                    remark_tv.isFocusable = false
                    detail_tv.isFocusable = false
                }



                if (activity.resetTask == 1) {
                    visible(right_arrow_iv)
                    holder.itemView.isEnabled = true
                    value_et.isFocusable = true
                }
            }

        }

        //金额单位 元/天
        if ((activity.plshTaskViewModel.mUseWay == 1 || activity.plshTaskViewModel.mUseWay == 2) && item.title == "租车费用") {
            // Unit suffixes for the rental fee row are set in both branches by mUseWay: 1 or 2 per
            // day, 3 a flat amount, 4 per month.
            holder.setText(R.id.day_tv, "元/天")
        }
        if (activity.plshTaskViewModel.mUseWay == 3 && item.title == "租车费用") {
            holder.setText(R.id.day_tv, "元")
        }

        if (activity.plshTaskViewModel.mUseWay == 4 && item.title == "租车费用") {
            holder.setText(R.id.day_tv, "元/月")
        }

        if (activity.plshTaskViewModel.mUseWay == 4 && item.title == "租期") {
            gone(right_arrow_iv)
            holder.setText(R.id.day_tv, "月")
        }

        // After this step day_tv stays visible only for the day-count row and, when mUseWay is 4,
        // the lease row; every other row hides it.
        if (item.title == "用车天数") {//用车天数  单位是天
            gone(right_arrow_iv)
            visible(day_tv)
            day_tv.text = "天"
        } else if (!(activity.plshTaskViewModel.mUseWay == 4 && item.title == "租期")) {
            gone(day_tv)
        }


        // An empty ext shows the end time and user rows in light grey, a filled one in dark grey.
        if (item.title == "预计结束时间" && item.ext.length == 0) {
            content_tv.setTextColor(Color.parseColor("#aaaaaa"))
        } else if (item.title == "预计结束时间" && item.ext.length != 0) {
            content_tv.setTextColor(Color.parseColor("#333333"))
        }

        if (item.title == "用车人" && item.ext.length == 0) {
            content_tv.setTextColor(Color.parseColor("#aaaaaa"))
        } else if (item.title == "用车人" && item.ext.length > 0) {
            content_tv.setTextColor(Color.parseColor("#333333"))
        }

    }


    /**
     * Trims an Editable in place toward at most five digits before the dot and two after it,
     * removing one character per call. Examples: "123456.7" has the dot at 6 and loses index 5,
     * giving "12345.7"; "12.345" has three decimals and loses index 5, giving "12.34"; "123456"
     * with no dot loses index 5, giving "12345"; "1234" is left unchanged.
     */
    fun judgeNumber(edt: Editable) {
        var s = edt.toString()
        // 判断小数点后只能输入两位
        val posDot = s.indexOf(".")
        if (posDot > 5) {
            edt.delete(5, 6)
        } else if (posDot > 0) {
            if (s.length - posDot - 1 > 2) {
                edt.delete(posDot + 3, posDot + 4)
            }
        } else if (posDot == 0) {
            // A leading dot gets a zero before it: ".5" becomes "0.5".
            edt.insert(0, "0")
        } else {
            //如果输入的数字位数大于5位的话截取
            if (s.length <= 5) {
                return
            }
            edt.delete(5, 6)
        }

    }

}
