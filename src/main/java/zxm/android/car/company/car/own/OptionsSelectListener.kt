/*
 * Turns the two picker indices into the activity's first- and second-level dictionary ids and
 * values, and writes them to the carLevel label. The label's tag keeps the last first-level value.
 * When a new pick changes that value, the car config input and its selections are cleared and the
 * item template list is fetched again for the new first-level id. The fetch is asynchronous and
 * only replaces itemTypeVoList when it succeeds.
 */
package zxm.android.car.company.car.own

import zxm.android.car.company.cardispatch.vo.ItemTypeVo
import android.view.View
import android.widget.EditText
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import java.util.HashMap
import zxm.android.car.R
import zxm.android.car.company.car.DictGroupVo2
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.CollectionUtils
import zxm.util.GsonUtil

internal class OptionsSelectListener(private val activity: AddCarActivity) : OnOptionsSelectListener {
    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
        // options1 must be a valid index into oneIds. If no group matches the id, only dictId_1
        // changes.
        activity.dictId_1 = activity.oneIds[options1]
        val dictGroupVo2: DictGroupVo2? = activity.queryDictCarGroupMap[activity.dictId_1]
        if (dictGroupVo2 != null) {
            activity.dictId_dictValue_1 = dictGroupVo2.dictValue
            // The second level comes from the chosen group's sub items; a group without them clears it.
            if (!dictGroupVo2.subDictItems.isNullOrEmpty()) {
                // options2 is assumed to be within range of this group's sub items.
                val bean = dictGroupVo2.subDictItems[options2]
                activity.dictId_dictValue_2 = bean.dictValue
                activity.dictId_2 = bean.dictId
            } else {
                activity.dictId_dictValue_2 = ""
                activity.dictId_2 = 0
            }

            val tag: Any? = activity.mBinding!!.carLevel.tag

            // The tag is null or not a String before the first pick, so no reset happens then. An
            // empty tag, or the same first-level value as before, also skips the reset.
            if (tag is String) {
                if (tag.isNotEmpty() && tag != activity.dictId_dictValue_1) {
                    val cl = activity.mBinding!!.carConfigCl
                    cl.visibility = View.VISIBLE
                    val editText = activity.findViewById<EditText>(R.id.car_config_et)
                    editText.setText("")
                    activity.carTempRelList.clear()
                    activity.carConfigPopu?.selectMap?.clear()

                    val params: MutableMap<String, Any> = HashMap()
                    params["tempId"] = activity.dictId_1
                    params["groupId"] = 9

                    val jsonParams = GsonUtil.toJson(params)

                    // The request sends the new first-level id as tempId.
                    OkgoNet.instance.post(API.queryItemTempList, jsonParams, object : HoCallback<List<ItemTypeVo>>() {
                        override fun handleSuccess(json: String, response: HoBaseResponse<List<ItemTypeVo>>) {
                            if (CollectionUtils.checkNull(response.body as Collection<*>?)) {
                                activity.itemTypeVoList.clear()
                                val itemTypeVoList = response.body
                                if (itemTypeVoList != null) {
                                    activity.itemTypeVoList.addAll(itemTypeVoList)
                                }
                                activity.carConfigPopu?.notifyDataSetChanged()
                            }
                        }

                        // On error the previous item list is left as it is.
                        override fun onErrorResponse(err: String) {

                        }
                    })
                }
            }

            // The label is "A-B" when both values are set, for example A and B, or just "A" when
            // the group has no sub items. The tag always stores only the first-level value.
            if (activity.dictId_dictValue_1.isNotEmpty() && activity.dictId_dictValue_2.isNotEmpty()) {
                activity.mBinding!!.carLevel.text = activity.dictId_dictValue_1 + "-" + activity.dictId_dictValue_2
                activity.mBinding!!.carLevel.tag = activity.dictId_dictValue_1
            } else {
                activity.mBinding!!.carLevel.text = activity.dictId_dictValue_1
                activity.mBinding!!.carLevel.tag = activity.dictId_dictValue_1
            }
        }
    }

}
