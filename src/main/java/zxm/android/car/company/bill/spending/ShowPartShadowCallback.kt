/*
 * Callback for the header filter popup that keeps all SimpleCallback defaults unchanged.
 */
package zxm.android.car.company.bill.spending

import com.lxj.xpopup.interfaces.SimpleCallback

class ShowPartShadowCallback internal constructor() : SimpleCallback() {
}
