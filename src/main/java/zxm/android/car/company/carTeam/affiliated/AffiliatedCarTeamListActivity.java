/*
 * Lists affiliated fleets grouped under letter headers, with a search box and a tappable letter
 * index on the right. getDatas fills mList with one header entry per new initial and one entry per
 * fleet, and records each initial in mIndexList. whenDataSetChanged rebuilds mFilteredList from
 * mList and the search text, sorts both lists and refreshes both adapters. The selected index
 * letter (mCheckedIndex) follows the list's first visible row when scrolling stops, except after a
 * jump made by tapping the index. Data is re-requested on start only when mIsRefreshData is set,
 * which happens at first start and after an Action_Refresh broadcast.
 */
package zxm.android.car.company.carTeam.affiliated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zxm.adapter.RecyclerViewAdapter;
import zxm.adapter.viewholder.RecyclerViewHolder;
import zxm.android.car.R;
import zxm.android.car.base.BaseActivity;
import zxm.android.car.databinding.ActivityListWithIndexBinding;
import zxm.android.car.model.req.carTeam.ReqQueryCarTeamList;
import zxm.android.car.model.resp.carTeam.RespQueryCarTeamList;
import zxm.android.car.util.ARouterUtil;
import zxm.android.car.util.MyViewModel;
import zxm.util.ContactUtil;
import zxm.util.ResourceUtil;
import zxm.util.StringUtil;
import zxm.util.ToastUtil;
import zxm.view.recyclerview.scroller.TopSmoothScroller;

/**
 * 汽车服务类型:挂靠车队,列表
 */
public class AffiliatedCarTeamListActivity extends BaseActivity {

    /**
     * Broadcast action that marks the list as stale; it is registered in onCreate and unregistered
     * in onDestroy.
     */
    public static String Action_Refresh = AffiliatedCarTeamListActivity.class.getSimpleName() + ".refresh";

    ActivityListWithIndexBinding mBinding;

    private RecyclerViewAdapter mAdapter;                       //布局:item_name_with_call
    /**
     * Full data set: header entries and fleet entries in load order; it is sorted only by way of
     * mFilteredList.
     */
    private List<InitialOrBean> mList = new ArrayList<>();
    /**
     * Backing list of mAdapter; whenDataSetChanged always refills it from mList.
     */
    private List<InitialOrBean> mFilteredList = new ArrayList<>();

    private RecyclerViewAdapter mIndexAdapter;
    private List<Character> mIndexList = new ArrayList<>();     //索引列表的数据集

    //region 分页参数
    private int mPage = 1;
    /**
     * One page of 1000 rows, with load-more switched off, so a refresh normally fetches the whole
     * list in one request.
     */
    private final int PAGE_SIZE = 1000;
    //endregion

    private char mCheckedIndex = ' ';
    private boolean mRecheckIndexAfterScroll = true;            //在滑动完成后判断当前是哪个索引被选中.不过当点击索引项目进行滚动时,不需要判断
    private boolean mIsEmptyViewVisibleWhenDataEmpty = false;   //第一次进入页面时还没有获取数据,此时不显示EmptyView;获取数据后才按数据是否为空显示

    //true:回到此页面时重新请求服务器数据
    private boolean mIsRefreshData = true;
    /**
     * Only sets the flag; the reload itself waits for the next onStart.
     */
    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mIsRefreshData = true;
        }
    };

    //region 生命周期
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        registerReceiver(mRefreshReceiver, new IntentFilter(Action_Refresh));
    }

    private void initViews() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_list_with_index);
        mBinding.blockTitlebar.title.setText(R.string.affiliated_car_team_list);
        mBinding.search.setHint(R.string.search_affiliated_car_team);

        initRecyclerView();
        initRefreshLayout();

        mBinding.search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    mBinding.icClear.setVisibility(View.GONE);
                } else {
                    mBinding.icClear.setVisibility(View.VISIBLE);
                }

                whenDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mRefreshReceiver);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mIsRefreshData) {
            // Pull-to-refresh is switched back on before autoRefresh, because every successful
            // load switches it off.
            mBinding.refreshLayout.setEnableRefresh(true);
            mBinding.refreshLayout.autoRefresh();

            mIsRefreshData = false;
        }
    }
    //endregion

    private void initRefreshLayout() {
        mBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh empties the data and redraws at once, so old rows disappear before the
                // new request is sent.
                mIsEmptyViewVisibleWhenDataEmpty = false;   //数据返回前不显示EmptyView

                mList.clear();
                mIndexList.clear();
                whenDataSetChanged();

                // The page is reset before getDatas reads it to build the request.
                mPage = 1;  //每次刷新时，所有状态达到初始化
                getDatas();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getDatas();
            }
        });

        mBinding.refreshLayout.setEnableLoadMore(false);        //屏蔽上拉加载
    }

    /**
     * Called after each load and each search-text change, so filtering and index state are always
     * rebuilt from mList.
     */
    private void whenDataSetChanged() {       //IndexBar处和EmptyView处要处理的事.上拉加载和下拉刷新以外的事.
        String filter = mBinding.search.getText().toString();

        //region 数据处理
        mFilteredList.clear();
        if (TextUtils.isEmpty(filter)) {
            // With no search text, header entries are kept so the grouped layout shows.
            mFilteredList.addAll(mList);
        } else {
            for (int i = 0, size = mList.size(); i < size; i++) {
                InitialOrBean bean = mList.get(i);
                // With search text, header entries are skipped, so results show without letter
                // headers.
                if (!bean.isInitial()) {
                    String name = bean.getBean().getFleetName();
                    // A fleet matches when the raw name contains the text, when the name's pinyin
                    // contains the text's pinyin, or when the name's pinyin initials contain the
                    // text's initials.
                    if (name.contains(filter) ||
                            StringUtil.getPinYin(name).contains(StringUtil.getPinYin(filter)) ||
                            StringUtil.getPinYinHeadChar(name).contains(StringUtil.getPinYinHeadChar(filter))) {//输入汉字,输入拼音,输入首字母
                        mFilteredList.add(bean);
                    }
                }
            }
        }
        // Sorting uses InitialOrBean.compareTo, which places each header before the fleets whose
        // pinyin starts with its letter.
        Collections.sort(mFilteredList);
        mAdapter.notifyDataSetChanged();
        //endregion

        //region 索引处理
        Collections.sort(mIndexList);

        // Selects the first letter only when none is selected, so an existing selection survives
        // later reloads and searches.
        if (mCheckedIndex == ' ' && 1 <= mIndexList.size()) {
            mCheckedIndex = mIndexList.get(0).charValue();
        }

        mIndexAdapter.notifyDataSetChanged();
        //endregion

        boolean isDataNull = mList.isEmpty();
        // The search block is hidden only when no data is loaded at all, not when a search has no
        // results.
        mBinding.blockSearch.setVisibility(isDataNull ? View.GONE : View.VISIBLE);
        // The index is hidden while filtering because header rows are absent then, so tapping a
        // letter would find nothing to scroll to.
        mBinding.indexRecyclerView.setVisibility(isDataNull || !TextUtils.isEmpty(filter) ? View.GONE : View.VISIBLE);   //数据为空或有搜索条件时,隐藏索引
    }

    private void initRecyclerView() {
        //region 上部列表
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mBinding.recyclerView.setLayoutManager(layoutManager);

        // Each row uses one layout for both kinds of entry; convert shows either the header block
        // or the fleet block and hides the other.
        mAdapter = new RecyclerViewAdapter<InitialOrBean>(this, mFilteredList, R.layout.item_name_with_call) {
            @Override
            public void convert(RecyclerViewHolder holder, InitialOrBean item) {
                boolean isInitial = item.isInitial();
                View block_initial = holder.getView(R.id.block_initial);
                View block_bean = holder.getView(R.id.block_bean);

                if (isInitial) {
                    block_initial.setVisibility(View.VISIBLE);

                    TextView initial = (TextView) holder.getView(R.id.initial);
                    initial.setText(String.valueOf(item.getInitial()));

                    block_bean.setVisibility(View.GONE);
                } else {
                    block_bean.setVisibility(View.VISIBLE);

                    final RespQueryCarTeamList.BodyBean bean = item.getBean();
                    String fleetName = bean.getFleetName();

                    TextView ic_name = (TextView) holder.getView(R.id.ic_name);
                    // The round badge shows only the first character of the fleet name; an empty
                    // name gives empty text.
                    ic_name.setText(TextUtils.isEmpty(fleetName) ? "" : fleetName.substring(0, 1));

                    TextView name = (TextView) holder.getView(R.id.name);
                    name.setText(fleetName);

                    ImageView ic_phone = (ImageView) holder.getView(R.id.ic_phone);
                    // The listener captures this row's bean, so dialing uses the number of the
                    // fleet bound most recently to this row.
                    ic_phone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ContactUtil.dial(AffiliatedCarTeamListActivity.this, bean.getContactNumber());
                        }
                    });

                    block_initial.setVisibility(View.GONE);
                }
            }

            @Override
            protected void handleEmptyViewVisibility(boolean isDataNull, View emptyView) {
                // The empty view appears only after a response has arrived, so the screen does not
                // flash "no data" before the first load ends.
                emptyView.setVisibility(isDataNull && mIsEmptyViewVisibleWhenDataEmpty ? View.VISIBLE : View.GONE);
            }
        };
        mAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener<InitialOrBean>() {
            @Override
            public void onItemClick(RecyclerViewHolder holder, InitialOrBean item) {
                boolean isInitial = item.isInitial();
                // Taps on header rows are ignored; only fleet rows open the detail screen.
                if (isInitial) {
                    return;
                }

                ARouterUtil.startAffiliatedCarTeamDetailActivity(item.getBean().getFleetId());
            }
        });
        mBinding.recyclerView.setAdapter(mAdapter);

        mBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {//newState 三种状态:停止，拖动，惯性
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // After an index tap the flag is false, so the first idle state keeps the
                    // tapped letter and only resets the flag.
                    if (mRecheckIndexAfterScroll) {
                        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();    //顶端可见的第一个项目,可能为首字母索引,也可能是名字项目
                        if (firstVisibleItem >= 0 && firstVisibleItem < mFilteredList.size()) {
                            // Both header and fleet entries carry an initial, so the letter of
                            // whichever row is on top becomes selected.
                            mCheckedIndex = mFilteredList.get(firstVisibleItem).initial;
                            mIndexAdapter.notifyDataSetChanged();
                        }
                    } else {
                        mRecheckIndexAfterScroll = true;//下次滚动结束后重新检查
                    }
                }
            }
        });

        View emptyView = ResourceUtil.inflate(R.layout.block_no_data, mBinding.recyclerView);
        emptyView.setVisibility(View.GONE);
        TextView no_data = emptyView.findViewById(R.id.no_data);
        no_data.setText(R.string.no_data);
        mAdapter.setEmptyView(emptyView);
        //endregion

        //region 右侧索引列表
        mBinding.indexRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mIndexAdapter = new RecyclerViewAdapter<Character>(this, mIndexList, R.layout.item_index) {
            @Override
            public void convert(RecyclerViewHolder holder, Character item) {
                CheckBox index = (CheckBox) holder.getView(R.id.index);
                index.setText(String.valueOf(item));
                if (mCheckedIndex == item.charValue()) {
                    index.setChecked(true);
                } else {
                    index.setChecked(false);
                }
            }
        };
        mIndexAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener<Character>() {
            @Override
            public void onItemClick(RecyclerViewHolder holder, final Character item) {
                // Tapping the already selected letter does nothing.
                if (item.charValue() == mCheckedIndex) {
                    return;
                }

                // Looks for the header entry of the tapped letter in mFilteredList; when none
                // exists, nothing changes.
                for (int i = 0; i < mFilteredList.size(); i++) {
                    final InitialOrBean bean = mFilteredList.get(i);
                    if (bean.isInitial()) {
                        if (bean.getInitial() == item.charValue()) {
                            final int targetPos = i;

                            // The jump brings the target near the screen first; the smooth scroll
                            // 50 ms later then moves it to the top.
                            mBinding.recyclerView.scrollToPosition(targetPos);      //先跳转到目标项附近
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    TopSmoothScroller topSmoothScroller = new TopSmoothScroller(AffiliatedCarTeamListActivity.this);//平滑滚动,使目标项置顶
                                    topSmoothScroller.setTargetPosition(targetPos);
                                    mBinding.recyclerView.getLayoutManager().startSmoothScroll(topSmoothScroller);
                                }
                            }, 50);

                            mCheckedIndex = item.charValue();
                            // Stops the idle handler from overwriting the tapped letter with the
                            // row that happens to be on top when scrolling ends.
                            mRecheckIndexAfterScroll = false;

                            mIndexAdapter.notifyDataSetChanged();

                            break;
                        }
                    }
                }
            }
        });
        mBinding.indexRecyclerView.setAdapter(mIndexAdapter);
        //endregion
    }

    /**
     * 获取车队列表
     */
    private void getDatas() {
        // Builds the request from the current page and the fixed page size.
        ReqQueryCarTeamList reqQueryCarTeamList = new ReqQueryCarTeamList(mPage, PAGE_SIZE, "", 1);

        MyViewModel myViewModel = ViewModelProviders.of(this).get(MyViewModel.class);
        final LiveData<RespQueryCarTeamList> request = myViewModel.queryCarTeamList(reqQueryCarTeamList);
        request.observe(this, new Observer<RespQueryCarTeamList>() {
            @Override
            public void onChanged(RespQueryCarTeamList respQueryCarTeamList) {
                // Both indicators are finished on every response, error included, so the refresh
                // layout never stays in its loading state.
                mBinding.refreshLayout.finishRefresh();
                mBinding.refreshLayout.finishLoadMore();

                mIsEmptyViewVisibleWhenDataEmpty = true;             //数据已返回,允许显示EmptyView

                if (respQueryCarTeamList.isError()) {
                    ToastUtil.showLong(respQueryCarTeamList.getMessage());

                    //请求出错时也要更新EmptyView显示
                    mAdapter.notifyDataSetChanged();

                    return;
                }

                List<RespQueryCarTeamList.BodyBean> body = respQueryCarTeamList.getBody();
                if (body != null) {
                    for (int i = 0; i < body.size(); i++) {
                        RespQueryCarTeamList.BodyBean bean = body.get(i);
                        // Each fleet's sort initial decides its group; contains boxes the char to
                        // compare it with the Character entries.
                        char initial = bean.getSortedNameInitial();

                        // The first fleet with a new initial also adds that letter to the index
                        // and one header entry to mList, so each letter gets at most one header
                        // across pages.
                        if (!mIndexList.contains(initial)) {
                            mIndexList.add(initial);
                            mList.add(new InitialOrBean(initial));
                        }
                        mList.add(new InitialOrBean(initial, bean));
                    }
                }

                // Advances only after a successful response, so a failed request is retried with
                // the same page.
                mPage++;

                // Pull-to-refresh is turned off after a successful load and comes back only
                // through onStart when a refresh is due.
                mBinding.refreshLayout.setEnableRefresh(false);
                whenDataSetChanged();
            }
        });
    }

    @Override
    public void onClick_back(View view) {
        finish();
    }

    public void onClick_clear(View view) {
        mBinding.search.setText("");
    }

    public void onClick_add(View view) {
        ARouterUtil.startAddAffiliatedCarTeamActivity();
    }

    //region 其他
    public class InitialOrBean implements Comparable<InitialOrBean> {//具体数据
        private char initial;
        private RespQueryCarTeamList.BodyBean bean;

        @Override
        public int compareTo(InitialOrBean another) {
            // Headers compare by their one-letter string and fleets by their sorted pinyin; for
            // example "A" against "ANHUI" gives a negative result, because a string that is a
            // prefix of another sorts first, so the header comes before its fleets.
            String my = isInitial() ? String.valueOf(initial) : bean.getSortedNamePinyin();
            String other = another.isInitial() ? String.valueOf(another.initial) : another.bean.getSortedNamePinyin();

            return my.compareTo(other);
        }

        public InitialOrBean(char initial) {
            this(initial, null);
        }

        public InitialOrBean(char initial, RespQueryCarTeamList.BodyBean bean) {
            this.initial = initial;
            this.bean = bean;
        }

        /**
         * Header-ness depends only on bean being null, which is how the one-argument constructor
         * creates headers.
         */
        public boolean isInitial() {
            return bean == null;
        }

        public char getInitial() {
            return initial;
        }

        public RespQueryCarTeamList.BodyBean getBean() {
            return bean;
        }
    }
    //endregion
}
