/*
 * Shows a searchable staff list grouped under initial-letter header rows, with a column of index
 * letters beside it. Each response from MyViewModel.queryUserList is appended to mList, which
 * mixes one header row per initial with the staff rows. whenDataSetChanged then filters mList into
 * mFilteredList by the search text, sorts it and redraws both adapters. A reload runs on the first
 * onStart, and on a later onStart only after an Action_Refresh broadcast. The main list and the
 * index column share mCheckedIndex: scrolling sets it from the first visible row, and tapping a
 * letter scrolls to its header.
 */
package zxm.android.car.company.staff;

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
import zxm.android.car.model.req.user.ReqQueryUserList;
import zxm.android.car.model.resp.user.RespQueryUserList;
import zxm.android.car.util.ARouterUtil;
import zxm.android.car.util.MyViewModel;
import zxm.util.ContactUtil;
import zxm.util.ResourceUtil;
import zxm.util.StringUtil;
import zxm.util.ToastUtil;
import zxm.view.recyclerview.scroller.TopSmoothScroller;

public class StaffListActivity extends BaseActivity {

    /**
     * Broadcast action that marks the list as stale; the reload waits for the next onStart.
     */
    public static String Action_Refresh = StaffListActivity.class.getSimpleName() + ".refresh";

    /**
     * Rows in arrival order, not sorted; the header for an initial is added just before the first
     * staff row with that initial.
     */
    private List<InitialOrBean> mList = new ArrayList<>();
    /**
     * Backing list of mAdapter; it is cleared and refilled in place so the adapter keeps the same
     * reference.
     */
    private List<InitialOrBean> mFilteredList = new ArrayList<>();
    /**
     * Distinct initials seen so far; it backs the index adapter and also decides whether getDatas
     * must insert a header row.
     */
    private List<Character> mIndexList = new ArrayList<>();
    private RecyclerViewAdapter mAdapter;
    private RecyclerViewAdapter mIndexAdapter;
    /**
     * Next page to request; reset to 1 on refresh and incremented after each response that is not
     * an error.
     */
    private int mPage = 1;
    /**
     * Load-more is disabled, so one request of this size is expected to bring the whole staff
     * list.
     */
    private final int PAGE_SIZE = 1000;
    /**
     * A space means no letter is selected yet; whenDataSetChanged then selects the first sorted
     * initial.
     */
    private char mCheckedIndex = ' ';
    private boolean mRecheckIndexAfterScroll = true;//when click font index button, we need not recheck again
    /**
     * Keeps the "no data" view hidden while a refresh has emptied the list, until a response
     * arrives.
     */
    private boolean mIsEmptyViewVisibleWhenDataEmpty = false;
    /**
     * Starts true so the first onStart loads data.
     */
    private boolean mIsRefreshData = true;

    ActivityListWithIndexBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();

        // Paired with unregisterReceiver in onDestroy, so broadcasts still set the flag while the
        // activity is in the background.
        registerReceiver(mRefreshReceiver, new IntentFilter(Action_Refresh));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mRefreshReceiver);
    }

    @Override//when add or remove staff, we should refresh data
    protected void onStart() {
        super.onStart();

        // The flag is used once per broadcast. Refresh is enabled first because each response
        // turns it off. autoRefresh starts the layout's refresh, which runs onRefresh below.
        if (mIsRefreshData) {
            mBinding.refreshLayout.setEnableRefresh(true);
            mBinding.refreshLayout.autoRefresh();

            mIsRefreshData = false;
        }
    }

    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only marks the data as stale; no request is sent from here.
            mIsRefreshData = true;
        }
    };

    private void initViews() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_list_with_index);
        mBinding.blockTitlebar.title.setText(R.string.staff_list);
        mBinding.search.setHint("搜索员工");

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
                // The clear icon shows only while there is text; onClick_clear empties the box,
                // which brings control back here.
                if (TextUtils.isEmpty(s.toString())) {
                    mBinding.icClear.setVisibility(View.GONE);
                } else {
                    mBinding.icClear.setVisibility(View.VISIBLE);
                }
                // Every edit filters again against the data already loaded, with no new request.
                whenDataSetChanged();
            }
        });
    }

    private void initRefreshLayout() {
        mBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getDatas();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Hides the empty view while the list is briefly empty during the reload.
                mIsEmptyViewVisibleWhenDataEmpty = false;

                mList.clear();
                mIndexList.clear();
                // Draws the emptied list at once, before the request is sent.
                whenDataSetChanged();

                mPage = 1;
                getDatas();
            }
        });
        // Paging by pull-up is off, so onLoadMore is not reached through the layout.
        mBinding.refreshLayout.setEnableLoadMore(false);
    }

    /**
     * An empty query copies every row, headers included. A non-empty query keeps only staff rows
     * whose name contains the query as plain text, as full pinyin, or as pinyin head letters, so
     * search results have no header rows.
     */
    private void whenDataSetChanged() {
        String condition = mBinding.search.getText().toString();

        mFilteredList.clear();
        if (TextUtils.isEmpty(condition)) {
            mFilteredList.addAll(mList);
        } else {
            int size = mList.size();
            for (int i = 0; i < size; i++) {
                InitialOrBean obj = mList.get(i);
                if (obj.isInitial()) {//just for name line, not for initial line
                    continue;
                }
                String name = obj.getBean().getUserName();
                if (name.contains(condition) || StringUtil.getPinYin(name).contains(StringUtil.getPinYin(condition)) || StringUtil.getPinYinHeadChar(name).contains(StringUtil.getPinYinHeadChar(condition))) {
                    mFilteredList.add(obj);
                }
            }
        }

        // Uses InitialOrBean.compareTo. A header such as "A" sorts before a pinyin string such as
        // "ANNA", because a string that is a prefix of another compares smaller. This holds as
        // long as each pinyin starts with its row's initial.
        Collections.sort(mFilteredList);
        mAdapter.notifyDataSetChanged();

        Collections.sort(mIndexList);
        // Picks a default letter only when none is selected, so the user's choice survives a new
        // search.
        if (mCheckedIndex == ' ' && mIndexList.size() >= 1) {
            mCheckedIndex = mIndexList.get(0);
        }
        mIndexAdapter.notifyDataSetChanged();

        // With no data at all, the search bar is hidden. The index is also hidden during a search,
        // because filtered results have no headers to jump to.
        boolean isListEmpty = mList.isEmpty();
        mBinding.blockSearch.setVisibility(isListEmpty ? View.GONE : View.VISIBLE);
        mBinding.indexRecyclerView.setVisibility(isListEmpty || !TextUtils.isEmpty(condition) ? View.GONE : View.VISIBLE);
    }

    private void initRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mBinding.recyclerView.setLayoutManager(layoutManager);
        mAdapter = new RecyclerViewAdapter<InitialOrBean>(this, mFilteredList, R.layout.item_name_with_call) {
            @Override
            public void convert(RecyclerViewHolder holder, InitialOrBean item) {
                boolean isInitial = item.isInitial();
                final View initialBlock = holder.getView(R.id.block_initial);
                View blockBean = holder.getView(R.id.block_bean);

                // One layout serves both row kinds. Each branch sets both blocks' visibility
                // because views are recycled between header and staff rows.
                if (isInitial) {
                    initialBlock.setVisibility(View.VISIBLE);

                    TextView initial = holder.getView(R.id.initial);
                    initial.setText(String.valueOf(item.getInitial()));

                    blockBean.setVisibility(View.GONE);
                } else {
                    blockBean.setVisibility(View.VISIBLE);

                    final RespQueryUserList.BodyBean bean = item.getBean();
                    String name = bean.getUserName();

                    TextView icName = holder.getView(R.id.ic_name);
                    // The first character of the name is the avatar letter; an empty or null name
                    // shows a blank.
                    icName.setText(TextUtils.isEmpty(name) ? "" : name.substring(0, 1));

                    TextView nameView = holder.getView(R.id.name);
                    nameView.setText(name);

                    ImageView buttonDial = holder.getView(R.id.ic_phone);
                    buttonDial.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ContactUtil.dial(StaffListActivity.this, bean.getPhoneNumber());
                        }
                    });

                    initialBlock.setVisibility(View.GONE);
                }
            }

            @Override
            protected void handleEmptyViewVisibility(boolean isEmptyDataList, View emptyView) {
                // The empty view stays hidden until a response has set
                // mIsEmptyViewVisibleWhenDataEmpty.
                emptyView.setVisibility(isEmptyDataList && mIsEmptyViewVisibleWhenDataEmpty ? View.VISIBLE : View.GONE);
            }
        };
        mAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener<InitialOrBean>() {
            @Override
            public void onItemClick(RecyclerViewHolder holder, InitialOrBean item) {
                // Header rows do not open a detail page.
                if (item.isInitial()) {
                    return;
                }
                ARouterUtil.startStaffDetailActivity(item.getBean().getUserId());
            }
        });
        mBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // When scrolling stops, the selected letter follows the first visible row. Header
                // and staff rows both carry an initial, so either kind works. After a scroll
                // started by an index tap, the check is skipped once and the flag is set again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mRecheckIndexAfterScroll) {
                        int position = layoutManager.findFirstVisibleItemPosition();
                        if (position < mFilteredList.size()) {
                            mCheckedIndex = mFilteredList.get(position).initial;
                            mIndexAdapter.notifyDataSetChanged();
                        }
                    } else {
                        mRecheckIndexAfterScroll = true;
                    }
                }
            }
        });
        mBinding.recyclerView.setAdapter(mAdapter);

        View noDataView = ResourceUtil.inflate(R.layout.block_no_data, mBinding.recyclerView);
        noDataView.setVisibility(View.GONE);
        ((TextView) noDataView.findViewById(R.id.no_data)).setText(R.string.no_data);
        mAdapter.setEmptyView(noDataView);

        mBinding.indexRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mIndexAdapter = new RecyclerViewAdapter<Character>(this, mIndexList, R.layout.item_index) {
            @Override
            public void convert(RecyclerViewHolder holder, Character item) {
                CheckBox checkBox = holder.getView(R.id.index);
                checkBox.setText(String.valueOf(item));
                // The Character is unboxed for the comparison with the char field.
                if (mCheckedIndex == item) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            }
        };
        mIndexAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener<Character>() {
            @Override
            public void onItemClick(RecyclerViewHolder holder, Character item) {
                // Tapping the letter that is already selected does nothing.
                if (item == mCheckedIndex) {
                    return;
                }
                // Looks for the header row of the tapped letter. During a search there are no
                // headers, so nothing happens.
                for (int i = 0; i < mFilteredList.size(); i++) {
                    InitialOrBean obj = mFilteredList.get(i);
                    if (obj.isInitial() && obj.getInitial() == item) {

                        // Jumps instantly first, then 50 ms later a smooth scroll to the same
                        // position adjusts where the header lands.
                        mBinding.recyclerView.scrollToPosition(i);//need scroll in 1 step

                        final int targetPos = i;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                TopSmoothScroller scroller = new TopSmoothScroller(StaffListActivity.this);
                                scroller.setTargetPosition(targetPos);//need scroll in 2 step
                                mBinding.recyclerView.getLayoutManager().startSmoothScroll(scroller);
                            }
                        }, 50);

                        mCheckedIndex = item;
                        // Without this, the idle event from the scroll would replace the tapped
                        // letter with the first visible row's initial.
                        mRecheckIndexAfterScroll = false;//we have checked manually, not need check in scroll listener
                        mIndexAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        });
        mBinding.indexRecyclerView.setAdapter(mIndexAdapter);
    }

    private void getDatas() {
        // Empty filter strings and a fixed page size; only mPage changes between calls.
        ReqQueryUserList req = new ReqQueryUserList("", "", "", PAGE_SIZE, mPage);
        ViewModelProviders.of(this).get(MyViewModel.class).queryUserList(req).observe(this, new Observer<RespQueryUserList>() {
            @Override
            public void onChanged(RespQueryUserList obj) {
                // Both finish calls are made so the spinner stops whichever mode started the
                // request.
                mBinding.refreshLayout.finishRefresh();
                mBinding.refreshLayout.finishLoadMore();
                mIsEmptyViewVisibleWhenDataEmpty = true;

                // On error the list is redrawn unchanged so the empty view can now show, and mPage
                // is not advanced.
                if (obj.isError()) {
                    ToastUtil.showLong(obj.getMessage());
                    mAdapter.notifyDataSetChanged();
                    return;
                }

                List<RespQueryUserList.BodyBean> data = obj.getBody();
                if (data != null) {
                    for (int i = 0; i < data.size(); i++) {
                        RespQueryUserList.BodyBean bean = data.get(i);

                        // Because mIndexList is cleared only on refresh, later pages with the same
                        // initial add no second header.
                        char initial = bean.getSortedNameInitial();
                        if (!mIndexList.contains(initial)) {
                            mIndexList.add(initial);
                            mList.add(new InitialOrBean(initial));//initial line
                        }
                        mList.add(new InitialOrBean(initial, bean));//bean line
                    }
                }

                mPage++;
                // Pull-to-refresh stays off after a load; onStart turns it back on only after an
                // Action_Refresh broadcast.
                mBinding.refreshLayout.setEnableRefresh(false);
                whenDataSetChanged();
            }
        });
    }

    @Override
    public void onClick_back(View v) {
        finish();
    }

    public void onClick_clear(View v) {
        // Setting empty text runs the watcher, which hides the clear icon and restores the full
        // list.
        mBinding.search.setText("");
    }

    public void onClick_add(View v) {
        ARouterUtil.startAddStaffActivity();
    }

    /**
     * One row of the main list: a header when bean is null, a staff row otherwise. Both kinds
     * store the initial, which the scroll listener reads.
     */
    public class InitialOrBean implements Comparable<InitialOrBean> {

        private char initial;
        private RespQueryUserList.BodyBean bean;

        @Override
        public int compareTo(InitialOrBean obj) {
            // Headers compare by their one-character initial and staff rows by their sorted
            // pinyin, so one sort places headers and staff rows together.
            String a = this.isInitial() ? String.valueOf(this.initial) : this.bean.getSortedNamePinyin();
            String b = obj.isInitial() ? String.valueOf(obj.initial) : obj.bean.getSortedNamePinyin();
            return a.compareTo(b);
        }

        public InitialOrBean(char initial) {
            this(initial, null);
        }

        public InitialOrBean(char initial, RespQueryUserList.BodyBean bean) {
            this.initial = initial;
            this.bean = bean;
        }

        public boolean isInitial() {
            // Any row built without a bean, through either constructor, counts as a header.
            return this.bean == null;
        }

        public char getInitial() {
            return this.initial;
        }

        public RespQueryUserList.BodyBean getBean() {
            return this.bean;
        }
    }
}
