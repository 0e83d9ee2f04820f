package zxm.android.car.start

import com.google.gson.JsonElement
import com.orhanobut.hawk.Hawk
import zxm.android.car.company.login.LoginParame
import zxm.android.car.company.login.LoginVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.util.GsonUtil

/**
 * Signs in as a seeded user through the app's own login call against the stand-in server and keeps
 * the login the way the login screen does (Hawk "loginVo" with roleInfoIdsList), for tests that
 * start at a screen behind the login.
 */
object AppSession {
    fun signIn(phone: String = StartFlow.ADMIN, password: String = StartFlow.PASSWORD): LoginVo {
        StartFlow.startServer()
        val param = LoginParame()
        param.loginType = "pap"
        param.phoneNumber = phone
        param.password = password
        var login: LoginVo? = null
        var error: String? = null
        OkgoNet.getInstance().post(API.login, GsonUtil.toJson(param), object : HoCallback<LoginVo>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<LoginVo>) {
                login = response.body
            }

            override fun onErrorResponse(err: String) {
                error = err
            }
        })
        StartFlow.waitUntil("login of $phone") { login != null || error != null }
        val vo = login ?: throw AssertionError("login refused: $error")
        vo.loginUserInfo.roleInfoIdsList = vo.loginUserInfo.roleInfoList.map { it.roleId }.toMutableList()
        Hawk.put("loginVo", vo)
        return vo
    }

    /** Posts as the signed-in user through the app's client; the reply's body, or AssertionError with the server's message. */
    fun post(url: String, body: Any): JsonElement? {
        var done = false
        var reply: JsonElement? = null
        var error: String? = null
        OkgoNet.getInstance().post(url, GsonUtil.toJson(body), object : HoCallback<JsonElement>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<JsonElement>) {
                reply = response.body
                done = true
            }

            override fun onErrorResponse(err: String) {
                error = err
                done = true
            }
        })
        StartFlow.waitUntil("reply of $url") { done }
        if (error != null) throw AssertionError("$url refused: $error")
        return reply
    }
}
