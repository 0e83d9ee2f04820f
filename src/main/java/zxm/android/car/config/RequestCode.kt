package zxm.android.car.config

/**
 * 选择请求码
 */
object RequestCode {
    /**
     * 客户
     */
    const val PICK_CLIENT = 30000
    /**
     * 车辆
     */
    const val PICK_CAR = 30001
    /**
     * 车型
     */
    const val PICK_BRAND = 30002
    /**
     * 司机
     */
    const val PICK_DRIVER = 30003
    /**
     *   开始地点
     */
    const val PICK_StartAddress = 30006
    /**
     *   结束地点
     */
    const val PICK_EndAddress = 30007
}
