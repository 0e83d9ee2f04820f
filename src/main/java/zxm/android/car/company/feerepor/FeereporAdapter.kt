/*
 * Binds each fee report to a list row. It picks which address rows appear, and their titles, from
 * the trip type, and shows a status label chosen from the tab state. Each bind first hides the
 * optional sections, then lets one branch show what applies, because recycled holders keep the
 * views of earlier items. Branch order matters: useWay 2, then useWay 4 with driveServiceType 1 or
 * 2, are checked before taskType, so taskType only decides rows that match none of those. Each row
 * also gets a dial button for the reporter and a wrapping set of travel-date tags.
 */
package zxm.android.car.company.feerepor

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.widget.QMUIFloatLayout

import zxm.android.car.R
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.util.ContactUtil

/**
 * state is the tab's approval state. It is the same for every row of this adapter.
 */
class FeereporAdapter(data: MutableList<FeeReportListVo>, var state:Int) : BaseQuickAdapter<FeeReportListVo, BaseViewHolder>(R.layout.item_feerepor_adapter, data) {
    override fun convert(holder: BaseViewHolder, item: FeeReportListVo) {
        // Start and end address text are set for every item, and later branches may overwrite the
        // start text.
        holder.setText(R.id.wayName, item.wayName).setText(R.id.reportUserName_tv, item.reportUserName)
            .setText(R.id.reportUserTel_tv, item.reportUserTel).setText(R.id.application_time, item.createTime)
            .setText(R.id.startAddress_tv, item.startAddr).setText(R.id.end_address_tv, item.endAddr)

        val tv_attr_tag = holder.getView<TextView>(R.id.goAddresstv)
        val goAddressLL = holder.getView<LinearLayout>(R.id.goAddress_ll)
        // The trip-description rows are hidden first, so a recycled row does not keep them
        // showing.
        goAddressLL.gone()
        val tv_attr_tag2 = holder.getView<TextView>(R.id.backAddresstv)
        val backAddressLL = holder.getView<LinearLayout>(R.id.backAddress_ll)
        backAddressLL.gone()

        val busModTv = holder.getView<TextView>(R.id.title_type_tv)
        busModTv.gone()
        // The bus line row is hidden by default, and only the useWay 2 branch shows it again.
        holder.setGone(R.id.busLineName_ll, true)
        val useWay = item.useWay
        // Bus trips swap the start and end rows for the line name. busMod "0" shows only the
        // outbound description, and "1" shows both outbound and return.
        if (useWay == 2) {
            holder.setGone(R.id.busLineName_ll, false)
            holder.setGone(R.id.startAddress_ll, true)
            holder.setGone(R.id.end_address_ll, true)
            holder.setText(R.id.busLineName_tv, item.busLineName)
            if (item.busMod == "0") {
                busModTv.visible()
                busModTv.text = "穿梭巴士"
                goAddressLL.visible()
                tv_attr_tag.text = item.tripToDesc
            }
            if (item.busMod == "1") {
                busModTv.visible()
                busModTv.text = "固定线路"
                goAddressLL.visible()
                backAddressLL.visible()
                tv_attr_tag.text = item.tripToDesc
                tv_attr_tag2.text = item.tripBackDesc

            }
        } else if (item.useWay == 4 && item.driveServiceType == 1) {
            // Two-address case: both rows are shown, then each is hidden again if its address is
            // null or empty.
            holder.setText(R.id.startAddressTitle_tv, "送车地点:")
            holder.setText(R.id.endAddressTitle_tv, "还车地点:")
            holder.getView<View>(R.id.startAddress_ll).visible()
            holder.getView<View>(R.id.end_address_ll).visible()
            if (item.startAddr.isNullOrEmpty()) {
                //没有送车地点，隐藏
                holder.getView<View>(R.id.startAddress_ll).gone()

            }
            if (item.endAddr.isNullOrEmpty()) {
                //没有还车地点，隐藏
                holder.getView<View>(R.id.end_address_ll).gone()

            }
        } else if (item.useWay == 4 && item.driveServiceType == 2) {
            holder.setText(R.id.startAddressTitle_tv, "用车地点:")
            // Only the start row is used here, and it shows startAddr.
            holder.setText(R.id.startAddress_tv, item.startAddr)
            holder.getView<View>(R.id.startAddress_ll).visible()
            holder.getView<View>(R.id.end_address_ll).gone()
        } else if (item.taskType == 1) {

            holder.setText(R.id.startAddressTitle_tv, "出发地:")
            holder.setText(R.id.endAddressTitle_tv, "目的地:")
            // Both address rows show, keeping the startAddr and endAddr text set at the top.
            holder.getView<View>(R.id.startAddress_ll).visible()
            holder.getView<View>(R.id.end_address_ll).visible()
        } else if (item.taskType == 2) {
            holder.setText(R.id.startAddressTitle_tv, "送车地点:")
            holder.setText(R.id.endAddressTitle_tv, "目的地:")
            holder.getView<View>(R.id.startAddress_ll).visible()
            holder.getView<View>(R.id.end_address_ll).gone()
        } else if (item.taskType == 3) {
            holder.setText(R.id.startAddressTitle_tv, "接车地点:")
            // For taskType 3 the start row shows endAddr under the pickup title, and the end row
            // stays hidden.
            holder.setText(R.id.startAddress_tv, item.endAddr)
            holder.setText(R.id.endAddressTitle_tv, "目的地:")
            holder.getView<View>(R.id.startAddress_ll).visible()
            holder.getView<View>(R.id.end_address_ll).gone()
        }

        // Shown on every row. A tap dials reportUserTel through ContactUtil.
        val phoneIv=holder.getView<ImageView>(R.id.phone_iamge)
        phoneIv.visible()
        phoneIv.setOnClickListener {
            ContactUtil.dial(phoneIv.getContext(), item.reportUserTel)
        }

        // The label comes from the adapter's state, not from the item, so every row in one tab
        // shows the same text.
        when(state){
            1->  holder.setText(R.id.state_tv, "待审批")
            2->  holder.setText(R.id.state_tv, "审批中")
            3-> holder.setText(R.id.state_tv, "已通过")
            4->  holder.setText(R.id.state_tv, "驳回")
        }

        val dayLayoutLL=holder.getView<LinearLayout>(R.id.dayLayout_ll)
        val dayList=item.travelDateList
        val dayLayout=holder.getView<QMUIFloatLayout>(R.id.dayLayout)
       if(!dayList.isNullOrEmpty()){
           dayLayoutLL.visible()
           dayLayout.visible()
           // maxLines is raised so that all dates wrap onto as many lines as they need.
           dayLayout.maxLines=Int.MAX_VALUE
           // Clearing first stops tags from a recycled row from piling up with this item's dates.
           dayLayout.removeAllViews()

           for(day in dayList){
               // One tag view per date, with the date used as both its text and its tag.
               val time = LayoutInflater.from(context).inflate(R.layout.special_item_days, null)
               val tv_tag1_title = time.findViewById<TextView>(R.id.tv_attr_tag)
               tv_tag1_title.text=day
               tv_tag1_title.tag 		    = day
               dayLayout.addView(time)
           }
       }else{
           // A null or empty date list hides the whole date section.
           dayLayout.gone()
           dayLayoutLL.gone()
       }

    }



}
