/*
 * Keeps chat messages in an in-memory list and shows each one with one of two row layouts, chosen
 * by the message's self flag. Messages are only ever appended through insertInfo, which notifies
 * just the new position. Left rows receive the adapter itself, so they can read thirdId and
 * chatroomId. Both come from the hosting SingleChatActivity and are null under any other context.
 */
package zxm.android.car.company.chat.chatUi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import zxm.android.car.company.chat.SingleChatActivity
import zxm.android.car.databinding.VhChatLeftLayoutBinding
import zxm.android.car.databinding.VhChatRightLayoutBinding

/**
 * 聊天消息列表: 自己的消息在右, 对方的在左
 * @param capacity 预留的消息条数
 */
class ChatAdapter(private val context: Context, capacity: Int) : RecyclerView.Adapter<ChatBaseVH<*, ChatInfo>>() {

    /**
     * Capacity only sizes the list at the start; the list grows past it as messages arrive.
     */
    private val mList: MutableList<ChatInfo> = ArrayList(capacity)

    /** 对方的 id, 举报时用 */
    val thirdId: String?
        get() = (context as? SingleChatActivity)?.thirdId

    /**
     * Null unless the adapter was built with a SingleChatActivity as its context.
     */
    val chatroomId: String?
        get() = (context as? SingleChatActivity)?.chatroomId

    fun insertInfo(info: ChatInfo?) {
        // A null message is dropped and nothing is notified.
        info ?: return
        mList.add(info)
        // The new message sits at the last index, so only that row is inserted and the earlier
        // rows keep their views.
        notifyItemInserted(mList.size - 1)
    }

    /**
     * Own messages get the right layout and all others the left; onCreateViewHolder picks the
     * binding from this code.
     */
    override fun getItemViewType(position: Int): Int = if (mList[position].self) TYPE_RIGHT else TYPE_LEFT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatBaseVH<*, ChatInfo> {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_RIGHT) {
            ChatRightVH(VhChatRightLayoutBinding.inflate(inflater, parent, false))
        } else {
            // Only left rows get the adapter, which gives them access to thirdId and chatroomId.
            ChatLeftVH(VhChatLeftLayoutBinding.inflate(inflater, parent, false), this)
        }
    }

    override fun onBindViewHolder(holder: ChatBaseVH<*, ChatInfo>, position: Int) {
        holder.bindData(mList[position], position)
    }

    override fun getItemCount(): Int = mList.size

    companion object {
        private const val TYPE_LEFT = 1
        private const val TYPE_RIGHT = 2
    }
}
