// Stand-in for PanelSwitchHelper (com.effective.android.panel): a trigger view or the input was
// tapped, before the switch happens.
package com.effective.android.panel.interfaces.listener;

import android.view.View;

public interface OnViewClickListener {
    void onClickBefore(View view);
}
