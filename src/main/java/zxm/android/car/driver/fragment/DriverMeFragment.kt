/*
 * Shows the driver's profile page and handles logout: a click on the logout row deletes every Hawk
 * entry, asks AcManager to finish the open activities, opens the driver login screen and finishes
 * the host activity, so the user lands on login with no stored data left.
 */
package zxm.android.car.driver.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.orhanobut.hawk.Hawk
import zxm.android.car.R
import zxm.android.car.base.BaseFragment
import zxm.android.car.driver.DriverLoginActivity
import zxm.android.car.util.AcManager

class DriverMeFragment : BaseFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isStatusBar(true, requireView().findViewById(R.id.top_view))
        requireView().findViewById<RelativeLayout>(R.id.logout_tv)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        Hawk.deleteAll()
                        AcManager.getAcitivityManager().finishAllActivity()
                        val intent = Intent(activity, DriverLoginActivity::class.java)
                        startActivity(intent)
                        // activity is nullable because the fragment may already be detached when
                        // the click arrives, so the safe call skips finishing in that case.
                        activity?.finish()
                    }
                })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_driver_me
    }

    override fun onLazyLoadData() {
    }
}
