/*
 * Drives the app's account screens end to end under Robolectric. Each test seeds data on a
 * CarServer started once for the class, through Ledger or ReportData calls, then opens a screen by
 * class name. It waits for that screen's list to fill, clicks through rows and popups, and checks
 * the views and the beans behind the rows. The helpers addExpense, expenses, openExpense, pick and
 * pickFeeReport share one chain: the spending list, the kind popup, an entry screen, then back to
 * the month's list to reach a detail screen. Results of picker screens are passed back to the
 * screen that started them by hand, with receiveResult on its shadow.
 */
package zxm.android.car.company.bill

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import zxm.android.car.company.bill.bean.QueryExpendVo
import zxm.android.car.company.bill.dto.WageDto
import com.lzy.okgo.OkGo
import zxm.android.car.company.bill.spending.SpendingListActivity
import zxm.android.car.company.bill.spending.tab.WageActivity
import zxm.android.car.start.StartFlow.click
import zxm.android.car.start.StartFlow.waitForStart
import zxm.android.car.company.bill.Ledger.shows
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import zxm.android.car.R
import zxm.android.car.company.bill.bean.BillDetailsModel
import zxm.android.car.company.bill.bean.BillModel
import zxm.android.car.company.bill.bean.NewQuerySettleItemVo.ThSettleItemVOListBean
import zxm.android.car.company.bill.bean.QuerySettleSumsVo
import zxm.android.car.config.http.API
import com.hjq.bar.TitleBar
import com.github.mikephil.charting.charts.CombinedChart
import zxm.android.car.company.bill.Ledger.confirm
import zxm.android.car.company.bill.Ledger.list
import zxm.android.car.company.bill.Ledger.page
import zxm.android.car.company.bill.Ledger.row
import zxm.android.car.company.bill.Ledger.rows
import zxm.android.car.company.bill.Ledger.texts
import zxm.android.car.server.CarServer
import zxm.android.car.start.AppSession
import zxm.android.car.start.StartFlow
import zxm.android.car.start.StartFlow.follow
import zxm.android.car.start.StartFlow.lastToast
import zxm.android.car.start.StartFlow.open
import zxm.android.car.start.StartFlow.waitUntil
import zxm.android.car.company.bill.bean.ScheExpendFeeRepoVo
import zxm.android.car.company.bill.dto.MaintenanceDto
import zxm.android.car.company.bill.dto.OrderZhichuDto
import zxm.android.car.company.bill.spending.details.MaintenanceDetailsActivity
import zxm.android.car.company.bill.spending.details.DepreciationDetailsActivity
import zxm.android.car.company.bill.spending.details.InsuranceDetailsActivity
import zxm.android.car.company.bill.spending.details.WageDetailsActivity
import zxm.android.car.company.bill.spending.details.vb.SchedulerDetailsVo.SchedulExpendDetailBean.ExpendTravelVOListBean.FeeItemDetailVOListBean
import zxm.android.car.company.bill.dto.DepreciationDto
import zxm.android.car.company.bill.dto.InsuranceDto
import zxm.android.car.company.bill.spending.tab.DepreciationActivity
import zxm.android.car.company.bill.spending.tab.RepairActivity
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import zxm.android.car.company.bill.spending.tab.SchedulerZhichuActivity
import zxm.android.car.company.car.FleetFlow
import zxm.android.car.company.order.OrderFlow
import zxm.android.car.company.reportorde.ReportData
import org.robolectric.shadows.ShadowDialog
import java.time.YearMonth

/** The jobs of the account screens, one test each, through the screens the app opens. */
@RunWith(RobolectricTestRunner::class)
class BillJobsTest {

    /**
     * Holds the class-wide server start and the package prefix from which every screen name in the
     * tests is built.
     */
    companion object {
        /**
         * Runs once before any test, so all tests share one server and the data earlier tests left
         * on it. That is why most tests find their rows by a customer name, address or order id of
         * their own, not by position.
         */
        @BeforeClass
        @JvmStatic
        fun server() {
            CarServer.startForApp()
        }

        /**
         * Joined with a relative class name, e.g. "$PKG.revenue.ClientRevenueActivity", to name
         * the screen to open or to expect next.
         */
        const val PKG = "zxm.android.car.company.bill"
    }

    /**
     * Runs before every test, after the class-wide server start, so each screen a test opens is
     * opened after a fresh sign-in.
     */
    @Before
    fun signIn() {
        AppSession.signIn()
    }

    /**
     * closeAll is called after each test, whether it passed or failed.
     */
    @After
    fun tearDown() = StartFlow.closeAll()

    @Test
    fun customerRevenueListsTheCustomerAndSettlesHerBill() {
        // The customer name belongs to this test only, so on the shared server its row is found by
        // custWayId, not by its place in the list.
        val cust = Ledger.customer("客户收入测试公司")
        val orderId = Ledger.order(cust, "800")

        val revenue = open("$PKG.revenue.ClientRevenueActivity")
        val byCustomer = list(page(revenue, 0).requireView())
        // The list fills asynchronously, so the index of the customer's row is computed only after
        // waitUntil has seen the bean appear.
        waitUntil("customer row") { rows<BillModel.CustRevenueListBean>(byCustomer).any { it.custWayId == cust } }
        val at = rows<BillModel.CustRevenueListBean>(byCustomer).indexOfFirst { it.custWayId == cust }
        val r = row(byCustomer, at)
        assertEquals("客户收入测试公司", r.findViewById<android.widget.TextView>(R.id.name_tv).text.toString())
        // One order of 800 gives a count of 1 and a total of "800.00", so the row reflects exactly
        // the order created above.
        assertEquals("未结算:1单", r.findViewById<android.widget.TextView>(R.id.billNum_tv).text.toString())
        assertEquals("未结算总金额:800.00元", r.findViewById<android.widget.TextView>(R.id.billPrice_tv).text.toString())

        // The click on the customer row leads to the category screen. Its page 0 is read as the
        // list of that customer's bills.
        r.performClick()
        val bills = follow("$PKG.revenue.ClientRevenueCategoryActivity")
        val all = list(page(bills, 0).requireView())
        waitUntil("the customer's bill") { rows<BillDetailsModel>(all).any { it.orderId == orderId } }
        // Row 0 is taken because this customer has only the order made above. bill_tv2 starts
        // settling it, and confirm() is called next to accept the prompt.
        row(all, 0).findViewById<android.view.View>(R.id.bill_tv2).performClick()
        confirm()
        waitUntil("settled") { lastToast() == "结算成功" }
        // Besides the toast, the bean shown in the list must reach settleState 3, so the list has
        // to be reloaded after settling, not just the toast shown.
        waitUntil("bill shown settled") { rows<BillDetailsModel>(all).firstOrNull()?.settleState == 3 }
    }

    @Test
    fun billsByTimeOpenTheFeeDetailOfAnOrder() {
        val cust = Ledger.customer("账单明细测试公司")
        val orderId = Ledger.order(cust, "650")

        val revenue = open("$PKG.revenue.ClientRevenueActivity")
        // Tab child 1 switches the pager to the by-time page. page(revenue, 1) is read only after
        // the click, so that page's view exists.
        revenue.findViewById<ViewGroup>(R.id.mDslTabLayout).getChildAt(1).performClick()
        val byTime = list(page(revenue, 1).requireView())
        waitUntil("the bill by time") { rows<BillDetailsModel>(byTime).any { it.orderId == orderId } }
        val r = row(byTime, rows<BillDetailsModel>(byTime).indexOfFirst { it.orderId == orderId })
        assertEquals("¥650.00", r.findViewById<TextView>(R.id.amount_tv).text.toString())
        r.findViewById<View>(R.id.costDetails_tv).performClick()

        val detail = follow("$PKG.CtBillDeatailsActivity")
        // A total of "650.00" matches the order's amount and marks the detail as loaded before any
        // labels are read.
        waitUntil("fee detail") { Ledger.text(detail, R.id.totalFeetv) == "650.00" }
        val shown = texts(detail.findViewById(R.id.order_details_ll))
        // texts gives the shown strings in order, so each label is checked against the string
        // right after it. For example, "用车人" must be followed by "陈先生". These values come from
        // what Ledger.order puts on the order, not from this test.
        for (pair in listOf("用车单位" to "账单明细测试公司", "用车人" to "陈先生", "出发地" to "广州南站", "目的地" to "白云机场", "出行车辆" to "粤A12345")) {
            assertEquals(pair.second, shown[shown.indexOf(pair.first) + 1])
        }
    }

    @Test
    fun peerSettlementReconcilesAnOrderDispatchedToAPeer() {
        val orderId = Ledger.order(Ledger.customer("同行结算测试客户"), "900")
        // addTask gives the order a peerWayId and a rentFee of 300, and that 300 is the sum
        // expected later as the amount to pay.
        Ledger.post(API.addTask, mapOf("orderId" to orderId, "peerWayId" to "2", "rentFee" to "300"))

        val sums = open("$PKG.OutSettlementActivity")
        val peers = list(sums.window.decorView)
        // The peer row is matched by the name the server holds for peerWayId 2.
        waitUntil("peer row") { rows<QuerySettleSumsVo.SettleSumItemListBean>(peers).any { it.peerWayName == "同城同行租车公司" } }
        row(peers, rows<QuerySettleSumsVo.SettleSumItemListBean>(peers).indexOfFirst { it.peerWayName == "同城同行租车公司" }).performClick()

        val items = follow("$PKG.OutSettlementListActivity")
        // The title bar carries the name of the peer row clicked on the previous screen.
        assertEquals("同城同行租车公司", items.findViewById<TitleBar>(R.id.titleBar).title.toString())
        val unsettled = page(items, 0).requireView()
        waitUntil("the order, unsettled") { rows<ThSettleItemVOListBean>(unsettled).any { it.orderId == orderId } }
        // Beans are read from the whole page view, while the row view is taken from the list
        // inside it. Both use the same index.
        val r = row(list(unsettled), rows<ThSettleItemVOListBean>(unsettled).indexOfFirst { it.orderId == orderId })
        assertEquals("外调", r.findViewById<TextView>(R.id.settleType_tv).text.toString())
        r.findViewById<View>(R.id.select_iamge).performClick()
        // Selecting the single row totals its amount: one order with a rentFee of 300 gives
        // "应支付300.00".
        assertEquals("应支付300.00", unsettled.findViewById<TextView>(R.id.reconciliationPrice_tv).text.toString())
        unsettled.findViewById<View>(R.id.reconciliation_tv).performClick()
        waitUntil("reconciled") { lastToast() == "对账成功" }
        // After reconciling, the order has to leave the unsettled page and then turn up on page 1,
        // reached through the second tab.
        waitUntil("gone from unsettled") { rows<ThSettleItemVOListBean>(unsettled).none { it.orderId == orderId } }

        items.findViewById<ViewGroup>(R.id.mDslTabLayout).getChildAt(1).performClick()
        val settling = page(items, 1).requireView()
        waitUntil("the order, settling") { rows<ThSettleItemVOListBean>(settling).any { it.orderId == orderId } }
    }

    @Test
    fun wageExpenseAddedShowsInTheMonthListAndItsDetail() {
        // Cast so that the popup field mSelectSpendingPopup can be read once the add button has
        // created it.
        val spending = open("$PKG.spending.SpendingListActivity") as SpendingListActivity
        click(spending, R.id.onClick_add)
        // Row 1 of the kinds popup is the kind that leads to WageActivity. The same steps are what
        // addExpense does for any kind.
        val kinds = spending.mSelectSpendingPopup!!
        row(kinds.findViewById(R.id.recyclerView), 1).findViewById<View>(R.id.roleName_tv).performClick()
        kinds.findViewById<View>(R.id.confirm_tv).performClick()

        val wage = follow("$PKG.spending.tab.WageActivity") as WageActivity
        click(wage, R.id.onClick_add)
        val popup = wage.mSpendingCenterPopup!!
        popup.findViewById<View>(R.id.workName_tv).performClick()
        // Clicking the worker field starts the employee picker. pick finishes it and passes its
        // result to wage, after which workName_tv must show the picked name.
        pick(wage, "SelectEmployeesActivity", "张师傅")
        assertEquals("张师傅", popup.findViewById<TextView>(R.id.workName_tv).text.toString())
        popup.findViewById<EditText>(R.id.wage_et).setText("5000")
        popup.findViewById<View>(R.id.confirm_tv).performClick()
        click(wage, R.id.confirm_tv)
        // The entry screen finishing marks the submit as done, and only then is the toast read.
        waitUntil("wages submitted") { wage.isFinishing }
        assertEquals("提交成功", lastToast())

        val month = open("$PKG.spending.SpendingListActivity")
        val expenses = list(month.window.decorView)
        // In the month list the new wage has expendType 2 and its amount with two decimals,
        // "5000.00".
        waitUntil("wage in this month's list") { rows<QueryExpendVo.ExpendItemListBean>(expenses).any { it.expendType == 2 && it.expendAmount == "5000.00" } }
        val r = row(expenses, rows<QueryExpendVo.ExpendItemListBean>(expenses).indexOfFirst { it.expendType == 2 && it.expendAmount == "5000.00" })
        r.findViewById<View>(R.id.root_fl).performClick()

        val detail = follow("$PKG.spending.details.WageDetailsActivity")
        val lines = list(detail.window.decorView)
        waitUntil("wage detail") { rows<WageDto>(lines).isNotEmpty() }
        // The detail's beans hold the amount as "5000.0", a different format from the list's
        // "5000.00".
        assertEquals(listOf("张师傅" to "5000.0"), rows<WageDto>(lines).map { it.workName to it.expendAccount })
        // time_tv must show the first seven characters of Ledger.today, e.g. "2026-12" for a today
        // of "2026-12-01".
        assertEquals(Ledger.today.substring(0, 7), Ledger.text(detail, R.id.time_tv))

        // Clicking the line opens the detail's edit popup. After 5200 is entered and submitted,
        // the detail screen finishing marks the edit as saved.
        row(lines, 0).findViewById<View>(R.id.root_fl).performClick()
        val edit = (detail as WageDetailsActivity).mSpendingCenterPopup!!
        edit.findViewById<EditText>(R.id.wage_et).setText("5200")
        edit.findViewById<View>(R.id.confirm_tv).performClick()
        click(detail, R.id.confirm_tv)
        waitUntil("wage edit submitted") { detail.isFinishing }
        // The month list is opened anew and the expense is looked up under its new amount,
        // "5200.00", before its detail is checked.
        val edited = list(openExpense(2, "5200.00", "WageDetailsActivity").window.decorView)
        waitUntil("edited wage") { rows<WageDto>(edited).isNotEmpty() }
        assertEquals(listOf("张师傅" to "5200.0"), rows<WageDto>(edited).map { it.workName to it.expendAccount })
    }

    /** Opens the entry screen of an expense kind through the list's type picker. */
    /** Picks the row showing [text] on the select screen [screen] that [host] started, and hands it back. */
    private fun pick(host: android.app.Activity, screen: String, text: String) {
        // waitForStart gives back the intent the host started, and open launches the picker with
        // it. The picker therefore sees the same extras, and the result can be tied to that
        // request.
        val asked = waitForStart("$PKG.select.$screen")
        val picker = open("$PKG.select.$screen", asked)
        waitUntil(text) { shows(picker.window.decorView, text) != null }
        var item = shows(picker.window.decorView, text)!!
        // Climbs from the view showing the text to its ancestor with id block_bean, the row view
        // that is then clicked.
        while (item.id != R.id.block_bean) item = item.parent as View
        item.performClick()
        waitUntil("$text picked") { picker.isFinishing }
        // The picker's result code and intent are handed to host under the intent that asked for
        // them. This is how host gets the picked row in this test.
        shadowOf(host).receiveResult(asked, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    /**
     * Repeats the wage test's opening steps for any kind: spending list, add button, the kind row
     * at index kind, confirm, then the entry screen named by screen.
     */
    private fun addExpense(kind: Int, screen: String): android.app.Activity {
        val spending = open("$PKG.spending.SpendingListActivity") as SpendingListActivity
        click(spending, R.id.onClick_add)
        val kinds = spending.mSelectSpendingPopup!!
        // In the tests below, kind 0 leads to SchedulerZhichuActivity, 4 to DepreciationActivity,
        // 5 to RepairActivity and 7 to OrderZhichuActivity.
        row(kinds.findViewById(R.id.recyclerView), kind).findViewById<View>(R.id.roleName_tv).performClick()
        kinds.findViewById<View>(R.id.confirm_tv).performClick()
        return follow("$PKG.spending.tab.$screen")
    }

    /** This month's expense list, once it shows an expense of this type and amount. */
    private fun expenses(type: Int, amount: String): androidx.recyclerview.widget.RecyclerView {
        // A new spending list is opened on each call, then polled until a row with both the given
        // expendType and the given amount text is shown.
        val expenses = list(open("$PKG.spending.SpendingListActivity").window.decorView)
        waitUntil("the expense in the list") { rows<QueryExpendVo.ExpendItemListBean>(expenses).any { it.expendType == type && it.expendAmount == amount } }
        return expenses
    }

    /** The detail screen of the expense of this type and amount in the month's list. */
    private fun openExpense(type: Int, amount: String, detail: String, expenses: androidx.recyclerview.widget.RecyclerView = expenses(type, amount)): android.app.Activity {
        // When no list is passed, the default argument calls expenses(type, amount), which opens
        // and waits for one. The depreciation test passes its own list because that list has been
        // filtered to another month.
        row(expenses, rows<QueryExpendVo.ExpendItemListBean>(expenses).indexOfFirst { it.expendType == type && it.expendAmount == amount })
            .findViewById<View>(R.id.root_fl).performClick()
        return follow("$PKG.spending.details.$detail")
    }

    @Test
    fun dispatchExpenseIsAddedFromADriverFeeReport() {
        // The fee report starts at an address used only here, so pickFeeReport can find it among
        // reports left by other tests.
        ReportData.reported(ReportData.doneOrder("调度支出测试客户", mapOf("startAddr" to "调度支出测试起点")))
        val entry = addExpense(0, "SchedulerZhichuActivity") as SchedulerZhichuActivity
        pickFeeReport(entry, "调度支出测试起点")
        click(entry, R.id.confirm_tv)
        // The confirm button raises addCostPopup, and its confirm_out_car_tv submits the expense
        // with the popup left as it is.
        entry.addCostPopup!!.findViewById<View>(R.id.confirm_out_car_tv).performClick()
        waitUntil("dispatch expense submitted") { entry.isFinishing }
        assertEquals("提交成功", lastToast())
        // The submitted dispatch expense is looked up with expendType 1 and "50.00". The
        // addresses, day and fee value checked next come from the ReportData report.
        val detail = openExpense(1, "50.00", "SchedulerZcDetailsActivity")
        waitUntil("dispatch detail") { Ledger.text(detail, R.id.startAddr_et) == "调度支出测试起点" }
        assertEquals("深圳北站", Ledger.text(detail, R.id.endAddr_et))
        assertEquals(listOf("2026-12-01"), texts(detail.findViewById(R.id.dayLayout)))
        val travel = row(list(detail.window.decorView), 0)
        assertEquals(listOf(50.0), rows<FeeItemDetailVOListBean>(travel.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.second_rv)).map { it.itemValue })
    }

    @Test
    fun depreciationExpenseIsDatedByTheMonthChosen() {
        // Adds the car the picker will offer, with a price of "30" and a license time, before the
        // depreciation entry is opened.
        Ledger.post(API.addCarInfo, mapOf("carDetail" to mapOf("carLicense" to "粤B50505", "seriesId" to "1", "price" to "30", "licenseTime" to "2020-01-02")))
        val entry = addExpense(4, "DepreciationActivity") as DepreciationActivity
        click(entry, R.id.onClick_add)
        val popup = entry.mDepreciationPopup!!
        popup.findViewById<View>(R.id.carNum_tv).performClick()
        pick(entry, "SelectCarActivity", "粤B50505")
        // OrderFlow.wheels gives the year and month wheels of the date picker now showing. Turning
        // them to 2023 and 5 and confirming must put "2023-05" in time_tv.
        val (year, month) = OrderFlow.wheels()
        OrderFlow.turn(year, 2023)
        OrderFlow.turn(month, 5)
        FleetFlow.confirm()
        assertEquals("2023-05", popup.findViewById<TextView>(R.id.time_tv).text.toString())
        Thread.sleep(600) // the ratio box reports typing only once it has been still for 500 ms since it opened
        popup.findViewById<EditText>(R.id.bl_price_tv).setText("10")
        // The amount field fills only after the ratio has been taken in, so the test polls for it
        // before confirming.
        waitUntil("depreciation computed") { popup.findViewById<TextView>(R.id.zj_price_et).text.isNotEmpty() }
        popup.findViewById<View>(R.id.confirm_tv).performClick()
        click(entry, R.id.confirm_tv)
        waitUntil("depreciation submitted") { entry.isFinishing }

        val spending = open("$PKG.spending.SpendingListActivity")
        // The filter is opened only once OkGo has no running calls, so the list's first load is
        // done before the month is changed.
        waitUntil("this month's list") { OkGo.getInstance().okHttpClient.dispatcher.runningCallsCount() == 0 }
        click(spending, R.id.memu_ll)
        val filter = ShadowDialog.getLatestDialog().window!!.decorView
        val monthTv = Ledger.find(filter) { it.id == R.id.month_tv } as TextView
        val filtered = Ledger.find(filter) { it.id == R.id.confirm_tv }!!
        // The month text is set directly instead of through a picker, and the filter's confirm
        // then reloads the list for that month.
        monthTv.text = "2023-05"
        filtered.performClick()
        val expenses = list(spending.window.decorView)
        // A price of 30 with a ratio of 10 is expected to give "30000.00". A ratio of 20 later
        // gives 60000, so the amount doubles with the ratio.
        waitUntil("depreciation in May 2023") { rows<QueryExpendVo.ExpendItemListBean>(expenses).any { it.expendType == 5 && it.expendAmount == "30000.00" } }

        // The filtered list is passed in. The default would open a new spending list, which is not
        // filtered to May 2023.
        val detail = openExpense(5, "30000.00", "DepreciationDetailsActivity", expenses) as DepreciationDetailsActivity
        val items = list(detail.window.decorView)
        waitUntil("depreciation items") { rows<DepreciationDto>(items).isNotEmpty() }
        // Each depreciation item carries the car's license in carNum and the chosen month in ext3.
        assertEquals(listOf("粤B50505" to "2023-05"), rows<DepreciationDto>(items).map { it.carNum to it.ext3 })
        row(items, 0).findViewById<View>(R.id.root_fl).performClick()
        val edit = detail.mDepreciationPopup!!
        Thread.sleep(600) // as above: typing counts once the box has been still for 500 ms since it was filled
        edit.findViewById<EditText>(R.id.bl_price_tv).setText("20")
        waitUntil("depreciation recomputed") { edit.findViewById<TextView>(R.id.zj_price_et).text.toString() == "60000.0" }
        edit.findViewById<View>(R.id.confirm_tv).performClick()
        click(detail, R.id.confirm_tv)
        waitUntil("depreciation edit submitted") { detail.isFinishing }
        // The second filter round reuses the monthTv and confirm views found in the first dialog,
        // so it relies on the same dialog being shown again.
        click(spending, R.id.memu_ll)
        monthTv.text = "2023-05"
        filtered.performClick()
        waitUntil("edited depreciation in May 2023") { rows<QueryExpendVo.ExpendItemListBean>(expenses).any { it.expendType == 5 && it.expendAmount == "60000.00" } }
    }

    @Test
    fun otherExpenseDetailShowsItsItems() {
        // The item posted has ext1 and expendAccount but no expendType. The test then looks it up
        // as type 8 with the amount "66.60".
        Ledger.post(API.addExpend, mapOf("expendAccountPOList" to listOf(mapOf("ext1" to "停车费明细测试", "expendAccount" to "66.6"))))
        val detail = openExpense(8, "66.60", "OrderZcDetailsActivity")
        val items = list(detail.window.decorView)
        waitUntil("other expense items") { rows<OrderZhichuDto>(items).isNotEmpty() }
        val r = row(items, 0)
        // The detail cells show ext1 and expendAccount as posted, so the price reads "66.6", not
        // the list's two-decimal form.
        assertEquals("停车费明细测试" to "66.6", r.findViewById<TextView>(R.id.point_name).text.toString() to r.findViewById<TextView>(R.id.point_price).text.toString())
    }

    @Test
    fun maintenanceExpenseEditedFromItsDetailChangesInPlace() {
        // The map is used twice in the post below, once as it is and once with two fields
        // replaced.
        val item = mapOf("expendType" to 4, "carNum" to "粤A12345", "expendAccount" to "321", "ext1" to "天河4S店",
            "ext2" to Ledger.today, "ext3" to "换机油", "ext4" to "f1", "iamgePath" to "f1")
        // Kotlin's map plus map overrides the amount and ext3 in the second item. The two amounts,
        // 321 and 100, make the month's entry "421.00".
        Ledger.post(API.addExpend, mapOf("expendAccountPOList" to listOf(item, item + mapOf("expendAccount" to "100", "ext3" to "换轮胎"))))
        val detail = openExpense(4, "421.00", "MaintenanceDetailsActivity") as MaintenanceDetailsActivity
        val items = list(detail.window.decorView)
        waitUntil("maintenance items") { rows<MaintenanceDto>(items).size == 2 }
        // Row 1 is the 100 item. After it is set to 200, the month must show 321 + 200 = "521.00"
        // and no "421.00" entry, so the edit changed the existing expense rather than adding one.
        row(items, 1).findViewById<View>(R.id.root_fl).performClick()
        detail.mMaintenancePopup!!.findViewById<EditText>(R.id.by_price_et).setText("200")
        detail.mMaintenancePopup!!.findViewById<View>(R.id.confirm_tv).performClick()
        click(detail, R.id.confirm_tv)
        waitUntil("edit submitted") { detail.isFinishing }

        val month = expenses(4, "521.00")
        assertFalse(rows<QueryExpendVo.ExpendItemListBean>(month).any { it.expendType == 4 && it.expendAmount == "421.00" })
        val shown = list(openExpense(4, "521.00", "MaintenanceDetailsActivity", month).window.decorView)
        waitUntil("edited items") { rows<MaintenanceDto>(shown).isNotEmpty() }
        assertEquals(listOf("321.0" to "换机油", "200.0" to "换轮胎"), rows<MaintenanceDto>(shown).map { it.expendAccount to it.ext3 })
    }

    @Test
    fun insuranceExpenseEditedFromItsDetailChangesInPlace() {
        // A single insurance item of 1200. Its carNum, insurer name in ext1 and amount are what
        // the edited detail is checked against.
        val item = mapOf("expendType" to 3, "carId" to "9001", "carNum" to "粤A·S1001", "expendAccount" to "1200", "ext1" to "平安保险",
            "ext2" to Ledger.today, "ext3" to "f1", "iamgePath" to "f1")
        Ledger.post(API.addExpend, mapOf("expendAccountPOList" to listOf(item)))
        val detail = openExpense(3, "1200.00", "InsuranceDetailsActivity") as InsuranceDetailsActivity
        val items = list(detail.window.decorView)
        waitUntil("insurance items") { rows<InsuranceDto>(items).isNotEmpty() }
        row(items, 0).findViewById<View>(R.id.root_fl).performClick()
        detail.mSpendingCenterPopup!!.findViewById<EditText>(R.id.bx_price_et).setText("1500")
        detail.mSpendingCenterPopup!!.findViewById<View>(R.id.confirm_tv).performClick()
        click(detail, R.id.confirm_tv)
        waitUntil("edit submitted") { detail.isFinishing }

        val shown = list(openExpense(3, "1500.00", "InsuranceDetailsActivity").window.decorView)
        waitUntil("edited items") { rows<InsuranceDto>(shown).isNotEmpty() }
        // The detail bean holds the amount as typed, "1500", while the list looks it up as
        // "1500.00".
        assertEquals(listOf(Triple("粤A·S1001", "平安保险", "1500")), rows<InsuranceDto>(shown).map { Triple(it.carNum, it.ext1, it.expendAccount) })
    }

    @Test
    fun profitChartShowsRevenueExpenseAndProfitPerMonth() {
        // Three months back lies inside the chart's twelve months, which end at the current month.
        val month = YearMonth.now().minusMonths(3).toString()
        Ledger.order(Ledger.customer("利润统计测试公司"), "1000", "$month-10")
        // An expense of 300 whose ext1 is that month, set against the order of 1000 dated the
        // tenth of the same month.
        Ledger.post(API.addExpend, mapOf("expendAccountPOList" to listOf(mapOf("expendAccount" to "300", "expendType" to "2", "ext1" to month, "ext2" to "2"))))

        val chart = open("$PKG.LineChartActivity").findViewById<CombinedChart>(R.id.combinedChart)
        waitUntil("chart data") { chart.data != null }
        // Labels are read for each x index below labelCount, through the axis's own value
        // formatter.
        val months = (0 until chart.xAxis.labelCount).map { chart.xAxis.valueFormatter.getFormattedValue(it.toFloat(), chart.xAxis) }
        // Labels run oldest first, from eleven months back down to now. With a current month of
        // 2026-12 they run from 2026-01 to 2026-12.
        assertEquals((11 downTo 0).map { YearMonth.now().minusMonths(it.toLong()).toString() }, months)
        val june = months.indexOf(month)
        // june is the index of the month three months back. Each line data set's value at that
        // index is keyed by its label.
        val lines = chart.data.lineData.dataSets.associate { it.label to it.entries[june].y }
        assertEquals(mapOf("支出" to 300f, "收入" to 1000f), lines)
        val profit = chart.data.barData.dataSets.single()
        assertEquals("利润", profit.label)
        // The profit bar at that month is revenue less expense: 1000 - 300 = 700.
        assertEquals(700f, profit.entries[june].y)
    }

    @Test
    fun feeDetailOfABusOrderWithoutDaysOpens() {
        // The extra pairs set useWay to 2 and an empty startDate, so the order has no travel day.
        val orderId = Ledger.order(Ledger.customer("班车明细测试公司"), "420", Ledger.today, "useWay" to 2, "startDate" to "")
        // The detail is opened with an explicit intent carrying the orderId, instead of being
        // reached through the revenue list.
        val intent = Intent(RuntimeEnvironment.getApplication(), CtBillDeatailsActivity::class.java).putExtra("orderId", orderId)
        val detail = open("$PKG.CtBillDeatailsActivity", intent)
        waitUntil("fee detail") { Ledger.text(detail, R.id.totalFeetv) == "420.00" }
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.busTime_layout).visibility)
        // no travel day: the day picker and the cost section stay hidden
        assertEquals(View.GONE, detail.findViewById<View>(R.id.travelDate_layout).visibility)
        assertEquals(View.GONE, detail.findViewById<View>(R.id.costDetails_ll).visibility)
    }

    @Test
    fun revenueScreenRecreatedStillSearchesThePageShown() {
        Ledger.order(Ledger.customer("重建搜索甲公司"), "110")
        val wanted = Ledger.order(Ledger.customer("重建搜索乙公司"), "140")
        // setup() takes the activity through create, start and resume, and the controller kept
        // here allows recreate() below.
        val controller = org.robolectric.Robolectric.buildActivity(zxm.android.car.company.bill.revenue.ClientRevenueActivity::class.java).setup()
        try {
            controller.get().findViewById<ViewGroup>(R.id.mDslTabLayout).getChildAt(1).performClick()
            // Page 1 is read before recreating, so both pages exist when the pager restores them.
            page(controller.get(), 1)
            controller.recreate() // a rotation: the pager restores both pages
            val revenue = controller.get()
            val byTime = list(page(revenue, 1).requireView())
            StartFlow.type(revenue, R.id.search_et, "重建搜索乙公司")
            // The search typed into the recreated activity must narrow the by-time list of its
            // page 1 to exactly the wanted order.
            waitUntil("search result") { rows<BillDetailsModel>(byTime).map { it.orderId } == listOf(wanted) }
        } finally {
            // Errors while tearing down are swallowed, so they cannot replace the test's own
            // outcome.
            runCatching { controller.pause().stop().destroy() }
        }
    }

    @Test
    fun dispatchExpenseShowsTheReportedTravelAndTakesABlankLunchCount() {
        // A finished order with a start address used only here, so pickFeeReport finds this test's
        // report.
        val orderId = ReportData.doneOrder("调度行程测试客户", mapOf("startAddr" to "调度行程测试起点"))
        val travel = mapOf(
            "startAddr" to "调度行程测试起点", "endAddr" to "东莞站", "startTime" to "2026-12-01 08:00", "endTime" to "2026-12-01 18:00",
            "startMileage" to "2000", "endMileage" to "2150", "overKilo" to "15",
            "feeItemDetailVOList" to listOf(mapOf("itemId" to "2", "itemValue" to "86"), mapOf("itemId" to "25", "itemValue" to ""))
        )
        // The travel carries fee item 2 with 86 and item 25 with a blank value. The attach map
        // gives the report its times, period and rentFee.
        Ledger.post(API.reportOrder, mapOf("orderId" to orderId, "feeReportTaskVOList" to listOf(mapOf("feeReportTravelVOList" to listOf(travel))),
            "attach" to mapOf("startTime" to "2026-12-01 08:00", "endTime" to "2026-12-01 18:00", "timePeriod" to "1", "rentFee" to "300")))
        val entry = addExpense(0, "SchedulerZhichuActivity") as SchedulerZhichuActivity
        pickFeeReport(entry, "调度行程测试起点")

        // The travel fields sit in the first row of second_rv, which is inside the first row of
        // the entry's list.
        val shown = row(row(list(entry.window.decorView), 0).findViewById(R.id.second_rv), 0)
        assertEquals(listOf("东莞站", "2000", "2150", "15"),
            listOf(R.id.endAddr_et, R.id.startMileage_et, R.id.endMileage_et, R.id.overMileage_et).map { shown.findViewById<TextView>(it).text.toString() })
        click(entry, R.id.confirm_tv)
        val cost = entry.addCostPopup!!
        // 20 is typed into the lunch field. The month list is still expected to show "86.00", the
        // value of the reported item 2.
        cost.findViewById<EditText>(R.id.lunch_price_et).setText("20")
        cost.findViewById<View>(R.id.confirm_out_car_tv).performClick()
        waitUntil("dispatch expense submitted") { entry.isFinishing }
        expenses(1, "86.00")
    }

    @Test
    fun otherExpenseEntryKeepsAnEditedItemAndALaterAdd() {
        val entry = addExpense(7, "OrderZhichuActivity") as zxm.android.car.company.bill.spending.tab.OrderZhichuActivity
        val popup = entry.mOrderZhichuPopup!!
        // A local helper that opens the add popup, types a name and amount, and confirms, using
        // the popup instance read once above.
        fun add(name: String, amount: String) {
            click(entry, R.id.onClick_add)
            popup.findViewById<EditText>(R.id.workName_tv).setText(name)
            popup.findViewById<EditText>(R.id.wage_et).setText(amount)
            popup.findViewById<View>(R.id.confirm_tv).performClick()
        }
        add("洗车费", "30")
        val items = list(entry.window.decorView)
        // The first click edits row 0 from 30 to 45. The second click is cancelled and must leave
        // 45. The later add brings the total to 45 + 20 = "65.00".
        row(items, 0).findViewById<View>(R.id.root_fl).performClick()
        popup.findViewById<EditText>(R.id.wage_et).setText("45")
        popup.findViewById<View>(R.id.confirm_tv).performClick()
        row(items, 0).findViewById<View>(R.id.root_fl).performClick()
        popup.findViewById<View>(R.id.cancel_tv).performClick()
        add("过路费", "20")
        click(entry, R.id.confirm_tv)
        waitUntil("other expense submitted") { entry.isFinishing }

        val detail = openExpense(8, "65.00", "OrderZcDetailsActivity")
        val lines = list(detail.window.decorView)
        waitUntil("other expense items") { rows<OrderZhichuDto>(lines).size == 2 }
        assertEquals(listOf("洗车费" to "45", "过路费" to "20"), rows<OrderZhichuDto>(lines).map { it.ext1 to it.expendAccount })
    }

    @Test
    fun repairEntryRowKeepsThePlaceAndDateTyped() {
        val entry = addExpense(5, "RepairActivity") as RepairActivity
        click(entry, R.id.onClick_add)
        val popup = entry.mRepairPopup!!
        // The date is set directly on the text view instead of through a date picker.
        popup.findViewById<TextView>(R.id.wx_time_tv).text = "2024-03-10"
        popup.findViewById<EditText>(R.id.wx_address_tv).setText("天河修理厂")
        popup.findViewById<EditText>(R.id.wx_project_et).setText("换刹车片")
        popup.findViewById<EditText>(R.id.wx_price_et).setText("260")
        // An image pair is added with the same "f1" values that other tests post as image paths,
        // before the row is confirmed.
        popup.addOneNineGridView("f1", "f1")
        popup.findViewById<View>(R.id.confirm_tv).performClick()
        val r = row(list(entry.window.decorView), 0)
        assertEquals(listOf("天河修理厂", "2024-03-10"), listOf(R.id.tv_type, R.id.tv_time).map { r.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun feeReportPickerPagesThroughTheReports() {
        val orderId = ReportData.doneOrder("分页报账测试客户")
        // 101 reports on one order are one more than the page of 100 that the first assertion
        // expects.
        repeat(101) { ReportData.reported(orderId) }
        val picker = open("$PKG.select.SelectScheduleOrderActivity")
        val reports = list(picker.window.decorView)
        waitUntil("the first page") { rows<ScheExpendFeeRepoVo>(reports).isNotEmpty() }
        val firstPage = rows<ScheExpendFeeRepoVo>(reports).toList()
        assertEquals(100, firstPage.size)
        // a pull at the bottom of the list
        val layout = picker.findViewById<QMUIPullLayout>(R.id.mRefreshLayout)
        // Reads the private bottom pull action and invokes the private onActionTriggered with it,
        // as a pull at the bottom would.
        val pull = QMUIPullLayout::class.java.getDeclaredField("mBottomPullAction").apply { isAccessible = true }.get(layout)
        QMUIPullLayout::class.java.getDeclaredMethod("onActionTriggered", pull.javaClass).apply { isAccessible = true }.invoke(layout, pull)
        waitUntil("the next page") { rows<ScheExpendFeeRepoVo>(reports).size > 100 }
        // The first 100 rows must be unchanged, so the next page is appended to the list rather
        // than replacing it.
        assertEquals(firstPage, rows<ScheExpendFeeRepoVo>(reports).take(100))
    }

    @Test
    fun feeReportPickerRowShowsOnlyItsOwnDates() {
        val orderId = ReportData.doneOrder("日期标签测试客户")
        ReportData.reported(orderId)
        val picker = open("$PKG.select.SelectScheduleOrderActivity")
        val reports = list(picker.window.decorView)
        waitUntil("the report") { rows<ScheExpendFeeRepoVo>(reports).isNotEmpty() }
        // The one reported travel gives one date tag in floatLayout.
        assertEquals(1, row(reports, 0).findViewById<ViewGroup>(R.id.floatLayout).childCount)
        // a report whose travel has no date comes first once a pull at the top reloads the list
        val travel = mapOf("startMileage" to "1000", "endMileage" to "1200")
        // The new travel has mileages but no times, so its report has no travel dates.
        ReportData.post(API.reportOrder, mapOf("orderId" to orderId, "feeReportTaskVOList" to listOf(mapOf("feeReportTravelVOList" to listOf(travel)))))
        val layout = picker.findViewById<QMUIPullLayout>(R.id.mRefreshLayout)
        val pull = QMUIPullLayout::class.java.getDeclaredField("mTopPullAction").apply { isAccessible = true }.get(layout)
        QMUIPullLayout::class.java.getDeclaredMethod("onActionTriggered", pull.javaClass).apply { isAccessible = true }.invoke(layout, pull)
        // Pulling at the top reloads the list, and the dateless report must come first.
        waitUntil("the new report") { rows<ScheExpendFeeRepoVo>(reports)[0].travelDateList.isNullOrEmpty() }
        // The row at position 0 showed one tag before the reload and must now show none.
        assertEquals(0, row(reports, 0).findViewById<ViewGroup>(R.id.floatLayout).childCount)
    }

    /** Picks, on the dispatch expense's order picker, the fee report that starts at [startAddr]. */
    private fun pickFeeReport(entry: SchedulerZhichuActivity, startAddr: String) {
        // select_order_rl starts the order picker, whose intent waitForStart then returns.
        click(entry, R.id.select_order_rl)
        val asked = waitForStart("$PKG.select.SelectScheduleOrderActivity")
        val picker = open("$PKG.select.SelectScheduleOrderActivity", asked)
        val reports = list(picker.window.decorView)
        waitUntil("the fee report") { rows<ScheExpendFeeRepoVo>(reports).any { it.startAddr == startAddr } }
        // Clicking the row is what gives the picker its result code and intent, which are then
        // handed to entry under the intent that asked for them.
        row(reports, rows<ScheExpendFeeRepoVo>(reports).indexOfFirst { it.startAddr == startAddr }).performClick()
        shadowOf(entry).receiveResult(asked, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }
}
