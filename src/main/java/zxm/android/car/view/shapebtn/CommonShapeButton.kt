package zxm.android.car.view.shapebtn

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton
import zxm.android.car.R

/**
 * Button whose background is a shape (fill, stroke, corners or gradient) set from XML.
 */
class CommonShapeButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = androidx.appcompat.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    private val shape: ShapeBackground

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.CommonShapeButton)
        shape = ShapeBackground(
            array,
            R.styleable.CommonShapeButton_shaped_btn_shape_mode,
            R.styleable.CommonShapeButton_shaped_btn_fill_color,
            R.styleable.CommonShapeButton_shaped_btn_stroke_color,
            R.styleable.CommonShapeButton_shaped_btn_stroke_width,
            R.styleable.CommonShapeButton_shaped_btn_corner_radius,
            R.styleable.CommonShapeButton_shaped_btn_corner_posision,
            R.styleable.CommonShapeButton_shaped_btn_start_color,
            R.styleable.CommonShapeButton_shaped_btn_end_color,
            R.styleable.CommonShapeButton_shaped_btn_oritentation
        )
        array.recycle()
        gravity = Gravity.CENTER
        isAllCaps = false
        stateListAnimator = null
        // Not the button style's minimum height and vertical padding: a 24dp chip keeps room for its text.
        minHeight = 0
        minimumHeight = 0
        setPadding(paddingLeft, 0, paddingRight, 0)
        background = shape.build()
    }

    /**
     * 设置填充色, 如 "#FFE8F0FF"
     */
    fun setbgColors(color: String) {
        shape.fillColor = Color.parseColor(color)
        background = shape.build()
    }
}
