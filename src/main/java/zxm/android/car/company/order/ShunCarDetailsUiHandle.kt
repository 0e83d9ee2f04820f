/*
 * Configures the order details screen of the activity it is given for one task-detail record,
 * switching rows on or off and filling their text. handleUi first applies a fixed layout: it shows
 * the schedule, cost and mileage rows, hides the car-group, s1/s2 and per-leg price rows, and
 * shows all six driver, car and company rows. It then hides or refills those rows from
 * orderDetail, autopubRecord and taskDetail, in that order. Later steps can override earlier ones.
 * It also writes driver, driverId and wayId back onto the activity, where other code can read
 * them.
 */
package zxm.android.car.company.order

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import zxm.android.car.R
import zxm.android.car.company.cardispatch.vo.TaskDetailVo
import zxm.android.car.util.gone
import zxm.android.car.util.visible

class ShunCarDetailsUiHandle (private val mPlushTaskActivity: PlushTaskOderDetailsActivity) {

    /**
     * Every lookup goes through findViewById on the activity, so the activity's layout must
     * already be set and must contain each id, or the typed lookups fail. If a section of
     * mTaskDetailVo is null, the rows it controls keep the state set by the fixed steps above.
     */
    fun handleUi (mTaskDetailVo: TaskDetailVo){

        val schedulerTV = mPlushTaskActivity.findViewById<TextView>(R.id.schedul_tv)
        schedulerTV.text="任务类型"


        val from_our_rl = mPlushTaskActivity.findViewById<LinearLayout>(R.id.schedul_layout)
        from_our_rl.visible()

        val car_type_rl = mPlushTaskActivity.findViewById<TextView>(R.id.title_template_et)
        car_type_rl.visible()

        val find_car_rl2 = mPlushTaskActivity.findViewById<RelativeLayout>(R.id.client_all_cost_rl)
        find_car_rl2.visible()        //总费用

        val find_car_rl3 = mPlushTaskActivity.findViewById<RelativeLayout>(R.id.client_all_km_rl)
        find_car_rl3.visible()        //总里程

        val carGroup_rl = mPlushTaskActivity.findViewById<RelativeLayout>(R.id.carGroup_rl)
        carGroup_rl.gone()             //车组

        val title_template_rl2 = mPlushTaskActivity.findViewById<RelativeLayout>(R.id.s2_km_rl)
        title_template_rl2.gone()

        val s2_hh_rl = mPlushTaskActivity.findViewById<RelativeLayout>(R.id.s2_hh_rl)
        s2_hh_rl.gone()


        val outTwoAllPriceLL = mPlushTaskActivity.findViewById<LinearLayout>(R.id.out2_allprice_ll)
        outTwoAllPriceLL.gone()

        val outTwoAllPriceV = mPlushTaskActivity.findViewById<View>(R.id.out2_allprice_v)
        outTwoAllPriceV.gone()

        val outOneAllPriceLL = mPlushTaskActivity.findViewById<LinearLayout>(R.id.out1_allprice_ll)
        outOneAllPriceLL.gone()

        val title_template_rl3 = mPlushTaskActivity.findViewById<RelativeLayout>(R.id.title_template_rl3)
        title_template_rl3.gone()

        val title_template_rl = mPlushTaskActivity.findViewById<RelativeLayout>(R.id.title_template_rl2)
        title_template_rl.gone()

        val s1_km_rl = mPlushTaskActivity.findViewById<RelativeLayout>(R.id.s1_km_rl)
        s1_km_rl.gone()

        val s1_hh_rl = mPlushTaskActivity.findViewById<RelativeLayout>(R.id.s1_hh_rl)
        s1_hh_rl.gone()

        // These six rows start visible here, and the record-driven blocks below may hide them
        // again. If taskDetail is null, the driver and car rows stay visible.
        val from_start_rl = mPlushTaskActivity.findViewById<RelativeLayout>(R.id.find_car_rl2)
        from_start_rl.visible()

        val from_start_ll = mPlushTaskActivity.findViewById<RelativeLayout>(R.id.find_driver_rl2)
        from_start_ll.visible()

        val from_start_ll_two = mPlushTaskActivity.findViewById<RelativeLayout>(R.id.find_company_rl2)
        from_start_ll_two.visible()
        val from_start_finish_rl = mPlushTaskActivity.findViewById<RelativeLayout>(R.id.find_car_rl)
        from_start_finish_rl.visible()

        val from_start_finish_ll = mPlushTaskActivity.findViewById<RelativeLayout>(R.id.find_drive_rl)
        from_start_finish_ll.visible()

        val from_start_finish_ll_two = mPlushTaskActivity.findViewById<RelativeLayout>(R.id.find_company_rl)
        from_start_finish_ll_two.visible()


        // brand name wins over series name, default is "任意品牌"
        mTaskDetailVo.orderDetail?.let {
            // The title_car_et text set in this block is replaced later by the car license
            // whenever taskDetail has a non-empty carLicense.
            mPlushTaskActivity.findViewById<TextView>(R.id.seriesName_tv).text = "任意品牌"
            mPlushTaskActivity.findViewById<TextView>(R.id.title_car_et).text = "任意品牌"
            if(!it.seriesName.isNullOrEmpty()){
                mPlushTaskActivity.findViewById<TextView>(R.id.seriesName_tv).text = it.seriesName
                mPlushTaskActivity.findViewById<TextView>(R.id.title_car_et).text = it.seriesName
            }
            if(!it.brandName.isNullOrEmpty()){
                mPlushTaskActivity.findViewById<TextView>(R.id.seriesName_tv).text = it.brandName
                mPlushTaskActivity.findViewById<TextView>(R.id.title_car_et).text = it.brandName
            }
        }

        // apply always returns its non-null receiver, so the elvis lambda only runs when
        // autopubRecord is null; it hides both company rows.
        mTaskDetailVo.autopubRecord?.apply {

        }?:{
            //没有对接
            mPlushTaskActivity.findViewById<RelativeLayout>(R.id.find_company_rl2).gone()
            mPlushTaskActivity.findViewById<RelativeLayout>(R.id.find_company_rl).gone()
        }()

        mTaskDetailVo.autopubRecord?.apply {
            // The comparison treats a null name as empty: null != false is true, so a record with
            // no peerWayName hides the company rows just like an empty one.
            val isEmptyPeerWay = this.peerWayName?.isEmpty() !=false

            if(!isEmptyPeerWay){
                //有对接
                mPlushTaskActivity.findViewById<RelativeLayout>(R.id.find_company_rl2).visible()
                mPlushTaskActivity.findViewById<RelativeLayout>(R.id.find_company_rl).visible()

                //有对接人名字
                mPlushTaskActivity.findViewById<EditText>(R.id.title_company_et2).setText(this.peerWayName)
                mPlushTaskActivity.findViewById<EditText>(R.id.title_company_et).setText(this.peerWayId)
            }else{
                //没有对接
                mPlushTaskActivity.findViewById<RelativeLayout>(R.id.find_company_rl2).gone()
                mPlushTaskActivity.findViewById<RelativeLayout>(R.id.find_company_rl).gone()
            }
            // This copies the activity's driverId before the taskDetail block assigns a new
            // driverId below. wayId therefore gets the value left by an earlier call, not the one
            // from this record.
            mPlushTaskActivity. wayId=mPlushTaskActivity.driverId

        }

        mTaskDetailVo.taskDetail?.isOwn=="1"



        mTaskDetailVo.taskDetail?.apply {

            // With no driver, the driver rows and both car rows are hidden. With a driver, both
            // driver fields get the same name. The car rows' final state is still decided by the
            // carLicense check below.
            if(this.driver.isNullOrEmpty()){
                mPlushTaskActivity.findViewById<RelativeLayout>(R.id.find_drive_rl).gone()
                mPlushTaskActivity.findViewById<RelativeLayout>(R.id.find_driver_rl2).gone()
                mPlushTaskActivity.findViewById<RelativeLayout>(R.id.find_car_rl).gone()
                mPlushTaskActivity.findViewById<RelativeLayout>(R.id.find_car_rl2).gone()
            }else{
                mPlushTaskActivity.findViewById<RelativeLayout>(R.id.find_drive_rl).visible()
                mPlushTaskActivity.findViewById<RelativeLayout>(R.id.find_driver_rl2).visible()

                mPlushTaskActivity.findViewById<EditText>(R.id.title_driver_et).setText(this.driver)
                mPlushTaskActivity.findViewById<EditText>(R.id.title_driver_et2).setText(this.driver)

                    mPlushTaskActivity.findViewById<RelativeLayout>(R.id.find_car_rl2).visible()
                    mPlushTaskActivity.findViewById<RelativeLayout>(R.id.find_car_rl).visible()

            }

            if(!this.carLicense.isNullOrEmpty()){

                mPlushTaskActivity.findViewById<TextView>(R.id.title_car_et2).setText(this.carLicense)
                mPlushTaskActivity.findViewById<TextView>(R.id.title_car_et).setText(this.carLicense)

            }

            // This check runs last for the car rows, so their visibility depends only on
            // carLicense. For example, a task with a driver but an empty carLicense ends with the
            // driver rows shown and the car rows hidden.
            if(!this.carLicense.isNullOrEmpty()){

                mPlushTaskActivity.findViewById<TextView>(R.id.title_car_et).text = this.carLicense
                mPlushTaskActivity.findViewById<TextView>(R.id.title_car_et2).text = this.carLicense

                mPlushTaskActivity.findViewById<RelativeLayout>(R.id.find_car_rl).visible()
                mPlushTaskActivity.findViewById<RelativeLayout>(R.id.find_car_rl2).visible()

            }else{
                mPlushTaskActivity.findViewById<RelativeLayout>(R.id.find_car_rl).gone()
                mPlushTaskActivity.findViewById<RelativeLayout>(R.id.find_car_rl2).gone()
            }

            // These assignments are copied even when null, so they overwrite whatever the activity
            // held from a previous record.
            mPlushTaskActivity.driver=this.driver
            mPlushTaskActivity.driverId=this.driverId

        }

    }


}
