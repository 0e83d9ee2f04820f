package zxm.android.car.company.home.sys

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zxm.android.car.R
import zxm.android.car.company.home.Num
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.util.GsonUtil

class SysQueryAdapter(data: MutableList<QueryTodoVo>, state: Int) :
    BaseQuickAdapter<QueryTodoVo, BaseViewHolder>(R.layout.item_sys_msg_list_item, data) {
    override fun convert(holder: BaseViewHolder, bean: QueryTodoVo) {

        holder.setText(updatelibrary.R.id.title_tv, bean.title)
        holder.setText(R.id.title_tv2, bean.alert)
        holder.setText(R.id.startTime_tv, bean.createDate)
        // A state of 1 hides the isRead_tv marker and any other value shows it; both branches are
        // needed because holders are recycled.
        if(bean.state==1){
            holder.setGone(R.id.isRead_tv,true)
        }else{
            holder.setGone(R.id.isRead_tv,false)
        }

        holder.itemView.setOnClickListener {
            // Only state 0 sends the request; taps on rows with any other state do nothing.
            if(bean.state==0){
                val map: MutableMap<String, String> = HashMap()
                map["todoId"] = bean.todoId
                OkgoNet.getInstance()
                    .post(API.completeTodo, GsonUtil.toJson(map), object : HoCallback<Any>() {
                        override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                            // The change is made on the shared item object, so it persists in the
                            // adapter's data without a reload; on an error response, the state
                            // stays 0.
                            bean.state=1
                            notifyDataSetChanged()
                            Num.getRemindall()
                        }

                        override fun onStart() {
                            super.onStart()
                        }

                        override fun onFinish() {
                            super.onFinish()
                        }

                        override fun onErrorResponse(err: String) {
                        }
                    })
            }
        }
    }
}
