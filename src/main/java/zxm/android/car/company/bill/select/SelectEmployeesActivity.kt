/*
 * Shows an indexed, scrollable list of employees fetched for one month, and lays a search fragment
 * over it while the search box holds non-blank text. onResume calls getDatas when the search
 * fragment is hidden; showDatas loads the result into the adapter and hands the same list to the
 * fragment once indexing finishes. The selection is kept in the companion selectMap, shared by
 * every instance. A broadcast with the refresh action reads that map; for type 2 it returns the
 * chosen id and name with result code 121, then the activity finishes. mSearchFragment is
 * force-unwrapped in several callbacks, so the layout must contain a search_fragment of that type.
 */
package zxm.android.car.company.bill.select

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
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.bill.bean.ExpendqueryRevenueVo
import zxm.android.car.company.bill.spending.tab.WageActivity
import zxm.android.car.config.BroadcastFlag
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.view.indexablerv.EntityWrapper
import zxm.android.car.view.indexablerv.IndexableAdapter
import zxm.android.car.view.indexablerv.IndexableLayout
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil

//选择员工
class SelectEmployeesActivity : SyBaseActivity() {
    private var mAdapter: SelectEmployeesAdapter? = null

    private var mSearchFragment: SelectEmployeesFragment? = null

    var mSeriesId = 0

    var mLoadingDialog: Dialog? = null

    //-1=默认type {2=工资}
    private var type = -1


    //车系名称
    var mSeriesName = ""


    /**
     * fragment中返回
     */
    override fun onBackPressed() {
        // While search is showing, back clears the search text, hides the fragment and redraws the
        // list instead of leaving; only when the fragment is hidden does the activity close.
        if (!mSearchFragment!!.isHidden) {
            findViewById<EditText>(R.id.search).setText("")
            supportFragmentManager.beginTransaction().hide(mSearchFragment!!).commit()
            mAdapter?.notifyDataSetChanged()
            return
        }
        super.onBackPressed()

    }

    override fun onDestroy() {
        // The map lives in the companion, so it outlives this instance; clearing and nulling it
        // here, and recreating it in initConfig, gives the next instance an empty selection.
        if (selectMap != null) {
            selectMap!!.clear()
            selectMap = null
        }
        // Pairs with the registerReceiver call in initConfig.
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }

    /**
     * 初始化
     */
    override fun initConfig() {
        val titleBar = findViewById<TitleBar>(R.id.titleBar)
        titleBar.setTitle("选择员工")


        //注册
        this.registerReceiver(mRefreshReceiver, IntentFilter(BroadcastFlag.SelectEmployeesActivity_Action_Refresh))

        mImmersionBar.statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById<View>(R.id.top_view))
            .init()
        //搜索栏
        mSearchFragment = supportFragmentManager.findFragmentById(R.id.search_fragment) as SelectEmployeesFragment?

        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                KeyboardUtil.hideKeyBoard(this@SelectEmployeesActivity)
                finish()//返回
            }

            override fun onTitleClick(v: View) {
            }

            override fun onRightClick(v: View) {
            }
        })



        //添加
        findViewById<LinearLayout>(R.id.onClick_add).setOnClickListener {
        }


        // The fragment starts hidden so the full list is visible until the user types.
        supportFragmentManager.beginTransaction().hide(mSearchFragment!!).commit()
        findViewById<EditText>(R.id.search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                val text = editable.toString()
                // Characters up to and including a space are trimmed, so "  " becomes empty and
                // hides the fragment, yet the untrimmed "  " is still not empty and reaches
                // bindQueryText below.
                val queryText = text.trim { it <= ' ' }
                if (queryText.length > 0) {
                    if (mSearchFragment!!.isHidden) {
                        supportFragmentManager.beginTransaction()
                            .show(mSearchFragment!!).commit()
                    }
                } else {
                    if (!mSearchFragment!!.isHidden) {
                        supportFragmentManager.beginTransaction()
                            .hide(mSearchFragment!!).commit()
                        mAdapter?.notifyDataSetChanged()
                        KeyboardUtil.hideKeyBoard(this@SelectEmployeesActivity)
                    }
                }

                // The raw text is passed, e.g. " Li" stays " Li"; an empty box skips the call and
                // leaves the fragment's last query in place.
                if (!TextUtils.isEmpty(text)) {
                    mSearchFragment!!.bindQueryText(text)
                }
            }
        })






        // selectMap may have been nulled by an earlier instance's onDestroy.
        if (selectMap == null) {
            selectMap = HashMap()
        }

        mAdapter = SelectEmployeesAdapter(this)
        findViewById<IndexableLayout>(R.id.indexableLayout).layoutManager = LinearLayoutManager(this)
        findViewById<IndexableLayout>(R.id.indexableLayout).adapter = mAdapter
        findViewById<IndexableLayout>(R.id.indexableLayout).setOverlayStyle_MaterialDesign(Color.RED)
        mAdapter!!.setOnItemContentClickListener(object : IndexableAdapter.OnItemContentClickListener<ExpendqueryRevenueVo> {
            override fun onItemClick(view: View, adapterPosition: Int, layoutPosition: Int, entity: ExpendqueryRevenueVo?) {
                // Negative positions and null entities are ignored; otherwise only muserId is
                // updated, and selectMap is left untouched.
                if (adapterPosition >= 0 && entity != null) {
                    muserId = entity.userId.toString()

                }
            }
        })

        mAdapter!!.setOnItemTitleClickListener(object : IndexableAdapter.OnItemTitleClickListener {
            override fun onItemClick(view: View, currentPosition: Int, indexTitle: String) {
            }
        })


        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "加载中", "加载中")


        // Defaults to -1 when the extra is absent; only type 2 makes the receiver set a result.
        type = intent.getIntExtra("type", -1)
        mSearchFragment!!.setType(type)

        //添加(不需要)
        findViewById<LinearLayout>(R.id.onClick_add).visibility = View.GONE
        expendType = type
        // Stays null if the extra is missing, and is then sent as a null month in the request.
        month = intent.getStringExtra("month")
    }

    private val mRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            // With nothing selected the user gets a toast and the activity stays open.
            if (selectMap == null || selectMap!!.isEmpty()) {
                ToastUtils.show("请选择员工")
                return
            }
            // mapKeys is used only to visit each entry; every visit overwrites both values, so
            // they end with the entry the map iterates last, and the map it returns is discarded.
            var selectId: String = ""
            var selectText: String = ""
            // 取最后一个选中的员工
            selectMap!!.mapKeys { entry ->
                selectId = entry.key
                selectText = entry.value
            }


            // For any other type the activity finishes without setting a result.
            if (type == 2) {
                val mIntent = Intent(this@SelectEmployeesActivity, WageActivity::class.java)
                mIntent.putExtra("userId", selectId)
                mIntent.putExtra("userName", selectText)
                this@SelectEmployeesActivity.setResult(121, mIntent)
            }

            finish()
        }

    }

    var month: String? = ""
    /**
     * Posts {"month": month} as JSON; a null or empty body leaves the list as it was, and error
     * responses are ignored.
     */
    private fun getDatas() {

        val map = HashMap<String, String?>()
        map["month"] = month

        // 转Json数据
        val jsonStr = GsonUtil.toJson(map)
        OkgoNet.instance.post<List<ExpendqueryRevenueVo>>(API.expendqueryRevenueList, jsonStr, object: HoCallback<List<ExpendqueryRevenueVo>>() {
            override fun handleSuccess(json: String, result: HoBaseResponse<List<ExpendqueryRevenueVo>>) {
                val resultsBean = result.body
                if (resultsBean != null && resultsBean.isNotEmpty()) {

                    showDatas(resultsBean)
                }
            }
            override fun onErrorResponse(errorMessage: String) {
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The list is refetched on every resume, but not while search results are on screen.
        if (mSearchFragment!!.isHidden) {
            getDatas()
        }
    }

    private fun showDatas(companyBillBeen: List<ExpendqueryRevenueVo>) {

        mAdapter!!.setDatas(companyBillBeen)

        // The second setDatas takes a callback, and the fragment receives the list only once the
        // adapter has built its index.
        mAdapter!!.setDatas(companyBillBeen, object : IndexableAdapter.IndexCallback<ExpendqueryRevenueVo> {
            override fun onFinished(indexWrappers: List<EntityWrapper<ExpendqueryRevenueVo>>) {
                mSearchFragment!!.bindDatas(companyBillBeen)
            }


        })
    }

    override fun getLayout() = R.layout.activity_select_employees

    companion object {
        /**
         * Nullable and shared across instances: the receiver reads it, and onDestroy clears it.
         */
        var selectMap: MutableMap<String, String>? = HashMap()
    }


    /**
     * Holds the userId of the last tapped item as a string.
     */
    var muserId = ""
    /**
     * Copied from type in initConfig.
     */
    var expendType = -1
}
