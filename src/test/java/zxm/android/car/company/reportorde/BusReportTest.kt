/*
 * Robolectric tests of the monthly report for a line order: a bill for each work day, then the
 * whole month sent. `ReportData` creates finished line orders on a server shared by the class, and
 * where a test needs it also a reported or rejected report. The tests open
 * `BusSubReportOrderActivity` for reportMonth 2026-12, pick a day in its work-day grid, fill that
 * day's bill in `EditBusReportOrderActivity` and send the month. Day bills are read back from the
 * shared view model's `selectfeeReportTravelMap` and from the static `crateWorkDayReportMap`, both
 * keyed by date. Each test signs in through `AppSession` and closes all screens afterwards.
 */
package zxm.android.car.company.reportorde

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.net.NetConfig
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
import zxm.android.car.R
import zxm.android.car.company.reportorde.ReportData.row
import zxm.android.car.company.reportorde.ReportData.rows
import zxm.android.car.company.reportorde.ReportData.texts
import zxm.android.car.company.reportorde.busreport.BusReportWorkDayAdapter
import zxm.android.car.company.reportorde.busreport.BusSubReportDayFragment
import zxm.android.car.company.reportorde.busreport.BusSubReportOrderActivity
import zxm.android.car.company.reportorde.busreport.EditBusReportOrderActivity
import zxm.android.car.company.reportorde.busreport.model.EffReportOrderDetail
import zxm.android.car.company.reportorde.vo.ReportListVo
import zxm.android.car.company.reportorde.vo.SelectReportOrderVo2
import zxm.android.car.config.http.API
import zxm.android.car.server.CarServer
import zxm.android.car.start.AppSession
import zxm.android.car.start.StartFlow
import zxm.android.car.start.StartFlow.click
import zxm.android.car.start.StartFlow.lastToast
import zxm.android.car.start.StartFlow.waitUntil
import zxm.view.wheel.WheelView

/** 报账 of a line (专线) order: a bill for each work day of the month, then the month's report. */
@RunWith(RobolectricTestRunner::class)
class BusReportTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            CarServer.startForApp()
        }
    }

    @Before
    fun signIn() {
        AppSession.signIn()
    }

    @After
    fun close() = StartFlow.closeAll()

    /** Picks a time in the popup the row opens: the day it shows, at [hour]:00. */
    private fun pickTime(row: View, hour: Int) {
        row.findViewById<View>(R.id.value_tv).performClick()
        StartFlow.idle()
        val popup = ShadowDialog.getLatestDialog()
        popup.findViewById<WheelView>(R.id.hous_wheel).currentItem = hour
        popup.findViewById<WheelView>(R.id.min_wheel).currentItem = 0
        popup.findViewById<View>(R.id.confirm_tv).performClick()
        StartFlow.idle()
    }

    /**
     * Every test in the class reports the same month, 2026-12.
     */
    private fun monthIntent(orderId: String) =
        Intent(RuntimeEnvironment.getApplication(), BusSubReportOrderActivity::class.java)
            .putExtra("orderId", orderId).putExtra("reportMonth", "2026-12")

    /** The month's screen opened straight, once the order has come. */
    private fun openMonth(orderId: String, cust: String): BusSubReportOrderActivity {
        val bus = StartFlow.open(BusSubReportOrderActivity::class.java.name, monthIntent(orderId)) as BusSubReportOrderActivity
        waitUntil("order of the report") { cust in texts(bus.findViewById(R.id.orderFrom_layout)) }
        return bus
    }

    /** The day cells of the month's first page, laid out. */
    private fun grid(month: BusSubReportDayFragment): RecyclerView {
        // The day grid is measured and laid out by hand at 480×800 so its view holders exist;
        // `findViewHolderForAdapterPosition` returns null for items that have not been laid out.
        waitUntil("work days") { (month.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0) > 0 }
        val grid = month.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 480, 800)
        return grid
    }

    @Test
    fun lineOrderIsReportedDayByDay() {
        val cust = "专线客户戊"
        ReportData.doneLineOrder(cust)
        val list = StartFlow.open(ReportOrderListActivity::class.java.name) as ReportOrderListActivity
        // Finished orders waiting for a report are listed on page 0; the row for this customer is
        // found by its name.
        waitUntil("order waiting") { rows<SelectReportOrderVo2>(list.fragments[0]).any { it.custWayName == cust } }
        val waiting = row(list.fragments[0], rows<SelectReportOrderVo2>(list.fragments[0]).indexOfFirst { it.custWayName == cust })
        assertEquals("2026-12", waiting.findViewById<TextView>(R.id.reportMonth_tv).text.toString())
        // The row's confirm button starts the month screen, which `follow` picks up.
        waiting.findViewById<View>(R.id.confirm_order).performClick()
        val bus = StartFlow.follow(BusSubReportOrderActivity::class.java.name) as BusSubReportOrderActivity
        waitUntil("order of the report") { cust in texts(bus.findViewById(R.id.orderFrom_layout)) }

        // 2026-12-01 is a Tuesday: the grid starts on Sunday, so the 2nd is cell 3
        val month = bus.supportFragmentManager.fragments.filterIsInstance<BusSubReportDayFragment>().first()
        waitUntil("work days") { month.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter != null }
        val grid = month.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 480, 800)
        // Sunday-first cells: 0 Sunday and 1 Monday are blank, 2 is the 1st, 3 is the 2nd.
        val day = grid.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<TextView>(R.id.day_tv)
        assertEquals("02", day.text.toString())
        day.performClick()
        StartFlow.idle()
        // Clicking the cell stores its full date as the selected day in the shared view model.
        assertEquals("2026-12-02", bus.mSharedViewModel.currSelectDay)

        click(bus, R.id.bill_tv)
        // The edit screen is opened with the very intent the month screen started, so the selected
        // day reaches it; the same intent is reused when the result is handed back.
        val started = StartFlow.waitForStart(EditBusReportOrderActivity::class.java.name)
        val edit = StartFlow.open(EditBusReportOrderActivity::class.java.name, started) as EditBusReportOrderActivity
        val rows = edit.findViewById<LinearLayout>(R.id.feeReportTravel_layout)
        // The first row comes filled from the order, with 广州南站.
        assertEquals("广州南站", rows.getChildAt(0).findViewById<EditText>(R.id.value_tv).text.toString())
        click(edit, R.id.sub_report_tv)
        // Sending an empty bill is refused with a toast asking for the mileage.
        assertEquals("请输入出车公里数", lastToast())
        // the mileage fields take typing once their first (debounced) value has passed
        Thread.sleep(550)
        // Rows 2 and 3 hold the start and end mileage, as the `cacheMap` keys checked below show.
        rows.getChildAt(2).findViewById<EditText>(R.id.value_tv).setText("5000")
        rows.getChildAt(3).findViewById<EditText>(R.id.value_tv).setText("5080")
        pickTime(rows.getChildAt(4), 8)
        pickTime(rows.getChildAt(5), 18)
        // Polled because the mileage values reach `cacheMap` only after their debounce.
        waitUntil("bill filled") { edit.cacheMap["endMileage"] == "5080" && edit.cacheMap["startMileage"] == "5000" }
        // The time from the popup is joined to the selected day, 2026-12-02 with hour 8, to give
        // "2026-12-02 08:00".
        assertEquals("2026-12-02 08:00", edit.cacheMap["startTime"])
        assertEquals("2026-12-02 18:00", edit.cacheMap["endTime"])
        click(edit, R.id.sub_report_tv)
        assertTrue(edit.isFinishing)
        // The edit screen's result, code 257, is handed to the month screen through its shadow;
        // the short wait after it lets the delayed work run.
        shadowOf(bus).receiveResult(started, 257, Intent())
        StartFlow.later(250)
        // The day now has a bill in the static map, and its end mileage shows on the month screen.
        assertTrue(BusSubReportOrderActivity.crateWorkDayReportMap.containsKey("2026-12-02"))
        assertTrue("5080" in texts(bus.findViewById(R.id.feeReportTravel_layout)))

        click(bus, R.id.sub_report_tv)
        waitUntil("report sent") { bus.isFinishing }
        // After sending, the report waits for approval on page 1 of the list, holding exactly the
        // one reported day.
        list.mBinding.mViewPager.currentItem = 1
        StartFlow.idle()
        waitUntil("report waiting for approval") { rows<ReportListVo>(list.fragments[1]).any { it.custWayName == cust } }
        assertEquals(listOf("2026-12-02"), rows<ReportListVo>(list.fragments[1]).first { it.custWayName == cust }.dates)
    }

    @Test
    fun billNeedsAWorkDay() {
        val cust = "专线客户己"
        val orderId = ReportData.doneLineOrder(cust)
        val bus = StartFlow.open(BusSubReportOrderActivity::class.java.name,
            Intent(org.robolectric.RuntimeEnvironment.getApplication(), BusSubReportOrderActivity::class.java)
                .putExtra("orderId", orderId).putExtra("reportMonth", "2026-12")) as BusSubReportOrderActivity
        waitUntil("order of the report") { cust in texts(bus.findViewById(R.id.orderFrom_layout)) }
        click(bus, R.id.bill_tv)
        // With no day chosen, the bill button only shows a toast and opens no screen.
        assertEquals("请选择工作日", lastToast())
    }

    @Test
    fun rejectedLineReportReopensTheMonth() {
        val orderId = ReportData.doneLineOrder("专线客户庚")
        val flowId = ReportData.lineReported(orderId, mapOf("2026-12-02" to ("5000" to "5080")))
        // The report is rejected (`isAgree` 0) with a reason; the same `flowId` is passed as
        // `nodId`.
        ReportData.post(API.feereportapproveFee, mapOf("flowId" to flowId, "nodId" to flowId, "isAgree" to 0, "approveReason" to "缺少凭证"))
        val detail = StartFlow.open(ReportDetailsActivity::class.java.name,
            Intent(org.robolectric.RuntimeEnvironment.getApplication(), ReportDetailsActivity::class.java).putExtra("flowId", flowId).putExtra("mState", 3))
        waitUntil("report details") { "专线客户庚" in texts(detail.window.decorView) }
        // Lets delayed work on the details screen run before its button is clicked.
        StartFlow.later(700)
        click(detail, R.id.sub_approveFee_tv)
        // The button opens the month screen again for the same order and month.
        val again = StartFlow.follow(BusSubReportOrderActivity::class.java.name)
        assertEquals(orderId, again.intent.getStringExtra("orderId"))
        assertEquals("2026-12", again.intent.getStringExtra("reportMonth"))
        waitUntil("order of the report") { "专线客户庚" in texts(again.findViewById(R.id.orderFrom_layout)) }
    }

    @Test
    fun valuesTypedJustBeforeSubmitAreKept() {
        val cust = "专线客户辛"
        val bus = openMonth(ReportData.doneLineOrder(cust), cust)
        val month = bus.supportFragmentManager.fragments.filterIsInstance<BusSubReportDayFragment>().first()
        grid(month).findViewHolderForAdapterPosition(3)!!.itemView.findViewById<View>(R.id.day_tv).performClick()
        StartFlow.idle()
        click(bus, R.id.bill_tv)
        val edit = StartFlow.follow(EditBusReportOrderActivity::class.java.name) as EditBusReportOrderActivity
        val rows = edit.findViewById<LinearLayout>(R.id.feeReportTravel_layout)
        pickTime(rows.getChildAt(4), 8)
        pickTime(rows.getChildAt(5), 18)
        // typed and submitted at once, as a quick hand does
        rows.getChildAt(2).findViewById<EditText>(R.id.value_tv).setText("5000")
        rows.getChildAt(3).findViewById<EditText>(R.id.value_tv).setText("5080")
        rows.getChildAt(7).findViewById<EditText>(R.id.value_tv).setText("25.5")
        click(edit, R.id.sub_report_tv)
        assertTrue(edit.isFinishing)
        val bill = bus.mSharedViewModel.selectfeeReportTravelMap["2026-12-02"]!!
        assertEquals("5080", bill.endMileage)
        // Row 7's value is stored as the `itemValue` of the second fee item in the bill.
        assertEquals("25.5", bill.feeItemDetailVOList!![1].itemValue)
    }

    @Test
    fun reportedMonthIsSentAgainAfterAFailedSend() {
        val cust = "专线客户壬"
        val orderId = ReportData.doneLineOrder(cust)
        ReportData.lineReported(orderId, mapOf("2026-12-02" to ("5000" to "5080")))
        val bus = openMonth(orderId, cust)
        // Opening a month that already has a report selects its reported day, and the static map
        // holds only that day.
        waitUntil("reported day") { bus.mSharedViewModel.currSelectDay == "2026-12-02" }
        assertEquals(setOf("2026-12-02"), BusSubReportOrderActivity.crateWorkDayReportMap.keys)

        val client = NetConfig.okHttpClient
        // Every call through Net's client fails with an IOException, so sending the month fails;
        // the original client is put back in the finally block.
        NetConfig.okHttpClient = client.newBuilder().addInterceptor { throw java.io.IOException("no network") }.build()
        try {
            click(bus, R.id.sub_report_tv)
            waitUntil("send refused") { lastToast() == "提交失败" }
        } finally {
            NetConfig.okHttpClient = client
        }
        // After the failed send the loading dialog is gone and the screen stays open, so the month
        // can be sent again.
        assertFalse(bus.mLoadingDialog.isShowing)
        assertFalse(bus.isFinishing)
    }

    @Test
    fun monthKeepsItsDaysWhenTheScreenIsMadeAgain() {
        val cust = "专线客户癸"
        // A controller is kept so the activity can be recreated, and destroyed at the end.
        val controller = Robolectric.buildActivity(BusSubReportOrderActivity::class.java, monthIntent(ReportData.doneLineOrder(cust))).setup()
        try {
            waitUntil("month page") { controller.get().supportFragmentManager.fragments.any { it is BusSubReportDayFragment } }
            controller.recreate()
            // Looked up on the recreated activity, whose grid must still put the 2nd at cell 3.
            val month = controller.get().supportFragmentManager.fragments.filterIsInstance<BusSubReportDayFragment>().first()
            assertEquals("02", grid(month).findViewHolderForAdapterPosition(3)!!.itemView.findViewById<TextView>(R.id.day_tv).text.toString())
        } finally {
            // Wrapped in `runCatching` so a failure while closing does not hide the test's own
            // result.
            runCatching { controller.pause().stop().destroy() }
        }
    }

    @Test
    fun dayWithoutAStateIsShown() {
        val cells = RecyclerView(RuntimeEnvironment.getApplication())
        cells.layoutManager = GridLayoutManager(cells.context, 7)
        // The adapter is tried on its own with a single day whose last two values are null; in a
        // 7-column grid it sits at position 0 and must still show its day number.
        cells.adapter = BusReportWorkDayAdapter(mutableListOf(EffReportOrderDetail.WorkDay.Day("2026-12-02", null, null)))
        cells.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        cells.layout(0, 0, 480, 800)
        assertEquals("02", cells.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.day_tv).text.toString())
    }
}
