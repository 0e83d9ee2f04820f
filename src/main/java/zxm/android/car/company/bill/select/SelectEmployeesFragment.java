/*
 * Shows a flat search-result list of employees, narrowed by a text query. After onCreateView has
 * run, the host calls bindDatas with the full list, which builds SearchAdapter. bindQueryText may
 * come before or after that: a query that arrives early is stored and applied once data is bound.
 * SearchAdapter keeps its own display list, which an Android Filter refills by matching pinyin
 * prefixes or name substrings, and it toggles a no-result label. Rows follow the same
 * single-choice rules as the indexed adapter and read and write the same shared selection maps.
 */
package zxm.android.car.company.bill.select;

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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import zxm.android.car.R;
import zxm.android.car.company.bill.bean.ExpendqueryRevenueVo;
import zxm.android.car.company.bill.spending.Constance;
import zxm.android.car.config.BroadcastFlag;

public class SelectEmployeesFragment extends Fragment {

    /**
     * The full, unfiltered list; every filter pass starts from it, so an earlier query never
     * narrows a later one.
     */
    private List<ExpendqueryRevenueVo> mDatas;
    private RecyclerView mRecyclerView;
    private SearchAdapter mAdapter;
    private TextView mTvNoResult;
    /**
     * Query saved, already lowercased, while mDatas is still null; it waits here for bindDatas.
     */
    private String mQueryText;
    private int type = 1;

    public SelectEmployeesFragment() {
    }

    /**
     * Does nothing until bindDatas has created the adapter; call it after the shared selection
     * maps change so the row checks are redrawn.
     */
    public void notifyAda() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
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
     * Needs onCreateView to have run, since it uses mRecyclerView, and mDatas must be set before
     * SearchAdapter is built because its constructor copies mDatas.
     */
    public void bindDatas(List<ExpendqueryRevenueVo> datas) {
        mDatas = datas;
        mAdapter = new SearchAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        //若已绑定查询text，则立即执行查询
        if (mQueryText != null) {
            mAdapter.getFilter().filter(mQueryText);
        }
    }

    /**
     * 绑定查询text
     *
     * @param text
     */
    public void bindQueryText(String text) {
        // Before data exists the text is only stored; afterwards empty or null text is ignored, so
        // the list keeps the last filtered result instead of resetting.
        if (mDatas == null) {
            mQueryText = text.toLowerCase();
        } else {
            if (!TextUtils.isEmpty(text)) {
                mAdapter.getFilter().filter(text.toLowerCase());
            }
        }
    }

    private class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.VH> implements Filterable {

        /**
         * 展示用的数据，与mDatas分开保存
         */
        private List<ExpendqueryRevenueVo> items = new ArrayList<>();

        /**
         * Starts with the whole list, so every employee is shown before any query runs.
         */
        public SearchAdapter() {
            items.clear();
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
            try {

                String cityName = items.get(position).getUserName();
                String userId = items.get(position).getUserId();
                holder.carLicense_tv.setVisibility(View.GONE);

                holder.name.setText(cityName);
                holder.ic_iamge.setVisibility(View.GONE);
                // Same precedence as the indexed adapter: an employee already in selectWageMap is
                // drawn unchecked with the fixed image and cannot be picked.
                if (Constance.selectWageMap.containsKey(userId)) {
                    holder.checkimage.setSelected(false);
                    holder.checkimage.setImageResource(R.mipmap.ic_check_n);
                } else {
                    if (SelectEmployeesActivity.Companion.getSelectMap().containsKey(userId)) {
                        holder.checkimage.setSelected(true);
                    } else {
                        holder.checkimage.setSelected(false);
                    }
                }
                holder.constraintLayout.setOnClickListener(v -> {
                    if (Constance.selectWageMap.containsKey(userId)) {
                        ToastUtils.show("该员工已勾选");
                        return;
                    }
                    // Single choice: the map is emptied before the new pick is stored, then the
                    // whole list is redrawn and a refresh broadcast is sent.
                    SelectEmployeesActivity.Companion.getSelectMap().clear();
                    SelectEmployeesActivity.Companion.getSelectMap().put(userId, cityName);
                    notifyDataSetChanged();
                    holder.itemView.getContext().sendBroadcast(new Intent(BroadcastFlag.SelectEmployeesActivity_Action_Refresh));
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public Filter getFilter() {
            Filter filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<ExpendqueryRevenueVo> newDatas = new ArrayList<>();
                    // The constraint arrives lowercased from bindQueryText. For the query "zh", a
                    // pinyin of "zhangsan" matches by prefix, and the name "Zhao" matches because
                    // it becomes "zhao" before the contains test.
                    for (ExpendqueryRevenueVo city : mDatas) {
                        /*过滤规则，拼音以查询开头或姓名中包含即可*/
                        if (city.getPinyin().startsWith(constraint.toString()) || city.getUserName().toLowerCase().contains(constraint)) {
                            newDatas.add(city);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.count = newDatas.size();
                    results.values = newDatas;
                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Runs on the main thread, so items and the label can be changed here; the
                    // display list is replaced wholesale, not merged.
                    List<ExpendqueryRevenueVo> s = (List<ExpendqueryRevenueVo>) results.values;
                    items.clear();
                    items.addAll(s);
                    // INVISIBLE rather than GONE keeps the label's space in the layout while
                    // results are shown.
                    if (results.count == 0) {
                        mTvNoResult.setVisibility(View.VISIBLE);
                    } else {
                        mTvNoResult.setVisibility(View.INVISIBLE);
                    }
                    notifyDataSetChanged();
                }
            };
            return filter;
        }

        class VH extends RecyclerView.ViewHolder {
            TextView ic_name;
            ImageView ic_iamge;
            TextView name;
            ImageView checkimage;
            TextView carLicense_tv;

            ConstraintLayout constraintLayout;

            public VH(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.name);

                carLicense_tv = (TextView) itemView.findViewById(R.id.carLicense_tv);
                checkimage = (ImageView) itemView.findViewById(R.id.checkiamge);

                constraintLayout = (ConstraintLayout) itemView.findViewById(R.id.block_bean);
                ic_iamge = (ImageView) itemView.findViewById(R.id.ic_iamge);
            }
        }
    }
}
