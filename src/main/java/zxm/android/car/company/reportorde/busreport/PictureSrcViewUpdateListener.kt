/*
 * Single module-wide instance given to the XPopup image viewer as its source-view callback; paging
 * in the viewer updates no source view.
 */
package zxm.android.car.company.reportorde.busreport

import com.lxj.xpopup.core.ImageViewerPopupView
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener

internal object PictureSrcViewUpdateListener : OnSrcViewUpdateListener {
    override fun onSrcViewUpdate(
        popupView: ImageViewerPopupView,
        position: Int
    ) {
    }
}
