// Stand-in for the Hyphenate (Easemob) chat SDK (io.hyphenate:hyphenate-chat): incoming messages.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);
}
