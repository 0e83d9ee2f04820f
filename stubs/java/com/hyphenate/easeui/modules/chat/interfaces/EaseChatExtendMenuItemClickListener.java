// Stand-in for EaseUI (io.hyphenate:ease-im-kit): a tap on an item of the chat's extend menu.
package com.hyphenate.easeui.modules.chat.interfaces;

import android.view.View;

public interface EaseChatExtendMenuItemClickListener {
    void onChatExtendMenuItemClick(int itemId, View view);
}
