/*
 * Observes text changes in one cost field. Each emitted value first passes the field's editable
 * text through ui.judgeNumber, then hands the cost item, new text, row title and costDetails_ll
 * container to ui.rxWathOnNext. Completion, subscription and errors are ignored, so an error ends
 * the stream with no visible effect.
 */
package zxm.android.car.company.order.impl

import android.widget.EditText
import android.widget.LinearLayout
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import zxm.android.car.R
import zxm.android.car.company.order.AddOrderActivity
import zxm.android.car.company.order.dto.CostItemVo

class CostValueObserver(private val valueEt: EditText,
                        private val costItemVo: CostItemVo,
                        private val title: String,
                        private val activity: AddOrderActivity,
                        private val ui: EditorOrderUI) : Observer<CharSequence> {
    override fun onComplete() {}

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(charSequence: CharSequence) {

        val editable = valueEt.editableText
        ui.judgeNumber(editable)
        val costView = activity.findViewById<LinearLayout>(R.id.costDetails_ll)
        ui.rxWathOnNext(costItemVo, charSequence, title, costView)
    }

    override fun onError(e: Throwable) {}
}
