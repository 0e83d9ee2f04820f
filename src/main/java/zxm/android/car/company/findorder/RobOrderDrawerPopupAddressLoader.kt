/*
 * Handles region selection for the order filter drawer. The address loader fills the popup's
 * bottom pager with three LocationUtils levels and the shared address data, then loads the
 * province and city from the given model. The area click listener keeps the popup's selectmapA in
 * line with the tapped region and refreshes the title and list.
 */
package zxm.android.car.company.findorder

import android.content.Context
import zxm.android.car.company.cardispatch.vo.DistVoModel
import zxm.android.car.company.order.LocationUtils

class RobOrderDrawerPopupAddressLoader(
    private val model: DistVoModel, private val popup: RobOrderDrawerPopup
) : (Context) -> Unit {

    override fun invoke(it: Context) {
        // Clears the pager's list before adding the three levels, so repeated calls don't stack
        // duplicate entries.
        popup.pagerBottomPopup?.mDataList?.clear()
        popup.pagerBottomPopup?.mDataList?.add(LocationUtils.provider)
        popup.pagerBottomPopup?.mDataList?.add(LocationUtils.city)
        popup.pagerBottomPopup?.mDataList?.add(LocationUtils.district)
        popup.initareaData(FindOrderActivity.addressData)
        popup.pagerBottomPopup?.provAdCode = model.provAdCode
        popup.pagerBottomPopup?.cityAdCode = model.cityAdCode
        // Runs after both codes are stored; level 1 queries the province and level 2 the city.
        popup.pagerBottomPopup!!.queryRegionBeforeInfo(model.provAdCode, 1)
        popup.pagerBottomPopup!!.queryRegionBeforeInfo(model.cityAdCode, 2)
    }
}
