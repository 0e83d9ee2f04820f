// Stand-in for EaseUI (io.hyphenate:ease-im-kit): the message list of a chat. Each row shows the
// avatar, sender and time, and the message digest in a bubble; sent messages are on the right.
// Tapping the avatar or the bubble goes to the item click listener (and the chat fragment);
// a long press opens the message menu. The list refreshes on each message sent in its conversation.
package com.hyphenate.easeui.modules.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseDateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EaseChatMessageListLayout extends FrameLayout {
    private final EaseChatLayout chatLayout;
    private final RecyclerView listView;
    private final List<EMMessage> messages = new ArrayList<>();
    private String conversationId;
    private int chatType;
    private MessageListItemClickListener itemClickListener;
    private Drawable avatarDefault = new ColorDrawable(Color.LTGRAY);
    private int avatarShapeType;

    EaseChatMessageListLayout(Context context, EaseChatLayout chatLayout) {
        super(context);
        this.chatLayout = chatLayout;
        listView = new RecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(new Adapter());
        addView(listView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    void init(String conversationId, int chatType) {
        this.conversationId = conversationId;
        this.chatType = chatType;
    }

    public void setMessageListItemClickListener(MessageListItemClickListener listener) {
        itemClickListener = listener;
    }

    MessageListItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setAvatarDefaultSrc(Drawable drawable) {
        avatarDefault = drawable;
        listView.getAdapter().notifyDataSetChanged();
    }

    public int getAvatarShapeType() {
        return avatarShapeType;
    }

    /** Kept only: avatars are drawn as plain images. */
    public void setAvatarShapeType(int avatarShapeType) {
        this.avatarShapeType = avatarShapeType;
    }

    public boolean isGroupChat() {
        return chatType == 2;
    }

    /** Messages sent through EMClient, not through this chat's input (e.g. a location), show at once. */
    private final EMMessageListener sentListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            if (message.getTo().equals(conversationId)) post(EaseChatMessageListLayout.this::refreshToLatest);
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EMClient.getInstance().chatManager().addMessageListener(sentListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        EMClient.getInstance().chatManager().removeMessageListener(sentListener);
        super.onDetachedFromWindow();
    }

    public void refreshMessages() {
        messages.clear();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
        // Every message in the conversation is loaded each time. EaseUI loads the list a page at a
        // time from the local store.
        if (conversation != null) messages.addAll(conversation.getAllMessages());
        listView.getAdapter().notifyDataSetChanged();
    }

    public void refreshToLatest() {
        refreshMessages();
        if (!messages.isEmpty()) listView.scrollToPosition(messages.size() - 1);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LinearLayout row = new LinearLayout(context);
            row.setPadding(dp(10), dp(6), dp(10), dp(6));
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView avatar = new ImageView(context);
            row.addView(avatar, new LinearLayout.LayoutParams(dp(40), dp(40)));
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setPadding(dp(8), 0, dp(8), 0);
            TextView info = new TextView(context);
            info.setTextSize(12);
            info.setTextColor(Color.GRAY);
            column.addView(info);
            TextView bubble = new TextView(context);
            bubble.setTextSize(16);
            bubble.setTextColor(Color.BLACK);
            bubble.setPadding(dp(10), dp(8), dp(10), dp(8));
            column.addView(bubble, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            row.addView(column, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            EMMessage message = messages.get(position);
            LinearLayout row = (LinearLayout) holder.itemView;
            ImageView avatar = (ImageView) row.getChildAt(0);
            LinearLayout column = (LinearLayout) row.getChildAt(1);
            TextView info = (TextView) column.getChildAt(0);
            TextView bubble = (TextView) column.getChildAt(1);
            boolean sent = message.direct() == EMMessage.Direct.SEND;
            row.setLayoutDirection(sent ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            // Every row shows avatarDefault and the raw sender id. EaseUI takes the avatar and
            // nickname from the user profile provider when it supplies them.
            avatar.setImageDrawable(avatarDefault);
            String time = EaseDateUtils.getTimestampString(getContext(), new Date(message.getMsgTime()));
            info.setText(message.status() == EMMessage.Status.FAIL ? time + " 发送失败" : message.getFrom() + " " + time);
            bubble.setText(EaseCommonUtils.getMessageDigest(message, getContext()));
            bubble.setBackgroundColor(sent ? Color.rgb(0x9E, 0xEA, 0x6A) : Color.WHITE);
            avatar.setOnClickListener(v -> {
                if (itemClickListener != null) itemClickListener.onUserAvatarClick(message.getFrom());
                chatLayout.host.onUserAvatarClick(message.getFrom());
            });
            bubble.setOnClickListener(v -> {
                if (itemClickListener != null) itemClickListener.onBubbleClick(message);
            });
            bubble.setOnLongClickListener(v -> {
                if (itemClickListener != null) itemClickListener.onBubbleLongClick(v, message);
                chatLayout.showItemMenu(v, message);
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
