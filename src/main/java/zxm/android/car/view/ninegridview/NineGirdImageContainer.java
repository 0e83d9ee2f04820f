/*
 * One grid cell: a center-cropped picture filling the frame, with a delete icon pinned to the top
 * end corner. The icon starts at 0×0 until EditorNineGridView's onMeasure sizes it through
 * setDeleteIcon.
 */
package zxm.android.car.view.ninegridview;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 九宫格的一格: 图片 + 右上角删除按钮(编辑模式)
 */
public class NineGirdImageContainer extends FrameLayout {
    private final ImageView mImageView;
    private final ImageView mDeleteView;
    /**
     * Packed cell size of the last load request; -1 makes the first layout load.
     */
    private int mLoadedSize = -1;

    public NineGirdImageContainer(Context context) {
        super(context);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDeleteView = new ImageView(context);
        mDeleteView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mDeleteView, new LayoutParams(0, 0, Gravity.TOP | Gravity.END));
    }

    public ImageView getImageView() {
        return mImageView;
    }

    ImageView getDeleteView() {
        return mDeleteView;
    }

    void setDeleteIcon(int resId, boolean show, int size) {
        // The id is applied only when the icon is shown and the id is nonzero; visibility follows
        // show either way.
        if (show && resId != 0) mDeleteView.setImageResource(resId);
        mDeleteView.setVisibility(show ? VISIBLE : GONE);
        LayoutParams lp = (LayoutParams) mDeleteView.getLayoutParams();
        // Layout params are replaced only when the size changes, so repeated measures do not keep
        // requesting layouts.
        if (lp.width != size) {
            lp.width = size;
            lp.height = size;
            mDeleteView.setLayoutParams(lp);
        }
    }

    int getLoadedSize() {
        return mLoadedSize;
    }

    void setLoadedSize(int size) {
        mLoadedSize = size;
    }
}
