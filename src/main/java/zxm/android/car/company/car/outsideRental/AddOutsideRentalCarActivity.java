/*
 * Form screen for registering an outside-rental car. The car comes from CarListActivity through
 * onActivityResult, which writes its license into the plate field and its id into that field's
 * tag; addCarInfo then checks the required fields in order and submits them through MyViewModel,
 * broadcasting OutsideRentalCarListActivity.Action_Refresh and closing on success. An optional
 * agreement file takes a second path: permission request, onPickDoc, the system picker,
 * onActivityResult, postFile, and a successful upload stores mFileId, which addCarInfo attaches as
 * the protocol. The fields file, uri and mFileId carry that state between these steps.
 */
package zxm.android.car.company.car.outsideRental;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lzy.okgo.model.HttpParams;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

import zxm.android.car.R;
import zxm.android.car.base.BaseActivity;
import zxm.android.car.company.car.own.CarListActivity;
import zxm.android.car.config.http.API;
import zxm.android.car.config.http.HoBaseResponse;
import zxm.android.car.config.http.HoCallback;
import zxm.android.car.config.http.OkgoNet;
import zxm.android.car.databinding.ActivityAddOutsideRentalCarBinding;
import zxm.android.car.model.FileVo;
import zxm.android.car.model.req.car.outsideRental.ReqAddOutsideRentalCar;
import zxm.android.car.model.resp.RespModel;
import zxm.android.car.model.resp.car.own.RespQueryCarList;
import zxm.android.car.util.DatePickerUtils;
import zxm.android.car.util.FileUtil;
import zxm.android.car.util.MyDialogUtil;
import zxm.android.car.util.MyViewModel;
import zxm.android.car.util.manager.RentalTimeManager;
import zxm.util.DialogUtil;
import zxm.util.LogX;
import zxm.util.ToastUtil;
import zxm.view.picker.XPicker;
/**
 * 新增外租车辆
 */
public class AddOutsideRentalCarActivity extends BaseActivity {

    ActivityAddOutsideRentalCarBinding mBinding;
    RxPermissions rxPermissions;//权限请求框架的入口
    Dialog mLoadingDialog = null;

    private XPicker mRentalTimePicker;

    /**
     * Id returned by the upload; empty until a file is uploaded, and it decides whether the upload
     * button previews or picks.
     */
    private String mFileId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();

        rxPermissions = new RxPermissions(this);
        // Shown while an upload runs and dismissed when its callback finishes.
        mLoadingDialog = DialogUtil.createAVLoadingDialog(this,"上传中","请稍后");

        mBinding.clickToUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only if both storage permissions are granted; a denial does
                // nothing.
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe((Boolean granted) -> {
                            if (granted) {
                                onPickDoc();
                            }
                        });

            }
        });
    }
    /**
     * Matches the branch in onActivityResult that reads the picked file.
     */
    private int REQUEST_CHOOSEFILE = 102;
    /**
     * Last picked file and its uri, kept for the preview popup; they are set before the upload
     * starts, so they hold the file even if the upload failed.
     */
    File file = null;
    Uri uri = null;
    public void onPickDoc(){
        // After a successful upload the button previews the stored file instead of opening the
        // picker again.
        if (!TextUtils.isEmpty(mFileId)) {
            new XPopup.Builder(this)
                    .hasStatusBarShadow(true)
                    .dismissOnBackPressed(true)
                    .asCustom(new PDFCenterPopup(this, file, uri))
                    .show();
        }
        else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");//选择图片
            intent.setType("audio/*"); //选择音频
            intent.setType("video/*"); //选择视频 （mp4 3gp 是android支持的视频格式）
            intent.setType("doc/*"); //选择文档
            intent.setType("pdf/*"); //选择PDF
            intent.setType("video/*;image/*");//同时选择视频和图片
            intent.setType("*/*");//无类型限制
            intent.addCategory(Intent.CATEGORY_OPENABLE);

            startActivityForResult(intent, REQUEST_CHOOSEFILE);
        }
    }
    private void postFile(File file) {
        HttpParams params = new HttpParams();
        // Sent as the multipart field named file.
        params.put("file", file);

        mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        // The loading dialog is shown from onStart and dismissed from onFinish.
        OkgoNet.Companion.getInstance().post(API.fileupload, params, "file", new HoCallback<FileVo>() {
            @Override
            public void handleSuccess(String key, HoBaseResponse<FileVo> response) {
                ToastUtils.show("上传成功");
                mBinding.clickToUpload.setText("已上传，点击查看");
                FileVo vo = response.getBody();

                // Only a successful response sets the id; addCarInfo adds it to the request, and
                // onPickDoc switches to preview.
                mFileId = vo.fileId;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mLoadingDialog.dismiss();
            }

            @Override
            public void onStart() {
                super.onStart();
                mLoadingDialog.show();
            }

            @Override
            public void onErrorResponse(String error) {
                // On failure mFileId keeps its previous value, so the button behaves as before the
                // attempt.
                ToastUtils.show("上传失败");
            }
        });
    }

    private void initViews() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_outside_rental_car);

        mBinding.blockTitlebar.title.setText(R.string.add_outside_rental_car);

        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar
                .statusBarDarkFont(false, 0.2f)
                .init();
        mImmersionBar
                .statusBarDarkFont(true, 0.2f)
                .statusBarView(mBinding.topView)
                .init();
        mBinding.titleBar.setTitle(R.string.add_outside_rental_car);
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

            }
        });

    }

    public void onClick_confirm(View view) {

        addCarInfo();
    }
    /**
     * Checks plate, owner name, phone and start time in that order; the first empty one shows its
     * toast and stops without a request. For example, with a plate chosen but no owner name, only
     * req_car_owner_name is shown. Rental time and cost are sent as typed, even when empty.
     */
    private void addCarInfo() {

        String carPlate = mBinding.carPlate.getText().toString();
        if (TextUtils.isEmpty(carPlate)) {
            ToastUtil.showShort(R.string.req_car);
            return;
        }
        // The car id comes from the tag set when a car was picked in onActivityResult, not from
        // the plate text.
        String carId = mBinding.carPlate.getTag().toString();

        String carOwnerName = mBinding.carOwnerName.getText().toString();
        if (TextUtils.isEmpty(carOwnerName)) {
            ToastUtil.showShort(R.string.req_car_owner_name);
            return;
        }

        String contactPhone = mBinding.contactPhone.getText().toString();
        if (TextUtils.isEmpty(contactPhone)) {
            ToastUtil.showShort(R.string.req_car_owner_phone);
            return;
        }

        String startTime = mBinding.startTime.getText().toString();
        if (TextUtils.isEmpty(startTime)) {
            ToastUtil.showShort(R.string.req_start_time);
            return;
        }

        String rentalTime = mBinding.rentalTime.getText().toString();

        String rentalCost = mBinding.rentalCost.getText().toString();
        // The protocol slot starts as null and is filled below only when a file was uploaded.
        ReqAddOutsideRentalCar req = new ReqAddOutsideRentalCar(carId,
                carOwnerName, contactPhone,
                startTime, RentalTimeManager.getCheckedItemDesc(rentalTime),
                rentalCost, null);

        if (!TextUtils.isEmpty(mFileId)) {
            req.setProtocol(mFileId);
        }
        MyViewModel viewModel = ViewModelProviders.of(this).get(MyViewModel.class);
        LiveData<RespModel> liveData = viewModel.addOutsideRentalCar(this, req);
        liveData.observe(this, new Observer<RespModel>() {
            @Override
            public void onChanged(RespModel respModel) {
                // On error the message is shown in a dialog and the form stays open for
                // correction.
                if (respModel.isError()) {
                    MyDialogUtil.createMessageDialog(AddOutsideRentalCarActivity.this
                            , respModel.getMessage())
                            .show();
                } else {
                    // Tells the outside-rental list to refresh before this screen closes.
                    sendBroadcast(new Intent(OutsideRentalCarListActivity.Action_Refresh));

                    ToastUtil.showLong(R.string.add_success);
                    finish();
                }
            }
        });
    }

    public void onClick_startTime(View view) {
        // The picked date string is written straight into the field that addCarInfo later reads.
        DatePickerUtils dialog = new DatePickerUtils(this, date -> mBinding.startTime.setText(date));
        dialog.showNow();
    }

    public void onClick_rentalTime(View view) {
        // Uses the same date picker; addCarInfo converts this text through
        // RentalTimeManager.getCheckedItemDesc before sending.
        DatePickerUtils dialog = new DatePickerUtils(this, date -> mBinding.rentalTime.setText(date));
        dialog.showNow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch needs RESULT_OK and reads the car from the isPickBean extra.
        if (requestCode == 30001 && resultCode == Activity.RESULT_OK) {
            RespQueryCarList.BodyBean bean = (RespQueryCarList.BodyBean)
                    data.getSerializableExtra("isPickBean");
            mBinding.carPlate.setText(bean.getCarLicense());
            mBinding.carPlate.setTag(bean.getCarId());

            mBinding.blockCarType.setVisibility(View.VISIBLE);
            mBinding.carType.setText(bean.getBrandYear());
        }
        // The result of onClick_carPlate: only data is checked, not the result code, and the car
        // comes from the bean extra; both branches fill the plate text, store the car id in its
        // tag and show the car type block.
        if (requestCode == 929 && data != null) {
            RespQueryCarList.BodyBean bean = (RespQueryCarList.BodyBean)
                    data.getSerializableExtra("bean");
            mBinding.carPlate.setText(bean.getCarLicense());
            mBinding.carPlate.setTag(bean.getCarId());

            mBinding.blockCarType.setVisibility(View.VISIBLE);
            mBinding.carType.setText(bean.getBrandYear());
        }

        if (requestCode == REQUEST_CHOOSEFILE) {
            if (data != null) {
                uri = data.getData();
                if (uri != null) {
                    try {
                        // Any exception while resolving the path or starting the upload, such as a
                        // null path making new File throw, ends in the failure toast.
                        String path = FileUtil.getPath(this, uri);
                        file = new File(path);
                        if (file != null) {

                            postFile(file);
                        }
                        LogX.e("file--->" + path);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.show("上传失败");
                    }
                }
            }
        }
    }
    /**
     * Opens the car list for result 929 with type and effCarType both set to 2; the choice returns
     * through onActivityResult.
     */
    public void onClick_carPlate(View view) {
        Intent intent = new Intent(this, CarListActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("effCarType", 2);
        startActivityForResult(intent, 929);
    }
}
