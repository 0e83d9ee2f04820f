/*
 * A RecyclerView adapter for the pages of a CarDispathcCenterPopup, one page per OwnTaskModeVo.
 * Each page has a task list and a mode list built from that item. Car name, car ID, driver and
 * licence come from the popup's shared dataMap, and the date text comes from WeekFragment.mYear
 * and mDays. Cancel dismisses the popup. Mode opens DispatchModeActivity2, and add-task opens
 * SelectOrderActivity with the car and driver fields.
 */
package zxm.android.car.company.cardispatch.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import zxm.android.car.R
import zxm.android.car.company.cardispatch.DispatchModeActivity2
import zxm.android.car.company.cardispatch.SelectOrderActivity
import zxm.android.car.company.cardispatch.newfragment.CardispatchActivity
import zxm.android.car.company.cardispatch.newfragment.WeekFragment
import zxm.android.car.company.cardispatch.popu.CarDispathcCenterPopup
import zxm.android.car.company.cardispatch.vo.OwnTaskModeVo

class CartDispatchPageAdapter(
    var mpopu: CarDispathcCenterPopup,
    var datas: MutableList<OwnTaskModeVo>?
) : RecyclerView.Adapter<CartDispatchPageAdapter.MyViewHolder>() {

    /**
     * caltime is read when mode is clicked, not at bind time, so whatever was last assigned is
     * sent; it starts as "".
     */
    var caltime: String? = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartDispatchPageAdapter.MyViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(
            R.layout.item_text, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: CartDispatchPageAdapter.MyViewHolder, position: Int) {
        // Guards a null list; getItemCount already returns 0 in that case, so this only matters if
        // the list is emptied between count and bind.
        if (datas.isNullOrEmpty()){
            return
        }
        val vo = datas!![position]
        // The adapter is cleared when a list is empty, so a recycled holder does not keep showing
        // the previous page's tasks or modes.
        if (!vo.taskSimpleInfoList.isNullOrEmpty()) {
            holder.taskRv.setHasFixedSize(true)
            val adapter = TaskAdapter(mpopu, vo.taskSimpleInfoList!!)
            holder.taskRv.adapter = adapter
        }else{
            holder.taskRv.adapter = null
        }
        if (!vo.carModeSimpleInfoList.isNullOrEmpty()) {
            holder.modeRv.setHasFixedSize(true)
            val adapter1 = TaskModeAdapter(mpopu, vo.carModeSimpleInfoList!!)
            holder.modeRv.adapter = adapter1
        }else{
            holder.modeRv.adapter = null
        }
        // Every page shows the same car, because the name comes from the popup's dataMap rather
        // than from vo.
        val seriesName = mpopu.dataMap["seriesName"]
        holder.car_name_tv.text = seriesName
        // With mDays "x/y" the text becomes mYear, two spaces and "y". Without a "/", year_tv is
        // left unchanged and may keep a recycled value.
        if (WeekFragment.mDays.contains("/")){
            val s = WeekFragment.mDays.split("/")
            holder.year_tv.text = "${WeekFragment.mYear}  "+s[1]
        }
        holder.cancel_tv.setOnClickListener {
            mpopu.dismiss()
        }
        holder.mode_tv.setOnClickListener {
            // This intent uses the button's own context and does not cast it to an activity.
            val intent = Intent(holder.mode_tv.context, DispatchModeActivity2::class.java)
            intent.putExtra("carId", mpopu.dataMap["carId"])
            intent.putExtra("caltime", caltime)
            intent.putExtra("carLicense", mpopu.dataMap["carLicense"])//车牌
            holder.mode_tv.context.startActivity(intent)
        }
        // Sends the same extras as CarDispatch2Adapter's no-order branch, except that wayId and
        // wayName come from dataMap instead of a car bean.
        holder.add_task_tv.setOnClickListener {//分配订单
            val intent = Intent(holder.mode_tv.context, SelectOrderActivity::class.java)
            intent.putExtra("shun", 2)
            intent.putExtra("carId", mpopu.dataMap["carId"])
            intent.putExtra("driver", mpopu.dataMap["driver"])
            intent.putExtra("isOwm", CardispatchActivity.isOwm())
            intent.putExtra("seriesName", mpopu.dataMap["seriesName"])
            intent.putExtra("driverId", mpopu.dataMap["driverId"]) //司机id
            intent.putExtra("carLicense", mpopu.dataMap["carLicense"]) //车牌
            intent.putExtra("wayId", mpopu.dataMap["wayId"]) //流程id wayId
            intent.putExtra("wayName", mpopu.dataMap["wayName"]) //流程name wayName
            intent.putExtra("fromType", 3)
            holder.add_task_tv.context.startActivity (intent)
        }
    }

    override fun getItemCount(): Int {
        return if (datas.isNullOrEmpty()) {
            0
        } else {
            datas!!.size
        }
    }

    /**
     * Caches the page's views once per holder, so binding does not look them up again.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val taskRv: RecyclerView = itemView.findViewById(R.id.taskRv)
        val modeRv: RecyclerView = itemView.findViewById(R.id.modeRv)
        val add_task_tv: LinearLayout = itemView.findViewById(R.id.add_task_tv)
        val mode_tv: TextView = itemView.findViewById(R.id.mode_tv)
        val cancel_tv: TextView = itemView.findViewById(R.id.cancel_tv)
        val car_name_tv: TextView = itemView.findViewById(R.id.car_name_tv)
        val year_tv: TextView = itemView.findViewById(R.id.year_tv)
    }
}
