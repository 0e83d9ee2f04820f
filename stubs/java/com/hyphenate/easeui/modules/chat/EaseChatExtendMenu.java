// Stand-in for EaseUI (io.hyphenate:ease-im-kit): the extend menu of a chat (a row of items with
// icon and name), opened with the "+" button.
package com.hyphenate.easeui.modules.chat;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.modules.chat.interfaces.EaseChatExtendMenuItemClickListener;

public class EaseChatExtendMenu extends LinearLayout {
    private final EaseChatLayout chatLayout;

    EaseChatExtendMenu(Context context, EaseChatLayout chatLayout) {
        super(context);
        this.chatLayout = chatLayout;
        setOrientation(HORIZONTAL);
    }

    public void clear() {
        removeAllViews();
    }

    /** A tap goes to the item's listener, or to the chat fragment when there is none. */
    public void registerMenuItem(int nameRes, int drawableRes, int itemId, EaseChatExtendMenuItemClickListener listener) {
        TextView item = new TextView(getContext());
        item.setId(itemId);
        item.setText(nameRes);
        item.setGravity(Gravity.CENTER);
        item.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        item.setPadding(pad, pad, pad, pad);
        item.setOnClickListener(v -> {
            if (listener != null) listener.onChatExtendMenuItemClick(itemId, v);
            else chatLayout.host.onChatExtendMenuItemClick(v, itemId);
        });
        addView(item, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
