/*
 * Shows the add-car screen, inflating its layout through data binding and setting the title bar
 * text.
 */
package zxm.android.car.company.car;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import zxm.android.car.R;
import zxm.android.car.base.BaseActivity;
import zxm.android.car.databinding.ActivityPickCarBrandBinding;

public class PickCarBrandActivity extends BaseActivity {
    ActivityPickCarBrandBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // DataBindingUtil sets the content view and returns the binding, so it must run before the
        // title bar is reached through mBinding.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_pick_car_brand);
        mBinding.blockTitlebar.title.setText(R.string.add_car);
    }
}
