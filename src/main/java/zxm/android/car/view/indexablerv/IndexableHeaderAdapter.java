/*
 * Supplies fixed rows shown before the sorted index list, all under one index letter. getWrappers
 * rebuilds its row list on every call. It adds a title row when indexTitle is non-empty, then one
 * content row per data item carrying this adapter's view type. notifyDataSetChanged only runs the
 * observer set by package code.
 */
package zxm.android.car.view.indexablerv;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 放在索引列表前面的固定条目(热门、不限等), index显示在索引栏上, indexTitle不为空时先显示一行标题
 */
public abstract class IndexableHeaderAdapter<T> {
    private final String mIndex;
    private final String mIndexTitle;
    private final List<T> mDatas;
    private final List<EntityWrapper<T>> mWrappers = new ArrayList<>();
    private Runnable mObserver;

    public IndexableHeaderAdapter(String index, String indexTitle, List<T> datas) {
        mIndex = index;
        mIndexTitle = indexTitle;
        // Keeps the caller's list, so changes to it appear at the next getWrappers.
        mDatas = datas == null ? new ArrayList<>() : datas;
    }

    /**
     * @return 这个头部条目的viewType, 不同头部不能相同
     */
    public abstract int getItemViewType();

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public String getIndex() {
        return mIndex;
    }

    public String getIndexTitle() {
        return mIndexTitle;
    }

    public void notifyDataSetChanged() {
        if (mObserver != null) mObserver.run();
    }

    void setObserver(Runnable observer) {
        mObserver = observer;
    }

    List<EntityWrapper<T>> getWrappers() {
        mWrappers.clear();
        if (mIndexTitle != null && mIndexTitle.length() > 0) {
            EntityWrapper<T> title = new EntityWrapper<>(mIndex, EntityWrapper.TYPE_TITLE);
            // The title row keeps mIndex as its index but displays mIndexTitle.
            title.setIndexTitle(mIndexTitle);
            mWrappers.add(title);
        }
        for (T item : mDatas) {
            // Content rows keep originalPosition -1, unlike rows built by IndexableAdapter.
            EntityWrapper<T> w = new EntityWrapper<>();
            w.setIndex(mIndex);
            w.setIndexTitle(mIndexTitle);
            w.setData(item);
            w.setItemType(getItemViewType());
            mWrappers.add(w);
        }
        // This same list object is cleared and refilled on the next call.
        return mWrappers;
    }
}
