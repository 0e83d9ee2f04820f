/*
 * Calls check2Hous on the observer's activity when this runnable executes.
 */
package zxm.android.car.company.cardispatch.plushtask

internal class Check2HousRunnable(private val observer: DaylistObserver) : Runnable {
    override fun run() {
        observer.activity.check2Hous()
    }
}
