/*
 * Shows one long-term rental, loaded by the id extra, and lets the user delete it or open the edit
 * screen with the loaded record. Loading runs in onStart only while mIsRefreshData is set. The
 * flag starts true, so the first start loads, and the broadcast receiver sets it again when
 * Action_Refresh arrives, so returning from a successful edit reloads once. The receiver is
 * registered in onCreate only after the id check passes, and onDestroy unregisters it under the
 * same condition. A successful delete tells the list screen to refresh and closes.
 */
package zxm.android.car.company.car.longRental;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;

import zxm.android.car.R;
import zxm.android.car.base.BaseActivity;
import zxm.android.car.databinding.ActivityLongRentalCarDetailBinding;
import zxm.android.car.model.req.car.longRental.ReqDeleteLongRentalCar;
import zxm.android.car.model.req.car.longRental.ReqQueryLongRentalCar;
import zxm.android.car.model.resp.RespModel;
import zxm.android.car.model.resp.car.longRental.RespQueryLongRentalCar;
import zxm.android.car.util.ARouterUtil;
import zxm.android.car.util.MyViewModel;
import zxm.util.DialogUtil;
import zxm.util.ToastUtil;

/**
 * @describe：长租详情
 */

public class LongRentalCarDetailActivity extends BaseActivity {
    /**
     * Evaluates to "LongRentalCarDetailActivity.refresh"; the edit screen sends it after an
     * update.
     */
    public static String Action_Refresh = LongRentalCarDetailActivity.class.getSimpleName() + ".refresh";

    ActivityLongRentalCarDetailBinding mBinding;
    private RespQueryLongRentalCar.BodyBean mBean;

    /**
     * Starts true so the first onStart loads the record; it is cleared after each load and set
     * again by mRefreshReceiver.
     */
    private boolean mIsRefreshData = true;
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mId = getIntent().getStringExtra("id");
        // Finishing here returns before the receiver is registered, which is why onDestroy checks
        // mId before unregistering.
        if (TextUtils.isEmpty(mId)) {
            ToastUtil.showLong(R.string.has_error);
            finish();
            return;
        }

        initViews();

        registerReceiver(mRefreshReceiver, new IntentFilter(Action_Refresh));
    }

    private void initViews() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_long_rental_car_detail);
        mBinding.blockTitlebar.title.setText(R.string.long_rental_car_detail);


        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        // 先提前初始化进行沉浸式状态栏
        mImmersionBar.statusBarDarkFont(false, 0.2f).init();
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(mBinding.topView).init();

        mBinding.titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!TextUtils.isEmpty(mId)) {
            unregisterReceiver(mRefreshReceiver);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clearing the flag right after starting the query means later starts, such as coming back
        // from another screen, reload only if a refresh broadcast arrived in between.
        if (mIsRefreshData) {
            queryCarInfo();
            mIsRefreshData = false;
        }

    }

    private void queryCarInfo() {
        ReqQueryLongRentalCar req = new ReqQueryLongRentalCar(mId);
        ViewModelProviders.of(this)
                .get(MyViewModel.class)
                .queryLongRentalCar(this, req)
                .observe(this, new Observer<RespQueryLongRentalCar>() {
                    @Override
                    public void onChanged(RespQueryLongRentalCar resp) {
                        // A failed load closes the screen, since there is no record to show.
                        if (resp.isError()) {
                            ToastUtil.showLong(resp.getMessage());
                            finish();
                            return;
                        }

                        // mBean is set only here, so the edit button hands over the most recently
                        // loaded record.
                        mBean = resp.getBody();
                        mBinding.carPlate.setText(mBean.getCarLicense());
                        mBinding.carType.setText(mBean.getBrandYear());
                        mBinding.leasee.setText(mBean.getCustomWayName());
                        mBinding.startTime.setText(mBean.getStartDate());
                        mBinding.endTimeTv.setText(mBean.getEndDate());
                        // Period and fee are shown with unit suffixes appended; for example, a
                        // period of 12 shows as 12月 and a fee of 3000 as 3000元/月.
                        mBinding.rentalTime.setText(mBean.getRentPeriod()+"月");
                        mBinding.rentalCost.setText(mBean.getRentFee()+"元/月");
                    }
                });
    }

    private void deleteCarInfo() {
        ReqDeleteLongRentalCar req = new ReqDeleteLongRentalCar(mId);
        ViewModelProviders.of(this)
                .get(MyViewModel.class)
                .deleteLongRentalCar(this, req)
                .observe(this, new Observer<RespModel>() {
                    @Override
                    public void onChanged(RespModel resp) {
                        // On a failed delete the screen stays open.
                        if (resp.isError()) {
                            ToastUtil.showLong(resp.getMessage());
                            return;
                        }

                        // 刷新列表页
                        sendBroadcast(new Intent(LongRentalCarListActivity.Action_Refresh));
                        ToastUtil.showLong(R.string.delete_success);
                        finish();
                    }
                });
    }


    // 广播接收器
    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only marks the data as stale; the reload waits for the next onStart, when the screen
            // is visible again.
            mIsRefreshData = true;
        }
    };

    public void onClick_delete(View view) {
        // The delete request is sent only after the user confirms in the dialog.
        DialogUtil.createConfirmDialog(this, getString(R.string.is_delete_long_rental_car), R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCarInfo();
            }
        }).show();
    }


    public void onClick_titlebarRight(View view) {
        ARouterUtil.startEditLongRentalCarActivity(mBean);
    }
}
