// Stand-in for EaseUI (io.hyphenate:ease-im-kit): emoji codes in text as icons. The stand-in has no
// emoji icons registered, so the text comes back as it is.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class EaseSmileUtils {
    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text);
    }
}
