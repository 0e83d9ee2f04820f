/*
 * Shows the affiliated car team list in a letter-indexed layout, with a search fragment laid over
 * it while the search box holds non-blank text. initConfig wires the views, reads the launch type
 * and registers a broadcast receiver. onStart loads data through getDatas when mIsRefreshData is
 * set; the flag starts true and the broadcast sets it again, so a change announced elsewhere
 * reloads the list at the next start. getDatas posts one request, refills both the adapter and the
 * search fragment from the response body, and ends any pull-to-refresh. The type extra, default 1,
 * decides whether the add entry shows and whether rows open details.
 */
package zxm.android.car.company.carTeam.affiliated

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
import android.widget.ImageView
import android.widget.LinearLayout
import com.hjq.toast.ToastUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.carTeam.affiliated.adapter.AffiatedCarTeamContactAdapter
import zxm.android.car.company.carTeam.affiliated.adapter.SearchAffiliatedFragment
import zxm.android.car.config.BroadcastFlag
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.model.req.carTeam.ReqQueryCarTeamList
import zxm.android.car.model.vo.AffiliatedCarTeamVo
import zxm.android.car.util.ARouterUtil
import zxm.android.car.view.indexablerv.EntityWrapper
import zxm.android.car.view.indexablerv.IndexableAdapter
import zxm.android.car.view.indexablerv.IndexableLayout
import zxm.util.DialogUtil
import zxm.util.GsonUtil

// 挂靠车队列表
class AffiliatedCarTeamListActivity2 : SyBaseActivity() {

    internal var mAdapter: AffiatedCarTeamContactAdapter? = null
    /**
     * Looked up in initConfig; the `!!` uses below, including the one in onBackPressed, assume
     * initConfig has run first.
     */
    internal var mSearchFragment: SearchAffiliatedFragment? = null
    var mLoadingDialog: Dialog? = null

    /**
     * Back first closes an open search by clearing the text and hiding the fragment; only when
     * search is already hidden does it leave the screen.
     */
    override fun onBackPressed() {
        if (!mSearchFragment!!.isHidden) {
            (findViewById(R.id.search) as EditText).setText("")
            supportFragmentManager.beginTransaction().hide(mSearchFragment!!).commit()
        } else
            super.onBackPressed()
    }

    override fun getLayout(): Int {
        return R.layout.activity_affiliatedcart_team_indxview_list
    }

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .statusBarView(findViewById(R.id.top_view))!!
                .init()
        // Resolved before any listener is set, since the text watcher, the hide call and setType
        // below all dereference it.
        mSearchFragment = supportFragmentManager.findFragmentById(R.id.search_fragment) as SearchAffiliatedFragment

        // 监听点击事件
        (findViewById(R.id.titleBar) as TitleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                this@AffiliatedCarTeamListActivity2.finish()
            }

            override fun onTitleClick(v: View?) {

            }

            override fun onRightClick(v: View?) {

            }
        })
        (findViewById(R.id.icon_delete) as ImageView).setOnClickListener { (findViewById(R.id.search) as EditText).setText("") }
        setLeftIconSize(findViewById(R.id.titleBar) as TitleBar)
        (findViewById(R.id.onClick_add) as LinearLayout).setOnClickListener { v -> ARouterUtil.startAddAffiliatedCarTeamActivity() }

        // The search fragment starts hidden and is shown only once the query has non-blank text.
        supportFragmentManager.beginTransaction().hide(mSearchFragment!!).commit()
        (findViewById(R.id.search) as EditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                val string = s.toString()
                // The blank test trims every char at or below a space, so "  " hides the fragment,
                // while " a" shows it and passes " a" untrimmed to bindQueryText.
                if (TextUtils.isEmpty(string.trim { it <= ' ' })) {
                    if (!mSearchFragment!!.isHidden)
                        supportFragmentManager.beginTransaction().hide(mSearchFragment!!).commit()
                } else {
                    if (mSearchFragment!!.isHidden)
                        supportFragmentManager.beginTransaction().show(mSearchFragment!!).commit()
                }
                // This check does not trim, so an all-space query is still bound even though the
                // fragment stays hidden.
                if (!TextUtils.isEmpty(string)) {
                    mSearchFragment!!.bindQueryText(string)
                }
            }
        })
        (findViewById(R.id.indexableLayout) as IndexableLayout).setLayoutManager(LinearLayoutManager(this))
        mAdapter = AffiatedCarTeamContactAdapter(this)
        (findViewById(R.id.indexableLayout) as IndexableLayout).setAdapter(mAdapter)

        (findViewById(R.id.indexableLayout) as IndexableLayout).setOverlayStyle_MaterialDesign(Color.RED)

        mAdapter!!.setOnItemContentClickListener(object : IndexableAdapter.OnItemContentClickListener<AffiliatedCarTeamVo> {
            override fun onItemClick(v: View?, originalPosition: Int, currentPosition: Int, entity: AffiliatedCarTeamVo?) {
                // Only rows with a non-negative originalPosition, and only when type is 1, open
                // the detail screen, passing the fleet id as a string.
                if (originalPosition >= 0)
                    if (type == 1)
                        ARouterUtil.startAffiliatedCarTeamDetailActivity(entity?.fleetId.toString())
            }
        })
        mAdapter!!.setOnItemTitleClickListener(object : IndexableAdapter.OnItemTitleClickListener {
            override fun onItemClick(v: View?, currentPosition: Int, indexTitle: String) {

            }
        })

        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "加载中", "加载中")
        // Defaults to 1 when the extra is absent; any other value hides the add entry and stops
        // row navigation, and the value is handed on to the search fragment.
        type = intent.getIntExtra("type", 1)
        mSearchFragment!!.setType(type)
        if (type != 1) {
            (findViewById(R.id.onClick_add) as LinearLayout).visibility = View.GONE
        }
        (findViewById(R.id.pullRefresh) as QMUIPullRefreshLayout).setOnPullListener(object : QMUIPullRefreshLayout.OnPullListener {
            override fun onMoveTarget(offset: Int) {
            }

            override fun onMoveRefreshView(offset: Int) {
            }

            override fun onRefresh() {
                getDatas()
            }
        })
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(mRefreshReceiver, IntentFilter(BroadcastFlag.AffiliatedCarTeamListActivity2))
    }

    override fun onDestroy() {
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // The first start always loads once; later starts reload only after the receiver has set
        // the flag again.
        if (mIsRefreshData) {
            getDatas()
            mIsRefreshData = false
        }
    }

    private fun getDatas() {
        // With mPage 1 and PAGE_SIZE 1000, a single request asks for up to 1000 teams.
        val bzCarFleetReq = ReqQueryCarTeamList(mPage, PAGE_SIZE, "", 1)

        OkgoNet.getInstance().post(API.Host + "/car/message/fleet/queryList", GsonUtil.toJson(bzCarFleetReq), object : HoCallback<List<AffiliatedCarTeamVo>>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<List<AffiliatedCarTeamVo>>) {
                val bzCarFleetList = response.body
                // Old data is cleared before the body is checked, so a null or empty body leaves
                // both lists empty after the notify calls.
                mAdapter?.getmDatas()?.clear()
                mSearchFragment?.mDatas?.clear()
                if (bzCarFleetList != null && bzCarFleetList.isNotEmpty()) {
                    mAdapter!!.setDatas(bzCarFleetList)
                    // The search fragment receives the same list only when the adapter's indexing
                    // callback reports it has finished.
                    mAdapter!!.setDatas(bzCarFleetList, object : IndexableAdapter.IndexCallback<AffiliatedCarTeamVo> {
                        override fun onFinished(datas: List<EntityWrapper<AffiliatedCarTeamVo>>?) {
                            mSearchFragment!!.bindDatas(bzCarFleetList)
                        }
                    })
                }
                mAdapter?.notifyDataSetChanged()
                mSearchFragment?.mAdapter?.notifyDataSetChanged()
            }

            // Stops the pull-to-refresh spinner that onRefresh started.
            override fun onFinish() {
                super.onFinish()
                (findViewById(R.id.pullRefresh) as QMUIPullRefreshLayout).finishRefresh()
            }

            // Errors only show a toast.
            override fun onErrorResponse(err: String) {
                ToastUtils.show(err)
            }
        })
    }

    private var type = 1
    private var mIsRefreshData = true
    /**
     * Only flags a reload; the fetch itself waits for the next onStart rather than running when
     * the broadcast arrives.
     */
    private val mRefreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
        }

    }

    private var mPage = 1
    private val PAGE_SIZE = 1000
}
