// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh): a SwipeRefreshLayout (pull down to
// refresh) that also reports load-more when its scrolling content is pushed past its end.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private OnRefreshLoadMoreListener listener;
    private boolean enableLoadMore = true;
    private boolean loadingMore;
    private final int touchSlop;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOnRefreshListener(() -> {
            if (listener != null) listener.onRefresh(this);
        });
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        setEnabled(enabled);
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /** Shows the refresh spinner and reports a refresh, as if pulled. */
    @Override
    public boolean autoRefresh() {
        if (!isEnabled() || isRefreshing()) return false;
        setRefreshing(true);
        if (listener != null) listener.onRefresh(this);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loadingMore = false;
        return this;
    }

    /** An upward drag while the content cannot scroll further down asks for more. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && downY - ev.getY() > touchSlop
                && enableLoadMore && !loadingMore && !isRefreshing() && listener != null && !contentCanScrollDown()) {
            // No footer shows while this flag is set; SmartRefreshLayout pulls up a loading footer
            // until finishLoadMore.
            loadingMore = true;
            listener.onLoadMore(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean contentCanScrollDown() {
        for (int i = 0; i < getChildCount(); i++) {
            if (canScrollDown(getChildAt(i))) return true;
        }
        return false;
    }

    private static boolean canScrollDown(View view) {
        if (view.getVisibility() != VISIBLE) return false;
        if (view.canScrollVertically(1)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollDown(group.getChildAt(i))) return true;
            }
        }
        return false;
    }
}
