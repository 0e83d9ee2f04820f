/*
 * Search panel for car selection that filters a bound car list by the typed query. Data and query
 * may arrive in either order: a query given before the data is stored lowercased and applied once
 * bindDatas builds the adapter, while later queries refilter at once. SearchAdapter filters on a
 * worker thread through android.widget.Filter, swaps the result into its own list and toggles the
 * no-result label. Each row is drawn by SelectCarAdapter.bindCar, so picking works as it does in
 * the indexed list.
 */
package zxm.android.car.company.bill.select;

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
import zxm.android.car.company.bill.bean.QueryUnFillCarVo;

/**
 * Search results for car selection, with the same selection rules as SelectCarAdapter.
 */
public class SelectCarFragment extends Fragment {

    private List<QueryUnFillCarVo> mDatas;
    private RecyclerView mRecyclerView;
    private SearchAdapter mAdapter;
    private TextView mTvNoResult;
    /**
     * Lowercased query waiting for data; it is set only while mDatas is null.
     */
    private String mQueryText;
    private int type = -1;

    public SelectCarFragment() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_city, container, false);
        mTvNoResult = view.findViewById(R.id.tv_no_result);
        mRecyclerView = view.findViewById(R.id.recy);
        return view;
    }

    /**
     * Needs onCreateView to have run, since it uses mRecyclerView. Each call replaces the adapter
     * with a fresh copy of the data and reapplies any pending query.
     */
    public void bindDatas(List<QueryUnFillCarVo> datas) {
        mDatas = datas;
        mAdapter = new SearchAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        if (mQueryText != null) {
            mAdapter.getFilter().filter(mQueryText);
        }
    }

    /**
     * Before data arrives, the text is only stored, and a null text would throw at toLowerCase.
     * After data arrives, empty text does not refilter, so the list keeps the last filtered
     * result.
     */
    public void bindQueryText(String text) {
        if (mDatas == null) {
            mQueryText = text.toLowerCase();
        } else if (!TextUtils.isEmpty(text)) {
            mAdapter.getFilter().filter(text.toLowerCase());
        }
    }

    private class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.VH> implements Filterable {

        private List<QueryUnFillCarVo> items = new ArrayList<>();

        /**
         * Copies mDatas at construction, so the data must be set first, as bindDatas does. The
         * filter reads mDatas, not items, so each query starts from the full list.
         */
        public SearchAdapter() {
            items.addAll(mDatas);
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(LayoutInflater.from(getActivity()).inflate(R.layout.item_contact3, parent, false));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            // Passes this adapter's notifyDataSetChanged, so a tap redraws only the filtered rows.
            SelectCarAdapter.bindCar(holder.itemView, holder.name, holder.carLicense_tv, holder.ic_iamge,
                    holder.checkimage, holder.constraintLayout, items.get(position), this::notifyDataSetChanged);
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Runs off the main thread; builds a fresh list and leaves items untouched
                    // until publishResults.
                    List<QueryUnFillCarVo> newDatas = new ArrayList<>();
                    // 拼音以查询开头，或车型、车牌中包含
                    for (QueryUnFillCarVo car : mDatas) {
                        // Null fields become empty strings, so they match no non-empty query
                        // instead of throwing.
                        String pinyin = car.getPinyin() == null ? "" : car.getPinyin();
                        String name = car.getSeriesName() == null ? "" : car.getSeriesName().toLowerCase();
                        String license = car.getCarLicense() == null ? "" : car.getCarLicense().toLowerCase();
                        // Pinyin must start with the query and is compared as stored, while series
                        // name and licence are lowercased and matched anywhere: query a1 matches
                        // licence A12345 through a12345.
                        if (pinyin.startsWith(constraint.toString()) || name.contains(constraint) || license.contains(constraint)) {
                            newDatas.add(car);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.count = newDatas.size();
                    results.values = newDatas;
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    items.clear();
                    items.addAll((List<QueryUnFillCarVo>) results.values);
                    // INVISIBLE rather than GONE keeps the label's space in the layout when
                    // results exist.
                    mTvNoResult.setVisibility(results.count == 0 ? View.VISIBLE : View.INVISIBLE);
                    notifyDataSetChanged();
                }
            };
        }

        class VH extends RecyclerView.ViewHolder {
            ImageView ic_iamge;
            TextView name;
            ImageView checkimage;
            TextView carLicense_tv;
            ConstraintLayout constraintLayout;

            public VH(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.name);
                carLicense_tv = itemView.findViewById(R.id.carLicense_tv);
                checkimage = itemView.findViewById(R.id.checkiamge);
                constraintLayout = itemView.findViewById(R.id.block_bean);
                ic_iamge = itemView.findViewById(R.id.ic_iamge);
            }
        }
    }
}
