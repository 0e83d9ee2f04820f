/*
 * Builds a list of wage entries, each a worker and an amount, for one chosen month, and submits
 * them in a single request. One WagePopup is reused for adding and editing. Its position field
 * picks the path: -1 appends a new entry, and any other value overwrites the entry at that index.
 * Every change to mList is followed by isShow and notifyDataSetChanged, so the confirm button and
 * the list stay in step. Worker ids chosen so far are tracked in Constance.selectWageMap. The
 * popup, the list's delete action and onActivityResult all update that map, and onDestroy clears
 * it.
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
import zxm.android.car.company.bill.adapter.WageAdapter
import zxm.android.car.company.bill.dto.WageDto
import zxm.android.car.company.bill.dto.WageDto2
import zxm.android.car.company.bill.spending.Constance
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
 * 工资成本
 */
class WageActivity : SyBaseActivity() {

    /**
     * Entries shown by WageAdapter and sent by postWage. The popup's position and the adapter's
     * click index both refer to this list.
     */
    var mList = mutableListOf<WageDto>()

    var mWageAdapter: WageAdapter? = null
    var mSpendingCenterPopup: WagePopup? = null

    /**
     * Registered in initConfig for BroadcastFlag.BillActivity_Action_Refresh and unregistered in
     * onDestroy. On receipt it only sets mIsRefreshData.
     */
    private val mRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        public override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
        }
    }

    private var mIsRefreshData = false
    var mCustomDatePicker: CustomDatePicker? = null
    var date: Date? = null
    /**
     * Month-only pattern, the same one used to fill time_tv initially. The picker callback uses it
     * to reduce a picked time to year and month.
     */
    var df = SimpleDateFormat("yyyy-MM")

    /**
     * Hides the submit button whenever there is nothing to submit.
     */
    private fun isShow() {
        val confirm_tv = findViewById<TextView>(R.id.confirm_tv)
        if (mList.isEmpty()) {
            confirm_tv.gone()
        } else {
            confirm_tv.visible()
        }
    }

    /**
     * Clears every popup field, including the worker id kept in workName_tv's tag, so no values
     * are left over from an earlier edit.
     */
    private fun showaddPopu() {
        mSpendingCenterPopup?.findViewById<TextView>(R.id.workName_tv)
            ?.text = ""
        mSpendingCenterPopup?.findViewById<TextView>(R.id.workName_tv)
            ?.tag = ""
        mSpendingCenterPopup?.findViewById<TextView>(R.id.time_tv)
            ?.text = ""
        mSpendingCenterPopup?.findViewById<EditText>(R.id.wage_et)
            ?.setText("")
        // A position of -1 makes the popup callback append a new entry instead of overwriting one.
        mSpendingCenterPopup?.position = -1

        // Passes the month currently selected on this screen to the popup.
        mSpendingCenterPopup?.timeZone = findViewById<TextView>(R.id.time_tv).text.toString()

        XPopup.Builder(this).hasStatusBarShadow(true)
            .dismissOnBackPressed(true)
            .autoFocusEditText(false)
            .enableDrag(false)
            .asCustom(mSpendingCenterPopup)
            .show()
    }

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById(R.id.top_view))
            .init()

        registerReceiver(
            mRefreshReceiver,
            IntentFilter(BroadcastFlag.BillActivity_Action_Refresh)
        )

        findViewById<TitleBar>(R.id.titleBar)
            .setOnTitleBarListener(object : OnTitleBarListener {

                override fun onLeftClick(v: View) {
                    KeyboardUtil.hideKeyBoard(this@WageActivity)
                    finish()
                }

                override fun onTitleClick(v: View) {
                }

                override fun onRightClick(v: View) {
                    showaddPopu()
                }
            })

        setLeftIconSize(findViewById<TitleBar>(R.id.titleBar))

        mSpendingCenterPopup =
            WagePopup(this, object : WagePopup.C {
                override fun call(mWageDto: WageDto, position: Int) {
                    // For example, position -1 adds mWageDto as a new row, while position 2 copies
                    // amount, worker id, worker name and type onto the existing mList[2] object in
                    // place.
                    if (position == -1) {
                        mList.add(mWageDto)
                    } else {
                        val mWageDto2 = mList.get(position)
                        mWageDto2.expendAccount = mWageDto.expendAccount
                        mWageDto2.workId = mWageDto.workId
                        mWageDto2.workName = mWageDto.workName
                        mWageDto2.expendType = mWageDto.expendType

                    }
                    isShow()
                    mWageAdapter?.apply {
                        notifyDataSetChanged()
                    }
                }
            })

        mWageAdapter = WageAdapter(mList)
        mWageAdapter?.apply {
            // Both the whole row and its delete icon report clicks through the listener below,
            // which is why that listener branches on view.id.
            addChildClickViewIds(R.id.root_fl, R.id.item_history_delete)

            setOnItemChildClickListener { adapter, view, i ->
                if (view.id == R.id.root_fl) {
                    val mWageDto = mList.get(i)

                    mSpendingCenterPopup?.findViewById<TextView>(R.id.workName_tv)
                        ?.text = mWageDto.workName
                    mSpendingCenterPopup?.findViewById<TextView>(R.id.workName_tv)
                        ?.tag = mWageDto.workId
                    mSpendingCenterPopup?.findViewById<TextView>(R.id.time_tv)
                        ?.text = mWageDto.time
                    mSpendingCenterPopup?.findViewById<EditText>(R.id.wage_et)
                        ?.setText(mWageDto.expendAccount)
                    // Storing the row index makes the popup's callback overwrite this entry
                    // instead of appending.
                    mSpendingCenterPopup?.position = i


                    XPopup.Builder(this@WageActivity).hasStatusBarShadow(true)
                        .dismissOnBackPressed(true)
                        .autoFocusEditText(false)
                        .enableDrag(false)
                        .asCustom(mSpendingCenterPopup)
                        .show()
                }

                // Deleting also clears the popup fields, so a later add does not start with this
                // entry's values.
                if (view.id == R.id.item_history_delete) {
                    mSpendingCenterPopup?.findViewById<TextView>(R.id.workName_tv)?.text = ""
                    mSpendingCenterPopup?.findViewById<TextView>(R.id.workName_tv)?.tag = ""
                    mSpendingCenterPopup?.findViewById<TextView>(R.id.time_tv)?.text = ""
                    mSpendingCenterPopup?.findViewById<EditText>(R.id.wage_et)?.setText("")
                    // The entry is read before removeAt, because index i refers to a different
                    // row, or to none, once the entry is removed.
                    val removeAt = mList.get(i)
                    // Drops this worker from both selection records, so it no longer counts as
                    // chosen.
                    Constance.selectWageMap.remove(removeAt.workId)
                    mSpendingCenterPopup?.mWorkNameMap?.remove(removeAt.workName)
                    mList.removeAt(i)
                    isShow()
                    mWageAdapter?.apply {
                        notifyDataSetChanged()
                    }
                }
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            adapter = mWageAdapter

        }
        initDatePicker()

        // Defaults the month to the current one, formatted with the same yyyy-MM pattern as df.
        val nowDate = LocalDateTime.now()
        val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM")

        val formatDateTime: String = nowDate.format(formatter)

        val time_tv = findViewById<TextView>(R.id.time_tv)
            .apply {
                text = formatDateTime
            }
        time_tv.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                mCustomDatePicker?.showNow()
            }
        })
        findViewById<LinearLayout>(R.id.onClick_add).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showaddPopu()
            }
        })

        findViewById<TextView>(R.id.confirm_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                postWage()
            }
        })
    }

    private fun postWage() {

        // Each entry becomes a WageDto2 with expendType fixed to "2". ext1 takes the month shown
        // on this screen, not the entry's own time, so every submitted row shares one month. ext2
        // holds the worker id.
        val spendingDetailDtoList = mutableListOf<WageDto2>()
        mList.forEach {
            spendingDetailDtoList.add(WageDto2().apply {
                expendAccount = it.expendAccount
                expendType = "2"
                ext1 = findViewById<TextView>(R.id.time_tv).text.toString()
                ext2 = it.workId
            })
        }
        val mHashMap = HashMap<String, Any>()
        // The request body is a one-key map, serialised by Gson, whose value is the converted
        // list.
        mHashMap["expendAccountPOList"] = spendingDetailDtoList

        val json: String = GsonUtil.toJson(mHashMap)

        val loadingDialog =
            DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")
        // The loading dialog is shown in onStart and dismissed in onFinish. On success a toast is
        // shown and the screen closes. An error response leaves the screen and its list unchanged.
        OkgoNet.instance.post(API.addExpend, json, object : HoCallback<Any>() {
            public override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                ToastUtils.show("提交成功")
                finish()
            }

            public override fun onStart() {
                super.onStart()
                loadingDialog.show()
            }

            public override fun onFinish() {
                super.onFinish()
                loadingDialog.dismiss()
            }

            public override fun onErrorResponse(err: String) {
            }
        })
    }

    override fun getLayout(): Int {
        return R.layout.activity_wage
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 121 carries a picked worker in the userId and userName extras.
        if (resultCode == 121) {
            val tag =
                mSpendingCenterPopup?.findViewById<TextView>(R.id.workName_tv)?.tag

            // The worker previously shown in the popup is removed from selectWageMap before the
            // new one is added, so replacing a worker does not leave the old id marked. An empty
            // tag, as set when the popup is cleared, is skipped.
            if (tag!=null && tag is String) {
                if (tag.length>0){
                    Constance.selectWageMap.remove(tag)
                }
            }
            val mWorkId = data?.getStringExtra("userId")
            Constance.selectWageMap.put(mWorkId,mWorkId)
            val mWorkName = data?.getStringExtra("userName")
            mSpendingCenterPopup?.findViewById<TextView>(R.id.workName_tv)?.text = mWorkName
            // The id goes into the tag so that the next replacement can remove it from the map
            // again.
            mSpendingCenterPopup?.findViewById<TextView>(R.id.workName_tv)?.tag = mWorkId.toString()
        }
    }

    private fun initDatePicker() {
        // The picker is limited to the range between these two boundary times.
        mCustomDatePicker = CustomDatePicker(
            this, "1900-1-1 20:00", "2030-12-30 14:00"
        )
        mCustomDatePicker?.apply {
            `setDATE_PICKER_$_PATTERN_FLAG`(1)
            `showOnlyYear$Month`(false)
            setTitle("选择筛选时间")
            setSelectedResultListener(object : CustomDatePicker.ResultHandler {
                override fun handle(time: String?) {
                    try {
                        // Parsing with df reads only the leading year-month part of the picked
                        // string, and formatting it back drops the rest, so time_tv always ends up
                        // as yyyy-MM. On a ParseException the stack trace is printed and time_tv
                        // keeps its old value.
                        date = df.parse(time)
                        val dateString = df.format(date!!.time)
                        LogX.e(dateString)
                        findViewById<TextView>(R.id.time_tv).apply {
                            text = dateString
                        }
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }
            })
        }
    }

    override fun onDestroy() {
        unregisterReceiver(mRefreshReceiver)
        // Clears the worker selections this screen recorded in the shared map after its receiver
        // is unregistered.
        Constance.selectWageMap.clear()
        super.onDestroy()
    }
}
