/*
 * Robolectric tests of the expense-report screens against CarServer, which is started once for the
 * whole class. Each test seeds data with ReportData and opens ReportOrderListActivity or
 * ReportSubOrderActivity through StartFlow. It then follows the activities its clicks start and
 * waits for replies with waitUntil. Tab 0 of the list holds orders waiting to be reported. After a
 * report is sent, the tests find it in tab 1, and after a refusal, in tab 3. Every test uses its
 * own customer name, so rows from other tests on the shared server are told apart.
 */
package zxm.android.car.company.reportorde

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import zxm.android.car.R
import zxm.android.car.company.reportorde.ReportData.row
import zxm.android.car.company.reportorde.ReportData.rows
import zxm.android.car.company.reportorde.ReportData.texts
import zxm.android.car.company.reportorde.vo.ReportListVo
import zxm.android.car.company.reportorde.vo.SelectReportOrderVo
import zxm.android.car.company.reportorde.vo.SelectReportOrderVo2
import zxm.android.car.config.http.API
import zxm.android.car.server.CarServer
import zxm.android.car.start.AppSession
import zxm.android.car.start.StartFlow
import zxm.android.car.start.StartFlow.click
import zxm.android.car.start.StartFlow.follow
import zxm.android.car.start.StartFlow.lastToast
import zxm.android.car.start.StartFlow.waitUntil

/** 报账 (menu 10703): orders waiting to be reported, reporting one, the reports and their details. */
@RunWith(RobolectricTestRunner::class)
class ReportOrderTest {

    companion object {
        /**
         * Runs once before any test of the class, so every test shares one server and its data.
         */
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

    private fun openList(): ReportOrderListActivity =
        StartFlow.open(ReportOrderListActivity::class.java.name) as ReportOrderListActivity

    private fun tab(list: ReportOrderListActivity, index: Int): androidx.fragment.app.Fragment {
        // Setting the page and then idling lets the pager create and attach the fragment before it
        // is returned from the activity's fragments list.
        list.mBinding.mViewPager.currentItem = index
        StartFlow.idle()
        return list.fragments[index]
    }

    /**
     * Waits until the customer's order has loaded into the waiting tab, then returns its adapter
     * position. If the name appears twice, the first match is used.
     */
    private fun waitingRow(list: ReportOrderListActivity, cust: String): Int {
        val wait = tab(list, 0)
        waitUntil("$cust waiting to be reported") { rows<SelectReportOrderVo2>(wait).any { it.custWayName == cust } }
        return rows<SelectReportOrderVo2>(wait).indexOfFirst { it.custWayName == cust }
    }

    /**
     * Same as waitingRow for a report tab, whose items are ReportListVo.
     */
    private fun reportRow(list: ReportOrderListActivity, index: Int, cust: String): Int {
        val page = tab(list, index)
        waitUntil("$cust in tab $index") { rows<ReportListVo>(page).any { it.custWayName == cust } }
        return rows<ReportListVo>(page).indexOfFirst { it.custWayName == cust }
    }

    /** The travel record row of the report form, once the order's detail has filled it. */
    /** The report form of an order, as the list's 报账 opens it. */
    private fun openReport(orderId: String) = StartFlow.open(ReportSubOrderActivity::class.java.name,
        android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), ReportSubOrderActivity::class.java).putExtra("orderId", orderId)
    ) as ReportSubOrderActivity

    private fun travelRow(sub: ReportSubOrderActivity, cust: String): View {
        // Waiting only for the name would be too early, because the travel rows (items) fill in
        // after the order's detail arrives.
        waitUntil("report form") { sub.findViewById<TextView>(R.id.custWayName_et).text.toString() == cust && sub.items.isNotEmpty() }
        val list = sub.findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 4000)
        // the row's fields take typing once their first (debounced) value has passed
        Thread.sleep(350)
        // Idling after the sleep runs the work the debounce has posted, before the caller types
        // into the row.
        StartFlow.idle()
        // The first laid-out child is the first travel record.
        return list.getChildAt(0)
    }

    @Test
    fun finishedOrderIsReportedAndWaitsForApproval() {
        val cust = "报账客户甲"
        ReportData.doneOrder(cust)
        val list = openList()
        row(list.fragments[0], waitingRow(list, cust)).findViewById<View>(R.id.confirm_order).performClick()
        // Tapping the waiting row's confirm_order starts the report form for that order.
        val sub = follow(ReportSubOrderActivity::class.java.name) as ReportSubOrderActivity
        val travel = travelRow(sub, cust)
        // The rent fee is prefilled from the 300 that doneOrder posted with the order.
        assertEquals("300", sub.findViewById<EditText>(R.id.rentFee_et).text.toString())
        travel.findViewById<EditText>(R.id.startMileage_et).setText("1000")
        travel.findViewById<EditText>(R.id.endMileage_et).setText("1260")
        // Child 2 of the fee details is the parking fee row; its key is checked before its value
        // is set.
        val parking = travel.findViewById<LinearLayout>(R.id.costDetails_ll).getChildAt(2)
        assertEquals("停车费", parking.findViewById<TextView>(R.id.key_tv).text.toString())
        parking.findViewById<EditText>(R.id.value_et).setText("80")
        // Typed values reach datasMap only after the debounce, hence the wait. Fee item index 2
        // matches child 2 of costDetails_ll.
        waitUntil("mileage and fee taken") {
            val record = sub.datasMap["oneData"]!!
            record.endMileage == "1260" && record.feeItemDetailVOList[2].itemValue == "80"
        }
        click(sub, R.id.sub_approveFee_tv)
        waitUntil("report sent") { sub.isFinishing }
        assertEquals("提交成功", lastToast())

        // The sent report is listed in tab 1 and is shown as waiting for approval.
        val details = row(list.fragments[1], reportRow(list, 1, cust))
        assertEquals("待审批", details.findViewById<TextView>(R.id.reportType_tv).text.toString())
        details.performClick()
        val detail = follow(ReportDetailsActivity::class.java.name)
        // The details load asynchronously, so the test waits for the typed end mileage before
        // checking the other fields.
        waitUntil("report details") { "1260" in texts(detail.window.decorView) }
        assertTrue(texts(detail.window.decorView).containsAll(listOf(cust, "1000", "深圳北站", "停车费", "80")))
    }

    @Test
    fun reportedOrderCannotBeReportedAgain() {
        val cust = "报账客户乙"
        // The order is reported before the list opens, so its waiting row already stands for a
        // reported order.
        ReportData.reported(ReportData.doneOrder(cust))
        val list = openList()
        val row = row(list.fragments[0], waitingRow(list, cust))
        assertEquals(View.GONE, row.findViewById<View>(R.id.orderState_tv).visibility)
        row.findViewById<View>(R.id.confirm_order).performClick()
        // Tapping it only gives a toast and starts no form.
        assertEquals("该订单不可上报费用", lastToast())
    }

    @Test
    fun waitingOrdersAreSearchedByCustomerAndMonth() {
        val cust = "报账客户壬"
        val january = "报账客户癸"
        ReportData.doneOrder(cust)
        // The second order is moved to a later month, so the month filter can tell the two apart.
        ReportData.doneOrder(january, mapOf("startDate" to "2027-01-04 08:00", "preEndDate" to "2027-01-05 18:00"))
        val list = openList()
        // Waiting for the later order shows that the list has loaded both.
        waitingRow(list, january)
        val wait = list.fragments[0] as WaitRepotrOrderItemFragment
        // Typing in the search box narrows the rows to the first customer.
        list.mBinding.search.setText(cust)
        waitUntil("only $cust") { rows<SelectReportOrderVo2>(wait).map { it.custWayName }.toSet() == setOf(cust) }
        // the month picked in the list's filter
        wait.registerReceiver("", "2027-01")
        // After the month call, the rows must hold the later order and not the first one.
        waitUntil("orders of January 2027") {
            rows<SelectReportOrderVo2>(wait).let { r -> r.any { it.custWayName == january } && r.none { it.custWayName == cust } }
        }
    }

    @Test
    fun reportNeedsTheRentFee() {
        val cust = "报账客户丙"
        val orderId = ReportData.doneOrder(cust)
        val sub = openReport(orderId)
        travelRow(sub, cust)
        // Clearing the prefilled rent fee must block the submission.
        sub.findViewById<EditText>(R.id.rentFee_et).setText("")
        click(sub, R.id.sub_approveFee_tv)
        assertEquals("请输入租车费用", lastToast())
        // Gives pending work time to run, then checks that the form stayed open.
        StartFlow.later(500)
        assertFalse(sub.isFinishing)
    }

    @Test
    fun monthlyUseReportIsSentWithoutTheHiddenEndAddress() {
        val cust = "报账客户子"
        // useWay 4 with dzType 3 and an empty end address gives a form whose mileage and car-time
        // fields sit on the activity itself, not in a travel row, so travelRow is not used here.
        val orderId = ReportData.doneOrder(cust, mapOf("useWay" to 4, "dzType" to 3, "endAddr" to ""))
        val sub = openReport(orderId)
        waitUntil("report form") { sub.findViewById<TextView>(R.id.custWayName_et).text.toString() == cust }
        assertEquals(View.GONE, sub.findViewById<View>(R.id.endAddr_cl).visibility)
        sub.findViewById<EditText>(R.id.startMileage_et).setText("1000")
        sub.findViewById<EditText>(R.id.endMileage_et).setText("1260")
        // The car times are set as text directly rather than through a picker.
        sub.findViewById<TextView>(R.id.startCarTime_et).text = "2026-12-01 09:30"
        sub.findViewById<TextView>(R.id.endCarTime_et).text = "2026-12-03 17:00"
        click(sub, R.id.sub_approveFee_tv)
        waitUntil("report sent") { sub.isFinishing }
        assertEquals("提交成功", lastToast())
        // the travel record carries the car times picked on the form
        val list = openList()
        row(list.fragments[1], reportRow(list, 1, cust)).performClick()
        val detail = follow(ReportDetailsActivity::class.java.name)
        waitUntil("car times in the report") { texts(detail.window.decorView).containsAll(listOf("2026-12-01 09:30", "2026-12-03 17:00")) }
    }

    @Test
    fun rejectedReportIsOpenedAgainForEditing() {
        val cust = "报账客户丁"
        val orderId = ReportData.doneOrder(cust)
        val flowId = ReportData.reported(orderId)
        // Refuses the report through the approval API, with isAgree 0 and a reason. The node id
        // passed is the flowId itself.
        ReportData.post(API.feereportapproveFee, mapOf("flowId" to flowId, "nodId" to flowId, "isAgree" to 0, "approveReason" to "里程不符"))
        val list = openList()
        // Refused reports are listed in tab 3, which shows the approval reason.
        val rejected = row(list.fragments[3], reportRow(list, 3, cust))
        assertEquals("里程不符", rejected.findViewById<TextView>(R.id.approveReason_tv).text.toString())
        rejected.performClick()
        val detail = follow(ReportDetailsActivity::class.java.name)
        waitUntil("report details") { cust in texts(detail.window.decorView) }
        // Lets pending work of the details screen run before its button is tapped.
        StartFlow.later(700)
        click(detail, R.id.sub_approveFee_tv)
        val again = follow(ReportSubOrderActivity::class.java.name) as ReportSubOrderActivity
        // The form reopens for the same order id that was reported.
        assertEquals(orderId, again.intent.getStringExtra("orderId"))
        travelRow(again, cust)
    }

    @Test
    fun overtimeIsChargedOnceItsFeeIsConfirmed() {
        val cust = "报账客户戊"
        val orderId = ReportData.doneOrder(cust)
        val sub = openReport(orderId)
        travelRow(sub, cust).findViewById<EditText>(R.id.overTime_et).setText("2")
        // Waits until the debounced overtime value has reached the record before submitting.
        waitUntil("overtime taken") { sub.datasMap["oneData"]!!.overTime == "2" }
        click(sub, R.id.sub_approveFee_tv)
        StartFlow.idle()
        val popup = ShadowDialog.getLatestDialog()
        // With overtime set, submitting opens a popup whose overtime row is visible.
        assertEquals(View.VISIBLE, popup.findViewById<View>(R.id.key_overTime_ll).visibility)
        popup.findViewById<View>(R.id.confirm_out_car_tv).performClick()
        // Confirming before an overtime fee is entered only gives a toast; after the fee of 120 is
        // entered, the report is sent.
        assertEquals("请输入加班费", lastToast())
        popup.findViewById<EditText>(R.id.ot_price_et).setText("120")
        popup.findViewById<View>(R.id.confirm_out_car_tv).performClick()
        waitUntil("report sent") { sub.isFinishing }

        val list = openList()
        row(list.fragments[1], reportRow(list, 1, cust)).performClick()
        val detail = follow(ReportDetailsActivity::class.java.name)
        waitUntil("report details") { "加班费" in texts(detail.window.decorView) }
        // The details list the overtime of 2 and its fee of 120.
        assertTrue(texts(detail.window.decorView).containsAll(listOf("超时", "2", "120")))
    }

    @Test
    fun anotherOrderIsPickedFromTheSelection() {
        val first = ReportData.doneOrder("报账客户己")
        val cust = "报账客户庚"
        ReportData.doneOrder(cust)
        val sub = openReport(first)
        // The form's order selector starts ReportSelectOrderActivity.
        click(sub, R.id.select_order_rl)
        val select = follow(ReportSelectOrderActivity::class.java.name)
        val list = select.findViewById<RecyclerView>(R.id.recyclerView)
        @Suppress("UNCHECKED_CAST")
        val orders = (list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<SelectReportOrderVo, *>).data
        // The adapter's data list is read again on each poll, so the wait sees items that load
        // later.
        waitUntil("orders to report") { orders.any { it.custWayName == cust } }
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 4000)
        list.findViewHolderForAdapterPosition(orders.indexOfFirst { it.custWayName == cust })!!.itemView
            .findViewById<View>(R.id.confirm_order).performClick()
        // Picking the second customer's order opens a new form filled for that customer.
        travelRow(follow(ReportSubOrderActivity::class.java.name) as ReportSubOrderActivity, cust)
    }

    @Test
    fun leavingTheReportsAsAPullEndsDoesNotCrash() {
        val list = openList()
        val page = tab(list, 1) as RepotrOrderItemFragment
        val layout = page.requireView().findViewById<QMUIPullLayout>(R.id.mRefreshLayout)
        // The pull layout is given an action view for the top edge, so it has a top pull action to
        // trigger.
        layout.setActionView(QMUIPullLayout.PullActionBuilder(View(list).also { layout.addView(it) }, QMUIPullLayout.PULL_EDGE_TOP))
        // Reads the private top pull action by reflection, to pass it to the private trigger
        // method below.
        val pull = QMUIPullLayout::class.java.getDeclaredField("mTopPullAction").apply { isAccessible = true }.get(layout)
        // the pull from the top reloads after 500 ms; the user leaves as the reply arrives
        QMUIPullLayout::class.java.getDeclaredMethod("onActionTriggered", pull.javaClass).apply { isAccessible = true }.invoke(layout, pull)
        // Closing all screens right as the reload's reply arrives, then letting more time pass,
        // checks that the late reply does not throw.
        StartFlow.later(500)
        StartFlow.closeAll()
        StartFlow.later(250)
    }

    @Test
    fun overtimeAndItsFeeKeepTheirDigits() {
        val cust = "报账客户辛"
        val orderId = ReportData.doneOrder(cust)
        val sub = openReport(orderId)
        val overTime = travelRow(sub, cust).findViewById<EditText>(R.id.overTime_et)
        overTime.setText(".5")
        // Typing ".5" is stored and shown as "0.5".
        waitUntil("overtime taken") { sub.datasMap["oneData"]!!.overTime == "0.5" }
        assertEquals("0.5", overTime.text.toString())
        click(sub, R.id.sub_approveFee_tv)
        StartFlow.idle()
        val fee = ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.ot_price_et)
        // the popup's fields are checked once their first (debounced) value has passed
        Thread.sleep(350)
        StartFlow.idle()
        fee.setText(".5")
        // A leading point gets a zero in front of it, so ".5" becomes "0.5".
        waitUntil("a zero before the point") { fee.text.toString() == "0.5" }
        fee.setText("1234567.5")
        // The seven digits before the point are cut to the first five and the decimal is kept, so
        // 1234567.5 becomes 12345.5.
        waitUntil("five digits before the point") { fee.text.toString() == "12345.5" }
    }
}
