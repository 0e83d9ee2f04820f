// Stand-in for XPopup (com.lxj.xpopup): the base popup. It fills a translucent full-screen Dialog;
// the app's layout (getImplLayoutId) is inflated once into a content container placed by the
// popup kind, so findViewById works on the popup. Taps on the shadow and the back key dismiss.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class BasePopupView extends FrameLayout {
    static final int SHADOW_COLOR = 0x7F000000;

    /** Options from XPopup.Builder.asCustom. */
    public PopupInfo popupInfo = new PopupInfo();
    protected final FrameLayout contentContainer;
    private Dialog dialog;
    private boolean created;
    private boolean showing;
    private int keyboardHeight;

    public BasePopupView(Context context) {
        super(context);
        contentContainer = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                super.onMeasure(limit(widthSpec, getMaxWidth()), limit(heightSpec, getMaxHeight()));
            }
        };
        contentContainer.setClickable(true);
        addView(contentContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> {
            if (popupInfo.dismissOnTouchOutside) dismiss();
        });
    }

    private static int limit(int spec, int max) {
        if (max <= 0) return spec;
        int mode = MeasureSpec.getMode(spec);
        int size = mode == MeasureSpec.UNSPECIFIED ? max : Math.min(MeasureSpec.getSize(spec), max);
        return MeasureSpec.makeMeasureSpec(size, mode == MeasureSpec.UNSPECIFIED ? MeasureSpec.AT_MOST : mode);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** The whole popup's layout, for a popup that extends BasePopupView itself. */
    protected int getPopupLayoutId() {
        return 0;
    }

    /** 0: no limit. */
    protected int getMaxWidth() {
        return 0;
    }

    /** 0: no limit. */
    protected int getMaxHeight() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /** Where the content sits in the full-screen popup. */
    protected LayoutParams contentLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    /** Runs once the popup is laid out in its window (attached kinds move the content here). */
    protected void placeContent() {
    }

    /** Sets the content's start state for its entry animation; it then animates to rest. */
    protected void prepareEnter(View content) {
        content.setAlpha(0f);
    }

    public boolean isShow() {
        return showing;
    }

    public BasePopupView show() {
        if (showing) return this;
        Context context = getContext();
        if (context instanceof Activity && ((Activity) context).isFinishing()) return this;
        XPopupCallback callback = popupInfo.xPopupCallback;
        if (!created) {
            created = true;
            int layoutId = getImplLayoutId();
            if (layoutId == 0) layoutId = getPopupLayoutId();
            if (layoutId != 0) LayoutInflater.from(context).inflate(layoutId, contentContainer, true);
            onCreate();
            if (callback != null) callback.onCreated(this);
        }
        if (callback != null) callback.beforeShow(this);
        contentContainer.setLayoutParams(contentLayoutParams());
        setBackgroundColor(popupInfo.hasShadowBg ? SHADOW_COLOR : Color.TRANSPARENT);
        if (dialog == null) {
            if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
            dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {
                @Override
                public void onBackPressed() {
                    XPopupCallback cb = popupInfo.xPopupCallback;
                    if (cb != null && cb.onBackPressed(BasePopupView.this)) return;
                    if (popupInfo.dismissOnBackPressed) dismiss();
                }
            };
            dialog.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.setOnDismissListener(d -> {
                if (!((Dialog) d).isShowing()) dismiss();
            });
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The window is resized for the keyboard; XPopup moves the popup up itself, so
            // positions near the keyboard can differ.
            window.setSoftInputMode(popupInfo.moveUpToKeyboard
                    ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        showing = true;
        contentContainer.setVisibility(INVISIBLE);
        dialog.show();
        post(() -> {
            if (!showing) return;
            placeContent();
            contentContainer.setVisibility(VISIBLE);
            if (popupInfo.popupAnimation != PopupAnimation.NoAnimation) {
                if (popupInfo.popupAnimation == PopupAnimation.TranslateFromTop) {
                    contentContainer.setTranslationY(-contentContainer.getBottom());
                } else {
                    prepareEnter(contentContainer);
                }
                contentContainer.animate().alpha(1f).translationX(0f).translationY(0f).setDuration(250).start();
            }
            if (popupInfo.autoFocusEditText || popupInfo.autoOpenSoftInput) {
                EditText editText = firstEditText(contentContainer);
                if (editText != null) {
                    editText.requestFocus();
                    imm().showSoftInput(editText, 0);
                }
            }
        });
        onShow();
        if (callback != null) callback.onShow(this);
        return this;
    }

    public void dismiss() {
        if (!showing) return;
        XPopupCallback callback = popupInfo.xPopupCallback;
        if (callback != null) callback.beforeDismiss(this);
        showing = false;
        imm().hideSoftInputFromWindow(getWindowToken(), 0);
        // Unlike XPopup, no exit animation plays: the content is reset and the dialog closes at
        // once. The dismiss callbacks therefore run right away, not after an animation.
        contentContainer.animate().cancel();
        contentContainer.setAlpha(1f);
        contentContainer.setTranslationX(0f);
        contentContainer.setTranslationY(0f);
        if (dialog != null) dialog.dismiss();
        onDismiss();
        if (callback != null) callback.onDismiss(this);
        if (popupInfo.isDestroyOnDismiss) {
            contentContainer.removeAllViews();
            created = false;
            if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
            dialog = null;
        }
    }

    private InputMethodManager imm() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Places the content just below the anchor view, the anchor given in popupInfo.atView. */
    protected void placeBelowAnchor(View content, boolean alignToAnchor) {
        View anchor = popupInfo.atView;
        if (anchor == null) return;
        int[] a = new int[2];
        int[] own = new int[2];
        anchor.getLocationOnScreen(a);
        getLocationOnScreen(own);
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.topMargin = a[1] + anchor.getHeight() - own[1];
        if (alignToAnchor) lp.leftMargin = Math.max(0, a[0] - own[0] + popupInfo.offsetX);
        content.setLayoutParams(lp);
    }

    private final ViewTreeObserver.OnGlobalLayoutListener keyboardWatcher = () -> {
        if (!showing) return;
        View root = getRootView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int height = root.getHeight() - visible.bottom;
        if (height < root.getHeight() / 5) height = 0;
        if (height != keyboardHeight) {
            keyboardHeight = height;
            XPopupCallback callback = popupInfo.xPopupCallback;
            if (callback != null) callback.onKeyBoardStateChanged(this, height);
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(keyboardWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(keyboardWatcher);
        super.onDetachedFromWindow();
    }
}
