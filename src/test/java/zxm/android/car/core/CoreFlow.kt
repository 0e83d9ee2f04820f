package zxm.android.car.core

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import zxm.android.car.company.SyMainActivity
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.start.StartFlow

/** Screens of the core jobs kept as controllers (to pause and resume them), and the app's client. */
object CoreFlow {
    private val controllers = mutableListOf<ActivityController<*>>()

    fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): ActivityController<T> {
        val c = Robolectric.buildActivity(cls, intent ?: Intent(RuntimeEnvironment.getApplication(), cls))
        controllers.add(c)
        return c.setup()
    }

    /** The user comes back to this screen from the one it opened. */
    fun <T : Activity> back(c: ActivityController<T>): T = c.pause().stop().restart().start().resume().get()

    fun closeAll() {
        StartFlow.closeAll()
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        controllers.clear()
        StartFlow.idle()
    }

    /** A POST through the app's client; the raw reply, or an AssertionError with the server's message. */
    fun api(url: String, json: String = "{}"): String {
        var reply: String? = null
        var error: String? = null
        // the client drops a write that follows another within half a second
        if (url in SyMainActivity.apiMap) Thread.sleep(500)
        OkgoNet.getInstance().post(url, json, object : HoCallback<Any>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                reply = json
            }

            override fun onErrorResponse(err: String) {
                error = err
            }
        })
        StartFlow.waitUntil(url) { reply != null || error != null }
        return reply ?: throw AssertionError("$url refused: $error")
    }

    /** Lays the screen out on a phone-sized window so that lists bind their rows. */
    fun layout(root: View) {
        root.measure(
            View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST)
        )
        root.layout(0, 0, 480, root.measuredHeight)
    }

    fun texts(root: View): List<String> {
        layout(root)
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    fun all(root: View): List<View> {
        val out = mutableListOf<View>()
        fun walk(v: View) {
            out.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    fun <T> rows(list: RecyclerView): List<T> {
        @Suppress("UNCHECKED_CAST")
        return (list.adapter as BaseQuickAdapter<T, *>).data
    }

    /** The row view at this position, once the list is laid out. */
    fun row(list: RecyclerView, position: Int): View {
        layout(list.rootView)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    fun dialogOrNull(): Dialog? = ShadowDialog.getLatestDialog()
}
