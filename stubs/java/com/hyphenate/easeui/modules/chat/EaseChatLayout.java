// Stand-in for EaseUI (io.hyphenate:ease-im-kit): a chat: message list above, input menu below.
// Messages go through the chat SDK stand-in (EMClient), which keeps them in memory. The message
// menu has EaseUI's delete and recall items (ids action_chat_delete / action_chat_recall from the
// app's resources) and the items the app adds.
package com.hyphenate.easeui.modules.chat;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.modules.chat.interfaces.OnRecallMessageResultListener;
import com.hyphenate.easeui.modules.menu.EasePopupWindowHelper;
import com.hyphenate.easeui.modules.menu.MenuItemBean;

public class EaseChatLayout extends LinearLayout {
    final EaseChatFragment host;
    private final EaseChatMessageListLayout messageListLayout;
    private final EaseChatInputMenu inputMenu;
    private final EasePopupWindowHelper menuHelper = new EasePopupWindowHelper();
    private final int deleteId;
    private final int recallId;
    private OnRecallMessageResultListener recallListener;
    private boolean typingMonitor;
    private String conversationId;
    private int chatType;

    EaseChatLayout(Context context, EaseChatFragment host) {
        super(context);
        this.host = host;
        setOrientation(VERTICAL);
        messageListLayout = new EaseChatMessageListLayout(context, this);
        addView(messageListLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        inputMenu = new EaseChatInputMenu(context, this);
        addView(inputMenu, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        deleteId = appId("action_chat_delete");
        recallId = appId("action_chat_recall");
        menuHelper.addItem(new MenuItemBean(0, deleteId, 1, "删除"));
        menuHelper.addItem(new MenuItemBean(0, recallId, 2, "撤回"));
    }

    private int appId(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id != 0 ? id : View.generateViewId();
    }

    void init(String conversationId, int chatType) {
        this.conversationId = conversationId;
        this.chatType = chatType;
        messageListLayout.init(conversationId, chatType);
    }

    public EaseChatMessageListLayout getChatMessageListLayout() {
        return messageListLayout;
    }

    public EaseChatInputMenu getChatInputMenu() {
        return inputMenu;
    }

    public void addItemMenu(MenuItemBean item) {
        menuHelper.addItem(item);
    }

    public void setOnRecallMessageResultListener(OnRecallMessageResultListener listener) {
        recallListener = listener;
    }

    /** Kept only: there is no other party to tell that this side is typing. */
    public void turnOnTypingMonitor(boolean turnOn) {
        typingMonitor = turnOn;
    }

    public String getInputContent() {
        return inputMenu.getPrimaryMenu().getEditText().getText().toString();
    }

    /** isNeedGroupAck asks group members for read receipts; the stand-in has no members to ask. */
    public void sendTextMessage(String content, boolean isNeedGroupAck) {
        if (content == null || content.isEmpty()) return;
        send(EMMessage.createTxtSendMessage(content, conversationId));
    }

    public void sendVideoMessage(Uri videoUri, int duration) {
        send(EMMessage.createVideoSendMessage(videoUri, duration, conversationId));
    }

    private void send(EMMessage message) {
        if (chatType == 2) message.setChatType(EMMessage.ChatType.GroupChat);
        else if (chatType == 3) message.setChatType(EMMessage.ChatType.ChatRoom);
        MessageListItemClickListener listener = messageListLayout.getItemClickListener();
        if (listener != null) listener.onMessageCreate(message);
        EMClient.getInstance().chatManager().sendMessage(message);
        // Success or failure is read from the status as soon as sendMessage returns, and the error
        // is always USER_NOT_LOGIN. EaseUI reports through the message's send callback, with the
        // SDK's own error code.
        if (message.status() == EMMessage.Status.FAIL) {
            if (listener != null) listener.onMessageError(message, EMError.USER_NOT_LOGIN, "未登录");
            host.onChatError(EMError.USER_NOT_LOGIN, "未登录");
        } else if (listener != null) {
            listener.onMessageSuccess(message);
        }
        messageListLayout.refreshToLatest();
    }

    /**
     * This stub reports every recall as a success at once and never calls recallFail. In EaseUI
     * the recall goes to the server, can fail, and is then reported through recallFail.
     */
    public void recallMessage(EMMessage message) {
        EMClient.getInstance().chatManager().recallMessage(message);
        messageListLayout.refreshMessages();
        if (recallListener != null) recallListener.recallSuccess(message);
    }

    public void deleteMessage(EMMessage message) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
        if (conversation != null) conversation.removeMessage(message.getMsgId());
        messageListLayout.refreshMessages();
    }

    /** Puts "@username " at the cursor ("@" only when autoAddAtSymbol: it may be typed already). */
    public void inputAtUsername(String username, boolean autoAddAtSymbol) {
        EditText editText = inputMenu.getPrimaryMenu().getEditText();
        String text = (autoAddAtSymbol ? "@" : "") + username + " ";
        editText.getText().insert(Math.max(0, editText.getSelectionStart()), text);
    }

    void showItemMenu(View anchor, EMMessage message) {
        menuHelper.showAllItems();
        host.onPreMenu(menuHelper, message);
        menuHelper.show(anchor, item -> {
            if (host.onMenuItemClick(item, message)) return;
            if (item.getItemId() == deleteId) deleteMessage(message);
            else if (item.getItemId() == recallId) recallMessage(message);
        });
    }
}
