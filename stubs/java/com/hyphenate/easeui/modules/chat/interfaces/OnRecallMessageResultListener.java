// Stand-in for EaseUI (io.hyphenate:ease-im-kit): result of recalling a message.
package com.hyphenate.easeui.modules.chat.interfaces;

import com.hyphenate.chat.EMMessage;

public interface OnRecallMessageResultListener {
    void recallSuccess(EMMessage message);

    void recallFail(int code, String errorMsg);
}
