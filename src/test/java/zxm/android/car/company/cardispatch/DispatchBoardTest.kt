package zxm.android.car.company.cardispatch

import android.content.Intent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import zxm.android.car.company.cardispatch.DispatchData.addCar
import zxm.android.car.company.cardispatch.DispatchData.texts
import zxm.android.car.company.cardispatch.DispatchData.tapText
import zxm.android.car.company.cardispatch.newfragment.CardispatchActivity
import zxm.android.car.config.http.API
import zxm.android.car.server.CarServer
import zxm.android.car.start.StartFlow
import zxm.android.car.start.StartFlow.waitUntil

@RunWith(RobolectricTestRunner::class)
class DispatchBoardTest {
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

    private fun openBoard() = StartFlow.open(CardispatchActivity::class.java.name,
        Intent(RuntimeEnvironment.getApplication(), CardispatchActivity::class.java).putExtra("fromType", 3))

    @Test
    fun boardShowsOwnCarsOfTheDayAndOpensACarsSchedule() {
        addCar("粤A12345")
        val board = openBoard()
        val root = board.window.decorView
        waitUntil("own car on the board") { "粤A12345" in texts(root) }
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf("车辆调度", "别克 GL8", "7座")))
        tapText(root, "粤A12345")
        val intent = StartFlow.waitForStart(OwnCarScheduDetailsActivity::class.java.name)
        assertEquals("粤A12345", intent.getStringExtra("carLicense"))
    }
}
