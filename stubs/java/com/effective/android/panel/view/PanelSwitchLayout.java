// Stand-in for PanelSwitchLayout of PanelSwitchHelper (com.effective.android.panel): holds the
// content container above the panel container. So far only what the app's layouts need.
package com.effective.android.panel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PanelSwitchLayout extends LinearLayout {
    public PanelSwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
