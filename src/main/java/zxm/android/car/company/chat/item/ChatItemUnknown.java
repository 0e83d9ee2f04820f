/*
 * Row binder for messages of unknown kind; its bindView leaves the row exactly as laid out.
 */
package zxm.android.car.company.chat.item;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import zxm.android.car.company.chat.vo.AppMessage;

/**
 * 未知条目类型
 */
public class ChatItemUnknown extends BaseChatItem {

    @Override
    public void bindView(BaseViewHolder viewHolder, AppMessage item) {

    }
}
