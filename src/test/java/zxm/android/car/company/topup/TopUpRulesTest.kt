/*
 * Checks the refusals and payment answers of the purchase screens under Robolectric against
 * CarServer. AnsweringPayTask is a Robolectric shadow for the Alipay PayTask: tests that list it
 * in @Config get payV2 answered with whatever status they put into its companion variable. Each
 * test signs in first, opens a screen, taps submit, and reads the toast, the finishing state and
 * the started activities. The version screen helper waits for its service item so that taps land
 * on a loaded screen.
 */
package zxm.android.car.company.topup

import android.content.Intent
import android.view.View
import com.alipay.sdk.app.PayTask
import com.google.gson.JsonArray
import com.lzy.okgo.OkGo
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import zxm.android.car.R
import zxm.android.car.company.bill.Ledger
import zxm.android.car.company.topup.model.SmspackageModel
import zxm.android.car.config.http.API
import zxm.android.car.server.CarServer
import zxm.android.car.start.AppSession
import zxm.android.car.start.StartFlow
import zxm.android.car.start.StartFlow.click
import zxm.android.car.start.StartFlow.lastToast
import zxm.android.car.start.StartFlow.open
import zxm.android.car.start.StartFlow.type
import zxm.android.car.start.StartFlow.waitForStart
import zxm.android.car.start.StartFlow.waitUntil

/** The rules of the purchase screens: what they refuse, and how they take each payment answer. */
@RunWith(RobolectricTestRunner::class)
class TopUpRulesTest {

    /** An Alipay answer chosen by the test (the stand-in itself always answers unpaid). */
    @Implements(PayTask::class)
    class AnsweringPayTask {
        /**
         * Replaces PayTask.payV2 for tests configured with this shadow; the order info is ignored
         * and the map holds only resultStatus.
         */
        @Implementation
        fun payV2(orderInfo: String, isShowPayLoading: Boolean): Map<String, String> = mapOf("resultStatus" to status)

        companion object {
            // Robolectric creates shadow instances itself, so the answer lives in a shared static
            // that each test sets before it taps submit.
            var status = "9000"
        }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            CarServer.startForApp()
        }

        /**
         * Prefix for the activity class names opened as strings below.
         */
        const val PKG = "zxm.android.car.company.topup"
    }

    @Before
    fun signIn() {
        AppSession.signIn()
    }

    @After
    fun tearDown() = StartFlow.closeAll()

    /**
     * Counts unpaid version orders (type 1, result "0") so a test can show that a refused submit
     * reached no server.
     */
    private fun unpaidVersionOrders() = (Ledger.post(API.purchaselist, mapOf("type" to 1, "result" to "0")) as JsonArray).size()

    /**
     * Opens the version screen and returns it only once the service item's title has loaded.
     */
    private fun versionScreen() = open("$PKG.VersionEncryptionActivity").also { buy ->
        waitUntil("service item") { Ledger.text(buy, R.id.title_tv) == "版本加密一年" }
    }

    @Test
    fun versionPasswordMustBeGivenTwiceAlike() {
        val before = unpaidVersionOrders()
        val buy = versionScreen()
        // With both fields empty, the first check fires; then differing passwords give the second
        // refusal.
        click(buy, R.id.sub_order_csb)
        assertEquals("请输入密码", lastToast())
        type(buy, R.id.pw1_et, "secret1")
        type(buy, R.id.pw2_et, "secret2")
        click(buy, R.id.sub_order_csb)
        assertEquals("密码不一致，请重新输入", lastToast())
        // The unchanged count shows neither refused submit created an order.
        assertEquals(before, unpaidVersionOrders())
    }

    @Test
    @Config(shadows = [AnsweringPayTask::class], instrumentedPackages = ["com.alipay.sdk"])
    fun paidAnswerOpensThePayResultWhileTheServerStillHoldsItUnpaid() {
        // With 9000 the screen shows a success toast, starts PayResultActivity and finishes
        // itself, as asserted below.
        AnsweringPayTask.status = "9000"
        val buy = versionScreen()
        type(buy, R.id.pw1_et, "secret9")
        type(buy, R.id.pw2_et, "secret9")
        click(buy, R.id.sub_order_csb)
        // waitForStart returns the started Intent; the version screen passes fromType 2 to the
        // result page.
        val result = waitForStart("$PKG.PayResultActivity")
        assertEquals("支付成功", lastToast())
        assertTrue(buy.isFinishing)
        assertEquals(2, result.getIntExtra("fromType", 0))

        // Opens the result page from the captured Intent so it runs with the same extras.
        val page = open("$PKG.PayResultActivity", result)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.tisp_tv).visibility)
        // Back press does not close the result page; only the shb1 button finishes it.
        page.onBackPressed()
        assertFalse(page.isFinishing)
        click(page, R.id.shb1)
        assertTrue(page.isFinishing)
        // only the payment provider's notice to the server would unlock the service
        assertEquals(0, (Ledger.post(API.purchaselist, mapOf("type" to 1)) as JsonArray).size())
    }

    /** The order screen of a 10-yuan pack of 100 messages. */
    private fun orderOfOnePack() = open("$PKG.CreateMsgOrderActivity", Intent(RuntimeEnvironment.getApplication(), CreateMsgOrderActivity::class.java)
        .putExtra("msgVo", SmspackageModel().apply { id = "1"; title = "短信包100条"; price = 10.0 }))

    @Test
    @Config(shadows = [AnsweringPayTask::class], instrumentedPackages = ["com.alipay.sdk"])
    fun cancelledPaymentKeepsTheOrderScreen() {
        // With 6001 the order screen shows a cancel toast, stays open and starts nothing.
        AnsweringPayTask.status = "6001"
        val order = orderOfOnePack()
        // At a count of 1, tapping delete_iage leaves the count at 1 and the total at 1 × 10 =
        // ¥10.00.
        click(order, R.id.delete_iage)
        assertEquals("1", Ledger.text(order, R.id.count_tv))
        assertEquals("¥10.00", Ledger.text(order, R.id.sumprice_tv))
        click(order, R.id.sub_order_csb)
        waitUntil("payment answered") { lastToast() == "支付取消" }
        assertFalse(order.isFinishing)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    @Config(shadows = [AnsweringPayTask::class], instrumentedPackages = ["com.alipay.sdk"])
    fun payMethodTappedWhileThePaymentIsPreparedIsNotUsed() {
        AnsweringPayTask.status = "6001"
        val order = orderOfOnePack()
        // ordered with Alipay; WeChat is tapped before the payment data arrives
        StartFlow.holdingReplies("payOrder") {
            click(order, R.id.sub_order_csb)
            waitUntil("payment asked") { OkGo.getInstance().okHttpClient.dispatcher.runningCalls().any { it.request().url.encodedPath.endsWith("payOrder") } }
            click(order, R.id.wechat_ll)
        }
        // The cancel toast comes from the shadowed Alipay task, so the payment ran with the method
        // chosen when ordering, not with the later tap.
        waitUntil("payment answered") { lastToast() == "支付取消" }
    }
}
