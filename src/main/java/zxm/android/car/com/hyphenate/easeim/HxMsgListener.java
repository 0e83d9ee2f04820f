/*
 * Keeps at most one Hyphenate message listener registered. For each batch of received messages, it
 * shows a notification per message. It then posts the chat manager's unread count to
 * UnreadMessageCount and an event to message_change.
 */
package zxm.android.car.com.hyphenate.easeim;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.EaseEvent;
import com.jeremyliao.liveeventbus.LiveEventBus;

import zxm.android.car.com.hyphenate.easeim.common.livedatas.LiveDataBus;

/**
 * 环信消息监听：收到消息时发通知栏提醒，更新未读数（LiveEventBus "UnreadMessageCount"）
 * 并通知聊天页面刷新（LiveDataBus "message_change"）。登录后添加，退出登录时移除。
 */
public class HxMsgListener {
    private static EMMessageListener listener;

    public static synchronized void addMessageListener() {
        // A second add before a remove does nothing, so messages are never notified twice.
        if (listener != null) {
            return;
        }
        listener = messages -> {
            for (EMMessage message : messages) {
                DemoHelper.getInstance().getNotifier().notify(message);
            }
            LiveEventBus.get("UnreadMessageCount").post(EMClient.getInstance().chatManager().getUnreadMessageCount());
            LiveDataBus.get().with("message_change").postValue(new EaseEvent("message_change", EaseEvent.TYPE.MESSAGE));
        };
        EMClient.getInstance().chatManager().addMessageListener(listener);
    }

    public static synchronized void removeMessageListener() {
        if (listener != null) {
            EMClient.getInstance().chatManager().removeMessageListener(listener);
            // Cleared so that a later addMessageListener registers afresh.
            listener = null;
        }
    }
}
