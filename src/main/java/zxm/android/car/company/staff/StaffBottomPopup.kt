/*
 * A bottom sheet for picking one or more roles. The inner RoleAdapter draws each role as selected
 * or not from selectMap and toggles entries on tap. The confirm button hands the map to the
 * caller's Call and closes the sheet. selectMap maps a role id, as a string, to its role name, and
 * the adapter and the buttons share it. type must be set before the popup is first created,
 * because onCreate reads it to preselect role 7.
 */
package zxm.android.car.company.staff

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.BottomPopupView
import zxm.android.car.R
import zxm.android.car.company.staff.stafflist.QueryRoleVo

class StaffBottomPopup(var mData: MutableList<QueryRoleVo>,
                       val mCall: Call, context: Context) : BottomPopupView(context) {
    // With type 2 the driver role is preselected and cannot be deselected
    var type = 1
    var selectMap = HashMap<String,String>()
    val mRoleAdapter : RoleAdapter = RoleAdapter(mData)
    override fun onCreate() {
        super.onCreate()
        if (type ==2){
            selectMap["7"] = "司机"
        }
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            // With no role chosen, confirm only shows a warning. Otherwise the same map object,
            // not a copy, is passed to call.
            if (selectMap.isEmpty()){
                ToastUtils.show("请选择角色")
                return@setOnClickListener
            }else{
                mCall.call(selectMap)
                dismiss()
            }
        }
        initView()
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.roleRv).adapter = mRoleAdapter
    }

    override fun onShow() {
        // Reloads mData each time the sheet opens, so a caller may replace mData between showings.
        mRoleAdapter.setNewData(mData)
        super.onShow()
    }
    override fun getImplLayoutId(): Int = R.layout.popup_staff_item

    interface Call{
        fun call(selectMap: HashMap<String,String>)
    }
    /**
     * Declared inner so it can read and edit the popup's selectMap and type.
     */
    inner class RoleAdapter(data: MutableList<QueryRoleVo>) : BaseQuickAdapter<QueryRoleVo,BaseViewHolder>(
        R.layout.adapter_item_role,data){
        override fun convert(helper: BaseViewHolder, item: QueryRoleVo) {
            val textView = helper.getView<TextView>(R.id.roleName_tv)
            helper.setText(R.id.roleName_tv,item.roleName)
            if (selectMap.containsKey(item.roleId.toString())){
                textView.setBackgroundResource(R.mipmap.ic_select_c)
                textView.isSelected = true
            }else{
                textView.setBackgroundResource(R.drawable.shape_un_role_select)
                textView.isSelected = false
            }
            textView.setOnClickListener{
                if (type==2){
                    if (item.roleId==7){
                        ToastUtils.show("司机角色不能取消")
                        return@setOnClickListener
                    }
                }
                // Taps on roles 3 and 8 never change the map, so those roles are selected only if
                // the caller put them in selectMap.
                if (item.roleId ==3 || item.roleId ==8){
                    ToastUtils.show("管理员不能取消")
                    return@setOnClickListener
                }
                val roleKey = item.roleId.toString()
                // Tapping role 5 adds "5" to the map, and tapping it again removes it.
                // notifyDataSetChanged then redraws every row from the map.
                if (selectMap.containsKey(roleKey)){
                    selectMap.remove(roleKey)
                }else{
                    selectMap[roleKey] = item.roleName;
                }
                notifyDataSetChanged()
            }
        }
    }
}
