/*
 * Lists the companies from API.queryRentalList for the group id passed in the intent and lets the
 * user tick any of them. Tapping a row toggles its wayId in selectIds and redraws only that row.
 * Each row's check box reflects whether its wayId is in the set. Confirming with nothing ticked
 * shows a toast and stays open.
 */
package zxm.android.car.company.me.tab

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.me.bean.QueryGroupMemsVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.util.GsonUtil
import zxm.util.ResourceUtil

/**
 * Picks companies for a car group. The ids go back as "membersId" (comma-separated) with result
 * code 910.
 */
class CarGropMembersIndexActivity : SyBaseActivity() {
    private val mList = mutableListOf<QueryGroupMemsVo>()
    /**
     * A linked set drops duplicates and keeps tick order: ticking A and B, unticking A, then
     * ticking A again gives "B,A".
     */
    private val selectIds = linkedSetOf<String>()
    private val mAdapter = object :
        BaseQuickAdapter<QueryGroupMemsVo, BaseViewHolder>(R.layout.item_car_group_member_select, mList) {
        override fun convert(holder: BaseViewHolder, item: QueryGroupMemsVo) {
            holder.setText(R.id.groupName_tv, item.wayName)
            // The tick is taken from selectIds on every bind, so a recycled row never shows a
            // stale tick.
            holder.getView<CheckBox>(R.id.select_cb).isChecked = selectIds.contains(item.wayId)
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_car_group_members_index
    }

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById<View>(R.id.top_view)).init()
        val titleBar = findViewById<TitleBar>(R.id.titleBar)
        setLeftIconSize(titleBar)
        // A missing extra gives an empty title rather than null.
        titleBar.setTitle(intent.getStringExtra("groupName") ?: "")
        titleBar.setRightTitle("确定")
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onTitleClick(v: View?) {}

            override fun onRightClick(v: View?) {
                if (selectIds.isEmpty()) {
                    ToastUtils.show("请选择成员")
                    return
                }
                // For example, ticked ids "12" then "7" are returned as "12,7".
                setResult(910, Intent().putExtra("membersId", selectIds.joinToString(",")))
                finish()
            }
        })
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            val wayId = mList[position].wayId ?: return@setOnItemClickListener
            // remove returns true when the id was present, so one call both tests and unticks;
            // otherwise the id is added.
            if (!selectIds.remove(wayId)) {
                selectIds.add(wayId)
            }
            mAdapter.notifyItemChanged(position)
        }
        getData()
    }

    private fun getData() {
        val params = hashMapOf<String, Any?>()
        // A missing extra puts null under groupId.
        params["groupId"] = intent.getStringExtra("groupId")
        OkgoNet.instance.post(API.queryRentalList, GsonUtil.toJson(params), object : HoCallback<List<QueryGroupMemsVo>>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<List<QueryGroupMemsVo>>) {
                // The rows are replaced, but ticks survive because selectIds is keyed by wayId,
                // not by position.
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
                ToastUtils.show(errtisp)
            }
        })
    }
}
