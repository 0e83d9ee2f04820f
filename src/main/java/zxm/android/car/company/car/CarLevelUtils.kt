/*
 * Turns a car form id and a car level id into display text: the form's dictValue, then a dash and
 * the level's dictValue. The groups are read from Hawk under queryDictCarGroup and indexed by
 * dictId once, when the object is first used, so later writes to that key are not seen. The shared
 * fields dictId_1, dictId_2 and their values are overwritten on every call.
 */
package zxm.android.car.company.car

import com.orhanobut.hawk.Hawk
import java.text.ParseException
import zxm.util.LogX

object CarLevelUtils {
    private val queryDictCarGroupMap= HashMap<Int,DictGroupVo2>()

    init {
        initCustomOptionPickerData()
    }

    private fun initCustomOptionPickerData() {
        val queryDictCarGroup = Hawk.get<List<DictGroupVo2>>("queryDictCarGroup")
        if (!queryDictCarGroup.isNullOrEmpty()) {
            queryDictCarGroupMap.clear()
            for (dictGroupVo2 in queryDictCarGroup) {
                queryDictCarGroupMap[dictGroupVo2.dictId]=dictGroupVo2
                val subDictItems1 = ArrayList<String>()
                if (!dictGroupVo2.subDictItems.isNullOrEmpty()) {
                    for (subDictItemsBean in dictGroupVo2.subDictItems) {
                        subDictItems1.add(subDictItemsBean.dictValue)
                    }
                }
            }
        }
    }

    private var dictId_1=0
    private var dictId_2=0
    private var dictId_dictValue_1=""
    private var dictId_dictValue_2=""
    fun getcarFormName( carFormId: Int,carLevelId: Int):String{
        try {
            dictId_1=carFormId
            dictId_2=carLevelId
            // Both ids zero or negative means nothing is chosen. An unknown form id also falls
            // through to the empty result.
            if(dictId_1<=0 &&dictId_2<=0){
                return ""
            }
            queryDictCarGroupMap[dictId_1]?.let {
                dictId_dictValue_1=it.dictValue
                dictId_dictValue_2=""
                if (!it.subDictItems.isNullOrEmpty()) {
                    val list=ArrayList<DictGroupVo2.SubDictItemsBean>()
                    // The level is searched only among the matched form's sub items. For example,
                    // form 3 with level 7 gives the form's value plus "-" and the value of its sub
                    // item with dictId 7, or just the form's value when none matches.
                    it.subDictItems.filterTo(list) { it.dictId == dictId_2 }
                    if (list.isNotEmpty()) {
                        dictId_dictValue_2=list[0].dictValue
                    }
                }
                var content=""
                if(dictId_dictValue_1.isNotEmpty()){
                    content+=dictId_dictValue_1
                }
                if(dictId_dictValue_2.isNotEmpty()){
                    content+="-"+dictId_dictValue_2
                }
                return  content
            }
        }catch (e: ParseException){
            LogX.e(e)
        }
        return  ""
    }
}
