// Stand-in for EasyFloat (com.lzf.easyfloat): a floating view added to the activity's decor view,
// placed by gravity and offsets, draggable inside its border and snapped to the nearer side when
// dropped; dismiss(tag) removes it.
package com.lzf.easyfloat

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lzf.easyfloat.anim.DefaultAnimator
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.FloatCallbacks
import com.lzf.easyfloat.interfaces.OnDisplayHeight
import com.lzf.easyfloat.interfaces.OnInvokeView
import kotlin.math.abs

class EasyFloat private constructor(private val activity: Activity) {
    private var layoutId = 0
    private var invokeView: OnInvokeView? = null
    private var tag: String? = null
    private var sidePattern: SidePattern? = null
    private var dragEnable = true
    private var animator: DefaultAnimator? = DefaultAnimator()
    private var displayHeight: OnDisplayHeight? = null
    private var callbacks: FloatCallbacks? = null
    private var border: Rect? = null
    private var gravity = Gravity.TOP or Gravity.START
    private var offsetX = 0
    private var offsetY = 0

    fun setLayout(layoutId: Int, invokeView: OnInvokeView? = null) = apply {
        this.layoutId = layoutId
        this.invokeView = invokeView
    }

    /** Only the current activity hosts the float in this stand-in. */
    fun setShowPattern(showPattern: ShowPattern) = this

    fun setSidePattern(sidePattern: SidePattern) = apply { this.sidePattern = sidePattern }

    fun setTag(tag: String?) = apply { this.tag = tag }

    fun setDragEnable(dragEnable: Boolean) = apply { this.dragEnable = dragEnable }

    /** The float takes no keyboard input here, so there is nothing to adjust. */
    fun hasEditText(hasEditText: Boolean) = this

    fun setAnimator(animator: DefaultAnimator?) = apply { this.animator = animator }

    fun setDisplayHeight(displayHeight: OnDisplayHeight) = apply { this.displayHeight = displayHeight }

    fun registerCallback(builder: FloatCallbacks.() -> Unit) = apply { callbacks = FloatCallbacks().apply(builder) }

    /** The float stays inside this rectangle (decor view coordinates). */
    fun setBorder(left: Int, top: Int, right: Int, bottom: Int) = apply { border = Rect(left, top, right, bottom) }

    fun setGravity(gravity: Int, offsetX: Int = 0, offsetY: Int = 0) = apply {
        this.gravity = gravity
        this.offsetX = offsetX
        this.offsetY = offsetY
    }

    @SuppressLint("ClickableViewAccessibility")
    fun show() {
        val decor = activity.window.decorView as? FrameLayout
        val key = tag ?: activity.javaClass.name
        val old = floats[key]
        if (old != null && (old.view.context as? Activity)?.isFinishing != false) floats.remove(key)
        if (decor == null || layoutId == 0 || floats.containsKey(key)) {
            callbacks?.createdResult?.invoke(false, "float not created", null)
            return
        }
        val view = LayoutInflater.from(activity).inflate(layoutId, decor, false)
        val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity)
        lp.leftMargin = offsetX
        lp.rightMargin = offsetX
        lp.topMargin = offsetY
        lp.bottomMargin = offsetY
        decor.addView(view, lp)
        floats[key] = Shown(view, callbacks)
        invokeView?.invoke(view)
        animator?.enter(view)
        if (dragEnable) view.setOnTouchListener(Dragger(decor))
        callbacks?.createdResult?.invoke(true, null, view)
        callbacks?.onShow?.invoke(view)
    }

    private inner class Dragger(private val decor: FrameLayout) : View.OnTouchListener {
        private var lastX = 0f
        private var lastY = 0f
        private var moved = false

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            callbacks?.onTouchEvent?.invoke(v, event)
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    lastX = event.rawX
                    lastY = event.rawY
                    moved = false
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = event.rawX - lastX
                    val dy = event.rawY - lastY
                    if (!moved && abs(dx) < 8 && abs(dy) < 8) return false
                    moved = true
                    lastX = event.rawX
                    lastY = event.rawY
                    val bounds = bounds()
                    v.translationX = clamp(v.translationX + dx, bounds.left - v.left.toFloat(), bounds.right - v.right.toFloat())
                    v.translationY = clamp(v.translationY + dy, bounds.top - v.top.toFloat(), bounds.bottom - v.bottom.toFloat())
                    callbacks?.onDrag?.invoke(v, event)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (moved) {
                    if (sidePattern == SidePattern.RESULT_HORIZONTAL) {
                        val bounds = bounds()
                        val center = v.left + v.translationX + v.width / 2f
                        val toLeft = center < (bounds.left + bounds.right) / 2f
                        v.animate().translationX(if (toLeft) bounds.left - v.left.toFloat() else bounds.right - v.right.toFloat()).start()
                    }
                    callbacks?.onDragEnd?.invoke(v)
                }
            }
            return moved
        }

        private fun clamp(value: Float, min: Float, max: Float) = if (min > max) value else value.coerceIn(min, max)

        private fun bounds(): Rect {
            val height = displayHeight?.getDisplayRealHeight(activity) ?: decor.height
            return border ?: Rect(0, 0, decor.width, minOf(height, decor.height))
        }
    }

    private class Shown(val view: View, val callbacks: FloatCallbacks?)

    companion object {
        private val floats = HashMap<String, Shown>()

        @JvmStatic
        fun with(activity: Activity) = EasyFloat(activity)

        /** Removes the float shown with this tag. */
        @JvmStatic
        fun dismiss(tag: String? = null) {
            // A null tag dismisses nothing in this stub, though show() keeps an untagged float
            // under the activity's class name; EasyFloat's dismiss() without a tag removes the
            // float that was shown without one.
            val shown = floats.remove(tag ?: return) ?: return
            (shown.view.parent as? ViewGroup)?.removeView(shown.view)
            shown.callbacks?.onDismiss?.invoke()
        }
    }
}
