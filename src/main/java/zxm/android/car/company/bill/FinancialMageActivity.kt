/*
 * Serves as an entry menu of three rows, where a click on each row starts one screen: revenue_rl
 * opens BillListActivity, outSettlement_rl opens OutSettlementActivity and spending_rl opens
 * SpendingListActivity. No extras are put on any of the intents, so each target starts from its
 * own defaults.
 */
package zxm.android.car.company.bill

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.bill.spending.SpendingListActivity

/**
 * 财务管理入口
 */
class FinancialMageActivity : SyBaseActivity() {
    override fun getLayout(): Int {
        return R.layout.activity_mage_finacial
    }

    /**
     * The status bar uses dark icons, with top_view as its placeholder view, before the row click
     * listeners are attached.
     */
    override fun initConfig() {
        mImmersionBar
            .statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById(R.id.top_view))
            .init()

        findViewById<RelativeLayout>(R.id.revenue_rl).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                val intent = Intent(this@FinancialMageActivity, BillListActivity::class.java)
                startActivity(intent)
            }

        });
        findViewById<RelativeLayout>(R.id.outSettlement_rl).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                val intent = Intent(this@FinancialMageActivity, OutSettlementActivity::class.java)
                startActivity(intent)
            }
        });

        findViewById<RelativeLayout>(R.id.spending_rl).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                val intent = Intent(this@FinancialMageActivity, SpendingListActivity::class.java)
                startActivity(intent)
            }
        });



    }
}
