/*
 * Keeps a list of expense entries in memory, lets the user add, edit or delete them through one
 * reused popup, and posts the whole list to the server in one request. The popup's callback writes
 * back into mList using the position stored on the popup beforehand, with -1 meaning append, and
 * each change refreshes the adapter and the submit button's visibility. A month picker shows and
 * rewrites a "yyyy-MM" label. A broadcast receiver registered in initConfig and unregistered in
 * onDestroy sets a refresh flag.
 */
package zxm.android.car.company.bill.spending.tab

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup

import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Date

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.bill.adapter.OrderZhiChuAdapter
import zxm.android.car.company.bill.dto.OrderZhichuDto
import zxm.android.car.config.BroadcastFlag
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.android.car.view.picker.CustomDatePicker
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil
import zxm.util.LogX

class OrderZhichuActivity : SyBaseActivity() {
    var date: Date? = null
    /**
     * Turns the picker's result back into a month label; a result such as "2023-7" is parsed as
     * July 2023 and shown as "2023-07".
     */
    var df: SimpleDateFormat = SimpleDateFormat("yyyy-MM")
    var mCustomDatePicker: CustomDatePicker? = null
    var mOrderZhichuPopup: OrderZhichuPopup? = null
    var mOrderZhiChuAdapter: OrderZhiChuAdapter? = null
    /**
     * Holds the entries the user has built: the popup callback adds or replaces items, the delete
     * handler removes them, and postWage sends the whole list.
     */
    var mList: MutableList<OrderZhichuDto> = ArrayList()

    /**
     * Shows the submit button only while at least one entry exists, so the button is never offered
     * for an empty list.
     */
    private fun isShow() {
        if (mList.isEmpty()) {
            findViewById<TextView>(R.id.confirm_tv).gone()
        } else {
            findViewById<TextView>(R.id.confirm_tv).visible()
        }
    }

    /**
     * Clears both popup fields and sets position to -1, so the popup's callback treats the next
     * save as a new entry rather than overwriting an existing row.
     */
    private fun showaddPopu() {
        mOrderZhichuPopup?.findViewById<TextView>(R.id.workName_tv)?.text = ""
        mOrderZhichuPopup?.findViewById<EditText>(R.id.wage_et)?.setText("")
        mOrderZhichuPopup?.position = -1
        XPopup.Builder(this)
            .hasStatusBarShadow(true)
            .dismissOnBackPressed(true)
            .autoFocusEditText(false)
            .enableDrag(false)
            .asCustom(mOrderZhichuPopup).show()
    }

    override fun getLayout() = R.layout.activity_out_zhicuh

    private var mIsRefreshData = false
    private val mRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
        }
    }

    override fun initConfig() {
        mImmersionBar
            .statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById<View>(R.id.top_view))
            .init()

        // Paired with unregisterReceiver in onDestroy; removing one side without the other leaks
        // the receiver or makes unregisterReceiver throw IllegalArgumentException.
        registerReceiver(mRefreshReceiver, IntentFilter(BroadcastFlag.BillActivity_Action_Refresh))

        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                KeyboardUtil.hideKeyBoard(this@OrderZhichuActivity)
                finish()
            }

            override fun onTitleClick(v: View) {}
            override fun onRightClick(v: View) {
                showaddPopu()
            }
        })
        setLeftIconSize(findViewById(R.id.titleBar))

        // Receives the saved entry together with the position set before the popup opened: -1
        // appends, and any other value replaces that index, so editing row 2 arrives as position 2
        // and overwrites mList[2].
        mOrderZhichuPopup = OrderZhichuPopup(this, object : OrderZhichuPopup.C {
            override fun call(mWageDto: OrderZhichuDto, position: Int) {
                if (position == -1) {
                    mList.add(mWageDto)
                } else {
                    mList[position] = mWageDto
                }
                isShow()
                mOrderZhiChuAdapter?.notifyDataSetChanged()
            }
        })
        mOrderZhiChuAdapter = OrderZhiChuAdapter(mList)
        // Only taps on these two child views reach the listener below; other views in a row do not
        // trigger it.
        mOrderZhiChuAdapter!!.addChildClickViewIds(R.id.root_fl, R.id.delete_tv)
        mOrderZhiChuAdapter!!.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                if (view.id == R.id.root_fl) {
                    val wageDto = mList[i]
                    // Preloads the popup with the tapped entry and stores its index, so saving
                    // edits replaces this row instead of adding a copy.
                    mOrderZhichuPopup?.findViewById<TextView>(R.id.workName_tv)?.text = wageDto.ext1
                    mOrderZhichuPopup?.findViewById<EditText>(R.id.wage_et)?.setText(wageDto.expendAccount)
                    mOrderZhichuPopup?.position = i
                    XPopup.Builder(this@OrderZhichuActivity )
                        .hasStatusBarShadow( true )
                        .dismissOnBackPressed(true)
                        .autoFocusEditText(false)
                        .enableDrag(false)
                        .asCustom(mOrderZhichuPopup).show()
                }
                if (view.id == R.id.delete_tv) {
                    // Clears the popup fields first, so a popup opened next does not show the
                    // deleted entry's values.
                    mOrderZhichuPopup?.findViewById<TextView>(R.id.workName_tv)?.text = ""
                    mOrderZhichuPopup?.findViewById<EditText>(R.id.wage_et)?.setText("")
                    // removeAt shifts every later entry down by one, which is why the whole list
                    // is refreshed rather than a single row.
                    mList.removeAt(i)
                    isShow()
                    mOrderZhiChuAdapter?.notifyDataSetChanged()
                }
            }
        })
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mOrderZhiChuAdapter

        //日期选择框
        initDatePicker()
        // Starts the label at the current month, formatted with the same "yyyy-MM" pattern that df
        // uses, so picker results and the initial value look alike.
        val current = LocalDateTime.now()
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM")

        val formatteddate = current.format(formatter)
        findViewById<TextView>(R.id.time_tv).text = formatteddate
        findViewById<TextView>(R.id.time_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (mCustomDatePicker != null) {
                    // Passes the label's current text so the picker opens on the month already
                    // shown.
                    mCustomDatePicker!!.show(findViewById<TextView>(R.id.time_tv).text.toString())
                }
            }
        })

        findViewById<LinearLayout>(R.id.onClick_add).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                    showaddPopu()
            }
        })

        findViewById<TextView>(R.id.confirm_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                postWage()
            }
        })
    }

    private fun postWage() {
        // Wraps the list under the key expendAccountPOList, so the JSON body has the form
        // {"expendAccountPOList":[...]}, with one element per entry.
        val map: HashMap<String, Any?> = HashMap()
        map["expendAccountPOList"] = mList
        val jsonPost = GsonUtil.toJson(map)
        val mLoadingDialog = DialogUtil
            .createAVLoadingDialog(this, "提交中...", "请稍后")
        OkgoNet.instance.post(API.addExpend,
            jsonPost,
            object : HoCallback<Any?>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<Any?>) {
                    // On success the activity closes; the entries are not kept anywhere else.
                    ToastUtils.show("提交成功")
                finish()
                }

                override fun onErrorResponse(err: String) {
                }

                // The loading dialog opens when the request starts, and onFinish closes it after
                // either outcome.
                override fun onStart() {
                    super.onStart()
                    mLoadingDialog.show()
                }

                override fun onFinish() {
                    super.onFinish()
                    mLoadingDialog.dismiss()
                }
            }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun initDatePicker() {
        // These strings set the earliest and latest dates the picker offers.
        val beginTime = "1900-1-1 20:00"
        val endTime = "2030-12-30 14:00"
        mCustomDatePicker = CustomDatePicker(this, beginTime, endTime)
        mCustomDatePicker!!.`setDATE_PICKER_$_PATTERN_FLAG`(1)
        mCustomDatePicker!!.`showOnlyYear$Month`(false)
        mCustomDatePicker!!.setTitle("选择筛选时间")
        mCustomDatePicker!!.setSelectedResultListener(object : CustomDatePicker.ResultHandler {
            override fun handle(s: String?) {
                try {
                    // The picker's string is parsed as year and month only, then formatted again,
                    // so the label is always written in "yyyy-MM" form.
                    date = df.parse(s!!)
                    val s1 = df.format(date!!.time)
                    LogX.e(s1)
                    findViewById<TextView>(R.id.time_tv).text = s1
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        })
    }

    override fun onDestroy() {
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }
}
