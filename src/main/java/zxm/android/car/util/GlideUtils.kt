/*
 * Thin wrappers over Glide that load a URL, resource or other model into an ImageView, optionally
 * centre-cropped with rounded corners. Requests built from the view follow the view's lifecycle,
 * while the Context overload follows the given context. Corner radii are given in dp and converted
 * to pixels by dp2px where RoundedCorners is used.
 */
package zxm.android.car.util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import zxm.android.car.view.GlideRoundTransformTop

object GlideUtils {

    fun load(context: Context, url: Any?, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    fun load(url: Any?, imageView: ImageView) {
        Glide.with(imageView).load(url).into(imageView)
    }

    /**
     * 居中裁剪 + 4dp圆角
     */
    fun load2(url: Any?, imageView: ImageView) {
        Glide.with(imageView).load(url)
            .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(dp2px(imageView, 4))))
            .into(imageView)
    }

    /**
     * 只有上部圆角, radius单位dp
     */
    fun displayImageRoundTop(url: String?, imageView: ImageView, radius: Int) {
        // Unlike the other rounded loads, this one applies no centre crop and passes radius
        // unchanged to GlideRoundTransformTop.
        Glide.with(imageView).load(url)
            .apply(RequestOptions().transform(GlideRoundTransformTop(radius)))
            .into(imageView)
    }

    /**
     * 四角圆角, radius单位dp
     */
    fun displayImageRoundTop3(url: String?, imageView: ImageView, radius: Int) {
        Glide.with(imageView).load(url)
            .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(dp2px(imageView, radius))))
            .into(imageView)
    }

    /**
     * Rounds to the nearest pixel and floors at 1 px; e.g. density 2.75 and 4 dp gives 11.5, which
     * becomes 11, and 0 dp still gives 1.
     */
    private fun dp2px(view: ImageView, dp: Int): Int =
        (view.resources.displayMetrics.density * dp + 0.5f).toInt().coerceAtLeast(1)
}
