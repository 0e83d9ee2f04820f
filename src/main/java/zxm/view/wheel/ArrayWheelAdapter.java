/*
 * Serves wheel text from the caller's array. CharSequence items are returned unchanged, so their
 * styling is kept, and other items go through toString.
 */
package zxm.view.wheel;

import android.content.Context;

/**
 * 以数组为数据的轮子适配器，显示各项的 toString()
 *
 * @param <T> 数据项类型
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    private final T[] mItems;

    public ArrayWheelAdapter(Context context, T[] items) {
        mItems = items;
    }

    @Override
    public int getItemsCount() {
        return mItems == null ? 0 : mItems.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Out-of-range indexes and null items yield empty text instead of throwing.
        if (index < 0 || index >= getItemsCount()) return "";
        T item = mItems[index];
        if (item == null) return "";
        return item instanceof CharSequence ? (CharSequence) item : item.toString();
    }
}
