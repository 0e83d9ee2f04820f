/*
 * Turns each OwnCarVo into an item_task2 row showing series name, licence, seat count and up to
 * two mode labels, and makes the whole row clickable. What a click does depends on orderId. If
 * orderId is non-empty, the car's details go back to the calling activity with result code 99, and
 * that activity finishes. Otherwise SelectOrderActivity is started with the car's details so an
 * order can be chosen for it. Both branches cast the adapter's context to FragmentActivity, so the
 * host must be one.
 */
package zxm.android.car.company.cardispatch.adapter

import android.content.Intent
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import zxm.android.car.R
import zxm.android.car.company.cardispatch.SelectOrderActivity
import zxm.android.car.company.cardispatch.newfragment.CardispatchActivity
import zxm.android.car.company.cardispatch.vo.OwnCarVo
import zxm.android.car.company.order.task.AddOrderTaskActivity
import zxm.android.car.util.gone
import zxm.android.car.util.visible

/**
 * orderId is a var read inside the click lambda, so a value changed after binding still decides
 * what a later click does.
 */
class CarDispatch2Adapter(data: MutableList<OwnCarVo>, var orderId: String?) :
    BaseQuickAdapter<OwnCarVo, BaseViewHolder>(R.layout.item_task2, data) {
    override fun convert(holder: BaseViewHolder, bean: OwnCarVo) {
        holder.setText(R.id.carName_tv, bean.seriesName)
            .setText(R.id.carLicense_tv, bean.carLicense)

        try {
            val s1: String? = bean.seat
            holder.setText(R.id.seating_tv, "${s1}座")
        } catch (e: Exception) {

        }
        holder.itemView.setOnClickListener {
            // Both null and "" take the else branch, so an empty orderId opens order selection
            // instead of returning a result.
            if (!orderId.isNullOrEmpty()) {
                // With an order: hand the chosen car back to the caller
                val intent = Intent(context, AddOrderTaskActivity::class.java)
                intent.putExtra("driver", bean.driver)
                intent.putExtra("driverId", bean.driverId)
                intent.putExtra("brandYear", bean.brandYear)
                intent.putExtra("seriesName", bean.seriesName)
                intent.putExtra("carLicense", bean.carLicense)
                intent.putExtra("wayName", bean.wayName)
                intent.putExtra("wayId", bean.wayId)
                // carId is converted to a String here, so the receiver has to read it as a string
                // extra rather than a number.
                intent.putExtra("carId", bean.carId.toString())
                // The own-car flag is sent under two keys with different types: a String "1" under
                // isOwn and an Int 1 under newIsOwm.
                intent.putExtra("isOwn", "1")
                intent.putExtra("newIsOwm", 1)
                intent.putExtra("userId", bean.userId)
                (context as FragmentActivity).setResult(99, intent)
                (context as FragmentActivity).finish()
            } else {
                // dataMap collects the five car fields, with carId already stringified, and is
                // then read back into the intent extras below.
                val dataMap = HashMap<String, String?>()
                dataMap["driverId"] = bean.driverId
                dataMap["driver"] = bean.driver
                dataMap["seriesName"] = bean.seriesName
                dataMap["carLicense"] = bean.carLicense
                dataMap["carId"] = bean.carId.toString()
                val activity = context as FragmentActivity
                val intent = Intent(activity, SelectOrderActivity::class.java)
                intent.putExtra("shun", 2)
                intent.putExtra("carId", dataMap["carId"])
                intent.putExtra("driver", dataMap["driver"])
                // The isOwm value comes from CardispatchActivity.isOwm() rather than from this
                // car, so it follows the dispatch screen's current setting.
                intent.putExtra("isOwm", CardispatchActivity.isOwm())
                intent.putExtra("seriesName", dataMap["seriesName"])
                intent.putExtra("driverId", dataMap["driverId"])
                intent.putExtra("carLicense", dataMap["carLicense"])
                intent.putExtra("wayId", bean.wayId)
                intent.putExtra("wayName", bean.wayName)
                // shun 2 and fromType 3 are the same values CartDispatchPageAdapter sends from its
                // add-task button, so both entry points reach SelectOrderActivity alike.
                intent.putExtra("fromType", 3)
                activity.startActivity(intent)
            }
        }
        // Rows are recycled, so both labels' visibility is set on every bind; an empty or null
        // modeTypes hides both.
        val modeTypes1_tv = holder.getView<TextView>(R.id.modeTypes1_tv)
        val modeTypes2_tv = holder.getView<TextView>(R.id.modeTypes2_tv)
        val modeTypes = bean.modeTypes

        if (!modeTypes.isNullOrEmpty()) {
            // Worked cases: [1] shows label 1 and hides label 2; [2] shows label 2 and hides label
            // 1; [1,2] shows both, each with its own text.
            for (m in modeTypes) {
                if (m != null && m == 1) {
                    visible(modeTypes1_tv)
                    modeTypes1_tv.text = "顺风车"
                    // The check uses the size of the whole list, not how many entries matched.
                    if (modeTypes.size == 1) {
                        gone(modeTypes2_tv)
                    } else {
                        visible(modeTypes2_tv)
                    }
                }
                if (m != null && m == 2) {
                    visible(modeTypes2_tv)
                    modeTypes2_tv.text = "套单车"
                    if (modeTypes.size == 1) {
                        gone(modeTypes1_tv)
                    } else {
                        visible(modeTypes1_tv)
                    }
                }
            }
        } else {
            gone(modeTypes1_tv)
            gone(modeTypes2_tv)
        }
    }

}
