package zxm.view.wheel;

/**
 * 轮子当前项改变的监听
 */
public interface OnWheelChangedListener {
    /**
     * @param wheel    当前项改变的轮子
     * @param oldValue 原来的当前项索引
     * @param newValue 新的当前项索引
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
