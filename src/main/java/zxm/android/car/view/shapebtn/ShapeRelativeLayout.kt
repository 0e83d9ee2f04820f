/*
 * Gives a RelativeLayout the same attribute-driven shape background as CommonShapeButton, with
 * optional elevation. Callers can recolour its fill for the two kinds of time slot.
 */
package zxm.android.car.view.shapebtn

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.RelativeLayout
import zxm.android.car.R

class ShapeRelativeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.ShapeRelativeLayout)
        val shape = ShapeBackground(
            array,
            R.styleable.ShapeRelativeLayout_shaped_btn_shape_mode,
            R.styleable.ShapeRelativeLayout_shaped_btn_fill_color,
            R.styleable.ShapeRelativeLayout_shaped_btn_stroke_color,
            R.styleable.ShapeRelativeLayout_shaped_btn_stroke_width,
            R.styleable.ShapeRelativeLayout_shaped_btn_corner_radius,
            R.styleable.ShapeRelativeLayout_shaped_btn_corner_posision,
            R.styleable.ShapeRelativeLayout_shaped_btn_start_color,
            R.styleable.ShapeRelativeLayout_shaped_btn_end_color,
            R.styleable.ShapeRelativeLayout_shaped_btn_oritentation
        )
        // This is read before recycle, which ends access to the array. The 4 is in pixels, the
        // unit setElevation takes.
        if (array.getBoolean(R.styleable.ShapeRelativeLayout_withElevation, false)) {
            elevation = 4f
        }
        array.recycle()
        background = shape.build()
    }

    // 空闲时段：有为浅绿底，无为浅灰底
    fun setUI(has: Boolean) = setFill(if (has) 0xFFE6FAF7.toInt() else 0xFFF2F2F2.toInt())

    // 繁忙时段：有为浅橙底，无为浅灰底
    fun setUI2(has: Boolean) = setFill(if (has) 0xFFFFF1E5.toInt() else 0xFFF2F2F2.toInt())

    /**
     * Recolours the current drawable in place instead of building a new one. If the background has
     * been replaced by something that is not a GradientDrawable, nothing happens.
     */
    private fun setFill(color: Int) {
        (background as? GradientDrawable)?.setColor(color)
    }
}
