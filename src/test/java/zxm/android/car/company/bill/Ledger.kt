package zxm.android.car.company.bill

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import org.robolectric.shadows.ShadowDialog
import zxm.android.car.R
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.start.AppSession
import zxm.android.car.start.StartFlow
import zxm.util.GsonUtil
import java.time.LocalDate

/**
 * Records the account screens read (customers, orders), made through the app's own endpoints as
 * the order and customer screens send them, and small helpers to read and tap lists.
 */
object Ledger {
    val today: String get() = LocalDate.now().toString()

    /** Posts as the signed-in user; the reply's body, or AssertionError with the server's message. */
    fun post(url: String, body: Any): JsonElement? = AppSession.post(url, body)

    fun customer(name: String): String =
        (post(API.addCustomInfo, mapOf("custName" to name, "contactName" to "联系人", "contactTel" to "13900000000")) as JsonObject)
            .get("custId").asString

    /** An order of a customer as the order form sends it; extra fields (peerWayId...) as given. */
    fun order(custId: String?, fee: String, day: String = today, vararg extra: Pair<String, Any>): String {
        val body = mutableMapOf<String, Any?>(
            "custWayId" to custId, "startAddr" to "广州南站", "endAddr" to "白云机场", "startDate" to "$day 09:00",
            "rider" to "陈先生", "riderTel" to "13700000000", "useWay" to 1, "rentFee" to fee, "totalFee" to fee,
            "carLicense" to "粤A12345"
        )
        body.putAll(extra)
        return (post(API.addOrder, body) as JsonObject).get("orderId").asString
    }

    fun list(root: View, id: Int = R.id.recyclerView): RecyclerView = root.findViewById(id)

    fun <T> rows(list: RecyclerView): List<T> {
        @Suppress("UNCHECKED_CAST")
        return (list.adapter as BaseQuickAdapter<T, *>?)?.data ?: emptyList()
    }

    fun <T> rows(root: View, id: Int = R.id.recyclerView): List<T> = rows(list(root, id))

    /** The row view at this position, laid out. */
    fun row(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 480, list.measuredHeight)
        list.scrollToPosition(position)
        StartFlow.idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The page of a ViewPager2 screen that shows now (its fragments in the host's order). */
    fun page(activity: FragmentActivity, index: Int): Fragment {
        lateinit var f: Fragment
        StartFlow.waitUntil("page $index") {
            val shown = activity.supportFragmentManager.fragments.filter { it.view != null && it.isResumed }
            f = shown.firstOrNull { it.tag == "f$index" } ?: shown.getOrNull(0) ?: return@waitUntil false
            true
        }
        return f
    }

    /** Taps the positive button of the confirm dialog (DialogUtil.createConfirmDialog) last shown. */
    fun confirm() {
        val d: Dialog = ShadowDialog.getLatestDialog()
        d.findViewById<View>(R.id.positive_btn).performClick()
        StartFlow.idle()
    }

    /** The texts shown under a view, in order. */
    fun texts(v: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(x: View) {
            if (x.visibility != View.VISIBLE) return
            if (x is android.widget.TextView && x.text.isNotEmpty()) out.add(x.text.toString())
            if (x is android.view.ViewGroup) for (i in 0 until x.childCount) walk(x.getChildAt(i))
        }
        walk(v)
        return out
    }

    /** The first view under root that matches. */
    fun find(root: View, match: (View) -> Boolean): View? {
        if (match(root)) return root
        if (root is android.view.ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), match)?.let { return it }
        return null
    }

    fun shows(root: View, text: String) = find(root) { it is android.widget.TextView && it.visibility == View.VISIBLE && it.text.toString() == text }

    fun text(a: Activity, id: Int): String = a.findViewById<android.widget.TextView>(id).text.toString()
}
