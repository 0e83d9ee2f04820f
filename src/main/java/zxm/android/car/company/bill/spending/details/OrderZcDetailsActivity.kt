/*
 * Shows the stored detail of one expense record and lets it be submitted again. The expendId and
 * expendType extras from the launching intent are posted to queryExpendDetail, and the returned
 * rows fill mList. OrderZhiChuAdapter, the add popup callback and the submit payload all share
 * that same mList, which is changed in place. Confirm posts the whole list with the expendId to
 * addExpend and closes the screen on success. A refresh broadcast receiver is registered in
 * initConfig and must be unregistered in onDestroy.
 */
package zxm.android.car.company.bill.spending.details

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup

import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.bill.adapter.OrderZhiChuAdapter
import zxm.android.car.company.bill.dto.OrderZhichuDto
import zxm.android.car.company.bill.spending.tab.OrderZhichuPopup
import zxm.android.car.company.bill.vo.QueryExpendDetail
import zxm.android.car.config.BroadcastFlag
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.gone
import zxm.android.car.util.invisible
import zxm.android.car.util.visible
import zxm.android.car.view.picker.CustomDatePicker
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil
import zxm.util.LogX

class OrderZcDetailsActivity : SyBaseActivity() {
    /**
     * Set to true by mRefreshReceiver when a BillActivity_Action_Refresh broadcast arrives while
     * the receiver is registered.
     */
    private var mIsRefreshData = false
    private val mRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
        }
    }


    /**
     * Stays null until initDatePicker builds it, which is why initDatePicker uses !! on it
     * afterwards.
     */
    var mCustomDatePicker: CustomDatePicker? = null

    /**
     * The list is only cleared, filled or appended to and never replaced, so the adapter built on
     * this reference keeps showing the current contents after notifyDataSetChanged.
     */
    var mList: MutableList<OrderZhichuDto> = ArrayList()

    var mOrderZhiChuAdapter: OrderZhiChuAdapter? = null

    /**
     * The confirm button takes layout space only while the list has at least one entry; the popup
     * callback calls this after each entry it adds.
     */
    private fun isShow() {
        if (mList.isNullOrEmpty())
            gone(findViewById(R.id.confirm_tv))
        else visible(findViewById(R.id.confirm_tv))
    }

    var mOrderZhichuPopup: OrderZhichuPopup? = null

    /**
     * Blanks the popup's name and wage fields before each show, so the previous entry's values do
     * not appear in the next one.
     */
    private fun showaddPopu() {
        mOrderZhichuPopup?.run {
            findViewById<TextView>(R.id.workName_tv)?.text = ""
        }
        mOrderZhichuPopup?.run {
            findViewById<EditText>(R.id.wage_et)?.setText("")
        }
        // The popup closes on back press, cannot be dragged, and does not focus its text field on
        // its own.
        XPopup.Builder(this)
            .hasStatusBarShadow(true)
            .dismissOnBackPressed(true)
            .autoFocusEditText(false)
            .enableDrag(false)
            .asCustom(mOrderZhichuPopup).show()
    }

    override fun getLayout(): Int = R.layout.activity_out_zhicuh

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById<View>(R.id.top_view)).init()
        // The action string must match the one senders broadcast; onDestroy undoes this
        // registration.
        registerReceiver(mRefreshReceiver, IntentFilter(BroadcastFlag.BillActivity_Action_Refresh))

        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                //隐藏键盘
                KeyboardUtil.hideKeyBoard(this@OrderZcDetailsActivity)
                finish()
            }

            override fun onRightClick(v: View?) {
                //添加记录
                showaddPopu()
            }

            override fun onTitleClick(v: View?) {

            }
        })

        // The right title-bar action is first made invisible, which keeps its space, and at the
        // end of initConfig it is made gone, which removes it from the layout.
        invisible(findViewById<TitleBar>(R.id.titleBar).rightView)

        mOrderZhichuPopup = OrderZhichuPopup(this, object : OrderZhichuPopup.C {
            override fun call(mWageDto: OrderZhichuDto, position: Int) {
                // A position of -1 means a new entry and is appended; any other position refers to
                // an existing row.
                if (position == -1) {
                    mList.add(mWageDto)
                } else {
                    mList[position].run {
                    }
                }
                isShow()
                mOrderZhiChuAdapter?.notifyDataSetChanged()
            }

        })
        // The adapter gets the list before the query runs, so rows that arrive later show without
        // rebinding.
        mOrderZhiChuAdapter = OrderZhiChuAdapter(mList)
        findViewById<RecyclerView>(R.id.recyclerView).run {
            adapter = mOrderZhiChuAdapter
        }

        initDatePicker()

        // Writes the current year and month, with a four-digit year and a two-digit month, as the
        // label's starting text.
        val dtf: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM")
        val date = LocalDateTime.now().format(dtf)
        findViewById<TextView>(R.id.time_tv).run {
            text = date
        }

        findViewById<TextView>(R.id.time_tv).setOnClickListener {
        }
        findViewById<LinearLayout>(R.id.onClick_add).setOnClickListener {
            showaddPopu()
        }
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            postWage()
        }

        findViewById<TitleBar>(R.id.titleBar).setTitle("其他支出详情")
        gone(findViewById<LinearLayout>(R.id.onClick_add))

        // Runs after the adapter is attached, so the response always has an adapter to notify.
        queryExpendDetail()


        gone(findViewById<TitleBar>(R.id.titleBar).rightView)
    }


    private fun queryExpendDetail() {
        // A missing expendType extra is sent as -1; a missing expendId is put into the map as
        // null.
        val expendId = intent.getStringExtra("expendId")
        val expendType = intent.getIntExtra("expendType", -1)

        val params: MutableMap<String, Any?> = HashMap<String, Any?>()
        params["expendType"] = expendType
        params["expendId"] = expendId
        val json: String = GsonUtil.toJson(params)
        OkgoNet.getInstance()
            .post(API.queryExpendDetail, json, object : HoCallback<QueryExpendDetail>() {
                override fun onErrorResponse(err: String) {
                    ToastUtils.show(err)
                }

                override fun handleSuccess(
                    json: String,
                    response: HoBaseResponse<QueryExpendDetail>,
                ) {
                    val rows = response.body?.expendAccountPOList
                    // A null or empty row list leaves the current list and display unchanged;
                    // otherwise the rows replace the whole list.
                    if (!rows.isNullOrEmpty()) {
                        mList.clear()
                        mList.addAll(rows)
                        mOrderZhiChuAdapter?.notifyDataSetChanged()
                    }
                }
            })
    }

    /**
     * 提交
     */
    private fun postWage() {
        val params: MutableMap<String, Any?> = HashMap<String, Any?>()
        // Sends every current entry, both the loaded rows and any added through the popup, under
        // the same expendId that was queried.
        params["expendAccountPOList"] = mList
        params["expendId"] = intent.getStringExtra("expendId")
        val json: String = GsonUtil.toJson(params)
        // Built before the request, shown in onStart and dismissed in onFinish.
        val loadingDialog =
            DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")
        OkgoNet.getInstance()
            .post(API.addExpend, json, object : HoCallback<Any>() {
                override fun onErrorResponse(err: String) {
                    ToastUtils.show(err)
                }

                override fun onStart() {
                    super.onStart()
                    loadingDialog.show()
                }

                override fun onFinish() {
                    super.onFinish()
                    loadingDialog.dismiss()
                }

                override fun handleSuccess(
                    json: String,
                    response: HoBaseResponse<Any>,
                ) {
                    ToastUtils.show("提交成功")
                    // Closes the screen only after the server reports success; on error the list
                    // stays so it can be resent.
                    finish()
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }

    var date: Date? = null
    /**
     * The same year-month pattern is used to parse and to format, so a picker result is reduced to
     * its year and month before it is shown.
     */
    var df = java.text.SimpleDateFormat("yyyy-MM")

    private fun initDatePicker() {
        // 通过日期字符串初始化日期，格式请用：yyyy-MM-dd HH:mm
        mCustomDatePicker =
            CustomDatePicker(this, "1900-1-1 20:00", "2030-12-30 14:00")

        // 返回日期格式，最终格式样例："yyyy-MM-dd"、"yyyy-MM"、"yyyy"
        mCustomDatePicker!!.`setDATE_PICKER_$_PATTERN_FLAG`(1)

        // 是否只显示年、月
        mCustomDatePicker!!.`showOnlyYear$Month`(false)

        mCustomDatePicker!!.setTitle("选择筛选时间")


        // 返回日期回调
        mCustomDatePicker!!.setSelectedResultListener(object : CustomDatePicker.ResultHandler {
            override fun handle(time: String?) {
                try {
                    // Only ParseException is caught: unparseable text is printed to the log and
                    // the time label keeps its old text.
                    date = df.parse(time!!)
                    val formatted = df.format(date!!.time)
                    LogX.e(formatted)
                    findViewById<TextView>(R.id.time_tv).run {
                        text = formatted
                    }
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        })
    }

    override fun onDestroy() {
        // Unregisters before the base teardown runs, pairing the registerReceiver call in
        // initConfig.
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }
}
