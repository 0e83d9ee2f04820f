/*
 * A MultiType binder that shows a report as a row of travel-date chips above a list holding one
 * travel entry. setDatas builds one chip per date, indexes entries by travelDate and selects the
 * first date. Tapping a chip deselects the rest, marks it, and swaps the matching entry into
 * secondDatas, copying the activity's custRentFee into the adapter first.
 */
package zxm.android.car.company.reportorde

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.widget.QMUIFloatLayout

import me.drakeet.multitype.ItemViewBinder

import zxm.android.car.R
import zxm.android.car.company.reportorde.vo.ReportDetailsVo2

class ReportDetailsViewBinder(var activity: ReportDetailsActivity) : ItemViewBinder<ReportDetailsVo2, ReportDetailsViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.vb_item_report_details_, parent, false))
    }

    /**
     * Cleared before each put, so it holds at most one date; it lives on the binder, so a bind or
     * tap in one row replaces the choice made in another.
     */
    val selectMap: MutableMap<String, String> = HashMap()
    override fun onBindViewHolder(holder: ViewHolder, item: ReportDetailsVo2) {
        holder.setDatas(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val carlicenseEt: EditText = itemView.findViewById(R.id.carLicense_et)
        val driverEt: EditText = itemView.findViewById(R.id.driver_et)
        val schedpaytypeEt: EditText = itemView.findViewById(R.id.schedPayType_et)
        val rentfeeEt: EditText = itemView.findViewById(R.id.rentFee_et)

        val dayLayout: QMUIFloatLayout = itemView.findViewById(R.id.dayLayout)
        val secondRv: RecyclerView = itemView.findViewById(R.id.second_rv)
        /**
         * seconAdapter was built on this same list, so it is mutated in place and then notified
         * rather than replaced.
         */
        var secondDatas: MutableList<ReportDetailsVo2.FeeReportTravelVOListBean> = ArrayList()
        val seconAdapter = FeeItemDetailAdapter(secondDatas)
        /**
         * The travel entries of the row bound last, keyed by travelDate.
         */
        val datasMap: MutableMap<String, ReportDetailsVo2.FeeReportTravelVOListBean> = HashMap()

        init {
            secondRv.adapter = seconAdapter
        }


        fun setDatas(dto: ReportDetailsVo2) {
            // Either list null or empty returns with the holder's previous chips and segment
            // already cleared.
            dayLayout.removeAllViews()
            datasMap.clear()
            secondDatas.clear()
            seconAdapter.notifyDataSetChanged()
            if (dto.travelDateList.isNullOrEmpty()) {
                return
            }
            if (dto.feeReportTravelVOList.isNullOrEmpty()) {
                return
            }

            // Chips follow travelDateList order; a date with no matching entry gets a chip whose
            // tap moves the selection but leaves the list showing the previous entry.
            for (s: String in dto.travelDateList!!) {
                val item = LayoutInflater.from(dayLayout.context).inflate(R.layout.special_item_sku, null)
                val tvAttrTag = item.findViewById<TextView>(R.id.tv_attr_tag)

                tvAttrTag.text = s
                tvAttrTag.tag = s
                tvAttrTag.setOnClickListener {
                    val tag = it.tag as String
                    for (i in 0 until dayLayout.childCount) {
                        val textView = dayLayout.getChildAt(i).findViewById<TextView>(R.id.tv_attr_tag)
                        textView.isSelected = false
                    }
                    // All chips were just cleared, so this always selects it; tapping the chosen
                    // chip again keeps it chosen.
                    tvAttrTag.isSelected = !tvAttrTag.isSelected
                    selectMap.clear()
                    selectMap.put(tag, tag)
                    val get = datasMap.get(tag)
                    if (get != null) {
                        secondDatas.clear()
                        secondDatas.add(get)
                        seconAdapter.custRentFee = activity.custRentFee
                        seconAdapter.notifyDataSetChanged()
                    }
                }
                dayLayout.addView(item)
            }
            // 默认选中第一个
            selectMap.clear()
            selectMap.put(dto.travelDateList!![0], dto.travelDateList!![0])
            dayLayout.getChildAt(0).isSelected = true

            for (bean in dto.feeReportTravelVOList!!) {
                // travelDate must be non-null or !! throws; with duplicate dates the later entry
                // wins.
                datasMap.put(bean.travelDate!!, bean)
            }
            // Only the first date's entry is shown at first; if none matches, the list stays empty
            // from the clear at the top.
            val get = datasMap.get(dto.travelDateList!![0])
            if (get != null) {
                secondDatas.clear()
                secondDatas.add(get)
                seconAdapter.custRentFee = activity.custRentFee
                seconAdapter.notifyDataSetChanged()
            }


        }


    }


}
