/*
 * Shows orders fetched page by page from the order-list endpoint and, when an "addOrder" event
 * arrives with an order id, forwards that id to the task-creation screen. initConfig reads the
 * car, driver and route extras, wires the pull edges to refresh or load-more, builds the adapter
 * over the shared mList and subscribes to the event. getData posts a request whose business type
 * follows shun and fills mList, which the adapter displays. startAddTaskActivity chooses the
 * intent from shun and then closes this screen. mPage is shared by the refresh, load-more and
 * error paths.
 */
package zxm.android.car.company.cardispatch

import android.app.Dialog
import android.content.Intent
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout.ActionListener
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout.PullAction
import kotlinx.android.synthetic.main.activity_select_order.*
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.cardispatch.adapter.SelectOrderAdapter2
import zxm.android.car.company.order.AddOrderActivity
import zxm.android.car.company.order.task.AddOrderTaskActivity
import zxm.android.car.company.order.vo.OrdersVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.model.req.order.ReqQueryOrderList
import zxm.android.car.util.AndroidBug5497Workaround
import zxm.android.car.util.CollectionUtils
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil
import zxm.util.ResourceUtil

/**
 * 选择订单页面
 */
class SelectOrderActivity : SyBaseActivity() {
    private var mLoadingDialog: Dialog? = null
    private var mPage: Int = 1
    /**
     * Sent as pageSize on every request.
     */
    private var PAGE_SIZE: Int = 100
    private var mAdapter: SelectOrderAdapter2? = null
    /**
     * Holds the last pull so onFinish can end its animation; it stays null until the first pull,
     * so the initial load from initConfig finishes without calling finishActionRun.
     */
    var mPullAction: PullAction? = null
    /**
     * Passed to the adapter once and never changed here, so it stays 0.
     */
    var state = 0
    var keyword: String = ""
    var startTime: String = ""
    private val mList: MutableList<OrdersVo> = ArrayList()
    //搜索
    var mkeyworkd = ""
    var mstartDate = ""
    //判断是顺车还是差车
    var shun: Int = 3
    var carId: String? = ""
    var carLicense: String? = ""

    /**
     * Value 1 becomes mIsOwn true in the task intent; any other value becomes false.
     */
    var isOwm:Int=0

    var mDriverId: String? = ""
    var mDriver: String? = ""
    var wayName: String? = ""
    var wayId: String? = ""
    var  isThird:String?=null

    override fun getLayout(): Int {
        return R.layout.activity_select_order
    }

    override fun onBackPressed() {
        KeyboardUtil.hideKeyBoard(this)
        super.onBackPressed()
    }

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f)
            .statusBarView(top_view)
            .init()
        AndroidBug5497Workaround.assistActivity(this)
        back_image.setOnClickListener {
            KeyboardUtil.hideKeyBoard(this)
            finish()
        }

        carId = intent.getStringExtra("carId")
        // A missing extra yields 0, so the default of 3 above is always replaced.
        shun = intent.getIntExtra("shun", 0)
        isOwm= intent.getIntExtra("isOwm", 0)
        carLicense = intent.getStringExtra("carLicense")
        mDriverId = intent.getStringExtra("driverId")
        mDriver = intent.getStringExtra("driver")
        wayName = intent.getStringExtra("wayName")
        wayId = intent.getStringExtra("wayId")
        isThird = intent.getStringExtra("isThird")
        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")
        mRefreshLayout.setActionListener(object : ActionListener {
            override fun onActionTriggered(pullAction: PullAction) {
                // A top pull clears the search fields and refreshes after a 200 ms delay; a bottom
                // pull requests the next page at once.
                if (pullAction.pullEdge == QMUIPullLayout.PULL_EDGE_TOP) {
                    mkeyworkd = ""
                    mstartDate = ""
                    mRefreshLayout.postDelayed({
                        onRefreshData()
                    }, 200);
                } else if (pullAction.pullEdge == QMUIPullLayout.PULL_EDGE_BOTTOM) {
                    onLoadMore()
                }
                mPullAction = pullAction
            }
        });
        // The adapter receives mList itself, so getData mutates that same list and then calls
        // notifyDataSetChanged instead of handing over a new list.
        mAdapter = SelectOrderAdapter2( mList,state, this)
        val mRecyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        mRecyclerView.adapter = mAdapter
        onRefreshData()
        // Opens AddOrderActivity with from=2, adding shunCar 898 only when shun is 1.
        onClick_add.setOnClickListener {
            val intent = Intent(this, AddOrderActivity::class.java)
            if (shun == 1) {
                intent.putExtra("shunCar", 898)
            }
            intent.putExtra("from", 2)
            startActivity(intent)
        }
        // The observer is tied to this activity's lifecycle, and null or empty ids are ignored.
        LiveEventBus.get("addOrder", String::class.java).observe(
            this,
            Observer { orderId ->
                if (orderId == null || orderId.isEmpty()) {
                    return@Observer
                }
                //跳转到添加任务页面
                startAddTaskActivity(orderId)
            }
        )
    }

    private fun startAddTaskActivity(orderId: String?) {
        // Both branches open AddOrderTaskActivity: shun 1 sends only the order id with from 4,
        // while shun 2 also forwards the car, driver, route and isThird values with from 5.
        if (shun == 1) { //顺车
            val intent=Intent(this@SelectOrderActivity,AddOrderTaskActivity::class.java)
            intent.putExtra("orderId", orderId)
            intent.putExtra("from", 4)
            startActivity(intent)
        } else if (shun == 2) {//差车
            val intent=Intent(this@SelectOrderActivity,AddOrderTaskActivity::class.java)
            intent.putExtra("orderId", orderId)
            if(isOwm==1){
                intent.putExtra("mIsOwn",true)
            }else{
                intent.putExtra("mIsOwn",false)
            }
            intent.putExtra("from", 5)
            intent.putExtra("mCarId", carId)
            intent.putExtra("mCarLicense",carLicense)
            intent.putExtra("mDriver", mDriver)
            intent.putExtra("mDriverId", mDriverId)
            intent.putExtra("mWayId", wayId)
            intent.putExtra("mWayName", wayName)
            intent.putExtra("isThird",isThird)
            startActivity(intent)
        }
        // Runs for every shun value, so with any other value this screen closes without opening
        // anything.
        this.finish()
    }


    /**
     * 下拉刷新
     */
    internal fun onRefreshData() {
        // Resetting to page 1 makes handleSuccess clear the list before adding the results.
        mPage = 1
        getData()
    }

    /**
     * 加载更多
     */
    internal fun onLoadMore() {
        // The page advances before the request; if it fails, onErrorResponse steps it back, so
        // page 2 failing returns mPage to 1 and the next pull asks for page 2 again.
        mPage++
        getData()
    }

    private fun getData() {
        val req = ReqQueryOrderList()
        req.pageNum = mPage
        req.pageSize = PAGE_SIZE
        // Status "2" and orderType 1 are fixed for every query.
        req.state = "2"
        req.orderType = 1

        // busiType defaults to 3; shun 2 switches it to 2, and shun 1 keeps 3.
        req.busiType=3.toString()
        if(shun==1){
            req.busiType=3.toString() //查顺车
        }
        if(shun==2){
            req.busiType=2.toString() //查差车
        }
        val json = GsonUtil.toJson(req)
        OkgoNet.instance.post(
            API.queryOrderListForAPP,
            json,
            object : HoCallback<List<OrdersVo>>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<List<OrdersVo>>) {
                    val list = response.body.orEmpty()
                    // Page 1 replaces the list contents, while later pages append.
                    if (mPage == 1) { //刷新
                        mList.clear()
                    }
                    if (CollectionUtils.checkNull(list)) {
                        mList.addAll(list)
                    }

                    // The empty view is set only when the server reports a total of 0; its empty
                    // click listener takes taps without acting on them.
                    if (response.total == 0) {
                        val mEmptyView =
                            ResourceUtil.inflate(
                                R.layout.block_no_data,
                                recyclerView
                            )
                        mAdapter!!.setEmptyView(mEmptyView)
                        mEmptyView.setOnClickListener {
                        }
                    }
                    mAdapter!!.notifyDataSetChanged()
                }

                override fun onErrorResponse(err: String) {
                    // The guard keeps mPage from dropping below 1.
                    if (mPage > 1) {
                        mPage--
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    // Any exception from ending the pull animation is printed rather than thrown.
                    try {
                        if (mPullAction != null) {
                            mRefreshLayout.finishActionRun(mPullAction!!)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        )
    }
}
