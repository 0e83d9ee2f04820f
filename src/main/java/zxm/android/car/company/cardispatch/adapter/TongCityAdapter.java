/*
 * Grid adapter for same-province cities with multi-select: selectMap maps a city name to its
 * adCode, and a cell counts as selected exactly when its name is a key there. Tapping a city
 * toggles its entry and calls notifyDataSetChanged, so getView redraws every cell's selected state
 * from the map. Callers read selectMap to get the chosen adCodes.
 */
package zxm.android.car.company.cardispatch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import zxm.android.car.R;
import zxm.android.car.company.cardispatch.vo.AllCityVo;

/**
 * 同省城市网格，点选切换选中（城市名 -> adCode）
 */
public class TongCityAdapter extends BaseAdapter {
    private final Context context;
    private final List<AllCityVo.SameProvCityListBean> list;
    public HashMap<String, String> selectMap = new HashMap<>();

    public TongCityAdapter(Context context, List<AllCityVo.SameProvCityListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.special_item_city, parent, false);
        }
        AllCityVo.SameProvCityListBean city = list.get(position);
        TextView tv = convertView.findViewById(R.id.tv_attr_tag);
        tv.setText(city.getName());
        // Selection is keyed by name, so two cities with the same name share one selected state.
        tv.setSelected(selectMap.containsKey(city.getName()));
        // A new listener is set on each bind, so a recycled cell toggles the city at its current
        // position.
        tv.setOnClickListener(v -> {
            if (selectMap.containsKey(city.getName())) {
                selectMap.remove(city.getName());
            } else {
                selectMap.put(city.getName(), city.getAdCode());
            }
            // Needed because setSelected runs only in getView; without the refresh the tapped cell
            // would keep its old look.
            notifyDataSetChanged();
        });
        return convertView;
    }
}
