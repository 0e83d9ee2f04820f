/*
 * Marked deprecated popup with its own layout, whose picker setup hooks do nothing, so showing it
 * only displays that layout.
 */
package zxm.android.car.company.bill.view

import android.content.Context
import com.lxj.xpopup.impl.PartShadowPopupView
import zxm.android.car.R

@Suppress("ClassName", "unused")
@Deprecated("废弃")
class ShadowPopupView3(context: Context) :
        PartShadowPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        initTimePicker()
        initTimePicker2()
    }

    override fun onShow() {
        super.onShow()
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.custom_part_shadow_popup3
    }

    /**
     * Empty, as is initTimePicker2, so onCreate adds no behaviour beyond the base popup.
     */
    private fun initTimePicker() {

    }

    private fun initTimePicker2() {

    }
}
