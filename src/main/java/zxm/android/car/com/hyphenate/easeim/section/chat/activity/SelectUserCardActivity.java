/*
 * Lets the user pick a contact and sends that contact's card as a text message to the user named
 * by the "toUser" extra, then closes. Candidates come from the application-wide username-to-name
 * map. The click builds and sends the message, then posts a "message_change" event so observers
 * can refresh.
 */
package zxm.android.car.com.hyphenate.easeim.section.chat.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.EaseEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zxm.android.car.R;
import zxm.android.car.com.hyphenate.easeim.common.livedatas.LiveDataBus;
import zxm.android.car.com.hyphenate.easeim.section.base.BaseActivity;
import zxm.android.car.config.MyApplication;

/**
 * 选择一个联系人, 把他的名片发给 "toUser"
 */
public class SelectUserCardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_activity_pick_list);
        ((TextView) findViewById(R.id.title_tv)).setText("选择名片");
        findViewById(R.id.back_tv).setOnClickListener(v -> finish());
        String toUser = getIntent().getStringExtra("toUser");
        List<String> usernames = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, String> user : MyApplication.Companion.getHxUseMap().entrySet()) {
            // Leaves the recipient out of the list. If toUser is null, equals never matches and
            // every entry stays.
            if (user.getKey().equals(toUser)) continue;
            usernames.add(user.getKey());
            names.add(user.getValue());
        }
        findViewById(R.id.empty_tv).setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
        ListView list = findViewById(R.id.list_view);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // names and usernames were filled together, so position picks matching entries from both.
        list.setOnItemClickListener((parent, view, position, id) -> {
            EMMessage message = EMMessage.createTxtSendMessage("[个人名片] " + names.get(position), toUser);
            // The card travels in the attributes: "userCard" holds the chosen username and
            // "nickname" its display name. The text body is only the readable form, e.g. "[个人名片] "
            // followed by the name.
            message.setAttribute("userCard", usernames.get(position));
            message.setAttribute("nickname", names.get(position));
            EMClient.getInstance().chatManager().sendMessage(message);
            LiveDataBus.get().with("message_change").postValue(new EaseEvent("message_change", EaseEvent.TYPE.MESSAGE));
            finish();
        });
    }
}
