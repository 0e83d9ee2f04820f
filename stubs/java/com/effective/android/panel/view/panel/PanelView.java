// Stand-in for PanelView of PanelSwitchHelper (com.effective.android.panel): one panel (emoji,
// more actions) in a PanelContainer. So far only what the app's layouts need.
package com.effective.android.panel.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PanelView extends FrameLayout {
    public PanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
