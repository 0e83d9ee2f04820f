/*
 * Wraps a single Paho MQTT client: creatConnect builds the options and the client, connects
 * synchronously, then subscribes to the tt/topic/ wildcard. Incoming messages reach
 * MqttCallbackBus, which turns each known topic into a LiveEventBus post keyed by the same topic
 * string, so observers listen on the bus rather than on the client. The client and its options are
 * shared state read by every publish, subscribe and connection check, and each of these does
 * nothing while the client is absent or disconnected. release disconnects and closes the client,
 * then drops the shared instance so the next getInstance starts over.
 */
package zxm.android.car.mqttv3

import android.util.Log
import com.jeremyliao.liveeventbus.LiveEventBus
import com.orhanobut.hawk.Hawk
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence
import zxm.android.car.company.login.LoginVo
import zxm.util.GsonUtil

class MqttManager private constructor() {
    /**
     * Null until creatConnect builds it, and every method checks it first, so calls made earlier
     * do nothing.
     */
    private var client: MqttClient? = null // mqtt连接
    private var conOpt: MqttConnectOptions? = null // mqtt的配置
    /**
     * Created once per manager and attached to each new client that creatConnect makes.
     */
    private val mCallback: MqttCallback = MqttCallbackBus() // 消息回调
    //消息类型
    val rent_order_topic = "tt/topic/order"//出租单
    /**
     * Each topic string is also the LiveEventBus key that messageArrived posts under, and all of
     * them fall under the tt/topic/# filter used by subscribeTwo.
     */
    val force_logout_topic = "tt/topic/logout"//被动登出
    val tt_topic_news = "tt/topic/news"//消息提醒

    /**
     * @intro: MQTT回调
     */
    inner class MqttCallbackBus : MqttCallbackExtended {
        /**
         * 连接丢失，被动断开
         */
        override fun connectionLost(t: Throwable) {
        }

        /**
         * 返回主题订阅的消息
         */
        override fun messageArrived(topic: String?, message: MqttMessage?) {
            if (message == null) return
            // The payload bytes are decoded with the platform default charset.
            val objMsg = String(message.payload)

            Log.e(TAG, "收到主题消息topic : $topic\t MqttMessage : $objMsg")
            try {
                // Only these three exact topics are handled; any other topic under the wildcard is
                // logged and then dropped.
                if (topic == rent_order_topic) {
                    // If parsing throws, the catch below swallows it and nothing is posted.
                    val mqVo = GsonUtil.fromJson<MqVo>(objMsg, MqVo::class.java)
                    LiveEventBus.get<Any>(rent_order_topic).post(mqVo)
                }
                if (topic == force_logout_topic) {
                    // The payload is compared with the wayId of the LoginVo stored under loginVo,
                    // so only a matching user is signalled; with no stored login the id is null
                    // and never equals the payload.
                    val loginVo = Hawk.get<LoginVo>("loginVo")
                    val id = loginVo?.loginUserInfo?.wayId
                    if (id == objMsg) {
                        LiveEventBus.get<String>(force_logout_topic).post(force_logout_topic)
                    }
                }
                if (topic == tt_topic_news) {
                    // The payload is not forwarded; observers receive only the topic string as a
                    // signal.
                    LiveEventBus.get<Any>(tt_topic_news).post(tt_topic_news)
                }
            } catch (e: Exception) {
                // Catching here keeps a bad payload from escaping into the MQTT client's callback.
                e.printStackTrace()
            }
        }

        /**
         * 发布消息送达回调
         */
        override fun deliveryComplete(arg0: IMqttDeliveryToken?) {}
        /**
         * 连接成功回调
         */
        override fun connectComplete(reconnect: Boolean, serverURI: String?) {
            // With clean sessions the broker forgets subscriptions when the connection ends, so an
            // automatic reconnect has to subscribe again; the first connect subscribes in
            // creatConnect instead.
            if (reconnect) subscribeTwo()
        }
    }

    /**
     * @intro: 创建MQT连接
     * @params brokerUrl 链接地址
     * @params userName 用户名
     * @params password 密码
     * @params clientId 每一个客户端都需要有自己的clientId
     * @params topic 主题（未使用）
     */
    fun creatConnect(brokerUrl: String?, userName: String?, password: String?, clientId: String?, topic: String?) { // 服务器地址（协议+地址+端口号）
        // 创建文件持久化对象，存放在临时目录
        val persistence = MqttDefaultFilePersistence(System.getProperty("java.io.tmpdir"))
        try {
            // Options are rebuilt on every call and kept in conOpt because doConnect reads them
            // afterwards.
            conOpt = MqttConnectOptions()
            // 设置为3.1.1
            conOpt!!.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1)
            // 设置是否清空session,false表示服务器会保留客户端的连接记录，true表示每次连接到服务器都以新的身份连接
            conOpt!!.setCleanSession(true)
            // 设置心跳间隔时间
            conOpt!!.setKeepAliveInterval(10)
            // Null or empty credentials are left unset, and the connection is then attempted
            // without them.
            if (!userName.isNullOrEmpty()) conOpt!!.setUserName(userName)
            if (!password.isNullOrEmpty()) conOpt!!.setPassword(password.toCharArray())
            // 自动重连
            conOpt!!.setAutomaticReconnect(true)
            // setConnectionTimeout ：连接超时设置
            conOpt!!.setConnectionTimeout(10)
            // 创建MQTT客户端对象
            client = MqttClient(brokerUrl, clientId, persistence)
            // 设置MQTT监听并且接受消息 主题
            client!!.setCallback(mCallback)
            // 连接服务器
            doConnect()
            Log.e(TAG, "连接成功。" + this.isConnected)
            // doConnect catches its own failures, so a failed connect still reaches this line,
            // where isConnected is false and nothing is subscribed.
            subscribeTwo()
        } catch (e: MqttException) {
            Log.e(TAG, "creatConnect : $e")
            connectErr()
        }
    }

    /**
     * 交单订阅主题+下线主题
     */
    fun subscribeTwo() {
        val mIsConnected = this.isConnected
        if (mIsConnected) {
            // One wildcard filter at QoS 0 covers all three handled topics and any other topic
            // below tt/topic/.
            val topic = "tt/topic/#"
            subscribe(topic, 0)
        }
    }

    /**
     * 以下为MQTT连接配置以及启动部分
     */
    fun doConnect() {
        if (client != null) {
            try {
                // Blocks until connected or until the 10-second timeout set in conOpt; failures
                // are logged, not rethrown.
                client!!.connect(conOpt)
            } catch (e: Exception) {
                Log.e(TAG, "doConnect : $e")
                connectErr()
            }
        }
    }

    private fun connectErr() {
        Log.e(TAG, "连接失败")
    }

    /**
     * @intro: MQTT对外开放部分
     */
    fun subscribe(topicName: String?, qos: Int) {
        if (client != null) {
            if (client!!.isConnected) {
                try {
                    client!!.subscribe(topicName, qos)
                } catch (e: MqttException) {
                    Log.e(TAG, "subscribe : $e")
                }
            }
        }
    }

    fun release() {
        try {
            // Clearing mInstance makes the next getInstance build a fresh manager that has no
            // client until creatConnect runs again.
            if (null != mInstance) {
                disConnect()
                mInstance = null
            }
        } catch (e: Exception) {
            Log.e(TAG, "release : $e")
        }
    }

    /**
     * Errors from disconnect reach the caller, while errors from close are logged in the finally
     * block.
     */
    @Throws(MqttException::class)
    fun disConnect() {
        if (client != null) {
            try {
                if (client!!.isConnected) {
                    client!!.disconnect()
                }
            } finally {
                // close refuses while a reconnect is connecting; the client then stays as it was
                try {
                    client!!.close()
                } catch (e: MqttException) {
                    Log.e(TAG, "close : $e")
                }
            }
        }
    }

    /**
     * Reports false before creatConnect has made a client, as well as while the client is
     * disconnected.
     */
    val isConnected: Boolean
        get() {
            if (client != null) {
                if (client!!.isConnected) {
                    return true
                }
            }
            return false
        }

    fun publish(topicName: String?, qos: Int, payload: ByteArray?) {
        // With no connected client the message is dropped without an error or a log entry.
        if (client != null) {
            if (client!!.isConnected) {
                val message = MqttMessage(payload)
                message.payload = payload
                message.qos = qos
                try {
                    client!!.publish(topicName, message)
                } catch (e: MqttException) {
                    Log.e(TAG, "publish : $e")
                }
            }
        }
    }

    /**
     * Works like the byte overload, encoding the string with the platform default charset.
     */
    fun publish(topicName: String?, qos: Int, payload: String) {
        if (client != null) {
            if (client!!.isConnected) {
                val message = MqttMessage(payload.toByteArray())
                message.payload = payload.toByteArray()
                message.qos = qos
                try {
                    client!!.publish(topicName, message)
                } catch (e: MqttException) {
                    Log.e(TAG, "publish : $e")
                }
            }
        }
    }

    companion object {
        private var mInstance: MqttManager? = null
        // one shared manager, so disConnect() reaches the connection that creatConnect() opened
        @JvmStatic
        fun getInstance(): MqttManager {
            // Created lazily on the first request.
            if (mInstance == null) mInstance = MqttManager()
            return mInstance as MqttManager
        }
        private const val TAG = "MqttManager"
    }
}
