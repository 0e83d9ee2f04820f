// Stand-in for PanelSwitchHelper (com.effective.android.panel): the input's focus changed.
package com.effective.android.panel.interfaces.listener;

import android.view.View;

public interface OnEditFocusChangeListener {
    void onFocusChange(View view, boolean hasFocus);
}
