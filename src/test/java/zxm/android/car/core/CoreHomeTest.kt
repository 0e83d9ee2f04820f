/*
 * Drives the main screen and the screens it opens under Robolectric against local servers,
 * covering home news and the badge, to-dos and notices, car groups, contacts, IM chat, map place
 * picking and push routing. Each test signs in through AppSession, opens screens with
 * StartFlow.open and follow or with CoreFlow.start, and polls with waitUntil for network replies
 * before it asserts on views or adapter rows. Data is seeded by posting straight to the server
 * with CoreFlow.api or through PeerData. CarServer starts once for the class,
 * StartFlow.startServer runs before each test, and CoreFlow.closeAll tears down every screen after
 * each test so that no activity carries over into the next one.
 */
package zxm.android.car.core

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.hjq.bar.TitleBar
import com.hyphenate.chat.EMClient
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lzy.okgo.OkGo
import com.youth.banner.Banner
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import zxm.android.car.R
import zxm.android.car.com.hyphenate.easeim.section.chat.ConversationListActivity
import zxm.android.car.com.hyphenate.easeim.section.chat.activity.ChatActivity
import zxm.android.car.company.SyMainActivity
import zxm.android.car.company.findorder.PeerData
import zxm.android.car.company.home.BannerImageAdapter
import zxm.android.car.company.home.NewsListActivity
import zxm.android.car.company.home.WaitTaskFragment
import zxm.android.car.company.home.sys.ChatListFragment
import zxm.android.car.company.home.sys.MsgItemFragment
import zxm.android.car.company.home.sys.NoteItemFragment
import zxm.android.car.company.home.sys.NoteListAdapter
import zxm.android.car.company.home.sys.QueerBussListVo
import zxm.android.car.company.home.sys.QueryTodoVo
import zxm.android.car.company.home.sys.SysQueryAdapter
import zxm.android.car.company.map.PoiKeywordSearchActivity
import zxm.android.car.company.map.SearchPositionActivityGd
import zxm.android.car.company.me.bean.QueryGroupVo
import zxm.android.car.company.me.tab.CarGroupListActivity
import zxm.android.car.company.me.tab.CreateCarGroupActivity
import zxm.android.car.company.me.tab.MemberListActivity
import zxm.android.car.company.peerorder.mager.PeerOrderMagerActivity
import zxm.android.car.company.push.LiveEventModel
import zxm.android.car.company.push.jpush.PushMessageReceiver
import zxm.android.car.config.http.API
import zxm.android.car.server.CarServer
import zxm.android.car.start.AppSession
import zxm.android.car.start.StartFlow
import zxm.android.car.start.StartFlow.ADMIN
import zxm.android.car.start.StartFlow.click
import zxm.android.car.start.StartFlow.follow
import zxm.android.car.start.StartFlow.lastToast
import zxm.android.car.start.StartFlow.open
import zxm.android.car.start.StartFlow.type
import zxm.android.car.start.StartFlow.waitForStart
import zxm.android.car.start.StartFlow.waitUntil
import zxm.android.car.xieyi.XieYiActivity
import zxm.util.GsonUtil

/** Core jobs behind the main screen: home, to-dos, car groups, IM chat, map picking, push routing. */
@RunWith(RobolectricTestRunner::class)
class CoreHomeTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            CarServer.startForApp()
        }
    }

    @Before
    fun setUp() {
        StartFlow.startServer()
    }

    /**
     * StartFlow closes its screens first, then closeAll pauses, stops and destroys every
     * controller built by CoreFlow.start, newest first, and idles the looper so that leftover work
     * does not reach the next test.
     */
    @After
    fun tearDown() = CoreFlow.closeAll()

    /**
     * Every list screen used here keeps its RecyclerView under R.id.recyclerView.
     */
    private fun list(root: View) = root.findViewById<RecyclerView>(R.id.recyclerView)

    @Test
    fun homeShowsTheNewsAndOpensThem() {
        AppSession.signIn()
        val main = StartFlow.mainReady(open(StartFlow.MAIN))
        val home = StartFlow.shown(main)!!.requireView()
        // The news comes from the server asynchronously; texts lays the view out and collects only
        // visible, non-empty TextView text, so the check polls until the seeded headline appears.
        waitUntil("news on home") { "平台上线公告" in CoreFlow.texts(home) }
        // the banner shows the seeded picture that the server serves
        val banner = home.findViewById<Banner<String?, BannerImageAdapter>>(R.id.banner)
        waitUntil("banner picture") { banner.adapter != null }
        // The banner's first item has to be a download URL on the test server's own host.
        assertTrue(banner.adapter.getRealData(0).toString().startsWith(StartFlow.startServer().host() + "/car/message/file/download"))

        // the badge counts unread notices and open to-dos; a "MenuRemind" push refreshes it
        val badge = main.findViewById<TextView>(R.id.numA_tv)
        // The badge is hidden at zero, so a hidden badge counts as 0 and a visible one must hold a
        // plain integer.
        fun count() = if (badge.visibility == View.VISIBLE) badge.text.toString().toInt() else 0
        // Waiting until OkGo has no running calls lets the first counter requests finish, so
        // before is read after their replies land and cannot be overwritten by them later.
        waitUntil("counters") { com.lzy.okgo.OkGo.getInstance().okHttpClient.dispatcher.runningCallsCount() == 0 }
        StartFlow.idle()
        val before = count()
        // One new to-do plus a MenuRemind push must raise the badge by exactly one; for example 3
        // before must become 4.
        CoreFlow.api(API.addTodoDetail, """{"todoTitle":"续保提醒","todoContent":"粤A12345下月到期"}""")
        PushMessageReceiver().onMessage(main, CustomMessage().apply { message = "MenuRemind" })
        waitUntil("badge refreshed") { count() == before + 1 }
        // every block of the home list has a "更多" link: the news block shows it
        CoreFlow.all(home).first { it.id == R.id.more_tv && it.isShown }.performClick()
        val news = follow(NewsListActivity::class.java.name)
        // At least two news rows must bind before the first one is tapped.
        waitUntil("news list") { list(news.window.decorView).adapter!!.itemCount >= 2 }
        CoreFlow.row(list(news.window.decorView), 0).performClick()
        val detail = waitForStart(XieYiActivity::class.java.name)
        assertEquals(6, detail.getIntExtra("type", 0))
        assertTrue(detail.getStringExtra("id")!!.isNotEmpty())
        assertEquals("新闻资讯详情", open(XieYiActivity::class.java.name, detail).findViewById<TitleBar>(R.id.titleBar).title)
    }

    @Test
    fun peerTaskPushedWhileOpenIsTakenFromItsPopup() {
        AppSession.signIn()
        val order = PeerData.addOrder("周先生", "推送东站", "推送机场", PeerData.peer())
        PeerData.publish(order, "320", 2, PeerData.peer())
        val main = StartFlow.mainReady(open(StartFlow.MAIN))
        // its version check, half a second after it opens, is answered while it is open
        StartFlow.later(600)
        waitUntil("version check") { com.lzy.okgo.OkGo.getInstance().okHttpClient.dispatcher.runningCallsCount() == 0 }
        // A notification that arrives while the main screen is open should raise the task popup
        // instead of starting a screen.
        PushMessageReceiver().onNotifyMessageArrived(main, NotificationMessage().apply {
            notificationTitle = "同行任务"
            notificationExtras = """{"routeId":"peer_task_simple","busiId":"$order"}"""
        })
        // dialogOrNull allows polling before any dialog exists; the popup counts only once its
        // start address shows the published order's origin.
        waitUntil("task popup") { CoreFlow.dialogOrNull()?.findViewById<TextView>(R.id.start_address)?.text == "推送东站" }
        // The price shown is the published 320 with a ￥ prefix.
        assertEquals("￥320", CoreFlow.dialog().findViewById<TextView>(R.id.all_price_tv).text.toString())
        // Taking the task leads to the peer-order screen, which must then list the order by its
        // origin.
        CoreFlow.dialog().findViewById<View>(R.id.receive_order_tv).performClick()
        val peerOrders = follow(PeerOrderMagerActivity::class.java.name)
        waitUntil("taken task in 同行订单") { "推送东站" in CoreFlow.texts(peerOrders.window.decorView) }
    }

    @Test
    fun toDoAddedOnTheToDoTabAndMarkedDone() {
        AppSession.signIn()
        CoreFlow.api(API.addTodoDetail, """{"todoTitle":"洗车","todoContent":"周六下午"}""")
        val main = StartFlow.mainReady(open(StartFlow.MAIN))
        // Tab 1 holds the to-dos; a layout pass and an idle let its fragments bind their lists
        // before the add button is clicked.
        StartFlow.tab(main, 1)
        CoreFlow.layout(main.window.decorView)
        StartFlow.idle()
        click(main, R.id.onClick_add)
        val add = follow("zxm.android.car.company.home.sys.AddNoteActivity")
        type(add, R.id.titile_et, "送客户去机场")
        type(add, R.id.context_et, "周五上午十点天河城出发")
        click(add, R.id.sub_reg_tv)
        // The add screen finishes only after a successful submit, so its finishing marks the to-do
        // as saved.
        waitUntil("to-do added") { add.isFinishing }
        // Several lists live in the tab, so the to-do list is picked by its adapter type.
        val rv = CoreFlow.all(main.window.decorView).filterIsInstance<RecyclerView>().first { it.adapter is NoteListAdapter }
        fun notes() = CoreFlow.rows<QueerBussListVo>(rv)
        waitUntil("to-do listed") { notes().any { it.todoTitle == "送客户去机场" } }
        // a keyword keeps only the to-dos that have it
        ((StartFlow.shown(main) as WaitTaskFragment).fragments[0] as NoteItemFragment).registerReceiver("天河城", "")
        waitUntil("to-dos with the keyword") { notes().none { it.todoTitle == "洗车" } }
        val at = notes().indexOfFirst { it.todoTitle == "送客户去机场" }
        assertEquals("周五上午十点天河城出发", CoreFlow.row(rv, at).findViewById<TextView>(R.id.todoTitle2_tv).text.toString())
        // Marking done takes tv_2 and then the confirm button of the dialog; a finished to-do
        // leaves the list.
        CoreFlow.row(rv, at).findViewById<View>(R.id.tv_2).performClick()
        CoreFlow.dialog().findViewById<View>(R.id.positive_btn).performClick()
        waitUntil("to-do done") { notes().none { it.todoTitle == "送客户去机场" } }
    }

    @Test
    fun noticeOfANewOrderIsReadByTappingIt() {
        AppSession.signIn()
        // Each new order should produce a notice titled with its orderId, and the second order
        // gives the keyword filter something to remove.
        val reply = GsonUtil.fromJson(CoreFlow.api(API.addOrder, """{"custName":"通知测试客户"}"""), Map::class.java)
        val orderId = (reply["body"] as Map<*, *>)["orderId"].toString()
        val other = (GsonUtil.fromJson(CoreFlow.api(API.addOrder, """{"custName":"通知测试客户"}"""), Map::class.java)["body"] as Map<*, *>)["orderId"].toString()
        val main = StartFlow.mainReady(open(StartFlow.MAIN))
        StartFlow.tab(main, 1)
        main.findViewById<ViewPager>(R.id.mViewPager).currentItem = 1
        CoreFlow.layout(main.window.decorView)
        StartFlow.idle()
        val rv = CoreFlow.all(main.window.decorView).filterIsInstance<RecyclerView>().first { it.adapter is SysQueryAdapter }
        // The index is recomputed on every call because filtering and reloads move the rows.
        fun at() = CoreFlow.rows<QueryTodoVo>(rv).indexOfFirst { it.alert == "新订单 ($orderId)" }
        waitUntil("notices listed") { at() >= 0 && CoreFlow.rows<QueryTodoVo>(rv).any { it.alert == "新订单 ($other)" } }
        // a keyword keeps only the notices that have it
        ((StartFlow.shown(main) as WaitTaskFragment).fragments[1] as MsgItemFragment).registerReceiver("新订单 ($orderId)", "")
        waitUntil("notices with the keyword") { CoreFlow.rows<QueryTodoVo>(rv).none { it.alert == "新订单 ($other)" } }
        // A visible isRead_tv marks the notice as unread; tapping the row must set state to 1 and
        // hide it.
        assertEquals(View.VISIBLE, CoreFlow.row(rv, at()).findViewById<View>(R.id.isRead_tv).visibility)
        CoreFlow.row(rv, at()).performClick()
        waitUntil("notice read") { CoreFlow.rows<QueryTodoVo>(rv)[at()].state == 1 }
        assertEquals(View.GONE, CoreFlow.row(rv, at()).findViewById<View>(R.id.isRead_tv).visibility)
    }

    @Test
    fun contactListSendsItsKeywordMonthAndPage() {
        AppSession.signIn()
        // The interceptor runs on OkHttp's threads while the test thread reads the list, hence a
        // thread-safe list.
        val sent = java.util.concurrent.CopyOnWriteArrayList<String>()
        val client = OkGo.getInstance().okHttpClient
        // Records the body of each queryContactList request as text and then passes the request on
        // unchanged.
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor {
            if (it.request().url.encodedPath.endsWith("queryContactList")) sent.add(okio.Buffer().also { b -> it.request().body!!.writeTo(b) }.readUtf8())
            it.proceed(it.request())
        }.build())
        // The finally block puts the original client back so that later tests do not run through
        // the interceptor.
        try {
            // A bare FragmentActivity hosts the fragment alone, so it is the only source of
            // contact requests.
            val host = CoreFlow.start(FragmentActivity::class.java).get()
            val contacts = ChatListFragment.install(0)
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, contacts).commitNow()
            waitUntil("contacts loaded") { sent.size == 1 }
            contacts.registerReceiver("张师傅", "2026-05")
            waitUntil("contacts searched") { sent.size == 2 }
            val body = GsonUtil.fromJson(sent[1], Map::class.java)
            // The number is parsed into an untyped map as a Double, hence 1.0 for page one.
            assertEquals(listOf("张师傅", "2026-05", 1.0), listOf(body["keyword"], body["month"], body["pageNum"]))
        } finally {
            OkGo.getInstance().setOkHttpClient(client)
        }
    }

    @Test
    fun carGroupCreatedEditedOpenedAndDeleted() {
        AppSession.signIn()
        val groups = CoreFlow.start(CarGroupListActivity::class.java)
        val screen = groups.get()
        // The title bar's right view opens the create-group screen.
        screen.findViewById<TitleBar>(R.id.titleBar).rightView.performClick()
        val create = follow(CreateCarGroupActivity::class.java.name)
        // With an empty name, submitting only shows a toast and the screen stays open.
        click(create, R.id.sub_tv)
        assertEquals("请输入圈子名称", lastToast())
        type(create, R.id.groupName_et, "机场接送圈")
        type(create, R.id.ramk_et, "白云机场专线")
        click(create, R.id.sub_tv)
        waitUntil("group created") { create.isFinishing }
        assertEquals("创建成功", lastToast())
        // back runs the list screen through pause, stop, restart and resume, which is the path
        // that makes it reload.
        CoreFlow.back(groups)
        val rv = list(screen.window.decorView)
        fun mine() = CoreFlow.rows<QueryGroupVo>(rv).indexOfFirst { it.groupName == "机场接送圈" }
        waitUntil("group listed") { mine() >= 0 }
        assertEquals("白云机场专线", CoreFlow.row(rv, mine()).findViewById<TextView>(R.id.remk_tv).text.toString())

        // block_country opens the member list, whose title is the group name followed by a fixed
        // suffix.
        CoreFlow.row(rv, mine()).findViewById<View>(R.id.block_country).performClick()
        val members = open(MemberListActivity::class.java.name, waitForStart(MemberListActivity::class.java.name))
        assertEquals("机场接送圈的圈子", members.findViewById<TitleBar>(R.id.titleBar).title)

        // The edit button opens the same create screen with the current name filled in.
        CoreFlow.row(rv, mine()).findViewById<View>(R.id.btn_edit_sample).performClick()
        val edit = follow(CreateCarGroupActivity::class.java.name)
        assertEquals("机场接送圈", edit.findViewById<EditText>(R.id.groupName_et).text.toString())
        type(edit, R.id.groupName_et, "机场专线圈")
        click(edit, R.id.sub_tv)
        waitUntil("group edited") { edit.isFinishing }
        assertEquals("编辑成功", lastToast())
        CoreFlow.back(groups)
        waitUntil("new name listed") { CoreFlow.rows<QueryGroupVo>(rv).any { it.groupName == "机场专线圈" } }

        // the app drops a second write within half a second of the last one
        Thread.sleep(500)
        val at = CoreFlow.rows<QueryGroupVo>(rv).indexOfFirst { it.groupName == "机场专线圈" }
        CoreFlow.row(rv, at).findViewById<View>(R.id.btn_delete_sample).performClick()
        // The toast appears before the reload, so the two waits are separate.
        waitUntil("group deleted") { lastToast() == "删除成功" }
        waitUntil("list reloaded") { CoreFlow.rows<QueryGroupVo>(rv).none { it.groupName == "机场专线圈" } }
    }

    @Test
    fun circlesTabListsTheGroupsAndDeletesOne() {
        AppSession.signIn()
        // The group is seeded through the API so that the tab shows it on its first load.
        CoreFlow.api(API.createGroup, """{"groupName":"深圳同行圈"}""")
        val main = StartFlow.mainReady(open(StartFlow.MAIN))
        // Tab 2 of the main screen is the group list.
        val circles = StartFlow.tab(main, 2).requireView()
        val rv = list(circles)
        fun at() = CoreFlow.rows<QueryGroupVo>(rv).indexOfFirst { it.groupName == "深圳同行圈" }
        waitUntil("group listed") { at() >= 0 }
        CoreFlow.row(rv, at()).findViewById<View>(R.id.btn_delete_sample).performClick()
        waitUntil("group deleted") { lastToast() == "删除成功" }
        // The row is already gone once the toast appears.
        assertTrue(at() < 0)
        circles.findViewById<TitleBar>(R.id.titleBar).rightView.performClick()
        waitForStart(CreateCarGroupActivity::class.java.name)
    }

    @Test
    fun chatFromHomeAfterTheImSignIn() {
        AppSession.signIn()
        val main = StartFlow.mainReady(open(StartFlow.MAIN))
        // The IM account is the admin's id with a "c" prefix.
        waitUntil("IM sign-in") { EMClient.getInstance().currentUser == "c$ADMIN" }
        click(main, R.id.msmImageView)
        // The started conversation list is wrapped in a controller so that back can resume it
        // later.
        val conversations = CoreFlow.start(ConversationListActivity::class.java, waitForStart(ConversationListActivity::class.java.name))

        // a chat as the IM notification opens it
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java)
            .putExtra("conversationId", "c13800000002").putExtra("chatType", 1).putExtra("nickname", "张师傅")
        val chat = open(ChatActivity::class.java.name, intent)
        assertEquals("张师傅", chat.findViewById<TextView>(R.id.title_tv).text.toString())
        val views = CoreFlow.all(chat.window.decorView)
        views.filterIsInstance<EditText>().first().setText("明早七点出车")
        // The send button is found by its label.
        views.filterIsInstance<Button>().first { it.text == "发送" }.performClick()
        StartFlow.idle()

        // Resuming the conversation list must show the chat just sent as its first row, with the
        // empty hint hidden.
        val screen = CoreFlow.back(conversations)
        val rv = screen.findViewById<RecyclerView>(R.id.conversation_rv)
        val row = CoreFlow.row(rv, 0)
        assertEquals("张师傅", row.findViewById<TextView>(R.id.name).text.toString())
        assertEquals("明早七点出车", row.findViewById<TextView>(R.id.message).text.toString())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.empty_tv).visibility)
        row.performClick()
        assertEquals("c13800000002", waitForStart(ChatActivity::class.java.name).getStringExtra("conversationId"))
    }

    @Test
    fun pickAPlaceFoundByKeyword() {
        AppSession.signIn()
        val intent = Intent(RuntimeEnvironment.getApplication(), PoiKeywordSearchActivity::class.java).putExtra("type", 111).putExtra("address", "")
        val pick = CoreFlow.start(PoiKeywordSearchActivity::class.java, intent).get()
        val places = pick.findViewById<RecyclerView>(R.id.rlv_locations)
        waitUntil("places near me") { places.adapter!!.itemCount > 1 }
        click(pick, R.id.iv_position_search)
        val searchIntent = waitForStart(SearchPositionActivityGd::class.java.name)
        val search = open(SearchPositionActivityGd::class.java.name, searchIntent)
        type(search, R.id.et_search, "广州东站")
        StartFlow.later(600)
        val found = search.findViewById<RecyclerView>(R.id.rlv_search)
        waitUntil("search results") { found.adapter!!.itemCount > 0 && CoreFlow.rows<com.amap.api.services.help.Tip>(found).isNotEmpty() }
        val at = CoreFlow.rows<com.amap.api.services.help.Tip>(found).indexOfFirst { it.name == "广州东站" }
        CoreFlow.row(found, at).performClick()
        assertTrue(search.isFinishing)
        // Robolectric does not pass the search screen's result back by itself, so it is handed to
        // the pick screen with the intent that started the search.
        shadowOf(pick).receiveResult(searchIntent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        waitUntil("place chosen") { CoreFlow.rows<Any>(places).isNotEmpty() }
        click(pick, R.id.tv_send_position)
        assertEquals(111, shadowOf(pick).resultCode)
        val result = shadowOf(pick).resultIntent
        assertEquals("广州东站", result.getStringExtra("address"))
        assertEquals("440106", result.getStringExtra("adcode"))
        assertTrue(pick.isFinishing)
    }

    @Test
    fun openedNotificationsRouteByTheirRouteId() {
        AppSession.signIn()
        val app = RuntimeEnvironment.getApplication()
        val receiver = PushMessageReceiver()
        // Builds a notification with fixed title and content and the given extras, then opens it
        // through the receiver.
        fun opened(extras: String) = receiver.onNotifyMessageOpened(app, NotificationMessage().apply {
            notificationTitle = "平台资讯"
            notificationContent = "春运用车提醒"
            notificationExtras = extras
        })
        opened("""{"routeId":"news_detail","busiId":"7"}""")
        val news = shadowOf(app).nextStartedActivity
        assertEquals(XieYiActivity::class.java.name, news.component!!.className)
        assertEquals(6, news.getIntExtra("type", 0))
        assertEquals("7", news.getStringExtra("id"))
        // news_detail without a busiId must start nothing.
        opened("""{"routeId":"news_detail"}""")
        assertNull(shadowOf(app).nextStartedActivity)
        opened("""{"routeId":"driver_fee_report","busiId":"3"}""")
        val fees = shadowOf(app).nextStartedActivity
        assertTrue(fees.component!!.className.endsWith("FeereporListActivity"))
        // The fee-report screen receives the whole extras JSON unchanged.
        assertEquals("""{"routeId":"driver_fee_report","busiId":"3"}""", fees.getStringExtra("extras"))

        // other routes go to the main screen, which is listening
        var heard: LiveEventModel? = null
        // observeForever needs no lifecycle owner, so the test itself can listen for what is sent
        // to the main screen.
        LiveEventBus.get<LiveEventModel>(SyMainActivity.pushACTION).observeForever { heard = it }
        var remind: String? = null
        LiveEventBus.get<String>(API.remindall).observeForever { remind = it }
        opened("""{"routeId":"peer_task_simple","busiId":"9"}""")
        receiver.onMessage(app, CustomMessage().apply { message = "MenuRemind" })
        // The idle delivers the posted events before they are checked.
        StartFlow.idle()
        assertEquals("""{"routeId":"peer_task_simple","busiId":"9"}""", heard!!.notificationExtras)
        assertEquals("MenuRemind", remind)

        // a notification opened while the app was closed starts the main screen with it
        val payload = """{"msg_id":"1","rom_type":0,"n_title":"平台资讯","n_content":"春运用车提醒","n_extras":{"routeId":"news_detail","busiId":"8"}}"""
        open(StartFlow.MAIN, Intent(app, SyMainActivity::class.java).putExtra("JMessageExtra", payload))
        assertEquals("8", waitForStart(XieYiActivity::class.java.name).getStringExtra("id"))
    }
}
