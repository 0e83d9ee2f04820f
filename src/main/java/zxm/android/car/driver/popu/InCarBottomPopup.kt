/*
 * Bottom sheet that collects the data for ending a car task: end time, mileage, end address, route
 * and one value per fee item. When the sheet is shown, it builds one input row per fee item, from
 * dataMap or from a server query keyed by taskId. On confirm, the fields are checked and gathered
 * into a map with a list of InCarDto. That map goes to a TaskDetailsPopup, and its callback
 * triggers mCall and closes this sheet. Time and address are picked through a calendar popup and a
 * search activity.
 */
package zxm.android.car.driver.popu

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import com.qmuiteam.qmui.widget.QMUIFloatLayout
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import zxm.android.car.R
import zxm.android.car.company.map.PoiKeywordSearchActivity
import zxm.android.car.company.order.LocationUtils
import zxm.android.car.company.order.dialog.CalendarBottomPopup
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.driver.dto.InCarDto
import zxm.android.car.driver.vo.CustFeeItemListVo
import zxm.util.GsonUtil

/**
 * mCall is invoked only after the TaskDetailsPopup opened on confirm reports back through its own
 * callback.
 */
class InCarBottomPopup(val mCall: Call, context: Context) : BottomPopupView(context) {

    /**
     * Set this before the sheet is shown, because onShow uses it to look up or fetch the fee items
     * and confirm sends it as taskId.
     */
    var taskId = ""
    /**
     * Lists of fee items keyed by task id; a non-empty entry for taskId lets createFlView skip the
     * network query.
     */
    val dataMap: HashMap<String, List<CustFeeItemListVo>> =
        HashMap()

    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.cancel_tv).setOnClickListener { dismiss() }

        // The time is prefilled at minute precision in 24-hour form; a value picked in the
        // calendar popup replaces it.
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
        val now = LocalDateTime.now()
        findViewById<TextView>(R.id.startTime_tv).text = now.format(formatter)
        // The address is prefilled from LocationUtils, so the empty check on confirm only fails
        // when those parts are all empty.
        findViewById<TextView>(R.id.address_tv).text =
            "${LocationUtils.city}${LocationUtils.district}${LocationUtils.description}"

        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            val map: HashMap<String, Any> = HashMap()
            val startTime = findViewById<TextView>(R.id.startTime_tv).text.toString().trim()
            if (startTime.isEmpty()) {
                ToastUtils.show("请填写收车时间")
                return@setOnClickListener
            }

            // The value from endMileage_et is sent under the endMileage key.
            val startMileage = findViewById<EditText>(R.id.endMileage_et).text.toString().trim()

            if (startMileage.isEmpty()) {
                ToastUtils.show("请填写公里数")
                return@setOnClickListener
            }

            val address = findViewById<TextView>(R.id.address_tv).text.toString().trim()
            if (address.isEmpty()) {
                ToastUtils.show("请填写收车地点")
                return@setOnClickListener
            }

            val pathway = findViewById<EditText>(R.id.pathway_et).text.toString().trim()


            map["endTime"] = startTime
            map["endMileage"] = startMileage
            map["endAddr"] = address
            map["taskId"] = taskId
            map["pathway"] = pathway

            // The list is put into the map before it is filled, so the rows added below appear in
            // the map through the same reference.
            val list = ArrayList<InCarDto>()
            map["listVo"] = list

            val etLayout = findViewById<QMUIFloatLayout>(R.id.etLayout)
            for (i in 0 until etLayout.childCount) {
                val childAt = etLayout.getChildAt(i)
                val name = childAt.findViewById<TextView>(R.id.title__tv).text.toString().trim()
                val feeVal =
                    childAt.findViewById<TextView>(R.id.feeVal_et).text.toString().trim()
                // The tag is set as a String in createFlView, and this cast depends on every row
                // in etLayout having been added there.
                val id = childAt.findViewById<TextView>(R.id.feeVal_et).tag as String
                // A row is rejected when either its value or its id is empty.
                if (feeVal.isEmpty() || id.isEmpty()) {
                    ToastUtils.show("请填写费用或公里数")
                    return@setOnClickListener
                }
                list.add(InCarDto(name, feeVal, id))
            }


            // The gathered map is handed to TaskDetailsPopup; once that popup calls back, mCall
            // runs and then this sheet is dismissed.
            XPopup.Builder(context)
                .popupPosition(PopupPosition.Bottom)
                .hasStatusBarShadow(true)
                .enableDrag(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnBackPressed(true)
                .asCustom(TaskDetailsPopup(map, object : TaskDetailsPopup.Call {
                    override fun call() {
                        mCall.call()
                        dismiss()
                    }

                }, context))
                .show()
        }

        findViewById<FrameLayout>(R.id.startTime_fl).setOnClickListener {
            showTimePopu(findViewById<TextView>(R.id.startTime_tv))
        }

        findViewById<FrameLayout>(R.id.address_fl).setOnClickListener {
            // This cast requires the popup to be built with a FragmentActivity, and the picked
            // result is delivered to that activity, not to this view.
            val activity = context as FragmentActivity
            // 856 is both the search type and the request code for the picked address
            val intent = Intent(activity, PoiKeywordSearchActivity::class.java)
            intent.putExtra("type", 856)
            val address = findViewById<TextView>(R.id.address_tv).text.toString()
            if (address.isNotEmpty()) {
                intent.putExtra("address", address)
            }
            activity.startActivityForResult(intent, 856)
        }

    }

    override fun onShow() {
        // Rows are rebuilt on every show, before the superclass show logic runs.
        createFlView()
        super.onShow()
    }

    fun createFlView() {
        // A missing or empty cached list sends taskId as orderId to the fee item query; a null
        // response body leaves the rows as they were.
        val voList = dataMap[taskId]
        if (voList == null || voList.isEmpty()) {
            val map: MutableMap<String, String> = HashMap()
            map["orderId"] = taskId
            OkgoNet.instance.post(
                API.queryCustFeeItemList,
                GsonUtil.toJson(map),
                object : HoCallback<List<CustFeeItemListVo>>() {
                    override fun handleSuccess(
                        json: String,
                        response: HoBaseResponse<List<CustFeeItemListVo>>
                    ) {
                        val body = response.body

                        if (body != null) {
                            createFlView(body)
                        }
                    }

                    override fun onErrorResponse(err: String) {

                    }
                })
        } else {
            createFlView(voList)
        }

    }

    /**
     * An empty list leaves any existing rows untouched. Otherwise the old rows are cleared so
     * repeated shows don't duplicate them, and maxLines is lifted so every item stays visible.
     */
    fun createFlView(voList: List<CustFeeItemListVo>) {
        if (voList.isNotEmpty()) {
            findViewById<QMUIFloatLayout>(R.id.etLayout).maxLines = Int.MAX_VALUE
            findViewById<QMUIFloatLayout>(R.id.etLayout).removeAllViews()
            for (vo in voList) {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.special_item_edit_view, null)
                view.findViewById<TextView>(R.id.title__tv).text = vo.itemName

                val fwEditText = view.findViewById<TextView>(R.id.feeVal_et)
                fwEditText.hint = "请输入${vo.itemName}"
                // The item id is stored as the field's tag and read back on confirm as the
                // InCarDto id.
                fwEditText.tag = java.lang.String.valueOf(vo.itemId)

                findViewById<QMUIFloatLayout>(R.id.etLayout).addView(view)
            }
        }
    }

    /**
     * Whatever string the calendar popup returns is written directly into the given TextView.
     */
    private fun showTimePopu(et: TextView) {
        XPopup.Builder(context)
            .popupPosition(PopupPosition.Bottom)
            .hasStatusBarShadow(true)
            .enableDrag(true)
            .dismissOnBackPressed(true)
            .asCustom(CalendarBottomPopup(object : CalendarBottomPopup.TimeCall {
                override fun timeCall(string: String) {
                    et.text = string
                }
            }, context))
            .show()
    }

    /**
     * The layout must contain every id this class looks up, including etLayout and the time and
     * address containers.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.popup_in_car_item
    }

    /**
     * Callback fired once the task details popup confirms.
     */
    interface Call {
        fun call()
    }

}
