/*
 * Collects a new long-term rental from the form and submits it, closing the screen once the server
 * accepts it. The car and lessee fields are filled from pick screens whose results arrive in
 * onActivityResult, which writes each chosen record's display text into the field and its id into
 * the field's tag. addCarInfo later reads those tags as the ids to send. The start date comes from
 * a date picker, and the rental period comes from an XPicker list whose chosen label is turned
 * back into a code before sending. On success it broadcasts
 * LongRentalCarListActivity.Action_Refresh so the list reloads.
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

import zxm.android.car.R;
import zxm.android.car.base.BaseActivity;
import zxm.android.car.databinding.ActivityAddLongRentalCarBinding;
import zxm.android.car.model.req.car.longRental.ReqAddLongRentalCar;
import zxm.android.car.model.resp.RespModel;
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
 * @describe：添加长租
 */

public class AddLongRentalCarActivity extends BaseActivity {
    ActivityAddLongRentalCarBinding mBinding;

    /**
     * Built on the first tap of the rental-time field and reused after that, so its title is set
     * only once.
     */
    private XPicker mRentalTimePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_long_rental_car);
        mBinding.blockTitlebar.title.setText(R.string.add_long_rental_car);
    }

    public void onClick_confirm(View view) {
        addCarInfo();
    }

    /**
     * Checks car, lessee and start date in that order, stopping at the first empty one with a
     * toast; period and fee are not checked and go out as found. A non-empty car or lessee text is
     * taken to mean onActivityResult also set the matching tag, because getTag().toString() is
     * read right after.
     */
    private void addCarInfo() {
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
        // The field holds the label shown to the user, so it is mapped back to the code the
        // request needs.
        String rent_period = RentalTimeManager.getCheckedItemCode(rentalTime);

        String rent_fee = mBinding.rentalCost.getText().toString();

        ReqAddLongRentalCar req = new ReqAddLongRentalCar(car_id,cust_id,start_date,rent_period,rent_fee);
        ViewModelProviders.of(this)
                .get(MyViewModel.class)
                .addLongRentalCar(this, req)
                .observe(this, new Observer<RespModel>() {
                    @Override
                    public void onChanged(RespModel model) {
                        // On an error the dialog leaves the form open with its values, so the user
                        // can retry.
                        if(model.isError()){
                            MyDialogUtil.createMessageDialog(AddLongRentalCarActivity.this,model.getMessage()).show();
                            return;
                        }

                        // 刷新列表页
                        sendBroadcast(new Intent(LongRentalCarListActivity.Action_Refresh));

                        ToastUtil.showLong(R.string.add_success);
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
            // Each selection copies the chosen label into the field; the index is not used.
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
        ARouterUtil.startClientListActivity(this,true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 30000: client picked, 30001: car picked
        if(requestCode == 30000){
            // A cancelled pick leaves the fields untouched, since only RESULT_OK is read.
            if(resultCode == Activity.RESULT_OK){
                RespQueryClientList.BodyBean bean = (RespQueryClientList.BodyBean) data.getSerializableExtra("isPickBean");
                mBinding.leasee.setText(bean.getClientWayName());
                // Text and tag are set together, so the check in addCarInfo can treat a non-empty
                // text as meaning an id is present.
                mBinding.leasee.setTag(bean.getClientWayId());
            }
        }else if(requestCode == 30001){
            if(resultCode == Activity.RESULT_OK){
                RespQueryCarList.BodyBean bean = (RespQueryCarList.BodyBean) data.getSerializableExtra("isPickBean");
                mBinding.carPlate.setText(bean.getCarLicense());
                mBinding.carPlate.setTag(bean.getCarId());

                // The car type row is shown only once a car has been picked.
                mBinding.blockCarType.setVisibility(View.VISIBLE);
                mBinding.carType.setText(bean.getBrandYear());
            }
        }
    }

    public void onClick_carPlate(View view) {
        ARouterUtil.startCarListActivity(this,true);
    }
}
