/*
 * Shows a row of six boxes for a fixed-length code, while the real typing goes to an invisible
 * EditText stacked on top of them. Each text change copies one character into each box. When the
 * text reaches six characters, it is passed to every registered listener in the order they were
 * added. setDefaultContent fills the boxes and disables input, for display only.
 */
package zxm.android.car.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 验证码/邀请码输入框: 一排格子, 每格显示一个字符, 输入满后回调
 */
public class VerifyEditText extends FrameLayout {
    /**
     * The number of boxes and also the input length limit.
     */
    private static final int COUNT = 6;
    private final List<TextView> mBoxes = new ArrayList<>();
    private final EditText mEditText;
    private final List<InputCompleteListener> mListeners = new ArrayList<>();

    public VerifyEditText(Context context) {
        this(context, null);
    }

    public VerifyEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < COUNT; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.parseColor("#333333"));
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            GradientDrawable bg = new GradientDrawable();
            // The stroke is one density unit truncated to whole pixels, e.g. 2 px at density 2.75.
            bg.setStroke((int) density, Color.parseColor("#CCCCCC"));
            bg.setCornerRadius(4 * density);
            box.setBackground(bg);
            // Zero width with weight 1 splits the row equally among the six boxes; each box is
            // 44dp tall with 4dp on each side.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (44 * density), 1);
            lp.setMargins((int) (4 * density), 0, (int) (4 * density), 0);
            row.addView(box, lp);
            mBoxes.add(box);
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mEditText = new EditText(context);
        mEditText.setBackground(null);
        // Transparent text, no cursor and no background leave only the boxes visible, while the
        // EditText still takes focus and keyboard input.
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setCursorVisible(false);
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // Longer input is cut to six characters, so afterTextChanged never sees more than COUNT.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showContent(s.toString());
                // Fires on each change that leaves exactly six characters, so deleting and
                // retyping the last character calls the listeners again.
                if (s.length() == COUNT) {
                    for (InputCompleteListener l : mListeners) l.complete(s.toString());
                }
            }
        });
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public EditText getmEditText() {
        return mEditText;
    }

    public void addInputCompleteListener(InputCompleteListener listener) {
        mListeners.add(listener);
    }

    /**
     * 只显示内容, 不能再输入
     */
    public void setDefaultContent(String content) {
        // setText runs the watcher, so a six-character value also reaches the listeners here.
        mEditText.setText(content);
        mEditText.setEnabled(false);
        showContent(content == null ? "" : content);
    }

    private void showContent(String text) {
        for (int i = 0; i < mBoxes.size(); i++) {
            // Boxes past the end of the text are emptied: "12" fills two boxes and blanks the
            // other four.
            mBoxes.get(i).setText(i < text.length() ? String.valueOf(text.charAt(i)) : "");
        }
    }

    public interface InputCompleteListener {
        void complete(String content);
    }
}
