/*
 * Only logs the index of each newly selected page; it changes no state.
 */
package zxm.android.car.company.findorder

import androidx.viewpager.widget.ViewPager
import zxm.android.car.util.LogUtil

/**
 * 找订单翻页: 每页的数据在其 RobOrderFragment 第一次可见时加载, 这里只记录切换
 */
class IndicatorPageListener : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        LogUtil.i("FindOrder page $position")
    }
}
