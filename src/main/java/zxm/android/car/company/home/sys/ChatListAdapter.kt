/*
 * Fills each item_chat_list_item row from a ChatListVo: group name, last message, time and a red
 * dot. A tap on the row calls Num.getRemindall().
 */
package zxm.android.car.company.home.sys

import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import zxm.android.car.R
import zxm.android.car.company.home.Num

class ChatListAdapter(data: MutableList<ChatListVo>, state: Int) : BaseQuickAdapter<ChatListVo, BaseViewHolder>(R.layout.item_chat_list_item, data) {
    override fun convert(helper: BaseViewHolder, item: ChatListVo) {

    helper.setText(R.id.name_tv, item.getUserGroupName())
    helper.setText(R.id.msg_tv, item.getLastMessage())
    helper.setText(R.id.time_tv, item.lastMessageTime)
    // setGone(id, false) shows the dot, so it is visible only for state 1; every other state hides
    // it.
    if (item.getState() == 1) {
        helper.setGone(R.id.red_view, false)
    } else {
        helper.setGone(R.id.red_view, true)
    }
    helper.getView<LinearLayout>(R.id.root_fl).setOnClickListener {
        Num.getRemindall()
    }

}

}
