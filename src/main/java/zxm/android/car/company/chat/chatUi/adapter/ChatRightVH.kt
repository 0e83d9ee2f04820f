/*
 * Binds one sent chat message into a right-side row. It uses the same image-or-text switch and the
 * same optional time label as the left row. Unlike the left row, the avatar tap here does nothing
 * and the holder keeps no adapter reference.
 */
package zxm.android.car.company.chat.chatUi.adapter

import android.content.Intent
import zxm.android.car.company.cardispatch.map.MarkerActivity
import zxm.android.car.company.chat.chatUi.emotion.EmojiSpanBuilder
import zxm.android.car.databinding.VhChatRightLayoutBinding
import zxm.android.car.util.GlideUtils
import zxm.android.car.util.gone
import zxm.android.car.util.visible

class ChatRightVH(binding: VhChatRightLayoutBinding?) :
    ChatBaseVH<VhChatRightLayoutBinding, ChatInfo>(binding) {

    override fun bindData(chatInfo: ChatInfo?, position: Int) {
        chatInfo ?: return
        // A non-empty addImgId shows and loads the image and hides the text view; otherwise only
        // the text view is shown.
        if (chatInfo.addImgId.isNullOrEmpty()) {
            binding!!.mapIamge.gone()
            binding!!.text.visible()
        } else {
            binding!!.mapIamge.visible()
            GlideUtils.load(chatInfo.addImgId, binding!!.mapIamge)
            binding!!.text.gone()
        }
        if (!chatInfo.message.isNullOrEmpty()) {
            binding!!.text.text =
                EmojiSpanBuilder.buildEmotionSpannable(binding!!.root.context, chatInfo.message)
        }
        // A null or empty sendDateTimeStr hides the time label entirely instead of leaving it
        // blank.
        if (chatInfo.sendDateTimeStr.isNullOrEmpty()) {
            binding!!.timeTv.gone()
        } else {
            binding!!.timeTv.visible()
            binding!!.timeTv.text = chatInfo.sendDateTimeStr
        }
        // Returning true consumes the long press, so no click follows it.
        binding!!.avatar.setOnLongClickListener { true }
        binding!!.avatar.setOnClickListener {
        }
        binding!!.text.setOnLongClickListener {
            true
        }

        binding!!.text.setOnClickListener {
        }

        // The lambda captures the chatInfo bound in this call, so the tap opens MarkerActivity
        // with that message's coordinates.
        binding!!.mapIamge.setOnClickListener {
            val intent = Intent(it.context, MarkerActivity::class.java)
            intent.putExtra("latitude", chatInfo.latitude)
            intent.putExtra("longitude", chatInfo.longitude)
            it.context.startActivity(intent)
        }
    }
}
