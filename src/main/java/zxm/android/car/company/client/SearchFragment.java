/*
 * Shows a searchable list of customer entries in a RecyclerView and hands a tapped entry either
 * back to the calling screen or on to a detail screen. The host must let onCreateView run, then
 * call bindDatas with the full list; after that, bindQueryText pushes lowercased text through the
 * adapter's Filter. Text that arrives before any data is kept in mQueryText and applied when
 * bindDatas runs. The Filter always searches the full list, swaps the matches into the adapter's
 * items and shows or hides the no-result text.
 */
package zxm.android.car.company.client;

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
import zxm.android.car.company.order.AddOrderActivity;
import zxm.android.car.util.ARouterUtil;
import zxm.util.ContactUtil;

public class SearchFragment extends Fragment {
    private RecyclerView mRecyclerView;
    /**
     * Full unfiltered list. Filtering always searches this list rather than the shown subset, so
     * widening a query brings rows back. It stays null until bindDatas, and bindQueryText uses
     * that null to decide whether to defer the query.
     */
    private List<UserEntity> mDatas;
    private SearchAdapter mAdapter;
    private TextView mTvNoResult;
    /**
     * Lowercased query held only while no data is bound; bindDatas applies it once data arrives.
     */
    private String mQueryText;
    /**
     * A value of 2 makes a tap return the entry to the caller; any other value, including the
     * default 0, opens the detail screen.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public SearchFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_city, container, false);
        mTvNoResult = view.findViewById(R.id.tv_no_result);
        mRecyclerView = view.findViewById(R.id.recy);
        return view;
    }

    /**
     * 设置数据给 recycleview
     *
     * @param datas
     */
    public void bindDatas(List<UserEntity> datas) {
        // This must be assigned before the adapter is built, because the adapter's constructor
        // copies mDatas; mRecyclerView must already exist from onCreateView.
        this.mDatas = datas;
        mAdapter = new SearchAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        // Replays a deferred query. A stored empty string keeps every row, since any pinyin starts
        // with "".
        if (mQueryText != null) {
            mAdapter.getFilter().filter(mQueryText);
        }
    }

    private class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.VH> implements Filterable {
        /**
         * Rows currently shown. It starts as a copy of the full list, so everything is listed
         * until a filter publishes.
         */
        private List<UserEntity> items = new ArrayList<>();

        public SearchAdapter() {
            items.clear();
            items.addAll(mDatas);
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            VH vh = new VH(
                    LayoutInflater.from(getActivity()).inflate(R.layout.item_contact, parent, false));
            vh.itemView.setOnClickListener(view -> {
                //获取点击的位置
                int position = vh.getAdapterPosition();
                String customWayId = items.get(position).getCustomWayId();
                String custId = items.get(position).getCustId();
                //客户名称
                String cusWayName = items.get(position).getNick();
                //客户联系人
                String contactName = items.get(position).getContactName();
                //客户电话
                String contactTel = items.get(position).getContactTel();
                // Sends the customer fields back with result code 30000 and closes the host
                // activity; custId is not included on this path.
                if (SearchFragment.this.type == 2) {

                    Intent intent = new Intent(getActivity(), AddOrderActivity.class);
                    intent.putExtra("customWayId", customWayId);
                    intent.putExtra("cusWayName", cusWayName);
                    intent.putExtra("contactName", contactName);
                    intent.putExtra("contactTel", contactTel);
                    getActivity().setResult(30000, intent);
                    getActivity().finish();
                }

                else {
                    // The detail screen gets customWayId under the key "clientWayId", together
                    // with custId.
                    Bundle bundle = new Bundle();
                    bundle.putString("clientWayId", customWayId);
                    bundle.putString("custId", custId);

                    ARouterUtil.startActivity(ClientDetailActivity.class,bundle);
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

            // An empty nick gives empty avatar text. The catch only logs a failure, so that row keeps
            // the state set before the failure and gets no dial listener.
            try {
                String cityName = items.get(position).getNick();
                holder.name.setText(cityName);
                holder.ic_name.setText(TextUtils.isEmpty(cityName) ? "" : cityName.substring(0, 1));

                // This reuses the position captured at bind time and reads the mobile number from
                // the items present when the icon is clicked.
                holder.ic_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ContactUtil.dial(holder.ic_phone.getContext(), items.get(position).getMobile());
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
                protected FilterResults performFiltering(CharSequence charSequence) {
                    List<UserEntity> matchedItems = new ArrayList<>();
                    // Android runs performFiltering on a worker thread and publishResults on the
                    // main thread, so only publishResults touches items and views.
                    for (UserEntity item : mDatas) {
                        // For query "zh", pinyin "zhangsan" matches by prefix and nick "Zhang"
                        // matches because its lowercase form contains "zh". The pinyin test
                        // compares case as stored.
                        if (item.getPinyin().startsWith(charSequence.toString())
                                || item.getNick().toLowerCase().contains(charSequence)) {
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
                    List<UserEntity> ret = (ArrayList<UserEntity>) filterResults.values;
                    // The shown rows are replaced wholesale by the matches, and
                    // notifyDataSetChanged then redraws every row.
                    items.clear();
                    items.addAll(ret);
                    if (filterResults.count == 0) {
                        mTvNoResult.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE keeps the text's layout space, unlike GONE.
                        mTvNoResult.setVisibility(View.INVISIBLE);
                    }
                    notifyDataSetChanged();
                }
            };
        }

        /**
         * Looks up the three row views once per holder so binding only sets their content.
         */
        class VH extends RecyclerView.ViewHolder {
            TextView ic_name, name;
            ImageView ic_phone;

            public VH(View view) {
                super(view);
                this.ic_name = view.findViewById(R.id.ic_name);
                this.name = view.findViewById(R.id.name);
                this.ic_phone = view.findViewById(R.id.ic_phone);
            }
        }
    }

    /**
     * 接收文本变化
     *
     * @param query
     */
    public void bindQueryText(String query) {
        // Before data is bound the query is only stored; after that, non-empty text is filtered at
        // once.
        if (mDatas == null) {
            mQueryText = query.toLowerCase();
        } else if (!TextUtils.isEmpty(query)) {
            mAdapter.getFilter().filter(query.toLowerCase());
        }


    }
}
