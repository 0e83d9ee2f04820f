/*
 * Shows the entries of one menu group as tiles and starts the matching screen when a tile is
 * tapped. convert picks each tile's icon from HomeFragment.resMap by menu id, with a fallback
 * icon. It shows a count badge from Num.numMap only when that id has a count above zero. The tap
 * handler passes the menu id and the entry's children to startActivity, which maps the ids it
 * lists to screens, or for one id to a server request; any other id does nothing.
 */
package zxm.android.car.company.home

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.toast.ToastUtils
import zxm.android.car.R
import zxm.android.car.company.affordcar.AffordCarMapActivity
import zxm.android.car.company.car.own.CarListActivity
import zxm.android.car.company.cardispatch.TaskListActivity
import zxm.android.car.company.cardispatch.newfragment.CardispatchActivity
import zxm.android.car.company.client.CustomerListActivity
import zxm.android.car.company.feerepor.FeereporListActivity
import zxm.android.car.company.findorder.FindOrderActivity
import zxm.android.car.company.home.sys.Feedback2ListActivity
import zxm.android.car.company.home.treemenu.CarTeamMageActivity
import zxm.android.car.company.home.treemenu.ShouZhiMageActivity
import zxm.android.car.company.peerorder.mager.PeerOrderMagerActivity
import zxm.android.car.company.platform.PlatformListActivity
import zxm.android.car.company.reportorde.ReportOrderListActivity
import zxm.android.car.company.role.RoleManagementActivity
import zxm.android.car.company.staff.StaffListActivity2
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.model.vo.MenuImteVo
import zxm.android.car.model.vo.MenuTreeModel
import zxm.android.car.util.ARouterUtil

class MenuChildAdapter(data: MutableList<MenuTreeModel.ChildrenBeanX.ChildrenBean>) :
    BaseQuickAdapter<MenuTreeModel.ChildrenBeanX.ChildrenBean, BaseViewHolder>(
        R.layout.item_memu_item_child, data
    ){
    override fun convert(
        holder: BaseViewHolder,
        item: MenuTreeModel.ChildrenBeanX.ChildrenBean
    ) {
        // An id missing from resMap falls back to ic_order_mage, so every tile gets an icon.
        val resInt = HomeFragment.resMap.get(item.menuId)
        if (resInt != null)
            holder.setImageResource(R.id.logo_iamge2, resInt)
        else
            holder.setImageResource(R.id.logo_iamge2, R.mipmap.ic_order_mage)

        holder.setText(R.id.memu_child_tv, item.menuName)

        // The badge is hidden when the id has no entry and when its count is zero or below; a
        // count of 3 shows "3". Every branch sets visibility explicitly, because a recycled holder
        // may still show the previous tile's badge.
        if (Num.numMap.containsKey(item?.menuId)) {
            val num = Num.numMap.get(item?.menuId)!!
            if (num > 0) {
                holder.setGone(R.id.num_tv, false)
                holder.setText(R.id.num_tv, num.toString())
            } else {
                holder.setGone(R.id.num_tv, true)
            }
        } else {
            holder.setGone(R.id.num_tv, true)
        }

        val mShadowLayout = holder.getView<FrameLayout>(R.id.mShadowLayout)
        // A new listener is set on each bind, so a click always uses the item currently bound to
        // this holder.
        mShadowLayout?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(item.menuId, item.children as ArrayList<MenuImteVo>?)
            }

        })
    }


    private fun startActivity(type :Int, children : ArrayList<MenuImteVo>?){

        // Precondition: the adapter's context must be a FragmentActivity, since it is cast here in
        // order to start screens.
        val activity: FragmentActivity = context as FragmentActivity
        when (type) {
            10601 -> ARouterUtil.startOrderListActivity()
            10602 -> activity.startActivity(Intent(activity, PeerOrderMagerActivity::class.java))
            10603 -> activity.startActivity(Intent(activity, TaskListActivity::class.java))
            // Unlike most branches, this one adds an extra before starting the screen: fromType
            // with the value 3.
            10604 -> {
                val intent = Intent(activity, CardispatchActivity::class.java)
                intent.putExtra("fromType", 3)
                activity.startActivity(intent)
            }
            10605 -> activity.startActivity(Intent(activity, AffordCarMapActivity::class.java))
            10606 -> activity.startActivity(Intent(activity, FindOrderActivity::class.java))

            // This branch and the one for 10804 forward the tapped entry's children as a
            // parcelable list under the key "children", so the opened screen receives the entry's
            // nested items.
            10701 -> {
                val intent = Intent(activity, ShouZhiMageActivity::class.java)
                intent.putParcelableArrayListExtra("children", children)
                activity.startActivity(intent)
            }

            10702 -> activity.startActivity(Intent(activity, FeereporListActivity::class.java))
            10703 -> activity.startActivity(Intent(activity, ReportOrderListActivity::class.java))

            10801 -> activity.startActivity(Intent(activity, CarListActivity::class.java))
            10802 -> activity.startActivity(Intent(activity, CustomerListActivity::class.java))
            10803 -> activity.startActivity(Intent(activity, StaffListActivity2::class.java))
            10804 -> {
                val intent = Intent(activity, CarTeamMageActivity::class.java)
                intent.putParcelableArrayListExtra("children", children)
                activity.startActivity(intent)
            }
            10101 -> activity.startActivity(Intent(activity, PlatformListActivity::class.java))
            10103 -> activity.startActivity(Intent(activity, RoleManagementActivity::class.java))
            10105 -> activity.startActivity(Intent(activity, Feedback2ListActivity::class.java))
            // This id opens no screen. It posts an empty JSON object to removeAllTokenFromRedis
            // and shows a toast when the call succeeds.
            10109 ->
                OkgoNet.getInstance().post(API.removeAllTokenFromRedis, "{}", object : HoCallback<Any>() {
                    public override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                        ToastUtils.show("刷新成功")
                    }

                    override fun onErrorResponse(err: String) {

                    }
                })
        }
    }
}
