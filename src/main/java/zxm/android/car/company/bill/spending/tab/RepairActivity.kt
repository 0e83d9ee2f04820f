/*
 * Collects a car's repair expense entries in a list shown by a RecyclerView and submits them in
 * one POST. Entries are added, edited and deleted through a RepairPopup whose callback writes into
 * mList, while the adapter's child clicks either prefill the popup or remove a row. The car is
 * picked on another screen whose result sets carId and the car text view's tag, and postWage
 * copies the header fields (car, time, address) onto every entry before sending.
 * Constance.selectCarMap is shared state that gains a key on add, loses it on delete and is
 * cleared in onDestroy.
 */
package zxm.android.car.company.bill.spending.tab

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.hjq.bar.OnTitleBarListener
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.android.synthetic.main.activity_repair.*
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.bill.adapter.RepairAdapter
import zxm.android.car.company.bill.dto.RepairDto
import zxm.android.car.company.bill.select.SelectCarActivity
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
 * 维修
 */
class RepairActivity : SyBaseActivity() {

    private var mIsRefreshData = false
    /**
     * The receiver only sets mIsRefreshData to true; it does not reload anything itself.
     */
    private val mRefreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
        }
    }

    var mCustomDatePicker: CustomDatePicker? = null
    var mList = mutableListOf<RepairDto>()
    var mRepairPopup: RepairPopup? = null
    var mRepairAdapter: RepairAdapter? = null
    var date: Date? = null
    /**
     * The same pattern is used both to parse the picker's result and to format it again, so only
     * the year, month and day reach the time view.
     */
    var df = SimpleDateFormat("yyyy-MM-dd")
    /**
     * Stays 0 until the car screen returns a result, and becomes -1 if that result has no carId
     * extra.
     */
    var carId = 0
    /**
     * Hides the submit button whenever there are no entries, so an empty list cannot be posted.
     */
    private fun isShow() {
        if (mList.isEmpty()) {
            confirm_tv.gone()
        } else {
            confirm_tv.visible()
        }
    }

    /**
     * Clears the popup's text and image grid first, so it does not keep values from an entry shown
     * earlier.
     */
    private fun showaddPopu() {
        mRepairPopup?.clearTxt()
        mRepairPopup?.clearNineGridView()
        XPopup.Builder(this)
                .hasStatusBarShadow(true)
                .dismissOnBackPressed(true) //设置物理返回键监听，回调onBackPressed方法给上层，默认false
                .autoFocusEditText(false)
                .enableDrag(false)
                .asCustom(mRepairPopup)
                .show()
    }


    override fun getLayout(): Int {
        return R.layout.activity_repair
    }

    override fun initConfig() {
        //初始化沉浸式状态栏
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view)).init()

        /** 注册刷新数据广播 */
        registerReceiver(mRefreshReceiver, IntentFilter(BroadcastFlag.BillActivity_Action_Refresh))
        titleBar.onTitleBarListener = object : OnTitleBarListener {
            override fun onTitleClick(v: View?) {
            }

            override fun onLeftClick(v: View?) {
                KeyboardUtil.hideKeyBoard(this@RepairActivity)
                finish()
            }

            override fun onRightClick(v: View?) {
                showaddPopu()
            }
        }

        setLeftIconSize(titleBar)
        initDatePicker()
        // The callback treats position -1 as a new entry. A new entry takes the current carId as a
        // string and is registered in selectCarMap, with that id as both key and value. Any other
        // position copies the edited fields onto the existing object in place, so the adapter's
        // list keeps the same instances.
        mRepairPopup = RepairPopup(this, object : RepairPopup.C {
            override fun call(mRepairDto: RepairDto, position: Int) {
                if (position == -1) { // 添加
                    mRepairDto.carId = carId.toString()
                    mList.add(mRepairDto)
                    Constance.selectCarMap.put(mRepairDto.carId.toString(), mRepairDto.carId.toString())
                } else {
                    val cr = mList[position]
                    cr.carId = mRepairDto.carId
                    cr.carNum = mRepairDto.carNum
                    cr.expendAccount = mRepairDto.expendAccount
                    cr.ext1 = mRepairDto.ext1
                    cr.ext2 = mRepairDto.ext2
                    cr.ext3 = mRepairDto.ext3
                    cr.ext4 = mRepairDto.ext4
                    cr.expendType = mRepairDto.expendType
                    cr.iamgePath = mRepairDto.iamgePath
                }
                isShow()
                mRepairAdapter?.notifyDataSetChanged()
            }

        })

        /** 添加维修记录 */
        onClick_add.setOnClickListener {
            showaddPopu()
        }

        // The adapter is handed mList itself, so each change to mList followed by
        // notifyDataSetChanged redraws the rows.
        mRepairAdapter = RepairAdapter(mList)
        mRepairAdapter?.addChildClickViewIds(R.id.root_fl, R.id.delete_tv)
        mRepairAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.root_fl) { //修改维修记录
                // Fills the popup's fields from the tapped entry and stores its position, so the
                // popup's callback updates that entry instead of appending a new one.
                val cr = mList[position]
                mRepairPopup?.findViewById<TextView>(R.id.carNum_tv)?.text = cr.carNum
                mRepairPopup?.findViewById<TextView>(R.id.wx_time_tv)?.text = cr.ext2
                mRepairPopup?.findViewById<EditText>(R.id.wx_address_tv)?.setText(cr.ext1)
                mRepairPopup?.findViewById<EditText>(R.id.wx_project_et)?.setText(cr.ext3)
                mRepairPopup?.findViewById<TextView>(R.id.wx_price_et)?.text = cr.expendAccount
                mRepairPopup?.addOneNineGridView(cr.iamgePath, cr.ext4)
                mRepairPopup?.position = position
                XPopup.Builder(this)
                        .hasStatusBarShadow(true)
                        .dismissOnBackPressed(true) //设置物理返回键监听，回调onBackPressed方法给上层，默认false
                        .autoFocusEditText(false)
                        .enableDrag(false)
                        .asCustom(mRepairPopup)
                        .show()
            }
            // Deleting resets the popup, removes the entry's car id from selectCarMap and its
            // plate from the popup's mWorkNameMap, then drops the row and rechecks whether the
            // submit button should show.
            if (view.id == R.id.delete_tv) {
                mRepairPopup?.clearTxt()
                mRepairPopup?.clearNineGridView()
                val carDto = mList[position]
                Constance.selectCarMap.remove(carDto.getCarId())
                mRepairPopup?.mWorkNameMap?.remove(carDto.getCarNum())
                mList.removeAt(position)
                isShow()
                mRepairAdapter?.notifyDataSetChanged()
            }
        }
        recyclerView.adapter = mRepairAdapter

        /** 提交 */
        confirm_tv.setOnClickListener {
            postWage()
        }

        /** 维修时间 */
        wx_time_tv.setOnClickListener {
            timeType = 1
            mCustomDatePicker?.showNow()
        }
        /**车牌号*/
        carNum_tv.setOnClickListener {
            // Opens car selection with type 6 and request code 121. The chosen car comes back
            // through onActivityResult.
            val intent = Intent(this@RepairActivity, SelectCarActivity::class.java)
            intent.putExtra("type", 6)
            startActivityForResult(intent, 121);
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is recognised by result code 121. The id is kept both in carId and as the
        // view's tag, and postWage reads it back from the tag.
        if (resultCode == 121) {
            carId = data?.getIntExtra("carId", -1)!!
            val seriesName: String? = data?.getStringExtra("seriesName")
            carNum_tv?.setText(seriesName)
            carNum_tv?.setTag(carId.toString())
        }
    }

    /**
     * Checks run in order: plate, then time, then address. The first empty field shows a toast and
     * stops the submit.
     */
    private fun postWage() {
        val carNum = carNum_tv.text.toString().trim()
        val wxTime = wx_time_tv.text.toString().trim()
        val address = wx_address_tv.text.toString().trim()
        if (carNum.isEmpty()) {
            ToastUtils.show("请选择车牌号")
            return
        }
        if (wxTime.isEmpty()) {
            ToastUtils.show("请选择维修时间")
            return
        }
        if (address.isEmpty()) {
            ToastUtils.show("请输入维修地址")
            return
        }

        // Every entry's address, time, plate and car id are overwritten with the header values, so
        // these header values win over whatever was entered in the popup.
        mList.forEach {
            it.ext1 = address
            it.ext2 = wxTime
            it.carNum = carNum
            it.carId = carNum_tv.getTag().toString()
        }
        // The request body is a JSON object with the single key expendAccountPOList, which holds
        // the whole list.
        val map = HashMap<String, Any>()
        map["expendAccountPOList"] = mList
        val json = GsonUtil.toJson(map)
        val loadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")
        // The loading dialog opens in onStart and closes in onFinish. On success the screen shows
        // a toast and finishes. The error callback is empty, so after a failure the list stays on
        // screen unchanged.
        OkgoNet.instance.post(API.addExpend, json, object : HoCallback<Any>() {

            override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                ToastUtils.show("提交成功")
                finish()
            }

            override fun onStart() {
                super.onStart()
                loadingDialog.show()
            }

            override fun onErrorResponse(err: String) {
            }

            override fun onFinish() {
                super.onFinish()
                loadingDialog.dismiss()
            }
        })
    }

    override fun onDestroy() {
        // selectCarMap is shared through Constance, so it is emptied here before the receiver is
        // unregistered.
        Constance.selectCarMap.clear()
        //注销注册刷新数据广播
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }


    var timeType = -1
    private fun initDatePicker() {
        // The picker is limited to the given start and end bounds. Flag 1 together with the
        // year/month/day mode hides the time columns.
        mCustomDatePicker = CustomDatePicker(this, "1900-1-1 20:00", "2030-12-30 14:00")
        mCustomDatePicker?.`setDATE_PICKER_$_PATTERN_FLAG`(1) // 设置仅显示：年月日
        mCustomDatePicker?.`showOnlyYear$Month$Day`()
        mCustomDatePicker?.setTitle("选择筛选时间")

        mCustomDatePicker?.setSelectedResultListener(object : CustomDatePicker.ResultHandler {
            // The picked string is parsed with df and formatted back before it is shown. If
            // parsing throws ParseException, the stack trace is printed and the time view keeps
            // its old text.
            override fun handle(time: String?) {
                try {
                    date = df.parse(time!!)
                    val format = df.format(date!!.time)
                    LogX.e(format)
                    wx_time_tv.text = format
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        })
    }

}
