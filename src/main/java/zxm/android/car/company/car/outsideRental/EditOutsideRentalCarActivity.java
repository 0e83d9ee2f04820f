/*
 * Edits an outside rental car record passed in as the "bean" extra. initViews copies the record
 * into the form; the user can then pick another car, change dates and attach one document.
 * updateCarInfo validates the form and submits it through MyViewModel. The document flow goes from
 * the upload button through a storage permission request to onPickDoc, then onActivityResult turns
 * the returned Uri into a File and postFile uploads it, keeping the server's fileId in mFileId.
 * After a successful save, both the list and the detail screens are told by broadcast to reload.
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
import java.io.Serializable;

import zxm.android.car.R;
import zxm.android.car.base.BaseActivity;
import zxm.android.car.company.car.own.CarListActivity;
import zxm.android.car.config.http.API;
import zxm.android.car.config.http.HoBaseResponse;
import zxm.android.car.config.http.HoCallback;
import zxm.android.car.config.http.OkgoNet;
import zxm.android.car.databinding.ActivityAddOutsideRentalCarBinding;
import zxm.android.car.model.FileVo;
import zxm.android.car.model.req.car.outsideRental.ReqUpdateOutsideRentalCar;
import zxm.android.car.model.resp.RespModel;
import zxm.android.car.model.resp.car.outsideRental.RespQueryOutsideRentalCar;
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

public class EditOutsideRentalCarActivity extends BaseActivity {

    /**
     * Created in initViews, and every later method reads the form through it, so initViews must
     * run before any listener is attached.
     */
    ActivityAddOutsideRentalCarBinding mBinding;
    RxPermissions rxPermissions;//权限请求框架的入口
    /**
     * Shown by the upload callback's onStart and dismissed in its onFinish, so it stays up only
     * while a file is being sent.
     */
    Dialog mLoadingDialog = null;

    private XPicker mRentalTimePicker;

    /**
     * The record being edited, read once from the intent; its rentId tells the server which record
     * to update.
     */
    private RespQueryOutsideRentalCar.BodyBean mBean;
    /**
     * The fileId returned by the last successful upload, empty until then. It decides both what
     * onPickDoc does and whether the submit sets the protocol.
     */
    private String mFileId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves mBean null, so the method stops here before any view that reads
        // it is set up.
        Serializable serializable = getIntent().getSerializableExtra("bean");
        if (serializable == null) {
            ToastUtil.showLong(R.string.has_error);
            return;
        }
        mBean = (RespQueryOutsideRentalCar.BodyBean) serializable;

        initViews();

        rxPermissions = new RxPermissions(this);

        mLoadingDialog = DialogUtil.createAVLoadingDialog(this,"上传中","请稍后");

        mBinding.clickToUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //申请存储权限
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe((Boolean granted) -> {
                            // When the user refuses either permission, nothing happens and no
                            // message is shown.
                            if (granted) {
                                onPickDoc();
                            }
                        });

            }
        });
    }

    /**
     * Lets onActivityResult tell a document pick apart from a car pick, which comes back under
     * 929.
     */
    private int REQUEST_CHOOSEFILE = 102;
    /**
     * The most recent pick, kept so that the preview popup can show the file that was uploaded.
     */
    File file = null;
    Uri uri = null;

    public void onPickDoc(){
        // 若已上传文件则显示
        if (!TextUtils.isEmpty(mFileId)) {
            // Once a file has been uploaded, a further click opens a preview instead of the
            // picker, and back press closes the preview.
            new XPopup.Builder(this)
                    .hasStatusBarShadow(true)
                    .dismissOnBackPressed(true)
                    .asCustom(new PDFCenterPopup(this, file, uri))
                    .show();
        }
        // 若没有上传过则上传文件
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
        // The file is sent as the multipart field "file".
        params.put("file", file);

        mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        // The loading dialog is shown in onStart and dismissed in onFinish. On success the button
        // text changes and mFileId is stored; on error only a toast is shown and mFileId is left
        // as it was, so the user can pick again.
        OkgoNet.Companion.getInstance().post(API.fileupload, params, "file", new HoCallback<FileVo>() {
            @Override
            public void handleSuccess(String key, HoBaseResponse<FileVo> response) {
                ToastUtils.show("上传成功");
                mBinding.clickToUpload.setText("已上传，点击查看");
                FileVo vo = response.getBody();

                // From now on the upload button opens the preview, and the next submit attaches
                // this id.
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
                ToastUtils.show(error);
            }
        });
    }

    private void initViews() {

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_outside_rental_car);

        mBinding.blockTitlebar.title.setText(R.string.edit_outside_rental_car);

        // The second init, with a dark font and topView as the status bar placeholder, is the one
        // applied last.
        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar
                .statusBarDarkFont(false, 0.2f)
                .init();
        mImmersionBar
                .statusBarDarkFont(true, 0.2f)
                .statusBarView(mBinding.topView)
                .init();
        mBinding.titleBar.setTitle(R.string.edit_outside_rental_car);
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

        mBinding.carPlate.setText(mBean.getCarLicense());
        // The car id rides on the view as its tag. updateCarInfo reads it back as carId, and
        // picking another car overwrites both the text and the tag.
        mBinding.carPlate.setTag(mBean.getCarId());

        // The car type block is shown at once because the record already names a car.
        mBinding.blockCarType.setVisibility(View.VISIBLE);
        mBinding.carType.setText(mBean.getBrandYear());

        mBinding.carOwnerName.setText(mBean.getOwnerName());

        mBinding.contactPhone.setText(mBean.getOwnerTel());

        mBinding.startTime.setText(mBean.getStartDate());
        mBinding.rentalTime.setText(mBean.getEndDate());

        mBinding.rentalCost.setText(mBean.getRentFee());
    }

    public void onClick_confirm(View view) {

        updateCarInfo();
    }

    /**
     * The fields are checked in order: plate, owner name, phone, start time. The first empty one
     * shows its toast and stops the submit. Rental time and cost are not checked, so empty strings
     * are sent as they are.
     */
    private void updateCarInfo() {
        // Taken from the original record, not from the form, so picking another car changes carId
        // but never which record is updated.
        String rentId = mBean.getRentId();

        String carPlate = mBinding.carPlate.getText().toString();
        if (TextUtils.isEmpty(carPlate)) {
            ToastUtil.showShort(R.string.req_car);
            return;
        }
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

        ReqUpdateOutsideRentalCar req = new ReqUpdateOutsideRentalCar(rentId, carId,
                carOwnerName, contactPhone,
                startTime, RentalTimeManager.getCheckedItemDesc(rentalTime),
                rentalCost, null);

        // setProtocol is called only when a document was uploaded on this screen; otherwise the
        // request is left as built.
        if (!TextUtils.isEmpty(mFileId)) {
            req.setProtocol(mFileId);
        }

        // Each tap builds a new request and observes a new LiveData bound to this activity's
        // lifecycle.
        MyViewModel viewModel = ViewModelProviders.of(this).get(MyViewModel.class);
        LiveData<RespModel> liveData = viewModel.updateOutsideRentalCar(this, req);
        liveData.observe(this, new Observer<RespModel>() {
            @Override
            public void onChanged(RespModel respModel) {
                // On failure the message is shown in a dialog and the screen stays open with the
                // input kept.
                if (respModel.isError()) {
                    MyDialogUtil.createMessageDialog(EditOutsideRentalCarActivity.this
                            , respModel.getMessage())
                            .show();
                } else {

                    // The detail screen only marks itself for reload when it gets this broadcast,
                    // and it queries again on its next onStart after this screen finishes.
                    sendBroadcast(new Intent(OutsideRentalCarListActivity.Action_Refresh));
                    sendBroadcast(new Intent(OutsideRentalCarDetailActivity.Action_Refresh));

                    ToastUtil.showLong(R.string.edit_success);
                    finish();
                }
            }
        });
    }

    public void onClick_startTime(View view) {
        // The picked date string is written straight into the field and sent unchanged as
        // startTime.
        DatePickerUtils dialog = new DatePickerUtils(this, date -> mBinding.startTime.setText(date));
        dialog.showNow();
    }

    public void onClick_rentalTime(View view) {
        DatePickerUtils dialog = new DatePickerUtils(this, date -> mBinding.rentalTime.setText(date));
        dialog.showNow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 30001 && resultCode == Activity.RESULT_OK) {
            RespQueryCarList.BodyBean bean = (RespQueryCarList.BodyBean)
                    data.getSerializableExtra("isPickBean");
            mBinding.carPlate.setText(bean.getCarLicense());
            mBinding.carPlate.setTag(bean.getCarId());

            mBinding.blockCarType.setVisibility(View.VISIBLE);
            mBinding.carType.setText(bean.getBrandYear());
        }

        // This is the answer to onClick_carPlate. It reads the "bean" extra and only checks that
        // data is present, unlike the branch above, which reads "isPickBean" and needs RESULT_OK.
        if (requestCode == 929 && data != null) {
            RespQueryCarList.BodyBean bean = (RespQueryCarList.BodyBean)
                    data.getSerializableExtra("bean");
            mBinding.carPlate.setText(bean.getCarLicense());
            mBinding.carPlate.setTag(bean.getCarId());

            mBinding.blockCarType.setVisibility(View.VISIBLE);
            mBinding.carType.setText(bean.getBrandYear());
        }

        // FileUtil resolves the picked Uri to a file path, and the file is then uploaded. A
        // cancelled pick returns no data and is ignored.
        if (requestCode == REQUEST_CHOOSEFILE) {
            if (data != null) {
                uri = data.getData();
                if (uri != null) {
                    try {
                        String path = FileUtil.getPath(this, uri);
                        // new File never returns null, but a null path makes it throw. The catch
                        // then tells the user that nothing was uploaded.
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
     * Opens the car list for picking, and its result comes back to onActivityResult under request
     * code 929.
     */
    public void onClick_carPlate(View view) {
        Intent intent = new Intent(this, CarListActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("effCarType", 2);
        startActivityForResult(intent, 929);
    }
}
