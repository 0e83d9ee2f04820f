/*
 * Shows a result screen whose back image and plush_task text both simply finish the activity.
 * initConfig also applies AndroidBug5497Workaround to this activity and sets dark status-bar text
 * over top_view through mImmersionBar. getLayout supplies activity_result.
 */
package zxm.android.car.company.login

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.util.AndroidBug5497Workaround

class ResultsActivity : SyBaseActivity() {

    override fun initConfig() {
        AndroidBug5497Workaround.assistActivity(this)
        findViewById<ImageView>(R.id.back_image).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view)).init()


        findViewById<TextView>(R.id.plush_task).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()

            }
        })


    }

    override fun getLayout(): Int {
        return R.layout.activity_result
    }

}
