/*
 * Gives a ViewPager the fragment at each position of the given list, with the page count equal to
 * the list size. The list is kept by reference, not copied, and the one-argument super constructor
 * keeps the older lifecycle behaviour for off-screen pages.
 */
package zxm.android.car.company.home.sys;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The feedback pages (待处理 / 已处理), one for each fragment of the list.
 */
public class FeedbackPagerAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;

    public FeedbackPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
