/*
 * Gives single selection among the tag TextViews in configurationLayout. A click clears every
 * child's tv_attr_tag, then toggles the clicked tag. When the tag ends selected, its text picks a
 * TaskDetailVo from holder.dataMap, and the holder re-renders with it.
 */
package zxm.android.car.company.order

import android.view.View
import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUIFloatLayout
import zxm.android.car.R

class TaskTagClickListener(val tvAttrTag:TextView,val activity: PlushTaskOderDetailsActivity,val holder: PlushTaskDetailsHolder2,val taskIds:List<*>):
    View.OnClickListener {
    override fun onClick(v: View?) {

        var data=activity.findViewById<QMUIFloatLayout>(R.id.configurationLayout)

        for(i in 0 until data.childCount){
            var child=activity.findViewById<QMUIFloatLayout>(R.id.configurationLayout).getChildAt(i)
                .findViewById<TextView>(R.id.tv_attr_tag)

            child.isSelected=false

        }

        tvAttrTag.isSelected=!tvAttrTag.isSelected

        if(tvAttrTag.isSelected){

            holder.mTaskDetailVo=holder.dataMap.get(tvAttrTag.text.toString())

            // This needs a dataMap entry keyed by the tag's text; without one, the !! throws
            // NullPointerException.
            holder.setCommDtailsUi(holder.mTaskDetailVo!!)
        }

    }
}
