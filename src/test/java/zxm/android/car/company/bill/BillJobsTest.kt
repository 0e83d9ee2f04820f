package zxm.android.car.company.bill

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import zxm.android.car.company.bill.bean.QueryExpendVo
import zxm.android.car.company.bill.dto.WageDto
import zxm.android.car.company.bill.spending.SpendingListActivity
import zxm.android.car.company.bill.spending.tab.WageActivity
import zxm.android.car.start.StartFlow.click
import zxm.android.car.start.StartFlow.waitForStart
import zxm.android.car.company.bill.Ledger.shows
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The jobs of the account screens, one test each, through the screens the app opens. */
@RunWith(RobolectricTestRunner::class)
class BillJobsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            CarServer.startForApp()
        }

        const val PKG = "zxm.android.car.company.bill"
    }

    @Before
    fun signIn() {
        AppSession.signIn()
    }

    @After
    fun tearDown() = StartFlow.closeAll()

    @Test
    fun customerRevenueListsTheCustomerAndSettlesHerBill() {
        val cust = Ledger.customer("客户收入测试公司")
        val orderId = Ledger.order(cust, "800")

        val revenue = open("$PKG.revenue.ClientRevenueActivity")
        val byCustomer = list(page(revenue, 0).requireView())
        waitUntil("customer row") { rows<BillModel.CustRevenueListBean>(byCustomer).any { it.custWayId == cust } }
        val at = rows<BillModel.CustRevenueListBean>(byCustomer).indexOfFirst { it.custWayId == cust }
        val r = row(byCustomer, at)
        assertEquals("客户收入测试公司", r.findViewById<android.widget.TextView>(R.id.name_tv).text.toString())
        assertEquals("未结算:1单", r.findViewById<android.widget.TextView>(R.id.billNum_tv).text.toString())
        assertEquals("未结算总金额:800.00元", r.findViewById<android.widget.TextView>(R.id.billPrice_tv).text.toString())

        r.performClick()
        val bills = follow("$PKG.revenue.ClientRevenueCategoryActivity")
        val all = list(page(bills, 0).requireView())
        waitUntil("the customer's bill") { rows<BillDetailsModel>(all).any { it.orderId == orderId } }
        row(all, 0).findViewById<android.view.View>(R.id.bill_tv2).performClick()
        confirm()
        waitUntil("settled") { lastToast() == "结算成功" }
        waitUntil("bill shown settled") { rows<BillDetailsModel>(all).firstOrNull()?.settleState == 3 }
    }

    @Test
    fun billsByTimeOpenTheFeeDetailOfAnOrder() {
        val cust = Ledger.customer("账单明细测试公司")
        val orderId = Ledger.order(cust, "650")

        val revenue = open("$PKG.revenue.ClientRevenueActivity")
        revenue.findViewById<ViewGroup>(R.id.mDslTabLayout).getChildAt(1).performClick()
        val byTime = list(page(revenue, 1).requireView())
        waitUntil("the bill by time") { rows<BillDetailsModel>(byTime).any { it.orderId == orderId } }
        val r = row(byTime, rows<BillDetailsModel>(byTime).indexOfFirst { it.orderId == orderId })
        assertEquals("¥650.00", r.findViewById<TextView>(R.id.amount_tv).text.toString())
        r.findViewById<View>(R.id.costDetails_tv).performClick()

        val detail = follow("$PKG.CtBillDeatailsActivity")
        waitUntil("fee detail") { Ledger.text(detail, R.id.totalFeetv) == "650.00" }
        val shown = texts(detail.findViewById(R.id.order_details_ll))
        for (pair in listOf("用车单位" to "账单明细测试公司", "用车人" to "陈先生", "出发地" to "广州南站", "目的地" to "白云机场", "出行车辆" to "粤A12345")) {
            assertEquals(pair.second, shown[shown.indexOf(pair.first) + 1])
        }
    }

    @Test
    fun peerSettlementReconcilesAnOrderDispatchedToAPeer() {
        val orderId = Ledger.order(Ledger.customer("同行结算测试客户"), "900")
        Ledger.post(API.addTask, mapOf("orderId" to orderId, "peerWayId" to "2", "rentFee" to "300"))

        val sums = open("$PKG.OutSettlementActivity")
        val peers = list(sums.window.decorView)
        waitUntil("peer row") { rows<QuerySettleSumsVo.SettleSumItemListBean>(peers).any { it.peerWayName == "同城同行租车公司" } }
        row(peers, rows<QuerySettleSumsVo.SettleSumItemListBean>(peers).indexOfFirst { it.peerWayName == "同城同行租车公司" }).performClick()

        val items = follow("$PKG.OutSettlementListActivity")
        assertEquals("同城同行租车公司", items.findViewById<TitleBar>(R.id.titleBar).title.toString())
        val unsettled = page(items, 0).requireView()
        waitUntil("the order, unsettled") { rows<ThSettleItemVOListBean>(unsettled).any { it.orderId == orderId } }
        val r = row(list(unsettled), rows<ThSettleItemVOListBean>(unsettled).indexOfFirst { it.orderId == orderId })
        assertEquals("外调", r.findViewById<TextView>(R.id.settleType_tv).text.toString())
        r.findViewById<View>(R.id.select_iamge).performClick()
        assertEquals("应支付300.00", unsettled.findViewById<TextView>(R.id.reconciliationPrice_tv).text.toString())
        unsettled.findViewById<View>(R.id.reconciliation_tv).performClick()
        waitUntil("reconciled") { lastToast() == "对账成功" }
        waitUntil("gone from unsettled") { rows<ThSettleItemVOListBean>(unsettled).none { it.orderId == orderId } }

        items.findViewById<ViewGroup>(R.id.mDslTabLayout).getChildAt(1).performClick()
        val settling = page(items, 1).requireView()
        waitUntil("the order, settling") { rows<ThSettleItemVOListBean>(settling).any { it.orderId == orderId } }
    }

    @Test
    fun wageExpenseAddedShowsInTheMonthListAndItsDetail() {
        val spending = open("$PKG.spending.SpendingListActivity") as SpendingListActivity
        click(spending, R.id.onClick_add)
        val kinds = spending.mSelectSpendingPopup!!
        row(kinds.findViewById(R.id.recyclerView), 1).findViewById<View>(R.id.roleName_tv).performClick()
        kinds.findViewById<View>(R.id.confirm_tv).performClick()

        val wage = follow("$PKG.spending.tab.WageActivity") as WageActivity
        click(wage, R.id.onClick_add)
        val popup = wage.mSpendingCenterPopup!!
        popup.findViewById<View>(R.id.workName_tv).performClick()
        val asked = waitForStart("$PKG.select.SelectEmployeesActivity")
        val picker = open("$PKG.select.SelectEmployeesActivity", asked)
        waitUntil("employees") { shows(picker.window.decorView, "张师傅") != null }
        var item = shows(picker.window.decorView, "张师傅")!!
        while (item.id != R.id.block_bean) item = item.parent as View
        item.performClick()
        waitUntil("employee picked") { picker.isFinishing }
        shadowOf(wage).receiveResult(asked, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals("张师傅", popup.findViewById<TextView>(R.id.workName_tv).text.toString())
        popup.findViewById<EditText>(R.id.wage_et).setText("5000")
        popup.findViewById<View>(R.id.confirm_tv).performClick()
        click(wage, R.id.confirm_tv)
        waitUntil("wages submitted") { wage.isFinishing }
        assertEquals("提交成功", lastToast())

        val month = open("$PKG.spending.SpendingListActivity")
        val expenses = list(month.window.decorView)
        waitUntil("wage in this month's list") { rows<QueryExpendVo.ExpendItemListBean>(expenses).any { it.expendType == 2 && it.expendAmount == "5000.00" } }
        val r = row(expenses, rows<QueryExpendVo.ExpendItemListBean>(expenses).indexOfFirst { it.expendType == 2 && it.expendAmount == "5000.00" })
        r.findViewById<View>(R.id.root_fl).performClick()

        val detail = follow("$PKG.spending.details.WageDetailsActivity")
        val lines = list(detail.window.decorView)
        waitUntil("wage detail") { rows<WageDto>(lines).isNotEmpty() }
        assertEquals(listOf("张师傅" to "5000.0"), rows<WageDto>(lines).map { it.workName to it.expendAccount })
        assertEquals(Ledger.today.substring(0, 7), Ledger.text(detail, R.id.time_tv))
    }

    @Test
    fun profitChartShowsRevenueExpenseAndProfitPerMonth() {
        Ledger.order(Ledger.customer("利润统计测试公司"), "1000", "2021-06-10")
        Ledger.post(API.addExpend, mapOf("expendAccountPOList" to listOf(mapOf("expendAccount" to "300", "expendType" to "2", "ext1" to "2021-06", "ext2" to "2"))))

        val chart = open("$PKG.LineChartActivity").findViewById<CombinedChart>(R.id.combinedChart)
        waitUntil("chart data") { chart.data != null }
        val months = (0 until chart.xAxis.labelCount).map { chart.xAxis.valueFormatter.getFormattedValue(it.toFloat(), chart.xAxis) }
        assertEquals((4..12).map { "2021-%02d".format(it) } + listOf("2022-01", "2022-02", "2022-03"), months)
        val june = months.indexOf("2021-06")
        val lines = chart.data.lineData.dataSets.associate { it.label to it.entries[june].y }
        assertEquals(mapOf("支出" to 300f, "收入" to 1000f), lines)
        val profit = chart.data.barData.dataSets.single()
        assertEquals("利润", profit.label)
        assertEquals(700f, profit.entries[june].y)
    }
}
