// Stand-in for EaseUI (io.hyphenate:ease-im-kit): the chat screen. Arguments "conversationId" and
// "chatType" (1 single, 2 group, 3 chat room); subclasses hook in through initView/initListener/
// initData and the on... methods.
package com.hyphenate.easeui.modules.chat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.modules.menu.EasePopupWindowHelper;
import com.hyphenate.easeui.modules.menu.MenuItemBean;

public class EaseChatFragment extends Fragment {
    protected Activity mContext;
    protected EaseChatLayout chatLayout;
    protected String conversationId;
    protected int chatType;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            conversationId = args.getString("conversationId");
            chatType = args.getInt("chatType", 1);
        }
        chatLayout = new EaseChatLayout(inflater.getContext(), this);
        return chatLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
        initData();
    }

    protected void initView() {
        chatLayout.init(conversationId, chatType);
    }

    protected void initListener() {
    }

    /** Marks the conversation read and shows its messages. */
    protected void initData() {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
        if (conversation != null) conversation.markAllMessagesAsRead();
        chatLayout.getChatMessageListLayout().refreshToLatest();
    }

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(chatLayout.getWindowToken(), 0);
    }

    public void onUserAvatarClick(String username) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /** EaseUI's own video picker is not part of the stand-in. */
    protected void selectVideoFromLocal() {
    }

    public void onChatExtendMenuItemClick(View view, int itemId) {
    }

    public void onPreMenu(EasePopupWindowHelper helper, EMMessage message) {
    }

    /** True when the item was handled; otherwise EaseUI's delete and recall items act. */
    public boolean onMenuItemClick(MenuItemBean item, EMMessage message) {
        return false;
    }

    public void onChatError(int code, String errorMsg) {
    }

    public void onOtherTyping(String action) {
    }
}
