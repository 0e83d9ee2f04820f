/*
 * Forwards one chat message to a conversation the user picks. onCreate finds the message by id
 * among the loaded conversations and lists every conversation by nickname or id. A tap re-sends a
 * copy of the message to that conversation and closes the page. Only text and image messages are
 * copied.
 */
package zxm.android.car.com.hyphenate.easeim.section.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseEvent;

import java.util.ArrayList;
import java.util.List;

import zxm.android.car.R;
import zxm.android.car.com.hyphenate.easeim.DemoHelper;
import zxm.android.car.com.hyphenate.easeim.common.livedatas.LiveDataBus;
import zxm.android.car.com.hyphenate.easeim.section.base.BaseActivity;

/**
 * 转发消息: 选择一个会话, 把文字或图片消息再发给它
 */
public class ForwardMessageActivity extends BaseActivity {

    public static void actionStart(Context context, String forwardMsgId) {
        Intent intent = new Intent(context, ForwardMessageActivity.class);
        intent.putExtra("forward_msg_id", forwardMsgId);
        // No new task flag is added, so callers pass an activity context.
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_activity_pick_list);
        ((TextView) findViewById(R.id.title_tv)).setText("转发给");
        findViewById(R.id.back_tv).setOnClickListener(v -> finish());
        // Looked up once before the list is shown; the click handler reuses the result.
        EMMessage forward = findMessage(getIntent().getStringExtra("forward_msg_id"));
        // ids and names are filled in the same order, so one list position indexes both.
        List<String> ids = new ArrayList<>(EMClient.getInstance().chatManager().getAllConversations().keySet());
        List<String> names = new ArrayList<>();
        for (String id : ids) {
            EaseUser user = DemoHelper.getInstance().getUserInfo(id);
            // Falls back to the id when no nickname is stored.
            names.add(user == null ? id : user.getNickname());
        }
        findViewById(R.id.empty_tv).setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
        ListView list = findViewById(R.id.list_view);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // If the message was not found, a tap only closes the page.
            if (forward != null) {
                send(forward, ids.get(position));
                Toast.makeText(this, "已转发", Toast.LENGTH_SHORT).show();
            }
            finish();
        });
    }

    /**
     * Scans each conversation's getAllMessages list in turn and returns null when no message has
     * msgId.
     */
    private EMMessage findMessage(String msgId) {
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            for (EMMessage message : conversation.getAllMessages()) {
                if (message.getMsgId().equals(msgId)) return message;
            }
        }
        return null;
    }

    private void send(EMMessage forward, String to) {
        EMMessage message;
        // An image is re-sent from its local file path, not as the original.
        if (forward.getType() == EMMessage.Type.IMAGE) {
            message = EMMessage.createImageSendMessage(((EMImageMessageBody) forward.getBody()).getLocalUrl(), false, to);
        } else if (forward.getType() == EMMessage.Type.TXT) {
            // Text is re-sent with the same string.
            message = EMMessage.createTxtSendMessage(((EMTextMessageBody) forward.getBody()).getMessage(), to);
        } else {
            // Other message types are not sent.
            return;
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        // Posted after sending, so observers of message_change refresh.
        LiveDataBus.get().with("message_change").postValue(new EaseEvent("message_change", EaseEvent.TYPE.MESSAGE));
    }
}
