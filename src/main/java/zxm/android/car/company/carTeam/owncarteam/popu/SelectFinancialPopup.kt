/*
 * Shows a bottom popup of QueryRoleVo entries, allows a single pick, and passes it to a Call when
 * confirmed. Rows are styled from selectMap, keyed by roleId as a string with roleName as the
 * value. Clicking a row swaps in the new entry and rebinds every row, and confirm does nothing but
 * toast while the map is empty.
 */
package zxm.android.car.company.carTeam.owncarteam.popu

import android.content.Context
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.BottomPopupView

import zxm.android.car.R
import zxm.android.car.company.staff.stafflist.QueryRoleVo

class SelectFinancialPopup(var mData: MutableList<QueryRoleVo>, val mCall: Call, context: Context) : BottomPopupView(context) {
    /**
     * Never holds more than one entry, because each click clears it before adding; it survives
     * dismiss, so a reopened popup shows the earlier choice.
     */
    var selectMap: HashMap<String, String> = HashMap()
    val mRoleAdapter = RoleAdapter(mData)
    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            dismiss()
        }
        val titleTv = findViewById<TextView>(R.id.title_tv)
        titleTv.text = "选择车辆"
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            if (selectMap.isEmpty()) {
                ToastUtils.show("请选择调度员")
                return@setOnClickListener
            }
            // The listener gets the same map instance the adapter keeps editing, not a snapshot.
            mCall.call(selectMap)
            dismiss()
        }
        initView()
    }

    private fun initView() {
        val roleRv = findViewById<RecyclerView>(R.id.roleRv)
        roleRv.adapter = mRoleAdapter
    }

    override fun onShow() {
        // Resetting the data on each show picks up a reassigned mData list, which the adapter
        // built at construction would not otherwise see.
        mRoleAdapter.setNewData(mData)
        super.onShow()
    }

    override fun getImplLayoutId(): Int = R.layout.popup_staff_item2
    interface Call {
        fun call(selectMap: HashMap<String, String>)
    }

    inner class RoleAdapter(data: MutableList<QueryRoleVo>?) : BaseQuickAdapter<QueryRoleVo, BaseViewHolder>(R.layout.adapter_item_role, data) {
        override fun convert(helper: BaseViewHolder, item: QueryRoleVo) {
            val roleNameTv = helper.getView<TextView>(R.id.roleName_tv)
            helper.setText(R.id.roleName_tv, item.roleName)
            // Setting the state in both branches matters because rows are recycled and would
            // otherwise keep stale highlights.
            if (selectMap.containsKey(item.roleId.toString())) {
                roleNameTv.setBackgroundResource(R.mipmap.ic_select_c)
                roleNameTv.isSelected = true
            } else {
                roleNameTv.setBackgroundResource(R.drawable.shape_un_role_select)
                roleNameTv.isSelected = false
            }
            roleNameTv.setOnClickListener {
                selectMap.clear()
                selectMap.put(item.roleId.toString(), item.roleName)
                // A full refresh is needed because the previously highlighted row must be redrawn
                // unselected, not just the clicked one.
                notifyDataSetChanged()
            }
        }
    }
}
