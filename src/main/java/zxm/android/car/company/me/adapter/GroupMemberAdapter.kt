/*
 * Lists group members, showing each member's wayName in the name field and making the phone icon
 * dial that member's contactTel.
 */
package zxm.android.car.company.me.adapter

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import zxm.android.car.R
import zxm.android.car.company.me.bean.QueryGroupMemsVo
import zxm.util.ContactUtil

class GroupMemberAdapter : BaseQuickAdapter<QueryGroupMemsVo, BaseViewHolder> {

    constructor(data: MutableList<QueryGroupMemsVo>) : super(R.layout.item_car_group_mumber2, data)

    override fun convert(holder: BaseViewHolder, bean: QueryGroupMemsVo) {

        // setText returns the holder, so the phone icon is looked up in the same chain. The
        // listener is reset on every bind, so a recycled row dials the member it now shows.
        holder.setText(R.id.groupName_tv, bean.wayName)
            .getView<ImageView>(R.id.phone_iamge).setOnClickListener(
                View.OnClickListener {
                    ContactUtil.dial(context, bean.contactTel);
                })

    }

}
