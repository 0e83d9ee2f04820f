/*
 * Shows the signed-in user's own profile on the layout shared with contact details. The nickname
 * comes from the extra "nickName" and the username from DemoHelper. The layout's chat button is
 * hidden.
 */
package zxm.android.car.com.hyphenate.easeim.section.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import zxm.android.car.R;
import zxm.android.car.com.hyphenate.easeim.DemoHelper;
import zxm.android.car.com.hyphenate.easeim.section.base.BaseActivity;

/**
 * 自己的资料: 昵称和环信账号
 */
public class UserDetailActivity extends BaseActivity {

    public static void actionStart(Context context, String nickName, String url) {
        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.putExtra("nickName", nickName);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_activity_user_detail);
        String username = DemoHelper.getInstance().getCurrentUser();
        String nickName = getIntent().getStringExtra("nickName");
        ((TextView) findViewById(R.id.title_tv)).setText("我的资料");
        findViewById(R.id.back_tv).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.nickname_tv)).setText(TextUtils.isEmpty(nickName) ? username : nickName);
        ((TextView) findViewById(R.id.username_tv)).setText(username);
        findViewById(R.id.chat_btn).setVisibility(View.GONE);
    }
}
