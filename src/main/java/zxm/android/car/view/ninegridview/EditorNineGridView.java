/*
 * Lays out pictures in a fixed-column grid, row by row, and adds a trailing add cell in edit mode.
 * rebuild recreates every child from mDataList. onMeasure computes one cell size for all children
 * and sizes the delete icons. onLayout places the cells and asks the image loader to load each
 * picture whose cell size changed. Item, delete and add clicks go to a single listener. A deletion
 * edits the private list copy first, rebuilds, then reports.
 */
package zxm.android.car.view.ninegridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片: 显示模式只显示图片; 编辑模式每格有删除按钮, 不满maxNum时最后有一个"添加"格子
 */
public class EditorNineGridView extends ViewGroup {
    /**
     * While null, onLayout loads no pictures.
     */
    private INineGridImageLoader mImageLoader;
    private int mColumnCount = 3;
    private boolean mIsEditMode;
    private int mSingleImageSize = 120;
    private float mSingleImageRatio = 1f;
    private int mMaxNum = 9;
    private int mSpcaeSize = 4;
    private float mRatioOfDeleteIcon = 0.2f;
    private int mIcAddMoreResId;
    private int mIcDeleteResId;
    private final List<NineGridBean> mDataList = new ArrayList<>();
    private onItemClickListener mListener;
    private ImageView mAddMoreView;
    /**
     * Cell size from the last onMeasure, reused by onLayout and passed to the image loader.
     */
    private int mCellWidth;
    private int mCellHeight;

    public EditorNineGridView(Context context) {
        this(context, null);
    }

    public EditorNineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditorNineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public INineGridImageLoader getImageLoader() {
        return mImageLoader;
    }

    public void setImageLoader(INineGridImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public int getColumnCount() {
        return mColumnCount;
    }

    public void setColumnCount(int columnCount) {
        // At least one column, so the divisions in onMeasure and onLayout never see zero.
        mColumnCount = Math.max(1, columnCount);
        requestLayout();
    }

    public void setIsEditMode(boolean isEditMode) {
        mIsEditMode = isEditMode;
        rebuild();
    }

    /**
     * 只有一张图(非编辑模式)时的宽度, 单位dp
     */
    public int getSingleImageSize() {
        return mSingleImageSize;
    }

    public void setSingleImageSize(int singleImageSize) {
        mSingleImageSize = singleImageSize;
        requestLayout();
    }

    /**
     * 只有一张图时的宽高比
     */
    public float getSingleImageRatio() {
        return mSingleImageRatio;
    }

    public void setSingleImageRatio(float singleImageRatio) {
        mSingleImageRatio = singleImageRatio;
        requestLayout();
    }

    public int getMaxNum() {
        return mMaxNum;
    }

    public void setMaxNum(int maxNum) {
        mMaxNum = maxNum;
        rebuild();
    }

    /**
     * 格子间距, 单位dp
     */
    public int getSpcaeSize() {
        return mSpcaeSize;
    }

    public void setSpcaeSize(int spcaeSize) {
        mSpcaeSize = spcaeSize;
        requestLayout();
    }

    /**
     * 删除按钮边长占格子边长的比例
     */
    public float getRatioOfDeleteIcon() {
        return mRatioOfDeleteIcon;
    }

    public void setRatioOfDeleteIcon(float ratioOfDeleteIcon) {
        mRatioOfDeleteIcon = ratioOfDeleteIcon;
        requestLayout();
    }

    public void setIcAddMoreResId(int resId) {
        mIcAddMoreResId = resId;
        // Updates the existing add cell in place; rebuild reads the stored id for later add cells.
        if (mAddMoreView != null) mAddMoreView.setImageResource(resId);
    }

    public void setIcDeleteResId(int resId) {
        mIcDeleteResId = resId;
        rebuild();
    }

    /**
     * 复制一份显示; 删除时先从这份里移除再回调onNineGirdItemDeleted
     */
    public void setDataList(List<NineGridBean> dataList) {
        mDataList.clear();
        if (dataList != null) mDataList.addAll(dataList);
        rebuild();
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    private boolean showAddMore() {
        // E.g. a maximum of 9 with 9 pictures shows no add cell; display mode never shows one.
        return mIsEditMode && mDataList.size() < mMaxNum;
    }

    private void rebuild() {
        removeAllViews();
        for (int i = 0; i < mDataList.size(); i++) {
            final NineGirdImageContainer container = new NineGirdImageContainer(getContext());
            container.setOnClickListener(v -> {
                // Position is looked up at click time because deletions rebuild and shift the
                // children.
                int position = indexOfChild(container);
                if (mListener != null && position >= 0 && position < mDataList.size()) {
                    mListener.onNineGirdItemClick(position, mDataList.get(position), container);
                }
            });
            container.getDeleteView().setOnClickListener(v -> {
                int position = indexOfChild(container);
                if (position < 0 || position >= mDataList.size()) return;
                // Removes from the list, rebuilds, then reports, so the listener gets the old
                // position, the removed bean and the now-detached container.
                NineGridBean bean = mDataList.remove(position);
                rebuild();
                if (mListener != null) mListener.onNineGirdItemDeleted(position, bean, container);
            });
            addView(container);
        }
        // Cleared first so setIcAddMoreResId never touches a view from an earlier build.
        mAddMoreView = null;
        if (showAddMore()) {
            mAddMoreView = new ImageView(getContext());
            mAddMoreView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (mIcAddMoreResId != 0) mAddMoreView.setImageResource(mIcAddMoreResId);
            mAddMoreView.setOnClickListener(v -> {
                // Passes how many more fit: a maximum of 9 with 4 pictures reports 5.
                if (mListener != null) mListener.onNineGirdAddMoreClick(mMaxNum - mDataList.size());
            });
            addView(mAddMoreView);
        }
        requestLayout();
    }

    private int dp(float dp) {
        return (int) (getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int space = dp(mSpcaeSize);
        int count = getChildCount();
        // Single-picture display mode: width is the configured size capped by the available width,
        // and height follows the ratio. E.g. 120dp at density 2 is 240px, and a ratio of 1.5 gives
        // 160px. A ratio of 0 or less counts as 1.
        if (count == 1 && !mIsEditMode && mDataList.size() == 1) {
            mCellWidth = Math.min(dp(mSingleImageSize), width > 0 ? width : Integer.MAX_VALUE);
            mCellHeight = (int) (mCellWidth / (mSingleImageRatio > 0 ? mSingleImageRatio : 1f));
        } else {
            // Otherwise square cells share the row: 1000px width, 8px spacing and 3 columns give
            // (1000 − 16) / 3 = 328px. With no width known, the single-picture size is used.
            mCellWidth = width > 0 ? (width - space * (mColumnCount - 1)) / mColumnCount : dp(mSingleImageSize);
            mCellHeight = mCellWidth;
        }
        // Ceiling division: 4 children in 3 columns need 2 rows; the add cell counts as a child.
        int rows = (count + mColumnCount - 1) / mColumnCount;
        // Math.max keeps the spec non-negative when spacing takes more than the whole width.
        int cellW = MeasureSpec.makeMeasureSpec(Math.max(mCellWidth, 0), MeasureSpec.EXACTLY);
        int cellH = MeasureSpec.makeMeasureSpec(Math.max(mCellHeight, 0), MeasureSpec.EXACTLY);
        // The delete icon's edge is a fraction of the shorter cell side: 328px × 0.2 = 65px.
        int deleteSize = (int) (Math.min(mCellWidth, mCellHeight) * mRatioOfDeleteIcon);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof NineGirdImageContainer) {
                ((NineGirdImageContainer) child).setDeleteIcon(mIcDeleteResId, mIsEditMode, deleteSize);
            }
            child.measure(cellW, cellH);
        }
        // Rows plus the gaps between them, e.g. 2 × 328 + 8 = 664px, then vertical padding; with
        // no children only the padding remains.
        int height = rows == 0 ? 0 : rows * mCellHeight + (rows - 1) * space;
        // An unspecified width wraps to the columns in use, counting one spacing per column;
        // otherwise the parent's width is taken as is.
        int measuredWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Math.min(count, mColumnCount) * (mCellWidth + space) : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(measuredWidth, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int space = dp(mSpcaeSize);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Row-major placement, using the same cell size and spacing that onMeasure used.
            int row = i / mColumnCount;
            int column = i % mColumnCount;
            int left = getPaddingLeft() + column * (mCellWidth + space);
            int top = getPaddingTop() + row * (mCellHeight + space);
            child.layout(left, top, left + mCellWidth, top + mCellHeight);
            // The index check pairs each container with its bean; the add cell is not a container
            // and is skipped.
            if (child instanceof NineGirdImageContainer && i < mDataList.size() && mImageLoader != null) {
                NineGirdImageContainer container = (NineGirdImageContainer) child;
                // Packs width and height into one key, e.g. 328 × 328 gives 3280328, so a relayout
                // with an unchanged cell size does not reload. A fresh container starts at -1 and
                // always loads.
                if (container.getLoadedSize() != mCellWidth * 10000 + mCellHeight) {
                    container.setLoadedSize(mCellWidth * 10000 + mCellHeight);
                    NineGridBean bean = mDataList.get(i);
                    // Thumbnail first, the original only when the thumbnail is null.
                    String url = bean.getThumbUrl() != null ? bean.getThumbUrl() : bean.getOriginUrl();
                    mImageLoader.displayNineGridImage(getContext(), url, container.getImageView(), mCellWidth, mCellHeight);
                }
            }
        }
    }

    /**
     * Single callback target for add, tap and delete events.
     */
    public interface onItemClickListener {
        /**
         * @param cha 还能添加的张数
         */
        void onNineGirdAddMoreClick(int cha);

        void onNineGirdItemClick(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer);

        void onNineGirdItemDeleted(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer);
    }
}
