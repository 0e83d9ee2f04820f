/*
 * Shows a searchable client list grouped under letter section headers, with a side index column
 * that jumps to a section. A pull-to-refresh clears the lists and calls getDatas. Its LiveData
 * result adds a header item the first time each initial appears, then one item per client, and
 * increments the page. whenDataSetChanged then rebuilds the filtered list from mList and the
 * search text, sorts it and redraws both adapters. The refresh broadcast only sets a flag, so the
 * reload runs in the next onStart, and mCheckedIndex and mRecheckIndexAfterScroll keep the checked
 * index letter in step with scrolling and index clicks.
 */
package zxm.android.car.company.client;

import android.app.Activity;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import zxm.android.car.model.req.client.ReqQueryClientList;
import zxm.android.car.model.resp.client.RespQueryClientList;
import zxm.android.car.util.ARouterUtil;
import zxm.android.car.util.MyViewModel;
import zxm.util.ResourceUtil;
import zxm.util.StringUtil;
import zxm.util.ToastUtil;
import zxm.view.recyclerview.scroller.TopSmoothScroller;

public class ClientListActivity extends BaseActivity {
    /**
     * Action other screens broadcast to ask for a reload; its value is the class's simple name
     * followed by ".refresh".
     */
    public static String Action_Refresh = ClientListActivity.class.getSimpleName()+".refresh";

    private RecyclerViewAdapter mAdapter;
    ActivityListWithIndexBinding mBinding;
    private RecyclerViewAdapter mIndexAdapter;
    /**
     * mList holds header and client items in arrival order, mFilteredList is what the main adapter
     * shows, and mIndexList holds each initial once and backs the index adapter.
     */
    private List<InitialOrBean> mList = new ArrayList<>();
    private List<InitialOrBean> mFilteredList = new ArrayList<>();
    private List<Character> mIndexList = new ArrayList<>();
    /**
     * Page number sent with the next request; set back to 1 on refresh and incremented after each
     * successful response.
     */
    private int mPage = 1;
    private final int PAGE_SIZE = 1000;
    /**
     * Index letter drawn as checked; a space means none is chosen yet, and whenDataSetChanged then
     * picks the first sorted initial.
     */
    private char mCheckedIndex = ' ';
    /**
     * Set to false after an index click so the idle event that ends that programmatic scroll does
     * not overwrite the chosen letter; that idle event sets it back to true.
     */
    private boolean mRecheckIndexAfterScroll = true;
    /**
     * Gates the empty view: false during a refresh so "no data" does not flash before the
     * response, true once any response arrives.
     */
    private boolean mIsEmptyViewVisibleWhenDataEmpty = false;
    /**
     * Starts true so the first onStart loads data.
     */
    private boolean mIsRefreshData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Paired with unregisterReceiver in onDestroy, so the receiver lives as long as the
        // activity.
        registerReceiver(mRefreshReceiver, new IntentFilter(Action_Refresh));
    }

    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only marks the data as stale; the reload runs in onStart, so a broadcast received
            // while another screen is on top takes effect when this screen returns.
            mIsRefreshData = true;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mRefreshReceiver);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(mIsRefreshData){
            // getDatas disables refresh after each successful load, so it is enabled again here
            // before autoRefresh triggers onRefresh.
            mBinding.refreshLayout.setEnableRefresh(true);
            mBinding.refreshLayout.autoRefresh();
            mIsRefreshData = false;
        }
    }



    private void initViews() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_list_with_index);
        mBinding.blockTitlebar.title.setText(R.string.client_list);
        mBinding.search.setHint(R.string.search_client);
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
                // Every change of the search text re-filters the list at once; the clear icon
                // shows only while there is text.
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
                // Hides the empty view until the new response arrives, and empties the screen
                // before requesting page 1 again.
                mIsEmptyViewVisibleWhenDataEmpty = false;
                mList.clear();
                mIndexList.clear();
                whenDataSetChanged();
                mPage = 1;
                getDatas();
            }
        });
        // Load-more is off, so with a page size of 1000 a single request fills the list.
        mBinding.refreshLayout.setEnableLoadMore(false);
    }

    /**
     * Recomputes everything derived from mList and the search text; it must run after any change
     * to mList or mIndexList, because the adapters only read the filtered and index lists.
     */
    private void whenDataSetChanged() {
        String search = mBinding.search.getText().toString();

        mFilteredList.clear();
        if (TextUtils.isEmpty(search)) {
            mFilteredList.addAll(mList);
        } else {
            int size = mList.size();

            for (int i = 0; i < size; i++) {
                InitialOrBean initialOrBean = mList.get(i);
                // While searching, header items are dropped, so results show as a flat list; the
                // index column is hidden below for the same case.
                if (initialOrBean.isInitial()) {
                    continue;
                }

                String name = initialOrBean.getBean().getClientWayName();
                // A client matches if the name contains the text, or its pinyin contains the
                // text's pinyin, or its pinyin head letters contain the text's head letters.
                if (name.contains(search) ||//汉字模糊搜索
                        StringUtil.getPinYin(name).contains(StringUtil.getPinYin(search)) ||//拼音模糊搜索
                        StringUtil.getPinYinHeadChar(name).contains(StringUtil.getPinYinHeadChar(search))) {//首字母模糊搜索
                    mFilteredList.add(initialOrBean);
                }
            }
        }

        // Uses InitialOrBean.compareTo. A header lands before its group only when its one-letter
        // string sorts before the group's pinyin, e.g. "Z" before "ZHANG", because a prefix sorts
        // first.
        Collections.sort(mFilteredList);
        mAdapter.notifyDataSetChanged();

        Collections.sort(mIndexList);
        // The first letter is checked by default only while no letter is checked yet; later
        // reloads keep the current choice.
        if (mCheckedIndex == ' ' && mIndexList.size() >= 1) {
            mCheckedIndex = mIndexList.get(0);
        }
        mIndexAdapter.notifyDataSetChanged();

        // Visibility follows mList, not the filtered list, so a search with no hits keeps the
        // search box visible and the text can still be changed.
        boolean isDataEmpty = mList.isEmpty();
        mBinding.blockSearch.setVisibility(isDataEmpty ? View.GONE : View.VISIBLE);
        mBinding.indexRecyclerView.setVisibility((isDataEmpty || !TextUtils.isEmpty(search)) ? View.GONE : View.VISIBLE);
    }

    private void initRecyclerView() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mBinding.recyclerView.setLayoutManager(linearLayoutManager);
        (mAdapter = new RecyclerViewAdapter<InitialOrBean>(this, mFilteredList, R.layout.item_name) {
            @Override
            public void convert(RecyclerViewHolder holder, InitialOrBean initialOrBean) {
                // Each row has both a header block and a client block, and one of them is always
                // hidden, because recycled rows may still show the previous item's block.
                boolean isInitial = initialOrBean.isInitial();
                View blockInitial = holder.getView(R.id.block_initial);
                View blockBean = holder.getView(R.id.block_bean);
                if (isInitial) {
                    blockInitial.setVisibility(View.VISIBLE);
                    TextView initial = holder.getView(R.id.initial);
                    initial.setText(String.valueOf(initialOrBean.getInitial()));
                    blockBean.setVisibility(View.GONE);
                } else {
                    blockBean.setVisibility(View.VISIBLE);
                    String name = initialOrBean.getBean().getClientWayName();
                    TextView icName = holder.getView(R.id.ic_name);
                    // Shows the first character of the name; an empty name gives empty text.
                    icName.setText(TextUtils.isEmpty(name) ? "" : name.substring(0,1));
                    TextView tvName = holder.getView(R.id.name);
                    tvName.setText(name);

                    blockInitial.setVisibility(View.GONE);
                }
            }

            @Override
            protected void handleEmptyViewVisibility(boolean isEmptyViewExist, View emptyView) {
                // The empty view shows only when the adapter reports it and a response has arrived
                // since the last refresh.
                emptyView.setVisibility(isEmptyViewExist && mIsEmptyViewVisibleWhenDataEmpty ? View.VISIBLE : View.GONE);
            }
        }).setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener<InitialOrBean>() {
            @Override
            public void onItemClick(RecyclerViewHolder viewHolder, InitialOrBean initialOrBean) {
                if (initialOrBean.isInitial()) {
                    return;
                }

                // When started with the boolean extra "isPickBean", a tap returns the client bean
                // under that same key with RESULT_OK instead of opening the detail screen.
                if (getIntent().getBooleanExtra("isPickBean", false)) {
                    Intent intent = new Intent();
                    intent.putExtra("isPickBean", initialOrBean.getBean());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    return;
                }

                ARouterUtil.startClientDetailActivity(initialOrBean.getBean().getClientWayId());
            }
        });
        mBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mRecheckIndexAfterScroll) {
                        // When a user scroll stops, the initial of the first visible row, header
                        // or client, becomes the checked letter.
                        int position = linearLayoutManager.findFirstVisibleItemPosition();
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
        View view = ResourceUtil.inflate(R.layout.block_no_data, mBinding.recyclerView);
        view.setVisibility(View.GONE);
        TextView noData = view.findViewById(R.id.no_data);
        noData.setText(R.string.no_data);
        mAdapter.setEmptyView(view);

        mBinding.indexRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        (mIndexAdapter = new RecyclerViewAdapter<Character>(this, mIndexList, R.layout.item_index) {
            @Override
            public void convert(RecyclerViewHolder viewHolder, Character index) {
                CheckBox indexBox = viewHolder.getView(R.id.index);
                indexBox.setText(String.valueOf(index));
                if (mCheckedIndex == index) {
                    indexBox.setChecked(true);
                } else {
                    indexBox.setChecked(false);
                }
            }
        }).setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener<Character>() {
            @Override
            public void onItemClick(RecyclerViewHolder viewHolder, Character index) {
                // Clicking the letter that is already checked does nothing.
                if (index == mCheckedIndex) {
                    return;
                }

                // Finds the header item for the clicked letter in the filtered list; if none
                // exists, the loop ends without scrolling or changing the checked letter.
                int size = mFilteredList.size();
                for (int i = 0; i < size; i++) {
                    InitialOrBean initialOrBean = mFilteredList.get(i);
                    if (!initialOrBean.isInitial())  {
                        continue;
                    }

                    if (initialOrBean.getInitial() != index) {
                        continue;
                    }
                    // The instant jump first brings the target into the laid-out range; the smooth
                    // scroll is posted 50 ms later so it runs after that layout pass.
                    mBinding.recyclerView.scrollToPosition(i);
                    // scroll the section header to the top after the jump
                    final int targetPos = i;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TopSmoothScroller topSmoothScroller = new TopSmoothScroller(ClientListActivity.this);
                            topSmoothScroller.setTargetPosition(targetPos);
                            mBinding.recyclerView.getLayoutManager().startSmoothScroll(topSmoothScroller);
                        }
                    }, 50);

                    mCheckedIndex = index;
                    // Skips the next idle recheck so the end of this scroll does not replace the
                    // clicked letter with the first visible row's initial.
                    mRecheckIndexAfterScroll = false;
                    mIndexAdapter.notifyDataSetChanged();
                    break;
                }

            }
        });
        mBinding.indexRecyclerView.setAdapter(mIndexAdapter);
    }

    /**
     * 获取客户列表
     */
    private void getDatas() {
        // Two empty string filters, page size 1000 and the current page.
        ReqQueryClientList req =
                new ReqQueryClientList("", "", 1000, mPage);

        // Each call observes the fresh LiveData from queryClientList, with this activity as
        // lifecycle owner.
        MyViewModel viewModel = ViewModelProviders.of(this).get(MyViewModel.class);
        LiveData<RespQueryClientList> ld = viewModel.queryClientList(req);
        ld.observe(this, new Observer<RespQueryClientList>() {
            @Override
            public void onChanged(RespQueryClientList respModel) {
                // Both finish calls run on success and on error, so the refresh indicator stops
                // either way.
                mBinding.refreshLayout.finishRefresh();
                mBinding.refreshLayout.finishLoadMore();
                mIsEmptyViewVisibleWhenDataEmpty = true;

                if (respModel.isError()) {
                    ToastUtil.showLong(respModel.getMessage());
                    // The flag was just set to true, so this redraw lets the empty view appear
                    // after a failed load.
                    mAdapter.notifyDataSetChanged(); //为了显示emptyView
                    return;
                }

                List<RespQueryClientList.BodyBean> body = respModel.getBody();
                if (body != null) {
                    for (int i = 0; i < body.size(); i++) {
                        RespQueryClientList.BodyBean bean = body.get(i);
                        char initial = bean.getSortedNameInitial();
                        // mIndexList also records which headers exist. For example, clients with
                        // initials A, B, A give A-header, A1, B-header, B1, A2, and the sort in
                        // whenDataSetChanged regroups A2 under its header.
                        if (!mIndexList.contains(initial)) {
                            mIndexList.add(initial);
                            mList.add(new InitialOrBean(initial));
                        }
                        mList.add(new InitialOrBean(initial, bean));
                    }
                }
                mPage++;
                // After a successful load, pull-to-refresh stays off until a refresh broadcast
                // re-enables it through onStart.
                mBinding.refreshLayout.setEnableRefresh(false);

                whenDataSetChanged();
            }
        });
    }

    @Override
    public void onClick_back(View view) {
        finish();
    }

    public void onClick_clear(View v) {
        // Clearing the text fires afterTextChanged, which hides the clear icon and restores the
        // full list.
        mBinding.search.setText("");
    }

    public void onClick_add(View v) {
        ARouterUtil.startAddClientActivity();
    }

    /**
     * One list item: a section header when bean is null, otherwise a client with its initial; the
     * same type lets headers and clients be sorted together.
     */
    public class InitialOrBean implements Comparable<InitialOrBean>{
        private char initial;
        private RespQueryClientList.BodyBean bean;

        public InitialOrBean(char initial) {
            this(initial, null);
        }

        public InitialOrBean(char initial, RespQueryClientList.BodyBean bean) {
            this.initial = initial;
            this.bean = bean;
        }

        public boolean isInitial() {
            return bean == null;
        }

        public char getInitial() {
            return initial;
        }

        public RespQueryClientList.BodyBean getBean() {
            return bean;
        }

        @Override
        public int compareTo(@NonNull InitialOrBean o) {
            String a, b;
            // Headers compare by their initial as a one-character string and clients by
            // getSortedNamePinyin, using plain String.compareTo.
            a = isInitial() ? String.valueOf(initial) : bean.getSortedNamePinyin();
            b = o.isInitial() ? String.valueOf(o.initial) : o.bean.getSortedNamePinyin();
            return a.compareTo(b);
        }
    }
}
