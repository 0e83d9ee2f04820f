/*
 * Sends an image from a file path to a chat, then posts message_change so that observers of that
 * key can refresh.
 */
package zxm.android.car.com.hyphenate.easeim.common.manager;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.EaseEvent;

import zxm.android.car.com.hyphenate.easeim.common.livedatas.LiveDataBus;

public class PushAndMessageHelper {
    /**
     * 发送图片消息（不发原图），并通知聊天页面刷新
     */
    public static void sendImageMessage(String toChatUsername, String imagePath) {
        // false asks the SDK to send a compressed image rather than the original file.
        EMMessage message = EMMessage.createImageSendMessage(imagePath, false, toChatUsername);
        EMClient.getInstance().chatManager().sendMessage(message);
        LiveDataBus.get().with("message_change").postValue(new EaseEvent("message_change", EaseEvent.TYPE.MESSAGE));
    }
}
