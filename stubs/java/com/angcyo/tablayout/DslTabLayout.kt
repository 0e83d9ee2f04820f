// Stand-in for DslTabLayout (com.angcyo.tablayout): a row of equal-width tab views (its children)
// with a line under the selected one; a tap or onPageSelected selects, restyles the text tabs and
// reports through the config's onSelectViewChange / onSelectIndexChange.
package com.angcyo.tablayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

class DslTabLayoutConfig {
    /** Blends colours while swiping; this stand-in only switches on selection. */
    var tabEnableGradientColor = false
    var tabEnableTextBold = false
    var tabSelectColor = 0xFF333333.toInt()
    var tabDeselectColor = 0xFF999999.toInt()
    /** Pixels; 0 leaves the text size alone. */
    var tabTextMinSize = 0f
    var tabTextMaxSize = 0f
    /** (from view, selected views, reselect, from user) */
    var onSelectViewChange: (View?, List<View>, Boolean, Boolean) -> Unit = { _, _, _, _ -> }
    /** (from index, selected indexes, reselect, from user) */
    var onSelectIndexChange: (Int, List<Int>, Boolean, Boolean) -> Unit = { _, _, _, _ -> }
}

class DslTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val config = DslTabLayoutConfig()
    private var currentIndex = -1
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        orientation = HORIZONTAL
        setWillNotDraw(false)
    }

    fun configTabLayoutConfig(block: DslTabLayoutConfig.() -> Unit) {
        config.block()
        restyle()
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        // Every added child's layout params are replaced with an equal share of the width, so
        // sizes or weights set in XML are lost; the library's DslTabLayout keeps each child's own
        // layout params.
        child.layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
        child.setOnClickListener { select(indexOfChild(it), true) }
        if (currentIndex < 0) currentIndex = 0
        restyle()
    }

    override fun onViewRemoved(child: View) {
        super.onViewRemoved(child)
        if (currentIndex >= childCount) currentIndex = childCount - 1
    }

    /** Follows the pager. */
    fun onPageSelected(position: Int) {
        select(position, false)
    }

    private fun select(index: Int, fromUser: Boolean) {
        if (index < 0 || index >= childCount) return
        val from = currentIndex
        val reselect = from == index
        currentIndex = index
        restyle()
        invalidate()
        config.onSelectViewChange(if (from in 0 until childCount) getChildAt(from) else null, listOf(getChildAt(index)), reselect, fromUser)
        config.onSelectIndexChange(from, listOf(index), reselect, fromUser)
    }

    private fun restyle() {
        for (i in 0 until childCount) {
            val tab = getChildAt(i) as? TextView ?: continue
            val selected = i == currentIndex
            tab.setTextColor(if (selected) config.tabSelectColor else config.tabDeselectColor)
            if (config.tabEnableTextBold) tab.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            val size = if (selected) config.tabTextMaxSize else config.tabTextMinSize
            if (size > 0) tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val tab = if (currentIndex in 0 until childCount) getChildAt(currentIndex) else return
        val density = resources.displayMetrics.density
        val half = 10 * density
        val center = (tab.left + tab.right) / 2f
        paint.color = config.tabSelectColor
        canvas.drawRoundRect(center - half, height - 3 * density, center + half, height.toFloat(), density, density, paint)
    }
}
