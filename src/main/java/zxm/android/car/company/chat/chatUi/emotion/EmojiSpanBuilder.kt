/*
 * Builds a spannable copy of message text that enlarges every occurrence of each listed emoji to
 * 1.3 times its size. Null text gives an empty spannable.
 */
package zxm.android.car.company.chat.chatUi.emotion

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan

/**
 * 消息文字: 表情字符放大显示
 */
object EmojiSpanBuilder {
    @JvmStatic
    fun buildEmotionSpannable(context: Context, text: String?): Spannable {
        val content = text ?: ""
        val spannable = SpannableString(content)
        for (emotion in Emotions.getEmotions()) {
            var start = content.indexOf(emotion)
            while (start >= 0) {
                spannable.setSpan(RelativeSizeSpan(1.3f), start, start + emotion.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The search resumes after the end of the match, so the occurrences of one emoji
                // never overlap.
                start = content.indexOf(emotion, start + emotion.length)
            }
        }
        return spannable
    }
}
