/*
 * Shows car brands that match a search query and reports when none do. onCreateView must run
 * first, since bindDatas uses the RecyclerView it finds; bindDatas then fixes the source list and
 * builds a new adapter, and bindQueryText either filters it or, when no data has arrived yet,
 * stores the query for bindDatas to apply. Filtering always scans the full source list, and
 * publishing swaps the shown rows and toggles the no-result text. With type 2 or 3, tapping a row
 * asks the host CarBrandActivity to show that brand's series.
 */
package zxm.android.car.company.car;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import zxm.android.car.R;
import zxm.android.car.model.vo.CarBrandVo;
import zxm.android.car.util.GlideUtils;

public class SearchCarBannerFragment extends Fragment {
    private RecyclerView mRecyclerView;
    private SearchAdapter mAdapter;
    private List<CarBrandVo> mDatas;
    private TextView mTvNoResult;
    private String mQueryText;
    /**
     * Default 1, under which row taps do nothing; only 2 and 3 open the series popup.
     */
    private int type = 1;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_city, container, false);
        mTvNoResult = (TextView) view.findViewById(R.id.tv_no_result);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recy);
        return view;
    }

    public void bindDatas(List<CarBrandVo> datas) {
        // Each call replaces the source list and builds a fresh adapter, whose constructor copies
        // this list into its own rows.
        mDatas = datas;
        mAdapter = new SearchAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        // apply a query that arrived before the data
        if (mQueryText != null) {
            mAdapter.getFilter().filter(mQueryText);
        }
    }

    /**
     * Before data arrives the query is only saved, lowercased, and an empty one is saved too, so
     * bindDatas then filters with "" and every brand matches because each pinyin starts with it.
     * After data arrives an empty query is ignored, so the list keeps its last filtered rows.
     * Example: "BM" becomes "bm" in both branches.
     */
    public void bindQueryText(String queryText) {
        if (mDatas == null) {
            mQueryText = queryText.toLowerCase();
        } else if (!TextUtils.isEmpty(queryText)) {
            mAdapter.getFilter().filter(queryText.toLowerCase());
        }

    }

    class VH extends RecyclerView.ViewHolder {
        TextView name;
        ImageView ic_phone, ic_iamge;
        TextView ic_name;

        public VH(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            ic_phone = itemView.findViewById(R.id.ic_phone);
            ic_iamge = itemView.findViewById(R.id.ic_iamge);
        }
    }

    private class SearchAdapter extends RecyclerView.Adapter<VH> implements Filterable {
        /**
         * Rows currently shown; mDatas stays the unfiltered source.
         */
        private List<CarBrandVo> items = new ArrayList<>();

        public SearchAdapter() {
            items.clear();
            // Reads mDatas, so it must be assigned before the adapter is built, as bindDatas does.
            items.addAll(mDatas);
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final VH vh = new VH(LayoutInflater.from(getActivity()).inflate(R.layout.item_contact2, parent, false));
            vh.itemView.setOnClickListener(v -> {
                // The position is read at tap time because the holder is reused for other rows.
                final int position = vh.getAdapterPosition();
                final CarBrandVo entity = items.get(position);
                // The cast requires the host activity to be a CarBrandActivity; the popup gets the
                // tapped brand's series list.
                if (type == 2 || type == 3) {
                    ((CarBrandActivity) getActivity()).showpopu(items.get(position).getSeriesInfoList());
                }
            });
            return vh;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            try {
                final String name = items.get(position).getBrandName();
                String icon = items.get(position).getBrandIcon();
                holder.name.setText(name);
                // Unlike the indexable list, the icon is passed to GlideUtils as is, with no
                // branch to a default logo.
                GlideUtils.INSTANCE.displayImageRoundTop(icon, holder.ic_iamge, 8);
                holder.ic_phone.setVisibility(View.GONE);
                holder.ic_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } catch (Exception e) {
                // Any exception is only printed, so a failing row may show partial data.
                e.printStackTrace();
            }

        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<CarBrandVo> newValues = new ArrayList<>();
                    for (CarBrandVo entity : mDatas) {
                        if (entity.getPinyin().startsWith(constraint.toString()) || entity.getBrandName().toLowerCase().contains(constraint)) {
                            newValues.add(entity);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.count = newValues.size();
                    results.values = newValues;
                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Runs on the main thread with the list built above, so the raw ArrayList cast
                    // matches.
                    List<CarBrandVo> values = (ArrayList) results.values;
                    items.clear();
                    items.addAll(values);
                    if (results.count == 0) {
                        mTvNoResult.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the message's space in the layout.
                        mTvNoResult.setVisibility(View.INVISIBLE);
                    }
                    // A full refresh, since the row set may change entirely.
                    notifyDataSetChanged();
                }
            };
        }
    }
}
