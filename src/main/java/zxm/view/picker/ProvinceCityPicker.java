/*
 * Shows a bottom popup with linked province and city wheels filled from a raw JSON region list.
 * initDatas turns the list into mProvinceData and a map from each province label to its city
 * labels. It treats entries named IGNORE according to the two ignore strings. The province wheel
 * refills the city wheel through updateCities, the city wheel only updates mSelectedCityStr, and
 * confirm builds a combined region string for onSelected. The views and popup are built once, from
 * the constructor.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zxm.model.RegionModel;
import zxm.model.RegionModel.CBean;
import zxm.util.DialogUtil;
import zxm.util.GsonUtil;
import zxm.util.KeyboardUtil;
import zxm.util.LogX;
import zxm.util.ResourceUtil;
import zxm.view.wheel.ArrayWheelAdapter;
import zxm.view.wheel.OnWheelChangedListener;
import zxm.view.wheel.WheelView;

/**
 * 支持选择省市区的选择器
 */
public abstract class ProvinceCityPicker implements OnWheelChangedListener {
	/**
	 * Name of the catch-all entry in the data. A null ignore string drops such entries; a non-null
	 * one is shown in their place.
	 */
	protected static final String IGNORE = "不限";
	protected Activity mActivity;
	protected PopupWindow mPopupWindow;
	protected View mContentView;
	protected String mIgnoreProvinceStr = "";
	protected String mIgnoreCityStr = "";
	protected WheelView mProvinceWv, mCityWv;
	protected String[] mProvinceData;
	protected Map<String, String[]> mCityData = new HashMap<>();
	protected String mSelectedProviceStr, mSelectedCityStr;

	public ProvinceCityPicker(Activity activity) {
		// Passing null removes the IGNORE province and the IGNORE cities from both wheels.
		this(activity, null);
	}

	/**
	 * @param ignoreStr
	 *            不显示不限或别的字样
	 */
	public ProvinceCityPicker(Activity activity, String ignoreStr) {
		// Uses the same label for the province and the city catch-all entries.
		this(activity, ignoreStr, ignoreStr);
	}

	/**
	 * @param ignoreProvinceStr
	 *            不显示不限或别的字样
	 * @param ignoreCityStr
	 *            不显示不限或别的字样
	 */
	public ProvinceCityPicker(Activity activity, String ignoreProvinceStr,
							  String ignoreCityStr) {
		mActivity = activity;
		mIgnoreProvinceStr = ignoreProvinceStr;
		mIgnoreCityStr = ignoreCityStr;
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
			// A failed load is only logged, and mProvinceData then stays null when the province
			// adapter is built.
			LogX.e(e);
		}

		// 创建中间包含省市二级联动的轮子的视图
		View contentView = LayoutInflater.from(mActivity).inflate(
				R.layout.picker_wheelview2, null);
		// 设置省份轮子
		mProvinceWv = (WheelView) contentView.findViewById(R.id.wheelview1);
		mProvinceWv.setViewAdapter(new ArrayWheelAdapter<String>(mActivity,
				mProvinceData));
		// 添加轮子的改变监听器
		mProvinceWv.addChangingListener(this);
		// 设置城市轮子并添加改变监听器实现联动
		mCityWv = (WheelView) contentView.findViewById(R.id.wheelview2);
		mCityWv.addChangingListener(this);
		// 更新城市轮子的数据
		updateCities();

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
				// An empty or ignore-label province gives "". Otherwise, an empty or ignore-label
				// city gives the province alone, and anything else joins both with a space. For
				// example, province "P" with city "C" gives "P C", and province "P" with the
				// ignore-label city gives "P".
				String region = (TextUtils.isEmpty(mSelectedProviceStr)
						|| (mIgnoreProvinceStr != null && mSelectedProviceStr
						.equals(mIgnoreProvinceStr))) ? "" : (TextUtils
						.isEmpty(mSelectedCityStr)
						|| (mIgnoreCityStr != null && mSelectedCityStr
						.equals(mIgnoreCityStr)) ? mSelectedProviceStr
						: (mSelectedProviceStr + " " + mSelectedCityStr));
				onSelected(region, mSelectedProviceStr, mSelectedCityStr);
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
	 * 自定义省份和城市
	 */
	private void initDatas(List<RegionModel> provinceCitys) throws Exception {
		int size = provinceCitys.size();
		for (int i = 0; i < size; i++) {
			RegionModel pm = provinceCitys.get(i);
			String provice = pm.getP();
			// The output array is allocated only here, so the IGNORE province must be the list's
			// first entry. The i - 1 indexes below rely on that one-slot shift.
			if (provice.equals(IGNORE)) {
				if (mIgnoreProvinceStr == null) {
					// 不显示“不限”省份时，跳过它的城市
					mProvinceData = new String[size - 1];
					// continue skips the city loop, so the dropped province gets no map entry.
					continue;
				} else {
					mProvinceData = new String[size];
					mProvinceData[i] = mIgnoreProvinceStr;
				}
			} else {
				if (mIgnoreProvinceStr == null) {
					mProvinceData[i - 1] = provice;
				} else {
					mProvinceData[i] = provice;
				}
			}
			List<CBean> cis = pm.getC();
			int length2 = cis.size();
			String[] cities = new String[length2];
			for (int j = 0; j < length2; j++) {
				String city = cis.get(j).getN();
				if (city.equals(IGNORE)) {
					// The same scheme applies per city list. A null ignore string needs IGNORE as
					// the first city, reallocates the array one shorter and shifts later cities
					// down by one.
					if (mIgnoreCityStr == null) {
						cities = new String[length2 - 1];
					} else {
						cities[j] = mIgnoreCityStr;
					}
				} else {
					if (mIgnoreCityStr == null) {
						cities[j - 1] = city;
					} else {
						cities[j] = city;
					}
				}
			}
			if (mIgnoreProvinceStr == null) {
				// Map keys are the displayed province labels, so updateCities can find them from
				// the wheel's current item. The catch-all province is keyed by its ignore string.
				mCityData.put(mProvinceData[i - 1], cities);
			} else {
				mCityData.put(mProvinceData[i], cities);
			}
		}
	}

	/**
	 * 更新城市轮子的数据
	 */
	private void updateCities() {
		mSelectedProviceStr = mProvinceData[mProvinceWv.getCurrentItem()];
		String[] cities = mCityData.get(mSelectedProviceStr);
		if (cities == null) {
			// A province without a map entry falls back to a single empty city, so cities[0] below
			// always exists.
			cities = new String[] { "" };
		}
		mCityWv.setViewAdapter(new ArrayWheelAdapter<String>(mActivity, cities));
		// Resets the city wheel to its first item so that the wheel agrees with cities[0], which
		// is stored next as the selection.
		mCityWv.setCurrentItem(0);
		mSelectedCityStr = cities[0];
	}

	/**
	 * 选择后执行的代码，可实现此接口获取用户选择的值和地址信息
	 *
	 * @param region
	 *            省 市
	 * @param province
	 *            省
	 * @param city
	 *            城市
	 */
	public abstract void onSelected(String region, String province, String city);

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mProvinceWv) {
			updateCities();
		} else if (wheel == mCityWv) {
			// Looks the province's array up again and uses the same empty fallback, so the
			// current-item index reads a one-element array when the province has no cities.
			String[] cities = mCityData.get(mSelectedProviceStr);
			if (cities == null) {
				cities = new String[] { "" };
			}
			mSelectedCityStr = cities[mCityWv.getCurrentItem()];
		}
	}
}
