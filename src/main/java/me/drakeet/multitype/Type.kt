package me.drakeet.multitype

/**
 * 一种已注册的数据类型：数据类和显示它的 binder
 */
data class Type<T : Any>(
        val clazz: Class<out T>,
        val binder: ItemViewBinder<T, *>
)
