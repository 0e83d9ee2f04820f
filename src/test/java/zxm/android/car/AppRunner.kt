/*
 * Runs the app under Robolectric with native graphics to capture its screens; it asserts nothing.
 * The local car server starts before the application, then run() follows the company sign-in
 * through StartFlow, or the driver one with -Dapp.side=driver. Each shot lays the window out at
 * 480×800 and writes a numbered PNG, plus a .txt of its visible texts, to the screens folder.
 */
package zxm.android.car

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import zxm.android.car.server.CarServer
import zxm.android.car.start.StartFlow

/**
 * Runs the app in its host (README: "Run the app"); not a test, it checks nothing. Starts the
 * stand-in server, opens the company launcher (or the driver one with -Dapp.side=driver), signs in
 * with the seeded account through the real screens and writes a PNG and the texts of every screen
 * it shows to target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRunner {
    companion object {
        /** Before the application: MyApplication already reads API. */
        @BeforeClass
        @JvmStatic
        fun server() {
            CarServer.startForApp()
        }
    }

    /**
     * Taken from -Dscreens.dir, with target/screens as the default, and created before any shot
     * writes to it.
     */
    private val dir = File(System.getProperty("screens.dir", "target/screens")).apply { mkdirs() }
    /**
     * JUnit builds a fresh instance per test, so numbering starts at 01 on each run.
     */
    private var n = 0

    @Test
    fun run() {
        val server = StartFlow.startServer()
        println("car-server: ${server.host()} (MQTT ${server.mqttUrl()})")
        if (System.getProperty("app.side") == "driver") driver() else company()
        println("screens: ${dir.absolutePath}")
    }

    private fun company() {
        shot(StartFlow.open(StartFlow.WELCOME), "welcome")
        StartFlow.later(1600)
        val login = StartFlow.follow(StartFlow.LOGIN)
        shot(login, "login")
        StartFlow.passwordLogin(login, StartFlow.ADMIN, StartFlow.PASSWORD)
        val main = StartFlow.mainReady(StartFlow.follow(StartFlow.MAIN))
        StartFlow.later(2000)
        // Tab index comes from list position, so the names must stay in the main screen's tab
        // order.
        listOf("home", "todo", "groups", "me").forEachIndexed { i, name ->
            StartFlow.tab(main, i)
            StartFlow.later(500)
            shot(main, "main-$name")
        }
    }

    private fun driver() {
        shot(StartFlow.open(StartFlow.DRIVER_WELCOME), "driver-welcome")
        val login = StartFlow.follow(StartFlow.DRIVER_LOGIN)
        shot(login, "driver-login")
        StartFlow.type(login, R.id.input_phone_et, StartFlow.DRIVER)
        StartFlow.click(login, R.id.verification_code_tv)
        // The code exists only after the server sends it, so the SMS-sent toast is awaited before
        // the code is read from CarServer.
        StartFlow.waitUntil("SMS sent") { StartFlow.lastToast() == "短信已发送，注意查收" }
        StartFlow.type(login, R.id.verification_code_et, CarServer.lastSmsCode(StartFlow.DRIVER))
        StartFlow.click(login, R.id.sub_login_tv)
        val main = StartFlow.follow(StartFlow.DRIVER_MAIN)
        StartFlow.later(1000)
        shot(main, "driver-main")
    }

    private fun shot(activity: Activity, name: String) {
        StartFlow.idle()
        val root = activity.window.decorView
        // An exact 480×800 measure and layout give every capture the same size, whatever the host
        // display.
        root.measure(
            View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, 480, 800)
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The two-digit prefix keeps files in capture order; for example, the company flow's
        // second shot is 02-login.
        val base = String.format("%02d-%s", ++n, name)
        File(dir, "$base.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = mutableListOf<String>()
        collect(root, texts)
        File(dir, "$base.txt").writeText(texts.joinToString("\n") + "\n")
        println("screen $base: ${texts.joinToString(" | ")}")
    }

    private fun collect(view: View, into: MutableList<String>) {
        // isShown is false under a hidden ancestor, so hidden subtrees are skipped; texts are
        // collected depth-first and trimmed, with empty ones dropped.
        if (!view.isShown) return
        if (view is TextView) {
            val text = view.text?.toString()?.trim().orEmpty()
            if (text.isNotEmpty()) into.add(text)
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), into)
    }
}
