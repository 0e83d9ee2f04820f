/*
 * Renders news items in the adapter_item_news_vo2 row layout, which NewsListActivity uses. It
 * fills in title, subtitle and display time, loads the item's image from its file URL, and on a
 * tap opens XieYiActivity's news view with the item's id.
 */
package zxm.android.car.company.home

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import updatelibrary.R as UpdateR
import zxm.android.car.R
import zxm.android.car.util.GlideUtils
import zxm.android.car.xieyi.XieYiActivity

class Newsdapter2(data: MutableList<NewslistVo>) :
    BaseQuickAdapter<NewslistVo, BaseViewHolder>(R.layout.adapter_item_news_vo2, data) {
    override fun convert(holder: BaseViewHolder, item: NewslistVo) {
        holder.setText(UpdateR.id.title_tv, item.title)
        holder.setText(R.id.subTitle_tv, item.subTitle)
        holder.setText(R.id.createTime_tv, item.showTime)
        GlideUtils.load(item.fileUrl, holder.getView(R.id.content_iv))

        holder.itemView.setOnClickListener {
            XieYiActivity.startNews(context, item.id)
        }
    }

}
