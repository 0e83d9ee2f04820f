/*
 * Shows and edits the salary lines of one expense record, then submits them for a chosen month.
 * The launching intent supplies expendId and expendType, and queryExpendDetail loads any saved
 * lines into mList. mList is the same list that WageAdapter2 draws, so every change is followed by
 * notifyDataSetChanged. WagePopup adds or edits one line through its callback, where position -1
 * means append. The month shown in time_tv comes from the date picker or the loaded record, and
 * postWage sends every line with that month before closing the screen.
 */
package zxm.android.car.company.bill.spending.details

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.EditText
import android.widget.ImageView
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
import java.util.Date
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.bill.adapter.WageAdapter2
import zxm.android.car.company.bill.dto.WageDto
import zxm.android.car.company.bill.dto.WageDto2
import zxm.android.car.company.bill.spending.tab.WagePopup
import zxm.android.car.company.bill.vo.QueryExpendDetail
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

/**
 * 工资支出详情
 *
 */
class WageDetailsActivity : SyBaseActivity() {

    /**
     * Created once in initConfig and reused for both adding and editing; showaddPopu blanks its
     * fields before each showing.
     */
    public var mSpendingCenterPopup: WagePopup? = null
    private var mIsRefreshData = false
    public var mCustomDatePicker: CustomDatePicker? = null
    /**
     * Holds the last value parsed from the picker by the handler in initDatePicker.
     */
    public var date: Date? = null

    /**
     * Registered in initConfig and unregistered in onDestroy; the two calls must stay paired.
     */
    private val mRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // Only raises the refresh flag.
            mIsRefreshData = true
        }
    }


    /**
     * This list object is handed to WageAdapter2, so its order is the adapter's position order and
     * item clicks index straight into it.
     */
    public var mList: MutableList<WageDto> = ArrayList()
    public var mWageAdapter: WageAdapter2? = null


    override fun getLayout() = R.layout.activity_wage


    override fun initConfig() {

        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view)).init()

        registerReceiver(mRefreshReceiver, IntentFilter(BroadcastFlag.BillActivity_Action_Refresh))
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {

            override fun onLeftClick(v: View) {
                KeyboardUtil.hideKeyBoard(this@WageDetailsActivity)
                finish()
            }

            override fun onTitleClick(v: View) {}

            override fun onRightClick(v: View) {

                showaddPopu()
            }

        })


        // The popup reports a confirmed line here. An existing entry has its four fields copied in
        // place rather than being replaced, so the adapter keeps the same object at that position.
        mSpendingCenterPopup = WagePopup(this, object : WagePopup.C {
            override fun call(mWageDto: WageDto, position: Int) {

                if (position == -1)
                    mList.add(mWageDto)
                else {

                    mList[position].expendAccount = mWageDto.expendAccount
                    mList[position].workId = mWageDto.workId
                    mList[position].workName = mWageDto.workName
                    mList[position].expendType = mWageDto.expendType
                }


                // Keeps the confirm button visible only while at least one line exists.
                isShow()
                mWageAdapter?.notifyDataSetChanged()


            }
        })

        mWageAdapter = WageAdapter2(mList)
        // A tap on an item opens it in the popup, whose confirm then changes that item.
        mWageAdapter!!.addChildClickViewIds(R.id.root_fl)
        mWageAdapter!!.setOnItemChildClickListener { _, view, i ->
            if (view.id == R.id.root_fl) {
                // showaddPopu clears the popup fields, so the tapped line's values must be written
                // after it; the tag carries workId and the text carries the name.
                showaddPopu()
                mSpendingCenterPopup?.findViewById<TextView>(R.id.workName_tv)?.text = mList[i].workName
                mSpendingCenterPopup?.findViewById<TextView>(R.id.workName_tv)?.tag = mList[i].workId
                mSpendingCenterPopup?.findViewById<EditText>(R.id.wage_et)?.setText(mList[i].expendAccount)
                // Tells the popup which entry its confirm should overwrite instead of appending.
                mSpendingCenterPopup?.position = i
            }
        }

        findViewById<RecyclerView>(R.id.recyclerView).adapter = mWageAdapter


        //默认当前月份
        initDatePicker()

        // Fills time_tv with the current month as a four-digit year, a dash and a two-digit month,
        // so a new record defaults to this month.
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM")
        val nowTime = LocalDateTime.now().format(formatter)
        findViewById<TextView>(R.id.time_tv).text = nowTime
        //设置时间
        findViewById<TextView>(R.id.time_tv).setOnClickListener {

            mCustomDatePicker?.showNow()

        }
        findViewById<LinearLayout>(R.id.onClick_add).setOnClickListener {
            showaddPopu()
        }
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            postWage()
        }

        findViewById<TitleBar>(R.id.titleBar).setTitle("工资支出详情")

        // Runs after all views and listeners are set, so a loaded record can overwrite the default
        // month and hide the add controls.
        queryExpendDetail()

        // The title bar's right button stays hidden, so new lines are added through onClick_add.
        findViewById<TitleBar>(R.id.titleBar).rightView.gone()

    }


    /**
     * 获取详情
     */
    private fun queryExpendDetail() {


        val expendId = intent.getStringExtra("expendId")

        // When the extra is absent, -1 is sent as the expense type.
        val expendType = intent.getIntExtra("expendType", -1)

        val mParamMap = HashMap<String, Any?>()
        mParamMap["expendType"] = expendType
        mParamMap["expendId"] = expendId

        val jsonString = mParamMap.let { GsonUtil.toJson(it) }

        OkgoNet.instance.post(API.queryExpendDetail, jsonString, object : HoCallback<QueryExpendDetail>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<QueryExpendDetail>) {


                // A missing body or salary detail leaves the screen in its editable new-record
                // state.
                val body = response.body ?: return

                val salaryExpendDetail = body.salaryExpendDetail ?: return

                //箭头图标
                findViewById<ImageView>(R.id.arr_iamge).gone()

                //添加入口
                findViewById<LinearLayout>(R.id.onClick_add).gone()

                //时间显示
                findViewById<TextView>(R.id.time_tv)?.text = salaryExpendDetail.ext1
                findViewById<TitleBar>(R.id.titleBar).setTitle("工资支出详情")


                findViewById<TextView>(R.id.time_tv).isEnabled = false


                // An empty saved list returns before clearing, so mList keeps whatever it already
                // held.
                if (salaryExpendDetail.salaryItemList.isNullOrEmpty()) {

                    return
                }

                // Clearing first keeps a second load from duplicating lines.
                mList.clear()


                for (bodyBean in salaryExpendDetail.salaryItemList) {
                    val mWageDto = WageDto()
                    mWageDto.expendAccount = bodyBean.expendAccount.toString()
                    mWageDto.workName = bodyBean.userName.toString()
                    mWageDto.workId = bodyBean.userId
                    mList.add(mWageDto)

                }
                mWageAdapter?.notifyDataSetChanged()


            }

            override fun onErrorResponse(err: String) {
            }
        })


    }


    /**
     * 提交
     */
    private fun postWage() {

        // Each line becomes one WageDto2 with expense type "2", the month text from time_tv as
        // ext1 and the worker id as ext2.
        val list = ArrayList<WageDto2>()

        for (element in mList) {
            val mWageDto2 = WageDto2()
            mWageDto2.expendAccount = element.expendAccount
            mWageDto2.expendType = "2"
            mWageDto2.ext1 = findViewById<TextView>(R.id.time_tv).text.toString()
            mWageDto2.ext2 = element.workId
            list.add(mWageDto2)

        }




        val mParamMap = HashMap<String, Any>()
        mParamMap["expendAccountPOList"] = list
        // Submitting requires the expendId extra; without it this line throws.
        mParamMap["expendId"] = intent.getStringExtra("expendId")!!
        val jsonString = mParamMap.let { GsonUtil.toJson(it) }


        // The dialog is shown in onStart and dismissed in onFinish, so it closes after either
        // success or failure.
        val mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")


        OkgoNet.instance.post(API.addExpend, jsonString, object : HoCallback<Any>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                ToastUtils.show("提交成功")
                // The screen closes only after the server reports success.
                finish()
            }

            override fun onErrorResponse(err: String) {
            }


            override fun onStart() {
                super.onStart()
                mLoadingDialog.show()
            }

            override fun onFinish() {
                super.onFinish()
                mLoadingDialog.dismiss()
            }

        })


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only result code 121 is handled. Its extras fill the open popup's worker text and the id
        // tag that the popup reads back.
        if (resultCode == 121) {
            val userId = data?.getStringExtra("userId")
            val userName = data?.getStringExtra("userName")
            mSpendingCenterPopup?.findViewById<TextView>(R.id.workName_tv)?.setText(userName)
            mSpendingCenterPopup?.findViewById<TextView>(R.id.workName_tv)?.tag = userId.toString()
        }
    }

    /**
     * 数据依赖展示控制
     *
     */
    private fun isShow() {

        // Hides the confirm button on an empty list, so an empty list cannot be submitted from it.
        if (mList.isEmpty()) {

            findViewById<TextView>(R.id.confirm_tv).gone()
        } else {
            findViewById<TextView>(R.id.confirm_tv).visible()

        }

    }


    /**
     *弹出输入框
     *
     */
    private fun showaddPopu() {

        // Resets every popup field so that a new line does not inherit values from the last one
        // shown.
        mSpendingCenterPopup?.findViewById<TextView>(R.id.workName_tv)?.text = ""
        mSpendingCenterPopup?.findViewById<TextView>(R.id.workName_tv)?.tag = ""
        mSpendingCenterPopup?.findViewById<TextView>(R.id.time_tv)?.text = ""
        mSpendingCenterPopup?.findViewById<EditText>(R.id.wage_et)?.setText("")
        // Passes the screen's current month text to the popup.
        mSpendingCenterPopup?.timeZone = findViewById<TextView>(R.id.time_tv).text.toString()

        // The same popup instance is shown each time, with back-press dismissal and no dragging.
        XPopup.Builder(this).
                hasStatusBarShadow(true)
                .dismissOnBackPressed(true)
                .autoFocusEditText(false)
                .enableDrag(false)
                .asCustom(mSpendingCenterPopup)
                .show()
    }


    /**
     * Shared by the picker handler for both parsing and formatting, so whatever the picker returns
     * is cut down to year and month.
     */
    var df = SimpleDateFormat("yyyy-MM") // 设置日期格式

    /**
     * 时间选择控件控制
     * 默认时间范围
     */
    private fun initDatePicker() {

        // 通过时间字符串初始化可选日期范围
        mCustomDatePicker = CustomDatePicker(this, "1900-1-1 20:00"
                , "2030-12-30 14:00")
        mCustomDatePicker!!.`setDATE_PICKER_$_PATTERN_FLAG`(1)
        mCustomDatePicker!!.`showOnlyYear$Month`(false)
        mCustomDatePicker!!.setTitle("选择筛选时间")
        // The picked string is parsed from its start with yyyy-MM and then formatted back. A
        // one-digit month therefore comes out zero-padded, and any day or time is dropped.
        mCustomDatePicker!!.setSelectedResultListener(object : CustomDatePicker.ResultHandler {
            override fun handle(time: String?) {

                try {
                    date = df.parse(time!!)
                    val format = df.format(date!!.getTime())
                    LogX.e(format)
                    findViewById<TextView>(R.id.time_tv).setText(format)

                } catch (e: ParseException) {
                    // A string that cannot be parsed is only logged, and time_tv keeps its
                    // previous month.
                    e.printStackTrace()
                }
            }

        })


    }


    override fun onDestroy() {
        // Unregistering before super mirrors the registration in initConfig and stops the receiver
        // from outliving the activity.
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()

    }
}
