/*
 * Builds a PopupWindow from a layout and places it beside an anchor view by a vertical and a
 * horizontal gravity plus extra offsets. The setters only store values in fields. apply inflates
 * the layout, creates the window from those fields and then hands the content view to
 * OnViewListener for binding. showAtAnchorView runs apply itself if it has not run yet. It then
 * measures the content and turns both gravities into showAsDropDown offsets.
 */
package zxm.android.car.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 依附在某个View旁边显示的PopupWindow. 用法:
 * EasyPopup.create().setContext(ctx).setContentView(layout).setOnViewListener(...).apply(),
 * 然后 showAtAnchorView(anchor, yGravity, xGravity, x, y).
 */
public class EasyPopup {
    //竖直方向: 0 居中, 1 在上方, 2 在下方, 3 顶部对齐, 4 底部对齐
    public static final int Y_CENTER = 0, Y_ABOVE = 1, Y_BELOW = 2, Y_ALIGN_TOP = 3, Y_ALIGN_BOTTOM = 4;
    //水平方向: 0 居中, 1 在左侧, 2 在右侧, 3 左对齐, 4 右对齐
    public static final int X_CENTER = 0, X_LEFT = 1, X_RIGHT = 2, X_ALIGN_LEFT = 3, X_ALIGN_RIGHT = 4;

    private Context mContext;
    private int mLayoutId;
    /**
     * 0 means no custom animation, and apply then keeps the window's default.
     */
    private int mAnimationStyle;
    /**
     * One flag drives both focusability and outside-touch dismissal. It is true unless turned off.
     */
    private boolean mFocusAndOutsideEnable = true;
    private OnViewListener mOnViewListener;
    private PopupWindow mPopupWindow;
    private View mContentView;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContext(Context context) {
        mContext = context;
        return this;
    }

    public EasyPopup setContentView(int layoutId) {
        mLayoutId = layoutId;
        return this;
    }

    public EasyPopup setAnimationStyle(int animationStyle) {
        mAnimationStyle = animationStyle;
        return this;
    }

    /**
     * 点外部或返回键可以关闭
     */
    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        mFocusAndOutsideEnable = enable;
        return this;
    }

    public EasyPopup setOnViewListener(OnViewListener listener) {
        mOnViewListener = listener;
        return this;
    }

    /**
     * 创建PopupWindow并回调OnViewListener.initViews
     */
    public EasyPopup apply() {
        // Each call inflates a fresh view and builds a new window, so initViews runs again and
        // getContentView returns the new view.
        mContentView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mAnimationStyle != 0) mPopupWindow.setAnimationStyle(mAnimationStyle);
        mPopupWindow.setFocusable(mFocusAndOutsideEnable);
        mPopupWindow.setOutsideTouchable(mFocusAndOutsideEnable);
        // On older Android versions a PopupWindow only closes on outside touch or back when it has
        // a background, so a transparent one is set.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (mOnViewListener != null) mOnViewListener.initViews(mContentView, this);
        return this;
    }

    public View getContentView() {
        return mContentView;
    }

    /**
     * @param yGravity Y_* 相对anchor的竖直位置
     * @param xGravity X_* 相对anchor的水平位置
     * @param x        再水平偏移
     * @param y        再竖直偏移
     */
    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int x, int y) {
        if (mPopupWindow == null) apply();
        // The content is measured with no limits, so w and h are its wrap-content size before it
        // is shown. The anchor must already be laid out for its width and height to be non-zero.
        mContentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = mContentView.getMeasuredWidth();
        int h = mContentView.getMeasuredHeight();
        int offX;
        // x is relative to the anchor's left edge. X_CENTER and any unknown value center the
        // popup: an anchor 200 wide and a popup 100 wide give (200-100)/2 = 50.
        switch (xGravity) {
            case X_LEFT:
                offX = -w;
                break;
            case X_RIGHT:
                offX = anchor.getWidth();
                break;
            case X_ALIGN_LEFT:
                offX = 0;
                break;
            case X_ALIGN_RIGHT:
                offX = anchor.getWidth() - w;
                break;
            default:
                offX = (anchor.getWidth() - w) / 2;
        }
        // showAsDropDown 的y以anchor底部为0
        int offY;
        // Example: an anchor 60 high and a popup 40 high. Y_CENTER gives -(60+40)/2 = -50, so the
        // popup starts 10 below the anchor's top and ends 10 above its bottom. Y_ABOVE gives -100,
        // which puts the popup's bottom on the anchor's top.
        switch (yGravity) {
            case Y_ABOVE:
                offY = -(h + anchor.getHeight());
                break;
            case Y_BELOW:
                offY = 0;
                break;
            case Y_ALIGN_TOP:
                offY = -anchor.getHeight();
                break;
            case Y_ALIGN_BOTTOM:
                offY = -h;
                break;
            default:
                offY = -(anchor.getHeight() + h) / 2;
        }
        mPopupWindow.showAsDropDown(anchor, offX + x, offY + y);
    }

    public void dismiss() {
        if (mPopupWindow != null) mPopupWindow.dismiss();
    }

    public interface OnViewListener {
        void initViews(View view, EasyPopup popup);
    }
}
