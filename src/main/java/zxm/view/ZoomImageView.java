/*
 * Shows a drawable through a matrix built from two parts: mBaseMatrix fits and centers the image,
 * and mSuppMatrix holds the user's zoom and pan on top of it. Pinch, drag and double-tap only
 * change mSuppMatrix, then call applyMatrix, which clamps the pan and sends base followed by
 * supplementary to setImageMatrix. Zoom is read from mSuppMatrix, so 1 means fitted. New sizes or
 * drawables reset both matrices.
 */
package zxm.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可缩放的图片控件：双指缩放（1~4倍），双击在原始大小和2倍间切换，放大后可拖动。
 */
public class ZoomImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mRect = new RectF();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                // Clamps the step so total zoom stays within 1 to 4: at zoom 3, a factor of 1.5
                // becomes 4/3.
                if (scale * factor < 1f) factor = 1f / scale;
                if (scale * factor > MAX_SCALE) factor = MAX_SCALE / scale;
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() > 1f) {
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above fitted snaps back to fitted; otherwise the image zooms 2x around
                // the tap point.
                if (getScale() > 1f) {
                    mSuppMatrix.reset();
                } else {
                    mSuppMatrix.postScale(2f, 2f, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // 父类构造中设置图片时矩阵尚未创建
        if (mBaseMatrix != null) resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on view size, so the base matrix is recomputed and any zoom is dropped.
        resetMatrix();
    }

    private float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        // Only the x scale is read; every postScale here uses one factor for both axes, so zoom
        // stays uniform.
        return values[Matrix.MSCALE_X];
    }

    /** 以适应控件大小并居中的方式显示 */
    private void resetMatrix() {
        Drawable d = getDrawable();
        int w = getWidth(), h = getHeight();
        mSuppMatrix.reset();
        mBaseMatrix.reset();
        // Nothing can be fitted without a drawable, a laid-out size and a positive intrinsic size,
        // so identity matrices are applied.
        if (d == null || w == 0 || h == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            applyMatrix();
            return;
        }
        mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        applyMatrix();
    }

    /** 限制平移，使图片不离开控件（小于控件时居中） */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d != null) {
            mDrawMatrix.set(mBaseMatrix);
            mDrawMatrix.postConcat(mSuppMatrix);
            mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mDrawMatrix.mapRect(mRect);
            float dx = 0, dy = 0;
            int w = getWidth(), h = getHeight();
            // Example: in a 1000px-wide view, an image 800 wide with left 50 gets dx = 100 - 50 =
            // 50 and is centered; a wider image moves only when an edge leaves a gap inside the
            // view.
            if (mRect.width() <= w) dx = (w - mRect.width()) / 2 - mRect.left;
            else if (mRect.left > 0) dx = -mRect.left;
            else if (mRect.right < w) dx = w - mRect.right;
            if (mRect.height() <= h) dy = (h - mRect.height()) / 2 - mRect.top;
            else if (mRect.top > 0) dy = -mRect.top;
            else if (mRect.bottom < h) dy = h - mRect.bottom;
            // Folding the correction into mSuppMatrix lets the next gesture start from the clamped
            // position.
            mSuppMatrix.postTranslate(dx, dy);
        }
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDrawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // 放大时由本控件处理拖动，不让 ViewPager 翻页
        if (getParent() != null) {
            // Parent interception stays off while zoomed or with two fingers down, so a one-finger
            // swipe at fitted size can still reach the parent.
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1f || event.getPointerCount() > 1);
        }
        return true;
    }
}
