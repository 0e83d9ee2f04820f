/*
 * Serves a caller-supplied list of application-list fragments to a ViewPager by position. As a
 * FragmentStatePagerAdapter, it may destroy pages that leave the offscreen range, keeping only
 * their saved state. Only the current page is resumed.
 */
package zxm.android.car.company.platform;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 入驻申请的各个页面（待审批/已拒绝/已通过）
 */
public class PlatformPagerAdapter extends FragmentStatePagerAdapter {
    private final List<PlatrormItemFragment> fragments;

    public PlatformPagerAdapter(FragmentManager fm, List<PlatrormItemFragment> fragments) {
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
