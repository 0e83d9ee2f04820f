// Stand-in for XPopup (com.lxj.xpopup): a full-height drawer at the side named by popupPosition
// (Right: right edge, otherwise left).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;

public class DrawerPopupView extends BasePopupView {
    public DrawerPopupView(Context context) {
        super(context);
    }

    private boolean right() {
        return popupInfo.popupPosition == PopupPosition.Right;
    }

    @Override
    protected LayoutParams contentLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, right() ? Gravity.END : Gravity.START);
    }

    @Override
    protected void prepareEnter(View content) {
        content.setTranslationX(right() ? content.getWidth() : -content.getWidth());
    }
}
