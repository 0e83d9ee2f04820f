/*
 * Logs the IM auto-login outcome. Success logs the returned flag. Failure runs the base error
 * handling first, then logs the code with the resource's own message rather than the message
 * passed in.
 */
package zxm.android.car.company.home

import com.blankj.utilcode.util.LogUtils

import zxm.android.car.com.hyphenate.easeim.common.interfaceOrImplement.OnResourceParseCallback
import zxm.android.car.com.hyphenate.easeim.common.net.Resource

/**
 * Result of the IM auto-login (SplashViewModel.loginData) seen by HomeFragment.getHxLoginData.
 */
class HxAutoLoginCallback(val resource: Resource<Boolean>?, hideErrorMsg: Boolean) :
    OnResourceParseCallback<Boolean>(hideErrorMsg) {

    override fun onSuccess(data: Boolean?) {
        LogUtils.i("环信自动登录: $data")
    }

    override fun onError(code: Int, message: String?) {
        super.onError(code, message)
        LogUtils.i("环信自动登录失败: $code ${resource?.message}")
    }
}
