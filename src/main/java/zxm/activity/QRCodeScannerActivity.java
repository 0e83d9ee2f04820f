/*
 * Scans QR codes either live through the camera view or from an image picked in the album. onStart
 * asks for camera permission and, once it is granted, starts the preview, the scan rectangle and
 * recognition; onStop and onDestroy release the camera. Request code 10000 is shared by the album
 * permission result and the album pick result, and 10001 is used for the camera permission.
 * Decoded text from either path is shown as a toast, with a vibration added for live scans.
 */
package zxm.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.zxm.myandroidutil.R;

import zxm.util.ImageUtil;
import zxm.util.PermissionUtil;
import zxm.util.ToastUtil;
import zxm.util.UriUtil;
import zxm.util.VibrateUtil;

/**
 * 二维码扫描。
 * 向 {@link cn.bingoogolapple.qrcode.core.QRCodeView QRCodeView} 中输入一个正常的二维码，
 * 二维码解析成功时调用相应的回调方法，扫描框等属性可更改可设置。
 */
public class QRCodeScannerActivity extends BaseActivity implements QRCodeView.Delegate {
    /**
     * Set in initViews and used by every camera and flashlight call, so initViews in onCreate must
     * run before onStart.
     */
    private QRCodeView mQRCodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_scanner);
        initViews();
    }

    /**
     * 初始化各控件对象，并给控件绑定相应的事件处理器
     */
    private void initViews() {
        mQRCodeView = (ZXingView) findViewById(R.id.zxingview);
        // Registers this activity so that scan success and camera errors arrive at
        // onScanQRCodeSuccess and onScanQRCodeOpenCameraError.
        mQRCodeView.setDelegate(this);
    }

    @Override
    public void onClick_back(View view) {
        finish();
    }

    public void onClick_flashlight(View view) {
        // The view's tag holds the flashlight state as "close" or "open". It is compared with
        // equals, so the view needs an initial tag.
        if (view.getTag().equals("close")) {
            mQRCodeView.openFlashlight();
            ((ImageView) view).setImageResource(R.drawable.ic_flashlight_open);
            view.setTag("open");
        } else {
            mQRCodeView.closeFlashlight();
            ((ImageView) view).setImageResource(R.drawable.ic_flashlight);
            view.setTag("close");
        }
    }

    public void onClick_album(View view) {
        ImageUtil.openAlbum(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // These request codes must match the ones passed to the permission requests: 10000 for the
        // album and 10001 for the camera.
        switch (requestCode) {
            case 10000://相册权限
                // Retries the action only when reportPermissionsIfLack returns true for the given
                // grant results.
                if (PermissionUtil.reportPermissionsIfLack(this, R.string.album, grantResults)) {
                    ImageUtil.openAlbum(this);
                }
                break;
            case 10001://摄像头权限
                if (PermissionUtil.reportPermissionsIfLack(this, R.string.camera, grantResults)) {
                    scanByCamera();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks return another result code and are ignored.
        if (resultCode == RESULT_OK) {//如果是从相册获取图片成功
            if (requestCode == 10000) {//处理选择二维码
                //异步处理二维码图片
                //可能会较慢，必须异步
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... params) {
                        // Converts the picked content URI into a file path before handing it to
                        // the decoder.
                        return QRCodeDecoder.syncDecodeQRCode(UriUtil.getPathByContentUri(QRCodeScannerActivity.this, data.getData()));
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        // An empty or null decode result is reported as no QR code found.
                        if (TextUtils.isEmpty(result)) {
                            ToastUtil.showShort(R.string.report_no_qrcode);
                        } else {
                            ToastUtil.showShort(result);
                        }
                    }
                }.execute();
            }
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Gives haptic feedback before the decoded text appears.
        VibrateUtil.vibrateOnce(this);
        ToastUtil.showShort(result);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastUtil.showShort(R.string.report_open_camera_error);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every return to the foreground, restarting the camera after onStop stopped it.
        scanByCamera();
    }

    /**
     * 请求摄像头权限，如果有就开始扫描，没有则等待授权后由onRequestPermissionsResult回调开始。
     */
    private void scanByCamera() {
        // If permission still has to be requested, scanning stops here and
        // onRequestPermissionsResult resumes it with code 10001.
        if (!PermissionUtil.requestPermissionsIfNeed(this, 10001, PermissionUtil.PERMISSIONS_OPEN_CAMERA)) {
            return;
        }
        mQRCodeView.startCamera(); // 打开摄像头预览
        mQRCodeView.showScanRect();// 显示扫描框
        mQRCodeView.startSpot();// 开始识别
    }

    @Override
    public void onStop() {
        // Stops the camera before calling the superclass, so the preview is released as the
        // activity leaves the foreground.
        mQRCodeView.stopCamera();// 关闭摄像头预览，并且隐藏扫描框
        super.onStop();
    }

    @Override
    public void onDestroy() {
        mQRCodeView.onDestroy();
        super.onDestroy();
    }
}
