/*
 * Base for a per-class item renderer: MultiTypeAdapter sets adapter when it registers the binder,
 * then calls onCreateViewHolder for each new view type and onBindViewHolder for each bound item.
 */
package me.drakeet.multitype

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * 为一种数据类型创建和绑定列表项视图
 */
abstract class ItemViewBinder<T, VH : RecyclerView.ViewHolder> {

    /** 注册到的适配器，在 [MultiTypeAdapter.register] 时设置 */
    lateinit var adapter: MultiTypeAdapter

    /** 适配器的全部数据 */
    val adapterItems: List<*>
        get() = adapter.items

    abstract fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH

    abstract fun onBindViewHolder(holder: VH, item: T)
}
