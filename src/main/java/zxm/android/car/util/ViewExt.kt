/*
 * Kotlin extensions and Java-friendly top-level functions that set and read a View's visibility,
 * plus one that sets the width and height in its layout params.
 */
package zxm.android.car.util

import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.isVisible(): Boolean = visibility == View.VISIBLE

// OrderHandPublishAdapter reads it as a property
val View.isVisible: Boolean
    /**
     * The getter gets its own JVM name so it does not clash with the isVisible() extension
     * function, which has the same JVM signature.
     */
    @JvmName("isVisibleProperty") get() = visibility == View.VISIBLE

fun View.widthAndHeight(width: Int, height: Int) {
    // A view without layout params is left unchanged.
    val params = layoutParams ?: return
    params.width = width
    params.height = height
    layoutParams = params
}

// MemuViewBinder and others call these as plain functions
@JvmName("visibleView")
fun visible(view: View) = view.visible()

@JvmName("goneView")
fun gone(view: View) = view.gone()

@JvmName("invisibleView")
fun invisible(view: View) = view.invisible()

@JvmName("isVisibleView")
fun isVisible(view: View) = view.isVisible()
