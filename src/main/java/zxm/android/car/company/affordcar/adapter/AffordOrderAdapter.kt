/*
 * Binds shared-task orders to list rows and makes each row open the car list for that order. The
 * header joins the route name and booker, and the state code picks the badge text and colours.
 * Three AffordItemView rows show the time and both addresses, and a tap passes the order and task
 * ids on.
 */
package zxm.android.car.company.affordcar.adapter

import android.content.Intent
import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import zxm.android.car.R
import zxm.android.car.company.affordcar.AffordCarListActivity
import zxm.android.car.company.affordcar.view.AffordItemView
import zxm.android.car.company.affordcar.vo.ShareTaskVo
import zxm.android.car.view.shapebtn.CommonShapeButton

class AffordOrderAdapter(data: MutableList<ShareTaskVo>) :
    BaseQuickAdapter<ShareTaskVo, BaseViewHolder>(R.layout.item_afford_car, data) {


    override fun convert(holder: BaseViewHolder, item: ShareTaskVo) {
        // Blanking a null booker keeps the header from reading "null"; it writes the empty string
        // back into the item itself.
        if(item.booker.isNullOrEmpty())item.booker = ""
        holder.setText(
            R.id.name_tv,
            item.custWayName + " - " + item.booker + "用车"
        ).setText(R.id.start_time, item.startDate)
            .setText(R.id.start_addr, item.startAddr).setText(R.id.end_addr, item.endAddr)

        val button = holder.getView<CommonShapeButton>(R.id.show_sate_tv)
        // Only codes 0 to 3 restyle the badge; any other code leaves the text and colours from the
        // row this holder showed before.
        if (item.state == 1) {
            // The state_tv colour is set only for state 1, so other states keep whatever colour
            // the recycled row had.
            holder.setTextColor(R.id.state_tv, Color.parseColor("#ffff8a08"))
            button.setTextColor(Color.parseColor("#226AFF"))
            button.setbgColors("#FFE8F0FF")
            button.text = "等待同行接单"

        } else if (item.state == 0) {

            button.setTextColor(Color.parseColor("#FFFF7500"))
            button.setbgColors("#FFFFF1E5")
            button.text = "已取消"
        } else if (item.state == 2) {
            button.setTextColor(Color.parseColor("#FFFF7500"))
            button.setbgColors("#FFFFF1E5")
            button.text = "同行已接单"
        } else if (item.state == 3) {
            button.setTextColor(Color.parseColor("#226AFF"))
            button.setbgColors("#FFE8F0FF")
            button.text = "进行中"
        }

        holder.getView<TextView>(R.id.title_tv).setText(item.custWayName)

        //行程时间
        val timeView = holder.getView<AffordItemView>(R.id.time_item)
        timeView.setLeftTitle("用车时间：")
        timeView.setRightTitle(item.startDate)

        //出发地
        val startingView = holder.getView<AffordItemView>(R.id.starting_item)
        startingView.setLeftTitle("出发地：")
        startingView.setRightTitle(item.startAddr)


        //目的地
        val endAddr = holder.getView<AffordItemView>(R.id.end_addr_item)
        endAddr.setLeftTitle("目的地：")
        endAddr.setRightTitle(item.endAddr)

        holder.itemView.setOnClickListener {
            val intent = Intent(context, AffordCarListActivity::class.java)
            intent.putExtra("orderId", item.orderId)
            intent.putExtra("taskId", item.taskId)
            // The value 2 is passed as from, alongside the order and task ids, for the opened list
            // to read.
            intent.putExtra("from", 2)
            context.startActivity(intent)
        }


    }


}
