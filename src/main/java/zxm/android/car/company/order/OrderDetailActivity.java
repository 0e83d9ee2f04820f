/*
 * Screen that only inflates the order-detail layout on top of BaseActivity, with no state or
 * handlers of its own.
 */
package zxm.android.car.company.order;

import android.os.Bundle;

import zxm.android.car.R;
import zxm.android.car.base.BaseActivity;

public class OrderDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
    }

}
