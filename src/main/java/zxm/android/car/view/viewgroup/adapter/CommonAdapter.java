/*
 * Base adapter for lists where every row uses one layout; subclasses only fill rows in convert.
 * getView inflates a row when none is recycled and wraps it in a ViewHolder that stores itself in
 * the view's tag. For a recycled row it reads that holder back from the tag.
 */
package zxm.android.car.view.viewgroup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView 通用适配器: 每项用同一个布局, 在convert里绑定
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    private final int mLayoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        mDatas = datas == null ? new ArrayList<>() : datas;
        mLayoutId = layoutId;
    }

    public abstract void convert(ViewHolder holder, T bean, int position);

    public List<T> getDatas() {
        return mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it does not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        convert(holder, getItem(position), position);
        return convertView;
    }
}
