package zxm.android.car.company.home

/**
 * The news block shown after the menu groups on the home screen.
 */
class NewsVo {
    var newsItemMdels: MutableList<NewslistVo>? = null
}
