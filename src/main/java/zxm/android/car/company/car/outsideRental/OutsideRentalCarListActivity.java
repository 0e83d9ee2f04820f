/*
 * Shows a searchable, paged list of outside rental cars and reloads it on demand. Each full reload
 * goes through refreshData, which clears the list, resets the page to 1 and bumps a generation
 * counter. getDatas then sends a query built from the search text, the page and the page size.
 * Load-more paths only advance the page and query again. Responses arrive through a LiveData
 * observer that drops stale generations, appends rows and closes whichever refresh or pull gesture
 * is pending. A broadcast on Action_Refresh only marks the list stale, and the reload runs on the
 * next onStart.
 */
package zxm.android.car.company.car.outsideRental;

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
import zxm.android.car.databinding.ActivityRentalCarListBinding;
import zxm.android.car.model.req.car.outsideRental.ReqQueryOutsideRentalCarList;
import zxm.android.car.model.resp.car.outsideRental.RespQueryOutsideRentalCarList;
import zxm.android.car.util.ARouterUtil;
import zxm.android.car.util.MyViewModel;
import zxm.util.ResourceUtil;
import zxm.util.ToastUtil;

public class OutsideRentalCarListActivity extends BaseActivity {
    /**
     * Other screens can broadcast this action to ask for a reload. Its value is the simple class
     * name followed by ".refresh".
     */
    public static String Action_Refresh = OutsideRentalCarListActivity.class.getSimpleName() + ".refresh";
    /**
     * This list is shared with the adapter and is only changed in place, by clear and addAll, so
     * the adapter keeps seeing the same instance. Each change is followed by notifyDataSetChanged.
     */
    private List<RespQueryOutsideRentalCarList.BodyBean> mList = new ArrayList<>();
    private RecyclerViewAdapter mAdapter;
    /**
     * One-based page number sent with each request. It is reset to 1 on refresh and incremented
     * before each load-more, so the third request after a refresh asks for page 3 of 20 rows.
     */
    private int mPage = 1;
    private final int PAGE_SIZE = 20;
    /**
     * Incremented whenever the list is reset, so responses to requests issued before the reset are ignored.
     */
    private int mRequestGeneration = 0;
    /**
     * Keeps the "no data" view hidden while a fresh load is pending, so it does not flash over a
     * list that was just cleared. It becomes true once any response of the current generation
     * arrives, whether success or error.
     */
    private boolean mIsEmptyViewVisibleWhenDataEmpty = false;
    /**
     * Starts true so the first onStart loads data. The broadcast receiver sets it again.
     */
    private boolean mIsRefreshData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // The receiver stays registered until onDestroy, so broadcasts that arrive while another
        // screen is in front still set the flag.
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
        // The reload is deferred to onStart, so a refresh requested while another screen is shown
        // runs once when this one becomes visible again. Clearing the flag means later onStart
        // calls, such as returning from the detail screen, keep the current list.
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

    ActivityRentalCarListBinding mBinding;

    private void initViews() {
        // The binding must exist before initRecyclerView and initRefreshLayout, because both read
        // views from it.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_rental_car_list);
        mBinding.blockTitlebar.title.setText(R.string.outside_rental_car_list);
        initRecyclerView();
        initRefreshLayout();
        mBinding.titleBar.setTitle(R.string.outside_rental_car_list);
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
                // Same destination as onClick_add.
                ARouterUtil.startAddOutsideRentalCarActivity();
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
                // The clear icon is shown only while the box has text. Every edit, including the
                // reset in onClick_clear, calls refreshData. Each keystroke therefore starts a new
                // generation, and results for earlier text are discarded.
                if (TextUtils.isEmpty(s.toString()))
                    mBinding.icClear.setVisibility(View.GONE);
                else mBinding.icClear.setVisibility(View.VISIBLE);
                refreshData();
            }
        });

    }

    private void initRefreshLayout() {
        mBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The generation is left unchanged, so the response for the next page is appended
                // to the current list.
                mPage++;
                getDatas();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Same reset sequence as refreshData.
                mRequestGeneration++;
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
                // pull edge 2 is the top edge, 8 the bottom edge
                if (pullAction.getPullEdge() == 2) {
                    refreshData();
                } else if (pullAction.getPullEdge() == 8) {
                    mPage++;
                    getDatas();
                }
                // Kept so the observer can end this pull action's running state once a response
                // comes back.
                mPullAction = pullAction;
            }
        });
    }

    QMUIPullLayout.PullAction mPullAction;

    private void refreshData() {
        // Bumped before clearing, so any request still in flight is ignored when it answers.
        mRequestGeneration++;
        mIsEmptyViewVisibleWhenDataEmpty = false;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        // Hides the total label, since the list is now empty.
        updateView();
        mPage = 1;
        getDatas();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mBinding.recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new RecyclerViewAdapter<RespQueryOutsideRentalCarList.BodyBean>(this, mList, R.layout.item_outside_rental_car) {
            @Override
            public void convert(RecyclerViewHolder holder, RespQueryOutsideRentalCarList.BodyBean dataBean) {
                ((TextView) holder.getView(R.id.name)).setText(dataBean.getBrandYear());
                ((TextView) holder.getView(R.id.license)).setText(dataBean.getCarLicense());
                ((TextView) holder.getView(R.id.owner)).setText(dataBean.getOwnerName());
            }

            @Override
            protected void handleEmptyViewVisibility(boolean visible, View emptyView) {
                // Shows the placeholder only when the adapter reports no rows and a response for
                // the current generation has arrived.
                emptyView.setVisibility(visible && mIsEmptyViewVisibleWhenDataEmpty ? View.VISIBLE : View.GONE);
            }
        };
        mAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener<RespQueryOutsideRentalCarList.BodyBean>() {
            @Override
            public void onItemClick(RecyclerViewHolder holder, RespQueryOutsideRentalCarList.BodyBean dataBean) {
                ARouterUtil.startOutsideRentalCarDetailActivity(dataBean.getRentId());
            }
        });
        mBinding.recyclerView.setAdapter(mAdapter);
        // The placeholder starts hidden, and the adapter decides its visibility through
        // handleEmptyViewVisibility.
        View emptyView = ResourceUtil.inflate(R.layout.block_no_data, mBinding.recyclerView);
        emptyView.setVisibility(View.GONE);
        ((TextView) emptyView.findViewById(R.id.no_data)).setText(R.string.no_data);
        mAdapter.setEmptyView(emptyView);
    }

    private void getDatas() {
        // The search text is read at request time, so a load-more also uses whatever the box
        // currently holds.
        String s = mBinding.search.getText().toString();
        ReqQueryOutsideRentalCarList reqQueryOutsideRentalCarList = new ReqQueryOutsideRentalCarList(s, mPage, PAGE_SIZE);
        // Captured per request and compared in the observer against the counter's value when the
        // response arrives.
        final int generation = mRequestGeneration;
        // The observer is bound to this activity's lifecycle, so LiveData delivers to it only
        // while the activity is at least started.
        ViewModelProviders.of(this).get(MyViewModel.class).queryOutsideRentalCarList(reqQueryOutsideRentalCarList).observe(this, new Observer<RespQueryOutsideRentalCarList>() {
            @Override
            public void onChanged(RespQueryOutsideRentalCarList respQueryOutsideRentalCarList) {
                if (generation != mRequestGeneration)
                    return;
                // Both indicators are finished whichever gesture started the request.
                mBinding.refreshLayout.finishRefresh();
                mBinding.refreshLayout.finishLoadMore();
                mIsEmptyViewVisibleWhenDataEmpty = true;
                // On error the message is shown and the list is left as it was.
                // notifyDataSetChanged lets the empty view appear now that the flag above is true.
                if (respQueryOutsideRentalCarList.isError()) {
                    ToastUtil.showLong(respQueryOutsideRentalCarList.getMessage());
                    mAdapter.notifyDataSetChanged();
                    if (mPullAction != null)
                        mBinding.mPullLayout.finishActionRun(mPullAction);
                    return;
                }
                // Pages accumulate. After pages 1 and 2 with 20 rows each, the list holds 40 rows
                // and the total label shows 40.
                mList.addAll(respQueryOutsideRentalCarList.getBody());
                mAdapter.notifyDataSetChanged();
                updateView();
                mBinding.refreshLayout.setEnableRefresh(false);
                // Load-more stays enabled only while the list has rows.
                mBinding.refreshLayout.setEnableLoadMore(!mList.isEmpty());
                if (mPullAction != null)
                    mBinding.mPullLayout.finishActionRun(mPullAction);
            }
        });
    }

    private void updateView() {
        // The total label is hidden for an empty list. Otherwise the row count is formatted into
        // total_car_count.
        if (mList.isEmpty()) {
            mBinding.total.setVisibility(View.GONE);
        } else {
            mBinding.total.setVisibility(View.VISIBLE);
            mBinding.total.setText(getString(R.string.total_car_count, mList.size()));
        }
    }

    @Override
    public void onClick_back(View view) {
        // Layout-bound back action, matching the title bar's left click.
        finish();
    }

    public void onClick_clear(View view) {
        // Setting empty text fires the TextWatcher, which hides the clear icon and reloads the
        // unfiltered list.
        mBinding.search.setText("");
    }

    public void onClick_add(View view) {
        ARouterUtil.startAddOutsideRentalCarActivity();
    }

}
