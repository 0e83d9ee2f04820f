/*
 * Exercises the outside-rental and long-rental car screens end to end against the server, signed
 * in as the admin with the dictionaries cached. Each test either fills an add or edit form through
 * its pickers and submits it, or seeds records straight through FleetFlow.post, then reopens a
 * list or detail screen and reads back what it shows. Screens are chained by StartFlow.follow,
 * which takes the activity the previous one started. Pick screens hand their choice back through
 * FleetFlow.returnResult or a result delivered by hand. A submitted form counts as done once its
 * activity is finishing, and its toast is checked after that.
 */
package zxm.android.car.company.car

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zxm.android.car.R
import zxm.android.car.company.car.longRental.AddLongRentalCarActivity
import zxm.android.car.company.car.longRental.EditLongRentalCarActivity
import zxm.android.car.company.car.longRental.LongRentalCarDetailActivity
import zxm.android.car.company.car.longRental.LongRentalCarListActivity
import zxm.android.car.company.car.outsideRental.AddOutsideRentalCarActivity
import zxm.android.car.company.car.outsideRental.EditOutsideRentalCarActivity
import zxm.android.car.company.car.outsideRental.OutsideRentalCarDetailActivity
import zxm.android.car.company.car.outsideRental.OutsideRentalCarListActivity
import zxm.android.car.company.car.own.CarDetailActivity
import zxm.android.car.company.car.own.CarListActivity
import zxm.android.car.company.client.ClientListActivity
import zxm.android.car.config.http.API
import zxm.android.car.model.resp.car.own.RespQueryCarList
import zxm.android.car.start.StartFlow

@RunWith(RobolectricTestRunner::class)
class RentalTest {
    /**
     * Runs before every test so the pickers on the forms find the car types, colours, seats and
     * brands already in Hawk. signIn blocks until all of them are cached.
     */
    @Before
    fun setUp() {
        FleetFlow.signIn()
    }

    /**
     * JUnit runs this after each test, whether the test passed or failed.
     */
    @After
    fun tearDown() = StartFlow.closeAll()

    @Test
    fun carRentedOutShowsInTheListAndItsDetail() {
        // The car is added first so the car picker opened from the rent form has a row for it.
        CarTest.addCar("粤B70007", carOwner = 2)
        val list = FleetFlow.open(OutsideRentalCarListActivity::class.java)
        // The right view of the list's title bar opens the add form.
        list.findViewById<com.hjq.bar.TitleBar>(R.id.title_bar).rightView.performClick()
        val add = StartFlow.follow(AddOutsideRentalCarActivity::class.java.name)
        // Tapping the plate field starts the car list as a picker, and follow returns that started
        // screen.
        StartFlow.click(add, R.id.car_plate)
        val pick = StartFlow.follow(CarListActivity::class.java.name)
        FleetFlow.waitForText(pick, "粤B70007")
        // A row's text ends in "•" plus the plate, so the full text is looked up first; tapText
        // then climbs to the row's clickable parent.
        FleetFlow.tapText(pick, FleetFlow.texts(pick).first { it.endsWith("•粤B70007") })
        // The picker's result goes back to the add form, which must then show the chosen plate.
        FleetFlow.returnResult(pick, add)
        assertEquals("粤B70007", add.findViewById<TextView>(R.id.car_plate).text.toString())
        StartFlow.type(add, R.id.car_owner_name, "郑老板")
        StartFlow.type(add, R.id.contact_phone, "13500000001")
        StartFlow.click(add, R.id.start_time)
        // Accepts the date picker's preset date with its 确定 button.
        FleetFlow.confirm()
        StartFlow.type(add, R.id.rental_cost, "3000")
        // This 确定 is the form's own submit button, not a dialog's.
        FleetFlow.tapText(add, "确定")
        // Waiting until the form is finishing gives the add call time to complete before the toast
        // is read.
        StartFlow.waitUntil("rent added") { add.isFinishing }
        assertEquals("添加成功", StartFlow.lastToast())

        // A fresh list is opened so its rows come from a new query that includes the rent just
        // added.
        val again = FleetFlow.open(OutsideRentalCarListActivity::class.java)
        FleetFlow.waitForText(again, "郑老板")
        // onScreen requires the row's view to have a visible rect within the 480x2400 layout that
        // texts applies, not merely that the text exists somewhere.
        assertTrue("row laid out off screen", FleetFlow.onScreen(again, "郑老板"))
        FleetFlow.tapText(again, "郑老板")
        val detail = StartFlow.follow(OutsideRentalCarDetailActivity::class.java.name)
        FleetFlow.waitForText(detail, "粤B70007")
        // The detail shows the phone and the fee exactly as they were typed on the form.
        assertEquals("13500000001", detail.findViewById<TextView>(R.id.contact_phone).text.toString())
        assertEquals("3000", detail.findViewById<TextView>(R.id.rental_cost).text.toString())
    }

    @Test
    fun deletedRentLeavesTheList() {
        // Here the rent is seeded through the endpoint; the reply body carries rentId, which the
        // detail receives as its "id" extra.
        val car = CarTest.addCar("粤B80008")
        val id = FleetFlow.post(API.Host + "/car/message/car/addOutRent",
            mapOf("carId" to car, "ownerName" to "冯老板", "ownerTel" to "13500000002", "startDate" to "2026-01-01", "rentFee" to "100"))!!
            .asJsonObject.get("rentId").asString
        val detail = FleetFlow.open(OutsideRentalCarDetailActivity::class.java, "id" to id)
        FleetFlow.waitForText(detail, "粤B80008")
        // The detail's 删除 asks for confirmation, which confirm accepts.
        FleetFlow.tapText(detail, "删除")
        FleetFlow.confirm()
        StartFlow.waitUntil("rent deleted") { detail.isFinishing }
        assertEquals("删除成功", StartFlow.lastToast())
        // A second rent is posted for the same car so the list has a row to wait for. Once that
        // row shows, the list has loaded, so the deleted owner's absence cannot come from an empty
        // or unloaded list.
        FleetFlow.post(API.Host + "/car/message/car/addOutRent", mapOf("carId" to car, "ownerName" to "卫老板", "ownerTel" to "13500000004", "startDate" to "2026-02-01"))
        val list = FleetFlow.open(OutsideRentalCarListActivity::class.java)
        FleetFlow.waitForText(list, "卫老板")
        assertFalse(FleetFlow.texts(list).contains("冯老板"))
    }

    @Test
    fun longRentalShowsTheCarAndTheLessee() {
        val car = CarTest.addCar("粤B90009")
        // A customer is created first because the long rent refers to it by custId.
        val cust = FleetFlow.post(API.addCustomInfo, mapOf("custName" to "长租客户甲", "custType" to "16", "contactName" to "甲", "contactTel" to "13500000003"))!!
            .asJsonObject.get("custId").asString
        // The period "12" and fee "5000" posted here are checked below in the formats each screen
        // uses.
        val id = FleetFlow.post(API.Host + "/car/message/car/addLongRent",
            mapOf("carId" to car, "custId" to cust, "startDate" to "2026-01-01", "rentPeriod" to "12", "rentFee" to "5000"))!!
            .asJsonObject.get("lrId").asString
        val list = FleetFlow.open(LongRentalCarListActivity::class.java)
        FleetFlow.waitForText(list, "长租客户甲")
        assertTrue("row laid out off screen", FleetFlow.onScreen(list, "长租客户甲"))
        FleetFlow.tapText(list, "长租客户甲")
        val detail = StartFlow.follow(LongRentalCarDetailActivity::class.java.name)
        FleetFlow.waitForText(detail, "粤B90009")
        assertEquals("长租客户甲", detail.findViewById<TextView>(R.id.leasee).text.toString())
        // The detail shows the term as "12月" and the fee as "5000元/月", while the edit screen shows
        // the same term as "12个月".
        assertEquals("12月", detail.findViewById<TextView>(R.id.rental_time).text.toString())
        assertEquals("5000元/月", detail.findViewById<TextView>(R.id.rental_cost).text.toString())

        // its edit screen (the title block's 编辑) shows the lessee and the term, and saves a new term
        detail.findViewById<android.view.View>(R.id.ic_add).performClick()
        val edit = StartFlow.follow(EditLongRentalCarActivity::class.java.name)
        assertEquals("长租客户甲", edit.findViewById<TextView>(R.id.leasee).text.toString())
        assertEquals("12个月", edit.findViewById<TextView>(R.id.rental_time).text.toString())
        StartFlow.click(edit, R.id.rental_time)
        // The wheel lists terms as "N个月"; after saving, the detail shows the chosen term as "3月".
        FleetFlow.pickWheel("3个月")
        FleetFlow.tapText(edit, "确定")
        StartFlow.waitUntil("rent saved") { edit.isFinishing }
        assertEquals("修改成功", StartFlow.lastToast())
        // The detail is reopened by id rather than returned to, so it loads the saved term again.
        val again = FleetFlow.open(LongRentalCarDetailActivity::class.java, "id" to id)
        FleetFlow.waitForText(again, "粤B90009")
        assertEquals("3月", again.findViewById<TextView>(R.id.rental_time).text.toString())
    }

    @Test
    fun longRentalAddedOnTheScreenKeepsItsTerm() {
        // Only carId and carLicense are set on the bean sent back as the picked car.
        val car = RespQueryCarList.BodyBean().apply { carId = CarTest.addCar("粤B90019"); carLicense = "粤B90019" }
        // The customer must exist before the client list opens so that it can be picked there.
        FleetFlow.post(API.addCustomInfo, mapOf("custName" to "长租客户乙", "custType" to "16", "contactName" to "乙", "contactTel" to "13500000007"))
        val add = FleetFlow.open(AddLongRentalCarActivity::class.java)
        // the car list answers with the car chosen (it has no pick mode of its own)
        StartFlow.click(add, R.id.car_plate)
        // The form gets RESULT_OK with the bean under "isPickBean", answering the start that
        // waitForStart returns.
        shadowOf(add).receiveResult(StartFlow.waitForStart(CarListActivity::class.java.name), Activity.RESULT_OK, Intent().putExtra("isPickBean", car))
        StartFlow.click(add, R.id.leasee)
        val clients = StartFlow.follow(ClientListActivity::class.java.name)
        FleetFlow.waitForText(clients, "长租客户乙")
        FleetFlow.tapText(clients, "长租客户乙")
        // The client list's choice goes back to the form as its lessee.
        FleetFlow.returnResult(clients, add)
        StartFlow.click(add, R.id.start_time)
        FleetFlow.confirm()
        StartFlow.click(add, R.id.rental_time)
        // The six-month term chosen here must show on the detail as "6月".
        FleetFlow.pickWheel("6个月")
        StartFlow.type(add, R.id.rental_cost, "4000")
        FleetFlow.tapText(add, "确定")
        StartFlow.waitUntil("rent added") { add.isFinishing }
        assertEquals("添加成功", StartFlow.lastToast())

        // The list is opened fresh after the add so its query includes the new long rent.
        val list = FleetFlow.open(LongRentalCarListActivity::class.java)
        FleetFlow.waitForText(list, "长租客户乙")
        FleetFlow.tapText(list, "长租客户乙")
        val detail = StartFlow.follow(LongRentalCarDetailActivity::class.java.name)
        FleetFlow.waitForText(detail, "粤B90019")
        assertEquals("6月", detail.findViewById<TextView>(R.id.rental_time).text.toString())
    }

    @Test
    fun editedRentShowsTheNewOwner() {
        val car = CarTest.addCar("粤B80018")
        val id = FleetFlow.post(API.Host + "/car/message/car/addOutRent",
            mapOf("carId" to car, "ownerName" to "褚老板", "ownerTel" to "13500000005", "startDate" to "2026-03-01", "rentFee" to "200"))!!
            .asJsonObject.get("rentId").asString
        val detail = FleetFlow.open(OutsideRentalCarDetailActivity::class.java, "id" to id)
        FleetFlow.waitForText(detail, "褚老板")
        detail.findViewById<com.hjq.bar.TitleBar>(R.id.title_bar).rightView.performClick()
        val edit = StartFlow.follow(EditOutsideRentalCarActivity::class.java.name)
        assertEquals("粤B80018", edit.findViewById<TextView>(R.id.car_plate).text.toString())
        StartFlow.type(edit, R.id.car_owner_name, "褚总")
        StartFlow.type(edit, R.id.rental_cost, "250")
        FleetFlow.tapText(edit, "确定")
        StartFlow.waitUntil("rent saved") { edit.isFinishing }
        assertEquals("修改成功", StartFlow.lastToast())

        val again = FleetFlow.open(OutsideRentalCarDetailActivity::class.java, "id" to id)
        FleetFlow.waitForText(again, "褚总")
        assertEquals("250", again.findViewById<TextView>(R.id.rental_cost).text.toString())
    }

    @Test
    fun detailsOpenedWithoutAnIdCloseWithoutACrash() {
        // the rental details close themselves; none may throw when destroyed
        val failed = listOf(LongRentalCarDetailActivity::class.java, OutsideRentalCarDetailActivity::class.java, CarDetailActivity::class.java)
            .filter { cls ->
                runCatching {
                    // buildActivity passes no extras, so each detail screen starts with no id.
                    val screen = Robolectric.buildActivity(cls).create()
                    // CarDetailActivity is left out of the isFinishing check; only the two rental
                    // details must finish during onCreate.
                    if (cls != CarDetailActivity::class.java) assertTrue(screen.get().isFinishing)
                    screen.destroy()
                }.isFailure
            }
        // Comparing the failed classes to an empty list reports every failing screen at once
        // instead of stopping at the first one.
        assertEquals(emptyList<Class<*>>(), failed)
    }
}
