// Stand-in for TitleBar (com.hjq:titlebar): a bar with a left view, a centred title and a right
// view. In layouts it reads app:title, app:leftTitle, app:rightTitle, app:leftIcon, app:rightIcon.
package com.hjq.bar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout {
    private static final String NS_APP = "http://schemas.android.com/apk/res-auto";

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private OnTitleBarListener mListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = dp(15);
        setMinimumHeight(dp(48));
        mLeftView = newView(Gravity.START | Gravity.CENTER_VERTICAL, 14, padding);
        mTitleView = newView(Gravity.CENTER, 17, 0);
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleView.setSingleLine(true);
        mRightView = newView(Gravity.END | Gravity.CENTER_VERTICAL, 14, padding);
        mLeftView.setCompoundDrawablePadding(dp(5));
        mRightView.setCompoundDrawablePadding(dp(5));
        mLeftView.setOnClickListener(v -> { if (mListener != null) mListener.onLeftClick(v); });
        mTitleView.setOnClickListener(v -> { if (mListener != null) mListener.onTitleClick(v); });
        mRightView.setOnClickListener(v -> { if (mListener != null) mListener.onRightClick(v); });
        // Attributes are read straight from the layout tag, so values given only through a style
        // or theme are not picked up, whereas the TitleBar library reads its attributes through
        // obtainStyledAttributes, which also takes them from styles.
        if (attrs != null) {
            mTitleView.setText(text(attrs, "title"));
            mLeftView.setText(text(attrs, "leftTitle"));
            mRightView.setText(text(attrs, "rightTitle"));
            int leftIcon = attrs.getAttributeResourceValue(NS_APP, "leftIcon", 0);
            if (leftIcon != 0) mLeftView.setCompoundDrawablesWithIntrinsicBounds(leftIcon, 0, 0, 0);
            int rightIcon = attrs.getAttributeResourceValue(NS_APP, "rightIcon", 0);
            if (rightIcon != 0) mRightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightIcon, 0);
        }
    }

    private TextView newView(int gravity, int textSizeSp, int padding) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextColor(Color.parseColor("#222222"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        view.setPadding(padding, 0, padding, 0);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    private CharSequence text(AttributeSet attrs, String name) {
        int id = attrs.getAttributeResourceValue(NS_APP, name, 0);
        if (id != 0) return getContext().getText(id);
        String value = attrs.getAttributeValue(NS_APP, name);
        return value != null ? value : "";
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public OnTitleBarListener getOnTitleBarListener() {
        return mListener;
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
    }

    public CharSequence getTitle() {
        return mTitleView.getText();
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setTitle(int id) {
        setTitle(getResources().getText(id));
    }

    public CharSequence getRightTitle() {
        return mRightView.getText();
    }

    public void setRightTitle(CharSequence title) {
        mRightView.setText(title);
    }

    /** null removes the icon. */
    public void setRightIcon(Drawable drawable) {
        mRightView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    public void setRightIcon(int id) {
        setRightIcon(getResources().getDrawable(id, getContext().getTheme()));
    }

    public TextView getLeftView() {
        return mLeftView;
    }

    public TextView getRightView() {
        return mRightView;
    }
}
