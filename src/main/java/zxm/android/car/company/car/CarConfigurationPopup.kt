/*
 * Bottom sheet that lets the user toggle any number of vehicle configuration items and hands the
 * selection to Call on confirm. selectMap, keyed by item id as a string with the item name as
 * value, holds all selection state. RoleAdapter reads the map to style each row and writes to it
 * on tap. Confirm refuses an empty map with a toast. The map is never cleared here, so choices
 * carry over if the same popup is shown again.
 */
package zxm.android.car.company.car

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.BottomPopupView
import kotlinx.android.synthetic.main.popup_staff_item.view.*
import zxm.android.car.R
import zxm.android.car.company.cardispatch.vo.ItemTypeVo

@SuppressLint("ViewConstructor")
class CarConfigurationPopup(var mData: MutableList<ItemTypeVo>, val mCall: Call, context: Context) : BottomPopupView(context) {
    val mRoleAdapter: RoleAdapter = RoleAdapter(mData)

    override fun onCreate() {
        super.onCreate()
        title_tv.text = "请选择车辆配置"
        cancel_tv.setOnClickListener { dismiss() }
        confirm_tv.setOnClickListener {
            val selectMap = selectMap
            if (selectMap.isEmpty()) {
                ToastUtils.show("请选择车辆配置")
                return@setOnClickListener
            }
            // The callback receives the same map instance, so later taps in this popup still
            // change what the caller holds.
            mCall.call(selectMap)
            dismiss()
        }
        initView()
    }

    private fun initView() {
        roleRv.adapter = mRoleAdapter
    }

    override fun onShow() {
        super.onShow()
    }

    // The adapter's data setter is internal to the adapter library
    @Suppress("INVISIBLE_SETTER", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    fun notifyDataSetChanged() {
        // Rebinds the adapter to mData, so rows refresh even if a caller has replaced mData with a
        // new list.
        mRoleAdapter.data = mData
        mRoleAdapter.notifyDataSetChanged()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_staff_item
    }

    var selectMap = HashMap<String, String>()

    inner class RoleAdapter(data: MutableList<ItemTypeVo>) :
        BaseQuickAdapter<ItemTypeVo, BaseViewHolder>(R.layout.adapter_item_role, data) {
        override fun convert(helper: BaseViewHolder, item: ItemTypeVo) {
            val tv = helper.getView<TextView>(R.id.roleName_tv)
            helper.setText(R.id.roleName_tv, item.itemName)
            if (selectMap.containsKey(item.itemId.toString())) {
                tv.setBackgroundResource(R.mipmap.ic_select_c)
                tv.isSelected = true
            } else {
                tv.setBackgroundResource(R.drawable.shape_un_role_select)
                tv.isSelected = false
            }

            tv.setOnClickListener {
                if (selectMap.containsKey(item.itemId.toString())) {
                    selectMap.remove(item.itemId.toString())
                } else {
                    selectMap[item.itemId.toString()] = item.itemName
                }
                // Redraws every row, so each background and selected state is recomputed from the
                // updated map.
                notifyDataSetChanged()
            }
        }

    }

    interface Call {
        fun call(selectMap: HashMap<String, String>)
    }
}
