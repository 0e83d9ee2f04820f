/*
 * Map view that keeps a scrolling parent from taking over its gestures while a touch is in
 * progress, and releases the parent when the touch ends.
 */
package zxm.android.car.company.chat.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.amap.api.maps.MapView

/**
 * 地图放在可滑动的父布局里时, 手势交给地图而不是父布局
 */
class MyMapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    MapView(context, attrs, defStyleAttr) {

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Any action other than UP or CANCEL (such as DOWN or MOVE) blocks the parent from
        // intercepting; UP or CANCEL passes false, so the parent can scroll again.
        parent?.requestDisallowInterceptTouchEvent(ev.action != MotionEvent.ACTION_UP && ev.action != MotionEvent.ACTION_CANCEL)
        return super.dispatchTouchEvent(ev)
    }
}
