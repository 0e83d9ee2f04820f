/*
 * Shows a maintenance expense and resubmits it. Setup loads the expense named by the intent's
 * expendId and expendType, fills the plate, address and time fields, and replaces the item list. A
 * popup then adds entries to mList or edits them, and the shared adapter redraws. On confirm,
 * postWage checks the three header fields, copies them onto every item, and posts the list with
 * the same expendId; a successful post closes the screen. mList is the one list shared by the
 * adapter, the popup callback, the loader and the submit step, so it is changed in place and never
 * reassigned.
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
import java.util.Date
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.bill.adapter.MaintenanceAdapter2
import zxm.android.car.company.bill.dto.MaintenanceDto
import zxm.android.car.company.bill.spending.tab.MaintenancePopup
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
 * 保养详情
 */
class MaintenanceDetailsActivity : SyBaseActivity() {
    /**   列表*/
    var mList: MutableList<MaintenanceDto> = ArrayList()

    /**
     * Holds a reference to mList itself, so in-place edits followed by notifyDataSetChanged are
     * enough to redraw.
     */
    var mMaintenanceAdapter: MaintenanceAdapter2? = null

    /**
     * A single popup instance serves both adding and editing; the item click sets its position to
     * the tapped index.
     */
    var mMaintenancePopup: MaintenancePopup? = null

    var mCustomDatePicker: CustomDatePicker? = null
    /**
     * Holds the last date picked in the date picker; df gives it the year-month-day text shown in
     * time_tv.
     */
    var date: Date? = null
    var df = SimpleDateFormat("yyyy-MM-dd")

    /**
     * Set to true by mRefreshReceiver each time a BillActivity refresh broadcast arrives.
     */
    private var mIsRefreshData = false
    private val mRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
        }
    }

    override fun getLayout(): Int = R.layout.activity_maintenance

    override fun initConfig() {
        mImmersionBar!!.statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById<View>(R.id.top_view)).init()


        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        registerReceiver(mRefreshReceiver, IntentFilter(BroadcastFlag.BillActivity_Action_Refresh));

        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                // The keyboard is hidden before finishing so the soft input does not stay on
                // screen over the previous activity.
                KeyboardUtil.hideKeyBoard(this@MaintenanceDetailsActivity)
                finish()
            }

            override fun onTitleClick(v: View?) {
            }

            override fun onRightClick(v: View?) {
                showaddPopu()
            }
        })


        initDatePicker()

        // 新增时追加到列表，编辑时更新对应位置的条目
        mMaintenancePopup = MaintenancePopup(this@MaintenanceDetailsActivity) { position, dialogType ->

            if ( dialogType == -1){
                // A dialogType of -1 marks a new entry; the lambda's position argument is the
                // entry object, and it is appended at the end.
                mList.add(position!!)
            }else{

                // Otherwise dialogType is the index of the edited item. Fields are copied one by
                // one into the existing object, so the adapter keeps the same reference, and any
                // field not listed here keeps its old value.
                mList[dialogType].carId=position.carId
                mList[dialogType].carNum=position.carNum
                mList[dialogType].expendAccount=position.expendAccount
                mList[dialogType].ext1=position.ext1
                mList[dialogType].ext2=position.ext2
                mList[dialogType].ext3=position.ext3
                mList[dialogType].ext4=position.ext4
                mList[dialogType].expendType=position.expendType
                mList[dialogType].iamgePath=position.iamgePath
            }

            // Called after every add or edit, so the confirm button appears once the list has at
            // least one item.
            isShow()
            mMaintenanceAdapter?.notifyDataSetChanged()
        }

        findViewById<LinearLayout>(R.id.onClick_add).setOnClickListener {
            showaddPopu()
        }

        // Created before queryExpendDetail runs, because its response handler dereferences the
        // adapter with !!.
        mMaintenanceAdapter = MaintenanceAdapter2(mList)
        // A tap on an item opens it in the popup, whose confirm then changes that item.
        mMaintenanceAdapter!!.addChildClickViewIds(R.id.root_fl)
        // showaddPopu clears the popup's text and grid, so the fields must be filled after it.
        // Reversing the order would show an empty form.
        mMaintenanceAdapter!!.setOnItemChildClickListener { _, _, i ->
            showaddPopu()
            mMaintenancePopup?.findViewById<EditText>(R.id.by_project_et)?.setText(mList[i].ext3)
            mMaintenancePopup?.findViewById<EditText>(R.id.by_price_et)?.setText(mList[i].expendAccount)
            // The item's ext4 is passed as both arguments.
            mMaintenancePopup?.addOneNineGridView(mList[i].ext4, mList[i].ext4)
            mMaintenancePopup?.position = i
        }
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = mMaintenanceAdapter


        findViewById<TextView>(R.id.confirm_tv).setOnClickListener(View.OnClickListener {
            postWage()
        })
        findViewById<TextView>(R.id.time_tv).setOnClickListener {

        }
        findViewById<TextView>(R.id.carNum_tv).setOnClickListener {

        }
        val address_tv = findViewById<EditText>(R.id.address_tv)
        // The address field cannot be typed into; its text comes from the loaded detail.
        address_tv.isEnabled = false

        findViewById<TitleBar>(R.id.titleBar).setTitle("保养支出详情")
        queryExpendDetail()
        // The right view is hidden, so the only visible add entry is onClick_add, and the loader
        // hides that too once a body arrives.
        findViewById<TitleBar>(R.id.titleBar).rightView.gone()
    }

    private fun queryExpendDetail() {
        val expendId = intent.getStringExtra("expendId")
        // A missing expendType extra is sent as -1.
        val expendType = intent.getIntExtra("expendType",-1)
        val map = HashMap<String, Any?>()
        map["expendType"] = expendType
        map["expendId"] = expendId
        val value = GsonUtil.toJson(map)
        OkgoNet.getInstance().post(API.queryExpendDetail, value, object : HoCallback<QueryExpendDetail>() {
            override fun onErrorResponse(err: String) {
            }

            override fun handleSuccess(json: String, response: HoBaseResponse<QueryExpendDetail>) {
                // With a null body nothing changes. Otherwise the add button is hidden before the
                // detail itself is checked.
                val body = response.getBody() ?: return
                val onClick_add = findViewById<LinearLayout>(R.id.onClick_add)
                onClick_add.gone()

                // If the detail is null, the header fields and list keep their current content.
                val preserveExpendDetail = body.preserveExpendDetail ?: return

                findViewById<TextView>(R.id.carNum_tv)?.text = preserveExpendDetail.carLicense
                findViewById<EditText>(R.id.address_tv).setText(preserveExpendDetail.ext1)
                findViewById<TextView>(R.id.time_tv).text = preserveExpendDetail.ext2

                val preserveItemList = preserveExpendDetail.preserveItemList
                // A null or empty item list leaves mList untouched. Otherwise mList is cleared and
                // rebuilt from the response, with an empty iamgePath for each entry.
                if (!preserveItemList.isNullOrEmpty()) {

                    this@MaintenanceDetailsActivity.mList.clear()
                    for (item in preserveItemList) {
                        val mJSONObject =  MaintenanceDto()
                        mJSONObject.expendAccount =item.expendAccount.toString()
                        mJSONObject.ext3 =item.ext3.toString()
                        mJSONObject.ext4 =item.ext4
                        mJSONObject.iamgePath=""
                        this@MaintenanceDetailsActivity.mList.add(
                            mJSONObject
                        )
                    }
                    this@MaintenanceDetailsActivity.mMaintenanceAdapter!!.notifyDataSetChanged()
                }
            }
        })
    }

    private fun isShow() {
        val confirm_tv = findViewById<TextView>(R.id.confirm_tv)
        // mList is never null, so this is effectively an emptiness check.
        if (mList.isNullOrEmpty()) {
            confirm_tv.gone()
        } else {
            confirm_tv.visible()
        }
    }

    private fun showaddPopu() {
        // Cleared before showing so that a new entry starts blank.
        mMaintenancePopup?.clearTxt()
        mMaintenancePopup?.clearNineGridView()

        XPopup.Builder(this@MaintenanceDetailsActivity)
            .hasStatusBarShadow(true)
            .dismissOnBackPressed(true)
            .autoFocusEditText(false)
            .enableDrag(false)
            .asCustom(mMaintenancePopup).show()
    }

    /**
     * 提交保养支出
     */

    private fun postWage() {



        val address_tv = findViewById<EditText>(R.id.address_tv).text.trim().toString()
        val carNumTv = findViewById<TextView>(R.id.carNum_tv).text.toString().trim()
        val time_tv = findViewById<TextView>(R.id.time_tv).text.toString().trim()

        // Checks run in order: plate, time, then address. The first empty field shows a toast and
        // stops the submit.
        if (carNumTv.isNullOrEmpty()) {
            ToastUtils.show("请选择车牌号")
            return
        }
        if (time_tv.isNullOrEmpty()) {
            ToastUtils.show("请选择保养时间")
            return
        }
        if (address_tv.isNullOrEmpty()) {
            ToastUtils.show("请输入4S店地址")
            return
        }

        // Every item is given the same header values, overwriting whatever each item held before.
        for (item in mList) {
            item.ext1 = address_tv
            item.ext2 = time_tv
            item.carNum = carNumTv
            // The car id comes from the tag set in onActivityResult, not from the displayed text;
            // a loaded expense has none and keeps its car by the plate.
            item.carId = findViewById<TextView>(R.id.carNum_tv).tag?.toString()?.trim()

        }

        val hashMap = hashMapOf<String,Any?>()
        hashMap["expendAccountPOList"] = this@MaintenanceDetailsActivity.mList
        // The intent's expendId is sent back so the server can match the submission to the loaded
        // expense.
        hashMap["expendId"] = intent.getStringExtra("expendId")
        val value = GsonUtil.toJson(hashMap)

        // The dialog is shown in onStart and dismissed in onFinish, so it spans the whole request.
        val loading = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")
        OkgoNet.getInstance().post<Any>(API.addExpend, value, object : HoCallback<Any>() {
            override fun onStart() {
                super.onStart()
                loading.show()
            }

            override fun onFinish() {
                super.onFinish()
                loading.dismiss()
            }

            override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                ToastUtils.show("提交成功")
                this@MaintenanceDetailsActivity.finish()
            }

            override fun onErrorResponse(err: String) {

            }

        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result code of 121 is handled. If data is null, carId is null and the tag becomes
        // the text "null".
        if (resultCode == 121) {
            val seriesName = data?.getStringExtra("seriesName")
            val carId = data?.getIntExtra("carId",-1)
            findViewById<TextView>(R.id.carNum_tv)?.text = seriesName
            // The id is stored as a string tag and later read by postWage for each item's carId.
            findViewById<TextView>(R.id.carNum_tv)?.setTag(carId.toString())
        }

    }


    /**
     * 时间选择器
     */
    private fun initDatePicker() {

        // The picker is limited to the range between these two bounds.
        mCustomDatePicker = CustomDatePicker(this, "1900-1-1 20:00", "2030-12-30 14:00")
        mCustomDatePicker!!.`setDATE_PICKER_$_PATTERN_FLAG`(1)
        mCustomDatePicker!!.`showOnlyYear$Month$Day`()
        mCustomDatePicker!!.setTitle("选择筛选时间")
        // The picked text is parsed with df and formatted again, so a single-digit month or day
        // comes back zero-padded. If parsing fails, the stack trace is printed and time_tv stays
        // as it was.
        mCustomDatePicker!!.setSelectedResultListener { time_tv ->
            try {
                date = df.parse(time_tv!!)
                LogX.e(df.format(date!!.time))
                findViewById<TextView>(R.id.time_tv).text =
                    df.format(date!!.time)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, matching the registration in initConfig.
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }
}
