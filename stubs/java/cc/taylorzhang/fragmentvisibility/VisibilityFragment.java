// Stand-in for FragmentVisibility (cc.taylorzhang:fragment-visibility): a Fragment told when it
// becomes visible to the user (resumed, not hidden, user-visible hint, parent visible).
package cc.taylorzhang.fragmentvisibility;

import androidx.fragment.app.Fragment;

public class VisibilityFragment extends Fragment {
    private boolean mVisible;
    private boolean mVisibleBefore;

    public boolean isVisibleToUser() {
        return mVisible;
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    protected void onVisibleFirst() {
    }

    protected void onVisibleExceptFirst() {
    }

    @Override
    public void onResume() {
        super.onResume();
        checkVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        checkVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkVisibility();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkVisibility();
    }

    @SuppressWarnings("deprecation")
    private void checkVisibility() {
        Fragment parent = getParentFragment();
        boolean parentVisible = !(parent instanceof VisibilityFragment) || ((VisibilityFragment) parent).isVisibleToUser();
        boolean visible = isResumed() && !isHidden() && getUserVisibleHint() && parentVisible;
        if (visible == mVisible) return;
        mVisible = visible;
        if (visible) {
            if (mVisibleBefore) onVisibleExceptFirst();
            else onVisibleFirst();
            mVisibleBefore = true;
            onVisible();
        } else {
            onInvisible();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof VisibilityFragment) ((VisibilityFragment) child).checkVisibility();
            }
        }
    }
}
