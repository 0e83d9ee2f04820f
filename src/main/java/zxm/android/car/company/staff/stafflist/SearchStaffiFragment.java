/*
 * Shows staff matching a search and acts on the one tapped. After onCreateView has run, the host
 * calls bindDatas with the full list and bindQueryText as the query changes. A query given before
 * any data is kept and applied once bindDatas runs. The adapter's Filter scans the full list and
 * replaces the copy it shows, and type picks what a tap does.
 */
package zxm.android.car.company.staff.stafflist;

import android.content.Intent;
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
import zxm.android.car.company.bill.spending.tab.WageActivity;
import zxm.android.car.company.car.own.AddCarActivity;
import zxm.android.car.model.vo.StaffVO;
import zxm.android.car.util.ARouterUtil;
import zxm.util.ContactUtil;

/**
 * 员工搜索结果
 */
public class SearchStaffiFragment extends Fragment {
    private RecyclerView mRecyclerView;
    private List<StaffVO> mDatas;
    private SearchAdapter mAdapter;
    private TextView mTvNoResult;
    private String mQueryText;
    /**
     * Read by onPick: 1 opens details, 3 returns result code 9999, 5 ignores taps, and any other
     * value returns result code 30003.
     */
    private int type = 1;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_city, container, false);
        mTvNoResult = view.findViewById(R.id.tv_no_result);
        mRecyclerView = view.findViewById(R.id.recy);
        return view;
    }

    /**
     * Needs mRecyclerView from onCreateView. A null list becomes empty, and each call builds an
     * adapter over a fresh copy, which drops any earlier filtering before a stored query is
     * reapplied. A stored empty query matches all items, since every pinyin starts with an empty
     * string.
     */
    public void bindDatas(List<StaffVO> datas) {
        this.mDatas = datas == null ? new ArrayList<>() : datas;
        mAdapter = new SearchAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        if (mQueryText != null) {
            mAdapter.getFilter().filter(mQueryText);
        }
    }

    /**
     * Before data arrives, the query is only stored, lower-cased. Afterwards an empty query is
     * ignored, so the list keeps its last filtered rows.
     */
    public void bindQueryText(String query) {
        if (mDatas == null) {
            mQueryText = query.toLowerCase();
        } else if (!TextUtils.isEmpty(query)) {
            mAdapter.getFilter().filter(query.toLowerCase());
        }
    }

    /**
     * Type 1 passes the id as a string to the detail screen. Type 3 and the fallback put the staff
     * member's fields into a result Intent, set it on the host activity and finish that activity.
     */
    private void onPick(StaffVO entity) {
        if (type == 1) {
            ARouterUtil.startStaffDetailActivity(String.valueOf(entity.getUserId()));
        } else if (type == 3) {
            Intent intent = new Intent(getActivity(), WageActivity.class);
            intent.putExtra("workId", entity.getUserId());
            intent.putExtra("userName", entity.getUserName());
            getActivity().setResult(9999, intent);
            getActivity().finish();
        } else if (type != 5) {
            Intent intent = new Intent(getActivity(), AddCarActivity.class);
            intent.putExtra("cardId", entity.getCardId());
            intent.putExtra("roleId", entity.getRoleId());
            intent.putExtra("driverId", entity.getDriverId());
            intent.putExtra("userName", entity.getUserName());
            intent.putExtra("userId", String.valueOf(entity.getUserId()));
            intent.putExtra("phoneNumber", entity.getPhoneNumber());
            getActivity().setResult(30003, intent);
            getActivity().finish();
        }
    }

    private class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.VH> implements Filterable {
        /**
         * The rows shown now: a copy of mDatas, replaced wholesale by each filter result. mDatas
         * is not modified here.
         */
        private List<StaffVO> items = new ArrayList<>();

        public SearchAdapter() {
            items.addAll(mDatas);
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            VH vh = new VH(LayoutInflater.from(getActivity()).inflate(R.layout.item_contact, parent, false));
            // Resolves the row at click time from the holder's current position, so clicks follow
            // the rows after a filter.
            vh.itemView.setOnClickListener(view -> onPick(items.get(vh.getAdapterPosition())));
            return vh;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            try {
                String name = items.get(position).getUserName();
                holder.name.setText(name);
                // Uses the first character as the avatar, so "Ab" shows "A"; a null or empty name
                // shows nothing.
                holder.ic_name.setText(TextUtils.isEmpty(name) ? "" : name.substring(0, 1));
                holder.ic_phone.setOnClickListener(v -> ContactUtil.dial(v.getContext(), items.get(position).getPhoneNumber()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    List<StaffVO> matchedItems = new ArrayList<>();
                    for (StaffVO item : mDatas) {
                        String pinyin = item.getPinyin() == null ? "" : item.getPinyin();
                        String name = item.getUserName() == null ? "" : item.getUserName().toLowerCase();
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
                    // Runs on the main thread. INVISIBLE keeps the no-result text's space when it
                    // is hidden.
                    items.clear();
                    items.addAll((List<StaffVO>) filterResults.values);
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
