package zxm.android.car.company.order.bus

import zxm.android.car.company.order.busModel.BusOrderDetailsModel

/**
 * The order being cancelled and the confirm listener, which holds the screen.
 */
class CancelOrderTarget(val confirmListener: CancelOrderConfirmListener, val orderDetail: BusOrderDetailsModel)
