/*
 * Switches the order form in AddOrderActivity between its read-only and editing layouts by
 * changing the visibility of a fixed set of views. hideView and showView are mirror images. They
 * touch the same arrow icons, delete icons, confirm button and guest section, and they toggle the
 * person adapter's show flag. The t_view view is the one element that moves the opposite way to
 * the rest. Both methods need the activity's layout inflated and its personAdapter assigned before
 * they are called.
 */
package zxm.android.car.company.order.adapter

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import zxm.android.car.R
import zxm.android.car.company.order.AddOrderActivity
import zxm.android.car.util.gone
import zxm.android.car.util.visible

/**
 * Holds only the activity reference, so each call looks the views up again. A view added to one
 * method's list should also be added to the other, or it will stay stuck after switching modes.
 */
class EditorOrderUIU(var activity: AddOrderActivity) {

    /**
     * 隐藏编辑状态下的view
     */
    fun hideView() {
        // Inside apply, findViewById and personAdapter resolve against the activity, not against
        // this helper.
        activity.apply {
            findViewById<ImageView>(R.id.car_level_arr).gone()
            findViewById<ImageView>(R.id.brand_car_arr).gone()
            findViewById<ImageView>(R.id.start_time_arr).gone()

            findViewById<ImageView>(R.id.end_time_arr).gone()
            findViewById<ImageView>(R.id.start_address_arr).gone()
            findViewById<ImageView>(R.id.end_address_arr).gone()

            findViewById<ImageView>(R.id.seating_arr).gone()
            findViewById<ImageView>(R.id.ic_delete_imagea).gone()
            findViewById<ImageView>(R.id.idcard_positive_delet).gone()

            findViewById<ImageView>(R.id.idcard_reverse_delete).gone()
            findViewById<ImageView>(R.id.leasee_arr).gone()
            findViewById<Button>(R.id.onClick_confirm_btn).gone()

            findViewById<RelativeLayout>(R.id.guest_cl).gone()

            // The !! throws a NullPointerException if the activity has not created its adapter
            // yet. The notifyDataSetChanged call is needed so that already bound rows rebind with
            // the new show flag.
            personAdapter!!.setShow(false)
            personAdapter!!.notifyDataSetChanged()

            // t_view works inversely to the controls above it: it is shown in read-only mode and
            // hidden in editing mode.
            findViewById<View>(R.id.t_view).visible()
            findViewById<ImageView>(R.id.use_car_tv_arr).gone()

            findViewById<ImageView>(R.id.rent_time_et_arr).gone()
            findViewById<ImageView>(R.id.use_car_count_arr).gone()
        }
    }

    /**
     * 显示编辑状态下的view
     */
    fun showView() {
        activity.apply {
            findViewById<ImageView>(R.id.car_level_arr).visible()
            findViewById<ImageView>(R.id.brand_car_arr).visible()
            findViewById<ImageView>(R.id.start_time_arr).visible()

            findViewById<ImageView>(R.id.end_time_arr).visible()
            findViewById<ImageView>(R.id.start_address_arr).visible()
            findViewById<ImageView>(R.id.end_address_arr).visible()

            findViewById<ImageView>(R.id.seating_arr).visible()
            findViewById<ImageView>(R.id.ic_delete_imagea).visible()
            findViewById<ImageView>(R.id.idcard_positive_delet).visible()

            findViewById<ImageView>(R.id.idcard_reverse_delete).visible()
            findViewById<ImageView>(R.id.leasee_arr).visible()
            findViewById<Button>(R.id.onClick_confirm_btn).visible()

            findViewById<RelativeLayout>(R.id.guest_cl).visible()

            // Turns the adapter's rows back to editable, then forces a rebind so visible rows pick
            // up the change at once.
            personAdapter!!.setShow(true)
            personAdapter!!.notifyDataSetChanged()
            findViewById<View>(R.id.t_view).gone()

            findViewById<ImageView>(R.id.use_car_tv_arr).visible()
            findViewById<ImageView>(R.id.rent_time_et_arr).visible()
            findViewById<ImageView>(R.id.use_car_count_arr).visible()
        }
    }
}
