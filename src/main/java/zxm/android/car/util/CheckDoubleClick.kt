/*
 * Rejects repeat clicks by keeping, per calling source line, the time of the last call.
 */
package zxm.android.car.util

import java.util.HashMap

object CheckDoubleClick {
  private val records: MutableMap<String, Long> = HashMap()

  /**
   * 是否快速点击，过滤500毫秒内的重复点击
   *
   * @return 快速点击返回true 非快速点击返回false
   */
  fun isFastDoubleClick(): Boolean {
      if (records.size > 1000) {
        records.clear()
      }
      // Frame 1 is the caller, so each call site gets its own key of file name plus line number.
      val element = Throwable().stackTrace[1]
      val key = element.fileName + element.lineNumber
      var lastTime = records[key]
      if (null == lastTime) {
        lastTime = 0L
      }
      val curTime = System.currentTimeMillis()
      records[key] = curTime
      return curTime - lastTime in 1..499
    }
}
