/*
 * Subclasses get the check through onResume. isNeedCheck belongs to the instance and is not saved,
 * so a recreated activity asks again even after a denial. A grant leaves the flag true, so the
 * request runs again on every resume.
 */
package zxm.android.car.driver.nav;

import androidx.appcompat.app.AppCompatActivity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;

import java.util.List;

import zxm.android.car.util.PERMISSIONS;

/**
 * 回到前台时检查定位/存储等权限, 缺少时请求; 被拒绝后不再反复请求
 */
public class CheckPermissionsActivity extends AppCompatActivity {
    private boolean isNeedCheck = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedCheck) {
            XXPermissions.with(this)
                    .permission(PERMISSIONS.INSTANCE.getNeedPermissions())
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            isNeedCheck = false;
                            ToastUtils.show("缺少必要权限, 部分功能无法使用");
                        }
                    });
        }
    }
}
