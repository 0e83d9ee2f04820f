package me.drakeet.multitype

/**
 * 已注册类型的集合，类型在其中的索引即 RecyclerView 的 viewType
 */
interface TypePool {

    val size: Int

    fun <T : Any> register(type: Type<T>)

    /** 移除 clazz 的所有注册，有移除时返回 true */
    fun unregister(clazz: Class<*>): Boolean

    fun <T : Any> getType(index: Int): Type<T>

    /** clazz 的类型索引：优先精确匹配，其次第一个父类型；没有时为 -1 */
    fun firstIndexOf(clazz: Class<*>): Int
}
