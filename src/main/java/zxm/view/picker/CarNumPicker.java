/*
 * Shows a bottom popup with two linked wheels for picking a plate prefix: a province character and
 * the character that follows it. The constructor loads the code list from a raw JSON resource and
 * splits it into mProvinceData and the per-province arrays in mCityData. It then builds the views
 * and the popup once. Turning the province wheel refills the city wheel through updateCities,
 * turning the city wheel only updates mSelectedCityStr, and confirm hands both selections to the
 * subclass's onSelected before dismissing.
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

import com.google.gson.reflect.TypeToken;
import com.zxm.myandroidutil.R;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zxm.model.CarNumModel;
import zxm.util.DialogUtil;
import zxm.util.GsonUtil;
import zxm.util.KeyboardUtil;
import zxm.util.LogX;
import zxm.util.ResourceUtil;
import zxm.view.wheel.ArrayWheelAdapter;
import zxm.view.wheel.OnWheelChangedListener;
import zxm.view.wheel.WheelView;

/**
 * 支持选择车牌的选择器
 */
public abstract class CarNumPicker implements OnWheelChangedListener {
	private Activity mActivity;
	private PopupWindow mPopupWindow;
	private View mContentView;
	protected WheelView mProvinceWv, mCityWv;
	/**
	 * Fixed province count: initDatas reads exactly this many groups from the code list, so the
	 * list must hold at least this many.
	 */
	private final int COUNT = 31;
	protected String[] mProvinceData = new String[COUNT];
	protected Map<String, String[]> mCityData = new HashMap<>();
	protected String mSelectedProviceStr, mSelectedCityStr;

	public CarNumPicker(Activity activity) {
		mActivity = activity;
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
			List<CarNumModel> list = initJsonData();
			initDatas(list);
		} catch (Exception e) {
			// A failed load or parse is only logged. The wheels are then built from whatever
			// mProvinceData and mCityData hold, at worst null entries.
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
				// Joins the two selections with no separator; for example, province "X" and city
				// "A" give "XA".
				String carNum = mSelectedProviceStr + mSelectedCityStr;
				onSelected(carNum, mSelectedProviceStr, mSelectedCityStr);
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
	 * 返回车牌信息集合
	 */
	protected List<CarNumModel> initJsonData() throws Exception {
		String data = ResourceUtil.getFileTextFromRaw(mActivity,
				R.raw.car_num);
		Type type = new TypeToken<List<CarNumModel>>() {
		}.getType();
		List<CarNumModel> list = GsonUtil.fromJson(data, type);
		return list;
	}

	/**
	 * 自定义省份和城市
	 */
	private void initDatas(List<CarNumModel> list) throws Exception {
		int size = list.size();
		StringBuilder bu = new StringBuilder();
		// Concatenates all codes into one string. The parsing below assumes each code is one
		// province character followed by one character, and that codes of the same province are
		// adjacent.
		for (int i = 0; i < list.size(); i++) {
			bu.append(list.get(i).getCode());
		}
		for (int i = 0; i < COUNT; i++) {
			String province = bu.substring(0, 1);
			mProvinceData[i] = province;

			// lastIndexOf finds the province's last code, and +2 reaches past its second
			// character. Trace with "XAXBYA": province "X", last index 2, end 4; substring(1, 4)
			// is "AXB", splitting on "X" gives {"A", "B"}, and deleting [0, 4) leaves "YA" for the
			// next round.
			int end = bu.lastIndexOf(province) + 2;
			String cityStr = bu.substring(1, end);
			String[] cities = cityStr.split(province);
			mCityData.put(province, cities);
			bu.delete(0, end);
		}
	}

	/**
	 * 更新城市轮子的数据
	 */
	private void updateCities() {
		mSelectedProviceStr = mProvinceData[mProvinceWv.getCurrentItem()];
		String[] cities = mCityData.get(mSelectedProviceStr);
		// A province missing from the map falls back to a single empty entry, so cities[0] below
		// always exists.
		if (cities == null) {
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
	 * @param carNum
	 *            车牌号
	 * @param province
	 *            省
	 * @param city
	 *            城市
	 */
	public abstract void onSelected(String carNum, String province, String city);

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mProvinceWv) {
			updateCities();
		} else if (wheel == mCityWv) {
			// Looks the province's array up again and uses the same empty fallback, so the index
			// read at the wheel's current item lands in a one-element array when the province has
			// no cities.
			String[] cities = mCityData.get(mSelectedProviceStr);
			if (cities == null) {
				cities = new String[] { "" };
			}
			mSelectedCityStr = cities[mCityWv.getCurrentItem()];
		}
	}
}
