/*
 * Adapts a list to a RecyclerView and wraps the data rows with optional extra rows: a header at
 * position 0, a footer at the last position, and an empty view shown when the list has no data.
 * getItemCount and getItemViewType decide which slot each adapter position fills, and
 * onCreateViewHolder builds a holder for the matching view. onBindViewHolder maps adapter
 * positions back to list indexes with getDataItemPosition before calling the subclass's convert.
 * add and remove edit the list and send change notices shifted past the header. When the adapter
 * is attached to a grid or staggered grid layout, the header, footer and empty rows span the full
 * width.
 */
package zxm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

import zxm.adapter.viewholder.RecyclerViewHolder;

/**
 * 该适配器可以为 {@link RecyclerView} 设置空视图、头部视图和底部视图，另外可以为该适配器设置项单击事件的监听以及本类的通用填充模式。
 * <pre><code>
 * public class XXXActivity extend Activity {
 *     RecyclerView listView;
 *
 *     void onCreate(Bundle){
 *         new XXXActivity.setAdapter(listView);
 *     }
 *
 *      RecyclerViewAdapter adapter;
 *      List list;//通过适配器的add、remove方法修改数据即可自动更新视图上的数据。
 *      void setAdapter(RecyclerView listview){
 *          adapter = new RecyclerViewAdapter(context,list,R.layout.item_view){
 *              &#064;Override
 *              public void convert(RecyclerViewHolder holder,Object item){
 *                  holder.set(R.id.item_tv,item.message)
 *                      .setImg(R.id.item_img,item.iconRes)
 *                      .setImg(R.id.item_img,item.iconPath);
 *              }
 *          };
 *          adapter.setOnItemClickListener(this);
 *          View headerView = LayoutInflater.from(this).inflate()//头部视图
 *          adapter.setHeaderView(headerView);
 *          View emptyView = LayoutInflater.from(this).inflate()//空视图
 *          adapter.setEmptyView(emptyView);
 *          View footerView = LayoutInflater.from(this).inflate()//底部视图
 *          adapter.setFooterView(footerView);
 *          listview.setAdapter(adapter);
 *      }
 *
 *     void onItemClick(RecyclerViewHolder holder, Object data) {
 *
 *     }
 * }
 * </code></pre>
 *
 * @param <T> 指需要绑定的数据类型
 *
 * @see RecyclerViewHolder
 */
public abstract class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    /**
     * Held by reference, not copied. Changing the list outside add and remove needs a manual
     * notify call before the view updates.
     */
    private List<T> mList;
    private Context mContext;

    /**
     * Each of these may be null, and null means that slot is absent from the count and from the
     * view types.
     */
    private View mHeaderView, mFooterView, mEmptyView;//可能存在或者不存在的项
    private final int ITEM_TYPE_HEADER = 0;
    private final int ITEM_TYPE_FOOTER = 1;
    private final int ITEM_TYPE_EMPTY = 2;
    /**
     * These four values are the view types returned by getItemViewType and switched on in
     * onCreateViewHolder and in the span logic.
     */
    private final int ITEM_TYPE_DATA = 3;//数据项

    private OnItemClickListener mOnItemClickListener;//监听项点击事件
    private int mLayoutId;//布局id

    public RecyclerViewAdapter(Context context, List<T> list, int layoutId) {
        // There is no click listener until setOnItemClickListener is called.
        this(context, list, layoutId, null);
    }

    public RecyclerViewAdapter(Context context, List<T> list,
                               int layoutId, OnItemClickListener onItemClickListener) {
        mContext = context;
        mList = list;
        mLayoutId = layoutId;
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // Counts data rows plus one for each extra slot; for example, 3 items with a header and
        // footer give 5, and an empty list with an empty view and a header gives 2.
        int itemCount = mList.size();
        if (mEmptyView != null && itemCount == 0) {
            itemCount++;
        }
        if (mHeaderView != null) {
            itemCount++;
        }
        if (mFooterView != null) {
            itemCount++;
        }
        return itemCount;
    }


    /**
     * 判断适配器中是否没有任何项（包括头部、底部和空视图项）。
     *
     * @return true表示没有任何项，false表示存在项。
     */
    public boolean isEmpty() {
        // True only when the list is empty and no header, footer or empty view is set.
        return getItemCount() == 0;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder holder;
        switch (viewType) {
            case ITEM_TYPE_HEADER:
                // Header, footer and empty holders wrap the single view that was supplied, so each
                // of those views must not already have a parent.
                holder = new RecyclerViewHolder(mHeaderView);
                break;
            case ITEM_TYPE_FOOTER:
                holder = new RecyclerViewHolder(mFooterView);
                break;

            case ITEM_TYPE_EMPTY:
                holder = new RecyclerViewHolder(mEmptyView);
                break;

            case ITEM_TYPE_DATA:
                holder = new RecyclerViewHolder(
                        LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
                break;

            default:
                // Any other view type falls back to inflating the data layout.
                holder = new RecyclerViewHolder(
                        LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
                break;
        }
        return holder;
    }


    @Override
    public int getItemViewType(int position) {
        // The checks run in order: the header at position 0 first, then the footer at the last
        // position, then the empty row for any remaining position while the list is empty.
        if (mHeaderView != null && position == 0) {
            return ITEM_TYPE_HEADER;
        } else if (mFooterView != null && position == getItemCount() - 1) {
            return ITEM_TYPE_FOOTER;
        } else if (mEmptyView != null && mList.size() == 0) {
            return ITEM_TYPE_EMPTY;
        }
        return ITEM_TYPE_DATA;
    }

    /**
     * 填充适配器中的项视图以及设置项的各种事件处理器。
     * <p/>
     * <pre><code>
     * &#064;Override
     *  public void convert(RecyclerViewHolder holder,Object item){
     *      holder.set(R.id.item_tv,item.message)
     *          .setImg(R.id.item_img,item.iconRes)
     *          .setImg(R.id.item_img,item.iconPath);
     *  }
     * </code></pre>
     *
     * @param holder 项
     * @param item   数据
     */
    public abstract void convert(RecyclerViewHolder holder, T item);

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        // Extra rows carry no list data, so they are left as supplied and get no click listener.
        if (viewType == ITEM_TYPE_HEADER || viewType == ITEM_TYPE_FOOTER
                || viewType == ITEM_TYPE_EMPTY) {
            return;
        }

        // The holder records its list index, which is one less than the adapter position when a
        // header exists.
        holder.setPos(getDataItemPosition(position));
        if (mOnItemClickListener != null) {
            // A new listener is attached on each bind, replacing the previous one on the reused
            // view.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The list item is looked up at click time through the holder's current
                    // adapter position.
                    int adapterPosition = holder.getAdapterPosition();
                    // NO_POSITION means the holder was removed or its position is pending, so the
                    // click is dropped.
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mOnItemClickListener.onItemClick(holder, mList.get(getDataItemPosition(adapterPosition)));
                }
            });
        }
        // Passes the list element at the shifted index to the subclass, which fills the row.
        convert(holder, mList.get(getDataItemPosition(position)));
    }

    /**
     * position由包括Header和Footer在内的最大值。此处需要减掉Header占用的一个项。
     * Footer占用的一个项由getItemCount自动处理过一次。
     */
    private int getDataItemPosition(int position) {
        // For example, with a header, adapter position 1 maps to list index 0; without a header
        // the positions match.
        return mHeaderView != null ? position-1 : position;
    }

    /**
     * 设置项的监听事件。
     * <pre><code>
     * void onItemClick(RecyclerViewHolder holder,Object data){
     *      startActivity(Intent.newInstance(context,holder.getPos));
     * }
     *
     * RecyclerViewAdapter adapter;
     * void setAdapter(ListView lsitview){
     *     adapter = new RecyclerViewAdapter(context,list,R.layout.item_view){
     *          &#064;Override
     *            public void convert(RecyclerViewHolder holder,Object data){
     *                .setImg()
     *                .setImg()
     *                .set();
     *            }
     *     };
     *     adapter.setOnItemClickListener(new OnItemClickListener(){
     *        &#064;Override
     *         public void onItemClick(RecyclerViewHolder holder, Object data) {
     *
     *         }
     *     });
     *     listview.setAdapter(adapter);
     * }
     * </code></pre>
     *
     * @param onItemClickListener 回调处理列表项的单击事件。
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * @param emptyView 每当数据集中无数据时自动显示该视图。
     */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        // Each call registers another observer. Only the general onChanged notice triggers it, not
        // the item-range notices sent by add and remove.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (mEmptyView == null) {
                    return;
                }
                // Visibility is set from the current list size whenever the whole data set is
                // reported as changed.
                handleEmptyViewVisibility(mList.size() == 0, mEmptyView);
            }
        });
    }

    /**
     * 该方法决定了是否显示EmptyView。
     * 请在复写该方法后自行实现用户的业务需求，该方法默认在存在数据时不显示EmptyView。
     * <p/>
     * 显示/隐藏EmptyView的方法有很多，这里请根据业务需求自己选择。
     *
     * @param isShow    是否应显示空视图（数据集为空时为true）
     * @param emptyView 空视图
     */
    protected void handleEmptyViewVisibility(boolean isShow, View emptyView) {
        // Subclasses may override this to hide or show the empty view some other way.
        emptyView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 若有该项View，则在第一时刻会被插入到所有数据前面。
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // The header always occupies position 0, so the existing rows shift down by one.
        notifyItemInserted(0);
    }

    /**
     * 若有该项view，则在第一时刻会被插入到所有数据后面。
     */
    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // The footer is already counted, so getItemCount() - 1 is its own position.
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * 向列表中指定位置插入项目。
     *
     * @param position 插入项目的位置。
     * @param object   需要插入的项。
     */
    public void add(int position, T object) {
        // 对插入位置进行修正。因为position最大值应该为原数据长度位，即插入到末尾。
        if (position > mList.size()) {
            // Clamps out-of-range positions to the ends; for example, position 10 on a 3-item list
            // appends at index 3, and -2 inserts at 0.
            position = mList.size();
        } else if (position < 0) {
            position = 0;
        }
        mList.add(position, object);
        // Adds one to the notice position when a header is present, so the animation hits the
        // right row.
        notifyItemInserted(mHeaderView != null ? position + 1 : position);
    }

    /**
     * 删除列表中指定位置的项。
     *
     * @param position 指定要删除项的位置。
     * @return 返回被删除的项。
     */
    public T remove(int position) {
        // Out-of-range indexes return null without touching the list or the view.
        if (position < 0 || position > mList.size() - 1) {
            return null;
        }
        T value = mList.remove(position);
        // Shifts the notice past the header in the same way add does.
        notifyItemRemoved(mHeaderView != null ? position + 1 : position);
        return value;
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            // Keeps the existing lookup so that data rows still get the span sizes it gives.
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (type == ITEM_TYPE_HEADER || type == ITEM_TYPE_FOOTER
                            || type == ITEM_TYPE_EMPTY) {
                        // Header, footer and empty rows take every span of the grid.
                        return gridManager.getSpanCount();
                    } else {
                        return spanSizeLookup.getSpanSize(position);
                    }
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // The layout position is used to find the row type of the attached view.
        int position = holder.getLayoutPosition();
        int type = getItemViewType(position);
        // For a staggered grid, marks the extra rows as full span; views in other layouts are left
        // unchanged.
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams
                && (type == ITEM_TYPE_HEADER || type == ITEM_TYPE_FOOTER || type == ITEM_TYPE_EMPTY)) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    /**
     * 监听项的单击事件回调接口。
     *
     * @param <T> 指监听的项的数据。
     */
    public interface OnItemClickListener<T> {
        /**
         * 当项被单击时回调。
         *
         * @param holder 指单击的项。
         * @param data   指单击的项对应的数据。
         */
        void onItemClick(RecyclerViewHolder holder, T data);
    }
}
