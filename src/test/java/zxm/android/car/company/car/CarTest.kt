/*
 * Robolectric tests of the car screens: the list with its search, seat tabs, filter and paging,
 * plus add, edit, delete, detail, the driver picker, the level picker and the seat picker. Cars
 * are seeded by addCar, which posts the body the add screen sends, through FleetFlow as the user
 * FleetFlow signs in before each test. Screens are opened with FleetFlow.open or CoreFlow.start,
 * driven with StartFlow and FleetFlow helpers that tap by text, pick from wheels and confirm
 * dialogs, and checked through the texts they show. Each test uses its own plates, so rows are
 * matched by plate.
 */
package zxm.android.car.company.car

import org.junit.After
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hjq.bar.TitleBar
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
import zxm.android.car.company.car.own.AddCarActivity
import zxm.android.car.company.car.own.CarDetailActivity
import zxm.android.car.company.car.own.CarListActivity
import zxm.android.car.company.car.own.EditCarActivity
import zxm.android.car.company.car.own.SelectCarSeatActivity
import zxm.android.car.company.order.vo.RequstSeatParame
import zxm.android.car.company.order.vo.SelectSeatResultModel
import zxm.android.car.company.staff.StaffListActivity2
import zxm.android.car.config.http.API
import zxm.android.car.core.CoreFlow
import zxm.android.car.server.CarServer
import zxm.android.car.start.StartFlow

@RunWith(RobolectricTestRunner::class)
class CarTest {
    /**
     * The server starts once for the class, and addCar is shared by the tests below.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            CarServer.startForApp()
        }

        /** A car as AddCarActivity posts it (ReqAddCar): a 7-seat 别克 GL8. */
        fun addCar(plate: String, driverId: String? = null, pictures: List<String> = emptyList(), seat: String = "7", carOwner: Int = 1): String {
            // Seat, type, level, series and colour are ids, and the plate and pictures are the
            // only values most tests change.
            val car = mapOf(
                "carDetail" to mapOf(
                    "seat" to seat, "carFormId" to "3", "carLevelId" to "1", "seriesId" to "1", "carOwner" to carOwner,
                    "carYear" to "2020", "colorId" to "11", "price" to "30", "carLicense" to plate, "licenseTime" to "2020-01-02",
                    "carImgList" to pictures
                ),
                "carServiceRecord" to mapOf("kilometers" to "1200"),
                "carDriverRel" to mapOf("driverId" to driverId),
                "carTempRelList" to listOf(mapOf("tempId" to "3", "itemId" to "1"))
            )
            // Returns the new car's id from the reply, which detail screens take as their "id"
            // extra.
            return FleetFlow.post(API.addCarInfo, car)!!.asJsonObject.get("carId").asString
        }
    }

    @Before
    fun setUp() {
        FleetFlow.signIn()
    }

    @After
    fun tearDown() = CoreFlow.closeAll()

    @Test
    fun carListShowsTheCompanysCars() {
        // Driver id 2 is expected to show in the list row with its driver label.
        addCar("粤B10001", driverId = "2")
        val list = FleetFlow.open(CarListActivity::class.java)
        FleetFlow.waitForText(list, "粤B10001")
        val shown = FleetFlow.texts(list)
        // The row title joins the car name and the plate with "•", so it is matched by its start
        // and end.
        assertTrue(shown.toString(), shown.any { it.startsWith("别克 GL8") && it.endsWith("•粤B10001") })
        assertTrue(shown.contains("司机▪张师傅"))
        assertTrue(shown.contains("7座"))
    }

    @Test
    fun searchKeepsTheMatchingCars() {
        addCar("粤B11111")
        addCar("粤B12222")
        val list = FleetFlow.open(CarListActivity::class.java)
        FleetFlow.waitForText(list, "粤B12222")
        // "B111" matches only the first plate, so the second must leave the list.
        StartFlow.type(list, R.id.search, "B111")
        StartFlow.waitUntil("search applied") {
            FleetFlow.texts(list).let { t -> t.none { it.contains("粤B12222") } && t.any { it.endsWith("•粤B11111") } }
        }
    }

    @Test
    fun seatTabNarrowsTheList() {
        addCar("粤B13335", seat = "5")
        addCar("粤B13337")
        val list = FleetFlow.open(CarListActivity::class.java)
        FleetFlow.waitForText(list, "粤B13337")
        // The 1-5 seat tab keeps the 5-seat car and drops the default 7-seat one.
        FleetFlow.tapText(list, "1-5座")
        StartFlow.waitUntil("seat tab applied") {
            FleetFlow.texts(list).let { t -> t.none { it.contains("粤B13337") } && t.any { it.endsWith("•粤B13335") } }
        }
    }

    /** Fills the add screen up to the lease type, as a new own car. */
    private fun fillIn(add: android.app.Activity, plate: String) {
        // seats, type, level and series come from the seat picker
        StartFlow.click(add, R.id.seating_et)
        // Seat count, type, level and series are picked on the seat screen and handed back to the
        // add screen.
        val seat = StartFlow.follow(SelectCarSeatActivity::class.java.name)
        FleetFlow.waitForText(seat, "SUV")
        Thread.sleep(600) // the seat field reacts to typing after its first 500 ms
        // Typing 7 as the lower seat bound brings up the business-van type that is tapped next.
        StartFlow.type(seat, R.id.startSeat_et, "7")
        FleetFlow.waitForText(seat, "商务车")
        FleetFlow.tapText(seat, "商务车")
        FleetFlow.waitForText(seat, "豪华")
        FleetFlow.tapText(seat, "经济")
        FleetFlow.waitForText(seat, "别克 GL8")
        FleetFlow.tapText(seat, "别克 GL8")
        StartFlow.click(seat, R.id.sub_shapeBtn)
        // Delivers the picker's result to the add screen, which then fills the car name and level.
        FleetFlow.returnResult(seat, add)
        assertEquals("别克 GL8", add.findViewById<TextView>(R.id.brand_car).text.toString())
        assertEquals("经济", add.findViewById<TextView>(R.id.car_level).text.toString())
        StartFlow.click(add, R.id.car_model_et)
        FleetFlow.pickWheel("商务车")

        StartFlow.click(add, R.id.car_type)
        FleetFlow.confirm()
        StartFlow.click(add, R.id.car_color)
        FleetFlow.pickWheel("白色")
        StartFlow.type(add, R.id.purchase_price_et, "25")
        // Waits for the screen's config item list to load before opening the config field.
        StartFlow.waitUntil("config items") { (add as AddCarActivity).itemTypeVoList.isNotEmpty() }
        StartFlow.click(add, R.id.car_config_et)
        FleetFlow.tapText(FleetFlow.dialog().window!!.decorView, "天窗")
        FleetFlow.confirm()
        StartFlow.type(add, R.id.car_plate, plate)
        StartFlow.click(add, R.id.car_registered_date)
        FleetFlow.confirm()
    }

    @Test
    fun addedCarAppearsInTheList() {
        // Started through CoreFlow so that this same list can be brought back with CoreFlow.back
        // after the add screen closes.
        val list = CoreFlow.start(CarListActivity::class.java)
        list.get().findViewById<TitleBar>(R.id.titleBar).rightView.performClick()
        val add = StartFlow.follow(AddCarActivity::class.java.name)
        fillIn(add, "粤B20002")
        StartFlow.click(add, R.id.lease_type)
        FleetFlow.pickWheel("日租")
        FleetFlow.tapText(add, "确定")
        // The add screen finishes only after a successful save, and the success toast is checked
        // next.
        StartFlow.waitUntil("car added") { add.isFinishing }
        assertEquals("添加成功", StartFlow.lastToast())

        val back = CoreFlow.back(list)
        FleetFlow.waitForText(back, "粤B20002")
        val row = FleetFlow.texts(back).first { it.endsWith("•粤B20002") }
        // The row must lie on screen for tapText to reach it.
        assertTrue("row laid out off screen", FleetFlow.onScreen(back, row))
        FleetFlow.tapText(back, row)
        val detail = StartFlow.follow(CarDetailActivity::class.java.name)
        FleetFlow.waitForText(detail, "粤B20002")
        // an own car: 自有车 marked, no owner block
        assertEquals("1", detail.findViewById<TextView>(R.id.own_car_rb).tag)
        // An own car is marked with tag "1" and hides the owner name.
        assertFalse(detail.findViewById<TextView>(R.id.car_owner_name).isShown)
    }

    @Test
    fun outsideCarIsAddedThroughTheScreen() {
        val add = FleetFlow.open(AddCarActivity::class.java)
        fillIn(add, "粤B20012")
        StartFlow.click(add, R.id.lease_type)
        FleetFlow.pickWheel("日租")
        StartFlow.click(add, R.id.zWCar_et)
        // Choosing the outside-car option brings up the owner, phone, start, term and cost fields
        // filled next.
        FleetFlow.pickWheel("外调车辆")
        StartFlow.type(add, R.id.car_owner_name, "韩老板")
        StartFlow.type(add, R.id.contact_phone2, "13500000006")
        StartFlow.click(add, R.id.start_time)
        FleetFlow.confirm()
        StartFlow.click(add, R.id.rental_time)
        FleetFlow.confirm()
        StartFlow.type(add, R.id.rental_cost, "3000")
        FleetFlow.tapText(add, "确定")
        StartFlow.waitUntil("outside car added") { add.isFinishing }
        assertEquals("添加成功", StartFlow.lastToast())

        // the list's 外租车 filter keeps the outside cars
        addCar("粤B20013")
        val list = FleetFlow.open(CarListActivity::class.java)
        FleetFlow.waitForText(list, "粤B20013")
        StartFlow.click(list, R.id.filter_tv)
        // The filter options show in a popup window, and the latest one is read through the
        // application's shadow.
        FleetFlow.tapText(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView, "外租车")
        StartFlow.waitUntil("外租车 applied") {
            // The car seeded by addCar has carOwner 1 and must be dropped by this filter, while
            // the car added through the screen stays.
            FleetFlow.texts(list).let { t -> t.none { it.contains("粤B20013") } && t.any { it.endsWith("•粤B20012") } }
        }
        // its detail shows the owner and the term picked as a date
        FleetFlow.tapText(list, FleetFlow.texts(list).first { it.endsWith("•粤B20012") })
        val detail = StartFlow.follow(CarDetailActivity::class.java.name)
        FleetFlow.waitForText(detail, "韩老板")
    }

    @Test
    fun carDetailShowsWhatWasSaved() {
        val id = addCar("粤B30003", driverId = "2")
        val detail = FleetFlow.open(CarDetailActivity::class.java, "id" to id)
        FleetFlow.waitForText(detail, "粤B30003")
        val shown = FleetFlow.texts(detail)
        // The ids posted by addCar must come back as their shown names, together with driver 2's
        // name and phone and the licence date.
        assertTrue(shown.toString(), shown.containsAll(listOf("别克 GL8", "白色", "张师傅", "13800000002", "天窗", "7座", "2020-01-02")))
    }

    @Test
    fun editedCarShowsItsNewPlate() {
        // Uploads a picture first, so the car being edited has an image.
        val id = addCar("粤B40004", pictures = listOf(FleetFlow.upload()))
        val detail = FleetFlow.open(CarDetailActivity::class.java, "id" to id)
        FleetFlow.waitForText(detail, "粤B40004")
        detail.findViewById<TitleBar>(R.id.titleBar).rightView.performClick()
        val edit = StartFlow.follow(EditCarActivity::class.java.name)
        StartFlow.type(edit, R.id.car_plate, "粤B40005")
        StartFlow.click(edit, R.id.lease_type)
        FleetFlow.pickWheel("日租")
        // Saving needs the lease type again, so it is picked before confirming.
        FleetFlow.tapText(edit, "确定")
        StartFlow.waitUntil("car saved") { edit.isFinishing }
        assertEquals("修改成功", StartFlow.lastToast())

        val again = FleetFlow.open(CarDetailActivity::class.java, "id" to id)
        FleetFlow.waitForText(again, "粤B40005")
    }

    @Test
    fun levelPickerDropsTheLevelWhenTheTypeHasNone() {
        // Creates a car type that has no levels and returns its position among the picker's types.
        val bare = FleetFlow.addTypeWithoutLevels()
        fun pick(screen: android.app.Activity, picker: com.bigkoo.pickerview.view.OptionsPickerView<String>, type: Int, level: Int): String {
            // Selecting and returning data does what confirming the picker does, so the level
            // field can be read straight away.
            picker.setSelectOptions(type, level)
            picker.returnData()
            return screen.findViewById<TextView>(R.id.car_level).text.toString()
        }
        val add = FleetFlow.open(AddCarActivity::class.java) as AddCarActivity
        // A type with levels shows "type-level".
        assertEquals("轿车-舒适型", pick(add, add.pvCustomOptions!!, 0, 1))
        // A type without levels shows the type name alone and leaves dictId_2 at 0, on both the
        // add and the edit screen.
        assertEquals("越野车", pick(add, add.pvCustomOptions!!, bare, 0))
        assertEquals(0, add.dictId_2)

        val detail = FleetFlow.open(CarDetailActivity::class.java, "id" to addCar("粤B50015"))
        FleetFlow.waitForText(detail, "粤B50015")
        detail.findViewById<TitleBar>(R.id.titleBar).rightView.performClick()
        val edit = StartFlow.follow(EditCarActivity::class.java.name) as EditCarActivity
        assertEquals("轿车-舒适型", pick(edit, edit.pvCustomOptions!!, 0, 1))
        assertEquals("越野车", pick(edit, edit.pvCustomOptions!!, bare, 0))
        assertEquals(0, edit.dictId_2)
    }

    @Test
    fun deletedCarLeavesTheList() {
        val id = addCar("粤B50005")
        addCar("粤B50006")
        val detail = FleetFlow.open(CarDetailActivity::class.java, "id" to id)
        FleetFlow.waitForText(detail, "粤B50005")
        FleetFlow.tapText(detail, "删除")
        FleetFlow.confirm()
        StartFlow.waitUntil("car deleted") { detail.isFinishing }
        assertEquals("删除成功", StartFlow.lastToast())

        val list = FleetFlow.open(CarListActivity::class.java)
        // Waiting for the other car makes sure the list has loaded before the deleted plate's
        // absence is checked.
        FleetFlow.waitForText(list, "粤B50006")
        assertTrue(FleetFlow.texts(list).none { it.contains("粤B50005") })
    }

    @Test
    fun theDriverOfANewCarIsPickedAmongTheDrivers() {
        // A user with role 7 and driver info and a user with role 4 only, of whom only the first
        // must be offered as a driver.
        FleetFlow.post(API.addUserInfo, mapOf("roleId" to listOf(7), "userName" to "何师傅", "phoneNumber" to "13800000017",
            "driverInfo" to mapOf("driverLicense" to "A1")))
        FleetFlow.post(API.addUserInfo, mapOf("roleId" to listOf(4), "userName" to "何调度", "phoneNumber" to "13800000018"))
        val add = FleetFlow.open(AddCarActivity::class.java)
        StartFlow.click(add, R.id.driver_name)
        val pick = StartFlow.follow(StaffListActivity2::class.java.name)
        FleetFlow.waitForText(pick, "何师傅")
        assertTrue(FleetFlow.texts(pick).none { it.contains("何调度") })
        FleetFlow.tapText(pick, "何师傅")
        FleetFlow.returnResult(pick, add)
        assertEquals("何师傅", add.findViewById<TextView>(R.id.driver_name).text.toString())
        // Picking the driver also fills in the driver's phone.
        assertEquals("13800000017", add.findViewById<TextView>(R.id.contact_phone).text.toString())
    }

    @Test
    fun pullingUpAtTheEndAddsTheNextPage() {
        // 21 cars, with plates numbered 0000 to 0020, so there is always more than one 20-car
        // page.
        repeat(21) { addCar("粤C6%04d".format(it)) }
        // The count returned by the list endpoint for page 1 caps the total expected after the
        // second page.
        val all = FleetFlow.post(API.Host + "/car/message/car/queryCarList", mapOf("pageNum" to 1))!!.asJsonArray.size()
        val list = FleetFlow.open(CarListActivity::class.java)
        val total = list.findViewById<TextView>(R.id.total)
        StartFlow.waitUntil("first page") { total.text.toString() == "共20辆车" }
        // Scrolls to the last row of the first page so the pull-up counts as pulling at the end.
        list.findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(19)
        FleetFlow.texts(list)
        val refresh = list.findViewById<View>(R.id.refreshLayout)
        val t = SystemClock.uptimeMillis()
        // A down at y 600, a move to 400 and an up, which is a 200-pixel upward drag on the
        // refresh layout.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 600f, MotionEvent.ACTION_MOVE to 400f, MotionEvent.ACTION_UP to 400f)) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0))
        }
        // The total grows past 20, to at most 40 (two pages) or to the endpoint's count when that
        // is lower.
        StartFlow.waitUntil("second page") { total.text.toString() == "共${minOf(all, 40)}辆车" }
    }

    @Test
    fun seatPickerKeepsAndFollowsTheUpperSeatBound() {
        // Builds a picked entry from its shown text and its id, as the seat screen returns them.
        fun picked(key: String, id: String) = SelectSeatResultModel().apply { this.key = key; valueId = id }
        val before = RequstSeatParame().apply {
            carfromResults = arrayListOf(picked("商务车", "3"))
            carLeverResults = arrayListOf(picked("经济", "1"))
            carBrandResults = arrayListOf(picked("别克 GL8", "1"))
            startSeat = "7"
            endSeat = "9"
        }
        // Passes earlier picks with seats 7 to 9, which the screen must show again.
        val seat = FleetFlow.open(SelectCarSeatActivity::class.java, "mRequstSeatParame" to before)
        FleetFlow.waitForText(seat, "别克 GL8")
        // the bound picked before is shown again, and only the types up to 9 seats are offered
        assertEquals("9", seat.findViewById<TextView>(R.id.endSeat_et).text.toString())
        // With the upper bound at 9, the bus type must not be offered.
        assertTrue(FleetFlow.texts(seat).none { it == "大巴" })
        // clearing it offers the larger types again
        Thread.sleep(600) // the seat field reacts to typing after its first 500 ms
        // Clearing the upper bound must bring the bus type back.
        StartFlow.type(seat, R.id.endSeat_et, "")
        FleetFlow.waitForText(seat, "大巴")
    }
}
