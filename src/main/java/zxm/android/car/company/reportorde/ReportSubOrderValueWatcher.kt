/*
 * Observes text changes of one cost value field. Each emitted value first makes the activity run
 * judgeNumber on the field's editable text, then is stored as itemValue on the fee item.
 */
package zxm.android.car.company.reportorde

import android.widget.EditText
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import zxm.android.car.company.reportorde.vo.EffReportOrderDetailVo

class ReportSubOrderValueWatcher internal constructor(
    private val valueEt: EditText,
    private val costItemVo: EffReportOrderDetailVo.FeeReportTravelVOListBean.FeeItemDetailVOListBean,
    private val outer: ReportSubOrderDataCallback
) : Observer<CharSequence> {

    override fun onComplete() {

    }

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(charSequence: CharSequence) {
        // judgeNumber receives the field's editable text, while itemValue takes the emitted
        // sequence.
        outer.activity.judgeNumber(valueEt.editableText)
        costItemVo.itemValue = charSequence.toString()
    }

    /**
     * Errors and completion are ignored, so itemValue keeps its last value.
     */
    override fun onError(e: Throwable) {

    }

}
