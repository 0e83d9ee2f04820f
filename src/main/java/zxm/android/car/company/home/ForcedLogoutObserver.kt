package zxm.android.car.company.home

import androidx.lifecycle.Observer

import com.hjq.toast.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * MQTT forced log-out of this company (MqttManager.force_logout_topic): the main screen signs out.
 */
object ForcedLogoutObserver : Observer<String> {
    override fun onChanged(wayId: String?) {
        ToastUtils.show("账号已在后台下线,请重新登录")
        LiveEventBus.get<String>("registerAccountObservableDo").post("registerAccountObservableDo")
    }
}
