package zxm.android.car.mqttv3

/**
 * 出租单消息(MQTT tt/topic/order) / 首页头条
 */
class MqVo {
    var title: String? = null
    var busId: String? = null
}
