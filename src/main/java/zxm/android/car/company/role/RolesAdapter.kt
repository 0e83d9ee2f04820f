/*
 * Binds each role to an item_role row showing its name, its remark and an icon chosen from the
 * role name. Tapping anywhere on the row opens RoleDetailsActivity for that role.
 */
package zxm.android.car.company.role

import android.content.Intent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zxm.android.car.R
import zxm.android.car.company.staff.stafflist.QueryRoleVo

class RolesAdapter(data: MutableList<QueryRoleVo>) : BaseQuickAdapter<QueryRoleVo,BaseViewHolder>(R.layout.item_role,data) {
    override fun convert(helper: BaseViewHolder, item: QueryRoleVo) {
        helper.setText(R.id.roleName_tv,item.roleName)
        helper.setText(R.id.remark_tv,item.remark)
        // The icon is picked by exact match on the display name. Any other name shows the
        // ic_magement image.
        helper.setImageResource(R.id.ic_magement,R.mipmap.ic_magement)
        if (item.roleName=="管理员"){
            helper.setImageResource(R.id.ic_magement,R.mipmap.ic_magement)
        }
        if (item.roleName=="调度员"){
            helper.setImageResource(R.id.ic_magement,R.mipmap.ic_diaodu)
        }
        if (item.roleName=="财务"){
            helper.setImageResource(R.id.ic_magement,R.mipmap.ic_caiwu)
        }
        if (item.roleName=="业务员"){
            helper.setImageResource(R.id.ic_magement,R.mipmap.ic_yewuyuan)
        }
        if (item.roleName=="司机"){
            helper.setImageResource(R.id.ic_magement,R.mipmap.ic_siji)
        }
        helper.itemView.setOnClickListener{
            val intent = Intent(context,RoleDetailsActivity::class.java)
            // RoleDetailsActivity reads this key with getIntExtra, so the key and the int type
            // must match there.
            intent.putExtra("roleId",item.roleId)
            context.startActivity(intent)
        }
    }
}
