/*
 * Builds the about screen: initConfig sets up the status bar, back button and version label, and
 * wires rows that open the agreement screen, dial a phone number or check for updates. The update
 * check posts a small JSON body to the version endpoint. When the response carries a body, it
 * builds a ListModel and passes it, with the returned VersionModel, to UpdateHandle. getLayout
 * supplies the layout resource for the base class.
 */
package zxm.android.car.company.me

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.hjq.toast.ToastUtils
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.model.VersionModel
import zxm.android.car.update.ListModel
import zxm.android.car.update.UpdateHandle
import zxm.android.car.xieyi.XieYiActivity
import zxm.util.ContactUtil
import zxm.util.GsonUtil

/**
 * 关于
 */
class AboActivity : SyBaseActivity() {
    override fun initConfig() {
        // mImmersionBar is asserted non-null with !!, so initConfig depends on the base class
        // having created it before this call.
        mImmersionBar!!.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view))
            .init()
        findViewById<LinearLayout>(R.id.backImage).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.version_tv).text = getVersionName()
        findViewById<LinearLayout>(R.id.service_layout).setOnClickListener {
            val i = Intent(this, XieYiActivity::class.java)
            // The service and privacy rows differ only in this "type" extra: 1 here and 2 for
            // privacy_layout.
            i.putExtra("type", 1)
            startActivity(i)
        }
        findViewById<LinearLayout>(R.id.privacy_layout).setOnClickListener {
            val i = Intent(this, XieYiActivity::class.java)
            i.putExtra("type", 2)
            startActivity(i)
        }
        findViewById<LinearLayout>(R.id.lx_layout).setOnClickListener {
            ContactUtil.dial(this,"400-0000-000")
        }

        //版本更新
        findViewById<LinearLayout>(R.id.version_layout).setOnClickListener {
            // GsonUtil serializes the map into a JSON object with both values as strings, e.g.
            // {"appType":"1","clientType":"1"}.
            val map = mutableMapOf<String, String>()
            map["appType"] = "1"
            map["clientType"] = "1"
            val s = GsonUtil.toJson(map)
            OkgoNet.instance.post(API.queryApkVersion,s,object:HoCallback<VersionModel>(){
                override fun onErrorResponse(err: String) {
                    ToastUtils.show(err)
                }

                override fun handleSuccess(json: String, response: HoBaseResponse<VersionModel>) {
                    // A null body makes the tap end silently, with no toast and no update prompt.
                    if(response.body!=null){
                        val vo:VersionModel? = response.body
                        vo?.let {
                            val model = ListModel()
                            // Only the value 1 turns on forceUpdate; 0, 2 or any other number
                            // leaves it false.
                            model.forceUpdate = it.isForceUpdate==1
                            // uiTypeValue, checkFileMD5 and sourceTypeVaule are the same on every
                            // check from this screen; only forceUpdate depends on the response.
                            model.uiTypeValue = 307
                            model.checkFileMD5 = false
                            model.sourceTypeVaule = 10
                            UpdateHandle().update(model,it)
                        }
                    }
                }
            })
        }
    }

    /**
     * 获取版本名称
     */
    private fun getVersionName():String{
        val manager = packageManager
        val info = manager.getPackageInfo(packageName,0)
        // The app reads its own package info and prefixes the version name, so versionName 1.2.0
        // is shown as 版本号V1.2.0.
        return "版本号V${info.versionName}"
    }
    override fun getLayout(): Int {
        return R.layout.activity_abo
    }
}
