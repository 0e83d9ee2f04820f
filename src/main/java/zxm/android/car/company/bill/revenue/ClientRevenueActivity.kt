/*
 * Shows revenue in two ViewPager2 pages, each a fragment, switched by a tab bar, with a debounced
 * keyword search and a separate filter screen. The filter values held in this activity's fields go
 * to the filter screen as intent extras, and come back as a map over LiveEventBus under the
 * companion key. Typing in the search box or clearing it calls doSecData, which asks only the page
 * now on screen to reload. The tab bar and the pager each update the other when a selection
 * changes, and the fragment list is filled before the adapter is attached.
 */
package zxm.android.car.company.bill.revenue

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.angcyo.tablayout.DslTabLayout
import com.blankj.utilcode.util.LogUtils
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jeremyliao.liveeventbus.LiveEventBus
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.bill.revenue.fragment.ClientRevenueFragment
import zxm.android.car.company.bill.revenue.fragment.TimeRevenueFragment

class ClientRevenueActivity : SyBaseActivity() {

    companion object{
        /**
         * LiveEventBus key this activity observes for filter results.
         */
        const val mClientRevenueActivity = "mClientRevenueActivity"
    }

    /**
     * System display density, or 0f if the metrics are unavailable, which would make every
     * dp-based size below 0.
     */
    private val density: Float by lazy { Resources.getSystem()?.displayMetrics?.density ?: 0f }

    /**
     * Ignores its receiver and returns the density, so getDp() * 16 turns 16 dp into pixels; for
     * example, a density of 3.0 gives 48 px.
     */
    private fun <T> T.getDp(): Float {
        return density
    }

    override fun getLayout(): Int {
        return R.layout.activity_client_revenue
    }

    var mMonth:String? = ""//月份

    var mStartTime:String? = ""//开始时间

    var mEndTime:String? = ""//结束时间

    var mType:String? = ""//筛选类型
    /**
     * Both default to "0" and are replaced only when a filter result arrives whose type is not
     * "0".
     */
    var mJieSuanState:String? = "0"//结算状态
    var mKaiPiaoState:String? = "0"//开票状态
    /**
     * Current search text, reset to empty by the delete icon.
     */
    var keyWord:String = ""

    /**
     * Index order matches the tab order: 0 is the client fragment and 1 is the time fragment.
     */
    val fragments = ArrayList<Fragment>()
    private var searchDisposable: Disposable? = null
    /**
     * Looks up the live fragment by the "f" + item id tag that FragmentStateAdapter uses, where
     * the item id equals the position here. If that tag is not found, it uses the stored instance.
     * It reloads only if that fragment reports itself visible, and other fragment types are
     * ignored.
     */
    fun doSecData(){
        val current = findViewById<ViewPager2>(R.id.viewPager2).currentItem
        val vpMain = supportFragmentManager.findFragmentByTag("f$current") ?: fragments[current]
        if(vpMain is ClientRevenueFragment){
            if(vpMain.isVisibleToUser){
                vpMain.getData()
            }
        }
        if(vpMain is TimeRevenueFragment){
            if(vpMain.isVisibleToUser){
                vpMain.getData()
            }
        }
    }

    override fun onDestroy() {
        // Disposing first stops a pending debounced emission from calling doSecData after the
        // views are gone.
        searchDisposable?.dispose()
        super.onDestroy()
    }

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view)).init()
        setLeftIconSize(findViewById(R.id.titleBar))

        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                finish()
            }
            override fun onTitleClick(v: View) {}
            override fun onRightClick(v: View) {
                // Sends the current page index as TYPE along with the current filter values, so
                // the filter screen can start from them.
                startActivity(Intent(this@ClientRevenueActivity, RevenueFileterActivity::class.java).also {
                    it.putExtra("TYPE", findViewById<ViewPager2>(R.id.viewPager2).currentItem)
                    it.putExtra("mJieSuanState", mJieSuanState)
                    it.putExtra("mKaiPiaoState", mKaiPiaoState)
                    it.putExtra("mMonth", mMonth)
                    it.putExtra("mStartTime", mStartTime)
                    it.putExtra("mEndTime", mEndTime)
                })
            }
        })

        findViewById<ImageView>(R.id.icon_delete).setOnClickListener {
            // Acts only when there is text, so tapping the icon on an empty box does not trigger a
            // reload.
            if(findViewById<EditText>(R.id.search_et).text.toString().isNotEmpty()) {
                findViewById<EditText>(R.id.search_et).setText("")
                keyWord = ""
                doSecData()
            }
        }

        // Typing triggers a reload only after 500 ms without changes; skip(1) drops the text
        // emitted on subscribe, before the debounce, so subscribing alone does not load.
        RxTextView.textChanges(findViewById<EditText>(R.id.search_et)).skip(1).debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<CharSequence> {
                // Kept so that onDestroy can cancel the subscription.
                override fun onSubscribe(d: Disposable) { searchDisposable = d }
                override fun onComplete() {}
                override fun onError(e: Throwable) {}
                override fun onNext(charSequence: CharSequence) {
                    keyWord = charSequence.toString()
                    doSecData()
                }
            })

        // Bound to this activity's lifecycle, so events are handled only while it is active and
        // the observer is removed on destroy.
        LiveEventBus.get(mClientRevenueActivity,Any::class.java)
            .observe(this, androidx.lifecycle.Observer<Any> {
                if(it is MutableMap<*, *>){
                    LogUtils.i("MutableMap~~="+it)
                    // Each value must be a String or null, because any other type throws
                    // ClassCastException, and a missing key becomes null. This handler only
                    // updates the fields and does not reload any page.
                    mMonth = it.get("month") as String?//月份
                    mStartTime = it.get("startTime") as String?//开始时间
                    mEndTime = it.get("endTime") as String?//结束时间
                    mType = it.get("type") as String?//筛选类型
                    if("0" != mType) {
                        mJieSuanState = it.get("mJieSuan") as String?
                        mKaiPiaoState = it.get("mKaiPiao") as String?
                    }
                }
            })

        // Both fragments are built once and kept in the list so that doSecData can fall back to
        // them by index.
        fragments.add(ClientRevenueFragment.install())
        fragments.add(TimeRevenueFragment.install())

        findViewById<ViewPager2>(R.id.viewPager2).apply {
            // Returns the stored instances, so the list and the pager share the same fragment
            // objects.
            adapter = object : FragmentStateAdapter(this@ClientRevenueActivity) {
                override fun getItemCount(): Int = fragments.size
                override fun createFragment(position: Int): Fragment = fragments[position]
            }
        }

        // A swipe moves the tab selection here, and a tab click moves the pager in
        // onSelectIndexChange, which keeps the two in step.
        findViewById<ViewPager2>(R.id.viewPager2).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                findViewById<DslTabLayout>(R.id.mDslTabLayout)?.onPageSelected(position)
            }
        })
        val mItems = ArrayList<String>()
        mItems.add("按客户")
        mItems.add("按时间")
        // Removes any tabs already in the layout, so the tab count is exactly two, matching the
        // fragment list.
        findViewById<DslTabLayout>(R.id.mDslTabLayout).removeAllViews()
        mItems.forEach {
            val tabIndicator: TextView = LayoutInflater.from(this).inflate(R.layout.special_item_sku4,null) as TextView
            tabIndicator.text = it
            findViewById<DslTabLayout>(R.id.mDslTabLayout).addView(tabIndicator)
        }
        findViewById<DslTabLayout>(R.id.mDslTabLayout)?.configTabLayoutConfig {
            tabEnableGradientColor = true
            tabEnableTextBold = true
            tabSelectColor = Color.parseColor("#FF111111")
            tabDeselectColor = Color.parseColor("#FF333333")
            // The minimum and maximum are both 16 dp, so the text size stays the same whether a
            // tab is selected or not.
            tabTextMinSize = getDp() * 16
            tabTextMaxSize = 16 * getDp()
            onSelectViewChange = { view, selectViewList, unSelectViewList, animate ->
                val indicator = selectViewList.first()
            }
            // first() throws if the selection list is empty. The selected index moves the pager,
            // whose callback then reports the same position back to the tab layout.
            onSelectIndexChange = { view, selectIndexList, unSelectIndexList, animate ->
                val index = selectIndexList.first()
                findViewById<ViewPager2>(R.id.viewPager2).setCurrentItem(index)
            }
        }
    }

}
