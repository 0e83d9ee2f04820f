// Stand-in for XPopup (com.lxj.xpopup): the options that XPopup.Builder gives a popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public boolean hasStatusBarShadow;
    /**
     * No popup here reads this; XPopup's bottom and drawer popups drag closed.
     */
    public boolean enableDrag = true;
    public boolean autoFocusEditText = true;
    public boolean autoOpenSoftInput;
    public boolean moveUpToKeyboard = true;
    public boolean isDestroyOnDismiss;
    public PopupPosition popupPosition;
    public PopupAnimation popupAnimation;
    public View atView;
    public int offsetX;
    public XPopupCallback xPopupCallback;
}
