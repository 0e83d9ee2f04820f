/*
 * Shows the shared cars offered for one order, taken from the launching intent, and lets the user
 * invite one of them. getData runs on every onResume and on each pull-to-refresh. It reads orderId
 * from the intent and fills the shared datas list through loadShareCar, and the adapter renders
 * that same list. A row invitation posts orderId with that row's wayId, and a rules popup explains
 * the commission and SMS charge. cancelTask posts the intent's taskId and closes the screen on
 * success.
 */
package zxm.android.car.company.affordcar

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout
import zxm.android.car.R
import zxm.android.car.base.BaseModel
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.affordcar.adapter.AffordCarAdapter
import zxm.android.car.company.affordcar.vo.NewShareCarVO
import zxm.android.car.company.topup.view.TopUpTispPopup
import zxm.android.car.config.http.API
import zxm.android.car.util.gone
import zxm.util.GsonUtil

class AffordCarListActivity : SyBaseActivity() {


    /**
     * Built once in initConfig over datas, so it must exist before any child click fires.
     */
    var adapter: AffordCarAdapter? = null
    var orderId: String? = null
    var taskId: String? = null


    /**
     * Handed to the adapter by reference, so both the rows and the click positions index this
     * list.
     */
    var datas: MutableList<NewShareCarVO.ShareCarVO?> = mutableListOf()
    override fun onResume() {
        super.onResume()
        getData()
    }

    override fun getLayout(): Int {
        return R.layout.activity_affordcar_list
    }

    fun cancelTask() {
        // With no taskId extra, nothing is sent and the screen stays open.
        taskId = intent.getStringExtra("taskId") ?: return
        var map = mutableMapOf<String, String>();
        map["taskId"] = taskId!!
        // Fixed at "1" for every cancel sent from here.
        map["isOwn"] = "1"
        scopeNetLife {
            var job = Post<BaseModel>(API.cancelTask) {
                json(GsonUtil.toJson(map))
            }
            var result = job.await()
            ToastUtils.show("取消成功")
            finish()
        }.catch {
            ToastUtils.show(it.message)
        }
    }

    override fun initConfig() {

        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById(R.id.top_view))
            .init()
        findViewById<TextView>(R.id.title).apply {
            text = "顺路车辆"
        }

        findViewById<TextView>(R.id.ic_add).apply {
            text = "取消订单"
        }.setOnClickListener {
            cancelTask()
        }

        // Hidden right after wiring, so the cancel listener stays attached but the button is not
        // shown.
        findViewById<TextView>(R.id.ic_add).gone()

        adapter = AffordCarAdapter(datas)
        adapter!!.addChildClickViewIds(R.id.invitation_btn)
        adapter!!.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.invitation_btn) {
                var map = mutableMapOf<String, String?>();
                map["orderId"] = orderId
                // Null when the row or its wayId is null; a successful invite shows no message.
                map["wayId"] = datas[position]?.wayId?.toString()
                scopeNetLife {
                    Post<BaseModel>(API.invitReceiveOrder) {
                        json(GsonUtil.toJson(map))
                    }.await()
                }.catch {
                    ToastUtils.show(it.message)
                }
            }
        }


        findViewById<RecyclerView>(R.id.recyclerView).apply {
            // The qualified name is needed because inside apply a plain adapter would mean the
            // RecyclerView's own property.
            adapter = this@AffordCarListActivity.adapter
        }

        findViewById<QMUIPullRefreshLayout>(R.id.pullRefresh).setOnPullListener(object :
            QMUIPullRefreshLayout.OnPullListener {
            override fun onMoveTarget(offset: Int) {
            }

            override fun onMoveRefreshView(offset: Int) {
            }

            override fun onRefresh() {
                getData()
            }
        })

        findViewById<TextView>(R.id.pullRefresh_tv).setOnClickListener {
            // Starts the refresh as if the list were pulled, so getData runs again.
            findViewById<QMUIPullRefreshLayout>(R.id.pullRefresh).setToRefreshDirectly(200);
        }


        // The popup's callback does nothing; the popup only displays the two rules.
        findViewById<TextView>(R.id.guize_tv).setOnClickListener {
            XPopup.Builder(this)
                .popupAnimation(PopupAnimation.TranslateFromTop)
                .hasStatusBarShadow(true)
                .dismissOnBackPressed(true)
                .asCustom(
                    TopUpTispPopup(
                        this,
                        object : TopUpTispPopup.C { override fun call() {} },
                        "规则说明",
                        "1.发布顺风车系统会收取订单金额的5%作为佣金\n2.主动邀请同行系统会发送短信给对方调度员，系统会扣除您一条短信"

                    )
                )
                .show()
        }

    }

    private fun getData() {
        // Without an orderId extra the method returns before any request, so the finally block
        // below is not reached.
        orderId = intent.getStringExtra("orderId") ?: return
        scopeNetLife {
            var map = mutableMapOf<String, String>();
            map["orderId"] = orderId!!
            // The cars, the order's header, the car count and the state badge.
            loadShareCar(this@AffordCarListActivity, map)
        }.finally() {
            findViewById<QMUIPullRefreshLayout>(R.id.pullRefresh).finishRefresh()

        }
    }
}
