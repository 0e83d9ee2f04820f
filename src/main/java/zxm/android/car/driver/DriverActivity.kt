/*
 * Driver home screen that swaps two fragments in one container through a tab bar, restyling the
 * tab icons, text and menu background on each tap. DriverOrderFragment is shown first and also
 * receives every activity result. The back key first closes any open in-car or out-car popup on
 * the order page currently visible in DriverOrderFragment's ViewPager, and finishes the activity
 * otherwise. showFragment keeps exactly one fragment visible by tracking currentFragment.
 */
package zxm.android.car.driver

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.driver.fragment.DriverOrderFragment
import zxm.android.car.driver.fragment.DriverOrderItemFragment
import zxm.android.car.driver.fragment.PushTaskFragment

@Deprecated("暂时不用了")
class DriverActivity : SyBaseActivity() {
    /**
     * Both fragments are created in initConfig, and every later `!!` access assumes initConfig has
     * already run.
     */
    var mDriverFragment: DriverOrderFragment? = null
    var mDriverPushTaskFragment: PushTaskFragment? = null
    /**
     * Starts as a placeholder that is never added, so the first showFragment call always differs
     * from it and proceeds.
     */
    private var currentFragment: Fragment = Fragment()

    override fun initConfig() {
        mDriverFragment = DriverOrderFragment.install(0)
        mDriverPushTaskFragment = PushTaskFragment.install(0)
        showFragment(mDriverFragment!!)
        // Selecting the first tab highlights its icon and label, greys the other tab's labels and
        // shows the order fragment.
        findViewById<LinearLayout>(R.id.ll_tab_one).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                findViewById<ImageView>(R.id.iv_tab_one).setImageResource(R.mipmap.ic_task_green)
                findViewById<TextView>(R.id.tv_tab_one).setTextColor(Color.parseColor("#0AA979"))
                findViewById<TextView>(R.id.tv_tab_five1).setTextColor(Color.parseColor("#808080"))
                findViewById<TextView>(R.id.tv_tab_five2).setTextColor(Color.parseColor("#808080"))
                findViewById<FrameLayout>(R.id.memu_fl).setBackgroundResource(R.drawable.shape_solid_gree)
                showFragment(mDriverFragment!!)
            }
        })
        // This tab only changes styling and leaves the currently shown fragment in place.
        findViewById<LinearLayout>(R.id.ll_tab_five).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                findViewById<ImageView>(R.id.iv_tab_one).setImageResource(R.mipmap.ic_note_3)
                findViewById<TextView>(R.id.tv_tab_one).setTextColor(Color.parseColor("#808080"))
                findViewById<TextView>(R.id.tv_tab_five1).setTextColor(Color.parseColor("#0AA979"))
                findViewById<TextView>(R.id.tv_tab_five2).setTextColor(Color.parseColor("#0AA979"))
                findViewById<FrameLayout>(R.id.memu_fl).setBackgroundResource(R.drawable.shape_solid_gree)
            }
        })

        // Greys every label, switches the menu background and shows the push-task fragment.
        findViewById<LinearLayout>(R.id.ll_tab_three).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                findViewById<ImageView>(R.id.iv_tab_one).setImageResource(R.mipmap.ic_note_3)
                findViewById<TextView>(R.id.tv_tab_one).setTextColor(Color.parseColor("#808080"))
                findViewById<TextView>(R.id.tv_tab_five1).setTextColor(Color.parseColor("#808080"))
                findViewById<TextView>(R.id.tv_tab_five2).setTextColor(Color.parseColor("#808080"))
                findViewById<FrameLayout>(R.id.memu_fl).setBackgroundResource(R.drawable.shape_solid_oright)
                showFragment(mDriverPushTaskFragment!!)
            }
        })
    }

    override fun onBackPressed() {
        // When mDriverFragment is null, the back press is swallowed and the activity stays open.
        mDriverFragment?.let {
            // Indexes the fragment's list with the ViewPager's current page, so the list order
            // must match the pager pages and the fragment's view must already exist.
            var fragment = it.fragments.get(
                it.view!!.findViewById<ViewPager>(R.id.mViewPager).currentItem
            )
            if (fragment is DriverOrderItemFragment) {
                // Checks the in-car popup first, then the out-car one; both must be non-null on
                // DriverOrderItemFragment, or the `!!` throws.
                if (fragment.mInCarBottomPopup!!.isShow) {
                    fragment.mInCarBottomPopup!!.dismiss()
                } else if (fragment.mOutCarBottomPopup!!.isShow) {
                    fragment.mOutCarBottomPopup!!.dismiss()
                } else {
                    finish()
                }
            } else {
                finish()
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_driver_layout
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded only to DriverOrderFragment; the push-task fragment never sees
        // them.
        mDriverFragment?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Does nothing when the requested fragment is already current; otherwise it hides the old one
     * and adds the new one only on its first display.
     */
    private fun showFragment(fragment: Fragment) {
        if (currentFragment != fragment) {
            val manager = supportFragmentManager
            val transaction = manager.beginTransaction()
            // The hide must target the previous fragment, which is why it runs before
            // currentFragment is reassigned.
            transaction.hide(currentFragment)
            currentFragment = fragment
            // Adding only once keeps the fragment instance and its state, and later switches only
            // show it again.
            if (!fragment.isAdded) {
                transaction.add(R.id.fl_layout, fragment).show(fragment).commit()
            } else {
                transaction.show(fragment).commit()
            }
        }
    }
}
