// Stand-in for EaseUI (io.hyphenate:ease-im-kit): the input row of a chat (text field, "+" for the
// extend menu, send button).
package com.hyphenate.easeui.modules.chat;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class EaseChatPrimaryMenu extends LinearLayout {
    private final EditText editText;

    EaseChatPrimaryMenu(Context context, EaseChatLayout chatLayout, EaseChatInputMenu inputMenu) {
        super(context);
        setOrientation(HORIZONTAL);
        editText = new EditText(context);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // This stub has no voice or emoji button. EaseUI's input row also switches to voice
        // recording and to the emoji panel.
        Button more = new Button(context);
        more.setText("+");
        more.setOnClickListener(v -> inputMenu.toggleExtendContainer());
        addView(more, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String content = editText.getText().toString();
            if (content.trim().isEmpty()) return;
            editText.setText("");
            chatLayout.sendTextMessage(content, false);
        });
        addView(send, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                chatLayout.host.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }
}
