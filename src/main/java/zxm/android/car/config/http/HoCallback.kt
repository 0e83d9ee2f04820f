/*
 * Base OkGo callback that receives each body as a string and turns the server's JSON envelope into
 * an HoBaseResponse for subclasses. convertResponse reads and closes the HTTP response. onSuccess,
 * also reached from onCacheSuccess, checks the code field: it either parses the body and calls
 * handleSuccess, or shows the message and calls onErrorResponse. onError handles transport
 * failures. Several failure codes delete the stored loginVo and open SyLoginActivity, and the
 * companion fields hold the last code and error text for all instances.
 */
package zxm.android.car.config.http

import android.content.Intent
import android.text.TextUtils

import com.hjq.toast.ToastUtils
import com.lzy.okgo.callback.AbsCallback
import com.lzy.okgo.convert.StringConvert
import com.lzy.okgo.exception.HttpException
import com.lzy.okgo.exception.OkGoException
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.orhanobut.hawk.Hawk

import java.lang.reflect.ParameterizedType

import org.json.JSONException
import org.json.JSONObject

import updatelibrary.utils.NetWorkUtils

import zxm.android.car.company.login.SyLoginActivity
import zxm.android.car.config.MyApplication
import zxm.android.car.util.AcManager
import zxm.android.car.util.MyGsonUtil
import zxm.util.LogX

/**
 * OkGoUtils回调
 * 1.处理服务器返回的错误以及登录超时问题
 */
abstract class HoCallback<T> : AbsCallback<String> {

    /**
     * When true, a success body is handed over raw in dataStr and is never parsed with Gson.
     */
    private var isString: Boolean = false
    /**
     * Copied into HoBaseResponse.type of each parsed response; it is 0 unless passed to a
     * constructor.
     */
    private var type: Int = 0
    private lateinit var convert: StringConvert
    var isHttpException = false

    /**
     * Every constructor must create convert, since it is lateinit and convertResponse uses it.
     */
    constructor() {
        //获取泛型类型
        val type = this.javaClass.genericSuperclass
        if (type is ParameterizedType) {
            val typeArgument = type.actualTypeArguments[0]
        }
        convert = StringConvert()
    }

    /**
     * 解析类型
     * @param type
     */
    constructor(type: Int) {
        this.type = type
        convert = StringConvert()
    }

    constructor(isString: Boolean) {
        this.isString = isString
        convert = StringConvert()
    }

    /**
     * 解析类型
     * @param type
     */
    constructor(type: Int, isString: Boolean) {
        this.isString = isString
        this.type = type
        convert = StringConvert()
    }

    /**
     * Cached responses go through the same envelope handling as network ones.
     */
    override fun onCacheSuccess(response: Response<String>?) {
        onSuccess(response)
    }

    /**
     * Hook with an empty default, called from onStart(request) after the library's own start
     * handling; subclasses override it.
     */
    open fun onStart(){

    }

    override fun onSuccess(response: Response<String>?) {

        response?.apply {
            val data = body()
            // An empty body counts as a failure: after the toast it goes to onError with an
            // OkGoException, so onErrorResponse receives "no data".
            if (TextUtils.isEmpty(data)) {
                ToastUtils.show("服务异常,请稍后")
                exception = OkGoException("no data")
                onError(this)
                return
            }

            isHttpException = false
            try {
                val jsonObject = JSONObject(data)
                // If code is missing or JSON null, envelope handling is skipped and the raw text
                // goes to handleSuccess with an empty HoBaseResponse.
                if (!jsonObject.isNull("code")) {
                    val responseModel = HoBaseResponse<T>().apply {
                        // This writes the shared companion code first, so it holds the last
                        // envelope code seen by any callback.
                        HoCallback.code = jsonObject.optString("code")
                        code = HoCallback.code
                        msg = jsonObject.optString("message")
                        // The message key fills msg. optString gives an empty string when body is
                        // absent, which leads to the raw branch below.
                        var body = jsonObject.optString("body")
                        type = this@HoCallback.type
                        // Success is the string "1"; a numeric 1 in the JSON matches too, because
                        // optString turns it into "1".
                        if (code == "1") {
                            if (body.isNullOrEmpty() || isString) {
                                dataStr = body
                                handleSuccess(data, this)
                            } else {
                                // The element type comes from the subclass's generic superclass: a
                                // subclass declared as HoCallback<List<String>> gets a
                                // List<String>, which Gson parses body into.
                                val typee = this@HoCallback.javaClass.genericSuperclass
                                if (typee is ParameterizedType) {
                                    val itemType = typee.actualTypeArguments[0]
                                    this.body = MyGsonUtil.fromJson(body, itemType)
                                    handleSuccess(data, this)
                                }
                            }
                        } else {
                            // optInt reads the same code as a number; a code such as "abc" becomes
                            // 0 and falls to the last branch.
                            val optInt = jsonObject.optInt("code")
                            // These three codes share one path: show msg, then, unless the login
                            // screen is already current, delete loginVo and open SyLoginActivity,
                            // so no second login screen is started while one is showing.
                            if (optInt == 1000001) {
                                ToastUtils.show(msg)
                                if (AcManager.getAcitivityManager().currentActivity() !is SyLoginActivity) {
                                    val intent = Intent(MyApplication.APP, SyLoginActivity::class.java)
                                    Hawk.delete("loginVo")
                                    // NEW_TASK is required because the activity is started from
                                    // the application context rather than an Activity; CLEAR_TOP
                                    // removes activities above an existing login screen in that
                                    // task.
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    MyApplication.APP.startActivity(intent)
                                }
                            } else if (optInt == 1000000) {
                                ToastUtils.show(msg)
                                if (AcManager.getAcitivityManager().currentActivity() !is SyLoginActivity) {
                                    val intent = Intent(MyApplication.APP, SyLoginActivity::class.java)
                                    Hawk.delete("loginVo")
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    MyApplication.APP.startActivity(intent)
                                }
                            } else if (optInt == 1000028) {
                                ToastUtils.show(msg)
                                if (AcManager.getAcitivityManager().currentActivity() !is SyLoginActivity) {
                                    val intent = Intent(MyApplication.APP, SyLoginActivity::class.java)
                                    Hawk.delete("loginVo")
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    MyApplication.APP.startActivity(intent)
                                }
                            } else {
                                // Other codes only show a toast, and stay quiet while the login
                                // screen is current.
                                if (AcManager.getAcitivityManager().currentActivity() !is SyLoginActivity) {
                                    ToastUtils.show(msg)
                                }
                            }
                            // A 401 only clears the shared userstatus flag; it still gets the
                            // generic toast above and the error calls below.
                            if (optInt == 401) {
                                if (userstatus) {
                                    userstatus = false
                                }
                            }
                            // Every non-success code ends here: the message is stored in the
                            // shared errtisp and passed to onErrorResponse.
                            handleError(msg)
                            onErrorResponse(msg)
                        }
                    }
                } else {
                    //没有业务response 就直接返回
                    handleSuccess(data, HoBaseResponse<T>())
                }

            } catch (e: JSONException) {
                // Text that is not a JSON object is reported through onError with the
                // JSONException.
                exception = e
                onError(this)
            }

        }

    }

    abstract fun handleSuccess(json: String, response: HoBaseResponse<T>)

    abstract fun onErrorResponse(err: String)

    private fun handleError(msg: String) {
        errtisp = msg
    }

    override fun onError(response: Response<String>?) {
        super.onError(response)
        response?.exception?.localizedMessage?.let {
            // Connection failures are split by whether any network is up. With a network, the
            // server is treated as down and the user is sent to login; without one, only a
            // reconnect toast is shown. Both paths return early, so onErrorResponse is not called.
            if (it.contains("Failed to connect to /")) {
                val netWorkType = NetWorkUtils.getCurrentNetType(MyApplication.APP.applicationContext)
                // Both the text "null" and an empty result count as no network.
                if ("null" != netWorkType && !netWorkType.isNullOrEmpty()) {
                    errtisp = ""
                    ToastUtils.show("服务器正在维护,请稍后使用。")
                    if (AcManager.getAcitivityManager().currentActivity() !is SyLoginActivity) {
                        val intent = Intent(MyApplication.APP, SyLoginActivity::class.java)
                        Hawk.delete("loginVo")
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        MyApplication.APP.startActivity(intent)
                    }
                } else {
                    ToastUtils.show("网络断开,请重连")
                }

                return
            }
        }

        val errMsg = response?.exception?.localizedMessage ?: ""
        // A blank message, such as from an exception without one, reaches subclasses as "500".
        if (errMsg.isBlank())
            onErrorResponse("500")
        else
            onErrorResponse(errMsg)
        startActivity(response, errMsg)
    }

    /**
     * The lock is this callback instance only, so separate callbacks can still run this at the
     * same time.
     */
    @Synchronized
    private fun startActivity(response: Response<String>?, msg: String) {
        if (response?.exception is HttpException) {
            //服务器宕机
            if ("network error! http response code is 404 or 5xx!" == msg) {
                if (AcManager.getAcitivityManager().currentActivity() !is SyLoginActivity) {
                    val intent = Intent(MyApplication.APP, SyLoginActivity::class.java)
                    Hawk.delete("loginVo")
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    MyApplication.APP.startActivity(intent)
                }
            }
        }
    }

    @Throws(Throwable::class)
    override fun convertResponse(response: okhttp3.Response): String {
        // Reads the whole body through StringConvert, logs the request URL, then closes the
        // response; the returned string is what onSuccess later gets from body().
        val url = response.request.url
        val s = convert.convertResponse(response)
        LogX.e("url", url.toString())
        response.close()
        return s
    }


    companion object {
        /**
         * errtisp and code are static, shared by every callback, and hold only the latest values.
         */
        var errtisp: String = ""
        var code: String = ""
        /**
         * 重肇登陆 只能出现一个提示框
         */
        var userstatus: Boolean = true
        /**
         * Resets errtisp and userstatus; code keeps its last value.
         */
        fun clearCarche() {
            errtisp = ""
            userstatus = true
        }
    }

    /**
     * 请求开始
     */
    override fun onStart(request: Request<String, out Request<*, *>>) {
        // Calls the no-argument onStart hook after the library's start handling.
        super.onStart(request)
        onStart()
    }
}
