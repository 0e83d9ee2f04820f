/*
 * Robolectric tests of the platform's review of settle-in applications from rental companies. Each
 * test files an application through the same calls the register screen makes, opens the list
 * screen, and drives its tabs, its rows and the detail screen. Tab 0 holds pending applications,
 * tab 1 refused ones and tab 2 approved ones, as the wait labels 待审批, 已拒绝 and 已通过 show. Results
 * are checked both on screen and through the server's `state` from `queryApplyRentalDetail`. The
 * server is started once and shared, each test signs in through `OrderFlow` first, and each test
 * applies with its own phone number.
 */
package zxm.android.car.company.platform

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.jpush.android.api.NotificationMessage
import com.google.gson.JsonParser
import com.lzy.okgo.model.HttpParams
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import zxm.android.car.R
import zxm.android.car.company.order.OrderFlow
import zxm.android.car.company.platform.bean.PlatrormListVo
import zxm.android.car.company.push.jpush.PushMessageReceiver
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.server.CarServer
import zxm.android.car.start.StartFlow
import zxm.android.car.start.StartFlow.click
import zxm.android.car.start.StartFlow.follow
import zxm.android.car.start.StartFlow.lastToast
import zxm.android.car.start.StartFlow.open
import zxm.android.car.start.StartFlow.waitUntil

/** Job 16: the platform approves or refuses the settle-in applications of rental companies. */
@RunWith(RobolectricTestRunner::class)
class PlatformJobsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            CarServer.startForApp()
        }

        /**
         * Activity class names that are handed to `open` and `follow`, which work with names
         * rather than classes.
         */
        const val LIST = "zxm.android.car.company.platform.PlatformListActivity"
        const val DETAIL = "zxm.android.car.company.platform.PlatformDetailsActivity"
    }

    @Before
    fun setUp() = OrderFlow.signIn()

    @After
    fun tearDown() = StartFlow.closeAll()

    /** A company applies as the register screen does (SMS code, then addRental); its userId. */
    private fun apply(company: String, phone: String): Int {
        // The SMS call returns the `captchaId` that `addRental` needs; the code itself is read
        // back from the test server by phone number.
        val captchaId = OrderFlow.call(API.sendSMS, mapOf("phoneNumber" to phone)).asJsonObject["captchaId"].asString
        val params = HttpParams()
        for ((k, v) in mapOf("wayName" to company, "busLicenseCode" to "91440101MA5C000001", "legalPerson" to "赵总",
            "address" to "广州市天河区示例路8号", "adCode" to "440106", "contactName" to "赵总", "contactTel" to phone,
            "captchaId" to captchaId, "captcha" to CarServer.lastSmsCode(phone), "acceptInviteCode" to "")) params.put(k, v)
        // Set only by the callback below; the wait polls until one of them holds a value, because
        // the post is asynchronous.
        var userId: Int? = null
        var error: String? = null
        OkgoNet.getInstance().post(API.addRental, params, object : HoCallback<Any>(true) {
            override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                // The id is read from the raw JSON at body.loginUserInfo.userId rather than from
                // the typed response.
                userId = JsonParser.parseString(json).asJsonObject["body"].asJsonObject["loginUserInfo"].asJsonObject["userId"].asInt
            }

            override fun onErrorResponse(err: String) {
                error = err
            }
        })
        waitUntil("application of $company") { userId != null || error != null }
        // When the server answers with an error, the test fails with that message instead of going
        // on with a null id.
        return userId ?: throw AssertionError("application refused: $error")
    }

    /**
     * Turns to the tab and runs pending work so the page's fragment exists; it returns an empty
     * list while the view or adapter is missing, so callers can keep polling.
     */
    private fun rows(list: PlatformListActivity, index: Int): List<PlatrormListVo> {
        list.findViewById<ViewPager>(R.id.mViewPager).currentItem = index
        StartFlow.idle()
        val rv = list.fragments[index].view?.findViewById<RecyclerView>(R.id.recyclerView) ?: return emptyList()
        return (rv.adapter as PlatrormAdapter?)?.data ?: emptyList()
    }

    private fun openRow(list: PlatformListActivity, index: Int, userId: Int) {
        // Waits for the row first, then clicks at the position found in the adapter's data, so the
        // index matches the row's adapter position.
        waitUntil("application in tab $index") { rows(list, index).any { it.userId == userId } }
        val rv = list.fragments[index].requireView().findViewById<RecyclerView>(R.id.recyclerView)
        OrderFlow.clickRow(rv, rows(list, index).indexOfFirst { it.userId == userId })
    }

    /**
     * The tests expect "2" while an application is pending, "1" once it is approved and "4" once
     * it is refused.
     */
    private fun state(userId: Int): String =
        OrderFlow.call(API.queryApplyRentalDetail, mapOf("userId" to userId)).asJsonObject["state"].asString

    private fun text(screen: android.app.Activity, id: Int) = screen.findViewById<TextView>(id).text.toString()

    @Test
    fun approveAnApplicationFromTheList() {
        val userId = apply("羊城快车租赁", "13700000101")
        val list = open(LIST) as PlatformListActivity
        waitUntil("待审批") { rows(list, 0).any { it.userId == userId } }
        val row = rows(list, 0).first { it.userId == userId }
        assertEquals("羊城快车租赁", row.wayName)
        assertEquals("13700000101", row.contactTel)
        openRow(list, 0, userId)

        val detail = follow(DETAIL)
        waitUntil("application detail") { text(detail, R.id.companyName_et) == "羊城快车租赁" }
        assertEquals("91440101MA5C000001", text(detail, R.id.creditCode_et))
        assertEquals("赵总", text(detail, R.id.boss_et))
        // The approve and refuse buttons are shown for a pending application.
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.button_layout).visibility)
        click(detail, R.id.plush_task)
        // Approving asks for confirmation first; `finished` then waits until the detail screen
        // closes.
        OrderFlow.confirm()
        OrderFlow.finished(detail, "approved")
        assertEquals("提交成功", lastToast())
        assertEquals("1", state(userId))
        // The application has to reach the approved tab and also leave the pending tab; both are
        // polled because every tab reloads asynchronously.
        waitUntil("已通过") { rows(list, 2).any { it.userId == userId } }
        waitUntil("left 待审批") { rows(list, 0).none { it.userId == userId } }
    }

    @Test
    fun refuseAnApplicationNeedsAReason() {
        val userId = apply("花都小客车服务部", "13700000102")
        val list = open(LIST) as PlatformListActivity
        openRow(list, 0, userId)
        val detail = follow(DETAIL)
        waitUntil("application detail") { text(detail, R.id.companyName_et) == "花都小客车服务部" }

        // Refusing opens a popup that asks for a reason.
        click(detail, R.id.delete_order)
        StartFlow.idle()
        // Confirming with no reason only shows a toast; the state stays "2", so nothing reached
        // the server.
        OrderFlow.shown<View>(R.id.confirm_tv).performClick()
        assertEquals("请输入原因", lastToast())
        assertEquals("2", state(userId))
        // With a reason entered, the same confirm goes through and the application moves to the
        // refused tab with state "4".
        OrderFlow.shown<EditText>(R.id.itemValue_et).setText("营业执照不清晰")
        OrderFlow.shown<View>(R.id.confirm_tv).performClick()
        OrderFlow.finished(detail, "refused")
        assertEquals("提交成功", lastToast())
        assertEquals("4", state(userId))
        waitUntil("已拒绝") { rows(list, 1).any { it.userId == userId } }
    }

    @Test
    fun searchApplicationsByName() {
        val wanted = apply("白云机场租车", "13700000105")
        val other = apply("黄埔港车行", "13700000106")
        val list = open(LIST) as PlatformListActivity
        waitUntil("待审批") { rows(list, 0).map { it.userId }.containsAll(listOf(wanted, other)) }
        // the search box drops its first settled text (the empty one of the opening): a user types later
        Thread.sleep(600)
        StartFlow.type(list, R.id.search, "白云机场")
        // The comparison is with the whole list, so the other applicant must be gone, not only the
        // wanted one present.
        waitUntil("search result") { rows(list, 0).map { it.userId } == listOf(wanted) }
    }

    @Test
    fun aMonthNarrowsTheApplications() {
        val userId = apply("增城租车行", "13700000107")
        val list = open(LIST) as PlatformListActivity
        waitUntil("待审批") { rows(list, 0).any { it.userId == userId } }
        // The second argument gives the month; 2001-01 has no applications, so the pending tab
        // must empty.
        list.fragments[0].registerReceiver("", "2001-01")
        waitUntil("none applied in 2001-01") { rows(list, 0).isEmpty() }
        // `YearMonth.toString` gives the same year-month form, e.g. "2026-12", so the new
        // application shows again.
        list.fragments[0].registerReceiver("", java.time.YearMonth.now().toString())
        waitUntil("applied this month") { rows(list, 0).any { it.userId == userId } }
    }

    @Test
    fun decidedApplicationsShowNoButtons() {
        val userId = apply("从化旅游车队", "13700000103")
        // Approved straight through the API with state 1, so the row is found in tab 2 without
        // using the UI.
        OrderFlow.call(API.approveRental, mapOf("userId" to userId, "state" to 1))
        val list = open(LIST) as PlatformListActivity
        openRow(list, 2, userId)
        val detail = follow(DETAIL)
        waitUntil("application detail") { text(detail, R.id.companyName_et) == "从化旅游车队" }
        // Once an application has been decided, its detail screen hides both buttons.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.button_layout).visibility)
    }

    @Test
    fun aPushNotificationOpensTheApplication() {
        val userId = apply("南沙港车行", "13700000104")
        val push = NotificationMessage()
        push.notificationTitle = "入驻申请"
        push.notificationContent = "南沙港车行申请入驻"
        // The extras carry the route, the applicant's userId as `pushSide`, and state "2", which
        // is why the detail screen below still offers the buttons.
        push.notificationExtras = "{\"routeId\":\"platform_approve\",\"pushSide\":\"$userId\",\"state\":\"2\"}"
        // Called directly with the application context, as if the notification had been tapped;
        // `follow` then picks up the screen this opens.
        PushMessageReceiver().onNotifyMessageOpened(RuntimeEnvironment.getApplication(), push)
        val detail = follow(DETAIL)
        waitUntil("application detail") { text(detail, R.id.companyName_et) == "南沙港车行" }
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.button_layout).visibility)
        click(detail, R.id.plush_task)
        OrderFlow.confirm()
        OrderFlow.finished(detail, "approved")
        assertEquals("1", state(userId))
    }
}
