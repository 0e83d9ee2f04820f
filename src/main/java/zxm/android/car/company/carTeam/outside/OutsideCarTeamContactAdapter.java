/*
 * Supplies the row views for an indexed list of outside fleets. Title holders show the index
 * letter IndexableAdapter passes in. Content holders show a fleet's name, its first character as
 * an avatar, and a phone icon that dials the fleet's contact number through ContactUtil. Both
 * layouts inflate from one inflater created from the constructor's context.
 */
package zxm.android.car.company.carTeam.outside;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zxm.android.car.R;
import zxm.android.car.model.vo.OutsideCarTeamVo;
import zxm.android.car.view.indexablerv.IndexableAdapter;
import zxm.util.ContactUtil;

/**
 * 外系统车队索引列表
 */
public class OutsideCarTeamContactAdapter extends IndexableAdapter<OutsideCarTeamVo> {
    private LayoutInflater mInflater;

    public OutsideCarTeamContactAdapter(Context context) {
        super();
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        return new IndexVH(mInflater.inflate(R.layout.item_index_contact, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new ContentVH(mInflater.inflate(R.layout.item_contact, parent, false));
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((IndexVH) holder).tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, OutsideCarTeamVo entity) {
        ContentVH vh = (ContentVH) holder;
        try {
            String name = entity.getFleetName();
            vh.name.setText(name);
            // The phone listener is set before the avatar line, so a null name, which throws on
            // isEmpty below, still leaves the dial action in place. The catch then prints the
            // trace.
            vh.ic_phone.setOnClickListener(v -> ContactUtil.dial(v.getContext(), entity.getContactTel()));
            // A name like "远航车队" gives the avatar "远"; an empty name gives a blank avatar instead
            // of a substring call on an empty string.
            vh.ic_name.setText(name.isEmpty() ? "" : name.substring(0, 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;

        public IndexVH(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_index);
        }
    }

    /**
     * Keeps the avatar text, the name and the phone icon of one fleet row, found once per holder.
     */
    private class ContentVH extends RecyclerView.ViewHolder {
        TextView ic_name, name;
        ImageView ic_phone;

        public ContentVH(View itemView) {
            super(itemView);
            ic_name = itemView.findViewById(R.id.ic_name);
            name = itemView.findViewById(R.id.name);
            ic_phone = itemView.findViewById(R.id.ic_phone);
        }
    }
}
