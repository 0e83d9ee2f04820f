/*
 * A ConstraintLayout that paints its own background from XML shape attributes. The constructor
 * reads every attribute into fields once. Each measure pass then reconfigures one reused
 * GradientDrawable from those fields: a gradient or solid fill, the shape, the corner radii and
 * the stroke. It then sets that drawable as the background and may add elevation. Per-corner
 * rounding comes from a bit-flag field that getCornerRadiusByPosition decodes.
 */
package zxm.android.car.view.shapebtn

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import zxm.android.car.R

class ShapeConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object{
        /**
         * Corner flags are single bits meant to be OR-ed, so TOP_LEFT or BOTTOM_RIGHT gives 0x5,
         * which rounds just those two corners.
         */
        const val TOP_LEFT = 0x1
        const val TOP_RIGHT = 0x1 shl 1
        const val BOTTOM_RIGHT = 0x1 shl 2
        const val BOTTOM_LEFT = 0x1 shl 3
    }

    private val DEFAULT_ELEVATION = 4f
    /**
     * A value of -1 means no corner position was given, so onMeasure rounds all four corners with
     * the same radius.
     */
    private var mCornerPosition: Int = -1

    /**
     * Created lazily and kept for the life of the view, so each measure pass reconfigures the same
     * instance instead of allocating a new one.
     */
    private val mGradientDrawable: GradientDrawable by lazy {GradientDrawable()}

    private var mShapeMode: Int  = 0
    private var mFillColor: Int = 0
    private var mStrokeColor: Int = 0
    private var mStrokeWidth: Int  = 0
    private var mCornerRadius: Int  = 0
    private var mStartColor: Int = 0
    private var mEndColor: Int = 0
    private var mOrientation: Int = 0
    private var mWithElevation = false

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.ShapeConstraintLayout)
        mShapeMode = array.getInt(R.styleable.ShapeConstraintLayout_shaped_btn_shape_mode, GradientDrawable.RECTANGLE)
        mFillColor = array.getColor(R.styleable.ShapeConstraintLayout_shaped_btn_fill_color, 0xFFFFFFFF.toInt())
        mStrokeColor = array.getColor(R.styleable.ShapeConstraintLayout_shaped_btn_stroke_color, 0)
        mStrokeWidth = array.getDimensionPixelSize(R.styleable.ShapeConstraintLayout_shaped_btn_stroke_width, 0)
        mCornerRadius = array.getDimensionPixelSize(R.styleable.ShapeConstraintLayout_shaped_btn_corner_radius, 0)
        mCornerPosition = array.getInt(R.styleable.ShapeConstraintLayout_shaped_btn_corner_posision, -1)
        mStartColor = array.getColor(R.styleable.ShapeConstraintLayout_shaped_btn_start_color, 0xFFFFFFFF.toInt())
        mEndColor = array.getColor(R.styleable.ShapeConstraintLayout_shaped_btn_end_color, 0xFFFFFFFF.toInt())
        mOrientation = array.getColor(R.styleable.ShapeConstraintLayout_shaped_btn_oritentation, 0)
        mWithElevation = array.getBoolean(R.styleable.ShapeConstraintLayout_withElevation, false)
        // Recycling hands the TypedArray back to the framework, so it must come after the last
        // read.
        array.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        mGradientDrawable.apply {
            // A gradient is used only when both start and end colors were set
            if(mStartColor != 0xFFFFFFFF.toInt() && mEndColor != 0xFFFFFFFF.toInt()){
                colors = intArrayOf(mStartColor, mEndColor)
                // Orientation values other than 0 or 1 leave the drawable's current orientation
                // unchanged.
                when(mOrientation){
                    0 -> orientation = GradientDrawable.Orientation.TOP_BOTTOM
                    1 -> orientation = GradientDrawable.Orientation.LEFT_RIGHT
                }
            }else {
                setColor(mFillColor)
            }
            // Shape modes outside 0..3 leave the drawable's current shape in place.
            when(mShapeMode){
                0 -> shape = GradientDrawable.RECTANGLE
                1 -> shape = GradientDrawable.OVAL
                2 -> shape = GradientDrawable.LINE
                3 -> shape = GradientDrawable.RING
            }
            if(mCornerPosition == -1) {
                cornerRadius = mCornerRadius.toFloat()
            }else{
                cornerRadii = getCornerRadiusByPosition()
            }

            // The default stroke color of 0 is transparent, so no stroke is applied unless a color
            // was set.
            if(mStrokeColor != Color.TRANSPARENT){
                setStroke(mStrokeWidth, mStrokeColor)
            }
        }
        background = mGradientDrawable
        // View elevation exists only from Lollipop on, so older devices skip it.
        if(mWithElevation && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            elevation = DEFAULT_ELEVATION
        }
    }

    /**
     * Builds the eight values for GradientDrawable.cornerRadii as x/y pairs in the order top-left,
     * top-right, bottom-right, bottom-left. For example, position 0x3 with radius 8 gives
     * [8,8,8,8,0,0,0,0].
     */
    private fun getCornerRadiusByPosition(): FloatArray{
        val radii = floatArrayOf(0f,0f,0f,0f,0f,0f,0f,0f)
        val radius = mCornerRadius.toFloat()
        if(containsFlag(mCornerPosition, TOP_LEFT)) {
            radii[0] = radius
            radii[1] = radius
        }
        if(containsFlag(mCornerPosition, TOP_RIGHT)) {
            radii[2] = radius
            radii[3] = radius
        }
        if(containsFlag(mCornerPosition, BOTTOM_RIGHT)) {
            radii[4] = radius
            radii[5] = radius
        }
        if(containsFlag(mCornerPosition, BOTTOM_LEFT)) {
            radii[6] = radius
            radii[7] = radius
        }
        return radii
    }
    /**
     * True when every bit of flag is already in flagSet. With 0x5 and 0x4, 0x5 or 0x4 stays 0x5,
     * which is true; with 0x2, it becomes 0x7, which is false.
     */
    private fun containsFlag(flagSet: Int, flag: Int) = (flagSet or flag) == flagSet
}
