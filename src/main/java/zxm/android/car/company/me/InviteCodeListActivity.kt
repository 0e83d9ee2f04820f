/*
 * Shows the invite records. Setup binds an adapter over mList, then posts an empty JSON object to
 * API.inviterlist. A reply replaces mList with the returned companies and refreshes the rows. Each
 * row shows only the company name, with the phone icon hidden. An empty reply shows the no-data
 * block, and a failed request shows a toast.
 */
package zxm.android.car.company.me

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.toast.ToastUtils
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.me.bean.QueryGroupMemsVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.util.ResourceUtil

/**
 * 邀请记录: the companies that signed up with my invite code (API.inviterlist).
 */
class InviteCodeListActivity : SyBaseActivity() {
    private val mList = mutableListOf<QueryGroupMemsVo>()
    /**
     * The adapter is built over mList, so handleSuccess edits that same list in place and then
     * notifies rather than passing in a new one.
     */
    private val mAdapter = object :
        BaseQuickAdapter<QueryGroupMemsVo, BaseViewHolder>(R.layout.item_car_group_mumber2, mList) {
        override fun convert(holder: BaseViewHolder, item: QueryGroupMemsVo) {
            holder.setText(R.id.groupName_tv, item.wayName)
            holder.setGone(R.id.phone_iamge, true)
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_invitecode_list
    }

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view)).init()
        findViewById<LinearLayout>(R.id.backImage).setOnClickListener {
            finish()
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        OkgoNet.instance.post(API.inviterlist, "{}", object : HoCallback<List<QueryGroupMemsVo>>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<List<QueryGroupMemsVo>>) {
                // Clearing before adding replaces the rows, so a repeated reply never duplicates
                // entries.
                mList.clear()
                response.body?.let { mList.addAll(it) }
                if (mList.isEmpty()) {
                    mAdapter.setEmptyView(
                        ResourceUtil.inflate(R.layout.block_no_data, findViewById<RecyclerView>(R.id.recyclerView))
                    )
                }
                mAdapter.notifyDataSetChanged()
            }

            override fun onErrorResponse(err: String) {
                // Shows the base class's errtisp text; err itself is not displayed.
                ToastUtils.show(errtisp)
            }
        })
    }
}
