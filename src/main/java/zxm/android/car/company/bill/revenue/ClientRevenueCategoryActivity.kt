/*
 * Builds a screen with three client revenue pages under matching tabs. initConfig wires the title
 * bar, fills a ViewPager2 with three ClientRevenueCategoryFragment instances built with indices 0
 * to 2, and adds one DslTabLayout tab for each title. The pager and the tabs follow each other: a
 * swipe calls the tab layout's onPageSelected, and a tab selection sets the pager's current item.
 */
package zxm.android.car.company.bill.revenue

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.angcyo.tablayout.DslTabLayout
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.bill.revenue.fragment.ClientRevenueCategoryFragment
import zxm.android.car.util.gone
import androidx.viewpager2.adapter.FragmentStateAdapter

class ClientRevenueCategoryActivity :SyBaseActivity(){
    /**
     * Reads the system display density once on first use and falls back to 0f if it is missing.
     */
    val <T> T.dp: Float by lazy { Resources.getSystem()?.displayMetrics?.density ?: 0f }
    var custWayId: String? = ""

    override fun getLayout() = R.layout.activity_client_revenue

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById<View>(R.id.top_view)).init()
        custWayId =intent.getStringExtra("custWayId")
        setLeftIconSize(findViewById<TitleBar>(R.id.titleBar))
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(view: View?) {
                finish()
            }

            override fun onTitleClick(view: View?) {

            }

            override fun onRightClick(view: View?) {
                val intentOne = Intent(this@ClientRevenueCategoryActivity, RevenueFileterActivity::class.java)
                // Sends the current page index (0, 1 or 2) under "TYPE", so it follows the
                // fragment order below.
                intentOne.putExtra("TYPE", findViewById<ViewPager2>(R.id.viewPager2 ).currentItem)
                startActivity(intentOne)
            }
        })
        findViewById<TitleBar>(R.id.titleBar).rightView.gone()

       // The fragments are created once here, and each list index is the page position the tabs
       // select.
       val fragments = arrayListOf(
            ClientRevenueCategoryFragment.install(0,),
            ClientRevenueCategoryFragment.install(1),
            ClientRevenueCategoryFragment.install(2),
        )

        //把fragment添加到底层的viewPager2中中
        findViewById<ViewPager2>(R.id.viewPager2).adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return fragments.size
            }

            // Returns the instance already built instead of making a new fragment on each call.
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }
        }

        findViewById<ViewPager2>(R.id.viewPager2).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                findViewById<DslTabLayout>(R.id.mDslTabLayout)?.onPageSelected(position)

            }
        })

        val list = arrayListOf("全部","未结算","已结算")

        // Clears any existing children so the tab count equals the three titles and the three
        // pages.
        findViewById<DslTabLayout>(R.id.mDslTabLayout).removeAllViews()
        list.forEach { title ->
            findViewById<DslTabLayout>(R.id.mDslTabLayout).addView(
                LayoutInflater.from(this).inflate(R.layout.special_item_sku4, null).apply {
                    // The inflated layout root must be a TextView, or this cast throws.
                    this as TextView
                    text = title
                }
            )
        }

        findViewById<DslTabLayout>(R.id.mDslTabLayout)?.configTabLayoutConfig {
            tabEnableGradientColor = true
            tabEnableTextBold = true
            tabSelectColor = Color.parseColor("#FF111111")
            tabDeselectColor = Color.parseColor("#FF333333")
            // The minimum and maximum are equal, so text stays at 16 dp; a density of 3.0 gives 48
            // px.
            tabTextMinSize = 16f * dp
            tabTextMaxSize = 16f * dp
            onSelectViewChange = { fromView, selectViewList, reselect, fromUser ->
                selectViewList.first()
            }
            // Uses only the first selected index, so tapping the second tab moves the pager to
            // page 1.
            onSelectIndexChange = { fromIndex, selectIndexList, reselect, fromUser ->
                findViewById<ViewPager2>(R.id.viewPager2).currentItem = selectIndexList.first()

            }
        }
    }
}
