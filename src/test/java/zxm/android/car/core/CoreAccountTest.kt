/*
 * Walks the company account's screens under Robolectric against CarServer: registration, password
 * change, the profile tab and log-out, invite codes, feedback, agreements and the update check.
 * The server is started once per class and again before each test, and CoreFlow closes the screens
 * after it. The sms helper taps the send-code button, waits for the sent toast and returns the
 * code the server last issued for that phone, which the registration and password tests type in.
 * Tests that change shared server state put it back in a finally block: the password test restores
 * the seeded password and the update test restores version 1.
 */
package zxm.android.car.core

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hjq.bar.TitleBar
import com.lzy.okgo.OkGo
import com.orhanobut.hawk.Hawk
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import zxm.android.car.R
import zxm.android.car.company.SyMainActivity
import zxm.android.car.company.home.sys.Feedback2ListActivity
import zxm.android.car.company.home.sys.FeedbackActivity
import zxm.android.car.company.login.ChangPwdActivity
import zxm.android.car.company.login.SyRegisterActivity
import zxm.android.car.company.me.AboActivity
import zxm.android.car.company.me.InviteCodeActivity
import zxm.android.car.company.me.MeFragment
import zxm.android.car.company.me.SettingActivity
import zxm.android.car.company.me.tab.CarGroupListActivity
import zxm.android.car.company.login.LoginVo
import zxm.android.car.config.http.API
import zxm.android.car.server.CarServer
import zxm.android.car.start.AppSession
import zxm.android.car.start.StartFlow
import zxm.android.car.start.StartFlow.ADMIN
import zxm.android.car.start.StartFlow.DRIVER
import zxm.android.car.start.StartFlow.PASSWORD
import zxm.android.car.start.StartFlow.click
import zxm.android.car.start.StartFlow.follow
import zxm.android.car.start.StartFlow.lastToast
import zxm.android.car.start.StartFlow.open
import zxm.android.car.start.StartFlow.type
import zxm.android.car.start.StartFlow.waitForStart
import zxm.android.car.start.StartFlow.waitUntil
import zxm.android.car.view.VerifyEditText
import zxm.android.car.xieyi.XieYiActivity
import zxm.android.car.xieyi.XieYiListActivity
import zxm.util.GsonUtil

/** Core jobs of the company account: register, password, profile and log-out, invite codes, feedback, agreements, update. */
@RunWith(RobolectricTestRunner::class)
class CoreAccountTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            CarServer.startForApp()
        }

        /**
         * Activity class names kept as strings for open, follow and waitForStart, which take
         * names.
         */
        const val REGISTER = "zxm.android.car.company.login.SyRegisterActivity"
        const val POI = "zxm.android.car.company.map.PoiKeywordSearchActivity"
        const val CHANGE_PWD = "zxm.android.car.company.login.ChangPwdActivity"
    }

    @Before
    fun setUp() {
        // Called before each test in addition to the class-level start, so every test has a
        // running server.
        StartFlow.startServer()
    }

    @After
    fun tearDown() = CoreFlow.closeAll()

    /**
     * The phone must be the one the screen sent the SMS to, since the code is looked up by that
     * number.
     */
    private fun sms(screen: android.app.Activity, phone: String): String {
        click(screen, R.id.verification_code_tv)
        waitUntil("SMS sent") { lastToast() == "短信已发送，注意查收" }
        return CarServer.lastSmsCode(phone)
    }

    /**
     * Fills every text field except address, verification code and licence; the phone is a
     * parameter so a test can pass an invalid one.
     */
    private fun fillRegister(reg: SyRegisterActivity, phone: String) {
        type(reg, R.id.companyName_et, "新城汽车租赁有限公司")
        type(reg, R.id.creditCode_et, "91440101MA5ABCDE1X")
        type(reg, R.id.boss_et, "赵总")
        type(reg, R.id.appliPerson_et, "赵经理")
        type(reg, R.id.input_phone_et, phone)
    }

    @Test
    fun registerACompanyWithAddressFromTheMap() {
        val login = open(StartFlow.LOGIN)
        // The register link on the login screen starts the register screen, which follow opens.
        click(login, R.id.reg_tv)
        val reg = follow(REGISTER) as SyRegisterActivity
        fillRegister(reg, "13900000011")
        type(reg, R.id.verification_code_et, sms(reg, "13900000011"))
        // the address is picked on the map screen, which answers with result code 111
        click(reg, R.id.address_et)
        // The pick screen is started with type 111; the same value serves as the request code when
        // its result is handed back below.
        val pickIntent = waitForStart(POI)
        assertEquals(111, pickIntent.getIntExtra("type", 0))
        val pick = open(POI, pickIntent)
        val places = pick.findViewById<RecyclerView>(R.id.rlv_locations)
        // Waits for more than one place so the list has loaded before the position is sent.
        waitUntil("places near me") { places.adapter!!.itemCount > 1 }
        click(pick, R.id.tv_send_position)
        // The pick screen's result Intent and code 111 are fed to the register screen via
        // receiveResult, which fills address_et from the "address" extra.
        val picked = shadowOf(pick).resultIntent
        assertEquals(111, shadowOf(pick).resultCode)
        shadowOf(reg).receiveResult(pickIntent, 111, picked)
        assertEquals(picked.getStringExtra("address"), reg.findViewById<EditText>(R.id.address_et).text.toString())
        // the licence photo, as the gallery hands it over
        reg.mFile = File.createTempFile("licence", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }

        // Submitting before ticking the agreement box is refused; after ticking, the submit starts
        // ResultsActivity.
        click(reg, R.id.sub_reg_tv)
        assertEquals("请勾选相关协议", lastToast())
        click(reg, R.id.ck_select_image)
        click(reg, R.id.sub_reg_tv)
        waitForStart("zxm.android.car.company.login.ResultsActivity")
        assertEquals("申请资料已提交至平台", lastToast())

        // the new company waits for the platform: its applicant cannot sign in yet
        type(login, R.id.input_phone_et, "13900000011")
        // The applicant signs in by SMS on the login screen opened earlier; the company is not
        // approved yet, so login is refused with a toast.
        click(login, R.id.verification_code_tv)
        waitUntil("SMS sent") { lastToast() == "短信已发送，注意查收" }
        type(login, R.id.verification_code_et, CarServer.lastSmsCode("13900000011"))
        // The login screen has its own agreement box, which must be ticked before login is sent.
        click(login, R.id.ck_select_image)
        click(login, R.id.sub_login_tv)
        waitUntil("login refused") { lastToast() == "公司资料正在审核中" }
    }

    @Test
    fun registerChecksTheFormAndTheSmsCode() {
        val reg = open(REGISTER) as SyRegisterActivity
        // With an empty form the first refusal concerns the company name.
        click(reg, R.id.sub_reg_tv)
        assertEquals("请输入公司名称", lastToast())
        // The phone "1390000" has only 7 digits; the address text and its tag are both set so the
        // next refusal concerns the phone.
        fillRegister(reg, "1390000")
        type(reg, R.id.address_et, "广州市天河区天河路208号")
        reg.findViewById<EditText>(R.id.address_et).tag = "440106"
        click(reg, R.id.sub_reg_tv)
        assertEquals("请输入正确的手机号", lastToast())
        type(reg, R.id.input_phone_et, "13900000012")
        // A code typed before any SMS was sent is refused on the screen, without a request.
        type(reg, R.id.verification_code_et, "123456")
        click(reg, R.id.sub_reg_tv)
        // a typed code without a sent SMS is not accepted
        assertEquals("请输入验证码", lastToast())
        sms(reg, "13900000012")
        // After a real SMS, a wrong code passes the screen's checks and is refused by the server;
        // the screen stays open.
        type(reg, R.id.verification_code_et, "000000")
        reg.mFile = File.createTempFile("licence", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        click(reg, R.id.ck_select_image)
        click(reg, R.id.sub_reg_tv)
        waitUntil("refusal") { lastToast() == "验证码错误" }
        assertFalse(reg.isFinishing)
    }

    @Test
    fun changePasswordFromSettingsThenSignInWithIt() {
        AppSession.signIn()
        val setting = open(SettingActivity::class.java.name)
        click(setting, R.id.pwd_layout)
        val pwd = follow(CHANGE_PWD)
        // Opened from settings, the screen shows the change-password title with the signed-in
        // phone already filled in.
        assertEquals("修改密码", pwd.findViewById<TitleBar>(R.id.titleBar).title)
        assertEquals(ADMIN, pwd.findViewById<EditText>(R.id.phone_et).text.toString())
        type(pwd, R.id.verification_code_et, sms(pwd, ADMIN))
        type(pwd, R.id.pwd_et, "654321")
        type(pwd, R.id.pwd_et2, "654321")
        click(pwd, R.id.sub_login_tv)
        waitUntil("password changed") { lastToast() == "修改密码成功" }
        // A successful change logs the user out: the login screen starts and the stored LoginVo is
        // removed.
        waitForStart(StartFlow.LOGIN)
        assertNull(Hawk.get<LoginVo>("loginVo"))
        // The sign-in with the new password runs inside try, so the finally block restores the
        // seeded password even if it fails.
        try {
            AppSession.signIn(ADMIN, "654321")
        } finally {
            // the other tests sign in with the seeded password
            val captchaId = GsonUtil.fromJson(CoreFlow.api(API.sendSMS, GsonUtil.toJson(mapOf("phoneNumber" to ADMIN))), Map::class.java)
                .let { (it["body"] as Map<*, *>)["captchaId"].toString() }
            // modifyPassword needs the captchaId from the sendSMS reply's body and the code the
            // server last sent to that phone.
            CoreFlow.api(API.modifyPassword, GsonUtil.toJson(mapOf("password" to PASSWORD, "confirMpassword" to PASSWORD,
                "captchaId" to captchaId, "captcha" to CarServer.lastSmsCode(ADMIN))))
        }
        // Signing in with the seeded password confirms it was restored.
        AppSession.signIn()
    }

    @Test
    fun changePasswordChecksTheInputsBeforeSending() {
        AppSession.signIn()
        // The extras from 2 and phone are those the profile menu passes when it opens this screen,
        // as meMenuRowsOpenTheirScreens asserts.
        val intent = Intent(RuntimeEnvironment.getApplication(), ChangPwdActivity::class.java).putExtra("from", 2).putExtra("phone", ADMIN)
        val pwd = open(CHANGE_PWD, intent)
        // Five characters is below the six-character minimum, so the password is refused first.
        type(pwd, R.id.pwd_et, "12345")
        click(pwd, R.id.sub_login_tv)
        assertEquals("密码至少输入6位,请重新输入", lastToast())
        type(pwd, R.id.pwd_et, "654321")
        // Matching passwords are then required before the code is checked.
        type(pwd, R.id.pwd_et2, "654322")
        click(pwd, R.id.sub_login_tv)
        assertEquals("新旧密码不一致,请重新输入", lastToast())
        type(pwd, R.id.pwd_et2, "654321")
        // A code typed without a sent SMS is refused, as on the register screen.
        type(pwd, R.id.verification_code_et, "123456")
        click(pwd, R.id.sub_login_tv)
        assertEquals("请输入验证码", lastToast())
        // from the forgot-password link
        val forgot = open(CHANGE_PWD, Intent(intent).putExtra("from", 1))
        assertEquals("忘记密码", forgot.findViewById<TitleBar>(R.id.titleBar).title)
    }

    @Test
    fun profileShowsTheUserAndLogOutReturnsToLogin() {
        AppSession.signIn()
        // Tab 3 of the main screen is the profile fragment; mainReady returns the main screen once
        // it is ready to switch tabs.
        val main = StartFlow.mainReady(open(StartFlow.MAIN))
        val me = StartFlow.tab(main, 3) as MeFragment
        val view = me.requireView()
        // The profile loads asynchronously, so the wait is on the user name before the other
        // fields are read.
        waitUntil("profile") { view.findViewById<TextView>(R.id.user_tv).text == "王经理" }
        assertEquals("示例汽车租赁有限公司", view.findViewById<TextView>(R.id.wayName_tv).text)
        // The phone is shown masked: 13800000001 appears as 138****0001.
        assertEquals("138****0001", view.findViewById<TextView>(R.id.phone_tv).text)
        assertEquals("管理员,管理员", view.findViewById<TextView>(R.id.roleCsb).text.toString())
        // texts collects the texts of the views under the profile, so the expected menu rows must
        // be present and the excluded one absent.
        val menus = CoreFlow.texts(view)
        assertTrue(menus.containsAll(listOf("车队分组", "修改密码", "绑定邀请码", "意见反馈", "关于我们", "操作指南", "邀请好友")))
        assertFalse("我的信息" in menus)

        // The settings icon opens SettingActivity; logging out there removes the LoginVo, starts
        // the login screen and finishes settings.
        view.findViewById<android.view.View>(R.id.setting_iamge).performClick()
        val setting = follow(SettingActivity::class.java.name)
        click(setting, R.id.logout_tv)
        waitForStart(StartFlow.LOGIN)
        assertNull(Hawk.get<LoginVo>("loginVo"))
        assertTrue(setting.isFinishing)
    }

    @Test
    fun meMenuRowsOpenTheirScreens() {
        AppSession.signIn()
        val main = StartFlow.mainReady(open(StartFlow.MAIN))
        val me = StartFlow.tab(main, 3) as MeFragment
        val view = me.requireView()
        // Row 302 passes the phone, so the profile must have loaded it before the rows are tapped.
        waitUntil("profile") { me.mPhoneNumber == ADMIN }
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)
        // The row is found by its menuId among the adapter's models rather than by position, so
        // reordered menus still tap the right row.
        fun tap(menuId: Int) = CoreFlow.row(list, CoreFlow.rows<zxm.android.car.model.vo.MenuTreeModel.ChildrenBeanX>(list).indexOfFirst { it.menuId == menuId }).performClick()
        // Each tap starts its screen: 301 groups, 302 the password screen with from 2 and the
        // phone, 317 feedback, 318 about; 316 shows only a toast.
        tap(301)
        waitForStart(CarGroupListActivity::class.java.name)
        tap(302)
        val pwd = waitForStart(CHANGE_PWD)
        assertEquals(2, pwd.getIntExtra("from", 0))
        assertEquals(ADMIN, pwd.getStringExtra("phone"))
        tap(317)
        waitForStart(FeedbackActivity::class.java.name)
        tap(318)
        waitForStart(AboActivity::class.java.name)
        tap(316)
        assertEquals("该功能升级中", lastToast())
        // These two entries are layouts on the main screen, not rows of the menu list.
        click(main, R.id.caozuozhinan_layout)
        waitForStart(XieYiListActivity::class.java.name)
        click(main, R.id.yaoqinghaoyou_layout)
        waitForStart(InviteCodeActivity::class.java.name)
    }

    @Test
    fun bindAnInviteCodeOnceAndCountInvitees() {
        AppSession.signIn()
        val main = StartFlow.mainReady(open(StartFlow.MAIN))
        val me = StartFlow.tab(main, 3) as MeFragment
        val list = me.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("profile") { me.mPhoneNumber == ADMIN }
        // Index of the invite-code row (menu 303), used both to bind and to read the bound value.
        val at = CoreFlow.rows<zxm.android.car.model.vo.MenuTreeModel.ChildrenBeanX>(list).indexOfFirst { it.menuId == 303 }

        // Taps the row, idles so the dialog is shown, types the code into its VerifyEditText and
        // confirms.
        fun bind(code: String) {
            CoreFlow.row(list, at).performClick()
            StartFlow.idle()
            val popup = CoreFlow.dialog()
            popup.findViewById<VerifyEditText>(R.id.verifyEditText).getmEditText().setText(code)
            popup.findViewById<TextView>(R.id.confirm_tv).performClick()
        }
        // An unknown code is refused and the dialog stays open, so it is dismissed before the
        // second attempt.
        bind("A99999")
        waitUntil("refusal") { lastToast() == "邀请码不存在" }
        CoreFlow.dialog().dismiss()
        bind("A10002")
        waitUntil("code bound") { lastToast() == "邀请成功" }
        // Once bound, the row shows the code, and tapping it again only toasts that a code is
        // already bound.
        assertEquals("A10002", CoreFlow.row(list, at).findViewById<TextView>(R.id.value_tv).text.toString())
        CoreFlow.row(list, at).performClick()
        assertEquals("您已绑定邀请码", lastToast())

        // the inviter sees its code and one invitee
        AppSession.signIn(DRIVER)
        val invite = open(InviteCodeActivity::class.java.name)
        assertEquals("A10002", invite.findViewById<VerifyEditText>(R.id.vet3).getmEditText().text.toString())
        waitUntil("invitees") { invite.findViewById<TextView>(R.id.person_tv).text.toString() == "1" }
    }

    @Test
    fun feedbackIsSentToThePlatform() {
        AppSession.signIn()
        val fb = open(FeedbackActivity::class.java.name)
        // An empty submit is refused; the text typed next has surrounding spaces, and the admin
        // list later shows it trimmed.
        click(fb, R.id.sub_reg_tv)
        assertEquals("请输入内容", lastToast())
        type(fb, R.id.context_et, "  派单页希望能按车型筛选  ")
        click(fb, R.id.sub_reg_tv)
        waitUntil("feedback sent") { fb.isFinishing }
        assertEquals("提交反馈成功", lastToast())
        // the admin's 意见反馈 screen (home menu 10105) lists it and a second one on its 待处理 tab
        CoreFlow.api(API.addFeedback, GsonUtil.toJson(mapOf("fbContent" to "希望增加夜间模式")))
        val admin = open(Feedback2ListActivity::class.java.name) as Feedback2ListActivity
        assertEquals("意见反馈", admin.findViewById<android.view.View>(R.id.block_titlebar2).findViewById<TextView>(R.id.title).text.toString())
        val rv = admin.fragments[0].requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("both listed with who sent them") { CoreFlow.texts(rv).containsAll(listOf("派单页希望能按车型筛选", "希望增加夜间模式", "王经理")) }
        // a keyword keeps only the feedback that has it
        admin.fragments[0].registerReceiver("夜间模式", "")
        waitUntil("feedback with the keyword") { "派单页希望能按车型筛选" !in CoreFlow.texts(rv) }
        assertTrue("希望增加夜间模式" in CoreFlow.texts(rv))
    }

    @Test
    fun feedbackListPulledDownReloadsAndStopsSpinning() {
        AppSession.signIn()
        // One feedback exists before the screen opens; the second is added after the first is
        // listed, so only a reload can show it.
        CoreFlow.api(API.addFeedback, GsonUtil.toJson(mapOf("fbContent" to "希望支持发票抬头")))
        val admin = open(Feedback2ListActivity::class.java.name) as Feedback2ListActivity
        val page = admin.fragments[0].requireView()
        val rv = page.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("first feedback listed") { "希望支持发票抬头" in CoreFlow.texts(rv) }
        CoreFlow.api(API.addFeedback, GsonUtil.toJson(mapOf("fbContent" to "希望增加司机评分")))
        val pull = page.findViewById<QMUIPullRefreshLayout>(R.id.mRefreshLayout)
        // Laying out the window gives the refresh layout its size, so setToRefreshDirectly can
        // start a refresh as a pull would.
        CoreFlow.layout(admin.window.decorView)
        pull.setToRefreshDirectly(0, false)
        // only the reload that the pull starts lists the second one
        waitUntil("second feedback listed") { "希望增加司机评分" in CoreFlow.texts(rv) }
        // After idling, the finished reload must have stopped the spinner.
        StartFlow.idle()
        assertFalse(pull.isRefreshing)
    }

    @Test
    fun profileReplyAfterTheMainScreenClosedIsDropped() {
        AppSession.signIn()
        // CoreFlow.start returns the activity controller, so the test can drive the main screen's
        // lifecycle itself.
        val controller = CoreFlow.start(SyMainActivity::class.java)
        val main = StartFlow.mainReady(controller.get())
        // The main screen's own requests finish first, so the only call left later is the held
        // profile request.
        waitUntil("replies in flight") { OkGo.getInstance().okHttpClient.dispatcher.runningCallsCount() == 0 }
        StartFlow.idle()
        // the profile tab asks for the user; its reply is held until the main screen is closed, as on a slow network
        val me = StartFlow.holdingReplies("getInviteeInfo") {
            (StartFlow.tab(main, 3) as MeFragment).also { controller.pause().stop().destroy() }
        }
        // The held reply arrives after the destroy; the profile fragment must be left with no view
        // rather than be updated.
        waitUntil("profile reply") { OkGo.getInstance().okHttpClient.dispatcher.runningCallsCount() == 0 }
        StartFlow.idle()
        assertNull(me.view)
    }

    @Test
    fun agreementsAndHandbooksOpenWithTheirTitles() {
        val login = open(StartFlow.LOGIN)
        // The two agreement links on the login screen open XieYiActivity with different titles;
        // the first must show non-empty text.
        click(login, R.id.xieyi_tv)
        val terms = follow(XieYiActivity::class.java.name)
        assertEquals("用户服务协议", terms.findViewById<TitleBar>(R.id.titleBar).title)
        assertTrue(terms.findViewById<TextView>(R.id.text_tv).text.isNotEmpty())
        click(login, R.id.xieyi_tv2)
        assertEquals("隐私协议详情", follow(XieYiActivity::class.java.name).findViewById<TitleBar>(R.id.titleBar).title)

        val books = open(XieYiListActivity::class.java.name)
        // Each handbook row opens XieYiActivity with its own title, checked in turn.
        val titles = listOf(R.id.one_layout to "管理员手册", R.id.two_layout to "司机手册", R.id.three_layout to "财务手册", R.id.four_layout to "调度员手册")
        for ((row, title) in titles) {
            click(books, row)
            assertEquals(title, follow(XieYiActivity::class.java.name).findViewById<TitleBar>(R.id.titleBar).title)
        }
    }

    @Test
    fun aboutChecksForANewerVersion() {
        AppSession.signIn()
        val about = open(AboActivity::class.java.name)
        // The screen shows the app's version string.
        assertEquals("版本号V1.0.0", about.findViewById<TextView>(R.id.version_tv).text)
        // The current dialog, if any, is noted so a new update offer can be told apart from it.
        val before = CoreFlow.dialogOrNull()
        click(about, R.id.version_layout)
        waitUntil("version reply") { com.lzy.okgo.OkGo.getInstance().okHttpClient.dispatcher.runningCallsCount() == 0 }
        // the server has this version: nothing to offer
        assertTrue(CoreFlow.dialogOrNull() === before)

        val server = StartFlow.startServer()
        // The server releases version 2 (1.1.0) with a download link and a note; the offer text
        // joins the version and the note with a newline.
        server.releaseVersion(2, "1.1.0", "http://www.app.example/car-1.1.0.apk", "新增车队分组")
        try {
            click(about, R.id.version_layout)
            waitUntil("update offer") { CoreFlow.dialogOrNull() !== before && CoreFlow.dialog().isShowing }
            val offer = CoreFlow.dialog()
            assertEquals("发现新版本V1.1.0\n新增车队分组", offer.findViewById<TextView>(R.id.tisp_tv).text.toString())
            // Confirming the offer starts an ACTION_VIEW Intent on the download link.
            offer.findViewById<TextView>(R.id.confirm_tv).performClick()
            val download = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, download.action)
            assertEquals("http://www.app.example/car-1.1.0.apk", download.dataString)
        } finally {
            // Restored in finally so later tests see version 1 and get no update offer.
            server.releaseVersion(1, "1.0.0", "", "当前已是最新版本")
        }
    }
}
