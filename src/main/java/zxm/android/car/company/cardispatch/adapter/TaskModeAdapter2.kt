/*
 * Lists the modes of one car on OwnCarScheduDetailsActivity as numbered rows, taking the car id
 * and license from that activity rather than from each entry. Rows without a modeId act as the
 * default entry: they show defuModel_tv, hide delete and more, and ignore taps. For the other
 * rows, delete asks for confirmation and posts the modeId to API.cancleCarMode. It then broadcasts
 * CardispatchActivity.action_Refresh and reloads through activity.getData.
 */
package zxm.android.car.company.cardispatch.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.toast.ToastUtils

import zxm.android.car.R
import zxm.android.car.company.cardispatch.DispatchModeActivity2
import zxm.android.car.company.cardispatch.OwnCarScheduDetailsActivity
import zxm.android.car.company.cardispatch.newfragment.CardispatchActivity
import zxm.android.car.company.cardispatch.vo.OwnTaskModeVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.util.DialogUtil
import zxm.util.GsonUtil

class TaskModeAdapter2(
    var activity: OwnCarScheduDetailsActivity,
    data: MutableList<OwnTaskModeVo.CarModeSimpleInfoListBean>?
) : BaseQuickAdapter<OwnTaskModeVo.CarModeSimpleInfoListBean, BaseViewHolder>(
    R.layout.item_car_dispathc_model2, data
) {
    override fun convert(helper: BaseViewHolder, item: OwnTaskModeVo.CarModeSimpleInfoListBean) {
        // The divider is hidden only under the last row: with three items, position 2 equals size
        // minus one.
        if(helper.bindingAdapterPosition==data.size-1){
            helper.setGone(R.id.bottom_line,true)
        }else{
            helper.setGone(R.id.bottom_line,false)
        }
        helper.setText(R.id.cardispatch_task_start,item.startAddr)
        helper.setText(
            R.id.cardispatch_task_time,
            item.startTime+"-"+item.endTime
        )
        // Labels count from one, so position 0 shows 模式1.
        helper.setText(
            R.id.taskCount_tv ,
            "模式"+(helper.bindingAdapterPosition+1)
        )

        // Both type tags are hidden first and at most one is shown again, because recycled rows
        // keep the previous item's visibility. modeType values other than 1 and 2 show neither
        // tag.
        helper.setGone(R.id.modeTypes1_tv,true)
        helper.setGone(R.id.modeTypes2_tv,true)
        when(item.modeType){
            1->{
                helper.setGone(R.id.modeTypes1_tv,false)
            }
            2->{
                helper.setGone(R.id.modeTypes2_tv,false)
            }
        }

        if(item.modeId.isNullOrEmpty()){
            helper.setGone(R.id.imgDelete,true)
            helper.setGone(R.id.defuModel_tv,false)
            helper.setGone(R.id.more_tv,true)
        }else{
            helper.setGone(R.id.imgDelete,false)
            helper.setGone(R.id.defuModel_tv,true)
            helper.setGone(R.id.more_tv,false)
        }

        helper.getView<ImageView>(R.id.imgDelete).setOnClickListener {
            // The modeId is checked again because this listener is set on every row, whether the
            // icon is hidden or not.
            if(item.modeId.isNullOrEmpty()){
                return@setOnClickListener
            }
            DialogUtil.createConfirmDialog(activity,"是否取消设置",R.string.confirm, View.OnClickListener {
                var map = HashMap<String, Any>()
                map["modeId"] = item.modeId
                val json =GsonUtil. toJson(map)
                OkgoNet.getInstance()
                    .post<Any>(
                        API.cancleCarMode, json, object : HoCallback<Any>() {
                            override fun handleSuccess(json: String, response: HoBaseResponse<Any>)   {
                                ToastUtils.show("取消成功")
                                // The broadcast goes out before the activity reloads its own list.
                                // An error response is ignored.
                                context.sendBroadcast(Intent(CardispatchActivity.action_Refresh))
                                activity.getData()
                            }


                            override fun onErrorResponse(err: String) {

                            }
                        })
            }).show()
        }

        helper.itemView.setOnClickListener {
            // Default rows have no mode to edit, so taps on them do nothing.
            if(item.modeId.isNullOrEmpty()){
                return@setOnClickListener
            }
            val intent= Intent(context, DispatchModeActivity2::class.java)
            intent.putExtra("carModelData",item)
            intent.putExtra("modeId",item.modeId.toString())
            intent.putExtra("carId",activity.mCarId.toString())
            intent.putExtra("carLicense",activity.mCarLicense)
            context.startActivity(intent)

        }

    }

}
