/*
 * Shows the members of one group in a paged list and lets the user invite members or leave the
 * group. initConfig reads groupId and groupName from the launching intent, then sets up the title
 * bar, a popup menu and pull-to-refresh, and loads page 1. onRefreshData and onLoadMore set mPage
 * and call getData. getData posts a request for a 10-item page and merges the result into mList,
 * the list shared with GroupMemberAdapter. Choosing the invite entry sets btnflag and opens
 * CarGropMembersIndexActivity, whose result reaches onActivityResult and is posted through
 * joinGroup before a reload. The leave entry calls exitGroup, which closes the screen on success.
 */
package zxm.android.car.company.me.tab

import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import java.util.ArrayList
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.me.adapter.GroupMemberAdapter
import zxm.android.car.company.me.bean.QueryGroupMemsVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.CollectionUtils
import zxm.android.car.util.LogUtil
import zxm.android.car.view.popup.ArrAdapter
import zxm.android.car.view.popup.ArrBean
import zxm.android.car.view.popup.EasyPopup
import zxm.android.car.view.popup.TriangleDrawable
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil
import zxm.util.ResourceUtil

class MemberListActivity : SyBaseActivity() {
    /**
     * Backing list handed to GroupMemberAdapter; getData clears it for page 1, appends later
     * pages, then notifies the adapter.
     */
    private val mList = ArrayList<QueryGroupMemsVo>()
    /**
     * The page that the next getData call requests; onRefreshData resets it to 1 and onLoadMore
     * advances it before the request is sent.
     */
    private var mPage = 1;
    /**
     * initConfig overwrites this with the intent extra, so it can become null; getData sends it as
     * it stands, and the leave entry skips exitGroup when it is null.
     */
    var groupId: String? = ""
    var groupName: String? = ""
    /**
     * Records which menu action opened the picker; only 2 makes onActivityResult join the returned
     * members, and -1 means no action was chosen yet.
     */
    var btnflag: Int = -1
    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById(R.id.top_view))
            .init()
        //右上角菜单
        val list = ArrayList<ArrBean>().apply {
            add(ArrBean("邀请入圈", -1))
            add(ArrBean("退出圈子", -1))
        }
        // Declared before it is built so that the item-click listener inside the popup and the
        // title bar's right click can reach it; the !! relies on create() having returned before
        // either of them runs.
        var mQQPop: EasyPopup? = null
        mQQPop = EasyPopup.create()
            .setContext(this)
            .setContentView(R.layout.layout_right_pop)
            .setAnimationStyle(R.style.RightTop2PopAnim)
            .setOnViewListener(object : EasyPopup.OnViewListener {
                override fun initViews(view: View, popup: EasyPopup) {
                    val vArrow = view.findViewById<View>(R.id.v_arrow)
                    val drawable = TriangleDrawable(12, Color.parseColor("#333333"))
                    vArrow.background = drawable
                    val recyclerView = view.findViewById<RecyclerView>(updatelibrary.R.id.recyclerView)
                    val adapter = ArrAdapter(list)
                    recyclerView.adapter = adapter
                    // Every item click runs its action and then dismisses the popup; the leave
                    // entry matches neither title test and falls to the else branch.
                    adapter.setOnItemClickListener { _, _, position ->
                        val title = list[position].title
                        // Both matched branches open the same picker with request code 910;
                        // btnflag is the only thing that tells onActivityResult afterwards which
                        // action was meant.
                        if ("删除成员" == title) {
                            btnflag = 1
                            var intent = Intent(this@MemberListActivity, CarGropMembersIndexActivity::class.java)
                            intent.putExtra("groupId", groupId)
                            intent.putExtra("groupName", groupName)
                            startActivityForResult(intent, 910)
                        } else if ("邀请入圈" == title) {
                            btnflag = 2
                            var intent = Intent(this@MemberListActivity, CarGropMembersIndexActivity::class.java)
                            intent.putExtra("groupId", groupId)
                            intent.putExtra("groupName", groupName)
                            startActivityForResult(intent, 910)
                        } else {
                            groupId?.let { exitGroup(it) }
                        }
                        mQQPop!!.dismiss()
                    }
                }
            }).setFocusAndOutsideEnable(true)
            .apply()
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                KeyboardUtil.hideKeyBoard(this@MemberListActivity)
                finish()
            }

            override fun onTitleClick(v: View?) {
            }

            override fun onRightClick(v: View?) {
                // Offsets the popup from the icon and centres it vertically in the title bar; for
                // example, if 20dp is 60px and the icon is 40px wide, x = 60 - 20 = 40, and a
                // 132px bar with a 72px icon gives y = 30.
                val x: Int = SizeUtils.dp2px(20f) - v!!.width / 2
                val y: Int = (findViewById<TitleBar>(R.id.titleBar).height - v.height) / 2
                // below the anchor, aligned to its right edge
                mQQPop!!.showAtAnchorView(v, 2, 4, x, y)

            }
        })

        setLeftIconSize(findViewById<TitleBar>(R.id.titleBar))
        // The adapter must exist before the first getData, because the callbacks dereference
        // mAdapter with !!.
        mAdapter = GroupMemberAdapter(mList)

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = mAdapter

        findViewById<QMUIPullLayout>(R.id.mRefreshLayout).setActionListener { action ->
            // top edge refreshes, bottom edge loads the next page
            if (2 == action.pullEdge) {
                onRefreshData()
            } else if (8 == action.pullEdge) {
                onLoadMore()
            }
            // Stored so that getData's onFinish can end this pull animation; the first load
            // started from initConfig runs with no action stored.
            mPullAction = action
        }
        // The extras are read before onRefreshData below because getData puts groupId into the
        // request body.
        groupId = intent.getStringExtra("groupId");
        groupName = intent.getStringExtra("groupName");
        findViewById<TitleBar>(R.id.titleBar).setTitle("${groupName}的圈子")
        findViewById<TitleBar>(R.id.titleBar).setRightIcon(R.mipmap.ic_memu)
        onRefreshData()

    }

    override fun getLayout(): Int {
        return R.layout.activity_member_list
    }

    var mPullAction: QMUIPullLayout.PullAction? = null
    private var mAdapter: GroupMemberAdapter? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on result code 910; the picker has to return that code with a comma-separated
        // membersId extra for a join to be posted, and requestCode is not consulted.
        if (910 == resultCode) {
            val membersId = data?.getStringExtra("membersId")
            LogUtil.e(membersId)
            if (btnflag == 2) {
                if (membersId != null) {
                    joinGroup(membersId)
                }
            }
        }
    }

    private fun onRefreshData() {
        mPage = 1
        getData()
    }

    private fun onLoadMore() {
        mPage++
        getData()
    }

    /**
     * Copies mPage into page so the callbacks can tell which request they belong to, even if the
     * user refreshes or loads more before this one returns.
     */
    private fun getData() {
        val hashMap = hashMapOf<String, Any?>()
        val page = mPage
        hashMap["pageNum"] = page
        hashMap["pageSize"] = 10
        hashMap["groupId"] = groupId
        val json = GsonUtil.toJson(hashMap)
        OkgoNet.getInstance().post(API.queryGroupMemList, json, object : HoCallback<List<QueryGroupMemsVo>>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<List<QueryGroupMemsVo>>) {
                val list = response.body as List<QueryGroupMemsVo>
                // A first page replaces the rows and later pages append to them, so a refresh
                // leaves no stale rows.
                if (page == 1) {
                    mList.clear()
                }
                if (CollectionUtils.checkNull(list)) {
                    mList.addAll(list)
                }
                // The no-data view is inflated and set on the adapter only when the server reports
                // a total of zero.
                if (response.total == 0) {
                    val emptyView =
                        ResourceUtil.inflate(
                            R.layout.block_no_data,
                            findViewById<RecyclerView>(R.id.recyclerView)
                        );
                    mAdapter!!.setEmptyView(emptyView)
                    emptyView.setOnClickListener {
                    }
                }
                mAdapter!!.notifyDataSetChanged()
            }

            override fun onErrorResponse(err: String) {
                // Undoes a failed load-more so that the next pull asks for the same page again.
                // For example, if mPage 3 fails it drops to 2, and the next onLoadMore requests 3.
                // If a refresh has reset mPage in the meantime, page no longer matches and nothing
                // changes.
                if (page > 1 && mPage == page) {
                    mPage--
                }
            }

            // Ends the stored pull action's animation; any exception thrown by the layout is
            // printed and swallowed.
            override fun onFinish() {
                super.onFinish()
                try {
                    if (mPullAction != null) {
                        findViewById<QMUIPullLayout>(R.id.mRefreshLayout).finishActionRun(mPullAction!!)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }


    /**
     * Posts wayId to the delMember path and keeps a loading dialog open between onStart and
     * onFinish; on success it toasts and reloads the current mPage.
     */
    private fun delMember(groupId: String?) {
        val hashMap = HashMap<String, Any?>()
        hashMap["wayId"] = groupId
        val json = GsonUtil.toJson(hashMap)
        val mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")
        OkgoNet.getInstance().post("delMember", json, object : HoCallback<Any>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                ToastUtils.show("删除成功")
                getData()
            }

            override fun onErrorResponse(err: String) {

            }

            override fun onFinish() {
                super.onFinish()
                mLoadingDialog?.dismiss()
            }

            override fun onStart() {
                super.onStart()
                mLoadingDialog?.show()
            }
        })
    }

    /**
     * Sends groupId with the picked ids as a JSON array, so membersId "a,b" becomes wayIds
     * ["a","b"]. On success it reloads the current mPage, which clears mList only when that page
     * is 1.
     */
    private fun joinGroup(membersId: String) {
        val hashMap = HashMap<String, Any?>()
        hashMap["groupId"] = groupId
        hashMap["wayIds"] = membersId.split(",")
        val json = GsonUtil.toJson(hashMap)
        val mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")
        OkgoNet.getInstance().post(API.joinGroup, json, object : HoCallback<Any>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                ToastUtils.show("加入成功")
                getData()
            }

            override fun onErrorResponse(err: String) {

            }

            override fun onFinish() {
                super.onFinish()
                mLoadingDialog?.dismiss()
            }

            override fun onStart() {
                super.onStart()
                mLoadingDialog?.show()
            }
        })
    }

    /**
     * Posts groupId and closes the screen once the server accepts it. The loading dialog is shown
     * in onStart and dismissed in onFinish, and a failure leaves the screen open with nothing
     * shown by this callback.
     */
    fun exitGroup(groupId: String) {
        val hashMap = HashMap<String, Any>()
        hashMap["groupId"] = groupId
        val json = GsonUtil.toJson(hashMap)
        val mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")
        OkgoNet.getInstance().post(API.exitGroup, json, object : HoCallback<Any>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                ToastUtils.show("退出成功")
                finish()
            }

            override fun onErrorResponse(err: String) {

            }

            override fun onFinish() {
                super.onFinish()
                mLoadingDialog?.dismiss()
            }

            override fun onStart() {
                super.onStart()
                mLoadingDialog?.show()
            }
        })
    }
}
