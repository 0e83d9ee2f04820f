/*
 * Binds chat messages from a search result into list rows, showing the sender, the time, a
 * failed-send marker and a message digest with the search keyword highlighted. getViewHolder
 * inflates the same row layout for every view type. MessageViewHolder caches its views in initView
 * and fills them in setData. The keyword is adapter state that each row's deferred text task reads
 * when it runs, not when it is bound, so the keyword current at that moment is the one
 * highlighted.
 */
package zxm.android.car.com.hyphenate.easeim.section.search.adapter;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.adapter.EaseBaseRecyclerViewAdapter;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseDateUtils;
import com.hyphenate.easeui.utils.EaseEditTextUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.EaseImageView;

import java.util.Date;

import zxm.android.car.R;

/**
 * 搜索消息列表
 */
public class SearchMessageAdapter extends EaseBaseRecyclerViewAdapter<EMMessage> {

    /**
     * Search term used to shorten and highlight each digest; it stays null until setKeyword is
     * called.
     */
    private String keyword;

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.demo_item_row_chat_history, parent, false);
        return new MessageViewHolder(view);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * A non-static inner class, so it can read the adapter's mContext and keyword.
     */
    private class MessageViewHolder extends ViewHolder<EMMessage> {
        private EaseImageView avatar;
        private TextView name;
        private TextView time;
        private ImageView msg_state;
        private TextView mentioned;
        private TextView message;


        public MessageViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView(View itemView) {
            avatar = findViewById(R.id.avatar);
            name = findViewById(R.id.name);
            time = findViewById(R.id.time);
            msg_state = findViewById(R.id.msg_state);
            mentioned = findViewById(R.id.mentioned);
            message = findViewById(R.id.message);
        }

        @Override
        public void setData(EMMessage item, int position) {
            EMMessage msg = item;
            EMMessage.ChatType type = msg.getChatType();
            // getMsgTime is epoch milliseconds, wrapped in a Date for EaseDateUtils to format.
            time.setText(EaseDateUtils.getTimestampString(mContext, new Date(msg.getMsgTime())));
            // Every branch ends up showing getFrom, whether the chat is a group, a chat room, a
            // sent message or a received one.
            if(type == EMMessage.ChatType.GroupChat || type == EMMessage.ChatType.ChatRoom) {
                name.setText(msg.getFrom());
            } else {
                if(msg.direct() == EMMessage.Direct.SEND) {
                    name.setText(msg.getFrom());
                } else {
                    name.setText(msg.getFrom());
                }
            }
            // The marker shows only for outgoing messages with status FAIL. It is set to GONE
            // otherwise because a recycled holder may still be VISIBLE from an earlier row.
            if(msg.direct() == EMMessage.Direct.SEND && msg.status() == EMMessage.Status.FAIL) {
                msg_state.setVisibility(View.VISIBLE);
            }else {
                msg_state.setVisibility(View.GONE);
            }
            String digest = EaseCommonUtils.getMessageDigest(msg, mContext);
            // toString keeps only the characters of the smiley-processed text and drops any
            // styling, so plain text goes on to matching.
            digest = EaseSmileUtils.getSmiledText(mContext, digest).toString();
            // The lambda needs an effectively final variable, and digest was reassigned above.
            String finalDigest = digest;
            // Posting defers the work until after the pending layout, so getWidth reports a
            // measured width instead of 0 on a freshly bound row.
            message.post(() -> {
                String ellipsizeString = EaseEditTextUtils.ellipsizeString(message, finalDigest, keyword, message.getWidth());
                SpannableStringBuilder spannableStringBuilder = EaseEditTextUtils.highLightKeyword(mContext, ellipsizeString, keyword);
                // When highlighting returns null, the full digest is shown without shortening.
                if(spannableStringBuilder != null) {
                    message.setText(spannableStringBuilder);
                } else {
                    message.setText(finalDigest);
                }
            });
        }
    }
}
