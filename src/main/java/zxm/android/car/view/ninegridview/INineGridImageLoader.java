/*
 * Loads a picture URL into an ImageView; EditorNineGridView calls the sized form from layout,
 * passing the cell's pixel width and height.
 */
package zxm.android.car.view.ninegridview;

import android.content.Context;
import android.widget.ImageView;

/**
 * EditorNineGridView 的图片加载
 */
public interface INineGridImageLoader {
    void displayNineGridImage(Context context, String url, ImageView imageView);

    /**
     * 已知格子大小时调用
     */
    void displayNineGridImage(Context context, String url, ImageView imageView, int ivWidth, int ivHeight);
}
