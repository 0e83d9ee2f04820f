/*
 * Drives the two purchase screens of the top-up package under Robolectric against CarServer, then
 * reads back what the server recorded. The server starts once for the class, each test signs in
 * before it runs, and every screen is closed after it. A test compares the count of unpaid orders
 * before and after checking out, using purchases, which posts to the purchase list through Ledger.
 * Each order test taps through a screen, waits for the payment toast, and then checks that the
 * screen stays open and nothing else started. The last test holds back a records reply until the
 * screen is destroyed, and checks that the fragment is left without a view.
 */
package zxm.android.car.company.topup

import android.view.View
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import com.lzy.okgo.OkGo
import org.robolectric.Robolectric
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import zxm.android.car.R
import zxm.android.car.company.bill.Ledger
import zxm.android.car.company.bill.Ledger.list
import zxm.android.car.company.bill.Ledger.row
import zxm.android.car.company.bill.Ledger.rows
import zxm.android.car.company.topup.model.SmspackageModel
import zxm.android.car.company.topup.model.YetBuyProModel2
import zxm.android.car.config.http.API
import zxm.android.car.server.CarServer
import zxm.android.car.start.AppSession
import zxm.android.car.start.StartFlow
import zxm.android.car.start.StartFlow.click
import zxm.android.car.start.StartFlow.follow
import zxm.android.car.start.StartFlow.lastToast
import zxm.android.car.start.StartFlow.open
import zxm.android.car.start.StartFlow.type
import zxm.android.car.start.StartFlow.waitUntil

/**
 * Purchases: the order is recorded with the server and stays unpaid, since the payment stand-ins
 * answer unpaid; what the app unlocks on a purchase stays locked.
 */
@RunWith(RobolectricTestRunner::class)
class TopUpJobsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            CarServer.startForApp()
        }

        /**
         * Activity names are built from this prefix as strings, so a moved activity class must be
         * renamed here as well as in the code.
         */
        const val PKG = "zxm.android.car.company.topup"

        /** The purchase records the server keeps, paid (result 1) or not (0). */
        fun purchases(type: Int, result: String) = Ledger.post(API.purchaselist, mapOf("type" to type, "result" to result)) as JsonArray
    }

    /**
     * Runs before each test, so every screen opens with a session and the purchase list can be
     * read under that account.
     */
    @Before
    fun signIn() {
        AppSession.signIn()
    }

    /**
     * Closing all screens after each test keeps activities and toasts from leaking into the next
     * test's checks.
     */
    @After
    fun tearDown() = StartFlow.closeAll()

    /**
     * Robolectric's shadow application queues every started activity, so a null next start means
     * the screen launched nothing after the payment answer.
     */
    private fun noStart() = assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)

    @Test
    fun versionEncryptionOrderIsRecordedAndStaysUnpaid() {
        // Taken before ordering, so the later count check proves exactly one new unpaid order,
        // whatever earlier tests left on the server.
        val before = purchases(1, "0").size()
        val buy = open("$PKG.VersionEncryptionActivity")
        // The service item loads asynchronously; waiting for its title ensures the price is filled
        // before it is asserted.
        waitUntil("service item") { Ledger.text(buy, R.id.title_tv) == "版本加密一年" }
        assertEquals("¥999", Ledger.text(buy, R.id.price2_tv))
        // Both password fields get the same value; TopUpRulesTest shows that empty or mismatched
        // fields are refused before any order is sent.
        type(buy, R.id.pw1_et, "secret1")
        type(buy, R.id.pw2_et, "secret1")
        click(buy, R.id.sub_order_csb)
        // The payment outcome is shown only as a toast, so this toast marks the end of the order
        // and payment requests.
        waitUntil("payment answered") { lastToast() == "支付失败" }
        assertFalse(buy.isFinishing)
        noStart()

        val unpaid = purchases(1, "0")
        assertEquals(before + 1, unpaid.size())
        // The first entry is expected to be this order: its custom key must equal the password
        // typed above, and its status stays unpaid.
        val order = unpaid[0] as JsonObject
        assertEquals("secret1", order["tempCustomKey"].asString)
        assertEquals("待支付", order["tradeStatus"].asString)
        // what the profile screen asks before it offers the service again
        assertEquals(0, (Ledger.post(API.purchaselist, mapOf("type" to 1)) as JsonArray).size())
    }

    @Test
    fun smsPackageOrderIsRecordedAndStaysUnpaid() {
        val packs = open("$PKG.MessagePackListActivity")
        // list finds the list inside the window's view tree; rows reads the models behind its
        // adapter, which fill once the package request returns.
        val l = list(packs.window.decorView)
        waitUntil("packages") { rows<SmspackageModel>(l).isNotEmpty() }
        assertEquals("短信包100条", rows<SmspackageModel>(l)[0].title)
        // Tapping the buy button in row 0 starts the order screen for that package, and follow
        // opens that started activity.
        row(l, 0).findViewById<View>(R.id.buy_tv).performClick()

        val order = follow("$PKG.CreateMsgOrderActivity")
        // The order starts at a count of 1 and the package's price, so the total is ¥10.00; one
        // tap on add_iamge makes it 2 × 10 = ¥20.00.
        assertEquals("¥10.00", Ledger.text(order, R.id.sumprice_tv))
        click(order, R.id.add_iamge)
        assertEquals("2", Ledger.text(order, R.id.count_tv))
        assertEquals("¥20.00", Ledger.text(order, R.id.sumprice_tv))
        // WeChat is picked before submitting; the recorded order carries payType "2", as asserted
        // below.
        click(order, R.id.wechat_ll)
        click(order, R.id.sub_order_csb)
        waitUntil("payment answered") { lastToast() == "支付失败" }
        assertFalse(order.isFinishing)
        noStart()

        // Type 2 selects SMS-package orders, as type 1 selected version orders above; the first
        // unpaid one must be this order.
        val unpaid = purchases(2, "0")[0] as JsonObject
        assertEquals("2", unpaid["payType"].asString)
        assertEquals(2, unpaid["num"].asInt)
        // The server keeps the total as the string "20.00" and the count as the number 2, matching
        // the screen.
        assertEquals("20.00", unpaid["totlePrice"].asString)

        val records = open("$PKG.PayRecordListActivity")
        // Unpaid orders add no messages, so both the total and the remaining count stay 0.
        waitUntil("SMS left") { Ledger.text(records, R.id.totalCount_tv) == "总条数：0条" }
        assertEquals("0", Ledger.text(records, R.id.remainCount_tv))
        // The bought list sits in PayRecordLeftFragment, found by its type among the activity's
        // fragments.
        val bought = list(records.supportFragmentManager.fragments.first { it is zxm.android.car.company.topup.fragment.PayRecordLeftFragment }.requireView())
        // A non-empty adapter shows the reply has been applied before the test asserts that no
        // bought item is listed.
        waitUntil("purchase records") { bought.adapter != null && (bought.adapter!!.itemCount > 0) }
        assertEquals(emptyList<YetBuyProModel2>(), rows<YetBuyProModel2>(bought))
    }

    @Test
    fun purchaseRecordsReplyAfterTheScreenClosedIsDropped() {
        // the records' reply is held until the screen is closed, as on a slow network
        val bought = StartFlow.holdingReplies("purchase-record/list") {
            // setup() takes the activity through create, start and resume, which is when the
            // records request is sent.
            val controller = Robolectric.buildActivity(PayRecordListActivity::class.java).setup()
            // Polls OkHttp's running calls until the records request is in flight, so the screen
            // is destroyed only after asking.
            waitUntil("records asked") { OkGo.getInstance().okHttpClient.dispatcher.runningCalls().any { it.request().url.encodedPath.endsWith("purchase-record/list") } }
            // The fragment is captured before the destroy, so it can still be inspected once the
            // late reply arrives.
            controller.get().supportFragmentManager.fragments.first { it is zxm.android.car.company.topup.fragment.PayRecordLeftFragment }
                .also { controller.pause().stop().destroy() }
        }
        // No running calls means the held reply has been delivered to the client.
        waitUntil("records reply") { OkGo.getInstance().okHttpClient.dispatcher.runningCallsCount() == 0 }
        // Runs the main looper so the callback for that reply executes before the check.
        StartFlow.idle()
        // A destroyed fragment has no view; the test reaches this point without a crash only if
        // the late reply was not applied.
        assertNull(bought.view)
    }
}
