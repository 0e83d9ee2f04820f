/*
 * Robolectric tests of the role list: it shows five roles, tapping one starts RoleDetailsActivity
 * with a roleId extra, and the information menu's 权限配置 entry opens the list. Each test signs in
 * through FleetFlow first and closes all activities afterwards.
 */
package zxm.android.car.company.role

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import zxm.android.car.company.car.FleetFlow
import zxm.android.car.company.msgmanage.InformationActivity
import zxm.android.car.start.StartFlow

@RunWith(RobolectricTestRunner::class)
class RoleTest {
    @Before
    fun setUp() {
        FleetFlow.signIn()
    }

    @After
    fun tearDown() = StartFlow.closeAll()

    @Test
    fun rolesAreListedAndOpenTheirDetail() {
        val roles = FleetFlow.open(RoleManagementActivity::class.java)
        FleetFlow.waitForText(roles, "调度员")
        assertTrue(FleetFlow.texts(roles).containsAll(listOf("管理员", "调度员", "财务", "业务员", "司机")))
        FleetFlow.tapText(roles, "财务")
        val detail = StartFlow.follow(RoleDetailsActivity::class.java.name)
        assertEquals(5, detail.intent.getIntExtra("roleId", 0))
    }

    @Test
    fun permissionsOfTheInformationMenuOpenTheRoles() {
        val menu = FleetFlow.open(InformationActivity::class.java)
        FleetFlow.tapText(menu, "权限配置")
        StartFlow.follow(RoleManagementActivity::class.java.name)
    }
}
