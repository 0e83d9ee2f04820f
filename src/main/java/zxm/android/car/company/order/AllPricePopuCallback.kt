/*
 * Supplies a price popup callback whose call ignores the selection map and changes no state.
 */
package zxm.android.car.company.order

import zxm.android.car.company.cardispatch.popu.PriceItemBottomPopup
import java.util.HashMap

class AllPricePopuCallback : PriceItemBottomPopup.Call {

    override fun call(selectMap: HashMap<String, String>) {
        //选择结果不做处理
    }
}
