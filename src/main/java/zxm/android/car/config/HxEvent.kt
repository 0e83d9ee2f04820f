/*
 * String keys for the push-token and unread-message-count events.
 */
package zxm.android.car.config

object HxEvent {
    /**
     *
     * 推送token
     */
    const val JpToken = "JpToken"
    const val UnreadMessageCount = "UnreadMessageCount"
}
