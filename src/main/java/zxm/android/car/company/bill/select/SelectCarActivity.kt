/*
 * Lets the user pick a car from a server-supplied list and returns it to the calling screen as an
 * activity result. initConfig wires the views, reads the "type" extra into both type and
 * expendType, and registers a broadcast receiver. onResume then fetches cars for that expendType,
 * and showDatas feeds them to the indexed adapter and, once indexing ends, to the search fragment.
 * Typing in the search box shows the search fragment over the list, and clearing the box hides it.
 * The selection lives in the companion selectMap, which the receiver turns into result code 121
 * before finishing.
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

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.bill.bean.QueryUnFillCarVo
import zxm.android.car.company.bill.spending.tab.DepreciationActivity
import zxm.android.car.company.bill.spending.tab.InsuranceActivity
import zxm.android.car.company.bill.spending.tab.MaintenanceActivity
import zxm.android.car.company.bill.spending.tab.RepairActivity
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

class SelectCarActivity : SyBaseActivity() {


    private var mAdapter: SelectCarAdapter? = null

    private var mSearchFragment: SelectCarFragment? = null

    public var mLoadingDialog : Dialog? = null

    var mcarId: Int = 0

    var mSeriesName: String = ""

    var mSeriesId : Int = 0

    /**
     * Mode read from the "type" extra, -1 when absent; only 3, 4, 5 and 6 lead the receiver to set
     * a result.
     */
    private var type = -1

    /**
     * Fires on the SelectCarActivity_Action_Refresh broadcast; with an empty or null selectMap it
     * only shows a toast asking for a car and keeps the screen open.
     */
    private val mRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            if (selectMap == null || selectMap!!.isEmpty()) {
                ToastUtils.show("请选择车辆")
                return
            }

            // key and value are overwritten on each pass, so they keep the last entry the map
            // yields; with more than one entry, which car wins depends on the map's iteration
            // order.
            var key: Int = -1
            var value: String = ""
            val lastEntryKey: MutableMap<Unit, String> = LinkedHashMap()
            for (entry in selectMap!!.entries) {
                key = entry.key
                value = entry.value
                lastEntryKey[Unit] = entry.value
            }

            // Each branch puts carId and seriesName into an intent for its type's screen and sets
            // result code 121 with it.
            if (type == 3) {
                val intent1 = Intent(this@SelectCarActivity, InsuranceActivity::class.java)

                intent1.putExtra("carId", key)
                intent1.putExtra("seriesName", value)
                setResult(121, intent1)
            }
            if (type == 4) {
                val intent1 = Intent(this@SelectCarActivity, MaintenanceActivity::class.java)

                intent1.putExtra("carId", key)
                intent1.putExtra("seriesName", value)
                setResult(121, intent1)
            }
            if (type == 5) {
                // Here intent is the broadcast's intent, not the launch intent, so price and
                // licenseTime must come with the broadcast; a missing extra gives null.
                val price = intent.getStringExtra("price")
                val licenseTime = intent.getStringExtra("licenseTime")
                val intent1 = Intent(this@SelectCarActivity, DepreciationActivity::class.java)

                intent1.putExtra("carId", key)
                intent1.putExtra("price", price)
                intent1.putExtra("seriesName", value)
                intent1.putExtra("licenseTime", licenseTime)
                setResult(121, intent1)
            }
            if (type == 6) {
                val intent1 = Intent(this@SelectCarActivity, RepairActivity::class.java)

                intent1.putExtra("carId", key)
                intent1.putExtra("seriesName", value)
                setResult(121, intent1)
            }

            // Runs for every type, so with a type outside 3–6 the activity closes without calling
            // setResult.
            finish()
        }
    }

    override fun onBackPressed() {
        // While a search is open, back closes it instead of leaving. setText("") also fires the
        // text watcher's empty-text branch before the explicit hide below.
        if (!mSearchFragment!!.isHidden) {
            (findViewById<View>(R.id.search) as EditText).setText("")
            supportFragmentManager.beginTransaction().hide(mSearchFragment as Fragment).commit()
            if (mAdapter != null) {
                mAdapter!!.notifyDataSetChanged()
            }
            return
        }

        super.onBackPressed()
    }


    override fun onDestroy() {
        // Nulling the shared map leaves the next instance to rely on initConfig recreating it.
        if (selectMap != null) {
            selectMap!!.clear()
            selectMap = null
        }
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }

    override fun initConfig() {
        val titleBar = findViewById<TitleBar>(R.id.titleBar)
        titleBar.setTitle("选择车辆")
        // Paired with unregisterReceiver in onDestroy.
        this.registerReceiver(mRefreshReceiver, IntentFilter(BroadcastFlag.SelectCarActivity_Action_Refresh))

        mImmersionBar
                .statusBarDarkFont(true, 0.2f)
                .statusBarView(findViewById<View>(R.id.top_view))
                .init()

        // Must be assigned before onBackPressed, onResume or the text watcher run, since each
        // dereferences it with !!.
        mSearchFragment = supportFragmentManager.findFragmentById(R.id.search_fragment) as SelectCarFragment

        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                KeyboardUtil.hideKeyBoard(this@SelectCarActivity)
                finish()
            }

            override fun onTitleClick(v: View) {

            }

            override fun onRightClick(v: View) {

            }
        })

        setLeftIconSize(findViewById<TitleBar>(R.id.titleBar))


        findViewById<LinearLayout>(R.id.onClick_add).setOnClickListener { v ->

        }

        // Starts with the full indexed list visible and the search results hidden.
        supportFragmentManager.beginTransaction().hide(mSearchFragment as Fragment).commit()

        (findViewById<View>(R.id.search) as EditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                val text = s.toString()
                // Trims every character up to and including space, so "  ab " becomes "ab" and
                // decides visibility.
                val keyword = text.trim { it <= ' ' }

                if (keyword.length > 0) {
                    if (mSearchFragment!!.isHidden) {
                        supportFragmentManager.beginTransaction().show(mSearchFragment as Fragment).commit()
                    }
                } else {
                    if (!mSearchFragment!!.isHidden) {
                        supportFragmentManager.beginTransaction().hide(mSearchFragment as Fragment).commit()
                        mAdapter?.notifyDataSetChanged()
                        KeyboardUtil.hideKeyBoard(this@SelectCarActivity)
                    }
                }

                // Tests the untrimmed text, so "  " hides the fragment above yet is still passed
                // to bindQueryText.
                if (!TextUtils.isEmpty(text)) {
                    mSearchFragment!!.bindQueryText(text)
                }
            }
        })


        // Recreates the map after a previous instance's onDestroy set it to null.
        if (selectMap == null) {
            selectMap = HashMap()
        }

        mAdapter = SelectCarAdapter(this)
        findViewById<IndexableLayout>(R.id.indexableLayout).setLayoutManager(LinearLayoutManager(this))
        findViewById<IndexableLayout>(R.id.indexableLayout).setAdapter(mAdapter)


        //1、设置索引字符条颜色和红色背景（MD规范）
        (findViewById<View>(R.id.indexableLayout) as IndexableLayout).setOverlayStyle_MaterialDesign(Color.RED)

        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "加载中", "加载中")

        // The fragment gets the same type so both views filter or act on one mode.
        type = intent.getIntExtra("type",-1)

        mSearchFragment!!.setType(type)

        (findViewById<LinearLayout>(R.id.onClick_add)).visibility = View.GONE

        // Sent to the server by getDatas; equals type for the life of the screen.
        expendType = type

    }

    var expendType: Int = -1


    override fun getLayout(): Int {
        return R.layout.activity_select_car
    }

    override fun onResume() {
        super.onResume()
        // Reloads on each resume while no search is shown, so returning refreshes the list; with
        // search open the current results stay.
        if (mSearchFragment!!.isHidden) {
            getDatas()
        }
    }


    private fun getDatas() {

        val map: MutableMap<String, Any> = HashMap()
        // With type 3 the request body is {"expendType":3}.
        map["expendType"] = expendType

        val json = GsonUtil.toJson(map)

        OkgoNet.getInstance()!!.post(API.queryUnFillCarList, json, object : HoCallback<List<QueryUnFillCarVo>>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<List<QueryUnFillCarVo>>) {
                val datas = response.getBody()

                // A null or empty body returns early, so the adapter keeps its earlier rows;
                // onErrorResponse likewise leaves the screen unchanged.
                if (datas.isNullOrEmpty()) {
                    return
                }
                showDatas(datas)
            }

            override fun onErrorResponse(err: String) {
            }
        })
    }

    private fun showDatas(list: List<QueryUnFillCarVo>) {

        mAdapter!!.setDatas(list)
        // This call hands the same list to the search fragment only once the adapter reports its
        // indexing finished.
        mAdapter!!.setDatas(list,object : IndexableAdapter.IndexCallback<QueryUnFillCarVo> {
            override fun onFinished(datas: MutableList<EntityWrapper<QueryUnFillCarVo>>?) {
                mSearchFragment!!.bindDatas(list)
            }
        })
    }


    companion object {
        /**
         * Shared across instances as car id to series name; the receiver reads the chosen entry
         * from it.
         */
        var selectMap: MutableMap<Int,String>? = HashMap()
    }

}
