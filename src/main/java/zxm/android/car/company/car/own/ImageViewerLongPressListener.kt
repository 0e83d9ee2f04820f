/*
 * Long-press listener for the image viewer popup whose handler is empty, so long presses have no
 * effect.
 */
package zxm.android.car.company.car.own

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener

class ImageViewerLongPressListener : OnImageViewerLongPressListener {
    override fun onLongPressed(
        popupView: BasePopupView,
        position: Int
    ) {
    }
}
