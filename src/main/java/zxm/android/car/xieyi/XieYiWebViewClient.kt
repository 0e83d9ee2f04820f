/*
 * Web client for the agreement pages; when a page's SSL certificate check fails, it stops the load
 * rather than continuing.
 */
package zxm.android.car.xieyi

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import com.just.agentweb.WebViewClient

class XieYiWebViewClient : WebViewClient() {

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError?) {
        //证书校验失败时取消加载
        handler.cancel()
    }

}
