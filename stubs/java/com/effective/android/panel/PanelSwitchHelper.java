// Stand-in for PanelSwitchHelper (com.effective.android.panel): switches the area under the chat
// content between nothing, the soft keyboard and one PanelView. A panel's trigger view toggles it,
// tapping the input brings the keyboard, back closes whatever is open.
package com.effective.android.panel;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.effective.android.panel.interfaces.ContentScrollMeasurer;
import com.effective.android.panel.interfaces.listener.OnEditFocusChangeListener;
import com.effective.android.panel.interfaces.listener.OnKeyboardStateListener;
import com.effective.android.panel.interfaces.listener.OnPanelChangeListener;
import com.effective.android.panel.interfaces.listener.OnViewClickListener;
import com.effective.android.panel.view.PanelSwitchLayout;
import com.effective.android.panel.view.content.RelativeContentContainer;
import com.effective.android.panel.view.panel.PanelContainer;
import com.effective.android.panel.view.panel.PanelView;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub wires itself up in its constructor by searching the activity's decor view for the
 * first PanelSwitchLayout, PanelContainer, content container and EditText, so build() has an
 * effect only once that layout is in the window.
 */
public class PanelSwitchHelper {
    private final Builder builder;
    private final Activity activity;
    private ViewGroup panelContainer;
    private EditText input;
    private final List<PanelView> panels = new ArrayList<>();
    private PanelView current;
    private boolean keyboardShown;
    private int keyboardHeight;

    private PanelSwitchHelper(Builder builder) {
        this.builder = builder;
        this.activity = builder.activity;
        View root = activity.getWindow().getDecorView();
        ViewGroup switchLayout = find(root, PanelSwitchLayout.class);
        // Without a PanelSwitchLayout, this stub silently does nothing, whereas the library's
        // build() throws.
        if (switchLayout == null) return;
        panelContainer = find(switchLayout, PanelContainer.class);
        ViewGroup content = find(switchLayout, RelativeContentContainer.class);
        input = find(content != null ? content : switchLayout, EditText.class);
        if (panelContainer != null) {
            for (int i = 0; i < panelContainer.getChildCount(); i++) {
                if (panelContainer.getChildAt(i) instanceof PanelView) panels.add((PanelView) panelContainer.getChildAt(i));
            }
            panelContainer.setVisibility(View.GONE);
        }
        for (PanelView panel : panels) {
            View trigger = switchLayout.findViewById(panel.getBindingTriggerViewId());
            if (trigger == null) continue;
            trigger.setOnClickListener(v -> {
                for (OnViewClickListener l : builder.viewClickListeners) l.onClickBefore(v);
                if (current == panel) toKeyboard();
                else toPanel(panel);
            });
        }
        if (input != null) {
            input.setOnClickListener(v -> {
                for (OnViewClickListener l : builder.viewClickListeners) l.onClickBefore(v);
                toKeyboard();
            });
            input.setOnFocusChangeListener((v, hasFocus) -> {
                for (OnEditFocusChangeListener l : builder.editFocusChangeListeners) l.onFocusChange(v, hasFocus);
            });
        }
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int height = root.getHeight() - visible.bottom;
            boolean shown = height > root.getHeight() / 5;
            if (shown == keyboardShown) return;
            keyboardShown = shown;
            if (shown) keyboardHeight = height;
            for (OnKeyboardStateListener l : builder.keyboardStateListeners) l.onKeyboardChange(shown, shown ? height : 0);
            if (shown && current != null) {
                hidePanels();
                for (OnPanelChangeListener l : builder.panelChangeListeners) l.onKeyboard();
            } else if (!shown && current == null) {
                for (OnPanelChangeListener l : builder.panelChangeListeners) l.onNone();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return (T) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private InputMethodManager imm() {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void hidePanels() {
        current = null;
        if (panelContainer != null) panelContainer.setVisibility(View.GONE);
    }

    private void toKeyboard() {
        hidePanels();
        if (input != null) {
            input.requestFocus();
            imm().showSoftInput(input, 0);
        }
        for (OnPanelChangeListener l : builder.panelChangeListeners) l.onKeyboard();
    }

    private void toPanel(PanelView panel) {
        if (input != null) imm().hideSoftInputFromWindow(input.getWindowToken(), 0);
        current = panel;
        for (PanelView p : panels) p.setVisibility(p == panel ? View.VISIBLE : View.GONE);
        ViewGroup.LayoutParams lp = panelContainer.getLayoutParams();
        int height = keyboardHeight > 0 ? keyboardHeight : (int) (260 * activity.getResources().getDisplayMetrics().density);
        if (lp != null && lp.height != height) {
            lp.height = height;
            panelContainer.setLayoutParams(lp);
        }
        panelContainer.setVisibility(View.VISIBLE);
        for (OnPanelChangeListener l : builder.panelChangeListeners) l.onPanel(panel);
        final int oldWidth = panel.getWidth();
        final int oldHeight = panel.getHeight();
        panel.post(() -> {
            boolean portrait = activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
            for (OnPanelChangeListener l : builder.panelChangeListeners) {
                l.onPanelSizeChange(panel, portrait, oldWidth, oldHeight, panel.getWidth(), panel.getHeight());
            }
        });
    }

    /** Closes an open panel or keyboard; true when there was one (the back press is used). */
    public boolean hookSystemBackByPanelSwitcher() {
        if (current == null && !keyboardShown) return false;
        hidePanels();
        if (input != null) imm().hideSoftInputFromWindow(input.getWindowToken(), 0);
        for (OnPanelChangeListener l : builder.panelChangeListeners) l.onNone();
        return true;
    }

    public static class Builder {
        private final Activity activity;
        private final List<OnKeyboardStateListener> keyboardStateListeners = new ArrayList<>();
        private final List<OnEditFocusChangeListener> editFocusChangeListeners = new ArrayList<>();
        private final List<OnViewClickListener> viewClickListeners = new ArrayList<>();
        private final List<OnPanelChangeListener> panelChangeListeners = new ArrayList<>();
        private final List<ContentScrollMeasurer> contentScrollMeasurers = new ArrayList<>();

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder addKeyboardStateListener(OnKeyboardStateListener listener) {
            keyboardStateListeners.add(listener);
            return this;
        }

        public Builder addEditTextFocusChangeListener(OnEditFocusChangeListener listener) {
            editFocusChangeListeners.add(listener);
            return this;
        }

        public Builder addViewClickListener(OnViewClickListener listener) {
            viewClickListeners.add(listener);
            return this;
        }

        public Builder addPanelChangeListener(OnPanelChangeListener listener) {
            panelChangeListeners.add(listener);
            return this;
        }

        public Builder addContentScrollMeasurer(ContentScrollMeasurer measurer) {
            contentScrollMeasurers.add(measurer);
            return this;
        }

        /** This stand-in writes no trace log. */
        public Builder logTrack(boolean enable) {
            return this;
        }

        public PanelSwitchHelper build() {
            return new PanelSwitchHelper(this);
        }
    }
}
