/*
 * A singleton holding at most one OkHttp WebSocket. init closes the current socket and opens a new
 * one. Every socket callback is posted to the main thread and acted on only if its socket is still
 * the current one, so events from a replaced socket are dropped. Text and binary frames both reach
 * each registered WebSocketDataListener as text, with code MESSAGE_TEXT. send, disconnect and
 * close work on whichever socket is current.
 */
package zxm.android.car.config.websocket

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import zxm.android.car.util.LogUtil

/**
 * 聊天用的 WebSocket 连接(OkHttp): init 打开连接, 收到的每一帧在主线程交给已注册的监听
 */
class WSManager private constructor() {

    interface WebSocketDataListener {
        fun onWebSocketData(code: Int, message: String)
    }

    interface SocketListener {
        fun onOpen()
    }

    /**
     * OkHttp pings every 30 s and fails the socket if the pong does not come back, which then runs
     * onFailure.
     */
    private val client = OkHttpClient.Builder()
        .pingInterval(30, TimeUnit.SECONDS)
        .build()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Copy-on-write, so a listener may register or unregister from inside onWebSocketData without
     * disturbing the loop in dispatch.
     */
    private val dataListeners = CopyOnWriteArrayList<WebSocketDataListener>()
    private var socketListener: SocketListener? = null
    private var webSocket: WebSocket? = null

    /**
     * 关闭旧连接后连接 url, 连上时回调 SocketListener.onOpen
     */
    fun init(url: String) {
        // Clearing the field first makes the old socket's late callbacks fail the identity checks
        // below.
        close()
        val request = Request.Builder().url(url).build()
        webSocket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                mainHandler.post {
                    if (webSocket === this@WSManager.webSocket) socketListener?.onOpen()
                }
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                dispatch(webSocket, text)
            }

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                dispatch(webSocket, bytes.utf8())
            }

            // Replies to the server's close with the same code and reason, which completes the
            // closing handshake.
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(code, reason)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                LogUtil.e("WebSocket 连接失败: ${t.message}")
                mainHandler.post {
                    // Only a failure of the current socket clears the field. After that, send
                    // returns false until init runs again.
                    if (webSocket === this@WSManager.webSocket) this@WSManager.webSocket = null
                }
            }
        })
    }

    private fun dispatch(webSocket: WebSocket, text: String) {
        mainHandler.post {
            if (webSocket === this.webSocket) {
                for (listener in dataListeners) listener.onWebSocketData(MESSAGE_TEXT, text)
            }
        }
    }

    /**
     * @return 没有连接或发送队列已满时为 false
     */
    fun send(text: String): Boolean {
        val socket = webSocket
        if (socket == null) {
            LogUtil.e("WebSocket 未连接, 消息未发送")
            return false
        }
        // This only enqueues the frame; true does not mean the server received it.
        return socket.send(text)
    }

    fun disconnect(code: Int, reason: String) {
        // Nulling the field at once means frames still arriving from this socket fail dispatch's
        // identity check.
        webSocket?.close(code, reason)
        webSocket = null
    }

    fun close() {
        disconnect(1000, "close")
    }

    fun registerWSDataListener(listener: WebSocketDataListener) {
        // A second registration of the same listener is ignored, so no listener is called twice
        // per frame.
        if (!dataListeners.contains(listener)) dataListeners.add(listener)
    }

    fun unregisterWSDataListener(listener: WebSocketDataListener) {
        dataListeners.remove(listener)
    }

    fun setSocketListener(listener: SocketListener?) {
        socketListener = listener
    }

    companion object {
        /** onWebSocketData 的 code: 服务器发来的一帧文本 */
        const val MESSAGE_TEXT = 1

        /**
         * lazy is synchronized by default, so concurrent first calls to getInstance get one
         * instance.
         */
        private val sInstance by lazy { WSManager() }

        @JvmStatic
        fun getInstance(): WSManager = sInstance
    }
}
