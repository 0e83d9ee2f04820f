/*
 * A RadioButton whose compound drawables are all forced to one square size, read from the
 * drawableSize attribute.
 */
package zxm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.zxm.myandroidutil.R;

/**
 * 可在布局中用 app:drawableSize 指定 drawableLeft/Top/Right/Bottom 大小的单选按钮
 */
public class CustomDrawableSizeRadioButton extends AppCompatRadioButton {

    public CustomDrawableSizeRadioButton(Context context) {
        this(context, null);
    }

    public CustomDrawableSizeRadioButton(Context context, AttributeSet attrs) {
        // Passing radioButtonStyle keeps the platform radio-button look when the view is built
        // from XML.
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public CustomDrawableSizeRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomDrawableSizeRadioButton);
        int size = a.getDimensionPixelSize(R.styleable.CustomDrawableSizeRadioButton_drawableSize, 0);
        a.recycle();
        // A size of 0, the default when the attribute is absent, leaves the drawables at their own
        // bounds.
        if (size > 0) {
            Drawable[] drawables = getCompoundDrawables();
            for (Drawable d : drawables) {
                if (d != null) d.setBounds(0, 0, size, size);
            }
            // setCompoundDrawables keeps the bounds just set, so a size of 24px draws each icon at
            // 24x24 even if its image is not square.
            setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
    }
}
