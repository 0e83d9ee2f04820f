/*
 * Shows one outside rental car record, fetched by the "id" extra, and offers to edit or delete it.
 * onStart loads the data only while mIsRefreshData is set. The flag starts true, so the first
 * start loads, and the refresh receiver sets it again on an Action_Refresh broadcast, so returning
 * from the edit screen reloads once. The loaded record is kept in mBean and handed to the edit
 * screen. Deleting asks for confirmation, then tells the list to refresh and closes this screen.
 */
package zxm.android.car.company.car.outsideRental;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;

import zxm.android.car.R;
import zxm.android.car.base.BaseActivity;
import zxm.android.car.databinding.ActivityOutsideRentalCarDetailBinding;
import zxm.android.car.model.req.car.outsideRental.ReqDeleteOutsideRentalCar;
import zxm.android.car.model.req.car.outsideRental.ReqQueryOutsideRentalCar;
import zxm.android.car.model.resp.RespModel;
import zxm.android.car.model.resp.car.outsideRental.RespQueryOutsideRentalCar;
import zxm.android.car.util.ARouterUtil;
import zxm.android.car.util.MyViewModel;
import zxm.util.DialogUtil;
import zxm.util.ToastUtil;

/**
 * 外租车辆详细页面
 */
public class OutsideRentalCarDetailActivity extends BaseActivity {

    /**
     * Built from the class's simple name; the edit screen broadcasts this action after a
     * successful save.
     */
    public static String Action_Refresh = OutsideRentalCarDetailActivity.class.getSimpleName() + ".refresh";

    ActivityOutsideRentalCarDetailBinding mBinding;

    /**
     * Starts true so that the first onStart loads the record.
     */
    private boolean mIsRefreshData = true;

    private String mId;

    /**
     * Null until the first query succeeds, and replaced on each reload.
     */
    private RespQueryOutsideRentalCar.BodyBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mId = getIntent().getStringExtra("id");
        // Without an id the screen closes before the receiver is registered, and onDestroy checks
        // the same condition.
        if (TextUtils.isEmpty(mId)) {
            ToastUtil.showLong(R.string.has_error);
            finish();
            return;
        }

        initViews();

        // Registered only once the id check has passed. onDestroy unregisters under the same test,
        // so it never unregisters a receiver that was not registered.
        registerReceiver(mRefreshReceiver, new IntentFilter(Action_Refresh));
    }

    private void initViews() {

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_outside_rental_car_detail);

        mBinding.blockTitlebar.title.setText(R.string.outside_rental_car_detail);

        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar
                .statusBarDarkFont(false, 0.2f)
                .init();
        mImmersionBar
                .statusBarDarkFont(true, 0.2f)
                .statusBarView(mBinding.topView)
                .init();
        mBinding.titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

                ARouterUtil.startEditOutsideRentalCarActivity(mBean);
            }
        });
    }

    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only sets the flag; the reload waits for the next onStart, when the screen is
            // visible again.
            mIsRefreshData = true;
        }
    };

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

        if (mIsRefreshData) {
            queryCarInfo();
            // Cleared right after the query is sent, so later onStart calls do not query again
            // until another broadcast arrives.
            mIsRefreshData = false;
        }
    }

    private void queryCarInfo() {
        ReqQueryOutsideRentalCar req = new ReqQueryOutsideRentalCar(mId);

        MyViewModel viewModel = ViewModelProviders.of(this).get(MyViewModel.class);
        LiveData<RespQueryOutsideRentalCar> liveData = viewModel.queryOutsideRentalCar(this, req);
        liveData.observe(this, new Observer<RespQueryOutsideRentalCar>() {
            @Override
            public void onChanged(RespQueryOutsideRentalCar respQueryOutsideRentalCar) {
                // With no record to show, a failed query closes the screen after the toast.
                if (respQueryOutsideRentalCar.isError()) {
                    ToastUtil.showLong(respQueryOutsideRentalCar.getMessage());
                    finish();
                } else {
                    mBean = respQueryOutsideRentalCar.getBody();

                    mBinding.carPlate.setText(mBean.getCarLicense());

                    mBinding.carType.setText(mBean.getBrandYear());

                    mBinding.carOwnerName.setText(mBean.getOwnerName());
                    mBinding.contactPhone.setText(mBean.getOwnerTel());

                    mBinding.startTime.setText(mBean.getStartDate());
                    mBinding.rentalTime.setText(mBean.getEndDate());

                    mBinding.rentalCost.setText(mBean.getRentFee());
                }
            }
        });
    }

    private void deleteCarInfo() {
        ReqDeleteOutsideRentalCar req = new ReqDeleteOutsideRentalCar(mId);

        MyViewModel viewModel = ViewModelProviders.of(this).get(MyViewModel.class);
        LiveData<RespModel> liveData = viewModel.deleteOutsideRentalCar(this, req);
        liveData.observe(this, new Observer<RespModel>() {
            @Override
            public void onChanged(RespModel respModel) {
                if (respModel.isError()) {
                    ToastUtil.showLong(respModel.getMessage());
                } else {

                    // Only the list is told to refresh, since this screen closes right after.
                    sendBroadcast(new Intent(OutsideRentalCarListActivity.Action_Refresh));

                    ToastUtil.showLong(R.string.delete_success);
                    finish();
                }
            }
        });
    }

    /**
     * 点击删除
     *
     * @param view
     */
    public void onClick_delete(View view) {
        // deleteCarInfo runs only when the confirm button in the dialog is tapped.
        Dialog dialog = DialogUtil.createConfirmDialog(this
                , getString(R.string.is_delete_outside_rental_car)
                , R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                deleteCarInfo();
            }
        });
        dialog.show();
    }

    /**
     * 点击修改跳转
     *
     * @param view
     */
    public void onClick_titlebarRight(View view) {

        ARouterUtil.startEditOutsideRentalCarActivity(mBean);
    }
}
