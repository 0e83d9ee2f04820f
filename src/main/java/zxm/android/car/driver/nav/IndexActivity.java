/*
 * Home-screen activity: on creation it runs the base class setup and then an empty initView step.
 */
package zxm.android.car.driver.nav;

import android.os.Bundle;

/**
 * 首页
 */
public class IndexActivity extends CheckPermissionsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
    }

}
