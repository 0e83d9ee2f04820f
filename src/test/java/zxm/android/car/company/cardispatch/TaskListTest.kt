/*
 * Robolectric tests that drive the task list screen and the task details screen it opens. Each
 * test first creates its car, order and task through DispatchData's POSTs. It then opens
 * TaskListActivity with StartFlow, polls with waitForText or waitUntil until the replies are
 * shown, and taps rows, buttons and dialogs as a user would. Results are checked in the shown
 * texts, the last toast, and sometimes by asking the server again. The server's records outlive
 * each test, so every test uses its own license and booker, and row lookups never match another
 * test's task.
 */
package zxm.android.car.company.cardispatch

import android.view.View
import android.widget.EditText
import android.widget.TextView
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import zxm.android.car.company.cardispatch.DispatchData.addCar
import zxm.android.car.company.cardispatch.DispatchData.addOrder
import zxm.android.car.company.cardispatch.DispatchData.addTask
import zxm.android.car.company.cardispatch.DispatchData.confirm
import zxm.android.car.company.cardispatch.DispatchData.row
import zxm.android.car.company.cardispatch.DispatchData.tapInRow
import zxm.android.car.company.cardispatch.DispatchData.tapRow
import zxm.android.car.company.cardispatch.DispatchData.texts
import zxm.android.car.company.cardispatch.plushtask.NewPlushTaskActivity
import zxm.android.car.company.cardispatch.DispatchData.waitForText
import zxm.android.car.R
import zxm.android.car.config.http.API
import zxm.android.car.server.CarServer
import zxm.android.car.start.StartFlow.lastToast
import zxm.android.car.start.StartFlow
import zxm.android.car.start.StartFlow.waitUntil

@RunWith(RobolectricTestRunner::class)
class TaskListTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // Started once for the class, not per test, so tasks added by earlier tests are still
            // listed when later tests open the screen.
            CarServer.startForApp()
        }
    }

    @Before
    fun setUp() {
        // Runs before each test because DispatchData.call sends the session token in its header,
        // and the screens need the dictionaries that signIn loads.
        DispatchData.signIn()
    }

    @After
    fun tearDown() = StartFlow.closeAll()

    @Test
    fun taskListShowsOwnTasksWithOrderCarAndState() {
        // The chain has to run in this order: addTask needs both the carId and the orderId, and it
        // uses driver id "2" by default.
        val carId = addCar("粤A20001")
        val orderId = addOrder("周先生", "2030-05-01 09:00", "2030-05-01 18:00")
        addTask(orderId, carId)
        val list = StartFlow.open(TaskListActivity::class.java.name)
        val root = list.window.decorView
        // The returned snapshot is what the assertions read. `"…" in shown` needs a text equal to
        // the whole string, while `any { … in it }` accepts any text that contains it.
        val shown = waitForText(root, "粤A20001")
        assertTrue(shown.toString(), shown.any { "周先生" in it } && shown.any { "广州南站" in it } && "等待司机确认" in shown)
        // Expects a text that joins the car's license to the driver's name, from the task added
        // with the default driver.
        assertTrue(shown.toString(), "散租" in shown && shown.any { "粤A20001-张师傅" in it })
    }

    @Test
    fun tappingATaskOpensItsDetails() {
        val carId = addCar("粤A20002")
        val orderId = addOrder("吴女士", "2030-05-02 08:30", "2030-05-02 17:00", startAddr = "天河体育中心")
        addTask(orderId, carId)
        val root = StartFlow.open(TaskListActivity::class.java.name).window.decorView
        waitForText(root, "粤A20002")
        // tapRow clicks the RecyclerView child that holds the booker's text, and follow then picks
        // up the details activity that this click started.
        tapRow(root, "吴女士")
        val details = StartFlow.follow(NewPlushTaskActivity::class.java.name).window.decorView
        val shown = waitForText(details, "天河体育中心")
        assertTrue(shown.toString(), "等待司机确认" in shown && shown.any { "粤A20002" in it } && shown.any { "张师傅" in it })
    }

    @Test
    fun cancelledTaskCanThenBeDeleted() {
        val carId = addCar("粤A20003")
        addTask(addOrder("褚先生", "2030-05-03 09:00", "2030-05-03 18:00"), carId)
        val root = StartFlow.open(TaskListActivity::class.java.name).window.decorView
        waitForText(root, "粤A20003")
        // Before cancelling, the row's delete action is not shown; it only appears once the task
        // is cancelled.
        assertFalse(row(root, "褚先生").findViewById<View>(R.id.delete_task_tv).isShown)
        tapInRow(root, "褚先生", R.id.cancel_task_tv)
        // Each row action asks first, so confirm() presses the positive button of the latest
        // dialog before anything is sent.
        confirm()
        waitUntil("task cancelled") { lastToast() == "取消任务成功" }
        // The row is looked up again on each poll, because a refresh rebinds the list rows and an
        // earlier view may no longer be the task's row.
        waitUntil("list refreshed") { row(root, "褚先生").findViewById<TextView>(R.id.state_tv).text == "已取消" }

        tapInRow(root, "褚先生", R.id.delete_task_tv)
        confirm()
        waitUntil("task deleted") { lastToast() == "删除任务成功" }
        // Passes only once no shown text still contains the booker, so the deleted row is really
        // gone from the list.
        waitUntil("task gone") { texts(root).none { "褚先生" in it } }
    }

    @Test
    fun keywordSearchKeepsOnlyTheMatchingTasks() {
        addTask(addOrder("欧阳先生", "2030-05-05 09:00", "2030-05-05 18:00"), addCar("粤A20005"))
        addTask(addOrder("司马女士", "2030-05-06 09:00", "2030-05-06 18:00"), addCar("粤A20006"))
        val list = StartFlow.open(TaskListActivity::class.java.name)
        val root = list.window.decorView
        waitForText(root, "粤A20005")
        waitForText(root, "粤A20006")
        // the search box passes over what it holds on opening (debounced 500 ms): a user types later
        Thread.sleep(600)
        StartFlow.type(list, R.id.search, "欧阳")
        // Waiting for the other task to disappear, then checking that the matching one remains,
        // rules out a list that was simply emptied.
        waitUntil("search applied") { texts(root).none { "司马女士" in it } }
        assertTrue(texts(root).toString(), texts(root).any { "欧阳先生" in it })
    }

    @Test
    fun cancelledTaskRedispatchedFromTheListWaitsForItsDriverAgain() {
        val taskId = addTask(addOrder("赵女士", "2030-05-04 09:00", "2030-05-04 18:00", startAddr = "番禺广场"), addCar("粤A20004"))
        // Cancelled straight through the API with isOwn 1, so the list opens with the task already
        // in the cancelled state.
        DispatchData.post(API.cancelTask, mapOf("taskId" to taskId, "isOwn" to 1))
        val root = StartFlow.open(TaskListActivity::class.java.name).window.decorView
        waitForText(root, "粤A20004")
        assertEquals("已取消", row(root, "赵女士").findViewById<TextView>(R.id.state_tv).text.toString())
        // The reset action opens the same details activity, in a re-dispatch mode that the shown
        // heading checks.
        tapInRow(root, "赵女士", R.id.reset_task_tv)
        val edit = StartFlow.follow(NewPlushTaskActivity::class.java.name)
        val shown = waitForText(edit.window.decorView, "番禺广场")
        assertTrue(shown.toString(), "重新调度" in shown)
        StartFlow.click(edit, R.id.onClick_confirm_btn)
        // The edit screen finishing is the sign that the update reply came back, and only then is
        // the toast read.
        waitUntil("re-dispatched") { edit.isFinishing }
        assertEquals("更新成功", lastToast())
        waitUntil("list refreshed") { row(root, "赵女士").findViewById<TextView>(R.id.state_tv).text == "等待司机确认" }
    }

    @Test
    fun taskCancelledFromItsDetailsShowsCancelledInTheList() {
        addTask(addOrder("钱先生", "2030-05-07 09:00", "2030-05-07 18:00", startAddr = "琶洲会展"), addCar("粤A20007"))
        val root = StartFlow.open(TaskListActivity::class.java.name).window.decorView
        waitForText(root, "粤A20007")
        tapRow(root, "钱先生")
        val details = StartFlow.follow(NewPlushTaskActivity::class.java.name)
        waitForText(details.window.decorView, "琶洲会展")
        // Cancelling from the details closes that screen, and the list, still open underneath, has
        // to refresh on its own.
        StartFlow.click(details, R.id.cancel_tv)
        waitUntil("cancelled") { details.isFinishing }
        assertEquals("取消任务成功", lastToast())
        waitUntil("list refreshed") { row(root, "钱先生").findViewById<TextView>(R.id.state_tv).text == "已取消" }
    }

    @Test
    fun taskEditedFromItsDetailsKeepsTheNewRentFee() {
        // an order of the add-order form: its rider is the order's own, not a rider list
        val form = mapOf("rider" to "孙太太", "riderTel" to "13900000008")
        // addOrder merges riders into the body, so these rider and riderTel keys take the place of
        // the default orderRidersList.
        val taskId = addTask(addOrder("孙先生", "2030-05-08 09:00", "2030-05-08 18:00", startAddr = "北京路", riders = form), addCar("粤A20008"))
        val root = StartFlow.open(TaskListActivity::class.java.name).window.decorView
        waitForText(root, "粤A20008")
        tapRow(root, "孙先生")
        val details = StartFlow.follow(NewPlushTaskActivity::class.java.name)
        val detailsRoot = details.window.decorView
        waitForText(detailsRoot, "北京路")
        // The confirm button stays hidden while the details are read-only; tapping edit_tv reveals
        // it.
        assertFalse(details.findViewById<View>(R.id.onClick_confirm_btn).isShown)
        StartFlow.click(details, R.id.edit_tv)
        // Waits for the two fee templates to load; opening the fee picker before then would offer
        // an incomplete list.
        waitUntil("fee templates loaded") { FeeTemplateRequst.dataMap.size == 2 }
        tapRow(detailsRoot, "包含费用项")
        // idle() lets the fee dialog appear, so getLatestDialog returns it and not an older
        // dialog.
        StartFlow.idle()
        val fees = ShadowDialog.getLatestDialog().window!!.decorView
        DispatchData.tapText(fees, "过路费")
        fees.findViewById<View>(R.id.confirm_tv).performClick()
        // Runs the click's follow-up work, so the fee row shows the chosen item before the
        // assertion reads it.
        StartFlow.idle()
        assertTrue(texts(row(detailsRoot, "包含费用项")).toString(), texts(row(detailsRoot, "包含费用项")).any { "过路费" in it })
        // The rent fee is set directly in the value field of the row labelled with its name,
        // replacing the 800 that addTask sent.
        row(detailsRoot, "租车费用").findViewById<EditText>(R.id.value_et).setText("950")
        StartFlow.click(details, R.id.onClick_confirm_btn)
        waitUntil("task updated") { details.isFinishing }
        assertEquals("更新成功", lastToast())
        // The server is queried again: the rent fee must read 950, and the saved fee items must
        // include the one picked.
        val saved = DispatchData.post(API.queryTaskDetail, mapOf("taskId" to taskId)).getAsJsonObject("taskDetail")
        assertEquals("950", saved.get("custRentFee").asString)
        val items = DispatchData.post(API.queryTaskDetail, mapOf("taskId" to taskId)).getAsJsonArray("custTaskFeeItemList")
        assertTrue(items.toString(), items.any { it.asJsonObject.get("itemName").asString == "过路费" })
    }

    @Test
    fun keywordTypedRightAfterOpeningIsSearched() {
        addTask(addOrder("上官先生", "2030-05-09 09:00", "2030-05-09 18:00"), addCar("粤A20009"))
        addTask(addOrder("诸葛女士", "2030-05-10 09:00", "2030-05-10 18:00"), addCar("粤A20010"))
        // the search box's 500 ms debounce runs on this clock: the user types before it has moved
        val clock = TestScheduler()
        // With the computation scheduler replaced, the debounce only fires when
        // clock.advanceTimeBy moves it. Moving it by 600 ms passes the 500 ms window.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            val list = StartFlow.open(TaskListActivity::class.java.name)
            val root = list.window.decorView
            waitForText(root, "诸葛女士")
            StartFlow.type(list, R.id.search, "上官")
            clock.advanceTimeBy(600, TimeUnit.MILLISECONDS)
            waitUntil("search applied") { texts(root).none { "诸葛女士" in it } }
            assertTrue(texts(root).toString(), texts(root).any { "上官先生" in it })
        } finally {
            // The handler is reset even if the test fails, so later tests get the real computation
            // scheduler back.
            RxJavaPlugins.setComputationSchedulerHandler(null)
        }
    }
}
