/*
 * Implements the grid's image loader with Glide and opens an XPopup image viewer when a sized
 * picture is tapped. If setUrlImage supplied a list, the viewer pages through it starting at the
 * tapped URL; otherwise it shows only that URL. The nested ImageLoader serves the viewer's own
 * image requests.
 */
package zxm.android.car.view.ninegridview

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener
import com.lxj.xpopup.interfaces.XPopupImageLoader
import java.io.File

/**
 * Glide加载九宫格图片; 点击图片打开大图浏览(有setUrlImage的列表时可左右翻看)
 */
class GlideImageLoader : INineGridImageLoader {
    private var urlImage: List<String>? = null

    /**
     * 大图浏览用的图片列表(与格子顺序一致)
     */
    fun setUrlImage(urls: List<String>) {
        urlImage = urls
    }

    override fun displayNineGridImage(context: Context, url: String?, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    override fun displayNineGridImage(context: Context, url: String?, imageView: ImageView, ivWidth: Int, ivHeight: Int) {
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // Decodes at the cell's pixel size instead of the source size, and CENTER_CROP fills the
        // cell.
        Glide.with(context).load(url).apply(RequestOptions().override(ivWidth, ivHeight)).into(imageView)
        imageView.setOnClickListener {
            val urls = urlImage
            if (!urls.isNullOrEmpty()) {
                // indexOf gives -1 for a URL missing from the list, which is raised to 0 so the
                // viewer opens at the first picture.
                XPopup.Builder(context)
                    .asImageViewer(imageView, urls.indexOf(url).coerceAtLeast(0), urls,
                        OnSrcViewUpdateListener { _, _ -> }, ImageLoader())
                    .show()
            } else {
                XPopup.Builder(context)
                    .asImageViewer(imageView, url, true, -1, -1, 50, false, -1, ImageLoader(),
                        OnImageViewerLongPressListener { _, _ -> })
                    .show()
            }
        }
    }

    class ImageLoader : XPopupImageLoader {
        override fun getImageFile(context: Context, uri: Any): File? {
            return try {
                // submit().get() blocks the calling thread until the download ends; any failure
                // yields null.
                Glide.with(context).downloadOnly().load(uri).submit().get()
            } catch (e: Exception) {
                null
            }
        }

        override fun loadImage(position: Int, url: Any, imageView: ImageView) {
            // Decodes at full size for the viewer.
            Glide.with(imageView).load(url).apply(RequestOptions().override(Target.SIZE_ORIGINAL)).into(imageView)
        }
    }
}
