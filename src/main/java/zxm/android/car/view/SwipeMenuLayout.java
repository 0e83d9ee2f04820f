/*
 * Builds a list row whose first child fills the width and whose remaining children sit side by
 * side to its right as a hidden menu. Dragging left scrolls the layout itself to reveal them. A
 * horizontal drag past the touch slop is taken over and the scroll is clamped between 0 and the
 * total menu width. On release the row settles open or closed with an OverScroller animation
 * driven by computeScroll. A static field remembers the open row, so touching another row starts
 * closing it.
 */
package zxm.android.car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

/**
 * 左滑显示菜单的列表项: 第一个子View是内容(占满宽度), 其余子View是菜单, 依次排在内容右侧.
 * 同一时间只有一个打开的菜单.
 */
public class SwipeMenuLayout extends ViewGroup {
    /**
     * Shared by every instance; cleared when its row closes or is detached, so it does not keep a
     * removed view.
     */
    private static SwipeMenuLayout sOpened;

    private final int mTouchSlop;
    private final OverScroller mScroller;
    private boolean mSwipeEnable = true;
    /**
     * The sum of the measured widths of the visible menu children, recomputed on each measure; it
     * is also the largest scroll offset.
     */
    private int mMenuWidth;
    private float mDownX;
    private float mLastX;
    private boolean mDragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new OverScroller(context);
        setClickable(true);
    }

    public void setSwipeEnable(boolean swipeEnable) {
        mSwipeEnable = swipeEnable;
        // Disabling also snaps an open menu shut.
        if (!swipeEnable) quickClose();
    }

    /**
     * 立即关闭菜单(无动画)
     */
    public void quickClose() {
        mScroller.forceFinished(true);
        scrollTo(0, 0);
        if (sOpened == this) sOpened = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        mMenuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Only the content child decides the row height.
            if (i == 0) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = child.getLayoutParams();
            if (i == 0) {
                // The content is forced to the full width, and the menu children are forced to the
                // content's height, so the menu matches the row.
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
            } else {
                // Menu widths come from their own layout params, with no padding subtracted.
                child.measure(getChildMeasureSpec(widthMeasureSpec, 0, lp.width), childHeightSpec);
                mMenuWidth += child.getMeasuredWidth();
            }
        }
        // Width is the size the parent offers; height is the content height plus vertical padding.
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Children are placed left to right from x 0, so the menu starts exactly at the right
            // edge of the content and stays off-screen until scrolled.
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable) return super.onInterceptTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDragging = false;
                // A touch on any row starts closing another row's open menu.
                if (sOpened != null && sOpened != this) sOpened.smoothClose();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance is checked, so a vertical swipe leaves the events to
                // the parent list.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            // x is in this view's coordinates; with the menu scrolled in by scrollX, the content
            // still visible spans 0 to width - scrollX, e.g. width 400 and scrollX 120 give 280.
            case MotionEvent.ACTION_UP:
                // 菜单打开时点内容区关闭菜单
                if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
                    smoothClose();
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable) return super.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves left, which opens the menu further.
                float dx = mLastX - ev.getX();
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    // Clamped to 0..mMenuWidth: with a 160 px menu, scrollX 150 and dx 30 give
                    // 160.
                    int x = (int) Math.max(0, Math.min(mMenuWidth, getScrollX() + dx));
                    scrollTo(x, 0);
                }
                mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    // Past halfway it opens, otherwise it closes: a 160 px menu released at 90
                    // opens, and released at 80 closes.
                    if (getScrollX() > mMenuWidth / 2) smoothOpen();
                    else smoothClose();
                    mDragging = false;
                    // Consumes the release so a drag does not also count as a click on the row.
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void smoothOpen() {
        sOpened = this;
        // Animates from the current offset to mMenuWidth over 200 ms; postInvalidateOnAnimation
        // leads to computeScroll, which applies each step and requests the next frame until the
        // scroller finishes.
        mScroller.startScroll(getScrollX(), 0, mMenuWidth - getScrollX(), 0, 200);
        postInvalidateOnAnimation();
    }

    private void smoothClose() {
        if (sOpened == this) sOpened = null;
        mScroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 200);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (sOpened == this) sOpened = null;
        super.onDetachedFromWindow();
    }
}
