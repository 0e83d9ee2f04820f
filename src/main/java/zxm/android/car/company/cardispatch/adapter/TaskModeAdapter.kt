/*
 * Binds the car mode entries shown inside CarDispathcCenterPopup, styling each row by its modeType
 * and listing its route. A row with a modeId gets a delete icon that asks for confirmation, then
 * posts the id to API.cancleCarMode. On success it reloads the popup through getData and
 * broadcasts CardispatchActivity.action_Refresh. Tapping a row opens DispatchModeActivity2 with
 * the entry and its car details.
 */
package zxm.android.car.company.cardispatch.adapter

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.toast.ToastUtils

import zxm.android.car.R
import zxm.android.car.company.cardispatch.DispatchModeActivity2
import zxm.android.car.company.cardispatch.newfragment.CardispatchActivity
import zxm.android.car.company.cardispatch.popu.CarDispathcCenterPopup
import zxm.android.car.company.cardispatch.vo.OwnTaskModeVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.CollectionUtils
import zxm.util.DialogUtil
import zxm.util.GsonUtil

class TaskModeAdapter(
    var mpopu: CarDispathcCenterPopup,
    data: MutableList<OwnTaskModeVo.CarModeSimpleInfoListBean>?
) : BaseQuickAdapter<OwnTaskModeVo.CarModeSimpleInfoListBean, BaseViewHolder>(
    R.layout.item_car_dispathc_model, data
) {
    override fun convert(helper: BaseViewHolder, item: OwnTaskModeVo.CarModeSimpleInfoListBean) {
        // Any modeType other than 1 gets the 套单车 styling. Both branches set the backgrounds and
        // text color because recycled rows keep whatever a previous item left.
        if(item.modeType!=1){//1 顺风车模式
            helper.setText(R.id.mode_type_tv,"套单车")
            helper.getView<RelativeLayout>(R.id.bgView).setBackgroundResource(R.drawable.shape_stroke2_936adc)
            helper.getView<TextView>(R.id.mode_type_tv).setBackgroundResource(R.drawable.shape_stroke_936adc)
            helper.getView<TextView>(R.id.mode_type_tv).setTextColor(Color.parseColor("#936ADC"))
            helper.setText(
                R.id.cardispatch_task_start_end,
                item.startAddr
            )
        }else{
            helper.setText(R.id.mode_type_tv,"顺风车")
            helper.getView<RelativeLayout>(R.id.bgView).setBackgroundResource(R.drawable.shape_stroke3_936adc)
            helper.getView<TextView>(R.id.mode_type_tv).setBackgroundResource(R.drawable.shape_stroke4_936adc)
            helper.getView<TextView>(R.id.mode_type_tv).setTextColor(Color.parseColor("#70B603"))

            // The end areas are joined by dashes after the start. The loop leaves a trailing dash
            // that substring then drops, so names X and Y give endAddr X-Y.
            if(CollectionUtils.checkNull(item.endEreaList)){
                val builder=StringBuilder()
                for(i in item.endEreaList){
                    builder.append(i.name)
                    builder.append("-")
                }
                var endAddr=builder.toString().substring(0,builder.toString().length-1)

                helper.setText(
                    R.id.cardispatch_task_start_end,
                    item.startAddr+"-"+endAddr
                )
            }else{
                helper.setText(
                    R.id.cardispatch_task_start_end,
                    item.startAddr
                )
            }
        }

        // Only entries with a modeId can be cancelled, so the delete icon is hidden for the rest.
        if(item.modeId.isNullOrEmpty()){
            helper.setGone(R.id.imgDelete,true)
        }else{
            helper.setGone(R.id.imgDelete,false)
        }

        helper.getView<TextView>(R.id.imgDelete).setOnClickListener {
            // The adapter's context is cast to FragmentActivity here, so the list must be hosted
            // by one or the tap throws a ClassCastException.
            DialogUtil.createConfirmDialog(context as FragmentActivity,"是否取消设置",R.string.confirm, View.OnClickListener {
                // The request body is a JSON object holding just the modeId. Failures reach
                // onErrorResponse, which does nothing, so the row stays as it was.
                var map = HashMap<String, Any>()
                map["modeId"] = item.modeId
                val json =GsonUtil. toJson(map)
                OkgoNet.getInstance()
                    .post<Any>(
                        API.cancleCarMode, json, object : HoCallback<Any>() {
                            override fun handleSuccess(json: String, response: HoBaseResponse<Any>)   {
                                ToastUtils.show("取消成功")
                                mpopu.getData()
                                context.sendBroadcast(Intent(CardispatchActivity.action_Refresh))
                            }


                            override fun onErrorResponse(err: String) {

                            }
                        })
            }).show()
        }

        // Unlike TaskModeAdapter2, the car id and license come from the item itself, and the tap
        // is not blocked when modeId is empty.
        helper.itemView.setOnClickListener {
            var intent=Intent(context, DispatchModeActivity2::class.java)
            intent.putExtra("carModelData",item)
            intent.putExtra("modeId",item.modeId.toString())
            intent.putExtra("carId",item.carId)
            intent.putExtra("carLicense",item.carLicense)
            context.startActivity(intent)

        }
        helper.setText(R.id.cardispatch_task_time,
            item.startTime +"--"+item.endTime)

    }

}
