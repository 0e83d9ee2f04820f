/*
 * Binds AMap input tips to item_address rows, with the tip name on the first line and its address
 * on the second. The second line is hidden when the address is null or empty.
 */
package zxm.android.car.company.order.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import com.amap.api.services.help.Tip
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import zxm.android.car.R

class SearchAddressAdapter(data: MutableList<Tip>) :
    BaseQuickAdapter<Tip, BaseViewHolder>(
        R.layout.item_address,
        data
    ) {
    /**
     * Colors the first two characters with the given color; the text needs at least two
     * characters, or setSpan throws.
     */
    fun style1(text: String): SpannableString {
        val style1 = SpannableString(text)
        style1.setSpan(
            ForegroundColorSpan(Color.parseColor("#FF8247")),
            0,
            2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return style1
    }

    override fun convert(helper: BaseViewHolder, item: Tip) {
        helper.setText(R.id.addressName_tv, item.name)
        helper.setText(R.id.addressName2_tv, item.address)
        val address1 = item.address
        // Visibility is set in both branches because recycled rows keep the state of the tip they
        // showed before.
        if (address1.isNullOrEmpty()) {
            helper.setGone(R.id.addressName2_tv, true)
        } else {
            helper.setGone(R.id.addressName2_tv, false)
        }
    }
}
