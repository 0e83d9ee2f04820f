package zxm.android.car.base

/**
 * Fragment 显示隐藏监听
 */
interface OnFragmentVisibilityChangedListener {
    /**
     * 当 Fragment 显示和隐藏的状态改变时
     */
    fun onFragmentVisibilityChanged(visible: Boolean)
}
