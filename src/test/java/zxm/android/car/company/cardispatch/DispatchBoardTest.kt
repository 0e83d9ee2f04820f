/*
 * Drives the dispatch board (CardispatchActivity) under Robolectric, against a shared CarServer.
 * It covers the own-car and outside-car tabs, the own-car and order-car filter screens, and the
 * screens a car row opens. Each test signs in and seeds cars, orders, tasks and modes through
 * DispatchData, then waits for the server's answers to show as text. Tests that only browse open
 * the board with StartFlow. Tests that must pause and resume the board around a filter screen, or
 * recreate it, build it with a Robolectric controller and always destroy that controller in
 * finally. Tab switches and filter results appear only after a delay, so those paths wait 400 ms
 * first.
 */
package zxm.android.car.company.cardispatch

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.haibin.calendarview.CalendarView
import com.hjq.bar.TitleBar
import com.hyphenate.chat.EMClient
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import vn.luongvo.widget.iosswitchview.SwitchView
import zxm.android.car.R
import zxm.android.car.com.hyphenate.easeim.section.chat.activity.ChatActivity
import zxm.android.car.company.cardispatch.DispatchData.addCar
import zxm.android.car.company.cardispatch.DispatchData.addOrder
import zxm.android.car.company.cardispatch.DispatchData.addTask
import zxm.android.car.company.cardispatch.DispatchData.tapInRow
import zxm.android.car.company.cardispatch.DispatchData.tapText
import zxm.android.car.company.cardispatch.DispatchData.texts
import zxm.android.car.company.cardispatch.DispatchData.waitForText
import zxm.android.car.company.cardispatch.filter.OrderCarFilterActivity
import zxm.android.car.company.cardispatch.filter.OwnCarFilterActivity
import zxm.android.car.company.cardispatch.filter.SelectCarBrandActivity
import zxm.android.car.company.cardispatch.newfragment.CardispatchActivity
import zxm.android.car.company.cardispatch.newfragment.CardispatchModel
import zxm.android.car.company.cardispatch.newfragment.OtherCatFragment
import zxm.android.car.company.cardispatch.newfragment.WeekDayFragment
import zxm.android.car.company.cardispatch.newfragment.WeekFragment
import zxm.android.car.company.map.ChatSelectMapActivity
import zxm.android.car.config.http.API
import zxm.android.car.server.CarServer
import zxm.android.car.start.StartFlow
import zxm.android.car.start.StartFlow.click
import zxm.android.car.start.StartFlow.lastToast
import zxm.android.car.start.StartFlow.waitUntil
import zxm.android.car.util.PERMISSIONS

@RunWith(RobolectricTestRunner::class)
class DispatchBoardTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            CarServer.startForApp()
        }
    }

    @Before
    fun setUp() {
        // Each test starts signed in.
        DispatchData.signIn()
    }

    /**
     * Closes all activities opened by StartFlow. Controller-built boards are destroyed by their
     * own tests.
     */
    @After
    fun tearDown() = StartFlow.closeAll()

    /**
     * Opens the board with fromType 3, the extra used by every test here that only browses; the
     * car-choosing tests use fromType 1 instead.
     */
    private fun openBoard() = StartFlow.open(CardispatchActivity::class.java.name,
        Intent(RuntimeEnvironment.getApplication(), CardispatchActivity::class.java).putExtra("fromType", 3))

    @Test
    fun boardShowsOwnCarsOfTheDayAndOpensACarsSchedule() {
        addCar("粤A12345")
        val board = openBoard()
        val root = board.window.decorView
        // The board loads cars from the server, so the test waits for the plate before it checks
        // anything else.
        waitUntil("own car on the board") { "粤A12345" in texts(root) }
        // The title, the car's model and its seat count must all be on screen.
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf("车辆调度", "别克 GL8", "7座")))
        tapText(root, "粤A12345")
        // Tapping the row only starts the schedule; the check reads the started intent's license
        // extra.
        val intent = StartFlow.waitForStart(OwnCarScheduDetailsActivity::class.java.name)
        assertEquals("粤A12345", intent.getStringExtra("carLicense"))
    }

    @Test
    fun carRowShowsItsBusyPeriodOfTheDayAndItsModes() {
        val today = java.time.LocalDate.now().toString()
        val busy = addCar("粤A50001")
        // A task from 09:00 to 18:00 today makes this car busy, and the mode posted next adds a
        // mode label to its row.
        addTask(addOrder("韩先生", "$today 09:00", "$today 18:00"), busy)
        DispatchData.post(API.setCarMode, mapOf("carId" to busy, "modeType" to 1, "startAddr" to "广州东站",
            "startTime" to "$today 08:00", "endTime" to "$today 20:00", "startAddrAdCode" to "440106"))
        addCar("粤A50002")
        val board = openBoard()
        val week = board.supportFragmentManager.fragments.first { it is WeekFragment }
        // Picks today's day page by its caltime, so the rows come from that day's list only.
        val root = week.childFragmentManager.fragments.filterIsInstance<WeekDayFragment>().first { it.caltime == today }.requireView()
        // Waits for the second car, which was added last, as a sign that the list has loaded.
        waitForText(root, "粤A50002")
        // Texts are read from this car's row alone, so the other row's texts cannot satisfy the
        // checks.
        val busyRow = texts(DispatchData.row(root, "粤A50001"))
        // The busy period shows only hours: a 09:00–18:00 task on today's date becomes
        // 09:00-18:00.
        assertTrue(busyRow.toString(), "繁忙时段" in busyRow && "09:00-18:00" in busyRow && "顺风车" in busyRow)
        val freeRow = texts(DispatchData.row(root, "粤A50002"))
        // A car with no task and no mode shows the no-busy text and no mode label.
        assertTrue(freeRow.toString(), "暂无繁忙时段" in freeRow && "顺风车" !in freeRow)
    }

    @Test
    fun choosingACarForAnOrderListsTheCarsFreeThenAndHandsOneBack() {
        val orderId = addOrder("蒋先生", "2030-08-01 09:00", "2030-08-01 18:00")
        // This car's task runs 12:00–20:00, which overlaps the order's 09:00–18:00, so the car
        // must be left out.
        addTask(addOrder("沈女士", "2030-08-01 12:00", "2030-08-01 20:00"), addCar("粤A60001"))
        val free = addCar("粤A60002")
        // as the add-task screen opens the board for its order (AddOrderTaskActivity.selectCar)
        val board = StartFlow.open(CardispatchActivity::class.java.name,
            Intent(RuntimeEnvironment.getApplication(), CardispatchActivity::class.java)
                .putExtra("qryType", 1).putExtra("isOwn", "1").putExtra("fromType", 1).putExtra("orderId", orderId)
                .putExtra("isNewPlushTask", true).putExtra("startTime", "2030-08-01 09:00").putExtra("endTime", "2030-08-01 18:00"))
        val root = board.window.decorView
        val shown = waitForText(root, "粤A60002")
        assertFalse(shown.toString(), shown.any { "粤A60001" in it })
        // The header repeats the time range passed in the extras, joined by two dashes.
        assertTrue(shown.toString(), "筛选时间:2030-08-01 09:00--2030-08-01 18:00" in shown)
        DispatchData.tapRow(root, "粤A60002")
        // Tapping a car while choosing ends the board at once; it returns result code 99 with the
        // car's id and the isOwn flag it was given.
        assertTrue(board.isFinishing)
        assertEquals(99, shadowOf(board).resultCode)
        assertEquals(free, shadowOf(board).resultIntent.getStringExtra("carId"))
        assertEquals("1", shadowOf(board).resultIntent.getStringExtra("isOwn"))
    }

    /** Taps a tab of the board ("自有车辆", "外调车辆"); the board shows its list 300 ms later. */
    private fun tab(board: android.app.Activity, index: Int) {
        // Index 0 is the own-car tab and index 1 the outside-car tab. The 400 ms wait covers the
        // board's 300 ms delay with 100 ms to spare.
        DispatchData.titles(board.findViewById(R.id.magicIndicator))[index].performClick()
        StartFlow.later(400)
    }

    @Test
    fun outsideCarsTabListsOtherCompaniesCarsByCompanyAndDispatchesOne() {
        // The wayId and company name extras make this an outside car; the plain car after it is
        // one of the company's own.
        val outside = addCar("粤B66601", "丰田 凯美瑞", 5, mapOf("wayId" to "2", "wayName" to "同城同行租车公司"))
        addCar("粤A66602")
        val board = openBoard()
        val root = board.window.decorView
        tab(board, 1)
        val shown = waitForText(root, "粤B66601")
        // Outside cars are grouped under a header that begins with the company name plus "(" and
        // ends with the car count plus "辆)".
        assertTrue(shown.toString(), shown.any { it.startsWith("同城同行租车公司(") && it.endsWith("辆)") } && "丰田 凯美瑞" in shown)
        assertFalse(shown.toString(), shown.any { "粤A66602" in it })
        tapInRow(root, "粤B66601", R.id.call_ll)
        // The dial screen is not an app activity, so its intent is read from the application's
        // started-activity queue.
        val dial = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The dial intent carries the car's contact number as a tel: URI.
        assertEquals("tel:13800000003", dial.dataString)
        // The microphone permission is granted before the chat tap, ahead of the chat screen being
        // started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        tapInRow(root, "粤B66601", R.id.chat_ll)
        val chat = StartFlow.waitForStart(ChatActivity::class.java.name)
        // The conversation id and nickname are joined with a space, so one assertion checks both.
        assertEquals("c13800000003 李经理", chat.getStringExtra("conversationId") + " " + chat.getStringExtra("nickname"))
        tapInRow(root, "粤B66601", R.id.schedulTask_tv)
        val select = StartFlow.waitForStart(SelectOrderActivity::class.java.name)
        assertEquals(outside, select.getStringExtra("carId"))
        assertEquals("2", select.getStringExtra("wayId"))
        // Scheduling an outside car hands its id, its wayId and shun = 2 to the order picker.
        assertEquals(2, select.getIntExtra("shun", 0))

        // a location sent from that chat (signed in to IM as the home screen does) shows in it at once
        EMClient.getInstance().login("c13800000001", "im1", null)
        // The IM sign-in finishes asynchronously, so the test waits until the client reports the
        // user.
        waitUntil("IM sign-in") { EMClient.getInstance().currentUser == "c13800000001" }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PERMISSIONS.needPermissions)
        // Runs the chat screen from the same intent the row started.
        val chatScreen = StartFlow.open(ChatActivity::class.java.name, chat)
        click(chatScreen, R.id.extend_item_cus_location)
        val pick = StartFlow.waitForStart(ChatSelectMapActivity::class.java.name)
        // Only the map screen's intent was recorded, so the test opens that screen itself from it.
        val map = StartFlow.open(ChatSelectMapActivity::class.java.name, pick)
        // More than one place must be listed before send is tapped.
        waitUntil("places near me") { map.findViewById<RecyclerView>(R.id.rlv_locations).adapter!!.itemCount > 1 }
        click(map, R.id.tv_send_position)
        waitUntil("place sent back") { map.isFinishing }
        // Hands the map's result code and intent back to the chat screen as its activity result.
        shadowOf(chatScreen).receiveResult(pick, shadowOf(map).resultCode, shadowOf(map).resultIntent)
        StartFlow.idle()
        // The sent location shows in the chat as the text "[图片]".
        assertTrue(texts(chatScreen.window.decorView).toString(), "[图片]" in texts(chatScreen.window.decorView))
    }

    @Test
    fun outsideCarsKeepTheFilterAreaAfterAKeywordIsCleared() {
        val outside = mapOf("wayId" to "2", "wayName" to "同城同行租车公司")
        // The two outside cars differ only in their ad code; only the first one's code is in the
        // area filter set below.
        addCar("粤B32801", "丰田 凯美瑞", 5, outside + ("adCode" to "440106"))
        addCar("粤B32802", "丰田 凯美瑞", 5, outside + ("adCode" to "440111"))
        val board = openBoard() as CardispatchActivity
        // The area filter is set on the board before the outside tab first loads, so that load is
        // already filtered.
        board.mOrderFilterCardiacModel = CardispatchModel().apply { adCodeList = listOf("440106") }
        val root = board.window.decorView
        tab(board, 1)
        waitForText(root, "粤B32801")
        val tabView = board.supportFragmentManager.fragments.first { it is OtherCatFragment }.requireView()
        // This keyword is a prefix of both plates, so a keyword search lists both cars.
        tabView.findViewById<TextView>(R.id.search_et).text = "粤B3280"
        waitUntil("both by keyword") { texts(root).any { "粤B32802" in it } }
        tabView.findViewById<View>(R.id.icon_delete).performClick()
        // Clearing the keyword must bring back the area filter, which drops the second car again.
        waitUntil("the area again") { texts(root).none { "粤B32802" in it } }
    }

    @Test
    fun ownCarFilterWithATimeRangeListsOnlyTheCarsFreeThen() {
        val busy = addCar("粤A40001")
        addCar("粤A40002")
        addTask(addOrder("林先生", "2030-07-01 09:00", "2030-07-01 18:00"), busy)
        val board = openBoard()
        board.findViewById<TitleBar>(R.id.titleBar).rightView.performClick()
        val filter = StartFlow.follow(OwnCarFilterActivity::class.java.name)
        // Turns on the time filter; with it on, a start time is required.
        filter.findViewById<SwitchView>(R.id.switchview).performClick()
        click(filter, R.id.sub_shapeBtn)
        assertEquals("请选择开始时间", lastToast())
        assertFalse(filter.isFinishing)

        // The start is written straight into its view; the end is chosen through the calendar
        // dialog.
        filter.findViewById<TextView>(R.id.startTime_tv).text = "2030-07-02 00:00"
        click(filter, R.id.endTime_tv)
        StartFlow.idle()
        val calendar = ShadowDialog.getLatestDialog()
        // Scrolls to the day before the start.
        calendar.findViewById<CalendarView>(R.id.mCalendarView).scrollToCalendar(2030, 7, 1)
        calendar.findViewById<View>(R.id.confirm_tv).performClick()
        // The toast is joined with "/" and the end text. An end text that stays empty gives the
        // expected string ending in "/".
        assertEquals("结束时间小于开始时间/", lastToast() + "/" + filter.findViewById<TextView>(R.id.endTime_tv).text)

        filter.findViewById<TextView>(R.id.startTime_tv).text = "2030-07-01 08:00"
        filter.findViewById<TextView>(R.id.endTime_tv).text = "2030-07-01 20:00"
        click(filter, R.id.sub_shapeBtn)
        assertTrue(filter.isFinishing)
        // Waits out the board's delayed reload after the filter closes.
        StartFlow.later(400)
        val root = board.window.decorView
        val shown = waitForText(root, "粤A40002")
        // The car busy from 09:00 to 18:00 falls inside 08:00–20:00 and must be gone.
        assertFalse(shown.toString(), shown.any { "粤A40001" in it })
        assertTrue(shown.toString(), "筛选时间:2030-07-01 08:00--2030-07-01 20:00" in shown)
    }

    @Test
    fun orderCarFilterBySeatsNarrowsTheOutsideCars() {
        val outside = mapOf("wayId" to "2", "wayName" to "同城同行租车公司")
        addCar("粤B55501", "丰田 凯美瑞", 5, outside)
        addCar("粤B77701", "别克 GL8", 7, outside)
        filterOutsideCars(gone = "粤B55501", kept = "粤B77701") { filter ->
            StartFlow.type(filter, R.id.startSeat_et, "6")
        }
    }

    @Test
    fun orderCarFilterByTypeLevelAndMoreSeriesNarrowsTheOutsideCars() {
        val outside = mapOf("wayId" to "2", "wayName" to "同城同行租车公司")
        // Both cars share the company and seat count and differ in series id; the filter below
        // must keep only the series picked on the series screen.
        addCar("粤B88801", "丰田 卡罗拉", 5, outside, seriesId = "5")
        addCar("粤B88802", "丰田 凯美瑞", 5, outside, seriesId = "2")
        filterOutsideCars(gone = "粤B88802", kept = "粤B88801") { filter ->
            DispatchData.tapRow(waitForRoot(filter, R.id.carFromlayout, "小轿车"), "小轿车")
            DispatchData.tapRow(waitForRoot(filter, R.id.carLevelLayout, "舒适"), "舒适")
            // "More" opens the series screen; the test runs it from the recorded intent and hands
            // its result back to the filter.
            DispatchData.tapRow(waitForRoot(filter, R.id.carBrandlayout, "选择更多"), "选择更多")
            val request = StartFlow.waitForStart(SelectCarBrandActivity::class.java.name)
            val brands = StartFlow.open(SelectCarBrandActivity::class.java.name, request)
            DispatchData.tapRow(waitForRoot(brands, R.id.recyclerView, "丰田 卡罗拉"), "丰田 卡罗拉")
            // The series screen's title-bar right view confirms the pick and sets the result that
            // is forwarded next.
            brands.findViewById<TitleBar>(R.id.titleBar).rightView.performClick()
            shadowOf(filter).receiveResult(request, shadowOf(brands).resultCode, shadowOf(brands).resultIntent)
        }
    }

    @Test
    fun orderCarFilterBySeriesTappedInItsRowNarrowsTheOutsideCars() {
        val outside = mapOf("wayId" to "2", "wayName" to "同城同行租车公司")
        addCar("粤B99901", "丰田 卡罗拉", 5, outside, seriesId = "5")
        addCar("粤B99902", "丰田 凯美瑞", 5, outside, seriesId = "2")
        filterOutsideCars(gone = "粤B99901", kept = "粤B99902") { filter ->
            // a picked item is drawn in blue
            fun picked(id: Int, text: String) =
                (DispatchData.viewWithText(filter.findViewById(id), text) as TextView).currentTextColor == Color.parseColor("#226AFF")
            DispatchData.tapRow(waitForRoot(filter, R.id.carFromlayout, "小轿车"), "小轿车")
            DispatchData.tapRow(waitForRoot(filter, R.id.carLevelLayout, "舒适"), "舒适")
            // Picking a level must not clear the type already picked in another row.
            assertTrue(picked(R.id.carFromlayout, "小轿车"))
            DispatchData.tapRow(waitForRoot(filter, R.id.carBrandlayout, "丰田 凯美瑞"), "丰田 凯美瑞")
            // Picking a series in its row must not clear the picked level.
            assertTrue(picked(R.id.carLevelLayout, "舒适"))
            DispatchData.settle()
        }
    }

    @Test
    fun orderCarFilterWithATimeRangeLeavesOutTheBusyOutsideCars() {
        val outside = mapOf("wayId" to "2", "wayName" to "同城同行租车公司")
        val busy = addCar("粤B44401", "丰田 凯美瑞", 5, outside)
        addCar("粤B44402", "丰田 凯美瑞", 5, outside)
        // The task fills 09:00–18:00, inside the filter's 08:00–20:00, so this car counts as busy.
        addTask(addOrder("曹先生", "2030-09-01 09:00", "2030-09-01 18:00"), busy)
        filterOutsideCars(gone = "粤B44401", kept = "粤B44402") { filter ->
            filter.findViewById<TextView>(R.id.startTime_tv).text = "2030-09-01 08:00"
            filter.findViewById<TextView>(R.id.endTime_tv).text = "2030-09-01 20:00"
        }
    }

    /** The board's outside-car tab, filtered on OrderCarFilterActivity as [choose] sets it. */
    private fun filterOutsideCars(gone: String, kept: String, choose: (android.app.Activity) -> Unit) {
        // Built with a controller so the board can be paused while the filter screen is in front
        // and resumed once the filter finishes.
        val controller = Robolectric.buildActivity(CardispatchActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), CardispatchActivity::class.java).putExtra("fromType", 3)).setup()
        try {
            val board = controller.get()
            val root = board.window.decorView
            tab(board, 1)
            // Waits for the car that the filter should remove, which shows the tab had loaded
            // before filtering.
            waitForText(root, gone)
            board.findViewById<TitleBar>(R.id.titleBar).rightView.performClick()
            controller.pause()
            val filter = StartFlow.follow(OrderCarFilterActivity::class.java.name)
            choose(filter)
            click(filter, R.id.sub_shapeBtn)
            assertTrue(filter.isFinishing)
            controller.resume()
            StartFlow.later(400)
            // Both checks are needed, because an empty list would pass the first check by itself.
            waitUntil("filter applied") { texts(root).none { gone in it } }
            assertTrue(texts(root).toString(), texts(root).any { kept in it })
        } finally {
            // Tears the controller down even when a check fails, so no board outlives the test.
            controller.pause().stop().destroy()
        }
    }

    /**
     * Waits for the text inside one container and returns that container, so a later tap searches
     * only inside it.
     */
    private fun waitForRoot(screen: android.app.Activity, id: Int, text: String) =
        screen.findViewById<View>(id).also { waitForText(it, text) }

    @Test
    fun boardRecreatedAfterAConfigurationChangeStillListsTheOwnCars() {
        addCar("粤A70001")
        val controller = Robolectric.buildActivity(CardispatchActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), CardispatchActivity::class.java).putExtra("fromType", 3)).setup()
        try {
            waitForText(controller.get().window.decorView, "粤A70001")
            // as on a rotation: the fragment manager creates the board's fragments again from its saved state
            controller.recreate()
            waitForText(controller.get().window.decorView, "粤A70001")
        } finally {
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun ownCarTabOfABoardOpenedForATimeShowsTheOwnCarsAfterAnOrderCarFilter() {
        addCar("粤A71001")
        addCar("粤B71002", "丰田 凯美瑞", 5, mapOf("wayId" to "2", "wayName" to "同城同行租车公司"))
        // as the add-task screen opens the board for a time without an order
        val controller = Robolectric.buildActivity(CardispatchActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), CardispatchActivity::class.java).putExtra("isOwn", "1").putExtra("fromType", 1)
                .putExtra("startTime", "2030-10-01 09:00").putExtra("endTime", "2030-10-01 18:00")).setup()
        try {
            val board = controller.get()
            val root = board.window.decorView
            waitForText(root, "粤A71001")
            tab(board, 1)
            waitForText(root, "粤B71002")
            board.findViewById<TitleBar>(R.id.titleBar).rightView.performClick()
            controller.pause()
            val filter = StartFlow.follow(OrderCarFilterActivity::class.java.name)
            // Submits the order-car filter with nothing chosen.
            click(filter, R.id.sub_shapeBtn)
            assertTrue(filter.isFinishing)
            controller.resume()
            StartFlow.later(400)
            // Going back to the own-car tab after the order-car filter must still list own cars
            // only, with no outside car among them.
            tab(board, 0)
            val shown = waitForText(root, "粤A71001")
            assertFalse(shown.toString(), shown.any { "粤B71002" in it })
        } finally {
            controller.pause().stop().destroy()
        }
    }
}
