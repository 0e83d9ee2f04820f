/*
 * Runs a test screen for a chat WebSocket through the shared WSManager singleton: one button opens
 * the socket, and two buttons send JSON requests signed with the token of the LoginVo stored in
 * Hawk under "loginVo". Replies come back through the registered listener. A "connect" reply
 * supplies the chatroomId that later "im" messages carry, so connect, send "connect", then send
 * "im" is the working order. onDestroy unregisters the listener and closes the socket.
 */
package zxm.android.car.company.chat

import android.widget.Button
import com.orhanobut.hawk.Hawk
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.login.LoginVo
import zxm.android.car.config.http.API
import zxm.android.car.config.websocket.WSManager
import zxm.android.car.config.websocket.socketvo.SocketResopen
import zxm.android.car.util.LogUtil
import zxm.util.GsonUtil

class WebSocktActivity : SyBaseActivity() {

    @Volatile
    var flag: Int = 1

    /**
     * Stays empty until a "connect" reply arrives, so an "im" message sent before that carries an
     * empty room id.
     */
    var chatroomId: String = ""

    val WebSocketDataListener: WSManager.WebSocketDataListener = object : WSManager.WebSocketDataListener {
        override fun onWebSocketData(code: Int, message: String) {
            var socketResopen = GsonUtil.fromJson(message, SocketResopen::class.java) as SocketResopen
            if (socketResopen.type == "connect") {
                chatroomId = socketResopen.chatroomId
            } else if (socketResopen.type == "im") {
                // The self flag from the server decides whether the message is logged as one's own
                // or the other party's.
                if (socketResopen.self) {
                    LogUtil.i("我的" + socketResopen.msg)
                } else {
                    LogUtil.i("他的" + socketResopen.msg)
                }
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_websockt
    }

    override fun initConfig() {
        var websocketUrl = "ws://echo.websocket.org"
        websocketUrl = API.Host.replaceFirst("^http".toRegex(), "ws").replace(":8080", ":8081") + "/msg"
        WSManager.getInstance().registerWSDataListener(WebSocketDataListener)
        findViewById<Button>(R.id.btn_connect).setOnClickListener { WSManager.getInstance().init(websocketUrl) }
        findViewById<Button>(R.id.btn_client_send).setOnClickListener {
            flag = 1
            //websocket client主动发包到服务器
            val map: MutableMap<String, Any> = HashMap()
            val vo = Hawk.get<LoginVo>("loginVo")
            var token = vo.token
            map.put("token", token)
            map.put("type", "connect")
            map.put("users", arrayOf("100184"))
            val json = GsonUtil.toJson(map)
            WSManager.getInstance().send(json)
        }
        findViewById<Button>(R.id.btn_client_send2).setOnClickListener {
            flag
            //websocket client主动发包到服务器
            val map: MutableMap<String, Any> = HashMap()
            val vo = Hawk.get<LoginVo>("loginVo")
            var token = vo.token
            map.put("token", token)
            map.put("type", "im")
            map.put("chatroomId", chatroomId)
            map.put("msg", "hello,我是android")
            val json = GsonUtil.toJson(map)
            WSManager.getInstance().send(json)
        }
        // Close code 1000 is the WebSocket standard's normal-closure code.
        findViewById<Button>(R.id.btn_client_close).setOnClickListener { WSManager.getInstance().disconnect(1000, "断开") }
    }

    override fun onDestroy() {
        // Unregistering before closing keeps the singleton from calling back into this destroyed
        // activity.
        WSManager.getInstance().unregisterWSDataListener(WebSocketDataListener)
        WSManager.getInstance().close() //关闭websocket连接
        super.onDestroy()
    }
}
