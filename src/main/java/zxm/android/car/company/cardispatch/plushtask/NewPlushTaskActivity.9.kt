package zxm.android.car.company.cardispatch.plushtask

import android.content.Intent
import com.blankj.utilcode.util.LogUtils
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.cardispatch.plushtask.model.NewTaskModel
import java.util.stream.Collectors

/**
 * Screen for publishing a task. Picker results come back through onActivityResult and are copied
 * into parameMap and the form row lists.
 */
class NewPlushTaskActivity : SyBaseActivity() {

    private var fromType = 0
    private lateinit var parameMap: MutableMap<String, String>
    private var orderId: String?= null
    private var driverId: String? = null
    private var driver : String? = null
    private var carId: String? = null
    private var wayId: String?= null
    private var carLicense: String?= null
    private var wayName: String?= null
    private var mOrderType = 0
    private var driveServiceType = 0
    private lateinit var clientFootLists: MutableList<NewTaskModel>
    private var resetTask = 0
    private lateinit var clientCostList: MutableList<NewTaskModel>

    private lateinit var handPublishlist: MutableList<NewTaskModel>

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every branch below reads extras from data, so a result without an Intent is ignored
        // whatever its codes are.
        if(data == null) return

        // The start-address result must match 30006 on both request and result code. The
        // end-address branch at 30007 checks only the request code.
        if(requestCode == 30006 && resultCode == 30006){
            val address: String? = data.getStringExtra("address")
            val adCode: String? = data.getStringExtra("adcode")
            val lat: String? = data.getStringExtra("latitude")
            val lon: String? = data.getStringExtra("longitude")
            // String concatenation turns a missing extra into the text "null", so these map
            // entries are never null.
            parameMap["startAddr"] = "" + address
            parameMap["startAddrAdCode"] = "" + adCode
            parameMap["startLongitude"] = "" + lon
            parameMap["startLatitude"] = "" + lat

            if(getPlshTaskViewModel().mUseWay == 1){
                val fromplaceModels = clientFootLists.stream().filter { predicate ->
                    predicate.title == "出发地"
                }.collect(Collectors.toList())
                // Use way 1 expects a row titled 出发地. If there is none, [0] throws. Ways 2 and 4
                // check for an empty match first.
                val fromPlaceModel = fromplaceModels[0]
                fromPlaceModel.content = address
                // The !! needs the picker to return an address. Without one this throws before the
                // adapter is notified.
                fromPlaceModel.ext = address!!
                notifyFootMsgAdapterItemPosChanged(clientFootLists.indexOf(fromPlaceModel))
            }
            // In use way 2 the pickup and delivery rows both take the same start address.
            if(getPlshTaskViewModel().mUseWay == 2){

                val list = clientFootLists.stream().filter { predicate -> //查找到提车地址
                    predicate.title == "提车地点"
                }.collect(Collectors.toList())
                if(!list.isNullOrEmpty()){
                    val getCarAddr = list[0]
                    getCarAddr.content = address
                    getCarAddr.ext = address!!
                    notifyFootMsgAdapterItemPosChanged(clientFootLists.indexOf(getCarAddr))
                }

                val sendList = clientFootLists.stream().filter { predicate -> //查找到送车地址
                    predicate.title == "送车地点"
                }.collect(Collectors.toList())
                if(!sendList.isNullOrEmpty()){
                    val sendCarAddrs = sendList[0]
                    sendCarAddrs.content = address
                    sendCarAddrs.ext = address!!
                    notifyFootMsgAdapterItemPosChanged(clientFootLists.indexOf(sendCarAddrs))
                }

            }
            if(getPlshTaskViewModel().mUseWay == 3){
                val list = clientFootLists.stream().filter { predicate -> predicate.title == "出发地" }.collect(Collectors.toList())

                val model = list[0]
                model.content = address
                model.ext = address!!

                notifyFootMsgAdapterItemPosChanged(clientFootLists.indexOf(model))
            }
            if(getPlshTaskViewModel().mUseWay == 4){
                val list = clientFootLists.stream().filter { predicate -> //查找到用车地址
                    predicate.title == "用车地点"
                }.collect(Collectors.toList())
                if(!list.isNullOrEmpty()){
                    val getCarAddr = list[0]
                    getCarAddr.content = address
                    getCarAddr.ext = address!!
                    notifyFootMsgAdapterItemPosChanged(clientFootLists.indexOf(getCarAddr))
                }

                val sendList = clientFootLists.stream().filter { predicate -> //查找到送车地址
                    predicate.title == "送车地点"
                }.collect(Collectors.toList())
                if(!sendList.isNullOrEmpty()){
                    val sendCarAddrs = sendList[0]
                    sendCarAddrs.content = address
                    sendCarAddrs.ext = address!!
                    notifyFootMsgAdapterItemPosChanged(clientFootLists.indexOf(sendCarAddrs))
                }
            }

            // Runs only after a start address has been applied, and after the rows for every use
            // way are updated.
            this.check2Hous()
        }
        // These checks are separate ifs, not else-ifs. A result with request 30007 and result code
        // 909 also runs the 909 block at the end.
        if(requestCode == 30007){
            val address: String? = data.getStringExtra("address")
            val adCode: String? = data.getStringExtra("adcode")
            val lat: String? = data.getStringExtra("latitude")
            val lon: String? = data.getStringExtra("longitude")
            parameMap["endAddr"] = "" + address
            parameMap["endAddrAdCode"] = "" + adCode
            parameMap["endLongitude"] = "" + lon
            parameMap["endLatitude"] = "" + lat
            if(getPlshTaskViewModel().mUseWay == 1){
                val toplaceModels = clientFootLists.stream().filter { predicate -> predicate.title == "目的地" }.collect(Collectors.toList())

                val fromPlaceModel = toplaceModels[0]
                fromPlaceModel.content = address
                fromPlaceModel.ext = address!!
                notifyFootMsgAdapterItemPosChanged(clientFootLists.indexOf(fromPlaceModel))
            }
            if(getPlshTaskViewModel().mUseWay == 2){

                val list = clientFootLists.stream().filter { predicate ->
                    predicate.title == "还车地点"
                }.collect(Collectors.toList())
                if(!list.isNullOrEmpty()){
                    val getCarAddr = list[0]
                    getCarAddr.content = address
                    getCarAddr.ext = address!!
                    notifyFootMsgAdapterItemPosChanged(clientFootLists.indexOf(getCarAddr))
                }

                val sendList = clientFootLists.stream().filter { predicate -> //查找到接车地址
                    predicate.title == "接车地点"
                }.collect(Collectors.toList())
                if(!sendList.isNullOrEmpty()){
                    val sendCarAddrs = sendList[0]
                    sendCarAddrs.content = address
                    sendCarAddrs.ext = address!!
                    notifyFootMsgAdapterItemPosChanged(clientFootLists.indexOf(sendCarAddrs))
                }
            }
            if(getPlshTaskViewModel().mUseWay == 3){
                val list = clientFootLists.stream().filter { predicate -> predicate.title == "目的地" }.collect(Collectors.toList())

                val model = list[0]
                model.content = address
                model.ext = address!!

                notifyFootMsgAdapterItemPosChanged(clientFootLists.indexOf(model))
            }
            if(getPlshTaskViewModel().mUseWay == 4){
                val list = clientFootLists.stream().filter { predicate -> predicate.title == "接车地点" }.collect(Collectors.toList())
                if(!list.isNullOrEmpty()){
                    val cardressModel = list[0]
                    cardressModel.content = address
                    cardressModel.ext = address!!

                    notifyFootMsgAdapterItemPosChanged(clientFootLists.indexOf(cardressModel))
                }
            }
        }
        if(requestCode == 99 && resultCode == 99){
            val isSystem = data.getBooleanExtra("isSystem", false)
            val isown = data.getStringExtra("isOwn")

            driver = data.getStringExtra("driver")
            driverId = data.getStringExtra("driverId")
            // With no driver id, the driver name is cleared too, so the row never shows a name
            // without an id.
            if(driverId.isNullOrEmpty()){
                driverId = ""
                driver = ""
            }
            carId = data.getStringExtra("carId")

            wayId = data.getStringExtra("wayId")
            carLicense = data.getStringExtra("carLicense")
            data.getStringExtra("brandYear")
            data.getStringExtra("seriesName")
            wayName = data.getStringExtra("wayName")
            data.getStringExtra("userId")
            // Only the exact string "1" counts as own. A missing extra gives false.
            getPlshTaskViewModel().mIsOwn = "1" == isown

            // For order type 2 the rental fee row is always overwritten with the same fixed value,
            // whatever car was picked.
            if(mOrderType == 2){

                val feeitems = clientCostList.stream().filter { f ->
                    f.title == "租车费用"
                }.collect(Collectors.toList())
                if(!feeitems.isNullOrEmpty()){
                    val stdField = feeitems[0]
                    stdField.ext = "300"
                    stdField.content = "300"
                    notifyClientCostAdapterItemPosChanged(clientCostList.indexOf(stdField))
                }


                val vehicleNumFields = handPublishlist.stream().filter { f ->
                    f.title == "车牌号" }.collect(Collectors.toList())
                if(!vehicleNumFields.isNullOrEmpty()){
                    val rents = vehicleNumFields[0]
                    // A null licence is written to ext as the text "null", while content stays
                    // null.
                    rents.ext = "${carLicense}"
                    rents.content = carLicense

                    notifyHandPublishItemPosChanged(handPublishlist.indexOf(rents))
                }

                // Service type 1 has no driver row, so the id returned with the car is dropped.
                if(driveServiceType == 1){
                    driverId = null
                }
                if(driveServiceType == 2){
                    val stdField = handPublishlist.stream().filter { f ->
                        f.title == "司机"
                    }.collect(Collectors.toList())
                    if(!stdField.isNullOrEmpty()){
                        val rents = stdField[0]
                        rents.ext = "${driverId}"
                        rents.content = driver

                        notifyHandPublishItemPosChanged(handPublishlist.indexOf(rents))
                    }
                }
                if(driveServiceType == 3){
                    val stdField = handPublishlist.stream().filter { f ->
                        f.title == "接送车司机"
                    }.collect(Collectors.toList())
                    if(!stdField.isNullOrEmpty()){
                        val rents = stdField[0]
                        rents.ext = "${driverId}"
                        rents.content = driver

                        notifyHandPublishItemPosChanged(handPublishlist.indexOf(rents))
                    }
                }

            }else{
                // Other order types fill rows per use way. A use way outside 1 to 4 leaves the
                // rows unchanged.
                when(getPlshTaskViewModel().mUseWay){
                    1 -> { this.createonActivityResultUseWay1() }
                    2 -> { this.createonActivityResultUseWay2() }
                    3 -> { this.createonActivityResultUseWay3() }
                    4 -> { this.createonActivityResultUseWay4() }
                }
            }
            //判断第三方车辆
            getPlshTaskViewModel().setThird(0)
            // A car counts as third party only when it is neither own nor system. In that case
            // deleteDrive runs after the flag is set.
            if (!getPlshTaskViewModel().mIsOwn && !isSystem) {
                getPlshTaskViewModel().setThird(1)
                LogUtils.i("isSystem=" + isSystem + "-----isOwn=" + isown + "-----isThird=" + getPlshTaskViewModel().isThird())
                this.deleteDrive()
            }
        }
        // Driver picker result, matched on request code only. Unlike the 99 branch, an empty id
        // does not clear the name.
        if(requestCode == 30003){
            driverId = data.getStringExtra("driverId")

            if(driverId.isNullOrEmpty()){
                driverId = ""
            }

            driver = data.getStringExtra("userName")
            LogUtils.i("driver=="+driver +"---driverId=="+ driverId + "---userName==")
            if(mOrderType == 2){
                if(driveServiceType == 2){
                    val stdField = handPublishlist.stream().filter { f ->
                        f.title == "司机"
                    }.collect(Collectors.toList())
                    if(!stdField.isNullOrEmpty()){
                        val rents = stdField[0]
                        rents.ext = "${driverId}"
                        rents.content = driver

                        notifyHandPublishItemPosChanged(handPublishlist.indexOf(rents))
                    }
                }
                if(driveServiceType == 3){
                    val stdField = handPublishlist.stream().filter { f ->
                        f.title == "接送车司机"
                    }.collect(Collectors.toList())
                    if(!stdField.isNullOrEmpty()){
                        val rents = stdField[0]
                        rents.ext = "${driverId}"
                        rents.content = driver

                        notifyHandPublishItemPosChanged(handPublishlist.indexOf(rents))
                    }
                }
                // resetTask writes the 司机 row whatever the service type is. With service type 2
                // the same row is written twice with the same values.
                if(resetTask == 1){
                    val stdField = handPublishlist.stream().filter { f ->
                        f.title == "司机"
                    }.collect(Collectors.toList())
                    if(!stdField.isNullOrEmpty()){
                        val rents = stdField[0]
                        rents.ext = "${driverId}"
                        rents.content = driver

                        notifyHandPublishItemPosChanged(handPublishlist.indexOf(rents))
                    }
                }
            }else{
                // For other order types the transfer-driver row and the driver row both get the
                // chosen driver.
                val transfereDriveModels = handPublishlist.stream().filter { predicate ->
                    predicate.title == "接送车司机"
                }.collect(Collectors.toList())
                if(!transfereDriveModels.isNullOrEmpty()){
                    val modelTransferDrive = transfereDriveModels[0]
                    modelTransferDrive.content = driver
                    modelTransferDrive.ext = "${driverId}"
                    notifyHandPublishItemPosChanged(handPublishlist.indexOf(modelTransferDrive))
                }
                val driveModels = handPublishlist.stream().filter { predicate ->
                    predicate.title == "司机"
                }.collect(Collectors.toList())
                if(!driveModels.isNullOrEmpty()){
                    val modelDrive = driveModels[0]
                    modelDrive.content = driver
                    modelDrive.ext = "${driverId}"
                    notifyHandPublishItemPosChanged(handPublishlist.indexOf(modelDrive))
                }
            }
        }
        // Matched on result code alone, so any request that returns 909 reaches this block.
        if(resultCode == 909){
            val orderId = data.getStringExtra("orderId")
            // The field is set even when the id is null or empty. Only the fromType 2 query is
            // skipped in that case.
            this.orderId = orderId
            if (fromType == 2) {
                if(orderId.isNullOrEmpty()) return
                getPlshTaskViewModel().queryShunCarOrderInfo(this.orderId)
            }
            // fromType 3 rebuilds the schedule view without checking orderId.
            if (fromType == 3) {
                this.createSchdeCarView()
            }
        }
    }
}
