/*
 * Contract that gives a wheel its item count and each item's text.
 */
package zxm.view.wheel;

/**
 * 轮子的数据适配器
 */
public interface WheelViewAdapter {

    int getItemsCount();

    CharSequence getItemText(int index);
}
