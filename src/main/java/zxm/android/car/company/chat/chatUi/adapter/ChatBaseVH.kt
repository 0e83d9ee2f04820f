package zxm.android.car.company.chat.chatUi.adapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * Chat row holder over a data-binding layout.
 */
abstract class ChatBaseVH<B : ViewDataBinding, T>(val binding: B?) : RecyclerView.ViewHolder(binding!!.root) {

    abstract fun bindData(chatInfo: T?, position: Int)
}
