/*
 * Shows an expandable menu of management sections and opens the matching screen when an entry is
 * tapped. initConfig styles the status bar, gets the group data from getExpandableGroups,
 * registers header and child click listeners on an ExpandableAdapter, then attaches that adapter
 * to the rv_list RecyclerView. Both listeners index into the same expandableGroups list the
 * adapter was built from, so the reported positions must line up with that list. A header tap
 * either opens a screen chosen by group index or toggles the group open or closed. A child tap
 * opens a screen chosen by the child's label text.
 */
package zxm.android.car.company.msgmanage

import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.car.longRental.LongRentalCarListActivity
import zxm.android.car.company.car.outsideRental.OutsideRentalCarListActivity
import zxm.android.car.company.car.own.CarListActivity
import zxm.android.car.company.carTeam.affiliated.AffiliatedCarTeamListActivity2
import zxm.android.car.company.carTeam.outside.OutsideCarTeamListActivity2
import zxm.android.car.company.client.CustomerListActivity
import zxm.android.car.company.msgmanage.adapter.ExpandableAdapter
import zxm.android.car.company.msgmanage.bean.ChildEntity
import zxm.android.car.company.msgmanage.bean.ExpandableGroupEntity
import zxm.android.car.company.role.RoleManagementActivity
import zxm.android.car.company.staff.StaffListActivity2
import zxm.android.car.view.groupedadapter.adapter.GroupedRecyclerViewAdapter
import zxm.android.car.view.groupedadapter.holder.BaseViewHolder
import zxm.util.LogX

class InformationActivity : SyBaseActivity() {
    override fun initConfig() {
        //状态栏深色字体
        mImmersionBar
            .statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById<View>(R.id.top_view))
            .init()

        findViewById<TextView>(R.id.title_tv).setOnClickListener { finish() }
        // This one list instance is given to the adapter and is read by both click listeners, so
        // group and child positions index straight into it.
        val expandableGroups =
            getExpandableGroups()
        val expandableAdapter =
            ExpandableAdapter(
                this,
                expandableGroups
            )
        expandableAdapter.setOnHeaderClickListener(object :
            GroupedRecyclerViewAdapter.OnHeaderClickListener {
            override fun onHeaderClick(
                adapter: GroupedRecyclerViewAdapter,
                holder: BaseViewHolder,
                groupPosition: Int
            ) {
                val data = expandableGroups[groupPosition]
                val text = data.header
                val children = data.children
                // A group acts as a direct link when its children are null or empty. With the
                // groups built below, only the third group (index 2) meets this, so its header
                // opens RoleManagementActivity. The first two headers take the expand or collapse
                // branch instead.
                if (children == null || children.isEmpty()) {
                    when (groupPosition) {
                        0 -> {
                            val intent = Intent(this@InformationActivity, CustomerListActivity::class.java)
                            startActivity(intent)
                        }
                        1 -> {
                            val intent = Intent(this@InformationActivity, StaffListActivity2::class.java)
                            startActivity(intent)
                        }
                        2 -> {
                            val intent = Intent(this@InformationActivity, RoleManagementActivity::class.java)
                            startActivity(intent)
                        }
                    }
                    // The header text is logged whether or not any index matched.
                    LogX.d(text)
                } else {
                    // Each tap toggles from the adapter's current state, so repeated taps
                    // alternate between expanding and collapsing.
                    if ((adapter as ExpandableAdapter).isExpand(groupPosition)) {
                        adapter.collapseGroup(groupPosition)
                    } else {
                        adapter.expandGroup(groupPosition)
                    }
                }
            }
        })
        expandableAdapter.setOnChildClickListener(object :
            GroupedRecyclerViewAdapter.OnChildClickListener {
            override fun onChildClick(
                adapter: GroupedRecyclerViewAdapter,
                holder: BaseViewHolder,
                groupPosition: Int,
                childPosition: Int
            ) {
                val text = expandableGroups[groupPosition]
                    .children[childPosition]
                    .child
                // Routing depends on exact label text, so these strings must match the ones in
                // getExpandableGroups. A label with no match is only logged.
                if ("车辆基本信息" == text) {
                    val intent = Intent(this@InformationActivity, CarListActivity::class.java)
                    startActivity(intent)
                }

                if ("长租车管理" == text) {
                    val intent = Intent(this@InformationActivity, LongRentalCarListActivity::class.java)
                    startActivity(intent)
                }

                if ("外租车管理" == text) {
                    val intent = Intent(this@InformationActivity, OutsideRentalCarListActivity::class.java)
                    startActivity(intent)
                }

                if ("挂靠车队" == text) {
                    val intent = Intent(this@InformationActivity, AffiliatedCarTeamListActivity2::class.java)
                    startActivity(intent)
                }

                if ("外系车队" == text) {
                    val intent = Intent(this@InformationActivity, OutsideCarTeamListActivity2::class.java)
                    startActivity(intent)
                }
                LogX.d(text)
            }
        })
        val rvList = findViewById<RecyclerView>(R.id.rv_list)
        rvList.adapter = expandableAdapter
    }

    /**
     * Builds the fixed menu: a group with three child labels, a group with two, and a third group
     * with null children that the header handler treats as a direct link. The order of the groups
     * sets the positions that the header handler switches on.
     */
    fun getExpandableGroups(): ArrayList<ExpandableGroupEntity> {
        val groups =
            ArrayList<ExpandableGroupEntity>()
        var children =
            ArrayList<ChildEntity>()
        children.add(ChildEntity("车辆基本信息"))
        children.add(ChildEntity("长租车管理"))
        children.add(ChildEntity("外租车管理"))
        groups.add(
            ExpandableGroupEntity(
                "车辆管理",
                "2",
                false,
                children
            )
        )
        // A new list is created rather than clearing the old one, so the list already passed to
        // the first group is not touched again.
        children =
            ArrayList()
        children.add(ChildEntity("挂靠车队"))
        children.add(ChildEntity("外系车队"))
        groups.add(
            ExpandableGroupEntity(
                "车队管理",
                "3",
                false,
                children
            )
        )
        groups.add(
            ExpandableGroupEntity(
                "权限配置",
                "4",
                false,
                null
            )
        )
        return groups
    }

    override fun getLayout(): Int {
        return R.layout.activity_information
    }
}
