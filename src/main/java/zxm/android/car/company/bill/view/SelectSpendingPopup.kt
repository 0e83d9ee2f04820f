/*
 * A centred popup that lists eight spending categories, lets the user pick one, and opens the
 * matching activity on confirm. selectMap is the shared state: the adapter's row clicks write it,
 * the adapter reads it to draw the highlight, and the confirm handler reads it to choose the
 * screen. The views used in onCreate come from the popu_select_spending layout returned by
 * getImplLayoutId.
 */
package zxm.android.car.company.bill.view

import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.CenterPopupView
import kotlinx.android.synthetic.main.popu_select_spending.view.*
import zxm.android.car.R
import zxm.android.car.company.bill.spending.tab.DepreciationActivity
import zxm.android.car.company.bill.spending.tab.InsuranceActivity
import zxm.android.car.company.bill.spending.tab.MaintenanceActivity
import zxm.android.car.company.bill.spending.tab.OrderZhichuActivity
import zxm.android.car.company.bill.spending.tab.OutRentActivity
import zxm.android.car.company.bill.spending.tab.RepairActivity
import zxm.android.car.company.bill.spending.tab.SchedulerZhichuActivity
import zxm.android.car.company.bill.spending.tab.WageActivity

class SelectSpendingPopup : CenterPopupView {

    /**
     * Key and value are both the tapped label. The map is empty until the first tap and holds at
     * most one entry afterwards, because each tap clears it first.
     */
    var selectMap = HashMap<String ,String>()
    var mAdapter: SelectSpendingAdapter? = null

    constructor(context: Context) : super(context) {
    }

    override fun onCreate() {
        super.onCreate()
        // Each label must match a string in the confirm branches exactly. A label with no branch
        // would start nothing, but the popup would still dismiss.
        val list = mutableListOf<String>()
        list.add("调度支出")
        list.add("工资")
        list.add("保险")
        list.add("保养")
        list.add("折旧")
        list.add("维修")
        list.add("外租")
        list.add("其他支出")
        mAdapter = SelectSpendingAdapter(list)
        recyclerView.adapter = mAdapter
        // Cancel closes the popup without reading the selection.
        cancel_tv.setOnClickListener {
            dismiss()
        }
        confirm_tv.setOnClickListener {
            // With nothing picked, a toast is shown and the popup stays open.
            if (selectMap.isEmpty()){
                ToastUtils.show("请选择支出类型")
                return@setOnClickListener
            }
            // Because the map holds one entry, exactly one activity starts. Example: tapping "保险"
            // and then "维修" leaves only "维修", so RepairActivity opens.
            selectMap.forEach() {
                if (it.key == "调度支出"){
                    val intent = Intent(context, SchedulerZhichuActivity::class.java)
                    context.startActivity(intent)
                }
                else if(it.key == "工资"){
                    val intent = Intent(context, WageActivity::class.java)
                    context.startActivity(intent)
                }else if(it.key == "保险"){
                    val intent = Intent(context, InsuranceActivity::class.java)
                    context.startActivity(intent)
                }else if(it.key == "保养"){
                    val intent = Intent(context, MaintenanceActivity::class.java)
                    context.startActivity(intent)
                }else if(it.key == "折旧"){
                    val intent = Intent(context, DepreciationActivity::class.java)
                    context.startActivity(intent)
                }else if(it.key == "维修"){
                    val intent = Intent(context, RepairActivity::class.java)
                    context.startActivity(intent)
                }else if(it.key == "外租"){
                    val intent = Intent(context, OutRentActivity::class.java)
                    context.startActivity(intent)
                }else if(it.key == "其他支出"){
                    val intent = Intent(context, OrderZhichuActivity::class.java)
                    context.startActivity(intent)
                }
            }

            // Runs after the activity is started, so the popup closes on any non-empty selection.
            dismiss()
        }
    }


    override fun getImplLayoutId(): Int {
        return R.layout.popu_select_spending
    }

    /**
     * An inner class, so its handlers can read and write the popup's selectMap.
     */
    inner class SelectSpendingAdapter(data: MutableList<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_item_spending,data) {

        /**
         * Runs every time a row is bound. The highlight comes from selectMap rather than from
         * per-row state, so rebinding redraws each row correctly.
         */
        override fun convert(holder: BaseViewHolder, item: String) {
            val roleName_tv :TextView = holder.getView(R.id.roleName_tv)
            holder.setText(R.id.roleName_tv,item)
            if (selectMap.containsKey(item)) {
                roleName_tv.setBackgroundResource(R.mipmap.ic_select_c)
                roleName_tv.isSelected = true
            } else {
                roleName_tv.setBackgroundResource(R.drawable.shape_un_role_select)
                roleName_tv.isSelected = false
            }
            // Set on every bind, replacing the listener a recycled view had before.
            roleName_tv.setOnClickListener {
                // single choice: keep only the tapped item
                selectMap.clear()
                selectMap[item] = item
                // Rebinding every row lets the previously selected row drop its highlight.
                notifyDataSetChanged()
            }
        }
    }


}
