// Stand-in for PanelSwitchHelper (com.effective.android.panel): a panel and the view that opens it.
package com.effective.android.panel.view.panel;

public interface IPanelView {
    int getBindingTriggerViewId();
}
