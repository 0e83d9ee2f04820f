/*
 * Base for ListView-style adapters that keeps its items in a list and recycles row views through a
 * view holder. getView inflates a row once, lets the subclass create the row's holder, and stores
 * that holder as the view's tag. Recycled rows reuse that holder, and the subclass's convertView
 * binds each item.
 */
package zxm.android.car.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础适配器
 *
 * @param <T> 实体类
 */
public abstract class AbsBaseAdapter<T, H extends AbsBaseAdapter.IViewHolder> extends BaseAdapter {
    public Context mContext;
    /**
     * Public and replaceable; getCount and getItem treat a null list as empty.
     */
    public List<T> mList;
    /**
     * Item布局id
     */
    private int layoutId;
    /**
     * item布局填充器
     */
    private LayoutInflater mInflater;

    /**
     * @param context  上下文
     * @param layoutId item布局
     */
    public AbsBaseAdapter(Context context, int layoutId) {
        this.mContext = context;
        this.layoutId = layoutId;
        mInflater = LayoutInflater.from(context);
        mList = new ArrayList<>();
    }

    /**
     * Appends without refreshing the view, so call notifyDataSetChanged afterwards to make the
     * list redraw.
     */
    public boolean addElements(List<T> list) {
        if (mList != null)
            return mList.addAll(list);
        return false;
    }

    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    public T getItem(int position) {
        return mList != null ? mList.get(position) : null;
    }

    public long getItemId(int position) {
        // Ids are positions, so an item's id shifts when items are added or removed before it.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        // A null convertView means no recycled row is available. Inflating against the parent
        // without attaching gives the row correct layout params and leaves it to the list view to
        // add the row.
        if (convertView == null) {
            //创建并填充1个item的布局
            convertView = mInflater.inflate(layoutId, parent, false);
            holder = createViewHolder(convertView);
            //将holder作为一个tag设置到convertView中
            convertView.setTag(holder);
        } else {
            //通过tag来复用一个ViewHolder对象
            holder = (H) convertView.getTag();
        }

        //调用用户实现方法，进行ViewHolder中内容的填充
        convertView(mList.get(position), position, holder);
        return convertView;
    }

    /**
     * 创建ViewHolder，包含绑定控件的id
     *
     * @param convertView
     * @return
     */
    public abstract H createViewHolder(View convertView);

    /**
     * 将数据填充到ViewHolder中
     *
     * @param item     实体类
     * @param position 对应所在listView的位置
     * @param holder   holder
     */
    public abstract void convertView(T item, int position, H holder);

    public interface IViewHolder {

    }
}
