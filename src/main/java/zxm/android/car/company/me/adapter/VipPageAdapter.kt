/*
 * Plain RecyclerView adapter that inflates item_vip for each entry in datas and binds nothing, so
 * every item shows the layout exactly as inflated.
 */
package zxm.android.car.company.me.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import zxm.android.car.R

class VipPageAdapter(var datas:List<String>?) : RecyclerView.Adapter<VipPageAdapter.MyViewHolder>() {




    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_vip, parent, false)

        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {


        // A null or empty datas list gives 0 and any other list gives its size, so three entries
        // yield three items.
        datas?.let {
            if (it.isEmpty()) {
                return 0
            }
            return it.size
        }
        return 0
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {


    }


    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }


}
