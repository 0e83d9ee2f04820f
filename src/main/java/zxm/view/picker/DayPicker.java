/*
 * Shows a bottom popup with one wheel listing a run of consecutive days. initViews builds two
 * parallel arrays: mDateData_yMd holds plain year-month-day strings, and mDateData holds their
 * TimeUtil descriptions, which the wheel displays. The wheel listener tracks the display text in
 * mSelectedDateStr. Confirm passes that text, plus the formatted date at the wheel's current
 * index, to onSelected.
 */
package zxm.view.picker;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zxm.myandroidutil.R;

import java.util.Calendar;

import zxm.util.DialogUtil;
import zxm.util.KeyboardUtil;
import zxm.util.TimeUtil;
import zxm.view.wheel.ArrayWheelAdapter;
import zxm.view.wheel.OnWheelChangedListener;
import zxm.view.wheel.WheelView;

/**
 * 时间选择器
 */
public abstract class DayPicker {
	private Activity mActivity;
	private PopupWindow mPopupWindow;
	private View mContentView;
	private WheelView mDateWv;
	private int mWhatDayFirst;
	private int mDayCount;
	private String[] mDateData_yMd;
	private String[] mDateData;
	private String mSelectedDateStr;

	/**
	 * @param whatDayFirst
	 *            从当前日期往后多少天为开始时间。0表示默认从今天开始；负数表示获取今天之前的日期；正数表示获取明天之后的日期
	 * @param dayCount
	 *            显示多少天
	 */
	public DayPicker(Activity activity, int whatDayFirst, int dayCount) {
		mActivity = activity;
		mWhatDayFirst = whatDayFirst;
		mDayCount = dayCount;
		create();
	}

	private void create() {
		if (mContentView == null || mPopupWindow == null) {
			mContentView = initViews();
			mPopupWindow = DialogUtil.createPopupWindow(mActivity,
					mContentView, MATCH_PARENT, WRAP_CONTENT);
		}
	}

	public PopupWindow show() {
		KeyboardUtil.hideKeyBoard(mActivity);
		mPopupWindow.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
		return mPopupWindow;
	}

	public View getContentView() {
		return mContentView;
	}

	private View initViews() {
		// 创建包含日期轮子的视图
		View contentView = LayoutInflater.from(mActivity).inflate(
				R.layout.picker_wheelview1, null);

		Calendar calendar = Calendar.getInstance();
		// Shifts today by mWhatDayFirst days; for example, -2 starts two days back and 3 starts
		// three days ahead. Calendar.add carries across month and year ends, so the run stays
		// consecutive.
		calendar.add(Calendar.DAY_OF_YEAR, mWhatDayFirst);
		mDateData_yMd = new String[mDayCount];
		mDateData = new String[mDayCount];
		for (int i = 0; i < mDayCount; i++) {
			// Months are zero-based in Calendar, hence the +1. The parts are not zero-padded, so
			// the fifth day of the first month ends in "-1-5".
			String yMd = calendar.get(Calendar.YEAR) + "-"
					+ (calendar.get(Calendar.MONTH) + 1) + "-"
					+ calendar.get(Calendar.DAY_OF_MONTH);
			mDateData_yMd[i] = yMd;
			mDateData[i] = TimeUtil.yMd2Desc(yMd, true);
			calendar.add(Calendar.DAY_OF_YEAR, 1);
		}
		// The listener fires only on a change, so the initial selection is set here. dayCount must
		// be at least 1, because index 0 is read.
		mSelectedDateStr = mDateData[0];

		mDateWv = (WheelView) contentView.findViewById(R.id.wheelview1);
		mDateWv.setViewAdapter(new ArrayWheelAdapter<String>(mActivity,
				mDateData));
		mDateWv.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (wheel == mDateWv) {
					// newValue indexes mDateData directly, because the wheel's adapter was built
					// from that same array.
					mSelectedDateStr = mDateData[newValue];
				}
			}
		});

		// 创建添加了按钮的视图
		TextView tvTitle = (TextView) contentView.findViewById(R.id.title);
		TextView tvCancel = (TextView) contentView.findViewById(R.id.cancel);
		tvCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		TextView tvConfirm = (TextView) contentView.findViewById(R.id.confirm);
		tvConfirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The display text comes from the listener, and the raw yMd string comes from the
				// wheel's current index and is passed through TimeUtil.formatDate.
				onSelected(
						mSelectedDateStr,
						TimeUtil.formatDate(mDateData_yMd[mDateWv
								.getCurrentItem()]));
				mPopupWindow.dismiss();
			}
		});
		return contentView;
	}

	public void dismiss() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	/**
	 * 选择后执行的代码，可实现此接口获取用户选择的日期
	 */
	public abstract void onSelected(String showApiViveDate, String daySelected);
}
