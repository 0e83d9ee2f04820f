/*
 * Shows one saved repair expense and lets the user edit it and submit it again. On start it reads
 * the expense id and type from the launch intent and asks the server for the record. The plate,
 * time and address go into header views, and each repair item becomes a RepairDto in mList. The
 * list adapter shares mList, and the popup's callback edits that list in place before the adapter
 * is refreshed. On confirm, the header fields are checked, copied onto every item and posted with
 * the expense id.
 */
package zxm.android.car.company.bill.spending.details

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.bill.adapter.RepairAdapter2
import zxm.android.car.company.bill.dto.RepairDto
import zxm.android.car.company.bill.spending.tab.RepairPopup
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

class RepairDetailsActivity : SyBaseActivity() {
    var mCustomDatePicker: CustomDatePicker? = null
    var mRepairAdapter: RepairAdapter2? = null
    var mRepairPopup: RepairPopup? = null
    private var mIsRefreshData = false

    /**
     * Registered in initConfig for the bill refresh action and unregistered in onDestroy; each
     * broadcast only sets mIsRefreshData.
     */
    private val mRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
            intent.getStringExtra("type")
            intent.getStringExtra("totalAmount")
        }
    }

    /**
     * Runs after each popup confirm, so the confirm button appears once mList holds at least one
     * item and hides while it is empty.
     */
    private fun isShow() {
        if (mList.isEmpty()) {
            findViewById<TextView>(R.id.confirm_tv).gone()
        } else {
            findViewById<TextView>(R.id.confirm_tv).visible()
        }
    }

    /**
     * The popup's text and image grid are cleared before it opens, so it never shows the previous
     * entry; callers that edit an item must fill the fields after this call, not before.
     */
    private fun showaddPopu() {
        if (mRepairPopup != null) mRepairPopup!!.clearTxt()
        if (mRepairPopup != null) mRepairPopup!!.clearNineGridView()
        XPopup.Builder(this)
                .hasStatusBarShadow(true) // 是否启用状态栏阴影
                .dismissOnBackPressed(true) // 按返回键是否关闭弹窗
                .autoFocusEditText(false) // 是否让弹窗内的EditText自动获取焦点
                .enableDrag(false) //是否启用拖动
                .asCustom(mRepairPopup)
                .show()
    }

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view)).init()
        registerReceiver(mRefreshReceiver, IntentFilter(BroadcastFlag.BillActivity_Action_Refresh))
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                KeyboardUtil.hideKeyBoard(this@RepairDetailsActivity)
                finish()
            }

            override fun onTitleClick(v: View) {}
            override fun onRightClick(v: View) {
                showaddPopu()
            }
        })
        initDatePicker()
        // A position of -1 appends a new item. Any other position overwrites the fields of the
        // existing RepairDto in place, so the adapter keeps the same object; for example, position
        // 2 rewrites mList[2]. A position outside mList throws.
        mRepairPopup = RepairPopup(this, object : RepairPopup.C {
            override fun call(mRepairDto: RepairDto, position: Int) {
                if (position == -1) {
                    mList.add(mRepairDto)
                } else {
                    val mRepairDto1 = mList[position]
                    mRepairDto1.carId = mRepairDto.carId
                    mRepairDto1.carNum = mRepairDto.carNum
                    mRepairDto1.expendAccount = mRepairDto.expendAccount
                    mRepairDto1.ext1 = mRepairDto.ext1
                    mRepairDto1.ext2 = mRepairDto.ext2
                    mRepairDto1.ext3 = mRepairDto.ext3
                    mRepairDto1.ext4 = mRepairDto.ext4
                    mRepairDto1.expendType = mRepairDto.expendType
                    mRepairDto1.iamgePath = mRepairDto.iamgePath
                }
                isShow()
                if (mRepairAdapter != null) mRepairAdapter!!.notifyDataSetChanged()
            }
        })
        findViewById<View>(R.id.onClick_add).setOnClickListener { showaddPopu() }
        // The adapter is given the mList reference itself, so changes to mList show up only after
        // notifyDataSetChanged.
        mRepairAdapter = RepairAdapter2(mList)
        // A tap on an item opens it in the popup, whose confirm then changes that item.
        mRepairAdapter!!.addChildClickViewIds(R.id.root_fl)
        // The order matters: showaddPopu clears the popup first, then the item's project, price
        // and image are written in, and last the index is stored so that the popup's confirm
        // reaches the branch that edits item i.
        mRepairAdapter!!.setOnItemChildClickListener { _, _, i ->
            showaddPopu()
            mRepairPopup?.findViewById<EditText>(R.id.wx_project_et)?.setText(mList[i].ext3)
            mRepairPopup?.findViewById<EditText>(R.id.wx_price_et)?.setText(mList[i].expendAccount)
            mRepairPopup?.addOneNineGridView(mList[i].ext4, mList[i].ext4)
            mRepairPopup?.position = i
        }
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = mRepairAdapter
        findViewById<View>(R.id.confirm_tv).setOnClickListener { postWage() }
        findViewById<View>(R.id.wx_time_tv) //维修时间
                .setOnClickListener { view: View? ->
                    timeType = 1
                }
        findViewById<View>(R.id.carNum_tv) //车牌号
                .setOnClickListener {
                }
        // The address cannot be edited, and the add button and title-bar right view are hidden, so
        // the popup is reached only by tapping an item.
        findViewById<EditText>(R.id.wx_address_tv).isEnabled = false
        findViewById<TitleBar>(R.id.titleBar).setTitle("维修支出详情")
        findViewById<View>(R.id.onClick_add).gone()
        // The query runs after the adapter is attached, so its notifyDataSetChanged redraws the
        // list that is already on screen.
        queryExpendDetail()
        findViewById<TitleBar>(R.id.titleBar).rightView.gone()
    }

    /**
     * If the intent has no expendType, the request sends -1. The response only fills views and
     * mList, and the confirm button's visibility is not updated here.
     */
    private fun queryExpendDetail() {
        val expendId = intent.getStringExtra("expendId")
        val expendType = intent.getIntExtra("expendType", -1)
        val map: MutableMap<String, Any?> = HashMap()
        map["expendType"] = expendType
        map["expendId"] = expendId
        val json = GsonUtil.toJson(map)
        OkgoNet.getInstance().post(API.queryExpendDetail, json, object : HoCallback<QueryExpendDetail?>() {
            override fun handleSuccess(json: String, t: HoBaseResponse<QueryExpendDetail?>) {
                val body = t.body
                if (body != null) {
                    val mRepairExpendDetail = body.repairExpendDetail
                    if (mRepairExpendDetail != null) {
                        findViewById<TextView>(R.id.carNum_tv).text = mRepairExpendDetail.carLicense
                        findViewById<TextView>(R.id.wx_time_tv).text = mRepairExpendDetail.ext2
                        findViewById<EditText>(R.id.wx_address_tv).setText(mRepairExpendDetail.ext1)
                        // mList is cleared and rebuilt only when the server sends a non-empty item
                        // list; otherwise it stays as it was.
                        if (mRepairExpendDetail.preserveItemList != null && !mRepairExpendDetail.preserveItemList.isEmpty()) {
                            mList.clear()
                            for (PreserveItemListBean in mRepairExpendDetail.preserveItemList) {
                                val mRepairDto = RepairDto()
                                // The amount is stored as text because RepairDto.expendAccount is
                                // later set straight into the popup's price EditText.
                                mRepairDto.setExpendAccount(PreserveItemListBean.expendAccount.toString() + "")
                                mRepairDto.setExt3(PreserveItemListBean.ext3)
                                mRepairDto.setExt4(PreserveItemListBean.ext4)
                                mList.add(mRepairDto)
                            }
                        }
                        if (mRepairAdapter != null) mRepairAdapter!!.notifyDataSetChanged()
                    }
                }
            }

            override fun onErrorResponse(err: String) {}
        })
    }

    /**
     * Only result code 121 is handled. The plate name goes into the text, and the car id goes into
     * the view's tag as a string, which postWage reads back; a result without a carId gives the
     * tag "-1".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 121) {
            val carLicensed = data?.getStringExtra("seriesName")
            val carId = data?.getIntExtra("carId", -1)
            findViewById<TextView>(R.id.carNum_tv)?.text = carLicensed
            findViewById<TextView>(R.id.carNum_tv)?.tag = carId.toString() + ""
        }
    }

    override fun getLayout() = R.layout.activity_repair

    /**
     * 维修支出记录上传
     */
    private fun postWage() {
        // The checks run in the order plate, time, address, and the first empty value shows a
        // toast and stops the submit. Values are trimmed, so whitespace alone counts as empty.
        val carNum = findViewById<TextView>(R.id.carNum_tv).text.toString()
        val carNum1 = carNum.trim()
        val wx_time_tv = findViewById<TextView>(R.id.wx_time_tv).text.toString()
        val time = wx_time_tv.trim()
        val address_tv = findViewById<EditText>(R.id.wx_address_tv).text.toString()
        val address = address_tv.trim()
        if (carNum1.isEmpty()) {
            ToastUtils.show("请选择车牌号")
            return
        }
        if (time.isEmpty()) {
            ToastUtils.show("请选择维修时间")
            return
        }
        if (address.isEmpty()) {
            ToastUtils.show("请输入维修地址")
            return
        }
        // Header fields are copied onto every item before upload, because the request body holds
        // only the item list and the record's id. The car id comes from the tag set in
        // onActivityResult; a loaded expense has none and keeps its car by the plate.
        for (mRepairDto in mList) {
            mRepairDto.ext1 = address
            mRepairDto.ext2 = time
            mRepairDto.carNum = carNum1
            // With no tag on the plate view, carId is set to null.
            mRepairDto.carId = findViewById<TextView>(R.id.carNum_tv).tag?.toString()
        }
        val map: MutableMap<String, Any> = HashMap()
        map["expendAccountPOList"] = mList
        // The !! throws if the activity was started without an expendId extra.
        map["expendId"] = intent.getStringExtra("expendId")!!
        val json = GsonUtil.toJson(map)
        // The dialog is shown in onStart and dismissed in onFinish. On success the activity
        // finishes.
        val mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")
        OkgoNet.getInstance().post(API.addExpend, json, object : HoCallback<Any?>() {
            override fun handleSuccess(json: String, t: HoBaseResponse<Any?>) {
                ToastUtils.show("提交成功")
                finish()
            }

            override fun onFinish() {
                super.onFinish()
                mLoadingDialog.dismiss()
            }

            override fun onStart() {
                super.onStart()
                mLoadingDialog.show()
            }

            override fun onErrorResponse(err: String) {}
        })
    }

    /**
     * mList is the single list shared by the adapter, the popup callback and the upload. It must
     * be changed in place and never reassigned, or the adapter would keep showing the old list.
     * Property initializers run at construction, before initConfig uses it.
     */
    var mList: MutableList<RepairDto> = ArrayList()
    /**
     * The receiver is unregistered before super.onDestroy, pairing the registerReceiver call in
     * initConfig.
     */
    override fun onDestroy() {
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }

    /**
     * Used to parse the picker's result and format it again, so a month or day written with one
     * digit is shown with two.
     */
    var df = SimpleDateFormat("yyyy-MM-dd")
    var date: Date? = null
    /**
     * Set to 1 when the time view is tapped; nothing in this class reads it.
     */
    var timeType = -1
    /**
     * The picker is built with fixed begin and end strings that bound the choices, and its
     * listener writes the chosen day into the time view.
     */
    private fun initDatePicker() {
        val beginTime = "1900-1-1 20:00"
        val endTime = "2030-12-30 14:00"
        mCustomDatePicker = CustomDatePicker(this, beginTime, endTime)
        mCustomDatePicker?.`setDATE_PICKER_$_PATTERN_FLAG`(1)
        mCustomDatePicker?.`showOnlyYear$Month$Day`()
        mCustomDatePicker?.setTitle("选择筛选时间")
        mCustomDatePicker?.setSelectedResultListener(object : CustomDatePicker.ResultHandler {
            override fun handle(time: String?) {
                var time = time
                try {
                    // A ParseException is caught and logged, and the time view keeps its old text.
                    // A null result throws at the !! and is not covered by this catch.
                    date = df.parse(time!!)
                    time = df.format(date!!.time)
                    LogX.e(time)
                    findViewById<TextView>(R.id.wx_time_tv).text = time
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        })
    }
}
