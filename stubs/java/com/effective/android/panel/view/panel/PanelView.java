// Stand-in for PanelSwitchHelper (com.effective.android.panel): one panel. The XML attributes
// panel_layout (inflated into it) and panel_trigger (the view id that opens it) are read by name.
package com.effective.android.panel.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public class PanelView extends FrameLayout implements IPanelView {
    private int triggerViewId;

    public PanelView(Context context) {
        super(context);
    }

    public PanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int layout = 0;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("panel_layout".equals(name)) layout = attrs.getAttributeResourceValue(i, 0);
                if ("panel_trigger".equals(name)) triggerViewId = attrs.getAttributeResourceValue(i, 0);
            }
        }
        if (layout != 0) LayoutInflater.from(context).inflate(layout, this, true);
    }

    @Override
    public int getBindingTriggerViewId() {
        return triggerViewId;
    }
}
