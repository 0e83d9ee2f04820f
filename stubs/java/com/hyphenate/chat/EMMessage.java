// Stand-in for the Hyphenate (Easemob) chat SDK (io.hyphenate:hyphenate-chat): a chat message with
// its body and attributes.
package com.hyphenate.chat;

import android.net.Uri;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {

    /**
     * The SDK has more types, such as VOICE, LOCATION, FILE and CMD; only these three exist in
     * this stub.
     */
    public enum Type {
        TXT, IMAGE, VIDEO
    }

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        CREATE, INPROGRESS, SUCCESS, FAIL
    }

    private final String msgId = UUID.randomUUID().toString();
    private final long msgTime = System.currentTimeMillis();
    private final Type type;
    private final EMMessageBody body;
    private final Direct direct;
    private final String to;
    private String from;
    private ChatType chatType = ChatType.Chat;
    Status status = Status.CREATE;
    boolean unread;
    private final Map<String, Object> attributes = new HashMap<>();

    private EMMessage(Type type, EMMessageBody body, Direct direct, String to) {
        this.type = type;
        this.body = body;
        this.direct = direct;
        this.to = to;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(Type.TXT, new EMTextMessageBody(content), Direct.SEND, to);
    }

    public static EMMessage createImageSendMessage(String imagePath, boolean sendOriginalImage, String to) {
        return new EMMessage(Type.IMAGE, new EMImageMessageBody(new File(imagePath), sendOriginalImage), Direct.SEND, to);
    }

    public static EMMessage createVideoSendMessage(Uri videoUri, int duration, String to) {
        return new EMMessage(Type.VIDEO, new EMVideoMessageBody(videoUri, duration), Direct.SEND, to);
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    public String getFrom() {
        return from;
    }

    void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    /** The conversation a message belongs to: the other party (or the group) of the chat. */
    String conversationId() {
        return direct == Direct.SEND || chatType != ChatType.Chat ? to : from;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    /** Null when the attribute is not set. */
    public String getStringAttribute(String key) {
        // The SDK's one-argument form throws HyphenateException for a missing key instead of
        // giving null.
        Object value = attributes.get(key);
        return value == null ? null : value.toString();
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }
}
