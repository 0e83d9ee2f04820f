/*
 * Runtime-permission helpers built on ContextCompat and ActivityCompat. requestPermissionsIfNeed
 * asks only for what is not yet granted and returns whether the caller may go ahead now.
 * reportPermissionsIfLack reads the grant results later delivered to onRequestPermissionsResult
 * and toasts a missing-permission message.
 */
package zxm.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限帮助类
 */
public class PermissionUtil {

    public static final String[] PERMISSIONS_OPEN_CAMERA = {Manifest.permission.CAMERA};
    /**
     * Package-private; ImageUtil passes it when opening the album.
     */
    static final String[] PERMISSIONS_OPEN_ALBUM = {Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * 请求尚未获得的权限。
     *
     * @return 已全部获得时为 true；否则发起请求（结果回调到 onRequestPermissionsResult 的 requestCode）并返回 false
     */
    public static boolean requestPermissionsIfNeed(Activity activity, int requestCode, String[] permissions) {
        List<String> lack = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                lack.add(permission);
            }
        }
        // An empty permissions array also lands here and returns true.
        if (lack.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, lack.toArray(new String[0]), requestCode);
        return false;
    }

    /**
     * 检查授权结果，有被拒绝的权限时提示“缺少xx权限”。
     *
     * @param nameRes 权限用途的名称，如“相册”
     * @return 全部授权时为 true
     */
    public static boolean reportPermissionsIfLack(Activity activity, int nameRes, int[] grantResults) {
        // Starting from false on an empty array treats an interrupted request with no results as
        // not granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (!granted) {
            Toast.makeText(activity, "缺少" + activity.getString(nameRes) + "权限", Toast.LENGTH_SHORT).show();
        }
        return granted;
    }
}
