/*
 * Screen that inflates its layout through data binding and sets the shared title bar text to the
 * yardman string.
 */
package zxm.android.car.company.authority;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import zxm.android.car.R;
import zxm.android.car.base.BaseActivity;
import zxm.android.car.databinding.ActivityYardmanAuthorityBinding;

public class YardmanAuthorityActivity extends BaseActivity {
    ActivityYardmanAuthorityBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // This call both sets the content view and returns the binding. The title line depends on
        // it, so this order must stay.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_yardman_authority);
        mBinding.blockTitlebar.title.setText(R.string.yardman);
    }
}
