// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): drives indicators without a
// pager (fragment switching); a smooth switch animates the scroll from the last page.
package net.lucode.hackware.magicindicator;

import android.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

public class FragmentContainerHelper {
    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_SETTLING = 2;
    private final List<MagicIndicator> indicators = new ArrayList<>();
    private int lastIndex;
    private ValueAnimator animator;

    public void attachMagicIndicator(MagicIndicator magicIndicator) {
        indicators.add(magicIndicator);
    }

    public void handlePageSelected(int selectedIndex) {
        handlePageSelected(selectedIndex, false);
    }

    public void handlePageSelected(final int selectedIndex, boolean smooth) {
        if (animator != null) animator.cancel();
        int from = lastIndex;
        lastIndex = selectedIndex;
        for (MagicIndicator indicator : indicators) indicator.onPageSelected(selectedIndex);
        // Picking the index that is already current still notifies every indicator and scrolls it
        // there in this stub, unlike MagicIndicator's own helper, which returns at once when the
        // index is unchanged.
        if (!smooth || from == selectedIndex) {
            scrollTo(selectedIndex);
            return;
        }
        for (MagicIndicator indicator : indicators) indicator.onPageScrollStateChanged(SCROLL_STATE_SETTLING);
        animator = ValueAnimator.ofFloat(from, selectedIndex);
        animator.setDuration(150);
        animator.addUpdateListener(a -> scrollTo((Float) a.getAnimatedValue()));
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                scrollTo(selectedIndex);
                for (MagicIndicator indicator : indicators) indicator.onPageScrollStateChanged(SCROLL_STATE_IDLE);
            }
        });
        animator.start();
    }

    private void scrollTo(float position) {
        int index = (int) Math.floor(position);
        for (MagicIndicator indicator : indicators) indicator.onPageScrolled(index, position - index, 0);
    }
}
