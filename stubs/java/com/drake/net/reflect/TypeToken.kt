// Stand-in for Net (com.github.liangjingkanji:Net): keeps a generic type past erasure.
package com.drake.net.reflect

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class TypeToken<T> protected constructor() {
    val type: Type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
}
