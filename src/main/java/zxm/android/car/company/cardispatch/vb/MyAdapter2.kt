/*
 * Supplies one row per time slot to an AdapterView using the item_car_dispatch_time2 row layout.
 * Each getView call inflates a new row and parses the slot's startDate and endDate against df's
 * yyyy-MM-dd HH:mm pattern. It then shows only their times through ftf.
 */
package zxm.android.car.company.cardispatch.vb

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView

import java.text.SimpleDateFormat

import zxm.android.car.R
import zxm.android.car.company.cardispatch.vo.OwnCarVo

class MyAdapter2(context: Context, var mList: List<OwnCarVo.BusyAvailResultsBean>) : BaseAdapter() {

    private val mInflater: LayoutInflater= LayoutInflater.from(context)
    val pattern = "yyyy-MM-dd HH:mm"
    val df = SimpleDateFormat(pattern)
    val pattern2 = "HH:mm"
    val ftf = SimpleDateFormat(pattern2)
    override fun getCount(): Int {
        return mList.size
    }

    override fun getItem(position: Int): Any {
        return mList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view=mInflater.inflate(R.layout.item_car_dispatch_time2,null)
        val timeTv = view.findViewById<TextView>(R.id.time_tv)
        val layout = view.findViewById<LinearLayout>(R.id.root_ll)
        val bean=mList[position]
        try {
            val start: String
            // Example: a slot from 09:00 to 11:30 shows 09:00-11:30, whatever its dates are.
            val data = df.parse(bean.startDate)
            start = ftf.format(data)
            val data2= df.parse(bean.endDate)
            val end = ftf.format(data2)
            timeTv.text = "$start-$end"
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return view
    }
}
