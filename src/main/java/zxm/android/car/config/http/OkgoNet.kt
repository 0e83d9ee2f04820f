/*
 * Sends HTTP requests through OkGo from one shared instance that is created lazily and reused. The
 * token header is read from the Hawk "loginVo" entry each time a request is built. The five `post`
 * overloads first drop a call when its URL is in `SyMainActivity.apiMap` and `CheckDoubleClick`
 * reports a fast repeat. `postImage`, `get`, `postnothead` and `postJsonArray` skip that check.
 * All results go to the caller's `HoCallback`.
 */
package zxm.android.car.config.http

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.orhanobut.hawk.Hawk
import org.json.JSONArray
import zxm.android.car.company.SyMainActivity
import zxm.android.car.company.login.LoginVo
import zxm.android.car.util.CheckDoubleClick
import zxm.android.car.util.LogUtil

class OkgoNet private constructor() {

    private val mTokenName = "token"

    /**
     * The token is re-read on every access, so a new login takes effect on the next request. When
     * no `LoginVo` is stored, an empty token is sent.
     */
    public val token: String
        get() {
            val loginVo = Hawk.get<LoginVo>("loginVo")
            return if (loginVo != null) loginVo.token else ""
        }

    fun <T> post(url: String, httpParams: HttpParams, hoCallback: HoCallback<T>) {
        // Only URLs listed in `apiMap` are throttled. A dropped call returns without ever invoking
        // `hoCallback`, so the caller gets no response at all.
        if (SyMainActivity.apiMap.contains(url) && CheckDoubleClick.isFastDoubleClick()) {
            LogUtil.e("net", "快速点击了")
            return
        }
        OkGo.post<T>(url)
            .headers(mTokenName, token)
            .params(httpParams)
            .execute(hoCallback)
    }

    fun <T> post(url: String, httpParams: HttpParams, tag: String, hoCallback: HoCallback<T>) {
        if (SyMainActivity.apiMap.contains(url) && CheckDoubleClick.isFastDoubleClick()) {
            LogUtil.e("net", "快速点击了")
            return
        }
        OkGo.post<T>(url)
            .tag(tag)
            .headers(mTokenName, token)
            .params(httpParams)
            .execute(hoCallback)
    }

    /**
     * This method has no double-click check, so every upload is sent.
     */
    fun <T> postImage(url: String, httpParams: HttpParams, hoCallback: HoCallback<T>) {
        OkGo.post<T>(url)
            .tag("picture")
            .headers(mTokenName, token)
            .params(httpParams)
            .execute(hoCallback)
    }

    fun <T> get(url: String, httpParams: HttpParams, hoCallback: HoCallback<T>) {
        OkGo.get<T>(url)
            .headers(mTokenName, token)
            .params(httpParams)
            .execute(hoCallback)
    }

    /**
     * As an operator, this can be called as `net[url, callback]`.
     */
    operator fun <T> get(url: String, hoCallback: HoCallback<T>) {
        OkGo.get<T>(url)
            .headers(mTokenName, token)
            .execute(hoCallback)
    }

    /**
     * The request carries no token header and has no double-click check.
     */
    fun <T> postnothead(url: String, httpParams: HttpParams, hoCallback: HoCallback<T>) {
        OkGo.post<T>(url)
            .params(httpParams)
            .execute(hoCallback)
    }

    fun <T> post(url: String, json: String, hoCallback: HoCallback<T>) {
        if (SyMainActivity.apiMap.contains(url) && CheckDoubleClick.isFastDoubleClick()) {
            LogUtil.e("快速点击了")
            return
        }
        OkGo.post<T>(url)
            .headers(mTokenName, token)
            .upJson(json)
            .execute(hoCallback)
    }

    fun <T> post(url: String, json: String, tag: String, hoCallback: HoCallback<T>) {
        if (SyMainActivity.apiMap.contains(url) && CheckDoubleClick.isFastDoubleClick()) {
            LogUtil.e("net", "快速点击了")
            return
        }
        OkGo.post<T>(url)
            .tag(tag)
            .headers(mTokenName, token)
            .upJson(json)
            .execute(hoCallback)
    }

    /**
     * Unlike the string-body overloads, this method has no double-click check.
     */
    fun <T> postJsonArray(url: String, jsonArray: JSONArray, hoCallback: HoCallback<T>) {
        OkGo.post<T>(url)
            .headers(mTokenName, token)
            .upJson(jsonArray)
            .execute(hoCallback)
    }


    fun <T> post(url: String, hoCallback: HoCallback<T>) {
        if (SyMainActivity.apiMap.contains(url) && CheckDoubleClick.isFastDoubleClick()) {
            LogUtil.e("net", "快速点击了")
            return
        }
        // The request carries the token header only, with no parameters or body.
        OkGo.post<T>(url)
            .headers(mTokenName, token)
            .execute(hoCallback)
    }

    companion object {
        private var single: OkgoNet? = null
        val instance: OkgoNet
            @JvmName("instance") get() {
                var net = single
                if (net == null) {
                    net = OkgoNet()
                    single = net
                }
                return net
            }

        // ~100 Kotlin callers use OkgoNet.getInstance(); Java ones OkgoNet.Companion.getInstance()
        @JvmStatic
        fun getInstance(): OkgoNet = instance
    }
}
