package zxm.android.car.driver

import android.app.Activity
import android.app.Dialog
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import zxm.android.car.R
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.server.CarServer
import zxm.android.car.start.AppSession
import zxm.android.car.start.StartFlow
import zxm.android.car.util.PERMISSIONS
import zxm.util.GsonUtil

/** The driver's screens as the signed-in driver reaches them, with tasks the dispatcher gave him. */
object DriverFlow {
    fun start() {
        StartFlow.startServer()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PERMISSIONS.rwcpermissionns)
        ShadowContentResolver.registerProviderInternal("media", MediaStoreWithoutEntries())
    }

    /** The phone's media store, which has not indexed the app's own files (deleting them removes no entry). */
    class MediaStoreWithoutEntries : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /** The body of the reply of one of the app's endpoints, asked through its own client. */
    fun post(url: String, body: Any): JsonElement? = AppSession.post(url, body)

    /** The dispatcher takes an order of this customer and gives the driver its task (as the order screen's task form posts it); then the driver signs in. */
    fun assignTask(customer: String): String {
        AppSession.signIn(StartFlow.ADMIN)
        val order = mapOf(
            "orderWay" to 2, "useWay" to 1, "custWayName" to customer, "rider" to "李先生", "riderTel" to "13900000012", "remark" to "接机",
            "startAddr" to "白云机场", "endAddr" to "天河城", "startDate" to "2026-12-16 09:00", "preEndDate" to "2026-12-16 18:00", "rentFee" to "300"
        )
        val orderId = post(API.addOrder, order)!!.asJsonObject.get("orderId").asString
        val task = mapOf("taskId" to 0, "orderId" to orderId, "driverId" to "2", "feeItemList" to listOf(2, 3))
        val taskId = post(API.addTask, task)!!.asJsonObject.get("taskId").asString
        AppSession.signIn(StartFlow.DRIVER)
        return taskId
    }

    /** A task the driver took and drove, with the fees typed when the trip ended. */
    fun drivenTask(customer: String): String {
        val taskId = assignTask(customer)
        post(API.confirmDriverTask, mapOf("taskId" to taskId))
        post(API.startTravel, mapOf("taskId" to taskId, "startAddr" to "白云机场", "startMileage" to "100", "startTime" to "2026-12-15 09:00:00"))
        post(API.endTravel, mapOf("taskId" to taskId, "endAddr" to "天河城", "endMileage" to "160", "endTime" to "2026-12-16 18:00:00",
            "endSignFile" to "1", "taskFeeRecordList" to listOf(mapOf("itemId" to "2", "itemValue" to "30"))))
        return taskId
    }

    fun main(): FragmentActivity = StartFlow.open(StartFlow.DRIVER_MAIN)

    /** The page of a tab pager (the task tabs, the report tabs) shown now. */
    fun page(fragment: Fragment, index: Int): Fragment {
        val pager = fragment.requireView().findViewById<ViewPager>(R.id.mViewPager)
        pager.currentItem = index
        StartFlow.idle()
        val pages = fragment.javaClass.getMethod("getFragments").invoke(fragment) as List<*>
        return pages[index] as Fragment
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> rows(fragment: Fragment): List<T> =
        (fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as BaseQuickAdapter<T, *>).data

    /** The row view of a list showing this text. */
    fun row(fragment: Fragment, text: String): View {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        layout(list)
        for (i in 0 until list.childCount) if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i)
        throw AssertionError("no row \"$text\" in ${texts(list)}")
    }

    fun layout(root: View) {
        root.measure(
            View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.AT_MOST)
        )
        root.layout(0, 0, 480, root.measuredHeight)
    }

    fun texts(root: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    fun dialog(): Dialog = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing } ?: throw AssertionError("no dialog shown")

    fun click(root: View, id: Int) {
        root.findViewById<View>(id).performClick()
        StartFlow.idle()
    }

    /** The stand-in server's records of a group (what it keeps, where no screen of the app reads them back). */
    @Suppress("UNCHECKED_CAST")
    fun records(coll: String): List<JsonObject> {
        val server = CarServer.startForApp()
        val store = CarServer::class.java.getDeclaredField("store").apply { isAccessible = true }.get(server)
        val list = store.javaClass.getDeclaredMethod("list", String::class.java).apply { isAccessible = true }
        return list.invoke(store, coll) as List<JsonObject>
    }

    fun task(taskId: String): JsonObject = records("task").first { it.get("taskId").asString == taskId }

    fun <T : View> popup(cls: Class<T>): T {
        StartFlow.idle()
        for (d in ShadowDialog.getShownDialogs().reversed()) {
            if (!d.isShowing) continue
            var found: View? = null
            fun walk(v: View) {
                if (found != null) return
                if (cls.isInstance(v)) found = v
                if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(d.window!!.decorView)
            if (found != null) return cls.cast(found)
        }
        throw AssertionError("no ${cls.simpleName} shown")
    }
}

/** The popup of this kind shown now (XPopup shows each in a dialog of its own). */
inline fun <reified T : View> popup(): T = DriverFlow.popup(T::class.java)
