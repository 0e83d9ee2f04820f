/*
 * Binds an incoming picture message row by showing the sender name and loading message.mapFile
 * into the image view with Glide. Both the disk and memory caches are bypassed, so each bind
 * decodes the file again.
 */
package zxm.android.car.company.chat.item

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zxm.android.car.R
import zxm.android.car.company.chat.vo.AppMessage

class ChatItemPictureIn:BaseChatItem(){
    override fun bindView(viewHolder: BaseViewHolder, message :AppMessage) {
        viewHolder.setText(R.id.tv_nickname, message.userName)
        Glide.with(viewHolder.itemView.context)
            .load(message.mapFile)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(viewHolder.getView(R.id.map_iamge))
        viewHolder.getView<ImageView>(R.id.map_iamge).setOnClickListener {  }
    }
}
