/*
 * Edits one day's travel record of a bus report, which is held in a shared, application-scoped
 * view model. initConfig looks up the entry for the view model's current day and copies its
 * addresses, mileages and times into cacheMap and its fee values into costItemVoMap. It then
 * builds one row per field, and each row's callback updates those maps. The submit button writes
 * the maps back into the shared entry once every travel field is non-empty. doBack then drops the
 * entry if either time is still empty, sets a result code and finishes.
 */
package zxm.android.car.company.reportorde.busreport

import android.content.Intent
import android.graphics.Color
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.hjq.bar.OnTitleBarListener
import com.hjq.toast.ToastUtils
import com.jakewharton.rxbinding2.widget.RxTextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_edit_bus_report_order.*

import rx_activity_result2.RxActivityResult

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.map.PoiKeywordSearchActivity
import zxm.android.car.company.order.dialog.AddOrderTimePopup5
import zxm.android.car.company.order.dialog.AddOrderTimePopup6
import zxm.android.car.company.reportorde.busreport.itemview.BusReportOrderEditView
import zxm.android.car.company.reportorde.busreport.model.DataMapper
import zxm.android.car.company.reportorde.busreport.viewModel.SharedViewModel
import zxm.android.car.company.topup.view.TopUpTispPopup
import zxm.android.car.util.AndroidBug5497Workaround
import zxm.android.car.util.gone
import zxm.android.car.util.visible

class EditBusReportOrderActivity : SyBaseActivity() {
    private lateinit var mSharedViewModel: SharedViewModel
    /**
     * Holds the six travel fields by key while editing; the shared entry only receives them when
     * submit is clicked.
     */
    val cacheMap = mutableMapOf<String, String?>()
    /**
     * Fee values keyed by itemId, seeded only with non-empty values, so an untouched empty item is
     * absent here and keeps its own value on submit.
     */
    val costItemVoMap = mutableMapOf<String, String>()
    /**
     * Start time last loaded or picked, handed to the end-time picker; stays empty until a start
     * time exists.
     */
    var tempStartTime = ""

    override fun getLayout() = R.layout.activity_edit_bus_report_order
    override fun initConfig() {
        setLeftIconSize(titleBar)

        AndroidBug5497Workaround.assistActivity(this)
        mImmersionBar
            .statusBarDarkFont(true, 0.2f)
            .statusBarView(top_view)
            .init()
        // The right button deletes the day's entry after confirmation. The left button calls
        // finish directly and skips doBack, so no result is set and an incomplete entry is not
        // removed.
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onTitleClick(v: View?) {}
            override fun onRightClick(v: View?) {
                XPopup.Builder(this@EditBusReportOrderActivity)
                    .popupAnimation(PopupAnimation.TranslateFromTop)
                    .hasStatusBarShadow(true)
                    .dismissOnBackPressed(true)
                    .asCustom(TopUpTispPopup(this@EditBusReportOrderActivity, object : TopUpTispPopup.C {
                        override fun call() {
                            // After this removal doBack finds no entry, so it only sets the result
                            // and finishes.
                            mSharedViewModel.selectfeeReportTravelMap.remove(mSharedViewModel.currSelectDay)
                            doBack()
                        }
                    },"删除行程账单", "是否删除"+mSharedViewModel.currSelectDay+"行程账单")).show()
            }
            override fun onLeftClick(v: View?) {
                finish()
            }

        })
        // Assigned after the title bar listener is installed, which works because the listener
        // reads it only on click; every other use in this method must stay below this line.
        mSharedViewModel =
            getApplicationScopeViewModel<SharedViewModel>(SharedViewModel::class.java)
        // The delete button shows only for days that are keys of BusSubReportOrderActivity's
        // crateWorkDayReportMap.
        if(BusSubReportOrderActivity.crateWorkDayReportMap.containsKey(mSharedViewModel.currSelectDay)){
            titleBar.rightView.visible()
        }else{
            titleBar.rightView.gone()
        }
        // Rows are added only when an entry exists for the day; otherwise the layout stays empty
        // and the submit button is not made visible here.
        feeReportTravel_layout.removeAllViews()
       val linshi=
        mSharedViewModel.selectfeeReportTravelMap.get(mSharedViewModel.currSelectDay)
        if (linshi != null) {
            cacheMap.clear()
            cacheMap["startAddr"] = linshi.startAddr
            cacheMap["endAddr"] = linshi.endAddr
            cacheMap["startMileage"] = linshi.startMileage
            cacheMap["endMileage"] = linshi.endMileage
            cacheMap["startTime"] = linshi.startTime
            cacheMap["endTime"] = linshi.endTime
            linshi.feeItemDetailVOList?.forEach {
                if (!it.itemValue.isNullOrEmpty()) {
                    // A fee item with a non-empty value but a null itemId throws here.
                    costItemVoMap[it.itemId!!] = it.itemValue!!
                }
            }

            val m1 = DataMapper("出发地:", linshi.startAddr, false)
            m1.hint = "请输入出发地址"
            feeReportTravel_layout.addView(
                BusReportOrderEditView(m1,this) { type,tv ->
                    val intent = Intent(this, PoiKeywordSearchActivity::class.java)
                    intent.putExtra("type", 1)
                    RxActivityResult.on(this).startIntent(intent)
                        .subscribe { result ->
                            val s= result.data()?.getStringExtra("address")
                            if(s != null){
                                cacheMap["startAddr"] = s
                                tv.text=s

                            }
                        }
                })

            val m2 = DataMapper("目的地:", linshi.endAddr, false)
            m2.hint = "请输入目的地"
            feeReportTravel_layout.addView(
                BusReportOrderEditView( m2,this) { type,tv ->
                    val intent = Intent(this, PoiKeywordSearchActivity::class.java)
                    intent.putExtra("type", 1)
                    RxActivityResult.on(this).startIntent(intent)
                        .subscribe { result ->
                            val s= result.data()?.getStringExtra("address")
                            if(s != null){
                                cacheMap["endAddr"] = s
                                tv.text=s
                            }
                        }
                })

            val m3 = DataMapper("出车公里数:", linshi.startMileage, true,"公里")
            m3.hint = "0"
            feeReportTravel_layout.addView(
                BusReportOrderEditView( m3,this) { type,tv ->
                    cacheMap["startMileage"] = type
                })

            val m4 = DataMapper("收车公里数:", linshi.endMileage, true,"公里")
            m4.hint = "0"
            feeReportTravel_layout.addView(
                BusReportOrderEditView( m4,this) { type,tv ->
                    cacheMap["endMileage"] = type
                })


            val m5 = DataMapper("出车时间:", linshi.startTime, false)
            m5.hint = "请选择出车时间"
            // When the entry has no start time, tempStartTime keeps its empty default and the
            // end-time popup receives an empty string.
            if(!linshi.startTime.isNullOrEmpty()) {
                tempStartTime=linshi.startTime!!
            }
            feeReportTravel_layout.addView(
                BusReportOrderEditView( m5,this) {type,tv ->
                    XPopup.Builder(this).popupPosition(PopupPosition.Bottom)
                        .hasStatusBarShadow(true)
                        .enableDrag(true)
                        .dismissOnBackPressed(true)
                        .asCustom(
                            AddOrderTimePopup6(
                                object : AddOrderTimePopup6.TimeCall {
                                    override fun timeCall(time: String) {
                                        // Updating tempStartTime here means the next end-time
                                        // picker opens with the new start time; an end time
                                        // already chosen is not checked again.
                                        tempStartTime=time
                                        cacheMap["startTime"]= time
                                        tv.text=time
                                    }
                                }, this,mSharedViewModel.currSelectDay,true,mSharedViewModel.currSelectDay
                            )
                        ).show()
                })

            val m6 = DataMapper("收车时间:", linshi.endTime, false)
            m6.hint = "请选择收车时间"
            feeReportTravel_layout.addView(
                BusReportOrderEditView( m6,this) { type,tv ->
                    XPopup.Builder(this).popupPosition(PopupPosition.Bottom)
                        .hasStatusBarShadow(true)
                        .enableDrag(true)
                        .dismissOnBackPressed(true)
                        .asCustom(
                            AddOrderTimePopup5(
                                object : AddOrderTimePopup5.TimeCall {
                                    override fun timeCall(time: String) {
                                        cacheMap["endTime"]= time
                                        tv.text=time
                                    }
                                }, this,tempStartTime,true,tempStartTime
                            )
                        ).show()
                })
            // Adds one editable row per fee item; nothing is added when the list is null.
            linshi.feeItemDetailVOList?.forEach(){
                val v= LayoutInflater.from(this).inflate(R.layout.busreportorder_itemview2, null)
                val textView: TextView = v.findViewById(R.id.title_tv)
                textView.text = it.itemName
                val valueText: EditText =v.findViewById(R.id.value_tv)
                val unitText: TextView =v.findViewById(R.id.unit_tv)
                unitText.visible()
                unitText.text = it.itemUnit
                valueText.setInputType(
                    InputType.TYPE_NUMBER_FLAG_DECIMAL
                            or InputType.TYPE_CLASS_NUMBER
                )
                // Example: "12.5" is shown as text. A value of null, "" or "0" is set to "0" on
                // the shared item itself, and the field is left empty with hint "0".
                if(!it.itemValue.isNullOrEmpty()&&it.itemValue!="0"){
                    valueText.setText(it.itemValue)
                }else{
                    it.itemValue="0"
                    valueText.setText("")
                    valueText.hint="0"
                }
                // The item with id "1118" gets a non-focusable field, so the user cannot type into
                // it; every other fee field requests focus.
                if(it.itemId=="1118") {
                    valueText.clearFocus()
                    valueText.isFocusable = false
                }else{
                    valueText.requestFocus()
                    valueText.isFocusable = true
                }
                valueText.setHintTextColor(Color.parseColor("#aaaaaa"))
                valueText.setTextColor(Color.parseColor("#aaaaaa"))
                // Each typed value is stored in costItemVoMap at once, so a submit sees the latest
                // value.
                RxTextView.textChanges(valueText)
                    //不在乎重复设置,所以从第二次开始读取
                    .skip( 1)
                    .doOnNext { text -> costItemVoMap[it.itemId!!] = text.toString() }
                    .debounce(  300,  TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<CharSequence> {
                        // After 300 ms without typing, the same text is written again on the main
                        // thread; doOnNext has already kept the map current.
                        override fun onNext(charSequence: CharSequence) {
                            costItemVoMap[it.itemId!!] = charSequence.toString()
                        }

                        override fun onSubscribe(d: Disposable) {
                        }

                        // Stream errors are silently ignored.
                        override fun onError(e: Throwable) {
                        }

                        override fun onComplete() {

                        }
                    })
                feeReportTravel_layout.addView(v)

            }
            linshi.endTravelImageFileIdList
            sub_report_tv.visible()
        }
        sub_report_tv.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // If the entry was removed in the meantime, the click does nothing.
                val linshi1=
                    mSharedViewModel.selectfeeReportTravelMap.get(mSharedViewModel.currSelectDay) ?: return
                // Fields are copied into the shared entry before validation, so a submit that
                // fails a check still leaves the edited values in the entry.
                linshi1.startAddr=cacheMap["startAddr"]
                linshi1.endAddr=cacheMap["endAddr"]
                linshi1.startMileage=cacheMap["startMileage"]
                linshi1.endMileage=cacheMap["endMileage"]
                linshi1.startTime=cacheMap["startTime"]
                linshi1.endTime=cacheMap["endTime"]

                // Checks run in display order and stop at the first empty field with a toast.
                // Mileages are checked only for emptiness, not for their order or value.
                if(linshi1.startAddr.isNullOrEmpty()){
                    ToastUtils.show("请输入出发地")
                    return
                }

                if(linshi1.endAddr.isNullOrEmpty()){
                    ToastUtils.show("请输入目的地")
                    return
                }

                if(linshi1.startMileage.isNullOrEmpty()){
                    ToastUtils.show("请输入出车公里数")
                    return
                }

                if(linshi1.endMileage.isNullOrEmpty()){
                    ToastUtils.show("请输入收车公里数")
                    return
                }

                if(linshi1.startTime.isNullOrEmpty()){
                    ToastUtils.show("请输入出车时间")
                    return
                }

                if(linshi1.endTime.isNullOrEmpty()){
                    ToastUtils.show("请输入收车时间")
                    return
                }
                // Values come from costItemVoMap, and an item absent from it keeps its current value.
                linshi1.feeItemDetailVOList?.forEach {
                    it.itemValue=costItemVoMap[it.itemId] ?: it.itemValue
                }

                // Both times are set at this point, so doBack keeps the entry.
                doBack()
            }
        })
    }

    /**
     * Back goes through doBack instead of the default handling, so an incomplete entry is removed
     * and the result is set.
     */
    override fun onBackPressed() {

        doBack()
    }
    fun doBack(){
       val linshi=
            mSharedViewModel.selectfeeReportTravelMap.get(mSharedViewModel.currSelectDay)
        // Example: an entry with a start time but a null or empty end time is removed from the
        // shared map, discarding the whole day's record.
        if(linshi != null && (linshi.startTime.isNullOrEmpty()||linshi.endTime.isNullOrEmpty())){
            mSharedViewModel.selectfeeReportTravelMap.remove(mSharedViewModel.currSelectDay)
        }

        // Only result code 257 is set and the intent carries no extras; any edits reach the caller
        // through the shared view model's map.
        setResult(
            257, Intent(this, BusSubReportOrderActivity::class.java)
        )
        finish()
    }
}
