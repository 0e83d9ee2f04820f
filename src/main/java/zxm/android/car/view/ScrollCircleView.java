/*
 * Draws a circular dial whose gray arc runs clockwise from twelve o'clock for totalAngle degrees.
 * A short pointer sits on the ring and the current value is printed at the center; dragging along
 * the ring picks an integer between mMinValue and mMaxValue. onSizeChanged derives the radius,
 * pointer length and title size from the smaller side, and onDraw paints the arc, the pointer and
 * the text in that order, each in a canvas moved to the center. Touches that start on the ring set
 * mProgressValue through updateArc and notify the listener, while setData and its wrappers clamp
 * the value and recompute degrees per unit. startAnimation sweeps the pointer from its last
 * animated position to the stored value.
 */
package zxm.android.car.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class ScrollCircleView extends View {

    /**
     * 圆弧的宽度
     */
    private int mHumCriWidth = dp2px(4);
    /**
     * 圆弧背景颜色
     */
    private String mArcBackground = "#CCCCCC";
    /**
     * 圆的背景颜色
     */
    private String mCriBackground = "#EEEEEE";
    /**
     * 指针颜色
     */
    private String mPointerValueColor = "#FF939F";
    /**
     * 默认文字颜色
     */
    private String mTextColor = "#C9CACA";
    /**
     * 当前进度文字颜色
     */
    private String mProgressColor = "#000000";

    /**
     * 指针长度
     */
    private int mPointerLength = 50;

    // 控件宽高
    private int mHeight, mWidth;
    // 最小刻度湿度时的值
    private int mMinValue = 0;
    // 最大刻度湿度时的值
    private int mMaxValue = 180;
    // 当前的湿度值
    private int mProgressValue = 50;
    // 刻度盘半径
    private int mHumInSideRadius;
    private int mTemDialRadius;
    // 刻度盘的角度
    private float totalAngle = 345;
    // 每一个湿度值的夹角度数
    private float mAngleOneHum = totalAngle / (mMaxValue-mMinValue);
    /**
     * Starts at 20sp; onSizeChanged replaces it with a tenth of the side.
     */
    private int mHumTitleSize = sp2px(20);
    private Paint mHumCirclePaint, mHumValueCirclePaint, mTitlePaint;
    private Matrix matrix;
    /**
     * Set by an ACTION_DOWN that lands on the ring and cleared on ACTION_UP. MOVE events change
     * the value only while it is set, so a drag that starts off the ring does nothing.
     */
    private boolean downOnArc;
    private OnProgressChangeListener changeListener;
    /**
     * Last value reported by the animator. startAnimation starts each sweep here, so the first
     * sweep begins at 0 and later ones continue from where the previous one stopped.
     */
    private float currentAnimationValue = 0;
    private ValueAnimator progressAnimator;
    /**
     * While true, drawProgressValueArc draws currentAnimationValue instead of mProgressValue. The
     * animator's end and cancel callbacks clear it.
     */
    private boolean isAnimation;

    public ScrollCircleView(Context context) {
        super(context);
        init();
    }

    public ScrollCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Builds the three paints once. drawHumArc switches mHumCirclePaint between fill and stroke,
     * resetting its style and color on every draw.
     */
    private void init() {
        mHumCirclePaint = new Paint();
        mHumCirclePaint.setAntiAlias(true);
        mHumCirclePaint.setColor(Color.parseColor(mArcBackground));
        mHumCirclePaint.setStyle(Paint.Style.STROKE);
        mHumCirclePaint.setStrokeWidth(mHumCriWidth);
        mHumCirclePaint.setStrokeCap(Paint.Cap.ROUND);
        matrix = new Matrix();
        matrix.setRotate(-35, 0, 0);
        mHumValueCirclePaint = new Paint();
        mHumValueCirclePaint.setAntiAlias(true);
        mHumValueCirclePaint.setColor(Color.parseColor(mPointerValueColor));
        mHumValueCirclePaint.setStrokeWidth(mHumCriWidth);
        mHumValueCirclePaint.setStyle(Paint.Style.FILL);
        mHumValueCirclePaint.setStrokeCap(Paint.Cap.ROUND);

        mTitlePaint = new Paint();
        mTitlePaint.setAntiAlias(true);
        mTitlePaint.setTextSize(mHumTitleSize);
        mTitlePaint.setColor(Color.parseColor(mTextColor));
        mTitlePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Height is set to the width the parent offers, without reading the height spec or the spec
     * mode, so the measured view is square.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //让屏幕宽度和高度相等
        int wideSize = MeasureSpec.getSize(widthMeasureSpec);
        int highSize = wideSize; //高等于宽
        setMeasuredDimension(wideSize, highSize);
    }

    /**
     * Works from the smaller side. Example: a 600px square at density 2 gives radius 600 / 2 - 50
     * = 250, pointer length 50 and title size 60.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mHeight = Math.min(h, w);
        mWidth = Math.min(h, w);
        mTemDialRadius = mHumInSideRadius = mHeight / 2 - dp2px(25);
        mPointerLength = mWidth / 12;
        mHumTitleSize = mWidth / 10;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawHumArc(canvas);
        drawProgressValueArc(canvas);
        drawTemText(canvas);
    }

    /**
     * Returning true for a DOWN on the ring keeps the following MOVE and UP events coming here; a
     * DOWN elsewhere falls through to View's own handling. UP reports onProgressChangeEnd whenever
     * a listener is set.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                boolean touchArc = isTouchArc(x, y);
                if (touchArc) {
                    downOnArc = true;
                    updateArc(x, y);
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (downOnArc) {
                    updateArc(x, y);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (downOnArc) {
                    downOnArc = false;
                    invalidate();
                }

                if (changeListener != null) {
                    changeListener.onProgressChangeEnd(mProgressValue);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * rotate(-90) moves drawArc's zero angle from three o'clock to twelve. The arc therefore runs
     * clockwise from the top and leaves a 15-degree gap just left of it.
     */
    private void drawHumArc(Canvas canvas) {
        canvas.save();
        RectF rectF = new RectF(-mHumInSideRadius, -mHumInSideRadius, mHumInSideRadius, mHumInSideRadius);
        canvas.translate(getWidth() / 2, getHeight() / 2); // 将坐标原点移动到控件中心
        canvas.rotate(-90);
        // draw background
        mHumCirclePaint.setStyle(Paint.Style.FILL);
        mHumCirclePaint.setColor(Color.parseColor(mCriBackground));
        // Filled disc inside the ring, ending where the ring's touch band and the pointer begin.
        canvas.drawCircle(0, 0, mHumInSideRadius - mPointerLength, mHumCirclePaint);
        mHumCirclePaint.setStyle(Paint.Style.STROKE);
        mHumCirclePaint.setColor(Color.parseColor(mArcBackground));
        canvas.drawArc(rectF, 0, totalAngle, false, mHumCirclePaint);
        canvas.restore();
    }

    private void drawProgressValueArc(Canvas canvas) {
        canvas.save();
        canvas.translate(getWidth() / 2, getHeight() / 2); // 将坐标原点移动到控件中心
        // Draws the animated value while an animation runs and the stored value otherwise. The
        // pointer starts pointing up and is rotated clockwise by the value above the minimum times
        // degrees per unit.
        canvas.rotate(mAngleOneHum * ((isAnimation ? currentAnimationValue : mProgressValue) - mMinValue));
        // Vertical line above the center running from radius minus four fifths of the pointer
        // length out to the radius. With radius 250 and length 50 it spans y = -210 to -250, so
        // after the rotation it lies on the ring at the value's angle.
        canvas.drawLine(0, -mHumInSideRadius + mPointerLength - mPointerLength / 5,
                0, -mHumInSideRadius,
                mHumValueCirclePaint);
        canvas.restore();
    }

    private void drawTemText(Canvas canvas) {
        canvas.save();
        canvas.translate(getWidth() / 2, getHeight() / 2); // 将坐标原点移动到控件中心
        // Set again on each draw because the labels below shrink the same paint to 14sp.
        mTitlePaint.setTextSize(mHumTitleSize);
        float progressTextWidth = mTitlePaint.measureText(mProgressValue + "");
        mTitlePaint.setColor(Color.parseColor(mProgressColor));
        canvas.drawText(mProgressValue + "", -progressTextWidth / 2, 7, mTitlePaint);
        mTitlePaint.setTextSize(sp2px(14));
        float minTextWidth = mTitlePaint.measureText(mMinValue + "");
        mTitlePaint.setColor(Color.parseColor(mTextColor));
        // Min label sits 10px outside the ring above twelve o'clock, where the arc starts.
        canvas.drawText(mMinValue + "", -minTextWidth / 2, -mHumInSideRadius - 10, mTitlePaint);
        float maxTextWidth = mTitlePaint.measureText(mMaxValue + "");
        // Rotating by totalAngle and stepping outward places the max label at the arc's end.
        // Drawing at x = -width puts the text's right edge on that radial line.
        canvas.rotate(totalAngle);
        canvas.translate(0, -mHumInSideRadius - 10);
        canvas.drawText(mMaxValue + "", -maxTextWidth, 0, mTitlePaint);
        canvas.restore();
    }

    /**
     * 以动画方式把指针从 begin 移动到 end
     *
     * @param begin  起始值
     * @param end    结束值
     * @param length 动画时长(毫秒)
     */
    private void setAnimation(float begin, float end, int length) {
        // cancel() fires onAnimationCancel, which clears isAnimation. The flag is set again so the
        // pointer keeps following the new sweep.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
            isAnimation = true;
        }
        progressAnimator = ValueAnimator.ofFloat(begin, end);
        progressAnimator.setDuration(length);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // Each frame stores the interpolated value and redraws. mProgressValue is
                // unchanged, so the center text keeps showing the target.
                currentAnimationValue = (float) animator.getAnimatedValue();
                invalidate();
            }
        });
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimation = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        progressAnimator.start();

    }

    /**
     * 根据 x 和 y 坐标计算圆环进度
     */
    private void updateArc(int x, int y) {
        // Maps the touch angle to a value. atan2/PI is in -1..1 half-turns; adding 2 and taking %2
        // gives 0..2 clockwise from three o'clock (screen y grows downward), and +0.5 then %2
        // moves zero to twelve o'clock. Times 180 gives degrees, which are limited to the arc's
        // totalAngle (a touch in the gap counts as the arc's end) and scaled from mMinValue to mMaxValue.
        int value = mMinValue + (int) (Math.min((((2 + (Math.atan2(y - getHeight() / 2, x - getWidth() / 2) / Math.PI)) % 2 + 0.5) % 2 * 180), totalAngle) / totalAngle * (mMaxValue - mMinValue));
        // Example with 0..180: a touch straight below the center gives 180 degrees and value 93
        // (180 / 345 * 180, truncated). Because of the truncation, only a touch at or past the
        // arc's end yields exactly mMaxValue.
        mProgressValue = value;
        if (changeListener != null) {
            changeListener.onProgressChange(value);
        }
        invalidate();
    }

    /**
     * 检查当前手指触摸位置是否在圆弧上
     *
     * @param x 坐标x轴
     * @param y 坐标y轴
     */
    private boolean isTouchArc(int x, int y) {
        double touchRadius = getTouchRadius(x, y);
        // The touch band is the ring's outer pointer length: with radius 250 and length 50,
        // distances from 200 to 250 count.
        if ((touchRadius >= (mHumInSideRadius - mPointerLength) && touchRadius <= (mHumInSideRadius))) return true;
        return false;
    }

    /**
     * 获取手触点与圆心的距离
     */
    private double getTouchRadius(int x, int y) {
        return Math.hypot((x - getWidth() / 2), (y - getHeight() / 2));
    }

    /**
     * 把dp 转换成 px
     */
    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 把sp 转换成 px
     */
    private int sp2px(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    /**
     * Clamps center into min..max and recomputes degrees per unit. It requests no redraw and
     * returns this for chaining.
     */
    public ScrollCircleView setData(int min, int max, int center) {
        this.mMinValue = min;
        this.mMaxValue = max;
        if (center < min) {
            mProgressValue = min;
        } else if (center > max) {
            mProgressValue = max;
        } else {
            mProgressValue = center;
        }
        mAngleOneHum = totalAngle / (mMaxValue-mMinValue);
        return this;
    }

    /**
     * Keeps the other bound and clamps the current value against the new range.
     */
    public ScrollCircleView setMinHum(int min) {
        return setData(min, mMaxValue, mProgressValue);
    }

    public ScrollCircleView setMaxHum(int max) {
        return setData(mMinValue, max, mProgressValue);
    }

    public ScrollCircleView setHum(int center) {
        return setData(mMinValue, mMaxValue, center);
    }
    /**
     * Sweeps over 1000 ms from the last animated value to mProgressValue. The flag is set first so
     * the next draw already uses the animated value.
     */
    public void startAnimation(){
        this.isAnimation = true;
        setAnimation(currentAnimationValue, mProgressValue, 1000);
    }
    public void setChangeListener(OnProgressChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * onProgressChange receives each value a touch on the ring sets. onProgressChangeEnd receives
     * the stored value on each ACTION_UP that reaches onTouchEvent.
     */
    public interface OnProgressChangeListener {
        void onProgressChange(int percent);

        void onProgressChangeEnd(int percent);
    }
}
