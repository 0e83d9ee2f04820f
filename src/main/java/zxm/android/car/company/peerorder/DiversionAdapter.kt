package zxm.android.car.company.peerorder

import zxm.android.car.company.order.vo.OrdersVo

/**
 * 分流给同行的订单: 与同行订单相同的列表项
 */
class DiversionAdapter(data: MutableList<OrdersVo>, state: Int) : NewPeeOrderCarAdapter(data, state)
