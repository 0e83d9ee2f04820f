/*
 * Adjusts the task-publishing screen of PlushTaskActivity for this car-sharing task by showing
 * some rows and hiding others, then fills the brand, company, driver and plate fields from the
 * activity's mTaskDetailVo. The class keeps no state of its own, and handleUi reads and writes the
 * activity directly. It first sets fixed visibility, turning the brand, driver and company rows on
 * in both their variants, and then the data checks may turn those rows off again. The activity's
 * layout must already be inflated and mTaskDetailVo loaded before the call, or rows keep their
 * fixed visibility and default text.
 */
package zxm.android.car.company.affordcar

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import zxm.android.car.R
import zxm.android.car.company.cardispatch.PlushTaskActivity
import zxm.android.car.util.gone
import zxm.android.car.util.visible

//1 标题隐藏
//2 车辆信息隐藏
//3 计费模式隐藏
//4， 无发起公司不显示
class ShunCarUiHandle(private val mPlushTaskActivity: PlushTaskActivity) {
    /**
     * Each lookup casts the result of findViewById to a concrete view type, so a missing id or a
     * view of another type throws instead of being skipped.
     */
    fun handleUi() {
        // Inside with, findViewById, mTaskDetailVo and wayId resolve against the activity, so
        // every change here lands on that activity's views and fields.
        with(mPlushTaskActivity) {
            // 任务类型
            val scheduleTypeTv = findViewById<View>(R.id.schedul_tv) as TextView
            scheduleTypeTv.text = "任务类型"
            val schedullayout = findViewById<View>(R.id.schedul_layout) as LinearLayout
            schedullayout.visible()

            // 统一标题显示
            val titlelayout = findViewById<View>(R.id.title_template_rl3) as RelativeLayout
            // The same title row is hidden again below. The second call changes nothing, because
            // visibility is only set, never toggled.
            titlelayout.gone()

            // 找车页面
            // 提车里程
            val tcLicheng = findViewById<View>(R.id.s2_km_rl) as RelativeLayout
            tcLicheng.gone()
            // 提车时间
            val tcTime = findViewById<View>(R.id.s2_hh_rl) as RelativeLayout
            tcTime.gone()
            // 车辆
            val carLayout = findViewById<View>(R.id.carGroup_rl) as RelativeLayout
            carLayout.gone()
            // 专送费
            val zsf = findViewById<View>(R.id.out2_allprice_ll) as LinearLayout
            zsf.gone()
            // 模式线
            val moshixian = findViewById<View>(R.id.out2_allprice_v) as View
            moshixian.gone()
            // 计费模式
            val jfll = findViewById<View>(R.id.out1_allprice_ll) as LinearLayout
            jfll.gone()

            // 找回程车页面
            // 统一标题
            val titlel3 = findViewById<View>(R.id.title_template_rl3) as RelativeLayout
            titlel3.gone()
            val titlel2 = findViewById<View>(R.id.title_template_rl2) as RelativeLayout
            titlel2.gone()
            val shangchuangli = findViewById<View>(R.id.s1_km_rl) as RelativeLayout
            shangchuangli.gone()
            val shangchuangtime = findViewById<View>(R.id.s1_hh_rl) as RelativeLayout
            shangchuangtime.gone()
            // 标准品牌
            val standarBrand = findViewById<View>(R.id.find_car_rl2) as RelativeLayout
            // These rows are made visible before any data is checked. A row stays shown only if
            // the matching block below does not hide it. If the related data object is null, that
            // block is skipped and the row stays visible.
            standarBrand.visible()
            // 司机
            val driver = findViewById<View>(R.id.find_driver_rl2) as RelativeLayout
            driver.visible()
            // 发起公司
            val laucnhCompany = findViewById<View>(R.id.find_company_rl2) as RelativeLayout
            laucnhCompany.visible()
            // 标准品牌
            val standarBrand2 = findViewById<View>(R.id.find_car_rl) as RelativeLayout
            standarBrand2.visible()
            // 司机
            val driver2 = findViewById<View>(R.id.find_drive_rl) as RelativeLayout
            driver2.visible()
            // 发起公司
            val laucnhCompany2 = findViewById<View>(R.id.find_company_rl) as RelativeLayout
            laucnhCompany2.visible()


            // 品牌
            val pinpai = mTaskDetailVo?.orderDetail
            // Both brand views start with a placeholder that later steps may overwrite. The
            // placeholder stays only if seriesName and brandName are both null or empty.
            if(null != pinpai) {
                val seriesNameTv = findViewById<View>(R.id.seriesName_tv) as TextView
                seriesNameTv.text = "任意品牌"
                val pinpaiEt = findViewById<View>(R.id.title_car_et) as TextView
                pinpaiEt.text = "任意品牌"

                // seriesName is written first and brandName second, so a non-empty brandName wins.
                // For example, seriesName "A" and brandName "B" leave both views showing "B".
                pinpai.seriesName?.let {
                    if (it.isNotEmpty()) {
                        val seriesNameTv = findViewById<View>(R.id.seriesName_tv) as TextView
                        seriesNameTv.text = pinpai.seriesName
                        val pinpaiEt = findViewById<View>(R.id.title_car_et) as TextView
                        pinpaiEt.text = pinpai.seriesName
                    }
                }
                // title_car_et is written again in the plate steps below. A non-empty plate
                // therefore replaces the brand in that view, while seriesName_tv keeps the brand.
                pinpai.brandName?.let {
                    if (it.isNotEmpty()) {
                        val seriesNameTv = findViewById<View>(R.id.seriesName_tv) as TextView
                        seriesNameTv.text = pinpai.brandName
                        val pinpaiEt = findViewById<View>(R.id.title_car_et) as TextView
                        pinpaiEt.text = pinpai.brandName
                    }
                }
            }

            // 发起公司
            val autopubRecord = mTaskDetailVo?.autopubRecord
            if(null != autopubRecord) {
                // With a null or empty peerWayName, both company rows are hidden. Otherwise both
                // are shown and both edit fields get the same name.
                if (autopubRecord.peerWayName.isNullOrEmpty()) {
                    val layout1 = findViewById<View>(R.id.find_company_rl2) as RelativeLayout
                    layout1.gone()
                    val layout3 = findViewById<View>(R.id.find_company_rl) as RelativeLayout
                    layout3.gone()
                } else {
                    val layout1 = findViewById<View>(R.id.find_company_rl2) as RelativeLayout
                    layout1.visible()
                    val layout3 = findViewById<View>(R.id.find_company_rl) as RelativeLayout
                    layout3.visible()
                    val et = findViewById<View>(R.id.title_company_et2) as EditText
                    et.setText(autopubRecord.peerWayName)
                    val et1 = findViewById<View>(R.id.title_company_et) as EditText
                    et1.setText(autopubRecord.peerWayName)
                }
                // wayId is copied whether or not the name was empty. It is skipped only when
                // autopubRecord itself is null.
                wayId = autopubRecord.peerWayId
            }

            // 找回程车 - 司机
            val taskDetail =mTaskDetailVo?.taskDetail
            if(null !=taskDetail) {
                val driver: String? = taskDetail.driver
                // Both driver rows follow one rule: they are hidden when the driver is null or
                // empty, and otherwise shown with the name filled in.
                if (driver.isNullOrEmpty()) {
                    val layout2 = findViewById<View>(R.id.find_drive_rl) as RelativeLayout
                    layout2.gone()
                    val layout4 = findViewById<View>(R.id.find_driver_rl2) as RelativeLayout
                    layout4.gone()
                } else {
                    val layout2 = findViewById<View>(R.id.find_drive_rl) as RelativeLayout
                    layout2.visible()
                    val layout4 = findViewById<View>(R.id.find_driver_rl2) as RelativeLayout
                    layout4.visible()
                    val editText1 = findViewById<View>(R.id.title_driver_et) as EditText
                    editText1.setText(driver)
                    val editText2 = findViewById<View>(R.id.title_driver_et2) as EditText
                    editText2.setText(driver)
                }

                val plateNum: String? = taskDetail.carLicense
                if (null != plateNum && plateNum.isNotEmpty()) {
                    val editText3 = findViewById<View>(R.id.title_car_et2) as TextView
                    editText3.setText(taskDetail.carLicense)
                    val editText4 = findViewById<View>(R.id.title_car_et) as TextView
                    editText4.setText(taskDetail.carLicense)
                }

                // 车牌号
                val carLicense: String? = taskDetail.carLicense
                // This is the step that decides the car rows' final visibility. A non-empty
                // carLicense shows both rows and writes the plate into both fields. A null or
                // empty one hides both rows, even though they were made visible earlier.
                if (null != carLicense && carLicense.isNotEmpty()) {
                    val editText5 = findViewById<View>(R.id.title_car_et) as TextView
                    editText5.setText(taskDetail.carLicense)
                    val editText6 = findViewById<View>(R.id.title_car_et2) as TextView
                    editText6.setText(taskDetail.carLicense)
                    val layout8 = findViewById<View>(R.id.find_car_rl) as RelativeLayout
                    layout8.visible()
                    val layout9 = findViewById<View>(R.id.find_car_rl2) as RelativeLayout
                    layout9.visible()
                } else {
                    val layout8 = findViewById<View>(R.id.find_car_rl) as RelativeLayout
                    layout8.gone()
                    val layout9 = findViewById<View>(R.id.find_car_rl2) as RelativeLayout
                    layout9.gone()
                }
                // driver and driverId are copied as they are, including null or empty values,
                // whenever taskDetail is present. If taskDetail is null, the activity's previous
                // values remain.
                mPlushTaskActivity.driver = taskDetail.driver
                mPlushTaskActivity.driverId = taskDetail.driverId
            }
        }
    }
}
