/*
 * Click handler for an indicator title that moves the owner activity's ViewPager to the page at
 * the given index.
 */
package zxm.android.car.company.findorder

import android.view.View
import androidx.viewpager.widget.ViewPager
import zxm.android.car.R

class IndicatorTitleClickListener (private val owner: IndicatorAdapter,private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.activity.findViewById<ViewPager>(R.id.mViewPager).currentItem = index
    }

}
