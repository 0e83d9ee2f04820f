/*
 * Serves a list of fragments to a pager: page n is element n of the list. The list is kept as
 * passed, not copied.
 */
package zxm.android.car.company.order.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page for each fragment of the list, in list order.
 */
public class ExamplePagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public ExamplePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Position is zero-based; a position outside the list throws.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
