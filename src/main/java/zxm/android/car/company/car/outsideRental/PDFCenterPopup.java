/*
 * Centered popup for an uploaded file: it shows the file's name, closes on cancel, and on confirm
 * asks the system to open the uri with ACTION_VIEW, then closes in every case.
 */
package zxm.android.car.company.car.outsideRental;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;

import java.io.File;

import zxm.android.car.R;
import zxm.util.ToastUtil;

/**
 * 已上传的租赁协议：显示文件名，点击查看交给系统打开
 */
public class PDFCenterPopup extends CenterPopupView {
    private final File file;
    private final Uri uri;

    public PDFCenterPopup(@NonNull Context context, File file, Uri uri) {
        super(context);
        this.file = file;
        this.uri = uri;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popu_pdf_center;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView name = findViewById(R.id.file_name_tv);
        // An absent file shows an empty name rather than failing.
        name.setText(file != null ? file.getName() : "");
        findViewById(R.id.cancel_tv).setOnClickListener(v -> dismiss());
        findViewById(R.id.confirm_tv).setOnClickListener(v -> {
            if (uri != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                // The grant lets the viewer app read a content uri that this app obtained from the
                // document picker.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.showShort("没有可以打开该文件的应用");
                }
            }
            dismiss();
        });
    }
}
