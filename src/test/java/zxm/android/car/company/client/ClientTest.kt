/*
 * Robolectric tests for the customer list, add, detail and edit screens. Customers come either
 * from the add form, filled in as a user would, or straight from addClient, which posts the add
 * request. Each test then opens a screen through FleetFlow or StartFlow and checks the shown texts
 * and the last toast. A screen finishing is taken as the sign that its save or delete was
 * answered.
 */
package zxm.android.car.company.client

import android.widget.TextView
import com.hjq.bar.TitleBar
import com.lzy.okgo.OkGo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import zxm.android.car.R
import zxm.android.car.company.car.FleetFlow
import zxm.android.car.config.http.API
import zxm.android.car.start.StartFlow
import zxm.android.car.util.ARouterUtil
import zxm.android.car.view.indexablerv.IndexableLayout

@RunWith(RobolectricTestRunner::class)
class ClientTest {
    /** A customer as AddClientActivity posts it (ReqAddClient); its custId. */
    private fun addClient(name: String, contact: String = "李四"): String {
        // The fields are the ones the add-customer form posts. The contact defaults to a fixed
        // name, which the edit test later looks for.
        val body = mapOf("custName" to name, "custType" to "16", "contactName" to contact, "contactTel" to "13900000001")
        // post's result is asserted non-null, and the new customer's custId is read from it as a
        // string.
        return FleetFlow.post(API.addCustomInfo, body)!!.asJsonObject.get("custId").asString
    }

    @Before
    fun setUp() {
        // Signs in before each test so that every request carries a session.
        FleetFlow.signIn()
    }

    @After
    fun tearDown() = StartFlow.closeAll()

    @Test
    fun addedCustomerAppearsInTheListAndItsDetail() {
        val list = FleetFlow.open(CustomerListActivity::class.java)
        StartFlow.click(list, R.id.onClick_add)
        val add = StartFlow.follow(AddClientActivity::class.java.name)
        StartFlow.click(add, R.id.client_identity)
        FleetFlow.pickWheel("企业客户")
        StartFlow.type(add, R.id.company_name, "星河旅游公司")
        StartFlow.type(add, R.id.contact, "王经理")
        StartFlow.type(add, R.id.contact_phone, "13912345678")
        FleetFlow.tapText(add, "确定")
        // The add screen finishing means the reply arrived; the toast is checked afterwards.
        StartFlow.waitUntil("customer added") { add.isFinishing }
        assertEquals("添加成功", StartFlow.lastToast())

        val again = FleetFlow.open(CustomerListActivity::class.java)
        // other tests' customers fill more than a screen: the list is scrolled to its end, where X sorts
        val rows = again.findViewById<IndexableLayout>(R.id.indexableLayout).layoutManager!!
        // Waiting for at least one item keeps the scroll target valid; with an empty list,
        // itemCount - 1 would be -1.
        StartFlow.waitUntil("customers listed") { rows.itemCount > 0 }
        rows.scrollToPosition(rows.itemCount - 1)
        FleetFlow.waitForText(again, "星河旅游公司")
        FleetFlow.tapText(again, "星河旅游公司")
        val detail = StartFlow.follow(ClientDetailActivity::class.java.name)
        FleetFlow.waitForText(detail, "王经理")
        assertEquals("企业客户", detail.findViewById<TextView>(R.id.client_identity).text.toString())
        assertEquals("13912345678", detail.findViewById<TextView>(R.id.contact_phone).text.toString())
    }

    @Test
    fun editedCustomerShowsItsNewContact() {
        val id = addClient("蓝天会务")
        // The detail screen is opened with the same id under both extras, clientWayId and custId.
        val detail = FleetFlow.open(ClientDetailActivity::class.java, "clientWayId" to id, "custId" to id)
        FleetFlow.waitForText(detail, "李四")
        // The title bar's right view is the way into the edit screen.
        detail.findViewById<TitleBar>(R.id.title_bar).rightView.performClick()
        val edit = StartFlow.follow(EditClientActivity::class.java.name)
        StartFlow.type(edit, R.id.contact, "赵六")
        FleetFlow.tapText(edit, "确定")
        StartFlow.waitUntil("customer saved") { edit.isFinishing }
        assertEquals("修改成功", StartFlow.lastToast())

        // A freshly opened detail loads the customer again, so the new contact has to come from
        // what was saved.
        val again = FleetFlow.open(ClientDetailActivity::class.java, "clientWayId" to id, "custId" to id)
        FleetFlow.waitForText(again, "赵六")
    }

    @Test
    fun deletedCustomerLeavesTheList() {
        val id = addClient("远方物流")
        // The second customer gives the list something to wait for, so the absence check runs only
        // after the list has loaded.
        addClient("近邻物流")
        val detail = FleetFlow.open(ClientDetailActivity::class.java, "clientWayId" to id, "custId" to id)
        FleetFlow.waitForText(detail, "远方物流")
        FleetFlow.tapText(detail, "删除")
        FleetFlow.confirm()
        StartFlow.waitUntil("customer deleted") { detail.isFinishing }
        assertEquals("删除成功", StartFlow.lastToast())

        val list = FleetFlow.open(CustomerListActivity::class.java)
        FleetFlow.waitForText(list, "近邻物流")
        assertFalse(FleetFlow.texts(list).contains("远方物流"))
    }

    @Test
    fun detailOpenedFromTheClientListClosesCleanly() {
        val id = addClient("晨光酒店")
        // the client list opens the detail this way (its extra is "id", no clientWayId)
        ARouterUtil.startClientDetailActivity(id)
        // waitForStart returns what ARouter started, and the activity is built from it here.
        val detail = Robolectric.buildActivity(ClientDetailActivity::class.java,
            StartFlow.waitForStart(ClientDetailActivity::class.java.name)).setup()
        // The test passes if the teardown below throws nothing. So the detail's requests are
        // allowed to finish, and their replies are handled, before it is destroyed.
        StartFlow.waitUntil("replies in flight") { OkGo.getInstance().okHttpClient.dispatcher.runningCallsCount() == 0 }
        StartFlow.idle()
        detail.pause().stop().destroy()
    }

    @Test
    fun customerNeedsANameAndAValidPhone() {
        val add = FleetFlow.open(AddClientActivity::class.java)
        StartFlow.click(add, R.id.client_identity)
        FleetFlow.pickWheel("企业客户")
        StartFlow.type(add, R.id.contact, "王经理")
        StartFlow.type(add, R.id.contact_phone, "13912345678")
        FleetFlow.tapText(add, "确定")
        // With no company name, the form stops at the first check and does not submit.
        assertEquals("请输入单位名称", StartFlow.lastToast())

        StartFlow.type(add, R.id.company_name, "星河旅游公司")
        // A name is now present, but a two-digit phone still fails the phone check.
        StartFlow.type(add, R.id.contact_phone, "12")
        FleetFlow.tapText(add, "确定")
        assertEquals("请输入正确的手机号", StartFlow.lastToast())
        // Both failed checks leave the add screen open.
        assertFalse(add.isFinishing)
    }
}
