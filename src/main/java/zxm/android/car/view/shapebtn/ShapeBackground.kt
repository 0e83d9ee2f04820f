/*
 * Reads a view's shape attributes from its TypedArray into fields once, and each build call makes
 * a new GradientDrawable from them. The int parameters are attribute indexes, so the array must
 * not be recycled before construction; afterwards it is no longer used. Only fillColor can change
 * later, and build must run again for the change to show.
 */
package zxm.android.car.view.shapebtn

import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.GradientDrawable

/**
 * Reads the shaped_btn_* attributes (same meaning as in ShapeConstraintLayout) and builds the
 * background drawable for CommonShapeButton and ShapeRelativeLayout.
 * The indexes are those of the view's own styleable, passed in the order of the attrs file.
 */
internal class ShapeBackground(
    array: TypedArray,
    shapeMode: Int, fillColor: Int, strokeColor: Int, strokeWidth: Int, cornerRadius: Int,
    cornerPosition: Int, startColor: Int, endColor: Int, orientation: Int
) {
    /**
     * Opaque white is the default for the fill and for both gradient ends.
     */
    var fillColor: Int = array.getColor(fillColor, 0xFFFFFFFF.toInt())
    private val shapeMode = array.getInt(shapeMode, GradientDrawable.RECTANGLE)
    private val strokeColor = array.getColor(strokeColor, 0)
    private val strokeWidth = array.getDimensionPixelSize(strokeWidth, 0)
    private val cornerRadius = array.getDimensionPixelSize(cornerRadius, 0)
    private val cornerPosition = array.getInt(cornerPosition, -1)
    private val startColor = array.getColor(startColor, 0xFFFFFFFF.toInt())
    private val endColor = array.getColor(endColor, 0xFFFFFFFF.toInt())
    private val orientation = array.getInt(orientation, 0)

    fun build(): GradientDrawable = GradientDrawable().apply {
        // A gradient is used only when both ends differ from opaque white. Otherwise the solid
        // fillColor is drawn, so setting just one end changes nothing.
        if (startColor != 0xFFFFFFFF.toInt() && endColor != 0xFFFFFFFF.toInt()) {
            colors = intArrayOf(startColor, endColor)
            // Orientation 1 runs left to right, and any other value runs top to bottom.
            orientation = if (this@ShapeBackground.orientation == 1) GradientDrawable.Orientation.LEFT_RIGHT
            else GradientDrawable.Orientation.TOP_BOTTOM
        } else {
            setColor(fillColor)
        }
        shape = when (shapeMode) {
            1 -> GradientDrawable.OVAL
            2 -> GradientDrawable.LINE
            3 -> GradientDrawable.RING
            else -> GradientDrawable.RECTANGLE
        }
        // -1, the default, rounds all four corners with the same radius.
        if (cornerPosition == -1) {
            cornerRadius = this@ShapeBackground.cornerRadius.toFloat()
        } else {
            val r = this@ShapeBackground.cornerRadius.toFloat()
            // Example: with the TOP_LEFT and TOP_RIGHT bits set and radius 8, cornerRadii becomes
            // 8,8,8,8,0,0,0,0. These are x/y pairs for top-left, top-right, bottom-right and
            // bottom-left.
            fun on(flag: Int) = if (cornerPosition and flag == flag) r else 0f
            val tl = on(ShapeConstraintLayout.TOP_LEFT)
            val tr = on(ShapeConstraintLayout.TOP_RIGHT)
            val br = on(ShapeConstraintLayout.BOTTOM_RIGHT)
            val bl = on(ShapeConstraintLayout.BOTTOM_LEFT)
            cornerRadii = floatArrayOf(tl, tl, tr, tr, br, br, bl, bl)
        }
        // A stroke is drawn only when its colour is set, that is, not transparent.
        if (strokeColor != Color.TRANSPARENT) {
            setStroke(strokeWidth, strokeColor)
        }
    }
}
