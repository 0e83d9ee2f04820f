/*
 * Header rows drawn with the main IndexableAdapter's content layout, because creating and binding
 * holders both go to that adapter. IndexableLayout also sends clicks on these rows to the main
 * adapter's content listener.
 */
package zxm.android.car.view.indexablerv;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 与主列表使用同一种内容布局的头部条目
 */
public class SimpleHeaderAdapter<T extends IndexableEntity> extends IndexableHeaderAdapter<T> {
    /**
     * Every instance shares this type, so IndexableLayout keys all of them to whichever one it
     * registered last.
     */
    private static final int TYPE = Integer.MAX_VALUE - 2;
    private final IndexableAdapter<T> mAdapter;

    public SimpleHeaderAdapter(IndexableAdapter<T> adapter, String index, String indexTitle, List<T> datas) {
        super(index, indexTitle, datas);
        mAdapter = adapter;
    }

    @Override
    public int getItemViewType() {
        return TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return mAdapter.onCreateContentViewHolder(parent);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity) {
        mAdapter.onBindContentViewHolder(holder, entity);
    }
}
