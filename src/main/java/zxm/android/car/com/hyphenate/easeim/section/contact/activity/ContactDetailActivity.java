/*
 * Shows one contact's nickname and username from the extras that actionStart puts in, and its chat
 * button opens ChatActivity with that contact. The EaseUser is flattened into string extras, so
 * this screen never holds the object itself.
 */
package zxm.android.car.com.hyphenate.easeim.section.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.hyphenate.easeui.domain.EaseUser;

import zxm.android.car.R;
import zxm.android.car.com.hyphenate.easeim.section.base.BaseActivity;
import zxm.android.car.com.hyphenate.easeim.section.chat.activity.ChatActivity;

/**
 * 联系人资料: 昵称和账号, 可以发消息
 */
public class ContactDetailActivity extends BaseActivity {

    public static void actionStart(Context context, EaseUser user) {
        Intent intent = new Intent(context, ContactDetailActivity.class);
        intent.putExtra("username", user.getUsername());
        intent.putExtra("nickname", user.getNickname());
        intent.putExtra("contact", user.getContact());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_activity_user_detail);
        String username = getIntent().getStringExtra("username");
        String nickname = getIntent().getStringExtra("nickname");
        ((TextView) findViewById(R.id.title_tv)).setText("详细资料");
        findViewById(R.id.back_tv).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.nickname_tv)).setText(nickname);
        ((TextView) findViewById(R.id.username_tv)).setText(username);
        // Passes the nickname on to the chat screen, then finishes so that going back from the
        // chat skips this page.
        findViewById(R.id.chat_btn).setOnClickListener(v -> {
            ChatActivity.actionStart(this, username, 1, nickname);
            finish();
        });
    }
}
