package zxm.android.car.company.order.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page for each fragment of the list; pages are told through setUserVisibleHint when they
 * come on screen (DispatchFragment's day pages load then).
 */
public class ExamplePagerAdapter3 extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public ExamplePagerAdapter3(FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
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
