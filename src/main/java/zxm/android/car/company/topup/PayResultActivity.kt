/*
 * Shows the end of a payment flow, where the back key is disabled. The user leaves through one of
 * two buttons, and each one posts 1 on a LiveEventBus channel before closing this screen. A hint
 * view appears only when the screen is launched with fromType 2.
 */
package zxm.android.car.company.topup

import android.view.View
import android.widget.TextView
import com.jeremyliao.liveeventbus.LiveEventBus
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.SyMainActivity
import zxm.android.car.util.AcManager
import zxm.android.car.util.visible
import zxm.android.car.view.shapebtn.CommonShapeButton

/**
 * 支付结果
 */
class PayResultActivity : SyBaseActivity() {


    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view)).init()
         // getIntExtra falls back to 0, so a missing extra leaves the hint hidden.
         if(intent.getIntExtra("fromType",0) == 2){
             findViewById<TextView>(R.id.tisp_tv).visible()

         }
        // Posts to the main screen's PayOrder channel, then closes the four listed flow activities
        // through AcManager, and finishes itself last.
        findViewById<CommonShapeButton>(R.id.shb1).setOnClickListener {
            LiveEventBus.get<Int>(SyMainActivity.PayOrder).post(1)
            AcManager.getAcitivityManager().finishActivity(MessagePackListActivity::class.java)
            AcManager.getAcitivityManager().finishActivity(CreateMsgOrderActivity::class.java)
            AcManager.getAcitivityManager().finishActivity(VersionEncryptionActivity::class.java)
            AcManager.getAcitivityManager().finishActivity(PayRecordListActivity::class.java)
            finish()
        }
        findViewById<CommonShapeButton>(R.id.shb2).setOnClickListener {
            LiveEventBus.get<Int>("buy").post(1)
            finish()
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_pay_result
    }

    /**
     * Not calling super means the back key does nothing on this screen.
     */
    override fun onBackPressed() {


    }
}
