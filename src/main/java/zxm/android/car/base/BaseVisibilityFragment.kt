/*
 * Tracks whether the fragment is really on screen and pushes changes to listeners. Lifecycle, hide
 * and user-visible-hint callbacks all rerun checkVisibility. A child fragment of the same kind
 * registers with its parent between onStart and onStop, so the parent's changes reach it too.
 * Listeners fire only when the computed state flips.
 */
package zxm.android.car.base

import androidx.fragment.app.Fragment

/**
 * 能监听自身显示/隐藏的Fragment: resumed、没有hide、userVisibleHint为true且父Fragment可见时算显示
 */
open class BaseVisibilityFragment : Fragment(), OnFragmentVisibilityChangedListener {
    private var visible = false
    private val listeners = ArrayList<OnFragmentVisibilityChangedListener>()
    private var parentVisibility: BaseVisibilityFragment? = null

    fun addOnVisibilityChangedListener(listener: OnFragmentVisibilityChangedListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeOnVisibilityChangedListener(listener: OnFragmentVisibilityChangedListener) {
        listeners.remove(listener)
    }

    override fun onStart() {
        super.onStart()
        parentVisibility = parentFragment as? BaseVisibilityFragment
        parentVisibility?.addOnVisibilityChangedListener(this)
    }

    override fun onResume() {
        super.onResume()
        checkVisibility()
    }

    override fun onPause() {
        super.onPause()
        // Passing false reports hidden on pause without relying on the resumed flag.
        checkVisibility(false)
    }

    override fun onStop() {
        super.onStop()
        // Unregistered on stop, so a stopped child gets no updates from its parent.
        parentVisibility?.removeOnVisibilityChangedListener(this)
        parentVisibility = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        checkVisibility()
    }

    @Suppress("DEPRECATION")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        checkVisibility()
    }

    /**
     * 父Fragment显示状态变化
     */
    override fun onFragmentVisibilityChanged(visible: Boolean) {
        checkVisibility()
    }

    @Suppress("DEPRECATION")
    private fun checkVisibility(expected: Boolean = true) {
        // Without a tracked parent, the parent counts as visible.
        val parentVisible = parentVisibility?.isFragmentVisible() ?: true
        val now = expected && isResumed && !isHidden && userVisibleHint && parentVisible
        if (now != visible) {
            visible = now
            // A copy is iterated, so a listener can add or remove listeners during the callback.
            listeners.toList().forEach { it.onFragmentVisibilityChanged(now) }
        }
    }

    fun isFragmentVisible(): Boolean = visible
}
