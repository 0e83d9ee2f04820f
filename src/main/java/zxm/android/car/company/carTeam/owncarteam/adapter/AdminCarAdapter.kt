/*
 * Shows a grouped, expandable list of car teams, one header per QueryOwnTeamVo and one row per car
 * in its carList, with no footers. Each group's isExpand flag is the expansion state:
 * getChildrenCount reports no rows for a collapsed group, so expandGroup and collapseGroup change
 * the flag and then notify the adapter. Swiping a car row in a group whose userId is not 0 reveals
 * a delete button. It posts the group's userId and the car's id, and on success removes the car
 * from the group, redraws the list and sends a broadcast. A group with userId 0 gets a simpler
 * header and no swipe.
 */
package zxm.android.car.company.carTeam.owncarteam.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.hjq.toast.ToastUtils
import com.scwang.smartrefresh.layout.util.DensityUtil
import zxm.android.car.R
import zxm.android.car.company.carTeam.owncarteam.vo.QueryOwnTeamVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.gone
import zxm.android.car.util.invisible
import zxm.android.car.util.visible
import zxm.android.car.util.widthAndHeight
import zxm.android.car.view.SwipeMenuLayout
import zxm.android.car.view.groupedadapter.adapter.GroupedRecyclerViewAdapter
import zxm.android.car.view.groupedadapter.holder.BaseViewHolder
import zxm.util.DialogUtil
import zxm.util.GsonUtil

class AdminCarAdapter(context: Context?, private val mGroups: ArrayList<QueryOwnTeamVo>?) : GroupedRecyclerViewAdapter(context) {
    override fun getGroupCount(): Int {
        // A null group list means zero groups. The other methods use mGroups!! and so expect a
        // non-null list whenever groups are bound.
        return mGroups?.size ?: 0
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // A collapsed group reports zero children, so only its header is laid out.
        return if (!isExpand(groupPosition)) {
            0
        } else mGroups!![groupPosition].carList.size
    }

    override fun hasHeader(groupPosition: Int): Boolean {
        return true
    }

    override fun hasFooter(groupPosition: Int): Boolean {
        return false
    }

    override fun getHeaderLayout(viewType: Int): Int {
        return R.layout.adapter_expandable_header
    }

    override fun getFooterLayout(viewType: Int): Int {
        // No footer is ever inflated, because hasFooter returns false for every group.
        return 0
    }

    override fun getChildLayout(viewType: Int): Int {
        return R.layout.item_car2
    }

    override fun onBindHeaderViewHolder(holder: BaseViewHolder, groupPosition: Int) {
        val vo = mGroups!![groupPosition]
        val rootLayout = holder.get<LinearLayout>(R.id.root_ll)
        val carList = vo.carList
        // A null or empty carList counts as 0. For example, three cars put a count of 3 into the
        // header text.
        val count = if (carList?.isNotEmpty() == true) carList.size else 0
        // The userId 0 group shows only its name and count, with no finance line, a 50dp header
        // and the shape_t_2 line background.
        if (vo.userId == 0) {
            holder.setText(R.id.tv_expandable_header, "${vo.userName} (${count}辆)")
            holder.get<TextView>(R.id.financeUserName_tv).gone()
            rootLayout.widthAndHeight(-1, DensityUtil.dp2px(50f))
            holder.get<View>(R.id.view_line_tv).setBackgroundResource(R.drawable.shape_t_2)
        } else {
            holder.get<View>(R.id.view_line_tv).setBackgroundResource(R.drawable.shape_t_1)
            holder.setText(R.id.tv_expandable_header, "${vo.userName}的车队(${count}辆)")
            val financeUserName = vo.financeUserName
            // The header is 50dp with the finance line gone, or 60dp when a finance name is shown
            // so the second line fits.
            if (financeUserName == null || financeUserName.isEmpty()) {
                holder.get<TextView>(R.id.financeUserName_tv).gone()
                rootLayout.widthAndHeight(-1, DensityUtil.dp2px(50f))
            } else {
                holder.get<TextView>(R.id.financeUserName_tv).visible()
                holder.setText(R.id.financeUserName_tv, "财务: " + vo.financeUserName)
                rootLayout.widthAndHeight(-1, DensityUtil.dp2px(60f))
            }
        }
        val ivState = holder.get<ImageView>(R.id.arrow_iv)
        // The arrow turns 90 degrees when the group is expanded and 0 when collapsed. Headers are
        // rebound on each notify, so the arrow follows isExpand.
        if (vo.isExpand) {
            ivState.rotation = 90f
        } else {
            ivState.rotation = 0f
        }
    }

    override fun onBindFooterViewHolder(holder: BaseViewHolder, groupPosition: Int) {}
    override fun onBindChildViewHolder(holder: BaseViewHolder, groupPosition: Int, childPosition: Int) {
        val bean = mGroups!![groupPosition].carList[childPosition]
        // 车系、车牌号
        holder.get<TextView>(R.id.name).text = bean.seriesName + "•" + bean.carLicense
        // 车牌号
        holder.get<TextView>(R.id.number).text = bean.carLicense
        // 司机
        val owner = holder.get<TextView>(R.id.owner)
        // A blank driver is hidden with invisible rather than gone, so it keeps its space in the
        // row layout.
        if (bean.driver == null || bean.driver.isEmpty()) {
            owner.invisible()
        } else {
            owner.visible()
        }
        owner.text = bean.driver
        // 座位数
        val seats = holder.get<TextView>(R.id.seats)
        try {
            seats.text = "${bean.seat}座"
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 图1
        val checkimage = holder.get<ImageView>(R.id.checkiamge)
        // The check image is hidden for every row in this list.
        checkimage.gone()

        // 车辆删除
        val itemSwipeView = holder.get<SwipeMenuLayout>(R.id.item_swipe_view)
        // Only groups with a userId other than 0 allow swipe-to-delete.
        itemSwipeView.setSwipeEnable(mGroups[groupPosition].userId != 0)
        val btnDeleteSample = holder.get<TextView>(R.id.btn_delete_sample)
        // The listener is set again on every bind and captures bean, groupPosition and
        // childPosition as they were at that bind.
        btnDeleteSample.setOnClickListener {
            val userId = mGroups[groupPosition].userId
            // The request body is a JSON object holding the group's userId and the car's carId.
            val map = HashMap<String, Any>()
            map["userId"] = userId
            map["carId"] = bean.carId
            val toJson = GsonUtil.toJson(map)
            val dialog = DialogUtil.createAVLoadingDialog(mContext as FragmentActivity, "提交中...", "请稍后")
            OkgoNet.instance.post(API.deleteOwnTeamCar, toJson, object : HoCallback<Any?>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<Any?>) {
                    ToastUtils.show("删除车辆成功")
                    val queryOwnTeamVo = mGroups[groupPosition]
                    // Removes the car at the child position captured at bind time. The full
                    // refresh then rebinds the headers, so their car counts drop by one.
                    queryOwnTeamVo.carList.removeAt(childPosition)
                    notifyDataSetChanged()
                    itemSwipeView.quickClose()
                    // Receivers registered for the action string OwnCarTeamListActivity are told
                    // that a car was deleted.
                    mContext.sendBroadcast(Intent("OwnCarTeamListActivity"))
                }

                // On an error response the car stays in the list and the swipe menu stays open.
                override fun onErrorResponse(err: String) {
                }

                // The loading dialog is shown when the request starts and dismissed in onFinish.
                override fun onStart() {
                    super.onStart()
                    dialog.show()
                }

                override fun onFinish() {
                    super.onFinish()
                    dialog.dismiss()
                }
            })
        }
    }

    fun isExpand(groupPosition: Int): Boolean {
        return mGroups!![groupPosition].isExpand
    }

    @JvmOverloads
    fun expandGroup(groupPosition: Int, animate: Boolean = false) {
        // The flag is set before notifying, so getChildrenCount already returns the group's cars.
        // With animate the children are announced as inserted; without it the whole list is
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
        // The flag is cleared before notifying, so getChildrenCount now returns 0 for this group.
        mGroups!![groupPosition].isExpand = false
        if (animate) {
            notifyChildrenRemoved(groupPosition)
        } else {
            notifyDataChanged()
        }
    }
}
