/*
 * Robolectric tests that drive the account screens (customer revenue, bill lists, peer settlement,
 * expenses and the staff picker) against a local server started once for the class, with a fresh
 * sign-in before each test and every screen closed after it. Each test seeds records through
 * Ledger's posts, opens a screen with StartFlow.open, polls with waitUntil until the adapter data
 * read by rows matches, then taps rows that row lays out and checks toasts and view states. Screen
 * lookups go through page for pager fragments and list for the RecyclerView inside them. Tests use
 * their own customer names and look rows up by order id rather than position.
 */
package zxm.android.car.company.bill

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import zxm.android.car.R
import zxm.android.car.company.bill.Ledger.confirm
import zxm.android.car.company.bill.Ledger.list
import zxm.android.car.company.bill.Ledger.page
import zxm.android.car.company.bill.Ledger.row
import zxm.android.car.company.bill.Ledger.rows
import zxm.android.car.company.bill.Ledger.shows
import zxm.android.car.company.bill.bean.BillDetailsModel
import zxm.android.car.company.bill.bean.BillModel
import zxm.android.car.company.bill.bean.ExpendqueryRevenueVo
import zxm.android.car.company.bill.bean.NewQuerySettleItemVo.ThSettleItemVOListBean
import zxm.android.car.company.bill.bean.QueryExpendVo
import zxm.android.car.company.bill.spending.SpendingListActivity
import zxm.android.car.company.bill.spending.tab.InsuranceActivity
import zxm.android.car.company.bill.spending.tab.OrderZhichuActivity
import zxm.android.car.company.bill.spending.tab.WageActivity
import zxm.android.car.config.http.API
import zxm.android.car.server.CarServer
import zxm.android.car.start.AppSession
import zxm.android.car.start.StartFlow
import zxm.android.car.start.StartFlow.click
import zxm.android.car.start.StartFlow.follow
import zxm.android.car.start.StartFlow.lastToast
import zxm.android.car.start.StartFlow.open
import zxm.android.car.start.StartFlow.waitUntil

/** The rules and error paths the account jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class BillRulesTest {

    /**
     * The server start is class-wide, while sign-in and teardown run around each test.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            CarServer.startForApp()
        }

        /**
         * Package prefix for screens opened by class name through StartFlow.open and
         * Class.forName.
         */
        const val PKG = "zxm.android.car.company.bill"
    }

    /**
     * Runs before each test so that every Ledger post and screen request goes out as the signed-in
     * user.
     */
    @Before
    fun signIn() {
        AppSession.signIn()
    }

    /**
     * Closes the screens a test opened so that the next test starts with none in front.
     */
    @After
    fun tearDown() = StartFlow.closeAll()

    /**
     * Switches a screen's pager by clicking the tab view at this child index of its tab layout.
     */
    private fun tab(activity: android.app.Activity, index: Int) =
        activity.findViewById<ViewGroup>(R.id.mDslTabLayout).getChildAt(index).performClick()

    @Test
    fun customerBillsSplitBySettleStateAndInvoiceOnce() {
        // Two orders of 100 and 200 for a fresh customer; one is settled and the other invoiced,
        // and the tabs are then checked to split them.
        val cust = Ledger.customer("开票结算规则公司")
        val first = Ledger.order(cust, "100")
        val second = Ledger.order(cust, "200")
        // The extras choose the customer and the starting filters (state "0", billState -1) for
        // the category screen.
        val intent = Intent(RuntimeEnvironment.getApplication(), Class.forName("$PKG.revenue.ClientRevenueCategoryActivity"))
            .putExtra("state", "0").putExtra("custWayId", cust).putExtra("billState", -1).putExtra("custWayName", "开票结算规则公司")
        val bills = open("$PKG.revenue.ClientRevenueCategoryActivity", intent)
        val all = list(page(bills, 0).requireView())
        // Both orders must be loaded before any row can be found by its order id.
        waitUntil("both bills") { rows<BillDetailsModel>(all).size == 2 }
        // Finds a row by order id, because the order of rows in the list is not fixed.
        fun at(id: String) = row(all, rows<BillDetailsModel>(all).indexOfFirst { it.orderId == id })

        // The settle button, followed by the dialog's positive button that confirm taps.
        at(first).findViewById<View>(R.id.bill_tv2).performClick()
        confirm()
        waitUntil("settled") { lastToast() == "结算成功" }
        // After the success toast the list reloads, and the settled order then carries settleState
        // 3.
        waitUntil("reloaded") { rows<BillDetailsModel>(all).first { it.orderId == first }.settleState == 3 }
        // A settled bill no longer offers the settle button and is titled as settled.
        assertEquals(View.GONE, at(first).findViewById<View>(R.id.bill_tv2).visibility)
        assertEquals("已结算:", at(first).findViewById<TextView>(R.id.reconciliation_title_tv).text.toString())

        // The second order starts uninvoiced; invoicing it must set billState to 1 and hide the
        // invoice button.
        assertEquals("未开票", at(second).findViewById<TextView>(R.id.statusTv).text.toString())
        at(second).findViewById<View>(R.id.bill_tv3).performClick()
        confirm()
        waitUntil("invoiced") { lastToast() == "开票成功" }
        waitUntil("reloaded") { rows<BillDetailsModel>(all).first { it.orderId == second }.billState == 1 }
        assertEquals("已开票", at(second).findViewById<TextView>(R.id.statusTv).text.toString())
        assertEquals(View.GONE, at(second).findViewById<View>(R.id.bill_tv3).visibility)

        // Tab 1 must hold only the order that is still unsettled, and tab 2 only the settled one.
        tab(bills, 1)
        val unsettled = list(page(bills, 1).requireView())
        waitUntil("unsettled tab") { rows<BillDetailsModel>(unsettled).isNotEmpty() }
        assertEquals(listOf(second), rows<BillDetailsModel>(unsettled).map { it.orderId })
        tab(bills, 2)
        val settled = list(page(bills, 2).requireView())
        waitUntil("settled tab") { rows<BillDetailsModel>(settled).isNotEmpty() }
        assertEquals(listOf(first), rows<BillDetailsModel>(settled).map { it.orderId })
    }

    @Test
    fun revenueByTimeFiltersByInvoiceStateAndShowsTheDays() {
        val cust = Ledger.customer("开票筛选规则公司")
        // This order ends two days after today, so the by-time row is expected to read 3 days,
        // counting both the first and the last day.
        val invoiced = Ledger.order(cust, "300", Ledger.today, "preEndDate" to "${java.time.LocalDate.now().plusDays(2)} 18:00")
        val open = Ledger.order(cust, "400")
        // Changes the revenue state of the first order only; the second keeps its state as
        // created.
        Ledger.post(API.updateCustRevenueState, mapOf("orderId" to invoiced, "bussType" to 2))
        val revenue = open("$PKG.revenue.ClientRevenueActivity")
        tab(revenue, 1)
        val byTime = list(page(revenue, 1).requireView())
        Thread.sleep(600) // the box reports typing only once it has been still for 500 ms since it opened
        // the filter's invoice choice (1 未开票, 2 已开票), then the customer's name searched
        fun only(kaiPiao: Int, orderId: String) {
            // The title bar's right button opens the filter screen, which is then taken over with
            // follow.
            revenue.findViewById<com.hjq.bar.TitleBar>(R.id.titleBar).rightView.performClick()
            val filter = StartFlow.follow("$PKG.revenue.RevenueFileterActivity")
            // The row position is the invoice choice itself, so 1 and 2 address the second and
            // third rows of the filter list.
            row(list(filter.window.decorView, R.id.recyclerView2), kaiPiao).performClick()
            click(filter, R.id.sub_shapeBtn)
            StartFlow.type(revenue, R.id.search_et, "开票筛选规则公司")
            // Both the invoice filter and the customer-name search apply, so exactly one order of
            // this customer must remain.
            waitUntil("only $orderId") { rows<BillDetailsModel>(byTime).map { it.orderId } == listOf(orderId) }
        }
        // The invoiced order is checked first, because the day count asserted next reads its row
        // at position 0.
        only(2, invoiced)
        assertEquals("3天", row(byTime, 0).findViewById<TextView>(R.id.goodsFrequency_tv).text.toString())
        only(1, open)
    }

    @Test
    fun revenueSearchKeepsOnlyMatchingCustomers() {
        Ledger.order(Ledger.customer("搜索甲公司"), "120")
        Ledger.order(Ledger.customer("搜索乙公司"), "130")
        val revenue = open("$PKG.revenue.ClientRevenueActivity")
        val byCustomer = list(page(revenue, 0).requireView())
        // Other tests' customers may also be listed, so only the two "搜索" customers created here
        // are counted.
        waitUntil("both customers") { rows<BillModel.CustRevenueListBean>(byCustomer).count { it.custWayName.startsWith("搜索") } == 2 }
        Thread.sleep(600) // the box reports typing only once it has been still for 500 ms since it opened
        // The typed text matches only the second customer's name, so the list must shrink to that
        // one row.
        StartFlow.type(revenue, R.id.search_et, "乙公司")
        waitUntil("search result") { rows<BillModel.CustRevenueListBean>(byCustomer).map { it.custWayName } == listOf("搜索乙公司") }
        click(revenue, R.id.icon_delete)
        // Clearing the search must bring back more than the single match.
        waitUntil("search cleared") { rows<BillModel.CustRevenueListBean>(byCustomer).size > 1 }
    }

    @Test
    fun billListOffersCustomersWithUnsettledBillsOnly() {
        val cust = Ledger.customer("账单列表规则公司")
        val orderId = Ledger.order(cust, "90")
        // This customer's only order has its state changed, and the customer must then be left out
        // of the list, while the customer whose order is untouched appears.
        Ledger.post(API.updateCustRevenueState, mapOf("orderId" to orderId, "bussType" to 1))
        val owing = Ledger.customer("账单列表欠款公司")
        Ledger.order(owing, "60")

        val bills = open("$PKG.BillListActivity")
        // The list screen's current page is found as the fragment that is resumed and has a view,
        // not through page, which looks for ViewPager2 tags.
        val byCustomer = list(bills.supportFragmentManager.fragments.first { it.isResumed && it.view != null }.requireView())
        // The positive check comes first so the list has loaded before the absence of the first
        // customer is asserted.
        waitUntil("customers") { rows<BillModel.CustRevenueListBean>(byCustomer).any { it.custWayId == owing } }
        assertFalse(rows<BillModel.CustRevenueListBean>(byCustomer).any { it.custWayId == cust })
        // the "by time" tab is closed: the pager stays on the customers
        (Ledger.shows(bills.findViewById(R.id.magicIndicator), "按时间") as View).performClick()
        assertEquals("功能升级中", lastToast())
        // Tapping the by-time tab only shows a toast, and the pager stays on item 0.
        assertEquals(0, bills.findViewById<androidx.viewpager.widget.ViewPager>(R.id.mViewPager).currentItem)
    }

    @Test
    fun peerSettlementNetsWhatIsOwedBothWaysAndEndsSettled() {
        val cust = Ledger.customer("同行往来规则客户")
        val out = Ledger.order(cust, "800")
        // An outgoing order is handed to peer 2 at rent 300, which this company owes that peer.
        Ledger.post(API.addTask, mapOf("orderId" to out, "peerWayId" to "2", "rentFee" to "300"))
        // an order of the peer company, dispatched to this one
        val borrowed = Ledger.order(null, "900", Ledger.today, "wayId" to "2")
        // A peer order is handed to this company (peer 1) at rent 500, which the peer owes this
        // company and which shows as +500.0.
        Ledger.post(API.addTask, mapOf("orderId" to borrowed, "peerWayId" to "1", "rentFee" to "500"))

        val intent = Intent(RuntimeEnvironment.getApplication(), OutSettlementListActivity::class.java)
            .putExtra("peerWayName", "同城同行租车公司").putExtra("peerWayId", 2)
        val items = open("$PKG.OutSettlementListActivity", intent)
        val unsettled = page(items, 0).requireView()
        waitUntil("both orders") { rows<ThSettleItemVOListBean>(unsettled).map { it.orderId }.containsAll(listOf(out, borrowed)) }
        fun at(id: String) = row(list(unsettled), rows<ThSettleItemVOListBean>(unsettled).indexOfFirst { it.orderId == id })

        // Reconciling with nothing ticked is refused with a toast and sends nothing.
        unsettled.findViewById<View>(R.id.reconciliation_tv).performClick()
        assertEquals("请勾选账单", lastToast())
        assertEquals("被借", at(borrowed).findViewById<TextView>(R.id.settleType_tv).text.toString())
        assertEquals("+500.0", at(borrowed).findViewById<TextView>(R.id.amount_tv).text.toString())
        at(borrowed).findViewById<View>(R.id.select_iamge).performClick()
        // With only the borrowed order ticked, the total reads receivable 500.00.
        assertEquals("应收款500.00", unsettled.findViewById<TextView>(R.id.reconciliationPrice_tv).text.toString())
        at(out).findViewById<View>(R.id.select_iamge).performClick()
        // Ticking the outgoing order nets the two: 500 receivable minus 300 payable gives
        // receivable 200.00.
        assertEquals("应收款200.00", unsettled.findViewById<TextView>(R.id.reconciliationPrice_tv).text.toString())
        unsettled.findViewById<View>(R.id.reconciliation_tv).performClick()
        waitUntil("reconciled") { lastToast() == "对账成功" }
        // Reconciled items leave the unsettled tab, and the next step finds them on tab 1.
        waitUntil("left unsettled") { rows<ThSettleItemVOListBean>(unsettled).none { it.orderId == out || it.orderId == borrowed } }

        tab(items, 1)
        val settling = page(items, 1).requireView()
        waitUntil("settling") { rows<ThSettleItemVOListBean>(settling).map { it.orderId }.containsAll(listOf(out, borrowed)) }
        for (id in listOf(out, borrowed)) {
            // Each item is found by order id and ticked, and both must be ticked before the button
            // is pressed.
            row(list(settling), rows<ThSettleItemVOListBean>(settling).indexOfFirst { it.orderId == id }).findViewById<View>(R.id.select_iamge).performClick()
        }
        settling.findViewById<View>(R.id.reconciliation_tv).performClick()
        waitUntil("left settling") { rows<ThSettleItemVOListBean>(settling).none { it.orderId == out || it.orderId == borrowed } }

        tab(items, 2)
        val settled = page(items, 2).requireView()
        waitUntil("settled") { rows<ThSettleItemVOListBean>(settled).map { it.orderId }.containsAll(listOf(out, borrowed)) }
        // Settled items carry isSettle 1, and that tab offers neither tick boxes nor the button
        // bar.
        assertTrue(rows<ThSettleItemVOListBean>(settled).all { it.isSettle == 1 })
        val r = row(list(settled), rows<ThSettleItemVOListBean>(settled).indexOfFirst { it.orderId == out })
        assertEquals(View.GONE, r.findViewById<View>(R.id.select_iamge).visibility)
        assertEquals(View.GONE, settled.findViewById<View>(R.id.button_layout).visibility)
    }

    @Test
    fun expenseFormsRefuseIncompleteEntries() {
        // Each add form is checked by confirming it empty or half filled and reading the refusal
        // toast.
        val spending = open("$PKG.spending.SpendingListActivity") as SpendingListActivity
        click(spending, R.id.onClick_add)
        // Confirming the type picker with no type chosen is refused.
        spending.mSelectSpendingPopup!!.findViewById<View>(R.id.confirm_tv).performClick()
        assertEquals("请选择支出类型", lastToast())

        val other = open("$PKG.spending.tab.OrderZhichuActivity") as OrderZhichuActivity
        // The screen's confirm button stays hidden while it has no entries.
        assertEquals(View.GONE, other.findViewById<View>(R.id.confirm_tv).visibility)
        click(other, R.id.onClick_add)
        val popup = other.mOrderZhichuPopup!!
        popup.findViewById<View>(R.id.confirm_tv).performClick()
        // The form checks the detail before the amount, so the detail is filled first to reach the
        // amount message.
        assertEquals("请输入支出详情", lastToast())
        popup.findViewById<TextView>(R.id.workName_tv).text = "洗车"
        popup.findViewById<View>(R.id.confirm_tv).performClick()
        assertEquals("请输入金额", lastToast())
        popup.findViewById<EditText>(R.id.wage_et).setText("50")
        popup.findViewById<View>(R.id.confirm_tv).performClick()
        // Once a complete entry is added the confirm button shows, and deleting that only row
        // hides it again.
        assertEquals(View.VISIBLE, other.findViewById<View>(R.id.confirm_tv).visibility)
        row(list(other.window.decorView), 0).findViewById<View>(R.id.delete_tv).performClick()
        assertEquals(View.GONE, other.findViewById<View>(R.id.confirm_tv).visibility)

        val wage = open("$PKG.spending.tab.WageActivity") as WageActivity
        click(wage, R.id.onClick_add)
        wage.mSpendingCenterPopup!!.findViewById<View>(R.id.confirm_tv).performClick()
        assertEquals("请选择员工", lastToast())

        val insurance = open("$PKG.spending.tab.InsuranceActivity") as InsuranceActivity
        click(insurance, R.id.onClick_add)
        insurance.mSpendingCenterPopup!!.findViewById<View>(R.id.confirm_tv).performClick()
        assertEquals("请选择车牌号", lastToast())
    }

    @Test
    fun staffPaidForAMonthAreNotOfferedAgainForIt() {
        fun offered(): List<String> {
            // Opens the staff picker in type 2 for month 2020-01 and returns which of the two
            // seeded names it shows.
            val intent = Intent(RuntimeEnvironment.getApplication(), Class.forName("$PKG.select.SelectEmployeesActivity"))
                .putExtra("type", 2).putExtra("month", "2020-01")
            val picker = open("$PKG.select.SelectEmployeesActivity", intent)
            // Waits for the first name so the list has loaded before the names are filtered.
            waitUntil("staff") { shows(picker.window.decorView, "王经理") != null }
            return listOf("王经理", "张师傅").filter { shows(picker.window.decorView, it) != null }
        }
        assertEquals(listOf("王经理", "张师傅"), offered())
        // An expense posted for month 2020-01 through the same endpoint as the forms, after which
        // the second name must no longer be offered.
        Ledger.post(API.addExpend, mapOf("expendAccountPOList" to listOf(mapOf("expendAccount" to "4000", "expendType" to "2", "ext1" to "2020-01", "ext2" to "2"))))
        assertEquals(listOf("王经理"), offered())
    }

    @Test
    fun expenseListFiltersByTypeAndRefusesBadRanges() {
        // A 45 expense with no type given; the list must show it as type 8 with the amount 45.00.
        Ledger.post(API.addExpend, mapOf("expendAccountPOList" to listOf(mapOf("ext1" to "洗车费", "expendAccount" to "45"))))
        val spending = open("$PKG.spending.SpendingListActivity")
        val expenses = list(spending.window.decorView)
        waitUntil("this month's expenses") { rows<QueryExpendVo.ExpendItemListBean>(expenses).any { it.expendType == 8 && it.expendAmount == "45.00" } }
        val other = row(expenses, rows<QueryExpendVo.ExpendItemListBean>(expenses).indexOfFirst { it.expendType == 8 })
        assertEquals("其他支出", other.findViewById<TextView>(2131298599).text.toString())

        click(spending, R.id.memu_ll)
        // The filter opens as a dialog, and its views are looked up through the latest dialog's
        // window.
        val filter = ShadowDialog.getLatestDialog().window!!.decorView
        (shows(filter, "其他支出") as View).performClick()
        val month = (Ledger.find(filter) { it.id == R.id.month_tv } as TextView).text.toString()
        // The filter's month defaults to the current one (the yyyy-MM part of today), and
        // confirming it shows that month on the screen.
        assertEquals(Ledger.today.substring(0, 7), month)
        Ledger.find(filter) { it.id == R.id.confirm_tv }!!.performClick()
        waitUntil("only other expenses") { rows<QueryExpendVo.ExpendItemListBean>(expenses).all { it.expendType == 8 } }
        assertEquals(month, Ledger.text(spending, R.id.time_tv))

        // a month picked stays picked when the screen comes back to the front
        click(spending, R.id.memu_ll)
        (Ledger.find(filter) { it.id == R.id.month_tv } as TextView).text = "2001-01"
        Ledger.find(filter) { it.id == R.id.confirm_tv }!!.performClick()
        waitUntil("the empty month") { rows<QueryExpendVo.ExpendItemListBean>(expenses).isEmpty() }
        // Pausing and resuming the screen makes it show again, which may reload its list.
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(spending); callActivityOnResume(spending) }
        // Waits until the HTTP client has no calls running, then idles so the reply reaches the
        // views.
        waitUntil("reloaded") { com.lzy.okgo.OkGo.getInstance().okHttpClient.dispatcher.runningCallsCount() == 0 }
        StartFlow.idle()
        // The picked month 2001-01 and its empty list are still shown after the screen resumes.
        assertEquals("2001-01", Ledger.text(spending, R.id.time_tv))
        assertTrue(rows<QueryExpendVo.ExpendItemListBean>(expenses).isEmpty())

        click(spending, R.id.memu_ll)
        Ledger.find(filter) { it.id == R.id.time_zh_tv }!!.performClick()
        val start = Ledger.find(filter) { it.id == R.id.start_time_tv } as TextView
        val end = Ledger.find(filter) { it.id == R.id.end_time_tv } as TextView
        // An end before the start (March 10 to March 1) is refused first.
        start.text = "2024-03-10"
        end.text = "2024-03-01"
        Ledger.find(filter) { it.id == R.id.confirm_tv }!!.performClick()
        assertEquals("结束时间不能小于开始时间", lastToast())
        // March 10 to August 1 spans almost five months, which the 3-month limit refuses.
        end.text = "2024-08-01"
        Ledger.find(filter) { it.id == R.id.confirm_tv }!!.performClick()
        assertEquals("跨度不大于3个月", lastToast())
    }

    @Test
    fun expenseTypePickerOpensTheEntryScreenOfEachType() {
        // In the order of the type picker's rows, because row i is expected to open screens[i].
        val screens = listOf("SchedulerZhichuActivity", "WageActivity", "InsuranceActivity", "MaintenanceActivity",
            "DepreciationActivity", "RepairActivity", "OutRentActivity", "OrderZhichuActivity")
        val spending = open("$PKG.spending.SpendingListActivity") as SpendingListActivity
        for ((i, screen) in screens.withIndex()) {
            click(spending, R.id.onClick_add)
            val kinds = spending.mSelectSpendingPopup!!
            row(kinds.findViewById(R.id.recyclerView), i).findViewById<View>(R.id.roleName_tv).performClick()
            kinds.findViewById<View>(R.id.confirm_tv).performClick()
            val entry = follow("$PKG.spending.tab.$screen")
            // The screen name is the failure message, so a failing step names the type that did
            // not open.
            assertFalse(screen, entry.isFinishing)
        }
    }

    @Test
    fun peerReconcileSendsOnlyWhatIsTicked() {
        val orderId = Ledger.order(Ledger.customer("同行重复对账客户"), "100")
        // A rent of 0.5 owed to peer 2 must show as payable 0.50, with two decimals.
        Ledger.post(API.addTask, mapOf("orderId" to orderId, "peerWayId" to "2", "rentFee" to "0.5"))
        val intent = Intent(RuntimeEnvironment.getApplication(), OutSettlementListActivity::class.java)
            .putExtra("peerWayName", "同城同行租车公司").putExtra("peerWayId", 2)
        val items = open("$PKG.OutSettlementListActivity", intent)
        val unsettled = page(items, 0).requireView()
        waitUntil("the order") { rows<ThSettleItemVOListBean>(unsettled).any { it.orderId == orderId } }
        row(list(unsettled), rows<ThSettleItemVOListBean>(unsettled).indexOfFirst { it.orderId == orderId }).findViewById<View>(R.id.select_iamge).performClick()
        assertEquals("应支付0.50", unsettled.findViewById<TextView>(R.id.reconciliationPrice_tv).text.toString())
        unsettled.findViewById<View>(R.id.reconciliation_tv).performClick()
        waitUntil("reconciled") { lastToast() == "对账成功" }
        // After reconciling, the list reloads without the order and nothing is left ticked.
        waitUntil("left unsettled") { rows<ThSettleItemVOListBean>(unsettled).none { it.orderId == orderId } }
        // nothing ticked since: nothing is sent
        unsettled.findViewById<View>(R.id.reconciliation_tv).performClick()
        assertEquals("请勾选账单", lastToast())
    }

    @Test
    fun peerSearchTypedRightAwayFiltersTheSums() {
        val orderId = Ledger.order(Ledger.customer("同行搜索规则客户"), "100")
        Ledger.post(API.addTask, mapOf("orderId" to orderId, "peerWayId" to "2", "rentFee" to "60"))
        // Built by hand instead of with open, so text can be typed after create and before start
        // and resume.
        val controller = org.robolectric.Robolectric.buildActivity(OutSettlementActivity::class.java).create()
        try {
            val sums = controller.get()
            StartFlow.type(sums, R.id.search, "无此同行") // typed as soon as the screen is up
            controller.start().resume().visible()
            val peers = list(sums.window.decorView)
            fun found() = rows<zxm.android.car.company.bill.bean.QuerySettleSumsVo.SettleSumItemListBean>(peers)
            waitUntil("nothing found") {
                (peers.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).isUseEmpty && found().isEmpty()
            }
            // The sum total is hidden while the search finds nothing, and it shows again once
            // clearing the search brings the peers back.
            assertEquals(View.GONE, sums.findViewById<View>(R.id.sumprice_tv).visibility)
            click(sums, R.id.icon_delete)
            waitUntil("peers again") { found().any { it.peerWayName == "同城同行租车公司" } }
            assertEquals(View.VISIBLE, sums.findViewById<View>(R.id.sumprice_tv).visibility)
        } finally {
            // Teardown errors are swallowed so they cannot replace the test's own failure.
            runCatching { controller.pause().stop().destroy() }
        }
    }
}
