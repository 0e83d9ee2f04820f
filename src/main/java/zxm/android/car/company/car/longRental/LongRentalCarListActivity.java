/*
 * Searchable, paged list of long-rental cars. A load starts from onStart when the list is marked
 * stale, from each change of the search text, or from the pull and refresh layouts; refreshData
 * clears the list and asks for page 1, load-more asks for the next page, and getDatas sends the
 * search text, page and page size through MyViewModel and appends the returned rows. mList is
 * shared with the adapter, and mQueryGeneration lets getDatas drop answers to queries that a newer
 * refresh has replaced. Another screen can mark the list stale by broadcasting Action_Refresh.
 */
package zxm.android.car.company.car.longRental;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import zxm.adapter.RecyclerViewAdapter;
import zxm.adapter.viewholder.RecyclerViewHolder;
import zxm.android.car.R;
import zxm.android.car.base.BaseActivity;
import zxm.android.car.databinding.ActivityRentalLongCarListBinding;
import zxm.android.car.model.req.car.longRental.ReqQueryLongRentalCarList;
import zxm.android.car.model.resp.car.longRental.RespQueryLongRentalCarList;
import zxm.android.car.util.ARouterUtil;
import zxm.android.car.util.MyViewModel;
import zxm.util.ResourceUtil;
import zxm.util.ToastUtil;

/**
 * 长租车辆列表
 */
public class LongRentalCarListActivity extends BaseActivity {
    /**
     * Resolves to the simple class name plus .refresh; receiving it only marks the list stale.
     */
    public static String Action_Refresh = LongRentalCarListActivity.class.getSimpleName() + ".refresh";
    /**
     * Backing list of the adapter: cleared on refresh and extended by each page that arrives.
     */
    private List<RespQueryLongRentalCarList.BodyBean> mList = new ArrayList<>();
    private RecyclerViewAdapter mAdapter;
    /**
     * One-based page number, reset to 1 by each refresh and raised by one before each load-more
     * request.
     */
    private int mPage = 1;
    private final int PAGE_SIZE = 20;
    /**
     * Keeps the empty view hidden until the current query has answered, so no-data isn't shown
     * while the first page is loading.
     */
    private boolean mIsEmptyViewVisibleWhenDataEmpty = false;
    /**
     * Starts true so the first onStart loads the list.
     */
    private boolean mIsRefreshData = true;
    /**
     * Raised by each refresh; a response is used only if this value is unchanged since its request
     * was sent.
     */
    private int mQueryGeneration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(mRefreshReceiver, new IntentFilter(Action_Refresh));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mRefreshReceiver);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The reload waits for the screen to start again, so a broadcast received in the
        // background only sets the flag until the user returns.
        if (mIsRefreshData) {
            refreshData();
            mIsRefreshData = false;
        }
    }

    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mIsRefreshData = true;
        }
    };

    ActivityRentalLongCarListBinding mBinding;

    private void initViews() {
        // Must run before the first refreshData in onStart, which relies on both mBinding and the
        // adapter set up here.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_rental_long_car_list);
        mBinding.blockTitlebar.title.setText(R.string.long_rental_car_list);
        initRecyclerView();
        initRefreshLayout();
        mBinding.titleBar.setTitle(R.string.long_rental_car_list);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(false, 0.2f).init();
        immersionBar.statusBarDarkFont(true, 0.2f).statusBarView(mBinding.topView).init();
        mBinding.titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onRightClick(View view) {
                ARouterUtil.startAddLongRentalCarActivity();
            }
        });
        mBinding.search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while there is search text.
                if (TextUtils.isEmpty(s.toString()))
                    mBinding.icClear.setVisibility(View.GONE);
                else mBinding.icClear.setVisibility(View.VISIBLE);
                // Each edit restarts from page 1; typing A then AB sends two requests with
                // generations n and n+1, and only the AB answer is shown.
                refreshData();
            }
        });

    }

    private void initRefreshLayout() {
        mBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Doesn't raise the generation, so this page is accepted unless a refresh starts
                // before it answers.
                mPage++;
                getDatas();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mQueryGeneration++;
                mIsEmptyViewVisibleWhenDataEmpty = false;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                updateView();
                mPage = 1;
                getDatas();
            }
        });
        mBinding.refreshLayout.setEnableLoadMore(true);
        mBinding.mPullLayout.setActionListener(new QMUIPullLayout.ActionListener() {
            @Override
            public void onActionTriggered(QMUIPullLayout.PullAction pullAction) {
                // Edge 2 restarts from page 1 and edge 8 asks for the next page; the action is
                // kept so the response can finish it.
                if (pullAction.getPullEdge() == 2) {
                    refreshData();
                } else if (pullAction.getPullEdge() == 8) {
                    mPage++;
                    getDatas();
                }
                mPullAction = pullAction;
            }
        });
    }

    QMUIPullLayout.PullAction mPullAction;
    /**
     * Clears the list and hides the total before asking for page 1, raising the generation so
     * answers to older queries are ignored.
     */
    private void refreshData() {
        mQueryGeneration++;
        mIsEmptyViewVisibleWhenDataEmpty = false;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        updateView();
        mPage = 1;
        getDatas();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mBinding.recyclerView.setLayoutManager(linearLayoutManager);
        // Each row shows the brand and year, the license, and the getCustomWayName value.
        mAdapter = new RecyclerViewAdapter<RespQueryLongRentalCarList.BodyBean>(this, mList, R.layout.item_outside_rental_car) {
            @Override
            public void convert(RecyclerViewHolder holder, RespQueryLongRentalCarList.BodyBean dataBean) {
                ((TextView) holder.getView(R.id.name)).setText(dataBean.getBrandYear());
                ((TextView) holder.getView(R.id.license)).setText(dataBean.getCarLicense());
                ((TextView) holder.getView(R.id.owner)).setText(dataBean.getCustomWayName());
            }

            @Override
            protected void handleEmptyViewVisibility(boolean visible, View emptyView) {
                // The empty view appears only when the adapter has no rows and the current query
                // has answered.
                emptyView.setVisibility(visible && mIsEmptyViewVisibleWhenDataEmpty ? View.VISIBLE : View.GONE);
            }
        };
        mAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener<RespQueryLongRentalCarList.BodyBean>() {
            @Override
            public void onItemClick(RecyclerViewHolder holder, RespQueryLongRentalCarList.BodyBean dataBean) {
                ARouterUtil.startLongRentalCarDetailActivity(dataBean.getLrId());
            }
        });
        mBinding.recyclerView.setAdapter(mAdapter);
        // Inflated against the recycler view and hidden until the adapter decides to show it.
        View emptyView = ResourceUtil.inflate(R.layout.block_no_data, mBinding.recyclerView);
        emptyView.setVisibility(View.GONE);
        ((TextView) emptyView.findViewById(R.id.no_data)).setText(R.string.no_data);
        mAdapter.setEmptyView(emptyView);
    }

    private void getDatas() {
        String s = mBinding.search.getText().toString();
        // Captured now and compared when the answer arrives.
        final int generation = mQueryGeneration;
        ReqQueryLongRentalCarList reqQueryLongRentalCarList = new ReqQueryLongRentalCarList(s, mPage, PAGE_SIZE);
        ViewModelProviders.of(this).get(MyViewModel.class).queryLongRentalCarList(reqQueryLongRentalCarList).observe(this, new Observer<RespQueryLongRentalCarList>() {
            @Override
            public void onChanged(RespQueryLongRentalCarList respQueryLongRentalCarList) {
                // An answer to a replaced query is dropped without touching the list or the
                // layouts.
                if (generation != mQueryGeneration)
                    return;
                mBinding.refreshLayout.finishRefresh();
                mBinding.refreshLayout.finishLoadMore();
                // From here the empty view may show, because the current query has answered.
                mIsEmptyViewVisibleWhenDataEmpty = true;
                // An error shows the server message and keeps the rows already loaded.
                if (respQueryLongRentalCarList.isError()) {
                    ToastUtil.showLong(respQueryLongRentalCarList.getMessage());
                    mAdapter.notifyDataSetChanged();
                    if (mPullAction != null)
                        mBinding.mPullLayout.finishActionRun(mPullAction);
                    return;
                }
                // Pages accumulate: with PAGE_SIZE 20, two full pages leave 40 rows and the total
                // line counts 40.
                mList.addAll(respQueryLongRentalCarList.getBody());
                mAdapter.notifyDataSetChanged();
                updateView();
                // After a successful load, pull-to-refresh on this layout is switched off, and
                // load-more stays on only while the list has rows.
                mBinding.refreshLayout.setEnableRefresh(false);
                mBinding.refreshLayout.setEnableLoadMore(!mList.isEmpty());
                if (mPullAction != null)
                    mBinding.mPullLayout.finishActionRun(mPullAction);
            }
        });
    }

    /**
     * The total line is hidden for an empty list and otherwise shows the row count.
     */
    private void updateView() {
        if (mList.isEmpty()) {
            mBinding.total.setVisibility(View.GONE);
        } else {
            mBinding.total.setVisibility(View.VISIBLE);
            mBinding.total.setText(getString(R.string.total_car_count, mList.size()));
        }
    }

    @Override
    public void onClick_back(View view) {
        finish();
    }

    public void onClick_clear(View view) {
        // Clearing the text fires afterTextChanged, which reloads with an empty search.
        mBinding.search.setText("");
    }

    public void onClick_add(View view) {
        ARouterUtil.startAddLongRentalCarActivity();
    }

}
