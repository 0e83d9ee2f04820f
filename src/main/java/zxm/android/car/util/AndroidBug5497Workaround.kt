/*
 * Resizes the activity's content view to the visible window area, so a full-screen page can still
 * shrink when the soft keyboard opens. Only assistActivity creates an instance, because the
 * constructor is private. Creating one registers a global layout listener on the first child of
 * android.R.id.content. On each layout pass it compares the visible frame's bottom with the
 * previous value, and when that changes it sets the child's height and requests a new layout.
 */
package zxm.android.car.util

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

/**
 * 全屏(沉浸式)页面弹出软键盘时adjustResize不起作用: 按可见区域高度调整内容高度
 */
class AndroidBug5497Workaround private constructor(content: FrameLayout) {
    private val mChildOfContent: View
    private val frameLayoutParams: FrameLayout.LayoutParams
    private var usableHeightPrevious = 0

    init {
        // The first child is the layout given to setContentView. Its params must be
        // FrameLayout.LayoutParams, or the cast on the next line throws.
        mChildOfContent = content.getChildAt(0)
        frameLayoutParams = mChildOfContent.layoutParams as FrameLayout.LayoutParams
        mChildOfContent.viewTreeObserver.addOnGlobalLayoutListener { possiblyResizeChildOfContent() }
    }

    private fun possiblyResizeChildOfContent() {
        val usableHeightNow = computeUsableHeight()
        // Acts only when the bottom edge has moved, so the requestLayout below does not repeat on
        // every layout pass.
        if (usableHeightNow != usableHeightPrevious) {
            val usableHeightSansKeyboard = mChildOfContent.rootView.height
            val heightDifference = usableHeightSansKeyboard - usableHeightNow
            // A gap larger than a quarter of the root height counts as an open keyboard. For
            // example, a root of 2000 with a visible bottom of 1100 gives 900, which exceeds 500,
            // so the height becomes 1100. A bottom of 1900 gives only 100 and restores
            // MATCH_PARENT.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // 键盘弹出
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference
            } else {
                // 键盘收起
                frameLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT
            }
            mChildOfContent.requestLayout()
            usableHeightPrevious = usableHeightNow
        }
    }

    private fun computeUsableHeight(): Int {
        val r = Rect()
        mChildOfContent.getWindowVisibleDisplayFrame(r)
        // The bottom coordinate serves directly as a height, which matches the visible area when
        // the content starts at the top of the window, as it does on a full-screen page.
        return r.bottom
    }

    companion object {
        /**
         * 在setContentView之后调用; 没有内容布局时不做处理
         */
        @JvmStatic
        fun assistActivity(activity: Activity) {
            val content = activity.findViewById<FrameLayout>(android.R.id.content) ?: return
            // An empty content frame has no child, so getChildAt(0) in init would return null.
            if (content.childCount == 0) return
            // The instance is not stored anywhere. The layout listener registered in init keeps it
            // reachable for as long as the view lives.
            AndroidBug5497Workaround(content)
        }
    }
}
