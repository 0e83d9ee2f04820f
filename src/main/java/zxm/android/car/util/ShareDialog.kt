/*
 * Bottom-anchored dialog that builds, in code, a vertical list of four tappable rows: share to a
 * WeChat chat, share to the WeChat timeline, copy link, and cancel. url, title and description
 * start empty and are read only when a row is tapped, so the setters can be called any time before
 * that. Sharing builds a webpage message for the chosen scene and sends it through the API object
 * from WxUtils; copying puts the URL on the clipboard.
 */
package zxm.android.car.util

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.hjq.toast.ToastUtils
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import zxm.android.car.wxapi.WxUtils

/**
 * 分享链接: 微信好友、朋友圈、复制链接
 */
class ShareDialog(private val context: Context) : Dialog(context) {
    private var url: String = ""
    private var title: String = ""
    private var description: String = ""

    fun setUrl(url: String) {
        this.url = url
    }

    fun setTitle(title: String) {
        this.title = title
    }

    fun setDescription(description: String) {
        this.description = description
    }

    init {
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(Color.WHITE)
        root.addView(item("微信好友") { shareToWx(SendMessageToWX.Req.WXSceneSession) })
        root.addView(item("微信朋友圈") { shareToWx(SendMessageToWX.Req.WXSceneTimeline) })
        root.addView(item("复制链接") { copyUrl() })
        root.addView(item("取消") { dismiss() })
        setContentView(root)
        // Full width and bottom gravity make the rows appear as a sheet along the screen's bottom
        // edge.
        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
    }

    private fun item(text: String, action: () -> Unit): TextView = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
        setTextColor(Color.parseColor("#333333"))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        // Row height is 48 dp converted to pixels and truncated; e.g. density 2.75 gives 132.
        val h = (48 * resources.displayMetrics.density).toInt()
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h)
        setOnClickListener { action() }
    }

    private fun shareToWx(scene: Int) {
        val api = WxUtils.getIWXAPI()
        // Without the client installed, a toast is shown and the dialog stays open.
        if (!api.isWXAppInstalled) {
            ToastUtils.show("您还未安装微信客户端")
            return
        }
        val webpage = WXWebpageObject()
        webpage.webpageUrl = url
        val msg = WXMediaMessage(webpage)
        msg.title = title
        msg.description = description
        val req = SendMessageToWX.Req()
        // A timestamped transaction string tags this request.
        req.transaction = "webpage" + System.currentTimeMillis()
        req.message = msg
        req.scene = scene
        api.sendReq(req)
        dismiss()
    }

    private fun copyUrl() {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The title becomes the clip label and url the clip text.
        clipboard.setPrimaryClip(ClipData.newPlainText(title, url))
        ToastUtils.show("链接已复制")
        dismiss()
    }
}
