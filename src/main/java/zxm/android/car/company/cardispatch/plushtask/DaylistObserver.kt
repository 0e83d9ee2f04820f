/*
 * Handles a day-list event. It replaces the activity's daylist with the posted collection and
 * redraws the adapter. It then shows the scroll view and, 200 ms later, runs Check2HousRunnable.
 */
package zxm.android.car.company.cardispatch.plushtask

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import zxm.android.car.company.cardispatch.plushtask.model.NewTaskModel

import zxm.android.car.R
import zxm.android.car.util.visible

internal class DaylistObserver(val activity:NewPlushTaskActivity) : Observer<Any> {
    override fun onChanged(t: Any?) {
        // Values that are not collections are ignored, and the current list stays as it is.
        if(t is Collection<*>){
            activity.daylist.clear()
            activity.daylist.addAll(t as Collection<NewTaskModel>)
            activity.orderAdapter.notifyDataSetChanged()
            activity.findViewById<NestedScrollView>(R.id.scrollView).visible()
            // Posting through the scroll view runs check2Hous on the main thread about 200 ms
            // after the refresh.
            activity.findViewById<NestedScrollView>(R.id.scrollView).postDelayed(Check2HousRunnable(this),200)
        }
    }
}
