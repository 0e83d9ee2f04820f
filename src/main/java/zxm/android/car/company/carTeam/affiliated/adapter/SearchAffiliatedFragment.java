/*
 * Shows search results over a list of affiliated fleets. The host calls bindDatas once the fleets
 * arrive and bindQueryText as the user types; a query that comes before the data is kept and
 * applied when bindDatas runs. SearchAdapter starts with the full list, and its Filter swaps in
 * the fleets matching the lowercased query, showing the no-result text when none match. Tapping a
 * row opens the fleet's detail screen only when type is 1.
 */
package zxm.android.car.company.carTeam.affiliated.adapter;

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
import zxm.android.car.model.vo.AffiliatedCarTeamVo;
import zxm.android.car.util.ARouterUtil;
import zxm.util.ContactUtil;

/**
 * 挂靠车队搜索结果
 */
public class SearchAffiliatedFragment extends Fragment {
    private RecyclerView mRecyclerView;
    public List<AffiliatedCarTeamVo> mDatas;
    public SearchAdapter mAdapter;
    private TextView mTvNoResult;
    private String mQueryText;
    /**
     * The default of 1 makes a row tap open the detail screen; with any other value only the phone
     * icon reacts.
     */
    private int type = 1;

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
     * Needs onCreateView to have run, since it uses mRecyclerView. The list is copied, so later
     * changes to the caller's list do not reach the filter.
     */
    public void bindDatas(List<AffiliatedCarTeamVo> datas) {
        // mDatas must be set before the SearchAdapter is built, because the adapter's constructor
        // copies from it.
        this.mDatas = new ArrayList<>(datas);
        mAdapter = new SearchAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        // Applies a query that bindQueryText stored while there was no data yet.
        if (mQueryText != null) {
            mAdapter.getFilter().filter(mQueryText);
        }
    }

    /**
     * Before bindDatas, any query is stored, an empty one included. After bindDatas, an empty
     * query is ignored and the last filtered rows stay on screen.
     */
    public void bindQueryText(String query) {
        if (mDatas == null) {
            mQueryText = query.toLowerCase();
        } else if (!TextUtils.isEmpty(query)) {
            mAdapter.getFilter().filter(query.toLowerCase());
        }
    }

    public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.VH> implements Filterable {
        private List<AffiliatedCarTeamVo> items = new ArrayList<>();

        public SearchAdapter() {
            items.addAll(mDatas);
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            VH vh = new VH(LayoutInflater.from(getActivity()).inflate(R.layout.item_contact, parent, false));
            // The row is looked up at click time through getAdapterPosition, so the tap follows
            // the rows shown after filtering.
            vh.itemView.setOnClickListener(view -> {
                if (type == 1) {
                    ARouterUtil.startAffiliatedCarTeamDetailActivity(String.valueOf(items.get(vh.getAdapterPosition()).getFleetId()));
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
                String name = items.get(position).getFleetName();
                holder.name.setText(name);
                holder.ic_name.setText(TextUtils.isEmpty(name) ? "" : name.substring(0, 1));
                holder.ic_phone.setOnClickListener(v -> ContactUtil.dial(v.getContext(), items.get(position).getContactTel()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    List<AffiliatedCarTeamVo> matchedItems = new ArrayList<>();
                    // Each filtering pass scans the whole mDatas, not the current items, so both
                    // narrowing and widening the query work from the full list.
                    for (AffiliatedCarTeamVo item : mDatas) {
                        String pinyin = item.getPinyin() == null ? "" : item.getPinyin();
                        String name = item.getFleetName() == null ? "" : item.getFleetName().toLowerCase();
                        // With query "sd", a fleet whose pinyin is "shunda" matches by prefix;
                        // with query "达", a fleet named "顺达" matches because the name contains it.
                        // Pinyin is compared as stored, without lowercasing.
                        if (pinyin.startsWith(charSequence.toString()) || name.contains(charSequence)) {
                            matchedItems.add(item);
                        }
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.count = matchedItems.size();
                    filterResults.values = matchedItems;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    items.clear();
                    // The rows are replaced in place in the same items list. INVISIBLE keeps the
                    // no-result text's space in the layout.
                    items.addAll((List<AffiliatedCarTeamVo>) filterResults.values);
                    mTvNoResult.setVisibility(filterResults.count == 0 ? View.VISIBLE : View.INVISIBLE);
                    notifyDataSetChanged();
                }
            };
        }

        class VH extends RecyclerView.ViewHolder {
            TextView ic_name, name;
            ImageView ic_phone;

            public VH(View view) {
                super(view);
                ic_name = view.findViewById(R.id.ic_name);
                name = view.findViewById(R.id.name);
                ic_phone = view.findViewById(R.id.ic_phone);
            }
        }
    }
}
