/*
 * RecyclerView adapter that picks a binder by the runtime class of each item. getItemViewType maps
 * the item's class to its index in the type pool, and that index is the view type.
 * onCreateViewHolder uses the index to find the binder that creates the holder, and
 * onBindViewHolder reads it back from the holder to bind. The items list is held by reference, so
 * callers change it and notify the adapter themselves.
 */
package me.drakeet.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * 多类型列表适配器：按数据的类选择已注册的 {@link ItemViewBinder} 创建、绑定列表项。
 * 数据列表按引用保存，修改后需调用 notifyDataSetChanged 等方法刷新。
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<?> items = Collections.emptyList();
    private final TypePool typePool = new ArrayTypePool();

    public List<?> getItems() {
        return items;
    }

    public void setItems(List<?> items) {
        this.items = items;
    }

    /**
     * 注册一种数据类型及其 binder；同一类型再次注册时替换原来的 binder。
     */
    public <T> void register(Class<? extends T> clazz, ItemViewBinder<T, ?> binder) {
        // Earlier entries for clazz are removed first, so a class ends up with one binder. adapter
        // is set before the binder is used, since adapterItems reads it.
        typePool.unregister(clazz);
        binder.adapter = this;
        typePool.register(new Type(clazz, binder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        int index = typePool.firstIndexOf(item.getClass());
        // An item whose class matches no registered entry stops layout with this exception.
        if (index == -1) {
            throw new IllegalStateException("No ItemViewBinder registered for " + item.getClass().getName());
        }
        return index;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemViewBinder<?, ?> binder = typePool.getType(viewType).getBinder();
        return binder.onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's own view type selects the binder that created it. The cast is unchecked, so
        // the item at position must be of the class registered for that type.
        ItemViewBinder<Object, RecyclerView.ViewHolder> binder =
                (ItemViewBinder<Object, RecyclerView.ViewHolder>) typePool.getType(holder.getItemViewType()).getBinder();
        binder.onBindViewHolder(holder, items.get(position));
    }
}
