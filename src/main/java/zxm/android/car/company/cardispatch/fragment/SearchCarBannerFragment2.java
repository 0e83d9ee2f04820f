/*
 * Shows a searchable, multi-select list of car brands with their icons, storing picks as brand id
 * to brand name in the map returned by CarBrandActivity2.Companion.getSelectMap(). The call order
 * matches the city list: onCreateView first, then bindDatas to set the full list and a new
 * adapter. bindQueryText filters now or queues a lowercased query until data arrives. The
 * selection state is not held in this fragment, so every bind and click goes through the
 * activity's map.
 */
package zxm.android.car.company.cardispatch.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import zxm.android.car.R;
import zxm.android.car.company.cardispatch.CarBrandActivity2;
import zxm.android.car.model.vo.CarBrandVo;
import zxm.android.car.util.GlideUtils;

public class SearchCarBannerFragment2 extends Fragment {

    private RecyclerView mRecyclerView;
    private List<CarBrandVo> mDatas;
    private SearchAdapter mAdapter;
    private String mQueryText;
    private TextView mTvNoResult;

    /**
     * Refreshes check marks after the activity's map changes elsewhere; does nothing before
     * bindDatas.
     */
    public void notifyAda(){
        if(null != mAdapter){
            mAdapter.notifyDataSetChanged();
        }
    }
    private int type = 1;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_city, container, false);
        mTvNoResult = rootView.findViewById(R.id.tv_no_result);
        mRecyclerView = rootView.findViewById(R.id.recy);
        return rootView;
    }

    /**
     * Requires onCreateView to have run; applies any query that was queued before the data came.
     */
    public void bindDatas(List<CarBrandVo> datas) {
        mDatas = datas;
        mAdapter = new SearchAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        if (mQueryText != null) {
            mAdapter.getFilter().filter(mQueryText);
        }
    }

    /**
     * A null query throws on toLowerCase when no data is bound yet. With data bound, an empty
     * query leaves the current filter in place.
     */
    public void bindQueryText(String queryText) {
        if (null == mDatas) {
            mQueryText = queryText.toLowerCase();
        } else {
            if (!TextUtils.isEmpty(queryText)) {
                mAdapter.getFilter().filter(queryText.toLowerCase());
            }
        }
    }

    private class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.VH> implements Filterable {

        private List<CarBrandVo> items = new ArrayList<>();

        /**
         * Works on a copy so the filter can swap the shown items while mDatas stays whole.
         */
        SearchAdapter() {
            items.clear();
            items.addAll(mDatas);
        }

        @Override
        public SearchAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(LayoutInflater.from(getActivity()).inflate(R.layout.item_contact3, parent, false));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(SearchAdapter.VH holder, int position) {
            try {
                String name = items.get(position).getBrandName();
                // The brand id, boxed to Integer, is the map key, so brands are told apart by id
                // even when names repeat; the name is stored as the value.
                int id=items.get(position).getBrandId();
                String url=items.get(position).getBrandIcon();
                holder.name.setText(name);

                GlideUtils.INSTANCE.displayImageRoundTop(url, holder.ic_iamge, 8);

                // Check state is reread from the activity's map on each bind, so recycled rows
                // don't carry over another brand's state.
                if(CarBrandActivity2.Companion.getSelectMap().containsKey(id))
                {
                    holder.checkimage.setSelected(true);
                }else
                {
                    holder.checkimage.setSelected(false);
                }

                holder.constraintLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles by the current check state, then rebinds every row so each one
                        // mirrors the map.
                        if(holder.checkimage.isSelected()){
                            CarBrandActivity2.Companion.getSelectMap().remove(id);
                        }else{
                            CarBrandActivity2.Companion.getSelectMap().put(id,name);
                        }
                        notifyDataSetChanged();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<CarBrandVo> filterList = new ArrayList<>();
                    for (CarBrandVo city : mDatas) {
                        if (city.getPinyin().startsWith(constraint.toString()) || city.getBrandName().toLowerCase().contains(constraint)) {
                            filterList.add(city);
                        }
                    }
                    FilterResults result = new FilterResults();
                    result.count = filterList.size();
                    result.values = filterList;

                    return result;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Replaces the shown items with the filtered list and shows the no-result text
                    // only when nothing matched.
                    ArrayList<CarBrandVo> items = (ArrayList<CarBrandVo>) results.values;
                    SearchAdapter.this.items.clear();
                    SearchAdapter.this.items.addAll(items);
                    if (results.count == 0) {
                        mTvNoResult.setVisibility(View.VISIBLE);
                    } else {
                        mTvNoResult.setVisibility(View.INVISIBLE);
                    }
                    notifyDataSetChanged();
                }
            };
        }

        class VH extends RecyclerView.ViewHolder {
            TextView name;
            TextView ic_name;
            ImageView ic_iamge;
            ImageView checkimage;
            ConstraintLayout constraintLayout;


            public VH(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.name);
                checkimage=(ImageView) itemView.findViewById(R.id.checkiamge);
                constraintLayout=(ConstraintLayout)  itemView.findViewById(R.id.block_bean);
                ic_iamge=(ImageView)itemView.findViewById(R.id.ic_iamge);
            }
        }
    }
}
