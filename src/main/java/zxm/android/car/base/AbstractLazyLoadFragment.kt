/*
 * Runs onLazyLoadData once per view, the first time the fragment is resumed, shown and hinted
 * visible. Each of the three callbacks retries, because any of them may supply the last condition
 * to become true.
 */
package zxm.android.car.base

import androidx.fragment.app.Fragment

/**
 * 懒加载: 第一次对用户可见(resumed, 没有hide, userVisibleHint为true)时调用一次onLazyLoadData
 */
abstract class AbstractLazyLoadFragment : Fragment() {
    private var isLoaded = false

    abstract fun onLazyLoadData()

    override fun onResume() {
        super.onResume()
        tryLazyLoad()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) tryLazyLoad()
    }

    @Suppress("DEPRECATION")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) tryLazyLoad()
    }

    @Suppress("DEPRECATION")
    private fun tryLazyLoad() {
        if (!isLoaded && isResumed && !isHidden && userVisibleHint && view != null) {
            // Set before the call, so a callback triggered inside onLazyLoadData cannot load a
            // second time.
            isLoaded = true
            onLazyLoadData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 视图重建后重新加载
        isLoaded = false
    }
}
