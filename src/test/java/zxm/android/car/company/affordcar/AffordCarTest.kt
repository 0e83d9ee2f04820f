/*
 * Robolectric tests of the along-the-way car feature, run against the local car server. PeerData
 * signs in before each test, and all activities are closed after it. The tests click through the
 * map, the route filter, and the order and car lists, then compare screen texts with each other
 * and with data read back through API calls.
 */
package zxm.android.car.company.affordcar

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import zxm.android.car.R
import zxm.android.car.company.findorder.PeerData
import zxm.android.car.company.findorder.PeerData.texts
import zxm.android.car.company.map.PoiKeywordSearchActivity
import zxm.android.car.config.http.API
import zxm.android.car.server.CarServer
import zxm.android.car.start.StartFlow

/** Along-the-way (share) cars: the map with the city's routes, the route filter, inviting a car for an order. */
@RunWith(RobolectricTestRunner::class)
class AffordCarTest {
    companion object {
        /**
         * The server must be up before the application starts.
         */
        @BeforeClass @JvmStatic fun server() { CarServer.startForApp() }
    }

    @Before fun setUp() = PeerData.signIn()
    @After fun tearDown() = StartFlow.closeAll()

    private fun openMap(): AffordCarMapActivity {
        val map = StartFlow.open(AffordCarMapActivity::class.java.name) as AffordCarMapActivity
        // Every test waits here for the two-route label; routeFilter later expects it to drop to
        // one.
        StartFlow.waitUntil("routes of the city") { map.findViewById<TextView>(R.id.routeNumTv).text == "路线（2条）" }
        return map
    }

    @Test fun mapShowsCityRoutesAndWaitingShareTasks() {
        // Published before the map opens, so the server already holds a waiting task when the map
        // loads.
        PeerData.publish(PeerData.addOrder("孙先生", "地图起点", "地图终点"), "520")
        val map = openMap()
        assertTrue(texts(map).containsAll(listOf("天河城", "广州白云国际机场", "广州东站", "深圳北站", "同城同行租车公司")))
        // A stop from the other city's route must stay off this city's map.
        assertFalse("深圳 route shown in 广州", "世界之窗" in texts(map))
        // The expected count comes from the server's share task list rather than a fixed number,
        // since other tests publish tasks too.
        val waiting = PeerData.call(API.queryShareTaskList, emptyMap<String, Any>()).getAsJsonArray("body").size()
        StartFlow.waitUntil("waiting share tasks") { map.findViewById<View>(R.id.orderLl).visibility == View.VISIBLE }
        assertEquals(waiting.toString(), map.findViewById<TextView>(R.id.orderNumTv).text.toString())
    }

    /** The picker answers with the place the user chose (its result for type 1 / type 2). */
    private fun pick(screen: RouteScreenActivity, field: Int, code: Int, address: String, adCode: String, lat: String, lng: String) {
        // Clicking the field must start the POI search; the chosen place comes back through
        // receiveResult, with code sent as the result code.
        screen.findViewById<View>(field).performClick()
        val request = StartFlow.waitForStart(PoiKeywordSearchActivity::class.java.name)
        val place = Intent().putExtra("address", address).putExtra("adcode", adCode)
            .putExtra("latitude", lat).putExtra("longitude", lng)
        shadowOf(screen).receiveResult(request, code, place)
        StartFlow.idle()
    }

    @Test fun routeFilter() {
        val map = openMap()
        map.findViewById<View>(R.id.routeScreenTv).performClick()
        val request = StartFlow.waitForStart(RouteScreenActivity::class.java.name)
        // Opened with the intent the map started, so its result can later be routed back to the
        // map.
        val screen = StartFlow.open(RouteScreenActivity::class.java.name, request) as RouteScreenActivity

        // Confirming before a departure is chosen must toast the departure prompt and leave the
        // screen open.
        screen.findViewById<View>(R.id.screenConfirmTv).performClick()
        StartFlow.idle()
        assertEquals("请选择出发地", StartFlow.lastToast())
        assertFalse(screen.isFinishing)

        screen.findViewById<View>(R.id.bicycleSetRb).performClick()
        pick(screen, R.id.startAddressTv, RouteScreenActivity.PICK_StartAddress, "广州东站", "440106", "23.150769", "113.325231")
        pick(screen, R.id.endAddressTv, RouteScreenActivity.PICK_EndAddress, "深圳北站", "440309", "22.609725", "114.029113")
        screen.findViewById<View>(R.id.startTimeLl).performClick()
        StartFlow.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_tv).performClick()
        StartFlow.idle()
        assertTrue(screen.findViewById<TextView>(R.id.startTimeTv).text.isNotEmpty())

        screen.findViewById<View>(R.id.screenConfirmTv).performClick()
        // Hands the filter screen's result to the map for the request it made.
        PeerData.returnResult(map, request, screen)
        // Only the route between the two picked stations should remain, so the 天河城 stop
        // disappears.
        StartFlow.waitUntil("filtered routes") { map.findViewById<TextView>(R.id.routeNumTv).text == "路线（1条）" }
        val shown = texts(map)
        assertTrue(shown.containsAll(listOf("广州东站", "深圳北站")))
        assertFalse("天河城" in shown)
    }

    @Test fun inviteAlongTheWayCar() {
        PeerData.publish(PeerData.addOrder("郑先生", "邀请起点", "邀请终点"), "480")
        val map = openMap()
        StartFlow.waitUntil("waiting share tasks") { map.findViewById<View>(R.id.orderLl).visibility == View.VISIBLE }
        map.findViewById<View>(R.id.orderLl).performClick()
        val orders = StartFlow.follow(AffordOrderListActivity::class.java.name)
        val list = orders.findViewById<RecyclerView>(R.id.recyclerView)
        // Rows are matched by the start text of the order published above.
        StartFlow.waitUntil("share task listed") { PeerData.row(list, "邀请起点") != null }
        // The customer title is kept so it can be compared with the car list header below.
        val customer = PeerData.row(list, "邀请起点")!!.findViewById<TextView>(R.id.title_tv).text.toString()
        PeerData.row(list, "邀请起点")!!.performClick()

        val cars = StartFlow.follow(AffordCarListActivity::class.java.name)
        val carList = cars.findViewById<RecyclerView>(R.id.recyclerView)
        // A failed wait is rethrown with the screen texts and the last toast, to show why no car
        // appeared.
        runCatching { StartFlow.waitUntil("cars along the way") { PeerData.row(carList, "粤A·S1001") != null } }
            .onFailure { throw AssertionError("${it.message}: ${texts(cars)} ${StartFlow.lastToast()}") }
        assertTrue(texts(cars).containsAll(listOf("顺路车辆", "粤A·S1002", "广州东站", "深圳北站")))
        val head = texts(cars)
        // The header must repeat the order's start, end and waiting status, and show the car count
        // in the form 顺路车辆（N辆）.
        assertTrue(head.toString(), head.containsAll(listOf("邀请起点", "邀请终点", "等待同行接单")) && head.any { it.matches(Regex("顺路车辆（\\d+辆）")) })
        assertEquals(customer, cars.findViewById<TextView>(R.id.wayName_tv).text.toString())
        assertTrue(customer.isNotEmpty())
        val chip = PeerData.row(carList, "粤A·S1001")!!.findViewById<TextView>(R.id.car_number_tv)
        // The plate chip must be taller than its vertical padding plus its text size: 30px of
        // padding and 14px text need more than 44px.
        assertTrue("plate chip without room for its text", chip.height > chip.compoundPaddingTop + chip.compoundPaddingBottom + chip.textSize)
        // Counted first, so a rise proves this invitation reached the peer company.
        val before = todos()
        PeerData.tapText(PeerData.row(carList, "粤A·S1001")!!, "邀请接单")
        StartFlow.waitUntil("invitation noticed by the peer") { todos() > before }
    }

    /** The peer company's notices of invitations. */
    private fun todos() = PeerData.call(API.queryTodoList, mapOf("pageNum" to 1, "pageSize" to 100), PeerData.peer())
        .getAsJsonArray("body").count { it.asJsonObject.get("title")?.asString == "邀请接单" }
}
