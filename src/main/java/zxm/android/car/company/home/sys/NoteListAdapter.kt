package zxm.android.car.company.home.sys

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zxm.android.car.R
import zxm.android.car.util.GlideUtils

class NoteListAdapter(data: MutableList<QueerBussListVo>, state: Int) :
    BaseQuickAdapter<QueerBussListVo, BaseViewHolder>(R.layout.item_note_adater, data) {
    override fun convert(holder: BaseViewHolder, item: QueerBussListVo) {
        holder.setText(R.id.todoTitle_tv, item.todoTitle)
        holder.setText(R.id.todoTitle2_tv, item.todoContent)
        holder.setText(R.id.startTime_tv, item.startTime)
        // Visibility is set in both branches on every bind because recycled holders keep the
        // previous row's visibility.
        if (TextUtils.isEmpty(item.todoUrl)) {
            holder.setGone(R.id.comImg_img, true)
        } else {
            holder.setGone(R.id.comImg_img, false)
        }
        GlideUtils.load2(
            item.todoUrl,
            holder.getView<ImageView>(R.id.comImg_img),
        )
    }
}
