/*
 * Binds each DriverOrderVo row of the rob-order list. No row text is set here, only the divider
 * and the add-price button, which opens an AddPriceBottomPopup.
 */
package zxm.android.car.driver.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.XPopup
import zxm.android.car.R
import zxm.android.car.company.cardispatch.bean.DriverOrderVo
import zxm.android.car.driver.popu.AddPriceBottomPopup

class DriverRobOrderAdapter(data: MutableList<DriverOrderVo>, state: Int) :
        BaseQuickAdapter<DriverOrderVo, BaseViewHolder>(R.layout.item_driver_rob_order, data) {
    override fun convert(holder: BaseViewHolder, bean: DriverOrderVo) {
        with(holder) {
            // line_view is shown only on the row at index data.size - 1, and all earlier rows hide
            // it.
            if (bindingAdapterPosition == data.size - 1) {
                setGone(R.id.line_view, false)
            } else {
                setGone(R.id.line_view, true)
            }
            // Each tap builds a new popup instance, and back press dismisses it.
            getView<TextView>(R.id.add_price_tv).setOnClickListener {
                XPopup.Builder(context)
                        .hasStatusBarShadow(true)
                        .dismissOnBackPressed(true)
                        .asCustom(AddPriceBottomPopup(object : AddPriceBottomPopup.Call {
                            override fun call(selectMap: HashMap<String, String>) {

                            }
                        }, context))
                        .show()
            }
        }
    }


}
