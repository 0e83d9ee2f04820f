/*
 * Lists the signed-in user's conversations that have at least one message, newest first. onResume
 * rebuilds and sorts the list from the chat manager each time the page returns. Each row shows the
 * nickname, time, message digest and unread count. Tapping a row opens ChatActivity as a
 * one-to-one chat.
 */
package zxm.android.car.com.hyphenate.easeim.section.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.adapter.EaseBaseRecyclerViewAdapter;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseDateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import zxm.android.car.R;
import zxm.android.car.com.hyphenate.easeim.DemoHelper;
import zxm.android.car.com.hyphenate.easeim.section.base.BaseActivity;
import zxm.android.car.com.hyphenate.easeim.section.chat.activity.ChatActivity;

/**
 * 会话列表：最近有消息的会话在前，点开进入聊天
 */
public class ConversationListActivity extends BaseActivity {
    /**
     * One adapter serves the activity's whole lifetime; onResume replaces its data.
     */
    private final ConversationAdapter adapter = new ConversationAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_activity_conversation_list);
        findViewById(R.id.back_tv).setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.conversation_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        // Rebuilt on every resume, so counts and order reflect messages read or received while the
        // page was away.
        super.onResume();
        List<EMConversation> conversations = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // Conversations without a last message are dropped, which also keeps the sort below
            // free of null messages.
            if (conversation.getLastMessage() != null) {
                conversations.add(conversation);
            }
        }
        // Compares b to a to sort by descending time: last messages at times 200 and 100 put the
        // 200 row first.
        conversations.sort((a, b) -> Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime()));
        adapter.setData(conversations);
        // The empty-state text shows only when no conversation has a message.
        findViewById(R.id.empty_tv).setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class ConversationAdapter extends EaseBaseRecyclerViewAdapter<EMConversation> {

        @Override
        public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // Inflated against parent without attaching, so the RecyclerView adds the row itself.
            View view = LayoutInflater.from(mContext).inflate(R.layout.demo_item_row_chat_history, parent, false);
            return new ConversationViewHolder(view);
        }
    }

    private class ConversationViewHolder extends EaseBaseRecyclerViewAdapter.ViewHolder<EMConversation> {
        private TextView name;
        private TextView time;
        private TextView message;
        private TextView unread;

        ConversationViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView(View itemView) {
            name = findViewById(R.id.name);
            time = findViewById(R.id.time);
            message = findViewById(R.id.message);
            unread = findViewById(R.id.unread_msg_number);
        }

        @Override
        public void setData(EMConversation item, int position) {
            String id = item.conversationId();
            // A contact with no stored nickname is shown by its conversation id.
            EaseUser user = DemoHelper.getInstance().getUserInfo(id);
            String nickname = user == null ? id : user.getNickname();
            name.setText(nickname);
            EMMessage last = item.getLastMessage();
            // The message time is in epoch milliseconds and is wrapped in a Date for the library's
            // formatter.
            time.setText(EaseDateUtils.getTimestampString(itemView.getContext(), new Date(last.getMsgTime())));
            message.setText(EaseCommonUtils.getMessageDigest(last, itemView.getContext()));
            int count = item.getUnreadMsgCount();
            unread.setText(String.valueOf(count));
            // The badge is hidden when there are no unread messages.
            unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            // Chat type 1 opens a one-to-one chat. The shown name is passed along so that
            // ChatActivity can store it.
            itemView.setOnClickListener(v -> ChatActivity.actionStart(ConversationListActivity.this, id, 1, nickname));
        }
    }
}
