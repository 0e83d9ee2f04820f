/*
 * Binds each feedback item's content, author name and creation time into an item_feedback row; a
 * null field is passed to setText as it is.
 */
package zxm.android.car.company.home.sys

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zxm.android.car.R

class FeedbackListAdapter(data: MutableList<FeedbackVo>) :
    BaseQuickAdapter<FeedbackVo, BaseViewHolder>(R.layout.item_feedback, data) {
    override fun convert(holder: BaseViewHolder, item: FeedbackVo) {
        holder.setText(R.id.fbContent_tv, item.fbContent)
        holder.setText(R.id.creatorName_tv, item.creatorName)
        holder.setText(R.id.createTime_tv, item.createTime)
    }
}
