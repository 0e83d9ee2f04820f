/*
 * Gives an XPopup callback whose only working hook is the back key, which dismisses the held
 * AddCostPopup; all other lifecycle hooks do nothing.
 */
package zxm.android.car.company.reportorde

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.XPopupCallback
import zxm.android.car.company.reportorde.popu.AddCostPopup

class ReportSubOrderCostPopupCallback internal constructor(val addCostPopup: AddCostPopup) : XPopupCallback {

    override fun onShow(popupView: BasePopupView?) {
    }

    override fun onDismiss(popupView: BasePopupView?) {
    }

    override fun beforeDismiss(popupView: BasePopupView?) {
    }

    override fun beforeShow(popupView: BasePopupView?) {
    }

    override fun onDrag(popupView: BasePopupView?, value: Int, percent: Float, upOrLeft: Boolean) {
    }

    /**
     * Returns true after dismissing addCostPopup, marking the back press as handled by this
     * callback.
     */
    override fun onBackPressed(popupView: BasePopupView?): Boolean {
        addCostPopup.dismiss()
        return true
    }

    override fun onKeyBoardStateChanged(popupView: BasePopupView?, height: Int) {
    }

    override fun onCreated(popupView: BasePopupView?) {
    }
}
