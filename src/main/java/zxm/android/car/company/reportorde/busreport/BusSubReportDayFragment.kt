/*
 * Hosts one month page of workday cells in a visibility-aware fragment. The month's WorkDay model
 * comes from the constructor or, after recreation, from the JSON kept in arguments, which onCreate
 * decodes. On first visibility the fragment records days that are already reported, attaches a
 * BusReportWorkDayAdapter and subscribes to a LiveEventBus key for refreshes. Later visibility
 * only redraws, so a selection made on another page shows up here.
 */
package zxm.android.car.company.reportorde.busreport

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import cc.taylorzhang.fragmentvisibility.VisibilityFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import zxm.android.car.R
import zxm.android.car.company.reportorde.busreport.model.EffReportOrderDetail

class BusSubReportDayFragment(var queryScheduleDaysModel: EffReportOrderDetail.WorkDay? = null) :
    VisibilityFragment() {

    var workDayAdapter: BusReportWorkDayAdapter? = null

    init {
        // The month also goes into the arguments, so a page that the system restores keeps it.
        if (queryScheduleDaysModel != null) arguments = bundleOf(WORK_DAY to Json.encodeToString(queryScheduleDaysModel))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Decodes only when no model came through the constructor, for example after the system
        // recreated the fragment.
        if (queryScheduleDaysModel == null) queryScheduleDaysModel = arguments?.getString(WORK_DAY)?.let { Json.decodeFromString<EffReportOrderDetail.WorkDay>(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflate =
            LayoutInflater.from(context).inflate(R.layout.adapter_viewpage2_item, container, false)
        return inflate
    }

    override fun onVisibleFirst() {

        if (isVisibleToUser()) {
            // Days with state 2 go into crateWorkDayReportMap, which the adapter reads to show the
            // red point.
            queryScheduleDaysModel?.days?.forEach {
                if (it != null && it.state != null && it.state == 2) {
                    BusSubReportOrderActivity.crateWorkDayReportMap.put(it.day!!, it.day!!)
                }
            }
            workDayAdapter = BusReportWorkDayAdapter(queryScheduleDaysModel?.days)
            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = workDayAdapter
            requireView().findViewById<RecyclerView>(R.id.recyclerView).isFocusable = false
        }
        // Registered even when the page is not visible and tied to this fragment's lifecycle. Any
        // post on this key redraws the cells.
        LiveEventBus.get(BusSubReportDayFragment, String::class.java).observe(this) {
            workDayAdapter?.notifyDataSetChanged()
        }
    }

    override fun onVisible() {
        workDayAdapter?.notifyDataSetChanged()
    }

    companion object{
        const val BusSubReportDayFragment="BusSubReportDayFragment"
        private const val WORK_DAY = "workDay"
    }
}
