package zxm.android.car.company.order.task

import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.cardispatch.FeeTemplateRequst
import zxm.android.car.company.cardispatch.bean.ProvinceVo
import zxm.android.car.company.cardispatch.plushtask.adapter.AreaAdapter
import zxm.android.car.company.cardispatch.popu.CarCircleBottomPopup
import zxm.android.car.company.cardispatch.popu.PriceItemBottomPopup
import zxm.android.car.company.cardispatch.vo.DistVoModel
import zxm.android.car.company.cardispatch.vo.FeeTemplateVo
import zxm.android.car.company.cardispatch.vo.TaskDetailVo
import zxm.android.car.company.me.bean.QueryGroupVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.visible
import zxm.android.car.view.QGridView
import zxm.util.GsonUtil

class AddOrderTaskActivity : SyBaseActivity() {
    private var groupInfoList: List<TaskDetailVo.GroupInfoList?>? = null
    private var mAddOrderTaskUi: AddOrderTaskUi = AddOrderTaskUi(this@AddOrderTaskActivity)
    var mCarCircleBottomPopup: CarCircleBottomPopup? = null
    private var priceAllBottomPopup: PriceItemBottomPopup? = null
    private var mWayName: String = ""
    private var mUseWay: Int = 0
    private val thFeeItemList = ArrayList<Int>()
    var mAreaAdapter: AreaAdapter? = null
    var showQType: Int = -1
    private var qryType: Int = 2
    private var mStartAddrAdCode: String? = ""

    private fun selectThirdCarUi() {
        mAddOrderTaskUi.defultGone()
        val ll_peer_company_layout1: LinearLayout = findViewById<View>(R.id.travelCar_layout) as LinearLayout
        ll_peer_company_layout1.visible()
        val ll_peer_company_layout2: LinearLayout = findViewById<View>(R.id.peerCompany_layout) as LinearLayout
        ll_peer_company_layout2.visible()
        // With no way name, the peer company text keeps its current value.
        if (mWayName.isNotEmpty()) {
            val peerCompanyTv: TextView = findViewById<View>(R.id.peerCompany_tv) as TextView
            peerCompanyTv.text = mWayName
        }

        val ll_car_rental_layout: LinearLayout = findViewById<View>(R.id.carRentalFee_layout) as LinearLayout
        ll_car_rental_layout.visible()
        val carRentalFeeUnitTv: TextView = findViewById<View>(R.id.carRentalFee_unit_tv) as TextView
        carRentalFeeUnitTv.text = "元"
        // Mode 4 shows the total price and mileage rows and switches the rental unit to per month.
        if (mUseWay == 4) {
            val ll_totalPrice_layout: LinearLayout = findViewById<View>(R.id.totalPrice_layout) as LinearLayout
            ll_totalPrice_layout.visible()
            val ll_withKm_layout: LinearLayout = findViewById<View>(R.id.withKm_layout) as LinearLayout
            ll_withKm_layout.visible()
            val ll_totalKm_layout: LinearLayout = findViewById<View>(R.id.totalKm_layout) as LinearLayout
            ll_totalKm_layout.visible()
            val carRentalFeeUnitTv7: TextView = findViewById<View>(R.id.carRentalFee_unit_tv) as TextView
            carRentalFeeUnitTv7.text = "元/月"
            val totalPriceUnitTv: TextView = findViewById<View>(R.id.totalPrice_unit_tv) as TextView
            totalPriceUnitTv.text = "元"
            val withKmUnitTv: TextView = findViewById<View>(R.id.withKm_unit_tv) as TextView
            withKmUnitTv.text = "公里/月"
            val totalKmUnitTv: TextView = findViewById<View>(R.id.totalKm_unit_tv) as TextView
            totalKmUnitTv.text = "公里"
        }
    }

    /**
     * 检测是否小于2小时
     */
    @Throws(ParseException::class)
    private fun checkHousSelectCar(startTime: String): Int {
        // parse throws ParseException unless the text matches this pattern. Returns 2 when the
        // start time is less than two hours from now or already past, otherwise 1.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val ds2 = simpleDateFormat.parse(startTime)
        // 获取日历类实例
        val calendar = Calendar.getInstance()
        // 两小时后的时间
        calendar.add(Calendar.HOUR, 2)
        return if (calendar.time.after(ds2)) {
            2
        } else {
            1
        }
    }

    private fun showNormalPopup() {
        // An empty or null groupInfoList is not passed on, so the popup keeps whatever list it
        // already had.
        if (!groupInfoList.isNullOrEmpty()) {
            mCarCircleBottomPopup?.setGroupInfoList(groupInfoList)
        }
        XPopup.Builder(this@AddOrderTaskActivity)
            .popupPosition(PopupPosition.Bottom)
            .hasStatusBarShadow(true)
            .enableDrag(true)
            .dismissOnBackPressed(true)
            .asCustom(mCarCircleBottomPopup)
            .show()
    }

    /**
     * Fetches only the first page of up to 100 groups.
     */
    fun queryGroupList() {
        val objectMap: MutableMap<String, Any> = java.util.HashMap()
        objectMap["pageNum"] = 1
        objectMap["pageSize"] = 100
        val paramsJson = GsonUtil.toJson(objectMap)
        OkgoNet.getInstance().post(
            API.queryGroupList,
            paramsJson,
            object : HoCallback<Any?>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<Any?>) {
                    val mList: List<QueryGroupVo> = response.body as List<QueryGroupVo>
                    // The list is rebuilt on every success; a failed request leaves the previous
                    // list in place.
                    mCarCircleBottomPopup?.getMList()?.clear()
                    val q = QueryGroupVo()
                    q.groupName = "全平台"
                    // A groupId of -1 tags the added whole-platform entry, which always sits
                    // first.
                    q.groupId = -1
                    mCarCircleBottomPopup?.getMList()?.add(q)
                    mCarCircleBottomPopup?.getMList()?.addAll(mList)
                    mCarCircleBottomPopup?.getMAdapter()?.notifyDataSetChanged()
                }

                override fun onErrorResponse(err: String) {}
            })
    }

    /**
     * When mUseWay is 4 the fee item popup never opens and showQType keeps its last value.
     */
    private fun showQ(tempType: Int, b: Boolean, title: String) {
        if (mUseWay == 4) {
            return
        }
        showQType = tempType
        priceAllBottomPopup = createAllPricePopu(title, tempType, b)
        XPopup.Builder(this@AddOrderTaskActivity)
            .popupPosition(PopupPosition.Bottom)
            .hasStatusBarShadow(true)
            .enableDrag(true)
            .dismissOnBackPressed(true)
            .asCustom(priceAllBottomPopup)
            .show()
    }

    private fun createAllPricePopu(title: String, tempType: Int, b: Boolean): PriceItemBottomPopup? {
        priceAllBottomPopup = PriceItemBottomPopup(title, tempType, object : PriceItemBottomPopup.Call {
            override fun call(selectMap: HashMap<String, String>) {
                if (selectMap.isNotEmpty()) {
                    val custFeeTemplateList = arrayListOf<FeeTemplateVo>()
                    // Keys are item ids as strings; toInt below throws NumberFormatException on a
                    // non-numeric key.
                    val aa = selectMap.entries.associateBy({it.key}, {it.value})
                    for ((key, value) in aa ) {
                        val f = FeeTemplateVo()
                        f.itemId = key.toInt()
                        f.itemName = value
                        f.isSelected = 1
                        custFeeTemplateList.add(f)
                    }
                    // Uses showQType, which showQ sets before building this popup, rather than the
                    // tempType argument.
                    val str1 = setCustFeeTemplateData(showQType, custFeeTemplateList)
                    selectFeeTemplateMap[showQType] = custFeeTemplateList
                    val templatePrice = findViewById<View>(R.id.templatePrice_tv) as TextView
                    templatePrice.text = str1
                }
            }
        }, this, b)
        return priceAllBottomPopup
    }

    /**
     * Items whose ids were saved by the previous call are marked selected again, so earlier picks
     * carry over. Returns the selected names joined by commas, e.g. "A,B", or "" when the list is
     * null, empty or has nothing selected.
     */
    fun setCustFeeTemplateData(tempType: Int, custFeeTemplateList: List<FeeTemplateVo>?): String {
        if (!custFeeTemplateList.isNullOrEmpty()) {
            for (fee in custFeeTemplateList) {
                if (!thFeeItemList.isNullOrEmpty()) {
                    for (i in thFeeItemList) {
                        if (fee.itemId == i) {
                            fee.isSelected = 1
                        }
                    }
                }
            }
            // Rebuilt below from this call's selection, so the next call carries over exactly
            // these ids.
            thFeeItemList.clear()
            val sb: StringBuilder = StringBuilder()
            val selectMap = HashMap<String, String>()
            for (fee in custFeeTemplateList) {
                if (fee.isSelected == 1) {
                    sb.append(fee.itemName).append(",")
                    selectMap.put(fee.itemId.toString(), fee.itemName)
                    thFeeItemList.add(fee.itemId)
                }
            }
            // An empty selection leaves the previous entry for tempType in allSelectMap.
            if (selectMap.isNotEmpty()) {
                FeeTemplateRequst.allSelectMap[tempType] = selectMap
            }
            if (sb.toString().isEmpty()) {
                return ""
            }
            // Drops the trailing comma added after the last name.
            return sb.toString().substring(0, sb.toString().length - 1)
        }
        return ""
    }

    /**
     * These maps are reached through the class name, so they outlive this screen; clearing them
     * means the next screen starts with no saved fee selections.
     */
    override fun onDestroy() {
        FeeTemplateRequst.dataMap.clear()
        FeeTemplateRequst.allSelectMap.clear()
        FeeTemplateRequst.firstMap.clear()
        super.onDestroy()
    }

    /**
     * Keeps input to five whole digits or two decimals by removing one character per call. A
     * leading dot becomes "0."; "123456" becomes "12345"; "1.234" becomes "1.23". A posDot of -1
     * (no dot) and 0 (leading dot) both go into the first branch.
     */
    fun judgeNumber(edt: Editable) {
        var temp = edt.toString()
        val posDot = temp.indexOf(".")
        if (posDot <= 0) {
            if (posDot == 0) {
                edt.replace(0, edt.length, "0.")
                return
            }
            if (temp.length <= 5) {
                return
            }
            edt.delete(5, 6)
            return
        }
        if (temp.length - posDot - 1 > 2) {
            edt.delete(posDot + 3, posDot + 4)
            return
        }
    }

    @Throws(ParseException::class)
    fun check2Hous(startTime: String) {
        // An empty start time leaves qryType and the district list unchanged.
        if (startTime.isEmpty()) {
            return
        }
        // Same two-hour rule as checkHousSelectCar: qryType becomes 2 for a start within two
        // hours, 1 otherwise, and the district list is then reloaded.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val ds2 = simpleDateFormat.parse(startTime)
        // 获取日历类实例
        val calendar = Calendar.getInstance()
        // 两小时后的时间
        calendar.add(Calendar.HOUR, 2)
        //进行比较
        if (calendar.time.after(ds2)) {
            qryType = 2
        } else {
            qryType = 1
        }
        queryDistList(mStartAddrAdCode)
    }

    fun queryDistList(startAdCode: String?) {
        val addressData: ArrayList<ProvinceVo?> = ArrayList()
        // With no start adCode, no request is sent and the grid keeps its current entries.
        if (!TextUtils.isEmpty(startAdCode)) {
            val objectMap: MutableMap<String, Any?> = java.util.HashMap()
            objectMap["adCode"] = startAdCode
            val paramsJson: String = GsonUtil.toJson(objectMap)
            OkgoNet.getInstance().post(
                API.queryDistList,
                paramsJson,
                object : HoCallback<DistVoModel?>() {
                    override fun handleSuccess(json: String, response: HoBaseResponse<DistVoModel?>) {
                        val body = response.body
                        if (body != null) {
                            val list = body.distList
                            // A null body or an empty district list leaves the grid as it was.
                            if (!list.isNullOrEmpty()) {
                                addressData.clear()
                                val initialItem = ProvinceVo()
                                initialItem.name = "中心市区"
                                initialItem.adCode = "-789"
                                initialItem.centerDist = "-789"
                                // The leading entry carries -789 for both adCode and centerDist
                                // instead of a district's codes.
                                addressData.add(initialItem)
                                for (s in list) {
                                    val mZone = ProvinceVo()
                                    mZone.name = s.name
                                    mZone.centerDist = s.centerDist
                                    mZone.adCode = s.adCode
                                    mZone.parentCode = s.parentCode
                                    mZone.center = s.center
                                    mZone.cityCode = s.cityCode
                                    addressData.add(mZone)
                                }
                                // mAreaAdapter must be set before a response arrives, or the !!
                                // throws.
                                if (null != mAreaAdapter!!.mList) {
                                    mAreaAdapter!!.mList.clear()
                                }
                                mAreaAdapter!!.addElements(addressData)
                                val gridView: QGridView = findViewById<View>(R.id.areaLayout) as QGridView
                                gridView.setAdapter(mAreaAdapter)
                            }
                        }
                    }

                    override fun onErrorResponse(err: String) {}
                })
        }
    }
}
