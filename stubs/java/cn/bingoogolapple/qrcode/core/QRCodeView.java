// Stand-in for BGAQRCode (cn.bingoogolapple.qrcode): the scanner view. The camera is a device this
// stand-in does not drive: startCamera reports an open-camera error to the delegate when no camera
// can be used, and nothing is ever decoded; the scan frame is drawn as on a device.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {
    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Delegate delegate;
    private boolean showScanRect;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.BLACK);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        if (Camera.getNumberOfCameras() == 0 && delegate != null) delegate.onScanQRCodeOpenCameraError();
    }

    public void stopCamera() {
        showScanRect = false;
        invalidate();
    }

    public void showScanRect() {
        showScanRect = true;
        invalidate();
    }

    /** No frames arrive without a camera, so there is nothing to decode. */
    public void startSpot() {
    }

    /** No torch without a camera. */
    public void openFlashlight() {
    }

    public void closeFlashlight() {
    }

    public void onDestroy() {
        delegate = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showScanRect) return;
        float size = Math.min(getWidth(), getHeight()) * 0.65f;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFF1BBE8D);
        canvas.drawRect(left, top, left + size, top + size, paint);
    }
}
