/*
 * List adapter that inflates item_vip for each string, while convert binds nothing, so every row
 * shows the layout as inflated.
 */
package zxm.android.car.company.me.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import zxm.android.car.R

class VipLeverAdapter : BaseQuickAdapter<String, BaseViewHolder> {

    constructor(data: MutableList<String>) : super(R.layout.item_vip, data)

    override fun convert(holder: BaseViewHolder, bean: String) {

    }
}
