package zxm.android.car.driver

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.hjq.bar.TitleBar
import com.lzy.okgo.OkGo
import com.orhanobut.hawk.Hawk
import com.qmuiteam.qmui.widget.QMUIFloatLayout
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
import zxm.android.car.R
import zxm.android.car.company.cardispatch.bean.DriverOrderVo
import zxm.android.car.company.cardispatch.bean.WaitReportListVo
import zxm.android.car.company.order.LocationUtils
import zxm.android.car.driver.DriverFlow.assignTask
import zxm.android.car.driver.DriverFlow.click
import zxm.android.car.driver.DriverFlow.dialog
import zxm.android.car.driver.DriverFlow.page
import zxm.android.car.driver.DriverFlow.post
import zxm.android.car.driver.DriverFlow.records
import zxm.android.car.driver.DriverFlow.row
import zxm.android.car.driver.DriverFlow.rows
import zxm.android.car.driver.DriverFlow.task
import zxm.android.car.driver.DriverFlow.texts
import zxm.android.car.driver.costreport.CostRepItemFragment
import zxm.android.car.driver.costreport.CostReportFragment
import zxm.android.car.driver.costreport.CostReportTasksActivity
import zxm.android.car.driver.costreport.SubCostReportActivity
import zxm.android.car.driver.fragment.DriverOrderFragment
import zxm.android.car.driver.fragment.DriverOrderItemFragment
import zxm.android.car.driver.fragment.PushTaskFragment
import zxm.android.car.company.findorder.RobOrderFragment
import zxm.android.car.company.feerepor.FeeReportListVo
import zxm.android.car.company.feerepor.FeereporDetailsActivity
import zxm.android.car.company.feerepor.FeereporListActivity
import zxm.android.car.company.map.PoiKeywordSearchActivity
import zxm.android.car.company.reportorde.ReportData
import zxm.android.car.driver.nav.CustomAmapRouteActivity
import zxm.android.car.driver.popu.AddressCenterPopup
import zxm.android.car.driver.popu.CostReportCenterPopup
import zxm.android.car.driver.popu.ReceiveCenterPopup
import zxm.android.car.driver.popu.SignatureBottomPopup
import zxm.android.car.driver.popu.TaskDetailsPopup
import zxm.android.car.config.http.API
import zxm.android.car.server.CarServer
import zxm.android.car.start.AppSession
import zxm.android.car.start.StartFlow
import zxm.android.car.start.StartFlow.lastToast
import zxm.android.car.start.StartFlow.waitUntil
import zxm.android.car.view.SignatureView
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean

@RunWith(RobolectricTestRunner::class)
class DriverTest {

    /**
     * One server start per test class, before any test opens a screen; setUp calls
     * StartFlow.startServer again before every test through DriverFlow.start.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            CarServer.startForApp()
        }
    }

    /**
     * Grants the permissions and registers MediaStoreWithoutEntries under the "media" authority,
     * so the app's media queries get a null cursor and its deletes remove nothing.
     */
    @Before
    fun setUp() = DriverFlow.start()

    /**
     * Waits until no HTTP call is in flight, then destroys every screen opened with StartFlow.open
     * or follow, newest first.
     */
    @After
    fun tearDown() = StartFlow.closeAll()

    /** The page of the task tabs: 0 全部, 1 待处理, 2 进行中, 3 已完成. */
    private fun tasks(main: FragmentActivity, index: Int = 0): Fragment = page(StartFlow.shown(main)!!, index)

    /**
     * The condition checks the list's data before calling row, so row is only reached once the
     * customer's task is loaded; row throws AssertionError when no laid-out child shows the text,
     * and inside waitUntil that would end the wait at once instead of retrying. The row is looked
     * up again after the wait because row lays out the list anew on each call.
     */
    private fun waitForRow(page: Fragment, customer: String, state: String): View {
        waitUntil("$customer $state") {
            rows<DriverOrderVo>(page).any { it.custWayName == customer } && texts(row(page, customer)).contains(state)
        }
        return row(page, customer)
    }

    /**
     * The first tab shown is the task list; tabs 1 to 4 are reached by tapping the bottom bar, and
     * logging out from tab 4 must clear the stored login, finish the main screen and start the
     * driver login.
     */
    @Test
    fun driverShellShowsItsTabsAndLogsOut() {
        AppSession.signIn(StartFlow.DRIVER)
        val main = DriverFlow.main()
        assertTrue(StartFlow.shown(main) is DriverOrderFragment)
        assertTrue(StartFlow.tab(main, 1) is PushTaskFragment)
        assertTrue(StartFlow.tab(main, 2) is RobOrderFragment)
        assertTrue(StartFlow.tab(main, 3) is CostReportFragment)
        val me = StartFlow.tab(main, 4)
        click(me.requireView(), R.id.logout_tv)
        assertFalse(Hawk.contains("loginVo"))
        assertTrue(main.isFinishing)
        StartFlow.waitForStart(StartFlow.DRIVER_LOGIN)
    }

    /**
     * Seeds two tasks, accepts the first and refuses the second, each through the confirm dialog,
     * then checks which tabs list them.
     */
    @Test
    fun driverAcceptsOneTaskAndRefusesAnother() {
        assignTask("甲客户")
        assignTask("乙客户")
        val main = DriverFlow.main()
        val all = tasks(main)
        assertTrue(texts(waitForRow(all, "甲客户", "待处理")).containsAll(listOf("李先生", "接机")))
        click(waitForRow(all, "甲客户", "待处理"), R.id.takeOrdir_tv)
        assertEquals("是否确认接单", dialog().findViewById<TextView>(R.id.content_tv).text.toString())
        click(dialog().window!!.decorView, R.id.positive_btn)
        assertTrue(texts(waitForRow(all, "甲客户", "进行中")).containsAll(listOf("出车", "收车")))
        assertEquals("确认接单完成", lastToast())

        click(waitForRow(all, "乙客户", "待处理"), R.id.cancelOrder_tv)
        click(dialog().window!!.decorView, R.id.positive_btn)
        assertFalse(texts(waitForRow(all, "乙客户", "已拒绝")).any { it in listOf("接单", "拒绝", "出车", "收车") })

        // the running tab lists the taken task, the pending tab neither
        val running = tasks(main, 2)
        // Only the wait for the taken task uses waitUntil; the absence of 乙客户 is checked once that
        // list has loaded.
        waitUntil("running tab") { rows<DriverOrderVo>(running).any { it.custWayName == "甲客户" } }
        assertFalse(rows<DriverOrderVo>(running).any { it.custWayName == "乙客户" })
        val pending = tasks(main, 1)
        // Waits until every row of the pending tab carries a customer name, and only then checks
        // that neither seeded task is still listed there.
        waitUntil("pending tab") { rows<DriverOrderVo>(pending).none { it.custWayName == null } }
        assertFalse(rows<DriverOrderVo>(pending).any { it.custWayName == "甲客户" || it.custWayName == "乙客户" })
    }

    /**
     * Two tasks for different customers, so the search has to leave out one of them.
     */
    @Test
    fun searchNarrowsTheTaskList() {
        assignTask("辛客户")
        assignTask("壬客户")
        val main = DriverFlow.main()
        val all = tasks(main)
        waitForRow(all, "壬客户", "待处理")
        // the search box sends what was typed after half a second without typing; its first
        // value, the empty box, is dropped: the driver types once the screen has settled
        Thread.sleep(600)
        // The search box belongs to the tab container returned by StartFlow.shown, not to one of
        // its pages.
        StartFlow.shown(main)!!.requireView().findViewById<EditText>(R.id.search).setText("辛客户")
        // Exact list equality: the filtered list must hold the 辛客户 row and no other.
        waitUntil("tasks of 辛客户") { rows<DriverOrderVo>(all).map { it.custWayName } == listOf("辛客户") }
    }

    /**
     * The navigation popup lets the driver start the route at the order's end address; assignTask
     * set that end address to 天河城.
     */
    @Test
    fun driverPicksWhereNavigationStarts() {
        assignTask("己客户")
        val main = DriverFlow.main()
        click(waitForRow(tasks(main), "己客户", "待处理"), R.id.navi_ll)
        val choose = popup<AddressCenterPopup>()
        click(choose, R.id.select_end_iamge)
        click(choose, R.id.receive_order_tv)
        assertFalse(choose.isShown)
        StartFlow.waitForStart(CustomAmapRouteActivity::class.java.name)
        // The started route screen is only checked by class name; the chosen start address is read
        // from the main activity's navigation helper.
        assertEquals("天河城", (main as DriverMainActivity).mAmapNaviUtils.startAdd)
    }

    /**
     * Takes one task through the whole trip on screen: start with mileage and a picked address,
     * end with mileage, fees and the customer's signature.
     */
    @Test
    fun driverStartsAndEndsTheTripWithTheCustomersSignature() {
        val taskId = assignTask("丙客户")
        // Confirmed through the API, so the row already shows 进行中 and the trip buttons when the
        // screen opens.
        post(API.confirmDriverTask, mapOf("taskId" to taskId))
        val main = DriverFlow.main()
        // Cast to reach the fragment's bottom popups, which the test drives directly.
        val all = tasks(main) as DriverOrderItemFragment
        click(waitForRow(all, "丙客户", "进行中"), R.id.outCar_tv)
        val out = all.mOutCarBottomPopup!!
        assertTrue(out.findViewById<TextView>(R.id.start_address_tv).text.isNotEmpty())
        click(out, R.id.start_address_ll)
        val picked = Intent().putExtra("address", "广州白云国际机场").putExtra("adcode", "440111")
        // Hands the picked address back as the result of the address search screen; 857 is passed
        // as the request code for the start address here, and 856 below for the end address.
        shadowOf(main).receiveResult(StartFlow.waitForStart(PoiKeywordSearchActivity::class.java.name), 857, picked)
        click(out, R.id.confirm_out_car_tv)
        // Confirming without a mileage only shows a toast; the server records are checked only
        // after the second confirm.
        assertEquals("请填写公里数", lastToast())
        out.findViewById<EditText>(R.id.startMileage_et).setText("1000")
        click(out, R.id.confirm_out_car_tv)
        waitUntil("trip started") { lastToast() == "开始出车成功" }
        assertEquals("1000", task(taskId).get("startMileage").asString)
        assertEquals("广州白云国际机场", task(taskId).get("startAddr").asString)

        // Looked up again instead of reusing the earlier view, because the list may have bound its
        // rows anew after the trip started.
        click(row(all, "丙客户"), R.id.inCar_tv)
        val inCar = all.mInCarBottomPopup!!
        click(inCar, R.id.address_fl)
        shadowOf(main).receiveResult(StartFlow.waitForStart(PoiKeywordSearchActivity::class.java.name), 856, Intent().putExtra("address", "广州东站"))
        val fees = inCar.findViewById<QMUIFloatLayout>(R.id.etLayout)
        // Two fee fields, one per entry of the task's feeItemList [2, 3] set in assignTask.
        waitUntil("fee items of the task") { fees.childCount == 2 }
        assertEquals(listOf("过路费", "停车费"), (0..1).map { fees.getChildAt(it).findViewById<TextView>(R.id.title__tv).text.toString() })
        inCar.findViewById<EditText>(R.id.endMileage_et).setText("1060")
        // Values go in by position: the first field (item 2) gets 20 and the second (item 3) gets
        // 15, which the server check below reads back as "2:20" and "3:15".
        fees.getChildAt(0).findViewById<TextView>(R.id.feeVal_et).text = "20"
        fees.getChildAt(1).findViewById<TextView>(R.id.feeVal_et).text = "15"
        click(inCar, R.id.confirm_tv)

        // Confirming the in-car popup opens the details popup instead of sending the trip end; the
        // end is sent only from the details popup.
        val details = popup<TaskDetailsPopup>()
        assertEquals("1060", details.findViewById<TextView>(R.id.endMileage_tv).text.toString())
        click(details, R.id.confirm_tv)
        assertEquals("请签名", lastToast())
        click(details, R.id.signature_layout)
        val signature = popup<SignatureBottomPopup>()
        val pad = signature.findViewById<SignatureView>(R.id.mSignatureView)
        // An unmeasured pad has width 0; laying out the popup's root gives it a size so the stroke
        // below lands inside it.
        if (pad.width == 0) DriverFlow.layout(signature.rootView)
        val t = SystemClock.uptimeMillis()
        // One stroke at y = 20: down at x = 10, move to 60, up at 120, all stamped with the same
        // time t.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_UP to 120f)) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 20f, 0))
        }
        click(signature, R.id.confirm_tv)
        // The signature's confirm uploads it; the details popup can end the trip only after this
        // toast.
        waitUntil("signature uploaded") { lastToast() == "上传成功" }
        click(details, R.id.confirm_tv)
        waitUntil("trip ended") { lastToast() == "收车成功" }
        waitForRow(all, "丙客户", "已完成")
        val ended = task(taskId)
        assertEquals("1060", ended.get("endMileage").asString)
        assertEquals("广州东站", ended.get("endAddr").asString)
        assertEquals(listOf("2:20", "3:15"), ended.getAsJsonArray("taskFeeRecordList").map {
            it.asJsonObject.get("itemId").asString + ":" + it.asJsonObject.get("itemValue").asString
        })
        // The trip end carries the uploaded signature's file reference, not the placeholder "1"
        // that drivenTask posts.
        assertTrue(ended.get("endSignFile").asString.isNotEmpty())
    }

    /**
     * Reports the fees of a trip driven through the API, checks the stored report, the driver's
     * report tabs and the company's approval screen.
     */
    @Test
    fun driverReportsTheFeesOfADrivenTask() {
        // drivenTask starts the trip on 2026-12-15 and ends it on 2026-12-16, typing 30 for fee
        // item 2.
        val taskId = DriverFlow.drivenTask("丁客户")
        val main = DriverFlow.main()
        // The right side of the cost report tab's title bar opens the new-report screen.
        StartFlow.tab(main, 3).requireView().findViewById<TitleBar>(R.id.titleBar).rightView.performClick()
        val sub = StartFlow.follow(SubCostReportActivity::class.java.name)
        click(sub.window.decorView, R.id.select_order_rl)
        val pick = StartFlow.follow(CostReportTasksActivity::class.java.name)
        val picks = pick.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        // Rows exist only after a layout pass, so each poll lays the list out before reading its
        // texts.
        waitUntil("task to report") { texts(picks.also { DriverFlow.layout(it) }).contains("丁客户") }
        DriverFlow.layout(picks)
        (0 until picks.childCount).map { picks.getChildAt(it) }.first { texts(it).contains("丁客户") }.performClick()
        StartFlow.idle()
        // The task list and the report screen run under separate controllers, so the picker's
        // result is handed back to the report screen by hand, under the request it started.
        val started = shadowOf(sub).nextStartedActivityForResult
        shadowOf(sub).receiveResult(started.intent, shadowOf(pick).resultCode, shadowOf(pick).resultIntent)
        StartFlow.idle()
        assertEquals("丁客户", sub.findViewById<TextView>(R.id.title_order_et).text.toString())

        val days = sub.findViewById<QMUIFloatLayout>(R.id.dayLayout)
        // Two day tags, one each for 2026-12-15 and 2026-12-16, because the trip spans both days.
        waitUntil("days of the trip") { days.childCount == 2 && (sub as SubCostReportActivity).comfigs.isNotEmpty() }
        val day = (0..1).map { days.getChildAt(it).findViewById<TextView>(R.id.tv_attr_tag) }.first { it.text == "2026-12-16" }
        day.performClick()
        StartFlow.idle()
        DriverFlow.layout(sub.window.decorView)
        val list = sub.findViewById<ViewGroup>(R.id.dg_listView)
        // The chosen day lists the fee typed when the trip ended: 过路费 with 30.
        assertTrue(texts(list).containsAll(listOf("2026-12-16", "过路费", "30")))
        click(list.getChildAt(0), R.id.select_cost_tv)
        val fee = popup<CostReportCenterPopup>()
        fee.findViewById<EditText>(R.id.itemValue_et).setText("15")
        click(fee, R.id.confirm_tv)
        // A value without a fee item name is refused with a toast, and the popup stays open.
        assertEquals("请选择费用项", lastToast())
        assertTrue(fee.isShown)
        // The fee item name is set on the text view directly instead of being picked from a list.
        fee.findViewById<TextView>(R.id.itemName_tv).text = "停车费"
        click(fee, R.id.confirm_tv)
        DriverFlow.layout(sub.window.decorView)
        assertTrue(texts(list).containsAll(listOf("停车费", "15")))
        click(sub.window.decorView, R.id.onClick_confirm_btn)
        waitUntil("report sent") { sub.isFinishing }
        assertEquals("上报费用成功", lastToast())
        val report = records("feeReport").last { it.get("taskId")?.asString == taskId }
        val dto = report.getAsJsonArray("driverFeeReportDtos")[0].asJsonObject
        // Each day's entry is keyed as "<taskId>_<day>", here the task id followed by _2026-12-16.
        assertEquals("${taskId}_2026-12-16", dto.get("travelRecordId").asString)
        // The stored line carries item id 3, the same id the in-car test saw for 停车费.
        assertEquals("3", dto.getAsJsonArray("feeItemDetailDtos")[0].asJsonObject.get("itemId").asString)

        // the report appears in the report tabs, waiting for approval
        StartFlow.closeAll()
        // Reopens the main screen after closeAll so the report tabs load anew and must fetch the
        // sent report from the server.
        val reports = StartFlow.tab(DriverFlow.main(), 3)
        // The report must show as 审批中, with its single reported day, on both tab 0 and tab 1.
        for (index in 0..1) {
            val tab = page(reports, index)
            waitUntil("report in tab $index") { rows<WaitReportListVo>(tab).any { it.custWayName == "丁客户" } }
            val shown = rows<WaitReportListVo>(tab).first { it.custWayName == "丁客户" }
            assertEquals(listOf("2026-12-16"), shown.reportDateList)
            assertTrue(texts(row(tab, "丁客户")).contains("审批中"))
        }
        // Waits past the search box's half-second pause before typing, as in the search test
        // above.
        Thread.sleep(600)
        reports.requireView().findViewById<EditText>(R.id.search).setText("无此客户")
        val searched = page(reports, 1)
        waitUntil("search without a match") { rows<WaitReportListVo>(searched).isEmpty() }

        // the company's 财务审批 shows the driver's fee lines
        AppSession.signIn(StartFlow.ADMIN)
        // The approval list opens as the admin, the same user who created the order in assignTask.
        val approvals = (StartFlow.open(FeereporListActivity::class.java.name) as FeereporListActivity).fragments[0]
        val flowId = report.get("flowId").asString
        waitUntil("report to approve") { rows<FeeReportListVo>(approvals).any { it.flowId == flowId } }
        // Clicks the row at the position of the report's flowId in the approval list's data.
        ReportData.row(approvals, rows<FeeReportListVo>(approvals).indexOfFirst { it.flowId == flowId }).performClick()
        val approval = StartFlow.follow(FeereporDetailsActivity::class.java.name)
        waitUntil("fee lines of the report") { texts(approval.window.decorView).containsAll(listOf("丁客户", "停车费", "15")) }
        // and the trip's places, times, mileage and the fees typed at its end
        assertTrue(texts(approval.window.decorView).containsAll(listOf("2026-12-15 09:00:00", "2026-12-16 18:00:00", "100", "160", "过路费", "30")))
    }

    /**
     * The main screen uploads the car position once a minute, but not right after it opens.
     */
    @Test
    fun driverMainUploadsTheCarPositionEveryMinute() {
        AppSession.signIn(StartFlow.DRIVER)
        val before = records("carLocation").size
        DriverFlow.main()
        // After one second of looper time no position has been sent yet; after another 60 s
        // exactly one more record exists.
        StartFlow.later(1000)
        assertEquals(before, records("carLocation").size)
        StartFlow.later(60000)
        waitUntil("position uploaded") { records("carLocation").size == before + 1 }
        val position = records("carLocation").last()
        // The uploaded fields are LocationUtils' current longitude, latitude and city code.
        assertEquals(LocationUtils.longitude, position.get("pointX").asString)
        assertEquals(LocationUtils.latitude, position.get("pointY").asString)
        assertEquals(LocationUtils.mCityCode, position.get("cityCode").asString)
    }

    /**
     * A failed upload must not stop the minute timer.
     */
    @Test
    fun carPositionUploadsGoOnAfterAFailedOne() {
        AppSession.signIn(StartFlow.DRIVER)
        val before = records("carLocation").size
        val client = OkGo.getInstance().okHttpClient
        val failed = AtomicBoolean(false)
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor {
            // compareAndSet makes only the first addCarLocation call fail; later calls go through.
            if (it.request().url.encodedPath.endsWith("addCarLocation") && failed.compareAndSet(false, true)) throw IOException("timeout")
            it.proceed(it.request())
        }.build())
        try {
            DriverFlow.main()
            StartFlow.later(61000)
            // Waits until the failing call has run and ended, so no reply is still pending when
            // the clock moves on.
            waitUntil("failed upload") { failed.get() && client.dispatcher.runningCallsCount() == 0 }
            StartFlow.idle()
            StartFlow.later(61000)
            // before + 1 because the failed call stored nothing and the next minute's call stored
            // one record.
            waitUntil("position uploaded after the failure") { records("carLocation").size == before + 1 }
        } finally {
            // Restores the original client even when the test fails, so later tests are not
            // intercepted.
            OkGo.getInstance().setOkHttpClient(client)
        }
    }

    /**
     * The trip from 2026-12-12 to 2026-12-16 spans 5 days; a second, two-day task checks that
     * choosing it drops the first task's picked days.
     */
    @Test
    fun feeReportShowsAllDaysOfALongTripAndForgetsThemForAnotherTask() {
        val long = assignTask("庚客户")
        post(API.confirmDriverTask, mapOf("taskId" to long))
        post(API.startTravel, mapOf("taskId" to long, "startAddr" to "白云机场", "startMileage" to "100", "startTime" to "2026-12-12 09:00:00"))
        post(API.endTravel, mapOf("taskId" to long, "endAddr" to "天河城", "endMileage" to "160", "endTime" to "2026-12-16 18:00:00", "endSignFile" to "1"))
        val short = DriverFlow.drivenTask("子客户")
        StartFlow.tab(DriverFlow.main(), 3).requireView().findViewById<TitleBar>(R.id.titleBar).rightView.performClick()
        val sub = StartFlow.follow(SubCostReportActivity::class.java.name) as SubCostReportActivity
        val days = sub.findViewById<QMUIFloatLayout>(R.id.dayLayout)
        fun pick(taskId: String, count: Int) {
            click(sub.window.decorView, R.id.select_order_rl)
            val picked = Intent().putExtra("taskId", taskId).putExtra("taskName", taskId).putExtra("orderId", task(taskId).get("orderId").asString)
            // Simulates the task picker's result with request code 232 and the extras taskId,
            // taskName and orderId.
            shadowOf(sub).receiveResult(shadowOf(sub).nextStartedActivityForResult.intent, 232, picked)
            waitUntil("$count days of the trip") { days.childCount == count }
        }
        pick(long, 5)
        // more days than two lines hold: the arrow opens the rest
        assertEquals(View.VISIBLE, sub.findViewById<View>(R.id.arr_iamge).visibility)
        days.getChildAt(0).findViewById<View>(R.id.tv_attr_tag).performClick()
        // Tapping the first day tag adds one entry to the screen's cost list.
        assertEquals(1, sub.costconfiglist.size)
        pick(short, 2)
        // Choosing another task empties the cost list and hides the send button.
        assertTrue(sub.costconfiglist.isEmpty())
        assertEquals(View.GONE, sub.findViewById<View>(R.id.onClick_confirm_btn).visibility)
    }

    /**
     * Replies that arrive after the driver's screen is destroyed must be handled without a crash.
     */
    @Test
    fun listsAnsweredAfterTheDriverLeftDoNotCrash() {
        AppSession.signIn(StartFlow.DRIVER)
        // Built directly instead of through StartFlow.open, so closeAll leaves it alone; the test
        // destroys it itself.
        val controller = Robolectric.buildActivity(DriverMainActivity::class.java).setup()
        val tasks = page(StartFlow.shown(controller.get())!!, 0) as DriverOrderItemFragment
        val reports = page(StartFlow.tab(controller.get(), 3), 0) as CostRepItemFragment
        val calls = OkGo.getInstance().okHttpClient.dispatcher
        // The lists' first loads must be done, or their replies would be mixed up with the held
        // ones.
        waitUntil("lists loaded") { calls.runningCallsCount() == 0 }
        // Holds the replies to both list queries while two searches go out and the activity is
        // destroyed; they are released when both blocks end, after the screens are gone.
        StartFlow.holdingReplies("queryTaskList") {
            StartFlow.holdingReplies("queryFeeReportList") {
                tasks.registerReceiver("无此客户", "")
                reports.registerReceiver("无此客户", "")
                controller.pause().stop().destroy()
            }
        }
        // The test passes if the late replies run on the looper without throwing.
        waitUntil("replies after leaving") { calls.runningCallsCount() == 0 }
        StartFlow.idle()
    }

    /**
     * Tasks assigned to the driver appear in the push tab, where he can take them from a popup; a
     * task ended in the meantime is refused.
     */
    @Test
    fun pushedTaskOffersToTakeIt() {
        assignTask("戊客户")
        val ended = assignTask("癸客户")
        val main = DriverFlow.main()
        val push = StartFlow.tab(main, 1)
        waitUntil("pushed tasks") { rows<DriverOrderVo>(push).map { it.custWayName }.containsAll(listOf("戊客户", "癸客户")) }
        // the rows show no customer: the row of a task is the list's child at its place in the list
        val list = push.requireView().findViewById<ViewGroup>(R.id.recyclerView)
        // Lays the list out, then takes the child at the data index of the customer's task; this
        // needs every row to fit in the 2400-pixel layout height.
        fun pushed(customer: String) = list.also { DriverFlow.layout(it) }.getChildAt(rows<DriverOrderVo>(push).indexOfFirst { it.custWayName == customer })
        // the fee is the order's (a task of an own car carries none)
        assertTrue(texts(pushed("戊客户")).containsAll(listOf("白云机场", "天河城", "\uffe5300")))
        click(pushed("戊客户"), R.id.confirm_tv)
        val offer = popup<ReceiveCenterPopup>()
        assertEquals("白云机场", offer.findViewById<TextView>(R.id.start_address).text.toString())
        assertEquals("\uffe5300", offer.findViewById<TextView>(R.id.all_price_tv).text.toString())
        click(offer, R.id.receive_order_tv)
        assertFalse(offer.isShown)
        waitUntil("task taken") { lastToast() == "确认接单完成" }
        // The push list reloads after the task is taken, and the taken task no longer appears in
        // it.
        waitUntil("push list reloaded") { rows<DriverOrderVo>(push).none { it.custWayName == "戊客户" } }

        // a task ended meanwhile (its row still on screen) is not taken again
        post(API.confirmDriverTask, mapOf("taskId" to ended))
        // Ends the task on the server while its row is still on screen in the push tab.
        post(API.endTravel, mapOf("taskId" to ended))
        click(pushed("癸客户"), R.id.confirm_tv)
        click(popup<ReceiveCenterPopup>(), R.id.receive_order_tv)
        waitUntil("refused") { lastToast() == "该任务不是待接单状态" }
        // The refused take leaves the server's state as endTravel set it.
        assertEquals("4", task(ended).get("state").asString)
        // Goes back to the task tab so that its pager, not the push tab, is the shown fragment
        // before page 2 is read.
        StartFlow.tab(main, 0)
        waitForRow(tasks(main, 2), "戊客户", "进行中")
    }
}
