/*
 * Binds expense rows and handles their tap and swipe-delete actions. Each row shows the bean's
 * title, date, yuan-prefixed amount and a label chosen by expendType. Tapping the row opens a
 * detail screen chosen by the same expendType and passes expendId and expendType along. The delete
 * button posts a JSON request through OkgoNet and shows a loading dialog between the callback's
 * onStart and onFinish. On success it closes the swipe menu, drops the bean from the adapter's
 * data and redraws the list.
 */
package zxm.android.car.company.bill.adapter

import android.app.Dialog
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
import zxm.android.car.company.bill.bean.QueryExpendVo
import zxm.android.car.company.bill.spending.SpendingListActivity
import zxm.android.car.company.bill.spending.details.DepreciationDetailsActivity
import zxm.android.car.company.bill.spending.details.InsuranceDetailsActivity
import zxm.android.car.company.bill.spending.details.MaintenanceDetailsActivity
import zxm.android.car.company.bill.spending.details.OrderZcDetailsActivity
import zxm.android.car.company.bill.spending.details.OutRentDetailsActivity
import zxm.android.car.company.bill.spending.details.RepairDetailsActivity
import zxm.android.car.company.bill.spending.details.SchedulerZcDetailsActivity
import zxm.android.car.company.bill.spending.details.WageDetailsActivity
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.view.SwipeMenuLayout
import zxm.util.DialogUtil
import zxm.util.GsonUtil

/**
 * The list passed in becomes the adapter's data, which the delete callback changes in place, so
 * callers share that list with the adapter.
 */
class ZhiChuListAdapter(data: MutableList<QueryExpendVo.ExpendItemListBean>) : BaseQuickAdapter<QueryExpendVo.ExpendItemListBean, BaseViewHolder>(R.layout.adapter_item_zhichus, data) {

    /**
     * Runs on every bind, including for recycled rows, so both click listeners are set again each
     * time and capture the bean currently shown in that row.
     */
    override fun convert(holder: BaseViewHolder, bean: QueryExpendVo.ExpendItemListBean) {
        holder.setText(updatelibrary.R.id.title_tv, bean.title)
        holder.setText(R.id.time_tv, bean.expendDate)
        // The amount is appended to the yuan sign by plain string concatenation, so an amount of
        // 120.5 shows as ￥120.5 with no formatting applied.
        holder.setText(R.id.expendAmount_tv, "￥" + bean.expendAmount)


        // Only types 1 to 8 set a label. Any other value matches no branch, so status_tv keeps
        // whatever text it already had, which may be left over from a recycled row.
        when(bean.expendType) {
            1-> holder.setText(R.id.status_tv, "调度支出")
            2-> holder.setText(R.id.status_tv, "工资")
            3-> holder.setText(R.id.status_tv, "保险")
            4-> holder.setText(R.id.status_tv, "保养")
            5-> holder.setText(R.id.status_tv, "折旧")
            6-> holder.setText(R.id.status_tv, "维修")
            7-> holder.setText(R.id.status_tv, "外租车")
            8-> holder.setText(R.id.status_tv, "其他支出")
        }


        // Each expendType from 1 to 8 opens exactly one detail activity. The ifs are separate
        // checks, but they never both match because the values differ. A tap on a row with any
        // other type does nothing.
        holder.getView<LinearLayout>(R.id.root_fl).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                if(bean.expendType == 1) {
                    val intent = Intent(context, SchedulerZcDetailsActivity::class.java)
                    // expendId and expendType are the only extras the detail screen receives, and
                    // every branch uses the same two keys.
                    intent.putExtra("expendId", bean.expendId)
                    intent.putExtra("expendType", bean.expendType)
                    context.startActivity(intent)
                }

                if(bean.expendType == 2) {
                    val intent = Intent(context, WageDetailsActivity::class.java)
                    intent.putExtra("expendId", bean.expendId)
                    intent.putExtra("expendType", bean.expendType)
                    context.startActivity(intent)
                }

                if(bean.expendType == 3) {
                    val intent = Intent(context, InsuranceDetailsActivity::class.java)
                    intent.putExtra("expendId", bean.expendId)
                    intent.putExtra("expendType", bean.expendType)
                    context.startActivity(intent)
                }

                if(bean.expendType == 4) {
                    val intent = Intent(context, MaintenanceDetailsActivity::class.java)
                    intent.putExtra("expendId", bean.expendId)
                    intent.putExtra("expendType", bean.expendType)
                    context.startActivity(intent)
                }

                if(bean.expendType == 5) {
                    val intent = Intent(context, DepreciationDetailsActivity::class.java)
                    intent.putExtra("expendId", bean.expendId)
                    intent.putExtra("expendType", bean.expendType)
                    context.startActivity(intent)
                }

                if(bean.expendType == 6) {
                    val intent = Intent(context, RepairDetailsActivity::class.java)
                    intent.putExtra("expendId", bean.expendId)
                    intent.putExtra("expendType", bean.expendType)
                    context.startActivity(intent)
                }

                if(bean.expendType == 7) {
                    val intent = Intent(context, OutRentDetailsActivity::class.java)
                    intent.putExtra("expendId", bean.expendId)
                    intent.putExtra("expendType", bean.expendType)
                    context.startActivity(intent)
                }

                if(bean.expendType == 8) {
                    val intent = Intent(context, OrderZcDetailsActivity::class.java)
                    intent.putExtra("expendId", bean.expendId)
                    intent.putExtra("expendType", bean.expendType)
                    context.startActivity(intent)
                }
            }
        })



        // The swipe layout is looked up here so the success callback can close this row's menu.
        val view = holder.getView<SwipeMenuLayout>(R.id.item_swipe_view)
        holder.getView<TextView>(R.id.btn_delete_sample).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The dialog is held outside the callback so that onStart and onFinish can show
                // and dismiss the same instance.
                var dialog: Dialog? = null
                val params: MutableMap<String, Any> = HashMap()
                params["groupId"] = ""
                val json: String = GsonUtil.toJson(params)
                // This cast fails with a ClassCastException if the adapter's context is not a
                // FragmentActivity.
                dialog = DialogUtil.createAVLoadingDialog(context as FragmentActivity, "提交中...", "请稍后")
                OkgoNet.getInstance().post(API.delGroup, json, object : HoCallback<Any>() {
                    override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                        // Closing the menu resets this row view's swipe state before the list is
                        // redrawn.
                        view.quickClose()
                        ToastUtils.show("删除成功")
                        // The row's own item is removed, so rows that moved in between are still
                        // matched.
                        data.remove(bean)
                        // This redraws every row instead of animating the removal of a single
                        // position.
                        notifyDataSetChanged()
                        // The adapter is expected to be hosted by a SpendingListActivity
                        context as SpendingListActivity
                    }

                    // The loading dialog appears when the request begins.
                    override fun onStart() {
                        super.onStart()
                        dialog?.show()
                    }

                    // The dialog is dismissed when the request ends, on both the success and error
                    // paths.
                    override fun onFinish() {
                        super.onFinish()
                        dialog?.dismiss()
                    }

                    // On failure only a toast is shown. The data and the open swipe menu are left
                    // as they were.
                    override fun onErrorResponse(err: String) {
                        ToastUtils.show(errtisp)
                    }
                })
            }
        })
    }
}
