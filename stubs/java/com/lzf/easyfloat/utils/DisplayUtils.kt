// Stand-in for EasyFloat (com.lzf.easyfloat): screen height without the navigation bar.
package com.lzf.easyfloat.utils

import android.content.Context

object DisplayUtils {
    fun rejectedNavHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
