/*
 * Displays a vertical approval timeline in a RecyclerView, where each list entry becomes one row
 * whose marker lines and nested rows depend on its position and its approval nodes.
 * getItemViewType picks a type from the entry's position, onCreateViewHolder passes that type into
 * the holder so the marker's lines are trimmed once at creation, and onBindViewHolder fills the
 * holder's add_head_layout with one inflated row per NodeListBean. RecyclerView only reuses a
 * holder for positions of the same view type, so the trimmed marker stays right for any position
 * later bound to it.
 */
package zxm.android.car.company.feerepor.timeview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import zxm.android.car.R
import zxm.android.car.model.NodeListBean
import zxm.android.car.util.gone
import zxm.android.car.util.visible

/**
 * The list is read on every call and never copied here, so a caller that changes it must use
 * RecyclerView's notify methods for the rows to update.
 */
class TimeLineAdapter(mDataSet: List<TimeLineModel>) :
    RecyclerView.Adapter<TimeLineAdapter.TimeLineViewHolder>() {
    private val mDataSet: List<TimeLineModel>

    /**
     * viewType is used only inside init and not stored, so the marker is set up once per holder,
     * not on each bind.
     */
    inner class TimeLineViewHolder(itemView: View, viewType: Int) :
        RecyclerView.ViewHolder(itemView) {
        val addHeadLayout: LinearLayout

        init {
            addHeadLayout = itemView.findViewById(R.id.add_head_layout)
            val timeLineMarker: TimeLineMarker =
                itemView.findViewById(R.id.item_time_line_mark)
            // ATOM drops both lines, START the begin line and END the end line.
            if (viewType == ItemType.ATOM) {
                timeLineMarker.setBeginLine(null)
                timeLineMarker.setEndLine(null)
            } else if (viewType == ItemType.START) {
                timeLineMarker.setBeginLine(null)
            } else if (viewType == ItemType.END) {
                timeLineMarker.setEndLine(null)
            }
        }
    }

    /**
     * 定义ViewItem的viewType
     */
    object ItemType {
        /**
         * The values are distinct bit flags, but getItemViewType returns exactly one of them and
         * the holder compares them with ==.
         */
        const val NORMAL = 0
        const val START = 4
        const val END = 8
        const val ATOM = 16
    }

    /**
     * With one entry size is 0, so position 0 is ATOM; with three entries size is 2, giving START,
     * NORMAL and END for positions 0, 1 and 2. The ATOM check has to come first, because a lone
     * entry also matches position == 0 and would otherwise be typed START and keep its end line.
     */
    override fun getItemViewType(position: Int): Int {
        val size: Int = mDataSet.size - 1
        if (size == 0) {
            return ItemType.ATOM
        }
        if (position == 0) {
            return ItemType.START
        } else if (position == size) {
            return ItemType.END
        }
        return ItemType.NORMAL
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TimeLineViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.item_time_line, parent, false)
        return TimeLineViewHolder(itemView, viewType)
    }

    override fun onBindViewHolder(holder: TimeLineViewHolder, position: Int) {
        // rows are added on every bind, so drop those left from an earlier bind of this holder
        holder.addHeadLayout.removeAllViews()
        // An entry whose node list is null or empty binds with no rows, since removeAllViews has
        // already cleared the layout.
        val approveBeanList: List<NodeListBean>? = mDataSet[position].nodeItemVoArrayList
        if (approveBeanList.isNullOrEmpty()) {
            return
        }

        for (approveBean in approveBeanList) {

            // Each node gets a freshly inflated row, so labels and icons set below never carry
            // over between nodes.
            val view: View = LayoutInflater.from(holder.addHeadLayout.context)
                .inflate(R.layout.timeview_item, null)
            var name_tv: TextView = view.findViewById(R.id.name_tv) as TextView
            var approveReason_tv: TextView = view.findViewById(R.id.approveReason_tv)
            name_tv.text = approveBean.approvalUserName
            if (approveBean.approvalRemark.isNullOrEmpty()) {
                gone(approveReason_tv)
            } else {
                visible(approveReason_tv)
                approveReason_tv.text = approveBean.approvalRemark
            }
            var tiem_tv: TextView = view.findViewById(R.id.tiem_tv) as TextView
            var first_iamge: ImageView = view.findViewById(R.id.state_iamge)
            // States "1", "2" and "3" show 审批中, 已同意 or 已驳回 followed by endTime, or by startTime
            // when endTime is null or empty, with a white, green or red circle. State "0" clears
            // the time text and uses the white circle. Any other state keeps the row's inflated
            // defaults.
            if ("1" == approveBean.state) {
                val time: String = if (approveBean.endTime.isNullOrEmpty()) {
                    approveBean.startTime
                } else {
                    approveBean.endTime

                }
                tiem_tv.text = "审批中" + time
                first_iamge.setBackgroundResource(R.drawable.shape_cyle_write)
            } else if ("2" == approveBean.state) {
                val time: String = if (approveBean.endTime.isNullOrEmpty()) {
                    approveBean.startTime
                } else {
                    approveBean.endTime
                }
                tiem_tv.text = "已同意" + time
                first_iamge.setBackgroundResource(R.drawable.shape_cyle_green)
            } else if ("3" == approveBean.state) {
                val time: String = if (approveBean.endTime.isNullOrEmpty()) {
                    approveBean.startTime
                } else {
                    approveBean.endTime
                }
                tiem_tv.text = "已驳回" + time

                first_iamge.setBackgroundResource(R.drawable.shape_cyle_red)
            } else if ("0" == approveBean.state) {
                tiem_tv.text = ""
                first_iamge.setBackgroundResource(R.drawable.shape_cyle_write)
            }
            // Rows are appended in the order of the node list.
            holder.addHeadLayout.addView(view)

        }
    }

    override fun getItemCount(): Int = mDataSet.size

    init {
        this.mDataSet = mDataSet
    }
}
