/*
 * Builds a list of maintenance expense entries and submits them together. A shared
 * MaintenancePopup creates or edits one entry at a time and reports back through a callback that
 * appends to or updates mList, which the adapter displays directly. The header fields (plate,
 * date, 4S shop address) are filled from the car-selection result and the date picker. On confirm,
 * postWage copies those header values onto every entry and posts the whole list as JSON.
 * Constance.selectCarMap records the car ids of added entries and is cleared when the screen is
 * destroyed.
 */
package zxm.android.car.company.bill.spending.tab

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.bar.OnTitleBarListener
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_maintenance.*

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.bill.adapter.MaintenanceAdapter
import zxm.android.car.company.bill.dto.MaintenanceDto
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

class MaintenanceActivity : SyBaseActivity() {

    /**
     * A single popup instance serves both adding and editing, so its fields must be cleared or
     * refilled before each show.
     */
    var mMaintenancePopup : MaintenancePopup? = null
    var mMaintenanceAdapter: MaintenanceAdapter? = null
    var mCustomDatePicker: CustomDatePicker? = null
    /**
     * Stays 0 until a car is picked in onActivityResult; new entries take this value as their
     * carId.
     */
    var carId = 0
    var date: Date? = null

    /**
     * Set to true by mRefreshReceiver when the refresh broadcast arrives.
     */
    private var mIsRefreshData = false
    private val mRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_maintenance
    }

    /**
     * The adapter holds this same list, so every change here must be followed by
     * notifyDataSetChanged to appear on screen.
     */
    var mList: MutableList<MaintenanceDto> = ArrayList()

    /**
     * The confirm button is visible only while at least one entry exists, so postWage is never
     * reached with an empty list from the UI.
     */
    private fun isShow() {
        if (mList.isEmpty()) {
            confirm_tv.gone()
        } else {
            confirm_tv.visible()
        }
    }

    /**
     * Clears text and images first, because the popup may still hold the values of an entry that
     * was opened for editing.
     */
    private fun showaddPopu() {
        mMaintenancePopup?.clearTxt()
        mMaintenancePopup?.clearNineGridView()

        XPopup.Builder(this@MaintenanceActivity)
            .hasStatusBarShadow(true) //启用状态栏阴影
            .dismissOnBackPressed(true)
            .autoFocusEditText(false)
            .enableDrag(false) //是否启用拖动
            .asCustom(mMaintenancePopup)
            .show()
    }

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(top_view).init()
        // The receiver registered here is unregistered in onDestroy; both calls must stay paired.
        registerReceiver(mRefreshReceiver, IntentFilter(BroadcastFlag.BillActivity_Action_Refresh))

        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                KeyboardUtil.hideKeyBoard(this@MaintenanceActivity)
                finish()
            }

            override fun onRightClick(v: View) {
                showaddPopu()
            }

            override fun onTitleClick(v: View) {
            }
        })
        setLeftIconSize(titleBar)

        initDatePicker()

        // A position of -1 means a new entry: it is appended with the current carId, and that id
        // is stored in selectCarMap as both key and value. Any other position updates the existing
        // object field by field, so the adapter keeps the same reference.
        mMaintenancePopup =  MaintenancePopup(this, object : MaintenancePopup.C {
            override fun call(mMaintenanceDto: MaintenanceDto, position: Int) {
                //新增
                if (position == -1) {
                    mMaintenanceDto.carId = carId.toString()
                    mList.add(mMaintenanceDto)
                    Constance.selectCarMap.put(carId.toString(), carId.toString())
                } else {
                    //更新
                    val dto: MaintenanceDto = mList[position]
                    dto.carId = mMaintenanceDto.carId
                    dto.carNum = mMaintenanceDto.carNum
                    dto.expendAccount = mMaintenanceDto.expendAccount
                    dto.ext1 = mMaintenanceDto.ext1
                    dto.ext2 = mMaintenanceDto.ext2
                    dto.ext3 = mMaintenanceDto.ext3
                    dto.ext4 = mMaintenanceDto.ext4
                    dto.expendType = mMaintenanceDto.expendType
                    dto.iamgePath = mMaintenanceDto.iamgePath
                }
                isShow()
                mMaintenanceAdapter?.notifyDataSetChanged()
            }
        })

        onClick_add.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                //新增保养信息
                showaddPopu()
            }
        })

        // The adapter is given mList itself, not a copy.
        mMaintenanceAdapter = MaintenanceAdapter(mList)
        mMaintenanceAdapter!!.addChildClickViewIds(R.id.root_fl,R.id.delete_iv)
        mMaintenanceAdapter!!.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                // Tapping a row loads that entry's values into the popup's views and sets the
                // popup's position to the row index. The callback then updates this entry instead
                // of appending a new one.
                if (view.id == R.id.root_fl) {
                    val dto: MaintenanceDto = mList[i]

                    //根据选中的车牌进行赋值
                    mMaintenancePopup?.findViewById<TextView>(R.id.carNum_tv)?.text =dto.carNum

                    //根据选中的车牌进行赋值
                    mMaintenancePopup?.findViewById<TextView>(R.id.time_tv)?.text =dto.ext2

                    mMaintenancePopup?.findViewById<EditText>(R.id.address_tv)?.setText(dto.ext1)
                    mMaintenancePopup?.findViewById<EditText>(R.id.by_project_et)?.setText(dto.ext3)
                    mMaintenancePopup?.findViewById<EditText>(R.id.by_price_et)?.setText(dto.expendAccount)
                    // Restores the entry's image and its ext4 value in the popup's image grid.
                    mMaintenancePopup?.addOneNineGridView(dto.iamgePath,dto.ext4)
                    mMaintenancePopup?.position = i

                    XPopup.Builder(this@MaintenanceActivity)
                        .hasStatusBarShadow(true) //启用状态栏阴影
                        .dismissOnBackPressed(true)
                        .autoFocusEditText(false)
                        .enableDrag(false) //是否启用拖动
                        .asCustom(mMaintenancePopup)
                        .show()

                }
                // Delete clears the popup, then removes the entry's car id from selectCarMap and
                // its plate from the popup's mWorkNameMap before the row itself is removed.
                if (view.id == R.id.delete_iv) {
                    mMaintenancePopup?.clearTxt()
                    mMaintenancePopup?.clearNineGridView()

                    val dto:MaintenanceDto = mList[i]
                    Constance.selectCarMap.remove(dto.carId)

                    mMaintenancePopup?.mWorkNameMap?.remove(dto.carNum)

                    // The removal comes after the lookups, because dto is read by index i.
                    mList.removeAt(i)
                    isShow()
                    mMaintenanceAdapter?.notifyDataSetChanged()
                }
            }
        })
        recyclerView.adapter = mMaintenanceAdapter


        confirm_tv.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                postWage()
            }
        })

        time_tv.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                mCustomDatePicker?.showNow()
            }
        })

        carNum_tv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@MaintenanceActivity, SelectCarActivity::class.java)
                // Request code 121 is sent here, but onActivityResult branches on result code 121,
                // so the selection screen must return 121 as its result code.
                intent.putExtra("type", 4)
                startActivityForResult(intent, 121)
            }
        })

    }

    /**
     * Checks plate, then date, then address. The first empty field shows a toast and stops the
     * submit.
     */
    private fun postWage() {
        val plate = carNum_tv.text.toString().trim()
        val time =  time_tv.text.toString().trim()
        val address =  address_tv.text.toString().trim()

        if (plate.length==0) {
            ToastUtils.show("请选择车牌号")
            return
        }
        if (time.isEmpty()) {
            ToastUtils.show("请选择保养时间")
            return
        }
        if (address.isEmpty()) {
            ToastUtils.show("请输入4S店地址")
            return
        }

        // Header values overwrite ext1, ext2, carNum and carId on every entry, replacing whatever
        // the popup stored for those fields.
        for (dto in mList) {
            dto.ext1 = address
            dto.ext2 = time
            dto.carNum = plate
            // The car id is read from the tag that onActivityResult set on carNum_tv.
            dto.carId = carNum_tv.tag.toString().trim()
        }

        // The request body has the shape {"expendAccountPOList": [entries]}.
        val map: MutableMap<String, Any> = HashMap()
        map["expendAccountPOList"] = mList
        val json = GsonUtil.toJson(map)
        val mLoadingDialog = DialogUtil.createAVLoadingDialog(this@MaintenanceActivity, "提交中...", "请稍后")
        // On success the screen closes. Errors are ignored here, and the loading dialog is shown
        // in onStart and dismissed in onFinish.
        OkgoNet.instance.post(API.addExpend, json, object : HoCallback<Any?>(){
            override fun handleSuccess(json: String, response: HoBaseResponse<Any?>) {
                ToastUtils.show("提交成功")
                finish()
            }

            override fun onErrorResponse(err: String) {}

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

    /**
     * Used both to parse the picker's output and to format it again, so the date shown always
     * follows the yyyy-MM-dd pattern.
     */
    var df: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The branch is chosen by resultCode, not by requestCode.
        when(resultCode) {
            121 ->{
                //选择的车辆回调更新数据
                carId = data?.getIntExtra("carId",-1)!!
                val seriesName: String? = data.getStringExtra("seriesName")
                carNum_tv?.text = seriesName
                // The tag holds the car id as a string for postWage.
                carNum_tv?.tag = carId.toString()
            }
        }
    }



    private fun initDatePicker() {
        // The picker is limited to the range between these two bounds and is set to show only
        // year, month and day.
        mCustomDatePicker = CustomDatePicker(this, "1900-1-1 20:00", "2030-12-30 14:00")
        mCustomDatePicker!!.`setDATE_PICKER_$_PATTERN_FLAG`(1)
        mCustomDatePicker!!.`showOnlyYear$Month$Day`()
        mCustomDatePicker!!.setTitle("选择筛选时间")

        mCustomDatePicker!!.setSelectedResultListener(object : CustomDatePicker.ResultHandler {
            override fun handle(s: String) {
                try {
                    // The parse-then-format round trip normalizes the picker string, for example
                    // by zero-padding a single-digit month. If parsing fails, the stack trace is
                    // printed and time_tv keeps its previous text.
                    date = df.parse(s)
                    val dateStr = df.format(date!!.time)
                    LogX.e(dateStr)
                    time_tv.text = dateStr
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        })
    }

    override fun onDestroy() {
        // Clears the shared car map so that a later session does not see car ids from this screen,
        // then unregisters the receiver before the base class is destroyed.
        Constance.selectCarMap.clear()
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }
}
