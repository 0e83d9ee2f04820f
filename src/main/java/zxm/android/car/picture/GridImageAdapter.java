/*
 * Backs a RecyclerView of picked images. list holds the LocalMedia items, and while it has fewer
 * than selectMax entries, one extra add cell is appended after them. getItemCount and
 * getItemViewType share that rule, so position list.size() is the add cell whenever it exists.
 * Adding is left to the caller, who fills the list from getData and notifies the adapter. Deleting
 * happens inside the adapter: it removes the item, rebinds the shifted range and then reports the
 * removed index to the listener.
 */
package zxm.android.car.picture;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import zxm.android.car.R;

/**
 * 图片九宫格：显示已选图片，数量未到上限时最后一格为“添加”；右上角可删除（notDele 中的位置不显示删除）。
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    /**
     * View-type values; both use the same layout and differ only in how onBindViewHolder fills it.
     */
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    private final LayoutInflater mInflater;
    private final List<LocalMedia> list = new ArrayList<>();
    /**
     * The add cell shows only while list.size() is below this value. setSelectMax does not notify
     * the adapter, so set it before the first binding.
     */
    private int selectMax = 9;
    /**
     * Positions whose delete button stays hidden. A null list is allowed and treated as empty
     * during binding.
     */
    private List<Integer> notDele = new ArrayList<>();
    private final onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();

        /** 删除了 position 处的图片；只显示图片时可不实现 */
        default void onDeletePicClick(int position) {
        }
    }

    public GridImageAdapter(Context context, onAddPicClickListener listener) {
        mInflater = LayoutInflater.from(context);
        mOnAddPicClickListener = listener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /** 不可删除的位置；按引用保存，之后加入的位置同样生效 */
    public void setNotDele(List<Integer> notDele) {
        this.notDele = notDele;
    }

    public List<LocalMedia> getData() {
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, three images give four cells, the last being the add cell. Nine images
        // give exactly nine cells.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to list.size() is the add cell, and every position below it is an
        // image.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // Cancels any Glide load still running for a recycled holder, so an earlier image
            // cannot land on the add cell after the icon is set.
            Glide.with(holder.fiv).clear(holder.fiv);
            holder.fiv.setImageResource(R.drawable.grid_image_add);
            // INVISIBLE rather than GONE keeps the add cell laid out the same way as an image
            // cell.
            holder.ivDel.setVisibility(View.INVISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAddPicClickListener != null) mOnAddPicClickListener.onAddPicClick();
                }
            });
            return;
        }
        LocalMedia media = list.get(position);
        // Uses the compressed file when the media reports compression and has a non-empty compress
        // path; otherwise it uses the original path. An empty result then falls back to
        // getRealPath.
        String path = media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())
                ? media.getCompressPath() : media.getPath();
        if (TextUtils.isEmpty(path)) path = media.getRealPath();
        Glide.with(holder.fiv).load(path).centerCrop().into(holder.fiv);
        // notDele holds positions, not media items, and is checked against the position being
        // bound.
        holder.ivDel.setVisibility(notDele != null && notDele.contains(position) ? View.INVISIBLE : View.VISIBLE);
        holder.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's position at click time, because the position captured at
                // binding can be stale after other removals.
                int index = holder.getBindingAdapterPosition();
                // Ignores holders already detached from the adapter, and positions at or beyond
                // list.size(), which belong to the add cell.
                if (index == RecyclerView.NO_POSITION || index >= list.size()) return;
                list.remove(index);
                notifyItemRemoved(index);
                // Rebinds from index to the new end. For example, with five images and selectMax
                // 9, removing index 1 leaves four images and rebinds positions 1 to 4, where
                // position 4 is now the add cell.
                notifyItemRangeChanged(index, getItemCount() - index);
                // Called after the list and the adapter are updated, so the listener sees the
                // shortened list.
                if (mOnAddPicClickListener != null) mOnAddPicClickListener.onDeletePicClick(index);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, holder.getBindingAdapterPosition());
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView fiv;
        final ImageView ivDel;

        /**
         * Looks up the image and delete views once per holder, so binding does not search the
         * layout again.
         */
        ViewHolder(View view) {
            super(view);
            fiv = view.findViewById(R.id.fiv);
            ivDel = view.findViewById(R.id.iv_del);
        }
    }
}
