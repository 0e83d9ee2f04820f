/*
 * Detects the soft keyboard opening and closing from the layout passes of a root view. On each
 * global layout it measures how much of the root view's height lies below the visible window
 * frame, and more than a quarter counts as a keyboard. The constructor registers the listener at
 * once. Listeners hear only about transitions, so a keyboard already open at the first layout is
 * reported then, and repeated layouts in the same state report nothing.
 */
package zxm.android.car.company.chat.keyboard.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * Watches a root view's visible height and reports the soft keyboard opening (with its height)
 * and closing.
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeight);

        void onSoftKeyboardClosed();
    }

    /**
     * Listeners are called in the order they were added.
     */
    private final List<SoftKeyboardStateListener> listeners = new LinkedList<>();
    private final View activityRootView;
    /**
     * Last reported state. It starts false, so a keyboard found open on the first layout is
     * reported as opened.
     */
    private boolean isSoftKeyboardOpened;

    public SoftKeyboardStateHelper(View activityRootView) {
        this.activityRootView = activityRootView;
        // Registers at once, and nothing in this class removes it, so it runs for as long as the
        // view tree keeps it.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(r);
        // Hidden height below the visible frame. With a root 2000 px tall and the visible bottom
        // at 1200, heightDiff is 800, which is above the 500 threshold, so listeners get 800 as
        // the keyboard height.
        final int heightDiff = activityRootView.getRootView().getHeight() - r.bottom;
        // More than a quarter of the screen hidden counts as a keyboard.
        final boolean opened = heightDiff > activityRootView.getRootView().getHeight() / 4;
        // Only a change of state notifies; a change of height while the keyboard stays open is not
        // reported again.
        if (!isSoftKeyboardOpened && opened) {
            isSoftKeyboardOpened = true;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (isSoftKeyboardOpened && !opened) {
            isSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    /**
     * A listener added twice is called twice.
     */
    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }
}
