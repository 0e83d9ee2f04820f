/*
 * Indexed car-picking list: section headers come from item_index_contact and car rows from
 * item_contact3, and bindCar, also called by SelectCarFragment, fills each row. A row's state
 * depends on two maps. Cars in Constance.selectCarMap, those already entered on the expense
 * screen, show the plain unchecked icon and reject taps. SelectCarActivity's select map holds the
 * current pick and drives the checkbox. A tap broadcasts SelectCarActivity_Action_Refresh carrying
 * the car's price and licence time.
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
import zxm.android.car.company.bill.bean.QueryUnFillCarVo;
import zxm.android.car.company.bill.spending.Constance;
import zxm.android.car.config.BroadcastFlag;
import zxm.android.car.view.indexablerv.IndexableAdapter;

/**
 * Indexed list of cars not yet filled for the expense type. Picking a row makes it the only entry
 * in SelectCarActivity's select map and tells the activity to return it.
 */
public class SelectCarAdapter extends IndexableAdapter<QueryUnFillCarVo> {

    /**
     * Created once from the constructor's context and reused for every holder.
     */
    private LayoutInflater mInflater;

    public SelectCarAdapter(Context context) {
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
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, QueryUnFillCarVo entity) {
        ContentVH vh = (ContentVH) holder;
        // Passes this adapter's notifyDataSetChanged, so a tap redraws every row and clears the
        // previously checked one.
        bindCar(vh.itemView, vh.name, vh.carLicense_tv, vh.ic_iamge, vh.checkimage, vh.constraintLayout, entity, this::notifyDataSetChanged);
    }

    /**
     * Shared with the search fragment: cars already entered on the expense screen
     * (Constance.selectCarMap) can't be picked again.
     */
    static void bindCar(View itemView, TextView name, TextView carLicense_tv, ImageView ic_iamge, ImageView checkimage,
                        ConstraintLayout block, QueryUnFillCarVo entity, Runnable notifyChanged) {
        // String form used for Constance.selectCarMap lookups; the activity's select map is keyed
        // by getCarId() as returned.
        String carId = String.valueOf(entity.getCarId());
        name.setText(entity.getSeriesName());
        carLicense_tv.setVisibility(View.VISIBLE);
        carLicense_tv.setText(entity.getCarLicense());
        ic_iamge.setVisibility(View.GONE);
        // Already-entered cars get the plain unchecked icon with selected state false, so they
        // never look picked.
        if (Constance.selectCarMap.containsKey(carId)) {
            checkimage.setSelected(false);
            checkimage.setImageResource(R.mipmap.ic_check_n);
        } else {
            checkimage.setImageResource(R.drawable.ic_checkbox_3);
            // Checked only when the activity's map exists and holds this car; a null map shows
            // every row unchecked.
            checkimage.setSelected(SelectCarActivity.Companion.getSelectMap() != null
                    && SelectCarActivity.Companion.getSelectMap().containsKey(entity.getCarId()));
        }
        block.setOnClickListener(v -> {
            if (Constance.selectCarMap.containsKey(carId)) {
                ToastUtils.show("该车辆已勾选");
                return;
            }
            // Without the activity's map there is nowhere to record the pick, so the tap does
            // nothing.
            if (SelectCarActivity.Companion.getSelectMap() == null) {
                return;
            }
            // Clearing before the put keeps at most one car picked: tapping car B after car A
            // leaves only B in the map.
            SelectCarActivity.Companion.getSelectMap().clear();
            SelectCarActivity.Companion.getSelectMap().put(entity.getCarId(), entity.getCarLicense());
            notifyChanged.run();
            // Sent after the map is updated, so the map already holds the new pick when the
            // broadcast goes out.
            Intent intent = new Intent(BroadcastFlag.SelectCarActivity_Action_Refresh);
            intent.putExtra("price", entity.getPrice());
            intent.putExtra("licenseTime", entity.getLicenseTime());
            itemView.getContext().sendBroadcast(intent);
        });
    }

    /**
     * Holds the row views bindCar needs; checkimage is looked up under the id checkiamge.
     */
    private class ContentVH extends RecyclerView.ViewHolder {
        ImageView ic_iamge;
        TextView name;
        ImageView checkimage;
        TextView carLicense_tv;
        ConstraintLayout constraintLayout;

        public ContentVH(View itemView) {
            super(itemView);
            ic_iamge = itemView.findViewById(R.id.ic_iamge);
            name = itemView.findViewById(R.id.name);
            checkimage = itemView.findViewById(R.id.checkiamge);
            constraintLayout = itemView.findViewById(R.id.block_bean);
            carLicense_tv = itemView.findViewById(R.id.carLicense_tv);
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
