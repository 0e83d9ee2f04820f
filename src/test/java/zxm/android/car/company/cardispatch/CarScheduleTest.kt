/*
 * Drives a car's schedule screen (OwnCarScheduDetailsActivity) and its mode screen
 * (DispatchModeActivity2) under Robolectric, against a CarServer started once for the whole class.
 * Each test signs in, then seeds cars, orders, tasks and modes straight through the DispatchData
 * server helpers. It opens the screens with the extras the board would send and waits for server
 * answers to show as view text. Where saving matters, it also reads the car's modes back from the
 * server with queryOwnTaskMode. Every test uses its own plate, because the server and its data are
 * shared by all tests in the class.
 */
package zxm.android.car.company.cardispatch

import android.content.Intent
import android.widget.TextView
import com.hjq.bar.TitleBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import zxm.android.car.R
import zxm.android.car.company.cardispatch.DispatchData.addCar
import zxm.android.car.company.cardispatch.DispatchData.addOrder
import zxm.android.car.company.cardispatch.DispatchData.addTask
import zxm.android.car.company.cardispatch.DispatchData.tapRow
import zxm.android.car.company.cardispatch.DispatchData.texts
import zxm.android.car.company.cardispatch.DispatchData.waitForText
import zxm.android.car.company.cardispatch.newfragment.CardispatchActivity
import zxm.android.car.company.cardispatch.newfragment.WeekDayFragment
import zxm.android.car.company.cardispatch.newfragment.WeekFragment
import zxm.android.car.company.map.PoiKeywordSearchActivity
import zxm.android.car.company.order.LocationUtils
import zxm.android.car.company.order.task.AddOrderTaskActivity
import zxm.android.car.config.http.API
import zxm.android.car.server.CarServer
import zxm.android.car.start.StartFlow
import zxm.android.car.start.StartFlow.click
import zxm.android.car.start.StartFlow.lastToast
import zxm.android.car.start.StartFlow.waitUntil

/** A car's day schedule (its tasks and dispatch modes), setting a mode and picking an order for the car. */
@RunWith(RobolectricTestRunner::class)
class CarScheduleTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            CarServer.startForApp()
        }
    }

    @Before
    fun setUp() {
        // Runs before every test, so each screen opened below starts from a signed-in state.
        DispatchData.signIn()
    }

    /**
     * Closes every activity the test opened, so no screen is left over for the next test.
     */
    @After
    fun tearDown() = StartFlow.closeAll()

    /** The schedule as the board's car row opens it (DispatchViewBinder's extras). */
    private fun openSchedule(carId: String, license: String) = StartFlow.open(OwnCarScheduDetailsActivity::class.java.name,
        Intent(RuntimeEnvironment.getApplication(), OwnCarScheduDetailsActivity::class.java)
            .putExtra("carId", carId.toInt()).putExtra("carLicense", license).putExtra("seriesName", "别克 GL8")
            .putExtra("isOwm", 1).putExtra("driverId", "2").putExtra("driver", "张师傅"))

    /** Opens the mode screen from the schedule's "set mode" button. */
    private fun openModeScreen(carId: String, license: String) =
        openSchedule(carId, license).let {
            // The click only starts the mode screen; follow then picks up that started activity
            // and returns it.
            click(it, R.id.mode_tv)
            StartFlow.follow(DispatchModeActivity2::class.java.name)
        }

    /** The address picker's answer (PoiKeywordSearchActivity returns result code 5 for the start). */
    private fun pickStart(mode: android.app.Activity, address: String, adCode: String) {
        click(mode, R.id.start_address_rl)
        // Returns the intent the mode screen started; the picker itself is never run, and its
        // answer is faked below.
        val picker = StartFlow.waitForStart(PoiKeywordSearchActivity::class.java.name)
        // The picker is asked for the start address with type 5, and the answer below comes back
        // with the same code 5.
        assertEquals(5, picker.getIntExtra("type", 0))
        // Delivers the fake address, ad code, city code and coordinates to the mode screen as the
        // picker's result.
        shadowOf(mode).receiveResult(picker, 5, Intent().putExtra("address", address).putExtra("adcode", adCode)
            .putExtra("cityCode", "020").putExtra("latitude", "23.1367").putExtra("longitude", "113.3248"))
        // Lets the mode screen handle the result before the test goes on.
        DispatchData.settle()
    }

    /**
     * Writes both times straight into the text views, which skips the date picker dialog.
     */
    private fun setTimes(mode: android.app.Activity, start: String, end: String) {
        mode.findViewById<TextView>(R.id.title_time_et).text = start
        mode.findViewById<TextView>(R.id.title_time2_et).text = end
    }

    /**
     * Reads the modes saved on the server, not the screen, so a size of 0 proves nothing was
     * stored.
     */
    private fun modes(carId: String) = DispatchData.call(API.queryOwnTaskMode, mapOf("carId" to carId))
        .getAsJsonObject("body").getAsJsonArray("carModeSimpleInfoList")

    @Test
    fun scheduleShowsTheCarsTasks() {
        val carId = addCar("粤A30001")
        // The task is added before the schedule opens, so the schedule's first load already
        // includes it.
        addTask(addOrder("郑先生", "2030-06-01 09:00", "2030-06-01 18:00", startAddr = "珠江新城"), carId)
        val root = openSchedule(carId, "粤A30001").window.decorView
        // Waits until the start address appears, then returns every text on the screen at that
        // moment.
        val shown = waitForText(root, "珠江新城")
        assertTrue(shown.toString(), "全部任务(1)" in shown && "郑先生" in shown && "别克 GL8" in shown)
        // Either time format passes: the hour-only range as one text, or any text containing the
        // full start time.
        assertTrue(shown.toString(), "2030-06-01 09 - 2030-06-01 18" in shown || shown.any { "2030-06-01 09:00" in it })
    }

    @Test
    fun carTappedOnTheBoardsNextDayTabShowsThatDaysTasks() {
        // Dates are taken from the real clock, so the board's first two tabs line up with today
        // and tomorrow whenever the test runs.
        val today = java.time.LocalDate.now()
        val next = today.plusDays(1)
        val carId = addCar("粤A30008")
        addTask(addOrder("何先生", "$today 09:00", "$today 12:00", startAddr = "今日起点"), carId)
        addTask(addOrder("吕先生", "$next 09:00", "$next 18:00", startAddr = "明日起点"), carId)
        val board = StartFlow.open(CardispatchActivity::class.java.name,
            Intent(RuntimeEnvironment.getApplication(), CardispatchActivity::class.java).putExtra("fromType", 3))
        val week = board.supportFragmentManager.fragments.first { it is WeekFragment }
        // Tab 1 is expected to be the day after today, which day() below checks by date.
        val tabs = DispatchData.titles(week.requireView().findViewById(R.id.magicIndicator))
        tabs[1].performClick()
        // Finds the day page whose caltime equals tomorrow's date string; it stays null until the
        // tab has been created.
        fun day() = week.childFragmentManager.fragments.filterIsInstance<WeekDayFragment>().firstOrNull { it.caltime == next.toString() }
        // Both conditions must hold: the board has drawn some text and the page's view exists,
        // because requireView below would throw before then.
        waitUntil("the next day's tab") { texts(board.window.decorView).isNotEmpty() && day()?.view != null }
        val day = day()!!
        waitForText(day.requireView(), "粤A30008")
        DispatchData.tapText(day.requireView(), "粤A30008")
        val schedule = StartFlow.follow(OwnCarScheduDetailsActivity::class.java.name)
        val shown = waitForText(schedule.window.decorView, "明日起点")
        // The header is the date, two spaces, then 周 plus one character picked by dayOfWeek.value
        // - 1. A Monday (value 1) picks index 0, the first character, and a Sunday (value 7) picks
        // index 6, the last. Today's task must not be listed.
        assertTrue(shown.toString(), "$next  周${"一二三四五六日"[next.dayOfWeek.value - 1]}" in shown && shown.none { "今日起点" in it })
    }

    @Test
    fun distanceModeSetForTheCarShowsInItsSchedule() {
        val carId = addCar("粤A30002")
        val mode = openModeScreen(carId, "粤A30002")
        assertEquals("粤A30002", mode.findViewById<TextView>(R.id.carline_tv).text.toString())
        // Chooses the mode type on the screen before filling in its fields.
        click(mode, R.id.rb_dayPrice)
        pickStart(mode, "天河客运站", "440106")
        StartFlow.type(mode, R.id.title_distance_et, "30")
        setTimes(mode, "2030-06-02 08:00", "2030-06-02 20:00")
        click(mode, R.id.onClick_confirm_btn)
        // The mode screen finishes only after the server accepts the save.
        waitUntil("mode saved") { mode.isFinishing }
        assertEquals("设置模式成功", lastToast())

        // A fresh schedule is opened, so what it shows comes from the server and not from the mode
        // screen.
        val root = openSchedule(carId, "粤A30002").window.decorView
        val shown = waitForText(root, "天河客运站")
        // The schedule must show one mode, labelled with its number and the exact time range typed
        // above.
        assertTrue(shown.toString(), "全部模式(1)" in shown && "模式1" in shown && "2030-06-02 08:00-2030-06-02 20:00" in shown)
    }

    @Test
    fun modeScreenRefusesAMissingStartOrAnEndBeforeTheStart() {
        val carId = addCar("粤A30003")
        val mode = openModeScreen(carId, "粤A30003")
        click(mode, R.id.rb_dayPrice)
        StartFlow.type(mode, R.id.title_distance_et, "30")
        setTimes(mode, "2030-06-03 08:00", "2030-06-03 20:00")
        // The first tap has no start address, so this check must fire before the time check.
        click(mode, R.id.onClick_confirm_btn)
        assertEquals("请添加出发地点", lastToast())

        pickStart(mode, "天河客运站", "440106")
        // The end is now twelve hours before the start on the same day.
        setTimes(mode, "2030-06-03 20:00", "2030-06-03 08:00")
        click(mode, R.id.onClick_confirm_btn)
        assertEquals("最早最晚时间格式不正确", lastToast())
        // Runs any pending work, so a late finish would show up in the next check.
        StartFlow.idle()
        assertFalse(mode.isFinishing)
        // Both refusals left nothing on the server.
        assertEquals(0, modes(carId).size())
    }

    @Test
    fun cancellingAModeRemovesItFromTheSchedule() {
        val carId = addCar("粤A30004")
        // The mode is created straight through the API, so only cancelling goes through the
        // screen.
        DispatchData.post(API.setCarMode, mapOf("carId" to carId, "modeType" to 2, "startAddr" to "广州东站", "maxKilo" to "20",
            "startTime" to "2030-06-04 08:00", "endTime" to "2030-06-04 12:00", "startAddrAdCode" to "440106"))
        val schedule = openSchedule(carId, "粤A30004")
        val root = schedule.window.decorView
        waitForText(root, "广州东站")
        click(schedule, R.id.imgDelete)
        // Accepts the confirmation dialog that the delete button opens.
        DispatchData.confirm()
        waitUntil("mode cancelled") { lastToast() == "取消成功" }
        // Waits for the list to reload without the mode, then checks the server.
        waitUntil("mode gone") { "广州东站" !in texts(root) }
        assertEquals(0, modes(carId).size())
    }

    @Test
    fun addingATaskForTheCarPicksAnOrderInProgress() {
        val carId = addCar("粤A30005")
        val orderId = addOrder("冯女士", "2030-06-05 09:00", "2030-06-05 18:00", startAddr = "广州塔")
        // The order is first given to another car, so the picker must still list an order that is
        // already in progress.
        addTask(orderId, addCar("粤A30006"))
        val schedule = openSchedule(carId, "粤A30005")
        click(schedule, R.id.add_task_tv)
        val select = StartFlow.follow(SelectOrderActivity::class.java.name)
        val root = select.window.decorView
        waitForText(root, "广州塔")
        tapRow(root, "广州塔")
        val task = StartFlow.waitForStart(AddOrderTaskActivity::class.java.name)
        // The task screen gets the order and the car's details from the schedule's own extras. The
        // carId went in as an Int and must come back as the same string.
        assertEquals(orderId, task.getStringExtra("orderId"))
        assertEquals(carId, task.getStringExtra("mCarId"))
        assertEquals("粤A30005", task.getStringExtra("mCarLicense"))
        assertEquals("张师傅", task.getStringExtra("mDriver"))
        // The schedule was opened with isOwm = 1, which must arrive as mIsOwn = true.
        assertTrue(task.getBooleanExtra("mIsOwn", false))
        // Picking an order also closes the selection screen.
        assertTrue(select.isFinishing)
    }

    @Test
    fun editingAModeFromTheScheduleSavesTheNewDistance() {
        val carId = addCar("粤A30007")
        DispatchData.post(API.setCarMode, mapOf("carId" to carId, "modeType" to 2, "startAddr" to "广州南站", "maxKilo" to "20",
            "startTime" to "2030-06-07 08:00", "endTime" to "2030-06-07 12:00", "startAddrAdCode" to "440106",
            "startLatitude" to "23.0", "startLongitude" to "113.2"))
        val root = openSchedule(carId, "粤A30007").window.decorView
        waitForText(root, "广州南站")
        tapRow(root, "广州南站")
        val mode = StartFlow.follow(DispatchModeActivity2::class.java.name)
        // Tapping a mode row opens the mode screen to view the mode; the wait lasts until its
        // saved address has loaded.
        waitUntil("mode details") { mode.findViewById<TextView>(R.id.title_address_et).text.toString() == "广州南站" }
        assertEquals("粤A30007", mode.findViewById<TextView>(R.id.carline_tv).text.toString())
        // In view mode the confirm button is hidden; the title bar's right view switches the
        // screen to editing.
        assertFalse(mode.findViewById<android.view.View>(R.id.onClick_confirm_btn).isShown)
        mode.findViewById<TitleBar>(R.id.titleBar).rightView.performClick()
        StartFlow.type(mode, R.id.title_distance_et, "50")
        click(mode, R.id.onClick_confirm_btn)
        waitUntil("mode saved") { mode.isFinishing }
        assertEquals("编辑模式成功", lastToast())
        // The first saved mode now holds the new distance, stored as the string "50".
        assertEquals("50", modes(carId)[0].asJsonObject["maxKilo"].asString)
    }

    @Test
    fun scheduleCountsNoTasksOrModesOnceTheLastAreRemoved() {
        val carId = addCar("粤A30009")
        val taskId = addTask(addOrder("卫先生", "2030-06-09 09:00", "2030-06-09 18:00", startAddr = "火车东站"), carId)
        DispatchData.post(API.setCarMode, mapOf("carId" to carId, "modeType" to 2, "startAddr" to "广州火车站", "maxKilo" to "20",
            "startTime" to "2030-06-09 08:00", "endTime" to "2030-06-09 12:00", "startAddrAdCode" to "440111"))
        val schedule = openSchedule(carId, "粤A30009")
        val root = schedule.window.decorView
        val shown = waitForText(root, "广州火车站")
        assertTrue(shown.toString(), "全部任务(1)" in shown && "全部模式(1)" in shown)
        // The task is cancelled and then deleted through the API, leaving only the mode to remove
        // through the screen.
        DispatchData.post(API.cancelTask, mapOf("taskId" to taskId, "isOwn" to 1))
        DispatchData.call(API.deleteTask, mapOf("taskId" to taskId))
        click(schedule, R.id.imgDelete)
        DispatchData.confirm()
        waitUntil("mode cancelled") { lastToast() == "取消成功" }
        // Both texts must be gone, so the schedule reloaded its task list as well as its mode list
        // after the cancel.
        waitUntil("mode gone") { "广州火车站" !in texts(root) && "火车东站" !in texts(root) }
        // Both counters drop to 0 instead of disappearing.
        assertTrue(texts(root).toString(), "全部任务(0)" in texts(root) && "全部模式(0)" in texts(root))
    }

    @Test
    fun savedSameCityModeListsTheDistrictsOfItsStartCity() {
        val carId = addCar("粤B30010")
        // A mode of type 1 whose start and end ad codes differ from the phone's city code set
        // below. sameTripCodeList holds the one district picked for it.
        DispatchData.post(API.setCarMode, mapOf("carId" to carId, "modeType" to 1, "tripType" to 1, "startAddr" to "深圳北站",
            "startTime" to "2030-06-10 08:00", "endTime" to "2030-06-10 20:00", "startAddrAdCode" to "440309",
            "startLatitude" to "22.6", "startLongitude" to "114.0", "endAddr" to "科技园", "endAddrAdCode" to "440305",
            "sameTripCodeList" to listOf("440305")))
        // mCityCode is global state, so its value is saved here and restored in finally for the
        // later tests.
        val located = LocationUtils.mCityCode
        LocationUtils.mCityCode = "020" // the phone is in Guangzhou
        try {
            val root = openSchedule(carId, "粤B30010").window.decorView
            waitForText(root, "深圳北站")
            tapRow(root, "深圳北站")
            val mode = StartFlow.follow(DispatchModeActivity2::class.java.name)
            val grid = mode.findViewById<android.view.View>(R.id.city_rv)
            // The grid must list the districts of the mode's start city, not those of the phone's
            // city.
            val shown = waitForText(grid, "南山区")
            assertTrue(shown.toString(), "福田区" in shown && "天河区" !in shown)
            // The picked district is marked by its view tag, which is compared as the string "1".
            assertEquals("1", DispatchData.viewWithText(grid, "南山区")!!.tag)
        } finally {
            LocationUtils.mCityCode = located
        }
    }
}
