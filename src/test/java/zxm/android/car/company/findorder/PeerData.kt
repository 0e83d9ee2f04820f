package zxm.android.car.company.findorder

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lzy.okgo.OkGo
import com.orhanobut.hawk.Hawk
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Shadows.shadowOf
import zxm.android.car.config.CommonRequest
import zxm.android.car.config.http.API
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.start.AppSession
import zxm.android.car.start.StartFlow
import zxm.util.GsonUtil

/**
 * Records the share-car, find-order and peer-order tests start from, sent to the stand-in server the
 * way the app sends them: by the signed-in admin, or by the peer company's admin (13800000003).
 */
object PeerData {
    const val PEER = "13800000003"

    /** Signs in the admin and loads the dictionaries the main screen loads on start. */
    fun signIn() {
        AppSession.signIn()
        CommonRequest.getEquipmentDatas()
        CommonRequest.get_car_level()
        CommonRequest.get_car_num_interval()
        StartFlow.waitUntil("dictionaries") {
            listOf(CommonRequest.equipment_data, CommonRequest.car_level, CommonRequest.carNumInterval).all { Hawk.contains(it) }
        }
    }

    /** POSTs a JSON body with a token (the app's by default); returns the reply's envelope. */
    fun call(url: String, body: Any, token: String = OkgoNet.getInstance().token): JsonObject {
        val request = Request.Builder().url(url).header("token", token)
            .post(GsonUtil.toJson(body).toRequestBody("application/json".toMediaType())).build()
        OkGo.getInstance().okHttpClient.newCall(request).execute().use {
            return JsonParser.parseString(it.body!!.string()).asJsonObject
        }
    }

    fun post(url: String, body: Any, token: String = OkgoNet.getInstance().token): JsonObject {
        val env = call(url, body, token)
        check(env.get("code").asString == "1") { "$url: $env" }
        return if (env.get("body")?.isJsonObject == true) env.getAsJsonObject("body") else JsonObject()
    }

    private var peerToken: String? = null

    /** The peer company admin's token (a login of its own, the app's session stays as it is). */
    fun peer(): String = peerToken ?: post(API.login, mapOf("loginType" to "pap", "phoneNumber" to PEER, "password" to "123456"), "")
        .get("token").asString.also { peerToken = it }

    /** A day-rent order (AddOrderDto as the order screen sends it, with [extra] fields); returns its orderId. */
    fun addOrder(booker: String, startAddr: String, endAddr: String, token: String = OkgoNet.getInstance().token,
                 extra: Map<String, Any> = emptyMap()): String =
        post(API.addOrder, mapOf(
            "orderType" to 1, "useWay" to 1, "driveServiceType" to 1, "hasDriver" to 1, "seatsId" to 7, "seriesId" to 1,
            "seriesName" to "别克 GL8", "startDate" to "2030-06-01 09:00", "preEndDate" to "2030-06-01 18:00",
            "startAddr" to startAddr, "endAddr" to endAddr, "startLatitude" to "23.150769", "startLongitude" to "113.325231",
            "startAddrAdCode" to "440106", "endAddrAdCode" to "440111", "booker" to booker, "bookerTel" to "13900000001",
            "rentFee" to "800", "orderRidersList" to listOf(mapOf("rider" to "乘客甲", "riderTel" to "13900000002"))
        ) + extra, token).get("orderId").asString

    /** A task published to peers for the order, as the task screen sends it for a share car (from 4). */
    fun publish(orderId: String, rentFee: String, pubType: Int = 2, token: String = OkgoNet.getInstance().token): String =
        post(API.addTask, mapOf(
            "taskId" to 0, "orderId" to orderId, "busiType" to 1, "isOwnCar" to 0, "schedulType" to 2, "pubType" to pubType,
            "driveServiceType" to 2, "qryType" to 2, "rentFee" to rentFee, "isLimitKilo" to 0, "maxKilo" to "0"
        ), token).get("taskId").asString

    /** The texts a view shows, laid out on a phone-sized screen. */
    fun texts(root: View): List<String> {
        root.measure(
            View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST)
        )
        root.layout(0, 0, 480, root.measuredHeight)
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)

    /** The row of a list that shows this text (null while there is none). */
    fun row(list: RecyclerView, text: String): View? {
        texts(list)
        return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in texts(it) }
    }

    /** Taps the view showing this text, as a finger does: the nearest view that takes the click. */
    fun tapText(root: View, text: String) {
        texts(root)
        fun find(v: View): View? {
            if (v.visibility != View.VISIBLE) return null
            if (v is TextView && v.text.toString() == text) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var v: View? = find(root) ?: throw AssertionError("no \"$text\" in ${texts(root)}")
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        StartFlow.idle()
    }

    /** Hands the result a finished screen set back to the screen that started it for a result. */
    fun returnResult(caller: Activity, request: Intent, done: Activity) {
        val result = shadowOf(done)
        check(done.isFinishing) { "${done.javaClass.simpleName} is still open" }
        shadowOf(caller).receiveResult(request, result.resultCode, result.resultIntent)
        StartFlow.idle()
    }
}
