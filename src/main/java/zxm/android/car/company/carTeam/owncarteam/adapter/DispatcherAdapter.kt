/*
 * Shows a flat list of one team's cars in item_car3 rows through BaseQuickAdapter, one row per
 * CarListBean. Each row's swipe menu has a delete button that posts the adapter's userId and the
 * car's id. On success it removes that bean from the adapter's data and redraws the list. The
 * owner should set userId before any delete, since it is read only when the button is clicked.
 */
package zxm.android.car.company.carTeam.owncarteam.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.toast.ToastUtils
import zxm.android.car.R
import zxm.android.car.company.carTeam.owncarteam.vo.QueryOwnTeamVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.gone
import zxm.android.car.view.SwipeMenuLayout
import zxm.util.DialogUtil
import zxm.util.GsonUtil

class DispatcherAdapter(data: MutableList<QueryOwnTeamVo.CarListBean>) : BaseQuickAdapter<QueryOwnTeamVo.CarListBean, BaseViewHolder>(R.layout.item_car3, data) {

    /**
     * Starts at 0 and is read at click time, so a change also applies to rows that are already
     * bound.
     */
    var userId = 0

    override fun convert(holder: BaseViewHolder, bean: QueryOwnTeamVo.CarListBean) {
        // 车系、车牌号
        holder.getView<TextView>(R.id.name).text = bean.seriesName + "•" + bean.carLicense
        // 车牌号
        holder.getView<TextView>(R.id.number).text = bean.carLicense
        // 司机
        holder.getView<TextView>(R.id.owner).text = bean.driver
        // 座位数
        val seats = holder.getView<TextView>(R.id.seats)
        try {
            seats.text = "${bean.seat}座"
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 图1
        val checkimage = holder.getView<ImageView>(R.id.checkiamge)
        checkimage.gone()

        // 车辆删除
        val itemSwipeView = holder.getView<SwipeMenuLayout>(R.id.item_swipe_view)
        // Rows are not enabled or disabled for swipe here; whether a row swipes is left to the
        // SwipeMenuLayout itself.
        val btnDeleteSample = holder.getView<TextView>(R.id.btn_delete_sample)
        btnDeleteSample.setOnClickListener {
            val map = HashMap<String, Any>()
            map["userId"] = userId
            map["carId"] = bean.carId
            val toJson = GsonUtil.toJson(map)
            // The adapter's context must be a FragmentActivity, or this cast throws when delete is
            // clicked.
            val dialog = DialogUtil.createAVLoadingDialog(context as FragmentActivity, "提交中...", "请稍后")
            OkgoNet.instance.post(API.deleteOwnTeamCar, toJson, object : HoCallback<Any?>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<Any?>) {
                    ToastUtils.show("删除车辆成功")
                    // The row is found by its bean when the response arrives, not by its holder's
                    // position.
                    data.remove(bean)
                    notifyDataSetChanged()
                    // Closes the swipe menu of the view captured when the row was bound.
                    itemSwipeView.quickClose()
                }

                // An error response leaves the row and its open swipe menu as they are.
                override fun onErrorResponse(err: String) {
                }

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
}
