/*
 * Opens a tapped picture in an XPopup image viewer that starts at the tapped index of urlImage and
 * loads images through GlideImageLoader2.ImageLoader.
 */
package zxm.android.car.company.reportorde.busreport

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.luck.picture.lib.listener.OnItemClickListener
import com.lxj.xpopup.XPopup

import zxm.android.car.R
import zxm.android.car.company.reportorde.GlideImageLoader2

private class ShowPictureItemClickListener(val context: Context,
                                           val urlImage: MutableList<Any>
) :
    OnItemClickListener {
    override fun onItemClick(v: View?, position: Int) {
        // The clicked view must be non-null and contain R.id.fiv, or this line throws.
        val imageView: ImageView = v!!.findViewById(R.id.fiv)
        XPopup.Builder(context).asImageViewer(
            imageView,
            position,
            urlImage,
            PictureSrcViewUpdateListener,
            GlideImageLoader2.ImageLoader()
        ).show()
    }
}
