/*
 * Binds one travel entry of a scheduler expense detail for a MultiType list, showing its times and
 * overtime plus a nested list of fee items. Each ViewHolder creates its child list and
 * SchedulerDetailsChildRvAdapter2 once, in init. On every bind, setDatas refills that list in
 * place and notifies the adapter.
 */
package zxm.android.car.company.bill.spending.details.vb

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import me.drakeet.multitype.ItemViewBinder

import zxm.android.car.R
import zxm.android.car.company.bill.bean.ScheExpendFeeRepoVo

class SchedulerZcDetaisViewBinder(var activity: FragmentActivity) :
    ItemViewBinder<SchedulerDetailsVo.SchedulExpendDetailBean.ExpendTravelVOListBean, SchedulerZcDetaisViewBinder.ViewHolder>() {
    val selectMap = mutableMapOf<String, String>()
    val datasMap = mutableMapOf<String, ScheExpendFeeRepoVo.ExpendTravelVOListBean>()


    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.vb_item_report_4, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: SchedulerDetailsVo.SchedulExpendDetailBean.ExpendTravelVOListBean
    ) {
        holder.setDatas(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val endAddr_et = itemView.findViewById<EditText>(R.id.endAddr_et)
        val startAddr_et = itemView.findViewById<EditText>(R.id.startAddr_et)
        val overTime__et = itemView.findViewById<EditText>(R.id.overTime__et)
        val secondRv = itemView.findViewById<RecyclerView>(R.id.second_rv)

        /**
         * The same list instance is handed to seconAdapter, so it must be changed in place.
         * Assigning a new list to this var would leave the adapter showing the old one.
         */
        var secondDatas = mutableListOf<SchedulerDetailsVo.SchedulExpendDetailBean.ExpendTravelVOListBean.FeeItemDetailVOListBean>()

        val seconAdapter = SchedulerDetailsChildRvAdapter2(secondDatas)

        init {
            secondRv.adapter = seconAdapter
        }

        fun setDatas(dto: SchedulerDetailsVo.SchedulExpendDetailBean.ExpendTravelVOListBean) {
            overTime__et.setText("${dto.overTime}")
            endAddr_et.setText(dto.endTime)
            startAddr_et.setText(dto.startTime)
            // Clearing first means a recycled holder bound to an entry without fees shows no rows,
            // not the previous entry's.
            secondDatas.clear()
            dto.feeItemDetailVOList?.let {
                // A null or empty list adds nothing, so no fee rows are shown for this item.
                if (!it.isNullOrEmpty()) {
                    secondDatas.addAll(dto.feeItemDetailVOList)
                }
            }
            // This runs even when nothing was added, so an emptied list is redrawn.
            seconAdapter.notifyDataSetChanged()
        }


    }


}
