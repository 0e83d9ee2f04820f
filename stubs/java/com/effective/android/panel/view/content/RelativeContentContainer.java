// Stand-in for RelativeContentContainer of PanelSwitchHelper (com.effective.android.panel): the
// content part (message list, input bar) of a PanelSwitchLayout. So far only what the app's
// layouts need.
package com.effective.android.panel.view.content;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RelativeContentContainer extends RelativeLayout {
    public RelativeContentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
