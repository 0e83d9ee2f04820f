package zxm.android.car.company.cardispatch

import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import zxm.android.car.company.cardispatch.DispatchData.addCar
import zxm.android.car.company.cardispatch.DispatchData.addOrder
import zxm.android.car.company.cardispatch.DispatchData.addTask
import zxm.android.car.company.cardispatch.DispatchData.tapRow
import zxm.android.car.company.cardispatch.plushtask.NewPlushTaskActivity
import zxm.android.car.company.cardispatch.DispatchData.waitForText
import zxm.android.car.server.CarServer
import zxm.android.car.start.StartFlow
import zxm.android.car.start.StartFlow.waitUntil

@RunWith(RobolectricTestRunner::class)
class TaskListTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            CarServer.startForApp()
        }
    }

    @Before
    fun setUp() {
        DispatchData.signIn()
    }

    @After
    fun tearDown() = StartFlow.closeAll()

    @Test
    fun taskListShowsOwnTasksWithOrderCarAndState() {
        val carId = addCar("粤A20001")
        val orderId = addOrder("周先生", "2030-05-01 09:00", "2030-05-01 18:00")
        addTask(orderId, carId)
        val list = StartFlow.open(TaskListActivity::class.java.name)
        val root = list.window.decorView
        val shown = waitForText(root, "粤A20001")
        assertTrue(shown.toString(), shown.any { "周先生" in it } && shown.any { "广州南站" in it } && "等待司机确认" in shown)
        assertTrue(shown.toString(), "散租" in shown && shown.any { "粤A20001-张师傅" in it })
    }

    @Test
    fun tappingATaskOpensItsDetails() {
        val carId = addCar("粤A20002")
        val orderId = addOrder("吴女士", "2030-05-02 08:30", "2030-05-02 17:00", startAddr = "天河体育中心")
        addTask(orderId, carId)
        val root = StartFlow.open(TaskListActivity::class.java.name).window.decorView
        waitForText(root, "粤A20002")
        tapRow(root, "吴女士")
        val details = StartFlow.follow(NewPlushTaskActivity::class.java.name).window.decorView
        val shown = waitForText(details, "天河体育中心")
        println(shown)
        assertTrue(shown.toString(), "等待司机确认" in shown && shown.any { "粤A20002" in it } && shown.any { "张师傅" in it })
    }
}
