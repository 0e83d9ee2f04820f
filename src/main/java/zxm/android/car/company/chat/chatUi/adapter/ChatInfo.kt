package zxm.android.car.company.chat.chatUi.adapter

/**
 * One chat message: text, or a shared location (addImgId is the map picture); self marks own
 * messages, shown on the right.
 */
class ChatInfo(var message: String?, var self: Boolean) {
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var addImgId: String? = null
    var sendDateTimeStr: String? = null
}
