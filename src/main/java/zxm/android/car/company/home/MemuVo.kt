package zxm.android.car.company.home

/**
 * A titled group of menu tiles.
 */
class MemuVo {
    var title: String = ""
    var child: List<ClildMemuVo> = ArrayList()

    class ClildMemuVo {
        var title: String = ""
        var res: Int = 0
    }
}
