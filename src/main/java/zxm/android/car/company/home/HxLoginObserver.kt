/*
 * Turns each IM login result into follow-up work on the home fragment. parseResource picks the
 * success or error branch. Success turns auto-login on, then registers account-change listening
 * before reading the login data. The name is read from the Ref at callback time, so it shows the
 * value current at that moment.
 */
package zxm.android.car.company.home

import androidx.lifecycle.Observer

import com.blankj.utilcode.util.LogUtils
import com.hyphenate.easeui.domain.EaseUser

import kotlin.jvm.internal.Ref

import zxm.android.car.com.hyphenate.easeim.DemoHelper
import zxm.android.car.com.hyphenate.easeim.common.interfaceOrImplement.OnResourceParseCallback
import zxm.android.car.com.hyphenate.easeim.common.net.Resource

/**
 * IM login result (LoginFragmentViewModel.loginObservable): once signed in, the home screen
 * listens for account changes and reads the unread count.
 */
class HxLoginObserver(val fragment: HomeFragment, val hxUsername: Ref.ObjectRef<String>) :
    Observer<Resource<EaseUser>> {

    override fun onChanged(response: Resource<EaseUser>?) {
        fragment.parseResource(response, object : OnResourceParseCallback<EaseUser>(true) {
            override fun onSuccess(data: EaseUser?) {
                LogUtils.i("环信登录成功: ${hxUsername.element}")
                DemoHelper.getInstance().setAutoLogin(true)
                // Auto-login is saved even when the root view is null, but nothing that touches
                // the screen runs.
                if (fragment.mRootView == null) return
                fragment.registerAccountObservable()
                fragment.getHxLoginData()
            }

            override fun onError(code: Int, message: String?) {
                super.onError(code, message)
                LogUtils.i("环信登录失败: ${hxUsername.element} $code $message")
            }
        })
    }
}
