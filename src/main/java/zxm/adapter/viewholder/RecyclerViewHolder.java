/*
 * Wraps one RecyclerView item view, stores the holder as that view's tag, and caches child views
 * by id so repeated getView calls skip findViewById; position and a string tag are kept only for
 * callers.
 */
package zxm.adapter.viewholder;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> mViews;
    private View mConvertView;

    private int mPosition;
    private String mTag;

    public RecyclerViewHolder(View itemView) {
        super(itemView);

        mViews = new SparseArray<>();
        mConvertView = itemView;

        mConvertView.setTag(this);
    }

    public View getConvertView() {
        return mConvertView;
    }
    public int getPos() {
        return mPosition;
    }
    public void setPos(int position) {
        mPosition = position;
    }

    /**
     * A cached null reads back as null, so a missing id is searched again on each call; the cast
     * to T is unchecked.
     */
    public <T extends View> T getView(int viewId) {
        View v = mViews.get(viewId);
        if (v == null) {
            v = mConvertView.findViewById(viewId);
            mViews.put(viewId, v);
        }
        return (T) v;
    }

    public String getTag() {
        return mTag;
    }
    public void setTag(String tag) {
        mTag = tag;
    }
}
