/*
 * Expense-report screen with four tabs: one for orders not yet reported and three for submitted
 * statements grouped by approval state. onCreate sets up the header, a month picker, a debounced
 * search box and a refresh broadcast receiver, then builds the pages. All of these funnel into
 * search, which hands the keyword or month to whichever page is showing. A refresh broadcast
 * reruns that page's query with no filters.
 */
package zxm.android.car.company.reportorde

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.gyf.barlibrary.ImmersionBar
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import zxm.android.car.R
import zxm.android.car.base.BaseActivity
import zxm.android.car.databinding.ActivityOrderListBinding
import zxm.android.car.util.gone
import zxm.android.car.view.picker.CustomDatePicker
import zxm.util.KeyboardUtil

/**
 * 报账：待上报的订单和已上报的对账单（待审批/审批通过/已驳回）
 */
class ReportOrderListActivity : BaseActivity() {

    companion object {
        /**
         * Action string whose broadcast makes this screen refresh its current page.
         */
        const val FeereporListActivity_Action_Refresh = "zxm.android.car.ReportOrderListActivity_Action_Refresh"
    }

    lateinit var mBinding: ActivityOrderListBinding
    /**
     * Tab titles in page order. initMagicIndicator adds pages in this order, so index 0 is the
     * unreported page and indices 1..3 match states 1..3.
     */
    private val mDataList = arrayListOf("待上报", "待审批", "审批通过", "已驳回")
    /**
     * Filled by initMagicIndicator; until then, search returns at once.
     */
    val fragments = arrayListOf<Fragment>()
    private var mCustomDatePicker: CustomDatePicker? = null
    /**
     * Parse then format turns a picker string into yyyy-MM. DateFormat.parse reads only the
     * leading year and month and ignores any trailing text.
     */
    private val df = SimpleDateFormat("yyyy-MM")
    private var mSearchDisposable: Disposable? = null

    private val mRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Both filters are cleared, so a refresh shows the page unfiltered even while the
            // search box still holds text.
            search("", "")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_order_list)
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarView(mBinding.topView).init()
        mBinding.title.text = "报账"
        mBinding.icAdd.gone()
        mBinding.search.hint = "搜索客户"
        mCustomDatePicker = CustomDatePicker(this, "1900-1-1", "2030-12-30")
        mCustomDatePicker!!.`showOnlyYear$Month`(false)
        mCustomDatePicker!!.setTitle("选择筛选时间")
        mCustomDatePicker!!.setSelectedResultListener(object : CustomDatePicker.ResultHandler {
            override fun handle(time: String) {
                try {
                    // Picking a month clears the keyword filter, so a keyword and a month are
                    // never sent together.
                    search("", df.format(df.parse(time)!!))
                } catch (e: ParseException) {
                    // An unparseable pick is only logged, and the list stays as it was.
                    e.printStackTrace()
                }
            }
        })
        mBinding.filterTv.setOnClickListener { mCustomDatePicker!!.showNow() }
        // skip(1) drops the text emitted on subscribe, and the 500 ms debounce waits for a pause
        // in typing. Because debounce emits off the main thread, observeOn moves the search back
        // to it before fragments are touched.
        mSearchDisposable = RxTextView.textChanges(mBinding.search)
            .skip(1)
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { search(it.toString(), "") }
        registerReceiver(mRefreshReceiver, IntentFilter(FeereporListActivity_Action_Refresh))
        initMagicIndicator()
    }

    override fun onDestroy() {
        // Disposing first keeps a pending debounced search from reaching the fragments during
        // teardown.
        mSearchDisposable?.dispose()
        super.onDestroy()
        unregisterReceiver(mRefreshReceiver)
    }

    /**
     * 把搜索条件带给当前页
     */
    private fun search(keyword: String, month: String) {
        if (fragments.isEmpty()) return
        // Only the visible page receives the filters, and a page whose view is not created yet is
        // skipped.
        when (val fragment = fragments[mBinding.mViewPager.currentItem]) {
            is WaitRepotrOrderItemFragment -> if (fragment.view != null) fragment.registerReceiver(keyword, month)
            is RepotrOrderItemFragment -> if (fragment.view != null) fragment.registerReceiver(keyword, month)
        }
    }

    private fun initMagicIndicator() {
        // Clearing first means a repeated call rebuilds the list instead of appending new pages
        // after stale ones.
        fragments.clear()
        fragments.add(WaitRepotrOrderItemFragment.install(0))
        //申报状态 1,待审批 2,审批通过 3,已驳回
        for (state in 1..3) {
            fragments.add(RepotrOrderItemFragment.install(state))
        }
        // The adapter and search index the same list, so pager positions and fragments indices
        // agree.
        mBinding.mViewPager.adapter = object :
            FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment = fragments[position]

            override fun getCount(): Int = fragments.size
        }
        // A limit of 4 keeps every page's view once it has been created, so switching tabs does
        // not drop a page's view.
        mBinding.mViewPager.offscreenPageLimit = mDataList.size
        mBinding.magicIndicator.setBackgroundColor(Color.parseColor("#FFFFFF"))
        val commonNavigator = CommonNavigator(this)
        commonNavigator.setAdjustMode(true)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = mDataList.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = ColorTransitionPagerTitleView(context)
                titleView.setNormalColor(Color.parseColor("#666666"))
                titleView.setSelectedColor(Color.parseColor("#333333"))
                titleView.text = mDataList[index]
                titleView.textSize = 13f
                titleView.setOnClickListener { mBinding.mViewPager.currentItem = index }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY)
                indicator.setLineWidth(UIUtil.dip2px(context, 20.0).toFloat())
                indicator.setColors(Color.parseColor("#1BBE8D"))
                return indicator
            }
        }
        mBinding.magicIndicator.navigator = commonNavigator
        ViewPagerHelper.bind(mBinding.magicIndicator, mBinding.mViewPager)
    }

    override fun onClick_back(view: View) {
        finish()
    }

    fun onClick_clear(view: View) {
        // Setting the text emits a change, so after the debounce, search runs with an empty
        // keyword and no month.
        mBinding.search.setText("")
        KeyboardUtil.hideKeyBoard(this)
    }
}
