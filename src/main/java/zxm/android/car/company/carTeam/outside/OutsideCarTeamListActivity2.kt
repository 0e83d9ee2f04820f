/*
 * Shows outside fleets in an indexed contact-style list, with a search fragment laid over it while
 * the search box holds non-blank text. initConfig wires the title bar, add button, text watcher,
 * adapter click listeners, pull-to-refresh and a broadcast receiver. onStart calls getDatas when
 * mIsRefreshData is set, which is true at creation and set again by the broadcast. getDatas posts
 * one request, clears the adapter and search-fragment lists, and fills both from the response. The
 * "type" intent extra decides whether tapping a fleet opens its detail screen and whether the add
 * button is shown.
 */
package zxm.android.car.company.carTeam.outside

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.hjq.toast.ToastUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.config.BroadcastFlag
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.model.req.carTeam.ReqQueryCarTeamList
import zxm.android.car.model.vo.OutsideCarTeamVo
import zxm.android.car.util.ARouterUtil
import zxm.android.car.view.indexablerv.IndexableAdapter
import zxm.android.car.view.indexablerv.IndexableLayout
import zxm.util.DialogUtil
import zxm.util.GsonUtil

class OutsideCarTeamListActivity2 : SyBaseActivity() {
    var mAdapter: OutsideCarTeamContactAdapter? = null

    var mSearchFragment: SearchOutSideFragment? = null

    var mLoadingDialog:Dialog? = null

    /**
     * Set from the "type" extra, defaulting to 1. Only 1 enables tap-to-detail and keeps the add
     * button; the value is also passed to the search fragment.
     */
    private var type = 1
    /**
     * Starts true so the first onStart loads the list. It is reset right after getDatas is called,
     * not after the request succeeds.
     */
    private var mIsRefreshData = true

    /**
     * Back first closes an open search by clearing the box and hiding the fragment; only when
     * search is hidden does the activity go back.
     */
    override fun onBackPressed() {
        val edit = findViewById<EditText>(R.id.search)
        if(!mSearchFragment!!.isHidden){
            edit.setText("")
            supportFragmentManager.beginTransaction().hide(mSearchFragment!!).commit()
        }else{
            super.onBackPressed()
        }
    }

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view)).init()
        findViewById<TitleBar>(R.id.titleBar).setTitle("外系统车队列表")
        // Later code dereferences this with !!, so the layout must contain search_fragment as a
        // SearchOutSideFragment.
        mSearchFragment = supportFragmentManager.findFragmentById(R.id.search_fragment) as SearchOutSideFragment?
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onTitleClick(v: View?) {}
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onRightClick(v: View?) {}
        })
        setLeftIconSize(findViewById<TitleBar>(R.id.titleBar))
        findViewById<LinearLayout>(R.id.onClick_add).setOnClickListener {
            ARouterUtil.startAddOutsideCarTeamActivity()
        }
        // Hidden at start so the full list is visible until the user types.
        supportFragmentManager.beginTransaction().hide(mSearchFragment!!).commit()
        findViewById<EditText>(R.id.search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val queryText = s.toString()
                // Characters up to the space are trimmed, so "  " hides the search fragment while
                // " a" shows it.
                val isShow = queryText.trim { it <= ' ' }.isNotEmpty()
                if (isShow) {
                    if (mSearchFragment!!.isHidden) {
                        supportFragmentManager.beginTransaction().show(mSearchFragment!!).commit()
                    }
                } else {
                    if (!mSearchFragment!!.isHidden) {
                        supportFragmentManager.beginTransaction().hide(mSearchFragment!!).commit()
                    }
                }
                // The untrimmed text is checked here, so whitespace-only input such as " " is
                // still passed to the fragment even though it stays hidden.
                if (!TextUtils.isEmpty(queryText)) {
                    mSearchFragment!!.bindQueryText(queryText)
                }
            }
        })

        //设置RecyclerView
        findViewById<IndexableLayout>(R.id.indexableLayout).setLayoutManager(LinearLayoutManager(this))
        //创建Adapter
        mAdapter = OutsideCarTeamContactAdapter(this)
        findViewById<IndexableLayout>(R.id.indexableLayout).setAdapter(mAdapter)
        findViewById<IndexableLayout>(R.id.indexableLayout).setOverlayStyle_MaterialDesign(Color.RED)
        mAdapter!!.setOnItemContentClickListener(object : IndexableAdapter.OnItemContentClickListener<OutsideCarTeamVo?> {
            override fun onItemClick(v: View?, originalPosition: Int, currentPosition: Int, entity: OutsideCarTeamVo?) {
                // Rows with a negative originalPosition are ignored.
                if (originalPosition >= 0) {
                    if(type == 1) {
                        ARouterUtil.startOutsideCarTeamDetailActivity(entity?.fleetId.toString())
                    }
                }
            }
        })
        mAdapter!!.setOnItemTitleClickListener(object : IndexableAdapter.OnItemTitleClickListener {
            override fun onItemClick(v: View?, currentPosition: Int, indexTitle: String) {
            }
        })
        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "加载中", "加载中")

        type = intent.getIntExtra("type", 1)
        mSearchFragment!!.setType(type)
        // Any type other than 1 hides the add entry, so this screen can then only browse.
        if(type != 1) {
            findViewById<LinearLayout>(R.id.onClick_add).visibility = View.GONE
        }

        findViewById<QMUIPullRefreshLayout>(R.id.pullRefresh).setOnPullListener(object : QMUIPullRefreshLayout.OnPullListener {
            override fun onMoveTarget(offset: Int) {
            }

            override fun onMoveRefreshView(offset: Int) {
            }

            // A pull always reloads the whole list, regardless of mIsRefreshData.
            override fun onRefresh() {
                getDatas()
            }
        })

        val intentFilter = IntentFilter()
        intentFilter.addAction(BroadcastFlag.OutsideCarTeamListActivity2)
        // Registered here and unregistered in onDestroy; both steps must stay paired for the same
        // receiver instance.
        registerReceiver(mRefreshReceiver, intentFilter)
    }

    override fun onDestroy() {
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }

    /**
     * The broadcast only marks the list stale; the reload waits for the next onStart, such as on
     * returning from the add or detail screen.
     */
    private val mRefreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
        }
    }

    override fun onStart() {
        super.onStart()
        if(mIsRefreshData) {
            getDatas()
            mIsRefreshData = false
        }
    }

    private fun getDatas() {
        // mPage stays 1 in this class and PAGE_SIZE is 1000, so a single request asks for up to
        // 1000 fleets.
        OkgoNet.getInstance().post(API.Host + "/car/message/fleet/queryList",
                GsonUtil.toJson(ReqQueryCarTeamList(mPage, PAGE_SIZE, "", 2)), object : HoCallback<List<OutsideCarTeamVo>>(){
                    override fun handleSuccess(json: String, response: HoBaseResponse<List<OutsideCarTeamVo>>) {
                        val data = response.body
                        // Both lists are cleared before filling, so an empty or null body leaves
                        // both empty once they are notified below.
                        mAdapter?.getmDatas()?.clear()
                        mSearchFragment?.mDatas?.clear()
                        if(!data.isNullOrEmpty()){
                            mAdapter!!.setDatas(data)
                            // The callback form hands the same response list to the search
                            // fragment, so searching runs over the fleets just loaded.
                            mAdapter!!.setDatas(data) { originDatas ->
                                mSearchFragment!!.bindDatas(data)
                            }
                        }
                        mAdapter?.notifyDataSetChanged()
                        mSearchFragment?.mAdapter?.notifyDataSetChanged()
                    }

                    // Stops the pull-to-refresh indicator once the request finishes.
                    override fun onFinish() {
                        super.onFinish()
                        findViewById<QMUIPullRefreshLayout>(R.id.pullRefresh).finishRefresh()
                    }

                    // Errors are only shown as a toast; the existing lists are left untouched.
                    override fun onErrorResponse(err: String) {
                        ToastUtils.show(err)
                    }}
        )
    }

    private var mPage = 1
    private val PAGE_SIZE = 1000

    override fun getLayout(): Int {
        return R.layout.outside_cartteam_indxview_list
    }
}
