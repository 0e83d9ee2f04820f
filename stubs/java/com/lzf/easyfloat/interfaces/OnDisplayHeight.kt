// Stand-in for EasyFloat (com.lzf.easyfloat): the usable screen height the float may move in.
package com.lzf.easyfloat.interfaces

import android.content.Context

interface OnDisplayHeight {
    fun getDisplayRealHeight(context: Context): Int
}
