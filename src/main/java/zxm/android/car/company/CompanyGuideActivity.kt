package zxm.android.car.company

import android.view.View
import android.widget.TextView

import com.orhanobut.hawk.Hawk

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity

/**
 * Guide shown once after the first company login; leaving it records Hawk "isFirst".
 */
class CompanyGuideActivity : SyBaseActivity() {

    override fun getLayout(): Int {
        return R.layout.activity_company_guide
    }

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view)).init()
        findViewById<TextView>(R.id.start_tv).setOnClickListener {
            Hawk.put("isFirst", true)
            finish()
        }
    }
}
