/*
 * Lets the user pick a schedule order, work out its expense amounts and submit them as one expense
 * record set. The order comes back from SelectScheduleOrderActivity in onActivityResult and
 * replaces the single-entry list. The confirm button then runs checkCost, which fills costMap and
 * opens AddSchedulerCostPopup. When the popup reports type 2, the chosen prices are merged into
 * popuMap and createParame(2) runs. That builds one AddSchedulerVo per travel entry and posts the
 * JSON to API.addExpend, closing the screen on success.
 */
package zxm.android.car.company.bill.spending.tab

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.interfaces.XPopupCallback

import me.drakeet.multitype.MultiTypeAdapter

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.bill.bean.ScheExpendFeeRepoVo
import zxm.android.car.company.bill.select.SelectScheduleOrderActivity
import zxm.android.car.company.bill.spending.vb.AddSchedulerCostPopup
import zxm.android.car.company.bill.spending.vb.AddSchedulerVo
import zxm.android.car.company.bill.spending.vb.SchedulerZhiChuViewBinder
import zxm.android.car.config.BroadcastFlag
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.BigDecimalUtils
import zxm.android.car.util.LogUtil
import zxm.android.car.util.visible
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil

class SchedulerZhichuActivity: SyBaseActivity() {
    /**
     * Keys shared by costMap and popuMap: checkCost writes them, and createParame reads the prices
     * the popup stored under the same names.
     */
    companion object {
        const val key_overTime = "key_overTime"
        const val key_lunch = "key_lunch"
    }

    private var mIsRefreshData = false

    /**
     * The receiver is registered in initConfig and unregistered in onDestroy, so it is active only
     * while the activity exists.
     */
    private val mRefreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_spending_expend_layout
    }

    private val items: MutableList<ScheExpendFeeRepoVo> = mutableListOf()
    private var adapter: MultiTypeAdapter = MultiTypeAdapter()


    var addCostPopup:AddSchedulerCostPopup? = null


    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById(R.id.top_view))
            .init()
        registerReceiver(mRefreshReceiver, IntentFilter(BroadcastFlag.BillActivity_Action_Refresh))
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener{
            override fun onLeftClick(v: View?) {
                KeyboardUtil.hideKeyBoard(this@SchedulerZhichuActivity)
                finish()
            }

            override fun onTitleClick(v: View?) {

            }

            override fun onRightClick(v: View?) {

            }
        })

        // The selection screen is started with code 323, but onActivityResult checks only the
        // result code for 323, so it must reply with that value.
        findViewById<RelativeLayout>(R.id.select_order_rl).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                val intent = Intent(this@SchedulerZhichuActivity, SelectScheduleOrderActivity::class.java)
                startActivityForResult(intent,323)
            }

        })

        setLeftIconSize(findViewById(R.id.titleBar))
        // The binder is created before it is registered, so the non-null assertion on the next
        // line holds.
        mViewBinder = SchedulerZhiChuViewBinder(this)
        adapter.register(ScheExpendFeeRepoVo::class.java, mViewBinder!!)
        adapter.items = items
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // Each callback merges the popup's prices into popuMap, overwriting keys already present.
        // Only type 2 also builds the payload and submits it, so other types just keep prices for
        // a later submit.
        addCostPopup = AddSchedulerCostPopup(object : AddSchedulerCostPopup.Call{
            override fun call(selectMap: Map<String, String>,type:Int) {
                popuMap.putAll(selectMap)
                if(type == 2){
                    createParame(2)
                }
            }
        },this)

    }

    var mViewBinder: SchedulerZhiChuViewBinder? = null;
    var popuMap:MutableMap<String,String> = mutableMapOf()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A non-null order replaces whatever was listed before, so the list always holds at most
        // one order. The confirm button is shown and its listener is set again on each successful
        // pick.
        if(resultCode ==  323){
            val scheExpendFeeRepoVo = data?.getParcelableExtra<ScheExpendFeeRepoVo>("scheExpendFeeRepoVo")
            if(scheExpendFeeRepoVo != null){
                findViewById<TextView>(R.id.title_order_et).text = scheExpendFeeRepoVo?.taskId
                items.clear()
                items.add(scheExpendFeeRepoVo)
                adapter.notifyDataSetChanged()

                findViewById<TextView>(R.id.confirm_tv).visible()

                findViewById<TextView>(R.id.confirm_tv).setOnClickListener(object :View.OnClickListener{
                    override fun onClick(view: View) {
                        checkCost()
                    }
                })
            }
        }
    }

    /**
     * Scans every travel entry of the listed order and records which fee kinds it contains.
     * Overtime is recorded only when its value parses to more than zero, and lunch only when a fee
     * detail has itemId 25. The map is cleared first, so kinds from an earlier order do not carry
     * over. Both outcomes open the same popup.
     */
    private fun checkCost() {
        if(items.isEmpty()){
            return
        }

        costMap.clear()

        for(item in items){
            for(travel in item.expendTravelVOList){
                if(!travel.overTime.isNullOrEmpty() && travel.overTime?.toDouble()!! > 0){
                    costMap.put(key_overTime,"37")
                }
                for(detail in travel.feeItemDetailVOList){
                    if(detail.itemId == 25){
                        costMap.put(key_lunch,"35")
                    }
                }
            }
        }
        if(costMap.isEmpty()){
            showCostPopu()
        }else{
            showCostPopu()
        }

    }

    val costMap:MutableMap<String,String> = mutableMapOf()

    /**
     * Hands the current costMap to the popup before showing it, so the popup reflects the latest
     * checkCost result.
     */
    private fun showCostPopu(){
        addCostPopup!!.costMap = costMap

        val b = XPopup.Builder(this)
            .popupPosition(PopupPosition.Bottom)
            .hasStatusBarShadow(true)
            .enableDrag(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .setPopupCallback(object : XPopupCallback{
                override fun onShow(popupView: BasePopupView) {
                }

                override fun onDismiss(popupView: BasePopupView) {

                }

                // Returning true consumes the back key, so back closes only the popup and leaves
                // the activity open.
                override fun onBackPressed(popupView: BasePopupView): Boolean {
                    addCostPopup!!.dismiss()
                    return true
                }

                override fun onKeyBoardStateChanged(popupView: BasePopupView, height: Int) {

                }

                override fun onCreated(popupView: BasePopupView) {
                }

                override fun beforeShow(popupView: BasePopupView) {
                }

                override fun beforeDismiss(popupView: BasePopupView) {

                }

                override fun onDrag(
                    popupView: BasePopupView,
                    value: Int,
                    percent: Float,
                    upOrLeft: Boolean
                ) {

                }
            })
            .asCustom(addCostPopup)
        b.show()
    }
    /**
     * get param
     */
    fun createParame(type:Int=1):String{

        val expendAccountPOList: MutableList<AddSchedulerVo> = mutableListOf()
        for(item in items){
            for(travel in item.expendTravelVOList){
                val schedulerVo = AddSchedulerVo()

                schedulerVo.repoId = travel.repoId
                // Overtime fields are set only when popuMap has entries and the travel's overtime
                // is positive. Otherwise ext2 and ext2Number keep the values AddSchedulerVo starts
                // with.
                if(popuMap.isNotEmpty()){
                    if(!travel.overTime.isNullOrEmpty() && travel.overTime?.toDouble()!! > 0){
                        val overTimePrice = popuMap.get(key_overTime)
                        if(!overTimePrice.isNullOrEmpty()){
                            schedulerVo.ext2 = overTimePrice.toDouble()
                            schedulerVo.ext2Number = travel.overTime.toDouble()//加班
                        }else{
                            schedulerVo.ext2 = 0.0
                            schedulerVo.ext2Number = 0.0
                        }

                    }
                }

                var subtotal = 0.0
                // Fee details with itemId 25 are priced through the lunch price from popuMap.
                // Every other non-empty itemValue is added straight into subtotal.
                for(detail in travel.feeItemDetailVOList){
                    if(detail.itemId == 25){
                        if(popuMap.isNotEmpty()){
                            val lunchPrice = popuMap.get(key_lunch)
                            if(!lunchPrice.isNullOrEmpty()){
                                schedulerVo.ext1 = lunchPrice.toDouble()
                                schedulerVo.ext1Number = detail.itemValue.toDoubleOrNull() ?: 0.0//就餐
                            }else{
                                schedulerVo.ext1 = 0.0
                                schedulerVo.ext1Number = 0.0
                            }

                        }
                    }else{
                        if(!detail.itemValue.isNullOrEmpty()){
                            subtotal = subtotal.plus(detail.itemValue.toDouble())//小计
                        }
                    }
                }
                // For example, overtime "2" at price "50" gives 100, a lunch itemValue of "1" at
                // price "20" gives 20, and other items "30" and "15" give a subtotal of 45. The
                // amount is 165.0, then passed to BigDecimalUtils.round with scale 2.
                schedulerVo.expendAccount = (schedulerVo.ext2 * schedulerVo.ext2Number).plus(schedulerVo.ext1 * schedulerVo.ext1Number).plus(subtotal)
                schedulerVo.expendAccount = BigDecimalUtils.round(schedulerVo.expendAccount,2)
                expendAccountPOList.add(schedulerVo)
            }
        }

        // The total adds the amounts after rounding, so it is the sum of the values actually sent.
        var totalAmount = 0.0 //总计总费用
        if(expendAccountPOList.isNotEmpty()){
            for(e in expendAccountPOList){
                totalAmount = totalAmount.plus(e.expendAccount)
            }
        }
        // The payload wraps the list under the key expendAccountPOList, which is the request body
        // posted to API.addExpend.
        val map:MutableMap<String,Any> = mutableMapOf()
        map.put("expendAccountPOList",expendAccountPOList)
        var json = GsonUtil.toJson(map)
        if(type == 2){
            LogUtil.i(json.toString())
            postData(json)
        }
        return totalAmount.toString()
    }

    private fun postData(json: String) {
        // The loading dialog is shown in onStart and dismissed in onFinish, so it closes whether
        // the request succeeds or not.
        val loadingDialog:Dialog=DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")
        OkgoNet.getInstance().post(API.addExpend, json, object: HoCallback<Any>() {
            // A successful response shows a toast and closes the activity. Nothing else is
            // returned to the caller.
            override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                ToastUtils.show("提交成功")
                finish()
            }

            override fun onErrorResponse(err: String) {
            }

            override fun onFinish() {
                super.onFinish()
                loadingDialog.dismiss()
            }

            override fun onStart() {
                super.onStart()
                loadingDialog.show()
            }
        })
    }

    override fun onDestroy() {
        // Pairs with the registerReceiver call in initConfig and runs before super.onDestroy.
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }

}
