/*
 * Chrome client for the agreement web pages; it keeps the library's default title handling
 * unchanged.
 */
package zxm.android.car.xieyi

import android.webkit.WebView
import com.just.agentweb.WebChromeClient

class XieYiWebChromeClient : WebChromeClient() {

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
    }

}
