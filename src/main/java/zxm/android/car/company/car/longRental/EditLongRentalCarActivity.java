/*
 * Edits an existing long-term rental using the same layout as the add screen, pre-filled from the
 * record passed in the bean extra. initViews copies that record into the fields and stores the car
 * and customer ids as field tags, just as the pick screens do. Because of this, updateCarInfo
 * reads ids the same way whether or not the user changed them. Pick results, the date picker and
 * the rental-time XPicker update the fields exactly as on the add screen. On a successful update
 * it broadcasts refresh actions to both the detail and the list screens, then closes.
 */
package zxm.android.car.company.car.longRental;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;

import java.io.Serializable;

import zxm.android.car.R;
import zxm.android.car.base.BaseActivity;
import zxm.android.car.databinding.ActivityAddLongRentalCarBinding;
import zxm.android.car.model.req.car.longRental.ReqUpdateLongRentalCar;
import zxm.android.car.model.resp.RespModel;
import zxm.android.car.model.resp.car.longRental.RespQueryLongRentalCar;
import zxm.android.car.model.resp.car.own.RespQueryCarList;
import zxm.android.car.model.resp.client.RespQueryClientList;
import zxm.android.car.util.ARouterUtil;
import zxm.android.car.util.DatePickerUtils;
import zxm.android.car.util.MyDialogUtil;
import zxm.android.car.util.MyViewModel;
import zxm.android.car.util.manager.RentalTimeManager;
import zxm.util.ToastUtil;
import zxm.view.picker.XPicker;

/**
 * @describe：编辑
 */

public class EditLongRentalCarActivity extends BaseActivity {
    ActivityAddLongRentalCarBinding mBinding;
    /**
     * The record being edited; its lrId names the row to update and is not changed by the form.
     */
    private RespQueryLongRentalCar.BodyBean mBean;

    private XPicker mRentalTimePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a bean there is nothing to edit, so initViews is skipped and no layout is set.
        Serializable serializableExtra = getIntent().getSerializableExtra("bean");
        if (serializableExtra == null) {
            ToastUtil.showLong(R.string.has_error);
            return;
        }

        mBean = (RespQueryLongRentalCar.BodyBean) serializableExtra;

        initViews();
    }

    private void initViews() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_long_rental_car);
        mBinding.blockTitlebar.title.setText(R.string.edit_long_rental_car);
        mBinding.carPlate.setText(mBean.getCarLicense());
        // Parsing through Integer.valueOf means the id must be numeric, or a NumberFormatException
        // is thrown. It also normalises the text: an id of "007" is stored and later sent as "7".
        mBinding.carPlate.setTag(Integer.valueOf(mBean.getCarId()));
        mBinding.blockCarType.setVisibility(View.VISIBLE);
        mBinding.carType.setText(mBean.getBrandYear());
        mBinding.leasee.setText(mBean.getCustomWayName());
        mBinding.leasee.setTag(Integer.valueOf(mBean.getCustId()));
        mBinding.startTime.setText(mBean.getStartDate());
        // The record holds a period code while the field shows its label; getCheckedItemDesc
        // converts code to label, and updateCarInfo converts it back with getCheckedItemCode.
        mBinding.rentalTime.setText(RentalTimeManager.getCheckedItemDesc(mBean.getRentPeriod()));
        mBinding.rentalCost.setText(mBean.getRentFee());


        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        // 先提前初始化进行沉浸式状态栏
        mImmersionBar.statusBarDarkFont(false, 0.2f).init();
        // The second init switches to dark status bar text and ties the status bar space to
        // topView.
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(mBinding.topView).init();

        mBinding.titleBar.setTitle(R.string.edit_long_rental_car);
        // Only the left button has a handler, and it closes the screen without saving.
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

    public void onClick_confirm(View view) {
        updateCarInfo();
    }

    /**
     * Uses the same check order as the add screen (car, lessee, then start date) and stops at the
     * first empty field with a toast.
     */
    private void updateCarInfo() {
        String id = mBean.getLrId();

        if(TextUtils.isEmpty(mBinding.carPlate.getText().toString())){
            ToastUtil.showShort(R.string.req_car);
            return;
        }
        String car_id = mBinding.carPlate.getTag().toString();

        if(TextUtils.isEmpty(mBinding.leasee.getText().toString())){
            ToastUtil.showShort(R.string.req_leasee);
            return;
        }
        String cust_id = mBinding.leasee.getTag().toString();

        String start_date = mBinding.startTime.getText().toString();

        if(TextUtils.isEmpty(start_date)){
            ToastUtil.showShort(R.string.req_start_time);
            return;
        }

        String rentalTime = mBinding.rentalTime.getText().toString();
        String rent_period = RentalTimeManager.getCheckedItemCode(rentalTime);

        String rent_fee = mBinding.rentalCost.getText().toString();

        // The period is left null in the constructor and supplied through setRentPeriod just
        // after; the fee is sent as typed.
        ReqUpdateLongRentalCar req = new ReqUpdateLongRentalCar(id,car_id,cust_id,start_date,null,rent_fee);
        req.setRentPeriod(rent_period);

        ViewModelProviders.of(this)
                .get(MyViewModel.class)
                .updateLongRentalCar(this,req)
                .observe(this, new Observer<RespModel>() {
                    @Override
                    public void onChanged(RespModel model) {
                        // On error the form stays open with the user's edits.
                        if(model.isError()){
                            MyDialogUtil.createMessageDialog(EditLongRentalCarActivity.this,model.getMessage()).show();
                            return;
                        }

                        // 刷新详情页
                        sendBroadcast(new Intent(LongRentalCarDetailActivity.Action_Refresh));
                        // 刷新列表页
                        sendBroadcast(new Intent(LongRentalCarListActivity.Action_Refresh));

                        ToastUtil.showLong(R.string.edit_success);
                        finish();
                    }
                });

    }

    public void onClick_startTime(View view) {
        showNow();
    }

    private void showNow() {
        new DatePickerUtils(this, s -> mBinding.startTime.setText(s))
                .showNow();
    }

    public void onClick_rentalTime(View view) {
        if (mRentalTimePicker == null) {
            // Reused after the first tap; the title is set only when the picker is built.
            mRentalTimePicker = new XPicker(this, RentalTimeManager.getItemDescArray()) {
                @Override
                public void onSelected(String item, int index) {
                    mBinding.rentalTime.setText(item);
                }
            };
            TextView textView = mRentalTimePicker.getContentView().findViewById(R.id.title);
            textView.setText(R.string.req_rental_time);
        }

        mRentalTimePicker.show();
    }

    public void onClick_leasee(View view) {
        ARouterUtil.startClientListActivity(this, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 30000: client picked, 30001: car picked
        if (requestCode == 30000) {
            // A successful pick overwrites both the shown text and the id tag, replacing the ids
            // pre-filled from mBean.
            if (resultCode == Activity.RESULT_OK) {
                RespQueryClientList.BodyBean bean = (RespQueryClientList.BodyBean) data.getSerializableExtra("isPickBean");
                mBinding.leasee.setText(bean.getClientWayName());
                mBinding.leasee.setTag(bean.getClientWayId());
            }
        } else if (requestCode == 30001) {
            if (resultCode == Activity.RESULT_OK) {
                RespQueryCarList.BodyBean bean = (RespQueryCarList.BodyBean) data.getSerializableExtra("isPickBean");
                mBinding.carPlate.setText(bean.getCarLicense());
                mBinding.carPlate.setTag(bean.getCarId());

                // Already visible from initViews, so this only refreshes the car type text.
                mBinding.blockCarType.setVisibility(View.VISIBLE);
                mBinding.carType.setText(bean.getBrandYear());
            }
        }
    }

    public void onClick_carPlate(View view) {
        ARouterUtil.startCarListActivity(this, true);
    }
}
