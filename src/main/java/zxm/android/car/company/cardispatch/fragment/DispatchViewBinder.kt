/*
 * Binds each OwnCarVo to a dispatch row in a multitype RecyclerView list, showing the car's name,
 * plate, seat count, mode tags and its free and busy periods. onCreateViewHolder inflates the row,
 * and onBindViewHolder hands the item to ViewHolder.setDatas, which splits the periods into two
 * lists, each shown through its own MyListView. Clicking a row opens OwnCarScheduDetailsActivity
 * for that car, passing the binder's shared caltime.
 */
package zxm.android.car.company.cardispatch.fragment

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import me.drakeet.multitype.ItemViewBinder

import zxm.android.car.R
import zxm.android.car.company.cardispatch.OwnCarScheduDetailsActivity
import zxm.android.car.company.cardispatch.newfragment.CardispatchActivity
import zxm.android.car.company.cardispatch.popu.CarDispathcCenterPopup
import zxm.android.car.company.cardispatch.vb.MyAdapter
import zxm.android.car.company.cardispatch.vb.MyAdapter2
import zxm.android.car.company.cardispatch.vo.OwnCarVo
import zxm.android.car.util.gone
import zxm.android.car.util.invisible
import zxm.android.car.util.visible
import zxm.android.car.view.MyListView
import zxm.android.car.view.shapebtn.ShapeRelativeLayout

class DispatchViewBinder(var activity: FragmentActivity) :
    ItemViewBinder<OwnCarVo, DispatchViewBinder.ViewHolder>() {
    var mCarDispathcCenterPopup: CarDispathcCenterPopup? = null
    /**
     * One value shared by every row. The click listener reads it when a row is clicked, not when
     * it is bound, so changing it also affects rows that are already bound.
     */
    var caltime: String = ""

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view: View = inflater.inflate(R.layout.item_car_dispatch, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: OwnCarVo) {
        holder.setDatas(item)
        // adapter here is the binder's multitype adapter, not the holder's MyAdapter. Only the
        // last row keeps view_z's space (invisible). Every other row collapses it (gone).
        if (holder.bindingAdapterPosition == adapter.items.size - 1) {
            invisible(holder.view_z)
        } else {
            gone(holder.view_z)
        }
    }

    /**
     * Inner so that the click listener can read the binder's caltime.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val carName_tv: TextView = itemView.findViewById(R.id.carName_tv)
        val car_plate: TextView = itemView.findViewById(R.id.car_plate)
        val seating_tv: TextView = itemView.findViewById(R.id.seating_tv)
        val modeTypes1_tv: TextView = itemView.findViewById(R.id.modeTypes1_tv)
        val modeTypes2_tv: TextView = itemView.findViewById(R.id.modeTypes2_tv)
        val qmuiFloatLayout: MyListView = itemView.findViewById(R.id.qmuiFloatLayout)
        var adapter: MyAdapter? = null

        val qmuiFloatLayout2: MyListView = itemView.findViewById(R.id.qmuiFloatLayout2)
        var adapter2: MyAdapter2? = null

        /**
         * These lists belong to the holder and are refilled on every bind, so a recycled row
         * starts from an empty list instead of adding to the previous car's periods.
         */
        val freeBusyAvailResults = mutableListOf<OwnCarVo.BusyAvailResultsBean>()
        val busyAvailResults = mutableListOf<OwnCarVo.BusyAvailResultsBean>()

        val view_z: View = itemView.findViewById(R.id.view_z)
        val root_ll: LinearLayout = itemView.findViewById(R.id.root_ll)
        val title_tv1: TextView = itemView.findViewById(R.id.title_tv1)
        val title_tv2: TextView = itemView.findViewById(R.id.title_tv2)
        val shapeRelativeLayout1: ShapeRelativeLayout =
            itemView.findViewById(R.id.shapeRelativeLayout1)
        val shapeRelativeLayout2: ShapeRelativeLayout =
            itemView.findViewById(R.id.shapeRelativeLayout2)

        init {
            initListView()
        }

        // The period lists are display-only; the whole row handles clicks
        private fun initListView() {
            qmuiFloatLayout.setClickable(false)
            qmuiFloatLayout.setPressed(false)
            qmuiFloatLayout.setEnabled(false)

            qmuiFloatLayout2.setClickable(false)
            qmuiFloatLayout2.setPressed(false)
            qmuiFloatLayout2.setEnabled(false)
        }

        /**
         * Holders are recycled, so every view this method touches is reset here, and nothing from
         * a previous item stays on screen.
         */
        fun setDatas(dto: OwnCarVo) {
            carName_tv.text = dto.seriesName
            car_plate.text = dto.carLicense
            if (dto.modeTypes.isNullOrEmpty()) {
                gone(modeTypes1_tv)
                gone(modeTypes2_tv)
            } else {
                // Both tags are hidden first and then shown only for matching codes. For example,
                // modeTypes [2] shows only the second tag, and [1, 2] shows both. Unknown codes
                // and repeats change nothing.
                gone(modeTypes1_tv)
                gone(modeTypes2_tv)
                dto.modeTypes.let {
                    for (integer in it) {
                        if (integer == 1) {
                            visible(modeTypes1_tv)
                            modeTypes1_tv.text = "顺风车"
                        }
                        if (integer == 2) {
                            visible(modeTypes2_tv)
                            modeTypes2_tv.text = "套单车"
                        }
                    }
                }
            }
            // If building the text throws, the exception is swallowed and seating_tv keeps its
            // earlier text.
            try {
                seating_tv.text = dto.seat.toString() + "座"
            } catch (_: Exception) {
            }
            freeBusyAvailResults.clear()
            busyAvailResults.clear()
            // timeType 1 marks a free period, everything else counts as busy
            dto.busyAvailResults?.let {
                // Example: periods with timeType 1, 3, 1 give two free entries and one busy entry.
                // A null or empty list leaves both lists empty.
                if (it.isNotEmpty()) {
                    for (bean in it) {
                        if (bean.timeType == 1) {
                            freeBusyAvailResults.add(bean)
                        } else {
                            busyAvailResults.add(bean)
                        }
                    }
                }
            }

            // A new adapter is built on each bind over the holder's reused lists, so each
            // MyListView shows exactly the periods just sorted.
            adapter = MyAdapter(itemView.context, freeBusyAvailResults)
            qmuiFloatLayout.setAdapter(adapter)

            adapter2 = MyAdapter2(itemView.context, busyAvailResults)
            qmuiFloatLayout2.setAdapter(adapter2)

            // An empty list gets the placeholder title, the neutral colour and the off state of
            // the background. A non-empty list gets the section title, an accent colour and the on
            // state.
            if (freeBusyAvailResults.isEmpty()) {
                title_tv1.text = "暂无空闲时段"
                title_tv1.setTextColor(Color.parseColor("#333333"))
                shapeRelativeLayout1.setUI(false)
            } else {
                title_tv1.text = "空闲时段"
                title_tv1.setTextColor(Color.parseColor("#09D3B6"))
                shapeRelativeLayout1.setUI(true)
            }

            if (busyAvailResults.isEmpty()) {
                title_tv2.text = "暂无繁忙时段"
                shapeRelativeLayout2.setUI2(false)
                title_tv2.setTextColor(Color.parseColor("#333333"))
            } else {
                title_tv2.text = "繁忙时段"
                shapeRelativeLayout2.setUI2(true)
                title_tv2.setTextColor(Color.parseColor("#FF7500"))
            }

            // The listener is replaced on each bind and captures this dto, so a click always opens
            // the car the row currently shows.
            root_ll.setOnClickListener {
                val map = HashMap<String, Any?>()
                map["driverId"] = dto.driverId
                map["driver"] = dto.driver
                map["carLicense"] = dto.carLicense
                map["carId"] = dto.carId.toString()
                map["caltime"] = caltime
                map["seriesName"] = dto.seriesName

                // The activity gets its data only from the intent extras. carId is passed in its
                // own type, while caltime and the result of CardispatchActivity.isOwm() are read
                // at click time.
                val intent = Intent(root_ll.context, OwnCarScheduDetailsActivity::class.java)
                intent.putExtra("carId", dto.carId)
                intent.putExtra("caltime", caltime)
                intent.putExtra("seriesName", dto.seriesName)
                intent.putExtra("carLicense", dto.carLicense)
                intent.putExtra("driverId", dto.driverId)
                intent.putExtra("driver", dto.driver)
                intent.putExtra("isOwm", CardispatchActivity.isOwm())
                root_ll.context.startActivity(intent)
            }
        }

    }

}
