/*
 * Copies each CharSequence an RxJava stream emits into the fee item's itemValue as a String, so
 * the item holds the latest emission; the other callbacks change nothing.
 */
package zxm.android.car.company.reportorde.busreport

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import zxm.android.car.company.reportorde.busreport.model.EffReportOrderDetail

class CallFeeItemValueObserver(val costItemVo: EffReportOrderDetail.FeeReportTravelVO.FeeItemDetailVO) : Observer<CharSequence> {
        override fun onComplete() {
        }

        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(charSequence: CharSequence) {
            costItemVo.itemValue = charSequence.toString()
        }

        override fun onError(e: Throwable) {
        }

    }
