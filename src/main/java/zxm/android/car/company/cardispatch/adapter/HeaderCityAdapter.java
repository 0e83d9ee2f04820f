/*
 * Supplies one header block for the indexed city list that shows same-province cities in a grid.
 * The grid is filled by a TongCityAdapter built fresh on each bind from the list given through
 * setList, and that adapter is handed this header's selectMap, so choices made in the grid land in
 * the same map object. The header reports a single fixed view type.
 */
package zxm.android.car.company.cardispatch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zxm.android.car.R;
import zxm.android.car.company.cardispatch.vo.AllCityVo;
import zxm.android.car.util.CollectionUtils;
import zxm.android.car.view.QGridView;
import zxm.android.car.view.indexablerv.IndexableHeaderAdapter;

public class HeaderCityAdapter extends IndexableHeaderAdapter {
    private static final int TYPE = 1;
    /**
     * Starts empty; setList replaces the reference rather than copying, so later changes to the
     * caller's list show on the next bind.
     */
    private List<AllCityVo.SameProvCityListBean> list = new ArrayList<>();
    public HashMap<String, String> selectMap = new HashMap<>();

    public HeaderCityAdapter(String tag, String indexName, List<String> datas) {
        super(tag, indexName, datas);
    }

    public void setList(List<AllCityVo.SameProvCityListBean> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_header, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object datas) {
        VH vh = (VH) holder;
        // The grid adapter is attached only when CollectionUtils.checkNull(list) returns true;
        // otherwise the grid keeps whatever adapter it already had.
        if (CollectionUtils.checkNull(list)) {
            TongCityAdapter t = new TongCityAdapter(holder.itemView.getContext(), list);
            // Assigning the reference ties the grid's selections to this selectMap; replacing
            // selectMap later does not reach a grid adapter that was already built.
            t.selectMap = selectMap;
            vh.head_home_change_city_gridview.setAdapter(t);
        }
    }

    @Override
    public int getItemViewType() {
        return TYPE;
    }

    private class VH extends RecyclerView.ViewHolder {
        GridView head_home_change_city_gridview;
        TextView item_header_city_dw, relocation_tv;

        public VH(View headView) {
            super(headView);
            head_home_change_city_gridview = (QGridView) headView.findViewById(R.id.item_header_city_gridview);
            item_header_city_dw = (TextView) headView.findViewById(R.id.item_header_city_dw);
            relocation_tv = (TextView) headView.findViewById(R.id.relocation_tv);
        }
    }
}
