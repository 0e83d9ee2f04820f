package zxm.android.car.company.home.sys

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView

import zxm.android.car.R
import zxm.android.car.util.GlideUtils
import zxm.android.car.util.gone
import zxm.android.car.util.visible

/**
 * One picture slot of AddNoteActivity: the picture (image_view) with a delete mark
 * (delete_iamge); mFileId is the uploaded file's id, empty while nothing is uploaded.
 */
class AddNoteImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    var mFileId: String? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_add_note_image, this, true)
    }

    fun clearImage(res: Int) {
        mFileId = null
        findViewById<ImageView>(R.id.image_view).setImageResource(res)
        findViewById<ImageView>(R.id.delete_iamge).gone()
    }

    fun setImagRes(url: String) {
        GlideUtils.load(url, findViewById<ImageView>(R.id.image_view))
        findViewById<ImageView>(R.id.delete_iamge).visible()
    }
}
