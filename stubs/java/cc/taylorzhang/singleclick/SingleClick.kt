// Stand-in for SingleClick (cc.taylorzhang:singleclick): drops repeated clicks within an interval.
package cc.taylorzhang.singleclick

import android.view.View
import java.util.WeakHashMap

private val lastClickTimes = WeakHashMap<View, Long>()
private var lastSharedClickTime = 0L

/**
 * Called from a click: runs listener unless this view (or, with isShareSingleClick, any view) was
 * clicked less than interval ms ago.
 */
fun View.determineTriggerSingleClick(interval: Int, isShareSingleClick: Boolean, listener: View.OnClickListener) {
    val now = System.currentTimeMillis()
    val last = if (isShareSingleClick) lastSharedClickTime else lastClickTimes[this] ?: 0L
    if (now - last < interval) return
    if (isShareSingleClick) lastSharedClickTime = now else lastClickTimes[this] = now
    listener.onClick(this)
}
