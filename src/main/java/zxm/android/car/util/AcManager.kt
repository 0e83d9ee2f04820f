/*
 * Tracks open activities in a shared stack so any screen can be finished by reference, by class or
 * all at once, and the app shut down. Activities are pushed with addActivity and dropped with
 * removeActivity. The stack lives in the companion object, so every AcManager shares it.
 * setActivityStackClear can wipe it, and addActivity or removeActivity then recreate it. Most
 * finish methods assume the stack exists and assert it non-null.
 */
package zxm.android.car.util

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import java.util.Stack
import zxm.android.car.company.SyMainActivity

class AcManager private constructor() {
  fun addActivity(activity: Activity) {
    if (activityStack == null) {
      activityStack = Stack()
    }
    activityStack!!.add(activity)
  }

  fun removeActivity(activty: Activity) {
    if (activityStack == null) {
      activityStack = Stack<Activity>()
    }
    activityStack!!.remove(activty)
  }

  //获得当前栈顶Activity
  fun currentActivity(): Activity {
    // The top is the most recently added activity; this throws if the stack is null or empty.
    val activity = activityStack!!.lastElement()
    return activity
  }

  /**
   * 结束当前Activity（堆栈中最后一个压入的）
   */
  fun finishActivity() {
    val activity = activityStack!!.lastElement()
    finishActivity(activity)
  }

  fun finishActivity(activity: Activity?) {
    if (activity != null) {
      activityStack!!.remove(activity)
      activity.finish()
    }
  }

  /**
   * 结束指定类名的Activity
   */
  fun finishActivity(cls: Class<*>) {
    // Removing through the iterator avoids a concurrent-modification failure while scanning; only
    // activities whose exact runtime class equals cls are finished, not subclasses.
    val it = activityStack!!.iterator()
    while (it.hasNext()) {
      val activity = it.next()
      if (activity.javaClass == cls) {
        it.remove()
        activity.finish()
      }
    }
  }

  /**
   * 结束所有Activity
   */
  fun finishAllActivity() {
    if (activityStack != null) {
      val size = activityStack!!.size
      for (i in 0 until size) {
        if (null != activityStack!!.get(i)) {
          activityStack!!.get(i).finish()
        }
      }
      // The stack is cleared only after the loop, so the indices stay valid while each activity is
      // finished.
      activityStack!!.clear()
    }
  }

  /**
   * 结束除SyMainActivity外的所有Activity
   */
  fun finishAllActivityMain_() {
    val it = activityStack!!.iterator()
    while (it.hasNext()) {
      val activity = it.next()
      if (activity.javaClass != SyMainActivity::class.java) {
        it.remove()
        activity.finish()
      }
    }
  }

  /**
   * 退出应用程序
   */
  fun AppExit(context: Context) {
    try {
      finishAllActivity()
      val activityMgr = context
          .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
      activityMgr.restartPackage(context.packageName)
      System.exit(0)
    } catch (e: Exception) {
    }
  }

  companion object {
    var activityStack: Stack<Activity>? = null
    private var instance: AcManager? = null
    fun setActivityStackClear() {
      if (activityStack != null) {
        activityStack!!.clear()
        activityStack = null
      }
    }

    val acitivityManager: AcManager
      @JvmName("acitivityManager") get() = getAcitivityManager()

    fun getAcitivityManager(): AcManager {
      if (instance == null) {
        instance = AcManager()
      }
      return instance!!
    }
  }
}
