/*
 * Keeps its rows in a vertical LinearLayoutManager, which the constructors install. setupDivider
 * can add a thin rectangle between rows in one of two colours, chosen by a flag.
 */
package zxm.android.car.company.cardispatch.popu;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.util.XPopupUtils;

import zxm.android.car.R;

/**
 * 竖向列表
 */

public class VerticalRecyclerView extends RecyclerView {
    public VerticalRecyclerView(Context context) {

        // The two shorter constructors chain down to the three-argument one, so the layout manager
        // is installed whichever constructor is used.
        this(context, null);
    }

    public VerticalRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutManager(new LinearLayoutManager(getContext()));

    }

    /**
     * Each call adds one more decoration, so calling it twice draws two dividers. A true flag
     * picks material_blue_grey_800 and false picks _xpopup_list_divider. A null Boolean throws
     * NullPointerException when it is unboxed.
     */
    public void setupDivider(Boolean hl) {
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        GradientDrawable dividerDrawable = new GradientDrawable();
        dividerDrawable.setShape(GradientDrawable.RECTANGLE);
        dividerDrawable.setColor(getResources().getColor(hl ?
                R.color.material_blue_grey_800 :
                R.color._xpopup_list_divider));
        // The thickness is 0.4 dp converted to pixels. For a vertical divider the decoration draws
        // with the drawable's height across the row, so the 10 px width does not set the line
        // length.
        dividerDrawable.setSize(10, XPopupUtils.dp2px(getContext(), .4f));
        divider.setDrawable(dividerDrawable);
        addItemDecoration(divider);
    }
}
