/*
 * On the confirm tap, has the options picker deliver its selection through returnData and only
 * then closes it. A null picker throws.
 */
package zxm.android.car.company.order

import android.view.View

internal class FinishClickListener(private val parent: CustomOptionLayoutListener) : View.OnClickListener {
    override fun onClick(v: View) {
        //返回的分别是三个级别的选中位置
        parent.activity.pvCustomOptions!!.returnData()
        parent.activity.pvCustomOptions!!.dismiss()
    }
}
