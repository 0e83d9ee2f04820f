// Stand-in for EaseUI (io.hyphenate:ease-im-kit): a message's one-line digest.
package com.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

public class EaseCommonUtils {
    public static String getMessageDigest(EMMessage message, Context context) {
        switch (message.getType()) {
            case TXT:
                return ((EMTextMessageBody) message.getBody()).getMessage();
            case IMAGE:
                return "[图片]";
            case VIDEO:
                return "[视频]";
            // Other types give an empty digest here. EaseUI labels voice, file and location
            // messages.
            default:
                return "";
        }
    }
}
