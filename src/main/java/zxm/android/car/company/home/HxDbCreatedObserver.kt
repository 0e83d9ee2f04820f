package zxm.android.car.company.home

import androidx.lifecycle.Observer

import com.hyphenate.chat.EMClient
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Once the IM database of the signed-in user exists, the unread count is posted for the
 * message badge on the home screen.
 */
object HxDbCreatedObserver : Observer<Boolean> {
    override fun onChanged(created: Boolean?) {
        if (created == true) {
            val unreadMessageCount = EMClient.getInstance()?.chatManager()?.unreadMessageCount
            LiveEventBus.get<Any>("UnreadMessageCount").post(unreadMessageCount)
        }
    }
}
