/*
 * Feeds a banner with image URLs. Each page is a full-size ImageView built in code and cropped to
 * fill its space. When the page is bound, the URL for its position is loaded into it through
 * GlideUtils.
 */
package zxm.android.car.company.home

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils
import zxm.android.car.util.GlideUtils

class BannerImageAdapter(imageUrls: List<String>) :
    BannerAdapter<String?, BannerImageAdapter.ImageHolder?>(imageUrls) {
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ImageHolder {
        val imageView = ImageView(parent!!.context)
        imageView.setLayoutParams(
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP)
        // Corners are rounded by 20 only on Lollipop or newer, so older devices show square
        // images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BannerUtils.setBannerRound(imageView, 20f)
        }
        return ImageHolder(imageView)
    }

    override fun onBindView(holder: ImageHolder?, data: String?, position: Int, size: Int) {
        GlideUtils.load(data, holder!!.imageView)
    }


    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The cast holds because onCreateHolder always passes a bare ImageView as the item view.
         */
        var imageView: ImageView = view as ImageView

    }
}
