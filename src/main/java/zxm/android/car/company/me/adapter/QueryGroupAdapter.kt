/*
 * Binds car group rows that sit inside a swipe menu. Tapping the row opens MemberListActivity with
 * the group id and name, and the edit button opens CreateCarGroupActivity with the whole bean. The
 * delete button posts the group id to API.delGroup behind a loading dialog; on success it either
 * asks CarGroupListActivity to reload or drops the row locally.
 */
package zxm.android.car.company.me.adapter

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.toast.ToastUtils

import java.util.HashMap

import zxm.android.car.R
import zxm.android.car.company.me.bean.QueryGroupVo
import zxm.android.car.company.me.tab.CarGroupListActivity
import zxm.android.car.company.me.tab.CreateCarGroupActivity
import zxm.android.car.company.me.tab.MemberListActivity
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.view.SwipeMenuLayout
import zxm.util.DialogUtil
import zxm.util.GsonUtil

/**
 * @Description:  车组
 */
class QueryGroupAdapter : BaseQuickAdapter<QueryGroupVo, BaseViewHolder> {

    constructor(data: MutableList<QueryGroupVo>) : super(R.layout.item_car_group, data)

    override fun convert(holder: BaseViewHolder, bean: QueryGroupVo) {

        holder.setText(R.id.groupName_tv, bean.groupName)
            .setText(R.id.remk_tv, bean.remark)


        val remark = bean.remark
        // Both branches set visibility because holders are recycled, so a row with no remark must
        // hide a field that an earlier bean may have shown.
        if (remark.isNullOrEmpty()) {
            holder.setGone(R.id.remk_tv, true)
        } else {
            holder.setGone(R.id.remk_tv, false)
        }

        holder.getView<LinearLayout>(R.id.block_country).setOnClickListener(View.OnClickListener {
            val intent: Intent = Intent(context, MemberListActivity::class.java)
            // Both values pass through toString(), so MemberListActivity receives them as string
            // extras.
            intent.putExtra("groupId", bean.groupId.toString())
            intent.putExtra("groupName", bean.groupName.toString())
            context.startActivity(intent)
        })


        // This view is looked up once so that the edit and delete handlers can both close the open
        // swipe menu.
        val itemSwipeView = holder.getView<SwipeMenuLayout>(R.id.item_swipe_view)

        holder.getView<TextView>(R.id.btn_edit_sample).setOnClickListener(View.OnClickListener {
            val intent = Intent(context, CreateCarGroupActivity::class.java)
            // The bean itself travels in the intent, which needs QueryGroupVo to match a
            // Serializable or Parcelable putExtra overload.
            intent.putExtra("mQueryGroupVo", bean)
            context.startActivity(intent)
            itemSwipeView.quickClose()
        })

        holder.getView<TextView>(R.id.btn_delete_sample).setOnClickListener(
            View.OnClickListener {


                val param = HashMap<String, Any?>()
                param["groupId"] = bean.groupId

                val json = GsonUtil.toJson(param)
                // The cast throws unless the adapter's context is a FragmentActivity. The dialog
                // is shown and dismissed only by the request callbacks below.
                val dialog = DialogUtil.createAVLoadingDialog(
                    context as FragmentActivity,
                    "提交中...", "请稍后"
                )


                // The request body is a JSON object with the single key groupId. onStart shows the
                // loading dialog and onFinish dismisses it.
                OkgoNet.getInstance()
                    .post(API.delGroup, json, object : HoCallback<Any>() {
                        override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                            // On success the menu closes and a toast appears. If the context is a
                            // CarGroupListActivity, its getData() is called; otherwise, or if that
                            // call yields null, remove(bean) drops the row from this adapter.
                            itemSwipeView.quickClose()

                            ToastUtils.show("删除成功")

                            (context as? CarGroupListActivity)?.getData() ?: remove(bean)

                        }

                        override fun onErrorResponse(err: String) {
                            ToastUtils.show(errtisp)
                        }

                        override fun onFinish() {
                            super.onFinish()
                            dialog?.dismiss()
                        }

                        override fun onStart() {
                            super.onStart()
                            dialog?.show()
                        }

                    })

            })
    }
}
