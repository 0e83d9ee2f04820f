/*
 * Maps groups onto RecyclerView's flat item positions; each group has an optional header, its
 * children and an optional footer. Subclasses supply counts, layouts and binding per group. This
 * class derives the item count, view type, and group and child index of each position by walking
 * the groups from the start on every call, so a lookup costs time in proportion to the group
 * index. Click listeners on headers and children work out their group again at click time from the
 * holder's current position.
 */
package zxm.android.car.view.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import zxm.android.car.view.groupedadapter.holder.BaseViewHolder;

/**
 * 分组列表: 每组由 头部(可选) + 子项 + 尾部(可选) 组成
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Only these three view types are produced, and the layout getters receive just the constant,
     * so every header shares one layout, as do all footers and all children.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_CHILD = 3;

    protected Context mContext;
    private OnHeaderClickListener mOnHeaderClickListener;
    private OnChildClickListener mOnChildClickListener;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout;
        if (viewType == TYPE_HEADER) {
            layout = getHeaderLayout(viewType);
        } else if (viewType == TYPE_FOOTER) {
            layout = getFooterLayout(viewType);
        } else {
            layout = getChildLayout(viewType);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
        int type = getItemViewType(position);
        final int groupPosition = getGroupPositionForPosition(position);
        if (type == TYPE_HEADER) {
            holder.itemView.setOnClickListener(v -> {
                if (mOnHeaderClickListener != null) {
                    // Looked up again from the layout position at click time, since rows inserted
                    // or removed above it after binding would make the captured groupPosition
                    // stale.
                    int group = getGroupPositionForPosition(holder.getLayoutPosition());
                    if (group >= 0) mOnHeaderClickListener.onHeaderClick(this, holder, group);
                }
            });
            onBindHeaderViewHolder(holder, groupPosition);
        } else if (type == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, groupPosition);
        } else {
            final int childPosition = getChildPositionForPosition(groupPosition, position);
            holder.itemView.setOnClickListener(v -> {
                if (mOnChildClickListener != null) {
                    int p = holder.getLayoutPosition();
                    int group = getGroupPositionForPosition(p);
                    int child = getChildPositionForPosition(group, p);
                    if (group >= 0 && child >= 0) mOnChildClickListener.onChildClick(this, holder, group, child);
                }
            });
            onBindChildViewHolder(holder, groupPosition, childPosition);
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // The sum over all groups of header, children and footer.
        for (int i = 0; i < getGroupCount(); i++) {
            count += countGroupItem(i);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int groupPosition = getGroupPositionForPosition(position);
        int start = getPositionForGroupHeader(groupPosition);
        int offset = position - start;
        // Example: group 0 with a header, two children and a footer takes positions 0 to 3; group
        // 1 with no header or footer and three children takes 4 to 6. Position 0 is a header, 3 is
        // a footer and 5 is a child.
        if (hasHeader(groupPosition) && offset == 0) return TYPE_HEADER;
        // The footer is always the group's last item.
        if (hasFooter(groupPosition) && position == start + countGroupItem(groupPosition) - 1) return TYPE_FOOTER;
        return TYPE_CHILD;
    }

    /**
     * 一组占的条目数
     */
    public int countGroupItem(int groupPosition) {
        int count = getChildrenCount(groupPosition);
        if (hasHeader(groupPosition)) count++;
        if (hasFooter(groupPosition)) count++;
        return count;
    }

    /**
     * 列表位置所在的组, 越界时为-1
     */
    public int getGroupPositionForPosition(int position) {
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            count += countGroupItem(i);
            // Returns the first group whose running total passes the position: with group sizes 4
            // and 3, position 5 gives group 1, because 5 < 7 but not < 4.
            if (position < count) return i;
        }
        return -1;
    }

    /**
     * 列表位置在组内的子项位置, 不是子项时为-1
     */
    public int getChildPositionForPosition(int groupPosition, int position) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) return -1;
        // Subtracts the group start and the header slot: position 5 in group 1, which starts at 4
        // with no header, gives child 1. A header or footer falls outside 0..children-1 and yields
        // -1.
        int child = position - getPositionForGroupHeader(groupPosition) - (hasHeader(groupPosition) ? 1 : 0);
        return child >= 0 && child < getChildrenCount(groupPosition) ? child : -1;
    }

    /**
     * 组的第一个条目在列表中的位置
     */
    public int getPositionForGroupHeader(int groupPosition) {
        int count = 0;
        // Adds the item counts of the groups before this one; an index past the last group stops
        // at the total.
        for (int i = 0; i < groupPosition && i < getGroupCount(); i++) {
            count += countGroupItem(i);
        }
        return count;
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * 子项已加入数据(getChildrenCount已包含)后调用
     */
    public void notifyChildrenInserted(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) return;
        // The first child slot comes after the group's header, if it has one.
        int start = getPositionForGroupHeader(groupPosition) + (hasHeader(groupPosition) ? 1 : 0);
        // The whole current child count is announced as newly inserted, so the data must already
        // contain the new children.
        int count = getChildrenCount(groupPosition);
        if (count > 0) notifyItemRangeInserted(start, count);
    }

    /**
     * 子项移除前的个数无法再取得, 整体刷新
     */
    public void notifyChildrenRemoved(int groupPosition) {
        // The group argument is not used; the whole list is refreshed.
        notifyDataSetChanged();
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }
}
