/*
 * Drives the company-side order screens end to end under Robolectric: the order list and its tabs,
 * the add, edit and detail form, task dispatch, pick-up drivers, bus lines and bus orders.
 * CarServer is started once for the class, and each test signs in first and closes every screen
 * afterwards. A test usually seeds customers and orders through OrderFlow helpers, opens a screen,
 * then clicks views and answers the pickers that screen opens with prepared result intents. It
 * reads the outcome back from the views, the last toast, or a direct API call such as detail or
 * call.
 */
package zxm.android.car.company.order

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import zxm.android.car.R
import zxm.android.car.company.order.OrderFlow.ADD
import zxm.android.car.company.order.OrderFlow.BUS
import zxm.android.car.company.order.OrderFlow.CARS
import zxm.android.car.company.order.OrderFlow.CUSTOMERS
import zxm.android.car.company.order.OrderFlow.LIST
import zxm.android.car.company.order.OrderFlow.PICK_DRIVER
import zxm.android.car.company.order.OrderFlow.POI
import zxm.android.car.company.order.OrderFlow.SEAT
import zxm.android.car.company.order.OrderFlow.STAFF
import zxm.android.car.company.order.OrderFlow.TASK
import zxm.android.car.company.order.OrderFlow.answer
import zxm.android.car.company.order.OrderFlow.call
import zxm.android.car.company.order.OrderFlow.confirm
import zxm.android.car.company.order.OrderFlow.customer
import zxm.android.car.company.order.OrderFlow.customerPicked
import zxm.android.car.company.order.OrderFlow.day
import zxm.android.car.company.order.OrderFlow.detail
import zxm.android.car.company.order.OrderFlow.finished
import zxm.android.car.company.order.OrderFlow.openForResult
import zxm.android.car.company.order.OrderFlow.order
import zxm.android.car.company.order.OrderFlow.orderRow
import zxm.android.car.company.order.OrderFlow.orders
import zxm.android.car.company.order.OrderFlow.pickSeats
import zxm.android.car.company.order.OrderFlow.pickTime
import zxm.android.car.company.order.OrderFlow.place
import zxm.android.car.company.order.OrderFlow.returnResult
import zxm.android.car.company.order.OrderFlow.setState
import zxm.android.car.company.order.OrderFlow.tab
import zxm.android.car.company.order.OrderFlow.text
import zxm.android.car.company.order.bus.ManageBusLineActivity
import zxm.android.car.config.http.API
import zxm.android.car.server.CarServer
import zxm.android.car.start.StartFlow
import zxm.android.car.start.StartFlow.click
import zxm.android.car.start.StartFlow.follow
import zxm.android.car.start.StartFlow.lastToast
import zxm.android.car.start.StartFlow.open
import zxm.android.car.start.StartFlow.type
import zxm.android.car.start.StartFlow.waitUntil

/** One test per job of the order screens (company side), through the screens the app joins them with. */
@RunWith(RobolectricTestRunner::class)
class OrderJobsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            CarServer.startForApp()
        }
    }

    /**
     * Runs before each test, so every screen a test opens already has a signed-in company user.
     */
    @Before
    fun setUp() = OrderFlow.signIn()

    /**
     * Closes the screens a test left open, so the next test starts without the previous one's
     * activities.
     */
    @After
    fun tearDown() = StartFlow.closeAll()

    /**
     * Opens the add form the same way the list does for an existing order: orderId selects the
     * order, orderState is given by the caller (1 in the tests below), and taskCount is fixed at
     * 0.
     */
    private fun openOrder(orderId: String, state: Int) = open(ADD, Intent(RuntimeEnvironment.getApplication(), AddOrderActivity::class.java)
        .putExtra("orderId", orderId).putExtra("taskCount", 0).putExtra("orderState", state))

    /**
     * Tab 0 lists orders of every state. Tab 1 and tab 2 are expected to hold only state 1 and
     * state 2 orders.
     */
    @Test
    fun listShowsTheOrdersOfEachStateTab() {
        val cust = customer("华南物流有限公司")
        val pending = order(cust, "天河体育中心", "白云机场")
        val running = order(cust, "广州塔", "长隆欢乐世界")
        // Moves the second order to state 2, so it belongs in the second filtered tab while the
        // first stays at state 1.
        setState(running, 2)

        val list = open(LIST)
        // Uses containsAll rather than an exact list, because orders seeded by other tests may
        // also be present.
        waitUntil("all orders") { orders(tab(list, 0)).map { it.orderId }.containsAll(listOf(pending, running)) }
        // The row of the state-1 order shows the customer name, the status label, the use-way
        // label of a plain order, and the start place.
        val row = orderRow(tab(list, 0), pending)
        assertEquals("华南物流有限公司", row.findViewById<TextView>(R.id.name).text.toString())
        assertEquals("待处理", row.findViewById<TextView>(R.id.order_sateus).text.toString())
        assertEquals("散租", row.findViewById<TextView>(R.id.contact_tv).text.toString())
        assertEquals("天河体育中心", row.findViewById<TextView>(R.id.travelInfo_tv).text.toString())

        waitUntil("待处理 tab") { orders(tab(list, 1)).any { it.orderId == pending } }
        // Every row in tab 1 is checked, not just the seeded one, so a wrongly filtered order of
        // another state fails the test.
        assertTrue(orders(tab(list, 1)).all { it.state == 1 })
        waitUntil("进行中 tab") { orders(tab(list, 2)).any { it.orderId == running } }
        assertTrue(orders(tab(list, 2)).all { it.state == 2 })

        val all = tab(list, 0)
        // the search box drops its first settled text (the empty one of the opening): a user types later
        Thread.sleep(600)
        // A keyword that appears only in the second order's end place narrows tab 0 to exactly
        // that order.
        type(list, R.id.search, "长隆")
        waitUntil("search result") { orders(all).map { it.orderId } == listOf(running) }
        // A keyword matching the customer name brings back both orders, so the search also covers
        // the customer field, not just places.
        type(list, R.id.search, "华南物流")
        waitUntil("customer search") { orders(all).map { it.orderId }.toSet() == setOf(pending, running) }
    }

    @Test
    fun filterOrdersByMonth() {
        val cust = customer("南站快运")
        // Works relative to the current month, so the test does not depend on when it runs.
        val last = java.time.YearMonth.now().minusMonths(1)
        // Only this order gets explicit dates in the previous month. The other keeps the default
        // dates that order() supplies.
        val earlier = order(cust, "广州南站", "番禺广场", "startDate" to "$last-15 09:00", "preEndDate" to "$last-16 18:00")
        val later = order(cust, "广州南站", "顺德北滘")
        val list = open(LIST)
        val all = tab(list, 0)
        waitUntil("orders") { orders(all).map { it.orderId }.containsAll(listOf(earlier, later)) }
        click(list, R.id.order_screen_iv)
        val wheels = OrderFlow.wheels()
        // The year wheel is indexed from 2014: a year Y sits at position Y - 2014, so 2014 is
        // position 0.
        OrderFlow.turn(wheels[0], last.year - 2014)
        // Month positions are zero-based. For example, month 7 is turned to position 6.
        OrderFlow.turn(wheels[1], last.monthValue - 1)
        OrderFlow.shown<View>(R.id.confirm_tv).performClick()
        // The filter must both keep the previous-month order and drop the current one. Checking
        // only inclusion would pass even with no filtering.
        waitUntil("orders of $last") { orders(all).map { it.orderId }.let { earlier in it && later !in it } }
    }

    @Test
    fun addOrderThroughTheForm() {
        val cust = customer("珠江会展公司")
        val list = open(LIST)
        click(list, R.id.ic_add)
        val add = follow(ADD)
        // The add form is reached from the list's add button and shows the new-order title.
        assertEquals("新增订单", text(add, R.id.title_tv))

        click(add, R.id.seating_et)
        // The seat picker is opened for a result. Its answer is handed back to the form with the
        // same request code, and the form then shows a seat count of 5.
        val (request, seat) = openForResult(SEAT)
        pickSeats(seat)
        returnResult(add, request, seat)
        assertEquals("5", text(add, R.id.seating_et))

        click(add, R.id.start_time)
        // Start on day 5 at 9 and end on day 6 at 18, so the end comes after the start as the form
        // requires.
        pickTime(day(5), 9)
        click(add, R.id.end_time)
        pickTime(day(6), 18)
        click(add, R.id.new_start_address_cl)
        // Each place picker answer is delivered with the request code that AddOrderActivity uses
        // for that address, so start and end are routed to the right field.
        answer(add, POI, AddOrderActivity.PICK_StartAddress, place("珠江新城"))
        click(add, R.id.new_end_address_cl)
        answer(add, POI, AddOrderActivity.PICK_EndAddress, place("琶洲会展中心", "440105"))
        click(add, R.id.leasee)
        // Picking the customer also fills the contact field, as the next assertion shows.
        answer(add, CUSTOMERS, 30000, customerPicked(cust, "珠江会展公司"))
        assertEquals("刘先生", text(add, R.id.order_contact))
        // The fee rows are found by their title and filled directly. Rent fee and included hours
        // are the values this form needs before it submits.
        costField(add, "租车费用").setText("450")
        costField(add, "包含时长").setText("8")
        click(add, R.id.onClick_confirm_btn)
        // A successful submit closes the form and shows the success toast.
        finished(add, "order added")
        assertEquals("下单成功", lastToast())

        // The list is waited on because it shows the new order only after it reloads.
        waitUntil("new order in the list") { orders(tab(list, 0)).any { it.custWayName == "珠江会展公司" } }
        val saved = orders(tab(list, 0)).first { it.custWayName == "珠江会展公司" }
        val d = detail(saved.orderId)
        assertEquals("珠江新城", d["startAddr"].asString)
        // The saved start date is the ISO day string, a space, then the picked hour as HH:mm. For
        // example, hour 9 becomes 09:00.
        assertEquals("${day(5)} 09:00", d["startDate"].asString)
        assertEquals("450", d["rentFee"].asString)
    }

    @Test
    fun addFormRefusesAnIncompleteOrder() {
        val cust = customer("广州塔观光公司")
        val add = open(ADD)
        // Each submit clicks confirm, lets the main looper run, and returns the newest toast. The
        // form checks its fields in a fixed order, so each step fixes one field and expects the
        // next message.
        val submit = {
            click(add, R.id.onClick_confirm_btn)
            StartFlow.idle()
            lastToast()
        }
        // the seat count starts at 5: the vehicle types come first
        assertEquals("请选择车型", submit())
        click(add, R.id.seating_et)
        val (request, seat) = openForResult(SEAT)
        pickSeats(seat)
        returnResult(add, request, seat)
        assertEquals("请选择公司", submit())
        click(add, R.id.leasee)
        answer(add, CUSTOMERS, 30000, customerPicked(cust, "广州塔观光公司"))
        // A 7-digit phone is refused. The 11-digit number below is accepted, and the check moves
        // on to the start address.
        type(add, R.id.order_contact_phone, "1390000")
        assertEquals("请输入订车人电话", submit())
        type(add, R.id.order_contact_phone, "13900000011")
        // The start-address message is built from the field's own label text, so the expected text
        // is read from the form rather than written out.
        assertEquals("请选择" + text(add, R.id.new_start_address_tv), submit())
        click(add, R.id.new_start_address_cl)
        answer(add, POI, AddOrderActivity.PICK_StartAddress, place("花城广场"))
        click(add, R.id.new_end_address_cl)
        answer(add, POI, AddOrderActivity.PICK_EndAddress, place("二沙岛"))
        assertEquals("请选择用车开始时间", submit())
        click(add, R.id.start_time)
        pickTime(day(5), 9)
        click(add, R.id.end_time)
        // An end of day 5 at 8 is before the day-5-at-9 start. The picker refuses it at once with
        // a toast, without waiting for a submit.
        pickTime(day(5), 8)
        assertEquals("不能小于用车开始时间", lastToast())
        click(add, R.id.end_time)
        pickTime(day(6), 18)
        // a start after the end drops the end
        click(add, R.id.start_time)
        // Moving the start to day 7 puts it after the day-6 end, so the form clears the end field.
        // The next submit therefore asks for an end time.
        pickTime(day(7), 9)
        assertEquals("", text(add, R.id.end_time))
        assertEquals("请选择预计结束时间", submit())
        click(add, R.id.end_time)
        pickTime(day(7), 18)
        click(add, R.id.start_time)
        // Start and end both at day 7, 18:00 is rejected: the end must be strictly later than the
        // start.
        pickTime(day(7), 18)
        assertEquals("用车结束时间要大于用车开始时间", submit())
        click(add, R.id.start_time)
        pickTime(day(7), 9)
        // With valid times the form stops at the missing rent fee, the last check this test
        // reaches.
        assertEquals("请输入租车费用", submit())
        // None of the refusals may close the form.
        assertTrue(!add.isFinishing)
        // No refused submit may reach the server, so a search for the end place of this draft
        // finds no order.
        assertTrue(call(API.queryOrderListForAPP, mapOf("keyword" to "二沙岛")).asJsonArray.size() == 0)
    }

    @Test
    fun monthlyOrderWithDeliveryAndReturnSendsBothPlaces() {
        val cust = customer("员村月租公司")
        val add = open(ADD)
        val types = add.findViewById<RecyclerView>(R.id.rb_rv)
        // The use-car types arrive asynchronously. Row 2 is needed, so at least three rows must be
        // loaded first.
        waitUntil("use-car types") { (types.adapter?.itemCount ?: 0) > 2 }
        OrderFlow.clickRow(types, 2) // 长租
        // Choosing this option is what the saved order's driveServiceType of 1 is checked against
        // below.
        click(add, R.id.lectricDoor_y)
        click(add, R.id.seating_et)
        val (request, seat) = openForResult(SEAT)
        pickSeats(seat)
        returnResult(add, request, seat)
        click(add, R.id.use_car_et)
        pickTime(day(5), 9)
        // For a long rent, a start time plus a rent length of 1 is enough for the form to fill the
        // end time itself, so no end time is picked here.
        type(add, R.id.rent_time_et, "1")
        waitUntil("end of the rent") { text(add, R.id.ues_end_time_tv).isNotEmpty() }
        click(add, R.id.new_start_address_cl)
        answer(add, POI, AddOrderActivity.PICK_StartAddress, place("员村送车点"))
        click(add, R.id.new_end_address_cl)
        answer(add, POI, AddOrderActivity.PICK_EndAddress, place("员村还车点", "440106"))
        click(add, R.id.leasee)
        answer(add, CUSTOMERS, 30000, customerPicked(cust, "员村月租公司"))
        costField(add, "租车费用").setText("6000")
        click(add, R.id.onClick_confirm_btn)
        finished(add, "order added")

        // Looks up the new order by its end place and takes the first match. This relies on that
        // place name being used by no other order.
        val id = call(API.queryOrderListForAPP, mapOf("keyword" to "员村还车点")).asJsonArray[0].asJsonObject["orderId"].asString
        val d = detail(id)
        assertEquals("1", d["driveServiceType"].asString)
        assertEquals("员村还车点", d["endAddr"].asString)
        // Both the latitude and the area code of the end place must come through. The null-safe
        // reads let a missing field fail the equality check instead of throwing.
        assertEquals("23.12", d["endLatitude"]?.asString)
        assertEquals("440106", d["endAddrAdCode"]?.asString)
    }

    @Test
    fun longRentTotalsGoOnAfterAFieldHoldingOnlyADot() {
        val add = open(ADD)
        val types = add.findViewById<RecyclerView>(R.id.rb_rv)
        waitUntil("use-car types") { (types.adapter?.itemCount ?: 0) > 2 }
        OrderFlow.clickRow(types, 2) // 长租
        // Sleeps past the 500 ms pause after which the fields act on typed text, then idles the
        // looper, so each change is fully handled before the next one.
        val settle = { Thread.sleep(700); StartFlow.idle() } // past the fields' 500 ms pause
        type(add, R.id.rent_time_et, "2")
        settle()
        // a user about to type ".5" pauses after the dot, then the months change
        costField(add, "租车费用").setText(".")
        costField(add, "限公里数").setText(".")
        settle()
        type(add, R.id.rent_time_et, "3")
        settle()
        costField(add, "租车费用").setText("3000")
        costField(add, "限公里数").setText("100")
        // With 3 months, a monthly fee of 3000 gives 3 × 3000 = 9000.0, and 100 km gives 300.0.
        // The decimal form matches how the totals are shown. The point is that a field holding
        // only "." earlier did not stop the totals from updating.
        waitUntil("totals") { totalOf(add, "总费用") == "9000.0" && totalOf(add, "总公里") == "300.0" }
        type(add, R.id.rent_time_et, "4")
        // Changing the months to 4 must recompute from the stored fees: 4 × 3000 = 12000.0 and 4 ×
        // 100 = 400.0.
        waitUntil("totals of 4 months") { totalOf(add, "总费用") == "12000.0" && totalOf(add, "总公里") == "400.0" }
    }

    /**
     * A cost row's total sits beside its edit field, so it is found through the edit field's
     * parent rather than by id on the whole screen.
     */
    private fun totalOf(add: android.app.Activity, title: String): String =
        (costField(add, title).parent as View).findViewById<TextView>(R.id.value_tv).text.toString()

    /**
     * Searches the cost rows by their title label and returns that row's edit field. A missing
     * title throws AssertionError, so a row that never loads fails the test with its name instead
     * of a null error.
     */
    private fun costField(add: android.app.Activity, title: String): EditText {
        val costs = add.findViewById<LinearLayout>(R.id.costDetails_ll)
        for (i in 0 until costs.childCount) {
            val item = costs.getChildAt(i)
            if (item.findViewById<TextView>(R.id.key_tv).text.toString() == title) return item.findViewById(R.id.value_et)
        }
        throw AssertionError("no cost row $title")
    }

    @Test
    fun orderDetailShowsTheSavedOrder() {
        val cust = customer("花城旅行社")
        val id = order(cust, "北京路步行街", "广州南站", "remark" to "需要儿童座椅")
        val list = open(LIST)
        orderRow(tab(list, 0), id).performClick()
        val add = follow(ADD)
        // The detail loads asynchronously, so the customer field is used as the sign that the
        // order has been filled in.
        waitUntil("order detail") { text(add, R.id.leasee) == "花城旅行社" }
        assertEquals("订单详情", text(add, R.id.title_tv))
        assertEquals("北京路步行街", text(add, R.id.new_start_address_et))
        assertEquals("广州南站", text(add, R.id.new_end_address_et))
        // An order created without a start date is shown starting on day 3 at 09:00.
        assertEquals("${day(3)} 09:00", text(add, R.id.start_time))
        assertEquals("需要儿童座椅", text(add, R.id.remark_desc_et))
        // A saved order opens read-only: the header offers 编辑, and the submit button is hidden.
        assertEquals("编辑", text(add, R.id.editor_tv))
        assertEquals(View.GONE, add.findViewById<View>(R.id.onClick_confirm_btn).visibility)
    }

    @Test
    fun editOrderFromItsDetail() {
        val cust = customer("越秀会务公司")
        val id = order(cust, "中山纪念堂", "白云山")
        // the fee template's reply is held until 编辑 is tapped, as on a slow network
        val add = StartFlow.holdingReplies("queryFeeTemplate") {
            openOrder(id, 1).also {
                waitUntil("order detail") { text(it, R.id.leasee) == "越秀会务公司" }
                click(it, R.id.editor_tv)
            }
        }
        assertEquals("编辑订单", text(add, R.id.title_tv))
        val costs = add.findViewById<LinearLayout>(R.id.costDetails_ll)
        waitUntil("fee rows") { costs.childCount > 0 }
        // The first fee row's label is the one checked, showing that the late template reply was
        // still used to build the rows.
        assertEquals("车费", costs.getChildAt(0).findViewById<TextView>(R.id.value_tv).text.toString())
        type(add, R.id.order_contact, "陈女士")
        type(add, R.id.remark_desc_et, "改为商务车")
        click(add, R.id.onClick_confirm_btn)
        finished(add, "order saved")
        assertEquals("编辑成功", lastToast())
        val d = detail(id)
        assertEquals("陈女士", d["booker"].asString)
        assertEquals("改为商务车", d["remark"].asString)
        // Fields that were not edited, such as the start place, must survive the save unchanged.
        assertEquals("中山纪念堂", d["startAddr"].asString)
    }

    @Test
    fun deleteOrderFromItsDetail() {
        val id = order(customer("番禺车友会"), "番禺广场", "南沙客运港")
        val add = openOrder(id, 1)
        waitUntil("order detail") { text(add, R.id.leasee) == "番禺车友会" }
        click(add, R.id.delete_order_tv)
        confirm()
        finished(add, "order deleted")
        assertEquals("删除订单成功", lastToast())
        // The deleted order can still be fetched by id afterwards, now with state 5.
        assertEquals("5", detail(id)["state"].asString)
    }

    @Test
    fun acceptAndRefuseOrdersFromTheList() {
        val cust = customer("海珠商贸公司")
        // orders a customer called in (orderWay 1) wait to be accepted
        val accepted = order(cust, "客村", "琶洲", "orderWay" to 1, "isDeal" to 0)
        val refused = order(cust, "江南西", "海心沙", "orderWay" to 1, "isDeal" to 0)
        val list = open(LIST)
        val pendingTab = tab(list, 1)

        orderRow(pendingTab, accepted).findViewById<View>(R.id.confirm_order).performClick()
        confirm()
        waitUntil("accepted") { lastToast() == "接单成功" }
        // Accepting sets isDeal to 1 on the server. The row then swaps its accept button for the
        // dispatch area once the list has that value.
        assertEquals("1", detail(accepted)["isDeal"].asString)
        waitUntil("row offers dispatch") { orders(pendingTab).first { it.orderId == accepted }.isDeal == 1 }
        val row = orderRow(pendingTab, accepted)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.taskCount_ll).visibility)
        assertEquals(View.GONE, row.findViewById<View>(R.id.confirm_order).visibility)

        orderRow(pendingTab, refused).findViewById<View>(R.id.refuse_order).performClick()
        confirm()
        waitUntil("refused") { lastToast() == "拒绝订单成功" }
        // A refused order gets state 4 and leaves tab 1, which holds only state 1 orders.
        assertEquals("4", detail(refused)["state"].asString)
        waitUntil("refused order leaves 待处理") { orders(pendingTab).none { it.orderId == refused } }
    }

    @Test
    fun cancelAndCompleteOrdersFromTheList() {
        val cust = customer("白云客运公司")
        val cancelled = order(cust, "三元里", "广州火车站")
        // Both orders are moved to state 2 so their rows appear in tab 2 with cancel and complete
        // actions.
        setState(cancelled, 2)
        val completed = order(cust, "嘉禾望岗", "人和")
        setState(completed, 2)
        val list = open(LIST)
        val running = tab(list, 2)

        orderRow(running, cancelled).findViewById<View>(R.id.cancel_order).performClick()
        confirm()
        waitUntil("cancelled") { lastToast() == "取消成功" }
        // Cancelling a running order gives it state 6.
        assertEquals("6", detail(cancelled)["state"].asString)

        orderRow(running, completed).findViewById<View>(R.id.completeOrder_tv).performClick()
        // Completing goes through a popup with its own confirm button, not the confirm() dialog
        // used for cancel.
        OrderFlow.shown<View>(R.id.confirm_tv).performClick()
        waitUntil("completed") { lastToast() == "订单已完成" }
        val d = detail(completed)
        assertEquals("3", d["state"].asString)
        // The completed order gets state 3 and an end date starting with today's ISO date, and it
        // moves to tab 3.
        assertTrue(d["endDate"].asString.startsWith(day(0).toString()))
        waitUntil("completed order in 已完成") { orders(tab(list, 3)).any { it.orderId == completed } }
    }

    @Test
    fun dispatchATaskForAnAcceptedOrder() {
        val id = order(customer("天河科技园"), "科韵路", "黄埔港")
        val list = open(LIST)
        // An order created with the default fields is opened for dispatch from its row's task area
        // in tab 1.
        orderRow(tab(list, 1), id).findViewById<View>(R.id.taskCount_ll).performClick()
        val task = follow(TASK)
        waitUntil("order of the task") { text(task, R.id.useCarWay_tv) == "散租" }

        // The car answer carries a driver as well, so both the car and driver fields fill from
        // this one answer.
        pickCar(task)
        assertEquals("粤A12345", text(task, R.id.travelCar_tv))
        assertEquals("张师傅", text(task, R.id.driverName_tv))
        click(task, R.id.onClick_confirm_btn)
        finished(task, "task published")
        assertEquals("发布成功", lastToast())

        val d = detail(id)
        assertEquals("2", d["state"].asString)
        // Publishing a task moves the order to state 2 and raises its task count to 1. The task's
        // car and driver ids match the answered extras.
        assertEquals(1, d["taskCount"].asInt)
        val t = call(API.queryTaskDetail, mapOf("orderId" to id)).asJsonObject["taskDetail"].asJsonObject
        assertEquals("31", t["carId"].asString)
        assertEquals("2", t["driverId"].asString)
    }

    /**
     * Answers the task form's car picker with a company-owned car (isOwn 1) that also carries a
     * driver id and name, so no separate driver pick is needed.
     */
    private fun pickCar(task: android.app.Activity) {
        click(task, R.id.travelCar_layout)
        answer(task, CARS, 99, Intent().putExtra("carId", "31").putExtra("carLicense", "粤A12345").putExtra("isOwn", "1")
            .putExtra("driverId", "2").putExtra("driver", "张师傅").putExtra("wayId", "1").putExtra("wayName", "示例汽车租赁有限公司"))
    }

    /**
     * Opens the task form the way the list does, from the task area of the order's row in tab 1,
     * and waits until the order's use-way label is shown.
     */
    private fun taskForm(id: String): android.app.Activity {
        val list = open(LIST)
        orderRow(tab(list, 1), id).findViewById<View>(R.id.taskCount_ll).performClick()
        val task = follow(TASK)
        waitUntil("order of the task") { text(task, R.id.useCarWay_tv) == "散租" }
        return task
    }

    private fun taskOf(id: String) = call(API.queryTaskDetail, mapOf("orderId" to id)).asJsonObject["taskDetail"].asJsonObject

    /**
     * Opens the task screen directly by its class name, with the order id and a from value of 1,
     * skipping the list.
     */
    private fun openTask(id: String) = open(TASK, Intent(RuntimeEnvironment.getApplication(), Class.forName(TASK)).putExtra("orderId", id).putExtra("from", 1))

    @Test
    fun taskFormOfAFixedPriceOrderWithoutPeriodOrStart() {
        // A fixed-price order (priceType 2) with an empty period and an empty start date.
        val id = order(customer("越秀会展中心"), "流花路", "环市东", "priceType" to 2, "timePeriod" to "", "startDate" to "")
        val task = openTask(id)
        waitUntil("order of the task") { text(task, R.id.useCarWay_tv) == "散租" }
        val rows = task.findViewById<ViewGroup>(R.id.costDetails_ll)
        val rent = (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.findViewById<TextView>(R.id.key_tv).text.toString() == "租车费用" }
        // For a fixed price, the rent fee row's unit is a plain amount of money, not a per-period
        // rate.
        assertEquals("元", rent.findViewById<TextView>(R.id.unit_tv).text.toString())
        click(task, R.id.travelCar_layout)
        // Without a use time, the car picker refuses to open and shows a toast instead.
        assertEquals("请选择用车时间", lastToast())
    }

    @Test
    fun longRentTotalsFollowAFeeTypedFromItsPoint() {
        // A long-rent order with a period of 3, so each total is 3 times its field.
        val id = order(customer("海珠长租客户"), "客村", "琶洲", "useWay" to 4, "timePeriod" to "3")
        val task = openTask(id)
        waitUntil("order of the task") { text(task, R.id.useCarWay_tv) == "长租" }
        // the fields drop their first settled text (the one of the opening): a user types later
        Thread.sleep(600)
        // The same steps run for the rent fee and the km limit, each paired with its own total
        // view.
        for ((field, total) in listOf(R.id.carRentalFee_et to R.id.totalPrice_tv, R.id.withKm_et to R.id.totalKm_tv)) {
            type(task, field, ".")
            // A lone "." is completed to "0.". Typing ".5" then gives "0.5", and its total 3 × 0.5
            // = 1.5.
            waitUntil("point completed") { text(task, field) == "0." }
            type(task, field, ".5")
            waitUntil("a zero before the point") { text(task, field) == "0.5" && text(task, total) == "1.5" }
            type(task, field, "12")
            // Replacing the text with 12 gives 3 × 12 = 36.0, so the totals keep following the
            // field after the corrected entries.
            waitUntil("total of 3 months") { text(task, total) == "36.0" }
        }
        type(task, R.id.carRentalFee_et, "1234567.5")
        // At most five digits are kept before the point: "1234567.5" becomes "12345.5", and the
        // total is 3 × 12345.5 = 37036.5.
        waitUntil("five digits before the point") { text(task, R.id.carRentalFee_et) == "12345.5" && text(task, R.id.totalPrice_tv) == "37036.5" }
    }

    @Test
    fun dispatchATaskToAThirdPartyCar() {
        val id = order(customer("琶洲展馆服务部"), "琶洲", "长隆")
        val task = taskForm(id)
        click(task, R.id.travelCar_layout)
        // A car that is neither owned (isOwn 0) nor given with a driver, but flagged isThird 1,
        // fills in the peer company instead of a driver.
        answer(task, CARS, 99, Intent().putExtra("carId", "41").putExtra("carLicense", "粤B54321").putExtra("isOwn", "0")
            .putExtra("isThird", "1").putExtra("wayId", "2").putExtra("wayName", "同城同行租车公司"))
        assertEquals("粤B54321", text(task, R.id.travelCar_tv))
        assertEquals("同城同行租车公司", text(task, R.id.peerCompany_tv))
        click(task, R.id.onClick_confirm_btn)
        // For a third-party car, the rent fee is required before publishing.
        assertEquals("请输入租车费用", lastToast())
        type(task, R.id.carRentalFee_et, "800")
        click(task, R.id.onClick_confirm_btn)
        finished(task, "task published")
        assertEquals("发布成功", lastToast())
        val t = taskOf(id)
        assertEquals("41", t["carId"].asString)
        // The peer company's wayId is saved as peerWayId, next to the car id and the typed fee.
        assertEquals("2", t["peerWayId"].asString)
        assertEquals("800", t["rentFee"].asString)
    }

    @Test
    fun ownCarTaskNeedsACarAndADriver() {
        val id = order(customer("黄埔军校纪念馆"), "长洲岛", "黄埔古港")
        val task = taskForm(id)
        click(task, R.id.onClick_confirm_btn)
        // With nothing picked, the task form asks for a car first.
        assertEquals("请选择出行车辆", lastToast())
        click(task, R.id.travelCar_layout)
        // Unlike pickCar, this answer carries no driver extras. The own car therefore still needs
        // a driver, picked separately from the staff list.
        answer(task, CARS, 99, Intent().putExtra("carId", "31").putExtra("carLicense", "粤A12345").putExtra("isOwn", "1")
            .putExtra("wayId", "1").putExtra("wayName", "示例汽车租赁有限公司"))
        click(task, R.id.onClick_confirm_btn)
        assertEquals("请选择司机", lastToast())
        click(task, R.id.driverName_layout)
        // The staff answer supplies driverId and userName. The name is shown on the form, and the
        // id is saved on the task.
        answer(task, STAFF, 30003, Intent().putExtra("driverId", "2").putExtra("userName", "张师傅"))
        assertEquals("张师傅", text(task, R.id.driverName_tv))
        click(task, R.id.onClick_confirm_btn)
        finished(task, "task published")
        assertEquals("2", taskOf(id)["driverId"].asString)
    }

    @Test
    fun cancelATaskFromTheOrderDetail() {
        val id = order(customer("天河软件园"), "岗顶", "大学城")
        val list = open(LIST)
        orderRow(tab(list, 1), id).findViewById<View>(R.id.taskCount_ll).performClick()
        val publish = follow(TASK)
        waitUntil("order of the task") { text(publish, R.id.useCarWay_tv) == "散租" }
        pickCar(publish)
        click(publish, R.id.onClick_confirm_btn)
        finished(publish, "task published")

        val all = tab(list, 0)
        // The task count is waited on in the list before opening the detail. The detail shows its
        // task link only when the order has a task.
        waitUntil("the list shows the task") { orders(all).any { it.orderId == id && it.taskCount == 1 } }
        orderRow(all, id).performClick()
        val add = follow(ADD)
        waitUntil("order detail") { text(add, R.id.leasee) == "天河软件园" }
        assertEquals(View.VISIBLE, add.findViewById<View>(R.id.task_details_tv).visibility)
        click(add, R.id.task_details_tv)
        val task = follow(TASK)
        waitUntil("task detail") { text(task, R.id.title_tv) == "任务详情" }
        assertEquals("取消任务", text(task, R.id.cancel_tv))
        // A freshly published task is shown as waiting for the driver, and it offers cancellation.
        assertEquals("等待司机确认", text(task, R.id.task_state_tv))
        click(task, R.id.cancel_tv)
        confirm()
        finished(task, "task cancelled")
        assertEquals("取消任务成功", lastToast())
        // A cancelled task keeps being returned for its order, now with state 5.
        assertEquals("5", call(API.queryTaskDetail, mapOf("orderId" to id)).asJsonObject["taskDetail"].asJsonObject["state"].asString)
    }

    @Test
    fun assignAPickUpDriver() {
        // With driveServiceType 1 and state 2, the row in tab 2 offers the pick-driver button.
        val id = order(customer("荔湾租赁客户"), "上下九", "芳村", "driveServiceType" to 1)
        setState(id, 2)
        val list = open(LIST)
        val row = orderRow(tab(list, 2), id)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.pickDriver_btn).visibility)
        row.findViewById<View>(R.id.pickDriver_btn).performClick()
        val pick = follow(PICK_DRIVER)

        click(pick, R.id.start_time)
        pickTime(day(4), 17)
        click(pick, R.id.new_start_address_cl)
        answer(pick, POI, 30004, place("芳村花园"))
        click(pick, R.id.driverName_layout)
        answer(pick, STAFF, 30003, Intent().putExtra("driverId", "2").putExtra("userName", "张师傅"))
        assertEquals("张师傅", text(pick, R.id.driverName_tv))
        click(pick, R.id.onClick_confirm_btn)
        finished(pick, "driver assigned")

        assertEquals(1, detail(id)["taskCount"].asInt)
        val t = call(API.queryTaskDetail, mapOf("orderId" to id)).asJsonObject["taskDetail"].asJsonObject
        assertEquals("2", t["driverId"].asString)
        // The picked place and time are saved as the task's end address and its expected end date.
        assertEquals("芳村花园", t["endAddr"].asString)
        assertEquals("${day(4)} 17:00", t["preEndDate"].asString)
    }

    @Test
    fun assignAPickUpDriverAtThePresetTime() {
        val id = order(customer("东山口租赁客户"), "东山口", "农林下路", "driveServiceType" to 1)
        // the preset time is the current minute: keep clear of the minute's end
        while (java.time.LocalTime.now().second >= 50) Thread.sleep(200)
        val pick = open(PICK_DRIVER, Intent(RuntimeEnvironment.getApplication(), zxm.android.car.company.order.adapter.PickDriverActivity::class.java).putExtra("orderId", id))
        val preset = text(pick, R.id.start_time)
        click(pick, R.id.new_start_address_cl)
        answer(pick, POI, 30004, place("东山口"))
        click(pick, R.id.driverName_layout)
        answer(pick, STAFF, 30003, Intent().putExtra("driverId", "2").putExtra("userName", "张师傅"))
        click(pick, R.id.onClick_confirm_btn)
        finished(pick, "driver assigned at the preset time")
        // Without touching the time field, the task's expected end date is the exact text the form
        // preset.
        assertEquals(preset, taskOf(id)["preEndDate"].asString)
    }

    @Test
    fun linePickerClosesWhenItsPickedLineIsDeleted() {
        val lineId = busLine("临时通勤线")
        // Opening the line screen with a lineId extra marks that line as the current pick.
        val picker = open(OrderFlow.LINES, Intent(RuntimeEnvironment.getApplication(), ManageBusLineActivity::class.java).putExtra("lineId", lineId))
        val rv = picker.findViewById<RecyclerView>(R.id.recyclerView)
        val rows = { (rv.adapter as ManageBusLineActivity.LineAdapter).data }
        waitUntil("the picked line") { rows().any { it.lineId == lineId } }
        OrderFlow.row(rv, rows().indexOfFirst { it.lineId == lineId }).findViewById<View>(R.id.delete_tv).performClick()
        waitUntil("line removed") { rows().none { it.lineId == lineId } }
        // With its picked line deleted, going back simply closes the screen.
        picker.onBackPressed()
        assertTrue(picker.isFinishing)
    }

    @Test
    fun addEditPickAndDeleteBusLines() {
        val lines = open(OrderFlow.LINES)
        click(lines, R.id.addLine_tv)
        val add = follow(OrderFlow.ADD_LINE)
        assertEquals("新增出行线路", text(add, R.id.title_tv))
        type(add, R.id.busLineName_tv, "科学城通勤线")
        val go = add.findViewById<View>(R.id.goBusLineView)
        go.findViewById<View>(R.id.startAddr_et).performClick()
        answer(add, POI, 30004, place("科学城"))
        // The add button between start and end inserts a stop, so this go leg has three places.
        go.findViewById<View>(R.id.ic_add_lin_iamge).performClick()
        answer(add, POI, 30004, place("萝岗万达"))
        go.findViewById<View>(R.id.endAddr_et).performClick()
        answer(add, POI, 30004, place("体育西路"))
        click(add, R.id.sub_shapeBtn)
        finished(add, "line added")
        assertEquals("添加成功", lastToast())

        val again = open(OrderFlow.LINES)
        val rv = again.findViewById<RecyclerView>(R.id.recyclerView)
        val lineRows = { (rv.adapter as ManageBusLineActivity.LineAdapter).data }
        waitUntil("line in the list") { lineRows().any { it.name == "科学城通勤线" } }
        val pos = lineRows().indexOfFirst { it.name == "科学城通勤线" }
        val row = OrderFlow.row(rv, pos)
        // The list joins the go leg's places with "-" in order: start, stop, end.
        assertEquals("科学城-萝岗万达-体育西路", row.findViewById<TextView>(R.id.goLine_tv).text.toString())

        row.findViewById<View>(R.id.update_tv).performClick()
        val edit = follow(OrderFlow.ADD_LINE)
        // Edit mode refills the name and the leg places from the saved line before any change is
        // made.
        waitUntil("line detail") { text(edit, R.id.busLineName_tv) == "科学城通勤线" }
        assertEquals("科学城", edit.findViewById<View>(R.id.goBusLineView).findViewById<TextView>(R.id.startAddr_et).text.toString())
        type(edit, R.id.busLineName_tv, "科学城快线")
        click(edit, R.id.sub_shapeBtn)
        finished(edit, "line saved")
        assertEquals("编辑成功", lastToast())

        val picker = open(OrderFlow.LINES)
        val prv = picker.findViewById<RecyclerView>(R.id.recyclerView)
        val pickRows = { (prv.adapter as ManageBusLineActivity.LineAdapter).data }
        waitUntil("renamed line") { pickRows().any { it.name == "科学城快线" } }
        val picked = pickRows().indexOfFirst { it.name == "科学城快线" }
        OrderFlow.row(prv, picked).findViewById<View>(R.id.select_iamge).performClick()
        assertTrue(picker.isFinishing)
        val chosen = org.robolectric.Shadows.shadowOf(picker)
        // Picking a line closes the screen with result code 30002 and the picked line as a
        // serializable extra under busLineMsg.
        assertEquals(30002, chosen.resultCode)
        val line = chosen.resultIntent.getSerializableExtra("busLineMsg") as zxm.android.car.company.order.busModel.BusLineMode
        assertEquals("科学城快线", line.name)

        val last = open(OrderFlow.LINES)
        val lrv = last.findViewById<RecyclerView>(R.id.recyclerView)
        val lastRows = { (lrv.adapter as ManageBusLineActivity.LineAdapter).data }
        waitUntil("lines") { lastRows().any { it.lineId == line.lineId } }
        OrderFlow.row(lrv, lastRows().indexOfFirst { it.lineId == line.lineId }).findViewById<View>(R.id.delete_tv).performClick()
        waitUntil("line removed") { lastRows().none { it.lineId == line.lineId } }
        // After the delete, the line is also gone from the server's type-0 line list, not just
        // from the screen.
        assertTrue(call(API.selectBusLine, mapOf("type" to 0)).asJsonArray.none { it.asJsonObject["lineId"].asString == line.lineId })
    }

    /** A shuttle-bus line made through the line screen's own request. */
    private fun busLine(name: String): String = call(API.createBusline, mapOf("name" to name, "type" to 0,
        "trips" to listOf(mapOf("type" to 0, "startAddr" to "黄埔客运站", "endAddr" to "珠江新城", "startCode" to "440112", "endCode" to "440106"))))
        .asJsonObject["lineId"].asString

    @Test
    fun addABusOrderFromTheAddForm() {
        val cust = customer("黄埔电子厂")
        val lineId = busLine("黄埔厂车线")
        val add = open(ADD)
        val types = add.findViewById<RecyclerView>(R.id.rb_rv)
        // The bus type is found by its dictId "2" rather than by position. Clicking it switches to
        // the bus form, and the saved order's useWay is 2.
        val busIndex = (types.adapter as zxm.android.car.company.order.adapter.UseCarAdapter).data.indexOfFirst { it.dictId == "2" }
        OrderFlow.clickRow(types, busIndex)
        val bus = follow(BUS)

        click(bus, R.id.company_tv)
        answer(bus, CUSTOMERS, 30000, customerPicked(cust, "黄埔电子厂"))
        click(bus, R.id.busLineName_tv)
        val (request, lines) = openForResult(OrderFlow.LINES)
        val rv = lines.findViewById<RecyclerView>(R.id.recyclerView)
        val rows = { (rv.adapter as ManageBusLineActivity.LineAdapter).data }
        waitUntil("bus lines") { rows().any { it.lineId == lineId } }
        OrderFlow.row(rv, rows().indexOfFirst { it.lineId == lineId }).findViewById<View>(R.id.select_iamge).performClick()
        returnResult(bus, request, lines)
        assertEquals("黄埔厂车线", text(bus, R.id.busLineName_tv))

        openWorkDays(bus)
        // the first day stands under its weekday (columns from 日), after blank cells
        val column = day(3).dayOfWeek.value % 7
        // Monday to Saturday map to columns 1 to 6 through dayOfWeek.value, and Sunday's 7 % 7
        // gives 0. For example, a Wednesday start sits in column 3 after three blank cells.
        val firstDay = OrderFlow.row(OrderFlow.shown(R.id.recyclerView), column).findViewById<TextView>(R.id.mDayTv)
        // Day numbers are shown with two digits, so the 5th reads 05.
        assertEquals("%02d".format(day(3).dayOfMonth), firstDay.text.toString())
        val weekday = OrderFlow.row(OrderFlow.shown(R.id.recyclerViewWeek), column).findViewById<TextView>(R.id.mDayTv)
        // The column header is the Chinese narrow weekday name, so the day cell and its header sit
        // in the same column.
        assertEquals(day(3).dayOfWeek.getDisplayName(java.time.format.TextStyle.NARROW, java.util.Locale.CHINA), weekday.text.toString())
        OrderFlow.shown<View>(R.id.confirm_tv).performClick()
        click(bus, R.id.carSeat_ll)
        val (seatRequest, seat) = openForResult(SEAT)
        // A seat count of 33 is picked here instead of the default used by the car forms.
        pickSeats(seat, "33")
        returnResult(bus, seatRequest, seat)

        val go = bus.findViewById<View>(R.id.goBusItemView)
        tripTimes(go, 7, 9)
        // The interval is typed straight into the go trip's field. It is saved on that trip as
        // "15".
        go.findViewById<EditText>(R.id.minutes_tv).setText("15")
        type(bus, R.id.rentFee_et, "12000")
        click(bus, R.id.sub_order_csb)
        finished(bus, "bus order added")
        assertEquals("下单成功", lastToast())

        val list = open(LIST)
        waitUntil("bus order in the list") { orders(tab(list, 0)).any { it.custWayName == "黄埔电子厂" } }
        val saved = orders(tab(list, 0)).first { it.custWayName == "黄埔电子厂" }
        assertEquals(2, saved.useWay)
        assertEquals("黄埔厂车线", saved.busLineName)
        val row = orderRow(tab(list, 0), saved.orderId)
        // The saved bus order carries its line name, and its row shows the bus label instead of
        // the plain-rent one.
        assertEquals("班车", row.findViewById<TextView>(R.id.contact_tv).text.toString())
        val trips = detail(saved.orderId)["busLineTripSchedules"].asJsonArray
        assertEquals("15", trips[0].asJsonObject["interval"].asString)
    }

    /** The start and end hours of a trip of the bus form. */
    private fun tripTimes(trip: View, start: Int, end: Int) {
        // The trip pickers use the fourth wheel (index 3) for the hour, and each pick is closed
        // with the popup's confirm button.
        trip.findViewById<View>(R.id.startTime_ll).performClick()
        OrderFlow.turn(OrderFlow.wheels()[3], start)
        OrderFlow.shown<View>(R.id.confirm_tv).performClick()
        trip.findViewById<View>(R.id.endTime_ll).performClick()
        OrderFlow.turn(OrderFlow.wheels()[3], end)
        OrderFlow.shown<View>(R.id.confirm_tv).performClick()
    }

    @Test
    fun addAFixedLineBusOrderOnAReturnLine() {
        val cust = customer("南沙港务公司")
        val bus = open(BUS)
        // The second mode in the flow layout is the fixed line mode. The saved order has busMod
        // "1".
        bus.findViewById<ViewGroup>(R.id.mFlowLayout).getChildAt(1).performClick()
        click(bus, R.id.company_tv)
        answer(bus, CUSTOMERS, 30000, customerPicked(cust, "南沙港务公司"))
        click(bus, R.id.busLineName_tv)
        val (request, lines) = openForResult(OrderFlow.LINES)
        click(lines, R.id.addLine_tv)
        val add = follow(OrderFlow.ADD_LINE)
        type(add, R.id.busLineName_tv, "南沙港往返线")
        // The line gets both a go leg and a back leg. The back leg reverses the go leg's places.
        for ((leg, from, to) in listOf(Triple(R.id.goBusLineView, "南沙客运港", "蕉门"), Triple(R.id.backBusLineView, "蕉门", "南沙客运港"))) {
            add.findViewById<View>(leg).findViewById<View>(R.id.startAddr_et).performClick()
            answer(add, POI, 30004, place(from))
            add.findViewById<View>(leg).findViewById<View>(R.id.endAddr_et).performClick()
            answer(add, POI, 30004, place(to))
        }
        click(add, R.id.sub_shapeBtn)
        finished(add, "line added")

        // back on the line list, which reloads as it shows again
        val again = open(OrderFlow.LINES, request)
        val rv = again.findViewById<RecyclerView>(R.id.recyclerView)
        val rows = { (rv.adapter as ManageBusLineActivity.LineAdapter).data }
        waitUntil("fixed line in the list") { rows().any { it.name == "南沙港往返线" } }
        val row = OrderFlow.row(rv, rows().indexOfFirst { it.name == "南沙港往返线" })
        // The list shows the back leg joined with "-" as well.
        assertEquals("蕉门-南沙客运港", row.findViewById<TextView>(R.id.backLine_tv).text.toString())
        row.findViewById<View>(R.id.select_iamge).performClick()
        returnResult(bus, request, again)

        click(bus, R.id.startTime_ll)
        pickTime(day(3), 7)
        click(bus, R.id.endTime_ll)
        pickTime(day(30), 19)
        // The work-days field is marked as chosen once both ends of the period are set, before the
        // popup is ever opened.
        waitUntil("work days") { text(bus, R.id.workDay_tv) == "已选" }
        click(bus, R.id.carSeat_ll)
        val (seatRequest, seat) = openForResult(SEAT)
        pickSeats(seat, "33")
        returnResult(bus, seatRequest, seat)
        tripTimes(bus.findViewById(R.id.goBusItemView), 7, 8)
        // A line with a back leg needs times for both trips. The saved order has two schedules,
        // the second starting in hour 17.
        tripTimes(bus.findViewById(R.id.backBusItemView), 17, 18)
        type(bus, R.id.rentFee_et, "9000")
        click(bus, R.id.sub_order_csb)
        finished(bus, "fixed-line order added")

        val list = open(LIST)
        waitUntil("fixed-line order in the list") { orders(tab(list, 0)).any { it.custWayName == "南沙港务公司" } }
        val d = detail(orders(tab(list, 0)).first { it.custWayName == "南沙港务公司" }.orderId)
        assertEquals("1", d["busMod"].asString)
        val trips = d["busLineTripSchedules"].asJsonArray
        assertEquals(2, trips.size())
        assertTrue(trips[1].asJsonObject["startTime"].asString.startsWith("17:"))
    }

    @Test
    fun busModeSwitchesBackToShuttle() {
        val lineId = busLine("花都机场穿梭线")
        val bus = open(BUS)
        val modes = bus.findViewById<ViewGroup>(R.id.mFlowLayout)
        modes.getChildAt(1).performClick()
        // Switching to fixed line and back to shuttle must load shuttle lines again, so the type-0
        // line made above appears.
        modes.getChildAt(0).performClick()
        click(bus, R.id.busLineName_tv)
        val (_, lines) = openForResult(OrderFlow.LINES)
        val rv = lines.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("shuttle lines") { (rv.adapter as ManageBusLineActivity.LineAdapter).data.any { it.lineId == lineId } }
    }

    /**
     * A bus order with empty addresses, useWay 2 and shuttle mode busMod "0". It runs from day 2
     * at 07:00 to day 9 at 19:00, with one 07:00 to 09:00 trip every 20 minutes.
     */
    private fun busOrder(cust: String, lineId: String) = order(cust, "", "", "useWay" to 2, "busLineId" to lineId, "busMod" to "0",
        "startDate" to "${day(2)} 07:00", "preEndDate" to "${day(9)} 19:00",
        "busLineTripSchedules" to listOf(mapOf("startTime" to "07:00", "endTime" to "09:00", "interval" to "20")))

    @Test
    fun editABusOrderFromItsDetail() {
        val id = busOrder(customer("从化温泉酒店"), busLine("从化员工线"))
        val list = open(LIST)
        orderRow(tab(list, 0), id).performClick()
        val bus = follow(BUS)
        waitUntil("bus order detail") { text(bus, R.id.busLineName_tv) == "从化员工线" }
        // Edit is tapped only after the work days have loaded, so the save is sent with them.
        waitUntil("work days") { (bus as zxm.android.car.company.order.bus.AddBusOrderActivity).queryScheduleDays.isNotEmpty() }
        assertEquals(View.GONE, bus.findViewById<View>(R.id.sub_order_csb).visibility)
        click(bus, R.id.editor_tv)
        // In edit mode, the header button turns into a cancel button, and the submit button,
        // hidden before, is used to save.
        assertEquals("取消", text(bus, R.id.editor_tv))
        type(bus, R.id.rentFee_et, "15000")
        type(bus, R.id.orderContact, "黄主管")
        click(bus, R.id.sub_order_csb)
        finished(bus, "bus order saved")
        assertEquals("编辑成功", lastToast())
        val d = detail(id)
        assertEquals("15000", d["rentFee"].asString)
        assertEquals("黄主管", d["booker"].asString)
        assertEquals("从化温泉酒店", d["custWayName"].asString)
        // The trip interval of 20 was not edited and must survive the save.
        assertEquals("20", d["busLineTripSchedules"].asJsonArray[0].asJsonObject["interval"].asString)
    }

    @Test
    fun busOrderDetailAndCancel() {
        val cust = customer("增城工业园")
        val lineId = busLine("增城厂车线")
        val id = busOrder(cust, lineId)
        val list = open(LIST)
        orderRow(tab(list, 0), id).performClick()
        val bus = follow(BUS)
        waitUntil("bus order detail") { text(bus, R.id.busLineName_tv) == "增城厂车线" }
        assertEquals("订单详情", text(bus, R.id.title_tv))
        assertEquals("${day(2)} 07:00", text(bus, R.id.startTime_tv))
        assertEquals("刘先生", text(bus, R.id.orderContact))
        // A shuttle order's detail offers cancellation. Cancelling gives state 6, as for plain
        // orders.
        assertEquals("取消订单", text(bus, R.id.cancelOrDelOrder_tv))

        click(bus, R.id.cancelOrDelOrder_tv)
        confirm()
        finished(bus, "bus order cancelled")
        assertEquals("取消成功", lastToast())
        assertEquals("6", detail(id)["state"].asString)
    }

    @Test
    fun busOrderDetailFillsTheFormWhenItsLineIsDeleted() {
        val lineId = busLine("萝岗临时线")
        val id = busOrder(customer("萝岗物流园"), lineId)
        // The line is deleted on the server before the detail opens, so the form cannot take
        // anything from it.
        call(API.deleteLine, mapOf("lineId" to lineId, "type" to 0))
        val list = open(LIST)
        orderRow(tab(list, 0), id).performClick()
        val bus = follow(BUS)
        // Without its line, the form still fills the start time, contact, customer and a fee of
        // 300 from the order itself.
        waitUntil("bus order detail") { text(bus, R.id.startTime_tv) == "${day(2)} 07:00" }
        assertEquals("刘先生", text(bus, R.id.orderContact))
        assertEquals("萝岗物流园", text(bus, R.id.company_tv))
        assertEquals("300", text(bus, R.id.rentFee_et))
    }

    /** The bus form's period (day 3 at 7 to day 30 at 19), then its work-days popup, open. */
    private fun openWorkDays(bus: Activity) {
        // Sets a period from day 3 at 7 to day 30 at 19, so the work days become available before
        // the popup is opened.
        click(bus, R.id.startTime_ll)
        pickTime(day(3), 7)
        click(bus, R.id.endTime_ll)
        pickTime(day(30), 19)
        waitUntil("work days") { text(bus, R.id.workDay_tv) == "已选" }
        click(bus, R.id.workDay_ll)
        // The popup is taken as ready once the latest dialog's month list has an adapter. Tests
        // then read its cells by column.
        waitUntil("days of the month") { ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView)?.adapter != null }
    }

    @Test
    fun screenIsMadeAgainWhileTheWorkDaysPopupIsOpen() {
        // The activity is built through its own controller so it can be recreated, which the open
        // helpers do not offer.
        val controller = Robolectric.buildActivity(zxm.android.car.company.order.bus.AddBusOrderActivity::class.java).setup()
        try {
            val bus = controller.get()
            openWorkDays(bus)
            // The assertion only needs the recreated screen to exist with its work-days row,
            // meaning the recreation did not fail with the popup's pages present.
            controller.recreate() // a rotation: the month pages sit in the screen's FragmentManager
            assertTrue(controller.get().findViewById<View>(R.id.workDay_ll) != null)
        } finally {
            // Cleanup failures are swallowed, so an error while tearing down cannot hide the
            // test's own result.
            runCatching { controller.pause().stop().destroy() }
        }
    }
}
