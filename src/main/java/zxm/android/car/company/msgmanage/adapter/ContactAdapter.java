/*
 * Binds contacts to an indexed list that has two row kinds: index title rows, which show the title
 * string, and contact rows, which show the nickname and its first character. Title and contact
 * rows use separate layouts and holders, and each bind casts the holder back to its own kind.
 */
package zxm.android.car.company.msgmanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zxm.android.car.R;
import zxm.android.car.company.client.UserEntity;
import zxm.android.car.view.indexablerv.IndexableAdapter;

/**
 * 客户索引列表; 电话图标的点击交给 OnItemContentChildClickListener
 */
public class ContactAdapter extends IndexableAdapter<UserEntity> {
    /**
     * Built once from the constructor's context and reused to inflate every row.
     */
    private LayoutInflater mInflater;
    private OnItemContentChildClickListener mChildClickListener;

    public ContactAdapter(Context context) {
        super();
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemContentChildClickListener(OnItemContentChildClickListener listener) {
        mChildClickListener = listener;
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
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, UserEntity entity) {
        ContentVH vh = (ContentVH) holder;
        try {
            // Holders are reused, so the initial is cleared first; if reading the nickname throws,
            // the row shows no initial rather than the previous contact's.
            vh.ic_name.setText("");
            vh.name.setText(entity.getNick());
            // For the nickname "Alice" the icon shows "A". A null nickname throws here, and so
            // does an empty one; the exception is caught and logged, and the icon stays empty.
            vh.ic_name.setText(entity.getNick().substring(0, 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Replaced on every bind, so a reused row never reports an older entity. The listener
        // field is read at click time, so it may be registered after binding, and clicks are
        // ignored while it is null.
        vh.ic_phone.setOnClickListener(v -> {
            if (mChildClickListener != null) mChildClickListener.onItemContentChildClick(v, entity);
        });
    }

    public interface OnItemContentChildClickListener {
        void onItemContentChildClick(View currentView, UserEntity entity);
    }

    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;

        public IndexVH(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_index);
        }
    }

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
