/*
 * Shows a bottom popup listing TeamInfoVo entries, lets the user pick exactly one, and passes the
 * pick to a Call on confirm. The inner adapter reads the popup's selectMap to style each row; a
 * row click replaces the map's single entry and rebinds every row.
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
import zxm.android.car.company.carTeam.owncarteam.vo.TeamInfoVo

class OwnBottomPopup(var mData: MutableList<TeamInfoVo>, val mCall: Call, context: Context) : BottomPopupView(context) {
    var position: Int = 0
    /**
     * Holds at most one entry, userId as a string mapped to userName, because each row click
     * clears it first; dismiss never clears it, so reopening shows the previous pick.
     */
    var selectMap: HashMap<String, String> = HashMap()
    val mRoleAdapter = RoleAdapter(mData)
    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            dismiss()
        }
        val titleTv = findViewById<TextView>(R.id.title_tv)
        titleTv.text = "选择车队"
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            // With nothing picked, the popup stays open and no callback runs.
            if (selectMap.isEmpty()) {
                ToastUtils.show("请选择车队")
                return@setOnClickListener
            }
            // The callback receives this popup's own map, not a copy.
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
        // Runs on every show, so the list mData refers to right now becomes the adapter's data,
        // even if it was reassigned after construction.
        mRoleAdapter.setNewData(mData)
        super.onShow()
    }

    override fun getImplLayoutId(): Int = R.layout.popup_staff_item2
    interface Call {
        fun call(selectMap: HashMap<String, String>)
    }

    inner class RoleAdapter(data: MutableList<TeamInfoVo>?) : BaseQuickAdapter<TeamInfoVo, BaseViewHolder>(R.layout.adapter_item_role, data) {
        override fun convert(helper: BaseViewHolder, item: TeamInfoVo) {
            val roleNameTv = helper.getView<TextView>(R.id.roleName_tv)
            helper.setText(R.id.roleName_tv, item.userName)
            // Both branches set the background and selected state, so a recycled view never keeps
            // an older row's highlight.
            if (selectMap.containsKey(item.userId.toString())) {
                roleNameTv.setBackgroundResource(R.mipmap.ic_select_c)
                roleNameTv.isSelected = true
            } else {
                roleNameTv.setBackgroundResource(R.drawable.shape_un_role_select)
                roleNameTv.isSelected = false
            }
            roleNameTv.setOnClickListener {
                selectMap.clear()
                selectMap.put(item.userId.toString(), item.userName)
                // Rebinding all rows clears the old highlight, since the previous row's key is
                // gone.
                notifyDataSetChanged()
            }
        }
    }
}
