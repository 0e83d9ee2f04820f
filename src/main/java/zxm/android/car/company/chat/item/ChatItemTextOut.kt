/*
 * Binds an outgoing text message row by writing the message content and the sender name into their
 * text views.
 */
package zxm.android.car.company.chat.item

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zxm.android.car.R
import zxm.android.car.company.chat.vo.AppMessage

class ChatItemTextOut:BaseChatItem(){
    override fun bindView(viewHolder: BaseViewHolder, message :AppMessage) {
        viewHolder.setText(R.id.tv_content, message.content)
        viewHolder.setText(R.id.tv_nickname, message.userName)
    }
}
