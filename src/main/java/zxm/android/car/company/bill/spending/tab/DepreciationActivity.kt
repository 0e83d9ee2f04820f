/*
 * Collects a list of depreciation expense entries for cars and submits them together to the
 * server. Entries are added or edited through one reusable DepreciationPopup, whose callback
 * either appends to mList or copies fields into an existing entry. The adapter shares that same
 * mList, so each change is followed by notifyDataSetChanged. Car details returned through
 * onActivityResult are written straight into the popup's views. Constance.selectCarMap gets car
 * ids as entries are added, loses them on delete, and is cleared in onDestroy, while the confirm
 * button shows only when the list holds at least one entry.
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

import kotlinx.android.synthetic.main.activity_depreciation.*

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.bill.adapter.DepreciationAdapter
import zxm.android.car.company.bill.dto.DepreciationDto
import zxm.android.car.company.bill.spending.Constance
import zxm.android.car.config.BroadcastFlag
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil

class DepreciationActivity : SyBaseActivity() {
    /**
     * Built in initConfig, so it stays null until that has run; the one instance is reused for
     * every add and edit.
     */
    var mDepreciationPopup: DepreciationPopup? = null
    var mDepreciationAdapter: DepreciationAdapter? = null
    /**
     * Set from the car result in onActivityResult; when an entry is added, this last returned id
     * is what goes into selectCarMap.
     */
    var carId: Int = 0
    private var mIsRefreshData = false
    /**
     * Registered in initConfig and unregistered in onDestroy; on receipt it only sets
     * mIsRefreshData.
     */
    private val mRefreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
        }
    }
    override fun getLayout(): Int {
        return R.layout.activity_depreciation
    }

    var mList = mutableListOf<DepreciationDto>()
    /**
     * Hides the confirm button when there is nothing to submit; called after every add, edit and
     * delete.
     */
    private fun isShow() {
        if (mList.isEmpty()) {
            confirm_tv.gone()
        } else {
            confirm_tv.visible()
        }
    }

    /**
     * Clearing the text and setting position to -1 makes the popup's callback treat the result as
     * a new entry.
     */
    private fun showaddPopu() {
        mDepreciationPopup?.clearTxt()
        mDepreciationPopup?.position = -1
        XPopup.Builder(this)
                .hasStatusBarShadow(true)
                .dismissOnBackPressed(true)
                . autoFocusEditText( false)
                .enableDrag( false)
                .asCustom(mDepreciationPopup)
                .show()
    }

    override fun initConfig() {
        mImmersionBar?.statusBarDarkFont(true, 0.2f)
                ?.statusBarView(top_view)
                ?.init()
        registerReceiver(mRefreshReceiver, IntentFilter(BroadcastFlag.BillActivity_Action_Refresh))

        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onRightClick(v: View?) {
                showaddPopu()
            }

            override fun onLeftClick(v: View?) {
                KeyboardUtil.hideKeyBoard(this@DepreciationActivity)
                finish()
            }

            override fun onTitleClick(v: View?) {
            }
        })
        setLeftIconSize(titleBar)

        mDepreciationPopup = DepreciationPopup(this, object : DepreciationPopup.C {
            override fun call(mDepreciationDto: DepreciationDto, position: Int) {
                // -1 marks a new entry; any other value is an index into mList, set before the
                // popup was shown for editing.
                if (position == -1) {
                    mList.add(mDepreciationDto)
                    // The car id string is used as both key and value.
                    Constance.selectCarMap.put(carId.toString(),carId.toString())
                } else {
                    // Fields are copied into the existing object, so the adapter, which holds the
                    // same list, sees the change after notify.
                    val dto = mList[position]

                    dto.expendAccount = mDepreciationDto.expendAccount
                    dto.carId = mDepreciationDto.carId
                    dto.carNum = mDepreciationDto.carNum
                    dto.ext1 = mDepreciationDto.ext1
                    dto.ext2 = mDepreciationDto.ext2
                    dto.ext3 = mDepreciationDto.ext3
                    dto.ext4 = mDepreciationDto.ext4
                }
                isShow()
                mDepreciationAdapter?.notifyDataSetChanged()
            }

        })

        mDepreciationAdapter = DepreciationAdapter(mList)
        // Only taps on these two child views reach the listener below.
        mDepreciationAdapter?.addChildClickViewIds(R.id.root_fl, R.id.delete_imv)
        mDepreciationAdapter?.setOnItemChildClickListener { adapter, view, i ->
            if (view!!.id == R.id.root_fl) {
                val dto = mList[i!!]
                // The popup's fields are blanked, not filled with the entry's values; setting
                // position to i makes the callback overwrite mList[i].
                mDepreciationPopup?.findViewById<TextView>(R.id.carNum_tv)?.text = ""
                mDepreciationPopup?.findViewById<TextView>(R.id.time_tv)?.text = ""
                mDepreciationPopup?.findViewById<EditText>(R.id.price1_tv)?.setText("")
                mDepreciationPopup?.findViewById<EditText>(R.id.bl_price_tv)?.setText("")
                mDepreciationPopup?.findViewById<TextView>(R.id.zj_price_et)?.text = ""
                mDepreciationPopup?.findViewById<TextView>(R.id.zj_time_tv)?.text = ""
                mDepreciationPopup?.position = i
                XPopup.Builder(this@DepreciationActivity)
                        .hasStatusBarShadow(true)
                        .dismissOnBackPressed(true)
                        . autoFocusEditText( false)
                        .enableDrag( false)
                        .asCustom(mDepreciationPopup)
                        .show()

            }
            if (view.id == R.id.delete_imv) {
                mDepreciationPopup?.clearTxt()
                val dto = mList[i!!]
                // Drops this entry's car from selectCarMap before the entry itself is removed.
                Constance.selectCarMap.remove(dto.carId)
                // Removal comes before isShow so the button reflects the new size; for example,
                // deleting the only entry hides it.
                mList.removeAt(i)
                isShow()
                mDepreciationAdapter?.notifyDataSetChanged()
            }

        }

        recyclerView.adapter = mDepreciationAdapter
        confirm_tv.setOnClickListener {
            postWage()
        }
        onClick_add.setOnClickListener {
            showaddPopu()
        }
    }

    private fun postWage() {
        val map = HashMap<String, Any>()
        // The whole list is sent as one JSON body under the key expendAccountPOList.
        map["expendAccountPOList"] = mList
        val json = GsonUtil.toJson(map)
        // Shown in onStart and dismissed in onFinish of the request callback.
        val mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")
        OkgoNet.getInstance().post(API.addExpend, json, object : HoCallback<Any>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                ToastUtils.show("提交成功")
                // On success the screen closes; the error handler does nothing, so the list and
                // screen stay as they were.
                finish()
            }

            override fun onStart() {
                super.onStart()
                mLoadingDialog.show()

            }
            override fun onFinish() {
                super.onFinish()
                mLoadingDialog.dismiss()
            }
            override fun onErrorResponse(err: String) {

            }
        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Car selection result: fills price, date and selected car into the popup
        if (resultCode == 121) {
            val price = data?.getStringExtra("price")
            var listRole = data?.getStringExtra("licenseTime")
            if (!price.isNullOrEmpty()) {
                // The price is only filled when the result carries a non-empty one.
                mDepreciationPopup?.findViewById<EditText>(R.id.price1_tv)?.setText(price)
                // The click opens the month picker; the text assigned after it shows until a month
                // is picked there.
                mDepreciationPopup?.findViewById<TextView>(R.id.time_tv)?.performClick()
                try {
                    // Keeps the text before the first space, so a value of the form "A B" shows as
                    // "A" in time_tv.
                    var mText = listRole?.split(" ")
                    mDepreciationPopup?.findViewById<TextView>(R.id.time_tv)?.text = mText?.get(0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            // Falls back to -1 when the extra is absent; data must not be null here or !! throws.
            carId = data?.getIntExtra("carId", -1)!!
            val seriesName = data?.getStringExtra("seriesName")
            mDepreciationPopup?.findViewById<TextView>(R.id.carNum_tv)?.text = seriesName
            // The id is also stored as the view's tag, as a string.
            mDepreciationPopup?.findViewById<TextView>(R.id.carNum_tv)?.tag = carId.toString()

        }
    }

    override fun onDestroy() {
        // The car map is shared through Constance, so it is emptied when this screen ends.
        Constance.selectCarMap.clear()
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }
}
