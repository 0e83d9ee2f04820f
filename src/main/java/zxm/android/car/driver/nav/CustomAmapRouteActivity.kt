package zxm.android.car.driver.nav

import com.amap.api.navi.AmapRouteActivity

/**
 * 高德导航的路线页 (AmapNaviUtils.navigation 交给 AmapNaviPage 打开)
 */
class CustomAmapRouteActivity : AmapRouteActivity()
