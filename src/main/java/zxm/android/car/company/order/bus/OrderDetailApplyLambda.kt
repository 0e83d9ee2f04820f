package zxm.android.car.company.order.bus

import zxm.android.car.company.order.busModel.BusOrderDetailsModel

/**
 * The order being cancelled and the confirm listener, whose owner is the screen.
 */
class OrderDetailApplyLambda(val owner: CancelOrderConfirmListener, val thisApply: BusOrderDetailsModel)
