/*
 * Shows, edits and submits the insurance expense entries of one expense record. initConfig wires
 * the title bar, the reused popup, the adapter and the submit button, then loads existing entries
 * into mList using the expendId and expendType extras of the launching intent. The popup both adds
 * entries (position -1) and edits a tapped one, and calls back so mList is updated and the adapter
 * redrawn. A car picked on another screen arrives through onActivityResult and fills the popup's
 * car field, and confirm posts all of mList with the expendId and closes the screen on success.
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

import com.hjq.bar.OnTitleBarListener
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup

import kotlinx.android.synthetic.main.activity_insurance.*

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.bill.adapter.InsuranceAdapter2
import zxm.android.car.company.bill.dto.InsuranceDto
import zxm.android.car.company.bill.spending.tab.InsurancePopup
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

class InsuranceDetailsActivity :SyBaseActivity() {

    /**
     * Registered in initConfig and unregistered in onDestroy; on each refresh broadcast it sets
     * mIsRefreshData to true.
     */
    private val mRefreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
            intent.getStringExtra("type")
            intent.getStringExtra("totalAmount")
        }
    }

    /**
     * Hides the submit button while mList is empty and shows it otherwise; it is run from the
     * popup callback after each add or edit.
     */
    private fun isShow() {
        if (mList.isEmpty()) {
            confirm_tv.gone()
        } else {
            confirm_tv.visible()
        }
    }


    var mInsuranceAdapter: InsuranceAdapter2? = null
    /**
     * This same list instance is handed to the adapter at construction, so the code changes it in
     * place (add, clear, field updates) and then calls notifyDataSetChanged rather than assigning
     * a new list.
     */
    var mList = mutableListOf<InsuranceDto>()

    /**
     * One popup instance, created in initConfig, serves both adding and editing, so its fields
     * carry over between openings unless cleared.
     */
    var mSpendingCenterPopup: InsurancePopup? = null
    private var mIsRefreshData:Boolean = false

    /**
     * Empties the car, company, time and price fields and the image grid before showing the popup.
     * An item tap calls this first and fills the fields afterwards, so the clearing must stay
     * ahead of the fill or the tapped entry's values would be wiped.
     */
    private fun showaddPopu() {
        mSpendingCenterPopup?.findViewById<TextView>(R.id.carNum_tv)?.text = ""
        mSpendingCenterPopup?.findViewById<EditText>(R.id.bx_company_et)?.setText("")
        mSpendingCenterPopup?.findViewById<TextView>(R.id.time_tv)?.text = ""
        mSpendingCenterPopup?.findViewById<EditText>(R.id.bx_price_et)?.setText("")
        mSpendingCenterPopup?.clearNineGridView()

        XPopup.Builder(this)
                .hasStatusBarShadow(true)
                .dismissOnBackPressed(true)
                .autoFocusEditText(false)
                .enableDrag(false)
                .asCustom(mSpendingCenterPopup)
                .show()
    }

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(top_view).init()
        // Pairs with unregisterReceiver in onDestroy; registering without that pairing would leave
        // the receiver attached after the screen closes.
        registerReceiver(mRefreshReceiver, IntentFilter(BroadcastFlag.BillActivity_Action_Refresh))
        titleBar.setOnTitleBarListener(object : OnTitleBarListener{
            override fun onLeftClick(v: View) {
                KeyboardUtil.hideKeyBoard(this@InsuranceDetailsActivity)
                finish()
            }

            override fun onTitleClick(v: View) {
            }

            override fun onRightClick(v: View) {
                showaddPopu()
            }
        })

        initRxImagePicker()

        mSpendingCenterPopup = InsurancePopup(this, object : InsurancePopup.C {
            // With position -1 a new entry is appended. Any other position copies each field onto
            // the existing element, so tapping entry 2 and confirming overwrites mList[2] in place
            // and adds no new entry.
            override fun call(mInsuranceDto: InsuranceDto, position: Int) {

                if (position == -1){
                    mList.add(mInsuranceDto)
                }else{
                    val dto = mList[position]
                    dto.carId=mInsuranceDto.carId
                    dto.carNum=mInsuranceDto.carNum
                    dto.expendAccount=mInsuranceDto.expendAccount
                    dto.ext1=mInsuranceDto.ext1
                    dto.ext2=mInsuranceDto.ext2
                    dto.ext3=mInsuranceDto.ext3
                    dto.expendType=mInsuranceDto.expendType
                    dto.iamgePath=mInsuranceDto.iamgePath
                }
                // An add can take the list from empty to one entry, so the submit button's
                // visibility is checked again before redrawing.
                isShow()
                mInsuranceAdapter?.notifyDataSetChanged()
            }

        })

        onClick_add.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                showaddPopu()
            }

        })

        mInsuranceAdapter = InsuranceAdapter2(mList)
        // A tap on an item opens it in the popup, whose confirm then changes that item.
        mInsuranceAdapter!!.addChildClickViewIds(R.id.root_fl)
        mInsuranceAdapter!!.setOnItemChildClickListener { _, view, i ->
            if (view.id == R.id.root_fl) {
                showaddPopu()
                // The car id goes into the car field's tag, the same place onActivityResult writes
                // a picked car's id. Setting position to i makes the popup callback update this
                // entry instead of appending.
                mSpendingCenterPopup?.findViewById<TextView>(R.id.carNum_tv)?.text = mList[i].carNum
                mSpendingCenterPopup?.findViewById<TextView>(R.id.carNum_tv)?.tag = mList[i].carId
                mSpendingCenterPopup?.findViewById<EditText>(R.id.bx_company_et)?.setText(mList[i].ext1)
                mSpendingCenterPopup?.findViewById<TextView>(R.id.time_tv)?.text = mList[i].ext2
                mSpendingCenterPopup?.findViewById<EditText>(R.id.bx_price_et)?.setText(mList[i].expendAccount)
                mSpendingCenterPopup?.addOneNineGridView(mList[i].iamgePath, mList[i].ext3)
                mSpendingCenterPopup?.position = i
            }
        }
        recyclerView.adapter = mInsuranceAdapter

        confirm_tv.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                postWage()
            }

        })
        titleBar.setTitle("保险支出详情")

        // Runs after the adapter is attached to the RecyclerView, so notifyDataSetChanged in the
        // response redraws the bound list.
        queryExpendDetail()

        // The right title button is hidden, so onRightClick's add path is reached only while that
        // view is visible.
        val rightView = titleBar.rightView
        rightView.gone()
    }

    private fun queryExpendDetail() {
        val expendId = intent.getStringExtra("expendId")
        // A missing expendType extra becomes -1; both values go into the posted JSON body.
        val expendType = intent.getIntExtra("expendType",-1)
        val map = HashMap<String, Any?>()
        map["expendType"]=expendType
        map["expendId"]=expendId

        val json = GsonUtil.toJson(map)

        OkgoNet.getInstance().post(API.queryExpendDetail, json,
                object : HoCallback<QueryExpendDetail>() {
                    override fun handleSuccess(json: String, response: HoBaseResponse<QueryExpendDetail>) {

                        val body = response.body
                        // The add button is hidden as soon as a successful response arrives, even
                        // when the body is null.
                        findViewById<LinearLayout>(R.id.onClick_add).gone()
                        if (body !=null){
                            val insuranceDetailList = body.insuranceDetailList
                            // A null or empty list leaves mList untouched; otherwise its contents
                            // are replaced entirely by the server entries.
                            if (!insuranceDetailList.isNullOrEmpty()){
                                mList.clear()
                                for (insuranceDetailList in body.insuranceDetailList){
                                    val dto = InsuranceDto()
                                    dto.expendAccount=insuranceDetailList.expendAccount
                                    dto.ext1=insuranceDetailList.ext1
                                    dto.ext2=insuranceDetailList.ext2
                                    dto.ext3=insuranceDetailList.ext3
                                    // The server's carLicense fills carNum, and each entry's
                                    // iamgePath is reset rather than taken from the response.
                                    dto.carNum=insuranceDetailList.carLicense
                                    dto.carId=insuranceDetailList.carId
                                    dto.iamgePath=""
                                    mList.add(dto)
                                }
                                mInsuranceAdapter?.notifyDataSetChanged()
                            }
                        }

                    }

                    override fun onErrorResponse(err: String) {
                    }
                })
    }

    private fun postWage() {
        val map = HashMap<String, Any?>()
        // The whole of mList, edited entries included, is serialized as expendAccountPOList,
        // together with the expendId from the launching intent.
        map["expendAccountPOList"] = mList
        map["expendId"] = intent.getStringExtra("expendId")
        val json = GsonUtil.toJson(map)
        // The loading dialog is shown in onStart and dismissed in onFinish, so it is tied to the
        // request's lifetime.
        val mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")
        OkgoNet.getInstance().post(API.addExpend, json,
                object : HoCallback<Any>() {
                    override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                        ToastUtils.show("提交成功")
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

    override fun getLayout(): Int {
        return R.layout.activity_insurance
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 121: a car was picked; show it in the popup and keep its id as the tag
        if (resultCode == 121){
            val seriesName = data?.getStringExtra("seriesName")
            // carId is null when data is null and -1 when the extra is absent, so the tag becomes
            // the string "null" or "-1" in those cases.
            val carId = data?.getIntExtra("carId", -1)
            mSpendingCenterPopup?.findViewById<TextView>(R.id.carNum_tv)?.text=seriesName
            mSpendingCenterPopup?.findViewById<TextView>(R.id.carNum_tv)?.tag=carId.toString()
        }
    }


    override fun onDestroy() {
        // The receiver is unregistered before super.onDestroy finishes tearing down the activity.
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }

    /**
     * Called from initConfig before the popup is created; its body is empty.
     */
    private fun initRxImagePicker() {
    }
    }
