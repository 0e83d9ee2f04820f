/*
 * Shows the SMS packages fetched from the server and lets the user start an order for one. The
 * list reloads on every onResume and on pull-to-refresh, each time replacing the contents of the
 * list that backs TopUpAdapter before notifying it. Each row can expand a detail section, and its
 * buy button opens CreateMsgOrderActivity with the row's model in the "msgVo" extra.
 */
package zxm.android.car.company.topup

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.topup.model.SmspackageModel
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.gone
import zxm.android.car.util.isVisible
import zxm.android.car.util.visible
import zxm.android.car.util.GlideUtils
import zxm.android.car.view.shapebtn.CommonShapeButton
import zxm.android.car.view.shapebtn.ShapeConstraintLayout
import zxm.util.ResourceUtil

class MessagePackListActivity : SyBaseActivity() {
    /**
     * The same instance the adapter holds, so clearing and refilling it and then calling
     * notifyDataSetChanged is how new data reaches the screen.
     */
    val list: MutableList<SmspackageModel> = mutableListOf()
    /**
     * An inner class, so its click handlers can start activities from this activity.
     */
    val adapter = TopUpAdapter(list)
    override fun getLayout(): Int {
        return R.layout.activity_buy_topup
    }

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .statusBarView(findViewById<View>(R.id.top_view)).init()
        findViewById<LinearLayout>(R.id.backImage).setOnClickListener {
            finish()
        }
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter
        findViewById<QMUIPullRefreshLayout>(R.id.pullRefresh).setOnPullListener(object : QMUIPullRefreshLayout.OnPullListener {
            override fun onMoveTarget(offset: Int) {
            }

            override fun onMoveRefreshView(offset: Int) {
            }

            override fun onRefresh() {
                getData()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Also runs on first display, so initConfig loads nothing itself; coming back from the
        // order screen reloads the list.
        getData()
    }

    fun getData() {
        // Posts an empty JSON object and receives the whole list at once, with no paging.
        OkgoNet.getInstance().post(API.smspackagelist, "{}", object : HoCallback<List<SmspackageModel>>() {
            // Errors are ignored and the previous list stays; onFinish still stops the refresh
            // indicator.
            override fun onErrorResponse(err: String) {

            }

            override fun handleSuccess(json: String, response: HoBaseResponse<List<SmspackageModel>>) {
                // Clearing first makes a refresh replace rather than append; a null or empty body
                // leaves the list empty.
                list.clear()
                if (!response.body.isNullOrEmpty()) {
                    list.addAll(response.body!!)
                }
                if (list.isEmpty()) {
                    // Each empty response inflates a fresh no-data view into the adapter.
                    adapter.setEmptyView(ResourceUtil.inflate(R.layout.block_no_data, findViewById<RecyclerView>(R.id.recyclerView)))
                }
                adapter.notifyDataSetChanged()
            }

            override fun onFinish() {
                super.onFinish()
                // Safe call so a missing refresh layout does not throw when the request ends.
                findViewById<QMUIPullRefreshLayout>(R.id.pullRefresh)?.finishRefresh()
            }
        })
    }

    inner class TopUpAdapter(data: MutableList<SmspackageModel>) :
            BaseQuickAdapter<SmspackageModel, BaseViewHolder>(R.layout.adapter_buy_topup_item, data) {
        override fun convert(helper: BaseViewHolder, item: SmspackageModel) {
            val tispLayout = helper.getView<LinearLayout>(R.id.tisp_layout)
            val picImageView = helper.getView<ImageView>(R.id.downIconBlack)
            val layout = helper.getView<ShapeConstraintLayout>(R.id.detailsBtn)
            GlideUtils.load("" + item.fileUrl, helper.getView<ImageView>(R.id.msmImageView))
            helper.setText(R.id.title_tv, item.title)
            helper.setText(R.id.price_tv, "¥" + item.price)
            helper.getView<CommonShapeButton>(R.id.subTitle_tv).setText(item.subTitle)
            helper.setText(R.id.describe_tv, item.describe)
            helper.setText(R.id.useCase_tv, item.useCase)
            // Toggles the detail section and its arrow together: shown pairs with the up icon,
            // hidden with the down icon.
            layout.setOnClickListener {
                if (tispLayout.isVisible()) {
                    tispLayout.gone()
                    picImageView.setImageResource(R.mipmap.down_icon_black)
                } else {
                    tispLayout.visible()
                    picImageView.setImageResource(R.mipmap.up_icon_black)
                }
            }
            helper.getView<CommonShapeButton>(R.id.buy_tv).setOnClickListener {
                // Rows without an id are not opened, since CreateMsgOrderActivity sends that id as
                // serviceItemId.
                if (item.id.isNullOrEmpty()) return@setOnClickListener
                val intent = Intent(this@MessagePackListActivity, CreateMsgOrderActivity::class.java)
                // Read back with getSerializableExtra in CreateMsgOrderActivity.
                intent.putExtra("msgVo", item)
                startActivity(intent)
            }
        }
    }
}
