/*
 * Binds each DriverOrderVo to one row of the push-task item layout. The only data-dependent step
 * is showing a divider per row. Each row's tv_view_xieyi view opens a ReceiveCenterPopup through
 * XPopup, and that popup's callback does nothing.
 */
package zxm.android.car.company.push

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.XPopup

import zxm.android.car.R
import zxm.android.car.company.cardispatch.bean.DriverOrderVo
import zxm.android.car.driver.popu.ReceiveCenterPopup

class DriverPushTaskAdapter2(
    data: MutableList<DriverOrderVo>,
    state: Int
) : BaseQuickAdapter<DriverOrderVo, BaseViewHolder>(R.layout.item_driver_push_task_item2, data) {

    override fun convert(holder: BaseViewHolder, bean: DriverOrderVo) {
        // The divider is shown only when the row is the last item in data and set gone on every
        // other row. With five items, only position 4 shows it.
        if (holder.bindingAdapterPosition == data.size - 1) {
            holder.setGone(R.id.view_line, false)
        } else {
            holder.setGone(R.id.view_line, true)
        }
        // The listener is set again each time the row is bound, so a recycled row replaces its old
        // listener.
        holder.getView<TextView>(R.id.tv_view_xieyi).setOnClickListener {
            XPopup.Builder(context)
                .hasStatusBarShadow(true)
                .dismissOnBackPressed(true)
                .asCustom(ReceiveCenterPopup(context,
                    object : ReceiveCenterPopup.C {

                        override fun call() {

                        }


                    }, null))
                .show()
        }

    }


}
