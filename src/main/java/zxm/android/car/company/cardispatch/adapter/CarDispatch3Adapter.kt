/*
 * List adapter for outside cars that binds each OtherCarsVo into item_task4. Each row shows
 * series, license and way name, has a call button that dials the car's contact number, and has a
 * dispatch button that opens SelectOrderActivity. The dispatch intent carries the car, driver and
 * way identity so the next screen can pick an order for that car.
 */
package zxm.android.car.company.cardispatch.adapter

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zxm.android.car.R
import zxm.android.car.company.cardispatch.CardispatchActivity
import zxm.android.car.company.cardispatch.SelectOrderActivity
import zxm.android.car.company.cardispatch.vo.OtherCarsVo
import zxm.util.ContactUtil

/**
 * 外调车辆列表（旧调度页）：可拨打联系电话，派单时去选择订单
 */
class CarDispatch3Adapter(data: MutableList<OtherCarsVo>, var state: Int) :
    BaseQuickAdapter<OtherCarsVo, BaseViewHolder>(R.layout.item_task4, data) {
    override fun convert(holder: BaseViewHolder, item: OtherCarsVo) {
        holder.setText(R.id.carseries_tv, item.seriesName)
            .setText(R.id.car_id_tv, item.carLicense)
            .setText(R.id.name_tv, item.wayName)
        holder.getView<ImageView>(R.id.call_ll).setOnClickListener {
            // The listener is set again on every bind, so a recycled row dials the number of the
            // item now shown, not the previous one.
            ContactUtil.dial(context, item.contactTel)
        }
        holder.getView<TextView>(R.id.schedulTask_tv).setOnClickListener {
            val intent = Intent(context, SelectOrderActivity::class.java)
            // shun and fromType are the same fixed values for every row of this list.
            intent.putExtra("shun", 2)
            intent.putExtra("fromType", 3)
            // isOwm is read from CardispatchActivity when the button is tapped, not when the row
            // is bound, so a later change is still passed on.
            intent.putExtra("isOwm", CardispatchActivity.isOwm)
            // carId and wayId are converted with toString, so the receiver reads them with
            // getStringExtra rather than an int getter.
            intent.putExtra("carId", item.carId.toString())
            intent.putExtra("carLicense", item.carLicense)
            intent.putExtra("seriesName", item.seriesName)
            intent.putExtra("driver", item.driver)
            intent.putExtra("driverId", item.driverId)
            intent.putExtra("wayId", item.wayId.toString())
            intent.putExtra("wayName", item.wayName)
            context.startActivity(intent)
        }
    }
}
