// Stand-in for XPopup (com.lxj.xpopup): a full-width popup dropping from under the anchor view
// (XPopup.Builder.atView); the shadow covers only the screen below the anchor.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;

public class PartShadowPopupView extends BasePopupView {
    private final View shadow;

    public PartShadowPopupView(Context context) {
        super(context);
        shadow = new View(context);
        addView(shadow, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected LayoutParams contentLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
    }

    @Override
    protected void placeContent() {
        setBackgroundColor(Color.TRANSPARENT);
        // Always opens below the anchor here; XPopup's PartShadowPopupView can also open above it,
        // as PopupPosition.Top asks.
        placeBelowAnchor(contentContainer, false);
        LayoutParams lp = (LayoutParams) shadow.getLayoutParams();
        lp.topMargin = ((LayoutParams) contentContainer.getLayoutParams()).topMargin;
        shadow.setLayoutParams(lp);
        shadow.setBackgroundColor(popupInfo.hasShadowBg ? 0x7F000000 : Color.TRANSPARENT);
    }

    @Override
    protected void prepareEnter(View content) {
        content.setTranslationY(-content.getHeight());
    }
}
