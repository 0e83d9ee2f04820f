/*
 * Feeds a banner carousel with one page per string in the list, and builds each page from the
 * item_vip layout through BannerUtils.getView.
 */
package zxm.android.car.company.me.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

import zxm.android.car.R

class GalleryAdapter(mDatas: List<String>) :
    BannerAdapter<String, GalleryAdapter.TopLineHolder>(mDatas) {

    class TopLineHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): TopLineHolder {
        val view = BannerUtils.getView(parent, R.layout.item_vip)
        return TopLineHolder(view)
    }

    /**
     * A null entry returns at once, and a non-null entry is also left unbound, so every page shows
     * the layout as inflated.
     */
    override fun onBindView(holder: TopLineHolder, data: String?, position: Int, size: Int) {
        if (data == null) {
            return
        }
    }


}
