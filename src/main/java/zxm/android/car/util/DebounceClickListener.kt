/*
 * Runs the given action on a click only when more than debounceTime ms have passed since the last
 * accepted click; the clock starts at construction, so early clicks are dropped too.
 */
package zxm.android.car.util

import android.view.View

class DebounceClickListener(
    var debounceTime: Long, var runnable: Runnable
) :
    View.OnClickListener {
    var mLastClickTime = System.currentTimeMillis()
    override fun onClick(view: View?) {
      if(view==null){
        return
      }
      if (mLastClickTime > 0) {
        if (System.currentTimeMillis() - mLastClickTime > debounceTime) {
          mLastClickTime = System.currentTimeMillis()
          runnable.run()
        } else { //视为无效的重复点击
          return
        }
      } else {
        mLastClickTime = System.currentTimeMillis()
        runnable.run()
      }
    }


}
