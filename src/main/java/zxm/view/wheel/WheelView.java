/*
 * Draws a vertical picker five rows tall, with the current item in the middle row. Its state is
 * the current index plus mOffset, a pixel offset from it. Drags and flings both go through
 * scrollBy, which moves the index once the offset passes half a row and notifies listeners. One
 * Scroller runs either a fling or the snap-back animation, stepped from computeScroll, and
 * mJustifying tells which one is running. A finished fling calls justify to animate the remaining
 * offset to zero.
 */
package zxm.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖直排列各项，中间一项为当前项；可拖动、快速滑动，松手后对齐到最近的一项。
 * 当前项改变时（拖动中或调用 {@link #setCurrentItem(int)}）通知 {@link OnWheelChangedListener}。
 */
public class WheelView extends View {

    /**
     * Rows visible at once; this also fixes the measured height.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelViewAdapter mViewAdapter;
    private int mCurrentItem;
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();

    private final TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One row is 40dp in pixels; all layout, drawing and scroll maths use it.
     */
    private final int mItemHeight;
    private final int mCenterColor = Color.parseColor("#333333");
    private final int mOuterColor = Color.parseColor("#AAAAAA");

    /** 相对当前项的滚动偏移（像素），正数表示向后面的项偏移 */
    private float mOffset;
    private float mLastY;
    private boolean mDragging;
    private VelocityTracker mVelocityTracker;
    private final Scroller mScroller;
    /**
     * Scroller position at the previous step, so each computeScroll applies only the change since
     * then.
     */
    private int mLastScrollerY;
    /**
     * True while the Scroller is snapping the offset to zero, false while it flings.
     */
    private boolean mJustifying;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(Color.parseColor("#E0E0E0"));
        mLinePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        mScroller = new Scroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = vc.getScaledMaximumFlingVelocity();
    }

    public WheelViewAdapter getViewAdapter() {
        return mViewAdapter;
    }

    /**
     * 设置数据；当前项索引保持不变（超出新数据范围时由调用方调整）。
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        mViewAdapter = viewAdapter;
        mScroller.forceFinished(true);
        // Any running animation and offset are dropped so the current index shows centered;
        // requestLayout remeasures the width for the new texts.
        mOffset = 0;
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) return;
        // Clamped into range: with 10 items, 12 becomes 9 and -1 becomes 0.
        index = Math.max(0, Math.min(count - 1, index));
        mScroller.forceFinished(true);
        mOffset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    private int getItemsCount() {
        return mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
    }

    private void changeCurrentItem(int index) {
        if (index == mCurrentItem) return;
        int old = mCurrentItem;
        mCurrentItem = index;
        // Looping over a copy lets a listener add listeners during its callback.
        for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxText = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            CharSequence text = mViewAdapter.getItemText(i);
            if (text != null) maxText = Math.max(maxText, (int) mTextPaint.measureText(text, 0, text.length()));
        }
        // Width is the widest text plus padding and half a row of slack; height is five rows plus
        // vertical padding.
        int w = maxText + getPaddingLeft() + getPaddingRight() + mItemHeight / 2;
        int h = mItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float half = mItemHeight / 2f;
        // Divider lines bound the middle row and are drawn even when there are no items.
        canvas.drawLine(getPaddingLeft(), centerY - half, getWidth() - getPaddingRight(), centerY - half, mLinePaint);
        canvas.drawLine(getPaddingLeft(), centerY + half, getWidth() - getPaddingRight(), centerY + half, mLinePaint);

        int count = getItemsCount();
        if (count == 0) return;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Shifting by minus half of ascent plus descent centers the glyphs vertically on y.
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        // Three rows are drawn each side, one more than fit, so a row sliding in during a scroll
        // is drawn too.
        int range = VISIBLE_ITEMS / 2 + 1;
        float available = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = mCurrentItem - range; i <= mCurrentItem + range; i++) {
            if (i < 0 || i >= count) continue;
            // A positive offset moves rows up: current 4, offset 10 and 40px rows put item 5 at
            // centerY + 30.
            float y = centerY + (i - mCurrentItem) * mItemHeight - mOffset;
            float distance = Math.abs(y - centerY) / mItemHeight;
            mTextPaint.setColor(distance < 0.5f ? mCenterColor : mOuterColor);
            // Alpha fades by distance in rows: 255 at the center, 178 one row away, 102 two away,
            // and a floor of 63 from three rows out. It is set after setColor, which resets alpha.
            mTextPaint.setAlpha((int) (255 * Math.max(0.25f, 1f - distance * 0.3f)));
            CharSequence text = mViewAdapter.getItemText(i);
            if (text == null) continue;
            text = TextUtils.ellipsize(text, mTextPaint, available, TextUtils.TruncateAt.END);
            canvas.drawText(text, 0, text.length(), centerX, y + baselineShift, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on a disabled or empty wheel leaves the gesture to other views.
        if (!isEnabled() || getItemsCount() == 0) return false;
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastY = event.getY();
                mDragging = true;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    float y = event.getY();
                    // A finger moving up gives a positive delta, toward later items.
                    scrollBy(mLastY - y);
                    mLastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // Velocity is in pixels per second, capped at the system maximum; the tracker is
                // recycled here and obtained again on the next touch.
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                int velocity = (int) mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                // Only a lift faster than the minimum fling speed flings; a cancel or a slow lift
                // snaps to the nearest row.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(velocity) > mMinFlingVelocity) {
                    mJustifying = false;
                    mLastScrollerY = 0;
                    // Velocity is negated so an upward swipe scrolls forward. The wide bounds do
                    // not stop the fling; computeScroll does, at the ends.
                    mScroller.fling(0, 0, 0, -velocity, 0, 0, -mItemHeight * getItemsCount(), mItemHeight * getItemsCount());
                    invalidate();
                } else {
                    justify();
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) performClick();
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * 按像素滚动：越过半项时切换当前项，两端最多多拉出三分之一项。
     */
    private void scrollBy(float dy) {
        int count = getItemsCount();
        mOffset += dy;
        // Example with 40px rows: offset 25 rounds to one row, so the index advances and the
        // offset becomes -15, leaving the drawn position unchanged.
        int delta = Math.round(mOffset / mItemHeight);
        int target = Math.max(0, Math.min(count - 1, mCurrentItem + delta));
        if (target != mCurrentItem) {
            mOffset -= (target - mCurrentItem) * mItemHeight;
            changeCurrentItem(target);
        }
        float limit = mItemHeight / 3f;
        // Overscroll at either end is capped at a third of a row, about 13px for 40px rows.
        if (mCurrentItem == 0 && mOffset < -limit) mOffset = -limit;
        if (mCurrentItem == count - 1 && mOffset > limit) mOffset = limit;
        invalidate();
    }

    /** 对齐到当前项 */
    private void justify() {
        if (mOffset == 0) return;
        mJustifying = true;
        mLastScrollerY = 0;
        // Scrolls the rounded negative offset over 200 ms; the finishing step clears any sub-pixel
        // remainder.
        mScroller.startScroll(0, 0, 0, Math.round(-mOffset), 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int y = mScroller.getCurrY();
            int dy = y - mLastScrollerY;
            mLastScrollerY = y;
            if (mJustifying) {
                // Snapping changes only the offset, never the index.
                mOffset += dy;
                invalidate();
            } else {
                scrollBy(dy);
                // Reaching past either end stops the fling so justify can pull it back.
                boolean atEnd = (mCurrentItem == 0 && mOffset < 0)
                        || (mCurrentItem == getItemsCount() - 1 && mOffset > 0);
                if (atEnd) mScroller.forceFinished(true);
            }
            if (mScroller.isFinished()) {
                if (mJustifying) {
                    mJustifying = false;
                    mOffset = 0;
                    invalidate();
                } else {
                    justify();
                }
            } else {
                postInvalidateOnAnimation();
            }
        }
    }
}
