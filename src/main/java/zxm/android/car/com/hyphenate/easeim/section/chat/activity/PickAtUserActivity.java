/*
 * Shows every chat user from the application-wide username-to-name map as a list and returns the
 * username of the tapped row as the extra "username". Callers start it through
 * actionStartForResult, so the result comes back to the fragment's onActivityResult under their
 * request code. The back button finishes without setting a result.
 */
package zxm.android.car.com.hyphenate.easeim.section.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zxm.android.car.R;
import zxm.android.car.com.hyphenate.easeim.section.base.BaseActivity;
import zxm.android.car.config.MyApplication;

/**
 * 群聊输入'@'时选择要@的人, 返回其环信用户名 "username"
 */
public class PickAtUserActivity extends BaseActivity {

    public static void actionStartForResult(Fragment fragment, String groupId, int requestCode) {
        Intent intent = new Intent(fragment.requireContext(), PickAtUserActivity.class);
        intent.putExtra("groupId", groupId);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_activity_pick_list);
        ((TextView) findViewById(R.id.title_tv)).setText("选择提醒的人");
        findViewById(R.id.back_tv).setOnClickListener(v -> finish());
        // Both lists are filled in the same loop, so index i of names (shown) and of usernames
        // (returned) refer to the same map entry. The click handler relies on this.
        List<String> usernames = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, String> user : MyApplication.Companion.getHxUseMap().entrySet()) {
            usernames.add(user.getKey());
            names.add(user.getValue());
        }
        // An empty map shows the empty hint above a list with no rows.
        findViewById(R.id.empty_tv).setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
        ListView list = findViewById(R.id.list_view);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // position indexes names, the adapter's data, and maps straight into usernames.
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("username", usernames.get(position)));
            finish();
        });
    }
}
