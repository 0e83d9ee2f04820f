/*
 * Lists order riders with their name and phone, and each row has a delete button that removes that
 * rider from the adapter's own list.
 */
package zxm.android.car.company.order.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import zxm.android.car.R
import zxm.android.car.company.order.dto.AddOrderDto

class PersonAdapter(data: MutableList<AddOrderDto.OrderRidersListBean>?) :
    BaseQuickAdapter<AddOrderDto.OrderRidersListBean, BaseViewHolder>(
        R.layout.item_person,
        data
    ) {

    /**
     * When this is false, convert hides the delete button; the change only reaches rows bound
     * after it is set.
     */
    var isShow: Boolean = true

    override fun convert(helper: BaseViewHolder, item: AddOrderDto.OrderRidersListBean) {
        helper.setText(R.id.name_tv, item.rider)
        helper.setText(R.id.tel_tv, item.riderTel)
        helper.setGone(R.id.delete_tv, !isShow)
        helper.getView<ImageView>(R.id.delete_tv).setOnClickListener {
            // Removes the item at the holder's current position, then redraws the whole list.
            data.removeAt(helper.bindingAdapterPosition)
            notifyDataSetChanged()
        }
    }


}
