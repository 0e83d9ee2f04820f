package zxm.android.car.company.home

import androidx.lifecycle.Observer

import com.blankj.utilcode.util.LogUtils
import com.hyphenate.easeui.model.EaseEvent
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * IM account changes posted on LiveDataBus "account_change" (removed, conflict, kicked...): the
 * main screen signs out.
 */
object HxAccountChangeObserver : Observer<EaseEvent> {
    override fun onChanged(event: EaseEvent?) {
        if (event == null || event.event.isNullOrEmpty()) return
        LogUtils.i("account_change: ${event.event}")
        LiveEventBus.get<String>("registerAccountObservableDo").post("registerAccountObservableDo")
    }
}
