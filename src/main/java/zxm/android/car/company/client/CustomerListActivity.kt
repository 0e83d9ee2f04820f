/*
 * Shows the customer list in an alphabetically indexed view, loads it from the server, and lets
 * the user search, call or open a customer. initConfig wires up the title bar, search box,
 * adapter, pull-to-refresh and a broadcast receiver. onResume fetches data whenever the
 * mIsRefreshData flag is set; the flag starts true and the refresh broadcast sets it again.
 * getDatas posts one request for up to 1000 clients, maps each to a UserEntity and fills the
 * adapter; once indexing finishes, it passes the same list to the search fragment. The "type"
 * extra decides what a tap does: with type 2 it returns the customer to the caller with result
 * code 30000, otherwise it opens a detail screen.
 */
package zxm.android.car.company.client

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.msgmanage.adapter.ContactAdapter
import zxm.android.car.company.order.AddOrderActivity
import zxm.android.car.config.BroadcastFlag
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.model.req.client.ReqQueryClientList
import zxm.android.car.model.vo.ClientListVO
import zxm.android.car.util.ARouterUtil
import zxm.android.car.util.CollectionUtils
import zxm.android.car.view.indexablerv.EntityWrapper
import zxm.android.car.view.indexablerv.IndexableAdapter
import zxm.android.car.view.indexablerv.IndexableLayout
import zxm.util.ContactUtil
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.ToastUtil

/**
 * 客户
 */
class CustomerListActivity : SyBaseActivity() {

    var mSearchFragment: SearchFragment? = null
    var mAdapter: ContactAdapter? = null
    /**
     * Starts true so the first onResume loads data; onResume sets it back to false after each
     * load.
     */
    private var mIsRefreshData = true//是否需要刷新数据源
    var mLoadingDialog: Dialog? = null
    /**
     * The receiver only marks the data as stale, so the reload happens on the next onResume, not
     * at once.
     */
    private val mRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
        }
    }

    /**
     * Replaced in initConfig by the "type" intent extra, which defaults to 1; the value 2 puts the
     * screen in picker mode.
     */
    var type:Int=0
    /**
     * With page 1 and a page size of 1000, a single request fetches up to 1000 clients.
     */
    private var mPage = 1
    private val PAGE_SIZE = 1000

    override fun getLayout(): Int {
        return R.layout.activity_customer_list
    }

    /**
     * While the search overlay is visible, Back clears the query and hides the overlay instead of
     * leaving the screen; mSearchFragment must already be set by initConfig, or the !! throws.
     */
    override fun onBackPressed() {
        if (!mSearchFragment!!.isHidden) {
            findViewById<EditText>(R.id.search).setText("")
            supportFragmentManager
                .beginTransaction()
                .hide(mSearchFragment!!)
                .commit()
            return
        }
        super.onBackPressed()
    }

    override fun initConfig() {
        mImmersionBar!!
            .statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById<View>(R.id.top_view))
            .init()

        // The fragment comes from the layout rather than being created here, so a missing fragment
        // makes every later !! on it throw.
        mSearchFragment = supportFragmentManager
            .findFragmentById(R.id.search_fragment) as SearchFragment?


        val bar = findViewById<TitleBar>(R.id.titleBar)
        bar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                finish()
            }

            override fun onTitleClick(v: View) {
            }

            // Both the right title button and the onClick_add view open AddClientActivity and pass
            // along the current type.
            override fun onRightClick(v: View) {
                val intent = Intent(this@CustomerListActivity, AddClientActivity::class.java)
                intent.putExtra("type",type)
                startActivity(intent)
            }


        })

        findViewById<View>(R.id.onClick_add).setOnClickListener { v ->
            val intent = Intent(this@CustomerListActivity, AddClientActivity::class.java)
            intent.putExtra("type",type)
            startActivity(intent)
        }

        findViewById<View>(R.id.icon_delete).setOnClickListener { v -> findViewById<EditText>(R.id.search).setText("") }

        setLeftIconSize(bar)
        // Hidden at first so the list shows until the user types a query.
        supportFragmentManager
            .beginTransaction()
            .hide(mSearchFragment!!)
            .commit()
        findViewById<EditText>(R.id.search).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {
                    // Text that is only whitespace counts as empty and hides the overlay.
                    if (s.toString().trim { it <= ' ' }.length > 0) {
                        if (mSearchFragment!!.isHidden) {
                            supportFragmentManager
                                .beginTransaction()
                                .show(mSearchFragment!!)
                                .commit()
                        }
                    } else {
                        if (!mSearchFragment!!.isHidden) {
                            supportFragmentManager
                                .beginTransaction()
                                .hide(mSearchFragment!!)
                                .commit()
                        }
                    }
                    // This checks the raw text, not the trimmed text, so "  " hides the overlay
                    // but is still passed to bindQueryText.
                    if (!TextUtils.isEmpty(s)) mSearchFragment!!.bindQueryText(s.toString())
                }
            })


        // The listeners above read this field when they fire, so they see the value set here even
        // though it is assigned after they are registered.
        type =  intent.getIntExtra("type", 1)
        mSearchFragment?.setType(type)
        findViewById<IndexableLayout>(R.id.indexableLayout).setLayoutManager(LinearLayoutManager(this))
        mAdapter = ContactAdapter(this@CustomerListActivity)
        findViewById<IndexableLayout>(R.id.indexableLayout).setAdapter(mAdapter)
        findViewById<IndexableLayout>(R.id.indexableLayout)
            .setOverlayStyle_MaterialDesign(Color.RED)
        mAdapter!!.setOnItemContentClickListener(object : IndexableAdapter.OnItemContentClickListener<UserEntity?> {
            override fun onItemClick(
                currentView: View,
                indexPath: Int,
                originalPosition: Int,
                entity: UserEntity?
            ) {
                // A negative indexPath is ignored and does nothing.
                if (indexPath >= 0) {
                    if (type==2) {
                        val intent = Intent(this@CustomerListActivity, AddOrderActivity::class.java)
                        intent.putExtra("customWayId", entity?.customWayId)
                        intent.putExtra("cusWayName", entity?.nick)
                        intent.putExtra("contactName", entity?.contactName)
                        intent.putExtra("contactTel", entity?.contactTel)
                        // In picker mode the chosen customer's way id, name and contact go back to
                        // the caller under result code 30000.
                        setResult(30000, intent)
                        finish()
                    } else {
                        val bundle = Bundle()
                        bundle.putString("clientWayId", entity?.customWayId)
                        bundle.putString("custId", entity?.custId)
                        // In any other mode the detail screen opens through ARouterUtil, with
                        // clientWayId and custId in the bundle.
                        ARouterUtil.startActivity(ClientDetailActivity::class.java, bundle)
                    }
                }
            }
        })
        mAdapter?.setOnItemContentChildClickListener(object: ContactAdapter.OnItemContentChildClickListener{
            override fun onItemContentChildClick(currentView: View, entity: UserEntity) {
                // An empty phone number shows the toast for a click on any child view; a non-empty
                // number dials only when the clicked view is ic_phone, and any dialing exception
                // is printed and swallowed.
                if(entity.contactTel.isNotEmpty()){
                    if(currentView.id==R.id.ic_phone){
                        try {
                            ContactUtil.dial(this@CustomerListActivity,entity.contactTel)
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                    }
                }else{
                    ToastUtil.showShort("亲，客户手机号码为空！")
                }
            }
        })
        mLoadingDialog =
            DialogUtil.createAVLoadingDialog(this@CustomerListActivity, "加载中", "加载中")

        findViewById<QMUIPullRefreshLayout>(R.id.pullRefresh).setOnPullListener(object :
            QMUIPullRefreshLayout.OnPullListener {
            override fun onMoveTarget(offset: Int) {

            }

            // Pulling down always reloads, whatever the value of mIsRefreshData.
            override fun onRefresh() {
                getDatas()
            }

            override fun onMoveRefreshView(offset: Int) {
            }

        })
        // Registered here and unregistered in onDestroy; the two calls must stay paired, or the
        // receiver is leaked or unregistered without having been registered.
        registerReceiver(
            mRefreshReceiver,
            IntentFilter(BroadcastFlag.CustomerListActivity_Action_Refresh)
        )
    }


    override fun onDestroy() {
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (mSearchFragment!!.isHidden) {
        }
        if (mIsRefreshData) {
            getDatas()
            mIsRefreshData = false
        }
    }

    private fun getDatas() {
        // The two leading filter fields are sent empty, along with the page size and page number.
        val req = ReqQueryClientList("", "", PAGE_SIZE, mPage)
        val reqJson = GsonUtil.toJson(req)
        OkgoNet.getInstance().post(
            API.queryClientList,reqJson, object : HoCallback<List<ClientListVO>>() {
                override fun handleSuccess(json: String, result: HoBaseResponse<List<ClientListVO>>) {

                        val list = result.body
                        if (!list.isNullOrEmpty()) {
                            val userList = ArrayList<UserEntity>()
                            userList.clear()
                            for (vo in list) {
                                // The constructor takes the name, custId and customWayId, with
                                // both ids turned into strings.
                                val user = UserEntity(vo.custName,vo.custId.toString(),vo.customWayId.toString())
                                user.contactName = vo.contactName
                                user.contactTel = vo.contactTel
                                userList.add(user)
                            }
                            mAdapter!!.setDatas(userList)
                            // The callback runs after the adapter has built its index, so the
                            // search fragment receives the same list that is on screen.
                            mAdapter!!.setDatas(userList,object :IndexableAdapter.IndexCallback<UserEntity>{
                                override fun onFinished(datas: MutableList<EntityWrapper<UserEntity>>?) {
                                    mSearchFragment!!.bindDatas(userList)
                                }
                            })

                        } else {
                            // A null or empty body clears the adapter's current data when
                            // CollectionUtils.checkNull passes on it, so old entries do not stay
                            // on screen.
                            if (CollectionUtils.checkNull(mAdapter!!.getmDatas())) {
                                mAdapter!!.getmDatas().clear()
                                mAdapter!!.notifyDataSetChanged()
                            }
                        }

                }

                // Stops the pull-to-refresh indicator once the request finishes.
                override fun onFinish() {
                    super.onFinish()
                    findViewById<QMUIPullRefreshLayout>(R.id.pullRefresh).finishRefresh()
                }

                // The error message is shown as a toast, and the list keeps what it already
                // showed.
                override fun onErrorResponse(message: String) {
                    ToastUtil.showShort(message)
                }
            })
    }
}
