// Stand-in for EasyFloat (com.lzf.easyfloat): hands over the inflated float view.
package com.lzf.easyfloat.interfaces

import android.view.View

fun interface OnInvokeView {
    fun invoke(view: View)
}
