/*
 * Binds each travel leg of a fee report into a card whose mileage, time, rent and per-item fee
 * fields can be edited, and writes each edit straight back into the bound bean. Each editable
 * field gets an RxTextView change stream debounced by 300 ms. On each settled value, judgeNumber
 * trims the text to at most five integer digits and two decimals, and then the text is stored on
 * the item. taskType has to be set before binding, because convert reads it to decide which start
 * or end rows to hide.
 */
package zxm.android.car.company.reportorde.dapter

import android.text.Editable
import android.text.InputType
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

import zxm.android.car.R
import zxm.android.car.company.reportorde.vo.SelectReportOrderVo2.FeeReportTaskVOListBean.FeeReportTravelVOListBean
import zxm.android.car.util.visible

class SecondRvAdapter(data: MutableList<FeeReportTravelVOListBean>) : BaseQuickAdapter<FeeReportTravelVOListBean, BaseViewHolder>(R.layout.item_second_rv_item, data) {

    //taskType:1正常行程2.仅有结束量3.有仅有开始里程
    var taskType = 0
    /**
     * Formats positive numbers to one decimal: 12.36 shows as "12.4" and 5 shows as "5.0".
     */
    val df = DecimalFormat("#0.0")
    override fun convert(holder: BaseViewHolder, item: FeeReportTravelVOListBean) {

        // item中有EditText，设置item不复用
        holder.setIsRecyclable(false)
        holder.setText(R.id.endAddr_tv, item.endAddr)
        holder.setText(R.id.endMileage_tv, item.endMileage)
        holder.setText(R.id.startMileage_tv, item.startMileage)
        holder.setText(R.id.endTime_tv, item.endTime)
        //超公里数
        holder.setGone(R.id.overMileage_cl, false)
        val text = holder.getView<EditText>(R.id.overMileage_et)
        // skip(1) drops the current text that textChanges emits on subscribe, so only later
        // changes reach onNext.
        val observer = RxTextView.textChanges(text).debounce(300, TimeUnit.MILLISECONDS)
                .skip(1).observeOn(AndroidSchedulers.mainThread())

        observer.subscribe(object : Observer<CharSequence> {
            // Any earlier subscription kept in the view's tag is disposed before the new one is
            // stored there, so rebinding the same EditText does not leave two writers on it.
            override fun onSubscribe(d: Disposable) {
                (text.tag as? Disposable)?.dispose()
                text.tag = d
            }
            override fun onNext(t: CharSequence) {
                // judgeNumber edits the Editable in place, and that edit is itself a text change,
                // so the trimmed text comes through the stream again after another 300 ms and is
                // stored then.
                judgeNumber(text.editableText)
                item.overKilo = t.toString()
            }
            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        })

        //超时间
        if (item.overTime.isNullOrEmpty()) {
            holder.setGone(R.id.overTime_cl, true)
        } else {
            holder.setGone(R.id.overTime_cl, false)
            val text = holder.getView<EditText>(R.id.overTime_et)
            val observer = RxTextView.textChanges(text).debounce(300, TimeUnit.MILLISECONDS)
                    .skip(1).observeOn(AndroidSchedulers.mainThread())
            observer.subscribe(object : Observer<CharSequence> {
                override fun onSubscribe(d: Disposable) {
                    (text.tag as? Disposable)?.dispose()
                    text.tag = d
                }
                override fun onNext(t: CharSequence) {
                    judgeNumber(text.editableText)
                    item.overTime = t.toString()

                }
                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
        }

        /** 都存在会自动显示对应value
         */
        try {
            // These setText calls run after the watchers have subscribed, so the watchers see them
            // too. A value that is not a number throws NumberFormatException, caught below, which
            // skips the rest of this block: an overTime of "abc" leaves the mileage field unset.
            if (!item.overTime.isNullOrEmpty()) {
                // Zero or negative values are shown as stored, so "0" stays "0" instead of
                // becoming "0.0".
                if (item.overTime.toDouble() <= 0) {
                    holder.setText(R.id.overTime_et, item.overTime)
                } else {
                    holder.setText(R.id.overTime_et, df.format(item.overTime.toDouble()))
                }
            }
            if (!item.overKilo.isNullOrEmpty()) {
                if (item.overKilo.toDouble() <= 0) {
                    holder.setText(R.id.overMileage_et, item.overKilo)
                } else {
                    holder.setText(R.id.overMileage_et, df.format(item.overKilo.toDouble()))
                }
            } else {
                holder.setText(R.id.overMileage_et, "0")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        holder.setText(R.id.startAddr_tv, item.startAddr)
        holder.setText(R.id.startTime_tv, item.startTime)
        holder.setText(R.id.rentFee_et, item.rentFee)
        //taskType:1正常行程2.仅有结束量3.有仅有开始里程
        if (taskType == 1) {
            holder.setGone(R.id.endTime_cl, false)
            holder.setGone(R.id.endAddr_cl, false)
            holder.setGone(R.id.endMileage_cl, false)
            holder.setGone(R.id.startTime_cl, false)
            holder.setGone(R.id.startAddr_cl, false)
            holder.setGone(R.id.startMileage_cl, false)

        } else if (taskType == 2) {
            holder.setGone(R.id.endTime_cl, true)
            holder.setGone(R.id.endAddr_cl, true)
            holder.setGone(R.id.endMileage_cl, true)
        } else if (taskType == 3) {
            holder.setGone(R.id.startTime_cl, true)
            holder.setGone(R.id.startAddr_cl, true)
            holder.setGone(R.id.startMileage_cl, true)
        }

        val view = holder.getView<LinearLayout>(R.id.pointsViewGroup)
        val list = item.feeItemDetailVOList
        // The container is cleared before rows are added, so each bind shows one row per fee item;
        // with a null or empty list the container is left as it is.
        if (list != null && !list.isNullOrEmpty()) {
            //需要先把父布局中的View删除
            view.removeAllViews()
            try {
                view.removeAllViews()
                for (bean in item.feeItemDetailVOList) {
                    val childView = LayoutInflater.from(context).inflate(R.layout.new_add_e_item_view, null)

                    val userNameView = childView.findViewById<TextView>(R.id.key_tv)
                    userNameView.text = bean.itemName
                    val value_et = childView.findViewById<EditText>(R.id.value_et)
                    val value_unit_tv = childView.findViewById<TextView>(R.id.value_unit_tv)
                    value_unit_tv.visible()
                    value_unit_tv.text = bean.itemUnit

                    // 带小数点的数字输入框
                    value_et.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

                    // The value is set before subscribing, so it becomes the initial emission that
                    // skip(1) drops rather than being treated as an edit.
                    value_et.setText(bean.itemValue)

                    val observer = RxTextView.textChanges(value_et).debounce(300, TimeUnit.MILLISECONDS)
                            .skip(1).observeOn(AndroidSchedulers.mainThread())
                    observer.subscribe(object : Observer<CharSequence> {
                        override fun onSubscribe(d: Disposable) {}
                        override fun onNext(t: CharSequence) {
                            judgeNumber(value_et.editableText)
                            // Each inflated row writes back only to the fee item bean captured for
                            // it in this loop.
                            bean.itemValue = t.toString()
                        }
                        override fun onError(e: Throwable) {}
                        override fun onComplete() {}
                    })

                    view.addView(childView)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * 输入框限制输入，最多一处小数点，小数点后面输入两位
     */
    fun judgeNumber(edt: Editable) {
        var temp = edt.toString();
        // posDot is -1 when there is no dot.
        var posDot = temp.indexOf(".");
        // With no dot, the text is capped at five characters: "123456" becomes "12345". A leading
        // dot gets a zero in front, so ".5" becomes "0.5".
        if (posDot <= 0) {
            if (posDot == 0) {
                edt.insert(0, "0");
                return;
            } else {
                if (temp.length <= 5) {
                    return;
                } else {
                    // Only the sixth character is removed per call; that deletion fires another
                    // change, so a longer pasted text is trimmed one character per pass.
                    edt.delete(5, 6);
                }
                return;
            }

        }
        // With a dot, the integer part is capped at five digits too: "123456.5" becomes "12345.5".
        if (posDot > 5) {
            edt.delete(5, 6);
            return;
        }
        // Counts the digits after the dot: "1.234" has posDot 1 and length 5, giving 3, so the
        // character at index 4 is deleted, leaving "1.23".
        if (temp.length - posDot - 1 > 2) {
            edt.delete(posDot + 3, posDot + 4);
        }
    }
}
