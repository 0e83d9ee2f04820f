/*
 * Makes the tags in configurationLayout act as a single-choice toggle. When a tag becomes
 * selected, its task detail goes into the view model and the details holder and is announced on
 * queryTaskDetail.
 */
package zxm.android.car.company.cardispatch.plushtask

import android.view.View
import android.widget.TextView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.QMUIFloatLayout

import zxm.android.car.R

internal class TagClickListener(private val tvAttrTag: TextView, private val activity:NewPlushTaskActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.isShowDetailsArr = true
        // The state is read before the loop, because the loop also clears this tag.
        val wasSelected = tvAttrTag.isSelected
        for(xh in 0 until activity.findViewById<QMUIFloatLayout>(R.id.configurationLayout).childCount){
            val childTag = activity.findViewById<QMUIFloatLayout>(R.id.configurationLayout).getChildAt(xh).findViewById<TextView>(R.id.tv_attr_tag)
            childTag.isSelected = false
        }
        // Clicking the tag that is already selected leaves no tag selected.
        tvAttrTag.isSelected = !wasSelected
        //查询任务明细
        if(tvAttrTag.isSelected){
            // The detail is looked up by the tag's text. An unknown text gives null, which is
            // still stored and posted.
            val data = activity.orderDetailsDataMap[tvAttrTag.text.toString()]
            activity.plshTaskViewModel.mTaskDetailVo = data
            activity.taskDetailsHodel.mTaskDetailVo = data
            LiveEventBus.get<Any>("queryTaskDetail").post(data);
        }
    }

}
