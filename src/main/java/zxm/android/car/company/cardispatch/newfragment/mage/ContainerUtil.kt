/*
 * Keeps several fragments in one container and switches between them by hiding and showing, never
 * replacing. initFragmentInNewWay must run first: it adds each fragment not yet added, tagged with
 * class name plus index, and shows only index 0.
 */
package zxm.android.car.company.cardispatch.newfragment.mage

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * 同一容器里的多个Fragment: 一次全部添加, 之后只切换显示
 */
object ContainerUtil {

    fun initFragmentInNewWay(fm: FragmentManager, containerId: Int, fragments: List<Fragment>) {
        val transaction = fm.beginTransaction()
        fragments.forEachIndexed { index, fragment ->
            if (!fragment.isAdded) {
                transaction.add(containerId, fragment, fragment.javaClass.simpleName + index)
            }
            if (index == 0) transaction.show(fragment) else transaction.hide(fragment)
        }
        transaction.commitAllowingStateLoss()
    }

    fun showFragmentByPositionInNewWay(fm: FragmentManager, fragments: List<Fragment>, position: Int) {
        // An out-of-range position leaves the current fragment shown.
        if (position < 0 || position >= fragments.size) return
        val transaction = fm.beginTransaction()
        fragments.forEachIndexed { index, fragment ->
            if (index == position) transaction.show(fragment) else transaction.hide(fragment)
        }
        transaction.commitAllowingStateLoss()
    }
}
