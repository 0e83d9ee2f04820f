// Stand-in for PanelSwitchHelper (com.effective.android.panel): how far a content view would
// scroll when a panel opens. In this stand-in the content area shrinks instead, so it is kept only.
package com.effective.android.panel.interfaces;

public interface ContentScrollMeasurer {
    int getScrollDistance(int defaultDistance);

    int getScrollViewId();
}
