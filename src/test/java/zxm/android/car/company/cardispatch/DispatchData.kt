package zxm.android.car.company.cardispatch

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lzy.okgo.OkGo
import org.robolectric.shadows.ShadowDialog
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import zxm.android.car.config.CommonRequest
import zxm.android.car.config.http.API
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.start.AppSession
import zxm.android.car.start.StartFlow
import zxm.util.GsonUtil

/** Records the dispatch tests start from, sent to the stand-in server the way the app sends them. */
object DispatchData {
    /** Signs in as the admin and loads the dictionaries the main screen loads on start. */
    fun signIn() {
        AppSession.signIn()
        CommonRequest.getQueryDictCarGroup()
        CommonRequest.get_car_num_interval()
        CommonRequest.get_car_num_list()
        CommonRequest.get_car_color()
        CommonRequest.get_client_identity()
        CommonRequest.get_car_level()
        CommonRequest.get_car_rent_type()
        CommonRequest.getEquipmentDatas()
        CommonRequest.queryRegionInfo()
        CommonRequest.queryCarBrandInfo2()
        StartFlow.waitUntil("dictionaries") { OkGo.getInstance().okHttpClient.dispatcher.runningCallsCount() == 0 }
    }

    /** Waits until the app's requests are answered and their replies handled. */
    fun settle() {
        StartFlow.waitUntil("replies") { OkGo.getInstance().okHttpClient.dispatcher.runningCallsCount() == 0 }
        StartFlow.idle()
    }

    /** POSTs a JSON body with the login token; returns the reply's envelope. */
    fun call(url: String, body: Any): JsonObject {
        val request = Request.Builder().url(url).header("token", OkgoNet.getInstance().token)
            .post(GsonUtil.toJson(body).toRequestBody("application/json".toMediaType())).build()
        OkGo.getInstance().okHttpClient.newCall(request).execute().use {
            return JsonParser.parseString(it.body!!.string()).asJsonObject
        }
    }

    fun post(url: String, body: Any): JsonObject {
        val env = call(url, body)
        check(env.get("code").asString == "1") { "$url: $env" }
        return if (env.get("body").isJsonObject) env.getAsJsonObject("body") else JsonObject()
    }

    /** An own car (CarInfoVO as the car screen sends it); returns its carId. */
    fun addCar(license: String, seriesName: String = "别克 GL8", seat: Int = 7, extra: Map<String, Any> = emptyMap(), seriesId: String = "1"): String =
        post(API.addCarInfo, mapOf(
            "carDetail" to mapOf("carLicense" to license, "seriesName" to seriesName, "seat" to seat, "seriesId" to seriesId, "brandId" to "1")
        ) + extra).get("carId").asString

    /** A chartered day-rent order (AddOrderDto) with a rider list, or the rider as the add-order form sends it; returns its orderId. */
    fun addOrder(booker: String, startDate: String, preEndDate: String, startAddr: String = "广州南站", endAddr: String = "白云机场",
                 riders: Map<String, Any> = mapOf("orderRidersList" to listOf(mapOf("rider" to "乘客甲", "riderTel" to "13900000002")))): String =
        post(API.addOrder, riders + mapOf(
            "orderType" to 1, "useWay" to 1, "driveServiceType" to 1, "hasDriver" to 1, "seatsId" to 7, "seriesId" to 1, "brandId" to "1",
            "seriesName" to "别克 GL8", "startDate" to startDate, "preEndDate" to preEndDate, "startAddr" to startAddr, "endAddr" to endAddr,
            "startAddrAdCode" to "440106", "endAddrAdCode" to "440111", "startLatitude" to "23.1367", "startLongitude" to "113.3248",
            "endLatitude" to "23.3924", "endLongitude" to "113.2988", "booker" to booker, "bookerTel" to "13900000001", "rentFee" to "800"
        )).get("orderId").asString

    /** A task of an own car and driver for the order (AddTaskVo as the schedule's add-task screen sends it). */
    fun addTask(orderId: String, carId: String, driverId: String = "2"): String =
        post(API.addTask, mapOf(
            "taskId" to 0, "orderId" to orderId, "busiType" to 1, "isOwnCar" to 1, "schedulType" to 1, "pubType" to 1,
            "driveServiceType" to 1, "carId" to carId, "driverId" to driverId, "rentFee" to "800", "isLimitKilo" to 0, "maxKilo" to "0"
        )).get("taskId").asString

    /** The tab titles of a MagicIndicator, in order. */
    fun titles(indicator: View): List<View> {
        val titles = mutableListOf<View>()
        fun walk(v: View) {
            if (v is net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView) titles.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(indicator)
        return titles
    }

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

    /** The first visible view showing this text. */
    fun viewWithText(root: View, text: String): View? {
        texts(root)
        fun walk(v: View): View? {
            if (v.visibility != View.VISIBLE) return null
            if (v is TextView && v.text.toString() == text) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))?.let { return it }
            return null
        }
        return walk(root)
    }

    /** Taps the view showing this text, as a finger does: the nearest view that takes the click. */
    fun tapText(root: View, text: String) {
        var v: View? = viewWithText(root, text) ?: throw AssertionError("no \"$text\" in ${texts(root)}")
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
    }

    /** Waits until the screen shows a text containing this one; returns the texts then shown. */
    fun waitForText(root: View, text: String, timeoutMs: Long = 10000): List<String> {
        try {
            StartFlow.waitUntil("\"$text\" shown", timeoutMs) { texts(root).any { text in it } }
        } catch (e: AssertionError) {
            throw AssertionError("no \"$text\" in ${texts(root)}")
        }
        return texts(root)
    }

    /** Taps the list row (a RecyclerView's child) showing a text that contains this one. */
    fun tapRow(root: View, text: String) = row(root, text).performClick()

    /** Taps the view of this id in the list row showing the text. */
    fun tapInRow(root: View, text: String, id: Int) = row(root, text).findViewById<View>(id).performClick()

    /** Taps the confirm button of the confirm dialog last shown (DialogUtil.createConfirmDialog). */
    fun confirm() = ShadowDialog.getLatestDialog().findViewById<View>(zxm.android.car.R.id.positive_btn).performClick()

    fun row(root: View, text: String): View {
        texts(root)
        fun find(v: View): View? {
            if (v.visibility != View.VISIBLE) return null
            if (v is TextView && text in v.text.toString()) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var v: View? = find(root) ?: throw AssertionError("no \"$text\" in ${texts(root)}")
        while (v != null && v.parent !is RecyclerView) v = v.parent as? View
        return v!!
    }
}
