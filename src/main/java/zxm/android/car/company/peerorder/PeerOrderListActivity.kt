/*
 * Shows peer orders in four swipeable tabs, each page a NewPeerOrderFragment, with a
 * MagicIndicator tab strip kept in step with a ViewPager2. A search box, a year-month date picker
 * and an Action_Refresh broadcast all feed the page that is currently visible by calling its
 * registerReceiver with a keyword and a date string, leaving the other argument empty. onCreate
 * must run initViews first, because it creates mBinding, which the tab setup and every forwarder
 * dereference. The receiver and the search subscription are released in onDestroy.
 */
package zxm.android.car.company.peerorder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.gyf.barlibrary.ImmersionBar
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.TimeUnit
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import zxm.adapter.RecyclerViewAdapter
import zxm.android.car.R
import zxm.android.car.base.BaseActivity
import zxm.android.car.company.peerorder.mager.NewPeerOrderFragment
import zxm.android.car.databinding.ActivityOrderList2Binding
import zxm.android.car.model.resp.order.RespQueryOrderList
import zxm.android.car.util.ARouterUtil
import zxm.android.car.util.invisible
import zxm.android.car.view.picker.CustomDatePicker
import zxm.util.KeyboardUtil
import zxm.util.LogX

/**
 * 同行订单列表
 */
class PeerOrderListActivity : BaseActivity() {

    var mBinding: ActivityOrderList2Binding? = null

    private var commonNavigator: CommonNavigator? = null
    var magicIndicator: MagicIndicator? = null

    private var mIsRefreshData = false
    private var mSearchDisposable: Disposable? = null
    private val mList: MutableList<RespQueryOrderList.BodyBean> = ArrayList()

    private val mPage = 1
    private val PAGE_SIZE = 100
    /**
     * Any broadcast matching Action_Refresh re-queries the visible page with an empty keyword and
     * an empty date. The isNotEmpty check covers a broadcast arriving before initMagicIndicator
     * has filled the list.
     */
    private val mRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
            LogX.e("我收到了")
            if (fragments.isNotEmpty()) {
                (fragments[mBinding!!.mViewPager.currentItem] as? NewPeerOrderFragment)
                        ?.registerReceiver("", "")
            }

        }
    }
    private var mIsEmptyViewVisibleWhenDataEmpty = false
    private var mAdapter: RecyclerViewAdapter<RespQueryOrderList.BodyBean>? = null

    private val mCheckedStatusId: String? = ""


    var mCustomDatePicker: CustomDatePicker? = null
    var date: Date? = null
    /**
     * Year-month format used both to parse and to re-format the picker's result. The date filter
     * sent to fragments is therefore always a four-digit year, a dash and a two-digit month.
     */
    var df: SimpleDateFormat = SimpleDateFormat("yyyy-MM")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        // Registered after initViews and released in onDestroy, so the receiver's lifetime matches
        // the activity's.
        registerReceiver(mRefreshReceiver, IntentFilter(Action_Refresh))
        initMagicIndicator()

    }

    override fun onDestroy() {
        // The search subscription is disposed before teardown so a debounced value cannot reach a
        // destroyed fragment list.
        mSearchDisposable?.dispose()
        super.onDestroy()
        unregisterReceiver(mRefreshReceiver)
    }

    override fun onStart() {
        super.onStart()
    }


    private fun initDatePicker() {
        // Selectable range runs from the earliest to the latest bound passed here.
        mCustomDatePicker = CustomDatePicker(this, "1900-1-1", "2030-12-30")
        mCustomDatePicker!!.`showOnlyYear$Month`(false)
        mCustomDatePicker!!.setTitle("选择筛选时间")
        mCustomDatePicker!!.setSelectedResultListener(object : CustomDatePicker.ResultHandler {
            override fun handle(time: String) { // 回调接口，获得选中的时间
                try {
                    // The whole picker string goes through df. DateFormat.parse(String) reads only
                    // as much as the pattern needs, so a longer value that starts with a year and
                    // month still parses. The round trip then normalises it to the year-month
                    // form.
                    date = df.parse(time)
                    val format = df.format(date?.time)
                    LogX.e(format)
                    if (fragments.isNotEmpty()) {
                        (fragments[mBinding!!.mViewPager.currentItem] as? NewPeerOrderFragment)
                                ?.registerReceiver("",format)
                    }
                } catch (e1: ParseException) {
                    // On a parse failure nothing is forwarded, and the current page keeps its
                    // previous filter.
                    e1.printStackTrace()
                }
            }
        })
    }


    private fun initViews() {
        // Inflates the layout and keeps the binding. Every later mBinding!! in this class relies
        // on this having run.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_order_list2)
        mBinding?.title?.text = "同行订单列表"
        mBinding?.icAdd?.invisible()
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(false, 0.2f).init()
        // This second configuration sets dark status-bar text and uses topView to reserve the
        // status-bar height. It overrides the light-font call just above.
        immersionBar
                .statusBarDarkFont(true, 0.2f).statusBarView(mBinding!!.topView)
                .init()
        initRefreshLayout()

        initDatePicker()

        // Clearing the text counts as a text change, so after the debounce the visible page is
        // searched with an empty keyword.
        mBinding!!.icClear.setOnClickListener { mBinding?.search?.setText("") }
        mBinding?.filterTv?.setOnClickListener(View.OnClickListener {
            mCustomDatePicker!!.showNow()
        })
        // 输入框监听
        RxTextView.textChanges(mBinding!!.search)
                .skip(1)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<CharSequence> {
                    override fun onSubscribe(d: Disposable) {
                        mSearchDisposable = d
                    }
                    override fun onNext(charSequence: CharSequence) {
                        LogX.e("发送给服务器的字符 = $charSequence")
                        val s = charSequence.toString()
                        if (fragments.isNotEmpty()) {
                            var fragment = fragments[mBinding!!.mViewPager.currentItem] as? NewPeerOrderFragment
                            // Sends the keyword with an empty date, so a keyword search does not
                            // carry over the month chosen in the picker.
                            fragment!!.registerReceiver(s, "")
                        }
                    }

                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                })
    }


    companion object {
        @JvmField
        var Action_Refresh = PeerOrderListActivity::class.java.simpleName + ".refresh"
    }



    fun getCommonNavigator(): CommonNavigator? {
        return commonNavigator
    }

    fun setCommonNavigator(commonNavigator: CommonNavigator?) {
        this.commonNavigator = commonNavigator
    }

    private val mDataList: MutableList<String> = ArrayList()

    private fun initMagicIndicator() {
        mDataList.add("全部")
        mDataList.add("待处理")
        mDataList.add("进行中")
        mDataList.add("已完成")
        // One fragment per title; the index passed to install matches the title's position.
        // Pages restored by the fragment manager are reused.
        fragments.clear()
        for (i in mDataList.indices) {
            // FragmentStateAdapter tags its fragments "f" plus the item id, which by default is
            // the position. After recreation, the page the system restored is reused instead of a
            // second instance being created.
            fragments.add(supportFragmentManager.findFragmentByTag("f$i") as? NewPeerOrderFragment ?: NewPeerOrderFragment.install(i))
        }
        val mViewPager: ViewPager2 = findViewById(R.id.mViewPager)
        mViewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return fragments.size
            }

            override fun createFragment(position: Int): Fragment {
                // Returns the prebuilt instance for the position, so `fragments[currentItem]`
                // elsewhere refers to the fragment actually shown.
                return fragments[position]
            }
        }
        // Limit equals the tab count (4), so every page stays created while the user switches
        // tabs.
        mBinding!!.mViewPager.offscreenPageLimit = mDataList.size
        magicIndicator = mBinding!!.magicIndicator
        magicIndicator!!.setBackgroundColor(Color.parseColor("#FFFFFF"))
        commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the titles evenly across the strip's width instead of letting it
        // scroll.
        commonNavigator!!.setAdjustMode(true)
        commonNavigator!!.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView: SimplePagerTitleView = ColorTransitionPagerTitleView(context)
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"))
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"))
                simplePagerTitleView.setText(mDataList[index])
                simplePagerTitleView.setTextSize(13f)
                // Tapping a title jumps the pager to that index. The pager callbacks then move the
                // indicator.
                simplePagerTitleView.setOnClickListener { mBinding!!.mViewPager.setCurrentItem(index) }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the underline at lineWidth, here 20 dp converted to pixels,
                // instead of matching the title width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                indicator.setColors(Color.parseColor("#EF8636"))
                return indicator
            }
        })
        magicIndicator!!.setNavigator(commonNavigator)
        bindViewPager2(magicIndicator!!, mBinding!!.mViewPager)
    }

    private fun bindViewPager2(magicIndicator: MagicIndicator, viewPager: ViewPager2) {
        // MagicIndicator is driven only through these forwarded calls, so the tab colour
        // transition and the underline follow both swipes and programmatic page changes.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                magicIndicator.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                magicIndicator.onPageScrollStateChanged(state)
            }
        })
    }


    /**
     * Indexed by page position. The adapter, the tab titles and all three forwarders rely on index
     * i holding the fragment for mDataList[i].
     */
    var fragments = ArrayList<NewPeerOrderFragment>()

    override fun onClick_back(view: View) {
        finish()
    }

    fun onClick_clear(view: View?) {
        // As with the clear icon, emptying the box triggers a debounced empty-keyword search.
        // Hiding the keyboard here is the extra step.
        mBinding!!.search.setText("")
        KeyboardUtil.hideKeyBoard(this)
    }

    fun onClick_add(view: View?) {
        ARouterUtil.startAddOrderActivity()
    }


    private fun initRefreshLayout() {
    }


}
