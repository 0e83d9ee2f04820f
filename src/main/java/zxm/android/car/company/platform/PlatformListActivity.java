/*
 * Shows a three-tab pager of PlatrormItemFragment pages, with a search box, a date filter and a
 * broadcast receiver that all feed whichever page is visible. onCreate builds the views, registers
 * the receiver, then builds the tabs; onDestroy disposes the search subscription and unregisters
 * the receiver. The fragments list is the shared state: each of the three triggers looks up
 * fragments.get(currentItem) and calls its registerReceiver(String, String). The first argument
 * carries search text and the second carries time, and each trigger fills only its own argument
 * and leaves the other empty.
 */
package zxm.android.car.company.platform;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import zxm.android.car.R;
import zxm.android.car.base.BaseActivity;
import zxm.android.car.company.car.own.CarListActivity;
import zxm.android.car.databinding.ActivityOrderListBinding;
import zxm.android.car.util.ARouterUtil;
import zxm.android.car.view.picker.CustomDatePicker;
import zxm.util.KeyboardUtil;
import zxm.util.LogX;

public class PlatformListActivity extends BaseActivity {
    ActivityOrderListBinding mBinding;
    MagicIndicator magicIndicator;
    CommonNavigator commonNavigator;
    private int mPage = 1;
    private final int PAGE_SIZE = 100;
    private boolean mIsEmptyViewVisibleWhenDataEmpty = false;
    /**
     * Evaluates to CarListActivity's simple name plus ".refresh", i.e. "CarListActivity.refresh";
     * any broadcast with that action reaches mRefreshReceiver while it is registered.
     */
    public static String Action_Refresh = CarListActivity.class.getSimpleName() + ".refresh";
    private boolean mIsRefreshData = false;
    private Disposable mSearchDisposable;
    /**
     * On a refresh broadcast, the visible page is called with both search text and time empty; the
     * isEmpty check skips the lookup before the tabs exist.
     */
    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mIsRefreshData = true;
            LogX.e("我收到了");
            if (!fragments.isEmpty()) {
                PlatrormItemFragment platrormItemFragment = fragments.get(mBinding.mViewPager.getCurrentItem());
                if(platrormItemFragment!=null){
                    //应该带过去的一些参数 例如时间 或者搜索条件
                    platrormItemFragment.registerReceiver("","");
                }
            }

        }
    };
    CustomDatePicker mCustomDatePicker;
    private String mCheckedStatusId = "";
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
    Date date = null;
    /**
     * Filled in initMagicIndicator; index i matches ViewPager position i and the tab title at
     * mDataList index i.
     */
    ArrayList<PlatrormItemFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Registered here and unregistered in onDestroy; the two calls must stay paired, since
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(mRefreshReceiver, new IntentFilter(Action_Refresh));
        initMagicIndicator();
    }


    @Override
    protected void onDestroy() {
        // Disposing stops the pending debounce timer from delivering text after the activity is
        // gone.
        if (mSearchDisposable != null) {
            mSearchDisposable.dispose();
        }
        super.onDestroy();
        unregisterReceiver(mRefreshReceiver);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initDatePicker() {
        mCustomDatePicker = new CustomDatePicker(this, "1900-1-1", "2030-12-30");
        mCustomDatePicker.showOnlyYear$Month(false);
        mCustomDatePicker.setTitle("选择筛选时间");
        // The result is parsed with the "yyyy-MM" pattern and formatted again, so for example
        // "2021-3" becomes "2021-03"; parse reads only the leading part that matches the pattern.
        // An unparseable result throws ParseException, which is only printed, so nothing is sent
        // to the page.
        mCustomDatePicker.setSelectedResultListener(result -> {
            try {
                // The last parsed date is kept in this field.
                date = df.parse(result);
                String time = df.format(date.getTime());
                LogX.e(time);
                if (!fragments.isEmpty()) {
                    PlatrormItemFragment platrormItemFragment = fragments.get(mBinding.mViewPager.getCurrentItem());
                    if(platrormItemFragment!=null){
                        //应该带过去的一些参数 例如时间 或者搜索条件
                        platrormItemFragment.registerReceiver("",time);
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        });
    }


    private void initViews() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_order_list);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar
                .statusBarDarkFont(false, 0.2f)
                .init();
        // The same instance is initialised a second time; this later call sets dark status bar
        // text and uses topView as the status bar placeholder.
        immersionBar
                .statusBarDarkFont(true, 0.2f)//默认状态栏字体颜色为黑色
                .statusBarView(mBinding.topView)
                .init();
        initRefreshLayout();
        // Must run before the click listener below can fire, since that listener uses
        // mCustomDatePicker.
        initDatePicker();
        mBinding.filterTv.setOnClickListener(v -> {
            mCustomDatePicker.showNow();
        });
        // Sends search text only after typing pauses for 500 ms. skip(1) drops the text present
        // at subscription, before the debounce.
        RxTextView.textChanges(mBinding.search)
                .skip(1)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CharSequence>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Saved so that onDestroy can dispose this subscription.
                        mSearchDisposable = d;
                    }

                    @Override
                    public void onNext(CharSequence charSequence) {
                        // 发送给服务器的字符
                        LogX.e("发送给服务器的字符 = " + charSequence.toString());
                        String name = charSequence.toString();
                        // The clear icon is shown only while the box holds text.
                        if (TextUtils.isEmpty(name)) {
                            mBinding.icClear.setVisibility(View.GONE);
                        } else {
                            mBinding.icClear.setVisibility(View.VISIBLE);
                        }
                        // Search text is sent with an empty time.
                        if (!fragments.isEmpty()) {
                            PlatrormItemFragment platrormItemFragment = fragments.get(mBinding.mViewPager.getCurrentItem());
                            if(platrormItemFragment!=null){
                                //应该带过去的一些参数 例如时间 或者搜索条件
                                platrormItemFragment.registerReceiver(name,"");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initRefreshLayout() {

    }

    private List<String> mDataList = new ArrayList<>();

    private void initMagicIndicator() {
        mDataList.add("待审批");
        mDataList.add("已拒绝");
        mDataList.add("已通过");
        // Clearing first means the list holds only the three pages added next.
        fragments.clear();
        // Each page is created with its own number, and the order of these three calls must match
        // the title order above, because position decides which title labels which page.
        fragments.add(PlatrormItemFragment.install(2));
        fragments.add(PlatrormItemFragment.install(4));
        fragments.add(PlatrormItemFragment.install(1));
        PlatformPagerAdapter mAdapter = new PlatformPagerAdapter(getSupportFragmentManager(), fragments);
        mBinding.mViewPager.setAdapter(mAdapter);
        // A limit equal to the page count (3) keeps every page's fragment alive while swiping, so
        // lookups by current position find a created page.
        mBinding.mViewPager.setOffscreenPageLimit(mDataList.size());
        magicIndicator = mBinding.magicIndicator;
        magicIndicator.setBackgroundColor(Color.parseColor("#FFFFFF"));
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                // The normal and selected colours are the same, so only the line indicator marks
                // the current tab.
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(13);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title switches the pager page; the bind call below keeps the
                        // indicator in step.
                        mBinding.mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 20 dp width set next, whatever the
                // title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setColors(Color.parseColor("#1BBE8D"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Links the indicator to the pager so that page scrolls and selections move the tab line.
        ViewPagerHelper.bind(magicIndicator, mBinding.mViewPager);
    }

    @Override
    public void onClick_back(View view) {
        finish();
    }

    public void onClick_clear(View view) {
        // Emptying the box emits a text change, so after the 500 ms debounce onNext hides the
        // clear icon and sends empty search text to the current page.
        mBinding.search.setText("");
        KeyboardUtil.hideKeyBoard(this);
    }


    public void onClick_add(View view) {
        // Opens the add-order screen through ARouterUtil; this screen passes no data to it.
        ARouterUtil.startAddOrderActivity();
    }
}
