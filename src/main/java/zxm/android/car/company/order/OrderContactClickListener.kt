/*
 * Click listener that keeps an order detail bean; clicking takes no action.
 */
package zxm.android.car.company.order

import android.view.View
import zxm.android.car.company.cardispatch.vo.TaskDetailVo

class OrderContactClickListener(val bean: TaskDetailVo.OrderDetailRespBean):View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
