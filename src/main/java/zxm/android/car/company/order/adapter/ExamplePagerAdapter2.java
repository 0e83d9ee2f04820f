package zxm.android.car.company.order.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page for each fragment of the list; only the page on screen is resumed, so each page
 * loads its data when it is first shown.
 */
public class ExamplePagerAdapter2 extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public ExamplePagerAdapter2(FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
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
