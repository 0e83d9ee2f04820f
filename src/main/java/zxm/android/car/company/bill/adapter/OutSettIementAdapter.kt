/*
 * Lists settlement sums grouped by peer way. Each row shows the peer way name and hands its detail
 * list to a TabView. Tapping a row opens OutSettlementListActivity for that peer way.
 */
package zxm.android.car.company.bill.adapter

import android.content.Intent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zxm.android.car.R
import zxm.android.car.company.bill.OutSettlementListActivity
import zxm.android.car.company.bill.bean.QuerySettleSumsVo
import zxm.android.car.company.bill.view.TabView

class OutSettIementAdapter(data: MutableList<QuerySettleSumsVo.SettleSumItemListBean>, var state: Int) :
    BaseQuickAdapter<QuerySettleSumsVo.SettleSumItemListBean,
            BaseViewHolder>(R.layout.item_out_settlemnt, data) {

    override fun convert(holder: BaseViewHolder, bean: QuerySettleSumsVo.SettleSumItemListBean) {
        // The v21 view is shown only on the last row and hidden on all others, so a one-item list
        // shows it on its only row.
        if (holder.bindingAdapterPosition == data.size - 1) {
            holder.setGone(R.id.v21, false);
        } else {
            holder.setGone(R.id.v21, true);
        }
        holder.setText(R.id.name_tv, bean.peerWayName)
        val view = holder.getView<TabView>(R.id.tabView)
        view.setData(bean.settleSumDetailList)
        // A new listener is set at every bind, so a reused row opens the peer way it now shows.
        holder.itemView.setOnClickListener {
            val intent = Intent(context, OutSettlementListActivity::class.java)
            intent.putExtra("peerWayName", bean.peerWayName)
            intent.putExtra("peerWayId", bean.peerWayId)
            context.startActivity(intent)
        }
    }

}
