/*
 * Creates one shared WeChat API handle the first time it is requested, then returns that same
 * handle on every later call.
 */
package zxm.android.car.wxapi

import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import zxm.android.car.config.MyApplication

object WxUtils {
    private var api: IWXAPI? = null
    fun getIWXAPI():IWXAPI {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(MyApplication.APP, "YOUR_WX_APP_ID", false)
            // The handle is registered once, right after it is created, so later calls skip
            // registration.
            api!!.registerApp("YOUR_WX_APP_ID")
        }
        return api!!
    }
}
