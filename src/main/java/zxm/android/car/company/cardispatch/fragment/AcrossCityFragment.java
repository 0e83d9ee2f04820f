/*
 * Shows a searchable, multi-select list of cities in a RecyclerView and records the chosen ones in
 * selectMap. The host must let onCreateView run before bindDatas, which stores the full city list
 * and builds a fresh SearchAdapter over it. bindQueryText either keeps a lowercased query until
 * data arrives or filters right away. Filtering builds a new list from mDatas and replaces the
 * adapter's shown items. Tapping a row toggles that city in selectMap and redraws every row so the
 * check marks follow the map.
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
import java.util.HashMap;
import java.util.List;

import zxm.android.car.R;
import zxm.android.car.company.cardispatch.vo.AllCityVo;
import zxm.android.car.util.GlideUtils;

public class AcrossCityFragment extends Fragment {

    private RecyclerView mRecyclerView;
    private List<AllCityVo.AllCityListBean> mDatas;
    private SearchAdapter mAdapter;
    private String mQueryText;
    private TextView mTvNoResult;
    // 城市名 -> adCode
    public HashMap<String,String> selectMap = new HashMap<>();

    /**
     * Lets the host redraw check marks after changing selectMap itself; does nothing before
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
     * Needs mRecyclerView from onCreateView, or setLayoutManager throws a NullPointerException. A
     * query saved earlier by bindQueryText is applied here, so the list opens already filtered.
     */
    public void bindDatas(List<AllCityVo.AllCityListBean> datas) {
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
     * Before data is bound, only the latest query is kept, and a null query throws on toLowerCase.
     * Once data is bound, an empty query is ignored, so clearing the search leaves the last
     * filtered list on screen instead of restoring the full list.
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

        private List<AllCityVo.AllCityListBean> items = new ArrayList<>();

        /**
         * Copies mDatas into its own list so filtering can replace items without touching the full
         * list; mDatas must be non-null here.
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
                String name = items.get(position).getName();
                String adcode=items.get(position).getAdCode();

                String pinyin = items.get(position).getName();
                holder.name.setText(name);

                // The image view is hidden for city rows; the loader still receives the city name
                // as its image source.
                holder.ic_iamge.setVisibility(View.GONE);
                GlideUtils.INSTANCE.displayImageRoundTop(pinyin, holder.ic_iamge, 8);

                // Check state is read from selectMap on every bind, since a recycled holder would
                // otherwise keep the previous row's state.
                if(selectMap.containsKey(name))
                {
                    holder.checkimage.setSelected(true);
                }else
                {
                    holder.checkimage.setSelected(false);
                }

                holder.constraintLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The view's selected flag tells whether the city is currently picked;
                        // notifyDataSetChanged then rebinds all rows so each flag is reset from
                        // the map.
                        if(holder.checkimage.isSelected()){
                            selectMap.remove(name);
                        }else{
                            selectMap.put(name,adcode);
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
                    List<AllCityVo.AllCityListBean> filterList = new ArrayList<>();
                    for (AllCityVo.AllCityListBean city : mDatas) {
                        if (city.getPinyin().startsWith(constraint.toString()) || city.getName().toLowerCase().contains(constraint)) {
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
                    // Runs on the main thread; the cast relies on performFiltering having stored
                    // an ArrayList. INVISIBLE keeps the no-result text's space in the layout while
                    // it is hidden.
                    ArrayList<AllCityVo.AllCityListBean> items = (ArrayList<AllCityVo.AllCityListBean>) results.values;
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
