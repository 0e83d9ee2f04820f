/*
 * Lists the display names from the application-wide user map. Tapping a row only shows a toast
 * saying multi-party meetings are not supported, and the screen stays open until the user goes
 * back.
 */
package zxm.android.car.com.hyphenate.easeim.section.conference;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import zxm.android.car.R;
import zxm.android.car.com.hyphenate.easeim.section.base.BaseActivity;
import zxm.android.car.config.MyApplication;

/**
 * 多人会议邀请: 列出群 "group_id" 的成员; 没有音视频会议服务, 选择后只提示
 */
public class ConferenceInviteActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_activity_pick_list);
        ((TextView) findViewById(R.id.title_tv)).setText("邀请成员");
        findViewById(R.id.back_tv).setOnClickListener(v -> finish());
        // Copies the map's values in its iteration order. No usernames are kept, because the row
        // action does not need them.
        List<String> names = new ArrayList<>(MyApplication.Companion.getHxUseMap().values());
        findViewById(R.id.empty_tv).setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
        ListView list = findViewById(R.id.list_view);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) ->
                Toast.makeText(this, "暂不支持多人会议", Toast.LENGTH_SHORT).show());
    }
}
