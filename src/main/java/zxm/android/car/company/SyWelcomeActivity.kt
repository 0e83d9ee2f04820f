/*
 * Splash screen that waits 1.5 seconds, then requests PERMISSIONS.needPermissions and keeps asking
 * until all are granted. Results flow through mCallBackPermissions: true leads to checkUser, and
 * false starts another request. A permanent refusal opens the permission settings page, and coming
 * back with request code 1025 restarts the request. checkUser routes to the main screen when a
 * LoginVo is stored in Hawk, otherwise to login, and then finishes the splash.
 */
package zxm.android.car.company

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.LogUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.toast.ToastUtils
import com.orhanobut.hawk.Hawk

import zxm.android.car.R
import zxm.android.car.company.login.LoginVo
import zxm.android.car.company.login.SyLoginActivity
import zxm.android.car.util.PERMISSIONS

class SyWelcomeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        // postDelayed runs the request on the main thread 1500 ms later, so the splash layout is
        // seen first.
        findViewById<ImageView>(R.id.iamgeview).postDelayed({
            checkXXPermissions(mCallBackPermissions)
        }, 1500L)
    }

    /**
     * The operator invoke lets a listener be called like a function, as in callListener(all).
     */
    interface CallBackPermissions {
        operator fun invoke(b: Boolean)
    }

    /**
     * A false result passes this same listener back into a new request, so asking repeats until
     * every permission is granted or one is permanently refused.
     */
    val mCallBackPermissions: CallBackPermissions = object : CallBackPermissions {
        override operator fun invoke(b: Boolean) {
            if (b) {
                checkUser()
            } else {
                checkXXPermissions(this)
            }
        }
    }

    private fun checkXXPermissions(callListener: CallBackPermissions) {
        XXPermissions.with(this@SyWelcomeActivity)
            .permission(PERMISSIONS.needPermissions)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // A partial grant also reaches onDenied, which decides what happens next.
                    if (all) callListener(all)
                }

                // When never is true, the dialog can no longer ask, so the settings page is opened
                // and its return is handled in onActivityResult. Otherwise the user is warned and
                // asked again through callListener(false).
                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    if (never) {
                        XXPermissions.startPermissionActivity(this@SyWelcomeActivity, permissions)
                    } else {
                        ToastUtils.show("获取部分权限成功，但部分权限未正常授予")
                        callListener(false)
                    }
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Back from the permission settings page
        if (requestCode == 1025) {
            checkXXPermissions(mCallBackPermissions)
        }
    }

    /**
     * finish removes the splash, so Back from the next screen does not return here.
     */
    private fun checkUser() {
        if (Hawk.get<LoginVo>("loginVo") != null) {
            startActivity(Intent(this, SyMainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            })
        } else {
            startActivity(Intent(this, SyLoginActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            })
        }
        finish()
    }

    /**
     * Reads string entries from the manifest metadata and logs them as one message, one entry per
     * line. Kotlin's vararg append writes each name immediately followed by its value.
     * getApplicationInfo throws NameNotFoundException if the package is not found.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun logAppKeys() {
        val appInfo = packageManager.getApplicationInfo(
            packageName,
            PackageManager.GET_META_DATA
        )
        val geHuanInfo = appInfo.metaData.getString("EASEMOB_APPKEY")
        val xiaomiInfoId = appInfo.metaData.getString("XIAOMI_APPID")
        val xiaomiInfoKey = appInfo.metaData.getString("XIAOMI_APPKEY")
        val openInfoKey = appInfo.metaData.getString("OPPO_APPKEY")
        val openInfoId = appInfo.metaData.getString("OPPO_APPID")
        val openInfoSecret = appInfo.metaData.getString("OPPO_APPSECRET")
        val vivoInfoKey = appInfo.metaData.getString("com.vivo.push.api_key")
        val vivoInfoId = appInfo.metaData.getString("com.vivo.push.app_id")
        val jgInfo = appInfo.metaData.getString("JPUSH_APPKEY")

        LogUtils.i("mate==" + StringBuilder().apply {
            append("EASEMOB_APPKEY", geHuanInfo)
            append("\n")
            append("XIAOMI_APPID", xiaomiInfoId)
            append("\n")
            append("XIAOMI_APPKEY", xiaomiInfoKey)
            append("\n")
            append("OPPO_APPKEY", openInfoKey)
            append("\n")
            append("OPPO_APPID", openInfoId)
            append("\n")
            append("OPPO_APPSECRET", openInfoSecret)
            append("\n")
            append("VIVO_APPKEY", vivoInfoKey)
            append("\n")
            append("VIVO_APPID", vivoInfoId)
            append("\n")
            append("JPUSH_APPKEY", jgInfo)
            append("\n")
        })
    }
}
