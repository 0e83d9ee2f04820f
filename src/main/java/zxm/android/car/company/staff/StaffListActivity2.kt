/*
 * Shows the company's staff as an indexed, letter-grouped list loaded from the server, with a
 * search fragment that covers the list while the search box holds non-blank text. The intent's
 * "type" extra sets the behavior: 1 opens a staff detail screen, 3 returns the picked worker with
 * result code 9999, 5 makes one person the finance user and submits on the title bar's right
 * button, and any other value returns the picked person's ids with code 30003. Data loads in
 * onResume whenever mIsRefreshData is set, and both the refresh broadcast and pull-to-refresh end
 * up in getDatas. onBackPressed and onResume dereference mSearchFragment with !!, so they rely on
 * initConfig having assigned it.
 */
package zxm.android.car.company.staff

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.bill.spending.tab.WageActivity
import zxm.android.car.company.car.own.AddCarActivity
import zxm.android.car.company.staff.stafflist.SearchStaffiFragment
import zxm.android.car.company.staff.stafflist.StaffiContactAdapter
import zxm.android.car.config.BroadcastFlag
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.model.req.user.ReqQueryUserList
import zxm.android.car.model.vo.StaffVO
import zxm.android.car.util.ARouterUtil
import zxm.android.car.view.indexablerv.EntityWrapper
import zxm.android.car.view.indexablerv.IndexableAdapter
import zxm.android.car.view.indexablerv.IndexableLayout
import zxm.util.DialogUtil
import zxm.util.GsonUtil

/**
 * 单独员工列表
 * 附加功能：选择车队员工负责人
 */
class StaffListActivity2 : SyBaseActivity() {

    /**
     * Search results fragment found in the layout by initConfig; whether it is hidden decides if
     * back closes the search or the screen.
     */
    internal var mSearchFragment: SearchStaffiFragment? = null
    /**
     * List adapter; its map holds the selected finance user ids, each stored with itself as the
     * value.
     */
    internal var mAdapter: StaffiContactAdapter? = null
    /**
     * Overwritten in initConfig from the "type" extra; the listeners read this property at click
     * time, so they see the value from the intent even though they are set up before it is read.
     */
    var type = 1//员工管理
    /**
     * Intent extra sent as schedUserId when a finance user is assigned.
     */
    var dispatcherId: String? = ""
    /**
     * Finance user already linked to the dispatcher; when non-empty it is put into the adapter map
     * so that user starts out selected.
     */
    var financeUserId: String? = ""

    override fun getLayout()= R.layout.activity_staff_indxview_list

    /**
     * While search results are showing, back clears the query and hides the fragment instead of
     * leaving the screen.
     */
    override fun onBackPressed() {
        if (!mSearchFragment!!.isHidden) {


            findViewById<EditText>(R.id.search).setText("")

            supportFragmentManager.beginTransaction().hide(mSearchFragment!!).commit()
            return
        }
        super.onBackPressed()
    }

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById(R.id.top_view)).init()

        mSearchFragment = supportFragmentManager.findFragmentById(R.id.search_fragment) as SearchStaffiFragment?

        findViewById<TitleBar>(R.id.titleBar).onTitleBarListener = object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onTitleClick(v: View?) {

            }

            // In type 5 the right button confirms the selection; in every other type it opens
            // AddStaffActivity with the current type.
            override fun onRightClick(v: View?) {
                if (type==5){
                    if (mAdapter!!.map.isNullOrEmpty()) {
                        ToastUtils.show("请选择财务")
                        return
                    }
                    // One request is sent per selected id; an item click clears the map before
                    // adding, so after a click exactly one id is submitted.
                    mAdapter!!.map.mapKeys {
                        addTeamFinanceRel(it.key)
                    }
                }else{
                    startActivity(Intent(this@StaffListActivity2, AddStaffActivity::class.java).apply {
                        putExtra("type",type)
                    })
                }

            }

        }


        findViewById<ImageView>(R.id.icon_delete).setOnClickListener {
            findViewById<EditText>(R.id.search).setText("")
        }

        findViewById<LinearLayout>(R.id.onClick_add).setOnClickListener {
            startActivity(Intent(this@StaffListActivity2, AddStaffActivity::class.java).apply {
                putExtra("type",type)
            })
        }

        setLeftIconSize(findViewById(R.id.titleBar))

        // Starts hidden so the full indexed list shows until the user types.
        supportFragmentManager.beginTransaction().hide(mSearchFragment!!).commit()

        findViewById<EditText>(R.id.search).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                val key = editable.toString()

                // Text made only of spaces or control characters counts as empty here, so for
                // example "  " hides the results.
                if (key.trim { it <= ' ' }.isNotEmpty()) {
                    if (mSearchFragment!!.isHidden)
                        supportFragmentManager.beginTransaction().show(mSearchFragment!!).commit()
                } else {
                    if (!mSearchFragment!!.isHidden)
                        supportFragmentManager.beginTransaction().hide(mSearchFragment!!).commit()
                }

                // The raw text is forwarded even when it is whitespace-only, so "  " still reaches
                // bindQueryText.
                if (!TextUtils.isEmpty(key))
                    mSearchFragment!!.bindQueryText(key)

            }

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }
        })

        dispatcherId = intent.getStringExtra("dispatcherId")
        financeUserId = intent.getStringExtra("financeUserId")
        type = intent.getIntExtra("type", 1)
        findViewById<IndexableLayout>(R.id.indexableLayout).setLayoutManager(LinearLayoutManager(this))
        mAdapter = StaffiContactAdapter(this)
        mAdapter!!.type = type
        mAdapter!!.financeUserId = financeUserId
        // Seeds the selection with the existing finance user so confirming without a click
        // resubmits it.
        if (!financeUserId.isNullOrEmpty()){
            mAdapter!!.map[financeUserId] = financeUserId
        }
        findViewById<IndexableLayout>(R.id.indexableLayout).setAdapter(mAdapter!!)
        findViewById<IndexableLayout>(R.id.indexableLayout).setOverlayStyle_MaterialDesign(Color.RED)

        mAdapter!!.setOnItemContentClickListener(object : IndexableAdapter.OnItemContentClickListener<StaffVO> {
            override fun onItemClick(v: View?, originalPosition: Int, currentPosition: Int, entity: StaffVO?) {
                if (originalPosition >= 0) {

                    if (type == 1) {
                        ARouterUtil.startStaffDetailActivity(
                                entity?.userId.toString()
                        )
                    } else {
                        if (entity != null) {
                            if (type == 3) {
                                // Result code 9999 hands the picked worker's id and name back to
                                // the caller, then the screen closes.
                                setResult(9999, Intent(this@StaffListActivity2, WageActivity::class.java).apply {
                                    putExtra("workId", entity.userId)
                                    putExtra("userName", entity.userName)
                                })
                                finish()
                            } else if (type == 5) {

                                // Single selection: the map is cleared before the new id goes in,
                                // so it ends up holding exactly one entry and the confirm view is
                                // shown.
                                var userId = entity!!.userId.toString()
                                mAdapter!!.map.clear()
                                mAdapter!!.map[userId] = userId

                                mAdapter!!.notifyDataSetChanged()

                                if(mAdapter!!.map.isNullOrEmpty()){
                                    findViewById<TitleBar>(R.id.titleBar).rightView?.visibility = View.INVISIBLE
                                } else{
                                    findViewById<TitleBar>(R.id.titleBar).rightView?.visibility = View.VISIBLE
                                }

                            } else {//添加车辆 配置好友
                                // Reached for types other than 1, 3 and 5, such as 2; result code
                                // 30003 returns the person's card, role, driver, user ids, name
                                // and phone.
                                setResult(30003, Intent(this@StaffListActivity2, AddCarActivity::class.java).apply {
                                    putExtra("cardId", entity.cardId)
                                    putExtra("roleId", entity.roleId)
                                    putExtra("driverId", entity.driverId)
                                    putExtra("userName", entity.userName)
                                    putExtra("userId", entity.userId.toString())
                                    putExtra("phoneNumber", entity.phoneNumber)
                                })

                                finish()
                            }
                        }
                    }
                }
            }
        })

        mAdapter!!.setOnItemTitleClickListener { v, currentPosition, indexTitle -> }

        // Loading dialog kept on the activity; addTeamFinanceRel builds and manages its own.
        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "加载中", "加载中")

        mSearchFragment!!.type = type

        // In finance-selection mode the right icon becomes an orange 13sp "确认" text button.
        if (type == 5) {
            findViewById<TitleBar>(R.id.titleBar).apply {
                setRightIcon(null)
                rightView.text = "确认"
                rightView.setTextColor(Color.parseColor("#EF903C"))
                rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            }
        }

        findViewById<QMUIPullRefreshLayout>(R.id.pullRefresh).setOnPullListener(object :QMUIPullRefreshLayout.OnPullListener{
            override fun onMoveTarget(offset: Int) {

            }

            override fun onRefresh() {
                getDatas()
            }

            override fun onMoveRefreshView(offset: Int) {

            }
        })

        // Registered here and unregistered in onDestroy; the broadcast only raises a flag, so the
        // reload waits for the next onResume.
        registerReceiver(mRefreshReceiver,IntentFilter(BroadcastFlag.StaffListActivity2_Action_Refresh))
    }

    /**
     * Posts {schedUserId, financeUserId} as JSON; dispatcherId!! throws if the "dispatcherId"
     * extra was absent. The dialog is shown in onStart and dismissed in onFinish. On success it
     * broadcasts "OwnCarTeamListActivity" and finishes, and on error it only shows a toast.
     */
    private fun addTeamFinanceRel(financeUserId:String){
        val param = HashMap<String, String>()
        param["schedUserId"] = dispatcherId!!
        param["financeUserId"] = financeUserId


        val json = GsonUtil.toJson(param)

        val loadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中", "提交中")
        OkgoNet.instance.post(API.addTeamFinanceRel, json, object : HoCallback<Any>() {

            override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                ToastUtils.show("分配财务成功")
                sendBroadcast(Intent("OwnCarTeamListActivity"))
                finish()
            }

            override fun onErrorResponse(err: String) {
                ToastUtils.show(errtisp)
            }

            override fun onStart() {
                super.onStart()
                loadingDialog.show()
            }

            override fun onFinish() {
                super.onFinish()
                loadingDialog.dismiss()
            }
        })
    }


    /**
     * Marks the list stale so onResume reloads it, even if the broadcast arrives while another
     * screen is on top.
     */
    private val mRefreshReceiver= object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData=true
        }
    }


    override fun onDestroy() {
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        if (mSearchFragment!!.isHidden == false) {

        }
        // mIsRefreshData starts true, so the first onResume triggers the initial load; it is reset
        // after the request is started.
        if (mIsRefreshData){
            getDatas()
            mIsRefreshData=false
        }
    }

    /**
     * Fetches one page of up to PAGE_SIZE users, filtered by roleId 7 for type 2 and 5 for type 5,
     * with no filter for other types. A non-empty body goes to the adapter, and the search
     * fragment gets the same list once indexing finishes; an empty or missing body clears both
     * views. onFinish stops the pull-to-refresh spinner after both success and failure.
     */
    private fun getDatas() {
        val req = ReqQueryUserList("", "", "", PAGE_SIZE, mPage)
        if (type == 2)
            req.setRoleId(7)
        if (type == 5)
            req.setRoleId(5)
        val json = GsonUtil.toJson(req)
        OkgoNet.instance.post(API.URL_queryUserList, json, object : HoCallback<List<StaffVO>>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<List<StaffVO>>) {
                var datas = response.getBody()
                if (!datas.isNullOrEmpty()){
                    mAdapter!!.setDatas(datas)
                    mAdapter!!.setDatas(datas, object : IndexableAdapter.IndexCallback<StaffVO> {
                        override fun onFinished(datasList: List<EntityWrapper<StaffVO>>) {
                            mSearchFragment!!.bindDatas(datas)
                        }
                    })
                }else{
                    mAdapter?.getmDatas()?.clear()
                    mSearchFragment?.bindDatas(null)
                    mAdapter?.notifyDataSetChanged()
                }
            }

            override fun onFinish() {
                super.onFinish()
                findViewById<QMUIPullRefreshLayout>(R.id.pullRefresh)?.finishRefresh()
            }

            override fun onErrorResponse(err: String) {
            }
        })
    }

    /**
     * Set by the refresh broadcast and cleared after each load started from onResume.
     */
    private var mIsRefreshData = true

    /**
     * Stays 1 in this class; together with PAGE_SIZE of 1000 the list is loaded in a single
     * request.
     */
    private var mPage=1
    private val PAGE_SIZE=1000

    /**
     * Assigned in initConfig.
     */
    var mLoadingDialog: Dialog? = null

}
