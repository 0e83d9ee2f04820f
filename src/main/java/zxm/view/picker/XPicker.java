/*
 * Shows a single-column wheel over a fixed string array in a bottom PopupWindow and reports the
 * choice. The constructor stores the array, preselects its first entry and builds the views and
 * popup once. A change listener keeps mSelectedStr equal to the entry at the wheel's position.
 * Confirm calls the subclass's onSelected with that text and the wheel index, then dismisses the
 * popup; cancel only dismisses it.
 */
package zxm.view.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zxm.myandroidutil.R;

import zxm.util.DialogUtil;
import zxm.util.KeyboardUtil;
import zxm.view.wheel.ArrayWheelAdapter;
import zxm.view.wheel.OnWheelChangedListener;
import zxm.view.wheel.WheelView;

/**
 * 单列选择
 */
public abstract class XPicker {

    private Activity mActivity;
    private PopupWindow mPopupWindow;
    private View mContentView;

    private WheelView mWheelView;

    private String[] mData;
    private String mSelectedStr;

    public XPicker(Activity mActivity, String[] data) {
        this.mActivity = mActivity;
        this.mData = data;
        // An empty array leaves mSelectedStr null, so confirming an empty picker reports a null
        // string.
        if (mData.length > 0) mSelectedStr = data[0];
        create();
    }

    private void create() {
        if (mContentView == null || mPopupWindow == null) {
            mContentView = initViews();
            mPopupWindow = DialogUtil.createPopupWindow(mActivity, mContentView,
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 获取PopupWindow并显示
     */
    public PopupWindow show() {
        KeyboardUtil.hideKeyBoard(mActivity);
        mPopupWindow.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
        return mPopupWindow;
    }

    public View getContentView() {
        return mContentView;
    }

    private View initViews() {
        View contentView = LayoutInflater.from(mActivity).inflate(
                R.layout.picker_wheelview1, null);
        mWheelView = contentView.findViewById(R.id.wheelview1);
        mWheelView.setViewAdapter(new ArrayWheelAdapter<String>(mActivity, mData));
        mWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (wheel == mWheelView) {
                    // newValue indexes mData directly, because the adapter shows the same array.
                    mSelectedStr = mData[newValue];
                }
            }
        });

        TextView titleTv = contentView.findViewById(R.id.title);
        TextView cancelTv = contentView.findViewById(R.id.cancel);
        cancelTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView confirmTv = contentView.findViewById(R.id.confirm);
        confirmTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text comes from the change listener, while the index is read from the wheel
                // at click time.
                onSelected(mSelectedStr, mWheelView.getCurrentItem());
                mPopupWindow.dismiss();
            }
        });
        return contentView;
    }

    public abstract void onSelected(String selectedStr, int selectedIndex);

    /**
     * Does nothing when the popup was never created or is not showing.
     */
    public void dismiss(){
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
