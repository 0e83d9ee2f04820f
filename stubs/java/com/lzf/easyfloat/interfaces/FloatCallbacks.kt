// Stand-in for EasyFloat (com.lzf.easyfloat): the callbacks registerCallback { } sets.
package com.lzf.easyfloat.interfaces

import android.view.MotionEvent
import android.view.View

class FloatCallbacks {
    internal var createdResult: ((Boolean, String?, View?) -> Unit)? = null
    internal var onShow: ((View) -> Unit)? = null
    internal var onHide: ((View) -> Unit)? = null
    internal var onDismiss: (() -> Unit)? = null
    internal var onTouchEvent: ((View, MotionEvent) -> Unit)? = null
    internal var onDrag: ((View, MotionEvent) -> Unit)? = null
    internal var onDragEnd: ((View) -> Unit)? = null

    fun createResult(action: (isCreated: Boolean, msg: String?, view: View?) -> Unit) { createdResult = action }
    fun show(action: (View) -> Unit) { onShow = action }
    /** This stand-in never hides a float; kept for callers that register it. */
    fun hide(action: (View) -> Unit) { onHide = action }
    fun dismiss(action: () -> Unit) { onDismiss = action }
    fun touchEvent(action: (View, MotionEvent) -> Unit) { onTouchEvent = action }
    fun drag(action: (View, MotionEvent) -> Unit) { onDrag = action }
    fun dragEnd(action: (View) -> Unit) { onDragEnd = action }
}
