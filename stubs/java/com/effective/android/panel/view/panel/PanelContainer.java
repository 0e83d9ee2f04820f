// Stand-in for PanelContainer of PanelSwitchHelper (com.effective.android.panel): the part of a
// PanelSwitchLayout that holds the panels. So far only what the app's layouts need.
package com.effective.android.panel.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PanelContainer extends FrameLayout {
    public PanelContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
