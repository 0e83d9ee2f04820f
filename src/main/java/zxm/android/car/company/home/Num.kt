/*
 * Shared helpers for the home screens. getRemindall fetches per-menu counters for the logged-in
 * user into numMap and broadcasts a combined count over LiveEventBus. verdictTime checks a
 * start-time string against the current time, to the minute.
 */
package zxm.android.car.company.home

import com.hjq.toast.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.orhanobut.hawk.Hawk
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import org.apache.commons.lang3.time.DateUtils
import zxm.android.car.company.SyMainActivity
import zxm.android.car.company.login.LoginVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.util.GsonUtil

object Num {


    /**
     * The lock covers only building and sending the request; the callback runs later, outside it.
     * If no loginVo is stored, nothing is sent.
     */
    @Synchronized
    fun getRemindall() {
        val loginVo = Hawk.get<LoginVo>("loginVo")
        if (loginVo != null) {
            val map = HashMap<String, String>()
            map["userId"] = loginVo.loginUserInfo.userId
            val json = GsonUtil.toJson(map)
            OkgoNet.getInstance()
                .post(API.remindall, json, object : HoCallback<RemindallVo>() {
                    override fun handleSuccess(json: String, response: HoBaseResponse<RemindallVo>) {
                        if (response.body == null || response.body!!.menuCount.isNullOrEmpty()) {
                            return
                        }
                        // numMap is replaced only when the reply has menu counts, so an empty
                        // reply keeps the previous values.
                        numMap.clear()
                        response.body!!.menuCount.forEach {
                            numMap[it.menuId] = it.counter
                        }
                        val xiaoxi = numMap[10000]
                        val guanzhu = numMap[9999]
                        // Both keys must be present: counters 3 and 2 post 5 to numTv and to
                        // numTv2, and a missing key posts nothing.
                        if (xiaoxi != null && guanzhu != null) {
                            val i = xiaoxi + guanzhu
                            LiveEventBus.get<Int>(SyMainActivity.numTv).post(i)
                            LiveEventBus.get<Int>(SyMainActivity.numTv2).post(i)
                        }


                    }

                    override fun onErrorResponse(err: String) {

                    }
                })
        }
    }
    val mSimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
    /**
     * 判断用车时间 用车开始时间
     */
    fun verdictTime(startTime: String?): Boolean {
        // Null or empty input returns true with no toast. Text that does not match the yyyy-MM-dd
        // HH:mm pattern makes parse throw.
        if (startTime == null||startTime.isEmpty()) {
            return true
        }
        val currentTime = Date()
        val searchtime = mSimpleDateFormat.parse(startTime)
        // Both times are cut to the minute, so a start one minute ago compares as -1 and returns
        // true with a toast. A start in the current minute compares as 0 and returns false.
        return if (DateUtils.truncatedCompareTo(searchtime, currentTime, Calendar.MINUTE) == -1) {
            ToastUtils.show("用车开始时间不能早于当前时间")
            true
        } else {
            false
        }
    }

    val numMap: MutableMap<Int, Int> = HashMap()
}
