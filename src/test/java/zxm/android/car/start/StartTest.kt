/*
 * Runs the app's start, sign-in and first-use flows end to end under Robolectric against
 * CarServer, which is started once in @BeforeClass; each test also calls StartFlow.startServer
 * first and StartFlow.closeAll last. Tests move through real activities with StartFlow's helpers
 * (open, follow, type, click, tab, waitUntil, later) and check what results: toasts, the next
 * started activity, the login record Hawk keeps under "loginVo", fragment texts or list rows, the
 * last two read through texts and rows.
 */
package zxm.android.car.start

import android.app.Activity
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hjq.bar.TitleBar
import com.orhanobut.hawk.Hawk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import zxm.android.car.R
import zxm.android.car.company.home.sys.QueerBussListVo
import zxm.android.car.company.login.LoginVo
import zxm.android.car.company.me.bean.QueryGroupVo
import zxm.android.car.config.http.API
import zxm.android.car.util.PERMISSIONS
import zxm.android.car.server.CarServer
import zxm.android.car.start.StartFlow.ADMIN
import zxm.android.car.start.StartFlow.DRIVER
import zxm.android.car.start.StartFlow.DRIVER_LOGIN
import zxm.android.car.start.StartFlow.DRIVER_MAIN
import zxm.android.car.start.StartFlow.DRIVER_WELCOME
import zxm.android.car.start.StartFlow.LOGIN
import zxm.android.car.start.StartFlow.MAIN
import zxm.android.car.start.StartFlow.WELCOME
import zxm.android.car.start.StartFlow.click
import zxm.android.car.start.StartFlow.follow
import zxm.android.car.start.StartFlow.lastToast
import zxm.android.car.start.StartFlow.later
import zxm.android.car.start.StartFlow.loginToMain
import zxm.android.car.start.StartFlow.mainReady
import zxm.android.car.start.StartFlow.open
import zxm.android.car.start.StartFlow.passwordLogin
import zxm.android.car.start.StartFlow.tab
import zxm.android.car.start.StartFlow.type
import zxm.android.car.start.StartFlow.waitUntil
import zxm.android.car.start.StartFlow.welcomeToLogin

@RunWith(RobolectricTestRunner::class)
class StartTest {

    companion object {
        /** Before the application of the first test: MyApplication already reads API. */
        @BeforeClass
        @JvmStatic
        fun server() {
            CarServer.startForApp()
        }
    }

    @Before
    fun setUp() {
        StartFlow.startServer()
    }

    @After
    fun tearDown() {
        StartFlow.closeAll()
    }

    /** The texts a fragment shows, laid out on a phone-sized screen. */
    private fun texts(fragment: Fragment): List<String> {
        val root = fragment.requireView()
        // RecyclerView makes its row views only during layout, so this pass is what gives
        // list-based menus TextViews to read; the width is exactly 480 px and the height follows
        // the content up to 4000 px.
        root.measure(
            View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST)
        )
        root.layout(0, 0, 480, root.measuredHeight)
        val out = mutableListOf<String>()
        fun walk(v: View) {
            // A hidden view (INVISIBLE or GONE) is skipped with its whole subtree, so a visible
            // TextView inside a hidden group is not counted.
            if (v.visibility != View.VISIBLE) return
            // Subclasses count too, so a Button's label or an EditText's content is collected;
            // empty texts are left out.
            if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /**
     * The caller picks T and the cast is unchecked, so a wrong T fails only when a row is read;
     * root must hold a view with id recyclerView whose adapter is a BaseQuickAdapter, or the call
     * throws.
     */
    private fun <T> rows(root: View): List<T> {
        @Suppress("UNCHECKED_CAST")
        return (root.findViewById<RecyclerView>(R.id.recyclerView).adapter as BaseQuickAdapter<T, *>).data
    }

    @Test
    fun passwordLoginReachesTheFourTabsOfTheMenuTree() {
        val main = loginToMain()

        val home = StartFlow.shown(main)!!
        assertEquals("HomeFragment", home.javaClass.simpleName)
        // Waits for the last of the four groups before reading the texts, as the menu is not there
        // when the page first shows.
        waitUntil("home menu groups") { "信息管理" in texts(home) }
        val shown = texts(home)
        // indexOf gives -1 for a missing title, so the check needs every index at least 0 and
        // rising: indices 3, 9, 14, 20 pass, while 9, 3, 14, 20 fail.
        val groups = listOf("平台管理", "调度管理", "财务管理", "信息管理").map { shown.indexOf(it) }
        assertTrue("menu groups in the tree's order: $shown", groups.all { it >= 0 } && groups == groups.sorted())
        assertTrue(shown.containsAll(listOf("订单管理", "同行订单", "任务管理", "车辆调度", "顺风车", "找订单")))

        // tab(main, i) picks tab i of 0 to 3 and returns its fragment; classes are compared by
        // simple name only.
        assertEquals("WaitTaskFragment", tab(main, 1).javaClass.simpleName)
        assertEquals("QuanZiFragment", tab(main, 2).javaClass.simpleName)
        val me = tab(main, 3)
        assertEquals("MeFragment", me.javaClass.simpleName)
        waitUntil("profile") { "王经理" in texts(me) }
        val meTexts = texts(me)
        assertTrue(meTexts.containsAll(listOf("车队分组", "修改密码", "绑定邀请码", "短信包充值", "版本加密", "帮助中心", "意见反馈", "关于我们", "操作指南", "邀请好友")))
        assertFalse("我的信息" in meTexts)
        assertEquals("HomeFragment", tab(main, 0).javaClass.simpleName)
    }

    @Test
    fun smsLoginWithTheCodeTheServerIssued() {
        val login = welcomeToLogin()
        type(login, R.id.input_phone_et, ADMIN)
        click(login, R.id.verification_code_tv)
        // The code is read from CarServer only after the toast confirms the send, so it is the one
        // just issued for ADMIN.
        waitUntil("SMS sent") { lastToast() == "短信已发送，注意查收" }
        type(login, R.id.verification_code_et, CarServer.lastSmsCode(ADMIN))
        click(login, R.id.ck_select_image)
        click(login, R.id.sub_login_tv)
        mainReady(follow(MAIN))
        assertEquals(ADMIN, Hawk.get<LoginVo>("loginVo").loginUserInfo.phoneNumber)
    }

    @Test
    fun wrongPasswordShowsTheErrorAndStaysOnLogin() {
        val login = welcomeToLogin()
        passwordLogin(login, ADMIN, "000000")
        waitUntil("login reply") { lastToast() != null }
        assertEquals("账号或密码错误", lastToast())
        // Gives any delayed navigation 1000 ms before checking that the login screen stays, no
        // activity was started and no login was stored.
        later(1000)
        assertFalse(login.isFinishing)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertNull(Hawk.get<LoginVo>("loginVo"))
    }

    @Test
    fun forgottenPasswordIsResetWithTheSmsCodeThenSignsIn() {
        val login = welcomeToLogin()
        click(login, R.id.pwd_login_tv)
        type(login, R.id.admin_et, ADMIN)
        click(login, R.id.forget_tv)
        val forgot = follow("zxm.android.car.company.login.ChangPwdActivity")
        click(forgot, R.id.verification_code_tv)
        waitUntil("SMS sent") { lastToast() == "短信已发送，注意查收" }
        type(forgot, R.id.verification_code_et, CarServer.lastSmsCode(ADMIN))
        type(forgot, R.id.pwd_et, "246810")
        type(forgot, R.id.pwd_et2, "246810")
        click(forgot, R.id.sub_login_tv)
        waitUntil("password reset") { lastToast() == "找回密码成功" }
        try {
            passwordLogin(follow(LOGIN), ADMIN, "246810")
            mainReady(follow(MAIN))
            assertEquals(ADMIN, Hawk.get<LoginVo>("loginVo").loginUserInfo.phoneNumber)
        } finally {
            // the other tests sign in with the seeded password
            val captchaId = AppSession.post(API.sendSMS, mapOf("phoneNumber" to ADMIN))!!.asJsonObject.get("captchaId").asString
            AppSession.post(API.modifyPassword, mapOf("password" to StartFlow.PASSWORD, "confirMpassword" to StartFlow.PASSWORD,
                "captchaId" to captchaId, "captcha" to CarServer.lastSmsCode(ADMIN)))
        }
    }

    @Test
    fun permanentlyDeniedPermissionsOpenTheSettingsOnceAndAreAskedAgainOnReturn() {
        val app = RuntimeEnvironment.getApplication()
        // All needed permissions are denied before the welcome screen opens, so it has to ask for
        // them.
        shadowOf(app).denyPermissions(*PERMISSIONS.needPermissions)
        val welcome = open(WELCOME)
        later(1600)
        val asked = shadowOf(welcome).lastRequestedPermission
        // The permission dialog is started for result under the request's code; reading
        // nextStartedActivityForResult also takes it off Robolectric's queue, so the next read
        // sees only what the denial starts.
        assertEquals(asked.requestCode, shadowOf(welcome).nextStartedActivityForResult.requestCode)
        // denied for good: the system shows no rationale any more
        welcome.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        StartFlow.idle()
        val settings = shadowOf(welcome).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)
        // The settings page is started for result under 1025, the code its return comes back with.
        assertEquals(1025, settings.requestCode)
        // nothing more until the user comes back from the settings page
        assertSame(asked, shadowOf(welcome).lastRequestedPermission)
        assertNull(shadowOf(welcome).nextStartedActivityForResult)
        // Permissions are granted before the return from settings, so asking again succeeds and
        // the flow goes on to the login screen.
        shadowOf(app).grantPermissions(*PERMISSIONS.needPermissions)
        shadowOf(welcome).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        follow(LOGIN)
    }

    @Test
    fun storedLoginGoesStraightToMain() {
        loginToMain()
        assertNotNull(Hawk.get<LoginVo>("loginVo"))
        // closeAll ends the activities but leaves the Hawk record checked above, so the welcome
        // screen finds it and skips login.
        StartFlow.closeAll()
        open(WELCOME)
        later(1600)
        mainReady(follow(MAIN))
    }

    @Test
    fun logoutFromSettingsReturnsToLogin() {
        val main = loginToMain()
        tab(main, 3).requireView().findViewById<View>(R.id.setting_iamge).performClick()
        val setting = follow("zxm.android.car.company.me.SettingActivity")
        click(setting, R.id.logout_tv)
        follow(LOGIN)
        assertNull(Hawk.get<LoginVo>("loginVo"))
    }

    @Test
    fun addedToDoAppearsInItsList() {
        val main = loginToMain()
        val notes = tab(main, 1).requireView()
        // The to-do tab's add button is only found after a wait, so it is looked up again once it
        // exists.
        waitUntil("to-do page") { notes.findViewById<View>(R.id.onClick_add) != null }
        notes.findViewById<View>(R.id.onClick_add).performClick()
        val add = follow("zxm.android.car.company.home.sys.AddNoteActivity")
        type(add, R.id.titile_et, "检查车辆")
        type(add, R.id.context_et, "周五前检查所有车辆")
        click(add, R.id.sub_reg_tv)
        waitUntil("to-do added") { add.isFinishing }
        val page = notes.findViewById<View>(R.id.mRefreshLayout)
        waitUntil("to-do in the list") { rows<QueerBussListVo>(page).any { it.todoTitle == "检查车辆" } }
    }

    @Test
    fun createdCarGroupAppearsInTheGroupsTab() {
        val main = loginToMain()
        tab(main, 2).requireView().findViewById<TitleBar>(R.id.titleBar).rightView.performClick()
        val create = follow("zxm.android.car.company.me.tab.CreateCarGroupActivity")
        type(create, R.id.groupName_et, "华南车友")
        click(create, R.id.sub_tv)
        waitUntil("group created") { create.isFinishing }

        // Opens MAIN afresh so the group must come from a fresh load of the groups tab; no new
        // sign-in is needed, as the stored login outlives closeAll.
        StartFlow.closeAll()
        val groups = tab(mainReady(open(MAIN)), 2).requireView()
        waitUntil("group in the groups tab") { rows<QueryGroupVo>(groups).any { it.groupName == "华南车友" } }
    }

    @Test
    fun driverStartReachesDriverMain() {
        // The driver flow has its own welcome, login and main screens; unlike the admin SMS login,
        // no box is ticked before submitting.
        open(DRIVER_WELCOME)
        val login = follow(DRIVER_LOGIN)
        type(login, R.id.input_phone_et, DRIVER)
        click(login, R.id.verification_code_tv)
        waitUntil("SMS sent") { lastToast() == "短信已发送，注意查收" }
        type(login, R.id.verification_code_et, CarServer.lastSmsCode(DRIVER))
        click(login, R.id.sub_login_tv)
        assertNotNull(StartFlow.shown(follow(DRIVER_MAIN)))
    }
}
