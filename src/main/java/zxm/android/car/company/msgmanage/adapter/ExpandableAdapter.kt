/*
 * Shows groups as headers, each followed by its children while the group is expanded. No group has
 * a footer. The expanded state lives in each ExpandableGroupEntity and is read back on every count
 * and bind, so expandGroup and collapseGroup only flip that flag and ask for a refresh. Every
 * method except getGroupCount needs a non-null group list; the !! throws otherwise.
 */
package zxm.android.car.company.msgmanage.adapter

import android.content.Context
import android.widget.ImageView
import zxm.android.car.R
import zxm.android.car.company.msgmanage.bean.ExpandableGroupEntity
import zxm.android.car.view.groupedadapter.adapter.GroupedRecyclerViewAdapter
import zxm.android.car.view.groupedadapter.holder.BaseViewHolder

/**
 * 可展开收起的分组列表: 收起的组只显示头部
 */
class ExpandableAdapter(context: Context?, private val mGroups: ArrayList<ExpandableGroupEntity>?) : GroupedRecyclerViewAdapter(context) {
    override fun getGroupCount(): Int {
        // A null group list counts as zero groups.
        return mGroups?.size ?: 0
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // A collapsed group reports 0 children, and so does a group whose children list is null.
        // For example, a group with 3 children reports 0 while collapsed and 3 once expanded.
        val children = mGroups!![groupPosition].children
        return if (!isExpand(groupPosition) || children == null) 0 else children.size
    }

    override fun hasHeader(groupPosition: Int): Boolean {
        return true
    }

    override fun hasFooter(groupPosition: Int): Boolean {
        return false
    }

    override fun getHeaderLayout(viewType: Int): Int {
        return R.layout.adapter_information_header
    }

    override fun getFooterLayout(viewType: Int): Int {
        // Never used as a layout, since hasFooter is always false.
        return 0
    }

    override fun getChildLayout(viewType: Int): Int {
        return R.layout.adapter_child2
    }

    override fun onBindHeaderViewHolder(holder: BaseViewHolder, groupPosition: Int) {
        val entity = mGroups!![groupPosition]
        holder.setText(R.id.tv_expandable_header, entity.header)
        // The arrow points sideways when collapsed and is turned 90 degrees when expanded.
        holder.get<ImageView>(R.id.arrow_iv).rotation = if (entity.isExpand) 90f else 0f
    }

    override fun onBindFooterViewHolder(holder: BaseViewHolder, groupPosition: Int) {}

    override fun onBindChildViewHolder(holder: BaseViewHolder, groupPosition: Int, childPosition: Int) {
        holder.setText(R.id.tv_child, mGroups!![groupPosition].children[childPosition].child)
    }

    fun isExpand(groupPosition: Int): Boolean {
        return mGroups!![groupPosition].isExpand
    }

    @JvmOverloads
    fun expandGroup(groupPosition: Int, animate: Boolean = false) {
        // The flag is set before notifying, so getChildrenCount already returns the new count.
        // With animate the children are announced as inserted; otherwise the whole list is
        // refreshed.
        mGroups!![groupPosition].isExpand = true
        if (animate) {
            notifyChildrenInserted(groupPosition)
        } else {
            notifyDataChanged()
        }
    }

    @JvmOverloads
    fun collapseGroup(groupPosition: Int, animate: Boolean = false) {
        // Mirrors expandGroup: the flag is cleared first, so the group then reports zero children.
        mGroups!![groupPosition].isExpand = false
        if (animate) {
            notifyChildrenRemoved(groupPosition)
        } else {
            notifyDataChanged()
        }
    }
}
