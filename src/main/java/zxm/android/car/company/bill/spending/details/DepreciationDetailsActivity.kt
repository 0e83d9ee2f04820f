/*
 * Loads the depreciation expense entries of one expense record, lets the user edit them in a
 * popup, and submits the whole list back. initConfig builds the popup and adapter over the shared
 * mList, wires the clicks, then calls queryExpendDetail, which fills mList from the server using
 * the expendId and expendType intent extras. Tapping an item opens DepreciationPopup, prefilled
 * from that entry along with its index. The popup's callback either appends a new entry or
 * overwrites the one at that index, then refreshes the list. The confirm button posts mList with
 * expendId to addExpend and closes the screen on success.
 */
package zxm.android.car.company.bill.spending.details

import android.app.Dialog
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

import java.util.ArrayList
import java.util.HashMap

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.bill.adapter.DepreciationAdapter2
import zxm.android.car.company.bill.dto.DepreciationDto
import zxm.android.car.company.bill.spending.tab.DepreciationPopup
import zxm.android.car.company.bill.vo.QueryExpendDetail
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

class DepreciationDetailsActivity : SyBaseActivity() {
    /**
     * Set to true by mRefreshReceiver whenever a BillActivity_Action_Refresh broadcast arrives.
     */
    private var mIsRefreshData = false

    /**
     * The adapter, the popup callback, the server load and the submit all share this one list
     * instance, so every change to it must be followed by notifyDataSetChanged.
     */
    var mList :MutableList<DepreciationDto> =ArrayList()
    private val mRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
        }
    }
    override fun getLayout(): Int {
        return R.layout.activity_depreciation
    }

    /**
     * Hides the confirm button when there is nothing to submit; it is called from the popup
     * callback after each add or edit.
     */
    private fun isShow(){

        if(mList==null||mList.isEmpty()){
            findViewById<TextView>(R.id.confirm_tv).gone()
        }else{
            findViewById<TextView>(R.id.confirm_tv).visible()
        }
    }

    var mDepreciationPopup: DepreciationPopup?=null
    var mDepreciationAdapter : DepreciationAdapter2?=null
    /**
     * Clears the popup before showing it, so callers that prefill fields must do so after this
     * call, or clearTxt would wipe them.
     */
    private fun showaddPopu(){
        mDepreciationPopup?.clearTxt()
        val popup = XPopup.Builder(this)
            .hasStatusBarShadow(true)
            .dismissOnBackPressed(true)
            .autoFocusEditText(false)
            .enableDrag(false)
            .asCustom(mDepreciationPopup)

        popup.show()
    }
    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById<View>(R.id.top_view)) //状态栏
            .init()
        // Registered here and unregistered in onDestroy; the two calls must stay paired, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(mRefreshReceiver, IntentFilter(BroadcastFlag.BillActivity_Action_Refresh))
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                KeyboardUtil.hideKeyBoard(this@DepreciationDetailsActivity)
                finish()
            }

            override fun onTitleClick(v: View) {}
            override fun onRightClick(v: View) {
                showaddPopu()
            }
        })

        // A position of -1 means a new entry and is appended. Any other position copies fields
        // into the existing object at that index, so the adapter keeps the same instances. Editing
        // item 0, for example, overwrites mList[0] in place and forces its expendType to 2.
        mDepreciationPopup=DepreciationPopup(this,object :DepreciationPopup.C{
            override fun call(mDepreciationDto: DepreciationDto, position: Int) {

                if(position==-1){
                    mList.add(mDepreciationDto)
                }  else{
                    val mDepreciationDto2=mList.get(position)
                    mDepreciationDto2.expendAccount=mDepreciationDto.expendAccount
                    mDepreciationDto2.carId=mDepreciationDto.carId
                    mDepreciationDto2.carNum=mDepreciationDto.carNum
                    mDepreciationDto2.expendType=2
                    mDepreciationDto2.ext1=mDepreciationDto.ext1
                    mDepreciationDto2.ext2=mDepreciationDto.ext2
                    mDepreciationDto2.ext3=mDepreciationDto.ext3
                    mDepreciationDto2.ext4=mDepreciationDto.ext4
                }
                isShow()

                mDepreciationAdapter?.notifyDataSetChanged()
            }
        })
        // The adapter wraps mList itself rather than a copy, which is why in-place edits show up
        // after a notify.
        mDepreciationAdapter=DepreciationAdapter2(mList)
        // A tap on an item opens it in the popup, whose confirm then changes that item.
        mDepreciationAdapter!!.addChildClickViewIds(R.id.root_fl)
        mDepreciationAdapter!!.setOnItemChildClickListener { _, view, i ->
            if (view.id == R.id.root_fl) {
                showaddPopu()
                // Runs after showaddPopu so the cleared fields get refilled; the car id is carried
                // as the view's tag rather than as text.
                mDepreciationPopup?.findViewById<TextView>(R.id.carNum_tv)?.text = mList[i].carNum
                mDepreciationPopup?.findViewById<TextView>(R.id.carNum_tv)?.tag = mList[i].carId
                mDepreciationPopup?.findViewById<TextView>(R.id.time_tv)?.text = mList[i].ext3
                mDepreciationPopup?.findViewById<EditText>(R.id.price1_tv)?.setText(mList[i].ext1)
                mDepreciationPopup?.findViewById<EditText>(R.id.bl_price_tv)?.setText(mList[i].ext2)
                mDepreciationPopup?.findViewById<TextView>(R.id.zj_price_et)?.text = mList[i].expendAccount
                mDepreciationPopup?.findViewById<TextView>(R.id.zj_time_tv)?.text = mList[i].ext4
                // Passing the index makes the popup's confirm update this entry instead of
                // appending a new one.
                mDepreciationPopup?.position = i
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter=mDepreciationAdapter
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            postWage()
        }
       findViewById<TextView>(R.id.onClick_add).setOnClickListener {
            showaddPopu()
        }

        findViewById<TitleBar>(R.id.titleBar).setTitle("折旧支出详情")

        // Both the add button and the title bar's right action are hidden, so the popup is reached
        // only by tapping an item.
        findViewById<TextView>(R.id.onClick_add).gone()
        queryExpendDetail()
        findViewById<TitleBar>(R.id.titleBar).rightView.gone()
    }


    private fun queryExpendDetail(){
        // Both values come from the launching intent; expendType falls back to -1 if the extra is
        // absent.
        val expendId = intent.getStringExtra("expendId")
        val expendType = intent.getIntExtra("expendType", -1)
        //折旧列表请求参数
        val params: HashMap<String?, Any?> = HashMap()
        params["expendType"] = expendType
        params["expendId"] = expendId
        val json: String = GsonUtil.toJson(params)
        OkgoNet.getInstance().post(API.queryExpendDetail, json, object : HoCallback<QueryExpendDetail?>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<QueryExpendDetail?>) {

                // A response with no body ends here without touching the list.
                val data = response.body ?: return


                // A null or empty server list leaves mList as it was. Otherwise the list is
                // replaced: each item becomes a new DepreciationDto, with carLicense mapped to
                // carNum and expendAccount turned into a string.
                if(data.depreciationDetailList!=null&&!data.depreciationDetailList.isNullOrEmpty()){
                    mList.clear()
                    data.depreciationDetailList.forEach {
                        val mDepreciationDto2=DepreciationDto()
                        mDepreciationDto2.carNum=it.carLicense
                        mDepreciationDto2.carId=it.carId
                        mDepreciationDto2.expendAccount=it.expendAccount.toString()
                        mDepreciationDto2.ext1=it.ext1
                        mDepreciationDto2.ext2=it.ext2
                        mDepreciationDto2.ext3=it.ext3
                        mDepreciationDto2.ext4=it.ext4
                        mList.add(mDepreciationDto2)
                    }
                    mDepreciationAdapter!!.notifyDataSetChanged()
                }


            }

            // On failure mList stays unchanged and no message is shown.
            override fun onErrorResponse(err: String) {}
        })
    }

    /**
     * 提交折旧支出
     */
    private fun postWage() {
        //折旧列表请求参数
        val params: HashMap<String?, Any?> = HashMap()
        // Sends every entry, both loaded and appended, serialized by Gson under
        // expendAccountPOList, together with the same expendId used for the query.
        params["expendAccountPOList"] = mList
        params["expendId"] = intent.getStringExtra("expendId")
        val json: String = GsonUtil.toJson(params)

        // A new dialog is made for each submission. It is shown in onStart and dismissed in
        // onFinish, so it closes on both success and failure.
        val loadingDialog: Dialog =
            DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")
        OkgoNet.getInstance().post(API.addExpend, json, object : HoCallback<Any?>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<Any?>) {
                ToastUtils.show("提交成功")
                // The screen closes only on success; after an error it stays open with the list
                // intact, so the user can submit again.
                finish()
            }

            override fun onErrorResponse(err: String) {}

            override fun onStart() {
                super.onStart()
                loadingDialog.show()
            }

            override fun onFinish() {
                super.onFinish()
                loadingDialog.dismiss()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 121 marks a returned car selection. carId defaults to -1 when the extra is
        // missing, and it is stored as the tag in its string form.
        if (resultCode == 121) {
            val seriesName : String? = data?.getStringExtra("seriesName")
            val carId :Int?=data?.getIntExtra("carId", -1)
            mDepreciationPopup?.findViewById<TextView>(R.id.carNum_tv)?.setText(seriesName)
            mDepreciationPopup?.findViewById<TextView>(R.id.carNum_tv)?.setTag(carId.toString())

        }
    }

    override fun onDestroy() {
        // Unregisters the receiver registered in initConfig before the base class tears down.
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }
}
