/*
 * Handles a choice in the two-level car group picker. options1 maps through oneIds to a group id,
 * and that group's DictGroupVo2 in queryDictCarGroupMap supplies the first-level value. If the
 * group has subitems, option2 also picks a second-level value and id. When the first-level value
 * differs from the one kept in carLevel's tag, the config selection is reset and templates for the
 * new group are fetched. carLevel then shows the chosen value or values.
 */
package zxm.android.car.company.car.own

import android.view.View
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import android.widget.EditText
import com.hjq.toast.ToastUtils
import zxm.android.car.R
import zxm.android.car.company.car.DictGroupVo2
import zxm.android.car.company.cardispatch.vo.ItemTypeVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.CollectionUtils
import zxm.util.GsonUtil

class CustomOptionsSelectListener(private val activity: EditCarActivity) : OnOptionsSelectListener {
    override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
        // oneIds entries are strings converted with toInt, so each must be numeric; a non-numeric
        // entry throws NumberFormatException.
        activity.dictId_1 = activity.oneIds[options1].toInt()
        val dictGroupVo2: DictGroupVo2? = activity.queryDictCarGroupMap[activity.dictId_1]
        // If the map has no entry for the id, only dictId_1 changes; the carLevel field and the
        // second-level values keep their old state.
        dictGroupVo2?.let {
            activity.dictId_dictValue_1 = it.dictValue
            if (!it.subDictItems.isNullOrEmpty()) {

                // option2 is read only when the group has subitems. Otherwise dictId_dictValue_2
                // and dictId_2 are cleared.
                val dictGroupVo = it.subDictItems[option2]
                activity.dictId_dictValue_2 = dictGroupVo.dictValue
                activity.dictId_2 = dictGroupVo.dictId
            } else {
                activity.dictId_dictValue_2 = ""
                activity.dictId_2 = 0
            }
            val dictId: String? = activity.mBinding!!.carLevel.tag as? String
            // The tag holds the first-level value from the previous pick. For example, with tag
            // "A", picking "B" resets the selection and refetches, picking "A" again skips the
            // request, and an empty or missing tag on the first pick also skips it.
            if (!dictId.isNullOrEmpty() && dictId!!.isNotEmpty() && dictId != activity.dictId_dictValue_1) {
                activity.mBinding!!.carConfigCl.visibility = View.VISIBLE
                activity.findViewById<EditText>(R.id.car_config_et).setText("")
                activity.carTempRelList.clear()
                if (activity.carConfigPopu != null) {
                    val selectMap: HashMap<String, String>? = activity.carConfigPopu!!.selectMap
                    selectMap?.clear()
                }
                val map: MutableMap<String, Any> = HashMap()
                map["tempId"] = activity.dictId_1
                map["groupId"] = 9
                val json: String = GsonUtil.toJson(map)
                OkgoNet.instance.post(API.queryItemTempList, json, object : HoCallback<List<ItemTypeVo>>() {
                    override fun handleSuccess(json: String, resp: HoBaseResponse<List<ItemTypeVo>>) {
                        if (CollectionUtils.checkNull(resp.body as Collection<ItemTypeVo>?)) {
                            activity.itemTypeVoList.clear()
                            val body = resp.body
                            if (body != null) {
                                activity.itemTypeVoList.addAll(body)
                            }
                            activity.carConfigPopu?.notifyDataSetChanged()
                        }
                    }

                    override fun onErrorResponse(err: String) {
                        activity.itemTypeVoList.clear()
                        activity.carConfigPopu?.notifyDataSetChanged()
                        ToastUtils.show(err)
                    }
                })
            }
            if (activity.dictId_dictValue_1.isNotEmpty() && activity.dictId_dictValue_2.isNotEmpty()) {
                // With values "A" and "B" the field shows "A-B"; without a second level it shows
                // just "A". In both cases the tag gets the first-level value, which the comparison
                // above reads on the next pick.
                activity.mBinding!!.carLevel.setText(activity.dictId_dictValue_1 + "-" + activity.dictId_dictValue_2)
                activity.mBinding!!.carLevel.tag = activity.dictId_dictValue_1
            } else {
                activity.mBinding!!.carLevel.setText(activity.dictId_dictValue_1)
                activity.mBinding!!.carLevel.tag = activity.dictId_dictValue_1
            }
        }
    }
}
