/*
 * Draws a filled triangle over the drawable's whole bounds, with its tip toward the side chosen in
 * the constructor. The base lies along the opposite edge and the tip at the middle of its own
 * edge. One anti-aliased paint does the drawing: its colour is set once, and its alpha and colour
 * filter follow the Drawable calls.
 */
package zxm.android.car.view.popup;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * 填满bounds的三角形(弹窗的小箭头)
 */
public class TriangleDrawable extends Drawable {
    /**
     * TOP and any value other than the other three take the default branch, which points up.
     */
    public static final int TOP = 12;
    public static final int BOTTOM = 13;
    public static final int LEFT = 14;
    public static final int RIGHT = 15;

    private final int mDirection;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * @param direction 尖角朝向 TOP/BOTTOM/LEFT/RIGHT
     */
    public TriangleDrawable(int direction, int color) {
        mDirection = direction;
        mPaint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        // Example: bounds 0,0 to 20,10 with BOTTOM join (0,0), (20,0) and (10,10), a tip pointing
        // down.
        Rect b = getBounds();
        Path path = new Path();
        switch (mDirection) {
            case BOTTOM:
                path.moveTo(b.left, b.top);
                path.lineTo(b.right, b.top);
                path.lineTo(b.exactCenterX(), b.bottom);
                break;
            case LEFT:
                path.moveTo(b.right, b.top);
                path.lineTo(b.right, b.bottom);
                path.lineTo(b.left, b.exactCenterY());
                break;
            case RIGHT:
                path.moveTo(b.left, b.top);
                path.lineTo(b.left, b.bottom);
                path.lineTo(b.right, b.exactCenterY());
                break;
            default:
                path.moveTo(b.left, b.bottom);
                path.lineTo(b.right, b.bottom);
                path.lineTo(b.exactCenterX(), b.top);
        }
        path.close();
        canvas.drawPath(path, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // The drawable is reported as translucent because the area outside the triangle stays
        // transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
