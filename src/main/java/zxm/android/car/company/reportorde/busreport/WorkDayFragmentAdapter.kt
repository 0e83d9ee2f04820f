/*
 * Feeds ViewPager2 from the activity's mFragmentListReport: the page count is that list's size,
 * and each page is the fragment already stored at its index.
 */
package zxm.android.car.company.reportorde.busreport

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class WorkDayFragmentAdapter(activity: FragmentActivity,
                             val orderActivity: BusSubReportOrderActivity) :
    FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = orderActivity.mFragmentListReport.size

    override fun createFragment(position: Int): Fragment {
        return orderActivity.mFragmentListReport[position]
    }

}
