/*
 * Drives a TextView as a countdown button: it shows the whole seconds left and refuses clicks,
 * then restores its label and clickability at the end.
 */
package zxm.android.car.util

import android.os.CountDownTimer
import android.widget.TextView

class CountDownTimerUtil(
  private val mTextView: TextView,
  millisInFuture: Long,
  countDownInterval: Long
) :
  CountDownTimer(millisInFuture, countDownInterval) {
  override fun onTick(millisUntilFinished: Long) {
    mTextView?.isClickable = false
    mTextView?.text = (millisUntilFinished / 1000).toString() + "秒"
  }

  override fun onFinish() {
    mTextView?.text = "获取验证码"
    mTextView?.isClickable = true
  }

}
