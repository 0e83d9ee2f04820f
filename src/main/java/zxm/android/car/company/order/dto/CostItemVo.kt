package zxm.android.car.company.order.dto

/**
 * 通过此类指定标题
 */
class CostItemVo(
    var title: String, var hint: String, var txt: String
)
