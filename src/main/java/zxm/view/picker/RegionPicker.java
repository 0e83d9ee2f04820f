/*
 * Shows a three-wheel province, city and area picker in a bottom PopupWindow that is built once,
 * during construction. initJsonData reads a raw JSON resource into RegionModel entries. initDatas
 * flattens these into a province array and two maps keyed by name, province to cities and city to
 * areas, and the wheels read only from these. Scrolling a wheel reaches onChanged, which cascades:
 * a province change rebuilds the city wheel and then the area wheel, and a city change rebuilds
 * only the areas. On confirm, the three selected names are joined into an address and passed to
 * the subclass's onSelected.
 */
package zxm.view.picker;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zxm.myandroidutil.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zxm.model.RegionModel;
import zxm.util.DialogUtil;
import zxm.util.GsonUtil;
import zxm.util.KeyboardUtil;
import zxm.util.LogX;
import zxm.util.ResourceUtil;
import zxm.view.wheel.ArrayWheelAdapter;
import zxm.view.wheel.OnWheelChangedListener;
import zxm.view.wheel.WheelView;

/**
 * 地区选择（三级）
 */
public abstract class RegionPicker implements OnWheelChangedListener {

	protected PopupWindow mPopupWindow;
	protected View mContentView;
	protected Activity mActivity;
	protected WheelView mProvinceWv;
	/** 所有省 */
	protected String[] mProvinceData;
	protected WheelView mCityWv;
	/** key - 省 value - 市s */
	protected Map<String, String[]> mCityData = new HashMap<>();

	/** key - 市 values - 区s */
	private Map<String, String[]> mAreaData = new HashMap<>();

	private WheelView mAreaWv;
	/**
	 * Entry name in the raw data that marks a no-restriction choice; initDatas either drops it or
	 * shows the matching mIgnore*Str label in its place.
	 */
	protected static final String IGNORE = "不限";

	protected String mSelectedProviceStr;
	protected String mSelectedCityStr;
	private String mSelectedAreaStr;
	/**
	 * A null label removes IGNORE entries from that level's wheel, and a non-null label replaces
	 * them; the one-argument constructor passes null for all three levels.
	 */
	protected String mIgnoreProvinceStr = "";
	protected String mIgnoreCityStr = "";
	private String mIgnoreAreaStr = "";

	public RegionPicker(Activity mActivity) {
		this(mActivity, null);
	}

	public RegionPicker(Activity mActivity, String ignoreStr) {
		this(mActivity, ignoreStr, ignoreStr, ignoreStr);
	}

	public RegionPicker(Activity mActivity, String ignoreProvinceStr,
			String ignoreCityStr, String ignoreAreaStr) {
		this.mActivity = mActivity;
		this.mIgnoreProvinceStr = ignoreProvinceStr;
		this.mIgnoreCityStr = ignoreCityStr;
		this.mIgnoreAreaStr = ignoreAreaStr;
		// Views and data are built here, so the raw JSON is parsed and the popup is created while
		// the picker is being constructed.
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

	/**
	 *
	 * @Description 初始化界面
	 */

	private View initViews() {
		// Parse failures are only logged, so the wheels are built from whatever initDatas filled
		// in before the exception.
		try {
			List<RegionModel> regionList = initJsonData();
			initDatas(regionList);
		} catch (Exception e) {
			LogX.e(e);
		}
		View contentView = LayoutInflater.from(mActivity).inflate(
				R.layout.picker_wheelview3, null);
		// ****** 省 ******
		mProvinceWv = contentView.findViewById(R.id.wheelview1);
		mProvinceWv.setViewAdapter(new ArrayWheelAdapter<String>(mActivity,
				mProvinceData));
		mProvinceWv.addChangingListener(this);
		// ****** 市 ******
		mCityWv = contentView.findViewById(R.id.wheelview2);
		mCityWv.addChangingListener(this);
		// ****** 区 ******
		mAreaWv = contentView.findViewById(R.id.wheelview3);
		mAreaWv.addChangingListener(this);

		// Fills the city and area wheels for the province wheel's current row, which also sets all
		// three selected fields before the user scrolls anything.
		updateCities();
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
				// Uses the most specific level that is set: an empty or ignore-labelled province
				// gives "", an empty or ignore-labelled city gives only the province, and an empty
				// or ignore-labelled area gives "province city". For example, province A, city B
				// and an area equal to mIgnoreAreaStr give "A B", while onSelected still receives
				// all three raw names.
				String addr = (TextUtils.isEmpty(mSelectedProviceStr) || (null != mIgnoreProvinceStr && mSelectedProviceStr
						.equals(mIgnoreProvinceStr))) ? ""
						: TextUtils.isEmpty(mSelectedCityStr)
								|| (null != mIgnoreCityStr && mSelectedCityStr
										.equals(mIgnoreCityStr)) ? mSelectedProviceStr
								: (TextUtils.isEmpty(mSelectedAreaStr)
										|| null != mIgnoreAreaStr
										&& mSelectedAreaStr
												.equals(mIgnoreAreaStr)) ? mSelectedProviceStr
										+ " " + mSelectedCityStr
										: mSelectedProviceStr + " "
												+ mSelectedCityStr + " "
												+ mSelectedAreaStr;
				onSelected(addr, mSelectedProviceStr, mSelectedCityStr, mSelectedAreaStr);
				mPopupWindow.dismiss();
			}
		});
		return contentView;
	}

	public abstract void onSelected(String address, String province, String city, String area);

	public void dismiss(){
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	/**
	 * 解析省市区数据
	 */

	protected List<RegionModel> initJsonData() throws Exception {
		return GsonUtil.fromJson(
				ResourceUtil.getFileTextFromRaw(mActivity, R.raw.city),
				new TypeToken<List<RegionModel>>() {
				}.getType());
	}

	/**
	 * 解析省市区数据
	 */
	private void initDatas(List<RegionModel> regionList) throws Exception {
		// With a non-null ignore label, an IGNORE entry is replaced by that label at the same
		// index. With a null label, the array is reallocated one slot shorter and later entries
		// are written at index minus one, so the shifted indexing only lines up when the IGNORE
		// entry comes first in its list.
		int provinceNum = regionList.size();
		for (int i = 0; i < regionList.size(); i++) {// 遍历省份
			RegionModel rm = regionList.get(i);
			String p = rm.getP();
			// mProvinceData is allocated only in this branch, so the data must contain an IGNORE
			// province before any other. With 35 entries and a null label, it gets 34 slots and
			// province i is stored at i - 1.
			if (p.equals(IGNORE)) {
                if (null == mIgnoreProvinceStr) {
                	mProvinceData = new String[provinceNum - 1];
                	continue;
                } else {
                	mProvinceData = new String[provinceNum];
                	mProvinceData[i] = mIgnoreProvinceStr;
                }
			} else {
                if (null == mIgnoreProvinceStr) mProvinceData[i - 1] = p;
                else mProvinceData[i] = p;
			}
			List<RegionModel.CBean> c = rm.getC();
			String[] cityData;
			int cityNum = c.size();
			cityData = new String[cityNum];
            for (int j = 0; j < cityNum; j++) {// 遍历省份下面的城市
				RegionModel.CBean cb = c.get(j);
				String n = cb.getN();
				if (n.equals(IGNORE)) {
                    if (null == mIgnoreCityStr) {
                    	cityData = new String[cityNum - 1];
                    	continue;
                    } else cityData[j] = mIgnoreCityStr;
				} else {
                    if (null == mIgnoreCityStr) cityData[j - 1] = n;
                    else cityData[j] = n;
				}
				List<RegionModel.CBean.ABean> a = cb.getA();

				String[] areaData;
				// A city without an area list gets no mAreaData entry; updateAreas and onChanged
				// then treat its area as empty.
				if (null != a) {
					int areaNum = a.size();
					areaData = new String[areaNum];
					for (int k = 0; k < areaNum; k++) {// 遍历城市下面的区
						String s = a.get(k).getS();
						if (s.equals(IGNORE)) {
                            if (null == mIgnoreAreaStr) areaData = new String[areaNum - 1];
                            else areaData[k] = mIgnoreAreaStr;
						} else {
                            if (null == mIgnoreAreaStr) areaData[k - 1] = s;
                            else areaData[k] = s;
						}
					}
                    // Areas are keyed by the city name as stored in cityData, so with a non-null
                    // label an IGNORE city's areas sit under that label.
                    if (null == mIgnoreCityStr) mAreaData.put(cityData[j - 1], areaData);
                    else mAreaData.put(cityData[j], areaData);
				}
			}
            if (null == mIgnoreProvinceStr) mCityData.put(mProvinceData[i - 1], cityData);
            else mCityData.put(mProvinceData[i], cityData);
		}
	}

	/**
	 *
	 * @Description 根据 市 更新 区
	 */

	private void updateAreas(String[] cityData) {
		// A null argument comes from a city-wheel change: the cities are looked up again from the
		// selected province, and a single empty row is used if there are none.
		if (null == cityData) {
			cityData = mCityData.get(mSelectedProviceStr);
			if (null == cityData) cityData = new String[] { "" };
		}
		// The city wheel's position indexes cityData, so it must already be in range; updateCities
		// resets it to row 0 before calling here.
		mSelectedCityStr = cityData[mCityWv.getCurrentItem()];

		String[] areaData = mAreaData.get(mSelectedCityStr);

		if (areaData == null) {
			areaData = new String[] { "" };
		}
		// The area wheel is reset to its first row and the selected area is set directly to that
		// row's text.
		mAreaWv.setViewAdapter(new ArrayWheelAdapter<String>(mActivity, areaData));
		mAreaWv.setCurrentItem(0);
		mSelectedAreaStr = areaData[0];

	}

	/**
	 *
	 * @Description 根据 省 更新 市
	 */

	private void updateCities() {

		// The province wheel's position indexes mProvinceData; the city wheel then goes back to
		// row 0, and the areas are rebuilt from the same city array.
		mSelectedProviceStr = mProvinceData[mProvinceWv.getCurrentItem()];
		
		String[] cityData = this.mCityData.get(mSelectedProviceStr);

		if (cityData == null) {

			cityData = new String[] { "" };
		}

		mCityWv.setViewAdapter(new ArrayWheelAdapter<String>(mActivity, cityData));
		mCityWv.setCurrentItem(0);
		updateAreas(cityData);

	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mProvinceWv) {
			updateCities();
		} else if (wheel == mCityWv) {
			updateAreas(null);
		} else if (wheel == mAreaWv) {
			// newValue indexes the selected city's area array; a city with no area list keeps the
			// selection empty.
			if (null == mAreaData.get(mSelectedCityStr)) {
				mSelectedAreaStr = "";
			} else {
				mSelectedAreaStr = mAreaData.get(mSelectedCityStr)[newValue];
			}
		}
	}
}
