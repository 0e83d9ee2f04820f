/*
 * Turns one CtBillDeatailsModel2 segment into a stack of DataView4 rows inside top_ll. Each
 * non-empty fixed field becomes a row, and every fee item comes after those rows. All the work
 * runs once in init during construction, so setting segFeeDetailVOList later rebuilds nothing. The
 * XML constructors reach init with the field still null and leave top_ll empty.
 */
package zxm.android.car.company.bill.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import kotlinx.android.synthetic.main.dataview_item5.view.*
import zxm.android.car.R
import zxm.android.car.company.bill.dto.CtBillDeatailsModel2

class DataView5 : LinearLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    var segFeeDetailVOList :CtBillDeatailsModel2.SegFeeDetailVOListBean? = null

    /**
     * The property initializer has already run by the time this body assigns the segment, so init
     * sees the passed value.
     */
    constructor(context: Context, segFeeDetailVOList: CtBillDeatailsModel2.SegFeeDetailVOListBean?) : super(context) {
        this.segFeeDetailVOList = segFeeDetailVOList
        init(context)
    }

    fun init(context: Context){
        LayoutInflater.from(context).inflate(R.layout.dataview_item5, this)
        // Clears any children the layout placed in top_ll before the rows are added.
        top_ll.removeAllViews()
        this.segFeeDetailVOList?.apply {

            // The order of these checks fixes the row order. Example: a segment with only endTime
            // and overMileage yields a "收车时间" row followed by a "超公里数" row with unit "公里".
            if (!startTime.isNullOrEmpty()){
                top_ll.addView(DataView4(context,"出车时间",startTime))
            }
            if (!endTime.isNullOrEmpty()){
                top_ll.addView(DataView4(context,"收车时间",endTime))
            }
            if (!overTime.isNullOrEmpty()){
                // Rows given a unit make DataView4 show its unit view, and the other rows leave it
                // as the layout declares it.
                top_ll.addView(DataView4(context,"超时",overTime ,"小时"))
            }
            if (!startAddr.isNullOrEmpty()){
                top_ll.addView(DataView4(context,"出车地点",startAddr))
            }
            if (!endAddr.isNullOrEmpty()){
                top_ll.addView(DataView4(context,"收车地点",endAddr))
            }
            if (!travelDetail.isNullOrEmpty()){
                top_ll.addView(DataView4(context,"详细行程",travelDetail))
            }
            if (!startMileage.isNullOrEmpty()){
                top_ll.addView(DataView4(context,"出车公里数",startMileage ,"公里"))
            }
            if (!endMileage.isNullOrEmpty()){
                top_ll.addView(DataView4(context,"收车公里数",endMileage ,"公里"))
            }
            if (!overMileage.isNullOrEmpty()){
                top_ll.addView(DataView4(context,"超公里数",overMileage ,"公里"))
            }
            // Fee items are appended in list order, and a null list adds none. A null or empty
            // itemUnit hides that row's unit.
            feeItemDetailVOList?.apply {
                for (i in this){
                    top_ll.addView(DataView4(context,i.itemName,i.itemValue ,i.itemUnit))
                }
            }

        }
    }
}
