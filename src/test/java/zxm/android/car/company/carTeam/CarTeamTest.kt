/*
 * Exercises the affiliated and third-party fleet screens, and the own-fleet view of a dispatcher's
 * cars, against the server as the signed-in admin. Records are made either through the add and
 * edit forms or posted straight to the fleet, car and user endpoints. These tests post fleetType 1
 * for affiliated fleets and 2 for third-party ones. List rows show a fleet as its name followed by
 * its car count in parentheses, so waiting for that exact text shows that a list has loaded the
 * new count. Grouped lists expand when the row item itself is clicked, found by climbing from the
 * header text to the RecyclerView's direct child.
 */
package zxm.android.car.company.carTeam

import android.content.Intent
import com.hjq.bar.TitleBar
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
import zxm.android.car.company.car.CarBrandActivity
import zxm.android.car.company.car.CarTest
import zxm.android.car.company.car.FleetFlow
import zxm.android.car.company.car.own.CarListActivity
import zxm.android.car.company.carTeam.owncarteam.OwnCarTeamListActivity
import zxm.android.car.company.carTeam.affiliated.AddAffiliatedCarTeamActivity
import zxm.android.car.company.carTeam.affiliated.AffiliatedCarTeamDetailActivity
import zxm.android.car.company.carTeam.affiliated.EditAffiliatedCarTeamActivity
import zxm.android.car.company.carTeam.outside.AddOutsideCarTeamActivity
import zxm.android.car.company.carTeam.outside.EditOutsideCarTeamActivity
import zxm.android.car.company.carTeam.outside.OutsideCarTeamDetailActivity
import zxm.android.car.company.carTeam.owncarteam.NewAffiliatedCarTeamListActivity
import zxm.android.car.company.carTeam.owncarteam.ThireAddCarActivity
import zxm.android.car.company.carTeam.owncarteam.ThireCarTeamListActivity
import zxm.android.car.company.map.PoiKeywordSearchActivity
import zxm.android.car.company.staff.StaffListActivity2
import zxm.android.car.config.http.API
import zxm.android.car.start.StartFlow

@RunWith(RobolectricTestRunner::class)
class CarTeamTest {
    @Before
    fun setUp() {
        // Runs before every test so the dictionaries and brands the car forms read from Hawk are
        // cached before any screen opens.
        FleetFlow.signIn()
    }

    @After
    fun tearDown() = StartFlow.closeAll()

    @Test
    fun affiliatedFleetIsAddedListedAndOpened() {
        // The list stays open while the add form runs and is checked again once the form closes.
        val list = FleetFlow.open(NewAffiliatedCarTeamListActivity::class.java)
        list.findViewById<TitleBar>(R.id.titleBar).rightView.performClick()
        val add = StartFlow.follow(AddAffiliatedCarTeamActivity::class.java.name)
        StartFlow.type(add, R.id.car_team_name, "顺风挂靠车队")
        StartFlow.type(add, R.id.contact, "钱队长")
        StartFlow.type(add, R.id.contact_phone, "13600000001")
        // The form's 确定 submits the new fleet.
        FleetFlow.tapText(add, "确定")
        StartFlow.waitUntil("fleet added") { add.isFinishing }
        assertEquals("添加成功", StartFlow.lastToast())

        // The list is waited on without being reopened, so it has to reload by itself after the
        // add and show the new fleet with zero cars.
        FleetFlow.waitForText(list, "顺风挂靠车队(0辆)")
        FleetFlow.tapText(list, "顺风挂靠车队(0辆)")
        val detail = StartFlow.follow(AffiliatedCarTeamDetailActivity::class.java.name)
        FleetFlow.waitForText(detail, "钱队长")
        // The first text on the detail that begins with the number's prefix is taken as the
        // contact phone.
        assertEquals("13600000001", FleetFlow.texts(detail).first { it.startsWith("136") })
    }

    @Test
    fun deletedAffiliatedFleetLeavesTheList() {
        // The reply body carries fleetId, which the detail receives as its "id" extra.
        val id = FleetFlow.post(API.Host + "/car/message/fleet/add",
            mapOf("fleetName" to "临时挂靠车队", "contact" to "孙", "contactNumber" to "13600000002", "fleetType" to 1))!!
            .asJsonObject.get("fleetId").asString
        // The list is opened before the delete so the test can check that this already-shown list
        // drops the fleet.
        val list = FleetFlow.open(NewAffiliatedCarTeamListActivity::class.java)
        FleetFlow.waitForText(list, "临时挂靠车队")
        val detail = FleetFlow.open(AffiliatedCarTeamDetailActivity::class.java, "id" to id)
        FleetFlow.waitForText(detail, "临时挂靠车队")
        FleetFlow.tapText(detail, "删除")
        FleetFlow.confirm()
        StartFlow.waitUntil("fleet deleted") { detail.isFinishing }
        assertEquals("删除成功", StartFlow.lastToast())
        // Row texts carry a car count after the name, so startsWith matches the row whatever its
        // count is.
        StartFlow.waitUntil("list reloaded") { FleetFlow.texts(list).none { it.startsWith("临时挂靠车队") } }
    }

    @Test
    fun thirdPartyFleetShowsItsCarsAndACarIsDeleted() {
        val list = FleetFlow.open(ThireCarTeamListActivity::class.java)
        // The title bar's right view opens the third-party add form.
        list.findViewById<TitleBar>(R.id.titleBar).rightView.performClick()
        val add = StartFlow.follow(AddOutsideCarTeamActivity::class.java.name)
        StartFlow.type(add, R.id.car_team_name, "外调快线")
        StartFlow.type(add, R.id.contact, "王队")
        StartFlow.type(add, R.id.contact_phone, "13600000003")
        // the address picker answers with the place chosen
        StartFlow.click(add, R.id.address_et)
        val place = Intent().putExtra("address", "广州市天河区体育西路").putExtra("adcode", "440106")
        // The place comes back under result code 30006 with the address and adcode extras, without
        // the search screen running.
        shadowOf(add).receiveResult(StartFlow.waitForStart(PoiKeywordSearchActivity::class.java.name), 30006, place)
        FleetFlow.tapText(add, "确定")
        StartFlow.waitUntil("fleet added") { add.isFinishing }
        // The list, still open, shows the new fleet with no cars.
        FleetFlow.waitForText(list, "外调快线(0辆)")
        // An empty keyword asks for the third-party fleets, and this one is found by name to read
        // the contact and address the server stored.
        val fleet = FleetFlow.post(API.queryThirdFleetList, mapOf("keyword" to ""))!!.asJsonArray
            .first { it.asJsonObject.get("fleetName").asString == "外调快线" }.asJsonObject
        assertEquals("王队", fleet.get("contact")?.asString)
        assertEquals("广州市天河区体育西路", fleet.get("contactAddr")?.asString)

        // a car of that fleet, as ThireAddCarActivity posts it
        val fleetId = fleet.get("fleetId").asString
        // The car is posted as the car form would post it; thirdFleetId links it to the fleet.
        FleetFlow.post(API.addThirdCar, mapOf("thirdFleetId" to fleetId, "seriesId" to "1", "seriesName" to "别克 GL8",
            "carFormId" to "36", "carLevelId" to "1", "seat" to "7座", "carLicense" to "粤C50005"))
        val again = FleetFlow.open(ThireCarTeamListActivity::class.java)
        // The freshly opened list counts the posted car, so the count reads one.
        FleetFlow.waitForText(again, "外调快线(1辆)")
        // the header row expands the group (its name opens the fleet's detail)
        var header = FleetFlow.viewWithText(again.window.decorView, "外调快线(1辆)")
        // Climbs from the header text to the RecyclerView's direct child, the row item, because
        // clicking the name itself would open the fleet's detail.
        while (header.parent !is androidx.recyclerview.widget.RecyclerView) header = header.parent as android.view.View
        header.performClick()
        // Car rows read series name, "•", then plate.
        FleetFlow.waitForText(again, "别克 GL8•粤C50005")
        FleetFlow.tapText(again, "别克 GL8•粤C50005")
        // Tapping a car row opens ThireAddCarActivity filled in with that car.
        val car = StartFlow.follow(ThireAddCarActivity::class.java.name)
        assertEquals("粤C50005", car.findViewById<android.widget.TextView>(R.id.car_plate).text.toString())
        // On this screen cancel_tv deletes the car once the confirm dialog is accepted.
        StartFlow.click(car, R.id.cancel_tv)
        FleetFlow.confirm()
        StartFlow.waitUntil("car deleted") { car.isFinishing }
        assertEquals("删除车辆成功", StartFlow.lastToast())
        // The count dropping back to zero shows that the list reloaded, after which the car's row
        // must be gone.
        StartFlow.waitUntil("list reloaded") { FleetFlow.texts(again).any { it == "外调快线(0辆)" } }
        assertFalse(FleetFlow.texts(again).contains("别克 GL8•粤C50005"))
    }

    @Test
    fun carsAssignedToADispatcherShowInTheOwnFleet() {
        // The new user gets roleId 4, and the userId in the reply names the dispatcher that cars
        // and finance staff are assigned to.
        val dispatcher = FleetFlow.post(API.addUserInfo, mapOf("roleId" to listOf(4), "userName" to "吴调度", "phoneNumber" to "13600000004"))!!
            .asJsonObject.get("userId").asString
        CarTest.addCar("粤B60006")
        // With type 5 and a dispatcherId, the car list lets rows be tapped and its title-bar
        // button assigns them to that user.
        val pick = FleetFlow.open(CarListActivity::class.java, "type" to 5, "dispatcherId" to dispatcher)
        FleetFlow.waitForText(pick, "粤B60006")
        FleetFlow.tapText(pick, FleetFlow.texts(pick).first { it.endsWith("•粤B60006") })
        pick.findViewById<TitleBar>(R.id.titleBar).rightView.performClick()
        StartFlow.waitUntil("cars assigned") { pick.isFinishing }
        assertEquals("分配车辆成功", StartFlow.lastToast())

        val team = FleetFlow.open(OwnCarTeamListActivity::class.java)
        // The own-fleet list names each team after its dispatcher and adds the car count.
        FleetFlow.waitForText(team, "吴调度的车队(1辆)")
        var header = FleetFlow.viewWithText(team.window.decorView, "吴调度的车队(1辆)")
        // Same climb to the row item as for the third-party list, so the group expands and shows
        // its cars.
        while (header.parent !is androidx.recyclerview.widget.RecyclerView) header = header.parent as android.view.View
        header.performClick()
        FleetFlow.waitForText(team, "粤B60006")

        // the team's finance person, picked among the finance staff
        FleetFlow.post(API.addUserInfo, mapOf("roleId" to listOf(5), "userName" to "郑会计", "phoneNumber" to "13600000007"))
        // The staff list opened with the same extras offers finance staff to assign, and the
        // dispatcher must not be among them.
        val finance = FleetFlow.open(StaffListActivity2::class.java, "type" to 5, "dispatcherId" to dispatcher)
        FleetFlow.waitForText(finance, "郑会计")
        assertFalse(FleetFlow.texts(finance).contains("吴调度"))
        FleetFlow.tapText(finance, "郑会计")
        finance.findViewById<TitleBar>(R.id.titleBar).rightView.performClick()
        StartFlow.waitUntil("finance assigned") { finance.isFinishing }
        assertEquals("分配财务成功", StartFlow.lastToast())
        // The team list, left open the whole time, shows the assigned finance person on the team.
        FleetFlow.waitForText(team, "财务: 郑会计")
    }

    @Test
    fun editedAffiliatedFleetShowsItsNewContact() {
        // contactAddr is posted as well, but only the contact and phone are edited and checked.
        val id = FleetFlow.post(API.Host + "/car/message/fleet/add", mapOf("fleetName" to "恒通挂靠车队", "contact" to "李队",
            "contactNumber" to "13600000005", "contactAddr" to "深圳市南山区", "fleetType" to 1))!!.asJsonObject.get("fleetId").asString
        val detail = FleetFlow.open(AffiliatedCarTeamDetailActivity::class.java, "id" to id)
        FleetFlow.waitForText(detail, "李队")
        // Detail screens name their bar title_bar, unlike the lists' titleBar; its right view
        // opens the edit form.
        detail.findViewById<TitleBar>(R.id.title_bar).rightView.performClick()
        val edit = StartFlow.follow(EditAffiliatedCarTeamActivity::class.java.name)
        StartFlow.type(edit, R.id.contact, "周队")
        StartFlow.type(edit, R.id.contact_phone, "13600000006")
        FleetFlow.tapText(edit, "确定")
        StartFlow.waitUntil("fleet saved") { edit.isFinishing }
        assertEquals("修改成功", StartFlow.lastToast())

        // The detail is reopened by id so it loads the saved contact again.
        val again = FleetFlow.open(AffiliatedCarTeamDetailActivity::class.java, "id" to id)
        FleetFlow.waitForText(again, "周队")
        assertEquals("13600000006", again.findViewById<android.widget.TextView>(R.id.contact_phone).text.toString())
    }

    @Test
    fun carIsAddedToAThirdPartyFleet() {
        // The fleet is posted with an empty contact.
        val fleetId = FleetFlow.post(API.Host + "/car/message/fleet/add",
            mapOf("fleetName" to "远航外调", "contact" to "", "contactNumber" to "13600000008", "fleetType" to 2))!!
            .asJsonObject.get("fleetId").asString
        // The type without levels sits at the returned index of the cached type list that the
        // type-and-level picker offers.
        val bare = FleetFlow.addTypeWithoutLevels()
        // thirdFleetId tells the form which fleet the new car joins.
        val add = FleetFlow.open(ThireAddCarActivity::class.java, "thirdFleetId" to fleetId)
        StartFlow.click(add, R.id.block_brand_car)
        val brands = StartFlow.follow(CarBrandActivity::class.java.name)
        // Tapping a brand opens a dialog of its series, and the series tapped there is what the
        // brand screen returns.
        FleetFlow.tapText(brands, "别克")
        FleetFlow.tapText(FleetFlow.dialog().window!!.decorView, "别克 GL8")
        FleetFlow.returnResult(brands, add)
        assertEquals("别克 GL8", add.findViewById<android.widget.TextView>(R.id.brand_car).text.toString())
        StartFlow.click(add, R.id.car_model_cl)
        StartFlow.idle()
        // The picker's confirm button is looked up in the activity's window first and otherwise in
        // the dialog shown last.
        val options = add.window.decorView.findViewById<android.view.View>(R.id.pickeview_confirm_custom_options)
            ?: FleetFlow.dialog().findViewById(R.id.pickeview_confirm_custom_options)
        // Confirming without moving the wheels takes the first type and its first level, shown as
        // type-level.
        options.performClick()
        assertEquals("轿车-经济型", add.findViewById<android.widget.TextView>(R.id.car_model_et).text.toString())
        // a type without levels drops the level picked before
        (add as ThireAddCarActivity).pvCustomOptions!!.setSelectOptions(bare, 0)
        // The same confirm button is pressed again once the selection points at the type without
        // levels.
        options.performClick()
        assertEquals("越野车", add.findViewById<android.widget.TextView>(R.id.car_model_et).text.toString())
        // dictId_2 goes back to 0 rather than keeping the level picked before.
        assertEquals(0, add.dictId_2)
        StartFlow.click(add, R.id.block_seating)
        FleetFlow.pickWheel("7座")
        StartFlow.type(add, R.id.car_plate, "粤D70007")
        // sub_btn submits the car to the fleet.
        StartFlow.click(add, R.id.sub_btn)
        StartFlow.waitUntil("car added") { add.isFinishing }
        assertEquals("添加车辆成功", StartFlow.lastToast())

        val list = FleetFlow.open(ThireCarTeamListActivity::class.java)
        // The fleet's count in a freshly opened list rises to one.
        FleetFlow.waitForText(list, "远航外调(1辆)")
    }

    @Test
    fun thirdPartyFleetOpensFromTheListAndIsEdited() {
        // This fleet is reached through its list row rather than by id.
        FleetFlow.post(API.Host + "/car/message/fleet/add",
            mapOf("fleetName" to "捷达外调", "contact" to "", "contactNumber" to "13600000009", "fleetType" to 2))
        val list = FleetFlow.open(ThireCarTeamListActivity::class.java)
        FleetFlow.waitForText(list, "捷达外调(0辆)")
        // tapText climbs from the row text to its nearest clickable view, which opens the fleet's
        // detail.
        FleetFlow.tapText(list, "捷达外调(0辆)")
        val detail = StartFlow.follow(OutsideCarTeamDetailActivity::class.java.name)
        FleetFlow.waitForText(detail, "13600000009")
        detail.findViewById<TitleBar>(R.id.title_bar).rightView.performClick()
        val edit = StartFlow.follow(EditOutsideCarTeamActivity::class.java.name)
        StartFlow.type(edit, R.id.car_team_name, "捷达快运")
        StartFlow.type(edit, R.id.contact_phone, "13600000010")
        FleetFlow.tapText(edit, "确定")
        StartFlow.waitUntil("fleet saved") { edit.isFinishing }

        // The reopened list shows the fleet under its new name, still with no cars.
        val again = FleetFlow.open(ThireCarTeamListActivity::class.java)
        FleetFlow.waitForText(again, "捷达快运(0辆)")
        FleetFlow.tapText(again, "捷达快运(0辆)")
        val saved = StartFlow.follow(OutsideCarTeamDetailActivity::class.java.name)
        // The new detail must show the edited phone number.
        FleetFlow.waitForText(saved, "13600000010")
    }

    @Test
    fun fleetDetailOpenedWithoutAnIdClosesAtOnce() {
        // a screen that finishes in onCreate goes straight to onDestroy
        for (cls in listOf(AffiliatedCarTeamDetailActivity::class.java, OutsideCarTeamDetailActivity::class.java)) {
            // No extras are passed, so the detail has no id.
            val detail = Robolectric.buildActivity(cls).create()
            // The class's simple name is the failure message, naming the screen that did not
            // finish.
            assertTrue(cls.simpleName, detail.get().isFinishing)
            detail.destroy()
        }
    }
}
