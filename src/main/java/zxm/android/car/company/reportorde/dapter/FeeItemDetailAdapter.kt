/*
 * Binds fee item details to list rows, each with a name, a unit and an editable value field. For
 * every row, convert fills the texts from the item and makes the value field open the soft
 * keyboard when it gains focus. Text typed into the field is not written back to the item here.
 */
package zxm.android.car.company.reportorde.dapter

import android.content.Context
import android.widget.EditText
import android.view.inputmethod.InputMethodManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zxm.android.car.R
import zxm.android.car.company.reportorde.vo.SelectReportOrderVo2

class FeeItemDetailAdapter(data: MutableList<SelectReportOrderVo2.FeeReportTaskVOListBean.FeeReportTravelVOListBean.FeeItemDetailVOListBean>) :
    BaseQuickAdapter<SelectReportOrderVo2.FeeReportTaskVOListBean.FeeReportTravelVOListBean.FeeItemDetailVOListBean, BaseViewHolder>(
        R.layout.adapter_details_peer_item_child2,data){

    override fun convert(holder: BaseViewHolder, item: SelectReportOrderVo2.FeeReportTaskVOListBean.FeeReportTravelVOListBean.FeeItemDetailVOListBean) {
        // Marking the holder non-recyclable keeps this row's EditText, with its typed text and
        // listener, from being reused for another item.
        holder.setIsRecyclable(false)
        holder.setText(R.id.itemName_tv, item.itemName)
        holder.setText(R.id.itemUnit_tv, item.itemUnit)

        holder.getView<EditText>(R.id.itemValue_et).let { editText ->
            editText.setText(item.itemValue)
            // Only gaining focus asks for the keyboard, using SHOW_IMPLICIT. Losing focus does
            // nothing.
            editText.setOnFocusChangeListener { v, hasFocus ->
                if (v is EditText &&hasFocus) {
                    val imm =
                        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT)
                }
            }
        }

    }


}
