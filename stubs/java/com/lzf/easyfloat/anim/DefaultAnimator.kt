// Stand-in for EasyFloat (com.lzf.easyfloat): fades a float in when it appears.
package com.lzf.easyfloat.anim

import android.view.View

open class DefaultAnimator {
    open fun enter(view: View) {
        view.alpha = 0f
        view.animate().alpha(1f).setDuration(200).start()
    }
}
