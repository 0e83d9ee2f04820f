/*
 * Loads nine-grid thumbnails with Glide and opens an XPopup full-screen viewer when a sized
 * thumbnail is tapped. Only the sized overload sets the click listener, and the viewer uses the
 * nested ImageLoader both to display the image and to fetch it as a file. ImageLoader2 differs
 * only in prefixing API.iamgeHost to the uri when downloading the file, while its display path
 * loads the url as given.
 */
package zxm.android.car.company.reportorde

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener
import com.lxj.xpopup.interfaces.XPopupImageLoader

import java.io.File

import zxm.android.car.R
import zxm.android.car.config.http.API
import zxm.android.car.view.ninegridview.INineGridImageLoader

class GlideImageLoader2 : INineGridImageLoader {

    /**
     * Plain load with no resizing, no scale type and no click handler.
     */
    override fun displayNineGridImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    override fun displayNineGridImage(
        context: Context,
        url: String,
        imageView: ImageView,
        ivWidth: Int,
        ivHeight: Int
    ) {
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP  //设置ImageView的缩放类型.
        Glide.with(context).load(url).apply(RequestOptions().override(ivWidth, ivHeight)).into(imageView)
        // Each bind replaces the listener, so a recycled view opens the url from its latest bind.
        imageView.setOnClickListener {
            XPopup.Builder(context)
                .asImageViewer(
                    imageView, url, true, -1, -1, 50, false, -1,
                    ImageLoader(),
                    OnImageViewerLongPressListener { _, _ -> }
                )
                .show()
        }
    }


    class ImageLoader : XPopupImageLoader {

        /**
         * submit().get() blocks until the download ends, so this must run off the main thread; any
         * failure is printed and null is returned.
         */
        override fun getImageFile(context: Context, uri: Any): File? {
            try {
                return Glide.with(context).downloadOnly().load(uri).submit().get()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return null
        }

        override fun loadImage(position: Int, url: Any, imageView: ImageView) {
            // Target.SIZE_ORIGINAL loads at full resolution; the placeholder shows while loading.
            Glide.with(imageView).load(url)
                .apply(
                    RequestOptions()
                        .placeholder(R.mipmap.icon_err_2)
                        .override(Target.SIZE_ORIGINAL)
                )
                .into(imageView)
        }
    }

    class ImageLoader2 : XPopupImageLoader {

        override fun getImageFile(context: Context, uri: Any): File? {
            try {
                return Glide.with(context).downloadOnly().load(API.iamgeHost + uri).submit().get()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return null
        }

        override fun loadImage(position: Int, url: Any, imageView: ImageView) {
            Glide.with(imageView).load(url)
                .apply(
                    RequestOptions()
                        .placeholder(R.mipmap.icon_err_2)
                        .override(Target.SIZE_ORIGINAL)
                )
                .into(imageView)
        }
    }
}
