/*
 * Menu screen with eight click handlers, each opening one list screen through ARouterUtil: car
 * teams, staff, clients, rental cars, cars or orders. Each handler has the public void (View)
 * shape that an XML onClick attribute requires.
 */
package zxm.android.car.company;

import android.os.Bundle;
import android.view.View;

import zxm.android.car.R;
import zxm.android.car.base.BaseActivity;
import zxm.android.car.util.ARouterUtil;

public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    public void onClick_1(View view) {
        ARouterUtil.startAffiliatedCarTeamListActivity();
    }

    public void onClick_2(View view) {
        ARouterUtil.startOutsideCarTeamListActivity();
    }

    public void onClick_3(View view) {
        ARouterUtil.startStaffListActivity();
    }

    public void onClick_4(View view) {
        // This is the only launch that passes the current activity and a boolean, here false.
        ARouterUtil.startClientListActivity(this, false);
    }

    public void onClick_5(View view) {
        ARouterUtil.startLongRentalCarListActivity();
    }

    public void onClick_6(View view) {
        ARouterUtil.startOutsideRentalCarListActivity();
    }

    public void onClick_7(View view) {
        ARouterUtil.startCarListActivity();
    }

    public void onClick_8(View view) {
        ARouterUtil.startOrderListActivity();
    }
}
