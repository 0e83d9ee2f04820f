/*
 * Robolectric tests of adding, editing, deleting and checking staff members, run against the
 * server that FleetFlow signs in to. Some staff are created through the UI and some are created
 * directly with addStaff, which posts the same body AddStaffActivity sends and returns the new
 * userId for StaffDetailActivity's id extra. pickRoles opens the role sheet by tapping the role
 * field until a new dialog shows, then taps the roles by their text and confirms. The last test
 * swaps OkGo's client for one that times out on the role list, then restores it before picking
 * roles.
 */
package zxm.android.car.company.staff

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.hjq.bar.TitleBar
import com.lzy.okgo.OkGo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import zxm.android.car.R
import zxm.android.car.company.car.FleetFlow
import zxm.android.car.config.http.API
import zxm.android.car.start.StartFlow

@RunWith(RobolectricTestRunner::class)
class StaffTest {
    /** A staff member as AddStaffActivity posts it (AddUserInfoDto); the userId. */
    private fun addStaff(name: String, phone: String): String {
        // roleId is a list, so a member can hold several roles; here there is one role, 4.
        val body = mapOf("roleId" to listOf(4), "userName" to name, "phoneNumber" to phone)
        // The reply's userId is read from the JSON object as a string.
        return FleetFlow.post(API.addUserInfo, body)!!.asJsonObject.get("userId").asString
    }

    /** Picks roles in the role sheet (StaffBottomPopup) and confirms them. */
    private fun pickRoles(add: Activity, vararg roles: String) {
        // Counts the dialogs already shown, so the sheet opened by this call can be told apart
        // from earlier ones.
        val shown = ShadowDialog.getShownDialogs().size
        StartFlow.waitUntil("role sheet") {
            // The field is tapped again on each poll while no new dialog has appeared. This also
            // lets a tap ask again for roles that failed to load.
            if (ShadowDialog.getShownDialogs().size == shown) StartFlow.click(add, R.id.staff_role)
            ShadowDialog.getShownDialogs().size > shown
        }
        StartFlow.idle()
        val sheet = FleetFlow.dialog().window!!.decorView
        // Each role is tapped by its text in the sheet, and then the choice is confirmed.
        for (role in roles) FleetFlow.tapText(sheet, role)
        sheet.findViewById<View>(R.id.confirm_tv).performClick()
        StartFlow.idle()
    }

    @Before
    fun setUp() {
        FleetFlow.signIn()
    }

    @After
    fun tearDown() = StartFlow.closeAll()

    @Test
    fun addedDriverAppearsInTheListWithHisLicence() {
        val list = FleetFlow.open(StaffListActivity2::class.java)
        StartFlow.click(list, R.id.onClick_add)
        val add = StartFlow.follow(AddStaffActivity::class.java.name)
        pickRoles(add, "司机")
        assertEquals("司机", add.findViewById<TextView>(R.id.staff_role).text.toString())
        // Picking the driver role shows the driver section with its ID-number field.
        assertEquals(View.VISIBLE, add.findViewById<View>(R.id.driver_ll).visibility)
        StartFlow.type(add, R.id.staff_name, "刘师傅")
        StartFlow.type(add, R.id.contact_phone, "13700000007")
        StartFlow.type(add, R.id.drivercarid_et, "440301199001011234")
        FleetFlow.tapText(add, "确定")
        StartFlow.waitUntil("staff added") { add.isFinishing }
        assertEquals("添加成功", StartFlow.lastToast())

        // A fresh list is opened so it loads the member that was just added.
        val again = FleetFlow.open(StaffListActivity2::class.java)
        FleetFlow.waitForText(again, "刘师傅")
        FleetFlow.tapText(again, "刘师傅")
        val detail = StartFlow.follow(StaffDetailActivity::class.java.name)
        FleetFlow.waitForText(detail, "13700000007")
        assertEquals("司机", detail.findViewById<TextView>(R.id.staff_role).text.toString())
        assertEquals("440301199001011234", detail.findViewById<TextView>(R.id.drivercarid_et).text.toString())
    }

    @Test
    fun editedStaffShowsTheNewName() {
        val id = addStaff("陈调度", "13700000008")
        val detail = FleetFlow.open(StaffDetailActivity::class.java, "id" to id)
        FleetFlow.waitForText(detail, "陈调度")
        assertEquals("调度员", detail.findViewById<TextView>(R.id.staff_role).text.toString())
        // The title bar's right view opens the edit form.
        detail.findViewById<TitleBar>(R.id.titlebar).rightView.performClick()
        val edit = StartFlow.follow(EditStaffActivity::class.java.name)
        StartFlow.type(edit, R.id.staff_name, "陈主管")
        FleetFlow.tapText(edit, "确定")
        StartFlow.waitUntil("staff saved") { edit.isFinishing }
        assertEquals("修改成功", StartFlow.lastToast())

        val again = FleetFlow.open(StaffDetailActivity::class.java, "id" to id)
        FleetFlow.waitForText(again, "陈主管")
    }

    @Test
    fun deletedStaffLeavesTheList() {
        val id = addStaff("周会计", "13700000009")
        val detail = FleetFlow.open(StaffDetailActivity::class.java, "id" to id)
        FleetFlow.waitForText(detail, "周会计")
        FleetFlow.tapText(detail, "删除")
        // The delete needs the confirmation dialog to be accepted.
        FleetFlow.confirm()
        StartFlow.waitUntil("staff deleted") { detail.isFinishing }
        assertEquals("删除成功", StartFlow.lastToast())

        val list = FleetFlow.open(StaffListActivity2::class.java)
        // Waits for another staff row, so the list has loaded before the deleted name is checked
        // as absent.
        FleetFlow.waitForText(list, "张师傅")
        assertFalse(FleetFlow.texts(list).contains("周会计"))
    }

    @Test
    fun staffNeedsARoleAndAValidPhone() {
        val add = FleetFlow.open(AddStaffActivity::class.java)
        StartFlow.type(add, R.id.staff_name, "孙业务")
        StartFlow.type(add, R.id.contact_phone, "13700000010")
        FleetFlow.tapText(add, "确定")
        // Without a role, the form stops at the role check, before the phone is checked.
        assertEquals("请选择所属角色", StartFlow.lastToast())

        pickRoles(add, "业务员")
        assertEquals(View.GONE, add.findViewById<View>(R.id.driver_ll).visibility)
        // A two-digit phone fails the phone check, and the form stays open.
        StartFlow.type(add, R.id.contact_phone, "12")
        FleetFlow.tapText(add, "确定")
        assertEquals("请输入正确的员工电话", StartFlow.lastToast())
        assertFalse(add.isFinishing)
    }

    @Test
    fun rolesThatFailedToLoadAreAskedAgainOnTap() {
        val client = OkGo.getInstance().okHttpClient
        // the role list times out while the form opens
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor {
            if (it.request().url.encodedPath.endsWith("queryRoleList")) throw java.net.SocketTimeoutException("timeout")
            it.proceed(it.request())
        }.build())
        val add = try {
            FleetFlow.open(AddStaffActivity::class.java).also { StartFlow.waitUntil("roles failed") { StartFlow.lastToast() == "timeout" } }
        } finally {
            OkGo.getInstance().setOkHttpClient(client)
        }
        // The first tap asks for the roles again, and with the restored client the sheet opens.
        pickRoles(add, "业务员")
        assertEquals("业务员", add.findViewById<TextView>(R.id.staff_role).text.toString())
    }
}
