/*
 * Chat page for one conversation. actionStart packs the id, chat type and nickname into the
 * intent. onCreate caches the nickname and sets the title. On first creation only, it adds a
 * ChatFragment that receives the same extras.
 */
package zxm.android.car.com.hyphenate.easeim.section.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;


import zxm.android.car.R;
import zxm.android.car.com.hyphenate.easeim.common.db.DemoDbHelper;
import zxm.android.car.com.hyphenate.easeim.section.base.BaseActivity;
import zxm.android.car.com.hyphenate.easeim.section.chat.fragment.ChatFragment;

/**
 * 聊天页面：标题为对方昵称，下面是聊天 Fragment
 */
public class ChatActivity extends BaseActivity {

    /**
     * @param conversationId 对方的环信用户名（群聊为群 id）
     * @param chatType       1 单聊，2 群聊，3 聊天室
     */
    public static void actionStart(Context context, String conversationId, int chatType, String nickname) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("conversationId", conversationId);
        intent.putExtra("chatType", chatType);
        intent.putExtra("nickname", nickname);
        // Starting an activity from a non-activity context requires the new task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_activity_chat);
        String conversationId = getIntent().getStringExtra("conversationId");
        String nickname = getIntent().getStringExtra("nickname");
        // Storing the nickname lets conversation lists show it later. It is skipped when empty or
        // equal to the id, because the id is already the fallback.
        if (!TextUtils.isEmpty(nickname) && !nickname.equals(conversationId)) {
            DemoDbHelper.getInstance(this).saveUser(conversationId, nickname);
        }
        ((TextView) findViewById(R.id.title_tv)).setText(TextUtils.isEmpty(nickname) ? conversationId : nickname);
        findViewById(R.id.back_tv).setOnClickListener(v -> finish());
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            ChatFragment fragment = new ChatFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment, fragment).commit();
        }
    }
}
