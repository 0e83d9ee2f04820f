/*
 * Shows a paged, searchable, filterable list of cars, and the "type" extra decides what a tap
 * does: open a car's details, return the chosen car to the caller, or mark several cars and submit
 * them for a dispatcher. The search box, the seat chips built from the cached "car_num_interval"
 * dictionary and the popup filter on effCarType all call refreshData. refreshData clears mList,
 * resets mPage to 1 and calls getDatas, whose observer appends each page's body to mList.
 * Load-more increments mPage and calls getDatas. initViews must run initRecyclerView before
 * anything calls refreshData, because refreshData dereferences mAdapter. An Action_Refresh
 * broadcast only sets a flag, and the reload happens in the next onStart.
 */
package zxm.android.car.company.car.own

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.gyf.barlibrary.ImmersionBar
import com.hjq.bar.OnTitleBarListener
import com.hjq.toast.ToastUtils
import com.orhanobut.hawk.Hawk
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.io.Serializable

import zxm.adapter.RecyclerViewAdapter
import zxm.adapter.viewholder.RecyclerViewHolder
import zxm.android.car.R
import zxm.android.car.base.BaseActivity
import zxm.android.car.company.car.DictGroupVo
import zxm.android.car.company.car.outsideRental.AddOutsideRentalCarActivity
import zxm.android.car.company.car.outsideRental.EditOutsideRentalCarActivity
import zxm.android.car.company.login.LoginVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.databinding.ActivityCarListBinding
import zxm.android.car.model.PickItemModel
import zxm.android.car.model.req.car.own.ReqQueryCarList
import zxm.android.car.model.resp.car.own.RespQueryCarList
import zxm.android.car.util.ARouterUtil
import zxm.android.car.util.MyViewModel
import zxm.android.car.util.gone
import zxm.android.car.view.popup.ArrAdapter
import zxm.android.car.view.popup.ArrBean
import zxm.android.car.view.popup.EasyPopup
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil
import zxm.util.ResourceUtil
import zxm.util.ScreenUtil
import zxm.util.ToastUtil

class CarListActivity : BaseActivity() {

    /**
     * Comes from the "dispatcherId" extra, but initViews replaces it with the logged-in user's id
     * in some cases. In type 5 it is sent as userId by both the list query and the submit request.
     */
    var dispatcherId: String? = null
    var mBinding: ActivityCarListBinding? = null
    /**
     * Car-kind filter sent with every query. It starts from the "effCarType" extra (default 0),
     * and the popup sets it to 0, 1 or 2.
     */
    var effCarType: Int = 0
    /**
     * Backing list shared with mAdapter. It is changed in place and the adapter is notified
     * afterwards, so the reference must never be reassigned.
     */
    private val mList = ArrayList<RespQueryCarList.BodyBean>()
    private var mAdapter: RecyclerViewAdapter<*>? = null
    /**
     * Gates the empty placeholder. It is false while a reload is in flight, so "no data" doesn't
     * flash between clearing the list and getting the response; any response sets it true.
     */
    var mIsEmptyViewVisibleWhenDataEmpty: Boolean = false
    /**
     * Last action from the pull layout, kept so the response handler can end its animation with
     * finishActionRun.
     */
    var mPullAction: QMUIPullLayout.PullAction? = null
    /**
     * One-based page number sent in the request. refreshData resets it to 1, and each load-more
     * increments it before requesting.
     */
    private var mPage = 1
    private val PAGE_SIZE = 20
    /**
     * Screen mode from the "type" extra, default 1. Types 2 and 3 return a tapped car with result
     * code 929, type 5 enables multi-select plus submit, and other types open car details.
     */
    var type = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        // Registered for the whole Activity lifetime, so a broadcast sent while another screen is
        // on top still marks this list for reload.
        registerReceiver(mRefreshReceiver, IntentFilter(Action_Refresh))
    }

    override fun onDestroy() {
        super.onDestroy()
        this.unregisterReceiver(mRefreshReceiver)
    }

    override fun onStart() {
        super.onStart()
        // mIsRefreshData starts true, so the first onStart performs the initial load; later only
        // an Action_Refresh broadcast triggers a reload on return. Refresh is re-enabled here
        // because each successful response disables it.
        if (mIsRefreshData) {
            mBinding!!.refreshLayout.setEnableRefresh(true)
            refreshData()
            mIsRefreshData = false
        }
    }

    private fun initViews() {
        // The binding must be set before everything else, since every init method and listener
        // reads mBinding!!.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_car_list)
        mBinding!!.blockTitlebar.title.setText(R.string.car_list)
        initSeatingView()
        // Must run before any path that reaches refreshData, which calls
        // mAdapter!!.notifyDataSetChanged().
        initRecyclerView()
        initRefreshLayout()
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(false, 0.2f).init()
        immersionBar.statusBarDarkFont(true, 0.2f)
            .statusBarView(mBinding!!.topView)
            .init()

        mBinding!!.icClear.setOnClickListener {
            mBinding!!.search.setText("")
        }
        //顶部导航条事件
        mBinding!!.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                finish()
            }

            override fun onTitleClick(v: View) {}

            override fun onRightClick(v: View) {
                // In type 5 the right button submits the selected cars; in every other type it
                // opens the add-car screen.
                if (type == 5) {
                    if (selectCarMap.isEmpty()) {
                        ToastUtils.show("请选择车辆")
                        return
                    }
                    if (TextUtils.isEmpty(dispatcherId)) {
                        ToastUtils.show("获取调度员ID有误")
                        return
                    }
                    // Body is {"userId": dispatcherId, "carIds": [selected carIds]}, built from
                    // the map keys only; the brandYear values stored in selectCarMap are not sent.
                    val map = HashMap<String, Any?>()
                    map["userId"] = dispatcherId //调度员ID
                    map["carIds"] = ArrayList<String>(selectCarMap.keys)
                    val reqStr = GsonUtil.toJson(map)
                    val dialog = DialogUtil.createAVLoadingDialog(
                        this@CarListActivity,
                        "提交中",
                        "提交中"
                    )
                    OkgoNet.instance.post(API.addOwnTeamCar, reqStr, object :
                        HoCallback<Any>() {

                        override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                            ToastUtils.show("分配车辆成功")
                            // Broadcast with action "OwnCarTeamListActivity" so a listening screen
                            // can reload before this one closes.
                            sendBroadcast(Intent("OwnCarTeamListActivity"))
                            finish()
                        }

                        // The dialog opens in onStart and closes in onFinish, so it is dismissed
                        // after both success and error.
                        override fun onStart() {
                            super.onStart()
                            dialog.show()
                        }

                        override fun onErrorResponse(err: String) {
                            ToastUtils.show(HoCallback.errtisp)
                        }

                        override fun onFinish() {
                            super.onFinish()
                            dialog.dismiss()
                        }
                    })


                } else {
                    ARouterUtil.startAddCarActivity()
                }
            }
        })
        mBinding!!.search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Every edit reloads from page 1 with the current text, including the clearing done by
            // the clear icon. There is no delay, so each keystroke sends a request.
            override fun afterTextChanged(s: Editable) {
                s.toString()
                mBinding!!.refreshLayout.setEnableRefresh(true)
                refreshData()
            }
        })
        mBinding!!.blockSearch.visibility = View.VISIBLE
        mBinding!!.blockSeating.visibility = View.VISIBLE

        // The listeners above read type and dispatcherId only when they fire, which is after
        // onCreate, so reading the extras here still comes first.
        type = intent.getIntExtra("type", 1)
        dispatcherId = intent.getStringExtra("dispatcherId")
        var loginVo = Hawk.get<LoginVo>("loginVo")
        // If the user's role id list contains neither 3 nor 8, the passed dispatcherId is
        // overridden with the user's own userId. For example, roles [2] use the user's own id,
        // while roles [3, 5] keep the extra.
        if (!loginVo.loginUserInfo.roleInfoIdsList.contains(3) && !loginVo.loginUserInfo.roleInfoIdsList.contains(
                8
            )
        ) {
            dispatcherId = loginVo.loginUserInfo.userId
        }

        effCarType = intent.getIntExtra("effCarType", 0)
        // setCompoundDrawables draws a drawable at its existing bounds, so the arrow is given an
        // explicit 8 × 14 dp size first.
        val drawable = resources.getDrawable(R.mipmap.ic_back2)
        drawable.setBounds(
            0, 0, ScreenUtil.dp2px(
                this, 8F
            ), ScreenUtil.dp2px(this, 14F)
        )
        mBinding!!.titleBar.leftView.setCompoundDrawables(drawable, null, null, null)

        mBinding!!.titleBar.setRightIcon(null)
        mBinding!!.titleBar.rightView.setText("添加车辆")
        mBinding!!.titleBar.rightView.setTextColor(Color.parseColor("#EF903C"))
        mBinding!!.titleBar.rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F)
        if (type == 2) {
            mBinding!!.titleBar.rightView.visibility = View.GONE
        }
        // Type 5 relabels the button as confirm, and isShowComfirm then hides it until a car is
        // selected. INVISIBLE keeps its space in the title bar.
        if (type == 5) {
            mBinding!!.titleBar.setRightIcon(null)
            mBinding!!.titleBar.rightView.setText("确认")
            mBinding!!.titleBar.rightView.setTextColor(Color.parseColor("#EF903C"))
            mBinding!!.titleBar.rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F)
            isShowComfirm()
        }


        // Popup rows, whose order must match the positions handled in the click listener below.
        val list = java.util.ArrayList<ArrBean>()
        list.add(ArrBean("全部", -1))
        list.add(ArrBean("长租车", -1))
        list.add(ArrBean("外租车", -1))

        // Declared as a nullable var before building, so the item click listener created inside
        // the builder can refer to the popup to dismiss it.
        var easyPopup: EasyPopup? = null
        easyPopup = EasyPopup.create()
            .setContext(this)
            .setContentView(R.layout.layout_right_pop)
            .setAnimationStyle(R.style.RightTop2PopAnim)
            .setOnViewListener(object : EasyPopup.OnViewListener {
                override fun initViews(view: View?, popup: EasyPopup?) {
                    val arrowView = view!!.findViewById<View>(R.id.v_arrow)
                    arrowView.gone()
                    var recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
                    var mAdapter = ArrAdapter(list)
                    recyclerView.adapter = mAdapter
                    // Positions 0, 1 and 2 map directly to effCarType 0, 1 and 2 (all, long-term
                    // rental, outside rental). Each reloads the list from page 1.
                    mAdapter.setOnItemClickListener { _, _, position ->
                        when (position) {
                            0 -> {
                                effCarType = 0
                                refreshData()
                            }
                            1 -> {
                                effCarType = 1
                                refreshData()
                            }

                            2 -> {
                                effCarType = 2
                                refreshData()
                            }
                        }
                        easyPopup!!.dismiss()
                    }

                }
            })
            .setFocusAndOutsideEnable(true)
            .apply()
        mBinding!!.filterTv.setOnClickListener {

            // Horizontal offset is 20 dp minus half the anchor width, vertical offset is half its
            // height. For example, a 100 px × 40 px anchor where 20 dp is 60 px gives xOff 10 and
            // yOff 20.
            val xOff: Int = SizeUtils.dp2px(20f) - (mBinding!!.filterTv.width / 2)
            val yOff: Int = mBinding!!.filterTv.height / 2
            easyPopup!!.showAtAnchorView(mBinding!!.filterTv, 2, 3, xOff, yOff)


        }


    }

    /**
     * Selected cars in type 5, mapping carId to brandYear. It is not cleared by refreshData, so
     * selections survive new searches and filters.
     */
    var selectCarMap: HashMap<String, String> = HashMap()


    /**
     * Only acts in type 5: the confirm button is hidden while nothing is selected and shown
     * otherwise. It is called after every selection toggle.
     */
    private fun isShowComfirm() {
        if (type == 5) {
            if (selectCarMap.isEmpty()) {
                mBinding!!.titleBar.rightView.visibility = View.INVISIBLE

            } else {
                mBinding!!.titleBar.rightView.visibility = View.VISIBLE

            }
        }
    }

    /**
     * Builds one chip per cached dictionary entry, with a "全部" entry prepended. That entry's
     * dictId "-1" equals mCheckedseatsId's initial value, so it starts highlighted. An empty
     * cached list leaves the container without chips.
     */
    private fun initSeatingView() {
        val dictGroupVoList: MutableList<DictGroupVo> =
            Hawk.get<MutableList<DictGroupVo>>("car_num_interval")
        if (dictGroupVoList.isEmpty()) {
            return
        }

        val item = DictGroupVo()
        item.dictValue = "全部"
        item.dictId = "-1"
        // Inserting at index 0 puts the all entry first, which is why the i == 0 branch below gets
        // the selected style.
        dictGroupVoList.add(0, item)
        mBinding!!.blockSeatingContainer.removeAllViews()

        for (i in dictGroupVoList.indices) {
            val v = LayoutInflater.from(this).inflate(
                R.layout.item_seating,
                mBinding!!.blockSeatingContainer, false
            )
            val tvName = v.findViewById<TextView>(R.id.seating)
            val view_line = v.findViewById<View>(R.id.view_line)
            val dictGroupVo = dictGroupVoList[i]
            tvName.text = dictGroupVo.dictValue
            // dictId is stored as the tag; onClick_seating reads it back both to find the selected
            // chip and as the seat filter.
            tvName.tag = dictGroupVo.dictId
            if (i == 0) {
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                view_line.visibility = View.VISIBLE
            } else {
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                view_line.visibility = View.GONE
            }
            mBinding!!.blockSeatingContainer.addView(v)
        }
    }

    /**
     * Seat filter sent with queries; "-1" means all and is sent as null by getDatas.
     */
    private var mCheckedseatsId = "-1"


    /**
     * Uses the tapped view's tag as the seat id and returns early if that id is already active.
     * Otherwise it restyles every chip (14 dip plus underline for the match, 12 dip without for
     * the rest) and reloads from page 1.
     */
    fun onClick_seating(v: View) {
        val seatsId = v.tag.toString()
        if (mCheckedseatsId == seatsId) {
            //never mind
            return
        }
        mCheckedseatsId = seatsId
        for (i in 0 until mBinding!!.blockSeatingContainer.childCount) {
            val child = mBinding!!.blockSeatingContainer.getChildAt(i)
            val tvName = child.findViewById<TextView>(R.id.seating)
            val view_line = child.findViewById<View>(R.id.view_line)
            if (seatsId == tvName.tag.toString()) {
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                view_line.visibility = View.VISIBLE
            } else {
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                view_line.visibility = View.GONE
            }
        }
        mBinding!!.refreshLayout.setEnableRefresh(true)
        refreshData()
    }

    private fun initRefreshLayout() {
        mBinding!!.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page number is incremented before the request, so the request asks for the
                // next page.
                mPage++
                getDatas()
            }
        })
        // The pull layout mirrors the refresh layout: a top pull reloads from page 1, and a bottom
        // pull loads the next page.
        mBinding!!.mPullLayout.setActionListener { pullAction ->
            if (pullAction.pullEdge == QMUIPullLayout.PULL_EDGE_TOP) {
                refreshData()
            } else if (pullAction.pullEdge == QMUIPullLayout.PULL_EDGE_BOTTOM) {
                mPage++
                getDatas()
            }
            mPullAction = pullAction
        }

        mBinding!!.refreshLayout.setEnableLoadMore(true)
        //默认上拉加载不可触发
        mBinding!!.refreshLayout.setEnableLoadMore(false)
    }

    /**
     * Clears the list and hides the total before requesting, so the list stays blank without the
     * placeholder until the response arrives. Page 1 also makes the observer clear the list again
     * before adding.
     */
    private fun refreshData() {
        mIsEmptyViewVisibleWhenDataEmpty = false
        mList.clear()
        mAdapter!!.notifyDataSetChanged()
        updateView()
        mPage = 1
        getDatas()
    }

    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        mBinding!!.recyclerView.layoutManager = layoutManager
        mAdapter = object :
            RecyclerViewAdapter<RespQueryCarList.BodyBean>(this, mList, R.layout.item_car) {
            // The placeholder appears only when the list is empty and a response has already
            // arrived.
            override fun handleEmptyViewVisibility(isEmpty: Boolean, emptyView: View) {
                emptyView.visibility =
                    if (isEmpty && mIsEmptyViewVisibleWhenDataEmpty) View.VISIBLE else View.GONE
            }

            override fun convert(holder: RecyclerViewHolder?, bean: RespQueryCarList.BodyBean?) {
                if (holder == null) return
                if (bean == null) return
                val mName = holder.getView<TextView>(R.id.name)
                // Title line is "brandYear•carLicense"; the license also has its own field below.
                mName.text = bean.brandYear + "•" + bean.carLicense
                val mLicense = holder.getView<TextView>(R.id.license)
                mLicense.text = bean.carLicense
                val mOwner = holder.getView<TextView>(R.id.owner)
                mOwner.text = "司机▪" + bean.driver
                // The driver text is always set, and visibility decides whether it is seen:
                // INVISIBLE when driver is null or empty, which keeps the row height stable.
                if (bean.driver != null && bean.driver.isNotEmpty()) {
                    mOwner.visibility = View.VISIBLE
                } else {
                    mOwner.visibility = View.INVISIBLE
                }
                val mSeating = holder.getView<TextView>(R.id.seating)
                try {
                    mSeating.text =
                        bean.seat.toString() + "座"
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val checkiamge = holder.getView<ImageView>(R.id.checkiamge)
                if (type == 5) {
                    //显示
                    checkiamge.visibility = View.VISIBLE
                    // Checked state is recomputed from the map on every bind, so recycled rows
                    // show the right state.
                    checkiamge.isSelected = selectCarMap.containsKey(bean.carId)
                    val block = holder.getView<ConstraintLayout>(R.id.block_country)

                    // The listener is reattached on each bind, so it captures the bean currently
                    // shown. Tapping toggles the car in selectCarMap, rebinds all rows and updates
                    // the confirm button.
                    block.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            val key = bean.carId
                            val value = bean.brandYear
                            if (selectCarMap.containsKey(key)) {
                                selectCarMap.remove(key)
                            } else {
                                selectCarMap[key] = value
                            }
                            notifyDataSetChanged()
                            isShowComfirm()
                        }
                    })
                } else {
                    //隐藏
                    checkiamge.visibility = View.GONE
                }

            }

        }
        // Types 2 and 3 put the bean into extra "bean" as Serializable, set result 929 and finish.
        // Type 5 does nothing here because selection goes through the block click. Other types
        // open details by carId.
        mAdapter!!.setOnItemClickListener(object :
            RecyclerViewAdapter.OnItemClickListener<RespQueryCarList.BodyBean> {
            override fun onItemClick(
                holder: RecyclerViewHolder?, bean: RespQueryCarList.BodyBean
            ) {
                if (type == 2) {
                    val intent =
                        Intent(this@CarListActivity, EditOutsideRentalCarActivity::class.java)
                    intent.putExtra("bean", bean as Serializable)
                    setResult(929, intent)
                    finish()
                } else if (type == 3) {
                    val intent =
                        Intent(this@CarListActivity, AddOutsideRentalCarActivity::class.java)
                    intent.putExtra("bean", bean as Serializable)
                    setResult(929, intent)
                    finish()
                } else if (type != 5) {
                    //跳转车辆详情页面 传入车辆id
                    ARouterUtil.startCarDetailActivity(
                        bean.carId
                    )
                }
            }
        })
        mBinding!!.recyclerView.setAdapter(mAdapter)
        //默认不展示空数据占位图
        val emptyView = ResourceUtil.inflate(R.layout.block_no_data, mBinding!!.recyclerView)
        emptyView.visibility = View.GONE
        val mNoData = emptyView.findViewById<View>(R.id.no_data) as TextView
        mNoData.setText(R.string.no_data)
        mAdapter!!.setEmptyView(emptyView)
    }

    /**
     * Builds the request from the current filters: the seat id (null for "-1"), the search text,
     * mPage, PAGE_SIZE 20 and effCarType. Type 5 also sets isTeam to 1 and sets userId when
     * dispatcherId is non-empty.
     */
    private fun getDatas() {
        var search = mBinding!!.search.text.toString()
        var queryCarListReq = ReqQueryCarList(
            if ("-1" != mCheckedseatsId) mCheckedseatsId else null,
            search,
            mPage,
            PAGE_SIZE
        )
        if (type == 5) {
            queryCarListReq.isTeam = 1
            if (!TextUtils.isEmpty(dispatcherId)) {
                queryCarListReq.userId =dispatcherId
            }
        }
        queryCarListReq.effCarType = effCarType
        // Each call observes the LiveData returned by queryCarList, bound to this Activity's
        // lifecycle.
        ViewModelProviders.of(this).get(MyViewModel::class.java)
            .queryCarList(queryCarListReq).observe(
                this
            ){


                    // Both indicators are ended whatever the outcome, so neither spinner keeps
                    // running after an error.
                    mBinding!!.refreshLayout.finishRefresh()
                    mBinding!!.refreshLayout.finishLoadMore()
                    mIsEmptyViewVisibleWhenDataEmpty = true

                    // On error the current list is kept; since the empty flag is now true, an
                    // empty list shows the placeholder.
                    if (it!!.isError) {
                        ToastUtil.showLong(it.message)
                        mAdapter!!.notifyDataSetChanged()
                        return@observe
                    }
                    // Page 1 replaces the list, and later pages append to it.
                    if (mPage == 1) {
                        mList.clear()
                    }
                    mList.addAll(it.body)
                    mAdapter!!.notifyDataSetChanged()
                    updateView()
                    //当列表可见时上拉加载
                    mBinding!!.refreshLayout.setEnableRefresh(false)
                    // After a successful response, pull-to-refresh is disabled, and the search
                    // box, chips or onStart re-enable it. Load-more is enabled only when rows
                    // exist.
                    mBinding!!.refreshLayout.setEnableLoadMore(!mList.isEmpty())

                    KeyboardUtil.hideKeyBoard(this@CarListActivity)
                    // Ends the pull layout action that started this load, if any.
                    if (mPullAction != null) {
                        mBinding!!.mPullLayout.finishActionRun(mPullAction!!)
                    }


            }


    }

    /**
     * Shows the number of rows loaded so far, not a server total. For example, two full pages give
     * mList.size 40, formatted into total_car_count. The count is hidden when the list is empty.
     */
    private fun updateView() {
        if (mList.isEmpty()) {
            mBinding!!.total.visibility = View.GONE
        } else {
            mBinding!!.total.visibility = View.VISIBLE
            mBinding!!.total.text = getString(R.string.total_car_count, mList.size)
        }
    }


    override fun onClick_back(v: View) {
        finish()
    }

    fun onClick_clear(v: View?) {
        mBinding!!.search.setText("")
    }

    fun onClick_add(v: View?) {
        ARouterUtil.startAddCarActivity()
    }

    /**
     * Starts true so the first onStart loads data; the receiver sets it true again.
     */
    private var mIsRefreshData = true
    private val mRefreshReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                mIsRefreshData = true
            }
        }


    companion object {
        private val mSeatingList: List<PickItemModel> = ArrayList()

        /**
         * Evaluates to "CarListActivity.refresh". Sending a broadcast with this action makes the
         * list reload the next time this screen starts.
         */
        var Action_Refresh = CarListActivity::class.java.simpleName + ".refresh"
    }
}
