/*
 * Shows outside-fleet vehicles grouped by fleet in an expandable list. Each ThireCarTeamVo is a
 * group whose header shows its name and car count, and whose thirdCarDetailVOList supplies the
 * child rows only while its isExpand flag is true. Expansion state lives on the group objects, so
 * expandGroup and collapseGroup set the flag first and then notify, which lets getChildrenCount
 * report the new count. A child whose thirdCarId is -1 is drawn as an add-car button instead of a
 * car card. fromType picks between editing a car (0) and picking one for dispatch (1).
 */
package zxm.android.car.company.carTeam.owncarteam

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.jeremyliao.liveeventbus.LiveEventBus

import zxm.android.car.R
import zxm.android.car.company.carTeam.owncarteam.vo.ThireCarTeamVo
import zxm.android.car.company.cardispatch.newfragment.CardispatchActivity
import zxm.android.car.util.AcManager
import zxm.android.car.util.ARouterUtil
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.android.car.view.groupedadapter.adapter.GroupedRecyclerViewAdapter
import zxm.android.car.view.groupedadapter.holder.BaseViewHolder

class ThireCarAdapter(context: Context, private val mGroups: List<ThireCarTeamVo>?) : GroupedRecyclerViewAdapter(context) {

    /**
     * 0 makes tapping a car card open it for editing, and 1 shows the check mark that hands the
     * car back to dispatch. The value is read while binding, so a change shows only after the rows
     * are bound again.
     */
    var fromType=0

    override fun getGroupCount(): Int {
        return mGroups?.size ?: 0
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // A collapsed group reports zero children, so its rows are not laid out. An expanded group
        // with two cars plus the trailing placeholder reports 3.
        return if (!isExpand(groupPosition)) 0 else mGroups!![groupPosition].thirdCarDetailVOList.size
    }

    override fun hasHeader(groupPosition: Int): Boolean {
        return true
    }

    override fun hasFooter(groupPosition: Int): Boolean {
        return false
    }


    override fun getHeaderLayout(viewType: Int): Int {
        return R.layout.adapter_expandable_thirecar_header
    }

    override fun getFooterLayout(viewType: Int): Int {
        return 0
    }

    override fun getChildLayout(viewType: Int): Int {
        return R.layout.item_thire_car_i
    }

    override fun onBindHeaderViewHolder(holder: BaseViewHolder, groupPosition: Int) {
        val vo = mGroups!![groupPosition]
        // The header text is the fleet name with the count in parentheses. For example, a fleet
        // named A with 5 cars reads A(5辆).
        holder.setText(R.id.tv_expandable_header, vo.fleetName + "(" + vo.carCount + "辆)")
        (holder.get(R.id.tv_expandable_header) as TextView).setOnClickListener { ARouterUtil.startOutsideCarTeamDetailActivity(vo.fleetId.toString()) }
        val view = (holder.get(R.id.imageView) as ImageView)
        // The arrow is rotated 90 degrees for an expanded group and left at 0 otherwise. Both
        // branches set it because a recycled holder keeps the rotation from its last group.
        if (vo.isExpand) {
            view.rotation = 90f
        }else{
            view.rotation = 0f
        }
    }

    override fun onBindFooterViewHolder(holder: BaseViewHolder, groupPosition: Int) {}

    override fun onBindChildViewHolder(holder: BaseViewHolder, groupPosition: Int, childPosition: Int) {
        val layout = holder.get(R.id.block_country) as ConstraintLayout
        val add_iamge = holder.get(R.id.add_iamge) as LinearLayout

        val entity=mGroups!![groupPosition].thirdCarDetailVOList[childPosition]
        // -1 marks the placeholder row the list screen appends to every group after loading. That
        // row hides the car card and shows the add button, which opens ThireAddCarActivity with
        // only the fleet id.
        if (entity.thirdCarId == -1) {
            layout.gone()
            add_iamge.visible()
            add_iamge.setOnClickListener {
                val intent=Intent(add_iamge.context,ThireAddCarActivity::class.java)
                intent.putExtra("thirdFleetId",mGroups[groupPosition].fleetId)
                add_iamge.context.startActivity(intent)
            }
        }else{
            layout.visible()
            add_iamge.gone()
            layout.setOnClickListener {
                // Only in edit mode does the card open ThireAddCarActivity, and it passes the car
                // itself along with its fleet id.
                if (fromType==0){
                    val intent=Intent(add_iamge.context,ThireAddCarActivity::class.java)
                    intent.putExtra("thirdFleetId",mGroups[groupPosition].fleetId)
                    intent.putExtra("thirdCarDetailVO",entity)
                    add_iamge.context.startActivity(intent)
                }

            }
        }
        // The divider is hidden on every child row.
        holder.get<View>(R.id.line).gone()
        (holder.get(R.id.name) as TextView).text="${entity.seriesName}•${entity.carLicense}"
        (holder.get(R.id.studio_note) as TextView).text=entity.carLicense
        (holder.get(R.id.tv_seat) as TextView).apply {
            try {
                text=entity.seatStr
            }catch (e:Exception){
                e.printStackTrace()
            }

        }

        //隐藏勾号
        (holder.get(R.id.checkiamge) as ImageView).apply {
            // In pick mode the check mark posts the car on the thireCar event bus. It then closes
            // CardispatchActivity through AcManager and calls AcManager's no-argument
            // finishActivity.
            if (fromType==1){
                visible()
                setOnClickListener {
                    LiveEventBus.get<Any>("thireCar").post(entity)

                    AcManager.acitivityManager.finishActivity(CardispatchActivity::class.java)
                    AcManager.acitivityManager.finishActivity()
                }
            }else{
                gone()
            }

        }
    }

    fun isExpand(groupPosition: Int): Boolean {
        return mGroups!![groupPosition].isExpand
    }

    @JvmOverloads
    fun expandGroup(groupPosition: Int, animate: Boolean = false) {
        mGroups!![groupPosition].isExpand = true
        if (animate) {
            notifyChildrenInserted(groupPosition)
        } else {
            notifyDataChanged()
        }
    }

    @JvmOverloads
    fun collapseGroup(groupPosition: Int, animate: Boolean = false) {
        mGroups!![groupPosition].isExpand = false
        if (animate) {
            notifyChildrenRemoved(groupPosition)
        } else {
            notifyDataChanged()
        }
    }

}
