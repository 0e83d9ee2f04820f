/*
 * Holds three process-wide mutable maps keyed by Int, shared through the companion object by every
 * caller.
 */
package zxm.android.car.company.cardispatch

import zxm.android.car.company.cardispatch.vo.FeeTemplateVo

class FeeTemplateRequst {
    companion object {
        val dataMap = HashMap<Int, List<FeeTemplateVo>>()
        val allSelectMap = HashMap<Int, HashMap<String, String>>()
        val firstMap = HashMap<Int, String>()
    }
}
