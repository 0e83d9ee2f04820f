/*
 * Base for lazy-loading fragments: subclasses give a layout id, and the root view is inflated
 * after a pre-layout hook and released in onDestroyView. Helpers set an immersive status bar, a
 * 16dp title-bar icon and dispatch Resource states.
 */
package zxm.android.car.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gyf.barlibrary.ImmersionBar
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import zxm.android.car.R
import zxm.android.car.com.hyphenate.easeim.common.enums.Status
import zxm.android.car.com.hyphenate.easeim.common.interfaceOrImplement.OnResourceParseCallback
import zxm.android.car.com.hyphenate.easeim.common.net.Resource
import zxm.util.ScreenUtil

abstract class BaseFragment : AbstractLazyLoadFragment() {
    var mRootView: View? = null
    /**
     * Built on first access rather than at construction.
     */
    val mImmersionBar: ImmersionBar by lazy { ImmersionBar.with(this) }
    abstract fun getLayoutId(): Int
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        initBeforeLayout()
        // attachToRoot is false because the fragment manager attaches the returned view.
        mRootView = LayoutInflater.from(context).inflate(getLayoutId(), container, false)
        return mRootView!!

    }

    //布局加载前的初始化逻辑
    open fun initBeforeLayout() {
    }
    //沉浸式 标题栏

    open fun isStatusBar(isImmer: Boolean,top_view:View){
        if (isImmer){
            mImmersionBar
                .statusBarDarkFont(true,0.2f)
                .statusBarView(top_view)
                .init()
        }

    }
    //设置标题右侧的icon图片
    fun setRightIconSize(titleBar: TitleBar, res:Int= R.mipmap.ic_f){

        val drawable = resources.getDrawable(res)
        // setCompoundDrawables draws with the drawable's own bounds, so both sides are set to
        // 16dp.
        drawable.setBounds(0, 0,ScreenUtil.dp2px(activity, 16f),ScreenUtil.dp2px(activity, 16f) )
        titleBar.rightView.setCompoundDrawables(null,null,drawable,null)

    }
    /**
     * Null is ignored; loading passes data to onLoading without hiding the loader, and errors
     * toast the message unless hideErrorMsg is true.
     */
    open fun <T>parseResource(response: Resource<T>?,callback:OnResourceParseCallback<T>) {
        if (response == null) return
        if (response.status === Status.SUCCESS) {
            callback.hideLoading()
            callback.onSuccess(response.data)
        } else if (response.status === Status.ERROR) {
            callback.hideLoading()
            if (!callback.hideErrorMsg){
                ToastUtils.show(response.message)
            }
            callback.onError(response.errorCode,response.message)
        } else if (response.status === Status.LOADING) {
            callback.onLoading(response.data)
        }
    }
    open fun onLoadRetry() {}


    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not hold the old view after it is destroyed.
        mRootView = null
    }
}
