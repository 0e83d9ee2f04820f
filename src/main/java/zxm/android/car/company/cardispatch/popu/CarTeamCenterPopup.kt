/*
 * Shows a centered list of order riders and lets the user pick one. Tapping a row, or its root_ll
 * child view, replaces the companion-level selectMap with that rider keyed by riderId. It then
 * refreshes the list, invokes the callback and dismisses the popup. The callback takes no
 * arguments, so callers read the choice from selectMap, which outlives the popup.
 */
package zxm.android.car.company.cardispatch.popu

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.core.CenterPopupView

import zxm.android.car.R
import zxm.android.car.company.cardispatch.adapter.ContactAdapter
import zxm.android.car.company.order.vo.QueryOrderInfoVo.OrderRidersListBean

class CarTeamCenterPopup(context: Context, var orderRidersList: List<OrderRidersListBean>, var mC: C) : CenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        val adapter = ContactAdapter(orderRidersList)
        adapter.setOnItemChildClickListener(object :
                OnItemChildClickListener {
            override fun onItemChildClick(adapter1: BaseQuickAdapter<*, *>, view: View, i: Int) {
                if (view.id == R.id.root_ll) {
                    val bean = adapter1.getItem(i) as OrderRidersListBean
                    // Clearing first keeps at most one rider selected.
                    selectMap.clear()
                    selectMap[bean.riderId] = bean
                    adapter1.notifyDataSetChanged()
                    mC.call()
                    dismiss()
                }
            }
        })
        adapter.setOnItemClickListener(OnItemClickListener { adapter1: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val bean = adapter1.getItem(position) as OrderRidersListBean
            selectMap.clear()
            selectMap[bean.riderId] = bean
            adapter1.notifyDataSetChanged()
            mC.call()
            dismiss()
        })
        val view = findViewById<RecyclerView>(R.id.contact_rv)
        view.adapter = adapter
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popu_contact
    }

    interface C {
        fun call()
    }

    companion object {
        /**
         * This map is shared by every instance of the popup, so it keeps the previous choice until
         * a new pick clears it.
         */
        var selectMap = HashMap<String, OrderRidersListBean>()
    }
}
