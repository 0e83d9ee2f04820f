package zxm.android.car.company.order

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.haibin.calendarview.CalendarView
import com.orhanobut.hawk.Hawk
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import zxm.android.car.R
import zxm.android.car.company.order.adapter.OrderCarAdapter
import zxm.android.car.company.order.vo.OrdersVo
import zxm.android.car.config.CommonRequest
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.start.AppSession
import zxm.android.car.start.StartFlow
import zxm.android.car.start.StartFlow.idle
import zxm.android.car.start.StartFlow.waitUntil
import zxm.util.GsonUtil
import zxm.view.wheel.WheelView

/** The order screens driven as a user does, against the stand-in server (see StartFlow). */
object OrderFlow {
    const val LIST = "zxm.android.car.company.order.OrderListActivity"
    const val ADD = "zxm.android.car.company.order.AddOrderActivity"
    const val SEAT = "zxm.android.car.company.order.SelectOrderSeatActivity"
    const val TASK = "zxm.android.car.company.order.task.AddOrderTaskActivity"
    const val PICK_DRIVER = "zxm.android.car.company.order.adapter.PickDriverActivity"
    const val BUS = "zxm.android.car.company.order.bus.AddBusOrderActivity"
    const val LINES = "zxm.android.car.company.order.bus.ManageBusLineActivity"
    const val ADD_LINE = "zxm.android.car.company.order.bus.AddBusLineActivity"
    const val CUSTOMERS = "zxm.android.car.company.client.CustomerListActivity"
    const val POI = "zxm.android.car.company.map.PoiKeywordSearchActivity"
    const val STAFF = "zxm.android.car.company.staff.StaffListActivity2"
    const val CARS = "zxm.android.car.company.cardispatch.newfragment.CardispatchActivity"

    /** Signed in as the admin, with the dictionaries the main screen loads after the login. */
    fun signIn() {
        AppSession.signIn()
        CommonRequest.getUseCarType()
        CommonRequest.get_car_num_interval()
        CommonRequest.getQueryDictCarGroup()
        CommonRequest.get_car_level()
        waitUntil("dictionaries") { Hawk.get<Any>(CommonRequest.use_car_type) != null && Hawk.get<Any>(CommonRequest.queryDictCarGroup) != null }
    }

    /** A request through the app's HTTP client; the reply's body. */
    fun call(url: String, body: Any): JsonElement {
        var reply: JsonElement? = null
        var error: String? = null
        OkgoNet.getInstance().post(url, GsonUtil.toJson(body), object : HoCallback<Any>(true) {
            override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                reply = JsonParser.parseString(json).asJsonObject.get("body") ?: JsonNull.INSTANCE
            }

            override fun onErrorResponse(err: String) {
                error = err
            }
        })
        waitUntil("reply of $url") { reply != null || error != null }
        return reply ?: throw AssertionError("$url refused: $error")
    }

    fun detail(orderId: String): JsonObject = call(API.queryOrderDetail, mapOf("orderId" to orderId)).asJsonObject

    fun customer(name: String): String =
        call(API.addCustomInfo, mapOf("custName" to name, "contactName" to "刘先生", "contactTel" to "13900000011")).asJsonObject["custId"].asString

    fun day(plus: Long): LocalDate = LocalDate.now().plusDays(plus)

    /** An order as the add form sends it (散租 with driver, 出发地 → 目的地). */
    fun order(custId: String, from: String, to: String, vararg extra: Pair<String, Any>): String {
        val body = mutableMapOf<String, Any>(
            "orderWay" to 2, "useWay" to 1, "custWayId" to custId.toInt(), "booker" to "刘先生", "bookerTel" to "13900000011",
            "rider" to "刘先生", "riderTel" to "13900000011", "startAddr" to from, "endAddr" to to,
            "startDate" to "${day(3)} 09:00", "preEndDate" to "${day(4)} 18:00", "minSeat" to "5",
            "carCategoryIdList" to listOf("1"), "carPackageIdList" to listOf("1"), "carSeriesIdList" to listOf("2"),
            "driveServiceType" to 2, "priceType" to 1, "rentFee" to "300", "maxTime" to "8", "isLimitKilo" to 0,
            "maxKilo" to "0", "feeItemList" to listOf(1), "timePeriod" to "2", "isSendSms" to 0
        )
        body.putAll(extra)
        return call(API.addOrder, body).asJsonObject["orderId"].asString
    }

    fun setState(orderId: String, state: Int) = call(API.updateOrderState, mapOf("orderId" to orderId, "state" to state))

    /** Waits until the screen closes itself (after the server's reply); a refusal shows its toast. */
    fun finished(screen: Activity, what: String) {
        try {
            waitUntil(what) { screen.isFinishing }
        } catch (e: AssertionError) {
            throw AssertionError("$what: not done, last toast ${StartFlow.lastToast()}")
        }
    }

    /** Answers the screen that `from` started with the result that screen gives. */
    fun answer(from: Activity, screen: String, code: Int, data: Intent) {
        shadowOf(from).receiveResult(StartFlow.waitForStart(screen), code, data)
        idle()
    }

    /** Opens the screen that `from` started for a result; `returnResult` hands its result back. */
    fun openForResult(screen: String): Pair<Intent, Activity> {
        val request = StartFlow.waitForStart(screen)
        return request to StartFlow.open(screen, request)
    }

    fun returnResult(from: Activity, request: Intent, screen: Activity) {
        val s = shadowOf(screen)
        shadowOf(from).receiveResult(request, s.resultCode, s.resultIntent)
        idle()
    }

    fun place(name: String, adcode: String = "440104") = Intent().putExtra("address", name).putExtra("adcode", adcode)
        .putExtra("latitude", "23.12").putExtra("longitude", "113.28")

    fun customerPicked(custId: String, name: String) = Intent().putExtra("customWayId", custId).putExtra("cusWayName", name)
        .putExtra("contactName", "刘先生").putExtra("contactTel", "13900000011")

    /** The seat screen: seats typed, then the first tile of each tier, then 确定. */
    fun pickSeats(seat: Activity, seats: String = "5") {
        StartFlow.type(seat, R.id.startSeat_et, seats)
        val types = seat.findViewById<RecyclerView>(R.id.carFromRv)
        waitUntil("vehicle types") { types.adapter!!.itemCount > 0 }
        clickRow(types, 0)
        val levels = seat.findViewById<RecyclerView>(R.id.carLevelRv)
        waitUntil("levels") { levels.adapter!!.itemCount > 0 }
        clickRow(levels, 0)
        val brands = seat.findViewById<RecyclerView>(R.id.carBrandRv)
        waitUntil("brands") { brands.adapter!!.itemCount > 0 }
        clickRow(brands, 0)
        StartFlow.click(seat, R.id.sub_shapeBtn)
    }

    /** The item view of a list row, the list laid out on a phone-sized screen first. */
    fun row(rv: RecyclerView, position: Int): View {
        var holder = rv.findViewHolderForAdapterPosition(position)
        if (holder == null) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            rv.layout(0, 0, 20000, 20000)
            holder = rv.findViewHolderForAdapterPosition(position)
        }
        return holder!!.itemView
    }

    fun clickRow(rv: RecyclerView, position: Int) {
        row(rv, position).performClick()
        idle()
    }

    /** The rows of an order-list tab. */
    fun orders(tab: Fragment): List<OrdersVo> =
        (tab.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter as OrderCarAdapter?)?.data ?: emptyList()

    fun orderRow(tab: Fragment, orderId: String): View {
        val rv = tab.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("order $orderId in the tab") { orders(tab).any { it.orderId == orderId } }
        return row(rv, orders(tab).indexOfFirst { it.orderId == orderId })
    }

    /** Shows a tab of the order list (as a tap on its title does) and returns its page. */
    fun tab(list: Activity, index: Int): Fragment {
        list.findViewById<ViewPager2>(R.id.mViewPager).currentItem = index
        idle()
        return (list as OrderListActivity).fragments[index]
    }

    /** The popup or dialog shown last. */
    fun <T : View> shown(id: Int): T = ShadowDialog.getLatestDialog().findViewById(id)

    /** 确定 of the confirm dialog shown last. */
    fun confirm() {
        shown<View>(R.id.positive_btn).performClick()
        idle()
    }

    /** The day-and-hour popups (AddOrderTimePopup, 5, 6): a day of the calendar, an hour, 00 minutes. */
    fun pickTime(day: LocalDate, hour: Int) {
        shown<CalendarView>(R.id.mCalendarView).scrollToCalendar(day.year, day.monthValue, day.dayOfMonth)
        shown<WheelView>(R.id.hous_wheel).currentItem = hour
        shown<WheelView>(R.id.min_wheel).currentItem = 0
        shown<View>(R.id.confirm_tv).performClick()
        idle()
    }

    /** Turns a wheel of the time pickers the way a fling does (the change is reported). */
    fun turn(wheel: NumberPicker, value: Int) {
        val m = NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType)
        m.isAccessible = true
        m.invoke(wheel, value, true)
        idle()
    }

    /** The wheels of the picker shown last, in order (year, month, day, hour, minute, second). */
    fun wheels(): List<NumberPicker> {
        val out = mutableListOf<NumberPicker>()
        fun walk(v: View) {
            if (v is NumberPicker) out.add(v) else if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(ShadowDialog.getLatestDialog().window!!.decorView)
        return out
    }

    fun text(root: Activity, id: Int): String = root.findViewById<TextView>(id).text.toString()
}
