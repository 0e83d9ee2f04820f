/*
 * When a row titled "包含费用项" is clicked, it opens the fee-template chooser through ui.showQ(1,
 * true, "全包价计费模板"); clicks on rows with any other title do nothing.
 */
package zxm.android.car.company.order.impl

import android.view.View
import zxm.android.car.company.order.AddOrderActivity

class CostTitleClickListener(private val title: String,
                             private val activity: AddOrderActivity,
                             private val ui: EditorOrderUI) : View.OnClickListener {

    override fun onClick(view: View) {
        if (title == "包含费用项") {
            ui.showQ(1, true, "全包价计费模板")
        }
    }

}
