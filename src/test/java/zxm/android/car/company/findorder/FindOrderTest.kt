/*
 * Tests how peer companies' published tasks are found and grabbed. Each test builds orders and
 * tasks through PeerData, mostly under the peer company's token from PeerData.peer(), then opens
 * FindOrderActivity or the driver's main screen. It locates a task's card by its start address
 * through PeerData.row. Filter tests open the drawer from the title bar's right view, pick options
 * and press confirm_tv, then wait for the list to change. CarServer starts once per class, setUp
 * signs in and loads the dictionaries, and tearDown closes all screens.
 */
package zxm.android.car.company.findorder

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.hjq.bar.TitleBar
import com.lzy.okgo.OkGo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import zxm.android.car.R
import zxm.android.car.company.findorder.PeerData.texts
import zxm.android.car.config.http.API
import zxm.android.car.company.map.PoiKeywordSearchActivity
import zxm.android.car.server.CarServer
import zxm.android.car.start.AppSession
import zxm.android.car.start.StartFlow

/** Finding and grabbing the tasks peer companies publish (FindOrderActivity, RobOrderFragment). */
@RunWith(RobolectricTestRunner::class)
class FindOrderTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { CarServer.startForApp() }
    }

    @Before fun setUp() = PeerData.signIn()
    @After fun tearDown() = StartFlow.closeAll()

    private fun openFind(): FindOrderActivity = StartFlow.open(FindOrderActivity::class.java.name) as FindOrderActivity

    /**
     * Switching the page and idling creates that page's view; requireView throws if the page has
     * no view yet, and the list returned is that page's recyclerView.
     */
    private fun tab(find: FindOrderActivity, index: Int): RecyclerView {
        find.findViewById<ViewPager>(R.id.mViewPager).currentItem = index
        StartFlow.idle()
        return find.fragments[index].requireView().findViewById(R.id.recyclerView)
    }

    /**
     * Does not idle afterwards; each caller waits for the outcome it expects.
     */
    private fun confirm() {
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive_btn).performClick()
    }

    @Test fun grabPeerTask() {
        val peer = PeerData.peer()
        // The order and the task are both made under the peer's token, so the task comes from
        // another company and is listed in tab 0.
        val order = PeerData.addOrder("刘先生", "抢单东站", "抢单机场", peer)
        PeerData.publish(order, "300", 2, peer)
        val find = openFind()
        val list = tab(find, 0)
        StartFlow.waitUntil("peer task listed") { PeerData.row(list, "抢单东站") != null }
        val row = PeerData.row(list, "抢单东站")!!
        // A card shows the grab status, the publishing company, the fee with 元 and the end
        // address.
        assertTrue(texts(row).containsAll(listOf("抢单中", "同城同行租车公司", "300元", "抢单机场")))

        // tapText clicks the nearest clickable ancestor of the "抢单" text; after the confirm, the
        // peer-order manager screen opens and the find screen finishes.
        PeerData.tapText(row, "抢单")
        confirm()
        val mager = StartFlow.follow("zxm.android.car.company.peerorder.mager.PeerOrderMagerActivity")
        assertTrue(find.isFinishing)
        StartFlow.waitUntil("borrowed order listed") { "抢单东站" in texts(mager) }
        val borrowed = texts(mager)
        assertTrue(borrowed.toString(), borrowed.containsAll(listOf("待处理", "300元")))
    }

    @Test fun taskTakenMeanwhileIsRefused() {
        val peer = PeerData.peer()
        val order = PeerData.addOrder("陈女士", "晚到东站", "晚到机场", peer)
        PeerData.publish(order, "260", 2, peer)
        val find = openFind()
        val list = tab(find, 0)
        StartFlow.waitUntil("peer task listed") { PeerData.row(list, "晚到东站") != null }
        // another dispatcher takes it first
        PeerData.post(API.confirmTask, mapOf("subOrderId" to order, "confirmSide" to 1))

        PeerData.tapText(PeerData.row(list, "晚到东站")!!, "抢单")
        confirm()
        // When the confirm is refused, the refusal shows only as this toast and the find screen
        // stays open.
        StartFlow.waitUntil("refusal") { StartFlow.lastToast() == "该订单已被同行接单" }
        assertFalse(find.isFinishing)
    }

    @Test fun listsPeersTasksByPublishType() {
        val peer = PeerData.peer()
        // Two tasks are published by the peer with pubType 1 and 2; the third uses the app's own
        // token, so it is this company's own task and must not be listed.
        PeerData.publish(PeerData.addOrder("王先生", "日租起点", "日租终点", peer), "400", 1, peer)
        PeerData.publish(PeerData.addOrder("赵先生", "顺风起点", "顺风终点", peer), "150", 2, peer)
        PeerData.publish(PeerData.addOrder("周先生", "本公司起点", "本公司终点"), "500", 2)
        val find = openFind()

        val all = tab(find, 0)
        StartFlow.waitUntil("all tasks") { PeerData.row(all, "日租起点") != null && PeerData.row(all, "顺风起点") != null }
        assertEquals(null, PeerData.row(all, "本公司起点"))
        // The pubType 1 task shows its fee per day ("400元/天"), while the pubType 2 one shows a
        // plain "150元".
        assertTrue(texts(PeerData.row(all, "日租起点")!!).contains("400元/天"))

        // Tab 2 lists the pubType 2 task and leaves out the pubType 1 one.
        val share = tab(find, 2)
        StartFlow.waitUntil("share tasks") { PeerData.row(share, "顺风起点") != null }
        assertEquals(null, PeerData.row(share, "日租起点"))
        assertTrue(texts(PeerData.row(share, "顺风起点")!!).contains("150元"))
    }

    @Test fun orderTypePickedInTheFilterListsThatTypeOnly() {
        val peer = PeerData.peer()
        PeerData.publish(PeerData.addOrder("孔先生", "类型日租起点", "类型日租终点", peer), "420", 1, peer)
        PeerData.publish(PeerData.addOrder("曹先生", "类型顺风起点", "类型顺风终点", peer), "160", 2, peer)
        val find = openFind()
        val list = tab(find, 0)
        StartFlow.waitUntil("both listed") { PeerData.row(list, "类型日租起点") != null && PeerData.row(list, "类型顺风起点") != null }

        find.findViewById<TitleBar>(R.id.titleBar).rightView.performClick()
        StartFlow.idle()
        val drawer = ShadowDialog.getLatestDialog()
        // Picking "顺风车" in the drawer and confirming keeps only the pubType 2 task, so the pubType
        // 1 row disappears.
        PeerData.tapText(drawer.window!!.decorView, "顺风车")
        drawer.findViewById<View>(R.id.confirm_tv).performClick()
        StartFlow.waitUntil("顺风车 tasks only") { PeerData.row(list, "类型日租起点") == null }
        assertTrue(texts(PeerData.row(list, "类型顺风起点")!!).contains("160元"))
    }

    @Test fun areaTappedUnderTheRouteOptionCountsAsPicked() {
        val find = openFind()
        tab(find, 0)
        find.findViewById<TitleBar>(R.id.titleBar).rightView.performClick()
        StartFlow.idle()
        val drawer = ShadowDialog.getLatestDialog()
        // 顺路: the drawer stays open, asking for an area, until one is picked
        drawer.findViewById<View>(R.id.rb_own).performClick()
        val areas = drawer.findViewById<View>(R.id.areaLayout)
        // 中心市区 first, then the districts of the city
        StartFlow.waitUntil("areas of the city") { texts(areas).size > 1 }
        PeerData.tapText(areas, texts(areas)[1])
        drawer.findViewById<View>(R.id.confirm_tv).performClick()
        StartFlow.idle()
        // The last toast is the failure message, so a refusal explains why the drawer is still
        // showing.
        assertFalse(StartFlow.lastToast(), drawer.isShowing)
    }

    @Test fun keywordAndMonthGivenToTheListNarrowIt() {
        val peer = PeerData.peer()
        PeerData.publish(PeerData.addOrder("严先生", "检索六月起点", "检索终点", peer), "210", 2, peer)
        PeerData.publish(PeerData.addOrder("华先生", "检索七月起点", "检索终点", peer,
            mapOf("startDate" to "2030-07-01 09:00", "preEndDate" to "2030-07-01 18:00")), "220", 2, peer)
        PeerData.publish(PeerData.addOrder("金先生", "别处起点", "别处终点", peer), "230", 2, peer)
        val find = openFind()
        val list = tab(find, 0)
        StartFlow.waitUntil("all listed") { listOf("检索六月起点", "检索七月起点", "别处起点").all { PeerData.row(list, it) != null } }

        // Worked case: "检索六月起点" starts on the default 2030-06-01 and matches both the keyword and
        // the month; "检索七月起点" starts in 2030-07 and "别处起点" lacks "检索", so both drop out.
        find.fragments[0].registerReceiver("检索", "2030-06")
        StartFlow.waitUntil("keyword and month applied") { PeerData.row(list, "检索七月起点") == null && PeerData.row(list, "别处起点") == null }
        assertTrue(PeerData.row(list, "检索六月起点") != null)
    }

    @Test fun cardOfATaskWithoutSeatsShowsNoSeatsOfTheCardBefore() {
        val peer = PeerData.peer()
        // The first task carries seatsId 0 with a 4..5 seat range, while the second keeps
        // addOrder's default seatsId 7 and has no range.
        PeerData.publish(PeerData.addOrder("邹先生", "复用甲起点", "复用终点", peer,
            mapOf("seatsId" to 0, "minSeat" to "4", "maxSeat" to "5")), "240", 2, peer)
        PeerData.publish(PeerData.addOrder("喻先生", "复用乙起点", "复用终点", peer), "250", 2, peer)
        val find = openFind()
        val list = tab(find, 0)
        StartFlow.waitUntil("both listed") { PeerData.row(list, "复用甲起点") != null && PeerData.row(list, "复用乙起点") != null }

        // one card at a time, so the second task is drawn on the card that showed the first
        find.fragments[0].getData(hashMapOf("keyword" to "复用甲"))
        StartFlow.waitUntil("first alone") { PeerData.row(list, "复用乙起点") == null }
        assertTrue(texts(PeerData.row(list, "复用甲起点")!!).contains("4-5座"))
        find.fragments[0].getData(hashMapOf("keyword" to "复用乙"))
        StartFlow.waitUntil("second alone") { PeerData.row(list, "复用乙起点") != null }
        // No text on the second card ends in "座", so the 4-5 seats drawn for the first task do not
        // remain on the reused card.
        assertFalse(texts(PeerData.row(list, "复用乙起点")!!).any { it.endsWith("座") })
    }

    @Test fun pagesComeBackWhenTheScreenIsRecreated() {
        val peer = PeerData.peer()
        PeerData.publish(PeerData.addOrder("蒋先生", "旋转起点", "旋转终点", peer), "310", 2, peer)
        // Robolectric.buildActivity is used instead of StartFlow.open because the test drives the
        // recreate and the teardown lifecycle itself.
        val screen = Robolectric.buildActivity(FindOrderActivity::class.java).setup()
        StartFlow.waitUntil("peer task listed") { "旋转起点" in texts(screen.get()) }
        // rotation: the pages are made again by the framework from their saved state
        screen.recreate()
        StartFlow.waitUntil("peer task listed again") { "旋转起点" in texts(screen.get()) }
        // Waits until the OkGo client has no running calls before the screen is paused, stopped
        // and destroyed.
        StartFlow.waitUntil("replies in flight") { OkGo.getInstance().okHttpClient.dispatcher.runningCallsCount() == 0 }
        screen.pause().stop().destroy()
    }

    @Test fun driverSideListsPeerTasks() {
        val peer = PeerData.peer()
        PeerData.publish(PeerData.addOrder("钱先生", "司机端起点", "司机端终点", peer), "280", 2, peer)
        // Signs in again as the driver; tab 2 of the driver's main screen must be the
        // RobOrderFragment, or the cast fails.
        AppSession.signIn(StartFlow.DRIVER)
        val main = StartFlow.open(StartFlow.DRIVER_MAIN)
        val rob = StartFlow.tab(main, 2) as RobOrderFragment
        val list = rob.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        StartFlow.waitUntil("peer task on the driver's grab tab") { PeerData.row(list, "司机端起点") != null }
        assertTrue(texts(PeerData.row(list, "司机端起点")!!).containsAll(listOf("抢单中", "280元")))
    }

    @Test fun distanceFromTheStartPointChosenInTheFilter() {
        val peer = PeerData.peer()
        // 散租 (pubType 1), the order type the drawer has picked when it opens
        PeerData.publish(PeerData.addOrder("冯先生", "距离起点", "距离终点", peer), "330", 1, peer)
        val find = openFind()
        val list = tab(find, 0)
        StartFlow.waitUntil("peer task listed") { PeerData.row(list, "距离起点") != null }
        // With no start point picked, the distance is measured from the current location: 2.1公里.
        assertTrue(texts(PeerData.row(list, "距离起点")!!).contains("2.1公里"))

        find.findViewById<TitleBar>(R.id.titleBar).rightView.performClick()
        StartFlow.idle()
        val drawer = ShadowDialog.getLatestDialog()
        // The drawer offers four seat chips covering 1-5, 6-10, 11-20 and over 20 seats.
        assertTrue(texts(drawer.window!!.decorView).containsAll(listOf("1-5座", "6-10座", "11-20座", "20座以上")))
        drawer.findViewById<View>(R.id.startAdd_fl).performClick()
        // Tapping the start address starts PoiKeywordSearchActivity for a result; the test answers
        // it with result code 858 and an Intent carrying the address, adcode, city code and
        // coordinates.
        val request = StartFlow.waitForStart(PoiKeywordSearchActivity::class.java.name)
        val place = Intent().putExtra("address", "深圳北站").putExtra("adcode", "440309").putExtra("cityCode", "0755")
            .putExtra("latitude", "22.609725").putExtra("longitude", "114.029113")
        shadowOf(find).receiveResult(request, 858, place)
        StartFlow.idle()
        drawer.findViewById<View>(R.id.confirm_tv).performClick()
        // After confirming, the distance is measured from the picked point's coordinates, so the
        // same card now shows 93.8公里.
        StartFlow.waitUntil("distance from 深圳北站") { PeerData.row(list, "距离起点")?.let { "93.8公里" in texts(it) } == true }

        find.findViewById<TitleBar>(R.id.titleBar).rightView.performClick()
        StartFlow.idle()
        // 重置 clears the picked start point, and the card goes back to the distance from the
        // current location.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.reset_tv).performClick()
        StartFlow.waitUntil("distance from here after 重置") { PeerData.row(list, "距离起点")?.let { "2.1公里" in texts(it) } == true }
    }

    @Test fun seatChipFindsTheOrdersOfItsRange() {
        val peer = PeerData.peer()
        // as the add-order form sends the seats: minSeat..maxSeat, no seatsId
        fun seats(min: String, max: String) = mapOf("seatsId" to 0, "minSeat" to min, "maxSeat" to max)
        // 散租 (pubType 1), the order type the drawer has picked when it opens
        PeerData.publish(PeerData.addOrder("褚先生", "五座起点", "五座终点", peer, seats("4", "5")), "200", 1, peer)
        // This order's 7..9 seat range falls in the 6-10 chip, while the 4..5 order does not.
        PeerData.publish(PeerData.addOrder("卫先生", "九座起点", "九座终点", peer, seats("7", "9")), "300", 1, peer)
        val find = openFind()
        val list = tab(find, 0)
        StartFlow.waitUntil("both listed") { PeerData.row(list, "五座起点") != null && PeerData.row(list, "九座起点") != null }
        assertTrue(texts(PeerData.row(list, "五座起点")!!).contains("4-5座"))

        find.findViewById<TitleBar>(R.id.titleBar).rightView.performClick()
        StartFlow.idle()
        val drawer = ShadowDialog.getLatestDialog()
        PeerData.tapText(drawer.window!!.decorView, "6-10座")
        drawer.findViewById<View>(R.id.confirm_tv).performClick()
        // Once "6-10座" is confirmed, the 4-5 order leaves the list and the 7-9 order stays,
        // showing its range as "7-9座".
        StartFlow.waitUntil("6-10座 orders only") { PeerData.row(list, "五座起点") == null }
        assertTrue(texts(PeerData.row(list, "九座起点")!!).contains("7-9座"))
    }
}
