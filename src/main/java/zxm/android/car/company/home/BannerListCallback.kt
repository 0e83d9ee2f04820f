package zxm.android.car.company.home

import com.blankj.utilcode.util.LogUtils
import com.youth.banner.Banner

import zxm.android.car.R
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback

/**
 * Carousel pictures of the home banner (API.brandAll); an item has the shape of a news item
 * (id, title, fileUrl).
 */
class BannerListCallback(val fragment: HomeFragment) : HoCallback<List<NewslistVo>>() {

    override fun handleSuccess(json: String, response: HoBaseResponse<List<NewslistVo>>) {
        val root = fragment.mRootView ?: return
        val urls = response.body?.mapNotNull { it.fileUrl }?.filter { it.isNotEmpty() } ?: return
        if (urls.isEmpty()) return
        root.findViewById<Banner<String?, BannerImageAdapter>>(R.id.banner)?.setAdapter(BannerImageAdapter(urls))
    }

    override fun onErrorResponse(err: String) {
        LogUtils.i("API.brandAll: $err")
    }
}
