/*
 * Shows a centered rider list where one tap picks a single rider and closes the popup. Unlike
 * CarTeamCenterPopup, the selection map belongs to this instance and is handed to both the adapter
 * and the C callback.
 */
package zxm.android.car.company.cardispatch.popu

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.lxj.xpopup.core.CenterPopupView

import zxm.android.car.R
import zxm.android.car.company.cardispatch.adapter.ContactAdapter
import zxm.android.car.company.order.vo.QueryOrderInfoVo.OrderRidersListBean

class ContactCenterPopup(context: Context, var orderRidersList: List<OrderRidersListBean>?, var mC: C) : CenterPopupView(context) {
    var selectMap = HashMap<String, OrderRidersListBean>()
    override fun onCreate() {
        super.onCreate()
        val adapter = ContactAdapter(orderRidersList)
        // This hands the map to the adapter, and the click listener below replaces its contents
        // with one rider keyed by riderId.
        adapter.selectMap = selectMap
        adapter.setOnItemClickListener(OnItemClickListener { adapter1: BaseQuickAdapter<*, *>, view: View, i: Int ->
            val bean = adapter1.getItem(i) as OrderRidersListBean
            selectMap.clear()
            selectMap[bean.riderId] = bean
            adapter1.notifyDataSetChanged()
            // The callback receives this instance's map itself, holding exactly the tapped rider.
            mC.call(selectMap)
            dismiss()
        })
        val view = findViewById<RecyclerView>(R.id.contact_rv)
        view.adapter = adapter
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popu_contact
    }

    interface C {
        fun call(selectMap: HashMap<String, OrderRidersListBean>)
    }
}
