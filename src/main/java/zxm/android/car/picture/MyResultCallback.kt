/*
 * Receives the picker's result. If an adapter is present, it appends the picked items to the
 * adapter's data and redraws every cell, then forwards the same list to the optional handler.
 */
package zxm.android.car.picture

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener

/**
 * 图片选择结果：把选中的图片加到九宫格末尾并刷新，再交给 handler（如压缩上传）。
 */
class MyResultCallback(
    private val adapter: GridImageAdapter?,
    private val handler: ResultHandler? = null
) : OnResultCallbackListener<LocalMedia> {

    fun interface ResultHandler {
        fun onResult(result: List<LocalMedia>)
    }

    override fun onResult(result: MutableList<LocalMedia>) {
        adapter?.let {
            // Appends rather than replaces, so images picked in earlier rounds stay in the grid.
            it.data.addAll(result)
            it.notifyDataSetChanged()
        }
        handler?.onResult(result)
    }

    /**
     * Cancelling leaves both the grid and the handler untouched.
     */
    override fun onCancel() {}
}
