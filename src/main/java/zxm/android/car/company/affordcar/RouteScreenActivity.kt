/*
 * Lets the user pick a ride mode, a start place, an end place and a start time, then hands them
 * back to the calling screen as result extras. Each place row opens PoiKeywordSearchActivity under
 * its own request code, and onActivityResult writes the returned address text, adcode and
 * coordinates into the matching start_ or end_ fields. The time row opens a bottom popup whose
 * callback fills both the label and mStartTime. The confirm button checks the fields in order,
 * then sets RESULT_OK and finishes.
 */
package zxm.android.car.company.affordcar

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View

import com.hjq.bar.OnTitleBarListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import kotlinx.android.synthetic.main.activity_route_screen.*

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.com.hyphenate.easeim.common.utils.ToastUtils
import zxm.android.car.company.map.PoiKeywordSearchActivity
import zxm.android.car.company.order.dialog.AddOrderTimePopup

class RouteScreenActivity : SyBaseActivity() {


    /**
     * Set only by the time popup callback; it is passed back into the popup as its starting value
     * and returned as startDate.
     */
    var mStartTime: String? = ""
    /**
     * These start_ and end_ values arrive as strings from the place picker and stay empty until a
     * place has been picked.
     */
    var start_mAdCode: String? = ""
    var start_latitude: String? = ""
    var start_longitude: String? = ""
    var end_mAdCode: String? = ""
    var end_latitude: String? = ""
    var end_longitude: String? = ""

    companion object {
        /**
         * These codes are used as request codes, and onActivityResult also expects them back as
         * the result codes.
         */
        const val PICK_StartAddress = 30004
        const val PICK_EndAddress = 30005
        /**
         * Only builds the Intent; the caller must start it, for a result if it wants the chosen
         * values.
         */
        fun open(context: Context): Intent {
            return Intent(context, RouteScreenActivity::class.java)
        }
    }

    override fun initConfig() {

        //标题栏
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onTitleClick(v: View?) {
            }

            // The right title action resets the mode to free ride and clears the labels and stored
            // place codes and coordinates, but mStartTime keeps its last value.
            override fun onRightClick(v: View?) {
                freeRideRb.isChecked=true
                bicycleSetRb.isChecked=false
                startDetailedTv.text=""
                endDetailedTv.text=""
                startTimeTv.text=""
                start_mAdCode=""
                start_latitude=""
                start_longitude=""
                end_mAdCode=""
                end_latitude=""
                end_longitude=""
            }

        });

        startAddressTv.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(this@RouteScreenActivity, PoiKeywordSearchActivity::class.java)
                // Type 1 marks the start place and type 2 the end place; the current values are
                // sent along with it.
                intent.putExtra("type",1)
                intent.putExtra("address",startDetailedTv.text.toString())
                intent.putExtra("mAdCode",start_mAdCode)
                intent.putExtra("latitude",start_latitude)
                intent.putExtra("longitude",start_longitude)
                startActivityForResult(intent, PICK_StartAddress)
            }
        })

        endAddressTv.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(this@RouteScreenActivity, PoiKeywordSearchActivity::class.java)
                intent.putExtra("type",2)
                intent.putExtra("address",endDetailedTv.text.toString())
                intent.putExtra("mAdCode",end_mAdCode)
                intent.putExtra("latitude",end_latitude)
                intent.putExtra("longitude",end_longitude)
                startActivityForResult(intent, PICK_EndAddress)
            }
        })

        startTimeLl.setOnClickListener {
            XPopup.Builder(this)
                .popupPosition(PopupPosition.Bottom)
                .hasStatusBarShadow(true)
                .enableDrag(true)
                .dismissOnBackPressed(true)
                .asCustom(
                    AddOrderTimePopup(object : AddOrderTimePopup.TimeCall {
                        override fun timeCall(str: String) {
                            startTimeTv.text=str
                            mStartTime=str
                        }
                    },this@RouteScreenActivity,mStartTime,false)).show()
            }
        screenConfirmTv.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent()
                // Mode is "1" when the free-ride button is checked, and "2" otherwise.
                if(freeRideRb.isChecked){
                    intent.putExtra("mode", "1")
                }else{
                    intent.putExtra("mode", "2")
                }
                // Checks run start, end, then time; the first empty label shows a toast and
                // returns without setting any result.
                if(startDetailedTv.text.isEmpty()){
                    ToastUtils.showToast("请选择出发地")
                    return
                }
                intent.putExtra("startLongitude", start_longitude)
                intent.putExtra("startLatitude", start_latitude)
                intent.putExtra("startAddrAdCode", start_mAdCode)
                intent.putExtra("startAddr", startDetailedTv.text.toString().trim())
                if(endDetailedTv.text.isEmpty()){
                    ToastUtils.showToast("请选择目的地")
                    return
                }
                intent.putExtra("endLongitude", end_longitude)
                intent.putExtra("endLatitude", end_latitude)
                intent.putExtra("endAddrAdCode", end_mAdCode)
                intent.putExtra("endAddr", endDetailedTv.text.toString().trim())
                if(startTimeTv.text.isEmpty()){
                    ToastUtils.showToast("请选择出发时间")
                    return
                }
                // The label is what gets checked, but the value returned comes from mStartTime;
                // timeCall sets both together.
                intent.putExtra("startDate", mStartTime)
                setResult(Activity.RESULT_OK,  intent);
                finish()
            }
        })
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This branch runs only when the result code equals the request code, so a RESULT_OK from
        // the picker would be ignored.
        if (requestCode == PICK_StartAddress && resultCode == PICK_StartAddress) {
            // If data is null, the method returns with no fields changed.
            if (data == null) {
                return
            }
            val address = data.getStringExtra("address")
            startDetailedTv.text=address
            // The code is read from the "adcode" extra, though it was sent out under "mAdCode".
            start_mAdCode=data.getStringExtra("adcode")
            start_latitude=data.getStringExtra("latitude")
            start_longitude=data.getStringExtra("longitude")
        }
        if (requestCode == PICK_EndAddress && resultCode == PICK_EndAddress) {
            if (data == null) {
                return
            }
            val address = data.getStringExtra("address")
            endDetailedTv.text=address
            end_mAdCode=data.getStringExtra("adcode")
            end_latitude=data.getStringExtra("latitude")
            end_longitude=data.getStringExtra("longitude")
        }
}

    /**
     * Supplies the layout whose views the synthetic imports reach, such as titleBar and
     * startDetailedTv.
     */
    override fun getLayout(): Int {
        return R.layout.activity_route_screen
    }
}
