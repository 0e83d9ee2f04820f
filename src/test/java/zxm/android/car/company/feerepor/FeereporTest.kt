/*
 * Tests the expense-report approval screens end to end. Each test builds reports through
 * ReportData, opens FeereporListActivity through StartFlow and finds a report's row by its flowId
 * in one tab of the list's ViewPager. It then follows the click into FeereporDetailsActivity. As
 * the assertions show, tab 0 holds pending reports, an approved one moves to tab 2 and a rejected
 * one to tab 3. CarServer starts once for the class, each test signs in first and
 * StartFlow.closeAll runs after each test.
 */
package zxm.android.car.company.feerepor

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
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
import zxm.android.car.company.reportorde.ReportData
import zxm.android.car.company.reportorde.ReportData.row
import zxm.android.car.company.reportorde.ReportData.rows
import zxm.android.car.company.reportorde.ReportData.texts
import zxm.android.car.company.reportorde.ReportOrderListActivity
import zxm.android.car.company.reportorde.vo.ReportListVo
import zxm.android.car.server.CarServer
import zxm.android.car.start.AppSession
import zxm.android.car.start.StartFlow
import zxm.android.car.start.StartFlow.click
import zxm.android.car.start.StartFlow.follow
import zxm.android.car.start.StartFlow.lastToast
import zxm.android.car.start.StartFlow.waitUntil

/** 费用审批 (menu 10702): expense reports waiting for approval, approved or rejected with a reason. */
@RunWith(RobolectricTestRunner::class)
class FeereporTest {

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

    /**
     * Selecting the page and idling lets that page's fragment be created and start loading before
     * its rows are read; the fragment comes from list.fragments, so index must be a valid tab.
     */
    private fun tab(list: FeereporListActivity, index: Int): Fragment {
        list.mBinding.mViewPager.currentItem = index
        StartFlow.idle()
        return list.fragments[index]
    }

    /** The report's row in a tab of the approval list. */
    private fun reportRow(list: FeereporListActivity, index: Int, flowId: String): View {
        val page = tab(list, index)
        // Rows arrive after the page loads, so this waits first; indexOfFirst below then cannot be
        // -1.
        waitUntil("report $flowId in tab $index") { rows<FeeReportListVo>(page).any { it.flowId == flowId } }
        return row(page, rows<FeeReportListVo>(page).indexOfFirst { it.flowId == flowId })
    }

    /**
     * Returns the list together with the details screen, so a test can check the list again after
     * the details screen has closed.
     */
    private fun openPending(cust: String): Pair<FeereporListActivity, FeereporDetailsActivity> {
        val flowId = ReportData.reported(ReportData.doneOrder(cust))
        val list = StartFlow.open(FeereporListActivity::class.java.name) as FeereporListActivity
        reportRow(list, 0, flowId).performClick()
        val details = follow(FeereporDetailsActivity::class.java.name) as FeereporDetailsActivity
        // The customer field filling with cust is taken as the sign that the report's details have
        // loaded.
        waitUntil("approval details") { details.findViewById<EditText>(R.id.custWayName_et).text.toString() == cust }
        // layout_menu is visible for a pending report; the passed report at the end of the first
        // test has it GONE.
        assertEquals(View.VISIBLE, details.findViewById<View>(R.id.layout_menu).visibility)
        return list to details
    }

    @Test
    fun approvedReportMovesToPassed() {
        val (list, details) = openPending("审批客户甲")
        val trip = texts(details.findViewById(R.id.selfdriving_layout))
        // In text order the label comes just before its value, so the entry before "1200" must be
        // the return-mileage label.
        assertEquals("收车公里", trip[trip.indexOf("1200") - 1])
        // Read before approving, because the details screen finishes once the approval is sent.
        val flowId = details.flowId!!
        click(details, R.id.sub_approveFee_tv)
        waitUntil("approval sent") { details.isFinishing }
        assertEquals("提交成功", lastToast())
        // Reads list.fragments[0] directly because the pending tab is still the current page.
        waitUntil("gone from the pending tab") { rows<FeeReportListVo>(list.fragments[0]).none { it.flowId == flowId } }

        reportRow(list, 2, flowId).performClick()
        val passed = follow(FeereporDetailsActivity::class.java.name)
        waitUntil("passed details") { passed.findViewById<EditText>(R.id.custWayName_et).text.toString() == "审批客户甲" }
        assertEquals(View.GONE, passed.findViewById<View>(R.id.layout_menu).visibility)
    }

    @Test
    fun rejectionNeedsAReasonThatTheReporterSees() {
        val cust = "审批客户乙"
        val (list, details) = openPending(cust)
        val flowId = details.flowId!!
        click(details, R.id.cancel_tv)
        // Idles so the rejection popup exists before ShadowDialog.getLatestDialog picks it up.
        StartFlow.idle()
        val popup = ShadowDialog.getLatestDialog()
        // Confirming with an empty reason only shows a toast; the details screen stays open.
        popup.findViewById<TextView>(R.id.confirm_tv).performClick()
        assertEquals("请输入驳回原因", lastToast())
        assertFalse(details.isFinishing)
        popup.findViewById<EditText>(R.id.et_alias).setText("缺少停车费凭证")
        popup.findViewById<TextView>(R.id.confirm_tv).performClick()
        waitUntil("rejection sent") { details.isFinishing }
        // Finding the row in tab 3 is the check itself, because reportRow waits until the rejected
        // report appears there.
        reportRow(list, 3, flowId)

        val mine = StartFlow.open(ReportOrderListActivity::class.java.name) as ReportOrderListActivity
        // Tab 3 of the reporter's own list holds rejected reports, and its row carries the
        // approver's reason as approveReason.
        mine.mBinding.mViewPager.currentItem = 3
        StartFlow.idle()
        waitUntil("rejected in the reporter's list") { rows<ReportListVo>(mine.fragments[3]).any { it.custWayName == cust } }
        assertEquals("缺少停车费凭证", rows<ReportListVo>(mine.fragments[3]).first { it.custWayName == cust }.approveReason)
    }

    @Test
    fun lineReportIsReadDayByDay() {
        // Two days map a date to a (start, end) mileage pair, so the second day should show 6090
        // and the first 5080.
        val flowId = ReportData.lineReported(ReportData.doneLineOrder("审批客户丙"), mapOf("2026-12-02" to ("5000" to "5080"), "2026-12-03" to ("6000" to "6090")))
        val list = StartFlow.open(FeereporListActivity::class.java.name) as FeereporListActivity
        reportRow(list, 0, flowId).performClick()
        val details = follow(FeereporDetailsActivity::class.java.name)
        waitUntil("approval details") { "5080" in texts(details.window.decorView) }
        val days = details.findViewById<ViewGroup>(R.id.dayLayout)
        assertEquals(2, days.childCount)
        // Tapping the second day's tag switches the shown day, so afterwards 6090 is visible and
        // 5080 is not; shown.toString() is the failure message.
        days.getChildAt(1).findViewById<View>(R.id.tv_attr_tag).performClick()
        StartFlow.idle()
        val shown = texts(details.window.decorView)
        assertTrue(shown.toString(), "6090" in shown && "5080" !in shown)
    }

    @Test
    fun searchFindsTheCustomersReports() {
        val first = ReportData.reported(ReportData.doneOrder("检索客户子"))
        val second = ReportData.reported(ReportData.doneOrder("检索客户丑"))
        val list = StartFlow.open(FeereporListActivity::class.java.name) as FeereporListActivity
        val page = tab(list, 0)
        waitUntil("both reports") { rows<FeeReportListVo>(page).map { it.flowId }.containsAll(listOf(first, second)) }
        // the search box takes typing once its first (debounced) value has passed
        Thread.sleep(550)
        list.mBinding.search.setText("检索客户丑")
        // Equality with listOf(second) requires that only the matching customer's report remains
        // and the other one is gone.
        waitUntil("search result") { rows<FeeReportListVo>(page).map { it.flowId } == listOf(second) }
    }
}
