/*
 * Binds chat messages to a RecyclerView and chooses a layout and a binder class from each
 * message's item type. The init block registers the type codes with their layouts. convert then
 * builds the matching chat item binder and lets it fill the holder.
 */
package zxm.android.car.company.chat.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import zxm.android.car.R
import zxm.android.car.company.chat.item.BaseChatItem
import zxm.android.car.company.chat.item.ChatItemPictureIn
import zxm.android.car.company.chat.item.ChatItemPictureOut
import zxm.android.car.company.chat.item.ChatItemTextIn
import zxm.android.car.company.chat.item.ChatItemTextOut
import zxm.android.car.company.chat.vo.AppMessage

class ChatMessageListAdapter(data: MutableList<AppMessage>) : BaseMultiItemQuickAdapter<AppMessage, BaseViewHolder>(data) {
    init {
        addItemType(0, R.layout.item_chat_unknown)
        addItemType(101, R.layout.item_chat_text_in)
        addItemType(102, R.layout.item_chat_text_out)
        addItemType(103, R.layout.item_chat_picture_in)
        addItemType(104, R.layout.item_chat_picture_out)
    }

    override fun convert(holder: BaseViewHolder, item: AppMessage) {
        var chatItem: BaseChatItem? = null
        // Types 101 to 104 map to the incoming and outgoing text and picture binders. Type 0, or
        // any other code, leaves chatItem null, so the row is left unbound.
        when (holder.itemViewType) {
            101 -> {
                chatItem = ChatItemTextIn()
            }
            102 -> {
                chatItem = ChatItemTextOut()
            }
            103 -> {
                chatItem = ChatItemPictureIn()
            }
            104 -> {
                chatItem = ChatItemPictureOut()
            }
            else -> {
            }
        }
        chatItem?.bindView(holder, item)
    }

}
