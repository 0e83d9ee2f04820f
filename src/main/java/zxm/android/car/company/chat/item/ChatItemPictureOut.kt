/*
 * Binds an outgoing picture message row by showing the sender name and loading message.mapFile
 * into the image view with Glide. Both caches are skipped, so each bind decodes the file again.
 */
package zxm.android.car.company.chat.item

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zxm.android.car.R
import zxm.android.car.company.chat.vo.AppMessage
import zxm.android.car.util.LogUtil

class ChatItemPictureOut:BaseChatItem(){
    override fun bindView(viewHolder: BaseViewHolder, message :AppMessage) {
        viewHolder.setText(R.id.tv_nickname, message.userName)
        Glide.with(viewHolder.itemView.context)
            .load(message.mapFile)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(viewHolder.getView(R.id.map_iamge))
        // Logs the image file's absolute path at info level each time a row is bound. mapFile is
        // dereferenced here without a null check.
        LogUtil.i(message.mapFile.absolutePath)
        viewHolder.getView<ImageView>(R.id.map_iamge).setOnClickListener {  }
    }
}
