/*
 * Renders an indexed car-brand list whose rows can be ticked, storing choices in a selection map
 * reached through CarBrandActivity2's companion, keyed by brand id with the brand name as value.
 * Title rows show the index letter; content rows show the brand name and its icon loaded through
 * GlideUtils with rounded top corners. Each tap flips the brand's entry in that shared map and
 * refreshes the whole list, so every row re-reads its tick. Because the map lives on the companion
 * rather than in this adapter, any code that uses the companion sees the same selection.
 */
package zxm.android.car.company.cardispatch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import zxm.android.car.R;
import zxm.android.car.company.cardispatch.CarBrandActivity2;
import zxm.android.car.model.vo.CarBrandVo;
import zxm.android.car.util.GlideUtils;
import zxm.android.car.view.indexablerv.IndexableAdapter;

public class CarBannerContactAdapter2 extends IndexableAdapter<CarBrandVo> {
    private LayoutInflater mInflater;

    public CarBannerContactAdapter2(Context context) {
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
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CarBrandVo entity) {
        final ContentVH vh = (ContentVH) holder;
        try {
            vh.name.setText(entity.getBrandName());
            // Passes 8 as the top-corner radius; each bind requests the icon for the current
            // brand.
            GlideUtils.INSTANCE.displayImageRoundTop(entity.getBrandIcon(), vh.ic_iamge, 8);
            // Keyed by brand id, unlike AcrossCityAdapter which keys by name, so two brands
            // sharing a name stay separate selections.
            if (CarBrandActivity2.Companion.getSelectMap().containsKey(entity.getBrandId())) {
                vh.checkimage.setSelected(true);
            } else {
                vh.checkimage.setSelected(false);
            }
            vh.constraintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the state set at bind time: a ticked row removes its id, an unticked
                    // one puts id to name, and notifyDataSetChanged then rebinds all rows from the
                    // map.
                    if (vh.checkimage.isSelected()) {
                        CarBrandActivity2.Companion.getSelectMap().remove(entity.getBrandId());
                    } else {
                        CarBrandActivity2.Companion.getSelectMap().put(entity.getBrandId(), entity.getBrandName());
                    }
                    notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            // Errors during binding, such as a null entity, are printed and ignored so the rest of
            // the list still binds.
            e.printStackTrace();
        }
    }

    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;

        public IndexVH(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    private class ContentVH extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvMobile;
        TextView name;
        ImageView ic_iamge;
        ImageView checkimage;
        ConstraintLayout constraintLayout;
        TextView ic_name;

        public ContentVH(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvMobile = (TextView) itemView.findViewById(R.id.tv_mobile);
            ic_iamge = (ImageView) itemView.findViewById(R.id.ic_iamge);
            name = (TextView) itemView.findViewById(R.id.name);
            checkimage = (ImageView) itemView.findViewById(R.id.checkiamge);
            constraintLayout = (ConstraintLayout) itemView.findViewById(R.id.block_bean);
        }
    }
}
