// Stand-in for EaseUI (io.hyphenate:ease-im-kit): shows a search keyword inside a one-line text.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class EaseEditTextUtils {

    /**
     * When the text is wider than the view and the keyword would fall outside it, the text is cut
     * from the front ("...") so that the keyword shows.
     */
    public static String ellipsizeString(TextView textView, String content, String keyword, int width) {
        if (content == null || keyword == null || keyword.isEmpty() || width <= 0) return content;
        int index = content.indexOf(keyword);
        if (index < 0) return content;
        float end = textView.getPaint().measureText(content, 0, index + keyword.length());
        if (end <= width) return content;
        int start = index;
        while (start > 0 && textView.getPaint().measureText("..." + content.substring(start - 1, index + keyword.length())) <= width) {
            start--;
        }
        return "..." + content.substring(start);
    }

    /** The keyword's occurrences coloured; null when there is no keyword or it does not occur. */
    public static SpannableStringBuilder highLightKeyword(Context context, String content, String keyword) {
        if (content == null || keyword == null || keyword.isEmpty() || !content.contains(keyword)) return null;
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        for (int i = content.indexOf(keyword); i >= 0; i = content.indexOf(keyword, i + keyword.length())) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8247")), i, i + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
