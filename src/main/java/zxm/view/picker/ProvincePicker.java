/*
 * Shows a bottom popup with a single province wheel filled from a raw JSON region list, ignoring
 * each region's cities. initDatas builds mProvinceData and drops or relabels the IGNORE entry
 * according to mIgnoreProvinceStr. The wheel listener keeps mSelectedProviceStr current. Confirm
 * reports it through onSelected, or reports "" for an empty or ignore-label choice. The views and
 * popup are built once, from the constructor.
 */
package zxm.view.picker;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zxm.myandroidutil.R;

import java.lang.reflect.Type;
import java.util.List;

import zxm.model.RegionModel;
import zxm.util.DialogUtil;
import zxm.util.GsonUtil;
import zxm.util.KeyboardUtil;
import zxm.util.LogX;
import zxm.util.ResourceUtil;
import zxm.view.wheel.ArrayWheelAdapter;
import zxm.view.wheel.OnWheelChangedListener;
import zxm.view.wheel.WheelView;

public abstract class ProvincePicker implements OnWheelChangedListener {
	/**
	 * Name of the catch-all province in the data.
	 */
	protected static final String IGNORE = "不限";
	protected Activity mActivity;
	protected PopupWindow mPopupWindow;
	protected View mContentView;
	protected String mIgnoreProvinceStr;
	protected WheelView mProvinceWv;
	protected String[] mProvinceData;
	protected String mSelectedProviceStr;

	public ProvincePicker(Activity activity) {
		// Passing null removes the IGNORE province from the wheel instead of relabelling it.
		this(activity, null);
	}

	public ProvincePicker(Activity activity, String ignoreProvinceStr) {
		mIgnoreProvinceStr = "";

		mActivity = activity;
		// The argument replaces the empty default set just above, so a null argument stays null
		// and selects the dropping behaviour.
		mIgnoreProvinceStr = ignoreProvinceStr;
		// This runs initViews from the constructor, so an overriding initJsonData executes before
		// the subclass's own fields are initialized.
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
		try {
			List<RegionModel> list = initJsonData();
			initDatas(list);
		} catch (Exception e) {
			// A failed load is only logged, and mProvinceData then stays null for the adapter and
			// for the first-item read below.
			LogX.e(e);
		}

		// 创建包含省份轮子的视图
		View contentView = LayoutInflater.from(mActivity).inflate(
				R.layout.picker_wheelview1, null);
		// 设置省份轮子
		mProvinceWv = (WheelView) contentView.findViewById(R.id.wheelview1);
		mProvinceWv.setViewAdapter(new ArrayWheelAdapter<String>(mActivity,
				mProvinceData));
		// 添加轮子的改变监听器
		mProvinceWv.addChangingListener(this);
		// The listener fires only when the wheel moves, so the first item is preselected here to
		// match the wheel's starting position.
		mSelectedProviceStr = mProvinceData[0];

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
				// For example, with ignore label "Any", choosing "Any" reports "" and choosing
				// province "P" reports "P".
				String region = TextUtils.isEmpty(mSelectedProviceStr)
						|| (mIgnoreProvinceStr != null && mSelectedProviceStr
						.equals(mIgnoreProvinceStr)) ? "" : mSelectedProviceStr;
				onSelected(region);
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
	 * 返回省市信息集合
	 */
	protected List<RegionModel> initJsonData() throws Exception {
		String data = ResourceUtil.getFileTextFromRaw(mActivity, R.raw.city);
		Type type = new TypeToken<List<RegionModel>>() {
		}.getType();
		List<RegionModel> list = GsonUtil.fromJson(data, type);
		return list;
	}

	/**
	 * 自定义省份
	 */
	private void initDatas(List<RegionModel> provinceCitys) throws Exception {
		int length = provinceCitys.size();
		for (int i = 0; i < length; i++) {
			RegionModel pm = provinceCitys.get(i);
			String provice = pm.getP();
			// The array is allocated only on the IGNORE entry, so that entry must come first. With
			// a null ignore string the array is one shorter and later provinces shift down one
			// slot, so [IGNORE, P1, P2] gives {P1, P2}; with "Any" it gives {"Any", P1, P2}.
			if (provice.equals(IGNORE)) {
				if (mIgnoreProvinceStr == null) {
					mProvinceData = new String[length - 1];
				} else {
					mProvinceData = new String[length];
					mProvinceData[i] = mIgnoreProvinceStr;
				}
			} else {
				if (mIgnoreProvinceStr == null) {
					mProvinceData[i - 1] = provice;
				} else {
					mProvinceData[i] = provice;
				}
			}
		}
	}

	/**
	 * 选择后执行的代码，可实现此接口获取用户选择的值和地址信息
	 *
	 * @param province
	 *            省
	 */
	public abstract void onSelected(String province);

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mProvinceWv) {
			// The wheel's current item indexes mProvinceData directly, because the adapter was
			// built from that array.
			mSelectedProviceStr = mProvinceData[mProvinceWv.getCurrentItem()];
		}
	}
}
