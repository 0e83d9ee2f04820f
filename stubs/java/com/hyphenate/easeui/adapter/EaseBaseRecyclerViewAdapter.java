// Stand-in for EaseUI (io.hyphenate:ease-im-kit): a RecyclerView adapter over a list, whose view
// holders find their views in initView and fill them in setData.
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class EaseBaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<EaseBaseRecyclerViewAdapter.ViewHolder> {
    protected Context mContext;
    protected List<T> mData = new ArrayList<>();

    public abstract ViewHolder getViewHolder(ViewGroup parent, int viewType);

    public void setData(List<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return getViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        // There is no empty view here: an empty list gives no rows, while the EaseUI adapter shows
        // an empty item in that case.
        return mData.size();
    }

    public abstract static class ViewHolder<T> extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        public abstract void initView(View itemView);

        public abstract void setData(T item, int position);

        public <V extends View> V findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
