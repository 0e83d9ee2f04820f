/*
 * Shows one car's schedule for a single day. initConfig reads the car, driver and date from the
 * launching Intent, fills the header, and wires two buttons that forward those values to the
 * mode-dispatch and order-selection screens. Each onResume posts the car id and date as JSON to
 * the own-task-mode endpoint. The response fills the task and mode RecyclerViews and their count
 * titles. getData depends on mCarId and caltime having been read from the Intent first.
 */
package zxm.android.car.company.cardispatch

import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import org.joda.time.LocalDate

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.cardispatch.adapter.TaskAdapter2
import zxm.android.car.company.cardispatch.adapter.TaskModeAdapter2
import zxm.android.car.company.cardispatch.vo.OwnTaskModeVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.view.shapebtn.CommonShapeButton
import zxm.util.GsonUtil

/**
 * 自有车调度详情
 *
 * */
class OwnCarScheduDetailsActivity : SyBaseActivity() {

    /**
     * Defaults to 0 when the Intent has no "carId". It goes into the query as an Int but is
     * forwarded to the next screens as a String.
     */
    var  mCarId: Int = 0
    var mCarLicense: String? = null
    /**
     * Read as an Int extra and passed unchanged to SelectOrderActivity.
     */
    var isOwm = 0
    /**
     * Must be an ISO date such as "2024-12-17", because it is parsed with LocalDate.parse and also
     * sent as the query's "date".
     */
    var caltime: String? = null
    var driverId: String? = null
    var driver: String? = null
    var seriesName: String? = null


    override fun getLayout(): Int {
        return R.layout.activity_owncarschedudetails
    }

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById(R.id.top_view)).init()
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object :
            OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onTitleClick(v: View?) {
            }

            override fun onRightClick(v: View?) {
            }

        })
        setLeftIconSize(findViewById(R.id.titleBar))
        // Missing string extras stay null. A null driverId, driver or carLicense is still
        // forwarded by the buttons.
        mCarId = intent.getIntExtra("carId", 0)
        isOwm = intent.getIntExtra("isOwm", 0)
        caltime = intent.getStringExtra("caltime")
        seriesName = intent.getStringExtra("seriesName")
        mCarLicense = intent.getStringExtra("carLicense")
        driverId = intent.getStringExtra("driverId")
        driver = intent.getStringExtra("driver")
        // LocalDate.parse throws on a caltime that is not in ISO form. The catch keeps the screen
        // usable with day_tv unchanged, and brand_car_tv is already set by then.
        try {
            findViewById<TextView>(R.id.brand_car_tv).text = seriesName
            // Joda's dayOfWeek runs from 1 (Monday) to 7 (Sunday). Taking it % 7 turns Sunday into
            // 0, so Sunday picks the first character and Monday (1) the second.
            if (!caltime.isNullOrEmpty()) {
                // The day tapped on the board, e.g. "2024-12-17" shows "2024-12-17  周二".
                findViewById<TextView>(R.id.day_tv).text = "${caltime}  周${"日一二三四五六"[LocalDate.parse(caltime).dayOfWeek % 7]}"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        findViewById<CommonShapeButton>(R.id.mode_tv).setOnClickListener {
            startActivity(
                Intent(
                    this,
                    DispatchModeActivity2::class.java
                ).apply {
                    putExtra("carId", mCarId.toString())
                    putExtra("caltime", caltime)
                    putExtra("carLicense", mCarLicense)
                })
        }
        findViewById<CommonShapeButton>(R.id.add_task_tv).setOnClickListener {
            startActivity(
                Intent(
                    this,
                    SelectOrderActivity::class.java
                ).apply {
                    // The fixed values "shun" = 2 and "fromType" = 3 are read by
                    // SelectOrderActivity.
                    putExtra("shun", 2)
                    putExtra("carId", mCarId.toString())
                    putExtra("driverId", driverId)
                    putExtra("carLicense", mCarLicense)
                    putExtra("isOwm", isOwm)
                    putExtra("driver", driver)
                    putExtra("fromType", 3)
                })
        }
    }

    /**
     * The data reloads on every resume, so tasks or modes added in the screens opened from the
     * buttons appear on return.
     */
    override fun onResume() {
        super.onResume()
        getData()
    }

    fun getData() {
        // With carId 12 and caltime "2024-12-17", the body is {"carId":12,"date":"2024-12-17"}. A
        // null caltime sends an empty date.
        val map = HashMap<String, Any>()
        map["carId"] = mCarId
        map["date"] = caltime ?: ""
        val tojson = GsonUtil.toJson(map)
        OkgoNet.getInstance()
            .post(API.queryOwnTaskMode, tojson, object : HoCallback<OwnTaskModeVo>() {
                override fun handleSuccess(
                    json: String,
                    response: HoBaseResponse<OwnTaskModeVo>
                ) {
                    // A null body leaves both lists and both titles as they were.
                    response.body?.let {
                        // Both a null list and an empty list clear the adapter and show a count of
                        // 0, so entries from an earlier load do not linger.
                        if (!it.taskSimpleInfoList.isNullOrEmpty()) {
                            findViewById<RecyclerView>(R.id.taskRv).setHasFixedSize(true)
                            findViewById<RecyclerView>(R.id.taskRv).adapter =
                                TaskAdapter2(it.taskSimpleInfoList)
                            findViewById<TextView>(R.id.task_title_tv).text =
                                "全部任务(${it.taskSimpleInfoList.size})"
                        } else {
                            findViewById<RecyclerView>(R.id.taskRv).adapter = null
                            findViewById<TextView>(R.id.task_title_tv).text = "全部任务(0)"
                        }
                        // Modes follow the same rule as tasks, and this adapter also receives the
                        // activity.
                        if (!it.carModeSimpleInfoList.isNullOrEmpty()){
                            findViewById<RecyclerView>(R.id.modeRv).setHasFixedSize(true)
                            findViewById<RecyclerView>(R.id.modeRv).adapter =
                                TaskModeAdapter2(this@OwnCarScheduDetailsActivity,it.carModeSimpleInfoList)
                            findViewById<TextView>(R.id.model_title_tv).text =
                                "全部模式(${it.carModeSimpleInfoList.size})"
                        }
                        else {
                            findViewById<RecyclerView>(R.id.modeRv).adapter = null
                            findViewById<TextView>(R.id.model_title_tv).text = "全部模式(0)"
                        }

                    }
                }

                // A failure changes nothing on screen, so the last loaded lists stay visible.
                override fun onErrorResponse(err: String) {
                }

            })
    }
}
