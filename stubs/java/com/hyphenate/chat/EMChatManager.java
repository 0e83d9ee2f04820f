// Stand-in for the Hyphenate (Easemob) chat SDK (io.hyphenate:hyphenate-chat). There is no chat
// server: sent messages are kept in memory in their conversations (and fail when nobody is signed
// in); message listeners are told of each message sent, and kept for messages received, which only
// a server would deliver.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final EMClient client;
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void sendMessage(EMMessage message) {
        message.setFrom(client.getCurrentUser());
        if (message.getFrom() == null) {
            message.status = EMMessage.Status.FAIL;
            return;
        }
        synchronized (this) {
            EMConversation conversation = conversations.get(message.conversationId());
            if (conversation == null) {
                conversation = new EMConversation(message.conversationId());
                conversations.put(message.conversationId(), conversation);
            }
            conversation.appendMessage(message);
        }
        message.status = EMMessage.Status.SUCCESS;
        for (EMMessageListener listener : messageListeners) listener.onMessageChanged(message, null);
    }

    public void recallMessage(EMMessage message) {
        EMConversation conversation = getConversation(message.conversationId());
        if (conversation != null) conversation.removeMessage(message.getMsgId());
    }

    /** Null when no message of that conversation is kept. */
    public synchronized EMConversation getConversation(String conversationId) {
        return conversations.get(conversationId);
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    public synchronized int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation c : conversations.values()) {
            count += c.getUnreadMsgCount();
        }
        return count;
    }

    public void addMessageListener(EMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    synchronized void clear() {
        conversations.clear();
    }
}
