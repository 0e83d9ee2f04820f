/*
 * Robolectric tests of the screens that list peer orders, run against a local server that the
 * whole class shares and that `CarServer.startForApp` starts once. Each test signs in through
 * `PeerData` first and closes every screen it opened afterwards. Orders are made through server
 * calls (add, publish, confirm) so they appear among the borrowed orders. The UI is then driven by
 * setting views directly and polling with `StartFlow.waitUntil`, because replies arrive
 * asynchronously. Two tests change OkGo's network traffic, one with an interceptor and one with
 * held replies, and both undo it before ending so the tests that follow see normal traffic.
 */
package zxm.android.car.company.peerorder

import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.lzy.okgo.OkGo
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import zxm.android.car.R
import zxm.android.car.company.findorder.PeerData
import zxm.android.car.company.findorder.PeerData.texts
import zxm.android.car.company.peerorder.mager.BorrowedFragment
import zxm.android.car.company.peerorder.mager.DiversionFragment
import zxm.android.car.company.peerorder.mager.PeerOrderMagerActivity
import zxm.android.car.config.http.API
import zxm.android.car.server.CarServer
import zxm.android.car.start.StartFlow

/** The peer (同行) orders the company took from other companies: list, state tabs, keyword search. */
@RunWith(RobolectricTestRunner::class)
class PeerOrderTest {
    companion object {
        /**
         * Runs once before any test of the class, so every test sees the orders that earlier tests
         * left on the same server.
         */
        @BeforeClass @JvmStatic fun server() { CarServer.startForApp() }
    }

    @Before fun setUp() = PeerData.signIn()
    @After fun tearDown() = StartFlow.closeAll()

    /**
     * Creates an order as a second company, publishes it with the price "350", then confirms it
     * through `confirmTask` with `confirmSide` 1, so the signed-in company should find it among
     * its borrowed orders.
     */
    private fun borrow(booker: String, start: String, end: String) {
        val peer = PeerData.peer()
        val order = PeerData.addOrder(booker, start, end, peer)
        PeerData.publish(order, "350", 2, peer)
        PeerData.post(API.confirmTask, mapOf("subOrderId" to order, "confirmSide" to 1))
    }

    @Test fun borrowedOrdersByStateAndKeyword() {
        borrow("吴先生", "借入甲地", "借入乙地")
        borrow("郑女士", "借入丙地", "借入丁地")
        val list = StartFlow.open(PeerOrderListActivity::class.java.name) as PeerOrderListActivity
        // Reads every text under the root view of list page `i`; a page whose view is not built
        // yet gives an empty list, so the wait conditions stay false instead of throwing.
        val page = { i: Int -> list.fragments[i].mRootView?.let { texts(it) } ?: emptyList() }
        // Both orders must be shown before searching, otherwise the later absence of 借入丙地 could
        // come from a list that had not loaded rather than from the filter.
        StartFlow.waitUntil("borrowed orders") { page(0).containsAll(listOf("借入甲地", "借入丙地")) }
        // The "350" published in `borrow` is expected to show as 350元, and the peer company's name
        // as 同城同行租车公司.
        assertTrue(page(0).containsAll(listOf("待处理", "350元", "同城同行租车公司")))

        // the search box drops what comes within its first 500 ms (debounce, then skip of the initial text)
        Thread.sleep(600)
        // "借入甲" matches only the first order's start place, so the second order should drop out of
        // page 0.
        list.findViewById<EditText>(R.id.search).setText("借入甲")
        StartFlow.waitUntil("keyword search") { "借入丙地" !in page(0) }
        // Checks that the filter kept the matching order and did not simply empty the page.
        assertTrue("借入甲地" in page(0))

        list.findViewById<ViewPager2>(R.id.mViewPager).currentItem = 2
        // other tests may leave orders of their own in progress on the shared server
        StartFlow.waitUntil("in-progress tab") { "暂无数据" in page(2) || "同城同行租车公司" in page(2) }
        // An order that has just been confirmed is expected on the first page only, not among the
        // orders in progress.
        assertFalse("借入甲地" in page(2))
    }

    @Test fun noOrdersAnsweredWithANullBodyShowTheNoDataView() {
        // The original client is kept so the finally block can put it back, since every test
        // shares the OkGo singleton.
        val client = OkGo.getInstance().okHttpClient
        // the server answers a search that finds no orders with a null body
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor {
            // The request still reaches the server; only replies whose path ends in
            // order/queryOrderList get their body replaced, and every other call passes through
            // untouched.
            val reply = it.proceed(it.request())
            if (!it.request().url.encodedPath.endsWith("order/queryOrderList")) return@addInterceptor reply
            // The server's reply is closed before a copy with the new body is built, so its body
            // is not left open.
            reply.close()
            reply.newBuilder().body("""{"code":"1","message":"成功","body":null}""".toResponseBody("application/json".toMediaType())).build()
        }.build())
        try {
            val mager = StartFlow.open(PeerOrderMagerActivity::class.java.name)
            // The borrowed page holds fragments of its own, and the no-data view checked below
            // sits in the first of them.
            val borrowed = mager.supportFragmentManager.fragments.first { it is BorrowedFragment } as BorrowedFragment
            StartFlow.waitUntil("borrowed: no data") { borrowed.fragments.firstOrNull()?.mRootView?.let { "暂无数据" in texts(it) } == true }
            // Page 1 of the outer pager is the diversion page; its fragment is looked up after the
            // switch.
            mager.findViewById<ViewPager>(R.id.mViewPager).currentItem = 1
            val diversion = mager.supportFragmentManager.fragments.first { it is DiversionFragment } as DiversionFragment
            StartFlow.waitUntil("diverted: no data") { diversion.mRootView?.let { "暂无数据" in texts(it) } == true }
        } finally {
            OkGo.getInstance().setOkHttpClient(client)
        }
    }

    /**
     * Checks that a reply which arrives after the screen is destroyed does not give the diversion
     * fragment a view again.
     */
    @Test fun diversionReplyAfterTheScreenClosedIsDropped() {
        // Counts the calls still in flight on OkGo's current client; the waits below use it to
        // tell when a request has gone out and when it has been answered.
        val running = { OkGo.getInstance().okHttpClient.dispatcher.runningCallsCount() }
        // Built through a controller rather than `StartFlow.open`, so the test can pause, stop and
        // destroy the activity itself.
        val controller = Robolectric.buildActivity(PeerOrderMagerActivity::class.java).setup()
        // Lets the borrowed page's first requests finish, so the running call seen at the next
        // wait belongs to the diversion page alone.
        StartFlow.waitUntil("borrowed orders answered") { running() == 0 }
        // the diversion tab asks for its orders; the reply (none) is held until the screen is closed, as on a slow network
        val diversion = StartFlow.holdingReplies("order/queryOrderList") {
            controller.get().findViewById<ViewPager>(R.id.mViewPager).currentItem = 1
            StartFlow.waitUntil("diversion asked") { running() > 0 }
            // The fragment is captured before the activity is destroyed, so its view can still be
            // checked after the held reply comes in.
            controller.get().supportFragmentManager.fragments.first { it is DiversionFragment }
                .also { controller.pause().stop().destroy() }
        }
        StartFlow.waitUntil("diversion reply") { running() == 0 }
        // Runs the queued main-thread work, so the callback for the late reply has finished before
        // the view is checked.
        StartFlow.idle()
        assertNull(diversion.view)
    }
}
