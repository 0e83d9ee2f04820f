/*
 * Draws a square gauge: a 270-degree gradient arc whose filled length follows a value clamped to a
 * min–max range, a round marker at the arc's end, and a centred title above a large value string.
 * Sizes come from onSizeChanged. Each onDraw then draws, in order, the arc, the marker and the
 * text around the view's centre. The setters only change fields. startAnimation runs a
 * ValueAnimator whose frames set currentAnimationValue and redraw. While isAnimation is true, both
 * arc and marker use that animated value instead of mHumidity.
 */
package zxm.android.car.company.topup.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import zxm.android.car.R;

public class TempHumView1 extends View {

    private Paint mHumCirclePaint;//画圆弧的画笔
    private String mHumTitle = "短信余量";
    private String mHumValue = "30000";

    private Paint mHumValueCirclePaint;//画角标圆的画笔

    private int mHumCriWidth = dp2px(15);//圆弧的宽度
    private String mHumCriBackground = "#E8F0FF";//圆弧 - 背景限制色
    private String mHumCriForeground = "#1B8CFF";//圆弧 - 前景限制色
    private String mHumCriValue = "#FFFFFF";//角标圆 - 填充
    private String mHumCriValueBackGround = "#30333333";

    private int mMinHum = 0;//最小湿度值
    private int mMaxHum = 100;//最大湿度值
    private float mHumidity = 50;//湿度值
    /**
     * Degrees of sweep per unit of value: 270 / (100 - 0) = 2.7 with the defaults; setData
     * recomputes it.
     */
    private float mAngleOneHum = 270f / (mMaxHum - mMinHum);//每一个湿度对应的角度

    private int mWidth, mHeight;//View的宽、高
    private int mTemDialRadius;//表盘半径
    private int mHumInSideRadius;//湿度表盘内部的篇幅

    private String mTextColor = "#666666";//文字的颜色
    private int mHumTitleSize = sp2px(12);

    private boolean isAnimation;
    private Matrix matrix ;
    private SweepGradient sweepGradient;

    private Paint mTitlePaint;

    public TempHumView1(Context context) {
        super(context);
        init();
    }

    public TempHumView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TempHumView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        //画笔
        mHumCirclePaint = new Paint();
        mHumCirclePaint.setAntiAlias(true);
        mHumCirclePaint.setColor(Color.parseColor(mHumCriBackground));
        mHumCirclePaint.setStyle(Paint.Style.STROKE);
        mHumCirclePaint.setStrokeWidth(mHumCriWidth);
        mHumCirclePaint.setStrokeCap(Paint.Cap.ROUND);  //线为圆形

        // The colors and position arrays are declared further down, but Java runs all field
        // initialisers before any constructor body, so they are filled by the time init reads
        // them.
        this.sweepGradient = new SweepGradient(0, 0, colors, position);

        matrix = new Matrix();
        // Turns the gradient 35 degrees back around the origin; drawHumArc applies this matrix as
        // the shader's local matrix so the colour stops sit relative to the rotated arc.
        matrix.setRotate(-35, 0, 0);

        //角标圆填充
        mHumValueCirclePaint = new Paint();
        mHumValueCirclePaint.setAntiAlias(true);
        mHumValueCirclePaint.setColor(Color.parseColor(mHumCriValue));
        mHumValueCirclePaint.setStyle(Paint.Style.FILL);
        mHumValueCirclePaint.setStrokeCap(Paint.Cap.ROUND);

        // 写字用的
        mTitlePaint = new Paint();
        mTitlePaint.setAntiAlias(true);
        mTitlePaint.setTextSize(mHumTitleSize);
        mTitlePaint.setColor(Color.parseColor(mHumCriForeground));

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width is read: the view is always measured as a square of the available width,
        // whatever the height spec says.
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredWidth);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The smaller side decides the dial size, so the gauge fits if layout gives a non-square
        // size.
        mWidth = h > w ? w : h;
        mHeight = mWidth;

        //半径
        mTemDialRadius = mWidth / 2 - dp2px(25);
        // The arc is stroked on this radius, 25dp - 15dp = 10dp inside the half-width, leaving
        // room for half the 15dp stroke and its round caps.
        mHumInSideRadius = mTemDialRadius + dp2px(15);

        mHumTitleSize = sp2px(mWidth / 10);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawHumArc(canvas);
        drawHumValueArc(canvas);
        drawTemText(canvas);
    }

    /**
     * Gradient stops as fractions of the full turn, paired one-to-one with colors: the first
     * colour holds to 0.2, then blends into the second by 0.4.
     */
    private final float[] position = new float[]{0,0.2f,0.4f,0.6f, 0.8f, 1};
    private final int[]colors = new int[]{
            getResources().getColor(R.color.t1),
            getResources().getColor(R.color.t1),
            getResources().getColor(R.color.t2),
            getResources().getColor(R.color.t2),
            getResources().getColor(R.color.t2),
            getResources().getColor(R.color.t2)};

    /**
     * 绘制湿度圆弧
     */
    private void drawHumArc(Canvas canvas) {
        canvas.save();
        RectF rectF = new RectF(-mHumInSideRadius, -mHumInSideRadius, mHumInSideRadius, mHumInSideRadius);
        // Moves the origin to the centre and rotates 135 degrees clockwise, so angle 0 of drawArc
        // lies at the lower left and the 270-degree sweep ends at the lower right.
        canvas.translate(this.getWidth()/2, this.getHeight()/2);
        canvas.rotate(135);

        sweepGradient.setLocalMatrix(matrix);
        mHumCirclePaint.setColor(Color.parseColor(mHumCriBackground));
        // Full 270-degree track drawn first so the value arc painted next lies on top of it.
        canvas.drawArc(rectF, 0, 270,  false, mHumCirclePaint);
        mHumCirclePaint.setColor(Color.parseColor(mHumCriForeground));
        // Once a shader is set it supplies the stroke colour, so the gradient rather than the
        // plain colour shows on the value arc.
        mHumCirclePaint.setShader(sweepGradient);
        // The sweep uses the value above the minimum times degrees per unit; with the default range
        // 0..100, a value of 50 gives 2.7 * 50 = 135 degrees.
        canvas.drawArc(rectF, 0, mAngleOneHum * ((isAnimation ? currentAnimationValue : mHumidity) - mMinHum),  false, mHumCirclePaint);
        canvas.restore();
    }

    /**
     * 绘制湿度角标圆
     */
    private void drawHumValueArc(Canvas canvas) {
        canvas.save();
        canvas.translate(this.getWidth()/2, this.getHeight()/2);

        // The circle is drawn at (0, -radius), the top of the dial. Rotating by -135 puts it at
        // the arc's start; adding the value's sweep moves it to the arc's end. With value 50 of
        // 0..100, the rotation is -135 + 135 = 0, so the marker sits at the top.
        canvas.rotate(-135 + mAngleOneHum * ((isAnimation ? currentAnimationValue : mHumidity) - mMinHum));

        mHumValueCirclePaint.setColor(Color.parseColor(mHumCriValueBackGround));
        // Radius is half of (stroke width minus 5 pixels), so the marker stays just inside the
        // 15dp stroke.
        canvas.drawCircle(0, (-mHumInSideRadius), (mHumCriWidth + dp2px(0) - 5) / 2, mHumValueCirclePaint);

        mHumValueCirclePaint.setColor(Color.parseColor(mHumCriValue));
        canvas.drawCircle(0, (-mHumInSideRadius), (mHumCriWidth + dp2px(0) - 5) / 2, mHumValueCirclePaint);
        canvas.restore();
    }

    /**
     * 绘制湿度文字
     */
    private void drawTemText(Canvas canvas) {
        canvas.save();
        canvas.translate(getWidth() >> 1, getHeight() >> 1);
        mTitlePaint.setTextSize(dp2px(12));
        float titleWidth = mTitlePaint.measureText(mHumTitle);
        mTitlePaint.setColor(Color.parseColor("#AAAAAA"));
        // The title is centred horizontally by shifting left by half its measured width. Its
        // baseline is half the arc radius above the centre.
        canvas.drawText(mHumTitle, -titleWidth / 2, -mHumInSideRadius / 2 , mTitlePaint);
        mTitlePaint.setTextSize(dp2px(36));
        float valueWidth = mTitlePaint.measureText(mHumValue);
        mTitlePaint.setColor(Color.parseColor("#111111"));
        // The value string's baseline sits on the centre line, so the text rises above the centre.
        canvas.drawText(mHumValue, -valueWidth / 2, 0 , mTitlePaint);
        canvas.restore();
    }

    /**
     * @param minHum 最小湿度
     * @param maxHum 最大湿度值
     * @param hum    当前湿度
     */
    public TempHumView1 setData(int minHum, int maxHum, float hum) {
        this.mMinHum = minHum;
        this.mMaxHum = maxHum;
        // The value is clamped into [minHum, maxHum]; e.g. setData(0, 100, 120) stores 100 and a
        // full 270-degree arc.
        if (hum < minHum) {
            this.mHumidity = minHum;
        } else if (hum > maxHum) {
            this.mHumidity = maxHum;
        } else {
            this.mHumidity = hum;
        }
        // If maxHum equals minHum, this float division gives infinity rather than throwing.
        this.mAngleOneHum = 270f / (maxHum - minHum);
        // No redraw is requested here, so the change shows on the next draw or after
        // startAnimation.
        return this;
    }


    /**
     * 最小湿度范围
     */
    public TempHumView1 setMinHum(int minHum) {
        // Going through setData re-clamps the current value: setMinHum(60) with value 50 stores
        // 60.
        setData(minHum, mMaxHum, mHumidity);
        return this;
    }

    /**
     * 最大湿度范围
     */
    public TempHumView1 setMaxHum(int maxHum) {
        setData(mMinHum, maxHum, mHumidity);
        return this;
    }

    /**
     * 当前湿度值
     */
    public TempHumView1 setHum(float hum) {
        setData(mMinHum, mMaxHum, hum);
        return this;
    }


    public TempHumView1 setHumTitle(String mHumTitle) {
        this.mHumTitle = mHumTitle;
        return this;
    }

    public TempHumView1 setHumValue(String mHumValue) {
        this.mHumValue = mHumValue;
        return this;
    }
 private float currentAnimationValue = 0;
    private ValueAnimator progressAnimator;
    public void startAnimation (){
        isAnimation = true;
        // Animates from the last animated value (0 the first time) to the current value over 1000
        // ms. A second call therefore continues from where the previous run got to.
        setAnimation(currentAnimationValue, mHumidity,1000);
    }

    private void setAnimation(float last, float current, int length) {
        if (null != progressAnimator && progressAnimator.isRunning()) {
            progressAnimator.cancel();
            // cancel() fires onAnimationCancel, which clears isAnimation, so it is set back before
            // the new run starts.
            isAnimation = true;
        }
        progressAnimator = ValueAnimator.ofFloat(last, current);
        progressAnimator.setDuration(length);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator mAnimation) {
                // Each frame stores the interpolated value and invalidates, so onDraw picks it up
                // while isAnimation is true.
                currentAnimationValue = (float) mAnimation.getAnimatedValue();
                invalidate();
            }
        });

        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After the end, drawing uses mHumidity, which equals the animator's final value,
                // so the arc does not jump.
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
     * dp 2 px
     */
    private int dp2px(float dpVal) {
        // The float result of applyDimension is truncated by the cast, e.g. 15dp at density 1.5
        // gives 22.5 and becomes 22.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, getResources().getDisplayMetrics());
    }

    /**
     * sp 2 px
     */
    private int sp2px(float spVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                spVal, getResources().getDisplayMetrics());
    }

}
