/*
 * Compound view for building a bus route, made of a start field, an end field and a list of
 * intermediate stops. The start, end and add-stop controls each open PoiKeywordSearchActivity
 * through RxActivityResult. When the result code is 30004, the view reads the address, adcode,
 * latitude and longitude extras into either the start fields, the end fields or a new list entry.
 * The activity property must be set before those taps do anything, because every launch goes
 * through it. After confirmation, a reset clears both endpoints and the stop list.
 */
package zxm.android.car.company.order.bus

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import rx_activity_result2.RxActivityResult
import zxm.android.car.R
import zxm.android.car.company.map.PoiKeywordSearchActivity
import zxm.util.DialogUtil

/**
 * 添加线路时的站点View
 */
class BusAddLineItemView : LinearLayout {
    /**
     * Host used to start the search screen and to show the reset dialog; while it is null, taps on
     * start, end and add-stop do nothing.
     */
    var activity: AddBusLineActivity? = null
    /**
     * Intermediate stops in the order they were added; the adapter renders this same list, so
     * every change here is followed by a notify call on it.
     */
    val list: MutableList<MultipleEntity> = java.util.ArrayList()
    val adapter = MultipleItemQuickAdapter(list)
    /**
     * Start and end values stay empty strings until a search returns, and a reset sets them back
     * to empty.
     */
    var startAddress: String? = ""
    var startAdcode: String? = ""
    var startLatitude: String? = ""
    var startLongitude: String? = ""

    var endAddress: String? = ""
    var endAdcode: String? = ""
    var endLatitude: String? = ""
    var endLongitude: String? = ""

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * All three constructors call this, so every way of creating the view inflates the layout and
     * wires the listeners.
     */
    fun init(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.bus_add_line_item_view, this)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter

        view.findViewById<TextView>(R.id.reset_tv).setOnClickListener {
            // Runs only after the user confirms; it clears both groups of endpoint fields, their
            // displayed text and every stop.
            DialogUtil.createConfirmDialog(activity, "是否重置线路", R.string.confirm) {
                startAddress = ""
                startAdcode = ""
                startLatitude = ""
                startLongitude = ""
                findViewById<TextView>(R.id.startAddr_et).text = ""
                findViewById<TextView>(R.id.endAddr_et).text = ""

                endAddress = ""
                endAdcode = ""
                endLatitude = ""
                endLongitude = ""
                list.clear()
                adapter.notifyDataSetChanged()
            }.show()
        }
        view.findViewById<ImageView>(R.id.ic_add_lin_iamge).setOnClickListener {
            activity?.let {
                val intent = Intent(
                    it,
                    PoiKeywordSearchActivity::class.java
                )
                // The start and end pickers pass the same extra, so all three controls open the
                // search screen in the same mode.
                intent.putExtra("type", 1)
                RxActivityResult.on(it)
                    .startIntent(intent)
                    .subscribe { t ->
                        val data = t.data()
                        // Any other result code, such as a cancel, leaves the list unchanged.
                        if (t.resultCode() == 30004) {
                            val address = data!!.getStringExtra("address")
                            val adcode = data.getStringExtra("adcode")
                            val latitude = data.getStringExtra("latitude")
                            val longitude = data.getStringExtra("longitude")
                            val entity = MultipleEntity()
                            entity.apply {
                                this.adcode = adcode
                                this.latitude = latitude
                                this.longitude = longitude
                                this.address = address
                                // Stops added here get item type 0, while the entity's default is
                                // 2.
                                itemType = 0
                            }
                            // Appended at the end, so the third stop added shows third in the
                            // list.
                            list.add(entity)
                            adapter.notifyDataSetChanged()

                        }
                    }
            }
        }

        view.findViewById<TextView>(R.id.startAddr_et).setOnClickListener {
            activity?.let {
                val intent = Intent(
                    it,
                    PoiKeywordSearchActivity::class.java
                )
                intent.putExtra("type", 1)
                RxActivityResult.on(it)
                    .startIntent(intent)
                    .subscribe { t ->
                        val data = t.data()
                        if (t.resultCode() == 30004) {
                            // Overwrites any earlier start choice; the field shows only the
                            // address.
                            startAddress = data!!.getStringExtra("address")
                            startAdcode = data.getStringExtra("adcode")
                            startLatitude = data.getStringExtra("latitude")
                            startLongitude = data.getStringExtra("longitude")
                            findViewById<TextView>(R.id.startAddr_et).text = startAddress
                        }
                    }
            }
        }

        view.findViewById<TextView>(R.id.endAddr_et).setOnClickListener {
            activity?.let {
                val intent = Intent(
                    it,
                    PoiKeywordSearchActivity::class.java
                )
                intent.putExtra("type", 1)
                RxActivityResult.on(it)
                    .startIntent(intent)
                    .subscribe { t ->
                        val data = t.data()
                        if (t.resultCode() == 30004) {
                            endAddress = data!!.getStringExtra("address")
                            endAdcode = data.getStringExtra("adcode")
                            endLatitude = data.getStringExtra("latitude")
                            endLongitude = data.getStringExtra("longitude")
                            findViewById<TextView>(R.id.endAddr_et).text = endAddress
                        }
                    }
            }
        }
    }

    /**
     * Changes the title only when true; with false, the layout's own title stays.
     */
    fun setTitle(isBackLine: Boolean) {
        if (isBackLine) {
            findViewById<TextView>(R.id.lineNameTitle_tv).text = "返程"
        }
    }

    /**
     * 已选择的站点
     */
    inner class MultipleItemQuickAdapter(data: MutableList<MultipleEntity>) :
        BaseQuickAdapter<MultipleEntity, BaseViewHolder>(
            R.layout.top_point_layout,
            data
        ) {
        /**
         * Each row shows the stop's address and a delete icon.
         */
        override fun convert(holder: BaseViewHolder, item: MultipleEntity) {
            holder.setText(R.id.start_location_tv, item.address)
            holder.getView<ImageView>(R.id.ic_del_line_iamge).setOnClickListener {
                // Reads the holder's position at click time rather than at bind time, so after
                // rows above it are removed this still deletes the matching entry.
                list.removeAt(holder.bindingAdapterPosition)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * One stop: the address, adcode and coordinates are strings taken from the search result; this
     * view never sets position, tripId or locationId.
     */
    class MultipleEntity : MultiItemEntity {
        override var itemType: Int = 2
        var position: Int = -1
        var address: String? = ""
        var adcode: String? = ""
        var latitude: String? = ""
        var longitude: String? = ""

        var tripId: String? = ""
        var locationId: String? = ""
    }


}
