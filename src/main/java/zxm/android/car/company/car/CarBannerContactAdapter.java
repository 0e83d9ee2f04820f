/*
 * Feeds an indexable brand list by inflating and binding two row kinds: header rows that show an
 * index title and content rows that show a CarBrandVo's name and logo. The IndexableAdapter base
 * decides which rows are headers and passes the title string or the entity to the matching bind
 * method, so each bind casts to the holder type made by its create method. Content rows always
 * hide the phone icon and fall back to a bundled logo when no icon should be loaded.
 */
package zxm.android.car.company.car;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import zxm.android.car.R;
import zxm.android.car.model.vo.CarBrandVo;
import zxm.android.car.util.GlideUtils;
import zxm.android.car.view.indexablerv.IndexableAdapter;

public class CarBannerContactAdapter extends IndexableAdapter<CarBrandVo> {
    private LayoutInflater mInflater;
    Map<String, String> map = new HashMap<>();

    public CarBannerContactAdapter(Context context) {
        super();
        // The inflater is taken once from the given context and reused for every row.
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_index_contact, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_contact2, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        // The cast holds as long as title rows come from onCreateTitleViewHolder.
        IndexVH vh = (IndexVH) holder;
        vh.tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CarBrandVo entity) {
        ContentVH vh = (ContentVH) holder;
        try {
            vh.name.setText(entity.getBrandName());
            // The phone icon is hidden for brands; its click listener does nothing.
            vh.ic_phone.setVisibility(View.GONE);

            vh.ic_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // "任意品牌" (any brand) always shows the default logo
            if (entity.getBrandIcon() != null && !"任意品牌".equals(entity.getBrandName())) {
                GlideUtils.INSTANCE.displayImageRoundTop3(entity.getBrandIcon(), vh.ic_iamge, 8);
            } else {
                // Setting the resource here also matters for recycled holders: a null icon or the
                // any-brand row would otherwise keep the previous brand's image.
                vh.ic_iamge.setImageResource(R.mipmap.ic_car_logo);
            }
        } catch (Exception e) {
            // Any exception while binding is only printed, leaving the row partly bound.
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
        TextView ic_name;
        TextView tvName;
        TextView tvMobile;
        ImageView ic_iamge;
        TextView name;
        ImageView ic_phone;

        public ContentVH(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvMobile = (TextView) itemView.findViewById(R.id.tv_mobile);
            ic_iamge = itemView.findViewById(R.id.ic_iamge);
            name = itemView.findViewById(R.id.name);
            ic_phone = itemView.findViewById(R.id.ic_phone);

        }
    }

}
