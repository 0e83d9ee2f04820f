/*
 * Holds the jump-type strings for push messages and helpers that open the matching screens. Four
 * helpers put the title, context and extras strings into a Bundle and start a fixed activity.
 * startNewsDetailsActivity instead reads a busiId from the extras JSON. Every helper sets
 * CLEAR_TOP and NEW_TASK on the intent.
 */
package zxm.android.car.company.push.jpush

import android.content.Context
import android.content.Intent
import android.os.Bundle

import org.json.JSONObject

import zxm.android.car.company.feerepor.FeereporListActivity
import zxm.android.car.company.order.OrderListActivity
import zxm.android.car.company.peerorder.PeerOrderListActivity
import zxm.android.car.company.platform.PlatformDetailsActivity
import zxm.android.car.xieyi.XieYiActivity

object JpushConstant {

    //跳转类型
    const val task_detail = "task_detail"
    const val sched_fee_report = "sched_fee_report"
    const val fee_report_approve = "fee_report_approve"
    const val news_detail = "news_detail"
    const val im_group_list = "im_group_list"
    const val peer_schedul_detail = "peer_schedul_detail"
    const val peer_task_simple = "peer_task_simple"
    const val platform_approve = "platform_approve"
    const val cust_order_detail = "cust_order_detail"
    const val driver_fee_report = "driver_fee_report"


    /**
     * The Context parameter is named activity, while the String named context is stored under the
     * "context" key. The other list helpers use the same three keys.
     */
    fun startPlatformDetailsActivity(activity: Context, title: String, context: String, extras: String) {
        val intent = Intent(activity, PlatformDetailsActivity::class.java)
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putString("context", context)
        bundle.putString("extras", extras)
        intent.putExtras(bundle)
        // NEW_TASK lets the start succeed from a non-Activity Context. CLEAR_TOP returns to an
        // existing instance of the target in the task and removes the screens above it.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
    }

    /**
     * Same steps as startPlatformDetailsActivity, but the target is FeereporListActivity.
     */
    fun startFeereporListActivity(activity: Context, title: String, context: String, extras: String) {
        val intent = Intent(activity, FeereporListActivity::class.java)
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putString("context", context)
        bundle.putString("extras", extras)
        intent.putExtras(bundle)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
    }

    /**
     * Same Bundle and flags as the other list helpers; the target is PeerOrderListActivity.
     */
    fun startPeerOrderListActivity(activity: Context, title: String, context: String, extras: String) {
        val intent = Intent(activity, PeerOrderListActivity::class.java)
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putString("context", context)
        bundle.putString("extras", extras)
        intent.putExtras(bundle)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
    }

    /**
     * Despite its name, this helper opens OrderListActivity.
     */
    fun startTaskListActivity(activity: Context, title: String, context: String, extras: String) {
        val intent = Intent(activity, OrderListActivity::class.java)
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putString("context", context)
        bundle.putString("extras", extras)
        intent.putExtras(bundle)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
    }

    fun startNewsDetailsActivity(activity: Context, title: String, context: String, extras: String) {
        try {
            // Malformed extras JSON throws here, which skips the start and reaches the catch.
            val `object` = JSONObject(extras)
            // optString gives an empty string when busiId is missing, so the check below then
            // skips the start.
            val sssId = `object`.optString("busiId")
            if (!sssId.isNullOrEmpty()) {
                val intent = Intent(activity, XieYiActivity::class.java)
                // Passes type 6 and the busiId as "id" as plain extras, with no Bundle and no
                // title.
                intent.putExtra("type", 6)
                intent.putExtra("id", sssId)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


}
