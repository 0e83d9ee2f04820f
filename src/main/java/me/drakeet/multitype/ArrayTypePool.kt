/*
 * Holds registered Type entries in registration order and maps a class to an index in that list.
 */
package me.drakeet.multitype

class ArrayTypePool(
        private val initialCapacity: Int = 0,
        private val types: MutableList<Type<*>> = ArrayList(initialCapacity)) : TypePool {

    override val size: Int
        get() = types.size

    override fun <T : Any> register(type: Type<T>) {
        types.add(type)
    }

    override fun unregister(clazz: Class<*>): Boolean {
        return types.removeAll { it.clazz == clazz }
    }

    override fun <T : Any> getType(index: Int): Type<T> {
        return types[index] as Type<T>
    }

    /**
     * An exact class match wins over an earlier-registered supertype; otherwise the first type
     * whose class is a supertype of clazz is returned, else -1.
     */
    override fun firstIndexOf(clazz: Class<*>): Int {
        var index = types.indexOfFirst { it.clazz == clazz }
        if (index != -1) {
            return index
        }
        index = 0
        for (type in types) {
            if (type.clazz.isAssignableFrom(clazz)) {
                return index
            }
            index += 1
        }
        return -1
    }

}
