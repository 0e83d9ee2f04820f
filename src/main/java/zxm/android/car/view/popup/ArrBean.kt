package zxm.android.car.view.popup

/**
 * 弹出菜单的一项; res为图标, -1表示没有图标
 */
class ArrBean(var title: String, var res: Int)
