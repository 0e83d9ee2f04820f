// Stand-in for the Hyphenate (Easemob) chat SDK (io.hyphenate:hyphenate-chat): incoming messages and
// changes of the messages sent.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);

    /** The message's status changed (a sent message went out). */
    default void onMessageChanged(EMMessage message, Object change) {
    }
}
