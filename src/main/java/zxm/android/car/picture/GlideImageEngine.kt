/*
 * Supplies PictureSelector's ImageEngine with Glide loads for single images, folder covers and
 * grid thumbnails. The variant with a callback first shows the picker's loading state. It then
 * takes one of two paths: a decoded Bitmap handed to the SubsamplingScaleImageView when that view
 * is visible, or an ordinary drawable load into imageView watched by a RequestListener. On both
 * paths a successful or failed load hides the loading state again.
 */
package zxm.android.car.picture

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.ImageSource
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/**
 * PictureSelector 的图片加载引擎（Glide）
 */
class GlideImageEngine : ImageEngine {

    /**
     * Plain load with Glide's default sizing and no callback.
     */
    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    override fun loadImage(
        context: Context, url: String, imageView: ImageView,
        longImageView: SubsamplingScaleImageView?, callback: OnImageCompleteCallback?
    ) {
        // Shown before the branch, so each success and failure handler below has to call
        // onHideLoading itself.
        callback?.onShowLoading()
        if (longImageView != null && longImageView.visibility == View.VISIBLE) {
            // The picker hides imageView for a long picture: the whole bitmap goes to the long-image view.
            Glide.with(context).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    callback?.onHideLoading()
                    longImageView.setImage(ImageSource.cachedBitmap(resource))
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    callback?.onHideLoading()
                }

                // Required by CustomTarget. It is left empty, so clearing the request does not
                // reset longImageView.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
            // Returning here stops the drawable load below from also running into the hidden
            // imageView.
            return
        }
        Glide.with(context).load(url).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean
            ): Boolean {
                callback?.onHideLoading()
                // Returning false lets Glide continue its normal handling, so the target still
                // receives the image or error drawable. The listener only hides the loading state.
                return false
            }

            override fun onResourceReady(
                resource: Drawable?, model: Any?, target: Target<Drawable>?,
                dataSource: DataSource?, isFirstResource: Boolean
            ): Boolean {
                callback?.onHideLoading()
                return false
            }
        }).into(imageView)
    }

    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
        // Folder covers are decoded as bitmaps at 180 by 180 pixels and center-cropped, which
        // keeps each cover small in memory.
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        // Grid cells load at 200 by 200 pixels, center-cropped to fill the cell.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView)
    }
}
