/*
 * Binds one received chat message into a left-side row. The row shows either an image loaded with
 * GlideUtils or the emoji-rendered text, and shows the send time only when one is present. Taps on
 * the avatar and on the image open other screens.
 */
package zxm.android.car.company.chat.chatUi.adapter

import android.content.Intent
import zxm.android.car.company.cardispatch.map.MarkerActivity
import zxm.android.car.company.chat.chatUi.ToreportActivity
import zxm.android.car.company.chat.chatUi.emotion.EmojiSpanBuilder
import zxm.android.car.databinding.VhChatLeftLayoutBinding
import zxm.android.car.util.GlideUtils
import zxm.android.car.util.gone
import zxm.android.car.util.visible

/**
 * mChatAdapter is kept so that the avatar tap can read the adapter's thirdId and chatroomId when
 * the click happens.
 */
class ChatLeftVH(binding: VhChatLeftLayoutBinding?, var mChatAdapter: ChatAdapter) :
    ChatBaseVH<VhChatLeftLayoutBinding, ChatInfo>(binding) {

    override fun bindData(chatInfo: ChatInfo?, position: Int) {
        chatInfo ?: return
        // When addImgId is non-empty the row is an image message, so the image view is shown and
        // the text view hidden; otherwise it is the other way round.
        if (chatInfo.addImgId.isNullOrEmpty()) {
            binding!!.mapIamge.gone()
            binding!!.text.visible()
        } else {
            binding!!.mapIamge.visible()
            GlideUtils.load(chatInfo.addImgId, binding!!.mapIamge)
            binding!!.text.gone()
        }
        if (chatInfo.sendDateTimeStr.isNullOrEmpty()) {
            binding!!.timeTv.gone()
        } else {
            binding!!.timeTv.visible()
            binding!!.timeTv.text = chatInfo.sendDateTimeStr
        }
        if (!chatInfo.message.isNullOrEmpty()) {
            binding!!.text.text =
                EmojiSpanBuilder.buildEmotionSpannable(binding!!.root.context, chatInfo.message)
        }
        // Returning true consumes the long press, so the click listener below does not also fire.
        binding!!.avatar.setOnLongClickListener { true }
        // Opens ToreportActivity and passes the adapter's thirdId and chatroomId as extras.
        binding!!.avatar.setOnClickListener {
            val intent = Intent(it.context, ToreportActivity::class.java)
            intent.putExtra("thirdId", mChatAdapter.thirdId)
            intent.putExtra("chatroomId", mChatAdapter.chatroomId)
            it.context.startActivity(intent)
        }

        binding!!.text.setOnLongClickListener {
            true
        }

        binding!!.text.setOnClickListener {
        }

        // Tapping the image opens MarkerActivity with this message's latitude and longitude.
        binding!!.mapIamge.setOnClickListener {
            val intent = Intent(it.context, MarkerActivity::class.java)
            intent.putExtra("latitude", chatInfo.latitude)
            intent.putExtra("longitude", chatInfo.longitude)
            it.context.startActivity(intent)
        }
    }
}
