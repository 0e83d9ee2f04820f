package zxm.android.car.company.car

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.orhanobut.hawk.Hawk
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import zxm.android.car.company.login.LoginVo
import zxm.android.car.config.CommonRequest
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.start.AppSession
import zxm.android.car.start.StartFlow
import zxm.util.GsonUtil

/**
 * The fleet screens (cars, fleets, customers, staff, roles) as a signed-in admin reaches them: the
 * main screen has loaded the dictionaries into Hawk, as SyMainActivity does after login.
 */
object FleetFlow {
    private val dictionaries = listOf(
        CommonRequest.queryDictCarGroup, CommonRequest.carNumInterval, CommonRequest.carSeatList, CommonRequest.carColor,
        CommonRequest.clientIdentity, CommonRequest.car_level, CommonRequest.car_rent_type, CommonRequest.equipment_data
    )

    fun signIn(phone: String = StartFlow.ADMIN): LoginVo {
        val vo = AppSession.signIn(phone)
        CommonRequest.getQueryDictCarGroup()
        CommonRequest.get_car_num_interval()
        CommonRequest.get_car_num_list()
        CommonRequest.get_car_color()
        CommonRequest.get_client_identity()
        CommonRequest.get_car_level()
        CommonRequest.get_car_rent_type()
        CommonRequest.getRoleDatas()
        CommonRequest.getEquipmentDatas()
        CommonRequest.queryCarBrandInfo()
        StartFlow.waitUntil("dictionaries") { dictionaries.all { Hawk.contains(it) } && Hawk.contains("BrandInfo") }
        return vo
    }

    /**
     * A record made through the app's own endpoint (what another screen would have added), posted
     * straight to the server with the signed-in token: through OkgoNet a second add within 500 ms
     * would be dropped (CheckDoubleClick), and would hold back the add the screen under test makes.
     * The reply's body.
     */
    fun post(url: String, body: Any): JsonElement? {
        val json = if (body is String) body else GsonUtil.toJson(body)
        val request = okhttp3.Request.Builder().url(url).header("token", OkgoNet.getInstance().token)
            .post(json.toRequestBody("application/json".toMediaType())).build()
        val text = okhttp3.OkHttpClient().newCall(request).execute().use { it.body!!.string() }
        val reply = JsonParser.parseString(text).asJsonObject
        if (reply.get("code").asString != "1") throw AssertionError("$url refused: ${reply.get("message")}")
        return reply.get("body")
    }

    /** Adds to the cached car types (what the level pickers offer) a type without levels, 越野车; its index there. */
    fun addTypeWithoutLevels(): Int {
        val groups = ArrayList(Hawk.get<List<DictGroupVo2>>(CommonRequest.queryDictCarGroup))
        groups.add(DictGroupVo2().apply { dictId = 99; groupId = "9"; dictValue = "越野车"; subDictItems = ArrayList() })
        Hawk.put(CommonRequest.queryDictCarGroup, groups)
        return groups.size - 1
    }

    /** A picture uploaded as the app's picture grids do (API.fileupload); its fileId. */
    fun upload(): String {
        val png = android.util.Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0)
        val body = okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
            .addFormDataPart("file", "car.png", png.toRequestBody("image/png".toMediaType())).build()
        val request = okhttp3.Request.Builder().url(zxm.android.car.config.http.API.fileupload).post(body).build()
        val text = okhttp3.OkHttpClient().newCall(request).execute().use { it.body!!.string() }
        return JsonParser.parseString(text).asJsonObject.getAsJsonObject("body").get("fileId").asString
    }

    fun open(cls: Class<out Activity>, vararg extras: Pair<String, Any?>): Activity {
        val intent = Intent(RuntimeEnvironment.getApplication(), cls)
        for ((k, v) in extras) when (v) {
            is String -> intent.putExtra(k, v)
            is Int -> intent.putExtra(k, v)
            is java.io.Serializable -> intent.putExtra(k, v)
            is android.os.Parcelable -> intent.putExtra(k, v)
        }
        return StartFlow.open(cls.name, intent)
    }

    /** The texts shown under a view, laid out on a phone-sized screen. */
    fun texts(root: View): List<String> {
        if (!root.isAttachedToWindow) StartFlow.later(50) // a window just shown is attached on its first frame
        root.measure(
            View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, 480, 2400)
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    /** Waits until the screen shows a text. */
    fun waitForText(activity: Activity, text: String, timeoutMs: Long = 10000) {
        try {
            StartFlow.waitUntil("\"$text\"", timeoutMs) { texts(activity).any { it.contains(text) } }
        } catch (e: AssertionError) {
            throw AssertionError("no \"$text\" on ${activity.javaClass.simpleName}: ${texts(activity)}")
        }
    }

    /** The visible view showing exactly this text. */
    fun viewWithText(root: View, text: String): View {
        texts(root)
        var found: View? = null
        fun walk(v: View) {
            if (found != null || v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.toString() == text) found = v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return found ?: throw AssertionError("no \"$text\" in ${texts(root)}")
    }

    /** Whether the view showing this text is drawn within the screen (not laid out off it). */
    fun onScreen(activity: Activity, text: String): Boolean = viewWithText(activity.window.decorView, text).getGlobalVisibleRect(android.graphics.Rect())

    /** Taps the view showing this text (or its clickable parent, as a row of a list). */
    fun tapText(root: View, text: String) {
        var v: View? = viewWithText(root, text)
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        (v ?: throw AssertionError("\"$text\" is not clickable")).performClick()
        StartFlow.idle()
    }

    fun tapText(activity: Activity, text: String) = tapText(activity.window.decorView, text)

    fun dialog(): Dialog = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing } ?: throw AssertionError("no dialog shown")

    /** Confirms the dialog or popup shown last (date pickers, confirm dialogs, XPopup). */
    fun confirm(text: String = "确定") {
        StartFlow.idle()
        tapText(dialog().window!!.decorView, text)
    }

    /** Picks an entry of the single-column wheel popup (XPicker) shown last and confirms it. */
    fun pickWheel(text: String) {
        StartFlow.idle()
        val content = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        val wheel = content.findViewById<zxm.view.wheel.WheelView>(com.zxm.myandroidutil.R.id.wheelview1)
        val adapter = wheel.viewAdapter
        val index = (0 until adapter.itemsCount).firstOrNull { adapter.getItemText(it) == text }
            ?: throw AssertionError("no \"$text\" on the wheel")
        wheel.setCurrentItem(index)
        content.findViewById<View>(com.zxm.myandroidutil.R.id.confirm).performClick()
        StartFlow.idle()
    }

    /** The screen the last one started for a result returns this to it. */
    fun returnResult(from: Activity, to: Activity) {
        val shadow = shadowOf(from)
        StartFlow.idle()
        val started = shadowOf(to).nextStartedActivityForResult ?: throw AssertionError("nothing started for a result")
        shadowOf(to).receiveResult(started.intent, shadow.resultCode, shadow.resultIntent)
        StartFlow.idle()
    }
}
