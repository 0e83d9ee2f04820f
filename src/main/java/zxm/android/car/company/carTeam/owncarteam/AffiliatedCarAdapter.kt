/*
 * Shows fleet groups in a grouped RecyclerView: each group has a header with the fleet name and
 * car count, and, while expanded, one child row per entry in its carDetailVOList. The expansion
 * state is kept on each group object, so getChildrenCount reads it on every query. expandGroup and
 * collapseGroup change that flag and then notify the base adapter. The list is held by reference,
 * so changes the caller makes to it appear after a notify call.
 */
package zxm.android.car.company.carTeam.owncarteam

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import zxm.android.car.R
import zxm.android.car.company.carTeam.owncarteam.vo.NewAffiliatedCarTeamVo
import zxm.android.car.util.ARouterUtil
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.android.car.view.groupedadapter.adapter.GroupedRecyclerViewAdapter
import zxm.android.car.view.groupedadapter.holder.BaseViewHolder

class AffiliatedCarAdapter(context: Context?, private val mGroups: List<NewAffiliatedCarTeamVo>?) : GroupedRecyclerViewAdapter(context) {

    override fun getGroupCount(): Int {
        // A null list yields zero groups.
        return if (mGroups == null) 0 else mGroups.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // A collapsed group reports no children, so hiding rows only needs the flag change plus a
        // notify.
        if (!isExpand(groupPosition)) {
            return 0
        }
        val carDetailVOList = mGroups!![groupPosition].carDetailVOList
        // A null or empty car list also gives 0; an expanded group with 3 cars gives 3.
        return if (null == carDetailVOList || carDetailVOList.isEmpty()) {
            0
        } else carDetailVOList.size

    }

    override fun hasHeader(groupPosition: Int): Boolean {
        return true
    }

    override fun getHeaderLayout(viewType: Int): Int {
        return R.layout.adapter_expandable_thirecar_header
    }

    override fun hasFooter(groupPosition: Int): Boolean {
        return false
    }

    override fun getFooterLayout(viewType: Int): Int {
        return 0
    }

    override fun getChildLayout(viewType: Int): Int {
        return R.layout.item_thire_car_i_2
    }

    override fun onBindHeaderViewHolder(holder: BaseViewHolder, groupPosition: Int) {
        val vo = mGroups!![groupPosition]
        // For example, fleetName "A" with carCount 5 shows "A(5辆)".
        holder.setText(R.id.tv_expandable_header, vo.fleetName + "(" + vo.carCount + "辆)")
        holder.get<TextView>(R.id.tv_expandable_header).setOnClickListener {
            // The wayId goes through toInt() and back to a string before the detail screen starts;
            // a value that cannot be converted throws here.
            val wayId = vo.wayId.toInt()
            ARouterUtil.startAffiliatedCarTeamDetailActivity(wayId.toString())

        }
        val iv = holder.get<ImageView>(R.id.arrow_iv)
        // The rotation is set on every bind because holders are reused between groups: 90 degrees
        // when expanded, 0 when collapsed.
        if (vo.isExpand) {
            iv.rotation = 90f
        } else {
            iv.rotation = 0f
        }

    }

    override fun onBindFooterViewHolder(holder: BaseViewHolder, groupPosition: Int) {

    }

    override fun onBindChildViewHolder(holder: BaseViewHolder, groupPosition: Int, childPosition: Int) {
        val block_connect = holder.get<ConstraintLayout>(R.id.block_country)
        val block_no_connect = holder.get<LinearLayout>(R.id.block_no_country)


        // childPosition is within range because getChildrenCount returned this list's size.
        val vo = mGroups!![groupPosition].carDetailVOList[childPosition]

        // thirdCarId 为 -1 时显示添加入口
        if (vo.thirdCarId == -1) {
            gone(block_connect)
            visible(block_no_connect)
        } else {
            visible(block_connect)
            gone(block_no_connect)

        }
        holder.get<View>(R.id.line)
        val tv_name = holder.get<TextView>(R.id.name)
        // For example, seriesName "X" with carLicense "Y" becomes "X•Y".
        tv_name.text = vo.seriesName + "•" + vo.carLicense
        val carCard = holder.get<TextView>(R.id.car_card)
        carCard.text = vo.carLicense
        val seat = holder.get<TextView>(R.id.seat)
        try {
            seat.text = vo.seatStr
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 返回该组是否处于展开状态
     */
    fun isExpand(groupPosition: Int): Boolean {
        return mGroups!![groupPosition].isExpand
    }


    @JvmOverloads
    fun expandGroup(groupPosition: Int, animate: Boolean = false) {
        mGroups!![groupPosition].isExpand = true
        if (animate) {
            // The child count has just gone from 0 to the list size, so an insert notification
            // matches the change.
            notifyChildrenInserted(groupPosition)
        } else {
            notifyDataChanged()
        }
    }

    @JvmOverloads
    fun collapseGroup(groupPosition: Int, animate: Boolean = false) {
        mGroups!![groupPosition].isExpand = false
        if (animate) {
            // The child count is now 0, so a remove notification matches the change.
            notifyChildrenRemoved(groupPosition)
        } else {
            notifyDataChanged()
        }
    }

}
