/*
 * Draws a thin vertical line centred across the view's width, split at half height into an upper
 * and a lower drawable. Either half is skipped when set to null, and each setter invalidates so
 * the change is repainted on the next draw.
 */
package zxm.android.car.company.feerepor.timeview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

/**
 * 时间轴左侧的竖线：上半段(beginLine)和下半段(endLine)，为 null 时不画
 */
class TimeLineMarker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    /**
     * Two pixels scaled by screen density, so at density 3.0 the line is 6 px wide.
     */
    private val mLineSize = (2 * resources.displayMetrics.density).toInt()
    private var mBeginLine: Drawable? = ColorDrawable(Color.parseColor("#DDDDDD"))
    private var mEndLine: Drawable? = ColorDrawable(Color.parseColor("#DDDDDD"))

    fun setBeginLine(beginLine: Drawable?) {
        mBeginLine = beginLine
        invalidate()
    }

    fun setEndLine(endLine: Drawable?) {
        mEndLine = endLine
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Integer division centres the line: a 100 px wide view with a 6 px line gives left 47 and
        // right 53.
        val left = (width - mLineSize) / 2
        val center = height / 2
        mBeginLine?.let {
            it.setBounds(left, 0, left + mLineSize, center)
            it.draw(canvas)
        }
        mEndLine?.let {
            it.setBounds(left, center, left + mLineSize, height)
            it.draw(canvas)
        }
    }
}
