/*
 * Base type for chat list rows: each subclass fills a recycled row from one message in bindView,
 * and the integer constants tag row kinds, with incoming and outgoing text and pictures coded
 * separately.
 */
package zxm.android.car.company.chat.item;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import zxm.android.car.company.chat.vo.AppMessage;

/**
 * 聊天条目抽象类
 */
public abstract class BaseChatItem {
    public static final int ITEM_TYPE_UNKNOWN = 0;
    public static final int ITEM_TYPE_TEXT_IN = 101;
    public static final int ITEM_TYPE_TEXT_OUT = 102;
    public static final int ITEM_TYPE_Picture_IN = 103;
    public static final int ITEM_TYPE_Picture_OUT = 104;


    /**
     * 给聊天条目的内容设置内容
     *
     * @param viewHolder viewHolder对象
     * @param item       聊天条目绑定的信息对象类
     */
    public abstract void bindView(BaseViewHolder viewHolder, AppMessage item);
}
