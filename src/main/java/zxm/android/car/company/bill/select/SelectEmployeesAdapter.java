/*
 * Binds an indexed, section-headed list of employees in which the user picks exactly one. Title
 * rows show the index text, and content rows show a name with a check mark while the other icon
 * and the licence text are hidden. Selection state lives in two shared maps.
 * Constance.selectWageMap marks employees already chosen elsewhere; these get the unchecked image
 * and refuse clicks. SelectEmployeesActivity's selectMap holds the current single pick. A click
 * replaces that pick, rebinds every row so the old check clears, and broadcasts a refresh action.
 */
package zxm.android.car.company.bill.select;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;

import zxm.android.car.R;
import zxm.android.car.company.bill.bean.ExpendqueryRevenueVo;
import zxm.android.car.company.bill.spending.Constance;
import zxm.android.car.config.BroadcastFlag;
import zxm.android.car.view.indexablerv.IndexableAdapter;

public class SelectEmployeesAdapter extends IndexableAdapter<ExpendqueryRevenueVo> {

    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater mInflater;

    public SelectEmployeesAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_index_contact, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_contact3, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((IndexVH) holder).tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, ExpendqueryRevenueVo entity) {
        ContentVH vh = (ContentVH) holder;
        try {
            vh.name.setText(entity.getUserName());
            vh.ic_iamge.setVisibility(View.GONE);
            vh.carLicense_tv.setVisibility(View.GONE);
            // Employees already in selectWageMap take priority: they get the unchecked image and
            // are never shown as selected, even if selectMap also holds them.
            if (Constance.selectWageMap.containsKey(entity.getUserId())) {
                vh.checkimage.setSelected(false);
                vh.checkimage.setImageResource(R.mipmap.ic_check_n);
            } else {
                if (SelectEmployeesActivity.Companion.getSelectMap().containsKey(entity.getUserId())) {
                    vh.checkimage.setSelected(true);
                } else {
                    vh.checkimage.setSelected(false);
                }
            }
            // The listener captures this entity and is replaced on each bind, so on a recycled row
            // a click acts on the entity last bound to it.
            vh.constraintLayout.setOnClickListener(v -> {
                if (Constance.selectWageMap.containsKey(entity.getUserId())) {
                    ToastUtils.show("该员工已勾选");
                    return;
                }
                // Clearing before the put keeps selectMap at one entry, which makes this a single
                // choice; for example, picking B after A leaves only B in the map.
                SelectEmployeesActivity.Companion.getSelectMap().clear();
                SelectEmployeesActivity.Companion.getSelectMap().put(entity.getUserId(), entity.getUserName());
                // A full refresh is needed because the previously checked row, wherever it is in
                // the list, must lose its selected state.
                notifyDataSetChanged();
                holder.itemView.getContext().sendBroadcast(new Intent(BroadcastFlag.SelectEmployeesActivity_Action_Refresh));
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class ContentVH extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvMobile;

        TextView ic_name;
        ImageView ic_iamge;
        TextView name;
        ImageView checkimage;
        TextView carLicense_tv;

        ConstraintLayout constraintLayout;

        public ContentVH(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvMobile = (TextView) itemView.findViewById(R.id.tv_mobile);
            ic_iamge = (ImageView) itemView.findViewById(R.id.ic_iamge);
            name = (TextView) itemView.findViewById(R.id.name);
            checkimage = (ImageView) itemView.findViewById(R.id.checkiamge);

            constraintLayout = (ConstraintLayout) itemView.findViewById(R.id.block_bean);

            carLicense_tv = (TextView) itemView.findViewById(R.id.carLicense_tv);
        }
    }

    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;

        public IndexVH(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_index);
        }
    }
}
