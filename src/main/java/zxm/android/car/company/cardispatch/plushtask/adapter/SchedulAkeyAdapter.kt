/*
 * Binds each NewTaskModel row of the one-key scheduling list, choosing per row between a read-only
 * text line, a decimal input box, or a yes/no driver radio pair, based on the row title. Input
 * goes straight back into the model: the radio pair writes item.ext, and the input box writes
 * item.content and item.ext through a TextWatcher. For three titles under mUseWay 4, it also trims
 * the number and posts it on the "parameMap" bus. After the widget choice, units are set from
 * mUseWay and title, and editability is set from the hosting activity's taskId_2,
 * isShowDetailsArr, mOrderType, mState and resetTask.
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

/**
 *描述:一键排班列表输入适配器
 */
class SchedulAkeyAdapter(data: MutableList<NewTaskModel>,var activity: NewPlushTaskActivity) :
    BaseQuickAdapter<NewTaskModel, BaseViewHolder>(R.layout.task_order_a_key_plush_item, data) {

    override fun convert(helper: BaseViewHolder, item: NewTaskModel) {
        val textValue = helper.getView<TextView>(R.id.content_tv)
        // The first bind stores the view's default text colours in its tag. Each later bind
        // restores them, so the grey set near the end for "总费用" and "总公里" does not stay on a
        // recycled row.
        if (textValue.tag == null) textValue.tag = textValue.textColors
        textValue.setTextColor(textValue.tag as ColorStateList)
        val etValue = helper.getView<EditText>(R.id.value_et)
        val arrImg = helper.getView<ImageView>(R.id.arr_img)
        val keyStr = helper.getView<TextView>(R.id.key_tv)
        val unitTv = helper.getView<TextView>(R.id.unit_tv)
        // Holders are recycled, so the driver layout is hidden and the text row shown on every
        // bind before the title-specific branch runs.
        helper.setGone(R.id.hasDriver_layout, true)
        helper.setGone(R.id.txt_ll, false)
        keyStr.text = item.title
        helper.setText(R.id.unit_tv, item.unit)
        if (item.unit.isEmpty()) {
            helper.setGone(R.id.unit_tv, true)
        } else {
            helper.setGone(R.id.unit_tv, false)
        }
        if (item.isGoneArr) {
            arrImg.gone()
        }
        textValue.text = item.content
        // Replacing null with an empty string makes the later content!! checks in this method
        // non-null.
        if (item.content == null) item.content = ""

        // Content starting with "请" acts as a placeholder: it is shown as the hint and the real
        // text is cleared.
        if (item.content!!.startsWith("请")) {
            textValue.hint = item.content
            textValue.text = ""
        }
        if (item.title == "含司机") {
            helper.setGone(R.id.hasDriver_layout, false)
            helper.setGone(R.id.txt_ll, true)
            val driverRg = helper.getView<RadioGroup>(R.id.driver_rg)
            val driverY = helper.getView<RadioButton>(R.id.driver_y_rb)
            val driverN = helper.getView<RadioButton>(R.id.driver_n_rb)

            // Only ext "1" selects the first radio button. Any other value, including null,
            // selects the second and is normalised to "2" in the model.
            if(item.ext == "1") {
                driverY.isChecked = true
                driverN.isChecked = false
                item.ext = "1"
            }else{
                driverY.isChecked = false
                driverN.isChecked = true
                item.ext = "2"
            }
            // The listener writes "1" or "2" into item.ext, depending on which button ends up
            // checked.
            driverRg.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
                override fun onCheckedChanged(radioGroup: RadioGroup, i: Int) {
                    if (driverY.isChecked) {
                        driverY.isChecked = true
                        item.ext = "1"
                    }
                    if (driverN.isChecked) {
                        driverN.isChecked = true
                        item.ext = "2"
                    }
                }

            })

        } else if (item.title == "租车圈" || item.title == "含司机" || item.title == "包含费用项" || item.title == "总费用" || item.title == "总公里") {
            etValue.gone()
            textValue.visible()
        } else {
            etValue.visible()
            textValue.gone()
            etValue.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            // This watcher is created fresh per bind and captures this bind's item, so it must
            // replace any watcher left by an earlier bind of the same EditText.
            val watcher = object : TextWatcher{
                override fun afterTextChanged(edt: Editable) {
                    item.content = edt.toString()
                    item.ext = edt.toString()
                    // judgeNumber edits the Editable, which re-enters this method through the same
                    // watcher. By the time the event is built, item.content already holds the
                    // trimmed text.
                    if (activity.plshTaskViewModel.mUseWay == 4&&(item.title=="租期"||item.title == "租车费用"||item.title == "限公里数")){
                        judgeNumber(edt)
                        val data=TaskEventBusModel(item.title!!,item.content!!,2)
                        LiveEventBus.get<Any>("parameMap").post((data))
                    }
                }

                override fun beforeTextChanged(edt: CharSequence, p1: Int, p2: Int, p3: Int) {}
                override fun onTextChanged(edt: CharSequence, p1: Int, p2: Int, p3: Int) {}

            }
            // 复用的输入框先移除上一次绑定的监听
            if(etValue.tag is TextWatcher){
                etValue.removeTextChangedListener(etValue.tag as TextWatcher)
            }
            // Text is set while no watcher is attached, so filling the box during binding neither
            // overwrites the model nor posts an event.
            etValue.setText(item.content)
            if (item.content!!.startsWith("请")) {
                etValue.hint = item.content
                etValue.setText("")
            }

            etValue.addTextChangedListener(watcher)
            // The tag keeps the watcher so the next bind of this view can remove it.
            etValue.tag = watcher

        }
        // These unit overrides run after the generic unit text, so for these titles they win over
        // item.unit. Under mUseWay 4, "限公里数" gets the monthly unit; otherwise it gets the daily
        // one.
        if ((activity.plshTaskViewModel.mUseWay == 1||activity.plshTaskViewModel.mUseWay == 2)&&item.title == "租车费用") {
            helper.setText(R.id.unit_tv,"元/天")
        }
        if ((activity.plshTaskViewModel.mUseWay == 3) && item.title == "租车费用") {
            helper.setText(R.id.unit_tv,"元")

        }

        if ((activity.plshTaskViewModel.mUseWay == 4) && item.title == "租车费用") {
            helper.setText(R.id.unit_tv,"元/月")

        }
        if ((activity.plshTaskViewModel.mUseWay == 4) && item.title == "限公里数") {
            helper.setText(R.id.unit_tv,"公里/月")

        }else if (item.title == "限公里数") {
            helper.setText(R.id.unit_tv,"公里/天")
        }

        if (item.title == "包含时长") {
            helper.setText(R.id.unit_tv,"小时/天")
        }


        /**
         * 判断订单状态和订单属性
         */
        if (!activity.taskId_2.isNullOrEmpty() && activity.isShowDetailsArr) {
            arrImg.gone()
            val toLinearLayout = helper.getView<LinearLayout>(R.id.txt_ll)
            toLinearLayout.isEnabled = false
            etValue.isEnabled = false

        } else {
            // The arrow appears only when no unit is shown. canEnable or notEnable may change it
            // again afterwards.
            if (unitTv.isVisible()) {
                arrImg.gone()
            } else {
                arrImg.visible()
            }

            val toLinearLayout = helper.getView<LinearLayout>(R.id.txt_ll)
            toLinearLayout.isEnabled = true
            etValue.isEnabled = true
            // For order type 2, any non-empty state other than "1" locks the row; an empty state
            // or "1" unlocks it.
            if (activity.mOrderType == 2){
                if (activity.mState != "1"&&!activity.mState.isNullOrEmpty()){
                    notEnable(helper,item)
                }else{
                    canEnable(helper,item)
                }
            }else{
                // These checks run in sequence, not as else-if. The resetTask check comes last, so
                // resetTask == 1 unlocks the row whatever mState is.
                if (activity.mState.isNullOrEmpty()){
                    canEnable(helper,item)
                }
                if (activity.mState == "1" || activity.mState == "6"||activity.mState == "7") {
                    canEnable(helper,item)
                }
                if (activity.mState == "10"||activity.mState == "11"){
                    notEnable(helper,item)
                }
                if (activity.mState == "12"||activity.mState == "4"||activity.mState == "5"){
                    notEnable(helper,item)
                }
                if (activity.mState == "3"){
                    notEnable(helper,item)
                }
                if (activity.resetTask==1){
                    canEnable(helper,item)
                }
            }
        }
        // This runs after canEnable, so under mUseWay 4 the arrow stays hidden for these rows even
        // when canEnable showed it.
        if ((activity.plshTaskViewModel.mUseWay == 4)&&("包含费用项"==item.title)){
            arrImg.gone()
        }
        if ((activity.plshTaskViewModel.mUseWay == 4)&&("总费用"==item.title||"总公里"== item.title)){
           arrImg.gone()
           textValue.setTextColor(Color.parseColor("#aaaaaa"))
        }

    }

    /**
     * Locks a row into read-only mode: radios disabled, input box hidden, text shown, arrow
     * hidden. The text row is still left enabled.
     */
    private fun notEnable(helper: BaseViewHolder, item: NewTaskModel) {
        val textValue = helper.getView<TextView>(R.id.content_tv)
        val etValue = helper.getView<EditText>(R.id.value_et)
        val arrImg = helper.getView<ImageView>(R.id.arr_img)
        val keyStr = helper.getView<TextView>(R.id.key_tv)
        val unitTv = helper.getView<TextView>(R.id.unit_tv)
        val driverRg = helper.getView<RadioGroup>(R.id.driver_rg)
        val driverY = helper.getView<RadioButton>(R.id.driver_y_rb)
        val driverN = helper.getView<RadioButton>(R.id.driver_n_rb)


            driverRg.isEnabled = false
            driverY.isEnabled = false
            driverN.isEnabled = false

        etValue.gone()
        textValue.visible()
        arrImg.gone()
        val toLinearLayout = helper.getView<LinearLayout>(R.id.txt_ll)
        toLinearLayout.isEnabled = true

    }

    /**
     * Unlocks a row. It uses the same title list as convert to choose between text-with-arrow and
     * input-box-with-unit.
     */
    private fun canEnable(helper: BaseViewHolder, item: NewTaskModel) {
        val textValue = helper.getView<TextView>(R.id.content_tv)
        val etValue = helper.getView<EditText>(R.id.value_et)
        val arrImg = helper.getView<ImageView>(R.id.arr_img)
        val unitTv = helper.getView<TextView>(R.id.unit_tv)

        val driverRg = helper.getView<RadioGroup>(R.id.driver_rg)
        val driverY = helper.getView<RadioButton>(R.id.driver_y_rb)
        val driverN = helper.getView<RadioButton>(R.id.driver_n_rb)

            driverRg.isEnabled = true
            driverY.isEnabled = true
            driverN.isEnabled = true
        val toLinearLayout = helper.getView<LinearLayout>(R.id.txt_ll)
        toLinearLayout.isEnabled = true
        // Text rows get the arrow here, while input rows hide it and show the unit view even when
        // item.unit is empty.
        if (item.title == "租车圈" || item.title == "含司机" || item.title == "包含费用项" || item.title == "总费用" || item.title == "总公里") {
            etValue.gone()
            textValue.visible()
            arrImg.visible()
        } else {
            etValue.visible()
            textValue.gone()
            unitTv.visible()
            arrImg.gone()
        }
    }

    /**
     * 保留两位小数
     */
    fun judgeNumber(edt: Editable) {
        // Each call removes or inserts at most one character. Further trimming happens when the
        // edit re-enters afterTextChanged.
        val i: Int
        val tempStr = edt.toString()
        i = tempStr!!.indexOf(".")
        // Limits the integer part to five digits: "123456.7" has its dot at 6, so index 5 is
        // removed, giving "12345.7".
        if (i > 5) {
            edt.delete(5, 6)
        } else if (i > 0) {
            //有小数点
            if (tempStr!!.length - 1 - i > 2) {
                edt.delete(i + 3, i + 4)
            }
        } else if (i == 0) {
            //起始位是小数点
            edt.insert(0, "0")

        } else {
            // With no dot (i == -1), only the first five digits are kept: "123456" becomes
            // "12345".
            val lenNoPoint = tempStr!!.length
            if (lenNoPoint > 5) {
                edt.delete(5, 6)
            }
        }
    }
}
