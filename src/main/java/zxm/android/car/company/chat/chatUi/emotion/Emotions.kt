/*
 * Fixed, ordered list of 60 emoji strings, which the emoji span builder scans. Every call returns
 * the same read-only list instance.
 */
package zxm.android.car.company.chat.chatUi.emotion

/**
 * 表情面板里的表情(Unicode 表情字符, 直接作为文字发送)
 */
object Emotions {
    private val EMOTIONS = listOf(
        "😀", "😁", "😂", "😃", "😄", "😅", "😆", "😉", "😊", "😋", "😎", "😍",
        "😘", "🙂", "🤗", "🤔", "😐", "😑", "😶", "🙄", "😏", "😣", "😥", "😮",
        "😪", "😫", "😴", "😌", "😛", "😜", "😝", "😒", "😓", "😔", "😕", "🙃",
        "😲", "😞", "😟", "😤", "😢", "😭", "😨", "😩", "😬", "😰", "😱", "😳",
        "😡", "😠", "😷", "👍", "👎", "👌", "👏", "🙏", "💪", "🌹", "🎉", "❤"
    )

    @JvmStatic
    fun getEmotions(): List<String> = EMOTIONS
}
