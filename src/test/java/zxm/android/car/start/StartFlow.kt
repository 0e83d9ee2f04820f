package zxm.android.car.start

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.lzy.okgo.OkGo
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import zxm.android.car.R
import zxm.android.car.server.CarServer
import zxm.android.car.util.PERMISSIONS

/**
 * The start screens driven the way a user does, against the stand-in server started in-process
 * (CarServer.startForApp points API at it). HTTP replies arrive on OkHttp's threads: waitUntil
 * runs the main looper until the screen shows the result. Screens are named by class name: they
 * join the build together with the rest of the app, and until then the tests are skipped.
 */
object StartFlow {
    const val ADMIN = "13800000001"
    const val DRIVER = "13800000002"
    const val PASSWORD = "123456"

    const val WELCOME = "zxm.android.car.company.SyWelcomeActivity"
    const val LOGIN = "zxm.android.car.company.login.SyLoginActivity"
    const val MAIN = "zxm.android.car.company.SyMainActivity"
    const val DRIVER_WELCOME = "zxm.android.car.driver.WelcomeDriverActivity"
    const val DRIVER_LOGIN = "zxm.android.car.driver.DriverLoginActivity"
    const val DRIVER_MAIN = "zxm.android.car.driver.DriverMainActivity"

    fun startServer(): CarServer {
        val server = CarServer.startForApp()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PERMISSIONS.needPermissions)
        val lm = RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // as in a fresh process: an earlier test's toast must not drop the same text within 1 s
        zxm.util.ToastUtil::class.java.getDeclaredField("mLastText").apply { isAccessible = true }.set(null, "")
        return server
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the main looper's clock run on, for the screens' own delays. */
    fun later(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun waitUntil(what: String, timeoutMs: Long = 20000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (cond()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** Waits for the start of this screen; others started meanwhile are passed over. */
    fun waitForStart(name: String): Intent {
        var found: Intent? = null
        waitUntil("start of $name") {
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            if (next?.component?.className == name) found = next
            found != null
        }
        return found!!
    }

    private val opened = mutableListOf<ActivityController<*>>()

    fun open(name: String, intent: Intent? = null): FragmentActivity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(name) as Class<FragmentActivity>
        val controller = Robolectric.buildActivity(cls, intent ?: Intent(RuntimeEnvironment.getApplication(), cls))
        opened.add(controller)
        return controller.setup().get()
    }

    /** The screen that the last one started, opened. */
    fun follow(name: String): FragmentActivity = open(name, waitForStart(name))

    /** Runs [block] while replies to paths ending in [path] are held, as on a slow network; releases them after. */
    fun <T> holdingReplies(path: String, block: () -> T): T {
        val released = java.util.concurrent.CountDownLatch(1)
        val client = OkGo.getInstance().okHttpClient
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor {
            if (it.request().url.encodedPath.endsWith(path)) released.await(20, java.util.concurrent.TimeUnit.SECONDS)
            it.proceed(it.request())
        }.build())
        try {
            return block()
        } finally {
            released.countDown()
            OkGo.getInstance().setOkHttpClient(client)
        }
    }

    /** Closes every screen opened so far (the app never keeps two main screens). */
    fun closeAll() {
        // replies still on their way are handled first, by the screens that asked for them
        waitUntil("replies in flight") { OkGo.getInstance().okHttpClient.dispatcher.runningCallsCount() == 0 }
        idle() // a call counts as done only after it has posted its reply
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        opened.clear()
        idle()
    }

    fun click(root: Activity, id: Int) = root.findViewById<View>(id).performClick()

    fun type(root: Activity, id: Int, text: String?) = root.findViewById<EditText>(id).setText(text)

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

    /** Splash → login screen. */
    fun welcomeToLogin(): FragmentActivity {
        open(WELCOME)
        later(1600)
        return follow(LOGIN)
    }

    fun passwordLogin(login: Activity, phone: String, password: String) {
        click(login, R.id.pwd_login_tv)
        type(login, R.id.admin_et, phone)
        type(login, R.id.pwd_et, password)
        click(login, R.id.ck_select_image)
        click(login, R.id.sub_login_tv)
    }

    /** Waits until the main screen got its menu tree: the bottom bar then shows the home tab. */
    fun mainReady(main: FragmentActivity): FragmentActivity {
        waitUntil("menu tree") { shown(main) != null }
        return main
    }

    /** Splash → password login as the seeded admin → main screen. */
    fun loginToMain(): FragmentActivity {
        passwordLogin(welcomeToLogin(), ADMIN, PASSWORD)
        return mainReady(follow(MAIN))
    }

    /** Taps a tab of the bottom bar and returns the fragment it shows. */
    fun tab(main: FragmentActivity, index: Int): Fragment {
        main.findViewById<ViewGroup>(R.id.ll_bottom_bar).getChildAt(index).performClick()
        idle()
        return shown(main)!!
    }

    fun shown(activity: FragmentActivity): Fragment? =
        activity.supportFragmentManager.fragments.firstOrNull { it.id == R.id.main_container && it.isVisible }
}
