/*
 * Binds one travel entry per row: its addresses, times and mileages, a rent fee shared by all
 * rows, a read-only three-column image grid built from the start-of-travel image ids, and a nested
 * list of that entry's fee items handed to FeeItemDetailChildAdapter.
 */
package zxm.android.car.company.reportorde

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import zxm.android.car.R
import zxm.android.car.company.reportorde.vo.ReportDetailsVo2
import zxm.android.car.view.ninegridview.EditorNineGridView
import zxm.android.car.view.ninegridview.NineGridBean

class FeeItemDetailAdapter(data: MutableList<ReportDetailsVo2.FeeReportTravelVOListBean>) :
    BaseQuickAdapter<ReportDetailsVo2.FeeReportTravelVOListBean, BaseViewHolder>(
        R.layout.item_second_rv_item2, data
    ) {

    /**
     * Not read from the item, so every row shows the same value; callers set it before notifying
     * so the next bind picks it up.
     */
    var custRentFee: String? = ""

    override fun convert(holder: BaseViewHolder, item: ReportDetailsVo2.FeeReportTravelVOListBean) {
        holder.setText(R.id.endAddr_tv, item.endAddr)
        holder.setText(R.id.endMileage_et, item.endMileage)
        holder.setText(R.id.startMileage2_et, item.startMileage)
        holder.setText(R.id.endTime_tv, item.endTime)
        holder.setText(R.id.overMileage_et, item.overMileage)
        holder.setText(R.id.overTime_et, item.overTime)
        holder.setText(R.id.startAddr_tv, item.startAddr)
        holder.setText(R.id.startTime_tv, item.startTime)
        holder.setText(R.id.rentFee_et, custRentFee)


        val gridView = holder.getView<EditorNineGridView>(R.id.nineGrid_view)
        gridView.imageLoader = GlideImageLoader2()
        gridView.columnCount = 3
        gridView.setIsEditMode(false)
        gridView.setSingleImageSize(70)
        gridView.singleImageRatio = 0.8f
        gridView.maxNum = 9
        gridView.spcaeSize = 4
        gridView.ratioOfDeleteIcon = 0.2f
        val urls = ArrayList<NineGridBean>()
        // A null or empty id list leaves urls empty, so the grid is handed an empty list instead
        // of keeping images from a recycled row; each id fills both NineGridBean strings.
        if (item.beginTravelImageFileIdList.isNullOrEmpty().not()) {
            for (s in item.beginTravelImageFileIdList!!) {
                urls.add(NineGridBean(s, s, "-1"))
            }
        }
        gridView.setDataList(urls)

        val rv = holder.getView<RecyclerView>(R.id.three_Rv)
        // A fresh child adapter is created on every bind, so the nested list always matches the
        // item just bound.
        rv.adapter = FeeItemDetailChildAdapter(item.feeItemDetailVOList)
    }
}
