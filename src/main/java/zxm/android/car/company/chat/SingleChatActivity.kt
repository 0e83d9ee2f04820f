/*
 * Runs a chat screen for one conversation, either with a single peer or with a user group.
 * onCreate reads the logged-in user from Hawk and the intent extras. A peer chat opens the
 * websocket at once; a group chat first fetches members and history over HTTP and then opens it.
 * Once the socket opens, a "connect" frame goes out, and the server's "connect" reply sets
 * chatroomId, which every later "im" and "addr" frame carries. Incoming frames reach the
 * ChatAdapter through WebSocketDataListener. onStart wires a PanelSwitchHelper for the keyboard,
 * emoji and addition panels, and a location picked from the addition panel is uploaded by postFile
 * and then sent as an "addr" frame.
 */
package zxm.android.car.company.chat

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.effective.android.panel.PanelSwitchHelper
import com.effective.android.panel.interfaces.ContentScrollMeasurer
import com.effective.android.panel.interfaces.listener.OnEditFocusChangeListener
import com.effective.android.panel.interfaces.listener.OnKeyboardStateListener
import com.effective.android.panel.interfaces.listener.OnPanelChangeListener
import com.effective.android.panel.interfaces.listener.OnViewClickListener
import com.effective.android.panel.view.panel.IPanelView
import com.effective.android.panel.view.panel.PanelView
import com.gyf.barlibrary.ImmersionBar
import com.hjq.toast.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.orhanobut.hawk.Hawk
import com.rd.PageIndicatorView

import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_chat.*

import zxm.android.car.R
import zxm.android.car.company.chat.chatUi.AutoHidePanelRecyclerView
import zxm.android.car.company.chat.chatUi.DisplayUtils
import zxm.android.car.company.chat.chatUi.adapter.ChatAdapter
import zxm.android.car.company.chat.chatUi.adapter.ChatInfo
import zxm.android.car.company.chat.chatUi.emotion.EmotionPagerView
import zxm.android.car.company.chat.chatUi.emotion.Emotions
import zxm.android.car.company.chat.map.LocationActivityGd
import zxm.android.car.company.chat.vo.PositionItem
import zxm.android.car.company.home.sys.ChatGuropInfoVo
import zxm.android.car.company.home.sys.ChatHisVo
import zxm.android.car.company.login.LoginVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.config.websocket.WSManager
import zxm.android.car.config.websocket.socketvo.SocketResopen
import zxm.android.car.model.FileVo
import zxm.android.car.util.LogUtil
import zxm.util.DialogUtil
import zxm.util.GsonUtil

/**
 * State set in onCreate and by socket frames (chatroomId, userName, fileVo) is shared by the HTTP
 * callbacks, the socket listener and the panel listeners, all of which write into the same
 * adapter.
 */
class SingleChatActivity : AppCompatActivity() {

    private var mLinearLayoutManager: LinearLayoutManager? = null

    private var mAdapter: ChatAdapter? = null

    private var mHelper: PanelSwitchHelper? = null

    /**
     * Pixels between the bottom of the last visible row and the list's inner bottom, kept current
     * by the scroll listener in onStart. Example: list height 1000, bottom padding 0, last row
     * bottom 600 gives 400, and a default panel scroll of 700 then becomes 300.
     */
    private var unfilledHeight: Int = 0
    /**
     * Keeps its initial value until the server's "connect" reply arrives, so any message sent
     * before then carries that initial value.
     */
    var chatroomId: String = ""

    var selfId: String = ""
    /**
     * Same value as selfId; queryChatRecord compares history senders against it to decide which
     * side each message is drawn on.
     */
    var meUserID: String = ""
    var token: String = ""
    /**
     * These extras come from getStringExtra and may be null; userGroupName being null or empty
     * selects peer mode.
     */
    var thirdId: String? = ""
    var wayName: String? = ""
    var driver: String? = ""
    var userName: String = ""
    var userGroupId: String? = ""
    var userGroupName: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_chat)
        initView()
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarView(findViewById<View>(R.id.top_view))
                .init()


        // The `!!` throws if no LoginVo is stored under "loginVo", so a login must have happened
        // before this screen opens.
        var loginVo = Hawk.get<LoginVo>("loginVo")!!
        selfId = loginVo.loginUserInfo.userId
        meUserID = selfId

        token = loginVo.token

        thirdId = intent.getStringExtra("thirdId")
        wayName = intent.getStringExtra("wayName")
        driver = intent.getStringExtra("driver")


        userGroupId = intent.getStringExtra("userGroupId")
        userGroupName = intent.getStringExtra("userGroupName")


        // Peer mode is titled with wayName and loads no history; only messages arriving over the
        // socket are shown.
        if (userGroupName.isNullOrEmpty()) {
            //WS
            title_tv.text = wayName
            WSManager.getInstance().init(API.websocketUrl)
            WSManager.getInstance().registerWSDataListener(WebSocketDataListener)
            WSManager.getInstance().setSocketListener(object : WSManager.SocketListener {
                override fun onOpen() {
                    var sendFist = HashMap<String, Any>()
                    var vo = Hawk.get<LoginVo>("loginVo")!!
                    val token = vo.token
                    sendFist.put("token", token)

                    sendFist.put("type", "connect")
                    // A one-element array holding thirdId, which can itself be null when the extra
                    // is missing.
                    sendFist.put("users", Array(1) { thirdId })


                    val data = GsonUtil.toJson(sendFist)!!
                    // the token is left out of the log
                    LogUtil.i("sendFist-->>>>>" + GsonUtil.toJson(sendFist.filterKeys { it != "token" }))
                    WSManager.getInstance().send(data)
                }
            })
        } else {
            title_tv.text = userGroupName

            // In group mode the socket is set up only after the group lookup succeeds; on failure
            // a toast is shown and no connection is made.
            queryGroupInfo()
        }
    }

    /**
     * Posts userGroupId as JSON. On success it collects the member ids, loads the history, then
     * opens the socket with a "connect" frame listing every member id. This path uses the token
     * field captured in onCreate, while the peer path reads the token from Hawk again.
     */
    private fun queryGroupInfo() {
        var params = HashMap<String, Any?>()
        params["userGroupId"] = userGroupId

        val data = GsonUtil.toJson(params)!!

        OkgoNet.getInstance().post(API.queryGroupInfo, data, object : HoCallback<List<ChatGuropInfoVo>>() {

            override fun handleSuccess(json: String, response: HoBaseResponse<List<ChatGuropInfoVo>>) {
                var users = response.body

                var listIds = ArrayList<Int>()
                // A null or empty member list still goes on to load the history and connect,
                // sending an empty users list.
                if (!users.isNullOrEmpty()) {
                    for (user in users) {
                        listIds.add(user.userId)
                    }
                }
                queryChatRecord()

                //WS
                WSManager.getInstance().init(API.websocketUrl)
                WSManager.getInstance().registerWSDataListener(WebSocketDataListener)
                WSManager.getInstance().setSocketListener(object : WSManager.SocketListener {
                    override fun onOpen() {
                        var sendFist = HashMap<String, Any>()
                        sendFist.put("token", token)
                        sendFist.put("type", "connect")
                        sendFist.put("users", listIds)


                        val data = GsonUtil.toJson(sendFist)!!
                        // the token is left out of the log
                        LogUtil.i("sendFist-->>>>>" + GsonUtil.toJson(sendFist.filterKeys { it != "token" }))

                        WSManager.getInstance().send(data)
                    }
                })

            }

            override fun onErrorResponse(err: String) {
                ToastUtils.show(err)
            }

        })

    }

    /**
     * Fetches the group's saved messages by userGroupId and appends them to the adapter in the
     * reverse of the response order.
     */
    internal fun queryChatRecord() {


        var params = HashMap<String, Any?>()
        params["userGroupId"] = userGroupId
        val data = GsonUtil.toJson(params)!!


        OkgoNet.getInstance().post(API.queryChatRecord, data, object : HoCallback<List<ChatHisVo>>() {

            override fun handleSuccess(json: String, response: HoBaseResponse<List<ChatHisVo>>) {

                var his = response.body
                if (!his.isNullOrEmpty()) {
                    // Reverses the response list in place before the loop, so the last element of
                    // the response is inserted first.
                    Collections.reverse(his)
                    for (h in his) {
                        var info: ChatInfo
                        // The sender id is converted to Int and back to a string so that its form
                        // matches meUserID before the equality check; a match puts the message on
                        // the own side.
                        if (meUserID == h.sendUserId.toInt().toString()) {
                            info = ChatInfo(h.message, true)
                        } else {
                            info = ChatInfo(h.message, false)
                        }
                        info.addImgId = h.addImgId
                        info.latitude = h.latitude
                        info.longitude = h.longitude

                        mAdapter!!.insertInfo(info)
                    }

                    // Clears the input and scrolls only when some history was loaded.
                    edit_text.setText(null)
                    scrollToBottom()
                }
            }

            // History errors are ignored, so the list simply starts empty.
            override fun onErrorResponse(err: String) {
            }
        })


    }


    var mapFile: File? = null


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 2002 is the request code used when the map row in the addition panel starts
        // LocationActivityGd.
        if (requestCode == 2002 && resultCode == Activity.RESULT_OK) {


            // The `!!` throws if an OK result arrives without an Intent; a result missing
            // "SURE_POSITION" is skipped by the null check.
            var mapPosi: PositionItem? = data!!.getParcelableExtra("SURE_POSITION")
            if (mapPosi != null) {
                this.mapFile = mapPosi.file
                // mapPosi.file must be set, or `!!` throws before the upload starts.
                postFile(mapPosi.file!!, mapPosi.latLonPoint.latitude, mapPosi.latLonPoint.longitude)
            }
        }
    }

    /**
     * Uploads the picked map image under the request tag "picture". The dialog is shown in onStart
     * and dismissed in onFinish, and a successful upload sends an "addr" frame with the returned
     * fileId and the coordinates.
     */
    private fun postFile(file: File, latitude: Double, longitude: Double) {


        // The `!!` throws if DialogUtil cannot build the dialog, before any request is made.
        var dialog: Dialog = DialogUtil.createAVLoadingDialog(this, "上传中...", "请稍后")!!

        // Dismissing the dialog cancels the request tagged "picture" only while fileVo is still
        // null, that is, before this upload has succeeded.
        fileVo = null
        dialog.setOnDismissListener {
            if (this.fileVo == null) {
                OkGo.cancelTag(OkGo.getInstance().okHttpClient, "picture")
            }
        }

        val params = HttpParams()
        params.put("file", file)

        OkgoNet.getInstance().post(API.fileupload, params, "picture",
                object : HoCallback<FileVo>() {
                    override fun handleSuccess(json: String, response: HoBaseResponse<FileVo>) {
                        // fileVo is stored before the addr frame is sent; once it is set, the
                        // dismiss listener above no longer cancels the "picture" tag.
                        fileVo = response.body
                        if (fileVo != null) sendLocationSocket(fileVo!!.fileId, latitude, longitude)
                    }

                    override fun onFinish() {
                        super.onFinish()
                        dialog.dismiss()
                    }

                    override fun onStart() {
                        super.onStart()
                        dialog.show()
                    }

                    // Upload errors are not reported to the user here.
                    override fun onErrorResponse(err: String) {


                    }

                })
    }

    /**
     * Result of the most recent upload. postFile resets it to null at the start, and the dismiss
     * listener reads it.
     */
    var fileVo: FileVo? = null


    /**
     * Unregistering before close means no frame still in flight reaches this activity's adapter
     * once it is gone.
     */
    override fun onDestroy() {
        WSManager.getInstance().unregisterWSDataListener(WebSocketDataListener)
        WSManager.getInstance().close()
        super.onDestroy()
    }

    /**
     * Builds an "im" frame with a freshly read token, the current chatroomId and the text. The
     * text is not added to the list here; it shows up when the server echoes it back as "im" with
     * self set, and that echo also clears the input.
     */
    private fun sendSocket(msg: String) {
        var sendFist = HashMap<String, Any>()
        var vo = Hawk.get<LoginVo>("loginVo")!!
        val token = vo.token
        sendFist.put("token", token)

        sendFist.put("type", "im")
        sendFist.put("chatroomId", chatroomId)
        sendFist.put("msg", msg)

        val data = GsonUtil.toJson(sendFist)!!
        // the token is left out of the log
        LogUtil.i("send--->" + GsonUtil.toJson(sendFist.filterKeys { it != "token" }))
        WSManager.getInstance().send(data)

    }

    /**
     * Same frame layout as sendSocket but typed "addr", carrying the uploaded image id and the
     * coordinates instead of text.
     */
    private fun sendLocationSocket(addImgId: String, latitude: Double, longitude: Double) {
        var sendFist = HashMap<String, Any>()
        var vo = Hawk.get<LoginVo>("loginVo")!!
        val token = vo.token
        sendFist.put("token", token)
        sendFist.put("type", "addr")
        sendFist.put("chatroomId", chatroomId)
        sendFist.put("addImgId", addImgId)
        sendFist.put("latitude", latitude)
        sendFist.put("longitude", longitude)
        val data = GsonUtil.toJson(sendFist)!!
        // the token is left out of the log
        LogUtil.i("send--->" + GsonUtil.toJson(sendFist.filterKeys { it != "token" }))
        WSManager.getInstance().send(data)

    }

    /**
     * Kept in a val so the exact instance registered with WSManager is the one unregistered in
     * onDestroy. Each frame is parsed into SocketResopen and dispatched on type; types other than
     * connect, im and addr are dropped.
     */
    val WebSocketDataListener: WSManager.WebSocketDataListener = object : WSManager.WebSocketDataListener {
        override fun onWebSocketData(i: Int, s: String) {
            val json = s


            var sop = GsonUtil.fromJson<SocketResopen>(json, SocketResopen::class.java)


            if (sop.type == "connect") {
                // The room id from the server's connect reply is what sendSocket and
                // sendLocationSocket attach to outgoing frames.
                chatroomId = sop.chatroomId
            } else if (sop.type == "im") {
                // userName is overwritten by every im and addr frame, so it holds the sender of
                // the latest one.
                userName = sop.userName

                var info: ChatInfo?
                if (sop.self) {
                    LogUtil.i("我的" + sop.msg)
                    info = ChatInfo(sop.msg, true)
                } else {
                    LogUtil.i("他的" + sop.msg)
                    info = ChatInfo(sop.msg, false)
                }


                mAdapter!!.insertInfo(info)
                // The input is cleared only on im or addr messages echoed back with self set.
                if (sop.self) edit_text.setText(null)
                scrollToBottom()
            } else if (sop.type == "addr") {
                // Handled like "im", but the ChatInfo also gets the coordinates and the uploaded
                // image id, so the adapter can draw a location item.
                userName = sop.userName

                var info: ChatInfo?
                if (sop.self) {
                    LogUtil.i("我的" + sop.msg)
                    info = ChatInfo(sop.msg, true)
                    info.latitude = sop.latitude
                    info.longitude = sop.longitude
                    info.addImgId = sop.addImgId
                } else {
                    LogUtil.i("他的" + sop.msg)
                    info = ChatInfo(sop.msg, false)
                    info.latitude = sop.latitude
                    info.longitude = sop.longitude
                    info.addImgId = sop.addImgId
                }


                // Frames from others are appended too, but only the sender's own echo clears the
                // input.
                mAdapter!!.insertInfo(info)
                if (sop.self) edit_text.setText(null)
                scrollToBottom()
            }

        }
    }


    /**
     * Sets up the list and the send button. Messages reach the server only through sendSocket,
     * never by direct insertion.
     */
    private fun initView() {

        mLinearLayoutManager = LinearLayoutManager(this)
        recycler_view.layoutManager = mLinearLayoutManager

        mAdapter = ChatAdapter(this, 4)
        recycler_view.adapter = mAdapter


        send.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val msg = edit_text.text.toString()
                // Only a zero-length input is refused with a toast; whitespace-only text is still
                // sent.
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils.show("当前没有输入")
                    return

                }
                sendSocket(msg)

            }
        })
    }

    /**
     * Posting to layout_main defers the scroll until queued layout work has run, so an item
     * inserted just before the call is counted in itemCount.
     */
    internal fun scrollToBottom() {
        layout_main.post { mLinearLayoutManager!!.scrollToPosition(mAdapter!!.itemCount - 1) }
    }

    /**
     * onStart runs each time the activity becomes visible, so the null check builds the helper and
     * adds the scroll listener only once, while the helper is assigned to the list again on every
     * call.
     */
    override fun onStart() {
        super.onStart()

        if (null == mHelper) {
            mHelper = PanelSwitchHelper.Builder(this)
                    .addKeyboardStateListener(object : OnKeyboardStateListener {
                        override fun onKeyboardChange(visible: Boolean, height: Int) {
                        }
                    })
                    .addEditTextFocusChangeListener(object : OnEditFocusChangeListener {

                        override fun onFocusChange(view: View?, hasFocus: Boolean) {

                            if (hasFocus) {
                                scrollToBottom()
                            }


                        }
                    })

                    .addViewClickListener(object : OnViewClickListener {
                        // Scrolls to the last message before the helper opens the keyboard or a
                        // panel for the input, add or emoji views.
                        override fun onClickBefore(view: View?) {
                            when (view!!.id) {
                                R.id.edit_text -> scrollToBottom()
                                R.id.add_btn -> scrollToBottom()
                                R.id.emotion_btn -> scrollToBottom()
                            }
                        }
                    })
                    .addPanelChangeListener(object : OnPanelChangeListener {

                        override fun onKeyboard() {
                            findViewById<ImageView>(R.id.emotion_btn).isSelected = false
                            scrollToBottom()
                        }

                        override fun onNone() {
                            findViewById<ImageView>(R.id.emotion_btn).isSelected = false
                        }

                        override fun onPanel(panel: IPanelView?) {
                            if (panel is PanelView) {
                                // The emoji button stays selected only while the emotion panel is
                                // the open panel.
                                findViewById<ImageView>(R.id.emotion_btn).isSelected = panel.id == R.id.panel_emotion
                                scrollToBottom()
                            }
                        }

                        override fun onPanelSizeChange(panel: IPanelView?, portrait: Boolean, oldWidth: Int, oldHeight: Int, width: Int, height: Int) {
                            if (panel is PanelView) {
                                when (panel.id) {
                                    R.id.panel_emotion -> {
                                        val emotionView = findViewById<ConstraintLayout>(R.id.layout_main).findViewById<EmotionPagerView>(R.id.view_pager)
                                        // The emotion pages get the panel height minus 30dp.
                                        // Example: a 300px panel at density 3 loses 90px, leaving
                                        // 210px.
                                        val newHeight = height - DisplayUtils.dip2px(this@SingleChatActivity, 30f)
                                        emotionView.buildEmotionViews(findViewById<PageIndicatorView>(R.id.pageIndicatorView), findViewById<EditText>(R.id.edit_text), Emotions.getEmotions(), width, newHeight)

                                    }

                                    // The map row's click listener is set again on each size
                                    // change, and each call replaces the previous listener, so one
                                    // tap starts one picker.
                                    R.id.panel_addition ->
                                        panel.findViewById<LinearLayout>(R.id.mapLL).setOnClickListener {
                                            val intent = Intent(this@SingleChatActivity, LocationActivityGd::class.java)
                                            startActivityForResult(intent, 2002)
                                        }


                                }
                            }
                        }
                    })
                    .addContentScrollMeasurer(object : ContentScrollMeasurer {
                        override fun getScrollDistance(defaultDistance: Int): Int {
                            // Subtracts the empty space under the last row so a short list is not
                            // pushed up further than that space allows.
                            return defaultDistance - unfilledHeight
                        }

                        override fun getScrollViewId(): Int {
                            return R.id.recycler_view
                        }
                    })
                    .logTrack(false)
                    .build()

            findViewById<AutoHidePanelRecyclerView>(R.id.recycler_view)
                    .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            super.onScrolled(recyclerView, dx, dy)
                            val layoutManager = recyclerView.layoutManager
                            if (layoutManager is LinearLayoutManager) {
                                // Only the last attached child is measured; with no children
                                // unfilledHeight keeps its previous value.
                                val count = recyclerView.childCount
                                if (count > 0) {
                                    val lastChild = recyclerView.getChildAt(count - 1)
                                    val bottom = lastChild.bottom
                                    // Same view as recyclerView, looked up again; the height
                                    // excludes the bottom padding so that padding does not count
                                    // as empty space.
                                    val height = findViewById<AutoHidePanelRecyclerView>(R.id.recycler_view).height - findViewById<AutoHidePanelRecyclerView>(R.id.recycler_view).paddingBottom
                                    unfilledHeight = height - bottom
                                }
                            }

                        }
                    })
        }

        findViewById<AutoHidePanelRecyclerView>(R.id.recycler_view)
                .panelSwitchHelper = mHelper


    }

    override fun onBackPressed() {
        if (mHelper != null) {
            // The helper first consumes the back press to close an open panel or the keyboard;
            // only otherwise does the activity handle it.
            if (mHelper!!.hookSystemBackByPanelSwitcher()) {
                return
            }
        }
        super.onBackPressed()
    }

    /**
     * Finishes the activity, and onDestroy then unregisters the listener and closes the socket.
     */
    fun onClick_back(view: View) {
        finish()
    }
}
