/*
 * Renders one scheduled-expense card in a multitype list, with the car license, driver and
 * addresses. It also builds a row of travel-date chips and a nested list that shows the travel
 * record for the selected date. Chip clicks and the default first-date selection both refill the
 * holder's secondDatas list in place, then notify its adapter. The selectMap and datasMap fields
 * belong to the binder, so every card's view holder shares them.
 */
package zxm.android.car.company.bill.spending.vb

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.widget.QMUIFloatLayout

import me.drakeet.multitype.ItemViewBinder

import zxm.android.car.R
import zxm.android.car.company.bill.bean.ScheExpendFeeRepoVo

class SchedulerZhiChuViewBinder(var activity: FragmentActivity) : ItemViewBinder<ScheExpendFeeRepoVo, SchedulerZhiChuViewBinder.ViewHolder>() {
    /**
     * Holds at most one entry, the most recently selected date mapped to itself. It is cleared
     * before each write.
     */
    val selectMap: MutableMap<String, String> = HashMap()
    /**
     * Maps a travelDate to its record. It is filled on every bind and never cleared here, so
     * entries from earlier cards remain, and a repeated date overwrites the older one.
     */
    val datasMap: MutableMap<String, ScheExpendFeeRepoVo.ExpendTravelVOListBean> = HashMap()

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val root = inflater.inflate(R.layout.vb_item_report_3, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, data: ScheExpendFeeRepoVo) {
        viewHolder.setDatas(data)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val endAddr_et: EditText = itemView.findViewById(R.id.endAddr_et)
        val startAddr_et: EditText = itemView.findViewById(R.id.startAddr_et)
        val carlicenseEt: EditText = itemView.findViewById(R.id.carLicense_et)
        val driverEt: EditText = itemView.findViewById(R.id.driver_et)
        val schedpaytypeEt: EditText = itemView.findViewById(R.id.schedPayType_et)
        val rentfeeEt: EditText = itemView.findViewById(R.id.rentFee_et)//租车费

        val dayLayout: QMUIFloatLayout = itemView.findViewById(R.id.dayLayout)//日期list

        val secondRv: RecyclerView = itemView.findViewById(R.id.second_rv)
        /**
         * This list is handed to the adapter below and only ever mutated in place, so the adapter
         * always sees the current contents after a notify.
         */
        var secondDatas = mutableListOf<ScheExpendFeeRepoVo.ExpendTravelVOListBean>()
        val seconAdapter = SchedulerChildRvAdapter1(secondDatas)
        init {
            secondRv.adapter = seconAdapter
        }
        fun setDatas(bean: ScheExpendFeeRepoVo) {
            carlicenseEt.setText(bean.carLicense)
            driverEt.setText(bean.driver)
            endAddr_et.setText(bean.endAddr)
            startAddr_et.setText(bean.startAddr)
            // All state is reset before the early returns below, so a recycled holder never shows
            // the chips or records of a previous card.
            dayLayout.removeAllViews()
            secondDatas.clear()
            seconAdapter.notifyDataSetChanged()
            if (bean.travelDateList.isNullOrEmpty()) return
            if (bean.expendTravelVOList.isNullOrEmpty()) return
            // Dates and records must both be present and equal in number. Otherwise binding stops
            // here, and the chips and child list stay empty.
            if (bean.travelDateList.size != bean.expendTravelVOList.size) return
            //手动生成qmui
            dayLayout.removeAllViews()
            // One chip is created per date, and its tag carries the date string that the click
            // handler looks up.
            bean.travelDateList.forEach {
                val skuView: View = LayoutInflater.from(dayLayout.context).inflate(R.layout.special_item_sku, null)
                val tv_attr_tag = skuView.findViewById<TextView>(R.id.tv_attr_tag)
                tv_attr_tag.text = it
                tv_attr_tag.tag = it
                // On click, every chip is deselected first, so toggling this chip always leaves it
                // selected. The last record whose travelDate matches the tag is then shown. If
                // none matches, the child list keeps what it showed before.
                tv_attr_tag.setOnClickListener { v ->
                    val tt = v.tag as String
                    val childCount = dayLayout.childCount
                    for (j in 0 until childCount) {
                        val tv_attr_tag = dayLayout.getChildAt(j).findViewById<TextView>(R.id.tv_attr_tag)
                        tv_attr_tag.isSelected = false
                    }
                    tv_attr_tag.isSelected = !tv_attr_tag.isSelected
                    selectMap.clear()
                    selectMap[tt] = tt
                    //刷新子layout2
                    bean.expendTravelVOList?.lastOrNull { e -> e.travelDate == tt }?.let { data ->
                        secondDatas.clear()
                        secondDatas.add(data)
                        seconAdapter.notifyDataSetChanged()
                    }
                }
                dayLayout.addView(skuView)
            }
            //默认选中第一个
            selectMap.clear()
            // The first date is selected by default. This relies on the size check above, which
            // guarantees at least one chip exists.
            selectMap[bean.travelDateList[0]] = bean.travelDateList[0]
            val childAt = dayLayout.getChildAt(0)
            childAt.isSelected = true
            //选中后展示二级布局
            //datas中保存日期和vo的map
            bean.expendTravelVOList.forEach {
                // With records for d1, d2 and a second d1, the later d1 record wins. This matches
                // the lastOrNull lookup in the click handler.
                datasMap[it.travelDate] = it
            }
            // The nested list starts out showing the record for the first date. If no record has
            // that date, the list stays empty.
            datasMap[bean.travelDateList[0]]?.let { data ->
                secondDatas.clear()
                secondDatas.add(data)
                seconAdapter.notifyDataSetChanged()
            }
        }


    }


}
