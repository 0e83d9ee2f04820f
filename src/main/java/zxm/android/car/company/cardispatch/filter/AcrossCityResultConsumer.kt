/*
 * Handles the result of a region picker screen, but only when the result code is 860. It reads the
 * picked region names and ids and shows the names, joined by commas, in quyu_name_tv. It then
 * posts the first id as adCode to the region lookup endpoint, and on success hands the returned
 * cityCode to the activity's queryDistList. Nothing is shown or sent for other result codes, for a
 * missing or empty list, or when the two lists differ in length.
 */
package zxm.android.car.company.cardispatch.filter

import android.widget.TextView
import io.reactivex.functions.Consumer
import rx_activity_result2.Result
import zxm.android.car.R
import zxm.android.car.company.findorder.RegionByAdCode
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.util.GsonUtil

class AcrossCityResultConsumer(private val parent: SpqClickListener) :
    Consumer<Result<OrderCarFilterActivity>> {
    override fun accept(result: Result<OrderCarFilterActivity>) {
        if (860 == result.resultCode()) {
            val adCodesIdsList = ArrayList<String>()
            val adCodesNameList = ArrayList<String>()

            val data = result.data()!!
            val stringList = data.getStringArrayListExtra("adCodeName");
            val listIds = data.getStringArrayListExtra("adCodesIds");
            if (!stringList.isNullOrEmpty()) {
                if (listIds.isNullOrEmpty()) {
                    return
                }

                // Names and ids are read as pairs by index, so with unequal sizes neither the
                // label nor the lookup is updated.
                if (stringList.size == listIds.size) {

                    val builder = StringBuilder()
                    for (i in stringList.indices) {
                        builder.append(stringList[i]).append(",")
                    }
                    // Drops the trailing comma: names ["A", "B"] build "A,B," and the substring
                    // keeps "A,B". The list is non-empty here, so the length is at least 1.
                    val regionPaceName = builder.substring(0, builder.toString().length - 1)
                    parent
                        .activity
                        .findViewById<TextView>(R.id.quyu_name_tv).text = regionPaceName;

                    adCodesIdsList.clear()
                    adCodesIdsList.addAll(listIds)
                    adCodesNameList.clear()
                    adCodesNameList.addAll(stringList)
                    if (adCodesIdsList.isNotEmpty()) {
                        // Only the first picked id is sent, so with several regions the district
                        // list follows the city of the first one.
                        val stringObjectMap = mapOf(
                            Pair("adCode", adCodesIdsList[0])
                        )
                        OkgoNet.instance.post(
                            API.queryRegionByAdCode,
                            GsonUtil.toJson(stringObjectMap),

                            object : HoCallback<RegionByAdCode>() {
                                override fun handleSuccess(
                                    originResponse: String,
                                    model: HoBaseResponse<RegionByAdCode>
                                ) {
                                    // A null body ends the callback without loading any districts.
                                    val body = model.body ?: return
                                    parent.activity
                                        .queryDistList(body.cityCode)
                                }

                                override fun onErrorResponse(err: String) {
                                }

                            }

                        )
                    }
                }

            }
        }

    }

}
