/*
 * Screen that only shows the activity_shadow layout and needs no further setup.
 */
package zxm.android.car.company

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity

class ShadowLayoutActivity : SyBaseActivity() {
    override fun getLayout(): Int {
        return R.layout.activity_shadow
    }

    override fun initConfig() {
    }
}
