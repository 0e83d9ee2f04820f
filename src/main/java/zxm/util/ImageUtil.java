/*
 * Opens the system image picker, but only after making sure storage read permission is held.
 */
package zxm.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * 图片帮助类
 */
public class ImageUtil {

    /**
     * 相册权限的请求码，也是选择图片的请求码
     */
    private static final int REQUEST_CODE_ALBUM = 10000;

    /**
     * 打开相册选择一张图片，结果回调到 onActivityResult(10000)；没有存储权限时先请求权限（同一请求码）。
     */
    public static void openAlbum(Activity activity) {
        // When permission is missing, a request goes out under code 10000 and nothing opens; the
        // caller must call openAlbum again once the grant arrives.
        if (!PermissionUtil.requestPermissionsIfNeed(activity, REQUEST_CODE_ALBUM,
                PermissionUtil.PERMISSIONS_OPEN_ALBUM)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }
}
