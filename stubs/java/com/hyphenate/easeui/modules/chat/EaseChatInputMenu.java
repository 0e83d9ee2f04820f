// Stand-in for EaseUI (io.hyphenate:ease-im-kit): the input area of a chat: the input row, the
// extend menu below it (hidden until "+" is tapped) and the emoji menu.
package com.hyphenate.easeui.modules.chat;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

public class EaseChatInputMenu extends LinearLayout {
    private final EaseChatPrimaryMenu primaryMenu;
    private final EaseChatExtendMenu chatExtendMenu;
    private final EaseEmojiconMenu emojiconMenu = new EaseEmojiconMenu();

    EaseChatInputMenu(Context context, EaseChatLayout chatLayout) {
        super(context);
        setOrientation(VERTICAL);
        primaryMenu = new EaseChatPrimaryMenu(context, chatLayout, this);
        addView(primaryMenu, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        chatExtendMenu = new EaseChatExtendMenu(context, chatLayout);
        chatExtendMenu.setVisibility(GONE);
        addView(chatExtendMenu, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public EaseChatPrimaryMenu getPrimaryMenu() {
        return primaryMenu;
    }

    public EaseChatExtendMenu getChatExtendMenu() {
        return chatExtendMenu;
    }

    public EaseEmojiconMenu getEmojiconMenu() {
        return emojiconMenu;
    }

    public void hideExtendContainer() {
        chatExtendMenu.setVisibility(GONE);
    }

    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(primaryMenu.getEditText().getWindowToken(), 0);
    }

    void toggleExtendContainer() {
        chatExtendMenu.setVisibility(chatExtendMenu.getVisibility() == View.VISIBLE ? GONE : VISIBLE);
    }
}
