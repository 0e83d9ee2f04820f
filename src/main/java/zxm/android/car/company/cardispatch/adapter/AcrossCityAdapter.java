/*
 * Renders an indexed, letter-grouped city list in which each city row can be ticked or unticked,
 * recording choices in the public selectMap as city name to adCode. Title rows show the index
 * letter, and content rows show the city name with the icon hidden. A tap reads the check image's
 * current selected state, adds or removes that city, then calls notifyDataSetChanged so every
 * visible row rebinds and re-reads its tick from selectMap.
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

import java.util.HashMap;

import zxm.android.car.R;
import zxm.android.car.company.cardispatch.vo.AllCityVo;
import zxm.android.car.view.indexablerv.IndexableAdapter;

public class AcrossCityAdapter extends IndexableAdapter<AllCityVo.AllCityListBean> {
    private LayoutInflater mInflater;
    /**
     * Keyed by city name, so two cities with the same name share one selection; the map is public,
     * so other code can read or replace it.
     */
    public HashMap<String, String> selectMap = new HashMap<>();

    public AcrossCityAdapter(Context context) {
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
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, AllCityVo.AllCityListBean entity) {
        final ContentVH vh = (ContentVH) holder;
        // Any exception during binding is printed and swallowed, leaving that row partly bound
        // instead of failing the list.
        try {
            vh.name.setText(entity.getName());
            vh.ic_iamge.setVisibility(View.GONE);
            // The tick is derived from selectMap on every bind rather than kept in the holder, so
            // a recycled view never shows the previous city's state.
            if (selectMap.containsKey(entity.getName())) {
                vh.checkimage.setSelected(true);
            } else {
                vh.checkimage.setSelected(false);
            }
            vh.constraintLayout.setOnClickListener(v -> {
                // The toggle uses the state set at bind time: a ticked row removes its name from
                // the map, an unticked one puts name to adCode, and the full refresh then redraws
                // it.
                if (vh.checkimage.isSelected()) {
                    selectMap.remove(entity.getName());
                } else {
                    selectMap.put(entity.getName(), entity.getAdCode());
                }
                notifyDataSetChanged();
            });
        } catch (Exception e) {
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
            // The selected state of this image is both the drawn tick and the value the click
            // handler reads back as the current selection.
            checkimage = (ImageView) itemView.findViewById(R.id.checkiamge);
            constraintLayout = (ConstraintLayout) itemView.findViewById(R.id.block_bean);
        }
    }
}
