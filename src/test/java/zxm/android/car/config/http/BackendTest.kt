/*
 * Exercises the app's network side under Robolectric against CarServer: the login screen, OkgoNet
 * requests with HoCallback, and MqttManager's topics. Before each test the server is started,
 * HoCallback.clearCarche is called, and the test checks that API.Host points at the loopback
 * address, so no request leaves the test. Requests run asynchronously, so each test records what a
 * callback or LiveEventBus observer receives in a local variable and waits for it with waitUntil.
 * All screens are closed after each test.
 */
package zxm.android.car.config.http

import android.content.Intent
import android.widget.EditText
import com.jeremyliao.liveeventbus.LiveEventBus
import com.orhanobut.hawk.Hawk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import zxm.android.car.R
import zxm.android.car.company.car.CarTest
import zxm.android.car.company.car.own.CarDetailActivity
import zxm.android.car.company.home.sys.QueerBussListVo
import zxm.android.car.company.login.LoginVo
import zxm.android.car.model.req.order.ReqQueryOrderList
import zxm.android.car.mqttv3.MqVo
import zxm.android.car.mqttv3.MqttManager
import zxm.android.car.start.AppSession
import zxm.android.car.start.StartFlow
import zxm.android.car.start.StartFlow.ADMIN
import zxm.android.car.start.StartFlow.PASSWORD
import zxm.util.GsonUtil

/** The app's client code (login screen, OkgoNet/HoCallback, Net, MqttManager) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class BackendTest {

    @Before
    fun start() {
        StartFlow.startServer()
        HoCallback.clearCarche()
        // If the host were not the local server, every request would go elsewhere; ServerPlugin
        // sets it before the application is made.
        assertTrue(API.Host.startsWith("http://127.0.0.1:"))
    }

    @After
    fun close() = StartFlow.closeAll()

    @Test
    fun loginStoresToken() {
        // A successful login stores the LoginVo in Hawk under "loginVo", and OkgoNet holds the
        // same token for later requests.
        StartFlow.passwordLogin(StartFlow.open(StartFlow.LOGIN), ADMIN, PASSWORD)
        StartFlow.waitUntil("login") { Hawk.get<LoginVo>("loginVo") != null }
        val token = Hawk.get<LoginVo>("loginVo").token
        assertTrue(token.isNotEmpty())
        assertEquals(token, OkgoNet.getInstance().token)
    }

    @Test
    fun wrongPasswordRefused() {
        // The server's refusal shows as a toast and in HoCallback.errtisp, and no LoginVo is
        // stored.
        StartFlow.passwordLogin(StartFlow.open(StartFlow.LOGIN), ADMIN, "654321")
        StartFlow.waitUntil("refusal") { StartFlow.lastToast() != null }
        assertEquals("账号或密码错误", StartFlow.lastToast())
        assertEquals("账号或密码错误", HoCallback.errtisp)
        assertNull(Hawk.get<LoginVo>("loginVo"))
    }

    @Test
    fun refusalToastShowsItsOwnMessage() {
        AppSession.signIn()
        val car = CarTest.addCar("粤B40004")
        // The car is deleted through a direct post, so the detail screen asks for a record that is
        // gone.
        AppSession.post(API.Host + "/car/message/car/deleteCarInfo", mapOf("carId" to car))
        // the detail of a car removed meanwhile: the screen shows nothing itself, HoCallback toasts the reason
        val intent = Intent(RuntimeEnvironment.getApplication(), CarDetailActivity::class.java).putExtra("id", car)
        StartFlow.open(CarDetailActivity::class.java.name, intent)
        // The screen shows nothing itself, so the wait is on errtisp, which HoCallback fills with
        // the server's message.
        StartFlow.waitUntil("refusal") { HoCallback.errtisp.isNotEmpty() }
        assertEquals("记录不存在", StartFlow.lastToast())
    }

    @Test
    fun addedTodoInList() {
        AppSession.signIn()
        val add = StartFlow.open("zxm.android.car.company.home.sys.AddNoteActivity")
        add.findViewById<EditText>(R.id.titile_et).setText("接机准备")
        add.findViewById<EditText>(R.id.context_et).setText("明早八点白云机场")
        StartFlow.click(add, R.id.sub_reg_tv)
        StartFlow.waitUntil("to-do added") { add.isFinishing }
        // Page 1 with 100 rows, so the new to-do is expected on the first page.
        val req = ReqQueryOrderList()
        req.pageNum = 1
        req.pageSize = 100
        var list: List<QueerBussListVo>? = null
        // handleSuccess runs asynchronously and sets list; an error is ignored, so a failed
        // request shows up as a timeout in the wait below.
        OkgoNet.getInstance().post(API.querybussTodoList, GsonUtil.toJson(req), object : HoCallback<List<QueerBussListVo>>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<List<QueerBussListVo>>) {
                list = response.body
            }

            override fun onErrorResponse(err: String) {}
        })
        StartFlow.waitUntil("to-do list") { list != null }
        assertTrue(list!!.any { it.todoTitle == "接机准备" && it.todoContent == "明早八点白云机场" })
    }

    @Test
    fun serverEventsReachMqttManager() {
        AppSession.signIn()
        val mqtt = MqttManager.getInstance()
        // Connects with an empty user name and password and the client id "backend-test"; the test
        // fails at once if the connection is not up.
        mqtt.creatConnect(API.mqttHost, "", "", "backend-test", null)
        assertTrue(mqtt.isConnected)
        var order: MqVo? = null
        var logout: String? = null
        var news: Any? = null
        // Observers are registered before any event is triggered, so no event is published before
        // its observer exists.
        LiveEventBus.get<Any>(mqtt.tt_topic_news).observeForever { news = it }
        LiveEventBus.get<Any>(mqtt.rent_order_topic).observeForever { order = it as MqVo }
        LiveEventBus.get<String>(mqtt.force_logout_topic).observeForever { logout = it }
        var orderId: String? = null
        OkgoNet.getInstance().post(API.addOrder, GsonUtil.toJson(mapOf("custName" to "测试客户")), object : HoCallback<Map<String, Any>>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<Map<String, Any>>) {
                orderId = response.body?.get("orderId")?.toString()
            }

            override fun onErrorResponse(err: String) {}
        })
        // Both the order event and the addOrder reply must arrive; the event's busId must equal
        // the new order's id.
        StartFlow.waitUntil("order event") { order != null && orderId != null }
        assertEquals(orderId, order!!.busId)
        // the company's other sessions are logged out: its users hear it on tt/topic/logout
        OkgoNet.getInstance().post(API.removeAllTokenFromRedis, "{}", object : HoCallback<Any>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {}
            override fun onErrorResponse(err: String) {}
        })
        StartFlow.waitUntil("log-out event") { logout != null }
        // startServer gives the server object; addNews publishes an item that must reach the news
        // topic.
        StartFlow.startServer().addNews("春运用车", "请提前安排")
        StartFlow.waitUntil("news event") { news != null }
        // Releasing the MQTT connection keeps it from carrying over into later tests.
        mqtt.release()
    }
}
